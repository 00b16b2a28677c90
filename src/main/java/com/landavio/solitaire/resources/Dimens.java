package com.landavio.solitaire.resources;

public final class Dimens {

	/**
	 * Resource id constant; the value is used as it stands.
	 */
	public static final int MARGIN = 2131165208;
}
