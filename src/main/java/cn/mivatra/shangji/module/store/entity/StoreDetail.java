/*
 * Adds the detail-only fields to Store: the gallery and claim image lists, the collected flag and
 * the share link. Both lists start empty rather than null.
 */
package cn.mivatra.shangji.module.store.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺详情 (V3/Store/Detail 返回的 data)
 */
public class StoreDetail extends Store {
    private List<String> gallery = new ArrayList<>();//商铺图片
    private List<String> img_claim = new ArrayList<>();//认领审核图片
    private boolean isCollected;//是否已收藏
    private String wap_url;//分享链接

    public List<String> getGallery() {
        return gallery;
    }

    public List<String> getImg_claim() {
        return img_claim;
    }

    public boolean isIsCollected() {
        return isCollected;
    }

    public String getWap_url() {
        return wap_url;
    }
}
