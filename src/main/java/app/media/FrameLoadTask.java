/*
 * Loads one frame of a video off the main thread and shows it in an image view. doInBackground
 * takes the first file's path, grabs a frame with MediaMetadataRetriever, shrinks it with
 * MediaUtils.scaleToMax so its longer side fits maxSize, and returns it, or null on any failure.
 * onPostExecute then either sets the bitmap at once or fades the view out, swaps in the bitmap
 * through BitmapSwapListener when the fade-out ends, and fades back in.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.lang.ref.WeakReference;

public final class FrameLoadTask extends AsyncTask<File, Void, Bitmap> {
   private final long timeMs;
   private final int maxSize;
   private final long fadeDurationMs;
   /**
    * Held weakly so a pending task does not keep the view alive; if the view is gone when the
    * result arrives, nothing is shown.
    */
   private final WeakReference<ImageView> viewRef;

   public FrameLoadTask(ImageView view, long timeMs, int maxSize, long fadeDurationMs) {
      super();
      this.timeMs = timeMs;
      this.maxSize = maxSize;
      this.fadeDurationMs = fadeDurationMs;
      this.viewRef = new WeakReference<>(view);
   }

   private final AnimatorListenerAdapter createFadeListener(ImageView view, Bitmap bitmap) {
      return new BitmapSwapListener(view, bitmap);
   }

   @Override
   protected Bitmap doInBackground(File... files) {
      String path = null;
      if (files.length != 0 && files[0] != null) {
         path = files[0].getPath();
      }

      if (path == null) {
         return null;
      }

      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      Bitmap result = null;

      // The retriever takes microseconds, so timeMs is multiplied by 1000: 2500 ms becomes
      // 2500000.
      try {
         retriever.setDataSource(path);
         // A negative time lets the retriever pick any representative frame.
         Bitmap rawFrame = retriever.getFrameAtTime(this.timeMs == 0L ? -1L : this.timeMs * 1000);
         // scaleToMax reads the frame's size, so a null frame from the retriever throws here and
         // ends in the catch with a null result.
         result = MediaUtils.scaleToMax(rawFrame, this.maxSize);
      } catch (Exception e) {
         // Any failure leaves the result empty.
      } finally {
         try {
            // Runs on success and on failure, so the retriever is released on both paths.
            retriever.release();
         } catch (Throwable ignored) {
            // Errors while releasing are ignored.
         }
      }

      return result;
   }

   @Override
   protected void onPostExecute(Bitmap bitmap) {
      ImageView view = this.viewRef.get();
      if (view != null) {
         if (bitmap != null) {
            if (this.fadeDurationMs == 0L) {
               view.setImageBitmap(bitmap);
            } else {
               AnimatorListenerAdapter swapListener = createFadeListener(view, bitmap);
               // Mask 208 is 16+64+128: linear interpolator, no repeat mode, repeat count 0. Bit
               // 32 is clear, so swapListener is kept, and bit 256 is clear, so the animator is
               // not started here.
               Animator fadeOut = MediaUtils.createAlphaAnimatorDefaults(view, 1.0F, 0.0F, this.fadeDurationMs, null, swapListener, null, 0, false, 208, null);
               // Mask 240 adds bit 32, so this fade-in gets no listener; it is also left
               // unstarted.
               Animator fadeIn = MediaUtils.createAlphaAnimatorDefaults(view, 0.0F, 1.0F, this.fadeDurationMs, null, null, null, 0, false, 240, null);
               AnimatorSet animatorSet = new AnimatorSet();
               // The fade-in begins only after the fade-out ends, and by then the listener has
               // already put the new bitmap in the view.
               animatorSet.playSequentially(fadeOut, fadeIn);
               animatorSet.start();
            }
         }

      }
   }

   // Uses default values for the arguments whose bits are set in defaultsMask.
   public FrameLoadTask(ImageView view, long timeMs, int maxSize, long fadeDurationMs, int defaultsMask, DefaultConstructorMarker marker) {
      // Bits 2, 4 and 8 stand for timeMs, maxSize and fadeDurationMs; their defaults are 0 (any
      // representative frame), 512 pixels and 0 (no fade). The view has no default.
      this(view, (defaultsMask & 2) != 0 ? 0L : timeMs, (defaultsMask & 4) != 0 ? 512 : maxSize, (defaultsMask & 8) != 0 ? 0L : fadeDurationMs);
   }
}
