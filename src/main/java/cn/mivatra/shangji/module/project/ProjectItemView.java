/*
 * Renders one project as a list card from a ProjectItemBean, passed in directly or as a JSON
 * string that Gson parses first. Construction inflates the card layout into this view and binds
 * the child views. setData stores the bean and then runs the setters for logo, title, city, badge,
 * label chips, money and activity rows, each reading the shared mProjectItemBean. Chips and
 * activity rows are rebuilt on every call, so the card can be refilled with another bean. Clicking
 * opens ProjectDetailActivity unless it is disabled, and more than two activities add a bottom row
 * that the arrow collapses and expands.
 */
package cn.mivatra.shangji.module.project;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.wireless.common.device.ScreenUtil;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProjectItemView extends RelativeLayout {

    // ======================================================== Views

    @Bind(R.id.iph_project_logo_iv)
    CircleFrescoView mLogoIv;
    @Bind(R.id.iph_title_tv)
    TextView mTitleTv;
    @Bind(R.id.iph_location_tv)
    TextView mLocationTv;
    @Bind(R.id.iph_verify_tv)
    TextView mVerifyTv;
    @Bind(R.id.iph_label_ll)
    LinearLayout mLabelLl;
    @Bind(R.id.iph_money_tv)
    TextView mMoneyTv;
    @Bind(R.id.iph_activity_ll)
    LinearLayout mActivityLl;
    @Bind(R.id.iph_activity_top_ll)
    LinearLayout mActivityTopLl;
    @Bind(R.id.iph_activity_bottom_ll)
    LinearLayout mActivityBottomLl;
    @Bind(R.id.iph_activity_expand_iv)
    ImageView mExpandIv;

    /**
     * Because inflate attaches the layout to this view, it returns this view itself, and
     * ButterKnife searches it for the ids.
     */
    private View mBaseView;

    // ======================================================== Data

    private ProjectItemBean mProjectItemBean;
    /**
     * Read when the card is clicked, not when setData runs, so it can be changed at any time.
     */
    private boolean mCanGotoDetail = true;

    // ======================================================== Init Data

    public ProjectItemView(Context context) {
        super(context, null, 0);
        initViews();
    }

    public ProjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public ProjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Binding must follow inflation, because the fields come from the inflated children.
     */
    private void initViews() {
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.item_project_home, this);
        ButterKnife.bind(this, mBaseView);
        mLogoIv.setPlaceholderErrorImage(getContext(), R.mipmap.ic_28_1, R.mipmap.ic_28_1);
    }

    /**
     * A null input makes Gson return null, which leaves the card unchanged. Malformed JSON throws
     * from Gson and is not caught here.
     */
    public void setData(String string) {
        Gson gson = new Gson();
        ProjectItemBean pib = gson.fromJson(string, ProjectItemBean.class);
        setData(pib);
    }

    /**
     * A null bean is ignored and the earlier content stays. The setters take no arguments and read
     * mProjectItemBean, so it must be assigned before they run.
     */
    public void setData(final ProjectItemBean projectItemBean) {
        if (projectItemBean != null){

            mProjectItemBean = projectItemBean;
            setLogo();
            setTitle();
            setLocation();
            setVerify();
            setLabel();
            setMoney();
            setActivity();

            // Replaces any earlier listener, so a refilled card opens the detail screen for the
            // latest bean's project_id.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCanGotoDetail){
                        Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                        intent.putExtra("project_id", projectItemBean.project_id);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    public void setCanGotoDetail(boolean canGotoDetail) {
        mCanGotoDetail = canGotoDetail;
    }

    private void setLogo() {
        if (!TextUtils.isEmpty(mProjectItemBean.images)) {
            mLogoIv.load(mProjectItemBean.images);
        }
    }

    private void setTitle() {
        mTitleTv.setText(mProjectItemBean.project_name);
    }

    private void setLocation() {
        if (!TextUtils.isEmpty(mProjectItemBean.city_name)){
            mLocationTv.setVisibility(VISIBLE);
            mLocationTv.setText(mProjectItemBean.city_name);
        } else {
            mLocationTv.setVisibility(GONE);
        }
    }

    /**
     * Only the exact value "1" shows the badge. Null, empty and any other value hide it.
     */
    private void setVerify() {
        if (!TextUtils.isEmpty(mProjectItemBean.verify) && "1".equals(mProjectItemBean.verify)) {
            mVerifyTv.setVisibility(VISIBLE);
        } else {
            mVerifyTv.setVisibility(GONE);
        }
    }

    /**
     * Clears the row and then adds one chip per item in list order, while a null or empty list
     * hides the row. Every chip except the first gets a left margin, so three items lay out as
     * chip, gap, chip, gap, chip.
     */
    private void setLabel() {
        if (mProjectItemBean.management_items != null && mProjectItemBean.management_items.size() >= 1) {
            mLabelLl.setVisibility(VISIBLE);
            mLabelLl.removeAllViews();
            int position = 0;
            for (String label : mProjectItemBean.management_items) {
                TextView tv = generateLabel(label);
                mLabelLl.addView(tv);
                if (position != 0) {
                    // The params are read after addView, because adding the chip gives it default
                    // LinearLayout.LayoutParams that this cast relies on.
                    LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    tvLp.leftMargin = ScreenUtil.dip2px(getContext(), 5);
                }
                position++;
            }
        } else {
            mLabelLl.setVisibility(GONE);
        }
    }

    private void setMoney() {
        mMoneyTv.setText(mProjectItemBean.money);
    }

    /**
     * One or two lines all go in the top row and the arrow is hidden. With three lines, the first
     * two go in the top row, the third goes in the bottom row, and the arrow shows pointing down.
     * Every call hides the bottom row, so a refilled card starts collapsed.
     */
    private void setActivity(){
        List<String> activities = getActivities();

        if (activities.size() > 0){
            mActivityLl.setVisibility(VISIBLE);
            mActivityTopLl.setVisibility(VISIBLE);
            mActivityTopLl.removeAllViews();
            mActivityBottomLl.setVisibility(GONE);
            mActivityBottomLl.removeAllViews();

            if (activities.size() <= 2){
                mExpandIv.setVisibility(GONE);
                for (String activity : activities){
                    TextView tv = generateActivity(activity);
                    if (tv != null){
                        mActivityTopLl.addView(tv);
                        LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                        tvLp.bottomMargin = ScreenUtil.dip2px(getContext(), 5);
                    }
                }
            } else {
                mExpandIv.setVisibility(VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mExpandIv.getLayoutParams();
                lp.gravity = Gravity.TOP;
                mExpandIv.setLayoutParams(lp);
                mExpandIv.setImageResource(R.mipmap.ic_arrow_down);

                List<String> topAcs = activities.subList(0, 2);
                List<String> bottomAcs = activities.subList(2, activities.size());

                for (String activity : topAcs){
                    TextView tv = generateActivity(activity);
                    if (tv != null){
                        mActivityTopLl.addView(tv);
                        LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                        tvLp.bottomMargin = ScreenUtil.dip2px(getContext(), 5);
                    }
                }

                for (String activity : bottomAcs){
                    TextView tv = generateActivity(activity);
                    if (tv != null){
                        mActivityBottomLl.addView(tv);
                        LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                        tvLp.bottomMargin = ScreenUtil.dip2px(getContext(), 5);
                    }
                }
            }
        } else {
            mActivityLl.setVisibility(GONE);
            mActivityTopLl.setVisibility(GONE);
            mActivityBottomLl.setVisibility(GONE);
        }

        // The listener is set on every call, even when the arrow is hidden, and it toggles only
        // while the section is shown. A click reveals a hidden bottom row and moves the arrow
        // down, pointing up. A second click hides the row and restores the arrow.
        mExpandIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (View.GONE != mActivityLl.getVisibility()){
                    if (View.GONE == mActivityBottomLl.getVisibility()){
                        mActivityBottomLl.setVisibility(VISIBLE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mExpandIv.getLayoutParams();
                        lp.gravity = Gravity.BOTTOM;
                        mExpandIv.setLayoutParams(lp);
                        mExpandIv.setImageResource(R.mipmap.ic_arrow_up);
                    } else {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mExpandIv.getLayoutParams();
                        lp.gravity = Gravity.TOP;
                        mExpandIv.setLayoutParams(lp);
                        mActivityBottomLl.setVisibility(GONE);
                        mExpandIv.setImageResource(R.mipmap.ic_arrow_down);
                    }
                }
            }
        });
    }

    private TextView generateLabel(final String inputLabel) {
        TextView tv = new TextView(getContext());
        tv.setText(inputLabel);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(11);
        tv.setTextColor(getResources().getColorStateList(R.color.gray_3));
        tv.setBackgroundResource(R.drawable.shape_project_item_label);
        return tv;
    }

    /**
     * Expects input in the form key:text, and the part between the first colon and any second
     * colon becomes the label. The key selects a mipmap named ic_ plus the key by reflection, so
     * is_hongbao looks up R.mipmap.ic_is_hongbao. If that icon field is missing, the inner catch
     * keeps the label without an icon. If there is no colon, or the input is null, the outer catch
     * returns null, and the callers skip null.
     */
    private TextView generateActivity(String input){
        TextView view = null;
        try {
            view = new TextView(getContext());
            String icon = input.split(":")[0];
            String text = input.split(":")[1];
            view.setText(text);
            view.setTextSize(12);
            view.setTextColor(getResources().getColorStateList(R.color.gray_3));
            try {
                // icon resource is looked up by name: R.mipmap.ic_<key>
                Field field = R.mipmap.class.getDeclaredField("ic_" + icon);
                // The field is static, so getInt ignores its argument, and the drawable id is
                // placed on the left side.
                view.setCompoundDrawablesWithIntrinsicBounds(field.getInt(field), 0, 0, 0);
                view.setCompoundDrawablePadding(ScreenUtil.dip2px(getContext(), 5));
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    /**
     * Adds a line for is_hongbao, support_hongbao and is_support, in that order, whenever the
     * value is above zero. A null activity, or values all at zero or below, gives an empty list.
     * Each key prefix must match an ic_ mipmap name for its icon to appear.
     */
    private List<String> getActivities(){
        List<String> result = new ArrayList<>();
        if (mProjectItemBean.activity != null){
            if (mProjectItemBean.activity.is_hongbao > 0){
                result.add("is_hongbao:支持线下使用项目【专享红包】");
            }
            if (mProjectItemBean.activity.support_hongbao > 0){
                result.add("support_hongbao:转盘抽到红包可直接用于该项目投资");
            }
            if (mProjectItemBean.activity.is_support > 0){
                result.add("is_support:创业扶持，提供创业前中后全面指导");
            }
        }
        return result;
    }

}
