// Replaces the maker's library class of this name, written from this project's calls.
package com.twinsmedia.menu;

/** Win screen types with image buttons. */
public enum ImageMenuType {
    MENU2_IMG_BTN, MENU3_IMG_BTN
}
