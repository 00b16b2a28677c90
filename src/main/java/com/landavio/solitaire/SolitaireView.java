/*
 * Runs one Klondike game as an Android view: seven tableau piles, four foundations, a stock and a
 * waste, laid out from percentage resources, drawn, and driven by touches. onSizeChanged derives
 * margins, gaps and card size and deals the first game; later size changes only lay out the
 * existing piles again. A press picks a card and snapshots the table without it, moves drag the
 * card chain over that snapshot, and a release either sends a double-tapped card to a foundation
 * or drops it through moveCard's rule checks, then tests for a win. replayLastMove pops
 * UndoHistory to reverse moves. setSoundPlayer must run before the first drop, because moveCard
 * plays sounds without a null check.
 */
package com.landavio.solitaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.landavio.activities.LandaVioMAdserveActivity;
import com.landavio.activities.sound.SoundManager;
import com.landavio.solitaire.resources.ArrayResources;
import com.landavio.solitaire.resources.Colors;
import com.landavio.solitaire.resources.Drawables;
import com.landavio.solitaire.resources.Integers;
import com.twinsmedia.common.IntPair;
import com.twinsmedia.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * A view which holds a single instance of a klondike game. Handles drawing,
 * touches, drags, etc.
 */
public class SolitaireView extends View {
    /**
     * True between a press on a card and the release; while it is set, onDraw copies drawingCache
     * instead of drawing every pile.
     */
    private boolean     cacheEnabled = false;
    /**
     * Filled by moveCard and by the recycle in dropAt, emptied by replayLastMove and by startGame.
     */
    private UndoHistory history      = new UndoHistory();
    /**
     * Set in onSizeChanged; while it is still null, the ratio getters take the landscape values.
     */
    private Orientation orientation;

    private int pileTop; // top of the second row in tableau
    /**
     * X of the leftmost tableau pile and of the stock; recomputed on every size change.
     */
    private int leftMargin;
    /**
     * Y of the top row, which holds the stock, the waste and the foundations.
     */
    private int topMargin;
    /**
     * Vertical step between fanned cards, handed to every pile when it is created or laid out.
     */
    private int fanOffset;

    /**
     * Horizontal space between adjacent piles, in pixels: the view width times the orientation's
     * gap percentage.
     */
    private int pileGap;

    private Rect           bounds             = new Rect();
    /**
     * Written as a side effect of computeCardSize and read right after it by onSizeChanged to
     * centre the row.
     */
    private int            availableWidth;
    /**
     * Right side of the tableau row; foundations are placed leftwards from here.
     */
    private int            rightEdge;
    /**
     * The first onSizeChanged deals a game and sets this; later calls only lay out again.
     */
    private boolean        initialized        = false;
    /**
     * Only the width and height are used; the origin stays at 0,0.
     */
    private Rect           cardSize           = new Rect();
    private Vibrator       vibrator;
    private Paint          paint;
    private SoundManager   soundPlayer;
    /**
     * Raw lists holding Pile objects, hence the casts on every read; tableau order runs left to
     * right.
     */
    private ArrayList      tableauPiles       = new ArrayList();
    private ArrayList      foundationPiles    = new ArrayList();
    private Pile           stockPile;
    private Pile           wastePile;
    /**
     * Filled by createSuitCards and drained by the tableau deal and then the stock deal.
     */
    private ArrayList      deck               = new ArrayList();
    /**
     * Card picked by the last press, or null; it can head a chain of tableau cards.
     */
    private Card           draggedCard;
    private Settings       settings;
    /**
     * Distance from the card's top-left corner to the touch point, so the card keeps its grip
     * point under the finger while dragged.
     */
    private int            dragOffsetX;
    private int            dragOffsetY;
    /**
     * Time of the last release that counted toward a double tap.
     */
    private long           lastTapTime        = 0;
    private Bitmap         drawingCache;
    /**
     * Static, so every instance of the view shares it; it is reloaded at the current card size
     * whenever the foundations are first created or laid out again.
     */
    static volatile Bitmap background      = null;

    public SolitaireView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public SolitaireView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Index 0 is the rightmost foundation: with rightEdge 800, card width 100 and gap 10, index 0
     * sits at x 700 and index 3 at x 370.
     */
    private void addFoundationPile(int index) {
        Pile foundationPile = new Pile(PileType.TARGET,
                rightEdge - cardSize.width() - (cardSize.width() + pileGap) * index,
                topMargin, cardSize.width(), cardSize.height(), fanOffset);
        foundationPile.setFaceDown();
        foundationPiles.add(foundationPile);
    }

    /**
     * Makes one card per drawable in the array, valued by position plus one, so the array order
     * sets the ranks.
     */
    private void createSuitCards(int cardFrontsArrayId, Suit suit) {
        Integer[] cardFrontDrawables = ImageUtils
                .getDrawableIds(getContext(), cardFrontsArrayId);
        for (int i = 0; i < cardFrontDrawables.length; i++) {
            Card card = new Card(i + 1, suit, getContext(), cardSize.width(), cardSize.height(),
                    cardFrontDrawables[i]);
            deck.add(card);
        }
    }

    /**
     * Pile index i takes i+1 random cards, so the seven piles use 1+2+…+7 = 28 cards; x steps one
     * card width plus one gap per index.
     */
    private void dealTableauPile(int index, Random random) {
        Pile tableauPile = new Pile(PileType.PILE, leftMargin + (cardSize.width() + pileGap)
                * index, pileTop, cardSize.width(), cardSize.height(), fanOffset);
        Card card = null;
        for (int j = 0; j <= index; j++) {
            // nextInt(0) throws IllegalArgumentException, so the deck must still hold enough cards
            // for every pile.
            card = (Card) deck.remove(random.nextInt(deck.size()));
            tableauPile.addCard(card, false);
        }
        // Only the last dealt card is turned face up; the cards under it show the shared card_back
        // image.
        if (card != null) {
            card.setFaceUp(true);
        }
        tableauPiles.add(tableauPile);
    }

    /**
     * Applies a drop from one pile to another. With replay true (undo), the rule checks are
     * skipped, the card is never sent home and nothing is recorded.
     */
    private void moveCard(Pile from, Pile to, Card card, boolean replay) {
        boolean addingToFoundation = false;
        // A drop from the stock ignores to entirely: the card always goes to the waste, wherever
        // it was released.
        if (from.getType() == PileType.BAZAR_INVISIBLE) {
            wastePile.moveCards(from, card, true);
            soundPlayer.getPlayer().play(SoundEvent.BAZAR
                    .ordinal());
            history.recordMove(from, wastePile);
        } else {
            // just drop the cards on its original position
            if (to == null) {
                // Released over no pile: the chain snaps back to the position saved on the press.
                if (!replay) {
                    card.returnToHome();
                }
            } else {
                // True for any destination other than a tableau pile; moveCards receives it as its
                // third argument.
                addingToFoundation = to.getType() != PileType.PILE;
                boolean moveApproved = false;
                if (replay) {
                    moveApproved = true;
                } else {
                    Card topCard = null;
                    if (to.size() > 0) {
                        topCard = to.getCard(to.size() - 1);
                    }

                    // The destination must be empty, or its top card must be face up.
                    if ((topCard == null) || topCard.isFaceUp()) {
                        // Only tableau piles and foundations can receive a drop, so releasing over
                        // the stock or the waste sends the card home.
                        if (to.getType() == PileType.PILE
                                || to.getType() == PileType.TARGET) {
                            // Dropping on the pile the card came from is rejected, so the card
                            // snaps back.
                            if (from != to) {
                                if (to.size() > 0) {
                                    if (to.getType() == PileType.PILE) {
                                        // Tableau rule: one rank lower and the opposite colour,
                                        // e.g. a black 8 on a red 9, where 9 equals 8 + 1.
                                        if (card.getSuit() != topCard.getSuit()
                                                && topCard.getValue() == card
                                                .getValue() + 1) {
                                            if (card.isRed() != topCard.isRed())
                                                moveApproved = true;
                                        }
                                    } else if (to.getType() == PileType.TARGET) {
                                        // Foundation rule: same suit and one rank higher, e.g. the
                                        // 4 of hearts onto the 3 of hearts.
                                        if (topCard.getValue() + 1 == card
                                                .getValue()
                                                && topCard.getSuit() == card
                                                .getSuit()) {
                                            moveApproved = true;
                                        }
                                    }
                                } else {
                                    if (to.size() == 0) {
                                        // An empty tableau pile takes only value 13, and an empty
                                        // foundation only value 1.
                                        if (card.getValue() == 13
                                                || to.getType() != PileType.PILE) {
                                            if (to.getType() != PileType.TARGET
                                                    || to.size() != 0
                                                    || card.getValue() == 1) {
                                                moveApproved = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // An approved move is applied and, when live, recorded; a rejected live move sends
                // the chain back to its saved home.
                if (moveApproved) {
                    to.moveCards(from, card, addingToFoundation);
                    if (!replay) {
                        history.recordCardMove(from, to, card);
                    }
                } else {
                    if (!replay) {
                        card.returnToHome();
                    }
                }
            }
            // The PUT sound plays for accepted, rejected and replayed drops alike.
            soundPlayer.getPlayer().play(SoundEvent.PUT
                    .ordinal());
        }
    }

    /**
     * Puts every card left in the deck onto the stock in random order and creates the waste empty,
     * one card width plus one gap to the right.
     */
    private void dealStock(Random random) {
        stockPile = new Pile(PileType.BAZAR_INVISIBLE, leftMargin, topMargin,
                cardSize.width(), cardSize.height(), fanOffset);
        while (!deck.isEmpty()) {
            Card card = (Card) deck.remove(random.nextInt(deck.size()));
            stockPile.addCard(card, true);
        }
        wastePile = new Pile(PileType.BAZAR_VISIBLE, leftMargin
                + cardSize.width() + pileGap, topMargin, cardSize.width(),
                cardSize.height(), fanOffset);
    }

    /**
     * Acts only when the state changes. Enabling hides the dragged chain, copies the view's
     * drawing cache into drawingCache and shows the chain again, so the snapshot holds the table
     * without it; draggedCard must be non-null at that point.
     */
    private void setCacheEnabled(boolean enabled) {
        if (enabled && cacheEnabled != enabled) {
            draggedCard.setVisibleChain(false);
            setDrawingCacheEnabled(true);
            drawingCache = Bitmap.createBitmap(getDrawingCache());
            draggedCard.setVisibleChain(true);
        } else if (!enabled && cacheEnabled != enabled) {
            setDrawingCacheEnabled(false);
            drawingCache = null;
        }
        cacheEnabled = enabled;
    }

    /**
     * Returns the first pile containing the point, checking tableau piles, then foundations, then
     * the stock, then the waste, or null; the stock and waste must already exist.
     */
    private Pile findPileAt(int x, int y) {
        Pile result = null;
        for (Iterator i = tableauPiles.iterator(); i.hasNext(); ) {
            result = (Pile) i.next();
            if (result.containsPoint(x, y)) {
                return result;
            }
        }
        for (Iterator i = foundationPiles.iterator(); i.hasNext(); ) {
            result = (Pile) i.next();
            if (result.containsPoint(x, y)) {
                return result;
            }
        }
        if (stockPile.containsPoint(x, y)) {
            return stockPile;
        } else if (wastePile.containsPoint(x, y)) {
            return wastePile;
        }
        return null;
    }

    /**
     * For a view 1600 tall with top and bottom margins of 5 percent, headerHeight is 1600 − 80 −
     * 80 = 1440 before the pile offset is taken off.
     */
    private IntPair computeCardSize(int viewWidth, int viewHeight) {
        // fit seven piles into the width and a fully fanned pile into the height
        int headerHeight = (int) ((int) (viewHeight - viewHeight
                * (getContext().getResources().getInteger(Integers.top_margin) / 100.0f)) - viewHeight
                * (getContext().getResources().getInteger(Integers.bottom_margin) / 100.0f));
        // Reads the current leftMargin and pileGap, so onSizeChanged must set them before calling
        // this.
        availableWidth = viewWidth - leftMargin * 2;
        int width = availableWidth - pileGap * 6;
        int height = (int) (headerHeight - viewHeight * getPileOffsetRatio());

        // The divisor leaves room for 18 fan steps plus one card grown by card_height_extra
        // percent: spacing 0.2 and extra 10 give 3.6 + 1.1 = 4.7, so 1200 px yields 255.
        int cardHeight = (int) (height / (getCardSpacingRatio() * 18 + (getContext().getResources().getInteger(
                Integers.card_height_extra) / 100.0f + 1)));
        // Seven columns share the width left after six gaps.
        int cardWidth = width / 7;

        // The card_back bitmap only provides the aspect ratio.
        Bitmap cardBack = ImageUtils.loadBitmap(getContext(), Drawables.card_back);
        // If the aspect-correct width for cardHeight would overflow the column, the height is
        // reduced to fit cardWidth; otherwise the width is narrowed, so the result fits both
        // limits.
        int scaledWidth = ImageUtils.scaleWidth(cardBack.getWidth(), cardBack.getHeight(), cardHeight);
        if (scaledWidth > cardWidth) {
            cardHeight = ImageUtils.scaleHeight(cardBack.getWidth(), cardBack.getHeight(),
                    cardWidth);
        } else {
            cardWidth = scaledWidth;
        }
        return new IntPair(cardWidth, cardHeight);
    }

    /**
     * The paint fills the whole view with the table colour before the piles are drawn.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(
                Colors.table_background));
        paint.setAntiAlias(false);
        paint.setFilterBitmap(false);
    }

    /**
     * Drops a card on the given position
     */
    private void dropAt(int x, int y) {
        Pile targetPile = findPileAt(x, y);
        if (draggedCard != null) {
            moveCard(draggedCard.getPile(), targetPile, draggedCard, false);
        } else {
            // With no card picked, a tap on the stock recycles the waste, but only when the stock
            // is empty and the waste is not. Every waste card is turned face down, and the whole
            // recycle is recorded as one move.
            if (targetPile != null
                    && targetPile.getType() == PileType.BAZAR_INVISIBLE) {
                if (stockPile.isEmpty() && !wastePile.isEmpty()) {
                    // recycle the waste pile
                    for (int i = wastePile.size() - 1; i >= 0; i--) {
                        Card card = wastePile.getCard(i);
                        card.setFaceUp(false);
                        stockPile.moveCards(wastePile, card, true);
                    }
                    soundPlayer.getPlayer().play(SoundEvent.SHUFFLE
                            .ordinal());
                    history.recordMove(wastePile, stockPile);
                }
            }
        }
        draggedCard = null;
    }

    /**
     * Uses the same x formula as dealTableauPile, so each pile keeps its column after a resize.
     */
    private void layoutTableau() {
        int index = 0;
        for (Iterator iterator = tableauPiles.iterator(); iterator.hasNext(); index++) {
            Pile tableauPile = (Pile) iterator.next();
            tableauPile.layout(leftMargin
                    + (cardSize.width() + pileGap) * index, pileTop,
                    cardSize.width(), cardSize.height(), fanOffset);
        }
    }

    /**
     * Reloads the shared background at the new card size before placing the foundations, with the
     * same x formula as addFoundationPile.
     */
    private void layoutFoundations() {
        background = ImageUtils.loadScaledBitmap(getContext(),
                Drawables.pile_background, cardSize.width(), cardSize.height());
        int index = 0;
        for (Iterator iterator = foundationPiles.iterator(); iterator.hasNext(); index++) {
            Pile foundationPile = (Pile) iterator.next();
            foundationPile.layout(rightEdge - cardSize.width()
                            - (cardSize.width() + pileGap) * index, topMargin,
                    cardSize.width(), cardSize.height(), fanOffset);
        }
    }

    /**
     * Resource integers are percentages: 5 becomes 0.05 of the view height between the two rows.
     */
    private float getPileOffsetRatio() {
        return Orientation.PORTRAIT == orientation ? getContext().getResources()
                .getInteger(
                        Integers.pile_offset_portrait) / 100.0f : getContext()
                .getResources().getInteger(
                        Integers.pile_offset_landscape) / 100.0f;
    }

    /**
     * Fraction of the card height used as the fan step, e.g. 20 percent of a 150 px card gives 30
     * px.
     */
    private float getCardSpacingRatio() {
        return Orientation.PORTRAIT == orientation ? getContext().getResources()
                .getInteger(
                        Integers.card_spacing_portrait) / 100.0f : getContext()
                .getResources().getInteger(
                        Integers.card_spacing_landscape) / 100.0f;
    }

    /**
     * Deals a new game using the bounds, margins, fanOffset and pileTop left by the last
     * onSizeChanged, so it must run after the view has been measured. The deck is empty on entry
     * because dealStock drained it.
     */
    final void startGame() {
        IntPair size = computeCardSize(bounds.width(), bounds.height());
        cardSize.set(0, 0, size.first, size.second);
        Log.v("card size",
                cardSize.toString());
        createSuitCards(ArrayResources.clubs, Suit.CLUB);
        createSuitCards(ArrayResources.diamonds, Suit.DIAMOND);
        createSuitCards(ArrayResources.hearts, Suit.HEART);
        createSuitCards(ArrayResources.spades, Suit.SPADE);
        Random random = new Random();
        // deal the tableau piles
        tableauPiles.clear();
        for (int i = 0; i < 7; i++) {
            dealTableauPile(i, random);
        }
        // initialize the foundations and layout all piles
        foundationPiles.clear();
        for (int i = 0; i < 4; i++) {
            addFoundationPile(i);
        }
        dealStock(random);
        // Cleared so that undo cannot reach into the previous game.
        history.clear();
        invalidate();
    }

    public final void setVibrator(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    public final void setSoundPlayer(SoundManager soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    public final void setSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Reverses the most recent recorded move; it does nothing when the history is empty.
     */
    final void replayLastMove() {
        Move move = history.pop();
        if (move != null) {
            Pile dest = move.getTo();
            Pile src = move.getFrom();
            // Before a card returns to a tableau pile, that pile's current top is turned face
            // down again.
            if (src.getType() == PileType.PILE) {
                if (!src.isEmpty()) {
                    src
                            .topCard().setFaceUp(
                                    false);
                }
            }
            // A recycle is undone only while the waste is still empty; then every stock card goes
            // back onto the waste, face up.
            if (src.getType() == PileType.BAZAR_VISIBLE
                    && dest.getType() == PileType.BAZAR_INVISIBLE) {
                // undo recycle
                if (wastePile.size() == 0) {
                    while (stockPile.size() > 0) {
                        Card card = stockPile.topCard();
                        card.setFaceUp(true);
                        wastePile.moveCards(stockPile, card, true);
                    }
                }
                soundPlayer.getPlayer().play(SoundEvent.SHUFFLE
                        .ordinal());
            } else if (src.getType() == PileType.BAZAR_INVISIBLE
                    && dest.getType() == PileType.BAZAR_VISIBLE) {
                // undo drawing
                Card top = wastePile.topCard();
                // Reverses a draw: the waste top goes back onto the stock face down.
                top.setFaceUp(false);
                stockPile.moveCards(wastePile, top, true);
                soundPlayer.getPlayer().play(SoundEvent.BAZAR
                        .ordinal());
            } else {
                // Every other move is replayed with its piles swapped and replay set, bypassing
                // the rules and leaving the history untouched.
                moveCard(dest, src, move.getCard(), true);
            }
            invalidate();
        }
    }

    /**
     * During a drag, the snapshot replaces the piles; in both cases the dragged chain is drawn
     * last, so it appears on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (cacheEnabled) {
            canvas.drawBitmap(drawingCache, 0, 0, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(bounds, paint);
            if (tableauPiles != null) {
                for (Iterator iterator = tableauPiles.iterator(); iterator
                        .hasNext(); ) {
                    Pile tableauPile = (Pile) iterator.next();
                    tableauPile.draw(canvas);
                }
            }
            if (foundationPiles != null) {
                for (Iterator iterator = foundationPiles.iterator(); iterator
                        .hasNext(); ) {
                    Pile foundationPile = (Pile) iterator.next();
                    foundationPile.draw(canvas);
                }
            }
            // The stock and waste are null until the first deal, so they are drawn only once they
            // exist.
            if (stockPile != null) {
                stockPile.draw(canvas);
            }
            if (wastePile != null) {
                wastePile.draw(canvas);
            }
        }
        if (draggedCard != null) {
            draggedCard.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square view counts as portrait.
        if (w > h) {
            orientation = Orientation.LANDSCAPE;
        } else {
            orientation = Orientation.PORTRAIT;
        }
        bounds.set(0, 0, w, h);
        // Percentage of the width, e.g. 3 of 1000 px gives 30.
        leftMargin = (int) (w * (getContext().getResources().getInteger(
                Integers.left_margin) / 100.0f));
        float ratio = 0;
        if (Orientation.PORTRAIT == orientation) {
            ratio = getContext().getResources()
                    .getInteger(Integers.pile_gap_portrait) / 100.0f;
        } else {
            ratio = getContext().getResources()
                    .getInteger(Integers.pile_gap_landscape) / 100.0f;
        }
        pileGap = (int) (w * ratio);
        topMargin = (int) (h * (getContext().getResources().getInteger(
                Integers.top_margin) / 100.0f));
        // Called only after leftMargin, pileGap and topMargin are set, since computeCardSize reads
        // them.
        IntPair size = computeCardSize(w, h);
        cardSize.set(0, 0, size.first, size.second);
        // Takes the larger of the configured margin and half the unused row width: with 940
        // available, 7 × 120 cards and 6 × 10 gaps, half the slack is 20, so a 30 margin stays 30.
        leftMargin = Math.max(leftMargin, (availableWidth - cardSize.width()
                * 7 - pileGap * 6) / 2);
        // With those numbers rightEdge is 30 + 840 + 60 = 930.
        rightEdge = leftMargin + cardSize.width() * 7 + pileGap * 6;
        int width = cardSize.width();
        int height = cardSize.height();
        fanOffset = (int) (height * getCardSpacingRatio());
        int pileOffset = (int) (h * getPileOffsetRatio());
        // The tableau starts one card height plus the pile offset below the top row.
        pileTop = topMargin + height + pileOffset;
        Log.v("card size",
                cardSize.toString());
        // The first measurement deals a game, loading the background before the foundations are
        // created.
        if (!initialized) {
            createSuitCards(ArrayResources.clubs, Suit.CLUB);
            createSuitCards(ArrayResources.diamonds, Suit.DIAMOND);
            createSuitCards(ArrayResources.hearts, Suit.HEART);
            createSuitCards(ArrayResources.spades, Suit.SPADE);
            Random random = new Random();
            // deal the tableau piles
            for (int i = 0; i < 7; i++) {
                dealTableauPile(i, random);
            }
            // initialize the foundations and layout all piles
            background = ImageUtils.loadScaledBitmap(getContext(),
                    Drawables.pile_background, width, height);
            for (int i = 0; i < 4; i++) {
                addFoundationPile(i);
            }
            dealStock(random);
            initialized = true;
        } else {
            // Later measurements keep every card and move the piles to the new geometry.
            layoutTableau();
            layoutFoundations();
            stockPile.layout(leftMargin, topMargin, width, height, fanOffset);
            wastePile.layout(leftMargin + cardSize.width() + pileGap,
                    topMargin, width, height, fanOffset);
            invalidate();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // check if double tap
                long tapTime = System.currentTimeMillis();
                boolean doubleTap = false;
                // A double tap is a release on a picked card within 700 ms of the last counted
                // release.
                if (draggedCard != null && tapTime - lastTapTime <= 700) {
                    if (draggedCard != draggedCard.getPile().topCard()) {
                        // a covered card does not restart the double tap timer
                        doubleTap = false;
                    } else {
                        // Searches the foundations in list order: an ace goes to the first empty
                        // one, any other card to one whose top has the same suit and one rank
                        // lower. dropAt then sends the card there through moveCard's checks.
                        for (Iterator iterator = foundationPiles.iterator(); iterator
                                .hasNext(); ) {
                            Pile p = (Pile) iterator.next();
                            if (draggedCard.getValue() == 1) {
                                if (p.isEmpty()) {
                                    doubleTap = true;
                                    dropAt(p.getOrigin().x,
                                            p.getOrigin().y);
                                    break;
                                }
                            } else if (!p.isEmpty()) {
                                Card top = p.topCard();
                                if (top.getSuit() == draggedCard.getSuit()
                                        && top.getValue() + 1 == draggedCard
                                        .getValue()) {
                                    doubleTap = true;
                                    dropAt(p.getOrigin().x,
                                            p.getOrigin().y);
                                    break;
                                }
                            }
                        }
                        lastTapTime = tapTime;
                    }
                } else {
                    // Any other release restarts the double-tap window.
                    lastTapTime = tapTime;
                }
                // The snapshot is dropped before the drop, so the next onDraw redraws the piles
                // with the card in its final place.
                setCacheEnabled(false);
                if (!doubleTap) {
                    dropAt(x, y);
                }
                invalidate();
                // Won when every foundation holds at least 13 cards.
                boolean won = true;

                for (Iterator iterator = foundationPiles
                        .iterator(); iterator
                        .hasNext(); ) {
                    Pile pile = (Pile) iterator.next();
                    if (pile.size() < 13) {
                        won = false;
                        break;
                    }
                }
                if (won) {
                    soundPlayer.getPlayer().play(SoundEvent.WIN
                            .ordinal());
                    // The cast requires the view to be hosted by a LandaVioMAdserveActivity, and
                    // settings must be set.
                    AdLauncher.showAd(
                            ((LandaVioMAdserveActivity) getContext()),
                            settings.getOrientation());
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                draggedCard = null;
                Pile pile = findPileAt(x, y);
                if (pile != null) {
                    // Settings are read only when a vibrator has been set.
                    if (vibrator != null && settings.isVibrateOn()) {
                        vibrator.vibrate(getContext()
                                .getResources().getInteger(
                                        Integers.vibrate_duration));
                    }
                    draggedCard = pile.findCardAt(x, y);
                    if (draggedCard != null) {
                        dragOffsetX = x - draggedCard.getBounds().left;
                        dragOffsetY = y - draggedCard.getBounds().top;
                        // Saved so that a rejected drop can return the chain here.
                        draggedCard.saveHomePosition();
                        setCacheEnabled(true);
                        invalidate();
                        // Stock presses are silent here; their BAZAR sound plays on release in
                        // moveCard.
                        if (pile.getType() != PileType.BAZAR_INVISIBLE) {
                            soundPlayer.getPlayer().play(SoundEvent.TAKE
                                    .ordinal());
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Stock cards never follow the finger; the release moves them to the waste.
                if (draggedCard != null
                        && draggedCard.getPile().getType() != PileType.BAZAR_INVISIBLE) {
                    draggedCard.moveTo(x - dragOffsetX, y
                            - dragOffsetY);
                    invalidate();
                }
                break;

            }
            // Other actions are left unconsumed; returning true for the handled ones keeps the
            // rest of the gesture coming to this view.
            default: {
                return false;
            }
        }
        return true;
    }
}
