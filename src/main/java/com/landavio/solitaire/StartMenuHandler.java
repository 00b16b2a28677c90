/*
 * Start-screen menu handler. It chooses between two start menus by comparing string resources at
 * runtime and launches the game for the start item. Every other item goes to the base handler.
 */
package com.landavio.solitaire;

import android.view.MenuItem;

import com.landavio.solitaire.resources.ItemIds;
import com.landavio.solitaire.resources.Menus;
import com.landavio.solitaire.resources.Strings;
import com.twinsmedia.activities.BaseActivity;
import com.twinsmedia.activities.menu.BaseMenuHandler;

public final class StartMenuHandler extends BaseMenuHandler {

   /**
    * The menu is chosen here at runtime rather than through a fixed getMenuResource value.
    */
   @Override
   public final int selectMenuResource(BaseActivity activity) {
      String menu_mode = activity.getString(Strings.menu_mode);
      String two_buttons_mode = activity.getString(Strings.menu_mode_two_buttons);

      // The ON menu is shown only when the two mode strings are equal.
      return two_buttons_mode.equals(menu_mode) ? Menus.MENU_START_ON : Menus.MENU_START_OFF;
   }

   @Override
   public final boolean onMenuItemSelected(MenuItem menu_item, BaseActivity activity) {
      // true marks the start item as handled; otherwise the base handler's answer is returned.
      boolean result = true;
      int item_id = menu_item.getItemId();

      if (item_id == ItemIds.START_GAME) {
         activity.launch(SolitaireGameActivity.class);
      } else {
         result = super.onMenuItemSelected(menu_item, activity);
      }

      return result;
   }
}
