/*
 * Test helper that starts the game screen as the app does and plays on it. The constructor pumps
 * the main looper until the loading task has installed the SolitaireView. Pile fields are then
 * read through reflection. Gestures are built from MotionEvents dispatched straight to the view,
 * with each gesture placed a second after the previous one on the looper clock. clear and put let
 * a test empty the table and lay out its own position.
 */
package com.landavio.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Starts the game screen as the app does and plays on it with touch events. */
final class Play {

    final SolitaireGameActivity activity;
    final SolitaireView view;

    /**
     * The controller must already have run at least create(), or solitaireView is never set and
     * this loop does not end.
     */
    Play(ActivityController<SolitaireGameActivity> controller) throws InterruptedException {
        activity = controller.get();
        while (activity.solitaireView == null) {
            // The short sleep gives the loading task's background work time to run; idle then runs
            // whatever it posted to the main looper.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        view = activity.solitaireView;
    }

    static Play start() throws InterruptedException {
        // setup() drives the activity to visible, so the view is laid out and the deal happens
        // during loading.
        return new Play(Robolectric.buildActivity(SolitaireGameActivity.class).setup());
    }

    List<Pile> tableau() {
        return ReflectionHelpers.getField(view, "tableauPiles");
    }

    List<Pile> foundations() {
        return ReflectionHelpers.getField(view, "foundationPiles");
    }

    Pile stock() {
        return ReflectionHelpers.getField(view, "stockPile");
    }

    Pile waste() {
        return ReflectionHelpers.getField(view, "wastePile");
    }

    /**
     * Tableau first, then the foundations, the stock and the waste. Together these hold all 52
     * cards.
     */
    List<Pile> piles() {
        List<Pile> all = new ArrayList<>(tableau());
        all.addAll(foundations());
        all.add(stock());
        all.add(waste());
        return all;
    }

    /** Takes every card out of the piles, so that a test can lay out its own position. */
    List<Card> clear() {
        // Each pile's list is emptied in place, and the removed cards are gathered into the
        // returned list.
        List<Card> cards = new ArrayList<>();
        for (Pile pile : piles()) {
            List<Card> held = ReflectionHelpers.getField(pile, "cards");
            cards.addAll(held);
            held.clear();
        }
        return cards;
    }

    static Card find(List<Card> cards, Suit suit, int value) {
        // Throws an AssertionError naming the suit and value if the card is not in the list, for
        // example because it is already on a table pile.
        for (Card card : cards) {
            if (card.getSuit() == suit && card.getValue() == value) {
                return card;
            }
        }
        throw new AssertionError(suit + " " + value);
    }

    /** Adds the cards face up, as the game adds them to that kind of pile. */
    static void put(Pile pile, Card... cards) {
        for (Card card : cards) {
            // Clears the card's link to a card below it before it is added again.
            card.setBelow(null);
            card.setFaceUp(true);
            pile.addCard(card, pile.getType() != PileType.PILE);
        }
    }

    void touch(int action, int x, int y) {
        // Down time and event time are the same instant. metaState is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A gesture from one point to another, a second after the last one. */
    void drag(int fromX, int fromY, int toX, int toY) {
        // Advances the looper clock by one second, so two gestures in a row are a second apart.
        // twoTapsOnATopCardSendItToItsFoundation relies on sending its quick second tap without
        // this delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    void drag(Card card, Pile to) {
        // The +2 offset puts the touch just inside the card's top-left corner and the pile's
        // origin. The drop point is always the pile's origin, not its current top card.
        drag(card.getBounds().left + 2, card.getBounds().top + 2, to.getOrigin().x + 2, to.getOrigin().y + 2);
    }

    void tap(Pile pile) {
        // Down and up at the same point, with a move that goes nowhere, so the gesture reads as a
        // tap.
        drag(pile.getOrigin().x + 2, pile.getOrigin().y + 2, pile.getOrigin().x + 2, pile.getOrigin().y + 2);
    }

    ShadowSoundPool sounds() {
        // Reaches the player's private pool so tests can ask the shadow which sound resources were
        // played.
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity.soundPlayer, "pool"));
    }
}
