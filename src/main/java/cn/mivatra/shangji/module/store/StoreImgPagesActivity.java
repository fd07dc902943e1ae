/*
 * Shows a list of image strings as square, swipeable pages in a ConvenientBanner. The list comes
 * from the launching Intent's "pics" extra. onCreate binds the banner and reads the list, and
 * calls showBanner only when the list is non-empty. showBanner sets the page indicators and passes
 * the list to the banner with a creator of LocalImageHolderView. Each holder builds one square
 * Fresco view and loads its page's string into it.
 */
package cn.mivatra.shangji.module.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class StoreImgPagesActivity extends Activity {

    private ArrayList<String> pics;
    @Bind(R.id.store_img_pages)
    ConvenientBanner mPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_img_pages);
        // Must follow setContentView, because binding looks the banner up in the inflated layout;
        // mPages is null until this runs.
        ButterKnife.bind(this);
        mPages.setRatio(1f);

        Intent intent = getIntent();
        pics = intent.getExtras().getStringArrayList("pics");
        // With a null or empty list the banner is never set up and keeps whatever visibility the
        // layout gave it.
        if (null != pics && pics.size() > 0) {
            showBanner(pics);
        } else {
            List<String> images = new ArrayList<>();
        }
    }

    public void showBanner(List<String> netImages) {
        mPages.setVisibility(View.VISIBLE);

        mPages.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        mPages.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, netImages);
    }

    /**
     * Keeps the view made in createView so UpdateUI can load into it; createView must run first,
     * or imageView is still null.
     */
    private static class LocalImageHolderView implements Holder<String> {
        private RectangleFrescoView imageView;

        @Override
        public View createView(Context context) {
            imageView = new RectangleFrescoView(context);
            imageView.setRatio(1f);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageView.load(data);
        }
    }
}
