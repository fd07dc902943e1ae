/*
 * Collects a shipping name, phone number and address, prefilled either from the query parameters
 * of a VIEW intent's URI or from intent extras, and posts them to a server. A submit click runs
 * check(), shows the loading dialog and calls sendmsg(), which builds a signed parameter map on a
 * background thread. The thread reports back through sendConsultHandler, with what 1 for success
 * and 2 for failure. That handler is created when the activity is constructed, so it runs on the
 * main thread; it cancels the dialog and clears isConsultSending, which keeps repeated taps from
 * starting a second request while one is pending.
 */
package cn.mivatra.shangji.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.blur.BlurBehind;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.modules.base.ZwBaseActivity;
import cn.mivatra.shangji.modules.game.GameProjectActivity;
import cn.mivatra.shangji.user.util.Util;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.HashMap;

/**
 * 收货地址
 */
public class AddressActivity extends ZwBaseActivity {

    private ImageView close;
    private EditText nameEt, phoneEt, contentEt, areaEt;
    private LinearLayout submitBtn;
    /**
     * Values passed in at launch: id is sent as the "id" request parameter, and the other three
     * only prefill the edit texts.
     */
    private String id, name, tel, address;
    /**
     * These keys serve both as intent extra names and as URI query parameter names.
     */
    public static String I_ID = "id";
    public static String I_TEL = "tel";
    public static String I_NAME = "name";
    public static String I_ADDRESS = "adr";
    /**
     * Set only when launched by an ACTION_VIEW intent; after a successful submit it makes the
     * handler open GameProjectActivity as well as finishing.
     */
    private boolean fromwebview = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A window feature must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_address);


        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent with no data URI leaves all four values null, so every field starts empty
        // and "id" is sent as null.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            fromwebview = true;
            if (uri != null) {
                id = uri.getQueryParameter(I_ID);
                name = uri.getQueryParameter(I_NAME);
                tel = uri.getQueryParameter(I_TEL);
                address = uri.getQueryParameter(I_ADDRESS);
            }
        } else {
            id = intent.getStringExtra(I_ID);
            name = intent.getStringExtra(I_NAME);
            tel = intent.getStringExtra(I_TEL);
            address = intent.getStringExtra(I_ADDRESS);
        }
        // findView reads the values taken from the intent above and looks up the views, so it must
        // run before init attaches listeners to those views.
        findView();
        init();
        // 启动友盟
        PushAgent.getInstance(this).onAppStart();
        // 模糊背景
        BlurBehind.getInstance().withAlpha(80)
                .withFilterColor(Color.parseColor("#555555"))
                .setBackground(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("AddressActivity");
        // 统计时长
        MobclickAgent.onResume(this);
        // 数据统计
        UmsAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        // onPageEnd 在 onPause 之前调用
        MobclickAgent.onPageEnd("AddressActivity");
        MobclickAgent.onPause(this);
        // 数据统计
        UmsAgent.onPause(this);
    }

    protected void findView() {
        close = (ImageView) findViewById(R.id.close);
        nameEt = (EditText) findViewById(R.id.user_name);
        if (!TextUtils.isEmpty(name)) {
            nameEt.setText(name);
        }
        phoneEt = (EditText) findViewById(R.id.phone_number);
        if (!TextUtils.isEmpty(tel)) {
            phoneEt.setText(tel);
        }
        contentEt = (EditText) findViewById(R.id.save_msg);
        if (!TextUtils.isEmpty(address)) {
            contentEt.setText(address);
        }
        submitBtn = (LinearLayout) findViewById(R.id.submit);
        areaEt = (EditText) findViewById(R.id.area);
    }

    protected void init() {
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing is shown or sent unless every check passes; sendmsg ignores the tap if a
                // request is already pending.
                if (check()) {
                    dialog.showLoading();
                    sendmsg();
                }
            }
        });
        refreshMsgbtn();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    Handler handler = new Handler();

    /**
     * 刷新按钮状态
     */
    private void refreshMsgbtn() {
        // Re-enables the submit view; it is called once at setup and again after a successful
        // submit.
        submitBtn.setClickable(true);
        submitBtn.setEnabled(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler sendConsultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Util.showSToast(AddressActivity.this, "提交成功");
                    // 提交成功后隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    // The keyboard is hidden with contentEt's window token before finish() so it
                    // does not stay up over the next screen.
                    imm.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
                    refreshMsgbtn();
                    finish();
                    if (fromwebview) {
                        Intent intent = new Intent();
                        intent.setClass(AddressActivity.this, GameProjectActivity.class);
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case 2:
                    // An exception only produces a toast when its message contains "net is not
                    // Active"; for any other exception the dialog is still cancelled, but no
                    // message is shown.
                    if (msg.obj != null && msg.obj instanceof Exception) {
                        Exception e = (Exception) msg.obj;
                        if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
                            Util.showSToast(AddressActivity.this, "网络连接失败，请检查您的网络");
                        }
                    } else if (msg.obj != null && msg.obj instanceof String) {
                        Util.showSToast(AddressActivity.this, (String) msg.obj);
                    } else {
                        // Reached when obj is null, for example when the server's reply has no
                        // "msg" field.
                        Toast.makeText(AddressActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message type, so each request ends by closing the dialog and allowing
            // the next submit.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            isConsultSending = false;
        }
    };
    /**
     * Set to true in sendmsg and cleared only in sendConsultHandler, on the main thread.
     */
    private boolean isConsultSending = false;

    // 验证方法
    private boolean check() {
        // Checks run in order (empty name, empty phone, phone format, empty address), and only the
        // first failure shows a toast; the area field is not checked.
        boolean result = false;
        Toast.makeText(AddressActivity.this, nameEt.getText().toString(), Toast.LENGTH_SHORT)
                .show();
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            Toast.makeText(AddressActivity.this, "姓名不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            String phonenum = phoneEt.getText().toString();
            if (TextUtils.isEmpty(phonenum)) {
                Toast.makeText(AddressActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
            } else if (!StringFormatUtil.checkPhoneNumber(phonenum)) {
                Util.showSToast(AddressActivity.this, "请填写正确的手机号");
            } else if (TextUtils.isEmpty(contentEt.getText().toString())) {
                Toast.makeText(AddressActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }
        return result;
    }

    private void sendmsg() {
        // The guard and the flag are set on the main thread before the worker starts, so a second
        // tap during a request does nothing.
        if (!isConsultSending) {
            isConsultSending = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        String userName = nameEt.getText().toString();
                        String phoneNumber = phoneEt.getText().toString();
                        String saveMsg = contentEt.getText().toString();
                        HashMap<String, String> param = new HashMap<String, String>();
                        param.put("id", id);
                        // user_id is added only for a logged-in user, and deviceid only when a
                        // stored one is non-empty.
                        if (SharePreferenceUtil.isLogin()) {
                            param.put("user_id", SharePreferenceUtil.getUserid());
                        }
                        if (!TextUtils.isEmpty(SharePreferenceUtil.getDeviceid())) {
                            param.put("deviceid", SharePreferenceUtil.getDeviceid());
                        }
                        param.put("name", userName);
                        param.put("tel", phoneNumber);
                        param.put("address", saveMsg);

                        String noncestr = Sign.create_nonce_str();
                        String im = PhoneInfoUtil.getDeviceId(AddressActivity.this);
                        String aid = PhoneInfoUtil.getAndroidId(AddressActivity.this);
                        String serno = PhoneInfoUtil.getSeralNo(AddressActivity.this);
                        // The three device identifiers go into the request and also make up the
                        // signing key below.
                        param.put("imei", im);
                        param.put("andro_id", aid);
                        param.put("serno", serno);
                        param.put("nonce_str", noncestr);
                        // The key is im + aid + serno concatenated, MD5-hashed, uppercased and
                        // prefixed with "key=".
                        String key = new StringBuilder().append(im).append(aid).append(serno)
                                .toString();
                        key = "key=" + Sign.md5(key).toUpperCase();
                        // The signature is computed before "sign" is added, so it covers every
                        // other parameter but not itself.
                        String sign = Sign.getSignature(param, key).toUpperCase();
                        param.put("sign", sign);

                        String result = HttpUtil.post(
                                "https://app.example/index.php?r=actV2/addAddress", param);
                        // Success requires the reply's "errorcode" to be the string "0"; any other
                        // code sends the reply's "msg" text for the handler to show.
                        JSONObject jo = JSON.parseObject(result);
                        String resultCode = jo.getString("errorcode");
                        if (resultCode != null && "0".equals(resultCode)) {
                            sendConsultHandler.sendEmptyMessage(1);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            String resmsg = jo.getString("msg");
                            msg.obj = resmsg;
                            sendConsultHandler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        // Any exception from collecting, signing, posting or parsing is passed on
                        // as the message object with what 2.
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e;
                        sendConsultHandler.sendMessage(msg);
                    }

                }

            }.start();
        }
    }
}
