/*
 * Maps each sound event to a sound resource id in a table sized from SoundEvent. The static
 * initializer fills the table once, with all five events assigned a slot.
 */
package com.landavio.solitaire;

import com.landavio.solitaire.resources.Sounds;

public final class SoundIds {

    // sound resource ids indexed by SoundEvent ordinal
    static Integer[] soundIds = new Integer[SoundEvent.values().length];

    static {
        soundIds[SoundEvent.TAKE.ordinal()] = Sounds.TAKE;
        soundIds[SoundEvent.PUT.ordinal()] = Sounds.PUT;
        soundIds[SoundEvent.BAZAR.ordinal()] = Sounds.BAZAR;
        soundIds[SoundEvent.WIN.ordinal()] = Sounds.WIN;
        soundIds[SoundEvent.SHUFFLE.ordinal()] = Sounds.SHUFFLE;
    }
}
