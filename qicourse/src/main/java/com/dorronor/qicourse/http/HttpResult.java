package com.dorronor.qicourse.http;

/**
 * The envelope of every reply: resultCode "200" is success ("430" session expired, "443" name repeated),
 * resultMsg the server's message, resultInfo the data, totalCount the size of a paged list.
 */
public class HttpResult<T> {
    private String resultCode;
    private String resultMsg;
    private T resultInfo;
    private String totalCount;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public T getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(T resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
