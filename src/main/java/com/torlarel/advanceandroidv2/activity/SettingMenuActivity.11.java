package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.profile.S_Profile;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;

import jp.wasabeef.blurry.Blurry;

/**
 * Settings screen for the connected controller. It takes the BLE, USB, progress bar and config or
 * macro write callbacks, and routes every confirm press through setClick() according to
 * Const.keyevent.
 */
public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {

    /**********
     * 设定菜单弹出框
     ****************/
    ImageView ima_profileleft, ima_profileright;
    LinearLayout frame_rename, frame_copy1, frame_copy2, frame_reset, frame_delete;
    TextView text_profile;
    /*************
     * 设定颜色color弹出框
     ******************************/
    FrameLayout frame_colorsetting;
    ColorSettingView r_view, g_view, b_view;
    RelativeLayout menusetting_layout;
    FrameLayout settingMenuFrameLayout;

    /**
     * This field is static, so all instances of this activity share one focused view. The menu
     * branch compares it by identity with the menu frames.
     */
    public static View focus_view;
    /**
     * Slot index of the last copy target, or -1 if no copy has happened yet.
     */
    int writeindex=-1;

    /**
     * Tracks which settings page is shown. setClick() uses it after a delete to choose which
     * fragment to refresh.
     */
    public enum SettingMenuFrame {
        Mapping_Front, Mapping_Back, Mapping_Top,
        Sticks, Trigger, Vibration, RGB, Motion
    }

    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;

    /*************
     * Mapping_Front
     ******************************/
    FrontMappingContentFragment frontMappingContentFragment;
    BackMappingContentFragment backMappingContentFragment;
    TopMappingContentFragment topMappingContentFragment;
    /*************
     * Sticks
     ******************************/
    SticksContentFragment sticksContentFragment;

    /*************
     * Trigger
     ******************************/
    TriggerContentFragment triggerContentFragment;
    /*************
     * vibration
     ******************************/
    VibrationContentFragment vibrationContentFragment;
    /*************
     * rgb
     ******************************/
    RGBContentFragment rgbContentFragment;

    /**
     * Handles a confirm press. Presses within 200 ms of the last accepted one are dropped;
     * otherwise the press is routed by Const.keyevent to the menu actions, the open fragment or
     * the colour dialog.
     */
    public void setClick() {
        long currentTime = System.currentTimeMillis();
        // 200ms 内的重复点击忽略
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            // Only accepted presses move the timestamp, so presses arriving 150 ms apart
            // alternate: 0 accepted, 150 dropped, 300 accepted, 450 dropped. This timestamp lives
            // in utils.Const, not in the mode.Const that holds keyevent.
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;

            if (Const.keyevent == Const.keyeventenum.menu) {// 菜单布局点击处理
                // The key mode is switched to platname before leaving, so presses go to the rename
                // flow. The current profile name is passed as the "text" extra.
                if (focus_view == frame_rename) {
                    Const.keyevent = Const.keyeventenum.platname;
                    onPause();
                    Intent intent = new Intent(SettingMenuActivity.this, ReNameActivity.class);
                    intent.putExtra("text", S_Profile.ProfileName);
                    startActivity(intent);
                } else if (focus_view == frame_copy1) {
                    if (PIDVID.isUT2()) {
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0 && S_UltimateBT2Advance.getFlag(1)!= Ultimate2AdvanceUI.flag_enable) {
                            // Records the slot the copy was written to. It starts at -1 and keeps
                            // its last value when a copy is skipped.
                            writeindex=1;
                            S_UltimateBT2Advance.copyConfig(0, 1);
                        }
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 && S_UltimateBT2Advance.getFlag(0)!= Ultimate2AdvanceUI.flag_enable) {
                            writeindex=0;
                            S_UltimateBT2Advance.copyConfig(1, 0);
                        }
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 && S_UltimateBT2Advance.getFlag(0)!= Ultimate2AdvanceUI.flag_enable) {
                            writeindex=0;
                            S_UltimateBT2Advance.copyConfig(2, 0);
                        }
                        // The whole config is sent to the device even when none of the three
                        // conditions matched and nothing was copied.
                        HIDChannel.writeBT2CustomConfig();
                    }
                    // This is a separate if and not an else-if. If both device checks held, both
                    // device types would copy and write.
                    if (PIDVID.isPro3()) {
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 0 && S_Pro3Advance.getFlag(1)!= Pro3AdvanceUI.flag_enable) {
                            writeindex=1;
                            S_Pro3Advance.copyConfig(0, 1);
                        }
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 && S_Pro3Advance.getFlag(0)!= Pro3AdvanceUI.flag_enable) {
                            writeindex=0;
                            S_Pro3Advance.copyConfig(1, 0);
                        }
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 && S_Pro3Advance.getFlag(0)!= Pro3AdvanceUI.flag_enable) {
                            writeindex=0;
                            S_Pro3Advance.copyConfig(2, 0);
                        }
                        HIDChannel.writePro3CustomConfig();
                    }
                    // Returns key handling to the mode that was active before the menu opened,
                    // then hides the menu.
                    Const.keyevent = TempData.getlast();
                    menusetting_layout.setVisibility(View.GONE);
                } else if (focus_view == frame_copy2) {
                    if (PIDVID.isUT2()) {
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0 && S_UltimateBT2Advance.getFlag(2)!= Ultimate2AdvanceUI.flag_enable) {
                            writeindex=2;
                            S_UltimateBT2Advance.copyConfig(0, 2);
                        }
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 && S_UltimateBT2Advance.getFlag(2)!= Ultimate2AdvanceUI.flag_enable) {
                            writeindex=2;
                            S_UltimateBT2Advance.copyConfig(1, 2);
                        }
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 && S_UltimateBT2Advance.getFlag(1)!= Ultimate2AdvanceUI.flag_enable) {
                            writeindex=1;
                            S_UltimateBT2Advance.copyConfig(2, 1);
                        }
                        HIDChannel.writeBT2CustomConfig();
                    }
                    if (PIDVID.isPro3()) {
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 0 && S_Pro3Advance.getFlag(2)!= Pro3AdvanceUI.flag_enable) {
                            writeindex=2;
                            S_Pro3Advance.copyConfig(0, 2);
                        }
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 && S_Pro3Advance.getFlag(2)!= Pro3AdvanceUI.flag_enable) {
                            writeindex=2;
                            S_Pro3Advance.copyConfig(1, 2);
                        }
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 && S_Pro3Advance.getFlag(1)!= Pro3AdvanceUI.flag_enable) {
                            writeindex=1;
                            S_Pro3Advance.copyConfig(2, 1);
                        }
                        HIDChannel.writePro3CustomConfig();
                    }
                    Const.keyevent = TempData.getlast();
                    menusetting_layout.setVisibility(View.GONE);
                } else if (focus_view == frame_reset) {
                    if (PIDVID.isUT2()) {
                        Ultimate2AdvanceUI.resetFile(S_UltimateBT2Advance.getCurslot(), S_Profile.ProfileName);
                        HIDChannel.writeBT2CustomConfig();
                        Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
                    }
                    if (PIDVID.isPro3()) {
                        Pro3AdvanceUI.resetFile(S_Pro3Advance.getCurslot(), S_Profile.ProfileName);
                        HIDChannel.writePro3CustomConfig();
                        Pro3AdvanceUI.PrepareRefreshUI(S_Pro3Advance.getCurslot());
                    }
                    // keyevent must be restored before the checks below. They pick the fragment to
                    // refresh from it, and while this branch runs it still holds menu, so none of
                    // them would match.
                    Const.keyevent = TempData.getlast();
                    if (Const.keyevent == Const.keyeventenum.mapping) {
                        frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                    }
                    if (Const.keyevent == Const.keyeventenum.backmapping) {
                        backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                    }
                    if (Const.keyevent == Const.keyeventenum.topmapping) {
                        topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                    }
                    if (Const.keyevent == Const.keyeventenum.stick) {
                        sticksContentFragment.refreshView();
                    }
                    if (Const.keyevent == Const.keyeventenum.trigger) {
                        triggerContentFragment.refreshView();
                    }


                    if (Const.keyevent == Const.keyeventenum.vibration) {
                        vibrationContentFragment.refreshView();
                    }
                    if (Const.keyevent == Const.keyeventenum.rgb) {
                        rgbContentFragment.RefreshView();
                    }
                    menusetting_layout.setVisibility(View.GONE);
                } else if (focus_view == frame_delete) {
                    Const.keyevent = TempData.getlast();
                    if (PIDVID.isUT2()) {
                        int curslot = S_UltimateBT2Advance.getCurslot();
                        Log.d("SettingMenuActivity", "deletecurslot:" + curslot);
                        Ultimate2AdvanceUI.deleteFile(curslot);
                        menusetting_layout.setVisibility(View.GONE);
                        // The arrows show which sides still have slots. Slot 0 hides the left
                        // arrow, slot 2 hides the right arrow, and slot 1 shows both.
                        if (S_UltimateBT2Advance.getFlag(0) == Ultimate2AdvanceUI.flag_enable) {
                            ima_profileleft.setVisibility(View.GONE);
                            ima_profileright.setVisibility(View.VISIBLE);
                            S_UltimateBT2Advance.setCurslot(0);
                            // The new active slot is sent to the device before its data is loaded
                            // into the UI. The profile label is read only after PrepareRefreshUI
                            // has run for that slot.
                            HIDChannel.writeBT2Slot(0);
                            Ultimate2AdvanceUI.PrepareRefreshUI(0);
                            text_profile.setText(S_Profile.ProfileName);
                            // Unlike reset, delete chooses the fragment to refresh from Frame_now,
                            // not from keyevent. The Motion page has no refresh here.
                            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                                frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                                backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                                topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Sticks) {
                                sticksContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Trigger) {
                                triggerContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Vibration) {
                                vibrationContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.RGB) {
                                rgbContentFragment.RefreshView();
                            }
                        } else if (S_UltimateBT2Advance.getFlag(1) == Ultimate2AdvanceUI.flag_enable) {
                            ima_profileleft.setVisibility(View.VISIBLE);
                            ima_profileright.setVisibility(View.VISIBLE);
                            S_UltimateBT2Advance.setCurslot(1);
                            HIDChannel.writeBT2Slot(1);
                            Ultimate2AdvanceUI.PrepareRefreshUI(1);
                            text_profile.setText(S_Profile.ProfileName);
                            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                                frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                                backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                                topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Sticks) {
                                sticksContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Trigger) {
                                triggerContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Vibration) {
                                vibrationContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.RGB) {
                                rgbContentFragment.RefreshView();
                            }
                        } else if (S_UltimateBT2Advance.getFlag(2) == Ultimate2AdvanceUI.flag_enable) {
                            ima_profileleft.setVisibility(View.VISIBLE);
                            ima_profileright.setVisibility(View.GONE);
                            S_UltimateBT2Advance.setCurslot(2);
                            HIDChannel.writeBT2Slot(2);
                            Ultimate2AdvanceUI.PrepareRefreshUI(2);
                            text_profile.setText(S_Profile.ProfileName);
                            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                                frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                                backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                                topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Sticks) {
                                sticksContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Trigger) {
                                triggerContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Vibration) {
                                vibrationContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.RGB) {
                                rgbContentFragment.RefreshView();
                            }
                        }
                    }
                    // Same slot selection and arrow rules as the UT2 branch above, applied to the
                    // Pro3 structures.
                    if (PIDVID.isPro3()) {
                        Pro3AdvanceUI.deleteFile(S_Pro3Advance.getCurslot());
                        menusetting_layout.setVisibility(View.GONE);
                        if (S_Pro3Advance.getFlag(0) == Pro3AdvanceUI.flag_enable) {
                            ima_profileleft.setVisibility(View.GONE);
                            ima_profileright.setVisibility(View.VISIBLE);
                            Log.d("setshow", "8");
                            S_Pro3Advance.setCurslot(0);
                            HIDChannel.writePro3Slot(0);
                            Pro3AdvanceUI.PrepareRefreshUI(0);
                            text_profile.setText(S_Profile.ProfileName);
                            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                                frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                                backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                                topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Sticks) {
                                sticksContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Trigger) {
                                triggerContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Vibration) {
                                vibrationContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.RGB) {
                                rgbContentFragment.RefreshView();
                            }
                        } else if (S_Pro3Advance.getFlag(1) == Pro3AdvanceUI.flag_enable) {
                            ima_profileleft.setVisibility(View.VISIBLE);
                            ima_profileright.setVisibility(View.VISIBLE);
                            Log.d("setshow", "9");
                            S_Pro3Advance.setCurslot(1);
                            HIDChannel.writePro3Slot(1);
                            Pro3AdvanceUI.PrepareRefreshUI(1);
                            text_profile.setText(S_Profile.ProfileName);
                            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                                frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                                backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                                topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Sticks) {
                                sticksContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Trigger) {
                                triggerContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Vibration) {
                                vibrationContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.RGB) {
                                rgbContentFragment.RefreshView();
                            }
                        } else if (S_Pro3Advance.getFlag(2) == Pro3AdvanceUI.flag_enable) {
                            ima_profileleft.setVisibility(View.VISIBLE);
                            ima_profileright.setVisibility(View.GONE);
                            Log.d("setshow", "10");
                            S_Pro3Advance.setCurslot(2);
                            HIDChannel.writePro3Slot(2);
                            Pro3AdvanceUI.PrepareRefreshUI(2);
                            text_profile.setText(S_Profile.ProfileName);
                            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                                frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                                backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                                topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                            }
                            if (Frame_now == SettingMenuFrame.Sticks) {
                                sticksContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Trigger) {
                                triggerContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.Vibration) {
                                vibrationContentFragment.refreshView();
                            }
                            if (Frame_now == SettingMenuFrame.RGB) {
                                rgbContentFragment.RefreshView();
                            }
                        }
                    }

                }
            } else if (Const.keyevent == Const.keyeventenum.mapping) {// 映射布局点击处理，比如正面map
                Log.d("SettingMenuActivity", "mapping:");
                frontMappingContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.mappingsetting) {// 映射设置布局点击处理
                Log.d("SettingMenuActivity", "mappingsetting:");
                // In mapping settings, the press is forwarded to the focused view's own click
                // listener.
                focus_view.performClick();

            } else if (Const.keyevent == Const.keyeventenum.backmapping) {// 背面映射布局点击处理
                backMappingContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.topmapping) {// 顶部映射布局点击处理
                topMappingContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.stick) {// 摇杆布局点击处理
                sticksContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.trigger) {// 扳机布局点击处理
                triggerContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.vibration) {// 震动布局点击处理
                vibrationContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.rgb) {// 颜色布局点击处理
                rgbContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.rgbsetting) {// 颜色设置布局点击处理
                // Confirming the colour dialog returns key handling to the RGB page. It hides the
                // dialog, removes the blur drawn over the settings frame, then passes the r, g and
                // b values to the RGB fragment before resetting the views.
                Const.keyevent = Const.keyeventenum.rgb;
                frame_colorsetting.setVisibility(View.GONE);
                Blurry.delete(settingMenuFrameLayout);
                rgbContentFragment.RefreshData(r_view.getValue(), g_view.getValue(), b_view.getValue());
                resetview();
            }
        }
    }
    /**
     * Each progress setter forwards to its fragment, which must already be created when this is
     * called.
     */
    public void setColorProgress(){
        rgbContentFragment.setProgress();
    }
    public void setVibrationProgress(boolean mode){
        vibrationContentFragment.setProgress(mode);
    }
    public void setTriggerProgress(boolean Left){
        triggerContentFragment.setProgress(Left);
    }
    /**
     * Stage true sends the step to the sticks' start value and false to the trigger's start value.
     * add is passed through unchanged.
     */
    public void setLeftProgress(boolean Stage,boolean add){
        if(Stage){
            sticksContentFragment.setStartProgress(add);
        }else{
            triggerContentFragment.setStartProgress(add);
        }
    }
    /**
     * Same routing as setLeftProgress, applied to the end value.
     */
    public void setRightProgress(boolean Stage,boolean add){
        if(Stage){
            sticksContentFragment.setEndProgress(add);
        }else{
            triggerContentFragment.setEndProgress(add);
        }
    }
}
