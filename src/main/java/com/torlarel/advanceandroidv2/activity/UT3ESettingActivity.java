/*
 * Builds a settings screen for a connected 3E or 3Xbox controller, with three rows (a down/up
 * toggle, an xinput toggle and a calibration entry) and a back button, all created in code inside
 * one FrameLayout. Each row responds to touch and to the controller itself: a 20 ms Timer posts to
 * a main-thread Handler, which polls the shared stick and key state in mode.Const and turns input
 * edges into setUp, setDown, setClick and setBack calls. The int field select holds 1 to 3 for the
 * current row and decides which highlight frame shows and what a confirm does. A toggle rewrites
 * the 3E profile bit byte or the 3Xbox flags, sends the new state through HIDChannel and swaps the
 * row's on/off icon. onCreate registers with the BLE, USB and HID listener lists, onDestroy
 * removes it, and either kind of disconnect closes the screen.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements three callback interfaces so BLEUtils, StepActivity and HIDChannel can notify it;
 * only the two disconnect callbacks act, and each does so by finishing the activity.
 */
public class UT3ESettingActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {
    private static final String TAG = "UT3ESettingActivity";
    /**
     * Root container from the layout resource; every widget below is added to it in code with
     * explicit X/Y offsets.
     */
    FrameLayout ut3esettingFrameLayout;
    /**
     * Highlight frames, one per row, drawn 8 units larger than their row and hidden until that row
     * is selected; resetView, the focus listeners and setUp/setDown switch their visibility.
     */
    FrameLayout layout_downupround, layout_xinputround, layout_calibrationround;
    /**
     * Kept as fields so that setClick, which runs outside initSetting, can swap the on/off image
     * of each toggle row.
     */
    ImageView ima_downup, ima_xinput;
    /**
     * A non-null viewtimerTask is the flag that stops initTimer from scheduling twice; onDestroy
     * cancels both fields and sets them back to null.
     */
    TimerTask viewtimerTask;
    Timer viewTimer;

    /**
     * Edge flags for timer1. The four direction flags become 1 when the stick crosses the
     * threshold or the key bit appears, and return to 0 only after release, so one push fires one
     * action instead of one per 20 ms poll. clickset and clickback instead record a held button so
     * that its action fires on release.
     */
    int clickdown = 0;
    int clickup = 0;
    int clickset = 0;
    int clickback = 0;
    int clickleft = 0;
    int clickright = 0;

    /**
     * Filled rounded rectangle used as the background of all three rows; initSetting sets its
     * colour and replaces the plain RectShape with a RoundRectShape.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    /**
     * Stroke-only outline shared as the background of all three highlight frames.
     */
    GradientDrawable select_Drawable = new GradientDrawable();

    /**
     * Configured in initBack with the same stroke and corner radius as select_Drawable and the
     * same fill as normal_Drawable.
     */
    ShapeDrawable normal_Drawablereset = new ShapeDrawable(new RectShape());
    GradientDrawable select_Drawablereset = new GradientDrawable();

    /**
     * Configured in initBack as an outline with a corner radius of 8.
     */
    ShapeDrawable normal_Drawablebtn = new ShapeDrawable(new RectShape());
    GradientDrawable select_Drawablebtn = new GradientDrawable();
    /**
     * Current row: 1 is down/up, 2 is xinput, 3 is calibration; it stays 0 only until the end of
     * initSetting sets it to 1.
     */
    int select = 0;

    /**
     * setContentView must run before findViewById; initSetting needs the root container, and
     * initTimer runs after it so that the frames and icons the polling path touches already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ut3esetting);
        ut3esettingFrameLayout = findViewById(R.id.ut3esettingFrameLayout);
        addDelegate();
        initSetting();
        initBack();
        initTimer();
        // Global pointer to the live instance; onDestroy clears it only if it still refers to this
        // object.
        Const.ut3ESettingActivity = this;
    }

    /**
     * Touch handlers call this before showing the tapped row's frame, because a tap skips
     * setUp/setDown, which hide the previous frame themselves.
     */
    public void resetView() {
        layout_downupround.setVisibility(View.INVISIBLE);
        layout_xinputround.setVisibility(View.INVISIBLE);
        layout_calibrationround.setVisibility(View.INVISIBLE);
    }

    /**
     * Lays out the screen from top to bottom: title at y 30, then each row as a highlight/row pair
     * at y 78/82, 180/184 and 274/278, with hint text at y 130 and 232. Each row is a focusable
     * 480x40 frame; its highlight is 488x48 and sits 4 units higher, so with both centred
     * horizontally the outline reaches 4 units past the row on every side. All sizes pass through
     * UIUtils.getCWidth. The method ends with row 1 selected.
     */
    public void initSetting() {
        FrameLayout.LayoutParams framelayout11 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        framelayout11.gravity = Gravity.CENTER_HORIZONTAL;
        TextView settingtxt = new TextView(this);
        settingtxt.setY(UIUtils.getCWidth(30));
        settingtxt.setText(StringUtil.getsetting());
        settingtxt.setTextColor(Color.WHITE);
        settingtxt.setTextSize(UIUtils.getTextSize(7));
        ut3esettingFrameLayout.addView(settingtxt, framelayout11);


        FrameLayout.LayoutParams framelayoutAutoReconnectTxt = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // These LayoutParams objects are each passed to several addView calls: the text params
        // serve all three labels, and the 40x24 image params serve both toggle icons.
        FrameLayout.LayoutParams framelayoutAutoReconnectimage = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(40), UIUtils.getCWidth(24));
        FrameLayout.LayoutParams framelayoutCalibrationimage = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        framelayoutAutoReconnectTxt.gravity = Gravity.CENTER_VERTICAL;
        framelayoutAutoReconnectimage.gravity = Gravity.CENTER_VERTICAL;
        framelayoutCalibrationimage.gravity = Gravity.CENTER_VERTICAL;


        select_Drawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        select_Drawable.setCornerRadius(UIUtils.getCWidth(6));
        select_Drawable.setShape(GradientDrawable.RECTANGLE);

        float[] radiusnormal;
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
        // every corner gets getCWidth(6); this matches select_Drawable's corner radius, so the
        // fill and the outline curve alike.
        radiusnormal = new float[]{UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6)};

        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));
        normal_Drawable.setShape(new RoundRectShape(radiusnormal, null, null));


        FrameLayout.LayoutParams framelayoutDownUpTxtframelayoutselect = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(488), UIUtils.getCWidth(48));
        framelayoutDownUpTxtframelayoutselect.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams framelayoutDownUpTxtframelayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(480), UIUtils.getCWidth(40));
        framelayoutDownUpTxtframelayout.gravity = Gravity.CENTER_HORIZONTAL;
        layout_downupround = new FrameLayout(this);
        // Highlights are not focusable, so focus traversal lands only on the rows themselves.
        layout_downupround.setFocusable(false);
        layout_downupround.setFocusableInTouchMode(false);
        // Turns off the platform's default focus highlight so that only the custom outline frame
        // marks the selected row.
        layout_downupround.setDefaultFocusHighlightEnabled(false);
        layout_downupround.setY(UIUtils.getCWidth(78));
        layout_downupround.setBackground(select_Drawable);
        layout_downupround.setVisibility(View.INVISIBLE);
        ut3esettingFrameLayout.addView(layout_downupround, framelayoutDownUpTxtframelayoutselect);

        FrameLayout layout_downup = new FrameLayout(this);
        layout_downup.setFocusable(true);
        layout_downup.setFocusableInTouchMode(true);
        layout_downup.setDefaultFocusHighlightEnabled(false);
        layout_downup.setY(UIUtils.getCWidth(82));
        layout_downup.setBackground(normal_Drawable);
        // Acts only on ACTION_DOWN but returns true for every event, so the row consumes the whole
        // gesture; while mode.Const.m_isshow is 1 the tap is swallowed and nothing changes.
        layout_downup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 1) {
                        return true;
                    }
                    resetView();
                    select = 1;
                    layout_downupround.setVisibility(View.VISIBLE);
                    // On a 3E the down/up switch is bit 0x08 of the profile bit byte, and tapping
                    // toggles it.
                    if (PIDVID.is3E()) {
                        // Turning off keeps bits 0x01-0x04 and 0x10; turning on sets 0x08
                        byte profilebit = (byte) S_Ultimate3EAdvance.getprofileBit();
                        // Worked values: 0x19 (0x10|0x08|0x01) is rebuilt as 0x11, and 0x05 gains
                        // 0x08 to become 0x0D. Bits above 0x10 are dropped when switching off but
                        // kept when switching on.
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x08) > 0) {
                            if ((S_Ultimate3EAdvance.getprofileBit() & 0x01) > 0) {
                                profilebit = 1;
                            } else {
                                profilebit = 0;
                            }
                            if ((S_Ultimate3EAdvance.getprofileBit() & 0x02) > 0) {
                                profilebit = (byte) (profilebit | 0x02);
                            }
                            if ((S_Ultimate3EAdvance.getprofileBit() & 0x04) > 0) {
                                profilebit = (byte) (profilebit | 0x04);
                            }
                            if ((S_Ultimate3EAdvance.getprofileBit() & 0x10) > 0) {
                                profilebit = (byte) (profilebit | 0x10);
                            }
                        } else {
                            profilebit = (byte) (profilebit | 0x08);
                        }
                        Ultimate3EAdvanceUI.writeProfileBit(profilebit);

                        // This reads getprofileBit again after writeProfileBit instead of using
                        // the local byte, so the HID value and the icon follow whatever that
                        // getter returns after the write.
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x08) > 0) {
                            HIDChannel.write3EDownUp(1);
                            ima_downup.setImageResource(R.mipmap.button_on);
                        } else {
                            HIDChannel.write3EDownUp(0);
                            ima_downup.setImageResource(R.mipmap.button_off);
                        }
                    }

                    // The 3Xbox branch is chosen by getstartstop(), and the opposite value is
                    // passed to setdownup and write3XboxDownUp. The icon is then chosen by reading
                    // getstartstop() a second time.
                    if (PIDVID.is3Xbox()) {
                        if (S_Ultimate3XboxAdvance.getstartstop() == 1) {
                            S_Ultimate3XboxAdvance.setdownup(0);
                            HIDChannel.write3XboxDownUp(0);
                        } else {
                            S_Ultimate3XboxAdvance.setdownup(1);
                            HIDChannel.write3XboxDownUp(1);
                        }
                        if (S_Ultimate3XboxAdvance.getstartstop() == 1) {
                            ima_downup.setImageResource(R.mipmap.button_on);
                        } else {
                            ima_downup.setImageResource(R.mipmap.button_off);
                        }
                    }
                }
                return true;
            }
        });
        // Keyboard or D-pad focus sets select to this row and shows its frame; losing focus hides
        // the frame. The other rows' frames are left as they are.
        layout_downup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 1;
                    layout_downupround.setVisibility(View.VISIBLE);
                } else {
                    layout_downupround.setVisibility(View.INVISIBLE);
                }
            }
        });
        ut3esettingFrameLayout.addView(layout_downup, framelayoutDownUpTxtframelayout);


        // The icon is 40 wide at x 424, so it ends at 464, 16 units inside the 480-wide row and
        // mirroring the label's 16-unit left offset. Its starting image reflects the current
        // device state, and no image is set when neither device check matches.
        ima_downup = new ImageView(this);
        ima_downup.setX(UIUtils.getCWidth(424));
        if (PIDVID.is3E()) {
            if ((S_Ultimate3EAdvance.getprofileBit() & 0x08) > 0) {
                ima_downup.setImageResource(R.mipmap.button_on);
            } else {
                ima_downup.setImageResource(R.mipmap.button_off);
            }
        }

        if (PIDVID.is3Xbox()) {
            if (S_Ultimate3XboxAdvance.getstartstop() == 1) {
                ima_downup.setImageResource(R.mipmap.button_on);
            } else {
                ima_downup.setImageResource(R.mipmap.button_off);
            }
        }
        layout_downup.addView(ima_downup, framelayoutAutoReconnectimage);


        TextView downup_txt = new TextView(this);
        downup_txt.setX(UIUtils.getCWidth(16));
        downup_txt.setText(StringUtil.getAutoReconnect());
        downup_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        downup_txt.setTextSize(UIUtils.getTextSize(4));
        layout_downup.addView(downup_txt, framelayoutAutoReconnectTxt);

        // Hint text blocks are 448 wide and centred, so they sit 16 units inside the 480-wide rows
        // on each side.
        FrameLayout.LayoutParams framelayoutTimeTxt = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(448), FrameLayout.LayoutParams.WRAP_CONTENT);
        framelayoutTimeTxt.gravity = Gravity.CENTER_HORIZONTAL;

        TextView downup_timertisp = new TextView(this);
        downup_timertisp.setTextSize(UIUtils.getCWidth(5));
        downup_timertisp.setTextColor(getResources().getColor(R.color.mappingtxt_normal));
        downup_timertisp.setY(UIUtils.getCWidth(130));
        downup_timertisp.setText(StringUtil.getDownUpTisp());
        ut3esettingFrameLayout.addView(downup_timertisp, framelayoutTimeTxt);

        layout_xinputround = new FrameLayout(this);
        layout_xinputround.setFocusable(false);
        layout_xinputround.setFocusableInTouchMode(false);
        layout_xinputround.setDefaultFocusHighlightEnabled(false);
        layout_xinputround.setY(UIUtils.getCWidth(180));
        layout_xinputround.setBackground(select_Drawable);
        layout_xinputround.setVisibility(View.INVISIBLE);
        ut3esettingFrameLayout.addView(layout_xinputround, framelayoutDownUpTxtframelayoutselect);

        FrameLayout layout_xinput = new FrameLayout(this);
        layout_xinput.setFocusable(true);
        layout_xinput.setFocusableInTouchMode(true);
        layout_xinput.setDefaultFocusHighlightEnabled(false);
        layout_xinput.setY(UIUtils.getCWidth(184));
        layout_xinput.setBackground(normal_Drawable);
        // Same structure as the down/up row, but it toggles bit 0x10 and calls write3EXinput.
        layout_xinput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 1) {
                        return true;
                    }
                    select = 2;
                    resetView();
                    layout_xinputround.setVisibility(View.VISIBLE);
                    if (PIDVID.is3E()) {
                        // Turning off keeps only bits 0x01-0x08; turning on sets 0x10
                        byte profilebit = (byte) S_Ultimate3EAdvance.getprofileBit();
                        // Worked values: 0x1B is rebuilt as 0x0B when switching off, and 0x03
                        // gains 0x10 to become 0x13.
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x10) > 0) {
                            if ((S_Ultimate3EAdvance.getprofileBit() & 0x01) > 0) {
                                profilebit = 1;
                            } else {
                                profilebit = 0;
                            }
                            if ((S_Ultimate3EAdvance.getprofileBit() & 0x02) > 0) {
                                profilebit = (byte) (profilebit | 0x02);
                            }
                            if ((S_Ultimate3EAdvance.getprofileBit() & 0x04) > 0) {
                                profilebit = (byte) (profilebit | 0x04);
                            }
                            if ((S_Ultimate3EAdvance.getprofileBit() & 0x08) > 0) {
                                profilebit = (byte) (profilebit | 0x08);
                            }

                            // Unlike the down/up row, the HID value and icon here come from the
                            // branch taken, not from re-reading getprofileBit.
                            Ultimate3EAdvanceUI.writeProfileBit(profilebit);

                            HIDChannel.write3EXinput(0);
                            ima_xinput.setImageResource(R.mipmap.button_off);
                        } else {
                            profilebit = (byte) (profilebit | 0x10);
                            Ultimate3EAdvanceUI.writeProfileBit(profilebit);
                            HIDChannel.write3EXinput(1);
                            ima_xinput.setImageResource(R.mipmap.button_on);
                        }
                    }

                    // On a 3Xbox this row toggles getrate/setrate between 0 and 1, then re-reads
                    // getrate to pick the icon.
                    if (PIDVID.is3Xbox()) {
                        if (S_Ultimate3XboxAdvance.getrate() == 1) {
                            S_Ultimate3XboxAdvance.setrate(0);
                            HIDChannel.write3XboxXinput(0);
                        } else {
                            S_Ultimate3XboxAdvance.setrate(1);
                            HIDChannel.write3XboxXinput(1);
                        }
                        if (S_Ultimate3XboxAdvance.getrate() == 1) {
                            ima_xinput.setImageResource(R.mipmap.button_on);
                        } else {
                            ima_xinput.setImageResource(R.mipmap.button_off);
                        }
                    }
                }

                return true;
            }
        });
        layout_xinput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 2;
                    layout_xinputround.setVisibility(View.VISIBLE);
                } else {
                    layout_xinputround.setVisibility(View.INVISIBLE);
                }
            }
        });
        ut3esettingFrameLayout.addView(layout_xinput, framelayoutDownUpTxtframelayout);


        // Its starting image comes from bit 0x10 on a 3E or from getrate on a 3Xbox.
        ima_xinput = new ImageView(this);
        ima_xinput.setX(UIUtils.getCWidth(424));
        if (PIDVID.is3E()) {
            if ((S_Ultimate3EAdvance.getprofileBit() & 0x10) > 0) {
                ima_xinput.setImageResource(R.mipmap.button_on);
            } else {
                ima_xinput.setImageResource(R.mipmap.button_off);
            }
        }
        if (PIDVID.is3Xbox()) {
            if (S_Ultimate3XboxAdvance.getrate() == 1) {
                ima_xinput.setImageResource(R.mipmap.button_on);
            } else {
                ima_xinput.setImageResource(R.mipmap.button_off);
            }
        }
        layout_xinput.addView(ima_xinput, framelayoutAutoReconnectimage);


        TextView xinput_txt = new TextView(this);
        xinput_txt.setX(UIUtils.getCWidth(16));
        xinput_txt.setText(StringUtil.getTournamentMode());
        xinput_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        xinput_txt.setTextSize(UIUtils.getTextSize(4));
        layout_xinput.addView(xinput_txt, framelayoutAutoReconnectTxt);


        TextView xinput_txttisp = new TextView(this);
        xinput_txttisp.setTextSize(UIUtils.getCWidth(5));
        xinput_txttisp.setTextColor(getResources().getColor(R.color.mappingtxt_normal));
        xinput_txttisp.setY(UIUtils.getCWidth(232));
        xinput_txttisp.setText(StringUtil.getXinputTisp());
        ut3esettingFrameLayout.addView(xinput_txttisp, framelayoutTimeTxt);


        layout_calibrationround = new FrameLayout(this);
        layout_calibrationround.setFocusable(false);
        layout_calibrationround.setFocusableInTouchMode(false);
        layout_calibrationround.setDefaultFocusHighlightEnabled(false);
        layout_calibrationround.setY(UIUtils.getCWidth(274));
        layout_calibrationround.setBackground(select_Drawable);
        layout_calibrationround.setVisibility(View.INVISIBLE);
        ut3esettingFrameLayout.addView(layout_calibrationround, framelayoutDownUpTxtframelayoutselect);

        FrameLayout layout_calibration = new FrameLayout(this);
        layout_calibration.setFocusable(true);
        layout_calibration.setFocusableInTouchMode(true);
        layout_calibration.setDefaultFocusHighlightEnabled(false);
        layout_calibration.setY(UIUtils.getCWidth(278));
        layout_calibration.setBackground(normal_Drawable);
        // Sets keyevent to calibration before opening CalibrationActivity; this also makes timer1
        // ignore controller input here while calibration runs.
        layout_calibration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 1) {
                        return true;
                    }
                    select = 3;
                    resetView();
                    layout_calibrationround.setVisibility(View.VISIBLE);
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration;
                    Intent intent = new Intent(UT3ESettingActivity.this, CalibrationActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        layout_calibration.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    select = 3;
                    layout_calibrationround.setVisibility(View.VISIBLE);
                } else {
                    layout_calibrationround.setVisibility(View.INVISIBLE);
                }
            }
        });
        ut3esettingFrameLayout.addView(layout_calibration, framelayoutDownUpTxtframelayout);

        // The 20-wide arrow at x 444 also ends at 464, so it lines up with the toggle icons above
        // it.
        ImageView ima_calibrationenter = new ImageView(this);
        ima_calibrationenter.setX(UIUtils.getCWidth(444));
        ima_calibrationenter.setImageResource(R.mipmap.calibrationenter);
        layout_calibration.addView(ima_calibrationenter, framelayoutCalibrationimage);


        TextView calibration_txt = new TextView(this);
        calibration_txt.setX(UIUtils.getCWidth(16));
        calibration_txt.setText(StringUtil.getCalibration());
        calibration_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        calibration_txt.setTextSize(UIUtils.getTextSize(4));
        layout_calibration.addView(calibration_txt, framelayoutAutoReconnectTxt);
        // Initial state: row 1 selected with its frame shown, which is the starting point for
        // setDown's 1 to 2 to 3 stepping.
        select = 1;
        layout_downupround.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the back button near the top and a hint bar below the rows that pairs a button icon
     * with its back or select label.
     */
    public void initBack() {
        select_Drawablereset.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        select_Drawablereset.setCornerRadius(UIUtils.getCWidth(6));
        select_Drawablereset.setShape(GradientDrawable.RECTANGLE);

        float[] radiusnormal = new float[]{UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6)};

        normal_Drawablereset.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));
        normal_Drawablereset.setShape(new RoundRectShape(radiusnormal, null, null));

        select_Drawablebtn.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        select_Drawablebtn.setCornerRadius(UIUtils.getCWidth(8));
        select_Drawablebtn.setShape(GradientDrawable.RECTANGLE);


        FrameLayout.LayoutParams framelayoutBack_btntopBg = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams framelayoutBack_btntopBg_round = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(68), UIUtils.getCWidth(40));
        FrameLayout.LayoutParams framelayoutSelect_btntopBg = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(126), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams framelayoutSelect_btntopBg_round = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(134), UIUtils.getCWidth(40));
        framelayoutSelect_btntopBg_round.gravity = Gravity.BOTTOM;
        framelayoutSelect_btntopBg.gravity = Gravity.BOTTOM;


        FrameLayout.LayoutParams framelayoutBack_txt = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        framelayoutBack_txt.gravity = Gravity.CENTER_VERTICAL;

        // Radius 18 on each corner of the 60x32 back button.
        radiusnormal = new float[]{UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18)};
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(getResources().getColor(R.color.archive_btn));
        drawable.setShape(new RoundRectShape(radiusnormal, null, null));
        FrameLayout back_btnBg = new FrameLayout(this);
        back_btnBg.setBackground(drawable);
        back_btnBg.setX(UIUtils.getCWidth(54));
        back_btnBg.setY(UIUtils.getCWidth(16));
        ut3esettingFrameLayout.addView(back_btnBg, framelayoutBack_btntopBg);
        // A tap sets keyevent to xboxsetting and finishes on ACTION_DOWN; this has the same effect
        // as setBack but without the 200 ms gate.
        back_btnBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.xboxsetting;
                    finish();
                }
                return true;
            }
        });

        TextView back_btn_txt = new TextView(this);
        back_btn_txt.setX(UIUtils.getCWidth(14));
        back_btn_txt.setText(StringUtil.getback());
        back_btn_txt.setTextColor(Color.WHITE);
        back_btn_txt.setTextSize(UIUtils.getTextSize(5));
        back_btnBg.addView(back_btn_txt, framelayoutBack_txt);


        FrameLayout.LayoutParams framelayour_iconframelayout_txt = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        framelayour_iconframelayout_txt.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams framelayoutSelect_iconframelayout = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams framelayoutSelect_menu = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704), UIUtils.getCWidth(32));
        framelayoutSelect_menu.gravity = Gravity.CENTER_HORIZONTAL;
        // A 704-wide bar centred at y 327; icon/label pairs sit at x 10/38 and 98/126 inside it.
        FrameLayout framelayout_menu = new FrameLayout(this);
        framelayout_menu.setY(UIUtils.getCWidth(327));
        ut3esettingFrameLayout.addView(framelayout_menu, framelayoutSelect_menu);

        FrameLayout.LayoutParams framelayouticon = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        framelayouticon.gravity = Gravity.CENTER_VERTICAL;

        ImageView back_btn_icon = new ImageView(this);
        back_btn_icon.setImageResource(R.mipmap.setting_b);
        back_btn_icon.setX(UIUtils.getCWidth(10));
        framelayout_menu.addView(back_btn_icon, framelayouticon);

        TextView menu_btn_txt = new TextView(this);
        menu_btn_txt.setX(UIUtils.getCWidth(38));
        menu_btn_txt.setText(StringUtil.getback());
        menu_btn_txt.setTextColor(getResources().getColor(R.color.setting_txt));
        menu_btn_txt.setTextSize(UIUtils.getTextSize(5));
        framelayout_menu.addView(menu_btn_txt, framelayoutBack_txt);

        ImageView select_btn_icon = new ImageView(this);
        select_btn_icon.setImageResource(R.mipmap.setting_a);
        select_btn_icon.setX(UIUtils.getCWidth(98));
        framelayout_menu.addView(select_btn_icon, framelayouticon);

        TextView select_btn_txt = new TextView(this);
        select_btn_txt.setX(UIUtils.getCWidth(126));
        select_btn_txt.setText(StringUtil.getSelect());
        select_btn_txt.setTextColor(getResources().getColor(R.color.setting_txt));
        select_btn_txt.setTextSize(UIUtils.getTextSize(5));
        framelayout_menu.addView(select_btn_txt, framelayoutBack_txt);
        select_btn_txt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    private void initTimer() {
        // A task that still exists means a timer is already running, so a second call returns
        // without creating another one.
        if (viewtimerTask != null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so it only posts a Message
                // and leaves all view work to handler1.
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewTimer = new Timer();
        // First run after 20 ms, then every 20 ms: about 50 polls a second.
        viewTimer.schedule(viewtimerTask, 20, 20);
    }

    // Polled every 20 ms: maps the controller's stick and buttons to menu navigation
    private void timer1() {
        // Polling acts only while mode.Const.keyevent is UT3ESetting; the back and calibration
        // paths set it to other values, so controller input stops driving this screen once either
        // is taken.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.UT3ESetting) {
            return;
        }
        // Right fires when left_x is at least 67 or bit 0x0040 is set. Trace: left_x goes 0, 80,
        // 80, 30; the first 80 calls setRight and sets clickright, the second does nothing, and 30
        // clears the flag. If the time gate rejects that call, the push is still spent until
        // release.
        if (com.torlarel.advanceandroidv2.mode.Const.left_x >= 67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0040) > 0) {
            if (clickright == 0) {
                clickright = 1;
                setRight();
            }
        }
        // The reset test is the exact complement of the trigger, so the flag clears only when the
        // stick is back inside the threshold and the bit is clear.
        if (com.torlarel.advanceandroidv2.mode.Const.left_x < 67 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0040) <= 0) {
            clickright = 0;
        }
        if (com.torlarel.advanceandroidv2.mode.Const.left_x <= -67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0080) > 0) {
            if (clickleft == 0) {
                clickleft = 1;
                setLeft();
            }
        }
        if (com.torlarel.advanceandroidv2.mode.Const.left_x > -67 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0080) <= 0) {
            clickleft = 0;
        }
        // Positive left_y (or bit 0x0100) drives setDown and negative left_y (or bit 0x0200)
        // drives setUp.
        if (com.torlarel.advanceandroidv2.mode.Const.left_y >= 67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0100) > 0) {
            if (clickdown == 0) {
                clickdown = 1;
                setDown();
            }
        }
        if (com.torlarel.advanceandroidv2.mode.Const.left_y < 67 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0100) <= 0) {
            clickdown = 0;
        }
        if (com.torlarel.advanceandroidv2.mode.Const.left_y <= -67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0200) > 0) {
            if (clickup == 0) {
                clickup = 1;
                setUp();
            }
        }
        if (com.torlarel.advanceandroidv2.mode.Const.left_y > -67 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x0200) <= 0) {
            clickup = 0;
        }


        // Confirm acts on release: a poll with 0x2000 set only marks clickset, and the first poll
        // after the bit clears calls setClick. Holding the button for two seconds therefore yields
        // one click, at release.
        if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) > 0) {
            clickset = 1;
        }
        if (clickset == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) <= 0) {
            clickset = 0;
            setClick();
        }

        // Bit 0x1000 follows the same press-then-release pattern to call setBack.
        if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) > 0) {
            clickback = 1;
        }
        if (clickback == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) <= 0) {
            clickback = 0;
            setBack();
        }
    }

    /**
     * A Handler built without a Looper argument binds to the thread that creates the activity, the
     * main thread, so timer1 and the views it changes run there rather than on the Timer thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    /**
     * Gated at 200 ms on Const.lastExecuteTime, which every navigation method here shares. Passing
     * the gate stamps the time even though no row changes, so a right push holds off the next up,
     * down or back for 200 ms.
     */
    public void setRight() {
        long current = System.currentTimeMillis();
        // Example: lastExecuteTime is 1000; a call at 1150 (gap 150) is skipped and leaves the
        // stamp unchanged, while a call at 1200 passes and stamps 1200.
        if (current - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = current;
            if (PIDVID.is3E()) {

            } else if (PIDVID.is3Xbox()) {

            }
        }
    }

    /**
     * Same gating and stamping as setRight.
     */
    public void setLeft() {
        long current = System.currentTimeMillis();
        if (current - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = current;
            if (PIDVID.is3E()) {

            } else if (PIDVID.is3Xbox()) {

            }
        }
    }

    /**
     * Moves the selection one row down, 1 to 2 and 2 to 3; at 3 it stays, with no wrap. It acts
     * only when a 3E or 3Xbox is detected and swaps frame visibility without moving Android view
     * focus.
     */
    public void setDown() {
        long current = System.currentTimeMillis();
        if (current - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = current;
            if (PIDVID.is3E() || PIDVID.is3Xbox()) {
                if (select == 1) {
                    select = 2;
                    layout_xinputround.setVisibility(View.VISIBLE);
                    layout_downupround.setVisibility(View.INVISIBLE);
                } else if (select == 2) {
                    select = 3;
                    layout_calibrationround.setVisibility(View.VISIBLE);
                    layout_xinputround.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Moves the selection one row up, 3 to 2 and 2 to 1; at 1 it stays.
     */
    public void setUp() {
        long current = System.currentTimeMillis();
        if (current - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = current;
            if (PIDVID.is3E() || PIDVID.is3Xbox()) {
                if (select == 2) {
                    select = 1;
                    layout_downupround.setVisibility(View.VISIBLE);
                    layout_xinputround.setVisibility(View.INVISIBLE);
                } else if (select == 3) {
                    select = 2;
                    layout_xinputround.setVisibility(View.VISIBLE);
                    layout_calibrationround.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Controller back: the same effect as the on-screen back button, but subject to the 200 ms
     * gate.
     */
    public void setBack() {
        long current = System.currentTimeMillis();
        if (current - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = current;
            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.xboxsetting;
            finish();
        }
    }

    /**
     * Confirm uses a 300 ms gate, longer than the 200 ms used for navigation, and its action
     * depends on select.
     */
    public void setClick() {
        long current = System.currentTimeMillis();
        if (current - Const.lastExecuteTime >= 300) {
            Const.lastExecuteTime = current;
            if (select == 1) {
                if (PIDVID.is3E()) {
                    byte profilebit = (byte) S_Ultimate3EAdvance.getprofileBit();
                    // This mirrors the touch path for row 1. With 0x08 set, the value is rebuilt
                    // from bits 0x01-0x04 and 0x10; otherwise 0x08 is ORed in. For example, 0x0B
                    // becomes 0x03, and 0x03 becomes 0x0B.
                    if ((S_Ultimate3EAdvance.getprofileBit() & 0x08) > 0) {
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x01) > 0) {
                            profilebit = 1;
                        } else {
                            profilebit = 0;
                        }
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x02) > 0) {
                            profilebit = (byte) (profilebit | 0x02);
                        }
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x04) > 0) {
                            profilebit = (byte) (profilebit | 0x04);
                        }
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x10) > 0) {
                            profilebit = (byte) (profilebit | 0x10);
                        }
                    } else {
                        profilebit = (byte) (profilebit | 0x08);
                    }

                    Ultimate3EAdvanceUI.writeProfileBit(profilebit);

                    if ((S_Ultimate3EAdvance.getprofileBit() & 0x08) > 0) {
                        HIDChannel.write3EDownUp(1);
                        ima_downup.setImageResource(R.mipmap.button_on);
                    } else {
                        HIDChannel.write3EDownUp(0);
                        ima_downup.setImageResource(R.mipmap.button_off);
                    }
                }

                // In this path the 3Xbox icon is set directly in each branch instead of being
                // re-read from getstartstop.
                if (PIDVID.is3Xbox()) {
                    if (S_Ultimate3XboxAdvance.getstartstop() == 1) {
                        S_Ultimate3XboxAdvance.setdownup(0);
                        HIDChannel.write3XboxDownUp(0);
                        ima_downup.setImageResource(R.mipmap.button_off);
                    } else {
                        S_Ultimate3XboxAdvance.setdownup(1);
                        HIDChannel.write3XboxDownUp(1);
                        ima_downup.setImageResource(R.mipmap.button_on);
                    }
                }
            } else if (select == 2) {
                if (PIDVID.is3E()) {
                    byte profilebit = (byte) S_Ultimate3EAdvance.getprofileBit();
                    if ((S_Ultimate3EAdvance.getprofileBit() & 0x10) > 0) {
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x01) > 0) {
                            profilebit = 1;
                        } else {
                            profilebit = 0;
                        }
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x02) > 0) {
                            profilebit = (byte) (profilebit | 0x02);
                        }
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x04) > 0) {
                            profilebit = (byte) (profilebit | 0x04);
                        }
                        if ((S_Ultimate3EAdvance.getprofileBit() & 0x08) > 0) {
                            profilebit = (byte) (profilebit | 0x08);
                        }
                        Ultimate3EAdvanceUI.writeProfileBit(profilebit);
                        HIDChannel.write3EXinput(0);
                        ima_xinput.setImageResource(R.mipmap.button_off);
                    } else {
                        profilebit = (byte) (profilebit | 0x10);
                        Ultimate3EAdvanceUI.writeProfileBit(profilebit);
                        HIDChannel.write3EXinput(1);
                        ima_xinput.setImageResource(R.mipmap.button_on);
                    }
                }

                if (PIDVID.is3Xbox()) {
                    if (S_Ultimate3XboxAdvance.getrate() == 1) {
                        S_Ultimate3XboxAdvance.setrate(0);
                        HIDChannel.write3XboxXinput(0);
                        ima_xinput.setImageResource(R.mipmap.button_off);
                    } else {
                        S_Ultimate3XboxAdvance.setrate(1);
                        HIDChannel.write3XboxXinput(1);
                        ima_xinput.setImageResource(R.mipmap.button_on);
                    }
                }
            } else if (select == 3) {
                select = 3;
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.calibration;
                Intent intent = new Intent(UT3ESettingActivity.this, CalibrationActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * The HIDChannel list is checked with contains before add, so calling this twice leaves a
     * single entry there.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        if (HIDChannel.writeCustomConfigInterfaces.contains(this) == false) {
            HIDChannel.writeCustomConfigInterfaces.add(this);
        }
    }

    /**
     * Undoes everything onCreate set up: the global pointer, the three listener registrations and
     * the polling timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pointer is cleared only if it still refers to this instance, so a newer screen that
        // has already replaced it keeps its reference.
        if (Const.ut3ESettingActivity == this) {
            Const.ut3ESettingActivity = null;
        }
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        if (HIDChannel.writeCustomConfigInterfaces.contains(this) == true) {
            HIDChannel.writeCustomConfigInterfaces.remove(this);
        }
        // Cancelling the task and timer stops further posts to handler1; the fields are nulled so
        // that initTimer could schedule again.
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if (viewTimer != null) {
            viewTimer.cancel();
            viewTimer = null;
        }
    }

    /**
     * Required by WriteCustomConfigInterface; this screen takes no action when a custom config
     * write completes or times out.
     */
    @Override
    public void writeCustomConfigDone() {

    }

    @Override
    public void writeCustomConfigOverTime() {

    }

    /**
     * A BLE disconnect closes the screen; unlike the back paths, it leaves keyevent unchanged.
     */
    @Override
    public void onDisConnect(int code) {
        finish();
    }

    /**
     * Connection success and error callbacks take no action here.
     */
    @Override
    public void onConnect(int code) {

    }

    @Override
    public void onConnectError(int code) {

    }

    /**
     * A USB disconnect also closes the screen, the same as the BLE path.
     */
    @Override
    public void onUSBDisConnect(int code) {
        finish();
    }
}
