/*
 * Renders one top-level category as an icon, a title and a grid of its sub-categories, four per
 * row. The constructor inflates the layout and binds the fields. setFirstCategoryBean then fills
 * them, picks the icon by reflection on the mipmap resource class and builds the grid rows from
 * scratch. Tapping a sub-category opens ProjectConditionSearchActivity with that sub-category,
 * then finishes the hosting activity when the context is one.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;
import cn.mivatra.shangji.module.project.entity.SubCategoryBean;

import java.lang.reflect.Field;

public class CategoryFirstSubView extends LinearLayout {

    /**
     * baseView
     */
    private View mBaseView;

    /**
     * 图标
     */
    @Bind(R.id.vcfs_icon_iv)
    ImageView mIconIv;
    /**
     * 标题
     */
    @Bind(R.id.vcfs_first_tv)
    TextView mFirstTv;
    /**
     * 子容器linear
     */
    @Bind(R.id.vcfs_container_ll)
    LinearLayout mContainerLl;

    /**
     * bean
     */
    private FirstCategoryBean mFirstCategoryBean;

    public CategoryFirstSubView(Context context) {
        super(context);
        initViews();
    }


    /**
     * A null bean, a null sub list or an empty sub list hides the whole view; otherwise the title,
     * icon and grid are filled.
     */
    public void setFirstCategoryBean(FirstCategoryBean firstCategoryBean) {
        mFirstCategoryBean = firstCategoryBean;
        if (mFirstCategoryBean == null
                || mFirstCategoryBean.sub == null
                || mFirstCategoryBean.sub.size() < 1) {
            this.setVisibility(GONE);
        } else {
            mFirstTv.setText(mFirstCategoryBean.name);
            initIcon();
            initSubCategories();
        }
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout.
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_category_first_sub, this);
        ButterKnife.bind(this, mBaseView);
    }

    private void initIcon() {
        try {
            // The icon resource is found by field name, so a catid of 3 looks up ic_cate_3. If no
            // such field exists, the exception is logged and the icon keeps its layout default.
            // For a static field, getInt ignores its argument.
            Field idField = R.mipmap.class.getDeclaredField("ic_cate_" + mFirstCategoryBean.catid);
            mIconIv.setImageResource(idField.getInt(idField));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立热门词container
     */
    private void initSubCategories() {
        // Old rows are removed so a second setFirstCategoryBean call rebuilds the grid instead of
        // appending to it.
        mContainerLl.removeAllViews();
        // Rows needed at four cells each, rounded up: 9 sub-categories give (9-1)/4+1 = 3 rows, 8
        // give 2 and 1 gives 1. The list size is at least 1 here.
        int raw = (mFirstCategoryBean.sub.size() - 1) / 4 + 1;
        for (int i = 0; i < raw; i++) {
            final LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // The row is added before its layout params are cast, because addView is what gives it
            // LinearLayout.LayoutParams.
            mContainerLl.addView(ll);
            ((LinearLayout.LayoutParams) ll.getLayoutParams()).width = MarginLayoutParams.MATCH_PARENT;

            for (int j = 0; j < 4; j++) {
                final int index = i * 4 + j;
                final TextView tv = new TextView(getContext());
                // Added first for the same reason. Weight 1 makes the four cells share the row
                // width equally, and the 1-pixel top and right margins leave gaps between cells.
                ll.addView(tv);
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).width = MarginLayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = 1;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).rightMargin = 1;
                tv.setSingleLine();
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColorStateList(R.color.gray_3));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setBackgroundColor(getResources().getColor(R.color.white));
                tv.setPadding(5, 20, 5, 20);
                tv.setTextSize(14);
                // Cells past the end of the list stay blank and get no click listener, so a row
                // keeps four equal columns. With 9 items, the last three cells of row 3 are blank.
                if (index > mFirstCategoryBean.sub.size() - 1) {
                    tv.setText("");
                } else {
                    final SubCategoryBean subCate = mFirstCategoryBean.sub.get(index);
                    tv.setText(subCate.sub_name);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ProjectConditionSearchActivity.class);
                            intent.putExtra("sub_cate", subCate);
                            CategoryFirstSubView.this.getContext().startActivity(intent);
                            // The host is finished only when the view's context really is an
                            // Activity.
                            if(CategoryFirstSubView.this.getContext() instanceof  Activity){
                                ((Activity)CategoryFirstSubView.this.getContext()).finish();
                            }
                        }
                    });
                }
            }
        }
    }
}
