/*
 * Keys for stored preferences and intent extras, used by Settings through their enum names.
 */
package com.landavio.solitaire;

public enum SettingKey {
    SOUNDS, VIBRATE, ORIENTATION
}
