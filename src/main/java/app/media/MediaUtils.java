/*
 * Static helpers for views and media: building alpha ObjectAnimators, converting dp to pixels,
 * reading a video's duration and shrinking bitmaps to a size limit. createAlphaAnimatorDefaults
 * fills in the arguments flagged in a bit mask and passes everything to createAlphaAnimator, which
 * FrameLoadTask uses for its fades. None of the helpers keeps state between calls.
 */
package app.media;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import kotlin.math.MathKt;

import java.io.IOException;

public final class MediaUtils {
   /**
    * Repeat settings are applied only when repeatMode is non-null, so repeatCount alone has no
    * effect. Unless startNow is set, the caller must start the animator, for example through an
    * AnimatorSet.
    */
   public static final Animator createAlphaAnimator(View view, float alphaFrom, float alphaTo, long duration, Interpolator interpolator, Animator.AnimatorListener listener, Integer repeatMode, int repeatCount, boolean startNow) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alphaFrom, alphaTo);
      animator.setDuration(duration);
      animator.setInterpolator(interpolator);
      if (listener != null) {
         animator.addListener(listener);
      }

      if (repeatMode != null) {
         animator.setRepeatMode(repeatMode);
         animator.setRepeatCount(repeatCount);
      }

      if (startNow) {
         animator.start();
      }

      return animator;
   }

   // Uses default values for the arguments whose bits are set in defaultsMask.
   public static Animator createAlphaAnimatorDefaults(View view, float alphaFrom, float alphaTo, long duration, Interpolator interpolator, Animator.AnimatorListener listener, Integer repeatMode, int repeatCount, boolean startNow, int defaultsMask, Object marker) {
      // Bit 2 stands for alphaFrom and makes the fade start from the view's current alpha. Bits
      // 16, 32, 64, 128 and 256 stand for the interpolator, listener, repeat mode, repeat count
      // and startNow. Bits that are not set leave the passed value in place.
      if ((defaultsMask & 2) != 0) {
         alphaFrom = view.getAlpha();
      }

      if ((defaultsMask & 16) != 0) {
         interpolator = new LinearInterpolator();
      }

      if ((defaultsMask & 32) != 0) {
         listener = null;
      }

      if ((defaultsMask & 64) != 0) {
         repeatMode = null;
      }

      if ((defaultsMask & 128) != 0) {
         repeatCount = 0;
      }

      if ((defaultsMask & 256) != 0) {
         startNow = true;
      }

      return createAlphaAnimator(view, alphaFrom, alphaTo, duration, interpolator, listener, repeatMode, repeatCount, startNow);
   }

   public static final float dpToPx(Context context, float dp) {
      // Multiplies by the screen density: 8 dp at density 2.75 gives 22 px.
      return dp * context.getResources().getDisplayMetrics().density;
   }

   public static final long videoDurationMs(String videoPath) throws IOException {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();

      try {
         // A path the retriever rejects yields 0 instead of an exception, and the retriever is
         // released first.
         retriever.setDataSource(videoPath);
      } catch (IllegalArgumentException e) {
         retriever.release();
         return 0L;
      }

      // Key 9 is the duration in milliseconds.
      String timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      retriever.release();
      // Missing duration metadata also yields 0.
      return timeStr != null ? Long.parseLong(timeStr) : 0L;
   }

   public static final Bitmap scaleToMax(Bitmap bitmap, int maxSize) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int maxDim = Math.max(width, height);
      Bitmap result;
      // The bitmap is only ever shrunk; one already within maxSize is returned as it is. For
      // example, 1920x1080 with maxSize 512 gives a scale of 512/1920, about 0.2667, so the result
      // is 512x288.
      if (maxDim > maxSize) {
         float scale = (float)maxSize / (float)maxDim;
         int scaledWidth = MathKt.roundToInt((float)width * scale);
         int scaledHeight = MathKt.roundToInt((float)height * scale);
         // Passing true asks for filtering while scaling, for smoother output.
         result = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
      } else {
         result = bitmap;
      }

      return result;
   }
}
