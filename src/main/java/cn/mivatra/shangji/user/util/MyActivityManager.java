/*
 * Keeps one shared stack of activities that callers push and pop as screens open and close, and
 * can finish every tracked activity at once.
 */
package cn.mivatra.shangji.user.util;

import android.app.Activity;

import java.util.Stack;

public class MyActivityManager {

    public static MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    private static MyActivityManager instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    private MyActivityManager() {

    }

    public void clearAllActivity() {
        activityStack.clear();
    }

    public void popActivity() {
        // Stack.pop throws EmptyStackException when nothing was pushed.
        activityStack.pop();
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }


    /**
     * Unlike clearAllActivity, which only drops references, this finishes each activity, newest
     * first, and leaves the stack empty.
     */
    public void popAllActivity() {
        while (!activityStack.empty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }
}
