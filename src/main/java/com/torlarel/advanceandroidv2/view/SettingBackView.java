/*
 * Draws a back control made of the back arrow bitmap followed by the back label in white at text
 * size 11. Apart from the context nothing is stored, so every draw produces the same output.
 */
package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

//返回箭头View
public  class SettingBackView extends View {
    private Context m_context;

    public SettingBackView(Context con)
    {
        this(con,null,0);
    }

    public SettingBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SettingBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        m_context=context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint_image = new Paint();
        paint_image.setStyle(Paint.Style.FILL_AND_STROKE);
        // The arrow is scaled into a narrow 5x11-unit box, one unit in from the top-left corner.
        Rect rect_image = new Rect(UIUtils.getCWidth(1), UIUtils.getCWidth(1), UIUtils.getCWidth(6), UIUtils.getCWidth(12));//（左上x y 右下x y）
        Bitmap  bit = BitmapFactory.decodeResource(getResources(), R.mipmap.back);
        canvas.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()), rect_image, paint_image);

        Paint painttext1 = new Paint();
        painttext1.setStyle(Paint.Style.FILL);
        painttext1.setColor(Color.WHITE);
        painttext1.setTextSize(UIUtils.getTextSize(11));
        // The label starts at 13 units, seven past the arrow's right edge. Its baseline is at 10,
        // inside the arrow's vertical span of 1..12.
        float x1= UIUtils.getCWidth(13);
        float y1=UIUtils.getCWidth(10);
        canvas.drawText(StringUtil.getback(),x1,y1,painttext1);

    }
}
