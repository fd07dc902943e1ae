package cn.mivatra.shangji.function.okhttp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的 {code, msg, data}，code 为 0 表示成功
 */
public class ResponseUtil {

    public ResponseUtil() {
    }

    /**
     * 解析返回的JSON，data 保留为原始的 JSON 字符串，供 transformDataToEntity 转为实体
     */
    public ResponseBean getResponse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        ResponseBean responseBean = new ResponseBean();
        // code is required: a missing or non-integer code throws JSONException. msg falls back to
        // an empty string.
        responseBean.code = jsonObject.getInt("code");
        responseBean.msg = jsonObject.optString("msg");
        // data stays null when absent or JSON null; objects and arrays are kept as their JSON
        // text.
        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
            responseBean.data = jsonObject.get("data").toString();
        }
        return responseBean;
    }

    /**
     * 用 Gson 把 data 转为实体
     *
     * @param data JSON 字符串
     * @param type 实体的类型，如 new TypeToken<List<XxxBean>>(){}.getType()
     */
    public <T> T transformDataToEntity(String data, Type type) {
        return new Gson().fromJson(data, type);
    }
}
