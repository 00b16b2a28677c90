/*
 * Declares the launcher screen. Everything it does beyond construction comes from BaseActivity,
 * configured with a new MenuHandler.
 */
package com.landavio.solitaire;

import com.twinsmedia.activities.BaseActivity;

/**
 * The launcher: its menu, from MenuHandler, starts the game or opens the options.
 */
public final class MainActivity extends BaseActivity {

    public MainActivity() {
        super(new MenuHandler());
    }
}
