/*
 * Builds and runs the stick-settings screen. It shows a left or right tab, a controller picture
 * with a live stick preview, and a scrolling panel of controls: dead-zone bars, response curve,
 * jitter level, stick shape, axis inversion and the two swap toggles. The controls read and write
 * the shared static fields of S_Sticks. Committed changes go to the pad through a PrepareWrite
 * call followed by an HIDChannel write, chosen by PIDVID.is3E or is3Xbox. Touch listeners act at
 * once, while setup, setdown, setleft, setright, setclick and setback move focus_View through the
 * controls and enter, adjust and commit edits. setStick maps live stick input through the curves
 * onto the preview.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.sticks.CurveView;
import com.torlarel.advanceandroidv2.view.sticks.JitterSettingView;
import com.torlarel.advanceandroidv2.view.sticks.ProgressBarNewView;
import com.torlarel.advanceandroidv2.view.sticks.StickRoundSquareView;

/**
 * Acts as delegate for both dead-zone bars, the curve view and the jitter view. Which physical
 * stick the panel edits depends on two flags together: the tab field right and S_Sticks.isLR_Filp,
 * as the javadoc on resetView sets out. onCreateView stores the instance in
 * Const.sticksNewContentFragment, so it can be reached through that static field once created.
 */
public class SticksNewContentFragment extends Fragment implements ProgressBarNewView.ProgressbarDelegate, ProgressBarNewView.SendDataDelegate, CurveView.SendDataDelegate, JitterSettingView.SendDataDelegate, CurveView.ProgressbarDelegate {
    private static final String TAG = "SticksNewContentFragment";
    /**
     * Root view inflated from R.layout.sticks_fragment; every child built below takes its context.
     */
    View view;
    /**
     * Container from the inflated layout that receives the header markers, the tabs, the
     * controller picture, the stick previews and the scroll panel.
     */
    FrameLayout fragment_sticks;

    /**
     * Tab buttons: front_frame (text from getLeftSticks) sets right to false and back_frame
     * (getRightSticks) sets it to true. Their backgrounds and text colours mark which tab is
     * active.
     */
    FrameLayout front_frame;
    FrameLayout back_frame;
    TextView front_txt;
    TextView back_txt;

    /**
     * Stick previews drawn over the controller picture. resetView keeps just one of them visible:
     * the one whose settings the panel shows.
     */
    StickRoundSquareView r_stickview;
    StickRoundSquareView l_stickview;

    /**
     * Low dead-zone tip text, icon and separator line. setDeadTispShow shows them while the start
     * value of l_progressbar is under 8.
     */
    TextView deadTisp_Txt;
    ImageView deadTisp_Ima;
    View tisp_line;

    /**
     * mainscroller holds scrolllayout, a vertical stack of the setting panels. setup and setdown
     * scroll it so the newly focused control is in view.
     */
    ScrollView mainscroller;
    LinearLayout scrolllayout;
    /**
     * dead_frame holds both bars. right_scroll and rtiep_line are the items below the tip that
     * setDeadTispShow moves down and setDeadTispHide moves back.
     */
    FrameLayout dead_frame;
    LinearLayout right_scroll;
    /**
     * l_progressbar edits curve points x_1 and x_4, and r_progressbar edits y_1 and y_4, of the
     * side shown. On both bars getFocus 0 is the start handle and 1 is the end handle.
     */
    ProgressBarNewView l_progressbar;
    View rtiep_line;
    ProgressBarNewView r_progressbar;

    /**
     * Curve panel. curvechoese_frame opens the preset list, curvechoese_txt names the preset or
     * Custom, and curveView draws the four points and edits points 2 and 3.
     */
    FrameLayout curve_frame;
    FrameLayout curvechoese_frame;
    CurveView curveView;
    TextView curvechoese_txt;
    ImageView curvechoese_ima;

    /**
     * Jitter view, which counts as focused after setfocus(1), and the stick-shape picker with its
     * label and arrow image.
     */
    JitterSettingView jitterSettingView;
    FrameLayout shapechoese_frame;
    TextView shapechoese_txt;
    ImageView shapechoese_ima;
    ImageView up_ima;
    ImageView down_ima;
    ImageView left_ima;
    ImageView right_ima;

    /**
     * x_frame and y_frame are outline rings drawn over the invert toggles to mark keyboard focus.
     * x_ima and y_ima show whether the flag is on or off.
     */
    FrameLayout x_frame;
    FrameLayout y_frame;
    ImageView x_ima;
    ImageView y_ima;

    ImageView xima, yima, xyima;
    ImageView xdpadima;

    /**
     * Same ring-and-toggle pair for the left/right stick swap and the dpad swap.
     */
    FrameLayout lr_frame;
    FrameLayout dpad_frame;
    ImageView lr_ima;
    ImageView dpad_ima;

    private int barHeight = UIUtils.getCWidth(91);

    /**
     * Preset index handed to the picker through setchoese(0, curve_choese). setCurve stores the
     * chosen index, and moveupCurve sets it back to 0.
     */
    int curve_choese;

    /**
     * Tab backgrounds built in initView: normal for the inactive tab, select (switch_Bg colour)
     * for the active one.
     */
    GradientDrawable normal_drawable;
    GradientDrawable select_drawable;
    /**
     * Picker backgrounds: choesenormal while idle and choeseselect while the curve or shape picker
     * holds focus. clearFocus puts the normal one back.
     */
    GradientDrawable choesenormal_drawable;
    GradientDrawable choeseselect_drawable;

    boolean click=false;
    /**
     * Tab selector: false for the front tab and true for the back tab. Read together with
     * S_Sticks.isLR_Filp, it picks which S_Sticks fields every control loads and stores.
     */
    boolean right=false;

    /**
     * Control that the key-style calls act on. Each branch of setup, setdown, setleft, setright,
     * setclick, setback and setSelect compares it by reference against one field.
     */
    public View focus_View;

    /**
     * Builds the view tree in three steps whose order matters. initView creates the tabs and stick
     * previews, initControl creates the panel, and resetView, which touches views from both, then
     * fills them from S_Sticks for the current tab. Focus starts on the start handle of
     * l_progressbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.sticks_fragment,container, false);
        fragment_sticks=view.findViewById(R.id.fragment_sticks);
        // The instance is stored in the static field before any child view exists. Its view fields
        // stay null until initView and initControl have returned.
        Const.sticksNewContentFragment=this;


        initView();
        initControl();
        resetView();

        focus_View=l_progressbar;
        l_progressbar.setfocus(0);

        // Shows the tip when the loaded start value is under 8. For example, a start of 5 shows
        // the tip row and enlarges dead_frame to 212 or 232 units.
        if(l_progressbar.getstart()<8){
            setDeadTispShow();
        }

        return view;
    }


    /**
     * Removes every focus mark. Both pickers go back to the idle look, all four toggle rings are
     * hidden, the bars and curve get focus -1, and the jitter view gets 0. Each focus move calls
     * this first and then marks only its new target.
     */
    public void clearFocus(){
        curvechoese_frame.setBackground(choesenormal_drawable);
        curvechoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        curvechoese_ima.setImageResource(R.mipmap.choese_normal);

        shapechoese_frame.setBackground(choesenormal_drawable);
        shapechoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        shapechoese_ima.setImageResource(R.mipmap.choese_normal);

        x_frame.setVisibility(View.INVISIBLE);
        y_frame.setVisibility(View.INVISIBLE);
        dpad_frame.setVisibility(View.INVISIBLE);
        lr_frame.setVisibility(View.INVISIBLE);


        // -1 means no handle is focused on the bars and the curve. For the jitter view, 0 is the
        // unfocused state and 1 the focused one.
        curveView.setfocus(-1);
        jitterSettingView.setfocus(0);
        r_progressbar.setfocus(-1);
        l_progressbar.setfocus(-1);
    }

    /**
     * Moves focus to the start handle (0) of a bar. isLeft true picks l_progressbar (points x_1
     * and x_4) and false picks r_progressbar (y_1 and y_4); it does not name a physical stick.
     */
    public void setStartProgress(boolean isLeft){
        clearFocus();
        // sethelpshow is called on utils.Const.settingMenuNewActivity, a different Const from the
        // imported mode one. It gets true for bars, curve, jitter and pickers, and false for the
        // four toggles.
        com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);

        if(isLeft){
            focus_View=l_progressbar;
            l_progressbar.setfocus(0);
        }else {
            focus_View=r_progressbar;
            r_progressbar.setfocus(0);
        }
    }

    /**
     * Same as setStartProgress, but focuses the end handle (1).
     */
    public void setEndProgress(boolean isLeft){
        clearFocus();
        com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
        if(isLeft){
            focus_View=l_progressbar;
            l_progressbar.setfocus(1);
        }else{
            focus_View=r_progressbar;
            r_progressbar.setfocus(1);
        }

    }

    /**
     * Focuses the jitter view. clearFocus first resets it to 0, so setfocus(1) is what marks it.
     */
    public void setJitterSetting(boolean isLeft){
        clearFocus();
        com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);

        focus_View=jitterSettingView;
        jitterSettingView.setfocus(1);
    }

    /**
     * Adds the fixed header and the controller area to fragment_sticks. Each child is centred
     * horizontally and then moved with setX and setY, so a negative X shifts it left of centre.
     * All sizes come from UIUtils.getCWidth; for example, a tab button is 50 by 24 units.
     */
    public void initView() {

        //添加左、右标识
        FrameLayout.LayoutParams lr_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(22), UIUtils.getCWidth(24));
        // One params object is shared by both L and R marker images; they differ only in X: -219
        // and -93.
        lr_parms.gravity = Gravity.CENTER_HORIZONTAL;

        ImageView imageView1 = new ImageView(view.getContext());
        imageView1.setImageResource(R.mipmap.settingmenu_pl);
        imageView1.setX(-UIUtils.getCWidth(219));
        imageView1.setY(UIUtils.getCWidth(72));

        fragment_sticks.addView(imageView1, lr_parms);

        ImageView imageView2 = new ImageView(view.getContext());
        imageView2.setImageResource(R.mipmap.settingmenu_pr);
        imageView2.setX(-UIUtils.getCWidth(93));
        imageView2.setY(UIUtils.getCWidth(72));

        fragment_sticks.addView(imageView2, lr_parms);

        //添加前后面板选择器
        FrameLayout.LayoutParams lr_btn_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(50), UIUtils.getCWidth(24));
        lr_btn_parms.gravity = Gravity.CENTER_HORIZONTAL;

        // Both tab drawables have a corner radius of 4 units and differ only in fill colour.
        normal_drawable = new GradientDrawable();
        normal_drawable.setColor(getResources().getColor(R.color.deleteframe_bg));
        normal_drawable.setCornerRadius(UIUtils.getCWidth(4));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);

        select_drawable = new GradientDrawable();
        select_drawable.setColor(getResources().getColor(R.color.switch_Bg));
        select_drawable.setCornerRadius(UIUtils.getCWidth(4));
        select_drawable.setShape(GradientDrawable.RECTANGLE);

        front_frame=new FrameLayout(view.getContext());
        // right is still false when onCreateView runs this, so the front tab starts active.
        // resetView later sets the same look again from right.
        if(right){
            front_frame.setBackground(normal_drawable);
        }else{
            front_frame.setBackground(select_drawable);
        }

        front_frame.setX(-UIUtils.getCWidth(181));
        front_frame.setY(UIUtils.getCWidth(72));
        fragment_sticks.addView(front_frame,lr_btn_parms);

        // A tap on the inactive front tab switches to the left side and redraws the whole panel. A
        // tap on the tab already active does nothing.
        front_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(right){
                    right=false;
                    resetView();
                }
            }
        });

        back_frame=new FrameLayout(view.getContext());
        if(right){
            back_frame.setBackground(select_drawable);
        }else {
            back_frame.setBackground(normal_drawable);
        }

        back_frame.setX(-UIUtils.getCWidth(131));
        back_frame.setY(UIUtils.getCWidth(72));
        fragment_sticks.addView(back_frame,lr_btn_parms);

        // Mirror of the front tab: only a change of right from false to true triggers resetView.
        back_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!right){
                    right=true;
                    resetView();
                }
            }
        });


        // Tab labels are centred in their frames. resetView swaps their colours whenever the tab
        // changes.
        FrameLayout.LayoutParams text_parms = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text_parms.gravity = Gravity.CENTER;
        front_txt=new TextView(view.getContext());
        front_txt.setText(StringUtil.getLeftSticks());
        if(right){
            front_txt.setTextColor(getResources().getColor(R.color.mappingtxt_normal));

        }else {
            front_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        }
        front_txt.setTextSize(UIUtils.getCWidth(4));
        front_frame.addView(front_txt,text_parms);

        back_txt=new TextView(view.getContext());
        back_txt.setText(StringUtil.getRightSticks());
        if(right){
            back_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        }else {
            back_txt.setTextColor(getResources().getColor(R.color.mappingtxt_normal));
        }

        back_txt.setTextSize(UIUtils.getCWidth(4));
        back_frame.addView(back_txt,text_parms);

        //添加手柄
        FrameLayout.LayoutParams controller_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(250), UIUtils.getCWidth(170));
        controller_parms.gravity = Gravity.CENTER_HORIZONTAL;

        // The controller picture defaults to the 3E image. On a 3Xbox pad, two colour codes each
        // select another picture, and any other code keeps the default.
        ImageView ima_controller = new ImageView(view.getContext());
        ima_controller.setImageResource(R.mipmap.ultimate3e);
        if (PIDVID.is3Xbox()) {
            if (PIDVID.threexbox_color == 0x72) {
                ima_controller.setImageResource(R.mipmap.ultimate3xbox_1);
            }
            if (PIDVID.threexbox_color == 0x38) {
                ima_controller.setImageResource(R.mipmap.ultimate3xbox_2);
            }
        }

        ima_controller.setY(UIUtils.getCWidth(110));
        ima_controller.setX(-UIUtils.getCWidth(156));

        fragment_sticks.addView(ima_controller, controller_parms);

        // Both previews are 90 units square. The left one sits 110 units down and the right one
        // 148 down and further right; the right one starts hidden until resetView picks which to
        // show.
        FrameLayout.LayoutParams stick_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(90), UIUtils.getCWidth(90));
        stick_parms.gravity = Gravity.CENTER_HORIZONTAL;

        // The second constructor argument is 0 for the left preview and 1 for the right.
        l_stickview=new StickRoundSquareView(view.getContext(),0);
        l_stickview.setY(UIUtils.getCWidth(110));
        l_stickview.setX(-UIUtils.getCWidth(221));
        fragment_sticks.addView(l_stickview, stick_parms);

        r_stickview=new StickRoundSquareView(view.getContext(),1);
        r_stickview.setY(UIUtils.getCWidth(148));
        r_stickview.setX(-UIUtils.getCWidth(121));
        fragment_sticks.addView(r_stickview, stick_parms);
        r_stickview.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams tisp_txt_parms = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tisp_txt_parms.gravity = Gravity.CENTER_HORIZONTAL;
        // Hint text placed under the controller picture, 288 units down.
        TextView tisp_txt=new TextView(view.getContext());
        tisp_txt.setTextColor(getResources().getColor(R.color.sticktisp_txt));
        tisp_txt.setTextSize(UIUtils.getCWidth(4));
        tisp_txt.setY(UIUtils.getCWidth(288));
        tisp_txt.setX(-UIUtils.getCWidth(156));
        tisp_txt.setText(StringUtil.getStickTisp());

        fragment_sticks.addView(tisp_txt,tisp_txt_parms);
    }

    /**
     * Same effect as tapping the back tab. When right is already true, nothing changes.
     */
    public void refreshright(){
        if(!right){
            right=true;
            resetView();
        }
    }

    /**
     * Same effect as tapping the front tab. When right is already false, nothing changes.
     */
    public void refreshleft(){
        if(right){
            right=false;
            resetView();
        }
    }

    /**
     * Builds the scrolling panel from top to bottom: dead-zone bars, curve, jitter, shape, axis
     * inversion, stick swap and dpad swap. Each section is a rounded frame added to scrolllayout
     * with a 12-unit gap above, and holds a title row with a help icon. Each help icon calls
     * setTisp with its section number: 0 dead zone, 1 anti-dead zone, 2 curve, 3 jitter, 4 shape.
     * Initial values come from the left-stick fields; resetView reloads them for the side shown.
     */
    public void initControl() {

        // Each section gets its own drawable. All seven are alike: a dark rounded rectangle with a
        // radius of 8 units.
        GradientDrawable gradientDrawable_normal=new GradientDrawable();
        gradientDrawable_normal.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable_normal.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable_normal.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable_curve=new GradientDrawable();
        gradientDrawable_curve.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable_curve.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable_curve.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable_antijitter=new GradientDrawable();
        gradientDrawable_antijitter.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable_antijitter.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable_antijitter.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable_stickshape=new GradientDrawable();
        gradientDrawable_stickshape.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable_stickshape.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable_stickshape.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable_invert=new GradientDrawable();
        gradientDrawable_invert.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable_invert.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable_invert.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable_LR=new GradientDrawable();
        gradientDrawable_LR.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable_LR.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable_LR.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable gradientDrawable_dpad=new GradientDrawable();
        gradientDrawable_dpad.setColor(getResources().getColor(R.color.deleteframe_bg));
        gradientDrawable_dpad.setCornerRadius(UIUtils.getCWidth(8));
        gradientDrawable_dpad.setShape(GradientDrawable.RECTANGLE);

        //偏移按钮的编辑框
        FrameLayout.LayoutParams off_parms = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //选择框按钮的编辑框
        FrameLayout.LayoutParams titiletext_parms = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titiletext_parms.setMargins(UIUtils.getCWidth(12),0,0,0);
        titiletext_parms.gravity = Gravity.CENTER_VERTICAL;

        //选择框问号的编辑框
        FrameLayout.LayoutParams ima_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
        // The 16-unit help icon sits 8 units right of its title and 3 units down.
        ima_parms.setMargins(UIUtils.getCWidth(8),UIUtils.getCWidth(3),0,0);

        // Rows 280 units wide and 40 high hold the pickers and toggles, centred in the 304-wide
        // sections.
        FrameLayout.LayoutParams main_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(40));
        main_parms.gravity=Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams text_parms = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text_parms.gravity=Gravity.CENTER_VERTICAL;

        FrameLayout.LayoutParams right_ima_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        right_ima_parms.gravity=Gravity.RIGHT;

        // The toggle image is 40 by 24 units. The focus ring uses the wider 48 by 24 params with
        // the same right gravity, so it surrounds the toggle.
        FrameLayout.LayoutParams x_off_btn_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(40), UIUtils.getCWidth(24));
        x_off_btn_parms.gravity=Gravity.RIGHT;

        FrameLayout.LayoutParams x_on_btn_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(48), UIUtils.getCWidth(24));
        x_on_btn_parms.gravity=Gravity.RIGHT;

        // Focus ring: a 2-unit stroke in white60 with a radius of 20 and no fill.
        GradientDrawable gradientDrawable_frame=new GradientDrawable();
        gradientDrawable_frame.setStroke(UIUtils.getCWidth(2),getResources().getColor(R.color.white60));
        gradientDrawable_frame.setCornerRadius(UIUtils.getCWidth(20));
        gradientDrawable_frame.setShape(GradientDrawable.RECTANGLE);

        choesenormal_drawable = new GradientDrawable();
        choesenormal_drawable.setColor(getResources().getColor(R.color.choese_normal));
        choesenormal_drawable.setCornerRadius(UIUtils.getCWidth(6));
        choesenormal_drawable.setShape(GradientDrawable.RECTANGLE);

        choeseselect_drawable = new GradientDrawable();
        choeseselect_drawable.setColor(getResources().getColor(R.color.xboxsetting_txt));
        choeseselect_drawable.setCornerRadius(UIUtils.getCWidth(6));
        choeseselect_drawable.setShape(GradientDrawable.RECTANGLE);

        // Scroller height is the screen height minus 64 and 72 units, plus the status bar height.
        // setup and setdown repeat this formula to scroll to the bottom of the panel.
        FrameLayout.LayoutParams right_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
        right_parms.gravity = Gravity.RIGHT;

        mainscroller = new ScrollView(view.getContext());
        mainscroller.setVerticalScrollBarEnabled(false);
        mainscroller.setScrollBarSize(0);
        mainscroller.setX(-UIUtils.getCWidth(52));
        mainscroller.setY(UIUtils.getCWidth(72));
        fragment_sticks.addView(mainscroller, right_parms);

        FrameLayout.LayoutParams scrolllayout_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), ViewGroup.LayoutParams.WRAP_CONTENT);

        scrolllayout = new LinearLayout(view.getContext());
        scrolllayout.setOrientation(LinearLayout.VERTICAL);
        mainscroller.addView(scrolllayout, scrolllayout_parms);

        // Dead-zone section, 163 units high while the low tip is hidden. setDeadTispShow raises
        // this to 212 or 232.
        FrameLayout.LayoutParams deadzone_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(163));

        dead_frame = new FrameLayout(view.getContext());
        dead_frame.setBackground(gradientDrawable_normal);
        scrolllayout.addView(dead_frame, deadzone_parms);

        FrameLayout.LayoutParams scroll_begin_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(22));

        LinearLayout left_scroll = new LinearLayout(view.getContext());
        left_scroll.setOrientation(LinearLayout.HORIZONTAL);
        left_scroll.setY(UIUtils.getCWidth(12));
        dead_frame.addView(left_scroll, scroll_begin_parms);

        TextView deadzone_txt = new TextView(view.getContext());
        deadzone_txt.setText(StringUtil.getDeadZone());
        deadzone_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        deadzone_txt.setTextSize(UIUtils.getCWidth(5));
        left_scroll.addView(deadzone_txt, titiletext_parms);

        ImageView answer_ima = new ImageView(view.getContext());
        answer_ima.setImageResource(R.mipmap.answer);
        left_scroll.addView(answer_ima, ima_parms);
        // Help for the dead-zone section, index 0.
        answer_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(0);
            }
        });

        FrameLayout.LayoutParams sepereter_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(8), UIUtils.getCWidth(2));

        FrameLayout.LayoutParams seekbar_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(30));

        // l_progressbar starts with lx_1 and lx_4, and this fragment receives both of its delegate
        // callbacks. Its last constructor flag is true, while r_progressbar gets false.
        l_progressbar=new ProgressBarNewView(view.getContext(),true,true,true);
        l_progressbar.setY(UIUtils.getCWidth(37));
        l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
        l_progressbar.delegate=this;
        l_progressbar.delegatesend=this;
        dead_frame.addView(l_progressbar,seekbar_parms);

        // Short coloured mark at the right edge beside the first bar. It stays put, while
        // rtiep_line moves with the tip.
        View ltisp_line = new View(view.getContext());
        ltisp_line.setBackgroundColor(getResources().getColor(R.color.ltisp_line));
        ltisp_line.setX(UIUtils.getCWidth(272));
        ltisp_line.setY(UIUtils.getCWidth(24));
        dead_frame.addView(ltisp_line, sepereter_parms);

        FrameLayout.LayoutParams low_deadzone_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(260), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The tip text and icon sit between the two bars at Y 91 and 92 and start hidden.
        // setDeadTispShow and setDeadTispHide switch them together with tisp_line.
        deadTisp_Txt=new TextView(getContext());
        deadTisp_Txt.setText(StringUtil.getLowDeadZoneTisp());
        deadTisp_Txt.setTextSize(UIUtils.getCWidth(4));
        deadTisp_Txt.setTextColor(getResources().getColor(R.color.calibrationstick_txt));
        deadTisp_Txt.setX(UIUtils.getCWidth(32));
        deadTisp_Txt.setY(UIUtils.getCWidth(91));
        deadTisp_Txt.setVisibility(View.INVISIBLE);
        dead_frame.addView(deadTisp_Txt, low_deadzone_parms);

        FrameLayout.LayoutParams low_deadzone_parms_ima = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(14), UIUtils.getCWidth(14));

        deadTisp_Ima=new ImageView(getContext());
        deadTisp_Ima.setImageResource(R.mipmap.deadtisp);
        deadTisp_Ima.setX(UIUtils.getCWidth(13));
        deadTisp_Ima.setY(UIUtils.getCWidth(92));
        deadTisp_Ima.setVisibility(View.INVISIBLE);
        dead_frame.addView(deadTisp_Ima, low_deadzone_parms_ima);

        FrameLayout.LayoutParams setLine_parm = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(278), UIUtils.getCWidth(1));
        setLine_parm.gravity=Gravity.CENTER_HORIZONTAL;

        // 278-unit line under the tip at Y 151, shown only with the tip.
        tisp_line=new View(getContext());
        tisp_line.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        tisp_line.setY(UIUtils.getCWidth(151));
        tisp_line.setVisibility(View.INVISIBLE);
        dead_frame.addView(tisp_line, setLine_parm);

        // Anti-dead-zone title row at Y 93. setDeadTispShow moves it to 142, or 162 outside
        // Chinese.
        right_scroll = new LinearLayout(view.getContext());
        right_scroll.setOrientation(LinearLayout.HORIZONTAL);
        right_scroll.setY(UIUtils.getCWidth(93));
        dead_frame.addView(right_scroll, scroll_begin_parms);

        TextView antideadzone_txt = new TextView(view.getContext());
        antideadzone_txt.setText(StringUtil.getAntiDeadZone());
        antideadzone_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        antideadzone_txt.setTextSize(UIUtils.getCWidth(5));
        right_scroll.addView(antideadzone_txt, titiletext_parms);

        ImageView antianswer_ima = new ImageView(view.getContext());
        antianswer_ima.setImageResource(R.mipmap.answer);
        right_scroll.addView(antianswer_ima, ima_parms);
        antianswer_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(1);
            }
        });

        rtiep_line = new View(view.getContext());
        rtiep_line.setBackgroundColor(getResources().getColor(R.color.rtisp_line));
        rtiep_line.setX(UIUtils.getCWidth(272));
        rtiep_line.setY(UIUtils.getCWidth(104));
        dead_frame.addView(rtiep_line, sepereter_parms);

        // r_progressbar starts with ly_1 and ly_4. Its Y of 118 moves to 167 or 187 while the tip
        // shows.
        r_progressbar=new ProgressBarNewView(view.getContext(),true,true,false);
        r_progressbar.setY(UIUtils.getCWidth(118));
        r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
        r_progressbar.delegate=this;
        r_progressbar.delegatesend=this;
        dead_frame.addView(r_progressbar,seekbar_parms);

        // Full-width separator at Y 82 between the two bar groups. It does not move with the tip.
        View rtisp_line = new View(view.getContext());
        rtisp_line.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
        rtisp_line.setY(UIUtils.getCWidth(82));
        dead_frame.addView(rtisp_line, setLine_parm);

        //添加曲线控制

        LinearLayout.LayoutParams curve_parms = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(223));
        curve_parms.setMargins(0, UIUtils.getCWidth(12), 0, 0);

        // Curve section, 223 units high with a 12-unit top gap. resetView, setCurve and setShape
        // apply both values again.
        curve_frame = new FrameLayout(view.getContext());
        curve_frame.setBackground(gradientDrawable_curve);
        scrolllayout.addView(curve_frame, curve_parms);


        LinearLayout curve_begin = new LinearLayout(view.getContext());
        curve_begin.setOrientation(LinearLayout.HORIZONTAL);
        curve_begin.setY(UIUtils.getCWidth(11));
        curve_frame.addView(curve_begin, scroll_begin_parms);

        TextView curve_txt = new TextView(view.getContext());
        curve_txt.setText(StringUtil.getStickCurve());
        curve_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        curve_txt.setTextSize(UIUtils.getCWidth(5));
        curve_begin.addView(curve_txt, titiletext_parms);

        ImageView curveanswer_ima = new ImageView(view.getContext());
        curveanswer_ima.setImageResource(R.mipmap.answer);
        curve_begin.addView(curveanswer_ima, ima_parms);
        curveanswer_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(2);
            }
        });

        curvechoese_frame=new FrameLayout(getContext());
        curvechoese_frame.setBackground(choesenormal_drawable);
        curvechoese_frame.setY(UIUtils.getCWidth(46));
        curve_frame.addView(curvechoese_frame,main_parms);

        // A tap on the curve picker clears other focus, marks this picker and asks the activity to
        // open choice list 0 with curve_choese preselected.
        curvechoese_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();

                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                focus_View=curvechoese_frame;

                curvechoese_frame.setBackground(choeseselect_drawable);
                curvechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                curvechoese_ima.setImageResource(R.mipmap.choese_enter);
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(0,curve_choese);
            }
        });

        // The label always starts as Custom; setCurve replaces it with a preset name.
        curvechoese_txt=new TextView(getContext());
        curvechoese_txt.setText(StringUtil.getCustom());
        curvechoese_txt.setTextSize(UIUtils.getCWidth(5));
        curvechoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        curvechoese_txt.setX(UIUtils.getCWidth(16));
        curvechoese_frame.addView(curvechoese_txt,text_parms);

        curvechoese_ima=new ImageView(getContext());
        curvechoese_ima.setY(UIUtils.getCWidth(10));
        curvechoese_ima.setX(-UIUtils.getCWidth(12));
        curvechoese_ima.setImageResource(R.mipmap.choese_normal);
        curvechoese_frame.addView(curvechoese_ima,right_ima_parms);

        // The second argument is true on the left tab. resetView keeps the curve view in step
        // through setlr(!right).
        curveView = new CurveView(getContext(),!right);

        FrameLayout.LayoutParams curve_view_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(120));
        curveView.setX(UIUtils.getCWidth(12));
        curveView.setY(UIUtils.getCWidth(94));
        curveView.delegatesend=this;
        curveView.delegate=this;
        curve_frame.addView(curveView, curve_view_parms);
        // Starts from the left-stick points. resetView replaces them whenever the side shown
        // differs.
        curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);

        //添加抖动消除按钮
        FrameLayout.LayoutParams jitter_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(82));
        jitter_parms.setMargins(0, UIUtils.getCWidth(12), 0, 0);

        FrameLayout jitter_frame=new FrameLayout(view.getContext());
        jitter_frame.setBackground(gradientDrawable_antijitter);
        scrolllayout.addView(jitter_frame,jitter_parms);

        LinearLayout jitter_begin = new LinearLayout(view.getContext());
        jitter_begin.setOrientation(LinearLayout.HORIZONTAL);
        jitter_begin.setY(UIUtils.getCWidth(11));
        jitter_frame.addView(jitter_begin, scroll_begin_parms);

        TextView jitter_txt = new TextView(view.getContext());
        jitter_txt.setText(StringUtil.getAnti_Jitter());
        jitter_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        jitter_txt.setTextSize(UIUtils.getCWidth(5));
        jitter_begin.addView(jitter_txt, titiletext_parms);

        ImageView jitteranswer_ima = new ImageView(view.getContext());
        jitteranswer_ima.setImageResource(R.mipmap.answer);
        jitter_begin.addView(jitteranswer_ima, ima_parms);
        jitteranswer_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(3);
            }
        });

        // Jitter view starts at left_jitter. setleft and setright step the level by 1 while it is
        // in edit mode, and setback stores it.
        jitterSettingView=new JitterSettingView(view.getContext(),true);
        jitterSettingView.setY(UIUtils.getCWidth(37));
        jitterSettingView.setlevel(S_Sticks.left_jitter);
        jitterSettingView.delegatesend=this;

        jitter_frame.addView(jitterSettingView,seekbar_parms);

        //添加摇杆形状选择
        FrameLayout.LayoutParams stickshape_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(92));
        stickshape_parms.setMargins(0, UIUtils.getCWidth(12), 0, 0);

        FrameLayout shape_frame=new FrameLayout(view.getContext());
        shape_frame.setBackground(gradientDrawable_stickshape);
        scrolllayout.addView(shape_frame,stickshape_parms);

        LinearLayout shape_begin = new LinearLayout(view.getContext());
        shape_begin.setOrientation(LinearLayout.HORIZONTAL);
        shape_begin.setY(UIUtils.getCWidth(11));
        shape_frame.addView(shape_begin, scroll_begin_parms);

        TextView shape_txt = new TextView(view.getContext());
        shape_txt.setText(StringUtil.getStickShape());
        shape_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        shape_txt.setTextSize(UIUtils.getCWidth(5));
        shape_begin.addView(shape_txt, titiletext_parms);

        ImageView shapeanswer_ima = new ImageView(view.getContext());
        shapeanswer_ima.setImageResource(R.mipmap.answer);
        shape_begin.addView(shapeanswer_ima, ima_parms);
        shapeanswer_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(4);
            }
        });

        shapechoese_frame=new FrameLayout(getContext());
        shapechoese_frame.setBackground(choesenormal_drawable);
        shapechoese_frame.setY(UIUtils.getCWidth(46));
        shape_frame.addView(shapechoese_frame,main_parms);

        // A tap on the shape picker opens choice list 1 with S_Sticks.joyShare preselected.
        shapechoese_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                focus_View=shapechoese_frame;

                shapechoese_frame.setBackground(choeseselect_drawable);
                shapechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                shapechoese_ima.setImageResource(R.mipmap.choese_enter);
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(1,S_Sticks.joyShare);
            }
        });

        // The label for a joyShare code depends on the pad. On 3E, 0 is circular, 1 square and 2
        // default. On 3Xbox, 0 is default, 1 square and 2 circular. Any other code leaves the
        // label unset. resetView and setShape repeat this table.
        shapechoese_txt=new TextView(getContext());
        if(PIDVID.is3E()){
            if(S_Sticks.joyShare==2){
                shapechoese_txt.setText(StringUtil.getdefault1());
            }
            if(S_Sticks.joyShare==0){
                shapechoese_txt.setText(StringUtil.getCircular());
            }
            if(S_Sticks.joyShare==1){
                shapechoese_txt.setText(StringUtil.getSquare());
            }
        }

        if(PIDVID.is3Xbox()){
            if(S_Sticks.joyShare==0){
                shapechoese_txt.setText(StringUtil.getdefault1());
            }
            if(S_Sticks.joyShare==2){
                shapechoese_txt.setText(StringUtil.getCircular());
            }
            if(S_Sticks.joyShare==1){
                shapechoese_txt.setText(StringUtil.getSquare());
            }
        }

        shapechoese_txt.setTextSize(UIUtils.getCWidth(5));
        shapechoese_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        shapechoese_txt.setX(UIUtils.getCWidth(16));
        shapechoese_frame.addView(shapechoese_txt,text_parms);

        shapechoese_ima=new ImageView(getContext());
        shapechoese_ima.setY(UIUtils.getCWidth(10));
        shapechoese_ima.setX(-UIUtils.getCWidth(12));
        shapechoese_ima.setImageResource(R.mipmap.choese_normal);
        shapechoese_frame.addView(shapechoese_ima,right_ima_parms);

        //添加摇杆反转
        FrameLayout.LayoutParams invert_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(159));
        invert_parms.setMargins(0, UIUtils.getCWidth(12), 0, 0);

        FrameLayout frame_invert=new FrameLayout(view.getContext());
        frame_invert.setBackground(gradientDrawable_invert);
        scrolllayout.addView(frame_invert,invert_parms);

        TextView invert_txt = new TextView(view.getContext());
        invert_txt.setText(StringUtil.getInvertAxis());
        invert_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        invert_txt.setTextSize(UIUtils.getCWidth(5));
        invert_txt.setX(UIUtils.getCWidth(12));
        invert_txt.setY(UIUtils.getCWidth(12));
        frame_invert.addView(invert_txt, off_parms);

        // Invert X row at Y 46; the invert Y row sits 52 units lower, at 98.
        FrameLayout frame_x=new FrameLayout(getContext());
        frame_x.setBackground(choesenormal_drawable);
        frame_x.setY(UIUtils.getCWidth(46));
        frame_invert.addView(frame_x,main_parms);

        TextView invert_x_txt=new TextView(getContext());
        invert_x_txt.setText(StringUtil.getInvertXAxis());
        invert_x_txt.setTextSize(UIUtils.getCWidth(5));
        invert_x_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        invert_x_txt.setX(UIUtils.getCWidth(16));
        frame_x.addView(invert_x_txt,text_parms);

        x_ima=new ImageView(getContext());
        x_ima.setY(UIUtils.getCWidth(8));
        x_ima.setX(-UIUtils.getCWidth(10));
        // The initial image shows the left-stick flag; resetView switches it to the side shown.
        if (S_Sticks.is_Lx_Filp) {
            x_ima.setImageResource(R.mipmap.button_on);
        } else {
            x_ima.setImageResource(R.mipmap.button_off);
        }
        frame_x.addView(x_ima,x_off_btn_parms);
        // Flips the X inversion flag of the side shown, then sends the special-settings write. The
        // flag follows the resetView rule. With the swap off, the tab picks is_Lx_Filp or
        // is_Rx_Filp directly. With the swap on, it picks the opposite one, so the right tab with
        // the swap on flips is_Lx_Filp.
        x_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                // Toggles pass false to sethelpshow, and the ring marks this row as focused for
                // touch as well.
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                x_frame.setVisibility(View.VISIBLE);
                if (S_Sticks.isLR_Filp) {
                    if(right){
                        S_Sticks.is_Lx_Filp = !S_Sticks.is_Lx_Filp;
                        if (S_Sticks.is_Lx_Filp) {
                            x_ima.setImageResource(R.mipmap.button_on);
                        } else {
                            x_ima.setImageResource(R.mipmap.button_off);
                        }
                    }else{
                        S_Sticks.is_Rx_Filp = !S_Sticks.is_Rx_Filp;
                        if (S_Sticks.is_Rx_Filp) {
                            x_ima.setImageResource(R.mipmap.button_on);
                        } else {
                            x_ima.setImageResource(R.mipmap.button_off);
                        }
                    }
                }else{
                    if(right){
                        S_Sticks.is_Rx_Filp = !S_Sticks.is_Rx_Filp;
                        if (S_Sticks.is_Rx_Filp) {
                            x_ima.setImageResource(R.mipmap.button_on);
                        } else {
                            x_ima.setImageResource(R.mipmap.button_off);
                        }
                    }else{
                        S_Sticks.is_Lx_Filp = !S_Sticks.is_Lx_Filp;
                        if (S_Sticks.is_Lx_Filp) {
                            x_ima.setImageResource(R.mipmap.button_on);
                        } else {
                            x_ima.setImageResource(R.mipmap.button_off);
                        }
                    }
                }

                // The pad type picks the block. Every write site keeps the same order:
                // PrepareWrite for the current slot, then m_isshow = 1, then the HID write for the
                // same slot.
                if(PIDVID.is3E()){
                    Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
                }
                if(PIDVID.is3Xbox()){
                    Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
                }
            }
        });

        // Focus ring for the X toggle, hidden until a tap or a key move shows it.
        x_frame=new FrameLayout(getContext());
        x_frame.setY(UIUtils.getCWidth(8));
        x_frame.setX(-UIUtils.getCWidth(6));
        x_frame.setBackground(gradientDrawable_frame);
        x_frame.setVisibility(View.INVISIBLE);
        frame_x.addView(x_frame,x_on_btn_parms);

        FrameLayout frame_y=new FrameLayout(getContext());
        frame_y.setBackground(choesenormal_drawable);
        frame_y.setY(UIUtils.getCWidth(98));
        frame_invert.addView(frame_y,main_parms);

        TextView invert_y_txt=new TextView(getContext());
        invert_y_txt.setText(StringUtil.getInvertYAxis());
        invert_y_txt.setTextSize(UIUtils.getCWidth(5));
        invert_y_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        invert_y_txt.setX(UIUtils.getCWidth(16));
        frame_y.addView(invert_y_txt,text_parms);

        y_ima=new ImageView(getContext());
        y_ima.setY(UIUtils.getCWidth(8));
        y_ima.setX(-UIUtils.getCWidth(10));
        if (S_Sticks.is_Ly_Filp) {
            y_ima.setImageResource(R.mipmap.button_on);
        } else {
            y_ima.setImageResource(R.mipmap.button_off);
        }
        frame_y.addView(y_ima,x_off_btn_parms);
        // Same as the X toggle, for the Y inversion flags is_Ly_Filp and is_Ry_Filp.
        y_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                y_frame.setVisibility(View.VISIBLE);
                if (S_Sticks.isLR_Filp) {
                    if(right){
                        S_Sticks.is_Ly_Filp = !S_Sticks.is_Ly_Filp;
                        if (S_Sticks.is_Ly_Filp) {
                            y_ima.setImageResource(R.mipmap.button_on);
                        } else {
                            y_ima.setImageResource(R.mipmap.button_off);
                        }
                    }else{
                        S_Sticks.is_Ry_Filp = !S_Sticks.is_Ry_Filp;
                        if (S_Sticks.is_Ry_Filp) {
                            y_ima.setImageResource(R.mipmap.button_on);
                        } else {
                            y_ima.setImageResource(R.mipmap.button_off);
                        }
                    }
                }else{
                    if(right){
                        S_Sticks.is_Ry_Filp = !S_Sticks.is_Ry_Filp;
                        if (S_Sticks.is_Ry_Filp) {
                            y_ima.setImageResource(R.mipmap.button_on);
                        } else {
                            y_ima.setImageResource(R.mipmap.button_off);
                        }
                    }else{
                        S_Sticks.is_Ly_Filp = !S_Sticks.is_Ly_Filp;
                        if (S_Sticks.is_Ly_Filp) {
                            y_ima.setImageResource(R.mipmap.button_on);
                        } else {
                            y_ima.setImageResource(R.mipmap.button_off);
                        }
                    }
                }

                // The Y flags go in the same special-settings write as X.
                if(PIDVID.is3E()){
                    Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
                }
                if(PIDVID.is3Xbox()){
                    Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
                }
            }
        });

        y_frame=new FrameLayout(getContext());
        y_frame.setY(UIUtils.getCWidth(8));
        y_frame.setX(-UIUtils.getCWidth(6));
        y_frame.setBackground(gradientDrawable_frame);
        y_frame.setVisibility(View.INVISIBLE);
        frame_y.addView(y_frame,x_on_btn_parms);

        //添加左右反转
        FrameLayout.LayoutParams swaplr_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(48));
        swaplr_parms.setMargins(0, UIUtils.getCWidth(12), 0, 0);

        FrameLayout frame_lr=new FrameLayout(view.getContext());
        frame_lr.setBackground(gradientDrawable_LR);
        scrolllayout.addView(frame_lr,swaplr_parms);

        TextView lr_swap_txt = new TextView(view.getContext());
        lr_swap_txt.setText(StringUtil.getswaplrstick());
        lr_swap_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        lr_swap_txt.setTextSize(UIUtils.getCWidth(5));
        lr_swap_txt.setX(UIUtils.getCWidth(12));
        lr_swap_txt.setY(UIUtils.getCWidth(13));
        frame_lr.addView(lr_swap_txt,off_parms);

        lr_ima=new ImageView(getContext());
        lr_ima.setY(UIUtils.getCWidth(12));
        lr_ima.setX(-UIUtils.getCWidth(10));
        if(S_Sticks.isLR_Filp){
            lr_ima.setImageResource(R.mipmap.button_on);
        }else{
            lr_ima.setImageResource(R.mipmap.button_off);
        }
        frame_lr.addView(lr_ima,x_off_btn_parms);
        // Toggles the left/right stick swap. The swap and the dpad swap are never both on after
        // this handler: turning the swap on clears isDpad_Filp. The swap changes which S_Sticks
        // fields the panel stands for, so the toggles, curve, previews and bars are then reloaded
        // by the resetView rule.
        lr_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                lr_frame.setVisibility(View.VISIBLE);
                S_Sticks.isLR_Filp=!S_Sticks.isLR_Filp;
                if(S_Sticks.isLR_Filp){
                    S_Sticks.isDpad_Filp=false;
                    dpad_ima.setImageResource(R.mipmap.button_off);
                    lr_ima.setImageResource(R.mipmap.button_on);
                }else{
                    lr_ima.setImageResource(R.mipmap.button_off);
                }
                //refesh UI
                if (S_Sticks.isLR_Filp) {
                    // Toggle images now follow the new mapping. For example, on the left tab with
                    // the swap just turned on, they show is_Rx_Filp and is_Ry_Filp.
                    if(right){
                        if(S_Sticks.is_Ly_Filp){
                            y_ima.setImageResource(R.mipmap.button_on);
                        }else{
                            y_ima.setImageResource(R.mipmap.button_off);
                        }

                        if(S_Sticks.is_Lx_Filp){
                            x_ima.setImageResource(R.mipmap.button_on);
                        }else{
                            x_ima.setImageResource(R.mipmap.button_off);
                        }
                    }else{
                        if(S_Sticks.is_Ry_Filp){
                            y_ima.setImageResource(R.mipmap.button_on);
                        }else{
                            y_ima.setImageResource(R.mipmap.button_off);
                        }

                        if(S_Sticks.is_Rx_Filp){
                            x_ima.setImageResource(R.mipmap.button_on);
                        }else{
                            x_ima.setImageResource(R.mipmap.button_off);
                        }
                    }
                }else{
                    if(right){
                        if(S_Sticks.is_Ry_Filp){
                            y_ima.setImageResource(R.mipmap.button_on);
                        }else{
                            y_ima.setImageResource(R.mipmap.button_off);
                        }

                        if(S_Sticks.is_Rx_Filp){
                            x_ima.setImageResource(R.mipmap.button_on);
                        }else{
                            x_ima.setImageResource(R.mipmap.button_off);
                        }
                    }else{
                        if(S_Sticks.is_Ly_Filp){
                            y_ima.setImageResource(R.mipmap.button_on);
                        }else{
                            y_ima.setImageResource(R.mipmap.button_off);
                        }

                        if(S_Sticks.is_Lx_Filp){
                            x_ima.setImageResource(R.mipmap.button_on);
                        }else{
                            x_ima.setImageResource(R.mipmap.button_off);
                        }
                    }
                }

                // Reloads the curve and both bars for the new mapping. The previews get points 1
                // and 4 as floats: l_stickview gets x_1 and x_4, and r_stickview gets y_1 and y_4.
                if (S_Sticks.isLR_Filp) {
                    if(right){
                        curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        float lx=1.0f*S_Sticks.lx_1;
                        float lx_4=1.0f*S_Sticks.lx_4;
                        float rx=1.0f*S_Sticks.ly_1;
                        float rx_4=1.0f*S_Sticks.ly_4;

                        l_stickview.set(lx,lx_4);
                        r_stickview.set(rx,rx_4);
                        l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                        r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                    }else{
                        curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        float lx=1.0f*S_Sticks.rx_1;
                        float lx_4=1.0f*S_Sticks.rx_4;
                        float rx=1.0f*S_Sticks.ry_1;
                        float rx_4=1.0f*S_Sticks.ry_4;

                        l_stickview.set(lx,lx_4);
                        r_stickview.set(rx,rx_4);
                        l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                        r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                    }
                }else{
                    if(right){
                        curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        float lx=1.0f*S_Sticks.rx_1;
                        float lx_4=1.0f*S_Sticks.rx_4;
                        float rx=1.0f*S_Sticks.ry_1;
                        float rx_4=1.0f*S_Sticks.ry_4;

                        l_stickview.set(lx,lx_4);
                        r_stickview.set(rx,rx_4);
                        l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                        r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                    }else{
                        curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        float lx=1.0f*S_Sticks.lx_1;
                        float lx_4=1.0f*S_Sticks.lx_4;
                        float rx=1.0f*S_Sticks.ly_1;
                        float rx_4=1.0f*S_Sticks.ly_4;

                        l_stickview.set(lx,lx_4);
                        r_stickview.set(rx,rx_4);
                        l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                        r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                    }
                }

                // The swap state goes to the pad in the special-settings write.
                if(PIDVID.is3E()){
                    Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
                }
                if(PIDVID.is3Xbox()){
                    Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
                }
            }
        });

        // Focus ring for the swap toggle, hidden until focused.
        lr_frame=new FrameLayout(getContext());
        lr_frame.setY(UIUtils.getCWidth(12));
        lr_frame.setX(-UIUtils.getCWidth(6));
        lr_frame.setBackground(gradientDrawable_frame);
        lr_frame.setVisibility(View.INVISIBLE);
        frame_lr.addView(lr_frame,x_on_btn_parms);

        FrameLayout.LayoutParams swapdpad_parms = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(48));
        swapdpad_parms.setMargins(0, UIUtils.getCWidth(12), 0, 0);

        FrameLayout frame_dpad=new FrameLayout(view.getContext());
        frame_dpad.setBackground(gradientDrawable_dpad);
        scrolllayout.addView(frame_dpad,swapdpad_parms);

        TextView dpad_swap_txt = new TextView(view.getContext());
        dpad_swap_txt.setText(StringUtil.getswapdpad());
        dpad_swap_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        dpad_swap_txt.setTextSize(UIUtils.getCWidth(5));
        dpad_swap_txt.setX(UIUtils.getCWidth(12));
        dpad_swap_txt.setY(UIUtils.getCWidth(13));
        frame_dpad.addView(dpad_swap_txt,off_parms);

        dpad_ima=new ImageView(getContext());
        dpad_ima.setY(UIUtils.getCWidth(12));
        dpad_ima.setX(-UIUtils.getCWidth(10));
        if(S_Sticks.isDpad_Filp ){
            dpad_ima.setImageResource(R.mipmap.button_on);
        }else {
            dpad_ima.setImageResource(R.mipmap.button_off);
        }
        frame_dpad.addView(dpad_ima,x_off_btn_parms);
        // Toggles the dpad swap. Turning it on while the stick swap is on clears isLR_Filp first
        // and reloads the panel. Turning it on with the swap already off, or turning it off,
        // changes only the image before the write.
        dpad_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
                dpad_frame.setVisibility(View.VISIBLE);
                S_Sticks.isDpad_Filp =!S_Sticks.isDpad_Filp ;
                if(S_Sticks.isDpad_Filp){
                    if(S_Sticks.isLR_Filp){
                        S_Sticks.isLR_Filp=false;
                        // With isLR_Filp now false, only the else branches below run. The toggles,
                        // curve, previews and bars reload from lx_ and ly_ on the left tab, or
                        // from rx_ and ry_ on the right.
                        lr_ima.setImageResource(R.mipmap.button_off);
                        //refesh UI
                        if (S_Sticks.isLR_Filp) {
                            if(right){
                                if(S_Sticks.is_Ly_Filp){
                                    y_ima.setImageResource(R.mipmap.button_on);
                                }else {
                                    y_ima.setImageResource(R.mipmap.button_off);
                                }

                                if(S_Sticks.is_Lx_Filp){
                                    x_ima.setImageResource(R.mipmap.button_on);
                                }else{
                                    x_ima.setImageResource(R.mipmap.button_off);
                                }
                            }else{
                                if(S_Sticks.is_Ry_Filp){
                                    y_ima.setImageResource(R.mipmap.button_on);
                                }else {
                                    y_ima.setImageResource(R.mipmap.button_off);
                                }

                                if(S_Sticks.is_Rx_Filp){
                                    x_ima.setImageResource(R.mipmap.button_on);
                                }else {
                                    x_ima.setImageResource(R.mipmap.button_off);
                                }
                            }
                        }else{
                            if(right){
                                if(S_Sticks.is_Ry_Filp){
                                    y_ima.setImageResource(R.mipmap.button_on);
                                }else {
                                    y_ima.setImageResource(R.mipmap.button_off);
                                }

                                if(S_Sticks.is_Rx_Filp){
                                    x_ima.setImageResource(R.mipmap.button_on);
                                }else {
                                    x_ima.setImageResource(R.mipmap.button_off);
                                }
                            }else{
                                if(S_Sticks.is_Ly_Filp){
                                    y_ima.setImageResource(R.mipmap.button_on);
                                }else {
                                    y_ima.setImageResource(R.mipmap.button_off);
                                }

                                if(S_Sticks.is_Lx_Filp){
                                    x_ima.setImageResource(R.mipmap.button_on);
                                }else {
                                    x_ima.setImageResource(R.mipmap.button_off);
                                }
                            }
                        }
                        if (S_Sticks.isLR_Filp) {
                            if(right){
                                curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                                float lx=1.0f*S_Sticks.lx_1;
                                float lx_4=1.0f*S_Sticks.lx_4;
                                float rx=1.0f*S_Sticks.ly_1;
                                float rx_4=1.0f*S_Sticks.ly_4;

                                l_stickview.set(lx,lx_4);
                                r_stickview.set(rx,rx_4);
                                l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                                r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                            }else{
                                curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                                float lx=1.0f*S_Sticks.rx_1;
                                float lx_4=1.0f*S_Sticks.rx_4;
                                float rx=1.0f*S_Sticks.ry_1;
                                float rx_4=1.0f*S_Sticks.ry_4;

                                l_stickview.set(lx,lx_4);
                                r_stickview.set(rx,rx_4);
                                l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                                r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                            }
                        }else{
                            if(right){
                                curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                                float lx=1.0f*S_Sticks.rx_1;
                                float lx_4=1.0f*S_Sticks.rx_4;
                                float rx=1.0f*S_Sticks.ry_1;
                                float rx_4=1.0f*S_Sticks.ry_4;

                                l_stickview.set(lx,lx_4);
                                r_stickview.set(rx,rx_4);
                                l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                                r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                            }else{
                                curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                                float lx=1.0f*S_Sticks.lx_1;
                                float lx_4=1.0f*S_Sticks.lx_4;
                                float rx=1.0f*S_Sticks.ly_1;
                                float rx_4=1.0f*S_Sticks.ly_4;

                                l_stickview.set(lx,lx_4);
                                r_stickview.set(rx,rx_4);
                                l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                                r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                            }
                        }
                    }
                    // The image is set to on only after any swap reload has finished.
                    dpad_ima.setImageResource(R.mipmap.button_on);
                }else {
                    dpad_ima.setImageResource(R.mipmap.button_off);
                }

                // The special-settings write is sent whether the dpad swap ended up on or off.
                if(PIDVID.is3E()){
                    Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
                }
                if(PIDVID.is3Xbox()){
                    Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
                }
            }
        });

        // Focus ring for the dpad toggle, hidden until focused.
        dpad_frame=new FrameLayout(getContext());
        dpad_frame.setY(UIUtils.getCWidth(12));
        dpad_frame.setX(-UIUtils.getCWidth(6));
        dpad_frame.setBackground(gradientDrawable_frame);
        dpad_frame.setVisibility(View.INVISIBLE);
        frame_dpad.addView(dpad_frame,x_on_btn_parms);
    }

    /**
     * Redraws every control for the tab given by right. The settings shown are the right stick's
     * (rx_, ry_) when right and isLR_Filp differ, and the left stick's (lx_, ly_) when they match.
     * For example, the right tab with the swap on shows the lx_ values. The x/y toggles and the
     * lr/dpad refresh follow the same rule, as do setCurve, the commits in setback and the value
     * edits in setup, setdown, setleft and setright.
     */
    public void resetView(){
        if(right){
            // The bars get setisLeft(!right), which follows the tab and not the swap.
            l_progressbar.setisLeft(false);
            r_progressbar.setisLeft(false);

            back_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            front_txt.setTextColor(getResources().getColor(R.color.mappingtxt_normal));

            // Shows the preview whose values are loaded below. For example, the right tab with the
            // swap on shows l_stickview, because the lx_ fields are loaded.
            if(S_Sticks.isLR_Filp){
                r_stickview.setVisibility(View.INVISIBLE);
                l_stickview.setVisibility(View.VISIBLE);
            }else {
                r_stickview.setVisibility(View.VISIBLE);
                l_stickview.setVisibility(View.INVISIBLE);
            }

            front_frame.setBackground(normal_drawable);
            back_frame.setBackground(select_drawable);

            // Right tab with the swap on: left-stick points, left_jitter and the L inversion
            // flags.
            if(S_Sticks.isLR_Filp){
                lr_ima.setImageResource(R.mipmap.button_on);
                l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                jitterSettingView.setlevel(S_Sticks.left_jitter);


                if(S_Sticks.is_Lx_Filp){
                    x_ima.setImageResource(R.mipmap.button_on);
                }else {
                    x_ima.setImageResource(R.mipmap.button_off);
                }
                if(S_Sticks.is_Ly_Filp){
                    y_ima.setImageResource(R.mipmap.button_on);
                }else {
                    y_ima.setImageResource(R.mipmap.button_off);
                }

            }else{
                // Right tab with the swap off: right-stick points, right_jitter and the R flags.
                lr_ima.setImageResource(R.mipmap.button_off);
                l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                jitterSettingView.setlevel(S_Sticks.right_jitter);


                if(S_Sticks.is_Rx_Filp){
                    x_ima.setImageResource(R.mipmap.button_on);
                }else {
                    x_ima.setImageResource(R.mipmap.button_off);
                }
                if(S_Sticks.is_Ry_Filp){
                    y_ima.setImageResource(R.mipmap.button_on);
                }else {
                    y_ima.setImageResource(R.mipmap.button_off);
                }
            }
        }else{
            // Left tab, the same rule mirrored. With the swap on it loads rx_, ry_, right_jitter
            // and the R flags; with it off, the left-stick set.
            l_progressbar.setisLeft(true);
            r_progressbar.setisLeft(true);

            front_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            back_txt.setTextColor(getResources().getColor(R.color.mappingtxt_normal));

            if(S_Sticks.isLR_Filp){
                r_stickview.setVisibility(View.VISIBLE);
                l_stickview.setVisibility(View.INVISIBLE);
            }else {
                r_stickview.setVisibility(View.INVISIBLE);
                l_stickview.setVisibility(View.VISIBLE);
            }

            front_frame.setBackground(select_drawable);
            back_frame.setBackground(normal_drawable);

            if(S_Sticks.isLR_Filp){
                lr_ima.setImageResource(R.mipmap.button_on);
                l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                jitterSettingView.setlevel(S_Sticks.right_jitter);


                if(S_Sticks.is_Rx_Filp){
                    x_ima.setImageResource(R.mipmap.button_on);
                }else {
                    x_ima.setImageResource(R.mipmap.button_off);
                }
                if(S_Sticks.is_Ry_Filp){
                    y_ima.setImageResource(R.mipmap.button_on);
                }else {
                    y_ima.setImageResource(R.mipmap.button_off);
                }
            }else{
                lr_ima.setImageResource(R.mipmap.button_off);
                l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                jitterSettingView.setlevel(S_Sticks.left_jitter);


                if(S_Sticks.is_Lx_Filp){
                    x_ima.setImageResource(R.mipmap.button_on);
                }else {
                    x_ima.setImageResource(R.mipmap.button_off);
                }
                if(S_Sticks.is_Ly_Filp){
                    y_ima.setImageResource(R.mipmap.button_on);
                }else {
                    y_ima.setImageResource(R.mipmap.button_off);
                }
            }
        }

        // The dpad toggle and the shape label do not depend on the side, and the curve label goes
        // back to Custom on every redraw.
        if(S_Sticks.isDpad_Filp){
            dpad_ima.setImageResource(R.mipmap.button_on);
        }else {
            dpad_ima.setImageResource(R.mipmap.button_off);
        }

        if(PIDVID.is3E()){
            if(S_Sticks.joyShare==2){
                shapechoese_txt.setText(StringUtil.getdefault1());
            }
            if(S_Sticks.joyShare==0){
                shapechoese_txt.setText(StringUtil.getCircular());
            }
            if(S_Sticks.joyShare==1){
                shapechoese_txt.setText(StringUtil.getSquare());
            }
        }

        if(PIDVID.is3Xbox()){
            if(S_Sticks.joyShare==0){
                shapechoese_txt.setText(StringUtil.getdefault1());
            }
            if(S_Sticks.joyShare==2){
                shapechoese_txt.setText(StringUtil.getCircular());
            }
            if(S_Sticks.joyShare==1){
                shapechoese_txt.setText(StringUtil.getSquare());
            }
        }
        curvechoese_txt.setText(StringUtil.getCustom());
        // The curve view is told the side from the tab alone, matching the bars.
        curveView.setlr(!right);

        // The tip is checked against the start value just loaded into l_progressbar. For example,
        // switching to a side whose x_1 is 10 hides it.
        if(l_progressbar.getstart()<8){
            setDeadTispShow();
        }else {
            setDeadTispHide();
        }

        // Applies the curve panel height of 223 units and its 12-unit top gap once more.
        LinearLayout.LayoutParams CurveParams = (LinearLayout.LayoutParams) curve_frame.getLayoutParams();
        CurveParams.height = UIUtils.getCWidth(223);
        CurveParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
        curve_frame.setLayoutParams(CurveParams);
    }

    /**
     * Delegate callback when a bar or curve point moves. It relabels the curve as Custom and shows
     * or hides the tip from l_progressbar.getstart() with a threshold of 8. It then redraws the
     * curve end points and both previews from points 1 and 4 in S_Sticks for the side shown, so it
     * shows only values already stored there.
     */
    @Override
    public void moveUpdateBlock() {
        curvechoese_txt.setText(StringUtil.getCustom());
        if(l_progressbar.getstart()>=8){
            setDeadTispHide();
        }
        if(l_progressbar.getstart()<8){
            setDeadTispShow();
        }

        if (S_Sticks.isLR_Filp) {
            if(right){
                // setPoint takes x_1, y_1, x_4, y_4 in that order, which differs from the
                // eight-argument refreshView.
                curveView.setPoint(S_Sticks.lx_1, S_Sticks.ly_1, S_Sticks.lx_4, S_Sticks.ly_4);
                float lx=1.0f*S_Sticks.lx_1;
                float lx_4=1.0f*S_Sticks.lx_4;
                float rx=1.0f*S_Sticks.ly_1;
                float rx_4=1.0f*S_Sticks.ly_4;

                l_stickview.set(lx,lx_4);
                r_stickview.set(rx,rx_4);
            }else{
                curveView.setPoint(S_Sticks.rx_1, S_Sticks.ry_1, S_Sticks.rx_4, S_Sticks.ry_4);
                float lx=1.0f*S_Sticks.rx_1;
                float lx_4=1.0f*S_Sticks.rx_4;
                float rx=1.0f*S_Sticks.ry_1;
                float rx_4=1.0f*S_Sticks.ry_4;

                l_stickview.set(lx,lx_4);
                r_stickview.set(rx,rx_4);
            }
        }else{
            if(right){
                curveView.setPoint(S_Sticks.rx_1, S_Sticks.ry_1, S_Sticks.rx_4, S_Sticks.ry_4);
                float lx=1.0f*S_Sticks.rx_1;
                float lx_4=1.0f*S_Sticks.rx_4;
                float rx=1.0f*S_Sticks.ry_1;
                float rx_4=1.0f*S_Sticks.ry_4;

                l_stickview.set(lx,lx_4);
                r_stickview.set(rx,rx_4);
            }else{
                curveView.setPoint(S_Sticks.lx_1, S_Sticks.ly_1, S_Sticks.lx_4, S_Sticks.ly_4);
                float lx=1.0f*S_Sticks.lx_1;
                float lx_4=1.0f*S_Sticks.lx_4;
                float rx=1.0f*S_Sticks.ly_1;
                float rx_4=1.0f*S_Sticks.ly_4;

                l_stickview.set(lx,lx_4);
                r_stickview.set(rx,rx_4);
            }
        }
    }

    /**
     * Delegate callback that sends the dead-zone write on 3E or the stick write on 3Xbox for the
     * current slot. It stores nothing itself, so S_Sticks must already hold the values.
     */
    @Override
    public void saveProgress() {
        if(PIDVID.is3E()){
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
        }
        if(PIDVID.is3Xbox()){
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
        }
    }

    /**
     * Delegate callback when the curve is edited: the label shows Custom, and the next picker
     * opens with index 0 preselected.
     */
    @Override
    public void moveupCurve() {
        curve_choese=0;//设置为自定义
        curvechoese_txt.setText(StringUtil.getCustom());
    }

    /**
     * Applies a curve preset to the side shown, by the same rule as resetView, redraws the curve
     * and sends it. Every
     * preset starts at (8, 0) and ends at (95, 100); only points 2 and 3 differ. A choese outside
     * 0..5 leaves the label and points as they were but still redraws and sends.
     */
    public void setCurve(int choese){
        // Applies the curve panel size of 223 units and its 12-unit top gap before relabelling.
        LinearLayout.LayoutParams CurveParams = (LinearLayout.LayoutParams) curve_frame.getLayoutParams();
        CurveParams.height = UIUtils.getCWidth(223);
        CurveParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
        curve_frame.setLayoutParams(CurveParams);

        // Stored even when out of range, so the picker reopens at that index.
        curve_choese=choese;
        if (choese == 0) {
            curvechoese_txt.setText(StringUtil.getdefault1());
        }
        if (choese == 1) {
            curvechoese_txt.setText(StringUtil.getDynamic());
        }
        if (choese == 2) {
            curvechoese_txt.setText(StringUtil.getPrecision());
        }
        if (choese == 3) {
            curvechoese_txt.setText(StringUtil.getFast());
        }
        if (choese == 4) {
            curvechoese_txt.setText(StringUtil.getDigital());
        }
        if (choese == 5) {
            curvechoese_txt.setText(StringUtil.getStable());
        }

        // right != isLR_Filp selects the right-stick fields: the right tab without the swap, or
        // the left tab with it.
        if(right!=S_Sticks.isLR_Filp){
            if (choese == 0) {
                //默认
                S_Sticks.rx_1 = 8;
                S_Sticks.ry_1 = 0;
                // Points are in the curve's 0..100 units; Default maps input 37 to 16 and input 66
                // to 66.
                S_Sticks.rx_2 = 37;
                S_Sticks.ry_2 = 16;
                S_Sticks.rx_3 = 66;
                S_Sticks.ry_3 = 66;
                S_Sticks.rx_4 = 95;
                S_Sticks.ry_4 = 100;
            }
            if (choese == 1) {
                //动感
                S_Sticks.rx_1 = 8;
                S_Sticks.ry_1 = 0;
                S_Sticks.rx_2 = 37;
                S_Sticks.ry_2 = 15;
                S_Sticks.rx_3 = 66;
                S_Sticks.ry_3 = 82;
                S_Sticks.rx_4 = 95;
                S_Sticks.ry_4 = 100;
            }
            if (choese == 2) {
                //精确
                S_Sticks.rx_1 = 8;
                S_Sticks.ry_1 = 0;
                S_Sticks.rx_2 = 37;
                S_Sticks.ry_2 = 15;
                S_Sticks.rx_3 = 82;
                S_Sticks.ry_3 = 66;
                S_Sticks.rx_4 = 95;
                S_Sticks.ry_4 = 100;
            }
            if (choese == 3) {
                //快速
                S_Sticks.rx_1 = 8;
                S_Sticks.ry_1 = 0;
                S_Sticks.rx_2 = 23;
                S_Sticks.ry_2 = 15;
                S_Sticks.rx_3 = 74;
                S_Sticks.ry_3 = 66;
                S_Sticks.rx_4 = 95;
                S_Sticks.ry_4 = 100;
            }
            if (choese == 4) {
                //数字
                S_Sticks.rx_1 = 8;
                S_Sticks.ry_1 = 0;
                // Digital puts x_2 and x_3 both at 32, a vertical step from 15 to 66. The x edit
                // keys then cannot move point 2 right or point 3 left until the two separate.
                S_Sticks.rx_2 = 32;
                S_Sticks.ry_2 = 15;
                S_Sticks.rx_3 = 32;
                S_Sticks.ry_3 = 66;
                S_Sticks.rx_4 = 95;
                S_Sticks.ry_4 = 100;
            }
            if (choese == 5) {
                //稳定
                S_Sticks.rx_1 = 8;
                S_Sticks.ry_1 = 0;
                S_Sticks.rx_2 = 72;
                S_Sticks.ry_2 = 56;
                S_Sticks.rx_3 = 82;
                S_Sticks.ry_3 = 66;
                S_Sticks.rx_4 = 95;
                S_Sticks.ry_4 = 100;
            }
            // Draws the stored points, then sends them with the dead-zone or stick write.
            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
            if(PIDVID.is3E()){
                Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
            }
            if(PIDVID.is3Xbox()){
                Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
            }
        }else{
            // Same presets, written to the left-stick fields.
            if (choese == 0) {
                //默认
                S_Sticks.lx_1 = 8;
                S_Sticks.ly_1 = 0;
                S_Sticks.lx_2 = 37;
                S_Sticks.ly_2 = 16;
                S_Sticks.lx_3 = 66;
                S_Sticks.ly_3 = 66;
                S_Sticks.lx_4 = 95;
                S_Sticks.ly_4 = 100;
            }
            if (choese == 1) {
                //动感
                S_Sticks.lx_1 = 8;
                S_Sticks.ly_1 = 0;
                S_Sticks.lx_2 = 37;
                S_Sticks.ly_2 = 15;
                S_Sticks.lx_3 = 66;
                S_Sticks.ly_3 = 82;
                S_Sticks.lx_4 = 95;
                S_Sticks.ly_4 = 100;
            }
            if (choese == 2) {
                //精确
                S_Sticks.lx_1 = 8;
                S_Sticks.ly_1 = 0;
                S_Sticks.lx_2 = 37;
                S_Sticks.ly_2 = 15;
                S_Sticks.lx_3 = 82;
                S_Sticks.ly_3 = 66;
                S_Sticks.lx_4 = 95;
                S_Sticks.ly_4 = 100;
            }
            if (choese == 3) {
                //快速
                S_Sticks.lx_1 = 8;
                S_Sticks.ly_1 = 0;
                S_Sticks.lx_2 = 23;
                S_Sticks.ly_2 = 15;
                S_Sticks.lx_3 = 74;
                S_Sticks.ly_3 = 66;
                S_Sticks.lx_4 = 95;
                S_Sticks.ly_4 = 100;
            }
            if (choese == 4) {
                //数字
                S_Sticks.lx_1 = 8;
                S_Sticks.ly_1 = 0;
                S_Sticks.lx_2 = 32;
                S_Sticks.ly_2 = 15;
                S_Sticks.lx_3 = 32;
                S_Sticks.ly_3 = 66;
                S_Sticks.lx_4 = 95;
                S_Sticks.ly_4 = 100;
            }
            if (choese == 5) {
                //稳定
                S_Sticks.lx_1 = 8;
                S_Sticks.ly_1 = 0;
                S_Sticks.lx_2 = 72;
                S_Sticks.ly_2 = 56;
                S_Sticks.lx_3 = 82;
                S_Sticks.ly_3 = 66;
                S_Sticks.lx_4 = 95;
                S_Sticks.ly_4 = 100;
            }
            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);

            if(PIDVID.is3E()){
                Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
            }

            if(PIDVID.is3Xbox()){
                Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
            }
        }
    }

    /**
     * Points focus_View at a control by index: 0 l_progressbar, 1 r_progressbar, 2 curveView, 3
     * jitterSettingView. It changes no focus mark, and any other value leaves focus_View as it
     * was.
     */
    public void resetFocus(int flag){
        if (flag == 0) {
            focus_View = l_progressbar;
        }
        if (flag == 1) {
            focus_View = r_progressbar;
        }
        if (flag == 2) {
            focus_View = curveView;
        }
        if (flag == 3) {
            focus_View = jitterSettingView;
        }
    }

    /**
     * Stores a shape code in S_Sticks.joyShare and relabels the picker with the per-pad table.
     * Both previews become square only for code 1, which is square on both pads. It then sends the
     * write: special settings on 3E, the stick write on 3Xbox. For example, on 3Xbox code 2 shows
     * Circular and keeps the previews round.
     */
    public void setShape(int choese){
        LinearLayout.LayoutParams CurveParams = (LinearLayout.LayoutParams) curve_frame.getLayoutParams();
        CurveParams.height = UIUtils.getCWidth(223);
        CurveParams.setMargins(0, UIUtils.getCWidth(12), 0, 0);
        curve_frame.setLayoutParams(CurveParams);

        S_Sticks.joyShare=choese;
        if(PIDVID.is3E()){
            if(S_Sticks.joyShare==2){
                shapechoese_txt.setText(StringUtil.getdefault1());
            }
            if(S_Sticks.joyShare==0){
                shapechoese_txt.setText(StringUtil.getCircular());
            }
            if(S_Sticks.joyShare==1){
                shapechoese_txt.setText(StringUtil.getSquare());
            }
        }

        if(PIDVID.is3Xbox()){
            if(S_Sticks.joyShare==0){
                shapechoese_txt.setText(StringUtil.getdefault1());
            }
            if(S_Sticks.joyShare==2){
                shapechoese_txt.setText(StringUtil.getCircular());
            }
            if(S_Sticks.joyShare==1){
                shapechoese_txt.setText(StringUtil.getSquare());
            }
        }

        if(S_Sticks.joyShare==1){
            r_stickview.setShape(true);
            l_stickview.setShape(true);
        }else{
            r_stickview.setShape(false);
            l_stickview.setShape(false);
        }

        if(PIDVID.is3E()){
            Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
        }
        if(PIDVID.is3Xbox()){
            Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
            Const.m_isshow = 1;
            HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
        }
    }

    /**
     * Draws live stick input on the previews. Each raw axis is shifted by 127, values 123..131
     * (raw -4..4) snap to centre, and the shift is undone. The inversion flags apply next, the
     * sides swap if isLR_Filp is set, and each value is scaled toward -100..100 and passed through
     * its side's curve. Example: raw x 64, y 0 on the left with the Default curve scales to 50,
     * which maps to 38.4, so l_stickview gets (38, 0).
     */
    public void setStick() {
        // Const here is the imported mode class holding the raw axes, not the utils Const used for
        // the activity.
        int lx = Const.left_x + 127;
        int ly = Const.left_y + 127;

        int rx = Const.right_x + 127;
        int ry = Const.right_y + 127;

        // 中心附近的抖动视为静止
        if(lx<132&&lx>122){
            lx=127;
        }

        if(ly<132&&ly>122){
            ly=127;
        }

        if(rx<132&&rx>122){
            rx=127;
        }

        if(ry<132&&ry>122){
            ry=127;
        }

        // Undoing the shift returns raw units, with the snapped window now exactly 0.
        rx=rx-127;
        ry=ry-127;
        lx=lx-127;
        ly=ly-127;

        // ~ is bitwise not and gives -v-1: 50 becomes -51. A snapped 0 becomes -1, which the
        // integer scaling below still turns into 0, since -100/127 truncates to 0.
        if (S_Sticks.is_Lx_Filp) {
            lx = ~lx;
        }
        if (S_Sticks.is_Ly_Filp) {
            ly = ~ly;
        }
        if (S_Sticks.is_Rx_Filp) {
            rx = ~rx;
        }
        if (S_Sticks.is_Ry_Filp) {
            ry = ~ry;
        }
        // The swap runs after inversion. The L flags apply to the physical left input, which then
        // goes through the right curve to r_stickview.
        if (S_Sticks.isLR_Filp) {
            int temp = rx;
            rx = lx;
            lx = temp;
            temp = ry;
            ry = ly;
            ly = temp;
        }
        // Integer maths: v * 100 / 127 truncates toward zero, so raw 127 gives 100 and raw 64
        // gives 50. The doubles returned are cast back to int.
        final double[] left = MathLeftValue(lx * 100 / 127, ly * 100 / 127);
        lx = (int) left[0];
        ly = (int) left[1];
        // Null checks cover calls that arrive before initView has created the previews.
        if(l_stickview!=null){
            l_stickview.RefreshUI(lx,ly);
        }

        final double[] right = MathRightValue(rx * 100 / 127, ry * 100 / 127);
        rx = (int) right[0];
        ry = (int) right[1];
        if(r_stickview!=null){
            r_stickview.RefreshUI(rx,ry);
        }
    }

    private double[] MathLeftValue(int x, int y) {
        // Maps a point through the left curve by its radius, keeping its direction. r is matched
        // against x_1..x_4: below x_1 the output stays 0, at or past x_4 it is y_4, and between
        // two points it is interpolated linearly. The strict bounds skip an empty segment, so
        // equal x values never divide by zero. Example, Default curve: r 50 lies between 37 and
        // 66, percent = 13*100/29 = 44.8, r1 = 16 + 50*0.448 = 38.4.
        double r = Math.sqrt(y * y + x * x);
        double r1 = 0;

        if (r == S_Sticks.lx_1) {
            r1 = S_Sticks.ly_1;
        }
        if (r == S_Sticks.lx_2) {
            r1 = S_Sticks.ly_2;
        }
        // When two x values are equal, such as Digital's x_2 = x_3 = 32, both tests match and the
        // later one wins, so r 32 maps to y_3 (66).
        if (r == S_Sticks.lx_3) {
            r1 = S_Sticks.ly_3;
        }
        // A full diagonal such as (100, 100) has r of about 141 and is capped at y_4.
        if (r >= S_Sticks.lx_4) {
            r1 = S_Sticks.ly_4;
        }

        // Example, Default curve: r 20 lies between 8 and 37, percent = 12*100/29 = 41.4, r1 = 0 +
        // 16*0.414 = 6.6.
        if (r > S_Sticks.lx_1 && r < S_Sticks.lx_2) {
            double percent = (r - S_Sticks.lx_1) * 100.0 / (S_Sticks.lx_2 - S_Sticks.lx_1);
            r1 = S_Sticks.ly_1 + (S_Sticks.ly_2 - S_Sticks.ly_1) * percent / 100.0;

        }

        if (r > S_Sticks.lx_2 && r < S_Sticks.lx_3) {
            double percent = (r - S_Sticks.lx_2) * 100.0 / (S_Sticks.lx_3 - S_Sticks.lx_2);
            r1 = S_Sticks.ly_2 + (S_Sticks.ly_3 - S_Sticks.ly_2) * percent / 100.0;
        }
        if (r > S_Sticks.lx_3 && r < S_Sticks.lx_4) {
            double percent = (r - S_Sticks.lx_3) * 100.0 / (S_Sticks.lx_4 - S_Sticks.lx_3);
            r1 = S_Sticks.ly_3 + (S_Sticks.ly_4 - S_Sticks.ly_3) * percent / 100.0;
        }

        double degree = Math.atan2(y, x);
        // The angle comes from atan2 of the input. With x_1 above 0, a centred input has r 0, r1 0
        // and returns (0, 0).
        double x1 = r1 * Math.cos(Math.atan2(y, x));
        double y1 = r1 * Math.sin(Math.atan2(y, x));
        return new double[]{x1, y1};
    }

    /**
     * Same radius mapping as MathLeftValue, through the right-stick points rx_ and ry_.
     */
    private double[] MathRightValue(int x, int y) {
        double r = Math.sqrt(y * y + x * x);
        double r1 = 0;

        if (r == S_Sticks.rx_1) {
            r1 = S_Sticks.ry_1;
        }
        if (r == S_Sticks.rx_2) {
            r1 = S_Sticks.ry_2;
        }
        if (r == S_Sticks.rx_3) {
            r1 = S_Sticks.ry_3;
        }
        if (r >= S_Sticks.rx_4) {
            r1 = S_Sticks.ry_4;
        }

        if (r > S_Sticks.rx_1 && r < S_Sticks.rx_2) {
            double percent = (r - S_Sticks.rx_1) * 100.0 / (S_Sticks.rx_2 - S_Sticks.rx_1);
            r1 = S_Sticks.ry_1 + (S_Sticks.ry_2 - S_Sticks.ry_1) * percent / 100.0;

        }

        if (r > S_Sticks.rx_2 && r < S_Sticks.rx_3) {
            double percent = (r - S_Sticks.rx_2) * 100.0 / (S_Sticks.rx_3 - S_Sticks.rx_2);
            r1 = S_Sticks.ry_2 + (S_Sticks.ry_3 - S_Sticks.ry_2) * percent / 100.0;
        }
        if (r > S_Sticks.rx_3 && r < S_Sticks.rx_4) {
            double percent = (r - S_Sticks.rx_3) * 100.0 / (S_Sticks.rx_4 - S_Sticks.rx_3);
            r1 = S_Sticks.ry_3 + (S_Sticks.ry_4 - S_Sticks.ry_3) * percent / 100.0;
        }

        double degree = Math.atan2(y, x);
        double x1 = r1 * Math.cos(Math.atan2(y, x));
        double y1 = r1 * Math.sin(Math.atan2(y, x));
        return new double[]{x1, y1};
    }

    /**
     * Opens the help for the focused section, using the same indices as the help icons. The curve
     * picker and curve view share index 2, and the four toggles have no help.
     */
    public void setSelect(){
        if(focus_View==l_progressbar){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(0);
        }
        if(focus_View==r_progressbar){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(1);
        }
        if(focus_View==curveView||focus_View==curvechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(2);
        }
        if(focus_View==jitterSettingView){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(3);
        }
        if(focus_View==shapechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setTisp(4);
        }
    }

    /**
     * Enter on the focused control. Bars and the curve view enter edit mode on their focused
     * handle, and the jitter view enters edit mode. Pickers open their list as a tap would. The
     * four toggles flip at once and send, without clearFocus or sethelpshow. The edit mode set
     * here changes what setleft, setright, setup, setdown and setback do.
     */
    public void setclick(){
        if(focus_View==l_progressbar){
            if(l_progressbar.getFocus()==0){
                l_progressbar.setleftclick(true);
            }
            if(l_progressbar.getFocus()==1){
                l_progressbar.setrightclick(true);
            }
        }
        if(focus_View==r_progressbar){
            if(r_progressbar.getFocus()==0){
                r_progressbar.setleftclick(true);
            }
            if(r_progressbar.getFocus()==1){
                r_progressbar.setrightclick(true);
            }
        }
        // Same as tapping the curve picker, without clearFocus, since focus already sits here.
        if(focus_View==curvechoese_frame){
            curvechoese_frame.setBackground(choeseselect_drawable);
            curvechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
            curvechoese_ima.setImageResource(R.mipmap.choese_enter);
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(0,curve_choese);
        }
        // Curve handle 0 edits point 2 and handle 1 edits point 3.
        if(focus_View==curveView){

            if(curveView.getFocus()==0){
                curveView.setleftclick(true);
            }
            if(curveView.getFocus()==1){
                curveView.setrightclick(true);
            }
        }
        // The jitter view has a single edit mode, entered through setleftclick.
        if(focus_View==jitterSettingView){
            jitterSettingView.setleftclick(true);
        }
        if(focus_View==shapechoese_frame){
            shapechoese_frame.setBackground(choeseselect_drawable);
            shapechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
            shapechoese_ima.setImageResource(R.mipmap.choese_enter);
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.setchoese(1,S_Sticks.joyShare);
        }
        // Same flag choice and write as the X toggle's click listener.
        if(focus_View==x_ima){
            x_frame.setVisibility(View.VISIBLE);
            if (S_Sticks.isLR_Filp) {
                if(right){
                    S_Sticks.is_Lx_Filp = !S_Sticks.is_Lx_Filp;
                    if (S_Sticks.is_Lx_Filp) {
                        x_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        x_ima.setImageResource(R.mipmap.button_off);
                    }
                }else{
                    S_Sticks.is_Rx_Filp = !S_Sticks.is_Rx_Filp;
                    if (S_Sticks.is_Rx_Filp) {
                        x_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        x_ima.setImageResource(R.mipmap.button_off);
                    }
                }
            }else{
                if(right){
                    S_Sticks.is_Rx_Filp = !S_Sticks.is_Rx_Filp;
                    if (S_Sticks.is_Rx_Filp) {
                        x_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        x_ima.setImageResource(R.mipmap.button_off);
                    }
                }else{
                    S_Sticks.is_Lx_Filp = !S_Sticks.is_Lx_Filp;
                    if (S_Sticks.is_Lx_Filp) {
                        x_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        x_ima.setImageResource(R.mipmap.button_off);
                    }
                }
            }

            if(PIDVID.is3E()){
                Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
            }
            if(PIDVID.is3Xbox()){
                Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
            }
        }
        // Same flag choice and write as the Y toggle's click listener.
        if(focus_View==y_ima){
            y_frame.setVisibility(View.VISIBLE);
            if (S_Sticks.isLR_Filp) {
                if(right){
                    S_Sticks.is_Ly_Filp = !S_Sticks.is_Ly_Filp;
                    if (S_Sticks.is_Ly_Filp) {
                        y_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        y_ima.setImageResource(R.mipmap.button_off);
                    }
                }else{
                    S_Sticks.is_Ry_Filp = !S_Sticks.is_Ry_Filp;
                    if (S_Sticks.is_Ry_Filp) {
                        y_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        y_ima.setImageResource(R.mipmap.button_off);
                    }
                }
            }else{
                if(right){
                    S_Sticks.is_Ry_Filp = !S_Sticks.is_Ry_Filp;
                    if (S_Sticks.is_Ry_Filp) {
                        y_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        y_ima.setImageResource(R.mipmap.button_off);
                    }
                }else{
                    S_Sticks.is_Ly_Filp = !S_Sticks.is_Ly_Filp;
                    if (S_Sticks.is_Ly_Filp) {
                        y_ima.setImageResource(R.mipmap.button_on);
                    } else {
                        y_ima.setImageResource(R.mipmap.button_off);
                    }
                }
            }
            if(PIDVID.is3E()){
                Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
            }
            if(PIDVID.is3Xbox()){
                Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
            }
        }
        // Same logic as the swap toggle's click listener: turning it on clears isDpad_Filp, then
        // the panel reloads for the new mapping.
        if(focus_View==lr_ima){
            lr_frame.setVisibility(View.VISIBLE);
            S_Sticks.isLR_Filp=!S_Sticks.isLR_Filp;
            if(S_Sticks.isLR_Filp){
                S_Sticks.isDpad_Filp=false;
                dpad_ima.setImageResource(R.mipmap.button_off);

                lr_ima.setImageResource(R.mipmap.button_on);
            }else{
                lr_ima.setImageResource(R.mipmap.button_off);
            }
            //refesh UI
            if (S_Sticks.isLR_Filp) {
                if(right){
                    if(S_Sticks.is_Ly_Filp){
                        y_ima.setImageResource(R.mipmap.button_on);
                    }else{
                        y_ima.setImageResource(R.mipmap.button_off);
                    }

                    if(S_Sticks.is_Lx_Filp){
                        x_ima.setImageResource(R.mipmap.button_on);
                    }else{
                        x_ima.setImageResource(R.mipmap.button_off);
                    }
                }else{
                    if(S_Sticks.is_Ry_Filp){
                        y_ima.setImageResource(R.mipmap.button_on);
                    }else{
                        y_ima.setImageResource(R.mipmap.button_off);
                    }

                    if(S_Sticks.is_Rx_Filp){
                        x_ima.setImageResource(R.mipmap.button_on);
                    }else{
                        x_ima.setImageResource(R.mipmap.button_off);
                    }
                }
            }else{
                if(right){
                    if(S_Sticks.is_Ry_Filp){
                        y_ima.setImageResource(R.mipmap.button_on);
                    }else{
                        y_ima.setImageResource(R.mipmap.button_off);
                    }

                    if(S_Sticks.is_Rx_Filp){
                        x_ima.setImageResource(R.mipmap.button_on);
                    }else{
                        x_ima.setImageResource(R.mipmap.button_off);
                    }
                }else{
                    if(S_Sticks.is_Ly_Filp){
                        y_ima.setImageResource(R.mipmap.button_on);
                    }else{
                        y_ima.setImageResource(R.mipmap.button_off);
                    }

                    if(S_Sticks.is_Lx_Filp){
                        x_ima.setImageResource(R.mipmap.button_on);
                    }else{
                        x_ima.setImageResource(R.mipmap.button_off);
                    }
                }
            }
            if (S_Sticks.isLR_Filp) {
                if(right){
                    curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                    float lx=1.0f*S_Sticks.lx_1;
                    float lx_4=1.0f*S_Sticks.lx_4;
                    float rx=1.0f*S_Sticks.ly_1;
                    float rx_4=1.0f*S_Sticks.ly_4;

                    l_stickview.set(lx,lx_4);
                    r_stickview.set(rx,rx_4);
                    l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                    r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                }else{
                    curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                    float lx=1.0f*S_Sticks.rx_1;
                    float lx_4=1.0f*S_Sticks.rx_4;
                    float rx=1.0f*S_Sticks.ry_1;
                    float rx_4=1.0f*S_Sticks.ry_4;

                    l_stickview.set(lx,lx_4);
                    r_stickview.set(rx,rx_4);
                    l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                    r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                }
            }else{
                if(right){
                    curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                    float lx=1.0f*S_Sticks.rx_1;
                    float lx_4=1.0f*S_Sticks.rx_4;
                    float rx=1.0f*S_Sticks.ry_1;
                    float rx_4=1.0f*S_Sticks.ry_4;

                    l_stickview.set(lx,lx_4);
                    r_stickview.set(rx,rx_4);
                    l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                    r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                }else{
                    curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                    float lx=1.0f*S_Sticks.lx_1;
                    float lx_4=1.0f*S_Sticks.lx_4;
                    float rx=1.0f*S_Sticks.ly_1;
                    float rx_4=1.0f*S_Sticks.ly_4;

                    l_stickview.set(lx,lx_4);
                    r_stickview.set(rx,rx_4);
                    l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                    r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                }
            }
            if(PIDVID.is3E()){
                Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3ESpecial(S_Ultimate3EAdvance.getCurslot());
            }
            if(PIDVID.is3Xbox()){
                Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3XboxSpecial(S_Ultimate3XboxAdvance.getCurslot());
            }
        }
        // Same logic as the dpad toggle's click listener.
        if(focus_View==dpad_ima){
            dpad_frame.setVisibility(View.VISIBLE);
            S_Sticks.isDpad_Filp =!S_Sticks.isDpad_Filp ;
            if(S_Sticks.isDpad_Filp){
                if(S_Sticks.isLR_Filp){
                    // With isLR_Filp set false here, only the else branches below run.
                    S_Sticks.isLR_Filp=false;
                    lr_ima.setImageResource(R.mipmap.button_off);
                    //refesh UI
                    if (S_Sticks.isLR_Filp) {
                        if(right){
                            if(S_Sticks.is_Ly_Filp){
                                y_ima.setImageResource(R.mipmap.button_on);
                            }else {
                                y_ima.setImageResource(R.mipmap.button_off);
                            }

                            if(S_Sticks.is_Lx_Filp){
                                x_ima.setImageResource(R.mipmap.button_on);
                            }else{
                                x_ima.setImageResource(R.mipmap.button_off);
                            }
                        }else{
                            if(S_Sticks.is_Ry_Filp){
                                y_ima.setImageResource(R.mipmap.button_on);
                            }else {
                                y_ima.setImageResource(R.mipmap.button_off);
                            }

                            if(S_Sticks.is_Rx_Filp){
                                x_ima.setImageResource(R.mipmap.button_on);
                            }else {
                                x_ima.setImageResource(R.mipmap.button_off);
                            }
                        }
                    }else{
                        if(right){
                            if(S_Sticks.is_Ry_Filp){
                                y_ima.setImageResource(R.mipmap.button_on);
                            }else {
                                y_ima.setImageResource(R.mipmap.button_off);
                            }

                            if(S_Sticks.is_Rx_Filp){
                                x_ima.setImageResource(R.mipmap.button_on);
                            }else {
                                x_ima.setImageResource(R.mipmap.button_off);
                            }
                        }else{
                            if(S_Sticks.is_Ly_Filp){
                                y_ima.setImageResource(R.mipmap.button_on);
                            }else {
                                y_ima.setImageResource(R.mipmap.button_off);
                            }

                            if(S_Sticks.is_Lx_Filp){
                                x_ima.setImageResource(R.mipmap.button_on);
                            }else {
                                x_ima.setImageResource(R.mipmap.button_off);
                            }
                        }
                    }
                    if (S_Sticks.isLR_Filp) {
                        if(right){
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                            float lx=1.0f*S_Sticks.lx_1;
                            float lx_4=1.0f*S_Sticks.lx_4;
                            float rx=1.0f*S_Sticks.ly_1;
                            float rx_4=1.0f*S_Sticks.ly_4;

                            l_stickview.set(lx,lx_4);
                            r_stickview.set(rx,rx_4);
                            l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                            r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                        }else{
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                            float lx=1.0f*S_Sticks.rx_1;
                            float lx_4=1.0f*S_Sticks.rx_4;
                            float rx=1.0f*S_Sticks.ry_1;
                            float rx_4=1.0f*S_Sticks.ry_4;

                            l_stickview.set(lx,lx_4);
                            r_stickview.set(rx,rx_4);
                            l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                            r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                        }
                    }else{
                        if(right){
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                            float lx=1.0f*S_Sticks.rx_1;
                            float lx_4=1.0f*S_Sticks.rx_4;
                            float rx=1.0f*S_Sticks.ry_1;
                            float rx_4=1.0f*S_Sticks.ry_4;

                            l_stickview.set(lx,lx_4);
                            r_stickview.set(rx,rx_4);
                            l_progressbar.RefreshUI(S_Sticks.rx_1,S_Sticks.rx_4);
                            r_progressbar.RefreshUI(S_Sticks.ry_1,S_Sticks.ry_4);
                        }else{
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                            float lx=1.0f*S_Sticks.lx_1;
                            float lx_4=1.0f*S_Sticks.lx_4;
                            float rx=1.0f*S_Sticks.ly_1;
                            float rx_4=1.0f*S_Sticks.ly_4;

                            l_stickview.set(lx,lx_4);
                            r_stickview.set(rx,rx_4);
                            l_progressbar.RefreshUI(S_Sticks.lx_1,S_Sticks.lx_4);
                            r_progressbar.RefreshUI(S_Sticks.ly_1,S_Sticks.ly_4);
                        }
                    }
                }
                dpad_ima.setImageResource(R.mipmap.button_on);
            }else {
                dpad_ima.setImageResource(R.mipmap.button_off);
            }
            if(PIDVID.is3E()){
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
     * True when either bar, the curve view or the jitter view is in edit mode; pickers and toggles
     * never count.
     */
    public boolean getclick(){
        if(l_progressbar.getclick()){
            return true;
        }
        if(r_progressbar.getclick()){
            return true;
        }
        if(curveView.getclick()){
            return true;
        }
        if(jitterSettingView.getclick()){
            return true;
        }

        return false;
    }

    /**
     * Leaves edit mode and commits. Bar values are copied from the bar into S_Sticks here and then
     * sent. Curve points were already changed live by the edit keys, so for curveView only the
     * write is sent. The target fields are those of the side shown, as in resetView.
     */
    public void setback(){
        // When l_progressbar is in edit mode, a start edit (focus 0) stores getstart into x_1 and
        // an end edit stores getend into x_4. It writes the right stick's field when right differs
        // from isLR_Filp, else the left's. Edit mode then ends and the values are sent.
        if(focus_View==l_progressbar){
            if(l_progressbar.getFocus()==0){
                if(l_progressbar.getclick()){
                    if(right!=S_Sticks.isLR_Filp){
                        S_Sticks.rx_1=l_progressbar.getstart();
                    }else{
                        S_Sticks.lx_1=l_progressbar.getstart();
                    }
                    l_progressbar.setleftclick(false);
                    if(PIDVID.is3E()){
                        Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                        Const.m_isshow = 1;
                        HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
                    }
                    if(PIDVID.is3Xbox()){
                        Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                        Const.m_isshow = 1;
                        HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
                    }
                }
            }
            if(l_progressbar.getFocus()==1){
                if(l_progressbar.getclick()){
                    if(right!=S_Sticks.isLR_Filp){
                        S_Sticks.rx_4=l_progressbar.getend();
                    }else {
                        S_Sticks.lx_4=l_progressbar.getend();
                    }
                    l_progressbar.setrightclick(false);
                    if(PIDVID.is3E()){
                        Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                        Const.m_isshow = 1;
                        HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
                    }
                    if(PIDVID.is3Xbox()){
                        Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                        Const.m_isshow = 1;
                        HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
                    }
                }
            }
        }
        // r_progressbar stores y_1 or y_4 by the same rule, and commits and sends whenever it
        // holds focus, whether or not it was in edit mode.
        if(focus_View==r_progressbar){
            if(r_progressbar.getFocus()==0){
                if(right!=S_Sticks.isLR_Filp){
                    S_Sticks.ry_1=r_progressbar.getstart();
                }else {
                    S_Sticks.ly_1=r_progressbar.getstart();
                }
                r_progressbar.setleftclick(false);

                if(PIDVID.is3E()){
                    Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
                }
                if(PIDVID.is3Xbox()){
                    Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
                }
            }
            if(r_progressbar.getFocus()==1){
                if(right!=S_Sticks.isLR_Filp){
                    S_Sticks.ry_4=r_progressbar.getend();
                }else {
                    S_Sticks.ly_4=r_progressbar.getend();
                }

                r_progressbar.setrightclick(false);
                if(PIDVID.is3E()){
                    Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
                }
                if(PIDVID.is3Xbox()){
                    Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
                }
            }
        }
        // Curve points are already in S_Sticks from the edit keys, so leaving edit mode only sends
        // them.
        if(focus_View==curveView){
            if(curveView.getFocus()==0){
                curveView.setleftclick(false);
                if(PIDVID.is3E()){
                    Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
                }
                if(PIDVID.is3Xbox()){
                    Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
                }
            }
            if(curveView.getFocus()==1){
                curveView.setrightclick(false);

                if(PIDVID.is3E()){
                    Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
                }
                if(PIDVID.is3Xbox()){
                    Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                    Const.m_isshow = 1;
                    HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
                }
            }
        }
        // The level is stored in right_jitter or left_jitter for the side shown and written, with
        // no getclick check.
        if(focus_View==jitterSettingView){
            if(right!=S_Sticks.isLR_Filp){
                S_Sticks.right_jitter=jitterSettingView.getlevel();
            }else{
                S_Sticks.left_jitter=jitterSettingView.getlevel();
            }
            jitterSettingView.setleftclick(false);
            if(PIDVID.is3E()){
                Ultimate3EAdvanceUI.PrepareWrite(S_Ultimate3EAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3EDeadZone(S_Ultimate3EAdvance.getCurslot());
            }
            if(PIDVID.is3Xbox()){
                Ultimate3XboxAdvanceUI.PrepareWrite(S_Ultimate3XboxAdvance.getCurslot());
                Const.m_isshow = 1;
                HIDChannel.write3XboxStick(S_Ultimate3XboxAdvance.getCurslot());
            }
        }
    }

    /**
     * Up key. Outside edit mode it moves focus one step up this order: dpad swap, swap, invert Y,
     * invert X, shape, jitter, curve handle 0, curve handle 1, curve picker, r_progressbar,
     * l_progressbar. It scrolls the panel to match, and l_progressbar, the top, has no branch. In
     * curve edit mode it raises y of the focused point instead.
     */
    public void setup(){
        if(focus_View==r_progressbar){
            if(!r_progressbar.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                // The handle carries over between bars: the end of r_progressbar moves to the end
                // of l_progressbar.
                mainscroller.scrollTo(0, 0);
                int focus=r_progressbar.getFocus();

                clearFocus();
                focus_View=l_progressbar;
                if(focus==0){
                    l_progressbar.setfocus(0);
                }else if(focus==1){
                    l_progressbar.setfocus(1);
                }
            }
        }else if(focus_View==curvechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
            mainscroller.scrollTo(0, 0);
            clearFocus();
            r_progressbar.setfocus(0);
            focus_View=r_progressbar;
        }else if(focus_View==curveView){
            if(!curveView.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                // Scroll offsets are fixed. 175 is the 163-unit dead-zone panel plus the 12-unit
                // gap, 175+234 is near the jitter panel, 175+234+94 near the shape panel, and 613
                // near the invert panel.
                mainscroller.scrollTo(0, UIUtils.getCWidth(175));
                int focus=curveView.getFocus();

                clearFocus();
                if(focus==1){
                    focus_View=curvechoese_frame;
                    curvechoese_frame.setBackground(choeseselect_drawable);
                    curvechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                    curvechoese_ima.setImageResource(R.mipmap.choese_enter);
                }else if(focus==0){
                    curveView.setfocus(1);
                }
            }else{
                // Handle 0 edits y_2 and handle 1 edits y_3. y_2 rises only while below y_3, and
                // y_3 only while below y_4, so the y values stay ordered. For example, y_2 = 66
                // with y_3 = 66 does not move.
                if(curveView.getFocus()==0){
                    if(right!=S_Sticks.isLR_Filp){
                        if(S_Sticks.ry_2<S_Sticks.ry_3){
                            S_Sticks.ry_2++;
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        }
                    }else {
                        if(S_Sticks.ly_2<S_Sticks.ly_3){
                            S_Sticks.ly_2++;
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        }
                    }
                }else if(curveView.getFocus()==1){
                    if(right!=S_Sticks.isLR_Filp){
                        if(S_Sticks.ry_3<S_Sticks.ry_4){
                            S_Sticks.ry_3++;
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        }
                    }else {
                        if(S_Sticks.ly_3<S_Sticks.ly_4){
                            S_Sticks.ly_3++;
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        }

                    }
                }
            }
        }else if(focus_View==jitterSettingView){
            if(!jitterSettingView.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                mainscroller.scrollTo(0, UIUtils.getCWidth(175));

                clearFocus();
                curveView.setfocus(0);
                focus_View=curveView;
            }
        }else if(focus_View==shapechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
            mainscroller.scrollTo(0, UIUtils.getCWidth(175+234));
            clearFocus();

            jitterSettingView.setfocus(1);
            focus_View=jitterSettingView;
        }else if(focus_View==x_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
            mainscroller.scrollTo(0, UIUtils.getCWidth(175+234+94));
            clearFocus();

            focus_View=shapechoese_frame;
            shapechoese_frame.setBackground(choeseselect_drawable);
            shapechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
            shapechoese_ima.setImageResource(R.mipmap.choese_enter);
        }else if(focus_View==y_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);//x y up down
            mainscroller.scrollTo(0, UIUtils.getCWidth(613));
            clearFocus();

            x_frame.setVisibility(View.VISIBLE);
            focus_View=x_ima;
        }else if(focus_View==lr_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);//x y up down
            mainscroller.scrollTo(0, UIUtils.getCWidth(613));
            clearFocus();

            y_frame.setVisibility(View.VISIBLE);
            focus_View=y_ima;
        }else if(focus_View==dpad_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);//lr dpad up down
            // Scrolls to the bottom: the stack height minus the scroller height from initControl.
            mainscroller.scrollTo(0, scrolllayout.getHeight()-(int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
            clearFocus();

            lr_frame.setVisibility(View.VISIBLE);
            focus_View=lr_ima;
        }
    }

    /**
     * Down key, the reverse of setup: l_progressbar, r_progressbar, curve picker, curve handle 1,
     * curve handle 0, jitter, shape, invert X, invert Y, swap, dpad swap. The dpad swap is the
     * last stop. Bars and the jitter view stay put while in edit mode, and in curve edit mode it
     * lowers y of the focused point instead.
     */
    public void setdown(){
        if(focus_View==l_progressbar){
            if(!l_progressbar.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                // The handle carries over: the start of l_progressbar moves to the start of
                // r_progressbar, with no scroll since both sit in the first panel.
                focus_View=r_progressbar;
                int focus=l_progressbar.getFocus();

                clearFocus();
                if(focus==0){
                    r_progressbar.setfocus(0);
                }else if(focus==1){
                    r_progressbar.setfocus(1);
                }
            }
        }else if(focus_View==r_progressbar){
            if(!r_progressbar.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                mainscroller.scrollTo(0, UIUtils.getCWidth(175));
                clearFocus();
                focus_View=curvechoese_frame;
                curvechoese_frame.setBackground(choeseselect_drawable);
                curvechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                curvechoese_ima.setImageResource(R.mipmap.choese_enter);
            }
        }else if(focus_View==curvechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
            mainscroller.scrollTo(0, UIUtils.getCWidth(175));
            clearFocus();

            curveView.setfocus(1);
            focus_View=curveView;
        }else if(focus_View==curveView){
            if(!curveView.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                int focus=curveView.getFocus();
                clearFocus();
                if(focus==1){
                    curveView.setfocus(0);
                }else if(focus==0){
                    mainscroller.scrollTo(0, UIUtils.getCWidth(175+234));
                    focus_View=jitterSettingView;
                    jitterSettingView.setfocus(1);
                }
            }else{
                // y_2 falls only while above y_1, and y_3 only while above y_2, keeping y_1 <= y_2
                // <= y_3.
                if(curveView.getFocus()==0){
                    if(right!=S_Sticks.isLR_Filp){
                        if(S_Sticks.ry_2>S_Sticks.ry_1){
                            S_Sticks.ry_2--;
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        }
                    }else {
                        if(S_Sticks.ly_2>S_Sticks.ly_1){
                            S_Sticks.ly_2--;
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        }
                    }
                }else if(curveView.getFocus()==1){
                    if(right!=S_Sticks.isLR_Filp){
                        if(S_Sticks.ry_3>S_Sticks.ry_2){
                            S_Sticks.ry_3--;
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        }
                    }else {
                        if(S_Sticks.ly_3>S_Sticks.ly_2){
                            S_Sticks.ly_3--;
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        }
                    }
                }
            }
        }else if(focus_View==jitterSettingView){
            if(!jitterSettingView.getclick()){
                com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(true);
                mainscroller.scrollTo(0, UIUtils.getCWidth(175+234+94));
                clearFocus();

                focus_View=shapechoese_frame;
                shapechoese_frame.setBackground(choeseselect_drawable);
                shapechoese_txt.setTextColor(getResources().getColor(R.color.calibrationtriggerbg_color));
                shapechoese_ima.setImageResource(R.mipmap.choese_enter);
            }
        }else if(focus_View==shapechoese_frame){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
            mainscroller.scrollTo(0, UIUtils.getCWidth(613));
            clearFocus();

            focus_View=x_ima;
            x_frame.setVisibility(View.VISIBLE);
        }else if(focus_View==x_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
            mainscroller.scrollTo(0, UIUtils.getCWidth(613));
            clearFocus();

            y_frame.setVisibility(View.VISIBLE);
            focus_View=y_ima;
        }else if(focus_View==y_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
            mainscroller.scrollTo(0, scrolllayout.getHeight()-(int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
            clearFocus();

            lr_frame.setVisibility(View.VISIBLE);
            focus_View=lr_ima;
        }else if (focus_View==lr_ima){
            com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity.sethelpshow(false);
            mainscroller.scrollTo(0, scrolllayout.getHeight()-(int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(64) - UIUtils.getCWidth(72) + UIUtils.getStatusBarHeight(getContext())));
            clearFocus();

            dpad_frame.setVisibility(View.VISIBLE);
            focus_View=dpad_ima;
        }
    }

    /**
     * Left key. In edit mode it moves the focused bar handle 2 units left through setLeftIma or
     * setRightIma, lowers the jitter level by 1, or moves the focused curve point left. Outside
     * edit mode it moves bar focus from the end handle to the start. Bar values are not stored
     * here; setback copies them into S_Sticks.
     */
    public void setleft(){
        if(focus_View==l_progressbar){
            if(l_progressbar.getclick()){
                if(l_progressbar.getFocus()==0){
                    l_progressbar.setLeftIma(-UIUtils.getCWidth(2));
                    // The tip check follows the start value right after the move; for example, a
                    // start dropping from 8 to 7 shows the tip.
                    if(l_progressbar.getstart()<8){
                        setDeadTispShow();
                    }
                }
                if(l_progressbar.getFocus()==1){
                    l_progressbar.setRightIma(-UIUtils.getCWidth(2));
                }
            }else{
                if(l_progressbar.getFocus()==1){
                    clearFocus();
                    l_progressbar.setfocus(0);
                }
            }
        }

        if(focus_View==r_progressbar){
            if(r_progressbar.getclick()){
                if(r_progressbar.getFocus()==0){
                    r_progressbar.setLeftIma(-UIUtils.getCWidth(2));
                }
                if(r_progressbar.getFocus()==1){
                    r_progressbar.setRightIma(-UIUtils.getCWidth(2));
                }
            }else{
                if(r_progressbar.getFocus()==1){
                    clearFocus();
                    r_progressbar.setfocus(0);
                }
            }
        }

        // The level step is passed straight to setlevel; any limit on it lies in
        // JitterSettingView.
        if(focus_View==jitterSettingView){
            if(jitterSettingView.getclick()){
                jitterSettingView.setlevel(jitterSettingView.getlevel()-1);
            }
        }

        // x_2 moves left only while above x_1, and x_3 only while above x_2. The new point is
        // stored in S_Sticks and drawn at once, and setback sends it later.
        if(focus_View==curveView){
            if (curveView.getclick()){
                if(curveView.getFocus()==0){
                    if(right!=S_Sticks.isLR_Filp){
                        if(S_Sticks.rx_2>S_Sticks.rx_1){
                            S_Sticks.rx_2--;
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        }
                    }else {
                        if(S_Sticks.lx_2>S_Sticks.lx_1){
                            S_Sticks.lx_2--;
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        }
                    }
                }else if(curveView.getFocus()==1){
                    if(right!=S_Sticks.isLR_Filp){
                        if(S_Sticks.rx_3>S_Sticks.rx_2){
                            S_Sticks.rx_3--;
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        }
                    }else {
                        if(S_Sticks.lx_3>S_Sticks.lx_2){
                            S_Sticks.lx_3--;
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Right key, the mirror of setleft. It moves handles 2 units right, raises the jitter level by
     * 1 or moves curve points right, and outside edit mode it moves bar focus from the start
     * handle to the end.
     */
    public void setright(){
        if(focus_View==l_progressbar){
            if(l_progressbar.getclick()){
                if(l_progressbar.getFocus()==0){
                    l_progressbar.setLeftIma(UIUtils.getCWidth(2));
                    // The tip hides once the start of l_progressbar reaches 8 or more.
                    if(l_progressbar.getstart()>=8){
                        setDeadTispHide();
                    }
                }
                if(l_progressbar.getFocus()==1){
                    l_progressbar.setRightIma(UIUtils.getCWidth(2));
                }
            }else{
                if(l_progressbar.getFocus()==0){
                    clearFocus();
                    l_progressbar.setfocus(1);
                }
            }
        }

        if(focus_View==r_progressbar){
            if(r_progressbar.getclick()){
                if(r_progressbar.getFocus()==0){
                    r_progressbar.setLeftIma(UIUtils.getCWidth(2));
                }
                if(r_progressbar.getFocus()==1){
                    r_progressbar.setRightIma(UIUtils.getCWidth(2));
                }
            }else{
                if(r_progressbar.getFocus()==0){
                    clearFocus();
                    r_progressbar.setfocus(1);
                }
            }
        }

        if(focus_View==jitterSettingView){
            if(jitterSettingView.getclick()){
                jitterSettingView.setlevel(jitterSettingView.getlevel()+1);
            }
        }

        // x_2 moves right only while below x_3, and x_3 only while below x_4. With Digital's x_2 =
        // x_3 = 32, point 2 stays put.
        if(focus_View==curveView){
            if (curveView.getclick()){
                if(curveView.getFocus()==0){
                    if(right!=S_Sticks.isLR_Filp){
                        if(S_Sticks.rx_2<S_Sticks.rx_3){
                            S_Sticks.rx_2++;
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        }
                    }else {
                        if(S_Sticks.lx_2<S_Sticks.lx_3){
                            S_Sticks.lx_2++;
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        }
                    }
                }else if(curveView.getFocus()==1){
                    if(right!=S_Sticks.isLR_Filp){
                        if(S_Sticks.rx_3<S_Sticks.rx_4){
                            S_Sticks.rx_3++;
                            curveView.refreshView(S_Sticks.rx_1, S_Sticks.rx_2, S_Sticks.rx_3, S_Sticks.rx_4, S_Sticks.ry_1, S_Sticks.ry_2, S_Sticks.ry_3, S_Sticks.ry_4);
                        }
                    }else {
                        if(S_Sticks.lx_3<S_Sticks.lx_4){
                            S_Sticks.lx_3++;
                            curveView.refreshView(S_Sticks.lx_1, S_Sticks.lx_2, S_Sticks.lx_3, S_Sticks.lx_4, S_Sticks.ly_1, S_Sticks.ly_2, S_Sticks.ly_3, S_Sticks.ly_4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the low dead-zone tip and pushes the anti-dead-zone title, r_progressbar and its mark
     * down by 49 units, growing dead_frame from 163 to 212. When LanguageUtils.isZh() is false the
     * shift is 69 and the height 232. Calling it again gives the same positions, since every value
     * is absolute.
     */
    public void setDeadTispShow(){
        deadTisp_Txt.setVisibility(View.VISIBLE);
        deadTisp_Ima.setVisibility(View.VISIBLE);
        tisp_line.setVisibility(View.VISIBLE);

        right_scroll.setY(UIUtils.getCWidth(142));
        r_progressbar.setY(UIUtils.getCWidth(167));
        rtiep_line.setY(UIUtils.getCWidth(153));

        // The params are read back, changed and set again so the LinearLayout lays the section out
        // at its new height.
        LinearLayout.LayoutParams deadzoneParams = (LinearLayout.LayoutParams) dead_frame.getLayoutParams();
        deadzoneParams.height = UIUtils.getCWidth(212);
        dead_frame.setLayoutParams(deadzoneParams);

        // Outside Chinese the title, bar and mark move 20 units further and the frame grows to
        // 232, overriding the values just set.
        if(!LanguageUtils.isZh()){
            right_scroll.setY(UIUtils.getCWidth(162));
            r_progressbar.setY(UIUtils.getCWidth(187));
            rtiep_line.setY(UIUtils.getCWidth(173));

            deadzoneParams.height= UIUtils.getCWidth(232);
            dead_frame.setLayoutParams(deadzoneParams);
        }
    }

    /**
     * Hides the tip and sets the title, bar and mark back to Y 93, 118 and 104, and dead_frame
     * back to 163 units, the values initControl gives them.
     */
    public void setDeadTispHide(){
        deadTisp_Txt.setVisibility(View.INVISIBLE);
        deadTisp_Ima.setVisibility(View.INVISIBLE);
        tisp_line.setVisibility(View.INVISIBLE);

        right_scroll.setY(UIUtils.getCWidth(93));
        r_progressbar.setY(UIUtils.getCWidth(118));
        rtiep_line.setY(UIUtils.getCWidth(104));

        LinearLayout.LayoutParams deadzoneParams = (LinearLayout.LayoutParams) dead_frame.getLayoutParams();
        deadzoneParams.height = UIUtils.getCWidth(163);
        dead_frame.setLayoutParams(deadzoneParams);
    }
}
