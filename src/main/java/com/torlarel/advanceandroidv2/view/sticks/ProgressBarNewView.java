/*
 * A two-handle range slider: a FrameLayout that draws a track, a highlighted bar between a start
 * and an end handle, and a percent label inside each handle. Pressing near either end of the bar
 * grabs that end, and each move turns the bar's pixel position back into start_value and
 * end_value, scaled against 100 for sticks or 255 for triggers. Those values are written into
 * S_Sticks or S_Triggers static fields chosen by isSticks, isLeft and isx, and then delegate is
 * notified. RefreshUI and setLeftIma/setRightIma go the other way, laying out the bar from values
 * or pixel offsets. The constructor must build the track, then the bar, then the handles, because
 * each reads the previous view's position.
 */
package com.torlarel.advanceandroidv2.view.sticks;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.view.FrameUtils;

public class ProgressBarNewView extends FrameLayout {

	private static final String TAG = "ProgressBarNewView";
	TextView left_NumberLabel;
	TextView right_NumberLabel;

	FrameLayout left_img;
	FrameLayout left_img1;
	FrameLayout right_img;
	FrameLayout right_img1;
	View barBG;
	View barBG1;
	View bar;
	TextView titleLabel;
	public ProgressbarDelegate delegate;

	public interface ProgressbarDelegate {
		void moveUpdateBlock();
	}

	public SendDataDelegate delegatesend;

	public interface SendDataDelegate {
		void saveProgress();
	}

	/**
	 * Equals the track's left x set in initBGBar, so the drag code uses it as the smallest x the
	 * bar's left edge may take.
	 */
	int magrin_left = UIUtils.getCWidth(24);

	public boolean isSticks = true;
	public boolean isLeft = true;

	boolean isTouch_effective = false;
	/**
	 * A press must land within this many pixels of a bar end for that end to be grabbed.
	 */
	int effective_distance = UIUtils.getCWidth(30);
	/**
	 * Picks which end the current drag moves: true moves the start (left) end, false the end
	 * (right) end.
	 */
	boolean isTouch_Start_Value = false;
	Point lastPoint = new Point();
	/**
	 * Holds the last value given to setfocus: 0 means start handle, 1 end handle, and anything
	 * else neither.
	 */
	int m_focus;
	GradientDrawable normal_drawable;
	GradientDrawable select_drawable;

	/**
	 * Smallest bar width in pixels, so the two handles cannot meet or cross; it is recomputed from
	 * the track width in updatemin_distance.
	 */
	int min_distance = 10;

	/**
	 * When true, the end handle cannot be grabbed by touch.
	 */
	private boolean isSwitchType = false;

	public ProgressBarNewView(Context context,AttributeSet attrs)  {
		super(context,attrs);
	}

	public ProgressBarNewView(Context context,AttributeSet attrs,int defStyleAttr)  {
		super(context,attrs,defStyleAttr);
	}

	public ProgressBarNewView(Context context,boolean isSticks,boolean isLeft,boolean isx) {
		super(context);
		this.isSticks = isSticks;
		this.isLeft = isLeft;
		this.isx = isx;
		// For a stick X axis the second track starts noeffect_left further right; this must be set
		// before initBGBar1 reads it.
		if(isSticks && isx) {
			noeffect_left = UIUtils.getCWidth(8);
		}

		// normal_drawable and select_drawable are shared by both inner handles and swapped in by
		// setleftclick and setrightclick.
		normal_drawable = new GradientDrawable();
		normal_drawable.setColor(getResources().getColor(R.color.stickbtn_normal));
		normal_drawable.setCornerRadius(UIUtils.getCWidth(12));
		normal_drawable.setShape(GradientDrawable.RECTANGLE);

		select_drawable = new GradientDrawable();
		select_drawable.setStroke(UIUtils.getCWidth(3),getResources().getColor(R.color.stickbtn_normal));
		select_drawable.setColor(getResources().getColor(R.color.triggerbar_enter));
		select_drawable.setCornerRadius(UIUtils.getCWidth(12));
		select_drawable.setShape(GradientDrawable.RECTANGLE);

		setClickable(true);
		// Order matters: initBar copies barBG's position and size, and the handle builders read
		// bar's and barBG's positions.
		initBGBar();
		initBGBar1();
		initBar();

		initLeft_NumberLabel();
		initRight_NumberLabel();
		// Runs after initBGBar because min_distance is derived from barBG's width.
		updatemin_distance();
	}

	public void setisLeft(boolean left){
		isLeft = left;
	}

	private void initBGBar() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(getResources().getColor(R.color.bgBarColor1));
		gradientDrawable.setCornerRadius(UIUtils.getCWidth(5));
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		barBG = new View(getContext());
		int m_w = UIUtils.getCWidth(255);
		int m_h =  UIUtils.getCWidth(6);
		barBG.setX(UIUtils.getCWidth(24));
		barBG.setY(UIUtils.getCWidth(12));
		LayoutParams m_Params = ViewCalculatUtil.getFrameLayout(m_w, m_h);
		barBG.setBackground(gradientDrawable);
		addView(barBG, m_Params);
	}

	private void initBGBar1() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(getResources().getColor(R.color.bgBarColor2));
		gradientDrawable.setCornerRadius(UIUtils.getCWidth(5));
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		barBG1 = new View(getContext());
		// Shortened by noeffect_left and shifted right by the same amount, so its right end lines
		// up with barBG's.
		int m_w = UIUtils.getCWidth(255)-noeffect_left;
		int m_h =  UIUtils.getCWidth(6);
		barBG1.setX(UIUtils.getCWidth(24)+noeffect_left);
		barBG1.setY(UIUtils.getCWidth(12));
		LayoutParams m_Params = ViewCalculatUtil.getFrameLayout(m_w, m_h);
		barBG1.setBackground(gradientDrawable);
		addView(barBG1, m_Params);
	}

	private void initBar() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(getResources().getColor(R.color.setting_txt));
		gradientDrawable.setCornerRadius(UIUtils.getCWidth(5));
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		bar = new View(getContext());
		// The bar starts out covering the whole track until RefreshUI or a drag resizes it.
		bar.setX(barBG.getX());
		bar.setY(barBG.getY());
		LayoutParams m_Params = ViewCalculatUtil.getFrameLayout(barBG.getLayoutParams().width, barBG.getLayoutParams().height);
		bar.setBackground(gradientDrawable);
		addView(bar, m_Params);
	}

	boolean click = false;
	private int noeffect_left = 0;
	/**
	 * The full track width, so the end handle is first placed at the track's right end.
	 */
	private int noeffect_right = UIUtils.getCWidth(255);

	private void initLeft_NumberLabel() {

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(UIUtils.getCWidth(3),getResources().getColor(R.color.white60));
		gradientDrawable.setCornerRadius(UIUtils.getCWidth(12));
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);

		LayoutParams m_Params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(38), UIUtils.getCWidth(30));
		left_img = new FrameLayout(getContext());
		// The 38x30 outer ring is offset by 19 and 12 so it centres on the bar's left end: bar y
		// 12 plus half of height 6 gives 15, and ring y 0 plus half of 30 also gives 15 (in
		// getCWidth units).
		left_img.setY(bar.getY()-UIUtils.getCWidth(12));
		left_img.setX(bar.getX()-UIUtils.getCWidth(19));
		left_img.setBackground(gradientDrawable);
		// The outer ring stays hidden until setfocus shows it or a press is released.
		left_img.setVisibility(View.INVISIBLE);
		addView(left_img, m_Params);

		left_img1 = new FrameLayout(getContext());
		// The 32x24 inner handle is offset by 16 and 9 so it shares the outer ring's centre.
		left_img1.setY(bar.getY()-UIUtils.getCWidth(9));
		left_img1.setX(bar.getX()-UIUtils.getCWidth(16));
		left_img1.setBackground(normal_drawable);
		LayoutParams m_Params1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(24));
		addView(left_img1, m_Params1);

		left_NumberLabel = new TextView(getContext());
		left_NumberLabel.setText("0%");
		left_NumberLabel.setTypeface(FontUtils.getTypeface());
		left_NumberLabel.setTextSize(UIUtils.getTextSize(4));
		left_NumberLabel.setTextColor(getResources().getColor(R.color.deleteframe_bg));
		LayoutParams m_Params3 = ViewCalculatUtil.getFrameLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		m_Params3.gravity = Gravity.CENTER;

		left_img1.addView(left_NumberLabel, m_Params3);

	}

	private void initRight_NumberLabel() {

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(UIUtils.getCWidth(3),getResources().getColor(R.color.white60));
		gradientDrawable.setCornerRadius(UIUtils.getCWidth(12));
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);

		LayoutParams m_Params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(38), UIUtils.getCWidth(30));
		right_img = new FrameLayout(getContext());
		right_img.setY(bar.getY() - UIUtils.getCWidth(12));
		right_img.setX(bar.getX() - UIUtils.getCWidth(19)+noeffect_right);
		right_img.setBackground(gradientDrawable);
		right_img.setVisibility(View.INVISIBLE);
		addView(right_img, m_Params);

		right_img1 = new FrameLayout(getContext());
		right_img1.setY(barBG.getY() - UIUtils.getCWidth(9));
		right_img1.setX(barBG.getX() - UIUtils.getCWidth(16)+noeffect_right);
		right_img1.setBackground(normal_drawable);
		LayoutParams m_Params1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(24));
		addView(right_img1, m_Params1);

		right_NumberLabel = new TextView(getContext());
		right_NumberLabel.setText("100%");
		right_NumberLabel.setTypeface(FontUtils.getTypeface());
		right_NumberLabel.setTextSize(UIUtils.getTextSize(4));
		right_NumberLabel.setTextColor(getResources().getColor(R.color.deleteframe_bg));
		LayoutParams m_Params3 = ViewCalculatUtil.getFrameLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		m_Params3.gravity = Gravity.CENTER;

		right_img1.addView(right_NumberLabel, m_Params3);
	}

	public int getMaxWidth() {
		return FrameUtils.getWidth(barBG);
	}

	/**
	 * Converts start_value and end_value into the bar's x and width. For example, with a 510 px
	 * track in stick mode, start 20 and end 60 give width 40/100*510 = 204 and x 0.2*510 = 102
	 * plus the track's left offset.
	 */
	private void updateBar() {
		int m_width = FrameUtils.getWidth(barBG);
		int max = 255;
		if (isSticks) {
			max = 100;
		}
		int bar_width = (int) (1.0f * (end_value - start_value) / max * m_width);
		float bar_x = (int) (1.0f * start_value / max * m_width) + UIUtils.getCWidth(24);
		float bar_y = FrameUtils.getMinY(barBG);
		// When the bar's right edge comes within a pixel of the track's end, one extra pixel is
		// added so float truncation does not leave a gap at the end.
		if ((int) (bar_x + bar_width - magrin_left + 1.0f) >= m_width)
			bar_width += 1;


		int bar_height = FrameUtils.getHeight(bar);

		bar.setX(bar_x);
		FrameLayout.LayoutParams m_frame = (FrameLayout.LayoutParams) bar.getLayoutParams();
		m_frame.width = bar_width;
		bar.setLayoutParams(m_frame);

		updateLeftAndRightNumber();
	}

	/**
	 * The minimum gap is 10 of 100 for sticks and 20 of 255 for triggers, turned into pixels. With
	 * a 510 px track that is 51 px for sticks and 40 px for triggers.
	 */
	private void updatemin_distance(){
		int m_width = FrameUtils.getWidth(barBG);
		int max = 255;
		int m_space = 20;
		if (isSticks) {
			max = 100;
			m_space = 10;
		}
		min_distance = (int)(1.0f*m_space/max*m_width);
	}

	public int start_value = 0;
	public int end_value = 100;

	/**
	 * Moves the handles to follow the bar and rewrites both labels.
	 */
	private void updateLeftAndRightNumber() {
		left_img.setX(bar.getX() - UIUtils.getCWidth(19));
		left_img1.setX(bar.getX() - UIUtils.getCWidth(16));
		if (isSticks) {
			// Places the end handle by end_value against the fixed getCWidth(255) track length
			// rather than the measured width; end 50 puts it halfway along.
			right_img.setX(barBG.getX() - UIUtils.getCWidth(19)+end_value*UIUtils.getCWidth(255)/100);
			right_img1.setX(barBG.getX() - UIUtils.getCWidth(16)+end_value*UIUtils.getCWidth(255)/100);
			left_NumberLabel.setText(String.valueOf(start_value) + "%");
			right_NumberLabel.setText(String.valueOf(end_value) + "%");
		} else {
			right_img.setX(barBG.getX() - UIUtils.getCWidth(19)+end_value*UIUtils.getCWidth(255)/255);
			right_img1.setX(barBG.getX() - UIUtils.getCWidth(16)+end_value*UIUtils.getCWidth(255)/255);
			// Trigger values are shown as integer percentages of 255: 255 reads 100% and 128 reads
			// 50%, since 12800/255 truncates to 50.
			left_NumberLabel.setText(String.valueOf(start_value * 100 / 255) + "%");
			right_NumberLabel.setText(String.valueOf(end_value * 100 / 255) + "%");
		}
	}


	private void leftNumber_label(boolean isSelect) {
		if (isSelect) {
			left_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
		} else {
			left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
		}
	}

	private void rightNumber_label(boolean isSelect) {
		if (isSelect) {
			right_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
		} else {
			right_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touches do nothing unless the settings screen is on this bar's page (Sticks or
				// Trigger) and m_isshow is not 1; the same checks guard every action.
				if (Const.settingMenuNewActivity.Frame_now != SettingMenuNewActivity.SettingMenuFrame.Sticks && isSticks)
					break;
				if (Const.settingMenuNewActivity.Frame_now != SettingMenuNewActivity.SettingMenuFrame.Trigger && !isSticks)
					break;
				if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 1)
					break;

				if (!isTouch_effective) {
					Point point = new Point();
					point.x = (int) event.getX();
					point.y = (int) event.getY();

					// grab whichever end of the bar is nearer to the touch
					int x = point.x;
					int minX = (int) FrameUtils.getMinX(bar);
					int maxX = (int) FrameUtils.getMaxX(bar);
					int dis_left = Math.abs(x - minX);
					int dis_right = Math.abs(x - maxX);
					if (dis_left < dis_right) {
						if (dis_left < effective_distance) {
							Log.d(TAG, "onTouchEvent: 起点比较近");
							isTouch_Start_Value = true;
							isTouch_effective = true;
							lastPoint = point;

							// Tells the owning screen which handle was grabbed, through the
							// trigger fragment for triggers or the settings activity for sticks.
							if(!isSticks){
								com.torlarel.advanceandroidv2.mode.Const.triggerNewContentFragment.setStartProgress(isLeft);
							}else{
								Const.settingMenuNewActivity.setLeftProgress(isSticks, isx);
							}
							setleftclick(true);
						}
					} else {
						// isSwitchType blocks only the end handle; the start handle can still be
						// dragged.
						if (dis_right < effective_distance && !isSwitchType) {
							Log.d(TAG, "onTouchEvent: 末尾比较近");
							isTouch_Start_Value = false;
							isTouch_effective = true;
							lastPoint = point;
							if(!isSticks){
								com.torlarel.advanceandroidv2.mode.Const.triggerNewContentFragment.setEndProgress(isLeft);
							}else{
								Const.settingMenuNewActivity.setRightProgress(isSticks, isx);
							}
							setrightclick(true);
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (Const.settingMenuNewActivity.Frame_now != SettingMenuNewActivity.SettingMenuFrame.Sticks && isSticks)
					break;
				if (Const.settingMenuNewActivity.Frame_now != SettingMenuNewActivity.SettingMenuFrame.Trigger && !isSticks)
					break;
				if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 1)
					break;
				if (isTouch_effective) {
					Point point = new Point();
					point.x = (int) event.getX();
					point.y = (int) event.getY();
					int bar_x = (int) bar.getX();
					int bar_width = FrameUtils.getWidth(bar);

					// Dragging works on the change since the last event, so lastPoint must be
					// updated after every move.
					int dx = point.x - lastPoint.x;

					if (isTouch_Start_Value) {
						bar_x = (int) (bar.getX() + dx);
						bar_width -= dx;
						// Snaps the left edge to the track start when it comes within 3 px of it,
						// and resizes the bar so its right edge stays where it was.
						if (bar_x - 3 < magrin_left) {
							bar_x = magrin_left;
							bar_width = (int) (FrameUtils.getMaxX(bar) - bar_x);
						}
						// Enforces the minimum width by moving the left edge back from the fixed
						// right edge, without passing the track start.
						if (bar_width < min_distance) {
							bar_width = min_distance;
							bar_x = (int) (FrameUtils.getMaxX(bar) - bar_width);
							if (bar_x < magrin_left)
								bar_x = magrin_left;
						}
					} else {
						bar_width += dx;
						// Snaps the right edge to the track's right end within 3 px and never lets
						// it go past.
						if (bar_x + bar_width + 3 > FrameUtils.getMaxX(barBG)) {
							bar_width = (int) (FrameUtils.getMaxX(barBG) - bar_x);
						}
						if (bar_width < min_distance) {
							bar_width = min_distance;
						}
					}

					bar.setX(bar_x);
					FrameLayout.LayoutParams m_frame = (FrameLayout.LayoutParams) bar.getLayoutParams();
					m_frame.width = bar_width;
					bar.setLayoutParams(m_frame);
					lastPoint = point;

					// Values are derived from the new pixel layout first, then the handles and
					// labels are moved to match.
					updateStart_ValueAndEnd_Value();

					updateLeftAndRightNumber();

				}

				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (Const.settingMenuNewActivity.Frame_now != SettingMenuNewActivity.SettingMenuFrame.Sticks && isSticks)
					break;
				if (Const.settingMenuNewActivity.Frame_now != SettingMenuNewActivity.SettingMenuFrame.Trigger && !isSticks)
					break;
				if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 1)
					break;
				// Release ends the drag and resets the pressed look on whichever end
				// isTouch_Start_Value last named.
				isTouch_effective = false;
				lastPoint = new Point();
				if(isTouch_Start_Value){
					setleftclick(false);
				}else{
					setrightclick(false);
				}
				if(!isSticks){
					com.torlarel.advanceandroidv2.mode.Const.triggerNewContentFragment.resetView();
				}
				// saveProgress runs on every release or cancel that passes the page checks,
				// whether or not a handle was grabbed.
				if(delegatesend!=null){
					delegatesend.saveProgress();
				}
				break;
		}

		// While a handle is held, the parent is asked not to take over the gesture, so a scrolling
		// container cannot steal the drag.
		if (isTouch_effective) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Maps the bar's edges back to values. For example, lx 102, rx 306 and a 510 px track in stick
	 * mode give start 20 and end 60.
	 */
	private void updateStart_ValueAndEnd_Value() {
		int lx = (int) (bar.getX() - barBG.getX());
		int rx = (int) (FrameUtils.getMaxX(bar) - barBG.getX());
		int m_width = (int) (FrameUtils.getMaxX(barBG) - barBG.getX());
		int max = 255;
		if (isSticks) {
			max = 100;
		}
		int m_start_value = (int) (1.0f * lx / m_width * max);
		int m_end_value = (int) (1.0f * rx / m_width * max);
		if (m_start_value < 0)
			m_start_value = 0;
		// The upper clamp is 255 in both modes.
		if (m_end_value > 255)
			m_end_value = 255;
		start_value = m_start_value;
		end_value = m_end_value;

		// Writes the pair into the static field set for this bar's side and axis: the _1 field
		// takes the start and the _4 field takes the end.
		if(isSticks) {
			if(isLeft) {
				if(isx) {
					S_Sticks.lx_1 = start_value;
					S_Sticks.lx_4 = end_value;
				} else {
					S_Sticks.ly_1 = start_value;
					S_Sticks.ly_4 = end_value;
				}
			} else {
				if(isx) {
					S_Sticks.rx_1 = start_value;
					S_Sticks.rx_4 = end_value;
				} else {
					S_Sticks.ry_1 = start_value;
					S_Sticks.ry_4 = end_value;
				}
			}
		}else {
			if(isLeft){
				S_Triggers.l_start_value = start_value;
				S_Triggers.l_end_value = end_value;
			}else {
				S_Triggers.r_start_value = start_value;
				S_Triggers.r_end_value = end_value;
			}
		}

		// Called after the statics are written, so the listener reads the new values.
		if (delegate != null) {
			delegate.moveUpdateBlock();
		}
	}

	private boolean isx;

	/**
	 * Sets values and redraws without writing statics or calling delegate.
	 */
	public void RefreshUI(int s_v, int e_v) {
		start_value = s_v;
		end_value = e_v;
		updateBar();
	}

	public int getstart(){
		return start_value;
	}
	public int getend(){
		return end_value;
	}

	/**
	 * Hides only the end label; the end handle itself stays on screen.
	 */
	public void setSwitchType(boolean isSwitchType) {
		this.isSwitchType = isSwitchType;
		right_NumberLabel.setVisibility(INVISIBLE);
	}

	/**
	 * Shows the outer ring of the chosen handle; any value other than 0 or 1 hides both.
	 */
	public void setfocus(int focus) {
		m_focus = focus;
		if (focus == 0) {
			left_img.setVisibility(VISIBLE);
			right_img.setVisibility(INVISIBLE);
		} else if (focus == 1) {
			left_img.setVisibility(INVISIBLE);
			right_img.setVisibility(VISIBLE);
		} else {
			left_img.setVisibility(INVISIBLE);
			right_img.setVisibility(INVISIBLE);
		}
	}

	/**
	 * While pressed, the inner handle shows select_drawable and the outer ring hides; on release
	 * the ring shows again. The click flag is shared with setrightclick.
	 */
	public void setleftclick(boolean isClick){
		if(isClick){
			left_img1.setBackground(select_drawable);
			left_img.setVisibility(INVISIBLE);
			click = true;
		}else{
			left_img1.setBackground(normal_drawable);
			left_img.setVisibility(VISIBLE);
			click = false;
		}
	}

	public void setrightclick(boolean isClick){
		if(isClick){
			right_img.setVisibility(INVISIBLE);
			right_img1.setBackground(select_drawable);
			click = true;
		}else{
			right_img.setVisibility(VISIBLE);
			right_img1.setBackground(normal_drawable);
			click = false;
		}
	}


	public boolean getclick(){
		return click;
	}

	public int getFocus() {
		return m_focus;
	}

	/**
	 * Moves the start end by dx pixels with the same clamps as a drag, then updates start_value
	 * only, with no statics or delegate call.
	 */
	public void setLeftIma(int dx) {
		int bar_x = (int) (bar.getX() + dx);
		int bar_width = FrameUtils.getWidth(bar) - dx;
		if (bar_x - 3 < magrin_left) {
			bar_x = magrin_left;
			bar_width = (int) (FrameUtils.getMaxX(bar) - bar_x);
		}
		if (bar_width < min_distance) {
			bar_width = min_distance;
			bar_x = (int) (FrameUtils.getMaxX(bar) - bar_width);
			if (bar_x < magrin_left)
				bar_x = magrin_left;

		}
		bar.setX(bar_x);
		FrameLayout.LayoutParams m_frame = (FrameLayout.LayoutParams) bar.getLayoutParams();
		m_frame.width = bar_width;
		bar.setLayoutParams(m_frame);

		updateLeftAndRightNumber();

		int lx = (int) (bar.getX() - barBG.getX());
		int rx = (int) (FrameUtils.getMaxX(bar) - barBG.getX());
		int m_width = (int) (FrameUtils.getMaxX(barBG) - barBG.getX());
		int max = 255;
		if (isSticks) {
			max = 100;
		}
		int m_start_value = (int) (1.0f * lx / m_width * max);
		start_value = m_start_value;

	}

	/**
	 * Moves the end end by dx pixels with the same clamps as a drag, then updates end_value only;
	 * no statics or delegate are touched.
	 */
	public void setRightIma(int dx) {
		int bar_x = (int) bar.getX();
		int bar_width = FrameUtils.getWidth(bar) + dx;
		if (bar_x + bar_width + 3 > FrameUtils.getMaxX(barBG)) {
			bar_width = (int) (FrameUtils.getMaxX(barBG) - bar_x);
		}
		if (bar_width < min_distance) {
			bar_width = min_distance;
		}

		bar.setX(bar_x);
		FrameLayout.LayoutParams m_frame = (FrameLayout.LayoutParams) bar.getLayoutParams();
		m_frame.width = bar_width;
		bar.setLayoutParams(m_frame);
		updateLeftAndRightNumber();

		int lx = (int) (bar.getX() - barBG.getX());
		int rx = (int) (FrameUtils.getMaxX(bar) - barBG.getX());
		int m_width = (int) (FrameUtils.getMaxX(barBG) - barBG.getX());
		int max = 255;
		if (isSticks) {
			max = 100;
		}
		int m_end_value = (int) (1.0f * rx / m_width * max);
		end_value = m_end_value;

	}
}
