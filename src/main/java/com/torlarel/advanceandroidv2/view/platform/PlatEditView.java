/*
 * Draws a 28-unit-square edit button with two looks selected by the touch field. When pressed it
 * fills a white rounded square and shows the "enter" icon. When not pressed the background is
 * clear, it shows the "normal" icon and draws a faint line along the bottom. PIDVID.islashen2()
 * chooses between two icon sets, and setTouch stores the state and triggers the redraw.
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
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class PlatEditView extends View {
    /**
     * Press state: 0 is unpressed, and any other value is drawn as pressed.
     */
    int touch = 0;
    public PlatEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlatEditView(Context context) {
        this(context,null);
    }

    public PlatEditView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //圆角设置
        float[] f = {UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4),UIUtils.getCWidth(4)};
        // The same 28-unit rounded square serves as the background shape, and its radius of 4
        // units is used on all four corners.
        RectF  rf=new RectF();
        rf.set(0,0,UIUtils.getCWidth(28),UIUtils.getCWidth(28));
        Path path=new Path();
        path.addRoundRect(rf,f, Path.Direction.CW);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(Color.WHITE);
        if (touch == 0) {
            // Alpha 0 makes the white fill invisible, so only the icon and the divider show when
            // the button is not pressed.
            paint1.setAlpha(0);
        }else{
            paint1.setAlpha(255);
        }
        canvas.drawPath(path,paint1);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The icon is stretched over the full 28-unit square, from the whole bitmap taken as the
        // source rectangle.
        Rect rect = new Rect(UIUtils.getCWidth(0),UIUtils.getCWidth(0),UIUtils.getCWidth(28),UIUtils.getCWidth(28));
        Bitmap m_bitmap;
        if (touch == 0) {
            // The icon depends on two tests: the press state picks normal or enter, and
            // PIDVID.islashen2() picks the android variant or the plain one.
            if (PIDVID.islashen2()) {
                m_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.platedit_android_normal);
            }else{
                m_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.platedit_normal);
            }
        }else{
            if (PIDVID.islashen2()) {
                m_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.platedit_android_enter);
            }else{
                m_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.platedit_enter);
            }
        }
        Rect dFrale = new Rect(0, 0, m_bitmap.getWidth(), m_bitmap.getHeight());
        canvas.drawBitmap(m_bitmap,dFrale,rect,paint);

        Paint linepaint = new Paint();
        linepaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linepaint.setStrokeWidth(UIUtils.getCWidth(1));
        linepaint.setColor(Color.WHITE);
        // Alpha 51 is 20% opacity, which gives a faint divider.
        linepaint.setAlpha(51);
        if (touch == 0) {
            // The divider lies on y 28, the bottom edge of the square, and is drawn only in the
            // unpressed state.
            canvas.drawLine(0,UIUtils.getCWidth(28),UIUtils.getCWidth(28),UIUtils.getCWidth(28),linepaint);
        }
    }

    /**
     * touch = 0 为未点击状态,touch=1为点击状态
     * @param touch
     */
     public void setTouch(int touch){
        // invalidate schedules onDraw so the new state shows.
        this.touch = touch;
        this.invalidate();
     }
}
