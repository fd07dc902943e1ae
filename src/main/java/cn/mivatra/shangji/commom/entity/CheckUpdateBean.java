/*
 * Carries the result of a version check: the update notes, download path, version number and
 * version code. The notes arrive as one string, and setContent also turns that string into a list
 * of lines in contents. Implements Serializable so the bean can be passed between components.
 */
package cn.mivatra.shangji.commom.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 检查更新使用的JavaBean
 */
public class CheckUpdateBean implements Serializable {
    /**
     * Fixed serial id, so serialized copies stay readable as long as this value and the field
     * layout are unchanged.
     */
    private static final long serialVersionUID = 2014070114020000L;
    private String content;//版本更新内容
    private List<String> contents;
    private String downLoadUrl;//下载路径
    private String versionNo;//版本号
    private String verCode;

    public String getContent() {
        return content;
    }

    /**
     * Setting content also parses it as a fastjson array of strings into contents. For example,
     * ["fix A","fix B"] gives a two-item list, and text that is not a JSON array makes the parse
     * fail.
     */
    public void setContent(String content) {
        this.content = content;
        contents = JSON.parseArray(content, String.class);
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public List<String> getContents() {
        return contents;
    }

    /**
     * Replaces the list only; content is left as it was, so the two fields can then disagree.
     */
    public void setContents(List<String> contents) {
        this.contents = contents;
    }

}
