/*
 * Validates a registration form and sends it to the server, reporting each outcome to the view.
 * onNextClick checks fields in a fixed order and stops at the first failure, then posts an
 * AuthRequest asynchronously. Success hands the returned user to the auth provider, and failure
 * shows an error. The birthdate field is shared state: onDateSet writes it, onDateOfBirthClick
 * seeds the picker from it and onNextClick formats it into the request.
 */
package com.melrara.android.auth.register.user;

import android.util.Patterns;

import com.melrara.android.auth.AuthProvider;
import com.melrara.android.auth.AuthUtilHelper;
import com.melrara.android.controller.BasePresenter;
import com.melrara.android.model.User;
import com.melrara.android.model.registration.AuthenticationScreen;
import com.melrara.android.model.request.AuthRequest;
import com.melrara.android.service.ApiManager;
import com.melrara.android.service.ErrorHelper;
import com.melrara.android.utils.Logger;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for registering user with email and password.
 */
class RegisterUserPresenter extends BasePresenter<RegisterUserPresentation> {

    private static final String TAG = "RegisterEmailPresenter";

    private static final int PASSWORD_MIN_LENGTH = 8;
    private static final String DATE_TIME_FORMAT_UI = "MMMM dd, yyyy";

    private final AuthenticationScreen registrationScreen;
    private final AuthProvider authProvider;

    /**
     * Starts 30 years before the current time, so the first picker opens there; this value is sent
     * as the birthday unless onDateSet replaces it.
     */
    private DateTime birthdate = new DateTime().minusYears(30);

    RegisterUserPresenter(AuthenticationScreen registrationScreen, AuthProvider authProvider) {
        this.registrationScreen = registrationScreen;
        this.authProvider = authProvider;
    }

    @Override
    public void onCreateView(RegisterUserPresentation presentation) {
        super.onCreateView(presentation);

        if (registrationScreen != null) {
            this.presentation.showTitle(registrationScreen.getTitle());
        }
    }

    /**
     * Each passing check hides its own error before the next runs, so a corrected earlier field
     * clears its error while later fields keep theirs until reached.
     */
    void onNextClick(String name, String lastName, String email,
                     String password, String birthDate) {
        if (name.isEmpty()) {
            presentation.showInvalidNameError();
            return;
        }

        presentation.hideInvalidNameError();

        if (lastName.isEmpty()) {
            presentation.showInvalidLastNameError();
            return;
        }

        presentation.hideInvalidLastNameError();

        // Uses the platform email pattern; an empty address gets the same error.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            presentation.showInvalidEmailError();
            return;
        }

        presentation.hideInvalidEmailError();

        if (password.isEmpty()) {
            presentation.showEmptyPasswordError();
            return;
        }

        // When the helper rejects the password, this shows the password error and returns.
        if (!new AuthUtilHelper().isPasswordLengthValid(password)) {
            presentation.showInvalidPasswordError();
            return;
        }

        presentation.hideInvalidPasswordError();

        // The birthDate text is only checked for emptiness; the date in the request comes from the
        // birthdate field.
        if (birthDate.isEmpty()) {
            presentation.showInvalidBirthdayError();
            return;
        }

        presentation.hideInvalidBirthdayError();
        presentation.showProgress(true);

        // Formats the date as year-month-day for the request, e.g. 1990-03-07, unlike the long
        // form shown on screen.
        String birthday = DateTimeFormat.forPattern("yyyy-MM-dd").print(birthdate);

        AuthRequest registerRequest = new AuthRequest.Builder()
                .birthday(birthday)
                .firstName(name)
                .lastName(lastName)
                .email(email)
                .password(password)
                .build();
        // Progress stays on until one of the callbacks turns it off; both paths check presentation
        // for null before using it, and on success the user still reaches the auth provider.
        ApiManager.INSTANCE.getService().register(registerRequest).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    if (presentation != null) {
                        presentation.hideKeyboardOnRegistration();
                    }
                    onRegisterSuccess(response.body());
                } else {
                    // Non-successful responses get a message from the error helper, while network
                    // failures below use a fixed message.
                    onRegisterFail(ErrorHelper.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Logger.e(TAG, "registration failed " + t.getMessage());
                onRegisterFail("Registration failed");
            }
        });
    }

    private void onRegisterSuccess(User user) {
        if (this.presentation != null) {
            this.presentation.showProgress(false);
        }
        this.authProvider.onCreateAccountSuccess(user);
    }

    private void onRegisterFail(String msg) {
        if (this.presentation != null) {
            this.presentation.showProgress(false);
            this.presentation.showError(msg);
        }
    }

    void onDateSet(int year, int month, int day) {
        // The picker month is zero-based and Joda's is one-based, so 0 becomes January; the time
        // is set to midnight.
        birthdate = new DateTime(year, month + 1, day, 0, 0);

        String birthdateUi = DateTimeFormat.forPattern(DATE_TIME_FORMAT_UI).print(birthdate);
        presentation.showBirthday(birthdateUi);
    }

    void onDateOfBirthClick() {
        presentation.hideInvalidBirthdayError();
        // Converts back to the picker's zero-based month, e.g. March becomes 2.
        presentation.showDateDialog(birthdate.getYear(), birthdate.getMonthOfYear() - 1, birthdate.getDayOfMonth());
    }

    void onPasswordFocusChange(boolean hasFocus, String password) {
        // Runs only when the field loses focus, and checks the length against the minimum of 8
        // defined here.
        if (!hasFocus && password.length() < PASSWORD_MIN_LENGTH) {
            presentation.showInvalidPasswordError();
        }
    }

    void onEmailFocusChange(boolean hasFocus, String email) {
        // Empty input also fails the pattern, so leaving the field blank shows the error.
        if (!hasFocus && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            presentation.showInvalidEmailError();
        }
    }
}
