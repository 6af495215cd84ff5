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

public class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {

    //手柄按键的list
    public List<MappingSettingView> imgs = new ArrayList<>();
    public List<ImageView> motion_imgs = new ArrayList<>();
    public List<FrameLayout> motion_frame = new ArrayList<>();
    /**
     * Returns true when keyevent is not one of the seven setting screens. Those are the screens
     * where setDown moves focus_view directly instead of handing the key to a fragment.
     */
    public boolean hasnosetting() {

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

        return true;
    }

    //摇杆曲线设置
    FrameLayout curve_normal1, curve_normal2, curve_normal3, curve_normal4, curve_normal5, curve_normal6;
    FrameLayout curve_enter1, curve_enter2, curve_enter3, curve_enter4, curve_enter5, curve_enter6;
    TextView curve_txt1, curve_txt2, curve_txt3, curve_txt4, curve_txt5, curve_txt6;
    /**
     * Static, so every instance shares it, and it outlives the activity. The branches below find
     * the focused item by reference equality against it, so it must hold the exact view instance
     * stored in the lists or fields.
     */
    public static  View focus_view;

    public void setDown() {

        // Debounce: ignore key presses that come within 200 ms of the last one
        long currentTimes = System.currentTimeMillis();
        // Uses the utils Const, not the imported mode Const. The stamp moves only when a press is
        // accepted, so presses under 200 ms apart are all dropped against the last accepted one.
        // The stamp is static and shared with every other handler that reads it.
        if (currentTimes-com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime>=200L){
            com.torlarel.advanceandroidv2.utils.Const.lastExecuteTime=currentTimes;
        }else {
            return;
        }

        // Moves the highlighted key down one position on the controller map. For example, Select
        // goes to L3, then Up, Left, Down and Right. Any focus not listed here, such as Right, R3,
        // P1 or P2, stays where it is.
        if (Const.keyevent == Const.keyeventenum.mapping) {//按键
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

            // The keyevent checks below are separate ifs, not else-if. Because keyevent holds a
            // single value, at most one of them runs on a press.
            if (Const.keyevent == Const.keyeventenum.mappingsetting) {

            for (int i = 0 ; i < imgs.size(); i++) {
                if(imgs.get(i)== focus_view){
                    // This compares array references, not contents, so settingMappings must be the
                    // very same array object for this row move to happen.
                    if(settingMappings==XinputMapping) {
                        // The tag must be an Integer. A null tag throws NullPointerException when
                        // unboxed. The listed tags keep their focus on a down press.
                        if (((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_Right
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_L3
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_R3
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_N
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_Start
                                && ((int) (imgs.get(i).getTag())) != KeyMap.KeyMap_Select
                         ) {
                            imgs.get(i).setFocus(0);
                            // Moving down means going six places ahead in imgs, so the list order
                            // must put the item below at i + 6. Any focused tag not excluded above
                            // must have an entry there, or get throws IndexOutOfBoundsException.
                            imgs.get(i + 6).setFocus(1);
                            focus_view = imgs.get(i + 6);
                        }
                    }
                    break;
                }
            }

            }

            if (Const.keyevent == Const.keyeventenum.motionmappingsetting) {

            for (int i = 0 ; i < motion_imgs.size(); i++) {
                if(motion_imgs.get(i)== focus_view){

                    // These tags do not move focus. All other tags step six places ahead.
                    if((((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_N)
                    &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_P1)
                            &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_P2)
                            &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_P3)
                            &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_P4)
                            &&(((int)(motion_imgs.get(i).getTag()))!=KeyMap.KeyMap_R3)
                        ){
                    motion_frame.get(i).setVisibility(View.INVISIBLE);
                    // motion_frame and motion_imgs must stay parallel, with the frame at index i
                    // belonging to the image at index i. The same six-ahead rule as the mapping
                    // grid applies, so i + 6 must exist in both lists.
                    motion_frame.get(i+6).setVisibility(View.VISIBLE);
                    focus_view = motion_imgs.get(i+6);
                    }

                    break;
                }


            }

            }

            if (Const.keyevent == Const.keyeventenum.curvesetting) {

                // Moves focus down one row by showing the next row's enter frame and highlight
                // colour, then hiding and dimming the current row. Focus on row 6 or on any
                // unlisted view leaves everything unchanged.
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

        if (Const.keyevent == Const.keyeventenum.shapesetting) {

            // The shape screen has only three rows, so the move stops at curve_normal3.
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

        if (Const.keyevent == Const.keyeventenum.rgbsetting) {

            // The rgb screen has four rows, so the move stops at curve_normal4.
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
        if (Const.keyevent == Const.keyeventenum.motionsetting) {

            // The motion screen reuses the curve row fields and has four rows.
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

        if (Const.keyevent == Const.keyeventenum.motionopenmodesetting) {

            // The open-mode screen has only two rows.
            if (focus_view == curve_normal1) {
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_enter1.setVisibility(View.INVISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
                focus_view = curve_normal2;
            }
        }
        // The tab screens own their focus, so the press is passed to the matching fragment, which
        // must already be set.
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

    SticksNewContentFragment sticksContentFragment;
    TriggerNewContentFragment triggerContentFragment;
    MotionContentFragment motionContentFragment;
    RGBContentNewFragment rgbContentFragment;
    VibrationNewContentFragment vibrationContentFragment;
    MappingContentFragment mappingContentFragment;
    private int[] settingMappings;

}
