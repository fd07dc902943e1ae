/*
 * Single-method contract for filling an ImageView from an identifier string.
 */
package cn.mivatra.shangji.modules.item;

import android.widget.ImageView;

public interface ImageViewInterface {
	
	public void loadImage(ImageView imageView , String foremanId);
}
