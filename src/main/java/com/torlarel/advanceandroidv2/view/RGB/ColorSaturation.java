/*
 * Draws a horizontal saturation slider: a track shaded from white to a settable colour, a thumb
 * showing the position as a percentage, and an optional outline frame around the thumb. Touches
 * are handled only while the settings activity's RGB frame is shown, and the thumb jumps straight
 * to the touched point. A touch-down notifies both the activity and the RGB fragment, a drag
 * notifies only the fragment, and lifting the finger calls the optional save listener and clears
 * the highlight. setima steps the value by an amount passed in, and setfocus and setleftclick
 * control how the frame looks.
 */
package com.torlarel.advanceandroidv2.view.RGB;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

/**
 * 滚动条，非转轴式
 */
public class ColorSaturation extends FrameLayout
{
    public ProgressbarDelegate delegate;

    /**
     * Optional listener called when a gesture ends on the RGB frame, so the value can be stored;
     * when it is null, nothing is saved.
     */
    public SendDataDelegate delegatesend;
    /**
     * ima is the thumb and holds the percentage text. ima1 is added before it, so it is drawn
     * beneath it; ima1 is 6 units wider and taller, and the 3-unit offsets below keep it evenly
     * around the thumb.
     */
    FrameLayout ima;
    FrameLayout ima1;
    /**
     * Set by an accepted ACTION_DOWN and cleared on UP or CANCEL; it gates MOVE handling and
     * parent interception.
     */
    boolean isTouch_effective = false;
    GradientDrawable drawable,alpha_drawable, select_drawable, normal_drawable;
    FrameLayout frame_bg;
    /**
     * Stays 0 until setColor is called, so the first track gradient ends in fully transparent
     * black.
     */
    int m_color;
    TextView textview;
    /**
     * Thumb offset in pixels from the track's left edge; touch handling and setima keep it within
     * 0..getCWidth(255), but setvalue itself does not clamp.
     */
    int value = 0;
    int magrin_left = UIUtils.getCWidth(24);

    int m_focus =0;
    boolean click = false;

    boolean isbg;

    /**
     * Neither layout constructor builds the drawables or child views the other methods use; only
     * the (Context, boolean) constructor does.
     */
    public ColorSaturation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSaturation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 绘图背景，非资源
    public ColorSaturation(Context context,boolean isbg)
    {
        super(context);
        this.isbg = isbg;
        setClickable(true);


        // The drawables are built first because initImageView gives ima normal_drawable as its
        // background.
        alpha_drawable = new GradientDrawable();
        alpha_drawable.setColor(getResources().getColor(R.color.aplha));//图片的颜色
        alpha_drawable.setCornerRadius(UIUtils.getCWidth(12));//设置矩形的圆角弧度
        alpha_drawable.setShape(GradientDrawable.RECTANGLE);

        normal_drawable = new GradientDrawable();
        normal_drawable.setColor(getResources().getColor(R.color.stickbtn_normal));//图片的颜色
        normal_drawable.setCornerRadius(UIUtils.getCWidth(12));//设置矩形的圆角弧度
        normal_drawable.setShape(GradientDrawable.RECTANGLE);

        select_drawable = new GradientDrawable();
        select_drawable.setStroke(UIUtils.getCWidth(3), getResources().getColor(R.color.stickbtn_normal));//设置矩形边框的颜色和大小
        select_drawable.setColor(getResources().getColor(R.color.triggerbar_enter));//图片的颜色
        select_drawable.setCornerRadius(UIUtils.getCWidth(12));//设置矩形的圆角弧度
        select_drawable.setShape(GradientDrawable.RECTANGLE);
        // initbg runs before initImageView, so the track is added first and the thumb is drawn
        // over it.
        initbg();

        initImageView();//图片
    }


    //设置图片
    private void initImageView() {

        drawable = new GradientDrawable();
        drawable.setStroke(UIUtils.getCWidth(3), getResources().getColor(R.color.white60));//设置矩形边框的颜色和大小
        drawable.setCornerRadius(UIUtils.getCWidth(12));//设置矩形的圆角弧度
        drawable.setShape(GradientDrawable.RECTANGLE);

        ima1 = new FrameLayout(getContext());
        // 24-19 = 5 units, which is 3 left of the thumb's starting x of 8; this centres the
        // 38-wide frame on the 32-wide thumb.
        ima1.setX(UIUtils.getCWidth(24)-UIUtils.getCWidth(19));
        ima1.setBackground(drawable);
        ima1.setVisibility(INVISIBLE);
        LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout
                (UIUtils.getCWidth(38),UIUtils.getCWidth(30));
        addView(ima1, layoutParams);


        LayoutParams layoutParams1 = ViewCalculatUtil.getFrameLayout
                (UIUtils.getCWidth(32),UIUtils.getCWidth(24));

        ima = new FrameLayout(getContext());
        ima.setY(UIUtils.getCWidth(3));

        // 24-16 = 8 puts the thumb's centre on the track's left edge at 24. setvalue uses a -12
        // offset instead, so setvalue(0) moves the thumb to 12, which is 4 units further right.
        ima.setX(UIUtils.getCWidth(24)-UIUtils.getCWidth(16));
        ima.setBackground(normal_drawable);



        addView(ima, layoutParams1);


        textview = new TextView(getContext());
        textview.setText("0%");
        textview.setTypeface(FontUtils.getTypeface());
        textview.setTextSize(UIUtils.getTextSize(4));
        textview.setTextColor(getResources().getColor(R.color.deleteframe_bg));

        LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams3.gravity = Gravity.CENTER;
        ima.addView(textview,layoutParams3);

    }

    public void initbg() {

        // When called from the constructor, m_color is still 0 here.
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.WHITE,m_color});
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgDrawable.setCornerRadius(UIUtils.getCWidth(4));
        // The track is getCWidth(255) wide, the same as the clamp limit for value, so the thumb's
        // travel matches the track length.
        LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout
                (UIUtils.getCWidth(255),
                        UIUtils.getCWidth(6));

        frame_bg = new FrameLayout(getContext());
        frame_bg.setBackground(bgDrawable);
        frame_bg.setY(UIUtils.getCWidth(12));
        frame_bg.setX(UIUtils.getCWidth(24));
        addView(frame_bg, layoutParams3);

    }



    //事件，直接移动到点击位置
    @Override
    public boolean onTouchEvent( MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://自己有这个事件
                {
                    // Outside the RGB frame the touch is ignored, but onTouchEvent still returns
                    // true.
                    if (!isTouch_effective&& Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
                        Point tmppoint = new Point();
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        tmppoint.x = x;
                        tmppoint.y = y;
                        // Converts the touch to an offset from the track's left edge. For example,
                        // if getCWidth(24) is 24, a touch at x=100 gives 76, and any touch left of
                        // the track clamps to 0.
                        int xxx = (tmppoint.x - UIUtils.getCWidth(24 ));//获取x位置//需要减去图片的大小，除开边框24

                        isTouch_effective = true;
                        if (xxx < UIUtils.getCWidth(0)) {
                            xxx = 0;
                        }
                        if (xxx >UIUtils.getCWidth(255))
                        {
                            xxx = UIUtils.getCWidth(255);
                        }

                        setvalue(xxx);
                        // Only touch-down also notifies the activity; drags update just the
                        // fragment colour.
                        Const.settingMenuNewActivity.setRGBSaturation(isbg);
                        com.torlarel.advanceandroidv2.mode.Const.rgbContentNewFragment.setRGBColor(isbg);
                    }


                    break;
                }
            case MotionEvent.ACTION_MOVE:
            {
                if (isTouch_effective&&Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
                    Point tmppoint = new Point();
                    tmppoint.x = (int) event.getX() - UIUtils.getCWidth(24 );//获取x位置//需要减去图片的大小，除开边框24
                    tmppoint.y = (int) event.getY();
                    if (tmppoint.x < UIUtils.getCWidth(0)) {
                        tmppoint.x = 0;
                    }
                    if (tmppoint.x > UIUtils.getCWidth(255))
                    {
                        tmppoint.x = UIUtils.getCWidth(255);
                    }
                    setvalue(tmppoint.x);
                    com.torlarel.advanceandroidv2.mode.Const.rgbContentNewFragment.setRGBColor(isbg);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {

                // The reset, the save callback and clearing the highlight happen only while the
                // RGB frame is shown.
                if (Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {

                    isTouch_effective = false;
                    if(delegatesend!=null)
                    {
                        delegatesend.saveProgress();
                    }
                    click = false;
                    setleftclick(false);

                }
                break;
            }
        }
        // While a drag is active, the parent is told not to intercept, so it cannot take over the
        // move events.
        if (isTouch_effective)
            getParent().requestDisallowInterceptTouchEvent(true);
        // Every event is consumed, so the rest of the gesture keeps being delivered to this view.
        return true;
    }

    /**
     * A value of 0 hides the outline frame and 1 shows it; any other value is stored but leaves
     * the visibility unchanged.
     */
    public void setfocus(int f) {
        m_focus=f;
        if (m_focus==0)
        {
            ima1.setVisibility(INVISIBLE);


        }
        else if (m_focus==1)
        {
            ima1.setVisibility(VISIBLE);
        }
    }
    /**
     * true gives the frame the filled select style and the thumb the alpha style; false restores
     * the outline frame and the normal thumb.
     */
    public void setleftclick(boolean click1)
    {
        if (click1) {
            ima1.setBackground(select_drawable);
            ima.setBackground(alpha_drawable);
            click = true;
        } else {
            ima1.setBackground(drawable);
            ima.setBackground(normal_drawable);
            click = false;
        }
    }

    public boolean getclick() {
        return click;
    }


    public int getFocus() {
        return m_focus;
    }

    public void setvalue(int progress) {
        value = progress;

        // The percentage uses integer division, so it is truncated. With a 510-pixel track, value
        // 255 shows 50% and 509 shows 99%; 100% appears only at the far end.
        int k =  value*100/UIUtils.getCWidth(255);

        textview.setText(String.valueOf(k)+"%");

        // The thumb and frame offsets differ by 3, which keeps the wider frame centred on the
        // thumb.
        ima.setX(magrin_left - UIUtils.getCWidth(12)+ value);//需要减去图片的大小,边框24，图片宽度32，12补偿

        ima1.setX(magrin_left - UIUtils.getCWidth(15)+ value);

    }
    /**
     * Replaces the track background with a new white-to-c gradient; the value and the thumb
     * position are left as they are.
     */
    public void setColor(int c){
        m_color = c;
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.WHITE,m_color});
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgDrawable.setCornerRadius(UIUtils.getCWidth(4));
        frame_bg.setBackground(bgDrawable);
    }
    public int getcolor()
    {

        return m_color;
    }
    //点击设置bar
    public void setima(int s){
        // s may be negative. The result is clamped like a touch, and only the fragment is
        // notified; the activity and the save listener are not.
        value += s;
        if (value<0)
        {
            value =  0;
        }
        if (value>UIUtils.getCWidth(255))
        {
            value = UIUtils.getCWidth(255);
        }

        setvalue(value);
        com.torlarel.advanceandroidv2.mode.Const.rgbContentNewFragment.setRGBColor(isbg);
    }

    public int getvalue()
    {
        return value;
    }

    public interface SendDataDelegate
    {
        public abstract void saveProgress();
    }

    //进度条事件
    public interface ProgressbarDelegate {
        public abstract void moveUpdateBlock();//区间
    }

}
