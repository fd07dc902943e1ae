/*
 * Fills a list of recommended projects, with one InterestPjView per IntrestProjectEntity, and
 * opens ProjectDetailActivity when a row is tapped. setInfo stores the list and then runs init.
 * init first looks up the two containers and then rebuilds the rows, so InitTextView must run
 * before any rows are built.
 */
package cn.mivatra.shangji.modules.item.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;
import cn.mivatra.shangji.modules.item.project.entity.IntrestProjectEntity;

import java.util.List;

/**
 * 感兴趣的项目
 */
@SuppressLint("NewApi") 
public class ProjectInterestView extends LinearLayout{

	private List<IntrestProjectEntity> intrestProjectEntityls;


	private LinearLayout recommendContainerLl;
	private LinearLayout recommendLl;
	private View convertView;
	
	public ProjectInterestView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		findView();
	}

	public ProjectInterestView(Context context, AttributeSet attrs){
		super(context, attrs);
		findView();
	}

	public ProjectInterestView(Context context) {
		super(context);
		findView();
	}

	private void findView() {
		convertView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_interest, this);
		setVisibility(View.VISIBLE);

	}

	/**
	 * Public so it can be run again on the stored list; it looks up the containers again each
	 * time.
	 */
	public void init(){
		InitTextView();
		initInterestItemInfos();
	}

	public void setInfo(List<IntrestProjectEntity> intrestProjects) {
		intrestProjectEntityls=intrestProjects;
		init();
	}

	public void InitTextView() {
		recommendContainerLl = (LinearLayout) convertView
				.findViewById(R.id.project_detail_recommond_container_ll);
		recommendLl = (LinearLayout) convertView
				.findViewById(R.id.project_detail_recommond_ll);
	};

	/**
	 * 填充推荐项目
	 */
	private void initInterestItemInfos() {
		// A null or empty list hides the whole section; in that case the existing rows are only
		// hidden, not removed.
		final List<IntrestProjectEntity> intrestProjects = this.intrestProjectEntityls;
		if (intrestProjects != null) {
			if (intrestProjects.size() >= 1) {
				recommendLl.setVisibility(View.VISIBLE);// 相关项目模块可见

				// Clearing first means that calling setInfo again replaces the rows instead of
				// appending to them.
				recommendContainerLl.removeAllViews();// 移除所有的项目

				for (final IntrestProjectEntity projectBean : intrestProjects) {
					InterestPjView pv = new InterestPjView(getContext());
					pv.setProjectBean(projectBean);
					pv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tapped entity's project_id travels as the id extra. Casting
							// getContext() to Activity requires this view to live in an Activity;
							// any other context throws ClassCastException.
							Intent i = new Intent(getContext(),
									ProjectDetailActivity.class);
							i.putExtra("id", projectBean.getProject_id());
							((Activity) getContext()).startActivity(i);
							((Activity)getContext()).overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						}
					});
					recommendContainerLl.addView(pv);
				}
			} else {
				recommendLl.setVisibility(View.GONE);// 相关项目模块不可见
			}
		} else {
			recommendLl.setVisibility(View.GONE);// 相关项目模块不可见
		}
	}
}
