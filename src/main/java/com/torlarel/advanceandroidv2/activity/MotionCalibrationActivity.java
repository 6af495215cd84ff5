/*
 * Builds the motion-calibration screen in code and runs a single calibration request for the
 * connected controller. The screen starts at step 0. A start request comes either from touching
 * the Start button or from releasing the controller's select key, which a 20 ms timer reads from
 * the shared key bits. Each request shows a wait dialog and sends the calibration-start command on
 * a background thread. The HID callbacks then either finish the run (step 2, success text) or
 * reset it to step 0 on time-out. Disconnect events close the screen, and onDestroy unregisters
 * every listener this screen added.
 */
package com.torlarel.advanceandroidv2.activity;

import android.annotation.SuppressLint;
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

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.WriteCalibrationStartInterface;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MotionCalibrationActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCalibrationStartInterface {
    private static final String TAG = "MotionCalibrationActivity";
    GradientDrawable select_Drawable = new GradientDrawable();
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    FrameLayout motionCalibrationActivity,layout_btn,layout_btnround;
    // set while the matching controller key is held; action fires on release
    int clickset=0;
    /**
     * Same press-then-release latch as clickset, but for the back key bit (0x1000); it makes
     * setBack run once per release instead of on every timer tick while the key is held.
     */
    int clickback=0;
    /**
     * Calibration phase. 0 means idle and Start is allowed, 1 means the command was sent and the
     * screen is waiting, and 2 means calibration succeeded. Back only works in phases 0 and 2, and
     * a new start only in phase 0.
     */
    int step = 0;

    /**
     * Kept as a field so WriteCalibrationStartDone can swap its text for the success message after
     * calibration.
     */
    TextView step_Txt;

    private final ExecutorService executorService = Executors.newCachedThreadPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motioncalibration);
        // Looked up before initSetting and initBack, because both add every generated view to this
        // container and would fail if it were still null.
        motionCalibrationActivity=findViewById(R.id.motioncalibrationFrameLayout);
        addDelegate();
        initSetting();
        initBack();
        initTimer();
        // Publishes this instance in a shared static; onDestroy clears it only if it still points
        // here.
        Const.motionCalibrationActivity=this;
    }



    public void initSetting(){
        select_Drawable.setStroke(UIUtils.getCWidth(2),getResources().getColor(R.color.white60));
        select_Drawable.setCornerRadius(UIUtils.getCWidth(10));
        select_Drawable.setShape(GradientDrawable.RECTANGLE);

        // RoundRectShape takes eight radii, an x and a y value for each of the four corners, so
        // all corners get the same 8-unit rounding here.
        float[] radia2 = {UIUtils.getCWidth(8), UIUtils.getCWidth(8) , UIUtils.getCWidth(8) , UIUtils.getCWidth(8)
                , UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8)};
        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));
        normal_Drawable.setShape(new RoundRectShape(radia2,null,null));

        ShapeDrawable layout_Drawable = new ShapeDrawable(new RectShape());
        float[] radia = {UIUtils.getCWidth(3), UIUtils.getCWidth(3) , UIUtils.getCWidth(3) , UIUtils.getCWidth(3)
                , UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3)};
        layout_Drawable.getPaint().setColor(getResources().getColor(R.color.dialogxWaitBkgDark));
        layout_Drawable.setShape(new RoundRectShape(radia,null,null));

        // This one params object is reused for the title, the hint and step_Txt. All three are
        // centred horizontally and kept apart only by their setY offsets (30, 72 and 248).
        FrameLayout.LayoutParams layoutparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity=Gravity.CENTER_HORIZONTAL;
        TextView Title_Txt = new TextView(this);

        Title_Txt.setText(StringUtil.getCalibrationMotion());
        Title_Txt.setTextSize(UIUtils.getCWidth(7));
        Title_Txt.setY(UIUtils.getCWidth(30));
        Title_Txt.setTextColor(Color.WHITE);
        motionCalibrationActivity.addView(Title_Txt,layoutparams);


        TextView Title_Txt2 = new TextView(this);

        Title_Txt2.setText(StringUtil.getCalibrationMotionTisp());
        Title_Txt2.setY(UIUtils.getCWidth(72));
        Title_Txt2.setTextSize(UIUtils.getCWidth(5));
        Title_Txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        motionCalibrationActivity.addView(Title_Txt2,layoutparams);

        // The 216 by 128 dark panel that holds the centred 145 by 103 illustration.
        FrameLayout.LayoutParams layoutparams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(216),UIUtils.getCWidth(128));
        layoutparams2.gravity=Gravity.CENTER_HORIZONTAL;

        FrameLayout layout = new FrameLayout(this);
        layout.setBackground(layout_Drawable);
        layout.setY(UIUtils.getCWidth(104));
        motionCalibrationActivity.addView(layout,layoutparams2);

        FrameLayout.LayoutParams layoutparams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(145),UIUtils.getCWidth(103));
        layoutparams3.gravity=Gravity.CENTER;
        ImageView setImage=new ImageView(this);
        setImage.setImageResource(R.mipmap.ut3e_stepbg1);
        layout.addView(setImage,layoutparams3);

        step_Txt = new TextView(this);

        step_Txt.setText(StringUtil.getCalibrationMotionStep());
        step_Txt.setY(UIUtils.getCWidth(248));
        step_Txt.setTextSize(UIUtils.getCWidth(5));
        step_Txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        motionCalibrationActivity.addView(step_Txt,layoutparams);

        // The 140 by 40 outline ring sits behind the 132 by 32 filled button. Its Y is 279 against
        // the button's 283, so the ring shows a border of (140 − 132) / 2 = 4 units on each side
        // of the button.
        FrameLayout.LayoutParams layoutparams_btnlayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(140),UIUtils.getCWidth(40));
        layoutparams_btnlayout.gravity=Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams layoutparams_btn = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(132),UIUtils.getCWidth(32));
        layoutparams_btn.gravity=Gravity.CENTER_HORIZONTAL;
        layout_btnround=new FrameLayout(this);
        // The ring is decoration only and can't take focus; focus and touch go to layout_btn,
        // which is added after it and so draws on top.
        layout_btnround.setFocusable(false);
        layout_btnround.setFocusableInTouchMode(false);
        layout_btnround.setDefaultFocusHighlightEnabled(false);

        layout_btnround.setY(UIUtils.getCWidth(279));
        layout_btnround.setBackground(select_Drawable);
        motionCalibrationActivity.addView(layout_btnround,layoutparams_btnlayout);

        layout_btn=new FrameLayout(this);
        layout_btn.setFocusable(true);
        layout_btn.setFocusableInTouchMode(true);
        layout_btn.setDefaultFocusHighlightEnabled(false);
        layout_btn.setY(UIUtils.getCWidth(283));
        layout_btn.setBackground(normal_Drawable);
        layout_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A start is ignored while the shared m_isshow flag equals 1. Both HID
                        // callbacks reset that flag to 0.
                        if(com.torlarel.advanceandroidv2.mode.Const.m_isshow!=1){

                            // Because of the step check, a second tap during a run, or any tap
                            // after success, sends nothing.
                            if(step==0) {
                                step=1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WaitDialog.show(MotionCalibrationActivity.this,StringUtil.getCalibrationMotionTisp1()).setTheme(DialogX.THEME.DARK);
                                    }
                                });
                                // The HID writes run off the main thread. Argument 3 goes to
                                // whichever device-type check matches; if neither matches, nothing
                                // is sent and step stays 1 until a callback arrives.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PIDVID.is3E()) {
                                            HIDChannel.write3ECalibrationStart(3);
                                        }
                                        if (PIDVID.is3Xbox()) {
                                            HIDChannel.write3XboxCalibrationStart(3);
                                        }
                                    }
                                }).start();


                            }

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning true consumes every touch action, including ACTION_UP, on this button.
                return true;
            }
        });
        motionCalibrationActivity.addView(layout_btn,layoutparams_btn);

        FrameLayout.LayoutParams layoutparams_txt_btn = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams_txt_btn.gravity=Gravity.CENTER;
        TextView layout_btntxt = new TextView(this);
        layout_btntxt.setText(StringUtil.getStartCalibration());
        layout_btntxt.setTextColor(Color.WHITE);
        layout_btntxt.setTextSize(UIUtils.getTextSize(5));
        layout_btn.addView(layout_btntxt,layoutparams_txt_btn);
    }

    public void initBack(){
        FrameLayout.LayoutParams layoutparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60),UIUtils.getCWidth(32));
        FrameLayout.LayoutParams txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        txtparams.gravity=Gravity.CENTER_VERTICAL;
        ShapeDrawable layout_Drawable = new ShapeDrawable(new RectShape());
        // Radius 18 on a 32-unit-high button makes the short ends nearly fully rounded.
        float[] radia = {UIUtils.getCWidth(18), UIUtils.getCWidth(18) , UIUtils.getCWidth(18) , UIUtils.getCWidth(18)
                , UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18)};
        layout_Drawable.getPaint().setColor(getResources().getColor(R.color.archive_btn));
        layout_Drawable.setShape(new RoundRectShape(radia,null,null));

        FrameLayout layout_btn = new FrameLayout(this);
        layout_btn.setBackground(layout_Drawable);
        layout_btn.setX(UIUtils.getCWidth(54));
        layout_btn.setY(UIUtils.getCWidth(16));
        motionCalibrationActivity.addView(layout_btn,layoutparams);
        layout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is blocked while a calibration is in progress (step 1), so the screen can't
                // close before the device answers.
                if(step!=0&&step!=2)
                    return;
                // Changes the shared key mode away from motioncalibration, which stops timer1 from
                // acting on controller keys for this screen.
                com.torlarel.advanceandroidv2.mode.Const.keyevent= com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration;
                finish();
            }
        });

        TextView Back_Txt = new TextView(this);
        Back_Txt.setX(UIUtils.getCWidth(14));
        Back_Txt.setY(UIUtils.getCWidth(1));
        Back_Txt.setText(StringUtil.getback());
        Back_Txt.setTextColor(Color.WHITE);
        Back_Txt.setTextSize(UIUtils.getTextSize(5));
        layout_btn.addView(Back_Txt,txtparams);

        // A bottom hint bar that pairs one icon with the back label and another with the select
        // label. It has no listeners; it only tells which controller keys do what.
        FrameLayout.LayoutParams layoutparams1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704),UIUtils.getCWidth(32));
        layoutparams1.gravity=Gravity.CENTER_HORIZONTAL;
        FrameLayout btnlayout1 = new FrameLayout(this);
        btnlayout1.setY(UIUtils.getCWidth(327));
        motionCalibrationActivity.addView(btnlayout1,layoutparams1);


        FrameLayout.LayoutParams layoutparams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20),UIUtils.getCWidth(20));
        layoutparams2.gravity=Gravity.CENTER_VERTICAL;
        ImageView setImage1=new ImageView(this);
        setImage1.setImageResource(R.mipmap.setting_b);
        setImage1.setX(UIUtils.getCWidth(10));
        btnlayout1.addView(setImage1,layoutparams2);

        TextView Back_Txt1 = new TextView(this);
        Back_Txt1.setX(UIUtils.getCWidth(38));

        Back_Txt1.setText(StringUtil.getback());
        Back_Txt1.setTextColor(getResources().getColor(R.color.setting_txt));
        Back_Txt1.setTextSize(UIUtils.getTextSize(5));
        // txtparams is shared with Back_Txt above. Only its vertical centring matters, because
        // each label is placed by setX.
        btnlayout1.addView(Back_Txt1,txtparams);

        ImageView setImage2=new ImageView(this);
        setImage2.setImageResource(R.mipmap.setting_a);
        setImage2.setX(UIUtils.getCWidth(98));
        btnlayout1.addView(setImage2,layoutparams2);

        TextView Back_Txt2 = new TextView(this);
        Back_Txt2.setX(UIUtils.getCWidth(126));

        Back_Txt2.setText(StringUtil.getSelect());
        Back_Txt2.setTextColor(getResources().getColor(R.color.setting_txt));
        Back_Txt2.setTextSize(UIUtils.getTextSize(5));
        btnlayout1.addView(Back_Txt2,txtparams);
    }

    /**
     * Registers for BLE, USB and calibration-result callbacks. onDestroy undoes every one of these
     * registrations.
     */
    public void addDelegate(){
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        // The contains check keeps this instance from being added twice, which would deliver each
        // calibration callback twice.
        if(!HIDChannel.writeCalibrationStartInterfaces.contains(this)){
            HIDChannel.writeCalibrationStartInterfaces.add(this);
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        if(HIDChannel.writeCalibrationStartInterfaces.contains(this)){
            HIDChannel.writeCalibrationStartInterfaces.remove(this);
        }
        // Both the task and the timer are cancelled, and the timer thread would otherwise go on
        // sending messages to handler1 after the screen is gone.
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Cleared only if it still refers to this instance, so a newer screen that has already
        // registered itself keeps its entry.
        if (Const.motionCalibrationActivity == this) {
            Const.motionCalibrationActivity = null;
        }
    }

    TimerTask viewtimerTask;
    Timer timer;
    private void initTimer(){
        // Guard so that a second call doesn't schedule a second task on a new timer.
        if (viewtimerTask != null) {
            return;
        }
        // Runs on the Timer's own thread, where views can't be touched. It only posts a message,
        // and handler1 calls timer1 on the thread that created the handler.
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        timer = new Timer();
        // First run after 20 ms, then every 20 ms, which is about 50 polls of the key bits per
        // second.
        timer.schedule(viewtimerTask, 20, 20);
    }

    @SuppressLint("HandlerLeak")
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    private void timer1(){
        // Controller keys are only read while the shared mode is motioncalibration; the back
        // handlers switch it to calibration.
        if(com.torlarel.advanceandroidv2.mode.Const.keyevent== com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motioncalibration) {
            // select key
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) > 0) {
                clickset = 1;
            }
            // Fires on the release edge. With Key at 0x2000 on one tick and 0 on the next, the
            // first tick sets clickset to 1 and the second resets it and calls setClick once.
            if (clickset == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) <= 0) {
                clickset = 0;
                setClick();
            }

            // back key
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
     * Called on the back key's release edge from timer1; it does the same step check and mode
     * change as the on-screen back button.
     */
    public void setBack() {
        long currentTime = System.currentTimeMillis();
        // lastExecuteTime is shared with setClick, so one debounce window covers both keys. For
        // example, a select at t=1000 followed by a back at t=1150 drops the back, since 150 <
        // 200.
        if (currentTime - Const.lastExecuteTime < 200) {
            return;
        }
        Const.lastExecuteTime = currentTime;
        if(step!=0&&step!=2)
            return;
        com.torlarel.advanceandroidv2.mode.Const.keyevent= com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration;
        finish();
    }

    public void setClick() {
        long currentTime = System.currentTimeMillis();
        // A 300 ms window for the select key. The timestamp is updated before the step check, so
        // even a press that does nothing restarts the window.
        if (currentTime - Const.lastExecuteTime < 300) {
            return;
        }
        Const.lastExecuteTime = currentTime;
        // Same start sequence as the touch handler, but without the m_isshow check. It already
        // runs on the main thread through handler1, so the dialog is shown directly.
        if(step==0) {
            step=1;
            WaitDialog.show(this,StringUtil.getCalibrationMotionTisp1()).setTheme(DialogX.THEME.DARK);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PIDVID.is3E()) {
                        HIDChannel.write3ECalibrationStart(3);
                    }
                    if (PIDVID.is3Xbox()) {
                        HIDChannel.write3XboxCalibrationStart(3);
                    }
                }
            }).start();

        }
    }





    @Override
    public void onConnect(int index) {

    }

    @Override
    public void onDisConnect(int index) {
        // Losing the BLE link closes the screen whatever the step, including during a run.
        finish();

    }

    @Override
    public void onConnectError(int index) {

    }

    @Override
    public void onUSBDisConnect(int index) {
        // A USB disconnect closes the screen the same way as a BLE disconnect.
        finish();
    }

    @Override
    public void WriteCalibrationStartDone() {
        // Waits 2 s on a separate thread before reporting success. step and m_isshow are set from
        // that thread, and the view changes are handed to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // Setting step to 2 enables back again and blocks any new start; the Start
                    // button and its ring are also hidden below.
                    step=2;
                    com.torlarel.advanceandroidv2.mode.Const.m_isshow=0;
                    runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {
                            layout_btnround.setVisibility(View.INVISIBLE);
                            layout_btn.setVisibility(View.INVISIBLE);
                            step_Txt.setText(StringUtil.getCalibrationMotionSuccess());
                            WaitDialog.dismiss();
                        }
                    });
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
    }

    @Override
    public void WriteCalibrationStartOverTime() {
        // Clears the shared flag, puts step back to 0 so Start works again, and closes the wait
        // dialog.
        step=0;
        com.torlarel.advanceandroidv2.mode.Const.m_isshow=0;
        WaitDialog.dismiss();
    }
}
