/*
 * Draws one selectable filter option as an image. m_text picks the all, google or xbox pair of
 * bitmaps, and touch picks between the normal and the selection image of that pair. setTouch
 * stores the flag and calls invalidate, so the image swaps on the next draw.
 */
package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

//选项框，可以选择google，xbox,all
public  class SearchRound extends View {
    /**
     * Only 1 draws the selection image; any other value draws the normal one.
     */
    int touch=0;//0：未选中    1：选中
    String   m_text;
    public SearchRound(Context con, String name)
    {
        this(con,null,0,name);
    }

    public SearchRound(Context context, AttributeSet attrs) {
        this(context, attrs, 0,null);

    }

    public SearchRound(Context context, AttributeSet attrs, int defStyleAttr,String name) {
        super(context, attrs, defStyleAttr);
        m_text=name;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap bit = null;
        // The name is matched case-sensitively against exactly "all", "google" and "xbox".
        if (m_text.equals("all")) {
            bit = BitmapFactory.decodeResource(getResources(), R.mipmap.all_normal);
            if (touch==1)
                bit = BitmapFactory.decodeResource(getResources(), R.mipmap.all_selection);
        } else if (m_text.equals("google")) {
            bit = BitmapFactory.decodeResource(getResources(), R.mipmap.google_normal);
            if (touch==1)
                bit = BitmapFactory.decodeResource(getResources(), R.mipmap.google_selection);
        }else if (m_text.equals("xbox")) {
            bit = BitmapFactory.decodeResource(getResources(), R.mipmap.xbox_normal);
            if (touch==1)
                bit = BitmapFactory.decodeResource(getResources(), R.mipmap.xbox_selection);
        }
        Paint paint_image = new Paint();
        paint_image.setStyle(Paint.Style.FILL_AND_STROKE);
        // The image is scaled into a 76x34-unit box offset 13 units right and 7 down, whatever its
        // pixel size.
        Rect rect_image = new Rect(UIUtils.getCWidth(13), UIUtils.getCWidth(7), UIUtils.getCWidth(89), UIUtils.getCWidth(41));//（左上x y 右下x y）
        canvas.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()), rect_image, paint_image);
    }

    public void setTouch(int t)
    {
        touch=t;
        invalidate();
    }

}
