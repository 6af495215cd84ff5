/*
 * Lets the user tune two analog trigger ranges and a left/right swap flag, all held in S_Triggers,
 * by touch or by the connected gamepad. onCreate builds the views, registers this activity with
 * HIDChannel, BLEUtils and StepActivity, and starts a 20 ms timer. Each tick is passed to the UI
 * thread, where timer1 reads the shared gamepad state in Const and turns stick moves and button
 * releases into focus moves, value steps, toggles, save or back. Saving goes through a
 * device-specific PrepareWrite and HIDChannel.writeCustomConfig, and the result arrives in
 * writeCustomConfigDone or writeCustomConfigOverTime.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.GamepadManager;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.torlarel.advanceandroidv2.view.sticks.Settingsbar;
import com.torlarel.advanceandroidv2.view.trigger.TriggerRoundView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as Settingsbar delegate (moveUpdateBlock), as receiver of config-write results and as USB
 * and BLE disconnect listener; initDelegate wires these roles and removeDelegate undoes them.
 */
public class TriggerActivity extends BaseActivity  implements Settingsbar.SettingsbarDelegate, WriteCustomConfigInterface, StepActivity.USBUtilsDelegate, BLEUtils.BLEUtilsDelegate{
    private static final String TAG = "TriggerActivity";
    //默认的设置栏高度
    private int barHeight = UIUtils.getCWidth(110);
    /**
     * Root container from the layout that every view built in code is added to, so it is looked up
     * before initView, initScroll and initBack run.
     */
    FrameLayout triggerFrameLayout;

    private ScrollView scrollView;
    /**
     * Vertical LinearLayout inside the scroll view holding, in order, the left bar, the right bar
     * and the swap row.
     */
    private LinearLayout scrollView_FrameLayout;
    Settingsbar l_settingbar;
    Settingsbar r_settingbar;
    /**
     * Round trigger views that show a start/end range and the live trigger reading; RefreshViewUI
     * and timer1 exchange which side each one shows when isLR_Filp is set.
     */
    private TriggerRoundView l_trigger;
    private TriggerRoundView r_trigger;

    private RelativeLayout xy_layout;

    private ImageView xy_img;
    private TextView xy_text;
    /**
     * Which of l_settingbar, r_settingbar or xy_img the gamepad currently steers; setDown and
     * setUp move it, and setLeft, setRight, setClick and the select button act on it.
     */
    private View focus_view;

    /**
     * Task and timer are created together in initTimer and cleared together in removeTimer; a
     * non-null task means polling is running.
     */
    TimerTask viewtimerTask;
    Timer viewtimer;
    /**
     * Built on the main thread with no explicit looper, so its messages are handled there; this
     * moves each tick off the Timer's background thread so timer1 may touch views.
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
        setContentView(R.layout.activity_trigger);
        triggerFrameLayout = findViewById(R.id.triggerFrameLayout);

        // initView creates l_trigger and r_trigger, which RefreshViewUI and timer1 use, and
        // initScroll sets the first focus_view, so both run before initTimer starts polling.
        initDelegate();
        initView();
        initScroll();
        initBack();
        // GamepadManager.setReportEnable(1) is called before polling starts, except when
        // PIDVID.islashen3() holds.
        if(!PIDVID.islashen3()){
            GamepadManager.setReportEnable(1);
        }
        initTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With keyevent back at menu, timer1 and the write callbacks of this screen return early
        // even if a tick or result arrives after closing.
        Const.keyevent = Const.keyeventenum.menu;
        removeDelegate();
        removeTimer();
    }

    private void initDelegate(){
        Log.d("TAG", "读取按键的代理");
        // Each of these three registrations has a matching removal in removeDelegate, called from
        // onDestroy.
        HIDChannel.writeCustomConfigInterfaces.add(this);
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
    }

    public void removeDelegate(){

        HIDChannel.writeCustomConfigInterfaces.remove(this);
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }

    /**
     * Cancels and nulls both objects; a second call does nothing because both are already null,
     * and initTimer can afterwards start a fresh pair.
     */
    public void removeTimer(){
        if(viewtimerTask!=null){
            viewtimerTask.cancel();
            viewtimerTask =null;
        }
        if(viewtimer!=null){
            viewtimer.cancel();
            viewtimer =null;
        }
    }
    private void initTimer(){
        // An existing task means a timer is already running, so returning here prevents a second
        // timer.
        if(viewtimerTask!=null){
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewtimer = new Timer();
        // First run after 20 ms, then every 20 ms; the task only posts an empty message, so all
        // real work happens in timer1 on the handler's thread.
        viewtimer.schedule(viewtimerTask,20,20);
    }
    private void initScroll(){
        scrollView = new ScrollView(this);
        //这里这句话让子View刚好填充满父View
        scrollView.setFillViewport(true);
        // Shifted right by the scaled width 460 so the column sits beside the trigger images that
        // initView places at smaller x offsets.
        scrollView.setX(UIUtils.getCWidth(460));
        scrollView.setScrollbarFadingEnabled(false);
        triggerFrameLayout.addView(scrollView);
        scrollView_FrameLayout = new LinearLayout(this);
        scrollView_FrameLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(scrollView_FrameLayout,frameParams);
        // Both settings bars share these params: full width and barHeight, the scaled value of
        // 110.
        LinearLayout.LayoutParams lineParams = ViewCalculatUtil.getLineLayout(LinearLayout.LayoutParams.MATCH_PARENT,barHeight);
        String s0 = StringUtil.getltrigger();
        // Both bars use the same size and flags except the final argument, true here and false for
        // the right bar; each is then filled with its side's start and end values.
        l_settingbar = new Settingsbar(this, UIUtils.getCWidth(305), UIUtils.getCWidth(110),s0, false,true);
        l_settingbar.delegate = this;
        l_settingbar.setY(UIUtils.getCWidth(40));
        scrollView_FrameLayout.addView(l_settingbar,lineParams);
        l_settingbar.RefreshUI(S_Triggers.l_start_value,S_Triggers.l_end_value);
        // Gamepad focus starts on the left bar's field 0, which setLeft and setRight treat as the
        // start value.
        focus_view = l_settingbar;
        l_settingbar.setfocus(0);
        String s1 = StringUtil.getrtrigger();
        r_settingbar = new Settingsbar(this, UIUtils.getCWidth(305), UIUtils.getCWidth(110),s1, false,false);
        r_settingbar.delegate = this;
        r_settingbar.setY(UIUtils.getCWidth(40));
        scrollView_FrameLayout.addView(r_settingbar,lineParams);
        r_settingbar.RefreshUI(S_Triggers.r_start_value,S_Triggers.r_end_value);

        // Swap row: a rounded box of 307 by 36 scaled units with a 30-unit top margin, holding the
        // label and a 24-unit check icon.
        LinearLayout.LayoutParams lineParams1 = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(307),UIUtils.getCWidth(36));
        LinearLayout.LayoutParams lineParams2 = ViewCalculatUtil.getLineLayout(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams1.topMargin = UIUtils.getCWidth(30);
        LinearLayout.LayoutParams lineParams3 = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(24),UIUtils.getCWidth(24));

        GradientDrawable drawable = new GradientDrawable();  //创建drawable
        drawable.setColor(getResources().getColor(R.color.bgBarColor));
        drawable.setCornerRadius(UIUtils.getCWidth(4));
        xy_layout = new RelativeLayout(this);
        xy_layout.setX(UIUtils.getCWidth(10));
        xy_layout.setY(UIUtils.getCWidth(10));
        xy_layout.setBackground(drawable);
        scrollView_FrameLayout.addView(xy_layout,lineParams1);
        xy_text = new TextView(this);
        xy_text.setText(StringUtil.getswapl2r2());
        xy_text.setTextSize(UIUtils.getTextSize(4));
        xy_text.setTextColor(getResources().getColor(R.color.checktxt_normal));
        xy_text.setX(UIUtils.getCWidth(20));
        xy_text.setY(UIUtils.getCWidth(5));
        xy_text.setGravity(Gravity.CENTER_VERTICAL);
        xy_layout.addView(xy_text,lineParams2);

        xy_img = new ImageView(this);
        // On entry the icon shows the stored flag with the unfocused images; setDown switches to
        // the _selection images once gamepad focus reaches this row.
        if(S_Triggers.isLR_Filp) {
            xy_img.setImageResource(R.mipmap.checked_enter);
        }
        else {
            xy_img.setImageResource(R.mipmap.uncheck_normal);
        }
        xy_img.setX(UIUtils.getCWidth(270));
        xy_img.setY(UIUtils.getCWidth(6));
        xy_layout.addView(xy_img,lineParams3);

        xy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touches are ignored while a save is pending, that is while m_isshow is non-zero.
                if(Const.m_isshow!=0)
                    return;
                // Flipping only changes which round view shows which side's range; RefreshViewUI
                // redraws both at once.
                S_Triggers.isLR_Filp = !S_Triggers.isLR_Filp;
                if(S_Triggers.isLR_Filp) {
                    xy_img.setImageResource(R.mipmap.checked_enter);
                }
                else {
                    xy_img.setImageResource(R.mipmap.uncheck_normal);
                }
                RefreshViewUI();
            }
        });
    }
    /**
     * Adds the static trigger image, whose resource depends on PIDVID.islashen3(), and the two
     * round views, then draws their ranges once from S_Triggers.
     */
    private void initView(){
        FrameLayout.LayoutParams frameParams1,frameParams2;
        frameParams1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304),UIUtils.getCWidth(82));
        frameParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(110),UIUtils.getCWidth(60));
        ImageView lt_imageview = new ImageView(this);
        lt_imageview.setX(UIUtils.getCWidth(88));
        lt_imageview.setY(UIUtils.getCWidth(110));
        if(PIDVID.islashen3()) {
            lt_imageview.setImageResource(R.mipmap.ls_trigger_82ea);
        }
        else{
            lt_imageview.setImageResource(R.mipmap.ls_trigger);
        }
        triggerFrameLayout.addView(lt_imageview,frameParams1);

        l_trigger = new TriggerRoundView(this,0);
        l_trigger.setX(UIUtils.getCWidth(84));
        l_trigger.setY(UIUtils.getCWidth(230));
        triggerFrameLayout.addView(l_trigger,frameParams2);

        r_trigger = new TriggerRoundView(this,1);
        r_trigger.setX(UIUtils.getCWidth(298));
        r_trigger.setY(UIUtils.getCWidth(230));
        triggerFrameLayout.addView(r_trigger,frameParams2);
        RefreshViewUI();
    }

    /**
     * Each flag is set to 1 while its button is held and cleared when the release is seen, so the
     * action fires once per press, on release, rather than on every 20 ms tick.
     */
    int clicksave=0;
    int clickset=0;
    int clickback=0;
    /**
     * Runs every 20 ms on the main thread but does nothing unless Const.keyevent is trigger, so
     * the shared gamepad state drives this screen only while it holds input.
     */
    private void timer1(){
        if(Const.keyevent != Const.keyeventenum.trigger){
            return;

        }
        Log.d(TAG, "left:"+Const.trigger_left+"---right:"+Const.trigger_right);
        // Live readings follow the same swap as RefreshViewUI, so each round view shows the
        // reading of the side whose range it draws.
        if(S_Triggers.isLR_Filp){

            r_trigger.setLeftX((int) Const.trigger_left);
            l_trigger.setLeftX((int)Const.trigger_right);
        } else {
            l_trigger.setLeftX((int)Const.trigger_left);
            r_trigger.setLeftX((int)Const.trigger_right);
        }
        // Direction comes from the left stick passing plus or minus 67 or from key bits 0x0040
        // right, 0x0080 left, 0x0100 down and 0x0200 up. Holding one retries its action every
        // tick, and only the time checks inside the set methods throttle it. Every action is
        // skipped while m_isshow is non-zero.
        if(Const.left_x>=67 || (Const.Key & 0x0040) > 0){
            if(Const.m_isshow == 0) {
                setRight();
            }
        }
        if(Const.left_x<=-67 || (Const.Key & 0x0080) > 0){
            if(Const.m_isshow == 0) {
                setLeft();
            }
        }
        if(Const.left_y>=67 || (Const.Key & 0x0100) > 0){
            if(Const.m_isshow == 0) {
                setDown();
            }
        }
        if(Const.left_y<=-67 || (Const.Key & 0x0200) > 0){
            if(Const.m_isshow == 0) {
                setUp();
            }
        }
        // Bit 0x2000 pressed and then released leads to setClick.
        if((Const.Key & 0x2000)>0){
            if(Const.m_isshow == 0) {
                clickset = 1;
            }
        }
        // If m_isshow turns non-zero between press and release, clickset stays 1 and setClick
        // fires on the first tick after m_isshow is back to 0 with the bit clear.
        if(clickset==1 && (Const.Key & 0x2000)<=0){
            if(Const.m_isshow == 0) {
                clickset = 0;
                setClick();
            }
        }
        // Bit 0x1000 follows the same press-then-release pattern for setBack.
        if((Const.Key & 0x1000)>0){
            if(Const.m_isshow == 0) {
                clickback =1;
            }
        }
        if(clickback==1 && (Const.Key & 0x1000)<=0){
            if(Const.m_isshow == 0) {
                clickback = 0;
                setBack();
            }
        }
        Log.d(TAG, "left:"+Const.Key);

        // Bit 0x0010 follows the same press-then-release pattern for setSave.
        if((Const.Key & 0x0010) > 0){

            if(Const.m_isshow == 0) {
                clicksave = 1;
            }
        }

        if(clicksave == 1 && (Const.Key & 0x0010) <= 0){
            if(Const.m_isshow == 0) {
                clicksave = 0;
                setSave();
            }

        }
    }
    /**
     * Builds the three on-screen buttons, each an icon plus label in a horizontal LinearLayout
     * sharing one rounded drawable: select at bottom right, back at top left and save at bottom
     * left.
     */
    private void initBack(){
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        // Eight radii, one x/y pair per corner, all 15 scaled units, so all four corners are
        // rounded alike.
        float[] outerR = new float[]{UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15)};
        mDrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        mDrawable.setShape(new RoundRectShape(outerR, null, null));

        FrameLayout.LayoutParams frameParams1,frameParams2;
        FrameLayout.LayoutParams lineParams1,lineParams2;
        frameParams1 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        frameParams2 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        lineParams1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18),UIUtils.getCWidth(18));
        lineParams1.gravity = Gravity.CENTER_VERTICAL;
        lineParams1.setMargins(UIUtils.getCWidth(6),UIUtils.getCWidth(6),UIUtils.getCWidth(8),UIUtils.getCWidth(6));
        lineParams2 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lineParams2.gravity = Gravity.CENTER_VERTICAL;
        lineParams2.setMargins(UIUtils.getCWidth(0),UIUtils.getCWidth(4),UIUtils.getCWidth(10),UIUtils.getCWidth(4));

        LinearLayout color = new LinearLayout(this);
        // Placed from the screen's pixel size so it stays in the bottom-right corner; only the 126
        // and 25 offsets are scaled design units.
        color.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        color.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        color.setBackground(mDrawable);
        triggerFrameLayout.addView(color, frameParams1);
        // Select toggles the swap only while gamepad focus is on xy_img, so it uses the _selection
        // icons; unlike back and save it does not check m_isshow.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focus_view == xy_img) {
                    S_Triggers.isLR_Filp = !S_Triggers.isLR_Filp;
                    if (S_Triggers.isLR_Filp) {
                        xy_img.setImageResource(R.mipmap.checked_selection);
                    }else {
                        xy_img.setImageResource(R.mipmap.uncheck_selection);
                    }
                    RefreshViewUI();
                }
            }
        });
        ImageView set  = new ImageView(this);
        set.setImageResource(R.mipmap.select);
        // On UT2 devices the select and back buttons exchange icons.
        if(PIDVID.isUT2()) {
            set.setImageResource(R.mipmap.backbutton);
        }
        color.addView(set, lineParams1);

        TextView settext = new TextView(this);
        settext.setTextSize(UIUtils.getTextSize(4));
        settext.setText(StringUtil.getSelect());
        settext.setTextColor(Color.WHITE);
        color.addView(settext, lineParams2);

        LinearLayout back = new LinearLayout(this);
        back.setX(UIUtils.getCWidth(56));
        back.setY(UIUtils.getCWidth(12));
        back.setBackground(mDrawable);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as setBack without its 300 ms time check: input goes back to the menu
                // state, the screen closes, and the controller screen is reset if one is
                // registered.
                if(Const.m_isshow!= 0)
                    return;
                Const.keyevent = Const.keyeventenum.menu;
                finish();
                if(com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null){
                    com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
                }
            }
        });
        triggerFrameLayout.addView(back, frameParams2);
        ImageView backimage = new ImageView(this);
        backimage.setImageResource(R.mipmap.backbutton);
        if(PIDVID.isUT2()) {
            backimage.setImageResource(R.mipmap.select);
        }
        back.addView(backimage, lineParams1);

        TextView backtext = new TextView(this);
        backtext.setTextSize(UIUtils.getTextSize(4));
        backtext.setText(StringUtil.getback());
        backtext.setTextColor(Color.WHITE);
        back.addView(backtext, lineParams2);

        LinearLayout xy = new LinearLayout(this);
        xy.setX(UIUtils.getCWidth(56));
        xy.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        xy.setBackground(mDrawable);
        xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.m_isshow!=0)
                    return;

                // Same steps as setSave without its time check. A write starts only when
                // utils.Const.filename equals file_now; for islashen devices
                // S_Pro2Advance.setSave() runs whether or not the names match.
                if (PIDVID.isUT2() && com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)) {
                    Const.m_isshow = 1;
                    WaitDialog.show(TriggerActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                    Ultimate2AdvanceUI.PrepareWrite(0);
                    HIDChannel.writeCustomConfig();
                }
                if (PIDVID.isPro3() && com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)) {
                    Const.m_isshow = 1;
                    WaitDialog.show(TriggerActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                    Pro3AdvanceUI.PrepareWrite(0);
                    HIDChannel.writeCustomConfig();
                }
                if (PIDVID.islashen()) {
                    if (com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)) {
                        Const.m_isshow = 1;
                        WaitDialog.show(TriggerActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        Pro2AdvanceUI.PrepareWrite(0);
                        HIDChannel.writeCustomConfig();
                    }
                    S_Pro2Advance.setSave();
                }

            }
        });

        triggerFrameLayout.addView(xy, frameParams2);
        ImageView xyimage = new ImageView(this);
        xyimage.setImageResource(R.mipmap.save);
        xy.addView(xyimage, lineParams1);

        TextView xytext = new TextView(this);
        xytext.setTextSize(UIUtils.getTextSize(4));
        xytext.setText(StringUtil.getsave());
        xytext.setTextColor(Color.WHITE);
        xy.addView(xytext, lineParams2);
    }
    /**
     * Settingsbar callback; redraws both round views from the current S_Triggers values.
     */
    @Override
    public void moveUpdateBlock() {
        RefreshViewUI();
    }
    /**
     * Reads the four stored ints as floats. Without the swap each view shows its own side's range;
     * with it the left view shows the right range and the right view the left range.
     */
    public void RefreshViewUI(){
        float l_start = S_Triggers.l_start_value * 1.0f;
        float l_end = S_Triggers.l_end_value * 1.0f;
        float r_start = S_Triggers.r_start_value * 1.0f;
        float r_end = S_Triggers.r_end_value * 1.0f;

        if(!S_Triggers.isLR_Filp) {
            l_trigger.set(l_start, l_end);
            r_trigger.set(r_start, r_end);
        }else {
            l_trigger.set(r_start, r_end);
            r_trigger.set(l_start, l_end);
        }
    }
    /**
     * Each matching branch sets m_isshow to 1, which freezes gamepad handling in timer1 and the
     * guarded touch handlers, and shows a wait dialog; writeCustomConfigDone or
     * writeCustomConfigOverTime clears both.
     */
    public void setSave(){
        long currentTime = System.currentTimeMillis();
        // lastExecuteTime is one field on utils.Const (a different class from the imported Const
        // holding keyevent, Key and m_isshow) shared by every set method. Any accepted action
        // therefore blocks the next for 300 ms here, 100 ms in setLeft and setRight, whatever its
        // kind: a setRight at t=0 makes a setSave at t=250 return without effect.
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 300) {
            // 在指定时间内，不执行点击事件
            return;
        }
        // 更新上次执行时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;

        if (PIDVID.isUT2() && com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)) {
            Const.m_isshow = 1;
            WaitDialog.show(TriggerActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
            Ultimate2AdvanceUI.PrepareWrite(0);
            HIDChannel.writeCustomConfig();
        }
        if (PIDVID.isPro3() && com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)) {
            Const.m_isshow = 1;
            WaitDialog.show(TriggerActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
            Pro3AdvanceUI.PrepareWrite(0);
            HIDChannel.writeCustomConfig();
        }
        if (PIDVID.islashen()) {
            if (com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)) {
                Const.m_isshow = 1;
                WaitDialog.show(TriggerActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                Pro2AdvanceUI.PrepareWrite(0);
                HIDChannel.writeCustomConfig();
            }
            S_Pro2Advance.setSave();
        }
    }

    /**
     * Returns input to the menu state and closes the screen; resetview is called only when a
     * controller screen is registered.
     */
    public void setBack(){
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 300) {
            // 在指定时间内，不执行点击事件
            return;
        }
        // 更新上次执行时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        Const.keyevent = Const.keyeventenum.menu;
        finish();
        if(com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null){
            com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
        }
    }
    /**
     * Focus 0 lowers the focused bar's start value and focus 1 its end value, in steps of 2. Start
     * never drops below 0, and end never comes within 20 of start. Example: start 40, end 61 with
     * focus 1 gives end 59; 59-40=19 is below 20, so end becomes 60. The next press sees 60-40=20,
     * which is not above 20, and does nothing.
     */
    public void setLeft(){
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 100) {
            // 在指定时间内，不执行点击事件
            return;
        }
        // 更新上次执行时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if(focus_view == l_settingbar){
            if(l_settingbar.getFocus() == 0){
                if(S_Triggers.l_start_value > 0){
                    S_Triggers.l_start_value-=2;
                    if(S_Triggers.l_start_value<0)
                        S_Triggers.l_start_value =0;
                    l_settingbar.RefreshUI(S_Triggers.l_start_value,S_Triggers.l_end_value);
                    RefreshViewUI();
                }
            }else if(l_settingbar.getFocus() == 1){
                if(S_Triggers.l_end_value - S_Triggers.l_start_value >20){
                    S_Triggers.l_end_value-=2;
                    if(S_Triggers.l_end_value - S_Triggers.l_start_value < 20)
                        S_Triggers.l_end_value = S_Triggers.l_start_value + 20;
                    l_settingbar.RefreshUI(S_Triggers.l_start_value,S_Triggers.l_end_value);
                    RefreshViewUI();
                }
            }
        }else if(focus_view == r_settingbar){
            // The right bar follows the same rules with the r_ values.
            if(r_settingbar.getFocus() == 0){
                if(S_Triggers.r_start_value > 0){
                    S_Triggers.r_start_value-=2;
                    if(S_Triggers.r_start_value<0)
                        S_Triggers.r_start_value =0;
                    r_settingbar.RefreshUI(S_Triggers.r_start_value,S_Triggers.r_end_value);
                    RefreshViewUI();
                }
            }else if(r_settingbar.getFocus() == 1){
                if(S_Triggers.r_end_value - S_Triggers.r_start_value >20){
                    S_Triggers.r_end_value-=2;
                    if(S_Triggers.r_end_value - S_Triggers.r_start_value < 20)
                        S_Triggers.r_end_value = S_Triggers.r_start_value + 20;
                    r_settingbar.RefreshUI(S_Triggers.r_start_value,S_Triggers.r_end_value);
                    RefreshViewUI();
                }
            }
        }
    }
    /**
     * Mirror of setLeft: start rises by 2 but stays at least 20 below end, and end rises by 2 up
     * to 255. Example: start 0, end 21 with focus 0 gives start 2; 21-2=19, so start is set to 1.
     * With focus 1, end 254 becomes 256 and is clamped to 255.
     */
    public void setRight(){
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 100) {
            // 在指定时间内，不执行点击事件
            return;
        }
        // 更新上次执行时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if(focus_view == l_settingbar){
            if(l_settingbar.getFocus() == 0){
                if(S_Triggers.l_end_value - S_Triggers.l_start_value >20){
                    S_Triggers.l_start_value+=2;
                    if(S_Triggers.l_end_value - S_Triggers.l_start_value < 20)
                        S_Triggers.l_start_value = S_Triggers.l_end_value - 20 ;
                    l_settingbar.RefreshUI(S_Triggers.l_start_value,S_Triggers.l_end_value);
                    RefreshViewUI();
                }
            }else if(l_settingbar.getFocus() == 1){
                if(S_Triggers.l_end_value < 255){
                    S_Triggers.l_end_value+=2;
                    if(S_Triggers.l_end_value > 255)
                        S_Triggers.l_end_value = 255;
                    l_settingbar.RefreshUI(S_Triggers.l_start_value,S_Triggers.l_end_value);
                    RefreshViewUI();
                }
            }
        }else if(focus_view == r_settingbar){
            // The right bar follows the same rules with the r_ values.
            if(r_settingbar.getFocus() == 0){
                if(S_Triggers.r_end_value - S_Triggers.r_start_value >20){
                    S_Triggers.r_start_value+=2;
                    if(S_Triggers.r_end_value - S_Triggers.r_start_value < 20)
                        S_Triggers.r_start_value = S_Triggers.r_end_value - 20 ;
                    r_settingbar.RefreshUI(S_Triggers.r_start_value,S_Triggers.r_end_value);
                    RefreshViewUI();
                }
            }else if(r_settingbar.getFocus() == 1){
                if(S_Triggers.r_end_value < 255){
                    S_Triggers.r_end_value+=2;
                    if(S_Triggers.r_end_value > 255)
                        S_Triggers.r_end_value = 255;
                    r_settingbar.RefreshUI(S_Triggers.r_start_value,S_Triggers.r_end_value);
                    RefreshViewUI();
                }
            }
        }
    }
    /**
     * Moves gamepad focus down through left start, left end, right start, right end, then the swap
     * row; once on the swap row further downs change nothing. A bar that loses focus gets focus
     * value 2.
     */
    public void setDown(){

        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 300) {
            // 在指定时间内，不执行点击事件
            return;
        }
        // 更新上次执行时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if(focus_view == l_settingbar){
            if(l_settingbar.getFocus() == 0){
                l_settingbar.setfocus(1);
            } else if(l_settingbar.getFocus() == 1){
                focus_view = r_settingbar;
                l_settingbar.setfocus(2);
                r_settingbar.setfocus(0);
            }
        }else if(focus_view == r_settingbar){
            if(r_settingbar.getFocus() == 0){
                r_settingbar.setfocus(1);
            } else if(r_settingbar.getFocus() == 1){
                r_settingbar.setfocus(2);
                // The swap row switches to the _selection icon to show that it now has focus.
                focus_view = xy_img;
                if(S_Triggers.isLR_Filp) {
                    xy_img.setImageResource(R.mipmap.checked_selection);
                }
                else {
                    xy_img.setImageResource(R.mipmap.uncheck_selection);
                }

            }
        }
    }
    /**
     * Reverse of setDown; on the left start field further ups change nothing. From the swap row,
     * focus returns to the right bar's end field and the icon goes back to its unfocused image.
     */
    public void setUp(){

        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 300) {
            // 在指定时间内，不执行点击事件
            return;
        }
        // 更新上次执行时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;

        if(focus_view == l_settingbar){
            if(l_settingbar.getFocus() == 1){
                l_settingbar.setfocus(0);
            }
        }else if(focus_view == r_settingbar){
            if(r_settingbar.getFocus() == 0){
                r_settingbar.setfocus(2);
                focus_view = l_settingbar;
                l_settingbar.setfocus(1);
            } else if(r_settingbar.getFocus() == 1){
                r_settingbar.setfocus(0);
            }
        }else if(focus_view == xy_img){
            focus_view = r_settingbar;
            r_settingbar.setfocus(1);
            if(S_Triggers.isLR_Filp) {
                xy_img.setImageResource(R.mipmap.checked_enter);
            }
            else {
                xy_img.setImageResource(R.mipmap.uncheck_normal);
            }
        }

    }
    /**
     * Toggles only when the swap row has focus, but any accepted call still updates
     * lastExecuteTime and so uses up the 300 ms window.
     */
    public void setClick(){
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 300) {
            // 在指定时间内，不执行点击事件
            return;
        }
        Log.d("TriggerActivity", "setClick");
        // 更新上次执行时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if(focus_view == xy_img){
            S_Triggers.isLR_Filp = !S_Triggers.isLR_Filp;
            if(S_Triggers.isLR_Filp) {
                xy_img.setImageResource(R.mipmap.checked_selection);
            }
            else {
                xy_img.setImageResource(R.mipmap.uncheck_selection);
            }
            RefreshViewUI();

        }
    }
    /**
     * Does nothing unless keyevent is trigger, so a result arriving while this screen does not
     * hold input leaves the dialog and m_isshow untouched; otherwise the dialog closes and input
     * resumes.
     */
    @Override
    public void writeCustomConfigDone() {
        if(Const.keyevent != Const.keyeventenum.trigger){
            return;
        }

        WaitDialog.dismiss();
        Const.m_isshow = 0;
        Toast.makeText(this, StringUtil.getsavesuccess(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Timeout path: same reset as writeCustomConfigDone, followed by a longer failure toast.
     */
    @Override
    public void writeCustomConfigOverTime() {
        if(Const.keyevent != Const.keyeventenum.trigger){
            return;
        }
        WaitDialog.dismiss();
        Const.m_isshow = 0;
        Toast.makeText(this, StringUtil.getsavefail(), Toast.LENGTH_LONG).show();

    }

    /**
     * A BLE disconnect closes this screen and resets the controller screen if one is registered.
     */
    @Override
    public void onDisConnect(int result) {
        finish();
        if(com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null){
            com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
        }
    }

    /**
     * A USB disconnect is handled the same way as a BLE disconnect.
     */
    @Override
    public void onUSBDisConnect(int result) {
        finish();
        if(com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null){
            com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
        }

    }

    /**
     * Connection events need no action on this screen.
     */
    @Override
    public void onConnect(int result) {

    }

    @Override
    public void onConnectError(int result) {

    }

}
