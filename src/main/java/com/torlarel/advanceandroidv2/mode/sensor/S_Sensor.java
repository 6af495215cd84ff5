package com.torlarel.advanceandroidv2.mode.sensor;

/**
 * Static sensor settings shared across the app; all of them start at zero until assigned.
 */
public class S_Sensor {
    // sensor setting
    public static int Open = 0;         // is sensor open
    public static long flag = 0;        // is enable
    public static long OpenKey = 0;     // values of key of when sensor open
    public static int OpenMode = 0;     // mode of when sensor open
    public static long deadZone = 0;    // deadzone of sensor
    public static int sensitivity = 0;  // sensitivity of sensor
    public static int MapMode = 0;
    public static int Xmode = 0;
    public static int map = 0;
}
