/*
 * Base presenter for the feedback view: the upload hooks do nothing until overridden, and check
 * accepts any message that is neither null nor empty.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.text.TextUtils;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IFeedBackView;

public abstract class IFeedBackPresenter extends ABasePresenter<IFeedBackView> {
    public void onUpload(String message,String mesType){

    }

    public void onUpload(String message,String mesType,String contact){

    }

    /**
     * Only null and "" fail; whitespace-only text passes.
     */
    public boolean check(String msg){
        return !TextUtils.isEmpty(msg);
    }
}
