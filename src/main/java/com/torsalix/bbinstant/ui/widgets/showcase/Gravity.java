/*
 * Placement modes that ShowcaseView.point uses to position a view against its anchor.
 */
package com.torsalix.bbinstant.ui.widgets.showcase;

public enum Gravity {
    CENTER_CENTER,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    CENTER;
}
