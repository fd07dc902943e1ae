/*
 * Inflates the project detail layout into itself and fills it from a DetailEntity handed to
 * setInfo. setInfo stores the data and calls init, which first binds the child views, then writes
 * three HTML text sections and then builds the image row. Each text section is hidden when its
 * string is null or empty, and the interest container is always hidden. The image row gets one
 * square thumbnail for each URL in getZzrc, and tapping the row opens ImageViewActivity with every
 * URL.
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

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ProjectPPintroView extends LinearLayout{

	private LinearLayout	project_dt_info_ll;
	private HtmlTextView	project_dt_info;

	private LinearLayout	project_dt_addr_ll;
	private HtmlTextView	project_dt_addr;

	private LinearLayout			project_detail_body_imgs_ll;
	private LinearLayout			project_detail_body_intro_all;
	private HtmlTextView			xlcp;
	private LinearLayout			imageCiv_group;
	private DetailEntity			entity;

	private LinearLayout			project_interest_container_ll;
	private View					mView;

	List<IntrestProjectEntity>		intrestProjects;

	public ProjectPPintroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		findView();
	}

	public ProjectPPintroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		findView();
	}

	public ProjectPPintroView(Context context) {
		super(context);
		findView();
	}

	/**
	 * Passing this as the root attaches the inflated children directly to this LinearLayout, so
	 * mView is this view and later findViewById calls search those children.
	 */
	private void findView() {
		mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dt_info, this);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Order matters: initview binds the child views that initinfo and initImages write into. The
	 * entity must already be set, because initinfo reads it without a null check.
	 */
	public void init() {
		initview();
		initinfo();
		initImages();
	}

	/**
	 * Stores the entity and the interest list before init runs. Each section shown by the view is
	 * driven by the entity.
	 */
	public void setInfo(DetailEntity en, List<IntrestProjectEntity> ilist) {
		this.entity = en;
		this.intrestProjects = ilist;
		init();
	}

	public void setPIview(ProjectInterestView view) {
	}

	private void initview() {
		project_dt_info_ll = (LinearLayout) mView.findViewById(R.id.project_dt_info_ll);
		project_dt_addr_ll = (LinearLayout) mView.findViewById(R.id.project_dt_addr_ll);

		project_detail_body_imgs_ll = (LinearLayout) mView.findViewById(R.id.project_detail_body_imgs_ll);
		project_detail_body_intro_all = (LinearLayout) mView.findViewById(R.id.project_detail_body_intro_all);

		project_dt_info = (HtmlTextView) mView.findViewById(R.id.project_dt_info);
		project_dt_addr = (HtmlTextView) mView.findViewById(R.id.project_dt_addr);
		xlcp = (HtmlTextView) mView.findViewById(R.id.xlcp);
		imageCiv_group = (LinearLayout) mView.findViewById(R.id.project_detail_body_imgs_group);

		project_interest_container_ll = (LinearLayout) mView.findViewById(R.id.project_interest_container_ll);
	}

	/**
	 * The check runs before trim, so a string of only spaces still shows the section, rendering
	 * just the four-space indent.
	 */
	private void initinfo() {
		if (entity.getCompanyIntro() != null && !"".equals(entity.getCompanyIntro())) {
			project_dt_info.setHtmlFromString("    " + entity.getCompanyIntro().trim(), new HtmlTextView.RemoteImageGetter());
			project_dt_info_ll.setVisibility(View.VISIBLE);
		} else {
			project_dt_info_ll.setVisibility(View.GONE);
		}
		if (entity.getCompanyName() != null && !"".equals(entity.getCompanyName())) {
			project_dt_addr.setHtmlFromString("    " + entity.getCompanyName().trim(), new HtmlTextView.RemoteImageGetter());
			project_dt_addr_ll.setVisibility(View.VISIBLE);
		} else {
			project_dt_addr_ll.setVisibility(View.GONE);
		}
		if (entity.getIntro() != null && !"".equals(entity.getIntro())) {
			// setHtmlFromString on the next line replaces this plain text with the HTML rendering
			// of the same string.
			xlcp.setText("    " + entity.getIntro().trim());
			xlcp.setHtmlFromString("    " + entity.getIntro().trim(), new HtmlTextView.RemoteImageGetter());
			project_detail_body_intro_all.setVisibility(View.VISIBLE);
		} else {
			project_detail_body_intro_all.setVisibility(View.GONE);
		}
		// Hidden regardless of what the entity or the interest list holds.
		project_interest_container_ll.setVisibility(View.GONE);
	}

	private void initImages() {
		if (entity != null && entity.getZzrc() != null && entity.getZzrc().size() > 0) {
			imageCiv_group.setVisibility(View.VISIBLE);
			project_detail_body_imgs_ll.setVisibility(View.VISIBLE);
			final ArrayList<String> list = new ArrayList<>();
			for (int i = 0; i < entity.getZzrc().size(); i++) {
				// Three squares per row after removing six 10dp gaps. For example, a 1080 px
				// screen where 10dp is 30 px gives a gap of 180 and squares of (1080 − 180) / 3 =
				// 300 px.
				int width = ScreenUtil.getScreenWidth(getContext());
				int space = ScreenUtil.dip2px(getContext(), 10f);
				space *= 6;
				width = (width - space) / 3;
				final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, width);
				lp1.rightMargin = 10;
				final CacheImageView imagesCiv = new CacheImageView(getContext());
				imagesCiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imagesCiv.setImageResource(R.drawable.item_pic_default);
				imageCiv_group.addView(imagesCiv, lp1);
				imagesCiv.load(entity.getZzrc().get(i));
				list.add(entity.getZzrc().get(i));
			}
			// One listener on the whole group, so a tap anywhere on the row opens the viewer with
			// all URLs under "images". The cast below requires this view's context to be an
			// Activity.
			imageCiv_group.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(getContext(), ImageViewActivity.class);
					i.putStringArrayListExtra("images", list);
					getContext().startActivity(i);
					((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
			// Asks the parent of the image row not to intercept touch events, so a scrolling
			// ancestor does not take touches meant for the row.
			project_detail_body_imgs_ll.getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			// With a null entity or an empty image list, both the row and its group are hidden.
			project_detail_body_imgs_ll.setVisibility(View.GONE);
			imageCiv_group.setVisibility(View.GONE);
		}
	}


}
