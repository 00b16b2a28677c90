/*
 * Builds a map from AdParameter names to string values and opens AdActivity with it through the
 * activity's launchActivity. Whether the menu_button_images array yields any drawable ids decides
 * between text buttons and image buttons. The menu_mode string then picks two or three buttons. In
 * both branches the orientation chooses the button width dimension and the top layout resource,
 * and the image branch also sends a button height derived from the first background drawable.
 */
package com.landavio.solitaire;

import android.graphics.Bitmap;

import com.landavio.activities.AdActivity;
import com.landavio.activities.AdParameter;
import com.landavio.activities.MenuType;
import com.landavio.activities.LandaVioMAdserveActivity;
import com.landavio.solitaire.resources.ArrayResources;
import com.landavio.solitaire.resources.Dimens;
import com.landavio.solitaire.resources.Layouts;
import com.landavio.solitaire.resources.Strings;
import com.twinsmedia.menu.ImageMenuType;
import com.twinsmedia.utils.ImageUtils;

import java.util.HashMap;
import java.util.Map;

final class AdLauncher {

  /**
   * Returns a dimension resource id, not pixels; callers convert it with getDimensionPixelSize.
   * Any value other than PORTRAIT, including null, gets the landscape width.
   */
  private static int getButtonSizeRes(Orientation orientation) {
    return Orientation.PORTRAIT == orientation ? Dimens.menu_button_width_portrait
        : Dimens.menu_button_width_landscape;
  }

  static void showAd(LandaVioMAdserveActivity activity, Orientation orientation) {
    Integer[] ids = ImageUtils.getDrawableIds(activity, ArrayResources.menu_button_images);
    // A null result and an empty array both select text buttons.
    if (ids == null || ids.length == 0) {
      Map<String, String> data = new HashMap<String, String>();
      // menu_mode is compared with the menu_mode_two_buttons string; any other value, including an
      // unrecognized one, falls through to the three-button menu.
      String menuMode = activity.getString(Strings.menu_mode);
      // put a text button
      if (activity.getString(Strings.menu_mode_two_buttons).equals(menuMode)) { // use 2 buttons
        data.put(AdParameter.BTN1_TEXT.name(),
            activity.getString(Strings.first_button_text));
        data.put(AdParameter.BTN2_TEXT.name(), activity.getString(Strings.last_button_text));
        data.put(AdParameter.TYPE.name(),
            MenuType.MENU2.name());
      } else {
        data.put(AdParameter.BTN1_TEXT.name(),
            activity.getString(Strings.first_button_text));
        data.put(AdParameter.BTN2_TEXT.name(), activity.getString(Strings.middle_button_text));
        data.put(AdParameter.BTN3_TEXT.name(), activity.getString(Strings.last_button_text));
        data.put(AdParameter.TYPE.name(),
            MenuType.MENU3.name());
      }

      data.put(AdParameter.ORIENTATION.name(), orientation.name());
      // The header flag is sent only in text mode, and it is true only in portrait.
      data.put(AdParameter.IS_HEADER_VISIBLE.name(),
          String.valueOf(orientation == Orientation.PORTRAIT));
      data.put(AdParameter.BTN_WIDTH.name(), String
          .valueOf(activity.getResources().getDimensionPixelSize(
              getButtonSizeRes(orientation))));
      // Layout resource ids travel as decimal strings, like every other value in the map.
      data.put(AdParameter.TOP_LAYOUT_ID
          .name(), String.valueOf(getTopLayoutId(orientation)));

      activity.launchActivity(AdActivity.class, data);
    } else {
      // Button width in pixels for the current orientation; here it is used only to derive the
      // matching height.
      int buttonWidth = activity.getResources()
          .getDimensionPixelSize(
              getButtonSizeRes(orientation));
      // Only the first entry of menu_button_backgrounds is loaded, and only to supply the width
      // and height that scaleHeight combines with buttonWidth.
      Bitmap bitmap = ImageUtils.loadBitmap(activity,
          ImageUtils.getDrawableIds(activity, ArrayResources.menu_button_backgrounds)[0]);
      int buttonHeight = ImageUtils.scaleHeight(bitmap.getWidth(),
          bitmap.getHeight(), buttonWidth);
      Map<String, String> data = new HashMap<String, String>();
      String menuMode = activity.getString(Strings.menu_mode);
      // put image buttons
      if (activity.getString(Strings.menu_mode_two_buttons).equals(menuMode)) { // use 2 buttons
        // Two-button image mode sends the first and third image ids and skips the second, so both
        // image modes read ids[2] and need at least three entries.
        data.put(AdParameter.BTN1_IMG_ID.name(),
            String.valueOf(ids[0]));
        data.put(AdParameter.BTN2_IMG_ID.name(),
            String.valueOf(ids[2]));
        data.put(AdParameter.TYPE.name(),
            ImageMenuType.MENU2_IMG_BTN
                .name());
      } else {
        data.put(AdParameter.BTN1_IMG_ID.name(),
            String.valueOf(ids[0]));
        data.put(AdParameter.BTN2_IMG_ID.name(),
            String.valueOf(ids[1]));
        data.put(AdParameter.BTN3_IMG_ID.name(),
            String.valueOf(ids[2]));
        // Image mode sends ImageMenuType names for TYPE, while text mode sends MenuType names.
        data.put(AdParameter.TYPE.name(),
            ImageMenuType.MENU3_IMG_BTN
                .name());
      }

      data.put(AdParameter.ORIENTATION.name(), orientation.name());
      data.put(AdParameter.BTN_WIDTH.name(), String
          .valueOf(activity.getResources().getDimensionPixelSize(
              getButtonSizeRes(orientation))));
      // BTN_HEIGHT is sent only in image mode.
      data.put(AdParameter.BTN_HEIGHT.name(),
          String.valueOf(buttonHeight));

      data.put(AdParameter.TOP_LAYOUT_ID
          .name(), String.valueOf(getTopLayoutId(orientation)));
      activity.launchActivity(AdActivity.class, data);
    }

  }

  /**
   * Picks the top layout resource; as in getButtonSizeRes, every non-PORTRAIT value maps to the
   * landscape layout.
   */
  private static int getTopLayoutId(Orientation orientation) {
    return Orientation.PORTRAIT == orientation ? Layouts.top_layout_portrait
        : Layouts.top_layout_landscape;
  }

}
