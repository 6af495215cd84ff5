/*
 * Shows a calibration menu with three tiles, for stick, trigger and motion calibration, and opens
 * the matching calibration activity when a tile is chosen. A tile can be chosen by touch, or by
 * controller input that a 20 ms timer polls from static fields in mode.Const: stick or button bits
 * move the highlight left and right, one released bit confirms the tile and another closes the
 * screen. The field select (1 to 3) names the highlighted tile and is shared by the touch, focus
 * and polling paths, and the highlight frame behind the selected tile is made visible. Before
 * opening another screen or leaving, the code writes mode.Const.keyevent, and polling only acts
 * while that value is calibration. Bluetooth and USB disconnect callbacks close the screen, and
 * onDestroy unregisters them and stops the timer.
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
import android.text.TextUtils;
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
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CalibrationActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {
    private static final String TAG = "CalibrationActivity";
    /**
     * Root container from the layout. Every view of the screen is added to it in code, so it must
     * be found before initSetting and initBack run.
     */
    FrameLayout calibrationActivity;

    /**
     * Latches for the polled inputs. Each is set to 1 when its input becomes active, so its action
     * fires once per press rather than on every 20 ms tick, and it is cleared when the input is
     * released.
     */
    int clickset = 0;
    int clickback = 0;
    int clickleft = 0;
    int clickright = 0;
    /**
     * Highlight frames drawn behind the tiles; the frame for the tile held in select is the one
     * made visible.
     */
    FrameLayout layout_stickround;
    FrameLayout layout_triggerround;
    FrameLayout layout_motionround;
    /**
     * Selected tile: 1 stick, 2 trigger, 3 motion. It is 0 only before initSetting runs, and
     * setClick opens nothing for it.
     */
    int select = 0;
    /**
     * normal_Drawable is the one background instance for all three tiles, and select_Drawable the
     * one for all three frames.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    GradientDrawable select_Drawable = new GradientDrawable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibration);
        calibrationActivity = findViewById(R.id.calibrationFrameLayout);

        // Listener registration comes first and the views are built next; the polling timer starts
        // only after the highlight frames it changes exist.
        addDelegate();
        initSetting();
        initBack();
        initTimer();
        // Static reference to this screen in utils.Const; onDestroy clears it only if it still
        // points to this instance.
        Const.calibrationActivity = this;
    }

    public void initSetting() {
        // Shared layout params: titleParam is reused for the title and the three tile labels, and
        // image_Param for the three tile icons.
        FrameLayout.LayoutParams titleParam = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams image_Param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24), UIUtils.getCWidth(24));
        image_Param.gravity = Gravity.CENTER_HORIZONTAL;

        //title
        TextView title = new TextView(this);
        title.setText(StringUtil.getCalibration());
        title.setY(UIUtils.getCWidth(30));
        title.setTextSize(UIUtils.getCWidth(7));
        title.setTextColor(Color.WHITE);
        calibrationActivity.addView(title, titleParam);

        // A frame is 112 by 104 and a tile 104 by 96. Frames at (238,135) and tiles at (242,139)
        // leave a 4-unit border of frame on every side, and the columns 238, 350 and 462 are 112
        // apart, so neighbouring frames touch.
        FrameLayout.LayoutParams round_param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(112), UIUtils.getCWidth(104));
        FrameLayout.LayoutParams item_param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(104), UIUtils.getCWidth(96));

        // Selection frame: a rectangle outline with a 2-unit stroke and 6-unit rounded corners,
        // with no fill set.
        select_Drawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        select_Drawable.setCornerRadius(UIUtils.getCWidth(6));
        select_Drawable.setShape(GradientDrawable.RECTANGLE);


        // RoundRectShape takes eight outer radii, an x and y pair for each corner, so all four
        // corners get a 6-unit radius; the null arguments give a filled shape with no inner hole.
        float radii[] = {UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6),
                UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6),
                UIUtils.getCWidth(6), UIUtils.getCWidth(6)};
        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));
        normal_Drawable.setShape(new RoundRectShape(radii, null, null));


        //stick
        layout_stickround = new FrameLayout(this);
        // The frame itself cannot take focus, so directional focus moves only between the tiles.
        layout_stickround.setFocusable(false);
        layout_stickround.setFocusableInTouchMode(false);
        layout_stickround.setDefaultFocusHighlightEnabled(false);
        layout_stickround.setY(UIUtils.getCWidth(135));
        layout_stickround.setX(UIUtils.getCWidth(238));
        layout_stickround.setBackground(select_Drawable);
        layout_stickround.setVisibility(View.INVISIBLE);
        calibrationActivity.addView(layout_stickround, round_param);

        FrameLayout item = new FrameLayout(this);
        item.setFocusable(true);
        item.setFocusableInTouchMode(true);
        item.setDefaultFocusHighlightEnabled(false);
        item.setY(UIUtils.getCWidth(139));
        item.setX(UIUtils.getCWidth(242));
        item.setBackground(normal_Drawable);
        // Touch picks the tile directly: it clears every frame, shows this one, records the choice
        // and opens stick calibration. While mode.Const.m_isshow equals 1 touches are ignored.
        // Returning true for every action consumes the whole gesture, so the view's own touch
        // handling does not run.
        item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                        resetView();
                        select = 1;
                        layout_stickround.setVisibility(View.VISIBLE);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.stickcalibration;
                        Intent intent = new Intent(CalibrationActivity.this, StickCalibrationActivity.class);
                        CalibrationActivity.this.startActivity(intent);
                    }
                }
                return true;
            }
        });
        // On focus gain this sets select and shows this tile's frame, and on loss it hides that
        // frame. It does not hide the other frames; the touch and polling paths do that
        // themselves.
        item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus == true) {
                    select = 1;
                    layout_stickround.setVisibility(View.VISIBLE);
                } else {
                    layout_stickround.setVisibility(View.INVISIBLE);
                }
            }
        });
        calibrationActivity.addView(item, item_param);

        ImageView stick_img = new ImageView(this);
        stick_img.setY(UIUtils.getCWidth(18));
        stick_img.setImageResource(R.mipmap.calibration_stick);
        item.addView(stick_img, image_Param);

        TextView stickTxt = new TextView(this);
        stickTxt.setY(UIUtils.getCWidth(58));
        stickTxt.setText(StringUtil.getCalibrationStick());
        stickTxt.setTextColor(Color.WHITE);
        stickTxt.setTextSize(UIUtils.getTextSize(5));
        stickTxt.setSingleLine(true);
        // A marquee in a TextView scrolls only while the view is selected. Together with single
        // line and horizontal scrolling, this makes a label wider than the tile scroll without end
        // instead of being cut off.
        stickTxt.setSelected(true);
        stickTxt.setHorizontallyScrolling(true);
        stickTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        stickTxt.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        item.addView(stickTxt, titleParam);

        //trigger
        layout_triggerround = new FrameLayout(this);
        layout_triggerround.setFocusable(false);
        layout_triggerround.setFocusableInTouchMode(false);
        layout_triggerround.setDefaultFocusHighlightEnabled(false);
        layout_triggerround.setY(UIUtils.getCWidth(135));
        layout_triggerround.setX(UIUtils.getCWidth(350));
        layout_triggerround.setBackground(select_Drawable);
        layout_triggerround.setVisibility(View.INVISIBLE);
        calibrationActivity.addView(layout_triggerround, round_param);
        // The item variable is reused for each tile. The listeners below do not read it; each one
        // names its own frame field and select value.
        item = new FrameLayout(this);
        item.setFocusable(true);
        item.setFocusableInTouchMode(true);
        item.setDefaultFocusHighlightEnabled(false);
        item.setY(UIUtils.getCWidth(139));
        item.setX(UIUtils.getCWidth(354));
        item.setBackground(normal_Drawable);
        // Same as the stick tile, with select 2 and trigger calibration.
        item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                        resetView();
                        select = 2;
                        layout_triggerround.setVisibility(View.VISIBLE);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.triggercalibration;
                        Intent intent = new Intent(CalibrationActivity.this, TriggerCalibrationActivity.class);
                        CalibrationActivity.this.startActivity(intent);
                    }
                }
                return true;
            }
        });
        item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus == true) {
                    select = 2;
                    layout_triggerround.setVisibility(View.VISIBLE);
                } else {
                    layout_triggerround.setVisibility(View.INVISIBLE);
                }
            }
        });
        calibrationActivity.addView(item, item_param);
        ImageView magnetic_img = new ImageView(this);
        magnetic_img.setY(UIUtils.getCWidth(18));
        magnetic_img.setImageResource(R.mipmap.calibration_trigger);
        item.addView(magnetic_img, image_Param);
        TextView magneticTxt = new TextView(this);
        magneticTxt.setY(UIUtils.getCWidth(58));
        magneticTxt.setText(StringUtil.getCalibrationTriggers());
        magneticTxt.setTextColor(Color.WHITE);
        magneticTxt.setTextSize(UIUtils.getTextSize(5));
        magneticTxt.setSingleLine(true);
        magneticTxt.setSelected(true);
        magneticTxt.setHorizontallyScrolling(true);
        magneticTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        magneticTxt.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        item.addView(magneticTxt, titleParam);


        //motion
        layout_motionround = new FrameLayout(this);
        layout_motionround.setFocusable(false);
        layout_motionround.setFocusableInTouchMode(false);
        layout_motionround.setDefaultFocusHighlightEnabled(false);
        layout_motionround.setY(UIUtils.getCWidth(135));
        layout_motionround.setX(UIUtils.getCWidth(462));
        layout_motionround.setBackground(select_Drawable);
        layout_motionround.setVisibility(View.INVISIBLE);
        calibrationActivity.addView(layout_motionround, round_param);

        item = new FrameLayout(this);
        item.setFocusable(true);
        item.setFocusableInTouchMode(true);
        item.setDefaultFocusHighlightEnabled(false);
        item.setY(UIUtils.getCWidth(139));
        item.setX(UIUtils.getCWidth(466));
        item.setBackground(normal_Drawable);
        // Same pattern for the third tile, with select 3 and motion calibration.
        item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                        resetView();
                        select = 3;
                        layout_motionround.setVisibility(View.VISIBLE);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motioncalibration;
                        Intent intent = new Intent(CalibrationActivity.this, MotionCalibrationActivity.class);
                        CalibrationActivity.this.startActivity(intent);
                    }
                }
                return true;
            }
        });
        item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus == true) {
                    select = 3;
                    layout_motionround.setVisibility(View.VISIBLE);
                } else {
                    layout_motionround.setVisibility(View.INVISIBLE);
                }
            }
        });
        calibrationActivity.addView(item, item_param);
        ImageView motion_img = new ImageView(this);
        motion_img.setY(UIUtils.getCWidth(18));
        motion_img.setImageResource(R.mipmap.calibration_motion);
        item.addView(motion_img, image_Param);
        TextView motionTxt = new TextView(this);
        motionTxt.setY(UIUtils.getCWidth(58));
        motionTxt.setText(StringUtil.getCalibrationMotion());
        motionTxt.setTextColor(Color.WHITE);
        motionTxt.setTextSize(UIUtils.getTextSize(5));
        motionTxt.setSingleLine(true);
        motionTxt.setSelected(true);
        motionTxt.setHorizontallyScrolling(true);
        motionTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        motionTxt.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        item.addView(motionTxt, titleParam);

        // The stick tile starts selected with its frame shown, so the first right move goes from 1
        // to 2.
        select = 1;
        layout_stickround.setVisibility(View.VISIBLE);
    }


    /**
     * Hides all three frames. Only the touch handlers call it, just before showing the touched
     * tile's frame.
     */
    public void resetView(){
        layout_stickround.setVisibility(View.INVISIBLE);
        layout_triggerround.setVisibility(View.INVISIBLE);
        layout_motionround.setVisibility(View.INVISIBLE);

    }
    /**
     * Builds the back button in the top-left corner and a hint row near the bottom of the screen.
     */
    public void initBack(){
        FrameLayout.LayoutParams back_Param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams txt_Param = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txt_Param.gravity = Gravity.CENTER_VERTICAL;
        float radii[] = {UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18),
                UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18),
                UIUtils.getCWidth(18), UIUtils.getCWidth(18)};
        // Back button background: a rounded rectangle with 18-unit corner radii on a 60 by 32 box.
        ShapeDrawable back_Drawable = new ShapeDrawable(new RectShape());
        back_Drawable.getPaint().setColor(getResources().getColor(R.color.archive_btn));
        back_Drawable.setShape(new RoundRectShape(radii, null, null));

        FrameLayout back = new FrameLayout(this);
        back.setBackground(back_Drawable);
        back.setX(UIUtils.getCWidth(54));
        back.setY(UIUtils.getCWidth(16));
        calibrationActivity.addView(back,back_Param);

        // Touch path for leaving. It has the same effect as setBack but skips the shared time
        // check.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching keyevent away from calibration also stops timer1 from acting on input
                // before the screen is gone.
                com.torlarel.advanceandroidv2.mode.Const.keyevent= com.torlarel.advanceandroidv2.mode.Const.keyeventenum.UT3ESetting;
                finish();
            }
        });

        TextView back_txt = new TextView(this);
        back_txt.setX(UIUtils.getCWidth(14));
        back_txt.setY(UIUtils.getCWidth(1));
        back_txt.setText(StringUtil.getback());
        back_txt.setTextColor(Color.WHITE);
        back_txt.setTextSize(UIUtils.getTextSize(5));
        back.addView(back_txt,txt_Param);


        // Hint row, 704 wide, centred horizontally at y 327. It pairs two icons with the back and
        // select labels, placed at x 10 and 38, then 98 and 126.
        FrameLayout.LayoutParams borad_hint_Param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704), UIUtils.getCWidth(32));
        borad_hint_Param.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams banImage_param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        banImage_param.gravity = Gravity.CENTER_VERTICAL;


        FrameLayout borad_hint = new FrameLayout(this);
        borad_hint.setY(UIUtils.getCWidth(327));
        calibrationActivity.addView(borad_hint, borad_hint_Param);

        ImageView borad_b = new ImageView(this);
        borad_b.setImageResource(R.mipmap.setting_b);
        borad_b.setX(UIUtils.getCWidth(10));
        borad_hint.addView(borad_b, banImage_param);
        TextView borad_hint_b = new TextView(this);
        borad_hint_b.setX(UIUtils.getCWidth(38));
        borad_hint_b.setText(StringUtil.getback());
        borad_hint_b.setTextColor(getResources().getColor(R.color.setting_txt));
        borad_hint_b.setTextSize(UIUtils.getTextSize(5));
        borad_hint.addView(borad_hint_b,txt_Param);

        ImageView borad_a = new ImageView(this);
        borad_a.setImageResource(R.mipmap.setting_a);
        borad_a.setX(UIUtils.getCWidth(98));
        borad_hint.addView(borad_a, banImage_param);
        TextView borad_hint_a = new TextView(this);
        borad_hint_a.setX(UIUtils.getCWidth(126));
        borad_hint_a.setText(StringUtil.getSelect());
        borad_hint_a.setTextColor(getResources().getColor(R.color.setting_txt));
        borad_hint_a.setTextSize(UIUtils.getTextSize(5));
        borad_hint.addView(borad_hint_a,txt_Param);



    }

    /**
     * The timer thread posts a message every 20 ms, and timer1 then runs from handler1, not on the
     * timer thread.
     */
    TimerTask viewtimerTask;
    Timer timer;

    private void initTimer() {
        // Guard so that a repeated call does not schedule a second task; onDestroy nulls the task,
        // which lets a new one be made.
        if (viewtimerTask != null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // Message.obtain takes a message from the global pool. It carries no data and
                // serves only as the tick.
                Message message = Message.obtain();
                handler1.sendMessage(message);

            }
        };
        timer = new Timer();
        // First run after 20 ms, then every 20 ms, which is about 50 polls a second.
        timer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates it.
     * This field is set up while the activity is constructed on the main thread, so timer1 runs on
     * the main thread, where view visibility may be changed.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();

        }
    };


    /**
     * Polls controller state. Moves fire on the press edge: with left_x at 80, clickright goes
     * from 0 to 1 and setRight runs once; later ticks at 80 do nothing until left_x falls below 67
     * with bit 0x0040 clear. Confirm and back fire on release: the bit sets the latch, and the
     * first tick with the bit clear resets it and calls the action.
     */
    private void timer1() {

        // Input is read only while keyevent is calibration. While it holds another value, as set
        // by the touch, back and confirm paths, nothing here runs.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration) {
            // Right means stick x at 67 or more, or bit 0x0040 set in Key. For Key 0x0041, Key &
            // 0x0040 is 0x40, which counts as pressed.
            if (com.torlarel.advanceandroidv2.mode.Const.left_x >= 67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0040) > 0) {
                if (clickright == 0) {
                    clickright = 1;
                    setRight();
                }

            }
            // Release needs both the stick back under 67 and the bit clear; either one alone keeps
            // the latch set.
            if (com.torlarel.advanceandroidv2.mode.Const.left_x < 67 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0040) <= 0) {
                clickright = 0;
            }
            // Left mirrors right, using -67 and bit 0x0080.
            if (com.torlarel.advanceandroidv2.mode.Const.left_x <= -67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0080) > 0) {
                if (clickleft == 0) {
                    clickleft = 1;
                    setLeft();
                }

            }
            if (com.torlarel.advanceandroidv2.mode.Const.left_x > -67 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0080) <= 0) {
                clickleft = 0;
            }

            // Bit 0x2000 arms confirm, and setClick is called on the first tick after the bit
            // clears.
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) > 0) {
                clickset = 1;
            }
            if (clickset == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) <= 0) {
                clickset = 0;
                setClick();
            }

            // Bit 0x1000 arms back in the same way.
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) > 0) {
                clickback = 1;
            }
            if (clickback == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) <= 0) {
                clickback = 0;
                setBack();
            }


        }
    }

    /**
     * Moves the highlight one tile right with no wrap, so from 3 it stays at 3. Example: a last
     * action at 1000 ms and a call at 1150 ms give 150 < 200, so it returns without updating the
     * time. The latch in timer1 is already set, so the input must be released and pressed again to
     * try once more.
     */
    public void setRight() {
        long currentTime = System.currentTimeMillis();

        // lastExecuteTime is a static field of utils.Const shared with setLeft, setBack and
        // setClick, so any of these actions also delays the others.
        if (currentTime - Const.lastExecuteTime < 200) {
            return; // too fast
        }
        Const.lastExecuteTime = currentTime;

        // The move happens only when PIDVID.is3E() or PIDVID.is3Xbox() is true. Only the previous
        // frame is hidden, not all three as in resetView.
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            if (select == 1) {
                select = 2;
                layout_triggerround.setVisibility(View.VISIBLE);
                layout_stickround.setVisibility(View.INVISIBLE);
            } else if (select == 2) {
                select = 3;
                layout_motionround.setVisibility(View.VISIBLE);
                layout_triggerround.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Moves one tile left, stopping at 1, with the same time check and controller condition as
     * setRight.
     */
    public void setLeft() {
        long currentTime = System.currentTimeMillis();

        if (currentTime - Const.lastExecuteTime < 200) {
            return; // too fast
        }
        Const.lastExecuteTime = currentTime;

        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            if (select == 2) {
                select = 1;
                layout_stickround.setVisibility(View.VISIBLE);
                layout_triggerround.setVisibility(View.INVISIBLE);
            } else if (select == 3) {
                select = 2;
                layout_triggerround.setVisibility(View.VISIBLE);
                layout_motionround.setVisibility(View.INVISIBLE);

            }
        }
    }


    /**
     * Controller path for leaving, with the 200 ms time check; it has the same effect as the back
     * button.
     */
    public void setBack(){
        long currentTime = System.currentTimeMillis();

        if (currentTime - Const.lastExecuteTime < 200) {
            return; // too fast
        }
        Const.lastExecuteTime = currentTime;

        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.UT3ESetting;
        finish();
    }

    /**
     * Opens the calibration screen for select and needs a 300 ms gap. Example: a right move at
     * 1000 ms and a confirm release at 1250 ms give 250 < 300, so the confirm is dropped.
     */
    public void setClick(){
        long currentTime = System.currentTimeMillis();

        if ((currentTime - Const.lastExecuteTime < 300)) {
            return; // too fast
        }
        Const.lastExecuteTime = currentTime;

            // A select of 0, or any value outside 1 to 3, opens nothing.
            if (select == 1) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent= com.torlarel.advanceandroidv2.mode.Const.keyeventenum.stickcalibration;
                startActivity(new Intent(this,StickCalibrationActivity.class));
            }else if(select == 2){
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.triggercalibration;
                startActivity(new Intent(this,TriggerCalibrationActivity.class));
            }else if(select == 3){
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motioncalibration;
                startActivity(new Intent(this,MotionCalibrationActivity.class));
            }

    }


    /**
     * Registers for Bluetooth callbacks through BLEUtils and for USB disconnect through
     * StepActivity; onDestroy removes both.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering first stops onDisConnect and onUSBDisConnect from reaching a destroyed
        // screen.
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        if (viewtimerTask != null) {
            // The task and its timer are cancelled. Nulling the task lets initTimer create a new
            // one if it is called again.
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        // Timer.cancel ends the timer's background thread; without it the thread would keep
        // posting to handler1 after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Comparing with this ensures that a newer instance already stored there is not cleared.
        if (Const.calibrationActivity == this) {
            Const.calibrationActivity = null;
        }
    }

    /**
     * Connect and connect-error callbacks need no action on this screen.
     */
    @Override
    public void onConnect(int some) {
    }

    @Override
    public void onConnectError(int some) {

    }

    /**
     * Losing the Bluetooth connection closes the screen; keyevent is not changed on this path.
     */
    @Override
    public void onDisConnect(int some) {
        finish();
    }

    /**
     * A USB disconnect closes the screen in the same way.
     */
    @Override
    public void onUSBDisConnect(int some) {
        finish();
    }
}
