/*
 * Sound triggers of the game; their ordinals index SoundIds.soundIds.
 */
package com.landavio.solitaire;

enum SoundEvent {
    TAKE, PUT, BAZAR, WIN, SHUFFLE
}
