/*
 * Presenter contract for the leave-words screen: subclasses take a name, phone number and message
 * and submit them.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.view.ILeaveWordsView;

public abstract class ALeaveWordsPresenter extends ABasePresenter<ILeaveWordsView> {

	public abstract void leaveWords(String name, String tel, String content);
}
