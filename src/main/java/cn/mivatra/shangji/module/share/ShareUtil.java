/*
 * Opens the ShareSDK one-key share dialog with a title, text, link and image, which come either
 * from a map under the KEY_ constants or as direct arguments. Each call initialises the SDK with
 * the context, builds a fresh OnekeyShare with SSO authorisation turned off, fills it in and shows
 * it.
 */
package cn.mivatra.shangji.module.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.Map;

public class ShareUtil {
    public static final String KEY_TITLE;
    public static final String KEY_CONTENT;
    public static final String KEY_PIC;
    public static final String KEY_URL;

    /**
     * Missing or empty map entries fall back to fixed defaults. When extMap itself is null, no
     * defaults apply and all four values stay null when they reach the dialog.
     */
    public static void share(Context c, Map<String,String> extMap) {
        String title = null;
        String url = null;
        String content = null;
        String pic = null;

        if (extMap != null) {

            title = extMap.get(KEY_TITLE);
            if (TextUtils.isEmpty(title)) title = "28商机";

            content = extMap.get(KEY_CONTENT);
            if (TextUtils.isEmpty(content)) content = "分享文本";

            url = extMap.get(KEY_URL);
            if (TextUtils.isEmpty(url)) url = "url";

            pic = extMap.get(KEY_PIC);
            if (TextUtils.isEmpty(pic)) pic = "pic";
        }

        ShareSDK.initSDK(c);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);
        // 本地图片路径
        oks.setImagePath(pic);
        oks.setUrl(url);
        // 启动分享GUI
        oks.show(c);
    }


    /**
     * Unlike the map overload, pic goes to setImageUrl rather than setImagePath, and url is also
     * set as the title link.
     */
    public static void share(Context c, String title, String content, String url, String pic){
        ShareSDK.initSDK(c);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(content);
        oks.setUrl(url);
        oks.setImageUrl(pic);
        //标题链接同样使用分享url
        oks.setTitleUrl(url);

        // 启动分享GUI
        oks.show(c);
    }

    static {
        KEY_TITLE = "share_title";
        KEY_CONTENT = "share_content";
        KEY_PIC = "share_pic";
        KEY_URL = "share_url";
    }


}
