/*
 * Holds the server base address and the news list endpoint built by appending a route to it.
 */
package cn.mivatra.shangji.module.article.contacts;

public class Constant {
    //正式线域名
    public final static String BASE = "http://www.portal.example/api.portal.example/";
    //新闻列表接口
    public final static String URL_ARTICLE_LIST = BASE + "index.php?r=V3/News/News";
}
