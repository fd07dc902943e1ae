/*
 * Runs work off the calling thread on one shared pool.
 */
package cn.mivatra.wireless.common.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务管理，耗时操作（网络请求、数据库等）放到线程池中执行
 */
public class AsyncManager {
    /**
     * A cached pool reuses idle threads and starts new ones without limit, so submitted tasks run
     * concurrently in no set order.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
