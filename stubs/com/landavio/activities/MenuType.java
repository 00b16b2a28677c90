// Replaces the maker's library class of this name, written from this project's calls.
package com.landavio.activities;

/** Win screen types with text buttons. */
public enum MenuType {
    MENU2, MENU3
}
