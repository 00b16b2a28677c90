package com.landavio.solitaire;

public enum PileType {
    /**
     * findCardAt turns a found card face up only in PILE and both BAZAR types.
     */
    PILE, TARGET, BAZAR_INVISIBLE, BAZAR_VISIBLE;
}
