/*
 * Form for adding or editing a delivery address, or for setting the address of a physical prize
 * when an "en_id" extra is present. The presenter picks the city and calls back setCity; save
 * checks the fields locally and then calls either useEntityRecord or doModify. onUploadFinished
 * closes the loading dialog and, on success, returns the entered name, phone and detail to the
 * caller as the activity result.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.store.entity.City;
import cn.mivatra.shangji.module.user.presenter.IModifyAddressPresenter;
import cn.mivatra.shangji.module.user.presenter.ModifyAddressPresenterImpl;
import cn.mivatra.shangji.module.user.view.IModifyAddressView;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

/**
 * 新增、修改收货地址;带"en_id"时为实物奖品设置收货地址
 */
public class ModifyAddressActivity extends App28BaseActivity implements IModifyAddressView {
    @Bind(R.id.modify_address_title)
    CommonTitleView mTitle;
    @Bind(R.id.modify_address_name_et)
    EditText mNameEt;
    @Bind(R.id.modify_address_tel_et)
    EditText mTelEt;
    @Bind(R.id.modify_address_city_tv)
    TextView mCityTv;
    @Bind(R.id.modify_address_detail_et)
    EditText mDetailEt;
    @Bind(R.id.modify_address_save_btn)
    Button mSaveBtn;

    private IModifyAddressPresenter mPresenter;
    private City mCity;
    private int mId;
    private String mEnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        ButterKnife.bind(this);

        // -1 means no address id was passed and the screen adds a new address; any other value
        // edits that address.
        mId = getIntent().getIntExtra("id", -1);
        // A non-empty value sends the save to useEntityRecord and ignores mId.
        mEnId = getIntent().getStringExtra("en_id");

        mPresenter = new ModifyAddressPresenterImpl();
        // 先attach, onCreate中要用view的activity创建城市选择器
        mPresenter.attach(this);
        mPresenter.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.midTv.setText(mId == -1 ? "新增收货地址" : "修改收货地址");
        // Only the right icon is hidden; the left icon closes the screen.
        mTitle.rightIv.setVisibility(View.GONE);

        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the city picker opens so it does not cover the
                // picker.
                inputMethodManager.hideSoftInputFromWindow(mDetailEt.getWindowToken(), 0);
                mPresenter.selectCity();
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = mNameEt.getText().toString().trim();
        String tel = mTelEt.getText().toString().trim();
        String detail = mDetailEt.getText().toString().trim();
        // Checks run in order and only the first failure is shown, as a toast, with no presenter
        // call, for example a blank name hides a bad phone number.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写收货人", Toast.LENGTH_SHORT).show();
        } else if (!StringFormatUtil.checkPhoneNumber(tel)) {
            Toast.makeText(this, getString(R.string.login_error_phonenum), Toast.LENGTH_SHORT).show();
        } else if (mCity == null) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(detail)) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
        } else {
            // The loading dialog is closed only in onUploadFinished, so the presenter is expected
            // to call it back.
            mLoadingDialog.setContent("正在保存...");
            mLoadingDialog.show();
            if (!TextUtils.isEmpty(mEnId)) {
                // Only the city name is sent, not the whole City object.
                mPresenter.useEntityRecord(mEnId, name, tel, mCity.getName(), detail);
            } else {
                mPresenter.doModify(mId, name, tel, mCity.getName(), detail);
            }
        }
    }

    @Override
    public void setCity(City city) {
        mCity = city;
        mCityTv.setText(city.getName());
    }

    /**
     * @param msg "0" 保存成功, 否则为失败的提示
     */
    @Override
    public void onUploadFinished(String msg) {
        // The dialog is closed whether the save succeeded or failed.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if ("0".equals(msg)) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The result holds only name, phone and detail, read again from the fields and
            // trimmed; the city is not sent back.
            intent.putExtra("name", mNameEt.getText().toString().trim());
            intent.putExtra("tel", mTelEt.getText().toString().trim());
            intent.putExtra("detail", mDetailEt.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // On failure the string itself is shown as the message, and the screen stays open so
            // the user can try again.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the activity's own teardown, so later presenter results
        // no longer reach this view.
        mPresenter.detach();
    }
}
