/*
 * Contract for fetching one page of news as unparsed response text.
 */
package cn.mivatra.shangji.module.article.model;

public interface IArticleModel {
    String getArticleInfo(int page);
}
