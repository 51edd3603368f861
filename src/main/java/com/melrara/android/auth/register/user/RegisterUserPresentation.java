/*
 * Defines the view operations the registration presenter calls: progress and title, show and hide
 * pairs for each field's error, the birthday text and date picker, and a general error message
 * that may be null.
 */
package com.melrara.android.auth.register.user;

import com.melrara.android.controller.BasePresentation;

import javax.annotation.Nullable;

interface RegisterUserPresentation extends BasePresentation {

    void showProgress(boolean show);

    void showTitle(CharSequence title);

    void showInvalidNameError();

    void hideInvalidNameError();

    void showInvalidLastNameError();

    void hideInvalidLastNameError();

    void showInvalidEmailError();

    void hideInvalidEmailError();

    void showEmptyPasswordError();

    void showInvalidPasswordError();

    void hideInvalidPasswordError();

    void showInvalidBirthdayError();

    void hideInvalidBirthdayError();

    void hideKeyboardOnRegistration();

    void showBirthday(String birthday);

    /**
     * The month is zero-based, since the presenter subtracts one from the stored month before
     * calling.
     */
    void showDateDialog(int year, int month, int day);

    void showError(@Nullable String msg);
}
