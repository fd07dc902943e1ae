/*
 * Callback a banner screen implements to receive the hot news entries to display.
 */
package cn.mivatra.shangji.module.article.view;

import cn.mivatra.shangji.module.article.entity.HotNews;
import cn.mivatra.shangji.module.base.view.IBaseView;

import java.util.List;

public interface IAticleBannerView extends IBaseView {
    void showBanner(List<HotNews> banner);
}
