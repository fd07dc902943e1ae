package cn.mivatra.shangji.module.store.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.store.view.IClaimView;

/**
 * Base for the claim screen. Both hooks are empty defaults, so check returns false until a
 * subclass overrides it.
 */
public abstract class ClaimPresenter extends ABasePresenter<IClaimView> {

    /**
     * 提交数据
     */
    public void doUpoad() {

    }

    /**
     * 验证是否输入有效
     *
     * @param str_id
     * @param pic_size_00
     * @param pic_size_zh
     * @param pic_size_sfz
     * @param yjRate
     * @return
     */
    public boolean check(int str_id, int pic_size_00, int pic_size_zh, int pic_size_sfz, String yjRate) {
        return false;
    }
}
