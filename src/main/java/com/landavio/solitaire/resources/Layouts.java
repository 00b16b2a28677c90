/*
 * Portrait and landscape variants of the win screen's top layout, one per orientation.
 */
package com.landavio.solitaire.resources;

public final class Layouts {

	/**
	 * Layouts with the win picture, shown above the win screen's buttons.
	 */
	public static final int top_layout_portrait = 2130903094;
	public static final int top_layout_landscape = 2130903093;
}
