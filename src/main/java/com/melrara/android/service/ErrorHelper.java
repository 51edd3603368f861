/*
 * Turns a Retrofit response's error body into a ServerError with the app's shared Moshi, either
 * whole or as just its message; any failure, such as a missing body or unparsable JSON, yields
 * null.
 */
package com.melrara.android.service;

import androidx.annotation.Nullable;

import com.melrara.android.model.ServerError;

import retrofit2.Response;

public final class ErrorHelper {
    private ErrorHelper() {
        throw new AssertionError();
    }

    @Nullable
    public static String getErrorMessage(Response response) {
        try {
            // string() consumes the body, so calling both helpers on one response leaves the
            // second returning null.
            String errorString = response.errorBody().string();
            ServerError error = ApiManager.INSTANCE.getDefaultMoshi()
                    .adapter(ServerError.class)
                    .fromJson(errorString);

            return error.getError();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Nullable
    public static ServerError getServerError(Response response) {
        try {
            String errorString = response.errorBody().string();
            return ApiManager.INSTANCE.getDefaultMoshi()
                    .adapter(ServerError.class)
                    .fromJson(errorString);
        } catch (Exception ignored) {
            return null;
        }
    }
}
