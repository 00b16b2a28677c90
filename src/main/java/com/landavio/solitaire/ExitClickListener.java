/*
 * Dialog button listener that finishes the given activity when the clicked button value is 1; any
 * other value is ignored.
 */
package com.landavio.solitaire;

import android.app.Activity;
import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {

    private Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 1:
                activity.finish();
                break;
        }
    }
}
