/*
 * Fixed view ids that OverlayAdapter gives its two row overlays and later finds them by.
 */
package com.sysatro.draggablelist;

public final class OverlayResIds {

    public static final int ma_button_overlay;
    public static final int ma_placeholder_overlay;

    static {
        ma_button_overlay = 0x7f090000;
        ma_placeholder_overlay = 0x7f090001;
    }
}
