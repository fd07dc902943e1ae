/*
 * User detail contract that receives a UserResBean to refresh and a name for the location view.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.user.entity.UserResBean;

/**
 * Class Description : 用户详情的view
 */
public interface IUserDetaialView extends IUserCommonView {
    void updataUserinfo(UserResBean userResBean);
    void initLocationView(String username);

}
