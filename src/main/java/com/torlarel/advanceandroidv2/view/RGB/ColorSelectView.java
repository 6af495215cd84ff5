/*
 * Draws a horizontal hue slider: a track shaded through a fixed rainbow of colours and a thumb
 * with an optional outline frame. Touches are handled only while the settings activity's RGB frame
 * is shown, and the thumb jumps to the touched point. A touch-down notifies the activity's
 * setRGBProgress and the RGB fragment, a drag notifies only the fragment, and lifting the finger
 * calls the optional save listener and clears the highlight. The value is a pixel offset along the
 * track, and it is read back through getvalue.
 */
package com.torlarel.advanceandroidv2.view.RGB;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

/**
 * 滚动条，非转轴式
 */
public class ColorSelectView extends FrameLayout
{
    public ProgressbarDelegate delegate;

    /**
     * Called once a gesture ends on the RGB frame; when it is null, no save happens.
     */
    public SendDataDelegate delegatesend;
    FrameLayout ima;
    /**
     * The outline frame is added before the thumb, so it is drawn beneath it; it is 6 units larger
     * in each direction, and the offsets in setvalue centre it.
     */
    FrameLayout ima1;
    /**
     * true from an accepted touch-down until UP or CANCEL; it gates drag handling.
     */
    boolean isTouch_effective = false;
    GradientDrawable drawable,alpha_drawable, select_drawable, normal_drawable;

    /**
     * Pixel offset along the track, kept within 0..getCWidth(255) by touch handling and setima.
     */
    int value = 0;

    int magrin_left = UIUtils.getCWidth(24);

    int m_focus =0;
    boolean click = false;
    boolean isbg;

    /**
     * Only the (Context, boolean) constructor creates the drawables and child views the other
     * methods rely on.
     */
    public ColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 绘图背景，非资源
    public ColorSelectView(Context context,boolean isbg)
    {
        super(context);
        this.isbg = isbg;
        setClickable(true);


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
        // The track is added before the thumb views, so they are drawn on top of it.
        initbg();
        initImageView();
    }



    private void initImageView() {

        drawable = new GradientDrawable();
        drawable.setStroke(UIUtils.getCWidth(3), getResources().getColor(R.color.white60));//设置矩形边框的颜色和大小
        drawable.setCornerRadius(UIUtils.getCWidth(12));//设置矩形的圆角弧度
        drawable.setShape(GradientDrawable.RECTANGLE);

        ima1 = new FrameLayout(getContext());
        // Starts 3 units left of the thumb's x of 8, which centres the 38-wide frame on the
        // 32-wide thumb.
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

        // The initial x of 8 centres the thumb on the track's left edge; setvalue's -12 offset
        // later places it 4 units further right.
        ima.setX(UIUtils.getCWidth(24)-UIUtils.getCWidth(16));
        ima.setBackground(normal_drawable);



        addView(ima, layoutParams1);

    }

    public void initbg() {
        // GradientDrawable spaces these seven stops evenly, so each of the six colour segments
        // covers one sixth of the track. Red is at both ends, so the two extremes show the same
        // colour.
        int[] colors={Color.RED,Color.YELLOW,
                Color.GREEN, getResources().getColor(R.color.colorselect1),
                Color.BLUE,
                getResources().getColor(R.color.colorselect2), Color.RED};
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgDrawable.setCornerRadius(UIUtils.getCWidth(4));
        // The track width getCWidth(255) equals the upper clamp on value.
        LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout
                (UIUtils.getCWidth(255),
                        UIUtils.getCWidth(6));

        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackground(bgDrawable);
        frameLayout.setY(UIUtils.getCWidth(12));
        frameLayout.setX(UIUtils.getCWidth(24));
        addView(frameLayout, layoutParams3);

    }



    //事件，直接移动到点击位置
    @Override
    public boolean onTouchEvent( MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://自己有这个事件
                {
                    // Touches are ignored unless the RGB frame is current, but they are still
                    // consumed.
                    if (!isTouch_effective&& Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
                        Point tmppoint = new Point();
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        tmppoint.x = x;
                        tmppoint.y = y;
                        // Converts the touch to an offset from the track's left edge, clamped to 0
                        // on the left and getCWidth(255) on the right.
                        int xxx = (tmppoint.x - UIUtils.getCWidth(24 ));//获取x和y位置//需要减去图片的大小，除开边框24

                        isTouch_effective = true;
                        if (xxx < UIUtils.getCWidth(0)) {
                            xxx = 0;
                        }
                        if (xxx >UIUtils.getCWidth(255))
                        {
                            xxx = UIUtils.getCWidth(255);
                        }

                        setvalue(xxx);
                        // Touch-down alone notifies the activity; moves update only the fragment.
                        Const.settingMenuNewActivity.setRGBProgress(isbg);
                        com.torlarel.advanceandroidv2.mode.Const.rgbContentNewFragment.setRGBColor(isbg);
                    }

                    break;
                }
            case MotionEvent.ACTION_MOVE:
            {
                if (isTouch_effective&&Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
                    Point tmppoint = new Point();
                    tmppoint.x = (int) event.getX() - UIUtils.getCWidth(24 );//获取x和y位置//需要减去图片的大小，除开边框24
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

                // Ending the drag, saving and clearing the highlight happen only while the RGB
                // frame is shown.
                if (Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {

                    isTouch_effective = false;
                    if (delegatesend!=null)
                    {
                        delegatesend.saveProgress();
                    }

                    click = false;
                    setleftclick(false);
                }
                break;
            }
        }
        // During an active drag, the parent is blocked from intercepting the move events.
        if (isTouch_effective)
            getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * 0 hides the frame and 1 shows it; other values are stored without changing the visibility.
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
     * Selecting swaps in the filled frame style and the alpha thumb; deselecting restores the
     * outline frame and the normal thumb.
     */
    public void setleftclick(boolean click1) {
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

        // Unlike the saturation slider, there is no label here; the value only positions the thumb
        // and the frame, 3 units apart so the frame stays centred.
        ima.setX(magrin_left - UIUtils.getCWidth(12)+ (float)value);//需要减去图片的大小,边框24，图片宽度32，12补偿

        ima1.setX(magrin_left - UIUtils.getCWidth(15)+ (float)value);

    }

    /**
     * Returns the integer pixel offset widened to double.
     */
    public double getvalue()
    {
        return value;
    }
    //点击设置bar
    public void setima(int s){

        // Steps by s, which may be negative, clamps the result to the track, then moves the thumb
        // and updates the fragment; neither the activity nor the save listener is called.
        value += s;
        if (value<0)
        {
            value = 0;
        }
        if (value>UIUtils.getCWidth(255))
        {
            value = UIUtils.getCWidth(255);
        }

        setvalue(value);
        com.torlarel.advanceandroidv2.mode.Const.rgbContentNewFragment.setRGBColor(isbg);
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
