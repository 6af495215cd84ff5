package com.torlarel.advanceandroidv2.activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

// Back-navigation logic and connection callbacks: the open settings panels are closed
// in turn, and the screen is left once none is open.
public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {

    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;
    public List<MappingSettingView> imgs = new ArrayList<>();
    FrameLayout frame_mappingsetting;
    FrameLayout frame_colorsetting;
    RelativeLayout menusetting_layout;
    BackMappingContentFragment backMappingContentFragment;
    FrontMappingContentFragment frontMappingContentFragment;
    TopMappingContentFragment topMappingContentFragment;
    SticksContentFragment sticksContentFragment;
    TriggerContentFragment triggerContentFragment;
    VibrationContentFragment vibrationContentFragment;
    RGBContentFragment rgbContentFragment;
    FrameLayout settingMenuFrameLayout;
    FrameLayout frame_bg;
    private int typemapping;

    public void setBack() {
        long curtime = System.currentTimeMillis();
        // Back presses less than 200 ms after the last accepted one are ignored; for example, a
        // press at 1000 ms followed by one at 1150 ms runs only once. The timestamp is a shared
        // static, so other screens using it also count.
        if (curtime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;
        }
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = curtime;
        // Only one layer closes per press, checked in this order: the mapping overlay, a
        // fragment's own sub-state, the colour overlay, the menu, then the screen itself.
        if (frame_mappingsetting.getVisibility() != View.GONE) {
            frame_mappingsetting.setVisibility(View.GONE);
            Blurry.delete(settingMenuFrameLayout);
            resetview();
            // The list is replaced rather than cleared, and frame_bg is emptied, so the overlay
            // starts empty when it next opens.
            imgs = new ArrayList<>();
            frame_bg.removeAllViews();
            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                Const.keyevent = Const.keyeventenum.mapping;
                frontMappingContentFragment.setFocus(typemapping);
            }
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Const.keyevent = Const.keyeventenum.backmapping;
                backMappingContentFragment.setFocus(typemapping);
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Const.keyevent = Const.keyeventenum.topmapping;
                topMappingContentFragment.setFocus(typemapping);
            }
            // Focus is restored for the current mapping page before typemapping is reset to -1.
            typemapping = -1;

        } else if (Const.keyevent == Const.keyeventenum.stick && sticksContentFragment.getclick()) {
            sticksContentFragment.setBack();
        } else if (Const.keyevent == Const.keyeventenum.trigger && triggerContentFragment.getclick()) {
            triggerContentFragment.setBack();
        } else if (Const.keyevent == Const.keyeventenum.vibration && vibrationContentFragment.getclick()) {
            vibrationContentFragment.setBack();
        } else if (frame_colorsetting.getVisibility() != View.GONE) {
            Const.keyevent = Const.keyeventenum.rgb;

            frame_colorsetting.setVisibility(View.GONE);
            Blurry.delete(settingMenuFrameLayout);
            resetview();
        } else if (menusetting_layout.getVisibility() != View.GONE) {
            // Restores the key-event mode that was active before the menu opened.
            Const.keyevent = TempData.getlast();
            menusetting_layout.setVisibility(View.GONE);

        } else {
            // While RGB is in its setting state, a press leaves that state instead of closing the
            // screen.
            if (Const.keyevent == Const.keyeventenum.rgb&&rgbContentFragment.isSetting()){
                rgbContentFragment.returnsetting();
                return;
            }
            Const.keyevent = Const.keyeventenum.main;
            if (com.torlarel.advanceandroidv2.utils.Const.settingActivity != null)
                com.torlarel.advanceandroidv2.utils.Const.settingActivity.resetview();
            Log.d("SettingMenuActivity", "返回");
            finish();
        }
    }


    @Override
    public void onConnect(int stepDelay) {

    }

    @Override
    public void onConnectError(int stepDelay) {

    }

    @Override
    public void onDisConnect(int stepDelay) {
        // A disconnect leaves the screen at once, whatever panel is open, and skips the 200 ms
        // guard.
        Const.keyevent = Const.keyeventenum.main;
        Log.d("SettingMenuActivity", "断连");
        if (com.torlarel.advanceandroidv2.utils.Const.settingActivity != null)
            com.torlarel.advanceandroidv2.utils.Const.settingActivity.resetview();
        finish();
    }



    /**
     * setBack acts on Frame_now only for the three Mapping_ values.
     */
    public enum SettingMenuFrame {
        Mapping_Front,
        Mapping_Back,
        Mapping_Top,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion,
    }




}
