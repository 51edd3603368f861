/*
 * Screen callbacks a web page presenter drives: show pages, report updates, toggle errors,
 * navigate back.
 */
package com.melrara.android.web;

import com.melrara.android.controller.BasePresentation;

public interface WebPresentation extends BasePresentation {

    void showPage(String url);

    void onPageUpdated();

    void showError(boolean errorVisible);

    void setTransparentBackground();

    void goBack();
}
