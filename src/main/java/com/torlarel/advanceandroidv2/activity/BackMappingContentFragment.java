/*
 * Builds the controller back-panel mapping screen and keeps it in step with the shared key-mapping
 * list. On view creation it draws a shell image, then, for each back mapping, a connector line and
 * an icon placed beside the mapping's key point, and stores that icon in the Mapping's
 * mappingButton. updateMappings pulls the current mappings in from S_KeyMappings-style entries,
 * decides each icon's highlight from device-specific rules and macro slots, redraws the icons, and
 * writes the final values back to S_KeyMappings.keyMappings. setFocus, getFocus and setclick share
 * focusmapping; they and updateMappings rely on mappingButton, so onCreateView must run first.
 */
package com.torlarel.advanceandroidv2.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.Mapping;
import com.torlarel.advanceandroidv2.mode.mapping.MappingButtonDirection;
import com.torlarel.advanceandroidv2.mode.mapping.MappingsEngineer;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.mapping.MappingImageView;
import com.torlarel.advanceandroidv2.view.mapping.MappingLineView;

import java.util.List;

public class BackMappingContentFragment extends Fragment {
    private static final String TAG = "BackMappingContentFragment";

    /**
     * Null until onCreateView fills it; updateMappings returns early while it is still null.
     */
    public List<Mapping> mappings = null;
    FrameLayout fragment_backmapping;
    /**
     * Type of the focused mapping; -1 until initView sets it to P1.
     */
    int focusmapping = -1;

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.backmapping_fragment, container, false);
        fragment_backmapping = (FrameLayout)view.findViewById(R.id.fragment_backmapping);
        mappings = MappingsEngineer.getBT2_BackMappings();
        /** UI 布局 */
        initView();
        return view;
    }

    private void initView() {
        // Both shell dimensions go through getCWidth, so the shell keeps its 342:240 ratio at any
        // screen width.
        int shellw = UIUtils.getCWidth(342);
        int shellh = UIUtils.getCWidth(240);
        FrameLayout.LayoutParams shellp = ViewCalculatUtil.getFrameLayout(shellw,shellh);
        ImageView shell = new ImageView(view.getContext());
        // When the device is neither UT2 nor Pro3, no image is set and the shell shows nothing.
        if (PIDVID.isUT2())
        shell.setImageResource(R.mipmap.ultimatebt2_back);
        if (PIDVID.isPro3())
            shell.setImageResource(R.mipmap.pro3_back);
        // Centres the shell horizontally: on a 1080 px wide screen with shellw 900, x = (1080 -
        // 900) / 2 = 90.
        shell.setX(((float)(UIUtils.getWidthpixels()-shellw))/2);
        shell.setY(UIUtils.getCWidth(63));
        fragment_backmapping.addView(shell,shellp);



        int ww = UIUtils.getCWidth(26);//图标面板上箭头缩小合适后尺寸
        int hh = UIUtils.getCWidth(26);//图标面板上箭头缩小合适后尺寸
        // Gap in pixels between a key point and the nearest edge of its icon.
        int disw = UIUtils.getCWidth(8);

        // Each direction puts the icon on that side of the key point, centred on the other axis.
        // With point (300,200), ww = hh = 26 and disw = 8, Left gives x = 300 - 26 - 8 = 266 and y
        // = 200 - 13 = 187, so the icon's right edge sits 8 px left of the point.
        for (Mapping m : mappings) {
            int imgbx = m.keyButtonPoint.x;
            int imgby = m.keyButtonPoint.y;
            if(m.buttonDirection == MappingButtonDirection.MappingButtonDirection_Left){
                imgbx = imgbx - ww - disw; // x - w -dis
                imgby = (int) (imgby - hh*0.5);
            }
            if(m.buttonDirection == MappingButtonDirection.MappingButtonDirection_Right){
                imgbx = imgbx + disw; // x + dis
                imgby = (int) (imgby - hh*0.5);
            }
            if(m.buttonDirection == MappingButtonDirection.MappingButtonDirection_Bottom){
                imgbx = (int) (imgbx - ww*0.5); // x - w*0.5
                imgby = imgby + disw; // y + dis
            }
            if(m.buttonDirection == MappingButtonDirection.MappingButtonDirection_Top){
                imgbx = (int) (imgbx - ww*0.5); // x - w*0.5
                imgby = imgby - hh - disw; // y - h -dis
            }
            // The line view sits at the origin, so its five points are read in this layout's own
            // coordinates. It is added before the icon so the icon is drawn on top of it.
            MappingLineView lineView = new MappingLineView(view.getContext(), m.point1, m.point2, m.point3, m.point4, m.point5, m.isFocus, m.isHighlight);
            lineView.setX(0);
            lineView.setY(0);
            fragment_backmapping.addView(lineView);
            FrameLayout.LayoutParams lpb = ViewCalculatUtil.getFrameLayout(ww, hh);
            MappingImageView imgA = new MappingImageView(view.getContext(), true, ww, ww, hh, m.type);
            imgA.setX(imgbx);
            imgA.setY(imgby);
            fragment_backmapping.addView(imgA, lpb);
            // Keeps a handle to the icon so updateMappings, setFocus and setclick can reach it
            // later.
            m.mappingButton = imgA;
            m.mappingButton.setMapping(m,false);
        }
        setFocus(KeyMap.KeyMap_P1);
        focusmapping = KeyMap.KeyMap_P1;
        // Applies the shared key mappings right away, so the first draw shows current values
        // rather than defaults.
        updateMappings(S_KeyMappings.keyMappings);
    }

    /**
     * Returns without change on Micro devices or before the view exists. Otherwise copies mappings
     * in by type, sets highlights, lets macro slots override mapping values, refreshes every icon,
     * then writes the results back to the shared list.
     */
    public void updateMappings(List<S_Mappings> mappingss) {
        if (PIDVID.isMicro())
            return;
        if (mappings == null)
            return;
                // Matches on type; if several entries share a type, the last one in mappingss
                // wins.
                for (Mapping m : mappings) {
                    for (S_Mappings m2 : mappingss)
                        if (m.type == m2.type) {
                            Log.d(TAG, "type:" + m2.type + "---mapping:" + m2.mapping);
                            m.mapping = m2.mapping;
                        }
                }
                for (Mapping m : mappings) {
                    // Base rule: a key is highlighted when it no longer maps to itself. The
                    // handlers below then adjust this for each device.
                    if (m.type != m.mapping)
                        m.isHighlight = true;//背面布局为 - 改变了映射的按键都要高亮显示
                    else
                        m.isHighlight = false;//背面布局为 -如未改变映射 （type等于mapping）则不显示高亮
                    // Each handler returns without change unless its own device check passes.
                    handleUT2(m);
                    handlePro3(m);
                    if (PIDVID.isUT2()){
                        Macro_Pro3_Struct pro2AdvanceStruct = S_UltimateBT2Advance.getMacroPro3Record(S_UltimateBT2Advance.getCurslot());
                        // Checks four macro records. The record whose key map equals this type
                        // sets the mapping to M1 to M4 by its index and forces the highlight. If
                        // several match, the highest index wins.
                        for (int i = 0; i < 4; i++) {
                            if (pro2AdvanceStruct.getMacroRecrod()[i].getKeyMap() == m.type) {
                                if(i==0){
                                    m.mapping = KeyMap.KeyMap_M1;
                                }
                                if(i==1){
                                    m.mapping = KeyMap.KeyMap_M2;
                                }
                                if(i==2){
                                    m.mapping = KeyMap.KeyMap_M3;
                                }
                                if(i==3){
                                    m.mapping = KeyMap.KeyMap_M4;
                                }
                                m.isHighlight = true;
                            }
                        }
                    }
                    if (PIDVID.isPro3()){
                        Macro_Pro3_Struct pro3struct = S_Pro3Advance.getMacroPro3Record(S_Pro3Advance.getCurslot());
                        for (int i = 0; i < 4; i++) {
                            if (pro3struct.getMacroRecrod()[i].getKeyMap() == m.type
                                    || (pro3struct.getMacroRecrod()[i].getKeyMap() == 0x10000L && m.type == 123)) {
                                if(i==0){
                                    m.mapping = KeyMap.KeyMap_M1;
                                }
                                if(i==1){
                                    m.mapping = KeyMap.KeyMap_M2;
                                }
                                if(i==2){
                                    m.mapping = KeyMap.KeyMap_M3;
                                }
                                if(i==3){
                                    m.mapping = KeyMap.KeyMap_M4;
                                }
                                m.isHighlight = true;
                            }
                        }
                    }
                    // Redraws the icon only after every override above, so it shows the final
                    // mapping and highlight.
                    m.mappingButton.setMapping(m,false);
                }
                // Pushes the macro-adjusted values back so the shared list matches what is drawn.
                updateS_KeyMappings();
    }

    /**
     * Copies each mapping's value into every shared entry of the same type. Does nothing while
     * either list is empty or missing.
     */
    private void updateS_KeyMappings() {
        Log.d(TAG,"mappings:"+mappings+"---S_KeyMappings.keyMappings.size():"+S_KeyMappings.keyMappings.size());
        if (mappings==null)
            return;
        if (S_KeyMappings.keyMappings.size() == 0)
            return;
        for (Mapping m : mappings){
            for ( S_Mappings s_mappings : S_KeyMappings.keyMappings){
                Log.d(TAG,"s_mappings.type:"+s_mappings.type+"---mapping.type:"+m.type);
                Log.d(TAG,"s_mappings.mapping:"+s_mappings.mapping+"---mapping.mapping:"+m.mapping);
                if (s_mappings.type == m.type){
                    s_mappings.mapping = m.mapping;
                }
            }
        }
    }

    /**
     * On UT2, turns off the highlight for pairs treated as defaults: P1 or P2 to N, Logo to Home,
     * Share to ScreenShot. Share to Turbo stays lit only in switch mode. In XINPUT_M mode, A/B and
     * X/Y swaps count as unchanged and identity mappings count as changed. For example, A mapped
     * to B is lit by the base rule and then cleared here.
     */
    private void handleUT2(Mapping m){
        if (PIDVID.isUT2()) {
            if (m.type==KeyMap.KeyMap_P1 && m.mapping==KeyMap.KeyMap_N){
                m.isHighlight = false;
            }
            if (m.type==KeyMap.KeyMap_P2 && m.mapping==KeyMap.KeyMap_N){
                m.isHighlight = false;
            }
            if (m.type==KeyMap.KeyMap_Logo && m.mapping==KeyMap.KeyMap_Home){
                m.isHighlight = false;
            }
            if (m.type==KeyMap.KeyMap_Share && m.mapping==KeyMap.KeyMap_ScreenShot){
                m.isHighlight = false;
            }
            if (m.type==KeyMap.KeyMap_Share && m.mapping==KeyMap.KeyMap_Turbo){
                m.isHighlight = false;
                if (Pro2AdvanceUI.isSwitchMode()) {
                    Log.d(TAG, "isSwitchMode");
                    m.isHighlight = true;
                }
            }
            // This block runs after the Share checks, so for A, B, X and Y it decides the final
            // highlight before the macro overrides.
            if (Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M ){
                Log.d(TAG,"GAMEPAD_MODE_SWIFT_XINPUT_M");
                if (m.type==KeyMap.KeyMap_A && m.mapping==KeyMap.KeyMap_B){
                    m.isHighlight = false;
                }
                if (m.type==KeyMap.KeyMap_A && m.mapping==KeyMap.KeyMap_A){
                    m.isHighlight = true;
                }
                if (m.type==KeyMap.KeyMap_B && m.mapping==KeyMap.KeyMap_A){
                    m.isHighlight = false;
                }
                if (m.type==KeyMap.KeyMap_B && m.mapping==KeyMap.KeyMap_B){
                    m.isHighlight = true;
                }
                if (m.type==KeyMap.KeyMap_X && m.mapping==KeyMap.KeyMap_Y){
                    m.isHighlight = false;
                }
                if (m.type==KeyMap.KeyMap_X && m.mapping==KeyMap.KeyMap_X){
                    m.isHighlight = true;
                }
                if (m.type==KeyMap.KeyMap_Y && m.mapping==KeyMap.KeyMap_X){
                    m.isHighlight = false;
                }
                if (m.type==KeyMap.KeyMap_Y && m.mapping==KeyMap.KeyMap_Y){
                    m.isHighlight = true;
                }
            }
        }
    }

    /**
     * Same rules as handleUT2, but the mode is read from Pro3AdvanceUI, while switch mode still
     * comes from Pro2AdvanceUI.
     */
    private void handlePro3(Mapping m){
        if (PIDVID.isPro3()) {
            if (m.type==KeyMap.KeyMap_P1 && m.mapping==KeyMap.KeyMap_N){
                m.isHighlight = false;
            }
            if (m.type==KeyMap.KeyMap_P2 && m.mapping==KeyMap.KeyMap_N){
                m.isHighlight = false;
            }
            if (m.type==KeyMap.KeyMap_Logo && m.mapping==KeyMap.KeyMap_Home){
                m.isHighlight = false;
            }
            if (m.type==KeyMap.KeyMap_Share && m.mapping==KeyMap.KeyMap_ScreenShot){
                m.isHighlight = false;
            }
            if (m.type==KeyMap.KeyMap_Share && m.mapping==KeyMap.KeyMap_Turbo){
                m.isHighlight = false;
                if (Pro2AdvanceUI.isSwitchMode()) {
                    Log.d(TAG, "isSwitchMode");
                    m.isHighlight = true;
                }
            }
            if (Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M ){
                Log.d(TAG,"GAMEPAD_MODE_SWIFT_XINPUT_M");
                if (m.type==KeyMap.KeyMap_A && m.mapping==KeyMap.KeyMap_B){
                    m.isHighlight = false;
                }
                if (m.type==KeyMap.KeyMap_A && m.mapping==KeyMap.KeyMap_A){
                    m.isHighlight = true;
                }
                if (m.type==KeyMap.KeyMap_B && m.mapping==KeyMap.KeyMap_A){
                    m.isHighlight = false;
                }
                if (m.type==KeyMap.KeyMap_B && m.mapping==KeyMap.KeyMap_B){
                    m.isHighlight = true;
                }
                if (m.type==KeyMap.KeyMap_X && m.mapping==KeyMap.KeyMap_Y){
                    m.isHighlight = false;
                }
                if (m.type==KeyMap.KeyMap_X && m.mapping==KeyMap.KeyMap_X){
                    m.isHighlight = true;
                }
                if (m.type==KeyMap.KeyMap_Y && m.mapping==KeyMap.KeyMap_X){
                    m.isHighlight = false;
                }
                if (m.type==KeyMap.KeyMap_Y && m.mapping==KeyMap.KeyMap_Y){
                    m.isHighlight = true;
                }
            }
        }
    }

    /**
     * Sets focus level 1 on every icon of the given type and 0 on all the others. A type not in
     * the list leaves every icon at 0 but is still stored.
     */
    public void setFocus(int type){
        for (int i = 0; i < mappings.size(); i++) {
            if (mappings.get(i).type==type){
                mappings.get(i).mappingButton.setFocus(1);
            }
            else {
                mappings.get(i).mappingButton.setFocus(0);
            }
        }
        focusmapping = type;
    }

    public int getFocus(){
        return focusmapping;
    }

    /**
     * Clicks every icon whose type equals the stored focus. Nothing is clicked while focus is -1
     * or matches no mapping.
     */
    public void setclick(){
        for (int i = 0; i < mappings.size(); i++) {
            if (mappings.get(i).type==focusmapping){
                mappings.get(i).mappingButton.click();
            }
        }
    }
}
