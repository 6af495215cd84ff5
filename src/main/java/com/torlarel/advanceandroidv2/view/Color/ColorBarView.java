/*
 * Fills a rounded bar 293 by 38 design units with a diagonal gradient from white to one pure
 * colour picked by value: 1 gives green, 2 gives blue, and any other value gives red. value is set
 * only at construction. The AttributeSet constructor passes 0, so a bar inflated from XML is red.
 */
package com.torlarel.advanceandroidv2.view.Color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.utils.UIUtils;

public class ColorBarView extends View{
	  int value;
    public ColorBarView(Context context,int value) {
        this(context,null,0,value);
    }

    public ColorBarView(Context context, AttributeSet attrs){
        this(context,attrs,0,0);
    }


    public ColorBarView(Context context, AttributeSet attrs, int defStyle,int value) {
        super(context, attrs, defStyle);
        this.value = value;
    }


    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        RectF rect = new RectF(UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(293), UIUtils.getCWidth(38));
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The gradient runs from the top-left to the bottom-right corner of the bar, so the colour
        // changes along that diagonal. MIRROR tiling only affects pixels beyond that span.
        LinearGradient shader = new LinearGradient(0, 0, UIUtils.getCWidth(293),UIUtils.getCWidth(38), 0xffffffff,0xffff0000 , Shader.TileMode.MIRROR);
        LinearGradient shader2 = new LinearGradient(0, 0, UIUtils.getCWidth(293),UIUtils.getCWidth(38), 0xffffffff,0xff00ff00 , Shader.TileMode.MIRROR);
        // Value 2 falls into the else branch here and gets red first; the check below then
        // replaces it with blue.
        if(value == 1){
        	 paint.setShader(shader2);
        }
        else{
        	paint.setShader(shader);
        }
        LinearGradient shader3 = new LinearGradient(0, 0, UIUtils.getCWidth(293),UIUtils.getCWidth(38), 0xffffffff,0xff0000ff , Shader.TileMode.MIRROR);
        if(value == 2){
            paint.setShader(shader3);
        }
        // Eight values give an x and y radius for each of the four corners, all 22 units.
        float roundidius[] ={UIUtils.getCWidth(22),UIUtils.getCWidth(22),UIUtils.getCWidth(22),UIUtils.getCWidth(22),UIUtils.getCWidth(22),UIUtils.getCWidth(22),UIUtils.getCWidth(22),UIUtils.getCWidth(22)};
        Path roundpath = new Path();
        roundpath.addRoundRect(rect,roundidius, Path.Direction.CW);
        canvas.drawPath(roundpath,paint);
    }
}
