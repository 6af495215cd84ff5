/*
 * Draws one button of a file-action row: a rounded rectangle, an icon chosen by type and a text
 * label beside it. The click flag picks the fill colour, and the show flag picks full or 40%
 * opacity for every part. Each setter stores its flag and invalidates, so onDraw repaints with the
 * new state. Nothing is kept between draws, so each onDraw builds its paints and decodes the icon
 * again.
 */
package com.torlarel.advanceandroidv2.view.DataView;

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
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class Control_View extends View {
    /**
     * Selects icon and label in onDraw. It is fixed at construction, and the AttributeSet
     * constructor uses 0.
     */
    int type;
    boolean show = false;
    boolean click = false;

    public Control_View(Context context, AttributeSet attrs, int defStyleAttr, int type) {
        // Passes 0 as the default style resource.
        super(context, attrs, defStyleAttr, 0);
        this.type = type;
    }

    public Control_View(Context context, int type) {
        this(context,null,0,type);
    }

    public Control_View(Context context, AttributeSet attrs) {
        this(context, attrs,0,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if(click){
            paint.setColor(getResources().getColor(R.color.ThemeColor));
        }else {

            paint.setColor(getResources().getColor(R.color.data_view));
        }
        // Alpha 102 is 40% of 255 and dims the background when show is false. The same pair of
        // values is applied to the icon and the text below.
        if(show)
            paint.setAlpha(255);
        else
            paint.setAlpha(102);

        float col = UIUtils.getCWidth(5);
        // The eight values are the x and y radius of each of the four corners, all equal here.
        float[] rid = new float[]{col,col,col,col,col,col,col,col};
        RectF rectF = new RectF();
        rectF.set(0, 0, UIUtils.getCWidth(108), UIUtils.getCWidth(32));
        Path path = new Path();
        path.addRoundRect(rectF, rid, Path.Direction.CW);
        canvas.drawPath(path,paint);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);
        Rect src2;
        // 20 by 20 icon area. Its vertical centre, (6+26)/2 = 16, matches the middle of the
        // 32-unit-high button.
        Rect dst2 = new Rect(UIUtils.getCWidth(10),
                UIUtils.getCWidth(6),
                UIUtils.getCWidth(30),
                UIUtils.getCWidth(26));

        Bitmap bitmap = null;

        // type: 0 rename, 1 copy, 2 delete, 3 export, 4 import
        if (type == 0)
        {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.rename);
        }

        if (type == 1)
        {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.copy);
        }

        if (type == 2)
        {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.delete);
        }

        if (type == 3)
        {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.export);
        }

        if (type == 4)
        {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.importfile);
        }

        src2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if(show)
            paint1.setAlpha(255);
        else
            paint1.setAlpha(102);
        canvas.drawBitmap(bitmap, src2, dst2, paint1);

        Paint paint3 = new Paint();
        paint3.setStyle(Paint.Style.FILL);
        paint3.setColor(Color.WHITE);
        paint3.setTextSize(UIUtils.getTextSize(14));
        float x = UIUtils.getCWidth(40);
        // y is the text baseline, not its top, so the label's glyphs rise above 20 units.
        float y = UIUtils.getCWidth(20);

        // Label lookup mirrors the icon choice. For types 3 and 4 it uses getbackup and getload
        // alongside the export and import icons.
        String strType = "";
        if(type == 0){
            strType = StringUtil.getrename();
        }

        if(type == 1)
            strType = StringUtil.getcopy();

        if(type == 2)
            strType = StringUtil.getdelete();

        if(type == 3)
            strType = StringUtil.getbackup();

        if(type == 4)
            strType = StringUtil.getload();
        if(show)
            paint3.setAlpha(255);
        else
            paint3.setAlpha(102);
        canvas.drawText(strType,x,y, paint3);
    }

    public void setShow(boolean show){
        this.show = show;
        invalidate();
    }

    public void setClick(boolean click){
        this.click = click;
        invalidate();
    }

}
