// Stand-in for the page-indicator library's com.rd.animation.type.AnimationType (not served): the dot animation names.
package com.rd.animation.type;

public enum AnimationType {
    NONE, WORM
}
