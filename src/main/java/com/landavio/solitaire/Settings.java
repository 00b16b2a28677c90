/*
 * Keeps the sound, vibration and orientation options in memory. It fills them from the default
 * shared preferences at construction and on each load call, using resource defaults for absent
 * keys. The setters change only the fields. save writes the fields back under the SettingKey
 * names, and toIntent copies them into intent extras under the same names.
 */
package com.landavio.solitaire;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.landavio.solitaire.resources.BooleanResources;
import com.landavio.solitaire.resources.Strings;

public final class Settings {

	private boolean soundsOn;
	private boolean vibrateOn;

	private Orientation orientation;

    private Context context;

    public Settings(Context context) {
        this.context = context;

        load();
    }

    public final void load() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        this.soundsOn = prefs.getBoolean(SettingKey.SOUNDS.name(), context.getResources().getBoolean(BooleanResources.soundsDefault));
        this.vibrateOn = prefs.getBoolean(SettingKey.VIBRATE.name(), context.getResources().getBoolean(BooleanResources.vibrateDefault));

        // A stored or default string that matches neither enum name becomes PORTRAIT.
        this.orientation = Orientation.parse(
                prefs.getString(SettingKey.ORIENTATION.name(), context.getString(Strings.DEFAULT_ORIENTATION))
        );
    }

	public final void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

    public final void setSoundsOn(boolean soundsOn) {
        this.soundsOn = soundsOn;
    }

    public final void setVibrateOn(boolean vibrateOn) {
        this.vibrateOn = vibrateOn;
    }

    public final boolean isSoundsOn() {
		return this.soundsOn;
	}

    public final boolean isVibrateOn() {
		return this.vibrateOn;
	}

	public final Orientation getOrientation() {
		return this.orientation;
	}

    public final void save() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean(SettingKey.SOUNDS.name(), soundsOn);
        editor.putBoolean(SettingKey.VIBRATE.name(), vibrateOn);
        // The orientation must be non-null here, since name() is called on it.
        editor.putString(SettingKey.ORIENTATION.name(), orientation.name());

        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public final Intent toIntent() {
        final Intent intent = new Intent();
        intent.putExtra(SettingKey.SOUNDS.name(), soundsOn);
        intent.putExtra(SettingKey.VIBRATE.name(), vibrateOn);
        // Orientation is passed as its name string, which Orientation.parse can read back.
        intent.putExtra(SettingKey.ORIENTATION.name(), orientation.name());
        return intent;
    }
}
