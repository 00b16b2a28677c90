// Replaces the maker's library class of this name, written from this project's calls.
package com.landavio.activities;

/** Keys of the extras that describe the win screen to AdActivity. */
public enum AdParameter {
    TYPE, ORIENTATION, IS_HEADER_VISIBLE, BTN_WIDTH, BTN_HEIGHT, TOP_LAYOUT_ID,
    BTN1_TEXT, BTN2_TEXT, BTN3_TEXT, BTN1_IMG_ID, BTN2_IMG_ID, BTN3_IMG_ID
}
