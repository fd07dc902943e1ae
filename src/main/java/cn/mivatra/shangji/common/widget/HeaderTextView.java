/*
 * Compound header view that inflates a text-header layout into itself and offers calls to set its
 * text and to show or hide its inner container.
 */
package cn.mivatra.shangji.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;

public class HeaderTextView extends RelativeLayout {

	private View mBaseView;
	private LinearLayout containerLl;
	private TextView contentTv;

	public HeaderTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		findView();
	}

	private void findView() {
		// Passing this view as the root attaches the inflated layout to it and returns this view,
		// so the lookups below search the new children.
		mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_textheader, this);

		containerLl = (LinearLayout) mBaseView.findViewById(R.id.textheader_container_ll);
		contentTv = (TextView) mBaseView.findViewById(R.id.textheader_content_tv);
	}
	public void setGone() {
		// Hides only the inner container; this layout itself keeps its own visibility.
		containerLl.setVisibility(View.GONE);
	}

	public void setVisiable() {
		containerLl.setVisibility(View.VISIBLE);
	}
	public void setText(String text){
		contentTv.setText(text);
	}
}
