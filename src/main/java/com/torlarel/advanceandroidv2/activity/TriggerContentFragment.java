/*
 * Shows and edits the start and end values of the left and right triggers held in S_Triggers, for
 * whichever controller type PIDVID reports. initView builds two ArcView gauges and a scrolling
 * column. The column holds either two TriggerProgressView rows (in Switch mode) or two
 * ProgressBarView rows, plus a swap row whose image reflects S_Triggers.isLR_Filp. An outside
 * caller drives the page through setUp, setDown, setLeft, setRight, setclick and setBack, which
 * move focus_View between the rows and the swap image and toggle the click edit flag. Committed
 * values go into S_Triggers and are written to the current slot; the gauges are redrawn from
 * S_Triggers, scaled from 0–255 to 0–90.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.sticks.ProgressBarView;
import com.torlarel.advanceandroidv2.view.sticks.TriggerProgressView;
import com.torlarel.advanceandroidv2.view.trigger.ArcView;

import java.util.Timer;
import java.util.TimerTask;

public class TriggerContentFragment extends Fragment
	implements ProgressBarView.ProgressbarDelegate, ProgressBarView.SendDataDelegate, TriggerProgressView.SendDataTriggerDelegate, TriggerProgressView.ProgressDelegate {
	private static final String TAG = "TriggerContentFragment";
	
	View view;
	/**
	 * Height of each trigger row in the scroll column, and also the scroll offset that setDown
	 * uses to bring the second row into view; computed once when the fragment object is built.
	 */
	private int barHeight = UIUtils.getCWidth(91);
	
	FrameLayout fragment_trigger;
	ScrollView mainscroller;
	ProgressBarView l_progressbar;
	ProgressBarView r_progressbar;
	/**
	 * The control the navigation methods act on: one of the progress rows or swap_ima. It is
	 * compared by identity, so it must hold the exact view objects created in initView. setclick
	 * calls performClick on it when it is none of the rows.
	 */
	public View focus_View;
	TriggerProgressView l_progress;
	TriggerProgressView r_progress;
	ImageView swap_ima;
	
	/**
	 * Edit flag shared by all navigation methods. While false, the arrow methods move focus; while
	 * true, left and right nudge the focused handle by getCWidth(5) and up and down are ignored.
	 * setclick toggles it and setBack clears it.
	 */
	boolean click = false;
	
	/**
	 * Gauges drawn above the trigger images; when isLR_Filp is set, l_trigger shows the right
	 * trigger's values and r_trigger the left's.
	 */
	private ArcView l_trigger;
	private ArcView r_trigger;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.trigger_fragment, container, false);
		// initView needs fragment_trigger to be found first, because every view it builds is added
		// to it.
		fragment_trigger = view.findViewById(R.id.fragment_trigger);
		initView();
		
		return view;
	}
	/**
	 * Non-null once initTimer has scheduled the poll, which makes any later initTimer call return
	 * at once, so at most one Timer runs per fragment instance.
	 */
	TimerTask viewtimerTask;
	
	private void initTimer() {
		if (null != viewtimerTask)
			return;
		
		// The task runs on the Timer's background thread, so it only posts an empty Message;
		// handler1 then runs timer1 on the thread that owns the Handler, where views may be
		// touched.
		viewtimerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				handler1.sendMessage(msg);
			}
		};
		
		Timer timer = new Timer();
		// First run after 1000 ms, then every 1000 ms for as long as the task stays scheduled.
		timer.schedule(viewtimerTask, 1000L, 1000L);
	}
	
	/**
	 * Built with the no-argument constructor, so it is tied to the Looper of the thread that
	 * creates the fragment; each message, whatever its content, triggers one timer1 pass.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// 获取消息，刷新ui
			
			timer1();
		}
	};
	
	/**
	 * Periodic sync. It acts only when Const.keyevent is trigger, Const.left_x lies strictly
	 * between -67 and 67, and bits 0x40 and 0x80 of Const.Key are both clear. It then compares the
	 * live row values with S_Triggers and calls saveProgress only when something differs, so an
	 * unchanged page sends nothing.
	 */
	private void timer1() {
		if (Const.keyevent == Const.keyeventenum.trigger) {
			if (Const.left_x < 67 && (Const.Key & 0x40) <= 0) {
				if (Const.left_x > -67 && (Const.Key & 0x80) <= 0) {
					// && binds tighter than ||, so this reads as (UT2 in Switch mode) or (Pro3 in
					// Switch mode), the same test initView uses to decide which row pair exists.
					if (PIDVID.isUT2() &&
						Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch ||
						PIDVID.isPro3() &&
							Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
						// In Switch mode only the start values are compared and copied; the end
						// values in S_Triggers are left as they were.
						boolean b = (S_Triggers.l_start_value != l_progress.getstart()) || (S_Triggers.r_start_value != r_progress.getstart());
						if (b) {
							S_Triggers.l_start_value = l_progress.getstart();
							S_Triggers.r_start_value = r_progress.getstart();
							saveProgress();
						}
						
					} else {
						// Bar mode checks all four values; a single difference is enough to copy
						// all four and send once.
						boolean b = (S_Triggers.l_start_value != l_progressbar.getstart()) ||
							(S_Triggers.l_end_value != l_progressbar.getend()) ||
							(S_Triggers.r_start_value != r_progressbar.getstart()) ||
							(S_Triggers.r_end_value != r_progressbar.getend());
						
						if (b) {
							S_Triggers.l_start_value = l_progressbar.getstart();
							S_Triggers.l_end_value = l_progressbar.getend();
							S_Triggers.r_start_value = r_progressbar.getstart();
							S_Triggers.r_end_value = r_progressbar.getend();
							saveProgress();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Places every child of fragment_trigger at absolute positions given in UIUtils.getCWidth
	 * units. Only one row pair is created: l_progress/r_progress in Switch mode, otherwise
	 * l_progressbar/r_progressbar. The other pair stays null, so later methods must choose the
	 * pair by the same test.
	 */
	public void initView() {
		// Both trigger images share one LayoutParams of 96 by 160 scaled units; they differ only
		// in x (96 for the left, 258 for the right).
		FrameLayout.LayoutParams triggerlp = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(96), UIUtils.getCWidth(160));
		
		ImageView l_trigger_image;
		l_trigger_image = new ImageView(view.getContext());
		// When neither PIDVID check matches, the image is still added but has no picture.
		if (PIDVID.isUT2()) {
			l_trigger_image.setImageResource(R.mipmap.bt2_left_trigger);
		}
		if (PIDVID.isPro3()) {
			l_trigger_image.setImageResource(R.mipmap.pro3_left_trigger);
		}
		l_trigger_image.setX(UIUtils.getCWidth(96));
		l_trigger_image.setY(UIUtils.getCWidth(128));
		fragment_trigger.addView(l_trigger_image, triggerlp);
		
		ImageView r_trigger_image;
		r_trigger_image = new ImageView(view.getContext());
		if (PIDVID.isUT2()) {
			r_trigger_image.setImageResource(R.mipmap.bt2_right_trigger);
		}
		if (PIDVID.isPro3()) {
			r_trigger_image.setImageResource(R.mipmap.pro3_right_trigger);
		}
		r_trigger_image.setX(UIUtils.getCWidth(258));
		r_trigger_image.setY(UIUtils.getCWidth(128));
		fragment_trigger.addView(r_trigger_image, triggerlp);
		
		FrameLayout.LayoutParams arcviewlp = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		l_trigger = new ArcView(view.getContext(), 0);
		l_trigger.setX(UIUtils.getCWidth(62));
		l_trigger.setY(UIUtils.getCWidth(84));
		fragment_trigger.addView(l_trigger, arcviewlp);
		r_trigger = new ArcView(view.getContext(), 1);
		r_trigger.setX(UIUtils.getCWidth(188));
		r_trigger.setY(UIUtils.getCWidth(84));
		fragment_trigger.addView(r_trigger, arcviewlp);
		
		// Arc values are value * 90 / 255, truncated to int: 255 gives 90, 128 gives 45 (from
		// 45.18), 0 gives 0. When swapped, each arc takes the other side's values.
		if (S_Triggers.isLR_Filp) {
			l_trigger.RefreshViewUI((int) ((S_Triggers.r_start_value * 1.0f) * 90 / 255), (int) ((S_Triggers.r_end_value * 1.0f) * 90 / 255));
			r_trigger.RefreshViewUI((int) ((S_Triggers.l_start_value * 1.0f) * 90 / 255), (int) ((S_Triggers.l_end_value * 1.0f) * 90 / 255));
		} else {
			l_trigger.RefreshViewUI((int) ((S_Triggers.l_start_value * 1.0f) * 90 / 255), (int) ((S_Triggers.l_end_value * 1.0f) * 90 / 255));
			r_trigger.RefreshViewUI((int) ((S_Triggers.r_start_value * 1.0f) * 90 / 255), (int) ((S_Triggers.r_end_value * 1.0f) * 90 / 255));
		}
		
		// 右边区域
		FrameLayout.LayoutParams scrollerlp = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(320),
			(int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(66) - UIUtils.getCWidth(78)));
		// The column sits at x = 440, y = 66 scaled units, and its height is the screen height
		// minus 66 and 78 scaled units, so it ends 78 units above the bottom edge.
		mainscroller = new ScrollView(view.getContext());
		mainscroller.setVerticalScrollBarEnabled(false);
		// The scrollbar is hidden; scrolling is done only through the scrollTo calls in setUp and
		// setDown.
		mainscroller.setScrollBarSize(0);
		mainscroller.setX(UIUtils.getCWidth(440));
		mainscroller.setY(UIUtils.getCWidth(66));
		fragment_trigger.addView(mainscroller, scrollerlp);
		
		FrameLayout.LayoutParams contentlp = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(320), ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout content = new LinearLayout(view.getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		mainscroller.addView(content, contentlp);
		
		String tirgger_left;
		tirgger_left = StringUtil.getltrigger();
		// These params are reused for the right row in either mode; the left row gets its own
		// params with identical values.
		LinearLayout.LayoutParams r_progressbarlp = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
		
		String tirgger_right;
		tirgger_right = StringUtil.getrtrigger();
		
		// Same Switch-mode test as in timer1 and the navigation methods; here it fixes which row
		// pair exists for the life of this view.
		if ((PIDVID.isUT2() && Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) ||
			(PIDVID.isPro3() && Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch)) {
			l_progress = new TriggerProgressView(view.getContext(), UIUtils.getCWidth(305), UIUtils.getCWidth(110), tirgger_left, true);
			
			LinearLayout.LayoutParams l_progressviewlp = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
			// Registers this fragment for the row's two callback interfaces, which are implemented
			// by the overridden methods at the end of this class.
			l_progress.delegate = this;
			l_progress.delegatesend = this;
			content.addView(l_progress, l_progressviewlp);
			// Rows start from the values stored in S_Triggers.
			l_progress.RefreshUI(S_Triggers.l_start_value, S_Triggers.l_end_value);
			
			r_progress = new TriggerProgressView(view.getContext(), UIUtils.getCWidth(305), UIUtils.getCWidth(110), tirgger_right, false);
			r_progress.delegate = this;
			r_progress.delegatesend = this;
			content.addView(r_progress, r_progressbarlp);
			r_progress.RefreshUI(S_Triggers.r_start_value, S_Triggers.r_end_value);
		} else {
			l_progressbar = new ProgressBarView(view.getContext(), UIUtils.getCWidth(305), UIUtils.getCWidth(110), tirgger_left, false, true);
			
			LinearLayout.LayoutParams l_progressviewlp = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
			l_progressbar.delegate = this;
			l_progressbar.delegatesend = this;
			content.addView(l_progressbar, l_progressviewlp);
			l_progressbar.RefreshUI(S_Triggers.l_start_value, S_Triggers.l_end_value);
			
			r_progressbar = new ProgressBarView(view.getContext(), UIUtils.getCWidth(305), UIUtils.getCWidth(110), tirgger_right, false, false);
			r_progressbar.delegate = this;
			r_progressbar.delegatesend = this;
			content.addView(r_progressbar, r_progressbarlp);
			r_progressbar.RefreshUI(S_Triggers.r_start_value, S_Triggers.r_end_value);
		}
		// Starts as a plain RectShape; the shape is replaced below by a rounded one, and the paint
		// colour set here carries over.
		ShapeDrawable drawable = new ShapeDrawable(new RectShape());
		drawable.getPaint().setColor(getResources().getColor(R.color.bgBarColor));
		// RoundRectShape takes eight radii, an x and y pair per corner, so every corner gets
		// radius getCWidth(4); the null inset and inner radii give a filled shape.
		float[] outerRadii = new float[] { UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4), UIUtils.getCWidth(4) };
		
		RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
		drawable.setShape(rr);
		
		LinearLayout.LayoutParams swaprllp = ViewCalculatUtil.getLineLayout(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.getCWidth(36));
		// A top margin of 10 scaled units separates the swap row from the right trigger row.
		swaprllp.setMargins(0, UIUtils.getCWidth(10), 0, 0);
		
		LinearLayout.LayoutParams txtswaplp = ViewCalculatUtil.getLineLayout(
			ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(36));
		
		LinearLayout.LayoutParams imaswaplp = ViewCalculatUtil.getLineLayout(UIUtils.getCWidth(24), UIUtils.getCWidth(24));
		
		RelativeLayout swaprl = new RelativeLayout(view.getContext());
		swaprl.setBackground(drawable);
		content.addView(swaprl, swaprllp);
		
		TextView tirgger_swap = new TextView(view.getContext());
		tirgger_swap.setX(UIUtils.getCWidth(20));
		tirgger_swap.setText(StringUtil.getswaplr());
		tirgger_swap.setTextSize(UIUtils.getTextSize(6));
		tirgger_swap.setTextColor(getResources().getColor(R.color.checktxt_enter));
		tirgger_swap.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		tirgger_swap.setGravity(Gravity.CENTER);
		swaprl.addView(tirgger_swap, txtswaplp);
		
		swap_ima = new ImageView(view.getContext());
		// The unfocused variants are _enter and _normal; the _selection variants are used only
		// while swap_ima is the focused control.
		if (S_Triggers.isLR_Filp) {
			swap_ima.setImageResource(R.mipmap.checked_enter);
		} else {
			swap_ima.setImageResource(R.mipmap.uncheck_normal);
		}
		swap_ima.setY(UIUtils.getCWidth(6));
		swap_ima.setX(UIUtils.getCWidth(265));
		swaprl.addView(swap_ima, imaswaplp);
		
		// Reached by a direct touch, or through setclick's performClick when swap_ima has focus.
		swap_ima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This refers to the utils Const, not the mode Const imported above; the click is
				// ignored unless the settings screen's current frame is Trigger.
				if (com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.Frame_now != SettingMenuActivity.SettingMenuFrame.Trigger)
					return;
				
				// Focus moves to the swap row, so the next up or down step starts from it.
				focus_View = swap_ima;
				S_Triggers.isLR_Filp = !S_Triggers.isLR_Filp;
				// Redraws the arcs with the new side assignment before the write is sent.
				moveUpdateBlock();
				if (S_Triggers.isLR_Filp) {
					swap_ima.setImageResource(R.mipmap.checked_selection);
				} else {
					swap_ima.setImageResource(R.mipmap.uncheck_selection);
				}
				
				// The write targets the current slot. A slot whose flag is not flag_enable is
				// first created and gets the whole custom config. An enabled slot is sent only
				// writeBT2Special or writePro3Special. Const.m_isshow is set to 1 before each
				// write.
				if (PIDVID.isUT2()) {
					if (S_UltimateBT2Advance.getFlag(S_UltimateBT2Advance.getCurslot()) != Ultimate2AdvanceUI.flag_enable) {
						Ultimate2AdvanceUI.createFile(S_UltimateBT2Advance.getCurslot());
						Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
						Const.m_isshow = 1;
						HIDChannel.writeBT2CustomConfig();
					} else {
						Ultimate2AdvanceUI.PrepareWrite(S_UltimateBT2Advance.getCurslot());
						Const.m_isshow = 1;
						HIDChannel.writeBT2Special(S_UltimateBT2Advance.getCurslot());
					}
				}
				if (PIDVID.isPro3()) {
					if (S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable) {
						Pro3AdvanceUI.createFile(S_Pro3Advance.getCurslot());
						Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
						Const.m_isshow = 1;
						HIDChannel.writePro3CustomConfig();
					} else {
						Pro3AdvanceUI.PrepareWrite(S_Pro3Advance.getCurslot());
						Const.m_isshow = 1;
						HIDChannel.writePro3Special(S_Pro3Advance.getCurslot());
					}
				}
			}
		});
		
		// The initial focus is the left row, with setfocus(0), which in bar mode is the start
		// handle.
		if ((PIDVID.isUT2() && Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) ||
			(PIDVID.isPro3() && Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch)) {
			focus_View = l_progress;
			l_progress.setfocus(0);
		} else {
			focus_View = l_progressbar;
			l_progressbar.setfocus(0);
		}
		
	}
	
	/**
	 * Right-key handler. In Switch mode it only nudges the focused row's handle by +getCWidth(5),
	 * and only while click is set. In bar mode with click clear, it moves from handle 0 to handle
	 * 1. With click set, it nudges handle 0 through setLeftIma or handle 1 through setRightIma. It
	 * does nothing while swap_ima has focus.
	 */
	public void setRight() {
		if ((PIDVID.isUT2() && Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) ||
			(PIDVID.isPro3() && Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch)) {
			if (focus_View == l_progress) {
				if (click) {
					l_progress.setLeftIma(UIUtils.getCWidth(5));
				}
			} else if (focus_View == r_progress) {
				if (click) {
					r_progress.setLeftIma(UIUtils.getCWidth(5));
				}
			}
		} else {
			if (focus_View == l_progressbar) {
				if (l_progressbar.getFocus() == 0) {
					if (!click) {
						l_progressbar.setfocus(1);
					} else {
						l_progressbar.setLeftIma(UIUtils.getCWidth(5));
					}
				} else if (l_progressbar.getFocus() == 1) {
					if (click) {
						l_progressbar.setRightIma(UIUtils.getCWidth(5));
					}
				}
			} else if (focus_View == r_progressbar) {
				if (r_progressbar.getFocus() == 0) {
					if (!click) {
						r_progressbar.setfocus(1);
					} else {
						r_progressbar.setLeftIma(UIUtils.getCWidth(5));
					}
				} else if (r_progressbar.getFocus() == 1) {
					if (click) {
						r_progressbar.setRightIma(UIUtils.getCWidth(5));
					}
				}
			}
		}
	}
	
	/**
	 * Mirror of setRight, using -getCWidth(5). With click clear, handle 1 moves back to handle 0,
	 * while handle 0 stays where it is.
	 */
	public void setLeft() {
		if ((PIDVID.isUT2() && Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) ||
			(PIDVID.isPro3() && Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch)) {
			if (focus_View == l_progress) {
				if (click) {
					l_progress.setLeftIma(-UIUtils.getCWidth(5));
				}
			} else if (focus_View == r_progress) {
				if (click) {
					r_progress.setLeftIma(-UIUtils.getCWidth(5));
				}
			}
		} else {
			if (focus_View == l_progressbar) {
				if (l_progressbar.getFocus() == 0) {
					if (click) {
						l_progressbar.setLeftIma(-UIUtils.getCWidth(5));
					}
				} else if (l_progressbar.getFocus() == 1) {
					if (!click) {
						l_progressbar.setfocus(0);
					} else {
						l_progressbar.setRightIma(-UIUtils.getCWidth(5));
					}
				}
			} else if (focus_View == r_progressbar) {
				if (r_progressbar.getFocus() == 0) {
					if (click) {
						r_progressbar.setLeftIma(-UIUtils.getCWidth(5));
					}
				} else if (r_progressbar.getFocus() == 1) {
					if (!click) {
						r_progressbar.setfocus(0);
					} else {
						r_progressbar.setRightIma(-UIUtils.getCWidth(5));
					}
				}
			}
		}
	}
	
	/**
	 * Ignored while click is set. Moves focus one step up: from the right row to the left row, or
	 * from the swap row to the right row. The left row is the top and stays focused. In bar mode
	 * the active handle index carries over to the left bar, and leaving the swap row lands on the
	 * right bar's handle 1.
	 */
	public void setUp() {
		if (!click) {
			if ((PIDVID.isUT2() && Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) ||
				(PIDVID.isPro3() && Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch)) {
				if (focus_View == r_progress) {
					// In this mode the row losing focus gets setfocus(1), while bar mode passes
					// -1.
					l_progress.setfocus(0);
					r_progress.setfocus(1);
					focus_View = l_progress;
				} else if (focus_View == swap_ima) {
					// Scrolling to 0 brings the top row back into view, and the swap image goes
					// back to its unfocused variant.
					mainscroller.scrollTo(0, 0);
					focus_View = r_progress;
					if (S_Triggers.isLR_Filp) {
						swap_ima.setImageResource(R.mipmap.checked_enter);
					} else {
						swap_ima.setImageResource(R.mipmap.uncheck_normal);
					}
					r_progress.setfocus(0);
				}
			} else {
				if (focus_View == r_progressbar) {
					if (r_progressbar.getFocus() == 0) {
						l_progressbar.setfocus(0);
						r_progressbar.setfocus(-1);
						focus_View = l_progressbar;
						mainscroller.scrollTo(0, 0);
					} else if (r_progressbar.getFocus() == 1) {
						l_progressbar.setfocus(1);
						r_progressbar.setfocus(-1);
						focus_View = l_progressbar;
						mainscroller.scrollTo(0, 0);
					}
				} else if (focus_View == swap_ima) {
					mainscroller.scrollTo(0, 0);
					focus_View = r_progressbar;
					if (S_Triggers.isLR_Filp) {
						swap_ima.setImageResource(R.mipmap.checked_enter);
					} else {
						swap_ima.setImageResource(R.mipmap.uncheck_normal);
					}
					r_progressbar.setfocus(1);
				}
			}
		}
		
	}
	
	/**
	 * Ignored while click is set. From the left row, focus moves to the right row and the view
	 * scrolls by barHeight. From the right row, it moves to the swap row, scrolls to
	 * getCWidth(182), and switches swap_ima to its _selection image. The swap row is the bottom
	 * and stays focused.
	 */
	public void setDown() {
		if (!click) {
			if ((PIDVID.isUT2() && Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) ||
				(PIDVID.isPro3() && Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch)) {
				if (focus_View == l_progress) {
					mainscroller.scrollTo(0, barHeight);
					r_progress.setfocus(0);
					l_progress.setfocus(1);
					focus_View = r_progress;
				} else if (focus_View == r_progress) {
					r_progress.setfocus(1);
					mainscroller.scrollTo(0, UIUtils.getCWidth(182));
					focus_View = swap_ima;
					if (S_Triggers.isLR_Filp) {
						swap_ima.setImageResource(R.mipmap.checked_selection);
					} else {
						swap_ima.setImageResource(R.mipmap.uncheck_selection);
					}
				}
			} else {
				
				if (focus_View == l_progressbar) {
					// The handle index is kept: a focused start handle lands on the right bar's
					// start handle, and an end handle on its end handle.
					if (l_progressbar.getFocus() == 0) {
						mainscroller.scrollTo(0, barHeight);
						r_progressbar.setfocus(0);
						l_progressbar.setfocus(-1);
						focus_View = r_progressbar;
					} else if (l_progressbar.getFocus() == 1) {
						mainscroller.scrollTo(0, barHeight);
						r_progressbar.setfocus(1);
						l_progressbar.setfocus(-1);
						focus_View = r_progressbar;
					}
				} else if (focus_View == r_progressbar) {
					r_progressbar.setfocus(-1);
					mainscroller.scrollTo(0, UIUtils.getCWidth(182));
					focus_View = swap_ima;
					if (S_Triggers.isLR_Filp) {
						swap_ima.setImageResource(R.mipmap.checked_selection);
					} else {
						swap_ima.setImageResource(R.mipmap.uncheck_selection);
					}
				}
			}
		}
	}
	
	/**
	 * Exposes the edit flag to outside callers.
	 */
	public boolean getclick() {
		return click;
	}
	
	/**
	 * Cancels an edit. When click is set, it clears the flag and passes the stored S_Triggers
	 * values back to the focused row, so the row is redrawn from the last committed values. It
	 * then turns off the row's click mark for the active handle. Nothing happens when click is
	 * clear or swap_ima is focused.
	 */
	public void setBack() {
		if (focus_View == l_progress) {
			if (click) {
				click = !click;
				l_progress.RefreshUI(S_Triggers.l_start_value, S_Triggers.l_end_value);
				l_progress.setleftclick(false);
			}
		} else if (focus_View == r_progress) {
			if (click) {
				click = !click;
				r_progress.RefreshUI(S_Triggers.r_start_value, S_Triggers.r_end_value);
				r_progress.setleftclick(false);
			}
		}  
		else if (focus_View == l_progressbar) {
			if (click) {
				click = !click;
				l_progressbar.RefreshUI(S_Triggers.l_start_value, S_Triggers.l_end_value);
				if (l_progressbar.getFocus() == 0) {
					l_progressbar.setleftclick(false);
				}
				if (l_progressbar.getFocus() == 1) {
					l_progressbar.setrightclick(false);
				}
			}
			
		} else if (focus_View == r_progressbar) {
			if (click) {
				click = !click;
				r_progressbar.RefreshUI(S_Triggers.r_start_value, S_Triggers.r_end_value);
				if (r_progressbar.getFocus() == 0) {
					r_progressbar.setleftclick(false);
				}
				if (r_progressbar.getFocus() == 1) {
					r_progressbar.setrightclick(false);
				}
			}
		}
	}
	
	/**
	 * Sets focus on a Switch-mode row from outside: b true selects the left row, false the right.
	 * Both rows are first reset with setfocus(-1) and the swap image returns to its unfocused
	 * variant. It needs l_progress and r_progress, so it only applies when initView built the
	 * Switch-mode pair.
	 */
	public void setProgress(boolean b) {
		if (S_Triggers.isLR_Filp) {
			swap_ima.setImageResource(R.mipmap.checked_enter);
		} else {
			swap_ima.setImageResource(R.mipmap.uncheck_normal);
		}
		l_progress.setfocus(-1);
		r_progress.setfocus(-1);
		if (b) {
			focus_View = l_progress;
			l_progress.setfocus(0);
		} else {
			focus_View = r_progress;
			r_progress.setfocus(0);
		}
		
	}
	
	/**
	 * Bar-mode counterpart of setProgress that puts focus on the start handle (0) of the left bar
	 * when b is true or of the right bar when false; it needs the ProgressBarView pair.
	 */
	public void setStartProgress(boolean b) {
		if (S_Triggers.isLR_Filp) {
			swap_ima.setImageResource(R.mipmap.checked_enter);
		} else {
			swap_ima.setImageResource(R.mipmap.uncheck_normal);
		}
		r_progressbar.setfocus(-1);
		l_progressbar.setfocus(-1);
		if (b) {
			focus_View = l_progressbar;
			l_progressbar.setfocus(0);
		} else {
			focus_View = r_progressbar;
			r_progressbar.setfocus(0);
		}
	}
	
	/**
	 * Same as setStartProgress, but selects the end handle (1) of the chosen bar.
	 */
	public void setEndProgress(boolean b) {
		if (S_Triggers.isLR_Filp) {
			swap_ima.setImageResource(R.mipmap.checked_enter);
		} else {
			swap_ima.setImageResource(R.mipmap.uncheck_normal);
		}
		r_progressbar.setfocus(-1);
		l_progressbar.setfocus(-1);
		if (b) {
			focus_View = l_progressbar;
			l_progressbar.setfocus(1);
		} else {
			focus_View = r_progressbar;
			r_progressbar.setfocus(1);
		}
	}
	
	/**
	 * Confirm key that toggles edit mode on the focused control. Entering edit mode (click was
	 * false) marks the active handle with setleftclick or setrightclick(true). Leaving it copies
	 * that handle's value into S_Triggers, calls saveProgress only on a change, clears the mark
	 * and redraws both arcs. With swap_ima focused it runs the swap row's click instead and leaves
	 * click unchanged.
	 */
	public void setclick() {
		if (focus_View == l_progressbar) {
			if (click) {
				click = !click;
				if (l_progressbar.getFocus() == 0) {
					// Only the edited handle's value is copied; the other three S_Triggers values
					// keep what they had.
					if (S_Triggers.l_start_value != l_progressbar.getstart()) {
						S_Triggers.l_start_value = l_progressbar.getstart();
						saveProgress();
					}
					l_progressbar.setleftclick(false);
					
					float l_start = (float) S_Triggers.l_start_value * 1.0f;
					float l_end = (float) S_Triggers.l_end_value * 1.0f;
					float r_start = (float) S_Triggers.r_start_value * 1.0f;
					float r_end = (float) S_Triggers.r_end_value * 1.0f;
					
					// The arcs are redrawn even when nothing changed; for example, a start value
					// of 170 becomes an arc value of 170 * 90 / 255 = 60.
					if (S_Triggers.isLR_Filp) {
						l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
						r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
					} else {
						l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
						r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
					}
				}
				if (l_progressbar.getFocus() == 1) {
					if (S_Triggers.l_end_value != l_progressbar.getend()) {
						S_Triggers.l_end_value = l_progressbar.getend();
						saveProgress();
					}
					l_progressbar.setrightclick(false);
					
					float l_start = (float) S_Triggers.l_start_value * 1.0f;
					float l_end = (float) S_Triggers.l_end_value * 1.0f;
					float r_start = (float) S_Triggers.r_start_value * 1.0f;
					float r_end = (float) S_Triggers.r_end_value * 1.0f;
					
					if (S_Triggers.isLR_Filp) {
						l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
						r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
					} else {
						l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
						r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
					}
				}
			} else {
				click = !click;
				// Focus 0 marks the start handle for editing, and focus 1 the end handle.
				if (l_progressbar.getFocus() == 0) {
					l_progressbar.setleftclick(true);
					
				}
				if (l_progressbar.getFocus() == 1) {
					l_progressbar.setrightclick(true);
				}
				
			}
		} else if (focus_View == r_progressbar) {
			if (click) {
				click = !click;
				if (r_progressbar.getFocus() == 0) {
					if (S_Triggers.r_start_value != r_progressbar.getstart()) {
						S_Triggers.r_start_value = r_progressbar.getstart();
						saveProgress();
					}
					r_progressbar.setleftclick(false);
					
					float l_start = (float) S_Triggers.l_start_value * 1.0f;
					float l_end = (float) S_Triggers.l_end_value * 1.0f;
					float r_start = (float) S_Triggers.r_start_value * 1.0f;
					float r_end = (float) S_Triggers.r_end_value * 1.0f;
					
					if (S_Triggers.isLR_Filp) {
						l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
						r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
					} else {
						l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
						r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
					}
				}
				if (r_progressbar.getFocus() == 1) {
					if (S_Triggers.r_end_value != r_progressbar.getend()) {
						S_Triggers.r_end_value = r_progressbar.getend();
						saveProgress();
					}
					r_progressbar.setrightclick(false);
					
					float l_start = (float) S_Triggers.l_start_value * 1.0f;
					float l_end = (float) S_Triggers.l_end_value * 1.0f;
					float r_start = (float) S_Triggers.r_start_value * 1.0f;
					float r_end = (float) S_Triggers.r_end_value * 1.0f;
					
					if (S_Triggers.isLR_Filp) {
						l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
						r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
					} else {
						l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
						r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
					}
				}
			} else {
				click = !click;
				if (r_progressbar.getFocus() == 0) {
					r_progressbar.setleftclick(true);
				}
				if (r_progressbar.getFocus() == 1) {
					r_progressbar.setrightclick(true);
				}
			}
		} else if (focus_View == l_progress) {
			// Switch-mode rows are committed through getstart only, so the left end value in
			// S_Triggers is not touched here.
			if (click) {
				click = !click;
				if (S_Triggers.l_start_value != l_progress.getstart()) {
					S_Triggers.l_start_value = l_progress.getstart();
					saveProgress();
				}
				l_progress.setleftclick(false);
				
				float l_start = (float) S_Triggers.l_start_value * 1.0f;
				float l_end = (float) S_Triggers.l_end_value * 1.0f;
				float r_start = (float) S_Triggers.r_start_value * 1.0f;
				float r_end = (float) S_Triggers.r_end_value * 1.0f;
				
				if (S_Triggers.isLR_Filp) {
					l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
					r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
				} else {
					l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
					r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
				}
			} else {
				click = !click;
				l_progress.setleftclick(true);
			}
		} else if (focus_View == r_progress) {
			if (click) {
				click = !click;
				if (S_Triggers.r_start_value != r_progress.getstart()) {
					S_Triggers.r_start_value = r_progress.getstart();
					saveProgress();
				}
				r_progress.setleftclick(false);
				
				float l_start = (float) S_Triggers.l_start_value * 1.0f;
				float l_end = (float) S_Triggers.l_end_value * 1.0f;
				float r_start = (float) S_Triggers.r_start_value * 1.0f;
				float r_end = (float) S_Triggers.r_end_value * 1.0f;
				
				if (S_Triggers.isLR_Filp) {
					l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
					r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
				} else {
					l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
					r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
				}
			} else {
				click = !click;
				r_progress.setleftclick(true);
			}
		} else {
			// Navigation only ever sets focus_View to the four rows or swap_ima, so this branch
			// fires swap_ima's OnClickListener.
			focus_View.performClick();
		}
	}
	
	/**
	 * Re-reads every control from S_Triggers: both rows, the swap image and both arcs. It picks
	 * the row pair by getGamepadMode() == 0 for the active device rather than by getCurrentMode.
	 */
	public void refreshView() {
		Log.d(TAG, "S_Triggers.l_start_value:" + S_Triggers.l_start_value +
			"---S_Triggers.l_end_value:" + S_Triggers.l_end_value +
			"---S_Triggers.r_start_value:" + S_Triggers.r_start_value +
			"---S_Triggers.r_end_value:" + S_Triggers.r_end_value +
			"---S_Pro3Advance.getGamepadMode():" + S_Pro3Advance.getGamepadMode());
		
		// This must pick the pair that initView created, because the other pair is null.
		if ((PIDVID.isUT2() && (S_UltimateBT2Advance.getGamepadMode() == 0))
			|| (PIDVID.isPro3() && (S_Pro3Advance.getGamepadMode() == 0))) {
			l_progress.RefreshUI(S_Triggers.l_start_value, S_Triggers.l_end_value);
			r_progress.RefreshUI(S_Triggers.r_start_value, S_Triggers.r_end_value);
		} else {
			l_progressbar.RefreshUI(S_Triggers.l_start_value, S_Triggers.l_end_value);
			r_progressbar.RefreshUI(S_Triggers.r_start_value, S_Triggers.r_end_value);
		}
		if (S_Triggers.isLR_Filp) {
			swap_ima.setImageResource(R.mipmap.checked_enter);
		} else {
			swap_ima.setImageResource(R.mipmap.uncheck_normal);
		}
		float l_start = (float) S_Triggers.l_start_value * 1.0f;
		float l_end = (float) S_Triggers.l_end_value * 1.0f;
		float r_start = (float) S_Triggers.r_start_value * 1.0f;
		float r_end = (float) S_Triggers.r_end_value * 1.0f;
		if (S_Triggers.isLR_Filp) {
			l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
			r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
		} else {
			l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
			r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
		}
	}
	
	/**
	 * Delegate callback that redraws both arcs from the stored S_Triggers values, with the same
	 * value * 90 / 255 scaling and side swap as elsewhere; the swap click also calls it directly.
	 */
	@Override
	public void moveUpdateBlock() {
		float l_start = (float) S_Triggers.l_start_value * 1.0f;
		float l_end = (float) S_Triggers.l_end_value * 1.0f;
		float r_start = (float) S_Triggers.r_start_value * 1.0f;
		float r_end = (float) S_Triggers.r_end_value * 1.0f;
		if (S_Triggers.isLR_Filp) {
			l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
			r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
		} else {
			l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
			r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
		}
	}
	
	@Override
	public void saveProgress() {
		if (PIDVID.isUT2()) {
			Const.m_isshow = 1;
			int curslot = S_UltimateBT2Advance.getCurslot();
			if (S_UltimateBT2Advance.getFlag(curslot) != Ultimate2AdvanceUI.flag_enable) {
				Ultimate2AdvanceUI.createFile(curslot);
				// In both branches, PrepareWrite runs after any createFile and before the
				// HIDChannel write.
				Ultimate2AdvanceUI.PrepareWrite(curslot);
				HIDChannel.writeBT2CustomConfig();
				
			} else {
				Ultimate2AdvanceUI.PrepareWrite(curslot);
				HIDChannel.writeBT2Trigger(curslot);
			}
		}
		if (PIDVID.isPro3()) {
			Const.m_isshow = 1;
			int curslot = S_Pro3Advance.getCurslot();
			if (S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable) {
				Pro3AdvanceUI.createFile(curslot);
				Pro3AdvanceUI.PrepareWrite(curslot);
				HIDChannel.writePro3CustomConfig();
			} else {
				Log.d("setshow", "com.torlarel.advanceandroidv2.mode.Const.m_isshow:" + Const.m_isshow + "---cursolt:" + curslot);
				
				Pro3AdvanceUI.PrepareWrite(curslot);
				HIDChannel.writePro3Trigger(curslot);
			}
		}
	}
	
	/**
	 * Moves the live cursor on each arc to the current trigger reading. When bit 0x4000 or 0x8000
	 * of Const.Key is set, the left or right reading is forced to 255 first. The null checks let
	 * this run before initView has built the arcs.
	 */
	public void RefreshUI() {
		if ((Const.Key & 0x4000) > 0) {
			Const.trigger_left = 255;
		}
		if ((Const.Key & 0x8000) > 0) {
			Const.trigger_right = 255;
		}
		
		// With isLR_Filp set, the left arc follows the right trigger and the right arc the left
		// one, matching how the ranges are placed by RefreshViewUI.
		if (S_Triggers.isLR_Filp) {
			if (this.l_trigger != null) {
				this.l_trigger.RefreshCursor((int) Const.trigger_right);
			}
			if (this.r_trigger != null) {
				this.r_trigger.RefreshCursor((int) Const.trigger_left);
			}
		} else {
			if (this.l_trigger != null) {
				this.l_trigger.RefreshCursor((int) Const.trigger_left);
			}
			if (this.r_trigger != null) {
				this.r_trigger.RefreshCursor((int) Const.trigger_right);
			}
		}
	}
	
	@Override
	public void moveTriggerUpdateBlock() {
		float l_start = (float) S_Triggers.l_start_value * 1.0f;
		float l_end = (float) S_Triggers.l_end_value * 1.0f;
		float r_start = (float) S_Triggers.r_start_value * 1.0f;
		float r_end = (float) S_Triggers.r_end_value * 1.0f;
		if (S_Triggers.isLR_Filp) {
			l_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
			r_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
		} else {
			l_trigger.RefreshViewUI((int) (l_start * 90 / 255), (int) (l_end * 90 / 255));
			r_trigger.RefreshViewUI((int) (r_start * 90 / 255), (int) (r_end * 90 / 255));
		}
	}
	
	@Override
	public void saveTriggerProgress() {
		if (PIDVID.isUT2()) {
			int curslot = S_UltimateBT2Advance.getCurslot();
			if (S_UltimateBT2Advance.getFlag(curslot) != Ultimate2AdvanceUI.flag_enable) {
				Const.m_isshow = 1;
				Ultimate2AdvanceUI.createFile(curslot);
				Ultimate2AdvanceUI.PrepareWrite(curslot);
				HIDChannel.writeBT2CustomConfig();
			} else {
				Const.m_isshow = 1;
				Ultimate2AdvanceUI.PrepareWrite(curslot);
				HIDChannel.writeBT2Trigger(curslot);
			}
		}
		if (PIDVID.isPro3()) {
			int curslot = S_Pro3Advance.getCurslot();
			if (S_Pro3Advance.getFlag(S_Pro3Advance.getCurslot()) != Pro3AdvanceUI.flag_enable) {
				Const.m_isshow = 1;
				Pro3AdvanceUI.createFile(curslot);
				Pro3AdvanceUI.PrepareWrite(curslot);
				HIDChannel.writePro3CustomConfig();
			} else {
				Const.m_isshow = 1;
				Pro3AdvanceUI.PrepareWrite(curslot);
				HIDChannel.writePro3Trigger(curslot);
			}
		}
	}
}
