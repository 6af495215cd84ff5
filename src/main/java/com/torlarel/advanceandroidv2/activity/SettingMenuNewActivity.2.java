package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

/**
 * Hosts the horizontal row of setting tabs. Clicking a tab records the choice in Frame_now and
 * Const.keyevent and loads that tab's fragment into my_content.
 */
public class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {
    LinearLayout front_layout;
    TextView front_text;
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
    /**
     * There is one value per tab. Frame_now holds the tab last chosen and defaults to
     * Mapping_Mapping even when no tab has been clicked.
     */
    public enum SettingMenuFrame {
        Mapping_Mapping,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion,
    }

    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Mapping;
    FrameLayout controller_frame3;

    MappingContentFragment mappingContentFragment;
    SticksNewContentFragment sticksContentFragment;
    TriggerNewContentFragment triggerContentFragment;
    VibrationNewContentFragment vibrationContentFragment;
    RGBContentNewFragment rgbContentFragment;
    MotionContentFragment motionContentFragment;

    /**
     * These drawables are replaced in initSetting before any tab uses them. All tabs share one
     * instance of each, so changing a drawable's colour or stroke changes every tab that shows it.
     */
    GradientDrawable normal_drawable = new GradientDrawable();
    GradientDrawable select_drawable = new GradientDrawable();

    FrameLayout settingMenuNewFrameLayout;
    LinearLayout scrolllayout;

    /**
     * Builds the tab row once. Which tabs appear depends on the controller type and its current
     * settings at the moment this runs. Calling it again would add a second row.
     */
    public void initSetting() {
        FrameLayout.LayoutParams fw_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(32));
        fw_re.gravity = Gravity.CENTER_HORIZONTAL;
        // Children are added left to right in this order: left arrow, LB icon, the tabs that pass
        // their controller checks, RB icon, right arrow. Moving an addView changes the on-screen
        // order.
        scrolllayout = new LinearLayout(this);
        scrolllayout.setOrientation(LinearLayout.HORIZONTAL);
        scrolllayout.setY(UIUtils.getCWidth(16));
        // settingMenuNewFrameLayout must already be assigned before initSetting runs.
        // controller_frame3 must be assigned before any tab is clicked.
        settingMenuNewFrameLayout.addView(scrolllayout,fw_re);

        FrameLayout.LayoutParams img_re = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(10),UIUtils.getCWidth(24));
        FrameLayout.LayoutParams bg_re = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(20));
        bg_re.leftMargin = UIUtils.getCWidth(6);

        ImageView entermenu_left = new ImageView(this);
        // The row is 32 high. The arrow is 24 high at y 4, giving 4 + 24 + 4 = 32, so it sits
        // vertically centred. The LB icon below is 20 high at y 6, giving 6 + 20 + 6 = 32.
        entermenu_left.setY(UIUtils.getCWidth(4));
        entermenu_left.setImageResource(R.mipmap.settingmenu_left);
        scrolllayout.addView(entermenu_left,img_re);

        ImageView entermenu_lb = new ImageView(this);
        entermenu_lb.setY(UIUtils.getCWidth(6));
        entermenu_lb.setImageResource(R.mipmap.settingmenu_lb);
        scrolllayout.addView(entermenu_lb,bg_re);

        normal_drawable = new GradientDrawable();
        normal_drawable.setColor(getResources().getColor(R.color.deleteframe_bg));
        normal_drawable.setCornerRadius(UIUtils.getCWidth(8));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);

        select_drawable = new GradientDrawable();
        select_drawable.setColor(getResources().getColor(R.color.triggerbar_enter15));
        select_drawable.setStroke(UIUtils.getCWidth(1),getResources().getColor(R.color.triggerbar_enter60));
        select_drawable.setCornerRadius(UIUtils.getCWidth(8));
        select_drawable.setShape(GradientDrawable.RECTANGLE);

        FrameLayout.LayoutParams f_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(32));
        f_re.leftMargin = UIUtils.getCWidth(16);
        f_re.rightMargin = UIUtils.getCWidth(16);
        f_re.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams ff_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(32));
        ff_re.leftMargin = UIUtils.getCWidth(8);


        front_layout = new LinearLayout(this);
        front_layout.setBackground(normal_drawable);
        scrolllayout.addView(front_layout,ff_re);
        front_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab except Vibration stops the vibration fragment's timer before
                // switching. The Vibration tab itself replaces vibrationContentFragment without
                // stopping the previous one's timer.
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                // controller_frame3 is visible only while the Sticks tab is chosen; every other
                // tab hides it.
                controller_frame3.setVisibility(View.INVISIBLE);

                mappingContentFragment = new MappingContentFragment();
                Const.keyevent = Const.keyeventenum.mapping;
                Frame_now = SettingMenuFrame.Mapping_Mapping;
                // add() stacks a new fragment in my_content; fragments from earlier clicks are not
                // removed here, and each click creates a fresh instance.
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, mappingContentFragment).commit();

                // The selected style is applied after resetMenuButton, so it is the last style set
                // on this tab.
                resetMenuButton();

                front_layout.setBackground(select_drawable);
                front_text.setAlpha(1f);
                front_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        front_text = new TextView(this);
        front_text.setText(StringUtil.getMapping());
        front_text.setTextSize(UIUtils.getTextSize(5));
        front_text.setTextColor(Color.WHITE);
        // Unselected tab text is drawn at 0.6 alpha in white. Selection raises it to 1 and
        // switches to the triggerbar_enter colour.
        front_text.setAlpha((float) 0.6);
        front_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        front_text.setGravity(Gravity.CENTER);
        // f_re is one LayoutParams object shared by every tab label, so editing its margins or
        // gravity affects all of them.
        front_layout.addView(front_text,f_re);

        FrameLayout.LayoutParams s_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        s_re.leftMargin = UIUtils.getCWidth(8);

        sticks_layout = new LinearLayout(this);
        sticks_layout.setBackground(normal_drawable);
        scrolllayout.addView(sticks_layout,s_re);
        sticks_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                controller_frame3.setVisibility(View.VISIBLE);
                sticksContentFragment = new SticksNewContentFragment();
                Const.keyevent = Const.keyeventenum.stick;
                Frame_now = SettingMenuFrame.Sticks;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, sticksContentFragment).commit();

                resetMenuButton();

                sticks_layout.setBackground(select_drawable);
                sticks_text.setAlpha(1f);
                sticks_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        sticks_text = new TextView(this);
        sticks_text.setText(StringUtil.getStick());
        sticks_text.setTextSize(UIUtils.getTextSize(5));
        sticks_text.setTextColor(Color.WHITE);
        sticks_text.setAlpha((float) 0.6);
        sticks_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        sticks_text.setGravity(Gravity.CENTER);
        sticks_layout.addView(sticks_text,f_re);

        FrameLayout.LayoutParams t_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        t_re.leftMargin = UIUtils.getCWidth(8);

        trigger_layout = new LinearLayout(this);
        trigger_layout.setBackground(normal_drawable);
        scrolllayout.addView(trigger_layout,t_re);
        trigger_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                controller_frame3.setVisibility(View.INVISIBLE);
                triggerContentFragment = new TriggerNewContentFragment();
                Const.keyevent = Const.keyeventenum.trigger;
                Frame_now = SettingMenuFrame.Trigger;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, triggerContentFragment).commit();

                resetMenuButton();

                trigger_layout.setBackground(select_drawable);
                trigger_text.setAlpha(1f);
                trigger_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        trigger_text = new TextView(this);
        trigger_text.setText(StringUtil.getTrigger());
        trigger_text.setTextSize(UIUtils.getTextSize(5));
        trigger_text.setTextColor(Color.WHITE);
        trigger_text.setAlpha((float) 0.6);
        trigger_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        trigger_text.setGravity(Gravity.CENTER);
        trigger_layout.addView(trigger_text,f_re);

        FrameLayout.LayoutParams v_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        v_re.leftMargin = UIUtils.getCWidth(8);

        vibration_layout = new LinearLayout(this);
        vibration_layout.setBackground(normal_drawable);

        // The Vibration tab joins the row unless the controller is a Pro3 whose gamepad mode is 1;
        // a 3E controller always gets it. The view and its listener are still built, so
        // vibration_layout is never null even when it is not shown.
        if (PIDVID.isPro3() == false || (PIDVID.isPro3() == true && S_Pro3Advance.getGamepadMode() != 1) || PIDVID.is3E() == true) {
            scrolllayout.addView(vibration_layout,v_re);
        }
        vibration_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controller_frame3.setVisibility(View.INVISIBLE);
                vibrationContentFragment = new VibrationNewContentFragment();
                Const.keyevent = Const.keyeventenum.vibration;
                Frame_now = SettingMenuFrame.Vibration;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, vibrationContentFragment).commit();

                resetMenuButton();

                vibration_layout.setBackground(select_drawable);
                vibration_text.setAlpha(1f);
                vibration_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        vibration_text = new TextView(this);
        vibration_text.setText(StringUtil.getVibration());
        vibration_text.setTextSize(UIUtils.getTextSize(5));
        vibration_text.setTextColor(Color.WHITE);
        vibration_text.setAlpha((float) 0.6);
        vibration_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        vibration_text.setGravity(Gravity.CENTER);
        vibration_layout.addView(vibration_text,f_re);

        FrameLayout.LayoutParams rgb_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        rgb_re.leftMargin = UIUtils.getCWidth(8);

        rgb_layout = new LinearLayout(this);
        rgb_layout.setBackground(normal_drawable);


        if (PIDVID.is3E()) {
            scrolllayout.addView(rgb_layout,rgb_re);
        }
        rgb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                controller_frame3.setVisibility(View.INVISIBLE);
                rgbContentFragment = new RGBContentNewFragment();
                Const.keyevent = Const.keyeventenum.rgb;
                Frame_now = SettingMenuFrame.RGB;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, rgbContentFragment).commit();

                resetMenuButton();

                rgb_layout.setBackground(select_drawable);
                rgb_text.setAlpha(1f);
                rgb_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        rgb_text = new TextView(this);
        rgb_text.setText(StringUtil.getRGB());
        rgb_text.setTextSize(UIUtils.getTextSize(5));
        rgb_text.setTextColor(Color.WHITE);
        rgb_text.setAlpha((float) 0.6);
        rgb_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        rgb_text.setGravity(Gravity.CENTER);
        // The RGB text is attached only under the same 3E test that puts rgb_layout in the row.
        if (PIDVID.is3E())
            rgb_layout.addView(rgb_text,f_re);


        FrameLayout.LayoutParams motion_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        motion_re.leftMargin = UIUtils.getCWidth(8);

        motion_layout = new LinearLayout(this);
        motion_layout.setBackground(normal_drawable);
        // Motion appears on a 3E only when bit 0x10 of the profile bits is set, and on a 3Xbox
        // only when getrate() returns exactly 1. Either test alone adds the same view.
        if (PIDVID.is3E() && ((S_Ultimate3EAdvance.getprofileBit() & 0x10L) > 0L)) {
            scrolllayout.addView(motion_layout,motion_re);
        }
        if (PIDVID.is3Xbox() && (S_Ultimate3XboxAdvance.getrate() == 1L)) {
            scrolllayout.addView(motion_layout,motion_re);
        }

        motion_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }

                controller_frame3.setVisibility(View.INVISIBLE);
                // Frame_now is set before the fragment is created here, while the other tabs set
                // it after. Either order leaves it on Motion once the click finishes.
                Frame_now = SettingMenuFrame.Motion;

                motionContentFragment = new MotionContentFragment();
                Const.keyevent = Const.keyeventenum.motion;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, motionContentFragment).commit();

                resetMenuButton();
                motion_layout.setBackground(select_drawable);
                motion_text.setAlpha(1f);
                motion_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        motion_text = new TextView(this);
        motion_text.setText(StringUtil.getMotion());
        motion_text.setTextSize(UIUtils.getTextSize(5));
        motion_text.setTextColor(Color.WHITE);
        motion_text.setAlpha((float) 0.6);
        motion_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        motion_text.setGravity(Gravity.CENTER);
        motion_layout.addView(motion_text,f_re);


        FrameLayout.LayoutParams mr_re = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(10),UIUtils.getCWidth(24));
        FrameLayout.LayoutParams br_re = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(20));
        br_re.leftMargin = UIUtils.getCWidth(8);
        mr_re.leftMargin = UIUtils.getCWidth(6);

        ImageView entermenu_mr = new ImageView(this);
        entermenu_mr.setY(UIUtils.getCWidth(6));
        entermenu_mr.setImageResource(R.mipmap.settingmenu_rb);
        scrolllayout.addView(entermenu_mr,br_re);
        ImageView entermenu_r = new ImageView(this);
        entermenu_r.setY(UIUtils.getCWidth(4));
        entermenu_r.setImageResource(R.mipmap.settingmenu_right);
        scrolllayout.addView(entermenu_r,mr_re);

        // 3E and Xbox controllers start on the mapping page
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            front_layout.setBackground(select_drawable);
            front_text.setAlpha(1f);
            front_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

            // Unlike the tab click, this path does not set Const.keyevent, so it keeps whatever
            // value it already held. Other controllers start with no fragment loaded and no tab
            // highlighted.
            mappingContentFragment = new MappingContentFragment();
            Frame_now = SettingMenuFrame.Mapping_Mapping;
            getSupportFragmentManager().beginTransaction().add(R.id.my_content, mappingContentFragment).commit();

        }
    }



}
