/*
 * Draws a quarter-circle trigger gauge in three stroked layers: a fixed background quarter, a
 * configured range from startAngle over sweepAngle, and a current-value arc that starts at the
 * same point. When a cursor is selected through setclick, it also draws two end-point bitmaps at
 * the range limits. Mode 0 works clockwise from the top over the upper-right quarter. Any other
 * mode works counterclockwise over the upper-left quarter by negating sweeps and subtracting
 * angles. The three setters only store fields and invalidate, and onDraw rebuilds everything from
 * those fields on each pass.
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
import android.util.Log;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

/**
 * 自定义view
 */
public class ArcView_New extends View {
    int startAngle = 0;// 默认从第一象限
    int sweepAngle = 90;// 饼的角度
    int mode;// 棱形模式（0正向左手；枚举1反向右手）
    int current_Value = 0;// 当前手柄值（旋钮）
    /**
     * -1 hides both end-point cursors; 0 or 1 draws both and shows the highlighted image on the
     * start or end cursor respectively.
     */
    int click = -1;// -1不做处理，0第一个，1第二个

    /**
     * mode sets the drawing direction for every arc and cursor; the XML-inflation constructor
     * passes 0.
     */
    public ArcView_New(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr);
        this.mode = mode;
    }

    public ArcView_New(Context context, int mode) {
        this(context, null, 0, mode);
    }

    public ArcView_New(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("TAG", "startAngle:" + startAngle + "---sweepAngle:"
                + sweepAngle + "---mode:" + mode);
        // 画背景区域
        Paint default_Paint = new Paint();
        default_Paint.setColor(getResources().getColor(R.color.triggerbar_normal));
        default_Paint.setStyle(Paint.Style.STROKE);
        default_Paint.setStrokeWidth(UIUtils.getCWidth(4));
        default_Paint.setAntiAlias(true);
        if (mode == 0) {
            // The square from 4 to 128 gives a circle centered at 66 with radius 62, the same
            // values the cursor code uses. A 90° sweep from 270 covers 12 o'clock to 3 o'clock.
            canvas.drawArc(new RectF(UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils
                    .getCWidth(128), UIUtils.getCWidth(128)), 270, 90, false,
                    default_Paint);
        } else {
            // A negative sweep draws counterclockwise, so this covers 12 o'clock back to 9
            // o'clock.
            canvas.drawArc(new RectF(UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils
                    .getCWidth(128), UIUtils.getCWidth(128)), 270, -90, false,
                    default_Paint);
        }
        // 画设定区域
        Paint amber_Paint = new Paint();
        amber_Paint.setColor(getResources().getColor(R.color.setting_txt));
        amber_Paint.setStyle(Paint.Style.STROKE);
        amber_Paint.setStrokeWidth(UIUtils.getCWidth(4));
        amber_Paint.setAntiAlias(true);
        if (mode == 0) {
            // With startAngle 20 and sweepAngle 40 this covers 290° to 330°.
            canvas.drawArc(new RectF(UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils
                    .getCWidth(128), UIUtils.getCWidth(128)), 270 + startAngle, sweepAngle, false,
                    amber_Paint);
        } else {
            // Mirrored range: startAngle 20 and sweepAngle 40 run from 250° back to 210°.
            canvas.drawArc(new RectF(UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils
                            .getCWidth(128), UIUtils.getCWidth(128)), 270 - startAngle, -sweepAngle, false,
                    amber_Paint);
        }
        // 画当前值区域（不能超出上限）
        if (current_Value > sweepAngle) {
            current_Value = sweepAngle;
        }
        Paint white_Paint = new Paint();
        white_Paint.setColor(getResources().getColor(R.color.triggerbar_enter));
        white_Paint.setStyle(Paint.Style.STROKE);
        white_Paint.setStrokeWidth(UIUtils.getCWidth(4));
        white_Paint.setAntiAlias(true);
        if (mode == 0) {
            // Starts where the configured range starts, so the filled part grows out from that
            // edge of the range.
            canvas.drawArc(new RectF(UIUtils.getCWidth(4), UIUtils
                    .getCWidth(4), UIUtils.getCWidth(128), UIUtils
                    .getCWidth(128)), 270 + startAngle, current_Value,
                    false, white_Paint);
        } else {
            canvas.drawArc(new RectF(UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(128), UIUtils.getCWidth(128)), 270 - startAngle, -current_Value,
                    false, white_Paint);
        }
        // 画小圆点（两边光标）
        if (click != -1) {
            if (mode == 0) {
                // The start cursor sits on the range's first edge; startAngle 20 gives 290°,
                // converted to radians for Math.sin and Math.cos.
                float sinValue_ORI = (float) Math.sin((270 + startAngle) * Math.PI / 180.0);
                float cosValue_ORI = (float) Math.cos((270 + startAngle) * Math.PI / 180.0);
                Bitmap cursorOrigin_ORI = BitmapFactory.decodeResource(getResources(), R.mipmap.triggercursor_normal);
                if (click == 0) {
                    cursorOrigin_ORI = BitmapFactory.decodeResource(
                            getResources(), R.mipmap.triggercursor_enter);
                }
                Rect midRect_ORI = new Rect();
                // An 8-unit square centered on the point at radius 62 around (66, 66) keeps the
                // bitmap on the stroked circle.
                int length_ORI = UIUtils.getCWidth(8);
                int r_ORI = UIUtils.getCWidth(62);
                int x_center_ORI = UIUtils.getCWidth(66);
                int y_center_ORI = UIUtils.getCWidth(66);
                float x_ORI = x_center_ORI + cosValue_ORI * r_ORI;
                float y_ORI = y_center_ORI + sinValue_ORI * r_ORI;
                midRect_ORI.left = (int) (x_ORI - 0.5f * length_ORI);
                midRect_ORI.right = midRect_ORI.left + length_ORI;
                midRect_ORI.top = (int) (y_ORI - 0.5f * length_ORI);
                midRect_ORI.bottom = midRect_ORI.top + length_ORI;
                Paint mPaint_ORI = new Paint();
                canvas.drawBitmap(cursorOrigin_ORI, null, midRect_ORI, mPaint_ORI);
                // ------------------------------------
                float sinValue_END = (float) Math.sin((270 + startAngle + sweepAngle) * Math.PI / 180.0);
                float cosValue_END = (float) Math.cos((270 + startAngle + sweepAngle) * Math.PI / 180.0);
                Bitmap cursorOrigin_END = BitmapFactory.decodeResource(
                        getResources(), R.mipmap.triggercursor_normal);
                if (click == 1) {
                    cursorOrigin_END = BitmapFactory.decodeResource(
                            getResources(), R.mipmap.triggercursor_enter);
                }
                Rect midRect_END = new Rect();
                // Reuses the start cursor's center, radius and size, so both bitmaps match.
                float x_END = x_center_ORI + cosValue_END * r_ORI;
                float y_END = y_center_ORI + sinValue_END * r_ORI;
                midRect_END.left = (int) (x_END - 0.5f * length_ORI);
                midRect_END.right = midRect_END.left + length_ORI;
                midRect_END.top = (int) (y_END - 0.5f * length_ORI);
                midRect_END.bottom = midRect_END.top + length_ORI;
                canvas.drawBitmap(cursorOrigin_END, null, midRect_END, mPaint_ORI);
            } else {
                // Mirrored branch: startAngle 20 puts the start cursor at 250°.
                float sinValue_ORI = (float) Math.sin((270 - startAngle) * Math.PI / 180.0);
                float cosValue_ORI = (float) Math.cos((270 - startAngle) * Math.PI / 180.0);
                Bitmap cursorOrigin_ORI = BitmapFactory.decodeResource(getResources(), R.mipmap.triggercursor_normal);
                if (click == 0) {
                    cursorOrigin_ORI = BitmapFactory.decodeResource(
                            getResources(), R.mipmap.triggercursor_enter);
                }
                Rect midRect_ORI = new Rect();
                int length_ORI = UIUtils.getCWidth(8);
                int r_ORI = UIUtils.getCWidth(62);
                int x_center_ORI = UIUtils.getCWidth(66);
                int y_center_ORI = UIUtils.getCWidth(66);
                float x_ORI = x_center_ORI + cosValue_ORI * r_ORI;
                float y_ORI = y_center_ORI + sinValue_ORI * r_ORI;
                midRect_ORI.left = (int) (x_ORI - 0.5f * length_ORI);
                midRect_ORI.right = midRect_ORI.left + length_ORI;
                midRect_ORI.top = (int) (y_ORI - 0.5f * length_ORI);
                midRect_ORI.bottom = midRect_ORI.top + length_ORI;
                Paint mPaint_ORI = new Paint();
                canvas.drawBitmap(cursorOrigin_ORI, null, midRect_ORI, mPaint_ORI);
                // ------------------------------------
                float sinValue_END = (float) Math.sin((270 - startAngle - sweepAngle) * Math.PI / 180.0);
                float cosValue_END = (float) Math.cos((270 - startAngle - sweepAngle) * Math.PI / 180.0);
                Bitmap cursorOrigin_END = BitmapFactory.decodeResource(
                        getResources(), R.mipmap.triggercursor_normal);
                if (click == 1) {
                    cursorOrigin_END = BitmapFactory.decodeResource(
                            getResources(), R.mipmap.triggercursor_enter);
                }
                Rect midRect_END = new Rect();
                float x_END = x_center_ORI + cosValue_END * r_ORI;
                float y_END = y_center_ORI + sinValue_END * r_ORI;
                midRect_END.left = (int) (x_END - 0.5f * length_ORI);
                midRect_END.right = midRect_END.left + length_ORI;
                midRect_END.top = (int) (y_END - 0.5f * length_ORI);
                midRect_END.bottom = midRect_END.top + length_ORI;
                canvas.drawBitmap(cursorOrigin_END, null, midRect_END, mPaint_ORI);
            }
        }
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
     * @param sweepAngle
     */
    public void RefreshViewUI(int startAngle, int sweepAngle) {
        this.startAngle = startAngle;
        // The second argument is taken directly as the sweep, not as an end angle.
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * 对外刷新圆点光标
     * @param click
     */
    public void setclick(int click) {
        // onDraw compares click only with -1, 0 and 1; any other value shows both cursors with the
        // normal image.
        this.click = click;
        invalidate();
    }
}
