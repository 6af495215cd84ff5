/*
 * Runs a trigger calibration screen. It builds its views in code, polls shared controller state
 * every 20 ms, and moves a step counter as the left and right trigger readings reach their ends.
 * onCreate registers the activity with the BLE, USB and HID callback lists, builds the views, then
 * starts a timer whose task posts to handler1 so that timer1 runs on the main thread. timer1 turns
 * two key bits into click and back actions, sizes each fill bar from its trigger reading scaled
 * over 255, and passes the raw readings to Refreshstep. Calibration start and end writes go
 * through HIDChannel, and the HID start and end callbacks update step and the views.
 */
package com.torlarel.advanceandroidv2.activity;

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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.WriteCalibrationEndInterface;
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

/**
 * Implements four callback interfaces, and while alive is also reachable through
 * Const.triggerCalibrationActivity, which onDestroy clears.
 */
public class TriggerCalibrationActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCalibrationStartInterface, WriteCalibrationEndInterface {

    private static final String TAG = "TriggerCalibrationActivity";
    /**
     * Root container from the layout; every view built in initSetting and initBack is added here,
     * so it must be found before those methods run.
     */
    FrameLayout triggerCalibrationActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triggercalibration);
        triggerCalibrationActivity = findViewById(R.id.triggercalibrationFrameLayout);
        // initSetting creates the bar, marker and text views that timer1 writes to on every tick.
        addDelegate();
        initSetting();
        initBack();
        initTimer();
        Const.triggerCalibrationActivity = this;
    }
    FrameLayout layout_btnround;

    FrameLayout layout_btn;
    TextView text_btn;
    TextView step_Txt;
    ImageView ima_tisp;
    FrameLayout layout_leftbg;
    FrameLayout layout_left;
    ImageView ima_left;
    FrameLayout layout_rightbg;
    FrameLayout layout_right;
    ImageView ima_right;
    /**
     * Bordered outline drawn behind the start button as its outer ring; configured in initSetting.
     */
    GradientDrawable select_Drawable = new GradientDrawable();
    /**
     * Filled rounded shape used as the start button's own background.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    public void initSetting(){
        select_Drawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        select_Drawable.setCornerRadius(UIUtils.getCWidth(10));
        select_Drawable.setShape(GradientDrawable.RECTANGLE);
        // RoundRectShape takes eight radii, an x/y pair for each corner, so all four corners here
        // get 8 scaled units.
        float[] radii = new float[] { UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8) };
        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));
        normal_Drawable.setShape(new RoundRectShape(radii, null, null));
        // One drawable instance is set as the background of both the left and the right row
        // containers.
        ShapeDrawable background_yuan = new ShapeDrawable(new RectShape());
        radii = new float[] { UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3) };
        background_yuan.getPaint().setColor(getResources().getColor(R.color.dialogxWaitBkgDark));
        background_yuan.setShape(new RoundRectShape(radii, null, null));
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        TextView title_txt = new TextView(this);
        title_txt.setText(StringUtil.getCalibrationTriggers());
        title_txt.setTextSize(UIUtils.getCWidth(7));
        title_txt.setY(UIUtils.getCWidth(30));
        title_txt.setTextColor(Color.WHITE);
        triggerCalibrationActivity.addView(title_txt,layoutParams);
        FrameLayout.LayoutParams split_1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(135), UIUtils.getCWidth(1));
        split_1.gravity = Gravity.CENTER;
        split_1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(1), UIUtils.getCWidth(135));
        split_1.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams triggercircle_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(108),UIUtils.getCWidth(108));
        triggercircle_params.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams param_sure = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));

        FrameLayout.LayoutParams split_3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(358), UIUtils.getCWidth(72));
        split_3.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams split_4 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        split_4.gravity = Gravity.CENTER_VERTICAL;
        // Track is 260 units wide, the marker is 2 units wide, and the fill bar starts at width 0;
        // timer1 later replaces the fill width with the scaled trigger reading.
        FrameLayout.LayoutParams param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(260), UIUtils.getCWidth(24));
        param.gravity = Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams parambg = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2), UIUtils.getCWidth(24));
        parambg.gravity = Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams parambg2 = ViewCalculatUtil.getFrameLayout( UIUtils.getCWidth(0),  UIUtils.getCWidth(24));
        parambg2.gravity = Gravity.CENTER_VERTICAL;
        // Left row sits at y 72 and the right row at y 156; in each row the track, marker and fill
        // all start at x 62, which is the origin timer1 adds the fill width to.
        FrameLayout layout_Left = new FrameLayout(this);
        layout_Left.setY(UIUtils.getCWidth(72));
        layout_Left.setBackground(background_yuan);
        triggerCalibrationActivity.addView(layout_Left, split_3);
        TextView left_title = new TextView(this);
        left_title.setX(UIUtils.getCWidth(24));
        left_title.setText(StringUtil.getLeft());
        left_title.setTextColor(getResources().getColor(R.color.calibrationstick_txt));
        left_title.setTextSize(UIUtils.getCWidth(5));
        layout_Left.addView(left_title, split_4);
        FrameLayout layout_left_bg = new FrameLayout(this);
        layout_left_bg.setBackgroundColor(getResources().getColor(R.color.calibrationtriggerbg_color));
        layout_left_bg.setX(UIUtils.getCWidth(62));
        layout_Left.addView(layout_left_bg, param);
        layout_left = new FrameLayout(this);
        layout_left.setBackgroundColor(Color.WHITE);
        layout_left.setX(UIUtils.getCWidth(62));
        layout_Left.addView(layout_left, parambg);
        layout_leftbg = new FrameLayout(this);
        layout_leftbg.setBackgroundColor(getResources().getColor(R.color.switchbtn_select));
        layout_leftbg.setX(UIUtils.getCWidth(62));
        layout_leftbg.setAlpha(0.6f);
        layout_Left.addView(layout_leftbg, parambg2);
        ima_left = new ImageView(this);
        ima_left.setX(UIUtils.getCWidth(330));
        ima_left.setY(UIUtils.getCWidth(27));
        ima_left.setImageResource(R.mipmap.calibration_sure);
        ima_left.setVisibility(View.INVISIBLE);
        // Left check icon stays hidden until Refreshstep reaches step 5.
        layout_Left.addView(ima_left, param_sure);

        FrameLayout layout_Right = new FrameLayout(this);
        layout_Right.setY(UIUtils.getCWidth(156));
        layout_Right.setBackground(background_yuan);
        triggerCalibrationActivity.addView(layout_Right, split_3);
        TextView Right_title = new TextView(this);
        Right_title.setX(UIUtils.getCWidth(24));
        Right_title.setText(StringUtil.getRight());
        Right_title.setTextColor(getResources().getColor(R.color.calibrationstick_txt));
        Right_title.setTextSize(UIUtils.getCWidth(5));
        layout_Right.addView(Right_title, split_4);
        FrameLayout layout_Right_bg = new FrameLayout(this);
        layout_Right_bg.setBackgroundColor(getResources().getColor(R.color.calibrationtriggerbg_color));
        layout_Right_bg.setX(UIUtils.getCWidth(62));
        layout_Right.addView(layout_Right_bg, param);
        layout_right = new FrameLayout(this);
        layout_right.setBackgroundColor(Color.WHITE);
        layout_right.setX(UIUtils.getCWidth(62));
        layout_Right.addView(layout_right, parambg);
        layout_rightbg = new FrameLayout(this);
        layout_rightbg.setBackgroundColor(getResources().getColor(R.color.switchbtn_select));
        layout_rightbg.setX(UIUtils.getCWidth(62));
        layout_rightbg.setAlpha(0.6f);
        layout_Right.addView(layout_rightbg, parambg2);
        ima_right = new ImageView(this);
        ima_right.setX(UIUtils.getCWidth(330));
        ima_right.setY(UIUtils.getCWidth(27));
        ima_right.setImageResource(R.mipmap.calibration_sure);
        ima_right.setVisibility(View.INVISIBLE);
        // Right check icon is shown only by WriteCalibrationEndDone.
        layout_Right.addView(ima_right, param_sure);
        step_Txt = new TextView(this);
        step_Txt.setText(StringUtil.getCalibrationTriggerStep());
        step_Txt.setY(UIUtils.getCWidth(248));
        step_Txt.setTextSize(UIUtils.getCWidth(5));
        step_Txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        triggerCalibrationActivity.addView(step_Txt, layoutParams);
        FrameLayout.LayoutParams param_select = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(140), UIUtils.getCWidth(40));
        param_select.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams param_normal = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(132), UIUtils.getCWidth(32));
        param_normal.gravity = Gravity.CENTER_HORIZONTAL;
        // The outer ring is 140 by 40 at y 279 and the inner button is 132 by 32 at y 283, so the
        // button sits 4 units inside the ring on each side: (140 − 132) / 2 = 4 and 283 − 279 = 4.
        layout_btnround = new FrameLayout(this);
        layout_btnround.setFocusable(false);
        layout_btnround.setFocusableInTouchMode(false);
        layout_btnround.setDefaultFocusHighlightEnabled(false);
        layout_btnround.setY(UIUtils.getCWidth(279));
        layout_btnround.setBackground(select_Drawable);
        triggerCalibrationActivity.addView(layout_btnround, param_select);
        layout_btn = new FrameLayout(this);
        layout_btn.setFocusable(true);
        layout_btn.setFocusableInTouchMode(true);
        layout_btn.setDefaultFocusHighlightEnabled(false);
        layout_btn.setY(UIUtils.getCWidth(283));
        layout_btn.setBackground(normal_Drawable);
        layout_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts, but the listener returns true for every event, so it
                // consumes the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // While the shared m_isshow flag is 1, presses are swallowed without starting
                    // anything.
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 1) return true;
                    if (step == 0) {
                        // step is set before the write is sent, so a second press made before the
                        // start callback arrives sends no second start.
                        step = 1;
                        // The HID write runs on a new thread rather than in the touch handler on
                        // the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if(PIDVID.is3E()) HIDChannel.write3ECalibrationStart(2);
                                if(PIDVID.is3Xbox()) HIDChannel.write3XboxCalibrationStart(2);
                            }
                        }).start();
                    }
                }
                return true;
            }
        });
        triggerCalibrationActivity.addView(layout_btn, param_normal);
        // A new params object is created instead of changing the old one, because the title and
        // step text still hold the earlier CENTER_HORIZONTAL params.
        layoutParams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        text_btn = new TextView(this);
        text_btn.setText(StringUtil.getStartCalibration());
        text_btn.setTextColor(Color.WHITE);
        text_btn.setTextSize(UIUtils.getTextSize(5));
        layout_btn.addView(text_btn,layoutParams);
        layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(128), UIUtils.getCWidth(128));
        ima_tisp = new ImageView(this);
        ima_tisp.setImageResource(R.mipmap.calibrationtrigger_tisp);
        ima_tisp.setVisibility(View.INVISIBLE);
        triggerCalibrationActivity.addView(ima_tisp,layoutParams);
        // Runs after every layout pass, because the listener is never removed. It pins the tip
        // image near the bottom-right corner: x = screen width − image width − 62 units. With a
        // width of 2000, an image of 256 and 62 units = 124, x = 1620.
        ima_tisp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ima_tisp.setY((int) (UIUtils.getHeightpixels()-ima_tisp.getHeight()-UIUtils.getCWidth(16)));
                ima_tisp.setX((int) (UIUtils.getWidthpixels()-ima_tisp.getWidth()-UIUtils.getCWidth(62)));
            }
        });

    }

    /**
     * Adds a rounded back button at (54, 16) that finishes the screen, and a 704-unit hint strip
     * at y 327 with two icon and label pairs; the strip has no listeners.
     */
    public void initBack() {
        FrameLayout.LayoutParams param_back = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams param_txt = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_txt.gravity = Gravity.CENTER_VERTICAL;
        float[] radii = new float[] { UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18) };
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        mDrawable.getPaint().setColor(getResources().getColor(R.color.archive_btn));
        mDrawable.setShape(new RoundRectShape(radii, null, null));
        FrameLayout layout_back = new FrameLayout(this);
        layout_back.setBackground(mDrawable);
        layout_back.setX(UIUtils.getCWidth(54));
        layout_back.setY(UIUtils.getCWidth(16));
        triggerCalibrationActivity.addView(layout_back, param_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With keyevent no longer triggercalibration, timer1 returns early on any tick
                // that still runs.
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration;
                TriggerCalibrationActivity.this.finish();
            }
        });

        TextView title = new TextView(this);
        title.setX(UIUtils.getCWidth(14));
        title.setY(UIUtils.getCWidth(1));
        title.setText(StringUtil.getback());
        title.setTextColor(Color.WHITE);
        title.setTextSize(UIUtils.getTextSize(5));
        layout_back.addView(title,param_txt);

        FrameLayout.LayoutParams param_back_layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704), UIUtils.getCWidth(32));
        param_back_layout.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout back_layout = new FrameLayout(this);
        back_layout.setY(UIUtils.getCWidth(327));
        triggerCalibrationActivity.addView(back_layout, param_back_layout);

        FrameLayout.LayoutParams param_img = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        param_img.gravity = Gravity.CENTER_VERTICAL;
        ImageView img_back = new ImageView(this);
        img_back.setImageResource(R.mipmap.setting_b);
        img_back.setX(UIUtils.getCWidth(10));
        back_layout.addView(img_back, param_img);
        TextView back_title = new TextView(this);
        back_title.setX(UIUtils.getCWidth(38));
        back_title.setText(StringUtil.getback());
        back_title.setTextColor(getResources().getColor(R.color.setting_txt));
        back_title.setTextSize(UIUtils.getTextSize(5));
        back_layout.addView(back_title, param_txt);
        ImageView img_select = new ImageView(this);
        img_select.setImageResource(R.mipmap.setting_a);
        img_select.setX(UIUtils.getCWidth(98));
        back_layout.addView(img_select, param_img);
        TextView select_title = new TextView(this);
        select_title.setX(UIUtils.getCWidth(126));
        select_title.setText(StringUtil.getSelect());
        select_title.setTextColor(getResources().getColor(R.color.setting_txt));
        select_title.setTextSize(UIUtils.getTextSize(5));
        back_layout.addView(select_title, param_txt);
    }


    /**
     * The contains checks keep a repeated call from adding this activity twice to the HID lists,
     * so each start or end callback reaches it once.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        if(!HIDChannel.writeCalibrationStartInterfaces.contains(this)) HIDChannel.writeCalibrationStartInterfaces.add(this);
        if(!HIDChannel.writeCalibrationEndInterfaces.contains(this)) HIDChannel.writeCalibrationEndInterfaces.add(this);
    }

    /**
     * Undoes addDelegate and stops the timer so that no further ticks are scheduled after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        if(HIDChannel.writeCalibrationStartInterfaces.contains(this)) HIDChannel.writeCalibrationStartInterfaces.remove(this);
        if(HIDChannel.writeCalibrationEndInterfaces.contains(this)) HIDChannel.writeCalibrationEndInterfaces.remove(this);
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Cleared only if the static reference still points to this instance, so a newer instance
        // that registered itself keeps its entry.
        if (Const.triggerCalibrationActivity == this) Const.triggerCalibrationActivity = null;
    }
    /**
     * Any BLE disconnect closes the screen; the connect and connect-error callbacks do nothing.
     */
    @Override
    public void onDisConnect(int id) {
        finish();
    }

    @Override
    public void onConnect(int id) {

    }

    @Override
    public void onConnectError(int id) {

    }
    TimerTask viewtimerTask;
    Timer timer;

    /**
     * Returns early if a task already exists, so a second call does not start a second timer. The
     * 20 ms delay and 20 ms period give about 50 ticks a second.
     */
    private void initTimer() {
        if (viewtimerTask != null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only posts an empty message; the
                // view work happens in handler1.
                Message message = Message.obtain();

                handler1.sendMessage(message);

            }
        };
        timer = new Timer();
        timer.schedule(viewtimerTask, 20, 20);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage and timer1 run where views may be changed.
     */
    Handler handler1 = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };
    int clickset = 0;
    int clickback = 0;
    /**
     * Acts only while keyevent is triggercalibration; otherwise the bars and steps are left as
     * they are.
     */
    private void timer1() {
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.triggercalibration) return;
        // Edge detection: clickset latches while bit 8192 is set, and setClick fires on the first
        // tick after the bit clears, so holding the button fires once, on release.
        if ((com.torlarel.advanceandroidv2.mode.Const.Key & 8192) > 0) {
            clickset = 1;
        }
        if (clickset == 1 && (((com.torlarel.advanceandroidv2.mode.Const.Key & 8192) <= 0))) {
            clickset = 0;
            setClick();
        }
        if (((com.torlarel.advanceandroidv2.mode.Const.Key & 4096) > 0)) {
            clickback = 1;
        }
        if (clickback == 1 && (((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) <= 0))) {
            clickback = 0;
            setBack();
        }
        // Maps a reading onto the 260-unit track. If 260 units is 520 px, a reading of 128 gives
        // 128 × 520 / 255 = 261 px after the int cast, and 255 gives the full 520.
        int left = (int) (com.torlarel.advanceandroidv2.mode.Const.trigger_left*UIUtils.getCWidth(260)/255L);
        int right = (int) (com.torlarel.advanceandroidv2.mode.Const.trigger_right*UIUtils.getCWidth(260)/255L);
        // A new params object is applied on each tick to resize each fill bar to its scaled width.
        FrameLayout.LayoutParams parambg = ViewCalculatUtil.getFrameLayout(left, UIUtils.getCWidth(24));
        parambg.gravity = Gravity.CENTER_VERTICAL;
        layout_leftbg.setLayoutParams(parambg);
        FrameLayout.LayoutParams param = ViewCalculatUtil.getFrameLayout(right, UIUtils.getCWidth(24));
        param.gravity = Gravity.CENTER_VERTICAL;
        layout_rightbg.setLayoutParams(param);
        // Moves the 2-unit marker to the right end of the fill, so it tracks the trigger position.
        layout_left.setX(UIUtils.getCWidth(62) + left);
        layout_right.setX(UIUtils.getCWidth(62) + right);
        // Marker takes the selected colour while the trigger is pressed at all and turns white
        // again at rest.
        if (left != 0) {
            layout_left.setBackgroundColor(getResources().getColor(R.color.switchbtn_select));
        } else {
            layout_left.setBackgroundColor(Color.WHITE);
        }
        if (right != 0) {
            layout_right.setBackgroundColor(getResources().getColor(R.color.switchbtn_select));
        } else {
            layout_right.setBackgroundColor(Color.WHITE);
        }
        // Raw readings are passed rather than pixel widths, because Refreshstep compares against
        // the ends 0 and 0xFF.
        Refreshstep((int) com.torlarel.advanceandroidv2.mode.Const.trigger_left, (int) com.torlarel.advanceandroidv2.mode.Const.trigger_right);
    }
    int step = 0;//0未开始 1/3应该全推 2/4全松

    /**
     * Requires the left trigger to be fully pressed and released twice (1→2→3→4→5), then the right
     * trigger to be pressed (5→6), released (6→7) and pressed again, which sends the end write.
     * Branches are checked in order, so one call can move more than once when both readings match:
     * reaching 5 while the right reading is already 0xFF also moves to 6.
     */
    private void Refreshstep(int left, int right) {
        if (step == 0) return;
        if (step == 1 || step == 3) {
            if (left == 0xFF) {
                step++;
            }
        }
        if (step == 2 || step == 4) {
            if (left == 0 ) {
                step++;
                // Left side done: show its check and the prompt for the right trigger.
                if (step == 5) {
                    ima_left.setVisibility(View.VISIBLE);
                    step_Txt.setText(StringUtil.getCalibrationTriggerStep2());
                }
            }
        }
        if (step == 5|| step == 7) {
            if (right == 0xFF) {
                // At step 7, step is not increased; it stays 7 until WriteCalibrationEndDone sets
                // 19, a value no branch matches, which stops the sequence.
                if (step == 7) {
                    //通知写入新校准信息到手柄
                    if(PIDVID.is3E()) HIDChannel.write3ECalibrationEnd(2);
                    if(PIDVID.is3Xbox()) HIDChannel.write3XboxCalibrationEnd(2);
                } else {
                    step++;
                }
            }
        }
        // Right released after its first full press; the next full press at step 7 sends the end
        // write.
        if (step == 6 ) {
            if (right == 0 ) {
                step++;
            }
        }
    }

    /**
     * Debounced through the shared Const.lastExecuteTime, which setClick also updates. If a click
     * was accepted at t = 1000 ms, a back at t = 1150 ms is ignored because 150 < 200.
     */
    public void setBack(){
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            // Sets keyevent to calibration before finishing, as the on-screen back button also
            // does.
            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration;
            finish();
        }
    }

    /**
     * Uses a 300 ms window on the same shared timestamp. Unlike the touch path, it leaves step at
     * 0; step becomes 1 through WriteCalibrationStartDone.
     */
    public void setClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 300) {
            Const.lastExecuteTime = currentTime;
            if (step == 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(PIDVID.is3E()) HIDChannel.write3ECalibrationStart(2);
                        if(PIDVID.is3Xbox()) HIDChannel.write3XboxCalibrationStart(2);
                    }
                }).start();
            }
        }
    }

    /**
     * A USB disconnect also closes the screen.
     */
    @Override
    public void onUSBDisConnect(int id) {
        finish();
    }

    /**
     * step is set to 19 first, so Refreshstep ignores any later readings. The view changes are
     * posted through runOnUiThread because they touch views; the TimerTask there is used only as a
     * Runnable.
     */
    @Override
    public void WriteCalibrationEndDone() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                step = 19;
                com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
                runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {

                        ima_tisp.setVisibility(View.INVISIBLE);
                        ima_right.setVisibility(View.VISIBLE);
                        // Hides both the ring and the button, so no new calibration can be started
                        // from this screen after success.
                        layout_btnround.setVisibility(View.INVISIBLE);
                        layout_btn.setVisibility(View.INVISIBLE);
                        step_Txt.setText(StringUtil.getCalibrationTriggerSuccess());
                        WaitDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Leaves step at 7, so the next full right press in Refreshstep sends the end write again.
     */
    @Override
    public void WriteCalibrationEndOverTime() {
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
        WaitDialog.dismiss();
    }

    @Override
    public void WriteCalibrationStartDone() {
        step = 1;
        ima_tisp.setVisibility(View.VISIBLE);
        text_btn.setText(StringUtil.getCalibrationing());
        text_btn.setAlpha(0.6f);
        step_Txt.setText(StringUtil.getCalibrationTriggerStep1());
    }

    /**
     * Resets step to 0, because both the touch handler and setClick send a start only when step is
     * 0.
     */
    @Override
    public void WriteCalibrationStartOverTime() {
        step = 0;
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
        WaitDialog.dismiss();
    }
}
