/*
 * Draws one icon, fixed at construction by a type code, stretched into a square from 0 to
 * getCWidth(36), plus a circular-cornered outline when focused. The type 0 gives the menu_enter
 * icon and 1 the main_search_normal icon; the XML constructor always passes 0. The outline path is
 * inset by one unit and drawn after the icon so it lies on top of it. Unlike the pull arrow view,
 * setFocus does not call invalidate, so a focus change shows only after something else causes this
 * view to redraw.
 */
package com.torlarel.advanceandroidv2.view.Menu;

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
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class menu_View extends View {

    int m_focus;
    /**
     * Picks the icon in onDraw; set once by the constructors and never changed afterwards.
     */
    int m_type;

    public menu_View(Context context, AttributeSet attrs, int defStyleAttr, int type) {
        super(context, attrs, defStyleAttr);

        m_focus = 0;
        m_type = type;
    }


    public menu_View(Context context, int type) {
        this(context, null, 0, type);
    }

    public menu_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Rect rect = new Rect(UIUtils.getCWidth(0), UIUtils.getCWidth(0),UIUtils.getCWidth(36), UIUtils.getCWidth(36));
        Bitmap bitmapEnter;
        if(m_type == 0) {
            bitmapEnter= BitmapFactory.decodeResource(getResources(), R.mipmap.menu_enter);
        }else if (m_type == 1){
            bitmapEnter= BitmapFactory.decodeResource(getResources(), R.mipmap.main_search_normal);
        }else {
            bitmapEnter = null;
        }
        // The source rect is the full bitmap, so the icon is scaled to the getCWidth(36) square.
        canvas.drawBitmap(bitmapEnter, new Rect(0, 0, bitmapEnter.getWidth(), bitmapEnter.getHeight()), rect, paint);
        float w = UIUtils.getCWidth(18);
        // All eight x/y radii use getCWidth(18), so each corner of the inset rect is rounded by
        // the same amount.
        float[] topLeftCorner = { w, w, w, w, w, w, w, w, };
        RectF r = new RectF();
        r.set(UIUtils.getCWidth(1), UIUtils.getCWidth(1), UIUtils.getCWidth(35), UIUtils.getCWidth(35));
        Path shapePath = new Path();

        shapePath.addRoundRect(r, topLeftCorner, Path.Direction.CW);
        // Drawn after the icon so the stroke sits above it; any value other than 1 skips it.
        if (m_focus == 1)
        {
            Paint paint1 = new Paint();
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(UIUtils.getCWidth(1));
            paint1.setColor(getResources().getColor(R.color.plat_stroke));
            canvas.drawPath(shapePath, paint1);
        }

    }


    /**
     * Stores the flag only; no redraw is requested here.
     */
    public void setFocus(int m)
    {
        m_focus = m;
    }

}
