// Stand-in for the Umeng push SDK class com.umeng.message.UmengRegistrar (not served). The device never
// registers with a push service, so its registration id is empty, as the SDK reports before registering.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
