/*
 * Abstract presenter bound to IModifyNicknameView; subclasses supply modifyNickname, which
 * receives the new nickname text.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IModifyNicknameView;

public abstract class IModifyNicknamePresenter extends ABasePresenter<IModifyNicknameView> {

    public abstract void modifyNickname(String nickname);

}
