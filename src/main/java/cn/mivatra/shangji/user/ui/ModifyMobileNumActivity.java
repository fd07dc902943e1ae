/*
 * Runs the screen for changing the signed-in user's mobile number, in two network round trips
 * started from background threads. The first button posts the typed number to an SMS endpoint and
 * starts a 60-second countdown on the same button. The submit button sends the number and the
 * typed code to a profile-update endpoint. Both threads report back through viewHandler, which
 * runs on the main thread and does all view, preference and dialog work. The fields phonenum,
 * isTiming, canSendVerify and cur_code are shared between the click handlers, the worker threads
 * and the handler.
 */
package cn.mivatra.shangji.user.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.user.entity.UserEntiry;
import cn.mivatra.shangji.user.util.IconBitmapUtil;
import cn.mivatra.shangji.user.util.Util;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.ConnectivityUtil;
import com.fennolio.bal.util.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.util.HashMap;

public class ModifyMobileNumActivity extends Activity {

    /**
     * Values for Message.what that tell handleMessage which branch to run: ACTION_GET_VERTIFY_CODE
     * is a countdown tick, ACTION_GET_VERTIFY_CODE_OK is the SMS reply,
     * ACTION_SEND_VERTIFY_CODE_OK is the update reply, and ACTION_EXCEPTION is a failure text.
     */
    public static final int ACTION_GET_VERTIFY_CODE = 0x1;
    public static final int ACTION_GET_VERTIFY_CODE_OK = 0x6;
    public static final int ACTION_EXCEPTION = 0x11;
    public final static int ACTION_SEND_VERTIFY_CODE_OK = 0x9;

    private TextView verifyBtn;
    private EditText vertifyEt;
    private EditText registTeleEt;
    private TextView submit;
    private ImageView tittleIv;
    private TextView title_middle_tv;
    private Handler viewHandler;
    /**
     * Keeps the countdown thread looping while true; it is cleared only when the SMS request is
     * rejected, which ends the loop early.
     */
    boolean isTiming = false;
    private String phonenum;
    private String vertifyCode;
    /**
     * Becomes true only after an SMS reply with errorcode "0", and nothing shown resets it, so
     * submit is allowed for the rest of this screen's life.
     */
    boolean canSendVerify = false;
    /**
     * Code returned in the SMS reply; submit accepts the typed code only if it equals this string,
     * so the starting empty value never matches a non-empty entry.
     */
    private String cur_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the window feature request is
        // rejected.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_md_mb_num);
        super.onCreate(savedInstanceState);
        // findView runs before init because init attaches listeners to the views it looks up;
        // initHandler must also run before any click, because every worker thread sends messages
        // through viewHandler.
        findView();
        initHandler();
        init();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one passed to onPageEnd in onPause so that the
        // two calls form one page visit.
        MobclickAgent.onPageStart("ModifyMobileNumActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyMobileNumActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    protected void findView() {
        verifyBtn = (TextView) findViewById(R.id.vertify_btn);
        vertifyEt = (EditText) findViewById(R.id.vertify_et);
        registTeleEt = (EditText) findViewById(R.id.updatetel_et);
        submit = (TextView) findViewById(R.id.update_phonenum_tv);

        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        // Title caption for this screen; the view is made visible because it is shared title-bar
        // layout that can start hidden.
        title_middle_tv.setText("\u53d8\u66f4\u624b\u673a\u53f7");
        title_middle_tv.setTextColor(getResources().getColor(R.color.style_cl));
        title_middle_tv.setVisibility(TextView.VISIBLE);
        tittleIv = (ImageView) findViewById(R.id.title_left_iv);
    }

    protected void init() {
        tittleIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen; the right-slide animation must follow finish to apply to this exit.
                Util.hideSoftKeyboard(ModifyMobileNumActivity.this, registTeleEt);
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        verifyBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stored in the field rather than a local so that the later submit sends the
                // number that was last used to request a code.
                phonenum = registTeleEt.getText().toString();
                if (TextUtils.isEmpty(phonenum)) {
                    Util.showSToast(ModifyMobileNumActivity.this, "\u8bf7\u586b\u5199\u624b\u673a\u53f7");
                } else {
                    if (!StringFormatUtil.checkPhoneNumber(phonenum))
                        Util.showSToast(ModifyMobileNumActivity.this, "\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7");
                    else if (!ConnectivityUtil.isEdgeActive() && !ConnectivityUtil.isWiFiActive())
                        Util.showSToast(ModifyMobileNumActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
                    else {
                        // The button is disabled at once so a second tap cannot start another
                        // countdown and SMS request before the first tick arrives.
                        verifyBtn.setClickable(false);
                        isTiming = true;
                        // countdown ticks for the resend button
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Counts from 60 down to 0, sending one tick per second, so 61
                                // ticks in all; tick 0 restores the button, and if isTiming is
                                // cleared the loop stops before sending its next tick.
                                int second = 60;

                                try {
                                    while (second >= 0 && isTiming) {
                                        Message msg = viewHandler.obtainMessage();
                                        msg.what = ACTION_GET_VERTIFY_CODE;
                                        msg.arg1 = second;
                                        viewHandler.sendMessage(msg);
                                        Thread.sleep(1000);
                                        second--;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    // Builds the signed SMS request: the number, the user id if
                                    // one is stored, three device identifiers and a random nonce.
                                    HashMap<String, String> param = new HashMap<String, String>();
                                    param.put("tel", phonenum);
                                    if (!TextUtils.isEmpty(SharePreferenceUtil.getUserid()))
                                        param.put("user_id", SharePreferenceUtil.getUserid());
                                    String noncestr = Sign.create_nonce_str();
                                    String im = PhoneInfoUtil.getDeviceId(ModifyMobileNumActivity.this);
                                    String aid = PhoneInfoUtil.getAndroidId(ModifyMobileNumActivity.this);
                                    String serno = PhoneInfoUtil.getSeralNo(ModifyMobileNumActivity.this);
                                    param.put("imei", im);
                                    param.put("andro_id", aid);
                                    param.put("serno", serno);
                                    param.put("nonce_str", noncestr);
                                    // The signing key is "key=" plus the upper-case MD5 of the
                                    // device id, Android id and serial joined in that order, so it
                                    // depends only on this device.
                                    String secret = "key=" + Sign.md5(im + aid + serno).toUpperCase();
                                    // getSignature is passed the map with every other field
                                    // already in it, so any field meant to be covered must be put
                                    // before this line.
                                    param.put("sign", Sign.getSignature(param, secret).toUpperCase());
                                    // HttpUtil.post blocks, which is why it runs on this worker
                                    // thread; the raw reply text is handed to the handler
                                    // unparsed.
                                    String entity = HttpUtil.post("https://app.example/index.php?r=userV2/sendSms", param);
                                    Message msg = viewHandler.obtainMessage();
                                    msg.what = ACTION_GET_VERTIFY_CODE_OK;
                                    msg.obj = entity;
                                    viewHandler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Message msg = viewHandler.obtainMessage();
                                    msg.what = ACTION_EXCEPTION;
                                    msg.obj = e.getMessage();
                                    viewHandler.sendMessage(msg);
                                }
                            }
                        }).start();
                    }
                }

            }
        });

        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks run in order: empty code, no code requested yet, code differs from
                // cur_code, no network; the first that fails shows its toast and nothing is sent.
                vertifyCode = vertifyEt.getText() == null ? "" : vertifyEt.getText().toString();

                if (TextUtils.isEmpty(vertifyCode)) {
                    Util.showSToast(ModifyMobileNumActivity.this, "\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
                } else if (!canSendVerify) {
                    Util.showSToast(ModifyMobileNumActivity.this, "\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801");
                } else if (!vertifyCode.equals(cur_code)) {
                    Util.showSToast(ModifyMobileNumActivity.this, "\u9a8c\u8bc1\u7801\u8f93\u5165\u6709\u8bef");
                } else if (!ConnectivityUtil.isEdgeActive() && !ConnectivityUtil.isWiFiActive())
                    Util.showSToast(ModifyMobileNumActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
                else {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Unlike the SMS request, user_id and access_token are always put
                                // here, even if the stored values are empty.
                                HashMap<String, String> param = new HashMap<String, String>();

                                param.put("user_id", SharePreferenceUtil.getUserid());
                                param.put("access_token", SharePreferenceUtil.getAccessToken());

                                // phonenum is the number from the last verify tap, not what the
                                // number field holds now, so editing the field after requesting a
                                // code has no effect on what is sent.
                                param.put("tel", phonenum);
                                param.put("code", vertifyCode);
                                String noncestr = Sign.create_nonce_str();
                                String im = PhoneInfoUtil.getDeviceId(ModifyMobileNumActivity.this);
                                String aid = PhoneInfoUtil.getAndroidId(ModifyMobileNumActivity.this);
                                String serno = PhoneInfoUtil.getSeralNo(ModifyMobileNumActivity.this);
                                param.put("imei", im);
                                param.put("andro_id", aid);
                                param.put("serno", serno);
                                param.put("nonce_str", noncestr);
                                String secret = "key=" + Sign.md5(im + aid + serno).toUpperCase();
                                // Same signing scheme as the SMS request: the key comes from the
                                // device identifiers and the signature is computed after all other
                                // fields are in the map.
                                param.put("sign", Sign.getSignature(param, secret).toUpperCase());

                                String entity = HttpUtil.post("https://app.example/index.php?r=user/updateUserBaseInfo", param);

                                Message msg = viewHandler.obtainMessage();
                                msg.what = ACTION_SEND_VERTIFY_CODE_OK;
                                msg.obj = entity;
                                viewHandler.sendMessage(msg);
                            } catch (Exception e) {
                                // The failure text is shown as is; if the exception has no
                                // message, obj is null and the ACTION_EXCEPTION branch shows
                                // nothing.
                                Message msg = viewHandler.obtainMessage();
                                msg.what = ACTION_EXCEPTION;
                                msg.obj = e.getMessage();
                                viewHandler.sendMessage(msg);
                            }
                        }
                    }).start();

                }
            }
        });

    }

    protected void initHandler() {
        // Created on the main thread in onCreate, so this Handler uses the main looper and every
        // handleMessage call can touch views safely.
        viewHandler = new Handler() {

            @SuppressWarnings("deprecation")
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case ACTION_GET_VERTIFY_CODE:
                        // For arg1 60 the button reads "60" plus the suffix text and stays
                        // disabled; only the tick with arg1 0 restores the label and clickability.
                        if (msg.arg1 == 0) {
                            verifyBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            verifyBtn.setClickable(true);
                        } else {
                            verifyBtn.setText(msg.arg1 + " \u79d2\u540e\u91cd\u8bd5");
                            verifyBtn.setClickable(false);
                        }
                        break;
                    // A null or empty reply from the SMS request shows a failure toast in the
                    // empty case and does nothing in the null case; the countdown is left running
                    // either way.
                    case ACTION_GET_VERTIFY_CODE_OK:
                        if (msg.obj != null) {
                            String entity = msg.obj.toString();
                            if (entity != null && !"".equals(entity)) {
                                try {
                                    JSONObject obj = JSONObject.parseObject(entity);
                                    // errorcode "0" unlocks submit and stores the expected code;
                                    // any other value shows the server's msg and stops the
                                    // countdown early so the user can retry at once.
                                    if ("0".equals(obj.getString("errorcode"))) {
                                        canSendVerify = true;
                                        cur_code = obj.getString("code");
                                    } else {
                                        String disc = obj.getString("msg");
                                        Util.showSToast(ModifyMobileNumActivity.this, disc);
                                        isTiming = false;
                                        verifyBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                                        verifyBtn.setClickable(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Util.showSToast(ModifyMobileNumActivity.this, "\u83b7\u53d6\u5931\u8d25,\u672a\u77e5\u9519\u8bef");

                                }
                            } else {
                                Util.showSToast(ModifyMobileNumActivity.this, "\u83b7\u53d6\u5931\u8d25");
                            }
                        }
                        break;
                    case ACTION_SEND_VERTIFY_CODE_OK:
                        if (msg.obj != null) {
                            String entity = msg.obj.toString();
                            if (entity != null && !"".equals(entity)) {
                                JSONObject obj;
                                // Parse failure exits the whole switch with break after the toast,
                                // since obj would be unset below.
                                try {
                                    obj = JSONObject.parseObject(entity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Util.showSToast(ModifyMobileNumActivity.this, "\u53d8\u66f4\u5931\u8d25,\u672a\u77e5\u9519\u8bef");
                                    break;
                                }
                                if ("0".equals(obj.getString("errorcode"))) {
                                    // The items field holds nested JSON text, which is parsed a
                                    // second time; with no items basejson is null, the stored
                                    // profile is left untouched, and the success dialog is still
                                    // shown.
                                    String basedata = obj.getString("items");
                                    JSONObject basejson = JSONObject.parseObject(basedata);
                                    if (basejson != null) {
                                        String signDay = basejson
                                                .getString("signData");
                                        String integralData = basejson.getString("integralData");
                                        SharePreferenceUtil.setIntegration(integralData);
                                        SharePreferenceUtil.setSignInDay(signDay);
                                        // baseData is a third nested JSON string, mapped onto
                                        // UserEntiry by field name.
                                        UserEntiry userdata = JSONObject.parseObject(basejson.getString("baseData"),
                                                UserEntiry.class);
                                        if (userdata != null) {
                                            // The returned profile replaces the stored session:
                                            // login flag, number, last consult number, id, name,
                                            // portrait, sex, token and its expiry are each
                                            // written.
                                            SharePreferenceUtil.setIsLogin(true);
                                            SharePreferenceUtil.setPhonenum(userdata.getTel());
                                            SharePreferenceUtil.setLastConsultPhone(userdata.getTel());
                                            SharePreferenceUtil.setUserid(userdata.getUser_id());
                                            SharePreferenceUtil.setUserName(userdata.getUser_name());
                                            SharePreferenceUtil.setPortrait(userdata.getPortrait());
                                            SharePreferenceUtil.setSex(userdata.getSex());
                                            SharePreferenceUtil.setAccessToken(userdata.getAccess_token());
                                            SharePreferenceUtil.setTokenExpires(userdata.getToken_expires_in());
                                            // The saved icon bitmap is removed first, so a new one
                                            // is written only when the image load below completes.
                                            IconBitmapUtil.deleteUserIconBitmap();
                                            if (!TextUtils.isEmpty(userdata.getPortrait())) {
                                                String portrait = SharePreferenceUtil.getPortrait();
                                                if (!TextUtils.isEmpty(portrait)) {
                                                    // Evicts the memory and disk cache entries for the
                                                    // stored portrait key, so loadImage cannot be served
                                                    // an old cached copy for that key.
                                                    ImageLoader.getInstance().getMemoryCache().remove(portrait);
                                                    File file = ImageLoader.getInstance().getDiskCache().get(portrait);
                                                    if (file != null && file.exists())
                                                        file.delete();

                                                }
                                                // The load is asynchronous; the bitmap is saved in
                                                // the callback, which may run after this screen has
                                                // finished.
                                                ImageLoader.getInstance().loadImage(userdata.getPortrait(), new SimpleImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                        IconBitmapUtil.saveUserIconBitmap(loadedImage);
                                                    }
                                                });
                                                // Tells receivers of this action to refresh; it is
                                                // sent only when the new profile has a non-empty
                                                // portrait.
                                                Intent intent = new Intent("cn.mivatra.shangji.home.header");
                                                sendBroadcast(intent);
                                            }
                                        }
                                    }
                                    // The dialog has only a positive button; pressing it finishes
                                    // the screen, hides the keyboard using verifyBtn's window
                                    // token, and plays the left-slide exit.
                                    AlertDialog.Builder diaglog = new AlertDialog.Builder(ModifyMobileNumActivity.this);
                                    diaglog.setTitle("\u606d\u559c\u60a8\uff0c\u624b\u673a\u53f7\u53d8\u66f4\u6210\u529f\uff01");
                                    diaglog.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            finish();
                                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(verifyBtn.getWindowToken(), 0);
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        }
                                    });
                                    diaglog.show();
                                } else {
                                    // Any non-zero errorcode shows the server's msg and leaves the
                                    // screen open with its current input.
                                    String disc = obj.getString("msg");
                                    Util.showSToast(ModifyMobileNumActivity.this, disc);
                                }

                            }

                        }

                        break;
                    case ACTION_EXCEPTION:
                        // msg.obj holds the exception message; when it is null nothing is shown.
                        if (msg.obj != null) {
                            Util.showSToast(ModifyMobileNumActivity.this, msg.obj.toString());

                        }

                        break;
                }
            }

        };
    }

}
