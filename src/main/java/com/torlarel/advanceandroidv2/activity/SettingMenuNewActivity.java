package com.torlarel.advanceandroidv2.activity;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.MappingImageEngineer;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.sensor.S_Sensor;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.view.CircleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手柄模式设置界面
 * <p>
 * Settings screen with one fragment per tab. It hosts the horizontal row of setting tabs: clicking
 * a tab records the choice in Frame_now and Const.keyevent and loads that tab's fragment into
 * my_content. It also builds the stick-setting help panels and the choice overlay, and acts as the
 * BLE and USB delegate and the custom-config write callback.
 * <p>
 * The whole menu screen is built in code, so settingMenuNewFrameLayout must already be set before
 * initControl runs. Children added later draw above earlier ones, so the order of the addView calls
 * in initControl decides what each overlay covers.
 * <p>
 * It is driven by controller input. A 20 ms timer polls the shared key state in Const and moves
 * focus between the Mapping, Sticks, Trigger, Vibration, RGB and Motion tabs and their contents.
 * Pages are stepped by setLb and setRb, with setClick and setBack forwarding to the current page or
 * overlay; the state routing those two calls is the shared Const.keyevent, not Frame_now.
 * Controller keys drive profile switching (setX and setY), selection and shoulder navigation, and a
 * BLE or USB disconnect closes it.
 */
public  class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate,StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {
    /**
     * Source for the key-remap grid, laid out six per row by initSettingMappingButton: 17 entries
     * give indices 0 to 5 on row 0, 6 to 11 on row 1, and 12 to 16 (Select, Start, L3, R3, N) on
     * row 2. setRight and setDown depend on this order. Their tag checks on N, Right, Select,
     * Start, L3 and R3 are exactly the cells that have no neighbour to the right or no cell six
     * below. For example, index 11 (Right) sits at column 5, and 11 + 6 = 17 would fall past the
     * end.
     */
    private int[] XinputMapping = new int[]{KeyMap.KeyMap_A, KeyMap.KeyMap_B,KeyMap.KeyMap_X,KeyMap.KeyMap_Y, KeyMap.KeyMap_L1, KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up,KeyMap.KeyMap_Down, KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select,  KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,KeyMap.KeyMap_R3,KeyMap.KeyMap_N};
    /**
     * Source for the motion-key grid built by initchoesecurve type 5, six per row. Its 21 entries
     * fill rows 0 to 2 and put P4-adjacent keys on row 3: P3 is 18, P4 is 19 and N is 20. setDown
     * refuses R3, P1 to P4 and N because i + 6 would pass index 20 for each of them. For example,
     * R3 at 15 would give 21. Select, Start and L3 at 12, 13 and 14 still move down to 18, 19 and
     * 20.
     */
    private int[] MotionMapping = new int[]{KeyMap.KeyMap_A, KeyMap.KeyMap_B,KeyMap.KeyMap_X,KeyMap.KeyMap_Y, KeyMap.KeyMap_L1, KeyMap.KeyMap_R1, KeyMap.KeyMap_L2, KeyMap.KeyMap_R2, KeyMap.KeyMap_Up,KeyMap.KeyMap_Down, KeyMap.KeyMap_Left, KeyMap.KeyMap_Right, KeyMap.KeyMap_Select,  KeyMap.KeyMap_Start, KeyMap.KeyMap_L3,KeyMap.KeyMap_R3,KeyMap.KeyMap_P1,KeyMap.KeyMap_P2,KeyMap.KeyMap_P3,KeyMap.KeyMap_P4,KeyMap.KeyMap_N};

    //设置页面每一个按键被映射成的按键
    /**
     * Compared by reference with XinputMapping in setRight and setDown, not by contents.
     */
    private int[] settingMappings;
    private static final String TAG = "SettingMenuNewActivity";
    /**
     * These fragments are the targets of the chooser picks and of stick, trigger, vibration, rgb
     * and motion moves. Each click handler reads one of these fields at click time, so the fragment
     * for the open chooser type must be assigned before a row can be tapped, and each must be
     * non-null while its mode is active.
     */
    MappingContentFragment mappingContentFragment;
    SticksNewContentFragment sticksContentFragment;
    TriggerNewContentFragment triggerContentFragment;
    VibrationNewContentFragment vibrationContentFragment;
    RGBContentNewFragment rgbContentFragment;
    MotionContentFragment motionContentFragment;
    /**
     * Static, so every instance of this activity shares it and it outlives the activity. It holds
     * the focused item: after a chooser build, the row or key icon that matches the current value
     * (when no branch matches, it keeps whatever an earlier build stored), and the view chosen for
     * overlay clicks. The branches find the focused item by reference equality against curve_normal
     * views, imgs entries or motion_imgs entries, depending on the mode, so it must hold the exact
     * view instance stored in the lists or fields.
     */
    public static View focus_view;
    FrameLayout settingNewFrameLayout;
    /**
     * Root container that takes the tab row from initSetting and every bar and overlay from
     * initControl. Its child order is the draw order, so a view added later covers any earlier
     * sibling that overlaps it.
     */
    FrameLayout settingMenuNewFrameLayout;
    /**
     * Holds the left arrow and the X icon for switching to the previous profile slot. initControl
     * hides it when the slot is 0, setX hides it when stepping lands on slot 0, and setY shows it
     * again.
     */
    FrameLayout left_frame;
    /**
     * Holds the right arrow and the Y icon for the next profile slot. initControl hides it at slot
     * 2, setY hides it when stepping reaches slot 2, and setX shows it again.
     */
    FrameLayout right_frame;
    /**
     * Box inside frame_choesebg that holds the rows or key icons of the open chooser. Every close
     * path calls removeAllViews on it, so the next initchoesecurve call starts from an empty box.
     */
    FrameLayout frame_choese;
    /**
     * Full-screen dimmed layer behind the chooser box. It is VISIBLE exactly while one of the six
     * chooser key states is open, because setchoese shows it and each pick or setBack close hides
     * it.
     */
    FrameLayout frame_choesebg;
    /**
     * Centred box inside frame_tisp that holds the help text built by inittisp; both close paths
     * empty it with removeAllViews before hiding the layer.
     */
    FrameLayout frame_bg1;
    /**
     * Full-screen dimmed layer for the stick help panel opened by setTisp. A tap anywhere on it
     * closes the panel, and so does setBack while the tisp state is current.
     */
    FrameLayout frame_tisp;
    //框架背景
    FrameLayout frame_bg;
    //映射映射框
    FrameLayout frame_mappingsetting;
    /**
     * Horizontal row that holds the LB icon, the tab layouts and the RB icon. The left-to-right
     * order on screen is the order of the addView calls in initSetting, and tabs that fail their
     * device check are never added to it.
     */
    LinearLayout scrolllayout;
    /**
     * Task and timer for the 20 ms input poll. removeTimer cancels both and sets them to null, and
     * initTimer refuses to start a second task while viewtimerTask is non-null.
     */
    TimerTask viewtimerTask;
    Timer viewTimer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. As a result, timer1 runs on the UI thread even though the TimerTask fires
     * on the Timer's own thread, and so timer1 may touch views.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs once per message, so once per 20 ms tick while the timer is alive.
            timer1();
        }
    };
    //摇杆曲线设置
    /**
     * These are the row views of the chooser now on screen. Each curve row has three views: the
     * enter frame is visible only while the row has focus, the normal frame is the identity stored
     * in focus_view, and the text shows the focus colour. The same six rows are reused by the
     * curve, shape, rgb, motion and motion-open-mode lists, and are reassigned on every build. A
     * chooser with fewer rows (type 1 has three, type 4 two) leaves the higher-numbered fields
     * holding views from an earlier build.
     */
    FrameLayout curve_enter1;
    FrameLayout curve_enter2;
    FrameLayout curve_enter3;
    FrameLayout curve_enter4;
    FrameLayout curve_enter5;
    FrameLayout curve_enter6;

    FrameLayout curve_normal1;
    FrameLayout curve_normal2;
    FrameLayout curve_normal3;
    FrameLayout curve_normal4;
    FrameLayout curve_normal5;
    FrameLayout curve_normal6;
    TextView curve_txt1;
    TextView curve_txt2;
    TextView curve_txt3;
    TextView curve_txt4;
    TextView curve_txt5;
    TextView curve_txt6;
    /**
     * Tab labels. An idle tab shows white text at alpha 0.6; the chosen tab shows alpha 1 with the
     * triggerbar_enter colour. resetMenuButton returns all six labels to the idle look.
     */
    TextView front_text;
    TextView motion_text;
    TextView rgb_text;
    TextView sticks_text;
    TextView trigger_text;
    TextView vibration_text;
    /**
     * Tab containers whose background toggles between the shared normal_drawable and
     * select_drawable instances. rgb_layout and motion_layout exist even when they were never
     * added to scrolllayout, so the reset methods can touch them without null checks.
     */
    LinearLayout front_layout;
    LinearLayout motion_layout;
    LinearLayout rgb_layout;
    LinearLayout sticks_layout;
    LinearLayout trigger_layout;
    LinearLayout vibration_layout;
    /**
     * Help hint strip at the bottom bar position. Among the tab switches, only switching to Sticks
     * makes it visible; sethelpshow lets other code toggle it too.
     */
    FrameLayout controller_frame3;
    HorizontalScrollView mainscroller;
    /**
     * Shows the name of the current profile slot. initControl fills it, and setX and setY rewrite
     * it after each slot change; when the current profile matches none of the three slot
     * constants, it keeps its old text.
     */
    TextView plat_txt;
    /**
     * Press latches for the edge-triggered keys. A latch is set while its bit is down, and the
     * action runs once on the tick the bit clears, so holding a key fires one action on release
     * rather than one per tick.
     */
    int clickset = 0;
    int clickback = 0;
    int clickx = 0;
    int clicky = 0;
    int clickselect = 0;
    int clickpl = 0;
    int clickpr = 0;
    //设置页面的view集合
    /**
     * These are the key icons and their border frames from the type 5 grid, in MotionMapping order.
     * motion_imgs is parallel to motion_frame: index i in one list belongs to index i in the other,
     * because each loop pass appends one to each. Building the grid only appends; initchoesecurve
     * swaps in new lists only after an accepted key pick.
     */
    public List<ImageView> motion_imgs = new ArrayList<>();
    public List<FrameLayout> motion_frame = new ArrayList<>();
    /**
     * The tab shown now. The menu opens on the mapping page, and it stays Mapping_Mapping until a
     * tab is clicked. resetview() highlights it, setlast() records it, and lastmenuframe() steps it
     * back. setX and setY refresh only the fragment matching it, and setPL and setPR act only on
     * Mapping_Mapping or Sticks.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Mapping;

    /**
     * Clears the input lock that setX, setY and the key-remap click set before writing, and turns
     * HID reports back on for the device type. The remap path turned the reports off first, so
     * this callback restores them.
     */
    @Override
    public void writeCustomConfigDone() {
        Const.m_isshow = 0;
        if (PIDVID.is3E()) {
            HIDChannel.set3EReportEnable(1);
        }
        if (PIDVID.is3Xbox()) {
            HIDChannel.setReportEnable(1);
        }
    }

    /**
     * Performs the same unlock and report re-enable as writeCustomConfigDone, so either callback
     * ends the lock set before a write.
     */
    @Override
    public void writeCustomConfigOverTime() {
        Const.m_isshow = 0;
        if (PIDVID.is3E()) {
            HIDChannel.set3EReportEnable(1);
        }
        if (PIDVID.is3Xbox()) {
            HIDChannel.setReportEnable(1);
        }
    }

    /**
     * Placeholders only: initSetting replaces both with styled drawables. Each one is then shared
     * as the background of several tabs at once, so changing its colour or stroke changes every
     * tab that uses it.
     */
    GradientDrawable normal_drawable = new GradientDrawable();
    GradientDrawable select_drawable = new GradientDrawable();


    //设置页面的view集合
    //手柄按键的list
    /**
     * Row-major grid, six cells per row. Index i is at row i/6, column i%6. setBack swaps in a new
     * list instead of clearing this one, so anyone holding the old list keeps its entries.
     */
    public List<MappingSettingView> imgs = new ArrayList<>();
    //映射的映射
    private int typemapping;




    /**
     * Tabs of the settings menu, one value per tab, each paired with one content fragment field
     * above. Declaration order matches the order nextmenuframe steps through; Xbox-type devices
     * skip RGB. Frame_now holds the tab last chosen.
     */
    public enum SettingMenuFrame {
        Mapping_Mapping,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion,
    }

    /**
     * Moves the start end of a range control. It goes to the sticks fragment when ll is true and
     * to the trigger fragment otherwise, and the chosen field must hold a live fragment.
     */
    public  void setLeftProgress(boolean ll, boolean start){
        if(ll){
            sticksContentFragment.setStartProgress(start);
        }else{
            triggerContentFragment.setStartProgress(start);
        }
    }
    /**
     * Moves the end of a range control. It uses the same ll switch between the sticks and trigger
     * fragments as setLeftProgress.
     */
    public  void setRightProgress(boolean ll, boolean end){
        if(ll){
            sticksContentFragment.setEndProgress(end);
        }else{
            triggerContentFragment.setEndProgress(end);
        }
    }
    /**
     * Passes straight through to the current vibration fragment; start and isleft go on unchanged,
     * and the field must be non-null.
     */
    public  void setVibrationProgress(boolean start,boolean isleft){
            vibrationContentFragment.setProgress(start, isleft);
    }
    /**
     * Pass-throughs to the current RGB fragment for progress, saturation, alpha and speed; each
     * needs rgbContentFragment to have been built by an RGB tab switch.
     */
    public  void setRGBProgress(boolean start) {
            rgbContentFragment.setProgress(start);
    }
    public  void setRGBSaturation(boolean start) {
            rgbContentFragment.setSaturationProgress(start);
    }
    /**
     * Pass-throughs to the current motion fragment; both need motionContentFragment to be
     * non-null, which happens only after a Motion tab switch.
     */
    public  void setSensitivityProgress() {
        motionContentFragment.setSensitivityProgress();
    }
    public  void setDeadZoneProgress() {
        motionContentFragment.setDeadZoneProgress();
    }
    public  void setRGBAlpha(boolean start) {
        rgbContentFragment.setAlphaProgress(start);
    }
    public  void setRGBSpeed() {
        rgbContentFragment.setRGBSpeed();
    }
    /**
     * Forwards the jitter switch to the sticks fragment, which exists only after a Sticks tab
     * switch.
     */
    public  void setJitterSetting(boolean on) {
        sticksContentFragment.setJitterSetting(on);
    }

    /**
     * Sets up the screen in a fixed order: layout lookups, then the key state and lock reset, then
     * delegate registration, then the tab row, then the bars and overlays. The timer starts last,
     * so the first tick already finds every view field assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingmenunew);
        // Both builders below add their views to this container, so this lookup must come before
        // them.
        settingMenuNewFrameLayout = (FrameLayout) findViewById(R.id.settingMenuNewFrame);
        settingNewFrameLayout = (FrameLayout) findViewById(R.id.settingNewFrameLayout);

        // Starts in the mapping key state, so timer1 sends arrow keys to the mapping fragment from
        // the first tick.
        Const.keyevent = Const.keyeventenum.mapping;
        // Clears any input lock left set before this screen opened; otherwise timer1 would ignore
        // most keys until a write callback arrived.
        Const.m_isshow = 0;
        // Registers for BLE, USB and custom-config-write callbacks; removeDelegate in onDestroy
        // undoes each registration.
        addDelegate();

        // initSetting must run before initControl, because initControl adds the overlays after the
        // tab row. Views added later draw on top.
        initSetting();
        initControl();
        // Starts the 20 ms poll only after every view and fragment field that timer1 reads has
        // been assigned.
        initTimer();

        // Publishes this instance in the utils Const holder so other code can call back into the
        // menu.
        com.torlarel.advanceandroidv2.utils.Const.settingMenuNewActivity = this;
    }

    /**
     * Builds the tab row from left to right: the left arrow, the LB icon, up to six tabs, the RB
     * icon and the right arrow. Each tab's click listener does the same steps: stop the vibration
     * fragment's timer, set the help strip, create a new fragment, set Const.keyevent and
     * Frame_now, replace my_content, reset all tabs, and then highlight itself. Only the mapping
     * tab is preselected, and only on 3E and Xbox devices.
     */
    public void initSetting() {
        // The row wraps its content width, is 32 units tall, and is centred horizontally, so its
        // width grows with the number of tabs added.
        FrameLayout.LayoutParams fw_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(32));
        fw_re.gravity = Gravity.CENTER_HORIZONTAL;
        scrolllayout = new LinearLayout(this);
        scrolllayout.setOrientation(LinearLayout.HORIZONTAL);
        // Places the row 16 units below the top edge of the container.
        scrolllayout.setY(UIUtils.getCWidth(16));
        settingMenuNewFrameLayout.addView(scrolllayout,fw_re);

        // Arrow icons are 10 by 24 units and the LB and RB icons are 32 by 20 units; the LB icon
        // also gets a 6-unit left margin to separate it from the arrow.
        FrameLayout.LayoutParams img_re = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(10),UIUtils.getCWidth(24));
        FrameLayout.LayoutParams bg_re = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(20));
        bg_re.leftMargin = UIUtils.getCWidth(6);

        // Left arrow, nudged down 4 units so it lines up with the 32-unit-tall tabs.
        ImageView entermenu_left = new ImageView(this);
        entermenu_left.setY(UIUtils.getCWidth(4));
        entermenu_left.setImageResource(R.mipmap.settingmenu_left);
        scrolllayout.addView(entermenu_left,img_re);

        // LB icon, nudged down 6 units to centre its 20-unit height in the row.
        ImageView entermenu_lb = new ImageView(this);
        entermenu_lb.setY(UIUtils.getCWidth(6));
        entermenu_lb.setImageResource(R.mipmap.settingmenu_lb);
        scrolllayout.addView(entermenu_lb,bg_re);

        // Idle tab background: a filled rectangle with 8-unit corners in deleteframe_bg.
        normal_drawable = new GradientDrawable();
        normal_drawable.setColor(getResources().getColor(R.color.deleteframe_bg));
        normal_drawable.setCornerRadius(UIUtils.getCWidth(8));
        normal_drawable.setShape(GradientDrawable.RECTANGLE);

        // Selected tab background: the triggerbar_enter15 fill with a 1-unit triggerbar_enter60
        // border, using the same 8-unit corners as the idle one.
        select_drawable = new GradientDrawable();
        select_drawable.setColor(getResources().getColor(R.color.triggerbar_enter15));
        select_drawable.setStroke(UIUtils.getCWidth(1),getResources().getColor(R.color.triggerbar_enter60));
        select_drawable.setCornerRadius(UIUtils.getCWidth(8));
        select_drawable.setShape(GradientDrawable.RECTANGLE);

        // Label placement inside each tab: 16-unit margins on both sides, so a tab is its text
        // width plus 32 units.
        FrameLayout.LayoutParams f_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(32));
        f_re.leftMargin = UIUtils.getCWidth(16);
        f_re.rightMargin = UIUtils.getCWidth(16);
        f_re.gravity = Gravity.CENTER;

        // The mapping tab is 32 units tall, while the other tabs use 30. Every tab gets an 8-unit
        // left margin.
        FrameLayout.LayoutParams ff_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(32));
        ff_re.leftMargin = UIUtils.getCWidth(8);


        // Mapping tab. Its listener, unlike the others, does not touch Frame_now ordering with
        // lastmenuframe; it sets the state directly.
        front_layout = new LinearLayout(this);
        front_layout.setBackground(normal_drawable);
        scrolllayout.addView(front_layout,ff_re);
        // Listeners run only after onCreate returns, so they can safely refer to views such as
        // front_text and controller_frame3 that are created further down.
        front_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab, Vibration included, stops the vibration fragment's timer before
                // switching.
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                // Hides the sticks help strip, since only the Sticks tab shows it.
                controller_frame3.setVisibility(View.INVISIBLE);

                // A new fragment on every click, so nothing from an earlier mapping fragment's
                // focus survives a tab reselect.
                mappingContentFragment = new MappingContentFragment();
                // Routes controller input to this tab before the fragment is committed; commit is
                // asynchronous, so the fragment's views may not exist yet on the next tick.
                Const.keyevent = Const.keyeventenum.mapping;
                // resetview, setlast and the profile switch refresh in setX and setY read this
                // value to know which tab is current.
                Frame_now = SettingMenuFrame.Mapping_Mapping;
                // replace() swaps the fragment in my_content for a fresh instance on each click.
                getSupportFragmentManager().beginTransaction().replace(R.id.my_content, mappingContentFragment).commit();

                // Clears every tab first; calling it after the highlight below would undo the
                // highlight.
                resetMenuButton();

                // Highlights only this tab, in the background, alpha and colour.
                front_layout.setBackground(select_drawable);
                front_text.setAlpha(1f);
                front_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        // Created after the listener is attached. This ordering works because the listener reads
        // front_text only when clicked.
        front_text = new TextView(this);
        front_text.setText(StringUtil.getMapping());
        front_text.setTextSize(UIUtils.getTextSize(5));
        front_text.setTextColor(Color.WHITE);
        // Alpha 0.6 is the idle look; the selected look uses alpha 1.
        front_text.setAlpha((float) 0.6);
        front_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        front_text.setGravity(Gravity.CENTER);
        front_layout.addView(front_text,f_re);

        // Sticks, trigger, vibration, RGB and motion tabs are 30 units tall with an 8-unit left
        // margin.
        FrameLayout.LayoutParams s_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        s_re.leftMargin = UIUtils.getCWidth(8);

        // Sticks tab, added to the row on every device.
        sticks_layout = new LinearLayout(this);
        sticks_layout.setBackground(normal_drawable);
        scrolllayout.addView(sticks_layout,s_re);
        sticks_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                // The only tab switch that shows the help strip.
                controller_frame3.setVisibility(View.VISIBLE);
                sticksContentFragment = new SticksNewContentFragment();
                // In the stick state, timer1 calls setStick every tick and stops using left-stick
                // tilt for focus moves, so the stick can be edited without moving focus.
                Const.keyevent = Const.keyeventenum.stick;
                Frame_now = SettingMenuFrame.Sticks;
                getSupportFragmentManager().beginTransaction().replace(R.id.my_content, sticksContentFragment).commit();

                resetMenuButton();

                sticks_layout.setBackground(select_drawable);
                sticks_text.setAlpha(1f);
                sticks_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        sticks_text = new TextView(this);
        sticks_text.setText(StringUtil.getStick());
        sticks_text.setTextSize(UIUtils.getTextSize(5));
        sticks_text.setTextColor(Color.WHITE);
        sticks_text.setAlpha((float) 0.6);
        sticks_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        sticks_text.setGravity(Gravity.CENTER);
        sticks_layout.addView(sticks_text,f_re);

        FrameLayout.LayoutParams t_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        t_re.leftMargin = UIUtils.getCWidth(8);

        // Trigger tab, added on every device; in its state, timer1 calls the fragment's setStick
        // every tick.
        trigger_layout = new LinearLayout(this);
        trigger_layout.setBackground(normal_drawable);
        scrolllayout.addView(trigger_layout,t_re);
        trigger_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                // Hides the help strip, as every tab except Sticks does.
                controller_frame3.setVisibility(View.INVISIBLE);
                triggerContentFragment = new TriggerNewContentFragment();
                Const.keyevent = Const.keyeventenum.trigger;
                Frame_now = SettingMenuFrame.Trigger;
                getSupportFragmentManager().beginTransaction().replace(R.id.my_content, triggerContentFragment).commit();

                resetMenuButton();

                trigger_layout.setBackground(select_drawable);
                trigger_text.setAlpha(1f);
                trigger_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        trigger_text = new TextView(this);
        trigger_text.setText(StringUtil.getTrigger());
        trigger_text.setTextSize(UIUtils.getTextSize(5));
        trigger_text.setTextColor(Color.WHITE);
        trigger_text.setAlpha((float) 0.6);
        trigger_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        trigger_text.setGravity(Gravity.CENTER);
        trigger_layout.addView(trigger_text,f_re);

        FrameLayout.LayoutParams v_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        v_re.leftMargin = UIUtils.getCWidth(8);

        // The vibration layout and listener are always created, even when the tab is not added to
        // the row below.
        vibration_layout = new LinearLayout(this);
        vibration_layout.setBackground(normal_drawable);

        // Adds the tab unless the device is Pro3 with gamepad mode 1 and is not 3E. For example, a
        // non-Pro3 device gets the tab, a Pro3 in mode 2 gets it, and a Pro3 in mode 1 gets it
        // only if is3E also holds.
        if (PIDVID.isPro3() == false || (PIDVID.isPro3() == true && S_Pro3Advance.getGamepadMode() != 1) || PIDVID.is3E() == true) {
            scrolllayout.addView(vibration_layout,v_re);
        }
        // In this handler the help strip is hidden before the old timer is stopped; the two steps
        // do not depend on each other.
        vibration_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controller_frame3.setVisibility(View.INVISIBLE);
                // The old fragment's timer must be stopped before the field is overwritten on the
                // next line; afterwards, that instance is no longer reachable through the field.
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                // In its state, timer1 calls this fragment's setStick every tick.
                vibrationContentFragment = new VibrationNewContentFragment();
                Const.keyevent = Const.keyeventenum.vibration;
                Frame_now = SettingMenuFrame.Vibration;
                getSupportFragmentManager().beginTransaction().replace(R.id.my_content, vibrationContentFragment).commit();

                resetMenuButton();

                vibration_layout.setBackground(select_drawable);
                vibration_text.setAlpha(1f);
                vibration_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        vibration_text = new TextView(this);
        vibration_text.setText(StringUtil.getVibration());
        vibration_text.setTextSize(UIUtils.getTextSize(5));
        vibration_text.setTextColor(Color.WHITE);
        vibration_text.setAlpha((float) 0.6);
        vibration_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        vibration_text.setGravity(Gravity.CENTER);
        vibration_layout.addView(vibration_text,f_re);

        FrameLayout.LayoutParams rgb_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        rgb_re.leftMargin = UIUtils.getCWidth(8);

        // RGB layout, always created so the reset methods can style it.
        rgb_layout = new LinearLayout(this);
        rgb_layout.setBackground(normal_drawable);


        // The RGB tab is added to the row only on 3E devices.
        if (PIDVID.is3E()) {
            scrolllayout.addView(rgb_layout,rgb_re);
        }
        rgb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }
                controller_frame3.setVisibility(View.INVISIBLE);
                rgbContentFragment = new RGBContentNewFragment();
                Const.keyevent = Const.keyeventenum.rgb;
                Frame_now = SettingMenuFrame.RGB;
                getSupportFragmentManager().beginTransaction().replace(R.id.my_content, rgbContentFragment).commit();

                resetMenuButton();

                rgb_layout.setBackground(select_drawable);
                rgb_text.setAlpha(1f);
                rgb_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        rgb_text = new TextView(this);
        rgb_text.setText(StringUtil.getRGB());
        rgb_text.setTextSize(UIUtils.getTextSize(5));
        rgb_text.setTextColor(Color.WHITE);
        rgb_text.setAlpha((float) 0.6);
        rgb_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        rgb_text.setGravity(Gravity.CENTER);
        // The label is attached only on 3E; on other devices the RGB layout stays empty and
        // off-screen.
        if (PIDVID.is3E())
            rgb_layout.addView(rgb_text,f_re);


        // Motion tab sizing matches the other 30-unit tabs.
        FrameLayout.LayoutParams motion_re = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,UIUtils.getCWidth(30));
        motion_re.leftMargin = UIUtils.getCWidth(8);

        // The motion layout is created on every device; whether it appears depends on the two
        // checks below.
        motion_layout = new LinearLayout(this);
        motion_layout.setBackground(normal_drawable);
        // On 3E, the tab appears only when bit 0x10 of the profile bits is set; nextmenuframe uses
        // the same bit to allow RB to reach Motion.
        if (PIDVID.is3E() && ((S_Ultimate3EAdvance.getprofileBit() & 0x10L) > 0L)) {
            scrolllayout.addView(motion_layout,motion_re);
        }
        // On Xbox-type devices, the tab appears only when getrate returns 1, the same check
        // nextmenuframe uses before stepping from Vibration to Motion.
        if (PIDVID.is3Xbox() && (S_Ultimate3XboxAdvance.getrate() == 1L)) {
            scrolllayout.addView(motion_layout,motion_re);
        }

        // Motion tab listener; it stops the vibration timer before the new fragment replaces the
        // old one.
        motion_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrationContentFragment != null) {
                    vibrationContentFragment.removeTimer();
                }

                controller_frame3.setVisibility(View.INVISIBLE);
                // Here Frame_now is set before the fragment exists; nothing reads it between the
                // two steps, so the order within this handler does not matter.
                Frame_now = SettingMenuFrame.Motion;

                motionContentFragment = new MotionContentFragment();
                Const.keyevent = Const.keyeventenum.motion;
                getSupportFragmentManager().beginTransaction().replace(R.id.my_content, motionContentFragment).commit();

                resetMenuButton();
                motion_layout.setBackground(select_drawable);
                motion_text.setAlpha(1f);
                motion_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));
            }
        });
        motion_text = new TextView(this);
        motion_text.setText(StringUtil.getMotion());
        motion_text.setTextSize(UIUtils.getTextSize(5));
        motion_text.setTextColor(Color.WHITE);
        motion_text.setAlpha((float) 0.6);
        motion_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        motion_text.setGravity(Gravity.CENTER);
        motion_layout.addView(motion_text,f_re);


        // Right-hand RB icon and arrow, mirroring the left side with the margins swapped: the RB
        // icon gets 8 units and the arrow gets 6.
        FrameLayout.LayoutParams mr_re = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(10),UIUtils.getCWidth(24));
        FrameLayout.LayoutParams br_re = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(20));
        br_re.leftMargin = UIUtils.getCWidth(8);
        mr_re.leftMargin = UIUtils.getCWidth(6);

        // RB icon, nudged down 6 units like the LB icon.
        ImageView entermenu_mr = new ImageView(this);
        entermenu_mr.setY(UIUtils.getCWidth(6));
        entermenu_mr.setImageResource(R.mipmap.settingmenu_rb);
        scrolllayout.addView(entermenu_mr,br_re);
        // Right arrow, added last, so it sits at the far right end of the row.
        ImageView entermenu_r = new ImageView(this);
        entermenu_r.setY(UIUtils.getCWidth(4));
        entermenu_r.setImageResource(R.mipmap.settingmenu_right);
        scrolllayout.addView(entermenu_r,mr_re);

        // 3E and Xbox controllers start on the mapping page
        if (PIDVID.is3E() || PIDVID.is3Xbox()) {
            front_layout.setBackground(select_drawable);
            front_text.setAlpha(1f);
            front_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

            mappingContentFragment = new MappingContentFragment();
            Frame_now = SettingMenuFrame.Mapping_Mapping;
            // Uses add rather than replace, because my_content is still empty at first creation;
            // later switches use replace. On other devices no fragment is placed here and no tab
            // is highlighted.
            getSupportFragmentManager().beginTransaction().add(R.id.my_content, mappingContentFragment).commit();

        }
    }

    /**
     * Builds the fixed chrome and the overlays in draw order: the back button, the profile bar,
     * the remap overlay, the help strip, the chooser layer, the A hint, the tisp layer, and
     * finally the B hint. The A hint is added after the chooser layer and the B hint after the
     * tisp layer, so both hints stay visible above those dimmed layers.
     */
    public void initControl() {
        // The 60 by 32 size is for the top back button.
        FrameLayout.LayoutParams layoutParams60321=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60),UIUtils.getCWidth(32));
        FrameLayout.LayoutParams layoutParams =ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams layoutParams1 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        // RoundRectShape takes eight floats, an x and y radius for each corner in turn, so four
        // pairs of 18 give fully rounded ends on a 32-unit-tall button.
        float[] outerR_back=new float[]{   UIUtils.getCWidth(18), UIUtils.getCWidth(18), //!< 左上圆角半径
                UIUtils.getCWidth(18), UIUtils.getCWidth(18), //!< 右上圆角半径
                UIUtils.getCWidth(18), UIUtils.getCWidth(18), //!< 右下圆角半径
                UIUtils.getCWidth(18), UIUtils.getCWidth(18)};
        // The RectShape given to the constructor is replaced two lines down; the rounded shape is
        // the one drawn.
        ShapeDrawable shapeDrawable_back=new ShapeDrawable(new RectShape());
        shapeDrawable_back.getPaint().setColor(getResources().getColor(R.color.archive_btn));
        // Corner radii are applied here; inner and inset arguments are null, so the shape is a
        // solid rounded rectangle.
        shapeDrawable_back.setShape(new RoundRectShape(outerR_back,null,null));

        // Top back button at an absolute offset of 54, 16 inside the container.
        FrameLayout frameLayout_back=new FrameLayout(this);
        frameLayout_back.setBackground(shapeDrawable_back);
        // X and Y offsets are set directly instead of with margins, so this button ignores
        // gravity.
        frameLayout_back.setX(UIUtils.getCWidth(54));
        frameLayout_back.setY(UIUtils.getCWidth(16));
        settingMenuNewFrameLayout.addView(frameLayout_back,layoutParams60321);
        // Touch back path; it leaves the screen the same way setBack's fallback branch does.
        frameLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets platformnew before finish, so whatever reads Const.keyevent after this
                // screen sees that state.
                Const.keyevent=Const.keyeventenum.platformnew;
                finish();
            }
        });
        // Label for the back button, centred in its 60-unit frame.
        TextView textView_back=new TextView(this);
        textView_back.setText(StringUtil.getback());
        textView_back.setTextColor(Color.WHITE);
        textView_back.setTextSize(UIUtils.getTextSize(5));
        frameLayout_back.addView(textView_back,layoutParams1);
        // Bottom bar size, 704 by 32 and centred. The profile bar, the help strip and both hint
        // strips all sit at y 323, so they overlap in one strip, and each child's setX keeps them
        // apart.
        FrameLayout.LayoutParams layoutParams4= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704),UIUtils.getCWidth(32));
        layoutParams4.gravity=Gravity.CENTER_HORIZONTAL;
        // The profile bar holds the two arrow groups and the name box.
        FrameLayout frameLayout=new FrameLayout(this);
        // Places the bar 323 units down, the same y as the three hint strips.
        frameLayout.setY(UIUtils.getCWidth(323));
        settingMenuNewFrameLayout.addView(frameLayout,layoutParams4);
        // Icon size for the hint strips, centred vertically in the 32-unit bar.
        FrameLayout.LayoutParams layoutParams2= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20),UIUtils.getCWidth(20));
        layoutParams2.gravity=Gravity.CENTER_VERTICAL;
        // Arrow-group size, 34 by 32, right-aligned in the bar; left_frame reuses it and is
        // shifted left.
        FrameLayout.LayoutParams layoutParams8= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(34),UIUtils.getCWidth(32));
        layoutParams8.gravity= Gravity.RIGHT;
        // Arrow image size, the same 10 by 24 used in the tab row.
        FrameLayout.LayoutParams layoutParams9= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(10),UIUtils.getCWidth(24));
        layoutParams9.gravity=Gravity.CENTER_VERTICAL;
        // Button-icon size, 18 square, centred vertically.
        FrameLayout.LayoutParams layoutParams11=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        layoutParams11.gravity = Gravity.CENTER_VERTICAL;
        //右边圆点
        right_frame = new FrameLayout(this);
        // The right group is right-aligned and occupies the last 34 units of the bar.
        frameLayout.addView(right_frame, layoutParams8);
        ImageView imageView_LB = new ImageView(this);
        imageView_LB.setImageResource(R.mipmap.settingmenu_right);
        // Shifts the arrow 24 units right, so the Y icon sits before it, inside the group.
        imageView_LB.setX(UIUtils.getCWidth(24));
        right_frame.addView(imageView_LB,layoutParams9);
        // The Y icon marks the key that setY listens for.
        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.mipmap.setting_y);
        right_frame.addView(imageView3, layoutParams11);
        //左边圆点
        left_frame = new FrameLayout(this);
        // Shifted 270 units left of the right edge. The name box covers 50 to 254 units from the
        // right, because it is 204 wide at an offset of -50, so this group lands at 270 to 304,
        // just left of the name box.
        left_frame.setX(-UIUtils.getCWidth(270));
        // Same 34 by 32 right-gravity params as the right group, then moved by the setX above.
        frameLayout.addView(left_frame, layoutParams8);
        ImageView imageView_LB1=new ImageView(this);
        imageView_LB1.setImageResource(R.mipmap.settingmenu_left);
        left_frame.addView(imageView_LB1,layoutParams9);
        ImageView imageView4=new ImageView(this);
        imageView4.setImageResource(R.mipmap.setting_x);
        // Puts the X icon 16 units in, after the left arrow.
        imageView4.setX(UIUtils.getCWidth(16));
        left_frame.addView(imageView4,layoutParams11);

        // Slots run 0 to 2. At slot 0 there is nothing to the left, and at slot 2 nothing to the
        // right, matching the limits in setX and setY.
        if (PIDVID.is3E()){
            if (S_Ultimate3EAdvance.getCurslot()==0){
                left_frame.setVisibility(View.INVISIBLE);
            }
            if (S_Ultimate3EAdvance.getCurslot()==2){
                right_frame.setVisibility(View.INVISIBLE);
            }
        }
        // Applies the same arrow rule to Xbox-type devices, read from their own slot store.
        if (PIDVID.is3Xbox()){
            if (S_Ultimate3XboxAdvance.getCurslot()==0){
                left_frame.setVisibility(View.INVISIBLE);
            }
            if (S_Ultimate3XboxAdvance.getCurslot()==2){
                right_frame.setVisibility(View.INVISIBLE);
            }
        }


        // A radius of 8 at every corner, reused for the name box and for the two overlay boxes
        // through the drawable below.
        float[] outerR=new float[]{UIUtils.getCWidth(8), UIUtils.getCWidth(8), //!< 左上圆角半径
                UIUtils.getCWidth(8), UIUtils.getCWidth(8), //!< 右上圆角半径
                UIUtils.getCWidth(8), UIUtils.getCWidth(8), //!< 右下圆角半径
                UIUtils.getCWidth(8), UIUtils.getCWidth(8)}; //!< 左下圆角半径;
        // Name box background, in the same colour as the idle tabs.
        ShapeDrawable shapeDrawable=new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.deleteframe_bg));
        shapeDrawable.setShape(new RoundRectShape(outerR,null,null));
        // The name box is 204 by 32, right-aligned, then moved 50 units left by setX.
        FrameLayout.LayoutParams layoutParams3= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(204),UIUtils.getCWidth(32));
        layoutParams3.gravity=Gravity.RIGHT;
        // The name box also acts as a button; its click leaves the screen like the back button.
        FrameLayout frame_txtBG=new FrameLayout(this);
        frame_txtBG.setX(-UIUtils.getCWidth(50));
        frame_txtBG.setBackground(shapeDrawable);
        frameLayout.addView(frame_txtBG,layoutParams3);
        // Leaves the screen just as the top back button does.
        frame_txtBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.keyevent=Const.keyeventenum.platformnew;
                finish();
            }
        });

        FrameLayout.LayoutParams layoutParams10 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams10.gravity = Gravity.CENTER;
        // Profile name text; its colour matches the text of the focused chooser row.
        plat_txt = new TextView(this);
        plat_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        plat_txt.setTextSize(UIUtils.getTextSize(5));
        // Picks the stored name of slot 0, 1 or 2 by matching the current profile constant against
        // SWIFT_1 to SWIFT_3; when none matches, the text stays empty.
        if(PIDVID.is3E()){
            if (Ultimate3EAdvanceUI.getCurrentProfile()== Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1){
                plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
            }
            if (Ultimate3EAdvanceUI.getCurrentProfile()== Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2){
                plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
            }
            if (Ultimate3EAdvanceUI.getCurrentProfile()== Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3){
                plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
            }
        }

        // The same name lookup for Xbox-type devices, through their own UI class and store.
        if (PIDVID.is3Xbox()){
            if (Ultimate3XboxAdvanceUI.getCurrentProfile()== Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1){
                plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
            }
            if (Ultimate3XboxAdvanceUI.getCurrentProfile()== Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2){
                plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
            }
            if (Ultimate3XboxAdvanceUI.getCurrentProfile()== Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3){
                plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
            }
        }


        // The name is centred inside the box by layoutParams10's CENTER gravity.
        frame_txtBG.addView(plat_txt,layoutParams10);
        // Full-screen params shared by the three dimmed overlay layers.
        FrameLayout.LayoutParams layoutParams5=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Overlay for the key-remap grid. It is added before the help strip and the chooser layer,
        // so those draw above it where they overlap.
        frame_mappingsetting=new FrameLayout(this);
        // The alpha1 colour dims the page behind the grid.
        frame_mappingsetting.setBackgroundColor(getResources().getColor(R.color.alpha1));
        settingMenuNewFrameLayout.addView(frame_mappingsetting,layoutParams5);
        // Rounded box drawable shared by frame_bg, frame_choese and frame_bg1.
        ShapeDrawable drawable=new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(getResources().getColor(R.color.dialog_bg));
        drawable.setShape(new RoundRectShape(outerR,null,null));


        // Help strip for the Sticks tab, shown only by the Sticks switch or by sethelpshow.
        controller_frame3 = new FrameLayout(this);
        // Same y as the profile bar, so it overlays that strip when visible.
        controller_frame3.setY(UIUtils.getCWidth(323));
        controller_frame3.setBackgroundColor(getResources().getColor(R.color.aplha));
        settingMenuNewFrameLayout.addView(controller_frame3, layoutParams4);
        // Starts hidden, because the menu opens on the mapping tab.
        controller_frame3.setVisibility(View.INVISIBLE);
        ImageView imagepair =new ImageView(this);
        imagepair.setImageResource(R.mipmap.setting_view);
        // Icon at 186 and text at 214 keep the hint clear of the A hint, which sits at 98 and 126.
        imagepair.setX(UIUtils.getCWidth(186));
        controller_frame3.addView(imagepair,layoutParams2);
        TextView textviewpair = new TextView(this);
        textviewpair.setX(UIUtils.getCWidth(214));
        textviewpair.setText(StringUtil.getHelp());
        textviewpair.setTextColor(getResources().getColor(R.color.setting_txt));
        textviewpair.setTextSize(UIUtils.getTextSize(5));
        controller_frame3.addView(textviewpair,layoutParams);


        // Grid box for initSettingMappingButton. Cells are 36 wide at 12 + 48 per column, so
        // column 5 ends at 12 + 240 + 36 = 288, and row 2 ends at 12 + 96 + 36 = 144; both fit
        // inside 304 by 160.
        frame_bg=new FrameLayout(this);
        // Sized for three rows of six cells, which is enough for the 17 entries of XinputMapping.
        FrameLayout.LayoutParams layoutParams6=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304),UIUtils.getCWidth(160));
        layoutParams6.gravity=Gravity.CENTER;
        frame_bg.setBackground(drawable);
        frame_mappingsetting.addView(frame_bg,layoutParams6);
        // Hidden until setmapping opens it; setBack checks this visibility rather than the key
        // state.
        frame_mappingsetting.setVisibility(View.INVISIBLE);

        // Chooser layer, added after the remap overlay and help strip, so it covers them.
        frame_choesebg =new FrameLayout(this);
        frame_choesebg.setBackgroundColor(getResources().getColor(R.color.alpha1));
        settingMenuNewFrameLayout.addView(frame_choesebg,layoutParams5);


        // The chooser box's height is set per type by initchoesecurve through setLayoutParams.
        frame_choese=new FrameLayout(this);
        // The width of 296 wraps height only until a chooser is built.
        FrameLayout.LayoutParams layoutParams7=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296),ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams7.gravity=Gravity.CENTER;
        frame_choese.setBackground(drawable);
        frame_choesebg.addView(frame_choese,layoutParams7);
        // Hidden until setchoese shows it.
        frame_choesebg.setVisibility(View.INVISIBLE);
        // Bottom A hint, added after the chooser layer so it stays visible above the dimming.
        FrameLayout frameLayout_help= new FrameLayout(this);
        frameLayout_help.setY(UIUtils.getCWidth(323));
        frameLayout_help.setBackgroundColor(getResources().getColor(R.color.aplha));
        settingMenuNewFrameLayout.addView(frameLayout_help,layoutParams4);
        ImageView imageView_a_help=new ImageView(this);
        imageView_a_help.setImageResource(R.mipmap.setting_a);
        imageView_a_help.setX(UIUtils.getCWidth(98));
        frameLayout_help.addView(imageView_a_help,layoutParams2);
        TextView textView_a_help= new TextView(this);
        textView_a_help.setX(UIUtils.getCWidth(126));
        textView_a_help.setText(StringUtil.getSelect());
        textView_a_help.setTextColor(getResources().getColor(R.color.setting_txt));
        textView_a_help.setTextSize(UIUtils.getTextSize(5));
        frameLayout_help.addView(textView_a_help,layoutParams);

        // Help panel layer, added after the chooser layer so it covers it.
        frame_tisp=new FrameLayout(this);
        frame_tisp.setBackgroundColor(getResources().getColor(R.color.alpha1));
        settingMenuNewFrameLayout.addView(frame_tisp,layoutParams5);
        // Box for the help content, centred and wrapping whatever inittisp adds.
        frame_bg1=new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams12=ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams12.gravity=Gravity.CENTER;
        frame_bg1.setBackground(drawable);
        frame_tisp.addView(frame_bg1,layoutParams12);
        // Tapping the dim layer closes the panel, doing the same three steps as setBack's tisp
        // branch.
        frame_tisp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame_bg1.removeAllViews();
                frame_tisp.setVisibility(View.INVISIBLE);
                // Puts back the tab state saved by setlast in setTisp.
                Const.keyevent= TempData.getlast();
            }
        });
        // Hidden until setTisp shows it.
        frame_tisp.setVisibility(View.INVISIBLE);



        // Bottom B hint, added last of all, so it draws above every overlay.
        FrameLayout frameLayout_back1=new FrameLayout(this);
        frameLayout_back1.setY(UIUtils.getCWidth(323));
        frameLayout_back1.setBackgroundColor(getResources().getColor(R.color.aplha));
        // Same y and params as the other bottom strips.
        settingMenuNewFrameLayout.addView(frameLayout_back1,layoutParams4);
        ImageView iconView_LB_back=new ImageView(this);
        iconView_LB_back.setImageResource(R.mipmap.setting_b);
        iconView_LB_back.setX(UIUtils.getCWidth(10));
        frameLayout_back1.addView(iconView_LB_back,layoutParams2);

        //back
        TextView textView_back2 =new TextView(this);
        // The text sits 28 units after the icon, which is at 10.
        textView_back2.setX(UIUtils.getCWidth(38));
        textView_back2.setText(StringUtil.getback());
        textView_back2.setTextColor(getResources().getColor(R.color.setting_txt));
        textView_back2.setTextSize(UIUtils.getTextSize(5));
        frameLayout_back1.addView(textView_back2,layoutParams);

    }

    /**
     * Lets a fragment show or hide the Sticks help strip without switching tabs.
     */
    public void sethelpshow(boolean visible){
        if (visible){
            controller_frame3.setVisibility(View.VISIBLE);
        }else{
            controller_frame3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the key-remap grid for the key type, with focus on the cell whose key equals index.
     * mappingContentFragment must be non-null.
     */
    public void setmapping(int type,int index){
        // Saves the current tab's key state so the pick handler can put it back with
        // TempData.getlast.
        setlast();
        // From here, setRight, setLeft, setUp and setDown move focus across imgs, and LB, RB, X
        // and Y are blocked by hasnosetting.
        Const.keyevent= Const.keyeventenum.mappingsetting;
        // Passes -1 to the mapping fragment's focus, the same value typemapping holds when no key
        // is being edited.
        mappingContentFragment.setFocus(-1);
        // setBack treats this visibility as the open flag of the grid.
        frame_mappingsetting.setVisibility(View.VISIBLE);
        // Assigns the exact array instance, because setRight and setDown compare it by reference.
        settingMappings=XinputMapping;
        // Read later by the pick handler to find the S_KeyMappings entry, and by setBack to
        // refocus the edited key.
        typemapping=type;
        onPause();
        // type marks which cell gets the dot; index is matched against each key value to pick the
        // starting focus.
        initSettingMappingButton(type,index);

    }

    /**
     * Opens a help panel; types selects which text inittisp builds.
     */
    public void setTisp(int types){
        // Saves the tab state that both close paths of the panel put back.
        setlast();
        Const.keyevent= Const.keyeventenum.tisp;
        frame_tisp.setVisibility(View.VISIBLE);
        onPause();
        // Content is added to frame_bg1, which both close paths empty.
        inittisp(types);
    }

    /**
     * Builds the help content for values 0 to 6: each adds a title and body, and 0 and 1 also add
     * a divider and a picture. Any other value leaves the panel empty but still open and
     * closeable.
     */
    public void inittisp(int curpostion) {
        // Panel width 408, wrapping its height.
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 16-unit padding on every side inside the box.
        layoutParams.setMargins(UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16));

        // Stacks title, body, divider and picture top to bottom.
        LinearLayout li_tisp = new LinearLayout(this);
        li_tisp.setOrientation(LinearLayout.VERTICAL);
        frame_bg1.addView(li_tisp, layoutParams);

        // Value 0: dead-zone title, body, divider and picture.
        if (curpostion == 0) {
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setText(StringUtil.getDeadZone());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);


            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getDeadZoneTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);


            // A divider 1 unit tall, 8 units below the body.
            FrameLayout.LayoutParams layoutParams4 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), UIUtils.getCWidth(1));

            layoutParams4.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            View vi_line = new View(this);
            vi_line.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
            li_tisp.addView(vi_line, layoutParams4);


            // Picture 312 by 104, shifted 48 in so it sits roughly centred in the 408 width.
            FrameLayout.LayoutParams layoutParams5 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(312), UIUtils.getCWidth(104));
            layoutParams5.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            ImageView imageView = new ImageView(this);
            // (408 - 312) / 2 = 48, so the shift centres the picture.
            imageView.setX(UIUtils.getCWidth(48));
            imageView.setImageResource(R.mipmap.deadzonetisp);
            li_tisp.addView(imageView, layoutParams5);
        }
        // Value 1: anti-dead-zone title, body, divider and picture, in the same layout as value 0.
        if (curpostion == 1) {
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setText(StringUtil.getAntiDeadZone());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);


            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);

            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getAntiDeadZoneTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

            FrameLayout.LayoutParams layoutParams4 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), UIUtils.getCWidth(1));
            layoutParams4.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            View vi_line = new View(this);
            vi_line.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
            li_tisp.addView(vi_line, layoutParams4);


            FrameLayout.LayoutParams layoutParams5 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(312), UIUtils.getCWidth(104));
            layoutParams5.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setX(UIUtils.getCWidth(48));
            imageView.setImageResource(R.mipmap.antideadzonetisp);
            li_tisp.addView(imageView, layoutParams5);
        }
        // Value 2 onward adds title and body only; no divider or picture.
        if (curpostion == 2) {
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getStickCurve());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getStickCurveTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }
        // Value 3: anti-jitter title and body.
        if(curpostion==3){
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getAnti_Jitter());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getAnti_JitterTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }
        // Value 4: stick-shape title and body.
        if(curpostion==4){
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getStickShape());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getStickShapeTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }
        // Value 5: sensitivity title and body.
        if(curpostion==5){
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getSensivity());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getSensivityTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }

        // Value 6: its own title with the dead-zone body text.
        if(curpostion==6){
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getDeadCompen());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getDeadZoneTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }
    }

    /**
     * Opens chooser firstposition with the currently stored value position. 0 to 5 map to curve,
     * shape, RGB, motion mapping, motion open mode and motion key. Any other firstposition still
     * shows the layer but leaves Const.keyevent and the box contents unchanged.
     */
    public void setchoese(int firstposition, int position) {
        // Saves the tab state that every chooser close puts back.
        setlast();

        // The chosen state decides which focus chain setUp and setDown walk, and tells setClick to
        // click focus_view.
        if (firstposition == 0) {
            Const.keyevent = Const.keyeventenum.curvesetting;
        }
        if (firstposition == 1) {
            Const.keyevent = Const.keyeventenum.shapesetting;
        }
        if (firstposition == 2) {
            Const.keyevent = Const.keyeventenum.rgbsetting;
        }
        if (firstposition == 3) {
            Const.keyevent = Const.keyeventenum.motionsetting;
        }
        if (firstposition == 4) {
            Const.keyevent = Const.keyeventenum.motionopenmodesetting;
        }
        // Motion-key picks use the icon grid and the motion_imgs and motion_frame lists instead of
        // the row fields.
        if (firstposition == 5) {
            Const.keyevent = Const.keyeventenum.motionmappingsetting;
        }

        // Shown before building. Both steps run in one UI pass, so nothing draws in between.
        frame_choesebg.setVisibility(View.VISIBLE);
        onPause();

        // Builds the rows or icons and sets focus_view to the entry that matches the stored value.
        initchoesecurve(firstposition,position);



    }

    // type：选择框的类型，0，摇杆曲线，1，摇杆形状，2，灯效，3，体感映射，4，体感开启方式，5，体感开启键
    // selected：记录选择的模式，作为背景显示
    public void initchoesecurve(int type, int selected) {
        //曲线
        if (type == 0) {
            //初始化choese，设置背景，设置大小，设置位置
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(304));
            // Curve chooser, 296 by 304 for six rows. Rows start at y 12 and step 48, so the sixth
            // row starts at 252 and ends at 292, leaving 12 units below it.
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            // Enter frames are separate siblings of the rows, not children, so showing one does
            // not change the row's own background.
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            // Focus border only, with no fill, drawn over the row.
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            // Fill for the row that holds the stored value; it does not move when focus moves.
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            //设置第一个栏目的属性，包括，默认颜色，边框效果，位置大小，文字，选择效果
            curve_normal1 = new FrameLayout(this);
            // First row at y 12; each later row adds 48.
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            // Row 1 sets curve 0. Rows 2 to 6 pass 1 to 5, so a row's value is its position minus
            // one.
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the box first; the row views touched next are detached and only keep
                    // their state until the next build replaces them.
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // sticksContentFragment must be non-null, which holds while this chooser is
                    // opened from the Sticks tab.
                    sticksContentFragment.setCurve(0);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    // Hands input back to the tab that opened the chooser.
                    Const.keyevent = TempData.getlast();
                }
            });
            // Text of row 1, 16 units in from the left edge.
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getdefault1());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            // Added after its row, so the border draws on top of the row.
            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            // Hidden until focus lands on this row.
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            // Second row, 48 below the first.
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 2 passes curve 1.
                    sticksContentFragment.setCurve(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getDynamic());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            //third
            curve_normal3 = new FrameLayout(this);
            // Third row, at y 108.
            curve_normal3.setY(UIUtils.getCWidth(108));
            curve_normal3.setBackground(normalroundRect);
            frame_choese.addView(curve_normal3, normalparams);
            curve_normal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(2);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt3 = new TextView(this);
            curve_txt3.setText(StringUtil.getPrecision());
            curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt3.setTextSize(UIUtils.getCWidth(5));
            curve_txt3.setX(UIUtils.getCWidth(16));
            curve_normal3.addView(curve_txt3, curve_txtparams);

            curve_enter3 = new FrameLayout(this);
            curve_enter3.setY(UIUtils.getCWidth(104));
            curve_enter3.setBackground(enterroundRect);
            frame_choese.addView(curve_enter3, enterparams);
            curve_enter3.setVisibility(View.INVISIBLE);

            //fourth
            curve_normal4 = new FrameLayout(this);
            curve_normal4.setY(UIUtils.getCWidth(156));
            curve_normal4.setBackground(normalroundRect);
            frame_choese.addView(curve_normal4, normalparams);
            curve_normal4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter4.setVisibility(View.VISIBLE);
                    curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(3);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt4 = new TextView(this);
            curve_txt4.setText(StringUtil.getFast());
            curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt4.setTextSize(UIUtils.getCWidth(5));
            curve_txt4.setX(UIUtils.getCWidth(16));
            curve_normal4.addView(curve_txt4, curve_txtparams);

            curve_enter4 = new FrameLayout(this);
            curve_enter4.setY(UIUtils.getCWidth(152));
            curve_enter4.setBackground(enterroundRect);
            frame_choese.addView(curve_enter4, enterparams);
            curve_enter4.setVisibility(View.INVISIBLE);

            //fifth
            curve_normal5 = new FrameLayout(this);
            curve_normal5.setY(UIUtils.getCWidth(204));
            curve_normal5.setBackground(normalroundRect);
            frame_choese.addView(curve_normal5, normalparams);
            curve_normal5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter5.setVisibility(View.VISIBLE);
                    curve_txt5.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(4);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt5 = new TextView(this);
            curve_txt5.setText(StringUtil.getDigital());
            curve_txt5.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt5.setTextSize(UIUtils.getCWidth(5));
            curve_txt5.setX(UIUtils.getCWidth(16));
            curve_normal5.addView(curve_txt5, curve_txtparams);

            curve_enter5 = new FrameLayout(this);
            curve_enter5.setY(UIUtils.getCWidth(200));
            curve_enter5.setBackground(enterroundRect);
            frame_choese.addView(curve_enter5, enterparams);
            curve_enter5.setVisibility(View.INVISIBLE);

            //sixth
            curve_normal6 = new FrameLayout(this);
            curve_normal6.setY(UIUtils.getCWidth(252));
            curve_normal6.setBackground(normalroundRect);
            frame_choese.addView(curve_normal6, normalparams);
            curve_normal6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter6.setVisibility(View.VISIBLE);
                    curve_txt6.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(5);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt6 = new TextView(this);
            curve_txt6.setText(StringUtil.getStable());
            curve_txt6.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt6.setTextSize(UIUtils.getCWidth(5));
            curve_txt6.setX(UIUtils.getCWidth(16));
            curve_normal6.addView(curve_txt6, curve_txtparams);

            curve_enter6 = new FrameLayout(this);
            curve_enter6.setY(UIUtils.getCWidth(248));
            curve_enter6.setBackground(enterroundRect);
            frame_choese.addView(curve_enter6, enterparams);
            curve_enter6.setVisibility(View.INVISIBLE);

            //对钩的位置属性
            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            // The check mark is 16 square, right-aligned, and moved 18 in and 12 down, which
            // centres it in the 40-unit row.
            chose_params.gravity = Gravity.RIGHT;
            // One check mark instance; a view can have only one parent, so it is added to a single
            // row below.
            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));

            //当前选中项的背景及对钩
            if (selected == 0) {
                // The selected row gets the stored-value fill, the focus border, the focus text
                // colour and the check mark.
                curve_normal1.setBackground(selectroundRect);
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal1.addView(chose, chose_params);
                // Starts keyboard focus on the row of the stored value; when selected is outside 0
                // to 5, no row is marked and focus_view keeps its earlier view.
                focus_view = curve_normal1;
            }
            // Selected values 1 to 5 mark rows 2 to 6 in the same way.
            if (selected == 1) {
                curve_normal2.setBackground(selectroundRect);
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal2.addView(chose, chose_params);
                focus_view = curve_normal2;
            }
            if (selected == 2) {
                curve_normal3.setBackground(selectroundRect);
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal3.addView(chose, chose_params);
                focus_view = curve_normal3;
            }
            if (selected == 3) {
                curve_normal4.setBackground(selectroundRect);
                curve_enter4.setVisibility(View.VISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal4.addView(chose, chose_params);
                focus_view = curve_normal4;
            }
            if (selected == 4) {
                curve_normal5.setBackground(selectroundRect);
                curve_enter5.setVisibility(View.VISIBLE);
                curve_txt5.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal5.addView(chose, chose_params);
                focus_view = curve_normal5;
            }
            if (selected == 5) {
                curve_normal6.setBackground(selectroundRect);
                curve_enter6.setVisibility(View.VISIBLE);
                curve_txt6.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal6.addView(chose, chose_params);
                focus_view = curve_normal6;
            }
        }
        //摇杆形状
        if (type == 1) {
            // Shape chooser, 296 by 160 for three rows: the third row starts at 108 and ends at
            // 148, plus 12.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(160));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            // Replaces the box's params, so the height of the previous chooser type does not carry
            // over.
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            curve_normal1 = new FrameLayout(this);
            // Three rows, laid out the same as the curve chooser.
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 1 sends shape 0 on Xbox-type devices and 2 on 3E, and row 2 sends the
                    // other. The highlight code below applies the inverse, so the row that sent a
                    // value is the one marked when that value comes back.
                    if (PIDVID.is3Xbox()) {
                        sticksContentFragment.setShape(0);
                    }
                    if (PIDVID.is3E()) {
                        // On 3E, row 1 stands for stored shape 2.
                        sticksContentFragment.setShape(2);
                    }
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getdefault1());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    if (PIDVID.is3Xbox()) {
                        // Row 2 sends 2 on Xbox-type devices and 0 on 3E.
                        sticksContentFragment.setShape(2);
                    }
                    if (PIDVID.is3E()) {
                        sticksContentFragment.setShape(0);
                    }
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getCircular());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            //third
            curve_normal3 = new FrameLayout(this);
            curve_normal3.setY(UIUtils.getCWidth(108));
            curve_normal3.setBackground(normalroundRect);
            frame_choese.addView(curve_normal3, normalparams);
            curve_normal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 3 sends shape 1 on both device types.
                    sticksContentFragment.setShape(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt3 = new TextView(this);
            curve_txt3.setText(StringUtil.getSquare());
            curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt3.setTextSize(UIUtils.getCWidth(5));
            curve_txt3.setX(UIUtils.getCWidth(16));
            curve_normal3.addView(curve_txt3, curve_txtparams);

            curve_enter3 = new FrameLayout(this);
            curve_enter3.setY(UIUtils.getCWidth(104));
            curve_enter3.setBackground(enterroundRect);
            frame_choese.addView(curve_enter3, enterparams);
            curve_enter3.setVisibility(View.INVISIBLE);

            // Check-mark placement, the same as in the curve chooser.
            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;

            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));

            // 3E mapping from stored value to row: 2 goes to row 1, 0 to row 2 and 1 to row 3. For
            // example, a stored 0 marks the second row.
            if (PIDVID.is3E()) {
                // Row 1 is marked for stored shape 2.
                if (selected == 2) {
                    curve_normal1.setBackground(selectroundRect);
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal1.addView(chose, chose_params);
                    focus_view = curve_normal1;
                }
                // Row 2 is marked for stored shape 0.
                if (selected == 0) {
                    curve_normal2.setBackground(selectroundRect);
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal2.addView(chose, chose_params);
                    focus_view = curve_normal2;
                }

                if (selected == 1) {
                    curve_normal3.setBackground(selectroundRect);
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal3.addView(chose, chose_params);
                    focus_view = curve_normal3;
                }
            }

            // Xbox-type mapping is direct for 0 and 1-to-row-3, with 2 going to row 2.
            if (PIDVID.is3Xbox()) {
                if (selected == 0) {
                    curve_normal1.setBackground(selectroundRect);
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal1.addView(chose, chose_params);
                    focus_view = curve_normal1;
                }

                if (selected == 2) {
                    curve_normal2.setBackground(selectroundRect);
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal2.addView(chose, chose_params);
                    focus_view = curve_normal2;
                }

                if (selected == 1) {
                    curve_normal3.setBackground(selectroundRect);
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal3.addView(chose, chose_params);
                    focus_view = curve_normal3;
                }
            }
        }

        //灯效
        if (type == 2) {
            // RGB effect chooser, 296 by 208 for four rows: the fourth row starts at 156 and ends
            // at 196, plus 12.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(208));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            curve_normal1 = new FrameLayout(this);
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            // rgbContentFragment must exist, which holds when the chooser is opened from the RGB
            // tab.
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Rows send effects 1, 3, 2 and 4 in row order.
                    rgbContentFragment.setEffect(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getClose());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 2 sends effect 3.
                    rgbContentFragment.setEffect(3);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getFireRing());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            //third
            curve_normal3 = new FrameLayout(this);
            curve_normal3.setY(UIUtils.getCWidth(108));
            curve_normal3.setBackground(normalroundRect);
            frame_choese.addView(curve_normal3, normalparams);
            curve_normal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 3 sends effect 2.
                    rgbContentFragment.setEffect(2);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt3 = new TextView(this);
            curve_txt3.setText(StringUtil.getLighttracing());
            curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt3.setTextSize(UIUtils.getCWidth(5));
            curve_txt3.setX(UIUtils.getCWidth(16));
            curve_normal3.addView(curve_txt3, curve_txtparams);

            curve_enter3 = new FrameLayout(this);
            curve_enter3.setY(UIUtils.getCWidth(104));
            curve_enter3.setBackground(enterroundRect);
            frame_choese.addView(curve_enter3, enterparams);
            curve_enter3.setVisibility(View.INVISIBLE);

            //fourth
            curve_normal4 = new FrameLayout(this);
            curve_normal4.setY(UIUtils.getCWidth(156));
            curve_normal4.setBackground(normalroundRect);
            frame_choese.addView(curve_normal4, normalparams);
            curve_normal4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter4.setVisibility(View.VISIBLE);
                    curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 4 sends effect 4.
                    rgbContentFragment.setEffect(4);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt4 = new TextView(this);
            curve_txt4.setText(StringUtil.getFixed());
            curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt4.setTextSize(UIUtils.getCWidth(5));
            curve_txt4.setX(UIUtils.getCWidth(16));
            curve_normal4.addView(curve_txt4, curve_txtparams);

            curve_enter4 = new FrameLayout(this);
            curve_enter4.setY(UIUtils.getCWidth(152));
            curve_enter4.setBackground(enterroundRect);
            frame_choese.addView(curve_enter4, enterparams);
            curve_enter4.setVisibility(View.INVISIBLE);

            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;

            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));


            // The same effect-to-row mapping as the click handlers: 1 marks row 1, 3 row 2, 2 row
            // 3 and 4 row 4. Any other value marks nothing.
            if (selected == 1) {
                curve_normal1.setBackground(selectroundRect);
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal1.addView(chose, chose_params);
                focus_view = curve_normal1;
            }

            // A stored effect 3 marks the second row.
            if (selected == 3) {
                curve_normal2.setBackground(selectroundRect);
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal2.addView(chose, chose_params);
                focus_view = curve_normal2;

            }
            if (selected == 2) {
                curve_normal3.setBackground(selectroundRect);
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal3.addView(chose, chose_params);
                focus_view = curve_normal3;
            }
            if (selected == 4) {
                curve_normal4.setBackground(selectroundRect);
                curve_enter4.setVisibility(View.VISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal4.addView(chose, chose_params);
                focus_view = curve_normal4;
            }


        }
        //体感映射
        if (type == 3) {
            // Motion mapping chooser, four rows in a 208-unit box.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(208));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            curve_normal1 = new FrameLayout(this);
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            // motionContentFragment must exist, which holds when opened from the Motion tab.
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 1 passes 3, and rows 2 to 4 pass 0 to 2.
                    motionContentFragment.setMapping(3);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getClose());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 2 passes mapping 0.
                    motionContentFragment.setMapping(0);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getLeftStick());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            //third
            curve_normal3 = new FrameLayout(this);
            curve_normal3.setY(UIUtils.getCWidth(108));
            curve_normal3.setBackground(normalroundRect);
            frame_choese.addView(curve_normal3, normalparams);
            curve_normal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 3 passes mapping 1.
                    motionContentFragment.setMapping(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt3 = new TextView(this);
            curve_txt3.setText(StringUtil.getRightStick());
            curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt3.setTextSize(UIUtils.getCWidth(5));
            curve_txt3.setX(UIUtils.getCWidth(16));
            curve_normal3.addView(curve_txt3, curve_txtparams);

            curve_enter3 = new FrameLayout(this);
            curve_enter3.setY(UIUtils.getCWidth(104));
            curve_enter3.setBackground(enterroundRect);
            frame_choese.addView(curve_enter3, enterparams);
            curve_enter3.setVisibility(View.INVISIBLE);

            //fourth
            curve_normal4 = new FrameLayout(this);
            curve_normal4.setY(UIUtils.getCWidth(156));
            curve_normal4.setBackground(normalroundRect);
            frame_choese.addView(curve_normal4, normalparams);
            curve_normal4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 4 passes mapping 2.
                    motionContentFragment.setMapping(2);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt4 = new TextView(this);
            curve_txt4.setText(StringUtil.getMouse());
            curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt4.setTextSize(UIUtils.getCWidth(5));
            curve_txt4.setX(UIUtils.getCWidth(16));
            curve_normal4.addView(curve_txt4, curve_txtparams);

            curve_enter4 = new FrameLayout(this);
            curve_enter4.setY(UIUtils.getCWidth(152));
            curve_enter4.setBackground(enterroundRect);
            frame_choese.addView(curve_enter4, enterparams);
            curve_enter4.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;

            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));


            // Which row is marked depends on S_Sensor.flag. On 3E it is compared with
            // flag_enable_L7; unless they match, row 1 is marked whatever selected holds. When
            // they match, selected 0 to 2 marks rows 2 to 4.
            if (PIDVID.is3E() ) {
                //体感未开启时选中第一项
                if(S_Sensor.flag != Ultimate3EAdvanceUI.flag_enable_L7){
                    curve_normal1.setBackground(selectroundRect);
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal1.addView(chose, chose_params);
                    focus_view = curve_normal1;
                }else {//体感开启时按当前映射选中
                    if (selected == 0) {
                        curve_normal2.setBackground(selectroundRect);
                        curve_enter2.setVisibility(View.VISIBLE);
                        curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal2.addView(chose, chose_params);
                        focus_view = curve_normal2;
                    }

                    if (selected == 1) {
                        curve_normal3.setBackground(selectroundRect);
                        curve_enter3.setVisibility(View.VISIBLE);
                        curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal3.addView(chose, chose_params);
                        focus_view = curve_normal3;
                    }

                    if (selected == 2) {
                        curve_normal4.setBackground(selectroundRect);
                        curve_enter4.setVisibility(View.VISIBLE);
                        curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal4.addView(chose, chose_params);
                        focus_view = curve_normal4;
                    }
                }
            }

            // The Xbox-type branch compares the flag with Ultimate3XboxAdvanceUI.flag_enable
            // instead.
            if (PIDVID.is3Xbox()) {//体感未开启时选中第一项
                // With any other flag value, row 1 gets the mark and focus.
                if(S_Sensor.flag != Ultimate3XboxAdvanceUI.flag_enable){
                    curve_normal1.setBackground(selectroundRect);
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal1.addView(chose, chose_params);
                    focus_view = curve_normal1;
                }else {//体感开启时按当前映射选中
                    // Stored mapping 0 marks row 2, which is the row that sends 0.
                    if (selected == 0) {
                        curve_normal2.setBackground(selectroundRect);
                        curve_enter2.setVisibility(View.VISIBLE);
                        curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal2.addView(chose, chose_params);
                        focus_view = curve_normal2;
                    }

                    if (selected == 1) {
                        curve_normal3.setBackground(selectroundRect);
                        curve_enter3.setVisibility(View.VISIBLE);
                        curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal3.addView(chose, chose_params);
                        focus_view = curve_normal3;
                    }

                    if (selected == 2) {
                        curve_normal4.setBackground(selectroundRect);
                        curve_enter4.setVisibility(View.VISIBLE);
                        curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal4.addView(chose, chose_params);
                        focus_view = curve_normal4;
                    }
                }

            }

        }
        //体感开启方式
        if (type == 4) {
            // Open-mode chooser, 296 by 112 for two rows: the second row starts at 60 and ends at
            // 100, plus 12.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(112));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            curve_normal1 = new FrameLayout(this);
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 1 sends open mode 0 and row 2 sends 1; the highlight below uses the same
                    // numbers.
                    motionContentFragment.setOpenMode(0);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getHoldEnable());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 2 sends open mode 1.
                    motionContentFragment.setOpenMode(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getPressEnable());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;

            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));


            // Stored mode 0 marks row 1 and mode 1 marks row 2; any other value marks neither.
            if (selected == 0) {
                curve_normal1.setBackground(selectroundRect);
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal1.addView(chose, chose_params);
                focus_view = curve_normal1;
            }

            if (selected == 1) {
                curve_normal2.setBackground(selectroundRect);
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal2.addView(chose, chose_params);
                focus_view = curve_normal2;
               }
        }

        //体感开启键，每行6个
        if (type ==5){
            // Motion-key grid, 304 by 210. Icons are 32 square at 16 + 48 per step, so row 3 ends
            // at 16 + 144 + 32 = 192.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(210));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            // One icon and one border frame per MotionMapping entry, in that order, so index i
            // matches between motion_imgs and motion_frame.
            for(int i=0;i<MotionMapping.length;i++){
                // selected is compared with this key value, not with the loop index.
                int id=MotionMapping[i];
                // Icons are created fresh on each build.
                ImageView icon=new ImageView(this);
                // Each icon is 32 by 32.
                FrameLayout.LayoutParams curve_layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(32));
                //根据键值获取键值图片
                icon.setImageResource(MappingImageEngineer.getMotionKeyImage(id));
                // Column i % 6 and row i / 6; for example, i = 19 lands at column 1, row 3.
                icon.setX(UIUtils.getCWidth(16)+UIUtils.getCWidth(48)*(i%6));
                icon.setY(UIUtils.getCWidth(16)+UIUtils.getCWidth(48)*(i/6));
                // The tag carries the key value, read by the click handler and by the navigation
                // checks.
                icon.setTag(id);
                // Icons are added before their frames, so each border draws over its icon.
                frame_choese.addView(icon, curve_layout);
                // Appends to whatever the list holds; the close paths replace both lists, so the
                // next build starts again at index 0.
                motion_imgs.add(icon);

                // Focus starts on the icon of the stored key; when no entry matches, focus_view
                // keeps its earlier view.
                if(selected==id){
                    focus_view=icon;
                }
                // Taps and setClick's performClick both run this handler.
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignored while a device write holds the input lock.
                        if(Const.m_isshow==0){
                            // Fresh lists before the box is emptied, so the next build lines up
                            // from index 0.
                            motion_imgs=new ArrayList<ImageView>();
                            motion_frame=new ArrayList<FrameLayout>();
                            frame_choese.removeAllViews();
                            // Sends the tapped icon's key value to the motion fragment.
                            motionContentFragment.setOpenKey((Integer)icon.getTag());
                            // Closes the layer and then puts back the saved tab state.
                            frame_choesebg.setVisibility(View.INVISIBLE);
                            Const.keyevent = TempData.getlast();
                        }
                    }
                });
                // Border look for the focus frame, the same as the row chooser's enter border.
                GradientDrawable enterroundRect = new GradientDrawable();
                enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
                enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
                enterroundRect.setShape(GradientDrawable.RECTANGLE);
                // Frames are 38 square, 6 larger than the icon.
                FrameLayout.LayoutParams cur_icon_layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(38), UIUtils.getCWidth(38));

                // The frame sits 3 units up and left of its icon, so the border surrounds it by 3
                // on each side.
                FrameLayout curframe=new FrameLayout(this);
                // 13 + 48 per column, against the icon's 16 + 48.
                curframe.setX(UIUtils.getCWidth(13)+(i%6)*UIUtils.getCWidth(48));
                curframe.setY(UIUtils.getCWidth(13)+(i/6)*UIUtils.getCWidth(48));
                curframe.setBackground(enterroundRect);
                // Hidden by default; navigation toggles visibility to show focus.
                curframe.setVisibility(View.INVISIBLE);
                if(selected==id){
                    curframe.setVisibility(View.VISIBLE);
                }
                // Same key tag as the icon; the navigation code reads the icon's tag.
                curframe.setTag(id);
                frame_choese.addView(curframe,cur_icon_layout);
                // Appended in step with motion_imgs to keep the indices paired.
                motion_frame.add(curframe);
            }

        }
    }

    /**
     * Highlights the Frame_now tab and resizes every tab to its label width. Only the last
     * background and alpha set on each tab take effect, so the result is: every tab idle, then
     * Frame_now's tab selected.
     */
    public void resetview()
    {
        // These select-then-normal assignments are overwritten before drawing; the Frame_now
        // checks below decide the final look.
        front_layout.setBackground(select_drawable);
        front_text.setAlpha(1f);
        sticks_layout.setBackground(select_drawable);
        sticks_text.setAlpha(1f);
        trigger_layout.setBackground(select_drawable);
        trigger_text.setAlpha(1f);
        vibration_layout.setBackground(select_drawable);
        vibration_text.setAlpha(1f);
        rgb_layout.setBackground(select_drawable);
        rgb_text.setAlpha(1f);
        motion_layout.setBackground(select_drawable);
        motion_text.setAlpha(1f);

        // All tabs go back to the idle background before the current one is chosen.
        front_layout.setBackground(normal_drawable);
        sticks_layout.setBackground(normal_drawable);
        trigger_layout.setBackground(normal_drawable);
        vibration_layout.setBackground(normal_drawable);
        rgb_layout.setBackground(normal_drawable);
        motion_layout.setBackground(normal_drawable);

        // Idle alpha for every label.
        front_text.setAlpha(0.6f);
        sticks_text.setAlpha(0.6f);
        trigger_text.setAlpha(0.6f);
        vibration_text.setAlpha(0.6f);
        rgb_text.setAlpha(0.6f);
        motion_text.setAlpha(0.6f);

        // Exactly one of these checks matches, since Frame_now always holds one of the six values.
        if(Frame_now == SettingMenuFrame.Mapping_Mapping)
        {
            front_layout.setBackground(select_drawable);
            front_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.Sticks)
        {
            sticks_layout.setBackground(select_drawable);
            sticks_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.Trigger)
        {
            trigger_layout.setBackground(select_drawable);
            trigger_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.Vibration)
        {
            vibration_layout.setBackground(select_drawable);
            vibration_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.RGB)
        {
            rgb_layout.setBackground(select_drawable);
            rgb_text.setAlpha(1f);
        }
        if(Frame_now == SettingMenuFrame.Motion)
        {
            motion_layout.setBackground(select_drawable);
            motion_text.setAlpha(1f);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        params.leftMargin = UIUtils.getCWidth(6);
        // Tab width becomes label width plus 28; for example, a 60-unit label gives an 88-unit
        // tab. getWidth is 0 before layout, so this gives correct sizes only after the row has
        // been laid out.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(front_text.getWidth()+UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params1.leftMargin = UIUtils.getCWidth(6);
        // LinearLayout params, because the tabs' parent is the horizontal scrolllayout.
        front_layout.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(sticks_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params2.leftMargin = UIUtils.getCWidth(6);
        sticks_layout.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(trigger_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params3.leftMargin = UIUtils.getCWidth(6);
        trigger_layout.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(vibration_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params4.leftMargin = UIUtils.getCWidth(6);
        vibration_layout.setLayoutParams(params4);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(rgb_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params5.leftMargin = UIUtils.getCWidth(6);
        rgb_layout.setLayoutParams(params5);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(motion_text.getWidth()+ UIUtils.getCWidth(28), UIUtils.getCWidth(30));
        params6.leftMargin = UIUtils.getCWidth(6);
        motion_layout.setLayoutParams(params6);
        // Calls the activity's own onResume at the end.
        onResume();
    }

    /**
     * Stores the key state of the Frame_now tab in TempData. Every overlay opener calls it before
     * changing Const.keyevent, and the close paths put it back with TempData.getlast. It reads
     * Frame_now rather than Const.keyevent, so it saves the tab state even when called while
     * another overlay state is current.
     */
    public void setlast()
    {
        // Each tab maps to its own base state: Mapping_Mapping to mapping, Sticks to stick, and so
        // on down to Motion.
        if(Frame_now == SettingMenuFrame.Mapping_Mapping)
            TempData.setlast(Const.keyeventenum.mapping);
        if(Frame_now == SettingMenuFrame.Sticks)
            TempData.setlast(Const.keyeventenum.stick);
        if(Frame_now == SettingMenuFrame.Trigger)
            TempData.setlast(Const.keyeventenum.trigger);
        if(Frame_now == SettingMenuFrame.Vibration)
            TempData.setlast(Const.keyeventenum.vibration);
        if(Frame_now == SettingMenuFrame.RGB)
            TempData.setlast(Const.keyeventenum.rgb);
        if(Frame_now == SettingMenuFrame.Motion)
            TempData.setlast(Const.keyeventenum.motion);
    }

    /**
     * Puts all six tabs back to the idle look, including tabs that were never added to the row;
     * each tab switch then re-highlights one tab.
     */
    public void resetMenuButton(){
        front_layout.setBackground(normal_drawable);
        front_text.setAlpha(0.6f);
        front_text.setTextColor(Color.WHITE);
        sticks_layout.setBackground(normal_drawable);
        sticks_text.setAlpha(0.6f);
        sticks_text.setTextColor(Color.WHITE);
        trigger_layout.setBackground(normal_drawable);
        trigger_text.setAlpha(0.6f);
        trigger_text.setTextColor(Color.WHITE);
        vibration_layout.setBackground(normal_drawable);
        vibration_text.setAlpha(0.6f);
        vibration_text.setTextColor(Color.WHITE);
        rgb_layout.setBackground(normal_drawable);
        rgb_text.setAlpha(0.6f);
        rgb_text.setTextColor(Color.WHITE);
        motion_layout.setBackground(normal_drawable);
        motion_text.setAlpha(0.6f);
        motion_text.setTextColor(Color.WHITE);
    }

    /**
     * Builds the remap grid from settingMappings. type is the key being remapped and marks which
     * cell gets the dot; settype is its current mapping and picks the starting focus. A tap, or
     * setClick on the focused cell, writes the new mapping to the current slot and closes the
     * grid.
     */
    private void initSettingMappingButton(final int type, int settype) {
        // One cell per entry, row-major, six per row.
        for(int i = 0; i < settingMappings.length; i++)
        {
            // Key value of this cell, used for its tag, the focus match and the dot check.
            final int Mappings = settingMappings[i];
            // Each cell is a 36 by 36 view; the three sizes are passed as the constructor expects.
            MappingSettingView img = new MappingSettingView(SettingMenuNewActivity.this, true, UIUtils.getCWidth(36), UIUtils.getCWidth(36), UIUtils.getCWidth(36));
            FrameLayout.LayoutParams p = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(36), UIUtils.getCWidth(36));
            img.setMapping(Mappings, false);
            // Column x is 12 + 48 per step; for example, column 5 gives 252.
            int x = UIUtils.getCWidth(12) + (i % 6) * UIUtils.getCWidth(48);
            img.setX(x);
            int y = UIUtils.getCWidth(12) + (i / 6) * UIUtils.getCWidth(48);
            img.setY(y);
            // The click handler reads this tag to find the picked key.
            img.setTag(Mappings);
            frame_bg.addView(img, p);
            // Index i in imgs equals index i in settingMappings, which the navigation code relies
            // on.
            imgs.add(img);
            // Starts focus on the cell whose key equals the current mapping; when none matches,
            // focus_view keeps its earlier view.
            if(settype == Mappings)
            {
                // Marks the cell as focused; navigation passes 0 and 1 to move the mark.
                img.setFocus(1);
                SettingMenuNewActivity.focus_view = img;
            }
            // Taps and setClick's performClick both run this handler.
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ignored while a write holds the input lock.
                    if(Const.m_isshow == 0)
                    {
                        // The picked key value, read back from the tag set when the cell was
                        // built.
                        int type1 = (int)((MappingSettingView)v).getTag();
                        S_Mappings m = new S_Mappings(type, type1);
                        List<S_Mappings> mappings = new ArrayList<S_Mappings>();
                        mappings.add(m);
                        Log.d("SettingMenuNewActivity", "type:" + type + "---settype:" + type1);
                        // Linear search for the S_KeyMappings entry whose type equals typemapping;
                        // the break updates only the first match. When no entry matches, nothing
                        // is written, but the grid still closes below.
                        for (int i = 0; i < S_KeyMappings.keyMappings.size(); i++) {
                            // Matches on the field typemapping, which setmapping set to the same
                            // type.
                            if(S_KeyMappings.keyMappings.get(i).type == typemapping)
                            {
                                // Changes the shared in-memory mapping before the write sends it.
                                S_KeyMappings.keyMappings.get(i).mapping = type1;
                                // 3E path: writes the slot's mappings, locks input, turns reports
                                // off, waits, then writes the single key at index i.
                                if(PIDVID.is3E())
                                {
                                    // Writes the full mapping set for the current slot.
                                    Ultimate3EAdvanceUI.writeMappings(S_Ultimate3EAdvance.getCurslot());
                                    // Locks input; in this file only onCreate and the two write
                                    // callbacks set it back to 0.
                                    Const.m_isshow = 1;
                                    // Turns HID reports off; the write callbacks turn them back
                                    // on.
                                    HIDChannel.set3EReportEnable(0);
                                    // Pauses 100 ms between turning reports off and the key write,
                                    // on the thread that runs this handler; an interrupt is
                                    // rethrown unchecked.
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // Sends the changed entry, identified by its index in
                                    // keyMappings, for the current slot.
                                    HIDChannel.write3EMAPkEY(S_Ultimate3EAdvance.getCurslot(), i);
                                }
                                // The Xbox-type path has the same steps, with its own calls.
                                if(PIDVID.is3Xbox())
                                {
                                    Ultimate3XboxAdvanceUI.writeMappings(S_Ultimate3XboxAdvance.getCurslot());
                                    Const.m_isshow = 1;
                                    HIDChannel.setReportEnable(0);
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // Sends entry i for the current Xbox-type slot.
                                    HIDChannel.write3XboxMapKey(S_Ultimate3XboxAdvance.getCurslot(), i);
                                }
                                // Stops after the first matching entry.
                                break;
                            }
                        }
                        // Closes the grid; setBack uses this visibility as its open check.
                        frame_mappingsetting.setVisibility(View.INVISIBLE);//设置框隐藏
                        imgs = new ArrayList<>();
                        frame_bg.removeAllViews();//清除所有映射框
                        // Hands input back to the mapping tab's saved state.
                        Const.keyevent = TempData.getlast();
                        // Must run before typemapping is reset two lines down, or the fragment
                        // would get -1 instead of the edited key.
                        mappingContentFragment.setFocus(typemapping);//该到哪个view
                        // Redraws the edited key so it shows the new mapping.
                        mappingContentFragment.refreshView(typemapping);
                        // -1 means that no key is being edited.
                        typemapping = -1;

                    }
                }
            });
            // The dot goes on the cell equal to the key being remapped, or on the N cell when that
            // key is P1 to P4. For example, remapping P2 puts the dot on N, because P2 is not in
            // the grid.
            if((Mappings == KeyMap.KeyMap_N&&(type == KeyMap.KeyMap_P1||type == KeyMap.KeyMap_P2||type == KeyMap.KeyMap_P3||type == KeyMap.KeyMap_P4)) || Mappings == type) {
                // A 2 by 2 dot marks the key's own cell.
                CircleView imageView = new CircleView(SettingMenuNewActivity.this);
                // The dot is 2 units square.
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                // Placed 6 units in from the cell's top-left corner: 18 against the cell's 12.
                imageView.setX(UIUtils.getCWidth(18)+UIUtils.getCWidth(48)*(i%6));
                imageView.setY(UIUtils.getCWidth(18)+UIUtils.getCWidth(48)*(i/6));
                frame_bg.addView(imageView,p1);
            }
        }
    }

    /**
     * Undoes addDelegate, so callbacks stop reaching a destroyed activity.
     */
    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        // Removes only when present, the mirror of addDelegate's contains check.
        if (HIDChannel.writeCustomConfigInterfaces.contains(this))
        {
            HIDChannel.writeCustomConfigInterfaces.remove(this);
        }
    }

    /**
     * Cancels the poll and sets both fields to null, so initTimer could start a new one.
     */
    public void removeTimer() {
        // Cancelling the task stops its future runs.
        if (viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        // Cancelling the Timer ends its thread.
        if (viewTimer != null) {
            viewTimer.cancel();
            viewTimer = null;
        }
    }

    /**
     * Stops the poll, drops the callbacks, and clears the static focus only when it belongs to
     * this instance.
     */
    @Override
    protected void onDestroy() {
        // The superclass teardown runs first; the cleanup below does not depend on it.
        super.onDestroy();
        removeTimer();
        removeDelegate();
        // Views built here carry this activity as their context, so this check clears only this
        // instance's focus and keeps a newer instance's view.
        if (focus_view != null && focus_view.getContext() == this) {
            focus_view = null;
        }
    }

    /**
     * Starts the 20 ms poll once; a second call while a task exists returns early.
     */
    private void initTimer() {
        // Prevents two tasks from polling at once.
        if (viewtimerTask!=null) return;
        // Runs on the Timer thread and only posts a message, so no view is touched there.
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // Message.obtain reuses pooled messages instead of allocating one every 20 ms.
                Message msg=Message.obtain();
                handler1.sendMessage(msg);
            }
        };

        // One Timer thread per started poll.
        viewTimer=new Timer();
        // First run after 20 ms, then every 20 ms.
        viewTimer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * Runs each tick on the UI thread, reading the key bits in Const.Key and the left stick
     * values. Nothing happens in any state outside the list, such as platformnew after leaving. X,
     * Y, Select, A and B fire once on release; arrows, stick tilt, LB and RB fire on every tick
     * the key is held, and the handlers' shared time check thins the repeats.
     */
    private void timer1() {
        // The accepted states cover the tab states plus every overlay state.
        if (Const.keyevent == Const.keyeventenum.menu
                || Const.keyevent == Const.keyeventenum.mapping
                || Const.keyevent == Const.keyeventenum.backmapping
                || Const.keyevent == Const.keyeventenum.mappingsetting
                || Const.keyevent == Const.keyeventenum.stick
                || Const.keyevent == Const.keyeventenum.trigger
                || Const.keyevent == Const.keyeventenum.vibration
                || Const.keyevent == Const.keyeventenum.rgb
                || Const.keyevent == Const.keyeventenum.rgbsetting
                || Const.keyevent == Const.keyeventenum.curvesetting
                || Const.keyevent == Const.keyeventenum.tisp
                || Const.keyevent == Const.keyeventenum.shapesetting
                || Const.keyevent == Const.keyeventenum.motion
                || Const.keyevent == Const.keyeventenum.motionmappingsetting
                || Const.keyevent == Const.keyeventenum.motionsetting
                || Const.keyevent == Const.keyeventenum.motionopenmodesetting) {
            // Called every tick while in the stick state, not only on key changes; trigger and
            // vibration do the same just below.
            if(Const.keyevent == Const.keyeventenum.stick)
            {
                sticksContentFragment.setStick();
            }
            // The trigger fragment gets a call every tick while its state is current.
            if(Const.keyevent == Const.keyeventenum.trigger)
                triggerContentFragment.setStick();
            if(Const.keyevent == Const.keyeventenum.vibration)
                vibrationContentFragment.setStick();
            // The latch is set only when unlocked, so a press that starts during a device write is
            // never acted on.
            if((Const.Key & 0x2000000) > 0 ){
                if(Const.m_isshow == 0)
                    clickpl = 1;
            }
            // For example, tick 1 has the bit set, so clickpl becomes 1; on tick 2 the bit is
            // clear, so clickpl goes back to 0 and setPL runs once.
            if((Const.Key & 0x2000000) <= 0 ) {
                if (clickpl == 1) {
                    clickpl = 0;
                    if(Const.m_isshow == 0)
                        setPL();
                }
            }
            // The same latch pattern for the bit that triggers setPR.
            if((Const.Key & 0x4000000) > 0){
                if(Const.m_isshow == 0)
                    clickpr = 1;
            }
            if((Const.Key & 0x4000000) <= 0 ){
                if(clickpr == 1)
                {
                    clickpr=0;
                    if(Const.m_isshow == 0)
                        setPR();
                }
            }
            // Bit 0x10 latches and calls setX on release, which steps the profile slot down.
            if((Const.Key & 0x10) > 0){
                if(Const.m_isshow == 0)
                    clickx = 1;
            }
            if((Const.Key & 0x10) <= 0 ){
                if(clickx == 1)
                {
                    clickx=0;
                    if(Const.m_isshow == 0)
                        setX();
                }
            }
            // Bit 0x20 latches and calls setY on release, which steps the profile slot up.
            if((Const.Key & 0x20) > 0){
                if(Const.m_isshow == 0)
                    clicky = 1;
            }
            if((Const.Key & 0x20) <= 0){
                if(clicky == 1)
                {
                    clicky=0;
                    if(Const.m_isshow == 0)
                        setY();
                }
            }
            // Bit 0x8 latches and calls setSelect on release.
            if((Const.Key & 0x8) > 0){
                if(Const.m_isshow == 0)
                    clickselect = 1;

            }
            if((Const.Key & 0x8) <= 0){
                if(clickselect == 1)
                {
                    clickselect=0;
                    if(Const.m_isshow == 0)
                        setSelect();
                }
            }
            //按键上
            if( ((Const.Key&0x200)>0 || ( Const.left_y <= -67 && Const.keyevent != Const.keyeventenum.stick ) )){
                // Level-triggered: held down repeats each tick, limited to one move per 200 ms by
                // setUp. A left-stick y of -67 or below also moves up, except in the stick state,
                // where the stick is being edited.
                if(Const.m_isshow == 0)
                    setUp();
            }
            //按键下
            if( ((Const.Key&0x100)>0 || (Const.left_y >= 67&& Const.keyevent != Const.keyeventenum.stick) )){
                // Down repeats the same way; a stick y of 67 or more also counts outside the stick
                // state.
                if(Const.m_isshow == 0)
                    setDown();
            }
            //按键左
            if( ((Const.Key&0x80)>0 || (Const.left_x <= -67&&Const.keyevent != Const.keyeventenum.stick) )){
                // Left repeats the same way; a stick x of -67 or below also counts outside the
                // stick state.
                if(Const.m_isshow == 0)
                    setLeft();
            }
            //按键右
            if( ((Const.Key&0x40)>0 || (Const.left_x >= 67&&Const.keyevent != Const.keyeventenum.stick))){
                // Right repeats the same way; a stick x of 67 or more also counts outside the
                // stick state.
                if(Const.m_isshow == 0)
                    setRight();
            }
            // Unlike the other latches, this one is set even while locked. So a press held through
            // a device write fires setClick on release once the lock has cleared.
            if((Const.Key & 0x2000) > 0 ){
                clickset = 1;
            }
            // Fires once on release, and only when unlocked at that moment.
            if(clickset == 1){
                if((Const.Key & 0x2000) <= 0 ) {
                    clickset = 0;
                    if(Const.m_isshow == 0)
                        setClick();
                }
            }
            // The back bit latches in the same lock-independent way as the click bit.
            if((Const.Key & 0x1000) > 0 ){
                clickback = 1;
            }
            if(clickback == 1){
                if((Const.Key & 0x1000) <= 0 ) {
                    clickback = 0;
                    if(Const.m_isshow == 0)
                        setBack();
                }
            }
            // Level-triggered LB; hasnosetting blocks it while a chooser or grid is open, and
            // setLb's 400 ms check thins the repeats.
            if((Const.Key & 0x400) > 0 ){
                if(Const.m_isshow == 0 && hasnosetting())
                    setLb();
            }

            // Level-triggered RB with the same guards as LB.
            if((Const.Key & 0x800) > 0 ){
                if(Const.m_isshow == 0 && hasnosetting())
                    setRb();
            }
        }
    }

    /**
     * Steps Frame_now one tab back and returns true, or returns false when already on the first
     * tab or on another device type. It never lands on Motion, so setLb needs no Motion branch.
     */
    public boolean lastmenuframe(){
        // 3E order: Mapping, Sticks, Trigger, Vibration, RGB, Motion.
        if(PIDVID.is3E())
        {
            if(Frame_now == SettingMenuFrame.Sticks)
            {
                Frame_now = SettingMenuFrame.Mapping_Mapping;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Trigger)
            {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Vibration)
            {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.RGB)
            {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Motion)
            {
                Frame_now = SettingMenuFrame.RGB;
                return true;
            }

        }
        // The Xbox-type order has no RGB, so Motion steps back to Vibration.
        if(PIDVID.is3Xbox())
        {
            if(Frame_now == SettingMenuFrame.Sticks)
            {
                Frame_now = SettingMenuFrame.Mapping_Mapping;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Trigger)
            {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Vibration)
            {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            else if(Frame_now == SettingMenuFrame.Motion)
            {
                // Motion to Vibration, skipping RGB.
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            }
        }
        // Mapping_Mapping, or a device of neither type, leaves Frame_now unchanged.
        return false;
    }

    /**
     * Steps Frame_now one tab forward and returns true; it returns false at the last tab, or when
     * the Motion step's check fails. It never lands on Mapping_Mapping, so setRb needs no Mapping
     * branch.
     */
    public boolean nextmenuframe() {
        if (PIDVID.is3E()) {
            if ((Frame_now == SettingMenuFrame.Mapping_Mapping)) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            } else if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            } else if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            } else if (Frame_now == SettingMenuFrame.Vibration) {
                Frame_now = SettingMenuFrame.RGB;
                return true;
            } else if (Frame_now == SettingMenuFrame.RGB) {
                // 3E reaches Motion only when profile bit 0x10 is set, the same check that decided
                // whether the Motion tab was added.
                if (PIDVID.is3E() && (S_Ultimate3EAdvance.getprofileBit() & (0x10)) > 0) {
                    Frame_now = SettingMenuFrame.Motion;
                    return true;
                }
            }
        }

        if (PIDVID.is3Xbox()) {
            if ((Frame_now == SettingMenuFrame.Mapping_Mapping)) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            } else if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            } else if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            } else if (Frame_now == SettingMenuFrame.Vibration) {
                // Xbox-type devices reach Motion from Vibration only when getrate returns 1.
                if (PIDVID.is3Xbox() && S_Ultimate3XboxAdvance.getrate() == 1) {
                    Frame_now = SettingMenuFrame.Motion;
                    return true;
                }
            }
        }
        // At the end of the order Frame_now stays the same, and setRb does nothing.
        return false;
    }

    /**
     * LB handler: moves one tab left, builds that tab's fragment and sets its key state, using the
     * same steps as a tab click.
     */
    public void setLb() {

        // Uses the shared timestamp with a wider 400 ms window.
        long currentTimeMillis = System.currentTimeMillis();
        // For example, an accepted setDown at t = 1000 rejects LB at 1300, since 300 < 400, and
        // accepts it at 1400.
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 400) {
            // Updated only on acceptance, so rejected presses do not push the window out.
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;


            // Frame_now is already the new tab when the branches below run.
            if (lastmenuframe()) {
                // Reached only from Sticks.
                if ((Frame_now == SettingMenuFrame.Mapping_Mapping)) {
                    controller_frame3.setVisibility(View.INVISIBLE);

                    // A new mapping fragment replaces the old one in my_content.
                    mappingContentFragment = new MappingContentFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, mappingContentFragment).commit();
                    resetMenuButton();
                    front_layout.setBackground(select_drawable);

                    front_text.setAlpha(1f);
                    front_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    // The key state is set after the tab look, so the next tick routes input to
                    // the new tab.
                    Const.keyevent = Const.keyeventenum.mapping;
                }
                // Reached from Trigger; the help strip is shown again.
                if (Frame_now == SettingMenuFrame.Sticks) {
                    // Sticks is the only tab that shows the help strip.
                    controller_frame3.setVisibility(View.VISIBLE);

                    sticksContentFragment = new SticksNewContentFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, sticksContentFragment).commit();
                    resetMenuButton();
                    sticks_layout.setBackground(select_drawable);

                    sticks_text.setAlpha(1f);
                    sticks_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.stick;

                }
                // Reached from Vibration, so that fragment's timer is stopped before it is
                // replaced.
                if (Frame_now == SettingMenuFrame.Trigger) {
                    controller_frame3.setVisibility(View.INVISIBLE);
                    // The vibration field still points to the outgoing fragment here.
                    if (vibrationContentFragment != null) {
                        vibrationContentFragment.removeTimer();
                    }

                    triggerContentFragment = new TriggerNewContentFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, triggerContentFragment).commit();
                    resetMenuButton();
                    trigger_layout.setBackground(select_drawable);

                    trigger_text.setAlpha(1f);
                    trigger_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.trigger;
                }
                // Reached from RGB or from Motion on Xbox-type devices; entering either of those
                // already stopped the previous vibration timer.
                if (Frame_now == SettingMenuFrame.Vibration) {
                    controller_frame3.setVisibility(View.INVISIBLE);

                    vibrationContentFragment = new VibrationNewContentFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, vibrationContentFragment).commit();
                    resetMenuButton();
                    vibration_layout.setBackground(select_drawable);

                    vibration_text.setAlpha(1f);
                    vibration_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.vibration;
                }
                // Reached from Motion on 3E.
                if (Frame_now == SettingMenuFrame.RGB) {
                    controller_frame3.setVisibility(View.INVISIBLE);
                    if (vibrationContentFragment != null) {
                        vibrationContentFragment.removeTimer();
                    }

                    rgbContentFragment = new RGBContentNewFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, rgbContentFragment).commit();
                    resetMenuButton();
                    rgb_layout.setBackground(select_drawable);

                    rgb_text.setAlpha(1f);
                    rgb_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.rgb;
                }
            }
        }
    }

    /**
     * RB handler: moves one tab right, with the same 400 ms window and per-tab setup as setLb.
     */
    public void setRb() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 400) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;

            // Frame_now is already the next tab when the branches run.
            if (nextmenuframe()) {
                // Reached from Mapping_Mapping; shows the help strip.
                if (Frame_now == SettingMenuFrame.Sticks) {
                    controller_frame3.setVisibility(View.VISIBLE);

                    sticksContentFragment = new SticksNewContentFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, sticksContentFragment).commit();
                    resetMenuButton();
                    sticks_layout.setBackground(select_drawable);

                    sticks_text.setAlpha(1f);
                    sticks_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.stick;

                }
                // Reached from Sticks.
                if (Frame_now == SettingMenuFrame.Trigger) {
                    controller_frame3.setVisibility(View.INVISIBLE);

                    triggerContentFragment = new TriggerNewContentFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, triggerContentFragment).commit();
                    resetMenuButton();
                    trigger_layout.setBackground(select_drawable);

                    trigger_text.setAlpha(1f);
                    trigger_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.trigger;
                }
                // Reached from Trigger.
                if (Frame_now == SettingMenuFrame.Vibration) {
                    controller_frame3.setVisibility(View.INVISIBLE);

                    vibrationContentFragment = new VibrationNewContentFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, vibrationContentFragment).commit();
                    resetMenuButton();
                    vibration_layout.setBackground(select_drawable);

                    vibration_text.setAlpha(1f);
                    vibration_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.vibration;
                }
                // Leaving Vibration forward lands here on 3E, so its timer is stopped.
                if (Frame_now == SettingMenuFrame.RGB) {
                    controller_frame3.setVisibility(View.INVISIBLE);
                    if (vibrationContentFragment != null) {
                        vibrationContentFragment.removeTimer();
                    }

                    rgbContentFragment = new RGBContentNewFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, rgbContentFragment).commit();
                    resetMenuButton();
                    rgb_layout.setBackground(select_drawable);

                    rgb_text.setAlpha(1f);
                    rgb_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.rgb;
                }
                // Leaving Vibration or RGB forward lands here, so the vibration timer is stopped.
                if (Frame_now == SettingMenuFrame.Motion) {
                    controller_frame3.setVisibility(View.INVISIBLE);
                    if (vibrationContentFragment != null) {
                        vibrationContentFragment.removeTimer();
                    }

                    motionContentFragment = new MotionContentFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_content, motionContentFragment).commit();
                    resetMenuButton();
                    motion_layout.setBackground(select_drawable);

                    motion_text.setAlpha(1f);
                    motion_text.setTextColor(getResources().getColor(R.color.triggerbar_enter));

                    Const.keyevent = Const.keyeventenum.motion;
                }
            }
        }
    }

    /**
     * A handler: sends a click to the current tab fragment, or clicks focus_view in any chooser or
     * grid state. The tisp, menu and backmapping states do nothing here.
     */
    public void setClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the shared 200 ms window.
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;

            // The mapping tab's fragment handles its own click.
            if (Const.keyevent == Const.keyeventenum.mapping) {
                Log.d("SettingMenuNewActivity", "mapping:");
                mappingContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.mappingsetting
                    || Const.keyevent == Const.keyeventenum.shapesetting
                    || Const.keyevent == Const.keyeventenum.curvesetting
                    || Const.keyevent == Const.keyeventenum.rgbsetting
                    || Const.keyevent == Const.keyeventenum.motionsetting
                    || Const.keyevent == Const.keyeventenum.motionopenmodesetting
                    || Const.keyevent == Const.keyeventenum.motionmappingsetting) {
                Log.d("SettingMenuNewActivity", "mappingsetting:");
                // Runs the focused row's or icon's listener, so controller and touch share one
                // pick path; focus_view must be a view from the open overlay.
                focus_view.performClick();
            } else if (Const.keyevent == Const.keyeventenum.stick) {
                Log.d("SettingMenuNewActivity", "mapping:");
                // Each tab state passes the click to its own fragment.
                sticksContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.trigger) {
                Log.d("SettingMenuNewActivity", "mapping:");
                triggerContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.vibration) {
                Log.d("SettingMenuNewActivity", "mapping:");
                vibrationContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.rgb) {
                Log.d("SettingMenuNewActivity", "mapping:");
                rgbContentFragment.setclick();
            } else if (Const.keyevent == Const.keyeventenum.motion) {
                Log.d("SettingMenuNewActivity", "mapping:");
                motionContentFragment.setclick();
            }
        }

    }

    /**
     * B handler, checked in priority order. An open remap grid closes first; next, a fragment that
     * reports getclick true gets its own back; then an open chooser or help panel closes and the
     * saved state is put back. In any other state, the screen closes. For example, in the stick
     * state with getclick false, none of the earlier branches match, so the screen finishes.
     */
    public void setBack() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 200) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTimeMillis;
            Log.d("SettingMenuNewActivity", "com.torlarel.advanceandroidv2.mode.Const.keyevent:" + Const.keyevent);
            // Tests the grid's visibility rather than the key state, so the grid closes first
            // whatever the key state says.
            if (frame_mappingsetting.getVisibility() != View.INVISIBLE) {
                frame_mappingsetting.setVisibility(View.INVISIBLE);
                // A new list instead of clear, matching the pick handler.
                imgs = new ArrayList<MappingSettingView>();
                frame_bg.removeAllViews();
                // Only on the mapping tab does it put back the mapping state and refocus the
                // edited key.
                if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                    Const.keyevent = Const.keyeventenum.mapping;
                    mappingContentFragment.setFocus(typemapping);
                }
                // No key is being edited after this.
                typemapping = -1;
            } else if (Const.keyevent == Const.keyeventenum.stick && sticksContentFragment.getclick()) {
                // A fragment in a sub-edit consumes back first.
                sticksContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.trigger && triggerContentFragment.getclick()) {
                triggerContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.vibration && vibrationContentFragment.getclick()) {
                vibrationContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.rgb && rgbContentFragment.getclick()) {
                rgbContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.motion && motionContentFragment.getclick()) {
                motionContentFragment.setback();
            } else if (Const.keyevent == Const.keyeventenum.shapesetting) {
                // Closing a chooser empties the box, hides the layer and puts back the saved tab
                // state.
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.curvesetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.rgbsetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.tisp) {
                // Help panel close, the same three steps as tapping its dim layer.
                frame_bg1.removeAllViews();
                frame_tisp.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.motionsetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.motionopenmodesetting) {
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else if (Const.keyevent == Const.keyeventenum.motionmappingsetting) {
                // The motion-key grid also needs fresh lists, so the next build starts at index 0.
                motion_imgs = new ArrayList<ImageView>();
                motion_frame = new ArrayList<FrameLayout>();
                frame_choese.removeAllViews();
                frame_choesebg.setVisibility(View.INVISIBLE);
                Const.keyevent = TempData.getlast();
            } else {
                // Sets platformnew and closes, like the top back button.
                Const.keyevent = Const.keyeventenum.platformnew;
                finish();
            }
        }
    }

    //向右走
    public void setRight() {
        // Right handler for the mapping focus, the two grids and the tab fragments.
        long currentTime = System.currentTimeMillis();
        // Skips the move if any accepted action ran within the last 200 ms.
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;
        }
        // Updated only on acceptance.
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        // Mapping focus hops by fixed pairs, such as Select to Start or Left to A. The checks are
        // separate ifs, but no target is the source of a later check, so each call moves at most
        // once.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping) {
            // Select moves to Start.
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Select) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Start);
            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_L3) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Y);
            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Up) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_B);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Left) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_A);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Down) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_X);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Right) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_R3);

            }
            // R1 moves to L1 and R2 to L2.
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_R1) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_L1);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_R2) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_L2);

            }
            // P4 moves to P3 and P2 to P1.
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P4) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_P3);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P2) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_P1);

            }
        }
        // Grid move: find focus_view's index by reference, then step to i + 1.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mappingsetting) {
            // Indices in imgs follow settingMappings order.
            for (int i = 0;i < imgs.size();i++){
                // Matches the exact view instance.
                if(imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // Runs only when the grid was built from XinputMapping, compared by reference.
                    if(settingMappings==XinputMapping){
                        // Blocked at column 5 and on N, the last cell. For example, index 11 stays
                        // put, and index 15 (R3) moves to 16 (N).
                        if(i%6!=5&&((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N){
                            imgs.get(i).setFocus(0);
                            imgs.get(i+1).setFocus(1);
                            SettingMenuNewActivity.focus_view=imgs.get(i+1);
                        }
                    }
                    // Stops after finding the focused cell.
                    break;
                }
            }
        }
        // The motion grid toggles border frames instead of setFocus. For example, index 19 (P4)
        // moves to 20 (N), and 20 is blocked.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motionmappingsetting) {
            for (int i = 0;i < motion_imgs.size();i++){
                if(motion_imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // Column 5 and the N icon have no right neighbour.
                    if(i%6!=5&&((Integer) motion_imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N){
                        motion_frame.get(i).setVisibility(View.INVISIBLE);
                        motion_frame.get(i+1).setVisibility(View.VISIBLE);
                        SettingMenuNewActivity.focus_view=motion_imgs.get(i+1);
                    }
                    break;
                }
            }
        }
        // Tab states pass right to their fragment.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.stick ){
            sticksContentFragment.setright();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.trigger ){
            triggerContentFragment.setright();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.vibration ){
            vibrationContentFragment.setright();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.rgb ){
            rgbContentFragment.setright();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.motion ){
            motionContentFragment.setright();
        }
    }

    //向左走
    public void setLeft() {
        // Left handler, mirroring setRight.
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;
        }
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        // Mapping focus hops by the reverse pairs, such as Start to Select; no target is a later
        // source, so at most one move happens per call.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping) {
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Start) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Select);
            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Y) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_L3);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_B) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Up);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_A) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Left);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_X) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Down);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_R3) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Right);

            }
            // L1 moves to R1 and L2 to R2.
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_L1) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_R1);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_L2) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_R2);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P3) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_P4);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P1) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_P2);

            }
        }
        // Remap grid: steps to i - 1 unless focus is at column 0.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mappingsetting) {
            for (int i = 0;i < imgs.size();i++){
                if(imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // For example, index 12 (column 0) stays, and index 13 moves to 12.
                    if(i%6!=0){
                        imgs.get(i).setFocus(0);
                        imgs.get(i-1).setFocus(1);
                        SettingMenuNewActivity.focus_view=imgs.get(i-1);
                    }
                    break;
                }
            }
        }
        // Motion grid: steps to i - 1 unless at column 0, moving the visible border.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motionmappingsetting) {
            for (int i = 0;i < motion_imgs.size();i++){
                if(motion_imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // Column 0 has no left neighbour.
                    if(i%6!=0){
                        motion_frame.get(i).setVisibility(View.INVISIBLE);
                        motion_frame.get(i-1).setVisibility(View.VISIBLE);
                        SettingMenuNewActivity.focus_view=motion_imgs.get(i-1);
                    }
                    break;
                }
            }
        }
        // Tab states pass left to their fragment.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.stick ){
            sticksContentFragment.setleft();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.trigger ){
            triggerContentFragment.setleft();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.vibration ){
            vibrationContentFragment.setleft();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.rgb ){
            rgbContentFragment.setleft();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.motion ){
            motionContentFragment.setleft();
        }

    }

    //向上走
    public void setUp() {
        // Up handler for the mapping focus, both grids, the five row choosers and the tab
        // fragments.
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;
        }
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        // An else-if chain walks four vertical columns of keys: Right, Down, Left, Up, L3, Select;
        // then R3, X, A, B, Y, Start; then P2, P4, R2, R1; then P1, P3, L2, L1. The top of each
        // column does not move.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping) {
            // From Right, focus moves up to Down.
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Right) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Down);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Down) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Left);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Left) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Up);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Up) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_L3);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_L3) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Select);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_R3) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_X);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_X) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_A);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_A) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_B);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_B) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Y);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_Y) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_Start);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P2) {
                // P2 moves to P4, then R2, then R1.
                mappingContentFragment.setFocus(KeyMap.KeyMap_P4);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P4) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_R2);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_R2) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_R1);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P1) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_P3);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P3) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_L2);
            } else if (mappingContentFragment.getFocus() == KeyMap.KeyMap_L2) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_L1);
            }
        }
        // Remap grid: one row up, to i - 6.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mappingsetting) {
            for (int i = 0;i < imgs.size();i++){
                if(imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // Row 0 has nothing above it; for example, 6 moves to 0.
                    if(i/6!=0){
                        imgs.get(i).setFocus(0);
                        imgs.get(i-6).setFocus(1);
                        SettingMenuNewActivity.focus_view=imgs.get(i-6);
                    }
                    break;
                }
            }
        }
        // Motion grid: one row up, moving the visible border.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motionmappingsetting) {
            for (int i = 0;i < motion_imgs.size();i++){
                if(motion_imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // Indices 0 to 5 stay.
                    if(i/6!=0){
                        motion_frame.get(i).setVisibility(View.INVISIBLE);
                        motion_frame.get(i-6).setVisibility(View.VISIBLE);
                        SettingMenuNewActivity.focus_view=motion_imgs.get(i-6);
                    }
                    break;
                }
            }
        }
        // Curve chooser: moves the focus border and text colour one row up; the row holding the
        // stored value keeps its fill and check mark.
        if(Const.keyevent == Const.keyeventenum.curvesetting){
            // Row 1 has no branch, so up does nothing there.
            if(focus_view==curve_normal2){
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal1;
            }
            else if(focus_view==curve_normal3){
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter3.setVisibility(View.INVISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal2;
            }
            else if(focus_view==curve_normal4){
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter4.setVisibility(View.INVISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal3;

            }
            else if(focus_view==curve_normal5){
                curve_enter4.setVisibility(View.VISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter5.setVisibility(View.INVISIBLE);
                curve_txt5.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal4;
            }
            else if(focus_view==curve_normal6){
                curve_enter5.setVisibility(View.VISIBLE);
                curve_txt5.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter6.setVisibility(View.INVISIBLE);
                curve_txt6.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal5;
            }
        }
        // The shape chooser has three rows.
        if(Const.keyevent == Const.keyeventenum.shapesetting){
            if(focus_view==curve_normal2){
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal1;
            }
            else if(focus_view==curve_normal3){
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter3.setVisibility(View.INVISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal2;
            }
        }
        // The RGB chooser has four rows.
        if(Const.keyevent == Const.keyeventenum.rgbsetting){
            if(focus_view==curve_normal2){
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal1;
            }
            else if(focus_view==curve_normal3){
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter3.setVisibility(View.INVISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal2;
            }
            else if(focus_view==curve_normal4){
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter4.setVisibility(View.INVISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal3;
            }
        }
        // The motion mapping chooser has four rows.
        if(Const.keyevent == Const.keyeventenum.motionsetting){
            if(focus_view==curve_normal2){
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal1;
            }
            else if(focus_view==curve_normal3){
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter3.setVisibility(View.INVISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal2;
            }
            else if(focus_view==curve_normal4){
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter4.setVisibility(View.INVISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal3;
            }
        }
        // The open-mode chooser has two rows.
        if(Const.keyevent == Const.keyeventenum.motionopenmodesetting){
            if(focus_view==curve_normal2){
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal1;
            }
        }


        // Tab states pass up to their fragment.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.stick ){
            sticksContentFragment.setup();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.trigger ){
            triggerContentFragment.setup();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.vibration ){
            vibrationContentFragment.setup();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.rgb ){
            rgbContentFragment.setup();
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == Const.keyeventenum.motion ){
            motionContentFragment.setup();
        }
    }

    /**
     * Returns false while any chooser or the remap grid is open, and true otherwise; the tisp
     * panel and the tab states count as true. timer1 gates LB and RB with it, and setX and setY
     * gate profile switches.
     */
    public boolean hasnosetting() {

        // The remap grid blocks paging and profile switches.
        if (Const.keyevent == Const.keyeventenum.mappingsetting) {
            return false;
        }
        if (Const.keyevent == Const.keyeventenum.rgbsetting) {
            return false;
        }
        if (Const.keyevent == Const.keyeventenum.curvesetting) {
            return false;
        }
        if (Const.keyevent == Const.keyeventenum.shapesetting) {
            return false;
        }
        if (Const.keyevent == Const.keyeventenum.motionsetting) {
            return false;
        }
        if (Const.keyevent == Const.keyeventenum.motionopenmodesetting) {
            return false;
        }
        if (Const.keyevent == Const.keyeventenum.motionmappingsetting) {
            return false;
        }

        // Tab states and the help panel allow paging and profile switches.
        return true;
    }

    /**
     * Down handler, mirroring setUp.
     */
    public void setDown() {

        // Debounce: ignore key presses that come within 200 ms of the last one
        long currentTimes = System.currentTimeMillis();
        // The same 200 ms window as the other handlers.
        if (currentTimes-com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime>=200L){
            // The time is stored only when the press is accepted.
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime=currentTimes;
        }else {
            return;
        }

        // The inverse column walk of setUp: Select down to Right, Start down to R3, R1 to P2, and
        // L1 to P1.
        if (Const.keyevent == Const.keyeventenum.mapping) {//按键
            // Select moves down to L3.
            if(mappingContentFragment.getFocus()== KeyMap.KeyMap_Select){
                mappingContentFragment.setFocus(KeyMap.KeyMap_L3);
            }  else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_L3){
                mappingContentFragment.setFocus(KeyMap.KeyMap_Up);
            } else  if(mappingContentFragment.getFocus()== KeyMap.KeyMap_Up){
                mappingContentFragment.setFocus(KeyMap.KeyMap_Left);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_Left){
                mappingContentFragment.setFocus(KeyMap.KeyMap_Down);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_Down){
                mappingContentFragment.setFocus(KeyMap.KeyMap_Right);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_Start){
                mappingContentFragment.setFocus(KeyMap.KeyMap_Y);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_Y){
                mappingContentFragment.setFocus(KeyMap.KeyMap_B);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_B){
                mappingContentFragment.setFocus(KeyMap.KeyMap_A);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_A){
                mappingContentFragment.setFocus(KeyMap.KeyMap_X);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_X){
                mappingContentFragment.setFocus(KeyMap.KeyMap_R3);
            }

            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_P4){
                // P4 moves down to P2.
                mappingContentFragment.setFocus(KeyMap.KeyMap_P2);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_R2){
                mappingContentFragment.setFocus(KeyMap.KeyMap_P4);
            }

            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_R1){
                mappingContentFragment.setFocus(KeyMap.KeyMap_R2);
            }

            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_P3){
                mappingContentFragment.setFocus(KeyMap.KeyMap_P1);
            }
            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_L2){
                mappingContentFragment.setFocus(KeyMap.KeyMap_P3);
            }

            else if(mappingContentFragment.getFocus()== KeyMap.KeyMap_L1){
                mappingContentFragment.setFocus(KeyMap.KeyMap_L2);
            }


        }

            // Remap grid: one row down, to i + 6.
            if (Const.keyevent == Const.keyeventenum.mappingsetting) {

            // Search by reference for the focused cell.
            for (int i = 0 ; i < imgs.size(); i++) {
                if(imgs.get(i)== focus_view){
                    // Runs only for the XinputMapping-built grid.
                    if(settingMappings==XinputMapping) {
                        // The excluded tags are the cells with no cell six below: Right at 11 and
                        // all of row 2. For example, index 6 (L2) moves to 12 (Select).
                        if (((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_Right
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_L3
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_R3
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_N
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_Start
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_Select
                         ) {
                            // The mark moves to the cell below.
                            imgs.get(i).setFocus(0);
                            imgs.get(i + 6).setFocus(1);
                            focus_view = imgs.get(i + 6);
                        }
                    }
                    break;
                }
            }

            }

            // Motion grid: one row down, moving the visible border.
            if (Const.keyevent == Const.keyeventenum.motionmappingsetting) {

            for (int i = 0 ; i < motion_imgs.size(); i++) {
                if(motion_imgs.get(i)== focus_view){

                    // R3, P1 to P4 and N have nothing six below them; Select, Start and L3 at 12
                    // to 14 move to 18 to 20.
                    if((((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_N)
                    &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_P1)
                            &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_P2)
                            &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_P3)
                            &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_P4)
                            &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_R3)
                        ){
                    // Hides this border and shows the one below.
                    motion_frame.get(i).setVisibility(View.INVISIBLE);
                    motion_frame.get(i+6).setVisibility(View.VISIBLE);
                    focus_view = motion_imgs.get(i+6);
                    }

                    break;
                }


            }

            }

            // Curve chooser: moves the focus border one row down, stopping at row 6.
            if (Const.keyevent == Const.keyeventenum.curvesetting) {

                // Each branch lights the next row's border and dims the current one.
                if (focus_view == curve_normal1) {
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_enter1.setVisibility(View.INVISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
                    focus_view = curve_normal2;
                } else if (focus_view == curve_normal2) {
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_enter2.setVisibility(View.INVISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                    focus_view = curve_normal3;
                } else if (focus_view == curve_normal3) {
                    curve_enter4.setVisibility(View.VISIBLE);
                    curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_enter3.setVisibility(View.INVISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
                    focus_view = curve_normal4;
                } else if (focus_view == curve_normal4) {
                    curve_enter5.setVisibility(View.VISIBLE);
                    curve_txt5.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_enter4.setVisibility(View.INVISIBLE);
                    curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
                    focus_view = curve_normal5;
                } else if (focus_view == curve_normal5) {
                    curve_enter6.setVisibility(View.VISIBLE);
                    curve_txt6.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_enter5.setVisibility(View.INVISIBLE);
                    curve_txt5.setTextColor(getResources().getColor(R.color.setting_txt));
                    focus_view = curve_normal6;
                }
            }

        // Shape chooser: stops at row 3.
        if (Const.keyevent == Const.keyeventenum.shapesetting) {

            if (focus_view == curve_normal1) {
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter1.setVisibility(View.INVISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal2;
            } else if (focus_view == curve_normal2) {
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal3;
            }

        }

        // RGB chooser: stops at row 4.
        if (Const.keyevent == Const.keyeventenum.rgbsetting) {

            if (focus_view == curve_normal1) {
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter1.setVisibility(View.INVISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal2;
            } else if (focus_view == curve_normal2) {
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal3;
            }else if (focus_view == curve_normal3) {
                curve_enter4.setVisibility(View.VISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter3.setVisibility(View.INVISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal4;
            }

        }
        // Motion mapping chooser: stops at row 4.
        if (Const.keyevent == Const.keyeventenum.motionsetting) {

            if (focus_view == curve_normal1) {
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter1.setVisibility(View.INVISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal2;
            } else if (focus_view == curve_normal2) {
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal3;
            }else if (focus_view == curve_normal3) {
                curve_enter4.setVisibility(View.VISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter3.setVisibility(View.INVISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal4;
            }

        }

        // Open-mode chooser: stops at row 2.
        if (Const.keyevent == Const.keyeventenum.motionopenmodesetting) {

            if (focus_view == curve_normal1) {
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter1.setVisibility(View.INVISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal2;
            }
        }
        // Tab states pass down to their fragment.
        if (Const.keyevent == Const.keyeventenum.stick) {//stick
            sticksContentFragment.setdown();
        }
        if (Const.keyevent == Const.keyeventenum.trigger) {//trigger
            triggerContentFragment.setdown();
        }
        if (Const.keyevent == Const.keyeventenum.vibration) {//vibration
            vibrationContentFragment.setdown();
        }
        if (Const.keyevent == Const.keyeventenum.rgb) {//rgb
            rgbContentFragment.setdown();
        }
        if (Const.keyevent == Const.keyeventenum.motion) {//motion
            motionContentFragment.setdown();
        }
    }

    /**
     * X handler: switches to the previous profile slot and refreshes the bar and the current tab.
     * It does nothing at slot 0 or while a chooser or grid is open.
     */
    public void setX() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        // Any exception from the switch is rethrown as a RuntimeException.
        try {
            // 3E path, gated by hasnosetting.
            if (PIDVID.is3E() && hasnosetting()) {
                // The current slot, expected to be 0 to 2.
                int index = S_Ultimate3EAdvance.getCurslot();
                // Slot 0 has no previous slot.
                if (index != 0) {
                    // An out-of-range slot is reset to 0; the decrement then gives -1, which is
                    // clamped back to 0 below.
                    if (index != 0 && index != 1 && index != 2) {
                        index = 0;
                    }
                    // For example, slot 2 becomes 1, and slot 1 becomes 0.
                    --index;
                    // Landing on 0 hides the left arrow and clamps the index.
                    if (index < 0 || index == 0) {
                        left_frame.setVisibility(View.INVISIBLE);
                        index = 0;
                    }
                    // After a step left there is always a slot to the right.
                    right_frame.setVisibility(View.VISIBLE);
                    // A slot whose flag is not the enabled value gets its file created and the
                    // config written, with input locked until a write callback arrives.
                    if (S_Ultimate3EAdvance.getFlag(index) != Ultimate3EAdvanceUI.flag_enable_L7) {
                        // The lock stops most key handling in timer1 until a callback clears it.
                        Const.m_isshow = 1;
                        Ultimate3EAdvanceUI.createFile(index);
                        HIDChannel.write3ECustomConfig();
                    }
                    // 更新当前选中的档案
                    S_Ultimate3EAdvance.setCurslot(index);

                    // Prepares the UI data for the new slot before the name and fragment refresh
                    // read it.
                    Ultimate3EAdvanceUI.PrepareRefreshUI(index);

                    // 根据选中的档案显示不同的内容
                    if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1) {
                        // The name shown is the one for whichever slot constant now matches.
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
                    }
                    if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
                    }
                    if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
                    }
                    // Only the current tab's fragment is refreshed; other tabs are rebuilt fresh
                    // when switched to.
                    if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                        mappingContentFragment.initView();
                    }
                    if (Frame_now == SettingMenuFrame.Sticks) {
                        sticksContentFragment.resetView();
                    }
                    if (Frame_now == SettingMenuFrame.Trigger) {
                        triggerContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.Vibration) {
                        vibrationContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.RGB) {
                        rgbContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.Motion) {
                        motionContentFragment.RefreshView();
                    }
                }
            }
            // The Xbox-type path has the same steps, through its own store and UI class.
            if (PIDVID.is3Xbox() && hasnosetting()) {
                // Current Xbox-type slot.
                int index = S_Ultimate3XboxAdvance.getCurslot();
                // Slot 0 has no previous slot.
                if (index != 0) {
                    if (index != 0 && index != 1 && index != 2) {
                        index = 0;
                    }
                    --index;
                    if (index < 0 || index == 0) {
                        left_frame.setVisibility(View.INVISIBLE);
                        index = 0;
                    }
                    right_frame.setVisibility(View.VISIBLE);
                    // Compared with the Xbox-type enabled flag.
                    if (S_Ultimate3XboxAdvance.getFlag(index) != Ultimate3XboxAdvanceUI.flag_enable) {
                        Const.m_isshow = 1;
                        Ultimate3XboxAdvanceUI.createFile(index);
                        HIDChannel.write3XboxCustomConfig();
                    }
                    // 更新当前选中的档案
                    S_Ultimate3XboxAdvance.setCurslot(index);

                    // Prepares the UI data before the reads below.
                    Ultimate3XboxAdvanceUI.PrepareRefreshUI(index);

                    // 根据选中的档案显示不同的内容
                    if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
                    }
                    if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
                    }
                    if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3) {
                        plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
                    }
                    // Refreshes the current tab's fragment only.
                    if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                        mappingContentFragment.initView();
                    }
                    if (Frame_now == SettingMenuFrame.Sticks) {
                        sticksContentFragment.resetView();
                    }
                    if (Frame_now == SettingMenuFrame.Trigger) {
                        triggerContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.Vibration) {
                        vibrationContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.RGB) {
                        rgbContentFragment.RefreshView();
                    }
                    if (Frame_now == SettingMenuFrame.Motion) {
                        motionContentFragment.RefreshView();
                    }
                }
            }
        } catch (Exception e) {
            // Wraps any failure unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Select handler: only the stick and motion states respond; the others ignore it.
     */
    public void setSelect() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;

        // The sticks fragment handles select.
        if (Const.keyevent == Const.keyeventenum.stick) {
            sticksContentFragment.setSelect();
        }
        // The motion fragment handles select.
        if (Const.keyevent == Const.keyeventenum.motion) {
            motionContentFragment.setSelect();
        }
    }

    /**
     * Y handler: switches to the next profile slot, mirroring setX; it does nothing at slot 2 or
     * while a chooser or grid is open.
     */
    public void setY() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        // 3E path, gated by hasnosetting.
        if (PIDVID.is3E() && hasnosetting()) {
            int index = S_Ultimate3EAdvance.getCurslot();
            // Slot 2 has no next slot.
            if (index != 2) {
                // An out-of-range slot is reset to 0, so the increment then gives 1.
                if (index != 0 && index != 1 && index != 2) {
                    index = 0;
                }
                // For example, slot 0 becomes 1, and slot 1 becomes 2.
                ++index;
                // Reaching 2 hides the right arrow and clamps the index.
                if (index > 2 || index == 2) {
                    right_frame.setVisibility(View.INVISIBLE);
                    index = 2;
                }
                // After a step right there is always a slot to the left.
                left_frame.setVisibility(View.VISIBLE);
                // Writes the config for a slot whose flag is not the enabled value, locking input
                // until a callback arrives.
                if (S_Ultimate3EAdvance.getFlag(index) != Ultimate3EAdvanceUI.flag_enable_L7) {
                    Const.m_isshow = 1;
                    Ultimate3EAdvanceUI.createFile(index);
                    HIDChannel.write3ECustomConfig();
                }
                // 更新当前选中的档案
                S_Ultimate3EAdvance.setCurslot(index);

                // Prepares the UI data for the new slot before the refresh below.
                Ultimate3EAdvanceUI.PrepareRefreshUI(index);

                // 根据选中的档案显示不同的内容
                if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(0)));
                }
                if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(1)));
                }
                if (Ultimate3EAdvanceUI.getCurrentProfile() == Ultimate3EAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3EAdvance.getName(2)));
                }
                // Refreshes only the current tab's fragment.
                if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                    mappingContentFragment.initView();
                }
                if (Frame_now == SettingMenuFrame.Sticks) {
                    sticksContentFragment.resetView();
                }
                if (Frame_now == SettingMenuFrame.Trigger) {
                    triggerContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.Vibration) {
                    vibrationContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.RGB) {
                    rgbContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.Motion) {
                    motionContentFragment.RefreshView();
                }
            }
        }
        // The Xbox-type path has the same steps.
        if (PIDVID.is3Xbox() && hasnosetting()) {
            int index = S_Ultimate3XboxAdvance.getCurslot();
            // Slot 2 has no next slot.
            if (index != 2) {
                if (index != 0 && index != 1 && index != 2) {
                    index = 0;
                }
                ++index;
                if (index > 2 || index == 2) {
                    right_frame.setVisibility(View.INVISIBLE);
                    index = 2;
                }
                left_frame.setVisibility(View.VISIBLE);
                // Compared with the Xbox-type enabled flag.
                if (S_Ultimate3XboxAdvance.getFlag(index) != Ultimate3XboxAdvanceUI.flag_enable) {
                    Const.m_isshow = 1;
                    Ultimate3XboxAdvanceUI.createFile(index);
                    HIDChannel.write3XboxCustomConfig();
                }
                // 更新当前选中的档案
                S_Ultimate3XboxAdvance.setCurslot(index);

                // Prepares the UI data for the new slot.
                Ultimate3XboxAdvanceUI.PrepareRefreshUI(index);

                // 根据选中的档案显示不同的内容
                if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_1) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(0)));
                }
                if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_2) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(1)));
                }
                if (Ultimate3XboxAdvanceUI.getCurrentProfile() == Ultimate3XboxAdvanceUI.CONFIG_SLOT_STATE_SWIFT.CONFIG_SLOT_SWIFT_3) {
                    plat_txt.setText(S_Files.unicodebyte2String(S_Ultimate3XboxAdvance.getName(2)));
                }
                if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
                    mappingContentFragment.initView();
                }
                if (Frame_now == SettingMenuFrame.Sticks) {
                    sticksContentFragment.resetView();
                }
                if (Frame_now == SettingMenuFrame.Trigger) {
                    triggerContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.Vibration) {
                    vibrationContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.RGB) {
                    rgbContentFragment.RefreshView();
                }
                if (Frame_now == SettingMenuFrame.Motion) {
                    motionContentFragment.RefreshView();
                }
            }
        }
    }

    /**
     * Acts on Frame_now rather than Const.keyevent. On the mapping tab it calls the fragment's
     * setback with false; on Sticks it calls refreshleft unless the fragment is in a sub-edit.
     */
    public void setPL() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        // The mapping tab gets false here and true from setPR.
        if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
            mappingContentFragment.setback(false);
        }
        // Skipped while the sticks fragment reports getclick true.
        if (Frame_now == SettingMenuFrame.Sticks && !sticksContentFragment.getclick()) {
            sticksContentFragment.refreshleft();
        }
    }

    /**
     * Mirror of setPL: setback(true) on mapping, refreshright on Sticks.
     */
    public void setPR() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            // 如果距离上一次执行时间不足200毫秒，直接返回，不执行任何操作
            return;
        }

        // 更新上一次执行的时间
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        // The mapping tab gets true.
        if (Frame_now == SettingMenuFrame.Mapping_Mapping) {
            mappingContentFragment.setback(true);
        }
        // Skipped during a sticks sub-edit.
        if (Frame_now == SettingMenuFrame.Sticks && !sticksContentFragment.getclick()) {
            sticksContentFragment.refreshright();
        }
    }

    /**
     * A new BLE connection needs no action on this screen.
     */
    @Override
    public void onConnect(int i) {

    }

    /**
     * A BLE disconnect closes the screen. Unlike the back paths, Const.keyevent is left as it is.
     */
    @Override
    public void onDisConnect(int i) {
       // finish starts teardown, and onDestroy then removes the timer and the delegates.
       finish();
    }

    /**
     * A USB disconnect closes the screen the same way.
     */
    @Override
    public void onUSBDisConnect(int i) {
        finish();
    }

    /**
     * Connection errors are ignored here.
     */
    @Override
    public void onConnectError(int i) {

    }

    /**
     * Registers this activity with the BLE, USB and config-write callback lists; removeDelegate
     * undoes it.
     */
    public void addDelegate() {
        Log.d("SettingMenuNewActivity", "addDelegate: ");
        // BLE and USB registration run on every call.
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        // The contains check keeps the config-write list free of duplicates, so each callback
        // reaches this instance once.
        if (!HIDChannel.writeCustomConfigInterfaces.contains(this)) {
            HIDChannel.writeCustomConfigInterfaces.add(this);
        }
    }

}
