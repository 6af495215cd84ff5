package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public  class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate,StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {
    private int[] XinputMapping = new int[]{KeyMap.KeyMap_A, KeyMap.KeyMap_B,KeyMap.KeyMap_X,KeyMap.KeyMap_Y, KeyMap.KeyMap_L1, KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up,KeyMap.KeyMap_Down, KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select,  KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,KeyMap.KeyMap_R3,KeyMap.KeyMap_N};
    /**
     * Same order as XinputMapping, with P1 to P4 added before KeyMap_N. That gives 21 entries
     * against 17, and both end with KeyMap_N.
     */
    private int[] MotionMapping = new int[]{KeyMap.KeyMap_A, KeyMap.KeyMap_B,KeyMap.KeyMap_X,KeyMap.KeyMap_Y, KeyMap.KeyMap_L1, KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up,KeyMap.KeyMap_Down, KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select,  KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,KeyMap.KeyMap_R3,KeyMap.KeyMap_P1,KeyMap.KeyMap_P2,KeyMap.KeyMap_P3,KeyMap.KeyMap_P4,KeyMap.KeyMap_N};

    private int[] settingMappings;
    private static final String TAG = "SettingMenuNewActivity";
    MappingContentFragment mappingContentFragment;
    SticksNewContentFragment sticksContentFragment;
    TriggerNewContentFragment triggerContentFragment;
    VibrationNewContentFragment vibrationContentFragment;
    RGBContentNewFragment rgbContentFragment;
    MotionContentFragment motionContentFragment;
    public static View focus_view;
    FrameLayout settingNewFrameLayout;
    FrameLayout settingMenuNewFrameLayout;
    FrameLayout left_frame;
    FrameLayout right_frame;
    FrameLayout frame_choese;
    FrameLayout frame_choesebg;
    FrameLayout frame_bg1;
    FrameLayout frame_tisp;
    FrameLayout frame_bg;
    FrameLayout frame_mappingsetting;
    LinearLayout scrolllayout;
    TimerTask viewtimerTask;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity. Every
     * message, whatever its what, just runs timer1().
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };
    FrameLayout curve_enter1;
    FrameLayout curve_enter2;
    FrameLayout curve_enter3;
    FrameLayout curve_enter4;
    FrameLayout curve_enter5;
    FrameLayout curve_enter6;

    FrameLayout curve_normal1;
    FrameLayout curve_normal2;
    FrameLayout curve_normal3;
    FrameLayout curve_normal4;
    FrameLayout curve_normal5;
    FrameLayout curve_normal6;
    TextView curve_txt1;
    TextView curve_txt2;
    TextView curve_txt3;
    TextView curve_txt4;
    TextView curve_txt5;
    TextView curve_txt6;
    TextView front_text;
    TextView motion_text;
    TextView rgb_text;
    TextView sticks_text;
    TextView trigger_text;
    TextView vibration_text;
    LinearLayout front_layout;
    LinearLayout motion_layout;
    LinearLayout rgb_layout;
    LinearLayout sticks_layout;
    LinearLayout trigger_layout;
    LinearLayout vibration_layout;
    FrameLayout controller_frame3;
    HorizontalScrollView mainscroller;
    TextView plat_txt;
    int clickset = 0;
    int clickback = 0;
    int clickx = 0;
    int clicky = 0;
    int clickselect = 0;
    int clickpl = 0;
    int clickpr = 0;
    public List<ImageView> motion_imgs = new ArrayList<>();
    public List<FrameLayout> motion_frame = new ArrayList<>();
    /**
     * The menu opens on the mapping page.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Mapping;

    @Override
    public void writeCustomConfigDone() {
        Const.m_isshow = 0;
        if (PIDVID.is3E()) {
            // The timeout path does the same work as the success path, so reporting is re-enabled
            // whether the write finished or not. The two checks are independent, so a device
            // matching both calls both.
            HIDChannel.set3EReportEnable(1);
        }
        if (PIDVID.is3Xbox()) {
            HIDChannel.setReportEnable(1);
        }
    }

    @Override
    public void writeCustomConfigOverTime() {
        Const.m_isshow = 0;
        if (PIDVID.is3E()) {
            HIDChannel.set3EReportEnable(1);
        }
        if (PIDVID.is3Xbox()) {
            HIDChannel.setReportEnable(1);
        }
    }

    GradientDrawable normal_drawable = new GradientDrawable();
    GradientDrawable select_drawable = new GradientDrawable();


    public List<MappingSettingView> imgs = new ArrayList<>();
    private int typemapping;




    public enum SettingMenuFrame {
        Mapping_Mapping,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion,
    }

    public  void setLeftProgress(boolean ll, boolean start){
        // true routes to the sticks fragment, false to the trigger fragment. The chosen fragment
        // must already be assigned, or the call throws.
        if(ll){
            sticksContentFragment.setStartProgress(start);
        }else{
            triggerContentFragment.setStartProgress(start);
        }
    }
    public  void setRightProgress(boolean ll, boolean end){
        if(ll){
            sticksContentFragment.setEndProgress(end);
        }else{
            triggerContentFragment.setEndProgress(end);
        }
    }
    public  void setVibrationProgress(boolean start,boolean isleft){
            vibrationContentFragment.setProgress(start, isleft);
    }
    public  void setRGBProgress(boolean start) {
            rgbContentFragment.setProgress(start);
    }
    public  void setRGBSaturation(boolean start) {
            rgbContentFragment.setSaturationProgress(start);
    }
    public  void setSensitivityProgress() {
        motionContentFragment.setSensitivityProgress();
    }
    public  void setDeadZoneProgress() {
        motionContentFragment.setDeadZoneProgress();
    }
    public  void setRGBAlpha(boolean start) {
        rgbContentFragment.setAlphaProgress(start);
    }
    public  void setRGBSpeed() {
        rgbContentFragment.setRGBSpeed();
    }
    public  void setJitterSetting(boolean on) {
        sticksContentFragment.setJitterSetting(on);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingmenunew);
        settingMenuNewFrameLayout = (FrameLayout) findViewById(R.id.settingMenuNewFrame);
        settingNewFrameLayout = (FrameLayout) findViewById(R.id.settingNewFrameLayout);

        // Puts key handling into mapping mode and clears the display flag before delegates are
        // registered.
        Const.keyevent = Const.keyeventenum.mapping;
        Const.m_isshow = 0;
        addDelegate();

        initSetting();
        initControl();
        initTimer();

        // This is the utils Const, not the imported mode Const, so it is fully qualified. It is
        // set last, so code reaching the activity through it sees one that has finished setup.
        com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity = this;
    }

}
