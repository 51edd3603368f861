// Replacement for the WheelPicker library (com.aigestudio.wheelpicker), written from this app's
// calls: the profile height and frequency layouts (profile_height, profile_frequency) place it and
// their bindings look it up; the app calls none of its members, so it is a plain view.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WheelPicker extends View {
    public WheelPicker(@NonNull Context context) {
        super(context);
    }

    public WheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
