/*
 * Shows the controller profile screen: a create row, the current profile with its edit button, a
 * scrolling list of stored profiles each with its own edit button, and a hidden overlay offering
 * four actions on the chosen profile. Touch, focus and a 20 ms poll of gamepad state in mode.Const
 * all move one shared selection, held in select, Const.file_now and platnow. Navigation and action
 * methods (setUp, setDown, setLeft, setRight, setClick, setBack, setStart, setL3) read that
 * selection and move focus between rows. refreshView rebuilds the rows from Const.filename and
 * Const.filename_temp after each change, and the config-write callbacks clear m_isshow to accept
 * input again.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.torlarel.advanceandroidv2.view.platform.CreatePlatView;
import com.torlarel.advanceandroidv2.view.platform.PlatEditView;
import com.torlarel.advanceandroidv2.view.platform.PlatFileView;
import com.torlarel.advanceandroidv2.view.platform.PlatLocalView;
import com.torlarel.advanceandroidv2.view.platform.PlatSettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for the profile screen; it receives config-write, BLE and USB callbacks after
 * initDelegate registers it in the three delegate lists, and removeDelegate takes it out again in
 * onDestroy.
 */
public class PlatFormActivity extends BaseActivity implements WriteCustomConfigInterface, BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {
    private static final String TAG = "PlatFormActivity";
    /**
     * Root container from the layout; every view on this screen is added to it in code, and a
     * FrameLayout draws later children over earlier ones, so the order of the init calls sets the
     * stacking.
     */
    FrameLayout platformFrameLayout;
    /**
     * mainscroller is the visible list viewport, and scrolllayout is its vertical child whose rows
     * refreshView clears and rebuilds on each call.
     */
    ScrollView mainscroller;
    LinearLayout scrolllayout;
    /**
     * Timer and its task that post a tick every 20 ms; both are null when stopped, which lets
     * initTimer tell whether a timer is already running.
     */
    TimerTask viewtimerTask;
    Timer viewtimer;
    /**
     * Holds the current-profile row (platFileView at x 0 and platEditView at x 227); it stays
     * empty while Const.filename is empty.
     */
    RelativeLayout current_frame;
    /**
     * Label above the overlay panel; setVisible writes the chosen file name into it.
     */
    TextView name_text;
    /**
     * roundView_menu is the button that opens the overlay; it is shown when a profile name row or
     * an edit button is chosen and hidden when the create row is chosen.
     */
    LinearLayout frame_back,frame_test,roundView_menu,frame_select;
    /**
     * Latches for a held button: timer1 sets them while the button bit is set and runs setClick or
     * setBack once on the first tick after release, not on every tick.
     */
    int clickset = 0, clickback = 0;
    /**
     * Full-screen overlay; its visibility decides whether up, down and click act on the overlay's
     * four choices or on the profile rows.
     */
    FrameLayout frameLayout_now;
    CreatePlatView createPlatView;
    /**
     * These initializers call UIUtils.getCWidth while the activity object is built, before
     * onCreate. A row is 270 by 28, the name part is 221 wide at x 0, and the 28-square edit
     * button sits at x 227, so it ends at 255 inside the 270 row.
     */
    FrameLayout.LayoutParams relative_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(270), UIUtils.getCWidth(28));
    FrameLayout.LayoutParams name_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(221), UIUtils.getCWidth(28));
    FrameLayout.LayoutParams setting_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(28), UIUtils.getCWidth(28));
    PlatFileView platFileView;
    PlatEditView platEditView;
    /**
     * Panel inside the overlay; its setTouch(0..3) highlights the choice that platnow holds.
     */
    PlatSettingView plat_now;
    /**
     * Which kind of row is chosen: 1 is a profile name row (current or stored), 2 is the create
     * row, 3 is an edit button. It starts at 2 so the create row is chosen first.
     */
    int select = 2;
    /**
     * Parallel to Const.filename_temp: index i of platLocalViews, platEditViews and filename_temp
     * refer to the same stored profile, and each view's tag holds that i.
     */
    List<PlatLocalView> platLocalViews = new ArrayList<>();
    List<PlatEditView> platEditViews = new ArrayList<>();
    /**
     * Overlay choice from 0 to 3; setVisible resets it to 0 and setUp and setDown step it one
     * place at a time.
     */
    int platnow = 0;

    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the activity, the UI thread; ticks posted from the Timer thread are handled there, which
     * lets timer1 touch views.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    /**
     * Hands gamepad input back to the main screen, stops the polling timer so no tick reaches a
     * destroyed screen, and unregisters every callback added in initDelegate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.main;
        removeTimer();
        removeDelegate();
        // The static reference is cleared only when it still points at this instance, so a newer
        // PlatFormActivity that already registered itself stays registered.
        if (Const.platFormActivity == this)
            Const.platFormActivity = null;
    }

    /**
     * Registers this activity with the three callback lists; each add has a matching remove in
     * removeDelegate, which onDestroy calls.
     */
    private void initDelegate() {
        Log.d("TAG","读取按键的代理");
        HIDChannel.writeCustomConfigInterfaces.add(this);
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
    }

    public void removeDelegate(){
        HIDChannel.writeCustomConfigInterfaces.remove(this);
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }

    /**
     * Acts only while this screen owns input (keyevent is platname). It clears m_isshow, which
     * setClick and setplatClick set before a write, so timer1 and the touch listeners accept input
     * again, then restores the menu button: hidden for the create row (select 2), shown otherwise.
     */
    @Override
    public void writeCustomConfigDone() {
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname)
            return;
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
        WaitDialog.dismiss();
        if (select == 2)
            roundView_menu.setVisibility(View.INVISIBLE);
        else
            roundView_menu.setVisibility(View.VISIBLE);
        Toast.makeText(this, StringUtil.getsavesuccess(), Toast.LENGTH_SHORT).show();
    }

    /**
     * A BLE disconnect closes this screen and asks the settings screen, when one is registered, to
     * reset its view.
     */
    @Override
    public void onDisConnect(int error) {
        finish();
        if (Const.settingActivity != null)
            Const.settingActivity.resetview();
    }

    /**
     * Connect and connect-error need no action on this screen.
     */
    @Override
    public void onConnect(int error) {

    }

    @Override
    public void onConnectError(int error) {

    }

    /**
     * A USB disconnect is handled like a BLE disconnect: close and reset the settings screen's
     * view.
     */
    @Override
    public void onUSBDisConnect(int error) {
        finish();
        if (Const.settingActivity != null)
            Const.settingActivity.resetview();
    }

    /**
     * Same restore steps as writeCustomConfigDone for a timed-out write, ending with a longer
     * failure toast instead of the success toast.
     */
    @Override
    public void writeCustomConfigOverTime() {
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname)
            return;
        WaitDialog.dismiss();
        if (select == 2)
            roundView_menu.setVisibility(View.INVISIBLE);
        else
            roundView_menu.setVisibility(View.VISIBLE);
        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 0;
        Toast.makeText(this, StringUtil.getsavefail(), Toast.LENGTH_LONG).show();
    }

    /**
     * The order matters: the root is looked up before any view is added; initscroll runs before
     * initView so its scroll view lies beneath the rows; initView runs before initBack, so the
     * first refreshView call happens while roundView_menu is still null, which is why refreshView
     * checks it for null. The timer starts last, once every view that timer1 touches exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform);
        platformFrameLayout = findViewById(R.id.platformFrameLayout);
        initDelegate();
        initscroll();
        initView();
        initBack();
        initTimer();
        Const.platFormActivity = this;
    }

    /**
     * Builds the headings, the create row, the current-profile frame, the list viewport and the
     * hidden overlay, all placed by scaled Y offsets, then fills the rows by calling refreshView.
     */
    private void initView() {
        TextView title = new TextView(this);
        FrameLayout.LayoutParams title_params = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        title.setY(UIUtils.getCWidth(39));
        title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title.setText(StringUtil.getprofile());
        title.setTextSize(UIUtils.getTextSize(8));
        title.setTextColor(Color.WHITE);
        platformFrameLayout.addView(title, title_params);//标题

        // Create row: choosing it sets select 2 and clears Const.file_now, because no stored
        // profile is chosen.
        createPlatView = new CreatePlatView(this);
        FrameLayout.LayoutParams createPlat_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(30));
        createPlat_params.gravity = Gravity.CENTER_HORIZONTAL;
        createPlatView.setY(UIUtils.getCWidth(77));
        createPlatView.setFocusable(true);
        createPlatView.setFocusableInTouchMode(true);
        createPlatView.setDefaultFocusHighlightEnabled(false);
        // Gaining focus while no wait dialog shows (m_isshow is 0) selects the create row, clears
        // focus from every other row and hides the menu button, since the create row has no
        // settings. Losing focus, or gaining it while m_isshow is nonzero, only drops the
        // highlight.
        createPlatView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus&&com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                    select = 2;
                    Const.file_now = "";
                    createPlatView.setTouch(1);
                    if (platFileView != null){
                        platFileView.clearFocus();
                    }
                    if (platEditView != null){
                        platEditView.clearFocus();
                    }
                    if(platLocalViews != null){
                        for (PlatLocalView localview:platLocalViews) {
                            localview.clearFocus();
                        }
                    }
                    if(platEditViews != null){
                        for (PlatEditView localview:platEditViews) {
                            localview.clearFocus();
                        }
                    }
                    roundView_menu.setVisibility(View.INVISIBLE);
                }
                else {
                    createPlatView.setTouch(0);
                }
            }
        });
        // The touch listener below returns true, which consumes touches, so this click listener is
        // reached only through performClick, for example from key input; it opens the rename
        // screen without a "text" extra.
        createPlatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                    Intent intent = new Intent(PlatFormActivity.this, PlatReNameActivity.class);
                    startActivity(intent);
                }
            }
        });
        // ACTION_DOWN selects and highlights the create row as the focus listener does; ACTION_UP
        // sets keyevent to platrename, which makes timer1 ignore input, and opens the rename
        // screen. Returning true takes the whole gesture, so no click follows.
        createPlatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                        Const.file_now = "";
                        Log.d("setDown","createPlatView");

                        select = 2;
                        createPlatView.setTouch(1);
                        if (platFileView != null){
                            platFileView.clearFocus();
                        }
                        if (platEditView != null){
                            platEditView.clearFocus();
                        }
                        if(platLocalViews != null){
                            for (PlatLocalView localview:platLocalViews) {
                                localview.clearFocus();
                            }
                        }
                        if(platEditViews != null){
                            for (PlatEditView localview:platEditViews) {
                                localview.clearFocus();
                            }
                        }
                        roundView_menu.setVisibility(View.INVISIBLE);
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                        Intent intent = new Intent(PlatFormActivity.this, PlatReNameActivity.class);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        // One-shot flag: when Const.editname is 1 the create row gets focus once and the flag is
        // reset to 0, so a later onCreate does not repeat it.
        if (Const.editname == 1){
            Log.d("setDown","Const.editname");
            Const.editname = 0;
            createPlatView.requestFocus();
        }
        platformFrameLayout.addView(createPlatView, createPlat_params);//新建view

        // Starting state: the create row is chosen and highlighted, and Const.file_now is cleared
        // so refreshView's restore step finds no profile row to highlight.
        select = 2;
        Const.file_now = "";
        createPlatView.setTouch(1);

        TextView title1 = new TextView(this);
        FrameLayout.LayoutParams title1_params = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        title1.setY(UIUtils.getCWidth(133));
        title1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title1.setText(StringUtil.getcurrentprofile());
        title1.setTextSize(UIUtils.getTextSize(6));
        title1.setTextColor(Color.WHITE);
        platformFrameLayout.addView(title1, title1_params);//当前config标题

        // Frame for the current profile, 270 by 28, centered horizontally at y 167.
        FrameLayout.LayoutParams current_plat_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(270), UIUtils.getCWidth(28));
        current_frame = new RelativeLayout(this);
        current_plat_params.gravity = Gravity.CENTER_HORIZONTAL;
        current_frame.setY(UIUtils.getCWidth(167));

        platformFrameLayout.addView(current_frame, current_plat_params);//当前config view

        TextView title2 = new TextView(this);
        title2.setY(UIUtils.getCWidth(213));
        title2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title2.setText(StringUtil.getprofilelist());
        title2.setTextSize(UIUtils.getTextSize(6));
        title2.setTextColor(Color.WHITE);
        platformFrameLayout.addView(title2, title1_params);//标题

        // List viewport 270 by 80 at y 245; with 28-high rows, 80 / 28 gives about 2.9 rows
        // visible at once, and the rest scroll.
        FrameLayout.LayoutParams scrollparam = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(270), UIUtils.getCWidth(80));
        scrollparam.gravity = Gravity.CENTER_HORIZONTAL;
        mainscroller = new ScrollView(this);
        mainscroller.setScrollBarSize(UIUtils.getCWidth(2));
        mainscroller.setVerticalScrollBarEnabled(true);
        // setVerticalScrollbarThumbDrawable exists from API 29 (Q), so older devices keep the
        // default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        mainscroller.setVerticalScrollbarThumbDrawable(new ColorDrawable(Color.WHITE));
        mainscroller.setY(UIUtils.getCWidth(245));
        platformFrameLayout.addView(mainscroller, scrollparam);//list列表

        FrameLayout.LayoutParams MatchMatchParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), FrameLayout.LayoutParams.WRAP_CONTENT);
        scrolllayout = new LinearLayout(this);
        scrolllayout.setOrientation(LinearLayout.VERTICAL);
        mainscroller.addView(scrolllayout, MatchMatchParams);//list

        //弹出框
        {
            // The overlay is added after the rows, so it draws over them, but before initBack adds
            // its buttons, so the back, select and menu buttons stay above it. It starts hidden.
            FrameLayout.LayoutParams frameparam = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout_now = new FrameLayout(this);
            frameLayout_now.setVisibility(View.INVISIBLE);
            frameLayout_now.setBackgroundColor(getResources().getColor(R.color.alpha6));
            platformFrameLayout.addView(frameLayout_now, frameparam);

            // Panel area starting at x 75 with width equal to the screen width minus 75, so the
            // centered panel sits in the right part of the screen and leaves the left 75 scaled
            // units uncovered.
            FrameLayout.LayoutParams matchParams = ViewCalculatUtil.getFrameLayout((int) (UIUtils.getWidthpixels() - UIUtils.getCWidth(75)), FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout map_now = new FrameLayout(this);
            map_now.setX(UIUtils.getCWidth(75));
            frameLayout_now.addView(map_now, matchParams);

            {
                FrameLayout.LayoutParams mapparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(234), UIUtils.getCWidth(196));
                mapparams.gravity = Gravity.CENTER;
                plat_now = new PlatSettingView(this);
                map_now.addView(plat_now, mapparams);

                FrameLayout.LayoutParams title_params1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(214), FrameLayout.LayoutParams.WRAP_CONTENT);
                title_params1.gravity = Gravity.CENTER_HORIZONTAL;
                name_text = new TextView(this);
                // Places the label 25 scaled units below the top of the centered panel: with a
                // screen height of 400 and getCWidth(196) equal to 196, (400 - 196) / 2 + 25 =
                // 127.
                name_text.setY(((float) (UIUtils.getHeightpixels() - UIUtils.getCWidth(196)) / 2) + UIUtils.getCWidth(25));
                name_text.setTextColor(Color.WHITE);
                name_text.setTextSize(UIUtils.getTextSize(7));
                name_text.setGravity(Gravity.CENTER);
                name_text.setSingleLine(true);
                // A TextView only runs its marquee while selected or focused; setSelected(true)
                // starts the scrolling for long names without giving the label focus, and the
                // repeat limit lets it loop up to Integer.MAX_VALUE times.
                name_text.setSelected(true);
                name_text.setHorizontallyScrolling(true);
                name_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                name_text.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                map_now.addView(name_text, title_params1);
            }
        }


        refreshView();
    }

    /**
     * Rebuilds the current-profile row and every stored-profile row from Const.filename and
     * Const.filename_temp, then highlights the row that Const.file_now names. Const.file_now must
     * be non-null, since equals is called on it near the end.
     */
    public void refreshView(){
        Log.d("setDown","refreshView:"+Const.filename);
        // Old views are detached before new ones are built; the fields keep their old references
        // when Const.filename has become empty, because no new views replace them.
        if (platFileView != null){
            current_frame.removeView(platFileView);
        }
        if (platEditView != null)
            current_frame.removeView(platEditView);
        // An empty Const.filename means there is no current profile and the frame stays empty;
        // Const.filename must be non-null here, because equals is called on it.
        if (Const.filename != "" && !Const.filename.equals("")){
            platFileView = new PlatFileView(this, Const.filename);
            platFileView.setFocusable(true);
            platFileView.setFocusableInTouchMode(true);
            platFileView.setDefaultFocusHighlightEnabled(false);
            // ACTION_DOWN chooses the current profile (select 1, file_now = filename), highlights
            // it, drops every other highlight and shows the menu button. ACTION_UP loads it with
            // getTempFile and PrepareRefreshUI, sets keyevent to menu and opens
            // ControllerActivity.
            platFileView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                            Log.d("setDown","platFileView");
                            select = 1;
                            Const.file_now = Const.filename;
                            platFileView.setTouch(1);
                            if(createPlatView != null)
                                createPlatView.setTouch(0);
                            if (platEditView != null)
                                platEditView.setTouch(0);
                            if(platLocalViews != null){
                                for (PlatLocalView localview:platLocalViews) {
                                    localview.setTouch(0);
                                }
                            }
                            if(platEditViews != null){
                                for (PlatEditView localview:platEditViews) {
                                    localview.setTouch(0);
                                }
                            }
                            roundView_menu.setVisibility(View.VISIBLE);
                        }
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                        if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                            select = 1;
                            Const.file_now = Const.filename;
                            Pro2AdvanceUI.getTempFile();
                            Pro2AdvanceUI.PrepareRefreshUI();
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                            Intent intent = new Intent(PlatFormActivity.this, ControllerActivity.class);
                            startActivity(intent);
                        }
                    }
                    return true;
                }
            });
            // While m_isshow is nonzero, focus changes are ignored, so focus moving under a wait
            // dialog leaves the selection as it was.
            platFileView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 0)
                        return;
                    if (hasFocus){
                        select = 1;
                        Const.file_now = Const.filename;
                        roundView_menu.setVisibility(View.VISIBLE);
                        platFileView.setTouch(1);
                    }
                    else{
                        platFileView.setTouch(0);
                    }
                }
            });
            // Click path for key input: selects the current profile and opens ControllerActivity
            // after PrepareRefreshUI, with no getTempFile call before it.
            platFileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                        select = 1;
                        Const.file_now = Const.filename;
                        Pro2AdvanceUI.PrepareRefreshUI();
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                        Intent intent = new Intent(PlatFormActivity.this, ControllerActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // name_params places the name row at x 0; the edit button below is shifted to x 227 in
            // the same frame.
            current_frame.addView(platFileView, name_params);

            //===================================================编辑框
            platEditView = new PlatEditView(this);
            // Edit button for the current profile; choosing it sets select 3 with file_now still
            // naming the current profile, so setVisible and setClick act on Const.filename.
            platEditView.setFocusable(true);
            platEditView.setFocusableInTouchMode(true);
            platEditView.setDefaultFocusHighlightEnabled(false);
            // ACTION_DOWN chooses and highlights the edit button and shows the menu button;
            // ACTION_UP opens the overlay for the current profile through setVisible.
            platEditView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                            Log.d("setDown","platEditView");
                            select = 3;
                            Const.file_now = Const.filename;
                            roundView_menu.setVisibility(View.VISIBLE);

                            platEditView.setTouch(1);
                            if (createPlatView != null)
                                createPlatView.setTouch(0);
                            if (platFileView != null)
                                platFileView.setTouch(0);
                            if(platLocalViews != null){
                                for (PlatLocalView localview:platLocalViews) {
                                    localview.setTouch(0);
                                }
                            }
                            if(platEditViews != null){
                                for (PlatEditView localview:platEditViews) {
                                    localview.setTouch(0);
                                }
                            }
                        }
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                        if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                            select = 3;
                            Const.file_now = Const.filename;
                            setVisible(Const.file_now);
                        }
                    }
                    return true;
                }
            });

            // Focus on the edit button marks it chosen (select 3) unless a wait dialog is showing.
            platEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 0)
                        return;
                    if (hasFocus){
                        select = 3;
                        Const.file_now = Const.filename;
                        roundView_menu.setVisibility(View.VISIBLE);
                        platEditView.setTouch(1);
                    }
                    else{
                        platEditView.setTouch(0);
                    }
                }
            });
            // Key-input click on the edit button opens the overlay directly.
            platEditView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                        select = 3;
                        Const.file_now = Const.filename;
                        setVisible(Const.file_now);
                    }
                }
            });
            platEditView.setX(UIUtils.getCWidth(227));

            current_frame.addView(platEditView, setting_params);
        }
        // The list is rebuilt from scratch: clearing scrolllayout and replacing both lists keeps
        // index i aligned with Const.filename_temp.get(i) after profiles are added, removed or
        // renamed.
        scrolllayout.removeAllViews();
        platLocalViews = new ArrayList<>();
        platEditViews = new ArrayList<>();
        if (Const.filename_temp != null) {
            for (int i = 0; i < Const.filename_temp.size(); i++) {
                RelativeLayout relative_item = new RelativeLayout(this);

                scrolllayout.addView(relative_item, relative_params);
                PlatLocalView platLocalView = new PlatLocalView(this, Const.filename_temp.get(i));
                // The tag holds the row index so the row's ACTION_DOWN handler can skip itself
                // when it clears every other row's highlight.
                platLocalView.setTag(i);
                platLocalView.setFocusable(true);
                platLocalView.setFocusableInTouchMode(true);
                platLocalView.setDefaultFocusHighlightEnabled(false);
                // The listeners capture index and read Const.filename_temp.get(index) when the
                // event arrives, so the list must still hold at least index + 1 names then;
                // calling refreshView after each change keeps rows and names in step.
                final int index = i;
                platLocalView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        // ACTION_DOWN chooses stored profile index (select 1), shows the menu
                        // button, highlights this row and drops the highlight of every other row,
                        // including the create row.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                                Log.d("setDown","platLocalView"+index);
                                select = 1;
                                Const.file_now = Const.filename_temp.get(index);
                                roundView_menu.setVisibility(View.VISIBLE);

                                platLocalView.setTouch(1);
                                if (platFileView != null)
                                    platFileView.setTouch(0);
                                if (platEditView != null)
                                    platEditView.setTouch(0);
                                if(platLocalViews != null){
                                    for (PlatLocalView localview:platLocalViews) {
                                        if ((int)localview.getTag() != index)
                                            localview.setTouch(0);
                                    }
                                }
                                if(platEditViews != null){
                                    for (PlatEditView localview:platEditViews) {
                                        localview.setTouch(0);
                                    }
                                }
                                createPlatView.setTouch(0);
                            }
                        }
                        // ACTION_UP loads the stored profile with getTempFile and
                        // PrepareRefreshUItemp, the stored-profile counterpart of
                        // PrepareRefreshUI, then opens ControllerActivity with keyevent set to
                        // menu.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                                select = 1;
                                Const.file_now = Const.filename_temp.get(index);
                                Pro2AdvanceUI.getTempFile();
                                Pro2AdvanceUI.PrepareRefreshUItemp();
                                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                                Intent intent = new Intent(PlatFormActivity.this, ControllerActivity.class);
                                startActivity(intent);
                            }
                        }
                        return true;
                    }
                });
                // Focus on a stored row marks it chosen and shows the menu button unless a wait
                // dialog is showing; losing focus drops its highlight.
                platLocalView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 0)
                            return;
                        if (hasFocus){
                            select = 1;
                            Const.file_now = Const.filename_temp.get(index);
                            roundView_menu.setVisibility(View.VISIBLE);
                            platLocalView.setTouch(1);
                        }
                        else{
                            platLocalView.setTouch(0);
                        }
                    }
                });
                // Key-input click on a stored row loads it the same way as ACTION_UP and opens
                // ControllerActivity.
                platLocalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                            select = 1;
                            Const.file_now = Const.filename_temp.get(index);
                            Pro2AdvanceUI.getTempFile();
                            Pro2AdvanceUI.PrepareRefreshUItemp();
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                            Intent intent = new Intent(PlatFormActivity.this, ControllerActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                relative_item.addView(platLocalView, name_params);
                platLocalViews.add(platLocalView);
                // Edit button for stored profile i, placed at x 227 in the same row and tagged
                // with i so its handler can skip itself.
                PlatEditView platEditView1 = new PlatEditView(this);
                platEditView1.setFocusable(true);
                platEditView1.setFocusableInTouchMode(true);
                platEditView1.setDefaultFocusHighlightEnabled(false);
                platEditView1.setTag(i);
                platEditView1.setX(UIUtils.getCWidth(227));
                // ACTION_DOWN chooses this edit button (select 3), drops every name-row highlight
                // and every other edit-button highlight; ACTION_UP opens the overlay for stored
                // profile index.
                platEditView1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                                Log.d("setDown","platEditView1"+index);
                                select = 3;
                                Const.file_now = Const.filename_temp.get(index);
                                roundView_menu.setVisibility(View.VISIBLE);

                                platEditView1.setTouch(1);
                                if (platFileView != null)
                                    platFileView.setTouch(0);
                                if (platEditView != null)
                                    platEditView.setTouch(0);
                                if(platLocalViews != null){
                                    for (PlatLocalView localview:platLocalViews) {
                                        localview.setTouch(0);
                                    }
                                }
                                if(platLocalViews != null){
                                    for (PlatLocalView localview:platLocalViews) {
                                        localview.setTouch(0);
                                    }
                                }
                                if(platEditViews != null){
                                    for (PlatEditView localview:platEditViews) {
                                        if ((int)localview.getTag() != index)
                                            localview.setTouch(0);
                                    }
                                }
                                createPlatView.setTouch(0);
                            }
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                                select = 3;
                                Const.file_now = Const.filename_temp.get(index);
                                setVisible(Const.file_now);
                            }
                        }
                        return true;
                    }
                });
                // Focus on a stored edit button marks it chosen with file_now naming that row's
                // profile, unless a wait dialog is showing.
                platEditView1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (com.torlarel.advanceandroidv2.mode.Const.m_isshow != 0)
                            return;
                        if (hasFocus){
                            select = 3;
                            Const.file_now = Const.filename_temp.get(index);
                            roundView_menu.setVisibility(View.VISIBLE);
                            platEditView1.setTouch(1);
                        }
                        else{
                            platEditView1.setTouch(0);
                        }
                    }
                });
                // Key-input click on a stored edit button opens the overlay for that row's
                // profile.
                platEditView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0){
                            select = 3;
                            Const.file_now = Const.filename_temp.get(index);
                            setVisible(Const.file_now);
                        }
                    }
                });
                relative_item.addView(platEditView1, setting_params);
                platEditViews.add(platEditView1);
            }
        }
        // Restores the highlight after the rebuild. Example: Const.filename "C",
        // Const.filename_temp ["A","B"], file_now "B": the first test fails, the loop matches i =
        // 1 and platLocalViews.get(1) is highlighted with select 1.
        Log.d("PlatFormActivity", "Const.file_now:" + Const.file_now + "---Const.filename:" + Const.filename);
        // platFileView exists whenever Const.filename is non-empty, because it was built above in
        // this same call.
        if (Const.file_now.equals(Const.filename) && Const.filename != null && !Const.filename.equals("")) {//当前config
            if (roundView_menu != null)
                roundView_menu.setVisibility(View.VISIBLE);
            select = 1;
            Const.file_now = Const.filename;
            platFileView.setTouch(1);
        } else {//local config
            // With no stored names the method ends here, so the menu button keeps its current
            // visibility.
            if (Const.filename_temp == null)
                return;
            for (int i = 0; i < Const.filename_temp.size(); i++) {
                if (Const.file_now.equals(Const.filename_temp.get(i))) {
                    if (roundView_menu != null)
                        roundView_menu.setVisibility(View.VISIBLE);
                    select = 1;
                    Const.file_now = Const.filename_temp.get(i);

                    // The match uses equals, so every stored row whose text equals file_now is
                    // highlighted.
                    platLocalViews.get(i).setTouch(1);
                }
            }
        }
    }

    /**
     * Adds a 270 by 106 scroll view at y 247 holding an empty vertical layout; it is added before
     * initView's views, so they draw over it, and no field keeps the layout.
     */
    private void initscroll() {
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams parent_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(270), UIUtils.getCWidth(106));
        parent_params.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView.setY(UIUtils.getCWidth(247));
        platformFrameLayout.addView(scrollView, parent_params);

        FrameLayout.LayoutParams MatchMatchParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, MatchMatchParams);
    }

    /**
     * Cancels the task and the timer and nulls both, so initTimer can start a new timer; a second
     * call finds nulls and does nothing.
     */
    public void removeTimer() {
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if (viewtimer != null) {
            viewtimer.cancel();
            viewtimer = null;
        }
    }

    /**
     * The guard keeps one timer per activity. schedule(task, 20, 20) first fires after 20 ms and
     * then every 20 ms, about 50 ticks a second; the task only posts a message, so timer1 runs on
     * the UI thread.
     */
    private void initTimer() {
        if (viewtimerTask != null) {
            return;
        }
        viewtimer = new Timer();
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewtimer.schedule(viewtimerTask, 20, 20);

    }

    /**
     * Polls the shared gamepad state on each tick, but only while this screen owns input (keyevent
     * is platname). Every action method throttles on the shared Const.lastExecuteTime with a 200
     * ms gap, so a held stick moves one step per 200 ms, about one in ten ticks.
     */
    private void timer1(){
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname)
            return;
        // Directions are tested right, left, down, up; the first one that passes the throttle
        // stamps the time, so with left_x = 80 and left_y = 80 in one tick setRight runs and
        // setDown sees 0 ms elapsed and does nothing. A stick value at or beyond 67, or the
        // matching Key bit, counts as pressed.
        if (com.torlarel.advanceandroidv2.mode.Const.left_x >= 67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 64) > 0) {
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                setRight();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.left_x <= -67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 128) > 0) {
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                setLeft();
        }

        // A positive left_y (at or above 67), or Key bit 256, moves the selection down; a negative
        // one at or below -67, or bit 512, moves it up.
        if (com.torlarel.advanceandroidv2.mode.Const.left_y >= 67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 256) > 0) {
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                setDown();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.left_y <= -67 || (com.torlarel.advanceandroidv2.mode.Const.Key & 512) > 0) {
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                setUp();
        }
        // Bit 8192 latches clickset while held; on the first tick where the bit is clear, setClick
        // runs once. The latch is set only while m_isshow is 0, and if the button is released
        // under a wait dialog, clickset stays 1 and setClick runs on the first tick after m_isshow
        // returns to 0.
        if ((com.torlarel.advanceandroidv2.mode.Const.Key & 8192) > 0) {
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                clickset = 1;
        }
        if (clickset == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 8192) <= 0) {
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                clickset = 0;
                setClick();
            }
        }
        // Bit 4096 uses the same latch-and-release pattern to call setBack once per press.
        if ((com.torlarel.advanceandroidv2.mode.Const.Key & 4096) > 0) {
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                clickback = 1;
        }
        if (clickback == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 4096) <= 0) {
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                clickback = 0;
                setBack();
            }
        }
        // Bits 2 and 1 act while held rather than on release; the 200 ms throttle limits them to
        // one action per 200 ms.
        if ((com.torlarel.advanceandroidv2.mode.Const.Key & 2) > 0) {//l3 push
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                setL3();
        }
        if ((com.torlarel.advanceandroidv2.mode.Const.Key & 1) > 0) {//start push
            if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                setStart();
        }
    }


    /**
     * Throttled like the other actions; TempData.setlast is given platname before keyevent moves
     * to test and TestActivity opens.
     */
    public void setL3() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;

            setlast();
            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.test;
            Intent intent = new Intent(this, TestActivity.class);
            startActivity(intent);
        }
    }

    /**
     * With the overlay hidden and a name row chosen, moves focus right to that row's edit button.
     * For the current row, file_now is cleared first, and platEditView's focus listener, which
     * runs during requestFocus, sets it back to Const.filename and select to 3.
     */
    public void setRight() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            if (frameLayout_now.getVisibility() != View.VISIBLE) {
                if (select == 1) {
                    if (Const.file_now.equals(Const.filename)) {//当前config
                        Const.file_now = "";
                        platEditView.requestFocus();
                        select = 3;
                        if (platFileView != null) {
                            platFileView.clearFocus();
                            platFileView.setTouch(0);
                        }
                        return;
                    }
                    // The stored-row branch needs at least one built row to move to.
                    if (platLocalViews == null || platLocalViews.size() <= 0)
                        return;
                    // The loop matches by identity, so it finds a row only when Const.file_now
                    // holds the same String object taken from Const.filename_temp, as the row
                    // listeners assign it; index i then names both the name row and its edit
                    // button.
                    for (int i = 0; i < Const.filename_temp.size(); i++) {
                        if (Const.filename_temp.get(i) == Const.file_now) {
                            select = 3;
                            platEditViews.get(i).requestFocus();
                            platLocalViews.get(i).clearFocus();
                            platLocalViews.get(i).setTouch(0);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of setRight: with the overlay hidden and an edit button chosen, moves focus left to
     * the same row's name, setting select back to 1.
     */
    public void setLeft() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            if (frameLayout_now.getVisibility() != View.VISIBLE) {
                if (select == 3) {
                    if (Const.file_now.equals(Const.filename)) {//当前config
                        // The current row's focus listener sets select 1 and file_now to
                        // Const.filename when it takes focus.
                        platFileView.requestFocus();
                        if (platEditView != null) {
                            select = 1;
                            platEditView.clearFocus();
                            platEditView.setTouch(0);
                        }
                        return;
                    }
                    // The stored-row branch needs at least one built edit button; the identity
                    // match below works as in setRight.
                    if (platEditViews == null || platEditViews.size() <= 0)
                        return;
                    for (int i = 0; i < Const.filename_temp.size(); i++) {
                        if (Const.filename_temp.get(i) == Const.file_now) {
                            select = 1;
                            platLocalViews.get(i).requestFocus();
                            platEditViews.get(i).clearFocus();
                            platEditViews.get(i).setTouch(0);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * With the overlay shown, steps platnow down and stops at 3. The checks run 2, 1, 0 so each
     * call moves one step: tested in the order 0, 1, 2, a call at 0 would go 0 to 1, then 1 to 2,
     * then 2 to 3.
     */
    public void setDown() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            if (frameLayout_now.getVisibility() == View.VISIBLE) {
                if (platnow == 2) {
                    platnow = 3;
                    plat_now.setTouch(3);
                }
                if (platnow == 1) {
                    platnow = 2;
                    plat_now.setTouch(2);
                }
                if (platnow == 0) {
                    platnow = 1;
                    plat_now.setTouch(1);
                }
            } else {
                Log.d(TAG,"setDown:"+Const.filename+"select:"+select);
                // From the create row, moves to the current profile when one exists, otherwise to
                // the first stored row; with neither, the create row stays chosen.
                if (select == 2) {//新建
                    if (Const.filename != "" && !Const.filename.equals("")) {
                        select = 1;
                        createPlatView.clearFocus();
                        platFileView.requestFocus();
                        createPlatView.setTouch(0);
                    } else {
                        if (platLocalViews != null && platLocalViews.size() > 0) {
                            select = 1;
                            createPlatView.clearFocus();
                            createPlatView.setTouch(0);
                            platLocalViews.get(0).requestFocus();
                        }
                    }
                } else if (select == 1) {//当前config
                    // From the current row, moves to stored row 0. From stored row i, moves to row
                    // i + 1, and the last row (i = size - 1) stays put.
                    if (Const.file_now.equals(Const.filename)) {
                        if (platLocalViews != null && platLocalViews.size() > 0) {
                            platFileView.clearFocus();
                            platFileView.setTouch(0);
                            platLocalViews.get(0).requestFocus();
                        }
                    } else {
                        if (platLocalViews == null)
                            return;
                        for (int i = 0; i < Const.filename_temp.size(); i++) {
                            if (Const.filename_temp.get(i) == Const.file_now) {
                                if (i != Const.filename_temp.size() - 1) {
                                    platLocalViews.get(i).clearFocus();
                                    platLocalViews.get(i).setTouch(0);
                                    platLocalViews.get(i + 1).requestFocus();
                                    return;
                                }
                            }
                        }
                    }
                } else if (select == 3) {
                    // In the edit-button column, moves from the current edit button to the first
                    // stored edit button, or from edit button i to i + 1, stopping at the last
                    // one.
                    if (Const.file_now.equals(Const.filename)) {
                        if (platEditViews != null && platEditViews.size() > 0) {
                            if (platEditView != null){
                                platEditView.setTouch(0);
                                platEditView.clearFocus();
                            }
                            platEditViews.get(0).requestFocus();
                        }
                    } else {
                        if (platEditViews == null)
                            return;
                        for (int i = 0; i < Const.filename_temp.size(); i++) {
                            if (Const.filename_temp.get(i) == Const.file_now) {
                                if (i != Const.filename_temp.size() - 1) {
                                    platEditViews.get(i).clearFocus();
                                    platEditViews.get(i + 1).requestFocus();
                                    platEditViews.get(i).setTouch(0);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * With the overlay shown, steps platnow up and stops at 0. The checks run 1, 2, 3 so each call
     * moves one step: tested in the order 3, 2, 1, a call at 3 would fall all the way to 0.
     */
    public void setUp() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            if (frameLayout_now.getVisibility() == View.VISIBLE) {
                if (platnow == 1) {
                    platnow = 0;
                    plat_now.setTouch(0);
                }
                if (platnow == 2) {
                    platnow = 1;
                    plat_now.setTouch(1);
                }
                if (platnow == 3) {
                    platnow = 2;
                    plat_now.setTouch(2);
                }

            } else {
                // From the current edit button, moves to the create row (select 2, file_now
                // cleared, menu button hidden).
                if (select == 3) {
                    if (Const.file_now.equals(Const.filename)) {//当前config
                        select = 2;
                        Const.file_now = "";
                        createPlatView.requestFocus();
                        if (platEditView != null) {
                            platEditView.clearFocus();
                            platEditView.setTouch(0);
                        }
                        roundView_menu.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (platEditViews == null || platEditViews.size() <= 0)
                        return;
                    // From stored edit button 0, moves to the current edit button, or to the
                    // create row when there is no current profile. Row 0 is handled here by equal
                    // text, so the loop below reaches only i of at least 1 and i - 1 is a valid
                    // row.
                    if (Const.file_now.equals(Const.filename_temp.get(0))) {
                        platEditViews.get(0).clearFocus();
                        platEditViews.get(0).setTouch(0);
                        if (platEditView == null || Const.filename.equals("") || Const.filename == ""){
                            createPlatView.requestFocus();
                        }
                        else{
                            platEditView.requestFocus();
                        }
                        return;
                    }
                    for (int i = 0; i < Const.filename_temp.size(); i++) {
                        if (Const.filename_temp.get(i) == Const.file_now) {
                            platEditViews.get(i - 1).requestFocus();
                            platEditViews.get(i).clearFocus();
                            platEditViews.get(i).setTouch(0);
                            return;
                        }
                    }
                } else {
                    // The name column follows the same rules as the edit column: from the current
                    // row to the create row, from stored row 0 to the current row (or the create
                    // row), and from row i to row i - 1.
                    if (Const.file_now.equals(Const.filename)) {//当前config
                        Const.file_now = "";
                        createPlatView.requestFocus();
                        select = 2;
                        if (platFileView != null) {
                            platFileView.clearFocus();
                            platFileView.setTouch(0);
                        }
                        roundView_menu.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (platLocalViews == null || platLocalViews.size() <= 0)
                        return;
                    if (Const.file_now.equals(Const.filename_temp.get(0))) {
                        platLocalViews.get(0).clearFocus();
                        platLocalViews.get(0).setTouch(0);
                        if (platFileView == null || Const.filename.equals("") || Const.filename == ""){
                            createPlatView.requestFocus();
                        }
                        else{
                            platFileView.requestFocus();
                        }
                        return;
                    }
                    for (int i = 0; i < Const.filename_temp.size(); i++) {
                        if (Const.filename_temp.get(i) == Const.file_now) {
                            platLocalViews.get(i - 1).requestFocus();
                            platLocalViews.get(i).clearFocus();
                            platLocalViews.get(i).setTouch(0);
                            return;
                        }
                    }

                }
            }
        }
    }

    /**
     * With the overlay shown, hides it, sets Const.controllerfile to 1 and runs choice platnow.
     * For the current profile, 3 calls deleteFileName(0) and clears file_now, 0 calls
     * deleteFileName(1), 2 opens rename with the name plus the gettranscript text (rename 0), and
     * 1 opens rename with the plain name (rename 1).
     */
    public void setClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            Log.d(TAG,"platnow:"+platnow+"---select:"+select);
            if (frameLayout_now.getVisibility() == View.VISIBLE) {
                setInVisible();
                Const.controllerfile = 1;
                if (Const.file_now.equals(Const.filename)) {
                    if (platnow == 3) {
                        // m_isshow = 1 blocks timer1 and every touch listener until
                        // writeCustomConfigDone or writeCustomConfigOverTime clears it.
                        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
                        WaitDialog.show(this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);

                        Pro2AdvanceUI.deleteFileName(0);
                        Const.file_now = "";
                        refreshView();
                    } else if (platnow == 0) {
                        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
                        WaitDialog.show(this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        Pro2AdvanceUI.deleteFileName(1);
                        refreshView();
                    } else if (platnow == 2) {
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                        Intent intent = new Intent(this, PlatReNameActivity.class);
                        intent.putExtra("text", Const.file_now + StringUtil.gettranscript());
                        startActivity(intent);
                        Const.rename = 0;
                    } else if (platnow == 1) {
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                        Intent intent = new Intent(this, PlatReNameActivity.class);
                        intent.putExtra("text", Const.file_now);
                        startActivity(intent);
                        Const.rename = 1;
                    }
                } else {
                    // For a stored profile, 3 calls deleteFile and clears file_now, and 0 calls
                    // copyFile and makes the chosen stored name the new Const.filename; the rename
                    // choices work as for the current profile.
                    if (platnow == 3) {
                        Pro2AdvanceUI.deleteFile();
                        Const.file_now = "";
                        refreshView();
                    } else if (platnow == 0) {
                        com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
                        WaitDialog.show(this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                        Pro2AdvanceUI.copyFile();
                        // After the copy, file_now equals Const.filename, so refreshView rebuilds
                        // the current row with this name and highlights it; example: file_now "B"
                        // makes Const.filename "B".
                        Const.filename = Const.file_now;
                        refreshView();
                    } else if (platnow == 2) {
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                        Intent intent = new Intent(this, PlatReNameActivity.class);
                        intent.putExtra("text", Const.file_now + StringUtil.gettranscript());
                        startActivity(intent);
                        Const.rename = 0;
                    } else if (platnow == 1) {
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                        Intent intent = new Intent(this, PlatReNameActivity.class);
                        intent.putExtra("text", Const.file_now);
                        startActivity(intent);
                        Const.rename = 1;
                    }
                }
            } else {
                // With the overlay hidden, the action depends on select: 3 opens the overlay, 2
                // opens the rename screen for a new profile, and 1 loads the chosen profile and
                // opens ControllerActivity. These are separate ifs, and none of the branches
                // changes select, so one runs per call.
                if (select == 3) {
                    setVisible(Const.file_now);
                }
                if (select == 2) {
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                    Intent intent = new Intent(this, PlatReNameActivity.class);
                    startActivity(intent);
                }
                if (select == 1) {
                    select = 1;
                    if (Const.file_now.equals(Const.filename)) {
                        Pro2AdvanceUI.getTempFile();
                        Pro2AdvanceUI.PrepareRefreshUI();
                    } else {
                        // A stored profile is loaded only when a row matches Const.file_now by
                        // identity; ControllerActivity opens either way.
                        if (platLocalViews != null){
                            for (int i = 0; i < Const.filename_temp.size(); i++) {
                                if (Const.filename_temp.get(i) == Const.file_now) {
                                    Pro2AdvanceUI.getTempFile();
                                    Pro2AdvanceUI.PrepareRefreshUItemp();
                                    break;
                                }
                            }
                        }

                    }

                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
                    Intent intent = new Intent(this, ControllerActivity.class);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * Runs the same action table as setClick's overlay branch with the choice passed in as platow
     * instead of read from platnow; unlike setClick it applies no 200 ms throttle and no m_isshow
     * check.
     */
    public void setplatClick(int platow) {
        setInVisible();
        Const.controllerfile = 1;
        Log.d(TAG,"Const.file_now:"+Const.file_now+"---Const.filename:"+Const.filename+"---plat_now.getTouch():"+plat_now.getTouch());
        if (Const.file_now.equals(Const.filename)) {
            if (platow == 3) {
                com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
                WaitDialog.show(this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);

                Pro2AdvanceUI.deleteFileName(0);
                Const.file_now = "";
                refreshView();
            } else if (platow == 0) {
                com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
                WaitDialog.show(this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);

                Pro2AdvanceUI.deleteFileName(1);
                refreshView();
            } else if (platow == 2) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                Intent intent = new Intent(this, PlatReNameActivity.class);
                intent.putExtra("text", Const.file_now + StringUtil.gettranscript());
                startActivity(intent);
                Const.rename = 0;
            } else if (platow == 1) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                Intent intent = new Intent(this, PlatReNameActivity.class);
                intent.putExtra("text", Const.file_now);
                startActivity(intent);
                Const.rename = 1;
            }
        } else {
            if (platow == 3) {
                Pro2AdvanceUI.deleteFile();
                Const.file_now = "";
                refreshView();
            } else if (platow == 0) {
                com.torlarel.advanceandroidv2.mode.Const.m_isshow = 1;
                WaitDialog.show(this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                Pro2AdvanceUI.copyFile();
                Const.filename = Const.file_now;
                refreshView();
            } else if (platow == 2) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                Intent intent = new Intent(this, PlatReNameActivity.class);
                intent.putExtra("text", Const.file_now + StringUtil.gettranscript());
                startActivity(intent);
                Const.rename = 0;
            } else if (platow == 1) {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename;
                Intent intent = new Intent(this, PlatReNameActivity.class);
                intent.putExtra("text", Const.file_now);
                startActivity(intent);
                Const.rename = 1;
            }
        }

    }
    /**
     * Throttled like the other actions: with the overlay shown it only closes it; otherwise it
     * hands input back to the main screen, finishes and resets the settings screen's view.
     */
    public void setBack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            if (frameLayout_now.getVisibility() == View.VISIBLE) {
                setInVisible();
            } else {
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.main;
                finish();
                if (Const.settingActivity != null)
                    Const.settingActivity.resetview();
            }
        }
    }

    /**
     * Opens the overlay when a name row or an edit button is chosen; on the create row (select 2)
     * it does nothing.
     */
    public void setStart() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            if (select == 3 || select == 1)
                setVisible(Const.file_now);
        }

    }

    /**
     * Shows the overlay for filename, which must be non-null, with the first choice highlighted.
     * plat_now.setText gets 1 when filename is the current profile and 0 for a stored one.
     */
    public void setVisible(String filename) {

        name_text.setText(filename);
        frameLayout_now.setVisibility(View.VISIBLE);
        platnow = 0;
        plat_now.setTouch(0);
        if (filename.equals(Const.filename)) {
            plat_now.setText(1);
        } else {
            plat_now.setText(0);
        }
    }

    /**
     * Only hides the overlay; platnow keeps its value until the next setVisible resets it to 0.
     */
    public void setInVisible() {
        frameLayout_now.setVisibility(View.INVISIBLE);
    }

    public void setlast() {
        TempData.setlast(com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname);
    }

    /**
     * Rebuilds the rounded background: RoundRectShape takes eight radii, an x and y pair for each
     * of the four corners, all 15 scaled here. One drawable is shared by the select, back and test
     * buttons; roundView_menu keeps the background initBack gave it.
     */
    public void resetview() {
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        float[] outerR = new float[]{UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15)};
        mDrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        mDrawable.setShape(new RoundRectShape(outerR, null, null));
        frame_select.setBackground(mDrawable);
        frame_back.setBackground(mDrawable);
        frame_test.setBackground(mDrawable);
    }

    /**
     * Builds the four hint buttons on one shared rounded drawable: back at the top left (x 56, y
     * 12), test at the top right (screen width minus 126), select at the bottom right and the menu
     * button at the bottom left (screen height minus 25).
     */
    private void initBack() {
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        float[] outerR = new float[]{UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15)};
        mDrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        mDrawable.setShape(new RoundRectShape(outerR, null, null));
        // Each button is 30 high, matching its icon: 6 top margin + 18 icon + 6 bottom margin =
        // 30.
        FrameLayout.LayoutParams framparams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams backparams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams imageaparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        imageaparams.gravity = Gravity.CENTER_VERTICAL;
        imageaparams.setMargins(UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(8), UIUtils.getCWidth(6));
        FrameLayout.LayoutParams textparams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textparams.gravity = Gravity.CENTER_VERTICAL;
        textparams.setMargins(UIUtils.getCWidth(0), UIUtils.getCWidth(4), UIUtils.getCWidth(10), UIUtils.getCWidth(4));

        frame_select = new LinearLayout(this);
        frame_select.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        frame_select.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        frame_select.setBackground(mDrawable);
        platformFrameLayout.addView(frame_select, framparams);//select

        ImageView imageview = new ImageView(this);
        imageview.setImageResource(R.mipmap.select);
        // On PIDVID.isUT2() the select and back buttons swap their icons.
        if (PIDVID.isUT2())
            imageview.setImageResource(R.mipmap.backbutton);
        frame_select.addView(imageview, imageaparams);

        TextView textview = new TextView(this);
        textview.setTextSize(UIUtils.getTextSize(4));
        textview.setText(StringUtil.getSelect());
        textview.setTextColor(Color.WHITE);
        frame_select.addView(textview, textparams);

        frame_back = new LinearLayout(this);
        frame_back.setX(UIUtils.getCWidth(56));
        frame_back.setY(UIUtils.getCWidth(12));
        frame_back.setBackground(mDrawable);
        frame_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A back tap is ignored while a wait dialog is showing; otherwise it closes the
                // overlay or leaves the screen, as setBack does.
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0) {
                    if (frameLayout_now.getVisibility() == View.VISIBLE) {
                        setInVisible();
                    } else {
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.main;
                        finish();
                        if (Const.settingActivity != null)
                            Const.settingActivity.resetview();
                    }
                }
            }
        });
        platformFrameLayout.addView(frame_back, backparams);//back

        ImageView imageview1 = new ImageView(this);
        imageview1.setImageResource(R.mipmap.backbutton);
        if (PIDVID.isUT2())
            imageview1.setImageResource(R.mipmap.select);

        frame_back.addView(imageview1, imageaparams);

        TextView textview1 = new TextView(this);
        textview1.setTextSize(UIUtils.getTextSize(4));
        textview1.setText(StringUtil.getback());
        textview1.setTextColor(Color.WHITE);
        frame_back.addView(textview1, textparams);

        frame_test = new LinearLayout(this);
        frame_test.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        frame_test.setY(UIUtils.getCWidth(12));
        frame_test.setBackground(mDrawable);
        // The test tap records platname through setlast and opens TestActivity without checking
        // m_isshow.
        frame_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {

                    setlast();
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.test;
                    Intent intent = new Intent(PlatFormActivity.this, TestActivity.class);
                    startActivity(intent);
                }
            }
        });
        platformFrameLayout.addView(frame_test, framparams);
        ImageView imageview2 = new ImageView(this);
        imageview2.setImageResource(R.mipmap.l3_click);
        frame_test.addView(imageview2, imageaparams);

        TextView textview2 = new TextView(this);
        textview2.setTextSize(UIUtils.getTextSize(4));
        textview2.setText(StringUtil.gettest());
        textview2.setTextColor(Color.WHITE);
        frame_test.addView(textview2, textparams);//test

        /////////////////////////////////右击事件
        roundView_menu = new LinearLayout(this);
        roundView_menu.setX(UIUtils.getCWidth(56));
        roundView_menu.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        roundView_menu.setBackground(mDrawable);
        // Tapping the menu button opens the overlay for the chosen name row or edit button, as
        // setStart does.
        roundView_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select == 3 || select == 1)
                    setVisible(Const.file_now);
            }
        });
        platformFrameLayout.addView(roundView_menu, backparams);
        // Hidden at start because the create row is chosen first.
        roundView_menu.setVisibility(View.INVISIBLE);

        ImageView imageview3 = new ImageView(this);
        imageview3.setImageResource(R.mipmap.setting_btn);
        // PIDVID.islashen1() or islashen2() selects a different menu icon.
        if (PIDVID.islashen1() || PIDVID.islashen2())
            imageview3.setImageResource(R.mipmap.menubutton);
        roundView_menu.addView(imageview3, imageaparams);

        TextView textview3 = new TextView(this);
        textview3.setTextSize(UIUtils.getTextSize(4));
        textview3.setText(StringUtil.getsetting());
        textview3.setTextColor(Color.WHITE);
        roundView_menu.addView(textview3, textparams);//setting
    }

    /**
     * Moves the selection to the profile named val, which must be non-null: clears focus from
     * every row, sets Const.file_now, then focuses the current row when val equals Const.filename;
     * that row must exist then.
     */
    public void setFileFocus(String val){
        Log.d("setDown","setFileFocus");

        if (createPlatView != null){
            createPlatView.clearFocus();
        }
        if (platFileView != null){
            platFileView.clearFocus();
        }
        if (platEditView != null){
            platEditView.clearFocus();
        }
        // Clearing every row first leaves the matching row as the only one that takes focus in the
        // steps below.
        if(platLocalViews != null && platLocalViews.size() > 0){
            for (PlatLocalView localview:platLocalViews) {
                localview.clearFocus();
            }
        }
        if(platEditViews != null && platEditViews.size() > 0){
            for (PlatEditView localview:platEditViews) {
                localview.clearFocus();
            }
        }
        Const.file_now = val;
        if (val.equals(Const.filename)){
            platFileView.requestFocus();
            roundView_menu.setVisibility(View.VISIBLE);
        }
        else{
            if (platLocalViews != null){
                if(platLocalViews.size() > 0){
                    for (int i = 0; i < Const.filename_temp.size(); i++) {
                        // Matching uses equals, so equal text is enough; if several stored names
                        // equal val, each is asked for focus and the last one keeps it. If the
                        // list is non-empty but nothing matches, no row gets focus while file_now
                        // still holds val.
                        if (Const.filename_temp.get(i).equals(val)){
                            platLocalViews.get(i).requestFocus();
                            roundView_menu.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    // With an empty list, or no list at all below, the create row takes focus and
                    // the menu button is hidden.
                    if (createPlatView != null){
                        Log.d(TAG,"create2");
                        createPlatView.requestFocus();
                        roundView_menu.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else {
                if (createPlatView != null){
                    Log.d(TAG,"create3");
                    createPlatView.requestFocus();
                    roundView_menu.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
