/*
 * Remembers one keyeventenum value in a static field that starts at main. It has a plain setter
 * and getter, and each store overwrites the earlier value.
 */
package com.torlarel.advanceandroidv2.mode;

public class TempData {

    public static Const.keyeventenum lastkeyevent = Const.keyeventenum.main;

    public static void setlast(Const.keyeventenum keyevent) {
        lastkeyevent = keyevent;
    }

    public static Const.keyeventenum getlast() {
        return lastkeyevent;
    }
}
