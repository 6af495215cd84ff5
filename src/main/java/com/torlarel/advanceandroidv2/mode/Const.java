/*
 * Holds process-wide mutable state as public static fields that any class can read or overwrite,
 * with no synchronization. It groups a shared bitmap list, integer and long readings named for
 * triggers, stick axes and battery, direct references to several screen classes, and the current
 * keyeventenum value. Nothing here assigns these fields beyond their declarations. Reference
 * fields therefore start as null, numeric fields start at zero, and keyevent starts at main.
 */
package com.torlarel.advanceandroidv2.mode;

import android.graphics.Bitmap;

import com.torlarel.advanceandroidv2.activity.MainActivity;
import com.torlarel.advanceandroidv2.activity.MappingActivity;
import com.torlarel.advanceandroidv2.activity.MotionContentFragment;
import com.torlarel.advanceandroidv2.activity.RGBContentNewFragment;
import com.torlarel.advanceandroidv2.activity.SearchActivity;
import com.torlarel.advanceandroidv2.activity.StepActivity;
import com.torlarel.advanceandroidv2.activity.SticksNewContentFragment;
import com.torlarel.advanceandroidv2.activity.TriggerNewContentFragment;
import com.torlarel.advanceandroidv2.activity.VibrationNewContentFragment;

import java.util.ArrayList;
import java.util.List;

public class Const {

    public static List<Bitmap> bitmaps = new ArrayList<>();

    public static int readdone = 0;

    public static int Key = 0;

    public static long trigger_left = 0;
    public static long trigger_right = 0;

    public static int left_x = 0;
    public static int left_y = 0;
    public static int right_x = 0;
    public static int right_y = 0;




    public static int battery = 0;


    public static int m_isshow = 0;


    /**
     * These screen references stay null until some caller assigns them, so any reader must handle
     * null.
     */
    public static MainActivity mainActivity;

    public static MappingActivity mappingActivity;
    public static SearchActivity searchactivity;

    public static StepActivity stepActivity;

    public static SticksNewContentFragment sticksNewContentFragment;
    public static RGBContentNewFragment rgbContentNewFragment;
    public static TriggerNewContentFragment triggerNewContentFragment;
    public static VibrationNewContentFragment vibrationNewContentFragment;
    public static MotionContentFragment motionContentFragment;

    /**
     * Starts at main, the same default that TempData uses for its separately stored previous
     * value.
     */
    public static keyeventenum keyevent = keyeventenum.main;

    /**
     * Lists thirty-two states. None of them carries data of its own, so states can only be
     * compared by identity.
     */
    public enum keyeventenum {
        none,
        main,
        menu,
        appsetting,
        test,
        platname,
        platrename,
        mapping,
        backmapping,
        topmapping,
        mappingsetting,
        stick,
        trigger,
        vibration,
        rgb,
        rgbsetting,
        xboxsetting,
        UT3ESetting,
        calibration,
        motioncalibration,
        stickcalibration,
        triggercalibration,
        xboxtest,
        platformnew,
        motion,
        tisp,
        curvesetting,
        shapesetting,
        colorsetting,
        motionsetting,
        motionopenmodesetting,
        motionmappingsetting
    }
}
