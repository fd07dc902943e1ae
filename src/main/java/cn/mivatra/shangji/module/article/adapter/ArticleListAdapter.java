/*
 * Turns a list of Article objects into image cards with a title overlay and a date label, and
 * opens an article's URL through an ActionServer web action when its card is tapped. Rows are
 * replaced or appended through addAll, which always ends with a full notifyDataSetChanged. The
 * card size is fixed once in the constructor from the screen width. onBindViewHolder shows the
 * date label only on the first row of each day, so each row's look depends on the row above it.
 */
package cn.mivatra.shangji.module.article.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.article.entity.Article;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleViewHolder> {

    private Context context;
    private List<Article> list;
    private int mWidth;
    private int mHeight;
    private List<Integer> pos = new ArrayList<>();
    private String lastDate;

    public ArticleListAdapter(Context context) {
        this.context = context;
        Fresco.initialize(context);
        list = new ArrayList<>();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
        // Card height is 48% of the screen width, truncated to an int. A 1080-pixel-wide screen
        // gives 1080 * 0.48 = 518.4, stored as 518.
        mHeight = (int) (mWidth * 0.48f);
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_article, null);

        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, final int position) {

        Article article = list.get(position);
        // The pubdate is split on single spaces, and split[0] is the date part. It is used both
        // for grouping and for getWeek, which expects yyyy-MM-dd. A pubdate without a space leaves
        // the whole string in split[0].
        String[] split = article.getPubdate().split("[ ]");
        // only a row whose date differs from the row above shows the date label
        if (position == 0 || !split[0].equals(list.get(position - 1).getPubdate().split("[ ]")[0])) {
            holder.mArticleItemTimeTv.setVisibility(View.VISIBLE);
        } else {
            holder.mArticleItemTimeTv.setVisibility(View.GONE);
        }
        // The title view is given the full card width and height, with a semi-transparent black
        // background behind its text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
        holder.mArticleItemTitleTv.setLayoutParams(params);
        holder.mArticleItemTitleTv.setBackgroundColor(Color.parseColor("#4c000000"));

        holder.mArticleItemTitleTv.setText(article.getTitle());
        holder.mArticleItemTimeTv.setText(split[0]+" "+getWeek(split[0]));
        holder.mArticleItemBgIv.load(article.getPic());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject data = new JSONObject();
                    // The article is read from the list at click time, using the position captured
                    // when this row was bound.
                    String url = list.get(position).getUrl();
                    data.put("url", url);
                    ActionServer.getInstance().doAction(context, "web", "startWeb", data.toString(), null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ActionServerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * With isAdd false, the rows, pos and lastDate are cleared before the new items are added.
     * With true, the items are appended to the existing rows.
     */
    public void addAll(Collection<? extends Article> cc, boolean isAdd) {
        if (!isAdd) {
            list.clear();
            pos.clear();
            lastDate = null;
        }
        list.addAll(cc);
        notifyDataSetChanged();
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.article_item_bg_iv)
        RectangleFrescoView mArticleItemBgIv;
        @Bind(R.id.article_item_title_tv)
        TextView mArticleItemTitleTv;
        @Bind(R.id.article_item_time_tv)
        TextView mArticleItemTimeTv;

        ArticleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Parses a yyyy-MM-dd string and maps Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7
     * for Saturday, to one character appended after a fixed prefix. If parsing fails, the Calendar
     * keeps the current time, so the current weekday is returned.
     */
    private String getWeek(String pTime) {

        String Week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }

        return "星期" + Week;
    }


}
