package com.melrara.android.provider;

/**
 * Contract with one method reporting, as a boolean, whether navigation should show.
 */
public interface NavStateProvider {
    boolean showNavigation();
}
