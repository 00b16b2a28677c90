/*
 * Robolectric tests of play on the game screen. Each test builds the activity through Play, which
 * waits for the loading task to hand over the SolitaireView, then reads the piles through
 * reflection. Many tests empty every pile with clear and build their own position with put. Moves
 * are made with synthetic touch gestures and checked against pile contents, card bounds, sounds
 * recorded by the shadow SoundPool and the shadow vibrator. One test drives UndoHistory directly.
 */
package com.landavio.solitaire;

import static com.landavio.solitaire.Play.find;
import static com.landavio.solitaire.Play.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;


import com.xk.solitaire007.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Covers the path in which loading ends before the first layout, so startGame finds width 0
     * and skips the deal.
     */
    @Test
    public void loadingThatFinishesBeforeTheViewHasItsSizeLeavesTheDealToTheSizing() throws Exception {
        ActivityController<SolitaireGameActivity> controller =
                Robolectric.buildActivity(SolitaireGameActivity.class).create();
        // The constructor idles the main looper until loading has set solitaireView.
        Play play = new Play(controller);
        // Width 0 proves that no layout has happened yet.
        assertEquals(0, play.view.getWidth());
        // The view holds the activity's own objects by identity, which is how later setting
        // changes reach it.
        assertSame(play.activity.soundPlayer, ReflectionHelpers.getField(play.view, "soundPlayer"));
        assertSame(play.activity.settings, ReflectionHelpers.getField(play.view, "settings"));
        assertSame(play.activity.vibrator, ReflectionHelpers.getField(play.view, "vibrator"));

        // Making the activity visible lays the view out. The size change then deals: 52 cards
        // minus 1+2+…+7 = 28 on the tableau leaves 24 in the stock.
        controller.start().resume().visible();
        assertEquals(24, play.stock().size());
    }

    @Test
    public void dealsSevenPilesFourEmptyFoundationsAndTheStock() throws Exception {
        Play play = Play.start();
        // Pile i holds i+1 cards, and only the last one, at index i, is face up. For example, pile
        // 2 has three cards with only the third one showing.
        for (int i = 0; i < 7; i++) {
            Pile pile = play.tableau().get(i);
            assertEquals(i + 1, pile.size());
            for (int j = 0; j < pile.size(); j++) {
                assertEquals(j == i, pile.getCard(j).isFaceUp());
            }
        }
        for (Pile foundation : play.foundations()) {
            assertTrue(foundation.isEmpty());
        }
        assertEquals(24, play.stock().size());
        assertTrue(play.waste().isEmpty());

        // After a draw, startGame redeals: the stock is back to 24, the waste is empty and the top
        // card is a different object.
        Card first = play.stock().topCard();
        play.tap(play.stock());
        play.view.startGame();
        assertEquals(24, play.stock().size());
        assertTrue(play.waste().isEmpty());
        assertNotSame(first, play.stock().topCard());
        // An undo right after the redeal leaves the waste empty.
        play.view.replayLastMove();
        assertTrue(play.waste().isEmpty());
    }

    @Test
    public void aTapOnTheStockDrawsItsTopCardWithTheDrawSound() throws Exception {
        Play play = Play.start();
        Card top = play.stock().topCard();
        // One tap moves the stock's top card onto the waste, so 24 - 1 = 23 cards remain.
        play.tap(play.stock());
        assertSame(top, play.waste().topCard());
        assertEquals(23, play.stock().size());
        assertTrue(play.sounds().wasResourcePlayed(R.raw.bazar));
    }

    @Test
    public void aDraggedCardWithTheCardsOnItMovesByTheRulesOrGoesBackHome() throws Exception {
        Play play = Play.start();
        // From here on the test builds its own position from the 52 cards that clear returned.
        List<Card> cards = play.clear();
        Pile from = play.tableau().get(0);
        Pile to = play.tableau().get(1);
        Card six = find(cards, Suit.CLUB, 6);
        Card five = find(cards, Suit.HEART, 5);
        // Six of clubs with the five of hearts on it goes onto the seven of hearts, which is red
        // over black, one lower each step.
        put(from, six, five);
        put(to, find(cards, Suit.HEART, 7));

        // Dragging the six carries the five along: 1 + 2 = 3 cards on the destination, and the
        // source is left empty.
        play.drag(six, to);
        assertEquals(3, to.size());
        assertSame(five, to.topCard());
        assertTrue(from.isEmpty());
        assertTrue(play.sounds().wasResourcePlayed(R.raw.take));
        assertTrue(play.sounds().wasResourcePlayed(R.raw.put));

        int left = five.getBounds().left;
        int top = five.getBounds().top;
        // Pile 2 is empty and the five is not a king, so the drop is refused and the card must end
        // at its old bounds.
        play.drag(five, play.tableau().get(2));
        assertSame(five, to.topCard());
        assertEquals(left, five.getBounds().left);
        assertEquals(top, five.getBounds().top);
    }

    @Test
    public void moveRules() throws Exception {
        Play play = Play.start();
        List<Card> cards = play.clear();
        Pile source = play.tableau().get(0);
        Pile tableau = play.tableau().get(1);
        Pile empty = play.tableau().get(2);
        Pile foundation = play.foundations().get(0);
        put(tableau, find(cards, Suit.DIAMOND, 9));
        put(foundation, find(cards, Suit.SPADE, 1));
        // Checks the colour assumption, so that a failure of the first row below can only mean the
        // colour rule.
        assertTrue(find(cards, Suit.HEART, 8).isRed() && !find(cards, Suit.CLUB, 8).isRed());
        // Accepted cards stay on their destinations, so the order of the rows matters. Clubs 8
        // lands on diamonds 9 only after the two refusals, and spades 3 is tested against the ace
        // before spades 2 goes on.
        Object[][] moves = {
            // card, destination, taken
            {find(cards, Suit.HEART, 8), tableau, false}, // same colour
            {find(cards, Suit.CLUB, 7), tableau, false}, // not one lower
            {find(cards, Suit.CLUB, 8), tableau, true},
            {find(cards, Suit.CLUB, 12), empty, false}, // only a king on an empty pile
            {find(cards, Suit.SPADE, 13), empty, true},
            {find(cards, Suit.CLUB, 2), foundation, false}, // other suit
            {find(cards, Suit.SPADE, 3), foundation, false}, // not one higher
            {find(cards, Suit.SPADE, 2), foundation, true},
            {find(cards, Suit.HEART, 2), play.foundations().get(1), false}, // only an ace on an empty one
            {find(cards, Suit.HEART, 1), play.foundations().get(1), true},
        };
        for (Object[] move : moves) {
            Card card = (Card) move[0];
            Pile to = (Pile) move[1];
            // Each card starts alone on the source pile, so only the card itself is dragged.
            put(source, card);
            play.drag(card, to);
            // A move counts as taken only if the card is now the destination's top card. The
            // message names the card of a failing row.
            assertEquals(card.getSuit() + " " + card.getValue(), move[2], !to.isEmpty() && to.topCard() == card);
            ((List<?>) ReflectionHelpers.getField(source, "cards")).clear();
        }
    }

    @Test
    public void twoTapsOnATopCardSendItToItsFoundation() throws Exception {
        Play play = Play.start();
        List<Card> cards = play.clear();
        Pile pile = play.tableau().get(3);
        Card two = find(cards, Suit.HEART, 2);
        Card ace = find(cards, Suit.HEART, 1);
        // Clubs 9 sits under the hearts two, and the ace is on top. The ace goes first so that the
        // two finds it on the foundation.
        put(pile, find(cards, Suit.CLUB, 9), two, ace);
        for (Card card : new Card[] {ace, two}) {
            // The card is dragged onto its own pile and so stays where it is. The touch right
            // after this gesture is the second tap that sends it up.
            play.drag(card, pile);
            play.touch(MotionEvent.ACTION_DOWN, card.getBounds().left + 2, card.getBounds().top + 2);
            play.touch(MotionEvent.ACTION_UP, card.getBounds().left + 2, card.getBounds().top + 2);
            assertSame(card, play.foundations().get(0).topCard());
        }
        // Both hearts left the pile, so 3 - 2 = 1 card, the nine, remains.
        assertEquals(1, pile.size());
    }

    @Test
    public void aTapOnTheEmptyStockBringsBackTheWholeWasteAndUndoPutsItBack() throws Exception {
        Play play = Play.start();
        List<Card> cards = play.clear();
        // After clear the stock is empty, so the tap below goes to the empty stock.
        Card[] waste = {cards.get(0), cards.get(1), cards.get(2)};
        put(play.waste(), waste);

        // All three cards return at once and the order is turned over: the waste's bottom card,
        // waste[0], becomes the stock's top card.
        play.tap(play.stock());
        assertTrue(play.waste().isEmpty());
        assertEquals(3, play.stock().size());
        assertSame(waste[0], play.stock().topCard());
        assertTrue(play.sounds().wasResourcePlayed(R.raw.shuffle));

        // Undo is driven through the screen's button here, which calls replayLastMove.
        play.activity.findViewById(R.id.btnUndo).performClick();
        assertTrue(play.stock().isEmpty());
        // Undo restores the waste in its original order, position by position.
        for (int i = 0; i < 3; i++) {
            assertSame(waste[i], play.waste().getCard(i));
        }
    }

    @Test
    public void undoReversesACardMoveAndADrawAndThenDoesNothing() throws Exception {
        Play play = Play.start();
        List<Card> cards = play.clear();
        Pile from = play.tableau().get(0);
        Pile to = play.tableau().get(1);
        Card ten = find(cards, Suit.SPADE, 10);
        Card six = find(cards, Suit.CLUB, 6);
        Card drawn = find(cards, Suit.CLUB, 1);
        put(from, ten, six);
        put(to, find(cards, Suit.HEART, 7));
        // The drawn card is the stock's only card, so the tap after the move draws exactly that
        // card.
        put(play.stock(), drawn);
        play.drag(six, to);
        play.tap(play.stock());

        // Undo is last-in, first-out: the draw is undone first and the card goes back to the
        // stock.
        play.view.replayLastMove();
        assertSame(drawn, play.stock().topCard());
        assertTrue(play.waste().isEmpty());
        // Undoing the move brings the six back. The test expects the uncovered ten face down
        // again, although put laid it face up.
        play.view.replayLastMove();
        assertSame(six, from.topCard());
        assertFalse(ten.isFaceUp());
        assertEquals(1, to.size());
        // The history is now empty, so a third undo changes nothing.
        play.view.replayLastMove();
        assertSame(six, from.topCard());
        assertSame(drawn, play.stock().topCard());
    }

    @Test
    public void theHistoryKeepsTheLastFiftyMoves() {
        UndoHistory history = new UndoHistory();
        // 51 moves go in but only 50 come back; the next pop gives null, so the oldest move was
        // dropped. Null arguments are accepted.
        for (int i = 0; i < 51; i++) {
            history.recordMove(null, null);
        }
        for (int i = 0; i < 50; i++) {
            assertNotNull(history.pop());
        }
        assertNull(history.pop());
    }

    @Test
    public void soundsOffPlaysNothingAndVibrateOnVibratesATouchedPile() throws Exception {
        // Written before the game starts so that its Settings reads them: sounds off and vibrate
        // on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingKey.SOUNDS.name(), false).putBoolean(SettingKey.VIBRATE.name(), true).commit();
        Play play = Play.start();
        play.tap(play.stock());
        assertEquals(1, play.waste().size());
        assertFalse(play.sounds().wasResourcePlayed(R.raw.bazar));
        // Touching the stock pile vibrates for 30 ms, although the draw made no sound.
        assertEquals(30, shadowOf(play.activity.getSystemService(Vibrator.class)).getMilliseconds());
    }
}
