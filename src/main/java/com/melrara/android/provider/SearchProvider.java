package com.melrara.android.provider;

/**
 * Contract a search screen calls back into: to cancel or dismiss the search, request audio
 * permission, open screens by id or title, or load a URL.
 */
public interface SearchProvider {

    void onCancelSearch();

    void requestRecordAudioPermission();

    void showClubDetail(long id);

    void showPlanDetails(long id);

    void showWorkoutsHome(String title);

    void showWorkoutDetails(long id);

    void showPlansHome(String planTitle);

    void showClassesHome(String classTitle);

    void showClubFinder(String clubFinder);

    void loadUrl(String url);

    void onSearchScreenDismissed();
}
