/*
 * Gathers the small, medium and large spacing dimension resource ids as typed public constants.
 */
package resources;

import androidx.annotation.DimenRes;

public final class SpacingIds {

  @DimenRes
  public static final int SPACING_SMALL = R.dimen.spacingSmall;

  @DimenRes
  public static final int SPACING_MEDIUM = R.dimen.spacingMedium;

  @DimenRes
  public static final int SPACING_LARGE = R.dimen.spacingLarge;

}
