/*
 * Draws a horizontal trigger bar: a background line, a highlighted segment for the band between
 * the dead-zone start and end, a cursor bitmap for the current output, and that output as a
 * percentage of the band. The band comes from the S_Triggers left or right values at construction,
 * or later from set. setLeftX moves the cursor. Values on a 0..255 scale are mapped onto
 * trigger_distance_MAX, and dir 1 mirrors the bar so it reads from the right. Each setter stores
 * fields and calls invalidate.
 */
package com.torlarel.advanceandroidv2.view.trigger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;

/**
 * 自定义view
 */
public class TriggerRoundView extends View {
    // y轴-在哪里画线
    private int trigger_distance_MAX = UIUtils.getCWidth(90);// trigger线-最大距离
    /**
     * Initializers run before the constructor body, so init replaces these defaults before the
     * first draw.
     */
    private int noEffective_distance = UIUtils.getCWidth(90);// trigger线-无效物理最小区域距离
    private int effective_distance = UIUtils.getCWidth(0);// trigger线-有效物理最大区域距离
    // x轴-光标移动轨迹
    private int x = UIUtils.getCWidth(0);// 假设小圆点初始位置-移动x坐标
    /**
     * x places the cursor over a span of getCWidth(82); x1 is the same output scaled to
     * getCWidth(90) for the percentage.
     */
    private int x1 = UIUtils.getCWidth(0);// 根据比例计算output
    private int dir;// 区分左右扳机（0左，1右）
    // 图片
    private Bitmap cursorOrigin;

    public TriggerRoundView(Context context, AttributeSet attrs, int defStyle, int dir) {
        super(context, attrs, defStyle);
        this.dir = dir;
        // Must run after dir is assigned, since dir picks the left or right trigger values.
        init();
    }

    public TriggerRoundView(Context context, int dir) {
        this(context, null, 0, dir);
    }

    public TriggerRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawEllipse(canvas);
    }

    /**
     * 画整体（背景、线、小圆点、文字）
     */
    private void drawEllipse(Canvas canvas) {
        // The call order sets the stacking: background first, then band, cursor and text on top.
        drawbg(canvas);
        drawLine(canvas);
        drawBitmap(canvas);
        drawText(canvas);
    }

    /**
     * 画文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        Paint mPaint = new Paint();// 创建画笔
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(UIUtils.getTextSize(15));
        mPaint.setTypeface(FontUtils.getTypeface());
        mPaint.setColor(getResources().getColor(R.color.triggerbar_text));
        mPaint.setTextAlign(Paint.Align.LEFT);
        String text = String.valueOf(getPercentage(x1, effective_distance,
                noEffective_distance))
                + "%";
        int text_width = (int) mPaint.measureText(text);// 获取文本宽度
        // Centers the text within the first getCWidth(90) of the view, with its baseline at
        // getCWidth(30).
        canvas.drawText(text, (UIUtils.getCWidth(90) - text_width) / 2,
                UIUtils.getCWidth(30), mPaint);
    }

    /**
     * 获取百分比
     * @param output
     * @param effective_distance
     * @param noEffective_distance
     * @return
     */
    private int getPercentage(int output, int effective_distance,
                              int noEffective_distance) {
        Log.d("TriggerActivity", "noEffective:" + noEffective_distance
                + "---effective:" + effective_distance);
        // Output at or below the band start gives 0, output above the band end gives 100, and
        // between them the result scales linearly with integer division. For band 20..60 and
        // output 40: (20*100)/40 = 50.
        if (output > noEffective_distance) {
            if (output > effective_distance) {
                return 100;
            } else {
                return (output - noEffective_distance) * 100
                        / (effective_distance - noEffective_distance);
            }
        } else {
            return 0;
        }
    }

    /**
     * 画小圆点
     *
     * @param canvas
     */
    private void drawBitmap(Canvas canvas) {
        // 画小点
        cursorOrigin = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.sticks_cursor);
        Rect midRect = new Rect();
        int length = cursorOrigin.getWidth();
        // For dir 1 the cursor runs right to left: output 0 centers it at getCWidth(82) plus
        // getCWidth(8), and larger outputs move it left.
        if (dir == 1) {
            midRect.left = (int) (UIUtils.getCWidth(82) - x - 0.5f * length)
                    + UIUtils.getCWidth(8);
            midRect.right = midRect.left + length;
        } else {
            // The getCWidth(8) offset matches the bar's left end, so output 0 centers the cursor
            // on the bar start.
            midRect.left = (int) (x - 0.5f * length) + UIUtils.getCWidth(8);
            midRect.right = midRect.left + length;
        }
        // Centers the bitmap vertically on the bar line at getCWidth(8).
        midRect.top = UIUtils.getCWidth(8) - length / 2;
        midRect.bottom = midRect.top + length;
        Paint mPaint = new Paint();
        canvas.drawBitmap(cursorOrigin, null, midRect, mPaint);
    }

    /**
     * 画线
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // 画线
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.triggerbar_enter));
        paint.setStrokeWidth(UIUtils.getCWidth(4));
        if (dir == 1) {
            canvas.drawLine(UIUtils.getCWidth(98) - effective_distance,
                    UIUtils.getCWidth(8), UIUtils.getCWidth(90)
                            - noEffective_distance, UIUtils.getCWidth(8), paint);
        } else {
            // The left trigger's band runs from its start, shifted by the bar's getCWidth(8)
            // offset, to effective_distance.
            canvas.drawLine(noEffective_distance + UIUtils.getCWidth(8),
                    UIUtils.getCWidth(8), effective_distance,
                    UIUtils.getCWidth(8), paint);
        }
    }

    /**
     * 画背景
     * @param canvas
     */
    private void drawbg(Canvas canvas) {
        // 画背景区域
        Paint trigger_normal_Bg = new Paint();
        trigger_normal_Bg.setAntiAlias(true);
        trigger_normal_Bg.setStyle(Paint.Style.STROKE);
        trigger_normal_Bg
                .setColor(getResources().getColor(R.color.triggerbar_normal));
        trigger_normal_Bg.setStrokeWidth(UIUtils.getCWidth(4));
        // The full track runs from getCWidth(8) to getCWidth(90) at height getCWidth(8); the band
        // and cursor are drawn over it.
        canvas.drawLine(UIUtils.getCWidth(8), UIUtils.getCWidth(8),
                UIUtils.getCWidth(90), UIUtils.getCWidth(8), trigger_normal_Bg);
    }

    /**
     * 初始化（左右区分）
     */
    private void init() {
        float start_value = S_Triggers.l_start_value * 1.0f;// 初始手柄和app的trigger比例
        float end_value = S_Triggers.l_end_value * 1.0f;// 最终手柄和app的trigger比例
        if (dir == 1) {
            start_value = S_Triggers.r_start_value * 1.0f;// 右扳机
            end_value = S_Triggers.r_end_value * 1.0f;// 右扳机
        }
        // Trigger values use a 0..255 scale, so a start value of 51 becomes one fifth of
        // trigger_distance_MAX.
        noEffective_distance = (int) ((start_value / 255) * trigger_distance_MAX);
        if (noEffective_distance < 0) {
            noEffective_distance = 0;
        }
        // Capping at trigger_distance_MAX keeps end values above 255 from running past the bar;
        // 255 maps exactly to the maximum.
        effective_distance = (int) ((end_value / 255) * trigger_distance_MAX);
        if (effective_distance > trigger_distance_MAX) {
            effective_distance = trigger_distance_MAX;
        }
        invalidate();
    }

    /**
     * 对外公开-刷新（刷新trigger死区）
     *
     * @param noEffective_distance
     * @param effective_distance
     */
    public void set(float noEffective_distance, float effective_distance) {
        // Uses the same 0..255 mapping as init: raw values 51 and 204 give one fifth and four
        // fifths of trigger_distance_MAX.
        this.noEffective_distance = (int) ((noEffective_distance / 255) * trigger_distance_MAX);
        this.effective_distance = (int) ((effective_distance / 255) * trigger_distance_MAX);
        // Clamps both distances to 0..trigger_distance_MAX.
        if (this.noEffective_distance < 0) {
            this.noEffective_distance = 0;
        }
        if (this.effective_distance > trigger_distance_MAX) {
            this.effective_distance = trigger_distance_MAX;
        }
        invalidate();
    }

    /**
     * 对外公开-刷新（刷新小球）
     *
     * @param output
     */
    public void setLeftX(int output) {
        // Multiplying before dividing keeps precision in integer arithmetic; output 255 puts x at
        // getCWidth(82) and x1 at getCWidth(90).
        x = UIUtils.getCWidth(82) * output / 255;
        x1 = output * UIUtils.getCWidth(90) / 255;
        invalidate();
    }
}
