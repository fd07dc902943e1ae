package cn.mivatra.shangji.module.project.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.project.entity.KeywordBean;
import cn.mivatra.shangji.module.project.entity.SearchHistoryBean;

import java.util.List;

/**
 * 项目搜索View
 */
public interface IProjectSearchView extends IBaseView{

    /**
     * 设置历史搜索词
     * @param projectSearchHistoryBeen
     */
    void setHistory(List<SearchHistoryBean> projectSearchHistoryBeen);

    /**
     * 设置热门搜索词
     * @param hotSearchWords
     */
    void setHotSearchWords(List<KeywordBean> hotSearchWords);
}
