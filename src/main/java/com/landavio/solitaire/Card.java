/*
 * Holds one card's rank, suit, colour, screen rectangle and two bitmaps pre-scaled to the card
 * size, one for the face and one from the shared back drawable. Cards in a tableau pile link
 * through below. moveTo, draw and setVisibleChain walk that link while each card's pile is of type
 * PILE, so acting on one card also acts on the cards linked after it. saveHomePosition captures
 * the top-left corner before a drag so that returnToHome can put the whole chain back. setBounds
 * rescales both bitmaps when the card size changes.
 */
package com.landavio.solitaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.landavio.solitaire.resources.Drawables;
import com.twinsmedia.utils.ImageUtils;

/**
 * Represents a card in klondike.
 */
public final class Card {

  private Suit             suit;
  private Bitmap backBitmap;
  private Bitmap frontBitmap;
  private Context          context;
  /**
   * Set by the constructor from the suit: diamonds and hearts are red, clubs and spades are not.
   */
  private boolean          red;
  /**
   * Rank as passed in; SolitaireView passes the drawable's array position plus one.
   */
  private int              value;
  private int              offset;
  /**
   * Top-left corner captured by saveHomePosition; both stay 0 until it is first called.
   */
  private int              homeX;
  private int              homeY;
  private Rect             bounds;
  /**
   * draw stops at the first card in a chain whose flag is false, hiding that card and every card
   * linked after it.
   */
  private boolean          visible    = true;
  private boolean          faceUp     = false;
  private boolean          highlighted   = false;
  /**
   * Next card in the chain walked by moveTo, draw and setVisibleChain; null ends the chain.
   */
  private Card             below      = null;
  private Pile             pile       = null;
  private int              height;
  private int              width;
  private int              frontId;

  /**
   * drawableFrontId is the card's own image, which is drawn while isFaceUp() is true. The shared
   * card_back drawable is drawn otherwise.
   */
  public Card(int value, Suit suit, Context context, int width, int height,
      int drawableFrontId) {
    this.frontId = drawableFrontId;
    this.context = context;
    this.value = value;
    this.suit = suit;
    // A null suit throws NullPointerException here, because switch on an enum dereferences it.
    switch (suit) {
      case CLUB:
      case SPADE:
        red = false;
        break;
      case DIAMOND:
      case HEART:
        red = true;
        break;
    }
    this.offset = 0;
    bounds = new Rect(0, 0, width, height);
    this.height = height;
    this.width = width;
    // Both bitmaps are loaded eagerly, so every card holds its own scaled copy of the back image.
    backBitmap = ImageUtils.loadScaledBitmap(context,
        Drawables.card_back, this.width,
        this.height);
    frontBitmap = ImageUtils.loadScaledBitmap(context, drawableFrontId,
        this.width, this.height);
  }

  public final void saveHomePosition() {
    this.homeX = bounds.left;
    this.homeY = bounds.top;
  }

  public final void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * Moves the card, and in a tableau pile the cards below it, to the given position
   */
  public final void moveTo(int x, int y) {
    Card c = this;
    int y2 = y;
    while (true) {
      // Only the position changes; the card keeps its current width and height.
      c.bounds.set(x, y2, x + c.bounds.width(), y2 + c.bounds.height());
      // The walk ends at the last linked card, or as soon as a card is outside a tableau pile, so
      // foundation, stock and waste cards move alone.
      if (c.below == null
          || c.pile == null
          || c.pile.getType() != PileType.PILE) {
        break;
      }
      // Each following card sits one gap lower: with y 100 and a gap of 30, three linked cards
      // land at 100, 130 and 160.
      y2 += c.pile.getCardGap();
      c = c.below;
    }
  }

  /**
   * Sets the bounds of this image, this also reloads the corresponding drawables for this card.
   */
  final void setBounds(int x, int y, int width, int height) {
    // Unlike moveTo, this sets the size as well, and it reloads both bitmaps at the new width and
    // height.
    bounds.set(x, y, x + width, y + height);
    this.width = width;
    this.height = height;
    backBitmap = ImageUtils.loadScaledBitmap(context,
        Drawables.card_back, this.width,
        this.height);
    frontBitmap = ImageUtils.loadScaledBitmap(context, frontId,
        this.width, this.height);

  }

  /**
   * Draws the card into the given canvas
   */
  public final void draw(Canvas canvas) {
    Card card = this;
    // The loop tests visibility first, so an invisible head card draws nothing at all.
    while (card.visible) {
      if (card.faceUp) {
        canvas.drawBitmap(card.frontBitmap, card.bounds.left, card.bounds.top,
            null);
      } else {
        canvas.drawBitmap(card.backBitmap, card.bounds.left, card.bounds.top,
            null);
      }
      if (card.below == null
          || card.pile == null
          || card.pile.getType() != PileType.PILE) {
        break;
      }
      card = card.below;
    }
  }

  public final void setBelow(Card below) {
    this.below = below;
  }

  public final void setPile(Pile pile) {
    this.pile = pile;
  }

  public final void setVisibleChain(boolean visible) {
    Card card = this;
    while (true) {
      // SolitaireView clears this flag on a dragged chain while it snapshots the table, then sets
      // it again.
      card.visible = visible;
      if (card.below == null
          || card.pile == null
          || card.pile.getType() != PileType.PILE) {
        break;
      }
      card = card.below;
    }
  }

  public final void returnToHome() {
    // Uses moveTo, so the cards linked below return with the card at their usual gaps.
    moveTo(homeX, homeY);
  }

  public final void setFaceUp(boolean faceUp) {
    this.faceUp = faceUp;
  }

  public final int getHeight() {
    return height;
  }

  public final void setHighlighted(boolean isHighlighted) {
    highlighted = isHighlighted;
  }

  public final boolean isFaceUp() {
    return faceUp;
  }

  public final int getOffset() {
    return offset;
  }

  /**
   * Returns the live Rect, so a change made by the caller moves the card.
   */
  public final Rect getBounds() {
    return bounds;
  }

  public final Card getBelow() {
    return below;
  }

  public final Pile getPile() {
    return pile;
  }

  public final boolean isRed() {
    return red;
  }

  public final Suit getSuit() {
    return suit;
  }

  public final int getValue() {
    return value;
  }

  public final boolean isHighlighted() {
    return highlighted;
  }
}
