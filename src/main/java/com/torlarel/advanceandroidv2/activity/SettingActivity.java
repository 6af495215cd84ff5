/*
 * Shows the connected controller's picture, its battery level, and up to three platform tiles,
 * along with select, back and settings buttons. Which of these appear depends on the PIDVID device
 * checks. Input comes from touch listeners and from a 20 ms timer that polls the shared Const
 * stick and key state. That timer moves the selection, fires actions when a button is released,
 * and redraws the battery bar. Choosing a tile sends a platform request through HIDChannel, and
 * the HIDChannel callbacks then read the custom config, which leads to either writing a default
 * config, a chain of macro reads, or opening SettingMenuActivity. Const.m_isshow gates input: 1
 * while a platform or read request is pending, 2 while a default-config write is pending, and 0
 * when idle.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.GamepadManager;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.ReadCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.ReadMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.SetPlatFormInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.SHBLEUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.Battery_View;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself with BLEUtils, StepActivity and four HIDChannel listener lists, so the same
 * instance receives disconnect events and every step of the platform/config/macro callback chain.
 * Two different classes named Const are used: the imported mode.Const holds input, battery and
 * screen state, while utils.Const, always written with its full name, holds the shared throttle
 * timestamp and the static activity reference.
 */
public class SettingActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, SetPlatFormInterface, ReadMacroDataInterFace, ReadCustomConfigInterface, WriteCustomConfigInterface {

    /**
     * Fill bar inside the battery outline; timer1 resizes it on every tick in proportion to
     * Const.battery.
     */
    Battery_View batteryView;
    /**
     * Shows the battery percentage as text, for example "50%", and is rewritten on every timer
     * tick.
     */
    TextView battery_text;

    /**
     * Root container from the layout; every view in this screen is added to it in code, so the
     * order of addView calls decides which view draws on top.
     */
    FrameLayout settingFrameLayout;
    /**
     * Top-left back button; it is only attached to the screen when the device is not islashen3.
     */
    FrameLayout frame_back;
    FrameLayout frame_select;
    FrameLayout frame_setting;

    /**
     * Platform tiles: windows is select 1, switch is select 2 and mobile is select 3. Each tile is
     * a FrameLayout holding an icon and a label.
     */
    ImageView ima_windows, ima_switch, ima_mobile, ima_update;
    TextView text_windows, text_switch, text_mobile, text_update;
    FrameLayout layout_windows, layout_switch, layout_mobile, layout_update;
    /**
     * Timer and task that post a message every 20 ms so that timer1 runs on the UI thread;
     * removeTimer cancels both and sets them to null.
     */
    TimerTask viewtimerTask;
    Timer viewTimer;

    private static final String TAG = "SettingActivity";

    /**
     * Release latches: each one is set while its key bit is held and cleared on the first tick the
     * bit is gone, which is the moment the action fires. One press therefore gives one action no
     * matter how many 20 ms ticks it lasts.
     */
    int clickset = 0;
    int clickback = 0;
    int clickmenu = 0;

    /**
     * Index of the highlighted tile (1 windows, 2 switch, 3 mobile). setClick reads it, and
     * setRight/setLeft move it; it starts at 1.
     */
    int select = 0;
    /**
     * The same two drawable instances serve as the background of all three tiles, so a change to
     * their paint or shape shows on every tile that uses them.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    ShapeDrawable select_Drawable = new ShapeDrawable(new RectShape());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or settingFrameLayout would be null and
        // every addView below would throw.
        setContentView(R.layout.activity_setting);
        settingFrameLayout = findViewById(R.id.settingFrameLayout);
        // Registering before the views are built means a disconnect arriving during setup still
        // finishes this activity.
        addDelegate();

        initSetting();
        // initBack runs after initSetting, so the bottom and back buttons are added later and draw
        // above the tiles and images.
        initBack();
        // The timer starts last because timer1, setRight and setLeft touch the tile and battery
        // views, which must already exist when the first tick arrives 20 ms later.
        initTimer();
        // Publishes this instance through a static field so other code can reach the current
        // settings screen; onDestroy clears it.
        com.torlarel.advanceandroidv2.utils.Const.settingActivity = this;
    }

    /**
     * Each contains check keeps this instance from being listed twice, which would make every
     * HIDChannel callback run twice and, for example, send a macro read twice per completion.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        if (!HIDChannel.setPlatFormInterfaceList.contains(this)) {
            HIDChannel.setPlatFormInterfaceList.add(this);
        }
        if (!HIDChannel.readMacroDataInterfaceList.contains(this)) {
            HIDChannel.readMacroDataInterfaceList.add(this);
        }
        if (!HIDChannel.readCustomConfigInterfaceList.contains(this)) {
            HIDChannel.readCustomConfigInterfaceList.add(this);
        }
        if (!HIDChannel.writeCustomConfigInterfaces.contains(this)) {
            HIDChannel.writeCustomConfigInterfaces.add(this);
        }
    }

    /**
     * Undoes every registration made in addDelegate; without it the static lists would keep
     * calling a destroyed activity and keep it in memory.
     */
    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        if (HIDChannel.setPlatFormInterfaceList.contains(this)) {
            HIDChannel.setPlatFormInterfaceList.remove(this);
        }
        if (HIDChannel.readMacroDataInterfaceList.contains(this)) {
            HIDChannel.readMacroDataInterfaceList.remove(this);
        }
        if (HIDChannel.readCustomConfigInterfaceList.contains(this)) {
            HIDChannel.readCustomConfigInterfaceList.remove(this);
        }
        if (HIDChannel.writeCustomConfigInterfaces.contains(this)) {
            HIDChannel.writeCustomConfigInterfaces.remove(this);
        }
    }


    /**
     * Cancels the task and the timer, then sets both to null so that initTimer's null guard would
     * build new ones if called again.
     */
    public void removeTimer() {
        if (viewtimerTask != null) {
            viewtimerTask.cancel();//将原任务从队列中移除
            viewtimerTask = null;
        }
        if (viewTimer != null) {
            viewTimer.cancel();
            viewTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stops first so no further ticks post work to a screen being torn down; the
        // delegates come out next.
        removeTimer();
        removeDelegate();
        // Clears the static reference only when it still points to this instance, so a newer
        // SettingActivity that has already replaced it keeps its entry.
        if (com.torlarel.advanceandroidv2.utils.Const.settingActivity == this) {
            com.torlarel.advanceandroidv2.utils.Const.settingActivity = null;
        }
    }

    @Override
    public void onConnect(int code) {

    }

    @Override
    public void onConnectError(int code) {

    }

    /**
     * A BLE disconnect closes the screen, because none of the platform or config actions can work
     * without the link.
     */
    @Override
    public void onDisConnect(int code) {
        finish();
    }

    /**
     * Builds the product image, the battery indicator and the three platform tiles, then hides or
     * moves tiles to suit the detected device. Sizes come from UIUtils.getCWidth, so all positions
     * scale with the screen.
     */
    private void initSetting() {
        FrameLayout.LayoutParams imaparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(357), UIUtils.getCWidth(187));
        imaparams.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView realImageView = new ImageView(this);
        // Only the first matching device check picks the picture. UT2 also swaps in smaller
        // 240x168 params. When no check matches, the ImageView is still added but has no image.
        if (PIDVID.islashen1()) {
            realImageView.setImageResource(R.mipmap.ls_mapping);
        } else if (PIDVID.islashen2()) {
            realImageView.setImageResource(R.mipmap.ls_mapping_80lb);
        } else if (PIDVID.islashen3()) {
            realImageView.setImageResource(R.mipmap.ls_mapping_82ea);
        } else if (PIDVID.isPro3()) {
            realImageView.setImageResource(R.mipmap.pro3);
        } else if (PIDVID.isUT2()) {
            imaparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(240), UIUtils.getCWidth(168));
            imaparams.gravity = Gravity.CENTER_HORIZONTAL;
            realImageView.setImageResource(R.mipmap.ultimatebt2);
        }
        // Offsets measured from the top of the root: image at 50, battery outline at 208, fill bar
        // at 210, percentage text at 220.
        realImageView.setY(UIUtils.getCWidth(50));
        settingFrameLayout.addView(realImageView, imaparams);


        // Battery outline of 22x10. The 16x6 fill bar below is placed 2 units lower and 1 unit
        // right, which lines it up inside the outline.
        FrameLayout.LayoutParams imabattereparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(22), UIUtils.getCWidth(10));
        ImageView battery_image = new ImageView(this);
        imabattereparams.gravity = Gravity.CENTER_HORIZONTAL;
        battery_image.setImageResource(R.mipmap.battery);
        battery_image.setY(UIUtils.getCWidth(208));
        settingFrameLayout.addView(battery_image, imabattereparams);

        FrameLayout.LayoutParams batteryparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(6));
        batteryparams.gravity = Gravity.CENTER_HORIZONTAL;
        batteryView = new Battery_View(this);
        batteryView.setY(UIUtils.getCWidth(210));
        batteryView.setX(UIUtils.getCWidth(1));
        settingFrameLayout.addView(batteryView, batteryparams);

        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the text takes its natural
        // size.
        FrameLayout.LayoutParams batteryTextparams = ViewCalculatUtil.getFrameLayout(-2, -2);
        battery_text = new TextView(this);
        batteryTextparams.gravity = Gravity.CENTER_HORIZONTAL;
        battery_text.setY(UIUtils.getCWidth(220));
        battery_text.setTextSize(UIUtils.getTextSize(5));
        battery_text.setTextColor(getResources().getColor(R.color.battery_background));
        settingFrameLayout.addView(battery_text, batteryTextparams);


        float radius = UIUtils.getCWidth(6);
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
        // repeating one radius gives evenly rounded corners.
        float[] radius_click_main1 = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));//设置底色
        normal_Drawable.setShape(new RoundRectShape(radius_click_main1, null, null));//设置圆角半径

        select_Drawable.getPaint().setColor(getResources().getColor(R.color.ThemeColor));//设置底色
        select_Drawable.setShape(new RoundRectShape(radius_click_main1, null, null));//设置圆角半径

        // Every tile uses one 108x32 LayoutParams with horizontal centering. The setX values used
        // later therefore shift a tile sideways from the center, since its left position is still
        // 0 when setX is called.
        FrameLayout.LayoutParams layoutWindowParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(108), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams imaWindowParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24), UIUtils.getCWidth(24));
        FrameLayout.LayoutParams textWindowParams = ViewCalculatUtil.getFrameLayout(-2, -2);
        layoutWindowParams.gravity = Gravity.CENTER_HORIZONTAL;
        imaWindowParams.gravity = Gravity.CENTER_VERTICAL;
        textWindowParams.gravity = Gravity.CENTER_VERTICAL;

        layout_windows = new FrameLayout(this);
        // Focusable in both modes so the tiles can take focus, which the focus listeners turn into
        // the highlight.
        layout_windows.setFocusable(true);
        layout_windows.setFocusableInTouchMode(true);
        layout_windows.setDefaultFocusHighlightEnabled(false);
        layout_windows.setY(UIUtils.getCWidth(276));
        // This -57 is the default position. The device block at the end of this method overrides
        // it for each device that shows more than one tile.
        layout_windows.setX(UIUtils.getCWidth(-57));
        layout_windows.setBackground(normal_Drawable);
        // Tapping the windows tile acts on ACTION_DOWN. Lashen devices open PlatFormActivity, UT2
        // and Pro3 ask for the Xinput platform, and 3E reads its custom config directly. In each
        // case except lashen, m_isshow becomes 1 and a wait dialog appears until the callbacks
        // finish.
        layout_windows.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // While a request is pending (m_isshow 1), taps are ignored, which stops a
                    // second platform request from being sent over the first.
                    if (Const.m_isshow != 1) {
                        // All tiles are dimmed first, and then only the tapped tile gets the
                        // selected background.
                        resetView();
                        if (PIDVID.islashen()) {
                            Const.keyevent = Const.keyeventenum.platname;
                            Intent intent = new Intent(SettingActivity.this, PlatFormActivity.class);
                            startActivity(intent);
                        }
                        if (PIDVID.isUT2()) {
                            Const.m_isshow = 1;
                            WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                            // The platform is sent as the enum ordinal. The reply comes back
                            // through setPlatFormDone, which starts the config read.
                            HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Xinput.ordinal());
                        }
                        if (PIDVID.isPro3()) {
                            Const.m_isshow = 1;
                            WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                            HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Xinput.ordinal());
                        }
                        if (PIDVID.is3E()) {
                            Const.m_isshow = 1;
                            WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                            // 3E skips the platform step and goes straight to the config read,
                            // whose reply arrives in readCustomConfigDone.
                            HIDChannel.readCustomConfig3E();
                        }
                        select = 1;
                        layout_windows.setBackground(select_Drawable);
                        ima_windows.setAlpha(1f);
                        text_windows.setAlpha(1);

                        ima_mobile.setAlpha(1f);
                        text_mobile.setAlpha(1);

                    }
                }
                // Returning true consumes every touch event on the tile, including moves and the
                // up event.
                return true;
            }
        });
        // Focus is a second way to highlight, separate from touch: gaining focus sets select to 1
        // and the selected look, and losing it restores the dim look.
        layout_windows.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 1;
                    layout_windows.setBackground(select_Drawable);
                    ima_windows.setAlpha(1f);
                    text_windows.setAlpha(1);

                    ima_mobile.setAlpha(1f);
                    text_mobile.setAlpha(1);
                } else {
                    layout_windows.setBackground(normal_Drawable);
                    ima_windows.setAlpha(0.6f);
                    text_windows.setAlpha(0.6f);

                    ima_mobile.setAlpha(0.6f);
                    text_mobile.setAlpha(0.6f);
                }

            }
        });
        settingFrameLayout.addView(layout_windows, layoutWindowParams);
        ima_windows = new ImageView(this);
        ima_windows.setX(UIUtils.getCWidth(8));
        ima_windows.setImageResource(R.mipmap.plat);
        ima_windows.setAlpha(0.6f);
        layout_windows.addView(ima_windows, imaWindowParams);
        text_windows = new TextView(this);
        text_windows.setX(UIUtils.getCWidth(34));
        text_windows.setText(StringUtil.getprofile());
        text_windows.setAlpha(0.6f);
        text_windows.setTextColor(Color.WHITE);
        text_windows.setTextSize(UIUtils.getTextSize(4));
        layout_windows.addView(text_windows, textWindowParams);

        // The windows tile starts out selected, matching select's starting value of 1, so the
        // first select press acts on it.
        select = 1;
        layout_windows.setBackground(select_Drawable);
        ima_windows.setAlpha(1f);
        text_windows.setAlpha(1);


        // Built the same way as the windows tile and shares its LayoutParams object. With no setX
        // here it would sit centered until the device block places it.
        layout_switch = new FrameLayout(this);
        layout_switch.setFocusable(true);
        layout_switch.setFocusableInTouchMode(true);
        layout_switch.setDefaultFocusHighlightEnabled(false);
        layout_switch.setY(UIUtils.getCWidth(276));
        layout_switch.setBackground(normal_Drawable);
        // Asks for the Switch platform on UT2 and Pro3. Lashen opens PlatFormActivity; 3E has no
        // action because this tile is hidden for it.
        layout_switch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Const.m_isshow != 1) {
                        resetView();
                        if (PIDVID.islashen()) {
                            Const.keyevent = Const.keyeventenum.platname;
                            Intent intent = new Intent(SettingActivity.this, PlatFormActivity.class);
                            startActivity(intent);
                        }
                        if (PIDVID.isUT2()) {
                            Const.m_isshow = 1;
                            WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                            HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Switch.ordinal());
                        }
                        if (PIDVID.isPro3()) {
                            Const.m_isshow = 1;
                            WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                            HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Switch.ordinal());
                        }

                        // Records the switch tile as the current selection so later select presses
                        // and stick moves start from it.
                        select = 2;
                        layout_switch.setBackground(select_Drawable);
                        ima_windows.setAlpha(1f);
                        text_windows.setAlpha(1);

                        ima_mobile.setAlpha(1f);
                        text_mobile.setAlpha(1);

                    }
                }
                return true;
            }
        });
        layout_switch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 2;
                    layout_switch.setBackground(select_Drawable);
                    ima_windows.setAlpha(1f);
                    text_windows.setAlpha(1);

                    ima_mobile.setAlpha(1f);
                    text_mobile.setAlpha(1);
                } else {
                    layout_switch.setBackground(normal_Drawable);
                    ima_windows.setAlpha(0.6f);
                    text_windows.setAlpha(0.6f);

                    ima_mobile.setAlpha(0.6f);
                    text_mobile.setAlpha(0.6f);
                }
            }
        });
        settingFrameLayout.addView(layout_switch, layoutWindowParams);
        ima_switch = new ImageView(this);
        ima_switch.setX(UIUtils.getCWidth(8));
        ima_switch.setImageResource(R.mipmap.plat);
        ima_switch.setAlpha(0.6f);
        layout_switch.addView(ima_switch, imaWindowParams);
        text_switch = new TextView(this);
        text_switch.setX(UIUtils.getCWidth(34));
        text_switch.setText(StringUtil.getprofile());
        text_switch.setAlpha(0.6f);
        text_switch.setTextColor(Color.WHITE);
        text_switch.setTextSize(UIUtils.getTextSize(4));
        layout_switch.addView(text_switch, textWindowParams);


        // Third tile, shown only for Pro3, where it asks for the Dinput platform.
        layout_mobile = new FrameLayout(this);
        layout_mobile.setFocusable(true);
        layout_mobile.setFocusableInTouchMode(true);
        layout_mobile.setDefaultFocusHighlightEnabled(false);
        layout_mobile.setY(UIUtils.getCWidth(276));
        layout_mobile.setBackground(normal_Drawable);
        // Only Pro3 sends a request from this tile; for other devices a tap just moves the
        // highlight to it.
        layout_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Const.m_isshow != 1) {
                        resetView();
                        if (PIDVID.isPro3()) {
                            Const.m_isshow = 1;
                            WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                            HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Dinput.ordinal());
                        }

                        select = 3;
                        layout_mobile.setBackground(select_Drawable);
                        ima_windows.setAlpha(1f);
                        text_windows.setAlpha(1);

                        ima_switch.setAlpha(1f);
                        text_switch.setAlpha(1);

                    }
                }
                return true;
            }
        });
        layout_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 3;
                    layout_mobile.setBackground(select_Drawable);
                    ima_windows.setAlpha(1f);
                    text_windows.setAlpha(1);

                    ima_switch.setAlpha(1f);
                    text_switch.setAlpha(1);
                } else {
                    layout_mobile.setBackground(normal_Drawable);
                    ima_windows.setAlpha(0.6f);
                    text_windows.setAlpha(0.6f);

                    ima_switch.setAlpha(0.6f);
                    text_switch.setAlpha(0.6f);
                }

            }
        });
        settingFrameLayout.addView(layout_mobile, layoutWindowParams);
        ima_mobile = new ImageView(this);
        ima_mobile.setX(UIUtils.getCWidth(8));
        ima_mobile.setImageResource(R.mipmap.plat);
        ima_mobile.setAlpha(0.6f);
        layout_mobile.addView(ima_mobile, imaWindowParams);
        text_mobile = new TextView(this);
        text_mobile.setX(UIUtils.getCWidth(34));
        text_mobile.setText(StringUtil.getprofile());
        text_mobile.setAlpha(0.6f);
        text_mobile.setTextColor(Color.WHITE);
        text_mobile.setTextSize(UIUtils.getTextSize(4));
        layout_mobile.addView(text_mobile, textWindowParams);


        // Lashen and 3E keep only the windows tile, moved back to the center (offset 0).
        if (PIDVID.islashen() || PIDVID.is3E()) {
            layout_mobile.setVisibility(View.GONE);
            layout_switch.setVisibility(View.GONE);
            layout_windows.setX(UIUtils.getCWidth(0));

        }
        // islashen3 hides the whole battery indicator, meaning the outline, the fill bar and the
        // text.
        if (PIDVID.islashen3()) {
            battery_image.setVisibility(View.GONE);
            batteryView.setVisibility(View.GONE);
            battery_text.setVisibility(View.GONE);
        }
        // UT2 shows two tiles at -60 and +60. Tiles are 108 wide, so the centers are 120 apart and
        // a 12-unit gap is left between them.
        if (PIDVID.isUT2()) {
            layout_mobile.setVisibility(View.GONE);
            ima_windows.setImageResource(R.mipmap.windows);
            ima_switch.setImageResource(R.mipmap.switchs);
            text_windows.setText("Windows");
            text_switch.setText("Switch");
            layout_windows.setX(UIUtils.getCWidth(-60));
            layout_switch.setX(UIUtils.getCWidth(60));
        }
        // Pro3 shows all three tiles at -120, 0 and +120, again 120 units apart, which leaves a
        // 12-unit gap between neighbors.
        if (PIDVID.isPro3()) {
            ima_windows.setImageResource(R.mipmap.windows);
            ima_switch.setImageResource(R.mipmap.switchs);
            ima_mobile.setImageResource(R.mipmap.android);
            text_windows.setText("Windows");
            text_switch.setText("Switch");
            text_mobile.setText("Android");
            layout_windows.setX(UIUtils.getCWidth(-120));
            layout_switch.setX(0.0f);
            layout_mobile.setX(UIUtils.getCWidth(120));
        }

    }

    /**
     * Puts all three tiles back to the normal background at 0.6 alpha. Callers then highlight only
     * the tile being chosen. Not the same method as the lowercase resetview further down.
     */
    public void resetView() {
        layout_switch.setBackground(normal_Drawable);
        layout_windows.setBackground(normal_Drawable);
        layout_mobile.setBackground(normal_Drawable);
        ima_switch.setAlpha(0.6f);
        text_switch.setAlpha(0.6f);
        ima_windows.setAlpha(0.6f);
        text_windows.setAlpha(0.6f);
        ima_mobile.setAlpha(0.6f);
        text_mobile.setAlpha(0.6f);
    }

    /**
     * The guard returns early when a task already exists, so a second call cannot start a second
     * 20 ms timer.
     */
    private void initTimer() {
        if (viewtimerTask != null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only posts a message. All view
                // work happens in handler1 on the UI thread.
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewTimer = new Timer();
        // The first tick comes after 20 ms and then one every 20 ms, about 50 polls a second of
        // the shared input state.
        viewTimer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * This Handler is created as a field while the activity is constructed, so it is bound to that
     * thread's looper. Each message calls timer1 there.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    /**
     * Runs once per 20 ms tick. It turns polled stick and key state into navigation, select, back
     * and menu actions, and redraws the battery.
     */
    private void timer1() {
        // Works only while Const.keyevent is main. Once another screen sets keyevent to something
        // else, this screen stops reacting to the shared input, even though its timer keeps
        // running.
        if (Const.keyevent == Const.keyeventenum.main) {
            // A stick value of 67 or more, or key bit 0x0040, moves right; -67 or less, or bit
            // 0x0080, moves left. setRight keeps a held stick from stepping more than once per 200
            // ms.
            if (Const.left_x >= 67 || (Const.Key & 0x0040) > 0) {
                if (PIDVID.isUT2() || PIDVID.isPro3()) {
                    setRight();
                }
            }
            if (Const.left_x <= (-67) || (Const.Key & 0x0080) > 0) {
                if (PIDVID.isUT2() || PIDVID.isPro3()) {
                    setLeft();
                }
            }
            // The latch is set while bit 0x2000 is held. The check below then fires setClick only
            // on the first tick the bit has cleared, and only when m_isshow is 0.
            if ((Const.Key & 0x2000) > 0) {
                clickset = 1;
            }
            // For example, if the bit is held for ticks 1 to 5 and clears on tick 6, clickset
            // stays 1 through tick 5, and tick 6 resets it and calls setClick once.
            if (clickset == 1) {
                if ((Const.Key & 0x2000) <= 0) {
                    clickset = 0;
                    if (Const.m_isshow == 0) {
                        setClick();
                    }
                }
            }
            // Same release latch for bit 0x1000, which leads to setBack.
            if ((Const.Key & 0x1000) > 0) {
                clickback = 1;
            }
            if (clickback == 1) {
                if ((Const.Key & 0x1000) <= 0) {
                    clickback = 0;
                    if (Const.m_isshow == 0) {
                        setBack();
                    }
                }
            }
            // Same release latch for bit 0x0001, which opens AppSettingActivity.
            if ((Const.Key & 0x0001) > 0) {
                clickmenu = 1;
            }
            if (clickmenu == 1) {
                if ((Const.Key & 0x0001) <= 0) {
                    clickmenu = 0;
                    if (Const.m_isshow == 0) {
                        Log.d(TAG, "clickappsetting");
                        // Records main as the screen to return to, and switches keyevent to
                        // appsetting so that this timer stops acting while the app settings screen
                        // is open.
                        TempData.setlast(Const.keyeventenum.main);
                        Const.keyevent = Const.keyeventenum.appsetting;
                        Intent intent = new Intent(this, AppSettingActivity.class);
                        startActivity(intent);
                    }
                }
            }
            if (batteryView != null) {
                // Multiplying before dividing keeps precision: battery 50 with a 16-unit width of
                // 48 px gives 50*48/100 = 24 px, while dividing first would give 0 for any value
                // below 100.
                int b = Const.battery * UIUtils.getCWidth(16) / 100;
                batteryView.setsize(b);
                battery_text.setText(Const.battery + "%");
            }
        }
    }

    /**
     * Moves the highlight one tile to the right. Pro3 steps 1 to 2 to 3. UT2 only steps 1 to 2,
     * since it has two tiles. At the last tile nothing changes.
     */
    public void setRight() {
        long tcurrentTime = System.currentTimeMillis();
        // Throttles to one step per 200 ms. The timestamp lives in utils.Const and is shared with
        // setLeft, setBack and setClick, so any of these actions also delays the others.
        if (tcurrentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = tcurrentTime;
            // For lashen the selection becomes 2 and the single visible tile is dimmed.
            if (PIDVID.islashen()) {
                select = 2;
                layout_windows.setBackground(normal_Drawable);
                ima_windows.setAlpha(0.6f);
                text_windows.setAlpha(0.6f);
            }
            if (PIDVID.isUT2()) {
                if (select == 1) {
                    select = 2;
                    layout_switch.setBackground(select_Drawable);
                    layout_windows.setBackground(normal_Drawable);

                    ima_windows.setAlpha(0.6f);
                    text_windows.setAlpha(0.6f);

                    ima_switch.setAlpha(1.0f);
                    text_switch.setAlpha(1.0f);
                }
            }
            // Pro3 sets all three backgrounds and alphas outright instead of calling resetView, so
            // exactly one tile looks selected after each step.
            if (PIDVID.isPro3()) {
                if (select == 1) {
                    select = 2;
                    layout_switch.setBackground(select_Drawable);
                    layout_windows.setBackground(normal_Drawable);
                    layout_mobile.setBackground(normal_Drawable);

                    ima_windows.setAlpha(0.6f);
                    text_windows.setAlpha(0.6f);
                    ima_switch.setAlpha(1.0f);
                    text_switch.setAlpha(1.0f);
                    ima_mobile.setAlpha(0.6f);
                    text_mobile.setAlpha(0.6f);

                } else if (select == 2) {

                    select = 3;
                    layout_switch.setBackground(normal_Drawable);
                    layout_windows.setBackground(normal_Drawable);
                    layout_mobile.setBackground(select_Drawable);

                    ima_windows.setAlpha(0.6f);
                    text_windows.setAlpha(0.6f);
                    ima_switch.setAlpha(0.6f);
                    text_switch.setAlpha(0.6f);
                    ima_mobile.setAlpha(1f);
                    text_mobile.setAlpha(1f);
                }
            }
        }

    }

    /**
     * Mirror of setRight: Pro3 steps 3 to 2 to 1, UT2 steps to 1. The same 200 ms throttle and
     * shared timestamp apply.
     */
    public void setLeft() {
        long tcurrentTime = System.currentTimeMillis();
        if (tcurrentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = tcurrentTime;
            // For lashen this restores the highlight that setRight removed, by setting select back
            // to 1.
            if (PIDVID.islashen()) {
                select = 1;
                layout_windows.setBackground(select_Drawable);
                ima_windows.setAlpha(1.0f);
                text_windows.setAlpha(1.0f);
            }
            if (PIDVID.isPro3()) {
                if (select == 2) {
                    select = 1;
                    layout_switch.setBackground(normal_Drawable);
                    layout_windows.setBackground(select_Drawable);
                    layout_mobile.setBackground(normal_Drawable);

                    ima_windows.setAlpha(1f);
                    text_windows.setAlpha(1f);
                    ima_switch.setAlpha(0.6f);
                    text_switch.setAlpha(0.6f);
                    ima_mobile.setAlpha(0.6f);
                    text_mobile.setAlpha(0.6f);

                } else if (select == 3) {
                    select = 2;
                    layout_switch.setBackground(select_Drawable);
                    layout_windows.setBackground(normal_Drawable);
                    layout_mobile.setBackground(normal_Drawable);

                    ima_windows.setAlpha(0.6f);
                    text_windows.setAlpha(0.6f);
                    ima_switch.setAlpha(1f);
                    text_switch.setAlpha(1f);
                    ima_mobile.setAlpha(0.6f);
                    text_mobile.setAlpha(0.6f);

                }
            }
            if (PIDVID.isUT2()) {
                if (select == 2) {
                    select = 1;
                    layout_switch.setBackground(normal_Drawable);
                    layout_windows.setBackground(select_Drawable);

                    ima_windows.setAlpha(1f);
                    text_windows.setAlpha(1f);
                    ima_switch.setAlpha(0.6f);
                    text_switch.setAlpha(0.6f);

                } else if (select == 3) {
                    select = 2;
                    layout_switch.setBackground(select_Drawable);
                    layout_windows.setBackground(normal_Drawable);

                    ima_windows.setAlpha(0.6f);
                    text_windows.setAlpha(0.6f);
                    ima_switch.setAlpha(1f);
                    text_switch.setAlpha(1);
                }
            }
        }

    }

    /**
     * The back key, once released, disconnects BLE and closes the screen. It uses the same 200 ms
     * throttle as navigation.
     */
    public void setBack() {
        long tcurrentTime = System.currentTimeMillis();
        if (tcurrentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = tcurrentTime;
            // islashen3 has no back action, which matches initBack leaving the back button off the
            // screen for that device.
            if (!PIDVID.islashen3()) {
                SHBLEUtils.disConnect();
                finish();
            }
        }
    }

    /**
     * Gives the three bottom and back buttons a new rounded button_switch background. This is
     * separate from resetView, which resets the platform tiles.
     */
    public void resetview() {
        ShapeDrawable updateon = new ShapeDrawable(new RectShape());
        float radius = UIUtils.getCWidth(15);
        float[] radius_click_main = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        int returncolor = getResources().getColor(R.color.button_switch);
        updateon.getPaint().setColor(returncolor);//设置底色
        updateon.setShape(new RoundRectShape(radius_click_main, null, null));//设置圆角半径
        frame_select.setBackground(updateon);
        frame_back.setBackground(updateon);
        frame_setting.setBackground(updateon);
    }

    /**
     * Builds three rounded buttons: select at the bottom right, back at the top left, and app
     * settings at the bottom left. Each holds an icon and a label, and all three share one
     * background drawable.
     */
    private void initBack() {
        ShapeDrawable updateon = new ShapeDrawable(new RectShape());
        float radius = UIUtils.getCWidth(15);
        float[] radius_click_main = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        int returncolor = getResources().getColor(R.color.button_switch);
        updateon.getPaint().setColor(returncolor);//设置底色
        updateon.setShape(new RoundRectShape(radius_click_main, null, null));//设置圆角半径
        // The buttons take the width of their content and are 30 units high. The 30-unit left
        // margin on the label leaves room for the 18-unit icon and its margins.
        FrameLayout.LayoutParams updateParams = ViewCalculatUtil.getFrameLayout(-2, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams textUpdateParams = ViewCalculatUtil.getFrameLayout(-2, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams imaUpdateParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        imaUpdateParams.gravity = Gravity.CENTER_VERTICAL;
        imaUpdateParams.setMargins(UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(8), UIUtils.getCWidth(6));
        FrameLayout.LayoutParams textParams = ViewCalculatUtil.getFrameLayout(-2, -2);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = UIUtils.getCWidth(30);
        textParams.rightMargin = UIUtils.getCWidth(10);

        frame_select = new FrameLayout(this);
        // Positioned from the pixel size of the screen: 126 units in from the right and 25 units
        // up from the bottom.
        frame_select.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        frame_select.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        frame_select.setBackground(updateon);
        settingFrameLayout.addView(frame_select, updateParams);
        ImageView ima_select = new ImageView(this);
        ima_select.setImageResource(R.mipmap.select);
        if (PIDVID.isUT2() || PIDVID.isPro3()) {
            // UT2 and Pro3 show the backbutton icon on the select button, and the reverse swap is
            // made on the back button below.
            ima_select.setImageResource(R.mipmap.backbutton);
        }
        frame_select.addView(ima_select, imaUpdateParams);
        TextView text_select = new TextView(this);
        text_select.setTextSize(UIUtils.getTextSize(4));
        text_select.setText(StringUtil.getSelect());
        text_select.setTextColor(Color.WHITE);
        frame_select.addView(text_select, textParams);

        frame_back = new FrameLayout(this);
        frame_back.setX(UIUtils.getCWidth(56));
        frame_back.setY(UIUtils.getCWidth(12));
        frame_back.setBackground(updateon);
        // A tap does the same as the back key in setBack, disconnect and finish, but without the
        // 200 ms throttle.
        frame_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SHBLEUtils.disConnect();
                SettingActivity.this.finish();
            }
        });
        // For islashen3 the button is never attached, so its children below are added to a view
        // that does not appear.
        if (!PIDVID.islashen3()) {
            settingFrameLayout.addView(frame_back, textUpdateParams);
        }
        ImageView ima_back = new ImageView(this);
        ima_back.setImageResource(R.mipmap.backbutton);
        if (PIDVID.isUT2() || PIDVID.isPro3()) {
            ima_back.setImageResource(R.mipmap.select);
        }
        frame_back.addView(ima_back, imaUpdateParams);
        TextView text_back = new TextView(this);
        text_back.setTextSize(UIUtils.getTextSize(4));
        text_back.setText(StringUtil.getback());
        text_back.setTextColor(Color.WHITE);
        frame_back.addView(text_back, textParams);

        frame_setting = new FrameLayout(this);
        frame_setting.setX(UIUtils.getCWidth(56));
        frame_setting.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        frame_setting.setBackground(updateon);
        // Does the same as the menu key handled in timer1: records main as the return screen,
        // switches keyevent to appsetting, and opens AppSettingActivity.
        frame_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TempData.setlast(Const.keyeventenum.main);
                Const.keyevent = Const.keyeventenum.appsetting;
                Intent intent = new Intent(SettingActivity.this, AppSettingActivity.class);
                startActivity(intent);

            }
        });
        settingFrameLayout.addView(frame_setting, textUpdateParams);
        ImageView ima_setting = new ImageView(this);
        ima_setting.setImageResource(R.mipmap.setting_btn);
        // Lashen models 1 and 2 use the menubutton icon here, and the rest use setting_btn.
        if (PIDVID.islashen1() || PIDVID.islashen2()) {
            ima_setting.setImageResource(R.mipmap.menubutton);
        }
        frame_setting.addView(ima_setting, imaUpdateParams);
        TextView text_setting = new TextView(this);
        text_setting.setTextSize(UIUtils.getTextSize(4));
        text_setting.setText(StringUtil.getsetting());
        text_setting.setTextColor(Color.WHITE);
        frame_setting.addView(text_setting, textParams);

    }

    /**
     * Acts on the highlighted tile when the select key is released, sending the same requests as
     * tapping that tile. The throttle here is 300 ms, not 200, and it shares the same timestamp.
     */
    public void setClick() {
        long tcurrentTime = System.currentTimeMillis();
        if (tcurrentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = tcurrentTime;
            // select 1: lashen opens PlatFormActivity, UT2 and Pro3 request Xinput. This path has
            // no 3E branch, so on 3E it only resets and re-highlights the tile.
            if (select == 1) {
                if (Const.m_isshow != 1) {
                    resetView();
                    if (PIDVID.islashen()) {
                        Const.keyevent = Const.keyeventenum.platname;
                        Intent intent = new Intent(SettingActivity.this, PlatFormActivity.class);
                        startActivity(intent);
                    }
                    if (PIDVID.isUT2()) {
                        Const.m_isshow = 1;
                        WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Xinput.ordinal());
                    }
                    if (PIDVID.isPro3()) {
                        Const.m_isshow = 1;
                        WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Xinput.ordinal());
                    }
                    select = 1;

                    layout_windows.setBackground(select_Drawable);
                    ima_windows.setAlpha(1.0f);
                    text_windows.setAlpha(1.0f);

                    ima_mobile.setAlpha(1.0f);
                    text_mobile.setAlpha(1.0f);

                }
            } else if (select == 2) {
                if (Const.m_isshow != 1) {
                    resetView();
                    if (PIDVID.islashen()) {
                        Const.keyevent = Const.keyeventenum.platname;
                        Intent intent = new Intent(SettingActivity.this, PlatFormActivity.class);
                        startActivity(intent);
                    }
                    if (PIDVID.isUT2()) {
                        Const.m_isshow = 1;
                        WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Switch.ordinal());
                    }
                    if (PIDVID.isPro3()) {
                        Const.m_isshow = 1;
                        WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Switch.ordinal());
                    }
                    select = 2;
                    layout_switch.setBackground(select_Drawable);
                    ima_windows.setAlpha(1.0f);
                    text_windows.setAlpha(1.0f);

                    ima_mobile.setAlpha(1.0f);
                    text_mobile.setAlpha(1.0f);

                }
            } else if (select == 3) {
                if (Const.m_isshow != 1) {
                    resetView();
                    if (PIDVID.isPro3()) {
                        Const.m_isshow = 1;
                        WaitDialog.show(SettingActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        HIDChannel.setPlatForm(GamepadManager.GamepadPlatform.GamepadPlatform_Dinput.ordinal());
                    }
                    select = 3;
                    layout_mobile.setBackground(select_Drawable);
                    ima_windows.setAlpha(1.0f);
                    text_windows.setAlpha(1.0f);
                    ima_switch.setAlpha(1.0f);
                    text_switch.setAlpha(1.0f);
                }
            }

        }
    }

    /**
     * Second step of the chain, after the platform change is confirmed: the custom config is read,
     * and its result arrives in readCustomConfigDone.
     */
    @Override
    public void setPlatFormDone() {
        if (PIDVID.isUT2()) {
            HIDChannel.readCustomConfigUT2();
        }
        if (PIDVID.isPro3()) {
            HIDChannel.readCustomConfigPro3();
        }
    }

    /**
     * Per-group macro bookkeeping for UT2. max_macrosN counts the non-empty records in group N,
     * and readover_macrosN counts how many reads ReadMacroDataDone has requested for that group.
     * Both are reset at the start of each UT2 config result.
     */
    int max_macros1 = 0;
    int max_macros2 = 0;
    int max_macros3 = 0;
    int readover_macros1 = 0;
    int readover_macros2 = 0;
    int readover_macros3 = 0;

    /**
     * Third step. For 3E and Pro3, a slot whose flag is not the enable value gets a default config
     * created and written (m_isshow 2, finished in writeCustomConfigDone), and otherwise the menu
     * opens at once. UT2 first reads any stored macros. Lashen does nothing here.
     */
    @Override
    public void readCustomConfigDone() {
        // Logs the UT2 flag for the current slot whatever the device is.
        Log.d(TAG, "readCustomConfigDone:" + S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()));
        if (!PIDVID.islashen()) {
            if (PIDVID.is3E()) {
                // 3E compares against its own flag_enable_L7 value, not flag_enable.
                if (S_Ultimate3EAdvance.getFlag(S_Ultimate3EAdvance.getCurslot()) != Ultimate3EAdvanceUI.flag_enable_L7) {
                    if (PIDVID.is3E()) {
                        Log.d(TAG, "readCustomConfigDone:create");
                        // m_isshow 2 marks the write as pending. writeCustomConfigDone and
                        // writeCustomConfigOverTime act only in this state.
                        Const.m_isshow = 2;
                        Ultimate3EAdvanceUI.createFile(0);
                        HIDChannel.write3ECustomConfig();
                    }
                } else {
                    if (PIDVID.is3E()) {
                        Log.d(TAG, "readCustomConfigDone:refresh");
                        // The config is valid: the UI is prepared for the current slot, input is
                        // reopened (m_isshow 0), keyevent becomes menu so this screen's timer goes
                        // quiet, and the menu screen starts.
                        Ultimate3EAdvanceUI.PrepareRefreshUI(S_Ultimate3EAdvance.getCurslot());
                        Const.m_isshow = 0;
                        Const.keyevent = Const.keyeventenum.menu;
                        WaitDialog.dismiss();
                        Intent intent2 = new Intent(SettingActivity.this, SettingMenuActivity.class);
                        startActivity(intent2);
                    }
                }
            }
            if (PIDVID.isPro3()) {
                if (S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable) {
                    Log.d(TAG, "readCustomConfigDone:create");
                    Const.m_isshow = 2;
                    Pro3AdvanceUI.createFile(0);
                    HIDChannel.writePro3CustomConfig();
                } else {
                    Log.d(TAG, "readCustomConfigDone:refresh");
                    Pro3AdvanceUI.PrepareRefreshUI(S_Pro3Advance.getCurslot());
                    Const.m_isshow = 0;
                    Const.keyevent = Const.keyeventenum.menu;
                    WaitDialog.dismiss();
                    Intent intent3 = new Intent(SettingActivity.this, SettingMenuActivity.class);
                    startActivity(intent3);
                }
            }
            if (PIDVID.isUT2()) {
                readover_macros1 = 0;
                readover_macros2 = 0;
                readover_macros3 = 0;
                max_macros1 = 0;
                max_macros2 = 0;
                max_macros3 = 0;
                // The three macro groups are read by index 0, 1 and 2, and each holds an array of
                // records.
                Macro_Pro3_Struct m1 = S_UltimateBT2Advance.getMacroPro3Record(0);
                Macro_Pro3_Struct m2 = S_UltimateBT2Advance.getMacroPro3Record(1);
                Macro_Pro3_Struct m3 = S_UltimateBT2Advance.getMacroPro3Record(2);
                if (m1.getMacroRecrod() != null) {
                    for (int i = 0; i < m1.getMacroRecrod().length; i++) {
                        // A record counts as non-empty when its maxSteps is between 1 and 199. For
                        // example, step counts of 0, 5 and 250 count 1 record.
                        if (m1.getMacroRecrod()[i].getMaxSteps() > 0 && m1.getMacroRecrod()[i].getMaxSteps() < 200) {
                            Log.d(TAG, "1:" + i + "---" + m1.getMacroRecrod()[i].getMaxSteps());
                            max_macros1++;
                        }
                    }
                }
                if (m2.getMacroRecrod() != null) {
                    for (int i = 0; i < m2.getMacroRecrod().length; i++) {
                        if (m2.getMacroRecrod()[i].getMaxSteps() > 0 && m2.getMacroRecrod()[i].getMaxSteps() < 200) {
                            Log.d(TAG, "2:" + i + "---" + m2.getMacroRecrod()[i].getMaxSteps());
                            max_macros2++;
                        }
                    }
                }
                if (m3.getMacroRecrod() != null) {
                    for (int i = 0; i < m3.getMacroRecrod().length; i++) {
                        if (m3.getMacroRecrod()[i].getMaxSteps() > 0 && m3.getMacroRecrod()[i].getMaxSteps() < 200) {
                            Log.d(TAG, "3:" + i + "---" + m3.getMacroRecrod()[i].getMaxSteps());
                            max_macros3++;
                        }
                    }
                }
                // The first read goes to record 0 of the first non-empty group. Later reads are
                // started from ReadMacroDataDone. With no macros at all, the flag check below
                // decides between create-and-write and opening the menu.
                if (max_macros1 > 0) {
                    HIDChannel.ReadBT2MacroDataConfig(0, 0);
                } else if (max_macros2 > 0) {
                    HIDChannel.ReadBT2MacroDataConfig(1, 0);
                } else if (max_macros3 > 0) {
                    HIDChannel.ReadBT2MacroDataConfig(2, 0);
                } else {
                    if (S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable) {
                        Log.d(TAG, "readCustomConfigDone:create");
                        Const.m_isshow = 2;
                        Ultimate2AdvanceUI.createFile(0);
                        HIDChannel.writeBT2CustomConfig();
                    } else {
                        Log.d(TAG, "readCustomConfigDone:refresh");
                        Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
                        Const.m_isshow = 0;
                        Const.keyevent = Const.keyeventenum.menu;
                        WaitDialog.dismiss();
                        Intent intent5 = new Intent(SettingActivity.this, SettingMenuActivity.class);
                        startActivity(intent5);
                    }
                }
            }
        }

    }

    /**
     * Continues the UT2 macro chain, one read per completion: group 0, then 1, then 2, up to each
     * group's count. After that the UT2 UI is prepared and the menu opens.
     */
    @Override
    public void ReadMacroDataDone() {
        Log.d(TAG, "SHBLEUtilsReadMacroDataDone:" + Const.keyevent);
        // Only runs while this screen owns input. After keyevent leaves main, other screens' macro
        // completions are ignored here.
        if (Const.keyevent == Const.keyeventenum.main) {
            if (!PIDVID.islashen()) {
                // With counts 2, 0 and 1, after the (0,0) request from readCustomConfigDone the
                // completions request (0,0), (0,1) and (2,0), and the fourth completion opens the
                // menu.
                if (max_macros1 > 0 && readover_macros1 < max_macros1) {
                    HIDChannel.ReadBT2MacroDataConfig(0, readover_macros1);
                    readover_macros1++;
                    return;
                }
                if (max_macros2 > 0 && readover_macros2 < max_macros2) {
                    HIDChannel.ReadBT2MacroDataConfig(1, readover_macros2);
                    readover_macros2++;
                    return;
                }
                if (max_macros3 > 0 && readover_macros3 < max_macros3) {
                    HIDChannel.ReadBT2MacroDataConfig(2, readover_macros3);
                    readover_macros3++;
                    return;
                }
                // Unlike the no-macro path, this one does not check the slot flag; it goes
                // straight to refreshing the UT2 UI and opening the menu.
                Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
                Const.m_isshow = 0;
                Const.keyevent = Const.keyeventenum.menu;
                WaitDialog.dismiss();
                Intent intent2 = new Intent(SettingActivity.this, SettingMenuActivity.class);
                startActivity(intent2);
            }
        }
    }

    /**
     * Finishes the create-and-write path. UT2 or Pro3 prepare their UI for the current slot, and
     * then any non-lashen device reopens input and opens the menu.
     */
    @Override
    public void writeCustomConfigDone() {
        Log.d(TAG, "writeCustomConfigDone:" + Const.keyevent);
        if (Const.keyevent == Const.keyeventenum.main) {
            if (!PIDVID.islashen()) {
                // Acts only when the write was started by readCustomConfigDone (m_isshow 2), so
                // write completions caused by other screens do nothing here.
                if (Const.m_isshow == 2) {
                    if (PIDVID.isUT2()) {
                        Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
                    }
                    if (PIDVID.isPro3()) {
                        Pro3AdvanceUI.PrepareRefreshUI(S_Pro3Advance.getCurslot());
                    }
                    Const.m_isshow = 0;
                    Const.keyevent = Const.keyeventenum.menu;
                    WaitDialog.dismiss();
                    Intent intent2 = new Intent(SettingActivity.this, SettingMenuActivity.class);
                    startActivity(intent2);
                }
            }
        }
    }

    /**
     * Runs when the default-config write times out. The UI is still prepared, but the screen stays
     * put: keyevent remains main, input reopens and a save-failed toast is shown.
     */
    @Override
    public void writeCustomConfigOverTime() {
        Log.d(TAG, "writeCustomConfigDone:" + Const.keyevent);
        if (Const.keyevent == Const.keyeventenum.main) {
            if (!PIDVID.islashen()) {
                if (Const.m_isshow == 2) {
                    if (PIDVID.isUT2()) {
                        Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
                    }
                    if (PIDVID.isPro3()) {
                        Pro3AdvanceUI.PrepareRefreshUI(S_Pro3Advance.getCurslot());
                    }
                    Const.m_isshow = 0;
                    // Setting m_isshow to 0 before dismissing lets the user press the tile again
                    // to retry the whole chain.
                    WaitDialog.dismiss();
                    Toast.makeText(SettingActivity.this, StringUtil.getsavefail(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A USB disconnect reported through StepActivity closes the screen, the same as a BLE
     * disconnect.
     */
    @Override
    public void onUSBDisConnect(int code) {
        finish();
    }
}
