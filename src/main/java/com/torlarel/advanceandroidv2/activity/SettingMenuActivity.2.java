package com.torlarel.advanceandroidv2.activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;

/**
 * Settings screen with a horizontal row of category buttons. Each button highlights itself and,
 * except Motion, adds its content fragment to R.id.my_content.
 */
public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate,
        WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {

    BackMappingContentFragment backMappingContentFragment;
    LinearLayout back_layout;
    TextView back_text;
    FrontMappingContentFragment frontMappingContentFragment;
    LinearLayout front_layout;
    TextView front_text;
    LinearLayout motion_layout;
    TextView motion_text;
    RGBContentFragment rgbContentFragment;
    LinearLayout rgb_layout;
    TextView rgb_text;
    SticksContentFragment sticksContentFragment;
    LinearLayout sticks_layout;
    TextView sticks_text;
    TopMappingContentFragment topMappingContentFragment;
    LinearLayout top_layout;
    TextView top_text;
    TriggerContentFragment triggerContentFragment;
    LinearLayout trigger_layout;
    TextView trigger_text;
    VibrationContentFragment vibrationContentFragment;
    LinearLayout vibration_layout;
    TextView vibration_text;

    /**
     * Tracks the category last picked. Each click updates it, and it stays Mapping_Front until a
     * click if initSetting selects nothing.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;


    FrameLayout settingMenuFrameLayout;
    public enum SettingMenuFrame {
        Mapping_Front,
        Mapping_Back,
        Mapping_Top,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion
    }


    HorizontalScrollView mainscroller;
    LinearLayout scrolllayout;
    /**
     * initSetting replaces both drawables. Every button shares whichever instance these fields
     * hold when setBackground is called, so a change to one drawable shows on all buttons.
     */
    GradientDrawable normal_drawable = new GradientDrawable();
    ShapeDrawable select_drawable = new ShapeDrawable(new RectShape());

    // Builds the scrollable row of category buttons; each button shows its content fragment.
    public void initSetting(){
        // The row is 364 wide, 30 tall, centred and shifted down 12. settingMenuFrameLayout is not
        // assigned here and must be set before initSetting runs.
        FrameLayout.LayoutParams scrollparam = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(364), UIUtils.getCWidth(30));
        scrollparam.gravity = Gravity.CENTER_HORIZONTAL;
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        mainscroller = scrollView;
        scrollView.setVerticalScrollBarEnabled(false);
        // Along with disabling the vertical bar, a size of 0 hides the horizontal bar too.
        scrollView.setScrollBarSize(0);
        scrollView.setY(UIUtils.getCWidth(12));
        settingMenuFrameLayout.addView(scrollView, scrollparam);

        // The inner row wraps its content, so once the buttons are wider than 364 the scroll view
        // lets the user scroll them.
        FrameLayout.LayoutParams scrollitemparam = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        LinearLayout linearLayout = new LinearLayout(this);
        scrolllayout = linearLayout;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(linearLayout, scrollitemparam);



        // This must run before the first setBackground below. Otherwise the buttons would get the
        // instances created at field initialisation.
        normal_drawable = new GradientDrawable();
        // RoundRectShape takes 8 values, an x and y radius for each of the four corners. A radius
        // of 15 on a 30-high button rounds the ends into full half-circles.
        float[] outerR = new float[] {UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15) };//外矩形的圆角半径
        normal_drawable.setColor(getResources().getColor(R.color.lineColor_normal));
        normal_drawable.setStroke(UIUtils.getCWidth(1), getResources().getColor(R.color.switch_Bg));
        // 15 is half the 30 height, so the unselected button matches the pill outline of the
        // selected one.
        normal_drawable.setCornerRadius(UIUtils.getCWidth(15));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);


        select_drawable = new ShapeDrawable(new RectShape());
        select_drawable.getPaint().setColor(getResources().getColor(R.color.lineColor_highlight));
        // Null inset and inner radii give a solid filled rounded rectangle with no hole.
        select_drawable.setShape(new RoundRectShape(outerR, null, null));


        // One LayoutParams object is shared by every label. It gives 14 padding-like margin on
        // each side of the text.
        FrameLayout.LayoutParams textparm = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        textparm.leftMargin=UIUtils.getCWidth(14);
        textparm.rightMargin=UIUtils.getCWidth(14);

        // Each button gets its own params with a 6 left margin as the gap between buttons.
        FrameLayout.LayoutParams svparm = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm.leftMargin=UIUtils.getCWidth(6);

        front_layout = new LinearLayout(this);
        front_layout.setBackground(normal_drawable);
        scrolllayout.addView(front_layout,svparm);
        // Each click creates a new fragment and adds it with add, not replace, so earlier
        // fragments stay in the container. Const.keyevent and Frame_now are set before the commit.
        front_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frontMappingContentFragment = new FrontMappingContentFragment();
                Const.keyevent = Const.keyeventenum.mapping;
                Frame_now = SettingMenuFrame.Mapping_Front;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,frontMappingContentFragment).commit();
                // The reset must come before highlighting. Otherwise it would clear the button
                // just selected.
                resetMenuButton();
                front_layout.setBackground(select_drawable);
                front_text.setAlpha(1);
            }
        });
        front_text = new TextView(this);
        front_text.setText(StringUtil.getFront());
        front_text.setTextSize(UIUtils.getTextSize(5));
        // The labels are opaque white. Alpha 0.6 marks a button as unselected and alpha 1 as
        // selected, the same values resetMenuButton restores.
        front_text.setTextColor(0xFFFFFFFF);
        front_text.setAlpha(0.6f);
        front_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        front_text.setGravity(Gravity.CENTER);
        front_layout.addView(front_text, textparm);

        FrameLayout.LayoutParams svparm2 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm2.leftMargin=UIUtils.getCWidth(6);
        back_layout = new LinearLayout(this);
        back_layout.setBackground(normal_drawable);
        scrolllayout.addView(back_layout,svparm2);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backMappingContentFragment = new BackMappingContentFragment();
                Const.keyevent = Const.keyeventenum.backmapping;
                Frame_now = SettingMenuFrame.Mapping_Back;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,backMappingContentFragment).commit();
                resetMenuButton();
                back_layout.setBackground(select_drawable);
                back_text.setAlpha(1);
            }
        });
        back_text = new TextView(this);
        back_text.setText(StringUtil.getBack());
        back_text.setTextSize(UIUtils.getTextSize(5));
        back_text.setTextColor(0xFFFFFFFF);
        back_text.setAlpha(0.6f);
        back_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        back_text.setGravity(Gravity.CENTER);
        back_layout.addView(back_text, textparm);

        FrameLayout.LayoutParams svparm3 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm3.leftMargin=UIUtils.getCWidth(6);
        top_layout = new LinearLayout(this);
        top_layout.setBackground(normal_drawable);
        scrolllayout.addView(top_layout,svparm3);
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topMappingContentFragment = new TopMappingContentFragment();
                Const.keyevent = Const.keyeventenum.topmapping;
                Frame_now = SettingMenuFrame.Mapping_Top;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,topMappingContentFragment).commit();
                resetMenuButton();
                top_layout.setBackground(select_drawable);
                top_text.setAlpha(1);
            }
        });
        top_text = new TextView(this);
        top_text.setText(StringUtil.getTop());
        top_text.setTextSize(UIUtils.getTextSize(5));
        top_text.setTextColor(0xFFFFFFFF);
        top_text.setAlpha(0.6f);
        top_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        top_text.setGravity(Gravity.CENTER);
        top_layout.addView(top_text, textparm);

        FrameLayout.LayoutParams svparm4 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm4.leftMargin=UIUtils.getCWidth(6);
        sticks_layout = new LinearLayout(this);
        sticks_layout.setBackground(normal_drawable);
        scrolllayout.addView(sticks_layout,svparm4);
        sticks_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticksContentFragment = new SticksContentFragment();
                Const.keyevent = Const.keyeventenum.stick;
                Frame_now = SettingMenuFrame.Sticks;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,sticksContentFragment).commit();
                resetMenuButton();
                sticks_layout.setBackground(select_drawable);
                sticks_text.setAlpha(1);
            }
        });

        sticks_text = new TextView(this);
        sticks_text.setText(StringUtil.getStick());
        sticks_text.setTextSize(UIUtils.getTextSize(5));
        sticks_text.setTextColor(0xFFFFFFFF);
        sticks_text.setAlpha(0.6f);
        sticks_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        sticks_text.setGravity(Gravity.CENTER);
        sticks_layout.addView(sticks_text, textparm);

        FrameLayout.LayoutParams svparm5 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm5.leftMargin=UIUtils.getCWidth(6);
        trigger_layout = new LinearLayout(this);
        trigger_layout.setBackground(normal_drawable);
        scrolllayout.addView(trigger_layout,svparm5);
        trigger_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerContentFragment = new TriggerContentFragment();
                Const.keyevent = Const.keyeventenum.trigger;
                Frame_now = SettingMenuFrame.Trigger;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,triggerContentFragment).commit();
                resetMenuButton();
                trigger_layout.setBackground(select_drawable);
                trigger_text.setAlpha(1);
            }
        });

        trigger_text = new TextView(this);
        trigger_text.setText(StringUtil.getTrigger());
        trigger_text.setTextSize(UIUtils.getTextSize(5));
        trigger_text.setTextColor(0xFFFFFFFF);
        trigger_text.setAlpha(0.6f);
        trigger_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        trigger_text.setGravity(Gravity.CENTER);
        trigger_layout.addView(trigger_text, textparm);

        FrameLayout.LayoutParams svparm6 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm6.leftMargin=UIUtils.getCWidth(6);
        vibration_layout = new LinearLayout(this);
        vibration_layout.setBackground(normal_drawable);
        // Vibration is hidden only for a Pro3 in gamepad mode 1 that is not a 3E. A 3E always
        // shows it.
        if (!PIDVID.isPro3() || (PIDVID.isPro3() && S_Pro3Advance.getGamepadMode() !=1) || PIDVID.is3E()) {
            scrolllayout.addView(vibration_layout,svparm6);
        }
        // The listener and label are set up even when the button is not added to the row.
        // resetMenuButton touches every field, so none of them may stay null.
        vibration_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrationContentFragment = new VibrationContentFragment();
                Const.keyevent = Const.keyeventenum.vibration;
                Frame_now = SettingMenuFrame.Vibration;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,vibrationContentFragment).commit();
                resetMenuButton();
                vibration_layout.setBackground(select_drawable);
                vibration_text.setAlpha(1);
            }
        });

        vibration_text = new TextView(this);
        vibration_text.setText(StringUtil.getVibration());
        vibration_text.setTextSize(UIUtils.getTextSize(5));
        vibration_text.setTextColor(0xFFFFFFFF);
        vibration_text.setAlpha(0.6f);
        vibration_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        vibration_text.setGravity(Gravity.CENTER);
        vibration_layout.addView(vibration_text, textparm);


        FrameLayout.LayoutParams svparm7 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm7.leftMargin=UIUtils.getCWidth(6);
        rgb_layout = new LinearLayout(this);
        rgb_layout.setBackground(normal_drawable);
        // The RGB button is added to the row only for UT2 or 3E.
        if (PIDVID.isUT2() || PIDVID.is3E()) {
            scrolllayout.addView(rgb_layout,svparm7);
        }

        rgb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgbContentFragment = new RGBContentFragment();
                Const.keyevent = Const.keyeventenum.rgb;
                Frame_now = SettingMenuFrame.RGB;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,rgbContentFragment).commit();
                resetMenuButton();
                rgb_layout.setBackground(select_drawable);
                rgb_text.setAlpha(1);
            }
        });

        rgb_text = new TextView(this);
        rgb_text.setText(StringUtil.getRGB());
        rgb_text.setTextSize(UIUtils.getTextSize(5));
        rgb_text.setTextColor(0xFFFFFFFF);
        rgb_text.setAlpha(0.6f);
        rgb_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        rgb_text.setGravity(Gravity.CENTER);
        rgb_layout.addView(rgb_text, textparm);

        FrameLayout.LayoutParams svparm8 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm8.leftMargin=UIUtils.getCWidth(6);
        motion_layout = new LinearLayout(this);
        motion_layout.setBackground(normal_drawable);
        // The Motion button is added to the row only for 3E.
        if (PIDVID.is3E()) {
            scrolllayout.addView(motion_layout,svparm8);
        }

        // Motion only changes the highlight and Frame_now. It adds no fragment and leaves
        // Const.keyevent unchanged.
        motion_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Frame_now = SettingMenuFrame.Motion;
                resetMenuButton();
                motion_layout.setBackground(select_drawable);
                motion_text.setAlpha(1);
            }
        });

        motion_text = new TextView(this);
        motion_text.setText(StringUtil.getMotion());
        motion_text.setTextSize(UIUtils.getTextSize(5));
        motion_text.setTextColor(0xFFFFFFFF);
        motion_text.setAlpha(0.6f);
        motion_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        motion_text.setGravity(Gravity.CENTER);
        motion_layout.addView(motion_text, textparm);

        // Only UT2 and Pro3 open on Front mapping. This path sets no Const.keyevent. For any other
        // device no button is highlighted and no fragment is added, while Frame_now keeps its
        // Mapping_Front default.
        if (PIDVID.isUT2() || PIDVID.isPro3()) {
            front_layout.setBackground(select_drawable);
            front_text.setAlpha(1);
            frontMappingContentFragment = new FrontMappingContentFragment();
            Frame_now = SettingMenuFrame.Mapping_Front;
            getSupportFragmentManager().beginTransaction().add(R.id.my_content,frontMappingContentFragment).commit();
        }
    }

    /**
     * Returns all eight buttons to the unselected look, including buttons not added to the row. It
     * needs initSetting to have run first, because every field here must be non-null.
     */
    public void resetMenuButton (){
        front_layout.setBackground(normal_drawable);
        front_text.setAlpha(0.6f);
        back_layout.setBackground(normal_drawable);
        back_text.setAlpha(0.6f);
        top_layout.setBackground(normal_drawable);
        top_text.setAlpha(0.6f);
        sticks_layout.setBackground(normal_drawable);
        sticks_text.setAlpha(0.6f);
        trigger_layout.setBackground(normal_drawable);
        trigger_text.setAlpha(0.6f);
        vibration_layout.setBackground(normal_drawable);
        vibration_text.setAlpha(0.6f);
        rgb_layout.setBackground(normal_drawable);
        rgb_text.setAlpha(0.6f);
        motion_layout.setBackground(normal_drawable);
        motion_text.setAlpha(0.6f);
    }
}
