/*
 * Wraps a SvgImagesAdapter in a one-row list. That single row is a vertical grid, built fresh on
 * each getView call, with the inner adapter's views laid out three per horizontal row.
 */
package cn.mivatra.shangji.modules.discovery.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.mivatra.shangji.common.util.ScreenUtil;

/**
 * 资讯分类列表：只有一行，按每行三个排列 SvgImagesAdapter 的分类项
 */
public class NewsCataAdapter extends BaseAdapter {

	/** 每行分类数 */
	private static final int COLUMNS = 3;

	private Context mContext;

	private SvgImagesAdapter svgImagesAdapter;

	public NewsCataAdapter(Context context, SvgImagesAdapter svgImagesAdapter) {
		mContext = context;
		this.svgImagesAdapter = svgImagesAdapter;
	}

	@Override
	public int getCount() {
		// A single row holds every category.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return svgImagesAdapter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so the whole grid is rebuilt on every call.
		LinearLayout gridLl = new LinearLayout(mContext);
		gridLl.setOrientation(LinearLayout.VERTICAL);
		int padding = ScreenUtil.dip2px(mContext, 10);
		gridLl.setPadding(padding, padding, padding, padding);

		LinearLayout rowLl = null;
		int count = svgImagesAdapter.getCount();
		// 补齐最后一行，保持每列等宽
		int cells = (count + COLUMNS - 1) / COLUMNS * COLUMNS;
		for (int i = 0; i < cells; i++) {
			if (i % COLUMNS == 0) {
				rowLl = new LinearLayout(mContext);
				rowLl.setOrientation(LinearLayout.HORIZONTAL);
				gridLl.addView(rowLl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			// For 7 categories, cells is (7+2)/3*3 = 9, so indices 7 and 8 get empty placeholder
			// views. With 0 categories, no rows are added.
			View item = i < count ? svgImagesAdapter.getView(i, null, rowLl) : new View(mContext);
			// Width 0 with weight 1 splits each row equally between the three cells.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			lp.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
			rowLl.addView(item, lp);
		}
		return gridLl;
	}
}
