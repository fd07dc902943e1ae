/*
 * Factory contract whose createHolder supplies a holder of the given type.
 */
package cn.mivatra.wireless.common.widget.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    /**
     * 创建ViewHolder
     *
     * @return
     */
    public Holder createHolder();
}
