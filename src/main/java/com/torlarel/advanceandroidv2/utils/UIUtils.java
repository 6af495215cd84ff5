package com.torlarel.advanceandroidv2.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the screens built in code. Every position and size is given in design units
 * of a landscape screen 812 wide and 375 high, and getCWidth turns units into pixels with one
 * scale for both axes: the smaller of width/812 and height/375, so the whole design fits the
 * display. getInstance must run before any size is asked for (MainActivity.onCreate).
 */
public class UIUtils {
    private static final float DESIGN_WIDTH = 812f;
    private static final float DESIGN_HEIGHT = 375f;

    private static UIUtils uiUtils;
    private static int widthpixels;
    private static int heightpixels;
    private static float scale;

    /**
     * Reads the display again on every call, so a later call picks up a changed screen. The app
     * runs in landscape only, so the longer side is the width.
     */
    public static UIUtils getInstance(Context context) {
        if (uiUtils == null) {
            uiUtils = new UIUtils();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthpixels = Math.max(dm.widthPixels, dm.heightPixels);
        heightpixels = Math.min(dm.widthPixels, dm.heightPixels);
        scale = Math.min(widthpixels / DESIGN_WIDTH, heightpixels / DESIGN_HEIGHT);
        return uiUtils;
    }

    /**
     * Design units to pixels, rounded. For example, with a 2436 x 1125 screen the scale is 3, so
     * getCWidth(16) is 48.
     */
    public static int getCWidth(int designUnits) {
        return Math.round(designUnits * scale);
    }

    /**
     * Scales a text size by the same rule. Callers pass the result to Paint.setTextSize (pixels)
     * and to TextView.setTextSize (sp).
     */
    public static int getTextSize(int size) {
        return Math.round(size * scale);
    }

    public static int getWidthpixels() {
        return widthpixels;
    }

    public static int getHeightpixels() {
        return heightpixels;
    }

    /**
     * The system status bar height in pixels, 0 if the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
