package com.melrara.android.provider;

import com.melrara.android.model.User;

import io.reactivex.rxjava3.core.Single;

/**
 * Contract that fetches the user as an RxJava Single, accepts updates and returns the current
 * user.
 */
public interface UserProvider {
    Single<User> fetchUser();
    void onUserUpdated(User updatedUser);
    User getCurrentUser();
}
