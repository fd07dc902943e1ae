package cn.mivatra.wireless.common.activity;

/**
 * 基础Activity，与 com.fennolio.bal.activity.BaseActivity 是同一个类（在Application中登记存活的Activity）
 */
public class BaseActivity extends com.fennolio.bal.activity.BaseActivity {
}
