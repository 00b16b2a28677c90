// Replaces the maker's library class of this name, written from this project's calls.
package com.landavio.activities.sound;

import com.landavio.activities.audio.SoundPlayer;

/** Hands out the player that plays the game's sounds. */
public interface SoundManager {

    SoundPlayer getPlayer();
}
