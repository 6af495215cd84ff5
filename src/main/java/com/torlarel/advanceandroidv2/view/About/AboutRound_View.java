/*
 * Draws a fixed-size rounded bar filled with the switch_Bg colour, then two texts on one shared
 * baseline: the string from StringUtil.getversion() near the left edge and "V" followed by the
 * installed package's versionName near the right. Every size goes through UIUtils.getCWidth or
 * getTextSize, so the layout scales with whatever factor those helpers apply. All paints and paths
 * are rebuilt on every onDraw, and the only state kept is the context used for the package lookup.
 */
package com.torlarel.advanceandroidv2.view.About;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;

public class AboutRound_View extends View{
	public Context m_context;
	public AboutRound_View(Context context) {
		this(context,null);
	}
	public AboutRound_View(Context context,AttributeSet attrs){
		this(context,attrs,0);
	}
	public AboutRound_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context is kept so onDraw can ask the package manager for this app's own version.
		m_context = context;
	}
	@Override
	protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);	
		
	Paint paintround = new Paint();
	paintround.setStyle(Paint.Style.FILL);
	paintround.setColor(getResources().getColor(R.color.switch_Bg));
	
	float round =  UIUtils.getCWidth(10);
	// Eight values are four corners times an x and y radius each; making them all equal rounds
	// every corner the same.
	float roundidius[] = { round, round, round, round,round,round,round,round };	
	RectF roundf=new RectF();	
	roundf.set(0,0,UIUtils.getCWidth(490), UIUtils.getCWidth(46));	
	Path roundpath = new Path();	
	roundpath.addRoundRect(roundf, roundidius, Path.Direction.CW);
	canvas.drawPath(roundpath, paintround);
	
	Paint textPaint=new Paint();	
	textPaint.setStyle(Paint.Style.FILL);
	textPaint.setColor(getResources().getColor(R.color.menu_text));
	textPaint.setTextSize(UIUtils.getTextSize(16));
	int Aboutx = UIUtils.getCWidth(37);
	int Abouty = UIUtils.getCWidth(30);
	canvas.drawText(StringUtil.getversion(), Aboutx, Abouty, textPaint);	
	
	String versionName;
	try {
		// The package name comes from the same context, and a NameNotFoundException is rethrown
		// unchecked, so it would abort the draw pass.
		versionName = m_context.getPackageManager().getPackageInfo(m_context.getPackageName(),0).versionName;
	} catch (PackageManager.NameNotFoundException e) {
		throw new RuntimeException(e);
	}
	Paint textPaint2=new Paint();	
	textPaint2.setStyle(Paint.Style.FILL);
	textPaint2.setColor(getResources().getColor(R.color.menu_text));
	textPaint2.setTextSize(UIUtils.getTextSize(16));
	// With a scale of 1 this is 37 + 373 = 410 units, placing the version near the right end of
	// the 490-wide bar.
	int x =Aboutx+ UIUtils.getCWidth(373);
	int y = UIUtils.getCWidth(30);
	canvas.drawText("V"+versionName, x, y, textPaint2);	
	}

}
