/*
 * Builds the response envelope returned by the API: a result code, a description and an optional
 * payload of any type. The static factories take code and description from CommonResultEnum
 * entries or as plain strings. Only the three-argument and enum-plus-result forms set the payload.
 * Success uses SUCCESS, parameter errors use the PARAM_EXCEPTION code, and other errors use the
 * UNKNOWN_EXCEPTION code. Where a caller message is passed, it replaces the enum text.
 */
package com.fenletra.common.api.response;

import com.fenletra.common.api.enums.CommonResultEnum;

import java.io.Serializable;

public class CommonResponse<T> implements Serializable {

    private T result;
    private String resultCode;
    private String resultDesc;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Leaves result null; use the one-argument form to carry a payload.
     */
    public static CommonResponse buildSuccessResp() {
        return buildResp(CommonResultEnum.SUCCESS.getCode(), CommonResultEnum.SUCCESS.getDesc());
    }

    /**
     * The payload is stored as Object in a raw CommonResponse, so assigning the result to a typed
     * CommonResponse compiles with an unchecked warning, and the payload type is never checked.
     */
    public static CommonResponse buildSuccessResp(Object result) {
        return buildResp(CommonResultEnum.SUCCESS.getCode(), CommonResultEnum.SUCCESS.getDesc(), result);
    }

    public static CommonResponse buildResp(String resultCode, String resultDesc) {
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setResultCode(resultCode);
        commonResponse.setResultDesc(resultDesc);
        return commonResponse;
    }

    public static CommonResponse buildErrorResp() {
        return buildResp(CommonResultEnum.UNKNOWN_EXCEPTION);
    }

    /**
     * The description becomes e.toString(): the exception class name, followed by its message when
     * there is one, e.g. "java.lang.IllegalStateException: boom". A null e throws
     * NullPointerException here.
     */
    public static CommonResponse buildErrorResp(Throwable e) {
        return buildResp(CommonResultEnum.UNKNOWN_EXCEPTION.getCode(), e.toString());
    }

    public static CommonResponse buildParamErrorResp(String message){
        return buildResp(CommonResultEnum.PARAM_EXCEPTION.getCode(), message);
    }

    /**
     * Same code as buildErrorResp(), but the caller's text takes the place of the enum
     * description.
     */
    public static CommonResponse buildErrorResp(String message){
        return buildResp(CommonResultEnum.UNKNOWN_EXCEPTION.getCode(), message);
    }

    public static CommonResponse buildResp(String resultCode, String resultDesc, Object result) {
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setResultCode(resultCode);
        commonResponse.setResultDesc(resultDesc);
        commonResponse.setResult(result);
        return commonResponse;
    }

    public static CommonResponse buildResp(CommonResultEnum commonResultEnum) {
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setResultCode(commonResultEnum.getCode());
        commonResponse.setResultDesc(commonResultEnum.getDesc());
        return commonResponse;
    }

    public static CommonResponse buildResp(CommonResultEnum commonResultEnum, Object result) {
        CommonResponse commonResponse = new CommonResponse();
        commonResponse.setResultCode(commonResultEnum.getCode());
        commonResponse.setResultDesc(commonResultEnum.getDesc());
        commonResponse.setResult(result);
        return commonResponse;
    }

    /**
     * The payload prints through its own toString, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "CommonResponse{" +
                "result=" + result +
                ", resultCode='" + resultCode + '\'' +
                ", resultDesc='" + resultDesc + '\'' +
                '}';
    }
}
