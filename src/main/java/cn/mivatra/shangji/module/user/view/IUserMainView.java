/*
 * Main user screen contract: it shows a User, a list of generic items, sign state and snackbar
 * messages.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.user.entity.User;

import java.util.List;
import java.util.Map;

/**
 * Class Description : UserFragment的view
 */
public interface IUserMainView extends IBaseView {

    void initUserInfo(User user);

    /**
     * Each item is a map from string keys to arbitrary values, so the view and its feeder must
     * agree on the key names.
     */
    void setItems(List<Map<String, Object>> items);

    void updateSignView(SignStatus status);

    void showSnackBarMessage(String msg);

    /**
     * The states passed to updateSignView, covering both results of a sign attempt and whether
     * signing is allowed.
     */
    enum SignStatus {
        SUCCESS,
        FAILED,
        ENABLE_SIGN,
        UNABLE_SIGN
    }

}
