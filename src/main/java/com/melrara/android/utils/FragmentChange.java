/*
 * Runs fragment transactions for the app's screens and sends each fragment either into the
 * activity's container views or into an open bottom sheet. Static fields hold the bottom-sheet
 * container fragment and the last UI state passed to setBottomSheetContainerState. A sheet counts
 * as open only when that state is BottomSheetOpened and the container reference is set; then calls
 * through show on a DashboardActivity give the fragment to the activity's bottom-sheet view model
 * instead of replacing a container. Commits that throw IllegalStateException are logged, not
 * propagated.
 */
package com.melrara.android.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrara.android.R;
import com.melrara.android.app.ui.bottomsheet.BottomSheetContainerFragment;
import com.melrara.android.app.ui.bottomsheet.BottomSheetContainerViewModel;
import com.melrara.android.controller.BottomSheetBaseFragment;
import com.melrara.android.dashboard.DashboardActivity;

public class FragmentChange {

    private static final String TAG = "FragmentChange";

    /**
     * Set when showAsBottomSheet creates a container, and cleared by removeBottomSheet or when a
     * BottomSheetClosed state arrives.
     */
    private static BottomSheetContainerFragment bottomSheetFragment;
    /**
     * Only setBottomSheetContainerState updates this field.
     */
    private static BottomSheetContainerViewModel.UIState bottomSheetContainerState;

    public static void showAsModal(Fragment fragment, String fragmentTag, FragmentActivity supportFragmentActivity) {
        // Modal selects slide-up enter and slide-down pop-exit animations when the fragment
        // replaces the main container.
        show(fragment, fragmentTag, supportFragmentActivity, true, false, R.id.container, true);
    }

    public static void show(Fragment fragment, @NonNull String fragmentTag, FragmentActivity supportFragmentActivity) {
        // Default case: replace the main container and add the transaction to the back stack.
        show(fragment, fragmentTag, supportFragmentActivity, true, false, R.id.container, false);
    }

    public static void show(Fragment fragment,
                            @NonNull String fragmentTag,
                            FragmentActivity supportFragmentActivity,
                            boolean addToBackStack,
                            boolean clearBackStack) {
        show(fragment, fragmentTag, supportFragmentActivity, addToBackStack, clearBackStack, R.id.container, false);
    }

    /**
     * Adds the fragment on top of the current one in the container,
     * hiding the previous fragment instead of replacing it.
     */
    public static void showKeepingPreviousState(Fragment fragment,
                                                @NonNull String fragmentTag, FragmentActivity supportFragmentActivity,
                                                View view,
                                                @NonNull String sharedElementTransitionName) {
        // Unlike show, this adds rather than replaces and never routes into the bottom sheet, so
        // the hidden fragment keeps its views and is shown again when this back stack entry is
        // popped.
        FragmentTransaction transaction = supportFragmentActivity.getSupportFragmentManager().beginTransaction();

        try {
            Fragment previousFragment = supportFragmentActivity
                    .getSupportFragmentManager()
                    .findFragmentById(R.id.container);

            if (view != null) {
                transaction.addSharedElement(view, sharedElementTransitionName);
            }

            if (previousFragment != null) {
                transaction.hide(previousFragment);
            }

            transaction.add(R.id.container, fragment, fragmentTag);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (IllegalStateException e) {
            Logger.e(TAG, String.format("Could not replace fragment %s:\n%s", fragmentTag, e.getMessage()), e);
        }
    }

    public static void show(Fragment fragment, @NonNull String fragmentTag, FragmentActivity supportFragmentActivity,
                            View view, @NonNull String sharedElementTransitionName) {
        FragmentTransaction transaction;

        // With a sheet open, the fragment goes into the sheet, always added to its back stack, and
        // the shared element is not applied.
        if (supportFragmentActivity instanceof DashboardActivity && isBottomSheetOpened()) {
            showInBottomSheet(fragment,
                    fragmentTag,
                    (DashboardActivity) supportFragmentActivity,
                    true,
                    R.id.bottomSheetFragmentContainer,
                    false);
        } else {
            transaction = supportFragmentActivity.getSupportFragmentManager().beginTransaction();

            try {
                if (view != null) {
                    transaction.addSharedElement(view, sharedElementTransitionName);
                }

                // Outside the sheet, the container's current fragment is replaced, and the unnamed
                // back stack entry lets back restore it.
                transaction.replace(R.id.container, fragment, fragmentTag);
                transaction.addToBackStack(null);
                transaction.commit();
            } catch (IllegalStateException e) {
                Logger.e(TAG, String.format("Could not replace fragment %s:\n%s", fragmentTag, e.getMessage()), e);
            }
        }
    }

    public static void showFullscreen(Fragment fragment, @NonNull String fragmentTag, FragmentActivity supportFragmentActivity) {
        // Same as show, but the target is the whole dashboard layout instead of the main
        // container, unless a sheet is open.
        show(fragment, fragmentTag, supportFragmentActivity, true, false, R.id.dashboard_layout, false);
    }

    /**
     * Displays the fragment as an overlay,
     * without hiding the previous fragment
     * or creating a transition effect
     */
    public static void showFullScreenOverlay(Fragment fragment, @NonNull String fragmentTag, FragmentActivity supportFragmentActivity) {
        FragmentTransaction transaction = supportFragmentActivity.getSupportFragmentManager().beginTransaction();

        try {
            // Added on top of whatever fills the dashboard layout, so the fragment beneath is
            // neither hidden nor removed.
            transaction.add(R.id.dashboard_layout, fragment, fragmentTag);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (IllegalStateException e) {
            Logger.e(TAG, String.format("Could not add fragment %s:\n%s", fragmentTag, e.getMessage()), e);
        }
    }

    /**
     * Displays bottom sheet as an overlay,
     * with slide up transition effect
     */
    public static void showBottomSheetFragment(BottomSheetBaseFragment fragment,
                                               @NonNull String fragmentTag,
                                               FragmentActivity supportFragmentActivity) {
        // The four animations are enter, exit, pop enter and pop exit, so the sheet slides up when
        // added and fades out when popped.
        FragmentTransaction transaction =
                supportFragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_up,
                                R.anim.slide_out_down,
                                R.anim.fade_in,
                                R.anim.fade_out
                        );

        try {
            transaction.add(R.id.dashboard_layout, fragment, fragmentTag);
            transaction.addToBackStack("BottomSheet");
            transaction.commit();
        } catch (IllegalStateException e) {
            Logger.e(TAG, String.format("Could not add fragment %s:\n%s",
                    fragmentTag,
                    e.getMessage()), e);
        }
    }

    public static void showAsBottomSheet(Fragment fragment,
                                         @NonNull String fragmentTag,
                                         DashboardActivity activity,
                                         boolean addToBackStack) {
        // The state becomes BottomSheetOpened only through setBottomSheetContainerState, so the
        // first fragment goes straight to the view model; show would still see the sheet as closed
        // and use the main container.
        if (!isBottomSheetOpened()) {
            bottomSheetFragment = BottomSheetContainerFragment.Companion.init();
            showBottomSheetFragment(bottomSheetFragment,
                    "BottomSheetWebFragment",
                    activity);

            activity.bottomSheetContainerViewModel.showFragment(fragment, addToBackStack);
        } else {
            // With the sheet already open, show routes the fragment into it through the view
            // model.
            show(fragment, fragmentTag, activity, addToBackStack, false);
        }
    }

    public static void remove(Fragment fragment, FragmentActivity supportFragmentActivity) {
        // Removal uses framework fade animators and adds no back stack entry, so back does not
        // bring the fragment back.
        FragmentTransaction ft =
                supportFragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                android.R.animator.fade_in,
                                android.R.animator.fade_out,
                                android.R.animator.fade_in,
                                android.R.animator.fade_out
                        );
        ft.remove(fragment);
        ft.commit();
    }

    private static void show(Fragment fragment, @NonNull String fragmentTag, FragmentActivity supportFragmentActivity,
                             boolean addToBackStack, boolean clearBackStack, int containerId, boolean isModal) {
        // The cast to DashboardActivity happens only after the instanceof check, and an open sheet
        // takes precedence over the requested container id.
        if (supportFragmentActivity instanceof DashboardActivity && isBottomSheetOpened()) {
            showInBottomSheet(fragment,
                    fragmentTag,
                    (DashboardActivity) supportFragmentActivity,
                    addToBackStack,
                    R.id.bottomSheetFragmentContainer,
                    isModal);
        } else {
            showInDashboardActivity(fragment,
                    fragmentTag,
                    supportFragmentActivity,
                    addToBackStack,
                    containerId,
                    isModal,
                    clearBackStack);
        }
    }

    private static void showInBottomSheet(Fragment fragment,
                                          @NonNull String fragmentTag,
                                          DashboardActivity activity,
                                          boolean addToBackStack,
                                          int containerId,
                                          boolean isModal) {
        activity.bottomSheetContainerViewModel.showFragment(fragment, addToBackStack);
    }

    private static void showInDashboardActivity(Fragment fragment, @NonNull String fragmentTag,
                                                FragmentActivity supportFragmentActivity,
                                                boolean addToBackStack, int containerId,
                                                boolean isModal, boolean clearBackStack) {
        // Logs the fragment, its key_url argument or N/A when the arguments lack it, the tag and
        // the back stack flag.
        Logger.i("Show fragment", fragment.toString()
                + (fragment.getArguments() != null
                ? (" - URL: " + fragment.getArguments().getString("key_url", "N/A")) : "")
                + " - Fragment tag: " + fragmentTag
                + " - Add to back stack: " + addToBackStack);


        // Enter and pop exit slide for modals and fade otherwise; exit and pop enter always fade.
        FragmentTransaction transaction =
                supportFragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                isModal ? R.anim.slide_in_up : R.anim.fade_in,
                                R.anim.fade_out,
                                R.anim.fade_in,
                                isModal ? R.anim.slide_out_down : R.anim.fade_out
                        );

        try {
            transaction.replace(containerId, fragment, fragmentTag);

            if (addToBackStack) {
                // The transaction name is the fragment id followed by the tag
                final String txName = fragment.getId() + fragmentTag;
                Logger.v(TAG, "addToBackStack with txName:" + txName);
                transaction.addToBackStack(txName);
            } else if (clearBackStack) {
                clearBackStack(supportFragmentActivity.getSupportFragmentManager());
            }

            // commit throws IllegalStateException once the activity state is saved; the catch
            // below logs it and the fragment is not shown.
            transaction.commit();
        } catch (IllegalStateException e) {
            Logger.e(TAG, String.format("Could not replace fragment %s:\n%s", fragmentTag, e.getMessage()), e);
        }
    }

    private static void clearBackStack(FragmentManager manager) {
        // A null name with the inclusive flag pops every entry at once, and the count check skips
        // the call on an empty stack.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static boolean removeSafely(Fragment popup, FragmentActivity activity) {
        // Returns false when removal went through and true when it threw; only a fixed message is
        // logged, without the exception.
        try {
            remove(popup, activity);
            return false;
        } catch (Exception e) {
            Logger.i(TAG, "Exception when trying to remove fragment");
            return true;
        }
    }

    public static void setBottomSheetContainerState(BottomSheetContainerViewModel.UIState bottomSheetContainerState) {
        // A BottomSheetClosed state also drops the container reference, so later show calls stop
        // routing into the sheet.
        FragmentChange.bottomSheetContainerState = bottomSheetContainerState;

        if (bottomSheetContainerState instanceof BottomSheetContainerViewModel.UIState.BottomSheetClosed) {
            bottomSheetFragment = null;
        }
    }

    public static void removeBottomSheet(FragmentActivity supportFragmentActivity) {
        if (bottomSheetFragment != null) {
            // Pops only the topmost back stack entry, at once, and then forgets the container;
            // does nothing when no container is recorded.
            supportFragmentActivity.getSupportFragmentManager().popBackStackImmediate();
            bottomSheetFragment = null;
        }
    }

    private static Boolean isBottomSheetOpened() {
        // Both must hold: a container from showAsBottomSheet counts only once BottomSheetOpened is
        // set, and a BottomSheetClosed state clears the reference.
        return bottomSheetContainerState instanceof BottomSheetContainerViewModel.UIState.BottomSheetOpened &&
                bottomSheetFragment != null;
    }
}
