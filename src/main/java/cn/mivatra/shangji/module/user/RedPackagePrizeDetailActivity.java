/*
 * Shows one red packet's details and lets the user apply it to a project. onCreate builds and
 * shows a loading dialog, then creates and attaches the presenter. It reads the packet id and
 * auto-select flag from the intent and asks the presenter to load. The presenter answers through
 * initInfo, which fills the fields and, when the flag is "0", immediately triggers project
 * selection. A result delivered to onActivityResult with a JSON "data" extra supplies project_id
 * for doUseRedPackage, and onFinish reports the outcome, closing the screen on success. The single
 * mDialog is shown and dismissed across these callbacks.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.user.entity.RedPrizeDetail;
import cn.mivatra.shangji.module.user.presenter.RedPkDetailPresenter;
import cn.mivatra.shangji.module.user.presenter.RedPkDetailPresenterImpl;
import cn.mivatra.shangji.module.user.view.IRedPkDetailView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包详情界面
 *<br>关键点：
 *<br>1 {@link RedPkDetailPresenterImpl#loadData(String)}详情数据加载
 *<br>2 {@link RedPkDetailPresenterImpl#selectProject(int)} 选择项目方
 *<br>3 {@link RedPkDetailPresenterImpl#doUseRedPackage(String, String)}使用红包
 */
public class RedPackagePrizeDetailActivity extends App28BaseActivity implements IRedPkDetailView {

	private RedPkDetailPresenter mPresenter;
	@Bind(R.id.red_package_title)
	CommonTitleView mTitle;
	@Bind(R.id.redpackage_list_tv)
	TextView mName;
	@Bind(R.id.red_pachage_tv)
	TextView redPachageTv;
	@Bind(R.id.red_pachage_num)
	TextView mNum;
	@Bind(R.id.red_pachage_acount)
	TextView mAcount;
	@Bind(R.id.red_pachage_date)
	TextView mDate;
	@Bind(R.id.red_pachage_select_project)
	RelativeLayout mSelectProject;

	@Bind(R.id.red_pachage_info)
	TextView mIntroduce;
	@Bind(R.id.red_package_progress)
	ProgressBar mProgress;

	/**
	 * Overwritten in initData by the "red_pck_id" extra, which is null when the intent lacks it;
	 * that value goes unchecked to loadData and doUseRedPackage.
	 */
	private String mId = "";
	/**
	 * Only "0" enables automatic project selection after loading; a missing or empty extra becomes
	 * "1".
	 */
	private String isAuto = "";
	/*
	 * 红包使用须知
	 * */
	private String mInfo = "在红包有效期时间内，您可使用该红包支付28平台指定的项目，" +
			"步骤：<br>" +
			"1、【选择】红包支持的项目方，只可选择一家；<br>" +
			"2、点击【确定】后，在【我的红包】里管理红包；<br>" +
			"3、线下支付时，凭借该红包名称或红包序列号兑现支付项目。";
	/**
	 * Shared loading dialog: onLoading shows it, and onFinish and initInfo dismiss it.
	 */
	private MaterialDialog mDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_package_prize_detail);
		ButterKnife.bind(this);
		mDialog = new MaterialDialog.Builder(this)
				.cancelable(false)
				.canceledOnTouchOutside(true)
				.content("加载中")
				.progress(true, 0)
				.build();
		// Must follow the dialog build above, since onLoading calls mDialog.show() directly.
		onLoading();
		mPresenter = new RedPkDetailPresenterImpl();
		mPresenter.onCreate(null);
		// The presenter is set up before any click or initData can reach it; initData calls
		// loadData, so it must run after attach.
		mPresenter.attach(this);
		mSelectProject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.selectProject(1);
			}
		});
		initViews();
		initData();
	}


	private void initViews() {

		mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitle.midTv.setText("红包详情");
	}

	/**
	 * 初始化数据，检查参数
	 */
	private void initData() {

		Intent intent = getIntent();
		mId = intent.getStringExtra("red_pck_id");
		try{
			isAuto = intent.getStringExtra("is_auto");
		}catch(Exception e){
			e.printStackTrace();
		}

		if(TextUtils.isEmpty(isAuto)){//如果为空，默认不自动选择项目
			isAuto = "1";
		}
		mPresenter.loadData(mId);

	}

	//返回选择项目的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked, so any returned intent carrying a "data"
		// string is treated as a project choice.
		if(data!=null){
			String dataStr = data.getStringExtra("data");
			if(dataStr!=null){
				JSONObject dataObj = null;
				try {
					dataObj = new JSONObject(dataStr);
					// A missing project_id throws JSONException, caught below, so nothing is sent
					// and no dialog is shown.
					String project_id = dataObj.getString("project_id");
					mPresenter.doUseRedPackage(mId, project_id);
					onLoading();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}




	@Override
	public void onLoading() {
		mDialog.show();
	}

	@Override
	public void onFinish(int code) {
		// The progress bar is hidden whatever the code; only 1 counts as success.
		mProgress.setVisibility(View.GONE);
		if(code==1){//如果成功，提示并关闭窗口
			Toast.makeText(this,"使用成功",Toast.LENGTH_SHORT).show();
			// RESULT_OK with an empty intent tells the launching screen the packet was used.
			setResult(RESULT_OK, new Intent());
			finish();
		}else{
			Toast.makeText(this,"使用失败",Toast.LENGTH_SHORT).show();
		}
		mDialog.dismiss();
	}

	@Override
	public void initInfo(RedPrizeDetail prizeInfo) {
		if(prizeInfo==null){
			// Missing details end the screen rather than showing empty fields.
			Toast.makeText(this,"该红包数据不全，无法显示", Toast.LENGTH_SHORT).show();
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			finish();
		}else{
			if(!TextUtils.isEmpty(prizeInfo.getSerial_number())){
				mNum.setText(prizeInfo.getSerial_number());
			}
			if(!TextUtils.isEmpty(prizeInfo.getReward())){

				String amount = prizeInfo.getReward();
				// The reward is truncated to a whole number, e.g. "88.9" parses to 88.9f and shows
				// as 88.
				int num = (int) Float.parseFloat(amount);
				mAcount.setText(""+num);
			}
			// The range is shown only when both ends are present; otherwise a fixed notice
			// replaces it.
			if(!TextUtils.isEmpty(prizeInfo.getStart_time())&&!TextUtils.isEmpty(prizeInfo.getEnd_time())){
				mDate.setText(prizeInfo.getStart_time()+" 至 "+prizeInfo.getEnd_time());
			}else{
				mDate.setText("信息不全，无法显示");
			}
			mIntroduce.setText(Html.fromHtml(mInfo));
			// Auto-selection starts only after the details are filled in, so it opens over a
			// populated screen.
			if("0".equals(isAuto)){
				mPresenter.selectProject(1);
			}
			mDialog.dismiss();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
