/*
 * Shows a live input test screen for a game controller. onCreate builds a controller diagram out
 * of absolutely positioned image and text views, then starts two 20 ms timers whose tasks post to
 * main-thread handlers. On each tick timer1 redraws the diagram from shared state in Const: the
 * Key bitmask, the four stick axes and the two trigger values. Holding key bit 0x1000 starts a
 * 3-second hold that timer() draws as a filling ring; when the ring completes, Const.keyevent is
 * set to the settings state and the activity closes. Both timers act only while Const.keyevent is
 * xboxtest, and onDestroy cancels them and removes the BLE and USB delegates that onCreate
 * registered.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.test.TestBack_View;
import com.torlarel.advanceandroidv2.view.test.XboxSticksTest_View;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that mirrors controller input on screen. It also listens to BLE and USB connection
 * callbacks so that it closes itself when the controller disconnects.
 */
public class XboxTestActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {

    private static final String TAG = "XboxTestActivity";
    /**
     * Container for every view this screen builds; it is found in activity_xboxtest, and all
     * positions are set in code.
     */
    FrameLayout rootLayout;
    TestBack_View testBack_view;
    /**
     * Highlight images, one per button. timer1 toggles each between VISIBLE and INVISIBLE from one
     * bit of Const.Key; ima_lt and ima_rt are instead faded through their alpha.
     */
    ImageView ima_menu,ima_view,ima_a,ima_b,ima_x,ima_y,ima_up,ima_down,
            ima_left,ima_right,ima_l3,ima_r3,ima_l4,ima_r4,ima_lb,
            ima_rb,ima_lt,ima_rt,ima_pl,ima_pr;
    /**
     * Text readouts: the stick frames show formatted axis values and the trigger labels show a
     * percentage from 0 to 100.
     */
    TextView text_lx,text_ly,text_rx,text_ry,text_lt,text_rt;
    XboxSticksTest_View stick_l,stick_r;//摇杆值

    /**
     * Two rounded backgrounds shared by both stick frames. A frame shows enter_Drawable while its
     * stick is off centre and normal_Drawable while both of its axes are zero.
     */
    ShapeDrawable normal_Drawable,enter_Drawable;
    /**
     * frame_lt and frame_rt are the trigger fill bars; timer1 resizes them on each tick.
     */
    FrameLayout frame_lstick,frame_rstick,frame_lt,frame_rt;

    /**
     * Each TimerTask is paired with its own Timer. They are created together in initTimer and
     * cancelled together in onDestroy.
     */
    TimerTask  statusTimerTask;
    TimerTask backTimerTask;
    Timer statusTimer;
    Timer backTimer;

    /**
     * Time in milliseconds at which the current hold of key bit 0x1000 began. timer() uses it to
     * work out how far the ring has filled.
     */
    long currentTimeMillis;
    /**
     * Hold flag: 1 while key bit 0x1000 is held, 0 otherwise. timer1 sets and clears it, and
     * timer() reads it.
     */
    int clickback = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xboxtest);
        rootLayout=findViewById(R.id.xboxtestFrameLayout);

        // Registers for connection callbacks first, so that a disconnect arriving while the views
        // are still being built still closes the screen.
        addDelegate();
        initSetting();
        initBack();
        // The timers must start after initSetting. timer1 dereferences the views created there,
        // and they would be null if it ran first.
        initTimer();
        // Publishes this instance in a static field so other classes can reach it. onDestroy
        // clears the field only if it still points here.
        com.torlarel.advanceandroidv2.utils.Const.xboxTestActivity = this;
    }
    /**
     * Builds the whole diagram. Sizes and positions all go through UIUtils.getCWidth so they scale
     * with the screen. Views added to board_frame are positioned relative to the board. Views
     * added to rootLayout with CENTER_HORIZONTAL gravity have their setX applied before layout, so
     * it acts as an offset from the centre: negative values sit left of centre and positive values
     * sit right of it.
     */
    public void initSetting(){
        //底板
        FrameLayout.LayoutParams board_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(318),UIUtils.getCWidth(220));
        board_params.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout board_frame = new FrameLayout(this);
        board_frame.setY(UIUtils.getCWidth(44));
        // The board image reuses board_params, so it fills board_frame exactly.
        rootLayout.addView(board_frame, board_params);
        ImageView ima_board = new ImageView(this);
        ima_board.setImageResource(R.mipmap.ut3e_testbg);
        board_frame.addView(ima_board, board_params);

        //ABXY
        FrameLayout.LayoutParams abxy_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(21),UIUtils.getCWidth(21));
        ima_a = new ImageView(this);
        ima_a.setImageResource(R.mipmap.ut3e_testa);
        ima_a.setX(UIUtils.getCWidth(232));
        ima_a.setY(UIUtils.getCWidth(73));
        board_frame.addView(ima_a, abxy_params);

        ima_b = new ImageView(this);
        ima_b.setImageResource(R.mipmap.ut3e_testb);
        ima_b.setX(UIUtils.getCWidth(253));
        ima_b.setY(UIUtils.getCWidth(52));
        board_frame.addView(ima_b, abxy_params);

        ima_x = new ImageView(this);
        ima_x.setImageResource(R.mipmap.ut3e_testx);
        ima_x.setX(UIUtils.getCWidth(211));
        ima_x.setY(UIUtils.getCWidth(52));
        board_frame.addView(ima_x, abxy_params);

        ima_y = new ImageView(this);
        ima_y.setImageResource(R.mipmap.ut3e_testy);
        ima_y.setX(UIUtils.getCWidth(232));
        ima_y.setY(UIUtils.getCWidth(31));
        board_frame.addView(ima_y, abxy_params);

        //view,menu
        FrameLayout.LayoutParams view_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(15),UIUtils.getCWidth(15));
        ima_view = new ImageView(this);
        ima_view.setImageResource(R.mipmap.ut3e_testview);
        ima_view.setX(UIUtils.getCWidth(113));
        ima_view.setY(UIUtils.getCWidth(30));
        board_frame.addView(ima_view, view_params);

        ima_menu = new ImageView(this);
        ima_menu.setImageResource(R.mipmap.ut3e_testmenu);
        ima_menu.setX(UIUtils.getCWidth(190));
        ima_menu.setY(UIUtils.getCWidth(30));
        board_frame.addView(ima_menu, view_params);

        //dpad
        FrameLayout.LayoutParams dpad_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(13),UIUtils.getCWidth(13));
        ima_up = new ImageView(this);
        ima_up.setImageResource(R.mipmap.ut3e_testup);
        ima_up.setX(UIUtils.getCWidth(112));
        ima_up.setY(UIUtils.getCWidth(88));
        board_frame.addView(ima_up, dpad_params);

        ima_down = new ImageView(this);
        ima_down.setImageResource(R.mipmap.ut3e_testdown);
        ima_down.setX(UIUtils.getCWidth(112));
        ima_down.setY(UIUtils.getCWidth(121));
        board_frame.addView(ima_down, dpad_params);

        ima_left = new ImageView(this);
        ima_left.setImageResource(R.mipmap.ut3e_testleft);
        ima_left.setX(UIUtils.getCWidth(95));
        ima_left.setY(UIUtils.getCWidth(104));
        board_frame.addView(ima_left, dpad_params);

        ima_right = new ImageView(this);
        ima_right.setImageResource(R.mipmap.ut3e_testright);
        ima_right.setX(UIUtils.getCWidth(128));
        ima_right.setY(UIUtils.getCWidth(104));
        board_frame.addView(ima_right, dpad_params);

        //sticks
        FrameLayout.LayoutParams stick_params = ViewCalculatUtil.getFrameLayout(-2,-2);
        stick_l = new XboxSticksTest_View(this);
        stick_l.setX(UIUtils.getCWidth(59));
        stick_l.setY(UIUtils.getCWidth(46));
        board_frame.addView(stick_l, stick_params);

        stick_r = new XboxSticksTest_View(this);
        stick_r.setX(UIUtils.getCWidth(183));
        stick_r.setY(UIUtils.getCWidth(94));
        board_frame.addView(stick_r, stick_params);

        //LT,RT
        FrameLayout.LayoutParams lr_bg_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(53),UIUtils.getCWidth(57));
        lr_bg_params.gravity =  Gravity.CENTER_HORIZONTAL;
        ImageView ima_rtbg = new ImageView(this);
        ima_rtbg.setImageResource(R.mipmap.ut3e_testltbg);
        ima_rtbg.setX(-UIUtils.getCWidth(250));
        ima_rtbg.setY(UIUtils.getCWidth(69));
        rootLayout.addView(ima_rtbg, lr_bg_params);
        ImageView ima_ltbg = new ImageView(this);
        ima_ltbg.setImageResource(R.mipmap.ut3e_testrtbg);
        ima_ltbg.setX(UIUtils.getCWidth(250));
        ima_ltbg.setY(UIUtils.getCWidth(69));
        rootLayout.addView(ima_ltbg, lr_bg_params);
        ima_lt = new ImageView(this);
        ima_lt.setImageResource(R.mipmap.ut3e_testlt);
        ima_lt.setX(-UIUtils.getCWidth(250));
        ima_lt.setY(UIUtils.getCWidth(69));
        // The trigger overlays start fully transparent. timer1 later sets their alpha to the
        // trigger percentage divided by 100.
        ima_lt.setAlpha(0f);
        rootLayout.addView(ima_lt, lr_bg_params);
        ima_rt = new ImageView(this);
        ima_rt.setImageResource(R.mipmap.ut3e_testrt);
        ima_rt.setX(UIUtils.getCWidth(250));
        ima_rt.setY(UIUtils.getCWidth(69));
        ima_rt.setAlpha(0f);
        rootLayout.addView(ima_rt, lr_bg_params);

        //LB,RB
        FrameLayout.LayoutParams lrb_bg_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(89),UIUtils.getCWidth(36));
        lrb_bg_params.gravity =  Gravity.CENTER_HORIZONTAL;
        ImageView ima_lbbg = new ImageView(this);
        ima_lbbg.setImageResource(R.mipmap.ut3e_testlbbg);
        ima_lbbg.setX(-UIUtils.getCWidth(232));
        ima_lbbg.setY(UIUtils.getCWidth(129));
        rootLayout.addView(ima_lbbg, lrb_bg_params);
        ImageView ima_rbbg = new ImageView(this);
        ima_rbbg.setImageResource(R.mipmap.ut3e_testrbbg);
        ima_rbbg.setX(UIUtils.getCWidth(232));
        ima_rbbg.setY(UIUtils.getCWidth(129));
        rootLayout.addView(ima_rbbg, lrb_bg_params);
        ima_lb = new ImageView(this);
        ima_lb.setImageResource(R.mipmap.ut3e_testlb);
        ima_lb.setX(-UIUtils.getCWidth(232));
        ima_lb.setY(UIUtils.getCWidth(129));
        rootLayout.addView(ima_lb, lrb_bg_params);
        ima_rb = new ImageView(this);
        ima_rb.setImageResource(R.mipmap.ut3e_testrb);
        ima_rb.setX(UIUtils.getCWidth(232));
        ima_rb.setY(UIUtils.getCWidth(129));
        rootLayout.addView(ima_rb, lrb_bg_params);

        //L4R4
        FrameLayout.LayoutParams r4_bg_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(25));
        r4_bg_params.gravity =  Gravity.CENTER_HORIZONTAL;
        ImageView ima_r4bg = new ImageView(this);
        ima_r4bg.setImageResource(R.mipmap.ut3e_testl4bg);
        ima_r4bg.setX(-UIUtils.getCWidth(204));
        ima_r4bg.setY(UIUtils.getCWidth(113));
        rootLayout.addView(ima_r4bg, r4_bg_params);
        ImageView ima_l4bg = new ImageView(this);
        ima_l4bg.setImageResource(R.mipmap.ut3e_testr4bg);
        ima_l4bg.setX(UIUtils.getCWidth(204));
        ima_l4bg.setY(UIUtils.getCWidth(113));
        rootLayout.addView(ima_l4bg, r4_bg_params);
        ima_l4 = new ImageView(this);
        ima_l4.setImageResource(R.mipmap.ut3e_testl4);
        ima_l4.setX(-UIUtils.getCWidth(204));
        ima_l4.setY(UIUtils.getCWidth(113));
        rootLayout.addView(ima_l4, r4_bg_params);
        ima_r4 = new ImageView(this);
        ima_r4.setImageResource(R.mipmap.ut3e_testr4);
        ima_r4.setX(UIUtils.getCWidth(204));
        ima_r4.setY(UIUtils.getCWidth(113));
        rootLayout.addView(ima_r4, r4_bg_params);

        //triggerval
        FrameLayout.LayoutParams textparams = ViewCalculatUtil.getFrameLayout(-2,-2);
        text_lt = new TextView(this);
        text_lt.setText("0");
        text_lt.setTextColor(getResources().getColor(R.color.test_trigger));
        text_lt.setTextSize(UIUtils.getTextSize(5));
        text_lt.setX(UIUtils.getCWidth(85));
        text_lt.setY(UIUtils.getCWidth(150));
        rootLayout.addView(text_lt, textparams);
        text_rt = new TextView(this);
        text_rt.setText("0");
        text_rt.setTextColor(getResources().getColor(R.color.test_trigger));
        text_rt.setTextSize(UIUtils.getTextSize(5));
        text_rt.setX(UIUtils.getCWidth(710));
        text_rt.setY(UIUtils.getCWidth(150));
        rootLayout.addView(text_rt, textparams);

        //trigger
        FrameLayout.LayoutParams lrbar_bg_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(4),UIUtils.getCWidth(96));
        FrameLayout rt_bar_bg = new FrameLayout(this);
        rt_bar_bg.setBackgroundColor(getResources().getColor(R.color.testltrt_bg));
        rt_bar_bg.setX(UIUtils.getCWidth(90));
        rt_bar_bg.setY(UIUtils.getCWidth(69));
        rootLayout.addView(rt_bar_bg, lrbar_bg_params);
        FrameLayout lt_bar_bg = new FrameLayout(this);
        lt_bar_bg.setBackgroundColor(getResources().getColor(R.color.testltrt_bg));
        lt_bar_bg.setX(UIUtils.getCWidth(680));
        lt_bar_bg.setY(UIUtils.getCWidth(69));
        rootLayout.addView(lt_bar_bg, lrbar_bg_params);

        // The fill bars start with zero height at the bottom of the track. timer1 gives them a
        // height in proportion to the trigger and moves them up by the same amount, so they grow
        // upward.
        FrameLayout.LayoutParams lrbar_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(4),UIUtils.getCWidth(0));
        frame_lt = new FrameLayout(this);
        frame_lt.setBackgroundColor(getResources().getColor(R.color.triggerbar_enter));
        frame_lt.setX(UIUtils.getCWidth(90));
        frame_lt.setY(UIUtils.getCWidth(165));
        rootLayout.addView(frame_lt, lrbar_params);
        frame_rt = new FrameLayout(this);
        frame_rt.setBackgroundColor(getResources().getColor(R.color.triggerbar_enter));
        frame_rt.setX(UIUtils.getCWidth(680));
        frame_rt.setY(UIUtils.getCWidth(165));
        rootLayout.addView(frame_rt, lrbar_params);

        //L3R3
        FrameLayout.LayoutParams l3r3_bg_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(35),UIUtils.getCWidth(35));
        l3r3_bg_params.gravity =  Gravity.CENTER_HORIZONTAL;
        ImageView ima_l3bg = new ImageView(this);
        ima_l3bg.setImageResource(R.mipmap.ut3e_testl3bg);
        ima_l3bg.setX(-UIUtils.getCWidth(207));
        ima_l3bg.setY(UIUtils.getCWidth(213));
        rootLayout.addView(ima_l3bg, l3r3_bg_params);
        ImageView ima_r3bg = new ImageView(this);
        ima_r3bg.setImageResource(R.mipmap.ut3e_testr3bg);
        ima_r3bg.setX(UIUtils.getCWidth(207));
        ima_r3bg.setY(UIUtils.getCWidth(213));
        rootLayout.addView(ima_r3bg, l3r3_bg_params);
        ima_l3 = new ImageView(this);
        ima_l3.setImageResource(R.mipmap.ut3e_testl3);
        ima_l3.setX(-UIUtils.getCWidth(207));
        ima_l3.setY(UIUtils.getCWidth(213));
        rootLayout.addView(ima_l3, l3r3_bg_params);
        ima_r3 = new ImageView(this);
        ima_r3.setImageResource(R.mipmap.ut3e_testr3);
        ima_r3.setX(UIUtils.getCWidth(207));
        ima_r3.setY(UIUtils.getCWidth(213));
        rootLayout.addView(ima_r3, l3r3_bg_params);

        //PLPR
        FrameLayout.LayoutParams plpr_bg_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(56),UIUtils.getCWidth(64));
        plpr_bg_params.gravity =  Gravity.CENTER_HORIZONTAL;
        ImageView ima_plbg = new ImageView(this);
        ima_plbg.setImageResource(R.mipmap.ut3e_testplbg);
        ima_plbg.setX(-UIUtils.getCWidth(36));
        ima_plbg.setY(UIUtils.getCWidth(231));
        rootLayout.addView(ima_plbg, plpr_bg_params);
        ImageView ima_prbg = new ImageView(this);
        ima_prbg.setImageResource(R.mipmap.ut3e_testprbg);
        ima_prbg.setX(UIUtils.getCWidth(36));
        ima_prbg.setY(UIUtils.getCWidth(231));
        rootLayout.addView(ima_prbg, plpr_bg_params);
        ima_pl = new ImageView(this);
        ima_pl.setImageResource(R.mipmap.ut3e_testpl);
        ima_pl.setX(-UIUtils.getCWidth(36));
        ima_pl.setY(UIUtils.getCWidth(231));
        rootLayout.addView(ima_pl, plpr_bg_params);
        ima_pr = new ImageView(this);
        ima_pr.setImageResource(R.mipmap.ut3e_testpr);
        ima_pr.setX(UIUtils.getCWidth(36));
        ima_pr.setY(UIUtils.getCWidth(231));
        rootLayout.addView(ima_pr, plpr_bg_params);

        //Tisp
        FrameLayout.LayoutParams tisp_params = ViewCalculatUtil.getFrameLayout(-2,-2);
        tisp_params.gravity =  Gravity.CENTER_HORIZONTAL;
        TextView text_tisp = new TextView(this);
        text_tisp.setText(StringUtil.getTestTisp());
        text_tisp.setTextSize(UIUtils.getCWidth(4));
        text_tisp.setY(UIUtils.getCWidth(311));
        text_tisp.setTextColor(getResources().getColor(R.color.nodata_txt));
        rootLayout.addView(text_tisp, tisp_params);

        //sticks_state
        float[] radius = {UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6),UIUtils.getCWidth(6),
                UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6),UIUtils.getCWidth(6)};
        normal_Drawable = new ShapeDrawable(new RectShape());
        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.teststick_normal));
        normal_Drawable.setShape(new RoundRectShape(radius, null, null));

        enter_Drawable = new ShapeDrawable(new RectShape());
        enter_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_enter));
        enter_Drawable.setShape(new RoundRectShape(radius, null, null));

        FrameLayout.LayoutParams sticks_bg_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(96),UIUtils.getCWidth(56));
        sticks_bg_params.gravity =  Gravity.CENTER_HORIZONTAL;
        frame_lstick = new FrameLayout(this);
        frame_lstick.setY(UIUtils.getCWidth(259));
        frame_lstick.setX(-UIUtils.getCWidth(236));
        frame_lstick.setBackground(normal_Drawable);
        rootLayout.addView(frame_lstick, sticks_bg_params);
        text_lx = new TextView(this);
        // Placeholder text shown until the first timer1 tick replaces it with the live value.
        text_lx.setText("X: -0.00000");
        text_lx.setTextSize(UIUtils.getCWidth(4));
        text_lx.setY(UIUtils.getCWidth(8));
        text_lx.setTextColor(getResources().getColor(R.color.nodata_txt));
        frame_lstick.addView(text_lx, tisp_params);
        text_ly = new TextView(this);
        text_ly.setText("Y: -0.00000");
        text_ly.setTextSize(UIUtils.getCWidth(4));
        text_ly.setY(UIUtils.getCWidth(31));
        text_ly.setTextColor(getResources().getColor(R.color.nodata_txt));
        frame_lstick.addView(text_ly, tisp_params);
        frame_rstick = new FrameLayout(this);
        frame_rstick.setY(UIUtils.getCWidth(259));
        frame_rstick.setX(UIUtils.getCWidth(236));
        frame_rstick.setBackground(normal_Drawable);
        rootLayout.addView(frame_rstick, sticks_bg_params);
        text_rx = new TextView(this);
        text_rx.setText("X: -0.00000");
        text_rx.setTextSize(UIUtils.getCWidth(4));
        text_rx.setY(UIUtils.getCWidth(8));
        text_rx.setTextColor(getResources().getColor(R.color.nodata_txt));
        frame_rstick.addView(text_rx, tisp_params);
        text_ry = new TextView(this);
        text_ry.setText("Y: -0.00000");
        text_ry.setTextSize(UIUtils.getCWidth(4));
        text_ry.setY(UIUtils.getCWidth(31));
        text_ry.setTextColor(getResources().getColor(R.color.nodata_txt));
        frame_rstick.addView(text_ry, tisp_params);

        //backTest
        FrameLayout.LayoutParams back_test_params = ViewCalculatUtil.getFrameLayout(-2,-2);
        // TestBack_View draws the hold-progress ring. timer() feeds it an angle in degrees through
        // setRadius.
        testBack_view = new TestBack_View(this);
        testBack_view.setX(UIUtils.getCWidth(96));
        testBack_view.setY(UIUtils.getCWidth(332));
        rootLayout.addView(testBack_view, back_test_params);
        FrameLayout.LayoutParams back_icon_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18),UIUtils.getCWidth(18));
        ImageView ima_back_icon = new ImageView(this);
        ima_back_icon.setX(UIUtils.getCWidth(98));
        ima_back_icon.setY(UIUtils.getCWidth(334));
        // When the language is not Chinese, the ring and its icon move right and slightly up. The
        // X values are about getCWidth(78) larger, presumably to make room for the longer label
        // text.
        if (!LanguageUtils.isZh()){
            testBack_view.setY(UIUtils.getCWidth(330));
            ima_back_icon.setY(UIUtils.getCWidth(332));
            ima_back_icon.setX(UIUtils.getCWidth(176));
            testBack_view.setX(UIUtils.getCWidth(174));
        }
        ima_back_icon.setImageResource(R.mipmap.ut3e_testback);
        rootLayout.addView(ima_back_icon, back_icon_params);

        TextView text_back_test = new TextView(this);
        text_back_test.setX(UIUtils.getCWidth(64));
        text_back_test.setY(UIUtils.getCWidth(330));
        text_back_test.setTextSize(UIUtils.getCWidth(5));
        text_back_test.setTextColor(getResources().getColor(R.color.setting_txt));
        text_back_test.setText(StringUtil.getTestBackTisp());
        rootLayout.addView(text_back_test, textparams);
    }
    /**
     * Adds the rounded on-screen back button at the top left. Tapping it leaves immediately, with
     * no hold needed.
     */
    public void initBack(){
        //back
        FrameLayout.LayoutParams back_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60),UIUtils.getCWidth(32));
        FrameLayout.LayoutParams text_params = ViewCalculatUtil.getFrameLayout(-2,-2);
        text_params.gravity = Gravity.CENTER;
        float[] radius = {UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18),UIUtils.getCWidth(18),
                UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18),UIUtils.getCWidth(18)};
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(getResources().getColor(R.color.archive_btn));
        drawable.setShape(new RoundRectShape(radius, null, null));
        FrameLayout back_frame = new FrameLayout(this);
        back_frame.setBackground(drawable);
        back_frame.setX(UIUtils.getCWidth(54));
        back_frame.setY(UIUtils.getCWidth(16));
        rootLayout.addView(back_frame, back_params);
        back_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Const.keyevent is set before finish(), so the timers stop handling this screen
                // on their next tick, and the rest of the app sees the settings state as active.
                Const.keyevent = Const.keyeventenum.xboxsetting;
                finish();
            }
        });
        TextView text_back = new TextView(this);
        text_back.setY(UIUtils.getCWidth(1));
        text_back.setText(StringUtil.getback());
        text_back.setTextColor(Color.WHITE);
        text_back.setTextSize(UIUtils.getTextSize(5));
        back_frame.addView(text_back, text_params);
    }

    /**
     * Adds this activity to the listener lists of BLEUtils and StepActivity. onDestroy must remove
     * it again, or those classes would keep calling back into a destroyed activity.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
    }

    /**
     * Tears down in the reverse order of onCreate: callbacks are removed, both timers are stopped,
     * and the static reference is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);

        if (statusTimerTask!=null) {
            // Cancelling the task alone would leave the Timer's thread alive. The Timer is
            // cancelled as well, and the task field is set to null so the state matches what
            // initTimer expects.
            statusTimerTask.cancel();
            statusTimer.cancel();
            statusTimerTask = null;
        }
        if (backTimerTask!=null) {
            backTimerTask.cancel();
            backTimer.cancel();
            backTimerTask = null;
        }
        // The identity check stops a newer instance, created before this one is destroyed, from
        // having its reference wiped.
        if (com.torlarel.advanceandroidv2.utils.Const.xboxTestActivity == this) {
            com.torlarel.advanceandroidv2.utils.Const.xboxTestActivity = null;
        }
    }

    /**
     * Losing the USB link closes the test, since there is no longer input to show.
     */
    @Override
    public void onUSBDisConnect(int index) {
        finish();
    }

    @Override
    public void onDisConnect(int mIndex) {
        finish();
    }

    /**
     * Connection success and errors need no action here; the screen only reacts to disconnects.
     */
    @Override
    public void onConnect(int index) {

    }

    @Override
    public void onConnectError(int index) {

    }
    /**
     * Both timers fire first after 20 ms and then every 20 ms, about 50 updates a second. The back
     * timer is created only inside the status timer's null check, so a repeated call does not
     * create either timer twice. The TimerTasks run on Timer threads, so they only post an empty
     * message, and all view work runs in the handlers.
     */
    private void initTimer(){
        if (statusTimerTask == null) {
            statusTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    statusHandler.sendMessage(message);
                }
            };
            statusTimer = new Timer();
            statusTimer.schedule(statusTimerTask, 20, 20);
            if (backTimerTask == null) {
                backTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        backHandler.sendMessage(message);
                    }
                };
                backTimer = new Timer();
                backTimer.schedule(backTimerTask, 20, 20);
            }
        }
    }
    /**
     * Both Handlers are created with no Looper argument during field initialisation, so they bind
     * to the thread that builds the activity. Their handleMessage calls therefore run where the
     * views can be touched.
     */
    Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer();
        }
    };
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    /**
     * Drives the hold-to-exit ring, at most once per tick of backTimer.
     */
    private void timer(){
        // This check also stops late ticks after finish(): once Const.keyevent has changed,
        // timer() does nothing until onDestroy cancels the timer.
        if (Const.keyevent!= Const.keyeventenum.xboxtest)return;
        if (clickback == 1){
            // back held for 3 seconds fills the ring to 360 degrees
            int insetTime = (int) ((System.currentTimeMillis() - currentTimeMillis) *360L / 3000L);
            testBack_view.setRadius(insetTime);
            // At 1500 ms the ring shows 180 degrees; from 3000 ms on the value reaches 360 and the
            // exit runs. If a settings activity is published, its setback is called before this
            // screen closes.
            if (insetTime >= 360){
                if (com.torlarel.advanceandroidv2.utils.Const.xboxSettingActivity != null)
                    com.torlarel.advanceandroidv2.utils.Const.xboxSettingActivity.setback();
                Const.keyevent= Const.keyeventenum.xboxsetting;
                finish();
            }
        }
    }
    /**
     * Applies one snapshot of the shared input state to every view. It runs on each statusTimer
     * tick while Const.keyevent is xboxtest.
     */
    private void timer1(){
        if (Const.keyevent!= Const.keyeventenum.xboxtest)return;
        // The start time is recorded only on the tick where the hold begins, while clickback is
        // still 0. Later ticks in the same hold keep the original time, so the ring measures the
        // whole hold.
        if ((Const.Key & 0x1000) > 0){
            if (clickback != 1){
                currentTimeMillis = System.currentTimeMillis();
            }
            ima_b.setVisibility(View.VISIBLE);
            clickback = 1;
        }else {
            ima_b.setVisibility(View.INVISIBLE);
        }
        // Release of a hold: the ring empties and the flag clears. setBack then updates the shared
        // lastExecuteTime.
        if (clickback == 1 && (Const.Key & 0x1000) <= 0){
            testBack_view.setRadius(0);
            clickback = 0;
            setBack();
        }

        // The pattern gives exactly five decimal places. For example, a raw axis of 64 gives
        // 64/127 = 0.503937, shown as 0.50394.
        DecimalFormat df1 = new DecimalFormat("0.00000");
        float stickAX = (float)(Const.left_x) / 127.0F;
        float stickAY = (float)(Const.left_y) / 127.0F;
        // Only the upper bound is clamped to 1; values below -127 would show below -1.00000.
        if (stickAY>1){
            stickAY = 1;
        }if (stickAX>1){
            stickAX = 1;
        }
        String stickXA = df1.format(stickAX);
        String stickYA = df1.format(stickAY);
        text_lx.setText("X:" + stickXA);
        text_ly.setText("Y:" + stickYA);

        stickAX = (float)(Const.right_x) / 127.0F;
        stickAY = (float)(Const.right_y) / 127.0F;
        if (stickAY>1){
            stickAY = 1;
        }if (stickAX>1){
            stickAX = 1;
        }
        stickXA = df1.format(stickAX);
        stickYA = df1.format(stickAY);
        text_rx.setText("X:" + stickXA);
        text_ry.setText("Y:" + stickYA);

        // Both branches keep the nodata_txt colour. Only the frame background changes: it uses
        // normal_Drawable when both axes are exactly zero and enter_Drawable when either axis is
        // off centre.
        if (Const.left_x == 0 && Const.left_y == 0){
            text_lx.setTextColor(getResources().getColor(R.color.nodata_txt));
            text_ly.setTextColor(getResources().getColor(R.color.nodata_txt));
            frame_lstick.setBackground(normal_Drawable);
        }else {
            text_lx.setTextColor(getResources().getColor(R.color.nodata_txt));
            text_ly.setTextColor(getResources().getColor(R.color.nodata_txt));
            frame_lstick.setBackground(enter_Drawable);
        }
        if (Const.right_x == 0 && Const.right_y == 0){
            text_rx.setTextColor(getResources().getColor(R.color.nodata_txt));
            text_ry.setTextColor(getResources().getColor(R.color.nodata_txt));
            frame_rstick.setBackground(normal_Drawable);
        }else {
            text_rx.setTextColor(getResources().getColor(R.color.nodata_txt));
            text_ry.setTextColor(getResources().getColor(R.color.nodata_txt));
            frame_rstick.setBackground(enter_Drawable);
        }

        // The raw trigger is scaled to a whole percentage with integer division. 255 gives 100,
        // 128 gives 50 and 25 gives 9. Below 10 the label moves right to X 92, at exactly 100 it
        // moves left to X 72, and otherwise it sits at X 85.
        text_lt.setText(String.valueOf(Const.trigger_left * 100L / 255L));
        if (Const.trigger_left * 100L / 255L < 10L){
            text_lt.setX(UIUtils.getCWidth(92));
        }else if (Const.trigger_left * 100L / 255L == 100L){
            text_lt.setX(UIUtils.getCWidth(72));
        }else {
            text_lt.setX(UIUtils.getCWidth(85));
        }
        // The overlay alpha is the percentage divided by 100, rounded half-up to two decimals. A
        // trigger of 128 gives 50, which becomes alpha 0.50, so the overlay fades in as the
        // trigger is pressed. The right trigger follows the same steps, but its label X stays
        // fixed.
        int lt = (int) (Const.trigger_left * 100L / 255L);
        BigDecimal bigDecimalT = new BigDecimal(100);
        BigDecimal bigDecimalT1 = new BigDecimal(lt);
        BigDecimal lD = bigDecimalT1.divide(bigDecimalT, 2,BigDecimal.ROUND_HALF_UP);
        ima_lt.setAlpha(Float.valueOf(lD.toString()));

        text_rt.setText(String.valueOf(Const.trigger_right * 100L / 255L));
        int rt = (int) (Const.trigger_right * 100L / 255L);
        BigDecimal bigDecimalT3 = new BigDecimal(rt);
        lD = bigDecimalT3.divide(bigDecimalT, 2,BigDecimal.ROUND_HALF_UP);
        ima_rt.setAlpha(Float.valueOf(lD.toString()));

        // Bar height is in proportion to the raw trigger out of 255. If getCWidth(96) returned
        // 192, a trigger of 128 would give 128*192/255 = 96 pixels. New LayoutParams are set on
        // each tick to apply the height.
        int ltBar = (int) (Const.trigger_left * UIUtils.getCWidth(96) / 255L);
        int rtBar = (int) (Const.trigger_right * UIUtils.getCWidth(96) / 255L);
        FrameLayout.LayoutParams lptBar = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(4),ltBar);
        FrameLayout.LayoutParams rtbar = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(4),rtBar);
        frame_lt.setLayoutParams(lptBar);
        frame_rt.setLayoutParams(rtbar);
        // Moving the top up by the bar's height keeps the bottom edge fixed at getCWidth(165), so
        // the bar fills upward inside its track.
        frame_lt.setY(UIUtils.getCWidth(165)-ltBar);
        frame_rt.setY(UIUtils.getCWidth(165)-rtBar);

        // Each bit of Const.Key shows or hides one highlight image: the image is visible while its
        // bit is set. Bit 0x1000 is applied twice per tick, once above and once here, and both set
        // the same state.
        if ((Const.Key & 0x40000000) > 0){
            ima_r4.setVisibility(View.VISIBLE);
        }else {
            ima_r4.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x200000) > 0){
            ima_l4.setVisibility(View.VISIBLE);
        }else {
            ima_l4.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x400) > 0){
            ima_lb.setVisibility(View.VISIBLE);
        }else {
            ima_lb.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x800) > 0){
            ima_rb.setVisibility(View.VISIBLE);
        }else {
            ima_rb.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x200) > 0){
            ima_up.setVisibility(View.VISIBLE);
        }else {
            ima_up.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x100) > 0){
            ima_down.setVisibility(View.VISIBLE);
        }else {
            ima_down.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x80) > 0){
            ima_left.setVisibility(View.VISIBLE);
        }else {
            ima_left.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x40) > 0){
            ima_right.setVisibility(View.VISIBLE);
        }else {
            ima_right.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 8) > 0){
            ima_view.setVisibility(View.VISIBLE);
        }else {
            ima_view.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 1) > 0){
            ima_menu.setVisibility(View.VISIBLE);
        }else {
            ima_menu.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x2000) > 0){
            ima_a.setVisibility(View.VISIBLE);
        }else {
            ima_a.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x1000) > 0){
            ima_b.setVisibility(View.VISIBLE);
        }else {
            ima_b.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x10) > 0){
            ima_x.setVisibility(View.VISIBLE);
        }else {
            ima_x.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x20) > 0){
            ima_y.setVisibility(View.VISIBLE);
        }else {
            ima_y.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 2) > 0){
            ima_l3.setVisibility(View.VISIBLE);
        }else {
            ima_l3.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 4) > 0){
            ima_r3.setVisibility(View.VISIBLE);
        }else {
            ima_r3.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x2000000) > 0){
            ima_pl.setVisibility(View.VISIBLE);
        }else {
            ima_pl.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x4000000) > 0){
            ima_pr.setVisibility(View.VISIBLE);
        }else {
            ima_pr.setVisibility(View.INVISIBLE);
        }

        // Maps each axis from -127..127 to a pixel offset from 0 to about getCWidth(11). If
        // getCWidth(11) were 11, an axis of -127 gives 0, 0 gives 1397/255 = 5, and 127 gives
        // 2794/255 = 10.
        int stickX = (Const.left_x + 127)*(UIUtils.getCWidth(11)) / 255;
        int stickY = (Const.left_y + 127)*(UIUtils.getCWidth(11)) / 255;
        int stickX1 = (Const.right_x + 127)*(UIUtils.getCWidth(11)) / 255;
        int stickY1 = (Const.right_y + 127)*(UIUtils.getCWidth(11)) / 255;
        // A stick whose axes are both zero hides its dot instead of drawing it, which matches the
        // normal background shown above for its frame.
        if (Const.left_x == 0 && Const.left_y == 0){
            stick_l.setVisibility(View.INVISIBLE);
        }else {
            stick_l.setVisibility(View.VISIBLE);
            stick_l.setView(stickX, stickY);
        }
        if (Const.right_x == 0 && Const.right_y == 0){
            stick_r.setVisibility(View.INVISIBLE);
        }else {
            stick_r.setVisibility(View.VISIBLE);
            stick_r.setView(stickX1, stickY1);
        }
    }
    /**
     * Throttles updates of the shared Const.lastExecuteTime. The stored time moves forward only
     * when at least 200 ms have passed since the last stored time, so two releases 150 ms apart
     * change it only once.
     */
    public void setBack(){
        long currentTime = System.currentTimeMillis();
        if ((currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime) >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        }
    }
}
