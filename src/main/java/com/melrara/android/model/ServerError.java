/*
 * Holds a server error message and an optional barrier flag. With no setters, both stay null
 * unless set reflectively.
 */
package com.melrara.android.model;

import java.io.Serializable;

public class ServerError implements Serializable {

    private static final long serialVersionUID = -8666765824563570913L;

    private String error;
    private Boolean barrier;

    public String getError() {
        return error;
    }

    public Boolean getBarrier() {
        return barrier;
    }

}
