/*
 * Holds the resource id of the colour drawn behind the cards.
 */
package com.landavio.solitaire.resources;

public final class Colors {

	/**
	 * Resource id constant; the value is used as it stands.
	 */
	public static final int table_background = 2131165208;
}
