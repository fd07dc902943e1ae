/*
 * Header that shows hot-news images as a turning banner. The constructor inflates its layout into
 * itself, binds the banner, and wires a presenter that later calls showBanner with the list. The
 * host has to forward resume, pause and destroy through the call methods and trigger callLoadData.
 * Each item becomes a banner page, and a tap on a page opens that item's URL through the web
 * action.
 */
package cn.mivatra.shangji.module.article;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.article.entity.HotNews;
import cn.mivatra.shangji.module.article.presenter.ArticleBannerPresenter;
import cn.mivatra.shangji.module.article.presenter.ArticleBannerPresenterImpl;
import cn.mivatra.shangji.module.article.view.IAticleBannerView;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.Holder;
import cn.mivatra.wireless.common.widget.convenientbanner.listener.OnItemClickListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 创业资讯页HeadView：热门资讯轮播图 */
public class ArticleHeadView extends RelativeLayout implements IAticleBannerView {

    private Activity context;
    private View mBaseView;

    @Bind(R.id.article_head_banner_vp)
    ConvenientBanner mArticleHeadBannerVp;

    private ArticleBannerPresenter mPresenter;

    public ArticleHeadView(Context context) {
        super(context);
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        this.context = (Activity) context;
        // With a root given, inflate attaches the layout and returns the root, so mBaseView is
        // this view itself.
        mBaseView = LayoutInflater.from(context).inflate(R.layout.view_article_headerview, this);
        // Must come before any use of mArticleHeadBannerVp, which is null until bound.
        ButterKnife.bind(this, mBaseView);
        mArticleHeadBannerVp.setRatio(2f);
        mPresenter = new ArticleBannerPresenterImpl();
        // attach comes before onCreate, so the presenter holds this view when it starts.
        mPresenter.attach(this);
        mPresenter.onCreate(null);
        mArticleHeadBannerVp.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
    }

    /**
     * Holds one page: createView makes the image view that UpdateUI later loads the picture into,
     * so createView must run first for each holder.
     */
    private static class LocalImageHolderView implements Holder<HotNews> {
        private RectangleFrescoView imageView;

        @Override
        public View createView(Context context) {
            imageView = new RectangleFrescoView(context);
            imageView.setRatio(2f);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HotNews data) {
            imageView.load(data.getPic());
        }
    }

    @Override
    public Activity getActivity() {
        return context;
    }

    /**
     * 与宿主生命周期保持一致
     */
    public void callOnResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Turning runs only between resume and pause.
        mArticleHeadBannerVp.startTurning(5000);
    }

    public void callOnPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        mArticleHeadBannerVp.stopTurning();
    }

    public void callOnDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void callLoadData() {
        if (mPresenter != null) {
            mPresenter.loadData();
        }
    }

    @Override
    public void showBanner(final List<HotNews> banner) {
        mArticleHeadBannerVp.setVisibility(VISIBLE);
        // Each page gets its own holder from this creator.
        mArticleHeadBannerVp.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, banner)
            .setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 打开资讯详情页
                    String url = banner.get(position).getUrl();
                    // position indexes the same list passed to setPages; an item without a URL
                    // ignores the tap.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    try {
                        JSONObject data = new JSONObject();
                        // The web action receives its URL as a JSON string such as {"url":"..."};
                        // both exceptions are only printed.
                        data.put("url", url);
                        ActionServer.getInstance().doAction(context, "web", "startWeb", data.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

}
