/*
 * Shows the rumble settings page for a connected gamepad. It draws a product picture with four
 * animated markers, plus a scrolling column of level bars for the left and right motors and the
 * left and right triggers. A follow toggle is added only under a device condition. Levels live in
 * the static S_Vibration fields, which the bars and the navigation methods (setup, setdown,
 * setleft, setright, setclick, setback) read and change before writing the current slot to the
 * device through HIDChannel. onCreateView builds the views, registers the fragment in Const and
 * starts a 200 ms timer. setStick records which physical trigger is held, and each timer tick
 * turns that into a live vibration test at the configured levels.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.vibration.VibrationAnimationView;
import com.torlarel.advanceandroidv2.view.vibration.VibrationLevelNewView;

import java.util.Timer;
import java.util.TimerTask;

public class VibrationNewContentFragment extends Fragment implements VibrationLevelNewView.SendDataDelegate {

    private static final String TAG = "VibrationNewContentFragment";
    View view;
    /**
     * Latest left trigger reading when it drives the left motor channel, otherwise 0. Only
     * setStick writes it and timer1 reads it; setStick zeroes l2 whenever it sets l, so l and l2
     * are never both non-zero (r and r2 likewise).
     */
    long l = 0;
    long r = 0;

    /**
     * Same readings when bit 0x02000000 (left) or 0x04000000 (right) of Const.Key routes the
     * trigger to the trigger channel instead of the motor channel.
     */
    long l2 = 0;
    long r2 = 0;

    /**
     * Root FrameLayout of the inflated layout; every view built in initView and initControl hangs
     * under it.
     */
    FrameLayout fragment_vibration;


    /**
     * mainscroller scrolls the settings column. scrolllayout is its single vertical child, and
     * setup and setdown use that child's height to scroll to the bottom.
     */
    ScrollView mainscroller;
    LinearLayout scrolllayout;
    /**
     * Level bars for left motor, left trigger, right motor and right trigger; each is given this
     * fragment as its delegate, so edits come back through saveProgress.
     */
    VibrationLevelNewView l_level;
    VibrationLevelNewView l2_level;
    VibrationLevelNewView r_level;
    VibrationLevelNewView r2_level;

    /**
     * Navigation focus: one of the four bars or follow_ima, compared by identity in the navigation
     * methods and set to l_level when the view is created.
     */
    public View focus_View;

    /**
     * follow_frame is the outline shown around follow_ima when the toggle has focus or was just
     * toggled; both stay null unless initControl builds the follow card.
     */
    FrameLayout follow_frame;
    ImageView follow_ima;

    /**
     * Animated markers over the product picture, one per channel; timer1 starts the ones being
     * driven and stops the rest.
     */
    VibrationAnimationView l_animation;

    VibrationAnimationView r_animation;

    VibrationAnimationView l2_animation;

    VibrationAnimationView r2_animation;


    /**
     * Jumps straight into editing one bar: clearFocus resets all four, then the chosen bar gets
     * focus and edit mode. Example: left=true, trigger=true picks l2_level; left=false,
     * trigger=false picks r_level.
     */
    public void setProgress(boolean left, boolean trigger) {
        clearFocus();
        if (left) {

            if (trigger) {
                focus_View = l2_level;
                l2_level.setfocus(1);
                l2_level.setleftclick(true);
            } else {
                focus_View = l_level;
                l_level.setfocus(1);
                l_level.setleftclick(true);
            }
        } else {

            if (trigger) {
                focus_View = r2_level;
                r2_level.setfocus(1);
                r2_level.setleftclick(true);
            } else {
                focus_View = r_level;
                r_level.setfocus(1);
                r_level.setleftclick(true);
            }
        }

    }

    /**
     * Resets every bar to unfocused and not editing and hides the follow outline; callers set the
     * new focus afterwards. The null check covers the case where the follow card was not built.
     */
    public void clearFocus() {
        l_level.setfocus(0);
        l2_level.setfocus(0);
        r_level.setfocus(0);
        r2_level.setfocus(0);

        l_level.setleftclick(false);
        l2_level.setleftclick(false);
        r_level.setleftclick(false);
        r2_level.setleftclick(false);

        if (follow_frame != null) {
            follow_frame.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sticks_fragment, container, false);
        fragment_vibration = view.findViewById(R.id.fragment_sticks);
        Const.vibrationNewContentFragment = this;
        // Order matters: the bars and markers are created in initView and initControl, and only
        // then can focus be placed on l_level and the timer started, since timer1 drives the
        // markers.
        initView();
        initControl();
        focus_View = l_level;
        l_level.setfocus(1);
        initTimer();
        return view;
    }

    /**
     * Pushes the stored S_Vibration levels into the four bars, then syncs the follow image; the
     * early return covers a layout without the follow card.
     */
    public void RefreshView() {
        l_level.setlevel((int) S_Vibration.l_value);
        l2_level.setlevel((int) S_Vibration.l2_value);
        r_level.setlevel((int) S_Vibration.r_value);
        r2_level.setlevel((int) S_Vibration.r2_value);

        if (follow_ima == null) {
            return;
        }
        if (S_Vibration.isFollow) {
            follow_ima.setImageResource(R.mipmap.button_on);
        } else {
            follow_ima.setImageResource(R.mipmap.button_off);
        }
    }

    /**
     * Cancels the tick task and clears the field so a later initTimer can schedule a fresh one;
     * the Timer that ran it is not kept.
     */
    public void removeTimer() {
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
    }


    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread creating
     * the fragment. Ticks from the Timer thread are posted here so timer1 works on the views from
     * that thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };
    TimerTask viewtimerTask;

    /**
     * Schedules the first tick after 20 ms and then one every 200 ms; each tick posts an empty
     * message so timer1 runs through handler1. The early return keeps repeated calls from stacking
     * tasks.
     */
    private void initTimer() {
        if (viewtimerTask != null) return;
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        Timer timer = new Timer();
        timer.schedule(viewtimerTask, 20, 200);
    }


    /**
     * True while some trigger was held at the last setStick call; it lets setStick send the stop
     * command once when all are released instead of on every call.
     */
    boolean vibrationshow = false;

    /**
     * Runs on each tick. It picks at most one left channel (motor l or trigger l2) and at most one
     * right channel (motor r or trigger r2) from the held triggers. It sends their configured
     * S_Vibration levels, not the trigger pressure, with a duration of 200 that equals the tick
     * period. When nothing is held no branch matches and nothing is sent; setStick handles the
     * stop.
     */
    private void timer1() {


        // Example: left trigger held with its bit clear and right trigger held with its bit set
        // give l>0 and r2>0, so the left motor level and the right trigger level go out together
        // and the l and r2 markers animate.
        if (l > 0) {//存在左电机
            if (r > 0) {//存在右电机
                //l_level==>L    r_level==>R
                setVibration((long) S_Vibration.l_value, (long) S_Vibration.r_value, 0, 0, 200);
                l_animation.initTimer();//L
                r_animation.initTimer();//R
                l2_animation.removeTimer();
                r2_animation.removeTimer();
            } else if (r2 > 0) {//存在右扳机
                //l_level==>L    r2_level==>R
                setVibration((long) S_Vibration.l_value, 0, 0, (long) S_Vibration.r2_value, 200);
                l_animation.initTimer();//L
                r2_animation.initTimer();//R
                r_animation.removeTimer();
                l2_animation.removeTimer();
            } else {//只有左电机
                //l_level==>L
                setVibration((long) S_Vibration.l_value, 0, 0, 0, 200);
                l_animation.initTimer();//L
                r2_animation.removeTimer();
                r_animation.removeTimer();
                l2_animation.removeTimer();
            }
        } else if (l2 > 0) {//存在左扳机
            if (r > 0) {//存在右电机
                //l2_level==>L    r_level==>R
                setVibration(0, (long) S_Vibration.r_value, (long) S_Vibration.l2_value, 0, 200);
                l2_animation.initTimer();//L
                r_animation.initTimer();//R
                l_animation.removeTimer();
                r2_animation.removeTimer();
            } else if (r2 > 0) {//存在右扳机
                //l2_level==>L    r2_level==>R
                setVibration(0, 0, (long) S_Vibration.l2_value, (long) S_Vibration.r2_value, 200);
                l2_animation.initTimer();//L
                r2_animation.initTimer();//R
                l_animation.removeTimer();
                r_animation.removeTimer();
            } else {//只有左扳机
                //l2_level==>L
                setVibration(0, 0, (long) S_Vibration.l2_value, 0, 200);
                l2_animation.initTimer();//L
                r2_animation.removeTimer();
                l_animation.removeTimer();
                r_animation.removeTimer();
            }
        } else {//没有左电机，也没有左扳机
            // Neither left channel is driven, so only the right side decides what is sent.
            if (r > 0) {//存在右电机
                if (l > 0) {//同时存在右电机，左电机
                    //l_level==>L    r_level==>R
                    setVibration((long) S_Vibration.l_value, (long) S_Vibration.r_value, 0, 0, 200);
                    l_animation.initTimer();//L
                    r_animation.initTimer();//R
                    l2_animation.removeTimer();
                    r2_animation.removeTimer();
                } else if (l2 > 0) {//没有左电机，但存在左扳机
                    //l2_level==>L    r_level==>R
                    setVibration(0, (long) S_Vibration.r_value, (long) S_Vibration.l2_value, 0, 200);
                    l2_animation.initTimer();//L
                    r_animation.initTimer();//R
                    r2_animation.removeTimer();
                    l_animation.removeTimer();
                } else {
                    // Right motor alone: the other three channels go out as 0 and their markers
                    // stop.
                    setVibration(0, (long) S_Vibration.r_value, 0, 0, 200);//只有右电机
                    r_animation.initTimer();//R
                    l2_animation.removeTimer();
                    r2_animation.removeTimer();
                    l_animation.removeTimer();
                }
            } else if (r2 > 0) {//不存在左电机，左扳机，存在右扳机
                if (l > 0) {//同时存在左电机
                    //l_level==>L  r2_level==>R
                    setVibration((long) S_Vibration.l_value, 0, 0, (long) S_Vibration.r2_value, 200);
                    r2_animation.initTimer();//R
                    l_animation.initTimer();//L
                    r_animation.removeTimer();
                    l2_animation.removeTimer();
                } else if (l2 > 0) {
                    //l2_level==>L   r2_level==>R
                    setVibration(0, 0, (long) S_Vibration.l2_value, (long) S_Vibration.r2_value, 200);
                    r2_animation.initTimer();//R
                    l2_animation.initTimer();//L
                    l_animation.removeTimer();
                    r_animation.removeTimer();
                } else {//只有右扳机
                    setVibration(0, 0, 0, (long) S_Vibration.r2_value, 200);
                    r2_animation.initTimer();//R
                    l2_animation.removeTimer();
                    l_animation.removeTimer();
                    r_animation.removeTimer();
                }
            }
        }

    }

    /**
     * Draws the product picture and places the four markers and a hint label over it. All sizes
     * and offsets go through UIUtils.getCWidth, and the negative X offsets shift each view left of
     * the horizontal center set by its gravity.
     */
    public void initView() {
        FrameLayout.LayoutParams lp_main = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(250), UIUtils.getCWidth(170));
        lp_main.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView img = new ImageView(view.getContext());
        img.setImageResource(R.mipmap.ultimate3e);
        // For the 3Xbox, the color codes 114 and 56 each pick another picture; any other code
        // keeps the default set above.
        if (PIDVID.is3Xbox()) {
            if (PIDVID.threexbox_color == 114) {
                img.setImageResource(R.mipmap.ultimate3xbox_1);
            }
            if (PIDVID.threexbox_color == 56) {
                img.setImageResource(R.mipmap.ultimate3xbox_2);
            }
        }

        img.setY(UIUtils.getCWidth(110));
        img.setX(-UIUtils.getCWidth(156));

        fragment_vibration.addView(img, lp_main);

        // One 80x80 params object is shared by all four markers.
        FrameLayout.LayoutParams lp  = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(80), UIUtils.getCWidth(80));
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        // Motor markers sit at Y 200 and trigger markers higher at Y 80, each pair split into a
        // left and a right position.
        l_animation = new VibrationAnimationView(view.getContext());
        l_animation.setY(UIUtils.getCWidth(200));
        l_animation.setX(-UIUtils.getCWidth(255));
        fragment_vibration.addView(l_animation, lp);

        r_animation = new VibrationAnimationView(view.getContext());
        r_animation.setY(UIUtils.getCWidth(200));
        r_animation.setX(-UIUtils.getCWidth(60));
        fragment_vibration.addView(r_animation, lp);

        l2_animation = new VibrationAnimationView(view.getContext());
        l2_animation.setY(UIUtils.getCWidth(80));
        l2_animation.setX(-UIUtils.getCWidth(230));
        fragment_vibration.addView(l2_animation, lp);

        r2_animation = new VibrationAnimationView(view.getContext());
        r2_animation.setY(UIUtils.getCWidth(80));
        r2_animation.setX(-UIUtils.getCWidth(85));
        fragment_vibration.addView(r2_animation, lp);

        FrameLayout.LayoutParams testlp = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        testlp.gravity = Gravity.CENTER_HORIZONTAL;
        TextView testText = new TextView(view.getContext());
        testText.setText(StringUtil.getTestTrigger());
        testText.setTextColor(getResources().getColor(R.color.sticktisp_txt));
        testText.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        testText.setY(UIUtils.getCWidth(288));
        testText.setX(-UIUtils.getCWidth(181));
        fragment_vibration.addView(testText, testlp);
    }

    /**
     * Builds the right-hand column: a scroll view holding a card with the two motor bars and a
     * card with the two trigger bars, plus a follow card when the condition further down holds.
     * Each 163-unit card has its first title at Y 12 and bar at Y 37, a divider at Y 82, and its
     * second title at Y 93 and bar at Y 118.
     */
    public void initControl() {

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getResources().getColor(R.color.deleteframe_bg));
        bg.setCornerRadius(UIUtils.getCWidth(8));
        bg.setShape(GradientDrawable.RECTANGLE);

        FrameLayout.LayoutParams lp_title = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_title.setMargins(UIUtils.getCWidth(12), 0, 0, 0);
        lp_title.gravity = Gravity.CENTER_VERTICAL;

        // Height is the screen height minus 64 and 72 scaled units plus the status bar height.
        // setup and setdown recompute this same value as the visible height when scrolling to the
        // bottom.
        FrameLayout.LayoutParams lp_scroller = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72)+UIUtils.getStatusBarHeight(getContext())));
        lp_scroller.gravity = Gravity.RIGHT;
        mainscroller = new ScrollView(view.getContext());
        mainscroller.setVerticalScrollBarEnabled(false);
        mainscroller.setScrollBarSize(0);
        mainscroller.setX(-UIUtils.getCWidth(52));
        mainscroller.setY(UIUtils.getCWidth(72));
        fragment_vibration.addView(mainscroller, lp_scroller);

        FrameLayout.LayoutParams lp_layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), ViewGroup.LayoutParams.WRAP_CONTENT);
        scrolllayout = new LinearLayout(view.getContext());
        scrolllayout.setOrientation(LinearLayout.VERTICAL);
        mainscroller.addView(scrolllayout, lp_layout);

        FrameLayout.LayoutParams lp_left = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(163));

        FrameLayout left_f = new FrameLayout(view.getContext());
        left_f.setBackground(bg);
        scrolllayout.addView(left_f, lp_left);

        FrameLayout.LayoutParams lp_top = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(22));
        LinearLayout toplayout = new LinearLayout(view.getContext());
        toplayout.setOrientation(LinearLayout.HORIZONTAL);
        toplayout.setY(UIUtils.getCWidth(12));
        left_f.addView(toplayout, lp_top);

        TextView lefttitle = new TextView(view.getContext());
        lefttitle.setText(StringUtil.getVibrationLB());
        lefttitle.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        lefttitle.setTextSize(UIUtils.getCWidth(5));
        toplayout.addView(lefttitle, lp_title);
        Log.d(TAG,("S_Vibration.l_value:"+S_Vibration.l_value+"---S_Vibration.r_value:"+S_Vibration.r_value+"---S_Vibration.l2_value:"+S_Vibration.l2_value+"---S_Vibration.r2_value:"+S_Vibration.r2_value));
        FrameLayout.LayoutParams lp_bar = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(32));
        // The two flags follow the setProgress pattern: the first is true for the left bars, the
        // second true for the trigger bars. Each bar starts at the stored level.
        l_level = new VibrationLevelNewView(view.getContext(), true, false);
        l_level.setY(UIUtils.getCWidth(37));
        l_level.setlevel((int) S_Vibration.l_value);
        l_level.delegatesend = this;
        left_f.addView(l_level, lp_bar);

        FrameLayout.LayoutParams lp_line = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(278), UIUtils.getCWidth(1));
        lp_line.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout bottomlayout = new LinearLayout(view.getContext());
        bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomlayout.setY(UIUtils.getCWidth(93));
        left_f.addView(bottomlayout, lp_top);

        TextView righttitle = new TextView(view.getContext());
        righttitle.setText(StringUtil.getVibrationRB());
        righttitle.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        righttitle.setTextSize(UIUtils.getCWidth(5));
        bottomlayout.addView(righttitle, lp_title);

        r_level = new VibrationLevelNewView(view.getContext(), false, false);
        r_level.setY(UIUtils.getCWidth(118));
        r_level.setlevel((int) S_Vibration.r_value);
        r_level.delegatesend = this;
        left_f.addView(r_level, lp_bar);


        View leftline = new View(view.getContext());
        leftline.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        leftline.setY(UIUtils.getCWidth(82));
        left_f.addView(leftline, lp_line);

        // Second card, 12 units below the first, holding the trigger bars.
        FrameLayout.LayoutParams lp_right = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(163));
        lp_right.setMargins(0, UIUtils.getCWidth(12), 0, 0);
        FrameLayout right_f = new FrameLayout(view.getContext());
        right_f.setBackground(bg);
        scrolllayout.addView(right_f, lp_right);

        LinearLayout topr_layout = new LinearLayout(view.getContext());
        topr_layout.setOrientation(LinearLayout.HORIZONTAL);
        topr_layout.setY(UIUtils.getCWidth(12));
        right_f.addView(topr_layout, lp_top);

        TextView rightlefttitle = new TextView(view.getContext());
        rightlefttitle.setText(StringUtil.getVibrationLT());
        rightlefttitle.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        rightlefttitle.setTextSize(UIUtils.getCWidth(5));
        topr_layout.addView(rightlefttitle, lp_title);

        l2_level = new VibrationLevelNewView(view.getContext(), true, true);
        l2_level.setY(UIUtils.getCWidth(37));
        l2_level.setlevel((int) S_Vibration.l2_value);
        l2_level.delegatesend = this;
        right_f.addView(l2_level, lp_bar);

        LinearLayout bottomr_layout = new LinearLayout(view.getContext());
        bottomr_layout.setOrientation(LinearLayout.HORIZONTAL);
        bottomr_layout.setY(UIUtils.getCWidth(93));
        right_f.addView(bottomr_layout, lp_top);

        TextView rightrighttitle = new TextView(view.getContext());
        rightrighttitle.setText(StringUtil.getVibrationRT());
        rightrighttitle.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        rightrighttitle.setTextSize(UIUtils.getCWidth(5));
        bottomr_layout.addView(rightrighttitle, lp_title);

        r2_level = new VibrationLevelNewView(view.getContext(), false, true);
        r2_level.setY(UIUtils.getCWidth(118));
        r2_level.setlevel((int) S_Vibration.r2_value);
        r2_level.delegatesend = this;
        right_f.addView(r2_level, lp_bar);


        View rightline = new View(view.getContext());
        rightline.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        rightline.setY(UIUtils.getCWidth(82));
        right_f.addView(rightline, lp_line);

        // The follow card is built only for a 3E whose profile value has bit 0x10 set or a 3Xbox
        // whose rate is 1; setdown checks the same condition before moving focus onto the toggle.
        if ((PIDVID.is3E() && (S_Ultimate3EAdvance.getprofileBit() & 0x10) > 0) || (PIDVID.is3Xbox() && S_Ultimate3XboxAdvance.getrate() == 1)) {
            FrameLayout.LayoutParams lp_title1 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            GradientDrawable bg1 = new GradientDrawable();
            bg1.setColor(getResources().getColor(R.color.deleteframe_bg));
            bg1.setCornerRadius(UIUtils.getCWidth(8));
            bg1.setShape(GradientDrawable.RECTANGLE);

            FrameLayout.LayoutParams lp_left1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(48));
            lp_left1.setMargins(0, UIUtils.getCWidth(12), 0, 0);

            FrameLayout left_f1 = new FrameLayout(view.getContext());
            left_f1.setBackground(bg1);
            scrolllayout.addView(left_f1, lp_left1);

            TextView lefttitle1 = new TextView(view.getContext());
            lefttitle1.setText(StringUtil.getFollow());
            lefttitle1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            lefttitle1.setTextSize(UIUtils.getCWidth(5));
            lefttitle1.setX(UIUtils.getCWidth(12));
            lefttitle1.setY(UIUtils.getCWidth(13));
            left_f1.addView(lefttitle1, lp_title1);

            FrameLayout.LayoutParams lp_follow = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(40), UIUtils.getCWidth(24));
            lp_follow.gravity = Gravity.RIGHT;
            follow_ima = new ImageView(getContext());
            follow_ima.setY(UIUtils.getCWidth(12));
            follow_ima.setX(-UIUtils.getCWidth(10));
            if (S_Vibration.isFollow) {
                follow_ima.setImageResource(R.mipmap.button_on);
            } else {
                follow_ima.setImageResource(R.mipmap.button_off);
            }
            left_f1.addView(follow_ima, lp_follow);

            // A tap clears bar focus, shows the outline, flips the stored follow flag, updates the
            // image and writes the current slot. follow_frame is assigned further down in this
            // method, before any click can arrive, so it is set when this runs.
            follow_ima.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearFocus();
                    follow_frame.setVisibility(View.VISIBLE);
                    S_Vibration.isFollow = !S_Vibration.isFollow;
                    if (S_Vibration.isFollow) {
                        follow_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        follow_ima.setImageResource(R.mipmap.button_off);
                    }

                    if (PIDVID.is3E()) {
                        Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                        Const.m_isshow = 1;
                        HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
                    }
                    // The follow flag goes out through write3XboxSpecial for the 3Xbox, while
                    // level changes in saveProgress and setback use write3XboxVibration.
                    if (PIDVID.is3Xbox()) {
                        Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                        Const.m_isshow = 1;
                        HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
                    }
                }
            });


            // Rounded outline 8 units wider than the toggle and offset so it extends 4 units past
            // it on each side; it starts hidden and serves as the focus marker for the toggle.
            GradientDrawable bg2 = new GradientDrawable();
            bg2.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            bg2.setCornerRadius(UIUtils.getCWidth(20));
            bg2.setShape(GradientDrawable.RECTANGLE);


            FrameLayout.LayoutParams lp_follow_f = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(48), UIUtils.getCWidth(24));
            lp_follow_f.gravity = Gravity.RIGHT;
            follow_frame = new FrameLayout(getContext());
            follow_frame.setY(UIUtils.getCWidth(12));
            follow_frame.setX(-UIUtils.getCWidth(6));
            follow_frame.setBackground(bg2);
            follow_frame.setVisibility(View.INVISIBLE);
            left_f1.addView(follow_frame, lp_follow_f);

        }

    }

    /**
     * Delegate callback from the level bars. It writes the current slot after setting
     * Const.m_isshow to 1: write3ESpecial on a 3E, write3XboxVibration on a 3Xbox, and nothing on
     * other devices.
     */
    @Override
    public void saveProgress() {
        if (PIDVID.is3E()) {
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
        }
        if (PIDVID.is3Xbox()) {
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxVibration(S_Ultimate3XboxAdvance.getCurslot());
        }
    }

    /**
     * True when any of the four bars is in edit mode.
     */
    public boolean getclick() {
        if (l_level.getclick()) {
            return true;
        }
        if (r_level.getclick()) {
            return true;
        }
        if (l2_level.getclick()) {
            return true;
        }
        if (r2_level.getclick()) {
            return true;
        }
        return false;
    }

    /**
     * Confirm action. On a bar it enters edit mode so setleft and setright change that level; on
     * the follow toggle it flips and writes at once, repeating the steps of a tap.
     */
    public void setclick() {
        if (focus_View == l_level) {
            l_level.setleftclick(true);
        }
        if (focus_View == r_level) {
            r_level.setleftclick(true);
        }
        if (focus_View == l2_level) {
            l2_level.setleftclick(true);
        }
        if (focus_View == r2_level) {
            r2_level.setleftclick(true);
        }
        if (focus_View == follow_ima) {
            follow_frame.setVisibility(View.VISIBLE);
            S_Vibration.isFollow = !S_Vibration.isFollow;
            if (S_Vibration.isFollow) {
                follow_ima.setImageResource(R.mipmap.button_on);
            } else {
                follow_ima.setImageResource(R.mipmap.button_off);
            }

            if (PIDVID.is3E()) {
                Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
            }
            if (PIDVID.is3Xbox()) {
                Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
            }
        }
    }

    /**
     * Leaves edit mode on the focused bar and writes the slot with the same per-device calls as
     * saveProgress; the write happens even when no bar was in edit mode.
     */
    public void setback() {
        if (focus_View == l_level) {
            l_level.setleftclick(false);
        }
        if (focus_View == r_level) {
            r_level.setleftclick(false);
        }
        if (focus_View == l2_level) {
            l2_level.setleftclick(false);
        }
        if (focus_View == r2_level) {
            r2_level.setleftclick(false);
        }

        if (PIDVID.is3E()) {
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
        }
        if (PIDVID.is3Xbox()) {
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxVibration(S_Ultimate3XboxAdvance.getCurslot());
        }
    }

    /**
     * Lowers each bar in edit mode by one, stopping at 0, and redraws it. Nothing is written here;
     * the change reaches the device on setback or through saveProgress. Example: level 2 becomes
     * 1, level 0 stays 0.
     */
    public void setleft() {
        if (l_level.getclick()) {
            if (S_Vibration.l_value > 0) {
                S_Vibration.l_value -= 1;
            }
            l_level.setlevel((int) S_Vibration.l_value);

        }
        if (r_level.getclick()) {
            if (S_Vibration.r_value > 0) {
                S_Vibration.r_value -= 1;
            }
            r_level.setlevel((int) S_Vibration.r_value);
        }

        if (l2_level.getclick()) {
            if (S_Vibration.l2_value > 0) {
                S_Vibration.l2_value -= 1;
            }
            l2_level.setlevel((int) S_Vibration.l2_value);
        }
        if (r2_level.getclick()) {
            if (S_Vibration.r2_value > 0) {
                S_Vibration.r2_value -= 1;
            }
            r2_level.setlevel((int) S_Vibration.r2_value);
        }
    }

    /**
     * Mirror of setleft with an upper bound of 5: level 4 becomes 5, and level 5 stays 5.
     */
    public void setright() {
        if (l_level.getclick()) {
            if (S_Vibration.l_value < 5) {
                S_Vibration.l_value += 1;
            }
            l_level.setlevel((int) S_Vibration.l_value);

        }
        if (r_level.getclick()) {
            if (S_Vibration.r_value < 5) {
                S_Vibration.r_value += 1;
            }
            r_level.setlevel((int) S_Vibration.r_value);
        }
        if (l2_level.getclick()) {
            if (S_Vibration.l2_value < 5) {
                S_Vibration.l2_value += 1;
            }
            l2_level.setlevel((int) S_Vibration.l2_value);
        }
        if (r2_level.getclick()) {
            if (S_Vibration.r2_value < 5) {
                S_Vibration.r2_value += 1;
            }
            r2_level.setlevel((int) S_Vibration.r2_value);
        }

    }

    /**
     * Moves focus one step back in the order l, r, l2, r2, follow, and does nothing on l_level. A
     * bar in edit mode keeps focus, so editing must end with setback before moving. The motor bars
     * scroll the column to the top and the others to the bottom.
     */
    public void setup() {
        if (focus_View == r_level) {
            if (!r_level.getclick()) {
                mainscroller.scrollTo(0, 0);
                clearFocus();
                focus_View = l_level;
                l_level.setfocus(1);
            }
        } else if (focus_View == l2_level) {
            if (!l2_level.getclick()) {
                mainscroller.scrollTo(0, 0);
                clearFocus();
                focus_View = r_level;
                r_level.setfocus(1);
            }
        } else if (focus_View == r2_level) {
            if (!r2_level.getclick()) {
                // Bottom offset is the column height minus the visible height from the scroller's
                // params, e.g. a 700-pixel column in a 500-pixel viewport scrolls to 200.
                // ScrollView.scrollTo clamps the value to its scroll range.
                mainscroller.scrollTo(0, scrolllayout.getHeight() - (int)(UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72)+UIUtils.getStatusBarHeight(getContext())));
                clearFocus();
                focus_View = l2_level;
                l2_level.setfocus(1);
            }
        } else if (focus_View == follow_ima) {
            mainscroller.scrollTo(0, scrolllayout.getHeight() - (int)(UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72)+UIUtils.getStatusBarHeight(getContext())));
            clearFocus();
            focus_View = r2_level;
            r2_level.setfocus(1);
        }
    }

    /**
     * Moves focus one step forward in the same order, with the same edit-mode lock and scrolling
     * as setup.
     */
    public void setdown() {
        if (focus_View == l_level) {
            if (!l_level.getclick()) {
                mainscroller.scrollTo(0, 0);
                clearFocus();
                focus_View = r_level;
                r_level.setfocus(1);
            }
        } else if (focus_View == r_level) {
            if (!r_level.getclick()) {
                mainscroller.scrollTo(0, scrolllayout.getHeight() - (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
                clearFocus();
                focus_View = l2_level;
                l2_level.setfocus(1);
            }
        } else if (focus_View == l2_level) {
            if (!l2_level.getclick()) {
                mainscroller.scrollTo(0, scrolllayout.getHeight() - (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
                clearFocus();
                focus_View = r2_level;
                r2_level.setfocus(1);
            }
        } else if (focus_View == r2_level) {
            // The toggle is a target only when its card was built, otherwise focus stays on
            // r2_level. No bar gets setfocus here; the visible outline marks the toggle instead.
            if ((PIDVID.is3E() && (S_Ultimate3EAdvance.getprofileBit() & 0x10) > 0) || (PIDVID.is3Xbox() && S_Ultimate3XboxAdvance.getrate() == 1)) {
                if (!r2_level.getclick()) {
                    mainscroller.scrollTo(0, scrolllayout.getHeight() - (int)(UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72)+UIUtils.getStatusBarHeight(getContext())));
                    clearFocus();
                    focus_View = follow_ima;
                    follow_frame.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Records the trigger readings from Const.trigger_left and trigger_right. The Const.Key bits
     * 0x02000000 (left) and 0x04000000 (right) decide whether a reading goes to the motor field or
     * the trigger field, and the other field of that side is zeroed. Example: trigger_left 120
     * with the bit clear gives l=120, l2=0; with it set, l2=120, l=0.
     */
    public void setStick() {
        if (Const.trigger_left > 0 && (Const.Key & 0x02000000) <= 0) {
            l = Const.trigger_left;
            l2 = 0;
        }
        if (Const.trigger_left > 0 && (Const.Key & 0x02000000) > 0) {
            l2 = Const.trigger_left;
            l = 0;
        }

        // A zero or negative reading skips both blocks above, so these lines clear both fields of
        // that side.
        if (Const.trigger_left <= 0) {
            l = 0;
        }
        if (Const.trigger_left <= 0 || (Const.Key & 0x02000000) <= 0) {
            l2 = 0;
        }

        if (Const.trigger_right > 0 && (Const.Key & 0x04000000) <= 0) {
            r = Const.trigger_right;
            r2 = 0;
        }
        if (Const.trigger_right > 0 && (Const.Key & 0x04000000) > 0) {
            r2 = Const.trigger_right;
            r = 0;
        }

        if (Const.trigger_right <= 0) {
            r = 0;
        }
        if (Const.trigger_right <= 0 || (Const.Key & 0x04000000) <= 0) {
            r2 = 0;
        }
        // All released: stop vibration and all markers once, on the first call after a press;
        // timer1 then finds nothing to drive.
        if (l2 <= 0 && r2 <= 0 && l <= 0 && r <= 0) {
            if (vibrationshow) {
                vibrationshow = false;
                setVibration(0, 0, 0, 0, 0);
                l_animation.removeTimer();
                r_animation.removeTimer();
                l2_animation.removeTimer();
                r2_animation.removeTimer();
            }
            return;
        }
        // Something is held; the next tick of timer1 does the sending.
        vibrationshow = true;


    }


    /**
     * Sends one vibration command. Arguments are levels 0..5 per channel, with 0 for an idle
     * channel. The 3E path packs bytes and passes time along, and other devices go through
     * sendVibrationData.
     */
    public void setVibration(long l, long r, long l2, long r2, long time) {
        // Only whether an argument is zero matters on the 3E: a non-zero channel is rebuilt from
        // its S_Vibration level, so level 3 becomes 3*255/5 = 153 and level 5 becomes 255.
        if (PIDVID.is3E()) {
            // Non-zero channels are scaled from level 0..5 to 0..255
            l = l != 0 ? (int) (S_Vibration.l_value * 255 / 5.0f) : l;
            r = r != 0 ? (int) (S_Vibration.r_value * 255 / 5.0f) : r;
            l2 = l2 != 0 ? (int) (S_Vibration.l2_value * 255 / 5.0f) : l2;
            r2 = r2 != 0 ? (int) (S_Vibration.r2_value * 255 / 5.0f) : r2;

            // Packs one byte per channel: l in bits 0-7, r in 8-15, l2 in 16-23, r2 in 24-31.
            // Example: l=153, r=255 gives 153 | 65280 = 65433. An r2 of 128 or more sets the sign
            // bit, so the int is negative but the byte pattern is intact.
            int value = (int) l | ((int) r << 8) | ((int) l2 << 16) | (int) r2 << 24;
            HIDChannel.setVibrationl7(value, (int) time);


        } else {
            sendVibrationData(l, r, l2, r2, time);
        }
    }

    /**
     * Uses the same byte order as the 3E path, but with percentages. Example: leftMotor 3 and
     * rightMotor 5 give l=60 and r=100, so data = 60 | 100<<8 = 25660.
     */
    private void sendVibrationData(float leftMotor, float rightMotor, float leftTrigger, float rightTrigger, long time) {
        // Scale level 0..5 to percent
        int l = (int) (leftMotor * 1.0f / 5 * 100);
        int r = (int) (rightMotor * 1.0f / 5 * 100);
        int l2 = (int) (leftTrigger * 1.0f / 5 * 100);
        int r2 = (int) (rightTrigger * 1.0f / 5 * 100);
        Log.d(TAG,"l"+l+"---r:"+r+"---l2:"+l2+"---r2:"+r2);
        int data = l | (r << 8) | (l2 << 16) | (r2 << 24);
        Log.d(TAG,"data"+data);
        HIDChannel.setVibration(data);
    }


}
