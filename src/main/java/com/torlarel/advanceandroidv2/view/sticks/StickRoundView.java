/*
 * Draws a circular analog-stick indicator: a dark background disc, a translucent effective disc
 * partly covered by a dark inner disc, a faint cross, a centre dot, and a line ending in a cursor
 * bitmap at the stick position. Disc sizes come from S_Sticks in init or later from set, on a
 * 0–128 scale of sticks_distance_MAX; the position arrives through RefreshUI on a 0–255 scale.
 * Each of these stores fields and calls invalidate, and onDraw rebuilds every layer from those
 * fields, back to front. During drawing, getDistance pulls the position back onto the background
 * rim and getPercentage measures how far it lies between the inner and effective radii. All shapes
 * are centred at Ellipse_origin.x plus uioffset, and at half the view height plus
 * Ellipse_origin.y.
 */
package com.torlarel.advanceandroidv2.view.sticks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class StickRoundView extends View {

    //椭圆的原点
    private Point Ellipse_origin = new Point(UIUtils.getCWidth(76),UIUtils.getCWidth(0));
    //最大距离
    private int sticks_distance_MAX = UIUtils.getCWidth(148);
    /**
     * Diameter in pixels of the translucent effective disc; init overwrites this start value.
     */
    private int effective_distance = UIUtils.getCWidth(0);

    /**
     * Diameter in pixels of the dark inner disc drawn over the effective disc; init overwrites
     * this start value.
     */
    private int NoEffective_distance = UIUtils.getCWidth(78);

    /**
     * Stick offset from the disc centre in pixels, not yet clamped; positive y points down the
     * screen.
     */
    private Point targetPoint = new Point(0,0);
    private boolean isShowUp, isShowDown, isShowRight, isShowLeft;

    //ui偏移量
    private int uioffset = UIUtils.getCWidth(0);

    //0代表左遥杆 1代表右遥杆
    private int dir = 0;
    /**
     * Null until the first onDraw, which must run before draw_Line_TargetEllipse reads its width.
     */
    private Bitmap cursorOrigin;

    /**
     * dir is stored before init runs because init picks the left or right settings from it.
     */
    public StickRoundView(Context context, AttributeSet attrs, int defStyleAttr, int dir) {
        super(context, attrs, defStyleAttr);
        this.dir = dir;
        init();
    }

    public StickRoundView(Context context,int dir) {

        this(context, null,0, dir);
    }

    /**
     * Layout inflation takes this path, so the view starts with dir 0.
     */
    public StickRoundView(Context context, AttributeSet attrs) {
        this(context, attrs,0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Decoded on every draw and before drawEllipse, since the cursor layer needs the bitmap's
        // size.
        cursorOrigin = BitmapFactory.decodeResource(getResources(), R.mipmap.sticks_cursor);
        drawEllipse(canvas);
    }

    /**
     * Layers are painted in call order, so each later layer covers the earlier ones.
     */
    private void drawEllipse(Canvas canvas) {
        boolean drawBorder = false;
        // 画背景
        drawEllipse_bg(canvas,Ellipse_origin,drawBorder);
        //draw_basicEllipse
        draw_basicEllipse(canvas, Ellipse_origin,targetPoint,effective_distance,NoEffective_distance);
    }

    private void draw_basicEllipse(Canvas canvas, Point ellipsePoint, Point touchPoint, int effectDis,int innerDis) {
        // The clamped offset p drives both the percentage and the cursor, so both stop at the rim.
        Point p = getDistance(ellipsePoint,touchPoint,16);
        int percentage = getPercentage(p,effectDis,innerDis);
        // getPercentage never returns 99, so this holds only at 100.
        boolean isFull = percentage >= 99;
        //argb(80,128,213,255)
        draw_effective_Ellipse(canvas, ellipsePoint,effectDis,isFull);
        //agb(78%,23,23,23)
        draw_NoEffective_Ellipse(canvas,ellipsePoint,innerDis);
        //d-pad 后面的十字线
        draw_dpadLine(canvas,ellipsePoint,UIUtils.getCWidth(25));
        //中间圈圈
        draw_Ellipse_origin(canvas,ellipsePoint,10);
        //位置圈圈
        draw_Line_TargetEllipse(canvas,ellipsePoint,p,16);
    }

    private void draw_Line_TargetEllipse(Canvas canvas, Point ellipsePoint, Point p, int ellipseWidth) {
        Paint paint = new Paint();
        int width = 4;
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        float halfWidth = width*0.5f;
        Path path = new Path();
        // The halfWidth terms cancel, so sx and sy land on the disc centre, up to float rounding.
        int sx = (int) (ellipsePoint.x-halfWidth+halfWidth)+uioffset;
        int sy = (int) ((getHeight()-width)*0.5f+ellipsePoint.y+halfWidth);
        path.moveTo(sx,sy);
        path.lineTo(sx+p.x,sy+p.y);
        paint.setColor(Color.rgb(128,213,255));
        canvas.drawPath(path,paint);

        Rect rect = new Rect();
        // The cursor is drawn as a square whose side is the bitmap's width, centred on the end of
        // the line.
        int w = cursorOrigin.getWidth();
        float f = w*0.5f;
        rect.left = (int) (sx-f)+p.x;
        rect.right = rect.left+w;
        rect.top = (int) (sy-f)+p.y;
        rect.bottom = rect.top + w;
        Paint p1 = new Paint();
        canvas.drawBitmap(cursorOrigin,null,rect,p1);
    }

    /**
     * Classifies an offset by the signs of x and y; negative y counts as up because canvas y grows
     * downward.
     */
    enum SticksDirection {
        SticksDirection_None,
        SticksDirection_Up,
        SticksDirection_Down,
        SticksDirection_Left,
        SticksDirection_Right,
        SticksDirection_Up_Right,
        SticksDirection_Up_Left,
        SticksDirection_Down_Right,
        SticksDirection_Down_Left
    }

    private void draw_String(Canvas canvas, Point origin, Point target, int str, SticksDirection direction) {
        // Zero or negative values draw no label.
        if(str <= 0) return;

        int x = origin.x+target.x;
        int y = (int) (getHeight()*0.5f+origin.y+target.y);
        String text = String.valueOf(str);
        int width = UIUtils.getCWidth(9);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(UIUtils.getTextSize(15));
        p.setTypeface(FontUtils.getTypeface());
        p.setColor(Color.BLACK);
        p.setTextAlign(Paint.Align.LEFT);

        int textWidth= (int) p.measureText(text);
        Paint.FontMetrics fmPaint = p.getFontMetrics();
        // ascent is negative, so leading minus ascent gives a positive line height.
        int textHeight = (int) Math.ceil(fmPaint.leading - fmPaint.ascent);

        // The label is pushed away from the point toward its quadrant; below-the-point cases add
        // textHeight because y is the text baseline. None matches no branch and leaves the label
        // at the point.
        if(direction == SticksDirection.SticksDirection_Down || direction == SticksDirection.SticksDirection_Down_Right) {
            //中心点往右增加
            x += width;
            //中心点往下增加文字高度
            y += width + textHeight;
        }
        if(direction == SticksDirection.SticksDirection_Right || direction == SticksDirection.SticksDirection_Up_Right
                || direction == SticksDirection.SticksDirection_Up) {
            x += width;
            y -= width;
        }
        if(direction == SticksDirection.SticksDirection_Up_Left || direction == SticksDirection.SticksDirection_Left) {
            x = x - width-textWidth;
            y -= width;
        }
        if(direction == SticksDirection.SticksDirection_Down_Left) {
            x = x - width-textWidth;
            y += width + textHeight;
        }

        // Black first, then white shifted up and left by getCWidth(1), so the black copy shows as
        // a shadow.
        canvas.drawText(text,uioffset+x,y, p);
        p.setColor(Color.WHITE);
        int offset = UIUtils.getCWidth(1);
        canvas.drawText(text, x-offset+uioffset, y-offset, p);
    }

    private SticksDirection getDirection(Point p) {
        // Axis cases are tested before diagonals; (0,0) falls through to None.
        if (p.x == 0 && p.y < 0)
            return SticksDirection.SticksDirection_Up;
        else if (p.x == 0 && p.y > 0)
            return SticksDirection.SticksDirection_Down;
        else if (p.x < 0 && p.y == 0)
            return SticksDirection.SticksDirection_Left;
        else if (p.x > 0 && p.y == 0)
            return SticksDirection.SticksDirection_Right;
        else if (p.x > 0 && p.y < 0)
            return SticksDirection.SticksDirection_Up_Right;
        else if (p.x < 0 && p.y < 0)
            return SticksDirection.SticksDirection_Up_Left;
        else if (p.x < 0 && p.y > 0)
            return SticksDirection.SticksDirection_Down_Left;
        else if (p.x > 0 && p.y > 0)
            return SticksDirection.SticksDirection_Down_Right;
        else return SticksDirection.SticksDirection_None;
    }

    private void draw_Ellipse_origin(Canvas canvas, Point origin,int width) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(128, 213, 255));
        // This overload scales half of width itself, so width 10 gives a radius of getCWidth(5).
        int innerW = UIUtils.getCWidth((int) (width*0.5f));
        canvas.drawCircle(origin.x+uioffset, (int) (getHeight()*0.5f)+origin.y, innerW, paint);
    }

    private void draw_dpadLine(Canvas canvas, Point origin, float width) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
        // Integer arithmetic: 30*255/100 is 76, about 30% alpha.
        paint.setColor(Color.argb(30*255/100,187,187,187));
        //draw x axis line
        int centerX = (int) (origin.x);
        int centerY = (int) (getHeight()*0.5f)+origin.y;
        // Horizontal arm from width left of the centre to width right of it; the next call draws
        // the vertical arm the same way.
        float[] lines = new float[] {
                centerX-width+uioffset,centerY,centerX+width+uioffset,centerY
        };
        canvas.drawLines(lines, paint);
        //draw y axis line
        canvas.drawLines(new float[]{centerX + uioffset, centerY - width, centerX + uioffset, centerY + width}, paint);
    }

    private void draw_NoEffective_Ellipse(Canvas canvas, Point origin, int distance) {
        // Drawn after the effective disc, so it hides that disc's middle and leaves a ring between
        // the two radii.
        draw_Ellipse_origin(canvas,origin,distance,Color.argb(200,23,23,23));
    }

    private void draw_effective_Ellipse(Canvas canvas,Point origin,int distance, boolean drawBorder) {
        draw_Ellipse_origin(canvas,origin,distance,Color.argb(80,128,213,255));
        //当指在圈圈上的时候将画一个白色的外边
        if(drawBorder) {
            // Only drawn when the caller passes isFull, that is, at full travel.
            draw_Stroke_ellipse(canvas,origin,distance,Color.WHITE);
        }
    }

    /**
     * 按照标准坐标系获取对应的点坐标
     */
    private Point getDistance(Point center, Point target, int unit) {
        UIUtils.getCWidth(unit);
        int tPoint_x = center.x + target.x;
        int tPoint_y = (int) (getHeight()*0.5f+center.y)+target.y;
        Point tP = new Point(tPoint_x, tPoint_y);

        // Both terms reduce to |target.x| and |target.y|, the absolute offset.
        Point distancePoint = new Point(Math.abs(tP.x - center.x), Math.abs(tP.y - center.y-(int)(getHeight()*0.5f)));
        int distance = (int) Math.sqrt(distancePoint.x * distancePoint.x + distancePoint.y * distancePoint.y);
        Point retP = new Point(target.x, target.y);
        // Doubling distance compares it with the background radius, sticks_distance_MAX / 2.
        if (distance * 2 > sticks_distance_MAX) {
            // Each component becomes its overshoot past the rim, c*(1 - r/distance). With radius
            // 74 and target (0,-100): y = 100 - 100*74/100 = 26.
            distancePoint.x = (int) (distancePoint.x-(distancePoint.x * (sticks_distance_MAX * 0.5f)) / (float) distance);
            distancePoint.y = (int) (distancePoint.y-(distancePoint.y * (sticks_distance_MAX * 0.5f)) / (float) distance);

            // The overshoot was computed from absolute values, so its signs are restored to match
            // target's quadrant.
            SticksDirection direction = getDirection(target);

            if (direction == SticksDirection.SticksDirection_Up) {
                distancePoint.y = -(distancePoint.y);
                distancePoint.x = 0;
            }

            if (direction == SticksDirection.SticksDirection_Up_Right) {
                distancePoint.y = -(distancePoint.y);
            }

            if (direction == SticksDirection.SticksDirection_Right) {
                distancePoint.y = 0;
            }

            if (direction == SticksDirection.SticksDirection_Down) {
                distancePoint.x = 0;
            }

            if (direction == SticksDirection.SticksDirection_Down_Left) {
                distancePoint.x = -(distancePoint.x);
            }

            if (direction == SticksDirection.SticksDirection_Left) {
                distancePoint.x = -(distancePoint.x);
                distancePoint.y = 0;
            }

            if (direction == SticksDirection.SticksDirection_Up_Left) {
                distancePoint.y = -distancePoint.y;
                distancePoint.x = -(distancePoint.x);
            }
            // Subtracting the signed overshoot moves the point onto the rim: (0,-100) minus
            // (0,-26) gives (0,-74). Integer truncation can leave it a pixel off.
            retP = new Point(target.x - distancePoint.x, target.y - distancePoint.y);
        }
        return retP;
    }

    private int getPercentage(Point targetPoint,int effectiveDistance,int innerDistance) {
        int percent = 0;
        int distance = (int) Math.sqrt(targetPoint.x*targetPoint.x+targetPoint.y*targetPoint.y);
        // Radius of the inner disc; offsets inside it give 0%.
        int threshold = (int) (innerDistance*0.5);
        int databaseDis = distance-threshold;
        if (databaseDis >  0) {
            // Share of the distance from the inner radius to the effective radius: with diameters
            // 78 and 148, distance 60 gives 21/35 = 60%. Equal radii divide by zero: the infinite
            // result casts to Integer.MAX_VALUE and is capped at 100.
            int d1 = (int)(databaseDis * 1.0f/(effectiveDistance*0.5-threshold) * 100);
            percent = d1 >= 0 ? d1 : 0;
            if (percent > 100) {
                percent = 100;
            }
        }
        // 99 is reported as 100.
        percent = percent == 99 ? 100 : percent;
        return percent;
    }

    private void drawEllipse_bg(Canvas canvas,Point origin, boolean drawBorder) {
        // Fills the background disc at the full diameter, then the next line outlines it in
        // 1-pixel grey.
        draw_Ellipse_origin(canvas,origin,sticks_distance_MAX,Color.argb(200,23,23,23));
        draw_Stroke_ellipse(canvas,origin,sticks_distance_MAX,Color.rgb(187, 187, 187));
    }

    /**
     * 画圈圈外边
     * @param origin 圈圈圆点
     * @param width 圈圈直径
     */
    private void draw_Stroke_ellipse(Canvas canvas, Point origin, int width, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(1);
        // width is a diameter in pixels, so the radius is half of it.
        int innerW = (int) (width*0.5f);
        canvas.drawCircle(origin.x+uioffset, (int) (getHeight()*0.5f)+origin.y, innerW, paint);
    }

    private void draw_Ellipse_origin(Canvas canvas, Point origin,int width,int fillColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        // Unlike the three-argument overload, width is used as given, without UIUtils scaling.
        int innerW = (int) (width*0.5f);
        canvas.drawCircle(origin.x+uioffset, (int) (getHeight()*0.5f)+origin.y, innerW, paint);
    }

    /**
     * Settings are on a 0 to 128 scale mapped onto the full diameter: 64 gives half of
     * sticks_distance_MAX. Start values feed NoEffective_distance and end values feed
     * effective_distance. dir 1 selects the right stick's values, and stick swap the other side's,
     * as the callers of set do.
     */
    private void init() {
        float effect = 1.0f*S_Sticks.l_start_value;
        float inner = 1.0f*S_Sticks.l_end_value;
        if((dir == 1) != S_Sticks.isLR_Filp) {
            effect = 1.0f*S_Sticks.r_start_value;
            inner = 1.0f*S_Sticks.r_end_value;
        }
        NoEffective_distance = (int)(effect / 128 * sticks_distance_MAX);
        effective_distance = (int)(inner / 128 * sticks_distance_MAX);
        // Schedules a redraw so the new diameters show.
        invalidate();
    }

    public void set(float effect,float inner) {
        // Same mapping as init: effect sets the inner disc and inner sets the effective disc; 32
        // gives a quarter of sticks_distance_MAX.
        NoEffective_distance = (int)(effect / 128 * sticks_distance_MAX);
        effective_distance = (int)(inner / 128 * sticks_distance_MAX);
        invalidate();
    }

    public void RefreshUI(int x,int y) {
        // 255 maps to the full diameter, which is twice the radius. With sticks_distance_MAX 148,
        // x = 128 gives (int) 74.3 = 74, the radius, and getDistance pulls larger values back to
        // the rim.
        targetPoint = new Point((int)(1.0f*x/255*sticks_distance_MAX),(int)(1.0f*y/255*sticks_distance_MAX));
        invalidate();
    }
}
