/*
 * Gates dashboard features behind Android runtime permissions and routes each outcome back to
 * DashboardActivity. Every entry point checks the current grant first. It then runs the feature,
 * shows a snackbar when the system will no longer prompt, or opens a primer or the system dialog
 * through a PermissionRequest. PreferencesManager flags, set here after a denial that still allows
 * a rationale, tell a first request apart from a blocked one. System dialogs carry one of five
 * request codes, and onRequestPermissionsResult must be called from the activity's own callback
 * for those codes to reach their handlers.
 */
package com.melrara.android.dashboard;

import androidx.core.app.ActivityCompat;

import com.melrara.android.analytics.PermissionAnalytics;
import com.melrara.android.app.domain.PreferencesManager;

import java.lang.ref.WeakReference;

final class DashboardActivityPermissionsDispatcher {

  /**
   * Each code must stay distinct, because onRequestPermissionsResult picks its branch by code
   * alone.
   */
  private static final int REQUEST_SYNC_CALENDAR = 1;
  private static final int REQUEST_LOCATION = 2;
  private static final int REQUEST_CHANGE_CALENDAR = 3;
  private static final int REQUEST_RECORD_AUDIO = 4;
  private static final int REQUEST_GOOGLE_FIT = 5;
  /**
   * The sync and change calendar lists are identical, so a grant for one also passes the check for
   * the other.
   */
  private static final String[] PERMISSION_SYNC_CALENDAR = new String[] {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
  private static final String[] PERMISSION_LOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};
  private static final String[] PERMISSION_CHANGE_CALENDAR = new String[] {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
  private static final String[] PERMISSION_RECORD_AUDIO = new String[] {"android.permission.RECORD_AUDIO"};
  private static final String[] PERMISSION_GOOGLE_FIT = new String[] {"android.permission.ACTIVITY_RECOGNITION"};

  private DashboardActivityPermissionsDispatcher() {
  }

  /**
   * If the permission is missing, the location flag is set and no rationale is due, neither branch
   * runs and nothing is shown. Example: after one recorded denial followed by a "don't ask again",
   * the flag is true and the rationale is false, so the call does nothing.
   */
  static void askLocationPermissionWithPermissionCheck(DashboardActivity target, boolean displayResolutionDialog) {
    boolean isNotFirstTime = PreferencesManager.INSTANCE.isLocationAccessDenied();
    String[] PERMISSIONS = PERMISSION_LOCATION;
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.onLocationPermissionIsGranted(displayResolutionDialog);
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS) || !isNotFirstTime) {
      target.showLocationPermissionPrimerIfNecessary(new DashboardActivityAskLocationRequest(target));
    }
  }

  /**
   * Boxes the check from PermissionUtils into a Boolean for callers that need an object rather
   * than a primitive.
   */
  static Boolean isCalendarPermissionGranted(DashboardActivity target) {
    return Boolean.valueOf(PermissionUtils.hasSelfPermissions(target, PERMISSION_SYNC_CALENDAR));
  }

  static Boolean isGoogleFitPermissionGranted(DashboardActivity target) {
    return Boolean.valueOf(PermissionUtils.hasSelfPermissions(target, PERMISSION_GOOGLE_FIT));
  }

  /**
   * Uses forceAsk false and the overload without a range, so a grant leads to the no-argument
   * syncCalendar.
   */
  static void syncCalendarWithPermissionCheck(DashboardActivity target) {
    syncCalendarWithPermissionCheck(target, false);
  }

  static void syncCalendarWithPermissionCheck(DashboardActivity target, String scheduleId, long startTime, long endTime) {
    syncCalendarWithPermissionCheck(target, false, scheduleId, startTime, endTime);
  }

  /**
   * Three outcomes. Granted syncs the given schedule and range. No rationale after a recorded denial
   * means the system dialog would not appear, so only the snackbar is shown. Anything else shows
   * the primer first.
   */
  static void syncCalendarWithPermissionCheck(DashboardActivity target, boolean forceAsk, String scheduleId, long startTime, long endTime) {
    // On a fresh install the rationale is also false, so the flag is needed to keep a first
    // request from reaching the snackbar.
    boolean isNotFirstTime = PreferencesManager.INSTANCE.isCalendarAccessDenied();
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SYNC_CALENDAR)) {
      target.syncCalendar(scheduleId, startTime, endTime);
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SYNC_CALENDAR) && isNotFirstTime) {
      target.showCalendarNeverAskedSnackbar();
    } else {
      target.showCalendarPermissionPrimer(new DashboardActivitySyncCalendarPermissionRequest(target), forceAsk);
    }
  }

  /**
   * Same three-way choice as the ranged overload, but a grant calls syncCalendar with no schedule
   * or range.
   */
  static void syncCalendarWithPermissionCheck(DashboardActivity target, boolean forceAsk) {
    boolean isNotFirstTime = PreferencesManager.INSTANCE.isCalendarAccessDenied();
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SYNC_CALENDAR)) {
      target.syncCalendar();
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SYNC_CALENDAR) && isNotFirstTime) {
      target.showCalendarNeverAskedSnackbar();
    } else {
      target.showCalendarPermissionPrimer(new DashboardActivitySyncCalendarPermissionRequest(target), forceAsk);
    }
  }

  /**
   * This path never shows a primer; the else branch goes straight to the system dialog.
   */
  static void changeCalendarWithPermissionCheck(DashboardActivity target) {
    boolean isNotFirstTime = PreferencesManager.INSTANCE.isCalendarAccessDenied();
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHANGE_CALENDAR)) {
      target.changeCalendar();
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHANGE_CALENDAR) && isNotFirstTime) {
      target.showCalendarNeverAskedSnackbar();
    } else {
      // Calling proceed directly tags the request REQUEST_CHANGE_CALENDAR, so a later grant runs
      // changeCalendar instead of syncCalendar.
      new DashboardActivityChangeCalendarPermissionRequest(target).proceed();
    }
  }

  static void forceAskLocationPermission(DashboardActivity target, boolean isUserToggle) {
    askLocationPermission(target, true, isUserToggle);
  }

  static void askLocationPermission(DashboardActivity target, boolean isUserToggle) {
    askLocationPermission(target, false, isUserToggle);
  }

  /**
   * A granted permission leads to a revoke prompt rather than the feature, because these entry
   * points only manage the permission itself. The force flag is passed unchanged to whichever UI
   * is shown.
   */
  private static void askLocationPermission(DashboardActivity target, boolean force, boolean isUserToggle) {
    boolean isNotFirstTime = PreferencesManager.INSTANCE.isLocationAccessDenied();
    String[] PERMISSIONS = PERMISSION_LOCATION;
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.showPermissionGrantedAskForRevoke("Location", true);
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS) && isNotFirstTime) {
      target.showLocationNeverAskedSnackbar();
    } else {
      // A user toggle gets the primer; any other caller gets showLocationPermissionRequest, still
      // wrapped in a PermissionRequest.
      if (isUserToggle) {
        target.showLocationPermissionPrimer(new DashboardActivityAskLocationRequest(target), force);
      } else {
        target.showLocationPermissionRequest(new DashboardActivityAskLocationRequest(target), force);
      }
    }
  }

  /**
   * Checks no runtime permission; it relies only on areNotificationEnabled, and force is always
   * true.
   */
  static void forceAskPushNotifPermission(DashboardActivity target) {
    if (target.areNotificationEnabled()) {
      target.showPermissionGrantedAskForRevoke("Notifications", false);
    } else {
      target.showPushNotifPermisisonPrimer(true);
    }
  }

  /**
   * Skips the primer and the rationale check; a missing permission goes straight to the system
   * dialog.
   */
  static void forceAskGoogleFitPermission(DashboardActivity target) {
    String[] PERMISSIONS = PERMISSION_GOOGLE_FIT;
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.askGoogleFitPermission(true);
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_GOOGLE_FIT);
    }
  }

  /**
   * The denial flag is read only when the permission is missing, which is the only branch that
   * uses it.
   */
  static void forceAskCalendarPermission(DashboardActivity target) {
    String[] PERMISSIONS = PERMISSION_SYNC_CALENDAR;
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.showPermissionGrantedAskForRevoke("Calendar", true);
    } else {
      boolean isNotFirstTime = PreferencesManager.INSTANCE.isCalendarAccessDenied();
      if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS) && isNotFirstTime) {
        target.showCalendarNeverAskedSnackbar();
      } else {
        target.showCalendarPermissionPrimer(new DashboardActivitySyncCalendarPermissionRequest(target), true);
      }
    }
  }

  /**
   * Each denial outcome is handled later in the REQUEST_RECORD_AUDIO case, not here.
   */
  static void askRecordAudioPermission(DashboardActivity target) {
    String[] PERMISSIONS = PERMISSION_RECORD_AUDIO;
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.onRecordAudioGranted();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_RECORD_AUDIO);
    }
  }

  /**
   * Each case follows the same rule: a grant runs the feature, a denial with no rationale means
   * "don't ask again", and any other denial is a plain denial. Only the calendar cases record that
   * plain denial in PreferencesManager. Example: the user denies once, the rationale stays true
   * and the flag is set; the next denial with "don't ask again" goes to onCalendarNeverAskAgain,
   * and later checks then take the snackbar branch. Unknown codes fall through to default and are
   * ignored.
   */
  static void onRequestPermissionsResult(DashboardActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SYNC_CALENDAR:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // Analytics are logged with the enum name CALENDAR before the sync starts.
          PermissionAnalytics.INSTANCE.onPermissionGranted(target, PrimerModalData.CALENDAR.name());
          target.syncCalendar();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SYNC_CALENDAR)) {
          target.onCalendarNeverAskAgain();
        } else {
          target.onCalendarPermissionDenied();
          PreferencesManager.INSTANCE.setCalendarAccessDenied();
        }
        break;
      case REQUEST_LOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onLocationPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATION)) {
          target.onLocationNeverAskAgain();
        } else {
          target.onLocationPermissionDenied();
          PreferencesManager.INSTANCE.setLocationAccessAsked();
        }
        break;
      case REQUEST_CHANGE_CALENDAR:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          PermissionAnalytics.INSTANCE.onPermissionGranted(target, PrimerModalData.CALENDAR.name());
          target.changeCalendar();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHANGE_CALENDAR)) {
          target.onCalendarNeverAskAgain();
        } else {
          target.onCalendarPermissionDenied();
          PreferencesManager.INSTANCE.setCalendarAccessDenied();
        }
        break;
      case REQUEST_RECORD_AUDIO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onRecordAudioGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORD_AUDIO)) {
          target.onRecordAudioNeverAsked();
        } else {
          target.onRecordAudioDenied();
        }
        break;
      // A Google Fit denial produces no callback at all.
      case REQUEST_GOOGLE_FIT:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onGoogleFitPermissionGranted();
        }
        break;
      default:
    }
  }

  /**
   * Handed to the primer UI: proceed opens the system dialog with this dispatcher's request code,
   * and cancel reports a denial without asking the system.
   */
  public interface PermissionRequest {
    void proceed();

    void cancel();
  }

  /**
   * Holds the activity weakly, so a pending request kept by a dialog does not keep the activity
   * alive; once it is collected, proceed and cancel do nothing.
   */
  private static final class DashboardActivitySyncCalendarPermissionRequest implements PermissionRequest {
    private final WeakReference<DashboardActivity> weakTarget;

    private DashboardActivitySyncCalendarPermissionRequest(DashboardActivity target) {
      weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      DashboardActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_SYNC_CALENDAR, REQUEST_SYNC_CALENDAR);
    }

    @Override
    public void cancel() {
      DashboardActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onCalendarPermissionDenied();
    }
  }

  private static class DashboardActivityChangeCalendarPermissionRequest implements PermissionRequest {
    private final WeakReference<DashboardActivity> weakTarget;

    private DashboardActivityChangeCalendarPermissionRequest(DashboardActivity target) {
      weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      DashboardActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_SYNC_CALENDAR, REQUEST_CHANGE_CALENDAR);
    }

    @Override
    public void cancel() {
      DashboardActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onCalendarPermissionDenied();
    }
  }

  /**
   * Used both for the primer and for the direct request path, so each location prompt reports its
   * result under REQUEST_LOCATION.
   */
  private static final class DashboardActivityAskLocationRequest implements PermissionRequest {
    private final WeakReference<DashboardActivity> weakTarget;

    private DashboardActivityAskLocationRequest(DashboardActivity target) {
      weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      DashboardActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_LOCATION, REQUEST_LOCATION);
    }

    @Override
    public void cancel() {
      DashboardActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onLocationPermissionDenied();
    }
  }
}
