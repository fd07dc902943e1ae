package cn.mivatra.shangji.common;

/**
 *   app28静态常量
 */
public class App28Constants {
}
