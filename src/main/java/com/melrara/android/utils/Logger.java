/*
 * Sends each message both to Timber, at the matching priority, and to the Crashlytics log as
 * "className: message". The throwable overload also prints the stack trace. report also records a
 * non-fatal exception, wrapping the message in a new Exception when no throwable is given so that
 * a record is always made.
 */
package com.melrara.android.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class Logger {
  public static void v(String className, String message) {
    Timber.v(className + ": " + message);
    FirebaseCrashlytics.getInstance().log(className + ": " + message);
  }

  public static void i(String className, String message) {
    Timber.i(className + ": " + message);
    FirebaseCrashlytics.getInstance().log(className + ": " + message);
  }

  public static void d(String className, String message) {
    Timber.d(className + ": " + message);
    FirebaseCrashlytics.getInstance().log(className + ": " + message);
  }

  public static void e(String className, String message) {
    Timber.e(className + ": " + message);
    FirebaseCrashlytics.getInstance().log(className + ": " + message);
  }

  public static void e(String className, String message, Throwable t) {
    e(className, message);

    if (t != null) {
      t.printStackTrace();
    }
  }

  public static void report(String className, String message, Throwable t) {
    e(className, message, t);

    if (t != null) {
      FirebaseCrashlytics.getInstance().recordException(t);
    } else {
      FirebaseCrashlytics.getInstance().recordException(new Exception(message));
    }
  }
}
