/*
 * Contract for a refresh header or footer driven through states and informed of pull scale.
 */
package cn.mivatra.wireless.common.widget.pullrefreshview;

public interface ILoadingLayout {

    enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
        LOADING, NO_MORE_DATA
    }

    void setState(State state);

    void onPull(float scale);

    State getState();

    int getContentSize();
}
