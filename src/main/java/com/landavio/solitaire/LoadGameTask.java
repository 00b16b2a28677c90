/*
 * Background task that gets the game activity ready to play. doInBackground sets the volume stream
 * and builds and initialises the sound player on the activity. onFinished then looks up the
 * solitaire view and gives it that sound player, the settings and the vibrator before starting the
 * game. The view setup relies on doInBackground having already stored the sound player.
 */
package com.landavio.solitaire;

import android.media.AudioManager;

import com.landavio.activities.audio.SoundPlayer;
import com.landavio.solitaire.resources.ItemIds;
import com.twinsmedia.tasks.CallbackTask;
import com.twinsmedia.tasks.TaskCallback;

final class LoadGameTask extends CallbackTask {

    final SolitaireGameActivity activity;

    public LoadGameTask(SolitaireGameActivity activity, TaskCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        activity.soundPlayer = new SoundPlayer(activity, SoundIds.soundIds);
        activity.initSoundPlayer(activity.soundPlayer);

        return null;
    }

    @Override
    protected final void onFinished(Void param) {
        super.onFinished(param);

        // The view is looked up only here, so solitaireView stays unset until loading finishes.
        activity.solitaireView = activity.findViewById(ItemIds.SOLITAIRE_VIEW);
        activity.solitaireView.setSoundPlayer(activity.soundPlayer);
        activity.solitaireView.setSettings(activity.settings);
        activity.solitaireView.setVibrator(activity.vibrator);

        activity.startGame();
    }
}
