/*
 * Lists the result code and description pairs a response can carry: success, parameter error and
 * unknown error, each a four-digit string code with its text.
 */
package com.fenletra.common.api.enums;

/**
 * Result codes and descriptions of the CommonResponse envelope.
 */
public enum CommonResultEnum {

    SUCCESS("0000", "成功"),
    PARAM_EXCEPTION("1001", "参数异常"),
    UNKNOWN_EXCEPTION("9999", "未知异常");

    private final String code;
    private final String desc;

    CommonResultEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
