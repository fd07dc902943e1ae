package cn.mivatra.shangji.module.project.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

/**
 * 可以让第三方选择的项目列表View
 */
public interface ISelectableProjectView extends IBaseView {

}
