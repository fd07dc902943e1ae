/*
 * Custom RelativeLayout that inflates its own layout, binds hotLl and wordLl, and renders a
 * keyword list as a grid of tappable cells. Every constructor runs init, which inflates and binds,
 * so the bound fields are set before any caller can use the view. Callers pass a presenter with
 * setProjectSearchPresenter and keywords with setHotSearchWords, in either order. The presenter is
 * only read when a cell is clicked, and clicks before it is set do nothing.
 */
package cn.mivatra.shangji.module.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.project.entity.KeywordBean;
import cn.mivatra.shangji.module.project.presenter.AProjectSearchPresenter;
import cn.mivatra.wireless.common.device.ScreenUtil;

import java.util.List;

public class ProjectHotSearchView extends RelativeLayout {

    @Bind(R.id.project_hot_search_hot_ll)
    LinearLayout hotLl;

    @Bind(R.id.project_hot_search_words_ll)
    LinearLayout wordLl;

    /**
     * Last list passed to setHotSearchWords; it is only read while that method builds the grid.
     */
    private List<KeywordBean> mData;

    private View mBaseView;

    private AProjectSearchPresenter mProjectSearchPresenter;

    public ProjectHotSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ProjectHotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectHotSearchView(Context context) {
        super(context);
        init();
    }

    protected void init() {
        findView();
    }

    protected void findView() {
        // Inflating with this as root attaches the layout to this view and returns this view.
        // ButterKnife.bind therefore receives this view as both target and source and runs
        // ProjectHotSearchView$$ViewBinder on it.
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_project_hot_search, this);
        ButterKnife.bind(mBaseView);
    }

    public void setHotSearchWords(List<KeywordBean> data) {
        mData = data;
        hotLl.setVisibility(VISIBLE);
        // Clearing first makes repeated calls rebuild the grid instead of appending to it. A null
        // list throws a NullPointerException at the size call below.
        wordLl.removeAllViews();
        // three keywords per row; unused cells in the last row stay invisible
        int raw = (mData.size() - 1) / 3 + 1;
        // Row count is the size rounded up to a multiple of three: 7 keywords give 6/3+1 = 3 rows
        // and 9 cells, with indices 7 and 8 hidden. An empty list gives -1/3 = 0 in Java integer
        // division, plus 1, so one row of three hidden cells.
        for (int i = 0; i < raw; i++) {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // The row is added before its params are touched because LinearLayout fills in
            // LinearLayout.LayoutParams on addView; calling getLayoutParams() before that would
            // return null.
            wordLl.addView(ll);
            ((LinearLayout.LayoutParams) ll.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
            for (int j = 0; j < 3; j++) {
                int index = i * 3 + j;
                final TextView tv = new TextView(getContext());
                // Added first for the same reason. MATCH_PARENT width with weight 1 on all three
                // identical cells splits the row into equal widths.
                ll.addView(tv);
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).weight = 1F;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).leftMargin = ScreenUtil.dip2px(getContext(), 3F);
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = ScreenUtil.dip2px(getContext(), 3F);
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).rightMargin = ScreenUtil.dip2px(getContext(), 3F);
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(getContext(), 3F);
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).height = ScreenUtil.dip2px(getContext(), 34F);
                tv.setSingleLine();
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColorStateList(R.color.gray_2));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setBackgroundResource(R.drawable.shape_hot_search);
                tv.setTextSize(15F);
                // Cells past the end are INVISIBLE, not GONE, so they still take their weight and
                // the visible cells in a short last row keep the same width as in full rows.
                if (index > mData.size() - 1) {
                    tv.setVisibility(INVISIBLE);
                } else {
                    final KeywordBean hwb = mData.get(index);
                    tv.setText(hwb.keywords);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Searches with the cell's current text, which was set from
                            // hwb.keywords. The presenter is read at click time, so one set after
                            // the grid is built still applies.
                            if (mProjectSearchPresenter != null)
                                mProjectSearchPresenter.doSearch(tv.getText().toString());
                        }
                    });
                }
            }
        }
    }

    public void setProjectSearchPresenter(AProjectSearchPresenter mProjectSearchPresenter) {
        this.mProjectSearchPresenter = mProjectSearchPresenter;
    }
}
