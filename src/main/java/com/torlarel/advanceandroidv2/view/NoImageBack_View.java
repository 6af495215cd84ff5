/*
 * Draws a text-only button: a 60x30-unit pill in the button_switch colour with white size-14 text
 * starting 17 units in. The label is fixed at construction and there is no setter, so it does not
 * change afterwards.
 */
package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

//用于显示无图标但带文字的按键
public  class NoImageBack_View extends View {

    String text;
    public NoImageBack_View(Context con,String text)
    {
        this(con,null,0,text);
    }

    /**
     * Layout inflation gets an empty label, so only the pill is drawn.
     */
    public NoImageBack_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0,"");

    }

    public NoImageBack_View(Context context, AttributeSet attrs, int defStyleAttr,String text) {
        super(context, attrs, defStyleAttr);
        this.text=text;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.button_switch));
        // A 15-unit radius is half of the 30-unit height, so the short sides become full
        // semicircles.
        float r3= UIUtils.getCWidth(15);

        float[] outerRadii3 = {r3,r3,r3,r3,r3,r3,r3,r3};
        RectF   inset3 =new RectF();
        inset3.set(0,0, UIUtils.getCWidth(60), UIUtils.getCWidth(30));
        Path path3  = new Path();
        path3.addRoundRect(inset3, outerRadii3, Path.Direction.CW);
        canvas.drawPath(path3, paint);

        Paint painttext1 = new Paint();
        painttext1.setStyle(Paint.Style.FILL);
        painttext1.setColor(Color.WHITE);
        painttext1.setTextSize(UIUtils.getTextSize(14));

        float x1= UIUtils.getCWidth(17);
        float y1=UIUtils.getCWidth(20);
        canvas.drawText(text,x1,y1,painttext1);

    }


}
