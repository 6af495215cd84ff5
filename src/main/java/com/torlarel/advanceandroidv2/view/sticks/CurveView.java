/*
 * Draws an editable response curve over a fixed grid and lets the user drag its two middle control
 * points. Four points with coordinates from 0 to 100 are kept in float fields, and every placement
 * maps them to pixels as x * maxWidth / 100 and maxHeight - y * maxHeight / 100, so a larger y
 * sits higher. setPoint moves the endpoints and rescales the middles, refreshView places all four
 * points directly, and onTouchEvent drags the middle points. Each of these paths repositions the
 * cursors, the guide lines, the shaded box and CurveLineView. Middle point values are also written
 * to static S_Sticks fields, with isl choosing the left or right set, and the two delegates are
 * told on each drag move and on release.
 */
package com.torlarel.advanceandroidv2.view.sticks;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

/**
 * The constructor builds every child, so the child fields are set once an instance exists. All
 * eight coordinates start at 0, which puts every marker at the bottom-left corner and gives the
 * shaded box zero size until refreshView or setPoint is called.
 */
public class CurveView extends FrameLayout {
    private static final String TAG = "CurveView";
    FrameLayout frame2;
    FrameLayout frame3;
    View horstart;
    View horend;
    View verstart;
    View verend;
    FrameLayout frame_effect;
    CurveLineView curveLineView;
    ImageView ima2;
    ImageView ima3;
    GradientDrawable select_drawable;
    /**
     * Told on each drag move, after the view has already been redrawn; may be null.
     */
    public ProgressbarDelegate delegate;
    /**
     * Told when a touch ends or is cancelled, so the final drag position can be stored elsewhere;
     * may be null.
     */
    public SendDataDelegate delegatesend;

    /**
     * Plot area size in pixels; every coordinate from 0 to 100 is scaled against these two values.
     */
    int maxWidth = UIUtils.getCWidth(280);
    int maxHeight = UIUtils.getCWidth(80);
    int startX, startY;
    /**
     * True only between an ACTION_DOWN that hit a cursor icon and the following ACTION_UP or
     * ACTION_CANCEL; move events are ignored while it is false.
     */
    boolean isTouch_effective = false;
    boolean isTouch_Start_Value = false; // 用来判断当前触摸点设置的是起点还是终点的值
    /*
     * x 和y 的范围是 0~100
     * 点 (x_1,y_1), (x_2,y_2), (x_3,y_3), (x_4,y_4)
     */
    float x1 = 0, x2 = 0, x3 = 0, x4 = 0;
    float y1 = 0, y2 = 0, y3 = 0, y4 = 0;
    /**
     * Picks which set of S_Sticks fields, the l-prefixed or the r-prefixed ones, receives the
     * middle point values.
     */
    boolean isl;
    /**
     * 0 when the first middle point is focused, 1 for the second, -1 for neither.
     */
    int m_focus = -1;
    /**
     * Shared by setleftclick and setrightclick, so it holds whichever of them ran last.
     */
    boolean click = false;

    public CurveView(Context context, boolean isl) {
        super(context);
        this.isl = isl;
        // One drawable instance backs both highlight frames.
        select_drawable = new GradientDrawable();
        select_drawable.setStroke(UIUtils.getCWidth(4), getResources().getColor(R.color.white60));
        select_drawable.setCornerRadius(UIUtils.getCWidth(11));
        select_drawable.setShape(GradientDrawable.RECTANGLE);
        // A clickable view's super.onTouchEvent consumes ACTION_DOWN, which keeps the move and up
        // events of that gesture coming to this view.
        this.setClickable(true);
        // Children are drawn in the order they are added, so this order puts the grid under the
        // curve and the cursors on top of the curve.
        initBG();
        initText();
        initLine();
        initCursor();
    }

    /**
     * Only redirects later writes to S_Sticks; nothing is redrawn and values already stored are
     * not moved.
     */
    public void setlr(boolean isl) {
        this.isl = isl;
    }

    /**
     * The background sits getCWidth(21) below the top of this view, which leaves room for the
     * y-axis label. The curve view and the cursor offsets use the same shift, so they line up with
     * it.
     */
    public void initBG() {
        FrameLayout.LayoutParams lp0 = ViewCalculatUtil.getFrameLayout(maxWidth, maxHeight);
        FrameLayout vg_bg = new FrameLayout(getContext());
        vg_bg.setBackgroundColor(getResources().getColor(R.color.bg_color));
        vg_bg.setY(UIUtils.getCWidth(21));
        addView(vg_bg, lp0);
        FrameLayout.LayoutParams lp = ViewCalculatUtil.getFrameLayout(maxWidth, UIUtils.getCWidth(1));
        FrameLayout.LayoutParams lp2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(1), maxHeight);

        // Fixed grid: two horizontal lines at roughly one and two thirds of the 80-unit height,
        // and three vertical lines at the quarters of the 280-unit width.
        View v1 = new View(getContext());
        v1.setBackgroundColor(getResources().getColor(R.color.white10));
        v1.setY(UIUtils.getCWidth(26));
        vg_bg.addView(v1, lp);
        View v2 = new View(getContext());
        v2.setBackgroundColor(getResources().getColor(R.color.white10));
        v2.setY(UIUtils.getCWidth(53));
        vg_bg.addView(v2, lp);
        View v3 = new View(getContext());
        v3.setBackgroundColor(getResources().getColor(R.color.white10));
        v3.setX(UIUtils.getCWidth(70));
        vg_bg.addView(v3, lp2);
        View v4 = new View(getContext());
        v4.setBackgroundColor(getResources().getColor(R.color.white10));
        v4.setX(UIUtils.getCWidth(140));
        vg_bg.addView(v4, lp2);
        View v5 = new View(getContext());
        v5.setBackgroundColor(getResources().getColor(R.color.white10));
        v5.setX(UIUtils.getCWidth(210));
        vg_bg.addView(v5, lp2);

        // Guides mark the span of the endpoints: horizontal lines at the heights of y4 and y1,
        // vertical lines at x1 and x4. Y is flipped, so with maxHeight at 80 px a value of 25 sits
        // at 80 - 20 = 60 px from the top.
        horstart = new View(getContext());
        horstart.setBackgroundColor(getResources().getColor(R.color.curve_hor));
        horstart.setY(maxHeight - y4 * maxHeight / 100);
        vg_bg.addView(horstart, lp);
        horend = new View(getContext());
        horend.setBackgroundColor(getResources().getColor(R.color.curve_hor));
        horend.setY(maxHeight - y1 * maxHeight / 100);
        vg_bg.addView(horend, lp);
        verstart = new View(getContext());
        verstart.setBackgroundColor(getResources().getColor(R.color.curve_ver));
        verstart.setX(x1 * maxWidth / 100);
        vg_bg.addView(verstart, lp2);
        verend = new View(getContext());
        verend.setBackgroundColor(getResources().getColor(R.color.curve_ver));
        verend.setX(x4 * maxWidth / 100);
        vg_bg.addView(verend, lp2);

        // The shaded box spans x1 to x4 and y1 to y4. Its top-left corner is at x1 and at the
        // flipped height of y4.
        FrameLayout.LayoutParams lp_gra = ViewCalculatUtil.getFrameLayout((int) ((x4 - x1) * maxWidth / 100), (int) ((y4 - y1) * maxHeight / 100));
        frame_effect = new FrameLayout(getContext());
        frame_effect.setX(x1 * maxWidth / 100);
        frame_effect.setY(maxHeight - y4 * maxHeight / 100);
        frame_effect.setBackgroundColor(getResources().getColor(R.color.triggerbar_enter20));
        vg_bg.addView(frame_effect, lp_gra);
    }

    /**
     * Both labels are added to this view, not to the background. The y label sits at the top-left
     * above the background. The x label is right-aligned at getCWidth(104), just under the
     * background, which ends at getCWidth(21) plus maxHeight.
     */
    public void initText() {
        FrameLayout.LayoutParams lp_sticty = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sticks_y = new TextView(getContext());
        sticks_y.setText(StringUtil.getSticky());
        sticks_y.setTextSize(UIUtils.getCWidth(4));
        sticks_y.setTextColor(getResources().getColor(R.color.sticktisp_txt));
        this.addView(sticks_y, lp_sticty);

        FrameLayout.LayoutParams lp_stictx = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_stictx.gravity = (Gravity.RIGHT);
        TextView sticks_x = new TextView(getContext());
        sticks_x.setText(StringUtil.getStickx());
        sticks_x.setTextSize(UIUtils.getCWidth(4));
        sticks_x.setTextColor(getResources().getColor(R.color.sticktisp_txt));
        sticks_x.setY(UIUtils.getCWidth(104));
        this.addView(sticks_x, lp_stictx);
    }

    /**
     * Highlight frames are 22 units wide and icons 16, so subtracting 11 and 8 centres each one on
     * its point horizontally. Vertically the same half sizes are taken off the 21-unit background
     * shift, which gives the +10 and +13.
     */
    public void initCursor() {
        FrameLayout.LayoutParams Cur1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(22), UIUtils.getCWidth(22));
        frame2 = new FrameLayout(getContext());
        frame2.setX(x2 * maxWidth / 100 - UIUtils.getCWidth(11));
        frame2.setY(maxHeight - y2 * maxHeight / 100 + UIUtils.getCWidth(10));
        frame2.setBackground(select_drawable);
        this.addView(frame2, Cur1);

        frame3 = new FrameLayout(getContext());
        frame3.setX(x3 * maxWidth / 100 - UIUtils.getCWidth(11));
        frame3.setY(maxHeight - y3 * maxHeight / 100 + UIUtils.getCWidth(10));
        frame3.setBackground(select_drawable);
        this.addView(frame3, Cur1);

        // The highlight frames stay hidden until a cursor is touched or setleftclick or
        // setrightclick shows them.
        frame2.setVisibility(INVISIBLE);
        frame3.setVisibility(INVISIBLE);

        FrameLayout.LayoutParams Cur2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
        ima2 = new ImageView(getContext());
        ima2.setX(x2 * maxWidth / 100 - UIUtils.getCWidth(8));
        ima2.setY(maxHeight - y2 * maxHeight / 100 + UIUtils.getCWidth(13));
        ima2.setImageResource(R.mipmap.cursor_normal);
        this.addView(ima2, Cur2);

        ima3 = new ImageView(getContext());
        ima3.setX(x3 * maxWidth / 100 - UIUtils.getCWidth(8));
        ima3.setY(maxHeight - y3 * maxHeight / 100 + UIUtils.getCWidth(13));
        ima3.setImageResource(R.mipmap.cursor_normal);
        this.addView(ima3, Cur2);
    }

    /**
     * Points are computed in background pixel space. The line view gets the same getCWidth(21)
     * shift as the background so the curve lies over the grid.
     */
    public void initLine() {
        Point p1 = new Point((int) (x1 * maxWidth / 100), (int) (maxHeight - y1 * maxHeight / 100));
        Point p2 = new Point((int) (x2 * maxWidth / 100), (int) (maxHeight - y2 * maxHeight / 100));
        Point p3 = new Point((int) (x3 * maxWidth / 100), (int) (maxHeight - y3 * maxHeight / 100));
        Point p4 = new Point((int) (x4 * maxWidth / 100), (int) (maxHeight - y4 * maxHeight / 100));
        FrameLayout.LayoutParams lp = ViewCalculatUtil.getFrameLayout(maxWidth, maxHeight);
        curveLineView = new CurveLineView(getContext(), p1, p2, p3, p4);
        curveLineView.setY(UIUtils.getCWidth(21));
        this.addView(curveLineView, lp);
    }

    /**
     * Places all four points directly, without rescaling, and does not write S_Sticks. The
     * arithmetic is integer, so pixel positions truncate: with maxWidth at 280 and x_2 at 33, 33 *
     * 280 / 100 = 9240 / 100 = 92.
     */
    public void refreshView(int x_1, int x_2, int x_3, int x_4, int y_1, int y_2, int y_3, int y_4) {
        x1 = x_1;
        x2 = x_2;
        x3 = x_3;
        x4 = x_4;
        y1 = y_1;
        y2 = y_2;
        y3 = y_3;
        y4 = y_4;
        // TODO: UIUtils.getCWidth(11)不应该是写死，其实应该是iv的宽与高的一般。
        frame2.setX(x_2 * maxWidth / 100 - UIUtils.getCWidth(11));
        frame2.setY(maxHeight - y_2 * maxHeight / 100 + UIUtils.getCWidth(10));

        frame3.setX(x_3 * maxWidth / 100 - UIUtils.getCWidth(11));
        frame3.setY(maxHeight - y_3 * maxHeight / 100 + UIUtils.getCWidth(10));

        ima2.setX(x_2 * maxWidth / 100 - UIUtils.getCWidth(8));
        ima2.setY(maxHeight - y_2 * maxHeight / 100 + UIUtils.getCWidth(13));

        ima3.setX(x_3 * maxWidth / 100 - UIUtils.getCWidth(8));
        ima3.setY(maxHeight - y_3 * maxHeight / 100 + UIUtils.getCWidth(13));

        Point p1 = new Point(x_1 * maxWidth / 100, (maxHeight - (y_1 * maxHeight / 100)));
        Point p2 = new Point(x_2 * maxWidth / 100, (maxHeight - (y_2 * maxHeight / 100)));
        Point p3 = new Point(x_3 * maxWidth / 100, (maxHeight - (y_3 * maxHeight / 100)));
        Point p4 = new Point(x_4 * maxWidth / 100, (maxHeight - (y_4 * maxHeight / 100)));
        curveLineView.setLine(p1, p2, p3, p4);

        horstart.setY(maxHeight - y_4 * maxHeight / 100);
        horend.setY(maxHeight - y_1 * maxHeight / 100);
        verstart.setX(x_1 * maxWidth / 100);
        verend.setX(x_4 * maxWidth / 100);

        // Replacing the layout params resizes the shaded box to the new endpoint span.
        FrameLayout.LayoutParams lp = ViewCalculatUtil.getFrameLayout((int) ((x_4 - x_1) * maxWidth / 100), (int) ((y_4 - y_1) * maxHeight / 100));
        frame_effect.setX(x_1 * maxWidth / 100);
        frame_effect.setY(maxHeight - y_4 * maxHeight / 100);
        frame_effect.setLayoutParams(lp);

    }

    /**
     * Moves the two endpoints and carries the middle points along, so each keeps its fraction of
     * the span between the endpoints on its axis. The middle points must be adjusted before x1,
     * y1, x4 and y4 are overwritten below, because the formulas read the old endpoints; the x_4
     * and y_4 steps use the new x_1 and y_1, as the earlier steps already rescaled to them.
     */
    public void setPoint(int x_1, int y_1, int x_4, int y_4) {
        Log.d(TAG, "x_1:" + x_1 + "---y_1:" + y_1 + "---x_4:" + x_4 + "---y_4:" + y_4);
        // 端点移动时按比例调整中间两点
        if (x_1 < x1) {
            x2 -= (x4 - x2) * (x1 - x_1) / (x4 - x1);
            x3 -= (x4 - x3) * (x1 - x_1) / (x4 - x1);
        }
        if (x_1 > x1) {
            x2 += (x4 - x2) * (x_1 - x1) / (x4 - x1);
            x3 += (x4 - x3) * (x_1 - x1) / (x4 - x1);
        }
        if (y_1 < y1) {
            y2 -= (y4 - y2) * (y1 - y_1) / (y4 - y1);
            y3 -= (y4 - y3) * (y1 - y_1) / (y4 - y1);
        }
        if (y_1 > y1) {
            y2 += (y4 - y2) * (y_1 - y1) / (y4 - y1);
            y3 += (y4 - y3) * (y_1 - y1) / (y4 - y1);
        }
        // Continuing the case with a new x_4 of 80: x2 -= (40 - 20) * 20 / 80, so 35, and x3 -=
        // (80 - 20) * 20 / 80, so 65. These are again 25% and 75% of the span 20..80.
        if (x_4 < x4) {
            x2 -= (x2 - x_1) * (x4 - x_4) / (x4 - x_1);
            x3 -= (x3 - x_1) * (x4 - x_4) / (x4 - x_1);
        }
        if (x_4 > x4) {
            x2 += (x2 - x_1) * (x_4 - x4) / (x4 - x_1);
            x3 += (x3 - x_1) * (x_4 - x4) / (x4 - x_1);
        }
        if (y_4 < y4) {
            y2 -= (y2 - y_1) * (y4 - y_4) / (y4 - y_1);
            y3 -= (y3 - y_1) * (y4 - y_4) / (y4 - y_1);
        }
        if (y_4 > y4) {
            y2 += (y2 - y_1) * (y_4 - y4) / (y4 - y_1);
            y3 += (y3 - y_1) * (y_4 - y4) / (y4 - y_1);
        }

//        设置四个点值
        x1 = x_1;
        x4 = x_4;
        y1 = y_1;
        y4 = y_4;
//        设置中间两个点状态
        if (isl) {
            S_Sticks.lx_2 = (int) x2;
            S_Sticks.lx_3 = (int) x3;

            S_Sticks.ly_2 = (int) y2;
            S_Sticks.ly_3 = (int) y3;
        } else {
            S_Sticks.rx_2 = (int) x2;
            S_Sticks.rx_3 = (int) x3;

            S_Sticks.ry_2 = (int) y2;
            S_Sticks.ry_3 = (int) y3;
        }
//        设置中间两点UI
        frame2.setX(x2 * maxWidth / 100 - UIUtils.getCWidth(11));
        frame2.setY(maxHeight - y2 * maxHeight / 100 + UIUtils.getCWidth(10));

        frame3.setX(x3 * maxWidth / 100 - UIUtils.getCWidth(11));
        frame3.setY(maxHeight - y3 * maxHeight / 100 + UIUtils.getCWidth(10));

        ima2.setX(x2 * maxWidth / 100 - UIUtils.getCWidth(8));
        ima2.setY(maxHeight - y2 * maxHeight / 100 + UIUtils.getCWidth(13));

        ima3.setX(x3 * maxWidth / 100 - UIUtils.getCWidth(8));
        ima3.setY(maxHeight - y3 * maxHeight / 100 + UIUtils.getCWidth(13));
//        设置四个点UI
        Point p1 = new Point((int) (x1 * maxWidth / 100), (int) (maxHeight - y1 * maxHeight / 100));
        Point p2 = new Point((int) (x2 * maxWidth / 100), (int) (maxHeight - y2 * maxHeight / 100));
        Point p3 = new Point((int) (x3 * maxWidth / 100), (int) (maxHeight - y3 * maxHeight / 100));
        Point p4 = new Point((int) (x4 * maxWidth / 100), (int) (maxHeight - y4 * maxHeight / 100));
        curveLineView.setLine(p1, p2, p3, p4);
        horstart.setY(maxHeight - y4 * maxHeight / 100);
        horend.setY(maxHeight - y1 * maxHeight / 100);
        verstart.setX(x1 * maxWidth / 100);
        verend.setX(x4 * maxWidth / 100);

        FrameLayout.LayoutParams lp = ViewCalculatUtil.getFrameLayout((int) ((x4 - x1) * maxWidth / 100), (int) ((y4 - y1) * maxHeight / 100));
        frame_effect.setX(x1 * maxWidth / 100);
        frame_effect.setY(maxHeight - y4 * maxHeight / 100);
        frame_effect.setLayoutParams(lp);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the plain down, move, up and cancel actions match. Other values, such as the
        // pointer actions of a second finger, fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 刚触摸到屏幕
                // Ignored while Const.m_isshow is 1 or while a drag is already active. The hit
                // test uses the 16-unit icon box at its current position, not the larger highlight
                // frame.
                if (Const.m_isshow != 1 && !this.isTouch_effective) {
                    Point p = new Point();
                    p.x = (int) event.getX();
                    p.y = (int) event.getY();
                    if (p.x > ima2.getX() && p.x < ima2.getX() + UIUtils.getCWidth(16) && p.y > ima2.getY() && p.y < ima2.getY() + UIUtils.getCWidth(16)) {
                        Log.d(TAG, "onTouchEvent: 起点比较近");
                        isTouch_Start_Value = true;
                        isTouch_effective = true;
                        frame2.setVisibility(VISIBLE);
                        ima2.setImageResource(R.mipmap.cursor_enter);
                        frame3.setVisibility(INVISIBLE);
                        ima3.setImageResource(R.mipmap.cursor_normal);
                        Const.sticksNewContentFragment.resetFocus(4);
                        m_focus = 0;
                    }
                    // Both tests run, so where the two icons overlap under the touch the second
                    // point wins and overwrites the flags and focus set just above.
                    if (p.x > ima3.getX() && p.x < ima3.getX() + UIUtils.getCWidth(16) && p.y > ima3.getY() && p.y < ima3.getY() + UIUtils.getCWidth(16)) {
                        Log.d(TAG, "onTouchEvent: 末尾比较近");
                        isTouch_Start_Value = false;
                        isTouch_effective = true;
                        frame3.setVisibility(VISIBLE);
                        ima3.setImageResource(R.mipmap.cursor_enter);
                        frame2.setVisibility(INVISIBLE);
                        ima2.setImageResource(R.mipmap.cursor_normal);
                        Const.sticksNewContentFragment.resetFocus(5);
                        m_focus = 1;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: // 移动事件
                if (Const.m_isshow != 1 && isTouch_effective) {
                    int x = (int) event.getX();
                    // Converts the touch to the 0 to 100 value scale. The y value subtracts the
                    // getCWidth(21) background shift and flips, so a touch on the background's
                    // bottom edge gives 0.
                    int y = (int) (maxHeight - event.getY() + UIUtils.getCWidth(21)); //坐标中y轴正方向相反。
                    if (isTouch_Start_Value) {//如果靠近起点
                        // x * 100 / maxWidth is integer division, so with maxWidth at 280 a touch
                        // at x 150 gives 15000 / 280 = 53. Each axis is checked on its own, so a
                        // touch outside the allowed x range can still move the point vertically.
                        // The bounds keep x1 ≤ x2 ≤ x3 and y1 ≤ y2 ≤ y3.
                        if (x * 100 / maxWidth >= x1 && x * 100 / maxWidth <= x3) {//判断是否在允许范围内
                            x2 = x * 100 / maxWidth;
                            if (isl) {
                                S_Sticks.lx_2 = (int) x2;
                            } else {
                                S_Sticks.rx_2 = (int) x2;
                            }
                        }
                        if (y * 100 / maxHeight >= y1 && y * 100 / maxHeight <= y3) {
                            y2 = y * 100 / maxHeight;
                            if (isl) {
                                S_Sticks.ly_2 = (int) y2;
                            } else {
                                S_Sticks.ry_2 = (int) y2;
                            }
                        }
                        // The float fields are cast to int here, which drops any fractions left by
                        // setPoint.
                        refreshView((int) x1, (int) x2, (int) x3, (int) x4, (int) y1, (int) y2, (int) y3, (int) y4);
                    } else {
                        // The second point is bounded by the first middle point and the end point,
                        // keeping x2 ≤ x3 ≤ x4 and y2 ≤ y3 ≤ y4.
                        if (x * 100 / maxWidth >= x2 && x * 100 / maxWidth <= x4) {
                            x3 = x * 100 / maxWidth;
                            if (isl) {
                                S_Sticks.lx_3 = (int) x3;
                            } else {
                                S_Sticks.rx_3 = (int) x3;
                            }
                        }
                        if (y * 100 / maxHeight >= y2 && y * 100 / maxHeight <= y4) {
                            y3 = y * 100 / maxHeight;
                            if (isl) {
                                S_Sticks.ly_3 = (int) y3;
                            } else {
                                S_Sticks.ry_3 = (int) y3;
                            }
                        }
                        refreshView((int) x1, (int) x2, (int) x3, (int) x4, (int) y1, (int) y2, (int) y3, (int) y4);
                    }
                    // Called on every move event while dragging, even when both range checks
                    // failed and nothing changed.
                    if (delegate != null) {
                        delegate.moveupCurve();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Runs on every release or cancel unless m_isshow is 1, even when no cursor was
                // grabbed. In that case the start flag is false, so frame3 is hidden and
                // saveProgress still fires.
                if (Const.m_isshow != 1) {
                    if (isTouch_Start_Value) {
                        frame2.setVisibility(INVISIBLE);
                    } else {
                        frame3.setVisibility(INVISIBLE);
                    }
                    isTouch_Start_Value = false;
                    isTouch_effective = false;
                    if (delegatesend != null) {
                        delegatesend.saveProgress();
                    }
                }
                break;
            default:
                break;
        }
        // 通知父控件不要干涉此控件的触摸事件,一旦有了触摸事件, 此view 就需要独占, 如果是移动时能看到父控件很明显
        // 不让父控件拦截事件
        if (isTouch_effective) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Changes only the icon images and leaves the highlight frames as they are. Values other than
     * 0 and 1 set both icons to normal.
     */
    public void setfocus(int focus) {
        m_focus = focus;
        if (m_focus == 0) {
            ima2.setImageResource(R.mipmap.cursor_enter);
            ima3.setImageResource(R.mipmap.cursor_normal);
        } else if (m_focus == 1) {
            ima2.setImageResource(R.mipmap.cursor_normal);
            ima3.setImageResource(R.mipmap.cursor_enter);
        } else {
            ima2.setImageResource(R.mipmap.cursor_normal);
            ima3.setImageResource(R.mipmap.cursor_normal);
        }
    }

    /**
     * Shows or hides the first point's highlight frame without changing its icon or the focus.
     */
    public void setleftclick(boolean is) {
        if (is == true) {
            frame2.setVisibility(VISIBLE);
            click = true;
        } else {
            frame2.setVisibility(INVISIBLE);
            click = false;
        }
    }

    /**
     * Same as setleftclick for the second point's frame, writing the same click flag.
     */
    public void setrightclick(boolean is) {
        if (is == true) {
            frame3.setVisibility(VISIBLE);
            click = true;
        } else {
            frame3.setVisibility(INVISIBLE);
            click = false;
        }
    }

    /**
     * Returns -1 until a cursor is touched or setfocus is called.
     */
    public int getFocus() {
        return m_focus;
    }

    public boolean getclick() {
        return click;
    }

    /**
     * True while a drag that started on a cursor is in progress.
     */
    public boolean getTouch() {
        return isTouch_effective;
    }


    public interface ProgressbarDelegate {
        void moveupCurve();
    }

    public interface SendDataDelegate {
        void saveProgress();
    }

}
