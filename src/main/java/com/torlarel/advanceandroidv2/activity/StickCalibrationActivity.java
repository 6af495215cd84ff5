/*
 * Runs the analog-stick calibration screen: it builds every view in code, polls global controller
 * state every 20 ms, and advances a step counter as the user pushes each stick to its extremes.
 * initSetting and initBack lay out the two stick panels, the start button, the tip image and the
 * back controls, addDelegate registers the activity for connection and calibration callbacks, and
 * onDestroy undoes each registration. A Timer thread posts to handler1, which runs timer1 on the
 * main thread. timer1 redraws both sticks and feeds RefreshStep, which moves step forward and
 * finally sends the calibration-end command. The HIDChannel start/end callbacks set step to its
 * started, finished or reset value.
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
import com.torlarel.advanceandroidv2.view.Calibration.SticksCalibration_View;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to BLE and USB connection changes through the two delegate interfaces and to calibration
 * start/end results from HIDChannel; both kinds of disconnect close the screen.
 */
public class StickCalibrationActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCalibrationStartInterface, WriteCalibrationEndInterface {
    private static final String TAG = "stickCalibrationActivity";

    /**
     * Outlined rounded rectangle with a 2-unit stroke, used as the ring drawn around the start
     * button by layout_btnround.
     */
    GradientDrawable select_Drawable = new GradientDrawable();
    /**
     * Filled rounded rectangle (8-unit corners) used as the face of the start button itself.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    FrameLayout stickCalibrationActivity;

    /**
     * Both timer fields stay non-null while polling runs; initTimer uses viewtimerTask as its
     * "already started" flag and onDestroy cancels and nulls both.
     */
    TimerTask viewtimerTask;
    Timer viewTimer;

    /**
     * ima_left and ima_right are check marks shown when each stick's sequence completes; ima_tisp
     * is a tip image shown while calibrating.
     */
    ImageView ima_left,ima_right,ima_tisp;
    TextView step_Txt;

    FrameLayout layout_btn,layout_btnround;
    TextView text_btn;

    SticksCalibration_View stick_l,stick_r;

    /**
     * Latches set to 1 while the matching bit of mode.Const.Key is held, so timer1 fires setClick
     * or setBack once on release rather than on every 20 ms tick.
     */
    int clickset = 0;
    int clickback = 0;
    /**
     * Calibration progress: 0 is idle, 1 onward counts completed stick moves, the final value (26
     * or 18, depending on the device type) waits for the end command, and 27 means calibration
     * finished.
     */
    int step=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickcalibration);
        stickCalibrationActivity = findViewById(R.id.stickcalibrationFrameLayout);
        // Registration comes first so start/end callbacks can reach this instance, and initTimer
        // comes last because timer1 reads stick_l, stick_r and the step views that initSetting
        // creates.
        addDelegate();
        initSetting();
        initBack();
        initTimer();
        // Publishes this instance globally; onDestroy clears it only if it still points here, so a
        // newer instance is not unset.
        Const.stickCalibrationActivity = this;
    }

    /**
     * Builds the whole calibration layout inside the FrameLayout from the XML, positioning views
     * with absolute X/Y in UIUtils.getCWidth units.
     */
    public void initSetting() {
        {
            int cornerRadius = UIUtils.getCWidth(10);
            select_Drawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            select_Drawable.setCornerRadius(cornerRadius);
            select_Drawable.setShape(GradientDrawable.RECTANGLE);
            // Eight radii give an x and a y radius for each of the four corners, so all corners
            // are rounded equally.
            float[] outerR = new float[] {UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8)};
            normal_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));
            normal_Drawable.setShape(new RoundRectShape(outerR, null, null));
        }

        ShapeDrawable _drawable = new ShapeDrawable(new RectShape());
        float[] outerR = new float[] {UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3), UIUtils.getCWidth(3)};
        _drawable.getPaint().setColor(getResources().getColor(R.color.dialogxWaitBkgDark));
        _drawable.setShape(new RoundRectShape(outerR, null, null));

        // This one params object is reused for the title and later for step_Txt, so both are
        // horizontally centred.
        FrameLayout.LayoutParams _layoutParams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        {
            TextView title_Txt;
            _layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            title_Txt = new TextView(this);
            title_Txt.setText(StringUtil.getCalibrationStick());
            title_Txt.setTextSize(UIUtils.getCWidth(7));
            title_Txt.setY(UIUtils.getCWidth(30));
            title_Txt.setTextColor(Color.WHITE);
            stickCalibrationActivity.addView(title_Txt, _layoutParams);
        }

        // Shared params for the panels: a 135-unit crosshair pair and a 108-unit stick view, both
        // centred inside a 160-unit square panel.
        FrameLayout.LayoutParams _horizontallinelayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(135), UIUtils.getCWidth(1));
        _horizontallinelayoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams _verticallinelayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(1), UIUtils.getCWidth(135));
        _verticallinelayoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams _sticklayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(108), UIUtils.getCWidth(108));
        _sticklayoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams _imalayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
        FrameLayout.LayoutParams _leftormightlayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(160), UIUtils.getCWidth(160));
        FrameLayout.LayoutParams _m_GpBtnparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        {
            FrameLayout _controlsView;
            _controlsView = new FrameLayout(this);
            // The left panel starts at x 240 and the right one at 412; with a width of 160 that
            // leaves a 12-unit gap between them.
            _controlsView.setX(UIUtils.getCWidth(240));
            _controlsView.setY(UIUtils.getCWidth(72));
            _controlsView.setBackground(_drawable);
            stickCalibrationActivity.addView(_controlsView, _leftormightlayoutParams);

            FrameLayout _theview;
            _theview = new FrameLayout(this);
            _theview.setBackgroundColor(getResources().getColor(R.color.xboxsetting_txt));
            _theview.setAlpha(0.1f);
            // Faint horizontal line at 0.1 alpha; together with the vertical line below it forms a
            // crosshair through the panel centre.
            _controlsView.addView(_theview, _horizontallinelayoutParams);//横向

            _theview = new FrameLayout(this);
            _theview.setBackgroundColor(getResources().getColor(R.color.xboxsetting_txt));
            _theview.setAlpha(0.1f);
            _controlsView.addView(_theview, _verticallinelayoutParams);//纵向

            TextView _status;
            _status = new TextView(this);
            _status.setX(UIUtils.getCWidth(10));
            _status.setY(UIUtils.getCWidth(10));
            _status.setText(StringUtil.getLeft());
            _status.setTextColor(getResources().getColor(R.color.calibrationstick_txt));
            _status.setTextSize(UIUtils.getCWidth(5));
            _controlsView.addView(_status, _m_GpBtnparams);

            ima_left = new ImageView(this);
            // At x 132 a 16-unit image ends at 148, 12 units inside the 160-unit panel edge,
            // mirroring the label's top-left inset on the right.
            ima_left.setX(UIUtils.getCWidth(132));
            ima_left.setY(UIUtils.getCWidth(12));
            ima_left.setImageResource(R.mipmap.calibration_sure);
            ima_left.setVisibility(View.INVISIBLE);
            _controlsView.addView(ima_left, _imalayoutParams);

            // Stick preview whose position and alpha timer1 updates on every tick.
            stick_l = new SticksCalibration_View(this);
            _controlsView.addView(stick_l,_sticklayoutParams);
        }

        {
            FrameLayout _controlsView;
            _controlsView = new FrameLayout(this);
            _controlsView.setX(UIUtils.getCWidth(412));
            _controlsView.setY(UIUtils.getCWidth(72));
            _controlsView.setBackground(_drawable);
            stickCalibrationActivity.addView(_controlsView, _leftormightlayoutParams);

            FrameLayout _theview;
            _theview = new FrameLayout(this);
            _theview.setBackgroundColor(getResources().getColor(R.color.xboxsetting_txt));
            _theview.setAlpha(0.1f);
            _controlsView.addView(_theview, _horizontallinelayoutParams);//横向

            _theview = new FrameLayout(this);
            _theview.setBackgroundColor(getResources().getColor(R.color.xboxsetting_txt));
            _theview.setAlpha(0.1f);
            _controlsView.addView(_theview, _verticallinelayoutParams);//纵向

            TextView _status;
            _status = new TextView(this);
            _status.setX(UIUtils.getCWidth(10));
            _status.setY(UIUtils.getCWidth(10));
            _status.setText(StringUtil.getRight());
            _status.setTextColor(getResources().getColor(R.color.calibrationstick_txt));
            _status.setTextSize(UIUtils.getCWidth(5));
            _controlsView.addView(_status, _m_GpBtnparams);

            ima_right = new ImageView(this);
            ima_right.setX(UIUtils.getCWidth(132));
            ima_right.setY(UIUtils.getCWidth(12));
            ima_right.setImageResource(R.mipmap.calibration_sure);
            ima_right.setVisibility(View.INVISIBLE);
            _controlsView.addView(ima_right, _imalayoutParams);

            stick_r = new SticksCalibration_View(this);
            _controlsView.addView(stick_r,_sticklayoutParams);
        }

        {
            step_Txt = new TextView(this);
            step_Txt.setText(StringUtil.getCalibrationStickStep());
            step_Txt.setY(UIUtils.getCWidth(248));
            step_Txt.setTextSize(UIUtils.getCWidth(5));
            step_Txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            stickCalibrationActivity.addView(step_Txt, _layoutParams);
        }

        // The ring is 140×40 at y 279 and the button 132×32 at y 283, so the ring shows a 4-unit
        // border on every side: (140-132)/2 = 4 and 283-279 = 4.
        FrameLayout.LayoutParams _layoutParams_btnround = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(140), UIUtils.getCWidth(40));
        _layoutParams_btnround.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams _layoutParams_btn = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(132), UIUtils.getCWidth(32));
        _layoutParams_btn.gravity = Gravity.CENTER_HORIZONTAL;
        {
            layout_btnround = new FrameLayout(this);
            // Only the inner button takes focus; the ring is decoration and must not steal focus
            // from it.
            layout_btnround.setFocusable(false);
            layout_btnround.setFocusableInTouchMode(false);
            layout_btnround.setDefaultFocusHighlightEnabled(false);
            layout_btnround.setY(UIUtils.getCWidth(279));
            layout_btnround.setBackground(select_Drawable);
            stickCalibrationActivity.addView(layout_btnround, _layoutParams_btnround);
        }
        {
            layout_btn = new FrameLayout(this);
            layout_btn.setFocusable(true);
            layout_btn.setFocusableInTouchMode(true);
            layout_btn.setDefaultFocusHighlightEnabled(false);
            layout_btn.setY(UIUtils.getCWidth(283));
            layout_btn.setBackground(normal_Drawable);
            // Touch starts calibration on ACTION_DOWN rather than on click, and always returns
            // true so the whole gesture is consumed.
            layout_btn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Acts only when mode.Const.m_isshow is not 1 and no calibration is
                        // running; step is set to 1 right away so further touches send nothing
                        // until a time-out resets it to 0.
                        if(com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1&&step==0){
                            step=1;
                            // The HID write runs on a new thread, off the main thread; each
                            // device-type check is made separately, and at most the matching start
                            // command is sent.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(PIDVID.is3E()) {
                                        HIDChannel.write3ECalibrationStart(1);
                                    }
                                    if (PIDVID.is3Xbox()){
                                        HIDChannel.write3XboxCalibrationStart(1);
                                    }
                                }
                            }).start();
                        }
                    }
                    // Returning true for every action keeps later events of the gesture coming to
                    // this listener.
                    return true;
                }
            });

            stickCalibrationActivity.addView(layout_btn, _layoutParams_btn);

            FrameLayout.LayoutParams _textlayoutParams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            _textlayoutParams.gravity = Gravity.CENTER;

            text_btn = new TextView(this);
            text_btn.setText(StringUtil.getStartCalibration());
            text_btn.setTextColor(Color.WHITE);
            text_btn.setTextSize(UIUtils.getTextSize(5));
            layout_btn.addView(text_btn, _textlayoutParams);
        }

        {
            FrameLayout.LayoutParams _layoutParams_tisp = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(128), UIUtils.getCWidth(128));
            ima_tisp = new ImageView(this);
            ima_tisp.setImageResource(R.mipmap.calibrationstick_tisp);
            ima_tisp.setVisibility(View.INVISIBLE);
            stickCalibrationActivity.addView(ima_tisp,_layoutParams_tisp);
            // The tip image needs its measured size to be placed, so it is positioned in a layout
            // listener. The listener is never removed and repositions on every layout pass.
            ima_tisp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Anchors the image's bottom-right corner 16 units above the bottom and 62
                        // units left of the right edge of the screen size reported by UIUtils.
                        ima_tisp.setY(((int) (UIUtils.getHeightpixels() - ima_tisp.getHeight() - UIUtils.getCWidth(16))));
                        ima_tisp.setX(((int) (UIUtils.getWidthpixels() - ima_tisp.getWidth() - UIUtils.getCWidth(62))));
                    }
                });
            }
    }

    /**
     * Adds the top-left back button and the bottom hint bar; the hint bar has no listeners.
     */
    public void initBack() {
        FrameLayout.LayoutParams _layoutParams0 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams _layoutParams1 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        _layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        float[] outerR = new float[] {UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18)};
        ShapeDrawable _drawable = new ShapeDrawable(new RectShape());
        _drawable.getPaint().setColor(getResources().getColor(R.color.archive_btn));
        _drawable.setShape(new RoundRectShape(outerR, null, null));
        {
            FrameLayout _iconandtxtlay;
            TextView _texticon;
            _iconandtxtlay = new FrameLayout(this);
            _iconandtxtlay.setBackground(_drawable);
            _iconandtxtlay.setX(UIUtils.getCWidth(54));
            _iconandtxtlay.setY(UIUtils.getCWidth(16));
            stickCalibrationActivity.addView(_iconandtxtlay,_layoutParams0);
            // Switches the global keyevent away from stickcalibration before finishing, so timer1
            // stops acting on controller input while the activity winds down.
            _iconandtxtlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration;
                    finish();
                }
            });
            _texticon = new TextView(this);
            _texticon.setX(UIUtils.getCWidth(14));
            _texticon.setY(UIUtils.getCWidth(1));
            _texticon.setText(StringUtil.getback());
            _texticon.setTextColor(Color.WHITE);
            _texticon.setTextSize(UIUtils.getTextSize(5));
            _iconandtxtlay.addView(_texticon, _layoutParams1);
        }

        {
            // A 704×32 strip centred horizontally at y 327 holding two icon/label pairs for back
            // and select.
            FrameLayout.LayoutParams _layoutParams0tisp = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704), UIUtils.getCWidth(32));
            _layoutParams0tisp.gravity = Gravity.CENTER_HORIZONTAL;

            FrameLayout _iconandtxtlay;
            _iconandtxtlay = new FrameLayout(this);
            _iconandtxtlay.setY(UIUtils.getCWidth(327));
            stickCalibrationActivity.addView(_iconandtxtlay, _layoutParams0tisp);

            FrameLayout.LayoutParams _layoutParams0ima = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
            _layoutParams0ima.gravity = Gravity.CENTER_VERTICAL;
            ImageView _iconimg;
            _iconimg = new ImageView(this);
            _iconimg.setImageResource(R.mipmap.setting_b);
            _iconimg.setX(UIUtils.getCWidth(10));
            _iconandtxtlay.addView(_iconimg, _layoutParams0ima);

            TextView _texticon;
            _texticon = new TextView(this);
            _texticon.setX(UIUtils.getCWidth(38));
            _texticon.setText(StringUtil.getback());
            _texticon.setTextColor(getResources().getColor(R.color.setting_txt));
            _texticon.setTextSize(UIUtils.getTextSize(5));
            _iconandtxtlay.addView(_texticon, _layoutParams1);

            _iconimg = new ImageView(this);
            _iconimg.setImageResource(R.mipmap.setting_a);
            _iconimg.setX(UIUtils.getCWidth(98));
            _iconandtxtlay.addView(_iconimg, _layoutParams0ima);

            _texticon = new TextView(this);
            _texticon.setX(UIUtils.getCWidth(126));
            _texticon.setText(StringUtil.getSelect());
            _texticon.setTextColor(getResources().getColor(R.color.setting_txt));
            _texticon.setTextSize(UIUtils.getTextSize(5));
            _iconandtxtlay.addView(_texticon, _layoutParams1);
        }
    }

    /**
     * Called from onCreate before the UI is built. The contains checks keep this instance from
     * being added twice to the HIDChannel callback lists.
     */
    public void addDelegate() {
        Log.d(TAG , "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        if(!HIDChannel.writeCalibrationStartInterfaces.contains(this)) {
            HIDChannel.writeCalibrationStartInterfaces.add(this);
        }
        if (!HIDChannel.writeCalibrationEndInterfaces.contains(this)) {
            HIDChannel.writeCalibrationEndInterfaces.add(this);
        }
    }

    /**
     * Reverses everything onCreate set up: the delegate registrations, the polling timer and the
     * global activity reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        if(HIDChannel.writeCalibrationStartInterfaces.contains(this)) {
            HIDChannel.writeCalibrationStartInterfaces.remove(this);
        }
        if(HIDChannel.writeCalibrationEndInterfaces.contains(this)) {
            HIDChannel.writeCalibrationEndInterfaces.remove(this);
        }

        // Cancelling the task and the timer stops further ticks, so no message reaches handler1
        // after the views are gone.
        if(viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if(viewTimer != null) {
            viewTimer.cancel();
            viewTimer = null;
        }
        // Compared by identity so that a newer calibration activity registered meanwhile is left
        // in place.
        if(Const.stickCalibrationActivity == this) {
            Const.stickCalibrationActivity = null;
        }
    }

    /**
     * Created in initTimer on the thread running onCreate, so every message it handles runs timer1
     * there and may touch views.
     */
    Handler handler1;
    private void initTimer()
    {
        // Guards against starting a second timer if initTimer is called again.
        if(viewtimerTask != null)
            return;
        handler1 =   new Handler()
        {
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                timer1();
            }
        };

        // The task runs on the Timer's own thread and only posts an empty message; all real work
        // happens in handler1 on the main thread.
        viewtimerTask = new  TimerTask(){
            public void run() {
                Message message =  Message.obtain();
                handler1.sendMessage(message);
            }
        };

        Timer timer1 =  new  Timer();
        // first run after 20 ms, then every 20 ms
        timer1.schedule(viewtimerTask,  20 , 20 );
        viewTimer = timer1;
    }

    /**
     * One polling tick: reads the global button bits and stick values from mode.Const, fires
     * button actions on release, redraws both sticks and advances calibration.
     */
    private void timer1(){
        // Does nothing unless the global key context belongs to this screen, including the button
        // edge detection.
        if(com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.stickcalibration)
            return;
        // Edge detection: while bit 0x2000 is set clickset becomes 1, and on the first tick the
        // bit reads clear again setClick runs once and the latch resets. Bit 0x1000 drives setBack
        // the same way.
        if((com.torlarel.advanceandroidv2.mode.Const.Key&0x2000)>0){
            clickset = 1;
        }
        if(clickset == 1&&(com.torlarel.advanceandroidv2.mode.Const.Key&0x2000)<=0){
            clickset = 0;
            setClick();
        }

        if((com.torlarel.advanceandroidv2.mode.Const.Key&0x1000)>0){
            clickback = 1;
        }
        if(clickback == 1&&(com.torlarel.advanceandroidv2.mode.Const.Key&0x1000)<=0){
            clickback = 0;
            setBack();
        }

        // Maps a stick value from -127..127 onto 0..getCWidth(106) with integer math; for example,
        // if getCWidth(106) returned 106, x = 0 gives 127*106/255 = 52, x = -127 gives 0, and x =
        // 127 gives 105.
        int x1    = ((com.torlarel.advanceandroidv2.mode.Const.left_x+127) * UIUtils.getCWidth(106)/255);
        int y1    = ((com.torlarel.advanceandroidv2.mode.Const.left_y+127) * UIUtils.getCWidth(106)/255);
        int x2    = ((com.torlarel.advanceandroidv2.mode.Const.right_x+127) * UIUtils.getCWidth(106)/255);
        int y2    = ((com.torlarel.advanceandroidv2.mode.Const.right_y+127) * UIUtils.getCWidth(106)/255);
        stick_l.setView(x1,y1);
        stick_r.setView(x2,y2);

        // Sticks get alpha 25 instead of 255 while idle, at the final step and whenever the stick
        // reads exactly 0,0; otherwise they are drawn at 255.
        if(PIDVID.is3E()){
            if(step==0||step==26) {
                stick_l.setalpha(25);
            }else{
                if(com.torlarel.advanceandroidv2.mode.Const.left_x==0&&com.torlarel.advanceandroidv2.mode.Const.left_y==0){
                    stick_l.setalpha(25);
                }else{
                    stick_l.setalpha(255);
                }
            }
            if(step==0||step==26) {
                stick_r.setalpha(25);
            }else{
                if(com.torlarel.advanceandroidv2.mode.Const.right_x==0&&com.torlarel.advanceandroidv2.mode.Const.right_y==0){
                    stick_r.setalpha(25);
                }else{
                    stick_r.setalpha(255);
                }
            }
        }

        if(PIDVID.is3Xbox()){
            if(step==0||step==18) {
                stick_l.setalpha(25);
            }else{
                if(com.torlarel.advanceandroidv2.mode.Const.left_x==0&&com.torlarel.advanceandroidv2.mode.Const.left_y==0){
                    stick_l.setalpha(25);
                }else{
                    stick_l.setalpha(255);
                }
            }
            if(step==0||step==18) {
                stick_r.setalpha(25);
            }else{
                if(com.torlarel.advanceandroidv2.mode.Const.right_x==0&&com.torlarel.advanceandroidv2.mode.Const.right_y==0){
                    stick_r.setalpha(25);
                }else{
                    stick_r.setalpha(255);
                }
            }
        }

        // Runs after drawing so the step checks see the same stick values that were just
        // displayed.
        RefreshStep(com.torlarel.advanceandroidv2.mode.Const.left_x,com.torlarel.advanceandroidv2.mode.Const.left_y,com.torlarel.advanceandroidv2.mode.Const.right_x,com.torlarel.advanceandroidv2.mode.Const.right_y);
    }

    /**
     * State machine for the calibration motions. A move counts only when the stick is within 30 of
     * zero on the cross axis, beyond 120 on the main axis, and its squared length is at least
     * 16129 (127²).
     */
    private void RefreshStep(int left_x,int left_y,int right_x,int right_y){
        // Nothing advances until a start has set step to 1.
        if(step==0){
            return;
        }
        if(PIDVID.is3E()) {
            // Left stick, device type 3E: steps 1–12 are three turns of -y, +x, +y, -x, and step
            // 13 is a final -y. Example: x = 0, y = -127 gives 0 + 16129 = 16129, which passes; x
            // = 29, y = -121 gives 841 + 14641 = 15482, which fails. In one tick a step can
            // advance only once, because the next check needs the opposite axis pushed past 120.
            if ((step == 1 || step == 5 || step == 9 || step == 13) && (left_x > -30 && left_x < 30) && (left_y < -120) && (left_x*left_x + left_y*left_y) >= 16129 ) {
                // Finishing the left stick shows its check mark and switches the instructions to
                // the right-stick text before step moves to 14.
                if(step==13){
                    ima_left.setVisibility(View.VISIBLE);
                    step_Txt.setText(StringUtil.getCalibrationStickStep2());
                }
                step++;
            }
            if ((step == 2 || step == 6 || step == 10) && (left_y > -30 && left_y < 30) && (left_x > 120) && (left_x*left_x + left_y*left_y) >= 16129 ) {
                step++;
            }
            if ((step == 3 || step == 7 || step == 11) && (left_x > -30 && left_x < 30) && (left_y > 120) && (left_x*left_x + left_y*left_y) >= 16129 ) {
                step++;
            }
            if ((step == 4 || step == 8 || step == 12) && (left_y > -30 && left_y < 30) && (left_x < -120) && (left_x*left_x + left_y*left_y) >= 16129 ) {
                step++;
            }

            // Right stick repeats the same pattern from 14 to 26. At 26 the end command is sent
            // instead of incrementing, and it is sent on every tick the stick stays there until
            // WriteCalibrationEndDone sets step to 27.
            if ((step == 14 || step == 18 || step == 22 || step == 26) && (right_x > -30 && right_x < 30) && (right_y < -120) && (right_x*right_x + right_y*right_y) >= 16129 ) {
                if(step==26){
                    HIDChannel.write3ECalibrationEnd(1);
                }else {
                    step++;
                }
            }
            if ((step == 15 || step == 19 || step == 23) && (right_y > -30 && right_y < 30) && (right_x > 120) && (right_x*right_x + right_y*right_y) >= 16129 ) {
                step++;
            }
            if ((step == 16 || step == 20 || step == 24) && (right_x > -30 && right_x < 30) && (right_y > 120) && (right_x*right_x + right_y*right_y) >= 16129 ) {
                step++;
            }
            if ((step == 17 || step == 21 || step == 25) && (right_y > -30 && right_y < 30) && (right_x < -120) && (right_x*right_x + right_y*right_y) >= 16129 ) {
                step++;
            }
        }

        if(PIDVID.is3Xbox()) {
            // Device type 3Xbox uses two turns per stick instead of three: left steps 1–8 plus a
            // final -y at 9, right steps 10–17 plus the end at 18.
            if ((step == 1 || step == 5 || step == 9) && (left_x > -30 && left_x < 30) && (left_y < -120) && (left_x*left_x + left_y*left_y) >= 16129 ) {
                if(step==9){
                    ima_left.setVisibility(View.VISIBLE);
                    step_Txt.setText(StringUtil.getCalibrationStickStep4());
                }
                step++;
            }
            if ((step == 2 || step == 6) && (left_y > -30 && left_y < 30) && (left_x > 120) && (left_x*left_x + left_y*left_y) >= 16129 ) {
                step++;
            }
            if ((step == 3 || step == 7) && (left_x > -30 && left_x < 30) && (left_y > 120) && (left_x*left_x + left_y*left_y) >= 16129 ) {
                step++;
            }
            if ((step == 4 || step == 8) && (left_y > -30 && left_y < 30) && (left_x < -120) && (left_x*left_x + left_y*left_y) >= 16129 ) {
                step++;
            }

            // At step 18 the end command is sent instead of incrementing; step waits there until
            // the end callback moves it to 27.
            if ((step == 10 || step == 14 || step == 18) && (right_x > -30 && right_x < 30) && (right_y < -120) && (right_x*right_x + right_y*right_y) >= 16129 ) {
                if(step==18){
                    HIDChannel.write3XboxCalibrationEnd(1);
                }else {
                    step++;
                }
            }
            if ((step == 11 || step == 15) && (right_y > -30 && right_y < 30) && (right_x > 120) && (right_x*right_x + right_y*right_y) >= 16129 ) {
                step++;
            }
            if ((step == 12 || step == 16) && (right_x > -30 && right_x < 30) && (right_y > 120) && (right_x*right_x + right_y*right_y) >= 16129 ) {
                step++;
            }
            if ((step == 13 || step == 17) && (right_y > -30 && right_y < 30) && (right_x < -120) && (right_x*right_x + right_y*right_y) >= 16129 ) {
                step++;
            }
        }
    }

    /**
     * Exits to the calibration screen state, at most once per 200 ms.
     */
    public void setBack(){
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp lives in utils.Const and is shared with setClick, so a back press within
        // 200 ms of any press handled by either method is ignored.
        if(currentTimeMillis-Const.lastExecuteTime >= 200){
            Const.lastExecuteTime = currentTimeMillis;
            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration;
            finish();
        }
    }
    /**
     * Starts calibration from the controller button, with a 300 ms debounce on the same shared
     * timestamp.
     */
    public void setClick(){
        long currentTimeMillis = System.currentTimeMillis();
        if(currentTimeMillis-Const.lastExecuteTime >= 300){
            Const.lastExecuteTime = currentTimeMillis;
            // Unlike the touch handler, this leaves step at 0 and ignores m_isshow; step becomes 1
            // only when WriteCalibrationStartDone runs.
            if(step==0){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(PIDVID.is3E()) {
                            HIDChannel.write3ECalibrationStart(1);
                        }
                        if (PIDVID.is3Xbox()){
                            HIDChannel.write3XboxCalibrationStart(1);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Losing the USB device ends the calibration screen.
     */
    @Override
    public void onUSBDisConnect(int type) {
        finish();
    }

    /**
     * Confirmation that the end command was written; it finishes the calibration state and
     * switches the UI to the success display.
     */
    @Override
    public void WriteCalibrationEndDone() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 27 is past every value RefreshStep checks, so no more commands are sent, and the
                // alpha rules treat it as an active step.
                step = 27;
                com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
                // A TimerTask is a Runnable, so runOnUiThread can execute it directly; the view
                // changes must run on the main thread.
                StickCalibrationActivity.this.runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                        ima_tisp.setVisibility(View.INVISIBLE);
                        ima_right.setVisibility(View.VISIBLE);
                        layout_btnround.setVisibility(View.INVISIBLE);
                        layout_btn.setVisibility(View.INVISIBLE);
                        step_Txt.setText(StringUtil.getCalibrationStickSuccess());
                        WaitDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Clears the shown flag and dialog but leaves step at its final value, so pushing the right
     * stick to -y again re-sends the end command.
     */
    @Override
    public void WriteCalibrationEndOverTime() {
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
        WaitDialog.dismiss();
    }

    /**
     * Confirmation that calibration started. It sets step to 1 and shows the tip, the in-progress
     * button text at 0.6 alpha and the first instruction text for the connected device type.
     */
    @Override
    public void WriteCalibrationStartDone() {
        step = 1;
        ima_tisp.setVisibility(View.VISIBLE);
        text_btn.setText(StringUtil.getCalibrationing());
        text_btn.setAlpha(0.6f);
        if(PIDVID.is3E()) {
            step_Txt.setText(StringUtil.getCalibrationStickStep1());
        }
        if (PIDVID.is3Xbox()) {
            step_Txt.setText(StringUtil.getCalibrationStickStep3());
        }
    }

    @Override
    public void WriteCalibrationStartOverTime() {
        step=0;
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
        WaitDialog.dismiss();
    }

    /**
     * A BLE disconnect also closes the screen.
     */
    @Override
    public void onDisConnect(int type) {
        finish();
    }

    /**
     * Connect and connect-error events need no action on this screen.
     */
    @Override
    public void onConnect(int type) {}

    @Override
    public void onConnectError(int type) {}
}
