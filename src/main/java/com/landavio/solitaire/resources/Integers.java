/*
 * Integer resource ids for the layout of the table and the vibration length. Gaps, offsets and
 * spacing come in portrait and landscape variants, picked by the current orientation.
 */
package com.landavio.solitaire.resources;

public final class Integers {

	/**
	 * Percentages of the view size or card height; vibrate_duration is in milliseconds.
	 */
	public static final int top_margin = 2131230723;
	public static final int bottom_margin = 2131230724;
	public static final int left_margin = 2131230725;
	public static final int pile_gap_portrait = 2131230728;
	public static final int pile_gap_landscape = 2131230729;
	public static final int pile_offset_portrait = 2131230726;
	public static final int pile_offset_landscape = 2131230727;
	public static final int card_spacing_portrait = 2131230730;
	public static final int card_spacing_landscape = 2131230731;
	public static final int card_height_extra = 2131230721;
	public static final int vibrate_duration = 2131230722;
}
