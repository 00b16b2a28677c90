/*
 * Typed-array resource ids kept as int constants, looked up through the Android resource system.
 */
package com.landavio.solitaire.resources;

public final class ArrayResources {

	/**
	 * Array resources of drawables: one per suit, ace first, and the win screen's button images.
	 */
	public static final int clubs = 2131492868;
	public static final int diamonds = 2131492869;
	public static final int hearts = 2131492871;
	public static final int spades = 2131492870;
	public static final int menu_button_images = 2131492874;
	public static final int menu_button_backgrounds = 2131492875;
}
