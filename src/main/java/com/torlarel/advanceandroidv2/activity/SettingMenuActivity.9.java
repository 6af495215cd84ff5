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
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;

import static com.torlarel.advanceandroidv2.mode.mapping.KeyMap.*;

public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {
    LinearLayout black_linear;


    LinearLayout blue_linear;
    ShapeDrawable shapeDrawable_normal;



    ShapeDrawable shapeDrawable;

    GradientDrawable color_linear;

    TopMappingContentFragment topMappingContentFragment;
    FrontMappingContentFragment frontMappingContentFragment;
    SticksContentFragment sticksContentFragment;
    TriggerContentFragment triggerContentFragment;
    VibrationContentFragment vibrationContentFragment;
    RGBContentFragment rgbContentFragment;
    LinearLayout frame_copy2;
    LinearLayout frame_copy1;
    LinearLayout frame_rename;
    LinearLayout frame_delete;
    /**
     * This list is read in row-major order, four views per row, so index i - 4 is the view
     * directly above index i.
     */
    public List<MappingSettingView> imgs = new ArrayList<>();





    /**
     * This is static, so every instance shares one focused view. Each branch below compares it by
     * identity with this instance's own views, so a view that belongs to no branch leaves the
     * press with no effect.
     */
    public static View focus_view;

    // Moves the focus one step up on the screen that the current key event belongs to.
    public void setUp() {
        // Presses closer than 200 ms to the last accepted one are dropped, e.g. accepted at 1000
        // ms, ignored at 1150 ms, accepted again at 1200 ms. The timestamp is the shared one in
        // utils.Const, while the screen selector below is read from mode.Const, a different class.
        long current = System.currentTimeMillis();
        if (current - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200L) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = current;

            if (Const.keyevent== Const.keyeventenum.menu) {
                // Menu rows go upward in this order: frame_delete, frame_copy2, frame_copy1,
                // frame_rename. The row losing focus gets shapeDrawable_normal at alpha 0.6, and
                // the row gaining it gets shapeDrawable at alpha 1.0.
                if (focus_view == frame_delete) {
                    frame_delete.setBackground(shapeDrawable_normal);
                    frame_delete.setAlpha(0.6f);
                    if (PIDVID.isUT2()) {
                        // The two copy rows stand for the other two profiles, frame_copy1 the
                        // lower-numbered and frame_copy2 the higher. Profile 0 maps copy1/copy2 to
                        // has1/has2, profile 1 to has0/has2, and profile 2 to has0/has1. A row
                        // whose flag is true is skipped.
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0) {
                            if (!has2) {
                                frame_copy2.setBackground(shapeDrawable);
                                frame_copy2.setAlpha(1.0f);
                                focus_view = frame_copy2;
                            } else if (!has1) {
                                frame_copy1.setBackground(shapeDrawable);
                                frame_copy1.setAlpha(1.0f);
                                focus_view = frame_copy1;

                            } else {
                                frame_rename.setBackground(shapeDrawable);
                                frame_rename.setAlpha(1.0f);
                                focus_view = frame_rename;

                            }

                        }
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1) {
                            if (!has2) {
                                frame_copy2.setBackground(shapeDrawable);
                                frame_copy2.setAlpha(1.0f);
                                focus_view = frame_copy2;

                            } else if (!has0) {
                                frame_copy1.setBackground(shapeDrawable);
                                frame_copy1.setAlpha(1.0f);
                                focus_view = frame_copy1;

                            } else {
                                frame_rename.setBackground(shapeDrawable);
                                frame_rename.setAlpha(1.0f);
                                focus_view = frame_rename;

                            }

                        }
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2) {
                            if (!has1) {
                                frame_copy2.setBackground(shapeDrawable);
                                frame_copy2.setAlpha(1.0f);
                                focus_view = frame_copy2;

                            } else if (!has0) {
                                frame_copy1.setBackground(shapeDrawable);
                                frame_copy1.setAlpha(1.0f);
                                focus_view = frame_copy1;

                            } else {
                                frame_rename.setBackground(shapeDrawable);
                                frame_rename.setAlpha(1.0f);
                                focus_view = frame_rename;

                            }

                        }

                    }
                    if (PIDVID.isPro3()) {
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 0) {
                            if (!has2) {
                                frame_copy2.setBackground(shapeDrawable);
                                frame_copy2.setAlpha(1.0f);
                                focus_view = frame_copy2;
                            } else if (!has1) {
                                frame_copy1.setBackground(shapeDrawable);
                                frame_copy1.setAlpha(1.0f);
                                focus_view = frame_copy1;

                            } else {
                                frame_rename.setBackground(shapeDrawable);
                                frame_rename.setAlpha(1.0f);
                                focus_view = frame_rename;

                            }

                        }
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 1) {
                            if (!has2) {
                                frame_copy2.setBackground(shapeDrawable);
                                frame_copy2.setAlpha(1.0f);
                                focus_view = frame_copy2;

                            } else if (!has0) {
                                frame_copy1.setBackground(shapeDrawable);
                                frame_copy1.setAlpha(1.0f);
                                focus_view = frame_copy1;

                            } else {
                                frame_rename.setBackground(shapeDrawable);
                                frame_rename.setAlpha(1.0f);
                                focus_view = frame_rename;

                            }

                        }
                        if (Pro3AdvanceUI.getCurrentProfile().ordinal() == 2) {
                            if (!has1) {
                                frame_copy2.setBackground(shapeDrawable);
                                frame_copy2.setAlpha(1.0f);
                                focus_view = frame_copy2;

                            } else if (!has0) {
                                frame_copy1.setBackground(shapeDrawable);
                                frame_copy1.setAlpha(1.0f);
                                focus_view = frame_copy1;

                            } else {
                                frame_rename.setBackground(shapeDrawable);
                                frame_rename.setAlpha(1.0f);
                                focus_view = frame_rename;

                            }

                        }

                    }


                    // Returning here matters: focus may have just moved to frame_copy2, and
                    // without the return the frame_copy2 check below would move it a second step
                    // in the same press.
                    return;
                }

                if (focus_view == frame_copy2) {
                    frame_copy2.setBackground(shapeDrawable_normal);
                    frame_copy2.setAlpha(0.6f);
                    // Same mapping as above, now for the row reached from frame_copy2: frame_copy1
                    // is tied to has1 for profile 0 and to has0 for profiles 1 and 2. When it is
                    // skipped, focus goes straight to frame_rename.
                    if ((Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0 && PIDVID.isUT2()) || (Pro3AdvanceUI.getCurrentProfile().ordinal() == 0 && PIDVID.isPro3())) {
                        if (!has1) {
                            frame_copy1.setBackground(shapeDrawable);
                            frame_copy1.setAlpha(1.0f);
                            focus_view = frame_copy1;

                        } else {
                            frame_rename.setBackground(shapeDrawable);
                            frame_rename.setAlpha(1.0f);
                            focus_view = frame_rename;

                        }
                    }
                    if ((Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 && PIDVID.isUT2()) || (Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 && PIDVID.isPro3())) {
                        if (!has0) {
                            frame_copy1.setBackground(shapeDrawable);
                            frame_copy1.setAlpha(1.0f);
                            focus_view = frame_copy1;

                        } else {
                            frame_rename.setBackground(shapeDrawable);
                            frame_rename.setAlpha(1.0f);
                            focus_view = frame_rename;

                        }
                    }
                    if ((Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 && PIDVID.isUT2()) || (Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 && PIDVID.isPro3())) {
                        if (!has0) {
                            frame_copy1.setBackground(shapeDrawable);
                            frame_copy1.setAlpha(1.0f);
                            focus_view = frame_copy1;

                        } else {
                            frame_rename.setBackground(shapeDrawable);
                            frame_rename.setAlpha(1.0f);
                            focus_view = frame_rename;

                        }
                    }

                    return;
                }

                // frame_copy1 has no skip rule, and frame_rename is the top row, so with focus on
                // frame_rename a press changes nothing.
                if (focus_view == frame_copy1) {
                    frame_copy1.setBackground(shapeDrawable_normal);
                    frame_copy1.setAlpha(0.6f);
                    frame_rename.setBackground(shapeDrawable);
                    frame_rename.setAlpha(1.0f);
                    focus_view = frame_rename;
                    return;
                }

            }

            if (Const.keyevent==Const.keyeventenum.mapping) {
                if (PIDVID.isUT2()) {
                    // The else-if chain makes one step per press. UT2 walks Right, Down, Left, Up,
                    // L3, Select, and separately R3, Y, B, A, X, Start. A focus not listed, such
                    // as Select or Start, stays where it is.
                    if (frontMappingContentFragment.getFocus() == KeyMap_Right) {
                        frontMappingContentFragment.setFocus(KeyMap_Down);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_Down) {
                        frontMappingContentFragment.setFocus(KeyMap_Left);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_Left) {
                        frontMappingContentFragment.setFocus(KeyMap_Up);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_Up) {
                        frontMappingContentFragment.setFocus(KeyMap_L3);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_L3) {
                        frontMappingContentFragment.setFocus(KeyMap_Select);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_R3) {
                        frontMappingContentFragment.setFocus(KeyMap_Y);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_Y) {
                        frontMappingContentFragment.setFocus(KeyMap_B);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_B) {
                        frontMappingContentFragment.setFocus(KeyMap_A);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_A) {
                        frontMappingContentFragment.setFocus(KeyMap_X);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_X) {
                        frontMappingContentFragment.setFocus(KeyMap_Start);
                    }
                }
                if (PIDVID.isPro3()) {
                    // Pro3 puts Share between Right and Down, and sends L3 to Right rather than
                    // continuing past Up. Up, Share's neighbours aside, ends its chain, and the R3
                    // to Start chain matches UT2.
                    if (frontMappingContentFragment.getFocus() == KeyMap_Right) {
                        frontMappingContentFragment.setFocus(KeyMap_Share);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_Share) {
                        frontMappingContentFragment.setFocus(KeyMap_Down);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_Down) {
                        frontMappingContentFragment.setFocus(KeyMap_Left);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_Left) {
                        frontMappingContentFragment.setFocus(KeyMap_Up);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_L3) {
                        frontMappingContentFragment.setFocus(KeyMap_Right);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_R3) {
                        frontMappingContentFragment.setFocus(KeyMap_Y);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_Y) {
                        frontMappingContentFragment.setFocus(KeyMap_B);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_B) {
                        frontMappingContentFragment.setFocus(KeyMap_A);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_A) {
                        frontMappingContentFragment.setFocus(KeyMap_X);
                    } else if (frontMappingContentFragment.getFocus() == KeyMap_X) {
                        frontMappingContentFragment.setFocus(KeyMap_Start);
                    }
                }
            }

 if (Const.keyevent==Const.keyeventenum.mappingsetting) {
                for (int i = 0; i < imgs.size(); i++) {

                    // The return stops the scan once the focused view is found, whether or not it
                    // moved, so only one view changes per press.
                    if (imgs.get(i) == focus_view) {
                        // Views are laid out four per row; move to the row above unless already in the first row.
                        if (i / 4 != 0) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i - 4).setFocus(1);
                            focus_view = imgs.get(i - 4);
                        }


                        return;
                    }

                }


            }

            if (Const.keyevent==Const.keyeventenum.topmapping) {
                // Each step returns, so a key reached in this press is not moved again by the next
                // check. L2, R2 and any key not listed keep the focus.
                if (topMappingContentFragment.getFocus() == KeyMap_L1) {
                    topMappingContentFragment.setFocus(KeyMap_L2);
                    return;
                }
                if (topMappingContentFragment.getFocus() == KeyMap_P3) {
                    topMappingContentFragment.setFocus(KeyMap_L1);
                    return;
                }
                if (topMappingContentFragment.getFocus() == KeyMap_R1) {
                    topMappingContentFragment.setFocus(KeyMap_R2);
                    return;
                }
                if (topMappingContentFragment.getFocus() == KeyMap_P4) {
                    topMappingContentFragment.setFocus(KeyMap_R1);
                    return;
                }

            }

            // Stick, trigger, vibration and rgb screens handle their own upward movement. These
            // branches do not return, but the later checks test other screen values, so nothing
            // else runs.
            if (Const.keyevent==Const.keyeventenum.stick) {

                sticksContentFragment.setUp();
            }

            if (Const.keyevent==Const.keyeventenum.trigger) {

                triggerContentFragment.setUp();
            }

            if (Const.keyevent==Const.keyeventenum.vibration) {

                vibrationContentFragment.setUp();
            }

            if (Const.keyevent==Const.keyeventenum.rgb) {
                rgbContentFragment.setUp();

            }

            if (Const.keyevent==Const.keyeventenum.rgbsetting) {
                // The colour controls go upward in the order b_view, g_view, r_view. r_view is the
                // top and does not move.
                if (focus_view == g_view) {
                    focus_view = r_view;
                    g_view.isshow(false);
                    r_view.isshow(true);

                    return;
                }
                if (focus_view == b_view) {
                    focus_view = g_view;
                    b_view.isshow(false);
                    g_view.isshow(true);

                    return;
                }
                // Leaving any of the six colour swatches lands on b_view. Every swatch is reset to
                // color_linear, because the code does not track which one was highlighted.
                if (focus_view == white_linear || focus_view == blue_linear || focus_view == orange_linear || focus_view == red_linear || focus_view == green_linear || focus_view == black_linear) {
                    focus_view = b_view;
                    b_view.isshow(true);
                    white_linear.setBackground(color_linear);

                    blue_linear.setBackground(color_linear);

                    orange_linear.setBackground(color_linear);

                    red_linear.setBackground(color_linear);

                    green_linear.setBackground(color_linear);

                    black_linear.setBackground(color_linear);
                }
            }
        }
    }
    LinearLayout white_linear;
    LinearLayout orange_linear;
    LinearLayout red_linear;
    LinearLayout green_linear;
    ColorSettingView r_view;
    ColorSettingView g_view;
    ColorSettingView b_view;


    /**
     * In this code these flags are only read. When one is true, the copy row for that profile
     * index is skipped by upward navigation.
     */
    boolean has0 = false;
    boolean has1 = false;
    boolean has2 = false;


}
