/*
 * Raw audio resource ids, one per game sound. The tests hear the take and put sounds on a drag,
 * bazar on a draw and shuffle when the waste goes back to the stock.
 */
package com.landavio.solitaire.resources;

public final class Sounds {

	/**
	 * Raw sound resources, one per SoundEvent.
	 */
	public static final int TAKE = 2131034115;
	public static final int PUT = 2131034113;
	public static final int BAZAR = 2131034112;
	public static final int WIN = 2131034116;
	public static final int SHUFFLE = 2131034114;
}
