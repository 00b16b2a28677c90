package com.landavio.solitaire.resources;

public final class Strings {

	/**
	 * menu_mode and ACTIVE_MARKER are the same string, and so are menu_mode_two_buttons and
	 * START_MARKER.
	 */
	public static final int DEFAULT_ORIENTATION = 2131099723;
	public static final int menu_mode = 2131099662;
	public static final int ACTIVE_MARKER = 2131099662;
	public static final int menu_mode_two_buttons = 2131099664;
	public static final int START_MARKER = 2131099664;
	public static final int first_button_text = 2131099737;
	public static final int middle_button_text = 2131099738;
	public static final int last_button_text = 2131099741;
}
