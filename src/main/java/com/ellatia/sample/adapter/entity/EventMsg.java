/*
 * Generic wrapper for a message made of an index code, a text and a typed payload, which Gson
 * reads and writes through the annotated fields. Each setter returns the same object so that calls
 * can be chained.
 */
package com.ellatia.sample.adapter.entity;

import com.google.gson.annotations.SerializedName;
import com.xuexiang.xhttp2.utils.ApiUtils;

public class EventMsg<T> {

    public static final String INDEX = "Index";
    public static final String MSG = "Msg";
    public static final String DATA = "Data";

    /**
     * Gson writes the capitalised names and also accepts the lower-case forms when reading.
     */
    @SerializedName(value = INDEX, alternate = "index")
    private int Index;
    @SerializedName(value = MSG, alternate = "msg")
    private String Msg;
    @SerializedName(value = DATA, alternate = "data")
    private T Data;

    public int getIndex() {
        return Index;
    }

    public EventMsg setIndex(int code) {
        Index = code;
        return this;
    }

    public String getMsg() {
        return Msg;
    }

    public EventMsg setMsg(String msg) {
        Msg = msg;
        return this;
    }

    public EventMsg setData(T data) {
        Data = data;
        return this;
    }

    public T getData() {
        return Data;
    }

    /**
     * 判断服务器接口返回提示是否成功
     *
     * @return 是否成功
     */
    public boolean isSuccess() {
        // A message counts as successful only when its index equals the value that ApiUtils
        // reports as the success code.
        return getIndex() == ApiUtils.getSuccessCode();
    }

    @Override
    public String toString() {
        // The text labels the index as Code and the whole object as ApiResult.
        return "ApiResult{" +
                "Code='" + Index + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Data=" + Data +
                '}';
    }
}
