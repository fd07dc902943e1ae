/*
 * Groups the user operations: fetching the account from the server, building the displayed user
 * from local storage, saving and clearing local data, uploading an avatar, editing fields and
 * signing in.
 */
package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.User;
import cn.mivatra.shangji.module.user.entity.UserResBean;

import java.util.Map;

/**
 * Class Description : 用户信息的读取、保存和修改
 */
public interface IUserModel {

    /**
     * 从服务器获取当前登录用户的信息
     */
    UserResBean getUserInfo();

    /**
     * 由本地保存的信息生成"我"页面显示的用户
     */
    User initUserInfo();

    /**
     * 保存用户信息到本地
     */
    void saveToLocal(UserResBean user);

    /**
     * 保存登录(注册)返回的账号信息到本地
     */
    void saveRegistInfo(UserResBean userResBean);

    /**
     * 退出登录时清除本地的用户信息
     */
    void clearUserInfo();

    /**
     * 上传头像
     */
    void uploadUserHeadImage(String path);

    /**
     * Edits one field given by key; the Map overload below takes several pairs at once.
     */
    boolean modifyUserInfo(String key, String value);

    boolean modifyUserInfo(Map map);

    /**
     * 签到
     */
    boolean sign();
}
