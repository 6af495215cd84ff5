package com.torlarel.advanceandroidv2.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 */
public class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate , WriteCustomConfigInterface {

    /**
     * Each curve row has three views. The enter frame is visible only while the row has focus, the
     * normal frame is the identity stored in focus_view, and the text shows the focus colour. The
     * same six rows are reused by the curve, shape, rgb, motion and motion-open-mode lists.
     */
    FrameLayout curve_enter1;
    FrameLayout curve_normal1;
    TextView curve_txt1;
    FrameLayout curve_enter2;
    FrameLayout curve_normal2;
    TextView curve_txt2;
    FrameLayout curve_enter3;
    FrameLayout curve_normal3;
    TextView curve_txt3;
    FrameLayout curve_enter4;
    FrameLayout curve_normal4;
    TextView curve_txt4;
    FrameLayout curve_enter5;
    FrameLayout curve_normal5;
    TextView curve_txt5;
    FrameLayout curve_enter6;
    FrameLayout curve_normal6;
    TextView curve_txt6;




    /**
     * Targets for stick, trigger, vibration, rgb and motion moves. Each must be non-null while its
     * mode is active.
     */
    VibrationNewContentFragment vibrationContentFragment;
    RGBContentNewFragment rgbContentFragment;
    SticksNewContentFragment sticksContentFragment;
    TriggerNewContentFragment triggerContentFragment;
    MotionContentFragment motionContentFragment;
    MappingContentFragment mappingContentFragment;


    /**
     * Static, so focus is shared by every instance of this activity. It is compared by reference
     * against curve_normal views, imgs entries and motion_imgs entries, depending on the mode.
     */
    public static View focus_view;



    /**
     * Row-major grid, six cells per row. Index i is at row i/6, column i%6.
     */
    public List<MappingSettingView> imgs = new ArrayList<MappingSettingView>();//设置页面的view集合
    /**
     * Parallel to motion_frame: the same index refers to the same cell.
     */
    public List<ImageView> motion_imgs = new ArrayList<ImageView>();//设置页面的view集合
    public List<FrameLayout> motion_frame = new ArrayList<>();

    /**
     * Compared by reference with XinputMapping in setRight, not by contents.
     */
    private int[] settingMappings;//设置页面每一个按键被映射成的按键

    //向右走
    public void setRight() {
        // mode.Const (imported) holds keyevent; utils.Const is a different class that holds the
        // shared timestamp.
        long currentTime = System.currentTimeMillis();
        // All three direction handlers share one timestamp in utils.Const, so any move blocks
        // every direction for 200 ms. The stamp is written before any mode check, so a press that
        // moves nothing still starts the 200 ms window.
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;
        }
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping) {
            // These are separate ifs, not else-if, and getFocus() is read again each time. That
            // works only because no target key here is also a source key, so focus moves at most
            // one step per call. Keep the source and target sets disjoint when adding pairs. Each
            // pair is the reverse of one in setLeft.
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
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_R1) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_L1);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_R2) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_L2);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P4) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_P3);

            }
            if (mappingContentFragment.getFocus() == KeyMap.KeyMap_P2) {
                mappingContentFragment.setFocus(KeyMap.KeyMap_P1);

            }
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mappingsetting) {
            for (int i = 0;i < imgs.size();i++){
                // Views are compared by identity with the static focus_view. The loop stops at the
                // first match whether or not focus moved. If focus_view is not in the list,
                // nothing changes.
                if(imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // Rightward movement in the grid happens only when settingMappings is the same
                    // array object as XinputMapping (reference comparison). setLeft and setUp have
                    // no such condition.
                    if(settingMappings==XinputMapping){
                        // i%6 is the column in a row-major grid six wide; column 5 is the right
                        // edge. The tag must be an Integer, or the cast throws. A cell tagged
                        // KeyMap_N never passes focus to its right neighbour.
                        if(i%6!=5&&((Integer) imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N){
                            imgs.get(i).setFocus(0);
                            // The old cell is cleared before the new one is set, so only one cell
                            // shows focus. A cell at i+1 must exist whenever i is not in column 5.
                            imgs.get(i+1).setFocus(1);
                            SettingMenuNewActivity.focus_view=imgs.get(i+1);
                        }
                    }
                    break;
                }
            }
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motionmappingsetting) {
            for (int i = 0;i < motion_imgs.size();i++){
                if(motion_imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // motion_frame must match motion_imgs index for index: the highlight is the
                    // frame at the same position as the focused image.
                    if(i%6!=5&&((Integer) motion_imgs.get(i).getTag()).intValue() != KeyMap.KeyMap_N){
                        motion_frame.get(i).setVisibility(View.INVISIBLE);
                        motion_frame.get(i+1).setVisibility(View.VISIBLE);
                        SettingMenuNewActivity.focus_view=motion_imgs.get(i+1);
                    }
                    break;
                }
            }
        }
        // Other modes hand the move to their fragment, which must already be set when keyevent
        // holds that mode. Unqualified Const here is the imported mode.Const.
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
        // This stamp is shared with setRight and setUp, so alternating directions inside 200 ms
        // are dropped too.
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;
        }
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping) {
            // Same rule as setRight: the sources (Start, Y, B, A, X, R3, L1, L2, P3, P1) must
            // never be targets, or one press would chain several moves.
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
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mappingsetting) {
            for (int i = 0;i < imgs.size();i++){
                if(imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // Column 0 is the left edge. For example, i=12 (row 2, column 0) does not
                    // move.
                    if(i%6!=0){
                        imgs.get(i).setFocus(0);
                        imgs.get(i-1).setFocus(1);
                        SettingMenuNewActivity.focus_view=imgs.get(i-1);
                    }
                    break;
                }
            }
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motionmappingsetting) {
            for (int i = 0;i < motion_imgs.size();i++){
                if(motion_imgs.get(i)== SettingMenuNewActivity.focus_view){
                    if(i%6!=0){
                        motion_frame.get(i).setVisibility(View.INVISIBLE);
                        motion_frame.get(i-1).setVisibility(View.VISIBLE);
                        SettingMenuNewActivity.focus_view=motion_imgs.get(i-1);
                    }
                    break;
                }
            }
        }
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
        // Same shared 200 ms throttle as the other directions.
        long currentTime = System.currentTimeMillis();
        if (currentTime - com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime < 200) {
            return;
        }
        com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime = currentTime;
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mapping) {
            // An else-if chain, so there is exactly one step per call. The columns run
            // Right→Down→Left→Up→L3→Select, R3→X→A→B→Y→Start, P2→P4→R2→R1 and P1→P3→L2→L1. Keys at
            // the top of a column have no entry, so focus stays put.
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
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.mappingsetting) {
            for (int i = 0;i < imgs.size();i++){
                if(imgs.get(i)== SettingMenuNewActivity.focus_view){
                    // i/6 is the row. For example, i=8 is row 1, column 2, and moving up lands on
                    // index 2; any i below 6 stays.
                    if(i/6!=0){
                        imgs.get(i).setFocus(0);
                        imgs.get(i-6).setFocus(1);
                        SettingMenuNewActivity.focus_view=imgs.get(i-6);
                    }
                    break;
                }
            }
        }
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.motionmappingsetting) {
            for (int i = 0;i < motion_imgs.size();i++){
                if(motion_imgs.get(i)== SettingMenuNewActivity.focus_view){
                    if(i/6!=0){
                        motion_frame.get(i).setVisibility(View.INVISIBLE);
                        motion_frame.get(i-6).setVisibility(View.VISIBLE);
                        SettingMenuNewActivity.focus_view=motion_imgs.get(i-6);
                    }
                    break;
                }
            }
        }
        // Vertical list of up to six items. The focused item has its curve_enter frame visible and
        // xboxsetting_txt text. The item left behind gets its frame hidden and setting_txt text.
        // focus_view is set to the curve_normal view of the new item, and the first item has no
        // entry, so it cannot move further up.
        if(Const.keyevent == Const.keyeventenum.curvesetting){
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
        // Only items 2 and 3 are handled here, so this list moves up through at most three items.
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
        // Handles items 2 to 4; the same rule applies to motionsetting below.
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
        // Only item 2 has an entry, so this list moves between two items.
        if(Const.keyevent == Const.keyeventenum.motionopenmodesetting){
            if(focus_view==curve_normal2){
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter2.setVisibility(View.INVISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view=curve_normal1;
            }
        }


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

}
