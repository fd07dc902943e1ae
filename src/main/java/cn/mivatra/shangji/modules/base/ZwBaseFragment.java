/*
 * Base fragment offering two no-op hooks: onShow, and onKeyDonw, which reports every key as
 * unhandled.
 */
package cn.mivatra.shangji.modules.base;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * 旧版Fragment基类
 */
public class ZwBaseFragment extends Fragment {

	/**
	 * 页面显示时调用，子类可覆盖
	 */
	public void onShow() {
	}

	/**
	 * 按键先交给当前Fragment处理
	 *
	 * @return true 表示已处理
	 */
	public boolean onKeyDonw(int keyCode, KeyEvent event) {
		return false;
	}
}
