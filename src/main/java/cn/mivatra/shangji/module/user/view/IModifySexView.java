package cn.mivatra.shangji.module.user.view;

/**
 * Class Description : 修改性别的View
 */
public interface IModifySexView extends IUserCommonView{

}
