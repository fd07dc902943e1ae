package cn.mivatra.shangji.module.discovery.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.discovery.entity.Activity;

import java.util.List;

/**
 * View contract for the discovery home list. The presenter pushes data, the end of a refresh, the
 * load-more flag, placeholder state and the refresh time.
 */
public interface IDiscoverHomeView extends IBaseView {

	/**
	 * 设置数据
	 * @param activities
	 */
	public void setData(List<Activity> activities);

	/**
	 * 停止刷新
	 */
	public void loadFinish();


	/**
	 * 设置为还有更多数据
	 * @param hasmore
	 */
	public void setLoadMore(boolean hasmore);


	/**
	 * 隐藏加载占位符
	 */
	public void hidePlaceholder();

	/**
	 * 显示加载占位符
	 * @param drawable
	 * @param text
	 */
	public void showPlaceholder(Drawable drawable, String text);

	/**
	 * 更新刷新时间
	 */
	public void updateLoadTime();
}
