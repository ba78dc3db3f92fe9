// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.util.Attributes): whether one or many rows may be open.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
