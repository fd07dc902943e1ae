/*
 * Contract through which a view hands its presenter the Activity that hosts it.
 */
package com.mivatra.wireless.message.base.view;

import android.app.Activity;

public interface IBaseView {
    Activity getActivity();
}
