// Replacement for the WheelPicker library (com.aigestudio.wheelpicker), written from this app's
// calls: the profile height and frequency screens (HeightView, FrequencyView) set its items and
// position and read the position back. It shows the current item; a tap moves to the next one.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private List<?> data = new ArrayList<>();
    private int position;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelPicker(@NonNull Context context) {
        this(context, null);
    }

    public WheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48f);
        setMinimumHeight(96);
        setOnClickListener(v -> {
            if (!data.isEmpty()) setSelectedItemPosition((position + 1) % data.size());
        });
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        position = Math.min(position, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public int getSelectedItemPosition() {
        return position;
    }

    public void setSelectedItemPosition(int position) {
        this.position = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!data.isEmpty()) {
            canvas.drawText(String.valueOf(data.get(position)), 16f, getHeight() / 2f + 16f, paint);
        }
    }
}
