/*
 * Integer ids of boolean resources; Settings reads soundsDefault and vibrateDefault as preference
 * defaults.
 */
package com.landavio.solitaire.resources;

public final class BooleanResources {

	public static final int soundsDefault = 2131558402;

	public static final int primaryFlag = 2131558401;

	public static final int secondaryFlag = 2131558400;

	public static final int vibrateDefault = 2131558403;
}
