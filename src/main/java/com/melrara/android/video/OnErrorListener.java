/*
 * Callback that receives a Media3 PlaybackException when playback fails.
 */
package com.melrara.android.video;

import androidx.media3.common.PlaybackException;

public interface OnErrorListener {
    void onError(PlaybackException e);
}
