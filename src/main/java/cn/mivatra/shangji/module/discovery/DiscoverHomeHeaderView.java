/*
 * A header shown at the top of the discovery list: an auto-turning image banner fed by a
 * presenter, plus four entry rows that open other screens. The constructor inflates the layout
 * into this view, binds it, and creates and attaches a banner presenter. The host then calls
 * callLoadData, and the banner list arrives in showBanner. The host also forwards its own resume,
 * pause and destroy calls, so the presenter and the banner's page turning follow its lifecycle.
 * Banner taps turn the tapped item's action into JSON and hand it to ActionServerAdapter.
 */
package cn.mivatra.shangji.module.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.ActionServerAdapter;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.article.ArticleListActivity;
import cn.mivatra.shangji.module.discovery.entity.DiscoverBanner;
import cn.mivatra.shangji.module.discovery.presenter.DiscoverBannerPresenter;
import cn.mivatra.shangji.module.discovery.presenter.DiscoverBannerPresenterImpl;
import cn.mivatra.shangji.module.discovery.view.IDiscBannerView;
import cn.mivatra.shangji.module.store.StoreConditionListActivity;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.Holder;
import cn.mivatra.wireless.common.widget.convenientbanner.listener.OnItemClickListener;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 发现页HeadView */
public class DiscoverHomeHeaderView extends RelativeLayout implements IDiscBannerView {

    /**
     * Held as an Activity because startActivity and the action servers are called with it;
     * getActivity also returns it, as IDiscBannerView requires.
     */
    private Activity context;
    private View mBaseView;

    @Bind(R.id.disc_home_banner_vp)
    ConvenientBanner mDiscHomeBannerVp;
    @Bind(R.id.disc_home_helper_ll)
    LinearLayout     mDiscHomeHelperLl;
    @Bind(R.id.disc_home_integral_ll)
    LinearLayout     mDiscHomeIntegralLl;
    @Bind(R.id.disc_home_video_ll)
    LinearLayout     mDiscHomeVideoLl;
    @Bind(R.id.disc_home_business_ll)
    LinearLayout     mDiscHomeBusinessLl;

    private DiscoverBannerPresenter mPresenter;

    @Bind(R.id.disc_home_icon_iv)
    ImageView mDiscHomeIconIv;

    public DiscoverHomeHeaderView(Context context) {
        super(context);
        // The cast throws ClassCastException unless this view is built with an Activity context,
        // as DiscoveryFragment does with getActivity().
        this.context = (Activity) context;
        // Inflating with this as the root attaches the layout's views as children of this
        // RelativeLayout and returns this view, so mBaseView is the header itself.
        mBaseView = LayoutInflater.from(context).inflate(R.layout.view_diacover_fragment_headerview, this);
        ButterKnife.bind(this, mBaseView);
        // A banner ratio of 3 matches the 3.0f ratio that LocalImageHolderView gives each page
        // image.
        mDiscHomeBannerVp.setRatio(3);
        mPresenter = new DiscoverBannerPresenterImpl();
        // The view is attached before onCreate is called; a plain view has no saved state, so null
        // is passed as the bundle.
        mPresenter.attach(this);
        mPresenter.onCreate(null);
        // The two drawables are the unselected and the selected page dot, in that order.
        mDiscHomeBannerVp.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
    }

    /**
     * One holder per banner page: createView makes the image and stores it in the field, then
     * UpdateUI loads that page's picture into it, so UpdateUI relies on createView having run
     * first on the same holder.
     */
    private static class LocalImageHolderView implements Holder<DiscoverBanner> {
        private RectangleFrescoView imageView;

        @Override
        public View createView(Context context) {
            imageView = new RectangleFrescoView(context);
            imageView.setRatio(3.0f);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, DiscoverBanner data) {
            imageView.load(data.getPic());
        }

    }

    /**
     * Three rows start activities directly; the points-exchange row instead goes through
     * ActionServer to open a web page.
     */
    @OnClick({
        R.id.disc_home_helper_ll,
        R.id.disc_home_integral_ll,
        R.id.disc_home_video_ll,
        R.id.disc_home_business_ll,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.disc_home_helper_ll://开店助手
                context.startActivity(new Intent(context, StoreConditionListActivity.class));
                break;
            case R.id.disc_home_integral_ll://积分兑换
                // The URL is wrapped as a JSON object under "url" and passed as the argument of
                // the web module's startWeb action. If building the JSON or running the action
                // fails, the stack trace is printed and the tap does nothing else.
                JSONObject js = new JSONObject();
                try {
                    js.put("url", "http://www.pointsmall.example/mobile");
                    ActionServer.getInstance().doAction(context, "web", "startWeb", js.toString(), null, null);
                } catch (ActionServerException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.disc_home_video_ll://在线视频
                context.startActivity(new Intent(context, VideoListActivity.class));
                break;
            case R.id.disc_home_business_ll://开店宝典
                context.startActivity(new Intent(context, ArticleListActivity.class));
                break;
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
        // Turning starts on every resume, with 5000 as the interval passed to the banner.
        // callOnPause stops it again, so pages do not advance while the host is paused.
        mDiscHomeBannerVp.startTurning(5000);
    }

    public void callOnPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        mDiscHomeBannerVp.stopTurning();
    }

    /**
     * Page turning is not stopped here; in the fragment lifecycle onPause, and with it
     * callOnPause, runs before onDestroy.
     */
    public void callOnDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Asks the presenter to load banners; showBanner is this view's entry point for the results.
     */
    public void callLoadData() {
        if (mPresenter != null) {
            mPresenter.loadData();
        }
    }

    @Override
    public void showBanner(final List<DiscoverBanner> data) {
        // data must not be null here, since toString is called on it before anything else.
        Log.i("data", data.toString());
        mDiscHomeBannerVp.setVisibility(VISIBLE);
        // The banner asks the creator for a new holder for each page. The list passed here is the
        // same one the click listener below indexes, so tap positions line up with data.
        mDiscHomeBannerVp.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, data)
            .setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position is the banner's index into data. The item's action bean is turned
                    // back into a JSON string with Gson because ActionServerAdapter takes the
                    // action as a string, and a failed action only prints its stack trace.
                    DiscoverBanner bannerBean = data.get(position);
                    DiscoverBanner.ActionBean actions = bannerBean.getAction();
                    String action = new Gson().toJson(actions);
                    try {
                        ActionServerAdapter.doAction(context, action, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

}
