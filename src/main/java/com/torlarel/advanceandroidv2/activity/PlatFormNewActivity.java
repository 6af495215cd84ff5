/*
 * Lets the user manage three configuration slots, either by touch or by controller input, reading
 * them from S_Ultimate3EAdvance or S_Ultimate3XboxAdvance depending on which PIDVID check passes:
 * a slot can be enabled, renamed, deleted or opened in SettingMenuNewActivity. initSetting and
 * initBack build every view in code, and onCreate then paints the cards from the slot flags. A 20
 * ms Timer posts to handler1, whose timer1 turns the shared mode.Const stick and key state into
 * calls to the set* handlers, while touch listeners change the same fields. Focus is kept in
 * select, the delete dialog in click and open popups in show1 to show3. Config writes end in
 * writeCustomConfigDone, which repaints the slot that was acted on.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Context;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements three callback interfaces: the BLE and USB disconnect callbacks close the screen, and
 * WriteCustomConfigInterface supplies writeCustomConfigDone, which reacts to finished config
 * writes. Two different classes named Const are used. The imported utils.Const holds
 * platFormNewActivity and lastExecuteTime. mode.Const, always written fully qualified, holds
 * keyevent, the stick values left_x and left_y, the Key bit mask and m_isshow.
 */
public class PlatFormNewActivity extends BaseActivity implements WriteCustomConfigInterface, BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {

    /**
     * Log tag, used only by the trace in addDelegate.
     */
    private static final String TAG = "PlatFormNewActivity";
    FrameLayout platFormNewFrameLayout;
    FrameLayout sureround_frame;
    FrameLayout cancelround_frame;
    EditText txt_plat1;
    EditText txt_plat2;
    EditText txt_plat3;
    /**
     * The polling task and its Timer; both are non-null only between initTimer and removeTimer,
     * and initTimer uses the task to detect a running poll.
     */
    TimerTask viewtimerTask;
    Timer viewTimer;
    /**
     * Edge latches for timer1, one per input. A direction latch is set when the stick or its key
     * bit first crosses the threshold, and it is cleared only when both fall back, so holding a
     * direction moves once. Example: left_x reads 70, 80, 10 on three polls; setRight runs on the
     * first, is skipped on the second, and clickright resets on the third. A button latch is set
     * while its bit is down, and its action runs on the first poll that sees the bit clear.
     */
    int clickleft = 0;
    int clickright = 0;
    int clickup = 0;
    int clickdown = 0;
    int clickset = 0;
    int clickback = 0;
    int clickmenu = 0;
    int clickview = 0;
    int clickx = 0;
    int clicky = 0;

    /**
     * A rounded fill shared as the background of all three slot cards. initSetting replaces its
     * RectShape with a RoundRectShape of 8-unit radii and paints it platsetting_bg before the
     * cards are given it as a background.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    /**
     * The selection ring shared by frame_plat1 to frame_plat3. initSetting gives it only a stroke
     * and a corner radius, so the card drawn on top covers its middle and only a 4-unit frame
     * around the focused card stays visible.
     */
    GradientDrawable select_Drawable = new GradientDrawable();

    /**
     * Borders behind the three cards. The card whose number equals select shows its border,
     * because every handler that moves focus onto or off a card either hides the previous border
     * directly or calls setinit first.
     */
    FrameLayout frame_plat1;
    FrameLayout frame_plat2;
    FrameLayout frame_plat3;

    /**
     * Rings behind the three menu buttons, shown when select is 4, 5 or 6.
     */
    FrameLayout frameround_menu1;
    FrameLayout frameround_menu2;
    FrameLayout frameround_menu3;

    /**
     * Popup buttons under each menu button. Rename and delete appear together for an enabled slot,
     * and open appears alone for an unused one. setinit hides all of them; the menu toggles and
     * the rename and delete taps make them visible again.
     */
    FrameLayout frame_rename1;
    FrameLayout frame_rename2;
    FrameLayout frame_rename3;

    FrameLayout frame_delete1;
    FrameLayout frame_delete2;
    FrameLayout frame_delete3;

    FrameLayout frame_open1;
    FrameLayout frame_open2;
    FrameLayout frame_open3;

    /**
     * Rings drawn behind the popup buttons, 8 units wider and taller than each button and starting
     * 4 units higher. They mark focus for select 7 to 15: rename, delete and open are 7, 8 and 9
     * for slot 1, 10, 11 and 12 for slot 2, and 13, 14 and 15 for slot 3.
     */
    FrameLayout frameround_rename1;
    FrameLayout frameround_rename2;
    FrameLayout frameround_rename3;

    FrameLayout frameround_delete1;
    FrameLayout frameround_delete2;
    FrameLayout frameround_delete3;

    FrameLayout frameround_open1;
    FrameLayout frameround_open2;
    FrameLayout frameround_open3;

    /**
     * Slot icons. The _normal image is used while a slot is not enabled and the _selection image
     * once it is; onCreate, setY, setClick and writeCustomConfigDone switch between them.
     */
    ImageView ima_plat1;
    ImageView ima_plat2;
    ImageView ima_plat3;

    /**
     * Bottom hint icons and labels, created in initBack. Rename and delete hints go with an
     * enabled slot and the open hint with an unused one. Delete and open share the same x
     * position, and every update sets them to opposite visibility, so only one of the two shows at
     * a time.
     */
    ImageView rename_ima;
    ImageView open_ima;
    ImageView delete_ima;

    TextView text_rename;
    TextView text_open;
    TextView text_delete;

    /**
     * Full-screen dimmed overlay holding the delete confirmation. Its visibility moves with click:
     * shown while click is 1 or 2, hidden when click returns to 0.
     */
    FrameLayout frame_answer;

    /**
     * Focus code shared by the touch and controller handlers: 1 to 3 are the cards, 4 to 6 the
     * menu buttons and 7 to 15 the popup buttons. The slot number is one more than the index
     * passed to getFlag; for example, select 11 is slot 2's delete button and reads getFlag(1).
     * Many handlers test a whole group such as 2, 5, 10, 11 and fold it back to the card value.
     */
    int select = 0;
    /**
     * Delete dialog state: 0 closed, 1 open with cancel highlighted, 2 open with confirm
     * highlighted. setRight and setLeft move between 1 and 2, and setClick and setBack act on it.
     * While it is non-zero, setUp, setDown, setX, setY, setView and setMenu ignore input.
     */
    int click = 0;

    /**
     * Records which slot's popup is open. The toggles clear the other two whenever one opens, so
     * at most one is true. setDown enters a popup only when its flag is set, and
     * writeCustomConfigDone clears all three.
     */
    boolean show1 = false;
    boolean show2 = false;
    boolean show3 = false;

    /**
     * Set when a slot is enabled from its card, by a tap or by setClick on the card.
     * writeCustomConfigDone then opens SettingMenuNewActivity for that slot once the write
     * finishes, and clears it once it has. A confirmed delete clears it too.
     */
    boolean enter = false;


    /**
     * addDelegate runs first, so the disconnect and write callbacks are registered before anything
     * is written. initSetting and initBack must run before the flag checks below, because those
     * checks use txt_plat1, ima_plat1 and the hint views the two methods create. The timer starts
     * here, but timer1 cannot run until onCreate returns, because handler1 delivers its messages
     * on the main thread that is running this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platformnew);

        platFormNewFrameLayout = (FrameLayout) findViewById(R.id.platformnewFrameLayout);
        addDelegate();
        initSetting();
        initBack();
        initTimer();


        // Only slot 1 sets the hint bar, matching the starting select of 1 set at the end of
        // initSetting. A slot that is not enabled keeps the getConfigN placeholder and the _normal
        // icon. Its EditText is disabled, so only enabled slots can be renamed by typing.
        if (PIDVID.is3E()) {

            if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                txt_plat1.setEnabled(true);
                // getName returns the stored name bytes, which S_Files.unicodebyte2String turns
                // into text; the rename listeners store the text back through S_Files.string2byte.
                txt_plat1.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
                ima_plat1.setImageResource(R.mipmap.plat1_selection);
                rename_ima.setVisibility(View.VISIBLE);
                text_rename.setVisibility(View.VISIBLE);
                delete_ima.setVisibility(View.VISIBLE);
                text_delete.setVisibility(View.VISIBLE);
                open_ima.setVisibility(View.INVISIBLE);
                text_open.setVisibility(View.INVISIBLE);
            } else {
                txt_plat1.setEnabled(false);
                rename_ima.setVisibility(View.INVISIBLE);
                text_rename.setVisibility(View.INVISIBLE);
                delete_ima.setVisibility(View.INVISIBLE);
                text_delete.setVisibility(View.INVISIBLE);
                open_ima.setVisibility(View.VISIBLE);
                text_open.setVisibility(View.VISIBLE);
            }
            // Slots 2 and 3 only update their own card here; the hint bar is left as slot 1 set
            // it.
            if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                txt_plat2.setEnabled(true);
                txt_plat2.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
                ima_plat2.setImageResource(R.mipmap.plat2_selection);
            } else {
                txt_plat2.setEnabled(false);
            }
            if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                txt_plat3.setEnabled(true);
                txt_plat3.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
                ima_plat3.setImageResource(R.mipmap.plat3_selection);
            } else {
                txt_plat3.setEnabled(false);
            }
        }


        // The same painting for the other family, whose enabled value is
        // Ultimate3XboxAdvanceUI.flag_enable rather than flag_enable_L7. The two PIDVID checks are
        // separate ifs, so if both held, this block would run second and its settings would
        // remain.
        if (PIDVID.is3Xbox()) {

            if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                txt_plat1.setEnabled(true);
                txt_plat1.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
                ima_plat1.setImageResource(R.mipmap.plat1_selection);
                rename_ima.setVisibility(View.VISIBLE);
                text_rename.setVisibility(View.VISIBLE);
                delete_ima.setVisibility(View.VISIBLE);
                text_delete.setVisibility(View.VISIBLE);
                open_ima.setVisibility(View.INVISIBLE);
                text_open.setVisibility(View.INVISIBLE);
            } else {
                txt_plat1.setEnabled(false);
                rename_ima.setVisibility(View.INVISIBLE);
                text_rename.setVisibility(View.INVISIBLE);
                delete_ima.setVisibility(View.INVISIBLE);
                text_delete.setVisibility(View.INVISIBLE);
                open_ima.setVisibility(View.VISIBLE);
                text_open.setVisibility(View.VISIBLE);
            }
            if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                txt_plat2.setEnabled(true);
                txt_plat2.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
                ima_plat2.setImageResource(R.mipmap.plat2_selection);
            } else {
                txt_plat2.setEnabled(false);
            }
            if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                txt_plat3.setEnabled(true);
                txt_plat3.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
                ima_plat3.setImageResource(R.mipmap.plat3_selection);
            } else {
                txt_plat3.setEnabled(false);
            }
        }
        // Stored in the shared utils.Const so other code can reach this instance. onDestroy clears
        // the reference only if it still points to this instance.
        Const.platFormNewActivity = PlatFormNewActivity.this;

    }

    /**
     * Creates every slot view: the title, three cards with their borders, and under each card a
     * menu button with rename, delete and open buttons and their rings. Positions are offsets from
     * horizontally centred gravity, in the units UIUtils.getCWidth takes. A view added later draws
     * on top of earlier siblings. The method ends with select at 1 and slot 1's border shown.
     */
    public void initSetting() {

        FrameLayout.LayoutParams params;
        FrameLayout.LayoutParams params2;
        FrameLayout.LayoutParams params3;
        FrameLayout.LayoutParams params4;
        FrameLayout.LayoutParams params5;
        FrameLayout.LayoutParams params6;
        FrameLayout.LayoutParams params7;
        FrameLayout.LayoutParams params8;
        FrameLayout.LayoutParams params9;
        FrameLayout.LayoutParams params10;
        FrameLayout.LayoutParams params11;
        FrameLayout.LayoutParams params12;
        FrameLayout.LayoutParams params13;
        FrameLayout.LayoutParams params14;


        // Wrap-content and centred; reused for the title and, inside each card, for the name
        // EditText.
        params = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // Screen title at y 23. Its size comes from UIUtils.getCWidth(5), while the other labels
        // in this class use UIUtils.getTextSize(5).
        TextView textPlat = new TextView(PlatFormNewActivity.this);
        textPlat.setText(StringUtil.getPlat());
        textPlat.setTextColor(getResources().getColor(R.color.setting_txt));
        textPlat.setTextSize(UIUtils.getCWidth(5));
        textPlat.setY(UIUtils.getCWidth(23));
        platFormNewFrameLayout.addView(textPlat, params);

        GradientDrawable renamedrawable;
        GradientDrawable deletedrawable;
        GradientDrawable opendrawable;

        // renamedrawable, deletedrawable, opendrawable and select_Drawable are built the same way:
        // a 2-unit white60 stroke, 10-unit corners and no fill call. Each is used as a ring behind
        // a filled button or card that is 8 units smaller in both directions.
        renamedrawable = new GradientDrawable();
        renamedrawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        renamedrawable.setCornerRadius(UIUtils.getCWidth(10));
        renamedrawable.setShape(GradientDrawable.RECTANGLE);
        select_Drawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        select_Drawable.setCornerRadius(UIUtils.getCWidth(10));
        select_Drawable.setShape(GradientDrawable.RECTANGLE);


        // Eight values, because RoundRectShape takes an x and a y radius for each of the four
        // corners. All of them are 8 units, so every corner is rounded alike. The same array is
        // reused by every RoundRectShape built in this method.
        float outerRadius4[] = {UIUtils.getCWidth(8), UIUtils.getCWidth(8),
                UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8),
                UIUtils.getCWidth(8), UIUtils.getCWidth(8)};
        ((ShapeDrawable) normal_Drawable).getPaint().setColor(getResources().getColor(R.color.platsetting_bg));
        normal_Drawable.setShape(new RoundRectShape(outerRadius4, null, null));


        // shapeDrawable2 becomes the fill of all three menu buttons, and shapeDrawable3 the fill
        // of every delete and open button. Both are built like normal_Drawable but are separate
        // instances.
        ShapeDrawable shapeDrawable2;
        shapeDrawable2 = new ShapeDrawable(new RectShape());
        deletedrawable = new GradientDrawable();
        deletedrawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        deletedrawable.setCornerRadius(UIUtils.getCWidth(10));
        deletedrawable.setShape(GradientDrawable.RECTANGLE);
        ((ShapeDrawable) shapeDrawable2).getPaint().setColor(getResources().getColor(R.color.platsetting_bg));
        shapeDrawable2.setShape(new RoundRectShape(outerRadius4, null, null));


        ShapeDrawable shapeDrawable3;
        shapeDrawable3 = new ShapeDrawable(new RectShape());
        opendrawable = new GradientDrawable();
        opendrawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        opendrawable.setCornerRadius(UIUtils.getCWidth(10));
        opendrawable.setShape(GradientDrawable.RECTANGLE);
        ((ShapeDrawable) shapeDrawable3).getPaint().setColor(getResources().getColor(R.color.platsetting_bg));
        shapeDrawable3.setShape(new RoundRectShape(outerRadius4, null, null));


        // Border size against card size: params2 is 168 by 112 and placed at y 111, params3 is 160
        // by 104 at y 115, and both are centred. The border therefore extends 4 units past the
        // card on every side: (168 − 160) / 2 = 4 horizontally, and 111 + 112 = 223 = 115 + 104 +
        // 4 vertically.
        params2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(168), UIUtils.getCWidth(112));
        params2.gravity = Gravity.CENTER_HORIZONTAL;

        params3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(160), UIUtils.getCWidth(104));
        params3.gravity = Gravity.CENTER_HORIZONTAL;

        // Icon box inside each card, 64 by 24, placed at y 52 below the name field at y 15.
        params4 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(64), UIUtils.getCWidth(24));
        params4.gravity = Gravity.CENTER_HORIZONTAL;

        // Added before its card, so the card paints over the middle of the border and only a frame
        // remains visible. Cards sit at x −176, 0 and 176; with a width of 160, that leaves a
        // 16-unit gap between neighbours.
        frame_plat1 = new FrameLayout(PlatFormNewActivity.this);
        frame_plat1.setVisibility(View.INVISIBLE);
        frame_plat1.setBackground(select_Drawable);
        frame_plat1.setX(-UIUtils.getCWidth(176));
        frame_plat1.setY(UIUtils.getCWidth(111));
        platFormNewFrameLayout.addView(frame_plat1, params2);

        FrameLayout frameplat1 = new FrameLayout(PlatFormNewActivity.this);
        frameplat1.setBackground(normal_Drawable);
        frameplat1.setX(-UIUtils.getCWidth(176));
        frameplat1.setY(UIUtils.getCWidth(115));
        platFormNewFrameLayout.addView(frameplat1, params3);


        // A tap on card 1 moves focus here. It then either opens SettingMenuNewActivity for an
        // enabled slot or starts the enable write for an unused one.
        frameplat1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setinit clears every border and ring, so only this card's border remains. select
                // is set to the card value so that later controller moves start from this card.
                setinit();
                select = 1;
                frame_plat1.setVisibility(View.VISIBLE);
                if (PIDVID.is3E()) {
                    if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                        Ultimate3EAdvanceUI.PrepareRefreshUI(0);
                        // Setting keyevent to menu before starting the next screen also stops
                        // timer1 in this activity, because timer1 reacts only while keyevent is
                        // platformnew.
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                        startActivity(intent);
                    } else {
                        // The enable sequence used throughout this class: show the wait dialog,
                        // call createFile with the slot index, turn HID reports off with argument
                        // 0, pause 100 ms, then write the custom config. The wait dialog stays
                        // open until writeCustomConfigDone, the only place in this class that
                        // dismisses it, which also turns reports back on with argument 1.
                        enter = true;
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3EAdvanceUI.createFile(0);
                        HIDChannel.set3EReportEnable(0);
                        // The sleep blocks the main thread for 100 ms, putting that gap between
                        // turning reports off and sending the write. If the thread is interrupted,
                        // a RuntimeException ends the handler and the write is not sent.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }
                }

                // This is an independent if, not an else-if on the 3E branch. Each family reads
                // its own structure and compares against its own enabled constant.
                if (PIDVID.is3Xbox()) {
                    if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                        Ultimate3XboxAdvanceUI.PrepareRefreshUI(0);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                        startActivity(intent);
                    } else {
                        enter = true;
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3XboxAdvanceUI.createFile(0);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }
                }
            }
        });


        // Name field of card 1. It starts with the getConfig1 placeholder, which onCreate replaces
        // with the stored name only when the slot is enabled.
        txt_plat1 = new EditText(PlatFormNewActivity.this);
        txt_plat1.setY(UIUtils.getCWidth(15));
        txt_plat1.setTextSize(UIUtils.getTextSize(5));
        txt_plat1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        txt_plat1.setText(StringUtil.getConfig1());
        // A null background removes the default EditText background, including its underline.
        txt_plat1.setBackground(null);
        // Runs when the keyboard action key is pressed while editing slot 1's name. Empty text
        // falls back to getPlat1, the text is stored with setFileName(0, …), focus is dropped, and
        // the name write follows the same order as enabling: reports off, 100 ms pause, then
        // write. Returning false leaves the action unconsumed, so the default editor handling
        // still runs.
        txt_plat1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // An empty name is never written: clearing the field and pressing done stores the
                // getPlat1 text instead.
                if (txt_plat1.getText().toString().equals("") || txt_plat1.getText().toString() == null) {
                    txt_plat1.setText(StringUtil.getPlat1());
                }
                if (PIDVID.is3E()) {
                    S_Ultimate3EAdvance.setFileName(0, S_Files.string2byte(txt_plat1.getText().toString()));
                    txt_plat1.clearFocus();
                    HIDChannel.set3EReportEnable(0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    // Only the file name for index 0 is written here, not the whole config as in
                    // the enable path.
                    HIDChannel.write3EFileName(0);
                }
                if (PIDVID.is3Xbox()) {
                    S_Ultimate3XboxAdvance.setFileName(0, S_Files.string2byte(txt_plat1.getText().toString()));
                    txt_plat1.clearFocus();
                    HIDChannel.setReportEnable(0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    HIDChannel.write3XboxFileName(0);
                }
                return false;
            }
        });


        frameplat1.addView(txt_plat1, params);

        ima_plat1 = new ImageView(this);
        ima_plat1.setY(UIUtils.getCWidth(52));
        ima_plat1.setImageResource(R.mipmap.plat1_normal);
        frameplat1.addView(ima_plat1, params4);


        // Card 2 has no x offset, so it and its border sit on the centre line between cards 1 and
        // 3.
        frame_plat2 = new FrameLayout(PlatFormNewActivity.this);
        frame_plat2.setVisibility(View.INVISIBLE);
        frame_plat2.setBackground(select_Drawable);
        frame_plat2.setY(UIUtils.getCWidth(111));
        platFormNewFrameLayout.addView(frame_plat2, params2);

        FrameLayout frameplat2 = new FrameLayout(PlatFormNewActivity.this);
        frameplat2.setBackground(normal_Drawable);
        frameplat2.setY(UIUtils.getCWidth(115));
        platFormNewFrameLayout.addView(frameplat2, params3);

        // The same flow as card 1, using select 2 and slot index 1.
        frameplat2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 2;
                frame_plat2.setVisibility(View.VISIBLE);
                if (PIDVID.is3E()) {
                    if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                        Ultimate3EAdvanceUI.PrepareRefreshUI(1);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                        startActivity(intent);
                    } else {
                        enter = true;
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3EAdvanceUI.createFile(1);
                        HIDChannel.set3EReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }
                }

                if (PIDVID.is3Xbox()) {
                    if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                        Ultimate3XboxAdvanceUI.PrepareRefreshUI(1);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                        startActivity(intent);
                    } else {
                        enter = true;
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3XboxAdvanceUI.createFile(1);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }
                }
            }
        });

        txt_plat2 = new EditText(PlatFormNewActivity.this);
        txt_plat2.setY(UIUtils.getCWidth(15));
        txt_plat2.setTextSize(UIUtils.getTextSize(5));
        txt_plat2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));

        txt_plat2.setText(StringUtil.getConfig2());
        txt_plat2.setBackground(null);
        frameplat2.addView(txt_plat2, params);
        // The same rename flow as card 1 for index 1, except that select is set to 2 and focus is
        // not cleared. If a write callback follows, writeCustomConfigDone then repaints card 2.
        txt_plat2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (txt_plat2.getText().toString().equals("") || txt_plat2.getText().toString() == null) {
                    txt_plat2.setText(StringUtil.getPlat2());
                }
                if (PIDVID.is3E()) {
                    S_Ultimate3EAdvance.setFileName(1, S_Files.string2byte(txt_plat2.getText().toString()));
                    select = 2;
                    HIDChannel.set3EReportEnable(0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    HIDChannel.write3EFileName(1);
                }
                if (PIDVID.is3Xbox()) {
                    S_Ultimate3XboxAdvance.setFileName(1, S_Files.string2byte(txt_plat2.getText().toString()));
                    select = 2;
                    HIDChannel.setReportEnable(0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    HIDChannel.write3XboxFileName(1);
                }
                return false;
            }
        });

        ima_plat2 = new ImageView(this);
        ima_plat2.setY(UIUtils.getCWidth(52));
        ima_plat2.setImageResource(R.mipmap.plat2_normal);
        frameplat2.addView(ima_plat2, params4);


        frame_plat3 = new FrameLayout(PlatFormNewActivity.this);
        frame_plat3.setVisibility(View.INVISIBLE);
        frame_plat3.setBackground(select_Drawable);
        frame_plat3.setX(UIUtils.getCWidth(176));
        frame_plat3.setY(UIUtils.getCWidth(111));
        platFormNewFrameLayout.addView(frame_plat3, params2);

        FrameLayout frameplat3 = new FrameLayout(PlatFormNewActivity.this);
        frameplat3.setBackground(normal_Drawable);
        frameplat3.setX(UIUtils.getCWidth(176));
        frameplat3.setY(UIUtils.getCWidth(115));
        platFormNewFrameLayout.addView(frameplat3, params3);

        // The same flow as card 1, using select 3 and slot index 2.
        frameplat3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 3;
                frame_plat3.setVisibility(View.VISIBLE);
                if (PIDVID.is3E()) {
                    if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                        Ultimate3EAdvanceUI.PrepareRefreshUI(2);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                        startActivity(intent);
                    } else {
                        enter = true;
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3EAdvanceUI.createFile(2);
                        HIDChannel.set3EReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }
                }
                if (PIDVID.is3Xbox()) {
                    if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                        Ultimate3XboxAdvanceUI.PrepareRefreshUI(2);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                        startActivity(intent);
                    } else {
                        enter = true;
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3XboxAdvanceUI.createFile(2);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }
                }
            }
        });

        txt_plat3 = new EditText(PlatFormNewActivity.this);
        txt_plat3.setY(UIUtils.getCWidth(15));
        txt_plat3.setTextSize(UIUtils.getTextSize(5));
        txt_plat3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        txt_plat3.setText(StringUtil.getConfig3());
        txt_plat3.setBackground(null);
        frameplat3.addView(txt_plat3, params);
        // Rename flow for index 2. As for card 2, focus is not cleared and select becomes 3.
        txt_plat3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                if (txt_plat3.getText().toString().equals("") || txt_plat3.getText().toString() == null) {
                    txt_plat3.setText(StringUtil.getPlat3());
                }
                if (PIDVID.is3E()) {
                    S_Ultimate3EAdvance.setFileName(2, S_Files.string2byte(txt_plat3.getText().toString()));
                    select = 3;
                    HIDChannel.set3EReportEnable(0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    HIDChannel.write3EFileName(2);
                }
                if (PIDVID.is3Xbox()) {
                    S_Ultimate3XboxAdvance.setFileName(2, S_Files.string2byte(txt_plat3.getText().toString()));
                    select = 3;
                    HIDChannel.setReportEnable(0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    HIDChannel.write3XboxFileName(2);
                }
                return false;
            }
        });

        ima_plat3 = new ImageView(this);
        ima_plat3.setY(UIUtils.getCWidth(52));
        ima_plat3.setImageResource(R.mipmap.plat3_normal);
        frameplat3.addView(ima_plat3, params4);

        // Size pairs for the menu area, with each ring 8 units larger than its button: params8 (82
        // by 40) rings the params9 menu button (74 by 32), params10 (70 by 40) rings the params11
        // rename button (62 by 32), and params6 (56 by 40) rings the params7 delete or open button
        // (48 by 32). params5 is the 160 by 100 container under each card.
        params5 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(160), UIUtils.getCWidth(100));
        params5.gravity = Gravity.CENTER_HORIZONTAL;

        params6 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(56), UIUtils.getCWidth(40));
        params6.gravity = Gravity.CENTER_HORIZONTAL;

        params7 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(48), UIUtils.getCWidth(32));
        params7.gravity = Gravity.CENTER_HORIZONTAL;

        params8 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(82), UIUtils.getCWidth(40));
        params8.gravity = Gravity.CENTER_HORIZONTAL;

        params9 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(74), UIUtils.getCWidth(32));
        params9.gravity = Gravity.CENTER_HORIZONTAL;

        params10 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(70), UIUtils.getCWidth(40));
        params10.gravity = Gravity.CENTER_HORIZONTAL;

        params11 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(62), UIUtils.getCWidth(32));
        params11.gravity = Gravity.CENTER_HORIZONTAL;

        // params12 centres button labels. params13 puts the menu label at the right edge and
        // params14 an 18-unit icon at the left edge, both vertically centred; the labels and icons
        // are then moved 7 units inward with setX.
        params12 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params12.gravity = Gravity.CENTER;


        params13 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params13.gravity = Gravity.RIGHT | Gravity.CENTER;

        params14 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        params14.gravity = Gravity.CENTER_VERTICAL;

        ShapeDrawable menudrawable = new ShapeDrawable(new RectShape());
        ((ShapeDrawable) menudrawable).getPaint().setColor(getResources().getColor(R.color.platsetting_bg));
        menudrawable.setShape(new RoundRectShape(outerRadius4, null, null));

        // menudrawable2 is the fill of all three rename buttons.
        ShapeDrawable menudrawable2 = new ShapeDrawable(new RectShape());
        ((ShapeDrawable) menudrawable2).getPaint().setColor(getResources().getColor(R.color.platsetting_bg));
        menudrawable2.setShape(new RoundRectShape(outerRadius4, null, null));


        // Menu block for slot 1 at y 230, under card 1 at x −176. Children are added in this
        // order: the menu ring, the menu button, then ring-and-button pairs for rename, delete and
        // open. Each ring goes in before its button, so the button covers the middle of the ring.
        FrameLayout framemenu1 = new FrameLayout(PlatFormNewActivity.this);
        framemenu1.setX(-UIUtils.getCWidth(176));
        framemenu1.setY(UIUtils.getCWidth(230));
        platFormNewFrameLayout.addView(framemenu1, params5);

        // The menu rings use deletedrawable; opendrawable rings the delete and open buttons.
        frameround_menu1 = new FrameLayout(PlatFormNewActivity.this);
        frameround_menu1.setBackground(deletedrawable);
        frameround_menu1.setVisibility(View.INVISIBLE);
        framemenu1.addView(frameround_menu1, params8);

        FrameLayout framemenu11 = new FrameLayout(PlatFormNewActivity.this);
        framemenu11.setY(UIUtils.getCWidth(4));
        framemenu11.setBackground(shapeDrawable2);
        framemenu1.addView(framemenu11, params9);


        // Tap toggle for slot 1's popup. A second tap while show1 is set closes the popup and
        // leaves only the menu ring. Otherwise the popup opens with show2 and show3 cleared, after
        // setinit has hidden any other slot's buttons. In both cases select becomes 4.
        framemenu11.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show1) {
                    show1 = false;
                    setinit();
                    select = 4;
                    frameround_menu1.setVisibility(View.VISIBLE);
                } else {
                    show1 = true;
                    show2 = false;
                    show3 = false;
                    select = 4;
                    setinit();
                    frameround_menu1.setVisibility(View.VISIBLE);

                    // The popup's content follows the slot flag, as setDown does: rename and
                    // delete for an enabled slot, open alone for an unused one. Because both read
                    // the same flag, controller focus always lands on a button that is visible.
                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            frame_rename1.setVisibility(View.VISIBLE);
                            frame_delete1.setVisibility(View.VISIBLE);
                        } else {
                            frame_open1.setVisibility(View.VISIBLE);
                        }
                    }
                    if (PIDVID.is3Xbox()) {
                        if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                            frame_rename1.setVisibility(View.VISIBLE);
                            frame_delete1.setVisibility(View.VISIBLE);
                        } else {
                            frame_open1.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        TextView textmenu1 = new TextView(PlatFormNewActivity.this);
        textmenu1.setText(StringUtil.getmenu());
        textmenu1.setTextSize(UIUtils.getTextSize(5));
        textmenu1.setTextColor(getResources().getColor(R.color.plat_txt));
        textmenu1.setX(-UIUtils.getCWidth(7));
        framemenu11.addView(textmenu1, params13);


        ImageView imagemenu1 = new ImageView(this);
        imagemenu1.setImageResource(R.mipmap.setting_menu);
        imagemenu1.setX(UIUtils.getCWidth(7));
        framemenu11.addView(imagemenu1, params14);


        // Rename is centred 35 units left and delete 28 right, while open sits at x 0. Rename
        // spans −66 to −4 and delete 4 to 52 inside the 160-wide container, leaving an 8-unit gap.
        // Open is never shown together with the other two.
        frameround_rename1 = new FrameLayout(PlatFormNewActivity.this);
        frameround_rename1.setBackground(renamedrawable);
        frameround_rename1.setY(UIUtils.getCWidth(48));
        frameround_rename1.setX(-UIUtils.getCWidth(35));
        frameround_rename1.setVisibility(View.INVISIBLE);
        framemenu1.addView(frameround_rename1, params10);

        frame_rename1 = new FrameLayout(PlatFormNewActivity.this);
        frame_rename1.setY(UIUtils.getCWidth(52));
        frame_rename1.setX(-UIUtils.getCWidth(35));
        frame_rename1.setBackground(menudrawable2);
        frame_rename1.setVisibility(View.INVISIBLE);
        framemenu1.addView(frame_rename1, params11);


        // Tap on rename. setinit hides the popup, so rename and delete are shown again with the
        // rename ring, select becomes 7, and txt_plat1 gets focus and asks for the keyboard. The
        // name is stored later by txt_plat1's editor listener.
        frame_rename1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 7;
                frame_rename1.setVisibility(View.VISIBLE);
                frame_delete1.setVisibility(View.VISIBLE);
                frameround_rename1.setVisibility(View.VISIBLE);
                txt_plat1.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT only requests the soft keyboard, and the system may decline; focus
                // stays in the field either way.
                inputManager.showSoftInput(txt_plat1, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        TextView textplat1 = new TextView(PlatFormNewActivity.this);
        textplat1.setText(StringUtil.getrename());
        textplat1.setTextSize(UIUtils.getTextSize(5));
        textplat1.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_rename1.addView(textplat1, params12);


        frameround_delete1 = new FrameLayout(PlatFormNewActivity.this);
        frameround_delete1.setBackground(opendrawable);
        frameround_delete1.setY(UIUtils.getCWidth(48));
        frameround_delete1.setX(UIUtils.getCWidth(28));
        frameround_delete1.setVisibility(View.INVISIBLE);
        framemenu1.addView(frameround_delete1, params6);

        frame_delete1 = new FrameLayout(PlatFormNewActivity.this);
        frame_delete1.setY(UIUtils.getCWidth(52));
        frame_delete1.setX(UIUtils.getCWidth(28));
        frame_delete1.setBackground(shapeDrawable3);
        frame_delete1.setVisibility(View.INVISIBLE);
        framemenu1.addView(frame_delete1, params7);


        // Tap on delete. The popup stays visible with the delete ring, the confirmation overlay
        // opens, and click starts at 1 with cancel highlighted, so an immediate controller confirm
        // press cancels.
        frame_delete1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 8;
                frame_delete1.setVisibility(View.VISIBLE);
                frame_rename1.setVisibility(View.VISIBLE);
                frameround_delete1.setVisibility(View.VISIBLE);
                frame_answer.setVisibility(View.VISIBLE);
                click = 1;
                cancelround_frame.setVisibility(View.VISIBLE);
                sureround_frame.setVisibility(View.INVISIBLE);
            }
        });

        TextView textplat2 = new TextView(PlatFormNewActivity.this);
        textplat2.setText(StringUtil.getdelete());
        textplat2.setTextSize(UIUtils.getTextSize(5));
        textplat2.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_delete1.addView(textplat2, params12);


        // The open ring and button have no x offset, so they take the centre of the row, which
        // rename and delete leave empty.
        frameround_open1 = new FrameLayout(PlatFormNewActivity.this);
        frameround_open1.setBackground(opendrawable);
        frameround_open1.setY(UIUtils.getCWidth(48));
        frameround_open1.setVisibility(View.INVISIBLE);
        framemenu1.addView(frameround_open1, params6);

        frame_open1 = new FrameLayout(PlatFormNewActivity.this);
        frame_open1.setY(UIUtils.getCWidth(52));
        frame_open1.setBackground(shapeDrawable3);
        frame_open1.setVisibility(View.INVISIBLE);
        framemenu1.addView(frame_open1, params7);


        // Tap on open for slot 1. The enable write runs only if the slot is still unused. Unlike
        // the card tap, it does not set enter, so writeCustomConfigDone only repaints card 1 and
        // does not open the menu. The name and icon are also left for that repaint to update.
        frame_open1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select is set to the card value because writeCustomConfigDone maps 1 to slot
                // index 0. Running setinit afterwards does no harm, since setinit does not change
                // select.
                select = 1;
                setinit();

                if (PIDVID.is3E()) {
                    if (S_Ultimate3EAdvance.getFlag(0) != Ultimate3EAdvanceUI.flag_enable_L7) {
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3EAdvanceUI.createFile(0);
                        HIDChannel.set3EReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }
                }

                if (PIDVID.is3Xbox()) {
                    if (S_Ultimate3XboxAdvance.getFlag(0) != Ultimate3XboxAdvanceUI.flag_enable) {
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3XboxAdvanceUI.createFile(0);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }
                }
            }
        });

        TextView textplat3 = new TextView(PlatFormNewActivity.this);
        textplat3.setText(StringUtil.getenable());
        textplat3.setTextSize(UIUtils.getTextSize(5));
        textplat3.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_open1.addView(textplat3, params12);


        // Slot 2's menu block, built the same way at x 0 under card 2.
        FrameLayout framemenu2 = new FrameLayout(PlatFormNewActivity.this);
        framemenu2.setY(UIUtils.getCWidth(230));
        platFormNewFrameLayout.addView(framemenu2, params5);

        frameround_menu2 = new FrameLayout(PlatFormNewActivity.this);
        frameround_menu2.setBackground(deletedrawable);
        frameround_menu2.setVisibility(View.INVISIBLE);
        framemenu2.addView(frameround_menu2, params8);

        FrameLayout framemenu21 = new FrameLayout(PlatFormNewActivity.this);
        framemenu21.setY(UIUtils.getCWidth(4));
        framemenu21.setBackground(shapeDrawable2);
        framemenu2.addView(framemenu21, params9);


        // The same toggle for slot 2, using show2 and select 5.
        framemenu21.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show2) {
                    show2 = false;
                    setinit();
                    select = 5;
                    frameround_menu2.setVisibility(View.VISIBLE);
                } else {
                    show1 = false;
                    show2 = true;
                    show3 = false;
                    select = 5;
                    setinit();
                    frameround_menu2.setVisibility(View.VISIBLE);

                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            frame_rename2.setVisibility(View.VISIBLE);
                            frame_delete2.setVisibility(View.VISIBLE);
                        } else {
                            frame_open2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (PIDVID.is3Xbox()) {
                        if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                            frame_rename2.setVisibility(View.VISIBLE);
                            frame_delete2.setVisibility(View.VISIBLE);
                        } else {
                            frame_open2.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        TextView textmenu2 = new TextView(PlatFormNewActivity.this);
        textmenu2.setText(StringUtil.getmenu());
        textmenu2.setTextSize(UIUtils.getTextSize(5));
        textmenu2.setTextColor(getResources().getColor(R.color.plat_txt));
        textmenu2.setX(-UIUtils.getCWidth(7));
        framemenu21.addView(textmenu2, params13);


        ImageView imagemenu2 = new ImageView(this);
        imagemenu2.setImageResource(R.mipmap.setting_menu);
        imagemenu2.setX(UIUtils.getCWidth(7));
        framemenu21.addView(imagemenu2, params14);


        frameround_rename2 = new FrameLayout(PlatFormNewActivity.this);
        frameround_rename2.setBackground(renamedrawable);
        frameround_rename2.setY(UIUtils.getCWidth(48));
        frameround_rename2.setX(-UIUtils.getCWidth(35));
        frameround_rename2.setVisibility(View.INVISIBLE);
        framemenu2.addView(frameround_rename2, params10);

        frame_rename2 = new FrameLayout(PlatFormNewActivity.this);
        frame_rename2.setY(UIUtils.getCWidth(52));
        frame_rename2.setX(-UIUtils.getCWidth(35));
        frame_rename2.setBackground(menudrawable2);
        frame_rename2.setVisibility(View.INVISIBLE);
        framemenu2.addView(frame_rename2, params11);


        // Rename for slot 2: select 10, txt_plat2 gets focus and asks for the keyboard.
        frame_rename2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 10;
                frame_rename2.setVisibility(View.VISIBLE);
                frame_delete2.setVisibility(View.VISIBLE);
                frameround_rename2.setVisibility(View.VISIBLE);
                txt_plat2.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(txt_plat2, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        TextView textplat21 = new TextView(PlatFormNewActivity.this);
        textplat21.setText(StringUtil.getrename());
        textplat21.setTextSize(UIUtils.getTextSize(5));
        textplat21.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_rename2.addView(textplat21, params12);


        frameround_delete2 = new FrameLayout(PlatFormNewActivity.this);
        frameround_delete2.setBackground(opendrawable);
        frameround_delete2.setY(UIUtils.getCWidth(48));
        frameround_delete2.setX(UIUtils.getCWidth(28));
        frameround_delete2.setVisibility(View.INVISIBLE);
        framemenu2.addView(frameround_delete2, params6);

        frame_delete2 = new FrameLayout(PlatFormNewActivity.this);
        frame_delete2.setY(UIUtils.getCWidth(52));
        frame_delete2.setX(UIUtils.getCWidth(28));
        frame_delete2.setBackground(shapeDrawable3);
        frame_delete2.setVisibility(View.INVISIBLE);
        framemenu2.addView(frame_delete2, params7);


        // Delete for slot 2: select 11, dialog opened with cancel highlighted.
        frame_delete2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 11;
                frame_delete2.setVisibility(View.VISIBLE);
                frame_rename2.setVisibility(View.VISIBLE);
                frameround_delete2.setVisibility(View.VISIBLE);
                frame_answer.setVisibility(View.VISIBLE);
                click = 1;
                cancelround_frame.setVisibility(View.VISIBLE);
                sureround_frame.setVisibility(View.INVISIBLE);
            }
        });

        TextView textplat22 = new TextView(PlatFormNewActivity.this);
        textplat22.setText(StringUtil.getdelete());
        textplat22.setTextSize(UIUtils.getTextSize(5));
        textplat22.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_delete2.addView(textplat22, params12);


        frameround_open2 = new FrameLayout(PlatFormNewActivity.this);
        frameround_open2.setBackground(opendrawable);
        frameround_open2.setY(UIUtils.getCWidth(48));
        frameround_open2.setVisibility(View.INVISIBLE);
        framemenu2.addView(frameround_open2, params6);

        frame_open2 = new FrameLayout(PlatFormNewActivity.this);
        frame_open2.setY(UIUtils.getCWidth(52));
        frame_open2.setBackground(shapeDrawable3);
        frame_open2.setVisibility(View.INVISIBLE);
        framemenu2.addView(frame_open2, params7);


        // Open for slot 2: the enable sequence for index 1 without enter, so the menu does not
        // open afterwards.
        frame_open2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = 2;
                setinit();

                if (PIDVID.is3E()) {
                    if (S_Ultimate3EAdvance.getFlag(1) != Ultimate3EAdvanceUI.flag_enable_L7) {
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3EAdvanceUI.createFile(1);
                        HIDChannel.set3EReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }
                }

                if (PIDVID.is3Xbox()) {
                    if (S_Ultimate3XboxAdvance.getFlag(1) != Ultimate3XboxAdvanceUI.flag_enable) {
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3XboxAdvanceUI.createFile(1);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }
                }
            }
        });

        TextView textplat23 = new TextView(PlatFormNewActivity.this);
        textplat23.setText(StringUtil.getenable());
        textplat23.setTextSize(UIUtils.getTextSize(5));
        textplat23.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_open2.addView(textplat23, params12);


        // Slot 3's menu block at x 176 under card 3.
        FrameLayout framemenu3 = new FrameLayout(PlatFormNewActivity.this);
        framemenu3.setY(UIUtils.getCWidth(230));
        framemenu3.setX(UIUtils.getCWidth(176));
        platFormNewFrameLayout.addView(framemenu3, params5);

        frameround_menu3 = new FrameLayout(PlatFormNewActivity.this);
        frameround_menu3.setBackground(deletedrawable);
        frameround_menu3.setVisibility(View.INVISIBLE);
        framemenu3.addView(frameround_menu3, params8);

        FrameLayout framemenu31 = new FrameLayout(PlatFormNewActivity.this);
        framemenu31.setY(UIUtils.getCWidth(4));
        framemenu31.setBackground(shapeDrawable2);
        framemenu3.addView(framemenu31, params9);


        // The same toggle for slot 3, using show3 and select 6.
        framemenu31.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show3) {
                    show3 = false;
                    setinit();
                    select = 6;
                    frameround_menu3.setVisibility(View.VISIBLE);
                } else {
                    show1 = false;
                    show2 = false;
                    show3 = true;
                    select = 6;
                    setinit();
                    frameround_menu3.setVisibility(View.VISIBLE);

                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            frame_rename3.setVisibility(View.VISIBLE);
                            frame_delete3.setVisibility(View.VISIBLE);
                        } else {
                            frame_open3.setVisibility(View.VISIBLE);
                        }
                    }
                    if (PIDVID.is3Xbox()) {
                        if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                            frame_rename3.setVisibility(View.VISIBLE);
                            frame_delete3.setVisibility(View.VISIBLE);
                        } else {
                            frame_open3.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        TextView textmenu3 = new TextView(PlatFormNewActivity.this);
        textmenu3.setText(StringUtil.getmenu());
        textmenu3.setTextSize(UIUtils.getTextSize(5));
        textmenu3.setTextColor(getResources().getColor(R.color.plat_txt));
        textmenu3.setX(-UIUtils.getCWidth(7));
        framemenu31.addView(textmenu3, params13);


        ImageView imagemenu3 = new ImageView(this);
        imagemenu3.setImageResource(R.mipmap.setting_menu);
        imagemenu3.setX(UIUtils.getCWidth(7));
        framemenu31.addView(imagemenu3, params14);


        frameround_rename3 = new FrameLayout(PlatFormNewActivity.this);
        frameround_rename3.setBackground(renamedrawable);
        frameround_rename3.setY(UIUtils.getCWidth(48));
        frameround_rename3.setX(-UIUtils.getCWidth(35));
        frameround_rename3.setVisibility(View.INVISIBLE);
        framemenu3.addView(frameround_rename3, params10);

        frame_rename3 = new FrameLayout(PlatFormNewActivity.this);
        frame_rename3.setY(UIUtils.getCWidth(52));
        frame_rename3.setX(-UIUtils.getCWidth(35));
        frame_rename3.setBackground(menudrawable2);
        frame_rename3.setVisibility(View.INVISIBLE);
        framemenu3.addView(frame_rename3, params11);


        // Rename for slot 3: select 13 and focus in txt_plat3.
        frame_rename3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 13;
                frame_rename3.setVisibility(View.VISIBLE);
                frame_delete3.setVisibility(View.VISIBLE);
                frameround_rename3.setVisibility(View.VISIBLE);
                txt_plat3.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(txt_plat3, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        TextView textplat31 = new TextView(PlatFormNewActivity.this);
        textplat31.setText(StringUtil.getrename());
        textplat31.setTextSize(UIUtils.getTextSize(5));
        textplat31.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_rename3.addView(textplat31, params12);


        frameround_delete3 = new FrameLayout(PlatFormNewActivity.this);
        frameround_delete3.setBackground(opendrawable);
        frameround_delete3.setY(UIUtils.getCWidth(48));
        frameround_delete3.setX(UIUtils.getCWidth(28));
        frameround_delete3.setVisibility(View.INVISIBLE);
        framemenu3.addView(frameround_delete3, params6);

        frame_delete3 = new FrameLayout(PlatFormNewActivity.this);
        frame_delete3.setY(UIUtils.getCWidth(52));
        frame_delete3.setX(UIUtils.getCWidth(28));
        frame_delete3.setBackground(shapeDrawable3);
        frame_delete3.setVisibility(View.INVISIBLE);
        framemenu3.addView(frame_delete3, params7);


        // Delete for slot 3: select 14 and the dialog in state 1.
        frame_delete3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 14;
                frame_delete3.setVisibility(View.VISIBLE);
                frame_rename3.setVisibility(View.VISIBLE);
                frameround_delete3.setVisibility(View.VISIBLE);
                frame_answer.setVisibility(View.VISIBLE);
                click = 1;
                cancelround_frame.setVisibility(View.VISIBLE);
                sureround_frame.setVisibility(View.INVISIBLE);
            }
        });

        TextView textplat32 = new TextView(PlatFormNewActivity.this);
        textplat32.setText(StringUtil.getdelete());
        textplat32.setTextSize(UIUtils.getTextSize(5));
        textplat32.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_delete3.addView(textplat32, params12);


        frameround_open3 = new FrameLayout(PlatFormNewActivity.this);
        frameround_open3.setBackground(opendrawable);
        frameround_open3.setY(UIUtils.getCWidth(48));
        frameround_open3.setVisibility(View.INVISIBLE);
        framemenu3.addView(frameround_open3, params6);

        frame_open3 = new FrameLayout(PlatFormNewActivity.this);
        frame_open3.setY(UIUtils.getCWidth(52));
        frame_open3.setBackground(shapeDrawable3);
        frame_open3.setVisibility(View.INVISIBLE);
        framemenu3.addView(frame_open3, params7);


        // Open for slot 3. Here setinit runs before select is set; the order makes no difference,
        // because setinit does not touch select.
        frame_open3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setinit();
                select = 3;
                if (PIDVID.is3E()) {
                    if (S_Ultimate3EAdvance.getFlag(2) != Ultimate3EAdvanceUI.flag_enable_L7) {
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3EAdvanceUI.createFile(2);
                        HIDChannel.set3EReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }
                }

                if (PIDVID.is3Xbox()) {
                    if (S_Ultimate3XboxAdvance.getFlag(2) != Ultimate3XboxAdvanceUI.flag_enable) {
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        Ultimate3XboxAdvanceUI.createFile(2);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }
                }
            }
        });

        TextView textplat33 = new TextView(PlatFormNewActivity.this);
        textplat33.setText(StringUtil.getenable());
        textplat33.setTextSize(UIUtils.getTextSize(5));
        textplat33.setTextColor(getResources().getColor(R.color.plat_txt));
        frame_open3.addView(textplat33, params12);


        // Starting focus is card 1 with its border shown. onCreate's flag checks then set the hint
        // bar from slot 1 to match.
        select = 1;
        frame_plat1.setVisibility(View.VISIBLE);


    }

    /**
     * Hides the three card borders, the three menu rings and all eighteen popup buttons and rings
     * (six per slot). select, click, the show flags, the delete overlay and the bottom hints are
     * not changed. Callers run it first and then reveal only the element for the new focus.
     */
    public void setinit() {
        frame_plat1.setVisibility(View.INVISIBLE);
        frame_plat2.setVisibility(View.INVISIBLE);
        frame_plat3.setVisibility(View.INVISIBLE);

        frameround_menu1.setVisibility(View.INVISIBLE);
        frameround_menu2.setVisibility(View.INVISIBLE);
        frameround_menu3.setVisibility(View.INVISIBLE);

        frameround_rename1.setVisibility(View.INVISIBLE);
        frame_rename1.setVisibility(View.INVISIBLE);
        frameround_delete1.setVisibility(View.INVISIBLE);
        frame_delete1.setVisibility(View.INVISIBLE);
        frameround_open1.setVisibility(View.INVISIBLE);
        frame_open1.setVisibility(View.INVISIBLE);

        frameround_rename2.setVisibility(View.INVISIBLE);
        frame_rename2.setVisibility(View.INVISIBLE);
        frameround_delete2.setVisibility(View.INVISIBLE);
        frame_delete2.setVisibility(View.INVISIBLE);
        frameround_open2.setVisibility(View.INVISIBLE);
        frame_open2.setVisibility(View.INVISIBLE);

        frameround_rename3.setVisibility(View.INVISIBLE);
        frame_rename3.setVisibility(View.INVISIBLE);
        frameround_delete3.setVisibility(View.INVISIBLE);
        frame_delete3.setVisibility(View.INVISIBLE);
        frameround_open3.setVisibility(View.INVISIBLE);
        frame_open3.setVisibility(View.INVISIBLE);

    }


    /**
     * Registers for BLE and USB events and for HIDChannel's write callbacks. The contains check
     * stops a second call from adding a duplicate entry to writeCustomConfigInterfaces.
     * removeDelegate undoes all three registrations from onDestroy.
     */
    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        if (!HIDChannel.writeCustomConfigInterfaces.contains(this))
            HIDChannel.writeCustomConfigInterfaces.add(this);
    }

    /**
     * Builds the top back button, the bottom hint bar and the delete confirmation overlay. The
     * overlay is added after everything initSetting created, so it draws above the cards and
     * menus.
     */
    public void initBack() {

        FrameLayout.LayoutParams params;
        FrameLayout.LayoutParams params2;
        FrameLayout.LayoutParams params3;
        FrameLayout.LayoutParams params4;
        FrameLayout.LayoutParams params5;
        FrameLayout.LayoutParams params6;
        FrameLayout.LayoutParams params7;
        FrameLayout.LayoutParams params8;
        FrameLayout.LayoutParams params9;
        FrameLayout.LayoutParams params10;

        FrameLayout frameleft = new FrameLayout(this);


        // Back button, 60 by 32, placed at (54, 16) from the top-left, with an 18-unit radius on
        // every corner.
        params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(32));

        params2 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;

        float outerRadius1[] = {UIUtils.getCWidth(18), UIUtils.getCWidth(18),
                UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18), UIUtils.getCWidth(18),
                UIUtils.getCWidth(18), UIUtils.getCWidth(18)};

        ShapeDrawable backdrawable;
        backdrawable = new ShapeDrawable(new RectShape());
        ((ShapeDrawable) backdrawable).getPaint().setColor(getResources().getColor(R.color.archive_btn));
        backdrawable.setShape(new RoundRectShape(outerRadius1, null, null));

        frameleft.setBackground(backdrawable);
        frameleft.setX(UIUtils.getCWidth(54));
        frameleft.setY(UIUtils.getCWidth(16));
        platFormNewFrameLayout.addView(frameleft, params);

        // A tap on back sets keyevent to xboxsetting and closes the screen. Unlike setBack, it
        // does not check for an open dialog or for PIDVID.islashen3().
        frameleft.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.xboxsetting;
                finish();
            }
        });

        TextView textleft = new TextView(this);
        textleft.setX(UIUtils.getCWidth(14));
        textleft.setY(UIUtils.getCWidth(1));
        textleft.setText(StringUtil.getback());
        textleft.setTextColor(Color.WHITE);
        textleft.setTextSize(UIUtils.getTextSize(5));
        frameleft.addView(textleft, params2);

        // Hint bar, 704 wide at y 323 and centred. Icon and label x positions: back 10 and 38,
        // select 98 and 126, delete or open 186 and 214, rename 274 and 302. Each label sits 28
        // units to the right of its icon.
        params3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704), UIUtils.getCWidth(32));
        params3.gravity = Gravity.CENTER_HORIZONTAL;

        FrameLayout framebottom = new FrameLayout(this);
        framebottom.setY(UIUtils.getCWidth(323));
        platFormNewFrameLayout.addView(framebottom, params3);

        params4 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
        params4.gravity = Gravity.CENTER_VERTICAL;

        // The hint icons match the controller handlers: setting_view sits beside rename, which
        // setView starts; setting_x beside delete, which setX opens; and setting_y beside open,
        // which setY performs.
        rename_ima = new ImageView(this);
        rename_ima.setImageResource(R.mipmap.setting_view);
        rename_ima.setX(UIUtils.getCWidth(274));
        framebottom.addView(rename_ima, params4);

        text_rename = new TextView(this);
        text_rename.setX(UIUtils.getCWidth(302));
        text_rename.setText(StringUtil.getrename());
        text_rename.setTextColor(getResources().getColor(R.color.setting_txt));
        text_rename.setTextSize(UIUtils.getTextSize(5));
        framebottom.addView(text_rename, params2);

        // Open and delete share x 186 and 214. Open starts hidden and delete shown, and every
        // later update switches the two in opposite directions, together with the rename hint.
        open_ima = new ImageView(this);
        open_ima.setImageResource(R.mipmap.setting_y);
        open_ima.setX(UIUtils.getCWidth(186));
        open_ima.setVisibility(View.INVISIBLE);
        framebottom.addView(open_ima, params4);

        text_open = new TextView(this);
        text_open.setX(UIUtils.getCWidth(214));
        text_open.setText(StringUtil.getenable());
        text_open.setTextColor(getResources().getColor(R.color.setting_txt));
        text_open.setTextSize(UIUtils.getTextSize(5));
        text_open.setVisibility(View.INVISIBLE);
        framebottom.addView(text_open, params2);

        delete_ima = new ImageView(this);
        delete_ima.setImageResource(R.mipmap.setting_x);
        delete_ima.setX(UIUtils.getCWidth(186));
        framebottom.addView(delete_ima, params4);

        text_delete = new TextView(this);
        text_delete.setX(UIUtils.getCWidth(214));
        text_delete.setText(StringUtil.getdelete());
        text_delete.setTextColor(getResources().getColor(R.color.setting_txt));
        text_delete.setTextSize(UIUtils.getTextSize(5));
        framebottom.addView(text_delete, params2);

        float outerRadius4[] = {UIUtils.getCWidth(8), UIUtils.getCWidth(8),
                UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8), UIUtils.getCWidth(8),
                UIUtils.getCWidth(8), UIUtils.getCWidth(8)};

        // Dialog fill (dialog_bg) and button fill (deleteframe_bg) both use the 8-unit radius
        // array. shapeDrawable is the outline ring shared by the cancel and confirm rings.
        ShapeDrawable answerdrawable;
        answerdrawable = new ShapeDrawable(new RectShape());
        ((ShapeDrawable) answerdrawable).getPaint().setColor(getResources().getColor(R.color.dialog_bg));
        answerdrawable.setShape(new RoundRectShape(outerRadius4, null, null));


        ShapeDrawable shapeDrawable2;
        shapeDrawable2 = new ShapeDrawable(new RectShape());
        GradientDrawable shapeDrawable;
        shapeDrawable = new GradientDrawable();
        shapeDrawable.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
        shapeDrawable.setCornerRadius(UIUtils.getCWidth(10));
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        ((ShapeDrawable) shapeDrawable2).getPaint().setColor(getResources().getColor(R.color.deleteframe_bg));
        shapeDrawable2.setShape(new RoundRectShape(outerRadius4, null, null));


        // The overlay fills the whole screen in black90 and starts hidden.
        params6 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame_answer = new FrameLayout(this);
        frame_answer.setBackgroundColor(getResources().getColor(R.color.black90));
        frame_answer.setVisibility(View.INVISIBLE);
        platFormNewFrameLayout.addView(frame_answer, params6);

        // Dialog box of 240 by 126, centred. The question sits at y 24. The buttons are at y 70,
        // 38 units left (cancel) or right (confirm) of centre, each with a 68 by 40 ring at y 66
        // behind it.
        params5 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(240), UIUtils.getCWidth(126));
        params5.gravity = Gravity.CENTER;

        FrameLayout answerframe = new FrameLayout(this);
        answerframe.setBackground(answerdrawable);
        frame_answer.addView(answerframe, params5);


        params7 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params7.gravity = Gravity.CENTER_HORIZONTAL;


        params8 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(68), UIUtils.getCWidth(40));
        params8.gravity = Gravity.CENTER_HORIZONTAL;

        params9 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60), UIUtils.getCWidth(32));
        params9.gravity = Gravity.CENTER_HORIZONTAL;

        params10 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params10.gravity = Gravity.CENTER;

        TextView textanswer = new TextView(this);
        textanswer.setText(StringUtil.getdeleteanswer());
        textanswer.setTextSize(UIUtils.getTextSize(5));
        textanswer.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        textanswer.setY(UIUtils.getCWidth(24));
        answerframe.addView(textanswer, params7);


        // Both rings start hidden. The delete handlers show the cancel ring and hide the confirm
        // ring, and setRight and setLeft swap the two.
        cancelround_frame = new FrameLayout(this);
        cancelround_frame.setBackground(shapeDrawable);
        cancelround_frame.setY(UIUtils.getCWidth(66));
        cancelround_frame.setX(-UIUtils.getCWidth(38));
        cancelround_frame.setVisibility(View.INVISIBLE);
        answerframe.addView(cancelround_frame, params8);

        FrameLayout framecancel = new FrameLayout(this);
        framecancel.setBackground(shapeDrawable2);
        framecancel.setY(UIUtils.getCWidth(70));
        framecancel.setX(-UIUtils.getCWidth(38));
        answerframe.addView(framecancel, params9);


        // A tap on cancel closes the dialog and resets click. select and the popup highlights are
        // left as they were.
        framecancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = 0;
                frame_answer.setVisibility(View.INVISIBLE);
            }
        });

        TextView textcancel = new TextView(this);
        textcancel.setText(StringUtil.getcancel());
        textcancel.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        textcancel.setTextSize(UIUtils.getTextSize(5));
        framecancel.addView(textcancel, params10);

        sureround_frame = new FrameLayout(this);
        sureround_frame.setBackground(shapeDrawable);
        sureround_frame.setY(UIUtils.getCWidth(66));
        sureround_frame.setX(UIUtils.getCWidth(38));
        sureround_frame.setVisibility(View.INVISIBLE);
        answerframe.addView(sureround_frame, params8);

        FrameLayout framesure = new FrameLayout(this);
        framesure.setBackground(shapeDrawable2);
        framesure.setY(UIUtils.getCWidth(70));
        framesure.setX(UIUtils.getCWidth(38));
        answerframe.addView(framesure, params9);


        // A tap on confirm maps the focused element to its slot and calls deleteFile with that
        // index. The three tests run one after another, but select is folded to the card value 1,
        // 2 or 3, which belongs only to its own group, so only one matches. Example: select 11
        // matches the second test, becomes 2, and deleteFile(1) runs; the third test then fails.
        framesure.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                enter = false;
                click = 0;
                frame_answer.setVisibility(View.INVISIBLE);
                if (PIDVID.is3E()) {
                    if (select == 1 || select == 4 || select == 7 || select == 8) {
                        select = 1;
                        Ultimate3EAdvanceUI.deleteFile(0);
                        // The wait dialog opens after deleteFile and stays open until
                        // writeCustomConfigDone dismisses it.
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                    }

                    if (select == 2 || select == 5 || select == 10 || select == 11) {
                        select = 2;
                        Ultimate3EAdvanceUI.deleteFile(1);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                    }
                    if (select == 3 || select == 6 || select == 13 || select == 14) {
                        select = 3;
                        Ultimate3EAdvanceUI.deleteFile(2);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                    }
                }

                if (PIDVID.is3Xbox()) {

                    if (select == 1 || select == 4 || select == 7 || select == 8) {
                        select = 1;
                        Ultimate3XboxAdvanceUI.deleteFile(0);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                    }

                    if (select == 2 || select == 5 || select == 10 || select == 11) {
                        select = 2;
                        Ultimate3XboxAdvanceUI.deleteFile(1);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                    }
                    if (select == 3 || select == 6 || select == 13 || select == 14) {
                        select = 3;
                        Ultimate3XboxAdvanceUI.deleteFile(2);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                    }
                }

            }
        });

        TextView textsure = new TextView(this);
        textsure.setText(StringUtil.getdelete());
        textsure.setTextColor(getResources().getColor(R.color.reset_txt));
        textsure.setTextSize(UIUtils.getTextSize(5));
        framesure.addView(textsure, params10);

        // The back and select hints are always visible; only the slot-dependent hints change.
        ImageView imageback = new ImageView(this);
        imageback.setImageResource(R.mipmap.setting_b);
        imageback.setX(UIUtils.getCWidth(10));
        framebottom.addView(imageback, params4);

        TextView setting_back = new TextView(this);
        setting_back.setX(UIUtils.getCWidth(38));
        setting_back.setText(StringUtil.getback());
        setting_back.setTextColor(getResources().getColor(R.color.setting_txt));
        setting_back.setTextSize(UIUtils.getTextSize(5));
        framebottom.addView(setting_back, params2);

        ImageView imagea = new ImageView(this);
        imagea.setImageResource(R.mipmap.setting_a);
        imagea.setX(UIUtils.getCWidth(98));
        framebottom.addView(imagea, params4);

        TextView setting_a = new TextView(this);
        setting_a.setX(UIUtils.getCWidth(126));
        setting_a.setText(StringUtil.getSelect());
        setting_a.setTextColor(getResources().getColor(R.color.setting_txt));
        setting_a.setTextSize(UIUtils.getTextSize(5));
        framebottom.addView(setting_a, params2);

    }

    /**
     * Reverses addDelegate. The contains check means a repeated call leaves the list unchanged.
     */
    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        if (HIDChannel.writeCustomConfigInterfaces.contains(this))
            HIDChannel.writeCustomConfigInterfaces.remove(this);


    }


    /**
     * Cancels the polling task and its Timer thread and sets both to null, so a later initTimer
     * call would pass its guard and start a fresh poll.
     */
    public void removeTimer() {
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
     * Stops polling and unregisters the callbacks before the activity goes away.
     * Const.platFormNewActivity is cleared only if it still points to this instance, so a newer
     * instance that has already replaced it keeps its reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeTimer();
        removeDelegate();
        if (Const.platFormNewActivity == this) {
            Const.platFormNewActivity = null;
        }
    }

    /**
     * Starts polling at most once: the early return stops a second call from creating a second
     * Timer. The task runs on the Timer's own thread, so it only posts an empty Message and leaves
     * the view work to handler1. Both the delay and the period are 20 ms, about 50 polls a second.
     */
    private void initTimer() {
        if (null != viewtimerTask) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                handler1.sendMessage(msg);
            }
        };
        viewTimer = new Timer();
        viewTimer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper and timer1 runs where views may be changed.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    // Polls the controller state: stick and D-pad act on press, buttons act on release.
    private void timer1() {
        // Input is ignored unless keyevent is platformnew; once another screen has set a different
        // value, nothing here reacts.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platformnew) {
            // Right fires on stick x of 67 or more, or on the 0x40 key bit. The latch clears only
            // when the stick is back under 67 and the bit is clear, so holding either input gives
            // a single move. Example: stick x at 90 with the bit also held moves once on the first
            // poll, and later polls do nothing until both are released.
            if ((com.torlarel.advanceandroidv2.mode.Const.left_x >= 67) || ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x40) > 0)) {
                if (clickright == 0) {
                    clickright = 1;
                    setRight();
                }
            }
            // Release test for right. Stick x at 66 with the bit clear resets the latch; stick x
            // at 66 with the bit still set keeps it.
            if ((com.torlarel.advanceandroidv2.mode.Const.left_x < 67) && ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x40) <= 0)) {
                clickright = 0;
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.left_x <= -67) || ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x80) > 0)) {
                if (clickleft == 0) {
                    clickleft = 1;
                    setLeft();
                }
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.left_x > -67) && ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x80) <= 0)) {
                clickleft = 0;
            }

            // Negative left_y counts as up and positive as down, with the same 67 threshold; the
            // 0x200 and 0x100 bits give the same moves.
            if ((com.torlarel.advanceandroidv2.mode.Const.left_y <= -67) || ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x200) > 0)) {
                if (clickup == 0) {
                    clickup = 1;
                    setUp();
                }
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.left_y > -67) && ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x200) <= 0)) {
                clickup = 0;
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.left_y >= 67) || ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x100) > 0)) {
                if (clickdown == 0) {
                    clickdown = 1;
                    setDown();
                }
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.left_y < 67) && ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x100) <= 0)) {
                clickdown = 0;
            }

            // Each button latches while its bit is set and acts once on release, however long it
            // is held. Bit 0x2000 drives setClick, 0x1000 setBack, 0x20 setY, 0x10 setX, 8 setView
            // and 1 setMenu.
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) > 0) {
                clickset = 1;
            }
            if (clickset == 1 && ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) <= 0)) {
                clickset = 0;
                setClick();
            }

            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) > 0) {
                clickback = 1;
            }
            if (clickback == 1 && ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) <= 0)) {
                clickback = 0;
                setBack();
            }
            // The latch is part of the release test, so the action runs on the first poll after
            // the bit clears, at most one 20 ms period later.
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x20) > 0) {
                clicky = 1;
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x20) <= 0 && clicky == 1) {
                clicky = 0;
                setY();
            }

            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x10) > 0) {
                clickx = 1;
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 0x10) <= 0 && clickx == 1) {
                clickx = 0;
                setX();
            }

            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 8) > 0) {
                clickview = 1;
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 8) <= 0 && clickview == 1) {
                clickview = 0;
                setView();
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 1) > 0) {
                clickmenu = 1;
            }
            if ((com.torlarel.advanceandroidv2.mode.Const.Key & 1) <= 0 && clickmenu == 1) {
                clickmenu = 0;
                setMenu();
            }
        }
    }


    /**
     * Moves focus one step right: along the card row, along the menu row, or from rename to delete
     * inside a popup. From card 3, menu 3, an open button or a delete button nothing moves,
     * because there is no wrap. With the dialog open, it moves from cancel to confirm.
     */
    public void setRight() {
        long currentTime = System.currentTimeMillis();
        // This throttle is shared with every other handler here: any action accepted in the last
        // 200 ms blocks this one, and a blocked call does not update the timestamp. Example:
        // setDown accepted at t = 1000 drops setRight at 1150 (150 < 200), while setRight at 1210
        // runs. Because timer1 has already latched the press, a dropped press stays lost until the
        // input is released and pressed again.
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

            if (PIDVID.is3E() || PIDVID.is3Xbox()) {
                // The dialog case comes first. After it sets click to 2, the click == 0 test below
                // fails, so one press cannot also move the focus behind the dialog.
                if (click == 1) {
                    click = 2;
                    cancelround_frame.setVisibility(View.INVISIBLE);
                    sureround_frame.setVisibility(View.VISIBLE);
                }
                if (click == 0) {

                    // Moving across cards swaps only the two borders instead of calling setinit.
                    // The hint bar is then redrawn from the new slot's flag; for example, an
                    // unused slot 2 hides rename and delete and shows the open hint.
                    if (select == 1) {
                        select = 2;
                        frame_plat2.setVisibility(View.VISIBLE);
                        frame_plat1.setVisibility(View.INVISIBLE);

                        // Each target slot repeats the same six visibility changes once per
                        // family, using that family's structure and enabled constant.
                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(1) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(1) != Ultimate3XboxAdvanceUI.flag_enable) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }

                    } else if (select == 2) {
                        select = 3;
                        frame_plat3.setVisibility(View.VISIBLE);
                        frame_plat2.setVisibility(View.INVISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(2) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(2) != Ultimate3XboxAdvanceUI.flag_enable) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (select == 4) {
                        // Along the menu row only the rings swap, and the hints follow the new
                        // slot exactly as in the card row.
                        select = 5;
                        frameround_menu2.setVisibility(View.VISIBLE);
                        frameround_menu1.setVisibility(View.INVISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(1) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }


                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(1) != Ultimate3XboxAdvanceUI.flag_enable) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }

                    } else if (select == 5) {
                        select = 6;
                        frameround_menu3.setVisibility(View.VISIBLE);
                        frameround_menu2.setVisibility(View.INVISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(2) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(2) != Ultimate3XboxAdvanceUI.flag_enable) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }


                    } else if (select == 7) {
                        // Inside a popup, right moves from rename to delete for the same slot; the
                        // open buttons 9, 12 and 15 have no neighbour to move to.
                        select=8;
                        frameround_rename1.setVisibility(View.INVISIBLE);
                        frameround_delete1.setVisibility(View.VISIBLE);
                    } else if (select == 10) {
                        select=11;
                        frameround_rename2.setVisibility(View.INVISIBLE);
                        frameround_delete2.setVisibility(View.VISIBLE);
                    } else if (select == 13) {
                        select=14;
                        frameround_rename3.setVisibility(View.INVISIBLE);
                        frameround_delete3.setVisibility(View.VISIBLE);
                    }


                }
            }
        }

    }

    /**
     * Mirror of setRight: cards go 3 to 2 to 1, menus 6 to 5 to 4, delete back to rename, and in
     * the dialog confirm back to cancel. Nothing moves from card 1, menu 1, rename or open.
     */
    public void setLeft() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

            if (PIDVID.is3E() || PIDVID.is3Xbox()) {
                // The same order as in setRight: once click drops from 2 to 1, the click == 0 test
                // fails.
                if (click == 2) {
                    click = 1;
                    cancelround_frame.setVisibility(View.VISIBLE);
                    sureround_frame.setVisibility(View.INVISIBLE);
                }
                if (click == 0) {

                    if (select == 2) {
                        select = 1;
                        frame_plat1.setVisibility(View.VISIBLE);
                        frame_plat2.setVisibility(View.INVISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(0) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(0) != Ultimate3XboxAdvanceUI.flag_enable) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }

                    } else if (select == 3) {
                        select = 2;
                        frame_plat2.setVisibility(View.VISIBLE);
                        frame_plat3.setVisibility(View.INVISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(1) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(1) != Ultimate3XboxAdvanceUI.flag_enable) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }

                    } else if (select == 5) {
                        // Moving left along the menu row redraws the hints from the slot now under
                        // focus, for example slot 1 when select goes from 5 to 4.
                        select = 4;
                        frameround_menu1.setVisibility(View.VISIBLE);
                        frameround_menu2.setVisibility(View.INVISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(0) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }


                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(0) != Ultimate3XboxAdvanceUI.flag_enable) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }

                    } else if (select == 6) {
                        select = 5;
                        frameround_menu2.setVisibility(View.VISIBLE);
                        frameround_menu3.setVisibility(View.INVISIBLE);


                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(1) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }


                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(1) != Ultimate3XboxAdvanceUI.flag_enable) {
                                delete_ima.setVisibility(View.INVISIBLE);
                                text_delete.setVisibility(View.INVISIBLE);
                                rename_ima.setVisibility(View.INVISIBLE);
                                text_rename.setVisibility(View.INVISIBLE);
                                open_ima.setVisibility(View.VISIBLE);
                                text_open.setVisibility(View.VISIBLE);
                            } else {
                                delete_ima.setVisibility(View.VISIBLE);
                                text_delete.setVisibility(View.VISIBLE);
                                rename_ima.setVisibility(View.VISIBLE);
                                text_rename.setVisibility(View.VISIBLE);
                                open_ima.setVisibility(View.INVISIBLE);
                                text_open.setVisibility(View.INVISIBLE);
                            }
                        }


                    } else if (select == 8) {
                        select = 7;
                        frameround_rename1.setVisibility(View.VISIBLE);
                        frameround_delete1.setVisibility(View.INVISIBLE);
                    } else if (select == 11) {
                        select = 10;
                        frameround_rename2.setVisibility(View.VISIBLE);
                        frameround_delete2.setVisibility(View.INVISIBLE);
                    } else if (select == 14) {
                        select = 13;
                        frameround_rename3.setVisibility(View.VISIBLE);
                        frameround_delete3.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Moves focus up one level: from a menu button to its card, and from any popup button, open
     * included, back to its menu button. Nothing happens on a card or while the dialog is open.
     */
    public void setUp() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

            if (PIDVID.is3E() || PIDVID.is3Xbox()) {
                if (click == 0) {
                    if (select == 4) {
                        select = 1;
                        frameround_menu1.setVisibility(View.INVISIBLE);
                        frame_plat1.setVisibility(View.VISIBLE);
                    } else if (select == 7 || select == 8 || select == 9) {
                        frameround_menu1.setVisibility(View.VISIBLE);
                        if (select == 7) {
                            frameround_rename1.setVisibility(View.INVISIBLE);
                        }
                        if (select == 8) {
                            frameround_delete1.setVisibility(View.INVISIBLE);
                        }
                        if (select == 9) {
                            frameround_open1.setVisibility(View.INVISIBLE);
                        }
                        select = 4;

                    } else if (select == 5) {
                        // Up from a menu button hides its ring and shows the card border again;
                        // for example, 5 becomes 2.
                        select = 2;
                        frameround_menu2.setVisibility(View.INVISIBLE);
                        frame_plat2.setVisibility(View.VISIBLE);
                    } else if (select == 10 || select == 11 || select == 12) {
                        frameround_menu2.setVisibility(View.VISIBLE);
                        if (select == 10) {
                            frameround_rename2.setVisibility(View.INVISIBLE);
                        }
                        if (select == 11) {
                            frameround_delete2.setVisibility(View.INVISIBLE);
                        }
                        if (select == 12) {
                            frameround_open2.setVisibility(View.INVISIBLE);
                        }
                        select = 5;
                    } else if (select == 6) {
                        select = 3;
                        frameround_menu3.setVisibility(View.INVISIBLE);
                        frame_plat3.setVisibility(View.VISIBLE);
                    } else if (select == 13 || select == 14 || select == 15) {
                        frameround_menu3.setVisibility(View.VISIBLE);
                        if (select == 13) {
                            frameround_rename3.setVisibility(View.INVISIBLE);
                        }
                        if (select == 14) {
                            frameround_delete3.setVisibility(View.INVISIBLE);
                        }
                        if (select == 15) {
                            frameround_open3.setVisibility(View.INVISIBLE);
                        }
                        select = 6;
                    }

                }
            }
        }
    }

    /**
     * Moves focus down: from a card to its menu button, and from a menu button into the popup only
     * when that slot's show flag is set. The first button reached depends on the slot flag: open
     * (9, 12, 15) for an unused slot, rename (7, 10, 13) for an enabled one. From a popup button
     * nothing moves further down.
     */
    public void setDown() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

            if (PIDVID.is3E() || PIDVID.is3Xbox()) {
                if (click == 0) {
                    if (select == 1) {
                        select = 4;
                        frame_plat1.setVisibility(View.INVISIBLE);
                        frameround_menu1.setVisibility(View.VISIBLE);
                    } else if (select == 4) {
                        // With the popup closed, down on a menu button does nothing, so focus
                        // cannot land on a hidden button.
                        if (show1) {
                            frameround_menu1.setVisibility(View.INVISIBLE);

                            if (PIDVID.is3E()) {
                                if (S_Ultimate3EAdvance.getFlag(0) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                    select = 9;
                                    frameround_open1.setVisibility(View.VISIBLE);
                                } else {
                                    select = 7;
                                    frameround_rename1.setVisibility(View.VISIBLE);
                                }
                            }

                            if (PIDVID.is3Xbox()) {
                                if (S_Ultimate3XboxAdvance.getFlag(0) != Ultimate3XboxAdvanceUI.flag_enable) {
                                    select = 9;
                                    frameround_open1.setVisibility(View.VISIBLE);
                                } else {
                                    select = 7;
                                    frameround_rename1.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if (select == 2) {
                        // Down from card 2 hides its border and rings menu 2, the same as for
                        // cards 1 and 3.
                        select = 5;
                        frame_plat2.setVisibility(View.INVISIBLE);
                        frameround_menu2.setVisibility(View.VISIBLE);
                    } else if (select == 5) {
                        if (show2) {
                            frameround_menu2.setVisibility(View.INVISIBLE);

                            if (PIDVID.is3E()) {
                                if (S_Ultimate3EAdvance.getFlag(1) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                    select = 12;
                                    frameround_open2.setVisibility(View.VISIBLE);
                                } else {
                                    select = 10;
                                    frameround_rename2.setVisibility(View.VISIBLE);
                                }
                            }


                            if (PIDVID.is3Xbox()) {
                                if (S_Ultimate3XboxAdvance.getFlag(1) != Ultimate3XboxAdvanceUI.flag_enable) {
                                    select = 12;
                                    frameround_open2.setVisibility(View.VISIBLE);
                                } else {
                                    select = 10;
                                    frameround_rename2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if (select == 3) {
                        select = 6;
                        frame_plat3.setVisibility(View.INVISIBLE);
                        frameround_menu3.setVisibility(View.VISIBLE);
                    } else if (select == 6) {
                        if (show3) {
                            frameround_menu3.setVisibility(View.INVISIBLE);

                            if (PIDVID.is3E()) {
                                if (S_Ultimate3EAdvance.getFlag(2) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                    select = 15;
                                    frameround_open3.setVisibility(View.VISIBLE);
                                } else {
                                    select = 13;
                                    frameround_rename3.setVisibility(View.VISIBLE);
                                }
                            }


                            if (PIDVID.is3Xbox()) {
                                if (S_Ultimate3XboxAdvance.getFlag(2) != Ultimate3XboxAdvanceUI.flag_enable) {
                                    select = 15;
                                    frameround_open3.setVisibility(View.VISIBLE);
                                } else {
                                    select = 13;
                                    frameround_rename3.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * Enable shortcut. If focus is on an unused slot's card, menu button or open button, the slot
     * is created and the config written. The name and _selection icon are shown at once, read back
     * from the structure right after createFile, rather than waiting for writeCustomConfigDone.
     * enter is not set, so the menu screen does not open afterwards.
     */
    public void setY() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

                if (click == 0) {
                    // The groups map focus to a slot: 1, 4 and 9 mean index 0. The rename and
                    // delete values 7 and 8 are not in the group; those buttons are shown only for
                    // an enabled slot, where the flag test below would fail anyway.
                    if (select == 1 || select == 4 || select == 9) {
                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(0) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                // Here createFile runs before the wait dialog appears; both happen
                                // before reports are turned off and the 100 ms pause.
                                Ultimate3EAdvanceUI.createFile(0);
                                WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                                txt_plat1.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
                                ima_plat1.setImageResource(R.mipmap.plat1_selection);
                                HIDChannel.set3EReportEnable(0);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                HIDChannel.write3ECustomConfig();
                            }
                        }

                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(0) != Ultimate3XboxAdvanceUI.flag_enable) {
                                Ultimate3XboxAdvanceUI.createFile(0);
                                WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                                txt_plat1.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
                                ima_plat1.setImageResource(R.mipmap.plat1_selection);
                                HIDChannel.setReportEnable(0);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                HIDChannel.write3XboxCustomConfig();
                            }
                        }
                    }
                    // Slot 2 group: card 2, menu 5 and open button 12 all lead to index 1.
                    if (select == 2 || select == 5 || select == 12) {
                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(1) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                Ultimate3EAdvanceUI.createFile(1);
                                WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                                txt_plat2.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
                                ima_plat2.setImageResource(R.mipmap.plat2_selection);
                                HIDChannel.set3EReportEnable(0);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                HIDChannel.write3ECustomConfig();
                            }
                        }
                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(1) != Ultimate3XboxAdvanceUI.flag_enable) {
                                Ultimate3XboxAdvanceUI.createFile(1);
                                WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                                txt_plat2.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
                                ima_plat2.setImageResource(R.mipmap.plat2_selection);
                                HIDChannel.setReportEnable(0);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                HIDChannel.write3XboxCustomConfig();
                            }
                        }
                    }
                    // Slot 3 group: card 3, menu 6 and open button 15 all lead to index 2.
                    if (select == 3 || select == 6 || select == 15) {
                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(2) != Ultimate3EAdvanceUI.flag_enable_L7) {
                                Ultimate3EAdvanceUI.createFile(2);
                                WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                                txt_plat3.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
                                ima_plat3.setImageResource(R.mipmap.plat3_selection);
                                HIDChannel.set3EReportEnable(0);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                HIDChannel.write3ECustomConfig();
                            }
                        }
                        if (PIDVID.is3Xbox()) {

                            if (S_Ultimate3XboxAdvance.getFlag(2) != Ultimate3XboxAdvanceUI.flag_enable) {
                                Ultimate3XboxAdvanceUI.createFile(2);
                                WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                                txt_plat3.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
                                ima_plat3.setImageResource(R.mipmap.plat3_selection);
                                HIDChannel.setReportEnable(0);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                HIDChannel.write3XboxCustomConfig();
                            }
                        }
                    }


                }
        }
    }

    /**
     * Delete shortcut. It opens the confirmation with cancel highlighted when focus is on an
     * enabled slot's card, menu button, rename or delete button. For an unused slot nothing
     * happens, so the dialog only opens for slots that are enabled.
     */
    public void setX() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

            if (click == 0) {
                // Example: select 10 (slot 2 rename) falls in the second group and checks
                // getFlag(1); click becomes 1 only if that value equals the enabled constant.
                if (select == 1 || select == 4 || select == 7 || select == 8) {
                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            frame_answer.setVisibility(View.VISIBLE);
                            click = 1;
                            sureround_frame.setVisibility(View.INVISIBLE);
                            cancelround_frame.setVisibility(View.VISIBLE);
                        }
                    }

                    if (PIDVID.is3Xbox()) {

                        if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                            frame_answer.setVisibility(View.VISIBLE);
                            click = 1;
                            sureround_frame.setVisibility(View.INVISIBLE);
                            cancelround_frame.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (select == 2 || select == 5 || select == 10 || select == 11) {
                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            frame_answer.setVisibility(View.VISIBLE);
                            click = 1;
                            sureround_frame.setVisibility(View.INVISIBLE);
                            cancelround_frame.setVisibility(View.VISIBLE);
                        }
                    }
                    if (PIDVID.is3Xbox()) {

                        if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                            frame_answer.setVisibility(View.VISIBLE);
                            click = 1;
                            sureround_frame.setVisibility(View.INVISIBLE);
                            cancelround_frame.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (select == 3 || select == 6 || select == 13 || select == 14) {
                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            frame_answer.setVisibility(View.VISIBLE);
                            click = 1;
                            sureround_frame.setVisibility(View.INVISIBLE);
                            cancelround_frame.setVisibility(View.VISIBLE);
                        }
                    }

                    if (PIDVID.is3Xbox()) {

                        if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                            frame_answer.setVisibility(View.VISIBLE);
                            click = 1;
                            sureround_frame.setVisibility(View.INVISIBLE);
                            cancelround_frame.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Rename shortcut. For an enabled slot under focus, it moves focus into that card's name field
     * and asks for the keyboard; the new name is stored later by the field's editor listener.
     */
    public void setView() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

            if (click == 0) {
                if (select == 1 || select == 4 || select == 7 || select == 8) {
                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            txt_plat1.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(txt_plat1, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                    if (PIDVID.is3Xbox()) {

                        if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                            txt_plat1.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(txt_plat1, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }


                }
                if (select == 2 || select == 5 || select == 10 || select == 11) {
                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            txt_plat2.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(txt_plat2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }

                    if (PIDVID.is3Xbox()) {

                        if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                            txt_plat2.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(txt_plat2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
                if (select == 3 || select == 6 || select == 13 || select == 14) {
                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            txt_plat3.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(txt_plat3, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                    if (PIDVID.is3Xbox()) {

                        if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                            txt_plat3.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(txt_plat3, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }

            }
        }
    }

    /**
     * Toggles the popup of the slot under focus and moves focus to its menu button, 4, 5 or 6. The
     * open buttons 9, 12 and 15 are included in the groups, so pressing menu from inside a popup
     * closes it.
     */
    public void setMenu() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

            if (click == 0) {
                // The groups are tested one after another, but each branch sets select to 4, 5 or
                // 6, which belongs only to its own group, so one press toggles one popup. Example:
                // focus 12 with show2 set closes slot 2's popup and leaves select at 5; the third
                // test then fails.
                if (select == 1 || select == 4 || select == 7 || select == 8 || select == 9) {
                    if (show1) {
                        show1 = false;
                        setinit();
                        select = 4;
                        frameround_menu1.setVisibility(View.VISIBLE);
                    } else {
                        show1 = true;
                        show2 = false;
                        show3 = false;
                        select = 4;

                        setinit();
                        frameround_menu1.setVisibility(View.VISIBLE);
                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                                frame_rename1.setVisibility(View.VISIBLE);
                                frame_delete1.setVisibility(View.VISIBLE);
                            } else {
                                frame_open1.setVisibility(View.VISIBLE);
                            }
                        }

                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                                frame_rename1.setVisibility(View.VISIBLE);
                                frame_delete1.setVisibility(View.VISIBLE);
                            } else {
                                frame_open1.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }

                // Opening slot 2's popup clears show1 and show3, so any other popup is closed in
                // both the flags and, through setinit, the views.
                if (select == 2 || select == 5 || select == 10 || select == 11 || select == 12) {
                    if (show2) {
                        show2 = false;
                        setinit();
                        select = 5;
                        frameround_menu2.setVisibility(View.VISIBLE);
                    } else {
                        show1 = false;
                        show2 = true;
                        show3 = false;
                        select = 5;

                        setinit();
                        frameround_menu2.setVisibility(View.VISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                                frame_rename2.setVisibility(View.VISIBLE);
                                frame_delete2.setVisibility(View.VISIBLE);
                            } else {
                                frame_open2.setVisibility(View.VISIBLE);
                            }
                        }


                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                                frame_rename2.setVisibility(View.VISIBLE);
                                frame_delete2.setVisibility(View.VISIBLE);
                            } else {
                                frame_open2.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }

                if (select == 3 || select == 6 || select == 13 || select == 14 || select == 15) {
                    if (show3) {
                        show3 = false;
                        setinit();
                        select = 6;
                        frameround_menu3.setVisibility(View.VISIBLE);
                    } else {
                        show1 = false;
                        show2 = false;
                        show3 = true;
                        select = 6;

                        setinit();
                        frameround_menu3.setVisibility(View.VISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                                frame_rename3.setVisibility(View.VISIBLE);
                                frame_delete3.setVisibility(View.VISIBLE);
                            } else {
                                frame_open3.setVisibility(View.VISIBLE);
                            }
                        }


                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                                frame_rename3.setVisibility(View.VISIBLE);
                                frame_delete3.setVisibility(View.VISIBLE);
                            } else {
                                frame_open3.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * Back first closes the dialog if it is open. Otherwise it returns to the previous screen and
     * sets keyevent to xboxsetting, unless PIDVID.islashen3() is true, in which case the press
     * does nothing.
     */
    public void setBack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            if (click != 0) {
                click = 0;
                frame_answer.setVisibility(View.INVISIBLE);
            } else {
                // On devices where islashen3 is true, the controller cannot leave this screen from
                // here; the touch back button at the top has no such check.
                if (!PIDVID.islashen3()) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.xboxsetting;
                    finish();
                }

            }
        }
    }

    /**
     * Confirm button. With the dialog open it cancels (click 1) or deletes (click 2). Otherwise it
     * acts on the focused element: opens or enables a card, toggles a popup, starts a rename,
     * opens the delete dialog, or enables from an open button.
     */
    public void setClick() {
        long currentTime = System.currentTimeMillis();
        // The window here is 300 ms, measured against the same shared timestamp as the moves. A
        // move accepted 250 ms earlier therefore blocks a confirm press, while the same gap would
        // let another move through.
        if (currentTime - Const.lastExecuteTime >= 300) {
            Const.lastExecuteTime = currentTime;

            if (click == 1) {
                click = 0;
                frame_answer.setVisibility(View.INVISIBLE);
            } else if (click == 2) {
                enter = false;
                click = 0;
                frame_answer.setVisibility(View.INVISIBLE);
                if (select == 1 || select == 4 || select == 7 || select == 8) {
                    select = 1;
                    if (PIDVID.is3E())
                        Ultimate3EAdvanceUI.deleteFile(0);
                    if (PIDVID.is3Xbox())
                        Ultimate3XboxAdvanceUI.deleteFile(0);
                    WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                }

                if (select == 2 || select == 5 || select == 10 || select == 11) {
                    select = 2;
                    if (PIDVID.is3E())
                        Ultimate3EAdvanceUI.deleteFile(1);
                    if (PIDVID.is3Xbox())
                        Ultimate3XboxAdvanceUI.deleteFile(1);
                    WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                }
                if (select == 3 || select == 6 || select == 13 || select == 14) {
                    select = 3;
                    if (PIDVID.is3E())
                        Ultimate3EAdvanceUI.deleteFile(2);
                    if (PIDVID.is3Xbox())
                        Ultimate3XboxAdvanceUI.deleteFile(2);
                    WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                }
            } else {

                // Each branch also requires mode.Const.m_isshow to differ from 1; when it is 1, a
                // confirm press with the dialog closed does nothing. The tests are not chained,
                // but no branch changes select, so at most one runs.
                if (select == 1 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            Ultimate3EAdvanceUI.PrepareRefreshUI(0);
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                            Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                            startActivity(intent);
                        } else {
                            enter = true;
                            Ultimate3EAdvanceUI.createFile(0);
                            WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                            HIDChannel.set3EReportEnable(0);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            HIDChannel.write3ECustomConfig();
                        }
                    }

                    if (PIDVID.is3Xbox()) {
                        if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                            Ultimate3XboxAdvanceUI.PrepareRefreshUI(0);
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                            Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                            startActivity(intent);
                        } else {
                            enter = true;
                            Ultimate3XboxAdvanceUI.createFile(0);
                            WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                            HIDChannel.setReportEnable(0);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            HIDChannel.write3XboxCustomConfig();
                        }
                    }

                }

                // Card 2: enabled slots open the menu with PrepareRefreshUI(1); unused slots run
                // the enable sequence for index 1.
                if (select == 2 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            Ultimate3EAdvanceUI.PrepareRefreshUI(1);
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                            Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                            startActivity(intent);
                        } else {
                            enter = true;
                            WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                            Ultimate3EAdvanceUI.createFile(1);
                            HIDChannel.set3EReportEnable(0);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            HIDChannel.write3ECustomConfig();
                        }
                    }
                    if (PIDVID.is3Xbox()) {
                        if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                            Ultimate3XboxAdvanceUI.PrepareRefreshUI(1);
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                            Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                            startActivity(intent);
                        } else {
                            enter = true;
                            WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                            Ultimate3XboxAdvanceUI.createFile(1);
                            HIDChannel.setReportEnable(0);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            HIDChannel.write3XboxCustomConfig();
                        }
                    }

                }


                // Card 3: the same two outcomes for index 2.
                if (select == 3 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    if (PIDVID.is3E()) {
                        if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                            Ultimate3EAdvanceUI.PrepareRefreshUI(2);
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                            Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                            startActivity(intent);
                        } else {
                            enter = true;
                            WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                            Ultimate3EAdvanceUI.createFile(2);
                            HIDChannel.set3EReportEnable(0);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            HIDChannel.write3ECustomConfig();
                        }
                    }
                    if (PIDVID.is3Xbox()) {
                        if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                            Ultimate3XboxAdvanceUI.PrepareRefreshUI(2);
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                            Intent intent = new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class);
                            startActivity(intent);
                        } else {
                            enter = true;
                            WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                            Ultimate3XboxAdvanceUI.createFile(2);
                            HIDChannel.setReportEnable(0);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            HIDChannel.write3XboxCustomConfig();
                        }
                    }

                }


                // Menu button: the same toggle as setMenu and the tap handler, but select already
                // holds 4, so it is not reassigned.
                if (select == 4 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    if (show1) {
                        show1 = false;
                        setinit();
                        frameround_menu1.setVisibility(View.VISIBLE);
                    } else {
                        show1 = true;
                        show2 = false;
                        show3 = false;

                        setinit();
                        frameround_menu1.setVisibility(View.VISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                                frame_rename1.setVisibility(View.VISIBLE);
                                frame_delete1.setVisibility(View.VISIBLE);
                            } else {
                                frame_open1.setVisibility(View.VISIBLE);
                            }
                        }


                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                                frame_rename1.setVisibility(View.VISIBLE);
                                frame_delete1.setVisibility(View.VISIBLE);
                            } else {
                                frame_open1.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }
                if (select == 5 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    if (show2) {
                        show2 = false;
                        setinit();
                        frameround_menu2.setVisibility(View.VISIBLE);
                    } else {
                        show1 = false;
                        show2 = true;
                        show3 = false;

                        setinit();
                        frameround_menu2.setVisibility(View.VISIBLE);


                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                                frame_rename2.setVisibility(View.VISIBLE);
                                frame_delete2.setVisibility(View.VISIBLE);
                            } else {
                                frame_open2.setVisibility(View.VISIBLE);
                            }
                        }


                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                                frame_rename2.setVisibility(View.VISIBLE);
                                frame_delete2.setVisibility(View.VISIBLE);
                            } else {
                                frame_open2.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }
                if (select == 6 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {
                    if (show3) {
                        show3 = false;
                        setinit();
                        frameround_menu3.setVisibility(View.VISIBLE);
                    } else {
                        show1 = false;
                        show2 = false;
                        show3 = true;
                        setinit();
                        frameround_menu3.setVisibility(View.VISIBLE);

                        if (PIDVID.is3E()) {
                            if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                                frame_rename3.setVisibility(View.VISIBLE);
                                frame_delete3.setVisibility(View.VISIBLE);
                            } else {
                                frame_open3.setVisibility(View.VISIBLE);
                            }
                        }

                        if (PIDVID.is3Xbox()) {
                            if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                                frame_rename3.setVisibility(View.VISIBLE);
                                frame_delete3.setVisibility(View.VISIBLE);
                            } else {
                                frame_open3.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }
                // Rename button: focuses the name field and asks for the keyboard. Unlike setView,
                // no flag is tested here.
                if (select == 7 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    txt_plat1.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(txt_plat1, InputMethodManager.SHOW_IMPLICIT);


                }
                // Delete button: opens the dialog in state 1, so cancel is highlighted first, the
                // same as the tap handler.
                if (select == 8 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    frame_answer.setVisibility(View.VISIBLE);
                    click = 1;
                    cancelround_frame.setVisibility(View.VISIBLE);
                    sureround_frame.setVisibility(View.INVISIBLE);

                }
                // Open button: runs the setY enable steps for index 0 and updates the name and
                // icon at once. Unlike setY it does not test the flag first, and enter is left
                // unset.
                if (select == 9 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    if (PIDVID.is3E()) {
                        Ultimate3EAdvanceUI.createFile(0);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        txt_plat1.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
                        ima_plat1.setImageResource(R.mipmap.plat1_selection);
                        HIDChannel.set3EReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }
                    if (PIDVID.is3Xbox()) {
                        Ultimate3XboxAdvanceUI.createFile(0);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        txt_plat1.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
                        ima_plat1.setImageResource(R.mipmap.plat1_selection);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }
                }
                // Rename for slot 2: focus goes into txt_plat2.
                if (select == 10 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    txt_plat2.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(txt_plat2, InputMethodManager.SHOW_IMPLICIT);


                }
                if (select == 11 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    frame_answer.setVisibility(View.VISIBLE);
                    click = 1;
                    cancelround_frame.setVisibility(View.VISIBLE);
                    sureround_frame.setVisibility(View.INVISIBLE);
                }
                if (select == 12 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    if (PIDVID.is3E()) {
                        Ultimate3EAdvanceUI.createFile(1);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        txt_plat2.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
                        ima_plat2.setImageResource(R.mipmap.plat2_selection);
                        HIDChannel.set3EReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }
                    if (PIDVID.is3Xbox()) {
                        Ultimate3XboxAdvanceUI.createFile(1);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        txt_plat2.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
                        ima_plat2.setImageResource(R.mipmap.plat2_selection);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }
                }
                if (select == 13 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    txt_plat3.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(txt_plat3, InputMethodManager.SHOW_IMPLICIT);


                }
                if (select == 14 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    frame_answer.setVisibility(View.VISIBLE);
                    click = 1;
                    cancelround_frame.setVisibility(View.VISIBLE);
                    sureround_frame.setVisibility(View.INVISIBLE);

                }
                // Open for slot 3: the enable steps for index 2, with the name and icon updated
                // immediately.
                if (select == 15 && com.torlarel.advanceandroidv2.mode.Const.m_isshow != 1) {

                    if (PIDVID.is3E()) {
                        Ultimate3EAdvanceUI.createFile(2);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        txt_plat3.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
                        ima_plat3.setImageResource(R.mipmap.plat3_selection);
                        HIDChannel.set3EReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3ECustomConfig();
                    }

                    if (PIDVID.is3Xbox()) {
                        Ultimate3XboxAdvanceUI.createFile(2);
                        WaitDialog.show(PlatFormNewActivity.this, StringUtil.getsaving()).setTheme(DialogX.THEME.DARK);
                        txt_plat3.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
                        ima_plat3.setImageResource(R.mipmap.plat3_selection);
                        HIDChannel.setReportEnable(0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        HIDChannel.write3XboxCustomConfig();
                    }

                }


            }
        }
    }

    /**
     * Losing the BLE connection closes the screen; the device argument is not examined.
     */
    @Override
    public void onDisConnect(int device) {
        finish();
    }

    /**
     * A USB disconnect reported through StepActivity closes the screen the same way.
     */
    @Override
    public void onUSBDisConnect(int device) {
        finish();
    }

    @Override
    public void onConnect(int device) {

    }

    @Override
    public void onConnectError(int device) {

    }

    /**
     * Completion callback for a config write. It repaints the slot that focus belongs to from its
     * current flag, moves focus back to that card and closes all popups. When enter is set, it
     * also opens the menu screen for that slot.
     */
    @Override
    public void writeCustomConfigDone() {

        // If the callback arrives after another screen has set keyevent, nothing here runs,
        // including the WaitDialog dismissal and turning reports back on.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platformnew) {

            // WaitDialog.dismiss is called statically, closing the wait dialog opened by whichever
            // path started the write.
            WaitDialog.dismiss();

            if (PIDVID.is3E()) {

                // Argument 1 undoes the 0 passed before each write call in this class.
                HIDChannel.set3EReportEnable(1);

                // All popups count as closed afterwards; the setinit calls below hide their
                // buttons to match.
                show1 = false;
                show2 = false;
                show3 = false;

                // Focus is folded to the slot's card so that the repaint targets the slot that was
                // acted on. Example: enabling from slot 3's open button (15) lands in the third
                // group, select becomes 3, and card 3 receives the stored name, the _selection
                // icon, an editable field and the rename and delete hints.
                if (select == 1 || select == 4 || select == 7 || select == 8 || select == 9) {
                    select = 1;
                    if (S_Ultimate3EAdvance.getFlag(0) == Ultimate3EAdvanceUI.flag_enable_L7) {
                        setinit();
                        frame_plat1.setVisibility(View.VISIBLE);
                        txt_plat1.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
                        ima_plat1.setImageResource(R.mipmap.plat1_selection);
                        txt_plat1.setEnabled(true);
                        rename_ima.setVisibility(View.VISIBLE);
                        text_rename.setVisibility(View.VISIBLE);
                        delete_ima.setVisibility(View.VISIBLE);
                        text_delete.setVisibility(View.VISIBLE);
                        open_ima.setVisibility(View.INVISIBLE);
                        text_open.setVisibility(View.INVISIBLE);
                    } else {
                        // A slot that is not enabled after the write, such as one just deleted,
                        // gets its placeholder text back, the _normal icon, a disabled field and
                        // the open hint.
                        txt_plat1.setEnabled(false);
                        txt_plat1.setText(StringUtil.getConfig1());
                        setinit();
                        frame_plat1.setVisibility(View.VISIBLE);
                        ima_plat1.setImageResource(R.mipmap.plat1_normal);
                        rename_ima.setVisibility(View.INVISIBLE);
                        text_rename.setVisibility(View.INVISIBLE);
                        delete_ima.setVisibility(View.INVISIBLE);
                        text_delete.setVisibility(View.INVISIBLE);
                        open_ima.setVisibility(View.VISIBLE);
                        text_open.setVisibility(View.VISIBLE);
                    }

                    // enter is still true from the card press that created the slot, so the menu
                    // screen opens for it now; it is cleared so a later write (a rename) does not.
                    if (enter) {
                        enter = false;
                        Ultimate3EAdvanceUI.PrepareRefreshUI(0);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        startActivity(new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class));
                    }
                }

                // Slot 2 group, including its open button 12, folded to card 2 and repainted from
                // getFlag(1).
                if (select == 2 || select == 5 || select == 10 || select == 11 || select == 12) {
                    select = 2;
                    if (S_Ultimate3EAdvance.getFlag(1) == Ultimate3EAdvanceUI.flag_enable_L7) {
                        setinit();
                        frame_plat2.setVisibility(View.VISIBLE);
                        txt_plat2.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
                        ima_plat2.setImageResource(R.mipmap.plat2_selection);
                        txt_plat2.setEnabled(true);
                        rename_ima.setVisibility(View.VISIBLE);
                        text_rename.setVisibility(View.VISIBLE);
                        delete_ima.setVisibility(View.VISIBLE);
                        text_delete.setVisibility(View.VISIBLE);
                        open_ima.setVisibility(View.INVISIBLE);
                        text_open.setVisibility(View.INVISIBLE);
                    } else {
                        txt_plat2.setEnabled(false);
                        txt_plat2.setText(StringUtil.getConfig2());
                        setinit();
                        frame_plat2.setVisibility(View.VISIBLE);
                        ima_plat2.setImageResource(R.mipmap.plat2_normal);
                        rename_ima.setVisibility(View.INVISIBLE);
                        text_rename.setVisibility(View.INVISIBLE);
                        delete_ima.setVisibility(View.INVISIBLE);
                        text_delete.setVisibility(View.INVISIBLE);
                        open_ima.setVisibility(View.VISIBLE);
                        text_open.setVisibility(View.VISIBLE);
                    }
                    if (enter) {
                        enter = false;
                        Ultimate3EAdvanceUI.PrepareRefreshUI(1);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        startActivity(new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class));
                    }
                }

                // Slot 3 group, including its open button 15, folded to card 3 and repainted from
                // getFlag(2).
                if (select == 3 || select == 6 || select == 13 || select == 14 || select == 15) {
                    select = 3;
                    if (S_Ultimate3EAdvance.getFlag(2) == Ultimate3EAdvanceUI.flag_enable_L7) {
                        setinit();
                        frame_plat3.setVisibility(View.VISIBLE);
                        txt_plat3.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
                        ima_plat3.setImageResource(R.mipmap.plat3_selection);
                        txt_plat3.setEnabled(true);
                        rename_ima.setVisibility(View.VISIBLE);
                        text_rename.setVisibility(View.VISIBLE);
                        delete_ima.setVisibility(View.VISIBLE);
                        text_delete.setVisibility(View.VISIBLE);
                        open_ima.setVisibility(View.INVISIBLE);
                        text_open.setVisibility(View.INVISIBLE);
                    } else {
                        txt_plat3.setEnabled(false);
                        txt_plat3.setText(StringUtil.getConfig3());
                        setinit();
                        frame_plat3.setVisibility(View.VISIBLE);
                        ima_plat3.setImageResource(R.mipmap.plat3_normal);
                        rename_ima.setVisibility(View.INVISIBLE);
                        text_rename.setVisibility(View.INVISIBLE);
                        delete_ima.setVisibility(View.INVISIBLE);
                        text_delete.setVisibility(View.INVISIBLE);
                        open_ima.setVisibility(View.VISIBLE);
                        text_open.setVisibility(View.VISIBLE);
                    }
                    if (enter) {
                        enter = false;
                        Ultimate3EAdvanceUI.PrepareRefreshUI(2);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        startActivity(new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class));
                    }
                }
            }
            // The same repaint for the other family, testing flag_enable; reports are turned back
            // on through setReportEnable instead of set3EReportEnable.
            if (PIDVID.is3Xbox()) {

                HIDChannel.setReportEnable(1);

                show1 = false;
                show2 = false;
                show3 = false;

                if (select == 1 || select == 4 || select == 7 || select == 8 || select == 9) {
                    select = 1;
                    if (S_Ultimate3XboxAdvance.getFlag(0) == Ultimate3XboxAdvanceUI.flag_enable) {
                        setinit();
                        frame_plat1.setVisibility(View.VISIBLE);
                        txt_plat1.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
                        ima_plat1.setImageResource(R.mipmap.plat1_selection);
                        txt_plat1.setEnabled(true);
                        rename_ima.setVisibility(View.VISIBLE);
                        text_rename.setVisibility(View.VISIBLE);
                        delete_ima.setVisibility(View.VISIBLE);
                        text_delete.setVisibility(View.VISIBLE);
                        open_ima.setVisibility(View.INVISIBLE);
                        text_open.setVisibility(View.INVISIBLE);
                    } else {
                        txt_plat1.setEnabled(false);
                        txt_plat1.setText(StringUtil.getConfig1());
                        setinit();
                        frame_plat1.setVisibility(View.VISIBLE);
                        ima_plat1.setImageResource(R.mipmap.plat1_normal);
                        rename_ima.setVisibility(View.INVISIBLE);
                        text_rename.setVisibility(View.INVISIBLE);
                        delete_ima.setVisibility(View.INVISIBLE);
                        text_delete.setVisibility(View.INVISIBLE);
                        open_ima.setVisibility(View.VISIBLE);
                        text_open.setVisibility(View.VISIBLE);
                    }

                    if (enter) {
                        enter = false;
                        Ultimate3XboxAdvanceUI.PrepareRefreshUI(0);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        startActivity(new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class));
                    }
                }

                // Slot 2 for this family: the same folding and repaint as the 3E branch above,
                // reading S_Ultimate3XboxAdvance.
                if (select == 2 || select == 5 || select == 10 || select == 11 || select == 12) {
                    select = 2;
                    if (S_Ultimate3XboxAdvance.getFlag(1) == Ultimate3XboxAdvanceUI.flag_enable) {
                        setinit();
                        frame_plat2.setVisibility(View.VISIBLE);
                        txt_plat2.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
                        ima_plat2.setImageResource(R.mipmap.plat2_selection);
                        txt_plat2.setEnabled(true);
                        rename_ima.setVisibility(View.VISIBLE);
                        text_rename.setVisibility(View.VISIBLE);
                        delete_ima.setVisibility(View.VISIBLE);
                        text_delete.setVisibility(View.VISIBLE);
                        open_ima.setVisibility(View.INVISIBLE);
                        text_open.setVisibility(View.INVISIBLE);
                    } else {
                        txt_plat2.setEnabled(false);
                        txt_plat2.setText(StringUtil.getConfig2());
                        setinit();
                        frame_plat2.setVisibility(View.VISIBLE);
                        ima_plat2.setImageResource(R.mipmap.plat2_normal);
                        rename_ima.setVisibility(View.INVISIBLE);
                        text_rename.setVisibility(View.INVISIBLE);
                        delete_ima.setVisibility(View.INVISIBLE);
                        text_delete.setVisibility(View.INVISIBLE);
                        open_ima.setVisibility(View.VISIBLE);
                        text_open.setVisibility(View.VISIBLE);
                    }

                    if (enter) {
                        enter = false;
                        Ultimate3XboxAdvanceUI.PrepareRefreshUI(1);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        startActivity(new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class));
                    }
                }

                // Slot 3 for this family, repainted from S_Ultimate3XboxAdvance.getFlag(2).
                if (select == 3 || select == 6 || select == 13 || select == 14 || select == 15) {
                    select = 3;
                    if (S_Ultimate3XboxAdvance.getFlag(2) == Ultimate3XboxAdvanceUI.flag_enable) {
                        setinit();
                        frame_plat3.setVisibility(View.VISIBLE);
                        txt_plat3.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
                        ima_plat3.setImageResource(R.mipmap.plat3_selection);
                        txt_plat3.setEnabled(true);
                        rename_ima.setVisibility(View.VISIBLE);
                        text_rename.setVisibility(View.VISIBLE);
                        delete_ima.setVisibility(View.VISIBLE);
                        text_delete.setVisibility(View.VISIBLE);
                        open_ima.setVisibility(View.INVISIBLE);
                        text_open.setVisibility(View.INVISIBLE);
                    } else {
                        txt_plat3.setEnabled(false);
                        txt_plat3.setText(StringUtil.getConfig3());
                        setinit();
                        frame_plat3.setVisibility(View.VISIBLE);
                        ima_plat3.setImageResource(R.mipmap.plat3_normal);
                        rename_ima.setVisibility(View.INVISIBLE);
                        text_rename.setVisibility(View.INVISIBLE);
                        delete_ima.setVisibility(View.INVISIBLE);
                        text_delete.setVisibility(View.INVISIBLE);
                        open_ima.setVisibility(View.VISIBLE);
                        text_open.setVisibility(View.VISIBLE);
                    }
                    if (enter) {
                        enter = false;
                        Ultimate3XboxAdvanceUI.PrepareRefreshUI(2);
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        startActivity(new Intent(PlatFormNewActivity.this, SettingMenuNewActivity.class));
                    }
                }
            }
        }
    }



    @Override
    public void writeCustomConfigOverTime() {

    }
}
