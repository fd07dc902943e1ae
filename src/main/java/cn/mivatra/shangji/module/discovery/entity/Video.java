/*
 * Data holder for one discovery-page video: a title, a description, a cover image, a video
 * address, a play count and a duration. The play count and the duration are kept as Strings, so no
 * number parsing or formatting happens here.
 */
package cn.mivatra.shangji.module.discovery.entity;

/**
 * 发现页视频
 */
public class Video {

    private String title;
    private String description;
    private String pic;
    private String video_url;
    /** 播放次数 */
    private String play_times;
    /** 视频时长 */
    private String video_length;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    @Override
    public String toString() {
        // Prints only the title and the video address. The description, image, play count and
        // duration are left out.
        return "Video{title='" + title + "', video_url='" + video_url + "'}";
    }
}
