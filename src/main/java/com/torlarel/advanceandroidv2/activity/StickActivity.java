/*
 * Builds a controller screen for tuning the two analog sticks, and updates the saved stick
 * settings held in static S_Sticks fields. onCreate lays out a preview area, a scrolling column
 * with two range bars and four toggle rows, and three on-screen buttons. It registers the activity
 * with HIDChannel, BLEUtils and StepActivity, then starts a 20 ms Timer that posts to handler1 so
 * that timer1 runs on the main thread. timer1 reads the shared Const stick and key fields, draws
 * the live stick positions with the invert and swap flags applied, and turns key bits into focus
 * moves, toggles, save and back. While a save is pending, Const.m_isshow = 1 blocks input until
 * writeCustomConfigDone or writeCustomConfigOverTime clears it; onDestroy unregisters the
 * listeners and stops the timer.
 */
package com.torlarel.advanceandroidv2.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.GamepadManager;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.torlarel.advanceandroidv2.view.sticks.Settingsbar;
import com.torlarel.advanceandroidv2.view.sticks.StickRoundView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Navigation is by controller keys as well as touch. focus_view marks the current target:
 * l_settingbar, r_settingbar, or one of the six check images. setUp, setDown, setLeft and setRight
 * move it along fixed paths. Every action method shares one timestamp,
 * utils.Const.lastExecuteTime, so a recent action of any kind delays the next one.
 */
public class StickActivity extends BaseActivity implements Settingsbar.SettingsbarDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface, BLEUtils.BLEUtilsDelegate {
    private static final String TAG = "StickActivity";
    /**
     * Row height for both Settingsbar rows in the scrolling column. The constructors are given the
     * same getCWidth(110) separately, so change both places together.
     */
    private int barHeight = UIUtils.getCWidth(110);
    private ScrollView scrollView;
    private LinearLayout scrollView_FrameLayout;
    Settingsbar l_settingbar;
    Settingsbar r_settingbar;
    private TextView x_text, y_text, xy_text, xdpad_text;
    private TextView x_l, y_l, x_r, y_r;
    private RelativeLayout x_layout, y_layout, xy_layout, xdpad_layout;
    private ImageView x_limg, y_limg, x_rimg, y_rimg, xy_img, xdpad_img;
    StickRoundView l_stickview;
    StickRoundView r_stickview;
    FrameLayout sticksFrameLayout;
    ImageView up_img, down_img, left_img, right_img;
    /**
     * Compared by reference, never by id. It starts as l_settingbar in initScroll. The select
     * button, setClick and the four arrow methods all branch on which view it holds. A view that
     * no branch matches makes those methods do nothing but update the timestamp.
     */
    private View focus_view;
    /**
     * Stick positions shifted so that the center is 127: each tick stores Const.left_x + 127 and
     * the like. For example, Const.left_x = -50 is stored as 77. The Dpad arrow thresholds and the
     * dead-zone test in timer1 are written against this shifted range.
     */
    int left_o_x = 127;
    int left_o_y = 127;
    int right_o_x = 127;
    int right_o_y = 127;
    /**
     * Also serves as the "timer running" flag. initTimer returns early while it is non-null, and
     * removeTimer sets it back to null, so each start is matched by at most one cancel.
     */
    TimerTask viewtimerTask;
    private Timer viewTimer;
    /**
     * Press latches for the save, select and back key bits. A latch is set on any tick where its
     * bit is held, and the action runs on the first tick the bit is clear again. Because timer1
     * runs every 20 ms, a held key still produces a single action, fired on release.
     */
    int clicksave = 0;
    int clickset = 0;
    int clickback = 0;

    /**
     * Setup order matters. initView must come before initScroll, because the swap toggles built
     * there call moveUpdateBlock, which uses l_stickview and r_stickview. initScroll must come
     * before initBack, because the select button compares focus_view with the check images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stick);
        sticksFrameLayout = findViewById(R.id.stickFrameLayout);
        // Registered before any view exists, so a write-done or disconnect callback can arrive
        // while the layout is still being built. The methods that callbacks run use only the
        // WaitDialog, a Toast, finish and Const fields.
        initDelegate();
        initView();
        initScroll();
        initBack();
        // Skipped when PIDVID.islashen3() is true. timer1 reads Const.left_x, Const.Key and the
        // other fields either way; it does not check this condition.
        if (!PIDVID.islashen3()) {
            // 开启按键值上报
            GamepadManager.setReportEnable(1);
        }
        // Started last, because each tick can touch views created by initView, initScroll and
        // initBack. The fields are null until those methods have run.
        initTimer();
    }

    /**
     * Timer runs its task on its own background thread, so run() only posts an empty Message.
     * handler1 was built during construction on the main thread, so handleMessage, and with it
     * timer1, runs on the main looper, where views may be changed.
     */
    private void initTimer() {
        if (viewtimerTask != null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewTimer = new Timer();
        // First run after 20 ms and then every 20 ms, about 50 ticks a second. Each tick is a
        // separate Message, so ticks queue up on the main thread if it is busy.
        viewTimer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * super.onDestroy runs first. Resetting Const.keyevent to menu turns any tick still queued in
     * handler1 into a no-op, since timer1 acts only for stick. It also makes the write callbacks
     * return early if they reach a listener that is still registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Const.keyevent = Const.keyeventenum.menu;
        removeDelegate();
        removeTimer();
    }

    /**
     * Adds this activity to three shared listener lists. Each add has a matching remove in
     * removeDelegate, which onDestroy calls, so those lists do not keep reaching a finished
     * screen.
     */
    private void initDelegate() {
        Log.d("TAG", "读取按键的代理");
        HIDChannel.writeCustomConfigInterfaces.add(this);
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
    }

    public void removeDelegate() {
        HIDChannel.writeCustomConfigInterfaces.remove(this);
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }

    /**
     * Cancels both the task and the Timer; cancelling the Timer ends its thread. Because of the
     * null check, a second call does nothing, and the later null assignments let initTimer start
     * afresh.
     */
    public void removeTimer() {
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
            viewTimer.cancel();
            viewTimer = null;
        }
    }

    /**
     * Builds the right-hand column inside a ScrollView. The order is the left and right range
     * bars, then rows for X invert, Y invert, LR swap and Dpad swap, then a spacer. setDown and
     * setUp assume this vertical order when they scroll to the bottom or top.
     */
    private void initScroll() {
        scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        // Offset to the right of the stick preview that initView places at x = getCWidth(24),
        // which is 425 units wide.
        scrollView.setX(UIUtils.getCWidth(460));
        scrollView.setScrollbarFadingEnabled(false);
        sticksFrameLayout.addView(scrollView);
        scrollView_FrameLayout = new LinearLayout(this);
        scrollView_FrameLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(scrollView_FrameLayout, frameLayout);

        String initTitle = StringUtil.getlstrick();
        l_settingbar = new Settingsbar(this, UIUtils.getCWidth(305), UIUtils.getCWidth(110), initTitle, true, true);

        LinearLayout.LayoutParams line = ViewCalculatUtil.getLineLayout(LinearLayout.LayoutParams.MATCH_PARENT, barHeight);
        line.topMargin = UIUtils.getCWidth(37);
        l_settingbar.delegate = this;
        scrollView_FrameLayout.addView(l_settingbar, line);
        // Shows the current S_Sticks.l_start_value and l_end_value. The bar reads nothing by
        // itself; every later change to these fields is followed by another RefreshUI call.
        l_settingbar.RefreshUI(S_Sticks.l_start_value, S_Sticks.l_end_value);
        // Initial focus is the left bar with sub-focus 0. In setLeft and setRight, sub-focus 0
        // edits the start value and 1 edits the end value. setDown and setUp call setfocus(2) on a
        // bar that loses focus.
        focus_view = l_settingbar;
        l_settingbar.setfocus(0);

        LinearLayout.LayoutParams line1 = ViewCalculatUtil.getLineLayout(LinearLayout.LayoutParams.MATCH_PARENT, barHeight);
        line1.topMargin = UIUtils.getCWidth(29);
        initTitle = StringUtil.getrstrick();
        r_settingbar = new Settingsbar(this, UIUtils.getCWidth(305), UIUtils.getCWidth(110), initTitle, true, false);
        r_settingbar.delegate = this;
        scrollView_FrameLayout.addView(r_settingbar, line1);
        r_settingbar.RefreshUI(S_Sticks.r_start_value, S_Sticks.r_end_value);

        // line10 gives the first toggle row a 30-unit gap. line30 is reused by the Y, LR and Dpad
        // rows with a 16-unit gap. line20 sizes every 24x24 check image, and line1000 wraps every
        // text label.
        LinearLayout.LayoutParams line10 = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(307), UIUtils.getCWidth(36));
        LinearLayout.LayoutParams line1000 = ViewCalculatUtil.getLineLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        line10.topMargin = UIUtils.getCWidth(30);

        LinearLayout.LayoutParams line30 = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(307), UIUtils.getCWidth(36));
        line30.topMargin = UIUtils.getCWidth(16);

        LinearLayout.LayoutParams line20 = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(24), UIUtils.getCWidth(24));

        //X反转
        x_layout = new RelativeLayout(this);
        x_layout.setX(UIUtils.getCWidth(10));

        // One GradientDrawable instance serves as the background of all four toggle rows.
        GradientDrawable corner1 = new GradientDrawable();
        corner1.setColor(getResources().getColor(R.color.bgBarColor));
        corner1.setCornerRadius(UIUtils.getCWidth(4));
        x_layout.setBackground(corner1);

        scrollView_FrameLayout.addView(x_layout, line10);

        x_text = new TextView(this);
        x_text.setText(StringUtil.getinvertx());
        x_text.setTextSize(UIUtils.getTextSize(4));
        x_text.setTextColor(getResources().getColor(R.color.checktxt_normal));
        x_text.setX(UIUtils.getCWidth(20));
        x_text.setY(UIUtils.getCWidth(5));
        x_text.setGravity(Gravity.CENTER_VERTICAL);
        x_layout.addView(x_text, line1000);

        x_l = new TextView(this);
        x_l.setText("L");
        x_l.setTextSize(UIUtils.getTextSize(7));
        x_l.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        x_l.setX(UIUtils.getCWidth(181));
        x_l.setGravity(Gravity.CENTER_VERTICAL);
        x_layout.addView(x_l, line1000);

        x_limg = new ImageView(this);

        // Check images use two pairs of looks. checked_enter and uncheck_normal mean not focused;
        // checked_selection and uncheck_selection mean focused. Every path that changes a flag or
        // focus_view picks the pair to match.
        if (S_Sticks.is_Lx_Filp) {
            x_limg.setImageResource(R.mipmap.checked_enter);
        } else {
            x_limg.setImageResource(R.mipmap.uncheck_normal);
        }

        x_limg.setX(UIUtils.getCWidth(146));
        x_limg.setY(UIUtils.getCWidth(6));
        x_layout.addView(x_limg, line20);

        x_limg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touch toggles are ignored while m_isshow is not 0, which holds from the start of
                // a device write until writeCustomConfigDone or writeCustomConfigOverTime resets
                // it.
                if (Const.m_isshow == 0) {
                    // Changes only the static S_Sticks field. The device receives it only when a
                    // save calls HIDChannel.writeCustomConfig. The preview picks it up on the next
                    // timer1 tick.
                    S_Sticks.is_Lx_Filp = !S_Sticks.is_Lx_Filp;
                    if (S_Sticks.is_Lx_Filp) {
                        x_limg.setImageResource(R.mipmap.checked_enter);
                    } else {
                        x_limg.setImageResource(R.mipmap.uncheck_normal);
                    }
                }
            }
        });

        x_r = new TextView(this);
        x_r.setText("R");
        x_r.setTextSize(UIUtils.getTextSize(7));
        x_r.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        x_r.setX(UIUtils.getCWidth(269));
        x_r.setGravity(Gravity.CENTER_VERTICAL);
        x_layout.addView(x_r, line1000);

        x_rimg = new ImageView(this);

        if (S_Sticks.is_Rx_Filp) {
            x_rimg.setImageResource(R.mipmap.checked_enter);
        } else {
            x_rimg.setImageResource(R.mipmap.uncheck_normal);
        }

        x_rimg.setX(UIUtils.getCWidth(235));
        x_rimg.setY(UIUtils.getCWidth(6));
        x_layout.addView(x_rimg, line20);

        x_rimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.m_isshow == 0) {
                    S_Sticks.is_Rx_Filp = !S_Sticks.is_Rx_Filp;
                    if (S_Sticks.is_Rx_Filp) {
                        x_rimg.setImageResource(R.mipmap.checked_enter);
                    } else {
                        x_rimg.setImageResource(R.mipmap.uncheck_normal);
                    }
                }
            }
        });

        //Y反转
        y_layout = new RelativeLayout(this);
        y_layout.setX(UIUtils.getCWidth(10));
        // Reuses corner1, so any change to that drawable affects all four rows at once.
        y_layout.setBackground(corner1);

        scrollView_FrameLayout.addView(y_layout, line30);

        y_text = new TextView(this);
        y_text.setText(StringUtil.getinverty());
        y_text.setTextSize(UIUtils.getTextSize(4));
        y_text.setTextColor(getResources().getColor(R.color.checktxt_normal));
        y_text.setX(UIUtils.getCWidth(20));
        y_text.setY(UIUtils.getCWidth(5));
        y_text.setGravity(Gravity.CENTER_VERTICAL);

        y_layout.addView(y_text, line1000);

        y_l = new TextView(this);
        y_l.setText("L");
        y_l.setTextSize(UIUtils.getTextSize(7));
        y_l.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        y_l.setX(UIUtils.getCWidth(181));
        y_l.setGravity(Gravity.CENTER_VERTICAL);
        y_layout.addView(y_l, line1000);

        y_limg = new ImageView(this);

        if (S_Sticks.is_Ly_Filp) {
            y_limg.setImageResource(R.mipmap.checked_enter);
        } else {
            y_limg.setImageResource(R.mipmap.uncheck_normal);
        }

        y_limg.setX(UIUtils.getCWidth(146));
        y_limg.setY(UIUtils.getCWidth(6));
        y_layout.addView(y_limg, line20);

        y_limg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.m_isshow == 0) {
                    S_Sticks.is_Ly_Filp = !S_Sticks.is_Ly_Filp;
                    if (S_Sticks.is_Ly_Filp) {
                        y_limg.setImageResource(R.mipmap.checked_enter);
                    } else {
                        y_limg.setImageResource(R.mipmap.uncheck_normal);
                    }
                }
            }
        });

        y_r = new TextView(this);
        y_r.setText("R");
        // Label text size for this R label comes from getTextSize(6), while the other three L and
        // R labels use getTextSize(7).
        y_r.setTextSize(UIUtils.getTextSize(6));
        y_r.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        y_r.setX(UIUtils.getCWidth(269));
        y_r.setGravity(Gravity.CENTER_VERTICAL);
        y_layout.addView(y_r, line1000);

        y_rimg = new ImageView(this);
        if (S_Sticks.is_Ry_Filp) {
            y_rimg.setImageResource(R.mipmap.checked_enter);
        } else {
            y_rimg.setImageResource(R.mipmap.uncheck_normal);
        }
        y_rimg.setX(UIUtils.getCWidth(235));
        y_rimg.setY(UIUtils.getCWidth(6));
        y_layout.addView(y_rimg, line20);

        y_rimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.m_isshow == 0) {
                    S_Sticks.is_Ry_Filp = !S_Sticks.is_Ry_Filp;
                    if (S_Sticks.is_Ry_Filp) {
                        y_rimg.setImageResource(R.mipmap.checked_enter);
                    } else {
                        y_rimg.setImageResource(R.mipmap.uncheck_normal);
                    }
                }
            }
        });

        //互换LR轴
        xy_layout = new RelativeLayout(this);
        xy_layout.setX(UIUtils.getCWidth(10));
        xy_layout.setBackground(corner1);
        scrollView_FrameLayout.addView(xy_layout, line30);

        xy_text = new TextView(this);
        xy_text.setText(StringUtil.getswaplrstick());
        xy_text.setTextSize(UIUtils.getTextSize(4));
        xy_text.setTextColor(getResources().getColor(R.color.checktxt_normal));
        xy_text.setX(UIUtils.getCWidth(20));
        xy_text.setY(UIUtils.getCWidth(5));
        xy_text.setGravity(Gravity.CENTER_VERTICAL);

        xy_layout.addView(xy_text, line1000);

        xy_img = new ImageView(this);
        if (S_Sticks.isLR_Filp) {
            xy_img.setImageResource(R.mipmap.checked_enter);
        } else {
            xy_img.setImageResource(R.mipmap.uncheck_normal);
        }
        xy_img.setX(UIUtils.getCWidth(270));
        xy_img.setY(UIUtils.getCWidth(5));
        xy_layout.addView(xy_img, line20);
        xy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.m_isshow == 0) {
                    // LR swap and Dpad swap are kept mutually exclusive: turning this one on
                    // forces isDpad_Filp to false. The Dpad image is redrawn unchecked, in its
                    // focused look if focus_view is that image. Turning it off leaves the other
                    // flag alone.
                    S_Sticks.isLR_Filp = !S_Sticks.isLR_Filp;
                    if (S_Sticks.isLR_Filp) {
                        xy_img.setImageResource(R.mipmap.checked_enter);
                        S_Sticks.isDpad_Filp = false;
                        if (focus_view == xdpad_img) {
                            xdpad_img.setImageResource(R.mipmap.uncheck_selection);
                        } else {
                            xdpad_img.setImageResource(R.mipmap.uncheck_normal);
                        }
                    } else {
                        xy_img.setImageResource(R.mipmap.uncheck_normal);
                    }
                    // Called on every toggle, because the LR swap decides which stick view shows
                    // which range.
                    moveUpdateBlock();
                }
            }
        });

        //互换十字键
        xdpad_layout = new RelativeLayout(this);
        xdpad_layout.setX(UIUtils.getCWidth(10));
        xdpad_layout.setBackground(corner1);
        scrollView_FrameLayout.addView(xdpad_layout, line30);

        xdpad_text = new TextView(this);
        xdpad_text.setText(StringUtil.getswapdpad());
        xdpad_text.setTextSize(UIUtils.getTextSize(4));
        xdpad_text.setTextColor(getResources().getColor(R.color.checktxt_normal));
        xdpad_text.setX(UIUtils.getCWidth(20));
        xdpad_text.setY(UIUtils.getCWidth(5));
        xdpad_text.setGravity(Gravity.CENTER_VERTICAL);

        xdpad_layout.addView(xdpad_text, line1000);

        xdpad_img = new ImageView(this);
        if (S_Sticks.isDpad_Filp) {
            xdpad_img.setImageResource(R.mipmap.checked_enter);
        } else {
            xdpad_img.setImageResource(R.mipmap.uncheck_normal);
        }
        xdpad_img.setX(UIUtils.getCWidth(270));
        xdpad_img.setY(UIUtils.getCWidth(6));
        xdpad_layout.addView(xdpad_img, line20);
        xdpad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.m_isshow == 0) {
                    // Mirror of the LR swap toggle. Turning Dpad swap on forces isLR_Filp false
                    // and redraws the LR image as unchecked, keeping the focused look if
                    // focus_view is on it.
                    S_Sticks.isDpad_Filp = !S_Sticks.isDpad_Filp;
                    if (S_Sticks.isDpad_Filp) {
                        xdpad_img.setImageResource(R.mipmap.checked_enter);
                        S_Sticks.isLR_Filp = false;
                        if (focus_view == xy_img) {
                            xy_img.setImageResource(R.mipmap.uncheck_selection);
                        } else {
                            xy_img.setImageResource(R.mipmap.uncheck_normal);
                        }
                    } else {
                        xdpad_img.setImageResource(R.mipmap.uncheck_normal);
                    }
                    moveUpdateBlock();
                }
            }
        });

        // Empty one-unit-tall view whose 85-unit top margin adds space below the last toggle row
        // inside the scrolling column.
        FrameLayout line_view = new FrameLayout(this);
        LinearLayout.LayoutParams line3 = ViewCalculatUtil.getLineLayout(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.getCWidth(1));
        line3.topMargin = UIUtils.getCWidth(85);
        scrollView_FrameLayout.addView(line_view, line3);
    }

    /**
     * Builds the fixed preview on the left: a device-specific background image, the left and right
     * StickRoundView, and four arrow images. The arrows stay hidden except when timer1 shows them
     * in Dpad swap mode.
     */
    private void initView() {
        ImageView leftstick = new ImageView(this);
        FrameLayout.LayoutParams ll = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(425), UIUtils.getCWidth(221));
        leftstick.setX(UIUtils.getCWidth(24));
        leftstick.setY(UIUtils.getCWidth(77));
        // The image comes from the first true PIDVID check. If none of the three is true, the
        // ImageView is still added but has no image.
        if (PIDVID.islashen1()) {
            leftstick.setImageResource(R.mipmap.ls_mapping);
        } else if (PIDVID.islashen2()) {
            leftstick.setImageResource(R.mipmap.ls_mapping_80lb);
        } else if (PIDVID.islashen3()) {
            leftstick.setImageResource(R.mipmap.ls_mapping_82ea);
        }

        sticksFrameLayout.addView(leftstick, ll);
        //左摇杆
        FrameLayout.LayoutParams ll2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(164), UIUtils.getCWidth(163));
        // The second argument is 0 for the left view and 1 for the right; both views share the ll2
        // size of 164x163 units.
        l_stickview = new StickRoundView(this, 0);
        l_stickview.setX(UIUtils.getCWidth(3));
        l_stickview.setY(UIUtils.getCWidth(55));
        sticksFrameLayout.addView(l_stickview, ll2);
        //右摇杆
        r_stickview = new StickRoundView(this, 1);
        r_stickview.setX(UIUtils.getCWidth(298));
        r_stickview.setY(UIUtils.getCWidth(122));
        sticksFrameLayout.addView(r_stickview, ll2);

        // The four arrows sit around the point (90, 199): up 16 units above it, down 16 below,
        // left and right 15 to either side. All share the 10x10 ll5 params.
        FrameLayout.LayoutParams ll5 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(10), UIUtils.getCWidth(10));
        up_img = new ImageView(this);
        up_img.setX(UIUtils.getCWidth(90));
        up_img.setY(UIUtils.getCWidth(183));
        up_img.setImageResource(R.mipmap.stick_up);
        up_img.setVisibility(View.INVISIBLE);
        sticksFrameLayout.addView(up_img, ll5);

        down_img = new ImageView(this);
        down_img.setX(UIUtils.getCWidth(90));
        down_img.setY(UIUtils.getCWidth(215));
        down_img.setImageResource(R.mipmap.stick_down);
        down_img.setVisibility(View.INVISIBLE);
        sticksFrameLayout.addView(down_img, ll5);

        left_img = new ImageView(this);
        left_img.setX(UIUtils.getCWidth(75));
        left_img.setY(UIUtils.getCWidth(199));
        left_img.setImageResource(R.mipmap.stick_left);
        left_img.setVisibility(View.INVISIBLE);
        sticksFrameLayout.addView(left_img, ll5);

        right_img = new ImageView(this);
        right_img.setX(UIUtils.getCWidth(105));
        right_img.setY(UIUtils.getCWidth(199));
        right_img.setImageResource(R.mipmap.stick_right);
        right_img.setVisibility(View.INVISIBLE);
        sticksFrameLayout.addView(right_img, ll5);
    }

    /**
     * Builds three rounded buttons: select at the bottom right, back at the top left, and save at
     * the bottom left. When PIDVID.isUT2() is true, the icons of select and back are exchanged;
     * their labels and actions stay the same.
     */
    private void initBack() {
        ShapeDrawable bg1 = new ShapeDrawable(new RectShape());
        // RoundRectShape takes eight radii, an x and y pair for each of the four corners. All are
        // 15 units, so every corner is rounded equally. The one bg1 drawable backs all three
        // buttons.
        float[] outerRadii1 = new float[]{UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15),
                UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15),};
        bg1.getPaint().setColor(getResources().getColor(R.color.button_switch));
        bg1.setShape(new RoundRectShape(outerRadii1, null, null));
        FrameLayout.LayoutParams ll11 = ViewCalculatUtil.getFrameLayout(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams ll = ViewCalculatUtil.getFrameLayout(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams ll1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        ll1.gravity = Gravity.CENTER_VERTICAL;
        ll1.setMargins(UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(8), UIUtils.getCWidth(6));

        FrameLayout.LayoutParams ll2 = ViewCalculatUtil.getFrameLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.gravity = Gravity.CENTER_VERTICAL;
        ll2.setMargins(UIUtils.getCWidth(0), UIUtils.getCWidth(4), UIUtils.getCWidth(10), UIUtils.getCWidth(4));

        LinearLayout LinearLayout1 = new LinearLayout(this);

        // Placed from the screen's pixel size, getCWidth(126) from the right edge and
        // getCWidth(25) from the bottom, so its place follows the display rather than the layout.
        LinearLayout1.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        LinearLayout1.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        LinearLayout1.setBackground(bg1);

        sticksFrameLayout.addView(LinearLayout1, ll11);

        // Same toggling as setClick, acting on whichever check image focus_view holds. Unlike
        // setClick, it runs on every tap without the lastExecuteTime delay. When focus is on a
        // range bar, no flag changes, but moveUpdateBlock still runs.
        LinearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focus_view == x_limg) {
                    S_Sticks.is_Lx_Filp = !S_Sticks.is_Lx_Filp;
                    if (S_Sticks.is_Lx_Filp) {
                        x_limg.setImageResource(R.mipmap.checked_selection);
                    } else {
                        x_limg.setImageResource(R.mipmap.uncheck_selection);
                    }
                }
                if (focus_view == x_rimg) {
                    S_Sticks.is_Rx_Filp = !S_Sticks.is_Rx_Filp;
                    if (S_Sticks.is_Rx_Filp) {
                        x_rimg.setImageResource(R.mipmap.checked_selection);
                    } else {
                        x_rimg.setImageResource(R.mipmap.uncheck_selection);
                    }
                }

                if (focus_view == y_limg) {
                    S_Sticks.is_Ly_Filp = !S_Sticks.is_Ly_Filp;
                    if (S_Sticks.is_Ly_Filp) {
                        y_limg.setImageResource(R.mipmap.checked_selection);
                    } else {
                        y_limg.setImageResource(R.mipmap.uncheck_selection);
                    }
                }
                if (focus_view == y_rimg) {
                    S_Sticks.is_Ry_Filp = !S_Sticks.is_Ry_Filp;
                    if (S_Sticks.is_Ry_Filp) {
                        y_rimg.setImageResource(R.mipmap.checked_selection);
                    } else {
                        y_rimg.setImageResource(R.mipmap.uncheck_selection);
                    }
                }
                if (focus_view == xy_img) {
                    S_Sticks.isLR_Filp = !S_Sticks.isLR_Filp;
                    if (S_Sticks.isLR_Filp) {
                        xy_img.setImageResource(R.mipmap.checked_selection);
                        // The other swap image is drawn unchecked in its normal look, because
                        // focus is on this one.
                        xdpad_img.setImageResource(R.mipmap.uncheck_normal);
                        S_Sticks.isDpad_Filp = false;
                    } else {
                        xy_img.setImageResource(R.mipmap.uncheck_selection);
                    }
                }
                if (focus_view == xdpad_img) {
                    S_Sticks.isDpad_Filp = !S_Sticks.isDpad_Filp;
                    if (S_Sticks.isDpad_Filp) {
                        xdpad_img.setImageResource(R.mipmap.checked_selection);
                        xy_img.setImageResource(R.mipmap.uncheck_normal);
                        S_Sticks.isLR_Filp = false;
                    } else {
                        xdpad_img.setImageResource(R.mipmap.uncheck_selection);
                    }
                }
                moveUpdateBlock();
            }
        });
        ImageView backimg1 = new ImageView(this);
        backimg1.setImageResource(R.mipmap.select);
        if (PIDVID.isUT2()) {
            backimg1.setImageResource(R.mipmap.backbutton);
        }

        LinearLayout1.addView(backimg1, ll1);

        TextView t2 = new TextView(this);
        t2.setTextSize(UIUtils.getTextSize(4));
        t2.setText(StringUtil.getSelect());
        t2.setTextColor(Color.WHITE);
        LinearLayout1.addView(t2, ll2);

        LinearLayout LinearLayout2 = new LinearLayout(this);
        LinearLayout2.setX(UIUtils.getCWidth(56));
        LinearLayout2.setY(UIUtils.getCWidth(12));
        LinearLayout2.setBackground(bg1);

        // Same steps as setBack but without the time gate. keyevent is set to menu before finish,
        // so the next queued tick and any write callback do nothing on this screen.
        LinearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.m_isshow == 0) {
                    Const.keyevent = Const.keyeventenum.menu;
                    finish();
                    // Two different Const classes are in use. The unqualified one is the imported
                    // mode.Const, holding keyevent, m_isshow and the stick and key values. The
                    // fully qualified utils.Const holds controllerActivity, the file names and
                    // lastExecuteTime.
                    if (com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null) {
                        com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
                    }
                }
            }
        });
        sticksFrameLayout.addView(LinearLayout2, ll);
        ImageView backimg2 = new ImageView(this);
        backimg2.setImageResource(R.mipmap.backbutton);
        if (PIDVID.isUT2()) {
            backimg2.setImageResource(R.mipmap.select);
        }

        LinearLayout2.addView(backimg2, ll1);

        TextView t3 = new TextView(this);
        t3.setTextSize(UIUtils.getTextSize(4));
        t3.setText(StringUtil.getback());
        t3.setTextColor(Color.WHITE);
        LinearLayout2.addView(t3, ll2);

        LinearLayout LinearLayout3 = new LinearLayout(this);

        LinearLayout3.setX(UIUtils.getCWidth(56));
        LinearLayout3.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        LinearLayout3.setBackground(bg1);
        // Same body as setSave without the time gate. The device write only happens when
        // utils.Const.filename equals file_now; S_Pro2Advance.setSave() runs in both cases.
        // m_isshow is set to 1 before the write starts, which locks touch and key input until a
        // write callback clears it.
        LinearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.m_isshow == 0) {
                    if (com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)) {
                        Const.m_isshow = 1;
                        WaitDialog.show(StickActivity.this,StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        Pro2AdvanceUI.PrepareWrite(0);
                        HIDChannel.writeCustomConfig();
                    }
                    S_Pro2Advance.setSave();
                }
            }
        });
        sticksFrameLayout.addView(LinearLayout3, ll);
        ImageView backimg3 = new ImageView(this);
        backimg3.setImageResource(R.mipmap.save);

        LinearLayout3.addView(backimg3, ll1);

        TextView t1 = new TextView(this);
        t1.setTextSize(UIUtils.getTextSize(4));
        t1.setText(StringUtil.getsave());
        t1.setTextColor(Color.WHITE);
        LinearLayout3.addView(t1, ll2);
    }

    /**
     * Gives each StickRoundView the range it should draw, as floats. With isLR_Filp on, the left
     * view gets the right stick's range and the right view the left's, matching the position swap
     * in timer1. Example: l 0..128, r 20..100 with the swap on gives l_stickview.set(20, 100) and
     * r_stickview.set(0, 128).
     */
    @Override
    public void moveUpdateBlock() {
        float l1 = S_Sticks.l_start_value * 1.0f;
        float l2 = S_Sticks.l_end_value * 1.0f;

        float r1 = S_Sticks.r_start_value * 1.0f;
        float r2 = S_Sticks.r_end_value * 1.0f;
        if (S_Sticks.isLR_Filp) {
            l_stickview.set(r1, r2);
            r_stickview.set(l1, l2);
        } else {
            l_stickview.set(l1, l2);
            r_stickview.set(r1, r2);
        }
    }

    /**
     * Runs on the main thread once per timer tick and does nothing unless Const.keyevent is stick.
     * It updates the preview from the Const axis values first, then handles key bits, so a toggle
     * takes effect in the drawing on the next tick.
     */
    private void timer1() {
        if (Const.keyevent == Const.keyeventenum.stick) {
            left_o_x = Const.left_x + 127;
            left_o_y = Const.left_y + 127;
            right_o_x = Const.right_x + 127;
            right_o_y = Const.right_y + 127;
            // In Dpad swap mode, the left stick lights arrows instead of moving l_stickview. An
            // axis more than 67 from center lights an arrow: above 194 or below 60. With no
            // inversion, left_o_x = 200 shows right_img; with is_Lx_Filp set, it shows left_img.
            // Each image is hidden again once the axis returns inside the band.
            if (S_Sticks.isDpad_Filp) {
                if (left_o_x > 194) {
                    if (S_Sticks.is_Lx_Filp) {
                        left_img.setVisibility(View.VISIBLE);
                    } else {
                        right_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (S_Sticks.is_Lx_Filp) {
                        left_img.setVisibility(View.INVISIBLE);
                    } else {
                        right_img.setVisibility(View.INVISIBLE);
                    }
                }
                if (left_o_x < 60) {
                    if (S_Sticks.is_Lx_Filp) {
                        right_img.setVisibility(View.VISIBLE);
                    } else {
                        left_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (S_Sticks.is_Lx_Filp) {
                        right_img.setVisibility(View.INVISIBLE);
                    } else {
                        left_img.setVisibility(View.INVISIBLE);
                    }
                }
                if (left_o_y > 194) {
                    if (S_Sticks.is_Ly_Filp) {
                        up_img.setVisibility(View.VISIBLE);
                    } else {
                        down_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (S_Sticks.is_Ly_Filp) {
                        up_img.setVisibility(View.INVISIBLE);
                    } else {
                        down_img.setVisibility(View.INVISIBLE);
                    }
                }
                if (left_o_y < 60) {
                    if (S_Sticks.is_Ly_Filp) {
                        down_img.setVisibility(View.VISIBLE);
                    } else {
                        up_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (S_Sticks.is_Ly_Filp) {
                        down_img.setVisibility(View.INVISIBLE);
                    } else {
                        up_img.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // With Dpad swap off, all four arrows are hidden on every tick, so none stay lit
                // after the mode is turned off.
                up_img.setVisibility(View.INVISIBLE);
                down_img.setVisibility(View.INVISIBLE);
                left_img.setVisibility(View.INVISIBLE);
                right_img.setVisibility(View.INVISIBLE);
            }
            //set the left stick
            int lx = left_o_x;
            int ly = left_o_y;
            // Shifts back to a zero center, scales by 1.05, then truncates toward zero. lx = 227
            // gives 105, lx = 27 gives -105, lx = 0 gives -133 (from -133.35), and lx = 255 gives
            // 134 (from 134.4).
            int left_x = (int) ((lx - 127) * 1.05);
            int left_y = (int) ((ly - 127) * 1.05);
            // Center snap: if both axes read 127 or 128, the position is forced to 0,0. Otherwise
            // 128 would draw as 1, since (128 - 127) * 1.05 truncates to 1. The left stick gets
            // this only with Dpad swap off; the right stick always gets it.
            if (((lx == 127) || (lx == 128)) && ((ly == 127) || (ly == 128)) && !S_Sticks.isDpad_Filp) {
                left_x = 0;
                left_y = 0;
            }
            // Left inversion is skipped in Dpad swap mode: the arrow logic above already applied
            // is_Lx_Filp and is_Ly_Filp, and l_stickview is not refreshed in that mode.
            if (!S_Sticks.isDpad_Filp) {
                if (S_Sticks.is_Lx_Filp) {
                    left_x = -left_x;
                }
                if (S_Sticks.is_Ly_Filp) {
                    left_y = -left_y;
                }
            }
            //set the right stick
            lx = right_o_x;
            ly = right_o_y;
            // Same scaling as the left stick. The right stick's inversion below is applied in
            // every mode, because r_stickview is refreshed every tick.
            int right_x = (int) ((lx - 127) * 1.05);
            int right_y = (int) ((ly - 127) * 1.05);
            if (((lx == 127) || (lx == 128)) && ((ly == 127) || (ly == 128))) {
                right_x = 0;
                right_y = 0;
            }
            if (S_Sticks.is_Rx_Filp) {
                right_x = -right_x;
            }
            if (S_Sticks.is_Ry_Filp) {
                right_y = -right_y;
            }
            // The LR swap exchanges the already inverted positions, reusing lx and ly as
            // temporaries. Inversion flags therefore stay tied to the physical stick, and only the
            // view that shows it changes.
            if (!S_Sticks.isDpad_Filp) {
                if (S_Sticks.isLR_Filp) {
                    lx = left_x;
                    ly = left_y;
                    left_x = right_x;
                    left_y = right_y;
                    right_x = lx;
                    right_y = ly;
                }
            }

            // l_stickview keeps its last position while Dpad swap is on; r_stickview is refreshed
            // every tick.
            if (!S_Sticks.isDpad_Filp) {
                l_stickview.RefreshUI(left_x, left_y);
            }
            r_stickview.RefreshUI(right_x, right_y);

            // Bits 6, 7, 8 and 9 call setRight, setLeft, setDown and setUp on every tick while
            // held. The repeat rate is limited only by the lastExecuteTime gate: 150 ms for left
            // and right, 300 ms for up and down. For example, holding bit 6 for one second changes
            // a range value about six times.
            if ((Const.Key & (1 << 6)) > 0 && (Const.m_isshow == 0)) {
                setRight();
            }
            if ((Const.Key & (1 << 7)) > 0 && (Const.m_isshow == 0)) {
                setLeft();
            }
            if ((Const.Key & (1 << 8)) > 0 && (Const.m_isshow == 0)) {
                setDown();
            }
            if ((Const.Key & (1 << 9)) > 0 && (Const.m_isshow == 0)) {
                setUp();
            }
            // Bits 13, 12 and 4 use the latches instead: setClick, setBack and setSave run once,
            // on release. All key handling is skipped while m_isshow is not 0.
            if ((Const.Key & (1 << 13)) > 0 && (Const.m_isshow == 0)) {
                clickset = 1;
            }
            if (clickset == 1 && (Const.Key & (1 << 13)) <= 0 && (Const.m_isshow == 0)) {
                clickset = 0;
                setClick();
            }
            if ((Const.Key & (1 << 12)) > 0 && (Const.m_isshow == 0)) {
                clickback = 1;
            }
            if (clickback == 1 && (Const.Key & (1 << 12)) <= 0 && (Const.m_isshow == 0)) {
                clickback = 0;
                setBack();
            }
            if ((Const.Key & (1 << 4)) > 0 && (Const.m_isshow == 0)) {
                clicksave = 1;
            }
            if (clicksave == 1 && (Const.Key & (1 << 4)) <= 0 && (Const.m_isshow == 0)) {
                clicksave = 0;
                setSave();
            }
        }
    }

    /**
     * Gated by the shared lastExecuteTime. A navigation step at t = 1000 ms followed by a save
     * release at t = 1200 ms is dropped, since 200 < 300. If a write starts, the WaitDialog and
     * m_isshow = 1 hold off input until a write callback arrives.
     */
    public void setSave() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            Log.d(TAG, "Const.filename:" + com.torlarel.advanceandroidv2.utils.Const.filename + "---Const.file_now:" + com.torlarel.advanceandroidv2.utils.Const.file_now);
            if (com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)) {
                Const.m_isshow = 1;
                WaitDialog.show(StickActivity.this,StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                Pro2AdvanceUI.PrepareWrite(0);
                HIDChannel.writeCustomConfig();
            }
            S_Pro2Advance.setSave();
        }
    }

    /**
     * Same 300 ms gate. keyevent is set to menu before finish, so the queued ticks and write
     * callbacks stop acting at once, before onDestroy runs.
     */
    public void setBack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            Const.keyevent = Const.keyeventenum.menu;
            finish();
            if (com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null) {
                com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
            }
        }
    }

    /**
     * 150 ms gate. On a range bar, it moves the focused handle down by 2 and returns early. At a
     * bound, such as start already 0 or a gap of 10 or less, it falls through with no change. On a
     * right-column check image of the X or Y rows, it moves focus to the left image in that row.
     * Other targets do nothing.
     */
    public void setLeft() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 150) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if (focus_view == l_settingbar) {
                if (l_settingbar.getFocus() == 0) {
                    // Start values can be odd, so a step of 2 may go below 0. Start 1 becomes -1
                    // and is clamped to 0.
                    if (S_Sticks.l_start_value > 0) {
                        S_Sticks.l_start_value -= 2;
                        if (S_Sticks.l_start_value < 0) {
                            S_Sticks.l_start_value = 0;
                        }
                        l_settingbar.RefreshUI(S_Sticks.l_start_value, S_Sticks.l_end_value);
                        moveUpdateBlock();
                        return;
                    }
                } else {
                    if (l_settingbar.getFocus() == 1) {
                        // End is kept at least 10 above start. Start 20, end 33: the gap of 13
                        // allows a step, end becomes 31, gap 11, kept. Start 20, end 31: end
                        // becomes 29, the gap of 9 is too small, so end is set to 30.
                        if (S_Sticks.l_end_value - S_Sticks.l_start_value > 10) {
                            S_Sticks.l_end_value -= 2;
                            if (S_Sticks.l_end_value - S_Sticks.l_start_value < 10) {
                                S_Sticks.l_end_value = S_Sticks.l_start_value + 10;
                            }
                            l_settingbar.RefreshUI(S_Sticks.l_start_value, S_Sticks.l_end_value);
                            moveUpdateBlock();
                            return;
                        }
                    }
                }
            } else if (focus_view == r_settingbar) {
                if (r_settingbar.getFocus() == 0) {
                    if (S_Sticks.r_start_value > 0) {
                        S_Sticks.r_start_value -= 2;
                        if (S_Sticks.r_start_value < 0) {
                            S_Sticks.r_start_value = 0;
                        }
                        r_settingbar.RefreshUI(S_Sticks.r_start_value, S_Sticks.r_end_value);
                        moveUpdateBlock();
                        return;
                    }
                } else {
                    if (r_settingbar.getFocus() == 1) {
                        if (S_Sticks.r_end_value - S_Sticks.r_start_value > 10) {
                            S_Sticks.r_end_value -= 2;
                            if (S_Sticks.r_end_value - S_Sticks.r_start_value < 10) {
                                S_Sticks.r_end_value = S_Sticks.r_start_value + 10;
                            }
                            r_settingbar.RefreshUI(S_Sticks.r_start_value, S_Sticks.r_end_value);
                            moveUpdateBlock();
                            return;
                        }
                    }
                }
            } else if (focus_view == x_rimg) {
                // Repaints the image losing focus in its non-focused look before moving
                // focus_view, so at most one image shows a selection look.
                if (S_Sticks.is_Rx_Filp) {
                    x_rimg.setImageResource(R.mipmap.checked_enter);
                } else {
                    x_rimg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = x_limg;
                if (S_Sticks.is_Lx_Filp) {
                    x_limg.setImageResource(R.mipmap.checked_selection);
                } else {
                    x_limg.setImageResource(R.mipmap.uncheck_selection);
                }
                return;
            } else if (focus_view == y_rimg) {
                if (S_Sticks.is_Ry_Filp) {
                    y_rimg.setImageResource(R.mipmap.checked_enter);
                } else {
                    y_rimg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = y_limg;
                if (S_Sticks.is_Ly_Filp) {
                    y_limg.setImageResource(R.mipmap.checked_selection);
                } else {
                    y_limg.setImageResource(R.mipmap.uncheck_selection);
                }
            }
        }
    }

    /**
     * Mirror of setLeft under the same 150 ms gate. Sub-focus 0 raises start by 2 while keeping
     * start at least 10 below end. Sub-focus 1 raises end by 2, capped at 128; for example, end
     * 127 becomes 129 and is clamped to 128. On the X or Y rows, focus moves from the left image
     * to the right image.
     */
    public void setRight() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 150) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if (focus_view == l_settingbar) {
                if (l_settingbar.getFocus() == 0) {

                    // Start 40, end 51: gap 11 allows a step, start becomes 42, gap 9, so start is
                    // set to end - 10 = 41.
                    if (S_Sticks.l_end_value - S_Sticks.l_start_value > 10) {
                        S_Sticks.l_start_value += 2;
                        if (S_Sticks.l_end_value - S_Sticks.l_start_value < 10) {
                            S_Sticks.l_start_value = S_Sticks.l_end_value - 10;
                        }
                        l_settingbar.RefreshUI(S_Sticks.l_start_value, S_Sticks.l_end_value);
                        moveUpdateBlock();
                        return;
                    }
                } else {
                    if (l_settingbar.getFocus() == 1) {
                        if (S_Sticks.l_end_value < 128) {
                            S_Sticks.l_end_value += 2;
                            if (S_Sticks.l_end_value > 128) {
                                S_Sticks.l_end_value = 128;
                            }
                            l_settingbar.RefreshUI(S_Sticks.l_start_value, S_Sticks.l_end_value);
                            moveUpdateBlock();
                            return;
                        }
                    }
                }
            } else if (focus_view == r_settingbar) {
                if (r_settingbar.getFocus() == 0) {
                    if (S_Sticks.r_end_value - S_Sticks.r_start_value > 10) {
                        S_Sticks.r_start_value += 2;
                        if (S_Sticks.r_end_value - S_Sticks.r_start_value < 10) {
                            S_Sticks.r_start_value = S_Sticks.r_end_value - 10;
                        }
                        r_settingbar.RefreshUI(S_Sticks.r_start_value, S_Sticks.r_end_value);
                        moveUpdateBlock();
                        return;
                    }
                } else {
                    if (r_settingbar.getFocus() == 1) {
                        if (S_Sticks.r_end_value < 128) {
                            S_Sticks.r_end_value += 2;
                            if (S_Sticks.r_end_value > 128) {
                                S_Sticks.r_end_value = 128;
                            }
                            r_settingbar.RefreshUI(S_Sticks.r_start_value, S_Sticks.r_end_value);
                            moveUpdateBlock();
                            return;
                        }
                    }
                }
            } else if (focus_view == x_limg) {
                if (S_Sticks.is_Lx_Filp) {
                    x_limg.setImageResource(R.mipmap.checked_enter);
                } else {
                    x_limg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = x_rimg;
                if (S_Sticks.is_Rx_Filp) {
                    x_rimg.setImageResource(R.mipmap.checked_selection);
                } else {
                    x_rimg.setImageResource(R.mipmap.uncheck_selection);
                }
                return;
            } else if (focus_view == y_limg) {
                if (S_Sticks.is_Ly_Filp) {
                    y_limg.setImageResource(R.mipmap.checked_enter);
                } else {
                    y_limg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = y_rimg;
                if (S_Sticks.is_Ry_Filp) {
                    y_rimg.setImageResource(R.mipmap.checked_selection);
                } else {
                    y_rimg.setImageResource(R.mipmap.uncheck_selection);
                }
            }
        }
    }

    /**
     * 300 ms gate. Focus moves down this path: left bar handle 0, handle 1, right bar handle 0,
     * handle 1, X-left, Y-left, LR swap. From the right column it goes X-right, Y-right, then LR
     * swap. LR swap leads to Dpad swap, and Dpad swap has no branch, so it is the last stop.
     */
    public void setDown() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if (focus_view == l_settingbar) {
                if (l_settingbar.getFocus() == 0) {
                    l_settingbar.setfocus(1);
                } else if (l_settingbar.getFocus() == 1) {
                    focus_view = r_settingbar;
                    // The bar losing focus is given sub-focus 2 before the other bar takes 0, so
                    // only one bar shows a focused handle.
                    l_settingbar.setfocus(2);
                    r_settingbar.setfocus(0);
                }
            } else if (focus_view == r_settingbar) {
                if (r_settingbar.getFocus() == 0) {
                    r_settingbar.setfocus(1);
                } else if (r_settingbar.getFocus() == 1) {
                    r_settingbar.setfocus(2);
                    focus_view = x_limg;
                    // Scrolls the column to the bottom when focus leaves the range bars, so the
                    // toggle rows are on screen.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    if (S_Sticks.is_Lx_Filp) {
                        x_limg.setImageResource(R.mipmap.checked_selection);
                    } else {
                        x_limg.setImageResource(R.mipmap.uncheck_selection);
                    }
                }
            } else if (focus_view == x_limg) {
                if (S_Sticks.is_Lx_Filp) {
                    x_limg.setImageResource(R.mipmap.checked_enter);
                } else {
                    x_limg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = y_limg;
                if (S_Sticks.is_Ly_Filp) {
                    y_limg.setImageResource(R.mipmap.checked_selection);
                } else {
                    y_limg.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_view == y_limg) {
                if (S_Sticks.is_Ly_Filp) {
                    y_limg.setImageResource(R.mipmap.checked_enter);
                } else {
                    y_limg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = xy_img;
                if (S_Sticks.isLR_Filp) {
                    xy_img.setImageResource(R.mipmap.checked_selection);
                } else {
                    xy_img.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_view == x_rimg) {
                if (S_Sticks.is_Rx_Filp) {
                    x_rimg.setImageResource(R.mipmap.checked_enter);
                } else {
                    x_rimg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = y_rimg;
                if (S_Sticks.is_Ry_Filp) {
                    y_rimg.setImageResource(R.mipmap.checked_selection);
                } else {
                    y_rimg.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_view == y_rimg) {
                if (S_Sticks.is_Ry_Filp) {
                    y_rimg.setImageResource(R.mipmap.checked_enter);
                } else {
                    y_rimg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = xy_img;
                if (S_Sticks.isLR_Filp) {
                    xy_img.setImageResource(R.mipmap.checked_selection);
                } else {
                    xy_img.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_view == xy_img) {
                if (S_Sticks.isLR_Filp) {
                    xy_img.setImageResource(R.mipmap.checked_enter);
                } else {
                    xy_img.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = xdpad_img;
                if (S_Sticks.isDpad_Filp) {
                    xdpad_img.setImageResource(R.mipmap.checked_selection);
                } else {
                    xdpad_img.setImageResource(R.mipmap.uncheck_selection);
                }
            }
        }
    }

    /**
     * Reverse of setDown under the same 300 ms gate. Left bar handle 0 is the top and has no move.
     * Both X images go up to the right bar's handle 1 and scroll to the top. LR swap always goes
     * up to Y-right, even if it was reached from Y-left.
     */
    public void setUp() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if (focus_view == l_settingbar) {
                if (l_settingbar.getFocus() == 1) {
                    l_settingbar.setfocus(0);
                }
            } else if (focus_view == r_settingbar) {
                if (r_settingbar.getFocus() == 0) {
                    // Crossing from the right bar to the left bar lands on handle 1, the handle
                    // nearest the right bar, keeping up and down moves reversible.
                    r_settingbar.setfocus(2);
                    focus_view = l_settingbar;
                    l_settingbar.setfocus(1);
                } else if (r_settingbar.getFocus() == 1) {
                    r_settingbar.setfocus(0);
                }
            } else if (focus_view == x_limg) {
                scrollView.fullScroll(View.FOCUS_UP);

                if (S_Sticks.is_Lx_Filp) {
                    x_limg.setImageResource(R.mipmap.checked_enter);
                } else {
                    x_limg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = r_settingbar;
                r_settingbar.setfocus(1);
            } else if (focus_view == y_limg) {
                if (S_Sticks.is_Ly_Filp) {
                    y_limg.setImageResource(R.mipmap.checked_enter);
                } else {
                    y_limg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = x_limg;
                if (S_Sticks.is_Lx_Filp) {
                    x_limg.setImageResource(R.mipmap.checked_selection);
                } else {
                    x_limg.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_view == x_rimg) {
                scrollView.fullScroll(View.FOCUS_UP);

                if (S_Sticks.is_Rx_Filp) {
                    x_rimg.setImageResource(R.mipmap.checked_enter);
                } else {
                    x_rimg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = r_settingbar;
                r_settingbar.setfocus(1);
            } else if (focus_view == y_rimg) {
                if (S_Sticks.is_Ry_Filp) {
                    y_rimg.setImageResource(R.mipmap.checked_enter);
                } else {
                    y_rimg.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = x_rimg;
                if (S_Sticks.is_Rx_Filp) {
                    x_rimg.setImageResource(R.mipmap.checked_selection);
                } else {
                    x_rimg.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_view == xy_img) {
                if (S_Sticks.isLR_Filp) {
                    xy_img.setImageResource(R.mipmap.checked_enter);
                } else {
                    xy_img.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = y_rimg;
                if (S_Sticks.is_Ry_Filp) {
                    y_rimg.setImageResource(R.mipmap.checked_selection);
                } else {
                    y_rimg.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_view == xdpad_img) {
                if (S_Sticks.isDpad_Filp) {
                    xdpad_img.setImageResource(R.mipmap.checked_enter);
                } else {
                    xdpad_img.setImageResource(R.mipmap.uncheck_normal);
                }
                focus_view = xy_img;
                if (S_Sticks.isLR_Filp) {
                    xy_img.setImageResource(R.mipmap.checked_selection);
                } else {
                    xy_img.setImageResource(R.mipmap.uncheck_selection);
                }
            }
        }
    }

    /**
     * 300 ms gate. Toggles the flag of the focused check image and redraws it in its focused look,
     * using the same LR and Dpad exclusion as the touch handlers. moveUpdateBlock runs after every
     * accepted call, even when focus is on a range bar and nothing changed.
     */
    public void setClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            Log.d(TAG, "setClick");
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if (focus_view == x_limg) {
                S_Sticks.is_Lx_Filp = !S_Sticks.is_Lx_Filp;
                if (S_Sticks.is_Lx_Filp) {
                    x_limg.setImageResource(R.mipmap.checked_selection);
                } else {
                    x_limg.setImageResource(R.mipmap.uncheck_selection);
                }
            }
            if (focus_view == x_rimg) {
                S_Sticks.is_Rx_Filp = !S_Sticks.is_Rx_Filp;
                if (S_Sticks.is_Rx_Filp) {
                    x_rimg.setImageResource(R.mipmap.checked_selection);
                } else {
                    x_rimg.setImageResource(R.mipmap.uncheck_selection);
                }
            }
            if (focus_view == y_limg) {
                S_Sticks.is_Ly_Filp = !S_Sticks.is_Ly_Filp;
                if (S_Sticks.is_Ly_Filp) {
                    y_limg.setImageResource(R.mipmap.checked_selection);
                } else {
                    y_limg.setImageResource(R.mipmap.uncheck_selection);
                }
            }
            if (focus_view == y_rimg) {
                S_Sticks.is_Ry_Filp = !S_Sticks.is_Ry_Filp;
                if (S_Sticks.is_Ry_Filp) {
                    y_rimg.setImageResource(R.mipmap.checked_selection);
                } else {
                    y_rimg.setImageResource(R.mipmap.uncheck_selection);
                }
            }
            if (focus_view == xy_img) {
                S_Sticks.isLR_Filp = !S_Sticks.isLR_Filp;
                if (S_Sticks.isLR_Filp) {
                    xy_img.setImageResource(R.mipmap.checked_selection);
                    xdpad_img.setImageResource(R.mipmap.uncheck_normal);
                    S_Sticks.isDpad_Filp = false;
                } else {
                    xy_img.setImageResource(R.mipmap.uncheck_selection);
                }
            }
            if (focus_view == xdpad_img) {
                S_Sticks.isDpad_Filp = !S_Sticks.isDpad_Filp;
                if (S_Sticks.isDpad_Filp) {
                    xdpad_img.setImageResource(R.mipmap.checked_selection);
                    xy_img.setImageResource(R.mipmap.uncheck_normal);
                    S_Sticks.isLR_Filp = false;
                } else {
                    xdpad_img.setImageResource(R.mipmap.uncheck_selection);
                }
            }
            moveUpdateBlock();
        }
    }

    /**
     * Receives the Timer's messages on the main looper, the looper of the thread that constructed
     * the activity, and calls timer1 for each one. The message carries no data; each tick reads
     * its values from Const.
     */
    @SuppressLint("HandlerLeak")
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    /**
     * Left empty: a connect event needs no change on this screen.
     */
    @Override
    public void onConnect(int error) {

    }

    @Override
    public void onConnectError(int error) {

    }

    /**
     * Returns early unless keyevent is still stick, so a write that finishes after the back action
     * does not touch this screen. Otherwise it dismisses the WaitDialog and sets m_isshow back to
     * 0, which lets touch and key input resume, then shows the success message.
     */
    @Override
    public void writeCustomConfigDone() {
        if (Const.keyevent != Const.keyeventenum.stick) {
            return;
        }
        WaitDialog.dismiss();
        Const.m_isshow = 0;
        Toast.makeText(StickActivity.this, StringUtil.getsavesuccess(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same guard and unlock as writeCustomConfigDone, with the failure message shown as a long
     * Toast. Without this reset, m_isshow would stay 1 and the screen would ignore all input.
     */
    @Override
    public void writeCustomConfigOverTime() {
        if (Const.keyevent != Const.keyeventenum.stick) {
            return;
        }
        WaitDialog.dismiss();
        Const.m_isshow = 0;
        Toast.makeText(StickActivity.this, StringUtil.getsavefail(), Toast.LENGTH_LONG).show();
    }

    /**
     * Closes the screen on a BLE disconnect and asks controllerActivity, when it is set, to reset
     * its view. keyevent is reset to menu later, by onDestroy.
     */
    @Override
    public void onDisConnect(int error) {
        finish();
        if (com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null) {
            com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
        }
    }

    /**
     * Same handling for a USB disconnect reported through StepActivity.
     */
    @Override
    public void onUSBDisConnect(int error) {
        finish();
        if (com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null) {
            com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
        }
    }
}
