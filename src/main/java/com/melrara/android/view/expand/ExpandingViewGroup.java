/*
 * A vertical LinearLayout whose subclass supplies a layout, a header and a child; clicking the
 * header toggles the child between shown and hidden with a height animation. The open state lives
 * in mIsClosed, and updateState is the shared path for clicks, open and close. It notifies the
 * optional Callback and triggers the abstract animation-finished hooks. On open the animation
 * starts before onOpen fires, and on close onClose fires before the animation. The
 * WithoutAnimation variants bypass updateState, set the state directly and never reach the finish
 * hooks.
 */
package com.melrara.android.view.expand;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Rectangular view that can animate opening and closing of its child view by clicking on
 * header view. Visible part (header) remains and hidden part (child) can be hidden or shown.
 *
 */
public abstract class ExpandingViewGroup extends LinearLayout {
    /**
     * Milliseconds; used unless a subclass overrides getAnimationDuration.
     */
    private static final long DEFAULT_ANIMATION_DURATION = 350;

    // Extra delay after the opening animation before the finish callback is invoked.
    private static final long DELAY_AFTER_ANIMATION_FINISHED = 500;

    /**
     * Starts true, so the first header click opens. The child's initial visibility comes from the
     * inflated layout and is not touched during construction.
     */
    private boolean mIsClosed = true;

    /**
     * Only one callback is held; setting a new one replaces the previous one.
     */
    @Nullable
    private Callback mCallback;

    public ExpandingViewGroup(Context context) {
        super(context);
        inflate();
    }

    public ExpandingViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ExpandingViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Runs from the constructors, so the subclass's getLayoutId, onInflateComplete and getHeader
     * execute before the subclass's own field initializers. They may rely only on the inflated
     * layout. getHeader must return the header by the time onInflateComplete returns, since the
     * click listener is attached right after.
     */
    private void inflate() {
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutId(), this);

        onInflateComplete();
        setExpandableListener(true);
    }

    /**
     * Disabling removes the click listener, so header clicks stop toggling. open, close and the
     * WithoutAnimation methods still work.
     */
    private void setExpandableListener(boolean isEnabled) {
        if (isEnabled) {
            getHeader().setOnClickListener(view -> onHeaderClick());
        } else {
            getHeader().setOnClickListener(null);
        }
    }

    /**
     * Updates state of controlled view depending on current state.
     */
    private void updateStateComment() {
    }

    /**
     * The true flag reaches onClose as isClick. The animation itself runs whether or not the
     * change came from a click.
     */
    private void onHeaderClick() {
        updateState(!mIsClosed, true);
    }

    /**
     * Updates state of this view, invokes the corresponding callback and runs the animation.
     */
    private void updateState(boolean isClosed, boolean animate) {
        // A request for the current state returns here, so callbacks and animations run only on a
        // real change.
        if (mIsClosed == isClosed) {
            return;
        }
        mIsClosed = isClosed;

        // When opening, animateOpen has already made the child visible at height 1 before onOpen
        // notifies the Callback.
        if (isClosed) {
            onClose(animate);
            animateClose(getChild(), getAnimationDuration(), this::onClosingAnimationFinished);
        } else {
            animateOpen(getChild(), getAnimationDuration(), this::onOpeningAnimationFinished);
            onOpen();
        }
    }

    /**
     * Unlike closeWithoutAnimation there is no state check here, so onOpen fires even when the
     * group is already open. With a zero duration the first frame jumps straight to WRAP_CONTENT.
     */
    public void openWithoutAnimation() {
        mIsClosed = false;
        animateOpen(getChild(), 0, null);
        onOpen();
    }

    /**
     * Hides child view without animation.
     */
    public void closeWithoutAnimation() {
        if (mIsClosed) {
            // NOP
            return;
        }
        mIsClosed = true;
        animateClose(getChild(), 0, null);
        onClose(false);
    }

    /**
     * Collapses extended and hides child view. Callbacks are invoked and corresponding
     * close animation is run.
     */
    public void close() {
        // The false flag is passed on to onClose as isClick; the close still animates over
        // getAnimationDuration.
        updateState(true, false);
    }

    /**
     * Opens extended at the full height (header and child view) and shows it.
     * Callbacks are invoked and corresponding open animation is run.
     */
    public void open() {
        // Animates over getAnimationDuration; the false flag has no effect on the opening path.
        updateState(false, false);
    }

    /**
     * Subclasses overriding onOpen or onClose need to call super to keep the Callback notified.
     */
    protected void onOpen() {
        if (mCallback != null) {
            mCallback.onOpen(this);
        }
    }

    protected void onClose(boolean isClick) {
        if (mCallback != null) {
            mCallback.onClose(this, isClick);
        }
    }

    /**
     * Measures the child at screen width with unbounded height, then grows its layout height from
     * 1 to that target. For a 300 px target, interpolatedTime 0.5 gives 150. The last frame sets
     * WRAP_CONTENT so the child can follow later content changes. The listener is not tied to the
     * animation's end; it is posted on a Handler for duration plus 500 ms, so this must run on a
     * thread with a Looper.
     */
    private static void animateOpen(View view, long duration,
                                    @Nullable final OpenAnimationListener listener) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = getTargetHeight(view);

        // Starting at height 1 makes the child appear nearly collapsed on the frame it becomes
        // visible, instead of at its previous height.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setInterpolator(new AccelerateDecelerateInterpolator());

        a.setDuration(duration);
        new Handler().postDelayed(() -> {
            if (listener != null) {
                listener.onOpenAnimationFinished();
            }
        }, duration + DELAY_AFTER_ANIMATION_FINISHED);

        view.startAnimation(a);
    }

    /**
     * Shrinks the child from its last measured height and sets it GONE on the final frame. For 300
     * px, interpolatedTime 0.25 gives 300 - 75 = 225. A zero duration sets GONE at once and
     * returns without calling the listener; otherwise the listener runs from onAnimationEnd. The
     * layout height keeps the last value set before GONE, and animateOpen overwrites it on
     * reopening.
     */
    public static void animateClose(View view, long duration,
                                    @Nullable final CloseAnimationListener listener) {
        // Read before any change, so it reflects the last measure pass; a child that was never
        // measured reports 0.
        final int initialHeight = view.getMeasuredHeight();
        if (duration == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1.0f) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height =
                            initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onCloseAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Returns 0 when no WindowManager is available, which holds the opening child at height 0
     * until the final WRAP_CONTENT frame. AT_MOST caps the width at the display width, and the
     * UNSPECIFIED height spec lets the child report its full content height.
     */
    private static int getTargetHeight(View view) {
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    public void setOpenCloseCallback(Callback callback) {
        mCallback = callback;
    }

    public boolean isClosed() {
        return mIsClosed;
    }

    /**
     * Updates the header icon and the click listener together, so the icon matches whether clicks
     * toggle.
     */
    public void setExpandable(boolean isExpandable) {
        getHeader().showExpandableIcon(isExpandable);
        setExpandableListener(isExpandable);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * The returned view is resized and shown or hidden directly by the animations.
     */
    protected abstract View getChild();

    /**
     * Overridable; the value is the duration in milliseconds for both opening and closing.
     */
    protected long getAnimationDuration() {
        return DEFAULT_ANIMATION_DURATION;
    }

    /**
     * Invoked after the layout has been inflated.
     */
    protected abstract void onInflateComplete();

    /**
     * Called during construction and from setExpandable, so it must return a non-null header once
     * the layout is inflated.
     */
    protected abstract ExpandableHeader getHeader();

    /**
     * Opening animation finished callback. Invoked 500 ms after the animation duration.
     */
    public abstract void onOpeningAnimationFinished();

    /**
     * Closing animation finished callback. Invoked when the closing animation ends.
     */
    public abstract void onClosingAnimationFinished();

    public interface OpenAnimationListener {
        void onOpenAnimationFinished();
    }

    public interface CloseAnimationListener {
        void onCloseAnimationFinished();
    }
}
