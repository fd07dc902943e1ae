/*
 * Builds and sends the multipart request that publishes or edits a store listing for rent or
 * transfer. doUpLoad turns the form values into server fields: the store type text becomes its
 * index in R.array.type_list, the rent becomes a monthly price via getMonthPrice, and the identity
 * is shifted down by one. putArea expands the chosen area id into province, city and district ids.
 * It then adds the image files and waits for OkHttpUtil.upload. The return is the server code as a
 * string, or an empty string on failure.
 */
package cn.mivatra.shangji.module.store.model;

import android.text.TextUtils;
import android.util.Log;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.app.App28Application;
import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.entity.SsxThirdBean;
import cn.mivatra.shangji.common.model.SsxModelImpl;
import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 发布/修改 出租、转让商铺
 */
public class StoreRentModelImpl implements IStoreRentModel {

    private static final String STORE_PUBLISH_URL = "https://api.example/index.php?r=V3/Store/Publish";

    /**
     * 上传商铺信息和图片 (参数按 StoreRentPresenterImpl 传入的顺序)
     *
     * @param id          商铺ID, 为空表示新发布, 否则为修改
     * @param name        商铺名称
     * @param cityId      所在地区(区县)ID
     * @param address     详细地址
     * @param area        面积
     * @param storeType   商铺类型(R.array.type_list 中的文字)
     * @param handleType  操作类型 "1" 出租 "2" 转让
     * @param aptImgs     资质照片(本地路径)
     * @param showImgs    封面照片(本地路径)
     * @param albumImgs   商铺相册(本地路径)
     * @param introduce   商铺介绍
     * @param contactName 联系人
     * @param telephone   联系电话
     * @param identity    身份 1 业主 2 中介
     * @param timeType    租金单位 1 年 2 季 3 月
     * @param amount      租金
     * @return 服务器返回的 code, "0" 为成功
     */
    @Override
    public String doUpLoad(String id, String name, int cityId, String address, String area,
                           String storeType, String handleType, List<String> aptImgs,
                           List<String> showImgs, List<String> albumImgs, String introduce,
                           String contactName, String telephone, int identity, String timeType,
                           String amount) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> files = new HashMap<>();
        // Sending id only when it is present turns the request into an edit; an empty or null id
        // publishes a new store.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("name", name);
        params.put("handle_type", handleType);
        String[] types = App28Application.getInstance().getResources().getStringArray(R.array.type_list);
        // Sends the text's position in R.array.type_list; text not in the array is sent as -1.
        params.put("store_type", Arrays.asList(types).indexOf(storeType) + "");
        params.put("address", address);
        params.put("area", area);
        params.put("month_price", getMonthPrice(amount, timeType));
        params.put("introduce", introduce);
        params.put("contact_name", contactName);
        params.put("telephone", telephone);
        // 商铺信息里 identity "0" 为业主, "1" 为中介
        params.put("identity", (identity - 1) + "");
        // For example, form identity 2 is sent above as 1.
        putArea(params, String.valueOf(cityId));

        for (int i = 0; i < aptImgs.size(); i++) {
            files.put("certification[" + i + "]", new File(aptImgs.get(i)));
        }
        // showImgs must hold at least one path. Only the first one is sent, and an empty list
        // throws here, outside the try.
        files.put("simage", new File(showImgs.get(0)));
        for (int i = 0; i < albumImgs.size(); i++) {
            files.put("images[" + i + "]", new File(albumImgs.get(i)));
        }

        try {
            String result = OkHttpUtil.upload(STORE_PUBLISH_URL, files, params);
            Log.i("store_publish", result);
            return String.valueOf(new ResponseUtil().getResponse(result).code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 把按年/季/月填写的租金换算成月租金
     */
    private String getMonthPrice(String amount, String timeType) {
        try {
            // For example, 1200 yearly gives 100 (1200/12), and 1000 quarterly gives 333.33
            // (rounded half-up to two places). With any other unit, 1500.50 is sent as 1500.5.
            BigDecimal price = new BigDecimal(amount.trim());
            if ("1".equals(timeType)) {
                price = price.divide(new BigDecimal(12), 2, BigDecimal.ROUND_HALF_UP);
            } else if ("2".equals(timeType)) {
                price = price.divide(new BigDecimal(3), 2, BigDecimal.ROUND_HALF_UP);
            }
            // toPlainString keeps the result out of exponent form, since stripTrailingZeros turns
            // 100.00 into 1E+2.
            return price.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number is sent unchanged.
            return amount;
        }
    }

    /**
     * 根据选中的地区ID 找出所在的省、市、区县ID
     */
    private void putArea(HashMap<String, String> params, String areaId) {
        // Set first so the raw id is still sent as city when it matches nothing in the region
        // tree.
        params.put("city", areaId);
        try {
            List<SsxFirstBean> ssx = new SsxModelImpl().getSsx();
            for (SsxFirstBean province : ssx) {
                for (SsxSecondBean city : province.level_1) {
                    // A city-level match adds that city's province, keeps city as given and sends
                    // no district.
                    if (areaId.equals(city.id)) {
                        params.put("province", province.id);
                        return;
                    }
                    for (SsxThirdBean district : city.level_2) {
                        // A district match replaces city with the parent city's id and adds
                        // province and district.
                        if (areaId.equals(district.id)) {
                            params.put("province", province.id);
                            params.put("city", city.id);
                            params.put("district", district.id);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If loading or walking the tree fails, the fields already put stay in place, at least
            // city.
            e.printStackTrace();
        }
    }
}
