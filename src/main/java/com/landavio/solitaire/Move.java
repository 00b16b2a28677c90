/*
 * Undo record of a source pile, a destination pile and, only from the three-argument constructor,
 * a card; otherwise the card is null.
 */
package com.landavio.solitaire;

final class Move {

	private Pile from;
	private Pile to;

	private Card card;
	
	Move(Pile aFrom, Pile aTo) {
		from = aFrom;
		to = aTo;
	}

	Move(Pile aFrom, Pile aTo, Card aCard) {
		this(aFrom, aTo);
		card = aCard;
	}

	final Pile getFrom() {
		return from;
	}
	
	final Pile getTo() {
		return to;
	}

	final Card getCard() {
		return card;
	}
}
