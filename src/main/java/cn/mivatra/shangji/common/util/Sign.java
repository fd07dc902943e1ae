/*
 * Builds request signatures: parameters with non-empty values are sorted by name, joined as
 * name=value&, followed by the key text, and the MD5 of that string is taken. It also creates
 * nonce strings.
 */
package cn.mivatra.shangji.common.util;

import cn.mivatra.wireless.common.otherutil.Md5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 请求签名：把参数按名称升序排列，拼成 key=value&...，再接上密钥（"key=..."）取MD5。
 * 空值不参与签名。调用者把结果转为大写放到参数 sign 中。
 */
public class Sign {

	/**
	 * 随机字符串（32位）
	 */
	public static String create_nonce_str() {
		// A UUID string is 36 characters, and removing its 4 hyphens leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 字符串的MD5（十六进制）
	 */
	public static String md5(String str) {
		return Md5Util.md5(str);
	}

	/**
	 * 计算参数的签名
	 * 
	 * @param params
	 *            参数
	 * @param key
	 *            密钥，形如 "key=..."
	 * @return 签名（十六进制MD5）
	 */
	public static String getSignature(Map<String, String> params, String key) {
		List<String> names = new ArrayList<String>(params.keySet());
		// Names are sorted in natural String order, which is case-sensitive, so "B" comes before
		// "a".
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			String value = params.get(name);
			// Given {b=2, a=1, c=""} and the key "key=K", the signed text is "a=1&b=2&key=K"; c is
			// left out because it is empty.
			if (value != null && value.length() > 0) {
				sb.append(name).append('=').append(value).append('&');
			}
		}
		sb.append(key);
		return md5(sb.toString());
	}
}
