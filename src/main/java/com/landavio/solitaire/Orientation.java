package com.landavio.solitaire;

public enum Orientation {
	/**
	 * Renaming these breaks parsing of saved values, which then default to PORTRAIT.
	 */
	PORTRAIT, LANDSCAPE;

	// unknown names fall back to PORTRAIT
	static Orientation parse(String name) {
        return PORTRAIT.name().equals(name) ? PORTRAIT : LANDSCAPE.name().equals(name) ? LANDSCAPE : PORTRAIT;
    }
}
