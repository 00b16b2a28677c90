/*
 * Menu handler for the game screen. It names the game menu as primary and the main menu as
 * secondary. It maps new-game, start-game and options items to actions on the activity, and sends
 * every other item to the base handler.
 */
package com.landavio.solitaire;

import android.view.MenuItem;

import com.landavio.solitaire.resources.ItemIds;
import com.landavio.solitaire.resources.Menus;
import com.twinsmedia.activities.BaseActivity;
import com.twinsmedia.activities.menu.BaseMenuHandler;

public final class GameMenuHandler extends BaseMenuHandler {

   @Override
   protected final int getMenuResource() {
      return Menus.MENU_GAME;
   }

   @Override
   protected final int getSecondaryMenuResource() {
      return Menus.MENU_MAIN;
   }

   @Override
   public final boolean onMenuItemSelected(MenuItem menu_item, BaseActivity activity) {
      boolean result = true;
      int item_id = menu_item.getItemId();

      // The two casts require the activity passed in to be a SolitaireGameActivity; any other
      // BaseActivity throws ClassCastException for these items.
      if (item_id == ItemIds.NEW_GAME) {
         ((SolitaireGameActivity) activity).newGame();
      } else if (item_id == ItemIds.START_GAME) {
          ((SolitaireGameActivity) activity).startGame();
      } else if (item_id == ItemIds.OPTIONS) {
         activity.launchForResult(OptionsActivity.class);
      } else {
         result = super.onMenuItemSelected(menu_item, activity);
      }

      return result;
   }
}
