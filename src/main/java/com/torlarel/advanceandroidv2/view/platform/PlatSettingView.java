package com.torlarel.advanceandroidv2.view.platform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

/**
 * The 234 by 196 options box PlatFormActivity opens over a profile row. The profile name is a
 * TextView the activity lays over the top; below it are four option rows, top to bottom in the
 * order of PlatFormActivity.setClick: 0 sync (for a local profile) or remove (for the current
 * profile), 1 rename, 2 copy, 3 delete. touch is the highlighted option. A tap on a row runs it
 * through PlatFormActivity.setplatClick.
 */
public class PlatSettingView extends View {
    int touch = 0;
    /**
     * 1 when the box is open for the current profile, 0 for a local one.
     */
    int text = 0;

    public PlatSettingView(Context context) {
        super(context);
    }

    /**
     * Row i spans y 62 + 33 * i to 90 + 33 * i.
     */
    private int rowTop(int i) {
        return UIUtils.getCWidth(62 + 33 * i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.platsetting_bg));
        float r = UIUtils.getCWidth(12);
        float[] outerRadii = {r, r, r, r, r, r, r, r};
        RectF inset = new RectF();
        inset.set(0, 0, UIUtils.getCWidth(234), UIUtils.getCWidth(196));
        Path path = new Path();
        path.addRoundRect(inset, outerRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        String[] options = {text == 1 ? StringUtil.getremove() : StringUtil.getsync(),
                StringUtil.getrename(), StringUtil.getcopy(), StringUtil.getdelete()};
        //圆角设置
        float[] f = {UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4)};
        for (int i = 0; i < options.length; i++) {
            int top = rowTop(i);
            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(UIUtils.getTextSize(14));
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (touch == i) {
                // The highlighted row is a white rounded box, as in the profile list rows.
                RectF rf = new RectF();
                rf.set(UIUtils.getCWidth(10), top, UIUtils.getCWidth(224), top + UIUtils.getCWidth(28));
                Path rowPath = new Path();
                rowPath.addRoundRect(rf, f, Path.Direction.CW);
                Paint rowPaint = new Paint();
                rowPaint.setStyle(Paint.Style.FILL);
                rowPaint.setColor(Color.WHITE);
                canvas.drawPath(rowPath, rowPaint);
                textPaint.setColor(getResources().getColor(R.color.menu_color));
            } else {
                textPaint.setColor(getResources().getColor(R.color.menu_text));
            }
            canvas.drawText(options[i], UIUtils.getCWidth(117), top + UIUtils.getCWidth(19), textPaint);
        }
    }

    /**
     * Lifting the finger on a row highlights it and runs that option. Ignored while a save is in
     * flight (m_isshow), like every other input of the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
            for (int i = 0; i < 4; i++) {
                if (event.getY() >= rowTop(i) && event.getY() < rowTop(i) + UIUtils.getCWidth(28)) {
                    setTouch(i);
                    Const.platFormActivity.setplatClick(i);
                }
            }
        }
        return true;
    }

    public void setTouch(int touch) {
        this.touch = touch;
        invalidate();
    }

    public int getTouch() {
        return touch;
    }

    /**
     * 1 labels option 0 for the current profile (remove), 0 for a local profile (sync).
     */
    public void setText(int text) {
        this.text = text;
        invalidate();
    }
}
