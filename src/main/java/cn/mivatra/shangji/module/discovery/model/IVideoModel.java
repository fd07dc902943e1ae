package cn.mivatra.shangji.module.discovery.model;

import cn.mivatra.shangji.module.discovery.entity.Video;

import java.util.List;

/**
 * Data source for video lists, paged and filtered by type.
 */
public interface IVideoModel {
    /**
     * 获取视频信息
     * @param type 请求的视频类型
     * @param page 请求视频的页数
     */
    List<Video> getVideoInfo(int type, int page);


}
