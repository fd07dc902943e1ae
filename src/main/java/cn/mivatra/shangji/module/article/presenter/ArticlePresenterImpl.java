/*
 * Loads one page of news in the background, parses the JSON response into Article objects and
 * delivers them to the view on the main thread, either as a loaded page or as a refresh. The model
 * returns raw text. This class checks that code is 0, reads data.items and builds each Article
 * from six string fields. isLoading keeps one request in flight. It is cleared after delivery on
 * the main thread, or on the worker before an error is posted.
 */
package cn.mivatra.shangji.module.article.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.mivatra.shangji.module.article.entity.Article;
import cn.mivatra.shangji.module.article.model.ArticleModelImpl;
import cn.mivatra.shangji.module.article.model.IArticleModel;
import cn.mivatra.shangji.module.article.view.IArticleView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePresenterImpl extends ArticlePresenter {

    /**
     * A loadData call made while a request is still running is dropped, not queued.
     */
    boolean isLoading = false;
    private IArticleModel mModel;
    private Handler mHandler;
    private Context mContext;

    public ArticlePresenterImpl(Context context) {
        mContext = context;
        mModel = new ArticleModelImpl();
        // Bound to the main looper, so both success and error callbacks reach the view on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void loadData(int page, boolean isAdd) {
        super.loadData(page, isAdd);
        if (!isLoading) {
            isLoading = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    // This is a blocking network call that returns null on failure. A null
                    // response makes the parsing below throw and land in the catch.
                    String articleInfo = mModel.getArticleInfo(page);
                    final List<Article> list = new ArrayList<Article>();


                    try {
                        JSONObject jsonObject = new JSONObject(articleInfo);
                        int code = jsonObject.getInt("code");
                        // Any nonzero code is treated as a failure and reported through postError.
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray items = data.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject object = items.getJSONObject(i);
                                // getString throws if a field is missing, which abandons the whole
                                // page rather than just that item.
                                String id = object.getString("id");
                                String title = object.getString("title");
                                String typename = object.getString("typename");
                                String pic = object.getString("pic");
                                String pubdate = object.getString("pubdate");
                                String url = object.getString("url");
                                Article article = new Article(id, title, typename, pic, pubdate, url);
                                list.add(article);
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // isAdd selects between the load-more callback and the
                                        // refresh callback.
                                        if (isAdd) {
                                            mView.onLoadFinished(list);
                                        } else {
                                            mView.onRereshFinished(list);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    isLoading = false;
                                }
                            });
                        } else {
                            isLoading = false;
                            postError();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading = false;
                        postError();
                    }
                }
            });
        }
    }

    /**
     * 在主线程通知加载失败
     */
    private void postError() {
        // Checks mView for null because the view may detach before this runs on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.onError();
                }
            }
        });
    }
}
