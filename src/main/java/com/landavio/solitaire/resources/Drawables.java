/*
 * Integer resource ids for the pile background and card back drawables.
 */
package com.landavio.solitaire.resources;

public final class Drawables {

	public static final int pile_background = 2130837588;

    public static final int card_back = 2130837504;
}
