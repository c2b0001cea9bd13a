/*
 * Exposes the theme attribute resource id as a typed public constant.
 */
package resources;

import androidx.annotation.AttrRes;

public final class LayoutId {

  @AttrRes
  public static final int THEME_ATTR = R.attr.themeAttr;

}
