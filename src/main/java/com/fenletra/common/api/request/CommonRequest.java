/*
 * Base request carrying an initiationID; bean validation rejects it when null, empty or only
 * whitespace, using the message given on the field.
 */
package com.fenletra.common.api.request;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;

public class CommonRequest implements Serializable {

    @NotBlank(message = "initiationID不能为空")
    private String initiationID;

    public String getInitiationID() {
        return initiationID;
    }

    public void setInitiationID(String initiationID) {
        this.initiationID = initiationID;
    }

}
