package cn.mivatra.wireless.filelib.listener;

/**
 * 接收进度接口定义
 */
public interface ProgressListener {
    /**
     * @param progress 当前进度
     * @param max 总量
     * @param isFinished 是否接收结束
     */
    public void onProgress(final long progress, final long max, final boolean isFinished);
}
