/*
 * Builds a URL-encoded form body from a map, in the map's iteration order; a null map gives an
 * empty body.
 */
package cn.mivatra.shangji.function.okhttp;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 构造请求体
 */
public class RequestBodyUtil {

    /**
     * 把参数转为表单请求体，值为null的参数不提交
     */
    public RequestBody getFormRequestBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are skipped too, while empty strings are still sent.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }
}
