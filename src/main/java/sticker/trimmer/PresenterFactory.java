/*
 * Builds a fresh TrimmerPresenter on each call, so no instance is shared.
 */
package sticker.trimmer;

import androidx.annotation.NonNull;

public final class PresenterFactory {

  @NonNull
  public static final TrimmerPresenter createPresenter() {
    return new TrimmerPresenter();
  }
}
