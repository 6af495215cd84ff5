/*
 * Draws a six-step sensitivity slider: a horizontal bar with six evenly spaced tick dots, a round
 * thumb showing the current level number, and a larger focus ring that follows the thumb. Touches
 * are accepted only while the settings activity held in Const shows its Motion frame. Each touch
 * snaps the x position to the nearest tick through setlevel, which moves the thumb and ring and
 * writes level minus one into S_Sensor.sensitivity. Focus and pressed looks are switched from
 * outside through setfocus and setleftclick, and a release reports to the optional
 * SendDataDelegate.
 */
package com.torlarel.advanceandroidv2.view.Motion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuNewActivity;
import com.torlarel.advanceandroidv2.mode.sensor.S_Sensor;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

public class SensitivityView extends FrameLayout {

	private static final String TAG = "Settingsbar";
	/**
	 * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; MOVE events are ignored
	 * while it is false, and a second DOWN is ignored while it is true.
	 */
	boolean isTouch_effective = false;
	/**
	 * Selected step, 1 to 6 when set by touch; it starts at 5, but the thumb and label show the
	 * first tick and "1" until setlevel is called.
	 */
	int level = 5;

	TextView left_NumberLabel;
	

	View barBG;

	/**
	 * Last value given to setfocus; 0 hides the focus ring and 1 shows it.
	 */
	int m_focus = 0;
	/**
	 * Left inset of the bar in scaled units; the tick, thumb and ring positions are all computed
	 * from it.
	 */
	int magrin_left = UIUtils.getCWidth(24);
	/**
	 * Pressed-look flag, kept in step with the drawables by setleftclick.
	 */
	boolean click = false;

	public ProgressbarDelegate delegate;

	/**
	 * ima1 is the 32-unit focus ring and ima the 24-unit thumb that holds the number label.
	 */
	FrameLayout ima1;
	FrameLayout ima;
	GradientDrawable drawable;
	GradientDrawable alpha_drawable;
	GradientDrawable normal_drawable;
	GradientDrawable select_drawable;

	/**
	 * Only this constructor builds the drawables and child views, and initBGBar must run before
	 * initImageView because the thumb and ring are placed from barBG's position.
	 */
	public SensitivityView(Context context) {
		super(context);
		alpha_drawable = new GradientDrawable();
		alpha_drawable.setColor(getResources().getColor(R.color.aplha));
		alpha_drawable.setCornerRadius(UIUtils.getCWidth(12));
		alpha_drawable.setShape(GradientDrawable.RECTANGLE);
		// 正常状态下的图片
		normal_drawable = new GradientDrawable();
		normal_drawable.setColor(getResources().getColor(R.color.stickbtn_normal));
		normal_drawable.setCornerRadius(UIUtils.getCWidth(12));
		normal_drawable.setShape(GradientDrawable.RECTANGLE);
		// 点击状态下的图片--边框加宽
		select_drawable = new GradientDrawable();
		select_drawable.setStroke(UIUtils.getCWidth(3), getResources().getColor(R.color.stickbtn_normal));
		select_drawable.setColor(getResources().getColor(R.color.triggerbar_enter));
		select_drawable.setCornerRadius(UIUtils.getCWidth(15));
		select_drawable.setShape(GradientDrawable.RECTANGLE);

		// Clickable, so super.onTouchEvent returns true for ACTION_DOWN and the MOVE and UP events
		// keep arriving at this view.
		setClickable(true);

		initBGBar();
		initNumberLabel();
		initImageView();

	}

	public SensitivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SensitivityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	private void initBGBar() {
		barBG = new View(getContext());

		int new_left = magrin_left;
		// The bar is 6 units high at y 13, so its centre line is at y 16, which the ring and thumb
		// are aligned to.
		float new_y = UIUtils.getCWidth(13);

		int new_width = UIUtils.getCWidth(255);
		int new_height = UIUtils.getCWidth(6);

		barBG.setX(new_left);
		barBG.setY(new_y);
		FrameLayout.LayoutParams frameLayout = ViewCalculatUtil.getFrameLayout(new_width, new_height);
		barBG.setBackgroundColor(getResources().getColor(R.color.bgBarColor2));
		addView(barBG, frameLayout);

	}

	private void initNumberLabel() {

		GradientDrawable d = new GradientDrawable();
		d.setColor(getResources().getColor(R.color.mappingtxt_normal));
		d.setCornerRadius(UIUtils.getCWidth(12));
		d.setShape(GradientDrawable.RECTANGLE);

		// One 6 by 6 dot per step, all sharing one drawable; each x is the step offset 51 * n past
		// the margin minus 3 to centre the dot, so 0, 51, 102, 153, 204, 255 become -3, 48, 99,
		// 150, 201, 252.
		FrameLayout.LayoutParams mframe = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(6), UIUtils.getCWidth(6));

		View left_ima1 = new View(getContext());
		left_ima1.setX(magrin_left - UIUtils.getCWidth(3));
		left_ima1.setY(UIUtils.getCWidth(13));
		left_ima1.setBackground(d);
		addView(left_ima1, mframe);

		View left_ima3 = new View(getContext());
		left_ima3.setX(magrin_left + UIUtils.getCWidth(48));
		left_ima3.setY(UIUtils.getCWidth(13));
		left_ima3.setBackground(d);
		addView(left_ima3, mframe);

		View left_ima4 = new View(getContext());
		left_ima4.setX(magrin_left + UIUtils.getCWidth(99));
		left_ima4.setY(UIUtils.getCWidth(13));
		left_ima4.setBackground(d);
		addView(left_ima4, mframe);

		View left_ima5 = new View(getContext());
		left_ima5.setX(magrin_left + UIUtils.getCWidth(150));
		left_ima5.setY(UIUtils.getCWidth(13));
		left_ima5.setBackground(d);
		addView(left_ima5, mframe);

		View left_ima6 = new View(getContext());
		left_ima6.setX(magrin_left + UIUtils.getCWidth(201));
		left_ima6.setY(UIUtils.getCWidth(13));
		left_ima6.setBackground(d);
        addView(left_ima6, mframe);

        View left_ima7 = new View(getContext());
        left_ima7.setX(magrin_left + UIUtils.getCWidth(252));
        left_ima7.setY(UIUtils.getCWidth(13));
        left_ima7.setBackground(d);
        addView(left_ima7, mframe);


	}

	private void initImageView() {
		drawable = new GradientDrawable();
		drawable.setStroke(UIUtils.getCWidth(3), getResources().getColor(R.color.white60));
		drawable.setCornerRadius(UIUtils.getCWidth(15));
		drawable.setShape(GradientDrawable.RECTANGLE);

		ima1 = new FrameLayout(getContext());
		// The ring (32 high at y 13 - 13 = 0) and the thumb (24 high at y 13 - 9 = 4) both centre
		// on y 16. Their x offsets of half their widths, 16 and 12, centre them on the first tick.
		ima1.setY(barBG.getY() - UIUtils.getCWidth(13));
		ima1.setX(barBG.getX() - UIUtils.getCWidth(16));
		ima1.setBackground(drawable);
		ima1.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams frameLayout0 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),
				UIUtils.getCWidth(32));
		addView(ima1, frameLayout0);

		FrameLayout.LayoutParams frameLayout1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24),
				UIUtils.getCWidth(24));

		ima = new FrameLayout(getContext());
		ima.setY(barBG.getY() - UIUtils.getCWidth(9));
		ima.setX(barBG.getX() - UIUtils.getCWidth(12));
		ima.setBackground(normal_drawable);
		addView(ima, frameLayout1);

		left_NumberLabel = new TextView(getContext());
		// Starting text matches the thumb's first-tick position, not the level field.
		left_NumberLabel.setText("1");
		left_NumberLabel.setTypeface(FontUtils.getTypeface());
		left_NumberLabel.setTextSize(UIUtils.getTextSize(6));
		left_NumberLabel.setTextColor(getResources().getColor(R.color.deleteframe_bg));
		FrameLayout.LayoutParams frameLayout3 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameLayout3.gravity = Gravity.CENTER;
		ima.addView(left_NumberLabel, frameLayout3);

	}

	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

	}

	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// A new drag starts only on the Motion frame. Each band ends 25 units past a tick,
			// halfway to the next, so the touch snaps to the nearest step. Example in design
			// units: x 120 is not below 24 + 25 + 51 = 100 but is below 24 + 25 + 102 = 151,
			// giving level 3.
			if (isTouch_effective == false
					&& Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.Motion) {
				Point point = new Point();
				point.x = (int) event.getX();
				point.y = (int) event.getY();

				int float_x = point.x;
				isTouch_effective = true;

				if (float_x < UIUtils.getCWidth(24) + UIUtils.getCWidth(25)) {
					setlevel(1);

				} else if (float_x < UIUtils.getCWidth(24)
						+ UIUtils.getCWidth(25 + 51)) {
					setlevel(2);

				} else if (float_x < UIUtils.getCWidth(24)
						+ UIUtils.getCWidth(25 + 51 * 2)) {
					setlevel(3);

				} else if (float_x < UIUtils.getCWidth(24)
						+ UIUtils.getCWidth(25 + 51 * 3)) {
					setlevel(4);

				} else if (float_x < UIUtils.getCWidth(24)
						+ UIUtils.getCWidth(25 + 51 * 4)) {
					setlevel(5);

				} else {
					setlevel(6);
				}
				// Only the initial press notifies the activity; MOVE below updates the level and
				// sensor value without this call.
				Const.settingMenuNewActivity.setSensitivityProgress();
				updateStart_ValueAndEnd_Value();

			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isTouch_effective == true
					&& Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.Motion) {
				Point point = new Point();
				point.x = (int) event.getX();
				point.y = (int) event.getY();

				if (point.x < UIUtils.getCWidth(24) + UIUtils.getCWidth(25)) {
					setlevel(1);

				} else if (point.x < UIUtils.getCWidth(24)
						+ UIUtils.getCWidth(25 + 51)) {
					setlevel(2);

				} else if (point.x < UIUtils.getCWidth(24)
						+ UIUtils.getCWidth(25 + 51 * 2)) {
					setlevel(3);

				} else if (point.x < UIUtils.getCWidth(24)
						+ UIUtils.getCWidth(25 + 51 * 3)) {
					setlevel(4);

				} else if (point.x < UIUtils.getCWidth(24)
						+ UIUtils.getCWidth(25 + 51 * 4)) {
					setlevel(5);

				} else {
					setlevel(6);
				}

				updateStart_ValueAndEnd_Value();

			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Unlike DOWN and MOVE this uses OR, so a release ends an active drag even after the
			// frame has changed, and on the Motion frame it also runs when no drag was active.
			if (isTouch_effective
					|| Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.Motion) {

				isTouch_effective = false;
				// Lets the owner save the chosen level once the finger lifts.
				if (delegatesend != null) {
					delegatesend.saveProgress();
				}
				click = false;
				// Returns the ring and thumb to their normal look after any pressed state.
				setleftclick(false);
			}
			break;
		default:
			break;
		}
		if (isTouch_effective)
		{
			// Stops ancestors from intercepting the remaining events of this drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	private void updateStart_ValueAndEnd_Value() {
		// The sensor setting is zero-based: levels 1 to 6 map to 0 to 5.
		S_Sensor.sensitivity = level - 1;
	}

	/**
	 * 设置灵敏度
	 * 
	 * @param sensitivity
	 */
	public void setlevel(int sensitivity) {
		level = sensitivity;
		left_NumberLabel.setText(String.valueOf(level));
		// The thumb's left edge is (level - 1) * 51 + 24 - 12 units, where 12 is half its width;
		// level 3 gives x 114, centring it on the tick at 126. The ring uses half its 32-unit
		// width, 16. Nothing is clamped, so a value outside 1 to 6 is placed off the bar.
		ima.setX(((level - 1) * UIUtils.getCWidth(51) + magrin_left -  UIUtils
				.getCWidth(12)));
		ima1.setX(((level - 1) * UIUtils.getCWidth(51) + magrin_left - UIUtils
				.getCWidth(16)));
		updateStart_ValueAndEnd_Value();
	}

	public int getlevel() {
		return level;
	}

	public void setfocus(int m_now_focus) {
		m_focus = m_now_focus;
		// Values other than 0 and 1 are stored but leave the ring's visibility unchanged.
		if (m_now_focus == 0) {
			ima1.setVisibility(View.INVISIBLE);
		} else if (m_now_focus == 1) {
			ima1.setVisibility(View.VISIBLE);
		}
	}

	public void setleftclick(boolean b) {
		// The pressed look gives the ring the filled select_drawable and the thumb the alpha
		// colour; false restores the outline ring and normal thumb.
		if (b) {
			ima1.setBackground(select_drawable);
			ima.setBackground(alpha_drawable);
			click = true;
		} else {
			ima1.setBackground(drawable);
			ima.setBackground(normal_drawable);
			click = false;
		}
	}

	public boolean getclick() {
		return click;
	}

	public int getFocus() {
		return m_focus;
	}

	public interface ProgressbarDelegate {
		void moveUpdateBlock();
	}

	/**
	 * Called on release so the owner can persist the level.
	 */
	public interface SendDataDelegate {
		void saveProgress();
	}

	public SendDataDelegate delegatesend;

}
