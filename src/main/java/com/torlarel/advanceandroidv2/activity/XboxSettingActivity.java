/*
 * Shows the main menu for a 3E or 3Xbox controller: three buttons open the platform, test and
 * settings screens, and a back button raises a dialog that asks before disconnecting. Input
 * arrives by touch and by a 20 ms polling loop, in which a Timer posts to handler1 and handler1
 * calls timer1. timer1 reads the stick and button state in mode.Const and turns each change into a
 * single call to setLeft, setRight, setClick or setBack. Those four methods read and write select
 * (which menu button is outlined), click (which dialog button is outlined) and the visibility of
 * frame_answer, and they share one debounce time stamp, Const.lastExecuteTime. onCreate builds all
 * views before starting the timer, and onDestroy stops the timer and removes the BLE and USB
 * delegates, whose disconnect callbacks close the screen.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.SHBLEUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both the BLE and the USB delegate so that either kind of disconnect closes the
 * screen. Two different Const classes are used: utils.Const holds the current instance and the
 * debounce time, and mode.Const holds the polled input and the key-event mode.
 */
public class XboxSettingActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {


    private static final String TAG = "XboxSettingActivity";

    /**
     * Root container from the layout that holds every view built in initSetting and initBack. A
     * FrameLayout draws later children over earlier ones, so the dialog overlay, added last,
     * covers the menu.
     */
    FrameLayout xboxsettingFrameLayout;


    /**
     * Edge latches for left and right. Each is set to 1 when its direction fires and goes back to
     * 0 only once both the stick and the direction bit are released, so holding a direction moves
     * the outline just one step.
     */
    int clickleft = 0;
    int clickright = 0;
    /**
     * clickset and clickback record that the select or back bit was seen pressed; the action runs
     * on the first poll where that bit reads clear again, that is, on release.
     */
    int clickset = 0;
    int clickback = 0;

    /**
     * Set to 1 by setback; timer1 then clears it together with clickback on the next poll where
     * the back bit is clear, without calling setBack.
     */
    int clipback = 0;

    int clickmenu = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xboxsetting);

        xboxsettingFrameLayout = (FrameLayout) findViewById(R.id.xboxsettingFrameLayout);

        // Registers before the views exist; this works because onDisConnect and onUSBDisConnect
        // only call finish and touch no view.
        addDelegate();

        // initSetting and initBack create every view field that the polled handlers use, so both
        // must run before initTimer starts polling.
        initSetting();
        initBack();
        initTimer();
        // Publishes this instance in utils.Const; onDestroy clears the field only while it still
        // points here.
        Const.xboxSettingActivity = this;

    }

    /**
     * layout_platround, layout_testround and layout_settinground are non-focusable outline frames
     * behind the three menu buttons; cancelround_frame and sureround_frame are the outlines for
     * the two dialog buttons.
     */
    FrameLayout cancelround_frame, sureround_frame, layout_platround, layout_testround, layout_settinground;

    /**
     * These two fields hold the backgrounds for the three buttons and for their outlines;
     * initSetting sets the colour, stroke, radius and shape on them before any view uses them.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    GradientDrawable select_Drawable = new GradientDrawable();


    public void initSetting() {
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(234), UIUtils.getCWidth(160));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView iv_ultimate = new ImageView(this);
        // Which image appears depends on the product check. For a 3Xbox, only the colour values
        // 0x72 and 0x38 pick an image; any other value, or a device that is neither kind, leaves
        // the ImageView empty.
        if (PIDVID.is3E()) {
            iv_ultimate.setImageResource(R.mipmap.ultimate3e);

        }
        if (PIDVID.is3Xbox()) {
            if (PIDVID.threexbox_color == 0x72) {
                iv_ultimate.setImageResource(R.mipmap.ultimate3xbox_1);
            }
            if (PIDVID.threexbox_color == 0x38) {
                iv_ultimate.setImageResource(R.mipmap.ultimate3xbox_2);
            }
        }

        iv_ultimate.setY(UIUtils.getCWidth(82));
        xboxsettingFrameLayout.addView(iv_ultimate, layoutParams);

        FrameLayout.LayoutParams params = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        TextView txt_name = new TextView(this);
        // The name text is chosen the same way; if neither product check is true, the TextView
        // stays empty.
        if (PIDVID.is3E()) {
            txt_name.setText(StringUtil.get3EXbox());
        }
        if (PIDVID.is3Xbox()) {
            txt_name.setText(StringUtil.get3Xbox());
        }
        txt_name.setTextSize(UIUtils.getCWidth(7));
        txt_name.setY(UIUtils.getCWidth(30));
        txt_name.setTextColor(Color.WHITE);
        xboxsettingFrameLayout.addView(txt_name, params);

        FrameLayout.LayoutParams params_line = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(261), ViewGroup.LayoutParams.WRAP_CONTENT);
        params_line.gravity = Gravity.CENTER_HORIZONTAL;
        // Row that holds the three menu buttons and their outlines; every x offset set below is
        // relative to this frame.
        FrameLayout frame_line1 = new FrameLayout(this);
        frame_line1.setY(UIUtils.getCWidth(274));
        xboxsettingFrameLayout.addView(frame_line1, params_line);



        // One-unit divider at x 88, placed between the first outline (x 0, 84 wide, ending at 84)
        // and the second outline, which starts at 93.
        FrameLayout.LayoutParams params_diffcolor = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(1), UIUtils.getCWidth(20));
        FrameLayout frame_diffcolor = new FrameLayout(this);
        frame_diffcolor.setX(UIUtils.getCWidth(88));
        frame_diffcolor.setY(UIUtils.getCWidth(10));
        frame_diffcolor.setBackgroundColor(getResources().getColor(R.color.triggerbar_normal));
        frame_line1.addView(frame_diffcolor, params_diffcolor);
        select_Drawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        select_Drawable.setCornerRadius(UIUtils.getCWidth(6));
        select_Drawable.setShape(GradientDrawable.RECTANGLE);

        // Eight radii, an x/y pair for each corner as RoundRectShape expects, all 6 units.
        float round[] = {UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6)};

        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));
        normal_Drawable.setShape(new RoundRectShape(round, null, null));
        FrameLayout.LayoutParams params_icon_text = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Buttons are 76 by 32 and outlines 84 by 40. Each button sits 4 units right of and below
        // its outline (4 vs 0, 97 vs 93, 181 vs 177), which leaves an even 4-unit ring on every
        // side.
        FrameLayout.LayoutParams params_round_platsetting = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(76), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams params_round = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(84), UIUtils.getCWidth(40));


        FrameLayout.LayoutParams round_image = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
        round_image.gravity = Gravity.CENTER_VERTICAL;
        params_icon_text.gravity = Gravity.CENTER_VERTICAL;


        // The outline is made non-focusable so that focus moves only between the three buttons; it
        // stays hidden until its button is selected.
        layout_platround = new FrameLayout(this);
        layout_platround.setFocusable(false);
        layout_platround.setFocusableInTouchMode(false);
        layout_platround.setDefaultFocusHighlightEnabled(false);
        layout_platround.setBackground(select_Drawable);
        layout_platround.setVisibility(View.INVISIBLE);
        frame_line1.addView(layout_platround, params_round);

        FrameLayout frame_platsetting = new FrameLayout(this);
        // Buttons can take focus in touch mode too. The platform's default focus highlight is
        // turned off so the outline frame is the only sign of selection.
        frame_platsetting.setFocusable(true);
        frame_platsetting.setFocusableInTouchMode(true);
        frame_platsetting.setDefaultFocusHighlightEnabled(false);
        frame_platsetting.setY(UIUtils.getCWidth(4));
        frame_platsetting.setX(UIUtils.getCWidth(4));
        frame_platsetting.setBackground(normal_Drawable);
        // Acts only on ACTION_DOWN and only while mode.Const.m_isshow is not 1. Returning true
        // consumes every touch event, so the view's own click handling never runs.
        frame_platsetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    resetView();
                    select = 1;
                    // Moving keyevent away from xboxsetting makes timer1 ignore controller input
                    // on this screen until keyevent is xboxsetting again.
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platformnew;
                    resetView();
                    layout_platround.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(XboxSettingActivity.this, PlatFormNewActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        // Gaining focus sets select and shows this button's outline; losing focus hides the
        // outline but leaves select unchanged.
        frame_platsetting.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 1;
                    layout_platround.setVisibility(View.VISIBLE);
                } else {
                    layout_platround.setVisibility(View.INVISIBLE);
                }
            }
        });
        frame_line1.addView(frame_platsetting, params_round_platsetting);
        ImageView plat_image = new ImageView(this);
        plat_image.setX(UIUtils.getCWidth(8));
        plat_image.setImageResource(R.mipmap.plat_xbox);
        plat_image.setAlpha(0.6f);
        frame_platsetting.addView(plat_image, round_image);
        TextView txt_platdetails = new TextView(this);
        txt_platdetails.setX(UIUtils.getCWidth(34));
        txt_platdetails.setText(StringUtil.getprofile());
        txt_platdetails.setAlpha(0.6f);
        txt_platdetails.setTextColor(Color.WHITE);
        txt_platdetails.setTextSize(UIUtils.getTextSize(4));
        frame_platsetting.addView(txt_platdetails, params_icon_text);


        layout_testround = new FrameLayout(this);
        layout_testround.setFocusable(false);
        layout_testround.setFocusableInTouchMode(false);
        layout_testround.setDefaultFocusHighlightEnabled(false);
        layout_testround.setX(UIUtils.getCWidth(93));
        layout_testround.setBackground(select_Drawable);

        layout_testround.setVisibility(View.INVISIBLE);
        frame_line1.addView(layout_testround, params_round);

        FrameLayout frame_test = new FrameLayout(this);
        frame_test.setFocusable(true);
        frame_test.setFocusableInTouchMode(true);
        frame_test.setDefaultFocusHighlightEnabled(false);
        frame_test.setY(UIUtils.getCWidth(4));
        frame_test.setX(UIUtils.getCWidth(97));
        frame_test.setBackground(normal_Drawable);
        frame_test.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    // Same pattern as the platform button, but it sets keyevent before resetView
                    // and selects 2.
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.xboxtest;
                    resetView();
                    select = 2;
                    layout_testround.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(XboxSettingActivity.this, XboxTestActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        frame_test.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 2;
                    layout_testround.setVisibility(View.VISIBLE);
                } else {
                    layout_testround.setVisibility(View.INVISIBLE);
                }
            }
        });
        frame_line1.addView(frame_test, params_round_platsetting);

        ImageView test_image = new ImageView(this);
        test_image.setX(UIUtils.getCWidth(8));
        test_image.setImageResource(R.mipmap.test_xbox);
        test_image.setAlpha(0.6f);
        frame_test.addView(test_image, round_image);
        TextView txt_testdetails = new TextView(this);
        txt_testdetails.setX(UIUtils.getCWidth(34));
        txt_testdetails.setText(StringUtil.gettest());
        txt_testdetails.setAlpha(0.6f);
        txt_testdetails.setTextColor(Color.WHITE);
        txt_testdetails.setTextSize(UIUtils.getTextSize(4));
        frame_test.addView(txt_testdetails, params_icon_text);

        layout_settinground = new FrameLayout(this);
        layout_settinground.setFocusable(false);
        layout_settinground.setFocusableInTouchMode(false);
        layout_settinground.setDefaultFocusHighlightEnabled(false);
        layout_settinground.setX(UIUtils.getCWidth(177));
        layout_settinground.setBackground(select_Drawable);
        layout_settinground.setVisibility(View.INVISIBLE);
        frame_line1.addView(layout_settinground, params_round);

        FrameLayout frame_setting = new FrameLayout(this);
        frame_setting.setFocusable(true);
        frame_setting.setFocusableInTouchMode(true);
        frame_setting.setDefaultFocusHighlightEnabled(false);
        frame_setting.setY(UIUtils.getCWidth(4));
        frame_setting.setX(UIUtils.getCWidth(181));
        frame_setting.setBackground(normal_Drawable);
        frame_setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    // Settings button: same pattern, selects 3 and opens UT3ESettingActivity.
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.UT3ESetting;
                    resetView();
                    select = 3;
                    layout_settinground.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(XboxSettingActivity.this, UT3ESettingActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        frame_setting.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 3;
                    layout_settinground.setVisibility(View.VISIBLE);
                } else {
                    layout_settinground.setVisibility(View.INVISIBLE);
                }
            }
        });
        frame_line1.addView(frame_setting, params_round_platsetting);

        ImageView setting_image = new ImageView(this);
        setting_image.setX(UIUtils.getCWidth(8));
        setting_image.setImageResource(R.mipmap.setting_xbox);
        setting_image.setAlpha(0.6f);
        frame_setting.addView(setting_image, round_image);
        TextView txt_settingdetails = new TextView(this);
        txt_settingdetails.setX(UIUtils.getCWidth(34));
        txt_settingdetails.setText(StringUtil.getsetting());
        txt_settingdetails.setAlpha(0.6f);
        txt_settingdetails.setTextColor(Color.WHITE);
        txt_settingdetails.setTextSize(UIUtils.getTextSize(4));
        frame_setting.addView(txt_settingdetails, params_icon_text);
        // Starts with the platform button selected, matching the outline made visible on the next
        // line.
        select = 1;
        layout_platround.setVisibility(View.VISIBLE);

    }

    /**
     * Hides all three menu outlines without changing select; callers show the outline for the new
     * select value afterwards.
     */
    public void resetView() {
        layout_platround.setVisibility(View.INVISIBLE);
        layout_testround.setVisibility(View.INVISIBLE);
        layout_settinground.setVisibility(View.INVISIBLE);
    }


    /**
     * Full-screen dimmed overlay that holds the disconnect dialog. setLeft, setRight, setBack and
     * setClick test its visibility to decide whether input drives the dialog or the menu.
     */
    FrameLayout frame_answer;

    /**
     * Builds the on-screen back button, the disconnect dialog and the bottom hint bar. It must run
     * after initSetting so that frame_answer is drawn above the menu row.
     */
    public void initBack() {



        FrameLayout.LayoutParams params_back = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(32));

        FrameLayout.LayoutParams params_back_text = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_back_text.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams params_bottom_text = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params_bottom_text.gravity = Gravity.CENTER_VERTICAL;


        // round1 gives 18-unit corners for the back button and the dialog panel; round2 gives
        // 8-unit corners for the two dialog buttons.
        float round1[] = {UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18)};
        ShapeDrawable drawable1 = new ShapeDrawable(new RectShape());
        drawable1.getPaint().setColor(getResources().getColor(R.color.archive_btn));

        drawable1.setShape(new RoundRectShape(round1, null, null));
        float round2[] = {UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8)};
        ShapeDrawable drawable2 = new ShapeDrawable(new RectShape());
        drawable2.getPaint().setColor(getResources().getColor(R.color.platsetting_bg));

        drawable2.setShape(new RoundRectShape(round1, null, null));
        ShapeDrawable drawable3 = new ShapeDrawable(new RectShape());
        drawable3.getPaint().setColor(getResources().getColor(R.color.deleteframe_bg));

        drawable3.setShape(new RoundRectShape(round2, null, null));
        // Stroke-only rounded outline, shared by both dialog outlines.
        GradientDrawable radius_Drawable = new GradientDrawable();
        radius_Drawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        radius_Drawable.setCornerRadius(UIUtils.getCWidth(10));
        radius_Drawable.setShape(GradientDrawable.RECTANGLE);
        FrameLayout frame_back = new FrameLayout(this);
        frame_back.setBackground(drawable1);
        frame_back.setX(UIUtils.getCWidth(54));
        frame_back.setY(UIUtils.getCWidth(16));
        xboxsettingFrameLayout.addView(frame_back, params_back);
        // Tapping back opens the dialog with Cancel outlined, the same state setBack sets from the
        // controller.
        frame_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click = 0;
                cancelround_frame.setVisibility(View.VISIBLE);
                sureround_frame.setVisibility(View.INVISIBLE);
                frame_answer.setVisibility(View.VISIBLE);



            }
        });
        TextView txt_back = new TextView(this);
        txt_back.setText(StringUtil.getback());
        txt_back.setTextColor(Color.WHITE);
        txt_back.setTextSize(UIUtils.getTextSize(5));
        frame_back.addView(txt_back, params_back_text);

        // Hint bar 704 wide at y 327 that shows the B and A icons with their action labels.
        FrameLayout.LayoutParams params_bottom = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704), UIUtils.getCWidth(32));
        params_bottom.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout frame_bottom = new FrameLayout(this);
        frame_bottom.setY(UIUtils.getCWidth(327));
        xboxsettingFrameLayout.addView(frame_bottom, params_bottom);

        // Added after frame_back and frame_bottom so that, when visible, it draws over them as
        // well as over the menu row; it starts hidden.
        FrameLayout.LayoutParams params_answer = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame_answer = new FrameLayout(this);

        frame_answer.setBackgroundColor(getResources().getColor(R.color.black90));
        frame_answer.setVisibility(View.INVISIBLE);
        xboxsettingFrameLayout.addView(frame_answer, params_answer);


        FrameLayout.LayoutParams params_answer_detail = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(240), UIUtils.getCWidth(126));
        params_answer_detail.gravity = Gravity.CENTER;


        FrameLayout frame_answer_detail = new FrameLayout(this);
        frame_answer_detail.setBackground(drawable2);
        frame_answer.addView(frame_answer_detail, params_answer_detail);

        FrameLayout.LayoutParams params_answer_detail_text = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_answer_detail_text.gravity = Gravity.CENTER_HORIZONTAL;


        FrameLayout.LayoutParams params_answer_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(68), UIUtils.getCWidth(40));
        params_answer_frame.gravity = Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams params_answer_detail_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(32));
        params_answer_detail_frame.gravity = Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams params_answer_detail_detail_text = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_answer_detail_detail_text.gravity = Gravity.CENTER;

        TextView disconnect = new TextView(this);
        disconnect.setText(StringUtil.getdisconnectanswer());
        disconnect.setTextSize(UIUtils.getTextSize(5));
        disconnect.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        disconnect.setY(UIUtils.getCWidth(24));
        frame_answer_detail.addView(disconnect, params_answer_detail_text);

        // The Cancel outline sits 38 units left of centre and the OK outline 38 units right. The
        // outlines are 68 by 40 at y 66 and the buttons 60 by 32 at y 70, which leaves a 4-unit
        // ring.
        cancelround_frame = new FrameLayout(this);
        cancelround_frame.setBackground(radius_Drawable);
        cancelround_frame.setY(UIUtils.getCWidth(66));
        cancelround_frame.setX(-UIUtils.getCWidth(38));
        cancelround_frame.setVisibility(View.INVISIBLE);
        frame_answer_detail.addView(cancelround_frame, params_answer_frame);

        FrameLayout frame_cancel = new FrameLayout(this);
        frame_cancel.setBackground(drawable3);
        frame_cancel.setY(UIUtils.getCWidth(70));
        frame_cancel.setX(-UIUtils.getCWidth(38));
        frame_answer_detail.addView(frame_cancel, params_answer_detail_frame);
        // Cancel only hides the overlay; select and click keep their values.
        frame_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frame_answer.setVisibility(View.INVISIBLE);
            }
        });
        TextView txt_cancel = new TextView(this);
        txt_cancel.setText(StringUtil.getcancel());
        txt_cancel.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        txt_cancel.setTextSize(UIUtils.getTextSize(5));
        frame_cancel.addView(txt_cancel, params_answer_detail_detail_text);


        sureround_frame = new FrameLayout(this);
        sureround_frame.setBackground(radius_Drawable);
        sureround_frame.setY(UIUtils.getCWidth(66));
        sureround_frame.setX(UIUtils.getCWidth(38));
        sureround_frame.setVisibility(View.INVISIBLE);
        frame_answer_detail.addView(sureround_frame, params_answer_frame);


        FrameLayout frame_sure = new FrameLayout(this);
        frame_sure.setBackground(drawable3);
        frame_sure.setY(UIUtils.getCWidth(70));
        frame_sure.setX(UIUtils.getCWidth(38));
        frame_answer_detail.addView(frame_sure, params_answer_detail_frame);
        // OK disconnects through SHBLEUtils and closes the screen, the same as setClick does with
        // click 1.
        frame_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frame_answer.setVisibility(View.INVISIBLE);
                SHBLEUtils.disConnect();
                finish();
            }
        });
        TextView txt_ok = new TextView(this);
        txt_ok.setText(StringUtil.getok());
        txt_ok.setTextColor(getResources().getColor(R.color.reset_txt));
        txt_ok.setTextSize(UIUtils.getTextSize(5));
        frame_sure.addView(txt_ok, params_answer_detail_detail_text);


        FrameLayout.LayoutParams params_back_b = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        params_back_b.gravity = Gravity.CENTER_VERTICAL;
        ImageView iv_b = new ImageView(this);
        iv_b.setImageResource(R.mipmap.setting_b);
        iv_b.setX(UIUtils.getCWidth(10));

        frame_bottom.addView(iv_b, params_back_b);
        TextView txt_b = new TextView(this);
        txt_b.setX(UIUtils.getCWidth(38));
        txt_b.setText(StringUtil.getback());
        txt_b.setTextColor(getResources().getColor(R.color.setting_txt));

        txt_b.setTextSize(UIUtils.getTextSize(5));
        frame_bottom.addView(txt_b, params_bottom_text);

        ImageView iv_a = new ImageView(this);
        iv_a.setImageResource(R.mipmap.setting_a);
        iv_a.setX(UIUtils.getCWidth(98));

        frame_bottom.addView(iv_a, params_back_b);
        TextView txt_a = new TextView(this);
        txt_a.setX(UIUtils.getCWidth(126));
        txt_a.setText(StringUtil.getSelect());
        txt_a.setTextColor(getResources().getColor(R.color.setting_txt));
        txt_a.setTextSize(UIUtils.getTextSize(5));
        frame_bottom.addView(txt_a, params_bottom_text);
    }


    /**
     * Connection and connection-error events need no action on this screen.
     */
    @Override
    public void onConnect(int i) {

    }

    @Override
    public void onConnectError(int i) {

    }

    /**
     * Any BLE disconnect closes this screen; the int argument is ignored.
     */
    @Override
    public void onDisConnect(int i) {
        finish();
    }

    /**
     * A USB disconnect closes the screen in the same way.
     */
    @Override
    public void onUSBDisConnect(int i) {
        finish();

    }

    /**
     * Arms clipback. If the back bit is still held when this is called, its release is swallowed;
     * if the bit is already clear, the next poll clears the flag with no other effect.
     */
    public void setback() {
        clipback = 1;
    }

    /**
     * Pairs with removeDelegate in onDestroy, so the disconnect callbacks stop reaching this
     * activity after it is destroyed.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
    }


    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);

    }


    /**
     * Polling task and timer; both are null while no polling runs, and initTimer uses the task as
     * its guard.
     */
    TimerTask viewtimerTask;
    Timer timer;


    /**
     * Cancels the task and the Timer, then nulls both so initTimer can start a fresh pair. Each
     * step is null-checked, so calling this twice does no harm.
     */
    public void removeTimer() {
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops polling first so no new messages are posted, then removes the delegates. The static
     * reference is cleared only if it is this instance, so a newer instance already stored there
     * is kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeTimer();
        removeDelegate();
        if (Const.xboxSettingActivity == this) {
            Const.xboxSettingActivity = null;
        }
    }

    /**
     * Returns early while a task exists, so repeated calls never start a second timer.
     */
    private void initTimer() {
        if (viewtimerTask != null) {
            return;
        }

        viewtimerTask = new TimerTask() {
            @Override
            public void run() {

                // The TimerTask runs on the Timer's own thread and does no view work itself. It
                // posts an empty Message to handler1, which runs timer1 on the thread whose Looper
                // the handler is bound to.
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }

        };
        timer = new Timer();

        // First run after 20 ms, then every 20 ms, which is about 50 polls per second.
        timer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * activity.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }


    };

    /**
     * Turns the polled state in mode.Const into single events. Nothing happens unless keyevent is
     * xboxsetting, so input is ignored while a launch here has switched the mode.
     */
    private void timer1() {

        if(com.torlarel.advanceandroidv2.mode.Const.keyevent==com.torlarel.advanceandroidv2.mode.Const.keyeventenum.xboxsetting)
        {
            // Right fires when stick x reaches 67 or bit 0x40 of Key is set, but only while
            // clickright is 0. Example with Key clear: left_x goes 0, 80, 90, 30; setRight runs at
            // 80, not at 90, and clickright returns to 0 at 30.
            if (com.torlarel.advanceandroidv2.mode.Const.left_x >= 67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x40) > 0) {
                if (clickright == 0) {
                    clickright = 1;
                    setRight();

                }
            }
            if (com.torlarel.advanceandroidv2.mode.Const.left_x < 67 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x40) <= 0) {
                clickright = 0;

            }
            // Left mirrors right with -67 and bit 0x80. The release test uses > -67, so a value of
            // exactly -67 still counts as held.
            if (com.torlarel.advanceandroidv2.mode.Const.left_x <= -67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x80) > 0) {
                if (clickleft == 0) {
                    clickleft = 1;
                    setLeft();

                }

            }
            if (com.torlarel.advanceandroidv2.mode.Const.left_x > -67 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x80) <= 0) {
                clickleft = 0;
            }
            // Bit 0x2000 arms clickset while held; setClick runs on the first poll where the bit
            // is clear, so a launch happens on release.
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) > 0) {
                clickset = 1;
            }
            if (clickset == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) <= 0) {
                clickset = 0;
                setClick();

            }

            // Bit 0x1000 works the same way. However, on any poll where clipback is 1 and the bit
            // is clear, both flags reset without calling setBack.
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) > 0) {
                clickback = 1;
            }
            if (clipback == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) <= 0) {
                clipback = 0;
                clickback = 0;

            } else if (clickback == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) <= 0) {
                clickback = 0;
                setBack();
            }
        }

    }

    /**
     * select is 1 for platform, 2 for test and 3 for settings, matching the visible outline; it is
     * 0 only before initSetting runs. click is 0 for Cancel and 1 for OK and matters only while
     * frame_answer is visible.
     */
    int select = 0;
    int click = 0;

    /**
     * Uses a shared debounce. A call within 200 ms of the last accepted left, right, back or
     * select action is dropped without updating the time. Example: accepted at 1000 ms, a call at
     * 1150 is dropped and one at 1210 runs.
     */
    public void setRight() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime < 200) {

            return;
        }
        Const.lastExecuteTime = currentTime;
        // Moves nothing unless the device is a 3E or 3Xbox, although the time stamp has already
        // been updated.
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            if (frame_answer.getVisibility() == View.VISIBLE) {
                //如果有提示框，按右键选中确定
                if (click == 0) {
                    // From Cancel, the outline moves to OK; with OK already outlined, right does
                    // nothing.
                    click = 1;
                    sureround_frame.setVisibility(View.VISIBLE);
                    cancelround_frame.setVisibility(View.INVISIBLE);
                    return;
                }
            } else {
                //没有提示框，只需要平台、测试、设置的按钮选中方法
                if (select == 1) {
                    // The menu steps right without wrapping: 1 goes to 2, 2 goes to 3, and 3
                    // stays.
                    select = 2;
                    layout_testround.setVisibility(View.VISIBLE);
                    layout_platround.setVisibility(View.INVISIBLE);
                } else if (select == 2) {
                    select = 3;
                    layout_settinground.setVisibility(View.VISIBLE);
                    layout_testround.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Mirror of setRight with the same 200 ms shared debounce. In the dialog it moves from OK back
     * to Cancel; in the menu it steps 3 to 2 and 2 to 1, stopping at 1.
     */
    public void setLeft() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime < 200) {

            return;
        }
        Const.lastExecuteTime = currentTime;
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            if (frame_answer.getVisibility() == View.VISIBLE) {
                if (click == 1) {
                    click = 0;
                    cancelround_frame.setVisibility(View.VISIBLE);
                    sureround_frame.setVisibility(View.INVISIBLE);
                    return;
                }
            } else {
                if (select == 2) {
                    select = 1;
                    layout_platround.setVisibility(View.VISIBLE);
                    layout_testround.setVisibility(View.INVISIBLE);
                } else if (select == 3) {
                    select = 2;
                    layout_testround.setVisibility(View.VISIBLE);
                    layout_settinground.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Toggles the dialog: hides it if shown, otherwise sets click to 0 and outlines Cancel before
     * showing it, so each opening starts on Cancel.
     */
    public void setBack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime < 200) {

            return;
        }
        Const.lastExecuteTime = currentTime;
        if (frame_answer.getVisibility() == View.VISIBLE) {
            frame_answer.setVisibility(View.INVISIBLE);
        } else {
            click = 0;
            cancelround_frame.setVisibility(View.VISIBLE);
            sureround_frame.setVisibility(View.INVISIBLE);
            frame_answer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses a longer 300 ms window against the same shared time stamp, so a select within 300 ms of
     * a direction or back action is dropped.
     */
    public void setClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime < 300) {

            return;
        }
        Const.lastExecuteTime = currentTime;

        // In the dialog, click 0 closes it and click 1 disconnects and finishes, the same as
        // tapping OK.
        if (frame_answer.getVisibility() == View.VISIBLE) {
            if (click == 0) {
                frame_answer.setVisibility(View.INVISIBLE);
            } else if (click == 1) {
                SHBLEUtils.disConnect();
                finish();
            }
        } else {
            // The three checks run in turn, but each branch leaves select at its own value, so
            // exactly one launch happens for select 1 to 3 and none for 0. Each launch is skipped
            // while m_isshow is 1, and it sets keyevent first so that timer1 stops acting on input
            // here.
            if (select == 3) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.UT3ESetting;
                    resetView();
                    select = 3;
                    layout_settinground.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, UT3ESettingActivity.class);


                    startActivity(intent);
                }
            }
            if (select == 2) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.xboxtest;
                    resetView();
                    select = 2;
                    layout_testround.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, XboxTestActivity.class);


                    startActivity(intent);
                }
            }
            if (select == 1) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platformnew;
                    resetView();
                    select = 1;
                    layout_platround.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, PlatFormNewActivity.class);


                    startActivity(intent);
                }
            }
        }
    }
}
