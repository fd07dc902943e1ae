/*
 * Shows a project's wap_pic images as a row of square thumbnails that opens ImageViewActivity with
 * the full URL list when tapped, and can host a ProjectInterestView under them. setPIview must
 * come before setInfo, since setInfo looks up the containers and builds everything at once. The
 * intrestProjects list is only stored.
 */
package cn.mivatra.shangji.modules.item.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.modules.item.ImageViewActivity;
import cn.mivatra.shangji.modules.item.project.entity.DetailEntity;
import cn.mivatra.shangji.modules.item.project.entity.IntrestProjectEntity;

import java.util.ArrayList;
import java.util.List;

public class ProjectPPView extends LinearLayout {
	private DetailEntity entity;
	private View mView;
	private LinearLayout imageCiv_group;
	private List<IntrestProjectEntity> intrestProjects;
	ProjectInterestView interestview;
	private LinearLayout project_interest_container_ll;

	public ProjectPPView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		findView();
	}

	public ProjectPPView(Context context, AttributeSet attrs) {
		super(context, attrs);
		findView();
	}

	public ProjectPPView(Context context) {
		super(context);
		findView();
	}

	private void findView() {
		mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dt_pp, this);
		setVisibility(View.VISIBLE);
	}

	public void init() {
		initview();
		initImages();
	}

	public void setInfo(DetailEntity entity,
			List<IntrestProjectEntity> intrestProjects) {
		this.entity = entity;
		this.intrestProjects = intrestProjects;
		init();
	}

	public void setPIview(ProjectInterestView interestview) {
		this.interestview = interestview;
	}

	private void initview() {
		imageCiv_group = (LinearLayout) mView.findViewById(R.id.project_detail_body_imgs_group);
		project_interest_container_ll = (LinearLayout) mView.findViewById(R.id.project_interest_container_ll);
	}

	private void initImages() {
		// A null entity, or a null or empty wap_pic list, hides the image row.
		if (entity != null) {
			if (entity.getWap_pic() == null || entity.getWap_pic().size() <= 0) {
				imageCiv_group.setVisibility(View.GONE);
			} else {
				imageCiv_group.setVisibility(View.VISIBLE);
				final ArrayList<String> list = new ArrayList<String>();

				for (int i = 0; i < entity.getWap_pic().size(); i++) {
					// Each side is a third of the screen width after taking off six 10 dp gaps. On
					// a 1080 px screen where 10 dp is 30 px, this gives (1080 − 180) / 3 = 300 px.
					// The right margin is 10 raw pixels, not dp.
					int width = ScreenUtil.getScreenWidth(getContext());
					int dp10=ScreenUtil.dip2px(getContext(), 10);
					width=(width-dp10*6)/3;
					LayoutParams lp1 = new LayoutParams(width, width);
					lp1.rightMargin=10;
					CacheImageView imagesCiv = new CacheImageView(getContext());
					imagesCiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The placeholder is set before load is called, so it is what each new
					// thumbnail holds at first.
					imagesCiv.setImageResource(R.drawable.item_pic_default);
					imageCiv_group.addView(imagesCiv, lp1);
					imagesCiv.load(entity.getWap_pic().get(i));
					// The URLs are collected in order, so the viewer receives the same sequence as
					// the thumbnails.
					list.add(entity.getWap_pic().get(i));
				}

				// The listener sits on the group, so a tap anywhere in the row opens the viewer
				// with all images under the images extra. The Activity cast needs this view to
				// live in an Activity.
				imageCiv_group.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(getContext(), ImageViewActivity.class);
						intent.putStringArrayListExtra("images", list);
						getContext().startActivity(intent);
						((Activity)getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
			}

		} else {
			imageCiv_group.setVisibility(View.GONE);
		}

		// The same single-parent rule applies as in the other detail views: removeAllViews clears
		// only this container, so interestview must not still be attached anywhere else.
		if (interestview != null) {
			project_interest_container_ll.removeAllViews();
			project_interest_container_ll.addView(interestview);
			project_interest_container_ll.setVisibility(View.VISIBLE);
		} else {
			project_interest_container_ll.setVisibility(View.GONE);
		}
	}

}
