package cn.mivatra.shangji.module.project.view;

import android.graphics.drawable.Drawable;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.project.entity.RedPackageItemBean;

import java.util.List;

/**
 * 展示红包列表
 */
public interface IRedPackageListView extends IBaseView {

    /**
     * 设置数据
     * @param projectList
     */
    void setData(List<RedPackageItemBean> projectList);

    /**
     * 设置是否加载更多
     * @param isHasData
     */
    void setLoadMore(boolean isHasData);

    /**
     * 刷新加载时间
     */
    void updateLoadTime();

    /**
     * 显示占位页面
     * @param drawable
     * @param msg
     */
    void showPlaceholder(Drawable drawable, String msg);

    /**
     * 关掉占位页面
     */
    void hidePlaceholder();

    /**
     * 加载完毕
     */
    void loadFinish();
}
