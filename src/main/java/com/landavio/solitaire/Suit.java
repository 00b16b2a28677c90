/*
 * Lists the four suits used to build cards and match moves.
 */
package com.landavio.solitaire;

public enum Suit {
    CLUB, DIAMOND, SPADE, HEART;
}
