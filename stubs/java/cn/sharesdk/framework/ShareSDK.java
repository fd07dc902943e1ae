// Stand-in for the ShareSDK class cn.sharesdk.framework.ShareSDK. No share platform is set up: init does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
