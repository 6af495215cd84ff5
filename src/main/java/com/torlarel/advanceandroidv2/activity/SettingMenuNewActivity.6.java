package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.view.CircleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Settings screen driven by controller input. A 20 ms timer polls the shared key state in Const
 * and moves focus between the Mapping, Sticks, Trigger, Vibration, RGB and Motion tabs and their
 * contents.
 */
public class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {
    LinearLayout front_layout,sticks_layout,trigger_layout,vibration_layout,rgb_layout,motion_layout;
    TextView front_text,sticks_text,trigger_text,vibration_text,rgb_text,motion_text;
    public enum SettingMenuFrame{
        Mapping_Mapping,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion
    }
    /**
     * The tab shown now. resetview() highlights it, setlast() records it, and lastmenuframe()
     * steps it back.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Mapping;

    MappingContentFragment mappingContentFragment;
    SticksNewContentFragment sticksContentFragment;
    TriggerNewContentFragment triggerContentFragment;
    VibrationNewContentFragment vibrationContentFragment;


    /**
     * Leaves only the Frame_now tab highlighted at full opacity, then resizes every tab to its
     * text width plus a fixed padding. getWidth() is 0 before the text views are laid out, so a
     * call made that early gives tabs only the padding width.
     */
    public void resetview()
    {
        front_layout.setBackground(select_drawable);
        front_text.setAlpha(1f);
        sticks_layout.setBackground(select_drawable);
        sticks_text.setAlpha(1f);
        trigger_layout.setBackground(select_drawable);
        trigger_text.setAlpha(1f);
        vibration_layout.setBackground(select_drawable);
        vibration_text.setAlpha(1f);
        rgb_layout.setBackground(select_drawable);
        rgb_text.setAlpha(1f);
        motion_layout.setBackground(select_drawable);
        motion_text.setAlpha(1f);

        front_layout.setBackground(normal_drawable);
        sticks_layout.setBackground(normal_drawable);
        trigger_layout.setBackground(normal_drawable);
        vibration_layout.setBackground(normal_drawable);
        rgb_layout.setBackground(normal_drawable);
        motion_layout.setBackground(normal_drawable);

        front_text.setAlpha(0.6f);
        sticks_text.setAlpha(0.6f);
        trigger_text.setAlpha(0.6f);
        vibration_text.setAlpha(0.6f);
        rgb_text.setAlpha(0.6f);
        motion_text.setAlpha(0.6f);

        if(Frame_now == SettingMenuFrame.Mapping_Mapping)
        {
            front_layout.setBackground(select_drawable);
            front_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.Sticks)
        {
            sticks_layout.setBackground(select_drawable);
            sticks_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.Trigger)
        {
            trigger_layout.setBackground(select_drawable);
            trigger_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.Vibration)
        {
            vibration_layout.setBackground(select_drawable);
            vibration_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.RGB)
        {
            rgb_layout.setBackground(select_drawable);
            rgb_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.Motion)
        {
            motion_layout.setBackground(select_drawable);
            motion_text.setAlpha(1f);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        params.leftMargin = UIUtils.getCWidth(6);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(front_text.getWidth()+UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params1.leftMargin = UIUtils.getCWidth(6);
        front_layout.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(sticks_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params2.leftMargin = UIUtils.getCWidth(6);
        sticks_layout.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(trigger_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params3.leftMargin = UIUtils.getCWidth(6);
        trigger_layout.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(vibration_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params4.leftMargin = UIUtils.getCWidth(6);
        vibration_layout.setLayoutParams(params4);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(rgb_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params5.leftMargin = UIUtils.getCWidth(6);
        rgb_layout.setLayoutParams(params5);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(motion_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params6.leftMargin = UIUtils.getCWidth(6);
        motion_layout.setLayoutParams(params6);
        // Runs the activity's resume logic directly, so whatever it refreshes also follows a tab
        // change.
        onResume();
    }
    /**
     * Stores the keyevent that matches the current tab. A mapping click restores it from
     * TempData.getlast() after the picker closes.
     */
    public void setlast()
    {
        if(Frame_now == SettingMenuFrame.Mapping_Mapping)
            TempData.setlast(Const.keyeventenum.mapping);
        if(Frame_now == SettingMenuFrame.Sticks)
            TempData.setlast(Const.keyeventenum.stick);
        if(Frame_now == SettingMenuFrame.Trigger)
            TempData.setlast(Const.keyeventenum.trigger);
        if(Frame_now == SettingMenuFrame.Vibration)
            TempData.setlast(Const.keyeventenum.vibration);
        if(Frame_now == SettingMenuFrame.RGB)
            TempData.setlast(Const.keyeventenum.rgb);
        if(Frame_now == SettingMenuFrame.Motion)
            TempData.setlast(Const.keyeventenum.motion);
    }
    GradientDrawable normal_drawable = new GradientDrawable();
    GradientDrawable select_drawable = new GradientDrawable();
    /**
     * Unselected look for all tabs: normal background, 0.6 alpha and white text.
     */
    public void resetMenuButton(){
        front_layout.setBackground(normal_drawable);
        front_text.setAlpha(0.6f);
        front_text.setTextColor(Color.WHITE);
        sticks_layout.setBackground(normal_drawable);
        sticks_text.setAlpha(0.6f);
        sticks_text.setTextColor(Color.WHITE);
        trigger_layout.setBackground(normal_drawable);
        trigger_text.setAlpha(0.6f);
        trigger_text.setTextColor(Color.WHITE);
        vibration_layout.setBackground(normal_drawable);
        vibration_text.setAlpha(0.6f);
        vibration_text.setTextColor(Color.WHITE);
        rgb_layout.setBackground(normal_drawable);
        rgb_text.setAlpha(0.6f);
        rgb_text.setTextColor(Color.WHITE);
        motion_layout.setBackground(normal_drawable);
        motion_text.setAlpha(0.6f);
        motion_text.setTextColor(Color.WHITE);
    }

    private int[] settingMappings;
    //映射的映射
    private int typemapping;
    public List<MappingSettingView> imgs = new ArrayList<MappingSettingView>();
    public static View focus_view;
    //框架背景
    FrameLayout frame_bg;
    FrameLayout frame_mappingsetting;//映射映射框

    /**
     * Builds the mapping picker as a 6-column grid with a 48-unit pitch and 36-unit cells,
     * starting 12 units in. For example, i = 7 lands in column 1, row 1, at x = y = 12 + 48 = 60
     * (scaled by getCWidth). The entry equal to settype gets focus and becomes focus_view.
     */
    private void initSettingMappingButton(final int type, int settype) {
        for(int i = 0; i < settingMappings.length; i++)
        {
            final int Mappings = settingMappings[i];
            MappingSettingView img = new MappingSettingView(SettingMenuNewActivity.this, true, UIUtils.getCWidth(36), UIUtils.getCWidth(36), UIUtils.getCWidth(36));
            FrameLayout.LayoutParams p = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(36), UIUtils.getCWidth(36));
            img.setMapping(Mappings, false);
            int x = UIUtils.getCWidth(12) + (i % 6) * UIUtils.getCWidth(48);
            img.setX(x);
            int y = UIUtils.getCWidth(12) + (i / 6) * UIUtils.getCWidth(48);
            img.setY(y);
            img.setTag(Mappings);
            frame_bg.addView(img, p);
            imgs.add(img);
            if(settype == Mappings)
            {
                img.setFocus(1);
                SettingMenuNewActivity.focus_view = img;
            }
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicks are ignored while m_isshow is non-zero. The same flag gates all
                    // controller input in timer1().
                    if(Const.m_isshow == 0)
                    {
                        int type1 = (int)((MappingSettingView)v).getTag();
                        S_Mappings m = new S_Mappings(type, type1);
                        List<S_Mappings> mappings = new ArrayList<S_Mappings>();
                        mappings.add(m);
                        Log.d("SettingMenuNewActivity", "type:" + type + "---settype:" + type1);
                        // Only the first entry whose type equals typemapping is updated and
                        // written. Its index i is the key index sent to the device.
                        for (int i = 0; i < S_KeyMappings.keyMappings.size(); i++) {
                            if(S_KeyMappings.keyMappings.get(i).type == typemapping)
                            {
                                S_KeyMappings.keyMappings.get(i).mapping = type1;
                                if(PIDVID.is3E())
                                {
                                    Ultimate3EAdvanceUI.writeMappings(S_Ultimate3EAdvance.getCurslot());
                                    // Set before the write so timer1() stops acting on input until
                                    // m_isshow is cleared again.
                                    Const.m_isshow = 1;
                                    HIDChannel.set3EReportEnable(0);
                                    // Reports are switched off, then this waits 100 ms before the
                                    // key write. This runs on the UI thread, so the screen freezes
                                    // for that time.
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    HIDChannel.write3EMAPkEY(S_Ultimate3EAdvance.getCurslot(), i);
                                }
                                if(PIDVID.is3Xbox())
                                {
                                    Ultimate3XboxAdvanceUI.writeMappings(S_Ultimate3XboxAdvance.getCurslot());
                                    Const.m_isshow = 1;
                                    HIDChannel.setReportEnable(0);
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    HIDChannel.write3XboxMapKey(S_Ultimate3XboxAdvance.getCurslot(), i);
                                }
                                break;
                            }
                        }
                        // Closes the picker: hides the frame, drops the grid views, restores the
                        // previous keyevent and refocuses the mapping that was edited. typemapping
                        // is set to -1 afterwards, so it must be read before that.
                        frame_mappingsetting.setVisibility(View.INVISIBLE);//设置框隐藏
                        imgs = new ArrayList<>();
                        frame_bg.removeAllViews();//清除所有映射框
                        Const.keyevent = TempData.getlast();
                        mappingContentFragment.setFocus(typemapping);//该到哪个view
                        mappingContentFragment.refreshView(typemapping);
                        typemapping = -1;

                    }
                }
            });
            // A small dot marks the entry equal to type itself. When type is P1–P4, it also marks
            // KeyMap_N.
            if((Mappings == KeyMap.KeyMap_N&&(type == KeyMap.KeyMap_P1||type == KeyMap.KeyMap_P2||type == KeyMap.KeyMap_P3||type == KeyMap.KeyMap_P4)) || Mappings == type) {
                CircleView imageView = new CircleView(SettingMenuNewActivity.this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                imageView.setX(UIUtils.getCWidth(18)+UIUtils.getCWidth(48)*(i%6));
                imageView.setY(UIUtils.getCWidth(18)+UIUtils.getCWidth(48)*(i/6));
                frame_bg.addView(imageView,p1);
            }
        }
    }
    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        // Removal is guarded by contains(), so calling this again does nothing.
        if (HIDChannel.writeCustomConfigInterfaces.contains(this))
        {
            HIDChannel.writeCustomConfigInterfaces.remove(this);
        }
    }
    TimerTask viewtimerTask;
    public void removeTimer() {
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling so timer1() no longer calls into fragments after the activity is
        // destroyed.
        removeTimer();
        removeDelegate();
    }

    /**
     * Does nothing if a task is already scheduled, so repeated calls never stack timers. The task
     * runs on the Timer thread and only posts a message. timer1() runs on the thread that created
     * handler1, where view calls are allowed.
     */
    private void initTimer() {
        if (viewtimerTask!=null) return;
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg=Message.obtain();
                handler1.sendMessage(msg);
            }
        };

        Timer timer=new Timer();
        // First run after 20 ms, then every 20 ms.
        timer.schedule(viewtimerTask, 20, 20);
    }
    Handler handler1 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };
    /**
     * Runs once per tick, and only while keyevent is one of this screen's states. Face, select and
     * paddle buttons act on release: a flag is set while the bit is high and the action fires when
     * the bit clears. One press therefore gives one action no matter how many ticks it is held.
     */
    private void timer1() {
        if (Const.keyevent == Const.keyeventenum.menu
                || Const.keyevent == Const.keyeventenum.mapping
                || Const.keyevent == Const.keyeventenum.backmapping
                || Const.keyevent == Const.keyeventenum.mappingsetting
                || Const.keyevent == Const.keyeventenum.stick
                || Const.keyevent == Const.keyeventenum.trigger
                || Const.keyevent == Const.keyeventenum.vibration
                || Const.keyevent == Const.keyeventenum.rgb
                || Const.keyevent == Const.keyeventenum.rgbsetting
                || Const.keyevent == Const.keyeventenum.curvesetting
                || Const.keyevent == Const.keyeventenum.tisp
                || Const.keyevent == Const.keyeventenum.shapesetting
                || Const.keyevent == Const.keyeventenum.motion
                || Const.keyevent == Const.keyeventenum.motionmappingsetting
                || Const.keyevent == Const.keyeventenum.motionsetting
                || Const.keyevent == Const.keyeventenum.motionopenmodesetting) {
            if(Const.keyevent == Const.keyeventenum.stick)
            {
                sticksContentFragment.setStick();
            }
            if(Const.keyevent == Const.keyeventenum.trigger)
                triggerContentFragment.setStick();
            if(Const.keyevent == Const.keyeventenum.vibration)
                vibrationContentFragment.setStick();
            // Press is latched only when m_isshow is 0. A press that begins while a dialog shows
            // is dropped.
            if((Const.Key & 0x2000000) > 0 ){
                if(Const.m_isshow == 0)
                    clickpl = 1;
            }
            if((Const.Key & 0x2000000) <= 0 ) {
                if (clickpl == 1) {
                    clickpl = 0;
                    if(Const.m_isshow == 0)
                        setPL();
                }
            }
            if((Const.Key & 0x4000000) > 0){
                if(Const.m_isshow == 0)
                    clickpr = 1;
            }
            if((Const.Key & 0x4000000) <= 0 ){
                if(clickpr == 1)
                {
                    clickpr=0;
                    if(Const.m_isshow == 0)
                        setPR();
                }
            }
            if((Const.Key & 0x10) > 0){
                if(Const.m_isshow == 0)
                    clickx = 1;
            }
            if((Const.Key & 0x10) <= 0 ){
                if(clickx == 1)
                {
                    clickx=0;
                    if(Const.m_isshow == 0)
                        setX();
                }
            }
            if((Const.Key & 0x20) > 0){
                if(Const.m_isshow == 0)
                    clicky = 1;
            }
            if((Const.Key & 0x20) <= 0){
                if(clicky == 1)
                {
                    clicky=0;
                    if(Const.m_isshow == 0)
                        setY();
                }
            }
            if((Const.Key & 0x8) > 0){
                if(Const.m_isshow == 0)
                    clickselect = 1;

            }
            if((Const.Key & 0x8) <= 0){
                if(clickselect == 1)
                {
                    clickselect=0;
                    if(Const.m_isshow == 0)
                        setSelect();
                }
            }
            //按键上
            if( ((Const.Key&0x200)>0 || ( Const.left_y <= -67 && Const.keyevent != Const.keyeventenum.stick ) )){
                if(Const.m_isshow == 0)
                    setUp();
            }
            //按键下
            if( ((Const.Key&0x100)>0 || (Const.left_y >= 67&& Const.keyevent != Const.keyeventenum.stick) )){
                if(Const.m_isshow == 0)
                    setDown();
            }
            //按键左
            if( ((Const.Key&0x80)>0 || (Const.left_x <= -67&&Const.keyevent != Const.keyeventenum.stick) )){
                if(Const.m_isshow == 0)
                    setLeft();
            }
            //按键右
            if( ((Const.Key&0x40)>0 || (Const.left_x >= 67&&Const.keyevent != Const.keyeventenum.stick))){
                if(Const.m_isshow == 0)
                    setRight();
            }
            // Unlike the paddles, X, Y and select, this latch is set even while m_isshow is
            // non-zero. Releasing after the dialog closes still fires setClick().
            if((Const.Key & 0x2000) > 0 ){
                clickset = 1;
            }
            if(clickset == 1){
                if((Const.Key & 0x2000) <= 0 ) {
                    clickset = 0;
                    if(Const.m_isshow == 0)
                        setClick();
                }
            }
            // Same latch-then-release rule as 0x2000, including presses made while m_isshow is
            // non-zero.
            if((Const.Key & 0x1000) > 0 ){
                clickback = 1;
            }
            if(clickback == 1){
                if((Const.Key & 0x1000) <= 0 ) {
                    clickback = 0;
                    if(Const.m_isshow == 0)
                        setBack();
                }
            }
            // LB and RB fire on every tick while held, and only when hasnosetting() returns true.
            if((Const.Key & 0x400) > 0 ){
                if(Const.m_isshow == 0 && hasnosetting())
                    setLb();
            }

            if((Const.Key & 0x800) > 0 ){
                if(Const.m_isshow == 0 && hasnosetting())
                    setRb();
            }
        }
    }
    /**
     * Release latches for timer1(): 1 means the button was seen pressed and its action is still
     * owed.
     */
    int clickset = 0;
    int clickback = 0;
    int clickx = 0;
    int clicky = 0;
    int clickselect = 0;
    int clickpl = 0;
    int clickpr = 0;
    /**
     * Moves one tab back and returns true if Frame_now changed. It returns false on the Mapping
     * tab, or when the device is neither 3E nor 3Xbox. On 3Xbox the order skips RGB, so Motion
     * goes back to Vibration, and an RGB frame stays where it is.
     */
    public boolean lastmenuframe(){
        if(PIDVID.is3E())
        {
            if(Frame_now == SettingMenuFrame.Sticks)
            {
                Frame_now = SettingMenuFrame.Mapping_Mapping;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Trigger)
            {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Vibration)
            {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.RGB)
            {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Motion)
            {
                Frame_now = SettingMenuFrame.RGB;
                return true;
            }

        }
        if(PIDVID.is3Xbox())
        {
            if(Frame_now == SettingMenuFrame.Sticks)
            {
                Frame_now = SettingMenuFrame.Mapping_Mapping;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Trigger)
            {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Vibration)
            {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Motion)
            {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            }
        }
        return false;
    }
}
