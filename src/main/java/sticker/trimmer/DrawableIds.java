/*
 * Holds the trimmer's play and pause icon drawable ids as typed constants.
 */
package sticker.trimmer;

import androidx.annotation.DrawableRes;

public final class DrawableIds {

  @DrawableRes
  public static final int PLAY_ICON = R.drawable.ic_play_arrow_white_32dp;
  @DrawableRes
  public static final int PAUSE_ICON = R.drawable.ic_pause_white_32dp;

}
