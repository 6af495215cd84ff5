/*
 * Holds two static gamedata lists that start empty and that callers fill and read directly.
 */
package com.torlarel.advanceandroidv2.mode.database;

import java.util.ArrayList;
import java.util.List;

public class GameDatas {

    public static List<gamedata> gamedataList = new ArrayList<>();

    public static List<gamedata> xboxgamedataList = new ArrayList<>();
}
