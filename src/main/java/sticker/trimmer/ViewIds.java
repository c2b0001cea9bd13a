/*
 * Holds the trimmer and handle view ids as typed resource constants.
 */
package sticker.trimmer;

import androidx.annotation.IdRes;

public final class ViewIds {

  @IdRes
  public static final int TRIMMER_VIEW = R.id.trimmer_view;
  @IdRes
  public static final int HANDLE_VIEW = R.id.handle_view;

}
