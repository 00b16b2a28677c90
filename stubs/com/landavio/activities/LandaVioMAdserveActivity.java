// Replaces the maker's library class of this name, written from this project's calls.
// It is named for an ad service, which is not rebuilt here: it fetches and shows no ad.
package com.landavio.activities;

import android.content.Intent;

import com.twinsmedia.activities.BaseActivity;
import com.twinsmedia.activities.menu.BaseMenuHandler;

import java.util.Map;

public abstract class LandaVioMAdserveActivity extends BaseActivity {

    protected LandaVioMAdserveActivity(BaseMenuHandler menuHandler) {
        super(menuHandler);
    }

    /** Starts the activity for a result, with the map as its extras. */
    public final void launchActivity(Class<?> activity, Map<String, String> extras) {
        Intent intent = new Intent(this, activity);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        startActivityForResult(intent, 0);
    }
}
