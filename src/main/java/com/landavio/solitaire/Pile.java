/*
 * Holds the cards of one board pile, places them in a vertical fan spaced by the card gap, draws
 * an outline or background bitmap beneath them, and answers hit tests. Adding a card links the
 * previous top card to it through setBelow and stamps it with a rising sequence number used as its
 * offset, so hit tests prefer the card added last. moveCards follows those links to carry a run of
 * cards from another pile.
 */
package com.landavio.solitaire;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.twinsmedia.util.Point;

import java.util.ArrayList;
import java.util.Iterator;

public final class Pile {

    /**
     * Cards from bottom to top; the last element is the top card.
     */
    private ArrayList cards;
    private PileType  type;

    private Rect bounds;
    private Rect frame;

    private Point origin;
    private Point size;

    private Paint paint;

    private int cardGap;

    /**
     * Incremented on every addCard and never reset, so offsets keep rising even after cards leave
     * the pile.
     */
    private int sequence;

    /**
     * Once set by setFaceDown, draw paints the background bitmap instead of the outline; nothing
     * clears it.
     */
    private boolean faceDown;

    public Pile(PileType type, int x, int y, int w, int h, int gap) {
        this.sequence = 0;
        this.paint = new Paint();
        this.cards = new ArrayList();
        this.faceDown = false;
        this.type = type;
        this.origin = new Point(x, y);
        this.size = new Point(w, h);
        this.bounds = new Rect(x, y, x + w, y + h);
        this.frame = new Rect(bounds);

        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(0xffffffff);

        this.cardGap = gap;
    }

    public final Card getCard(int index) {
        return (Card) cards.get(index);
    }

    /**
     * Picks the hit card with the highest offset; with cards at offsets 3 and 4 both under the
     * point, the offset-4 card wins.
     */
    public final Card findCardAt(int x, int y) {
        Card result = null;

        // of all cards under the point, the one with the highest offset wins
        for (Object o : cards) {
            Card c = (Card) o;

            if (c.getBounds().contains(x, y)) {
                if ((result != null) && (result.getOffset() < c.getOffset())) {
                    result = c;
                } else if (result == null) {
                    result = c;
                }
            }
        }

        // A face-down card that still has a card linked after it yields null; otherwise, in PILE
        // and both bazar types, the found card is turned face up as a side effect.
        if ((result != null) && (result.getBelow() != null)
                && !result.isFaceUp()) {
            result = null;
        } else if ((result != null)
                && ((type == PileType.PILE)
                    || (type == PileType.BAZAR_INVISIBLE) || (type == PileType.BAZAR_VISIBLE))) {
            result.setFaceUp(true);
        }

        return result;
    }

    public final void setFaceDown() {
        this.faceDown = true;
    }

    /**
     * Bounds grow by one gap per card: with h 100, gap 20 and 3 cards, bounds are 160 tall while
     * frame stays 100.
     */
    public final void layout(int x, int y, int w, int h, int gap) {
        this.origin.x = x;
        this.origin.y = y;
        this.size.x = w;
        this.size.y = h + (gap * cards.size());
        this.cardGap = gap;

        bounds.set(origin.x, origin.y, origin.x + size.x, origin.y + size.y);

        frame.set(x, y, x + w, y + h);

        int p = 0;
        for (Iterator it = cards.iterator(); it.hasNext(); p++) {
            Card c = (Card) it.next();
            // Highlighted cards sit at the pile origin rather than at their fanned position.
            c.setBounds(x, c.isHighlighted() ? y : y + p * gap, w, h);
        }
    }

    public final void draw(Canvas canvas) {
        if (faceDown) {
            canvas.drawBitmap(SolitaireView.background, frame.left, frame.top,
                    paint);
        } else {
            // The inset is applied to a copy, so the stored frame is unchanged across draws.
            Rect r = new Rect(frame);
            r.inset(3, 3);
            canvas.drawRect(r, paint);
        }

        for (Iterator it = cards.iterator(); it.hasNext();) {
            Card c = (Card) it.next();
            c.draw(canvas);
        }
    }


    public final void addCard(Card card, boolean highlight) {
        card.setPile(this);
        card.setHighlighted(highlight);

        // A highlighted card takes the current bounds without growing the pile; otherwise the pile
        // grows to fit and the card sits count times gap below the origin, e.g. the third card
        // with gap 20 starts 40 down.
        if (highlight) {
            card.getBounds().set(bounds);
        } else {
            size.y = card.getHeight() + cardGap * cards.size();

            bounds = new Rect(origin.x, origin.y, origin.x + size.x, origin.y + size.y);
            card.getBounds().set(origin.x, origin.y + cards.size() * cardGap,
                    origin.x + size.x,
                    origin.y + cards.size() * cardGap + card.getHeight());
        }

        sequence++;

        card.setOffset(sequence);

        // Linking the old top card to the new one before appending lets getBelow walk upward
        // through the pile.
        if (!cards.isEmpty()) {
            Card previousTop = (Card) cards.get(cards.size() - 1);
            previousTop.setBelow(card);
        }

        cards.add(card);
    }

    /**
     * Moves the card, then keeps moving each linked card while this pile is a PILE; after each
     * removal, the source's new top card loses its link.
     */
    public final void moveCards(Pile source, Card card, boolean highlight) {
        while (true) {
            addCard(card, highlight);
            source.cards.remove(card);
            if (source.cards.size() > 0) {
                Card c = (Card) source.cards.get(source.cards.size() - 1);
                c.setBelow(null);
            }
            Card below = card.getBelow();
            Pile p = card.getPile();
            if ((below == null) || (p == null) || (p.type != PileType.PILE)) {
                return;
            }
            card = below;
        }
    }

    public final int getCardGap() {
        return cardGap;
    }

    public final boolean containsPoint(int x, int y) {
        return bounds.contains(x, y);
    }

    public final int size() {
        return cards.size();
    }

    public final PileType getType() {
        return type;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty pile, so callers check isEmpty first.
     */
    public final Card topCard() {
        return (Card) cards.get(cards.size() - 1);
    }

    public final Point getOrigin() {
        return origin;
    }

    public final boolean isEmpty() {
        return cards.isEmpty();
    }
}
