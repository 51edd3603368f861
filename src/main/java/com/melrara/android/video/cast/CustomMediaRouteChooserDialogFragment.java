package com.melrara.android.video.cast;

import androidx.mediarouter.app.MediaRouteChooserDialogFragment;

import com.melrara.android.utils.ActivityUtils;

/**
 * A MediaRouteChooserDialogFragment customized to handle hiding of SystemUI elements
 */
public class CustomMediaRouteChooserDialogFragment extends MediaRouteChooserDialogFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the system bars are hidden again once the chooser closes.
        ActivityUtils.hideSystemUi(getActivity());
    }

}
