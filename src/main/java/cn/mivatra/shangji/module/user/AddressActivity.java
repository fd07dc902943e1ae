/*
 * Shows the user's shipping address, or an add button when there is none. onCreate binds the views
 * and starts the presenter, which answers through setAddress. The add button and the title-bar
 * action both open ModifyAddressActivity for a result, and they pass the stored id when one is
 * known. A successful result fills the fields from the returned extras, then has the presenter
 * reload.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.user.entity.Address;
import cn.mivatra.shangji.module.user.presenter.IAddressPresenter;
import cn.mivatra.shangji.module.user.presenter.IAddressPresenterImpl;
import cn.mivatra.shangji.module.user.view.IAddressListView;

public class AddressActivity extends App28BaseActivity implements IAddressListView {

    /**
     * Request code for the edit screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int MODIFYADDRESS = 99;
    @Bind(R.id.vct_left_iv)
    ImageView vctLeftIv;
    @Bind(R.id.vct_mid_tv)
    TextView vctMidTv;
    @Bind(R.id.vct_right_tv)
    TextView vctRightTv;

    @Bind(R.id.address_name)
    TextView mAddressName;
    @Bind(R.id.address_tel)
    TextView mAddressTel;
    @Bind(R.id.address_detail)
    TextView mAddressDetail;
    @Bind(R.id.new_address)
    Button mNewAddress;
    @Bind(R.id.my_address)
    LinearLayout mMyAddress;
    private IAddressPresenter mPresenter;
    /**
     * Id of the loaded address as a string. It is null until setAddress receives an address, and
     * it is sent to the edit screen as an int.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Binding must come before any use of the @Bind fields, which are null until then.
        ButterKnife.bind(this);

        //设置presenter
        mPresenter = new IAddressPresenterImpl();
        // base presenter 声明周期回调
        mPresenter.attach(this);
        // The presenter is attached before loadData, so its answer through setAddress has a view
        // to reach.
        mPresenter.onCreate(null);
        mPresenter.loadData();

        vctLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vctMidTv.setText("收货地址");
        vctRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressActivity.this, ModifyAddressActivity.class);
                if (mId != null) {
                    // mId must be a decimal integer string, or parseInt throws. With no id, the
                    // edit screen opens without the "id" extra.
                    intent.putExtra("id", Integer.parseInt(mId));
                }
                startActivityForResult(intent, MODIFYADDRESS);
            }
        });
    }

    @Override
    public void setAddress(Address address) {
        // A null address means none is stored, so only the add button shows and the title-bar edit
        // action is hidden.
        if (address == null) {
            mNewAddress.setVisibility(View.VISIBLE);
            mMyAddress.setVisibility(View.GONE);
            vctRightTv.setVisibility(View.GONE);
        } else {
            mNewAddress.setVisibility(View.GONE);
            mMyAddress.setVisibility(View.VISIBLE);
            vctRightTv.setVisibility(View.VISIBLE);
            mId = address.getId();
            mAddressName.setText(address.getUser_name());
            mAddressTel.setText(address.getTel());
            mAddressDetail.setText(address.getAddress());
        }

        // The listener reads mId when clicked, not when it is set, so it sends whatever id the
        // latest setAddress stored.
        mNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressActivity.this, ModifyAddressActivity.class);
                if (mId != null) {
                    intent.putExtra("id", Integer.parseInt(mId));
                }
                startActivityForResult(intent, MODIFYADDRESS);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter 在onDestroy时候分离
        mPresenter.detach();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. The returned name, tel and detail are shown at once and
        // the address panel is revealed. The reload then runs setAddress again, which sets mId
        // after a first address has been added.
        if (requestCode == MODIFYADDRESS && resultCode == RESULT_OK) {
            mAddressName.setText(data.getStringExtra("name"));
            mAddressTel.setText(data.getStringExtra("tel"));
            mAddressDetail.setText(data.getStringExtra("detail"));
            mNewAddress.setVisibility(View.GONE);
            mMyAddress.setVisibility(View.VISIBLE);
            vctRightTv.setVisibility(View.VISIBLE);
            mPresenter.loadData();
        }
    }

}
