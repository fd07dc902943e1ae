/*
 * Initializes the shared-preference helper with the context before the base system initialization
 * runs.
 */
package cn.mivatra.shangji;

import android.content.Context;

import cn.mivatra.shangji.common.util.SharePreferenceUtil;

import com.fennolio.bal.system.BaseSystem;

public class ZwSystem extends BaseSystem {
	
	@Override
	public void init(Context context){
		// 初始化sharePreference
		SharePreferenceUtil.init(context);
		super.init(context);
	}
}
