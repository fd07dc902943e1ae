package cn.mivatra.wireless.common.actionserver;

/**
 * ActionServer 执行 Action 后的结果，内容为 JSON 字符串
 *
 * @see ActionServer
 */
public class ActionServerResult {
    /**
     * Holds the JSON text of one action's result. It is null until setResultData is called.
     */
    private String mResultData;

    public ActionServerResult() {
    }

    public String getResultData() {
        return mResultData;
    }

    public void setResultData(String resultData) {
        mResultData = resultData;
    }
}
