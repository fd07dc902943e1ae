/*
 * Presenter contract for a drop-down search filter with area, category and amount columns. Each
 * click handler receives the chosen item and its position in its column. The implementation treats
 * position 0 of the area and category columns as an "all" entry that applies the parent level's
 * filter. initCondition fills the columns and the menu titles.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.entity.SsxThirdBean;
import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;
import cn.mivatra.shangji.module.project.entity.MoneyBean;
import cn.mivatra.shangji.module.project.entity.SubCategoryBean;
import cn.mivatra.shangji.module.project.view.IProjectConditionSearchView;

public abstract class AProjectConditionSearchPresenter extends ABasePresenter<IProjectConditionSearchView> {

	public abstract void onProvinceClick(SsxFirstBean city, int i);

	public abstract void onCityClick(SsxSecondBean bean, int i);

	public abstract void onDistrictClick(SsxThirdBean bean, int i);

	public abstract void onFirstCateClick(FirstCategoryBean firstCategoryBean, int i);

	public abstract void onSubCateClick(SubCategoryBean subCategoryBean, int i);

	public abstract void onMoneyClick(MoneyBean buyMoney, int i);

	public abstract void initCondition();
}
