/*
 * Sends a store claim as one multipart upload, with store_id and telephone as form fields and each
 * file as img_claim[i]. It waits for OkHttpUtil.upload to return, so it has to run off the main
 * thread. It returns the response code as a string.
 */
package cn.mivatra.shangji.module.store.model;

import android.util.Log;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 认领商铺
 */
public class ClaimModelImpl implements IClaimModel {

    private static final String STORE_CLAIM_URL = "https://api.example/index.php?r=V3/Store/Claim";

    /**
     * 上传认领资料
     *
     * @param uploadList 门头照、地理位置照、承诺书、身份证照
     * @param store_id   商铺ID
     * @param telephone  联系电话
     * @return 服务器返回的 code, "0" 为成功
     */
    @Override
    public String doUpload(List<File> uploadList, String store_id, String telephone) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> files = new HashMap<>();
        params.put("store_id", store_id);
        params.put("telephone", telephone);
        for (int i = 0; i < uploadList.size(); i++) {
            // Indexed keys keep each file distinct in the map; for example, three files become
            // img_claim[0] to img_claim[2].
            files.put("img_claim[" + i + "]", uploadList.get(i));
        }
        try {
            String result = OkHttpUtil.upload(STORE_CLAIM_URL, files, params);
            Log.i("store_claim", result);
            return String.valueOf(new ResponseUtil().getResponse(result).code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, whether in the network call or in parsing, ends here with an empty string,
        // which callers can tell apart from every server code.
        return "";
    }
}
