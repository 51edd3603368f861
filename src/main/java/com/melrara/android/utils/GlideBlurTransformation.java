package com.melrara.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideBlurTransformation extends BitmapTransformation {
  private final RenderScript rs;
  /**
   * 25 is the largest radius ScriptIntrinsicBlur accepts.
   */
  private static final float BLUR_RADIUS = 25f;

  public GlideBlurTransformation(Context context) {
    // One RenderScript context per transformation instance, reused for every bitmap.
    this.rs = RenderScript.create(context);
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // A mutable ARGB_8888 copy matches the U8_4 element and receives the output, leaving the
    // source bitmap untouched.
    Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

    // Allocate memory for Renderscript to work with
    Allocation input =
        Allocation.createFromBitmap(this.rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL,
            Allocation.USAGE_SHARED);
    Allocation output = Allocation.createTyped(this.rs, input.getType());

    // Load up an instance of the specific script that we want to use.
    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(this.rs, Element.U8_4(rs));
    script.setInput(input);

    // Set the blur radius
    script.setRadius(BLUR_RADIUS);

    // Start the ScriptIntrinisicBlur
    script.forEach(output);

    // Copy the output to the blurred bitmap
    output.copyTo(blurredBitmap);

    script.destroy();
    input.destroy();
    output.destroy();

    return blurredBitmap;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // A fixed key means every instance shares cached results, so changing the radius needs a new
    // string here.
    String string = "blur transformation";
    messageDigest.update(string.getBytes());
  }
}
