/*
 * Hosts the form for listing a shop for sale. ButterKnife binds the views, initViews wires three
 * photo grids, a recycler list and the click handlers, and initData prefills the fields from a
 * Store passed in the launching intent's "store" bundle. Clicks either toggle collapsible
 * sections, pick owner or agent, or hand work to the StoreRentPresenter. The presenter reports
 * back through the IRentView callbacks below: chosen city, time type, added photos, loading, and
 * publish outcome. Publishing gathers every field and asks the presenter to check them, then
 * uploads as an edit when a store id was received, or as a new listing otherwise.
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

public class StoreSellActivity extends App28BaseActivity implements IRentView, View.OnClickListener {
    public static final int PHOTO_CARMERA = 0X001 ;
    public static final int PHOTO_PICK = 0X002 ;
    public static final int PHOTO_CUT = 0X003 ;
    /**
     * Photo-group keys: each RentPhotoAdapter is built with one of these, and showPicture uses the
     * same value to route a new picture path to the matching grid.
     */
    public static final int TYPE_1 = 1 ;
    public static final int TYPE_2 = 2 ;
    public static final int TYPE_3 = 3 ;

    @Bind(R.id.vct_left_iv)
    ImageView mVctLeftIv;
    @Bind(R.id.vct_mid_tv)
    TextView mVctMidTv;
    @Bind(R.id.vct_right_iv)
    ImageView mVctRightIv;
    @Bind(R.id.store_sell_goods_rl)
    RelativeLayout mStoreSellGoodsRl;
    @Bind(R.id.store_info_ll)
    LinearLayout mStoreInfoLl;
    @Bind(R.id.store_rent_contact_rl)
    RelativeLayout mStoreContactRl;
    @Bind(R.id.store_rent_contact_ll)
    LinearLayout mStoreRentContantLl;
    @Bind(R.id.store_rent_owner)
    CustomRadioButton mStoreRentOwner;
    @Bind(R.id.store_rent_agent)
    CustomRadioButton mStoreRentAgent;
    @Bind(R.id.store_rent_publish)
    Button mStoreRentPublish;
    @Bind(R.id.store_rent_price_rl)
    RelativeLayout mStoreRentPriceRl;
    @Bind(R.id.store_rent_aptGv)
    CustomGridView mStoreRentAptGv;
    @Bind(R.id.store_rent_show_gv)
    CustomGridView mStoreRentShowGv;
    @Bind(R.id.store_rent_album_gv)
    CustomGridView mStoreRentAlbumGv;
    @Bind(R.id.store_rent_money)
    EditText mStoreRentMoney;
    @Bind(R.id.store_rent_money_text)
    TextView mStoreMonetText;
    @Bind(R.id.store_rent_store_name)
    EditText mStoreRentStoreName;
    @Bind(R.id.store_rent_address)
    EditText mStoreRentDeAddress;
    @Bind(R.id.store_rent_area)
    EditText mStoreRentArea;
    @Bind(R.id.store_type_select_rl)
    RelativeLayout mStoreTypeSelectRl;

    @Bind(R.id.store_rent_type)
    TextView mStoreRentType;

    @Bind(R.id.store_rent_introduce_et)
    EditText mStoreRentIntroduceEt;
    @Bind(R.id.store_rent_contact_name)
    EditText mStoreRentContactName;
    @Bind(R.id.store_rent_contact_tel)
    EditText mStoreRentContactTel;
    @Bind(R.id.store_rent_identy)
    TextView mStoreRentIdenty;
    @Bind(R.id.store_other_look)
    RecyclerView mRecyclerView;

    @Bind(R.id.store_city_name)
    TextView mCityName;

    @Bind(R.id.store_rent_address_rl)
    RelativeLayout mStoreRentAddressRl;
    @Bind(R.id.store_rent_info_arrow)
    ImageView mInfoArrow;

    @Bind(R.id.store_rent_main)
    LinearLayout storeRentMain;
    @Bind(R.id.store_rent_contact_arrow)
    ImageView mContactArrow;
    /**
     * Expanded state of the goods and contact sections; both start true, so the first tap on a
     * header collapses its section.
     */
    private boolean mGoodIsOpen = true;
    private boolean mContactIsOpen = true;
    /**
     * Identity sent with the upload: 1 for owner, 2 for agent, kept in step with the two radio
     * buttons.
     */
    private int mIdentifyId = 1;

    private StoreRentOrSellAdapter mAdapter;
    private RentPhotoAdapter mAptAdapter;
    private RentPhotoAdapter mShowAdapter;
    private RentPhotoAdapter mAlbumAdapter;

    private List<String> mAptList = new ArrayList<>();
    private List<String> mShowList = new ArrayList<>();
    private List<String> mAlbumList = new ArrayList<>();

    private String[] mStoreTypes;
    private Store mStore;
    /**
     * Id of the store being edited; when null or empty, publish creates a new listing instead.
     */
    private String mId;
    /**
     * Time type id sent as text on upload; setTimeType replaces it when the presenter reports a
     * choice.
     */
    private int mTimeType = 3;
    /**
     * City id kept as text and parsed with Integer.parseInt on publish, so it must hold digits;
     * setCityName replaces it.
     */
    private String mCityId = "0";
    private MaterialDialog mDialog;
    public StoreRentPresenter mPhotoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_sell);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Built once and reused: onLoading shows it, and it cannot be cancelled by back or an
        // outside tap, so it stays up until onPublishSuccess or onPublishFial dismisses it.
        mDialog = new MaterialDialog.Builder(this).cancelable(false).content("上传中")
                .canceledOnTouchOutside(false).progress(true, 0).build();

        mVctMidTv.setText("商铺转让");
        // attach and onCreate run before any adapter receives the presenter, so it is set up by
        // the time they hold it.
        mPhotoPresenter = new StoreRentPresenterImpl();
        mPhotoPresenter.attach(this);
        mPhotoPresenter.onCreate(null);

        mAptAdapter = new RentPhotoAdapter(this,3, TYPE_1,mPhotoPresenter);
        mShowAdapter = new RentPhotoAdapter(this,1,TYPE_2,mPhotoPresenter);
        mAlbumAdapter = new RentPhotoAdapter(this,6,TYPE_3,mPhotoPresenter);
        // From here on, the lists passed to check and doUpload are the ones returned by the
        // adapters' getList, not the empty lists created with the fields.
        mAptList = mAptAdapter.getList();
        mShowList = mShowAdapter.getList();
        mAlbumList = mAlbumAdapter.getList();
        mStoreRentAptGv.setAdapter(mAptAdapter);
        mStoreRentShowGv.setAdapter(mShowAdapter);
        mStoreRentAlbumGv.setAdapter(mAlbumAdapter);

        mAdapter = new StoreRentOrSellAdapter(this);
        mRecyclerView.setLayoutManager(new CustomLinLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Owner is the default identity, matching mIdentifyId's starting value of 1.
        mStoreRentOwner.setText("业主");
        mStoreRentAgent.setText("中介");
        mStoreRentOwner.setCheck(true);
        mStoreRentAgent.setCheck(false);

        mVctLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStoreSellGoodsRl.setOnClickListener(this);
        mStoreContactRl.setOnClickListener(this);
        mStoreRentPriceRl.setOnClickListener(this);
        mStoreTypeSelectRl.setOnClickListener(this);
        mStoreRentOwner.setOnClickListener(this);
        mStoreRentAgent.setOnClickListener(this);
        mStoreRentPublish.setOnClickListener(this);
        mStoreMonetText.setOnClickListener(this);
        mStoreRentAddressRl.setOnClickListener(this);
        // initData runs last so the prefill can overwrite the defaults set above, including the
        // owner/agent check.
        initData();
    }

    private void initData() {
        // Loaded before the prefill because the store's type index is looked up in this array; for
        // example, store_type 2 shows the third entry.
        mStoreTypes = getResources().getStringArray(R.array.type_list);
        Intent intent = getIntent();
        if (intent!=null){
            // Prefill only happens when the launcher put a bundle under "store" holding a
            // Serializable Store under "data"; otherwise the form stays empty and mId stays null.
            Bundle data = intent.getBundleExtra("store");
            if (data!=null) {
                mStore = (Store) data.getSerializable("data");
                mId = mStore.getId();
                if (mStore!=null) {
                    if (mStore.getName()!=null){
                        mStoreRentStoreName.setText(mStore.getName());
                    }
                    if (mStore.getAddress()!=null){
                        mStoreRentDeAddress.setText(mStore.getAddress());
                    }
                    if (mStore.getArea()!=null){
                        mStoreRentArea.setText(mStore.getArea());
                    }
                    int type = mStore.getStore_type();
                    if (mStoreTypes!=null) {
                        mStoreRentType.setText(mStoreTypes[type]);
                    }
                    if (mStore.getIntroduce()!=null){
                        mStoreRentIntroduceEt.setText(mStore.getIntroduce());
                    }
                    if (mStore.getContact_name()!=null){
                        mStoreRentContactName.setText(mStore.getContact_name());
                    }
                    if (mStore.getTelephone()!=null){
                        mStoreRentContactTel.setText(mStore.getTelephone());
                    }
                    // "0" checks owner and "1" checks agent; any other value keeps the state set
                    // in initViews, which is owner.
                    if (mStore.getIdentity()!=null){
                        String identity = mStore.getIdentity();
                        if (identity.equals("0")){
                            mStoreRentAgent.setCheck(false);
                            mStoreRentOwner.setCheck(true);
                        }else if (identity.equals("1")){
                            mStoreRentAgent.setCheck(true);
                            mStoreRentOwner.setCheck(false);
                        }

                        // mIdentifyId is derived from the agent button after the checks above, so
                        // identity "1" gives 2, and "0" or any other value gives 1.
                        if(mStoreRentAgent.getCheck()){
                            mIdentifyId = 2;
                        }else{
                            mIdentifyId = 1;
                        }

                    }

                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Toggles the goods info block; the arrow's selected state mirrors whether the block
            // is visible.
            case R.id.store_sell_goods_rl:
                if (mGoodIsOpen){
                    mStoreInfoLl.setVisibility(View.GONE);
                    mInfoArrow.setSelected(false);
                }else{
                    mInfoArrow.setSelected(true);
                    mStoreInfoLl.setVisibility(View.VISIBLE);
                }
                mGoodIsOpen=!mGoodIsOpen;
                break;
            case R.id.store_rent_address_rl:
                // City and time choices are delegated; the presenter answers through setCityName
                // and setTimeType.
                mPhotoPresenter.selectCity();
                break;

            case R.id.store_rent_money_text:
                mPhotoPresenter.selectTime();
                break;

            case R.id.store_type_select_rl:
                new MaterialDialog.Builder(this)
                        .title("商铺类型")
                        .items(R.array.type_list)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The array is reloaded so that which indexes the same list the
                                // dialog showed; the chosen name goes into the type text view,
                                // which publish later reads as store_type.
                                mStoreTypes = getResources().getStringArray(R.array.type_list);
                                mStoreRentType.setText(mStoreTypes[which]);
                                Toast.makeText(StoreSellActivity.this,mStoreTypes[which]+"",Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
                break;
            // Same toggle as the goods section, applied to the contact block and its arrow.
            case R.id.store_rent_contact_rl:
                if (mContactIsOpen){
                    mContactArrow.setSelected(false);
                    mStoreRentContantLl.setVisibility(View.GONE);
                }else{
                    mContactArrow.setSelected(true);
                    mStoreRentContantLl.setVisibility(View.VISIBLE);
                }
                mContactIsOpen = !mContactIsOpen;

                break;
            // The two buttons are kept mutually exclusive by hand, and mIdentifyId is updated to
            // match the one checked.
            case R.id.store_rent_owner:
                mStoreRentAgent.setCheck(false);
                mStoreRentOwner.setCheck(true);
                mIdentifyId = 1;
                break;
            case R.id.store_rent_agent:
                mStoreRentAgent.setCheck(true);
                mStoreRentOwner.setCheck(false);
                mIdentifyId = 2;
                break;
            case R.id.store_rent_publish:
                // Every field is read at tap time; only the area is trimmed, and the other values
                // go to the presenter as typed.
                String store_name = mStoreRentStoreName.getText().toString();
                String address = mStoreRentDeAddress.getText().toString();
                String acreage = mStoreRentArea.getText().toString().trim();
                String store_rent = mStoreRentMoney.getText().toString();
                String store_type = mStoreRentType.getText().toString();
                String content = mStoreRentIntroduceEt.getText().toString();
                String store_tel = mStoreRentContactTel.getText().toString();
                String contactName = mStoreRentContactName.getText().toString();
                // The same values go to check first; doUpload runs only when check returns true,
                // otherwise a toast asks the user to fill in the shop info.
                boolean isValid = mPhotoPresenter.check(store_name,Integer.parseInt(mCityId),address, acreage,store_type,"2",
                        mAptList,mShowList,mAlbumList,content,contactName,store_tel,store_rent);

                if (isValid){
                    // A non-empty mId, set by initData from the passed store, selects the overload
                    // that takes the id; mTimeType is turned into text, so 3 becomes "3".
                    if (!TextUtils.isEmpty(mId)){
                        mPhotoPresenter.doUpload(mId,store_name,Integer.parseInt(mCityId),address, acreage,store_type,"2",
                                mAptList,mShowList,mAlbumList,content,contactName,store_tel,mIdentifyId,""+mTimeType,store_rent);
                    }else {
                        mPhotoPresenter.doUpload(store_name,Integer.parseInt(mCityId),address, acreage,store_type,"2",
                                mAptList,mShowList,mAlbumList,content,contactName,store_tel,mIdentifyId,""+mTimeType,store_rent);
                    }

                }else {
                    Toast.makeText(this,"请填写商铺信息",Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter unfiltered, after the base class has handled
        // it.
        mPhotoPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public void onPublishSuccess() {
        // Dismisses the dialog shown by onLoading, then closes the screen.
        mDialog.dismiss();
        Toast.makeText(this,"上传成功,等待审核",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPublishFial() {
        // Unlike success, the screen stays open with the entered data, so the user can publish
        // again.
        mDialog.dismiss();
        Toast.makeText(this,"上传失败,请检查",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPicture(int type, String mCamerPath) {
        switch (type) {
            case TYPE_1:
                mAptAdapter.add(mCamerPath);
                break;
            case TYPE_2:
                mShowAdapter.add(mCamerPath);
                break;
            case TYPE_3:
                mAlbumAdapter.add(mCamerPath);
                break;

        }
    }

    @Override
    public void setTimeType(int id,String name) {
        mStoreMonetText.setText(name);
        mTimeType = id;

    }

    @Override
    public void setCityName(City city) {
        // A null city keeps the previous name and id and only shows a toast.
        if (city!=null){
            mCityName.setText(city.getName());
            mCityId = city.getId();
        }else{
            Toast.makeText(this,"empty city",Toast.LENGTH_SHORT).show();
        }
        // Visibility follows the text actually shown, so the label stays hidden while no city has
        // been set, even after a null city.
        String cityName=mCityName.getText().toString().trim();
        if(TextUtils.isEmpty(cityName)){
            mCityName.setVisibility(View.GONE);
        }else{
            mCityName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoading() {
        mDialog.show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
