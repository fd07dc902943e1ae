/*
 * Shows picked image files as thumbnails followed by one add tile, which disappears once mNums
 * images are held. Paths come in only through add. A thumbnail's delete icon removes its path and
 * redraws the list, and the add tile asks the presenter to show its popup window, passing mTag.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.store.presenter.PhotoPresenter;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter{
    private List<String> list;
    private Context context;
    /**
     * Maximum number of images; getCount compares the list size against it to decide whether the
     * add tile still appears.
     */
    private int mNums;
    /**
     * Handed back unchanged to the presenter on each add-tile click.
     */
    private int mTag;
    private PhotoPresenter mPresenter;
    public PhotoAdapter(Context context, int nums, int tag, PhotoPresenter presenter){
        this.context=context;
        this.list=new ArrayList<>();
        this.mNums=nums;
        this.mTag=tag;
        this.mPresenter=presenter;
    }
    /**
     * Appends the path and redraws; when this makes the size equal mNums, the add tile drops out
     * on the next layout.
     */
    public void add(String path){
        list.add(path);
        notifyDataSetChanged();
    }
    //已选图片张数
    public int getPhotoCount(){
        return list.size();
    }
    @Override
    public int getCount() {
        // One slot per image plus the add tile; with mNums = 3, sizes 0, 2 and 3 give 1, 3 and 3
        // rows, the last because a full list drops the tile.
        if(list.size()==0){
            return 1;
        }else if(list.size()==mNums){
            return  mNums;
        }else{
            return list.size()+1;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Positions below list.size() are thumbnails; the one extra position after them is the add
        // tile. A fresh view is inflated on every call and the passed-in view is not reused.
        if (list.size()!=0&&position<list.size()){
            View v = LayoutInflater.from(context).inflate(R.layout.store_photo_add,null);
            RectangleFrescoView img = (RectangleFrescoView) v.findViewById(R.id.pic);
            img.setRidus(5);
            img.loadFileImage(list.get(position));
            ImageView delete = (ImageView) v.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position was captured when this row was built; notifyDataSetChanged rebuilds
                    // every row, so the remaining rows get listeners with their new positions.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
            return v;
        }else{
            View v = LayoutInflater.from(context).inflate(R.layout.view_pic_add_btn, null);
            ImageView img= (ImageView) v.findViewById(R.id.pics);
            img.setImageResource(R.mipmap.store_photo_add_btn);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.showPopwindow(mTag);
                }
            });
            return v;
        }
    }
}
