/*
 * Shows a controller's front and back button layouts with one badge per button, lets the user pick
 * from a 17-cell grid which key a button sends, and passes the result to
 * Pro2AdvanceUI.writeMappings and, on save, to HIDChannel.writeCustomConfig. A 20 ms timer polls
 * the shared stick and key state in Const and turns it into focus moves, clicks, back and save.
 * Touch listeners run the same steps as the polled actions. The Mapping lists, their badge views,
 * the static focus_view and typemapping are shared by the navigation, click and panel-closing
 * code. While a save is pending, Const.m_isshow holds input off.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.Mapping;
import com.torlarel.advanceandroidv2.mode.mapping.MappingButtonDirection;
import com.torlarel.advanceandroidv2.mode.mapping.MappingsEngineer;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.torlarel.advanceandroidv2.view.Mapping_View;
import com.torlarel.advanceandroidv2.view.mapping.MappingImageView;
import com.torlarel.advanceandroidv2.view.mapping.MappingLineView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.view.CircleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself in initDelegate for config-write results, USB disconnects and BLE events, and
 * detaches in removeDelegate from onDestroy. The registries are reached through static members, so
 * that removal is what detaches this instance from them.
 */
public class MappingActivity extends BaseActivity implements WriteCustomConfigInterface, StepActivity.USBUtilsDelegate, BLEUtils.BLEUtilsDelegate{

    /**
     * Root container from the layout; every panel and button built below is added to it, and the
     * order of those additions sets which views are drawn on top.
     */
    FrameLayout mappingFrameLayout;

    /**
     * Front-page entries from MappingsEngineer. The navigation methods index entries 0 to 11
     * directly, so the list needs at least twelve, and entry 10 gets the first focus. backmappings
     * is indexed 0 to 5, so it needs at least six.
     */
    public List<Mapping> mappings = null;
    public List<Mapping> backmappings = null;

    /**
     * Press latches for the save, click and back keys: a flag is set while its key bit is down,
     * and on the first poll that sees the bit up it is cleared and the action runs. A press
     * lasting many 20 ms polls therefore fires once, on release.
     */
    int clicksave = 0;
    int clickset = 0;
    int clickback = 0;

    /**
     * The one view that has gamepad focus: a front or back badge, one of the two tab views, or a
     * grid cell. The navigation and click methods find the current position by comparing this
     * reference with each candidate view by identity.
     */
    public static View focus_view;

    /**
     * Containers for the back and front pages; only one is visible at a time, and the tab views
     * mapping_top and mapping_back switch between them.
     */
    FrameLayout frame_back;
    FrameLayout frame_top;
    Mapping_View mapping_top;
    Mapping_View mapping_back;

    //设置
    FrameLayout frame_setting;
    /**
     * Holds the grid cells inside the overlay frame_setting. It is emptied with removeAllViews
     * each time the overlay closes, so every setmapping builds a fresh grid.
     */
    FrameLayout frame_bg;

    /**
     * Non-null while polling is scheduled; initTimer returns early when it is set, and removeTimer
     * cancels it and clears it.
     */
    TimerTask viewtimerTask;


    /**
     * Key codes offered in the grid, in display order. Cell i sits at column i % 4 and row i / 4,
     * so the 17 entries fill four rows of four and a fifth row that holds only KeyMap_N at index
     * 16. This is why setDown sends cells 12 to 15 to cell 16.
     */
    private int[] XinputMapping = new int[]{
            KeyMap.KeyMap_A,
            KeyMap.KeyMap_B,
            KeyMap.KeyMap_X,
            KeyMap.KeyMap_Y,

            KeyMap.KeyMap_L1,
            KeyMap.KeyMap_R1,
            KeyMap.KeyMap_L2,
            KeyMap.KeyMap_R2,


            KeyMap.KeyMap_Up,
            KeyMap.KeyMap_Down,
            KeyMap.KeyMap_Left,
            KeyMap.KeyMap_Right,

            KeyMap.KeyMap_Select,
            KeyMap.KeyMap_Start,
            KeyMap.KeyMap_L3,
            KeyMap.KeyMap_R3,

            KeyMap.KeyMap_N,
    };

    /**
     * Set to XinputMapping by setmapping before the grid is built. While it is still empty, the
     * grid loop would add no cells.
     */
    public int[] settingMappings = new int[]{};
    /**
     * 0 while the front page is shown, 1 while the back page is shown. setUp reads it to decide
     * which bottom badge gets focus back from a tab.
     */
    public int page = 0;

    /**
     * Type of the button being edited while the overlay is open, -1 otherwise. It becomes the type
     * field of the new S_Mappings and is used to find the badge that gets focus again when the
     * overlay closes.
     */
    public int typemapping = -1;

    /**
     * Grid cells in the same order as settingMappings, so a cell's index is its grid position. It
     * is replaced by an empty list whenever the overlay closes, which is why the navigation
     * methods use imgs.size() != 0 to tell whether grid moves apply.
     */
    public List<MappingSettingView> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setClick and the select button's listener open the overlay through this static
        // reference.
        Const.mappingActivity = this;

        setContentView(R.layout.activity_mapping);

        mappingFrameLayout = findViewById(R.id.mappingFrameLayout);

        // Both lists must be loaded before initView, which builds one badge per entry and reads
        // entry 10.
        mappings = MappingsEngineer.getlashen_Mappings();
        backmappings = MappingsEngineer.getlashen_BackMappings();

        // initView runs before initSetting, so the overlay is added later and drawn above the
        // pages and tabs. initBack runs after initSetting, so the select, back and save buttons
        // sit above the overlay and can still be touched while it is open. initTimer runs last, so
        // the first poll finds every view built.
        initDelegate();
        initView();
        initSetting();
        initBack();
        initTimer();
    }

    /**
     * Cancelling the task stops further posts to handler1, and clearing the field lets initTimer
     * schedule again.
     */
    public void removeTimer(){
        if(viewtimerTask != null){
            viewtimerTask.cancel();
            viewtimerTask = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer1 acts only while keyevent is mapping, so resetting it here also makes any poll
        // message still queued do nothing.
        Const.keyevent = Const.keyeventenum.menu;
        removeTimer();
        removeDelegate();
    }

    /**
     * Adds this activity to the HIDChannel, StepActivity and BLEUtils listener registries;
     * removeDelegate undoes each of the three.
     */
    private void initDelegate(){
        Log.d("TAG","读取按键的代理");
        HIDChannel.writeCustomConfigInterfaces.add(this);
        StepActivity.addDelegates(this);
        BLEUtils.addDelegates(this);
    }

    public void removeDelegate(){
        HIDChannel.writeCustomConfigInterfaces.remove(this);
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }
    /**
     * Created as a field while the activity is built on the main thread, so handleMessage and
     * therefore timer1 run on the UI thread. The timer thread only posts empty messages, so every
     * view change made by polling happens on the UI thread.
     */
    Handler handler1 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            timer1();
        }
    };

    /**
     * Runs every 20 ms but acts only on the mapping screen and while no save is pending (m_isshow
     * == 0). Each direction checks the stick against ±67 or a key bit: bit 6 or x ≥ 67 for right,
     * bit 7 for left, bit 8 for down, bit 9 for up. The checks run in that order and each target
     * method passes the shared 300 ms gate, so only the first one through acts. For example, with
     * x = 80 and y = -70, setRight runs and setUp is rejected in the same poll.
     */
    private void timer1(){
        if(Const.keyevent == Const.keyeventenum.mapping){
            if(((Const.left_x >= 67) || ((Const.Key & 1<<6) > 0)) && Const.m_isshow == 0){
                setRight();
            }
            if(((Const.left_x <= -67) || ((Const.Key & 1<<7) > 0)) && Const.m_isshow == 0){
                setLeft();
            }
            if(((Const.left_y >= 67) || ((Const.Key & 1<<8) > 0)) && Const.m_isshow == 0){
                setDown();
            }
            if(((Const.left_y <= -67) || ((Const.Key & 1<<9) > 0)) && Const.m_isshow == 0){
                setUp();
            }

            // Bit 13 drives setClick and bit 12 drives setBack, each on release. If m_isshow turns
            // 1 while the key is held, the latch stays set and the action fires on the first poll
            // after m_isshow returns to 0 with the key already up.
            if(((Const.Key & 1<<13) > 0) && Const.m_isshow == 0){
                clickset = 1;
            }
            if((clickset == 1) && ((Const.Key & 1<<13) <= 0) && Const.m_isshow == 0){
                clickset = 0;
                setClick();
            }
            if(((Const.Key & 1<<12) > 0) && Const.m_isshow == 0){
                clickback = 1;
            }
            if((clickback == 1) && ((Const.Key & 1<<12) <= 0) && Const.m_isshow == 0){
                clickback = 0;
                setBack();
            }

            // Bit 4 triggers setSave on release, latched the same way as click and back.
            if(((Const.Key & 1<<4) > 0) && Const.m_isshow == 0){
                clicksave = 1;
            }
            if((clicksave == 1) && ((Const.Key & 1<<4) <= 0) && Const.m_isshow == 0){
                clicksave = 0;
                setSave();
            }
        }
    }

    /**
     * Runs the task on the Timer's own thread, first after 20 ms and then every 20 ms. The task
     * only posts to handler1, so no view is touched off the UI thread.
     */
    private void initTimer(){
        if(viewtimerTask != null){
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                handler1.sendMessage(msg);
            }
        };

        Timer m_Timer = new Timer();
        m_Timer.schedule(viewtimerTask, 20, 20);
    }

    /**
     * Builds the full-screen overlay with the alpha1 background that holds the key grid. It stays
     * hidden until setmapping shows it.
     */
    private void initSetting(){
        frame_setting = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        frame_setting.setBackgroundColor(getResources().getColor(R.color.alpha1));
        mappingFrameLayout.addView(frame_setting,params);
        frame_setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When no save is pending, a touch outside a rectangle that starts at frame_bg's
                // position and is getCWidth(234) wide and getCWidth(196) tall closes the overlay
                // without changing any mapping. Returning false leaves the touch unconsumed.
                if(Const.m_isshow == 0){
                    if(motionEvent.getX() < frame_bg.getX() || motionEvent.getX() > frame_bg.getX() + UIUtils.getCWidth(234) || motionEvent.getY() < frame_bg.getY() || motionEvent.getY() > frame_bg.getY() + UIUtils.getCWidth(196)){
                        frame_setting.setVisibility(View.GONE);

                        // Dropping the cells here makes the next setmapping start from an empty
                        // grid; without it the new cells would be stacked on the old ones.
                        imgs = new ArrayList<>();
                        frame_bg.removeAllViews();
                        // Gives focus back to the badge being edited by searching both lists for
                        // typemapping. If a type is in both lists, the back badge ends up in
                        // focus_view because that loop runs second.
                        for(int j = 0;j < mappings.size();j++){
                            if(mappings.get(j).type == typemapping){
                                MappingActivity.focus_view = mappings.get(j).mappingButton;
                                mappings.get(j).mappingButton.setFocus(1);
                            }
                        }

                        for(int j = 0;j < backmappings.size();j++){
                            if(backmappings.get(j).type == typemapping){
                                MappingActivity.focus_view = backmappings.get(j).mappingButton;
                                backmappings.get(j).mappingButton.setFocus(1);
                            }
                        }
                        // Cleared only after both loops, because they need the old value to find
                        // the badge.
                        typemapping = -1;
                    }
                }
                return false;
            }
        });

        // The grid container is getCWidth(234) by getCWidth(250), centred horizontally and pushed
        // down by getCWidth(54). Every cell position below is relative to it.
        frame_bg = new FrameLayout(this);
        FrameLayout.LayoutParams stepLayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(234),UIUtils.getCWidth(250));
        stepLayout.gravity = Gravity.CENTER_HORIZONTAL;
        frame_bg.setY(UIUtils.getCWidth(54));
        frame_setting.addView(frame_bg,stepLayout);
        frame_setting.setVisibility(View.GONE);
    }

    /**
     * Opens the key picker for the button of the given type, with mapping as the key to preselect.
     * Focus is removed from every badge first, so only the preselected grid cell shows focus. If
     * no cell's key equals mapping, no cell is focused and focus_view keeps its previous value;
     * the back-badge callers pass KeyMap_N for P1 and P2 so that a cell matches.
     */
    public void setmapping(int type,int mapping){

        for(int i = 0;i < mappings.size();i++){
            mappings.get(i).mappingButton.setFocus(0);
        }

        for(int i = 0;i < backmappings.size();i++){
            backmappings.get(i).mappingButton.setFocus(0);
        }

        frame_setting.setVisibility(View.VISIBLE);
        settingMappings = XinputMapping;
        typemapping = type;
        initSettingMappingButton(type,mapping);

    }

    /**
     * Builds one MappingSettingView per settingMappings entry on a 4-column grid with a
     * getCWidth(36) pitch. For i = 6 the column is 6 % 4 = 2 and the row is 6 / 4 = 1, so the cell
     * sits at getCWidth(49) + 2·getCWidth(36) across and getCWidth(30) + getCWidth(36) down. Each
     * cell's tag holds its key code, which the click paths read back.
     */
    private void initSettingMappingButton(int m_type,int mapping){
        for(int i = 0;i < settingMappings.length;i++){
            int type1 = settingMappings[i];
            MappingSettingView im = new MappingSettingView(this,true,UIUtils.getCWidth(28),UIUtils.getCWidth(28),UIUtils.getCWidth(28));
            FrameLayout.LayoutParams stepTextLayout = ViewCalculatUtil.
                    getFrameLayout(UIUtils.getCWidth(28),UIUtils.getCWidth(28));
            im.setMapping(type1,false);
            im.setX(UIUtils.getCWidth(49) + UIUtils.getCWidth(36) * (i % 4));
            im.setY(UIUtils.getCWidth(30) + UIUtils.getCWidth(36) * (i / 4));
            im.setTag(type1);
            frame_bg.addView(im,stepTextLayout);

            imgs.add(im);
            // The cell whose key equals the button's current mapping starts highlighted and
            // focused, so gamepad navigation begins there.
            if(mapping == type1){
                im.setHightlight(true);
                im.setFocus(1);
                focus_view = im;
            }
            // A touch on a cell runs the same steps as the grid branch of setClick, but without
            // the 300 ms gate. m_type is the captured parameter and equals typemapping, because
            // setmapping sets typemapping before it builds the grid.
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Const.m_isshow == 0){
                        MappingSettingView im = (MappingSettingView)view;
                        int type = (int)im.getTag();

                        //修改类型对应的映射值
                        S_Mappings s_Mappings = new S_Mappings(m_type,type);

                        // updateMappings takes a list, so the single change is wrapped in one.
                        List<S_Mappings> s = new ArrayList<>();
                        s.add(s_Mappings);

                        updateMappings(s);

                        // By this point updateMappings has already copied the new value into
                        // S_KeyMappings, unless PIDVID.isMicro() made it skip all work.
                        Pro2AdvanceUI.writeMappings(0);


                        frame_setting.setVisibility(View.GONE);

                        imgs = new ArrayList<>();
                        frame_bg.removeAllViews();

                        for(int i = 0;i < mappings.size();i++){
                            if(mappings.get(i).type == typemapping){
                                MappingActivity.focus_view = mappings.get(i).mappingButton;
                                mappings.get(i).mappingButton.setFocus(1);
                            }
                        }

                        for(int i = 0;i < backmappings.size();i++){
                            if(backmappings.get(i).type == typemapping){
                                MappingActivity.focus_view = backmappings.get(i).mappingButton;
                                backmappings.get(i).mappingButton.setFocus(1);
                            }
                        }
                        typemapping = -1;

                    }
                }
            });

            //类型和键值相等 裸映射
            if(type1 == m_type || (type1 == KeyMap.KeyMap_N && (m_type == KeyMap.KeyMap_P1 || m_type == KeyMap.KeyMap_P2))){
                // Adds a small dot to the cell of the button's own key. For P1 and P2 buttons the
                // dot goes on the KeyMap_N cell instead, since neither is in the grid. Its
                // getCWidth(52) and getCWidth(33) origin is three units right of and below the
                // cell's corner, and the dot is getCWidth(2) square.
                CircleView circleView = new CircleView(this);
                FrameLayout.LayoutParams stepTextLayout1 = ViewCalculatUtil.
                        getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                circleView.setX(UIUtils.getCWidth(52) + UIUtils.getCWidth(36) * (i % 4));
                circleView.setY(UIUtils.getCWidth(33) + UIUtils.getCWidth(36) * (i / 4));
                frame_bg.addView(circleView,stepTextLayout1);

            }
        }
    }

    /**
     * Highlight flags are computed first because each MappingLineView built below reads
     * isHighlight and isFocus when it is constructed.
     */
    private void initView(){

        handleMappingsHighlight();
        handleBackMappingsHighlight();

        FrameLayout.LayoutParams stepLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

        // Both pages fill the root; the front page starts visible and the back page hidden.
        frame_top = new FrameLayout(this);
        mappingFrameLayout.addView(frame_top,stepLayout);

        frame_back = new FrameLayout(this);
        mappingFrameLayout.addView(frame_back,stepLayout);
        frame_back.setVisibility(View.GONE);

        // The front artwork depends on which of PIDVID.islashen1, islashen2 or islashen3 holds; if
        // none does, the ImageView is added without an image. The back artwork below uses its 82ea
        // variant only for islashen3.
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams stepLayout1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(425),UIUtils.getCWidth(221));
        imageView.setX(UIUtils.getCWidth(194));
        imageView.setY(UIUtils.getCWidth(75));
        if(PIDVID.islashen1()){
            imageView.setImageResource(R.mipmap.ls_mapping);
        }else if(PIDVID.islashen2()){
            imageView.setImageResource(R.mipmap.ls_mapping_80lb);
        }else if (PIDVID.islashen3()){
            imageView.setImageResource(R.mipmap.ls_mapping_82ea);
        }
        frame_top.addView(imageView,stepLayout1);

        ImageView imageView1 = new ImageView(this);
        FrameLayout.LayoutParams stepLayout2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(425),UIUtils.getCWidth(221));
        imageView1.setX(UIUtils.getCWidth(194));
        imageView1.setY(UIUtils.getCWidth(75));
        if(PIDVID.islashen3()){
            imageView1.setImageResource(R.mipmap.ls_backmapping_82ea);
        }else {
            imageView1.setImageResource(R.mipmap.ls_backmapping);
        }
        frame_back.addView(imageView1,stepLayout2);

        // Badge size and its gap from the anchor point, shared by both pages.
        int buttonWidth = UIUtils.getCWidth(26);
        int buttonHeight = UIUtils.getCWidth(26);
        int buttonMargin = UIUtils.getCWidth(8);

        // Each badge is placed beside its anchor keyButtonPoint on the side given by
        // buttonDirection. If getCWidth(26) were 26 and getCWidth(8) were 8, an anchor at (100,
        // 200) pointing Left would give x = 100 − 34 = 66 and y = 200 − 13 = 187, so the badge
        // ends 8 units left of the anchor and is centred on it vertically.
        for(int i = 0;i < mappings.size();i++){
            Mapping mapping = mappings.get(i);

            int x = mapping.keyButtonPoint.x;
            int y = mapping.keyButtonPoint.y;

            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left){
                x = x - (buttonMargin + buttonWidth);
                y = (int)(y-buttonHeight * 0.5);
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right){
                x = x + buttonMargin;
                y = (int)(y-buttonHeight * 0.5);
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Bottom){
                x = (int)(x-buttonWidth * 0.5);
                y = y + buttonMargin;
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Top){
                x = (int)(x-buttonWidth * 0.5);
                y = y - (buttonMargin + buttonHeight);
            }


            // The connector line spans the whole frame at (0, 0) and draws through point1 to
            // point5. It is added before the badge so the badge is drawn over the line.
            MappingLineView mappingLineView = new MappingLineView(this,mapping.point1,mapping.point2,mapping.point3,mapping.point4,mapping.point5,mapping.isFocus,mapping.isHighlight);
            mappingLineView.setX(0);
            mappingLineView.setY(0);
            frame_top.addView(mappingLineView);

            FrameLayout.LayoutParams buttonLayout = ViewCalculatUtil.getFrameLayout(buttonWidth,buttonHeight);

            MappingImageView mappingButton = new MappingImageView(this,true,buttonWidth,buttonWidth,buttonHeight,mapping.type);
            mappingButton.setX(x);
            mappingButton.setY(y);
            frame_top.addView(mappingButton,buttonLayout);

            // Every later lookup, focus change and refresh goes through this reference, so it must
            // be set before updateMappings and the navigation methods run.
            mapping.mappingButton = mappingButton;

            // Front badges are given false here and back badges true; updateMappings later
            // refreshes both lists with false.
            mappingButton.setMapping(mapping,false);

        }

        // The back page is built the same way from backmappings, into frame_back.
        for(int i = 0;i < backmappings.size();i++){
            Mapping mapping = backmappings.get(i);

            int x = mapping.keyButtonPoint.x;
            int y = mapping.keyButtonPoint.y;

            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left){
                x = x - (buttonMargin + buttonWidth);
                y = (int)(y-buttonHeight * 0.5);
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right){
                x = x + buttonMargin;
                y = (int)(y-buttonHeight * 0.5);
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Bottom){
                x = (int)(x-buttonWidth * 0.5);
                y = y + buttonMargin;
            }
            if (mapping.buttonDirection == MappingButtonDirection.MappingButtonDirection_Top){
                x = (int)(x-buttonWidth * 0.5);
                y = y - (buttonMargin + buttonHeight);
            }


            MappingLineView mappingLineView = new MappingLineView(this,mapping.point1,mapping.point2,mapping.point3,mapping.point4,mapping.point5,mapping.isFocus,mapping.isHighlight);

            mappingLineView.setX(0);
            mappingLineView.setY(0);
            frame_back.addView(mappingLineView);

            FrameLayout.LayoutParams buttonLayout = ViewCalculatUtil.getFrameLayout(buttonWidth,buttonHeight);

            MappingImageView mappingButton = new MappingImageView(this,true,buttonWidth,buttonWidth,buttonHeight,mapping.type);
            mappingButton.setX(x);
            mappingButton.setY(y);
            frame_back.addView(mappingButton,buttonLayout);

            mapping.mappingButton = mappingButton;

            mappingButton.setMapping(mapping,true);

        }

        // Two tab views below the artwork, at getCWidth(336) and getCWidth(416) across. The front
        // tab starts selected with setClick(1).
        mapping_top = new Mapping_View(this, 0);
        FrameLayout.LayoutParams stepLayout5 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60),UIUtils.getCWidth(30));
        mapping_top.setX(UIUtils.getCWidth(336));
        mapping_top.setY(UIUtils.getCWidth(307));
        mappingFrameLayout.addView(mapping_top,stepLayout5);
        mapping_top.setClick(1);

        // Touching a tab clears every focus, switches the page and puts focus on that page's first
        // badge: front entry 10 or back entry 0. A gamepad click on a tab leaves the focus on the
        // tab instead.
        mapping_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Const.m_isshow == 0){
                    clearTabFocus();
                    page = 0;
                    settop();
                    focus_view = mappings.get(10).mappingButton;
                    mappings.get(10).mappingButton.setFocus(1);
                    frame_top.setVisibility(View.VISIBLE);
                    frame_back.setVisibility(View.GONE);
                }
            }
        });

        mapping_back = new Mapping_View(this,1);
        FrameLayout.LayoutParams stepLayout6 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60),UIUtils.getCWidth(30));
        mapping_back.setX(UIUtils.getCWidth(416));
        mapping_back.setY(UIUtils.getCWidth(307));
        mappingFrameLayout.addView(mapping_back,stepLayout6);
        mapping_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Const.m_isshow == 0) {
                    clearTabFocus();
                    page = 1;
                    setback();
                    focus_view = backmappings.get(0).mappingButton;
                    backmappings.get(0).mappingButton.setFocus(1);

                    frame_top.setVisibility(View.GONE);
                    frame_back.setVisibility(View.VISIBLE);
                }
            }
        });

        // An empty list changes no mapping but still recomputes every highlight, including the
        // handlePro2 rules, refreshes each badge and copies the values into S_KeyMappings.
        updateMappings(new ArrayList<>());
        focus_view = mappings.get(10).mappingButton;
        mappings.get(10).mappingButton.setFocus(1);
    }

    /**
     * Applies each S_Mappings to the entries of the same type in both lists, then recomputes
     * highlights and refreshes every badge. Nothing happens when PIDVID.isMicro() holds. If the
     * list has two items of the same type, the later one wins because each match overwrites the
     * value. An entry is highlighted when its mapping differs from its own type: type A mapped to
     * B is highlighted, and A mapped to A is not, before handlePro2 adjusts the flag.
     */
    public void updateMappings(List<S_Mappings> s){
        if(!PIDVID.isMicro()){
            if(mappings == null){
                return;
            }
            for(Mapping m : mappings){
                for(S_Mappings s1 : s){
                    if(m.type == s1.type){
                        Log.d("MappingActivity","type:" + s1.type + "---mapping:" + s1.mapping);
                        m.mapping = s1.mapping;
                    }
                }
            }

            for(Mapping m : mappings){
                if(m.type != m.mapping){
                    m.isHighlight = true;
                }else {
                    m.isHighlight = false;
                }
                handlePro2(m);
                m.mappingButton.setMapping(m,false);
            }

            // Same two passes for the back buttons: assign the matching values, then set the
            // highlight, apply the handlePro2 rules and refresh each badge.
            for(Mapping m : backmappings){
                for(S_Mappings s1 : s){
                    if(m.type == s1.type){
                        m.mapping = s1.mapping;
                    }
                }

            }

            for(Mapping m : backmappings){
                if(m.type != m.mapping){
                    m.isHighlight = true;
                }else {
                    m.isHighlight = false;
                }
                handlePro2(m);
                m.mappingButton.setMapping(m,false);
            }

            // Keeps the shared S_KeyMappings list in step with the values just applied, so
            // writeMappings reads the new values.
            updateS_KeyMappings();
        }
    }

    /**
     * Copies each entry's mapping into the S_KeyMappings items of the same type. The back list is
     * processed second, so a type in both lists takes the back value. It only updates items that
     * already exist and never adds any, so an empty list is left as it is.
     */
    private void updateS_KeyMappings(){
        Log.d("MappingActivity","mappings:" + mappings + "---S_KeyMappings.keyMappings.size():" + S_KeyMappings.keyMappings.size());
        if(mappings == null || S_KeyMappings.keyMappings.size() == 0){
            return;
        }

        for(Mapping m : mappings){
            for(S_Mappings s : S_KeyMappings.keyMappings){
                Log.d("MappingActivity","s_mappings.type:" + s.type + "---mapping.type:" + m.type);
                Log.d("MappingActivity","s_mappings.mapping:" + s.mapping + "---mapping.mapping:" + m.mapping);
                if(s.type == m.type){
                    s.mapping = m.mapping;
                }
            }
        }

        for(Mapping m : backmappings){
            for(S_Mappings s : S_KeyMappings.keyMappings){
                if(s.type == m.type){
                    s.mapping = m.mapping;
                }
            }
        }
    }

    /**
     * Only the tabs' selected look changes here; callers set page and the page visibility
     * themselves.
     */
    public void settop(){
        mapping_top.setClick(1);
        mapping_back.setClick(0);
    }

    public void setback(){
        mapping_top.setClick(0);
        mapping_back.setClick(1);
    }

    /**
     * setTouch(0) removes the gamepad focus mark from both tabs, and every badge loses focus, so
     * the caller can focus exactly one view afterwards.
     */
    private void clearTabFocus(){
        mapping_top.setTouch(0);
        mapping_back.setTouch(0);
        for(Mapping m : mappings){
            m.mappingButton.setFocus(0);
        }
        for(Mapping m : backmappings){
            m.mappingButton.setFocus(0);
        }
    }

    /**
     * One rounded-rectangle drawable in the button_switch colour is shared as the background of
     * the select, back and save buttons.
     */
    private void initBack(){
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        // The eight values are the x and y radii for each of the four corners, all getCWidth(15).
        float[] outerR = {UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15)};//外部矩形弧度
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        shapeDrawable.setShape(new RoundRectShape(outerR,null,null));

        //确定
        FrameLayout.LayoutParams stepTextLayout = ViewCalculatUtil.
                getFrameLayout(-2,UIUtils.getCWidth(30));

        // -2 is LayoutParams.WRAP_CONTENT, so the button grows with its icon and text while the
        // height is fixed at getCWidth(30).
        FrameLayout.LayoutParams stepTextLayout22 = ViewCalculatUtil.
                getFrameLayout(-2,UIUtils.getCWidth(30));
        // Icon slot getCWidth(18) square, centred vertically with small margins; the label params
        // below add a right margin of getCWidth(10).
        FrameLayout.LayoutParams stepTextLayout3 = ViewCalculatUtil.
                getFrameLayout(UIUtils.getCWidth(18),UIUtils.getCWidth(18));
        stepTextLayout3.gravity = Gravity.CENTER_VERTICAL;

        stepTextLayout3.setMargins(UIUtils.getCWidth(6),UIUtils.getCWidth(6),UIUtils.getCWidth(8),UIUtils.getCWidth(6));

        FrameLayout.LayoutParams stepTextLayout2 = ViewCalculatUtil.
                getFrameLayout(-2,-2);
        stepTextLayout2.gravity = Gravity.CENTER_VERTICAL;

        stepTextLayout2.setMargins(UIUtils.getCWidth(0),UIUtils.getCWidth(4),UIUtils.getCWidth(10),UIUtils.getCWidth(4));

        // Positioned from the screen size: getCWidth(126) in from the right edge and getCWidth(25)
        // up from the bottom.
        LinearLayout select1 = new LinearLayout(this);
        select1.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        select1.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        select1.setBackground(shapeDrawable);
        mappingFrameLayout.addView(select1, stepTextLayout);
        // Touch version of setClick with the same three cases (tab, badge, grid cell), except that
        // it does not go through the 300 ms gate.
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a tab focused, the page switches but focus stays on the tab, so the badge
                // loops below find no match.
                if(MappingActivity.focus_view == mapping_top){
                    page = 0;
                    settop();
                    frame_top.setVisibility(View.VISIBLE);
                    frame_back.setVisibility(View.GONE);
                }
                if(MappingActivity.focus_view == mapping_back){
                    page = 1;
                    setback();
                    frame_top.setVisibility(View.GONE);
                    frame_back.setVisibility(View.VISIBLE);
                }

                // A focused front badge opens the picker with its current mapping preselected; the
                // return keeps the grid branch from running in the same click.
                for(int i = 0;i < mappings.size();i++){
                    if(mappings.get(i).mappingButton == MappingActivity.focus_view){

                        mappings.get(i).mappingButton.setFocus(0);
                        Const.mappingActivity.setmapping(mappings.get(i).type,mappings.get(i).mapping);
                        return;
                    }
                }

                for(int i = 0;i < backmappings.size();i++){
                    if(backmappings.get(i).mappingButton == MappingActivity.focus_view){

                        backmappings.get(i).mappingButton.setFocus(0);

                        Log.d("Test","当前选择的按键:" + backmappings.get(i).mapping);
                        // P1 and P2 have no cell in the grid, so a back badge mapped to N, P1 or
                        // P2 opens with the KeyMap_N cell preselected.
                        if(backmappings.get(i).mapping == KeyMap.KeyMap_N || backmappings.get(i).mapping == KeyMap.KeyMap_P1 || backmappings.get(i).mapping == KeyMap.KeyMap_P2){
                            Const.mappingActivity.setmapping(backmappings.get(i).type,KeyMap.KeyMap_N);
                        }else {
                            Const.mappingActivity.setmapping(backmappings.get(i).type, backmappings.get(i).mapping);
                        }
                        return;
                    }
                }

                // A focused grid cell applies its key to the button being edited, sends the
                // mappings, closes the overlay and gives focus back to that button's badge.
                for(int i = 0;i < imgs.size();i++){
                    if(MappingActivity.focus_view == imgs.get(i)){
                        MappingSettingView im = imgs.get(i);
                        int type = (int)im.getTag();

                        //修改类型对应的映射值
                        S_Mappings s_Mappings = new S_Mappings(typemapping,type);

                        List<S_Mappings> s = new ArrayList<>();
                        s.add(s_Mappings);

                        updateMappings(s);

                        Pro2AdvanceUI.writeMappings(0);


                        frame_setting.setVisibility(View.GONE);
                        imgs = new ArrayList<>();
                        frame_bg.removeAllViews();

                        for(int j = 0;j < mappings.size();j++){
                            if(mappings.get(j).type == typemapping){
                                MappingActivity.focus_view = mappings.get(j).mappingButton;
                                mappings.get(j).mappingButton.setFocus(1);
                            }
                        }

                        for(int j = 0;j < backmappings.size();j++){
                            if(backmappings.get(j).type == typemapping){
                                MappingActivity.focus_view = backmappings.get(j).mappingButton;
                                backmappings.get(j).mappingButton.setFocus(1);
                            }
                        }
                        typemapping = -1;
                    }
                }

            }
        });

        // For PIDVID.isUT2() the select and back icons are swapped between the two buttons.
        ImageView select = new ImageView(this);
        select.setImageResource(R.mipmap.select);
        if(PIDVID.isUT2()){
            select.setImageResource(R.mipmap.backbutton);
        }
        select1.addView(select,stepTextLayout3);

        TextView textView1 = new TextView(this);
        textView1.setTextSize(UIUtils.getTextSize(4));
        textView1.setText(StringUtil.getSelect());
        textView1.setTextColor(Color.WHITE);
        select1.addView(textView1, stepTextLayout2);

        // Back button in the top-left corner at getCWidth(56), getCWidth(12).
        LinearLayout back1 = new LinearLayout(this);
        back1.setX(UIUtils.getCWidth(56));
        back1.setY(UIUtils.getCWidth(12));
        back1.setBackground(shapeDrawable);
        // Touch version of setBack without the 300 ms gate: with the overlay hidden it leaves the
        // screen; with the overlay open it only closes the overlay.
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Const.m_isshow == 0){
                    // keyevent is set to menu before finishing, so polling stops acting at once,
                    // and the controller screen is told to reset its view if one is registered.
                    if(frame_setting.getVisibility() == View.GONE){
                        Const.keyevent = Const.keyeventenum.menu;
                        finish();
                        if(com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null){
                            com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
                        }

                    }else {
                        imgs = new ArrayList<>();
                        frame_bg.removeAllViews();
                        frame_setting.setVisibility(View.GONE);
                        for(int j = 0;j < mappings.size();j++){
                            if(mappings.get(j).type == typemapping){
                                MappingActivity.focus_view = mappings.get(j).mappingButton;
                                mappings.get(j).mappingButton.setFocus(1);
                            }
                        }

                        for(int j = 0;j < backmappings.size();j++){
                            if(backmappings.get(j).type == typemapping){
                                MappingActivity.focus_view = backmappings.get(j).mappingButton;
                                backmappings.get(j).mappingButton.setFocus(1);
                            }
                        }
                        typemapping = -1;
                    }
                }
            }
        });

        mappingFrameLayout.addView(back1, stepTextLayout22);
        ImageView back = new ImageView(this);
        back.setImageResource(R.mipmap.backbutton);
        if(PIDVID.isUT2()){
            back.setImageResource(R.mipmap.select);
        }
        back1.addView(back,stepTextLayout3);

        TextView textView2 = new TextView(this);
        textView2.setTextSize(UIUtils.getTextSize(4));
        textView2.setText(StringUtil.getback());
        textView2.setTextColor(Color.WHITE);
        back1.addView(textView2, stepTextLayout2);

        // Save button at the bottom-left, level with the select button.
        LinearLayout save1 = new LinearLayout(this);
        save1.setX(UIUtils.getCWidth(56));
        save1.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        save1.setBackground(shapeDrawable);
        // Touch version of setSave without the 300 ms gate.
        save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Const.m_isshow == 0){
                    // The device write runs only when utils.Const.filename equals file_now.
                    // m_isshow = 1 then holds off polled input and the touch handlers until
                    // writeCustomConfigDone or writeCustomConfigOverTime sets it back to 0.
                    // PrepareWrite(0) runs before writeCustomConfig starts the transfer.
                    if(com.torlarel.advanceandroidv2.utils.Const.filename.equals(com.torlarel.advanceandroidv2.utils.Const.file_now)){
                        Const.m_isshow = 1;
                        WaitDialog.show(MappingActivity.this,StringUtil.getLoading()
                        ).setTheme(DialogX.THEME.DARK);

                        Pro2AdvanceUI.PrepareWrite(0);


                        HIDChannel.writeCustomConfig();
                    }
                    // Runs whether or not the file names matched, so this step happens even when
                    // nothing is written to the device.
                    S_Pro2Advance.setSave();

                }

            }
        });

        mappingFrameLayout.addView(save1, stepTextLayout22);
        ImageView save = new ImageView(this);
        save.setImageResource(R.mipmap.save);
        save1.addView(save,stepTextLayout3);

        TextView textView3 = new TextView(this);
        textView3.setTextSize(UIUtils.getTextSize(4));
        textView3.setText(StringUtil.getsave());
        textView3.setTextColor(Color.WHITE);
        save1.addView(textView3, stepTextLayout2);


    }

    /**
     * Makes handleMappingsHighlight run once per activity instance; the flag is set before the
     * S_KeyMappings null check, so a null list also uses up the single run.
     */
    private boolean initMappingsButtonFlag = false;
    private void handleMappingsHighlight(){
        if(mappings == null || initMappingsButtonFlag){
            return;
        }
        initMappingsButtonFlag = true;

        // For each entry the first S_KeyMappings item of the same type is used and the break skips
        // the rest. With duplicate types the first one wins here, while in updateMappings the last
        // one wins.
        List<S_Mappings> s_mappings = S_KeyMappings.keyMappings;
        if(s_mappings == null){
            return;
        }

        for(Mapping mapping : mappings){
            for(int f = 0; f < s_mappings.size(); f++){
                S_Mappings s_mapping = s_mappings.get(f);
                if (s_mapping.type == mapping.type){
                    mapping.mapping = s_mapping.mapping;

                    // s_mapping.type equals mapping.type at this point, so this is the same rule
                    // as in updateMappings: highlighted when the key differs from the button's own
                    // type.
                    if(s_mapping.type != mapping.mapping){
                        mapping.isHighlight = true;
                    }else {
                        mapping.isHighlight = false;
                    }

                    handlePro2(mapping);


                    break;
                }
            }
        }
    }

    /**
     * For PIDVID.islashen() devices only, overrides the generic highlight for pairs the device
     * treats as unchanged. P1 or P2 sent as N, Logo sent as Home, and Share sent as ScreenShot are
     * all unhighlighted. Share sent as Turbo is unhighlighted unless switch mode is on. The rules
     * run after the generic rule and overwrite its result.
     */
    private void handlePro2(Mapping mapping){
        if(PIDVID.islashen()){
            if(mapping.type == KeyMap.KeyMap_P1 && mapping.mapping == KeyMap.KeyMap_N){
                mapping.isHighlight = false;
            }

            if(mapping.type == KeyMap.KeyMap_P2 && mapping.mapping == KeyMap.KeyMap_N){
                mapping.isHighlight = false;
            }

            if(mapping.type == KeyMap.KeyMap_Logo && mapping.mapping == KeyMap.KeyMap_Home){
                mapping.isHighlight = false;
            }

            if(mapping.type == KeyMap.KeyMap_Share && mapping.mapping == KeyMap.KeyMap_ScreenShot){
                mapping.isHighlight = false;
            }

            // The flag is cleared first and then set again in switch mode, so in switch mode
            // Share→Turbo ends up highlighted.
            if(mapping.type == KeyMap.KeyMap_Share && mapping.mapping == KeyMap.KeyMap_Turbo){
                mapping.isHighlight = false;
                if(Pro2AdvanceUI.isSwitchMode()){
                    Log.d("MappingActivity","isSwitchMode");
                    mapping.isHighlight = true;
                }
            }

            // In the XINPUT_M mode the four face buttons use the reverse of the generic rule. A→B,
            // B→A, X→Y and Y→X are unhighlighted, and A→A, B→B, X→X and Y→Y are highlighted. For
            // example, type A with mapping B is true after the generic rule and false after this
            // block.
            if(Pro2AdvanceUI.getCurrentMode() == Pro2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M){
                Log.d("MappingActivity","GAMEPAD_MODE_SWIFT_XINPUT_M");
                if(mapping.type == KeyMap.KeyMap_A && mapping.mapping == KeyMap.KeyMap_B){
                    mapping.isHighlight = false;
                }
                if(mapping.type == KeyMap.KeyMap_A && mapping.mapping == KeyMap.KeyMap_A){
                    mapping.isHighlight = true;
                }

                if(mapping.type == KeyMap.KeyMap_B && mapping.mapping == KeyMap.KeyMap_A){
                    mapping.isHighlight = false;
                }
                if(mapping.type == KeyMap.KeyMap_B && mapping.mapping == KeyMap.KeyMap_B){
                    mapping.isHighlight = true;
                }

                if(mapping.type == KeyMap.KeyMap_X && mapping.mapping == KeyMap.KeyMap_Y){
                    mapping.isHighlight = false;
                }
                if(mapping.type == KeyMap.KeyMap_X && mapping.mapping == KeyMap.KeyMap_X){
                    mapping.isHighlight = true;
                }

                if(mapping.type == KeyMap.KeyMap_Y && mapping.mapping == KeyMap.KeyMap_X){
                    mapping.isHighlight = false;
                }
                if(mapping.type == KeyMap.KeyMap_Y && mapping.mapping == KeyMap.KeyMap_Y){
                    mapping.isHighlight = true;
                }
            }

        }
    }

    /**
     * Same merge as handleMappingsHighlight, but for the back list and without the one-shot flag.
     */
    private void handleBackMappingsHighlight(){
        if(backmappings == null){
            return;
        }

        List<S_Mappings> s_mappings = S_KeyMappings.keyMappings;

        if(s_mappings == null){
            return;
        }

        for(Mapping mapping : backmappings){
            for(int f = 0; f < s_mappings.size(); f++){
                S_Mappings s_mapping = s_mappings.get(f);
                if (s_mapping.type == mapping.type){

                    Log.d("MappingActivity","mapping.mapping:" + mapping.mapping + "---s_mappings.mapping:" + s_mapping.mapping);

                    mapping.mapping = s_mapping.mapping;

                    Log.d("MappingActivity","mapping.mapping:" + mapping.mapping + "---s_mappings.type:" + s_mapping.type);

                    if(s_mapping.type != mapping.mapping){
                        mapping.isHighlight = true;
                    }else {
                        mapping.isHighlight = false;
                    }
                    handlePro2(mapping);
                    break;
                }
            }
        }
    }


    /**
     * Gated by the 300 ms window shared with back, click and the four moves through
     * utils.Const.lastExecuteTime. If a save runs at t = 1000, lastExecuteTime becomes 1000; a
     * move at t = 1200 is ignored (200 < 300), and one at t = 1300 goes through. Past the gate it
     * does the same as the save button's listener.
     */
    public void setSave()
    {
        long currentTime = System.currentTimeMillis();
        if(currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;

            Log.d("MappingActivity", "filename:" + com.torlarel.advanceandroidv2.utils.Const.filename + "---file_now:" + com.torlarel.advanceandroidv2.utils.Const.file_now);
            if(com.torlarel.advanceandroidv2.utils.Const.filename.equals( com.torlarel.advanceandroidv2.utils.Const.file_now)) {
                Const.m_isshow = 1;
                WaitDialog.show(MappingActivity.this,StringUtil.getLoading()
                ).setTheme(DialogX.THEME.DARK);

                Pro2AdvanceUI.PrepareWrite(0);


                HIDChannel.writeCustomConfig();
            }
            S_Pro2Advance.setSave();
        }
    }

    /**
     * Polled back action: past the 300 ms gate it leaves the screen when the overlay is hidden, or
     * closes the overlay and gives focus back to the edited badge.
     */
    public void setBack(){
        long currentTime = System.currentTimeMillis();
        if(currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if(frame_setting.getVisibility() == View.GONE) {
                Const.keyevent = Const.keyeventenum.menu;
                finish();
                if(com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null){
                    com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
                }
            }else {
                imgs = new ArrayList<>();
                frame_bg.removeAllViews();
                frame_setting.setVisibility(View.GONE);
                for (int j = 0; j < mappings.size(); j++) {
                    if (mappings.get(j).type == typemapping) {
                        MappingActivity.focus_view = mappings.get(j).mappingButton;
                        mappings.get(j).mappingButton.setFocus(1);
                    }
                }

                for (int j = 0; j < backmappings.size(); j++) {
                    if (backmappings.get(j).type == typemapping) {
                        MappingActivity.focus_view = backmappings.get(j).mappingButton;
                        backmappings.get(j).mappingButton.setFocus(1);
                    }
                }
                typemapping = -1;
            }
        }
    }

    /*
     * 焦点左移
     * */
    public void setLeft()
    {
        // Every call that passes the gate updates lastExecuteTime, even when the focus matches no
        // branch and nothing moves. The checks run in a fixed order and each returns, so at most
        // one move happens per call.
        long currentTime = System.currentTimeMillis();
        if(currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            // Front page: entry 11 moves to 10, and right-column entries 5 to 9 move to
            // left-column entries 0 to 4 on the same row. Left-column entries have no left
            // neighbour.
            if (MappingActivity.focus_view == mappings.get(11).mappingButton) {
                mappings.get(11).mappingButton.setFocus(0);
                mappings.get(10).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(10).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(5).mappingButton) {
                mappings.get(5).mappingButton.setFocus(0);
                mappings.get(0).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(0).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(6).mappingButton) {
                mappings.get(6).mappingButton.setFocus(0);
                mappings.get(1).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(1).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(7).mappingButton) {
                mappings.get(7).mappingButton.setFocus(0);
                mappings.get(2).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(2).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(8).mappingButton) {
                mappings.get(8).mappingButton.setFocus(0);
                mappings.get(3).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(3).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(9).mappingButton) {
                mappings.get(9).mappingButton.setFocus(0);
                mappings.get(4).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(4).mappingButton;
                return;
            }
            // From the back tab focus moves to the front tab; the page is not changed until a
            // click.
            if (MappingActivity.focus_view == mapping_back) {
                mapping_back.setTouch(0);
                mapping_top.setTouch(1);
                MappingActivity.focus_view = mapping_top;
                return;
            }

            // Back page: entries 3 and 2 in the right column move to 1 and 0, and entry 4 moves to
            // 5, which sits in the left column.
            if (MappingActivity.focus_view == backmappings.get(3).mappingButton) {
                backmappings.get(3).mappingButton.setFocus(0);
                backmappings.get(1).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(1).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == backmappings.get(2).mappingButton) {
                backmappings.get(2).mappingButton.setFocus(0);
                backmappings.get(0).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(0).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == backmappings.get(4).mappingButton) {
                backmappings.get(4).mappingButton.setFocus(0);
                backmappings.get(5).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(5).mappingButton;
                return;
            }

            // Grid cells move one place left within their row. Cells 0, 4, 8, 12 and 16 are in
            // column 0 and stay put. The size check keeps the fixed indexes from being used when
            // no grid is built.
            if (imgs.size() != 0){
                if (MappingActivity.focus_view == imgs.get(1)) {
                    imgs.get(1).setFocus(0);
                    imgs.get(0).setFocus(1);
                    MappingActivity.focus_view = imgs.get(0);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(2)) {
                    imgs.get(2).setFocus(0);
                    imgs.get(1).setFocus(1);
                    MappingActivity.focus_view = imgs.get(1);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(3)) {
                    imgs.get(3).setFocus(0);
                    imgs.get(2).setFocus(1);
                    MappingActivity.focus_view = imgs.get(2);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(5)) {
                    imgs.get(5).setFocus(0);
                    imgs.get(4).setFocus(1);
                    MappingActivity.focus_view = imgs.get(4);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(6)) {
                    imgs.get(6).setFocus(0);
                    imgs.get(5).setFocus(1);
                    MappingActivity.focus_view = imgs.get(5);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(7)) {
                    imgs.get(7).setFocus(0);
                    imgs.get(6).setFocus(1);
                    MappingActivity.focus_view = imgs.get(6);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(9)) {
                    imgs.get(9).setFocus(0);
                    imgs.get(8).setFocus(1);
                    MappingActivity.focus_view = imgs.get(8);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(10)) {
                    imgs.get(10).setFocus(0);
                    imgs.get(9).setFocus(1);
                    MappingActivity.focus_view = imgs.get(9);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(11)) {
                    imgs.get(11).setFocus(0);
                    imgs.get(10).setFocus(1);
                    MappingActivity.focus_view = imgs.get(10);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(13)) {
                    imgs.get(13).setFocus(0);
                    imgs.get(12).setFocus(1);
                    MappingActivity.focus_view = imgs.get(12);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(14)) {
                    imgs.get(14).setFocus(0);
                    imgs.get(13).setFocus(1);
                    MappingActivity.focus_view = imgs.get(13);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(15)) {
                    imgs.get(15).setFocus(0);
                    imgs.get(14).setFocus(1);
                    MappingActivity.focus_view = imgs.get(14);
                    return;
                }
            }
        }
    }


    /*
     * 焦点右移
     * */
    public void setRight()
    {
        // Mirror of setLeft: 10 moves to 11, left-column 0 to 4 move to 5 to 9, the front tab
        // moves to the back tab, and on the back page 0→2, 1→3, 5→4.
        long currentTime = System.currentTimeMillis();
        if(currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if (MappingActivity.focus_view == mappings.get(10).mappingButton) {
                mappings.get(10).mappingButton.setFocus(0);
                mappings.get(11).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(11).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(0).mappingButton) {
                mappings.get(0).mappingButton.setFocus(0);
                mappings.get(5).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(5).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(1).mappingButton) {
                mappings.get(1).mappingButton.setFocus(0);
                mappings.get(6).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(6).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(2).mappingButton) {
                mappings.get(2).mappingButton.setFocus(0);
                mappings.get(7).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(7).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(3).mappingButton) {
                mappings.get(3).mappingButton.setFocus(0);
                mappings.get(8).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(8).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(4).mappingButton) {
                mappings.get(4).mappingButton.setFocus(0);
                mappings.get(9).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(9).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mapping_top) {
                mapping_top.setTouch(0);
                mapping_back.setTouch(1);
                MappingActivity.focus_view = mapping_back;
                return;
            }

            if (MappingActivity.focus_view == backmappings.get(0).mappingButton) {
                backmappings.get(0).mappingButton.setFocus(0);
                backmappings.get(2).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(2).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == backmappings.get(1).mappingButton) {
                backmappings.get(1).mappingButton.setFocus(0);
                backmappings.get(3).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(3).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == backmappings.get(5).mappingButton) {
                backmappings.get(5).mappingButton.setFocus(0);
                backmappings.get(4).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(4).mappingButton;
                return;
            }

            // Grid cells move one place right within their row. Cells 3, 7, 11 and 15 end a row,
            // and 16 is alone in the last row, so none of them moves.
            if (imgs.size() != 0) {
                if (MappingActivity.focus_view == imgs.get(0)) {
                    imgs.get(0).setFocus(0);
                    imgs.get(1).setFocus(1);
                    MappingActivity.focus_view = imgs.get(1);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(1)) {
                    imgs.get(1).setFocus(0);
                    imgs.get(2).setFocus(1);
                    MappingActivity.focus_view = imgs.get(2);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(2)) {
                    imgs.get(2).setFocus(0);
                    imgs.get(3).setFocus(1);
                    MappingActivity.focus_view = imgs.get(3);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(4)) {
                    imgs.get(4).setFocus(0);
                    imgs.get(5).setFocus(1);
                    MappingActivity.focus_view = imgs.get(5);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(5)) {
                    imgs.get(5).setFocus(0);
                    imgs.get(6).setFocus(1);
                    MappingActivity.focus_view = imgs.get(6);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(6)) {
                    imgs.get(6).setFocus(0);
                    imgs.get(7).setFocus(1);
                    MappingActivity.focus_view = imgs.get(7);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(8)) {
                    imgs.get(8).setFocus(0);
                    imgs.get(9).setFocus(1);
                    MappingActivity.focus_view = imgs.get(9);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(9)) {
                    imgs.get(9).setFocus(0);
                    imgs.get(10).setFocus(1);
                    MappingActivity.focus_view = imgs.get(10);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(10)) {
                    imgs.get(10).setFocus(0);
                    imgs.get(11).setFocus(1);
                    MappingActivity.focus_view = imgs.get(11);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(12)) {
                    imgs.get(12).setFocus(0);
                    imgs.get(13).setFocus(1);
                    MappingActivity.focus_view = imgs.get(13);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(13)) {
                    imgs.get(13).setFocus(0);
                    imgs.get(14).setFocus(1);
                    MappingActivity.focus_view = imgs.get(14);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(14)) {
                    imgs.get(14).setFocus(0);
                    imgs.get(15).setFocus(1);
                    MappingActivity.focus_view = imgs.get(15);
                    return;
                }
            }
        }
    }


    /*
     * 焦点下移
     * */
    public void setDown()
    {
        // Front page: two vertical chains, 10→0→1→2→3→4 ending on the front tab and 11→5→…→9
        // ending on the back tab. Starting at 10, five presses reach entry 4 and a sixth reaches
        // the front tab. Moving onto a tab sets its focus mark but does not switch the page.
        long currentTime = System.currentTimeMillis();
        if(currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if (focus_view == mappings.get(10).mappingButton) {
                mappings.get(10).mappingButton.setFocus(0);
                mappings.get(0).mappingButton.setFocus(1);
                focus_view = mappings.get(0).mappingButton;
                return;
            }
            if (focus_view == mappings.get(0).mappingButton) {
                mappings.get(0).mappingButton.setFocus(0);
                mappings.get(1).mappingButton.setFocus(1);
                focus_view = mappings.get(1).mappingButton;
                return;
            }
            if (focus_view == mappings.get(1).mappingButton) {
                mappings.get(1).mappingButton.setFocus(0);
                mappings.get(2).mappingButton.setFocus(1);
                focus_view = mappings.get(2).mappingButton;
                return;
            }
            if (focus_view == mappings.get(2).mappingButton) {
                mappings.get(2).mappingButton.setFocus(0);
                mappings.get(3).mappingButton.setFocus(1);
                focus_view = mappings.get(3).mappingButton;
                return;
            }
            if (focus_view == mappings.get(3).mappingButton) {
                mappings.get(3).mappingButton.setFocus(0);
                mappings.get(4).mappingButton.setFocus(1);
                focus_view = mappings.get(4).mappingButton;
                return;
            }
            if (focus_view == mappings.get(4).mappingButton) {
                mappings.get(4).mappingButton.setFocus(0);
                mapping_top.setTouch(1);
                focus_view = mapping_top;
                return;
            }

            if (focus_view == mappings.get(11).mappingButton) {
                mappings.get(11).mappingButton.setFocus(0);
                mappings.get(5).mappingButton.setFocus(1);
                focus_view = mappings.get(5).mappingButton;
                return;
            }
            if (focus_view == mappings.get(5).mappingButton) {
                mappings.get(5).mappingButton.setFocus(0);
                mappings.get(6).mappingButton.setFocus(1);
                focus_view = mappings.get(6).mappingButton;
                return;
            }
            if (focus_view == mappings.get(6).mappingButton) {
                mappings.get(6).mappingButton.setFocus(0);
                mappings.get(7).mappingButton.setFocus(1);
                focus_view = mappings.get(7).mappingButton;
                return;
            }
            if (focus_view == mappings.get(7).mappingButton) {
                mappings.get(7).mappingButton.setFocus(0);
                mappings.get(8).mappingButton.setFocus(1);
                focus_view = mappings.get(8).mappingButton;
                return;
            }
            if (focus_view == mappings.get(8).mappingButton) {
                mappings.get(8).mappingButton.setFocus(0);
                mappings.get(9).mappingButton.setFocus(1);
                focus_view = mappings.get(9).mappingButton;
                return;
            }
            if (focus_view == mappings.get(9).mappingButton) {
                mappings.get(9).mappingButton.setFocus(0);
                mapping_back.setTouch(1);
                focus_view = mapping_back;
                return;
            }

            // Back page: the left chain is 0→1→5, ending on the front tab, and the right chain is
            // 2→3→4, ending on the back tab.
            if (focus_view == backmappings.get(0).mappingButton) {
                backmappings.get(0).mappingButton.setFocus(0);
                backmappings.get(1).mappingButton.setFocus(1);
                focus_view = backmappings.get(1).mappingButton;
                return;
            }
            if (focus_view == backmappings.get(1).mappingButton) {
                backmappings.get(1).mappingButton.setFocus(0);
                backmappings.get(5).mappingButton.setFocus(1);
                focus_view = backmappings.get(5).mappingButton;
                return;
            }
            if (focus_view == backmappings.get(2).mappingButton) {
                backmappings.get(2).mappingButton.setFocus(0);
                backmappings.get(3).mappingButton.setFocus(1);
                focus_view = backmappings.get(3).mappingButton;
                return;
            }
            if (focus_view == backmappings.get(3).mappingButton) {
                backmappings.get(3).mappingButton.setFocus(0);
                backmappings.get(4).mappingButton.setFocus(1);
                focus_view = backmappings.get(4).mappingButton;
                return;
            }
            if (focus_view == backmappings.get(5).mappingButton) {
                backmappings.get(5).mappingButton.setFocus(0);
                mapping_top.setTouch(1);
                focus_view = mapping_top;
                return;
            }
            if (focus_view == backmappings.get(4).mappingButton) {
                backmappings.get(4).mappingButton.setFocus(0);
                mapping_back.setTouch(1);
                focus_view = mapping_back;
                return;
            }

            // Grid cells move one row down (index + 4). Cells 12 to 15 all go to cell 16, the only
            // cell in the last row, and cell 16 has no move down.
            if (imgs.size() != 0){
                if (focus_view == imgs.get(0)) {
                    imgs.get(0).setFocus(0);
                    imgs.get(4).setFocus(1);
                    focus_view = imgs.get(4);
                    return;
                }
                if (focus_view == imgs.get(1)) {
                    imgs.get(1).setFocus(0);
                    imgs.get(5).setFocus(1);
                    focus_view = imgs.get(1+4);
                    return;
                }
                if (focus_view == imgs.get(2)) {
                    imgs.get(2).setFocus(0);
                    imgs.get(6).setFocus(1);
                    focus_view = imgs.get(2+4);
                    return;
                }
                if (focus_view == imgs.get(3)) {
                    imgs.get(3).setFocus(0);
                    imgs.get(7).setFocus(1);
                    focus_view = imgs.get(3+4);
                    return;
                }
                if (focus_view == imgs.get(4)) {
                    imgs.get(4).setFocus(0);
                    imgs.get(8).setFocus(1);
                    focus_view = imgs.get(4+4);
                    return;
                }
                if (focus_view == imgs.get(5)) {
                    imgs.get(5).setFocus(0);
                    imgs.get(9).setFocus(1);
                    focus_view = imgs.get(5+4);
                    return;
                }
                if (focus_view == imgs.get(6)) {
                    imgs.get(6).setFocus(0);
                    imgs.get(10).setFocus(1);
                    focus_view = imgs.get(6+4);
                    return;
                }
                if (focus_view == imgs.get(7)) {
                    imgs.get(7).setFocus(0);
                    imgs.get(11).setFocus(1);
                    focus_view = imgs.get(7+4);
                    return;
                }
                if (focus_view == imgs.get(8)) {
                    imgs.get(8).setFocus(0);
                    imgs.get(12).setFocus(1);
                    focus_view = imgs.get(8+4);
                    return;
                }
                if (focus_view == imgs.get(9)) {
                    imgs.get(9).setFocus(0);
                    imgs.get(13).setFocus(1);
                    focus_view = imgs.get(9+4);
                    return;
                }
                if (focus_view == imgs.get(10)) {
                    imgs.get(10).setFocus(0);
                    imgs.get(14).setFocus(1);
                    focus_view = imgs.get(10+4);
                    return;
                }
                if (focus_view == imgs.get(11)) {
                    imgs.get(11).setFocus(0);
                    imgs.get(15).setFocus(1);
                    focus_view = imgs.get(11+4);
                    return;
                }
                if (focus_view == imgs.get(12)) {
                    imgs.get(12).setFocus(0);
                    imgs.get(16).setFocus(1);
                    focus_view = imgs.get(12+4);
                    return;
                }
                if (focus_view == imgs.get(13)) {
                    imgs.get(13).setFocus(0);
                    imgs.get(16).setFocus(1);
                    focus_view = imgs.get(16);
                    return;
                }
                if (focus_view == imgs.get(14)) {
                    imgs.get(14).setFocus(0);
                    imgs.get(16).setFocus(1);
                    focus_view = imgs.get(16);
                    return;
                }
                if (focus_view == imgs.get(15)) {
                    imgs.get(15).setFocus(0);
                    imgs.get(16).setFocus(1);
                    focus_view = imgs.get(16);
                    return;
                }

            }
        }
    }


    /*
     * 焦点上移
     * */
    public void setUp()
    {
        // Reverse of setDown: each chain steps back toward its top, and front entries 0 and 5 go
        // up to 10 and 11.
        long currentTime = System.currentTimeMillis();
        if(currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300){
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;

            if (MappingActivity.focus_view == mappings.get(0).mappingButton) {
                mappings.get(0).mappingButton.setFocus(0);
                mappings.get(10).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(10).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(1).mappingButton) {
                mappings.get(1).mappingButton.setFocus(0);
                mappings.get(0).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(0).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(2).mappingButton) {
                mappings.get(2).mappingButton.setFocus(0);
                mappings.get(1).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(1).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(3).mappingButton) {
                mappings.get(3).mappingButton.setFocus(0);
                mappings.get(2).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(2).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(4).mappingButton) {
                mappings.get(4).mappingButton.setFocus(0);
                mappings.get(3).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(3).mappingButton;
                return;
            }

            if (MappingActivity.focus_view == mappings.get(5).mappingButton) {
                mappings.get(5).mappingButton.setFocus(0);
                mappings.get(11).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(11).mappingButton;
                return;
            }

            if (MappingActivity.focus_view == mappings.get(6).mappingButton) {
                mappings.get(6).mappingButton.setFocus(0);
                mappings.get(5).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(5).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(7).mappingButton) {
                mappings.get(7).mappingButton.setFocus(0);
                mappings.get(6).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(6).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == mappings.get(8).mappingButton) {
                mappings.get(8).mappingButton.setFocus(0);
                mappings.get(7).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(7).mappingButton;
                return;
            }
            if (MappingActivity.focus_view ==  mappings.get(9).mappingButton) {
                mappings.get(9).mappingButton.setFocus(0);
                mappings.get(8).mappingButton.setFocus(1);
                MappingActivity.focus_view = mappings.get(8).mappingButton;
                return;
            }

            if (MappingActivity.focus_view == backmappings.get(5).mappingButton) {
                backmappings.get(5).mappingButton.setFocus(0);
                backmappings.get(1).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(1).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == backmappings.get(1).mappingButton) {
                backmappings.get(1).mappingButton.setFocus(0);
                backmappings.get(0).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(0).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == backmappings.get(4).mappingButton) {
                backmappings.get(4).mappingButton.setFocus(0);
                backmappings.get(3).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(3).mappingButton;
                return;
            }
            if (MappingActivity.focus_view == backmappings.get(3).mappingButton) {
                backmappings.get(3).mappingButton.setFocus(0);
                backmappings.get(2).mappingButton.setFocus(1);
                MappingActivity.focus_view = backmappings.get(2).mappingButton;
                return;
            }

            // Leaving a tab upward depends on page: the front tab returns to front entry 4 or back
            // entry 5, and the back tab to front entry 9 or back entry 4, the bottom of the
            // matching chain.
            if (MappingActivity.focus_view == mapping_top) {
                mapping_top.setTouch(0);
                if(page == 0){
                    mappings.get(4).mappingButton.setFocus(1);
                    MappingActivity.focus_view = mappings.get(4).mappingButton;
                }else {
                    backmappings.get(5).mappingButton.setFocus(1);
                    MappingActivity.focus_view = backmappings.get(5).mappingButton;
                }
                return;
            }

            if (MappingActivity.focus_view == mapping_back) {
                mapping_back.setTouch(0);
                if(page == 0){
                    mappings.get(9).mappingButton.setFocus(1);
                    MappingActivity.focus_view = mappings.get(9).mappingButton;
                }else {
                    backmappings.get(4).mappingButton.setFocus(1);
                    MappingActivity.focus_view = backmappings.get(4).mappingButton;
                }
                return;
            }

            // Grid cells move one row up (index − 4), cell 16 goes to 12, and the top row (0 to 3)
            // stays put.
            if (imgs.size() != 0) {
                if (MappingActivity.focus_view == imgs.get(4)) {
                    imgs.get(4).setFocus(0);
                    imgs.get(0).setFocus(1);
                    MappingActivity.focus_view = imgs.get(0);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(5)) {
                    imgs.get(5).setFocus(0);
                    imgs.get(1).setFocus(1);
                    MappingActivity.focus_view = imgs.get(1);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(6)) {
                    imgs.get(6).setFocus(0);
                    imgs.get(2).setFocus(1);
                    MappingActivity.focus_view = imgs.get(2);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(7)) {
                    imgs.get(7).setFocus(0);
                    imgs.get(3).setFocus(1);
                    MappingActivity.focus_view = imgs.get(3);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(8)) {
                    imgs.get(8).setFocus(0);
                    imgs.get(4).setFocus(1);
                    MappingActivity.focus_view = imgs.get(4);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(9)) {
                    imgs.get(9).setFocus(0);
                    imgs.get(5).setFocus(1);
                    MappingActivity.focus_view = imgs.get(5);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(10)) {
                    imgs.get(10).setFocus(0);
                    imgs.get(6).setFocus(1);
                    MappingActivity.focus_view = imgs.get(6);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(11)) {
                    imgs.get(11).setFocus(0);
                    imgs.get(7).setFocus(1);
                    MappingActivity.focus_view = imgs.get(7);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(12)) {
                    imgs.get(12).setFocus(0);
                    imgs.get(8).setFocus(1);
                    MappingActivity.focus_view = imgs.get(8);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(13)) {
                    imgs.get(13).setFocus(0);
                    imgs.get(9).setFocus(1);
                    MappingActivity.focus_view = imgs.get(9);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(14)) {
                    imgs.get(14).setFocus(0);
                    imgs.get(10).setFocus(1);
                    MappingActivity.focus_view = imgs.get(10);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(15)) {
                    imgs.get(15).setFocus(0);
                    imgs.get(11).setFocus(1);
                    MappingActivity.focus_view = imgs.get(11);
                    return;
                }
                if (MappingActivity.focus_view == imgs.get(16)) {
                    imgs.get(16).setFocus(0);
                    imgs.get(12).setFocus(1);
                    MappingActivity.focus_view = imgs.get(12);
                    return;
                }
            }

        }
    }


    /*
     * 执行点击
     * */
    public void setClick()
    {
        // Polled click, past the 300 ms gate. A tab switches the page and keeps focus on itself. A
        // badge opens the picker. A grid cell applies its key, sends the mappings and closes the
        // overlay. The tab checks do not return, but the loops after them cannot match a tab view,
        // so nothing else runs.
        long currentTime = System.currentTimeMillis();
        if(currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime >= 300) {
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
            if (focus_view == mapping_top) {
                page = 0;
                settop();
                frame_top.setVisibility(View.VISIBLE);
                frame_back.setVisibility(View.GONE);
            }

            if (focus_view == mapping_back) {
                page = 1;
                setback();
                frame_top.setVisibility(View.GONE);
                frame_back.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < mappings.size(); i++) {
                if (mappings.get(i).mappingButton == focus_view) {

                    mappings.get(i).mappingButton.setFocus(0);
                    Const.mappingActivity.setmapping(mappings.get(i).type, mappings.get(i).mapping);
                    return;
                }
            }

            for (int i = 0; i < backmappings.size(); i++) {
                if (backmappings.get(i).mappingButton == focus_view) {
                    backmappings.get(i).mappingButton.setFocus(0);
                    Log.d("Test","当前选择的按键:" + backmappings.get(i).mapping);
                    // Same rule as the select button: back badges set to N, P1 or P2 open the grid
                    // with KeyMap_N preselected, since P1 and P2 have no cell.
                    if(backmappings.get(i).mapping == KeyMap.KeyMap_N || backmappings.get(i).mapping == KeyMap.KeyMap_P1 || backmappings.get(i).mapping == KeyMap.KeyMap_P2){
                        Const.mappingActivity.setmapping(backmappings.get(i).type,KeyMap.KeyMap_N);
                    }else {
                        Const.mappingActivity.setmapping(backmappings.get(i).type, backmappings.get(i).mapping);
                    }
                    return;
                }
            }


            // Same steps as the cell touch handler, but using typemapping as the edited type; the
            // refocus loops need typemapping, so it is reset to -1 only after them.
            for (int i = 0; i < imgs.size(); i++) {
                if (focus_view == imgs.get(i)) {

                    MappingSettingView im = imgs.get(i);
                    int type = (int) im.getTag();

                    //修改类型对应的映射值
                    S_Mappings s_Mappings = new S_Mappings(typemapping, type);

                    List<S_Mappings> s = new ArrayList<>();
                    s.add(s_Mappings);

                    updateMappings(s);

                    Pro2AdvanceUI.writeMappings(0);


                    frame_setting.setVisibility(View.GONE);
                    imgs = new ArrayList<>();
                    frame_bg.removeAllViews();

                    for (int j = 0; j < mappings.size(); j++) {
                        if (mappings.get(j).type == typemapping) {
                            MappingActivity.focus_view = mappings.get(j).mappingButton;
                            mappings.get(j).mappingButton.setFocus(1);
                        }
                    }

                    for (int j = 0; j < backmappings.size(); j++) {
                        if (backmappings.get(j).type == typemapping) {
                            MappingActivity.focus_view = backmappings.get(j).mappingButton;
                            backmappings.get(j).mappingButton.setFocus(1);
                        }
                    }
                    typemapping = -1;
                }
            }

        }
    }

    @Override
    public void writeCustomConfigDone() {
        // Finishes a save started by setSave or the save button: the wait dialog closes, input is
        // allowed again and a success toast is shown. Unless keyevent is mapping, the method
        // returns at once and leaves the dialog and m_isshow as they are.
        Log.d("MappingActivity","writeCustomConfigDone:mapping");
        if(Const.keyevent != Const.keyeventenum.mapping) return;
        WaitDialog.dismiss();
        Const.m_isshow = 0;
        Toast.makeText(this,StringUtil.getsavesuccess(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void writeCustomConfigOverTime() {
        // Timeout path of the same save: it also closes the dialog and allows input again, but
        // shows a failure toast for the longer duration.
        if(Const.keyevent != Const.keyeventenum.mapping) return;
        WaitDialog.dismiss();
        Const.m_isshow = 0;
        Toast.makeText(this,StringUtil.getsavefail(),Toast.LENGTH_LONG).show();
    }



    @Override
    public void onDisConnect(int disconnectType) {
        // A BLE disconnect closes the screen and tells the controller screen to reset its view if
        // one is registered; onDestroy then resets keyevent and removes the timer and listeners.
        finish();
        if(com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null){
            com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
        }
    }

    @Override
    public void onUSBDisConnect(int disconnectType) {
        // A USB disconnect is handled exactly like the BLE one.
        finish();
        if(com.torlarel.advanceandroidv2.utils.Const.controllerActivity != null){
            com.torlarel.advanceandroidv2.utils.Const.controllerActivity.resetview();
        }
    }

    @Override
    public void onConnect(int connectType) {

    }

    @Override
    public void onConnectError(int connectType) {

    }
}
