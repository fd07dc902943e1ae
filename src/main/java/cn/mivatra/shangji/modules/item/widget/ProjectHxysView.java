/*
 * Shows a project's advantage text as HTML and can host a ProjectInterestView below it. Callers
 * must pass the interest view through setPIview before setInfo, because setInfo looks up the child
 * views and reads both entity and interestview right away. The intrestProjects list is stored but
 * not read here.
 */
package cn.mivatra.shangji.modules.item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.modules.item.project.entity.DetailEntity;
import cn.mivatra.shangji.modules.item.project.entity.IntrestProjectEntity;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ProjectHxysView extends LinearLayout{
    List<IntrestProjectEntity> intrestProjects;
    private DetailEntity entity;
    private View mView;
    private HtmlTextView project_dt_hxys;
    ProjectInterestView interestview;
    private LinearLayout project_dt_hxys_ll;
    private LinearLayout project_interest_container_ll;
    public ProjectHxysView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        findView();
    }

    public ProjectHxysView(Context context, AttributeSet attrs){
        super(context, attrs);
        findView();
    }
    public ProjectHxysView(Context context) {
        super(context);
        findView();
    }

    private void findView() {
        mView= LayoutInflater.from(getContext()).inflate(
                R.layout.layout_dt_hxys, this);/** 生成layout */
        // 0 is the value of View.VISIBLE.
        setVisibility(0);

    }
    public void init(){

        initview();
        initinfo();
    };

    /**
     * 对页面设置数据
     * @param entity
     */
    public void setInfo(DetailEntity entity,List<IntrestProjectEntity> intrestProjects) {
        // entity must not be null, since initinfo calls its getters without a check.
        this.entity=entity;
        this.intrestProjects=intrestProjects;
        init();
    }
    //设置推荐的项目view
    public void setPIview(ProjectInterestView interestview){
        this.interestview=interestview;
    }

    private void initview() {
        project_dt_hxys_ll=(LinearLayout) mView.findViewById(R.id.project_dt_hxys_ll);
        project_dt_hxys = (HtmlTextView) mView.findViewById(R.id.project_dt_hxys);
        project_interest_container_ll = (LinearLayout) mView.findViewById(R.id.project_interest_container_ll);
    }
    private void initinfo() {


        // Both the check and the HTML use the trimmed text, so a value of only whitespace hides
        // the block. Four spaces are put in front before rendering, and images in the HTML are
        // fetched through RemoteImageGetter.
        if(entity.getAdvantage()!=null&&!"".equals(entity.getAdvantage().trim())){
            project_dt_hxys.setHtmlFromString("    "+entity.getAdvantage().trim(), new HtmlTextView.RemoteImageGetter());
            project_dt_hxys_ll.setVisibility(View.VISIBLE);
        }else{
            project_dt_hxys_ll.setVisibility(View.GONE);

        }
        // An Android view can have only one parent, so the same ProjectInterestView cannot be
        // added here while it is still attached to another container. removeAllViews clears only
        // this container, which keeps a repeated setInfo from adding it twice.
        if(interestview!=null){
            project_interest_container_ll.removeAllViews();
            project_interest_container_ll.addView(interestview);
            project_interest_container_ll.setVisibility(View.VISIBLE);
        }else{
            project_interest_container_ll.setVisibility(View.GONE);
        }
    }

}
