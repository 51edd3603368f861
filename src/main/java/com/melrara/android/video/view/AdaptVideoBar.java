/*
 * Action bar shown over workout video, holding cast, rate up and down, intensity up and down, and
 * replace controls. init inflates the layout, connects the cast view to a media route button and
 * routes the other taps to one YTFeedActionListener that can be set or replaced at any time. The
 * intensity show methods record which directions are available, and lockActionButtons reads those
 * flags so unlocking never makes clickable a direction the current block does not offer.
 */
package com.melrara.android.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.melrara.android.R;
import com.melrara.android.video.YTFeedActionListener;
import com.melrara.android.video.cast.CustomMediaRouteDialogFactory;

public class AdaptVideoBar extends LinearLayout {

    /**
     * Alpha used for locked or unavailable controls.
     */
    private static final float ALPHA_DISABLED = 0.35f;

    private View cast;
    private YTFeedActionListener actionListener;
    private View thumbsUp;
    private View thumbsDown;
    private View intensityView;
    private View intensityUp;
    private View intensityDown;
    /**
     * Both start true so locking and unlocking before any showIntensity call leaves both intensity
     * buttons clickable.
     */
    private boolean intensityUpAvailable = true;
    private boolean intensityDownAvailable = true;
    private View replace;
    private MediaRouteButton castRouteButton;

    public AdaptVideoBar(Context context) {
        super(context);
        init();
    }

    public AdaptVideoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdaptVideoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_adapt_video, this);
        cast = findViewById(R.id.cast);
        castRouteButton = findViewById(R.id.cast_route_button);
        // Route dialogs come from the custom factory instead of the default one.
        castRouteButton.setDialogFactory(new CustomMediaRouteDialogFactory());
        CastButtonFactory.setUpMediaRouteButton(getContext(), castRouteButton);
        thumbsUp = findViewById(R.id.rate_up);
        thumbsDown = findViewById(R.id.rate_down);
        intensityView = findViewById(R.id.intensity_layout);
        intensityUp = findViewById(R.id.intensity_up);
        intensityDown = findViewById(R.id.intensity_down);
        replace = findViewById(R.id.replace);

        CastButtonFactory.setUpMediaRouteButton(getContext(), castRouteButton);

        // Taps on the visible cast view are forwarded to the route button, which opens the route
        // dialog; the null check covers a layout without that button.
        cast.setOnClickListener(v -> {
            if (castRouteButton != null) {
                castRouteButton.performClick();
            }
        });
        // Each action tap is dropped while no listener is set.
        thumbsUp.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onRateUp();
            }
        });
        thumbsDown.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onRateDown();
            }
        });
        intensityUp.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onIntensityUp();
            }
        });
        intensityDown.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onIntensityDown();
            }
        });
        replace.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onReplace();
            }
        });
    }

    public void lockActionButtons(final boolean lock) {
        // An intensity button stays unclickable after unlocking if the last showIntensity call
        // marked it unavailable, e.g. showIntensityUp(false), lock true, lock false leaves
        // intensity up unclickable; replace is also disabled so its look follows the lock.
        intensityUp.setClickable(!lock && intensityUpAvailable);
        intensityDown.setClickable(!lock && intensityDownAvailable);
        replace.setClickable(!lock);
        replace.setEnabled(!lock);
        thumbsDown.setClickable(!lock);
        thumbsUp.setClickable(!lock);
        cast.setClickable(!lock);
        // The whole bar fades to 0.35 alpha when locked and back to full when unlocked, animated
        // rather than set at once.
        animate().alpha(lock ? ALPHA_DISABLED : 1f);
    }

    public void setActionListener(final YTFeedActionListener listener) {
        actionListener = listener;
    }

    public void showIntensityUp(final boolean show) {
        // The flag is stored so a later lockActionButtons call respects it.
        intensityUpAvailable = show;
        updateIconButton(intensityUp, show);
    }

    public void showIntensityDown(final boolean show) {
        intensityDownAvailable = show;
        updateIconButton(intensityDown, show);
    }

    private void updateIconButton(final View view, final boolean show) {
        if (show) {
            view.setAlpha(1f);
            view.setClickable(true);
        } else {
            view.setAlpha(ALPHA_DISABLED);
            view.setClickable(false);
        }
    }

    public void showIntensityBlock(final boolean available) {
        // Affects the container only; each intensity button keeps the state set by showIntensityUp
        // and showIntensityDown.
        intensityView.setAlpha(available ? 1f : ALPHA_DISABLED);
        intensityView.setEnabled(available);
    }

    public void disableReplaceButton(final boolean isMarathon) {
        replace.setVisibility(isMarathon ? GONE : VISIBLE);
        thumbsDown.setVisibility(isMarathon ? GONE : VISIBLE);
        thumbsUp.setVisibility(!isMarathon ? VISIBLE : GONE);
    }
}
