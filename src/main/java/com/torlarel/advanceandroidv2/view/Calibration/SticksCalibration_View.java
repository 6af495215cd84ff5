/*
 * Draws a stick calibration indicator: a faint circle outline of radius 53 design units, a line
 * from its centre to the current point, and a small dot at that point. setView moves the point and
 * pulls it back onto the circle when it lies outside, and setalpha changes the transparency; both
 * call invalidate so onDraw repaints with the new x, y and alpha. The point starts at the centre.
 */
package com.torlarel.advanceandroidv2.view.Calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class SticksCalibration_View extends View {
	private int x = UIUtils.getCWidth(53);
	private int y = UIUtils.getCWidth(53);
	/**
	 * Alpha on the 0–255 scale, applied to the circle outline and the line; 25 keeps them faint.
	 */
	int alpha = 25;
	public SticksCalibration_View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SticksCalibration_View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	public SticksCalibration_View(Context context){
		this(context,null,0);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		 
		float cir = UIUtils.getCWidth(53);	
		// Equal radii of 53 on a square 106 units wide turn the rounded rectangle into a full
		// circle.
		float cirRadius[] = { cir, cir, cir, cir,cir,cir,cir,cir };
		RectF cirf = new RectF();	
		cirf.set(UIUtils.getCWidth(1),UIUtils.getCWidth(1),UIUtils.getCWidth(107),UIUtils.getCWidth(107));	
		Path cirpath = new Path();	
		cirpath.addRoundRect(cirf, cirRadius, Path.Direction.CW);
		Paint paint1 = new Paint();
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeWidth(UIUtils.getCWidth(1));
		paint1.setColor(getResources().getColor(R.color.xboxsetting_txt));	
		paint1.setAlpha(alpha);
		canvas.drawPath(cirpath, paint1);	
		
		Paint linePaint=new Paint();	
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(UIUtils.getCWidth(1));
		linePaint.setColor(getResources().getColor(R.color.triggerbar_enter));
		linePaint.setAlpha(alpha);
		int startx = UIUtils.getCWidth(54);
		int starty = UIUtils.getCWidth(54);
		// The circle spans 1 to 107, so its centre is 54, while x and y are measured from 53; the
		// +1 shifts the stored point into the drawn circle's frame.
		int stopx = x+UIUtils.getCWidth(1);
		int stopy = y+UIUtils.getCWidth(1);
		canvas.drawLine(startx, starty, stopx, stopy, linePaint);
		
		float circle =  UIUtils.getCWidth(4);
		float circleRadius[] = { circle, circle, circle, circle,circle,circle,circle,circle };	
		RectF rectf=new RectF();	
		// From x-3 to x+5 is 8 units wide and centred on x+1, and a corner radius of 4 makes it a
		// round dot.
		rectf.set(x-UIUtils.getCWidth(3),y-UIUtils.getCWidth(3),x+UIUtils.getCWidth(5), y+UIUtils.getCWidth(5));	
		Path p = new Path();	
		p.addRoundRect(rectf, circleRadius, Path.Direction.CW);	
		Paint paint2=new Paint();	
		paint2.setStyle(Paint.Style.FILL);
		paint2.setAlpha(alpha);
		paint2.setStrokeWidth(UIUtils.getCWidth(4));
		paint2.setColor(getResources().getColor(R.color.triggerbar_enter));
		canvas.drawPath(p, paint2);	
	}
	/**
	 * Stores the transparency and redraws.
	 */
	public void setalpha(int a){
		this.alpha =  a;
		invalidate();
	}
	public void setView(int xx, int yy){
		// Compares the squared distance from (53,53) with 53 squared, so no square root is needed.
		// With a scale of 1, the point (159,53) is 106 away, so the angle is 0 and the point
		// becomes (53+53·cos 0, 53) = (106, 53), which lies on the rim.
		if ((xx-UIUtils.getCWidth(53))*(xx-UIUtils.getCWidth(53)) + (yy-UIUtils.getCWidth(53))*(yy-UIUtils.getCWidth(53)) > UIUtils.getCWidth(53)*UIUtils.getCWidth(53)) {
			Double x2 = Math.atan2(yy-UIUtils.getCWidth(53), xx-UIUtils.getCWidth(53));//x2出来的是弧度值		
			// The angle is converted to degrees and back; the way back uses 3.14 rather than
			// Math.PI, so the angle is scaled by 3.14/π.
			x2 = x2*180/Math.PI ;
			this.x =  (int) (UIUtils.getCWidth(53)+UIUtils.getCWidth(53)*Math.cos(x2*3.14/180));
		    this.y = (int) (UIUtils.getCWidth(53)+UIUtils.getCWidth(53)*Math.sin(x2*3.14/180));
		}else{
			// Points inside the circle or on its edge are used as given.
			this.x =  xx;
			this.y =  yy;
		}		
		invalidate();
	}
	

}
