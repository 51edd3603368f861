/*
 * Holds typed references to the views of the activity_workout_list layout, so callers reach them
 * as fields instead of looking each one up by id. inflate builds the view tree from that layout
 * and hands its root to bind; bind can also be called on its own for a tree inflated elsewhere.
 * bind resolves every required child id in a fixed order and only then calls the private
 * constructor, so each field of a returned binding is set. If any id is absent under the root,
 * bind throws instead of returning a partial binding. The root must be a FrameLayout, because bind
 * casts it to that type for getRoot.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrara.android.R;
import com.melrara.android.view.CtaButtonView;
import com.melrara.android.workout.list.view.header.WorkoutListHeaderView;

/**
 * Every field is final and assigned once in the constructor, and the binding keeps the exact view
 * objects bind found. It therefore stays tied to one inflated tree, and a fresh inflation needs a
 * fresh binding.
 */
public final class ActivityWorkoutListBinding implements ViewBinding {
    /**
     * The root of the bound tree, handed out by getRoot. It is private, so callers reach it only
     * through that method. Its type is FrameLayout because bind casts the root to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Resolved under the root by R.id.collapsingToolbar. Like every public field here, it is
     * non-null whenever a binding exists, because bind throws before construction if any lookup
     * fails.
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout listWorkoutCoordinator;

    /**
     * A media3 PlayerView. This class attaches no player to it; it only stores the reference that
     * bind found.
     */
    @NonNull
    public final PlayerView mainExoPlayer;

    /**
     * The field's type decides the cast applied to the generic result of findChildViewById. If the
     * layout held another view class at this id, bind would fail with ClassCastException at the
     * assignment, not at the null check.
     */
    @NonNull
    public final CtaButtonView startWorkoutButton;

    @NonNull
    public final RecyclerView videoRecyclerView;

    /**
     * workoutHeaderLarge and workoutHeaderSmall share the type WorkoutListHeaderView but are bound
     * to separate ids, so they are distinct view instances.
     */
    @NonNull
    public final WorkoutListHeaderView workoutHeaderLarge;

    @NonNull
    public final WorkoutListHeaderView workoutHeaderSmall;

    @NonNull
    public final TextView workoutListActionDescriptionTextView;

    @NonNull
    public final TextView workoutListActionTextView;

    /**
     * Typed as plain View, so the binding exposes only View methods here; a caller needing a
     * subclass must cast.
     */
    @NonNull
    public final View workoutListAdjustAudioBackgroundView;

    @NonNull
    public final ImageView workoutListAdjustAudioCoachImageView;

    @NonNull
    public final TextView workoutListAdjustAudioCoachNameTextView;

    @NonNull
    public final ConstraintLayout workoutListAdjustAudioCoachView;

    /**
     * The form and motivation switches share the type SwitchCompat. Their constructor arguments
     * are told apart only by position.
     */
    @NonNull
    public final SwitchCompat workoutListAdjustAudioFormSwitchView;

    @NonNull
    public final ImageView workoutListAdjustAudioImageView;

    @NonNull
    public final View workoutListAdjustAudioLineView;

    @NonNull
    public final TextView workoutListAdjustAudioLoudView;

    @NonNull
    public final SwitchCompat workoutListAdjustAudioMotivationSwitchView;

    @NonNull
    public final TextView workoutListAdjustAudioQuietView;

    /**
     * The binding sets no range and no listener on this SeekBar; it only holds the reference.
     */
    @NonNull
    public final SeekBar workoutListAdjustAudioSeekView;

    @NonNull
    public final View workoutListAdjustAudioStyleDividerView;

    @NonNull
    public final View workoutListAdjustAudioSwipesDividerView;

    @NonNull
    public final View workoutListAdjustAudioTitleDividerView;

    @NonNull
    public final TextView workoutListAdjustAudioTitleView;

    @NonNull
    public final ConstraintLayout workoutListAdjustAudioView;

    @NonNull
    public final AppBarLayout workoutListAppBar;

    @NonNull
    public final ImageView workoutListFirstCaretDownView;

    @NonNull
    public final ImageView workoutListFirstCaretUpView;

    /**
     * A ConstraintLayout Group is a helper whose visibility is applied to the views it references.
     * Changing this field's visibility shows or hides those views together; which views they are
     * is set in the layout.
     */
    @NonNull
    public final Group workoutListGroupDownView;

    @NonNull
    public final Group workoutListGroupUpView;

    /**
     * A LottieAnimationView; the binding starts no animation, it only holds the reference.
     */
    @NonNull
    public final LottieAnimationView workoutListLoadingLottieView;

    @NonNull
    public final ConstraintLayout workoutListLoadingView;

    @NonNull
    public final ImageView workoutListReplaceImageView;

    @NonNull
    public final ImageView workoutListSecondCaretDownView;

    @NonNull
    public final ImageView workoutListSecondCaretUpView;

    @NonNull
    public final ImageView workoutListSkippingSegmentImageView;

    @NonNull
    public final ImageView workoutListThirdCaretDownView;

    @NonNull
    public final ImageView workoutListThirdCaretUpView;

    /**
     * Private, so a binding can only be obtained through bind, directly or via inflate, and bind
     * passes only non-null views. Parameters follow the root in the same order as the fields.
     */
    private ActivityWorkoutListBinding(@NonNull FrameLayout rootView,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull CoordinatorLayout listWorkoutCoordinator, @NonNull PlayerView mainExoPlayer,
            @NonNull CtaButtonView startWorkoutButton, @NonNull RecyclerView videoRecyclerView,
            @NonNull WorkoutListHeaderView workoutHeaderLarge,
            @NonNull WorkoutListHeaderView workoutHeaderSmall,
            @NonNull TextView workoutListActionDescriptionTextView,
            @NonNull TextView workoutListActionTextView,
            @NonNull View workoutListAdjustAudioBackgroundView,
            @NonNull ImageView workoutListAdjustAudioCoachImageView,
            @NonNull TextView workoutListAdjustAudioCoachNameTextView,
            @NonNull ConstraintLayout workoutListAdjustAudioCoachView,
            @NonNull SwitchCompat workoutListAdjustAudioFormSwitchView,
            @NonNull ImageView workoutListAdjustAudioImageView,
            @NonNull View workoutListAdjustAudioLineView,
            @NonNull TextView workoutListAdjustAudioLoudView,
            @NonNull SwitchCompat workoutListAdjustAudioMotivationSwitchView,
            @NonNull TextView workoutListAdjustAudioQuietView,
            @NonNull SeekBar workoutListAdjustAudioSeekView,
            @NonNull View workoutListAdjustAudioStyleDividerView,
            @NonNull View workoutListAdjustAudioSwipesDividerView,
            @NonNull View workoutListAdjustAudioTitleDividerView,
            @NonNull TextView workoutListAdjustAudioTitleView,
            @NonNull ConstraintLayout workoutListAdjustAudioView,
            @NonNull AppBarLayout workoutListAppBar,
            @NonNull ImageView workoutListFirstCaretDownView,
            @NonNull ImageView workoutListFirstCaretUpView, @NonNull Group workoutListGroupDownView,
            @NonNull Group workoutListGroupUpView,
            @NonNull LottieAnimationView workoutListLoadingLottieView,
            @NonNull ConstraintLayout workoutListLoadingView,
            @NonNull ImageView workoutListReplaceImageView,
            @NonNull ImageView workoutListSecondCaretDownView,
            @NonNull ImageView workoutListSecondCaretUpView,
            @NonNull ImageView workoutListSkippingSegmentImageView,
            @NonNull ImageView workoutListThirdCaretDownView,
            @NonNull ImageView workoutListThirdCaretUpView) {
        // Plain stores with no checks: non-null is guaranteed by bind, not by this constructor.
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.listWorkoutCoordinator = listWorkoutCoordinator;
        this.mainExoPlayer = mainExoPlayer;
        this.startWorkoutButton = startWorkoutButton;
        this.videoRecyclerView = videoRecyclerView;
        this.workoutHeaderLarge = workoutHeaderLarge;
        this.workoutHeaderSmall = workoutHeaderSmall;
        this.workoutListActionDescriptionTextView = workoutListActionDescriptionTextView;
        this.workoutListActionTextView = workoutListActionTextView;
        this.workoutListAdjustAudioBackgroundView = workoutListAdjustAudioBackgroundView;
        this.workoutListAdjustAudioCoachImageView = workoutListAdjustAudioCoachImageView;
        this.workoutListAdjustAudioCoachNameTextView = workoutListAdjustAudioCoachNameTextView;
        this.workoutListAdjustAudioCoachView = workoutListAdjustAudioCoachView;
        this.workoutListAdjustAudioFormSwitchView = workoutListAdjustAudioFormSwitchView;
        this.workoutListAdjustAudioImageView = workoutListAdjustAudioImageView;
        this.workoutListAdjustAudioLineView = workoutListAdjustAudioLineView;
        this.workoutListAdjustAudioLoudView = workoutListAdjustAudioLoudView;
        this.workoutListAdjustAudioMotivationSwitchView = workoutListAdjustAudioMotivationSwitchView;
        this.workoutListAdjustAudioQuietView = workoutListAdjustAudioQuietView;
        this.workoutListAdjustAudioSeekView = workoutListAdjustAudioSeekView;
        this.workoutListAdjustAudioStyleDividerView = workoutListAdjustAudioStyleDividerView;
        this.workoutListAdjustAudioSwipesDividerView = workoutListAdjustAudioSwipesDividerView;
        this.workoutListAdjustAudioTitleDividerView = workoutListAdjustAudioTitleDividerView;
        this.workoutListAdjustAudioTitleView = workoutListAdjustAudioTitleView;
        this.workoutListAdjustAudioView = workoutListAdjustAudioView;
        this.workoutListAppBar = workoutListAppBar;
        this.workoutListFirstCaretDownView = workoutListFirstCaretDownView;
        this.workoutListFirstCaretUpView = workoutListFirstCaretUpView;
        this.workoutListGroupDownView = workoutListGroupDownView;
        this.workoutListGroupUpView = workoutListGroupUpView;
        this.workoutListLoadingLottieView = workoutListLoadingLottieView;
        this.workoutListLoadingView = workoutListLoadingView;
        this.workoutListReplaceImageView = workoutListReplaceImageView;
        this.workoutListSecondCaretDownView = workoutListSecondCaretDownView;
        this.workoutListSecondCaretUpView = workoutListSecondCaretUpView;
        this.workoutListSkippingSegmentImageView = workoutListSkippingSegmentImageView;
        this.workoutListThirdCaretDownView = workoutListThirdCaretDownView;
        this.workoutListThirdCaretUpView = workoutListThirdCaretUpView;
    }

    /**
     * Returns the same FrameLayout that was passed to bind. The covariant return type lets callers
     * use it as a FrameLayout without a cast, for example in setContentView.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build layout params from, so the root's own
     * layout attributes are not applied.
     */
    @NonNull
    public static ActivityWorkoutListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise parent.addView is
     * called on it.
     */
    @NonNull
    public static ActivityWorkoutListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false as attachToRoot and adds the view afterwards, so root is the layout's own
        // top view. With true, LayoutInflater would return the parent instead, and bind would
        // search the wrong tree. Passing parent still lets the inflater build layout params suited
        // to that parent.
        View root = inflater.inflate(R.layout.activity_workout_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound the same way whether or not it was attached, because bind only looks
        // below the view it is given.
        return bind(root);
    }

    /**
     * Does no inflation. It works on any tree whose root is a FrameLayout holding all the required
     * ids below it.
     */
    @NonNull
    public static ActivityWorkoutListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each step writes id before its lookup, so after a break id still names the view that
        // failed. Control cannot fall out of the block normally, because the block ends with a
        // return.
        missingId: {
            // Lookups run in a fixed order, and if several views are absent only the first in this
            // order is reported. For example, with listWorkoutCoordinator and mainExoPlayer both
            // missing, id holds R.id.listWorkoutCoordinator at the break, and mainExoPlayer is
            // never looked up.
            id = R.id.collapsingToolbar;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when none of them has the id.
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.listWorkoutCoordinator;
            CoordinatorLayout listWorkoutCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (listWorkoutCoordinator == null) {
                break missingId;
            }

            id = R.id.mainExoPlayer;
            PlayerView mainExoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (mainExoPlayer == null) {
                break missingId;
            }

            id = R.id.startWorkoutButton;
            CtaButtonView startWorkoutButton = ViewBindings.findChildViewById(rootView, id);
            if (startWorkoutButton == null) {
                break missingId;
            }

            // The only snake-case id in this method; the local and the field use the camel-case
            // name videoRecyclerView. Searching the layout for the field name therefore finds
            // nothing.
            id = R.id.video_recycler_view;
            RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (videoRecyclerView == null) {
                break missingId;
            }

            id = R.id.workoutHeaderLarge;
            WorkoutListHeaderView workoutHeaderLarge = ViewBindings.findChildViewById(rootView, id);
            if (workoutHeaderLarge == null) {
                break missingId;
            }

            id = R.id.workoutHeaderSmall;
            WorkoutListHeaderView workoutHeaderSmall = ViewBindings.findChildViewById(rootView, id);
            if (workoutHeaderSmall == null) {
                break missingId;
            }

            id = R.id.workoutListActionDescriptionTextView;
            TextView workoutListActionDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListActionDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.workoutListActionTextView;
            TextView workoutListActionTextView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListActionTextView == null) {
                break missingId;
            }

            // Bound as View, so any view class at this id passes; only its presence is checked.
            id = R.id.workoutListAdjustAudioBackgroundView;
            View workoutListAdjustAudioBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioBackgroundView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioCoachImageView;
            ImageView workoutListAdjustAudioCoachImageView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioCoachImageView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioCoachNameTextView;
            TextView workoutListAdjustAudioCoachNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioCoachNameTextView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioCoachView;
            ConstraintLayout workoutListAdjustAudioCoachView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioCoachView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioFormSwitchView;
            SwitchCompat workoutListAdjustAudioFormSwitchView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioFormSwitchView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioImageView;
            ImageView workoutListAdjustAudioImageView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioImageView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioLineView;
            View workoutListAdjustAudioLineView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioLineView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioLoudView;
            TextView workoutListAdjustAudioLoudView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioLoudView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioMotivationSwitchView;
            SwitchCompat workoutListAdjustAudioMotivationSwitchView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioMotivationSwitchView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioQuietView;
            TextView workoutListAdjustAudioQuietView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioQuietView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioSeekView;
            SeekBar workoutListAdjustAudioSeekView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioSeekView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioStyleDividerView;
            View workoutListAdjustAudioStyleDividerView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioStyleDividerView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioSwipesDividerView;
            View workoutListAdjustAudioSwipesDividerView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioSwipesDividerView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioTitleDividerView;
            View workoutListAdjustAudioTitleDividerView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioTitleDividerView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioTitleView;
            TextView workoutListAdjustAudioTitleView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioTitleView == null) {
                break missingId;
            }

            id = R.id.workoutListAdjustAudioView;
            ConstraintLayout workoutListAdjustAudioView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAdjustAudioView == null) {
                break missingId;
            }

            id = R.id.workoutListAppBar;
            AppBarLayout workoutListAppBar = ViewBindings.findChildViewById(rootView, id);
            if (workoutListAppBar == null) {
                break missingId;
            }

            id = R.id.workoutListFirstCaretDownView;
            ImageView workoutListFirstCaretDownView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListFirstCaretDownView == null) {
                break missingId;
            }

            id = R.id.workoutListFirstCaretUpView;
            ImageView workoutListFirstCaretUpView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListFirstCaretUpView == null) {
                break missingId;
            }

            // A Group is found like any other view because it is itself a View in the tree. A
            // missing Group fails binding just as a missing visible view does.
            id = R.id.workoutListGroupDownView;
            Group workoutListGroupDownView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListGroupDownView == null) {
                break missingId;
            }

            id = R.id.workoutListGroupUpView;
            Group workoutListGroupUpView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListGroupUpView == null) {
                break missingId;
            }

            id = R.id.workoutListLoadingLottieView;
            LottieAnimationView workoutListLoadingLottieView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListLoadingLottieView == null) {
                break missingId;
            }

            id = R.id.workoutListLoadingView;
            ConstraintLayout workoutListLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListLoadingView == null) {
                break missingId;
            }

            id = R.id.workoutListReplaceImageView;
            ImageView workoutListReplaceImageView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListReplaceImageView == null) {
                break missingId;
            }

            id = R.id.workoutListSecondCaretDownView;
            ImageView workoutListSecondCaretDownView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListSecondCaretDownView == null) {
                break missingId;
            }

            id = R.id.workoutListSecondCaretUpView;
            ImageView workoutListSecondCaretUpView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListSecondCaretUpView == null) {
                break missingId;
            }

            id = R.id.workoutListSkippingSegmentImageView;
            ImageView workoutListSkippingSegmentImageView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListSkippingSegmentImageView == null) {
                break missingId;
            }

            id = R.id.workoutListThirdCaretDownView;
            ImageView workoutListThirdCaretDownView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListThirdCaretDownView == null) {
                break missingId;
            }

            // This is the last required lookup; passing it means all 38 child lookups succeeded.
            id = R.id.workoutListThirdCaretUpView;
            ImageView workoutListThirdCaretUpView = ViewBindings.findChildViewById(rootView, id);
            if (workoutListThirdCaretUpView == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup. A root that is not a FrameLayout
            // therefore throws ClassCastException, but only when no child is missing; otherwise
            // the NullPointerException below comes first. Argument order must match the
            // constructor exactly. Many parameters share a type, such as the ImageViews, so a
            // swapped pair would still compile and would put views into the wrong fields.
            return new ActivityWorkoutListBinding((FrameLayout) rootView, collapsingToolbar,
                    listWorkoutCoordinator, mainExoPlayer, startWorkoutButton, videoRecyclerView,
                    workoutHeaderLarge, workoutHeaderSmall, workoutListActionDescriptionTextView,
                    workoutListActionTextView, workoutListAdjustAudioBackgroundView,
                    workoutListAdjustAudioCoachImageView, workoutListAdjustAudioCoachNameTextView,
                    workoutListAdjustAudioCoachView, workoutListAdjustAudioFormSwitchView,
                    workoutListAdjustAudioImageView, workoutListAdjustAudioLineView,
                    workoutListAdjustAudioLoudView, workoutListAdjustAudioMotivationSwitchView,
                    workoutListAdjustAudioQuietView, workoutListAdjustAudioSeekView,
                    workoutListAdjustAudioStyleDividerView, workoutListAdjustAudioSwipesDividerView,
                    workoutListAdjustAudioTitleDividerView, workoutListAdjustAudioTitleView,
                    workoutListAdjustAudioView, workoutListAppBar, workoutListFirstCaretDownView,
                    workoutListFirstCaretUpView, workoutListGroupDownView, workoutListGroupUpView,
                    workoutListLoadingLottieView, workoutListLoadingView, workoutListReplaceImageView,
                    workoutListSecondCaretDownView, workoutListSecondCaretUpView,
                    workoutListSkippingSegmentImageView, workoutListThirdCaretDownView,
                    workoutListThirdCaretUpView);
        }
        // getResourceName yields "package:type/entry", so a missing player reports "Missing
        // required view with ID: com.melrara.android:id/mainExoPlayer". The failure surfaces
        // as NullPointerException, not as a null return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
