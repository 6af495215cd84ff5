package com.torlarel.advanceandroidv2.activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;

/**
 * Settings screen with one fragment per tab. Controller keys drive profile switching (setX and
 * setY), selection and shoulder navigation, and a BLE or USB disconnect closes it.
 */
public class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {

    MappingContentFragment mappingContentFragment;
    SticksNewContentFragment sticksContentFragment;
    TriggerNewContentFragment triggerContentFragment;
    VibrationNewContentFragment vibrationContentFragment;
    RGBContentNewFragment rgbContentFragment;
    MotionContentFragment motionContentFragment;
    TextView plat_txt;
    FrameLayout left_frame,right_frame;

    /**
     * The tab currently shown. setX and setY refresh only the fragment matching it, and setPL and
     * setPR act only on Mapping_Mapping or Sticks.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Mapping;

    public void setX() {
        long currentTime = System.currentTimeMillis();
        // The timestamp is one static shared by setX, setY, setSelect, setPL and setPR, so a call
        // to any of them inside the 200 ms window also blocks the others, not just a repeat of
        // itself.
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        try {
            if (PIDVID.is3E() && hasnosetting()) {
                int index = S_Ultimate3EAdvance.getCurslot();
                // Slot 0 is the leftmost profile, so a left step from it changes nothing: no
                // arrows, files or refresh.
                if (index != 0) {
                    // A stored slot outside 0..2 is treated as 0, and after the decrement below it
                    // still ends at slot 0, e.g. 5 -> 0 -> -1 -> 0.
                    if (index != 0 && index != 1 && index != 2) {
                        index = 0;
                    }
                    // Step one profile left: slot 2 becomes 1, and slot 1 becomes 0.
                    --index;
                    // Reaching slot 0 hides the left arrow, since no profile lies further left.
                    // The clamp keeps the index from going negative.
                    if (index < 0 || index == 0) {
                        left_frame.setVisibility(View.INVISIBLE);
                        index = 0;
                    }
                    // After a left step there is always a slot to the right, so the right arrow is
                    // shown again.
                    right_frame.setVisibility(View.VISIBLE);
                    // If the target slot's flag is not the enable value, a profile file is created
                    // for it and the custom config is written to the controller. This happens
                    // before the slot is made current and refreshed.
                    if (S_Ultimate3EAdvance.getFlag(index) != Ultimate3EAdvanceUI.flag_enable_L7) {
                        Const.m_isshow = 1;
                        Ultimate3EAdvanceUI.createFile(index);
                        HIDChannel.write3ECustomConfig();
                    }
                    // 更新当前选中的档案
                    S_Ultimate3EAdvance.setCurslot(index);

                    // The name shown below is picked after this call from getCurrentProfile, with
                    // SWIFT_1, SWIFT_2 and SWIFT_3 mapping to name slots 0, 1 and 2.
                    Ultimate3EAdvanceUI.PrepareRefreshUI(index);

                    // 根据选中的档案显示不同的内容
                    if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
                    }
                    if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
                    }
                    if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
                    }
                    // Only the fragment matching Frame_now is refreshed; the other fragments are
                    // not touched here.
                    if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                        mappingContentFragment.initView();
                    }
                    if (Frame_now == SettingMenuFrame.Sticks) {
                        sticksContentFragment.resetView();
                    }
                    if (Frame_now == SettingMenuFrame.Trigger) {
                        triggerContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.Vibration) {
                        vibrationContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.RGB) {
                        rgbContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.Motion) {
                        motionContentFragment.RefreshView();
                    }
                }
            }
            // This is the same left step for the 3Xbox model, using flag_enable and
            // write3XboxCustomConfig. It is a separate if, so both blocks run when both checks
            // hold.
            if (PIDVID.is3Xbox() && hasnosetting()) {
                int index = S_Ultimate3XboxAdvance.getCurslot();
                if (index != 0) {
                    if (index != 0 && index != 1 && index != 2) {
                        index = 0;
                    }
                    --index;
                    if (index < 0 || index == 0) {
                        left_frame.setVisibility(View.INVISIBLE);
                        index = 0;
                    }
                    right_frame.setVisibility(View.VISIBLE);
                    if (S_Ultimate3XboxAdvance.getFlag(index) != Ultimate3XboxAdvanceUI.flag_enable) {
                        Const.m_isshow = 1;
                        Ultimate3XboxAdvanceUI.createFile(index);
                        HIDChannel.write3XboxCustomConfig();
                    }
                    // 更新当前选中的档案
                    S_Ultimate3XboxAdvance.setCurslot(index);

                    Ultimate3XboxAdvanceUI.PrepareRefreshUI(index);

                    // 根据选中的档案显示不同的内容
                    if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
                    }
                    if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
                    }
                    if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
                    }
                    if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                        mappingContentFragment.initView();
                    }
                    if (Frame_now == SettingMenuFrame.Sticks) {
                        sticksContentFragment.resetView();
                    }
                    if (Frame_now == SettingMenuFrame.Trigger) {
                        triggerContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.Vibration) {
                        vibrationContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.RGB) {
                        rgbContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.Motion) {
                        motionContentFragment.RefreshView();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the steps above is rethrown unchecked, so it reaches the caller
            // instead of being dropped.
            throw new RuntimeException(e);
        }
    }

    /**
     * Confirms the current selection in the sticks or motion fragment, depending on
     * Const.keyevent; any other key event state does nothing.
     */
    public void setSelect() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;

        if (Const.keyevent == Const.keyeventenum.stick) {
            sticksContentFragment.setSelect();
        }
        if (Const.keyevent == Const.keyeventenum.motion) {
            motionContentFragment.setSelect();
        }
    }

    /**
     * This mirrors setX: it moves one profile to the right, capped at slot 2, with the same flag
     * check, file write and refresh.
     */
    public void setY() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if (PIDVID.is3E() && hasnosetting()) {
            int index = S_Ultimate3EAdvance.getCurslot();
            // Slot 2 is the rightmost profile, so a right step from it changes nothing.
            if (index != 2) {
                // Out-of-range slot values are treated as 0, so the increment lands on slot 1,
                // e.g. 7 -> 0 -> 1.
                if (index != 0 && index != 1 && index != 2) {
                    index = 0;
                }
                ++index;
                // Reaching slot 2 hides the right arrow, e.g. 1 -> 2. The clamp keeps the index at
                // most 2.
                if (index > 2 || index == 2) {
                    right_frame.setVisibility(View.INVISIBLE);
                    index = 2;
                }
                // A right step always leaves a slot to the left, so the left arrow is shown again.
                left_frame.setVisibility(View.VISIBLE);
                if (S_Ultimate3EAdvance.getFlag(index) != Ultimate3EAdvanceUI.flag_enable_L7) {
                    Const.m_isshow = 1;
                    Ultimate3EAdvanceUI.createFile(index);
                    HIDChannel.write3ECustomConfig();
                }
                // 更新当前选中的档案
                S_Ultimate3EAdvance.setCurslot(index);

                Ultimate3EAdvanceUI.PrepareRefreshUI(index);

                // 根据选中的档案显示不同的内容
                if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
                }
                if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
                }
                if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
                }
                if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                    mappingContentFragment.initView();
                }
                if (Frame_now == SettingMenuFrame.Sticks) {
                    sticksContentFragment.resetView();
                }
                if (Frame_now == SettingMenuFrame.Trigger) {
                    triggerContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.Vibration) {
                    vibrationContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.RGB) {
                    rgbContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.Motion) {
                    motionContentFragment.RefreshView();
                }
            }
        }
        // This is the same right step for the 3Xbox model, using flag_enable and
        // write3XboxCustomConfig.
        if (PIDVID.is3Xbox() && hasnosetting()) {
            int index = S_Ultimate3XboxAdvance.getCurslot();
            if (index != 2) {
                if (index != 0 && index != 1 && index != 2) {
                    index = 0;
                }
                ++index;
                if (index > 2 || index == 2) {
                    right_frame.setVisibility(View.INVISIBLE);
                    index = 2;
                }
                left_frame.setVisibility(View.VISIBLE);
                if (S_Ultimate3XboxAdvance.getFlag(index) != Ultimate3XboxAdvanceUI.flag_enable) {
                    Const.m_isshow = 1;
                    Ultimate3XboxAdvanceUI.createFile(index);
                    HIDChannel.write3XboxCustomConfig();
                }
                // 更新当前选中的档案
                S_Ultimate3XboxAdvance.setCurslot(index);

                Ultimate3XboxAdvanceUI.PrepareRefreshUI(index);

                // 根据选中的档案显示不同的内容
                if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
                }
                if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
                }
                if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
                }
                if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                    mappingContentFragment.initView();
                }
                if (Frame_now == SettingMenuFrame.Sticks) {
                    sticksContentFragment.resetView();
                }
                if (Frame_now == SettingMenuFrame.Trigger) {
                    triggerContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.Vibration) {
                    vibrationContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.RGB) {
                    rgbContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.Motion) {
                    motionContentFragment.RefreshView();
                }
            }
        }
    }

    /**
     * Left shoulder input. In the mapping tab it calls setback(false); in the sticks tab it calls
     * refreshleft, but only while getclick() is false.
     */
    public void setPL() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
            mappingContentFragment.setback(false);
        }
        if (Frame_now == SettingMenuFrame.Sticks && !sticksContentFragment.getclick()) {
            sticksContentFragment.refreshleft();
        }
    }

    /**
     * Right counterpart of setPL, using setback(true) and refreshright.
     */
    public void setPR() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
            mappingContentFragment.setback(true);
        }
        if (Frame_now == SettingMenuFrame.Sticks && !sticksContentFragment.getclick()) {
            sticksContentFragment.refreshright();
        }
    }

    @Override
    public void onConnect(int i) {

    }

    @Override
    public void onDisConnect(int i) {
       // Losing the Bluetooth link closes this screen.
       finish();
    }

    @Override
    public void onUSBDisConnect(int i) {
        // Losing the USB link closes this screen too.
        finish();
    }

    @Override
    public void onConnectError(int i) {

    }

    /**
     * Registers this activity for BLE, USB and custom-config-write callbacks.
     */
    public void addDelegate() {
        Log.d("SettingMenuNewActivity", "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        // The contains check keeps repeated calls from adding this activity twice, so each write
        // callback reaches it once. The two addDelegates calls above have no such check here.
        if (!HIDChannel.writeCustomConfigInterfaces.contains(this)) {
            HIDChannel.writeCustomConfigInterfaces.add(this);
        }
    }

    /**
     * Tabs of the settings menu, each paired with one content fragment field above.
     */
    public static enum SettingMenuFrame {
        Mapping_Mapping,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion
    }
}
