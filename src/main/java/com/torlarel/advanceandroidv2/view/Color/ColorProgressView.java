/*
 * A 15-step horizontal slider whose four-argument constructor builds all its children: a title
 * label, a background track 280 units wide, a highlighted bar laid over it, a thumb image and a
 * number label right-aligned at 280. A drag snaps the touch x to one of 15 bands, which sets
 * start_value to a number from 0 to 14, shows start_value+1, resizes the bar, moves the thumb,
 * writes a speed into S_RGB.speed and calls delegate.moveUpdateBlock. Lifting the finger calls
 * delegatesend.saveProgress. RefreshUI sets the step from outside. Only the four-argument
 * constructor creates the child views that the other methods use.
 */
package com.torlarel.advanceandroidv2.view.Color;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.rgb.S_RGB;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.view.FrameUtils;

public class ColorProgressView extends FrameLayout{
	private static final String TAG = ColorProgressView.class.getSimpleName(); 
	int magrin_left = UIUtils.getCWidth(10);
	View barBG;
	TextView titleLabel;
	View bar;
	ImageView left_img;
	TextView left_NumberLabel;
	/**
	 * Step index from 0 to 14; the label always shows one more than this value.
	 */
	public int start_value = 7;
	/**
	 * 0 shows the thumb in its "enter" image; any other value shows the normal image.
	 */
	int m_focus;
	public interface ProgressbarDelegate{		
		public void moveUpdateBlock();
	}
	public  interface SendDataDelegate {		
		public void saveProgress();
	}
	int effective_distance = UIUtils.getCWidth(30);
	boolean isTouch_Start_Value = false;
	Point lastPoint = new Point();
	int min_distance = 10;
	public ProgressbarDelegate delegate;
	public SendDataDelegate delegatesend;
	private boolean isSwitchType = false;
	/**
	 * The number label is reset to "1" whatever flag is passed.
	 */
	public void setSwitchType(boolean SwitchType) {
		this.isSwitchType = SwitchType;
		left_NumberLabel.setText("1");
	}
	public ColorProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public ColorProgressView(Context context,  AttributeSet attrs,
						   int defStyle) {
		super(context, attrs, defStyle);
	}


	public ColorProgressView(Context context,int start,int end,String title) {
		super(context);
		this.setClickable(true);
		// The order matters: each init positions its view from the one created before it.
		inittitleLabel(title);
		initBGBar(start);
		initBar();	
		initLeft_NumberLabel();
	}


	private void inittitleLabel(String content) {
		titleLabel = new TextView(getContext()); 
		titleLabel.setTextSize(UIUtils.getTextSize(6));
		titleLabel.setTypeface(FontUtils.getTypeface());
		titleLabel.setText(content);
		titleLabel.setX(UIUtils.getCWidth(10)+UIUtils.getCWidth(2));
		titleLabel.setY(0);
		titleLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
		  
		int width = FontUtils.getWidth(titleLabel);
		int height =  FontUtils.getHeight(titleLabel);
		LayoutParams titleLabelLayoutParams = ViewCalculatUtil.getFrameLayout(width, height);
		addView(titleLabel,titleLabelLayoutParams);
	}


	private void initBGBar(int start) {

		barBG= new View(getContext());
		final int x = magrin_left +UIUtils.getCWidth(2);
		// Placed 10 units below the title's bottom edge, so the title must already exist.
		final float y = FrameUtils.getMaxY(titleLabel)+UIUtils.getCWidth(10);
		final int width=UIUtils.getCWidth(280);
		final int height = UIUtils.getCWidth(6);
		barBG.setX(x);
		barBG.setY(y);
		LayoutParams barBGLayoutParam =  ViewCalculatUtil.getFrameLayout(width, height);
		barBG.setBackgroundColor(getResources().getColor(R.color.bgBarColor));
		addView(barBG,barBGLayoutParam);
	}
	private void initBar(){		
		
	   bar = new View(getContext());
	   // The bar copies the track's position and size, so it starts at full width until updateBar
	   // or a drag resizes it.
	   bar.setX(barBG.getX());
	   bar.setY(barBG.getY());
	   
	   int width = barBG.getLayoutParams().width;
	   int height = barBG.getLayoutParams().height;
	   LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(width, height);
	   bar.setBackgroundColor(getResources().getColor(R.color.bgBarColor_HighLight));
	   addView(bar,layoutParams);
	}
	private void initLeft_NumberLabel() {

		left_img = new ImageView(getContext());
		left_img.setY(bar.getY()-UIUtils.getCWidth(7));
		left_img.setX(bar.getX()-UIUtils.getCWidth(10));
		LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24), UIUtils.getCWidth(24));
		left_img.setImageResource(R.mipmap.colorsetting_normal);
		addView(left_img, layoutParams);
	
		left_NumberLabel = new TextView(getContext());
		left_NumberLabel.setText("0");
		left_NumberLabel.setTypeface(FontUtils.getTypeface());
		left_NumberLabel.setTextSize(UIUtils.getTextSize(6));
		left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
		left_NumberLabel.setY(UIUtils.getCWidth(0));
		int minTextWidth = FontUtils.getWidth(left_NumberLabel);
		int  minTextHeight =   FontUtils.getHeight(left_NumberLabel);
		// Right-aligns the label so its right edge sits at 280 units, the end of the track.
		int x = UIUtils.getCWidth(280)-minTextWidth ;
		left_NumberLabel.setX(x);
		LayoutParams layoutParams1 = ViewCalculatUtil.getFrameLayout(minTextWidth, minTextHeight);

		addView(left_NumberLabel, layoutParams1);
	}

	public int getMaxWidth(){
		return FrameUtils.getWidth(barBG);
	}
	
	

	private void updateBar(){
		int maxWidth = FrameUtils.getWidth(barBG);
    
		int mCurrentValue = start_value;
		// Bar width = track width · step / 14; for example, step 7 on a 280-wide track gives 140,
		// and step 14 fills the track. 1.f forces float division before the cast.
		int width  = (int) (maxWidth * mCurrentValue*1.f/14);
		int height =  FrameUtils.getHeight(bar);
		
		LayoutParams layoutParams = (LayoutParams) bar.getLayoutParams();
		layoutParams.width =width;
		layoutParams.height = height;
		bar.setLayoutParams(layoutParams);
		updateLeftAndRightNumber();
	}
	private void updateLeftAndRightNumber(){
		int maxWidth = FrameUtils.getWidth(barBG);
		
		int mCurrentValue = start_value;
		float leftPoint = (maxWidth*mCurrentValue*1.f/14);
		// The thumb is placed at the bar's right end using the same step formula, so it follows
		// start_value rather than the raw touch point.
		left_img.setX(leftPoint);

		left_img.setY(bar.getY()-UIUtils.getCWidth(9));
	}
	private void leftNumber_label(boolean IsChoOse){
		if(IsChoOse){
			left_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
		}
		else{
			left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Point point =new Point();
			point.x=(int)event.getX();
			point.y=(int)event.getY();
		
			isTouch_Start_Value = true;
			lastPoint=point;
			leftNumber_label(true);
			left_img.setImageResource(R.mipmap.colorsetting_enter);
			// Needs Const.settingMenuActivity to be set before the first touch.
			Const.settingMenuActivity.setColorProgress();
			break;
			
		case MotionEvent.ACTION_MOVE:
			Point point1=new Point();
			point1.x=(int)event.getX();
			point1.y=(int)event.getY();
		
			int end = 0;
			// The bands are 20 units wide and centred on multiples of 20, and each snaps the bar
			// to that multiple. For example, x = 125 falls in the band below 130, so the bar width
			// is 120, the label shows "7" and start_value is 6. Any x of 270 or more gives the
			// full 280 and step 14.
			if(point1.x<UIUtils.getCWidth(10)){
				end = UIUtils.getCWidth(0);
				left_NumberLabel.setText("1");
				start_value = 0;
			}else if(point1.x<UIUtils.getCWidth(30)){
				end = UIUtils.getCWidth(20);
				left_NumberLabel.setText("2");
				start_value = 1;
			}else if(point1.x<UIUtils.getCWidth(50)){
				end = UIUtils.getCWidth(40);
				left_NumberLabel.setText("3");
				start_value = 2;
			}else if(point1.x<UIUtils.getCWidth(70)){
				end = UIUtils.getCWidth(60);
				left_NumberLabel.setText("4");
				start_value = 3;
			}else if(point1.x<UIUtils.getCWidth(90)){
				end = UIUtils.getCWidth(80);
				left_NumberLabel.setText("5");
				start_value = 4;
			}else if(point1.x<UIUtils.getCWidth(110)){
				end = UIUtils.getCWidth(100);
				left_NumberLabel.setText("6");
				start_value = 5;
			}else if(point1.x<UIUtils.getCWidth(130)){
				end = UIUtils.getCWidth(120);
				left_NumberLabel.setText("7");
				start_value = 6;
			}else if(point1.x<UIUtils.getCWidth(150)){
				end = UIUtils.getCWidth(140);
				left_NumberLabel.setText("8");
				start_value = 7;
			}else if(point1.x<UIUtils.getCWidth(170)){
				end = UIUtils.getCWidth(160);
				left_NumberLabel.setText("9");
				start_value = 8;
			}else if(point1.x<UIUtils.getCWidth(190)){
				end = UIUtils.getCWidth(180);
				left_NumberLabel.setText("10");
				start_value = 9;
			}else if(point1.x<UIUtils.getCWidth(210)){
				end = UIUtils.getCWidth(200);
				left_NumberLabel.setText("11");
				start_value = 10;
			}else if(point1.x<UIUtils.getCWidth(230)){
				end = UIUtils.getCWidth(220);
				left_NumberLabel.setText("12");
				start_value = 11;
			}else if(point1.x<UIUtils.getCWidth(250)){
				end = UIUtils.getCWidth(240);
				left_NumberLabel.setText("13");
				start_value = 12;
			}else if(point1.x<UIUtils.getCWidth(270)){
				end = UIUtils.getCWidth(260);
				left_NumberLabel.setText("14");
				start_value = 13;
			}else{
				end = UIUtils.getCWidth(280);
				left_NumberLabel.setText("15");
				start_value = 14;
			}
			// The label is measured again because its text can change length, for example from "9"
			// to "10". Keeping its right edge at 280 needs the new width.
			int minTextWidth = FontUtils.getWidth(left_NumberLabel);
			LayoutParams layoutParams1 = (LayoutParams) left_NumberLabel.getLayoutParams();
			layoutParams1.width = minTextWidth;
			left_NumberLabel.setLayoutParams(layoutParams1);
			int value_tempx = UIUtils.getCWidth(280)-minTextWidth ;
			left_NumberLabel.setX(value_tempx);
			
			LayoutParams layoutParams = (LayoutParams) bar.getLayoutParams();
			layoutParams.width =  end ;
			bar.setLayoutParams(layoutParams);			
			updateLeftAndRightNumber();			
			lastPoint = point1;
			updateStart_ValueAndEnd_Value();
			break;
			
		case MotionEvent.ACTION_UP:
			lastPoint = new Point();
			leftNumber_label(false);
			if(delegatesend!=null){
				delegatesend.saveProgress();
			}		
			break;
		}
		
		// Stops the parent from intercepting, so a drag stays with this slider even if it drifts
		// sideways or vertically.
		getParent().requestDisallowInterceptTouchEvent(true);
		
		// The constructor made the view clickable, so super consumes ACTION_DOWN and the MOVE and
		// UP events keep arriving here.
		return super.onTouchEvent(event);
	}
	private void updateStart_ValueAndEnd_Value(){
		int LightWidth = bar.getLayoutParams().width;
		int maxWidth = barBG.getWidth();
		// Integer arithmetic: with a track 280 wide, a bar of 120 (step 6) gives 15·120/280 = 6,
		// while the full bar of 280 (step 14) gives 15. Listeners are notified after the speed has
		// been written.
		S_RGB.speed=15*LightWidth/maxWidth;
		if(delegate!=null){
			delegate.moveUpdateBlock();
		}
	}
	/**
	 * Expects a step from 0 to 14. The label shows start+1 and is right-aligned again, and
	 * updateBar then sizes the bar and moves the thumb from that step.
	 */
	public void RefreshUI(int start){
		start_value = start;
		left_NumberLabel.setText(String.valueOf(start +1));
		int minTextWidth = FontUtils.getWidth(left_NumberLabel);
		LayoutParams layoutParams1 = (LayoutParams) left_NumberLabel.getLayoutParams();
		layoutParams1.width = minTextWidth;
		left_NumberLabel.setLayoutParams(layoutParams1);
		int value_tempx = UIUtils.getCWidth(280)-minTextWidth ;
		left_NumberLabel.setX(value_tempx);
		updateBar();
	}
	
	public int getstart()
	{
		return start_value;
	}
	/**
	 * Stores the focus index and swaps the thumb image to match it.
	 */
	public void setfocus(int m_focus){
		this.m_focus = m_focus;
		if(m_focus == 0){			
			left_img.setImageResource(R.mipmap.colorsetting_enter);
			
		}else{
			left_img.setImageResource(R.mipmap.colorsetting_normal);
		}
	}	
	public int getFocus()
	{
	    return m_focus;
	}
}
