/*
 * Static helpers that read a view's edges and size from its X/Y and its LayoutParams width/height,
 * not its measured size, so a view using WRAP_CONTENT or MATCH_PARENT yields those negative
 * constants.
 */
package com.torlarel.advanceandroidv2.view.view;

import android.view.View;

public class FrameUtils {
    public static float getMaxX(View view) {
        return view.getX() + view.getLayoutParams().width;
    }
    public static float getMaxY(View view) {
        return view.getY() + view.getLayoutParams().height;
    }

    public static float getMinX(View view) {
        return view.getX();
    }

    public static float getMinY(View view) {
        return view.getY();
    }

    public static int getWidth(View view) {
        return view.getLayoutParams().width;
    }
    public static int getHeight(View view) {
        return view.getLayoutParams().height;
    }
}
