/*
 * Puts a stored bitmap into an image view when an animation ends, so the picture changes after a
 * fade-out has finished rather than when it starts.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapSwapListener extends AnimatorListenerAdapter {
   final ImageView imageView;
   final Bitmap bitmap;

   BitmapSwapListener(ImageView view, Bitmap bitmap) {
      this.imageView = view;
      this.bitmap = bitmap;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      this.imageView.setImageBitmap(this.bitmap);
   }
}
