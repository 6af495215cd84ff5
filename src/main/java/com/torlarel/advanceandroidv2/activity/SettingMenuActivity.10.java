package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen whose focus is moved by key events; setDown handles a "down" press for whichever
 * section Const.keyevent names.
 */
public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace,  WriteMacroSaveDataInterFace {

    /**
     * Static, so every instance of this activity reads and writes the same focused view.
     */
    public static View focus_view;
    /**
     * Compared by reference with XinputMapping, SwitchMapping and SwapMapping, so it must hold one
     * of those same array instances, not a copy.
     */
    private int[] settingMappings;

    public List<MappingSettingView> imgs = new ArrayList<>();

    ShapeDrawable shapeDrawable_normal;
    ShapeDrawable shapeDrawable;
    GradientDrawable colorenter_linear;
    LinearLayout frame_rename;
    LinearLayout frame_copy1;
    LinearLayout frame_copy2;
    LinearLayout frame_delete;
    FrontMappingContentFragment frontMappingContentFragment;
    TopMappingContentFragment topMappingContentFragment;
    RGBContentFragment rgbContentFragment;
    TriggerContentFragment triggerContentFragment;
    SticksContentFragment sticksContentFragment;
    VibrationContentFragment vibrationContentFragment;

    LinearLayout white_linear;
    ColorSettingView r_view;
    ColorSettingView g_view;
    ColorSettingView b_view;
    /**
     * A set flag makes the menu skip the matching copy frame when focus moves down.
     */
    boolean has0 = false;
    boolean has1 = false;
    boolean has2 = false;

    public void setDown() {

        // ignore presses that come within 200 ms of the previous one
        long currentTime= System.currentTimeMillis();
        // The utils Const is written out in full because the imported Const is the mode one; both
        // are used in this method.
        if (currentTime- com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime<200){
            return;
        }
        // The time is stored only for accepted presses. Presses at 0, 150 and 300 ms give: 0
        // accepted, 150 dropped, 300 accepted, since 300 - 0 >= 200.
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime=currentTime;

        // Menu order is rename, copy1, copy2, delete. A copy frame is skipped when its flag is
        // set, and down on delete does nothing.
        if (Const.keyevent == Const.keyeventenum.menu) {
            if (focus_view == frame_rename) {
                frame_rename.setBackground(shapeDrawable_normal);
                frame_rename.setAlpha(0.6f);
                // && binds tighter than ||, so this reads (UT2 and profile 0) or (Pro3 and profile
                // 0). The same holds for every profile test below.
                if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0 && PIDVID.isUT2() || Pro3AdvanceUI.getCurrentProfile().ordinal() == 0 && PIDVID.isPro3()) {
                    if (!has1) {
                        frame_copy1.setBackground(shapeDrawable);
                        frame_copy1.setAlpha(1.0f);
                        focus_view = frame_copy1;
                    } else if (!has2) {
                        frame_copy2.setBackground(shapeDrawable);
                        frame_copy2.setAlpha(1.0f);
                        focus_view = frame_copy2;
                    } else {
                        frame_delete.setBackground(shapeDrawable);
                        frame_delete.setAlpha(1.0f);
                        focus_view = frame_delete;
                    }
                }
                // These are separate ifs, not else-if, but the profile does not change in between,
                // so only one block runs for a given profile.
                if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 && PIDVID.isUT2() || Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 && PIDVID.isPro3()) {
                    // For profile 1, copy1 pairs with has0 and copy2 with has2. For profile 0,
                    // they pair with has1 and has2.
                    if (!has0) {
                        frame_copy1.setBackground(shapeDrawable);
                        frame_copy1.setAlpha(1.0f);
                        focus_view = frame_copy1;
                    } else if (!has2) {
                        frame_copy2.setBackground(shapeDrawable);
                        frame_copy2.setAlpha(1.0f);
                        focus_view = frame_copy2;
                    } else {
                        frame_delete.setBackground(shapeDrawable);
                        frame_delete.setAlpha(1.0f);
                        focus_view = frame_delete;
                    }
                }
                if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 && PIDVID.isUT2() || Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 && PIDVID.isPro3()) {
                    // For profile 2, copy1 pairs with has0 and copy2 with has1.
                    if (!has0) {
                        frame_copy1.setBackground(shapeDrawable);
                        frame_copy1.setAlpha(1.0f);
                        focus_view = frame_copy1;
                    } else if (!has1) {
                        frame_copy2.setBackground(shapeDrawable);
                        frame_copy2.setAlpha(1.0f);
                        focus_view = frame_copy2;
                    } else {
                        frame_delete.setBackground(shapeDrawable);
                        frame_delete.setAlpha(1.0f);
                        focus_view = frame_delete;
                    }
                }
            } else if (focus_view == frame_copy1) {
                frame_copy1.setBackground(shapeDrawable_normal);
                frame_copy1.setAlpha(0.6f);
                if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0 && PIDVID.isUT2() || Pro3AdvanceUI.getCurrentProfile().ordinal() == 0 && PIDVID.isPro3()) {
                    if (!has2) {
                        frame_copy2.setBackground(shapeDrawable);
                        frame_copy2.setAlpha(1.0f);
                        focus_view = frame_copy2;
                    } else {
                        frame_delete.setBackground(shapeDrawable);
                        frame_delete.setAlpha(1.0f);
                        focus_view = frame_delete;
                    }
                }
                if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 && PIDVID.isUT2() || Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 && PIDVID.isPro3()) {
                    if (!has2) {
                        frame_copy2.setBackground(shapeDrawable);
                        frame_copy2.setAlpha(1.0f);
                        focus_view = frame_copy2;
                    } else {
                        frame_delete.setBackground(shapeDrawable);
                        frame_delete.setAlpha(1.0f);
                        focus_view = frame_delete;
                    }
                }
                if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 && PIDVID.isUT2() || Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 && PIDVID.isPro3()) {
                    if (!has1) {
                        frame_copy2.setBackground(shapeDrawable);
                        frame_copy2.setAlpha(1.0f);
                        focus_view = frame_copy2;
                    } else {
                        frame_delete.setBackground(shapeDrawable);
                        frame_delete.setAlpha(1.0f);
                        focus_view = frame_delete;
                    }
                }
            } else if (focus_view == frame_copy2) {
                frame_copy2.setBackground(shapeDrawable_normal);
                frame_copy2.setAlpha(0.6f);
                frame_delete.setBackground(shapeDrawable);
                frame_delete.setAlpha(1.0f);
                focus_view = frame_delete;

            }
        }
        // Down moves within two columns. UT2: Select, L3, Up, Left, Down, Right, and Start, X, A,
        // B, Y, R3. A key not listed, including the last of each column, keeps focus.
        if (Const.keyevent == Const.keyeventenum.mapping) {
            if (PIDVID.isUT2()){
                if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Select) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_L3);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_L3) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Up);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Up) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Left);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Left) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Down);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Down) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Right);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Start) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_X);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_X) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_A);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_A) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_B);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_B) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Y);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Y) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_R3);
                }
            }
            if (PIDVID.isPro3()){
                // The Pro3 left column is Up, Left, Down, Share, Right, L3. Right leads to L3
                // here, not the reverse.
                if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Right) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_L3);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Up) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Left);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Left) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Down);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Down) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Share);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Share) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Right);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Start) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_X);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_X) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_A);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_A) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_B);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_B) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_Y);
                } else if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Y) {
                    frontMappingContentFragment.setFocus(KeyMap.KeyMap_R3);
                }
            }

        }

        if (Const.keyevent == Const.keyeventenum.mappingsetting) {

            // The grid has four items per row, so the item below index i is i + 4.
            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i) == focus_view) {
                    if (settingMappings == XinputMapping) {
                        // Down stops on the listed tags. On any other item, an item at i + 4 must
                        // exist, or get throws IndexOutOfBoundsException.
                        if (((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Home && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_L3 && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_R3 && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 4).setFocus(1);
                            focus_view = imgs.get(i + 4);
                        }
                    }
                    if (settingMappings == SwitchMapping) {
                        // Switch layout: down stops on ScreenShot, Turbo, Home and N.
                        if (((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_ScreenShot && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Turbo && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Home && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 4).setFocus(1);
                            focus_view = imgs.get(i + 4);
                        }
                    }
                    if (settingMappings == SwapMapping) {
                        // Swap layout: down stops on Turbo, Home, R3 and N.
                        if (((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Turbo && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Home && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_R3 && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 4).setFocus(1);
                            focus_view = imgs.get(i + 4);
                        }
                    }
                    // Needed: without it the loop would reach i + 4, find it equal to the new
                    // focus_view and move down again.
                    break;
                }

            }
        }

        // Top buttons form two columns, L2, L1, P3 and R2, R1, P4. P3, P4 and unlisted keys keep
        // focus.
        if (Const.keyevent == Const.keyeventenum.topmapping) {
            if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_L2) {
                topMappingContentFragment.setFocus(KeyMap.KeyMap_L1);
            } else if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_L1) {
                topMappingContentFragment.setFocus(KeyMap.KeyMap_P3);
            } else if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_R2) {
                topMappingContentFragment.setFocus(KeyMap.KeyMap_R1);
            } else if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_R1) {
                topMappingContentFragment.setFocus(KeyMap.KeyMap_P4);
            }

        }

        // These sections keep their own focus state, so the press is passed on to the fragment.
        if (Const.keyevent == Const.keyeventenum.stick) {
            sticksContentFragment.setDown();
        }
        if (Const.keyevent == Const.keyeventenum.trigger) {
            triggerContentFragment.setDown();
        }
        if (Const.keyevent == Const.keyeventenum.vibration) {
            vibrationContentFragment.setDown();
        }

        if (Const.keyevent == Const.keyeventenum.rgb) {
            rgbContentFragment.setDown();
        }
        // Focus order is R, G, B, then the white entry. White is last, so down there changes
        // nothing.
        if (Const.keyevent == Const.keyeventenum.rgbsetting) {
            if (focus_view == r_view) {
                focus_view = g_view;
                r_view.isshow(false);
                g_view.isshow(true);
            }else if (focus_view==g_view){
                focus_view = b_view;
                g_view.isshow(false);
                b_view.isshow(true);
            }else if (focus_view == b_view){
                // Moving onto the white entry applies 255, 255, 255 at once, before the entry is
                // highlighted.
                Resreshcolor(255,255,255);
                focus_view = white_linear;
                b_view.isshow(false);
                white_linear.setBackground(colorenter_linear);
            }

        }
    }


}
