/*
 * Draws a continuous alpha slider: a 255-unit bar filled with a left-to-right gradient from opaque
 * black to the current colour, a thumb showing the position as a percentage, and a focus ring that
 * moves with it. The position is kept in value as a pixel offset from the bar start, clamped to 0
 * through getCWidth(255), and changes by dragging, by setvalue or by relative steps through
 * setima. Touches count only while the settings activity in Const shows its RGB frame. Drags and
 * setima steps push the change to the RGB content fragment with the isbg flag given at
 * construction, and a release calls the optional SendDataDelegate.
 */
package com.torlarel.advanceandroidv2.view.RGB;

import android.content.Context;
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
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

public class ColorAlphaView extends FrameLayout {

	FrameLayout ima, ima1;
	FrameLayout frame_bg;
	/**
	 * True from an accepted ACTION_DOWN until a release on the RGB frame; MOVE is ignored while it
	 * is false.
	 */
	boolean isTouch_effective = false;
	/**
	 * Thumb offset in pixels from the bar start, 0 to getCWidth(255); the shown percentage is
	 * derived from it.
	 */
	int value = 0;
	TextView textview;
	GradientDrawable drawable;
	GradientDrawable alpha_drawable;
	GradientDrawable normal_drawable;
	GradientDrawable select_drawable;
	/**
	 * Right-hand gradient colour; it is 0 until setColor is called, and initbg uses whatever it
	 * holds at construction.
	 */
	int m_color;
	/**
	 * Flag from the constructor, forwarded as is to the activity and fragment alpha calls.
	 */
	boolean isbg;
	int magrin_left = UIUtils.getCWidth(24);

	public ProgressbarDelegate delegate;
	int m_focus = 0;
	boolean click = false;

	public interface ProgressbarDelegate {
		void moveUpdateBlock();
	}

	public interface SendDataDelegate {
		void saveProgress();
	}

	public SendDataDelegate delegatesend;

	/**
	 * Only this constructor builds the views; initbg runs first, so the bar is added beneath the
	 * ring and thumb.
	 */
	public ColorAlphaView(Context context, boolean isbg_alpha) {
		super(context);
		isbg = isbg_alpha;
		setClickable(true);
		// 模糊图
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
		select_drawable.setCornerRadius(UIUtils.getCWidth(12));
		select_drawable.setShape(GradientDrawable.RECTANGLE);
		initbg();
		initImageView();

	}

	public ColorAlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorAlphaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	private void initImageView() {
		drawable = new GradientDrawable();
		drawable.setStroke(UIUtils.getCWidth(3), getResources().getColor(R.color.white60));
		drawable.setCornerRadius(UIUtils.getCWidth(12));
		drawable.setShape(GradientDrawable.RECTANGLE);
		ima1 = new FrameLayout(getContext());
		// The ring has no Y set, so it sits at y 0; at 30 high its middle is y 15, the same as the
		// 6-unit bar at y 12 and the 24-unit thumb at y 3.
		ima1.setX(UIUtils.getCWidth(24) - UIUtils.getCWidth(19));
		ima1.setBackground(drawable);
		ima1.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams frameLayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(38),
				UIUtils.getCWidth(30));
		addView(ima1, frameLayout);
		FrameLayout.LayoutParams frameLayout1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),
				UIUtils.getCWidth(24));

		ima = new FrameLayout(getContext());
		ima.setY(UIUtils.getCWidth(3));
		ima.setX(UIUtils.getCWidth(24) - UIUtils.getCWidth(16));
		ima.setBackground(normal_drawable);
		addView(ima, frameLayout1);

		textview = new TextView(getContext());
		textview.setText("0%");
		textview.setTypeface(FontUtils.getTypeface());
		textview.setTextSize(UIUtils.getTextSize(4));
		textview.setTextColor(getResources().getColor(R.color.deleteframe_bg));
		FrameLayout.LayoutParams frameLayout3 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameLayout3.gravity = Gravity.CENTER;
		ima.addView(textview, frameLayout3);

	}

	public void initbg() {
		// The gradient runs from opaque black on the left to m_color on the right.
		int color[] = new int[] { 0xff000000, m_color };
		GradientDrawable	linearGradientdrawable = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, 
				color);
		linearGradientdrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		linearGradientdrawable.setCornerRadius(UIUtils.getCWidth(4));// 设置圆角

		FrameLayout.LayoutParams frameLayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(255),
				UIUtils.getCWidth(6));
		frame_bg = new FrameLayout(getContext());
		frame_bg.setBackground(linearGradientdrawable);
		frame_bg.setY(UIUtils.getCWidth(12));
		frame_bg.setX(UIUtils.getCWidth(24));
		addView(frame_bg, frameLayout);
	}

	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isTouch_effective == false
					&& Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
				Point point = new Point();
				point.x = (int) event.getX();
				point.y = (int) event.getY();
				// The offset from the bar start is clamped to 0..255 units: a touch at x 10 gives
				// -14 and becomes 0, and one at x 300 gives 276 and becomes 255.
				int float_x = point.x - UIUtils.getCWidth(24);

				isTouch_effective = true;
				int clamped = float_x >= UIUtils.getCWidth(0) ? float_x : 0;
				setvalue(clamped > UIUtils.getCWidth(255) ? UIUtils.getCWidth(255) : clamped);

				// The press notifies both the activity and the fragment; MOVE below only updates
				// the fragment.
				Const.settingMenuNewActivity.setRGBAlpha(isbg);
				com.torlarel.advanceandroidv2.mode.Const.rgbContentNewFragment.setAlpha(isbg);

			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isTouch_effective == true
					&& Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
				Point point = new Point();
				point.x = (int) event.getX() - UIUtils.getCWidth(24);
				point.y = (int) event.getY();
				if (point.x < UIUtils.getCWidth(0)) {
					point.x = 0;
				}
				if (point.x > UIUtils.getCWidth(255)) {
					point.x = UIUtils.getCWidth(255);
				}
				setvalue(point.x);
				com.torlarel.advanceandroidv2.mode.Const.rgbContentNewFragment.setAlpha(isbg);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Release is handled only on the RGB frame; elsewhere isTouch_effective keeps its
			// value.
			if (Const.settingMenuNewActivity.Frame_now == SettingMenuNewActivity.SettingMenuFrame.RGB) {
				isTouch_effective = false;
				if (delegatesend != null) {
					delegatesend.saveProgress();
				}
				click = false;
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
		// Always consumes the event, so this view keeps receiving the rest of each gesture
		// whatever the frame.
		return true;
	}

	public void setfocus(int m_now_focus) {
		m_focus = m_now_focus;
		if (m_now_focus == 0) {
			ima1.setVisibility(View.INVISIBLE);
		} else if (m_now_focus == 1) {
			ima1.setVisibility(View.VISIBLE);
		}
	}

	public void setleftclick(boolean b) {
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

	public void setvalue(int value_input) {
		value = value_input;
		// Integer percentage of the bar: with getCWidth(255) equal to 255, value 128 gives 12800 /
		// 255 = 50, shown as "50%".
		textview.setText(String.valueOf(value * 100 / UIUtils.getCWidth(255)) + "%");
		// The thumb and ring left edges follow value at fixed offsets of 12 and 15 units left of
		// the bar start.
		ima.setX(magrin_left - UIUtils.getCWidth(12) + value);
		ima1.setX(magrin_left - UIUtils.getCWidth(15) + value);
	}

	public int getvalue() {
		return value;
	}

	/**
	 * Replaces the bar background with a new gradient ending in the given colour; value and the
	 * thumb position are untouched.
	 */
	public void setColor(int color) {
		m_color = color;
		int color1[] = new int[] { 0xff000000, m_color };
		GradientDrawable mlinearGradientdrawable = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, 
				color1);
		mlinearGradientdrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		mlinearGradientdrawable.setCornerRadius(UIUtils.getCWidth(4));// 设置圆角

		frame_bg.setBackground(mlinearGradientdrawable);
	}

	/**
	 * @desc 移动IMA位置
	 */
	public void setima(int value_input) {
		// Relative move by value_input pixels, clamped: 250 + 10 gives 260, which is cut to
		// getCWidth(255). The result is then pushed to the fragment like a drag step.
		value = value + value_input;
		value = value < 0 ? 0 : value;
		value = value > UIUtils.getCWidth(255) ? UIUtils.getCWidth(255) : value;
		setvalue(value);
		com.torlarel.advanceandroidv2.mode.Const.rgbContentNewFragment.setAlpha(isbg);
	}

}
