/*
 * Shows a live test screen for a game controller: it draws a picture of the pad in code, lays
 * highlight views over it, and redraws stick positions, trigger levels and pressed buttons from
 * shared static state. onCreate registers the activity as a delegate with BLEUtils and
 * StepActivity, builds the views with initView and initBack, and then starts a Timer whose task
 * posts a message every 5 ms to handler1, which calls timer1 on the UI thread. timer1 reads the
 * stick axes, trigger values and Key bitmask from mode.Const, and draws only while Const.keyevent
 * is the test value. Layout depends on the PIDVID model checks, first as fixed positions and then,
 * once the picture is measured, as offsets from it. The back button and both disconnect callbacks
 * finish the activity and call resetview on the screens held in utils.Const, and onDestroy stops
 * the timer and removes the delegates.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.test.Stick_View;
import com.torlarel.advanceandroidv2.view.test.SticksTest_View;
import com.torlarel.advanceandroidv2.view.test.TestView;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both delegate interfaces so BLEUtils and StepActivity can call back into it; only the
 * two disconnect callbacks do anything, and both close the screen.
 */
public class TestActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {


    private static final String TAG = "MainActivity";
    /**
     * Root container from activity_test; initView and initBack add every view to it by absolute X
     * and Y, so a view added later draws on top of the ones added before it.
     */
    FrameLayout testFrameLayout;
    /**
     * Highlight fill bars inside the trigger gauges; timer1 gives them new layout params on every
     * tick to set how full they are.
     */
    FrameLayout l_frame, r_frame;
    /**
     * One highlight image per button; they start INVISIBLE and timer1 shows each one while its Key
     * bit is set.
     */
    ImageView up_ima, down_ima, right_ima, left_ima, x_ima, y_ima, a_ima, b_ima, view_ima, menu_ima, home_ima, star_ima;
    /**
     * l4_ima, r4_ima and screenshot_ima are only created in the UT2 and Pro3 branches of initView,
     * so on other models they stay null; p1_ima and p2_ima are created for every model.
     */
    ImageView l4_ima, r4_ima, p1_ima, p2_ima, lb_ima, rb_ima, lt_ima, rt_ima, screenshot_ima;
    /**
     * Moving dots inside the two stick areas; timer1 hands each one a pixel offset worked out from
     * the axis values.
     */
    SticksTest_View stick_l, stick_r;
    /**
     * Panels that show each stick's two axes as percentages.
     */
    TestView l_view, r_view;
    /**
     * Stick-click indicators; timer1 calls setFocus(1) while the stick is pressed and setFocus(0)
     * otherwise.
     */
    Stick_View l3_view, r3_view;
    /**
     * Task and Timer pair made by initTimer; both are null before the first start and after
     * removeTimer, and initTimer checks the task so it never schedules twice.
     */
    TimerTask viewtimerTask;
    private Timer viewTimer;
    /**
     * Numeric readouts of the trigger levels as percentages of 255.
     */
    TextView l_trigger, r_trigger;
    /**
     * Built with the no-argument constructor while the activity object is created, so it is bound
     * to the UI thread's looper; this is what lets timer1 change views even though the Timer fires
     * on its own background thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever it holds, triggers exactly one redraw.
            timer1();
        }
    };
    /**
     * WRAP_CONTENT params shared by both trigger readouts and both stick dots; it is one object,
     * so changing a field on it would change all four views.
     */
    FrameLayout.LayoutParams trigger_params = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Size of the empty trigger gauge bars, 4 by 52 getCWidth units; initView puts them at Y 54,
     * so their bottom is at 106, the baseline that timer1 fills up from.
     */
    FrameLayout.LayoutParams triggerframe = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(4), UIUtils.getCWidth(52));
    /**
     * The fields that follow are fixed getCWidth sizes for the trigger outline and fill, the
     * bumpers and the button highlights; the bt2 and pro3 ones are only applied in the UT2 and
     * Pro3 code paths.
     */
    FrameLayout.LayoutParams triggerbg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(30), UIUtils.getCWidth(54));
    FrameLayout.LayoutParams ltbg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(30), UIUtils.getCWidth(30));
    FrameLayout.LayoutParams lbbg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(30), UIUtils.getCWidth(21));
    FrameLayout.LayoutParams button1bg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(15), UIUtils.getCWidth(15));
    FrameLayout.LayoutParams button2bg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(6), UIUtils.getCWidth(11));
    FrameLayout.LayoutParams button3bg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(11), UIUtils.getCWidth(11));
    FrameLayout.LayoutParams direbg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(6), UIUtils.getCWidth(6));
    /**
     * Size of the p1 and p2 paddle images and their highlights; initBack declares a local with the
     * same name, so that method does not use this field.
     */
    FrameLayout.LayoutParams backbuttonbg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(42), UIUtils.getCWidth(51));
    FrameLayout.LayoutParams bt2button1_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(12), UIUtils.getCWidth(12));
    FrameLayout.LayoutParams bt2button2_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
    FrameLayout.LayoutParams bt2button3_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
    FrameLayout.LayoutParams bt2button4_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(21), UIUtils.getCWidth(15));
    FrameLayout.LayoutParams pro3button1_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(7));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        testFrameLayout = findViewById(R.id.testFrameLayout);
        // The delegates are registered before the views exist; the callbacks that act only call
        // finish and resetview, so they do not depend on the views.
        addDelegate();
        // initView must run before initTimer because every tick reads the views it creates;
        // initBack runs after initView so the back button is added last and draws above everything
        // else.
        initView();
        initBack();
        initTimer();
    }

    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
    }

    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first so no further ticks post redraw messages, then the delegates
        // are removed.
        removeTimer();
        removeDelegate();
    }

    /**
     * Cancels the task and then the Timer, which also ends the Timer's background thread, and
     * clears both fields so initTimer can schedule again; a second call finds both null and does
     * nothing.
     */
    public void removeTimer() {
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if (viewTimer != null) {
            viewTimer.cancel();
            viewTimer = null;
        }
    }

    /**
     * Redraws the whole screen from the static values in Const on each tick of about 5 ms; every
     * highlight is set to VISIBLE or INVISIBLE afresh from the current Key value, so nothing is
     * carried over between ticks except what this method writes into Const.
     */
    private void timer1() {
        // Draws nothing unless the test screen is the current mode; the back button restores
        // Const.keyevent from TempData, which stops any later tick at this line.
        if (Const.keyevent != Const.keyeventenum.test) return;

        // Axis values become percentages of 127 by integer division, so 64 shows as 6400 / 127 =
        // 50 and -127 as -100; results are truncated toward zero.
        l_view.setText(Const.left_x * 100 / 127, Const.left_y * 100 / 127);
        r_view.setText(Const.right_x * 100 / 127, Const.right_y * 100 / 127);

        //摇杆位置
        int x = (Const.left_x + 127) * UIUtils.getCWidth(36) / 255;
        // As with x above, each axis is shifted by 127 and scaled to the getCWidth(36) travel:
        // -127 maps to 0, 0 maps to 127/255 of the travel, and 128 would map to the full width.
        // The multiply comes before the divide so integer division does not lose small values.
        int y = (Const.left_y + 127) * UIUtils.getCWidth(36) / 255;
        int r1 = (Const.right_x + 127) * UIUtils.getCWidth(36) / 255;
        int r2 = (Const.right_y + 127) * UIUtils.getCWidth(36) / 255;

        stick_l.setView(x, y);
        stick_r.setView(r1, r2);


        //trigger
        if ((Const.Key & 0x4000) > 0) {
            //按键位按下时，扳机按满值显示
            Const.trigger_left = 255;
        }
        // Like bit 0x4000 for the left trigger above, bit 0x8000 forces the right trigger to 255.
        // This writes the shared Const field itself, so every later read sees 255 until something
        // else overwrites it.
        if ((Const.Key & 0x8000) > 0) {
            //按键位按下时，扳机按满值显示
            Const.trigger_right = 255;
        }
        // The shown percent is trigger * 100 / 255 with integer division; for example 128 gives
        // 12800 / 255 = 50.
        l_trigger.setText(String.valueOf(Const.trigger_left * 100 / 255));
        int x_left = (int) (Const.trigger_left * 100 / 255);
        BigDecimal b1 = new BigDecimal(100);
        BigDecimal b2 = new BigDecimal(x_left);
        // Turns the percent into an alpha with two decimals, for example 50 becomes 0.50 and the
        // fill image is half opaque; an integer percent divided by 100 is exact at two decimals,
        // so the rounding mode never changes the result.
        BigDecimal b3 = b2.divide(b1, 2, BigDecimal.ROUND_HALF_UP);
        lt_ima.setAlpha(Float.valueOf(b3.toString()));
        // Moves the left readout by how many digits it has: below 10 it sits at 277, exactly 100
        // at 257, anything else at 270 getCWidth units. This replaces the X set in initView on
        // every tick, including the UT2 and Pro3 values.
        if (Const.trigger_left * 100 / 255 < 10) {
            l_trigger.setX(UIUtils.getCWidth(277));
        } else if (Const.trigger_left * 100 / 255 == 100) {
            l_trigger.setX(UIUtils.getCWidth(257));
        } else {
            l_trigger.setX(UIUtils.getCWidth(270));
        }
        // The right readout keeps the X that initView gave it; only its text and the fill alpha
        // change here.
        r_trigger.setText(String.valueOf(Const.trigger_right * 100 / 255));
        int x_right = (int) (Const.trigger_right * 100 / 255);
        b1 = new BigDecimal(100);
        b2 = new BigDecimal(x_right);
        b3 = b2.divide(b1, 2, BigDecimal.ROUND_HALF_UP);
        rt_ima.setAlpha(Float.valueOf(b3.toString()));


        // Fill height scales the trigger value to getCWidth(54): 0 gives an empty bar, 255 the
        // full 54 units, and 128 about half. The multiply is done in int before the divide.
        int trl = (int) (Const.trigger_left * UIUtils.getCWidth(54) / 255);
        int trr = (int) (Const.trigger_right * UIUtils.getCWidth(54) / 255);

        FrameLayout.LayoutParams triggerframe_l = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(4), trl);
        FrameLayout.LayoutParams triggerframe_r = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(4), trr);

        // New params objects are built on each tick instead of editing the current ones;
        // setLayoutParams then asks for a new layout of the bars.
        l_frame.setLayoutParams(triggerframe_l);
        r_frame.setLayoutParams(triggerframe_r);

        // Y is moved up by the fill height so the bottom of each bar stays at 106, making the fill
        // grow upward from the bottom of the gauge that initView places between Y 54 and 106.
        l_frame.setY(UIUtils.getCWidth(106) - trl);
        r_frame.setY(UIUtils.getCWidth(106) - trr);


        Log.d(TAG, "Key:" + Const.Key);

        //back 摇杆下面的按键
        if (!PIDVID.isUT2() && !PIDVID.isPro3()) {
            // Default models: bit 0x4000000 shows p2 and bit 0x2000000 shows p1.
            if ((Const.Key & 0x4000000) > 0) {
                p2_ima.setVisibility(View.VISIBLE);
            } else {
                p2_ima.setVisibility(View.INVISIBLE);
            }
            if ((Const.Key & 0x2000000) > 0) {
                p1_ima.setVisibility(View.VISIBLE);
            } else {
                p1_ima.setVisibility(View.INVISIBLE);
            }
        } else {
            // UT2 and Pro3 have extra buttons: 0x40000000 lights r4, 0x200000 lights l4 and
            // 0x400000 the screenshot button. Those three images exist only for these two models,
            // so this branch has to keep the same model checks as initView.
            if ((Const.Key & 0x40000000) > 0) {
                r4_ima.setVisibility(View.VISIBLE);
            } else {
                r4_ima.setVisibility(View.INVISIBLE);
            }
            if ((Const.Key & 0x200000) > 0) {
                l4_ima.setVisibility(View.VISIBLE);
            } else {
                l4_ima.setVisibility(View.INVISIBLE);
            }

            if ((Const.Key & 0x400000) > 0) {
                screenshot_ima.setVisibility(View.VISIBLE);
            } else {
                screenshot_ima.setVisibility(View.INVISIBLE);
            }
            // UT2 uses the paddle bits the other way round from the default branch: 0x4000000
            // shows p1 and 0x2000000 shows p2.
            if (PIDVID.isUT2()) {
                if ((Const.Key & 0x4000000) > 0) {
                    p1_ima.setVisibility(View.VISIBLE);
                } else {
                    p1_ima.setVisibility(View.INVISIBLE);
                }
                if ((Const.Key & 0x2000000) > 0) {
                    p2_ima.setVisibility(View.VISIBLE);
                } else {
                    p2_ima.setVisibility(View.INVISIBLE);
                }
            }
            // Pro3 uses the same paddle bits as the default branch, 0x2000000 for p1 and 0x4000000
            // for p2.
            if (PIDVID.isPro3()) {
                if ((Const.Key & 0x2000000) > 0) {
                    p1_ima.setVisibility(View.VISIBLE);
                } else {
                    p1_ima.setVisibility(View.INVISIBLE);
                }
                if ((Const.Key & 0x4000000) > 0) {
                    p2_ima.setVisibility(View.VISIBLE);
                } else {
                    p2_ima.setVisibility(View.INVISIBLE);
                }
            }
        }

        //上下左右
        if ((Const.Key & 0x200) > 0) {
            up_ima.setVisibility(View.VISIBLE);
        } else {
            up_ima.setVisibility(View.INVISIBLE);
        }
        // D-pad bits are 0x200 up, 0x100 down, 0x80 left and 0x40 right.
        if ((Const.Key & 0x100) > 0) {
            down_ima.setVisibility(View.VISIBLE);
        } else {
            down_ima.setVisibility(View.INVISIBLE);
        }

        if ((Const.Key & 0x80) > 0) {
            left_ima.setVisibility(View.VISIBLE);
        } else {
            left_ima.setVisibility(View.INVISIBLE);
        }

        if ((Const.Key & 0x40) > 0) {
            right_ima.setVisibility(View.VISIBLE);
        } else {
            right_ima.setVisibility(View.INVISIBLE);
        }

        //start,view home menu
        if ((Const.Key & 0x10000) > 0) {
            star_ima.setVisibility(View.VISIBLE);
        } else {
            star_ima.setVisibility(View.INVISIBLE);
        }
        // Start, home, view and menu use bits spread over the Key word (0x10000, 0x20000, 0x8 and
        // 0x1), so the bit order does not follow the order of the buttons on screen.
        if ((Const.Key & 0x20000) > 0) {
            home_ima.setVisibility(View.VISIBLE);
        } else {
            home_ima.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x8) > 0) {
            view_ima.setVisibility(View.VISIBLE);
        } else {
            view_ima.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x1) > 0) {
            menu_ima.setVisibility(View.VISIBLE);
        } else {
            menu_ima.setVisibility(View.INVISIBLE);
        }

        //a,b,x,y
        if ((Const.Key & 0x2000) > 0) {
            a_ima.setVisibility(View.VISIBLE);
        } else {
            a_ima.setVisibility(View.INVISIBLE);
        }
        // Face buttons use 0x2000 for a, 0x1000 for b, 0x10 for x and 0x20 for y; where each
        // highlight sits depends on the model and is set in initView and its layout listener.
        if ((Const.Key & 0x1000) > 0) {
            b_ima.setVisibility(View.VISIBLE);
        } else {
            b_ima.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x10) > 0) {
            x_ima.setVisibility(View.VISIBLE);
        } else {
            x_ima.setVisibility(View.INVISIBLE);
        }
        if ((Const.Key & 0x20) > 0) {
            y_ima.setVisibility(View.VISIBLE);
        } else {
            y_ima.setVisibility(View.INVISIBLE);
        }

        //lb,rb
        if ((Const.Key & 0x400) > 0) {
            lb_ima.setVisibility(View.VISIBLE);
        } else {
            lb_ima.setVisibility(View.INVISIBLE);
        }
        // Bumpers use 0x400 and 0x800, beside the trigger bits 0x4000 and 0x8000 that force full
        // trigger values.
        if ((Const.Key & 0x800) > 0) {
            rb_ima.setVisibility(View.VISIBLE);
        } else {
            rb_ima.setVisibility(View.INVISIBLE);
        }

        //L3,R3
        if ((Const.Key & 0x02) > 0) {
            l3_view.setFocus(1);
        } else {
            l3_view.setFocus(0);
        }
        // Stick clicks use the low bits 0x02 and 0x04; unlike the image highlights, they go
        // through setFocus with 1 or 0.
        if ((Const.Key & 0x04) > 0) {
            r3_view.setFocus(1);
        } else {
            r3_view.setFocus(0);
        }
    }


    /**
     * Starts the redraw ticks; returns early when a task already exists, so repeated calls do not
     * create a second Timer.
     */
    private void initTimer() {
        if (viewtimerTask != null) return;
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // Message.obtain takes a message from the shared pool; it carries no data because
                // handleMessage only needs the signal.
                Message msg = Message.obtain();
                handler1.sendMessage(msg);
            }
        };
        Timer tempTimer = new Timer();
        viewTimer = tempTimer;
        // The first run comes after 5 ms, then every 5 ms. Each run only posts a message; the
        // redraw itself happens in handler1 on the UI thread. The Timer is kept in viewTimer, and
        // removeTimer ends the ticks by cancelling the task and the Timer.
        tempTimer.schedule(viewtimerTask, 5, 5);
    }


    /**
     * Builds every view of the screen in code at fixed getCWidth positions, moves and resizes
     * views for UT2 and Pro3, and finally registers a layout listener that centres the controller
     * picture and places the overlays relative to it. Because later views draw above earlier ones,
     * each highlight is added after the outline or picture it covers.
     */
    public void initView() {

        //setbackground

        FrameLayout linearlayout_L = new FrameLayout(this);
        // Gauge background for the left trigger at X 325; the right one at X 485 mirrors it, and
        // both share the triggerframe size.
        linearlayout_L.setBackgroundColor(this.getResources().getColor(R.color.bgBarColor));
        linearlayout_L.setX(UIUtils.getCWidth(325));
        linearlayout_L.setY(UIUtils.getCWidth(54));
        testFrameLayout.addView(linearlayout_L, triggerframe);


        FrameLayout linearlayout_R = new FrameLayout(this);
        linearlayout_R.setBackgroundColor(this.getResources().getColor(R.color.bgBarColor));
        linearlayout_R.setX(UIUtils.getCWidth(485));
        linearlayout_R.setY(UIUtils.getCWidth(54));
        testFrameLayout.addView(linearlayout_R, triggerframe);


        // The trigger readouts start at "0" with UIUtils.getTextSize(5); timer1 rewrites their
        // text on every tick.
        l_trigger = new TextView(this);
        l_trigger.setText("0");
        l_trigger.setTextColor(this.getResources().getColor(R.color.test_trigger));
        l_trigger.setTextSize(UIUtils.getTextSize(5));
        l_trigger.setX(UIUtils.getCWidth(302));
        l_trigger.setY(UIUtils.getCWidth(72));
        testFrameLayout.addView(l_trigger, trigger_params);

        r_trigger = new TextView(this);
        r_trigger.setText("0");
        r_trigger.setTextColor(this.getResources().getColor(R.color.test_trigger));
        r_trigger.setTextSize(UIUtils.getTextSize(5));
        r_trigger.setX(UIUtils.getCWidth(499));
        r_trigger.setY(UIUtils.getCWidth(72));
        testFrameLayout.addView(r_trigger, trigger_params);

        ImageView l_trigger_test = new ImageView(this);
        l_trigger_test.setX(UIUtils.getCWidth(345));
        l_trigger_test.setY(UIUtils.getCWidth(52));
        l_trigger_test.setImageResource(R.mipmap.trigger);
        testFrameLayout.addView(l_trigger_test, triggerbg_frame);

        // Filled trigger image placed exactly on top of the outline and fully transparent at
        // first; timer1 sets its alpha from the trigger percent, so it fades in as the trigger is
        // pressed.
        lt_ima = new ImageView(this);
        lt_ima.setX(UIUtils.getCWidth(345));
        lt_ima.setY(UIUtils.getCWidth(52));
        lt_ima.setImageResource(R.mipmap.test_trigger);
        lt_ima.setAlpha(0.0f);
        testFrameLayout.addView(lt_ima, ltbg_frame);

        // Left bumper highlight, placed below the trigger images and hidden until bit 0x400 is
        // set.
        lb_ima = new ImageView(this);
        lb_ima.setX(UIUtils.getCWidth(345));
        lb_ima.setY(UIUtils.getCWidth(85));
        lb_ima.setImageResource(R.mipmap.test_button3);
        lb_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(lb_ima, lbbg_frame);


        ImageView r_trigger_test = new ImageView(this);
        r_trigger_test.setX(UIUtils.getCWidth(439));
        r_trigger_test.setY(UIUtils.getCWidth(52));
        r_trigger_test.setImageResource(R.mipmap.trigger);
        testFrameLayout.addView(r_trigger_test, triggerbg_frame);

        rt_ima = new ImageView(this);
        rt_ima.setX(UIUtils.getCWidth(439));
        rt_ima.setY(UIUtils.getCWidth(52));
        rt_ima.setImageResource(R.mipmap.test_trigger);
        rt_ima.setAlpha(0.0f);
        testFrameLayout.addView(rt_ima, ltbg_frame);

        rb_ima = new ImageView(this);
        rb_ima.setX(UIUtils.getCWidth(439));
        rb_ima.setY(UIUtils.getCWidth(85));
        rb_ima.setImageResource(R.mipmap.test_button3);
        rb_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(rb_ima, lbbg_frame);


        // Zero-height params so the fill bars start empty; timer1 swaps in params with the real
        // height.
        FrameLayout.LayoutParams backbuttonbg_frame1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(4), UIUtils.getCWidth(0));

        l_frame = new FrameLayout(this);
        l_frame.setBackgroundColor(this.getResources().getColor(R.color.bgBarColor_HighLight));
        l_frame.setX(UIUtils.getCWidth(325));
        l_frame.setY(UIUtils.getCWidth(106));
        testFrameLayout.addView(l_frame, backbuttonbg_frame1);


        r_frame = new FrameLayout(this);
        r_frame.setBackgroundColor(this.getResources().getColor(R.color.bgBarColor_HighLight));
        r_frame.setX(UIUtils.getCWidth(485));
        r_frame.setY(UIUtils.getCWidth(106));
        testFrameLayout.addView(r_frame, backbuttonbg_frame1);

        // Default controller picture and size; UT2 and Pro3 replace both. Its X is not set here
        // because the layout listener centres it once its width is known.
        FrameLayout.LayoutParams ls_update_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(292), UIUtils.getCWidth(152));
        ImageView img_bg = new ImageView(this);
        img_bg.setImageResource(R.mipmap.ls_update);


        if (PIDVID.isUT2()) {
            ls_update_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(274), UIUtils.getCWidth(194));
            img_bg.setImageResource(R.mipmap.bt2_test);
        }
        if (PIDVID.isPro3()) {
            ls_update_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(274), UIUtils.getCWidth(194));
            img_bg.setImageResource(R.mipmap.pro3_test);
        }

        img_bg.setY(UIUtils.getCWidth(131));
        testFrameLayout.addView(img_bg, ls_update_frame);


        FrameLayout.LayoutParams stickframe = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(94), UIUtils.getCWidth(78));

        // Stick readout panels; their label text comes from StringUtil, and timer1 feeds them the
        // percentages.
        l_view = new TestView(this, StringUtil.getlstrick());
        l_view.setX(UIUtils.getCWidth(144));
        l_view.setY(UIUtils.getCWidth(158));
        testFrameLayout.addView(l_view, stickframe);


        r_view = new TestView(this, StringUtil.getrstrick());
        r_view.setX(UIUtils.getCWidth(573));
        r_view.setY(UIUtils.getCWidth(158));
        testFrameLayout.addView(r_view, stickframe);


        FrameLayout.LayoutParams stickframe1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(94), UIUtils.getCWidth(20));
        // The L3 and R3 indicators sit under the stick panels at Y 242 and use the same X as the
        // panels.
        l3_view = new Stick_View(this, "L3");
        l3_view.setX(UIUtils.getCWidth(144));
        l3_view.setY(UIUtils.getCWidth(242));
        testFrameLayout.addView(l3_view, stickframe1);

        r3_view = new Stick_View(this, "R3");
        r3_view.setX(UIUtils.getCWidth(573));
        r3_view.setY(UIUtils.getCWidth(242));
        testFrameLayout.addView(r3_view, stickframe1);


        // Positions of the face-button highlights for the default picture; the UT2 and Pro3
        // branches move and resize them, and the layout listener may move them again.
        a_ima = new ImageView(this);
        a_ima.setX(UIUtils.getCWidth(501));
        a_ima.setY(UIUtils.getCWidth(179));
        a_ima.setImageResource(R.mipmap.test_button4);
        a_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(a_ima, button1bg_frame);

        b_ima = new ImageView(this);
        b_ima.setX(UIUtils.getCWidth(516));
        b_ima.setY(UIUtils.getCWidth(164));
        b_ima.setImageResource(R.mipmap.test_button4);
        b_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(b_ima, button1bg_frame);

        x_ima = new ImageView(this);
        x_ima.setX(UIUtils.getCWidth(486));
        x_ima.setY(UIUtils.getCWidth(164));
        x_ima.setImageResource(R.mipmap.test_button4);
        x_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(x_ima, button1bg_frame);

        y_ima = new ImageView(this);
        y_ima.setX(UIUtils.getCWidth(501));
        y_ima.setY(UIUtils.getCWidth(150));
        y_ima.setImageResource(R.mipmap.test_button4);
        y_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(y_ima, button1bg_frame);

        view_ima = new ImageView(this);
        view_ima.setX(UIUtils.getCWidth(319));
        view_ima.setY(UIUtils.getCWidth(145));
        view_ima.setImageResource(R.mipmap.test_button1);
        view_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(view_ima, button2bg_frame);

        menu_ima = new ImageView(this);
        menu_ima.setX(UIUtils.getCWidth(486));
        menu_ima.setY(UIUtils.getCWidth(145));
        menu_ima.setImageResource(R.mipmap.test_button1);
        menu_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(menu_ima, button2bg_frame);

        star_ima = new ImageView(this);
        star_ima.setX(UIUtils.getCWidth(315));
        star_ima.setY(UIUtils.getCWidth(241));
        star_ima.setImageResource(R.mipmap.test_button2);
        star_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(star_ima, button3bg_frame);

        home_ima = new ImageView(this);
        home_ima.setX(UIUtils.getCWidth(486));
        home_ima.setY(UIUtils.getCWidth(241));
        home_ima.setImageResource(R.mipmap.test_button2);
        home_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(home_ima, button3bg_frame);

        up_ima = new ImageView(this);
        up_ima.setX(UIUtils.getCWidth(307));
        up_ima.setY(UIUtils.getCWidth(204));
        up_ima.setImageResource(R.mipmap.test_up);
        up_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(up_ima, direbg_frame);

        down_ima = new ImageView(this);
        down_ima.setX(UIUtils.getCWidth(307));
        down_ima.setY(UIUtils.getCWidth(226));
        down_ima.setImageResource(R.mipmap.test_down);
        down_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(down_ima, direbg_frame);

        left_ima = new ImageView(this);
        left_ima.setX(UIUtils.getCWidth(296));
        left_ima.setY(UIUtils.getCWidth(215));
        left_ima.setImageResource(R.mipmap.test_left);
        left_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(left_ima, direbg_frame);

        right_ima = new ImageView(this);
        right_ima.setX(UIUtils.getCWidth(317));
        right_ima.setY(UIUtils.getCWidth(215));
        right_ima.setImageResource(R.mipmap.test_right);
        right_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(right_ima, direbg_frame);

        // The stick dots use WRAP_CONTENT; setX and setY place the area itself, while timer1
        // passes the moving offsets through setView.
        stick_l = new SticksTest_View(this);
        stick_l.setX(UIUtils.getCWidth(284));
        stick_l.setY(UIUtils.getCWidth(153));

        testFrameLayout.addView(stick_l, trigger_params);

        stick_r = new SticksTest_View(this);
        stick_r.setX(UIUtils.getCWidth(483));
        stick_r.setY(UIUtils.getCWidth(199));

        testFrameLayout.addView(stick_r, trigger_params);


        // UT2 layout: moves the sticks, face buttons, d-pad and menu buttons, switches them to the
        // bt2 images and sizes, and creates the screenshot, L4 and R4 views. setLayoutParams is
        // needed here because these views were already added with the default sizes.
        if (PIDVID.isUT2()) {

            stick_l.setX(UIUtils.getCWidth(308));
            stick_l.setY(UIUtils.getCWidth(167));

            stick_r.setX(UIUtils.getCWidth(424));
            stick_r.setY(UIUtils.getCWidth(210));


            a_ima.setX(UIUtils.getCWidth(475));
            a_ima.setY(UIUtils.getCWidth(176));
            a_ima.setImageResource(R.mipmap.bttestbutton_2);

            b_ima.setX(UIUtils.getCWidth(455));
            b_ima.setY(UIUtils.getCWidth(196));
            b_ima.setImageResource(R.mipmap.bttestbutton_2);

            x_ima.setX(UIUtils.getCWidth(455));
            x_ima.setY(UIUtils.getCWidth(157));
            x_ima.setImageResource(R.mipmap.bttestbutton_2);

            y_ima.setX(UIUtils.getCWidth(436));
            y_ima.setY(UIUtils.getCWidth(176));
            y_ima.setImageResource(R.mipmap.bttestbutton_2);

            // All four face highlights get the same params object, so they share one instance.
            a_ima.setLayoutParams(bt2button2_frame);
            b_ima.setLayoutParams(bt2button2_frame);
            x_ima.setLayoutParams(bt2button2_frame);
            y_ima.setLayoutParams(bt2button2_frame);

            up_ima.setX(UIUtils.getCWidth(345));
            up_ima.setY(UIUtils.getCWidth(212));


            down_ima.setX(UIUtils.getCWidth(345));
            down_ima.setY(UIUtils.getCWidth(240));

            left_ima.setX(UIUtils.getCWidth(331));
            left_ima.setY(UIUtils.getCWidth(226));

            right_ima.setX(UIUtils.getCWidth(359));
            right_ima.setY(UIUtils.getCWidth(226));

            view_ima.setX(UIUtils.getCWidth(344));
            view_ima.setY(UIUtils.getCWidth(156));
            view_ima.setImageResource(R.mipmap.bttestbutton_1);
            view_ima.setLayoutParams(bt2button1_frame);

            menu_ima.setX(UIUtils.getCWidth(416));
            menu_ima.setY(UIUtils.getCWidth(156));
            menu_ima.setImageResource(R.mipmap.bttestbutton_1);
            menu_ima.setLayoutParams(bt2button1_frame);

            star_ima.setX(UIUtils.getCWidth(398));
            star_ima.setY(UIUtils.getCWidth(177));
            star_ima.setImageResource(R.mipmap.bttestbutton_1);
            star_ima.setLayoutParams(bt2button1_frame);

            home_ima.setX(UIUtils.getCWidth(376));
            home_ima.setY(UIUtils.getCWidth(152));
            home_ima.setImageResource(R.mipmap.bttestbutton_3);
            home_ima.setLayoutParams(bt2button3_frame);

            // Created only here and in the Pro3 branch, so screenshot_ima stays null on other
            // models; timer1 touches it only under the same model checks.
            screenshot_ima = new ImageView(this);
            screenshot_ima.setX(UIUtils.getCWidth(360));
            screenshot_ima.setY(UIUtils.getCWidth(177));
            screenshot_ima.setImageResource(R.mipmap.bttestbutton_1);
            screenshot_ima.setVisibility(View.INVISIBLE);
            testFrameLayout.addView(screenshot_ima, bt2button1_frame);

            // The static outlines for the extra rear buttons are added before their highlights so
            // the highlights draw on top.
            ImageView l4_ima_back = new ImageView(this);
            l4_ima_back.setX(UIUtils.getCWidth(360));
            l4_ima_back.setY(UIUtils.getCWidth(80));
            l4_ima_back.setImageResource(R.mipmap.test_extra);
            testFrameLayout.addView(l4_ima_back, bt2button4_frame);

            ImageView r4_ima_back = new ImageView(this);
            r4_ima_back.setX(UIUtils.getCWidth(433));
            r4_ima_back.setY(UIUtils.getCWidth(80));
            r4_ima_back.setImageResource(R.mipmap.test_extra);
            testFrameLayout.addView(r4_ima_back, bt2button4_frame);

            l4_ima = new ImageView(this);
            l4_ima.setX(UIUtils.getCWidth(360));
            l4_ima.setY(UIUtils.getCWidth(80));
            l4_ima.setImageResource(R.mipmap.test_button5);
            l4_ima.setVisibility(View.INVISIBLE);
            testFrameLayout.addView(l4_ima, bt2button4_frame);

            r4_ima = new ImageView(this);
            r4_ima.setX(UIUtils.getCWidth(433));
            r4_ima.setY(UIUtils.getCWidth(80));
            r4_ima.setImageResource(R.mipmap.test_button5);
            r4_ima.setVisibility(View.INVISIBLE);
            testFrameLayout.addView(r4_ima, bt2button4_frame);


            // Moves the whole trigger area outward for this picture: gauges and fill bars to 300
            // and 510, outlines, fills and bumpers to 320 and 464. The l_trigger X set here is
            // replaced by timer1 on the first tick.
            linearlayout_L.setX(UIUtils.getCWidth(300));
            linearlayout_R.setX(UIUtils.getCWidth(510));
            l_trigger_test.setX(UIUtils.getCWidth(320));
            r_trigger_test.setX(UIUtils.getCWidth(464));
            l_frame.setX(UIUtils.getCWidth(300));
            r_frame.setX(UIUtils.getCWidth(510));

            l_trigger.setX(UIUtils.getCWidth(277));
            r_trigger.setX(UIUtils.getCWidth(524));
            lt_ima.setX(UIUtils.getCWidth(320));
            lb_ima.setX(UIUtils.getCWidth(320));
            rt_ima.setX(UIUtils.getCWidth(464));
            rb_ima.setX(UIUtils.getCWidth(464));


        }
        // Pro3 layout follows the UT2 branch with its own offsets, many of them 20 units further
        // right; home_ima here gets the smaller bttestbutton_1 image and bt2button1_frame instead
        // of bttestbutton_3.
        if (PIDVID.isPro3()) {

            stick_l.setX(UIUtils.getCWidth(308));
            stick_l.setY(UIUtils.getCWidth(167));

            stick_r.setX(UIUtils.getCWidth(380));
            stick_r.setY(UIUtils.getCWidth(220));


            a_ima.setX(UIUtils.getCWidth(495));
            a_ima.setY(UIUtils.getCWidth(176));
            a_ima.setImageResource(R.mipmap.bttestbutton_2);

            b_ima.setX(UIUtils.getCWidth(475));
            b_ima.setY(UIUtils.getCWidth(196));
            b_ima.setImageResource(R.mipmap.bttestbutton_2);

            x_ima.setX(UIUtils.getCWidth(475));
            x_ima.setY(UIUtils.getCWidth(157));
            x_ima.setImageResource(R.mipmap.bttestbutton_2);

            y_ima.setX(UIUtils.getCWidth(456));
            y_ima.setY(UIUtils.getCWidth(176));
            y_ima.setImageResource(R.mipmap.bttestbutton_2);

            a_ima.setLayoutParams(bt2button2_frame);
            b_ima.setLayoutParams(bt2button2_frame);
            x_ima.setLayoutParams(bt2button2_frame);
            y_ima.setLayoutParams(bt2button2_frame);

            up_ima.setX(UIUtils.getCWidth(365));
            up_ima.setY(UIUtils.getCWidth(212));

            down_ima.setX(UIUtils.getCWidth(365));
            down_ima.setY(UIUtils.getCWidth(240));

            left_ima.setX(UIUtils.getCWidth(351));
            left_ima.setY(UIUtils.getCWidth(226));

            right_ima.setX(UIUtils.getCWidth(379));
            right_ima.setY(UIUtils.getCWidth(226));

            view_ima.setX(UIUtils.getCWidth(364));
            view_ima.setY(UIUtils.getCWidth(156));
            view_ima.setImageResource(R.mipmap.bttestbutton_1);
            view_ima.setLayoutParams(bt2button1_frame);

            menu_ima.setX(UIUtils.getCWidth(436));
            menu_ima.setY(UIUtils.getCWidth(156));
            menu_ima.setImageResource(R.mipmap.bttestbutton_1);
            menu_ima.setLayoutParams(bt2button1_frame);

            star_ima.setX(UIUtils.getCWidth(418));
            star_ima.setY(UIUtils.getCWidth(177));
            star_ima.setImageResource(R.mipmap.bttestbutton_1);
            star_ima.setLayoutParams(bt2button1_frame);

            home_ima.setX(UIUtils.getCWidth(396));
            home_ima.setY(UIUtils.getCWidth(152));
            home_ima.setImageResource(R.mipmap.bttestbutton_1);
            home_ima.setLayoutParams(bt2button1_frame);

            screenshot_ima = new ImageView(this);
            screenshot_ima.setX(UIUtils.getCWidth(380));
            screenshot_ima.setY(UIUtils.getCWidth(177));
            screenshot_ima.setImageResource(R.mipmap.bttestbutton_1);
            screenshot_ima.setVisibility(View.INVISIBLE);
            testFrameLayout.addView(screenshot_ima, bt2button1_frame);

            // The rear button outlines and highlights use the same positions as in the UT2 branch.
            ImageView l4_ima_back = new ImageView(this);
            l4_ima_back.setX(UIUtils.getCWidth(360));
            l4_ima_back.setY(UIUtils.getCWidth(80));
            l4_ima_back.setImageResource(R.mipmap.test_extra);
            testFrameLayout.addView(l4_ima_back, bt2button4_frame);

            ImageView r4_ima_back = new ImageView(this);
            r4_ima_back.setX(UIUtils.getCWidth(433));
            r4_ima_back.setY(UIUtils.getCWidth(80));
            r4_ima_back.setImageResource(R.mipmap.test_extra);
            testFrameLayout.addView(r4_ima_back, bt2button4_frame);

            l4_ima = new ImageView(this);
            l4_ima.setX(UIUtils.getCWidth(360));
            l4_ima.setY(UIUtils.getCWidth(80));
            l4_ima.setImageResource(R.mipmap.test_button5);
            l4_ima.setVisibility(View.INVISIBLE);
            testFrameLayout.addView(l4_ima, bt2button4_frame);

            r4_ima = new ImageView(this);
            r4_ima.setX(UIUtils.getCWidth(433));
            r4_ima.setY(UIUtils.getCWidth(80));
            r4_ima.setImageResource(R.mipmap.test_button5);
            r4_ima.setVisibility(View.INVISIBLE);
            testFrameLayout.addView(r4_ima, bt2button4_frame);


            // Same trigger-area shift as in the UT2 branch.
            linearlayout_L.setX(UIUtils.getCWidth(300));
            linearlayout_R.setX(UIUtils.getCWidth(510));
            l_trigger_test.setX(UIUtils.getCWidth(320));
            r_trigger_test.setX(UIUtils.getCWidth(464));
            l_frame.setX(UIUtils.getCWidth(300));
            r_frame.setX(UIUtils.getCWidth(510));

            l_trigger.setX(UIUtils.getCWidth(277));
            r_trigger.setX(UIUtils.getCWidth(524));
            lt_ima.setX(UIUtils.getCWidth(320));
            lb_ima.setX(UIUtils.getCWidth(320));
            rt_ima.setX(UIUtils.getCWidth(464));
            rb_ima.setX(UIUtils.getCWidth(464));


        }

        // Paddle outlines and their highlights are added for every model, highlights after
        // outlines so they draw above them; only the UT2 block of the layout listener moves them
        // from these fixed positions.
        ImageView p1_bg = new ImageView(this);
        p1_bg.setImageResource(R.mipmap.p1_bg);
        p1_bg.setY(UIUtils.getCWidth(281));
        p1_bg.setX(UIUtils.getCWidth(439));
        testFrameLayout.addView(p1_bg, backbuttonbg_frame);

        ImageView p2_bg = new ImageView(this);
        p2_bg.setImageResource(R.mipmap.p2_bg);
        p2_bg.setY(UIUtils.getCWidth(281));
        p2_bg.setX(UIUtils.getCWidth(330));
        testFrameLayout.addView(p2_bg, backbuttonbg_frame);

        p1_ima = new ImageView(this);
        p1_ima.setImageResource(R.mipmap.p1_enter);
        p1_ima.setY(UIUtils.getCWidth(281));
        p1_ima.setX(UIUtils.getCWidth(439));
        p1_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(p1_ima, backbuttonbg_frame);

        p2_ima = new ImageView(this);
        p2_ima.setImageResource(R.mipmap.p2_enter);
        p2_ima.setY(UIUtils.getCWidth(281));
        p2_ima.setX(UIUtils.getCWidth(330));
        p2_ima.setVisibility(View.INVISIBLE);
        testFrameLayout.addView(p2_ima, backbuttonbg_frame);

        // Runs after layout, when img_bg has a measured width: it centres the picture and then
        // places overlays as offsets from img_bg's X and Y so they line up with it on any screen
        // width. The listener is never removed, so it runs again on later layout passes and
        // re-applies the same positions.
        img_bg.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 这里可以通过图片的实际宽度来设定它的坐标
                        img_bg.setX((UIUtils.getWidthpixels() - img_bg.getWidth()) / 2f);
                        // Centring uses (screen width - picture width) / 2; for example 1920 and
                        // 800 give an X of 560. The islashen block then puts the sticks, d-pad and
                        // buttons at fixed offsets from that corner.
                        if (PIDVID.islashen()) {
                            stick_l.setX(img_bg.getX() + UIUtils.getCWidth(24));
                            stick_l.setY(img_bg.getY() + UIUtils.getCWidth(22));

                            stick_r.setX(img_bg.getX() + UIUtils.getCWidth(223));
                            stick_r.setY(img_bg.getY() + UIUtils.getCWidth(68));

                            up_ima.setX(img_bg.getX() + UIUtils.getCWidth(47));
                            up_ima.setY(img_bg.getY() + UIUtils.getCWidth(74));

                            down_ima.setX(img_bg.getX() + UIUtils.getCWidth(47));
                            down_ima.setY(img_bg.getY() + UIUtils.getCWidth(95));

                            left_ima.setX(img_bg.getX() + UIUtils.getCWidth(36));
                            left_ima.setY(img_bg.getY() + UIUtils.getCWidth(84));

                            right_ima.setX(img_bg.getX() + UIUtils.getCWidth(58));
                            right_ima.setY(img_bg.getY() + UIUtils.getCWidth(84));

                            x_ima.setX(img_bg.getX() + UIUtils.getCWidth(226));
                            x_ima.setY(img_bg.getY() + UIUtils.getCWidth(34));

                            y_ima.setX(img_bg.getX() + UIUtils.getCWidth(241));
                            y_ima.setY(img_bg.getY() + UIUtils.getCWidth(19));

                            b_ima.setX(img_bg.getX() + UIUtils.getCWidth(256));
                            b_ima.setY(img_bg.getY() + UIUtils.getCWidth(34));

                            a_ima.setX(img_bg.getX() + UIUtils.getCWidth(241));
                            a_ima.setY(img_bg.getY() + UIUtils.getCWidth(48));

                            view_ima.setX(img_bg.getX() + UIUtils.getCWidth(60));
                            view_ima.setY(img_bg.getY() + UIUtils.getCWidth(14));

                            menu_ima.setX(img_bg.getX() + UIUtils.getCWidth(226));
                            menu_ima.setY(img_bg.getY() + UIUtils.getCWidth(14));

                            home_ima.setX(img_bg.getX() + UIUtils.getCWidth(226));
                            home_ima.setY(img_bg.getY() + UIUtils.getCWidth(110));

                            star_ima.setX(img_bg.getX() + UIUtils.getCWidth(55));
                            star_ima.setY(img_bg.getY() + UIUtils.getCWidth(110));
                        }
                        // Pro3 offsets; besides moving views, this block also switches view_ima
                        // and menu_ima to the test_button6 image and pro3button1_frame, replacing
                        // what initView gave them.
                        if (PIDVID.isPro3()) {
                            stick_l.setX(img_bg.getX() + UIUtils.getCWidth(79));
                            stick_l.setY(img_bg.getY() + UIUtils.getCWidth(74));

                            stick_r.setX(img_bg.getX() + UIUtils.getCWidth(157));
                            stick_r.setY(img_bg.getY() + UIUtils.getCWidth(74));

                            up_ima.setX(img_bg.getX() + UIUtils.getCWidth(59));
                            up_ima.setY(img_bg.getY() + UIUtils.getCWidth(37));

                            down_ima.setX(img_bg.getX() + UIUtils.getCWidth(59));
                            down_ima.setY(img_bg.getY() + UIUtils.getCWidth(65));

                            left_ima.setX(img_bg.getX() + UIUtils.getCWidth(44));
                            left_ima.setY(img_bg.getY() + UIUtils.getCWidth(51));

                            right_ima.setX(img_bg.getX() + UIUtils.getCWidth(72));
                            right_ima.setY(img_bg.getY() + UIUtils.getCWidth(51));

                            y_ima.setX(img_bg.getX() + UIUtils.getCWidth(182));
                            y_ima.setY(img_bg.getY() + UIUtils.getCWidth(44));

                            x_ima.setX(img_bg.getX() + UIUtils.getCWidth(203));
                            x_ima.setY(img_bg.getY() + UIUtils.getCWidth(25));

                            a_ima.setX(img_bg.getX() + UIUtils.getCWidth(225));
                            a_ima.setY(img_bg.getY() + UIUtils.getCWidth(44));

                            b_ima.setX(img_bg.getX() + UIUtils.getCWidth(203));
                            b_ima.setY(img_bg.getY() + UIUtils.getCWidth(63));

                            view_ima.setImageResource(R.mipmap.test_button6);
                            view_ima.setLayoutParams(pro3button1_frame);
                            menu_ima.setImageResource(R.mipmap.test_button6);
                            menu_ima.setLayoutParams(pro3button1_frame);

                            view_ima.setX(img_bg.getX() + UIUtils.getCWidth(114));
                            view_ima.setY(img_bg.getY() + UIUtils.getCWidth(49));

                            menu_ima.setX(img_bg.getX() + UIUtils.getCWidth(139));
                            menu_ima.setY(img_bg.getY() + UIUtils.getCWidth(49));

                            home_ima.setX(img_bg.getX() + UIUtils.getCWidth(206));
                            home_ima.setY(img_bg.getY() + UIUtils.getCWidth(93));

                            star_ima.setX(img_bg.getX() + UIUtils.getCWidth(55));
                            star_ima.setY(img_bg.getY() + UIUtils.getCWidth(93));
                        }
                        // UT2 offsets; this is the only block that also moves screenshot_ima and
                        // the paddle images, putting the paddles 160 units below the top of the
                        // picture.
                        if (PIDVID.isUT2()) {
                            stick_l.setX(img_bg.getX() + UIUtils.getCWidth(39));
                            stick_l.setY(img_bg.getY() + UIUtils.getCWidth(36));

                            stick_r.setX(img_bg.getX() + UIUtils.getCWidth(155));
                            stick_r.setY(img_bg.getY() + UIUtils.getCWidth(79));

                            up_ima.setX(img_bg.getX() + UIUtils.getCWidth(96));
                            up_ima.setY(img_bg.getY() + UIUtils.getCWidth(82));

                            down_ima.setX(img_bg.getX() + UIUtils.getCWidth(96));
                            down_ima.setY(img_bg.getY() + UIUtils.getCWidth(109));

                            left_ima.setX(img_bg.getX() + UIUtils.getCWidth(82));
                            left_ima.setY(img_bg.getY() + UIUtils.getCWidth(95));

                            right_ima.setX(img_bg.getX() + UIUtils.getCWidth(110));
                            right_ima.setY(img_bg.getY() + UIUtils.getCWidth(95));

                            y_ima.setX(img_bg.getX() + UIUtils.getCWidth(187));
                            y_ima.setY(img_bg.getY() + UIUtils.getCWidth(45));

                            x_ima.setX(img_bg.getX() + UIUtils.getCWidth(207));
                            x_ima.setY(img_bg.getY() + UIUtils.getCWidth(26));

                            a_ima.setX(img_bg.getX() + UIUtils.getCWidth(226));
                            a_ima.setY(img_bg.getY() + UIUtils.getCWidth(45));

                            b_ima.setX(img_bg.getX() + UIUtils.getCWidth(207));
                            b_ima.setY(img_bg.getY() + UIUtils.getCWidth(65));

                            view_ima.setX(img_bg.getX() + UIUtils.getCWidth(95));
                            view_ima.setY(img_bg.getY() + UIUtils.getCWidth(25));

                            menu_ima.setX(img_bg.getX() + UIUtils.getCWidth(167));
                            menu_ima.setY(img_bg.getY() + UIUtils.getCWidth(25));

                            home_ima.setX(img_bg.getX() + UIUtils.getCWidth(126));
                            home_ima.setY(img_bg.getY() + UIUtils.getCWidth(22));

                            star_ima.setX(img_bg.getX() + UIUtils.getCWidth(149));
                            star_ima.setY(img_bg.getY() + UIUtils.getCWidth(46));

                            screenshot_ima.setX(img_bg.getX() + UIUtils.getCWidth(112));
                            screenshot_ima.setY(img_bg.getY() + UIUtils.getCWidth(46));

                            p1_bg.setX(img_bg.getX() + UIUtils.getCWidth(150));
                            p1_bg.setY(img_bg.getY() + UIUtils.getCWidth(160));

                            p2_bg.setX(img_bg.getX() + UIUtils.getCWidth(80));
                            p2_bg.setY(img_bg.getY() + UIUtils.getCWidth(160));

                            p1_ima.setX(img_bg.getX() + UIUtils.getCWidth(150));
                            p1_ima.setY(img_bg.getY() + UIUtils.getCWidth(160));

                            p2_ima.setX(img_bg.getX() + UIUtils.getCWidth(80));
                            p2_ima.setY(img_bg.getY() + UIUtils.getCWidth(160));

                        }


                    }
                });
    }

    /**
     * Adds the rounded back button near the bottom-right corner; tapping it restores the previous
     * key-event mode, closes this screen and asks the screens held in utils.Const to reset.
     */
    private void initBack() {

        FrameLayout.LayoutParams backbuttonbg_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(160), UIUtils.getCWidth(30));
        FrameLayout.LayoutParams backbuttontext_frame = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(220), UIUtils.getCWidth(30));
        ShapeDrawable saveButtonshape = new ShapeDrawable(new RectShape());
        // Eight radii give the x and y radius of each of the four corners, all getCWidth(20); the
        // null inset passed to RoundRectShape means the shape is drawn fully filled.
        float[] radii = {UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20)};
        saveButtonshape.getPaint().setColor(getResources().getColor(R.color.white30));
        saveButtonshape.setShape(new RoundRectShape(radii, null, null));
        FrameLayout.LayoutParams backframe = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams backbuttonframe = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        backbuttonframe.gravity = Gravity.CENTER_VERTICAL;
        // The margins around the label act as the button's padding: 20 units left and right, 6 top
        // and bottom.
        backbuttonframe.setMargins(UIUtils.getCWidth(20), UIUtils.getCWidth(6), UIUtils.getCWidth(20), UIUtils.getCWidth(6));
        LinearLayout backlinearlayout = new LinearLayout(TestActivity.this);
        // Placed from the screen size so the button's top-left corner is 126 units from the right
        // edge and 25 from the bottom.
        backlinearlayout.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        backlinearlayout.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        backlinearlayout.setBackground(saveButtonshape);
        backlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved mode is restored first, so timer1 stops drawing at its keyevent check
                // even if a tick is still queued.
                Const.keyevent = TempData.getlast();
                TestActivity.this.finish();
                // finish does not end this method; the other screens are then asked to reset if
                // their static references are set.
                if (com.torlarel.advanceandroidv2.utils.Const.platFormActivity != null) {
                    com.torlarel.advanceandroidv2.utils.Const.platFormActivity.resetview();
                }
                if (com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity != null) {
                    com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.resetview();
                }
            }
        });


        testFrameLayout.addView(backlinearlayout, backframe);


        TextView TextView_back = new TextView(TestActivity.this);
        TextView_back.setTextSize(UIUtils.getTextSize(5));
        TextView_back.setText(StringUtil.getbacktest2());
        TextView_back.setTextColor(Color.WHITE);
        backlinearlayout.addView(TextView_back, backbuttonframe);


    }

    /**
     * Nothing happens on connect or on a connect error; this screen only reacts to losing the
     * device.
     */
    @Override
    public void onConnect(int errorCode) {

    }

    @Override
    public void onConnectError(int errorCode) {

    }

    /**
     * A disconnect closes the screen and resets the other screens as the back button does, but
     * Const.keyevent keeps its current value here.
     */
    @Override
    public void onDisConnect(int errorCode) {
        finish();
        if (com.torlarel.advanceandroidv2.utils.Const.platFormActivity != null) {
            com.torlarel.advanceandroidv2.utils.Const.platFormActivity.resetview();
        }
        if (com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity != null) {
            com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.resetview();
        }
    }

    /**
     * Same steps as onDisConnect, for the StepActivity delegate callback.
     */
    @Override
    public void onUSBDisConnect(int errorCode) {
        finish();
        if (com.torlarel.advanceandroidv2.utils.Const.platFormActivity != null) {
            com.torlarel.advanceandroidv2.utils.Const.platFormActivity.resetview();
        }
        if (com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity != null) {
            com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.resetview();
        }
    }


}
