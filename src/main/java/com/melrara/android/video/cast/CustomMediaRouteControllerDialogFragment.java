package com.melrara.android.video.cast;

import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

import com.melrara.android.utils.ActivityUtils;

/**
 * A MediaRouteControllerDialogFragment customized to handle hiding of SystemUI elements
 */
public class CustomMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the system bars are hidden again once the controller dialog closes.
        ActivityUtils.hideSystemUi(getActivity());
    }

}
