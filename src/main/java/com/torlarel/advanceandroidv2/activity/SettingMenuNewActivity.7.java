package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen paged by setLb and setRb, with setClick and setBack forwarding to the current
 * page or overlay. The state routing those two calls is the shared Const.keyevent, not Frame_now.
 */
public class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {

    MappingContentFragment mappingContentFragment;
    SticksNewContentFragment sticksContentFragment;
    TriggerNewContentFragment triggerContentFragment;
    VibrationNewContentFragment vibrationContentFragment;
    RGBContentNewFragment rgbContentFragment;
    MotionContentFragment motionContentFragment;

    /**
     * Declaration order matches the order nextmenuframe steps through. Xbox-type devices skip RGB.
     */
    public enum SettingMenuFrame {
        Mapping_Mapping, Sticks, Trigger, Vibration, RGB, Motion
    }

    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Mapping;

    FrameLayout controller_frame3;
    GradientDrawable select_drawable = new GradientDrawable();

    LinearLayout trigger_layout;
    LinearLayout vibration_layout;
    LinearLayout rgb_layout;
    LinearLayout motion_layout;
    TextView trigger_text;
    TextView vibration_text;
    TextView rgb_text;
    TextView motion_text;
    LinearLayout sticks_layout;
    LinearLayout front_layout;
    TextView sticks_text;
    TextView front_text;

    /**
     * Static, so the view chosen for overlay clicks is shared by every instance of this activity.
     */
    public static View focus_view;
    /**
     * setBack swaps in a new list instead of clearing this one, so anyone holding the old list
     * keeps its entries.
     */
    public List<MappingSettingView> imgs = new ArrayList<MappingSettingView>();
    FrameLayout frame_bg;
    FrameLayout frame_mappingsetting;
    FrameLayout frame_choese;
    FrameLayout frame_choesebg;
    FrameLayout frame_tisp;
    FrameLayout frame_bg1;

    /**
     * Entry to refocus on the mapping page when the mapping-setting overlay closes. It is -1 after
     * each close.
     */
    private int typemapping;


    /**
     * Moves Frame_now one page forward and returns true. It returns false, leaving Frame_now
     * unchanged, on the last page or when the device is neither is3E nor is3Xbox.
     */
    public boolean nextmenuframe() {
        if (PIDVID.is3E()) {
            if ((Frame_now == SettingMenuFrame.Mapping_Mapping)) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            } else if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            } else if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            } else if (Frame_now == SettingMenuFrame.Vibration) {
                Frame_now = SettingMenuFrame.RGB;
                return true;
            } else if (Frame_now == SettingMenuFrame.RGB) {
                // On 3E, Motion follows RGB only while bit 0x10 of getprofileBit() is set.
                // Otherwise RGB is the last page.
                if (PIDVID.is3E() && (S_Ultimate3EAdvance.getprofileBit() & (0x10)) > 0) {
                    Frame_now = SettingMenuFrame.Motion;
                    return true;
                }
            }
        }

        if (PIDVID.is3Xbox()) {
            if ((Frame_now == SettingMenuFrame.Mapping_Mapping)) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            } else if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            } else if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            } else if (Frame_now == SettingMenuFrame.Vibration) {
                // On Xbox, Motion follows Vibration only when getrate() returns exactly 1.
                // Otherwise Vibration is the last page.
                if (PIDVID.is3Xbox() && S_Ultimate3XboxAdvance.getrate() == 1) {
                    Frame_now = SettingMenuFrame.Motion;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Steps one page back. Which page gets shown is read from Frame_now after lastmenuframe()
     * returns true.
     */
    public void setLb() {

        long currentTimeMillis = System.currentTimeMillis();
        // 400 ms debounce. The timestamp is shared with setRb, setClick and setBack, so any
        // accepted press restarts the window for all four. Example: setLb at t=1000, then setRb at
        // 1300 is dropped (300 < 400), but setClick at 1300 runs (300 >= 200).
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 400) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;


            if (lastmenuframe()) {
                if ((Frame_now == SettingMenuFrame.Mapping_Mapping)) {
                    // The controller_frame3 view is visible only while the Sticks page is shown.
                    controller_frame3.setVisibility(View.INVISIBLE);

                    // Every switch makes a new fragment and overwrites the field. setClick and
                    // setBack only reach the newest instance.
                    mappingContentFragment = new MappingContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, mappingContentFragment).commit();
                    // resetMenuButton() runs before this tab is highlighted, so the tab's
                    // background, alpha and colour are the last ones set.
                    resetMenuButton();
                    front_layout.setBackground(select_drawable);

                    front_text.setAlpha(1f);
                    front_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    // Setting keyevent last sends later setClick and setBack calls to this page's
                    // fragment.
                    Const.keyevent = Const.keyeventenum.mapping;
                }
                if (Frame_now == SettingMenuFrame.Sticks) {
                    controller_frame3.setVisibility(View.VISIBLE);

                    sticksContentFragment = new SticksNewContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, sticksContentFragment).commit();
                    resetMenuButton();
                    sticks_layout.setBackground(select_drawable);

                    sticks_text.setAlpha(1f);
                    sticks_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.stick;

                }
                if (Frame_now == SettingMenuFrame.Trigger) {
                    controller_frame3.setVisibility(View.INVISIBLE);
                    // Leaving the vibration page: the last vibration fragment, if there is one,
                    // gets removeTimer() before the next page is added.
                    if (vibrationContentFragment != null) {
                        vibrationContentFragment.removeTimer();
                    }

                    triggerContentFragment = new TriggerNewContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, triggerContentFragment).commit();
                    resetMenuButton();
                    trigger_layout.setBackground(select_drawable);

                    trigger_text.setAlpha(1f);
                    trigger_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.trigger;
                }
                if (Frame_now == SettingMenuFrame.Vibration) {
                    controller_frame3.setVisibility(View.INVISIBLE);

                    vibrationContentFragment = new VibrationNewContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, vibrationContentFragment).commit();
                    resetMenuButton();
                    vibration_layout.setBackground(select_drawable);

                    vibration_text.setAlpha(1f);
                    vibration_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.vibration;
                }
                if (Frame_now == SettingMenuFrame.RGB) {
                    controller_frame3.setVisibility(View.INVISIBLE);
                    if (vibrationContentFragment != null) {
                        vibrationContentFragment.removeTimer();
                    }

                    rgbContentFragment = new RGBContentNewFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, rgbContentFragment).commit();
                    resetMenuButton();
                    rgb_layout.setBackground(select_drawable);

                    rgb_text.setAlpha(1f);
                    rgb_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.rgb;
                }
            }
        }
    }


    /**
     * Steps one page forward through nextmenuframe. This is the only path here that opens Motion.
     */
    public void setRb() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 400) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;

            // On false, the page stays as it is, but the debounce timestamp has already been
            // updated.
            if (nextmenuframe()) {
                if (Frame_now == SettingMenuFrame.Sticks) {
                    controller_frame3.setVisibility(View.VISIBLE);

                    sticksContentFragment = new SticksNewContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, sticksContentFragment).commit();
                    resetMenuButton();
                    sticks_layout.setBackground(select_drawable);

                    sticks_text.setAlpha(1f);
                    sticks_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.stick;

                }
                if (Frame_now == SettingMenuFrame.Trigger) {
                    controller_frame3.setVisibility(View.INVISIBLE);

                    triggerContentFragment = new TriggerNewContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, triggerContentFragment).commit();
                    resetMenuButton();
                    trigger_layout.setBackground(select_drawable);

                    trigger_text.setAlpha(1f);
                    trigger_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.trigger;
                }
                if (Frame_now == SettingMenuFrame.Vibration) {
                    controller_frame3.setVisibility(View.INVISIBLE);

                    vibrationContentFragment = new VibrationNewContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, vibrationContentFragment).commit();
                    resetMenuButton();
                    vibration_layout.setBackground(select_drawable);

                    vibration_text.setAlpha(1f);
                    vibration_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.vibration;
                }
                if (Frame_now == SettingMenuFrame.RGB) {
                    controller_frame3.setVisibility(View.INVISIBLE);
                    if (vibrationContentFragment != null) {
                        vibrationContentFragment.removeTimer();
                    }

                    rgbContentFragment = new RGBContentNewFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, rgbContentFragment).commit();
                    resetMenuButton();
                    rgb_layout.setBackground(select_drawable);

                    rgb_text.setAlpha(1f);
                    rgb_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.rgb;
                }
                if (Frame_now == SettingMenuFrame.Motion) {
                    controller_frame3.setVisibility(View.INVISIBLE);
                    if (vibrationContentFragment != null) {
                        vibrationContentFragment.removeTimer();
                    }

                    motionContentFragment = new MotionContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, motionContentFragment).commit();
                    resetMenuButton();
                    motion_layout.setBackground(select_drawable);

                    motion_text.setAlpha(1f);
                    motion_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.motion;
                }
            }
        }
    }

    /**
     * Passes a click to the current page, or to focus_view while an overlay state is active. The
     * debounce is 200 ms, shorter than page switching.
     */
    public void setClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;

            // The field for the current page must be non-null. It is set when that page is opened.
            // A null field would throw here.
            if (Const.keyevent == Const.keyeventenum.mapping) {
                Log.d("SettingMenuNewActivity", "mapping:");
                mappingContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.mappingsetting
                    || Const.keyevent == Const.keyeventenum.shapesetting
                    || Const.keyevent == Const.keyeventenum.curvesetting
                    || Const.keyevent == Const.keyeventenum.rgbsetting
                    || Const.keyevent == Const.keyeventenum.motionsetting
                    || Const.keyevent == Const.keyeventenum.motionopenmodesetting
                    || Const.keyevent == Const.keyeventenum.motionmappingsetting) {
                Log.d("SettingMenuNewActivity", "mappingsetting:");
                // Overlay states click whatever focus_view points at, so focus_view must be set
                // before one of these states is entered. The tisp state matches no branch, so a
                // click does nothing there.
                focus_view.performClick();
            } else if (Const.keyevent == Const.keyeventenum.stick) {
                Log.d("SettingMenuNewActivity", "mapping:");
                sticksContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.trigger) {
                Log.d("SettingMenuNewActivity", "mapping:");
                triggerContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.vibration) {
                Log.d("SettingMenuNewActivity", "mapping:");
                vibrationContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.rgb) {
                Log.d("SettingMenuNewActivity", "mapping:");
                rgbContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.motion) {
                Log.d("SettingMenuNewActivity", "mapping:");
                motionContentFragment.setclick();
            }
        }

    }

    /**
     * Closes the innermost open layer. The checks run in priority order: mapping-setting overlay,
     * then a page in its clicked state, then chooser and tisp overlays. If none applies, the
     * activity finishes.
     */
    public void setBack() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            Log.d("SettingMenuNewActivity", "com.torlarel.advanceandroidv2.mode.Const.keyevent:" + Const.keyevent);
            // Any visibility other than INVISIBLE, including GONE, counts as open.
            if (frame_mappingsetting.getVisibility() != View.INVISIBLE) {
                frame_mappingsetting.setVisibility(View.INVISIBLE);
                imgs = new ArrayList<MappingSettingView>();
                frame_bg.removeAllViews();
                if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                    Const.keyevent = Const.keyeventenum.mapping;
                    // Refocuses using the typemapping stored when the overlay opened. It must run
                    // before typemapping is reset below.
                    mappingContentFragment.setFocus(typemapping);
                }
                typemapping = -1;
            } else if (Const.keyevent == Const.keyeventenum.stick && sticksContentFragment.getclick()) {
                sticksContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.trigger && triggerContentFragment.getclick()) {
                triggerContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.vibration && vibrationContentFragment.getclick()) {
                vibrationContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.rgb && rgbContentFragment.getclick()) {
                rgbContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.motion && motionContentFragment.getclick()) {
                motionContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.shapesetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.curvesetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.rgbsetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.tisp) {
                frame_bg1.removeAllViews();
                frame_tisp.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.motionsetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.motionopenmodesetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.motionmappingsetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else {
                Const.keyevent = Const.keyeventenum.platformnew;
                finish();
            }
        }
    }

}
