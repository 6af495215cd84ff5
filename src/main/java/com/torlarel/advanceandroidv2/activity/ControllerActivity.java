/*
 * Shows the controller settings menu: three buttons open the mapping, stick and trigger screens,
 * and back and save controls sit beside them. The menu can be driven by touch, by focus keys, or
 * by a gamepad polled every 20 ms. A Timer posts a message to handler1 on each tick, and timer1
 * reads the shared mode.Const stick axes and Key bitmask to move focus between the buttons or to
 * fire click, back or save. Focus and touch listeners keep the select index and the button
 * highlights in step. The shared mode.Const.m_isshow flag blocks input while a save runs: it is
 * set to 1 before HIDChannel.writeCustomConfig and cleared in the write-done or timeout callback.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.ControllerSetting;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered with HIDChannel, StepActivity and BLEUtils in onCreate and removed from all three in
 * onDestroy, so it stops receiving their callbacks once destroyed.
 */
public class ControllerActivity extends BaseActivity implements WriteCustomConfigInterface, BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {
    private static final String TAG = "ControllerActivity";
    FrameLayout controllerFrameLayout;
    /**
     * Every listener that changes select also calls setTouch(1) on the matching button and
     * setTouch(0) on the other two.
     */
    ControllerSetting mapping, stick, trigger;
    LinearLayout roundView_menu, frame_select, frame_back;
    /**
     * select is the highlighted button: 0 mapping, 1 stick, 2 trigger. It starts at 0 to match the
     * mapping.setTouch(1) at the end of initSetting. The click fields latch a gamepad button press
     * so timer1 can act once when it is released.
     */
    int select = 0, clickset = 0, clickback = 0, clicksave = 0;
    /**
     * Both are null when no poll is running; initTimer tests the task, and removeTimer nulls both.
     */
    TimerTask viewtimerTask;
    Timer viewTimer;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so timer1 runs on the UI thread even though the Timer ticks on its own thread; that
     * is what lets timer1 move focus and start activities.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controller);
        controllerFrameLayout = (FrameLayout) findViewById(R.id.controllerFrameLayout);
        // Delegates are registered before the timer starts, and the static
        // Const.controllerActivity is set last, so it only exposes this instance after its views
        // exist.
        initDelegate();
        initSetting();
        initBack();
        initTimer();
        Const.controllerActivity = this;
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared key-event mode to platname, the same value the back actions set before
        // finishing.
        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;
        removeTimer();
        removeDelegate();
        // Clears the static reference only if it still points here, so a newer instance that
        // replaced it is left alone.
        if (Const.controllerActivity == this) {
            Const.controllerActivity = null;
        }
    }

    private void initDelegate() {
        Log.d("TAG", "读取按键的代理");
        // In this class, the write-done and write-timeout callbacks are the only places that reset
        // m_isshow to 0 after a save, and they depend on this registration.
        HIDChannel.writeCustomConfigInterfaces.add(this);
        StepActivity.addDelegates(this);
        BLEUtils.addDelegates(this);
    }

    public void removeDelegate() {
        HIDChannel.writeCustomConfigInterfaces.remove(this);
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }

    public void initSetting() {
        // The container is 280 by 144 scaled units: two 130-wide buttons with a 20 gap across (130
        // + 20 + 130), and two 62-high rows with a 20 gap down (62 + 20 + 62).
        FrameLayout.LayoutParams settingParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(144));
        FrameLayout setting = new FrameLayout(ControllerActivity.this);
        // Centres the container. For example, with a screen width of 1920 px and getCWidth(280) of
        // 560 px, x is (1920 - 560) / 2 = 680.
        setting.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(280)) / 2.0F);
        setting.setY((UIUtils.getHeightpixels() - UIUtils.getCWidth(144)) / 2.0F);
        controllerFrameLayout.addView(setting, settingParams);

        FrameLayout.LayoutParams settingButtonParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(130), UIUtils.getCWidth(62));
        mapping = new ControllerSetting(ControllerActivity.this, StringUtil.getmapping());
        //设置焦点
        mapping.setFocusable(true);
        // Focusable in touch mode so the gamepad handlers' requestFocus calls work after touch
        // input; the platform focus highlight is turned off.
        mapping.setFocusableInTouchMode(true);
        mapping.setDefaultFocusHighlightEnabled(false);
        // Reached through performClick and not by a finger tap, because the touch listener below
        // returns true and consumes every touch event.
        mapping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // m_isshow is 1 while a save is in progress, so every input path on this screen is
                // ignored until a write callback clears it.
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    stick.setTouch(0);
                    trigger.setTouch(0);
                    select = 0;
                    mapping.setTouch(1);
                    // keyevent moves away from menu before the launch, so timer1 and the write
                    // callbacks here stay idle until keyevent is menu again.
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping;
                    Intent intent = new Intent(ControllerActivity.this, MappingActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Highlights on ACTION_DOWN and opens the mapping screen on ACTION_UP. Returning true
        // consumes the whole gesture, so the click listener above does not also fire.
        mapping.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                        stick.setTouch(0);
                        trigger.setTouch(0);
                        select = 0;
                        mapping.setTouch(1);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping;
                        Intent intent = new Intent(ControllerActivity.this, MappingActivity.class);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        // hasFocus is not checked, so this runs both when mapping gains focus and when it loses
        // it. When focus moves, the gaining button's listener runs after the losing one, and its
        // select and highlights are the ones that remain.
        mapping.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    stick.setTouch(0);
                    trigger.setTouch(0);
                    select = 0;
                    mapping.setTouch(1);
                }
            }
        });
        setting.addView(mapping, settingButtonParams);
        // Carries the same three listeners as mapping, but with select 1 and StickActivity;
        // trigger below uses select 2 and TriggerActivity.
        stick = new ControllerSetting(ControllerActivity.this, StringUtil.getstick());
        // Placed 150 units right of mapping: its 130 width plus a 20 gap.
        stick.setX(UIUtils.getCWidth(150));
        stick.setFocusable(true);
        stick.setFocusableInTouchMode(true);
        stick.setDefaultFocusHighlightEnabled(false);
        stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    stick.setTouch(1);
                    trigger.setTouch(0);
                    select = 1;
                    mapping.setTouch(0);
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.stick;
                    Intent intent = new Intent(ControllerActivity.this, StickActivity.class);
                    startActivity(intent);
                }
            }
        });
        stick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                        stick.setTouch(1);
                        trigger.setTouch(0);
                        select = 1;
                        mapping.setTouch(0);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.stick;
                        Intent intent = new Intent(ControllerActivity.this, StickActivity.class);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        stick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    stick.setTouch(1);
                    trigger.setTouch(0);
                    select = 1;
                    mapping.setTouch(0);
                }
            }
        });
        setting.addView(stick, settingButtonParams);
        trigger = new ControllerSetting(ControllerActivity.this, StringUtil.gettrigger());
        // Placed 82 units down, under mapping: its 62 height plus a 20 gap.
        trigger.setY(UIUtils.getCWidth(82));
        trigger.setFocusable(true);
        trigger.setFocusableInTouchMode(true);
        trigger.setDefaultFocusHighlightEnabled(false);
        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    stick.setTouch(0);
                    trigger.setTouch(1);
                    select = 2;
                    mapping.setTouch(0);
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.trigger;
                    Intent intent = new Intent(ControllerActivity.this, TriggerActivity.class);
                    startActivity(intent);
                }
            }
        });
        trigger.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                        stick.setTouch(0);
                        trigger.setTouch(1);
                        select = 2;
                        mapping.setTouch(0);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.trigger;
                        Intent intent = new Intent(ControllerActivity.this, TriggerActivity.class);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        trigger.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    stick.setTouch(0);
                    trigger.setTouch(1);
                    select = 2;
                    mapping.setTouch(0);
                }
            }
        });
        setting.addView(trigger, settingButtonParams);
        // The first highlight matches select's starting value of 0; no focus is requested here.
        mapping.setTouch(1);
    }

    /**
     * Rebuilds the rounded background for the select, back and save controls. initBack must have
     * run first, because this dereferences frame_select, frame_back and roundView_menu.
     */
    public void resetview() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        // RoundRectShape reads eight values, an x and y radius per corner, so every corner gets a
        // 15-unit radius on both axes.
        float[] outerR = new float[]{UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15)};// 外圆圆角半径(单位是px), 依次为左上,右上 , 右下, 左下
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        shapeDrawable.setShape(new RoundRectShape(outerR, null, null));
        // One ShapeDrawable instance is set on all three views.
        frame_select.setBackground(shapeDrawable);
        frame_back.setBackground(shapeDrawable);
        roundView_menu.setBackground(shapeDrawable);
    }

    private void initBack() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        float[] outerR = new float[]{UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15)};// 外圆圆角半径(单位是px), 依次为左上,右上 , 右下, 左下
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        shapeDrawable.setShape(new RoundRectShape(outerR, null, null));

        // backParams is reused for frame_select and roundView_menu, and saveParams for frame_back;
        // all are wrap-content wide and 30 units high.
        FrameLayout.LayoutParams backParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams saveParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams saveiconParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        saveiconParams.gravity = Gravity.CENTER_VERTICAL;
        // The icon is 18 units square with 6 units above and below, which fills the 30-unit row (6
        // + 18 + 6); its 8-unit right margin separates it from the text.
        saveiconParams.setMargins(UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(8), UIUtils.getCWidth(6));
        FrameLayout.LayoutParams saveTextParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        saveTextParams.gravity = Gravity.CENTER_VERTICAL;
        // Text is inset 4 units above and below and 10 units from the right edge.
        saveTextParams.setMargins(UIUtils.getCWidth(0), UIUtils.getCWidth(4), UIUtils.getCWidth(10), UIUtils.getCWidth(4));

        //select
        frame_select = new LinearLayout(this);
        // Anchored 126 units in from the right edge and 25 units up from the bottom of the screen.
        frame_select.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        frame_select.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        frame_select.setBackground(shapeDrawable);
        controllerFrameLayout.addView(frame_select, backParams);

        ImageView saveicon = new ImageView(this);
        saveicon.setImageResource(R.mipmap.select);
        // When PIDVID.isUT2() is true the select and back icons are swapped; backicon below makes
        // the opposite choice.
        if(PIDVID.isUT2())
        {
            saveicon.setImageResource(R.mipmap.backbutton);
        }
        frame_select.addView(saveicon, saveiconParams);

        TextView savetext = new TextView(this);
        savetext.setTextSize(UIUtils.getTextSize(4));
        savetext.setText(StringUtil.getSelect());
        savetext.setTextColor(Color.WHITE);
        frame_select.addView(savetext, saveTextParams);
        //back
        frame_back = new LinearLayout(this);
        frame_back.setX(UIUtils.getCWidth(56));
        frame_back.setY(UIUtils.getCWidth(12));
        frame_back.setBackground(shapeDrawable);
        // Same exit path as setBack but without the 200 ms throttle: keyevent returns to platname,
        // the activity finishes, and the platform screen, if its static reference is set, resets
        // its view.
        frame_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;
                    finish();
                    if (Const.platFormActivity != null) {
                        Const.platFormActivity.resetview();
                    }
                }
            }
        });
        controllerFrameLayout.addView(frame_back, saveParams);

        ImageView backicon = new ImageView(this);
        backicon.setImageResource(R.mipmap.backbutton);
        if(PIDVID.isUT2())
        {
            backicon.setImageResource(R.mipmap.select);
        }
        frame_back.addView(backicon, saveiconParams);

        TextView backtext = new TextView(this);
        backtext.setTextSize(UIUtils.getTextSize(4));
        backtext.setText(StringUtil.getback());
        backtext.setTextColor(Color.WHITE);
        frame_back.addView(backtext, saveTextParams);
        //menu
        roundView_menu = new LinearLayout(this);
        roundView_menu.setX(UIUtils.getCWidth(56));
        roundView_menu.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        roundView_menu.setBackground(shapeDrawable);
        // Same save steps as setSave but without the 300 ms throttle on Const.lastExecuteTime.
        roundView_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    // A config write happens only when Const.filename equals Const.file_now;
                    // S_Pro2Advance.setSave runs in either case.
                    if (Const.filename.equals(Const.file_now)) {
                        // Setting m_isshow before the write blocks further input until
                        // writeCustomConfigDone or writeCustomConfigOverTime resets it.
                        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
                        WaitDialog.show(ControllerActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        Pro2AdvanceUI.PrepareWrite(0);
                        HIDChannel.writeCustomConfig();
                    }
                    S_Pro2Advance.setSave();
                }
            }
        });
        controllerFrameLayout.addView(roundView_menu, backParams);

        ImageView menuicon = new ImageView(this);
        menuicon.setImageResource(R.mipmap.save);
        roundView_menu.addView(menuicon, saveiconParams);

        TextView menutext = new TextView(this);
        menutext.setTextSize(UIUtils.getTextSize(4));
        menutext.setText(StringUtil.getsave());
        menutext.setTextColor(Color.WHITE);
        roundView_menu.addView(menutext, saveTextParams);
    }
    private void initTimer() {
        // Prevents a second Timer when initTimer runs while one is already scheduled.
        if (viewtimerTask != null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewTimer = new Timer();
        // First tick after 20 ms, then every 20 ms with fixed delay; each tick only posts a
        // message, so no view work happens on the Timer thread.
        viewTimer.schedule(viewtimerTask, 20, 20);
    }
    // Polls the controller state and drives menu navigation from sticks and buttons
    private void timer1() {
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu) {
            // left_x at 67 or more, or Key bit 0x40, moves right; bits 0x80, 0x100 and 0x200 below
            // move left, down and up, each paired with its stick test.
            if (com.torlarel.advanceandroidv2.mode.Const.left_x >= 67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x40) > 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    setRight();
                }
            }
            if (com.torlarel.advanceandroidv2.mode.Const.left_x <= -67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x80) > 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    setLeft();
                }
            }
            if (com.torlarel.advanceandroidv2.mode.Const.left_y >= 67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x100) > 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    setDown();
                }
            }
            if (com.torlarel.advanceandroidv2.mode.Const.left_y <= -67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x200) > 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    setUp();
                }
            }
            // Click, back and save fire on release, not on press. A tick with the bit set latches
            // the flag, and the first tick with the bit clear resets it and acts. For example, bit
            // 0x2000 set at 0 ms and 20 ms and clear at 40 ms calls setClick once, at 40 ms.
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) > 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    clickset = 1;
                }
            }
            // If m_isshow turns 1 between press and release, the latch stays 1 and the action runs
            // on the first tick after m_isshow is back to 0 with the bit clear.
            if (clickset == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) <= 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    clickset = 0;
                    setClick();
                }
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) > 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    clickback = 1;
                }
            }
            if (clickback == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) <= 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    clickback = 0;
                    setBack();
                }
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x10) > 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    clicksave = 1;
                }
            }
            if (clicksave == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x10) <= 0) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    clicksave = 0;
                    setSave();
                }
            }
        }
    }
    /**
     * Uses a 300 ms window on Const.lastExecuteTime, the same field the 200 ms navigation methods
     * update, so a save within 300 ms of any throttled action here is dropped.
     */
    public void setSave() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - Const.lastExecuteTime) >= 300) {
            Const.lastExecuteTime = currentTime;
            Log.d("MappingActivity", "filename:" + Const.filename + "---file_now:" + Const.file_now);
            // Const.filename must be non-null, since equals is called on it.
            if (Const.filename.equals(Const.file_now)) {
                com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
                WaitDialog.show(ControllerActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                Pro2AdvanceUI.PrepareWrite(0);
                HIDChannel.writeCustomConfig();
            }
            S_Pro2Advance.setSave();
        }
    }

    /**
     * Navigation follows the button grid. From mapping (0), right goes to stick; from stick (1),
     * left goes to mapping; from either, down goes to trigger; from trigger (2), up goes to
     * mapping. Other combinations do nothing. requestFocus only moves focus, and the focus
     * listeners then update select and the highlights.
     */
    public void setRight() {
        long currentTime = System.currentTimeMillis();
        // lastExecuteTime is shared by every throttled method in this class, so a move within 200
        // ms of any of them is dropped, though the time is still not updated.
        if ((currentTime - Const.lastExecuteTime) >= 200) {
            Const.lastExecuteTime = currentTime;
            if (select == 0) {
                stick.requestFocus();
            }
        }
    }
    public void setLeft() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - Const.lastExecuteTime) >= 200) {
            Const.lastExecuteTime = currentTime;
            if (select == 1) {
                mapping.requestFocus();
            }
        }
    }
    public void setDown() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - Const.lastExecuteTime) >= 200) {
            Const.lastExecuteTime = currentTime;
            // Both top-row buttons lead down to trigger, the only button in the second row.
            if (select == 0 || select == 1) {
                trigger.requestFocus();
            }
        }
    }
    public void setUp() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - Const.lastExecuteTime) >= 200) {
            Const.lastExecuteTime = currentTime;
            // Up from trigger always returns to mapping, never to stick.
            if (select == 2) {
                mapping.requestFocus();
            }
        }
    }
    /**
     * Opens the screen for the current select, setting keyevent first as the touch and click
     * listeners do. Because of the shared 200 ms window, a release within 200 ms of a move is
     * dropped.
     */
    public void setClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - Const.lastExecuteTime) >= 200) {
            Const.lastExecuteTime = currentTime;
            if (select == 0) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping;
                Intent intent = new Intent(ControllerActivity.this, MappingActivity.class);
                startActivity(intent);
            } else if (select == 1) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.stick;
                Intent intent = new Intent(ControllerActivity.this, StickActivity.class);
                startActivity(intent);
            } else if (select == 2) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.trigger;
                Intent intent = new Intent(ControllerActivity.this, TriggerActivity.class);
                startActivity(intent);
            }
        }
    }
    public void setBack() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - Const.lastExecuteTime) >= 200) {
            Const.lastExecuteTime = currentTime;
            // keyevent returns to platname before finishing; then the platform screen, if its
            // static reference is set, resets its view.
            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;
            finish();
            if (Const.platFormActivity != null) {
                Const.platFormActivity.resetview();
            }
        }
    }

    @Override
    public void writeCustomConfigDone() {
        // Ignored unless keyevent is menu, so while a child screen has changed keyevent, this
        // screen neither dismisses the dialog nor clears m_isshow.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu) {
            return;
        }
        WaitDialog.dismiss();
        // Clearing m_isshow re-enables every input path gated on it.
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
        Toast.makeText(ControllerActivity.this, StringUtil.getsavesuccess(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void writeCustomConfigOverTime() {
        // Same reset as writeCustomConfigDone, but with the failure message shown for the long
        // toast duration.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu) {
            return;
        }
        WaitDialog.dismiss();
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
        Toast.makeText(ControllerActivity.this, StringUtil.getsavefail(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnect(int success) {

    }

    @Override
    public void onDisConnect(int success) {
        // Closes this screen and refreshes the platform screen as setBack does, but leaves
        // keyevent unchanged here; onDestroy then sets it to platname.
        finish();
        if (Const.platFormActivity != null) {
            Const.platFormActivity.resetview();
        }
    }

    @Override
    public void onConnectError(int status) {

    }
    @Override
    public void onUSBDisConnect(int status) {
        // Same handling as onDisConnect, for the USB delegate's disconnect.
        finish();
        if (Const.platFormActivity != null) {
            Const.platFormActivity.resetview();
        }
    }
}
