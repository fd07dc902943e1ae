/*
 * Mobile number change view, reusing the retrieve-password countdown contract plus one setup step.
 */
package cn.mivatra.shangji.module.user.view;

/**
 * Class Description ：修改手机号的View
 */
public interface IModifyMobileView extends IRetrievePwdView{
    void initModifyNewView();
}
