/*
 * Nickname editing view; it adds nothing beyond the common user view methods.
 */
package cn.mivatra.shangji.module.user.view;

public interface IModifyNicknameView  extends IUserCommonView{

}
