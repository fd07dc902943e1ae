/*
 * View contract with a loading state and a completion callback carrying a message.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

public interface IFeedBackView extends IBaseView{
    void onLoading();
    void loadFinish(String msg);
}
