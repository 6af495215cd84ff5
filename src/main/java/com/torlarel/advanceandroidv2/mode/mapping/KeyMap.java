/*
 * Defines the integer key codes used by the mapping classes. Most are single bits (1<<n), a few
 * are small plain numbers, and MappingImageEngineer matches every one of them by equality rather
 * than by testing bits.
 */
package com.torlarel.advanceandroidv2.mode.mapping;

public class KeyMap {
    public static int KeyMap_My_NUll = 227;
    public static int KeyMap_Turbo = 65536;
    public static int KeyMap_Swap = 134217728;

    public static int KeyMap_Start = 1;
    public static int KeyMap_Select = 1<<3;
    public static int KeyMap_L3 = 1<<1;
    public static int KeyMap_R3 = 1<<2;

    public static int KeyMap_L1 = 1<<10;
    public static int KeyMap_R1 = 1<<11;
    public static int KeyMap_L2 = 1<<14;
    public static int KeyMap_R2 = 1<<15;

    public static int KeyMap_A = 1<<13;
    public static int KeyMap_B = 1<<12;
    public static int KeyMap_X = 1<<4;
    public static int KeyMap_Y = 1<<5;

    public static int KeyMap_P1 = 1<<25;
    public static int KeyMap_P2 = 1<<26;
    /**
     * Share, Logo and View are plain numbers rather than bits. Logo and View are both 124, so an
     * equality check cannot tell them apart.
     */
    public static int KeyMap_Share = 123;
    public static int KeyMap_Logo = 124;
    public static int KeyMap_View = 124;


    public static int KeyMap_Up = 1<<9;
    public static int KeyMap_Down = 1<<8;
    public static int KeyMap_Left = 1<<7;
    public static int KeyMap_Right = 1<<6;



    public static int KeyMap_Turbo_3 = 1<<23;
    public static int KeyMap_Turbo_Auto = 1<<24;
    public static int KeyMap_ScreenShot = 1<<22;
    public static int KeyMap_Home = 1<<17;
    public static int KeyMap_BT_CON = 1<<18;

    /**
     * KeyMap_N is 0 and is the default type and mapping code in Mapping and S_Mappings.
     */
    public static int KeyMap_N = 0;
    public static int KeyMap_M1 = 119<<0;
    public static int KeyMap_M2 = 120<<0;
    public static int KeyMap_M3 = 121<<0;
    public static int KeyMap_M4 = 122<<0;


    public static int KeyMap_P3 = 1<<21;
    public static int KeyMap_P4 = 1<<30;
}
