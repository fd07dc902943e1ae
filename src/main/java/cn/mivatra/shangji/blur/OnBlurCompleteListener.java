/*
 * Callback with a single method, called when a blur finishes.
 */
package cn.mivatra.shangji.blur;

public interface OnBlurCompleteListener {

    public void onBlurComplete();
}
