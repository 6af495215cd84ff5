/*
 * Shows the top view of the controller with one connector line and one button per top-side
 * mapping, and keeps each mapping's current assignment and highlight in step with the shared list
 * S_KeyMappings.keyMappings. onCreateView picks the mapping list by controller model (UT2 or
 * Pro3), then initView draws the background, lines and buttons, focuses L2 and runs a first
 * updateMappings. updateMappings reads assignments in from the shared list, recomputes highlights,
 * applies macro-slot overrides, redraws every button and writes the results back. setFocus,
 * getFocus and setclick act on the mapping whose type equals focusmapping, so they need initView
 * to have attached a button to every mapping.
 */
package com.torlarel.advanceandroidv2.activity;

import static com.torlarel.advanceandroidv2.mode.mapping.KeyMap.*;
import static com.torlarel.advanceandroidv2.mode.mapping.MappingButtonDirection.*;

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
import com.torlarel.advanceandroidv2.mode.mapping.Mapping;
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

public class TopMappingContentFragment extends Fragment {

    private static final String TAG = "TopMappingContentFragment";
    View view;
    FrameLayout fragment_backmapping;
    /**
     * Stays null until onCreateView picks a model's list; initView then stores each entry's button
     * in mapping.mappingButton, which later updates, focus and clicks all go through.
     */
    public List<Mapping>mappings = null;
    /**
     * Holds a key type constant, not a list index; -1 means nothing focused until initView sets
     * L2.
     */
    int focusmapping = -1;//默认选择焦点

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.topmapping_fragment, container, false);
        fragment_backmapping = view.findViewById(R.id.fragment_topmapping);
        // Both checks are plain ifs, so if both held, the Pro3 list assigned second would be the
        // one kept.
        if(PIDVID.isUT2()) mappings = MappingsEngineer.getBT2_TopMappings();
        if(PIDVID.isPro3()) mappings = MappingsEngineer.getPro3_TopMappings();
        initView();
        return view;
    }
    private void initView() {

        //手柄背景
        ViewGroup.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(342),UIUtils.getCWidth(144));
        ImageView imageView = new ImageView(view.getContext());
        if(PIDVID.isUT2()) imageView.setImageResource(R.mipmap.ultimatebt2_top);
        if(PIDVID.isPro3()) imageView.setImageResource(R.mipmap.pro3_top);
        // Centres the image horizontally: with a screen width of 1080 and a scaled width of 900, x
        // = (1080 - 900) / 2 = 90.
        imageView.setX((UIUtils.getWidthpixels()-UIUtils.getCWidth(342))/2.0f);
        imageView.setY(UIUtils.getCWidth(112));
        fragment_backmapping.addView(imageView, layoutParams);

        // Buttons are square, and the line gap below sets how far each button sits from its anchor
        // point.
        int mappingButton_W = UIUtils.getCWidth(26);
        int mappingButton_H = UIUtils.getCWidth(26);
        int mappingLineView_W = UIUtils.getCWidth(8);

        //映射连接button
        for(Mapping mapping : mappings){
            // Starts from the anchor point itself, which is used unchanged when buttonDirection
            // matches none of the four cases.
            int viewX =mapping.keyButtonPoint.x;
            int viewY =mapping.keyButtonPoint.y;
            // If the scaled sizes were 26 for the button and 8 for the gap, an anchor at (200,100)
            // puts the button's top-left at (166,87) for Left, (208,87) for Right, (187,108) for
            // Bottom and (187,66) for Top, always centring it on the anchor across the other axis.
            if(mapping.buttonDirection == MappingButtonDirection_Left){
                viewX = (int)(mapping.keyButtonPoint.x - (mappingButton_W+mappingLineView_W));
                viewY = (int)(mapping.keyButtonPoint.y - mappingButton_H*0.5);
            }
            if(mapping.buttonDirection == MappingButtonDirection_Right){
                viewX = (int)(mapping.keyButtonPoint.x + mappingLineView_W);
                viewY = (int)(mapping.keyButtonPoint.y - mappingButton_H*0.5);
            }
            if(mapping.buttonDirection == MappingButtonDirection_Bottom){
                viewX = (int)(mapping.keyButtonPoint.x - mappingButton_W*0.5);
                viewY = (int)(mapping.keyButtonPoint.y + mappingLineView_W);
            }
            if(mapping.buttonDirection == MappingButtonDirection_Top){
                viewX = (int)(mapping.keyButtonPoint.x -mappingButton_W*0.5);
                viewY = (int)(mapping.keyButtonPoint.y - (mappingButton_H+mappingLineView_W));
            }

            //线
            MappingLineView mappingLineView = new MappingLineView(view.getContext(), mapping.point1, mapping.point2, mapping.point3, mapping.point4, mapping.point5, mapping.isFocus, mapping.isHighlight);
            // Placed at the frame origin, so the line's five points are drawn in the frame's own
            // coordinates, the same ones as the anchor points.
            mappingLineView.setX(0);
            mappingLineView.setY(0);
            fragment_backmapping.addView(mappingLineView);

            //button
            ViewGroup.LayoutParams buttonLayoutParams = ViewCalculatUtil.getFrameLayout(mappingButton_W,mappingButton_H);
            MappingImageView mappingButton = new MappingImageView(view.getContext(), true, mappingButton_W, mappingButton_W, mappingButton_H, mapping.type);
            mappingButton.setX(viewX);
            mappingButton.setY(viewY);
            fragment_backmapping.addView(mappingButton, buttonLayoutParams);//添加按键

            // Links the button back to its mapping so updateMappings, setFocus and setclick can
            // reach it later.
            mapping.mappingButton = mappingButton;
            mappingButton.setMapping(mapping,false);
        }

        // setFocus sets focus 1 on L2's button and 0 on all others, and also stores L2 in
        // focusmapping.
        setFocus(KeyMap_L2);//默认哪个选中
        focusmapping = KeyMap_L2;

        // First sync from the shared list, so assignments and highlights are right before the user
        // interacts.
        updateMappings(S_KeyMappings.keyMappings);
    }

    public void updateMappings(List<S_Mappings> s_mappings) {
        // Micro controllers skip all syncing, so neither the buttons nor the shared list are
        // touched.
        if(PIDVID.isMicro()) return;

        if(mappings == null) return;
        // Every pair of entries is compared; if the shared list held two entries of one type, the
        // later one would win.
        for(Mapping mapping : mappings){
            for(S_Mappings  s_mapping : s_mappings){
                if(mapping.type==s_mapping.type){
                    Log.d(TAG, "type:" + s_mapping.type+"---mapping:" +s_mapping.mapping);
                    mapping.mapping = s_mapping.mapping;
                }
            }
        }
        for(Mapping mapping : mappings){
            // A key counts as changed, and is highlighted, when its assignment differs from its
            // own type; the handlers below then override this for specific pairs.
            if(mapping.type!=mapping.mapping) {
                mapping.isHighlight = true;//高亮初始化

            }
            else {
                mapping.isHighlight = false;//高亮初始化

            }

            //部分特殊处理isHighlight
            handleUt2(mapping);
            handlePro3(mapping);


            if(PIDVID.isUT2()){
                // Macro records 0 to 3 of the current slot stand for M1 to M4; a key used by a
                // record shows that macro and is highlighted. If one key appeared in several
                // records, the highest index would win.
                Macro_Pro3_Struct macro_pro3_struct= S_UltimateBT2Advance.getMacroPro3Record(S_UltimateBT2Advance.getCurslot());

                for(int i=0; i<4; i++){
                    if(macro_pro3_struct.getMacroRecrod()[i].getKeyMap() == mapping.type){
                        if(i==0){
                            mapping.mapping = KeyMap_M1;
                        }
                        if(i==1){
                            mapping.mapping = KeyMap_M2;
                        }
                        if(i==2){
                            mapping.mapping = KeyMap_M3;
                        }
                        if(i==3){
                            mapping.mapping = KeyMap_M4;
                        }

                        mapping.isHighlight = true;
                    }
                }
            }

            if(PIDVID.isPro3()){
                Macro_Pro3_Struct macro_pro3_struct=S_Pro3Advance.getMacroPro3Record(S_Pro3Advance.getCurslot());

                for(int i=0; i<4; i++){
                    //宏键值 65536 对应按键类型 123
                    if(macro_pro3_struct.getMacroRecrod()[i].getKeyMap() == mapping.type
                    || (macro_pro3_struct.getMacroRecrod()[i].getKeyMap() == 65536L && mapping.type == 123)){
                        if(i==0){
                            mapping.mapping = KeyMap_M1;
                        }
                        if(i==1){
                            mapping.mapping = KeyMap_M2;
                        }
                        if(i==2){
                            mapping.mapping = KeyMap_M3;
                        }
                        if(i==3){
                            mapping.mapping = KeyMap_M4;
                        }

                        mapping.isHighlight = true;
                    }
                }
            }

            // Redraws the button only after all overrides, so the shown state matches the final
            // mapping and highlight.
            mapping.mappingButton.setMapping(mapping, false);
        }

        // Writes back the final values, macro labels M1 to M4 included, so the shared list ends up
        // holding those as well.
        updateS_KeyMappings();

    }

    private void updateS_KeyMappings() {
        //更新到数据源
        Log.d(TAG, "mappings:" + mappings+"---S_KeyMappings.keyMappings.size():"+S_KeyMappings.keyMappings.size());

        if(mappings==null) return;
        // With an empty shared list there is nothing to update, so the loop is skipped.
        if(S_KeyMappings.keyMappings.size()==0) return;
        for(Mapping mapping : mappings){
            for(S_Mappings s_mappings : S_KeyMappings.keyMappings){
                Log.d(TAG, "s_mappings.type:" + s_mappings.type+"---mapping.type:" +mapping.type);
                Log.d(TAG, "s_mappings.mapping:" + s_mappings.mapping+"---mapping.mapping:" +mapping.mapping);

                // Copies the value into every shared entry of the same type.
                if(s_mappings.type == mapping.type){
                    s_mappings.mapping = mapping.mapping;
                }
            }
        }

    }

    /**
     * Marks some non-identity assignments as default: unassigned P1 to P4, Logo on Home and Share
     * on ScreenShot. Share on Turbo is highlighted only when Pro2AdvanceUI reports switch mode.
     */
    private void handleUt2(Mapping mapping) {
        if(PIDVID.isUT2()){
            //P1~P4 选择部分
            if(mapping.type == KeyMap_P1 && mapping.mapping == KeyMap_N) mapping.isHighlight = false;

            if(mapping.type == KeyMap_P2 && mapping.mapping == KeyMap_N) mapping.isHighlight = false;

            if(mapping.type == KeyMap_P3 && mapping.mapping == KeyMap_N) mapping.isHighlight = false;

            if(mapping.type == KeyMap_P4 && mapping.mapping == KeyMap_N) mapping.isHighlight = false;

            if(mapping.type == KeyMap_Logo && mapping.mapping == KeyMap_Home) mapping.isHighlight = false;

            if(mapping.type == KeyMap_Share && mapping.mapping == KeyMap_ScreenShot) mapping.isHighlight = false;

            if(mapping.type == KeyMap_Share && mapping.mapping == KeyMap_Turbo) {
                mapping.isHighlight = false;
                if(Pro2AdvanceUI.isSwitchMode()){
                    Log.d(TAG, "isSwitchMode");
                    mapping.isHighlight = true;
                }
            }

            // In this mode, A/B and X/Y swapped with each other count as default, while a key
            // mapped to itself is highlighted, the reverse of the general rule.
            if(Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M){
                Log.d(TAG, "GAMEPAD_MODE_SWIFT_XINPUT_M");

                if(mapping.type == KeyMap_A && mapping.mapping == KeyMap_B) mapping.isHighlight = false;
                if(mapping.type == KeyMap_A && mapping.mapping == KeyMap_A) mapping.isHighlight = true;

                if(mapping.type == KeyMap_B && mapping.mapping == KeyMap_A) mapping.isHighlight = false;
                if(mapping.type == KeyMap_B && mapping.mapping == KeyMap_B) mapping.isHighlight = true;

                if(mapping.type == KeyMap_X && mapping.mapping == KeyMap_Y) mapping.isHighlight = false;
                if(mapping.type == KeyMap_X && mapping.mapping == KeyMap_X) mapping.isHighlight = true;

                if(mapping.type == KeyMap_Y && mapping.mapping == KeyMap_X) mapping.isHighlight = false;
                if(mapping.type == KeyMap_Y && mapping.mapping == KeyMap_Y) mapping.isHighlight = true;
            }
        }
    }

    /**
     * Applies the same rules as handleUt2, with the mode read from Pro3AdvanceUI; the Share/Turbo
     * switch-mode check still reads Pro2AdvanceUI.
     */
    private void handlePro3(Mapping mapping) {
        if(PIDVID.isPro3()){
            //P1~P4 选择部分
            if(mapping.type == KeyMap_P1 && mapping.mapping == KeyMap_N) mapping.isHighlight = false;

            if(mapping.type == KeyMap_P2 && mapping.mapping == KeyMap_N) mapping.isHighlight = false;

            if(mapping.type == KeyMap_P3 && mapping.mapping == KeyMap_N) mapping.isHighlight = false;

            if(mapping.type == KeyMap_P4 && mapping.mapping == KeyMap_N) mapping.isHighlight = false;

            if(mapping.type == KeyMap_Logo && mapping.mapping == KeyMap_Home) mapping.isHighlight = false;

            if(mapping.type == KeyMap_Share && mapping.mapping == KeyMap_ScreenShot) mapping.isHighlight = false;

            if(mapping.type == KeyMap_Share && mapping.mapping == KeyMap_Turbo) {
                mapping.isHighlight = false;
                if(Pro2AdvanceUI.isSwitchMode()){
                    Log.d(TAG, "isSwitchMode");
                    mapping.isHighlight = true;
                }
            }

            if(Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_XINPUT_M){
                Log.d(TAG, "GAMEPAD_MODE_SWIFT_XINPUT_M");

                if(mapping.type == KeyMap_A && mapping.mapping == KeyMap_B) mapping.isHighlight = false;
                if(mapping.type == KeyMap_A && mapping.mapping == KeyMap_A) mapping.isHighlight = true;

                if(mapping.type == KeyMap_B && mapping.mapping == KeyMap_A) mapping.isHighlight = false;
                if(mapping.type == KeyMap_B && mapping.mapping == KeyMap_B) mapping.isHighlight = true;

                if(mapping.type == KeyMap_X && mapping.mapping == KeyMap_Y) mapping.isHighlight = false;
                if(mapping.type == KeyMap_X && mapping.mapping == KeyMap_X) mapping.isHighlight = true;

                if(mapping.type == KeyMap_Y && mapping.mapping == KeyMap_X) mapping.isHighlight = false;
                if(mapping.type == KeyMap_Y && mapping.mapping == KeyMap_Y) mapping.isHighlight = true;
            }
        }
    }

    /**
     * Needs initView to have run so every mappingButton is set; if no type matches, every button
     * is unfocused but the value is still stored.
     */
    public void setFocus(int focusmapping) {
        for(int i=0; i<mappings.size(); i++){
            if(mappings.get(i).type == focusmapping){
                mappings.get(i).mappingButton.setFocus(1);
            } else {
                mappings.get(i).mappingButton.setFocus(0);
            }
        }
        this.focusmapping = focusmapping;
    }
    /**
     * Returns a key type, or -1 before initView has run.
     */
    public int getFocus() {
        return focusmapping;
    }
    /**
     * Clicks every button whose type equals focusmapping; when it is -1 or matches nothing, no
     * button is clicked.
     */
    public void setclick() {
        for(int i=0; i<mappings.size(); i++){
            if(mappings.get(i).type == focusmapping){
                mappings.get(i).mappingButton.click();
            }
        }
    }
}
