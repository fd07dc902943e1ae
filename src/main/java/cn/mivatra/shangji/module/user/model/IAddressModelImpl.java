/*
 * Fetches the user's delivery address with a synchronous POST and returns null whenever no usable
 * address comes back.
 */
package cn.mivatra.shangji.module.user.model;

import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.user.entity.Address;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Class Description : 读取用户的收货地址实现类
 */
public class IAddressModelImpl implements IAddressModel {

    @Override
    public Address loadAddress() {
        Address address = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/GetAddress", params);
            ResponseUtil responseUtil = new ResponseUtil();
            ResponseBean bean = responseUtil.getResponse(result);
            // Data equal to the text "null" is treated like empty data, so no parse is attempted.
            if (bean.code == 0 && !TextUtils.isEmpty(bean.data) && !"null".equals(bean.data)) {
                address = (Address) responseUtil.transformDataToEntity(bean.data, new TypeToken<Address>() {
                }.getType());
                // A parsed address without an id counts as no address, for example an object whose
                // fields are all empty.
                if (address != null && TextUtils.isEmpty(address.getId())) {
                    address = null;
                }
            }
        } catch (Exception e) {
            // Exceptions are caught, so a failed request also yields null.
            e.printStackTrace();
        }
        return address;
    }
}
