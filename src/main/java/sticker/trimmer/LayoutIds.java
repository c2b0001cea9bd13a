/*
 * Exposes the trimmer container layout resource id as a constant.
 */
package sticker.trimmer;

import androidx.annotation.LayoutRes;

public final class LayoutIds {

  @LayoutRes
  public static final int CONTAINER_LAYOUT = R.layout.trimmer_container;

}
