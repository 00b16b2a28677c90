package com.landavio.solitaire.resources;

public final class Drawables {

	/**
	 * Resource id constants; the values are used as they stand.
	 */
	public static final int BACKGROUND = 2130837588;

    public static final int ICON = 2130837504;
}
