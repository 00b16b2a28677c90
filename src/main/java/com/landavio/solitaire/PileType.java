package com.landavio.solitaire;

public enum PileType {
    /**
     * findCardAt turns a found card face down only in PILE and both BAZAR types.
     */
    PILE, TARGET, BAZAR_INVISIBLE, BAZAR_VISIBLE;
}
