/*
 * Draws a quarter-circle gauge with three layers: a background arc, a highlighted sub-arc set by
 * RefreshViewUI, and a cursor bitmap on the circle at the angle derived from the value passed to
 * RefreshCursor. Mode 0 uses the upper-left quarter (180° to 270°) and any other mode the
 * upper-right quarter (270° to 360°). In both modes, angles are measured away from the top at
 * 270°. Each setter stores fields and calls invalidate, and onDraw reads them on the next pass.
 */
package com.torlarel.advanceandroidv2.view.trigger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

/**
 * 自定义view
 */
public class ArcView extends View {
    int startAngle = 0;// 默认从第一象限
    int sweepAngle = 90;// 饼的角度
    int mode;// 棱形模式（0正向左手；枚举1反向右手）
    int current_Value;// 当前手柄值（旋钮）

    /**
     * mode picks the quarter used by every arc and by the cursor; the XML-inflation constructor
     * passes 0.
     */
    public ArcView(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr);
        this.mode = mode;
    }

    public ArcView(Context context, int mode) {
        this(context, null, 0, mode);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 初始化画笔
        Paint mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.bgBarColor));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(UIUtils.getCWidth(4));
        mPaint.setAntiAlias(true);
        // 画背景区域
        if (mode == 0) {
            // Android arc angles run clockwise from 3 o'clock, so 180 with a 90° sweep spans 9
            // o'clock up to 12 o'clock. The square from 10 to 210 defines the circle whose center
            // and radius the cursor code reuses.
            canvas.drawArc(new RectF(UIUtils.getCWidth(10),
                    UIUtils.getCWidth(10), UIUtils.getCWidth(210), UIUtils
                    .getCWidth(210)), 180, 90, false, mPaint);
        } else {
            canvas.drawArc(new RectF(UIUtils.getCWidth(10),
                    UIUtils.getCWidth(10), UIUtils.getCWidth(210), UIUtils
                    .getCWidth(210)), 270, 90, false, mPaint);
        }
        // 画区域（自定义区域）
        Paint mPaint_Value = new Paint();
        mPaint_Value.setColor(getResources().getColor(
                R.color.bgBarColor_HighLight));
        mPaint_Value.setStyle(Paint.Style.STROKE);
        mPaint_Value.setStrokeWidth(UIUtils.getCWidth(4));
        mPaint_Value.setAntiAlias(true);
        if (mode == 0) {
            // The arc ends at 270 - startAngle, so startAngle counts leftward from the top;
            // startAngle 10 and sweepAngle 30 cover 230° to 260°.
            canvas.drawArc(new RectF(UIUtils.getCWidth(10),
                    UIUtils.getCWidth(10), UIUtils.getCWidth(210),
                    UIUtils.getCWidth(210)), 270 - startAngle - sweepAngle, sweepAngle,
                    false, mPaint_Value);
        } else {
            // Here startAngle counts clockwise from the top: startAngle 10 and sweepAngle 30 cover
            // 280° to 310°.
            canvas.drawArc(new RectF(UIUtils.getCWidth(10),
                    UIUtils.getCWidth(10), UIUtils.getCWidth(210),
                    UIUtils.getCWidth(210)), 270 + startAngle, sweepAngle,
                    false, mPaint_Value);
        }
        // 画光标
        float ANGLE_Temp = getAngle(current_Value);
        float sinValue;
        float cosValue;
        if (mode == 0) {
            // Mirrors the arc layout: value 255 gives 90°, so 270 - 90 = 180° puts the cursor at
            // the left end of the arc.
            sinValue = (float) Math.sin((270 - ANGLE_Temp) * Math.PI / 180.0);
            cosValue = (float) Math.cos((270 - ANGLE_Temp) * Math.PI / 180.0);
        } else {
            sinValue = (float) Math.sin((270 + ANGLE_Temp) * Math.PI / 180.0);
            cosValue = (float) Math.cos((270 + ANGLE_Temp) * Math.PI / 180.0);
        }
        int moveWidth = UIUtils.getCWidth(12);// 小圆点要向左边移动的距离
        Bitmap cursorOrigin = BitmapFactory.decodeResource(getResources(),
                R.mipmap.sticks_cursor);
        Rect midRect = new Rect();
        int length = cursorOrigin.getWidth();
        int r = UIUtils.getCWidth(100);
        // Center 110 and radius 100 match the 10..210 square used for the arcs, so the cursor sits
        // on the stroked circle.
        int x_center = UIUtils.getCWidth(110);
        int y_center = UIUtils.getCWidth(110);
        float x = x_center + cosValue * r;
        float y = y_center + sinValue * r;
        // The bitmap's own width sets both sides of the square centered on the point.
        midRect.left = (int) (x - 0.5f * length);
        midRect.right = midRect.left + length;
        midRect.top = (int) (y - 0.5f * length);
        midRect.bottom = midRect.top + length;
        Paint mPaint_Cursor = new Paint();
        canvas.drawBitmap(cursorOrigin, null, midRect, mPaint_Cursor);
    }

    /**
     * 对外刷新光标
     *
     * @param current_Value
     */
    public void RefreshCursor(int current_Value) {
        this.current_Value = current_Value;
        invalidate();
    }

    /**
     * 对外刷新view的UI
     * @param startAngle
     * @param endAngle
     */
    public void RefreshViewUI(int startAngle, int endAngle) {
        this.startAngle = startAngle;
        // Callers pass an end angle, not a sweep; RefreshViewUI(10, 40) stores a 30° sweep.
        this.sweepAngle = endAngle - startAngle;
        invalidate();
    }

    /**
     * 根据要转换角度范围
     * @param current_Value
     * @return
     */
    private float getAngle(int current_Value) {
        // Maps the 0..255 knob range linearly onto 90°; 255 gives 90.0 and 128 gives about 45.2.
        return (current_Value * 1.0f / 255) * 90;
    }
}
