/*
 * A generic server reply made of a success flag and a message. success reads false and message
 * null when not set.
 */
package com.melrara.android.model.result;

import java.io.Serializable;

public class ServerResult implements Serializable {

    private static final long serialVersionUID = 2753834733489789057L;

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
