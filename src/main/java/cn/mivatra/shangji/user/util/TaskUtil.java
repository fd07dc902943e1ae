package cn.mivatra.shangji.user.util;

import cn.mivatra.wireless.common.appinfo.AppInfoUtil;

/**
 * 应用信息：渠道（清单文件 meta-data 中的 UMENG_CHANNEL）等，与新版的 AppInfoUtil 相同
 */
public class TaskUtil extends AppInfoUtil {
}
