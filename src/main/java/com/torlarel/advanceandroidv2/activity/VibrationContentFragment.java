/*
 * Shows a controller picture and two vibration level bars (levels 0 to 5) for the left and right
 * sides. Focus and editing are driven by calls from outside. focus_View selects one bar, and
 * setclick toggles an edit mode in which setLeft and setRight change the level. A second setclick
 * commits the level to S_Vibration and pushes the config to the connected controller through
 * saveProgress, while setBack discards the change. RefreshUI reads trigger state from Const, sends
 * a test rumble through HIDChannel that stops itself two seconds after the last send, and flags
 * the pressed side for animation. A 300 ms Timer, relayed onto a Handler, steps the two level
 * icons through highlight frames while a side is flagged and resets them to the idle frame
 * otherwise.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.ResourcesUtil;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.vibration.VibrationLevelView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements VibrationLevelView.SendDataDelegate, and both bars get this fragment as their
 * delegatesend, so they can call saveProgress.
 */
public class VibrationContentFragment extends Fragment implements VibrationLevelView.SendDataDelegate {
    private static final String TAG = "VibrationContentFragment";
    // 震动强度纵向高度
    private  int barHeight = UIUtils.getCWidth(81);
    FrameLayout fragment_vibration;
    // 震动模块
    VibrationLevelView l_vibration, r_vibration;
    /**
     * After initView this only ever holds l_vibration or r_vibration; every navigation and edit
     * method branches on which one it is.
     */
    public View focus_View;
    /**
     * True while the focused bar is in edit mode: setLeft and setRight change levels only while it
     * is set, setclick commits and clears it, and setBack reverts and clears it.
     */
    boolean click = false;
    // 震动模块布局
    View view;
    // 震动跟随
    private int l = 0, r = 0, l_current = 0, r_current = 0;
    /**
     * Ticks elapsed in each side's current highlight animation; reaching 9 ends it.
     */
    private int l_count_default = 0, r_count_default = 0;
    /**
     * Set by RefreshUI while a trigger is pressed, cleared on release or when the tick count runs
     * out, and read on every timer tick.
     */
    private boolean isLeftAnimation = false;
    private boolean isRightAnimation = false;
    // 震动跟随
    private ImageView leftLvImageView, rightLvImageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.vibration_fragment, container, false);
        fragment_vibration = view.findViewById(R.id.fragment_vibration);
        // Children are added in this order, so the level icons created next draw above the
        // controller picture; the timer starts last because its ticks update those icons.
        initView();
        initLeftLvImageView();
        initRightLvImageView();
        initTimer();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancelling the Timer stops its schedule, and clearing handler1's queue drops ticks
        // already posted, so timer() cannot touch the icons once the view is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = null;
        handler1.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initLeftLvImageView() {
        // Starts on the idle frame; CENTER scaling leaves the drawable unscaled inside its
        // 125-unit box.
        leftLvImageView = new ImageView(view.getContext());
        leftLvImageView.setImageResource(ResourcesUtil.getResources(getlvImageWith(0, false)));
        FrameLayout.LayoutParams params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(125), UIUtils.getCWidth(125));
        leftLvImageView.setX(UIUtils.getCWidth(64));
        leftLvImageView.setY(UIUtils.getCWidth(184));
        leftLvImageView.setScaleType(ImageView.ScaleType.CENTER);
        fragment_vibration.addView(leftLvImageView, params);
    }

    private void initRightLvImageView() {
        // Same as the left icon, placed 200 scaled units further right.
        rightLvImageView = new ImageView(view.getContext());
        rightLvImageView.setImageResource(ResourcesUtil.getResources(getlvImageWith(0, false)));
        FrameLayout.LayoutParams params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(125), UIUtils.getCWidth(125));
        rightLvImageView.setX(UIUtils.getCWidth(264));
        rightLvImageView.setY(UIUtils.getCWidth(184));
        rightLvImageView.setScaleType(ImageView.ScaleType.CENTER);
        fragment_vibration.addView(rightLvImageView, params);
    }

    /**
     * Rebuilt by initTimer on each onCreateView and released in onDestroyView.
     */
    TimerTask timerTask;
    private Timer timer;

    private void initTimer() {
        // The TimerTask runs on the Timer's own thread, so it only posts an empty Message and
        // leaves the view work to handler1; the first tick comes after 300 ms, then one every 300
        // ms.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        Log.d(TAG, "initTimer: ");
        timer = new Timer();
        timer.schedule(timerTask, 300, 300);
    }

    public void removeTimer() {
        // Cancels only the task, which stops further ticks; the Timer itself stays until
        // onDestroyView cancels it, and a second call returns at once.
        if (timerTask == null) return;
        Log.d(TAG, "removeTimer: ");
        timerTask.cancel();
        timerTask = null;
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * fragment, so timer() runs there and not on the Timer thread.
     */
    Handler handler1 = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            timer();
        }
    };

    private void timer() {
        // A side that is not animating but was left on a highlight frame is put back on frame 0
        // before any running animations advance.
        if (l_current != 0 && !isLeftAnimation) {
            l_current = 0;
            leftLvImageView.setImageResource(ResourcesUtil.getResources(getlvImageWith(0, false)));
        }
        if (r_current != 0 && !isRightAnimation) {
            r_current = 0;
            rightLvImageView.setImageResource(ResourcesUtil.getResources(getlvImageWith(0, false)));
        }
        updatelvHighlight();
    }


    private void updatelvHighlight() {
        // Trace for one side: tick 1 shows highlight_0 and moves to frame 1, ticks 2 to 7 show
        // frames 1 to 6, the >5 check after frame 6 wraps to 0 and then 1, tick 8 shows frame 1,
        // and tick 9 restores the idle image, about 2.4 s in all.
        if (isLeftAnimation) {
            l_count_default++;
            if (l_count_default >= 9) {
                isLeftAnimation = false;
                l_count_default = 0;
                leftLvImageView.setImageResource(ResourcesUtil.getResources(getlvImageWith(0, false)));
                // Returning here ends the whole tick, so the right side is not advanced on the
                // tick the left animation finishes.
                return;
            }
            if (leftLvImageView == null) return;
            leftLvImageView.setImageResource(ResourcesUtil.getResources(getlvImageWith(l_current, true)));
            if (l_current > 5) l_current = 0;
            l_current++;
        }
        if (isRightAnimation) {
            r_count_default++;
            if (r_count_default >= 9) {
                isRightAnimation = false;
                r_count_default = 0;
                rightLvImageView.setImageResource(ResourcesUtil.getResources(getlvImageWith(0, false)));
                return;
            }
            if (rightLvImageView == null) return;
            rightLvImageView.setImageResource(ResourcesUtil.getResources(getlvImageWith(r_current, true)));
            if (r_current > 5) r_current = 0;
            r_current++;
        }
    }

    private String getlvImageWith(int index, boolean on) {
        // Builds a drawable name for ResourcesUtil.getResources, e.g. (3, true) gives
        // "vibration_highlight_3" and (0, false) gives "vibration_lv0", with no underscore in the
        // idle prefix.
        return (on ? "vibration_highlight_" : "vibration_lv") + String.valueOf(index);
    }

    public void initView() {
        // 按当前手柄型号显示手柄图片
        FrameLayout.LayoutParams pram = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(258), UIUtils.getCWidth(182));
        ImageView imaview = new ImageView(view.getContext());
        // If neither model check passes, the ImageView is still added without an image; if both
        // passed, the Pro3 image would stand because it is set last.
        if (PIDVID.isUT2()) {
            imaview.setImageResource(R.mipmap.ultimatebt2);
        }
        if (PIDVID.isPro3()) {
            imaview.setImageResource(R.mipmap.pro3);
        }
        imaview.setX(UIUtils.getCWidth(96));
        imaview.setY(UIUtils.getCWidth(106));
        fragment_vibration.addView(imaview, pram);

        String lvibration = StringUtil.getlvibration();
        l_vibration = new VibrationLevelView(view.getContext(), UIUtils.getCWidth(305), UIUtils.getCWidth(110), lvibration, true);
        LinearLayout.LayoutParams pram7 = ViewCalculatUtil.getLineLayout(-1, barHeight);
        // delegatesend is how each bar reaches saveProgress on this fragment.
        l_vibration.delegatesend = this;
        l_vibration.setX(UIUtils.getCWidth(440));
        l_vibration.setY(UIUtils.getCWidth(66));
        fragment_vibration.addView(l_vibration, pram7);
        LinearLayout.LayoutParams pram1 = ViewCalculatUtil.getLineLayout(-1, barHeight);
        String rvibration = StringUtil.getrvibration();
        r_vibration = new VibrationLevelView(view.getContext(), UIUtils.getCWidth(305), UIUtils.getCWidth(110), rvibration, false);
        r_vibration.delegatesend = this;
        r_vibration.setX(UIUtils.getCWidth(440));
        r_vibration.setY(UIUtils.getCWidth(157));
        fragment_vibration.addView(r_vibration, pram1);
        FrameLayout.LayoutParams pram6 = ViewCalculatUtil.getFrameLayout(-2, -2);
        TextView text_test = new TextView(view.getContext());
        text_test.setText(StringUtil.getL2R2Vibration());
        text_test.setTextSize(UIUtils.getTextSize(5));
        text_test.setTextColor(Color.WHITE);
        text_test.setY(UIUtils.getCWidth(248));
        fragment_vibration.addView(text_test, pram6);

        // The caption's width is only known after layout, so its X is recomputed on every global
        // layout pass to right-align it with a scaled 56-unit margin, e.g. a 1920 px screen, a 300
        // px label and a 56 px margin give x = 1564.
        text_test.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int x = (int) (UIUtils.getWidthpixels() - text_test.getWidth() - UIUtils.getCWidth(56));
                text_test.setX(x);
            }
        });
        // Stored levels are truncated to int, and the left bar starts with focus.
        l_vibration.setlevel((int) S_Vibration.l_value);
        r_vibration.setlevel((int) S_Vibration.r_value);
        focus_View = l_vibration;
        l_vibration.setfocus(1);
    }

    /**
     * Moves focus straight to the left bar (true) or the right bar (false) and leaves click
     * untouched.
     */
    public void setProgress(boolean l) {
        if (l) {
            l_vibration.setfocus(1);
            r_vibration.setfocus(0);
            focus_View = l_vibration;
        } else {
            r_vibration.setfocus(1);
            l_vibration.setfocus(0);
            focus_View = r_vibration;
        }
    }

    /**
     * Raises the focused bar's level only in edit mode and only below 5, so levels stay within
     * 0..5 (at 5 the call does nothing); nothing is stored until setclick commits.
     */
    public void setRight() {
        if (focus_View == l_vibration) {
            if (click && l_vibration.getlevel() < 5) {
                int l = l_vibration.getlevel();
                l_vibration.setlevel(l + 1);
            }
        } else if (focus_View == r_vibration) {
            if (click && r_vibration.getlevel() < 5) {
                int r = r_vibration.getlevel();
                r_vibration.setlevel(r + 1);
            }
        }
    }

    /**
     * Lowers the focused bar's level by one in edit mode, stopping at 0.
     */
    public void setLeft() {
        if (focus_View == l_vibration) {
            if (click && l_vibration.getlevel() > 0) {
                int l = l_vibration.getlevel();
                l_vibration.setlevel(l - 1);
            }
        } else if (focus_View == r_vibration) {
            if (click && r_vibration.getlevel() > 0) {
                int r = r_vibration.getlevel();
                r_vibration.setlevel(r - 1);
            }
        }
    }

    /**
     * With just two bars, up only moves from the right bar to the left; on the left bar it does
     * nothing.
     */
    public void setUp() {
        if (focus_View == r_vibration) {
            r_vibration.setfocus(0);
            l_vibration.setfocus(1);
            focus_View = l_vibration;
        }
    }

    /**
     * Down only moves from the left bar to the right; on the right bar it does nothing.
     */
    public void setDown() {
        if (focus_View == l_vibration) {
            l_vibration.setfocus(0);
            r_vibration.setfocus(1);
            focus_View = r_vibration;
        }
    }

    public boolean getclick() {
        return click;
    }

    /**
     * Leaves edit mode and discards any uncommitted level by reloading the bar from S_Vibration;
     * outside edit mode it does nothing.
     */
    public void setBack() {
        if (focus_View == l_vibration) {
            if (click) {
                click = !click;
                l_vibration.setlevel((int) S_Vibration.l_value);
                l_vibration.setleftclick(false);
            }
        } else if (focus_View == r_vibration) {
            if (click) {
                click = !click;
                r_vibration.setlevel((int) S_Vibration.r_value);
                r_vibration.setleftclick(false);
            }
        }

    }

    /**
     * Toggles edit mode on the focused bar. Entering only flips click; leaving writes the level
     * into S_Vibration and calls saveProgress only if it differs from the stored value, so
     * confirming an unchanged level sends nothing to the controller.
     */
    public void setclick() {
        if (focus_View == l_vibration) {
            if (click) {
                click = !click;
                if (S_Vibration.l_value != l_vibration.getlevel()) {
                    S_Vibration.l_value = l_vibration.getlevel();
                    saveProgress();
                }
                l_vibration.setleftclick(false);
            } else {
                click = !click;
                l_vibration.setleftclick(false);
            }
        } else if (focus_View == r_vibration) {
            if (click) {
                click = !click;
                if (S_Vibration.r_value != r_vibration.getlevel()) {
                    S_Vibration.r_value = r_vibration.getlevel();
                    saveProgress();
                }
                r_vibration.setleftclick(false);
            } else {
                click = !click;
                r_vibration.setleftclick(false);
            }
        }

    }

    /**
     * Reloads both bars from S_Vibration, dropping any level shown but not committed; click is
     * left as it is.
     */
    public void refreshView() {
        l_vibration.setlevel((int) S_Vibration.l_value);
        r_vibration.setlevel((int) S_Vibration.r_value);
    }

    public void RefreshUI() {
        // Bits 0x4000 and 0x8000 of Const.Key force the matching trigger reading to 255, so either
        // source counts as pressed.
        if ((Const.Key & 0x4000) > 0) {
            Const.trigger_left = 255;
        }
        if ((Const.Key & 0x8000) > 0) {
            Const.trigger_right = 255;
        }
        // Above 127 counts as pressed and below 127 as released; a reading of exactly 127 matches
        // none of the branches, so nothing is sent. For example, left 200 and right 30 take the
        // second branch and send (l_value, 0).
        if (Const.trigger_left > 127L && Const.trigger_right > 127L) {
            l = (int) Const.trigger_left;
            r = (int) Const.trigger_right;
            isLeftAnimation = true;
            isRightAnimation = true;
            sendVibrationDataWithAutoStop(S_Vibration.l_value, S_Vibration.r_value, S_Vibration.l2_value, S_Vibration.r2_value / 3f);
        } else if (Const.trigger_left > 127L && Const.trigger_right < 127L) {
            l = (int) Const.trigger_left;
            r = (int) Const.trigger_right;
            isLeftAnimation = true;
            isRightAnimation = false;
            sendVibrationDataWithAutoStop(S_Vibration.l_value, 0, S_Vibration.l2_value / 3f, 0);
        } else if (Const.trigger_left < 127L && Const.trigger_right > 127L) {
            l = (int) Const.trigger_left;
            r = (int) Const.trigger_right;
            isLeftAnimation = false;
            isRightAnimation = true;
            sendVibrationDataWithAutoStop(0, S_Vibration.r_value, 0, S_Vibration.r2_value / 3f);
        } else if (Const.trigger_left < 127L && l > 127) {
            l = 0;
            isLeftAnimation = false;
            sendVibrationDataWithAutoStop(0, 0, 0, 0);
        } else if (Const.trigger_right < 127L && r > 127) {
            r = 0;
            isRightAnimation = false;
            sendVibrationDataWithAutoStop(0, 0, 0, 0);
        }
    }

    /**
     * 发送震动数据，持续一段时间后，自动停止
     */
    private void sendVibrationDataWithAutoStop(float x1, float x2, float x3, float x4) {
        sendVibrationData(x1, x2, x3, x4);
        // Dropping the pending stop before re-posting means repeated sends while a trigger is held
        // keep pushing it back, so the motors stop 2000 ms after the last send.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Bound to the constructing thread's Looper like handler1; it carries only the delayed stop
     * runnable.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            sendVibrationData(0, 0, 0, 0);
        }
    };

    /***
     * 发送震动数据，只使用 x1、x2，扳机震动 x3、x4 不发送
     */
    private void sendVibrationData(float x1, float x2, float x3, float x4) {
        // Each level is scaled from 0..5 to 0..255 and truncated, with x1 in bits 16 to 23, x2 in
        // bits 24 to 31, and 1000 in the low ten bits, clear of both. For example, x1 = 5 and x2 =
        // 0 give 255 << 16 | 1000 = 16712680, and x2 = 3 gives 153 << 24, which sets the sign bit
        // and makes v negative.
        int v = ((int) ((x1 * 1f / 5f) * 255f) << 16) | ((int) ((x2 * 1f / 5f) * 255f) << 24) | 1000;
        HIDChannel.setVibration(v);
    }

    /**
     * Reached from setclick and from the bars through delegatesend. For the current slot of the
     * detected model, a slot whose flag is not flag_enable is first created and gets the full
     * custom config; otherwise only its rumble settings are written. Const.m_isshow is set to 1
     * before either write.
     */
    @Override
    public void saveProgress() {
        if (PIDVID.isUT2()) {
            if (S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable) {
                Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
                Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.writeBT2CustomConfig();
            } else {
                Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.writeBT2Rumble(S_UltimateBT2Advance.getCurslot());
            }
        }
        if (PIDVID.isPro3()) {
            if (S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable) {
                Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
                Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.writePro3CustomConfig();
            } else {
                Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.writePro3Rumble(S_Pro3Advance.getCurslot());
            }
        }
    }
}
