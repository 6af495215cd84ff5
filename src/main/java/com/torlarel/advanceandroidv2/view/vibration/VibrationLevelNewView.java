/*
 * Draws a six-step intensity slider: a horizontal track with ticks for levels 0 to 5, a numbered
 * thumb and an optional focus ring, both of which snap to the nearest tick. Touches are handled
 * only while the settings activity in Const shows its Vibration frame. A press or drag turns the
 * touch x into a level through setlevel, which moves the thumb and ring and updates the label.
 * updateStart_ValueAndEnd_Value then stores that level in one of four static S_Vibration fields
 * chosen by isLeft and isTrigger. Releasing calls the saveProgress callback and restores the
 * unclicked look.
 */
package com.torlarel.advanceandroidv2.view.vibration;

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
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

/**
 *  震动强度条
 */
public class VibrationLevelNewView extends FrameLayout {

    private static final String TAG = "Settingsbar";
    public ProgressbarDelegate delegate;
    /**
     * Called on release or cancel while the Vibration frame is shown; it may be null.
     */
    public SendDataDelegate delegatesend;
    public interface ProgressbarDelegate {
        void moveUpdateBlock();
    }
    public interface SendDataDelegate {
        void saveProgress();
    }
    View barBG; // 背景条

    GradientDrawable drawable;
    FrameLayout ima;
    FrameLayout ima1;
    GradientDrawable normal_drawable;//背景框样式
    GradientDrawable select_drawable;//框样式
    GradientDrawable alpha_drawable;//透明框样式
    TextView left_NumberLabel;
    /**
     * Set by a press on the slider and cleared by release or cancel. Drags change the level only
     * while it is set, and while it is set the view also asks its parent not to intercept.
     */
    boolean isTouch_effective = false; // 是否为有效点击
    public  boolean isLeft=true;//区分左右
    public  boolean isTrigger=true;//区分扳机键
    int level=5;
    /**
     * Used by setfocus: 0 hides the ring and 1 shows it.
     */
    int m_focus=0;
    /**
     * Left inset of the track. The touch thresholds use the same getCWidth(24) literal, and
     * setlevel places level k at this inset plus k*getCWidth(51).
     */
    int magrin_left=UIUtils.getCWidth(24);
    boolean click=false;

    /**
     * The XML constructors build no children, so setlevel, setfocus and setleftclick only work on
     * views made with the three-argument constructor.
     */
    public VibrationLevelNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VibrationLevelNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VibrationLevelNewView(Context context, boolean isLeft, boolean isTrigger) {
        super(context);
        this.isLeft=isLeft;
        this.isTrigger=isTrigger;
        alpha_drawable=new GradientDrawable();
        alpha_drawable.setColor(this.getResources().getColor(R.color.aplha));
        alpha_drawable.setCornerRadius(UIUtils.getCWidth(12));
        alpha_drawable.setShape(GradientDrawable.RECTANGLE);
        normal_drawable=new GradientDrawable();
        normal_drawable.setColor(this.getResources().getColor(R.color.stickbtn_normal));
        normal_drawable.setCornerRadius(UIUtils.getCWidth(12));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);
        select_drawable=new GradientDrawable();
        select_drawable.setStroke(UIUtils.getCWidth(3), this.getResources().getColor(R.color.stickbtn_normal));
        select_drawable.setColor(this.getResources().getColor(R.color.triggerbar_enter));

        select_drawable.setCornerRadius(UIUtils.getCWidth(15));
        select_drawable.setShape(GradientDrawable.RECTANGLE);
        // A clickable view makes super.onTouchEvent return true, so this view keeps getting MOVE
        // and UP after DOWN.
        this.setClickable(true);
        // 添加背景条
        initBGBar();
        // 添加刻度标记
        initNumberLabel();
        // Must run after initBGBar because it positions the thumb and ring from barBG's x and y.
        // Being added last also draws them above the track and ticks.
        initImageView();
    }
    // 添加背景条
    private void initBGBar() {
        barBG = new View(getContext());
        barBG.setX(magrin_left);
        barBG.setY(UIUtils.getCWidth(13));
        // The track spans getCWidth(255), which is five steps of 51 from the first tick to the
        // last.
        FrameLayout.LayoutParams bgFrameLayout= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(255),UIUtils.getCWidth(6));
        barBG.setBackgroundColor(this.getResources().getColor(R.color.bgBarColor2));
        this.addView(barBG,bgFrameLayout);
    }
    // 添加刻度标记
    private void initNumberLabel() {
        GradientDrawable leftImg = new GradientDrawable();
        leftImg.setColor(this.getResources().getColor(R.color.mappingtxt_normal));
        leftImg.setCornerRadius(UIUtils.getCWidth(12));
        leftImg.setShape(GradientDrawable.RECTANGLE);
        // One drawable and one LayoutParams are shared by all six ticks.
        FrameLayout.LayoutParams bgFrameLayout= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(6),UIUtils.getCWidth(6));

        View view1=new View(getContext());
        // Ticks sit at offsets 51*k-3, so each 6-wide dot is centred on the track point for level
        // k: -3, 48, 99, 150, 201 and 252.
        view1.setX(magrin_left-UIUtils.getCWidth(3));
        view1.setY(UIUtils.getCWidth(13));
        view1.setBackground(leftImg);
        this.addView(view1,bgFrameLayout);

        View view2=new View(getContext());
        view2.setX(magrin_left+UIUtils.getCWidth(48));
        view2.setY(UIUtils.getCWidth(13));
        view2.setBackground(leftImg);
        this.addView(view2,bgFrameLayout);

        View view3=new View(getContext());
        view3.setX(magrin_left+UIUtils.getCWidth(99));
        view3.setY(UIUtils.getCWidth(13));
        view3.setBackground(leftImg);
        this.addView(view3,bgFrameLayout);

        View view4=new View(getContext());
        view4.setX(magrin_left+UIUtils.getCWidth(150));
        view4.setY(UIUtils.getCWidth(13));
        view4.setBackground(leftImg);
        this.addView(view4,bgFrameLayout);

        View view5=new View(getContext());
        view5.setX(magrin_left+UIUtils.getCWidth(201));
        view5.setY(UIUtils.getCWidth(13));
        view5.setBackground(leftImg);
        this.addView(view5,bgFrameLayout);

        View view6=new View(getContext());
        view6.setX(magrin_left+UIUtils.getCWidth(252));
        view6.setY(UIUtils.getCWidth(13));
        view6.setBackground(leftImg);
        this.addView(view6,bgFrameLayout);
    }
    //添加标尺
    private void initImageView() {
        drawable=new GradientDrawable();
        drawable.setStroke(UIUtils.getCWidth(3), this.getResources().getColor(R.color.white60));

        drawable.setCornerRadius(UIUtils.getCWidth(15));
        drawable.setShape(GradientDrawable.RECTANGLE);
        ima1 =new FrameLayout(getContext());
        // Everything is centred vertically on the track. The track sits at y 13 with height 6, so
        // its centre is 16. The 32-high ring at y 0 and the 24-high thumb at y 4 share that
        // centre.
        ima1.setY(barBG.getY()-UIUtils.getCWidth(13));
        ima1.setX(barBG.getX()-UIUtils.getCWidth(16));
        ima1.setBackground(drawable);
        ima1.setVisibility(INVISIBLE);
        FrameLayout.LayoutParams bgFrameLayout1= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(32));
        this.addView(ima1,bgFrameLayout1);
        FrameLayout.LayoutParams bgFrameLayout= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24),UIUtils.getCWidth(24));
        ima =new FrameLayout(getContext());
        ima.setY(barBG.getY()-UIUtils.getCWidth(9));
        ima.setX(barBG.getX()-UIUtils.getCWidth(16));
        ima.setBackground(normal_drawable);
        this.addView(ima,bgFrameLayout);

        left_NumberLabel=new TextView(getContext());
        left_NumberLabel.setText("0");
        left_NumberLabel.setTypeface(FontUtils.getTypeface());
        left_NumberLabel.setTextSize(UIUtils.getTextSize(6));
        left_NumberLabel.setTextColor(this.getResources().getColor(R.color.deleteframe_bg));
        FrameLayout.LayoutParams layoutParams= ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;
        // The label sits inside the thumb, so moving ima carries the number with it.
        ima.addView(left_NumberLabel,layoutParams);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                // A press is taken only when no touch is already active and the activity's current
                // frame is Vibration.
                if (!isTouch_effective&&Const.settingMenuNewActivity.Frame_now== SettingMenuNewActivity.SettingMenuFrame.Vibration) {
                    Point point1=new Point();
                    point1.x=(int)event.getX();
                    point1.y=(int)event.getY();
                    isTouch_effective = true; // 设置为有效点击
                    // Each threshold is the midpoint between two tick centres (24+51k+25.5,
                    // truncated), so a touch snaps to the nearest level. For example, x =
                    // getCWidth(24)+getCWidth(80) fails the first two tests and passes the third,
                    // giving level 2. Any x at or beyond getCWidth(24)+getCWidth(229) gives 5.
                    if (point1.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(25)) {
                        setlevel(0);
                    } else if (point1.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(76)) {
                        setlevel(1);
                    } else if (point1.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(127)) {
                        setlevel(2);
                    } else if (point1.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(178)) {
                        setlevel(3);
                    } else if (point1.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(229)) {
                        setlevel(4);
                    }else {
                        setlevel(5);
                    }
                    // Only a press informs the activity through setVibrationProgress; drags update
                    // just the level and S_Vibration.
                    Const.settingMenuNewActivity.setVibrationProgress(isLeft,isTrigger);
                    updateStart_ValueAndEnd_Value();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: // 抬起
                // Cleared before the frame check, so release or cancel always ends the drag, even
                // if the frame has changed meanwhile.
                isTouch_effective = false; // 设置为无效点击
                if (Const.settingMenuNewActivity.Frame_now== SettingMenuNewActivity.SettingMenuFrame.Vibration) {
                    if (delegatesend != null) {
                        delegatesend.saveProgress(); // 发送保存代理消息
                    }
                    click=false;
                    setleftclick(false);
                }
                break;
            case MotionEvent.ACTION_MOVE: // 移动
                if (isTouch_effective&&Const.settingMenuNewActivity.Frame_now== SettingMenuNewActivity.SettingMenuFrame.Vibration) {
                    Point point=new Point();
                    point.x=(int)event.getX();
                    point.y=(int)event.getY();
                    if (point.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(25)) {
                        setlevel(0);
                    } else if (point.x <UIUtils.getCWidth(24)+UIUtils.getCWidth(76)) {
                        setlevel(1);
                    } else if (point.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(127)) {
                        setlevel(2);
                    } else if (point.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(178)) {
                        setlevel(3);
                    } else if (point.x < UIUtils.getCWidth(24)+UIUtils.getCWidth(229)) {
                        setlevel(4);
                    }else {
                        setlevel(5);
                    }
                    updateStart_ValueAndEnd_Value();
                }
                break;
        }
        // Asked on every event while a touch is active, so a scrolling parent does not take over
        // the drag. After release the flag is already false, so no request is made.
        if (isTouch_effective) {
            // 请求父层不要拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
    //更新数据
    private void updateStart_ValueAndEnd_Value() {
        // Left trigger writes l2_value, other left writes l_value, right trigger writes r2_value
        // and other right writes r_value.
        if (isLeft){
            if (isTrigger)
                S_Vibration.l2_value=level;
            else
                S_Vibration.l_value=level;
        }else {
            if (isTrigger)
                S_Vibration.r2_value=level;
            else
                S_Vibration.r_value=level;
        }

    }
    public  void setlevel(int level){
        this.level=level;
        left_NumberLabel.setText(String.valueOf(level));
        // Centres the 24-wide thumb and 32-wide ring on the tick by subtracting half their widths.
        // For example, level 2 puts the thumb at 2*getCWidth(51)+getCWidth(24)-getCWidth(12).
        // There is no range check, so only 0 to 5 keeps them over the track.
        ima.setX(this.level* UIUtils.getCWidth(51)+magrin_left - UIUtils.getCWidth(12));
        ima1.setX(this.level* UIUtils.getCWidth(51)+magrin_left - UIUtils.getCWidth(16));
    }
    public int getlevel(){
        return  level;
    }
    /**
     * Values other than 0 and 1 are stored but leave the ring's visibility as it was.
     */
    public  void setfocus(int m_focus){
        this.m_focus=m_focus;
        if (m_focus==0){
            ima1.setVisibility(INVISIBLE);
        }else if (m_focus==1){
            ima1.setVisibility(VISIBLE);
        }
    }
    /**
     * true gives the ring the filled select_drawable and the thumb alpha_drawable; false restores
     * the outlined ring and the normal thumb. click records the state for getclick.
     */
    public void setleftclick(boolean isClick){
        if (isClick) {
            ima1.setBackground(select_drawable);
            ima.setBackground(alpha_drawable);
            click = true;
        }else {
            ima1.setBackground(drawable);
            ima.setBackground(normal_drawable);
            click = false;
        }
    }
    public boolean getclick(){
        return  click;
    }
    public int getFocus(){return m_focus;}
}
