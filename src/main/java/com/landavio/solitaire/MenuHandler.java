/*
 * Launcher menu handler. It names the launcher menus as primary and secondary resources and opens
 * the game or options activity for the matching items. Any other item goes to the base handler,
 * whose answer it returns.
 */
package com.landavio.solitaire;

import android.view.MenuItem;

import com.landavio.solitaire.resources.ItemIds;
import com.landavio.solitaire.resources.Menus;
import com.twinsmedia.activities.BaseActivity;
import com.twinsmedia.activities.menu.BaseMenuHandler;

public final class MenuHandler extends BaseMenuHandler {

    @Override
    protected final int getMenuResource() {
        return Menus.MENU_LAUNCHER;
    }

    @Override
    protected final int getSecondaryMenuResource() {
        return Menus.MENU_LAUNCHER_ALL;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menu_item, BaseActivity activity) {
        // Stays true for the items handled here; only the base handler's answer can change it.
        boolean result = true;
        int item_id = menu_item.getItemId();

        if (item_id == ItemIds.START_GAME) {
            activity.launch(SolitaireGameActivity.class);
        } else if (item_id == ItemIds.OPTIONS) {
            activity.launch(OptionsActivity.class);
        } else {
            result = super.onMenuItemSelected(menu_item, activity);
        }

        return result;
    }
}
