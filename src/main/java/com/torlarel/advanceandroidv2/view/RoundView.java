/*
 * Draws a translucent black 82x30-unit pill that holds an icon and a label, both chosen by type.
 * Type 0 shows menubutton_y with a fixed search literal. Types 1 and 4 show the menu icon and menu
 * text, type 2 shows menubutton_a with the OK text, and type 3 shows menu_x with the save text.
 * There are no setters, so what the view shows is fixed at construction.
 */
package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

//绘制带图标和文字的圆弧角边框
public  class RoundView extends View {


    /**
     * Set once in the constructor; inflating from a layout gives 0.
     */
    int type;//0：搜索     1：菜单

    Paint paint;

    Paint paintimage;

    Paint painttext;

    public RoundView(Context con,int type)
    {
        this(con,null,0,type);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0,0);

    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr,int type) {
        super(context, attrs, defStyleAttr);
        this.type=type;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The 20-unit radii sum to 40 across the 30-unit height, so they are scaled by 30/40 down
        // to 15. That gives fully round ends.
        float r=UIUtils.getCWidth(20);

        float[] outerRadii = {r,r,r,r,r,r,r,r};

        RectF   inset =new RectF();
        inset.set(0,0, UIUtils.getCWidth(82), UIUtils.getCWidth(30));
        Path path  = new Path();
        path.addRoundRect(inset, outerRadii, Path.Direction.CW);


        paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // An alpha of 179 out of 255 is roughly 70% opacity, so the background shows through.
        paint.setAlpha(179);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawPath(path, paint);


        paintimage = new Paint();
        paintimage.setStyle(Paint.Style.FILL_AND_STROKE);
        // The icon box spans 13..31 horizontally and 6..24 vertically, an 18x18-unit square
        // centred vertically in the 30-unit pill.
        Rect rect2 = new Rect(UIUtils.getCWidth(13), UIUtils.getCWidth(6), UIUtils.getCWidth(31), UIUtils.getCWidth(24));//（左上x y 右下x y）

        Bitmap bit=null;
        if (type==0)
            bit = BitmapFactory.decodeResource(getResources(), R.mipmap.menubutton_y);
        else
            if (type==1)
                bit = PIDVID.islashen2() ? BitmapFactory.decodeResource(getResources(), R.mipmap.menu_android_normal):BitmapFactory.decodeResource(getResources(), R.mipmap.menu_normal);
            else
                if (type==2)
                    bit = BitmapFactory.decodeResource(getResources(), R.mipmap.menubutton_a);
                else
                    if (type==3)
                        bit = BitmapFactory.decodeResource(getResources(), R.mipmap.menu_x);
        else
                    if (type==4)
                        bit = PIDVID.islashen2() ? BitmapFactory.decodeResource(getResources(), R.mipmap.menu_android_normal):BitmapFactory.decodeResource(getResources(),R.mipmap.menu_normal);

        // The whole bitmap is scaled into rect2, so icons of any pixel size end up the same size.
        canvas.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()), rect2, paintimage);

        painttext = new Paint();
        painttext.setStyle(Paint.Style.FILL);
        painttext.setColor(Color.WHITE);
        painttext.setTextSize(UIUtils.getTextSize(14));

        String text=null;
        if (type==0)
            text="搜索";
        else
            if (type==1)
                text=StringUtil.getmenu();
            else
                if (type==2)
                    text=StringUtil.getok();
                else
                    if (type==3)
                        text=StringUtil.getsave();
                    else
                        if (type==4)
                            text=StringUtil.getmenu();
        // The text starts at 37 units, six units right of the icon box, with its baseline at 20.
        float x1=UIUtils.getCWidth(37);
        canvas.drawText(text,x1,UIUtils.getCWidth(20),painttext);
    }


}
