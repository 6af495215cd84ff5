/*
 * Draws a horizontal speed slider with eleven steps, 0 to 10: a thin bar, a square knob labelled
 * with the current step, and a larger focus ring that follows the knob. The Context constructor
 * builds the drawables first, then the bar, then the knob and ring, which are placed from the
 * bar's coordinates, so that order matters. Touches only take effect while the settings activity
 * held in Const shows its RGB frame. Down and move turn the x position into a step through
 * setlevel and copy it into S_HotWheel.speed, and up hands off to the SendDataDelegate. setfocus
 * and setleftclick only change how the ring and knob look.
 */
package com.torlarel.advanceandroidv2.view.RGB;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.mode.hotwheel.S_HotWheel;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

public class SpeedView extends FrameLayout {

    /**
     * Set on an accepted ACTION_DOWN and cleared on ACTION_UP. ACTION_MOVE only moves the knob
     * while it is true, and while it is true the parent is told not to intercept the gesture.
     */
    boolean isTouch_effective = false;
    public boolean isLeft = true;
    public boolean isTrigger = true;
    public ProgressbarDelegate delegate;
    public SendDataDelegate delegatesend;
    private static final String TAG = "Settingsbar";
    View barBG;
    FrameLayout knobFrame;
    FrameLayout focusFrame;
    GradientDrawable drawable;
    TextView left_NumberLabel;
    /**
     * Current step, 0 to 10 when set by touch. setlevel updates it together with the label and the
     * knob and ring positions.
     */
    int level = 5;
    int m_focus = 0;
    /**
     * Left offset of the bar inside this view. setlevel uses the same offset so that step 0 lines
     * up with the bar's left end.
     */
    int magrin_left=UIUtils.getCWidth(24);
    /**
     * Mirrors the last value passed to setleftclick.
     */
    boolean click=false;
    GradientDrawable normal_drawable;
    GradientDrawable alpha_drawable;
    GradientDrawable select_drawable;
    public SpeedView(Context context) {
        super(context);
        alpha_drawable = new GradientDrawable();
        //必须设置
        alpha_drawable.setColor(getResources().getColor(R.color.aplha));
        //自己调节参数，不然圆角显示的不好
        alpha_drawable.setCornerRadius(UIUtils.getCWidth(12));
        alpha_drawable.setShape(GradientDrawable.RECTANGLE);
        normal_drawable = new GradientDrawable();
        //必须设置
        normal_drawable.setColor(getResources().getColor(R.color.stickbtn_normal));
        //自己调节参数，不然圆角显示的不好
        normal_drawable.setCornerRadius(UIUtils.getCWidth(12));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);
        select_drawable = new GradientDrawable();
        //必须设置
        select_drawable.setStroke(UIUtils.getCWidth(3),
                getResources().getColor(R.color.stickbtn_normal));
        select_drawable.setColor(getResources().getColor(R.color.triggerbar_enter));
        //自己调节参数，不然圆角显示的不好
        select_drawable.setCornerRadius(UIUtils.getCWidth(15));
        select_drawable.setShape(GradientDrawable.RECTANGLE);



        // The bar must exist before initImageView runs, because the ring and knob are positioned
        // from barBG's X and Y.
        this.setClickable(true);
        initBGBar();
        initImageView();
    }


    /**
     * Unlike the Context constructor, this and the next constructor build no children or
     * drawables. setlevel, setfocus and setleftclick work on those children, so they depend on the
     * one-argument form.
     */
    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void initBGBar() {

        barBG = new View(getContext());

        // The bar is 255 units wide and 6 high, placed 13 units from the top, so its vertical
        // centre sits at 16 units. The knob and ring below use the same centre.
        int x =magrin_left ;
        float y = UIUtils.getCWidth(13);
        int w= UIUtils.getCWidth(255);
        int h =UIUtils.getCWidth(6);


        barBG.setX(x);
        barBG.setY(y);

        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(w, h);

        barBG.setBackgroundColor(getResources().getColor(R.color.bgBarColor2));
        addView(barBG, layoutParams);
    }




    private void initImageView() {

        drawable=new GradientDrawable();
        //必须设置
        drawable.setStroke(UIUtils.getCWidth(3), getResources().getColor(R.color.white60));
        //自己调节参数，不然圆角显示的不好
        drawable.setCornerRadius(UIUtils.getCWidth(15));
        drawable.setShape(GradientDrawable.RECTANGLE);


        focusFrame=new FrameLayout(getContext());
        // The 32-unit ring starts 13 units above the bar top and the 24-unit knob 9 units above
        // it, so both share the bar's centre line at 16 units. The ring stays hidden until
        // setfocus(1).
        focusFrame.setY(barBG.getY()-UIUtils.getCWidth(13));
        focusFrame.setX(barBG.getX()-UIUtils.getCWidth(16));
        focusFrame.setBackground(drawable);
        focusFrame.setVisibility(INVISIBLE);

        LayoutParams focusparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(32));
        addView(focusFrame, focusparams);

        LayoutParams knobparams =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24), UIUtils.getCWidth(24));
        knobFrame=new FrameLayout(getContext());
        knobFrame.setY(barBG.getY()-UIUtils.getCWidth(9));
        knobFrame.setX(barBG.getX()-UIUtils.getCWidth(16));
        knobFrame.setBackground(normal_drawable);

        addView(knobFrame, knobparams);

        // The label is a child of knobFrame, so it moves with the knob. It starts at 0 and is
        // rewritten by setlevel.
        left_NumberLabel = new TextView(getContext());
        left_NumberLabel.setText("0");
        left_NumberLabel.setTypeface(FontUtils.getTypeface());
        left_NumberLabel.setTextSize(UIUtils.getTextSize(6));
        left_NumberLabel.setTextColor(getResources().getColor(R.color.deleteframe_bg));
        FrameLayout.LayoutParams left_NumberLabelParams =
                ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        left_NumberLabelParams.gravity = Gravity.CENTER;
        knobFrame.addView(left_NumberLabel, left_NumberLabelParams);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            //点击
            case MotionEvent.ACTION_DOWN:
            {
                // A second DOWN while a gesture is still tracked is ignored. Outside the RGB frame
                // the view still consumes the event but changes nothing.
                if (!isTouch_effective&&Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
                    Point point = new Point();
                    point.x = (int)event.getX();
                    point.y = (int)event.getY();
                    int x = point.x;


                    isTouch_effective = true;
                    // The first threshold is half a step (width/20) past the bar's left edge, and
                    // each later one adds a tenth of the width, so a touch snaps to the nearest
                    // step. Taking getCWidth(n) as n for the example, width/20 is 12 and the first
                    // thresholds are 36, 61, 87 and 112. x = 100 passes 36, 61 and 87 and stops at
                    // 112, which gives step 3. Anything past the last threshold gives step 10.
                    if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20)
                        setlevel(0);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)/10)
                        setlevel(1);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)/5)
                        setlevel(2);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*3/10)
                        setlevel(3);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*2/5)
                        setlevel(4);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)/2)
                        setlevel(5);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*3/5)
                        setlevel(6);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*7/10)
                        setlevel(7);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*4/5)
                        setlevel(8);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*9/10)
                        setlevel(9);
                    else
                        setlevel(10);
                    // Only DOWN notifies the activity. MOVE below updates the level and
                    // S_HotWheel.speed but does not call the activity.
                    Const.settingMenuNewActivity.setRGBSpeed();
                    updateStart_ValueAndEnd_Value();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
            {
                // UP ends tracking, lets the delegate persist the value, and returns the ring and
                // knob to their unselected look.
                if (Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
                    isTouch_effective = false;
                    if (delegatesend != null) {

                        delegatesend.saveProgress();
                    }

                    click=false;
                    setleftclick(click);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if (isTouch_effective && Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
                    Point point = new Point();
                    point.x = (int)event.getX();
                    point.y = (int)event.getY();
                    int x = point.x;

                    // Uses the same thresholds as ACTION_DOWN. Keep the two ladders in step when
                    // changing the bar width or margin.
                    if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20)
                        setlevel(0);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)/10)
                        setlevel(1);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)/5)
                        setlevel(2);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*3/10)
                        setlevel(3);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*2/5)
                        setlevel(4);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)/2)
                        setlevel(5);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*3/5)
                        setlevel(6);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*7/10)
                        setlevel(7);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*4/5)
                        setlevel(8);
                    else if (x < UIUtils.getCWidth(24) +UIUtils.getCWidth(255)/20+UIUtils.getCWidth(255)*9/10)
                        setlevel(9);
                    else
                        setlevel(10);
                    updateStart_ValueAndEnd_Value();
                }
                break;
            }
            default:
                break;
        }
        // Once the slider has accepted the touch, this stops the parent from intercepting the rest
        // of the gesture.
        if (isTouch_effective){
            getParent().requestDisallowInterceptTouchEvent(true);
        }


        // 始终消费
        return true;
    }





    private void updateStart_ValueAndEnd_Value() {

            // Touch input yields 0 to 10, which the byte cast keeps unchanged.
            S_HotWheel.speed = (byte) level;
    }

    public void setlevel(int level) {
        this.level = level;
        left_NumberLabel.setText(String.valueOf(level));
        // Each step moves 51/2 units, one tenth of the 255-unit bar. Subtracting half the knob
        // width (12) centres the knob on the step. With getCWidth(n) as n, step 10 gives 24 + 255
        // - 12 = 267, which puts the knob centre at the bar's right end.
        knobFrame.setX(magrin_left+(this.level*UIUtils.getCWidth(51) /2)-UIUtils.getCWidth(12));
        // The 32-unit ring uses the same centre, so it is offset by half its width, 16.
        focusFrame.setX(magrin_left+(this.level*UIUtils.getCWidth(51) /2)-UIUtils.getCWidth(16));

    }

    public int getlevel() {
        return level;
    }

    /**
     * 0 hides the ring and 1 shows it. Any other value is stored but leaves the visibility as it
     * is.
     */
    public void setfocus(int index){
        m_focus=index;
        if (index==0){
            focusFrame.setVisibility(INVISIBLE);
        }else if (index==1){
            focusFrame.setVisibility(VISIBLE);
        }
    }

    /**
     * true swaps in the filled ring and the alpha knob background; false restores the outline ring
     * and the normal knob. ACTION_UP always calls this with false.
     */
    public void setleftclick(boolean b){
        if (b){
            focusFrame.setBackground(select_drawable);
            knobFrame.setBackground(alpha_drawable);
            click=true;
        }else{
            focusFrame.setBackground(drawable);
            knobFrame.setBackground(normal_drawable);
            click=false;
        }
    }

    public boolean getclick(){
        return click;
    }

    public int getFocus(){
        return m_focus;
    }

    public interface ProgressbarDelegate {
        void moveUpdateBlock();
    }

    /**
     * Called on each ACTION_UP handled in the RGB frame, if a delegate is set.
     */
    public interface SendDataDelegate {
        void saveProgress();
    }


}
