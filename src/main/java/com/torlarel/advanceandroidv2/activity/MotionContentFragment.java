/*
 * Builds and runs a settings panel for a controller's motion sensor. It reads and writes the
 * shared static fields of S_Sensor and sends changes to the connected device over HIDChannel.
 * onCreateView registers the fragment in the imported Const, adds a device picture, then builds a
 * scrolling column of four cards in code: mapping choice, enable method with enable key,
 * sensitivity slider and dead-zone slider. The activity held in the utils Const passes key presses
 * to setup, setdown, setleft, setright, setclick, setSelect and setback, which move one focus
 * reference, focus_View, between five controls and edit the sliders. Picker results come back
 * through setMapping, setOpenMode and setOpenKey; each of these, like setback and saveProgress,
 * writes the current slot to the device, and while S_Sensor.flag is 0 only the mapping card is
 * shown.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.mapping.MappingImageEngineer;
import com.torlarel.advanceandroidv2.mode.sensor.S_Sensor;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.Motion.MotionDeadZoneView;
import com.torlarel.advanceandroidv2.view.Motion.SensitivityView;

/**
 * Registers as progress and send-data delegate for both slider views; of the two delegate methods,
 * only saveProgress does anything.
 */
public class MotionContentFragment extends Fragment implements MotionDeadZoneView.ProgressbarDelegate, MotionDeadZoneView.SendDataDelegate, SensitivityView.ProgressbarDelegate, SensitivityView.SendDataDelegate {
    /**
     * Root view inflated in onCreateView; initView and initControl take their context from it, so
     * they must run after it is assigned.
     */
    View view;

    /**
     * Container in the inflated layout that receives the device picture and the scroll view; every
     * other control is built in code.
     */
    FrameLayout fragment_motion;

    FrameLayout mappingchoese_frame;
    /**
     * The control that currently has key focus. The navigation methods compare it by identity
     * against mappingchoese_frame, openmodechoese_frame, openkey_ima, sensitivityView and
     * motionDeadZoneView, so any other value matches none of their branches.
     */
    public View focus_View;
    TextView mappingchoese_txt;
    ImageView mappingchoese_ima;

    FrameLayout openmode_frame;
    /**
     * Outline drawn around the enable-key icon; it is visible only while openkey_ima has focus,
     * and clearFocus hides it again.
     */
    FrameLayout frame_openkey;
    FrameLayout openmodechoese_frame;
    TextView openmodechoese_txt;
    ImageView openkey_ima;
    ImageView openmodechoese_ima;

    FrameLayout sensivitity_frame;
    SensitivityView sensitivityView;

    FrameLayout deadzone_frame;
    MotionDeadZoneView motionDeadZoneView;

    /**
     * Backgrounds for the two selector frames, normal when unfocused and select when focused; both
     * frames share these two instances.
     */
    GradientDrawable choesenormal_drawable;
    GradientDrawable choeseselect_drawable;

    /**
     * Vertical scroller holding scrolllayout; setup and setdown scroll it so the focused card
     * stays in view.
     */
    ScrollView mainscroller;
    LinearLayout scrolllayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.sticks_fragment, container, false);
        fragment_motion = (FrameLayout) view.findViewById(R.id.fragment_sticks);
        // Published in a static field so other code can reach this fragment's key-handling
        // methods; each new instance replaces the previous one.
        Const.motionContentFragment = MotionContentFragment.this;

        // initControl must run before the lines below, because it creates mappingchoese_frame, its
        // label and its icon, which then get the selected styling.
        initView();
        initControl();
        // Focus always starts on the mapping selector, drawn with the selected background, the
        // highlight text color and the enter icon, the same styling a tap applies.
        focus_View = mappingchoese_frame;
        mappingchoese_frame.setBackground(choeseselect_drawable);
        mappingchoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
        mappingchoese_ima.setImageResource(R.mipmap.choese_enter);

        // With the sensor disabled the lower cards are hidden. INVISIBLE alone would still reserve
        // their space in the column, so each card's height is also set to 0. setMapping and
        // RefreshView apply the same rule later.
        if (S_Sensor.flag == 0) {
            openmode_frame.setVisibility(View.INVISIBLE);
            sensivitity_frame.setVisibility(View.INVISIBLE);
            deadzone_frame.setVisibility(View.INVISIBLE);

            LinearLayout.LayoutParams params2  = (LinearLayout.LayoutParams) openmode_frame.getLayoutParams();
            params2.height = 0;
            openmode_frame.setLayoutParams(params2);

            LinearLayout.LayoutParams params3  = (LinearLayout.LayoutParams) sensivitity_frame.getLayoutParams();
            params3.height = 0;
            sensivitity_frame.setLayoutParams(params3);

            LinearLayout.LayoutParams params4  = (LinearLayout.LayoutParams) deadzone_frame.getLayoutParams();
            params4.height = 0;
            deadzone_frame.setLayoutParams(params4);
        }
        return view;
    }

    /**
     * Adds the device picture to the left of the scroll column at fixed scaled offsets. Sizes go
     * through UIUtils.getCWidth so they scale with the screen.
     */
    public void initView(){
        FrameLayout.LayoutParams params_mapping = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(250), UIUtils.getCWidth(170));
        params_mapping.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView imageView = new ImageView(view.getContext());
        // The default picture stays for any device that is not the Xbox variant, and also for an
        // Xbox variant whose color code matches neither value checked below.
        imageView.setImageResource(R.mipmap.ultimate3e);
        if (PIDVID.is3Xbox()){
            if (PIDVID.threexbox_color == 114){
                imageView.setImageResource(R.mipmap.ultimate3xbox_1);
            }
            if (PIDVID.threexbox_color == 56){
                imageView.setImageResource(R.mipmap.ultimate3xbox_2);
            }
        }
        imageView.setY(UIUtils.getCWidth(110));
        imageView.setX(-UIUtils.getCWidth(156));
        fragment_motion.addView(imageView,params_mapping);


    }

    /**
     * Builds the whole settings column and seeds each control from S_Sensor. It runs once, from
     * onCreateView, and assigns every view field the other methods use, so none of them may be
     * called before it.
     */
    public void initControl(){

        // Each card gets its own background instance, with the same color and corner radius as the
        // others.
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable1.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable2.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable3.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable3.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable4.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable4.setShape(GradientDrawable.RECTANGLE);

        // These layout parameter objects are reused for several views. addView stores the very
        // same object in each view, so changing one later would move every view that shares it.
        FrameLayout.LayoutParams params_left_txt = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params_left_txt.setMargins(UIUtils.getCWidth(12),0,0,0);
        params_left_txt.gravity = Gravity.CENTER_VERTICAL;

        // Size of both selector frames, 280 by 40 scaled, centred in their cards.
        FrameLayout.LayoutParams params_center_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(40));
        params_center_frame.gravity = Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams params_mapping_txt = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(240), FrameLayout.LayoutParams.WRAP_CONTENT);
        params_mapping_txt.gravity = Gravity.CENTER_VERTICAL;

        FrameLayout.LayoutParams params_mapping_ima = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        params_mapping_ima.gravity = Gravity.RIGHT;

        choesenormal_drawable = new GradientDrawable();
        choesenormal_drawable.setColor(getResources().getColor(R.color.choese_normal));
        choesenormal_drawable.setCornerRadius(UIUtils.getCWidth(6));
        choesenormal_drawable.setShape(GradientDrawable.RECTANGLE);

        choeseselect_drawable = new GradientDrawable();
        choeseselect_drawable.setColor(getResources().getColor(R.color.xboxsetting_txt));
        choeseselect_drawable.setCornerRadius(UIUtils.getCWidth(6));
        choeseselect_drawable.setShape(GradientDrawable.RECTANGLE);

        // The scroller's height is the screen height minus the scaled 64 and 72, plus the status
        // bar height. setup and setdown repeat this expression to find the bottom scroll position,
        // so all copies must change together.
        FrameLayout.LayoutParams params_mainscroller = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
        params_mainscroller.gravity = Gravity.RIGHT;
        mainscroller = new ScrollView(view.getContext());
        mainscroller.setVerticalScrollBarEnabled(false);
        mainscroller.setScrollBarSize(0);
        mainscroller.setX(-UIUtils.getCWidth(52));
        mainscroller.setY(UIUtils.getCWidth(72));
        fragment_motion.addView(mainscroller,params_mainscroller);

        FrameLayout.LayoutParams params_scroll_layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), FrameLayout.LayoutParams.WRAP_CONTENT);
        // Holds the four cards in a vertical column. Adding a card here turns the FrameLayout
        // params passed in into new LinearLayout.LayoutParams that keep the margins. That is why
        // the later casts to LinearLayout.LayoutParams succeed and why each card's height can
        // change on its own.
        scrolllayout = new LinearLayout(view.getContext());
        scrolllayout.setOrientation(LinearLayout.VERTICAL);
        mainscroller.addView(scrolllayout,params_scroll_layout);

        //映射主图层
        FrameLayout.LayoutParams params_mapping_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(92));
        // The 22-high strip params are reused for the title row of every card, and each row is
        // shifted 11 down inside its card.
        FrameLayout.LayoutParams params_mappingchoese_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(22));
        FrameLayout frame_mapping = new FrameLayout(view.getContext());
        frame_mapping.setBackground(gradientDrawable1);
        scrolllayout.addView(frame_mapping,params_mapping_frame);

        LinearLayout linearLayout = new LinearLayout(view.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setY(UIUtils.getCWidth(11));
        // Title row of the mapping card; its title text comes from StringUtil, like every label on
        // this screen.
        frame_mapping.addView(linearLayout,params_mappingchoese_frame);

        //映射标题
        TextView mapping_txt = new TextView(view.getContext());
        mapping_txt.setText(StringUtil.getMapping());
        mapping_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        mapping_txt.setTextSize(UIUtils.getCWidth(5));
        linearLayout.addView(mapping_txt,params_left_txt);

        //中部映射选择框
        mappingchoese_frame = new FrameLayout(getContext());
        mappingchoese_frame.setBackground(choesenormal_drawable);
        mappingchoese_frame.setY(UIUtils.getCWidth(46));
        frame_mapping.addView(mappingchoese_frame,params_center_frame);
        mappingchoese_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                // clearFocus runs first, so only the newly focused control keeps a highlight.
                clearFocus();
                focus_View = mappingchoese_frame;
                mappingchoese_frame.setBackground(choeseselect_drawable);
                mappingchoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                mappingchoese_ima.setImageResource(R.mipmap.choese_enter);
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(3,S_Sensor.map);
            }
        });

        //中部文字
        mappingchoese_txt = new TextView(getContext());
        if (S_Sensor.flag == 0){
            mappingchoese_txt.setText(StringUtil.getClose());
        } else {
            if (S_Sensor.map == 0){
                mappingchoese_txt.setText(StringUtil.getLeftStick());
            }
            if (S_Sensor.map == 1){
                mappingchoese_txt.setText(StringUtil.getRightStick());
            }
            if (S_Sensor.map == 2){
                mappingchoese_txt.setText(StringUtil.getMouse());
            }
        }
        mappingchoese_txt.setTextSize(UIUtils.getCWidth(5));
        mappingchoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        mappingchoese_txt.setX(UIUtils.getCWidth(16));
        mappingchoese_txt.setSingleLine(true);
        // A single-line MARQUEE TextView scrolls only while selected, so selecting it lets long
        // labels scroll, and the repeat limit keeps the scrolling going.
        mappingchoese_txt.setSelected(true);
        mappingchoese_txt.setHorizontallyScrolling(true);
        mappingchoese_txt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mappingchoese_txt.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        mappingchoese_frame.addView(mappingchoese_txt,params_mapping_txt);

        //中部icon
        mappingchoese_ima = new ImageView(getContext());
        mappingchoese_ima.setY(UIUtils.getCWidth(10));
        mappingchoese_ima.setX(-UIUtils.getCWidth(12));
        mappingchoese_ima.setImageResource(R.mipmap.choese_normal);
        mappingchoese_frame.addView(mappingchoese_ima,params_mapping_ima);

        //配置启动方式
        FrameLayout.LayoutParams params_openmode = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(155));
        params_openmode.setMargins(0,UIUtils.getCWidth(12),0,0);
        openmode_frame = new FrameLayout(view.getContext());
        openmode_frame.setBackground(gradientDrawable2);
        scrolllayout.addView(openmode_frame,params_openmode);

        LinearLayout linearLayout2 = new LinearLayout(view.getContext());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setY(UIUtils.getCWidth(11));
        openmode_frame.addView(linearLayout2,params_mappingchoese_frame);

        //方式标题
        TextView openmode_txt = new TextView(view.getContext());
        openmode_txt.setText(StringUtil.getEnableMethod());
        openmode_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        openmode_txt.setTextSize(UIUtils.getCWidth(5));
        linearLayout2.addView(openmode_txt,params_left_txt);

        //中部方式选择框
        openmodechoese_frame = new FrameLayout(getContext());
        openmodechoese_frame.setBackground(choesenormal_drawable);
        openmodechoese_frame.setY(UIUtils.getCWidth(46));
        openmode_frame.addView(openmodechoese_frame,params_center_frame);
        openmodechoese_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                clearFocus();
                focus_View = openmodechoese_frame;
                openmodechoese_frame.setBackground(choeseselect_drawable);
                openmodechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                openmodechoese_ima.setImageResource(R.mipmap.choese_enter);
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(4,S_Sensor.OpenMode);
            }
        });

        //中部方式字
        openmodechoese_txt = new TextView(getContext());
        if (S_Sensor.OpenMode == 0){
            openmodechoese_txt.setText(StringUtil.getHoldEnable());
        }
        if (S_Sensor.OpenMode == 1){
            openmodechoese_txt.setText(StringUtil.getPressEnable());
        }
        openmodechoese_txt.setTextSize(UIUtils.getCWidth(5));
        openmodechoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        openmodechoese_txt.setX(UIUtils.getCWidth(16));
        openmodechoese_frame.addView(openmodechoese_txt,params_mapping_txt);

        //中部方式icon
        openmodechoese_ima = new ImageView(getContext());
        openmodechoese_ima.setY(UIUtils.getCWidth(10));
        openmodechoese_ima.setX(-UIUtils.getCWidth(12));
        openmodechoese_ima.setImageResource(R.mipmap.choese_normal);
        openmodechoese_frame.addView(openmodechoese_ima,params_mapping_ima);

        // A thin divider at 98 separates the method selector from the enable-key row, which starts
        // at 99.
        FrameLayout.LayoutParams params_openmode_view = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(278),  UIUtils.getCWidth(1));
        params_openmode_view.gravity = Gravity.CENTER_HORIZONTAL;
        View view_open = new View(getContext());
        view_open.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        view_open.setY(UIUtils.getCWidth(98));
        openmode_frame.addView(view_open,params_openmode_view);

        //开启按键
        FrameLayout.LayoutParams params_openbutton_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(56));
        FrameLayout openbutton_frame = new FrameLayout(view.getContext());
        openbutton_frame.setY(UIUtils.getCWidth(99));
        openmode_frame.addView(openbutton_frame,params_openbutton_frame);

        //开启按键标题
        TextView openbutton_txt = new TextView(view.getContext());
        openbutton_txt.setText(StringUtil.getEnableButton());
        openbutton_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        openbutton_txt.setTextSize(UIUtils.getCWidth(5));
        openbutton_frame.addView(openbutton_txt,params_left_txt);

        // Stroke-only drawable with no fill, used as the focus ring around the key icon.
        GradientDrawable button = new GradientDrawable();
        button.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        button.setCornerRadius(UIUtils.getCWidth(6));
        button.setShape(GradientDrawable.RECTANGLE);

        FrameLayout.LayoutParams params_buttonview = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(40), UIUtils.getCWidth(40));
        params_buttonview.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        frame_openkey = new FrameLayout(view.getContext());
        frame_openkey.setX(-UIUtils.getCWidth(24));
        // The ring starts hidden because focus starts on the mapping selector.
        frame_openkey.setVisibility(View.INVISIBLE);
        frame_openkey.setBackground(button);
        openbutton_frame.addView(frame_openkey,params_buttonview);

        //开启按键
        FrameLayout.LayoutParams params_openbutton = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(32));
        params_openbutton.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // The key icon comes from MappingImageEngineer for the current S_Sensor.OpenKey. A tap
        // focuses it, shows the ring and opens choice 5 with the current key.
        openkey_ima = new ImageView(view.getContext());
        openkey_ima.setX(-UIUtils.getCWidth(28));
        openkey_ima.setImageResource(MappingImageEngineer.getMotionKeyImage((int) S_Sensor.OpenKey));
        openbutton_frame.addView(openkey_ima,params_openbutton);
        openkey_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                clearFocus();
                focus_View = openkey_ima;
                frame_openkey.setVisibility(View.VISIBLE);
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(5,(int)S_Sensor.OpenKey);
            }
        });

        //灵敏度
        FrameLayout.LayoutParams params_answer = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16),  UIUtils.getCWidth(16));
        params_answer.setMargins(UIUtils.getCWidth(8),UIUtils.getCWidth(3),0,0);
        FrameLayout.LayoutParams params_sensivitity = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(82));
        FrameLayout.LayoutParams params_progressbar = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(32));
        params_sensivitity.setMargins(0,UIUtils.getCWidth(12),0,0);
        sensivitity_frame = new FrameLayout(view.getContext());
        sensivitity_frame.setBackground(gradientDrawable3);
        scrolllayout.addView(sensivitity_frame,params_sensivitity);

        LinearLayout linearLayout4 = new LinearLayout(view.getContext());
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setY(UIUtils.getCWidth(11));
        sensivitity_frame.addView(linearLayout4,params_mappingchoese_frame);

        //灵敏度标题
        TextView sensitivity_txt = new TextView(view.getContext());
        sensitivity_txt.setText(StringUtil.getSensitivity());
        sensitivity_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        sensitivity_txt.setTextSize(UIUtils.getCWidth(5));
        linearLayout4.addView(sensitivity_txt,params_left_txt);

        //提示icon
        ImageView sensitivitity_ima = new ImageView(view.getContext());
        sensitivitity_ima.setImageResource(R.mipmap.answer);
        linearLayout4.addView(sensitivitity_ima,params_answer);
        // The sensitivity question icon shows tip 5; setSelect shows the same tip when the
        // sensitivity slider has focus but is not in edit mode.
        sensitivitity_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(5);
            }
        });

        sensitivityView = new SensitivityView(view.getContext());
        sensitivityView.setY(UIUtils.getCWidth(37));
        // The slider's level is one more than S_Sensor.sensitivity. setleft and setright keep the
        // level between 1 and 6, so a stored 0 shows as level 1 and a stored 5 as level 6.
        sensitivityView.setlevel(S_Sensor.sensitivity+1);
        // Registers this fragment as the slider's send-data delegate; its saveProgress writes the
        // current slot to the device.
        sensitivityView.delegatesend = this;
        sensivitity_frame.addView(sensitivityView,params_progressbar);

        //压盖补偿
        FrameLayout.LayoutParams params_dead_zone = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(82));
        // The dead-zone card is 82 high, like the sensitivity card, but its bar is 30 high where
        // the sensitivity bar is 32.
        FrameLayout.LayoutParams params_deadzone_progressbar = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(30));
        params_dead_zone.setMargins(0,UIUtils.getCWidth(12),0,0);
        // Dead-zone card; when flag is 0 it is hidden and collapsed along with the other lower
        // cards.
        deadzone_frame = new FrameLayout(view.getContext());
        deadzone_frame.setBackground(gradientDrawable4);
        scrolllayout.addView(deadzone_frame,params_dead_zone);

        LinearLayout linearLayout5 = new LinearLayout(view.getContext());
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout5.setY(UIUtils.getCWidth(11));
        deadzone_frame.addView(linearLayout5,params_mappingchoese_frame);

        //压盖补偿标题
        TextView deadzone_txt = new TextView(view.getContext());
        deadzone_txt.setText(StringUtil.getDeadCompen());
        deadzone_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        deadzone_txt.setTextSize(UIUtils.getCWidth(5));
        linearLayout5.addView(deadzone_txt,params_left_txt);

        //提示icon
        ImageView deadzone_ima = new ImageView(view.getContext());
        deadzone_ima.setImageResource(R.mipmap.answer);
        linearLayout5.addView(deadzone_ima,params_answer);
        // The dead-zone question icon shows tip 6, the same tip setSelect shows for this slider.
        deadzone_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(6);
            }
        });

        // The bar position is S_Sensor.deadZone times getCWidth(255) divided by 255, with the
        // multiply done first. For example, a deadZone of 128 with getCWidth(255) returning 510
        // gives 128 * 510 / 255 = 256.
        motionDeadZoneView = new MotionDeadZoneView(view.getContext());
        motionDeadZoneView.setY(UIUtils.getCWidth(37));
        motionDeadZoneView.setvalue((int)(S_Sensor.deadZone * UIUtils.getCWidth(255) / 255));
        motionDeadZoneView.delegatesend = this;
        deadzone_frame.addView(motionDeadZoneView,params_deadzone_progressbar);


    }

    /**
     * Slider progress callback; it is empty, so dragging a slider updates nothing in this
     * fragment.
     */
    @Override
    public void moveUpdateBlock() {

    }

    /**
     * Stores the chosen enable key, redraws its icon and writes the current slot. The key is
     * stored first, so the write sequence that follows runs with S_Sensor already updated.
     */
    public void setOpenKey(int key){
        S_Sensor.OpenKey = key;
        openkey_ima.setImageResource(MappingImageEngineer.getMotionKeyImage((int) S_Sensor.OpenKey));
        // The write sequence used by every setter: PrepareWrite for the current slot, then
        // Const.m_isshow on the imported mode Const set to 1, then the device-specific HIDChannel
        // sensor write. A device that is neither variant gets no write.
        if (PIDVID.is3E()){
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ESensor(S_Ultimate3EAdvance.getCurslot());
        }
        if (PIDVID.is3Xbox()){
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxSensor(S_Ultimate3XboxAdvance.getCurslot());
        }

    }

    /**
     * Focuses the sensitivity slider, shows help and goes straight into edit mode. setdown, by
     * contrast, only focuses the slider and leaves edit mode to setclick.
     */
    public void setSensitivityProgress(){
        clearFocus();
        com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
        focus_View = sensitivityView;
        sensitivityView.setfocus(1);
        sensitivityView.setleftclick(true);
    }

    /**
     * Same direct entry into edit mode, for the dead-zone slider.
     */
    public void setDeadZoneProgress(){
        clearFocus();
        com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
        focus_View = motionDeadZoneView;
        motionDeadZoneView.setfocus(1);
        motionDeadZoneView.setleftclick(true);
    }

    /**
     * Send-data callback from both sliders. It writes the current slot with the same sequence as
     * the setters and does not change S_Sensor itself.
     */
    @Override
    public void saveProgress(){
        if (PIDVID.is3E()){
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ESensor(S_Ultimate3EAdvance.getCurslot());
        }
        if (PIDVID.is3Xbox()){
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxSensor(S_Ultimate3XboxAdvance.getCurslot());
        }

    }

    /**
     * Stores the enable method, relabels the selector with the same 0/1 rule as initControl, then
     * writes the current slot.
     */
    public void setOpenMode(int key){
        S_Sensor.OpenMode = key;
        if (S_Sensor.OpenMode == 0){
            openmodechoese_txt.setText(StringUtil.getHoldEnable());
        }
        if (S_Sensor.OpenMode == 1){
            openmodechoese_txt.setText(StringUtil.getPressEnable());
        }
        if (PIDVID.is3E()){
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ESensor(S_Ultimate3EAdvance.getCurslot());
        }
        if (PIDVID.is3Xbox()){
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxSensor(S_Ultimate3XboxAdvance.getCurslot());
        }
    }

    /**
     * Applies a mapping choice. Map 0 sets Xmode 0 and MapMode 1; maps 1 and 2 both set Xmode 1
     * and MapMode 0; map 3 sets flag to 0 and leaves Xmode and MapMode as they were.
     */
    public void setMapping(int key){
        S_Sensor.map = key;
        if (S_Sensor.map == 0){
            S_Sensor.Xmode = 0;
            S_Sensor.MapMode = 1;
        }
        if (S_Sensor.map == 1){
            S_Sensor.Xmode = 1;
            S_Sensor.MapMode = 0;
        }
        if (S_Sensor.map == 2){
            S_Sensor.Xmode = 1;
            S_Sensor.MapMode = 0;
        }
        if (S_Sensor.map == 3){
            S_Sensor.flag = 0;
        }else{
            // Any map other than 3 takes flag from the device's own enable value, so flag keeps
            // its old value when the device is neither variant.
            if (PIDVID.is3E()){
                S_Sensor.flag = Ultimate3EAdvanceUI.flag_enable_L7;
            }
            if (PIDVID.is3Xbox()){
                S_Sensor.flag = Ultimate3XboxAdvanceUI.flag_enable;
            }
        }
        // The label follows the same rule as in initControl, so choosing 3 shows the closed text.
        if (S_Sensor.flag == 0){
            mappingchoese_txt.setText(StringUtil.getClose());
        }else{
            if (S_Sensor.map == 0){
                mappingchoese_txt.setText(StringUtil.getLeftStick());
            }
            if (S_Sensor.map == 1){
                mappingchoese_txt.setText(StringUtil.getRightStick());
            }
            if (S_Sensor.map == 2){
                mappingchoese_txt.setText(StringUtil.getMouse());
            }
        }
        // The device is written before the lower cards are shown or collapsed; the layout change
        // below affects only this screen.
        if (PIDVID.is3E()){
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ESensor(S_Ultimate3EAdvance.getCurslot());
        }
        if (PIDVID.is3Xbox()){
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxSensor(S_Ultimate3XboxAdvance.getCurslot());
        }
        // Disabling collapses the cards to height 0, as onCreateView does. Enabling restores the
        // initControl heights of 155, 82 and 82 scaled units.
        if (S_Sensor.flag == 0){
            openmode_frame.setVisibility(View.INVISIBLE);
            sensivitity_frame.setVisibility(View.INVISIBLE);
            deadzone_frame.setVisibility(View.INVISIBLE);

            LinearLayout.LayoutParams params2  = (LinearLayout.LayoutParams) openmode_frame.getLayoutParams();
            params2.height = 0;
            openmode_frame.setLayoutParams(params2);

            LinearLayout.LayoutParams params3  = (LinearLayout.LayoutParams) sensivitity_frame.getLayoutParams();
            params3.height = 0;
            sensivitity_frame.setLayoutParams(params3);

            LinearLayout.LayoutParams params4  = (LinearLayout.LayoutParams) deadzone_frame.getLayoutParams();
            params4.height = 0;
            deadzone_frame.setLayoutParams(params4);
        }else{
            openmode_frame.setVisibility(View.VISIBLE);
            sensivitity_frame.setVisibility(View.VISIBLE);
            deadzone_frame.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params2  = (LinearLayout.LayoutParams) openmode_frame.getLayoutParams();
            params2.height = UIUtils.getCWidth(155);
            openmode_frame.setLayoutParams(params2);

            LinearLayout.LayoutParams params3  = (LinearLayout.LayoutParams) sensivitity_frame.getLayoutParams();
            params3.height = UIUtils.getCWidth(82);
            sensivitity_frame.setLayoutParams(params3);

            LinearLayout.LayoutParams params4  = (LinearLayout.LayoutParams) deadzone_frame.getLayoutParams();
            params4.height = UIUtils.getCWidth(82);
            deadzone_frame.setLayoutParams(params4);
        }

    }

    /**
     * Removes every focus highlight: both selector stylings, both sliders' focus and edit mode,
     * and the key ring. It leaves focus_View as it was, so callers set the new focus afterwards,
     * and any slider edit in progress ends whenever focus moves.
     */
    public void clearFocus(){
        mappingchoese_frame.setBackground(choesenormal_drawable);
        mappingchoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        mappingchoese_ima.setImageResource(R.mipmap.choese_normal);

        openmodechoese_frame.setBackground(choesenormal_drawable);
        openmodechoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        openmodechoese_ima.setImageResource(R.mipmap.choese_normal);

        motionDeadZoneView.setfocus(0);
        motionDeadZoneView.setleftclick(false);

        sensitivityView.setfocus(0);
        sensitivityView.setleftclick(false);

        frame_openkey.setVisibility(View.INVISIBLE);
    }

    /**
     * Redraws all controls from S_Sensor. The mapping label and the lower sections follow flag as
     * in setMapping.
     */
    public void RefreshView(){
        if (S_Sensor.flag == 0){
            mappingchoese_txt.setText(StringUtil.getClose());
        }else{
            if (S_Sensor.map == 0){
                mappingchoese_txt.setText(StringUtil.getLeftStick());
            }
            if (S_Sensor.map == 1){
                mappingchoese_txt.setText(StringUtil.getRightStick());
            }
            if (S_Sensor.map == 2){
                mappingchoese_txt.setText(StringUtil.getMouse());
            }
        }
        if (S_Sensor.OpenMode == 0){
            openmodechoese_txt.setText(StringUtil.getHoldEnable());
        }
        if (S_Sensor.OpenMode == 1){
            openmodechoese_txt.setText(StringUtil.getPressEnable());
        }
        openkey_ima.setImageResource(MappingImageEngineer.getMotionKeyImage((int) S_Sensor.OpenKey));

        // The sliders are reseeded with the same conversions as in initControl.
        sensitivityView.setlevel(S_Sensor.sensitivity+1);
        motionDeadZoneView.setvalue((int)(S_Sensor.deadZone * UIUtils.getCWidth(255) / 255));

        // Heights below must match the values in initControl and setMapping.
        int visibility = S_Sensor.flag == 0 ? View.INVISIBLE : View.VISIBLE;
        openmode_frame.setVisibility(visibility);
        sensivitity_frame.setVisibility(visibility);
        deadzone_frame.setVisibility(visibility);

        LinearLayout.LayoutParams params2  = (LinearLayout.LayoutParams) openmode_frame.getLayoutParams();
        params2.height = S_Sensor.flag == 0 ? 0 : UIUtils.getCWidth(155);
        openmode_frame.setLayoutParams(params2);

        LinearLayout.LayoutParams params3  = (LinearLayout.LayoutParams) sensivitity_frame.getLayoutParams();
        params3.height = S_Sensor.flag == 0 ? 0 : UIUtils.getCWidth(82);
        sensivitity_frame.setLayoutParams(params3);

        LinearLayout.LayoutParams params4  = (LinearLayout.LayoutParams) deadzone_frame.getLayoutParams();
        params4.height = S_Sensor.flag == 0 ? 0 : UIUtils.getCWidth(82);
        deadzone_frame.setLayoutParams(params4);

    }

    /**
     * Select key: on a slider that is not in edit mode it shows that slider's tip, 5 for
     * sensitivity and 6 for dead zone; on any other control it does nothing.
     */
    public void setSelect(){
        if (focus_View == sensitivityView){
            if (!sensitivityView.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(5);
            }
        }
        if (focus_View == motionDeadZoneView){
            if (!motionDeadZoneView.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(6);
            }
        }
    }

    /**
     * Confirm key: on a selector or the key icon it reopens that choice with the current value, as
     * a tap would, but without clearing focus or hiding help. On a slider not yet in edit mode it
     * enters edit mode; a slider already in edit mode is left as it is.
     */
    public void setclick(){
        if (focus_View == mappingchoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(3,S_Sensor.map);
        }
        if (focus_View == openmodechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(4,S_Sensor.OpenMode);
        }
        if (focus_View == openkey_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(5,(int)S_Sensor.OpenKey);
        }
        if (focus_View == sensitivityView){
            if (!sensitivityView.getclick()){
                sensitivityView.setleftclick(true);
            }
        }
        if (focus_View == motionDeadZoneView){
            if (!motionDeadZoneView.getclick()){
                motionDeadZoneView.setleftclick(true);
            }
        }
    }

    /**
     * Reports whether either slider is in edit mode, whichever control has focus.
     */
    public boolean getclick(){
        if (sensitivityView.getclick()){
            return true;
        }
        if (motionDeadZoneView.getclick()){
            return true;
        }
        return false;
    }

    /**
     * Back key: ends edit mode on the focused slider, then writes the current slot in every case,
     * even when no slider was being edited.
     */
    public void setback(){
        if (focus_View == sensitivityView){
            if (sensitivityView.getclick()){
                sensitivityView.setleftclick(false);
            }
        }
        if (focus_View == motionDeadZoneView){
            if (motionDeadZoneView.getclick()){
                motionDeadZoneView.setleftclick(false);
            }
        }
        if (PIDVID.is3E()){
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ESensor(S_Ultimate3EAdvance.getCurslot());
        }
        if (PIDVID.is3Xbox()){
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxSensor(S_Ultimate3XboxAdvance.getCurslot());
        }
    }

    /**
     * Moves focus up the fixed order mapping, enable method, enable key, sensitivity, dead zone. A
     * slider in edit mode keeps focus, and the mapping selector has nothing above it. Each move
     * scrolls: to the bottom for the sliders, to 110 scaled units for the method and key rows, and
     * to the top for mapping.
     */
    public void setup(){
        if (focus_View == motionDeadZoneView){
            if (!motionDeadZoneView.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                // The bottom position is the column height minus the scroller's height from
                // initControl. For example, a 900 px column in a 600 px scroller scrolls to 300,
                // showing its last 600 px.
                mainscroller.scrollTo(0,scrolllayout.getHeight() - (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
                clearFocus();
                focus_View = sensitivityView;
                sensitivityView.setfocus(1);
            }
        }else if (focus_View == sensitivityView){
            if (!sensitivityView.getclick()){
                mainscroller.scrollTo(0,UIUtils.getCWidth(110));
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                clearFocus();
                focus_View = openkey_ima;
                // The key icon shows focus through its ring, not through a background change.
                frame_openkey.setVisibility(View.VISIBLE);
            }
        }else if (focus_View == openkey_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
            mainscroller.scrollTo(0,UIUtils.getCWidth(110));
            clearFocus();

            focus_View = openmodechoese_frame;
            // Selected styling for the method selector, the same three changes a tap makes.
            openmodechoese_frame.setBackground(choeseselect_drawable);
            openmodechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
            openmodechoese_ima.setImageResource(R.mipmap.choese_enter);
        }else if(focus_View == openmodechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
            mainscroller.scrollTo(0,0);
            clearFocus();

            focus_View = mappingchoese_frame;
            mappingchoese_frame.setBackground(choeseselect_drawable);
            mappingchoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
            mappingchoese_ima.setImageResource(R.mipmap.choese_enter);
        }
    }

    /**
     * Moves focus down the same order. A slider in edit mode stays put, the dead-zone slider has
     * nothing below it, and leaving the mapping selector requires flag to be non-zero, because the
     * lower cards are collapsed otherwise.
     */
    public void setdown(){
        if (focus_View == sensitivityView){
            if (!sensitivityView.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                mainscroller.scrollTo(0,scrolllayout.getHeight() - (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
                clearFocus();
                focus_View = motionDeadZoneView;
                // Only focus is given here; edit mode waits for setclick or setDeadZoneProgress.
                motionDeadZoneView.setfocus(1);
            }
        }else if (focus_View == openkey_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
            mainscroller.scrollTo(0,scrolllayout.getHeight() - (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
            clearFocus();
            focus_View = sensitivityView;
            sensitivityView.setfocus(1);
        }else if(focus_View == openmodechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
            // The method and key rows share the 110 scroll offset, so moving between them leaves
            // the scroller where it is.
            mainscroller.scrollTo(0,UIUtils.getCWidth(110));
            clearFocus();
            focus_View = openkey_ima;
            frame_openkey.setVisibility(View.VISIBLE);
        }else if(focus_View == mappingchoese_frame){
            if (S_Sensor.flag != 0x0){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                mainscroller.scrollTo(0,UIUtils.getCWidth(110));
                clearFocus();
                focus_View = openmodechoese_frame;
                openmodechoese_frame.setBackground(choeseselect_drawable);
                openmodechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                openmodechoese_ima.setImageResource(R.mipmap.choese_enter);
            }
        }
    }

    /**
     * Left key while a slider is in edit mode: sensitivity drops one level but never below 1
     * (level 1 stays 1), and the dead-zone bar moves one scaled unit left through setima. Outside
     * edit mode nothing happens.
     */
    public void setleft(){
        if (focus_View == sensitivityView){
            if (sensitivityView.getclick()){
                int temp = sensitivityView.getlevel();
                temp--;
                if (temp < 1){
                    temp = 1;
                }
                sensitivityView.setlevel(temp);
            }
        }
        if (focus_View == motionDeadZoneView){
            if (motionDeadZoneView.getclick()){
                motionDeadZoneView.setima(-UIUtils.getCWidth(1));
            }
        }
    }

    /**
     * Right key, the mirror of setleft: sensitivity rises one level up to 6 (level 6 stays 6), and
     * the dead-zone bar moves one scaled unit right.
     */
    public void setright(){
        if (focus_View == sensitivityView){
            if (sensitivityView.getclick()){
                int temp = sensitivityView.getlevel();
                temp++;
                if (temp > 6){
                    temp = 6;
                }
                sensitivityView.setlevel(temp);
            }
        }
        if (focus_View == motionDeadZoneView){
            if (motionDeadZoneView.getclick()){
                motionDeadZoneView.setima(UIUtils.getCWidth(1));
            }
        }
    }
}
