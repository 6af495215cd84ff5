/*
 * A six-step horizontal slider (levels 0–5) that sets the jitter value for the left or right
 * stick. It consists of a track with six dots, a 24-unit knob (ima) that shows the level number,
 * and a 30-unit ring (ima1) that marks focus. A touch is handled only while the settings
 * activity's current frame is Sticks. Press snaps the knob to the nearest level and calls
 * setJitterSetting, drag keeps snapping and copies the level into S_Sticks, and release calls the
 * delegate's saveProgress. Only the (Context, boolean) constructor builds the drawables and child
 * views.
 */
package com.torlarel.advanceandroidv2.view.sticks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

public class JitterSettingView extends FrameLayout {
    private final static String  TAG = "Settingsbar";
    View bar;
    View barBG;
    GradientDrawable drawable;
    GradientDrawable alpha_drawable;
    GradientDrawable normal_drawable;
    GradientDrawable select_drawable;
    FrameLayout ima;
    FrameLayout ima1;
    TextView left_NumberLabel;
    TextView titleLabel;
    /**
     * Set by an accepted ACTION_DOWN and cleared on UP or CANCEL; it gates MOVE handling and the
     * request that stops the parent from intercepting.
     */
    boolean isTouch_effective = false;
    /**
     * Holds the last value passed to setfocus; only 0 and 1 change the ring's visibility.
     */
    int m_focus;
    /**
     * Selects whether moves write S_Sticks.left_jitter or S_Sticks.right_jitter.
     */
    public boolean isLeft = true;
    int level = 5;
    int magrin_left = UIUtils.getCWidth(24);
    /**
     * Mirrors the last argument passed to setleftclick.
     */
    boolean click = false;
    public SendDataDelegate delegatesend;

    /**
     * Called on ACTION_UP while the Sticks frame is current, so the caller can persist the chosen
     * level.
     */
    public interface SendDataDelegate {
        void saveProgress();
    }

    public JitterSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JitterSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The three knob backgrounds are created before initImageView, because initImageView assigns
     * normal_drawable to the knob. The selected drawable uses radius 15, half of the 30-unit ring.
     * setClickable(true) makes the inherited onTouchEvent consume the gesture.
     */
    public JitterSettingView(Context context, boolean left) {
        super(context);
        this.isLeft = left;
        alpha_drawable = new GradientDrawable();
        alpha_drawable.setColor(getResources().getColor(R.color.aplha));
        alpha_drawable.setCornerRadius(UIUtils.getCWidth(12));
        alpha_drawable.setShape(GradientDrawable.RECTANGLE);

        normal_drawable = new GradientDrawable();
        normal_drawable.setColor(getResources().getColor(R.color.stickbtn_normal));
        normal_drawable.setCornerRadius(UIUtils.getCWidth(12));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);

        select_drawable = new GradientDrawable();
        select_drawable.setStroke(UIUtils.getCWidth(3),getResources().getColor(R.color.stickbtn_normal));
        select_drawable.setColor(getResources().getColor(R.color.triggerbar_enter));
        select_drawable.setCornerRadius(UIUtils.getCWidth(15));
        select_drawable.setShape(GradientDrawable.RECTANGLE);

        this.setClickable(true);
        initBar();
        // Called after initBar so the ring and knob are added later and drawn above the track.
        initImageView();
    }
    /**
     * Builds a track starting at x=24 and six 6x6 dots at x=18+51k. The dots are spaced 51 apart,
     * the same step setlevel uses for the knob. One drawable is shared by all six dots.
     */
    private void initBar() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.bgBarColor2));
        drawable.setCornerRadius(UIUtils.getCWidth(5));
        drawable.setShape(GradientDrawable.RECTANGLE);
        //资源加载
        bar = new View(getContext());
        // 255 = 5 × 51, so the track spans from level 0 to level 5.
        int barWidth = UIUtils.getCWidth(255); ;
        int barHeight = UIUtils.getCWidth(6);
        bar.setX(UIUtils.getCWidth(24));
        bar.setY(UIUtils.getCWidth(12));
        FrameLayout.LayoutParams params2 = ViewCalculatUtil.getFrameLayout(barWidth, barHeight);
        bar.setBackground(drawable);
        addView(bar, params2);

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(getResources().getColor(R.color.mappingtxt_normal));
        drawable1.setCornerRadius(UIUtils.getCWidth(6));
        drawable1.setShape(GradientDrawable.RECTANGLE);

        FrameLayout.LayoutParams params3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(6), UIUtils.getCWidth(6));
        View l_bar = new View(getContext());
        l_bar.setX(UIUtils.getCWidth(18));
        l_bar.setY(UIUtils.getCWidth(12));
        l_bar.setBackground(drawable1);
        addView(l_bar, params3);

        View l_bar2 = new View(getContext());
        l_bar2.setX(UIUtils.getCWidth(69));
        l_bar2.setY(UIUtils.getCWidth(12));
        l_bar2.setBackground(drawable1);
        addView(l_bar2, params3);

        View l_bar3 = new View(getContext());
        l_bar3.setX(UIUtils.getCWidth(120));
        l_bar3.setY(UIUtils.getCWidth(12));
        l_bar3.setBackground(drawable1);
        addView(l_bar3, params3);

        View l_bar4 = new View(getContext());
        l_bar4.setX(UIUtils.getCWidth(171));
        l_bar4.setY(UIUtils.getCWidth(12));
        l_bar4.setBackground(drawable1);
        addView(l_bar4, params3);

        View l_bar5 = new View(getContext());
        l_bar5.setX(UIUtils.getCWidth(222));
        l_bar5.setY(UIUtils.getCWidth(12));
        l_bar5.setBackground(drawable1);
        addView(l_bar5, params3);

        View l_bar6 = new View(getContext());
        l_bar6.setX(UIUtils.getCWidth(273));
        l_bar6.setY(UIUtils.getCWidth(12));
        l_bar6.setBackground(drawable1);
        addView(l_bar6, params3);
    }

    /**
     * The ring is 30x30 at y=0 and the knob is 24x24 at y=3, so both are centred at y=15. That
     * matches the centre of the 6-high track at y=12.
     */
    private void initImageView() {
        drawable = new GradientDrawable();
        drawable.setStroke(UIUtils.getCWidth(3),getResources().getColor(R.color.white60));
        drawable.setCornerRadius(UIUtils.getCWidth(15));
        drawable.setShape(GradientDrawable.RECTANGLE);

        FrameLayout.LayoutParams params1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(30),UIUtils.getCWidth(30));
        ima1 = new FrameLayout(getContext());
        ima1.setX(UIUtils.getCWidth(9));
        ima1.setBackground(drawable);
        ima1.setVisibility(INVISIBLE);
        addView(ima1,params1);

        ima = new FrameLayout(getContext());
        ima.setY(UIUtils.getCWidth(3));
        ima.setX(UIUtils.getCWidth(12));
        ima.setBackground(normal_drawable);
        FrameLayout.LayoutParams params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24),UIUtils.getCWidth(24));
        addView(ima,params);

        left_NumberLabel = new TextView(getContext());
        // Shows "0" until setlevel is first called.
        left_NumberLabel.setText("0");
        left_NumberLabel.setTypeface(FontUtils.getTypeface());
        left_NumberLabel.setTextSize(UIUtils.getTextSize(6));
        left_NumberLabel.setTextColor(getResources().getColor(R.color.deleteframe_bg));
        FrameLayout.LayoutParams params2 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        ima.addView(left_NumberLabel,params2);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // A press is accepted only when no gesture is already active and the Sticks frame
                // is current.
                if (!isTouch_effective && Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.Sticks) {
                    Point _p = new Point();
                    _p.x = (int) event.getX();
                    _p.y = (int) event.getY();
                    int pointX = _p.x;
                    isTouch_effective = true;
                    // Each threshold is 49+51k units, halfway between knob centres at 24+51k, so a
                    // touch snaps to the nearest level. For example, x=120 fails <100 but passes
                    // <151, giving level 2, whose knob centre is at 126. Each term is scaled by
                    // getCWidth separately.
                    if (pointX <UIUtils.getCWidth(25) + UIUtils.getCWidth(24))
                        setlevel(0);
                    else if (pointX <UIUtils.getCWidth(25) +  UIUtils.getCWidth(75))
                        setlevel(1);
                    else if(pointX <UIUtils.getCWidth(25) + UIUtils.getCWidth(126))
                        setlevel(2);
                    else if(pointX <UIUtils.getCWidth(25) + UIUtils.getCWidth(177))
                        setlevel(3);
                    else if(pointX <UIUtils.getCWidth(25) + UIUtils.getCWidth(228))
                        setlevel(4);
                    else
                        setlevel(5);
                    // The activity is notified only on press; drag steps do not call it.
                    Const.settingMenuNewActivity.setJitterSetting(isLeft);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouch_effective && Const.settingMenuNewActivity.Frame_now== SettingMenuNewActivity.SettingMenuFrame.Sticks) {
                    Point _p = new Point();
                    _p.x = (int) event.getX();
                    _p.y = (int) event.getY();

                    // Same nearest-level mapping as the press branch, applied to each drag
                    // position.
                    if (_p.x <UIUtils.getCWidth(25) + UIUtils.getCWidth(24))
                        setlevel(0);
                    else if (_p.x <UIUtils.getCWidth(25) + UIUtils.getCWidth(75))
                        setlevel(1);
                    else if(_p.x <UIUtils.getCWidth(25) + UIUtils.getCWidth(126))
                        setlevel(2);
                    else if(_p.x <UIUtils.getCWidth(25) + UIUtils.getCWidth(177))
                        setlevel(3);
                    else if(_p.x <UIUtils.getCWidth(25) + UIUtils.getCWidth(228))
                        setlevel(4);
                    else
                        setlevel(5);
                    // Only drags copy the level into S_Sticks; the press branch does not.
                    updateStart_ValueAndEnd_Value();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends without saving.
                isTouch_effective = false;
                break;
            case MotionEvent.ACTION_UP:
                // The flag is cleared even if the frame has changed, so the next press can start a
                // new gesture.
                isTouch_effective = false;
                if (Const.settingMenuNewActivity.Frame_now== SettingMenuNewActivity.SettingMenuFrame.Sticks) {
                    // saveProgress runs only while the Sticks frame is shown.
                    if (delegatesend!=null)
                        delegatesend.saveProgress();
                }
                break;
        }

        // While a drag is active, the parent is asked on every event not to intercept, so
        // containers do not take over the gesture.
        if (isTouch_effective) {
            //告诉父类，当前responder正在滑动，屏蔽父类和上面其他类的点击事件；
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Because the view is clickable, the inherited handler consumes ACTION_DOWN, so later MOVE
        // and UP events are delivered here.
        return super.onTouchEvent(event);
    }

    /**
     * Writes the current level to whichever stick isLeft selects.
     */
    private void updateStart_ValueAndEnd_Value(){
        if (isLeft)
            S_Sticks.left_jitter = level;
        else
            S_Sticks.right_jitter = level;
    }

    /**
     * There is no range check. The knob's x is 24+51L−12 and the ring's is 24+51L−15, so both
     * centre on 24+51L. For L=2 the knob is at 114 and the ring at 111, in unscaled units.
     */
    public void setlevel(int _level){
        level = _level;
        ima.setX(UIUtils.getCWidth(24) + this.level * UIUtils.getCWidth(51)- UIUtils.getCWidth(12));
        ima1.setX(UIUtils.getCWidth(24) + this.level * UIUtils.getCWidth(51)- UIUtils.getCWidth(15));
        left_NumberLabel.setText(String.valueOf(level));
    }
    public int getlevel() {
        return level;
    }

    /**
     * Other values are stored in m_focus but leave the ring's visibility unchanged.
     */
    public void setfocus(int _int){
        m_focus = _int;
        if (_int == 0){
            ima1.setVisibility(INVISIBLE);
        } else if (_int == 1){
            ima1.setVisibility(VISIBLE);
        }
    }

    /**
     * True gives the ring the filled selected style and makes the knob translucent; false restores
     * the outline ring and the normal knob. Ring visibility is left to setfocus.
     */
    public void setleftclick(boolean isLeftclick){
        if (isLeftclick){
            ima1.setBackground(select_drawable);
            ima.setBackground(alpha_drawable);
            click = true;
        } else {
            ima1.setBackground(drawable);
            ima.setBackground(normal_drawable);
            click = false;
        }
    }

    public boolean getclick(){
        return click;
    }

    public int getFocus() {
        return m_focus;
    }
}
