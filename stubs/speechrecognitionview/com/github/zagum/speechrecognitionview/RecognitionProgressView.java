// Replacement for the SpeechRecognitionView library (com.github.zagum.speechrecognitionview),
// written from this app's calls (search: SearchPresentation.initSearchListeningAnimation hands it
// the SpeechRecognizer and the app's RecognitionListenerAdapter): a row of bars that follow the
// voice level. It listens to the recognizer itself, passes every callback on to the app's
// listener, and sets the bars' heights from onRmsChanged while play() runs.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecognitionProgressView extends View implements RecognitionListener {
    private static final int BAR_COUNT = 5;
    private static final float MIN_RMS_DB = -2f;
    private static final float MAX_RMS_DB = 10f;
    /** How much each bar answers to the level, so that the row is not flat. */
    private static final float[] BAR_WEIGHTS = {0.6f, 0.85f, 1f, 0.8f, 0.65f};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BAR_COUNT];
    @Nullable
    private RecognitionListener recognitionListener;
    private boolean playing;

    public RecognitionProgressView(@NonNull Context context) {
        this(context, null);
    }

    public RecognitionProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.DKGRAY);
    }

    /** Makes this view the recognizer's listener; callbacks go on to the listener set below. */
    public void setSpeechRecognizer(@NonNull SpeechRecognizer speechRecognizer) {
        speechRecognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(@Nullable RecognitionListener recognitionListener) {
        this.recognitionListener = recognitionListener;
    }

    /** Starts following the voice level. */
    public void play() {
        playing = true;
        invalidate();
    }

    /** Stops following it; the bars fall back to their resting height. */
    public void stop() {
        playing = false;
        java.util.Arrays.fill(levels, 0f);
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / BAR_COUNT;
        float barWidth = slot * 0.5f;
        float centerY = getPaddingTop() + height / 2f;
        float rest = Math.min(barWidth, height);
        for (int i = 0; i < BAR_COUNT; i++) {
            float barHeight = rest + (height - rest) * levels[i];
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            canvas.drawRoundRect(left, centerY - barHeight / 2f, left + barWidth, centerY + barHeight / 2f, barWidth / 2f, barWidth / 2f, barPaint);
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (playing) {
            float level = (Math.max(MIN_RMS_DB, Math.min(MAX_RMS_DB, rmsdB)) - MIN_RMS_DB) / (MAX_RMS_DB - MIN_RMS_DB);
            for (int i = 0; i < BAR_COUNT; i++) levels[i] = level * BAR_WEIGHTS[i];
            invalidate();
        }
        if (recognitionListener != null) recognitionListener.onRmsChanged(rmsdB);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (recognitionListener != null) recognitionListener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        if (recognitionListener != null) recognitionListener.onBeginningOfSpeech();
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (recognitionListener != null) recognitionListener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        if (recognitionListener != null) recognitionListener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        if (recognitionListener != null) recognitionListener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        if (recognitionListener != null) recognitionListener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (recognitionListener != null) recognitionListener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (recognitionListener != null) recognitionListener.onEvent(eventType, params);
    }
}
