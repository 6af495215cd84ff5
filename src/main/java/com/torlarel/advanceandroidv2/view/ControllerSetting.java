package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

//控制器设置的按键：圆角矩形，图标在上，文字在下
/**
 * A 130 by 62 menu button of ControllerActivity: the icon of its entry (mapping, stick or
 * trigger) above the label. touch 1 highlights the fill and shows the selected icon.
 */
public class ControllerSetting extends View {
    /**
     * Compared with the current StringUtil getters to pick the icon.
     */
    String m_text;
    int touch = 0;//0：未选中    1：选中

    public ControllerSetting(Context context, String name) {
        super(context);
        m_text = name;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.setting_normal));
        if (touch == 1)
            paint.setColor(getResources().getColor(R.color.lineColor_highlight));
        float r = UIUtils.getCWidth(8);
        float[] outerRadii = {r, r, r, r, r, r, r, r};
        RectF inset = new RectF();
        inset.set(0, 0, UIUtils.getCWidth(130), UIUtils.getCWidth(62));
        Path path = new Path();
        path.addRoundRect(inset, outerRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        int normal = R.mipmap.mapping_normal;
        int select = R.mipmap.mapping_select;
        if (m_text.equals(StringUtil.getstick())) {
            normal = R.mipmap.stick_normal;
            select = R.mipmap.stick_select;
        } else if (m_text.equals(StringUtil.gettrigger())) {
            normal = R.mipmap.trigger_normal;
            select = R.mipmap.trigger_select;
        }
        Bitmap bit = BitmapFactory.decodeResource(getResources(), touch == 1 ? select : normal);
        Paint paint_image = new Paint();
        paint_image.setStyle(Paint.Style.FILL_AND_STROKE);
        // A 24 by 24 icon centred in the 130-unit width, 8 units from the top.
        Rect rect_image = new Rect(UIUtils.getCWidth(53), UIUtils.getCWidth(8), UIUtils.getCWidth(77), UIUtils.getCWidth(32));//（左上x y 右下x y）
        canvas.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()), rect_image, paint_image);

        Paint painttext = new Paint();
        painttext.setStyle(Paint.Style.FILL);
        painttext.setColor(Color.WHITE);
        painttext.setTextSize(UIUtils.getTextSize(14));
        painttext.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(m_text, UIUtils.getCWidth(65), UIUtils.getCWidth(51), painttext);
    }

    /**
     * Redraws with the new fill and icon.
     */
    public void setTouch(int touch) {
        this.touch = touch;
        invalidate();
    }
}
