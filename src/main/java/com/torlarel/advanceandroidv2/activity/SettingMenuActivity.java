package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import com.torlarel.advanceandroidv2.view.Dialog.WaitDialog;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {

    private final static String TAG = "SettingMenuActivity";
    BackMappingContentFragment backMappingContentFragment;
    FrontMappingContentFragment frontMappingContentFragment;
    TopMappingContentFragment topMappingContentFragment;
    SticksContentFragment sticksContentFragment;
    VibrationContentFragment vibrationContentFragment;
    RGBContentFragment rgbContentFragment;
    TriggerContentFragment triggerContentFragment;
    private int typemapping;
    /**
     * 18 keys. SwitchMapping adds ScreenShot and Turbo, making 20. SwapMapping adds only Turbo,
     * making 19.
     */
    private int[] XinputMapping = {KeyMap.KeyMap_A, KeyMap.KeyMap_B, KeyMap.KeyMap_X, KeyMap.KeyMap_Y, KeyMap.KeyMap_L1,
            KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up, KeyMap.KeyMap_Down,
            KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select, KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,
            KeyMap.KeyMap_R3, KeyMap.KeyMap_Home, KeyMap.KeyMap_N};
    private int[] SwitchMapping = {KeyMap.KeyMap_A, KeyMap.KeyMap_B, KeyMap.KeyMap_X, KeyMap.KeyMap_Y, KeyMap.KeyMap_L1,
            KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up, KeyMap.KeyMap_Down,
            KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select, KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,
            KeyMap.KeyMap_R3, KeyMap.KeyMap_Home, KeyMap.KeyMap_N, KeyMap.KeyMap_ScreenShot, KeyMap.KeyMap_Turbo};
    private int[] SwapMapping = {KeyMap.KeyMap_A, KeyMap.KeyMap_B, KeyMap.KeyMap_X, KeyMap.KeyMap_Y, KeyMap.KeyMap_L1,
            KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up, KeyMap.KeyMap_Down,
            KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select, KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,
            KeyMap.KeyMap_R3, KeyMap.KeyMap_Home, KeyMap.KeyMap_N, KeyMap.KeyMap_Turbo};
    private int[] settingMappings;

    public enum SettingMenuFrame {
        Mapping_Front, Mapping_Back,
        Mapping_Top,
        Sticks, Trigger,
        Vibration, RGB,
        Motion
    }

    /**
     * writeindex is -1 when no macro pass is pending. writeover_macros counts the macros already
     * written in the current pass.
     */
    int clickset = 0, clickselect = 0, clicklast = 0, clicknext = 0, max_macros = 0, writeover_macros = 0, writeindex = -1;
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;

    HorizontalScrollView mainscroller;
    LinearLayout scrolllayout;
    FrameLayout frame_menu, frame_select, frame_setting;
    ImageView ima, ima_profileleft, ima_profileright;
    LinearLayout frame_rename, frame_copy1, frame_copy2, frame_delete, frame_reset;
    LinearLayout front_layout, back_layout, top_layout, sticks_layout, trigger_layout, vibration_layout, rgb_layout, color_layout, motion_layout;
    GradientDrawable normal_drawable = new GradientDrawable();
    ShapeDrawable shapeDrawable_normal;

    GradientDrawable color_drawable = new GradientDrawable();
    //标识选中
    ShapeDrawable select_drawable = new ShapeDrawable(new RectShape());
    ShapeDrawable shapeDrawable;

    TextView front_text, back_text, sticks_text, top_text, trigger_text, rgb_text, color_text, motion_text, text_profile, vibration_text;
    //颜色设置页面
    FrameLayout frame_colorsetting;

    ColorSettingView r_view, g_view, b_view;
    LinearLayout white_linear, black_linear, red_linear, orange_linear, blue_linear, green_linear;
    GradientDrawable colorenter_linear, color_linear;

    FrameLayout frame_mappingsetting, frame_bg, frame_back;

    public static View focus_view;

    RelativeLayout menusetting_layout;

    FrameLayout settingMenuFrameLayout;
    FrameLayout settingFrameLayout;

    int value;

    TimerTask viewtimerTask;

    public List<MappingSettingView> imgs = new ArrayList<>();

    boolean has0 = false, has1 = false,has2 = false;

    /**
     * Each message runs timer1() on the thread that built this activity.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            timer1();
        }
    };

    /**
     * Runs after the custom config write. When writeindex is not -1, it starts a macro pass: erase
     * macro 0, write it, then repeat for each counted macro and finish with a save. max_macros
     * keeps counting upward until WriteMacroSaveDataDone clears it.
     */
    @Override
    public void writeCustomConfigDone() {
        //获取宏的个数
        if (writeindex != -1) {
            if (PIDVID.isUT2()) {
                Macro_Pro3_Struct macro_struct = S_UltimateBT2Advance.getMacroPro3Record(writeindex);
                //判断宏个数
                if (macro_struct.getMacroRecrod() != null) {
                    for (int i = 0; i < macro_struct.getMacroRecrod().length; i++) {
                        // Only records whose step count is between 1 and 199 are counted. A record
                        // with 0 steps, or with 200 or more, is not written.
                        if (macro_struct.getMacroRecrod()[i].getMaxSteps() > 0 && macro_struct.getMacroRecrod()[i].getMaxSteps() < 200) {
                            max_macros++;
                        }
                    }
                }
                // Starts the chain at index 0. EraseMacroDataDone then writes that same index.
                if (max_macros > 0) {
                    HIDChannel.EraseBT2MacroDataConfig(writeindex, 0);
                }
            }
            if (PIDVID.isPro3()) {
                Macro_Pro3_Struct macro_struct = S_Pro3Advance.getMacroPro3Record(writeindex);
                //判断宏个数
                if (macro_struct.getMacroRecrod() != null) {
                    for (int i = 0; i < macro_struct.getMacroRecrod().length; i++) {
                        if (macro_struct.getMacroRecrod()[i].getMaxSteps() > 0 && macro_struct.getMacroRecrod()[i].getMaxSteps() < 200) {
                            max_macros++;
                        }
                    }
                }
                if (max_macros > 0) {
                    HIDChannel.ErasePro3MacroDataConfig(writeindex, 0);
                }
            }
        }

        // With no macros to send, the write is finished here. Otherwise Const.m_isshow stays as it
        // is until WriteMacroSaveDataDone.
        if (max_macros == 0) {
            //表示写入完成
            Const.m_isshow = 0;
        }

    }

    /**
     * A timeout ends the whole write. It clears the dialog and the busy flag and reports a save
     * failure.
     */
    @Override
    public void writeCustomConfigOverTime() {
        WaitDialog.dismiss();
        Const.m_isshow = 0;
        Toast.makeText(SettingMenuActivity.this, StringUtil.getsavefail(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void EraseMacroDataDone() {
        if (PIDVID.isUT2()) {
            HIDChannel.WriteBT2MacroDataConfig(writeindex, writeover_macros);
        }
        if (PIDVID.isPro3()) {
            HIDChannel.WritePro3MacroDataConfig(writeindex, writeover_macros);
        }
    }

    /**
     * Every finished write bumps writeover_macros. When it reaches max_macros, the save is sent.
     * Otherwise the next index is erased first, so each write always follows an erase. For
     * example, with 3 macros the order is erase 0, write 0, erase 1, write 1, erase 2, write 2,
     * save.
     */
    @Override
    public void WriteMacroDataDone() {
        writeover_macros++;
        if (writeover_macros == max_macros) {
            HIDChannel.WriteMacroSaveDataConfig();
        } else {
            if (PIDVID.isUT2()) {
                HIDChannel.EraseBT2MacroDataConfig(writeindex, writeover_macros);
            }
            if (PIDVID.isPro3()) {
                HIDChannel.ErasePro3MacroDataConfig(writeindex, writeover_macros);
            }
        }
    }

    /**
     * Resets the counters so the next writeCustomConfigDone counts from zero. writeindex goes back
     * to -1, which means no macro pass is pending.
     */
    @Override
    public void WriteMacroSaveDataDone() {
        max_macros = 0;
        writeover_macros = 0;
        writeindex = -1;
        //表示写入完成
        Const.m_isshow = 0;
    }


    /**
     * Key handling goes back to the main screen. The settings view is reset before this activity
     * closes.
     */
    @Override
    public void onUSBDisConnect(int type) {
        Const.keyevent = Const.keyeventenum.main;

        Log.d(TAG, "断连");
        if (com.torlarel.advanceandroidv2.utils.Const.settingActivity != null) {
            com.torlarel.advanceandroidv2.utils.Const.settingActivity.resetview();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingmenu);
        settingMenuFrameLayout = findViewById(R.id.settingMenuFrame);
        settingFrameLayout = findViewById(R.id.settingFrameLayout);

        // Key events are routed to mapping handling while this screen is open. The busy flag
        // starts cleared.
        Const.keyevent = Const.keyeventenum.mapping;
        Const.m_isshow = 0;
        // Delegates are registered before the views and timer are built.
        addDelegate();

        initSetting();
        initControl();
        initTimer();

        // Publishes this instance so other code can reach it through the static field.
        com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity = this;
    }

}
