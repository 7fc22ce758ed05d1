/*
 * Three constants naming slide placements: left, centred on the parent, and centred on itself.
 */
package com.velreria.ui.window;

public enum CardWindow$TypeSlide {

    TYPE_LEFT,
    TYPE_CENTER_PARENT,
    TYPE_CENTER_SELF
}
