/*
 * Turns the drop-down filters of the project search screen into request parameters for a project
 * list presenter passed in by the caller. initCondition loads areas, categories and amounts and
 * prepends an "all" entry to each. Each click handler records the chosen item and updates the tab
 * and the selected ids. doRefresh then rebuilds the parameters from the keywords and the current
 * selections and asks the view to reload.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.entity.SsxThirdBean;
import cn.mivatra.shangji.common.model.ISsxModel;
import cn.mivatra.shangji.common.model.SsxModelImpl;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;
import cn.mivatra.shangji.module.project.entity.MoneyBean;
import cn.mivatra.shangji.module.project.entity.SubCategoryBean;
import cn.mivatra.shangji.module.project.model.CategoryAllModelImpl;
import cn.mivatra.shangji.module.project.model.ICategoryAllModel;
import cn.mivatra.shangji.module.project.model.IMoneyModel;
import cn.mivatra.shangji.module.project.model.MoneyModelImpl;

import java.util.HashMap;
import java.util.List;

public class ProjectConditionSearchPresenterImpl extends AProjectConditionSearchPresenter {

	private AProjectListPresenter mProjectListPresenter;
	private String mKeywords;
	private String[] title;
	private FirstCategoryBean mLastClickFirstCate;
	private FirstCategoryBean mInputFirstCate;
	private SubCategoryBean mLastClickSubCate;
	private SubCategoryBean mInputSubCate;
	/**
	 * doRefresh sends these selected ids; an empty or null id leaves its parameter out.
	 */
	private String mSelectedFirstCate;
	private String mSelectedSubCate;
	private MoneyBean mLastClickMoney;
	private String mSelectedMoney;
	private SsxSecondBean mLastClickCity;
	private String mSelectedArea;
	private SsxFirstBean mLastClickProvince;
	private SsxThirdBean mLastClickDistrict;

	private ISsxModel mSsxModel;
	private ICategoryAllModel mCategoryAllModel;
	private IMoneyModel mMoneyModel;

	/**
	 * Points the list presenter at the search method and drops any parameters it held before the
	 * first refresh.
	 */
	public ProjectConditionSearchPresenterImpl(AProjectListPresenter projectListPresenter) {
		mProjectListPresenter = projectListPresenter;
		mProjectListPresenter.resetMethod("/Home/Search");
		mProjectListPresenter.resetParams(new HashMap<String, String>());
		mSsxModel = new SsxModelImpl();
		mCategoryAllModel = new CategoryAllModelImpl();
		mMoneyModel = new MoneyModelImpl();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The first load uses only the intent's keywords and categories, so both default_classid
		// and default_subid are sent when both categories were passed.
		doRefresh();
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean checkAndInitIntent(Intent intent) {
		try {
			mKeywords = intent.getStringExtra("keywords");
			mInputFirstCate = (FirstCategoryBean) intent.getSerializableExtra("first_cate");
			if (mInputFirstCate != null) {
				mSelectedFirstCate = mInputFirstCate.catid;
			}
			mInputSubCate = (SubCategoryBean) intent.getSerializableExtra("sub_cate");
			if (mInputSubCate != null) {
				mSelectedSubCate = mInputSubCate.sub_id;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true even when extras are missing or of the wrong type, so the screen opens
		// unfiltered in that case.
		return true;
	}

	@Override
	public void initCondition() {
		// Each list loads in its own try, so a failure in one, such as an empty area list, still
		// lets the others and the menu be set up.
		try {
			List<SsxFirstBean> temp = mSsxModel.getSsx();
			// The nationwide entry is prepended only when the list doesn't already start with it;
			// a position-0 click sends its id as area_id.
			if (!temp.get(0).name.equals("全国")) {
				SsxFirstBean all = new SsxFirstBean();
				all.id = "000000";
				all.name = "全国";
				temp.add(0, all);
			}
			mView.setProvince(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			List<FirstCategoryBean> temp = mCategoryAllModel.getCateAllList();
			FirstCategoryBean firstCategoryBean = new FirstCategoryBean();
			firstCategoryBean.catid = "";
			firstCategoryBean.name = "全部分类";
			temp.add(0, firstCategoryBean);
			mView.setFirstCate(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			List<MoneyBean> temp = mMoneyModel.getAllMoney();
			MoneyBean moneyBean = new MoneyBean();
			// The empty id lets a click on this entry drop the amount filter through doRefresh's
			// empty check.
			moneyBean.id = "";
			moneyBean.name = "全部金额";
			temp.add(0, moneyBean);
			mView.setMoney(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The tab shows the passed sub category name, else the first category name, else the
		// default; for example, first "Food" with sub "Tea" gives the tabs 全国, Tea, 全部金额.
		String sub = "全部分类";
		if (mInputFirstCate != null && !TextUtils.isEmpty(mInputFirstCate.getName())) {
			sub = mInputFirstCate.getName();
		}
		if (mInputSubCate != null && !TextUtils.isEmpty(mInputSubCate.getName())) {
			sub = mInputSubCate.getName();
		}
		title = new String[]{"全国", sub, "全部金额"};
		mView.initDropMenu(title);
	}

	@Override
	public void onProvinceClick(SsxFirstBean ssxFirstBean, int i) {
		mLastClickProvince = ssxFirstBean;
		// Position 0 filters at once; any other province only opens its cities and clears the
		// district column.
		if (i == 0) {
			mView.setTab(mLastClickProvince.getName());
			mSelectedArea = mLastClickProvince.getId();
			doRefresh();
		} else {
			List<SsxSecondBean> temp = ssxFirstBean.getSub();
			// Reads the first entry, so the sub list must be non-empty; the check keeps a second
			// 全部 from being prepended.
			if (!temp.get(0).name.equals("全部")) {
				SsxSecondBean all = new SsxSecondBean();
				all.id = ssxFirstBean.id;
				all.name = "全部";
				temp.add(0, all);
			}
			mView.clearDistrict();
			mView.setCity(temp);
		}
	}

	@Override
	public void onCityClick(SsxSecondBean ssxSecondBean, int i) {
		mLastClickCity = ssxSecondBean;
		// Position 0 is that 全部 entry, so the filter falls back to the last clicked province.
		if (i == 0) {
			mView.setTab(mLastClickProvince.getName());
			mSelectedArea = mLastClickProvince.getId();
			doRefresh();
		} else {
			List<SsxThirdBean> temp = ssxSecondBean.getSub();
			if (!temp.get(0).name.equals("全部")) {
				SsxThirdBean all = new SsxThirdBean();
				all.id = ssxSecondBean.id;
				all.name = "全部";
				temp.add(0, all);
			}
			mView.setDistrict(temp);
		}
	}

	@Override
	public void onDistrictClick(SsxThirdBean ssxThirdBean, int i) {
		mLastClickDistrict = ssxThirdBean;
		// Districts have no sub-level, so both branches refresh; position 0 falls back to the last
		// clicked city.
		if (i == 0) {
			mView.setTab(mLastClickCity.getName());
			mSelectedArea = mLastClickCity.getId();
			doRefresh();
		} else {
			mView.setTab(mLastClickDistrict.getName());
			mSelectedArea = mLastClickDistrict.getId();
			doRefresh();
		}
	}

	@Override
	public void onFirstCateClick(FirstCategoryBean firstCategoryBean, int i) {
		mLastClickFirstCate = firstCategoryBean;
		// Position 0 clears both category filters; other first categories only open their sub
		// categories.
		if (i == 0) {
			mView.setTab(mLastClickFirstCate.getName());
			mSelectedFirstCate = "";
			mSelectedSubCate = "";
			doRefresh();
		} else {
			List<SubCategoryBean> temp = firstCategoryBean.getSub();
			if (!temp.get(0).getName().equals("全部")) {
				SubCategoryBean all = new SubCategoryBean();
				all.sub_id = firstCategoryBean.catid;
				all.sub_name = "全部";
				temp.add(0, all);
			}
			mView.setSubCate(temp);
		}
	}

	@Override
	public void onSubCateClick(SubCategoryBean subCategoryBean, int i) {
		mLastClickSubCate = subCategoryBean;
		// After a click only one category id is sent: the first category's id for 全部, otherwise
		// the sub category's id.
		if (i == 0) {
			mView.setTab(mLastClickFirstCate.getName());
			mSelectedFirstCate = mLastClickFirstCate.getId();
			mSelectedSubCate = "";
			doRefresh();
		} else {
			mView.setTab(mLastClickSubCate.getName());
			mSelectedFirstCate = "";
			mSelectedSubCate = mLastClickSubCate.getId();
			doRefresh();
		}
	}

	@Override
	public void onMoneyClick(MoneyBean moneyBean, int i) {
		mLastClickMoney = moneyBean;
		// Amounts have no sub-level, so any position applies at once.
		mView.setTab(mLastClickMoney.getName());
		mSelectedMoney = moneyBean.getId();
		doRefresh();
	}

	/**
	 * Builds a fresh map each time; for example, keywords "tea" and money id "3" alone give
	 * {search_key=tea, amount=3}.
	 */
	private void doRefresh() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(mKeywords)) {
			params.put("search_key", mKeywords);
		}
		if (!TextUtils.isEmpty(mSelectedArea)) {
			params.put("area_id", mSelectedArea);
		}
		if (!TextUtils.isEmpty(mSelectedFirstCate)) {
			params.put("default_classid", mSelectedFirstCate);
		}
		if (!TextUtils.isEmpty(mSelectedSubCate)) {
			params.put("default_subid", mSelectedSubCate);
		}
		if (!TextUtils.isEmpty(mSelectedMoney)) {
			params.put("amount", mSelectedMoney);
		}
		mProjectListPresenter.resetParams(params);
		// The parameters are replaced even without a view, but a reload is requested only while a
		// view is attached.
		if (mView != null) {
			mView.doRefresh();
		}
	}
}
