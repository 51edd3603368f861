package com.melrara.android.provider;

/**
 * Contract with one method, onBack, that returns a boolean to its caller.
 */
public interface BackProvider {
    boolean onBack();
}
