/*
 * Callback contract that receives the position of a clicked item.
 */
package cn.mivatra.wireless.common.widget.convenientbanner.listener;

public interface OnItemClickListener {

    /**
     * 点击监听
     *
     * @param position item的position
     */
    public void onItemClick(int position);
}
