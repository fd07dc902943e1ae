/*
 * Shows introductory pages in a ViewPager, one page per entry in the guide title array, each with
 * its matching description. An enter button appears on the last page and simply finishes the
 * activity. onCreate must set the layout and bind the views before initViews, because initViews
 * uses the bound pager and button. All pages are inflated up front and kept in mPages; the adapter
 * only attaches and detaches them.
 */
package cn.mivatra.shangji.module.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页，第一次启动时显示在首页之上，看完回到首页
 */
public class GuideActivity extends App28BaseActivity {
    @Bind(R.id.guide_content_vp)
    ViewPager mContentVp;
    @Bind(R.id.guide_enter_btn)
    Button mEnterBtn;

    private List<View> mPages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding needs the content view to be in place already. It runs before initViews so that
        // mContentVp and mEnterBtn are not null there.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        String[] titles = getResources().getStringArray(R.array.guide_titles);
        String[] descs = getResources().getStringArray(R.array.guide_descs);
        // The loop runs over titles, so the description array must be at least as long or descs[i]
        // throws.
        for (int i = 0; i < titles.length; i++) {
            // Inflated with the pager as parent so it gets layout params, but it is not attached;
            // instantiateItem attaches it.
            View page = LayoutInflater.from(this).inflate(R.layout.item_guide, mContentVp, false);
            ((TextView) page.findViewById(R.id.guide_title_tv)).setText(titles[i]);
            ((TextView) page.findViewById(R.id.guide_desc_tv)).setText(descs[i]);
            mPages.add(page);
        }
        mContentVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Returns the page itself as the key, which is why isViewFromObject compares by
            // identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the button's starting
        // visibility comes from the layout.
        mContentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //最后一页显示进入按钮
                mEnterBtn.setVisibility(position == mPages.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        mEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing closes the guide and leaves whatever screen is beneath it.
                finish();
            }
        });
    }
}
