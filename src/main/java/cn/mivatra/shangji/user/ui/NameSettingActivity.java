/*
 * Lets the signed-in user change their nickname. The field starts with the stored name and shows a
 * clear icon at its right end while it holds text. check() validates the trimmed text before
 * either submit path uses it. Tapping confirm hides the keyboard, captures the text into nickname
 * and starts a ComfirmThread, which posts a signed update request and saves the returned profile.
 * The thread reports back through confirmSubStepHandler with message 1 on success or 2 on failure,
 * and the handler stores the name, closes the screen and clears isConfirming. Pressing Done on the
 * keyboard instead returns the validated text to the caller as a result extra without contacting
 * the server.
 */
package cn.mivatra.shangji.user.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.user.entity.UserEntiry;
import cn.mivatra.shangji.user.util.IconBitmapUtil;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 昵称设置界面
 */
public class NameSettingActivity extends Activity {

    /**
     * Nickname input; its right compound drawable doubles as the clear button handled by
     * txtSearch_OnTouch.
     */
    private EditText nameEt;
    /**
     * 标题栏返回图标
     */
    private ImageView backIv;
    /**
     * 确认图标
     */
    private Button confirmIv;
    /**
     * Text captured when confirm is tapped; the success handler stores it as the user name and
     * only then closes the screen, provided it is non-empty.
     */
    private String nickname = "";
    /**
     * Clear icon shown at the right of nameEt; setCompoundDrawablesWithIntrinsicBounds sizes its
     * bounds, and the touch hit area is computed from that width.
     */
    private Drawable mIconSearchClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.username_modify);

        // Loaded before init() because init() already shows or hides this icon for the prefilled
        // name.
        mIconSearchClear = this.getResources().getDrawable(R.drawable.delete);
        findView();
        init();

        // Listeners are attached after init() sets the stored name, so that initial setText does
        // not pass through them; init() sets the icon itself instead.
        nameEt.addTextChangedListener(tbxSearch_TextChanged);
        nameEt.setOnTouchListener(txtSearch_OnTouch);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause so analytics can time each visit to
        // this screen.
        MobclickAgent.onPageStart("NameSettingActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NameSettingActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    /**
     * Must run before init(), which attaches listeners to these views.
     */
    protected void findView() {
        confirmIv = (Button) findViewById(R.id.modify_nickname_confirm_iv);
        backIv = (ImageView) findViewById(R.id.nn_modify_top_back_iv);
        nameEt = (EditText) findViewById(R.id.nn_modify_name_et);
    }

    protected void init() {
        backIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                Util.hideSoftKeyboard(NameSettingActivity.this, nameEt);
                NameSettingActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        confirmIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (nameEt.getText() == null) {
                    Util.showLToast(NameSettingActivity.this.getApplicationContext(), "请输入昵称");
                }

                // check() shows its own toast for each rejection, so nothing more is shown here
                // when it returns false; its GBK encoding call can throw, which the catch only
                // logs.
                try {
                    if (check()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        nickname = nameEt.getText().toString();

                        // isConfirming is true from the moment a thread starts running until the
                        // handler processes its reply, so taps in that window only show a wait
                        // message.
                        if (isConfirming) {
                            Toast.makeText(NameSettingActivity.this, "提交中，请稍后", Toast.LENGTH_SHORT).show();
                        } else {
                            new ComfirmThread().start();

                        }
                        // Click events are logged whenever the text passed validation, whether or
                        // not a new request started.
                        MobclickAgent.onEvent(NameSettingActivity.this, "uc_m_nickname_s_click");
                        UmsAgent.onEvent(NameSettingActivity.this, "uc_m_nickname_s_click");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nameEt.setText(SharePreferenceUtil.getUserName());
        // Puts the cursor at the end of the prefilled name.
        nameEt.setSelection(SharePreferenceUtil.getUserName().length());
        nameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action with non-blank text is consumed; other actions return false
                // and fall through to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE && !"".equals(nameEt.getText().toString().trim())) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);
                    try {
                        if (check()) {
                            // This path sends the validated nickname back to the starting activity
                            // as a RESULT_OK extra and does not start ComfirmThread.
                            Intent intent = new Intent();
                            intent.putExtra("nickname", nameEt.getText().toString());
                            NameSettingActivity.this.setResult(RESULT_OK, intent);
                            NameSettingActivity.this.finish();
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
        // Initial icon state for the prefilled text, matching the rule the TextWatcher applies on
        // later edits.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            nameEt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            nameEt.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconSearchClear, null);
        }
    }

    private TextWatcher tbxSearch_TextChanged = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field again rather than s; the icon appears whenever the field has any
            // character, spaces included.
            if (TextUtils.isEmpty(nameEt.getText().toString())) {
                nameEt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            } else {
                nameEt.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconSearchClear, null);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Hit test for the clear icon: x must lie between width minus icon width minus
                    // 20 and width minus 5. For a 600px field with a 48px icon, a release at 540
                    // clears the text, while one at 598 does not.
                    int curX = (int) event.getX();
                    if (curX > v.getWidth() - mIconSearchClear.getBounds().width() - 20 && curX < v.getWidth() - 5
                            && !TextUtils.isEmpty(nameEt.getText())) {
                        // Emptying the text also makes the TextWatcher remove the clear icon.
                        nameEt.setText("");
                        // The release is still forwarded to the field, but with the input type set
                        // to TYPE_NULL meanwhile; the saved type is restored right after so later
                        // typing behaves as before.
                        int cacheInputType = nameEt.getInputType();
                        nameEt.setInputType(InputType.TYPE_NULL);
                        nameEt.onTouchEvent(event);
                        nameEt.setInputType(cacheInputType);
                        // Consumes the release; any other touch returns false so the EditText
                        // handles it normally.
                        return true;
                    }

                    break;

                default:
                    break;
            }
            return false;
        }
    };

    /**
     * 验证昵称（汉字、字母、数字、下划线）
     *
     * @return true-合法；false-非法
     */
    private boolean check() throws Exception {
        // 目前支持汉字、字母、数字、下划线
        boolean result = true;
        String nnstr = nameEt.getText().toString().trim();
        // Allows only CJK ideographs U+4E00 to U+9FA5, ASCII letters, digits and underscore, with
        // at least one character.
        Pattern p = Pattern.compile("^[\u4e00-\u9fa5_a-zA-Z0-9]+$");
        Matcher m = p.matcher(nnstr);
        // Checks run in order and the first failure decides the single toast shown.
        if ("".equals(nnstr)) {
            result = false;
            Toast.makeText(NameSettingActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else if (!m.matches()) {// 格式错误
            result = false;
            Util.showSToast(NameSettingActivity.this.getApplicationContext(), "昵称只能输入汉字、字母、数字及下划线");
        } else if (nnstr.getBytes("GBK").length > 20) {
            result = false;// 长度错误
            Util.showSToast(NameSettingActivity.this.getApplicationContext(), "昵称不大于20个字符");
        } else if ("_".equals(nnstr)) {
            result = false;
            Util.showSToast(NameSettingActivity.this.getApplicationContext(), "用户名格式错误");
        }
        return result;
    }

    @SuppressLint("HandlerLeak")
    private Handler confirmSubStepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(NameSettingActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                    // The thread has already saved the server's user name; this write then
                    // replaces it with the text captured at tap time.
                    if (nickname != null && !TextUtils.isEmpty(nickname)) {
                        SharePreferenceUtil.setUserName(nickname);
                        NameSettingActivity.this.finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    break;
                case 2:
                    // With no Exception attached only a generic failure toast is shown; with one,
                    // a message is shown only when its text marks the network as inactive.
                    if (msg.obj == null || !(msg.obj instanceof Exception)) {
                        Toast.makeText(NameSettingActivity.this.getApplicationContext(), "修改失败", Toast.LENGTH_LONG)
                                .show();
                        break;
                    }
                    Exception e = (Exception) msg.obj;
                    if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
                        Util.showSToast(NameSettingActivity.this.getApplicationContext(), "网络连接失败，请检查您的网络");
                    }
                    break;

            }
            isConfirming = false;
        }

    };

    /**
     * Set on the background thread when a request starts and cleared on the main thread by the
     * handler.
     */
    private boolean isConfirming = false;

    /**
     * Posts the name update off the main thread and reports the outcome to confirmSubStepHandler.
     */
    private class ComfirmThread extends Thread {

        @Override
        public void run() {
            super.run();
            isConfirming = true;
            try {
                // Records whether message 1 went out; any path that does not reach it, such as an
                // error response or missing baseData, ends with message 2.
                boolean sent = false;
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", SharePreferenceUtil.getUserid());
                param.put("access_token", SharePreferenceUtil.getAccessToken());
                // Reads the field again at run time rather than using nickname.
                param.put("user_name", nameEt.getText().toString());
                String noncestr = Sign.create_nonce_str();
                String im = PhoneInfoUtil.getDeviceId(NameSettingActivity.this);
                String aid = PhoneInfoUtil.getAndroidId(NameSettingActivity.this);
                String serno = PhoneInfoUtil.getSeralNo(NameSettingActivity.this);
                param.put("imei", im);
                param.put("andro_id", aid);
                param.put("serno", serno);
                param.put("nonce_str", noncestr);
                // Signing key is "key=" plus the upper-case MD5 of device id, Android id and
                // serial concatenated, the same three values sent as fields.
                String secret = "key=" + Sign.md5(im + aid + serno).toUpperCase();
                // The signature is computed over every field already in the map, nonce_str
                // included, and added last so it does not cover itself.
                param.put("sign", Sign.getSignature(param, secret).toUpperCase());
                String entity = HttpUtil.post("https://service.example/index.php?r=user/updateUserBaseInfo", param);
                if (entity != null && !"".equals(entity)) {
                    JSONObject obj = JSONObject.parseObject(entity);
                    // Any errorcode other than the string "0" counts as failure; the response's
                    // msg is shown and sent stays false.
                    if (!"0".equals(obj.getString("errorcode"))) {//获取数据失败
                        String disc = obj.getString("msg");
                        Util.showSToast(NameSettingActivity.this, disc);
                    } else {
                        // items holds a nested JSON string with signData, integralData and
                        // baseData.
                        String basedata = obj.getString("items");
                        JSONObject basejson = JSONObject.parseObject(basedata);
                        if (basejson != null) {

                            String signDay = basejson.getString("signData");
                            String integralData = basejson.getString("integralData");
                            SharePreferenceUtil.setIntegration(integralData);
                            SharePreferenceUtil.setSignInDay(signDay);

                            UserEntiry userdata = JSONObject.parseObject(basejson.getString("baseData"), UserEntiry.class);
                            if (userdata != null) {
                                // The whole stored session is replaced from baseData, including
                                // the access token and its expiry.
                                SharePreferenceUtil.setIsLogin(true);
                                SharePreferenceUtil.setPhonenum(userdata.getTel());
                                SharePreferenceUtil.setUserid(userdata.getUser_id());
                                SharePreferenceUtil.setUserName(userdata.getUser_name());
                                SharePreferenceUtil.setPortrait(userdata.getPortrait());
                                SharePreferenceUtil.setSex(userdata.getSex());
                                SharePreferenceUtil.setAccessToken(userdata.getAccess_token());
                                SharePreferenceUtil.setTokenExpires(userdata.getToken_expires_in());
                                // The saved icon bitmap is deleted before the success message; it
                                // is rebuilt below only when baseData carries a portrait.
                                IconBitmapUtil.deleteUserIconBitmap();
                                confirmSubStepHandler.sendEmptyMessage(1);
                                sent = true;
                                // When a portrait URL is present, copies cached under the stored
                                // portrait key are removed from the image loader's memory and disk
                                // caches so the following loadImage fetches it again, and the
                                // loaded bitmap is saved as the new user icon.
                                if (!TextUtils.isEmpty(userdata.getPortrait())) {
                                    String portrait = SharePreferenceUtil.getPortrait();
                                    if (!TextUtils.isEmpty(portrait)) {
                                        ImageLoader.getInstance().getMemoryCache().remove(portrait);
                                        File file = ImageLoader.getInstance().getDiskCache().get(portrait);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                    }

                                    ImageLoader.getInstance().loadImage(userdata.getPortrait(), new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            IconBitmapUtil.saveUserIconBitmap(loadedImage);
                                        }
                                    });

                                    // Notifies receivers registered for this action, named for the
                                    // home header.
                                    Intent intent = new Intent("cn.mivatra.shangji.home.header");
                                    NameSettingActivity.this.sendBroadcast(intent);
                                }
                            }
                        }

                    }
                }
                if (!sent) {
                    confirmSubStepHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                // Any exception, including a JSON parse failure, is logged and reported as message
                // 2.
                e.printStackTrace();
                confirmSubStepHandler.sendEmptyMessage(2);
            }
        }
    }
}
