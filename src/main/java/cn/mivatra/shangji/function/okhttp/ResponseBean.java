package cn.mivatra.shangji.function.okhttp;

/**
 * 服务器返回的 {code, msg, data}，data 保留为原始的 JSON 字符串。
 * 与 com.mivatra.wireless.message.utils.okhttp.ResponseBean 是同一个类。
 */
public class ResponseBean extends com.mivatra.wireless.message.utils.okhttp.ResponseBean {
}
