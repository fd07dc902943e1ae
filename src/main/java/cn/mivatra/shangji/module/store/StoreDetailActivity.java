/*
 * Shows one store's details and drives the user's actions on it through a presenter. onCreate
 * reads the store id from the "id" extra, attaches a presenter, asks it to load the store and a
 * list of other stores, and shows a blocking loading dialog. The presenter calls back into
 * setData, setOtherList and loadFinish to fill the screen and dismiss the dialog. Clicks on claim,
 * call, share, collect and the claim-image page read the StoreDetail held in mStore, so they
 * depend on setData having run. Collect results come back through onCollectFinish, and a finished
 * claim screen comes back through onActivityResult.
 */
package cn.mivatra.shangji.module.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.share.ShareUtil;
import cn.mivatra.shangji.module.store.adapter.StoreDtOtherAdapter;
import cn.mivatra.shangji.module.store.customview.CustomLinLayoutManager;
import cn.mivatra.shangji.module.store.customview.CustomTextView;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.entity.StoreDetail;
import cn.mivatra.shangji.module.store.presenter.StoreDetailPresenter;
import cn.mivatra.shangji.module.store.presenter.StoreDetailPresenterImpl;
import cn.mivatra.shangji.module.store.view.IStoreDetailView;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.Holder;
import cn.mivatra.wireless.common.widget.convenientbanner.listener.OnItemClickListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreDetailActivity extends App28BaseActivity implements IStoreDetailView, ViewPager.OnPageChangeListener {

    /**
     * Request code for the claim screen. onActivityResult matches it, together with RESULT_OK,
     * before hiding the claim controls.
     */
    public static final int CLAIMSTORE = 99;


    private StoreDetailPresenter mPresenter;

    @Bind(R.id.store_detail_claim)
    LinearLayout mStoreDetailClaim;

    @Bind(R.id.store_detail_contact)
    LinearLayout mStoreDetailContact;

    @Bind(R.id.store_detail_bottom)
    LinearLayout mStoreDetailBottom;

    @Bind(R.id.store_detail_viewpager)
    ConvenientBanner mStoreDetailBanner;
    @Bind(R.id.store_detail_custom_tv)
    CustomTextView mStoreDetailCustomTv;
    @Bind(R.id.store_detail_introduce)
    TextView mStoreDetailIntroduce;
    @Bind(R.id.store_detail_money)
    TextView mStoreDetailMoney;
    @Bind(R.id.store_detail_location)
    TextView mStoreDetailLocation;
    @Bind(R.id.store_detail_aidit)
    RelativeLayout mStoreDetailAiditLl;
    @Bind(R.id.store_detail_contact_name)
    TextView mStoreDetailContactName;

    @Bind(R.id.store_detail_progress)
    ProgressBar mProgress;

    @Bind(R.id.store_detail_name)
    TextView mStoreDetailName;

    @Bind(R.id.store_detail_contact_tel)
    TextView mStoreDetailContactTel;
    @Bind(R.id.store_detail_contact_iddenty)
    TextView mStoreDetailContactIdenty;

    @Bind(R.id.store_detail_claim_btn)
    TextView mStoreDetailCliamBtn;

    @Bind(R.id.store_detail_back)
    ImageView mStoreDetailBack;

    @Bind(R.id.vct_mid_tv)
    TextView mSctMidTv;

    @Bind(R.id.store_detail_share)
    ImageView mStoreDetailShare;

    @Bind(R.id.store_detail_collect)
    ImageView mStoreDetailCollect;
    @Bind(R.id.store_detail_other_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.store_duty)
    TextView mStoreDuty;

    @Bind(R.id.store_detail_other)
    LinearLayout mStoreOtherLl;

    @Bind(R.id.store_detail_temp_img)
    SimpleDraweeView mTempImage;

    @Bind(R.id.temp1)
    TextView mTemp;

    private MaterialDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        // A ratio of 1 makes the banner square.
        mStoreDetailBanner.setRatio(1);
        // The caller must pass the store id as a string extra named "id"; it goes unchanged to
        // loadData.
        String id = getIntent().getStringExtra("id");
        mPresenter = new StoreDetailPresenterImpl();
        mPresenter.attach(this);
        // The presenter is attached to this view before loading starts, so its callbacks have a
        // target.
        mPresenter.onCreate(null);
        mPresenter.loadData(id);
        mPresenter.loadOtherData();
        mSctMidTv.setText("商铺详情");
        // Non-cancelable and not closable by touching outside, so the dialog stays up until
        // loadFinish dismisses it.
        mDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content("加载中")
                .canceledOnTouchOutside(false)
                .progress(true, 0).build();
        onLoading();
    }


    @Override
    public void setData(StoreDetail data) {
        // Kept for the click handlers, which read the id, telephone, name and image lists from it.
        mStore = data;
        // Each text field follows the same rule: show the value when it is non-empty, otherwise
        // show a fixed placeholder string.
        if (!TextUtils.isEmpty(data.getName())) {
            mStoreDetailName.setText(data.getName());
        } else {
            mStoreDetailName.setText("未确认");
        }
        if (!TextUtils.isEmpty(data.getMonth_price())) {
            mStoreDetailMoney.setText(data.getMonth_price());
            // The unit suffix is shown only next to a real price and cleared otherwise.
            mTemp.setText("元/月");
        } else {
            mStoreDetailMoney.setText("未确认");
            mTemp.setText("");
        }
        if (!TextUtils.isEmpty(data.getAddress())) {
            mStoreDetailLocation.setText(data.getAddress());
        } else {
            mStoreDetailLocation.setText("未确认");
        }
        if (!TextUtils.isEmpty(data.getIntroduce())) {
            mStoreDetailIntroduce.setText(data.getIntroduce());
        } else {
            mStoreDetailIntroduce.setText("未确认");
        }
        if (!TextUtils.isEmpty(data.getContact_name())) {
            mStoreDetailContactName.setText("姓名：" + data.getContact_name());
        } else {
            mStoreDetailContactName.setText("姓名：未确认");
        }
        if (!TextUtils.isEmpty(data.getTelephone())) {
            mStoreDetailContactTel.setText("电话：" + data.getTelephone());
        } else {
            mStoreDetailContactTel.setText("电话：未确认");
        }

        // Identity "0" gets one label and any other non-empty value gets the other. When it is
        // empty the identity view keeps whatever text it already had.
        String tmpIndenty = null;
        try {
            tmpIndenty = data.getIdentity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tmpIndenty)) {
            if (tmpIndenty.equals("0")) {
                mStoreDetailContactIdenty.setText("身份:业主");
            } else {
                mStoreDetailContactIdenty.setText("身份:中介");
            }
        }
        // A non-empty gallery shows the banner and hides the static image; an empty one does the
        // reverse. The page counter text view is hidden in both cases.
        if (data.getGallery().size() > 0) {
            mStoreDetailBanner.setVisibility(View.VISIBLE);
            showBanner(data.getGallery());
            mStoreDetailCustomTv.setVisibility(View.GONE);
            mTempImage.setVisibility(View.GONE);
        } else {
            mStoreDetailCustomTv.setVisibility(View.GONE);
            mStoreDetailBanner.setVisibility(View.GONE);
            mTempImage.setVisibility(View.VISIBLE);
        }
        // is_claim "0" enables and shows the claim button and bar. Any other non-empty value
        // disables and hides both. An empty value leaves them as they were.
        if (!TextUtils.isEmpty(data.getIs_claim())) {
            if ("0".equals(data.getIs_claim())) {
                mStoreDetailCliamBtn.setEnabled(true);
                mStoreDetailCliamBtn.setText("未认领");
                mStoreDetailCliamBtn.setTextColor(0xFFFfffff);
                mStoreDetailCliamBtn.setVisibility(View.VISIBLE);
                mStoreDetailClaim.setVisibility(View.VISIBLE);
            } else {
                mStoreDetailCliamBtn.setEnabled(false);
                mStoreDetailCliamBtn.setText("已认领");
                mStoreDetailCliamBtn.setVisibility(View.GONE);
                mStoreDetailCliamBtn.setTextColor(0xff000000);
                mStoreDetailClaim.setVisibility(View.GONE);
            }
        }
        // Publish status is checked after the claim flag. "2" hides the claim bar even when
        // is_claim is "0". For example, is_claim "0" with status "1" shows the bar, while is_claim
        // "0" with status "2" hides it.
        if (!TextUtils.isEmpty(mStore.getPub_status())) {
            if (mStore.getPub_status().equals("2")) {
                mStoreDetailClaim.setVisibility(View.GONE);
            } else if ("0".equals(mStore.getIs_claim())) {
                mStoreDetailClaim.setVisibility(View.VISIBLE);
            }
        }
        if (data.isIsCollected()) {
            mStoreDetailCollect.setSelected(true);
        } else {
            mStoreDetailCollect.setSelected(false);
        }
        // Seeds the local collect state from the server, so the next collect click sends the
        // correct current state.
        isCollection = data.isIsCollected();


        // The claim-image entry is shown only when there are claim images to open.
        if (data.getImg_claim().size() > 0) {
            mStoreDetailAiditLl.setVisibility(View.VISIBLE);
        } else {
            mStoreDetailAiditLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLoadTime() {
    }

    @Override
    public void showPlaceholder(Drawable drawable, String msg) {
    }

    @Override
    public void hidePlaceholder() {
    }

    @Override
    public void loadFinish() {
        // Closes the dialog opened by onLoading at the end of onCreate.
        mDialog.dismiss();
    }

    @Override
    public void updateDotPostion(int position) {
        // The page index is zero-based and the counter is one-based, so page 0 shows as 1.
        mStoreDetailCustomTv.notifyPage(position + 1);
    }


    @Override
    public Activity getActivity() {
        return this;
    }


    //商铺本身是否被收藏
    private boolean isCollection = false;
    private StoreDetail mStore;

    @OnClick({R.id.store_detail_claim, R.id.store_detail_contact, R.id.store_detail_bottom, R.id.store_detail_aidit, R.id.store_detail_back, R.id.store_detail_share, R.id.store_detail_collect})
    public void onClick(View view) {
        // Used only by the claim-image case; the claim case builds its own intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.store_detail_claim:
                Intent intentClaim = new Intent(StoreDetailActivity.this, StoreClaimActivity.class);
                // An empty JSON object, sent as the parameter string when login is requested.
                JSONObject js = new JSONObject();
                String id = null;
                try {
                    id = mStore.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Claiming needs both a store id and a logged-in user. With no stored user id, the
                // login action runs instead and no claim screen opens. With no store id, a toast
                // is shown.
                if (!TextUtils.isEmpty(id)) {
                    String userId = CommonSharePreference.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        intentClaim.putExtra("store_id", id);
                        startActivityForResult(intentClaim, CLAIMSTORE);
                    } else {
                        try {
                            ActionServer.getInstance().doAction(StoreDetailActivity.this, "user", "startLogin", js.toString(), null, null);
                        } catch (ActionServerException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(StoreDetailActivity.this, "该商铺信息不全，无法认领", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.store_detail_contact:
                String phone = "";
                try {
                    phone = mStore.getTelephone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If reading the telephone throws, the presenter still receives the empty default.
                mPresenter.doCall(phone);
                break;

            case R.id.store_detail_back:
                finish();
                break;

            case R.id.store_detail_share:
                doShare();
                break;
            case R.id.store_detail_collect:
                // The current state goes to the presenter, and the button stays unclickable until
                // onCollectFinish re-enables it, so a second toggle cannot start before the first
                // returns.
                mPresenter.doCollect(isCollection, mStore.getId());
                mStoreDetailCollect.setClickable(false);
                break;

            case R.id.store_detail_aidit:
                intent.setClass(this, StoreImgPagesActivity.class);
                // The cast requires the store's claim-image list to be an ArrayList, because the
                // bundle only takes ArrayList<String>.
                ArrayList<String> imgs = (ArrayList<String>) mStore.getImg_claim();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pics", imgs);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    private void doShare() {
        ShareUtil shareUtil = new ShareUtil();
        // Shares the store's name, web page URL and small image under a fixed title.
        shareUtil.share(this, "28商机", mStore.getName(), mStore.getWap_url(), mStore.getSimage());
    }


    @Override
    public void showBanner(List<String> data) {
        mStoreDetailBanner.setVisibility(View.VISIBLE);
        // The two drawables are the unfocused and the focused page dots.
        mStoreDetailBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        // Each page gets its own holder, which creates a square image view and loads the string at
        // that position as an image source.
        mStoreDetailBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, data).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // Page changes come back to onPageSelected, which updates the page counter.
        mStoreDetailBanner.setOnPageChangeListener(this);
    }


    @Override
    public void setOtherList(List<Store> list) {
        // A non-empty list shows the list, its heading and the container, and fills a fresh
        // adapter each time. An empty list hides all three.
        if (list.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mStoreDuty.setVisibility(View.VISIBLE);
            mStoreOtherLl.setVisibility(View.VISIBLE);
            StoreDtOtherAdapter adapter = new StoreDtOtherAdapter(this);
            CustomLinLayoutManager customLinLayoutManager = new CustomLinLayoutManager(this);
            mRecyclerView.setLayoutManager(customLinLayoutManager);
            mRecyclerView.setAdapter(adapter);
            adapter.addAll(list);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mStoreDuty.setVisibility(View.GONE);
            mStoreOtherLl.setVisibility(View.GONE);
        }


    }

    @Override
    public void onLoading() {
        mDialog.show();
    }

    @Override
    public void onCollectFinish(int flag, String message) {
        // Re-enabled whatever the outcome. Only flag 0 flips the state, so a failure keeps the
        // icon as it was. For example, with isCollection false and flag 0 it becomes true and the
        // icon is shown selected.
        mStoreDetailCollect.setClickable(true);
        if (flag == 0) {
            isCollection = !isCollection;
        }
        mStoreDetailCollect.setSelected(isCollection);
    }



    private static class LocalImageHolderView implements Holder<String> {

        /**
         * Holds the view created in createView, which UpdateUI then loads into; each holder fills
         * one page.
         */
        private RectangleFrescoView imageView;

        @Override
        public View createView(Context context) {
            imageView = new RectangleFrescoView(context);
            imageView.setRatio(1);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageView.load(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateDotPostion(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful claim, the button becomes invisible (still taking its space) and the
        // claim bar is removed. The page is not reloaded.
        if(resultCode == RESULT_OK&& requestCode == CLAIMSTORE){
            mStoreDetailCliamBtn.setVisibility(View.INVISIBLE);
            mStoreDetailClaim.setVisibility(View.GONE);
        }
    }
}
