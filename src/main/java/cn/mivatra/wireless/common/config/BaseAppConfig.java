package cn.mivatra.wireless.common.config;

/**
 * 应用基础信息，与 com.fennolio.bal.config.BaseAppConfig 是同一个类（SD_CARD_PATH 等）
 */
public class BaseAppConfig extends com.fennolio.bal.config.BaseAppConfig {
}
