/*
 * Unchecked exception whose message names the interface that a parent Activity must implement.
 */
package com.melrara.android.controller;

public class BadParentException extends IllegalStateException {

    public BadParentException(Class parent) {
        super("Parent Activity must implement " + parent.getSimpleName());
    }
}
