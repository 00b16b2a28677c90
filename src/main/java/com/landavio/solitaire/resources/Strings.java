/*
 * String resource ids read at run time: the default orientation, the win screen's button mode and
 * its three button labels.
 */
package com.landavio.solitaire.resources;

public final class Strings {

	/**
	 * menu_mode holds menu_mode_two_buttons' text when the win screen has two buttons.
	 */
	public static final int DEFAULT_ORIENTATION = 2131099723;
	public static final int menu_mode = 2131099662;
	public static final int menu_mode_two_buttons = 2131099664;
	public static final int first_button_text = 2131099737;
	public static final int middle_button_text = 2131099738;
	public static final int last_button_text = 2131099741;
}
