package com.melrara.android.search;

import android.speech.SpeechRecognizer;

import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.melrara.android.controller.BasePresentation;
import com.melrara.android.model.result.Result;

import java.util.List;

/**
 * View-side contract for a search screen that extends BasePresentation. It takes input text,
 * toggles placeholders, errors, loading state and recent searches, shows result lists and reflects
 * voice listening.
 */
public interface SearchPresentation extends BasePresentation {

    void inputSearch(String s);

    void showEmptySearch();

    void showNoRecentsMessage();

    void setUpSearchInput(String recentSearch);

    void hidePlaceHolder();

    void setupPlaceHolder(int placeHolderResId, int placeHolderBodyResId);

    void showErrorSearching(boolean shouldShow, String query);

    void clearRecentSearches();

    void onListeningStarted();

    void onListeningResults(String result);

    /**
     * Receives the platform SpeechRecognizer together with the speech-recognition view library's
     * listener adapter, so an implementer can link recognizer events to the listening display.
     */
    void initSearchListeningAnimation(SpeechRecognizer speechRecognizer, RecognitionListenerAdapter recognizerAdapter);

    void showResultList(List<Result> list);

    void showLoadingIcon(boolean shouldShow);

    void dismiss();
}
