/*
 * Draws a small 60x30-unit rounded tab labelled with the front or the back mapping text: type 0
 * selects the front label and any other value the back label. Callers set its look through
 * setClick and setTouch. Each stores a flag and calls invalidate so that onDraw repaints. click 1
 * switches to the highlight fill with white text, and touch 1 adds an outline. All sizes pass
 * through UIUtils.getCWidth so they scale with the screen.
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
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

//映射上使用的view，用于绘制映射的圆角矩形
public  class Mapping_View extends View {
    int type; //0：front   1 back


    int click=0;//0：未选中     1：选中
    int touch=0;//1:选中

    public Mapping_View(Context con,int type)
    {
        this(con,null,0,type);
    }

    /**
     * When inflated from a layout, the view gets type 0 and so shows the front label.
     */
    public Mapping_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0,0);

    }

    public Mapping_View(Context context, AttributeSet attrs, int defStyleAttr,int type) {
        super(context, attrs, defStyleAttr);
        this.type=type;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.switch_Bg));
        if (click ==1)
            paint.setColor(getResources().getColor(R.color.bgBarColor_HighLight));
        float r3=UIUtils.getCWidth(5);

        float[] outerRadii3 = {r3,r3,r3,r3,r3,r3,r3,r3};
        RectF   inset3 =new RectF();
        inset3.set(0,0, UIUtils.getCWidth(60), UIUtils.getCWidth(30));
        Path path3  = new Path();
        // The eight radii are four x/y pairs, one per corner, so all four corners get the same
        // 5-unit rounding.
        path3.addRoundRect(inset3, outerRadii3, Path.Direction.CW);
        canvas.drawPath(path3, paint);

        // The outline is drawn after the fill on the same path, so it sits on top of the fill's
        // edge.
        if (touch ==1)
        {
            Paint paint_S = new Paint();

            paint_S.setStyle(Paint.Style.STROKE);
            paint_S.setColor(getResources().getColor(R.color.plat_stroke));
            paint_S.setStrokeWidth(UIUtils.getCWidth(1));
            canvas.drawPath(path3,paint_S);
        }
        Paint painttext = new Paint();
        painttext.setStyle(Paint.Style.FILL);
        painttext.setColor(getResources().getColor(R.color.mapping_text));
        if (click ==1)
            painttext.setColor(Color.WHITE);
        painttext.setTextSize( UIUtils.getTextSize(18));
        float x1= UIUtils.getCWidth(13);
        // The text start depends on the language: Chinese labels start at 13 units, while other
        // languages start at 7 for front and 12 for back.
        if (!LanguageUtils.isZh())
        {
            x1 = type==0?UIUtils.getCWidth(7):UIUtils.getCWidth(12);

        }
        float y1=UIUtils.getCWidth(21);
        if (type==0)
            canvas.drawText(StringUtil.getfront(), x1, y1, painttext);
         else
            canvas.drawText(StringUtil.getbackmapping(), x1, y1, painttext);
        }

    /**
     * Only the value 1 counts as selected; any other value draws the normal state.
     */
    public void setClick(int view)
    {
        click =view;
        invalidate();
    }
    public void setTouch(int view)
    {
        touch =view;
        invalidate();
    }

}
