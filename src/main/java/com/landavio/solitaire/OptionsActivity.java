/*
 * Settings screen. onCreate loads a Settings object and copies its sounds, vibrate and orientation
 * values into two check boxes and a radio group. The save button writes the controls back into
 * that same object, persists it, returns it as the activity result and finishes. Leaving by back
 * returns RESULT_CANCELED and stores nothing, as the options tests check.
 */
package com.landavio.solitaire;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.twinsmedia.activities.BaseActivity;
import com.xk.solitaire007.R;

/**
 * Shows the saved settings; the save button saves them and returns them as the result.
 */
public final class OptionsActivity extends BaseActivity {

    public OptionsActivity() {
        // StartMenuHandler gives this screen a one-item menu that starts the game.
        super(new StartMenuHandler());
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options_body);
        final Settings settings = new Settings(this);
        final CheckBox sounds = findViewById(R.id.chkSounds);
        final CheckBox vibrate = findViewById(R.id.chkVibrator);
        final RadioButton portrait = findViewById(R.id.optPortrait);
        sounds.setChecked(settings.isSoundsOn());
        vibrate.setChecked(settings.isVibrateOn());
        ((RadioGroup) findViewById(R.id.radOrientation)).check(
                settings.getOrientation() == Orientation.PORTRAIT ? R.id.optPortrait : R.id.optLandscape);
        // This listener is the only place settings are written. Only the portrait button is read,
        // so any state in which it is unchecked is saved as LANDSCAPE.
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            settings.setSoundsOn(sounds.isChecked());
            settings.setVibrateOn(vibrate.isChecked());
            settings.setOrientation(portrait.isChecked() ? Orientation.PORTRAIT : Orientation.LANDSCAPE);
            // Persisting comes before the result, so a Settings built later, such as on the next
            // opening of this screen, reads the new values.
            settings.save();
            // The caller's onActivityResult reads these values back from extras keyed by
            // SettingKey names.
            setResult(RESULT_OK, settings.toIntent());
            finish();
        });
    }
}
