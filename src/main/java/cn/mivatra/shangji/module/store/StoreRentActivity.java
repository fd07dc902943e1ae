/*
 * Runs a form for publishing or editing a shop-rental listing, with views bound by ButterKnife and
 * the work delegated to a StoreRentPresenter that calls back through IRentView. On start it may
 * prefill the fields from a Store serialized in the intent's "store" bundle. Clicks toggle the two
 * collapsible sections and ask the presenter to pick a city or a time type; the presenter's
 * results come back through setCityName and setTimeType, which store the ids that publishing
 * sends. Picked photos arrive through showPicture and are routed to one of three grid adapters.
 * Publishing validates through the presenter before uploading, and onLoading, onPublishSuccess and
 * onPublishFial drive the progress dialog.
 */
package cn.mivatra.shangji.module.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.store.adapter.RentPhotoAdapter;
import cn.mivatra.shangji.module.store.adapter.StoreRentOrSellAdapter;
import cn.mivatra.shangji.module.store.customview.CustomGridView;
import cn.mivatra.shangji.module.store.customview.CustomLinLayoutManager;
import cn.mivatra.shangji.module.store.customview.CustomRadioButton;
import cn.mivatra.shangji.module.store.entity.City;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.presenter.StoreRentPresenter;
import cn.mivatra.shangji.module.store.presenter.StoreRentPresenterImpl;
import cn.mivatra.shangji.module.store.view.IRentView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, so the presenter reaches the UI, this Activity and the photo
 * adapters only through the IRentView methods below.
 */
public class StoreRentActivity extends App28BaseActivity implements IRentView, View.OnClickListener {

    @Bind(R.id.store_rent_aptGv)
    CustomGridView mStoreRentAptGv;
    @Bind(R.id.store_rent_show_gv)
    CustomGridView mStoreRentShowGv;
    @Bind(R.id.store_rent_album_gv)
    CustomGridView mStoreRentAlbumGv;
    @Bind(R.id.store_rent_address_rl)
    RelativeLayout mStoreRentAddressRl;
    /**
     * One adapter per photo grid; each is tagged with a TYPE constant so showPicture can send a
     * returned photo path to the right grid.
     */
    private RentPhotoAdapter mAptAdapter;
    private RentPhotoAdapter mShowAdapter;
    private RentPhotoAdapter mAlbumAdapter;

    @Bind(R.id.vct_left_iv)
    ImageView mVctLeftIv;
    @Bind(R.id.vct_mid_tv)
    TextView mVctMidTv;
    @Bind(R.id.vct_right_iv)
    ImageView mVctRightIv;
    @Bind(R.id.store_sell_goods_rl)
    RelativeLayout mStoreSellGoodsRl;
    @Bind(R.id.store_rent_contact_rl)
    RelativeLayout mStoreContactRl;
    @Bind(R.id.store_info_ll)
    LinearLayout mStoreInfoLl;
    @Bind(R.id.store_rent_info_arrow)
    ImageView mInfoArrow;
    @Bind(R.id.store_rent_contact_arrow)
    ImageView mContactArrow;
    @Bind(R.id.store_rent_contact_ll)
    LinearLayout mStoreRentContantLl;

    /**
     * Both sections start expanded, so the first click on a header hides its section; each click
     * flips the flag after switching visibility.
     */
    private boolean mGoodIsOpen = true;
    private boolean mContactIsOpen = true;

    /**
     * Keys for the three photo groups in showPicture and the adapters; TYPE_1 and TYPE_2 also
     * serve as the identity value sent on upload, owner and agent respectively.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    @Bind(R.id.store_other_look)
    RecyclerView mRecyclerView;
    @Bind(R.id.store_rent_owner)
    CustomRadioButton mStoreRentOwner;
    @Bind(R.id.store_rent_agent)
    CustomRadioButton mStoreRentAgent;
    public StoreRentPresenter mPhotoPresenter;
    /**
     * Defaults to owner, matching the owner radio checked in initViews; sent to doUpload as the
     * identity.
     */
    private int mIdentifyId = TYPE_1;
    /**
     * Replaced in initViews by the lists each adapter returns from getList, and those are what
     * check and doUpload receive.
     */
    private List<String> mAptList = new ArrayList<String>();
    private List<String> mShowList = new ArrayList<String>();
    private List<String> mAlbumList = new ArrayList<String>();
    /**
     * Not cancelable by back press or outside touch, so it stays up until a publish callback
     * dismisses it.
     */
    private MaterialDialog mDialog;
    /**
     * Time-type id sent as a string on upload; setTimeType replaces it with the id the presenter
     * reports.
     */
    private int mTimeType = 3;
    private Store mStore;
    /**
     * Set only when a Store is passed in; a non-empty value makes publish call the editing
     * overload of doUpload.
     */
    private String mId;
    /**
     * Parsed with Integer.parseInt on each publish, so it must remain numeric; it stays "0" until
     * setCityName receives a non-null city.
     */
    private String mCityId = "0";

    @Bind(R.id.store_rent_publish)
    Button mStoreRentPublish;
    @Bind(R.id.store_rent_store_name)
    EditText mStoreRentStoreName;
    @Bind(R.id.store_rent_address)
    EditText mStoreRentDeAddress;
    @Bind(R.id.store_rent_area)
    EditText mStoreRentArea;
    @Bind(R.id.store_rent_type)
    TextView mStoreRentType;
    @Bind(R.id.store_rent_money)
    EditText mStoreRentMoney;
    @Bind(R.id.store_rent_introduce_et)
    EditText mStoreRentIntroduceEt;
    @Bind(R.id.store_rent_contact_name)
    EditText mStoreRentContactName;
    @Bind(R.id.store_rent_contact_tel)
    EditText mStoreRentContactTel;
    @Bind(R.id.store_rent_identy)
    TextView mStoreRentIdenty;

    @Bind(R.id.store_type_select_rl)
    RelativeLayout mStoreTypeSelectRl;
    @Bind(R.id.store_rent_price_rl)
    RelativeLayout mStoreRentPriceRl;
    @Bind(R.id.store_rent_money_text)
    TextView mStoreMonetText;
    @Bind(R.id.store_city_name)
    TextView mCityName;
    private StoreRentOrSellAdapter mAdapter;
    @Bind(R.id.store_rent_main)
    LinearLayout storeRentMain;
    public static final int PHOTO_CARMERA = 1;
    public static final int PHOTO_PICK = 2;
    public static final int PHOTO_CUT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_sell);
        // Must run before initViews, because the @Bind fields are null until bound.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content("上传中")
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();

        mVctMidTv.setText("商铺出租");
        // The presenter is attached and created before the adapters are built, since each adapter
        // is handed the presenter.
        mPhotoPresenter = new StoreRentPresenterImpl();
        mPhotoPresenter.attach(this);
        mPhotoPresenter.onCreate(null);

        // Each adapter gets its own count and TYPE tag; the tag is what the presenter later passes
        // back to showPicture.
        mAptAdapter = new RentPhotoAdapter(this, 3, TYPE_1, mPhotoPresenter);
        mShowAdapter = new RentPhotoAdapter(this, 1, TYPE_2, mPhotoPresenter);
        mAlbumAdapter = new RentPhotoAdapter(this, 6, TYPE_3, mPhotoPresenter);
        mAptList = mAptAdapter.getList();
        mShowList = mShowAdapter.getList();
        mAlbumList = mAlbumAdapter.getList();

        mStoreRentAptGv.setAdapter(mAptAdapter);
        mStoreRentShowGv.setAdapter(mShowAdapter);
        mStoreRentAlbumGv.setAdapter(mAlbumAdapter);

        mAdapter = new StoreRentOrSellAdapter(this);
        mRecyclerView.setLayoutManager(new CustomLinLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mStoreRentOwner.setText("业主");
        mStoreRentAgent.setText("中介");
        // Owner starts checked so the radios agree with the default mIdentifyId of TYPE_1.
        mStoreRentOwner.setCheck(true);
        mStoreRentAgent.setCheck(false);

        mVctLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These clicks are all dispatched through this class's onClick switch; the back arrow
        // above simply finishes.
        mStoreSellGoodsRl.setOnClickListener(this);
        mStoreContactRl.setOnClickListener(this);

        mStoreRentPriceRl.setOnClickListener(this);
        mStoreTypeSelectRl.setOnClickListener(this);

        mStoreRentOwner.setOnClickListener(this);
        mStoreRentAgent.setOnClickListener(this);
        mStoreRentPublish.setOnClickListener(this);
        mStoreMonetText.setOnClickListener(this);
        mStoreRentAddressRl.setOnClickListener(this);
        // Runs last, so values from a passed-in Store override the defaults set above, such as the
        // identity radios.
        initData();

    }

    /**
     * Options of R.array.type_list; both the Store's store_type and the chooser's position index
     * into it.
     */
    private String[] mStoreTypes;

    /**
     * Prefills the form only when the intent carries a "store" bundle; otherwise every field keeps
     * its empty or default state.
     */
    private void initData() {
        mStoreTypes = getResources().getStringArray(R.array.type_list);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("store");
            if (bundle != null) {
                mStore = (Store) bundle.getSerializable("data");
                mId = mStore.getId();
                if (mStore != null) {
                    if (mStore.getName() != null) {
                        mStoreRentStoreName.setText(mStore.getName());
                    }
                    if (mStore.getAddress() != null) {
                        mStoreRentDeAddress.setText(mStore.getAddress());
                    }

                    if (mStore.getArea() != null) {
                        mStoreRentArea.setText(mStore.getArea());
                    }

                    // The stored type is used directly as an array index, so store_type 2 shows
                    // the third entry of the type list.
                    int store_type = mStore.getStore_type();
                    if (mStoreTypes != null) {
                        mStoreRentType.setText(mStoreTypes[store_type]);
                    }
                    if (mStore.getIntroduce() != null) {
                        mStoreRentIntroduceEt.setText(mStore.getIntroduce());
                    }
                    if (mStore.getContact_name() != null) {
                        mStoreRentContactName.setText(mStore.getContact_name());
                    }
                    if (mStore.getTelephone() != null) {
                        mStoreRentContactTel.setText(mStore.getTelephone());
                    }

                    // "0" checks owner and "1" checks agent; any other string leaves the radios as
                    // initViews set them. The identity is then derived from the agent radio, so an
                    // unknown value ends up as TYPE_1.
                    if (mStore.getIdentity() != null) {
                        String s = mStore.getIdentity();
                        if (s.equals("0")) {
                            mStoreRentAgent.setCheck(false);
                            mStoreRentOwner.setCheck(true);
                        } else if (s.equals("1")) {
                            mStoreRentAgent.setCheck(true);
                            mStoreRentOwner.setCheck(false);
                        }
                        if (mStoreRentAgent.getCheck()) {
                            mIdentifyId = TYPE_2;
                        } else {
                            mIdentifyId = TYPE_1;
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the listed ids do anything; clicks from any other view fall through the switch.
        switch (v.getId()) {

            case R.id.store_sell_goods_rl:
                if (mGoodIsOpen) {
                    mStoreInfoLl.setVisibility(View.GONE);
                    mInfoArrow.setSelected(false);
                } else {
                    mInfoArrow.setSelected(true);
                    mStoreInfoLl.setVisibility(View.VISIBLE);
                }
                mGoodIsOpen = !mGoodIsOpen;
                break;

            case R.id.store_rent_address_rl:
                // The chosen city comes back asynchronously through setCityName, which also
                // updates mCityId.
                mPhotoPresenter.selectCity();
                break;
            case R.id.store_rent_money_text:
                // The chosen period comes back through setTimeType, which updates both this label
                // and mTimeType.
                mPhotoPresenter.selectTime();
                break;
            //商铺类型选择
            case R.id.store_type_select_rl:
                // Only the displayed label changes here; publish later reads that label text as
                // the shop type, so no index is kept.
                new MaterialDialog.Builder(this)
                        .title("商铺类型")
                        .items(R.array.type_list)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                mStoreTypes = getResources().getStringArray(R.array.type_list);
                                mStoreRentType.setText(mStoreTypes[which]);
                                Toast.makeText(StoreRentActivity.this, "" + mStoreTypes[which], Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
                break;
            //联系方式
            case R.id.store_rent_contact_rl:
                // Same toggle pattern as the goods section, applied to the contact block and its
                // arrow.
                if (mContactIsOpen) {
                    mContactArrow.setSelected(false);
                    mStoreRentContantLl.setVisibility(View.GONE);
                } else {
                    mContactArrow.setSelected(true);
                    mStoreRentContantLl.setVisibility(View.VISIBLE);
                }
                mContactIsOpen = !mContactIsOpen;
                break;
            // The two radios are kept mutually exclusive by hand, each click checking one and
            // clearing the other.
            case R.id.store_rent_owner:
                mStoreRentAgent.setCheck(false);
                mStoreRentOwner.setCheck(true);
                mIdentifyId = TYPE_1;
                break;
            case R.id.store_rent_agent:
                mStoreRentAgent.setCheck(true);
                mStoreRentOwner.setCheck(false);
                mIdentifyId = TYPE_2;
                break;
            //发布
            case R.id.store_rent_publish:

                // Field text is read raw, with only the area trimmed; validation is left to the
                // presenter's check.
                String shopName = mStoreRentStoreName.getText().toString();
                String daddress = mStoreRentDeAddress.getText().toString();
                String area = mStoreRentArea.getText().toString().trim();
                String price = mStoreRentMoney.getText().toString();
                String type = mStoreRentType.getText().toString();//商铺类型
                String introduce = mStoreRentIntroduceEt.getText().toString();
                String contactTel = mStoreRentContactTel.getText().toString();
                String contactName = mStoreRentContactName.getText().toString();


                // Nothing is uploaded unless check returns true; otherwise a toast asks the user
                // to fill in the shop information.
                boolean flag = mPhotoPresenter.check(shopName, Integer.parseInt(mCityId), daddress, area, type
                        , "1", mAptList, mShowList, mAlbumList, introduce, contactName, contactTel, price);

                if (flag) {
                    //修改
                    if (!TextUtils.isEmpty(mId)) {
                        mPhotoPresenter.doUpload(mId, shopName, Integer.parseInt(mCityId), daddress, area, type, "1",
                                mAptList, mShowList, mAlbumList, introduce, contactName, contactTel, mIdentifyId,
                                mTimeType + "", price);
                    } else {
                        mPhotoPresenter.doUpload(shopName, Integer.parseInt(mCityId), daddress, area, type, "1",
                                mAptList, mShowList, mAlbumList, introduce, contactName, contactTel, mIdentifyId,
                                mTimeType + "", price);
                    }
                } else
                    Toast.makeText(this, "请填写商铺信息", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the presenter started are forwarded to it; for photos it then
        // reports the picked path through showPicture.
        mPhotoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public void onPublishSuccess() {
        // The dialog is dismissed before finishing so it is not left attached to a closing window.
        mDialog.dismiss();
        Toast.makeText(this, "上传成功,等待审核", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPublishFial() {
        // The Activity stays open after a failure, keeping the entered data so the user can
        // publish again.
        mDialog.dismiss();
        Toast.makeText(this, "上传失败,请检查", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showPicture(int type, String path) {
        // Routes a photo path by group type; any value other than the three TYPE constants is
        // ignored.
        switch (type) {
            case TYPE_1:
                mAptAdapter.add(path);
                break;
            case TYPE_2:
                mShowAdapter.add(path);
                break;
            case TYPE_3:
                mAlbumAdapter.add(path);
                break;
        }
    }

    @Override
    public void setTimeType(int id, String text) {
        // The label shows the chosen text while the id is kept for the upload, e.g. id 1 turns
        // into "1" in doUpload.
        mStoreMonetText.setText(text);
        mTimeType = id;

    }

    @Override
    public void setCityName(City city) {
        // A null city keeps the previous name and id. Visibility is then decided from the label
        // text itself, so a blank city name hides the label.
        if (city != null) {
            mCityName.setText(city.getName());
            mCityId = city.getId();
        } else {
            Toast.makeText(this, "empty city", Toast.LENGTH_SHORT).show();
        }
        String s = mCityName.getText().toString().trim();

        if (TextUtils.isEmpty(s)) {
            mCityName.setVisibility(View.GONE);
        } else {
            mCityName.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoading() {
        // Called by the presenter when an upload starts; the publish click does not show the
        // dialog itself.
        mDialog.show();
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter an Activity to start pickers from and to build dialogs with.
        return this;
    }


}
