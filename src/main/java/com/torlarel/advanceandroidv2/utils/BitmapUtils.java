/*
 * Produces derived bitmaps: it tiles a source across a target size, masks an image to a circle
 * with a colored ring, scales to exact dimensions, and rasterizes a Drawable. circleImageWithName
 * chains the first two. It tiles first so that the circle crop samples a picture as large as the
 * requested size.
 */
package com.torlarel.advanceandroidv2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BitmapUtils {
    /**
     * Tiles x to width by height, then cuts a circle from the result and draws a 3-pixel ring in
     * color around it.
     */
    public static Bitmap circleImageWithName(Bitmap x,int width,int height,int color){
        return getCirleBitmap(createRepeater(x,width,height),color);
    }
    //圆形头像修饰
    private static Bitmap getCirleBitmap(Bitmap pBitmap, int pColor) {
        int w = pBitmap.getWidth();
        int h = pBitmap.getHeight();
        // The diameter r is 3 pixels less than the shorter side, and integer halving places the
        // circle near the top-left corner. For example, a 100x80 bitmap gives r=77, so both
        // circles are centered at (38,38), the image with radius 38 and the ring with radius 37.
        int r = Math.min(w, h) - 3;

        Paint p = new Paint();
        p.setAntiAlias(true);
        // The output is the same size as the source, and ARGB_8888 starts fully transparent, so
        // everything outside the circle stays clear.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // With CLAMP, the shader paints source pixels at their own coordinates, and edge pixels
        // are repeated beyond the source bounds.
        p.setShader(new BitmapShader(pBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        c.drawCircle(r / 2, r / 2, r / 2, p);

        Paint pBorder = new Paint();
        pBorder.setAntiAlias(true);
        pBorder.setColor(pColor);
        pBorder.setStyle(Paint.Style.STROKE);
        pBorder.setStrokeWidth(3);
        c.drawCircle(r / 2, r / 2, r / 2 - 1, pBorder);

        return b;
    }

    public static Bitmap createRepeater(Bitmap bitmap,int width,int height){
       // n and m are ceiling divisions. A 30x30 tile over 100x50 gives n=(30+99)/30=4 and
       // m=(30+49)/30=2, so tiles land at x 0, 30, 60 and 90 and the canvas clips the overhang. A
       // source of zero width or height divides by zero and throws ArithmeticException.
       int n = (bitmap.getWidth()+width-1)/bitmap.getWidth();
       int m = (bitmap.getHeight()+height-1)/bitmap.getHeight();
       Bitmap result = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
       Canvas canvas = new Canvas(result);
       for (int i =0;i<n;i++)
       {
           for (int j = 0;j<m;j++)
           {
              canvas.drawBitmap(bitmap,i*bitmap.getWidth(),j*bitmap.getHeight(),null);
           }
       }
       return result;
    }

    public static Bitmap zooming(Bitmap bitmap,int width,int height){

        //目标尺寸
        int newWidth = width;
        int newHeight = height;
        //传入的bitmap的大小
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        //缩放因子
        float scaleWidth = ((float) newWidth) / bitmapWidth;
        float scaleHeight = ((float) newHeight) / bitmapHeight;
        //matrix矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //创建返回的bitmap对象
        Bitmap reBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return reBitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only drawables that report themselves opaque get RGB_565, which has no alpha channel;
        // every other drawable keeps alpha in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap); // 建立对应 bitmap 的画布
        // The bounds are set to the intrinsic size so the drawable covers the whole bitmap it was
        // sized for.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);// 把 drawable 画到画布上
        return bitmap;
    }
}
