package com.landavio.solitaire.resources;

public final class Menus {

	/**
	 * MENU_GAME and MENU_MAIN serve GameMenuHandler; StartMenuHandler picks START_ON or START_OFF;
	 * MenuHandler has MENU_LAUNCHER and MENU_LAUNCHER_ALL.
	 */
	public static final int MENU_MAIN = 2131623936;
	public static final int MENU_START_OFF = 2131623940;
	public static final int MENU_START_ON = 2131623941;
	public static final int MENU_GAME = 2131623937;
	public static final int MENU_LAUNCHER_ALL = 2131623938;
	public static final int MENU_LAUNCHER = 2131623939;
}
