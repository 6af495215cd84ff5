/*
 * Draws a "create" button: a rounded white outline, an add icon and a localized label. Every size
 * goes through UIUtils.getCWidth or UIUtils.getTextSize. The touch state set by setTouch decides
 * the opacity of all three parts, and setTouch asks for a redraw. The icon and the label start
 * further left when LanguageUtils.isZh() is false.
 */
package com.torlarel.advanceandroidv2.view.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class CreatePlatView extends View {
    /**
     * Press state read by onDraw: 0 draws every part at alpha 102 (about 40% opacity), and any
     * other value draws them fully opaque.
     */
    int m_touch = 0;

    public CreatePlatView(Context context) {
        super(context);
    }

    public CreatePlatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreatePlatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The outline is stroked one scaled unit wide, so its rectangle below is inset by that
        // unit to keep the line inside the drawn area.
        paint.setStrokeWidth(UIUtils.getCWidth(1));
        paint.setColor(Color.WHITE);
        if(m_touch == 0) {
            paint.setAlpha(102);
        }else{
            paint.setAlpha(255);
        }

        // Path.addRoundRect reads eight values, an x and y radius for each of the four corners, so
        // all corners here get the same radius of 27 units.
        float[] f = {UIUtils.getCWidth(27),UIUtils.getCWidth(27),UIUtils.getCWidth(27),UIUtils.getCWidth(27),UIUtils.getCWidth(27),UIUtils.getCWidth(27),UIUtils.getCWidth(27),UIUtils.getCWidth(27)};
        RectF  rf=new RectF();
        rf.set(UIUtils.getCWidth(1),UIUtils.getCWidth(1),UIUtils.getCWidth(271),UIUtils.getCWidth(29));
        Path path=new Path();
        path.addRoundRect(rf,f, Path.Direction.CW);
        canvas.drawPath(path,paint);

        Paint m_imgpaint = new Paint();
        m_imgpaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The icon box is 14 units square. In Chinese it spans x 85 to 99; otherwise it moves 20
        // units left to 65 to 79, so it stays next to the label.
        Rect rect = new Rect(UIUtils.getCWidth(85),UIUtils.getCWidth(7),UIUtils.getCWidth(99),UIUtils.getCWidth(21));
        if (!LanguageUtils.isZh()){
            rect = new Rect(UIUtils.getCWidth(65),UIUtils.getCWidth(7),UIUtils.getCWidth(79),UIUtils.getCWidth(21));
        }
        if(m_touch == 0) {
            m_imgpaint.setAlpha(102);
        }else{
            m_imgpaint.setAlpha(255);
        }

        // The whole bitmap is the source rectangle, so the icon is scaled into the 14-unit box
        // whatever its pixel size.
        Bitmap m_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.add);
        Rect dFrale = new Rect(0, 0, m_bitmap.getWidth(), m_bitmap.getHeight());
        canvas.drawBitmap(m_bitmap,dFrale,rect,m_imgpaint);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(Color.WHITE);
        paint1.setTextSize(UIUtils.getTextSize(14));
        if(m_touch == 0) {
            paint1.setAlpha(102);
        }else{
            paint1.setAlpha(255);
        }

        // The label baseline x also moves 20 units left (110 to 90) outside Chinese, which keeps
        // the same gap after the icon; y 20 puts the baseline inside the 28-unit-high outline.
        float x = UIUtils.getCWidth(110);
        if (!LanguageUtils.isZh()) {
            x = UIUtils.getCWidth(90);
        }
        float y = UIUtils.getCWidth(20);
        canvas.drawText(StringUtil.getcreateprofile(), x, y, paint1);

    }


    /**
     * touch = 0 为未点击状态,touch=1为点击状态
     * @param touch
     */
    public void setTouch(int touch){
        // invalidate makes onDraw run again with the new alpha values.
        m_touch = touch;
        this.invalidate();
    }
}
