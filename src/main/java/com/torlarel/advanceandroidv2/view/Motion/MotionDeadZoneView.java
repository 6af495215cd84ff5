/*
 * Horizontal slider that sets the motion dead zone: a track, a fill whose width follows the value,
 * a draggable block showing a percentage, and a frame around the block shown on focus. Touches are
 * acted on only while the settings activity's current frame is Motion; down and move turn the x
 * position into a clamped offset along the track and pass it to setvalue, which writes
 * S_Sensor.deadZone and moves the block, frame and fill. Up or cancel ends the drag, calls
 * delegatesend.saveProgress and clears the left-click highlight. Only the Context-only constructor
 * builds the child views that the other methods use.
 */
package com.torlarel.advanceandroidv2.view.Motion;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.mode.sensor.S_Sensor;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

public class MotionDeadZoneView extends FrameLayout {

    /**
     * Block background while the left-click highlight is on, replacing normal_drawable.
     */
    GradientDrawable alpha_drawable;

    GradientDrawable normal_drawable;

    /**
     * Frame background while the left-click highlight is on, replacing the plain white60 outline.
     */
    GradientDrawable select_drawable;

    FrameLayout frame_bg;

    /**
     * ima is the block holding the percentage label; ima1 is the larger outline frame behind it,
     * hidden until setfocus(1).
     */
    FrameLayout ima;
    FrameLayout ima1;

    int m_color;
    /**
     * Notified on every touch up or cancel while the Motion frame is current, if set.
     */
    public SendDataDelegate delegatesend;
    public interface SendDataDelegate {
        void saveProgress();
    }
    GradientDrawable drawable;
    public interface ProgressbarDelegate {
        void moveUpdateBlock();
    }
    public ProgressbarDelegate delegate;
    TextView textview;
    /**
     * True from an accepted ACTION_DOWN until up or cancel; gates move handling and the parent
     * intercept request.
     */
    boolean isTouch_effective = false;
    public MotionDeadZoneView(Context context) {

        super(context);
        setClickable(true);

        alpha_drawable = new GradientDrawable();//创建drawable
        alpha_drawable.setColor(getResources().getColor(R.color.aplha));
        alpha_drawable.setCornerRadius(UIUtils.getCWidth(12));
        alpha_drawable.setShape(GradientDrawable.RECTANGLE);

        //系数条Block颜色
        normal_drawable = new GradientDrawable();//创建drawable
        normal_drawable.setColor(getResources().getColor(R.color.stickbtn_normal));
        normal_drawable.setCornerRadius(UIUtils.getCWidth(12));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);

        select_drawable = new GradientDrawable();//创建drawable
        select_drawable.setStroke(UIUtils.getCWidth(3),getResources().getColor(R.color.stickbtn_normal));
        select_drawable.setColor(getResources().getColor(R.color.triggerbar_enter));
        select_drawable.setCornerRadius(UIUtils.getCWidth(12));
        select_drawable.setShape(GradientDrawable.RECTANGLE);

        // initbg runs first so the track and fill are added before the frame and block, which are
        // therefore drawn above them.
        initbg();
        initImageView();
    }

    public MotionDeadZoneView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MotionDeadZoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void initImageView()
    {
        drawable = new GradientDrawable();//创建drawable
        drawable.setStroke(UIUtils.getCWidth(3),getResources().getColor(R.color.white60));
        drawable.setCornerRadius(UIUtils.getCWidth(12));
        drawable.setShape(GradientDrawable.RECTANGLE);


        FrameLayout.LayoutParams layout2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(38), UIUtils.getCWidth(30));
        ima1 =new FrameLayout(getContext());
        ima1.setX(UIUtils.getCWidth(24)-UIUtils.getCWidth(18));
        ima1.setBackground(drawable);
        ima1.setVisibility(INVISIBLE);

        // ima1 is added before ima, so the block covers the middle of the frame.
        addView(ima1, layout2);
        FrameLayout.LayoutParams layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(24));
        ima =new FrameLayout(getContext());
        ima.setY(UIUtils.getCWidth(3));
        ima.setX(UIUtils.getCWidth(24)-UIUtils.getCWidth(16));
        ima.setBackground(normal_drawable);

        addView(ima, layout);
        textview = new TextView(getContext());
        textview.setText("0%");
        textview.setTypeface(FontUtils.getTypeface());
        textview.setTextSize(UIUtils.getTextSize(4));
        textview.setTextColor(getResources().getColor(R.color.deleteframe_bg));
        FrameLayout.LayoutParams layout3 = ViewCalculatUtil.getFrameLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout3.gravity = Gravity.CENTER;
        ima.addView(textview, layout3);
    }

    public void initbg()
    {

        //背景
        GradientDrawable drawableBg = new GradientDrawable();//创建drawable
        drawableBg.setColor(getResources().getColor(R.color.bgBarColor2));
        drawableBg.setCornerRadius(UIUtils.getCWidth(5));
        drawableBg.setShape(GradientDrawable.RECTANGLE);

        // The track and the fill start with this same 255 by 6 params object; setvalue later gives
        // the fill its own params, leaving the track's untouched.
        FrameLayout.LayoutParams layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(255), UIUtils.getCWidth(6));
        FrameLayout frameBg =new FrameLayout(getContext());
        frameBg.setBackground(drawableBg);
        frameBg.setY(UIUtils.getCWidth(12));
        frameBg.setX(UIUtils.getCWidth(24));
        addView(frameBg, layout);

        GradientDrawable drawableProgress = new GradientDrawable();//创建drawable
        drawableProgress.setColor(getResources().getColor(R.color.setting_txt));
        drawableProgress.setCornerRadius(UIUtils.getCWidth(5));
        drawableProgress.setShape(GradientDrawable.RECTANGLE);
        // The fill is added after the track so it is drawn over it, from the same start x of
        // getCWidth(24).
        frame_bg =new FrameLayout(getContext());
        frame_bg.setBackground(drawableProgress);
        frame_bg.setY(UIUtils.getCWidth(12));
        frame_bg.setX(UIUtils.getCWidth(24));
        addView(frame_bg, layout);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second down while a drag is already active is ignored.
                if (!isTouch_effective)
                {
                    if (Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.Motion) {
                        Point p = new Point();
                        p.x = (int) event.getX();
                        p.y = (int) event.getY();

                        // Offset along the track: touches left of its start clamp to 0 and past
                        // its end to getCWidth(255).
                        int dis = p.x - UIUtils.getCWidth(24);
                        isTouch_effective = true;
                        if (dis < UIUtils.getCWidth(0)) {
                            dis = 0;
                        }
                        if (dis > UIUtils.getCWidth(255)) {
                            dis = UIUtils.getCWidth(255);
                        }
                        setvalue(dis);
                        // The activity is told about the new dead zone only on down; moves update
                        // the view and S_Sensor but do not call this.
                        Const.settingMenuNewActivity.setDeadZoneProgress();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                if (isTouch_effective) {
                    if (Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.Motion) {
                        Point p = new Point();
                        p.x = (int) event.getX() - UIUtils.getCWidth(24);

                        p.y = (int) event.getY();
                        if (p.x < UIUtils.getCWidth(0)) {
                            p.x = 0;
                        }
                        if (p.x > UIUtils.getCWidth(255)) {
                            p.x = UIUtils.getCWidth(255);
                        }
                        setvalue(p.x);

                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Drag state is cleared only while the Motion frame is current.
                if (Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.Motion) {
                    isTouch_effective = false;
                    if (delegatesend != null) {
                        delegatesend.saveProgress();
                    }
                    click = false;
                    setleftclick(false);
                }
        }
        // While a drag is active the parent is asked not to take over the gesture, so scrolling
        // containers do not steal it.
        if (isTouch_effective) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true for every event keeps the rest of each gesture coming to this view, even
        // when it is ignored.
        return true;
    }
    int value = 0;

    /**
     * Track start x; the block and frame positions in setvalue are offsets from it.
     */
    int magrin_left = UIUtils.getCWidth(24);
    int m_focus = 0;

    /**
     * 0 hides the focus frame and 1 shows it; other values only store m_focus.
     */
    public void setfocus(int m)
    {
        m_focus = m;
        if (m==0)
        {
            ima1.setVisibility(INVISIBLE);
        }else if (m == 1){
            ima1.setVisibility(VISIBLE);
        }
    }
    boolean click = false;

    /**
     * Swaps the frame and block backgrounds between the highlighted and normal pairs and records
     * the state for getclick.
     */
    public void setleftclick(boolean click)
    {

        if (click)
        {
            ima1.setBackground(select_drawable);
            ima.setBackground(alpha_drawable);
            this.click = true;
        }else {
            ima1.setBackground(drawable);
            ima.setBackground(normal_drawable);
            this.click = false;
        }
    }

    public boolean getclick()
    {
        return click;
    }
    public int getFocus()
    {
        return m_focus;
    }
    /**
     * No clamping here; callers keep dis between 0 and getCWidth(255). With integer division, if
     * getCWidth(255) were 510 px and dis 255, deadZone becomes 255*255/510 = 127 and the label
     * 255*100/510 = 50%. The block is placed getCWidth(12) left of the offset point, the frame
     * getCWidth(15) left, and the fill width becomes dis.
     */
    public void setvalue(int dis)
    {
        // dis is the block offset in pixels along the bar; deadZone is scaled to 0..255
        value = dis;
        S_Sensor.deadZone = value * 255 / UIUtils.getCWidth(255);
        Log.d("MotionDeadZoneView","S_Sensor.sensitivity:"+S_Sensor.sensitivity);
        textview.setText(String.valueOf(value*100/UIUtils.getCWidth(255))+"%");
        ima.setX(magrin_left-UIUtils.getCWidth(12)+value);
        ima1.setX(magrin_left - UIUtils.getCWidth(15)+value);
        FrameLayout.LayoutParams s = ViewCalculatUtil.getFrameLayout(value, UIUtils.getCWidth(6));
        frame_bg.setLayoutParams(s);
    }

    public int getvalue()
    {
        return value;
    }

    /**
     * Steps the value by a signed pixel delta: a result below 0 becomes getCWidth(1) rather than
     * 0, and one above getCWidth(255) is cut to it. For example value 5 with delta -10 gives -5,
     * which becomes getCWidth(1). Unlike a touch, this does not notify the activity or
     * delegatesend.
     */
    public void setima(int value)
    {
        int v = this.value+value;
        if (v < 0)
        {
            v = UIUtils.getCWidth(1);
        }
        if (v > UIUtils.getCWidth(255))
        {
            v = UIUtils.getCWidth(255);
        }
        this.value = v;
        setvalue(this.value);
    }

}
