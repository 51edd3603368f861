// Replacement for the TriangleSeekbar library (az.rasul.triangleseekbar), written from this app's
// calls (view/AudioControlView): a volume wedge, a right triangle growing from left to right,
// filled from the left up to the progress (0 to 1).
package az.rasul.triangleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TriangleSeekbar extends View {
    private static final int DEFAULT_HEIGHT_DP = 32;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private float progress;

    public TriangleSeekbar(@NonNull Context context) {
        this(context, null);
    }

    public TriangleSeekbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        filledPaint.setColor(Color.DKGRAY);
    }

    /** Progress from 0 (empty) to 1 (full); values outside are clamped. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float top = getPaddingTop();
        triangle.reset();
        triangle.moveTo(left, bottom);
        triangle.lineTo(right, top);
        triangle.lineTo(right, bottom);
        triangle.close();
        canvas.drawPath(triangle, emptyPaint);
        canvas.save();
        canvas.clipRect(left, top, left + (right - left) * progress, bottom);
        // Disabled, it only shows the level: drawn lighter than when it takes input.
        filledPaint.setAlpha(isEnabled() ? 255 : 200);
        canvas.drawPath(triangle, filledPaint);
        canvas.restore();
    }
}
