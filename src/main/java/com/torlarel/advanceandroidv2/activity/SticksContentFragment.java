/*
 * Builds and drives a settings page for two analog sticks: a range bar with a start handle and an
 * end handle for each stick, four invert checkboxes, a stick-swap checkbox and a d-pad-swap
 * checkbox, all backed by the static fields of S_Sticks. Input comes from touch, through each
 * checkbox's click listener, and from a directional controller, through
 * setUp/setDown/setLeft/setRight/setclick/setBack, which move a single focus_View and toggle the
 * click editing mode. A committed change is copied into S_Sticks and sent to the connected pad by
 * saveProgress, or by the slot writes in the click listeners, choosing the UT2 or Pro3 path
 * through PIDVID. The two StickRoundView previews are redrawn from S_Sticks ranges
 * (moveUpdateBlock, refreshView) and from live positions in Const (RefreshUI). initView must run
 * before any other method, since every other method dereferences the views it creates.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.sticks.ProgressBarView;
import com.torlarel.advanceandroidv2.view.sticks.StickRoundView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both ProgressBarView delegate interfaces so that each bar can reach saveProgress and
 * moveUpdateBlock through the delegate fields that initView assigns.
 */
public class SticksContentFragment extends Fragment implements ProgressBarView.ProgressbarDelegate,ProgressBarView.SendDataDelegate{
    private static final String TAG = "SticksContentFragment";
    /**
     * Root inflated from sticks_fragment, whose context is used to build every view in initView.
     */
    View view;
    /**
     * Non-null once initTimer has run, which makes later initTimer calls return early so that only
     * one repeating task is scheduled.
     */
    TimerTask viewtimerTask;
    /**
     * Height of each range bar row, 91 scaled units; setUp and setDown scroll by this same 91, and
     * by 182 for two rows, to keep the focused row visible.
     */
    private int barHeight = UIUtils.getCWidth(91);
    FrameLayout fragment_sticks;
    StickRoundView l_stickview;
    StickRoundView r_stickview;
    ProgressBarView l_progressbar;
    ProgressBarView r_progressbar;
    ImageView l_xima;
    ImageView r_xima;
    ImageView l_yima;
    ImageView r_yima;
    ImageView xyima;
    ImageView xdpadima;
    ScrollView mainscroller;
    LinearLayout scrolllayout;
    /**
     * Copied from S_Sticks at the end of onCreateView; the layout and handlers below read S_Sticks
     * directly, not these fields.
     */
    public int l_start = 0;
    public int l_end = 128;
    public int r_start = 0;
    public int r_end = 128;
    /**
     * Which control has controller focus, compared by reference against the bars and the six
     * checkbox images; starts on l_progressbar at the end of initView.
     */
    public View focus_View;
    /**
     * True while a bar handle is in edit mode: setLeft/setRight then move the handle by 5 scaled
     * units instead of moving focus, and setUp/setDown do nothing.
     */
    boolean click = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated before initView, which takes its context from view and adds
        // everything to fragment_sticks.
        view = inflater.inflate(R.layout.sticks_fragment, container, false);
        fragment_sticks = view.findViewById(R.id.fragment_sticks);
        initView();
        // Runs after initView, so these copies have no effect on the initial bar positions, which
        // initView takes straight from S_Sticks.
        l_start = S_Sticks.l_start_value;
        r_start = S_Sticks.r_start_value;
        l_end = S_Sticks.l_end_value;
        r_end = S_Sticks.r_end_value;
        return view;
    }

    /**
     * Schedules timer1 once a second after a one-second delay; the guard on viewtimerTask means a
     * second call schedules nothing.
     */
    private void initTimer(){
        if(viewtimerTask != null){
            return;
        }
        // The task runs on the Timer's own background thread, so it only posts an empty Message
        // and leaves the view work to handler1.
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        Timer timer = new Timer();
        // Delay and period are both 1000 ms, so the first check happens one second after
        // scheduling.
        timer.schedule(viewtimerTask,1000,1000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * timer1 runs there and can read the bars safely.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    /**
     * Once a second, writes whatever the bars currently show into S_Sticks and to the pad, even if
     * the user never confirmed with setclick, but only under the input conditions below.
     */
    private void timer1(){

        // Does nothing unless Const.keyevent is in its stick state.
        if(Const.keyevent == Const.keyeventenum.stick)
        {
            // Continues only while Const.left_x lies strictly between -67 and 67 and bits 0x40 and
            // 0x80 of Const.Key are both clear; for example, left_x = 70 skips this tick.
            if(Const.left_x < 67 && (Const.Key & 0x40) <= 0)
            {
                if(Const.left_x > -67 && (Const.Key & 0x80) <= 0)
                {
                    // Any one of the four bar values differing is enough to copy all four and send
                    // one save; when nothing differs, no write is made, so idle ticks cost no
                    // device traffic.
                    if(S_Sticks.l_start_value  != l_progressbar.getstart() || S_Sticks.l_end_value != l_progressbar.getend() || S_Sticks.r_start_value != r_progressbar.getstart() || S_Sticks.r_end_value != r_progressbar.getend())
                    {
                        S_Sticks.l_start_value = l_progressbar.getstart();
                        S_Sticks.l_end_value = l_progressbar.getend();
                        S_Sticks.r_start_value = r_progressbar.getstart();
                        S_Sticks.r_end_value = r_progressbar.getend();
                        saveProgress();
                    }
                }
            }
        }
    }


    /**
     * Builds the whole page in code: two stick previews on the left, then a scroll view on the
     * right holding the two range bars and four checkbox rows. Each checkbox image starts in its
     * unfocused look, chosen from the matching S_Sticks flag.
     */
    private void initView(){

        // Both stick previews share these wrap-content params and are placed only by their X
        // offsets of 64 and 241 scaled units.
        FrameLayout.LayoutParams l_stickviewframelayout = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left preview is built with 0 and the right one with 1 as the second constructor
        // argument.
        l_stickview = new StickRoundView(view.getContext(),0);
        l_stickview.setX(UIUtils.getCWidth(64));
        fragment_sticks.addView(l_stickview,l_stickviewframelayout);

        r_stickview = new StickRoundView(view.getContext(),1);
        r_stickview.setX(UIUtils.getCWidth(241));
        fragment_sticks.addView(r_stickview,l_stickviewframelayout);


        // The scroller is 320 scaled units wide and its height is the screen height minus 66 and
        // 78 scaled units, so it fills the space below its Y offset of 66.
        FrameLayout.LayoutParams mainscrollerframelayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(320),(int)(UIUtils.getHeightpixels() - UIUtils.getCWidth(66) - UIUtils.getCWidth(78)));

        mainscroller = new ScrollView(view.getContext());
        // Both the scroll bar and its size are switched off, so the list moves only through the
        // scrollTo calls in setUp and setDown or by touch.
        mainscroller.setVerticalScrollBarEnabled(false);
        mainscroller.setScrollBarSize(0);
        mainscroller.setX(UIUtils.getCWidth(440));
        mainscroller.setY(UIUtils.getCWidth(66));
        fragment_sticks.addView(mainscroller,mainscrollerframelayout);

        // The inner vertical LinearLayout matches the scroller's 320 width and grows with its
        // rows, which lets setDown scroll to its full height.
        FrameLayout.LayoutParams mainscrollerframelayout_ = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(320),ViewGroup.LayoutParams.WRAP_CONTENT);

        scrolllayout = new LinearLayout(view.getContext());
        scrolllayout.setOrientation(LinearLayout.VERTICAL);
        mainscroller.addView(scrolllayout,mainscrollerframelayout_);

        String text = StringUtil.getlstrick();
        // The left bar is drawn 305 by 110 scaled units but sits in a row of barHeight; its last
        // constructor argument is true, the right bar's is false.
        l_progressbar = new ProgressBarView(view.getContext(),UIUtils.getCWidth(305),UIUtils.getCWidth(110),text,true,true);
        LinearLayout.LayoutParams barlinearlayout = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.MATCH_PARENT,barHeight);
        // Wires this fragment in as both delegates so the bar can call saveProgress and
        // moveUpdateBlock.
        l_progressbar.delegate = (ProgressBarView.ProgressbarDelegate)this;
        l_progressbar.delegatesend = (ProgressBarView.SendDataDelegate)this;
        scrolllayout.addView(l_progressbar,barlinearlayout);
        // Places both handles at the stored left range before the first draw.
        l_progressbar.RefreshUI(S_Sticks.l_start_value,S_Sticks.l_end_value);

        LinearLayout.LayoutParams barlinearlayout_ = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.MATCH_PARENT,barHeight);
        String text_ = StringUtil.getrstrick();
        // Same as the left bar but with the right stick's label and false as the final argument;
        // it reads the right range from S_Sticks.
        r_progressbar = new ProgressBarView(view.getContext(),UIUtils.getCWidth(305),UIUtils.getCWidth(110),text_,true,false);
        r_progressbar.delegate = (ProgressBarView.ProgressbarDelegate)this;
        r_progressbar.delegatesend = (ProgressBarView.SendDataDelegate)this;
        scrolllayout.addView(r_progressbar,barlinearlayout_);
        r_progressbar.RefreshUI(S_Sticks.r_start_value,S_Sticks.r_end_value);



        // This drawable is the template for the four checkbox row backgrounds. Each row gets its
        // own mutated copy.
        ShapeDrawable d = new ShapeDrawable(new RectShape());
        // Fill colour shared by all four checkbox rows.
        int color2 = getResources().getColor(R.color.bgBarColor);
        d.getPaint().setColor(color2);
        // Eight radii, an x and a y for each of the four corners, all 4 scaled units, give every
        // corner the same rounding.
        float[] outerR2 = new float[] {UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4)
                ,UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4)};
        RoundRectShape rr2 = new RoundRectShape(outerR2,null,null);
        // Replaces the plain RectShape given to the constructor, so the rows are drawn with
        // rounded corners.
        d.setShape(rr2);

        // Each checkbox row is 36 scaled units tall with a 10-unit gap above it; the two swap rows
        // use a 72-unit variant outside Chinese.
        LinearLayout.LayoutParams linearLayout = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.MATCH_PARENT,UIUtils.getCWidth(36));
        linearLayout.setMargins(0,UIUtils.getCWidth(10),0,0);
        // Labels take the row's full 36-unit height, and Gravity.CENTER centres their text
        // vertically inside it.
        LinearLayout.LayoutParams textlinearLayout = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(36));
        // Checkbox images are 24 by 24, so a Y offset of 6 centres them in a 36-unit row: (36 -
        // 24) / 2 = 6.
        LinearLayout.LayoutParams imalinearLayout = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(24),UIUtils.getCWidth(24));

        // First row, inverting X on either stick; inside a RelativeLayout, children are positioned
        // only by their setX and setY offsets.
        RelativeLayout rl_ = new RelativeLayout(view.getContext());
        rl_.setBackground(d.getConstantState().newDrawable().mutate());
        scrolllayout.addView(rl_,linearLayout);

        TextView checktext = new TextView(view.getContext());
        // Every row label starts 20 units from the row's left edge.
        checktext.setX(UIUtils.getCWidth(20));
        checktext.setText(StringUtil.getinvertx());
        checktext.setTextSize(UIUtils.getTextSize(6));
        int colortext = getResources().getColor(R.color.checktxt_enter);
        checktext.setTextColor(colortext);
        checktext.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        checktext.setGravity(Gravity.CENTER);
        rl_.addView(checktext,textlinearLayout);

        l_xima = new ImageView(view.getContext());
        // checked_enter and uncheck_normal are the unfocused looks; the _selection variants mark
        // the focused checkbox throughout this class.
        if(S_Sticks.is_Lx_Filp) {
            l_xima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            l_xima.setImageResource(R.mipmap.uncheck_normal);
        }
        l_xima.setY(UIUtils.getCWidth(6));
        // The left-stick X checkbox sits at 204, just before the "L" label at 232; the right one
        // sits at 263, before "R" at 291.
        l_xima.setX(UIUtils.getCWidth(204));
        rl_.addView(l_xima,imalinearLayout);
        // Touch or performClick from setclick: clears bar state, moves focus here, flips the flag
        // and sends the new setting to the pad.
        l_xima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads Frame_now from the utils Const, not the mode Const imported above; when
                // Sticks is not the current frame, the click is ignored.
                if(com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks) {
                    // leaveBars drops any handle in edit mode and clears both bars' focus;
                    // refreshView then resets the bars to S_Sticks and every image to its
                    // unfocused look, so only this checkbox is drawn as focused.
                    leaveBars();
                    refreshView();
                    focus_View = l_xima;
                    // The flag changes before the write below, so the data sent to the pad
                    // includes it.
                    S_Sticks.is_Lx_Filp =  !S_Sticks.is_Lx_Filp;
                    if (S_Sticks.is_Lx_Filp) {
                        // The _selection images are used because this checkbox now holds focus.
                        l_xima.setImageResource(R.mipmap.checked_selection);
                    } else {
                        l_xima.setImageResource(R.mipmap.uncheck_selection);
                    }
                    // For a UT2 pad, a slot whose flag is not flag_enable gets its file created
                    // and is sent in full through writeBT2CustomConfig; an enabled slot goes
                    // through PrepareWrite and writeBT2Special only.
                    if(PIDVID.isUT2()) {
                        if(S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable)
                        {

                            // createFile must precede PrepareWrite here, matching the order used
                            // in saveProgress.
                            Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2CustomConfig();
                        }
                        else
                        {
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2Special(S_UltimateBT2Advance.getCurslot());
                        }
                    }
                    // The Pro3 check is separate from the UT2 one, with the same create-or-update
                    // choice between a full custom config and writePro3Special.
                    if(PIDVID.isPro3()) {
                        if(S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable)
                        {

                            Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3CustomConfig();
                        }
                        else
                        {
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3Special(S_Pro3Advance.getCurslot());
                        }
                    }

                }
            }
        });

        TextView checktext_ = new TextView(view.getContext());
        // Column header for the right-hand checkbox of this row; "L" labels the left stick's
        // checkbox placed at 204.
        checktext_.setText("L");
        checktext_.setX(UIUtils.getCWidth(232));
        checktext_.setTextSize(UIUtils.getTextSize(6));
        int colortext_ = getResources().getColor(R.color.checktxt_enter);
        checktext_.setTextColor(colortext_);
        checktext_.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        checktext_.setGravity(Gravity.CENTER);
        rl_.addView(checktext_,textlinearLayout);

        // The right-stick X checkbox, driven by is_Rx_Filp, at X 263 in the same row.
        r_xima = new ImageView(view.getContext());
        if(S_Sticks.is_Rx_Filp) {
            r_xima.setImageResource(R.mipmap.checked_enter);
        }
        else {
            r_xima.setImageResource(R.mipmap.uncheck_normal);
        }
        r_xima.setY(UIUtils.getCWidth(6));
        r_xima.setX(UIUtils.getCWidth(263));
        rl_.addView(r_xima,imalinearLayout);
        // Same sequence as the l_xima listener, but it flips is_Rx_Filp and focuses r_xima.
        r_xima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks) {
                    leaveBars();
                    refreshView();
                    focus_View = r_xima;
                    S_Sticks.is_Rx_Filp =  !S_Sticks.is_Rx_Filp;
                    if (S_Sticks.is_Rx_Filp) {
                        r_xima.setImageResource(R.mipmap.checked_selection);
                    } else {
                        r_xima.setImageResource(R.mipmap.uncheck_selection);
                    }
                    if(PIDVID.isUT2()) {
                        if(S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable)
                        {

                            Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2CustomConfig();
                        }
                        else
                        {
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2Special(S_UltimateBT2Advance.getCurslot());
                        }
                    }
                    if(PIDVID.isPro3()) {
                        if(S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable)
                        {

                            Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3CustomConfig();
                        }
                        else
                        {
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3Special(S_Pro3Advance.getCurslot());
                        }
                    }

                }
            }
        });

        TextView checktext_1 = new TextView(view.getContext());
        checktext_1.setText("R");
        checktext_1.setX(UIUtils.getCWidth(291));
        checktext_1.setTextSize(UIUtils.getTextSize(6));
        int colortext_1 = getResources().getColor(R.color.checktxt_enter);
        checktext_1.setTextColor(colortext_1);
        checktext_1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        checktext_1.setGravity(Gravity.CENTER);
        rl_.addView(checktext_1,textlinearLayout);

        // Second row, inverting Y, with the same layout as the X row.
        RelativeLayout rl_1 = new RelativeLayout(view.getContext());
        rl_1.setBackground(d.getConstantState().newDrawable().mutate());
        scrolllayout.addView(rl_1,linearLayout);

        TextView checktext_2 = new TextView(view.getContext());
        checktext_2.setX(UIUtils.getCWidth(20));
        checktext_2.setText(StringUtil.getinverty());
        checktext_2.setTextSize(UIUtils.getTextSize(6));
        int colortext_2 = getResources().getColor(R.color.checktxt_enter);
        checktext_2.setTextColor(colortext_2);
        checktext_2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        checktext_2.setGravity(Gravity.CENTER);
        rl_1.addView(checktext_2,textlinearLayout);

        // The left-stick Y checkbox, driven by is_Ly_Filp.
        l_yima = new ImageView(view.getContext());
        if(S_Sticks.is_Ly_Filp) {
            l_yima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            l_yima.setImageResource(R.mipmap.uncheck_normal);
        }
        l_yima.setY(UIUtils.getCWidth(6));
        l_yima.setX(UIUtils.getCWidth(204));
        rl_1.addView(l_yima,imalinearLayout);
        // Same sequence as the X listeners, flipping is_Ly_Filp and focusing l_yima.
        l_yima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks) {
                    leaveBars();
                    refreshView();
                    focus_View = l_yima;
                    S_Sticks.is_Ly_Filp =  !S_Sticks.is_Ly_Filp;
                    if (S_Sticks.is_Ly_Filp) {
                        l_yima.setImageResource(R.mipmap.checked_selection);
                    } else {
                        l_yima.setImageResource(R.mipmap.uncheck_selection);
                    }

                    if(PIDVID.isUT2()) {
                        if(S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable)
                        {

                            Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2CustomConfig();
                        }
                        else
                        {
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2Special(S_UltimateBT2Advance.getCurslot());
                        }
                    }
                    if(PIDVID.isPro3()) {
                        if(S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable)
                        {

                            Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3CustomConfig();
                        }
                        else
                        {
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3Special(S_Pro3Advance.getCurslot());
                        }
                    }

                }
            }
        });

        TextView checktext_3 = new TextView(view.getContext());
        checktext_3.setText("L");
        checktext_3.setX(UIUtils.getCWidth(232));
        checktext_3.setTextSize(UIUtils.getTextSize(6));
        int colortext_3 = getResources().getColor(R.color.checktxt_enter);
        checktext_3.setTextColor(colortext_3);
        checktext_3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        checktext_3.setGravity(Gravity.CENTER);
        rl_1.addView(checktext_3,textlinearLayout);

        // The right-stick Y checkbox, driven by is_Ry_Filp.
        r_yima = new ImageView(view.getContext());
        if(S_Sticks.is_Ry_Filp) {
            r_yima.setImageResource(R.mipmap.checked_enter);
        }
        else {
            r_yima.setImageResource(R.mipmap.uncheck_normal);
        }
        r_yima.setY(UIUtils.getCWidth(6));
        r_yima.setX(UIUtils.getCWidth(263));
        rl_1.addView(r_yima,imalinearLayout);
        // Same sequence again, flipping is_Ry_Filp and focusing r_yima.
        r_yima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks) {
                    leaveBars();
                    refreshView();
                    focus_View = r_yima;
                    S_Sticks.is_Ry_Filp =  !S_Sticks.is_Ry_Filp;
                    if (S_Sticks.is_Ry_Filp) {
                        r_yima.setImageResource(R.mipmap.checked_selection);
                    } else {
                        r_yima.setImageResource(R.mipmap.uncheck_selection);
                    }
                    if(PIDVID.isUT2()) {
                        if(S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable)
                        {

                            Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2CustomConfig();
                        }
                        else
                        {
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2Special(S_UltimateBT2Advance.getCurslot());
                        }
                    }
                    if(PIDVID.isPro3()) {
                        if(S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable)
                        {

                            Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3CustomConfig();
                        }
                        else
                        {
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3Special(S_Pro3Advance.getCurslot());
                        }
                    }

                }
            }
        });

        TextView checktext_4 = new TextView(view.getContext());
        checktext_4.setText("R");
        checktext_4.setX(UIUtils.getCWidth(291));
        checktext_4.setTextSize(UIUtils.getTextSize(6));
        int colortext_4 = getResources().getColor(R.color.checktxt_enter);
        checktext_4.setTextColor(colortext_4);
        checktext_4.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        checktext_4.setGravity(Gravity.CENTER);
        rl_1.addView(checktext_4,textlinearLayout);

        // non-Chinese labels need a taller row
        LinearLayout.LayoutParams linearLayout_ = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.MATCH_PARENT,UIUtils.getCWidth(72));
        // Keeps the same 10-unit top gap as the 36-unit rows.
        linearLayout_.setMargins(0,UIUtils.getCWidth(10),0,0);
        RelativeLayout rl_2 = new RelativeLayout(view.getContext());
        rl_2.setBackground(d.getConstantState().newDrawable().mutate());
        // LanguageUtils.isZh picks the row height, which must match the checkbox Y offset chosen
        // below.
        if(LanguageUtils.isZh()) {
            scrolllayout.addView(rl_2, linearLayout);
        }
        else
        {
            scrolllayout.addView(rl_2,linearLayout_);
        }

        TextView checktext_5 = new TextView(view.getContext());
        checktext_5.setX(UIUtils.getCWidth(20));
        checktext_5.setText(StringUtil.getswaplrstick());
        checktext_5.setTextSize(UIUtils.getTextSize(6));
        int colortext_5 = getResources().getColor(R.color.checktxt_enter);
        checktext_5.setTextColor(colortext_5);
        checktext_5.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        checktext_5.setGravity(Gravity.CENTER);
        rl_2.addView(checktext_5,textlinearLayout);

        // The swap checkbox sits alone in its row at X 278, not in the L/R columns, so setLeft and
        // setRight have no branch for it.
        xyima = new ImageView(view.getContext());
        if(S_Sticks.isLR_Filp) {
            xyima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            xyima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(LanguageUtils.isZh()) {
            xyima.setY(UIUtils.getCWidth(6));
        }
        else
        {
            // In a 72-unit row, Y 42 puts the 24-unit image 6 units above the bottom edge (72 - 24
            // - 6 = 42), below the 36-unit label.
            xyima.setY(UIUtils.getCWidth(42));
        }
        xyima.setX(UIUtils.getCWidth(278));
        rl_2.addView(xyima,imalinearLayout);
        // Like the invert listeners, but after flipping isLR_Filp it redraws the stick previews at
        // once so the two ranges trade sides.
        xyima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks) {
                    leaveBars();
                    refreshView();
                    focus_View = xyima;
                    S_Sticks.isLR_Filp =  !S_Sticks.isLR_Filp;
                    // Called after the flag flips, since moveUpdateBlock reads isLR_Filp to decide
                    // which range each preview shows.
                    moveUpdateBlock();
                    if (S_Sticks.isLR_Filp) {
                        xyima.setImageResource(R.mipmap.checked_selection);
                    } else {
                        xyima.setImageResource(R.mipmap.uncheck_selection);
                    }
                    // stick swap and d-pad swap exclude each other
                    if(S_Sticks.isDpad_Filp)
                    {
                        // Clearing the other flag here means at most one swap flag is set after
                        // any click; its image goes to the unfocused unchecked look because focus
                        // stays on xyima.
                        S_Sticks.isDpad_Filp = !S_Sticks.isDpad_Filp;
                        xdpadima.setImageResource(R.mipmap.uncheck_normal);
                    }
                    if(PIDVID.isUT2()) {
                        if(S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable)
                        {

                            Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2CustomConfig();
                        }
                        else
                        {
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2Special(S_UltimateBT2Advance.getCurslot());
                        }
                    }
                    if(PIDVID.isPro3()) {
                        if(S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable)
                        {

                            Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3CustomConfig();
                        }
                        else
                        {
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3Special(S_Pro3Advance.getCurslot());
                        }
                    }

                }
            }
        });

        // Last row, for the d-pad swap, sized by language like the row above.
        RelativeLayout rl_3 = new RelativeLayout(view.getContext());
        rl_3.setBackground(d.getConstantState().newDrawable().mutate());
        if(LanguageUtils.isZh()) {
            scrolllayout.addView(rl_3, linearLayout);
        }
        else
        {
            scrolllayout.addView(rl_3, linearLayout_);
        }

        TextView checktext_6 = new TextView(view.getContext());
        checktext_6.setX(UIUtils.getCWidth(20));
        checktext_6.setText(StringUtil.getswapdpad());
        checktext_6.setTextSize(UIUtils.getTextSize(6));
        int colortext_6 = getResources().getColor(R.color.checktxt_enter);
        checktext_6.setTextColor(colortext_6);
        checktext_6.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        checktext_6.setGravity(Gravity.CENTER);

        // A marquee only scrolls while the TextView is single-line and selected, so
        // setSelected(true) is needed even though this label never takes focus.
        checktext_6.setSingleLine(true);
        checktext_6.setSelected(true);
        checktext_6.setHorizontallyScrolling(true);
        checktext_6.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Integer.MAX_VALUE repeats makes the scrolling run for as long as the page stays open.
        checktext_6.setMarqueeRepeatLimit(Integer.MAX_VALUE);

        rl_3.addView(checktext_6,textlinearLayout);

        // The d-pad swap checkbox, placed at 278 like xyima so that setUp moves straight between
        // them.
        xdpadima = new ImageView(view.getContext());
        if(S_Sticks.isDpad_Filp) {
            xdpadima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            xdpadima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(LanguageUtils.isZh()) {
            xdpadima.setY(UIUtils.getCWidth(6));
        }
        else
        {
            xdpadima.setY(UIUtils.getCWidth(42));
        }
        xdpadima.setX(UIUtils.getCWidth(278));
        rl_3.addView(xdpadima,imalinearLayout);
        // Mirror of the xyima listener: turns isDpad_Filp on or off and clears isLR_Filp if it was
        // set; it does not redraw the stick previews.
        xdpadima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks) {
                    leaveBars();
                    refreshView();
                    focus_View = xdpadima;
                    S_Sticks.isDpad_Filp =  !S_Sticks.isDpad_Filp;
                    if (S_Sticks.isDpad_Filp) {
                        xdpadima.setImageResource(R.mipmap.checked_selection);
                    } else {
                        xdpadima.setImageResource(R.mipmap.uncheck_selection);
                    }
                    // Clears the stick swap whenever the d-pad swap is toggled while the stick
                    // swap is set, so the two are never sent to the pad together.
                    if(S_Sticks.isLR_Filp)
                    {
                        S_Sticks.isLR_Filp = !S_Sticks.isLR_Filp;
                        xyima.setImageResource(R.mipmap.uncheck_normal);
                    }
                    if(PIDVID.isUT2()) {
                        if(S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable)
                        {

                            Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2CustomConfig();
                        }
                        else
                        {
                            Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writeBT2Special(S_UltimateBT2Advance.getCurslot());
                        }
                    }
                    if(PIDVID.isPro3()) {
                        if(S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable)
                        {

                            Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3CustomConfig();
                        }
                        else
                        {
                            Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                            Const.m_isshow = 1;
                            HIDChannel.writePro3Special(S_Pro3Advance.getCurslot());
                        }
                    }

                }
            }
        });

        // Initial controller focus: the start handle, 0, of the left bar.
        focus_View = (View)l_progressbar;
        l_progressbar.setfocus(0);

    }

    /**
     * Controller right. On a bar, moves from handle 0 to handle 1, or in edit mode nudges the
     * edited handle 5 scaled units right; on a left-column checkbox, moves to its right-column
     * partner. Other focus targets ignore it.
     */
    public void setRight()
    {
        if(focus_View == (View)l_progressbar)
        {
            // Handle 0 is the start handle: setclick commits getstart for it and getend for handle
            // 1.
            if(l_progressbar.getFocus() == 0) {
                if (!click) {
                    l_progressbar.setfocus(1);
                } else {
                    // Only handle 0's image moves here, since setclick's edit mode is tied to the
                    // handle that had focus when it started.
                    l_progressbar.setLeftIma(UIUtils.getCWidth(5));
                }
            }
            else if(l_progressbar.getFocus() == 1)
            {
                // Handle 1 is the rightmost stop, so a right press without edit mode does nothing.
                if (click) {
                    l_progressbar.setRightIma(UIUtils.getCWidth(5));
                }
            }
        }
        else if(focus_View == (View)r_progressbar)
        {
            if(r_progressbar.getFocus() == 0) {
                if (!click) {
                    r_progressbar.setfocus(1);
                } else {
                    r_progressbar.setLeftIma(UIUtils.getCWidth(5));
                }
            }
            else if(r_progressbar.getFocus() == 1)
            {
                if (click) {
                    r_progressbar.setRightIma(UIUtils.getCWidth(5));
                }
            }
        }
        else if(focus_View == (View)l_xima)
        {
            // Focus moves first; then the old checkbox takes its unfocused image and the new one
            // its _selection image.
            focus_View = r_xima;
            if(S_Sticks.is_Lx_Filp) {
                l_xima.setImageResource(R.mipmap.checked_enter);
            }
            else
            {
                l_xima.setImageResource(R.mipmap.uncheck_normal);
            }
            if(S_Sticks.is_Rx_Filp) {
                r_xima.setImageResource(R.mipmap.checked_selection);
            }
            else {
                r_xima.setImageResource(R.mipmap.uncheck_selection);
            }
        }
        else if(focus_View == (View)l_yima)
        {
            focus_View = r_yima;
            if(S_Sticks.is_Ly_Filp) {
                l_yima.setImageResource(R.mipmap.checked_enter);
            }
            else
            {
                l_yima.setImageResource(R.mipmap.uncheck_normal);
            }
            if(S_Sticks.is_Ry_Filp) {
                r_yima.setImageResource(R.mipmap.checked_selection);
            }
            else
            {
                r_yima.setImageResource(R.mipmap.uncheck_selection);
            }
        }
    }

    /**
     * Controller left, the mirror of setRight: moves from handle 1 to handle 0, nudges the edited
     * handle 5 scaled units left, or moves from a right-column checkbox to its left-column
     * partner.
     */
    public void setLeft()
    {
        if(focus_View == (View)l_progressbar)
        {
            if(l_progressbar.getFocus() == 0) {
                // Handle 0 is the leftmost stop, so without edit mode a left press does nothing
                // here.
                if (click) {
                    l_progressbar.setLeftIma(-UIUtils.getCWidth(5));
                }
            }
            else if(l_progressbar.getFocus() == 1)
            {
                if (!click) {
                    l_progressbar.setfocus(0);
                }
                else {
                    l_progressbar.setRightIma(-UIUtils.getCWidth(5));
                }
            }
        }
        else if(focus_View == (View)r_progressbar)
        {
            if(r_progressbar.getFocus() == 0) {
                if (click) {
                    r_progressbar.setLeftIma(-UIUtils.getCWidth(5));
                }
            }
            else if(r_progressbar.getFocus() == 1)
            {
                if (!click) {
                    r_progressbar.setfocus(0);
                }
                else {
                    r_progressbar.setRightIma(-UIUtils.getCWidth(5));
                }
            }
        }
        else if(focus_View == (View)r_xima)
        {
            // Going back to the left column restores the _selection look on the left checkbox and
            // the unfocused look on the right one.
            focus_View = l_xima;
            if(S_Sticks.is_Lx_Filp) {
                l_xima.setImageResource(R.mipmap.checked_selection);
            }
            else
            {
                l_xima.setImageResource(R.mipmap.uncheck_selection);
            }
            if(S_Sticks.is_Rx_Filp) {
                r_xima.setImageResource(R.mipmap.checked_enter);
            }
            else {
                r_xima.setImageResource(R.mipmap.uncheck_normal);
            }
        }
        else if(focus_View == (View)r_yima)
        {
            focus_View = l_yima;
            if(S_Sticks.is_Ly_Filp) {
                l_yima.setImageResource(R.mipmap.checked_selection);
            }
            else
            {
                l_yima.setImageResource(R.mipmap.uncheck_selection);
            }
            if(S_Sticks.is_Ry_Filp) {
                r_yima.setImageResource(R.mipmap.checked_enter);
            }
            else
            {
                r_yima.setImageResource(R.mipmap.uncheck_normal);
            }
        }
    }

    /**
     * Controller up, ignored in edit mode. From the right bar it moves to the left bar on the same
     * handle; from an X checkbox it moves to the right bar's end handle; from a Y checkbox to the
     * X checkbox above it; from either swap checkbox upward.
     */
    public void setUp()
    {
        if (!click) {
            if (focus_View == (View) r_progressbar) {
                if (r_progressbar.getFocus() == 0) {
                    // The left bar takes the same handle index the right bar had, and the right
                    // bar is cleared to -1 so only one handle shows focus.
                    l_progressbar.setfocus(0);
                    r_progressbar.setfocus(-1);
                    focus_View = (View) l_progressbar;
                    // Scrolling to 0 brings the left bar, the first row, fully into view.
                    mainscroller.scrollTo(0, 0);
                } else if (r_progressbar.getFocus() == 1) {
                    l_progressbar.setfocus(1);
                    r_progressbar.setfocus(-1);
                    focus_View = (View) l_progressbar;
                    mainscroller.scrollTo(0, 0);
                }
            } else if (focus_View == (View) l_xima) {
                // Both X checkboxes go up to the right bar and always land on its end handle, 1;
                // the scroll of 91 scaled units, one bar row, keeps it visible.
                focus_View = (View) r_progressbar;
                mainscroller.scrollTo(0, UIUtils.getCWidth(91));
                if (S_Sticks.is_Lx_Filp) {
                    l_xima.setImageResource(R.mipmap.checked_enter);
                } else {
                    l_xima.setImageResource(R.mipmap.uncheck_normal);
                }
                r_progressbar.setfocus(1);
            } else if (focus_View == (View) l_yima) {
                // 182 is twice the 91-unit bar height, scrolling past both bars so that the X row
                // is at the top.
                mainscroller.scrollTo(0, UIUtils.getCWidth(182));
                focus_View = l_xima;
                if (S_Sticks.is_Lx_Filp) {
                    l_xima.setImageResource(R.mipmap.checked_selection);
                } else {
                    l_xima.setImageResource(R.mipmap.uncheck_selection);
                }
                if (S_Sticks.is_Ly_Filp) {
                    l_yima.setImageResource(R.mipmap.checked_enter);
                } else {
                    l_yima.setImageResource(R.mipmap.uncheck_normal);
                }
            } else if (focus_View == (View) r_xima) {
                focus_View = r_progressbar;
                mainscroller.scrollTo(0, UIUtils.getCWidth(91));
                if (S_Sticks.is_Rx_Filp) {
                    r_xima.setImageResource(R.mipmap.checked_enter);
                } else {
                    r_xima.setImageResource(R.mipmap.uncheck_normal);
                }
                r_progressbar.setfocus(1);
            } else if (focus_View == (View) r_yima) {
                mainscroller.scrollTo(0, UIUtils.getCWidth(182));
                focus_View = r_xima;
                if (S_Sticks.is_Rx_Filp) {
                    r_xima.setImageResource(R.mipmap.checked_selection);
                } else {
                    r_xima.setImageResource(R.mipmap.uncheck_selection);
                }
                if (S_Sticks.is_Ry_Filp) {
                    r_yima.setImageResource(R.mipmap.checked_enter);
                } else {
                    r_yima.setImageResource(R.mipmap.uncheck_normal);
                }
            } else if (focus_View == (View) xyima) {
                // The swap checkbox always goes up to the left Y checkbox, whichever Y checkbox
                // led down to it.
                focus_View = l_yima;
                if (S_Sticks.is_Ly_Filp) {
                    l_yima.setImageResource(R.mipmap.checked_selection);
                } else {
                    l_yima.setImageResource(R.mipmap.uncheck_selection);
                }
                if (S_Sticks.isLR_Filp) {
                    xyima.setImageResource(R.mipmap.checked_enter);
                } else {
                    xyima.setImageResource(R.mipmap.uncheck_normal);
                }
            } else if (focus_View == (View) xdpadima) {
                // From the d-pad swap, focus goes to the stick swap checkbox with no scroll
                // change.
                focus_View = xyima;
                if (S_Sticks.isDpad_Filp) {
                    xdpadima.setImageResource(R.mipmap.checked_enter);
                } else {
                    xdpadima.setImageResource(R.mipmap.uncheck_normal);
                }
                if (S_Sticks.isLR_Filp) {
                    xyima.setImageResource(R.mipmap.checked_selection);
                } else {
                    xyima.setImageResource(R.mipmap.uncheck_selection);
                }
            }
        }
    }

    /**
     * Controller down, ignored in edit mode. The route is left bar, right bar, left X checkbox,
     * then down a column of checkboxes to the stick swap and d-pad swap; the right column only
     * joins it from r_xima, reached through setRight.
     */
    public void setDown()
    {
        if (!click) {
            if (focus_View == (View) l_progressbar) {
                if (l_progressbar.getFocus() == 0) {
                    // Scrolls one 91-unit bar row and moves focus to the right bar, keeping the
                    // same handle index.
                    mainscroller.scrollTo(0, UIUtils.getCWidth(91));
                    r_progressbar.setfocus(0);
                    l_progressbar.setfocus(-1);
                    focus_View = (View) r_progressbar;
                } else if (l_progressbar.getFocus() == 1) {
                    mainscroller.scrollTo(0, UIUtils.getCWidth(91));
                    r_progressbar.setfocus(1);
                    l_progressbar.setfocus(-1);
                    focus_View = (View) r_progressbar;
                }
            }
            else if (focus_View == (View) r_progressbar) {

                // Leaving the right bar from either handle lands on the left X checkbox; setRight
                // is the only way to reach r_xima.
                r_progressbar.setfocus(-1);
                // 182 scaled units scroll both bars out of view so the checkbox rows are visible.
                mainscroller.scrollTo(0, UIUtils.getCWidth(182));

                focus_View = l_xima;

                if (S_Sticks.is_Lx_Filp) {
                    l_xima.setImageResource(R.mipmap.checked_selection);
                } else {
                    l_xima.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_View == (View) l_xima) {
                focus_View = l_yima;
                if (S_Sticks.is_Lx_Filp) {
                    l_xima.setImageResource(R.mipmap.checked_enter);
                } else {
                    l_xima.setImageResource(R.mipmap.uncheck_normal);
                }
                if (S_Sticks.is_Ly_Filp) {
                    l_yima.setImageResource(R.mipmap.checked_selection);
                } else {
                    l_yima.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_View == (View) l_yima) {

                // Both Y checkboxes go down to the single stick swap checkbox.
                focus_View = xyima;
                if (S_Sticks.is_Ly_Filp) {
                    l_yima.setImageResource(R.mipmap.checked_enter);
                } else {
                    l_yima.setImageResource(R.mipmap.uncheck_normal);
                }
                if (S_Sticks.isLR_Filp) {
                    xyima.setImageResource(R.mipmap.checked_selection);
                } else {
                    xyima.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_View == (View) r_xima) {
                focus_View = r_yima;
                if (S_Sticks.is_Rx_Filp) {
                    r_xima.setImageResource(R.mipmap.checked_enter);
                } else {
                    r_xima.setImageResource(R.mipmap.uncheck_normal);
                }
                if (S_Sticks.is_Ry_Filp) {
                    r_yima.setImageResource(R.mipmap.checked_selection);
                } else {
                    r_yima.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_View == (View) r_yima) {
                focus_View = xyima;
                if (S_Sticks.is_Ry_Filp) {
                    r_yima.setImageResource(R.mipmap.checked_enter);
                } else {
                    r_yima.setImageResource(R.mipmap.uncheck_normal);
                }
                if (S_Sticks.isLR_Filp) {
                    xyima.setImageResource(R.mipmap.checked_selection);
                } else {
                    xyima.setImageResource(R.mipmap.uncheck_selection);
                }
            } else if (focus_View == (View) xyima) {
                // ScrollView clamps the offset to its scroll range, so scrolling to the content
                // height lands on the bottom edge and shows the last row.
                mainscroller.scrollTo(0, scrolllayout.getHeight());
                focus_View = xdpadima;
                if (S_Sticks.isLR_Filp) {
                    xyima.setImageResource(R.mipmap.checked_enter);
                } else {
                    xyima.setImageResource(R.mipmap.uncheck_normal);
                }
                if (S_Sticks.isDpad_Filp) {
                    xdpadima.setImageResource(R.mipmap.checked_selection);
                } else {
                    xdpadima.setImageResource(R.mipmap.uncheck_selection);
                }
            }
        }

    }

    /**
     * Lets the caller check whether a bar handle is in edit mode, during which setUp and setDown
     * do nothing.
     */
    public boolean getclick()
    {
        return this.click;
    }

    /**
     * Ends any handle edit without restoring the stored value, then clears both bars' focus; the
     * checkbox listeners follow it with refreshView, which resets the bars to S_Sticks.
     */
    private void leaveBars()
    {
        if(click)
        {
            click = false;
            // When focus is not on the left bar, the right bar is used, so with focus on a
            // checkbox this clears the right bar's click state.
            ProgressBarView bar = focus_View == (View)l_progressbar ? l_progressbar : r_progressbar;
            if(bar.getFocus() == 0) {
                bar.setleftclick(false);
            }
            if(bar.getFocus() == 1) {
                bar.setrightclick(false);
            }
        }
        // Both bars lose focus regardless of click, so afterwards neither bar shows a focused
        // handle until focus is set again.
        l_progressbar.setfocus(-1);
        r_progressbar.setfocus(-1);
    }

    /**
     * Cancels a handle edit: the bar goes back to the range stored in S_Sticks and its click state
     * is cleared. With no edit active, or with focus on a checkbox, nothing happens.
     */
    public void setBack()
    {
        if(focus_View == (View)l_progressbar)
        {
            if(click)
            {
                click = !click;
                // Redrawing from S_Sticks throws away the handle movement made during the edit,
                // because only setclick copies the bar into S_Sticks.
                l_progressbar.RefreshUI(S_Sticks.l_start_value,S_Sticks.l_end_value);
                if(l_progressbar.getFocus() == 0) {
                    l_progressbar.setleftclick(false);
                }
                if(l_progressbar.getFocus() == 1) {
                    l_progressbar.setrightclick(false);
                }
            }
        }
        else if(focus_View == (View)r_progressbar)
        {
            if(click)
            {
                click = !click;
                r_progressbar.RefreshUI(S_Sticks.r_start_value,S_Sticks.r_end_value);
                if(r_progressbar.getFocus() == 0) {
                    r_progressbar.setleftclick(false);
                }
                if(r_progressbar.getFocus() == 1) {
                    r_progressbar.setrightclick(false);
                }
            }
        }
    }

    /**
     * Confirm key. On a bar it toggles edit mode: the first press starts editing the focused
     * handle, the second copies that handle's value into S_Sticks, saves it and redraws the
     * previews. On a checkbox it fires the click listener.
     */
    public void setclick()
    {
        if(focus_View == (View)l_progressbar)
        {
            if(click)
            {
                click = !click;
                // Only the edited handle's value is copied: start for handle 0, end for handle 1;
                // the bar's other handle is left unchanged in S_Sticks.
                if(l_progressbar.getFocus() == 0) {
                    // A save is sent only when the value differs, so confirming without moving the
                    // handle sends nothing to the pad.
                    if(S_Sticks.l_start_value != l_progressbar.getstart())
                    {
                        S_Sticks.l_start_value = l_progressbar.getstart();
                        saveProgress();
                    }
                    l_progressbar.setleftclick(false);
                    // The stored ranges are converted to float for StickRoundView.set; the
                    // previews are redrawn even when nothing was saved.
                    float l_start_value_ = S_Sticks.l_start_value * 1.0f;
                    float l_end_value_ = S_Sticks.l_end_value * 1.0f;
                    float r_start_value_ = S_Sticks.r_start_value * 1.0f;
                    float r_end_value_ = S_Sticks.r_end_value * 1.0f;
                    // When the sticks are swapped, each preview shows the other stick's range, the
                    // same rule moveUpdateBlock and refreshView use.
                    if (S_Sticks.isLR_Filp) {
                        l_stickview.set(r_start_value_, r_end_value_);
                        r_stickview.set(l_start_value_, l_end_value_);
                    } else {
                        l_stickview.set(l_start_value_, l_end_value_);
                        r_stickview.set(r_start_value_, r_end_value_);
                    }
                }
                if(l_progressbar.getFocus() == 1) {
                    if(S_Sticks.l_end_value != l_progressbar.getend())
                    {
                        S_Sticks.l_end_value = l_progressbar.getend();
                        saveProgress();
                    }
                    l_progressbar.setrightclick(false);
                    float l_start_value_ = S_Sticks.l_start_value * 1.0f;
                    float l_end_value_ = S_Sticks.l_end_value * 1.0f;
                    float r_start_value_ = S_Sticks.r_start_value * 1.0f;
                    float r_end_value_ = S_Sticks.r_end_value * 1.0f;
                    if (S_Sticks.isLR_Filp) {
                        l_stickview.set(r_start_value_, r_end_value_);
                        r_stickview.set(l_start_value_, l_end_value_);
                    } else {
                        l_stickview.set(l_start_value_, l_end_value_);
                        r_stickview.set(r_start_value_, r_end_value_);
                    }
                }
            }
            else {
                // Entering edit mode marks the focused handle as clicked; from now on setLeft and
                // setRight move it.
                click = !click;
                if(l_progressbar.getFocus() == 0)
                {
                    l_progressbar.setleftclick(true);
                }
                if(l_progressbar.getFocus() == 1)
                {
                    l_progressbar.setrightclick(true);
                }
            }
        }
        else if(focus_View == (View)r_progressbar)
        {
            if(click)
            {
                click = !click;
                if(r_progressbar.getFocus() == 0) {
                    if(S_Sticks.r_start_value != r_progressbar.getstart())
                    {
                        S_Sticks.r_start_value = r_progressbar.getstart();
                        saveProgress();
                    }
                    r_progressbar.setleftclick(false);
                    float l_start_value_ = S_Sticks.l_start_value * 1.0f;
                    float l_end_value_ = S_Sticks.l_end_value * 1.0f;
                    float r_start_value_ = S_Sticks.r_start_value * 1.0f;
                    float r_end_value_ = S_Sticks.r_end_value * 1.0f;
                    if (S_Sticks.isLR_Filp) {
                        l_stickview.set(r_start_value_, r_end_value_);
                        r_stickview.set(l_start_value_, l_end_value_);
                    } else {
                        l_stickview.set(l_start_value_, l_end_value_);
                        r_stickview.set(r_start_value_, r_end_value_);
                    }
                }
                if(r_progressbar.getFocus() == 1) {
                    if(S_Sticks.r_end_value != r_progressbar.getend())
                    {
                        S_Sticks.r_end_value = r_progressbar.getend();
                        saveProgress();
                    }
                    r_progressbar.setrightclick(false);
                    float l_start_value_ = S_Sticks.l_start_value * 1.0f;
                    float l_end_value_ = S_Sticks.l_end_value * 1.0f;
                    float r_start_value_ = S_Sticks.r_start_value * 1.0f;
                    float r_end_value_ = S_Sticks.r_end_value * 1.0f;
                    if (S_Sticks.isLR_Filp) {
                        l_stickview.set(r_start_value_, r_end_value_);
                        r_stickview.set(l_start_value_, l_end_value_);
                    } else {
                        l_stickview.set(l_start_value_, l_end_value_);
                        r_stickview.set(r_start_value_, r_end_value_);
                    }
                }
            }
            else {
                click = !click;
                if(r_progressbar.getFocus() == 0)
                {
                    r_progressbar.setleftclick(true);
                }
                if(r_progressbar.getFocus() == 1)
                {
                    r_progressbar.setrightclick(true);
                }
            }
        }
        else
        {
            // On a checkbox this runs its click listener, so the Frame_now check and the device
            // write there apply to controller presses too.
            focus_View.performClick();
        }
    }

    /**
     * Resyncs everything shown from S_Sticks: both bars, all six checkboxes in their unfocused
     * look, and both stick previews. It does not change focus_View or click.
     */
    public void refreshView()
    {
        l_progressbar.RefreshUI(S_Sticks.l_start_value,S_Sticks.l_end_value);
        r_progressbar.RefreshUI(S_Sticks.r_start_value,S_Sticks.r_end_value);
        if(S_Sticks.is_Lx_Filp) {
            l_xima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            l_xima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Rx_Filp) {
            r_xima.setImageResource(R.mipmap.checked_enter);
        }
        else {
            r_xima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Ly_Filp) {
            l_yima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            l_yima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Ry_Filp) {
            r_yima.setImageResource(R.mipmap.checked_enter);
        }
        else {
            r_yima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.isLR_Filp) {
            xyima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            xyima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.isDpad_Filp) {
            xdpadima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            xdpadima.setImageResource(R.mipmap.uncheck_normal);
        }
        // Same preview rule as moveUpdateBlock: with isLR_Filp set, the left preview takes the
        // right range and the right preview the left range.
        float l_start_value_ = S_Sticks.l_start_value * 1.0f;
        float l_end_value_ = S_Sticks.l_end_value * 1.0f;
        float r_start_value_ = S_Sticks.r_start_value * 1.0f;
        float r_end_value_ = S_Sticks.r_end_value * 1.0f;
        if(S_Sticks.isLR_Filp) {
            l_stickview.set(r_start_value_,r_end_value_);
            r_stickview.set(l_start_value_,l_end_value_);
        }
        else
        {
            l_stickview.set(l_start_value_,l_end_value_);
            r_stickview.set(r_start_value_,r_end_value_);
        }

    }

    /**
     * Delegate method that redraws both stick previews from the stored ranges, honouring the stick
     * swap; the xyima listener calls it right after flipping isLR_Filp.
     */
    @Override
    public void moveUpdateBlock()
    {
        float l_start_value_ = S_Sticks.l_start_value * 1.0f;
        float l_end_value_ = S_Sticks.l_end_value * 1.0f;
        float r_start_value_ = S_Sticks.r_start_value * 1.0f;
        float r_end_value_ = S_Sticks.r_end_value * 1.0f;
        if(S_Sticks.isLR_Filp) {
            l_stickview.set(r_start_value_,r_end_value_);
            r_stickview.set(l_start_value_,l_end_value_);
        }
        else
        {
            l_stickview.set(l_start_value_,l_end_value_);
            r_stickview.set(r_start_value_,r_end_value_);
        }
    }

    /**
     * Puts focus on the start handle, 0, of the left bar when left is true, or of the right bar
     * otherwise, after drawing every checkbox unfocused. It leaves click unchanged.
     */
    public void setStartProgress( boolean left)
    {
        if(S_Sticks.is_Lx_Filp) {
            l_xima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            l_xima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Ly_Filp) {
            l_yima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            l_yima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Rx_Filp) {
            r_xima.setImageResource(R.mipmap.checked_enter);
        }
        else {
            r_xima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Ry_Filp) {
            r_yima.setImageResource(R.mipmap.checked_enter);
        }
        else {
            r_yima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.isLR_Filp) {
            xyima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            xyima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.isDpad_Filp) {
            xdpadima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            xdpadima.setImageResource(R.mipmap.uncheck_normal);
        }
        // Both bars are cleared before one is focused, so exactly one handle shows focus
        // afterwards.
        r_progressbar.setfocus(-1);
        l_progressbar.setfocus(-1);
        if(left)
        {
            focus_View = (View)l_progressbar;
            l_progressbar.setfocus(0);
        }
        else
        {
            focus_View = (View)r_progressbar;
            r_progressbar.setfocus(0);
        }
    }

    /**
     * Same as setStartProgress, but focuses the end handle, 1, of the chosen bar.
     */
    public void setEndProgress( boolean left)
    {
        if(S_Sticks.is_Lx_Filp) {
            l_xima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            l_xima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Ly_Filp) {
            l_yima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            l_yima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Rx_Filp) {
            r_xima.setImageResource(R.mipmap.checked_enter);
        }
        else {
            r_xima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.is_Ry_Filp) {
            r_yima.setImageResource(R.mipmap.checked_enter);
        }
        else {
            r_yima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.isLR_Filp) {
            xyima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            xyima.setImageResource(R.mipmap.uncheck_normal);
        }
        if(S_Sticks.isDpad_Filp) {
            xdpadima.setImageResource(R.mipmap.checked_enter);
        }
        else
        {
            xdpadima.setImageResource(R.mipmap.uncheck_normal);
        }
        r_progressbar.setfocus(-1);
        l_progressbar.setfocus(-1);
        if(left)
        {
            focus_View = (View)l_progressbar;
            l_progressbar.setfocus(1);
        }
        else
        {
            focus_View = (View)r_progressbar;
            r_progressbar.setfocus(1);
        }
    }


    /**
     * Last stick positions shifted by 127, so the centre maps to 127; they keep the values from
     * the most recent RefreshUI.
     */
    int left_o_x = 127;
    int left_o_y = 127;
    int right_o_x = 127;
    int right_o_y = 127;
    /**
     * Redraws the stick dots from the live positions in Const: each axis is scaled by 1.05, zeroed
     * near the centre, negated if that axis is inverted, and the two sticks are swapped for
     * display when only the stick swap is on.
     */
    public void RefreshUI()
    {
        left_o_x = Const.left_x + 127;
        left_o_y = Const.left_y + 127;
        right_o_x = Const.right_x + 127;
        right_o_y = Const.right_y + 127;
        // Adding 127 and subtracting it again leaves the raw offset, which is scaled by 1.05 and
        // cut toward zero: left_x = 100 gives 105, and left_x = -3 gives -3.15 then -3.
        int t_x_left = (int)((left_o_x - 127) * 1.05);
        int t_y_left = (int)((left_o_y - 127) * 1.05);

        // treat the centre position as zero
        if((left_o_x == 127 || left_o_x == 128) && (left_o_y == 127 || left_o_y == 128))
        {
            // Zeroing happens only when both axes are near the centre: left_x = 1 and left_y = 0
            // give (0, 0), but left_x = 1 and left_y = 50 give (1, 52).
            t_x_left = 0;
            t_y_left = 0;
        }

        // Inversion is applied before the swap below, so each stick's own flags follow its values
        // to whichever preview shows them.
        if(S_Sticks.is_Lx_Filp)
        {
            t_x_left = -t_x_left;
        }
        if(S_Sticks.is_Ly_Filp)
        {
            t_y_left = -t_y_left;
        }
        // The right stick goes through the same scaling, centre zeroing and inversion as the left.
        int t_x_right = (int)((right_o_x - 127) * 1.05);
        int t_y_right = (int)((right_o_y - 127) * 1.05);
        if((right_o_x == 127 || right_o_x == 128) && (right_o_y == 127 || right_o_y == 128))
        {
            t_x_right = 0;
            t_y_right = 0;
        }
        if(S_Sticks.is_Rx_Filp)
        {
            t_x_right = -t_x_right;
        }
        if(S_Sticks.is_Ry_Filp)
        {
            t_y_right = -t_y_right;
        }


        // show each stick on the other side when the sticks are swapped
        if(S_Sticks.isLR_Filp && !S_Sticks.isDpad_Filp)
        {
            // Both X and Y are exchanged; with isDpad_Filp also set, no exchange takes place.
            int x_ = t_x_right;
            t_x_right = t_x_left;
            t_x_left = x_;


            int y_ = t_y_right;
            t_y_right = t_y_left;
            t_y_left = y_;

        }

        // The null checks let RefreshUI be called before initView has created the previews, in
        // which case only the o_ fields are updated.
        if(l_stickview != null)
        {
            l_stickview.RefreshUI(t_x_left,t_y_left);
        }
        if(r_stickview != null)
        {
            r_stickview.RefreshUI(t_x_right,t_y_right);
        }
    }


    /**
     * Delegate method, also called by setclick and timer1, that sends the current stick ranges to
     * the connected pad. For UT2 and for Pro3 it writes a full custom config when the slot is not
     * yet enabled, and otherwise only the joystick part for the current slot.
     */
    @Override
    public void saveProgress()
    {
        if(PIDVID.isUT2()) {
            // Unlike the checkbox listeners, which send writeBT2Special for an enabled slot, this
            // path sends writeBT2JoyStick.
            if(S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable)
            {

                // A slot that is not yet enabled first gets its file created, then is prepared and
                // written in full, the same order the checkbox listeners use.
                Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
                Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.writeBT2CustomConfig();
            }
            else
            {
                Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.writeBT2JoyStick(S_UltimateBT2Advance.getCurslot());
            }
        }
        // Checked independently of the UT2 branch; an enabled Pro3 slot gets only
        // writePro3JoyStick.
        if(PIDVID.isPro3()) {
            if(S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable)
            {

                Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
                Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.writePro3CustomConfig();
            }
            else
            {
                Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.writePro3JoyStick(S_Pro3Advance.getCurslot());
            }
        }
    }

}
