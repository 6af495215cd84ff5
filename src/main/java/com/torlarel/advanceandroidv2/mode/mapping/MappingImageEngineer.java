/*
 * Turns KeyMap codes into drawable names and resource ids for the mapping screens. getMapKeyString
 * and getMotionKeyString map one key code to a lowercase base name. The image methods add a state
 * suffix (and, for focus, a mapping_ prefix), pass the name to ResourcesUtil.getResources and
 * return its int result. Start and Select names depend on the connected device and its gamepad
 * mode, which are read through PIDVID and the S_ structure classes on each call. The three private
 * helpers give platform-specific button labels based on GamepadManager.getMode().
 */
package com.torlarel.advanceandroidv2.mode.mapping;

import android.util.Log;

import com.torlarel.advanceandroidv2.gamepad.GamepadManager;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.ResourcesUtil;

public class MappingImageEngineer {

    /*动态添加焦点状态的图标资源*/
    public static int getKeyMapImage(int key, boolean isClick, boolean isSelect) {
        // The base name comes from the four-argument getMapKeyString, which ignores its flags, so
        // the name depends only on key. isClick wins over isSelect: KeyMap_A with isClick true
        // gives a_enter whatever isSelect is, and with both false gives a_normal.
        StringBuilder ima = new StringBuilder();
        ima.append(getMapKeyString(key, isClick, false));
        if (isClick) {
            ima.append("_enter");
        } else if (isSelect) {
            ima.append("_selection");
        } else {
            ima.append("_normal");
        }
        String tmp = ima.toString();
        return ResourcesUtil.getResources(tmp);
    }

    /*在点击时获取获取带有该按钮全选状态的图标*/
    //这是绑定按键的图标
    public static int getFocusKeyMapImageWithTypeImage(int key) {
        // Uses the same base name as the click image, so KeyMap_X gives x_selection. The name is
        // logged before the lookup.
        StringBuilder builder = new StringBuilder(getMapKeyString(key, true, false, false));
        builder.append("_selection");
        String tmp = builder.toString();
        Log.d("图标", "tmp:"+tmp);
        return ResourcesUtil.getResources(tmp);
    }

    /*获取该按钮焦点状态的图标*/
    public static int getFocusKeyMapImage(int key) {
        StringBuilder builder = new StringBuilder(getMapKeyString(key, false, false, false));
        builder.append("_focus");
        // Focus images carry a prefix as well as a suffix, so KeyMap_L1 gives mapping_l1_focus.
        String tmp="mapping_"+builder.toString();
        return ResourcesUtil.getResources(tmp);
    }

    public static String getMapKeyString(int key) {
        // Every overload ends in the four-argument form, and none of the boolean arguments change
        // the returned name.
        return getMapKeyString(key, true, false);
    }

    public static String getMapKeyString(int key, boolean isClick, boolean isSelect) {
        return getMapKeyString(key, isClick, isSelect, true);
    }

    /**
     * Compares key against each KeyMap code with ==, so only one exact code matches. A combined
     * value such as KeyMap_A | KeyMap_Turbo matches no branch and gives null. So do KeyMap_N,
     * KeyMap_P1, KeyMap_P2, KeyMap_P3, KeyMap_P4 and any unknown code. The three boolean
     * parameters are not read here.
     */
    public static String getMapKeyString(int key, boolean isClick, boolean isSelect, boolean isAddXinputOrSwitchMode) {
        StringBuilder builder = new StringBuilder();
        if (key == KeyMap.KeyMap_A) {
            builder.append("a");
        } else if (key == KeyMap.KeyMap_B) {
            builder.append("b");
        } else if (key == KeyMap.KeyMap_Down) {
            builder.append("down");
        } else if (key == KeyMap.KeyMap_Home) {
            builder.append("logo");
        } else if (key == KeyMap.KeyMap_L1) {
            builder.append("l1");
        } else if (key == KeyMap.KeyMap_L2) {
            builder.append("l2");
        } else if (key == KeyMap.KeyMap_L3) {
            builder.append("l3");
        } else if (key == KeyMap.KeyMap_Left) {
            builder.append("left");
        } else if (key == KeyMap.KeyMap_P1) {
            builder.append("null");
        } else if (key == KeyMap.KeyMap_P2) {
            builder.append("null");
        } else if (key == KeyMap.KeyMap_R1) {
            builder.append("r1");
        } else if (key == KeyMap.KeyMap_R2) {
            builder.append("r2");
        } else if (key == KeyMap.KeyMap_R3) {
            builder.append("r3");
        } else if (key == KeyMap.KeyMap_Right) {
            builder.append("right");
        } else if (key == KeyMap.KeyMap_Share) {
            builder.append("share");
        } else if (key == KeyMap.KeyMap_Up) {
            builder.append("up");
        } else if (key == KeyMap.KeyMap_X) {
            builder.append("x");
        } else if (key == KeyMap.KeyMap_Y) {
            builder.append("y");
        } else if (key == KeyMap.KeyMap_Start) {
            Log.d("MappingImageEngineer", "S_UltimateBT2Advance.getGamepadMode():" + S_UltimateBT2Advance.getGamepadMode());
            // The Android-style name is chosen when islashen2() holds, or when isUT2() or isPro3()
            // holds and that pad's getGamepadMode() is 0. Any other device or mode gives plain
            // start. The Select branch below repeats the same test.
            if (PIDVID.islashen2() || (PIDVID.isUT2() && S_UltimateBT2Advance.getGamepadMode() == 0) || (PIDVID.isPro3() && S_Pro3Advance.getGamepadMode()==0)) {
                builder.append("start_android");
            } else
                builder.append("start");
        } else if (key == KeyMap.KeyMap_Select) {
            if (PIDVID.islashen2() || (PIDVID.isUT2() && S_UltimateBT2Advance.getGamepadMode() == 0) || (PIDVID.isPro3() && S_Pro3Advance.getGamepadMode()==0)) {
                builder.append("select_android");
            } else
                builder.append("select");
        } else if (key == KeyMap.KeyMap_Logo) {
            builder.append("logo");
        } else if (key == KeyMap.KeyMap_Turbo) {
            builder.append("turbo");
        } else if (key == KeyMap.KeyMap_ScreenShot) {
            builder.append("screenshot");
        } else if (key == KeyMap.KeyMap_N) {
            builder.append("null");
        } else if (key == KeyMap.KeyMap_Turbo_Auto) {
            builder.append("hold");
        } else if (key == KeyMap.KeyMap_Turbo_3) {
            builder.append("burst");
        } else if (key == KeyMap.KeyMap_Swap) {
            builder.append("swap");
        } else if (key == KeyMap.KeyMap_M1) {
            builder.append("m1");
        } else if (key == KeyMap.KeyMap_M2) {
            builder.append("m2");
        } else if (key == KeyMap.KeyMap_M3) {
            builder.append("m3");
        } else if (key == KeyMap.KeyMap_M4) {
            builder.append("m4");
        } else {
            builder.append("null");
        }
        // Every appended literal is already lowercase, so this step does not change any name built
        // above.
        return builder.toString().toLowerCase();
    }

    /*获取体感映射恢复时候的按钮图标*/
    public static int getMotionKeyImage(int key) {
        // Restored motion-mapping buttons always use the normal state, so KeyMap_P1 gives
        // pl_normal.
        StringBuilder builder = new StringBuilder(getMotionKeyString(key));
        builder.append("_normal");
        return ResourcesUtil.getResources(builder.toString());
    }

    //获取被绑定键的图标
    public static String getMotionKeyString(int key) {
        // Matches like the four-argument getMapKeyString, but the paddle codes get names: P1 gives
        // pl, P2 pr, P3 l4 and P4 r4. Every other code, including the Start and Select device
        // test, gives the same name as there.
        StringBuilder builder = new StringBuilder();
        if (key == KeyMap.KeyMap_A) {
            builder.append("a");
        } else if (key == KeyMap.KeyMap_B) {
            builder.append("b");
        } else if (key == KeyMap.KeyMap_Down) {
            builder.append("down");
        } else if (key == KeyMap.KeyMap_Home) {
            builder.append("logo");
        } else if (key == KeyMap.KeyMap_L1) {
            builder.append("l1");
        } else if (key == KeyMap.KeyMap_L2) {
            builder.append("l2");
        } else if (key == KeyMap.KeyMap_L3) {
            builder.append("l3");
        } else if (key == KeyMap.KeyMap_Left) {
            builder.append("left");
        } else if (key == KeyMap.KeyMap_P1) {
            builder.append("pl");
        } else if (key == KeyMap.KeyMap_P2) {
            builder.append("pr");
        } else if (key == KeyMap.KeyMap_P3) {
            builder.append("l4");
        } else if (key == KeyMap.KeyMap_P4) {
            builder.append("r4");
        } else if (key == KeyMap.KeyMap_R1) {
            builder.append("r1");
        } else if (key == KeyMap.KeyMap_R2) {
            builder.append("r2");
        } else if (key == KeyMap.KeyMap_R3) {
            builder.append("r3");
        } else if (key == KeyMap.KeyMap_Right) {
            builder.append("right");
        } else if (key == KeyMap.KeyMap_Share) {
            builder.append("share");
        } else if (key == KeyMap.KeyMap_Up) {
            builder.append("up");
        } else if (key == KeyMap.KeyMap_X) {
            builder.append("x");
        } else if (key == KeyMap.KeyMap_Y) {
            builder.append("y");
        } else if (key == KeyMap.KeyMap_Start) {
            Log.d("MappingImageEngineer", "S_UltimateBT2Advance.getGamepadMode():" + S_UltimateBT2Advance.getGamepadMode());
            if (PIDVID.islashen2() || (PIDVID.isUT2() && S_UltimateBT2Advance.getGamepadMode() == 0) || (PIDVID.isPro3() && S_Pro3Advance.getGamepadMode()==0)) {
                builder.append("start_android");
            } else
                builder.append("start");
        } else if (key == KeyMap.KeyMap_Select) {
            if (PIDVID.islashen2() || (PIDVID.isUT2() && S_UltimateBT2Advance.getGamepadMode() == 0) || (PIDVID.isPro3() && S_Pro3Advance.getGamepadMode()==0)) {
                builder.append("select_android");
            } else
                builder.append("select");
        } else if (key == KeyMap.KeyMap_Logo) {
            builder.append("logo");
        } else if (key == KeyMap.KeyMap_Turbo) {
            builder.append("turbo");
        } else if (key == KeyMap.KeyMap_ScreenShot) {
            builder.append("screenshot");
        } else if (key == KeyMap.KeyMap_N) {
            builder.append("null");
        } else if (key == KeyMap.KeyMap_Turbo_Auto) {
            builder.append("hold");
        } else if (key == KeyMap.KeyMap_Turbo_3) {
            builder.append("burst");
        } else if (key == KeyMap.KeyMap_Swap) {
            builder.append("swap");
        } else if (key == KeyMap.KeyMap_M1) {
            builder.append("m1");
        } else if (key == KeyMap.KeyMap_M2) {
            builder.append("m2");
        } else if (key == KeyMap.KeyMap_M3) {
            builder.append("m3");
        } else if (key == KeyMap.KeyMap_M4) {
            builder.append("m4");
        } else {
            builder.append("null");
        }

        return builder.toString().toLowerCase();
    }

    //xinput 模式下的按键名后缀
    private static StringBuilder getXinputModeMapKeyString(int key) {
        StringBuilder builder = new StringBuilder();
        // Returns an empty builder unless the current platform is Xinput. Then L1, L2, L3, R1, R2,
        // R3, Start and Select get the labels LB, LT, LS, RB, RT, RS, menu and view, and other
        // keys leave the builder empty. The labels keep their capitals, since nothing here
        // lowercases them.
        if (GamepadManager.getMode() == GamepadManager.GamepadPlatform.GamepadPlatform_Xinput) {
            if (GamepadManager.getMode() == GamepadManager.GamepadPlatform.GamepadPlatform_Xinput) {
                if (key == KeyMap.KeyMap_L1) {
                    builder.append("LB");
                }

                if (key == KeyMap.KeyMap_L2) {
                    builder.append("LT");
                }

                if (key == KeyMap.KeyMap_L3) {
                    builder.append("LS");
                }

                if (key == KeyMap.KeyMap_R1) {
                    builder.append("RB");
                }

                if (key == KeyMap.KeyMap_R2) {
                    builder.append("RT");
                }

                if (key == KeyMap.KeyMap_R3) {
                    builder.append("RS");
                }

                if (key == KeyMap.KeyMap_Start) {
                    builder.append("menu");
                }

                if (key == KeyMap.KeyMap_Select) {
                    builder.append("view");
                }
            }
        }
        return builder;
    }

    //switch 模式下的按键名后缀
    private static StringBuilder getSwitchModeMapKeyString(int key) {
        StringBuilder builder = new StringBuilder();
        // Fills the builder only under the Switch platform and only for the shoulder and trigger
        // codes: L1 gives L, L2 ZL, R1 R and R2 ZR. Every other case returns an empty builder.
        if (GamepadManager.getMode() == GamepadManager.GamepadPlatform.GamepadPlatform_Switch) {
            if (key == KeyMap.KeyMap_L1) {
                builder.append("L");
            }

            if (key == KeyMap.KeyMap_L2) {
                builder.append("ZL");
            }

            if (key == KeyMap.KeyMap_R1) {
                builder.append("R");
            }

            if (key == KeyMap.KeyMap_R2) {
                builder.append("ZR");
            }


        }
        return builder;
    }

    //dinput 模式下的按键名后缀
    private static StringBuilder getDinputModeMapKeyString(int key) {
        StringBuilder builder = new StringBuilder();
        // Fills the builder only under the Dinput platform: Select gives dinputselect and Start
        // gives menu, the same as the Xinput Start label. Other keys or platforms return an empty
        // builder.
        if (GamepadManager.getMode() == GamepadManager.GamepadPlatform.GamepadPlatform_Dinput) {
            if (key == KeyMap.KeyMap_Select) {
                builder.append("dinputselect");
            }

            if (key == KeyMap.KeyMap_Start) {
                builder.append("menu");
            }

        }
        return builder;
    }
}
