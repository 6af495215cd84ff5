package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.profile.S_Profile;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import java.util.Timer;
import java.util.TimerTask;

public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {
    BackMappingContentFragment backMappingContentFragment;
    LinearLayout back_layout;
    TextView back_text;
    FrontMappingContentFragment frontMappingContentFragment;
    LinearLayout front_layout;
    TextView front_text;
    RGBContentFragment rgbContentFragment;
    SticksContentFragment sticksContentFragment;
    LinearLayout sticks_layout;
    TextView sticks_text;
    TopMappingContentFragment topMappingContentFragment;
    LinearLayout top_layout;
    TextView top_text;
    TriggerContentFragment triggerContentFragment;
    LinearLayout trigger_layout;
    TextView trigger_text;
    VibrationContentFragment vibrationContentFragment;
    LinearLayout vibration_layout;
    TextView vibration_text;
    /**
     * These are press latches: 1 means the button was seen down and its action is still waiting
     * for release.
     */
    int clickselect = 0;
    int clicklast = 0;
    int clicknext = 0;
    TimerTask viewtimerTask;
    /**
     * Starts on the front mapping page. setLb and the next and last page steps change it.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;
    HorizontalScrollView mainscroller;
    TextView text_profile;
    ImageView ima_profileleft, ima_profileright;
    // Receives the timer ticks on the main thread and polls the gamepad input
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            timer1();
        }
    };
    public enum SettingMenuFrame {
        Mapping_Front,
        Mapping_Back,
        Mapping_Top,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion,
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the delegates are removed, so no further tick reaches this
        // activity after destruction.
        removeTimer();
        removeDelegate();
    }
    /**
     * The HIDChannel lists are static and keep a reference to this activity, so it must be taken
     * out of each one when it is destroyed.
     */
    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);

        if (HIDChannel.writeCustomConfigInterfaces.contains(this)) {
            HIDChannel.writeCustomConfigInterfaces.remove(this);
        }
        if (HIDChannel.eraseMacroDataInterfaceList.contains(this)) {
            HIDChannel.eraseMacroDataInterfaceList.remove(this);
        }
        if (HIDChannel.writeMacroDataInterfaceList.contains(this)) {
            HIDChannel.writeMacroDataInterfaceList.remove(this);
        }
        if (HIDChannel.writeMacroSaveDataInterfaceList.contains(this)) {
            HIDChannel.writeMacroSaveDataInterfaceList.remove(this);
        }
    }
    public void removeTimer(){
        if(viewtimerTask!=null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
    }
    private void initTimer(){
        // Guards against scheduling a second task, which would poll twice per tick.
        if(viewtimerTask!=null) {
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();

                handler1.sendMessage(message);

            }
        };
        Timer mTimer = new Timer();
        // Ticks start after 20 ms and repeat every 20 ms, about 50 polls a second. The Timer
        // thread only posts a message; handler1 runs timer1 on the main thread, where the views
        // may be touched.
        mTimer.schedule(viewtimerTask, 20, 20);
    }

    private void timer1(){
        // Input is handled only in these page states; any other keyevent ignores the tick.
        if (Const.keyevent != Const.keyeventenum.menu &&
                Const.keyevent != Const.keyeventenum.mapping &&
                Const.keyevent != Const.keyeventenum.backmapping &&
                Const.keyevent != Const.keyeventenum.topmapping &&
                Const.keyevent != Const.keyeventenum.mappingsetting&&
                Const.keyevent != Const.keyeventenum.stick&&
                Const.keyevent != Const.keyeventenum.trigger&&
                Const.keyevent != Const.keyeventenum.vibration&&
                Const.keyevent != Const.keyeventenum.rgb&&
                Const.keyevent != Const.keyeventenum.rgbsetting) {
            return;
        }
        // The live-value pages refresh on every tick, before any navigation below can change the
        // page.
        if (Frame_now == SettingMenuFrame.Sticks) {
            sticksContentFragment.RefreshUI();
        }
        if (Frame_now == SettingMenuFrame.Trigger) {
            triggerContentFragment.RefreshUI();
        }
        if (Frame_now == SettingMenuFrame.Vibration) {
            vibrationContentFragment.RefreshUI();
        }

        // Bit 0x8 is edge-triggered. It latches only when m_isshow is 0 and fires on release, so
        // holding the button opens the menu just once.
        if ((Const.Key & 0x8) > 0 && Const.m_isshow == 0) {
            clickselect = 1;
        }
        if ((Const.Key & 0x8) <= 0 && clickselect == 1) {
            clickselect = 0;
            if (Const.m_isshow == 0) {
                setlast();
                Const.keyevent = Const.keyeventenum.menu;
                setMenu();
            }
        }
        if ((Const.Key & 0x4) > 0 && Const.m_isshow == 0) {
            setL3();
        }
        // Because && binds tighter than ||, the stick test applies only outside the stick, trigger
        // and vibration pages, while bit 0x40 moves right on every page. The stick counts as
        // pushed from 67 upward.
        if (Const.left_x >= 67
                && Const.keyevent != Const.keyeventenum.stick
                && Const.keyevent != Const.keyeventenum.trigger
                && Const.keyevent != Const.keyeventenum.vibration || (Const.Key & 0x40) > 0) {
            if (Const.m_isshow == 0) {
                setRight();
            }
        }else{
            // This else runs on every tick where the right-move condition is false. On the rgb
            // page that means write() is called each idle tick, and again by the matching left
            // branch below.
            if (Const.keyevent == Const.keyeventenum.rgb) {
                rgbContentFragment.write();
            }
        }
        if (Const.left_x <= -67
                && Const.keyevent != Const.keyeventenum.stick
                && Const.keyevent != Const.keyeventenum.trigger
                && Const.keyevent != Const.keyeventenum.vibration || (Const.Key & 0x80) > 0) {
            if (Const.m_isshow == 0) {
                setLeft();
            }
        }else{
            if (Const.keyevent == Const.keyeventenum.rgb) {
                rgbContentFragment.write();
            }
        }
        // The same precedence as above applies: the stick moves down or up only outside the stick,
        // trigger and vibration pages, while bits 0x100 and 0x200 always do.
        if ((Const.left_y >= 67
                && Const.keyevent != Const.keyeventenum.stick
                && Const.keyevent != Const.keyeventenum.trigger
                && Const.keyevent != Const.keyeventenum.vibration) || (Const.Key & 0x100) > 0) {
            if (Const.m_isshow == 0) {
                setDown();
            }
        }
        if ((Const.left_y <= -67
                && Const.keyevent != Const.keyeventenum.stick
                && Const.keyevent != Const.keyeventenum.trigger
                && Const.keyevent != Const.keyeventenum.vibration) || (Const.Key & 0x200) > 0) {
            if (Const.m_isshow == 0) {
                setUp();
            }
        }
        // LB and RB act on level, not on edge, so a held button calls setLb or setRb every 20 ms.
        // setLb's own 400 ms debounce limits how often it acts.
        if ((Const.Key & 0x400) > 0 && Const.m_isshow == 0) {
            if (Const.keyevent != Const.keyeventenum.mappingsetting
                    && Const.keyevent != Const.keyeventenum.rgbsetting && Const.keyevent != Const.keyeventenum.platname)
                setLb();
        }
        if ((Const.Key & 0x800) > 0 && Const.m_isshow == 0) {
            if (Const.keyevent != Const.keyeventenum.mappingsetting
                    && Const.keyevent != Const.keyeventenum.rgbsetting && Const.keyevent != Const.keyeventenum.platname)
                setRb();
        }
        // Unlike 0x8, this latch is set even while m_isshow is non-zero. The action still waits
        // for release with m_isshow at 0.
        if ((Const.Key & 0x2000) > 0){
            clickset = 1;
        }
        if (clickset == 1 && (Const.Key & 0x2000) <= 0) {
            clickset = 0;
            if (Const.m_isshow == 0) {
                setClick();
            }
        }
        if ((Const.Key & 0x1000) > 0 && Const.m_isshow == 0) {
            setBack();
        }
        // The profile buttons latch on press and switch on release. Device type and m_isshow are
        // checked again at release, so a change in between cancels the switch.
        if ((Const.Key & 0x10) > 0 && (PIDVID.isUT2()||PIDVID.isPro3()) && Const.m_isshow == 0) {
            clicknext = 1;
        }
        if ((Const.Key & 0x20) > 0 && (PIDVID.isUT2()||PIDVID.isPro3()) && Const.m_isshow == 0) {
            clicklast = 1;
        }
        if ((Const.Key & 0x10) <= 0 && clicknext == 1) {
            clicknext = 0;
            if ((PIDVID.isUT2()||PIDVID.isPro3()) && Const.m_isshow == 0)
                setnextProfile();
        }
        if ((Const.Key & 0x20) <= 0 && clicklast == 1) {
            clicklast = 0;
            if ((PIDVID.isUT2()||PIDVID.isPro3()) && Const.m_isshow == 0)
               setlastProfile();
        }

    }
    int clickset = 0;
    public void setnextProfile(){
        long currTime = System.currentTimeMillis();
        // Check if we are in the debounce period since the last execution
        if (currTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;  // Exit early if 200ms has not yet passed
        }
        // Update the last executed time
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currTime;
        if (PIDVID.isUT2()) {
            int curslot = S_UltimateBT2Advance.getCurslot();
            // A slot outside 0..2 is treated as 0 before stepping, so the next slot becomes 1.
            // Examples: 0 -> 1, 1 -> 2 with the right arrow hidden, and 2 stays at 2.
            if (curslot != 0 && curslot != 1 && curslot != 2) {
                curslot = 0;
            }
            curslot++;
            if (curslot > 2 || curslot == 2) {
                ima_profileright.setVisibility(View.GONE);
                curslot = 2;
            }
            ima_profileleft.setVisibility(View.VISIBLE);
            // A slot whose flag is not flag_enable gets its file created before it becomes current
            // and is refreshed, so PrepareRefreshUI always sees an initialised slot.
            if (S_UltimateBT2Advance.getFlag(curslot)
                    != Ultimate2AdvanceUI.flag_enable) {
                Ultimate2AdvanceUI.createFile(curslot);
            }
            S_UltimateBT2Advance.setCurslot(curslot);
            Ultimate2AdvanceUI.PrepareRefreshUI(curslot);
        }
        if (PIDVID.isPro3()) {
            int curslot = S_Pro3Advance.getCurslot();
            if (curslot != 0 && curslot != 1 && curslot != 2) {
                curslot = 0;
            }
            curslot++;
            if (curslot > 2 || curslot == 2) {
                ima_profileright.setVisibility(View.GONE);
                curslot = 2;
            }
            ima_profileleft.setVisibility(View.VISIBLE);
            if (S_Pro3Advance.getFlag(curslot)
                    != Pro3AdvanceUI.flag_enable) {
                Pro3AdvanceUI.createFile(curslot);
            }
            Log.d("setshow","6");
            S_Pro3Advance.setCurslot(curslot);
            Pro3AdvanceUI.PrepareRefreshUI(curslot);
        }

        // ProfileName is read after PrepareRefreshUI so the label shows the newly selected slot.
        // Only the fragment of the visible page is updated; the others may not exist yet.
        text_profile.setText(S_Profile.ProfileName);
        if (Frame_now == SettingMenuFrame.Mapping_Front) {
            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
        }
        if (Frame_now == SettingMenuFrame.Mapping_Back) {
            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
        }
        if (Frame_now == SettingMenuFrame.Mapping_Top) {
            topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
        }
        if (Frame_now == SettingMenuFrame.Sticks) {
            sticksContentFragment.refreshView();
        }
        if (Frame_now == SettingMenuFrame.Trigger) {
            triggerContentFragment.refreshView();
        }
        if (Frame_now == SettingMenuFrame.Vibration) {
            vibrationContentFragment.refreshView();
        }
        if (Frame_now == SettingMenuFrame.RGB) {
            rgbContentFragment.RefreshView();
        }
    }
    public void setlastProfile(){
        long currTime = System.currentTimeMillis();
        // Check if we are in the debounce period since the last execution
        if (currTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;  // Exit early if 200ms has not yet passed
        }
        // Update the last executed time
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currTime;
        if (PIDVID.isUT2()) {
            int curslot = S_UltimateBT2Advance.getCurslot();
            // An out-of-range slot becomes 0 and then -1, which is clamped back to 0. Examples: 2
            // -> 1, and 1 -> 0 with the left arrow hidden.
            if (curslot != 0 && curslot != 1 && curslot != 2) {
                curslot = 0;
            }
            curslot--;
            if (curslot < 0 || curslot == 0) {
                ima_profileleft.setVisibility(View.GONE);
                curslot = 0;
            }
            ima_profileright.setVisibility(View.VISIBLE);
            Log.d("SettingMenuActivity","curslot:"+curslot+"---S_UltimateBT2Advance.getFlag(curslot):"+S_UltimateBT2Advance.getFlag(curslot));
            if (S_UltimateBT2Advance.getFlag(curslot)
                    != Ultimate2AdvanceUI.flag_enable) {
                Ultimate2AdvanceUI.createFile(curslot);
            }
            S_UltimateBT2Advance.setCurslot(curslot);
            Ultimate2AdvanceUI.PrepareRefreshUI(curslot);
        }
        if (PIDVID.isPro3()) {
            int curslot = S_Pro3Advance.getCurslot();
            if (curslot != 0 && curslot != 1 && curslot != 2) {
                curslot = 0;
            }
            curslot--;
            if (curslot < 0 || curslot == 0) {
                ima_profileleft.setVisibility(View.GONE);
                curslot = 0;
            }
            ima_profileright.setVisibility(View.VISIBLE);
            if (S_Pro3Advance.getFlag(curslot)
                    != Pro3AdvanceUI.flag_enable) {
                Pro3AdvanceUI.createFile(curslot);
            }
            Log.d("setshow","7");
            S_Pro3Advance.setCurslot(curslot);
            Pro3AdvanceUI.PrepareRefreshUI(curslot);
        }

        text_profile.setText(S_Profile.ProfileName);
        if (Frame_now == SettingMenuFrame.Mapping_Front) {
            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
        }
        if (Frame_now == SettingMenuFrame.Mapping_Back) {
            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
        }
        if (Frame_now == SettingMenuFrame.Mapping_Top) {
            topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
        }
        if (Frame_now == SettingMenuFrame.Sticks) {
            sticksContentFragment.refreshView();
        }
        if (Frame_now == SettingMenuFrame.Trigger) {
            triggerContentFragment.refreshView();
        }
        if (Frame_now == SettingMenuFrame.Vibration) {
            vibrationContentFragment.refreshView();
        }
        if (Frame_now == SettingMenuFrame.RGB) {
            rgbContentFragment.RefreshView();
        }
    }
    /**
     * One drawable marks the selected tab. resetMenuButton runs before each use, so the highlight
     * moves to the new tab.
     */
    ShapeDrawable select_drawable = new ShapeDrawable(new RectShape());
    /**
     * Steps one page back in the order Front, Back, Top, Sticks, Trigger, Vibration, RGB. Pro3 has
     * no RGB step. Returns false, leaving Frame_now unchanged, on the first page, on an unlisted
     * frame such as Motion, or on another device.
     */
    public boolean lastmenuframe(){
        if (PIDVID.isUT2()) {
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Frame_now = SettingMenuFrame.Mapping_Front;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Frame_now = SettingMenuFrame.Mapping_Back;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Mapping_Top;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Vibration) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            if (Frame_now == SettingMenuFrame.RGB) {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            }
        }
        if (PIDVID.isPro3()) {
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Frame_now = SettingMenuFrame.Mapping_Front;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Frame_now = SettingMenuFrame.Mapping_Back;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Mapping_Top;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Vibration) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
        }
        return false;
    }
    /**
     * Steps one page forward in the same order. On Pro3 the step from Trigger to Vibration is
     * refused in GAMEPAD_MODE_SWIFT_GAMEPAD_J_M mode, and Pro3 never reaches RGB.
     */
    public boolean nextmenuframe(){
        if (PIDVID.isUT2()) {
            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                Frame_now = SettingMenuFrame.Mapping_Back;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Frame_now = SettingMenuFrame.Mapping_Top;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                Frame_now = SettingMenuFrame.Vibration;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Vibration) {
                Frame_now = SettingMenuFrame.RGB;
                return true;
            }
        }
        if (PIDVID.isPro3()) {
            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                Frame_now = SettingMenuFrame.Mapping_Back;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                Frame_now = SettingMenuFrame.Mapping_Top;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                Frame_now = SettingMenuFrame.Sticks;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                Frame_now = SettingMenuFrame.Trigger;
                return true;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                if( Pro3AdvanceUI.getCurrentMode() != Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_GAMEPAD_J_M){
                    Frame_now = SettingMenuFrame.Vibration;
                    return true;
                }
            }
        }
        return false;
    }
    public void setLb() {
        long currTime = System.currentTimeMillis();
        // Check if we are in the debounce period since the last execution
        if (currTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 400) {
            return;  // Exit early if 400ms has not yet passed
        }
        // Update the last executed time
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currTime;
        // There is no RGB branch here because lastmenuframe never lands on RGB. A frame it cannot
        // move from leaves the page unchanged.
        if(lastmenuframe()) {
            if (Frame_now == SettingMenuFrame.Mapping_Front) {
                mainscroller.scrollTo(0, 0);
                frontMappingContentFragment = new FrontMappingContentFragment();
                // Each step adds a new fragment instance into my_content. The field is reassigned
                // so that timer1 and the profile switches work on the fragment now shown.
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, frontMappingContentFragment).commit();
                resetMenuButton();
                front_layout.setBackground(select_drawable);
                front_text.setAlpha(1);
                // keyevent is set to match the page so that timer1's gate keeps accepting input on
                // it.
                Const.keyevent = Const.keyeventenum.mapping;

            }

            if (Frame_now == SettingMenuFrame.Mapping_Back) {
                // The view scrolls back only if it has gone past the Back tab, which starts after
                // the Front tab's width plus a 6-unit gap. A smaller offset already shows the tab.
                if (mainscroller.getScrollX() > front_layout.getWidth() + UIUtils.getCWidth(6)) {
                    mainscroller.scrollTo(front_layout.getWidth() + UIUtils.getCWidth(6), 0);
                }
                backMappingContentFragment = new BackMappingContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, backMappingContentFragment).commit();
                resetMenuButton();
                back_layout.setBackground(select_drawable);
                back_text.setAlpha(1);
                Const.keyevent = Const.keyeventenum.backmapping;
            }
            if (Frame_now == SettingMenuFrame.Mapping_Top) {
                topMappingContentFragment = new TopMappingContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, topMappingContentFragment).commit();
                resetMenuButton();
                top_layout.setBackground(select_drawable);
                top_text.setAlpha(1);
                Const.keyevent = Const.keyeventenum.topmapping;
            }
            if (Frame_now == SettingMenuFrame.Sticks) {
                sticksContentFragment = new SticksContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, sticksContentFragment).commit();
                resetMenuButton();
                sticks_layout.setBackground(select_drawable);
                sticks_text.setAlpha(1);
                Const.keyevent = Const.keyeventenum.stick;
            }
            if (Frame_now == SettingMenuFrame.Trigger) {
                triggerContentFragment = new TriggerContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, triggerContentFragment).commit();
                resetMenuButton();
                trigger_layout.setBackground(select_drawable);
                trigger_text.setAlpha(1);
                Const.keyevent = Const.keyeventenum.trigger;
            }
            if (Frame_now == SettingMenuFrame.Vibration) {
                vibrationContentFragment = new VibrationContentFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.my_content, vibrationContentFragment).commit();
                resetMenuButton();
                vibration_layout.setBackground(select_drawable);
                vibration_text.setAlpha(1);
                Const.keyevent = Const.keyeventenum.vibration;
            }
        }
    }

}
