/*
 * Integer resource ids for menu button widths in portrait and landscape.
 */
package com.landavio.solitaire.resources;

public final class Dimens {

	public static final int menu_button_width_portrait = 2131296315;

    public static final int menu_button_width_landscape = 2131296316;
}
