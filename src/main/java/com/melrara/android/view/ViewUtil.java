/*
 * Static view helpers: one builds a non-cancelable progress dialog, one makes a blurred copy of a
 * bitmap with RenderScript, and one formats seconds as minutes and seconds. The class holds no
 * state and cannot be instantiated.
 */
package com.melrara.android.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.util.Locale;

final public class ViewUtil {
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;

    private ViewUtil() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError();
    }

    /**
     * setCancelable(false) stops back presses and outside touches from dismissing the dialog, so
     * the caller has to dismiss it. The dialog is returned without being shown.
     */
    public static ProgressDialog createProgressDialog(Context context, CharSequence message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context) {
        return createProgressDialog(context, null);
    }

    /**
     * Downscales to 40 percent before blurring, so a 1000 by 500 bitmap yields a 400 by 200
     * result. The source bitmap is not modified. The RenderScript context and its allocations are
     * destroyed before returning.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        int width = Math.round(bitmap.getWidth() * BITMAP_SCALE);
        int height = Math.round(bitmap.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allocationIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation allocationOut = Allocation.createFromBitmap(rs, outputBitmap);
        intrinsicBlur.setRadius(BLUR_RADIUS);
        intrinsicBlur.setInput(allocationIn);
        intrinsicBlur.forEach(allocationOut);

        // The blur result sits in the output allocation until copyTo writes it back into
        // outputBitmap.
        allocationOut.copyTo(outputBitmap);

        intrinsicBlur.destroy();
        allocationIn.destroy();
        allocationOut.destroy();
        rs.destroy();

        return outputBitmap;
    }

    /**
     * Formats time in seconds to "mm:ss" string format.
     * @param seconds duration in seconds
     * @return formatted duration "mm:ss"
     */
    public static String getDurationString(int seconds) {
        // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05". Locale.US
        // keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US,
                "%02d:%02d",
                seconds / 60,
                seconds % 60);
    }
}
