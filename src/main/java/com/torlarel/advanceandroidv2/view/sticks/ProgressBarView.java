/*
 * A horizontal two-ended range slider built by hand from plain child views: a title, a background
 * track, a highlighted bar spanning the selected range, two thumb images and two number labels.
 * RefreshUI turns start and end values (0–128 for sticks, 0–255 for triggers) into the bar's x and
 * width. A drag near either end of the bar moves that end, clamped to the track and a minimum
 * width. The new bar geometry is then converted back into values written to the static fields of
 * S_Sticks or S_Triggers, and the delegates are notified during the drag and on release.
 * setLeftIma and setRightIma move an end by a pixel delta without touch.
 */
package com.torlarel.advanceandroidv2.view.sticks;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuActivity;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.view.FrameUtils;

@SuppressWarnings("WeakerAccess")
public class ProgressBarView extends FrameLayout {

    TextView titleLabel;
    View bar;
    View barBG;
    TextView left_NumberLabel;
    TextView right_NumberLabel;
    ImageView left_img;
    ImageView right_img;
    /**
     * Chooses the value scale used everywhere below: 128 when true, 255 when false.
     */
    public boolean isSticks = true;
    public boolean isLeft = true;
    /**
     * Read by updateBar through RefreshUI; a touch drag leaves this and end_value unchanged and
     * writes only to the static S_Sticks or S_Triggers fields.
     */
    public int start_value = 64;
    public int end_value = 128;
    private static final String TAG = "Settingsbar";
    /**
     * Position of the previous touch event; each ACTION_MOVE moves the grabbed end by the x
     * difference from it.
     */
    Point lastPoint = new Point();
    /**
     * True from an ACTION_DOWN that grabbed an end until ACTION_UP or ACTION_CANCEL; while true,
     * further downs are ignored and moves are applied.
     */
    boolean isTouch_effective = false;
    /**
     * Maximum horizontal distance between a touch and a bar end for that end to be grabbed.
     */
    int effective_distance = UIUtils.getCWidth(30);
    /**
     * Selects which end a drag moves: true for the left (start) end, false for the right (end)
     * end.
     */
    boolean isTouch_Start_Value = false;
    /**
     * Minimum bar width in pixels; the constructor replaces this 10 with a value scaled to the
     * track through updatemin_distance.
     */
    int min_distance = 10;
    public ProgressbarDelegate delegate;
    public SendDataDelegate delegatesend;
    /**
     * Last value passed to setfocus: 0 marks the left thumb, 1 the right thumb, anything else
     * neither.
     */
    int m_focus;
    /**
     * When true, ACTION_DOWN never grabs the right end, so only the start can be dragged.
     */
    private boolean isSwitchType = false;

    /**
     * The two attribute-set constructors only call super; the child views and min_distance are set
     * up only by the six-argument constructor.
     */
    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    int magrin_left = UIUtils.getCWidth(10);

    /**
     * The init calls must stay in this order: the track is placed below the title, the bar copies
     * the track's position and size, the thumbs and labels are placed from the bar and track, and
     * min_distance is derived from the track width. setClickable(true) makes View.onTouchEvent
     * return true, so this view keeps receiving MOVE and UP events after ACTION_DOWN.
     */
    public ProgressBarView(Context context, int defValue, int stickIndex, String title, boolean isStickyType, boolean isLeft) {
        super(context);
        isSticks = isStickyType;
        this.isLeft = isLeft;
        setClickable(true);
        inittitleLabel(title);
        initBGBar(defValue);
        initBar();
        initLeft_NumberLabel();
        initRight_NumberLabel();
        updatemin_distance();
    }

    private void inittitleLabel(String title) {
        titleLabel = new TextView(getContext());
        titleLabel.setTextSize(UIUtils.getTextSize(6));
        titleLabel.setTypeface(FontUtils.getTypeface());
        titleLabel.setText(title);
        titleLabel.setX(UIUtils.getCWidth(10) + UIUtils.getCWidth(2));
        titleLabel.setY(0);
        titleLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        LayoutParams param = ViewCalculatUtil.getFrameLayout(FontUtils.getWidth(titleLabel), FontUtils.getHeight(titleLabel));
        this.addView(titleLabel, param);
    }

    private void initBGBar(int value) {
        barBG = new View(getContext());
        // The track starts 2 scaled units right of magrin_left, so the drag clamps, which stop at
        // magrin_left, allow the bar slightly left of the track.
        float x = magrin_left + UIUtils.getCWidth(2);
        float y = FrameUtils.getMaxY(this.titleLabel) + UIUtils.getCWidth(10);
        int w = UIUtils.getCWidth(275);
        int h = UIUtils.getCWidth(6);
        barBG.setX(x);
        barBG.setY(y);
        LayoutParams param = ViewCalculatUtil.getFrameLayout(w, h);
        barBG.setBackgroundColor(getResources().getColor(R.color.bgBarColor));
        this.addView(barBG, param);
    }

    private void initBar() {
        bar = new View(getContext());
        // Until RefreshUI runs, the bar has the full track size and sits 2 scaled units right of
        // the track's left edge.
        bar.setX(barBG.getX() + UIUtils.getCWidth(2));
        bar.setY(barBG.getY());
        LayoutParams param = ViewCalculatUtil.getFrameLayout(barBG.getLayoutParams().width, barBG.getLayoutParams().height);
        bar.setBackgroundColor(getResources().getColor(R.color.bgBarColor_HighLight));
        this.addView(bar, param);
    }

    private void initLeft_NumberLabel() {
        left_img = new ImageView(getContext());
        // Each thumb is a 20-unit square raised 7 units above the bar, so it straddles the
        // 6-unit-high bar.
        left_img.setY((bar.getY() - UIUtils.getCWidth(7)));
        left_img.setX((bar.getX() - UIUtils.getCWidth(10)));

        LayoutParams param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        left_img.setImageResource(R.mipmap.progress_normal);
        this.addView(left_img, param);

        left_NumberLabel = new TextView(getContext());
        left_NumberLabel.setText("0");
        left_NumberLabel.setTypeface(FontUtils.getTypeface());
        left_NumberLabel.setTextSize(UIUtils.getTextSize(6));
        left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        left_NumberLabel.setY(left_img.getY() + (UIUtils.getCWidth(20)));
        left_NumberLabel.setX(UIUtils.getCWidth(2));
        LayoutParams param1 = ViewCalculatUtil.getFrameLayout(FontUtils.getWidth(left_NumberLabel), FontUtils.getHeight(left_NumberLabel));
        this.addView(left_NumberLabel, param1);
    }

    private void initRight_NumberLabel() {
        right_img = new ImageView(getContext());
        // Only y is set here; the x of both thumbs is set later by updateLeftAndRightNumber.
        right_img.setY((bar.getY() - UIUtils.getCWidth(7)));
        LayoutParams param = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        right_img.setImageResource(R.mipmap.progress_normal);
        this.addView(right_img, param);

        right_NumberLabel = new TextView(getContext());
        right_NumberLabel.setText("100");
        right_NumberLabel.setTypeface(FontUtils.getTypeface());
        right_NumberLabel.setTextSize(UIUtils.getTextSize(6));
        right_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        right_NumberLabel.setY(left_img.getY() + (UIUtils.getCWidth(20)));
        // The right number label stays fixed near the track's right end; no later code moves
        // either number label.
        right_NumberLabel.setX(FrameUtils.getMaxX(barBG) - UIUtils.getCWidth(10));
        LayoutParams param1 = ViewCalculatUtil.getFrameLayout(FontUtils.getWidth(right_NumberLabel), FontUtils.getHeight(right_NumberLabel));
        this.addView(right_NumberLabel, param1);
    }

    public int getMaxWidth() {
        return FrameUtils.getWidth(barBG);
    }

    /**
     * Maps start_value and end_value linearly onto the track width, moves the bar to match, then
     * re-places the thumbs.
     */
    private void updateBar() {
        int wb = FrameUtils.getWidth(barBG);
        // 摇杆最大值 128
        int max = isSticks ? 128 : 255;
        // 摇杆当前值
        int left = start_value;
        int right = end_value;
        // 比例
        int prop_width = (int) ((right - left) * 1.0f / max * wb);
        // 起点
        float start = (int) (left * 1.0f / max * wb) + FrameUtils.getMinX(barBG);
        float start_y = FrameUtils.getMinY(barBG);

        // Both start and width are truncated, so a bar reaching the track end can fall a pixel
        // short; when the sum already reaches the track width, one pixel is added. In the example
        // above, 137 + 137 + track left − magrin_left + 1 is at least 275, so the width becomes
        // 138.
        if ((((int) (prop_width + start - magrin_left + 1)) >= wb)) {
            prop_width = prop_width + 1;
        }

        // The current height is kept so only the x and width change.
        int barheight = FrameUtils.getHeight(bar);

        bar.setX(start);
        bar.setY(start_y);
        LayoutParams layout = (LayoutParams) bar.getLayoutParams();
        layout.width = prop_width;
        layout.height = barheight;
        bar.setLayoutParams(layout);

        updateLeftAndRightNumber();
    }

    /**
     * Converts a minimum span of 10 stick units or 20 trigger units into pixels. With a 275 px
     * track, sticks give (int)(10/128·275) = 21 and triggers (int)(20/255·275) = 21.
     */
    private void updatemin_distance() {
        int wb = FrameUtils.getWidth(barBG);
        // 摇杆最大值 128
        int max = isSticks ? 128 : 255;
        int mindistance = isSticks ? 10 : 20;
        min_distance = (int) (1.0f * mindistance / max * wb);
    }

    /**
     * Moves only the two thumb images to follow the bar's ends; the number labels keep their
     * place. The left sum works out to about the bar's left x minus 10 units, which centres the
     * 20-unit thumb on that edge.
     */
    private void updateLeftAndRightNumber() {
        int pingRight = UIUtils.getCWidth(6);
        // 起点 宽度
        int leftwidth = FontUtils.getWidth(left_NumberLabel);
        // 起点 X
        float leftX = FrameUtils.getMinX(bar);
        // 起点 Y
        float leftY = FrameUtils.getMaxY(bar);
        // 终点 宽度
        int rightWidth = FontUtils.getWidth(right_NumberLabel);
        // 终点 X
        float rightX = FrameUtils.getMaxX(bar) - rightWidth * 0.5f;
        // 终点 Y
        float rightY = FrameUtils.getMaxY(bar);

        left_img.setX(((int) (leftX - leftwidth * 0.5f) + (leftwidth * 0.5f - UIUtils.getCWidth(12)) + UIUtils.getCWidth(2)));
        left_img.setY(bar.getY() - UIUtils.getCWidth(7));
        right_img.setX(((int) rightX + UIUtils.getCWidth(2)));
        right_img.setY(bar.getY() - UIUtils.getCWidth(7));
    }

    /**
     * Highlights the left number label while its end is being dragged and restores the normal
     * colour on release.
     */
    private void leftNumber_label(boolean ishigh) {
        if (ishigh) {
            left_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        } else {
            left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        }
    }

    private void rightNumber_label(boolean ishigh) {
        if (ishigh) {
            right_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        } else {
            right_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        }
    }

    /**
     * Touches count only when the settings screen shows this slider's kind and
     * com.torlarel.advanceandroidv2.mode.Const.m_isshow is not 1. The same check is repeated for
     * DOWN, UP/CANCEL and MOVE.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // With isSticks true the first clause needs the Sticks frame and the second is
                // true; with isSticks false the first is true and the second needs the Trigger
                // frame.
                if ((Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks || !isSticks)
                        && (Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Trigger || isSticks)
                        && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    if (!isTouch_effective) {
                        Point touchPoint = new Point();
                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();

                        int x = touchPoint.x;
                        int start_x = (int) FrameUtils.getMinX(bar);
                        int start_maxx = (int) FrameUtils.getMaxX(bar);
                        // The touch is compared with both bar ends; on a tie, the else branch is
                        // taken, so the right end is tried.
                        int substartx = Math.abs(x - start_x);
                        int substart_maxx = Math.abs(x - start_maxx);
                        // 靠近 开头
                        if (substartx < substart_maxx) {
                            if (substartx < effective_distance) {
                                Log.d(TAG, "onTouchEvent: 起点比较近");
                                isTouch_Start_Value = true;
                                isTouch_effective = true;
                                lastPoint = touchPoint;
                                leftNumber_label(true);
                                // The activity is told which end was grabbed so it can mirror the
                                // selection elsewhere.
                                Const.settingMenuActivity.setLeftProgress(isSticks, isLeft);
                            }
                            // 靠近 末尾
                        } else {
                            if (substart_maxx < effective_distance && !isSwitchType) {
                                Log.d(TAG, "onTouchEvent: 末尾比较近");
                                isTouch_Start_Value = false;
                                isTouch_effective = true;
                                lastPoint = touchPoint;
                                rightNumber_label(true);
                                Const.settingMenuActivity.setRightProgress(isSticks, isLeft);
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // Ends any drag, resets both label colours and asks delegatesend to persist; it runs
            // even if no end was grabbed, as long as the gate passes.
            case MotionEvent.ACTION_UP: {
                if ((Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks || !isSticks)
                        && (Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Trigger || isSticks)
                        && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    isTouch_effective = false;
                    lastPoint = new Point();
                    leftNumber_label(false);
                    rightNumber_label(false);
                    if (delegatesend != null)
                        delegatesend.saveProgress();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isTouch_effective) {
                    if ((Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Sticks || !isSticks)
                            && (Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Trigger || isSticks)
                            && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                        Point touchPoint = new Point();
                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();

                        // Movement is incremental: each MOVE shifts the grabbed end by the pixels
                        // moved since the previous event.
                        int differX = touchPoint.x - lastPoint.x;
                        int barX = (int) bar.getX();
                        int barWidth = FrameUtils.getWidth(bar);
                        // 如果触摸的是start_value
                        int x;
                        int width;
                        // Dragging the start keeps the right edge fixed, so x moves by differX and
                        // the width changes by the opposite amount. Within 3 px of magrin_left,
                        // the start snaps to magrin_left.
                        if (isTouch_Start_Value) {
                            x = (int) (bar.getX() + differX);
                            width = barWidth - differX;
                            // 超出限制，设定为最小
                            if (((x - 3) < magrin_left)) {
                                x = magrin_left;
                                width = (int) (FrameUtils.getMaxX(bar) - x);
                            }
                            // 宽度超出限制，设定为最小
                            if (width < min_distance) {
                                // A bar narrower than min_distance is widened back by moving its
                                // left edge, not its right edge. If that passes magrin_left, x is
                                // pinned there and the bar stays at min_distance.
                                width = min_distance;
                                x = (int) (FrameUtils.getMaxX(bar) - width);
                                if (x < magrin_left) {
                                    x = magrin_left;
                                }
                            }
                        } else {
                            // Dragging the end keeps x fixed and changes only the width. Within 3
                            // px of the track's right edge, the width snaps so the bar ends
                            // exactly there.
                            x = barX;
                            width = barWidth + differX;
                            if (((x + width + 3) > FrameUtils.getMaxX(barBG))) {
                                width = (int) (FrameUtils.getMaxX(barBG) - x);
                            }
                            if (width < min_distance) {
                                width = min_distance;
                            }
                        }
                        // The geometry is applied before converting back to values, because
                        // updateStart_ValueAndEnd_Value reads the bar's new x and width.
                        bar.setX(x);
                        LayoutParams layout = (LayoutParams) bar.getLayoutParams();
                        layout.width = width;
                        bar.setLayoutParams(layout);
                        updateLeftAndRightNumber();
                        lastPoint = touchPoint;
                        updateStart_ValueAndEnd_Value();
                    }
                }
                break;
            }
        }
        // Once an end is grabbed, the parent is asked not to intercept, so scrolling containers do
        // not take the horizontal drag.
        if (isTouch_effective) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Inverse of updateBar: pixel offsets of the bar ends from the track's left edge are scaled by
     * max over the track width and truncated.
     */
    private void updateStart_ValueAndEnd_Value() {
        int x = (int) (bar.getX() - barBG.getX());
        int exx = (int) (FrameUtils.getMaxX(bar) - barBG.getX());
        int exxmax = (int) (FrameUtils.getMaxX(barBG) - barBG.getX());

        int max = isSticks ? 128 : 255;
        // Example: with a 275 px track on the sticks scale, a bar from offset 0 to 137 gives start
        // 0 and end (int)(137/275·128) = 63.
        int newstart = (int) (1.0f * x / exxmax * max);
        int newEnd = (int) (1.0f * exx / exxmax * max);
        // A start dragged to magrin_left lies left of the track and gives a negative offset, which
        // is raised to 0 here; the end is capped at 255 on both scales.
        if (newstart < 0) {
            newstart = 0;
        }
        if (newEnd > 255) {
            newEnd = 255;
        }

        // The side and kind select which of the four static start/end pairs receives the values.
        if (isSticks) {
            if (isLeft) {
                S_Sticks.l_start_value = newstart;
                S_Sticks.l_end_value = newEnd;
            } else {
                S_Sticks.r_start_value = newstart;
                S_Sticks.r_end_value = newEnd;
            }
        } else {
            if (isLeft) {
                S_Triggers.l_start_value = newstart;
                S_Triggers.l_end_value = newEnd;
            } else {
                S_Triggers.r_start_value = newstart;
                S_Triggers.r_end_value = newEnd;
            }
        }
        // Called on every applied MOVE, so listeners see each step of the drag, not just the final
        // value.
        if (delegate != null) {
            delegate.moveUpdateBlock();
        }
    }

    /**
     * Programmatic way to set the range; values use the same scale as isSticks selects.
     */
    public void RefreshUI(int start, int end) {
        start_value = start;
        end_value = end;
        updateBar();
    }

    public int getstart() {
        return start_value;
    }

    public int getend() {
        return end_value;
    }

    /**
     * Switch mode shows "1" on the left label, hides the right label and, through ACTION_DOWN,
     * stops the right end from being grabbed.
     */
    public void setSwitchType(boolean isSwitchType) {
        this.isSwitchType = isSwitchType;
        left_NumberLabel.setText("1");
        right_NumberLabel.setVisibility(INVISIBLE);
    }

    /**
     * Sets the thumb images from the focus index: 0 marks the left thumb as entered, 1 the right,
     * and any other value neither.
     */
    public void setfocus(int focus) {
        m_focus = focus;
        if (focus == 0) {
            left_img.setImageResource(R.mipmap.progress_enter);
            right_img.setImageResource(R.mipmap.progress_normal);
        } else if (focus == 1) {
            left_img.setImageResource(R.mipmap.progress_normal);
            right_img.setImageResource(R.mipmap.progress_enter);
        } else {
            left_img.setImageResource(R.mipmap.progress_normal);
            right_img.setImageResource(R.mipmap.progress_normal);
        }
    }

    /**
     * Toggles the left thumb between the selected image and the entered image; the normal image is
     * set only by setfocus.
     */
    public void setleftclick(boolean isclick) {
        if (isclick) {
            left_img.setImageResource(R.mipmap.progress_select);
        } else {
            left_img.setImageResource(R.mipmap.progress_enter);
        }
    }

    public void setrightclick(boolean isclick) {
        if (isclick) {
            right_img.setImageResource(R.mipmap.progress_select);
        } else {
            right_img.setImageResource(R.mipmap.progress_enter);
        }
    }

    public int getFocus() {
        return m_focus;
    }

    /**
     * Called on touch release so the owner can persist the current range.
     */
    public interface SendDataDelegate {
        void saveProgress();
    }

    /**
     * Called after every drag step once the new values are stored in the static fields.
     */
    public interface ProgressbarDelegate {
        void moveUpdateBlock();
    }

    /**
     * Moves the start by i pixels with the same clamping as a touch drag on the start. Positive i
     * shrinks the bar from the left, and negative i widens it up to magrin_left.
     */
    public void setLeftIma(int i) {
        int differX = i;
        int barWidth = FrameUtils.getWidth(bar);
        int x;
        int width;
        x = (int) (bar.getX() + differX);
        width = barWidth - differX;
        // 超出限制，设定为最小
        if (((x - 3) < magrin_left)) {
            x = magrin_left;
            width = (int) (FrameUtils.getMaxX(bar) - x);
        }
        // 宽度超出限制，设定为最小
        if (width < min_distance) {
            width = min_distance;
            x = (int) (FrameUtils.getMaxX(bar) - width);
            if (x < magrin_left) {
                x = magrin_left;
            }
        }
        bar.setX(x);
        LayoutParams layout = (LayoutParams) bar.getLayoutParams();
        layout.width = width;
        bar.setLayoutParams(layout);
        updateLeftAndRightNumber();
        int stonkw = (int) (bar.getX() - barBG.getX());
        int ebarx = (int) FrameUtils.getMaxX(bar);
        int stonk = (int) (ebarx - barBG.getX());
        int totalstonk = (int) (FrameUtils.getMaxX(barBG) - barBG.getX());
        int max = isSticks ? 128 : 255;
        // Unlike a touch drag, this updates start_value itself and not the static fields or
        // delegates. A start left of the track gives a negative value, which is not clamped here.
        start_value = (int) (1.0f * stonkw / totalstonk * max);
    }

    /**
     * Moves the end by i pixels with the same clamping as a touch drag on the end, snapping to the
     * track's right edge and keeping at least min_distance.
     */
    public void setRightIma(int i) {
        int differX = i;
        int barX = (int) bar.getX();
        int barWidth = FrameUtils.getWidth(bar);
        int x;
        int width;
        x = barX;
        width = barWidth + differX;
        if (((x + width + 3) > FrameUtils.getMaxX(barBG))) {
            width = (int) (FrameUtils.getMaxX(barBG) - x);
        }
        if (width < min_distance) {
            width = min_distance;
        }
        bar.setX(x);
        LayoutParams layout = (LayoutParams) bar.getLayoutParams();
        layout.width = width;
        bar.setLayoutParams(layout);

        updateLeftAndRightNumber();
        int stonk = (int) bar.getX();
        int stonkw = (int) (stonk - barBG.getX());
        int stonke = (int) (FrameUtils.getMaxX(bar) - barBG.getX());
        int totalstonk = (int) (FrameUtils.getMaxX(barBG) - barBG.getX());
        int max = isSticks ? 128 : 255;
        // Example: with a 275 px track and the bar's right edge at offset 275, end_value becomes
        // 128 on the sticks scale or 255 on the triggers scale.
        end_value = (int) (1.0f * stonke / totalstonk * max);
    }
}
