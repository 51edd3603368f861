/*
 * Declares everything the dashboard screen can be asked to do: navigation to feature screens,
 * calendar, location and audio permission feedback, dialogs, web content and account actions. It
 * extends BasePresentation, so it can serve as the type argument of BasePresenter and be attached
 * with onCreateView. Callers get a Context through getApiContext and a ContentResolver through
 * getContentResolver. Several actions come as overload pairs in which one version takes an extra
 * destination, filter, query or fragment.
 */
package com.melrara.android.dashboard;

import android.content.ContentResolver;
import android.location.Location;

import androidx.fragment.app.Fragment;

import com.melrara.android.app.ui.home.checkin.CheckInState;
import com.melrara.android.classes.coachsession.ui.cancel.CancelCCSOrigScreen;
import com.melrara.android.classes.coachsession.ui.details.CCSDetailsOrigScreen;
import com.melrara.android.controller.BasePresentation;
import com.melrara.android.model.User;
import com.melrara.android.model.workout.Workout;
import com.melrara.android.plans.PlanTab;
import com.melrara.android.schedule.ScheduleViewStyle;
import com.melrara.android.ui.alert.AlertData;
import com.melrara.android.utils.CalendarUpdateResult;
import com.melrara.android.web.WebFragment;

public interface DashboardPresentation extends BasePresentation {

    /**
     * Calendar and permission callbacks; syncCalendarScheduleUpdate narrows a sync to one schedule
     * id and a start–end range given as longs.
     */
    void syncCalendarIfNecessary();

    void locationUpdated(Location loc);

    void notifyCalendarIsSetUp();

    void notifyRecordAudioIsGranted();

    void syncCalendarScheduleUpdate(String scheduleId, long startTime, long endTime);

    void onCalendarSynced(CalendarUpdateResult result);

    /**
     * The count is a boxed Integer, so null is a legal argument.
     */
    void setScheduleCount(Integer count);

    void askLocationPermission();

    void showCalendarNeverAskedSnackbar();

    void showSSOModalIfNecessary();

    void showNoConnectionWarning();

    void showToast(int toastMessage);

    /**
     * Entity screens take long ids, except showInstructorProfile, which takes an int.
     */
    void showClassesHome();

    void showUserDashboard();

    void showPlanDetails(long planId);

    void showPlans(PlanTab tab);

    void showPlansHome(String destination);

    void showClassDetail(long classId);

    void showCoachingSessions(String destination);

    void showClubDetail(long clubId);

    void showClubFinder(String source);

    void showInstructorProfile(int instructorId);

    void goBack();

    void showCalendarEventAdded();

    void showCalendarEventRemoved();

    void showCalendarEventError();

    void navigateToTrainersList(String filterObj);

    void navigateToTrainerDetails(long trainerId);

    void navigateToUserPlanDetails(long userPlanId);

    void showMyAccount();

    void navigateToPersonalTraining();

    void logout();

    void showUpdateMembershipWebsite();

    void showSearch();

    /**
     * Overload of the no-argument showSearch that passes a query string.
     */
    void showSearch(String query);

    void closeSearch();

    void rateApp();

    void askPushNotifPermissionIfNecessary();

    void showClassesHome(String destination);

    void showCCSDetails(long classId, CCSDetailsOrigScreen origScreen);

    void showCCSCancellationConfirmed(CancelCCSOrigScreen origin);

    void showClevertapInbox();

    void showWorkoutWithEmptyPlaylistError();

    void showWorkoutNotFoundError();

    void showGuestPassCreation(String url);

    void showGuestPassInviteFlow(String url);

    void updateTopNavBarUserInfo(User user);

    void showWorkoutVideo(Workout workoutVideo);

    void showWorkoutBuilder(String source);

    /**
     * Takes a boxed Long, so callers may pass null for the activity id.
     */
    void showLogActivityModal(Long activityId);

    void showRecordAudioNeverAskAgainSnackbar();

    /**
     * isRoute and showX are independent flags. The single-argument overload
     * leaves both choices to the implementation.
     */
    void loadUrl(boolean isRoute, String url, boolean showX);

    /**
     * Single-argument form of loadUrl.
     */
    void loadUrl(String url);

    void sendLocationUpdate(String reason);

    void showCheckInModal(CheckInState checkInState);

    void showCalendar(ScheduleViewStyle style);

    void showContactSupport();

    void showClassesHomeWithVirtualClassFilter();

    void showWorkoutsHome();

    void showWorkoutDetails(long workoutId);

    void showWebFragment(WebFragment webFragment, String tag);

    void showWorkoutsHome(String filter);

    void showFeaturedCollections(String source);

    void showSmartWorkoutBuilder();

    void showSpecificSmartWorkoutBuilder(long workoutId);

    void showAvatarPicker();

    /**
     * One method both shows and hides the dialog, chosen by show; stringResId is an int, as for a
     * resource id.
     */
    void showProgressDialog(boolean show, int stringResId);

    /**
     * Overload of showNoConnectionWarning that names the fragment making the call.
     */
    void showNoConnectionWarning(Fragment callingFragment);

    void showPremiumBarrier(String origin);

    void showCalendarSelectionDialog();

    void showWebViewOverlay(String url);

    void showAlert(AlertData alertToShow);

    void showWorkoutAsListVideo(Workout workout);

    void showUploadProfilePicture();

    void showGeneralDialog(String title, String message);

    void showWorkoutFavorites();

    void showLife();

    void showGo();

    void onPurchaseError(boolean isActiveError);

    ContentResolver getContentResolver();

    void showLogoutPrompt();
}
