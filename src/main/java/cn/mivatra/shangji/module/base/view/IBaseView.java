/*
 * Lets presenters reach the activity hosting a view.
 */
package cn.mivatra.shangji.module.base.view;

import android.app.Activity;

public interface IBaseView {
    Activity getActivity();
}
