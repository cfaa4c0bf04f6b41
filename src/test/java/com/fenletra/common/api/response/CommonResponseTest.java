/*
 * Unit test of CommonResponse's static builders: one helper checks each result's code, description
 * and payload against CommonResultEnum.
 */
package com.fenletra.common.api.response;

import static org.assertj.core.api.Assertions.assertThat;

import com.fenletra.common.api.enums.CommonResultEnum;

import org.junit.Test;

public class CommonResponseTest {

    @Test
    public void buildersFillCodeDescriptionAndPayload() {
        // The no-argument success form leaves the payload null.
        assertResp(CommonResponse.buildSuccessResp(), CommonResultEnum.SUCCESS.getCode(), CommonResultEnum.SUCCESS.getDesc(), null);
        assertResp(CommonResponse.buildSuccessResp("payload"), CommonResultEnum.SUCCESS.getCode(), CommonResultEnum.SUCCESS.getDesc(), "payload");
        // The exception form uses the unknown code and the exception's toString, class name then
        // message, as the description.
        assertResp(CommonResponse.buildErrorResp(new IllegalStateException("boom")),
                CommonResultEnum.UNKNOWN_EXCEPTION.getCode(), "java.lang.IllegalStateException: boom", null);
        // The string forms put the given text in place of the enum description, with the
        // parameter-error code here and the unknown code on the next line.
        assertResp(CommonResponse.buildParamErrorResp("bad id"), CommonResultEnum.PARAM_EXCEPTION.getCode(), "bad id", null);
        assertResp(CommonResponse.buildErrorResp("failed"), CommonResultEnum.UNKNOWN_EXCEPTION.getCode(), "failed", null);
        // buildResp copies both code and description from the given constant.
        assertResp(CommonResponse.buildResp(CommonResultEnum.PARAM_EXCEPTION),
                CommonResultEnum.PARAM_EXCEPTION.getCode(), CommonResultEnum.PARAM_EXCEPTION.getDesc(), null);
    }

    private static void assertResp(CommonResponse response, String code, String desc, Object result) {
        assertThat(response.getResultCode()).isEqualTo(code);
        assertThat(response.getResultDesc()).isEqualTo(desc);
        assertThat(response.getResult()).isEqualTo(result);
    }
}
