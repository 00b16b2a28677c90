/*
 * Ids compared against a clicked menu item's id, plus the id used to find the game's
 * SolitaireView. Tests click menu items by these constants.
 */
package com.landavio.solitaire.resources;

public final class ItemIds {

	/**
	 * Menu item ids, and the SolitaireView in the game layout.
	 */
	public static final int NEW_GAME = 2131361851;
	public static final int OPTIONS = 2131361852;
	public static final int START_GAME = 2131361818;
	public static final int SOLITAIRE_VIEW = 2131361799;
}
