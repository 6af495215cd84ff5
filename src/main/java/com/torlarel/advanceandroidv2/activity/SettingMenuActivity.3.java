package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;

public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {


    LinearLayout front_layout;
    TextView front_text;

    LinearLayout back_layout;
    TextView back_text;
    LinearLayout top_layout;
    TextView top_text;

    LinearLayout sticks_layout;
    TextView sticks_text;

    LinearLayout trigger_layout;
    TextView trigger_text;

    LinearLayout vibration_layout;
    TextView vibration_text;

    LinearLayout rgb_layout;
    TextView rgb_text;

    LinearLayout motion_layout;
    TextView motion_text;


    FrameLayout frame_back;
    FrameLayout frame_select;

    FrameLayout frame_menu;
    FrameLayout frame_setting;


    /**
     * Starts on the front mapping item, and resetview() highlights whichever value this holds.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;


    /**
     * Both drawables are single instances shared by all eight menu items, so changing either one
     * restyles every item that uses it.
     */
    GradientDrawable normal_drawable = new GradientDrawable();
    ShapeDrawable select_drawable = new ShapeDrawable(new RectShape());

    /**
     * Each constant pairs with one layout and label field of the same name.
     */
    public enum SettingMenuFrame {
        Mapping_Front,
        Mapping_Back,
        Mapping_Top,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion,
    }


    /**
     * Redraws the menu selection from Frame_now, so call it after changing Frame_now. It also
     * resizes each item to its label width.
     */
    public void resetview()
    {

        front_layout.setBackground(select_drawable);
        front_text.setAlpha(1);

        back_layout.setBackground(select_drawable);
        back_text.setAlpha(1);

        top_layout.setBackground(select_drawable);
        top_text.setAlpha(1);

        sticks_layout.setBackground(select_drawable);
        sticks_text.setAlpha(1);

        trigger_layout.setBackground(select_drawable);
        trigger_text.setAlpha(1);

        vibration_layout.setBackground(select_drawable);
        vibration_text.setAlpha(1);

        rgb_layout.setBackground(select_drawable);
        rgb_text.setAlpha(1);

        motion_layout.setBackground(select_drawable);
        motion_text.setAlpha(1);


        // Reset every menu item to the unselected look
        front_layout.setBackground(normal_drawable);
        back_layout.setBackground(normal_drawable);
        top_layout.setBackground(normal_drawable);

        sticks_layout.setBackground(normal_drawable);
        trigger_layout.setBackground(normal_drawable);
        vibration_layout.setBackground(normal_drawable);
        rgb_layout.setBackground(normal_drawable);
        motion_layout.setBackground(normal_drawable);

        // Unselected labels are dimmed to 60% opacity, and the selected label goes back to full
        // opacity below.
        front_text.setAlpha(0.6f);
        back_text.setAlpha(0.6f);
        top_text.setAlpha(0.6f);

        sticks_text.setAlpha(0.6f);
        trigger_text.setAlpha(0.6f);
        vibration_text.setAlpha(0.6f);
        rgb_text.setAlpha(0.6f);
        motion_text.setAlpha(0.6f);


        // Highlight the currently selected menu item
        if (Frame_now == SettingMenuFrame.Mapping_Front)
        {
            front_layout.setBackground(select_drawable);
            front_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Mapping_Back)
        {
            back_layout.setBackground(select_drawable);
            back_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Mapping_Top)
        {
            top_layout.setBackground(select_drawable);
            top_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Sticks)
        {
            sticks_layout.setBackground(select_drawable);
            sticks_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Trigger)
        {
            trigger_layout.setBackground(select_drawable);
            trigger_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Vibration)
        {
            vibration_layout.setBackground(select_drawable);
            vibration_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.RGB)
        {
            rgb_layout.setBackground(select_drawable);
            rgb_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Motion)
        {
            motion_layout.setBackground(select_drawable);
            motion_text.setAlpha(1);
        }


        LinearLayout.LayoutParams single = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        single.leftMargin = UIUtils.getCWidth(6);


        // Widths come from each label's current measured width, so this only fits after a layout
        // pass; before that getWidth() returns 0 and each item is just getCWidth(28) wide. A label
        // 120 px wide gives an item of 120 plus getCWidth(28).
        LinearLayout.LayoutParams front_paraview = new LinearLayout.LayoutParams(front_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        front_paraview.leftMargin = UIUtils.getCWidth(6);
        front_layout.setLayoutParams(front_paraview);

        LinearLayout.LayoutParams back_paraview = new LinearLayout.LayoutParams(back_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        back_paraview.leftMargin = UIUtils.getCWidth(6);
        back_layout.setLayoutParams(back_paraview);

        LinearLayout.LayoutParams top_paraview = new LinearLayout.LayoutParams(top_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        top_paraview.leftMargin = UIUtils.getCWidth(6);
        top_layout.setLayoutParams(top_paraview);

        LinearLayout.LayoutParams sticks_paraview = new LinearLayout.LayoutParams(sticks_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        sticks_paraview.leftMargin = UIUtils.getCWidth(6);
        sticks_layout.setLayoutParams(sticks_paraview);

        LinearLayout.LayoutParams trigger_paraview = new LinearLayout.LayoutParams(trigger_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        trigger_paraview.leftMargin = UIUtils.getCWidth(6);
        trigger_layout.setLayoutParams(trigger_paraview);

        LinearLayout.LayoutParams vibration_paraview = new LinearLayout.LayoutParams(vibration_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        vibration_paraview.leftMargin = UIUtils.getCWidth(6);
        vibration_layout.setLayoutParams(vibration_paraview);

        LinearLayout.LayoutParams rgb_paraview = new LinearLayout.LayoutParams(rgb_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        rgb_paraview.leftMargin = UIUtils.getCWidth(6);
        rgb_layout.setLayoutParams(rgb_paraview);


        LinearLayout.LayoutParams motion_paraview = new LinearLayout.LayoutParams(motion_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        motion_paraview.leftMargin = UIUtils.getCWidth(6);
        motion_layout.setLayoutParams(motion_paraview);


        // Rounded background shared by the menu frames
        ShapeDrawable bdrawable = new ShapeDrawable(new RectShape());
        // RoundRectShape takes eight values, an x and y radius per corner going clockwise from top
        // left, so all four corners get the same radius, getCWidth(15).
        float[] rs = new float[] { UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15)};
        bdrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        bdrawable.setShape(new RoundRectShape(rs, null, null));
        // One drawable instance backs all four frames, so a later change to its paint or shape
        // shows on every one of them.
        frame_menu.setBackground(bdrawable);
        frame_setting.setBackground(bdrawable);
        frame_back.setBackground(bdrawable);
        frame_select.setBackground(bdrawable);

        onResume();

    }

}
