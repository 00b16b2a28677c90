package com.landavio.solitaire.resources;

public final class Ids {

	/**
	 * Resource id constants; the values are used as they stand.
	 */
	public static final int TOOLBAR = 2131296315;

    public static final int CONTENT = 2131296316;
}
