package cn.mivatra.shangji.module.store.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

public class ClaimPresenterImpl extends ClaimPresenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }

    /**
     * 验证是否输入有效: 门头照、地理位置照、承诺书、身份证照各至少一张, 手机号码有效
     *
     * @param homeCount    门头照张数
     * @param landCount    地理位置照张数
     * @param promiseCount 承诺书张数
     * @param idCount      身份证照张数
     * @param phone        联系电话
     * @return 是否可以提交
     */
    @Override
    public boolean check(int homeCount, int landCount, int promiseCount, int idCount, String phone) {
        // Every count must be above zero, so a missing picture of any of the four kinds blocks
        // submission even with a valid phone.
        return homeCount > 0 && landCount > 0 && promiseCount > 0 && idCount > 0
                && StringFormatUtil.checkPhoneNumber(phone);
    }
}
