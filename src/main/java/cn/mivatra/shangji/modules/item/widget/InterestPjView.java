/*
 * Builds one card for a recommended project. The constructor inflates the layout and caches the
 * child views, and setProjectBean stores an IntrestProjectEntity and fills the card from it. The
 * picture box is sized from the screen width rather than from the layout, and most optional fields
 * hide their view when empty. The card can be filled again with another bean, but a null bean
 * leaves every view as it was.
 */
package cn.mivatra.shangji.modules.item.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.modules.item.project.entity.IntrestProjectEntity;

/**
 * 项目—相关推荐
 */
public class InterestPjView extends RelativeLayout {
    public TextView titleTv, areaTv, cataTv, cityTv, moneyTv, numTv, productTv;
    public TextView xingjiTv, chengTv;
    public CacheImageView iconIv;
    public RelativeLayout iconRl;
    public View convertView;
    private int iconWidth;
    private int iconHeight;
    /**
     * Share of the screen width used for the picture width; the height is then 0.56 of that width.
     */
    private float proportion = 0.4f;
    private IntrestProjectEntity projectBean;

    public InterestPjView(Context context) {
        super(context);
        findView();
    }

    public InterestPjView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView();
    }

    public InterestPjView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        findView();
    }

    private void findView() {
        // Sizes are computed once, at construction. For a screen 1080 px wide, the width is
        // (int)(1080 × 0.4) = 432 and the height is (int)(432 × 0.56) = 241.
        float width = ScreenUtil.getScreenWidth(getContext()) * proportion;
        iconWidth = (int) (width);
        iconHeight = (int) (width * 0.56);
        // Inflating with this view as root attaches the layout to it, so convertView is this view
        // and the lookups below search its children.
        convertView = LayoutInflater.from(getContext()).inflate(
                R.layout.interest_item, this);
        iconIv = (CacheImageView) convertView
                .findViewById(R.id.project_item_top_image_iv);
        iconRl = (RelativeLayout) convertView
                .findViewById(R.id.project_item_top_image_rl);
        titleTv = (TextView) convertView
                .findViewById(R.id.project_item_top_title_tv);
        areaTv = (TextView) convertView
                .findViewById(R.id.project_item_top_area_tv);
        xingjiTv = (TextView) convertView
                .findViewById(R.id.xingji_item);
        chengTv = (TextView) convertView
                .findViewById(R.id.chengxin_item);
        moneyTv = (TextView) convertView
                .findViewById(R.id.project_item_top_money_tv);
        productTv= (TextView) convertView.findViewById(R.id.project_item_top_product_tv);
    }

    private void init() {
        if (projectBean != null) {
            setVisibility(View.VISIBLE);

            // Only values starting with http are loaded; any other value leaves the image view
            // showing whatever it held before.
            if (!TextUtils.isEmpty(projectBean.getPic())
                    && projectBean.getPic().startsWith("http")) {
                String iconurl = projectBean.getPic();
                iconIv.load(iconurl);
            }

            if (!TextUtils.isEmpty(projectBean.getProvince())) {
                areaTv.setVisibility(View.VISIBLE);
                areaTv.setText(projectBean.getProvince());
            } else {
                areaTv.setVisibility(View.GONE);
            }

            // Replaces the sizes from the layout XML with the ones computed in findView, for both
            // the image and its frame.
            iconIv.getLayoutParams().width = iconWidth;
            iconIv.getLayoutParams().height = iconHeight;
            iconRl.getLayoutParams().width = iconWidth;
            iconRl.getLayoutParams().height = iconHeight;
            titleTv.setText(projectBean.getTitle() == null ? "" : projectBean
                    .getTitle());

            // Money text that already contains 万元 is shown as is, and any other text gets 元
            // appended, so 5 shows as 5元. A null or empty value leaves moneyTv unchanged.
            String price = projectBean.getMoney();
            if (price != null && !"".equals(price)) {
                try {
                    if (price.indexOf("万元") != -1) {
                        moneyTv.setText(price);
                    } else {
                        moneyTv.setText(price + "元");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(projectBean.getManagement_items())){
                productTv.setVisibility(View.VISIBLE);
                productTv.setText(projectBean.getManagement_items());
            }else{
                productTv.setVisibility(View.GONE);
            }
            // The badge shows only for the exact string 1; any other value, including null, hides
            // it.
            if(!TextUtils.isEmpty(projectBean.getIs_honesty())&&"1".equals(projectBean.getIs_honesty())){
                chengTv.setVisibility(View.VISIBLE);
            }else{
                chengTv.setVisibility(View.GONE);
            }
            // Only the visibility depends on this value; the view's text is not set here.
            if(!TextUtils.isEmpty(projectBean.getXingji())){
                xingjiTv.setVisibility(View.VISIBLE);
            }else{
                xingjiTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Rebinds the card at once, so the bean must be set after construction; calling it again
     * refills the same views.
     */
    public void setProjectBean(IntrestProjectEntity bean) {
        this.projectBean = bean;
        init();
    }
}
