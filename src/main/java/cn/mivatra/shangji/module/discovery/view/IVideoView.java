package cn.mivatra.shangji.module.discovery.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.discovery.entity.Video;

import java.util.List;

/**
 * View contract for the video list, with the same data, refresh, load-more, placeholder and
 * refresh-time calls as the home list.
 */
public interface IVideoView extends IBaseView {

	/**
	 * 设置数据
	 * @param data
	 */
	public void setData(List<Video> data);

	/**
	 * 停止刷新
	 */
	public void loadFinish();

	/**
	 * 设置可加载更多数据
	 * @param loadMore
	 */
	public void setLoadMore(boolean loadMore);

	/**
	 * 隐藏占位
	 */
	public void hidePlaceholder();

	/**
	 * 显示占位
	 * @param drawable
	 * @param text
	 */
	public void showPlaceholder(Drawable drawable, String text);

	/**
	 * 更新刷新时间
	 */
	public void updateLoadTime();

}
