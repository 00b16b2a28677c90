// Replaces the maker's library class of this name, written from this project's calls.
package com.landavio.activities.audio;

import android.content.Context;
import android.media.SoundPool;

import com.landavio.activities.sound.SoundManager;

/** Loads the raw sounds once; play(i) plays the i-th of them while sounds are on. */
public class SoundPlayer implements SoundManager {

    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
    private final int[] sounds;
    private boolean soundsOn = true;

    public SoundPlayer(Context context, Integer[] rawIds) {
        sounds = new int[rawIds.length];
        for (int i = 0; i < rawIds.length; i++) {
            sounds[i] = pool.load(context, rawIds[i], 1);
        }
    }

    @Override
    public SoundPlayer getPlayer() {
        return this;
    }

    public void setSoundsOn(boolean soundsOn) {
        this.soundsOn = soundsOn;
    }

    public void play(int index) {
        if (soundsOn) {
            pool.play(sounds[index], 1f, 1f, 1, 0, 1f);
        }
    }
}
