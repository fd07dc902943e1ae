/*
 * Contract for server hot-search keywords and a locally stored search history that can be loaded,
 * extended with a keyword, or cleared.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.module.project.entity.KeywordBean;
import cn.mivatra.shangji.module.project.entity.SearchHistoryBean;

import java.util.List;

public interface IProjectSearchModel {

    List<KeywordBean> getHotSearchWords() throws Exception;

    List<SearchHistoryBean> loadSearchHistory() throws Exception;

    List<SearchHistoryBean> saveSearchHistory(String keyword) throws Exception;

    void clearSearchHistory() throws Exception;
}
