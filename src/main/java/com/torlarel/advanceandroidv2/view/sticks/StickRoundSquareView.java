/*
 * Draws a live joystick preview as either a circle or a square, with a dead zone, an effective
 * zone, a crosshair, and a cursor joined to the center by a line. init (from S_Sticks, picked by
 * dir) and set convert zone sizes given as percentages into pixel diameters, and RefreshUI turns
 * stick values, given as percentages of the half-range, into the pixel offset targetPoint; each
 * then calls invalidate. onDraw loads the cursor bitmap and then paints in a fixed order: the
 * outer outline, then the clamped target (getDistance) and its fill percentage (getPercentage),
 * with the point stretched onto the square in square mode, then the zones, crosshair and cursor.
 * Shapes drawn later cover earlier ones, so the order of the draw calls sets the stacking.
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

//正方形摇杆
public class StickRoundSquareView extends View {
    /**
     * 1 selects the right-stick values (rx_*) in init; any other value, including the 0 passed by
     * the XML constructor, selects the left-stick values (lx_*).
     */
    private int dir;
    /**
     * Offset of the stick center: x is used as the center x, while y is added to half the view
     * height to give the center y.
     */
    private Point Ellipse_origin = new Point(UIUtils.getCWidth(43), UIUtils.getCWidth(2));
    /**
     * Outer diameter in pixels; zone percentages and stick percentages are scaled against it, and
     * half of it is the radius the cursor is clamped to.
     */
    private int sticks_distance_MAX = UIUtils.getCWidth(80);
    private int effective_distance = UIUtils.getCWidth(0);
    private int NoEffective_distance = UIUtils.getCWidth(40);
    /**
     * Stick offset from the center in pixels, with y growing downward as on screen; (0,0) keeps
     * the cursor at the center.
     */
    private Point targetPoint = new Point(0, 0);
    private boolean isShowLeft;
    private boolean isShowRight;
    private boolean isShowDown;
    private boolean isShowUp;
    private boolean square;

    /**
     * Switches every outline, zone and cursor mapping between square and circle; invalidate makes
     * the change show on the next frame.
     */
    public void setShape(boolean square) {
        this.square = square;

        invalidate();
    }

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

    /**
     * Horizontal shift added to the x of the circle, crosshair, line and cursor; the square
     * rectangles are placed by fixed offsets and do not use it.
     */
    private int uioffset = UIUtils.getCWidth(0);

    public StickRoundSquareView(Context context, int dir) {
        // Passes null attributes and no default style, so only dir configures the view.
        this(context, null, 0,dir);
    }

    public StickRoundSquareView(Context context, AttributeSet attrs) {
        // Used when the view is inflated from layout XML; dir is 0 there, so init reads the
        // left-stick values.
        this(context, attrs, 0,0);
    }

    public StickRoundSquareView(Context context, AttributeSet attrs, int defStyleAttr,int dir) {
        super(context, attrs, defStyleAttr);
        this.dir = dir;
        init();//初始化
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cursor bitmap is decoded anew on each frame and must be assigned before drawEllipse,
        // because draw_Line_TargetEllipse reads cursorOrigin to place the cursor.
        cursorOrigin = BitmapFactory.decodeResource(getResources(), R.mipmap.sticks_cursornew);

        drawEllipse(canvas);

    }

    private void drawEllipse(Canvas canvas) {

        // The background and outline go first so that the zones and cursor drawn next sit on top
        // of them.
        drawEllipse_bg(canvas, Ellipse_origin, false);

        draw_basicEllipse(canvas, Ellipse_origin, targetPoint, effective_distance, NoEffective_distance);

    }

    /**
     * Casts a ray from the square's center at angle (radians, y downward) and returns where it
     * leaves a square of half-size squareHalfSize, keeping the nearest positive hit. Example with
     * half-size 40 at 30°: dx≈0.866 and dy=0.5; the right side gives t≈46.2 and y≈23.1, which
     * fits, so the result is (40,23); the top side gives x≈69.3, which is out of range. If no side
     * qualifies the result stays (0,0).
     */
    public Point GetSquareEdgePoint(double angle, double squareHalfSize) {
        // 获取方向向量
        double dx = Math.cos(angle);
        double dy = Math.sin(angle);
        // 初始化最近的交点和最近距离
        Point closestPoint = new Point();
        double minDistance = Double.POSITIVE_INFINITY;
        // 检查四个边
        // 右边
        if (Math.abs(dx) > 1e-10) {
            double t = squareHalfSize / dx;
            if (dx > 0) {
                double intersectionY = t * dy;
                // t > 0 keeps only hits in front of the ray, and the range check keeps the hit on
                // the segment rather than on its extended line.
                if (Math.abs(intersectionY) <= squareHalfSize && t > 0) {
                    closestPoint = new Point((int) squareHalfSize, (int) intersectionY);
                    minDistance = t;
                }
            }
            // 左边
            t = -squareHalfSize / dx;
            if (dx < 0) {
                double intersectionY = t * dy;
                if (Math.abs(intersectionY) <= squareHalfSize && t > 0 && t < minDistance) {
                    closestPoint = new Point((int) -squareHalfSize, (int) intersectionY);
                    minDistance = t;
                }
            }
        }
        // 上边
        if (Math.abs(dy) > 1e-10) {
            double t = squareHalfSize / dy;
            if (dy > 0) {
                double intersectionX = t * dx;
                if (Math.abs(intersectionX) <= squareHalfSize && t > 0 && t < minDistance) {
                    closestPoint = new Point((int) intersectionX, (int) squareHalfSize);
                    minDistance = t;
                }
            }
            // 下边
            t = -squareHalfSize / dy;
            if (dy < 0) {
                double intersectionX = t * dx;
                if (Math.abs(intersectionX) <= squareHalfSize && t > 0 && t < minDistance) {
                    closestPoint = new Point((int) intersectionX, (int) -squareHalfSize);
                }
            }
        }
        return closestPoint;
    }

    private Bitmap cursorOrigin;

    private void draw_basicEllipse(Canvas canvas, Point canvasOrigin, Point basicEllipseFocus, int effectiveDistance, int noEffectiveDistance) {
        // Clamps targetPoint to a circle of radius sticks_distance_MAX/2 and returns it as an
        // offset from the center.
        Point Distance = getDistance(canvasOrigin, basicEllipseFocus, 16);//获取最大坐标值  用于计算有效区域范围  点在那个区域 和最大范围
        // The percentage is taken from the clamped circular offset, before any square stretching
        // below.
        int perc = getPercentage(Distance, effectiveDistance, noEffectiveDistance);//100%有效区域满足条件
        // Because getPercentage turns 99 into 100, this is true only when the stick reaches the
        // full effective zone.
        boolean full = perc >= 99;//等于 有效范围
        // Stretches the circular offset onto the square: each component is scaled by the ratio of
        // the square edge to the circle edge at the same angle. Example with max 80 at 45°:
        // w=(int)(40·0.707)=28, the edge point is near (40,40), and an offset of (28,28) becomes
        // (40,40), which is the corner.
        if (square) {
            Point a = GetSquareEdgePoint(Math.atan2(Distance.y, Distance.x),
                    this.sticks_distance_MAX / 2);

            // The +max/2 and -max/2 cancel, so w is (int)(half·cos θ) and h is (int)(half·sin θ),
            // the circle-edge components at that angle.
            int w = (int) (this.sticks_distance_MAX / 2
                    + this.sticks_distance_MAX / 2 * Math.cos(Math.atan2(Distance.y, Distance.x))
                    - this.sticks_distance_MAX / 2);

            int h = (int) (this.sticks_distance_MAX / 2
                    + this.sticks_distance_MAX / 2 * Math.sin(Math.atan2(Distance.y, Distance.x))
                    - this.sticks_distance_MAX / 2);

            // On the axes w or h truncates to 0; the guard leaves that component unscaled instead
            // of dividing by zero.
            if (w != 0) {
                // Integer multiply then divide, so the result truncates toward zero.
                Distance.x = Distance.x * a.x / w;
            }
            if (h != 0) {
                Distance.y = Distance.y * a.y / h;
            }
        }

        //有效区域
        draw_effective_Ellipse(canvas, canvasOrigin, effectiveDistance, full);
        //无效区域
        draw_NoEffective_Ellipse(canvas, canvasOrigin, noEffectiveDistance);
        // The crosshair arms extend this far from the center in each of the four directions.
        int offlen = UIUtils.getCWidth(25);
        this.draw_dpadLine(canvas, canvasOrigin, offlen);//矩阵内的坐标器

        this.draw_Line_TargetEllipse(canvas, canvasOrigin, Distance, 16);
    }


    //矩阵内的坐标器
    private void draw_Line_TargetEllipse(Canvas canvas, Point canvasOrigin, Point Distance, int radius) {
        float lineWidth = 4;
        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        Path path = new Path();
        // The half-line-width terms cancel, so the start point is the stick center: (origin.x +
        // uioffset, height/2 + origin.y).
        int startX = (int) (canvasOrigin.x - 0.5f * lineWidth + 0.5f * lineWidth) + uioffset;
        int startY = (int) ((this.getHeight() - lineWidth) * 0.5f + canvasOrigin.y + 0.5f * lineWidth);
        path.moveTo(startX, startY);
        // The line runs from the center to the offset point in the same light blue as the cursor
        // color.
        path.lineTo(startX + Distance.x, startY + Distance.y);
        paint.setColor(Color.rgb(128, 213, 255));
        canvas.drawPath(path, paint);


        Rect targetBitmapRect = new Rect();
        // The cursor is drawn as a square the width of the bitmap, centered on the end of the
        // line; the bitmap's height is not used.
        int widthBt = cursorOrigin.getWidth();
        int barWidth = widthBt;
        int barHeight = widthBt;
        float offx = startX - 0.5f * widthBt;
        float offy = startY - 0.5f * widthBt;
        targetBitmapRect.left = (int) offx + Distance.x;//x
        targetBitmapRect.right = targetBitmapRect.left + barWidth;//x
        targetBitmapRect.top = (int) offy + Distance.y;//y
        targetBitmapRect.bottom = targetBitmapRect.top + barHeight;//y
        Paint barPaint = new Paint();
        canvas.drawBitmap(cursorOrigin, null, targetBitmapRect, barPaint);
    }

    //获取实时坐标情况  竖向
    private void draw_String(Canvas canvas, Point canvasOrigin, Point Distance, int stringInt, StickRoundView.SticksDirection direction) {
        // Draws the value beside the offset point on the side given by direction; values of 0 or
        // less draw nothing.
        if (stringInt <= 0) return;// 不大于0 不显示
        int cx = canvasOrigin.x;
        int cy = canvasOrigin.y;

        cx += Distance.x;
        cy = (int) (this.getHeight() * 0.5f + cy + Distance.y);

        String a = String.valueOf(stringInt);
        int strOffX = UIUtils.getCWidth(9);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        int textSize = 15;
        int txSize = UIUtils.getTextSize(textSize);
        mPaint.setTextSize(txSize);
        mPaint.setTypeface(FontUtils.getTypeface());

        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.LEFT);
        int textWidth = (int) mPaint.measureText(a);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Text height is leading minus ascent, rounded up, and is used to push text below the
        // point for downward directions.
        int textHeight = (int) Math.ceil(fm.leading - fm.ascent);

        // Down and down-right place the text to the lower right, the rightward and upward cases to
        // the upper right, and the leftward cases to the left, shifted by the text width so that
        // it ends before the point.
        if (direction == StickRoundView.SticksDirection.SticksDirection_Down ||
                direction == StickRoundView.SticksDirection.SticksDirection_Down_Right) {
            cx = cx + strOffX;
            cy = cy + strOffX + textHeight;
        }

        if (direction == StickRoundView.SticksDirection.SticksDirection_Right ||
                direction == StickRoundView.SticksDirection.SticksDirection_Up_Right ||
                direction == StickRoundView.SticksDirection.SticksDirection_Up) {
            cx = cx + strOffX;
            cy = cy - strOffX;
        }

        if (direction == StickRoundView.SticksDirection.SticksDirection_Up_Left ||
                direction == StickRoundView.SticksDirection.SticksDirection_Left) {
            cx = cx - strOffX - textWidth;
            cy = cy - strOffX;
        }

        if (direction == StickRoundView.SticksDirection.SticksDirection_Down_Left) {
            cx = cx - strOffX - textWidth;
            cy = cy + strOffX + textHeight;
        }

        canvas.drawText(a, uioffset + cx, cy, mPaint);
        // The second pass in white, shifted up and left by one scaled unit, lets the black first
        // pass show as a shadow.
        mPaint.setColor(Color.WHITE );//进行重复覆盖处理
        int offset = UIUtils.getCWidth(1);
        canvas.drawText(a, cx - offset + uioffset, cy- offset, mPaint);
    }

    //摇杆基本圆形定义 定义颜色和半径
    private void draw_Ellipse_origin(Canvas canvas, Point canvasOrigin, int ellipseDistance) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(128, 213, 255));

        int ellR = (int) (0.5f * ellipseDistance);
        int cx = canvasOrigin.x + uioffset;
        int cy = canvasOrigin.y + (int) (this.getHeight() * 0.5f);
        // ellR is already in pixels but goes through UIUtils.getCWidth again as the radius.
        canvas.drawCircle(cx, cy, UIUtils.getCWidth(ellR), mPaint);
    }

    //x、y轴坐标器
    private void draw_dpadLine(Canvas canvas, Point canvasOrigin, float offlen) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);

        // The alpha is (int)(76.5) = 76, about 30% opacity.
        mPaint.setColor(Color.argb((int) (255 * 0.3), 187, 187, 187));


        int cx = canvasOrigin.x;
        int cy = canvasOrigin.y + (int) (this.getHeight() * 0.5f);
        float ox1 = -offlen;
        float ox2 = offlen;

        float oy1 = 0;
        float oy2 = 0;


        // Horizontal arm: from cx-offlen to cx+offlen at the center height.
        float points[] = {cx + ox1 + uioffset, cy + oy1, cx + ox2 + uioffset, cy + oy2};
        canvas.drawLines(points, mPaint);

        ox1 = 0;
        ox2 = 0;

        oy1 = -offlen;
        oy2 = offlen;


        // Vertical arm: from cy-offlen to cy+offlen at the center x.
        float points1[] = {cx + ox1 + uioffset, cy + oy1, cx + ox2 + uioffset, cy + oy2};
        canvas.drawLines(points1, mPaint);
    }

    private void draw_NoEffective_Ellipse(Canvas canvas, Point canvasOrigin, int ellipseDistance) {
        // The dead zone is filled with black at 40% opacity, as a square or a circle to match the
        // outline.
        if (square)//方形
            draw_Square_origin1(canvas, canvasOrigin, ellipseDistance, Color.argb((int) (255 * 0.4), 0, 0, 0));//无效区域
        else//圆形
            draw_Ellipse_origin(canvas, canvasOrigin, ellipseDistance, Color.argb((int) (255 * 0.4), 0, 0, 0));//无效区域
    }

    private void draw_effective_Ellipse(Canvas canvas, Point canvasOrigin, int ellipseDistance, boolean full) {
        if (square)//方形
        {
            // When full, the same 30% gray is painted a second time; the two layers stack to about
            // 51% coverage, so the zone darkens once the stick reaches the edge.
            draw_Square_origin(canvas, canvasOrigin, ellipseDistance, Color.argb((int) (255 * 0.3), 153, 153, 153));
            if (full)
                draw_Square_origin(canvas, canvasOrigin, ellipseDistance, Color.argb((int) (255 * 0.3), 153, 153, 153));//有效区域
        } else//圆形
        {
            draw_Ellipse_origin(canvas, canvasOrigin, ellipseDistance, Color.argb((int) (255 * 0.3), 153, 153, 153));
            if (full)
                draw_Ellipse_origin(canvas, canvasOrigin, ellipseDistance, Color.argb((int) (255 * 0.3), 153, 153, 153));//有效区域
        }
    }

    //画圆外面值
    private Point getDistance(Point canvasOrigin, Point basicEllipseFocus, int d) {
        // The argument is scaled here, but the rest of the method works only from
        // sticks_distance_MAX.
        d = UIUtils.getCWidth(d);

        int focusX = canvasOrigin.x + basicEllipseFocus.x;
        int focusY = (int) (canvasOrigin.y + this.getHeight() * 0.5f) + basicEllipseFocus.y;

        Point point = new Point(focusX, focusY);
        // The center terms cancel, so mDistance is simply (|target.x|, |target.y|).
        Point mDistance = new Point(Math.abs(point.x - canvasOrigin.x),
                Math.abs(point.y - canvasOrigin.y - (int) (this.getHeight() * 0.5f)));

        int distance = (int) Math.sqrt(mDistance.x * mDistance.x + mDistance.y * mDistance.y);

        Point tempDistance = new Point(basicEllipseFocus.x, basicEllipseFocus.y);
        // Outside the outer radius, a and b are the parts of each component beyond that radius,
        // and subtracting them with the right signs pulls the point back onto the circle. Example
        // with max 80 and target (30,-40): distance is 50, a = 30-40·30/50 = 6, b = 40-40·40/50 =
        // 8; up-right gives (30-6, -40+8) = (24,-32), which has length 40.
        if (distance * 2 > sticks_distance_MAX) {
            int a;
            a = (int) (mDistance.x - (sticks_distance_MAX * 0.5f) * mDistance.x / distance);
            int b = (int) (mDistance.y - (sticks_distance_MAX * 0.5f) * mDistance.y / distance);//输出正确值
            int x;
            int y;

            StickRoundView.SticksDirection directionFlag = getDirection(basicEllipseFocus);

            x = a;
            y = b;

            // Pure axis directions zero the other component so that the clamped point stays on
            // that axis.
            if (directionFlag == StickRoundView.SticksDirection.SticksDirection_Up) {
                x = 0;
                y = -b;
            }
            if (directionFlag == StickRoundView.SticksDirection.SticksDirection_Up_Right) {
                x = a;
                y = -b;
            }
            if (directionFlag == StickRoundView.SticksDirection.SticksDirection_Right) {
                x = a;
                y = 0;
            }
            if (directionFlag == StickRoundView.SticksDirection.SticksDirection_Down_Right) {
                x = a;
                y = b;
            }
            if (directionFlag == StickRoundView.SticksDirection.SticksDirection_Down) {
                x = 0;
                y = b;
            }
            if (directionFlag == StickRoundView.SticksDirection.SticksDirection_Down_Left) {
                x = -a;
                y = b;
            }
            if (directionFlag == StickRoundView.SticksDirection.SticksDirection_Left) {
                x = -a;
                y = 0;
            }
            if (directionFlag == StickRoundView.SticksDirection.SticksDirection_Up_Left) {
                x = -a;
                y = -b;
            }

            // Inside the radius, the unchanged target copy made above is returned instead.
            tempDistance = new Point(basicEllipseFocus.x - x, basicEllipseFocus.y - y);
            return tempDistance;
        }

        return tempDistance;
    }

    //获取方向
    private StickRoundView.SticksDirection getDirection(Point basicEllipseFocus) {
        // Classifies by signs only, with y < 0 meaning up; (0,0) remains SticksDirection_None.
        StickRoundView.SticksDirection directionFlag = StickRoundView.SticksDirection.SticksDirection_None;
        if (basicEllipseFocus.x == 0 && basicEllipseFocus.y < 0) {
            directionFlag = StickRoundView.SticksDirection.SticksDirection_Up;
        } else if (basicEllipseFocus.x == 0 && basicEllipseFocus.y > 0) {
            directionFlag = StickRoundView.SticksDirection.SticksDirection_Down;
        } else if (basicEllipseFocus.x < 0 && basicEllipseFocus.y == 0) {
            directionFlag = StickRoundView.SticksDirection.SticksDirection_Left;
        } else if (basicEllipseFocus.x > 0 && basicEllipseFocus.y == 0) {
            directionFlag = StickRoundView.SticksDirection.SticksDirection_Right;
        } else if (basicEllipseFocus.x > 0 && basicEllipseFocus.y < 0) {
            directionFlag = StickRoundView.SticksDirection.SticksDirection_Up_Right;
        } else if (basicEllipseFocus.x < 0 && basicEllipseFocus.y < 0) {
            directionFlag = StickRoundView.SticksDirection.SticksDirection_Up_Left;
        } else if (basicEllipseFocus.x < 0 && basicEllipseFocus.y > 0) {
            directionFlag = StickRoundView.SticksDirection.SticksDirection_Down_Left;
        } else if (basicEllipseFocus.x > 0 && basicEllipseFocus.y > 0) {
            directionFlag = StickRoundView.SticksDirection.SticksDirection_Down_Right;
        }
        return directionFlag;
    }

    //无效区域修正
    private int getPercentage(Point mDistance, int effectiveDistance, int noEffectiveDistance) {
        // Maps the distance from the dead-zone edge to the effective-zone edge onto 0–100. Example
        // with zone diameters 32 and 80: the radii are 16 and 40, so a distance of 28 gives
        // (28-16)/(40-16)·100 = 50. Inside the dead zone the result is 0. If the effective radius
        // does not exceed the dead-zone radius, the double division gives infinity or a negative
        // value, which the clamps turn into 100 or 0.
        int invalidRadius = (int) (noEffectiveDistance * 0.5);  //实际值
        int movDistance = (int) Math.sqrt(mDistance.x * mDistance.x + mDistance.y * mDistance.y);
        int Percentage = 0;    //实际值              //运动的距离-无效距离
        if ((movDistance - invalidRadius) > 0) {
            Percentage = (int) ((movDistance - invalidRadius) * 1.0f /
                    (effectiveDistance * 0.5 - invalidRadius) * 100.0);

            if (Percentage < 0) {
                Percentage = 0;
            }
            if (Percentage > 100) {
                Percentage = 100;
            }
        }
        // Truncation can leave an edge position at 99, so 99 is promoted to 100.
        if (Percentage == 99)//99 视为 100
        {
            Percentage = 100;
        }
        return Percentage;
    }

    //画圆背景
    private void drawEllipse_bg(Canvas canvas, Point canvasOrigin, boolean full) {
        // A fully transparent fill is followed by the gray outline, so only the outline shows
        // against the background.
        draw_Ellipse_origin(canvas, canvasOrigin, sticks_distance_MAX, Color.argb(0, 0, 0, 0));//背景
        draw_Stroke_ellipse(canvas, canvasOrigin, sticks_distance_MAX, Color.rgb(187, 187, 187));
    }

    //描边
    private void draw_Stroke_ellipse(Canvas canvas, Point canvasOrigin, int ellipseDistance, int color) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);//描边属性
        mPaint.setColor(color);
        mPaint.setStrokeWidth(2);

        int cx = canvasOrigin.x + uioffset;
        int cy = canvasOrigin.y + (int) (this.getHeight() * 0.5f);
        int ellR = (int) (0.5f * ellipseDistance);

        if (square)//方形
        {
            // In square mode the outline is a rectangle of side ellipseDistance placed at fixed
            // offsets; in unscaled units, 3 + 80/2 = 43, which matches Ellipse_origin's x.
            int d = UIUtils.getCWidth(3);
            int c = UIUtils.getCWidth(7);

            canvas.drawRect(new Rect(d, c, ellipseDistance + d, ellipseDistance + c), mPaint);
            return;
        }

        canvas.drawCircle(cx, cy, ellR, mPaint);
    }

    //画圆 重载  带位置坐标  x上 y下
    private void draw_Ellipse_origin(Canvas canvas, Point canvasOrigin, int ellipseDistance, int eColor) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(eColor);

        int ellR = (int) (0.5f * ellipseDistance);
        int cx = canvasOrigin.x + uioffset;
        int cy = canvasOrigin.y + (int) (this.getHeight() * 0.5f);

        // Square mode ignores the center computed above and uses the same fixed rectangle as the
        // outline.
        if (square)//方形
        {
            int d = UIUtils.getCWidth(3);
            int c = UIUtils.getCWidth(7);

            canvas.drawRect(new Rect(d, c, ellipseDistance + d, ellipseDistance + c), mPaint);
            return;
        }

        canvas.drawCircle(cx, cy, ellR, mPaint);
    }

    //画方 重载  带位置坐标  x上 y下
    private void draw_Square_origin(Canvas canvas, Point ellipseOrigin, int ellipseDistance, int eColor) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(eColor);

        // Draws a square of side ellipseDistance concentric with the outer square. Example with
        // max 80 and size 32: the inset is 24, so x runs from 24+3 to 56+3 in scaled units.
        canvas.drawRect((sticks_distance_MAX - ellipseDistance) / 2 + UIUtils.getCWidth(3),//x
                (sticks_distance_MAX - ellipseDistance) / 2 + UIUtils.getCWidth(7),//y
                ellipseDistance + (sticks_distance_MAX - ellipseDistance) / 2 + UIUtils.getCWidth(3),//x
                ellipseDistance + (sticks_distance_MAX - ellipseDistance) / 2 + UIUtils.getCWidth(7),//y
                mPaint);
    }

    //画方 重载 带位置坐标 输出无效区域
    private void draw_Square_origin1(Canvas canvas, Point ellipseOrigin, int ellipseDistance, int eColor) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(eColor);


        // Same geometry as draw_Square_origin, so both zones share one center.
        canvas.drawRect((sticks_distance_MAX - ellipseDistance) / 2 + UIUtils.getCWidth(3),//x
                (sticks_distance_MAX - ellipseDistance) / 2 + UIUtils.getCWidth(7),//y
                ellipseDistance + (sticks_distance_MAX - ellipseDistance) / 2 + UIUtils.getCWidth(3),//x
                ellipseDistance + (sticks_distance_MAX - ellipseDistance) / 2 + UIUtils.getCWidth(7),//y
                mPaint);
    }


    //初始化信息数值
    private void init() {
        // Zone sizes are read as percentages of the outer diameter. Example: lx_1 = 40 with max 80
        // gives a dead-zone diameter of 32.
        float noeffectiveInt = S_Sticks.lx_1 * 1.0f;
        float effectiveInt = S_Sticks.lx_4 * 1.0f;

        if (dir == 1) {
            noeffectiveInt = S_Sticks.rx_1 * 1.0f;
            effectiveInt = S_Sticks.rx_4 * 1.0f;
        }
        noeffectiveInt /= 100.0f;
        NoEffective_distance = (int) (sticks_distance_MAX * noeffectiveInt);

        effectiveInt /= 100.0f;
        effective_distance = (int) (sticks_distance_MAX * effectiveInt);

        // Requests a redraw so that the new zone sizes are shown.
        this.invalidate();
    }

    //包外接口
    public void set(float _NoEffectiveDis, float _effectiveDis) {
        // The arguments are converted the same way as in init; init then recomputes both diameters
        // from the S_Sticks values for dir and requests a redraw.
        _NoEffectiveDis /= 100.0f;
        NoEffective_distance = (int) (sticks_distance_MAX * _NoEffectiveDis);

        _effectiveDis /= 100.0f;
        effective_distance = (int) (sticks_distance_MAX * _effectiveDis);

        init();
    }

    /**
     * x and y are percentages of the half-range. Example with max 80: x = 100 gives 40, the right
     * edge of the circle, and y = -50 gives -20, halfway up.
     */
    public void RefreshUI(int x, int y) {
        float zoom = x * 1.0f;
        zoom /= 100.0f;
        x = (int) ((sticks_distance_MAX * zoom) / 2);

        zoom = y * 1.0f;
        zoom /= 100.0f;
        y = (int) ((sticks_distance_MAX * zoom) / 2);

        targetPoint = new Point(x, y);

        this.invalidate();
    }
}
