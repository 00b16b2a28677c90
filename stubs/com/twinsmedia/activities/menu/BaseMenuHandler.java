// Replaces the maker's library class of this name, written from this project's calls.
package com.twinsmedia.activities.menu;

import android.view.MenuItem;

import com.twinsmedia.activities.BaseActivity;
import com.xk.solitaire007.R;

/** Gives an activity its menu resource and takes the items chosen from it. */
public abstract class BaseMenuHandler {

    /** Chosen when menu_type is MENU_NO_MORE's text; the secondary one otherwise. */
    protected int getMenuResource() {
        return 0;
    }

    protected int getSecondaryMenuResource() {
        return getMenuResource();
    }

    public int selectMenuResource(BaseActivity activity) {
        return activity.getString(R.string.MENU_NO_MORE).equals(activity.getString(R.string.menu_type))
                ? getMenuResource() : getSecondaryMenuResource();
    }

    /** Takes no item. */
    public boolean onMenuItemSelected(MenuItem item, BaseActivity activity) {
        return false;
    }
}
