// Stand-in for the ShareSDK class cn.sharesdk.onekeyshare.OnekeyShare. No share platform is reachable here:
// show() opens a plain dialog listing what would be shared (title, text, link) and sends nothing.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Shows the title, the text and the link (the url, else the titleUrl) in a plain dialog, unlike
 * ShareSDK's OnekeyShare, which offers share platforms; image and SSO settings are ignored.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            message.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(text)) {
            message.append(text).append('\n');
        }
        String link = !TextUtils.isEmpty(url) ? url : titleUrl;
        if (!TextUtils.isEmpty(link)) {
            message.append(link);
        }
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setMessage(message.toString().trim())
                .setPositiveButton("关闭", null)
                .show();
    }
}
