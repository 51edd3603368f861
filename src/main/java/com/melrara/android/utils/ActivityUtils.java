package com.melrara.android.utils;

import android.app.Activity;
import android.view.View;

public class ActivityUtils {

  public static void hideSystemUi(Activity activity) {
    if (activity == null) {
      return;
    }
    // The layout flags keep content sized as if the bars were shown, so it doesn't jump when they
    // reappear on swipe.
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // hide nav bar
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        // hide status bar
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // keep the bars hidden, showing them only transiently on swipe
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    // Only the framework action bar; it is null when the theme has none.
    if (activity.getActionBar() != null) {
      activity.getActionBar().hide();
    }
  }
}
