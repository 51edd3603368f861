/*
 * Runs the main signed-in screen: it builds the bottom tab bar and top bar, restores navigation
 * history, and hands most screen changes to a DashboardNavigator plus per-tab navigators, while
 * account, schedule, calendar and location logic goes through a DashboardPresenter. Web pages
 * reach it through the @JavascriptInterface methods, which read small JSON payloads and mostly
 * call back into the same navigation and presenter paths, switching to the UI thread where views
 * change. The lifecycle callbacks drive the permission primers, the location pipeline, deep links,
 * workout restoration and the inbox badge. Views, navigators and the inbox receiver are only built
 * when Play services report success in onCreate. Deep links that arrive while the activity is not
 * resumed wait in pendingDeepLink until the next onResume.
 */
package com.melrara.android.dashboard;

import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.clevertap.android.geofence.CTGeofenceAPI;
import com.clevertap.android.geofence.CTGeofenceSettings;
import com.clevertap.android.geofence.interfaces.CTGeofenceEventsListener;
import com.clevertap.android.sdk.CTInboxListener;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.tabs.TabLayout;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.melrara.android.R;
import com.melrara.android.SurpriseFragment;
import com.melrara.android.analytics.AuthAnalytics;
import com.melrara.android.analytics.NavigationAnalytics;
import com.melrara.android.analytics.PermissionAnalytics;
import com.melrara.android.analytics.SegmentEventAnalytics;
import com.melrara.android.analytics.WorkoutAnalytics;
import com.melrara.android.app.domain.GoogleFitManager;
import com.melrara.android.app.domain.PreferencesManager;
import com.melrara.android.app.domain.models.FavoritableElement;
import com.melrara.android.app.ui.bottomsheet.BottomSheetContainerViewModel;
import com.melrara.android.app.ui.favorites.FavoritesViewModel;
import com.melrara.android.app.ui.home.checkin.CheckInBottomSheetDialog;
import com.melrara.android.app.ui.home.checkin.CheckInState;
import com.melrara.android.app.ui.home.clubfinder.ClubFinderFragment;
import com.melrara.android.app.ui.workouts.SelectWorkoutDetailFragment;
import com.melrara.android.app.ui.workouts.WorkoutDetailFragment;
import com.melrara.android.auth.AuthActivity;
import com.melrara.android.auth.NoConnectionManager;
import com.melrara.android.auth.register.profile.myaccount.ChangeProfilePhotoFragment;
import com.melrara.android.barrier.BarrierBottomSheet;
import com.melrara.android.calendar.CalendarProvider;
import com.melrara.android.calendar.SchedulesManager;
import com.melrara.android.calendar.calendarselection.Calendar;
import com.melrara.android.calendar.calendarselection.CalendarSelectionFragment;
import com.melrara.android.calendar.calendarselection.CalendarSelectionListener;
import com.melrara.android.classes.InfoDialogLauncher;
import com.melrara.android.classes.ReservationProgressDialog;
import com.melrara.android.classes.coachsession.domain.CCSession;
import com.melrara.android.classes.coachsession.ui.cancel.CancelCCSOrigScreen;
import com.melrara.android.classes.coachsession.ui.details.CCSDetailsOrigScreen;
import com.melrara.android.classes.coachsession.ui.navigation.CCSNavigator;
import com.melrara.android.classes.coachsession.ui.navigation.CCSNavigatorImpl;
import com.melrara.android.classes.confirmation.CCSessionConfirmation;
import com.melrara.android.classes.confirmation.ReservationInfoFragment;
import com.melrara.android.classes.detail.ClassDetailFragment;
import com.melrara.android.controller.BaseActivity;
import com.melrara.android.dashboard.DashboardActivityPermissionsDispatcher.PermissionRequest;
import com.melrara.android.dashboard.data.ActivityCollection;
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement;
import com.melrara.android.dashboard.navigation.BottomSheetHandler;
import com.melrara.android.dashboard.navigation.JSCallbackNavigator;
import com.melrara.android.dashboard.navigation.NavigationHistory;
import com.melrara.android.dashboard.navigation.RefreshableContent;
import com.melrara.android.dashboard.navigation.TabReselectedListener;
import com.melrara.android.dashboard.permission.PrimerBottomSheetDialog;
import com.melrara.android.environment.Environment;
import com.melrara.android.environment.EnvironmentProvider;
import com.melrara.android.extensions.ContextKt;
import com.melrara.android.extensions.FragmentActivityKt;
import com.melrara.android.feedback.data.ActivityFeedbackInfo;
import com.melrara.android.feedback.data.GoogleReviewInfo;
import com.melrara.android.guestpass.GuestPassFragment;
import com.melrara.android.guestpass.confirmation.GuestPassConfirmationFragment;
import com.melrara.android.home.domain.navigation.HomeTabNavigator;
import com.melrara.android.instructor.InstructorProfileFragment;
import com.melrara.android.instructor.editprofile.InstructorEditProfileFragment;
import com.melrara.android.logging.data.WorkoutHistory;
import com.melrara.android.logging.domain.LogActivityProvider;
import com.melrara.android.logging.ui.summary.LoggedActivitySummaryData;
import com.melrara.android.logging.ui.summary.LoggedActivitySummaryFragment;
import com.melrara.android.model.Club;
import com.melrara.android.model.SensorDevice;
import com.melrara.android.model.User;
import com.melrara.android.model.classes.GroupClass;
import com.melrara.android.model.filter.FilterSection;
import com.melrara.android.model.instructor.Instructor;
import com.melrara.android.model.schedule.ClassEntryResult;
import com.melrara.android.model.schedule.ScheduleRequest;
import com.melrara.android.model.schedule.UserSchedule;
import com.melrara.android.model.schedule.WorkoutLogRequest;
import com.melrara.android.model.stream.Stream;
import com.melrara.android.model.web.PageUpdate;
import com.melrara.android.model.workout.Workout;
import com.melrara.android.model.workout.WorkoutBrowseFilter;
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag;
import com.melrara.android.plans.PlanTab;
import com.melrara.android.plans.domain.Plan;
import com.melrara.android.plans.domain.UserPlan;
import com.melrara.android.plans.ui.dashboard.PlanCollectionData;
import com.melrara.android.plans.ui.details.PlanScheduleItem;
import com.melrara.android.plans.ui.details.userplan.PlanTaskData;
import com.melrara.android.plans.ui.navigation.PlansTabNavigator;
import com.melrara.android.plans.ui.navigation.PlansTabNavigatorImpl;
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle;
import com.melrara.android.pricing.barrier.PricingBarrierLauncher;
import com.melrara.android.provider.BackProvider;
import com.melrara.android.provider.ClassesProvider;
import com.melrara.android.provider.ClubProvider;
import com.melrara.android.provider.GuestPassProvider;
import com.melrara.android.provider.InstructorProvider;
import com.melrara.android.provider.LocationProvider;
import com.melrara.android.provider.NavProvider;
import com.melrara.android.provider.Navigator;
import com.melrara.android.provider.ReservationProgressProvider;
import com.melrara.android.provider.SearchProvider;
import com.melrara.android.provider.SessionProvider;
import com.melrara.android.provider.UserProvider;
import com.melrara.android.provider.WorkoutProvider;
import com.melrara.android.schedule.MyScheduleFragment;
import com.melrara.android.schedule.ScheduleViewStyle;
import com.melrara.android.schedule.ScheduleWorkoutFragment;
import com.melrara.android.schedule.SchedulesRepository;
import com.melrara.android.search.SearchFragment;
import com.melrara.android.sensors.SensorConnectingFragment;
import com.melrara.android.sensors.SensorDeviceFragment;
import com.melrara.android.sensors.SensorManager;
import com.melrara.android.sensors.bluetooth.BluetoothConnectionService;
import com.melrara.android.service.ApiManager;
import com.melrara.android.service.JwtManager;
import com.melrara.android.session.detail.SessionDetailFragment;
import com.melrara.android.sharing.GenericSharing;
import com.melrara.android.sharing.GroupClassSharing;
import com.melrara.android.ui.alert.AlertData;
import com.melrara.android.utils.CalendarUpdateResult;
import com.melrara.android.utils.ConnectionUtils;
import com.melrara.android.utils.FragmentChange;
import com.melrara.android.utils.Logger;
import com.melrara.android.video.VideoActivity;
import com.melrara.android.view.DashboardTopNavbar;
import com.melrara.android.view.ViewUtil;
import com.melrara.android.web.JSBridge;
import com.melrara.android.web.WebFragment;
import com.melrara.android.web.WebPresentation;
import com.melrara.android.web.WebUtil;
import com.melrara.android.workout.WorkoutDetailProvider;
import com.melrara.android.workout.builder.WorkoutBuilderFragment;
import com.melrara.android.workout.cardlist.WorkoutListType;
import com.melrara.android.workout.home.WorkoutsTabNavigator;
import com.melrara.android.workout.home.WorkoutsTabNavigatorImpl;
import com.melrara.android.workout.home.filters.FilterRepository;
import com.melrara.android.workout.list.WorkoutListActivity;
import com.melrara.android.workout.rate.RateWorkoutFragment;
import com.melrara.android.workout.summary.WorkoutSummaryFragment;
import com.melrara.android.workout.video.WorkoutVideoActivity;

import io.branch.referral.Branch;
import io.reactivex.rxjava3.core.Single;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import timber.log.Timber;

import zendesk.support.request.RequestActivity;

/**
 * Acts as the single host behind many provider and navigator interfaces, so fragments call these
 * methods instead of holding the navigators or the presenter themselves. Methods that guard
 * dashboardNavigator against null turn into no-ops once onDestroy has cleared it. Methods without
 * that guard assume the activity was created through the Play services success branch.
 */
public class DashboardActivity extends BaseActivity implements DashboardPresentation,
        NavProvider, Navigator, JSBridge, WorkoutProvider, ClassesProvider, NoConnectionManager, UserProvider,
        SensorManager, LocationProvider, WorkoutDetailProvider, SearchProvider, GuestPassProvider,
        CalendarSelectionListener, InstructorProvider, ClubProvider, CalendarProvider, SchedulesManager,
        SessionProvider, CTInboxListener, PricingBarrierLauncher, InfoDialogLauncher, EnvironmentProvider,
        WorkoutsTabNavigator, PlansTabNavigator, HomeTabNavigator, CCSNavigator, ReservationProgressProvider,
        LogActivityProvider, BottomSheetHandler {

    private static final String TAG = "DashboardActivity";

    /**
     * Query keys and values read by showClassesHome(String): a "state" of "my_schedule" opens the
     * schedule modal, and a "view" of "week" selects the list style instead of the month calendar.
     */
    private static final String CLASSES_STATE_KEY = "state";
    private static final String MY_SCHEDULE_STATE = "my_schedule";
    private static final String MY_SCHEDULE_VIEW_STYLE_KEY = "view";
    private static final String MY_SCHEDULE_WEEK_STYLE = "week";

    private static final String BRIDGE_TAG = "JSBridge";
    /**
     * Bundle key under which onSaveInstanceState stores navigationHistory and from which onCreate
     * reads it back.
     */
    private static final String EXTRA_NAV_HISTORY = "nav_history";
    /**
     * Request codes that onActivityResult uses to tell apart results from the Play services error
     * dialog, image capture or pick, and the location settings resolution dialog.
     */
    private static final int REQUEST_G_PLAY_ERROR = 1001;
    private static final int REQUEST_IMAGE_CAPTURE = 1002;
    private static final int REQUEST_IMAGE_PICK = 1003;
    private static final int REQUEST_CHECK_SETTINGS = 1004;
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 126;

    /**
     * Request codes for the list and video workout activities; onActivityResult reads a finished
     * Workout from the "k_wkt" extra for both.
     */
    private static final int REQUEST_LIST_WORKOUT = 130;
    private static final int REQUEST_VIDEO_WORKOUT = 131;

    /**
     * Minimum gap for showLocationPermissionPrimerIfNecessary: the primer shows only when the last
     * check is strictly before today minus 7 days. A check on the 1st shows again on the 9th but
     * not on the 8th.
     */
    private static final int PERMISSION_WAIT_DAYS = 7;
    /**
     * Window for restoreWorkoutIfNecessary: a saved date must be after today minus 1 day. A
     * workout saved today is restored, but one saved yesterday is not, because isAfter is strict.
     */
    private static final int WORKOUT_SAVED_DAYS = 1;

    /**
     * Action the inbox BroadcastReceiver listens for once onResume registers it; each broadcast
     * refreshes the unread badge.
     */
    public static final String INBOX_ACTION = "com.melrara.android.INBOX_ACTION";

    /**
     * Web page title that adaptScreenAttributesByScreenTitle matches exactly to switch on secure
     * mode and full brightness.
     */
    private static final String QR_CODE_SCREEN_TITLE = "QR Code";

    private String currentPhotoPath;
    /**
     * Holds the tab bar, top bar and progress dialog; it is only created after setContentView in
     * onCreate's success branch.
     */
    private Views views;
    private DashboardNavViewsHandler dashboardNavViewsHandler;
    private WearableHandler wearableHandler;
    /**
     * Together with activityRunning, this defers links from onNewIntent: while the activity is not
     * resumed the URL is parked here, and onResume routes it and then clears the field.
     */
    private String pendingDeepLink = null;
    /**
     * Set to true at the end of onResume and to false at the start of onPause.
     */
    private boolean activityRunning = false;
    private DashboardPresenter dashboardPresenter;
    private DashboardNavigator dashboardNavigator;
    private WorkoutsTabNavigator workoutTabNavigator;
    private PlansTabNavigator plansTabNavigator;
    private CCSNavigator ccsNavigator;
    /**
     * Public so fragments can read it; onCreate observes its UI state and setNavigationTitle
     * writes to it.
     */
    public BottomSheetContainerViewModel bottomSheetContainerViewModel;
    /**
     * Parcelable back-navigation history shared with DashboardNavigator; it is saved in
     * onSaveInstanceState so the navigator resumes with the same history after recreation.
     */
    private NavigationHistory navigationHistory;
    private FavoritesViewModel favoritesViewModel;
    /**
     * Kept so onConfirmationFinish can remove exactly the confirmation fragment it showed.
     */
    private GuestPassConfirmationFragment guestPassConfirmationFragment;
    /**
     * Only non-null while a reservation progress dialog is up; onPause, onResume and
     * hideReservationProgress each dismiss it with state loss allowed and then clear the
     * reference.
     */
    private ReservationProgressDialog reservationProgressDialog;

    /**
     * The one listener that turns tab taps into navigation and analytics. highlightTab and
     * onBottomTabReSelected detach it around programmatic selections, so those change only the
     * visual state.
     */
    final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            NavigationAnalytics.INSTANCE.onNavTabPressed(tab);
            DashboardActivity.this.onBottomTabSelected(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) { }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            DashboardActivity.this.onBottomTabReSelected(tab);
        }
    };

    /**
     * Set once continuous updates are requested. It stops checkLocationServiceAndRegister from
     * registering locationCallback twice and tells onDestroy whether there is anything to remove.
     */
    private boolean registeredForLocationUpdates = false;
    /**
     * Set to true by the restore methods, then overwritten in restoreWorkoutIfNecessary with the
     * flag stored in preferences, which is then cleared.
     */
    private boolean workoutRestored = false;

    private CleverTapAPI cleverTapAPI;
    private BroadcastReceiver inboxBroadcastReceiver;

    /**
     * Most recent location pushed in through locationUpdated. It stays null until one arrives, and
     * it feeds the navigator, search and web URL building.
     */
    private Location lastLocation;

    private File photoFile;

    /**
     * The splash screen must be installed before super.onCreate; it stays visible until ApiManager
     * reports that its service is initialized.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SplashScreen.Companion.installSplashScreen(this)
                .setKeepOnScreenCondition(() -> !ApiManager.INSTANCE.isServiceInitialized());
        super.onCreate(savedInstanceState);
        WebUtil.Companion.setWebViewsTheme(ContextKt.isDarkModeEnabled(this));

        // ViewModels scoped to this activity, so they survive configuration changes, unlike the
        // presenter and navigators, which are rebuilt here on every creation.
        favoritesViewModel = new ViewModelProvider(this).get(FavoritesViewModel.class);
        bottomSheetContainerViewModel = new ViewModelProvider(this).get(BottomSheetContainerViewModel.class);

        // Every bottom sheet container state change is forwarded to FragmentChange, which keeps
        // its sheet handling in step with the view model.
        bottomSheetContainerViewModel.getUiState().observe(this, FragmentChange::setBottomSheetContainerState);
        dashboardPresenter = new DashboardPresenter();

        // When Play services are missing, the error dialog finishes the activity if dismissed, and
        // a notification, toast and report are issued. The layout is never inflated, so views,
        // navigators and the receiver stay null. The dialog's result comes back as
        // REQUEST_G_PLAY_ERROR, and onActivityResult then recreates the activity.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (googleApiAvailability.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            googleApiAvailability.setDefaultNotificationChannelId(this, getString(R.string.notification_general_id));
            googleApiAvailability.showErrorDialogFragment(this, resultCode, REQUEST_G_PLAY_ERROR,
                    dialog -> finish());
            googleApiAvailability.showErrorNotification(this, resultCode);
            showToast(R.string.play_services_needed);
            Logger.report(TAG, "GooglePlayServices unavailable", null);
        }
        else {
            // The layout must be set before Views is built, because its constructor looks up the
            // tab bar and top bar by id.
            setContentView(R.layout.activity_dashboard);
            views = new Views();
            dashboardNavViewsHandler = new DashboardNavViewsHandler(views.navView, views.tabLayout);

            // The presenter is bound to this view before the top bar uses it as its click listener
            // and before any deep link is routed through it.
            dashboardPresenter.onCreateView(this);
            views.navView.setTopNavigationBarClickListener(dashboardPresenter);

            // A saved bundle without history yields null here. It is then replaced by a fresh
            // history, so the navigator never gets null.
            navigationHistory = savedInstanceState != null
                    ? savedInstanceState.getParcelable(EXTRA_NAV_HISTORY)
                    : new NavigationHistory();
            if (navigationHistory == null) {
                navigationHistory = new NavigationHistory();
            }
            // lastLocation is still null at this point; the navigator receives real locations
            // later through locationUpdated.
            dashboardNavigator = new DashboardNavigator(this,
                    navigationHistory,
                    lastLocation);
            workoutTabNavigator = new WorkoutsTabNavigatorImpl(this);
            plansTabNavigator = new PlansTabNavigatorImpl(this);
            ccsNavigator = new CCSNavigatorImpl(this);
            // Tabs are added before the listener is attached, so the automatic selection of the
            // first added tab does not trigger navigation or analytics.
            createTabs();

            views.tabLayout.addOnTabSelectedListener(onTabSelectedListener);

            // If there is a deeplink, route to it. Otherwise select the first tab.
            if (!dashboardPresenter.routeDeeplink(getIntent().getData())) {
                onTabSelectedListener.onTabSelected(views.tabLayout.getTabAt(0));
            }

            // Runs on every creation. It may relaunch a workout activity for result before any
            // deep link screen appears.
            restoreWorkoutIfNecessary();

            Utils.haveVideoPlayerSupport = false;
            // getDefaultInstance can return null, so every later inbox call checks cleverTapAPI
            // first. Registering this activity as the inbox listener makes the library call
            // inboxDidInitialize and inboxMessagesDidUpdate.
            cleverTapAPI = CleverTapAPI.getDefaultInstance(this);
            if (cleverTapAPI != null) {
                cleverTapAPI.setCTNotificationInboxListener(this);
                cleverTapAPI.initializeInbox();
            }
            // Created here but registered only in onResume. On each INBOX_ACTION broadcast it
            // pushes the current unread count to the top bar badge.
            inboxBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dashboardNavViewsHandler.onClevertapInboxNotificationReceived(
                            cleverTapAPI.getInboxMessageUnreadCount());
                }
            };
        }
        // Built on both branches, so the listener calls in onResume and onPause and the logout
        // notification always find a handler.
        wearableHandler = new WearableHandler(Wearable.getNodeClient(this), Wearable.getMessageClient(this));
    }

    /**
     * setIntent comes first so a later onResume reads this intent's action, including a search
     * action. Matching links are routed at once while resumed; otherwise they are parked in
     * pendingDeepLink.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Logger.d(TAG, "New intent: " + intent.getDataString());
        setIntent(intent);
        String intentUrl = intent.getDataString();

        // Only data URLs containing "apptrainer" or "app24go" are treated as in-app deep links.
        // Others are ignored apart from setIntent.
        if ((intentUrl != null) && (intentUrl.contains("apptrainer") || intentUrl.contains("app24go"))) {
            if (!activityRunning) {
                pendingDeepLink = intentUrl;
            }
            else {
                routeDeeplink(intentUrl);
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Runs on each return to the foreground. It refreshes the location registration when
     * permission is held, brings back a running workout video task, and synchronizes Google Fit.
     */
    @Override
    protected void onStart() {
        super.onStart();
        dashboardPresenter.onStart();
        checkPermissionAndGetLocation();
        restoreWorkoutVideoTaskIfPresent();
        GoogleFitManager.INSTANCE.synchronize(this);
    }

    /**
     * The order here matters. The receiver and badge are set up first, then a pending search or
     * deep link is handled, and only then is activityRunning set, so onNewIntent calls made before
     * this point still defer their links.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // On API 33 and higher a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(inboxBroadcastReceiver, new IntentFilter(INBOX_ACTION),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(inboxBroadcastReceiver, new IntentFilter(INBOX_ACTION));
        }

        // Refreshes the badge on resume, because broadcasts sent while paused were missed once the
        // receiver was unregistered.
        if (cleverTapAPI != null) {
            dashboardNavViewsHandler.onClevertapInboxNotificationReceived(
                    cleverTapAPI.getInboxMessageUnreadCount());
        }
        connectToLastBleDevice();
        dashboardPresenter.onResume();

        Intent intent = getIntent();
        // The action is cleared once the search is shown, so later resumes do not search again.
        if (intent != null && SEARCH_ACTION.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            dashboardPresenter.performSearch(query);
            intent.setAction(null);
        }

        // With no parked link, the Branch session is checked for a clicked link; otherwise the
        // parked link wins and the Branch check is skipped for this resume.
        if (pendingDeepLink == null) {
            checkDeepLink();
        } else {
            routeDeeplink(pendingDeepLink);
        }

        pendingDeepLink = null;
        activityRunning = true;

        // Clears any reservation progress dialog left from before the pause, so it never outlives
        // the flow that opened it.
        if (reservationProgressDialog != null) {
            reservationProgressDialog.dismissAllowingStateLoss();
            reservationProgressDialog = null;
        }

        wearableHandler.addListeners();

        // Geofencing is initialized on every resume and deactivated only in onDestroy.
        initiateCleverTapGeofencing();
    }
    
    private static final String SEARCH_ACTION = "com.google.android.gms.actions.SEARCH_ACTION";

    /**
     * The dialog is dismissed and activityRunning cleared before super.onPause, so deep links that
     * arrive from here on are parked instead of routed.
     */
    @Override
    protected void onPause() {
        if (reservationProgressDialog != null) {
            reservationProgressDialog.dismissAllowingStateLoss();
            reservationProgressDialog = null;
        }
        activityRunning = false;
        dashboardPresenter.onPause();
        // The receiver is unregistered here so each onResume registration is matched by one
        // removal.
        if (inboxBroadcastReceiver != null) {
            unregisterReceiver(inboxBroadcastReceiver);
        }
        super.onPause();

        wearableHandler.removeListeners();
    }

    /**
     * The history is written before super so it lands in the same bundle that onCreate later
     * reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_NAV_HISTORY, navigationHistory);
        super.onSaveInstanceState(outState);
    }

    /**
     * Clearing the navigators makes later navigation calls that check for null do nothing. Calls
     * that do not check will throw if they arrive after destruction.
     */
    @Override
    protected void onDestroy() {
        dashboardPresenter.onDestroyView();
        dashboardNavigator = null;
        workoutTabNavigator = null;
        plansTabNavigator = null;
        ccsNavigator = null;
        // Stops the geofencing that initiateCleverTapGeofencing starts on each resume.
        CTGeofenceAPI.getInstance(getApplicationContext()).deactivate();
        // Removes the continuous callback only if checkLocationServiceAndRegister actually
        // registered it.
        if (registeredForLocationUpdates) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }

        if (cleverTapAPI != null) {
            cleverTapAPI.setCTNotificationInboxListener(null);
        }

        cleverTapAPI = null;

        super.onDestroy();
    }

    /**
     * Reads the orientation from the current resources before super runs: portrait shows the title
     * and tab bar, and any other orientation hides them.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showTitleAndNavBar(true);
        }
        else {
            showTitleAndNavBar(false);
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Looks for an app task whose root is WorkoutVideoActivity. If one exists, it is brought to
     * the front and hidden from recents, so the user returns to the running workout.
     */
    private void restoreWorkoutVideoTaskIfPresent() {
        AppTask workoutVideoTask = findWorkoutVideoActivityTask();
        if (workoutVideoTask != null) {
            workoutVideoTask.moveToFront();
            workoutVideoTask.setExcludeFromRecents(true);
        }
    }


    /**
     * Permission results are forwarded to the generated dispatcher, which calls back into the
     * granted, denied and never-ask-again methods below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        DashboardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Handles results from several launches. The video workout task is removed for every result
     * code, success cases open follow-up screens, and a Play services error result always
     * recreates the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs before the result code is checked, so a cancelled or failed video workout also
        // leaves no stray task behind.
        if (requestCode == REQUEST_VIDEO_WORKOUT) {
            removeWorkoutVideoTask();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIDEO_WORKOUT:
                    // Expects data with a Workout in "k_wkt", the same extra name used when the
                    // workout activities were started.
                    onWorkoutFinished((Workout) data.getSerializableExtra("k_wkt"));
                    break;
                case REQUEST_LIST_WORKOUT:
                    onWorkoutFinished((Workout) data.getSerializableExtra("k_wkt"));
                    break;
                case REQUEST_CHECK_SETTINGS:
                    getFirstLocation(true);
                    break;
                case GoogleFitManager.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE:
                    GoogleFitManager.INSTANCE.synchronize(this);
                    showToast(R.string.connected_to_googlefit);
                    break;
            }
        } else if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_CANCELED) {
            // The user declined the location settings dialog, so listeners receive a
            // "location_denied" broadcast instead of a location.
            Logger.v(TAG, "Error recovering location, resultCode: " + resultCode);
            sendLocationUpdate("location_denied");
        }

        // Recreating after the Play services error dialog lets onCreate check availability again.
        if (requestCode == REQUEST_G_PLAY_ERROR) {
            recreate();
        }
    }

    /**
     * Finishes the workout video activity's task, if one is still present, and removes it from the
     * app's task list.
     */
    private void removeWorkoutVideoTask() {
        AppTask appTask = findWorkoutVideoActivityTask();
        if (appTask != null) {
            appTask.finishAndRemoveTask();
        }
    }

    /**
     * Returns the first app task whose base intent names a class containing
     * "WorkoutVideoActivity". It returns null when there is no such task or no ActivityManager.
     */
    private AppTask findWorkoutVideoActivityTask() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (AppTask task : activityManager.getAppTasks()) {
                Intent baseIntent = task.getTaskInfo().baseIntent;
                // A base intent without a component is skipped rather than dereferenced.
                if ((baseIntent.getComponent() != null && baseIntent.getComponent().getClassName().contains("WorkoutVideoActivity"))) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * The video restore takes precedence over the list restore, and each saved date is cleared
     * before relaunching, so a workout is restored only once. Example: a video date of today and a
     * list date of today restores only the video workout and leaves the list date stored.
     */
    private void restoreWorkoutIfNecessary() {
        LocalDate lastSavedVideo = LocalDate.parse(PreferencesManager.INSTANCE.getWorkoutVideoSavedDate());
        LocalDate lastSavedList = LocalDate.parse(PreferencesManager.INSTANCE.getWorkoutListSavedDate());
        if (lastSavedVideo.isAfter(new LocalDate().minusDays(WORKOUT_SAVED_DAYS))) {
            PreferencesManager.INSTANCE.clearWorkoutVideoSavedDate();
            restoreVideoWorkout();
        }
        else if (lastSavedList.isAfter(new LocalDate().minusDays(WORKOUT_SAVED_DAYS))) {
            PreferencesManager.INSTANCE.clearWorkoutListSavedDate();
            restoreListWorkout();
        }
        // The restored flag read here replaces the true that restoreVideoWorkout or
        // restoreListWorkout just set, and the stored flag is then cleared.
        workoutRestored = PreferencesManager.INSTANCE.getWorkoutRestored();
        PreferencesManager.INSTANCE.clearWorkoutRestored();
    }

    /**
     * With fine location permission held, registration proceeds without a settings dialog. Without
     * it, any cached location is dropped so stale coordinates are not reused.
     */
    private void checkPermissionAndGetLocation() {
        if (ContextKt.hasFineLocationPermission(this)) {
            registerForLocationUpdatesIfPossible(false);
        }
        else {
            PreferencesManager.INSTANCE.removeLocation();
        }
    }

    /**
     * The push primer is offered only when system notifications are off for the app and the
     * presenter allows the primer.
     */
    @Override
    public void askPushNotifPermissionIfNecessary() {
        boolean areNotificationEnabled = areNotificationEnabled();
        if (!areNotificationEnabled && dashboardPresenter.shouldPrimerBeShown(PrimerModalData.PUSH)) {
            showPushNotifPermisisonPrimer(false);
        }
    }

    /**
     * Choosing the primary button logs out; "not now" is reported to the presenter for the SSO
     * modal.
     */
    @Override
    public void showSSOModalIfNecessary() {
        PrimerBottomSheetDialog sheet = PrimerBottomSheetDialog.Companion.newInstance(PrimerModalData.SSO_MODAL,
            (DialogInterface dialogInterface, int i) -> logout(),
            (DialogInterface dialogInterface, int i) -> dashboardPresenter.onPrimerModalNotNowSelected(
                PrimerModalData.SSO_MODAL));

        // commitAllowingStateLoss avoids an exception when this is called after the activity state
        // has been saved.
        getSupportFragmentManager().beginTransaction().add(sheet, "SSOLogoutModal").commitAllowingStateLoss();
    }

    @Override
    public void askLocationPermission() {
        DashboardActivityPermissionsDispatcher.askLocationPermissionWithPermissionCheck(this, false);
    }

    boolean areNotificationEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * Allowing opens this app's system settings page, where notifications can be switched on, and
     * records the grant for analytics.
     */
    void showPushNotifPermisisonPrimer(boolean force) {
        showPermissionPrimer(PrimerModalData.PUSH, (dialog, id) -> {
            launchAppSettings();
            PermissionAnalytics.INSTANCE.onPermissionGranted(this, PrimerModalData.PUSH.name());
        }, force);
    }

    /**
     * Targets this app's details page by building a "package" URI from the package name.
     */
    private void launchAppSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(i);
    }

    /**
     * On Android 10 and later, if the dispatcher reports the Google Fit permission missing,
     * allowing requests it first. Otherwise Google Fit is enabled directly and the grant is
     * recorded.
     */
    private void showGoogleFitPermissionPrimer(boolean forceAsk) {
        showPermissionPrimer(PrimerModalData.GOOGLEFIT, (dialog, id) -> {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                && !DashboardActivityPermissionsDispatcher.isGoogleFitPermissionGranted(this)) {

                DashboardActivityPermissionsDispatcher.forceAskGoogleFitPermission(this);
                dialog.dismiss();
            }
            else {
                GoogleFitManager.INSTANCE.enable(this);
                PermissionAnalytics.INSTANCE.onPermissionGranted(this, PrimerModalData.GOOGLEFIT.name());
                dialog.dismiss();
            }
        }, forceAsk);
    }

    public void onGoogleFitPermissionGranted() {
        GoogleFitManager.INSTANCE.enable(this);
    }

    /**
     * Decides whether to show a primer and which kind. The presenter's answer is vetoed by a saved
     * do-not-ask-again flag, and forceAsk bypasses both. Example: GOOGLEFIT with the flag saved
     * and forceAsk false returns before any analytics call.
     */
    private void showPermissionPrimer(PrimerModalData data, DialogInterface.OnClickListener allowClickListener,
                                      boolean forceAsk) {

        boolean shouldBeShown = dashboardPresenter.shouldPrimerBeShown(data);
        // The flag read here is written only by the never-ask-again button of the default dialog
        // below.
        if (PreferencesManager.INSTANCE.getDoNotAskAgainPermission(data.name())) {
            shouldBeShown = false;
        }
        if (!forceAsk && !shouldBeShown) return;
        PermissionAnalytics.INSTANCE.onPermissionAsk(this, data.name());
        // PUSH, CALENDAR and GEO use the bottom sheet with a "not now" option. Every other type
        // uses PermissionPrimerDialog, which also offers never ask again.
        switch (data) {
            case PUSH:
            case CALENDAR:
            case GEO: {
                PrimerBottomSheetDialog dialog = PrimerBottomSheetDialog.Companion.newInstance(data, allowClickListener,
                    (dialogInterface, i) -> {
                            dashboardPresenter.onPrimerModalNotNowSelected(data);
                            PermissionAnalytics.INSTANCE.onPermissionDeclined(this, data.name());
                        });

                getSupportFragmentManager().beginTransaction().add(dialog, "PermissionPrimerDialog")
                        .commitAllowingStateLoss();
                break;
            }
            default:
                PermissionPrimerDialog.init(data.name()).show(getSupportFragmentManager(),
                        "PermissionPrimerDialog", allowClickListener, (DialogInterface dialog, int id) -> {
                            dialog.dismiss();
                            PermissionAnalytics.INSTANCE.onPermissionDeclined(this, data.name());
                        }, (DialogInterface dialog, int id) -> {
                            // Saving this flag makes later non-forced primers for the same type
                            // return early in showPermissionPrimer.
                            PreferencesManager.INSTANCE.saveDoNotAskAgainPermission(data.name());
                            PermissionAnalytics.INSTANCE.onPermissionNeverAskAgain(this, data.name());
                            dialog.dismiss();
                        });
        }
    }

    @Override
    public void showClassesHome() {
        showClassesHome(null);
    }

    /**
     * Reads routing hints from the URL's query. A null URL is parsed as an empty one, so both
     * parameters are null and the classes tab opens. Example: "?state=my_schedule&view=week" opens
     * the schedule modal in LIST style, without highlighting a tab.
     */
    @Override
    public void showClassesHome(String url) {
        Uri uri = Uri.parse(url != null ? url : "");
        String state = uri.getQueryParameter(CLASSES_STATE_KEY);
        // Any view value other than "week", including a missing one, selects MONTH_CALENDAR.
        ScheduleViewStyle viewStyle = Objects.equals(uri.getQueryParameter(MY_SCHEDULE_VIEW_STYLE_KEY),
                MY_SCHEDULE_WEEK_STYLE) ? ScheduleViewStyle.LIST : ScheduleViewStyle.MONTH_CALENDAR;
        if (state != null && state.equals(MY_SCHEDULE_STATE)) {
            showCalendar(viewStyle);
        }
        else {
            highlightTab(DashboardTab.CLASSES);
            if (dashboardNavigator != null) {
                dashboardNavigator.showClasses(url);
            }
        }
    }

    @Override
    public void showClassesHomeWithVirtualClassFilter() {
        highlightTab(DashboardTab.CLASSES);
        if (dashboardNavigator != null) {
            dashboardNavigator.showClassesWithVirtualClassesFilter();
        }
    }

    @Override
    public void showWorkoutsHome() {
        showWorkoutsHome(null);
    }

    @Override
    public void showWorkoutsHome(String url) {
        highlightTab(DashboardTab.WORKOUTS);
        if (dashboardNavigator != null) {
            dashboardNavigator.showWorkoutsHome(url);
        }
    }

    @Override
    public void showPlansHome(String url) {
        highlightTab(DashboardTab.PLANS);
        if (dashboardNavigator != null) {
            dashboardNavigator.showPlansHome(url);
        }
    }

    /**
     * Runs on the UI thread. The Plans tab is selected first so the details load after that tab is
     * active.
     */
    @Override
    public void showPlanDetails(long planId) {
        runOnUiThread(() -> {
            navigateToTab(DashboardTab.PLANS);
            plansTabNavigator.loadPlanDetails(planId);
        });
    }

    @Override
    public void showAvatarPicker() {
        runOnUiThread(() -> dashboardNavigator.showPicturePhotoScreen());
    }

    @Override
    public void navigateToTrainerDetails(long trainerId) {
        if (dashboardNavigator != null) {
            dashboardNavigator.toTrainerDetails(trainerId);
        }
    }

    @Override
    public void navigateToUserPlanDetails(long userPlanId) {
        runOnUiThread(() -> loadUserPlanDetails(userPlanId, false));
    }

    @Override
    public void loadUserPlanDetails(long userPlanId, boolean showDailyScheduleCompleted) {
        plansTabNavigator.loadUserPlanDetails(userPlanId, showDailyScheduleCompleted);
    }

    @Override
    public void removeBottomSheetNavView(@NonNull DashboardTopNavbar topNavbarView) {
        dashboardNavViewsHandler.removeBottomSheetNavView(topNavbarView);
    }

    @Override
    public void setBottomSheetNavView(@NonNull DashboardTopNavbar newTopNavigationView) {
        dashboardNavViewsHandler.setBottomSheetNavView(newTopNavigationView);
    }


    @Override
    public void navigateToTrainersList(@NonNull String filterObj) {
        if (dashboardNavigator != null) {
            dashboardNavigator.toTrainers(filterObj);
        }
    }

    @Override
    public void navigateToPersonalTraining() {
        if (dashboardNavigator != null) {
            dashboardNavigator.toPersonalTraining();
        }
    }

    /**
     * Selects a tab purely visually. The listener is detached during select, so no navigation or
     * analytics fire, and it is attached again afterwards. This runs on the UI thread.
     */
    private void highlightTab(@NonNull DashboardTab tabEnum) {
        runOnUiThread(() -> {
            views.tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
            // The enum ordinal is used as the tab index, which relies on createTabs adding tabs in
            // enum order.
            TabLayout.Tab tab = views.tabLayout.getTabAt(tabEnum.ordinal());
            if (tab != null) {
                tab.select();
            }
            views.tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        });
    }

    /**
     * Maps the tab position back to its enum by index. The navigator switches screens first, and
     * then the presenter records the selection.
     */
    public void onBottomTabSelected(TabLayout.Tab tab) {
        DashboardTab tabEnum = DashboardTab.values()[tab.getPosition()];
        if (dashboardNavigator != null) {
            dashboardNavigator.navigateTo(tabEnum);
        }

        dashboardPresenter.onBottomTabSelected(tabEnum);
    }

    /**
     * A reselected tab is first offered to the current fragment. The listener is detached while
     * the fragment handles it, so any tab change it makes stays visual. If the fragment does not
     * handle reselection, this is treated as a new selection.
     */
    private void onBottomTabReSelected(TabLayout.Tab tab) {
        DashboardTab tabEnum = DashboardTab.values()[tab.getPosition()];
        Fragment reselectedFragment = getCurrentFragment();
        if (reselectedFragment instanceof TabReselectedListener) {
            views.tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
            ((TabReselectedListener) reselectedFragment).onBottomTabReSelected(tabEnum);
            views.tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        }
        else {
            onBottomTabSelected(tab);
        }
    }

    /**
     * Called with a pending permission request. The primer shows only after the wait period and
     * then saves today's date, so an immediate second call is skipped.
     */
    public void showLocationPermissionPrimerIfNecessary(PermissionRequest request) {
        LocalDate lastLocationPermissionCheckDate =
            LocalDate.parse(PreferencesManager.INSTANCE.getLastLocationPermissionCheck());
        LocalDate sevenDaysAgo = new LocalDate().minusDays(PERMISSION_WAIT_DAYS);

        if (lastLocationPermissionCheckDate.isBefore(sevenDaysAgo)) {
            showLocationPermissionPrimer(request, false);
            PreferencesManager.INSTANCE.saveLastLocationPermissionCheck(new LocalDate().toString());
        }
    }

    /**
     * Allowing proceeds with the system permission request held by the dispatcher.
     */
    public void showLocationPermissionPrimer(PermissionRequest request, boolean forceAsk) {
        showPermissionPrimer(PrimerModalData.GEO, (dialog, id) -> {
            request.proceed();
                    dialog.dismiss();
                },
            forceAsk);
    }

    /**
     * Skips the primer and goes straight to the system request, unless the GEO do-not-ask-again
     * flag is saved and forceAsk is false.
     */
    public void showLocationPermissionRequest(PermissionRequest request, boolean forceAsk) {
        if (forceAsk || !PreferencesManager.INSTANCE.getDoNotAskAgainPermission(PrimerModalData.GEO.name())) {
            PermissionAnalytics.INSTANCE.onPermissionAsk(this, PrimerModalData.GEO.name());
            request.proceed();
        }
    }

    /**
     * The literal "Location" also starts location registration with the enable dialog. The message
     * template depends on forRevoke, and the snackbar action opens app settings.
     */
    public void showPermissionGrantedAskForRevoke(String permissionType, boolean forRevoke) {
        if (permissionType.equals("Location")) {
            registerForLocationUpdatesIfPossible(true);
        }

        final String msg;
        Resources res = getResources();
        if (forRevoke) {
            msg = String.format(res.getString(R.string.permission_granted_msg), permissionType);
        }
        else {
            msg = String.format(res.getString(R.string.notifications_enabled_msg), permissionType);
        }
        showSnackbar(msg, R.string.settings, v -> launchAppSettings());
    }

    /**
     * Reached from the dispatcher after a grant. It records analytics and registers for updates,
     * allowing the location services dialog.
     */
    public void onLocationPermissionGranted() {
        PermissionAnalytics.INSTANCE.onPermissionGranted(this, PrimerModalData.GEO.name());
        registerForLocationUpdatesIfPossible(true);
    }

    /**
     * Invoke to register for location updates if permission is granted
     *
     * @param displayResolutionDialog - Boolean to enable or disable display of resolution dialog to enable location services
     */
    public void onLocationPermissionIsGranted(boolean displayResolutionDialog) {
        // Unlike onLocationPermissionGranted, this records no analytics.
        registerForLocationUpdatesIfPossible(displayResolutionDialog);
    }

    /**
     * Web listeners receive a "permission_denied" broadcast, so they stop waiting for a location.
     */
    public void onLocationPermissionDenied() {
        PermissionAnalytics.INSTANCE.onPermissionDeclined(this, PrimerModalData.GEO.name());
        sendLocationUpdate("permission_denied");
    }

    public void onLocationNeverAskAgain() {
        PermissionAnalytics.INSTANCE.onPermissionNeverAskAgain(this, PrimerModalData.GEO.name());
        sendLocationUpdate("permission_denied");
    }

    /**
     * The calendar primer only proceeds with the request; its "not now" path is handled inside
     * showPermissionPrimer.
     */
    public void showCalendarPermissionPrimer(PermissionRequest request, boolean forceAsk) {
        showPermissionPrimer(PrimerModalData.CALENDAR, (dialog, id) -> request.proceed(),
            forceAsk);
    }

    public void syncCalendar() {
        dashboardPresenter.syncCalendar();
    }

    public void syncCalendar(String scheduleId, long startTimeInMillis, long endTimeInMillis) {
        dashboardPresenter.syncCalendar(scheduleId, startTimeInMillis, endTimeInMillis);
    }

    /**
     * The calendar sync starts only if the presenter would show the calendar primer.
     */
    @Override
    public void askCalendarPermissionAndSync() {
        if (dashboardPresenter.shouldPrimerBeShown(PrimerModalData.CALENDAR)) {
            DashboardActivityPermissionsDispatcher.syncCalendarWithPermissionCheck(this, false);
        }
    }

    @Override
    public void changeCalendarWithPermissionCheck() {
        DashboardActivityPermissionsDispatcher.changeCalendarWithPermissionCheck(this);
    }

    /**
     * Only a current fragment implementing CalendarSetUpListener is told, and its callback runs on
     * the UI thread.
     */
    @Override
    public void notifyCalendarIsSetUp() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof CalendarSetUpListener) {
            runOnUiThread(((CalendarSetUpListener) currentFragment)::onCalendarSetUp);
        }
    }

    public void onCalendarPermissionDenied() {
        PermissionAnalytics.INSTANCE.onPermissionDeclined(this, PrimerModalData.CALENDAR.name());
    }

    public void onCalendarNeverAskAgain() {
        dashboardPresenter.onCalendarPermissionNeverAskSelected();
        PermissionAnalytics.INSTANCE.onPermissionNeverAskAgain(this, PrimerModalData.CALENDAR.name());
    }

    /**
     * Records the ask for analytics before the dispatcher requests the microphone permission; the
     * result returns through the onRecordAudio methods.
     */
    @Override
    public void requestRecordAudioPermission() {
        PermissionAnalytics.INSTANCE.onPermissionAsk(this, "microphone");
        DashboardActivityPermissionsDispatcher.askRecordAudioPermission(this);
    }

    public void onRecordAudioGranted() {
        dashboardPresenter.onRecordAudioGranted();
    }

    public void onRecordAudioDenied() {
        dashboardPresenter.onRecordAudioDenied();
    }

    public void onRecordAudioNeverAsked() {
        dashboardPresenter.onRecordAudioNeverAsked();
    }

    /**
     * Fills the never-ask-again template with the microphone name and offers a shortcut to app
     * settings.
     */
    @Override
    public void showRecordAudioNeverAskAgainSnackbar() {
        Resources res = getResources();
        String msg = String.format(res.getString(R.string.never_ask_again_msg),
                res.getString(R.string.microphone));
        showSnackbar(msg, R.string.settings, v -> launchAppSettings());
    }

    /**
     * Builds and shows the dialog on the UI thread, so this can be called from any thread. Its
     * single button only closes it.
     */
    @Override
    public void showGeneralDialog(String title, String message) {
        Timber.d("showGeneralDialog");
        DashboardActivity activity = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.positive_button, (dialogInterface, i) -> { })
                        .create();
                dialog.show();
            }
        });
    }

    @Override
    public void notifyRecordAudioIsGranted() {
        dashboardNavigator.onRecordAudioGranted();
    }

    /**
     * Invites for the last scheduled class, read as JSON from preferences. The url argument is not
     * used, and a read failure shows a retry toast.
     */
    @Override
    public void showGuestPassInviteFlow(String url) {
        try {
            Moshi moshi = ApiManager.INSTANCE.getDefaultMoshi();
            GroupClass scheduledClass = moshi.adapter(GroupClass.class)
                    .fromJson(PreferencesManager.INSTANCE.getLastScheduledClass());

            String firstName = PreferencesManager.INSTANCE.getLoggedInUserFirstName();
            new GroupClassSharing().with(this).invite(scheduledClass, firstName);
        }
        catch (IOException e) {
            e.printStackTrace();
            showToast(R.string.please_try_again);
        }
    }

    @Override
    public void showGuestPassCreation(final String url) {
        FragmentChange.showFullscreen(GuestPassFragment.Companion.init(url),
                "GuestPassFragment", this);
    }

    /**
     * Keeps a reference to the fragment so onConfirmationFinish can remove it.
     */
    @Override
    public void showGuestPassConfirmation(final String confirmationId, final String guestPassToken) {
        guestPassConfirmationFragment = GuestPassConfirmationFragment.Companion.init(confirmationId,
                guestPassToken);
        FragmentChange.showFullscreen(guestPassConfirmationFragment, "GuestPassConfirmationFragment",
                this);
    }

    @Override
    public void showInstructorProfile(int instructorId) {
        onInstructorClicked(instructorId, null);
    }

    @Override
    public void onReservationConfirmed(GroupClass groupClass) {
        FragmentChange.showAsModal(ReservationInfoFragment.Companion.init(groupClass),
                "ReservationInformationFragment", this);
    }

    /**
     * Removes the guest pass confirmation screen and then returns to the HOME tab.
     */
    @Override
    public void onConfirmationFinish() {
        FragmentChange.remove(guestPassConfirmationFragment, this);
        showGo();
    }

    /**
     * Adds one tab per enum constant in declaration order, so a tab's position equals its ordinal.
     */
    private void createTabs() {
        for (DashboardTab tab : DashboardTab.values()) {
            // Stops at the first constant with an ordinal above 4, so only the first five
            // constants get tabs.
            if (tab.ordinal() > 4) return;
            TabLayout.Tab newTab = views.tabLayout.newTab().setText(tab.title).setIcon(
                    tab.icon);
            // Assumes the tab view's first child, its icon, uses LinearLayout params; zeroing the
            // bottom margin pulls the label up to the icon.
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) newTab.view.getChildAt(0).getLayoutParams();
            iconParams.bottomMargin = 0;
            newTab.view.getChildAt(0).setLayoutParams(iconParams);
            views.tabLayout.addTab(newTab);
        }
    }

///////////////////////////////////////////////////////////////////////////
// Presentation
///////////////////////////////////////////////////////////////////////////

    @Override
    public Context getApiContext() {
        // Returns the application context, which outlives this activity.
        return getApplicationContext();
    }

    /**
     * The title goes to both the bottom sheet view model and the top bar handler, so sheets and
     * the main bar show the same text.
     */
    @Override
    public void setNavigationTitle(@Nullable CharSequence title) {
        bottomSheetContainerViewModel.setNavigationTitle(title);
        dashboardNavViewsHandler.setNavigationTitle(title);
    }

    /**
     * Reads the logged-in user from preferences instead of asking the presenter.
     */
    @Override
    public void updateTopBarProfileIcon() {
        dashboardNavViewsHandler.updateUserInfo(PreferencesManager.INSTANCE.getLoggedInUser());
    }

    /**
     * Top bar appearance for modal presentations.
     *
     * @param title             The title to set.
     * @param showTopBarDivider Should the divider under the top bar be displayed?
     * @param showBackButton    Should the back button be displayed?
     */
    @Override
    public void setTopNavBarForModalScreen(String title, boolean showTopBarDivider, boolean showBackButton) {
        dashboardNavViewsHandler.setTopNavBarForModalScreen(title, showTopBarDivider, showBackButton);
    }

    @Override
    public void setTopNavBarForBottomSheetModalScreen(@NonNull final String title,
            final boolean showBackButton, final boolean showBackButtonWithCloseIcon, final boolean showShareIcon,
            final boolean showRightCloseIcon) {
        dashboardNavViewsHandler.setTopNavBarForBottomSheetModalScreen(title, showBackButton, showBackButtonWithCloseIcon, showShareIcon, showRightCloseIcon);
    }

    /**
     * Lets the views handler adjust the top bar once a tab's screen has created its view.
     */
    @Override
    public void onTabScreenViewCreated(DashboardTab tab) {
        dashboardNavViewsHandler.onTabScreenViewCreated(tab);
    }

    @Override
    public void setTabHighlight(@NonNull DashboardTab tab) {
        highlightTab(tab);
    }

///////////////////////////////////////////////////////////////////////////
// Navigation
///////////////////////////////////////////////////////////////////////////

    @Override
    public void goBack() {
        // Goes through the full back handling, including any BackProvider fragment.
        onBackPressed();
    }

    /**
     * Skips the BackProvider check, so the bottom sheet closes even if its fragment would have
     * intercepted back.
     */
    @Override
    public void closeBottomSheet(boolean refreshContent) {
        forceBackNavigation();
        if (refreshContent) {
            refreshContent();
        }
    }

    /**
     * Used when the sheet has already closed itself; only the refresh remains to do.
     */
    @Override
    public void onBottomSheetClosed(boolean refreshContent) {
        if (refreshContent) {
            refreshContent();
        }
    }

    /**
     * Refreshes the current fragment if it implements RefreshableContent; otherwise this does
     * nothing.
     */
    private void refreshContent() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof RefreshableContent) {
            ((RefreshableContent) currentFragment).refresh();
        }
    }

    /**
     * Posts to the UI thread and always shows the close button.
     */
    @Override
    public void loadUrl(String url) {
        runOnUiThread(
                () -> loadUrl(url, true));
    }

    /**
     * Any open bottom sheet is removed first, so the routed screen is not hidden behind it.
     */
    @Override
    public void routeDeeplink(String url) {
        FragmentChange.removeBottomSheet(this);
        dashboardPresenter.routeDeeplink(Uri.parse(url));
    }

    /**
     * Route paths are turned into full web view URLs that include lastLocation; other values are
     * loaded as given. showWorkoutHistory uses this with a route path.
     */
    @Override
    public void loadUrl(boolean isRoute, String urlPath, boolean showX) {
        String loadPath = isRoute
                ? WebUtil.Companion.buildWebViewUrl(urlPath, lastLocation)
                : urlPath;
        Timber.d("loadUrl: %s", loadPath);
        loadUrl(loadPath, showX);
    }

    /**
     * Passes whether a bottom sheet is showing, so the navigator can place the web view modal
     * accordingly.
     */
    private void loadUrl(String url, boolean showX) {
        dashboardNavigator.showWebViewModal(url, dashboardNavViewsHandler.isShowingBottomSheet(), showX);
    }

    @Override
    public void retryConnection() {
        dashboardNavigator.retryConnection();
    }

    @Override
    public void onErrorLoadingWebView() {
        dashboardNavigator.showNoConnectionWarning();
    }

    @Override
    public void showNoConnectionWarning(Fragment fragment) {
        dashboardNavigator.showNoConnectionWarning(fragment);
    }

    @Override
    public void showNoConnectionWarning() {
        dashboardNavigator.showNoConnectionWarning();
    }

    @Override
    public void onBackPressed() {
        // If the active fragment is listening for its own (intercept) our back event,
        // let it intercept it before normal handling
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BackProvider && ((BackProvider) fragment).onBack()) {
            return;
        }

        forceBackNavigation();
    }

    /**
     * Navigator history is consulted only when the fragment back stack is empty. If the navigator
     * cannot go back, the default handling pops the stack or finishes the activity.
     */
    private void forceBackNavigation() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 &&
                dashboardNavigator != null && dashboardNavigator.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Clears analytics, cookies, filters, the JWT, session preferences and cached schedules, and
     * tells wearables. It then opens AuthActivity in a fresh task, which clears this task, and
     * finishes.
     */
    @Override
    public void logout() {
        NavigationAnalytics.INSTANCE.onLogout();
        ApiManager.clearCookies();
        AuthAnalytics.INSTANCE.reset(this);
        FilterRepository.INSTANCE.onLogout();
        JwtManager.INSTANCE.setJwt(null);
        PreferencesManager.INSTANCE.clearSessionData();
        wearableHandler.notifyLogout();
        SchedulesRepository.INSTANCE.invalidate();
        Intent intent = new Intent(this, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * "Yes" dismisses the dialog before logging out; "Cancel" only dismisses it.
     */
    @Override
    public void showLogoutPrompt() {
        new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Would you like to logout?")
                .setPositiveButton("Yes",
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            logout();
                        }
                )
                .setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss())
                .create()
                .show();
    }

    @Override
    public void showUserDashboard() {
        if (dashboardNavigator != null) {
            dashboardNavigator.navigateTo(DashboardTab.ACTIVITY);
        }
    }

    /**
     * The search screen receives the last location and the currently selected tab; the top bar is
     * told afterwards so it can change for search.
     */
    @Override
    public void showSearch() {
        FragmentChange.showFullscreen(SearchFragment.Companion.init(
                lastLocation, null, dashboardNavViewsHandler.getSelectedTab()),
            "SearchFragment", this);
        dashboardNavViewsHandler.onSearchScreenShown();
    }

    @Override
    public void showSearch(String query) {
        FragmentChange.showFullscreen(SearchFragment.Companion.init(
                lastLocation, query, dashboardNavViewsHandler.getSelectedTab()),
            "SearchFragment", this);
        dashboardNavViewsHandler.onSearchScreenShown();
    }

    @Override
    public void showMyAccount() {
        navigateToTab(DashboardTab.MY_ACCOUNT);
    }

    /**
     * A class chosen outside the Classes tab first switches to that tab, so the detail opens
     * there; itemView is passed for the transition.
     */
    @Override
    public void onGroupClassSelected(GroupClass gc, View itemView,
            boolean fromOutsideClassesTab) {
        if (fromOutsideClassesTab) {
            navigateToTab(DashboardTab.CLASSES);
        }
        dashboardNavigator.showClassDetail(gc, itemView);
    }

    @Override
    public void onInstructorClicked(int instructorId, String instructorToken) {
        FragmentChange.showBottomSheetFragment(InstructorProfileFragment.Companion
            .init(instructorId, instructorToken), "InstructorProfileFragment", this);
    }

    @Override
    public void onEditInstructorClicked(@NonNull final Instructor instructor) {
        FragmentChange.showAsBottomSheet(
            InstructorEditProfileFragment.Companion.init(instructor),
            "InstructorEditProfileFragment",
            this, true);
    }

    @Override
    public void onPreviewInstructorClicked(@NonNull final Instructor instructor) {
        FragmentChange.showBottomSheetFragment(InstructorProfileFragment.Companion
            .initPreview(instructor), "InstructorProfileFragment", this);
    }

    /**
     * Switches to the Classes tab before showing the class detail, so the detail opens on that
     * tab.
     */
    @Override
    public void showClassDetail(final long scheduleId) {
        navigateToTab(DashboardTab.CLASSES);
        FragmentChange.show(ClassDetailFragment.Companion.init(scheduleId),
                "ClassDetailFragment", this);
    }

    @Override
    public void showClassesList(String token) {
        showClassesHome(token);
    }

    @Override
    public void showCalendar(@NonNull final ScheduleViewStyle calendarViewStyle) {
        FragmentChange.showAsModal(MyScheduleFragment.Companion.init(calendarViewStyle)
                , "MyScheduleFragment", this);
    }

    /**
     * The stored badge is cleared even when the inbox library is unavailable; the inbox itself
     * opens only if the instance exists.
     */
    @Override
    public void showClevertapInbox() {
        PreferencesManager.INSTANCE.removeBadge();
        runOnUiThread(() -> {
            if (cleverTapAPI != null){
                dashboardNavViewsHandler.onClevertapInboxShown();
                cleverTapAPI.showAppInbox();
            }
        });
    }

    /**
     * A null name opens an empty builder; showSpecificSmartWorkoutBuilder passes a workout id as
     * this name.
     */
    @Override
    public void showWorkoutBuilder(final String name) {
        WorkoutBuilderFragment builderView = (name != null)
                ? WorkoutBuilderFragment.Companion.init(name)
                : new WorkoutBuilderFragment();
        FragmentChange.show(builderView, "WorkoutBuilderFragment", this);
    }

    @Override
    public void startOrBuildWorkout(Stream stream) {
        dashboardPresenter.onStreamSelected(stream);
    }

    @Override
    public void scheduleWorkout(Stream stream) {
        ScheduleWorkoutFragment.Companion.init(stream).show(getSupportFragmentManager(),
            "ScheduleWorkoutFragment");
    }

    @Override
    public void updateScheduledWorkout(UserSchedule workoutSchedule) {
        ScheduleWorkoutFragment.Companion.init(workoutSchedule).show(getSupportFragmentManager(),
            "ScheduleWorkoutFragment");
    }

    @Override
    public void showDemoExercise(String demoExerciseUrl) {
        startActivity(new Intent(this, VideoActivity.class).putExtra("video_url_key",
                demoExerciseUrl));
    }

    /**
     * Returns the presenter's Single unchanged, so the caller owns subscription and threading.
     */
    @Override
    public Single<WorkoutHistory> logWorkout(WorkoutLogRequest request) {
        return dashboardPresenter.logWorkout(request);
    }

    @Override
    public void showPremiumBarrier(@NonNull final String message) {
        showPricingBarrier(message);
    }

    @Override
    public void showPlans(@NonNull final PlanTab targetTab) {
        if (dashboardNavigator != null) {
            dashboardNavigator.navigateToPlansTab(targetTab);
        }
    }

    @Override
    public void showLife() {
        String url = WebUtil.Companion.buildWebViewUrl("life", lastLocation, null);
        showWebFragment(WebFragment.init(url, "Life", false), "WebFragment");
    }

    @Override
    public void showGo() {
        if (dashboardNavigator != null) {
            dashboardNavigator.navigateTo(DashboardTab.HOME);
        }
    }

    @Override
    public void showWorkoutNotFoundError() {
        showSnackbar(R.string.error_workout_not_valid);
        if (dashboardNavigator != null) {
            dashboardNavigator.navigateTo(DashboardTab.WORKOUTS);
        }
    }

    @Override
    public void showWorkoutWithEmptyPlaylistError() {
        showSnackbar(R.string.error_workout_playlist_empty);
        if (dashboardNavigator != null) {
            dashboardNavigator.navigateTo(DashboardTab.WORKOUTS);
        }
    }

    /**
     * Started for result, so the finished workout returns as REQUEST_LIST_WORKOUT and opens the
     * summary. Analytics records the start with the current closed caption setting.
     */
    @Override
    public void showWorkoutAsListVideo(Workout workout) {
        Intent intent = new Intent(this, WorkoutListActivity.class)
                .putExtra("key_user", this.getCurrentUser())
                .putExtra("k_wkt", workout);
        startActivityForResult(intent, REQUEST_LIST_WORKOUT);
        final boolean isClosedCaptionVisible = PreferencesManager.INSTANCE.isClosedCaptionVisible();
        WorkoutAnalytics.INSTANCE.onWorkoutStarted(workout, isClosedCaptionVisible);
    }

    /**
     * A null event count leaves the badge as it is. A schedule change also tells the navigator
     * that the native calendar changed.
     */
    @Override
    public void onCalendarSynced(CalendarUpdateResult result) {
        if (result.getEventCount() != null) {
            setScheduleCount(result.getEventCount());
        }
        if (result.getScheduleChanged()) {
            dashboardNavigator.onNativeCalendarChanged();
        }
    }

    /**
     * Started for result under REQUEST_VIDEO_WORKOUT, so onActivityResult both removes the video
     * task and opens the summary on success.
     */
    @Override
    public void showWorkoutVideo(Workout workout) {
        Intent intent = new Intent(this, WorkoutVideoActivity.class)
                .putExtra("k_wkt", workout)
                .putExtra("key_user", this.getCurrentUser());
        startActivityForResult(intent, REQUEST_VIDEO_WORKOUT);
        final boolean isClosedCaptionVisible = PreferencesManager.INSTANCE.isClosedCaptionVisible();
        WorkoutAnalytics.INSTANCE.onWorkoutStarted(workout, isClosedCaptionVisible);
    }

    /**
     * Relaunches the video activity with only the user extra and marks a workout as restored.
     */
    public void restoreVideoWorkout() {
        Intent intent = new Intent(this, WorkoutVideoActivity.class)
            .putExtra("key_user", this.getCurrentUser());
        startActivityForResult(intent, REQUEST_VIDEO_WORKOUT);
        workoutRestored = true;
    }

    /**
     * Uses the video request code, so its result goes through the REQUEST_VIDEO_WORKOUT branch of
     * onActivityResult.
     */
    public void restoreListWorkout() {
        Intent intent = new Intent(this, WorkoutListActivity.class)
                .putExtra("key_user", this.getCurrentUser());
        startActivityForResult(intent, REQUEST_VIDEO_WORKOUT);
        workoutRestored = true;
    }

    /**
     * The transition view is shared with the detail screen under the name "detailPosterImage".
     */
    @Override
    public void showWorkoutDetails(Stream stream, ScheduleRequest request, View transitionView,
            String origin) {
        FragmentChange.show(WorkoutDetailFragment.Companion.newInstance(stream, origin),
                "WorkoutDetailFragment", this, transitionView, "detailPosterImage");
    }

    @Override
    public void showWorkoutDetails(Stream stream) {
        // A stream without an id opens nothing.
        if (stream.getId() == null) return;
        FragmentChange.show(WorkoutDetailFragment.Companion.newInstance(stream, ""),
                "WorkoutDetailFragment", this);
    }

    @Override
    public void showSelectWorkoutDetails(final Stream stream, final SelectWorkoutNavBundle navBundle) {
        FragmentChange.show(SelectWorkoutDetailFragment.Companion.newInstance(stream, navBundle),
                "WorkoutDetailFragment", this);
    }

    /**
     * Runs on the UI thread; the tab switch uses navigateToTabSkippingFTUE before the detail is
     * pushed.
     */
    @Override
    public void showWorkoutDetails(long workoutId) {
        runOnUiThread(() -> {
            navigateToTabSkippingFTUE(DashboardTab.WORKOUTS);
            FragmentChange.show(WorkoutDetailFragment.Companion.newInstance(workoutId),
                    "WorkoutDetailFragment", this);
        });
    }

    @Override
    public void onStartWorkout(Workout workout) {
        dashboardPresenter.onStartWorkout(workout);
    }

    @Override
    public void onRateWorkout(Workout workout) {
        FragmentChange.show(RateWorkoutFragment.Companion.init(workout),
                "RateWorkoutFragment", this);
    }

    /**
     * Shows the summary, sends the session to Google Fit and records completion, including the
     * closed caption setting.
     */
    @Override
    public void onWorkoutFinished(Workout workout) {
        FragmentChange.show(WorkoutSummaryFragment.Companion.init(workout),
                "WorkoutSummaryFragment", this);
        GoogleFitManager.INSTANCE.sendGoogleFitSession(workout, this);
        final boolean isClosedCaptionVisible = PreferencesManager.INSTANCE.isClosedCaptionVisible();
        WorkoutAnalytics.INSTANCE.onWorkoutCompleted(workout, true, isClosedCaptionVisible);
    }

    @Override
    public void onCancelSearch() {
        closeSearch();
    }

    @Override
    public void onSearchScreenDismissed() {
        dashboardNavViewsHandler.onSearchScreenClosed();
    }

    /**
     * After recording the discard, back handling runs, so a BackProvider fragment still gets first
     * chance.
     */
    @Override
    public void onWorkoutDiscarded(Workout workout) {
        WorkoutAnalytics.INSTANCE.onWorkoutDiscarded(workout, true);
        onBackPressed();
    }

    @Override
    public void showWorkoutHistory() {
        loadUrl(true, "account/workouts", true);
    }

    /**
     * Calls the framework back handling directly, bypassing BackProvider fragments and navigator
     * history.
     */
    @Override
    public void closeSearch() {
        super.onBackPressed();
    }

    @Override
    public void showCalendarEventAdded() {
        showSnackbar(R.string.event_add_success);
    }

    @Override
    public void showCalendarEventError() {
        showSnackbar(R.string.event_add_failure);
    }

    @Override
    public void showCalendarEventRemoved() {
        showSnackbar(R.string.event_remove_success);
    }
///////////////////////////////////////////////////////////////////////////
// JS Bridge
///////////////////////////////////////////////////////////////////////////

    @JavascriptInterface
    @Override
    public void open_overlay(String data) {
        // JavaScript interface calls arrive on a background thread. Each handler here logs its raw
        // payload and reads what it needs, such as the "url" field in this case.
        Logger.d(BRIDGE_TAG, "open_overlay: " + data);
        showWebViewOverlay(getStringFromJson(data, "url"));
    }

    /**
     * Back handling touches fragments, so it is posted to the UI thread.
     */
    @Override
    @JavascriptInterface
    public void close_overlay(String data) {
        Logger.d(BRIDGE_TAG, "close_overlay: " + data);
        runOnUiThread(this::onBackPressed);
    }

    @Override
    @JavascriptInterface
    public void close_modal(String data) {
        Logger.d(BRIDGE_TAG, "close_modal: " + data);
        runOnUiThread(this::onBackPressed);
    }

    @Override
    @JavascriptInterface
    public void add_to_calendar(String data) {
        Logger.d(BRIDGE_TAG, "add_to_calendar: " + data);
        // The payload is only logged; the sync itself runs through the dispatcher's permission
        // check.
        DashboardActivityPermissionsDispatcher.syncCalendarWithPermissionCheck(this);
    }

    @Override
    @JavascriptInterface
    public void app_browser(String data) {
        // Opens the payload's url in a Custom Tab inside the app.
        Logger.d(BRIDGE_TAG, "app_browser: " + data);
        showCustomTab(getStringFromJson(data, "url"));
    }

    @Override
    @JavascriptInterface
    public void native_browser(String data) {
        Logger.d(BRIDGE_TAG, "native_browser: " + data);
        // Only http and https URLs leave the app; other schemes are logged and dropped.
        String url = getStringFromJson(data, "url");
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                Logger.d(BRIDGE_TAG, "native_browser: unsupported url scheme: " + scheme);
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(uri)
                    .addCategory(Intent.CATEGORY_BROWSABLE));
        } catch (ActivityNotFoundException | NullPointerException e) {
           // If url is null, Uri.parse throws NullPointerException, which is caught here together
           // with a missing browser and logged.
           Logger.e(BRIDGE_TAG, e.getMessage() + "", e);
        }
    }

    @Override
    @JavascriptInterface
    public void celebration(String data) {
        Logger.d(BRIDGE_TAG, "celebration: " + data);
        // The raw payload is passed to SurpriseFragment unchanged.
        SurpriseFragment surpriseFragment = SurpriseFragment.init(data);
        FragmentChange.showFullscreen(surpriseFragment, "SurpriseFragment", this);
    }

    @Override
    @JavascriptInterface
    public void workout_completed_celebration(String data) {
        Logger.d(BRIDGE_TAG, "workout_completed_celebration: " + data);
        // The payload is ignored apart from logging; the completion celebration has fixed content.
        SurpriseFragment surpriseFragment = SurpriseFragment.initWorkoutCompleteCelebration();
        FragmentChange.showFullscreen(surpriseFragment, "SurpriseFragment", this);
    }

    @Override
    @JavascriptInterface
    public void change_calendar(String data) {
        Logger.d(BRIDGE_TAG, "change_calendar" + data);
        DashboardActivityPermissionsDispatcher.changeCalendarWithPermissionCheck(this);
    }

    @Override
    @JavascriptInterface
    public void geolocateme(String data) {
        // Asks for location permission only when it is missing; when it is already granted, this
        // call does nothing.
        Logger.d(BRIDGE_TAG, "geolocateme" + data);
        //Get location first time if not permission has been granted on app start up
        if (!ContextKt.hasFineLocationPermission(getApiContext())) {
            DashboardActivityPermissionsDispatcher.forceAskLocationPermission(this, false);
        }
    }

    @Override
    @JavascriptInterface
    public void heartratemonitors(String data) {
        Logger.d(BRIDGE_TAG, "heartratemonitors: " + data);
        FragmentChange.show(SensorConnectingFragment.init(),
                "SensorConnectingFrag", this);
    }

    @Override
    @JavascriptInterface
    public void linkgooglefit(String data) {
        Logger.d(BRIDGE_TAG, "linkgooglefit: " + data);
        // Not forced, so the primer can still be suppressed by the presenter or by
        // do-not-ask-again.
        askGoogleFitPermission(false);
    }

    @Override
    @JavascriptInterface
    public void logout(String data) {
        Logger.d(BRIDGE_TAG, "logout: " + data);
        // Records connectivity at logout time before running the same logout as the native path.
        Logger.report(BRIDGE_TAG,"logout isConnected: " + ConnectionUtils.INSTANCE.isConnected(this), null);
        logout();
    }

    @Override
    @JavascriptInterface
    public void open_audio_app(String data) {
        Logger.d(BRIDGE_TAG, "open_audio_app: " + data);
        openAppAudio();
    }

    @Override
    @JavascriptInterface
    public void navigate(String data) {
        Logger.d(BRIDGE_TAG, "navigate: " + data);
        // Runs on the UI thread. A missing url becomes the empty string. The current fragment
        // handles it if it is a JSCallbackNavigator that accepts it, and the presenter routes it
        // otherwise.
        runOnUiThread(() -> {
            Fragment currentFragment = getCurrentFragment();
            String url = getStringFromJson(data, "url");
            if (url == null) {
                url = "";
            }

            if (!(currentFragment instanceof JSCallbackNavigator) ||
                    !((JSCallbackNavigator) currentFragment).navigate(url)) {
                dashboardPresenter.routeNavigationUrl(url);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void google_review_primer(String data) {
        Logger.d(BRIDGE_TAG, "google_review_primer: " + data);
        // Parsing happens on the bridge thread and the modal is shown on the UI thread; a parse
        // failure is only logged.
        try {
            Moshi moshi = ApiManager.INSTANCE.getDefaultMoshi();
            JsonAdapter<GoogleReviewInfo> adapter = moshi.adapter(GoogleReviewInfo.class);
            GoogleReviewInfo reviewInfo = adapter.fromJson(data);
            runOnUiThread(() -> {
                if (dashboardNavigator != null) {
                    dashboardNavigator.showGoogleReviewPrimerModal(reviewInfo);
                }
            });
        }
        catch (IOException e) {
            Logger.e(BRIDGE_TAG, "Error parsing GoogleReviewInfo", e);
        }
    }

    @Override
    public void showGoogleReviewPrimer(GoogleReviewInfo googleReviewInfo) {
        if (dashboardNavigator != null) {
            dashboardNavigator.showGoogleReviewPrimerModal(googleReviewInfo);
        }
    }

    @Override
    public void showPostActivityFeedbackModal(ActivityFeedbackInfo activityFeedbackInfo) {
        if (dashboardNavigator != null) {
            dashboardNavigator.showActivityReviewModal(activityFeedbackInfo);
        }
    }

    @Override
    public void showClubFinder(String pageId) {
        FragmentChange.showBottomSheetFragment(ClubFinderFragment.Companion.newInstance(pageId),
                "ClubFinderBottomSheetDialog", this);
    }

    /**
     * Applies a page's title and rotation hints to native UI, but only while the current fragment
     * is a WebPresentation.
     */
    @JavascriptInterface
    @Override
    public void page_update(String data) {
        Logger.d(BRIDGE_TAG, "page_update: " + data);
        // Updates from pages that are not the active web screen are dropped.
        if (!(getCurrentFragment() instanceof WebPresentation)) {
            return;
        }

        final PageUpdate update;
        try {
            Moshi moshi = ApiManager.INSTANCE.getDefaultMoshi();
            update = moshi.adapter(PageUpdate.class).fromJson(data);
            NavigationAnalytics.INSTANCE.onPageUpdated(update);
            // A page titled "Support" also tells the presenter. Any exception in this block,
            // including a null update or title, ends the call silently.
            if (update.getTitle().equals("Support")) {
                dashboardPresenter.onZendeskLaunched();
            }
        }
        catch (Exception ignored) { return; }

        final String title =  update.getTitle();
        final boolean isRotate= update.getRotate();
        // The visibility state is updated on the bridge thread, while the orientation, window and
        // title changes below run on the UI thread.
        dashboardNavViewsHandler.updateVisibilityState(update);
        runOnUiThread(() -> {
            adaptScreenAttributesByScreenTitle(title);
            // Rotatable pages follow the sensor. Other pages are locked to portrait with the title
            // and tab bar shown, since landscape hides them.
            if (isRotate) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showTitleAndNavBar(true);
            }
            dashboardNavViewsHandler.updateTitleFromWebCallback(title);
        });
    }

    @JavascriptInterface
    @Override
    public void cancel_ccs(String data) {
        Logger.d(BRIDGE_TAG, "cancel_ccs: " + data);
        // Passes only the "schedule_id" field to the presenter.
        dashboardPresenter.onCancelCCSRequested(getStringFromJson(data, "schedule_id"));
    }

    /**
     * Changes window settings by page title. The QR screen gets FLAG_SECURE, which keeps the
     * window out of screenshots and non-secure displays, plus full brightness; every other title
     * undoes both.
     */
    private void adaptScreenAttributesByScreenTitle(@NonNull String webTitle) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (webTitle.equals(QR_CODE_SCREEN_TITLE)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            lp.screenBrightness = 1f;
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // this returns the brightness to the default system value
            lp.screenBrightness = -1f;
        }
        // Changes to lp take effect only once written back to the window.
        getWindow().setAttributes(lp);
    }

    @JavascriptInterface
    @Override
    public void permission_prompt(String data) {
        Logger.d(BRIDGE_TAG, "permission_prompt: " + data);
        // The presenter receives the "prompt_type" field and this activity, so it can start the
        // matching permission flow.
        dashboardPresenter.requestPermission(getStringFromJson(data, "prompt_type"), this);
    }

    @Override
    @JavascriptInterface
    public void purchase_subscription(String data) {
        Logger.d(BRIDGE_TAG, "purchase_subscription: " + data);
    }

    @Override
    @JavascriptInterface
    public void remove_from_calendar(String data) {
        // The payload is read as a whole UserSchedule. On a parse failure the presenter is still
        // called, with null.
        Logger.d(BRIDGE_TAG, "remove_from_calendar: " + data);
        Moshi moshi = ApiManager.INSTANCE.getDefaultMoshi();
        UserSchedule scheduleToRemove = null;
        try {
            scheduleToRemove = moshi.adapter(UserSchedule.class).fromJson(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        dashboardPresenter.removeCalendarEvent(scheduleToRemove);
    }

    @Override
    @JavascriptInterface
    public void scheduled_count(String data) {
        Logger.d(BRIDGE_TAG, "scheduled_count: " + data);
        try {
            // Example: {"scheduled_count":3} sets the top bar dot to 3 and invalidates cached
            // schedules. A malformed payload sets the dot to 0 and leaves the cache untouched.
            JSONObject json = new JSONObject(data);
            final int count = json.getInt("scheduled_count");
            runOnUiThread(() -> setScheduleCount(count));
            SchedulesRepository.INSTANCE.invalidate();
        } catch (JSONException e) {
            runOnUiThread(() -> setScheduleCount(0));
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void segment(String data) {
        // The raw payload goes to the analytics bridge for parsing.
        Logger.d(BRIDGE_TAG, "segment: " + data);
        SegmentEventAnalytics.INSTANCE.onSegmentBridgeCalled(this, data);
    }

    @Override
    @JavascriptInterface
    public void share_dialog(String data) {
        Logger.d(BRIDGE_TAG, "share_dialog: " + data);
        // share_dialog passes the payload to shareUrl and sharelink passes it to share; both use
        // GenericSharing with this activity.
        new GenericSharing().with(this).shareUrl(data);
    }

    @Override
    @JavascriptInterface
    public void sharelink(String data) {
        Logger.d(BRIDGE_TAG, "sharelink: " + data);
        new GenericSharing().with(this).share(data);
    }

    @Override
    @JavascriptInterface
    public void tel(String data) {
        Logger.d(BRIDGE_TAG, "tel: " + data);
        // Reads the "tel" field and opens the dialer with it prefilled, without placing a call; a
        // missing dialer is logged.
        String url = getStringFromJson(data, "tel");
        try {
            startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + url)));
        } catch (ActivityNotFoundException e) {
            Logger.e(BRIDGE_TAG, e.getMessage() + "", e);
        }
    }

    @Override
    @JavascriptInterface
    public void upload_avatar(String data) {
        Logger.d(BRIDGE_TAG, "upload_avatar: " + data);
        dashboardPresenter.onUploadAvatarCalled();
    }

    @Override
    @JavascriptInterface
    public void refresh_geo(String data) {
        // Refreshes the location cookie. It stores empty strings when permission is missing or no
        // location has arrived yet, and the decimal coordinates otherwise.
        Logger.d(BRIDGE_TAG, "refresh_geo: " + data);
        final String latitude;
        final String longitude;
        if (!ContextKt.hasFineLocationPermission(this) || lastLocation == null) {
            latitude = "";
            longitude = "";
        }
        else {
            latitude = String.valueOf(lastLocation.getLatitude());
            longitude = String.valueOf(lastLocation.getLongitude());
        }
        dashboardPresenter.setLatLngCookieTo(latitude, longitude);
    }

    public void changeCalendar() {
        showCalendarSelectionDialog();
    }

    /**
     * Already connected users only see a snackbar; everyone else goes through the Google Fit
     * primer.
     */
    public void askGoogleFitPermission(boolean forceShow) {
        if (GoogleFitManager.INSTANCE.isEnabled(this)) {
            showSnackbar(R.string.google_fit_already_connected);
        }
        else {
            showGoogleFitPermissionPrimer(forceShow);
        }
    }

    /**
     * Opens the URL in a Custom Tab with a white toolbar, title and share action.
     */
    private void showCustomTab(String url) {
        Logger.v(TAG, "Showing \"" + url + "\" in a custom tab");
        CustomTabColorSchemeParams colorSchemeParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(getResources().getColor(R.color.white))
                .build();
        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .setDefaultColorSchemeParams(colorSchemeParams)
                .setShowTitle(true)
                .build();
        // The keep-alive extra and WebViewFallback come from the customtabs helper library; the
        // fallback is used when no Custom Tabs browser is available.
        CustomTabsHelper.Companion.addKeepAliveExtra(this, intent.intent);
        CustomTabsHelper.Companion.openCustomTab(this, intent, Uri.parse(url), new WebViewFallback());
    }

    /**
     * Tries the audio app's own URI first. If nothing handles it, the store listing opens instead,
     * and that second launch is not guarded.
     */
    private void openAppAudio() {
        Uri appAudioUrl = Uri.parse("appaudio://appaudio.com");
        Intent intent = new Intent(Intent.ACTION_VIEW, appAudioUrl);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            Uri appAudioMarketUrl = Uri.parse("market://details?id=com.myeentertainment.appaudio");
            Intent intentMarket = new Intent(Intent.ACTION_VIEW, appAudioMarketUrl);
            intentMarket.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intentMarket);
        }
    }

    /**
     * Posts to the UI thread and reuses the single progress dialog created in Views.
     */
    @Override
    public void showProgressDialog(boolean show, int stringResId) {
        runOnUiThread(() -> {
            if (show) {
                views.progressDialog.setMessage(getString(stringResId));
                views.progressDialog.show();
            } else {
                views.progressDialog.dismiss();
            }
        });
    }

    public void showTitleAndNavBar (Boolean show) {
        dashboardNavViewsHandler.showTitleAndNavBar(show);
    }

    /**
     * A fragment in the bottom sheet layout takes priority over the main container, so back,
     * refresh and bridge handling target what is on top.
     */
    public Fragment getCurrentFragment() {
        Fragment bottomSheetFrag = getSupportFragmentManager().findFragmentById(R.id.dashboard_layout);
        Fragment mainScreenFrag = getSupportFragmentManager().findFragmentById(R.id.container);

        if (bottomSheetFrag != null) {
            return bottomSheetFrag;
        }
        else {
            return mainScreenFrag;
        }
    }

    /**
     * With a cached location, continuous updates are set up. Without one, a single quick fix is
     * requested first.
     */
    private void registerForLocationUpdatesIfPossible(boolean displayLocationEnableDialog) {
        if (PreferencesManager.INSTANCE.isLocationCached()) {
            LocationRequest locationRequest = LocationRequest.create();
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            checkLocationServiceAndRegister(locationRequest, builder, false, displayLocationEnableDialog);
        }
        else {
            //If a location has not been cached yet get one ASAP
            getFirstLocation(displayLocationEnableDialog);
        }
    }

    /**
     * Stores the location and forwards it to the navigator while one exists; null is accepted and
     * stored as well.
     */
    @Override
    public void locationUpdated(@Nullable Location location) {
        lastLocation = location;
        if (dashboardNavigator != null) {
            dashboardNavigator.setLastLocation(lastLocation);
        }
    }

    @Override
    public void showSmartWorkoutBuilder() {
        showWorkoutBuilder(null);
    }

    @Override
    public void showSpecificSmartWorkoutBuilder(long workoutId) {
        showWorkoutBuilder(String.valueOf(workoutId));
    }

    /**
     * Continuous callback registered by checkLocationServiceAndRegister; every result goes to the
     * presenter, and onDestroy removes it.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            dashboardPresenter.onLocationReceived(locationResult.getLastLocation());
        }
    };

    /**
     * Delivers one result to the presenter and then unregisters itself.
     */
    private final LocationCallback firstLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            dashboardPresenter.onLocationReceived(locationResult.getLastLocation());
            FusedLocationProviderClient locationProvider = LocationServices.getFusedLocationProviderClient(DashboardActivity.this);
            locationProvider.removeLocationUpdates(firstLocationCallback);
        }
    };

    /**
     * Checks the device location settings first. On success it either reads the last known
     * location or registers continuous updates. On failure, and only when the dialog is allowed,
     * it asks the system to resolve the settings.
     */
    private void checkLocationServiceAndRegister(LocationRequest locationRequest, LocationSettingsRequest.Builder builder,
            boolean getFirstLocation, boolean displayLocationEnableDialog) {
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());
        // Task listeners without an executor run on the main thread, so the code below can touch
        // activity state.
        task.addOnCompleteListener(completedTask -> {
            try {
                LocationSettingsResponse response = completedTask.getResult(ApiException.class);
                if (response != null) {
                    LocationSettingsStates states = response.getLocationSettingsStates();
                    Logger.v(TAG, "Location is usable: " + states.isLocationUsable());
                }
                // First-location mode reads the last known location once. The result can be null,
                // and it still reaches the presenter.
                if (getFirstLocation) {
                    FusedLocationProviderClient providerClient =
                            LocationServices.getFusedLocationProviderClient(DashboardActivity.this);
                    providerClient.getLastLocation().addOnCompleteListener(t ->
                            dashboardPresenter.onLocationReceived(t.getResult()));
                }
                else {
                    // Once registered, a repeat call only reads the last location instead of
                    // adding a second callback.
                    if (registeredForLocationUpdates) {
                        FusedLocationProviderClient providerClient =
                                LocationServices.getFusedLocationProviderClient(DashboardActivity.this);
                        providerClient.getLastLocation().addOnCompleteListener(t ->
                                dashboardPresenter.onLocationReceived(t.getResult()));
                    }
                    else {
                        // Looper.myLooper() is the main looper here, so location results are
                        // delivered on the UI thread.
                        LocationServices.getFusedLocationProviderClient(DashboardActivity.this)
                                .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        registeredForLocationUpdates = true;
                    }
                }
            }
            catch (ApiException e) {
                // Without permission to show the dialog, a settings failure is ignored and no
                // location is delivered.
                if (displayLocationEnableDialog) {
                    switch (e.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                // The resolution result returns to onActivityResult as
                                // REQUEST_CHECK_SETTINGS: OK fetches a first location, and cancel
                                // broadcasts "location_denied".
                                resolvable.startResolutionForResult(DashboardActivity.this, REQUEST_CHECK_SETTINGS);
                            }
                            catch (IntentSender.SendIntentException | ClassCastException ex) {

                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            Logger.v(TAG, "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a one-update request with a 50 ms interval. In this path it only feeds the settings
     * check, because first-location mode reads the last known location.
     */
    private void getFirstLocation(boolean displayLocationEnableDialog) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(50);
        locationRequest.setNumUpdates(1);
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        checkLocationServiceAndRegister(locationRequest, builder, true, displayLocationEnableDialog);
    }

    /**
     * Reconnects the saved heart rate monitor by starting the Bluetooth service with its address;
     * any exception from starting the service is reported instead of thrown.
     */
    private void connectToLastBleDevice() {
        if (PreferencesManager.INSTANCE.isHRMonitorDeviceSaved()) {
            com.melrara.android.sensors.domain.HRMonitorDevice hrDevice = PreferencesManager.INSTANCE.getHRMonitorDevice();
            String deviceMac = hrDevice.getDeviceMac();
            try {
                Intent i = new Intent(this, BluetoothConnectionService.class)
                  .putExtra("key_device_mac_address", deviceMac);
                startService(i);
            }
            catch (Exception e) {
                Logger.report(TAG, "connectToLastBleDevice error: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Requests the shared Bluetooth permission set; the result comes back through
     * onRequestPermissionsResult with the caller's request code.
     */
    @Override
    public void requestBluetoothPermissions(int requestCode) {
        ActivityCompat.requestPermissions(this,
                PermissionUtils.BLUETOOTH_PERMISSIONS,
                requestCode);
    }

    @Override
    public void checkLocationAndRegisterCallback() {
        DashboardActivityPermissionsDispatcher.askLocationPermissionWithPermissionCheck(this, true);
    }

    @Override
    public void requestLocationAndRegisterCallback() {
        DashboardActivityPermissionsDispatcher.forceAskLocationPermission(this, false);
    }

    /**
     * The message depends on whether the purchase started from the last scheduled class.
     */
    @Override
    public void onPurchaseError(boolean wasSourceLastScheduledClass) {
        int resId = wasSourceLastScheduledClass
                ? R.string.error_purchase_retry
                : R.string.error_purchase;
        showSnackbar(resId);
    }

///////////////////////////////////////////////////////////////////////////
// User data updated
///////////////////////////////////////////////////////////////////////////

    @Override
    public void setScheduleCount(Integer count) {
        // A null count leaves the current dot unchanged.
        if (count != null) {
            views.navView.setCountDot(count);
        }
    }

    @Override
    public void onUserUpdated(@NonNull final User user) {
        // The user's scheduled count drives the top bar dot; a null count is ignored by
        // setScheduleCount.
        final Integer count = user.getScheduledCount();
        setScheduleCount(count);
    }

    @Override
    public User getCurrentUser() {
        return dashboardPresenter.getUser();
    }

    @Override
    public Single<User> fetchUser() {
        return dashboardPresenter.fetchUser();
    }

///////////////////////////////////////////////////////////////////////////
// Views
///////////////////////////////////////////////////////////////////////////

    private class Views {
        /**
         * Holds the views looked up once after setContentView; the progress dialog is created with
         * this activity as its context.
         */
        final TabLayout tabLayout;
        final DashboardTopNavbar navView;
        final View navViewDivider;
        private final ProgressDialog progressDialog;

        Views() {
            this.progressDialog = ViewUtil.createProgressDialog(DashboardActivity.this);
            this.tabLayout = findViewById(R.id.tab_layout);
            this.navView = findViewById(R.id.top_nav_bar);
            this.navViewDivider = findViewById(R.id.divider);
        }
    }

///////////////////////////////////////////////////////////////////////////
// Fitness Sensors
///////////////////////////////////////////////////////////////////////////

    @Override
    public void showHeartRateSensors() {
        FragmentChange.show(SensorConnectingFragment.init(),
                "SensorConnectingFrag", this);
    }

    @Override
    public void showDeviceDetails(@NonNull SensorDevice sensorDevice) {
        FragmentChange.show(SensorDeviceFragment.init(sensorDevice),
                "SensorDeviceFragment", this);
    }

///////////////////////////////////////////////////////////////////////////
// Home
///////////////////////////////////////////////////////////////////////////

    @Override
    public void showSessionDetails(@NonNull UserSchedule userSchedule) {
        FragmentChange.show(SessionDetailFragment.Companion.init(userSchedule),
                "SessionFragment", this);
    }

    @Override
    public void showCalendarNeverAskedSnackbar() {
        Resources res = getResources();
        String msg = String.format(res.getString(R.string.never_ask_again_msg),
                res.getString(R.string.calendar));
        showSnackbar(msg, R.string.settings, v -> launchAppSettings());
    }

    /**
     * Broadcasts "permission_never_ask" so web listeners stop waiting, then offers a shortcut to
     * app settings.
     */
    public void showLocationNeverAskedSnackbar() {
        sendLocationUpdate("permission_never_ask");
        Resources res = getResources();
        String msg = String.format(res.getString(R.string.never_ask_again_msg),
                res.getString(R.string.location));
        showSnackbar(msg, R.string.settings, v -> launchAppSettings());
    }

    public void showPushNotificationsNeverAskedSnackbar() {
        sendLocationUpdate("permission_never_ask");
        Resources res = getResources();
        String msg = String.format(res.getString(R.string.never_ask_again_msg),
                res.getString(R.string.push_notifications));
        showSnackbar(msg, R.string.settings, v -> launchAppSettings());
    }

    /**
     * Sends an implicit broadcast with action "location_update" and the reason under "key_event".
     * This class uses "location_denied", "permission_denied" and "permission_never_ask".
     */
    @Override
    public void sendLocationUpdate(String reason) {
        Intent intent = new Intent();
        intent.setAction("location_update");
        intent.putExtra("key_event", reason);
        Timber.tag(TAG).d("Sending location update broadcast");
        sendBroadcast(intent);
    }

    /**
     * This activity is passed as the listener, so the chosen calendar returns through
     * onCalendarSelected to the presenter.
     */
    @Override
    public void showCalendarSelectionDialog() {
        new CalendarSelectionFragment().show(getSupportFragmentManager(),
                "CalendarSelectionFragment", this);
    }

    @Override
    public void showClubDetail(long clubId) {
        dashboardNavigator.showClubDetail(clubId);
    }

    @Override
    public void showClubDetail(@NonNull Club club) {
        dashboardNavigator.showClubDetail(club);
    }

    @Override
    public void onCalendarSelected(Calendar calendar) {
        dashboardPresenter.onCalendarSelected(calendar);
    }

    @Override
    public void showWebFragment(@NonNull WebFragment webFragment, @NonNull String tag) {
        FragmentChange.show(webFragment, tag, this);
    }

///////////////////////////////////////////////////////////////////////////
// Calendar
///////////////////////////////////////////////////////////////////////////

    @Override
    public void syncCalendarIfNecessary() {
        DashboardActivityPermissionsDispatcher.syncCalendarWithPermissionCheck(this);
    }

    /**
     * The navigator is told on the UI thread straight away, before the permission-checked sync
     * runs, so it does not wait for the sync result.
     */
    @Override
    public void syncCalendarScheduleUpdate(String scheduleId, long startTime, long endTime) {
        runOnUiThread(() -> dashboardNavigator.onNativeCalendarChanged());
        DashboardActivityPermissionsDispatcher.syncCalendarWithPermissionCheck(this, scheduleId,
                startTime, endTime);
    }

///////////////////////////////////////////////////////////////////////////
// Instructor
///////////////////////////////////////////////////////////////////////////

    @Override
    public void updateTopNavBarUserInfo(User user) {
        dashboardNavViewsHandler.updateUserInfo(user);
    }

    @Override
    public void showLogActivityModal(@Nullable Long workoutId) {
        dashboardNavigator.showLogActivityModal(workoutId);
    }

///////////////////////////////////////////////////////////////////////////
// Schedules
///////////////////////////////////////////////////////////////////////////

    @Override
    public Single<UserSchedule> schedule(@NonNull GroupClass groupClass, @NonNull Boolean isWaitlist) {
        // These schedule operations return the presenter's Singles unchanged; the subscriber
        // decides the threads and handles errors.
        return dashboardPresenter.schedule(groupClass, isWaitlist);
    }

    @Override
    public void redirectToWaitList(@NonNull final GroupClass groupClass) {
        FragmentChange.showAsModal(ReservationInfoFragment.Companion.init(groupClass),
                "ReservationInformationFragment", this);
    }

    @Override
    public Single<UserSchedule> schedule(@NonNull Stream activity, long startTimeInMillis,
                                      long endTimeInMillis) {
       return dashboardPresenter.schedule(activity, startTimeInMillis, endTimeInMillis);
    }

    @Override
    public Single<UserSchedule> scheduleWorkout(ScheduleRequest scheduleRequest) {
        return dashboardPresenter.scheduleWorkout(scheduleRequest);
    }

    @Override
    public Single<UserSchedule> updateSchedule(String userScheduleId, Stream stream,
            long startTimeInMillis, long endTimeInMillis) {
        return dashboardPresenter.updateSchedule(userScheduleId, stream, startTimeInMillis, endTimeInMillis);
    }

    @Override
    public Single<UserSchedule> unscheduleClass(long scheduleId) {
        return dashboardPresenter.unscheduleClass(scheduleId);
    }

    @Override
    public Single<UserSchedule> unscheduleCCS(long scheduleId) {
        return dashboardPresenter.unscheduleCCS(scheduleId);
    }

    @Override
    public Single<UserSchedule> unscheduleWorkout(long scheduleId) {
        return dashboardPresenter.unscheduleWorkout(scheduleId);
    }

    @Override
    public Single<UserSchedule> unscheduleTag(long scheduleTagId) {
        // Tag ids are unscheduled through the presenter's id-based call.
        return dashboardPresenter.unscheduleById(scheduleTagId);
    }

    @Override
    public Single<ClassEntryResult> removeFromWaitlist(long scheduleId) {
        return dashboardPresenter.removeFromWaitlistById(scheduleId);
    }

///////////////////////////////////////////////////////////////////////////
// Video Player
///////////////////////////////////////////////////////////////////////////

    @Override
    public void enableFullScreen(boolean enableFullScreen) {
        // Full screen mode is delegated to the views handler, which owns the top bar and tab bar.
        dashboardNavViewsHandler.enableFullScreen(enableFullScreen);
    }

    @Override
    public void showBottomNavBar() {
        // Only the tab bar's visibility changes; GONE also frees its layout space.
        views.tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomNavBar() {
        views.tabLayout.setVisibility(View.GONE);
    }

///////////////////////////////////////////////////////////////////////////
// Navigation
///////////////////////////////////////////////////////////////////////////

    @Override
    public void navigateToTab(DashboardTab tab) {
        // Does nothing after onDestroy has cleared the navigator.
        if (dashboardNavigator != null) {
            dashboardNavigator.navigateTo(tab);
        }
    }

    @Override
    public void navigateToTabSkippingFTUE(DashboardTab tab) {
        if (dashboardNavigator != null) {
            dashboardNavigator.navigateToTabSkippingFTUE(tab);
        }
    }

///////////////////////////////////////////////////////////////////////////
// Action Bar menu
///////////////////////////////////////////////////////////////////////////

    @Override
    public void showContactSupport() {
        // Opens the support request screen.
        RequestActivity.builder().show(this);
    }

    /**
     * Tries the store app first. If no activity handles the market URI, the same listing opens in
     * a browser.
     */
    @Override
    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            launchAppInBrowser();
        }
    }

    private void launchAppInBrowser() {
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Starts a Branch session for this activity. Its callback routes only links whose
     * "+clicked_branch_link" flag is true.
     */
    private void checkDeepLink() {
        Branch.sessionBuilder(this).withCallback((referringParams, error) -> {
            Logger.d(TAG, "onInitFinished" + referringParams);
            // A null parameter object means there is nothing to route, and the current screen
            // stays as it is.
            if (referringParams == null) {
                return;
            }
            try {
                // A missing flag or a false flag leaves navigation unchanged.
                if (!(referringParams.has("+clicked_branch_link")
                    && referringParams.getBoolean("+clicked_branch_link"))) {

                    return;
                }
                //Only route deeplink if routable, link from properties
                if (!dashboardPresenter.routeDeeplink(referringParams)) {
                    //Not routable goto landing page
                    onTabSelectedListener.onTabSelected(views.tabLayout.getTabAt(0));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                //Json parsing failed go to landing page
                onTabSelectedListener.onTabSelected(views.tabLayout.getTabAt(0));
            }

        }).init();
    }

    /**
     * Both barrier methods show the same bottom sheet with the given URL under the tag
     * "BarrierBottomSheet".
     */
    @Override
    public void showPricingBarrier(@NonNull final String url) {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        new BarrierBottomSheet.Builder()
                .url(url)
                .build()
                .show(mFragmentManager, "BarrierBottomSheet");
    }


    @Override
    public void showCardInfoDialog(@NonNull final String url) {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        new BarrierBottomSheet.Builder()
                .url(url)
                .build()
                .show(mFragmentManager, "BarrierBottomSheet");
    }

    @Override
    public Environment getEnvironment() {
        return PreferencesManager.INSTANCE.getEnvironment();
    }

///////////////////////////////////////////////////////////////////////////
// Workouts Tab
///////////////////////////////////////////////////////////////////////////

    @Override
    public void loadWorkoutDetails(
            @NonNull Stream stream, @Nullable ScheduleRequest scheduleRequest,
            @NonNull View transitionView, @NonNull String fromScreen) {

        // The workouts tab methods forward their arguments unchanged to the workouts tab navigator
        // built in onCreate.
        workoutTabNavigator.loadWorkoutDetails(stream, scheduleRequest, transitionView, fromScreen);
    }

    @Override
    public void showFilteredWorkouts(@NonNull final ActivityCollection collection,
                                     @NonNull final String title, @NonNull final View origin) {

        workoutTabNavigator.showFilteredWorkouts(collection, title, origin);
    }

    @Override
    public void showFilteredWorkouts(@NonNull final FilterSection filterSection,
            @Nullable final WorkoutBrowseFilter workoutBrowseFilter, @NonNull final View origin,
            @Nullable final FavoritableElement tagGroup) {

        workoutTabNavigator.showFilteredWorkouts(filterSection, workoutBrowseFilter, origin, tagGroup);
    }

    @Override
    public void showSmartStartBuilder() {
        workoutTabNavigator.showSmartStartBuilder();
    }

    @Override
    public void showWorkoutList(@NonNull final String headline,
            @NonNull final List<? extends ActivityDashboardComponentElement> gifs,
            @NonNull final WorkoutListType type) {

        workoutTabNavigator.showWorkoutList(headline,gifs, type);
    }
    @Override
    public void showFeaturedCollections(@NonNull String token) {
        workoutTabNavigator.showFeaturedCollections(token);
    }

    @Override
    public void showContentProviderList(@NonNull String token) {
        workoutTabNavigator.showContentProviderList(token);
    }

    @Override
    public void showDemoTagGroups() {
        workoutTabNavigator.showDemoTagGroups();
    }

    @Override
    public void showGroupTags(@NonNull String title, @NonNull List<DemoExerciseTag> tags) {
        workoutTabNavigator.showGroupTags(title, tags);
    }

    @Override
    public void showDemoExercises(@NonNull DemoExerciseTag demoExerciseTag) {
        workoutTabNavigator.showDemoExercises(demoExerciseTag);
    }

    @Override
    public void showWorkoutFavorites() {
        workoutTabNavigator.showWorkoutFavorites();
    }

///////////////////////////////////////////////////////////////////////////
// Reservation Progress Dialog
///////////////////////////////////////////////////////////////////////////

    @Override
    public void showReservationProgress(@NonNull ReservationProgressDialog.Type type) {
        // Keeps the new dialog so onPause, onResume and hideReservationProgress can dismiss it.
        reservationProgressDialog = ReservationProgressDialog.Companion.newInstance(type);
        // The same fade in and fade out apply to entering, exiting and the pop directions.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        android.R.animator.fade_in, android.R.animator.fade_out,
                        android.R.animator.fade_in, android.R.animator.fade_out);
        // show with a transaction commits it; a null tag is used.
        reservationProgressDialog.show(transaction, null);
    }

    /**
     * Safe to call repeatedly, because the reference is cleared after the first dismissal.
     */
    @Override
    public void hideReservationProgress() {
        if (reservationProgressDialog != null) {
            reservationProgressDialog.dismissAllowingStateLoss();
            reservationProgressDialog = null;
        }
    }

    /**
     * The dispatcher checks the calendar permission itself; no primer or analytics are involved.
     */
    @Override
    public boolean isCalendarPermissionGranted() {
        return DashboardActivityPermissionsDispatcher.isCalendarPermissionGranted(this);
    }

///////////////////////////////////////////////////////////////////////////
// Check In
///////////////////////////////////////////////////////////////////////////

    @Override
    public void showCheckInModal(@NonNull CheckInState state) {
        // The check-in sheet is built from the given state and shown through the support fragment
        // manager.
        CheckInBottomSheetDialog.Companion.newInstance(state)
                .show(getSupportFragmentManager(), "CheckInBottomSheetDialog");
    }

    /**
     * Opens the profile photo screen built with default options.
     */
    @Override
    public void showUploadProfilePicture() {
        FragmentChange.show(new ChangeProfilePhotoFragment.Builder().build(),
                "ChangeProfilePhotoFragment", this);
    }

    /**
     * Opens the fixed membership profile page in a Custom Tab rather than the web view.
     */
    @Override
    public void showUpdateMembershipWebsite() {
        String url = "https://www.fitness-club.example/myaccount/profile.html";
        showCustomTab(url);
    }

    private void initiateCleverTapGeofencing() {
        // Sets the geofence timing: updates at most hourly and no faster than every 30 minutes,
        // only after 1000 m of movement, with 5 minute notification responsiveness. Up to 99
        // geofences are monitored.
        CTGeofenceSettings ctGeofenceSettings = new CTGeofenceSettings.Builder()
                .enableBackgroundLocationUpdates(true)
                .setLocationAccuracy((byte) 1)
                .setLocationFetchMode((byte) 1)
                .setGeofenceMonitoringCount(99)
                .setInterval(60 * 60 * 1000) // One hour in milliseconds
                .setFastestInterval(30 * 60 * 1000)  // 30 minute in milliseconds
                .setSmallestDisplacement(1000) // 1 km in meters
                .setGeofenceNotificationResponsiveness(5 * 60 * 1000) // 5 minutes in milliseconds
                .build();

        // Uses the application context so the geofencing instance does not hold this activity; the
        // listeners registered below only log.
        CTGeofenceAPI instance = CTGeofenceAPI.getInstance(getApplicationContext());
        instance.setOnGeofenceApiInitializedListener(() -> Logger.d(TAG, "CleverTap Geofence Initialized"));
        instance.setCtLocationUpdatesListener(location -> Logger.d(TAG, "CleverTap Geofence Location Updated"));
        instance.setCtGeofenceEventsListener(new CTGeofenceEventsListener() {
            @Override
            public void onGeofenceEnteredEvent(JSONObject geofenceProperties) {
                Logger.d(TAG, "CleverTap Geofence Entered");
            }

            @Override
            public void onGeofenceExitedEvent(JSONObject geofenceProperties) {
                Logger.d(TAG, "CleverTap Geofence Exited");
            }
        });
        // Runs on each resume with the current inbox API instance.
        instance.init(ctGeofenceSettings, cleverTapAPI);
    }

    /**
     * The plans tab methods forward their arguments unchanged to the plans tab navigator built in
     * onCreate.
     */
    @Override
    public void loadPlanDetails(@NonNull Plan plan) {
        plansTabNavigator.loadPlanDetails(plan);
    }

    @Override
    public void loadPlanDetails(long planId) {
        plansTabNavigator.loadPlanDetails(planId);
    }

    @Override
    public void loadUserPlanDetails(@NonNull UserPlan userPlan,
            boolean showExercisesComplete, boolean alwaysFetchChildren) {
        plansTabNavigator.loadUserPlanDetails(userPlan, showExercisesComplete, alwaysFetchChildren);
    }

    @Override
    public void showCompletedPlansCollection(@NonNull PlanCollectionData planCollectionData) {
        plansTabNavigator.showCompletedPlansCollection(planCollectionData);
    }

    @Override
    public void showPlanFavorites(ActivityCollection planCollectionData) {
        plansTabNavigator.showPlanFavorites(planCollectionData);
    }

    @Override
    public void showSearchAlternativeWebView(@NonNull PlanTaskData planTaskData) {
        plansTabNavigator.showSearchAlternativeWebView(planTaskData);
    }

    @Override
    public void showSearchAlternative(long workoutTaskId, @NonNull PlanScheduleItem scheduleItem) {
        plansTabNavigator.showSearchAlternative(workoutTaskId, scheduleItem);
    }

    @Override
    public void startJoinPlanFlow(long planId) {
        plansTabNavigator.startJoinPlanFlow(planId);
    }

    @Override
    public void showQuitPlanFeedback(long planId) {
        plansTabNavigator.showQuitPlanFeedback(planId);
    }

    @Override
    public void showRatePlanWebView(long planId) {
        plansTabNavigator.showRatePlanWebView(planId);
    }

    @Override
    public void showClassesScreen(@NonNull String url) {
        plansTabNavigator.showClassesScreen(url);
    }

    @Override
    public void showClassDetails(@NonNull GroupClass groupClass) {
        plansTabNavigator.showClassDetails(groupClass);
    }

    @Override
    public void showWorkoutsToSelect(@NonNull SelectWorkoutNavBundle navBundle) {
        plansTabNavigator.showWorkoutsToSelect(navBundle);
    }

    /**
     * The overlay web view and coaching sessions go through the dashboard navigator, not the tab
     * navigators.
     */
    @Override
    public void showWebViewOverlay(@NonNull String url) {
        dashboardNavigator.showOverlayWebView(url);
    }

    @Override
    public void showCoachingSessions(@NonNull String url) {
        dashboardNavigator.showCustomSessions(url);
    }

    @Override
    public void showWorkoutTabFTUE(@NonNull String url) {
        workoutTabNavigator.showWorkoutTabFTUE(url);
    }

    /**
     * Shows the logged activity summary as a modal over the current screen.
     */
    @Override
    public void onActivityLogged(@NonNull LoggedActivitySummaryData data) {
        FragmentChange.showAsModal(LoggedActivitySummaryFragment.Companion.newInstance(data),
                "LoggedActivitySummary", this);
    }

    /**
     * A workout history item reopens the log activity modal with its id.
     */
    @Override
    public void showWorkoutHistoryItem(@NonNull WorkoutHistory workoutHistory) {
        showLogActivityModal(workoutHistory.getId());
    }

    /**
     * The CCS methods forward their arguments unchanged to the CCS navigator built in onCreate.
     */
    @Override
    public void showCCSDetails(@NonNull CCSession ccSession, @NonNull CCSDetailsOrigScreen origScreen) {
        ccsNavigator.showCCSDetails(ccSession, origScreen);
    }

    @Override
    public void showCCSDetails(long scheduleId, @NonNull CCSDetailsOrigScreen origScreen) {
        ccsNavigator.showCCSDetails(scheduleId, origScreen);
    }

    /**
     * Posts to the UI thread, so alerts can be requested from any thread.
     */
    @Override
    public void showAlert(@NonNull AlertData alertData) {
        runOnUiThread(() -> FragmentActivityKt.showAlert(this, alertData));
    }

    @Override
    public void showCCSConfirmed(@NonNull CCSessionConfirmation confirmation) {
        ccsNavigator.showCCSConfirmed(confirmation);
    }

    @Override
    public void showCCSCancellationConfirmed(@NonNull CancelCCSOrigScreen scheduleCanceled) {
        ccsNavigator.showCCSCancellationConfirmed(scheduleCanceled);
    }

    /**
     * Left empty; the inbox badge is updated by the INBOX_ACTION receiver and in onResume instead.
     */
    @Override
    public void inboxDidInitialize() { }
    @Override
    public void inboxMessagesDidUpdate() { }
}
