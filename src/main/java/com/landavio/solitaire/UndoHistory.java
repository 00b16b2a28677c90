/*
 * Bounded stack of moves for undo. Records append to the end, pop removes from the end, and pop
 * returns null when the stack is empty.
 */
package com.landavio.solitaire;

import java.util.ArrayList;
import java.util.List;

public final class UndoHistory {

	private List history;
	
	public UndoHistory() {
		history = new ArrayList(51);
	}
	
	// keeps at most the last 50 moves
	private void push(Move aMove) {
		history.add(aMove);
		
		// On the 51st push the oldest move at index 0 is dropped, leaving 50.
		if (history.size() > 50) {
			history.remove(0);
		}
	}
	
	final void clear() {
		history.clear();
	}
	
	final void recordMove(Pile from, Pile to) {
		push(new Move(from, to));
	}
	
	final void recordCardMove(Pile from, Pile to, Card card) {
		push(new Move(from, to, card));
	}
	
	final Move pop() {
		return history.isEmpty() ? null : (Move) history.remove(history.size() - 1);
	}	
}
