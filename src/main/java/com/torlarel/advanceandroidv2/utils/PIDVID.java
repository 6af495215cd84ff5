package com.torlarel.advanceandroidv2.utils;

/**
 * Which controller is connected. current_PID holds the product id of the connected controller:
 * BLEUtils.GattCallback.connectDone picks it from the advertised name, StepActivity.timer2 takes
 * it from the USB device, and a disconnect sets it back to none (0). Every isX() below answers
 * from current_PID alone.
 *
 * Only lashen_PID2 is a real USB product id (VID 0x2DC8, PID 0x301F, the wired lashen model
 * StepActivity opens). The BLE families never report a product id, so their ids are this app's
 * own codes; they only need to be distinct, non-zero and different from 0x301F.
 */
public class PIDVID {
    public static final int none = 0;
    public static final int boot = 0x0100;          // any device in boot (firmware update) mode
    public static final int pro2_PID = 0x0101;      // default for app-mode names not listed
    public static final int xboxWired_PID = 0x0102; // "80GG"
    public static final int ultimateWired_PID = 0x0103; // "82CE"
    public static final int three_PID = 0x0104;     // "81HB-X", "81HB-D", "81HB-W"
    public static final int UsbRR2G_PID = 0x0105;   // "83DC0", "83DC1", "83DC2"
    public static final int ultimateBT_PID = 0x0106; // "80NA", "80NA_S"
    public static final int Micro_PID = 0x0107;     // "80EL", "81HK-GP"
    public static final int lashen_PID = 0x0108;    // BLE lashen Xbox model (SearchActivity card 0)
    public static final int lashen_PID1 = 0x0109;   // BLE lashen model (card 1)
    public static final int lashen_PID2 = 0x301F;   // wired lashen model over USB (card 4)
    public static final int N64_PID = 0x010A;       // "81HK-RR", the 2.4G 64 adapter
    public static final int BT64_PID = 0x010B;      // "64BT"
    public static final int UT2_PID = 0x010C;       // "80ND"
    public static final int PRO3_PID = 0x010D;      // "80GQ"
    public static final int Xbox3E_PID = 0x010E;    // "81HF01"
    public static final int Xbox3_PID = 0x010F;     // "81HJ"
    public static final int FlipPad_PID = 0x0110;   // FlipPad

    public static int current_PID = none;

    /**
     * The version value StepActivity.readVersionDone read last; 0x72 and 0x38 pick the 3Xbox
     * artwork.
     */
    public static int threexbox_color = 0;

    /**
     * The connected controller as sent in the "controller" header of the activity record.
     */
    public static int getCurrentGamepadType() {
        return current_PID;
    }

    /**
     * The lashen family: the two BLE models and the wired one.
     */
    public static boolean islashen() {
        return islashen1() || islashen2() || islashen3();
    }

    public static boolean islashen1() {
        return current_PID == lashen_PID;
    }

    public static boolean islashen2() {
        return current_PID == lashen_PID1;
    }

    public static boolean islashen3() {
        return current_PID == lashen_PID2;
    }

    public static boolean isPro2() {
        return current_PID == pro2_PID;
    }

    public static boolean isPro3() {
        return current_PID == PRO3_PID;
    }

    public static boolean isUT2() {
        return current_PID == UT2_PID;
    }

    public static boolean is3E() {
        return current_PID == Xbox3E_PID;
    }

    public static boolean is3Xbox() {
        return current_PID == Xbox3_PID;
    }

    public static boolean isN64() {
        return current_PID == N64_PID;
    }

    public static boolean isBT64() {
        return current_PID == BT64_PID;
    }

    public static boolean isFlipPad() {
        return current_PID == FlipPad_PID;
    }

    public static boolean isMicro() {
        return current_PID == Micro_PID;
    }

    public static boolean isUsbRR2G() {
        return current_PID == UsbRR2G_PID;
    }

    public static boolean isThree() {
        return current_PID == three_PID;
    }

    public static boolean isUltimateWired() {
        return current_PID == ultimateWired_PID;
    }

    /**
     * The next five name other makers' pads. This app connects to none of them, so no product id
     * is theirs and they are always false.
     */
    public static boolean isPs4Pro() {
        return false;
    }

    public static boolean isPs5() {
        return false;
    }

    public static boolean isSwitchPro() {
        return false;
    }

    public static boolean isXBoxOne() {
        return false;
    }

    public static boolean isXBoxOneS() {
        return false;
    }
}
