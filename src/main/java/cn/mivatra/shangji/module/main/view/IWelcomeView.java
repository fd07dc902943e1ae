package cn.mivatra.shangji.module.main.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

/**
 * <p>
 * 欢迎页
 */

public interface IWelcomeView extends IBaseView {


}
