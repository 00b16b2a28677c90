// Replaces the maker's library class of this name, written from this project's calls.
package com.twinsmedia.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.twinsmedia.activities.menu.BaseMenuHandler;

/** An activity whose options menu comes from its menu handler. */
public abstract class BaseActivity extends Activity {

    private final BaseMenuHandler menuHandler;

    protected BaseActivity(BaseMenuHandler menuHandler) {
        this.menuHandler = menuHandler;
    }

    public final void launch(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public final void launchForResult(Class<?> activity) {
        startActivityForResult(new Intent(this, activity), 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(menuHandler.selectMenuResource(this), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHandler.onMenuItemSelected(item, this) || super.onOptionsItemSelected(item);
    }
}
