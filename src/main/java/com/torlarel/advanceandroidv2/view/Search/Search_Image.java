/*
 * Draws a bitmap clipped to a rounded square, with an optional thin outline when m_touch is 1.
 * Each onDraw scales the current bitmap to 110 by 110 units through getRoundBitmapByShader and
 * draws it 1 unit in from the top-left. The outline path spans 1 to 111 units, so it frames the
 * image. refreshBitmap and setView change the state and call invalidate so that the next draw
 * picks up the change.
 */
package com.torlarel.advanceandroidv2.view.Search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class Search_Image extends View {
    private Bitmap m_bitmap;
    private int m_touch=0;

    /**
     * The bitmap is only stored here; it is scaled and rounded on each draw.
     */
    public Search_Image(Context context,AttributeSet attrs, int defStyleAttr, Bitmap bitmap) {
        super(context, attrs, defStyleAttr);
        m_bitmap=bitmap;
    }

    public Search_Image(Context context, Bitmap bitmap) {
        this(context, (AttributeSet) null, 0,bitmap);
    }
    /**
     * Layout inflation goes through this constructor, which leaves the bitmap null until
     * refreshBitmap is called.
     */
    public Search_Image(Context context, AttributeSet attrs) {
        this(context, attrs, 0,null);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This value is the corner radius, 26 units, applied to all four corners as eight x/y
        // radii.
        float color = UIUtils.getCWidth(26);
        float[] arrayOfFloat = new float[8];
        arrayOfFloat[0] = color;
        arrayOfFloat[1] = color;
        arrayOfFloat[2] = color;
        arrayOfFloat[3] = color;
        arrayOfFloat[4] = color;
        arrayOfFloat[5] = color;
        arrayOfFloat[6] = color;
        arrayOfFloat[7] = color;
        RectF localRectF = new RectF();
        localRectF.set(UIUtils.getCWidth(1), UIUtils.getCWidth(1), UIUtils.getCWidth(111), UIUtils.getCWidth(111));
        Path localPath1 = new Path();
        localPath1.addRoundRect(localRectF, arrayOfFloat, Path.Direction.CW);
        if (m_touch==1){
            Paint localPaint1 = new Paint();
            localPaint1.setStyle(Paint.Style.STROKE);
            localPaint1.setStrokeWidth(UIUtils.getCWidth(1));
            localPaint1.setColor(getResources().getColor(R.color.plat_stroke));
            // Flag value 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, which smooths the
            // outline edges.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.drawPath(localPath1, localPaint1);
        }

        // Radius 26 matches the outline path, and the 110-unit size fits inside the outline
        // running from 1 to 111, so the image sits just within the stroke.
        Bitmap roundBitmap=getRoundBitmapByShader(m_bitmap,UIUtils.getCWidth(110),UIUtils.getCWidth(110),UIUtils.getCWidth(26),0);
        Paint localPaint3 = new Paint();
        localPaint3.setStyle(Paint.Style.FILL_AND_STROKE);
        Rect localRect1 = new Rect(UIUtils.getCWidth(1), UIUtils.getCWidth(1), UIUtils.getCWidth(111), UIUtils.getCWidth(111));
        Rect localRect2 = new Rect(0, 0, m_bitmap.getWidth(), m_bitmap.getHeight());
        canvas.drawBitmap(roundBitmap,UIUtils.getCWidth(1), UIUtils.getCWidth(1),localPaint3);

    }

    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outerWidth, int outerHeight, int radius, int border) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width and height are scaled separately, so the aspect ratio is not kept. For example, a
        // 220 by 440 source drawn to 110 by 110 uses scales 0.5 and 0.25.
        float widthScale = outerWidth * 1f / width;
        float heightScale = outerHeight * 1f / height;

        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);
        //创建输出的bitmap
        Bitmap desBitmap = Bitmap.createBitmap(outerWidth, outerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(desBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG );

        //创建着色器
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        //创建矩形区域并且预留出border
        RectF rect = new RectF(border, border, outerWidth - border, outerHeight - border);
        //把传入的bitmap绘制到圆角矩形区域内
        canvas.drawRoundRect(rect, radius, radius, paint);

        // When border is greater than 0, a green stroke of that width is drawn on the same inset
        // rectangle. onDraw passes 0, so no stroke is drawn there.
        if (border > 0) {
            //绘制boder
            Paint boderPaint = new Paint(Paint.ANTI_ALIAS_FLAG );
            boderPaint.setColor(Color.GREEN);
            boderPaint.setStyle(Paint.Style.STROKE);
            boderPaint.setStrokeWidth(border);
            canvas.drawRoundRect(rect, radius, radius, boderPaint);
        }

        return desBitmap;
    }

    public void refreshBitmap(Bitmap bitmap){
        m_bitmap=bitmap;
        invalidate();
    }
    /**
     * 1 enables the outline; any other value draws the image alone.
     */
    public void setView(int touch){
        this.m_touch=touch;
        invalidate();
    }
}
