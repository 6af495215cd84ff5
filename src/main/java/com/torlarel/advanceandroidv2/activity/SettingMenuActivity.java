/*
 * Runs a gamepad-driven settings screen for two controller families, chosen at run time by
 * PIDVID.isUT2() and PIDVID.isPro3(). A 20 ms Timer posts to handler1, and timer1 reads the shared
 * Const.Key bit mask and the left-stick axes, then dispatches to setUp, setDown, setLeft,
 * setRight, setClick, setBack, setLb, setRb, setMenu and the profile steppers. Those handlers
 * either move focus inside this activity's views or forward to whichever page fragment
 * Const.keyevent names. Edits go into static stores (S_KeyMappings, S_UltimateBT2Advance,
 * S_Pro3Advance, S_Profile) and are sent out through HIDChannel, whose completion callbacks drive
 * a macro erase, write and save chain keyed by writeindex. Const.m_isshow = 1 blocks input while a
 * device write is pending, TempData holds the mode to return to when an overlay closes, and the
 * static lastExecuteTime debounces every handler against the others.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.profile.S_Profile;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.view.CircleView;

import jp.wasabeef.blurry.Blurry;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.torlarel.advanceandroidv2.mode.mapping.KeyMap.*;

/**
 * This activity hosts the mapping, stick, trigger, vibration and RGB pages, plus the profile menu
 * for rename, copy, reset and delete. It builds its toolbar, profile switcher, colour overlay and
 * mapping overlay in code, positioning everything in UIUtils.getCWidth units. The toolbar is a
 * horizontal row of category buttons; each button highlights itself and, except Motion, adds its
 * content fragment to R.id.my_content.
 * <p>
 * It takes the BLE, USB, progress bar and config or macro write callbacks. Controller key presses
 * move focus across the setting tabs: each handler branches on Const.keyevent, and a branch expects
 * the fragment or view for that mode to exist already. setDown handles a "down" press for whichever
 * section Const.keyevent names, and every confirm press is routed through setClick().
 * Back-navigation closes the open settings panels in turn, and the screen is left once none is
 * open.
 */
public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {

    private final static String TAG = "SettingMenuActivity";
    //后键映射界面
    BackMappingContentFragment backMappingContentFragment;
    //前键映射界面
    FrontMappingContentFragment frontMappingContentFragment;
    //上键映射界面
    TopMappingContentFragment topMappingContentFragment;
    //摇杆设置界面
    SticksContentFragment sticksContentFragment;
    /**
     * Created anew each time the Vibration page is entered. timer1, the arrow handlers and setBack
     * call into it whenever Frame_now or Const.keyevent names vibration, so it has to be assigned
     * before either is switched to vibration.
     */
    VibrationContentFragment vibrationContentFragment;
    //RGB 设置界面
    RGBContentFragment rgbContentFragment;
    //扳机设置界面
    TriggerContentFragment triggerContentFragment;
    /**
     * The key whose mapping the mapping overlay edits. Set to -1 when the overlay closes, whether
     * through the back button, setBack or a finished pick, after the mapping page has been
     * refocused on it.
     */
    private int typemapping;
    /**
     * Default target keys for the mapping grid, laid out four per row. The 18 entries give rows of
     * 4, 4, 4, 4 and 2, with Home at index 16 and N at 17. setRight stops at N, and setDown
     * refuses Home, L3, R3 and N, because L3 (14) and R3 (15) plus 4 would pass the last index,
     * 17.
     */
    private int[] XinputMapping = {KeyMap.KeyMap_A, KeyMap.KeyMap_B, KeyMap.KeyMap_X, KeyMap.KeyMap_Y, KeyMap.KeyMap_L1,
            KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up, KeyMap.KeyMap_Down,
            KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select, KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,
            KeyMap.KeyMap_R3, KeyMap.KeyMap_Home, KeyMap.KeyMap_N};
    /**
     * Grid used when a Pro3 maps Share in Switch mode. Its 20 entries fill five full rows, ending
     * with Home, N, ScreenShot and Turbo at 16..19. That is why setDown blocks exactly those four
     * and setRight stops at Turbo.
     */
    private int[] SwitchMapping = {KeyMap.KeyMap_A, KeyMap.KeyMap_B, KeyMap.KeyMap_X, KeyMap.KeyMap_Y, KeyMap.KeyMap_L1,
            KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up, KeyMap.KeyMap_Down,
            KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select, KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,
            KeyMap.KeyMap_R3, KeyMap.KeyMap_Home, KeyMap.KeyMap_N, KeyMap.KeyMap_ScreenShot, KeyMap.KeyMap_Turbo};
    /**
     * Grid used when a Pro3 maps Share in any other mode. It has 19 entries ending Home 16, N 17,
     * Turbo 18. setDown also blocks R3, because 15 + 4 = 19 is past the end, and setRight stops at
     * Turbo.
     */
    private int[] SwapMapping = {KeyMap.KeyMap_A, KeyMap.KeyMap_B, KeyMap.KeyMap_X, KeyMap.KeyMap_Y, KeyMap.KeyMap_L1,
            KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up, KeyMap.KeyMap_Down,
            KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select, KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,
            KeyMap.KeyMap_R3, KeyMap.KeyMap_Home, KeyMap.KeyMap_N, KeyMap.KeyMap_Turbo};
    /**
     * Holds a reference to one of the three arrays above. setRight and setDown compare it with ==
     * to pick the grid's edge rules, so it must be assigned one of those fields and never a copy.
     */
    private int[] settingMappings;

    /**
     * Identifies which settings page is on screen. Each constant pairs with one layout and label
     * field of the same name. Frame_now holds one of these values and decides which fragment the
     * profile arrows refresh; setClick() uses it after a delete to choose which fragment to
     * refresh. setRb acts on whichever frame nextmenuframe() makes current, and setBack acts on
     * Frame_now only for the three Mapping_ values. Motion has no branch in setlast, reset or the
     * delete refresh.
     */
    public enum SettingMenuFrame {
        /**
         * The constants are listed in toolbar order. nextmenuframe and lastmenuframe step through
         * explicit cases rather than ordinals, so reordering the constants leaves navigation
         * unchanged.
         */
        Mapping_Front, Mapping_Back,
        Mapping_Top,
        Sticks, Trigger,
        Vibration, RGB,
        Motion
    }

    /**
     * clickset, clickselect, clicklast and clicknext are press latches: 1 means the button was seen
     * down and its action is still waiting for release. writeindex is the slot index of the last
     * copy target. It is -1 when no macro pass is pending: it starts at -1, keeps its last value
     * when a copy is skipped, and WriteMacroSaveDataDone resets it to -1. writeover_macros counts
     * the macros already written in the current pass.
     */
    int clickset = 0, clickselect = 0, clicklast = 0, clicknext = 0, max_macros = 0, writeover_macros = 0, writeindex = -1;
    //当前选中的界面
    /**
     * The page currently shown. It starts on the front mapping page and stays Mapping_Front until a
     * click if initSetting selects nothing; each category click, setLb and the next and last page
     * steps change it. resetview() highlights whichever value this holds. It decides which mapping
     * fragment gets focus changes and mapping updates, which one fragment the profile arrows
     * reload, and which fragment a delete refreshes.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;

    /**
     * Holds the toolbar row. setLb and setRb scroll it so the newly selected category button comes
     * into view.
     */
    HorizontalScrollView mainscroller;
    /**
     * The direct child of mainscroller, holding the category buttons left to right. Its width
     * minus mainscroller's width is the largest scroll offset, which setRb uses to reveal the last
     * buttons.
     */
    LinearLayout scrolllayout;
    /**
     * Corner buttons built in initControl. frame_menu toggles the profile menu, frame_setting
     * opens the test screen, frame_select confirms the colour overlay and frame_back closes the
     * topmost layer. resetview restyles all four, so it can only run after initControl.
     */
    FrameLayout frame_menu, frame_select, frame_setting;
    //****LeftView****
    //设定菜单弹出框
    ImageView ima, ima_profileleft, ima_profileright;
    /**
     * Rows of the profile menu. initmenusetting creates new instances every time the menu opens,
     * so a focus_view comparison only matches rows of the menu currently on screen.
     */
    LinearLayout frame_rename, frame_copy1, frame_copy2, frame_delete, frame_reset;
    /**
     * Toolbar buttons, one per SettingMenuFrame constant. color_layout is not a toolbar button: it
     * is the preview swatch inside the colour overlay.
     */
    LinearLayout front_layout, back_layout, top_layout, sticks_layout, trigger_layout, vibration_layout, rgb_layout, color_layout, motion_layout;
    /**
     * normal_drawable and select_drawable are single instances shared by all eight menu items, so
     * changing either one restyles every item that uses it. initSetting replaces both drawables,
     * and every button takes whichever instance these fields hold when setBackground is called.
     */
    GradientDrawable normal_drawable = new GradientDrawable();
    //no focus
    ShapeDrawable shapeDrawable_normal;

    /**
     * Fill of the colour preview swatch. setcolor, Resreshcolor and moveUpdateBlock recolour this
     * one instance in place and set it back on color_layout.
     */
    GradientDrawable color_drawable = new GradientDrawable();
    //标识选中
    ShapeDrawable select_drawable = new ShapeDrawable(new RectShape());
    //isselect focus
    ShapeDrawable shapeDrawable;

    /**
     * Toolbar labels sit at alpha 0.6 when unselected and 1 when selected. text_profile shows
     * S_Profile.ProfileName and is re-set after every slot change, rename or delete.
     */
    TextView front_text, back_text, sticks_text, top_text, trigger_text, rgb_text, color_text, motion_text, text_profile, vibration_text;
    //颜色设置页面
    // RGB设置面板
    //设定颜色color弹出框
    FrameLayout frame_colorsetting;

    /**
     * The three channel sliders of the colour overlay. On confirm, their getValue() results are
     * what gets handed to the RGB fragment.
     */
    ColorSettingView r_view, g_view, b_view;
    //*******Color Select*********
    LinearLayout white_linear, black_linear, red_linear, orange_linear, blue_linear, green_linear;
    /**
     * colorenter_linear has the thicker highlight stroke that marks the focused preset swatch.
     * color_linear is the thin outline that resetlinear puts back on every swatch.
     */
    GradientDrawable colorenter_linear, color_linear;

    // frame_mappingsetting: 按键设置面板; frame_bg: 背景
    FrameLayout frame_mappingsetting, frame_bg, frame_back;

    /**
     * Static, so it outlives this activity instance, and every instance reads and writes the same
     * focused view: a menu row, a mapping item, a colour slider or the colour swatch that was
     * tapped last. Handlers compare it by identity with this instance's own views (the menu branch
     * with the menu frames) to decide which item or colour swatch has focus, so a view that belongs
     * to no branch leaves the press with no effect.
     */
    public static View focus_view;

    //*********right menu***********
    RelativeLayout menusetting_layout;

    //游戏手柄界面
    // 滤镜控件
    FrameLayout settingMenuFrameLayout;
    //设置界面
    FrameLayout settingFrameLayout;

    /**
     * Saved under the key "key" in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    int value;

    /**
     * The polling task that sends one message to handler1 per tick. While it is non-null,
     * initTimer treats the poll loop as already running and returns.
     */
    TimerTask viewtimerTask;

    /**
     * The Timer thread that runs viewtimerTask. removeTimer cancels it and sets it to null from
     * onDestroy.
     */
    Timer mTimer;

    /**
     * Items of the mapping-settings grid in row order, four views per row, so index i - 4 is the
     * view directly above index i. Index arithmetic in setLeft, setRight, setUp and setDown relies
     * on that layout.
     */
    public List<MappingSettingView> imgs = new ArrayList<>();

    /**
     * These record whether slots 0..2 are flagged enabled when initmenusetting builds the menu. A
     * copy row is offered only for a slot that is not enabled. setUp and setDown only read them: a
     * set flag makes up and down navigation skip the copy row for that slot.
     */
    boolean has0 = false, has1 = false,has2 = false;

    /**
     * Receives the timer ticks and polls the gamepad input: each message runs timer1() on the
     * thread that built this activity, the main thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Every 20 ms tick ends up here. timer1 therefore runs on the same thread as the views
            // and may touch them and the fragments directly.
            timer1();
        }
    };

    /**
     * Called when a config write finishes. If a copy stored its target slot in writeindex, this
     * counts that slot's macro records and, when there are any, starts the erase-then-write chain
     * for them. Example: a target slot whose records hold 12, 0, 250 and 40 steps gives max_macros
     * = 2. Record 0 of that slot is erased, EraseMacroDataDone writes it, WriteMacroDataDone
     * erases record 1, and the chain stops after the second write.
     */
    @Override
    public void writeCustomConfigDone() {
        //获取宏的个数
        if (writeindex != -1) {
            // UT2 and Pro3 keep their macro tables in different stores, but both return a
            // Macro_Pro3_Struct, so the counting is the same for each.
            if (PIDVID.isUT2()) {
                Macro_Pro3_Struct macro_struct = S_UltimateBT2Advance.getMacroPro3Record(writeindex);
                //判断宏个数
                if (macro_struct.getMacroRecrod() != null) {
                    // max_macros is added to here, not reset; only WriteMacroSaveDataDone puts it
                    // back to 0.
                    for (int i = 0; i < macro_struct.getMacroRecrod().length; i++) {
                        // A record counts only when its step count is between 1 and 199. Empty
                        // records (0 steps) and counts of 200 or more are left out.
                        if (macro_struct.getMacroRecrod()[i].getMaxSteps() > 0 && macro_struct.getMacroRecrod()[i].getMaxSteps() < 200) {
                            max_macros++;
                        }
                    }
                }
                // The chain starts at record index 0. Later rounds take the record number from
                // writeover_macros.
                if (max_macros > 0) {
                    HIDChannel.EraseBT2MacroDataConfig(writeindex, 0);
                }
            }
            if (PIDVID.isPro3()) {
                Macro_Pro3_Struct macro_struct = S_Pro3Advance.getMacroPro3Record(writeindex);
                //判断宏个数
                if (macro_struct.getMacroRecrod() != null) {
                    for (int i = 0; i < macro_struct.getMacroRecrod().length; i++) {
                        if (macro_struct.getMacroRecrod()[i].getMaxSteps() > 0 && macro_struct.getMacroRecrod()[i].getMaxSteps() < 200) {
                            max_macros++;
                        }
                    }
                }
                if (max_macros > 0) {
                    HIDChannel.ErasePro3MacroDataConfig(writeindex, 0);
                }
            }
        }

        // With nothing to copy, the write is complete and the input lock is released at once.
        // Otherwise m_isshow keeps its value until WriteMacroSaveDataDone.
        if (max_macros == 0) {
            //表示写入完成
            Const.m_isshow = 0;
        }

    }

    /**
     * Timeout path for a config write: closes the wait dialog, releases the input lock so timer1
     * and the profile arrows accept input again, and shows the save-failed message from
     * StringUtil.
     */
    @Override
    public void writeCustomConfigOverTime() {
        WaitDialog.dismiss();
        Const.m_isshow = 0;
        Toast.makeText(SettingMenuActivity.this, StringUtil.getsavefail(), Toast.LENGTH_LONG).show();
    }

    /**
     * Second half of each macro round. Once record writeover_macros of slot writeindex has been
     * erased, this writes that same record for whichever device family is connected.
     */
    @Override
    public void EraseMacroDataDone() {
        if (PIDVID.isUT2()) {
            HIDChannel.WriteBT2MacroDataConfig(writeindex, writeover_macros);
        }
        if (PIDVID.isPro3()) {
            HIDChannel.WritePro3MacroDataConfig(writeindex, writeover_macros);
        }
    }

    /**
     * Closes one macro round. The count of written records goes up; if it now equals max_macros
     * the save command ends the pass, otherwise the next record is erased, which loops back
     * through EraseMacroDataDone.
     */
    @Override
    public void WriteMacroDataDone() {
        // Example with max_macros = 3: after the first write the count is 1, so record 1 is
        // erased. After the third write it is 3, so WriteMacroSaveDataConfig is sent instead.
        writeover_macros++;
        if (writeover_macros == max_macros) {
            HIDChannel.WriteMacroSaveDataConfig();
        } else {
            if (PIDVID.isUT2()) {
                HIDChannel.EraseBT2MacroDataConfig(writeindex, writeover_macros);
            }
            if (PIDVID.isPro3()) {
                HIDChannel.ErasePro3MacroDataConfig(writeindex, writeover_macros);
            }
        }
    }

    /**
     * End of a macro pass. Clearing the counters and writeindex makes the next config-done
     * callback skip macro work unless a new copy sets a target first.
     */
    @Override
    public void WriteMacroSaveDataDone() {
        max_macros = 0;
        writeover_macros = 0;
        writeindex = -1;
        //表示写入完成
        Const.m_isshow = 0;
    }


    /**
     * USB loss closes this screen. Key mode returns to main so input handling moves to the parent
     * screen, and that screen repaints its own view before this one finishes.
     */
    @Override
    public void onUSBDisConnect(int type) {
        Const.keyevent = Const.keyeventenum.main;

        Log.d(TAG, "断连");
        // The parent screen is reached through a static field and may be null, so it is checked
        // before use.
        if (com.torlarel.advanceandroidv2.utils.Const.settingActivity != null) {
            com.torlarel.advanceandroidv2.utils.Const.settingActivity.resetview();
        }
        finish();
    }

    /**
     * Screen setup. The order matters: key mode and delegates first, then the toolbar, then the
     * remaining chrome and overlays, and the poll timer last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingmenu);
        settingMenuFrameLayout = findViewById(R.id.settingMenuFrame);
        settingFrameLayout = findViewById(R.id.settingFrameLayout);

        // Starts in mapping mode to match the front page that initSetting opens for UT2 and Pro3.
        // m_isshow = 0 clears any input lock left by another screen.
        Const.keyevent = Const.keyeventenum.mapping;
        Const.m_isshow = 0;
        // Registers on the HIDChannel, BLE and USB listener lists before any view exists, so a
        // callback during setup can already reach this instance.
        addDelegate();

        // initSetting only needs settingMenuFrameLayout. initControl builds the menus, arrows and
        // overlays that the handlers compare against. initTimer comes last because timer1's first
        // tick, 20 ms later, reads views from both.
        initSetting();
        initControl();
        initTimer();

        // Published in a static field so other screens can call back into this instance. onDestroy
        // clears it only if it still points here.
        com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity = this;
    }

    // Builds the scrollable row of category buttons; each button shows its content fragment.
    public void initSetting(){
        // The scroller is 364 units wide and 30 tall, centred horizontally 12 units below the top.
        // Buttons that do not fit scroll sideways.
        FrameLayout.LayoutParams scrollparam = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(364), UIUtils.getCWidth(30));
        scrollparam.gravity = Gravity.CENTER_HORIZONTAL;
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        mainscroller = scrollView;
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setScrollBarSize(0);
        scrollView.setY(UIUtils.getCWidth(12));
        settingMenuFrameLayout.addView(scrollView, scrollparam);

        // The inner row is WRAP_CONTENT wide, so its width grows with the visible buttons. setRb
        // relies on that width to scroll to the end.
        FrameLayout.LayoutParams scrollitemparam = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        LinearLayout linearLayout = new LinearLayout(this);
        scrolllayout = linearLayout;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(linearLayout, scrollitemparam);



        // Both shared drawables are replaced here. Every button built below takes these new
        // instances, so restyling one of them restyles every button that shares it.
        normal_drawable = new GradientDrawable();
        // Eight equal radii, one x and one y per corner, give all four corners the 15-unit
        // rounding that normal_drawable also uses.
        float[] outerR = new float[] {UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15) };//外矩形的圆角半径
        normal_drawable.setColor(getResources().getColor(R.color.lineColor_normal));
        normal_drawable.setStroke(UIUtils.getCWidth(1), getResources().getColor(R.color.switch_Bg));
        normal_drawable.setCornerRadius(UIUtils.getCWidth(15));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);


        // The selected look is a solid lineColor_highlight fill with no stroke, built from a
        // RoundRectShape with the same radii as above.
        select_drawable = new ShapeDrawable(new RectShape());
        select_drawable.getPaint().setColor(getResources().getColor(R.color.lineColor_highlight));
        select_drawable.setShape(new RoundRectShape(outerR, null, null));


        // textparm is shared by all eight labels. It gives 14 units of padding on each side of the
        // text, and resetview later adds those 28 units to each label's measured width.
        FrameLayout.LayoutParams textparm = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        textparm.leftMargin=UIUtils.getCWidth(14);
        textparm.rightMargin=UIUtils.getCWidth(14);

        // Each button gets its own params with a 6-unit gap to its left neighbour.
        FrameLayout.LayoutParams svparm = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm.leftMargin=UIUtils.getCWidth(6);

        front_layout = new LinearLayout(this);
        front_layout.setBackground(normal_drawable);
        scrolllayout.addView(front_layout,svparm);
        // Front page: each tap makes a new fragment and adds it to R.id.my_content with add(), so
        // it is stacked over any earlier one. frontMappingContentFragment then points at the
        // newest instance.
        front_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frontMappingContentFragment = new FrontMappingContentFragment();
                // Const.keyevent and Frame_now are set together so timer1 dispatches to the new
                // page. setlast later maps Frame_now back to this same keyevent.
                Const.keyevent = Const.keyeventenum.mapping;
                Frame_now = SettingMenuFrame.Mapping_Front;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,frontMappingContentFragment).commit();
                // resetMenuButton clears every highlight first, so this button ends up as the only
                // selected one.
                resetMenuButton();
                front_layout.setBackground(select_drawable);
                front_text.setAlpha(1);
            }
        });
        front_text = new TextView(this);
        front_text.setText(StringUtil.getFront());
        front_text.setTextSize(UIUtils.getTextSize(5));
        front_text.setTextColor(0xFFFFFFFF);
        // Alpha 0.6 marks an unselected label; the click handler raises it to 1.
        front_text.setAlpha(0.6f);
        front_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        front_text.setGravity(Gravity.CENTER);
        front_layout.addView(front_text, textparm);

        FrameLayout.LayoutParams svparm2 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm2.leftMargin=UIUtils.getCWidth(6);
        back_layout = new LinearLayout(this);
        back_layout.setBackground(normal_drawable);
        scrolllayout.addView(back_layout,svparm2);
        // Back page: keyevent backmapping, under which setLeft and setRight move focus between P1
        // and P2 and setClick forwards to this fragment.
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backMappingContentFragment = new BackMappingContentFragment();
                Const.keyevent = Const.keyeventenum.backmapping;
                Frame_now = SettingMenuFrame.Mapping_Back;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,backMappingContentFragment).commit();
                resetMenuButton();
                back_layout.setBackground(select_drawable);
                back_text.setAlpha(1);
            }
        });
        back_text = new TextView(this);
        back_text.setText(StringUtil.getBack());
        back_text.setTextSize(UIUtils.getTextSize(5));
        back_text.setTextColor(0xFFFFFFFF);
        back_text.setAlpha(0.6f);
        back_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        back_text.setGravity(Gravity.CENTER);
        back_layout.addView(back_text, textparm);

        FrameLayout.LayoutParams svparm3 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm3.leftMargin=UIUtils.getCWidth(6);
        top_layout = new LinearLayout(this);
        top_layout.setBackground(normal_drawable);
        scrolllayout.addView(top_layout,svparm3);
        // Top page: keyevent topmapping. The arrow handlers move between two columns, L2/L1/P3 and
        // R2/R1/P4.
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topMappingContentFragment = new TopMappingContentFragment();
                Const.keyevent = Const.keyeventenum.topmapping;
                Frame_now = SettingMenuFrame.Mapping_Top;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,topMappingContentFragment).commit();
                resetMenuButton();
                top_layout.setBackground(select_drawable);
                top_text.setAlpha(1);
            }
        });
        top_text = new TextView(this);
        top_text.setText(StringUtil.getTop());
        top_text.setTextSize(UIUtils.getTextSize(5));
        top_text.setTextColor(0xFFFFFFFF);
        top_text.setAlpha(0.6f);
        top_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        top_text.setGravity(Gravity.CENTER);
        top_layout.addView(top_text, textparm);

        FrameLayout.LayoutParams svparm4 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm4.leftMargin=UIUtils.getCWidth(6);
        sticks_layout = new LinearLayout(this);
        sticks_layout.setBackground(normal_drawable);
        scrolllayout.addView(sticks_layout,svparm4);
        // Sticks page: keyevent stick. In this mode timer1 ignores the stick axes for navigation,
        // but the button bits still act, and it calls RefreshUI on this fragment every tick.
        sticks_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticksContentFragment = new SticksContentFragment();
                Const.keyevent = Const.keyeventenum.stick;
                Frame_now = SettingMenuFrame.Sticks;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,sticksContentFragment).commit();
                resetMenuButton();
                sticks_layout.setBackground(select_drawable);
                sticks_text.setAlpha(1);
            }
        });

        sticks_text = new TextView(this);
        sticks_text.setText(StringUtil.getStick());
        sticks_text.setTextSize(UIUtils.getTextSize(5));
        sticks_text.setTextColor(0xFFFFFFFF);
        sticks_text.setAlpha(0.6f);
        sticks_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        sticks_text.setGravity(Gravity.CENTER);
        sticks_layout.addView(sticks_text, textparm);

        FrameLayout.LayoutParams svparm5 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm5.leftMargin=UIUtils.getCWidth(6);
        trigger_layout = new LinearLayout(this);
        trigger_layout.setBackground(normal_drawable);
        scrolllayout.addView(trigger_layout,svparm5);
        // Trigger page: keyevent trigger, with the same stick-axis exclusion and per-tick
        // RefreshUI as the sticks page.
        trigger_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerContentFragment = new TriggerContentFragment();
                Const.keyevent = Const.keyeventenum.trigger;
                Frame_now = SettingMenuFrame.Trigger;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,triggerContentFragment).commit();
                resetMenuButton();
                trigger_layout.setBackground(select_drawable);
                trigger_text.setAlpha(1);
            }
        });

        trigger_text = new TextView(this);
        trigger_text.setText(StringUtil.getTrigger());
        trigger_text.setTextSize(UIUtils.getTextSize(5));
        trigger_text.setTextColor(0xFFFFFFFF);
        trigger_text.setAlpha(0.6f);
        trigger_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        trigger_text.setGravity(Gravity.CENTER);
        trigger_layout.addView(trigger_text, textparm);

        FrameLayout.LayoutParams svparm6 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm6.leftMargin=UIUtils.getCWidth(6);
        vibration_layout = new LinearLayout(this);
        vibration_layout.setBackground(normal_drawable);
        // Vibration is listed unless the device is a Pro3 whose gamepad mode is 1; a 3E device
        // always lists it. The button is built and wired even when it is not added, so the
        // handlers that reference it never meet null.
        if (!PIDVID.isPro3() || (PIDVID.isPro3() && S_Pro3Advance.getGamepadMode() !=1) || PIDVID.is3E()) {
            scrolllayout.addView(vibration_layout,svparm6);
        }
        // Vibration page: keyevent vibration. timer1 refreshes this fragment every tick while
        // Frame_now is Vibration.
        vibration_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrationContentFragment = new VibrationContentFragment();
                Const.keyevent = Const.keyeventenum.vibration;
                Frame_now = SettingMenuFrame.Vibration;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,vibrationContentFragment).commit();
                resetMenuButton();
                vibration_layout.setBackground(select_drawable);
                vibration_text.setAlpha(1);
            }
        });

        vibration_text = new TextView(this);
        vibration_text.setText(StringUtil.getVibration());
        vibration_text.setTextSize(UIUtils.getTextSize(5));
        vibration_text.setTextColor(0xFFFFFFFF);
        vibration_text.setAlpha(0.6f);
        vibration_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        vibration_text.setGravity(Gravity.CENTER);
        vibration_layout.addView(vibration_text, textparm);


        FrameLayout.LayoutParams svparm7 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm7.leftMargin=UIUtils.getCWidth(6);
        rgb_layout = new LinearLayout(this);
        rgb_layout.setBackground(normal_drawable);
        // RGB is listed only for UT2 and 3E devices; on other devices the button exists but is
        // never shown.
        if (PIDVID.isUT2() || PIDVID.is3E()) {
            scrolllayout.addView(rgb_layout,svparm7);
        }

        // RGB page: keyevent rgb. timer1 calls the fragment's write() on ticks where a horizontal
        // direction is not held, and setBack first asks it to leave any inner setting.
        rgb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgbContentFragment = new RGBContentFragment();
                Const.keyevent = Const.keyeventenum.rgb;
                Frame_now = SettingMenuFrame.RGB;
                getSupportFragmentManager().beginTransaction().add(R.id.my_content,rgbContentFragment).commit();
                resetMenuButton();
                rgb_layout.setBackground(select_drawable);
                rgb_text.setAlpha(1);
            }
        });

        rgb_text = new TextView(this);
        rgb_text.setText(StringUtil.getRGB());
        rgb_text.setTextSize(UIUtils.getTextSize(5));
        rgb_text.setTextColor(0xFFFFFFFF);
        rgb_text.setAlpha(0.6f);
        rgb_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        rgb_text.setGravity(Gravity.CENTER);
        rgb_layout.addView(rgb_text, textparm);

        FrameLayout.LayoutParams svparm8 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        svparm8.leftMargin=UIUtils.getCWidth(6);
        motion_layout = new LinearLayout(this);
        motion_layout.setBackground(normal_drawable);
        // Motion is listed only on 3E devices.
        if (PIDVID.is3E()) {
            scrolllayout.addView(motion_layout,svparm8);
        }

        // Motion only highlights itself. It adds no fragment and leaves Const.keyevent unchanged,
        // so key presses keep acting on the previous mode.
        motion_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Frame_now = SettingMenuFrame.Motion;
                resetMenuButton();
                motion_layout.setBackground(select_drawable);
                motion_text.setAlpha(1);
            }
        });

        motion_text = new TextView(this);
        motion_text.setText(StringUtil.getMotion());
        motion_text.setTextSize(UIUtils.getTextSize(5));
        motion_text.setTextColor(0xFFFFFFFF);
        motion_text.setAlpha(0.6f);
        motion_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        motion_text.setGravity(Gravity.CENTER);
        motion_layout.addView(motion_text, textparm);

        // UT2 and Pro3 open the front page at start. On other devices no fragment is added here
        // and no button is highlighted.
        if (PIDVID.isUT2() || PIDVID.isPro3()) {
            front_layout.setBackground(select_drawable);
            front_text.setAlpha(1);
            frontMappingContentFragment = new FrontMappingContentFragment();
            Frame_now = SettingMenuFrame.Mapping_Front;
            getSupportFragmentManager().beginTransaction().add(R.id.my_content,frontMappingContentFragment).commit();
        }
    }

    /**
     * Puts every button back to normal_drawable and alpha 0.6, including ones never added to the
     * row. Callers then highlight the one they want.
     */
    public void resetMenuButton (){
        front_layout.setBackground(normal_drawable);
        front_text.setAlpha(0.6f);
        back_layout.setBackground(normal_drawable);
        back_text.setAlpha(0.6f);
        top_layout.setBackground(normal_drawable);
        top_text.setAlpha(0.6f);
        sticks_layout.setBackground(normal_drawable);
        sticks_text.setAlpha(0.6f);
        trigger_layout.setBackground(normal_drawable);
        trigger_text.setAlpha(0.6f);
        vibration_layout.setBackground(normal_drawable);
        vibration_text.setAlpha(0.6f);
        rgb_layout.setBackground(normal_drawable);
        rgb_text.setAlpha(0.6f);
        motion_layout.setBackground(normal_drawable);
        motion_text.setAlpha(0.6f);
    }

    /**
     * Restores the toolbar and corner chrome after an overlay closes. Every button is set selected
     * and then normal, Frame_now's button is highlighted, each button is resized to its label, the
     * corner buttons get a fresh background, and onResume() runs.
     */
    public void resetview()
    {

        // These eight selected states are overwritten a few lines below, so only the Frame_now
        // branch decides what stays highlighted.
        front_layout.setBackground(select_drawable);
        front_text.setAlpha(1);

        back_layout.setBackground(select_drawable);
        back_text.setAlpha(1);

        top_layout.setBackground(select_drawable);
        top_text.setAlpha(1);

        sticks_layout.setBackground(select_drawable);
        sticks_text.setAlpha(1);

        trigger_layout.setBackground(select_drawable);
        trigger_text.setAlpha(1);

        vibration_layout.setBackground(select_drawable);
        vibration_text.setAlpha(1);

        rgb_layout.setBackground(select_drawable);
        rgb_text.setAlpha(1);

        motion_layout.setBackground(select_drawable);
        motion_text.setAlpha(1);


        // Reset every menu item to the unselected look
        front_layout.setBackground(normal_drawable);
        back_layout.setBackground(normal_drawable);
        top_layout.setBackground(normal_drawable);

        sticks_layout.setBackground(normal_drawable);
        trigger_layout.setBackground(normal_drawable);
        vibration_layout.setBackground(normal_drawable);
        rgb_layout.setBackground(normal_drawable);
        motion_layout.setBackground(normal_drawable);

        front_text.setAlpha(0.6f);
        back_text.setAlpha(0.6f);
        top_text.setAlpha(0.6f);

        sticks_text.setAlpha(0.6f);
        trigger_text.setAlpha(0.6f);
        vibration_text.setAlpha(0.6f);
        rgb_text.setAlpha(0.6f);
        motion_text.setAlpha(0.6f);


        // Highlight the currently selected menu item
        if (Frame_now == SettingMenuFrame.Mapping_Front)
        {
            // Exactly one of these eight checks can match, because Frame_now holds a single value.
            front_layout.setBackground(select_drawable);
            front_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Mapping_Back)
        {
            back_layout.setBackground(select_drawable);
            back_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Mapping_Top)
        {
            top_layout.setBackground(select_drawable);
            top_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Sticks)
        {
            sticks_layout.setBackground(select_drawable);
            sticks_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Trigger)
        {
            trigger_layout.setBackground(select_drawable);
            trigger_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Vibration)
        {
            vibration_layout.setBackground(select_drawable);
            vibration_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.RGB)
        {
            rgb_layout.setBackground(select_drawable);
            rgb_text.setAlpha(1);
        }

        if (Frame_now == SettingMenuFrame.Motion)
        {
            motion_layout.setBackground(select_drawable);
            motion_text.setAlpha(1);
        }


        LinearLayout.LayoutParams single = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        single.leftMargin = UIUtils.getCWidth(6);


        // Each width is the label's measured width plus 28 units, matching textparm's two 14-unit
        // margins. For example, a label 60 px wide becomes a button of 60 px plus getCWidth(28).
        // getWidth() is 0 for a label that has not been laid out yet, which would leave only the
        // 28 units.
        LinearLayout.LayoutParams front_paraview = new LinearLayout.LayoutParams(front_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        front_paraview.leftMargin = UIUtils.getCWidth(6);
        front_layout.setLayoutParams(front_paraview);

        LinearLayout.LayoutParams back_paraview = new LinearLayout.LayoutParams(back_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        back_paraview.leftMargin = UIUtils.getCWidth(6);
        back_layout.setLayoutParams(back_paraview);

        LinearLayout.LayoutParams top_paraview = new LinearLayout.LayoutParams(top_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        top_paraview.leftMargin = UIUtils.getCWidth(6);
        top_layout.setLayoutParams(top_paraview);

        LinearLayout.LayoutParams sticks_paraview = new LinearLayout.LayoutParams(sticks_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        sticks_paraview.leftMargin = UIUtils.getCWidth(6);
        sticks_layout.setLayoutParams(sticks_paraview);

        LinearLayout.LayoutParams trigger_paraview = new LinearLayout.LayoutParams(trigger_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        trigger_paraview.leftMargin = UIUtils.getCWidth(6);
        trigger_layout.setLayoutParams(trigger_paraview);

        LinearLayout.LayoutParams vibration_paraview = new LinearLayout.LayoutParams(vibration_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        vibration_paraview.leftMargin = UIUtils.getCWidth(6);
        vibration_layout.setLayoutParams(vibration_paraview);

        LinearLayout.LayoutParams rgb_paraview = new LinearLayout.LayoutParams(rgb_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        rgb_paraview.leftMargin = UIUtils.getCWidth(6);
        rgb_layout.setLayoutParams(rgb_paraview);


        LinearLayout.LayoutParams motion_paraview = new LinearLayout.LayoutParams(motion_text.getWidth() + UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        motion_paraview.leftMargin = UIUtils.getCWidth(6);
        motion_layout.setLayoutParams(motion_paraview);


        // Rounded background shared by the menu frames
        ShapeDrawable bdrawable = new ShapeDrawable(new RectShape());
        float[] rs = new float[] { UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15)};
        bdrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        bdrawable.setShape(new RoundRectShape(rs, null, null));
        // One drawable instance is shared by the four corner buttons. They are created in
        // initControl, so resetview cannot run before it.
        frame_menu.setBackground(bdrawable);
        frame_setting.setBackground(bdrawable);
        frame_back.setBackground(bdrawable);
        frame_select.setBackground(bdrawable);

        // Overlays call onPause() when they open and close through resetview, which calls
        // onResume(), so the two calls bracket each overlay.
        onResume();

    }

    ////////////

    public void initmenusetting()
    {
        ///////////
        menusetting_layout.removeAllViews();
        // Rebuilds the whole profile menu on every open. Old rows are removed, then rows are
        // stacked from y = 10 units in 36-unit steps: rename, the copy rows whose target slot is
        // free, and delete.
        FrameLayout.LayoutParams frameLayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(210),UIUtils.getCWidth(10));
        // An empty 210x10 strip at the top, giving padding above the first row.
        LinearLayout linear = new LinearLayout(this);
        menusetting_layout.addView(linear,frameLayout);
        ///////////
        shapeDrawable =  new ShapeDrawable(new RectShape());
        float[] outR = { UIUtils.getCWidth(6), UIUtils.getCWidth(6) , UIUtils.getCWidth(6),
                UIUtils.getCWidth(6), UIUtils.getCWidth(6),UIUtils.getCWidth(6),UIUtils.getCWidth(6),UIUtils.getCWidth(6)};
        RoundRectShape roundRectShape =  new RoundRectShape(outR, null,null);
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.switch_Bg));
        shapeDrawable.setShape(roundRectShape);


        shapeDrawable_normal =  new ShapeDrawable(new RectShape());
        shapeDrawable_normal.getPaint().setColor(getResources().getColor(R.color.platsetting_bg));
        shapeDrawable_normal.setShape(new RoundRectShape(outR, null,null));


        // frameLayout0 sizes a row at 198x36, frameLayout1 sizes an icon at 20x20, and
        // frameLayout2 lets a label wrap its text.
        FrameLayout.LayoutParams frameLayout0 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(198),UIUtils.getCWidth(36));
        FrameLayout.LayoutParams frameLayout1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20),UIUtils.getCWidth(20));
        FrameLayout.LayoutParams frameLayout2 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // curYaxis is the top of the last row placed. Each row added after rename first moves it
        // down 36 units, and the final value sets the panel's height and position.
        int curYaxis = UIUtils.getCWidth(10);
        // Rename is the first row at y = 10 and the only one built with the focused look
        // (shapeDrawable, alpha 1), matching focus_view being set to it below.
        frame_rename = new LinearLayout(this);
        frame_rename.setX(UIUtils.getCWidth(6));
        frame_rename.setY(curYaxis);
        frame_rename.setBackground(shapeDrawable);
        frame_rename.setAlpha(1f);

        frame_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // platname is not in timer1's list of modes, so polling here stops while the
                // rename screen is open, until something sets Const.keyevent again.
                Const.keyevent = Const.keyeventenum.platname;
                onPause();
                Intent intent = new Intent(SettingMenuActivity.this,ReNameActivity.class);
                // The rename screen receives the current profile name under the extra "text".
                intent.putExtra("text", S_Profile.ProfileName);
                startActivity(intent);
            }
        });
        menusetting_layout.addView(frame_rename,frameLayout0);


        ImageView menu_edit = new ImageView(this);
        menu_edit.setImageResource(R.mipmap.edit_normal);
        menu_edit.setX(UIUtils.getCWidth(23));
        menu_edit.setY(UIUtils.getCWidth(8));
        frame_rename.addView(menu_edit,frameLayout1);

        final TextView rename_text = new TextView(this);
        rename_text.setText(StringUtil.getrename());
        rename_text.setTextSize(UIUtils.getTextSize(5));
        rename_text.setTextColor(Color.WHITE);
        rename_text.setX(UIUtils.getCWidth(54));
        frame_rename.addView(rename_text, frameLayout2);

        // vertically centre the label once its height is known
        rename_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered and re-centres the label on every layout pass.
                // Example: a row of getCWidth(36) = 72 px and a label 32 px tall gives y = 20.
                rename_text.setY((UIUtils.getCWidth(36) - rename_text.getHeight()) / 2);
            }
        });


        // The menu always opens with rename focused, so keyboard navigation and setClick start
        // from this row.
        focus_view = frame_rename;




        // Both copy rows are built on every open but added to the menu only when their target slot
        // is free. They start in the unfocused look.
        frame_copy1 = new LinearLayout(this);
        frame_copy1.setX(UIUtils.getCWidth(6));
        frame_copy1.setAlpha(0.6f);
        frame_copy1.setBackground(shapeDrawable_normal);
        ImageView copy_img1 = new ImageView(this);
        copy_img1.setImageResource(R.mipmap.copy_normal);
        copy_img1.setX(UIUtils.getCWidth(23));
        copy_img1.setY(UIUtils.getCWidth(8));
        frame_copy1.addView(copy_img1,frameLayout1);
        final TextView copy_text1 = new TextView(this);
        copy_text1.setTextSize(UIUtils.getTextSize(5));
        copy_text1.setTextColor(Color.WHITE);
        copy_text1.setX(UIUtils.getCWidth(54));
        copy_text1.setSingleLine(true);
        // A marquee only scrolls when its TextView is selected and single-line, so these settings
        // let a long copy label move instead of being cut.
        copy_text1.setSelected(true);
        copy_text1.setHorizontallyScrolling(true);
        copy_text1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        copy_text1.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        frame_copy1.addView(copy_text1, frameLayout2);
        copy_text1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                copy_text1.setY((UIUtils.getCWidth(36) - copy_text1.getHeight()) / 2);
            }
        });

        frame_copy2 = new LinearLayout(this);
        frame_copy2.setX(UIUtils.getCWidth(6));
        frame_copy2.setAlpha(0.6f);
        frame_copy2.setBackground(shapeDrawable_normal);
        ImageView copy_img2 = new ImageView(this);
        copy_img2.setImageResource(R.mipmap.copy_normal);
        copy_img2.setX(UIUtils.getCWidth(23));
        copy_img2.setY(UIUtils.getCWidth(8));
        frame_copy2.addView(copy_img2,frameLayout1);
        final TextView copy_text2 = new TextView(this);
        copy_text2.setTextSize(UIUtils.getTextSize(5));
        copy_text2.setTextColor(Color.WHITE);
        copy_text2.setX(UIUtils.getCWidth(54));
        copy_text2.setSingleLine(true);
        copy_text2.setSelected(true);
        copy_text2.setHorizontallyScrolling(true);
        copy_text2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        copy_text2.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        frame_copy2.addView(copy_text2, frameLayout2);
        copy_text2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                copy_text2.setY((UIUtils.getCWidth(36) - copy_text2.getHeight()) / 2);
            }
        });



        ///////////////////////
        if(PIDVID.isUT2())
        {
            // has0..has2 are re-read from the device store on every open. setUp and setDown read
            // these cached values later rather than asking the store again.
            if((S_UltimateBT2Advance.getFlag(0) == Ultimate2AdvanceUI.flag_enable))
            {
                has0 = true;
            }
            else has0 =false;
            if((S_UltimateBT2Advance.getFlag(1) == Ultimate2AdvanceUI.flag_enable))
            {
                has1 = true;
            }
            else has1 = false;
            if((S_UltimateBT2Advance.getFlag(2) == Ultimate2AdvanceUI.flag_enable))
            {
                has2 = true;
            }
            else has2 = false;


            // Current profile 0 offers slot 1 as copy1 and slot 2 as copy2. In all three profiles
            // copy1 is the lower-numbered other slot and copy2 the higher one. A skipped copy1 row
            // leaves copy2 directly below rename.
            if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0)
            {

                if(!has1)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto2());
                }

                if(!has2)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto3());
                }

            }

            // Current profile 1: copy1 targets slot 0 and copy2 targets slot 2.
            if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1)
            {

                if(!has0)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto1());
                }
                if(!has2)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto3());
                }

            }

            // Current profile 2: copy1 targets slot 0 and copy2 targets slot 1.
            if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2)
            {
                if(!has0)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto1());
                }

                if(!has1)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto2());
                }

            }

            // Tap on copy1. The handler restores the saved page mode, re-checks that the target is
            // still free, records it in writeindex and copies the current profile's config into
            // it. The config write is sent whether or not a copy branch ran, and
            // writeCustomConfigDone then uses writeindex to copy macros.
            frame_copy1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Const.keyevent = TempData.getlast();

                    //0 -> 1
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0 &&
                        S_UltimateBT2Advance.getFlag(1) != Ultimate2AdvanceUI.flag_enable)
                    {
                        // writeindex must be set before writeBT2CustomConfig, because the done
                        // callback reads it to find the target slot's macros.
                        writeindex = 1;
                        S_UltimateBT2Advance.copyConfig(0,1);
                    }

                    //1 -> 0
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 &&
                            S_UltimateBT2Advance.getFlag(0) != Ultimate2AdvanceUI.flag_enable)
                    {
                        writeindex = 0;
                        S_UltimateBT2Advance.copyConfig(1,0);
                    }

                    //2 -> 0
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 &&
                            S_UltimateBT2Advance.getFlag(0) != Ultimate2AdvanceUI.flag_enable)
                    {
                        writeindex = 0;
                        S_UltimateBT2Advance.copyConfig(2,0);
                    }

                    HIDChannel.writeBT2CustomConfig();

                    menusetting_layout.setVisibility(View.GONE);
                }
            });

            // Tap on copy2. It follows the same steps as copy1 with the higher target: 0 to 2, 1
            // to 2, or 2 to 1.
            frame_copy2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Const.keyevent = TempData.getlast();

                    //0 -> 2
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0)
                    {
                        if(S_UltimateBT2Advance.getFlag(2) != Ultimate2AdvanceUI.flag_enable)
                        {
                            writeindex = 2;
                            S_UltimateBT2Advance.copyConfig(0,2);
                        }
                    }

                    //1 -> 2
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 &&
                            S_UltimateBT2Advance.getFlag(2) != Ultimate2AdvanceUI.flag_enable)
                    {
                        writeindex = 2;
                        S_UltimateBT2Advance.copyConfig(1,2);
                    }

                    //2 -> 1
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 &&
                            S_UltimateBT2Advance.getFlag(1) != Ultimate2AdvanceUI.flag_enable)
                    {
                        writeindex = 1;
                        S_UltimateBT2Advance.copyConfig(2,1);
                    }


                    HIDChannel.writeBT2CustomConfig();

                    menusetting_layout.setVisibility(View.GONE);
                }
            });
        }

        // Pro3 builds the same menu from the Pro3 store: the same flags, the same copy targets per
        // profile, and writePro3CustomConfig for the write.
        if(PIDVID.isPro3())
        {
            if((S_Pro3Advance.getFlag(0) == Pro3AdvanceUI.flag_enable))
            {
                has0 = true;
            }
            else has0 =false;
            if((S_Pro3Advance.getFlag(1) == Pro3AdvanceUI.flag_enable))
            {
                has1 = true;
            }
            else has1 = false;
            if((S_Pro3Advance.getFlag(2) == Pro3AdvanceUI.flag_enable))
            {
                has2 = true;
            }
            else has2 = false;


            if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 0)
            {

                if(!has1)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto2());
                }

                if(!has2)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto3());
                }

            }

            if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 1)
            {

                if(!has0)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto1());
                }
                if(!has2)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto3());
                }

            }

            if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 2)
            {
                if(!has0)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto1());
                }

                if(!has1)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto2());
                }

            }

            // Pro3 copy1 tap: 0 to 1, 1 to 0 or 2 to 0, each guarded by the target's flag, then
            // the Pro3 config write.
            frame_copy1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Const.keyevent = TempData.getlast();

                    //0 -> 1
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 0 &&
                            S_Pro3Advance.getFlag(1) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 1;
                        S_Pro3Advance.copyConfig(0,1);
                    }

                    //1 -> 0
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 &&
                            S_Pro3Advance.getFlag(0) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 0;
                        S_Pro3Advance.copyConfig(1,0);
                    }

                    //2 -> 0
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 &&
                            S_Pro3Advance.getFlag(0) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 0;
                        S_Pro3Advance.copyConfig(2,0);
                    }

                    HIDChannel.writePro3CustomConfig();

                    menusetting_layout.setVisibility(View.GONE);
                }
            });

            // Pro3 copy2 tap: 0 to 2, 1 to 2 or 2 to 1.
            frame_copy2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Const.keyevent = TempData.getlast();

                    //0 -> 2
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 0)
                    {
                        if(S_Pro3Advance.getFlag(2) != Pro3AdvanceUI.flag_enable)
                        {
                            writeindex = 2;
                            S_Pro3Advance.copyConfig(0,2);
                        }
                    }

                    //1 -> 2
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 &&
                            S_Pro3Advance.getFlag(2) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 2;
                        S_Pro3Advance.copyConfig(1,2);
                    }

                    //2 -> 1
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 &&
                            S_Pro3Advance.getFlag(1) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 1;
                        S_Pro3Advance.copyConfig(2,1);
                    }


                    HIDChannel.writePro3CustomConfig();

                    menusetting_layout.setVisibility(View.GONE);
                }
            });

        }

        ///////////////////////








        frame_reset = new LinearLayout(this);
        // The reset row's y is taken from curYaxis before delete advances it.
        frame_reset.setX(UIUtils.getCWidth(6));
        frame_reset.setY(curYaxis);
        frame_reset.setAlpha(0.6f);
        frame_reset.setBackground(shapeDrawable_normal);
        // Resets the current slot to defaults under the current profile name and writes the
        // config. It reloads the UI data for that slot, restores the saved page mode and refreshes
        // that page, then closes the menu.
        frame_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                // Here the page to refresh is chosen by the restored Const.keyevent, not
                // Frame_now. The two agree whenever setlast saved the mode from Frame_now.
                Const.keyevent = TempData.getlast();

                if (Const.keyevent == Const.keyeventenum.mapping) {
                    frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                }
                if(Const.keyevent == Const.keyeventenum.backmapping)
                {
                    backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                }
                if(Const.keyevent == Const.keyeventenum.topmapping)
                {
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

            }
        });

        ImageView menu_reset = new ImageView(this);
        menu_reset.setImageResource(R.mipmap.reset);
        menu_reset.setX(UIUtils.getCWidth(23));
        menu_reset.setY(UIUtils.getCWidth(8));
        frame_reset.addView(menu_reset,frameLayout1);

        TextView rest_text = new TextView(this);
        rest_text.setText(StringUtil.getreset());
        rest_text.setTextSize(UIUtils.getTextSize(5));
        rest_text.setTextColor(Color.WHITE);
        rest_text.setX(UIUtils.getCWidth(54));
        frame_reset.addView(rest_text, frameLayout2);

        rest_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rest_text.setY((UIUtils.getCWidth(36) - rest_text.getHeight()) / 2);
            }
        });


        //*************************************************************
        curYaxis = curYaxis+UIUtils.getCWidth(36);
        // Delete always follows the last copy row, or rename when no copy row was added.
        frame_delete = new LinearLayout(this);
        frame_delete.setX(UIUtils.getCWidth(6));
        frame_delete.setY(curYaxis);
        frame_delete.setAlpha(0.6f);
        frame_delete.setBackground(shapeDrawable_normal);

        // Tap on delete. It removes the current slot and then switches to the lowest slot still
        // enabled (0, then 1, then 2). The device is told the new slot, its data is reloaded, and
        // the page named by Frame_now is refreshed. If no slot is left enabled, none of the
        // branches runs and the current slot is left unchanged.
        frame_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Const.keyevent = TempData.getlast();
                if(PIDVID.isUT2())
                {
                    int index = S_UltimateBT2Advance.getCurslot();
                    Log.d("SettingMenuActivity","deletecurslot:"+index);
                    // m_isshow = 1 makes timer1 and the profile arrows ignore input until a write
                    // callback or the timeout sets it back to 0.
                    Const.m_isshow = 1;
                    Ultimate2AdvanceUI.deleteFile(index);



                    //delete ,then show other
                    menusetting_layout.setVisibility(View.GONE);

                    // Arrow visibility follows the new slot: slot 0 hides the left arrow, slot 2
                    // hides the right arrow, and slot 1 shows both, as the profile steppers do.
                    if(S_UltimateBT2Advance.getFlag(0) == Ultimate2AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.GONE);
                        ima_profileright.setVisibility(View.VISIBLE);
                        S_UltimateBT2Advance.setCurslot(0);
                        HIDChannel.writeBT2Slot(0);
                        Ultimate2AdvanceUI.PrepareRefreshUI(0);

                        // S_Profile.ProfileName is read after PrepareRefreshUI, so the label shows
                        // the name of the slot just loaded.
                        text_profile.setText(S_Profile.ProfileName);


                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                    else if(S_UltimateBT2Advance.getFlag(1) == Ultimate2AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.VISIBLE);
                        ima_profileright.setVisibility(View.VISIBLE);
                        S_UltimateBT2Advance.setCurslot(1);
                        HIDChannel.writeBT2Slot(1);
                        Ultimate2AdvanceUI.PrepareRefreshUI(1);

                        text_profile.setText(S_Profile.ProfileName);

                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                    else if(S_UltimateBT2Advance.getFlag(2) == Ultimate2AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.VISIBLE);
                        ima_profileright.setVisibility(View.GONE);
                        S_UltimateBT2Advance.setCurslot(2);
                        HIDChannel.writeBT2Slot(2);
                        Ultimate2AdvanceUI.PrepareRefreshUI(2);

                        text_profile.setText(S_Profile.ProfileName);

                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                // Pro3 delete: the same fallback order and refresh over the Pro3 store.
                if(PIDVID.isPro3())
                {
                    int index = S_Pro3Advance.getCurslot();
                    Const.m_isshow = 1;
                    Pro3AdvanceUI.deleteFile(index);

                    //delete ,then show other
                    menusetting_layout.setVisibility(View.GONE);

                    if(S_Pro3Advance.getFlag(0) == Pro3AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.GONE);
                        ima_profileright.setVisibility(View.VISIBLE);
                        Log.d("setshow","1");
                        S_Pro3Advance.setCurslot(0);
                        HIDChannel.writePro3Slot(0);
                        Pro3AdvanceUI.PrepareRefreshUI(0);

                        text_profile.setText(S_Profile.ProfileName);


                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                    else if(S_Pro3Advance.getFlag(1) == Pro3AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.VISIBLE);
                        ima_profileright.setVisibility(View.VISIBLE);
                        Log.d("setshow","2");
                        S_Pro3Advance.setCurslot(1);
                        HIDChannel.writePro3Slot(1);
                        Pro3AdvanceUI.PrepareRefreshUI(1);

                        text_profile.setText(S_Profile.ProfileName);

                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                    else if(S_Pro3Advance.getFlag(2) == Pro3AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.VISIBLE);
                        ima_profileright.setVisibility(View.GONE);
                        Log.d("setshow","3");
                        S_Pro3Advance.setCurslot(2);
                        HIDChannel.writePro3Slot(2);
                        Pro3AdvanceUI.PrepareRefreshUI(2);

                        text_profile.setText(S_Profile.ProfileName);

                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
        });


        menusetting_layout.addView(frame_delete,frameLayout0);

        ImageView menu_delete = new ImageView(this);
        menu_delete.setImageResource(R.mipmap.delete_normal);
        menu_delete.setX(UIUtils.getCWidth(23));
        menu_delete.setY(UIUtils.getCWidth(8));
        frame_delete.addView(menu_delete,frameLayout1);

        TextView delete_text = new TextView(this);
        delete_text.setText(StringUtil.getdelete());
        delete_text.setTextSize(UIUtils.getTextSize(5));
        delete_text.setTextColor(Color.WHITE);
        delete_text.setX(UIUtils.getCWidth(54));
        frame_delete.addView(delete_text, frameLayout2);

        delete_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                delete_text.setY((UIUtils.getCWidth(36) - delete_text.getHeight()) / 2);
            }
        });
        //*************************************************************
        /////////set Y///////////

        curYaxis = curYaxis + UIUtils.getCWidth(36);

        // An empty 210x10 strip below the delete row gives bottom padding inside the panel.
        LinearLayout linear1 = new LinearLayout(this);
        linear1.setY(curYaxis);
        menusetting_layout.addView(linear1,frameLayout);

        // The panel's bottom edge lands 75 units above the screen bottom whatever the row count.
        // Example with no copy rows: delete sits at 46, curYaxis ends at 82, the height is 92 and
        // y is H − 82 − 85, so the bottom is at H − 75 units.
        menusetting_layout.setY(UIUtils.getHeightpixels()-curYaxis-UIUtils.getCWidth(20)-UIUtils.getCWidth(65));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) menusetting_layout.getLayoutParams();
        // The height is curYaxis + 10, replacing the 200-unit height initControl gave the panel.
        layoutParams.height = curYaxis + UIUtils.getCWidth(10);
        menusetting_layout.setLayoutParams(layoutParams);
    }

    /**
     * Closes the profile menu and shows the current profile name. Const.keyevent is not restored
     * here; that is left to the caller.
     */
    public  void resetMenu()
    {
        menusetting_layout.setVisibility(View.GONE);
        text_profile.setText(S_Profile.ProfileName);
    }

    /**
     * Called with a slider's channel letter. It clears every swatch highlight and slider focus,
     * then focuses the matching slider. Any string other than "R", "G" or "B" leaves no slider
     * focused and focus_view unchanged.
     */
    public void setprogressclick(String select)
    {
        resetlinear();

        r_view.isshow(false);
        g_view.isshow(false);
        b_view.isshow(false);

        if(select.equals("R"))
        {
            focus_view = r_view;
            r_view.isshow(true);
        }
        else if(select.equals("G"))
        {
            focus_view = g_view;
            g_view.isshow(true);
        }
        else if (select.equals("B")) {
            focus_view = b_view;
            b_view.isshow(true);
        }
    }

    /**
     * Puts the thin outline back on all six preset swatches; callers then highlight one.
     */
    public  void resetlinear()
    {
        white_linear.setBackground(color_linear);
        blue_linear.setBackground(color_linear);
        orange_linear.setBackground(color_linear);
        red_linear.setBackground(color_linear);
        green_linear.setBackground(color_linear);
        black_linear.setBackground(color_linear);
    }

    /**
     * Saves into TempData the key mode that matches Frame_now, before an overlay, menu or child
     * screen takes over input. TempData.getlast() later restores it. For Motion nothing is saved,
     * and the previous value stays in TempData.
     */
    public void setlast()
    {
        if(Frame_now == SettingMenuFrame.Mapping_Front)
        {
            TempData.setlast(Const.keyeventenum.mapping);
        }
        if(Frame_now == SettingMenuFrame.Mapping_Back)
        {
            TempData.setlast(Const.keyeventenum.backmapping);
        }
        if(Frame_now == SettingMenuFrame.Mapping_Top)
        {
            TempData.setlast(Const.keyeventenum.topmapping);
        }
        if (Frame_now == SettingMenuFrame.Sticks) {
            TempData.setlast(Const.keyeventenum.stick);
        }
        if (Frame_now == SettingMenuFrame.Trigger) {
            TempData.setlast(Const.keyeventenum.trigger);
        }
        if (Frame_now == SettingMenuFrame.Vibration) {
            TempData.setlast(Const.keyeventenum.vibration);
        }
        if (Frame_now == SettingMenuFrame.RGB) {
            TempData.setlast(Const.keyeventenum.rgb);
        }
    }

    /****************初始化控制其他以及及控件*******************/
    public void initControl(){
        // Builds the fixed chrome: bumper hint images, profile arrows and name strip, the four
        // corner buttons, the profile menu panel, the mapping overlay and the colour overlay.
        // params_ddda is reassigned for each group.
        FrameLayout.LayoutParams params_ddda;
        int cwi_das = UIUtils.getCWidth(51);
        int chei_das = UIUtils.getCWidth(19);
        params_ddda = ViewCalculatUtil.getFrameLayout(cwi_das, chei_das);

        // The left bumper hint sits at x = 165 units, with the right one mirrored at screen width
        // − 190.
        ImageView left_menu = new ImageView(this);
        left_menu.setX(UIUtils.getCWidth(165));
        left_menu.setY(UIUtils.getCWidth(18));
        left_menu.setImageResource(R.mipmap.menu_left);
        settingMenuFrameLayout.addView(left_menu, params_ddda);

        ImageView right_select = new ImageView(this);
        right_select.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(190));
        right_select.setY(UIUtils.getCWidth(19));
        right_select.setImageResource(R.mipmap.menu_right);
        settingMenuFrameLayout.addView(right_select, params_ddda);

        ima_profileleft = new ImageView(this);
        ima_profileleft.setImageResource(R.mipmap.profile_previous);
        ima_profileleft.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(19));
        // The name strip is 160 units wide and centred. The left arrow ends 22 units before it and
        // the right arrow starts 22 units after it. Example at 800 units wide: strip at 320, left
        // arrow at 320 − 51 − 22 = 247, right arrow at 320 + 22 + 160 = 502.
        ima_profileleft.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(160))/2.0f - UIUtils.getCWidth(51) - UIUtils.getCWidth(22));
        settingMenuFrameLayout.addView(ima_profileleft, params_ddda);
        // Tap on the left arrow. It is ignored while m_isshow is 1, and otherwise steps the slot
        // down by one, clamped at 0. Example: slot 2 becomes 1 with both arrows shown, and slot 1
        // becomes 0 with the left arrow hidden. A target slot that is not enabled is created
        // first. No writeBT2Slot or writePro3Slot call is made on this path.
        ima_profileleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("getshow", "com.torlarel.advanceandroidv2.mode.Const.m_isshow:"+com.torlarel.advanceandroidv2.mode.Const.m_isshow);
                if(com.torlarel.advanceandroidv2.mode.Const.m_isshow!=1) {
                    if (PIDVID.isUT2()) {
                        int curSlot = S_UltimateBT2Advance.getCurslot();
                        // A slot outside 0..2 is treated as 0. After the decrement, −1 and 0 both
                        // clamp to 0 and hide the left arrow.
                        int tempNowSlot = curSlot == 0 || curSlot == 1 || curSlot == 2 ? curSlot : 0;
                        tempNowSlot--;
                        if (tempNowSlot < 0 || tempNowSlot == 0) {
                            ima_profileleft.setVisibility(View.GONE);
                            tempNowSlot = 0;
                        }
                        ima_profileright.setVisibility(View.VISIBLE);
                        //如果目前的slot没有被创建就进行创建
                        if (S_UltimateBT2Advance.getFlag(tempNowSlot) != Ultimate2AdvanceUI.flag_enable) {
                            Ultimate2AdvanceUI.createFile(tempNowSlot);
                        }
                        S_UltimateBT2Advance.setCurslot(tempNowSlot);


                        Ultimate2AdvanceUI.PrepareRefreshUI(tempNowSlot);


                    }


                    if (PIDVID.isPro3()) {
                        int curSlot = S_Pro3Advance.getCurslot();
                        int tempNowSlot = curSlot == 0 || curSlot == 1 || curSlot == 2 ? curSlot : 0;
                        tempNowSlot--;
                        if (tempNowSlot < 0 || tempNowSlot == 0) {
                            ima_profileleft.setVisibility(View.GONE);
                            tempNowSlot = 0;
                        }
                        ima_profileright.setVisibility(View.VISIBLE);
                        //如果目前的slot没有被创建就进行创建
                        if (S_Pro3Advance.getFlag(tempNowSlot) != Pro3AdvanceUI.flag_enable) {
                            Pro3AdvanceUI.createFile(tempNowSlot);
                        }
                        Log.d("setshow", "4");
                        S_Pro3Advance.setCurslot(tempNowSlot);

                        Pro3AdvanceUI.PrepareRefreshUI(tempNowSlot);


                    }

                    // The name label and the page named by Frame_now are refreshed from the newly
                    // loaded slot.
                    String text = S_Profile.ProfileName;
                    text_profile.setText(text);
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
        });

        ima_profileright = new ImageView(this);
        ima_profileright.setImageResource(R.mipmap.profile_next);
        ima_profileright.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(19));
        ima_profileright.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(160))/2.0f + UIUtils.getCWidth(22) + UIUtils.getCWidth(160));
        settingMenuFrameLayout.addView(ima_profileright, params_ddda);
        // Tap on the right arrow: the mirror of the left arrow, clamped at 2. Example: slot 0
        // becomes 1, and slot 1 becomes 2 with the right arrow hidden.
        ima_profileright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("getshow", "com.torlarel.advanceandroidv2.mode.Const.m_isshow:"+com.torlarel.advanceandroidv2.mode.Const.m_isshow);
                if(com.torlarel.advanceandroidv2.mode.Const.m_isshow!=1) {
                    if (PIDVID.isUT2()) {
                        int curSlot = S_UltimateBT2Advance.getCurslot();
                        int tempNowSlot = curSlot == 0 || curSlot == 1 || curSlot == 2 ? curSlot : 0;
                        tempNowSlot++;
                        if (tempNowSlot > 2 || tempNowSlot == 2) {
                            ima_profileright.setVisibility(View.GONE);
                            tempNowSlot = 2;
                        }
                        ima_profileleft.setVisibility(View.VISIBLE);
                        //如果目前的slot没有被创建就进行创建
                        if (S_UltimateBT2Advance.getFlag(tempNowSlot) != Ultimate2AdvanceUI.flag_enable) {
                            Ultimate2AdvanceUI.createFile(tempNowSlot);
                        }
                        S_UltimateBT2Advance.setCurslot(tempNowSlot);

                        Ultimate2AdvanceUI.PrepareRefreshUI(tempNowSlot);
                    }


                    if (PIDVID.isPro3()) {
                        int curSlot = S_Pro3Advance.getCurslot();
                        int tempNowSlot = curSlot == 0 || curSlot == 1 || curSlot == 2 ? curSlot : 0;
                        tempNowSlot++;
                        if (tempNowSlot > 2 || tempNowSlot == 2) {
                            ima_profileright.setVisibility(View.GONE);
                            tempNowSlot = 2;
                        }
                        ima_profileleft.setVisibility(View.VISIBLE);
                        //如果目前的slot没有被创建就进行创建
                        if (S_Pro3Advance.getFlag(tempNowSlot) != Pro3AdvanceUI.flag_enable) {
                            Pro3AdvanceUI.createFile(tempNowSlot);
                        }
                        Log.d("setshow", "5");
                        S_Pro3Advance.setCurslot(tempNowSlot);

                        Pro3AdvanceUI.PrepareRefreshUI(tempNowSlot);
                    }

                    String text = S_Profile.ProfileName;
                    text_profile.setText(text);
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
        });
        // Initial arrow state from the current slot: none at slot 0 on the left, none at slot 2 on
        // the right.
        if(PIDVID.isUT2()) {
            int curSlot = S_UltimateBT2Advance.getCurslot();
            if (curSlot == 0) {
                ima_profileleft.setVisibility(View.GONE);
            }

            if (curSlot == 2) {
                ima_profileright.setVisibility(View.GONE);
            }
        }
        if(PIDVID.isPro3()) {
            int curSlot = S_Pro3Advance.getCurslot();
            if (curSlot == 0) {
                ima_profileleft.setVisibility(View.GONE);
            }

            if (curSlot == 2) {
                ima_profileright.setVisibility(View.GONE);
            }
        }
        // Background of the name strip: lineColor_highlight fill with 21-unit corners.
        ShapeDrawable shapeDrawable_light = new ShapeDrawable(new RectShape());
        float[] outRadii = new float[]{UIUtils.getCWidth(21), UIUtils.getCWidth(21),
                UIUtils.getCWidth(21), UIUtils.getCWidth(21),
                UIUtils.getCWidth(21), UIUtils.getCWidth(21),
                UIUtils.getCWidth(21), UIUtils.getCWidth(21)};
        shapeDrawable_light.getPaint().setColor(getResources().getColor(R.color.lineColor_highlight));
        shapeDrawable_light.setShape(new RoundRectShape(outRadii , null, null));
        int cwi_onlywhi = UIUtils.getCWidth(160);
        int chei_onlywhi = UIUtils.getCWidth(30);
        params_ddda = ViewCalculatUtil.getFrameLayout(cwi_onlywhi, chei_onlywhi);
        final LinearLayout order_image = new LinearLayout(this);
        // The strip is 160x30 units and sits 25 units above the screen bottom, on the same row as
        // the arrows and the menu and select buttons.
        order_image.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        order_image.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(160))/2.0f);
        order_image.setBackground(shapeDrawable_light);
        settingFrameLayout.addView(order_image, params_ddda);
        FrameLayout.LayoutParams params_txt = ViewCalculatUtil.getFrameLayout(-2, -2);
        params_txt.gravity = Gravity.CENTER_VERTICAL;
        params_txt.leftMargin = UIUtils.getCWidth(30);
        params_txt.rightMargin = UIUtils.getCWidth(10);
        text_profile = new TextView(this);
        text_profile.setTextSize(UIUtils.getTextSize(6));
        String text = S_Profile.ProfileName;
        text_profile.setText(text);
        text_profile.setAlpha(0.6f);
        text_profile.setTextColor(Color.WHITE);
        order_image.addView(text_profile, params_txt);
        text_profile.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Centres the name in the strip on every layout pass. Example: 100 px of text in a
                // 320 px strip gives x = 110.
                text_profile.setX((UIUtils.getCWidth(160) - text_profile.getWidth())/2);
                text_profile.setY((UIUtils.getCWidth(30) - text_profile.getHeight())/2);
            }
        });

        FrameLayout.LayoutParams params_button = ViewCalculatUtil.getFrameLayout(-2, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams params = ViewCalculatUtil.getFrameLayout(-2, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams params_im = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        params_im.gravity = Gravity.CENTER_VERTICAL;
        int left_im = UIUtils.getCWidth(6);
        int tot_im = UIUtils.getCWidth(6);
        int right_im = UIUtils.getCWidth(8);
        int bot_im = UIUtils.getCWidth(6);

        // Icon margins of 6 left, 6 top, 8 right and 6 bottom units place the 18-unit icon left of
        // the label.
        params_im.setMargins(left_im, tot_im, right_im, bot_im);

        int radius_der = UIUtils.getCWidth(15);

        // One rounded button_switch drawable shared by the four corner buttons until resetview
        // gives them a new one.
        ShapeDrawable shapeDrawable_togd = new ShapeDrawable(new RectShape());
        float[] fff = new float[]{radius_der, radius_der, radius_der, radius_der,
                radius_der, radius_der, radius_der, radius_der};
        shapeDrawable_togd.getPaint().setColor(getResources().getColor(R.color.button_switch));
        shapeDrawable_togd.setShape(new RoundRectShape(fff, null, null));
        FrameLayout.LayoutParams params_menu = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(210), UIUtils.getCWidth(200));
        // The menu panel starts 210x200 units at x = 56, hidden. initmenusetting later sets its
        // height and y from the rows it adds.
        menusetting_layout = new RelativeLayout(this);
        menusetting_layout.setBackgroundColor(getResources().getColor(R.color.platsetting_bg));
        menusetting_layout.setX(UIUtils.getCWidth(56));
        menusetting_layout.setVisibility(View.GONE);
        settingFrameLayout.addView(menusetting_layout, params_menu);
        frame_menu = new FrameLayout(this);
        int x_menu = UIUtils.getCWidth(56);
        int y_menu = UIUtils.getHeightpixels() - UIUtils.getCWidth(25);
        frame_menu.setX(x_menu);
        frame_menu.setY(y_menu);
        frame_menu.setBackground(shapeDrawable_togd);
        // Tap on the menu button. The page mode is saved first and the mode becomes menu. If the
        // panel is already open, the saved mode is restored and the panel hides; otherwise the
        // panel is shown and rebuilt.
        frame_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.setlast();
                Const.keyevent = Const.keyeventenum.menu;
                if (menusetting_layout.getVisibility()==View.VISIBLE){
                    Const.keyevent = TempData.getlast();
                    menusetting_layout.setVisibility(View.GONE);
                }else {
                    Log.d("SettingMenuActivity", "初始化菜单界面");
                    menusetting_layout.setVisibility(View.VISIBLE);
                    SettingMenuActivity.this.initmenusetting();
                }
            }
        });
        settingFrameLayout.addView(frame_menu, params_button);
        ImageView icon_menu = new ImageView(this);
        icon_menu.setImageResource(R.mipmap.menu);
        frame_menu.addView(icon_menu, params_im);
        TextView text_menu = new TextView(this);
        text_menu.setTextSize(UIUtils.getTextSize(4));
        text_menu.setText(StringUtil.getmenu());
        text_menu.setTextColor(Color.WHITE);
        frame_menu.addView(text_menu, params_txt);

        // The top-right button opens the test screen. Key mode test is not in timer1's list, so
        // polling here pauses while it is open.
        frame_setting = new FrameLayout(this);
        int x4 = UIUtils.getWidthpixels() - UIUtils.getCWidth(126);
        int y4 = UIUtils.getCWidth(12);
        frame_setting.setX(x4);
        frame_setting.setY(y4);
        frame_setting.setBackground(shapeDrawable_togd);
        frame_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.setlast();
                Const.keyevent = Const.keyeventenum.test;
                SettingMenuActivity.this.onPause();
                Intent intent = new Intent(com.torlarel.advanceandroidv2.activity.SettingMenuActivity.this, TestActivity.class);
                startActivity(intent);
            }
        });
        settingFrameLayout.addView(frame_setting, params_button);
        ImageView icon_setting = new ImageView(this);
        icon_setting.setImageResource(R.mipmap.r3_click);
        frame_setting.addView(icon_setting, params_im);
        TextView text_setting = new TextView(this);
        text_setting.setTextSize(UIUtils.getTextSize(4));
        text_setting.setText(StringUtil.gettest());
        text_setting.setTextColor(Color.WHITE);
        frame_setting.addView(text_setting, params_txt);

        // MATCH_PARENT in both directions: the mapping and colour overlays each cover the whole
        // settings layer with the alpha3 dim colour.
        FrameLayout.LayoutParams params_full = new FrameLayout.LayoutParams(-1, -1);
        frame_mappingsetting = new FrameLayout(this);
        frame_mappingsetting.setBackgroundColor(getResources().getColor(R.color.alpha3));
        settingFrameLayout.addView(frame_mappingsetting, params_full);
        // frame_bg is the 234x250 panel, centred horizontally 54 units from the top, that receives
        // the mapping grid. It is emptied whenever the overlay closes.
        frame_bg = new FrameLayout(this);
        int wi_bg = UIUtils.getCWidth(234);
        int he_bg = UIUtils.getCWidth(250);
        params_ddda = ViewCalculatUtil.getFrameLayout(wi_bg, he_bg);
        int y_bg = UIUtils.getCWidth(54);
        params_ddda.gravity = Gravity.CENTER_HORIZONTAL;
        frame_bg.setY(y_bg);
        frame_mappingsetting.addView(frame_bg, params_ddda);
        frame_mappingsetting.setVisibility(View.GONE);

        frame_colorsetting = new FrameLayout(this);
        frame_colorsetting.setBackgroundColor(getResources().getColor(R.color.alpha3));
        settingFrameLayout.addView(frame_colorsetting, params_full);
        params_ddda = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(405), UIUtils.getCWidth(46));
        // Sliders sit at x = 111 units and y = 65, 133 and 201, 68 apart. Each reports to this
        // activity through the delegate, which lands in moveUpdateBlock. R starts highlighted.
        r_view = new ColorSettingView(this, "R", 255);
        r_view.setX(UIUtils.getCWidth(111));
        r_view.setY(UIUtils.getCWidth(65));
        r_view.delegate = this;
        frame_colorsetting.addView(r_view, params_ddda);
        r_view.isshow(true);
        g_view = new ColorSettingView(this, "G", 255);
        g_view.setX(UIUtils.getCWidth(111));
        g_view.setY(UIUtils.getCWidth(133));
        g_view.delegate = this;
        frame_colorsetting.addView(g_view, params_ddda);
        b_view = new ColorSettingView(this, "B", 255);
        b_view.setX(UIUtils.getCWidth(111));
        b_view.setY(UIUtils.getCWidth(201));
        b_view.delegate = this;
        frame_colorsetting.addView(b_view, params_ddda);
        params_ddda = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(90), UIUtils.getCWidth(36));
        // color_drawable is replaced here, so the field-initialised instance is never shown.
        color_drawable = new GradientDrawable();
        color_drawable.setCornerRadius(UIUtils.getCWidth(7));
        color_drawable.setShape(GradientDrawable.RECTANGLE);
        color_layout = new LinearLayout(this);
        color_layout.setBackground(color_drawable);
        color_layout.setX(UIUtils.getCWidth(540));
        color_layout.setY(UIUtils.getCWidth(70));
        frame_colorsetting.addView(color_layout, params_ddda);
        TextView tx_name = new TextView(this);
        tx_name.setX(UIUtils.getCWidth(540));
        tx_name.setY(-UIUtils.getCWidth(34));
        // Label above the hex readout box, 34 units above the swatch row origin.
        tx_name.setText("Hex#");
        tx_name.setTextSize(UIUtils.getTextSize(6));
        tx_name.setTextColor(Color.WHITE);
        frame_colorsetting.addView(tx_name, params_txt);
        int wi_linear_backing = UIUtils.getCWidth(184);
        int he_linear_backing = UIUtils.getCWidth(40);
        int cor_radius = UIUtils.getCWidth(4);
        int color_width = UIUtils.getCWidth(2);
        params_ddda = ViewCalculatUtil.getFrameLayout(wi_linear_backing, he_linear_backing);
        // Outlined 184x40 box holding the hex text. Its size is what moveUpdateBlock and the
        // layout listeners centre color_text within.
        final GradientDrawable gradientDrawable_led_backing = new GradientDrawable();
        gradientDrawable_led_backing.setCornerRadius(cor_radius);
        gradientDrawable_led_backing.setStroke(color_width, getResources().getColor(R.color.triggerbar_enter));
        gradientDrawable_led_backing.setShape(GradientDrawable.RECTANGLE);
        final LinearLayout linearLayout_ledtye = new LinearLayout(this);
        linearLayout_ledtye.setBackground(gradientDrawable_led_backing);
        linearLayout_ledtye.setX(UIUtils.getCWidth(540));
        linearLayout_ledtye.setY(UIUtils.getCWidth(204));
        frame_colorsetting.addView(linearLayout_ledtye, params_ddda);

        color_text = new TextView(this);
        color_text.setTextSize(UIUtils.getTextSize(6));
        color_text.setTextColor(getResources().getColor(R.color.checktxt_enter));
        linearLayout_ledtye.addView(color_text, params_txt);
        FrameLayout.LayoutParams params_black = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(40), UIUtils.getCWidth(40));
        FrameLayout.LayoutParams params_whts = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(36), UIUtils.getCWidth(36));
        // A 20-unit radius on 40-unit swatches makes them round. Each holds a 36-unit coloured dot
        // inset 2 units.
        int cor_rad = UIUtils.getCWidth(20);
        int ddfd_rad = UIUtils.getCWidth(1);
        int inner_offset = UIUtils.getCWidth(2);
        color_linear = new GradientDrawable();
        color_linear.setCornerRadius(cor_rad);
        color_linear.setStroke(ddfd_rad, getResources().getColor(R.color.white40));
        color_linear.setShape(GradientDrawable.RECTANGLE);
        colorenter_linear = new GradientDrawable();
        colorenter_linear.setCornerRadius(cor_rad);
        colorenter_linear.setStroke(color_width, getResources().getColor(R.color.triggerbar_enter));
        colorenter_linear.setShape(GradientDrawable.RECTANGLE);
        // Preset swatches run white, blue, orange, red, green and black at x = 119, 191, 263, 335,
        // 407 and 476. setLeft and setRight walk them in this order.
        white_linear = new LinearLayout(this);
        white_linear.setBackground(color_linear);
        int x_white = UIUtils.getCWidth(119);
        int y_white = UIUtils.getCWidth(270);
        white_linear.setX(x_white);
        white_linear.setY(y_white);
        frame_colorsetting.addView(white_linear, params_black);
        // Tap on a preset: highlights only this swatch, takes focus from the sliders and loads its
        // RGB triple into the preview and sliders. Here the triple is 255, 255, 255.
        white_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.white_linear;
                SettingMenuActivity.this.white_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(255 , 255, 255);
            }
        });

        final GradientDrawable gradientDrawable_led_white = new GradientDrawable();
        gradientDrawable_led_white.setCornerRadius(cor_rad);
        gradientDrawable_led_white.setColor(Color.WHITE);
        gradientDrawable_led_white.setShape(GradientDrawable.RECTANGLE);
        View view_white = new View(this);
        view_white.setBackground(gradientDrawable_led_white);
        view_white.setX(inner_offset);
        view_white.setY(inner_offset);
        white_linear.addView(view_white, params_whts);
        blue_linear = new LinearLayout(this);
        blue_linear.setBackground(color_linear);
        int x_blue = UIUtils.getCWidth(191);
        int y_blue = UIUtils.getCWidth(270);
        blue_linear.setX(x_blue);
        blue_linear.setY(y_blue);
        frame_colorsetting.addView(blue_linear, params_black);
        blue_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.blue_linear;
                SettingMenuActivity.this.blue_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(0 , 96, 254);
            }
        });
        final GradientDrawable gradientDrawable_led_blue = new GradientDrawable();
        gradientDrawable_led_blue.setCornerRadius(cor_rad);
        gradientDrawable_led_blue.setColor(getResources().getColor(R.color.selectblue));
        gradientDrawable_led_blue.setShape(GradientDrawable.RECTANGLE);
        View view_blue = new View(this);
        view_blue.setBackground(gradientDrawable_led_blue);
        view_blue.setX(inner_offset);
        view_blue.setY(inner_offset);
        blue_linear.addView(view_blue, params_whts);
        orange_linear = new LinearLayout(this);
        orange_linear.setBackground(color_linear);
        int x_orange = UIUtils.getCWidth(263);
        int y_orange = UIUtils.getCWidth(270);
        orange_linear.setX(x_orange);
        orange_linear.setY(y_orange);
        frame_colorsetting.addView(orange_linear, params_black);
        orange_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.orange_linear;
                SettingMenuActivity.this.orange_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(255 , 204, 1);
            }
        });
        final GradientDrawable gradientDrawable_led_orange = new GradientDrawable();
        gradientDrawable_led_orange.setCornerRadius(cor_rad);
        gradientDrawable_led_orange.setColor(getResources().getColor(R.color.selectorange));
        gradientDrawable_led_orange.setShape(GradientDrawable.RECTANGLE);
        View view_orange = new View(this);
        view_orange.setBackground(gradientDrawable_led_orange);
        view_orange.setX(inner_offset);
        view_orange.setY(inner_offset);
        orange_linear.addView(view_orange, params_whts);
        red_linear = new LinearLayout(this);
        red_linear.setBackground(color_linear);
        int x_red = UIUtils.getCWidth(335);
        int y_red = UIUtils.getCWidth(270);
        red_linear.setX(x_red);
        red_linear.setY(y_red);
        frame_colorsetting.addView(red_linear, params_black);
        red_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.red_linear;
                SettingMenuActivity.this.red_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(255 , 58, 47);
            }
        });
        final GradientDrawable gradientDrawable_led_red = new GradientDrawable();
        gradientDrawable_led_red.setCornerRadius(cor_rad);
        gradientDrawable_led_red.setColor(getResources().getColor(R.color.selectred));
        gradientDrawable_led_red.setShape(GradientDrawable.RECTANGLE);
        View view_red = new View(this);
        view_red.setBackground(gradientDrawable_led_red);
        view_red.setX(inner_offset);
        view_red.setY(inner_offset);
        red_linear.addView(view_red, params_whts);
        green_linear = new LinearLayout(this);
        green_linear.setBackground(color_linear);
        int x_green = UIUtils.getCWidth(407);
        int y_green = UIUtils.getCWidth(270);
        green_linear.setX(x_green);
        green_linear.setY(y_green);
        frame_colorsetting.addView(green_linear, params_black);
        green_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.green_linear;
                SettingMenuActivity.this.green_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(50 , 199, 89);
            }
        });
        final GradientDrawable gradientDrawable_led_green = new GradientDrawable();
        gradientDrawable_led_green.setCornerRadius(cor_rad);
        gradientDrawable_led_green.setColor(getResources().getColor(R.color.selectgreen));
        gradientDrawable_led_green.setShape(GradientDrawable.RECTANGLE);
        View view_green = new View(this);
        view_green.setBackground(gradientDrawable_led_green);
        view_green.setX(inner_offset);
        view_green.setY(inner_offset);
        green_linear.addView(view_green, params_whts);
        black_linear = new LinearLayout(this);
        black_linear.setBackground(color_linear);
        int x_black = UIUtils.getCWidth(476);
        int y_black = UIUtils.getCWidth(270);
        black_linear.setX(x_black);
        black_linear.setY(y_black);
        frame_colorsetting.addView(black_linear, params_black);
        black_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.black_linear;
                SettingMenuActivity.this.black_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(0 , 0, 0);
            }
        });
        final GradientDrawable gradientDrawable_led_black = new GradientDrawable();
        gradientDrawable_led_black.setCornerRadius(cor_rad);
        gradientDrawable_led_black.setColor(Color.BLACK);
        gradientDrawable_led_black.setShape(GradientDrawable.RECTANGLE);
        View view_black = new View(this);
        view_black.setBackground(gradientDrawable_led_black);
        view_black.setX(inner_offset);
        view_black.setY(inner_offset);
        black_linear.addView(view_black, params_whts);
        frame_colorsetting.setVisibility(View.GONE);

        // The bottom-right button only acts while the colour overlay is open. It confirms the
        // slider values into the RGB fragment, like a confirm press in rgbsetting mode.
        frame_select = new FrameLayout(this);
        int x5 = UIUtils.getWidthpixels() - UIUtils.getCWidth(126);
        int y5 = UIUtils.getHeightpixels() - UIUtils.getCWidth(25);
        frame_select.setX(x5);
        frame_select.setY(y5);
        frame_select.setBackground(shapeDrawable_togd);
        frame_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (frame_colorsetting.getVisibility() != View.GONE) {
                    Const.keyevent = Const.keyeventenum.rgb;
                    frame_colorsetting.setVisibility(View.GONE);
                    Blurry.delete(settingMenuFrameLayout);

                    // The slider values are still readable after the overlay is hidden, so the
                    // last-set colour is what gets handed on.
                    rgbContentFragment.RefreshData(r_view.getValue(), g_view.getValue(), b_view.getValue());
                    SettingMenuActivity.this.resetview();
                }
            }
        });
        settingFrameLayout.addView(frame_select, params_button);
        ImageView icon_select = new ImageView(this);
        icon_select.setImageResource(R.mipmap.select);
        // On UT2 and Pro3 the select and back buttons swap icons; their actions stay the same.
        if (PIDVID.isUT2() || PIDVID.isPro3()){
            icon_select.setImageResource(R.mipmap.backbutton);
        }
        frame_select.addView(icon_select, params_im);
        TextView text_select = new TextView(this);
        text_select.setTextSize(UIUtils.getTextSize(4));
        text_select.setText(StringUtil.getSelect());
        text_select.setTextColor(Color.WHITE);
        frame_select.addView(text_select, params_txt);

        frame_back = new FrameLayout(this);
        int x6 = UIUtils.getCWidth(56);
        int y6 = UIUtils.getCWidth(12);
        frame_back.setX(x6);
        frame_back.setY(y6);
        frame_back.setBackground(shapeDrawable_togd);
        // Tap on the back button closes the topmost layer in this order: the mapping overlay, then
        // the colour overlay, then the profile menu; with none open it leaves the screen. setBack
        // does the same for a key press, with additional fragment-level steps.
        frame_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (frame_mappingsetting.getVisibility() != View.GONE) {
                    Const.keyevent = TempData.getlast();
                    frame_mappingsetting.setVisibility(View.GONE);
                    Blurry.delete(settingMenuFrameLayout);
                    SettingMenuActivity.this.resetview();
                    // The list and frame_bg are both cleared so the next setmapping builds its
                    // grid from index 0. A stale list would break the index arithmetic in the
                    // arrow handlers.
                    imgs = new ArrayList<MappingSettingView>();
                    frame_bg.removeAllViews();
                    if (Frame_now == SettingMenuFrame.Mapping_Front) {
                        // Focus returns to the key whose mapping was being edited. After that
                        // typemapping becomes −1, marking no overlay as open.
                        frontMappingContentFragment.setFocus(typemapping);
                    }
                    if (Frame_now == SettingMenuFrame.Mapping_Back) {
                        backMappingContentFragment.setFocus(typemapping);
                    }
                    if (Frame_now == SettingMenuFrame.Mapping_Top) {
                        topMappingContentFragment.setFocus(typemapping);
                    }
                    typemapping = -1;
                }else {
                    if (frame_colorsetting.getVisibility() != View.GONE) {
                        Const.keyevent = Const.keyeventenum.rgb;
                        frame_colorsetting.setVisibility(View.GONE);
                        Blurry.delete(settingMenuFrameLayout);
                        SettingMenuActivity.this.resetview();
                    }else {
                        if (menusetting_layout.getVisibility()!=View.GONE){
                            Const.keyevent = TempData.getlast();
                            menusetting_layout.setVisibility(View.GONE);
                        }else {
                            Const.keyevent = Const.keyeventenum.main;
                            if (com.torlarel.advanceandroidv2.utils.Const.settingActivity != null) {
                                com.torlarel.advanceandroidv2.utils.Const.settingActivity.resetview();
                            }
                            Log.d("SettingMenuActivity", "返回");
                            finish();
                        }
                    }

                }
            }
        });
        settingFrameLayout.addView(frame_back, params);
        ImageView icon_back = new ImageView(this);
        icon_back.setImageResource(R.mipmap.backbutton);
        if (PIDVID.isUT2() || PIDVID.isPro3()){
            icon_back.setImageResource(R.mipmap.select);
        }
        frame_back.addView(icon_back, params_im);
        TextView text_back = new TextView(this);
        text_back.setTextSize(UIUtils.getTextSize(4));
        text_back.setText(StringUtil.getback());
        text_back.setTextColor(Color.WHITE);
        frame_back.addView(text_back, params_txt);
    }

    /**
     * This two-argument overload is only called by the framework for activities declared
     * persistable across reboots; the one-argument overload is the one used otherwise.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("key",value);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        value = savedInstanceState.getInt("key");
    }

    /**
     * Slider callback. It rebuilds the preview from the three current values. Color.rgb sets alpha
     * to FF, so the hex string always has 8 digits and dropping the first two leaves RRGGBB.
     * Example: 0, 96, 254 gives ff0060fe, which shows as 0060FE.
     */
    @Override
    public void moveUpdateBlock() {
        int color = android.graphics.Color.rgb(r_view.getValue(),g_view.getValue(),b_view.getValue());
        color_drawable.setColor(color);
        color_layout.setBackground(color_drawable);
        color_text.setText(Integer.toHexString(color).substring(2).toUpperCase());
        // Centring uses color_text's current size, which is the width from the last layout pass.
        color_text.setX((UIUtils.getCWidth(184)-color_text.getWidth())/2);
        color_text.setY((UIUtils.getCWidth(40)-color_text.getHeight())/2);
    }

    /**
     * Clears the highlight on all three sliders without moving focus_view.
     */
    public void resetColorView(){
        r_view.isshow(false);
        g_view.isshow(false);
        b_view.isshow(false);
    }

    // 组件-------------Color-------------------------
    public static Bitmap blur(Context context,Bitmap sentBitmap, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap);
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, sentBitmap);
        final Allocation output = Allocation.createFromBitmap(rs, bitmap);
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }

    // r,g,b 设置每个圆圈数值
    public void setcolor(int r,int g,int b) {
        setlast();
        onPause();
        // Blurry draws a blurred copy onto settingMenuFrameLayout; each close path removes it with
        // Blurry.delete on the same layout.
        Blurry.with(this).radius(25).sampling(2).onto(settingMenuFrameLayout);
        int color = android.graphics.Color.rgb(r,g,b);
        color_drawable.setColor(color);
        color_layout.setBackground(color_drawable);
        color_text.setText(Integer.toHexString(color).substring(2).toUpperCase());
        // 居中显示
        color_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                color_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                color_text.setX((UIUtils.getCWidth(184)-color_text.getWidth())/2);
                color_text.setY((UIUtils.getCWidth(40)-color_text.getHeight())/2);
            }
        });
        frame_colorsetting.setVisibility(View.VISIBLE);
        r_view.setValue(r);
        g_view.setValue(g);
        b_view.setValue(b);
        // In rgbsetting mode, the up and down presses move among sliders and swatches, left and
        // right change values or walk the swatches, and confirm closes the overlay.
        Const.keyevent = Const.keyeventenum.rgbsetting;
        focus_view = r_view;						//初始焦点
        r_view.isshow(true);
    }

    /**
     * Loads a colour into the preview and sliders and keeps the overlay visible. Unlike setcolor
     * it leaves the key mode, focus, blur and onPause alone, so the preset swatches and arrow
     * handlers can use it.
     */
    public void Resreshcolor(int r,int g,int b) {
        int color = android.graphics.Color.rgb(r,g,b);
        color_drawable.setColor(color);
        color_layout.setBackground(color_drawable);
        color_text.setText(Integer.toHexString(color).substring(2).toUpperCase());
        // 居中显示
        color_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                color_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                color_text.setX((UIUtils.getCWidth(184)-color_text.getWidth())/2);
                color_text.setY((UIUtils.getCWidth(40)-color_text.getHeight())/2);
            }
        });
        frame_colorsetting.setVisibility(View.VISIBLE);
        r_view.setValue(r);
        g_view.setValue(g);
        b_view.setValue(b);
    }

    // 设置映射关系，生成View ---------------------------Mapping---------------------------

    //  typemapping 设置映射的来源  selectedKey 映射到的按键（映射到值）
    public void setmapping(int typemapping, int selectedKey){
        setlast();
        // The blur and the mode switch come before the grid is built, so timer1's next tick
        // already routes arrows to the grid.
        Blurry.with(this).radius(25).sampling(2).onto(settingMenuFrameLayout);
        Const.keyevent = Const.keyeventenum.mappingsetting;
        if(Frame_now == SettingMenuFrame.Mapping_Front){
            // setFocus(−1) clears the page's highlight while the overlay is open; closing the
            // overlay restores focus on typemapping.
            frontMappingContentFragment.setFocus(-1);
        }
        if(Frame_now == SettingMenuFrame.Mapping_Back){
            backMappingContentFragment.setFocus(-1);
        }
        if(Frame_now == SettingMenuFrame.Mapping_Top){
            topMappingContentFragment.setFocus(-1);
        }
        frame_mappingsetting.setVisibility(View.VISIBLE);
        settingMappings = XinputMapping;    // 所有的映射关系
        // Only Share on a Pro3 gets a different grid: Switch mode uses SwitchMapping and every
        // other mode uses SwapMapping. Every other key uses XinputMapping.
        if (typemapping == KeyMap.KeyMap_Share && PIDVID.isPro3()) {
            if (Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
                settingMappings = SwitchMapping;
            } else {
                settingMappings = SwapMapping;
            }
        }
        // Stored so the grid's click handler and both close paths know which key was being edited.
        this.typemapping = typemapping;
        onPause();
        initSettingMappingButton(typemapping,selectedKey);
    }

    /**
     * Reports whether grid key "mappings" is the UT2 default for source key "type" among A, B, X
     * and Y, and so gets the dot marker. Switch mode pairs each key with itself; other modes pair
     * A with B and X with Y. Example outside Switch mode: mappings B with type A returns true. Any
     * other device returns false.
     */
    public boolean handleUT2(int mappings,int type){
        if (!PIDVID.isUT2()){
            return false;
        }else {
            if (Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
                if (mappings == KeyMap.KeyMap_A && type == KeyMap.KeyMap_A) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_B && type == KeyMap.KeyMap_B) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_X && type == KeyMap.KeyMap_X) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_Y && type == KeyMap.KeyMap_Y) {
                    return true;
                }
            } else {
                if (mappings == KeyMap.KeyMap_A && type == KeyMap.KeyMap_B) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_B && type == KeyMap.KeyMap_A) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_X && type == KeyMap.KeyMap_Y) {
                    return true;
                }
                if ( mappings == KeyMap.KeyMap_Y && type == KeyMap.KeyMap_X) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The Pro3 counterpart of handleUT2, with the same pairs read from Pro3AdvanceUI's current
     * mode.
     */
    public boolean handlePro3(int mappings,int type){
        if (!PIDVID.isPro3()){
            return false;
        }else {
            if (Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
                if (mappings == KeyMap.KeyMap_A && type == KeyMap.KeyMap_A) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_B && type == KeyMap.KeyMap_B) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_X && type == KeyMap.KeyMap_X) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_Y && type == KeyMap.KeyMap_Y) {
                    return true;
                }
            } else {
                if (mappings == KeyMap.KeyMap_A && type == KeyMap.KeyMap_B) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_B && type == KeyMap.KeyMap_A) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_X && type == KeyMap.KeyMap_Y) {
                    return true;
                }
                if ( mappings == KeyMap.KeyMap_Y && type == KeyMap.KeyMap_X) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the grid in frame_bg and fills imgs in the same order, so imgs index i is grid cell
     * (i / 4, i % 4). Cell x = 49 + 36·col and y = 30 + 36·row units. Example: i = 6 sits at
     * column 2, row 1, giving x = 121 and y = 66.
     */
    private void initSettingMappingButton(final int type, int selectedKey) {
        for (int i = 0; i < settingMappings.length; i++) {
            final int settype = settingMappings[i]; // mappings 映射关系 个数的值
            MappingSettingView imageView = new MappingSettingView(this, true, UIUtils.getCWidth(28), UIUtils.getCWidth(28), UIUtils.getCWidth(28));
            FrameLayout.LayoutParams p =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(28),UIUtils.getCWidth(28));
            imageView.setMapping(settype, false);
            imageView.setX((UIUtils.getCWidth(49))+(i%4*UIUtils.getCWidth(36)));
            imageView.setY((UIUtils.getCWidth(30))+(i/4)*UIUtils.getCWidth(36));
            // The key code is kept in the tag. The click handler and the setRight and setDown edge
            // rules read it back from there.
            imageView.setTag(settype);
            frame_bg.addView(imageView, p);
            imgs.add(imageView);
            // The cell equal to the current target gets focus. When several cells match, the last
            // one processed keeps focus_view.
            if (selectedKey == settype){            // 焦点在设置映射上
                imageView.setHightlight(true);
                imageView.setFocus(1);
                focus_view = imageView;
            }
            // When the current target is a macro key M1..M4, the grid has no such cell. Focus goes
            // instead to the source key itself, to N for back paddles P1..P4, or to Turbo for
            // Share.
            if (selectedKey == KeyMap.KeyMap_M1 || selectedKey == KeyMap.KeyMap_M2 || selectedKey == KeyMap.KeyMap_M3 || selectedKey == KeyMap.KeyMap_M4) {
                if (settype == type) {  // 当前选中按键 为 焦点
                    imageView.setHightlight(true);
                    imageView.setFocus(1);
                    focus_view = imageView;
                }
                if (settype == KeyMap.KeyMap_N&&(type == KeyMap.KeyMap_P1||type == KeyMap.KeyMap_P2||type == KeyMap.KeyMap_P3||type == KeyMap.KeyMap_P4)) {
                    imageView.setHightlight(true);
                    imageView.setFocus(1);
                    focus_view = imageView;
                }
                if (settype == KeyMap.KeyMap_Turbo && type == KeyMap.KeyMap_Share) {  // 当前选中按键 为 焦点
                    imageView.setHightlight(true);
                    imageView.setFocus(1);
                    focus_view = imageView;
                }
            }

            // 点击设置按键映射
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//settype按键管理编号
                    if (Const.m_isshow == 0) {
                        int settype = (Integer) view.getTag();

                        // A one-entry list holding just the changed pair, which is all the page
                        // fragment is given to update.
                        S_Mappings s_mappings = new S_Mappings(type, settype);
                        List<S_Mappings> listdata = new ArrayList<>();
                        listdata.add(s_mappings);
                        Log.d("SettingMenuActivity", "type:"+type+"---settype:"+settype);
                        // 关联关系--- 记录按键映射
                        for (int i1 = 0; i1 < S_KeyMappings.keyMappings.size(); i1++) {
                            // Inside this listener, typemapping is the activity field set by
                            // setmapping, not the type parameter, though both hold the same key
                            // when the grid is built.
                            if (S_KeyMappings.keyMappings.get(i1).type == typemapping) {
                                S_KeyMappings.keyMappings.get(i1).mapping = settype;
                                // 当UT2映射时，擦除宏
                                if (PIDVID.isUT2()) {
                                    Macro_Pro3_Struct macro_pro3_struct = S_UltimateBT2Advance.getMacroPro3Record(S_UltimateBT2Advance.getCurslot());
                                    // Checks all four macro records of the current slot. Each
                                    // record bound to this source key is blanked (32-byte zero
                                    // name, zero steps, offset, key, cycles and interval) and
                                    // written back to the device at once.
                                    for (int j = 0; j < 4; j++) {
                                        // 找到针对当前按键的宏
                                        if (macro_pro3_struct.getMacroRecrod()[j].getKeyMap() == S_KeyMappings.keyMappings.get(i1).type) {
                                            byte[] filename = new byte[32];
                                            macro_pro3_struct.getMacroRecrod()[j].setFileName(filename);
                                            macro_pro3_struct.getMacroRecrod()[j].setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
                                            macro_pro3_struct.getMacroRecrod()[j].setSpecialFlag(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setMaxSteps(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setOffset(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setKeyMap(0L);
                                            macro_pro3_struct.getMacroRecrod()[j].setCyclesNum(0L);
                                            macro_pro3_struct.getMacroRecrod()[j].setIntervalMs(0L);
                                            S_UltimateBT2Advance.setMacroPro3Recrod(S_UltimateBT2Advance.getCurslot(), macro_pro3_struct);
                                            // 发送擦除宏指令
                                            HIDChannel.writeBT2Macro(S_UltimateBT2Advance.getCurslot());
                                        }
                                    }
                                    // Pauses the calling thread for 500 ms between any macro
                                    // writes and the mapping write. An interrupt is rethrown as an
                                    // unchecked exception.
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // 写入按键映射数据
                                    Ultimate2AdvanceUI.writeMappings(S_UltimateBT2Advance.getCurslot());
                                    // The input lock is set just before the key write, so the lock
                                    // covers that device write; a write callback or the timeout
                                    // releases it.
                                    Const.m_isshow = 1;
                                    HIDChannel.writeBT2MAPkEY(S_UltimateBT2Advance.getCurslot(), i1);
                                }
                                // 当pro3映射时，擦除宏
                                if (PIDVID.isPro3()) {
                                    // The Pro3 path follows the same clear, wait, write and lock
                                    // steps, with one extra condition on which records count as
                                    // bound to the edited key.
                                    Macro_Pro3_Struct macro_pro3_struct = S_Pro3Advance.getMacroPro3Record(S_Pro3Advance.getCurslot());
                                    for (int j = 0; j < 4; j++) {
                                        // 找到针对当前按键的宏
                                        if (macro_pro3_struct.getMacroRecrod()[j].getKeyMap() == S_KeyMappings.keyMappings.get(i1).type
                                            || (macro_pro3_struct.getMacroRecrod()[j].getKeyMap() == 0x10000 && S_KeyMappings.keyMappings.get(i1).type == 123)) {
                                            byte[] filename = new byte[32];
                                            macro_pro3_struct.getMacroRecrod()[j].setFileName(filename);
                                            macro_pro3_struct.getMacroRecrod()[j].setGamepadMode(S_Pro3Advance.getGamepadMode());
                                            macro_pro3_struct.getMacroRecrod()[j].setSpecialFlag(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setMaxSteps(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setOffset(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setKeyMap(0L);
                                            macro_pro3_struct.getMacroRecrod()[j].setCyclesNum(0L);
                                            macro_pro3_struct.getMacroRecrod()[j].setIntervalMs(0L);
                                            S_Pro3Advance.setMacroPro3Recrod(S_Pro3Advance.getCurslot(), macro_pro3_struct);
                                            // 发送擦除宏指令
                                            HIDChannel.writePro3Macro(S_Pro3Advance.getCurslot());
                                        }
                                    }
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // 写入按键映射数据
                                    Pro3AdvanceUI.writeMappings(S_Pro3Advance.getCurslot());
                                    Const.m_isshow = 1;
                                    HIDChannel.writePro3MAPkEY(S_Pro3Advance.getCurslot(), i1);
                                }

                                // Only the first matching mapping entry is changed.
                                break;
                            }
                        }

                        // The page is updated even when no mapping entry matched, so its display
                        // always shows the chosen target.
                        if(Frame_now == SettingMenuFrame.Mapping_Front){
                            frontMappingContentFragment.updateMappings(listdata);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back){
                            backMappingContentFragment.updateMappings(listdata);
                        }
                        if (Frame_now == SettingMenuFrame.Mapping_Top){
                            topMappingContentFragment.updateMappings(listdata);
                        }

                        // 设置完成后，view为不见
                        frame_mappingsetting.setVisibility(View.GONE);
                        // 清楚imgs
                        imgs = new ArrayList<>();
                        frame_bg.removeAllViews();

                        // Closing order: restore the saved mode, refocus the edited key on the
                        // page, mark no overlay open, remove the blur, then restyle the toolbar
                        // through resetview.
                        Const.keyevent = TempData.getlast();
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                            frontMappingContentFragment.setFocus(typemapping);
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                            backMappingContentFragment.setFocus(typemapping);
                        if (Frame_now == SettingMenuFrame.Mapping_Top){
                            topMappingContentFragment.setFocus(typemapping);
                        }
                        typemapping = -1;

                        Blurry.delete(settingMenuFrameLayout);
                        resetview();
                    }
                }
            });

            // Share 映射到 Turbo 时，在按键上加一个点
            if (settype == KeyMap.KeyMap_Turbo && type == KeyMap.KeyMap_Share) {
                CircleView imageView1 = new CircleView(this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                imageView1.setX(UIUtils.getCWidth(52)+UIUtils.getCWidth(36)*(i%4));
                imageView1.setY(UIUtils.getCWidth(33)+UIUtils.getCWidth(36)*(i/4));
                frame_bg.addView(imageView1, p1);
            }
            // 自身对自身的映射
            if ((settype == KeyMap.KeyMap_N&&(type == KeyMap.KeyMap_P1||type == KeyMap.KeyMap_P2||type == KeyMap.KeyMap_P3||type == KeyMap.KeyMap_P4))
                    ||(settype==type && settype !=KeyMap.KeyMap_A && settype != KeyMap.KeyMap_B && settype !=KeyMap.KeyMap_X && settype != KeyMap.KeyMap_Y)) {
                CircleView imageView1 = new CircleView(this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                imageView1.setX(UIUtils.getCWidth(52)+UIUtils.getCWidth(36)*(i%4));
                imageView1.setY(UIUtils.getCWidth(33)+UIUtils.getCWidth(36)*(i/4));
                frame_bg.addView(imageView1, p1);
            }

            // For A, B, X and Y the default depends on device and mode, so those dots come from
            // handleUT2 and handlePro3.
            if (handleUT2(settype,type)) {
                CircleView imageView1 = new CircleView(this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                imageView1.setX(UIUtils.getCWidth(52)+UIUtils.getCWidth(36)*(i%4));
                imageView1.setY(UIUtils.getCWidth(33)+UIUtils.getCWidth(36)*(i/4));
                frame_bg.addView(imageView1, p1);
            }
            if (handlePro3(settype,type)){
                CircleView imageView1 = new CircleView(this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                imageView1.setX(UIUtils.getCWidth(52)+UIUtils.getCWidth(36)*(i%4));
                imageView1.setY(UIUtils.getCWidth(33)+UIUtils.getCWidth(36)*(i/4));
                frame_bg.addView(imageView1, p1);
            }
        }
    }

    // 注册回调
    public void addDelegate() {
        // Registers this instance with the BLE and USB delegate sets and, once each, with the four
        // static HIDChannel listener lists; the contains checks stop duplicate entries.
        // removeDelegate undoes each registration.
        Log.d("SettingMenuActivity", "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        if(!HIDChannel.writeCustomConfigInterfaces.contains(this))
            HIDChannel.writeCustomConfigInterfaces.add(this);
        if(!HIDChannel.eraseMacroDataInterfaceList.contains(this)){
            HIDChannel.eraseMacroDataInterfaceList.add(this);
        }
        if (!HIDChannel.writeMacroDataInterfaceList.contains(this)){
            HIDChannel.writeMacroDataInterfaceList.add(this);
        }
        if (!HIDChannel.writeMacroSaveDataInterfaceList.contains(this)){
            HIDChannel.writeMacroSaveDataInterfaceList.add(this);
        }
    }

    /**
     * Teardown: the timer stops first so no tick runs against destroyed views. Then the listeners
     * are removed and the static references are cleared, but only when they still point at this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeTimer();
        removeDelegate();
        // focus_view is static, so it is cleared here only if the view belongs to this activity,
        // leaving a newer instance's focus intact.
        if (focus_view != null && focus_view.getContext() == this) {
            focus_view = null;
        }
        if (com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity == this) {
            com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity = null;
        }
    }

    /**
     * Mirror of addDelegate; each HIDChannel list is checked before removal.
     */
    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);

        if (HIDChannel.writeCustomConfigInterfaces.contains(this)) {
            HIDChannel.writeCustomConfigInterfaces.remove(this);
        }
        if (HIDChannel.eraseMacroDataInterfaceList.contains(this)) {
            HIDChannel.eraseMacroDataInterfaceList.remove(this);
        }
        if (HIDChannel.writeMacroDataInterfaceList.contains(this)) {
            HIDChannel.writeMacroDataInterfaceList.remove(this);
        }
        if (HIDChannel.writeMacroSaveDataInterfaceList.contains(this)) {
            HIDChannel.writeMacroSaveDataInterfaceList.remove(this);
        }
    }

    /**
     * Cancels and nulls both the task and the timer, which lets a later initTimer start a fresh
     * loop.
     */
    public void removeTimer(){
        if(viewtimerTask!=null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if(mTimer!=null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Starts the poll loop once: first tick after 20 ms, then every 20 ms with fixed delay. A
     * non-null task means the loop is already running.
     */
    private void initTimer(){
        if(viewtimerTask!=null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // Message.obtain takes a message from the shared pool; the message body is empty
                // because any message just means "poll now".
                Message message = Message.obtain();

                handler1.sendMessage(message);

            }
        };
        mTimer = new Timer();
        mTimer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * One input poll. Only the listed modes are handled; main, test and platname return at once.
     * Bit 0x8 (on release) toggles the profile menu. Bit 0x4 opens the test screen. Stick X/Y at
     * ±67, or bits 0x40, 0x80, 0x100 and 0x200, move focus. Bits 0x400 and 0x800 change page. Bit
     * 0x2000 (on release) confirms and bit 0x1000 goes back. Bits 0x10 and 0x20 (on release)
     * change profile.
     */
    private void timer1(){
        if (Const.keyevent != Const.keyeventenum.menu &&
                Const.keyevent != Const.keyeventenum.mapping &&
                Const.keyevent != Const.keyeventenum.backmapping &&
                Const.keyevent != Const.keyeventenum.topmapping &&
                Const.keyevent != Const.keyeventenum.mappingsetting&&
                Const.keyevent != Const.keyeventenum.stick&&
                Const.keyevent != Const.keyeventenum.trigger&&
                Const.keyevent != Const.keyeventenum.vibration&&
                Const.keyevent != Const.keyeventenum.rgb&&
                Const.keyevent != Const.keyeventenum.rgbsetting) {
            return;
        }
        // The active numeric page is redrawn on every tick, about 50 times a second, whether or
        // not input is locked.
        if (Frame_now == SettingMenuFrame.Sticks) {
            sticksContentFragment.RefreshUI();
        }
        if (Frame_now == SettingMenuFrame.Trigger) {
            triggerContentFragment.RefreshUI();
        }
        if (Frame_now == SettingMenuFrame.Vibration) {
            vibrationContentFragment.RefreshUI();
        }

        // A press-and-release latch. The menu toggles once when the bit drops after being seen
        // set, not while it is held.
        if ((Const.Key & 0x8) > 0 && Const.m_isshow == 0) {
            clickselect = 1;
        }
        if ((Const.Key & 0x8) <= 0 && clickselect == 1) {
            clickselect = 0;
            if (Const.m_isshow == 0) {
                setlast();
                Const.keyevent = Const.keyeventenum.menu;
                setMenu();
            }
        }
        if ((Const.Key & 0x4) > 0 && Const.m_isshow == 0) {
            setL3();
        }
        // && binds tighter than ||, so the stick moves focus only outside the stick, trigger and
        // vibration modes, while button bit 0x40 moves it in any listed mode.
        if (Const.left_x >= 67
                && Const.keyevent != Const.keyeventenum.stick
                && Const.keyevent != Const.keyeventenum.trigger
                && Const.keyevent != Const.keyeventenum.vibration || (Const.Key & 0x40) > 0) {
            if (Const.m_isshow == 0) {
                setRight();
            }
        }else{
            // In rgb mode the fragment's write() runs on every tick where this direction is not
            // held, so with the stick idle it is called twice per tick, once here and once in the
            // left check.
            if (Const.keyevent == Const.keyeventenum.rgb) {
                rgbContentFragment.write();
            }
        }
        if (Const.left_x <= -67
                && Const.keyevent != Const.keyeventenum.stick
                && Const.keyevent != Const.keyeventenum.trigger
                && Const.keyevent != Const.keyeventenum.vibration || (Const.Key & 0x80) > 0) {
            if (Const.m_isshow == 0) {
                setLeft();
            }
        }else{
            if (Const.keyevent == Const.keyeventenum.rgb) {
                rgbContentFragment.write();
            }
        }
        // Positive Y calls setDown and negative Y calls setUp. Holding the stick repeats the move
        // at most once every 200 ms because of the shared debounce.
        if ((Const.left_y >= 67
                && Const.keyevent != Const.keyeventenum.stick
                && Const.keyevent != Const.keyeventenum.trigger
                && Const.keyevent != Const.keyeventenum.vibration) || (Const.Key & 0x100) > 0) {
            if (Const.m_isshow == 0) {
                setDown();
            }
        }
        if ((Const.left_y <= -67
                && Const.keyevent != Const.keyeventenum.stick
                && Const.keyevent != Const.keyeventenum.trigger
                && Const.keyevent != Const.keyeventenum.vibration) || (Const.Key & 0x200) > 0) {
            if (Const.m_isshow == 0) {
                setUp();
            }
        }
        // Page changes are blocked while an overlay or the rename screen owns input; setLb and
        // setRb add their own 400 ms debounce.
        if ((Const.Key & 0x400) > 0 && Const.m_isshow == 0) {
            if (Const.keyevent != Const.keyeventenum.mappingsetting
                    && Const.keyevent != Const.keyeventenum.rgbsetting && Const.keyevent != Const.keyeventenum.platname)
                setLb();
        }
        if ((Const.Key & 0x800) > 0 && Const.m_isshow == 0) {
            if (Const.keyevent != Const.keyeventenum.mappingsetting
                    && Const.keyevent != Const.keyeventenum.rgbsetting && Const.keyevent != Const.keyeventenum.platname)
                setRb();
        }
        // The confirm latch is set even while input is locked, but setClick only runs on release
        // if m_isshow is 0 at that moment.
        if ((Const.Key & 0x2000) > 0){
            clickset = 1;
        }
        if (clickset == 1 && (Const.Key & 0x2000) <= 0) {
            clickset = 0;
            if (Const.m_isshow == 0) {
                setClick();
            }
        }
        // Back acts while the bit is held, and the 200 ms debounce in setBack limits repeats.
        if ((Const.Key & 0x1000) > 0 && Const.m_isshow == 0) {
            setBack();
        }
        // The profile steppers are latched like confirm, and only on UT2 and Pro3.
        if ((Const.Key & 0x10) > 0 && (PIDVID.isUT2()||PIDVID.isPro3()) && Const.m_isshow == 0) {
            clicknext = 1;
        }
        if ((Const.Key & 0x20) > 0 && (PIDVID.isUT2()||PIDVID.isPro3()) && Const.m_isshow == 0) {
            clicklast = 1;
        }
        if ((Const.Key & 0x10) <= 0 && clicknext == 1) {
            clicknext = 0;
            if ((PIDVID.isUT2()||PIDVID.isPro3()) && Const.m_isshow == 0)
                setnextProfile();
        }
        if ((Const.Key & 0x20) <= 0 && clicklast == 1) {
            clicklast = 0;
            if ((PIDVID.isUT2()||PIDVID.isPro3()) && Const.m_isshow == 0)
               setlastProfile();
        }

    }

    /**
     * Gamepad counterpart of the right profile arrow, debounced 200 ms through the shared
     * lastExecuteTime. It does not check m_isshow itself; timer1 does that before calling.
     * Example: slot 1 becomes 2, the right arrow hides, and slot 2 is created first if it is not
     * enabled.
     */
    public void setnextProfile(){
        long currTime = System.currentTimeMillis();
        // Check if we are in the debounce period since the last execution
        if (currTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;  // Exit early if 200ms has not yet passed
        }
        // Update the last executed time
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currTime;
        if (PIDVID.isUT2()) {
            int curslot = S_UltimateBT2Advance.getCurslot();
            // A slot outside 0..2 is treated as 0, so the step lands on 1.
            if (curslot != 0 && curslot != 1 && curslot != 2) {
                curslot = 0;
            }
            curslot++;
            if (curslot > 2 || curslot == 2) {
                ima_profileright.setVisibility(View.GONE);
                curslot = 2;
            }
            ima_profileleft.setVisibility(View.VISIBLE);
            if (S_UltimateBT2Advance.getFlag(curslot)
                    != Ultimate2AdvanceUI.flag_enable) {
                Ultimate2AdvanceUI.createFile(curslot);
            }
            S_UltimateBT2Advance.setCurslot(curslot);
            Ultimate2AdvanceUI.PrepareRefreshUI(curslot);
        }
        if (PIDVID.isPro3()) {
            int curslot = S_Pro3Advance.getCurslot();
            if (curslot != 0 && curslot != 1 && curslot != 2) {
                curslot = 0;
            }
            curslot++;
            if (curslot > 2 || curslot == 2) {
                ima_profileright.setVisibility(View.GONE);
                curslot = 2;
            }
            ima_profileleft.setVisibility(View.VISIBLE);
            if (S_Pro3Advance.getFlag(curslot)
                    != Pro3AdvanceUI.flag_enable) {
                Pro3AdvanceUI.createFile(curslot);
            }
            Log.d("setshow","6");
            S_Pro3Advance.setCurslot(curslot);
            Pro3AdvanceUI.PrepareRefreshUI(curslot);
        }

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

    /**
     * Gamepad counterpart of the left profile arrow, with the same debounce and clamping. Example:
     * slot 2 becomes 1 with both arrows shown.
     */
    public void setlastProfile(){
        long currTime = System.currentTimeMillis();
        // Check if we are in the debounce period since the last execution
        if (currTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;  // Exit early if 200ms has not yet passed
        }
        // Update the last executed time
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currTime;
        if (PIDVID.isUT2()) {
            int curslot = S_UltimateBT2Advance.getCurslot();
            if (curslot != 0 && curslot != 1 && curslot != 2) {
                curslot = 0;
            }
            curslot--;
            if (curslot < 0 || curslot == 0) {
                ima_profileleft.setVisibility(View.GONE);
                curslot = 0;
            }
            ima_profileright.setVisibility(View.VISIBLE);
            Log.d("SettingMenuActivity","curslot:"+curslot+"---S_UltimateBT2Advance.getFlag(curslot):"+S_UltimateBT2Advance.getFlag(curslot));
            if (S_UltimateBT2Advance.getFlag(curslot)
                    != Ultimate2AdvanceUI.flag_enable) {
                Ultimate2AdvanceUI.createFile(curslot);
            }
            S_UltimateBT2Advance.setCurslot(curslot);
            Ultimate2AdvanceUI.PrepareRefreshUI(curslot);
        }
        if (PIDVID.isPro3()) {
            int curslot = S_Pro3Advance.getCurslot();
            if (curslot != 0 && curslot != 1 && curslot != 2) {
                curslot = 0;
            }
            curslot--;
            if (curslot < 0 || curslot == 0) {
                ima_profileleft.setVisibility(View.GONE);
                curslot = 0;
            }
            ima_profileright.setVisibility(View.VISIBLE);
            if (S_Pro3Advance.getFlag(curslot)
                    != Pro3AdvanceUI.flag_enable) {
                Pro3AdvanceUI.createFile(curslot);
            }
            Log.d("setshow","7");
            S_Pro3Advance.setCurslot(curslot);
            Pro3AdvanceUI.PrepareRefreshUI(curslot);
        }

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

    /**
     * Moves Frame_now one page left and returns whether it moved. Mapping_Front and Motion have no
     * left neighbour. On Pro3, RGB has no case either, matching its absence from the Pro3 toolbar.
     * Returns false for devices that are neither UT2 nor Pro3.
     */
    public boolean lastmenuframe(){
        if (PIDVID.isUT2()) {
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Frame_now = SettingMenuFrame.Mapping_Front;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Frame_now = SettingMenuFrame.Mapping_Back;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Mapping_Top;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Vibration) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            if (Frame_now == SettingMenuFrame.RGB) {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            }
        }
        if (PIDVID.isPro3()) {
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Frame_now = SettingMenuFrame.Mapping_Front;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Frame_now = SettingMenuFrame.Mapping_Back;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Mapping_Top;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Vibration) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
        }
        return false;
    }

    /**
     * Moves Frame_now one page right and returns whether it moved. UT2 ends at RGB. Pro3 ends at
     * Trigger while its mode is GAMEPAD_J_M and at Vibration otherwise.
     */
    public boolean nextmenuframe(){
        if (PIDVID.isUT2()) {
            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                Frame_now = SettingMenuFrame.Mapping_Back;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Frame_now = SettingMenuFrame.Mapping_Top;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Vibration) {
                Frame_now = SettingMenuFrame.RGB;
                return true;
            }
        }
        if (PIDVID.isPro3()) {
            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                Frame_now = SettingMenuFrame.Mapping_Back;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Frame_now = SettingMenuFrame.Mapping_Top;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                if( Pro3AdvanceUI.getCurrentMode() != Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_GAMEPAD_J_M){
                    Frame_now = SettingMenuFrame.Vibration;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Left bumper: after a 400 ms debounce, steps to the previous page and opens a new fragment
     * for it. Only the two leftmost targets scroll the toolbar. Example: front button 80 px wide
     * plus a 12 px gap means a scroll offset above 92 is pulled back to 92 when going to Back.
     */
    public void setLb() {
        long currTime = System.currentTimeMillis();
        // Check if we are in the debounce period since the last execution
        if (currTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 400) {
            return;  // Exit early if 400ms has not yet passed
        }
        // Update the last executed time
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currTime;
        if(lastmenuframe()) {
            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                // Front is the first button, so scrolling to 0 always shows it.
                mainscroller.scrollTo(0, 0);
                frontMappingContentFragment = new FrontMappingContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, frontMappingContentFragment).commit();
                resetMenuButton();
                front_layout.setBackground(select_drawable);
                front_text.setAlpha(1);
                Const.keyevent = Const.keyeventenum.mapping;

            }

            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                if (mainscroller.getScrollX() > front_layout.getWidth() + UIUtils.getCWidth(6)) {
                    mainscroller.scrollTo(front_layout.getWidth() + UIUtils.getCWidth(6), 0);
                }
                backMappingContentFragment = new BackMappingContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, backMappingContentFragment).commit();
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
                vibrationContentFragment = new VibrationContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, vibrationContentFragment).commit();
                resetMenuButton();
                vibration_layout.setBackground(select_drawable);
                vibration_text.setAlpha(1);
                Const.keyevent = Const.keyeventenum.vibration;
            }
        }
    }

    /**
     * Right bumper: after a 400 ms debounce, steps to the next page, opens its fragment and
     * scrolls when the target is one of the last buttons. Example: a 900 px row in a 728 px
     * scroller scrolls to 172 to reveal the end.
     */
    public void setRb() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 400) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            //向右
            if (nextmenuframe()) {
                if (Frame_now == SettingMenuFrame.Mapping_Back) {
                    backMappingContentFragment = new BackMappingContentFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.my_content, backMappingContentFragment).commit();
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
                    // On Pro3, Vibration is the last listed button, so the row scrolls fully
                    // right. On UT2, RGB still follows, so the row only scrolls far enough to push
                    // the front button out of view.
                    if (PIDVID.isPro3()) {
                        mainscroller.scrollTo(scrolllayout.getWidth() - mainscroller.getWidth(), 0);
                    }
                    if ((PIDVID.isUT2())) {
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
     * Gamepad counterpart of the menu button, debounced 200 ms. timer1 has already saved the page
     * mode and set menu mode before calling. Closing restores the saved mode; opening saves it
     * again and rebuilds the menu.
     */
    public void setMenu() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            if (menusetting_layout.getVisibility() == View.VISIBLE) {
                Const.keyevent = TempData.getlast();
                menusetting_layout.setVisibility(View.GONE);
            } else {
                setlast();
                Log.d("SettingMenuActivity", "初始化菜单界面");
                menusetting_layout.setVisibility(View.VISIBLE);
                initmenusetting();
            }
        }
    }

    /**
     * Opens the test screen, debounced 200 ms. The page mode is saved first so it can be restored
     * on return, and test mode stops this screen's polling.
     */
    public void setL3() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            setlast();
            Const.keyevent = Const.keyeventenum.test;
            onPause();
            startActivity(new Intent(this, TestActivity.class));
        }
    }

    /**
     * Right press, debounced 200 ms, dispatched by Const.keyevent. On the front page, no key set
     * by one branch is tested by a later branch, so one press moves focus exactly one step.
     * Example on UT2: Up moves to A.
     */
    public void setRight() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            if (Const.keyevent == Const.keyeventenum.mapping) {
                if ((PIDVID.isUT2())) {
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
                    // The Pro3 front page has a different layout: Select is reached from L3 and
                    // leads to R3, and Share leads right to B.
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
            // Grid move right within the row, blocked in the last column (i % 4 == 3) and at the
            // grid's last cell (N for XinputMapping, Turbo otherwise). Example in XinputMapping:
            // Home (16) moves to N (17), and N stays put.
            if (Const.keyevent == Const.keyeventenum.mappingsetting) {
                for (int i = 0; i < imgs.size(); i++) {
                    if (imgs.get(i) == focus_view) {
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
                        break;
                    }
                }
            }
            if (Const.keyevent == Const.keyeventenum.backmapping) {
                if (backMappingContentFragment.getFocus() == KeyMap.KeyMap_P1) {
                    backMappingContentFragment.setFocus(KeyMap.KeyMap_P2);
                }
            }
            if (Const.keyevent == Const.keyeventenum.topmapping) {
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
            // R, G and B go up by 1 and stop at 255. The swatches step right, white to blue to
            // orange to red to green to black, each loading its preset, with black as the end.
            if (Const.keyevent == Const.keyeventenum.rgbsetting) {
                if (focus_view == r_view) {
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

    /**
     * Left press: the mirror of setRight. On the front page the branch order again keeps each
     * press to one step. Example on Pro3: B moves to Share.
     */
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
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_Select) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_L3);
                    }
                    if (frontMappingContentFragment.getFocus() == KeyMap.KeyMap_R3) {
                        frontMappingContentFragment.setFocus(KeyMap.KeyMap_Select);
                    }
                }

            }
            // Grid move left within the row, blocked in the first column. Example: i = 5 moves to
            // 4, and i = 4 stays put.
            if (Const.keyevent == Const.keyeventenum.mappingsetting) {
                for (int i = 0; i < imgs.size(); i++) {
                    if (imgs.get(i) == focus_view) {
                        if ((i % 4) != 0) {//当第一列的时候不执行
                            imgs.get(i).setFocus(0);
                            imgs.get(i - 1).setFocus(1);
                            focus_view = imgs.get(i - 1);
                        }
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
            // R, G and B go down by 1 and stop at 0. The swatches step left from black back to
            // white, and white is the end.
            if (Const.keyevent == Const.keyeventenum.rgbsetting) {
                if (focus_view == r_view) {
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

    // Moves the focus one step up on the screen that the current key event belongs to.
    public void setUp() {
        long current = System.currentTimeMillis();
        if (current - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200L) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = current;

            // Menu move up, to the nearest row above that was actually added. From delete it goes
            // to copy2 if present, else copy1, else rename. From copy2 it goes to copy1 or rename,
            // and from copy1 to rename. Rename is the top row, so nothing happens there. Example
            // for profile 0 with slot 2 in use: delete moves to copy1 if slot 1 is free.
            if (Const.keyevent== Const.keyeventenum.menu) {
                if (focus_view == frame_delete) {
                    frame_delete.setBackground(shapeDrawable_normal);
                    frame_delete.setAlpha(0.6f);
                    if (PIDVID.isUT2()) {
                        // has1 and has2 here are the values cached when the menu was built, not
                        // fresh reads of the flags.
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


                    return;
                }

                if (focus_view == frame_copy2) {
                    frame_copy2.setBackground(shapeDrawable_normal);
                    frame_copy2.setAlpha(0.6f);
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

                if (focus_view == frame_copy1) {
                    frame_copy1.setBackground(shapeDrawable_normal);
                    frame_copy1.setAlpha(0.6f);
                    frame_rename.setBackground(shapeDrawable);
                    frame_rename.setAlpha(1.0f);
                    focus_view = frame_rename;
                    return;
                }

            }

            // Front page, moving up one column. On UT2 the left column runs Select, L3, Up, Left,
            // Down, Right from top to bottom and the right column runs Start, X, A, B, Y, R3. The
            // top key of each column has no branch, so it stays put.
            if (Const.keyevent==Const.keyeventenum.mapping) {
                if (PIDVID.isUT2()) {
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
                // On Pro3 the left column runs Up, Left, Down, Share, Right, L3 from top to
                // bottom; the right column is the same as on UT2.
                if (PIDVID.isPro3()) {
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

 // Grid move up one row, blocked in the first row (i / 4 == 0). Example: i = 9 moves to 5.
 // Returning after the match keeps the later mode checks from running.
 if (Const.keyevent==Const.keyeventenum.mappingsetting) {
                for (int i = 0; i < imgs.size(); i++) {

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

            // Top page columns run L2, L1, P3 and R2, R1, P4 from top to bottom. Each match
            // returns at once, so one press moves one step.
            if (Const.keyevent==Const.keyeventenum.topmapping) {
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

            // From a slider, up goes to the one above; R is the top. From any swatch, up returns
            // to the B slider and clears every swatch highlight.
            if (Const.keyevent==Const.keyeventenum.rgbsetting) {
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

    /**
     * Down press: the mirror of setUp across the menu, front page, grid, top page and colour
     * overlay. Branches of the same mode are chained with else-if, so one press moves one step.
     */
    public void setDown() {

        // ignore presses that come within 200 ms of the previous one
        long currentTime= System.currentTimeMillis();
        if (currentTime- com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime<200){
            return;
        }
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime=currentTime;

        // Menu move down: rename goes to the first copy row that was added, or delete; copy1 goes
        // to copy2 if present, or delete; copy2 goes to delete. Example for profile 1 with slot 0
        // in use: rename moves to copy2 if slot 2 is free.
        if (Const.keyevent == Const.keyeventenum.menu) {
            if (focus_view == frame_rename) {
                frame_rename.setBackground(shapeDrawable_normal);
                frame_rename.setAlpha(0.6f);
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
                if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 && PIDVID.isUT2() || Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 && PIDVID.isPro3()) {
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
        // Front page, moving down one column, the exact reverse of the setUp chains. The bottom
        // keys, Right on UT2, L3 on Pro3 and R3 on both, have no branch and stay put.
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

        // Grid move down one row. The keys excluded are exactly those whose i + 4 would pass the
        // end of the current array. Example in XinputMapping: Select (12) moves to Home (16),
        // while L3 (14) is blocked because 18 is past index 17.
        if (Const.keyevent == Const.keyeventenum.mappingsetting) {

            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i) == focus_view) {
                    if (settingMappings == XinputMapping) {
                        if (((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Home && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_L3 && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_R3 && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 4).setFocus(1);
                            focus_view = imgs.get(i + 4);
                        }
                    }
                    if (settingMappings == SwitchMapping) {
                        if (((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_ScreenShot && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Turbo && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Home && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 4).setFocus(1);
                            focus_view = imgs.get(i + 4);
                        }
                    }
                    if (settingMappings == SwapMapping) {
                        if (((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Turbo && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_Home && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_R3 && ((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N) {
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 4).setFocus(1);
                            focus_view = imgs.get(i + 4);
                        }
                    }
                    break;
                }

            }
        }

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
        // Sliders go down from R to G to B. Down from B enters the swatch row on white, loading
        // white's preset into the preview and sliders.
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
                Resreshcolor(255,255,255);
                focus_view = white_linear;
                b_view.isshow(false);
                white_linear.setBackground(colorenter_linear);
            }

        }
    }

    /**
     * Confirm press, debounced 200 ms. In menu mode it runs the focused row's action. In the page
     * modes it forwards to that page's setclick. In mappingsetting it clicks the focused grid
     * cell. In rgbsetting it confirms the colour overlay.
     */
    public void setClick() {
        long currentTime = System.currentTimeMillis();
        // 200ms 内的重复点击忽略
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;

            if (Const.keyevent == Const.keyeventenum.menu) {// 菜单布局点击处理
                if (focus_view == frame_rename) {
                    Const.keyevent = Const.keyeventenum.platname;
                    onPause();
                    Intent intent = new Intent(SettingMenuActivity.this, ReNameActivity.class);
                    intent.putExtra("text", S_Profile.ProfileName);
                    startActivity(intent);
                } else if (focus_view == frame_copy1) {
                    if (PIDVID.isUT2()) {
                        if (Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0 && S_UltimateBT2Advance.getFlag(1)!= Ultimate2AdvanceUI.flag_enable) {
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
                        HIDChannel.writeBT2CustomConfig();
                    }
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
                        if (S_UltimateBT2Advance.getFlag(0) == Ultimate2AdvanceUI.flag_enable) {
                            ima_profileleft.setVisibility(View.GONE);
                            ima_profileright.setVisibility(View.VISIBLE);
                            S_UltimateBT2Advance.setCurslot(0);
                            HIDChannel.writeBT2Slot(0);
                            Ultimate2AdvanceUI.PrepareRefreshUI(0);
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
                // focus_view is a grid cell in this mode, so this runs that cell's listener, which
                // applies the mapping and closes the overlay.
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
                // Confirming the colour overlay returns to rgb mode, hides the overlay, removes
                // the blur, passes the three slider values to the RGB fragment and restyles the
                // toolbar.
                Const.keyevent = Const.keyeventenum.rgb;
                frame_colorsetting.setVisibility(View.GONE);
                Blurry.delete(settingMenuFrameLayout);
                rgbContentFragment.RefreshData(r_view.getValue(), g_view.getValue(), b_view.getValue());
                resetview();
            }
        }
    }

    /**
     * Forwarders called from outside this activity into the current page fragments. Each needs the
     * matching fragment to exist.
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
     * Stage true routes to the sticks fragment's start value and false to the trigger fragment's;
     * add is passed through unchanged.
     */
    public void setLeftProgress(boolean Stage,boolean add){
        if(Stage){
            sticksContentFragment.setStartProgress(add);
        }else{
            triggerContentFragment.setStartProgress(add);
        }
    }

    public void setRightProgress(boolean Stage,boolean add){
        if(Stage){
            sticksContentFragment.setEndProgress(add);
        }else{
            triggerContentFragment.setEndProgress(add);
        }
    }

    /**
     * Back press, debounced 200 ms, closing the innermost layer first. The order is: the mapping
     * overlay, a sticks, trigger or vibration page that reports getclick(), the colour overlay,
     * the profile menu, an RGB inner setting, and finally the screen itself.
     */
    public void setBack() {
        long curtime = System.currentTimeMillis();
        if (curtime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;
        }
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = curtime;
        // Here the restored mode comes from Frame_now rather than TempData. It is the same value
        // that setmapping's setlast saved for the three mapping pages.
        if (frame_mappingsetting.getVisibility() != View.GONE) {
            frame_mappingsetting.setVisibility(View.GONE);
            Blurry.delete(settingMenuFrameLayout);
            resetview();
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
            Const.keyevent = TempData.getlast();
            menusetting_layout.setVisibility(View.GONE);

        } else {
            // An RGB page with an inner setting open handles back itself, and the screen stays
            // open.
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

    /**
     * BLE connect and connect-error events need no action here; only a disconnect closes the
     * screen.
     */
    @Override
    public void onConnect(int stepDelay) {

    }

    @Override
    public void onConnectError(int stepDelay) {

    }

    /**
     * A BLE disconnect follows the same exit path as a USB disconnect: main mode, parent view
     * repaint, then finish.
     */
    @Override
    public void onDisConnect(int stepDelay) {
        Const.keyevent = Const.keyeventenum.main;
        Log.d("SettingMenuActivity", "断连");
        if (com.torlarel.advanceandroidv2.utils.Const.settingActivity != null)
            com.torlarel.advanceandroidv2.utils.Const.settingActivity.resetview();
        finish();
    }

}
