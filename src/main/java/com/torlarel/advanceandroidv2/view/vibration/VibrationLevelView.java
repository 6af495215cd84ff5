/*
 * A horizontal six-step slider for a left or right vibration level, built from child views: a
 * title, a background track, a highlighted fill, six tick marks labelled 0 to 5, and a round
 * cursor image. The five-argument constructor builds the children in a fixed order, because each
 * later piece is placed using the title's or the track's position. Touches count only while the
 * settings activity in Const shows its Vibration frame. A touch maps x to a level through
 * setlevel, which moves the cursor and resizes the fill. Moves also write the level into
 * S_Vibration, and releasing calls the SendDataDelegate.
 */
package com.torlarel.advanceandroidv2.view.vibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.activity.SettingMenuActivity;
import com.torlarel.advanceandroidv2.mode.vibration.S_Vibration;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

public class VibrationLevelView extends FrameLayout {

    private static final String TAG = "Settingsbar";
    /**
     * Optional listener; its saveProgress is called on ACTION_UP or ACTION_CANCEL while the
     * Vibration frame is showing, and skipped when this is null.
     */
    public VibrationLevelView.SendDataDelegate delegatesend;
    public VibrationLevelView.ProgressbarDelegate delegate;
    TextView titleLabel;
    View bar;
    View barBG;
    ImageView ima;
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; ACTION_MOVE is ignored
     * unless it is set, and while it is set the parent is told not to intercept touches.
     */
    boolean isTouch_effective = false;
    /**
     * Chooses which S_Vibration field the move handler writes: l_value when true, r_value when
     * false.
     */
    public boolean isLeft = true;
    /**
     * Current step, 0 to 5 when set by touch; the default 5 matches the full-width fill that
     * initBar creates.
     */
    int level = 5;


    /**
     * Horizontal inset shared by the track, the tick marks and, through the title's x, the cursor.
     */
    int magrin_left = UIUtils.getCWidth(10);


    public int getFocus() {
        return m_focus;
    }

    /**
     * Last value passed to setfocus; only 0 and 1 change the cursor image.
     */
    int m_focus;

    /**
     * Like the two-argument constructor, this one creates no child views, so ima, bar and
     * titleLabel stay null and setlevel, setfocus and setleftclick need the five-argument
     * constructor.
     */
    public VibrationLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public VibrationLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * The init calls must keep this order: the track and ticks use the title's Y and height, the
     * fill copies the track's X and size, and the number labels use the track's Y.
     */
    public VibrationLevelView(Context context, int LeftTop, int lintlevel, String titleTxt, boolean isLeft) {
        super(context);
        this.isLeft = isLeft;

        // Being clickable makes super.onTouchEvent return true, so this view keeps receiving the
        // MOVE and UP events of a gesture.
        setClickable(true);


        inittitleLabel(titleTxt);
        initBGBar(LeftTop);
        initBar();
        initNumberLabel();
        initImageView();

    }

    /**
     * title
     *
     * @param titleTxt
     */
    private void inittitleLabel(String titleTxt) {


        this.titleLabel = new TextView(getContext());

        this.titleLabel.setTextSize(UIUtils.getTextSize(6));
        this.titleLabel.setTypeface(FontUtils.getTypeface());
        this.titleLabel.setText(titleTxt);

        // Title sits getCWidth(2) right of the shared inset; setlevel and initImageView measure
        // the cursor position from this X.
        this.titleLabel.setX(UIUtils.getCWidth(10) + UIUtils.getCWidth(2));

        this.titleLabel.setY(0);
        this.titleLabel.setTextColor(
                getResources()
                        .getColor(R.color.title_Normal_Color)
        );
        // The title is sized from its measured text width and height rather than wrap_content, so
        // the rows below can use FontUtils.getHeight(titleLabel) for their offsets.
        LayoutParams titleLayoutParams =
                ViewCalculatUtil.getFrameLayout(
                        FontUtils.getWidth(this.titleLabel),
                        FontUtils.getHeight(this.titleLabel)
                );
        this.addView(this.titleLabel, titleLayoutParams
        );
    }


    /**
     * Progress Bar Background
     *
     * @param LeftTop
     */
    private void initBGBar(
            int LeftTop) {
        barBG = new View(getContext());

        // Track starts getCWidth(21) past the inset, one unit right of the first tick mark at
        // inset plus getCWidth(20).
        int marginLeft = magrin_left + UIUtils.getCWidth(21);
        // Vertical gap below the title is getCWidth(13); initBar repeats this formula so the fill
        // lies exactly over the track.
        float marginTop = titleLabel.getY() +
                UIUtils.getCWidth(13) +
                FontUtils.getHeight(titleLabel);

        int width = UIUtils.getCWidth(275);
        int height = UIUtils.getCWidth(6);


        this.barBG.setX(marginLeft);
        this.barBG.setY(marginTop);
        LayoutParams barBGLayoutParams = ViewCalculatUtil.getFrameLayout(
                width,
                height);


        this.barBG.setBackgroundColor(
                getResources().
                        getColor(R.color.bgBarColor)
        );

        this.addView(this.barBG, barBGLayoutParams);
    }

    /**
     * Progress Bar
     */
    private void initBar() {
        /**
         * Highlighted part
         */
        bar = new View(getContext());

        bar.setX(barBG.getX());
        // Same Y formula as the track in initBGBar, so both stay aligned if either changes only
        // together.
        bar.setY(
                titleLabel.getY() + UIUtils.getCWidth(13) +
                        FontUtils.getHeight(titleLabel));
        // Starts as wide as the track; setlevel later replaces only the width with level *
        // getCWidth(55).
        LayoutParams barLayoutParams = ViewCalculatUtil.getFrameLayout(
                barBG.getLayoutParams().width,
                barBG.getLayoutParams().height);

        bar.setBackgroundColor(
                getResources().
                        getColor(R.color.bgBarColor_HighLight)
        );

        this.addView(bar, barLayoutParams);
    }

    /**
     * Label Pointer
     */
    private void initNumberLabel() {
        /**
         * Tick marks and numbers
         */
        LayoutParams Num_Point_LayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2), UIUtils.getCWidth(18));
        View p1 = new View(getContext());

        // Ticks are spaced getCWidth(55) apart, the same step setlevel uses per level, starting at
        // inset plus getCWidth(20).
        p1.setX(this.magrin_left + UIUtils.getCWidth(20));
        p1.setY(titleLabel.getY() + UIUtils.getCWidth(7) +
                FontUtils.getHeight(titleLabel));


        p1.setBackgroundColor(Color.WHITE);
        this.addView(p1, Num_Point_LayoutParams);
        //第二个
        View p2 = new View(getContext());

        p2.setX(this.magrin_left + UIUtils.getCWidth(75));
        p2.setY(titleLabel.getY() + UIUtils.getCWidth(7) +
                FontUtils.getHeight(titleLabel));
        p2.setBackgroundColor(Color.WHITE);
        this.addView(p2, Num_Point_LayoutParams);

        //Third one
        View p3 = new View(getContext());

        p3.setX(this.magrin_left + UIUtils.getCWidth(130));
        p3.setY(titleLabel.getY() + UIUtils.getCWidth(7) +
                FontUtils.getHeight(titleLabel));
        p3.setBackgroundColor(Color.WHITE);
        this.addView(p3,
                Num_Point_LayoutParams);


        //4th
        View p4 = new View(getContext());

        p4.setX(this.magrin_left + UIUtils.getCWidth(185));
        p4.setY(titleLabel.getY() + UIUtils.getCWidth(7) +
                FontUtils.getHeight(titleLabel));
        p4.setBackgroundColor(Color.WHITE);
        this.addView(p4, Num_Point_LayoutParams);


        //5th
        View p5 = new View(getContext());

        p5.setX(this.magrin_left + UIUtils.getCWidth(240));
        p5.setY(titleLabel.getY() + UIUtils.getCWidth(7) +
                FontUtils.getHeight(titleLabel));
        p5.setBackgroundColor(Color.WHITE);
        this.addView(p5,
                Num_Point_LayoutParams);

        //6th
        View p6 = new View(getContext());

        p6.setX(this.magrin_left + UIUtils.getCWidth(295));
        p6.setY(titleLabel.getY() + UIUtils.getCWidth(7) +
                FontUtils.getHeight(titleLabel));

        p6.setBackgroundColor(
                Color.WHITE);
        this.addView(p6, Num_Point_LayoutParams);


        /*p0*/
        int y = UIUtils.getCWidth(4);

        LayoutParams num_LayoutParams = ViewCalculatUtil.getFrameLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView Num_Label = null;
        Num_Label = new TextView(this.getContext());
        Num_Label.setText("0");
        Num_Label.setTextColor(getResources().getColor(R.color.menu_text));
        // Numbers sit getCWidth(13) below the top of the track; each label k is aligned to tick
        // p(k+1).
        Num_Label.setY(barBG.getY() + UIUtils.getCWidth(13));

        Num_Label.setX(p1.getX() - y);

        this.addView(Num_Label, num_LayoutParams);
        /*p1*/

        Num_Label = new TextView(this.getContext());
        Num_Label.setText("1");
        Num_Label.setTextColor(getResources().getColor(R.color.menu_text));
        Num_Label.setY(barBG.getY() + UIUtils.getCWidth(13));

        Num_Label.setX(p2.getX() - y);
        this.addView(Num_Label, num_LayoutParams);
        /*p2*/
        Num_Label = new TextView(this.getContext());
        Num_Label.setText("2");
        Num_Label.setTextColor(getResources().getColor(R.color.menu_text));
        Num_Label.setY(barBG.getY() + UIUtils.getCWidth(13));

        Num_Label.setX(p3.getX() - y);

        this.addView(Num_Label, num_LayoutParams);
        /*p3*/
        Num_Label = new TextView(this.getContext());
        Num_Label.setText("3");
        Num_Label.setTextColor(getResources().getColor(R.color.menu_text));
        Num_Label.setY(barBG.getY() + UIUtils.getCWidth(13));

        Num_Label.setX(p4.getX() - y);

        this.addView(Num_Label, num_LayoutParams);

        /*p4*/
        Num_Label = new TextView(this.getContext());
        Num_Label.setText("4");
        Num_Label.setTextColor(getResources().getColor(R.color.menu_text));
        Num_Label.setY(barBG.getY() + UIUtils.getCWidth(13));

        Num_Label.setX(p5.getX() - y);

        this.addView(Num_Label,
                num_LayoutParams);
        /*p5*/
        Num_Label = new TextView(this.getContext());
        Num_Label.setText("5");
        Num_Label.setTextColor(getResources().getColor(R.color.menu_text));
        Num_Label.setY(barBG.getY() + UIUtils.getCWidth(13));

        Num_Label.setX(p6.getX() - y);

        this.addView(Num_Label, num_LayoutParams);
    }

    /*Draw the cursor*/
    private void initImageView() {
        LayoutParams ball_layoutParams = ViewCalculatUtil.getFrameLayout(
                UIUtils.getCWidth(20),
                UIUtils.getCWidth(20));
        ima = new ImageView(getContext());
        ima.setImageResource(R.mipmap.progress_normal);
        ima.setY(titleLabel.getY() + UIUtils.getCWidth(7) + FontUtils.getHeight(titleLabel));
        // Cursor x is title X plus getCWidth(9) plus level steps of getCWidth(55); setlevel uses
        // the same formula, so the default level 5 places it at the last tick.
        ima.setX(titleLabel.getX() + UIUtils.getCWidth(9) + level * UIUtils.getCWidth(55));
        this.addView(ima, ball_layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {


        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture is accepted only if none is active and the settings activity shows
                // its Vibration frame; otherwise DOWN changes nothing.
                if (!isTouch_effective &&
                        Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Vibration

                ) {

                    Point point = new Point();

                    point.x = (int) event.getX();
                    point.y = (int) event.getY();
                    int x = point.x;
                    this.isTouch_effective = true;
                    // Levels come from fixed x thresholds, getCWidth(19) plus getCWidth(22), 77,
                    // 132, 187 and 242. For example, an x of getCWidth(19) plus getCWidth(100)
                    // fails the first two tests but passes the third, giving level 2; anything
                    // past the last threshold is 5.
                    if (
                            x < UIUtils.getCWidth(19) + UIUtils.getCWidth(20 + 2))
                    {
                        this.setlevel(0);
                    }
                    else if (

                            x < UIUtils.getCWidth(19) + UIUtils.getCWidth(55 + 22))
                    {
                        this.setlevel(1);
                    }
                    else if(x < UIUtils.getCWidth(19) + UIUtils.getCWidth(55 + 77))
                    {

                        this.setlevel(2);
                    }
                    else if(x < UIUtils.getCWidth(19) + UIUtils.getCWidth(55 + 132))
                    {

                        this.setlevel(3);
                    }
                    else if(x < UIUtils.getCWidth(19) + UIUtils.getCWidth(55 + 187))
                    {
                        this.setlevel(4);
                    }
                    else
                    {
                        this.setlevel(5);
                    }


                    // On DOWN the activity is told which side's slider changed; S_Vibration itself
                    // is written only on later MOVE events.
                    Const.settingMenuActivity.setVibrationProgress(this.isLeft);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the same thresholds as DOWN, so dragging and tapping map a given x to the
                // same level.
                if (isTouch_effective &&
                        Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Vibration
                ) {
                    {
                        Point point = new Point();
                        point.x = (int) event.getX();
                        point.y = (int) event.getY();
                        int x = point.x;

                        if (
                                x < UIUtils.getCWidth(19) + UIUtils.getCWidth(20 + 2))
                        {
                            this.setlevel(0);
                        }
                        else if (

                                x < UIUtils.getCWidth(19) + UIUtils.getCWidth(55 + 22))
                        {
                            this.setlevel(1);
                        }
                        else if(x < UIUtils.getCWidth(19) + UIUtils.getCWidth(55 + 77))
                        {

                            this.setlevel(2);
                        }
                        else if(x < UIUtils.getCWidth(19) + UIUtils.getCWidth(55 + 132))
                        {

                            this.setlevel(3);
                        }
                        else if(x < UIUtils.getCWidth(19) + UIUtils.getCWidth(55 + 187))
                        {
                            this.setlevel(4);
                        }
                        else
                        {
                            this.setlevel(5);
                        }

                        // Copies the new level into the shared S_Vibration model after every
                        // accepted move.
                        this.updateStart_ValueAndEnd_Value();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The flag is cleared and the delegate notified only while the Vibration frame is
                // showing.
                if (
                        Const.settingMenuActivity.Frame_now == SettingMenuActivity.SettingMenuFrame.Vibration
                ) {
                    this.isTouch_effective = false;

                    if (this.delegatesend != null) delegatesend.saveProgress();
                }
                break;
            default:
                break;
        }
        // Keeps the parent from taking over the gesture, for example as a scroll, while a drag is
        // in progress.
        if (this.isTouch_effective) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(event);
    }


    /**
     * 更新 slider's 内容.
     */
    private void updateStart_ValueAndEnd_Value() {
        /**
         * 更改 Vibration's model's value.
         */
        if (this.isLeft) {
            // The same S_Vibration fields may be read elsewhere, so the side chosen here decides
            // which value the drag updates.
            S_Vibration.l_value = this.level;
        } else {
            S_Vibration.r_value = this.level;
        }


    }


    /**
     * The value is not clamped; any int moves the cursor and resizes the fill. Level 0 gives a
     * zero-width fill, and level 5 gives a fill of five times getCWidth(55).
     */
    public void setlevel(int level) {
        this.level = level;
        this.ima.setX(
                titleLabel.getX() + UIUtils.getCWidth(9) + this.level * UIUtils.getCWidth(55));
        LayoutParams layoutParams = (LayoutParams) bar.getLayoutParams();
        // Only the width is replaced; the height copied from the track in initBar is kept.
        layoutParams.width = this.level * UIUtils.getCWidth(55);
        bar.setLayoutParams(layoutParams);
    }

    public int getlevel() {
        return this.level;
    }

    /**
     * 0 shows the normal cursor image and 1 the entered image; other values are stored for
     * getFocus but leave the image as it is.
     */
    public void setfocus(int fc) {
        this.m_focus = fc;
        if (fc == 0) {
            this.ima.setImageResource(R.mipmap.progress_normal);
        } else if (fc == 1) {
            this.ima.setImageResource(R.mipmap.progress_enter);
        }
    }

    /**
     * true shows the selected cursor image and false returns to the entered image used by
     * setfocus(1).
     */
    public void setleftclick(boolean cc) {
        if (cc) {
            this.ima.setImageResource(R.mipmap.progress_select);
        } else {

            this.ima.setImageResource(R.mipmap.progress_enter);

        }
    }


    public interface SendDataDelegate {
        void saveProgress();
    }


    public interface ProgressbarDelegate {
        void moveUpdateBlock();
    }
}
