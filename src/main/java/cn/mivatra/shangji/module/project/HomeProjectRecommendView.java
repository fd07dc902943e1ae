/*
 * Builds one recommended-project row for the home screen from a HomeRecommendProjectBean. The
 * constructor stores the bean, then inflates and binds the layout. It fills in the name, money and
 * logo, and makes the whole row open ProjectDetailActivity for that project. Callers show or hide
 * the bottom divider through setLineVisibility.
 */
package cn.mivatra.shangji.module.project;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.project.entity.HomeRecommendProjectBean;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页推荐列表项
 */
public class HomeProjectRecommendView extends RelativeLayout {

    /**
     * baseView
     */
    private View mBaseView;
    /**
     * 标题
     */
    @Bind(R.id.vhpr_project_name_tv)
    TextView mTitleTv;
    /**
     * 金额
     */
    @Bind(R.id.vhpr_project_money_tv)
    TextView mMoneyTv;
    /**
     * logo
     */
    @Bind(R.id.vhpr_project_logo_iv)
    SimpleDraweeView mLogoIv;
    /**
     * 底线
     */
    @Bind(R.id.vhpr_line)
    View mLineView;
    private HomeRecommendProjectBean mHomeRecommendProjectBean;

    public HomeProjectRecommendView(Context context, HomeRecommendProjectBean homeRecommendProjectBean) {
        super(context);
        // The bean must be stored before initViews, which reads its fields right away.
        mHomeRecommendProjectBean = homeRecommendProjectBean;
        initViews();
    }

    private void initViews() {
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_project_recommend, this);
        ButterKnife.bind(this, mBaseView);
        mTitleTv.setText(mHomeRecommendProjectBean.title);
        mMoneyTv.setText(mHomeRecommendProjectBean.money);
        // The logo is loaded by Fresco's SimpleDraweeView from the parsed pic address.
        mLogoIv.setImageURI(Uri.parse(mHomeRecommendProjectBean.pic));
        mBaseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                // The detail screen receives the project id under the key project_id.
                intent.putExtra("project_id",mHomeRecommendProjectBean.project_id);
                getContext().startActivity(intent);
            }
        });
    }

    public void setLineVisibility(int visibility){
        // Takes a View visibility constant such as VISIBLE or GONE and applies it only to the
        // divider.
        mLineView.setVisibility(visibility);
    }
}
