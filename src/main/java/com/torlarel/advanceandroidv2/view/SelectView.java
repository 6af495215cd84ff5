/*
 * Draws a 108x32-unit rounded button with an icon inside it and a label whose position depends on
 * the label text and the UI language. The label is fixed by the constructor. setTouch stores a
 * flag and calls invalidate, and the value 1 repaints the box in the highlight colour. The icon is
 * the plat bitmap unless the label matches the controller-test text, in which case it is
 * test_normal.
 */
package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

//用于绘制按钮用到的圆弧角矩形，还有文本
public  class SelectView extends View {

    String   m_text;
    int touch=0;

    public SelectView(Context con, String name)
    {
        this(con,null,0,name);
    }

    public SelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0,null);

    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr,String name) {
        super(context, attrs, defStyleAttr);
        m_text=name;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.triggerbar_normal));
        float r=UIUtils.getCWidth(8);

        float[] outerRadii = {r,r,r,r,r,r,r,r};
        RectF   inset =new RectF();
        // The colour is read only when the path is drawn, so setting it here still takes effect.
        if (touch==1)
            paint.setColor(getResources().getColor(R.color.lineColor_highlight));
        inset.set(0,0, UIUtils.getCWidth(108), UIUtils.getCWidth(32));

        Path path  = new Path();
        path.addRoundRect(inset, outerRadii, Path.Direction.CW);
        canvas.drawPath(path,paint);

        Paint painttext = new Paint();
        painttext.setStyle(Paint.Style.FILL);
        painttext.setColor(getResources().getColor(R.color.white));
        painttext.setTextSize(UIUtils.getTextSize(14));

        // The default start is 37 units for Chinese and 30 for other languages; the two special
        // labels below override it.
        float x1= UIUtils.getCWidth(37);
        if (!LanguageUtils.isZh())
            x1=UIUtils.getCWidth(30);
        // A baseline of 56 places the text below the 32-unit box and below the icon, which ends at
        // 38.
        float y1=UIUtils.getCWidth(56);
        // The match is exact against the current StringUtil value, so the label must come from the
        // same call. For this label x is 25 in Chinese and 35 otherwise.
        if (m_text.equals(StringUtil.getcontrollertest()))
        {
            x1=UIUtils.getCWidth(25);
            if (!LanguageUtils.isZh())
                x1=UIUtils.getCWidth(35);
        }
        if (m_text.equals(StringUtil.getupdate()))
        {
            x1=UIUtils.getCWidth(25);
            if (!LanguageUtils.isZh())
                x1=UIUtils.getCWidth(30);
        }

        canvas.drawText(m_text,x1,y1,painttext);

        Paint paint_image = new Paint();
        paint_image.setStyle(Paint.Style.FILL_AND_STROKE);
        // The icon box is 27x27 units, spanning 36..63 by 11..38, and the whole bitmap is scaled
        // into it.
        Rect rect_image = new Rect(UIUtils.getCWidth(36), UIUtils.getCWidth(11), UIUtils.getCWidth(63), UIUtils.getCWidth(38));//（左上x y 右下x y）
        Bitmap bit=BitmapFactory.decodeResource(getResources(), R.mipmap.plat);
        if (m_text.equals(StringUtil.getcontrollertest()))
        {
            bit=BitmapFactory.decodeResource(getResources(), R.mipmap.test_normal);
        }
        canvas.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()), rect_image, paint_image);


    }
    public void setTouch(int view)
    {
        touch =view;
        invalidate();
    }
}
