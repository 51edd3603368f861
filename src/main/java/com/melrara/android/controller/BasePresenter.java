/*
 * Holds a presentation only between onCreateView and onDestroyView, and clears it afterwards so
 * the presenter lets go of the view.
 */
package com.melrara.android.controller;

public abstract class BasePresenter<T extends BasePresentation> {
    public T presentation;

    public void onCreateView(T presentation) {
        this.presentation = presentation;
    }

    public void onDestroyView() {
        this.presentation = null;
    }
}
