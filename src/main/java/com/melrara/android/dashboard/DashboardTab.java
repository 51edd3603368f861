/*
 * Bottom-navigation tabs, each pairing a string resource for its title with a drawable for its
 * icon.
 */
package com.melrara.android.dashboard;

import com.melrara.android.R;

public enum DashboardTab {

   HOME(R.string.home, R.drawable.ic_tab_home_selector),
   PLANS(R.string.plans, R.drawable.ic_tab_plans_selector),
   WORKOUTS(R.string.workouts, R.drawable.ic_tab_workouts_selector),
   CLASSES(R.string.classes, R.drawable.ic_tab_classes_selector),
   ACTIVITY(R.string.activity, R.drawable.ic_tab_activity_selector),
   MY_ACCOUNT(R.string.my_account, R.drawable.ic_profile_lg);


   /**
    * Both fields are package-private ints, so only code in this package can read them.
    */
   final int title;
   final int icon;

   DashboardTab(int title, int icon) {
      this.title = title;
      this.icon = icon;
   }
}
