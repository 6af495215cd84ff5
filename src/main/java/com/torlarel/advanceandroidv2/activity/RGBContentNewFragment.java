/*
 * Builds the lighting screen: an image with four ring indicators, and a scrolling panel with an
 * effect chooser, foreground and background hue, saturation and brightness sliders, and a speed
 * slider. Colours are kept as packed longs in the static stores S_Single, S_HotWheel and
 * S_Dynamic. The current Light_3E effect code (1 to 4) picks which store is edited and which
 * cards, rings and focus steps are available. Slider callbacks write a store, update the matching
 * cached ARGB int and redraw the swatches and rings, while RefreshColorProgress works the other
 * way and places the sliders from the caches. Directional input moves one focus_View through the
 * controls, and saving pushes the current slot out through HIDChannel.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.dynamic.S_Dynamic;
import com.torlarel.advanceandroidv2.mode.hotwheel.S_HotWheel;
import com.torlarel.advanceandroidv2.mode.rgb.S_RGB;
import com.torlarel.advanceandroidv2.mode.single.S_Single;
import com.torlarel.advanceandroidv2.mode.structure.Light_3E;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.RGB.ColorAlphaView;
import com.torlarel.advanceandroidv2.view.RGB.ColorSaturation;
import com.torlarel.advanceandroidv2.view.RGB.ColorSelectView;
import com.torlarel.advanceandroidv2.view.RGB.SpeedView;

/**
 * Every slider built in initControl gets this fragment as its delegate and/or delegatesend, so
 * slider events arrive in this class. Methods that take isBG choose the foreground control when it
 * is false and its background twin when it is true.
 */
public class RGBContentNewFragment extends Fragment implements ColorSelectView.ProgressbarDelegate,
        ColorSelectView.SendDataDelegate, ColorSaturation.ProgressbarDelegate,
        ColorSaturation.SendDataDelegate,
        ColorAlphaView.ProgressbarDelegate,
        ColorAlphaView.SendDataDelegate,
        SpeedView.SendDataDelegate {

    private static final String TAG = "RGBContentNewFragment";
    /**
     * These five caches hold the stores' packed colours as Android ARGB ints, so drawables and
     * sliders can use them directly. Each is rebuilt from its store right after this class writes
     * that store, and all five are reloaded in onCreateView and RefreshView.
     */
    int color_2 = 0;//突出显示一种固定颜色
    int hotwheel_color = 0;//火轮颜色
    int hotwheel_bgcolor = 0;//火轮背景色
    int dynamic_color = 0;//拖尾颜色
    int dynamic_bgcolor = 0;//拖尾背景色

    FrameLayout fragment_rgb;
    /**
     * Lighting record for the slot that was current when initView ran. Its effect code selects the
     * store, the visible cards and the focus limits everywhere below, so it must be set before
     * initControl or any refresh runs.
     */
    Light_3E light3E;
    /**
     * Control that currently owns focus. It is compared by reference in setclick, setup, setdown,
     * setleft, setright and setback, and it is only ever assigned the chooser frame or one of the
     * seven slider views.
     */
    public View focus_View;
    View view;
    /**
     * Larger ring indicators for the foreground colour (left_color, right_color) and smaller ones
     * for the background colour (left_bgcolor, right_bgcolor). Each pair shares one drawable, and
     * that drawable is rebuilt after every colour or effect change.
     */
    FrameLayout left_color;
    FrameLayout left_bgcolor;
    FrameLayout right_color;
    FrameLayout right_bgcolor;

    /**
     * Unfocused and focused backgrounds for the effect chooser frame. They are created once in
     * initControl and swapped by clearFocus, setclick, setup and the frame's click listener.
     */
    GradientDrawable choesenormal_drawable;
    GradientDrawable choeseselect_drawable;
    ScrollView mainscroller;
    LinearLayout scrolllayout;
    FrameLayout colorchoese_frame;
    TextView colorchoese_txt;
    ImageView colorchoese_ima;

    FrameLayout color_frame;
    FrameLayout color_show;
    ColorSelectView colorSelectView;
    ColorSaturation colorSaturation;
    ColorAlphaView colorAlphaView;

    FrameLayout bg_frame;
    FrameLayout bgcolor_show;
    ColorSelectView colorSelectView_bg;
    ColorSaturation colorSaturation_bg;
    ColorAlphaView colorAlphaView_bg;

    FrameLayout speed_frame;
    SpeedView speedView;
    /**
     * Inflates the layout, publishes this instance through Const.rgbContentNewFragment, decodes
     * the caches and builds the views. The caches are decoded first because the ring strokes in
     * initView read them. initView must run before initControl because initControl and its closing
     * RefreshColorProgress read light3E. Focus starts on the chooser frame.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sticks_fragment, container, false);
       
        fragment_rgb = (FrameLayout) view.findViewById(R.id.fragment_sticks);
        // Each onCreateView overwrites this static reference with the current instance.
        Const.rgbContentNewFragment = this;

        // The stores pack one byte per channel with alpha in the lowest byte, then red, green and
        // blue. A stored 0x804020FF decodes to Color.argb(0xFF, 0x20, 0x40, 0x80). The cast
        // applies before the shift, and & 0xFF removes the sign bits that appear when blue is 128
        // or more.
        color_2 = Color.argb((int) S_Single.colors[0] & 0xFF, (int) S_Single.colors[0] >> 8 & 0xFF, (int) S_Single.colors[0] >> 16 & 0xFF, (int) S_Single.colors[0] >> 24 & 0xFF);
        hotwheel_color = Color.argb((int) S_HotWheel.color & 0xFF, (int) S_HotWheel.color >> 8 & 0xFF, (int) S_HotWheel.color >> 16 & 0xFF, (int) S_HotWheel.color >> 24 & 0xFF);
        hotwheel_bgcolor = Color.argb((int) S_HotWheel.bg_color & 0xFF, (int) S_HotWheel.bg_color >> 8 & 0xFF, (int) S_HotWheel.bg_color >> 16 & 0xFF, (int) S_HotWheel.bg_color >> 24 & 0xFF);
        dynamic_color = Color.argb((int) S_Dynamic.color & 0xFF, (int) S_Dynamic.color >> 8 & 0xFF, (int) S_Dynamic.color >> 16 & 0xFF, (int) S_Dynamic.color >> 24 & 0xFF);
        dynamic_bgcolor = Color.argb((int) S_Dynamic.bg_color & 0xFF, (int) S_Dynamic.bg_color >> 8 & 0xFF, (int) S_Dynamic.bg_color >> 16 & 0xFF, (int) S_Dynamic.bg_color >> 24 & 0xFF);
        // The int is logged in signed decimal, so any colour with alpha of 128 or more prints as a
        // negative number.
        Log.d(TAG, "color:" + String.valueOf(color_2));
        initView();

        initControl();

        // Initial focus shows the chooser frame in its selected style. Unlike a click on the
        // frame, it does not call setchoese.
        focus_View = colorchoese_frame;

        colorchoese_frame.setBackground(choeseselect_drawable);
        colorchoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
        colorchoese_ima.setImageResource(R.mipmap.choese_enter);


        return view;
    }

    /**
     * Puts every control back in its unfocused look: the chooser frame gets its normal drawable,
     * text colour and icon, and each of the seven sliders gets setfocus(0). focus_View is left as
     * it was, so callers assign it and highlight the new control afterwards.
     */
    public void clearFocus() {
        colorchoese_frame.setBackground(choesenormal_drawable);
        colorchoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        colorchoese_ima.setImageResource(R.mipmap.choese_normal);

        colorSelectView.setfocus(0);
        colorSaturation.setfocus(0);
        colorAlphaView.setfocus(0);

        colorSelectView_bg.setfocus(0);
        colorSaturation_bg.setfocus(0);
        colorAlphaView_bg.setfocus(0);

        speedView.setfocus(0);

    }
    /**
     * Moves focus to the speed slider and puts it straight into edit mode with setleftclick(true),
     * so left and right change the level at once. setAlphaProgress, setSaturationProgress and
     * setProgress below follow the same steps for their slider: clear, assign, highlight, enter
     * edit.
     */
    public void setRGBSpeed() {
        clearFocus();

        focus_View = speedView;

        speedView.setfocus(1);

        speedView.setleftclick(true);
    }
    /**
     * isBG true targets the background brightness slider, false the foreground one.
     */
    public void setAlphaProgress(boolean isBG) {
        clearFocus();
        if (isBG) {
            focus_View = colorAlphaView_bg;

            colorAlphaView_bg.setfocus(1);

            colorAlphaView_bg.setleftclick(true);
        } else {
            focus_View = colorAlphaView;

            colorAlphaView.setfocus(1);

            colorAlphaView.setleftclick(true);
        }
    }
    /**
     * Same as setAlphaProgress, but for the saturation sliders.
     */
    public void setSaturationProgress(boolean isBG) {
        clearFocus();
        if (isBG) {
            focus_View = colorSaturation_bg;

            colorSaturation_bg.setfocus(1);

            colorSaturation_bg.setleftclick(true);
        } else {
            focus_View = colorSaturation;

            colorSaturation.setfocus(1);

            colorSaturation.setleftclick(true);
        }

    }
    /**
     * Same as setAlphaProgress, but for the hue sliders.
     */
    public void setProgress(boolean isBG) {
        clearFocus();
        if (isBG) {
            focus_View = colorSelectView_bg;

            colorSelectView_bg.setfocus(1);

            colorSelectView_bg.setleftclick(true);
        } else {
            focus_View = colorSelectView;

            colorSelectView.setfocus(1);

            colorSelectView.setleftclick(true);
        }
    }
    /**
     * Turns the hue slider position into a pure hue, whitens it by the matching saturation slider
     * and writes the result into the store for the current effect, keeping that store's alpha
     * byte. It then rebuilds the swatches and both ring drawables. Effect 1 writes no store but
     * still replaces the drawables.
     */
    public void setRGBColor(boolean isBG) {
        double ratio;
        if (isBG) {
            // With W = UIUtils.getCWidth(255), a slider value v becomes v·255/W in floating point,
            // so a value of W/2 gives a ratio of 127.5.
            ratio = colorSelectView_bg.getvalue() * 255.0 / UIUtils.getCWidth(255);
        } else {
            ratio = colorSelectView.getvalue() * 255.0 / UIUtils.getCWidth(255);
        }
        // colorRGB is the pure hue for the ratio. For example, ratio 63.75 gives (127, 255, 0).
        int[] colorRGB = GetColorFromRatio(ratio);
        // The colour below is built from the saturation track's hue, so that track takes the new hue first.
        (isBG && light3E.getEffect() != 0x4L ? colorSaturation_bg : colorSaturation).setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
        // Effect 4 writes S_Single. It always reads the foreground saturation track, because for
        // effect 4 the hue above went to that track whatever isBG was.
        if (light3E.getEffect() == 0x4L) {
            // getcolor returns the pure hue as 0xRRGGBB, and each channel is extracted here before
            // whitening.
            int k2_r = colorSaturation.getcolor() >> 16 & 0xFF;
            int k2_g = colorSaturation.getcolor() >> 8 & 0xFF;
            int k2_b = colorSaturation.getcolor() & 0xFF;

            // Moves each channel toward 255 by the empty part of the saturation track. With W =
            // UIUtils.getCWidth(255), a full track (value W) keeps the channel and an empty track
            // (0) gives 255. A channel of 0 at value W/2 becomes 127 in integer maths.
            k2_r = k2_r + (255 - k2_r) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);
            k2_g = k2_g + (255 - k2_g) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);
            k2_b = k2_b + (255 - k2_b) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);


            // All 24 entries get the same value. Each is built from entry 0's alpha byte plus the
            // new red, green and blue, so entry 0's alpha spreads to every entry.
            for (int i = 0; i < 24; i++) {
                S_Single.colors[i] = (S_Single.colors[0] & 0xFF) | (k2_r & 0xFF) << 8 | (k2_g & 0xFF) << 16 | (k2_b & 0xFF) << 24;

            }
            // The cache is rebuilt from the new entry 0 so that the swatch and rings below show
            // the colour just written.
            color_2 = Color.argb((int) S_Single.colors[0] & 0xFF, (int) S_Single.colors[0] >> 8 & 0xFF, (int) S_Single.colors[0] >> 16 & 0xFF, (int) S_Single.colors[0] >> 24 & 0xFF);

            // Both tracks are set back to the pure hue, not the whitened colour, so the saturation
            // track's getcolor still returns the unwhitened hue.
            colorSaturation.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));

            colorAlphaView.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
        }
        // Effect 3 writes S_HotWheel. isBG true uses the background sliders and writes bg_color;
        // false uses the foreground sliders and writes color. The whitening is the same as for
        // effect 4.
        if (light3E.getEffect() == 0x3L) {
            if (isBG) {
                int k2_r = colorSaturation_bg.getcolor() >> 16 & 0xFF;
                int k2_g = colorSaturation_bg.getcolor() >> 8 & 0xFF;
                int k2_b = colorSaturation_bg.getcolor() & 0xFF;

                k2_r = k2_r + (255 - k2_r) * (UIUtils.getCWidth(255) - colorSaturation_bg.getvalue()) / UIUtils.getCWidth(255);
                k2_g = k2_g + (255 - k2_g) * (UIUtils.getCWidth(255) - colorSaturation_bg.getvalue()) / UIUtils.getCWidth(255);
                k2_b = k2_b + (255 - k2_b) * (UIUtils.getCWidth(255) - colorSaturation_bg.getvalue()) / UIUtils.getCWidth(255);

                // Keeps the stored alpha byte and places red in bits 8–15, green in 16–23 and blue
                // in 24–31, which is the layout the decoders read back.
                S_HotWheel.bg_color = S_HotWheel.bg_color & 0xFFL | (k2_b & 0xFF) << 24 | (k2_r & 0xFF) << 8 | (k2_g & 0xFF) << 16;
                // The background cache is refreshed from the new store value so the background
                // swatch and inner rings match it.
                hotwheel_bgcolor = Color.argb((int) S_HotWheel.bg_color & 0xFF, (int) S_HotWheel.bg_color >> 8 & 0xFF, (int) S_HotWheel.bg_color >> 16 & 0xFF, (int) S_HotWheel.bg_color >> 24 & 0xFF);

                colorSaturation_bg.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
                colorAlphaView_bg.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
            } else {
                int k2_r = colorSaturation.getcolor() >> 16 & 0xFF;
                int k2_g = colorSaturation.getcolor() >> 8 & 0xFF;
                int k2_b = colorSaturation.getcolor() & 0xFF;

                k2_r = k2_r + (255 - k2_r) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);
                k2_g = k2_g + (255 - k2_g) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);
                k2_b = k2_b + (255 - k2_b) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);

                // Foreground counterpart of the background write: same layout, alpha byte kept.
                S_HotWheel.color = S_HotWheel.color & 0xFFL | (k2_b & 0xFF) << 24 | (k2_r & 0xFF) << 8 | (k2_g & 0xFF) << 16;
                hotwheel_color = Color.argb((int) S_HotWheel.color & 0xFF, (int) S_HotWheel.color >> 8 & 0xFF, (int) S_HotWheel.color >> 16 & 0xFF, (int) S_HotWheel.color >> 24 & 0xFF);

                colorSaturation.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
                colorAlphaView.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
            }
        }
        // Effect 2 works like effect 3 but writes S_Dynamic.bg_color or S_Dynamic.color.
        if (light3E.getEffect() == 0x2L) {
            if (isBG) {
                int k2_r = colorSaturation_bg.getcolor() >> 16 & 0xFF;
                int k2_g = colorSaturation_bg.getcolor() >> 8 & 0xFF;
                int k2_b = colorSaturation_bg.getcolor() & 0xFF;

                k2_r = k2_r + (255 - k2_r) * (UIUtils.getCWidth(255) - colorSaturation_bg.getvalue()) / UIUtils.getCWidth(255);
                k2_g = k2_g + (255 - k2_g) * (UIUtils.getCWidth(255) - colorSaturation_bg.getvalue()) / UIUtils.getCWidth(255);
                k2_b = k2_b + (255 - k2_b) * (UIUtils.getCWidth(255) - colorSaturation_bg.getvalue()) / UIUtils.getCWidth(255);

                // Same byte layout as the S_HotWheel writes, here applied to S_Dynamic's
                // background colour.
                S_Dynamic.bg_color = S_Dynamic.bg_color & 0xFFL | (k2_b & 0xFF) << 24 | (k2_r & 0xFF) << 8 | (k2_g & 0xFF) << 16;
                dynamic_bgcolor = Color.argb((int) S_Dynamic.bg_color & 0xFF, (int) S_Dynamic.bg_color >> 8 & 0xFF, (int) S_Dynamic.bg_color >> 16 & 0xFF, (int) S_Dynamic.bg_color >> 24 & 0xFF);

                colorSaturation_bg.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
                colorAlphaView_bg.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
            } else {
                int k2_r = colorSaturation.getcolor() >> 16 & 0xFF;
                int k2_g = colorSaturation.getcolor() >> 8 & 0xFF;
                int k2_b = colorSaturation.getcolor() & 0xFF;

                k2_r = k2_r + (255 - k2_r) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);
                k2_g = k2_g + (255 - k2_g) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);
                k2_b = k2_b + (255 - k2_b) * (UIUtils.getCWidth(255) - colorSaturation.getvalue()) / UIUtils.getCWidth(255);
                S_Dynamic.color = S_Dynamic.color & 0xFFL | (k2_b & 0xFF) << 24 | (k2_r & 0xFF) << 8 | (k2_g & 0xFF) << 16;
                dynamic_color = Color.argb((int) S_Dynamic.color & 0xFF, (int) S_Dynamic.color >> 8 & 0xFF, (int) S_Dynamic.color >> 16 & 0xFF, (int) S_Dynamic.color >> 24 & 0xFF);
                colorSaturation.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
                colorAlphaView.setColor(Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]));
            }

        }


        // Foreground swatch filled with the cache for the current effect. For effect 1 no fill
        // colour is set on the drawable.
        GradientDrawable bg_bsource = new GradientDrawable();
        if (light3E.getEffect() == 0x4L) {
            bg_bsource.setColor(color_2);
        }
        if (light3E.getEffect() == 0x3L) {
            bg_bsource.setColor(hotwheel_color);
        }
        if (light3E.getEffect() == 0x2L) {
            bg_bsource.setColor(dynamic_color);
        }
        // A corner radius of 4 scaled units on a 16-unit swatch gives a rounded square.
        bg_bsource.setCornerRadius(UIUtils.getCWidth(4));
        bg_bsource.setShape(GradientDrawable.RECTANGLE);
        color_show.setBackground(bg_bsource);


        // The background swatch is filled only for effects 2 and 3; for effect 4 the drawable gets
        // no fill, since effect 4 writes no background colour.
        GradientDrawable bgcolor_bsource = new GradientDrawable();
        if (light3E.getEffect() == 0x3L) {
            bgcolor_bsource.setColor(hotwheel_bgcolor);
        }
        if (light3E.getEffect() == 0x2L) {
            bgcolor_bsource.setColor(dynamic_bgcolor);
        }
        bgcolor_bsource.setCornerRadius(UIUtils.getCWidth(4));
        bgcolor_bsource.setShape(GradientDrawable.RECTANGLE);
        bgcolor_show.setBackground(bgcolor_bsource);


        // Outer ring: a 3-unit stroke in the current foreground cache with radius 48. The same
        // instance is set on both left_color and right_color below.
        GradientDrawable bg_drawable = new GradientDrawable();
        if (light3E.getEffect() == 0x4L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), color_2);
        }
        if (light3E.getEffect() == 0x3L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), hotwheel_color);
        }
        if (light3E.getEffect() == 0x2L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), dynamic_color);
        }
        bg_drawable.setCornerRadius(UIUtils.getCWidth(48));
        bg_drawable.setShape(GradientDrawable.RECTANGLE);

        // Inner ring: a stroke in the background cache with radius 32, shared by left_bgcolor and
        // right_bgcolor.
        GradientDrawable bgcolor_drawable = new GradientDrawable();
        if (light3E.getEffect() == 0x3L) {
            bgcolor_drawable.setStroke(UIUtils.getCWidth(3), hotwheel_bgcolor);
        }
        if (light3E.getEffect() == 0x2L) {
            bgcolor_drawable.setStroke(UIUtils.getCWidth(3), dynamic_bgcolor);
        }
        bgcolor_drawable.setCornerRadius(UIUtils.getCWidth(32));
        bgcolor_drawable.setShape(GradientDrawable.RECTANGLE);
        left_color.setBackground(bg_drawable);
        left_bgcolor.setBackground(bgcolor_drawable);
        right_color.setBackground(bg_drawable);
        right_bgcolor.setBackground(bgcolor_drawable);
    }
    /**
     * Maps a hue position from 0 to 255 onto the six edges of the RGB colour wheel, each 42.5
     * wide: green rises, red falls, blue rises, green falls, red rises, then blue falls. Inside
     * 0–255, one channel is 255 and one is 0. Ratio 0 gives (255, 0, 0), 85 gives (0, 255, 0) and
     * 170 gives (0, 0, 255). The int casts truncate.
     */
    private int[] GetColorFromRatio(double ratio) {
        int r = 0;
        int g = 0;
        int b = 0;
        int[] colorRGB = new int[3];
        // Red to yellow. Ratio 21.25 gives green = 255·21.25/42.5 = 127.5, which truncates to 127.
        if (ratio <= (255 / 6.0)) {
            r = 255;
            g = (int) (255.0 * ratio / (255.0 / 6));
            b = 0;

            colorRGB[0] = r;
            colorRGB[1] = g;
            colorRGB[2] = b;
            return colorRGB;
        }
        // Yellow to green. Red falls from 255 at 42.5 to 0 at 85.
        if (ratio <= (255 / 3.0)) {
            r = (int) (255.0 - 255.0 * (ratio - 255.0 / 6) / (255.0 / 6));
            g = 255;
            b = 0;

            colorRGB[0] = r;
            colorRGB[1] = g;
            colorRGB[2] = b;
            return colorRGB;
        }
        // Green to cyan. Blue rises from 0 at 85 to 255 at 127.5.
        if (ratio <= (255 / 2.0)) {

            r = 0;
            g = 255;
            b = (int) (255.0 * (ratio - 255.0 / 3) / (255.0 / 6));

            colorRGB[0] = r;
            colorRGB[1] = g;
            colorRGB[2] = b;
            return colorRGB;
        }
        // Cyan to blue. Green falls from 255 at 127.5 to 0 at 170.
        if (ratio <= (255 / 3.0 * 2)) {

            r = 0;
            g = (int) (255.0 - 255.0 * (ratio - 255.0 / 2) / (255.0 / 6));
            b = 255;
            colorRGB[0] = r;
            colorRGB[1] = g;
            colorRGB[2] = b;
            return colorRGB;
        }
        // Blue to magenta. Red rises from 0 at 170 to 255 at 212.5.
        if (ratio <= (255 / 6.0 * 5)) {

            r = (int) (255.0 * (ratio - 255.0 / 3 * 2) / (255.0 / 6));
            g = 0;
            b = 255;
            colorRGB[0] = r;
            colorRGB[1] = g;
            colorRGB[2] = b;
            return colorRGB;
        }
        // Magenta back to red. Blue falls from 255 at 212.5 to 0 at 255.
        if (ratio <= (255)) {

            r = 255;
            g = 0;
            b = (int) (255.0 - 255.0 * (ratio - 255.0 / 6 * 5) / (255.0 / 6));
            colorRGB[0] = r;
            colorRGB[1] = g;
            colorRGB[2] = b;
            return colorRGB;
        }
        // Reached only for a ratio above 255 or NaN, and returns black (0, 0, 0).
        return colorRGB;
    }
    /**
     * Sets the alpha byte of the current effect's stored colour from the brightness slider and
     * redraws the swatches and rings. The red, green and blue bytes are kept. Effect 1 writes
     * nothing but still rebuilds the drawables.
     */
    public void setAlpha(boolean isBG) {


        int ratio = 0;
        if (isBG) {
            // Integer scaling: value·255 / UIUtils.getCWidth(255). With W even, a value of W/2
            // gives 127, and only the low 8 bits of the ratio are stored.
            ratio = colorAlphaView_bg.getvalue() * 255 / UIUtils.getCWidth(255);
        } else {
            ratio = colorAlphaView.getvalue() * 255 / UIUtils.getCWidth(255);
        }
        if (light3E.getEffect() == 0x4L) {
            for (int i = 0; i < 24; i++) {
                // Each entry is rebuilt from entry 0's colour bytes plus the new alpha, so all 24
                // entries end up identical.
                S_Single.colors[i] = (S_Single.colors[0] >> 8 & 0xFFL) << 8 | (S_Single.colors[0] >> 16 & 0xFFL) << 16 | (S_Single.colors[0] >> 24 & 0xFFL) << 24 | (ratio & 0xFF);
            }
            // The cache follows the store so that the drawables below show the new alpha.
            color_2 = Color.argb((int) S_Single.colors[0] & 0xFF, (int) S_Single.colors[0] >> 8 & 0xFF, (int) S_Single.colors[0] >> 16 & 0xFF, (int) S_Single.colors[0] >> 24 & 0xFF);

        }
        if (light3E.getEffect() == 0x3L) {
            if (isBG) {
                // Keeps bits 8–31 (red, green, blue) and replaces only the low alpha byte with the
                // ratio.
                S_HotWheel.bg_color = (S_HotWheel.bg_color >> 8 & 0xFFL) << 8 | (S_HotWheel.bg_color >> 16 & 0xFFL) << 16 | (S_HotWheel.bg_color >> 24 & 0xFFL) << 24 | (ratio & 0xFF);
                hotwheel_bgcolor = Color.argb((int) S_HotWheel.bg_color & 0xFF, (int) S_HotWheel.bg_color >> 8 & 0xFF, (int) S_HotWheel.bg_color >> 16 & 0xFF, (int) S_HotWheel.bg_color >> 24 & 0xFF);
            } else {
                S_HotWheel.color = (S_HotWheel.color >> 8 & 0xFFL) << 8 | (S_HotWheel.color >> 16 & 0xFFL) << 16 | (S_HotWheel.color >> 24 & 0xFFL) << 24 | (ratio & 0xFF);
                hotwheel_color = Color.argb((int) S_HotWheel.color & 0xFF, (int) S_HotWheel.color >> 8 & 0xFF, (int) S_HotWheel.color >> 16 & 0xFF, (int) S_HotWheel.color >> 24 & 0xFF);
            }
        }
        if (light3E.getEffect() == 0x2L) {
            if (isBG) {
                // Same alpha-only replacement for S_Dynamic, on the background or foreground value
                // according to isBG.
                S_Dynamic.bg_color = (S_Dynamic.bg_color >> 8 & 0xFFL) << 8 | (S_Dynamic.bg_color >> 16 & 0xFFL) << 16 | (S_Dynamic.bg_color >> 24 & 0xFFL) << 24 | (ratio & 0xFF);
                dynamic_bgcolor = Color.argb((int) S_Dynamic.bg_color & 0xFF, (int) S_Dynamic.bg_color >> 8 & 0xFF, (int) S_Dynamic.bg_color >> 16 & 0xFF, (int) S_Dynamic.bg_color >> 24 & 0xFF);
            } else {
                S_Dynamic.color = (S_Dynamic.color >> 8 & 0xFFL) << 8 | (S_Dynamic.color >> 16 & 0xFFL) << 16 | (S_Dynamic.color >> 24 & 0xFFL) << 24 | (ratio & 0xFF);
                dynamic_color = Color.argb((int) S_Dynamic.color & 0xFF, (int) S_Dynamic.color >> 8 & 0xFF, (int) S_Dynamic.color >> 16 & 0xFF, (int) S_Dynamic.color >> 24 & 0xFF);
            }
        }


        // The swatch and ring rebuild below repeats the one in setRGBColor, now using the caches
        // after the alpha change.
        GradientDrawable bg_bsource = new GradientDrawable();
        if (light3E.getEffect() == 0x4L) {
            bg_bsource.setColor(color_2);
        }
        if (light3E.getEffect() == 0x3L) {
            bg_bsource.setColor(hotwheel_color);
        }
        if (light3E.getEffect() == 0x2L) {
            bg_bsource.setColor(dynamic_color);
        }
        bg_bsource.setCornerRadius(UIUtils.getCWidth(4));
        bg_bsource.setShape(GradientDrawable.RECTANGLE);
        color_show.setBackground(bg_bsource);


        GradientDrawable bgcolor_bsource = new GradientDrawable();
        if (light3E.getEffect() == 0x3L) {
            bgcolor_bsource.setColor(hotwheel_bgcolor);
        }
        if (light3E.getEffect() == 0x2L) {
            bgcolor_bsource.setColor(dynamic_bgcolor);
        }
        bgcolor_bsource.setCornerRadius(UIUtils.getCWidth(4));
        bgcolor_bsource.setShape(GradientDrawable.RECTANGLE);
        bgcolor_show.setBackground(bgcolor_bsource);


        GradientDrawable bg_drawable = new GradientDrawable();
        if (light3E.getEffect() == 0x4L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), color_2);
        }
        if (light3E.getEffect() == 0x3L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), hotwheel_color);
        }
        if (light3E.getEffect() == 0x2L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), dynamic_color);
        }
        bg_drawable.setCornerRadius(UIUtils.getCWidth(48));
        bg_drawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable bgcolor_drawable = new GradientDrawable();
        if (light3E.getEffect() == 0x3L) {
            bgcolor_drawable.setStroke(UIUtils.getCWidth(3), hotwheel_bgcolor);
        }
        if (light3E.getEffect() == 0x2L) {
            bgcolor_drawable.setStroke(UIUtils.getCWidth(3), dynamic_bgcolor);
        }
        bgcolor_drawable.setCornerRadius(UIUtils.getCWidth(32));
        bgcolor_drawable.setShape(GradientDrawable.RECTANGLE);
        left_color.setBackground(bg_drawable);
        left_bgcolor.setBackground(bgcolor_drawable);
        right_color.setBackground(bg_drawable);
        right_bgcolor.setBackground(bgcolor_drawable);
    }
    /**
     * Places the image and the four ring indicators, reads light3E for the current slot and sets
     * ring visibility by effect. Effect 1 shows no rings, effects 2 and 3 show all four, and
     * effect 4 shows only the outer foreground pair. Any other code leaves all four at their
     * default visibility.
     */
    public void initView() {
        // Image box of 250 by 170 scaled units, centred horizontally, then moved 156 left and 110
        // down.
        FrameLayout.LayoutParams c = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(250), UIUtils.getCWidth(170));
        c.gravity = Gravity.CENTER_HORIZONTAL;

        ImageView buttonImageview2 = new ImageView(view.getContext());
        buttonImageview2.setImageResource(R.mipmap.ultimate3e);
        buttonImageview2.setY(UIUtils.getCWidth(110));
        buttonImageview2.setX(-UIUtils.getCWidth(156));
        fragment_rgb.addView(buttonImageview2, c);

        //设置四块灯颜色的View
        light3E = S_Ultimate3EAdvance.getLight_3E(S_Ultimate3EAdvance.getCurslot());
        // Each ring's corner radius equals its box size (48 or 32), so the 3-unit stroke draws as
        // a rounded outline.
        GradientDrawable bg_drawable = new GradientDrawable();
        if (light3E.getEffect() == 0x4L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), color_2);
        }
        if (light3E.getEffect() == 0x3L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), hotwheel_color);
        }
        if (light3E.getEffect() == 0x2L) {
            bg_drawable.setStroke(UIUtils.getCWidth(3), dynamic_color);
        }
        bg_drawable.setCornerRadius(UIUtils.getCWidth(48));
        bg_drawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable bgcolor_drawable = new GradientDrawable();
        if (light3E.getEffect() == 0x3L) {
            bgcolor_drawable.setStroke(UIUtils.getCWidth(3), hotwheel_bgcolor);
        }
        if (light3E.getEffect() == 0x2L) {
            bgcolor_drawable.setStroke(UIUtils.getCWidth(3), dynamic_bgcolor);
        }
        bgcolor_drawable.setCornerRadius(UIUtils.getCWidth(32));
        bgcolor_drawable.setShape(GradientDrawable.RECTANGLE);

        // fright is the 48-unit box for outer rings and fleft the 32-unit box for inner rings.
        // Both are centred horizontally and then shifted with setX and setY.
        FrameLayout.LayoutParams fright = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(48), UIUtils.getCWidth(48));
        FrameLayout.LayoutParams fleft = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(32));
        fright.gravity = Gravity.CENTER_HORIZONTAL;
        fleft.gravity = Gravity.CENTER_HORIZONTAL;
        left_color = new FrameLayout(view.getContext());
        left_color.setY(UIUtils.getCWidth(133));
        left_color.setX(-UIUtils.getCWidth(224));
        left_color.setBackground(bg_drawable);

        fragment_rgb.addView(left_color, fright);

        // The inner ring is added after the outer one, at the same x and 8 units lower, so it
        // draws over the outer ring's centre.
        left_bgcolor = new FrameLayout(view.getContext());
        left_bgcolor.setY(UIUtils.getCWidth(141));
        left_bgcolor.setX(-UIUtils.getCWidth(224));
        left_bgcolor.setBackground(bgcolor_drawable);
        fragment_rgb.addView(left_bgcolor, fleft);
        right_color = new FrameLayout(view.getContext());
        right_color.setY(UIUtils.getCWidth(172));
        right_color.setX(-UIUtils.getCWidth(122));
        right_color.setBackground(bg_drawable);
        fragment_rgb.addView(right_color, fright);
        right_bgcolor = new FrameLayout(view.getContext());
        right_bgcolor.setY(UIUtils.getCWidth(179));
        right_bgcolor.setX(-UIUtils.getCWidth(122));
        right_bgcolor.setBackground(bgcolor_drawable);
        fragment_rgb.addView(right_bgcolor, fleft);

        // The rings start visible, so each branch sets all four explicitly.
        if (light3E.getEffect() == 0x1L) {
            left_color.setVisibility(View.INVISIBLE);
            left_bgcolor.setVisibility(View.INVISIBLE);
            right_color.setVisibility(View.INVISIBLE);
            right_bgcolor.setVisibility(View.INVISIBLE);
        }
        if (light3E.getEffect() == 0x2L) {
            left_color.setVisibility(View.VISIBLE);
            left_bgcolor.setVisibility(View.VISIBLE);
            right_color.setVisibility(View.VISIBLE);
            right_bgcolor.setVisibility(View.VISIBLE);
        }
        if (light3E.getEffect() == 0x3L) {
            left_color.setVisibility(View.VISIBLE);
            left_bgcolor.setVisibility(View.VISIBLE);
            right_color.setVisibility(View.VISIBLE);
            right_bgcolor.setVisibility(View.VISIBLE);
        }
        // Effect 4 has only a foreground colour, so only the outer rings stay visible.
        if (light3E.getEffect() == 0x4L) {
            left_color.setVisibility(View.VISIBLE);
            left_bgcolor.setVisibility(View.INVISIBLE);
            right_color.setVisibility(View.VISIBLE);
            right_bgcolor.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Builds the scrolling panel in order: chooser card, foreground card, background card and
     * speed card, stacked in one vertical LinearLayout inside a ScrollView. Cards are then shown
     * or collapsed according to light3E's effect, and RefreshColorProgress places the sliders. For
     * this reason light3E and the caches must already be set.
     */
    public void initControl() {
        GradientDrawable color_mainframe_drawable = new GradientDrawable();
        color_mainframe_drawable.setColor(getResources().getColor(R.color.deleteframe_bg));
        color_mainframe_drawable.setCornerRadius(UIUtils.getCWidth(8));
        color_mainframe_drawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable bg_mainframe_drawable = new GradientDrawable();
        bg_mainframe_drawable.setColor(getResources().getColor(R.color.deleteframe_bg));
        bg_mainframe_drawable.setCornerRadius(UIUtils.getCWidth(8));
        bg_mainframe_drawable.setShape(GradientDrawable.RECTANGLE);


        GradientDrawable speed_mainframe_drawable = new GradientDrawable();
        speed_mainframe_drawable.setColor(getResources().getColor(R.color.deleteframe_bg));
        speed_mainframe_drawable.setCornerRadius(UIUtils.getCWidth(8));
        speed_mainframe_drawable.setShape(GradientDrawable.RECTANGLE);



        // One wrap-content params object is reused for every card title.
        FrameLayout.LayoutParams parentlayoutParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams left_checkbox_name2 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        left_checkbox_name2.setMargins(UIUtils.getCWidth(12), 0, 0, 0);
        left_checkbox_name2.gravity = Gravity.CENTER_VERTICAL;

        FrameLayout.LayoutParams left_checkbox_layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
        left_checkbox_layoutParams.setMargins(UIUtils.getCWidth(8), UIUtils.getCWidth(3), 0, 0);

        FrameLayout.LayoutParams right_layoutParams_w_s = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(40));
        right_layoutParams_w_s.gravity = Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams right_layoutParams_s = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        right_layoutParams_s.gravity = Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams right_layoutParams_checkbox = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        right_layoutParams_checkbox.gravity = Gravity.RIGHT;
        FrameLayout.LayoutParams right_layoutParams_w_s_40 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(40), UIUtils.getCWidth(24));
        right_layoutParams_w_s_40.gravity = Gravity.RIGHT;
        FrameLayout.LayoutParams right_layoutParams_w_s_48 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(48), UIUtils.getCWidth(24));
        right_layoutParams_w_s_48.gravity = Gravity.RIGHT;

        GradientDrawable line_drawable = new GradientDrawable();
        line_drawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        line_drawable.setCornerRadius(UIUtils.getCWidth(20));
        line_drawable.setShape(GradientDrawable.RECTANGLE);

        choesenormal_drawable = new GradientDrawable();
        choesenormal_drawable.setColor(getResources().getColor(R.color.choese_normal));
        choesenormal_drawable.setCornerRadius(UIUtils.getCWidth(6));
        choesenormal_drawable.setShape(GradientDrawable.RECTANGLE);

        choeseselect_drawable = new GradientDrawable();
        choeseselect_drawable.setColor(getResources().getColor(R.color.xboxsetting_txt));
        choeseselect_drawable.setCornerRadius(UIUtils.getCWidth(6));
        choeseselect_drawable.setShape(GradientDrawable.RECTANGLE);

        // The scroller is 304 units wide. Its height is the screen height minus 64 and 72 scaled
        // units plus the status bar height. setdown reuses this same expression to scroll to the
        // bottom.
        FrameLayout.LayoutParams mainscroller_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
        mainscroller_params.gravity = Gravity.RIGHT;
        mainscroller = new ScrollView(view.getContext());
        mainscroller.setVerticalScrollBarEnabled(false);
        mainscroller.setScrollBarSize(0);
        mainscroller.setX(-UIUtils.getCWidth(52));
        mainscroller.setY(UIUtils.getCWidth(72));
        fragment_rgb.addView(mainscroller, mainscroller_params);

        // The content column is as wide as the scroller, and its height wraps the stacked cards.
        FrameLayout.LayoutParams scrolllayout_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), FrameLayout.LayoutParams.WRAP_CONTENT);
        scrolllayout = new LinearLayout(view.getContext());
        scrolllayout.setOrientation(LinearLayout.VERTICAL);
        mainscroller.addView(scrolllayout, scrolllayout_params);

        // The chooser card is 92 tall. Its title row is a 22-tall horizontal LinearLayout at y 11,
        // and the chooser frame (280 by 40) sits at y 46.
        FrameLayout.LayoutParams combuttonframes_checkbox_per_layoutParams_w_s = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(22));
        FrameLayout.LayoutParams combuttonframes_checkbox_layoutParams_w_s = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(92));
        FrameLayout cologchose_frame_parent = new FrameLayout(view.getContext());
        cologchose_frame_parent.setBackground(bg_mainframe_drawable);
        scrolllayout.addView(cologchose_frame_parent, combuttonframes_checkbox_layoutParams_w_s);

        LinearLayout lin_checkbox_per = new LinearLayout(view.getContext());
        lin_checkbox_per.setOrientation(LinearLayout.HORIZONTAL);
        lin_checkbox_per.setY(UIUtils.getCWidth(11));
        cologchose_frame_parent.addView(lin_checkbox_per, combuttonframes_checkbox_per_layoutParams_w_s);


        TextView title_name = new TextView(view.getContext());
        title_name.setText(StringUtil.getEffect());
        title_name.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        title_name.setTextSize(UIUtils.getCWidth(5));
        lin_checkbox_per.addView(title_name, left_checkbox_name2);

        colorchoese_frame = new FrameLayout(getContext());
        colorchoese_frame.setBackground(choesenormal_drawable);
        colorchoese_frame.setY(UIUtils.getCWidth(46));
        cologchose_frame_parent.addView(colorchoese_frame, right_layoutParams_w_s);
        // A touch on the frame does what setclick does while the frame is focused: it clears
        // focus, focuses and highlights the frame, then calls setchoese(2, effect code).
        colorchoese_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();

                focus_View = colorchoese_frame;

                colorchoese_frame.setBackground(choeseselect_drawable);
                colorchoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                colorchoese_ima.setImageResource(R.mipmap.choese_enter);
                // Fully qualified because the imported Const is
                // com.torlarel.advanceandroidv2.mode.Const, a different class. This Const's
                // settingMenuNewActivity receives the current effect code.
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(2, (int) light3E.getEffect());
            }
        });


        // The label depends on the effect code: 4 uses getFixed, 3 getFireRing, 2 getLighttracing
        // and 1 getClose. Any other code leaves the text empty.
        colorchoese_txt = new TextView(getContext());
        if (light3E.getEffect() == 4L) {
            colorchoese_txt.setText(StringUtil.getFixed());
        }
        if (light3E.getEffect() == 3L) {
            colorchoese_txt.setText(StringUtil.getFireRing());
        }
        if (light3E.getEffect() == 2L) {
            colorchoese_txt.setText(StringUtil.getLighttracing());
        }
        if (light3E.getEffect() == 1L) {
            colorchoese_txt.setText(StringUtil.getClose());
        }
        colorchoese_txt.setTextSize(UIUtils.getCWidth(5));
        colorchoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        colorchoese_txt.setX(UIUtils.getCWidth(16));
        colorchoese_frame.addView(colorchoese_txt, right_layoutParams_s);

        // Indicator icon pinned to the right of the frame. The focus code switches it between
        // choese_normal and choese_enter.
        colorchoese_ima = new ImageView(getContext());
        colorchoese_ima.setY(UIUtils.getCWidth(10));
        colorchoese_ima.setX(-UIUtils.getCWidth(12));
        colorchoese_ima.setImageResource(R.mipmap.choese_normal);
        colorchoese_frame.addView(colorchoese_ima, right_layoutParams_checkbox);


        // Foreground card, 296 tall with a 12 top margin. It has a title, dividers at y 48, 130
        // and 213, and slider rows at y 87 (hue), 170 (saturation) and 253 (brightness).
        FrameLayout.LayoutParams combuttonframes_layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(296));
        combuttonframes_layoutParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);

        color_frame = new FrameLayout(view.getContext());
        color_frame.setBackground(color_mainframe_drawable);
        scrolllayout.addView(color_frame, combuttonframes_layoutParams);

        TextView color_title = new TextView(view.getContext());
        color_title.setText(StringUtil.getForeColor());
        color_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        color_title.setTextSize(UIUtils.getCWidth(5));
        color_title.setX(UIUtils.getCWidth(12));
        color_title.setY(UIUtils.getCWidth(14));
        color_frame.addView(color_title, parentlayoutParams);

        FrameLayout.LayoutParams left_checkbox_layoutParams_w_s = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(278), UIUtils.getCWidth(1));
        left_checkbox_layoutParams_w_s.gravity = Gravity.CENTER_HORIZONTAL;
        View v = new View(getContext());
        v.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        v.setY(UIUtils.getCWidth(48));
        color_frame.addView(v, left_checkbox_layoutParams_w_s);

        TextView hue_title = new TextView(view.getContext());
        hue_title.setText(StringUtil.getHue());
        hue_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        hue_title.setTextSize(UIUtils.getCWidth(5));
        hue_title.setX(UIUtils.getCWidth(12));
        hue_title.setY(UIUtils.getCWidth(60));
        color_frame.addView(hue_title, parentlayoutParams);


        FrameLayout.LayoutParams combuttonframes_checkbox_layoutParams_w_h = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(30));

        // Each slider constructor gets false for the foreground set and true for the background
        // set built below.
        colorSelectView = new ColorSelectView(view.getContext(), false);
        colorSelectView.setY(UIUtils.getCWidth(87));
        colorSelectView.delegate = this;
        colorSelectView.delegatesend = this;
        color_frame.addView(colorSelectView, combuttonframes_checkbox_layoutParams_w_h);

        FrameLayout.LayoutParams right_layoutParams_16 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
        right_layoutParams_16.gravity = Gravity.RIGHT;
        // The 16-unit swatch color_show sits at the right of the hue row (y 63). setRGBColor,
        // setAlpha and RefreshColorProgress replace its background.
        color_show = new FrameLayout(view.getContext());
        color_show.setX(-UIUtils.getCWidth(24));
        color_show.setY(UIUtils.getCWidth(63));
        color_frame.addView(color_show, right_layoutParams_16);

        View s = new View(getContext());
        s.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        s.setY(UIUtils.getCWidth(130));
        color_frame.addView(s, left_checkbox_layoutParams_w_s);

        TextView saturation_title = new TextView(view.getContext());
        saturation_title.setText(StringUtil.getSaturation());
        saturation_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        saturation_title.setTextSize(UIUtils.getCWidth(5));
        saturation_title.setX(UIUtils.getCWidth(12));
        saturation_title.setY(UIUtils.getCWidth(143));
        color_frame.addView(saturation_title, parentlayoutParams);


        colorSaturation = new ColorSaturation(view.getContext(), false);
        colorSaturation.setY(UIUtils.getCWidth(170));
        colorSaturation.delegate = this;
        colorSaturation.delegatesend = this;
        color_frame.addView(colorSaturation, combuttonframes_checkbox_layoutParams_w_h);

        View s1 = new View(getContext());
        s1.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        s1.setY(UIUtils.getCWidth(213));
        color_frame.addView(s1, left_checkbox_layoutParams_w_s);

        TextView alpha_title = new TextView(view.getContext());
        alpha_title.setText(StringUtil.getBrightness());
        alpha_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        alpha_title.setTextSize(UIUtils.getCWidth(5));
        alpha_title.setX(UIUtils.getCWidth(12));
        alpha_title.setY(UIUtils.getCWidth(226));
        color_frame.addView(alpha_title, parentlayoutParams);


        colorAlphaView = new ColorAlphaView(view.getContext(), false);
        colorAlphaView.setY(UIUtils.getCWidth(253));
        colorAlphaView.delegate = this;
        colorAlphaView.delegatesend = this;
        color_frame.addView(colorAlphaView, combuttonframes_checkbox_layoutParams_w_h);


        // The background card mirrors the foreground card row by row. It starts with the same
        // params object, which the effect switch below replaces.
        bg_frame = new FrameLayout(view.getContext());
        bg_frame.setBackground(color_mainframe_drawable);
        scrolllayout.addView(bg_frame, combuttonframes_layoutParams);

        TextView bg_title = new TextView(view.getContext());
        bg_title.setText(StringUtil.getBackColor());
        bg_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        bg_title.setTextSize(UIUtils.getCWidth(5));
        bg_title.setX(UIUtils.getCWidth(12));
        bg_title.setY(UIUtils.getCWidth(14));
        bg_frame.addView(bg_title, parentlayoutParams);

        View s2 = new View(getContext());
        s2.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        s2.setY(UIUtils.getCWidth(48));
        bg_frame.addView(s2, left_checkbox_layoutParams_w_s);

        TextView hue_bg_title = new TextView(view.getContext());
        hue_bg_title.setText(StringUtil.getHue());
        hue_bg_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        hue_bg_title.setTextSize(UIUtils.getCWidth(5));
        hue_bg_title.setX(UIUtils.getCWidth(12));
        hue_bg_title.setY(UIUtils.getCWidth(60));
        bg_frame.addView(hue_bg_title, parentlayoutParams);

        colorSelectView_bg = new ColorSelectView(view.getContext(), true);
        colorSelectView_bg.setY(UIUtils.getCWidth(87));
        colorSelectView_bg.delegate = this;
        colorSelectView_bg.delegatesend = this;
        bg_frame.addView(colorSelectView_bg, combuttonframes_checkbox_layoutParams_w_h);

        // Background swatch in the same position as color_show. It shows the hot-wheel or dynamic
        // background cache.
        bgcolor_show = new FrameLayout(view.getContext());
        bgcolor_show.setX(-UIUtils.getCWidth(24));
        bgcolor_show.setY(UIUtils.getCWidth(63));
        bg_frame.addView(bgcolor_show, right_layoutParams_16);

        View s3 = new View(getContext());
        s3.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        s3.setY(UIUtils.getCWidth(130));
        bg_frame.addView(s3, left_checkbox_layoutParams_w_s);

        TextView saturation_bg_title = new TextView(view.getContext());
        saturation_bg_title.setText(StringUtil.getSaturation());
        saturation_bg_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        saturation_bg_title.setTextSize(UIUtils.getCWidth(5));
        saturation_bg_title.setX(UIUtils.getCWidth(12));
        saturation_bg_title.setY(UIUtils.getCWidth(143));
        bg_frame.addView(saturation_bg_title, parentlayoutParams);

        colorSaturation_bg = new ColorSaturation(view.getContext(), true);
        colorSaturation_bg.setY(UIUtils.getCWidth(170));
        colorSaturation_bg.delegate = this;
        colorSaturation_bg.delegatesend = this;
        bg_frame.addView(colorSaturation_bg, combuttonframes_checkbox_layoutParams_w_h);

        View s4 = new View(getContext());
        s4.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        s4.setY(UIUtils.getCWidth(213));
        bg_frame.addView(s4, left_checkbox_layoutParams_w_s);

        TextView alpha_bg_title = new TextView(view.getContext());
        alpha_bg_title.setText(StringUtil.getBrightness());
        alpha_bg_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        alpha_bg_title.setTextSize(UIUtils.getCWidth(5));
        alpha_bg_title.setX(UIUtils.getCWidth(12));
        alpha_bg_title.setY(UIUtils.getCWidth(226));
        bg_frame.addView(alpha_bg_title, parentlayoutParams);


        colorAlphaView_bg = new ColorAlphaView(view.getContext(), true);
        colorAlphaView_bg.setY(UIUtils.getCWidth(253));
        colorAlphaView_bg.delegate = this;
        colorAlphaView_bg.delegatesend = this;
        bg_frame.addView(colorAlphaView_bg, combuttonframes_checkbox_layoutParams_w_h);

        FrameLayout.LayoutParams combuttonframes_layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(296));
        combuttonframes_layoutParams2.setMargins(0, UIUtils.getCWidth(12), 0, 0);


        // The speed card has its own params object. The effect switch below resizes it to 82 for
        // effect 3 and to height 0 otherwise.
        speed_frame = new FrameLayout(view.getContext());
        speed_frame.setBackground(speed_mainframe_drawable);
        scrolllayout.addView(speed_frame, combuttonframes_layoutParams2);

        TextView speed_title = new TextView(view.getContext());
        speed_title.setText(StringUtil.getSpeed());
        speed_title.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        speed_title.setTextSize(UIUtils.getCWidth(5));
        speed_title.setX(UIUtils.getCWidth(12));
        speed_title.setY(UIUtils.getCWidth(12));
        speed_frame.addView(speed_title, parentlayoutParams);

        FrameLayout.LayoutParams main_layoutParams_s8 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(32));
        speedView = new SpeedView(view.getContext());
        speedView.setY(UIUtils.getCWidth(38));
        // The speed slider starts at S_HotWheel.speed. Only saveProgress and setback write the
        // level back to the store.
        speedView.setlevel(S_HotWheel.speed);
        speedView.delegatesend = this;
        speed_frame.addView(speedView, main_layoutParams_s8);

        // INVISIBLE alone would keep a card's space in the vertical list, so hidden background and
        // speed cards also get height-0 params to collapse. For effect 1 the foreground card is
        // hidden but keeps its height.
        if (light3E.getEffect() == 0x1L) {
            color_frame.setVisibility(View.INVISIBLE);
            bg_frame.setVisibility(View.INVISIBLE);
            // A single height-0 params object is set on both the background and speed cards.
            LinearLayout.LayoutParams bg_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(0));
            bg_frame.setLayoutParams(bg_linearLayoutParams);

            speed_frame.setVisibility(View.INVISIBLE);
            speed_frame.setLayoutParams(bg_linearLayoutParams);
        }
        if (light3E.getEffect() == 0x2L) {
            color_frame.setVisibility(View.VISIBLE);
            bg_frame.setVisibility(View.VISIBLE);
            // Effects 2 and 3 restore the background card to 296 tall with a 12 top margin. Effect
            // 2 still collapses the speed card.
            LinearLayout.LayoutParams bg_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(296));
            bg_linearLayoutParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
            bg_frame.setLayoutParams(bg_linearLayoutParams);

            LinearLayout.LayoutParams speed_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(0));
            speed_frame.setVisibility(View.INVISIBLE);
            speed_frame.setLayoutParams(speed_linearLayoutParams);
        }
        // Effect 3 is the only effect that shows the speed card.
        if (light3E.getEffect() == 0x3L) {
            color_frame.setVisibility(View.VISIBLE);
            bg_frame.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams bg_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(296));
            bg_linearLayoutParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
            bg_frame.setLayoutParams(bg_linearLayoutParams);

            LinearLayout.LayoutParams speed_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(82));
            speed_linearLayoutParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
            speed_frame.setVisibility(View.VISIBLE);
            speed_frame.setLayoutParams(speed_linearLayoutParams);
        }
        // Effect 4 shows only the foreground card and collapses the other two.
        if (light3E.getEffect() == 0x4L) {
            color_frame.setVisibility(View.VISIBLE);
            bg_frame.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams bg_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(0));

            bg_frame.setLayoutParams(bg_linearLayoutParams);
            speed_frame.setVisibility(View.INVISIBLE);
            speed_frame.setLayoutParams(bg_linearLayoutParams);

        }
        // Runs last, once all sliders exist, so it can place them from the caches.
        RefreshColorProgress();

    }
    /**
     * Places the sliders from the caches. The colour for the current effect is scaled so its
     * largest channel is 255. The hue slider is set from the scaled colour, the saturation slider
     * from the largest channel and the brightness slider from alpha. For example, (100, 50, 0) has
     * max 100, scales to (255, 127, 0), gives hue position 21, and sets saturation to 100·W/255.
     */
    public void RefreshColorProgress() {
        // Effect 1 or any unknown code leaves showcolor at 0, which takes the max-of-zero path and
        // puts every foreground slider at 0.
        int showcolor = 0;
        if (light3E.getEffect() == 2L) {
            showcolor = dynamic_color;
        }
        if (light3E.getEffect() == 3L) {
            showcolor = hotwheel_color;
        }
        if (light3E.getEffect() == 4L) {
            showcolor = color_2;
        }


        // The largest channel becomes both the saturation position and the divisor for normalising
        // each channel.
        int red = Color.red(showcolor);
        int green = Color.green(showcolor);
        int blue = Color.blue(showcolor);
        int maxrgb = red;
        if (maxrgb < green) {
            maxrgb = green;
        }
        if (maxrgb < blue) {
            maxrgb = blue;
        }
        int color_r = 0;
        int color_g = 0;
        int color_b = 0;
        // Skips the division for black, leaving the scaled colour (0, 0, 0).
        if (maxrgb != 0) {
            color_r = Color.red(showcolor) * 255 / maxrgb;
            color_g = Color.green(showcolor) * 255 / maxrgb;
            color_b = Color.blue(showcolor) * 255 / maxrgb;
        }


        // Hue position (0–255) is converted to slider units: position p gives p·W/255 in integer
        // maths, with W = UIUtils.getCWidth(255).
        colorSelectView.setvalue(GetColorFromRatio(color_r, color_g, color_b) * UIUtils.getCWidth(255) / 255);

        colorSaturation.setvalue(maxrgb * UIUtils.getCWidth(255) / 255);

        // Brightness slider position comes from the alpha byte: alpha 255 gives W and alpha 0
        // gives 0.
        colorAlphaView.setvalue(Color.alpha(showcolor) * UIUtils.getCWidth(255) / 255);

        // Color.rgb drops alpha, so both tracks receive an opaque version of the scaled colour.
        colorSaturation.setColor(Color.rgb(color_r, color_g, color_b));

        colorAlphaView.setColor(Color.rgb(color_r, color_g, color_b));

        GradientDrawable bg_bsource = new GradientDrawable();
        if (light3E.getEffect() == 0x4L) {
            bg_bsource.setColor(color_2);
        }
        if (light3E.getEffect() == 0x3L) {
            bg_bsource.setColor(hotwheel_color);
        }
        if (light3E.getEffect() == 0x2L) {
            bg_bsource.setColor(dynamic_color);
        }
        bg_bsource.setCornerRadius(UIUtils.getCWidth(4));
        bg_bsource.setShape(GradientDrawable.RECTANGLE);
        color_show.setBackground(bg_bsource);

        // A background colour exists only for effects 2 and 3. For effect 4 or 1 bgshowcolor stays
        // 0, and the background sliders go to 0.
        int bgshowcolor = 0;
        if (light3E.getEffect() == 2L) {
            bgshowcolor = dynamic_bgcolor;
        }
        if (light3E.getEffect() == 3L) {
            bgshowcolor = hotwheel_bgcolor;
        }

        int bg_red = Color.red(bgshowcolor);
        int bg_green = Color.green(bgshowcolor);
        int bg_blue = Color.blue(bgshowcolor);
        int bg_maxrgb = bg_red;
        if (bg_maxrgb < bg_green) {
            bg_maxrgb = bg_green;
        }
        if (bg_maxrgb < bg_blue) {
            bg_maxrgb = bg_blue;
        }
        int bg_color_r = 0;
        int bg_color_g = 0;
        int bg_color_b = 0;
        if (bg_maxrgb != 0) {
            bg_color_r = Color.red(bgshowcolor) * 255 / bg_maxrgb;
            bg_color_g = Color.green(bgshowcolor) * 255 / bg_maxrgb;
            bg_color_b = Color.blue(bgshowcolor) * 255 / bg_maxrgb;
        }

        // Same conversion as for the foreground hue, applied to the background sliders.
        colorSelectView_bg.setvalue(GetColorFromRatio(bg_color_r, bg_color_g, bg_color_b) * UIUtils.getCWidth(255) / 255);

        colorSaturation_bg.setvalue(bg_maxrgb * UIUtils.getCWidth(255) / 255);

        colorAlphaView_bg.setvalue(Color.alpha(bgshowcolor) * UIUtils.getCWidth(255) / 255);

        colorSaturation_bg.setColor(Color.rgb(bg_color_r, bg_color_g, bg_color_b));

        colorAlphaView_bg.setColor(Color.rgb(bg_color_r, bg_color_g, bg_color_b));

        GradientDrawable bgcolor_bsource = new GradientDrawable();
        if (light3E.getEffect() == 0x3L) {
            bgcolor_bsource.setColor(hotwheel_bgcolor);
        }
        if (light3E.getEffect() == 0x2L) {
            bgcolor_bsource.setColor(dynamic_bgcolor);
        }
        bgcolor_bsource.setCornerRadius(UIUtils.getCWidth(4));
        bgcolor_bsource.setShape(GradientDrawable.RECTANGLE);
        bgcolor_show.setBackground(bgcolor_bsource);

    }
    /**
     * Switches the effect. It updates the slot record and S_RGB.effect so the two agree, sends the
     * mode through HIDChannel.writeCurrentColor, and then RefreshColor redoes visibility, sizes,
     * label and sliders. The caches are not reloaded here and keep their last decoded values.
     */
    public void setEffect(int mode) {
        light3E.setEffect(mode);
        S_RGB.effect = mode;
        // This send is not gated by PIDVID.is3E(), unlike saveProgress.
        HIDChannel.writeCurrentColor(mode);
        RefreshColor();
    }
    /**
     * Reloads all five caches from the stores, then rebuilds the ring drawables, re-places the
     * sliders and resets the speed level from S_HotWheel.speed. Ring and card visibility and card
     * sizes are left unchanged; RefreshColor handles those.
     */
    public void RefreshView() {
        // Same byte-to-ARGB decoding as in onCreateView.
        color_2 = Color.argb((int) S_Single.colors[0] & 0xFF, (int) S_Single.colors[0] >> 8 & 0xFF, (int) S_Single.colors[0] >> 16 & 0xFF, (int) S_Single.colors[0] >> 24 & 0xFF);
        hotwheel_color = Color.argb((int) S_HotWheel.color & 0xFF, (int) S_HotWheel.color >> 8 & 0xFF, (int) S_HotWheel.color >> 16 & 0xFF, (int) S_HotWheel.color >> 24 & 0xFF);
        hotwheel_bgcolor = Color.argb((int) S_HotWheel.bg_color & 0xFF, (int) S_HotWheel.bg_color >> 8 & 0xFF, (int) S_HotWheel.bg_color >> 16 & 0xFF, (int) S_HotWheel.bg_color >> 24 & 0xFF);
        dynamic_color = Color.argb((int) S_Dynamic.color & 0xFF, (int) S_Dynamic.color >> 8 & 0xFF, (int) S_Dynamic.color >> 16 & 0xFF, (int) S_Dynamic.color >> 24 & 0xFF);
        dynamic_bgcolor = Color.argb((int) S_Dynamic.bg_color & 0xFF, (int) S_Dynamic.bg_color >> 8 & 0xFF, (int) S_Dynamic.bg_color >> 16 & 0xFF, (int) S_Dynamic.bg_color >> 24 & 0xFF);


        GradientDrawable bgdrawable = new GradientDrawable();
        if (light3E.getEffect() == 0x4L) {
            bgdrawable.setStroke(UIUtils.getCWidth(3), color_2);
        }
        if (light3E.getEffect() == 0x3L) {
            bgdrawable.setStroke(UIUtils.getCWidth(3), hotwheel_color);
        }
        if (light3E.getEffect() == 0x2L) {
            bgdrawable.setStroke(UIUtils.getCWidth(3), dynamic_color);
        }
        bgdrawable.setCornerRadius(UIUtils.getCWidth(48));
        bgdrawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable bgcolordrawable = new GradientDrawable();
        if (light3E.getEffect() == 0x3L) {
            bgcolordrawable.setStroke(UIUtils.getCWidth(3), hotwheel_bgcolor);
        }
        if (light3E.getEffect() == 0x2L) {
            bgcolordrawable.setStroke(UIUtils.getCWidth(3), dynamic_bgcolor);
        }
        bgcolordrawable.setCornerRadius(UIUtils.getCWidth(32));
        bgcolordrawable.setShape(GradientDrawable.RECTANGLE);
        left_color.setBackground(bgdrawable);
        left_bgcolor.setBackground(bgcolordrawable);
        right_color.setBackground(bgdrawable);
        right_bgcolor.setBackground(bgcolordrawable);
        // Called after the caches are reloaded, so the sliders reflect the stores rather than
        // earlier values.
        RefreshColorProgress();
        speedView.setlevel(S_HotWheel.speed);
    }
    /**
     * Rebuilds the rings from the existing caches and reapplies ring and card visibility and card
     * heights for the effect, using the same rules as initView and initControl. It then updates
     * the chooser label and re-places the sliders. After setEffect this is the only step that
     * brings the panel in line with the new code.
     */
    public void RefreshColor() {
        GradientDrawable bgdrawable = new GradientDrawable();
        if (light3E.getEffect() == 0x4L) {
            bgdrawable.setStroke(UIUtils.getCWidth(3), color_2);
        }
        if (light3E.getEffect() == 0x3L) {
            bgdrawable.setStroke(UIUtils.getCWidth(3), hotwheel_color);
        }
        if (light3E.getEffect() == 0x2L) {
            bgdrawable.setStroke(UIUtils.getCWidth(3), dynamic_color);
        }
        bgdrawable.setCornerRadius(UIUtils.getCWidth(48));
        bgdrawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable bgcolordrawable = new GradientDrawable();
        if (light3E.getEffect() == 0x3L) {
            bgcolordrawable.setStroke(UIUtils.getCWidth(3), hotwheel_bgcolor);
        }
        if (light3E.getEffect() == 0x2L) {
            bgcolordrawable.setStroke(UIUtils.getCWidth(3), dynamic_bgcolor);
        }
        bgcolordrawable.setCornerRadius(UIUtils.getCWidth(32));
        bgcolordrawable.setShape(GradientDrawable.RECTANGLE);

        left_color.setBackground(bgdrawable);
        left_bgcolor.setBackground(bgcolordrawable);
        right_color.setBackground(bgdrawable);
        right_bgcolor.setBackground(bgcolordrawable);

        // Effect 1 hides the rings and all three cards, and collapses the background and speed
        // cards.
        if (light3E.getEffect() == 0x1L) {
            left_color.setVisibility(View.INVISIBLE);
            left_bgcolor.setVisibility(View.INVISIBLE);
            right_color.setVisibility(View.INVISIBLE);
            right_bgcolor.setVisibility(View.INVISIBLE);

            color_frame.setVisibility(View.INVISIBLE);
            bg_frame.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams bg_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(0));

            bg_frame.setLayoutParams(bg_linearLayoutParams);
            speed_frame.setVisibility(View.INVISIBLE);

            speed_frame.setLayoutParams(bg_linearLayoutParams);

        }
        if (light3E.getEffect() == 0x2L) {
            left_color.setVisibility(View.VISIBLE);
            left_bgcolor.setVisibility(View.VISIBLE);
            right_color.setVisibility(View.VISIBLE);
            right_bgcolor.setVisibility(View.VISIBLE);

            color_frame.setVisibility(View.VISIBLE);
            bg_frame.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bg_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(296));
            bg_linearLayoutParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
            bg_frame.setLayoutParams(bg_linearLayoutParams);

            LinearLayout.LayoutParams speed_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(0));
            speed_frame.setVisibility(View.INVISIBLE);
            speed_frame.setLayoutParams(speed_linearLayoutParams);
        }
        if (light3E.getEffect() == 0x3L) {
            left_color.setVisibility(View.VISIBLE);
            left_bgcolor.setVisibility(View.VISIBLE);
            right_color.setVisibility(View.VISIBLE);
            right_bgcolor.setVisibility(View.VISIBLE);

            color_frame.setVisibility(View.VISIBLE);
            bg_frame.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams bg_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(296));
            bg_linearLayoutParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
            bg_frame.setLayoutParams(bg_linearLayoutParams);

            LinearLayout.LayoutParams speed_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(82));
            speed_linearLayoutParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
            speed_frame.setVisibility(View.VISIBLE);
            speed_frame.setLayoutParams(speed_linearLayoutParams);
        }
        if (light3E.getEffect() == 0x4L) {
            left_color.setVisibility(View.VISIBLE);
            left_bgcolor.setVisibility(View.INVISIBLE);
            right_color.setVisibility(View.VISIBLE);
            right_bgcolor.setVisibility(View.INVISIBLE);

            color_frame.setVisibility(View.VISIBLE);
            bg_frame.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams bg_linearLayoutParams = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(0));

            bg_frame.setLayoutParams(bg_linearLayoutParams);
            speed_frame.setVisibility(View.INVISIBLE);

            speed_frame.setLayoutParams(bg_linearLayoutParams);

        }
        // Label rules match initControl. For an unknown code the previous text stays, since no
        // branch sets it.
        if (light3E.getEffect() == 0x4L) {
            colorchoese_txt.setText(StringUtil.getFixed());
        }
        if (light3E.getEffect() == 0x3L) {
            colorchoese_txt.setText(StringUtil.getFireRing());
        }
        if (light3E.getEffect() == 0x2L) {
            colorchoese_txt.setText(StringUtil.getLighttracing());
        }
        if (light3E.getEffect() == 0x1L) {
            colorchoese_txt.setText(StringUtil.getClose());
        }

        RefreshColorProgress();
    }
    /**
     * Runs only when PIDVID.is3E() is true. It copies the speed level into S_HotWheel.speed, calls
     * Ultimate3EAdvanceUI.PrepareWrite for the current slot, sets Const.m_isshow to 1 and sends
     * the slot's lighting with HIDChannel.write3ELight. When the check is false, nothing is stored
     * or sent.
     */
    @Override
    public void saveProgress() {
        if (PIDVID.is3E()) {
            // setleft and setright keep levels changed there within 0–10, so the byte narrowing
            // loses nothing for those values.
            S_HotWheel.speed = (byte) speedView.getlevel();
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ELight(S_Ultimate3EAdvance.getCurslot());
        }

    }
    /**
     * Returns true when any of the seven sliders is in its clicked (edit) state, checking the
     * foreground sliders first.
     */
    public boolean getclick() {
        if (colorSelectView.getclick()) {
            return true;
        }
        if (colorSaturation.getclick()) {
            return true;
        }
        if (colorAlphaView.getclick()) {
            return true;
        }
        if (colorSelectView_bg.getclick()) {
            return true;
        }
        if (colorSaturation_bg.getclick()) {
            return true;
        }
        if (colorAlphaView_bg.getclick()) {
            return true;
        }
        if (speedView.getclick()) {
            return true;
        }

        return false;
    }
    /**
     * Handles a confirm press on the focused control. On the chooser frame it redraws the selected
     * style and calls setchoese(2, effect code). On a slider it enters edit mode with
     * setleftclick(true). If focus_View matches none of these, nothing happens.
     */
    public void setclick() {
        if (focus_View == colorchoese_frame) {
            colorchoese_frame.setBackground(choeseselect_drawable);
            colorchoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
            colorchoese_ima.setImageResource(R.mipmap.choese_enter);
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(2, (int) light3E.getEffect());
        } else if (focus_View == colorSelectView) {
            colorSelectView.setleftclick(true);
        } else if (focus_View == colorSaturation) {
            colorSaturation.setleftclick(true);
        } else if (focus_View == colorAlphaView) {
            colorAlphaView.setleftclick(true);
        } else if (focus_View == colorSelectView_bg) {
            colorSelectView_bg.setleftclick(true);
        } else if (focus_View == colorSaturation_bg) {
            colorSaturation_bg.setleftclick(true);
        } else if (focus_View == colorAlphaView_bg) {
            colorAlphaView_bg.setleftclick(true);
        } else if (focus_View == speedView) {
            speedView.setleftclick(true);
        }
    }
    /**
     * Moves focus one step up: speed, background brightness, background saturation, background
     * hue, foreground brightness, foreground saturation, foreground hue, chooser frame. A slider
     * in edit mode blocks the move. Up from the chooser frame does nothing. Each step scrolls to a
     * fixed offset before changing focus.
     */
    public void setup() {
        if (focus_View == colorSelectView) {
            if (!colorSelectView.getclick()) {
                // Scrolls back to the top so the chooser card is in view.
                mainscroller.scrollTo(0, 0);
                clearFocus();
                focus_View = colorchoese_frame;

                colorchoese_frame.setBackground(choeseselect_drawable);
                colorchoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                colorchoese_ima.setImageResource(R.mipmap.choese_enter);
            }
        } else if (focus_View == colorSaturation) {
            if (!colorSaturation.getclick()) {
                // The offsets are in scaled units and match those setdown uses for the same target
                // rows.
                mainscroller.scrollTo(0, UIUtils.getCWidth(110));
                clearFocus();
                focus_View = colorSelectView;

                colorSelectView.setfocus(1);
            }
        } else if (focus_View == colorAlphaView) {
            if (!colorAlphaView.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(110));
                clearFocus();
                focus_View = colorSaturation;

                colorSaturation.setfocus(1);
            }
        } else if (focus_View == colorSelectView_bg) {
            if (!colorSelectView_bg.getclick()) {
                // Going up from background hue lands on foreground brightness, so the scroll goes
                // to that row's offset (170).
                mainscroller.scrollTo(0, UIUtils.getCWidth(170));
                clearFocus();
                focus_View = colorAlphaView;

                colorAlphaView.setfocus(1);
            }
        } else if (focus_View == colorSaturation_bg) {
            if (!colorSaturation_bg.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(418));
                clearFocus();
                focus_View = colorSelectView_bg;

                colorSelectView_bg.setfocus(1);
            }
        } else if (focus_View == colorAlphaView_bg) {
            if (!colorAlphaView_bg.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(418));
                clearFocus();
                focus_View = colorSaturation_bg;

                colorSaturation_bg.setfocus(1);
            }
        } else if (focus_View == speedView) {
            if (!speedView.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(466));
                clearFocus();
                focus_View = colorAlphaView_bg;

                colorAlphaView_bg.setfocus(1);
            }
        }
    }
    /**
     * Moves focus one step down, the reverse of setup, but only onto controls the effect shows.
     * Foreground saturation and brightness need an effect other than 1, the background sliders
     * need 2 or 3, and speed needs 3. Down from the chooser frame reaches the hue slider for any
     * effect, including 1.
     */
    public void setdown() {
        if (focus_View == colorchoese_frame) {
            // Scroll offsets in scaled units: 110 for the foreground hue and saturation rows, 170
            // for foreground brightness, 418 for background hue and saturation, 466 for background
            // brightness.
            mainscroller.scrollTo(0, UIUtils.getCWidth(110));
            clearFocus();
            focus_View = colorSelectView;

            colorSelectView.setfocus(1);
        } else if (focus_View == colorSelectView && light3E.getEffect() != 0x1) {
            if (!colorSelectView.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(110));
                clearFocus();
                focus_View = colorSaturation;

                colorSaturation.setfocus(1);
            }
        } else if (focus_View == colorSaturation && light3E.getEffect() != 0x1) {
            if (!colorSaturation.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(170));
                clearFocus();
                focus_View = colorAlphaView;

                colorAlphaView.setfocus(1);
            }
        } else if (focus_View == colorAlphaView && (light3E.getEffect() == 0x2 || light3E.getEffect() == 0x3)) {
            if (!colorAlphaView.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(418));
                clearFocus();
                focus_View = colorSelectView_bg;

                colorSelectView_bg.setfocus(1);
            }
        } else if (focus_View == colorSelectView_bg && (light3E.getEffect() == 0x2 || light3E.getEffect() == 0x3)) {
            if (!colorSelectView_bg.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(418));
                clearFocus();
                focus_View = colorSaturation_bg;

                colorSaturation_bg.setfocus(1);
            }
        } else if (focus_View == colorSaturation_bg && (light3E.getEffect() == 0x2 || light3E.getEffect() == 0x3)) {
            if (!colorSaturation_bg.getclick()) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(466));
                clearFocus();
                focus_View = colorAlphaView_bg;

                colorAlphaView_bg.setfocus(1);
            }
        } else if (focus_View == colorAlphaView_bg && light3E.getEffect() == 0x3) {
            if (!colorAlphaView_bg.getclick()) {
                // Scrolls to the bottom: content height minus the scroller's own height, using the
                // same expression as its layout params. For example, content 900 and viewport 600
                // give an offset of 300.
                mainscroller.scrollTo(0, scrolllayout.getHeight() - (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
                clearFocus();
                focus_View = speedView;

                speedView.setfocus(1);
            }
        }
    }
    /**
     * When the focused slider is in edit mode, moves its thumb one scaled unit left through
     * setima. The speed slider instead drops one level, with a floor of 0. This method sends
     * nothing to the device itself.
     */
    public void setleft() {

        if (focus_View == colorSelectView && colorSelectView.getclick()) {
            colorSelectView.setima(-UIUtils.getCWidth(1));
        }
        if (focus_View == colorSaturation && colorSaturation.getclick()) {
            colorSaturation.setima(-UIUtils.getCWidth(1));
        }
        if (focus_View == colorAlphaView && colorAlphaView.getclick()) {
            colorAlphaView.setima(-UIUtils.getCWidth(1));
        }
        if (focus_View == colorSelectView_bg && colorSelectView_bg.getclick()) {
            colorSelectView_bg.setima(-UIUtils.getCWidth(1));
        }
        if (focus_View == colorSaturation_bg && colorSaturation_bg.getclick()) {
            colorSaturation_bg.setima(-UIUtils.getCWidth(1));
        }
        if (focus_View == colorAlphaView_bg && colorAlphaView_bg.getclick()) {
            colorAlphaView_bg.setima(-UIUtils.getCWidth(1));
        }
        if (focus_View == speedView && speedView.getclick()) {
            // Clamp so repeated presses hold at level 0.
            int level = speedView.getlevel() - 1;
            if (level < 0) {
                level = 0;
            }
            speedView.setlevel(level);
        }
    }
    /**
     * Mirror of setleft: moves one scaled unit right, or raises speed one level with a cap of 10.
     */
    public void setright() {

        if (focus_View == colorSelectView && colorSelectView.getclick()) {
            colorSelectView.setima(UIUtils.getCWidth(1));
        }
        if (focus_View == colorSaturation && colorSaturation.getclick()) {
            colorSaturation.setima(UIUtils.getCWidth(1));
        }
        if (focus_View == colorAlphaView && colorAlphaView.getclick()) {
            colorAlphaView.setima(UIUtils.getCWidth(1));
        }
        if (focus_View == colorSelectView_bg && colorSelectView_bg.getclick()) {
            colorSelectView_bg.setima(UIUtils.getCWidth(1));
        }
        if (focus_View == colorSaturation_bg && colorSaturation_bg.getclick()) {
            colorSaturation_bg.setima(UIUtils.getCWidth(1));
        }
        if (focus_View == colorAlphaView_bg && colorAlphaView_bg.getclick()) {
            colorAlphaView_bg.setima(UIUtils.getCWidth(1));
        }
        if (focus_View == speedView && speedView.getclick()) {
            // Clamp so repeated presses hold at level 10.
            int level = speedView.getlevel() + 1;
            if (level > 10) {
                level = 10;
            }
            speedView.setlevel(level);
        }
    }
    /**
     * Leaves edit mode on the focused slider, then runs the same save as saveProgress. Backing out
     * therefore stores the speed level and writes the slot even when no slider was in edit mode.
     */
    public void setback() {
        if (focus_View == colorSelectView && colorSelectView.getclick()) {
            colorSelectView.setleftclick(false);
        }
        if (focus_View == colorSaturation && colorSaturation.getclick()) {
            colorSaturation.setleftclick(false);
        }
        if (focus_View == colorAlphaView && colorAlphaView.getclick()) {
            colorAlphaView.setleftclick(false);
        }
        if (focus_View == colorSelectView_bg && colorSelectView_bg.getclick()) {
            colorSelectView_bg.setleftclick(false);
        }
        if (focus_View == colorSaturation_bg && colorSaturation_bg.getclick()) {
            colorSaturation_bg.setleftclick(false);
        }
        if (focus_View == colorAlphaView_bg && colorAlphaView_bg.getclick()) {
            colorAlphaView_bg.setleftclick(false);
        }
        if (focus_View == speedView && speedView.getclick()) {
            speedView.setleftclick(false);
        }
        // This repeats saveProgress's body, with the same PIDVID.is3E() check.
        if (PIDVID.is3E()) {
            S_HotWheel.speed = (byte) speedView.getlevel();
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ELight(S_Ultimate3EAdvance.getCurslot());
        }
    }
    // Inverse of GetColorFromRatio(double): maps a normalized RGB color back to its hue position (0-255)
    private int GetColorFromRatio(int r, int g, int b) {
        // Recognises only colours with one channel exactly 255 and another exactly 0. Any other
        // input, such as (255, 127, 30) or black, returns 0, the red end. The offsets match the
        // forward map at 42.5 per edge, so (0, 255, 0) gives 85 and (0, 0, 255) gives 170.
        int ratio = 0;
        if (r == 255) {
            if (b == 0) {
                // The (int) cast truncates, so green 127 gives 21 rather than 21.2.
                ratio = (int) (255 / 6.0 * g / 255.0);
            } else if (g == 0) {
                ratio = (int) ((255.0 - b) * 42.5 / 255.0 + 212.5);
            }
        }
        // Later branches can overwrite earlier ones. For a boundary colour such as (255, 255, 0),
        // both matching branches give 42, so the result does not change.
        if (g == 255) {
            if (r == 0) {
                ratio = (int) (b * 42.5 / 255.0) + 85;
            } else if (b == 0) {
                ratio = (int) ((255.0 - r) * 42.5 / 255.0 + 42.5);
            }
        }
        if (b == 255) {
            if (r == 0) {
                ratio = (int) ((255.0 - g) * 42.5 / 255.0 + 127.5);
            } else if (g == 0) {
                ratio = (int) (r * 42.5 / 255.0) + 170;
            }
        }


        return ratio;
    }
    /**
     * Empty override: this fragment takes no action when moveUpdateBlock is called.
     */
    @Override
    public void moveUpdateBlock() {

    }
}
