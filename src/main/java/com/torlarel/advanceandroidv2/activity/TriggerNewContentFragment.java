/*
 * Builds and drives a two-trigger editing screen where each trigger has a start and an end value
 * in S_Triggers (0 to 255), shown both as an arc and as a two-handle bar. Key-style calls (setup,
 * setdown, setleft, setright, setclick, setback) move a focus between the two bars and their
 * handles, or, once a handle is clicked, nudge that handle and copy the bar's value back into
 * S_Triggers. Each edit redraws the arcs from S_Triggers. Leaving edit mode, or the bar's
 * saveProgress callback, writes the current slot to the device over HIDChannel, picking the 3E or
 * 3Xbox write from PIDVID. setStick draws the live trigger position read from Const.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.sticks.ProgressBarNewView;
import com.torlarel.advanceandroidv2.view.trigger.ArcView_New;

/**
 * Acts as both callbacks of each ProgressBarNewView: moveUpdateBlock redraws the arcs and
 * saveProgress writes to the device.
 */
public class TriggerNewContentFragment extends Fragment  implements ProgressBarNewView.ProgressbarDelegate, ProgressBarNewView.SendDataDelegate{
    private static final String TAG = TriggerNewContentFragment.class.getSimpleName ();

    /**
     * Left trigger bar; its focus is 0 for the start handle, 1 for the end handle and -1 for none.
     */
    ProgressBarNewView l_progressbar;
    ProgressBarNewView r_progressbar;

    /**
     * Container from the inflated layout that every view built here is added to.
     */
    FrameLayout fragment_trigger;
    private ArcView_New r_trigger;
    private ArcView_New l_trigger;

    View view;
    /**
     * Bar that currently owns navigation focus, always one of l_progressbar or r_progressbar; it
     * is compared by reference throughout.
     */
    public View focus_View;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate (R.layout.sticks_fragment, container, false);
        fragment_trigger = view.findViewById (R.id.fragment_sticks);
        // Publishes this instance through a static field of Const, so it outlives the view until
        // replaced.
        Const.triggerNewContentFragment = this;
        // initView must run before initControl's bars exist; setStick only needs the arcs, which
        // is why it null-checks them.
        initView ();
        initControl ();
        // Must follow initControl, because l_progressbar is still null before it; the screen opens
        // with the left bar's start handle focused.
        focus_View = l_progressbar;
        l_progressbar.setfocus (0);
        return view;
    }

    public void initView(){
        // All sizes and offsets go through UIUtils.getCWidth, and X offsets are negative shifts
        // from the horizontally centred gravity.
        FrameLayout.LayoutParams frameLayout = ViewCalculatUtil.getFrameLayout (UIUtils.getCWidth (250), UIUtils.getCWidth (170));
        frameLayout.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView ima3e = new ImageView (view.getContext ());
        // Default picture; on a 3Xbox pad only threexbox_color values 114 and 56 replace it, and
        // any other value keeps this one.
        ima3e.setImageResource (R.mipmap.ut3e_trigger);
        if( PIDVID.is3Xbox ()){
            if( PIDVID.threexbox_color ==  114){
                ima3e.setImageResource (R.mipmap.ut3xbox_trigger_1);
            }
            if( PIDVID.threexbox_color ==  56){
                ima3e.setImageResource (R.mipmap.ut3xbox_trigger_2);
            }

        }
        ima3e.setY (UIUtils.getCWidth (110));
        ima3e.setX (-UIUtils.getCWidth (156));
        fragment_trigger.addView (ima3e, frameLayout);

        // Both arcs share this one LayoutParams object and differ only in their X offset.
        FrameLayout.LayoutParams view_layout = ViewCalculatUtil.getFrameLayout (UIUtils.getCWidth (132), UIUtils.getCWidth (132));
        view_layout.gravity = Gravity.CENTER_HORIZONTAL;
        // The second argument is 0 for the left arc and 1 for the right arc.
        l_trigger = new ArcView_New (view.getContext (), 0);
        l_trigger.setY (UIUtils.getCWidth (80));
        l_trigger.setX (-UIUtils.getCWidth (250));
        fragment_trigger.addView (l_trigger, view_layout);

        r_trigger = new ArcView_New (view.getContext (), 1);
        r_trigger.setY (UIUtils.getCWidth (80));
        r_trigger.setX (-UIUtils.getCWidth (60));
        fragment_trigger.addView (r_trigger, view_layout);

        // trigger values (0-255) are mapped onto a 90 degree arc
        l_trigger.RefreshViewUI (S_Triggers.l_start_value * 90 / 255,
                (S_Triggers.l_end_value - S_Triggers.l_start_value) * 90 / 255);

        // Integer division truncates: with start 51 and end 204 the arc gets 51*90/255 = 18 and a
        // sweep of 153*90/255 = 54.
        r_trigger.RefreshViewUI (S_Triggers.r_start_value * 90 / 255,
                (S_Triggers.r_end_value - S_Triggers.r_start_value) * 90 / 255);

    }

    public void initControl(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor (R.color.deleteframe_bg));
        drawable.setCornerRadius(UIUtils.getCWidth (8));
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Rounded panel holding the left label and bar, a divider, and the right label and bar,
        // stacked by explicit Y offsets (12, 37, 82, 93, 118).
        FrameLayout.LayoutParams layoutOut = ViewCalculatUtil.getFrameLayout (UIUtils.getCWidth (304), UIUtils.getCWidth (163));
        layoutOut.gravity = Gravity.RIGHT;
        FrameLayout ll_outer = new FrameLayout (view.getContext ());
        ll_outer.setBackground(drawable);
        ll_outer.setX(-UIUtils.getCWidth (52));
        ll_outer.setY (UIUtils.getCWidth (72));
        fragment_trigger.addView (ll_outer, layoutOut);

        FrameLayout.LayoutParams layout_dead_txt = ViewCalculatUtil.getFrameLayout (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dead_txt.setMargins (UIUtils.getCWidth (12), 0, 0, 0);
        layout_dead_txt.gravity = Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams layout_linear = ViewCalculatUtil.getFrameLayout (UIUtils.getCWidth (304), UIUtils.getCWidth (22));

        LinearLayout ll_dead_txt = new LinearLayout (view.getContext ());
        ll_dead_txt.setOrientation (LinearLayout.HORIZONTAL);
        ll_dead_txt.setY (UIUtils.getCWidth (12));
        ll_outer.addView (ll_dead_txt, layout_linear);

        TextView txt_dead_LT = new TextView (view.getContext ());
        txt_dead_LT.setText (StringUtil.getDeadZoneLT());
        txt_dead_LT.setTextColor (getResources ().getColor (R.color.xboxsetting_txt));
        txt_dead_LT.setTextSize (UIUtils.getCWidth (5));
        ll_dead_txt.addView (txt_dead_LT, layout_dead_txt);

        FrameLayout.LayoutParams layout_progress = ViewCalculatUtil.getFrameLayout (UIUtils.getCWidth (304), UIUtils.getCWidth (30));
        // The two bars differ only in their second constructor flag, true here and false for the
        // right bar.
        l_progressbar = new ProgressBarNewView (view.getContext (), false,  true, false);
        l_progressbar.setY (UIUtils.getCWidth (37));
        // Bars take the raw 0 to 255 values, while the arcs are given values already scaled to 90.
        l_progressbar.RefreshUI (S_Triggers.l_start_value, S_Triggers.l_end_value);
        // Routes this bar's handle-move and save events back into moveUpdateBlock and
        // saveProgress.
        l_progressbar.delegate = this;
        l_progressbar.delegatesend = this;
        ll_outer.addView (l_progressbar, layout_progress);


        LinearLayout ll_dead_txt2 = new LinearLayout (view.getContext ());
        ll_dead_txt2.setOrientation (LinearLayout.HORIZONTAL);
        ll_dead_txt2.setY (UIUtils.getCWidth (93));
        ll_outer.addView (ll_dead_txt2, layout_linear);

        TextView txt_dead_RT = new TextView (view.getContext ());
        txt_dead_RT.setText (StringUtil.getDeadZoneRT());
        txt_dead_RT.setTextColor (getResources ().getColor (R.color.xboxsetting_txt));
        txt_dead_RT.setTextSize (UIUtils.getCWidth (5));
        ll_dead_txt2.addView (txt_dead_RT, layout_dead_txt);

        r_progressbar = new ProgressBarNewView (view.getContext (), false, false, false);
        r_progressbar.setY (UIUtils.getCWidth (118));
        r_progressbar.RefreshUI (S_Triggers.r_start_value,
                S_Triggers.r_end_value);
        r_progressbar.delegate = this;
        r_progressbar.delegatesend = this;
        ll_outer.addView (r_progressbar, layout_progress);

        // A 1-unit-high line at Y 82 that divides the left and right sections of the panel.
        FrameLayout.LayoutParams linear = ViewCalculatUtil.getFrameLayout (UIUtils.getCWidth (278), UIUtils.getCWidth (1));
        linear.gravity = Gravity.CENTER_HORIZONTAL;
        View linear_item = new View (view.getContext ());
        linear_item.setBackgroundColor(getResources().getColor (R.color.switch_Bg));
        linear_item.setY(UIUtils.getCWidth (82));
        ll_outer.addView (linear_item,linear);
    }

    /**
     * Gives the start handle of one bar the focus and highlights state 0 on that side's arc with
     * -1 on the other arc; clearFocus first keeps the other bar unfocused.
     */
    public void setStartProgress(boolean is_left){
        clearFocus ();
        if( is_left){
            focus_View = l_progressbar;
            l_progressbar.setfocus (0);
            l_trigger.setclick (0);
            r_trigger.setclick (-1);
        }else{
            focus_View = r_progressbar;
            r_progressbar.setfocus (0);
            l_trigger.setclick (-1);
            r_trigger.setclick (0);
        }
    }

    /**
     * Pushes the current S_Triggers values into all four views, so it must be called after
     * S_Triggers changes outside this class.
     */
    public void RefreshView(){
        l_trigger.RefreshViewUI (S_Triggers.l_start_value * 90 / 255,
                (S_Triggers.l_end_value - S_Triggers.l_start_value) * 90 / 255);
        r_trigger.RefreshViewUI (S_Triggers.r_start_value * 90 / 255,
                (S_Triggers.r_end_value - S_Triggers.r_start_value) * 90 / 255);
        l_progressbar.RefreshUI (S_Triggers.l_start_value, S_Triggers.l_end_value);
        r_progressbar.RefreshUI (S_Triggers.r_start_value, S_Triggers.r_end_value);
    }

    /**
     * Same as setStartProgress but for the end handle, state 1.
     */
    public void setEndProgress(boolean is_left){
        clearFocus ();
        if( is_left){
            focus_View = l_progressbar;
            l_progressbar.setfocus (1);
            l_trigger.setclick (1);
            r_trigger.setclick (-1);
        }else{
            focus_View = r_progressbar;
            r_progressbar.setfocus (1);
            l_trigger.setclick (-1);
            r_trigger.setclick (1);
        }
    }

    /**
     * Clears only the arc highlights; bar focus and edit mode are left as they are.
     */
    public void resetView(){
        l_trigger.setclick (-1);
        r_trigger.setclick (-1);
    }

    /**
     * Sets focus -1 on both bars; callers then set focus on one bar so at most one is focused.
     */
    public void clearFocus(){
        r_progressbar.setfocus (-1);
        l_progressbar.setfocus (-1);
    }

    /**
     * True while either bar has a handle clicked, meaning it is in edit mode; navigation methods
     * use this to choose between moving focus and moving a handle.
     */
    public  boolean  getclick(){
        if(l_progressbar.getclick ()){
            return  true;
        }

        if(r_progressbar.getclick ()) {
            return  true;
        }
        return false;
    }

    /**
     * Only reads S_Triggers to redraw the arcs, so it relies on S_Triggers already holding the
     * bar's new value; the bars are not refreshed here.
     */
    @Override
    public void moveUpdateBlock() {
        l_trigger.RefreshViewUI (S_Triggers.l_start_value * 90 / 255,
                (S_Triggers.l_end_value - S_Triggers.l_start_value) * 90 / 255);
        r_trigger.RefreshViewUI (S_Triggers.r_start_value * 90 / 255,
                (S_Triggers.r_end_value - S_Triggers.r_start_value) * 90 / 255);

    }

    @Override
    public void saveProgress() {
        // The 3E and 3Xbox checks are independent; if neither matches, nothing is written.
        // Const.m_isshow is set to 1 before each write.
        if (PIDVID.is3E ()) {
            Ultimate3EAdvanceUI.PrepareWrite (S_Ultimate3EAdvance.getCurslot ());
            Const.m_isshow = 1;
            HIDChannel.write3EDeadZone (S_Ultimate3EAdvance.getCurslot ());
        }
        if (PIDVID.is3Xbox ()) {
            Ultimate3XboxAdvanceUI.PrepareWrite (S_Ultimate3XboxAdvance.getCurslot ());
            Const.m_isshow = 1;
            HIDChannel.write3XboxTrigger (S_Ultimate3XboxAdvance.getCurslot ());
        }
    }

    /**
     * Enters edit mode on the focused handle of the focused bar and highlights the same handle on
     * its arc; with focus -1 nothing happens.
     */
    public void setclick(){
        if( focus_View == l_progressbar  ){
            if( l_progressbar.getFocus () == 0){
                l_progressbar.setleftclick (true);
                l_trigger.setclick (0);
            }
            if( l_progressbar.getFocus () == 1){
                l_progressbar.setrightclick (true);
                l_trigger.setclick (1);
            }

        }

        if( focus_View == r_progressbar ){
            if( r_progressbar.getFocus () == 0){
                r_progressbar.setleftclick (true);
                r_trigger.setclick (0);
            }
            if( r_progressbar.getFocus () == 1){
                r_progressbar.setrightclick (true);
                r_trigger.setclick (1);
            }
        }

    }

    /**
     * Leaves edit mode on the focused handle only if it was clicked, clears that arc's highlight,
     * then writes the current slot to the device in the same way as saveProgress.
     */
    public void setback(){
        if( focus_View == l_progressbar ){
            if( l_progressbar.getFocus () == 0 && l_progressbar.getclick ()){
                l_progressbar.setleftclick (false);
                l_trigger.setclick (-1);

                if (PIDVID.is3E ()) {
                    Ultimate3EAdvanceUI.PrepareWrite (S_Ultimate3EAdvance.getCurslot ());
                    Const.m_isshow = 1;
                    HIDChannel.write3EDeadZone (S_Ultimate3EAdvance.getCurslot ());
                }

                if( PIDVID.is3Xbox ()){
                    Ultimate3XboxAdvanceUI.PrepareWrite (S_Ultimate3XboxAdvance.getCurslot ());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxTrigger (S_Ultimate3XboxAdvance.getCurslot ());
                }
            }

            if( l_progressbar.getFocus () == 1 && l_progressbar.getclick ()){
                l_progressbar.setrightclick (false);
                l_trigger.setclick (-1);

                if (PIDVID.is3E ()) {
                    Ultimate3EAdvanceUI.PrepareWrite (S_Ultimate3EAdvance.getCurslot ());
                    Const.m_isshow = 1;
                    HIDChannel.write3EDeadZone (S_Ultimate3EAdvance.getCurslot ());
                }

                if( PIDVID.is3Xbox ()){
                    Ultimate3XboxAdvanceUI.PrepareWrite (S_Ultimate3XboxAdvance.getCurslot ());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxTrigger (S_Ultimate3XboxAdvance.getCurslot ());
                }

            }
        }

        // Mirror of the left-bar branch for the right bar.
        if( focus_View == r_progressbar ){
            if( r_progressbar.getFocus () == 0 && r_progressbar.getclick ()){
                r_progressbar.setleftclick (false);
                r_trigger.setclick (-1);

                if (PIDVID.is3E ()) {
                    Ultimate3EAdvanceUI.PrepareWrite (S_Ultimate3EAdvance.getCurslot ());
                    Const.m_isshow = 1;
                    HIDChannel.write3EDeadZone (S_Ultimate3EAdvance.getCurslot ());
                }

                if( PIDVID.is3Xbox ()){
                    Ultimate3XboxAdvanceUI.PrepareWrite (S_Ultimate3XboxAdvance.getCurslot ());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxTrigger (S_Ultimate3XboxAdvance.getCurslot ());
                }
            }

            if( r_progressbar.getFocus () == 1 && r_progressbar.getclick ()){
                r_progressbar.setrightclick (false);
                r_trigger.setclick (-1);

                if (PIDVID.is3E ()) {
                    Ultimate3EAdvanceUI.PrepareWrite (S_Ultimate3EAdvance.getCurslot ());
                    Const.m_isshow = 1;
                    HIDChannel.write3EDeadZone (S_Ultimate3EAdvance.getCurslot ());
                }

                if( PIDVID.is3Xbox ()){
                    Ultimate3XboxAdvanceUI.PrepareWrite (S_Ultimate3XboxAdvance.getCurslot ());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxTrigger (S_Ultimate3XboxAdvance.getCurslot ());
                }
            }
        }

    }

    /**
     * Moves focus from the right bar to the same handle of the left bar; it is ignored while the
     * right bar is being edited or when the left bar already has focus.
     */
    public void setup(){
        if(  focus_View == r_progressbar && !r_progressbar.getclick ()){
            // Read before clearFocus, which would reset it to -1; a focus of -1 leaves both bars
            // unfocused after the move.
            int   focus  =  r_progressbar.getFocus ();
            clearFocus ();
            focus_View = l_progressbar;
            if( focus == 0 ){
                l_progressbar.setfocus (0);
            } else if( focus == 1){
                l_progressbar.setfocus (1);
            }
        }

    }

    /**
     * Mirror of setup, moving from the left bar down to the right bar under the same conditions.
     */
    public void setdown(){
        if(  focus_View == l_progressbar && !l_progressbar.getclick ()){
            focus_View = r_progressbar;
            // Captured before clearFocus wipes it, for the same reason as in setup.
            int  focus =  l_progressbar.getFocus ();
            clearFocus ();
            if( focus == 0 ){
                r_progressbar.setfocus (0);
            } else if( focus == 1){
                r_progressbar.setfocus (1);
            }

        }
    }

    /**
     * In edit mode, moves the focused handle back by 2 scaled units and copies the bar's resulting
     * value into S_Triggers; otherwise it moves focus from the end handle to the start handle. The
     * arcs are redrawn either way.
     */
    public void setleft() {
        if(  focus_View ==  l_progressbar ){
            if( l_progressbar.getclick ()){
                if( l_progressbar.getFocus () == 0 ){
                    l_progressbar.setLeftIma (-UIUtils.getCWidth (2));
                    // Reads the value back from the bar, so any limit the bar applies to the
                    // handle also holds for S_Triggers.
                    S_Triggers.l_start_value =   l_progressbar.getstart ();
                }

                if( l_progressbar.getFocus () == 1 ){
                    l_progressbar.setRightIma (-UIUtils.getCWidth (2));
                    S_Triggers.l_end_value =   l_progressbar.getend ();
                }

            } else{
                if( l_progressbar.getFocus () == 1  ){
                    clearFocus ();
                    l_progressbar.setfocus (0);
                }
            }
        }


        if(  focus_View ==  r_progressbar ){
            if( r_progressbar.getclick ()){
                if( r_progressbar.getFocus () == 0 ){
                    r_progressbar.setLeftIma (-UIUtils.getCWidth (2));
                    S_Triggers.r_start_value =   r_progressbar.getstart ();
                }

                if( r_progressbar.getFocus () == 1 ){
                    r_progressbar.setRightIma (-UIUtils.getCWidth (2));
                    S_Triggers.r_end_value =   r_progressbar.getend ();
                }
            } else{
                if( r_progressbar.getFocus () == 1    ){
                    clearFocus ();
                    r_progressbar.setfocus (0);
                }
            }
        }

        l_trigger.RefreshViewUI (S_Triggers.l_start_value * 90 / 255,
                (S_Triggers.l_end_value - S_Triggers.l_start_value) * 90 / 255);
        r_trigger.RefreshViewUI (S_Triggers.r_start_value * 90 / 255,
                (S_Triggers.r_end_value - S_Triggers.r_start_value) * 90 / 255);
    }

    /**
     * Mirror of setleft: moves the clicked handle forward by 2 scaled units, or moves focus from
     * the start handle to the end handle.
     */
    public void setright() {
        if(  focus_View ==  l_progressbar ){

            if( l_progressbar.getclick ()){
                if( l_progressbar.getFocus () == 0 ){
                    l_progressbar.setLeftIma (UIUtils.getCWidth (2));
                    S_Triggers.l_start_value =   l_progressbar.getstart ();
                }

                if( l_progressbar.getFocus () == 1 ){
                    l_progressbar.setRightIma (UIUtils.getCWidth (2));
                    S_Triggers.l_end_value =   l_progressbar.getend ();
                }

            } else{
                if( l_progressbar.getFocus () == 0 ){
                    clearFocus ();
                    l_progressbar.setfocus (1);
                }
            }
        }

        if(  focus_View ==  r_progressbar ){
            if( r_progressbar.getclick ()){
                if( r_progressbar.getFocus () == 0 ){
                    r_progressbar.setLeftIma (UIUtils.getCWidth (2));
                    S_Triggers.r_start_value =   r_progressbar.getstart ();
                }

                if( r_progressbar.getFocus () == 1 ){
                    r_progressbar.setRightIma (UIUtils.getCWidth (2));
                    S_Triggers.r_end_value =   r_progressbar.getend ();
                }
            }else{
                if( r_progressbar.getFocus () == 0 ){
                    clearFocus ();
                    r_progressbar.setfocus (1);
                }
            }
        }
        l_trigger.RefreshViewUI (S_Triggers.l_start_value * 90 / 255,
                (S_Triggers.l_end_value - S_Triggers.l_start_value) * 90 / 255);
        r_trigger.RefreshViewUI (S_Triggers.r_start_value * 90 / 255,
                (S_Triggers.r_end_value - S_Triggers.r_start_value) * 90 / 255);
    }

    /**
     * Draws the live trigger reading as a cursor on each arc, measured from that trigger's start
     * value and scaled to 90. Readings at or below the start show 0. For example, a reading of 128
     * with start 51 gives 77*90/255 = 27.
     */
    public void setStick() {
        long left = Const.trigger_left;
        long right =  Const.trigger_right;
        if(   l_trigger!=null){
            if( left > S_Triggers.l_start_value){
                // The cast applies only to the difference, and the scaling then uses int
                // arithmetic, so the result truncates.
                l_trigger.RefreshCursor ((int) (left - S_Triggers.l_start_value) * 90 / 255);
            }else{
                l_trigger.RefreshCursor (0);
            }
        }
        if(  r_trigger!=null){
            if( right > S_Triggers.r_start_value){
                r_trigger.RefreshCursor ((int) (right - S_Triggers.r_start_value) * 90 / 255);
            }else{
                r_trigger.RefreshCursor (0);
            }
        }
    }
}
