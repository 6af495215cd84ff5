package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns controller key presses into navigation across the setting tabs. Each handler branches on
 * Const.keyevent, and a branch expects the fragment or view for that mode to exist already.
 */
public class SettingMenuActivity extends BaseActivity implements
        BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate,
        ColorSettingView.ProgressbarDelegate,
        WriteCustomConfigInterface,
        EraseMacroData,
        WriteMacroDataInterFace,
        WriteMacroSaveDataInterFace {
    /**
     * Static, so it outlives this instance and is shared with every other instance. Handlers
     * compare it by reference to decide which item or color swatch has focus.
     */
    public static View focus_view;
    LinearLayout vibration_layout;
    LinearLayout rgb_layout;
    LinearLayout front_layout;
    LinearLayout back_layout;
    LinearLayout top_layout;
    LinearLayout trigger_layout;
    LinearLayout sticks_layout;
    TextView vibration_text;
    TextView rgb_text;
    TextView back_text;
    TextView top_text;
    TextView trigger_text;
    TextView sticks_text;
    GradientDrawable colorenter_linear, color_linear;
    ShapeDrawable select_drawable = new ShapeDrawable(new RectShape());
    FrontMappingContentFragment frontMappingContentFragment;
    BackMappingContentFragment backMappingContentFragment;
    TopMappingContentFragment topMappingContentFragment;
    VibrationContentFragment vibrationContentFragment;
    RGBContentFragment rgbContentFragment;
    TriggerContentFragment triggerContentFragment;
    SticksContentFragment sticksContentFragment;
    LinearLayout scrolllayout;
    HorizontalScrollView mainscroller;
    ColorSettingView r_view, g_view, b_view;
    RelativeLayout menusetting_layout;
    LinearLayout red_linear;
    LinearLayout green_linear;
    LinearLayout orange_linear;
    LinearLayout black_linear;
    LinearLayout blue_linear;
    LinearLayout white_linear;
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;
    /**
     * Items of the mapping-settings grid in row order, four per row. Index arithmetic in setLeft
     * and setRight relies on that layout.
     */
    public List<MappingSettingView> imgs = new ArrayList<>();

    private int[] settingMappings;

    /**
     * Tabs of the settings screen. setRb acts on whichever frame nextmenuframe() makes current.
     */
    public enum SettingMenuFrame {
        Mapping_Front,
        Mapping_Back,
        Mapping_Top,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion
    }

    /**
     * Moves to the next tab. It builds a new fragment for that tab and sets keyevent, so later key
     * handlers route to that fragment.
     */
    public void setRb() {
        long currentTimeMillis = System.currentTimeMillis();
        // Debounce on a timestamp shared with every other key handler. A press here also blocks
        // the other handlers until the window runs out. This one uses 400 ms, the others 200 ms.
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 400) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            //向右
            if (nextmenuframe()) {
                if (Frame_now == SettingMenuFrame.Mapping_Back) {
                    backMappingContentFragment = new BackMappingContentFragment();
                    // add, not replace: each step right puts a new fragment into my_content and
                    // leaves the earlier one in place.
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, backMappingContentFragment).commit();
                    // Clear every tab highlight before marking the new one, so only one tab looks
                    // selected.
                    resetMenuButton();
                    back_layout.setBackground(select_drawable);
                    back_text.setAlpha(1);
                    Const.keyevent = Const.keyeventenum.backmapping;
                }
                if (Frame_now == SettingMenuFrame.Mapping_Top) {
                    topMappingContentFragment = new TopMappingContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, topMappingContentFragment).commit();
                    resetMenuButton();
                    top_layout.setBackground(select_drawable);
                    top_text.setAlpha(1);
                    Const.keyevent = Const.keyeventenum.topmapping;
                }
                if (Frame_now == SettingMenuFrame.Sticks) {
                    sticksContentFragment = new SticksContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, sticksContentFragment).commit();
                    resetMenuButton();
                    sticks_layout.setBackground(select_drawable);
                    sticks_text.setAlpha(1);
                    Const.keyevent = Const.keyeventenum.stick;
                }
                if (Frame_now == SettingMenuFrame.Trigger) {
                    triggerContentFragment = new TriggerContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, triggerContentFragment).commit();
                    resetMenuButton();
                    trigger_layout.setBackground(select_drawable);
                    trigger_text.setAlpha(1);
                    Const.keyevent = Const.keyeventenum.trigger;
                }
                if (Frame_now == SettingMenuFrame.Vibration) {
                    if (PIDVID.isPro3()) {
                        // Scroll to the far end. The maximum x offset is the content width minus
                        // the viewport width; for example, 1500 − 1080 = 420.
                        mainscroller.scrollTo(scrolllayout.getWidth() - mainscroller.getWidth(), 0);
                    }
                    if ((PIDVID.isUT2())) {
                        // Only scrolls forward, so the strip ends up at least past the front tab
                        // plus a 6-unit gap. A larger offset the user already has is kept.
                        if (mainscroller.getScrollX() < front_layout.getWidth() + UIUtils.getCWidth(6)) {
                            mainscroller.scrollTo(front_layout.getWidth() + UIUtils.getCWidth(6), 0);
                        }
                    }
                    vibrationContentFragment = new VibrationContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, vibrationContentFragment).commit();
                    resetMenuButton();
                    vibration_layout.setBackground(select_drawable);
                    vibration_text.setAlpha(1);
                    Const.keyevent = Const.keyeventenum.vibration;
                }
                if (Frame_now == SettingMenuFrame.RGB) {
                    // For RGB the strip always jumps to its far end, whatever the device.
                    mainscroller.scrollTo(scrolllayout.getWidth() - mainscroller.getWidth(), 0);
                    rgbContentFragment = new RGBContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, rgbContentFragment).commit();
                    resetMenuButton();
                    rgb_layout.setBackground(select_drawable);
                    rgb_text.setAlpha(1);
                    Const.keyevent = Const.keyeventenum.rgb;
                }
            }
        }
    }

    /**
     * Toggles the menu overlay. Opening saves the current key mode through setlast(); closing
     * restores it from TempData.getlast(). Input therefore goes back to the mode that was active
     * before the menu opened.
     */
    public void setMenu() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same shared debounce as the other handlers, with a 200 ms window.
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            if (menusetting_layout.getVisibility() == View.VISIBLE) {
                Const.keyevent = TempData.getlast();
                menusetting_layout.setVisibility(View.GONE);
            } else {
                // Save the mode before initmenusetting() runs, so the mode restored on close is
                // the one from before the menu.
                setlast();
                Log.d("SettingMenuActivity", "初始化菜单界面");
                menusetting_layout.setVisibility(View.VISIBLE);
                initmenusetting();
            }
        }
    }

    /**
     * Saves the current mode and switches keyevent to test before TestActivity starts, so key
     * input from then on is routed to the test screen.
     */
    public void setL3() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            setlast();
            Const.keyevent = Const.keyeventenum.test;
            // onPause() is called directly here, on top of the call the system makes when
            // TestActivity covers this one.
            onPause();
            startActivity(new Intent(this, TestActivity.class));
        }
    }

    public void setRight() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            if (Const.keyevent == Const.keyeventenum.mapping) {
                if ((PIDVID.isUT2())) {
                    // These ifs run in sequence and each one reads the focus the one before it may
                    // have set. No target here is also checked further down, so a press moves
                    // exactly one step. Reordering them could chain moves.
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Select) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Start);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_L3) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_X);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Up) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_A);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Left) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_B);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Down) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Y);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Right) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_R3);
                    }
                }
                if (PIDVID.isPro3()) {
                    // Order matters: Select is checked before L3. If L3 came first, L3 would go to
                    // Select and then on to R3 in the same press.
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Select) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_R3);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_L3) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Select);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Up) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Start);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Left) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_X);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Down) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_A);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Right) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Y);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Share) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_B);
                    }
                }
            }
            // Moving right is only allowed off the last column and off the final tagged item. The
            // break below ends the search after the first match.
            if (Const.keyevent == Const.keyeventenum.mappingsetting) {
                for (int i = 0; i < imgs.size(); i++) {
                    if (imgs.get(i) == focus_view) {
                        // Identity comparison: settingMappings must be the very array held in
                        // XinputMapping, SwitchMapping or SwapMapping. An equal copy matches none
                        // of them, and moving right then does nothing.
                        if ((settingMappings == XinputMapping) && (i % 4 != 3) && ((Integer) imgs.get(i).getTag() != KeyMap.KeyMap_N)) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 1).setFocus(1);
                            focus_view = imgs.get(i + 1);
                        }
                        if (((settingMappings == SwitchMapping) ||(settingMappings == SwapMapping)) && (i % 4 != 3) && ((Integer) imgs.get(i).getTag() != KeyMap.KeyMap_Turbo)) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 1).setFocus(1);
                            focus_view = imgs.get(i + 1);
                        }
                        // Stop once the focused item is handled. Otherwise the loop would reach i
                        // + 1, find it is now focus_view, and keep moving right along the row in
                        // one press.
                        break;
                    }
                }
            }
            if (Const.keyevent == Const.keyeventenum.backmapping) {
                // The back view has only P1 and P2, so moving right only goes from P1 to P2.
                if (backMappingContentFragment.getFocus() == KeyMap.KeyMap_P1) {
                    backMappingContentFragment.setFocus(KeyMap.KeyMap_P2);
                }
            }
            if (Const.keyevent == Const.keyeventenum.topmapping) {
                // The top view pairs each left button with its right one: L2 with R2, L1 with R1,
                // P3 with P4. No target is checked again later, so each press moves one step.
                if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_L2) {
                    topMappingContentFragment.setFocus(KeyMap.KeyMap_R2);
                }
                if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_L1) {
                    topMappingContentFragment.setFocus(KeyMap.KeyMap_R1);
                }
                if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_P3) {
                    topMappingContentFragment.setFocus(KeyMap.KeyMap_P4);
                }
            }
            if (Const.keyevent == Const.keyeventenum.stick) {
                // These branches expect the fragment built by setRb for the same mode. They are
                // non-null once keyevent has been set there.
                sticksContentFragment.setRight();
            }
            if (Const.keyevent == Const.keyeventenum.trigger) {
                triggerContentFragment.setRight();
            }
            if (Const.keyevent == Const.keyeventenum.vibration) {
                vibrationContentFragment.setRight();
            }
            if (Const.keyevent == Const.keyeventenum.rgb) {
                rgbContentFragment.setRight();
            }
            if (Const.keyevent == Const.keyeventenum.rgbsetting) {
                if (focus_view == r_view) {
                    // Channel values are kept within 0..255, one step per press.
                    if (r_view.getValue() < 255) {
                        r_view.setValue(r_view.getValue() + 1);
                    }
                } else if (focus_view == g_view) {
                    if (g_view.getValue() < 255) {
                        g_view.setValue(g_view.getValue() + 1);
                    }
                } else if (focus_view == b_view) {
                    if (b_view.getValue() < 255) {
                        b_view.setValue(b_view.getValue() + 1);
                    }
                } else if (focus_view == white_linear) {
                    // The preset swatches form a fixed chain: white, blue, orange, red, green,
                    // black. Moving right from black does nothing. Each step applies the next
                    // swatch's color, then moves the highlight onto it.
                    Resreshcolor(0, 96, 254);
                    focus_view = blue_linear;
                    white_linear.setBackground(color_linear);
                    blue_linear.setBackground(colorenter_linear);
                } else if (focus_view == blue_linear) {
                    Resreshcolor(255, 204, 1);
                    focus_view = orange_linear;
                    blue_linear.setBackground(color_linear);
                    orange_linear.setBackground(colorenter_linear);
                } else if (focus_view == orange_linear) {
                    Resreshcolor(255, 58, 47);
                    focus_view = red_linear;
                    orange_linear.setBackground(color_linear);
                    red_linear.setBackground(colorenter_linear);
                } else if (focus_view == red_linear) {
                    Resreshcolor(50, 199, 89);
                    focus_view = green_linear;
                    red_linear.setBackground(color_linear);
                    green_linear.setBackground(colorenter_linear);
                } else if (focus_view == green_linear) {
                    Resreshcolor(0, 0, 0);
                    focus_view = black_linear;
                    green_linear.setBackground(color_linear);
                    black_linear.setBackground(colorenter_linear);
                }
            }
        }
    }

    public void setLeft() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            if (Const.keyevent == Const.keyeventenum.mapping) {
                if ((PIDVID.isUT2())) {
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Start) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Select);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_X) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_L3);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_A) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Up);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_B) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Left);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Y) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Down);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_R3) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Right);
                    }

                }
                if (PIDVID.isPro3()) {
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Start) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Up);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_X) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Left);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_A) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Down);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_B) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Share);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Y) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Right);
                    }
                    // Order matters: Select is checked before R3. If R3 came first, R3 would go to
                    // Select and then straight on to L3.
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Select) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_L3);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_R3) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Select);
                    }
                }

            }
            // Moving left is only allowed off the first column. The break below ends the search
            // after the first match.
            if (Const.keyevent == Const.keyeventenum.mappingsetting) {
                for (int i = 0; i < imgs.size(); i++) {
                    if (imgs.get(i) == focus_view) {
                        if ((i % 4) != 0) {//当第一列的时候不执行
                            imgs.get(i).setFocus(0);
                            imgs.get(i - 1).setFocus(1);
                            focus_view = imgs.get(i - 1);
                        }
                        // Stop once the focused item is handled, so a single press moves at most
                        // one column.
                        break;
                    }
                }
            }
            if (Const.keyevent == Const.keyeventenum.backmapping) {
                if (backMappingContentFragment.getFocus() == KeyMap.KeyMap_P2) {
                    backMappingContentFragment.setFocus(KeyMap.KeyMap_P1);
                }
            }
            if (Const.keyevent == Const.keyeventenum.topmapping) {
                if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_R2) {
                    topMappingContentFragment.setFocus(KeyMap.KeyMap_L2);
                }
                if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_R1) {
                    topMappingContentFragment.setFocus(KeyMap.KeyMap_L1);
                }
                if (topMappingContentFragment.getFocus() == KeyMap.KeyMap_P4) {
                    topMappingContentFragment.setFocus(KeyMap.KeyMap_P3);
                }
            }
            if (Const.keyevent == Const.keyeventenum.stick) {
                sticksContentFragment.setLeft();
            }
            if (Const.keyevent == Const.keyeventenum.trigger) {
                triggerContentFragment.setLeft();
            }
            if (Const.keyevent == Const.keyeventenum.vibration) {
                vibrationContentFragment.setLeft();
            }
            if (Const.keyevent == Const.keyeventenum.rgb) {
                rgbContentFragment.setLeft();
            }
            if (Const.keyevent == Const.keyeventenum.rgbsetting) {
                if (focus_view == r_view) {
                    // Channel values never go below 0, one step per press.
                    if (r_view.getValue() > 0) {
                        r_view.setValue(r_view.getValue() - 1);
                    }
                } else if (focus_view == g_view) {
                    if (g_view.getValue() > 0) {
                        g_view.setValue(g_view.getValue() - 1);
                    }
                } else if (focus_view == b_view) {
                    if (b_view.getValue() > 0) {
                        b_view.setValue(b_view.getValue() - 1);
                    }
                } else if (focus_view == blue_linear) {
                    // The same swatch chain as in setRight, walked backwards. Moving left from
                    // white does nothing.
                    Resreshcolor(255, 255, 255);
                    focus_view = white_linear;
                    blue_linear.setBackground(color_linear);
                    white_linear.setBackground(colorenter_linear);
                } else if (focus_view == orange_linear) {
                    Resreshcolor(0, 96, 254);
                    focus_view = blue_linear;
                    orange_linear.setBackground(color_linear);
                    blue_linear.setBackground(colorenter_linear);
                } else if (focus_view == red_linear) {
                    Resreshcolor(255, 204, 1);
                    focus_view = orange_linear;
                    red_linear.setBackground(color_linear);
                    orange_linear.setBackground(colorenter_linear);
                } else if (focus_view == green_linear) {
                    Resreshcolor(255, 58, 47);
                    focus_view = red_linear;
                    green_linear.setBackground(color_linear);
                    red_linear.setBackground(colorenter_linear);
                } else if (focus_view == black_linear) {
                    Resreshcolor(50, 199, 89);
                    focus_view = green_linear;
                    black_linear.setBackground(color_linear);
                    green_linear.setBackground(colorenter_linear);
                }

            }
        }
    }

}
