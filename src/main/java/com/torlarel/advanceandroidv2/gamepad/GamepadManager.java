package com.torlarel.advanceandroidv2.gamepad;

import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;

/**
 * Entry points that send the same request in each controller family's own command, chosen from
 * PIDVID.current_PID.
 */
public class GamepadManager {

    /**
     * The ordinal is the platform code HIDChannel.setPlatForm sends to the pad, so the order must
     * stay: 0 Xinput, 1 Switch (what the lashen family is always given), 2 Dinput.
     */
    public static enum GamepadPlatform {
        GamepadPlatform_Xinput,
        GamepadPlatform_Switch,
        GamepadPlatform_Dinput,
    }

    /**
     * The platform last set through this class. Nothing sets one here yet: SettingActivity and
     * the lashen start send theirs straight through HIDChannel.setPlatForm, so it stays Xinput.
     */
    private static GamepadPlatform mode = GamepadPlatform.GamepadPlatform_Xinput;

    public static GamepadPlatform getMode() {
        return mode;
    }

    /**
     * 0 stops the pad's input reports, 1 starts them again. 3E and Micro have their own command;
     * 3Xbox and every other family take the common one.
     */
    public static void setReportEnable(int enable) {
        if (PIDVID.is3E()) {
            HIDChannel.set3EReportEnable(enable);
        } else if (PIDVID.isMicro()) {
            HIDChannel.setMicroReportEnable(enable);
        } else {
            HIDChannel.setReportEnable(enable);
        }
    }

    /**
     * Asks the pad for its version; the answer comes back through readVersionDone.
     */
    public static void readVersion() {
        if (PIDVID.is3E()) {
            HIDChannel.readVersion_3E();
        } else if (PIDVID.is3Xbox()) {
            HIDChannel.readVersion_3Xbox();
        } else if (PIDVID.isN64() || PIDVID.isBT64()) {
            HIDChannel.readVersion_N64BTRR();
        } else if (PIDVID.isFlipPad()) {
            HIDChannel.readVersion_FlipPad();
        } else {
            HIDChannel.readVersion();
        }
    }
}
