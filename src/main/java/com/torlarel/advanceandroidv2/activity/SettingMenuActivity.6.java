package com.torlarel.advanceandroidv2.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.mapping.KeyMap;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.mapping.S_Mappings;
import com.torlarel.advanceandroidv2.mode.structure.Macro_Pro3_Struct;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;
import com.torlarel.advanceandroidv2.view.view.CircleView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {
    public enum SettingMenuFrame{
        Mapping_Front,
        Mapping_Back,
        Mapping_Top,
        Sticks,
        Trigger,
        Vibration,
        RGB,
        Motion
    }
    /**
     * This decides which mapping fragment gets focus changes and mapping updates.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;
    FrameLayout settingMenuFrameLayout;                     // 滤镜控件
    LinearLayout color_layout;
    FrameLayout frame_colorsetting;                         // RGB设置面板
    FrameLayout frame_bg;                                   // 背景
    FrameLayout frame_mappingsetting;                       // 按键设置面板
    ColorSettingView r_view,g_view,b_view;
    GradientDrawable color_drawable = new GradientDrawable();
    public List<MappingSettingView> imgs = new ArrayList<>();
    TextView color_text;
    BackMappingContentFragment backMappingContentFragment;
    TopMappingContentFragment topMappingContentFragment;
    FrontMappingContentFragment frontMappingContentFragment;

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // value round-trips under "key" with onRestoreInstanceState.
        outState.putInt("key",value);
    }
    int value;
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        value = savedInstanceState.getInt("key");
    }
    @Override
    public void moveUpdateBlock() {
        int color = android.graphics.Color.rgb(r_view.getValue(),g_view.getValue(),b_view.getValue());
        color_drawable.setColor(color);
        color_layout.setBackground(color_drawable);
        // Color.rgb always sets alpha to 0xFF, so the hex string is always 8 digits and
        // substring(2) drops the alpha pair. For example, rgb(18,52,86) gives "ff123456", which is
        // shown as "123456".
        color_text.setText(Integer.toHexString(color).substring(2).toUpperCase());
        // This centers the label in a 184 by 40 box, scaled. For example, a scaled box width of
        // 368 and a label width of 100 give x = 134.
        color_text.setX((UIUtils.getCWidth(184)-color_text.getWidth())/2);
        color_text.setY((UIUtils.getCWidth(40)-color_text.getHeight())/2);
    }

    /**
     * This hides the highlight on all three circles. Their values are left alone.
     */
    public void resetColorView(){
        r_view.isshow(false);
        g_view.isshow(false);
        b_view.isshow(false);
    }
    // 组件-------------Color-------------------------
    public static Bitmap blur(Context context,Bitmap sentBitmap, float radius) {
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap);
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, sentBitmap);
        final Allocation output = Allocation.createFromBitmap(rs, bitmap);
        // U8_4 expects 4-byte-per-pixel bitmaps. ScriptIntrinsicBlur accepts radii above 0 and up
        // to 25.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        // The RenderScript context is destroyed after copyTo, once the result is already in
        // bitmap.
        rs.destroy();
        return bitmap;
    }


    // r,g,b 设置每个圆圈数值
    public void setcolor(int r,int g,int b) {
        // setlast runs before Const.keyevent is switched below, so the previous mode can be
        // restored later.
        setlast();
        onPause();
        Blurry.with(this).radius(25).sampling(2).onto(settingMenuFrameLayout);
        int color = android.graphics.Color.rgb(r,g,b);
        color_drawable.setColor(color);
        color_layout.setBackground(color_drawable);
        color_text.setText(Integer.toHexString(color).substring(2).toUpperCase());
        // 居中显示
        color_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                color_text.setX((UIUtils.getCWidth(184)-color_text.getWidth())/2);
                color_text.setY((UIUtils.getCWidth(40)-color_text.getHeight())/2);
            }
        });
        frame_colorsetting.setVisibility(View.VISIBLE);
        r_view.setValue(r);
        g_view.setValue(g);
        b_view.setValue(b);
        // Key input is now routed to the RGB panel, and r_view is the first circle to take focus.
        Const.keyevent = Const.keyeventenum.rgbsetting;
        focus_view = r_view;						//初始焦点
        r_view.isshow(true);
    }
    /**
     * This only refreshes the swatch, text and circle values. Unlike setcolor, it adds no blur and
     * changes neither the key-event mode nor the focus.
     */
    public void Resreshcolor(int r,int g,int b) {
        int color = android.graphics.Color.rgb(r,g,b);
        color_drawable.setColor(color);
        color_layout.setBackground(color_drawable);
        color_text.setText(Integer.toHexString(color).substring(2).toUpperCase());
        // 居中显示
        color_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                color_text.setX((UIUtils.getCWidth(184)-color_text.getWidth())/2);
                color_text.setY((UIUtils.getCWidth(40)-color_text.getHeight())/2);
            }
        });
        frame_colorsetting.setVisibility(View.VISIBLE);
        r_view.setValue(r);
        g_view.setValue(g);
        b_view.setValue(b);
    }
    private int typemapping;
    private int[] settingMappings;
    // 设置映射关系，生成View ---------------------------Mapping---------------------------

    //  typemapping 设置映射的来源  selectedKey 映射到的按键（映射到值）
    public void setmapping(int typemapping, int selectedKey){
        setlast();
        Blurry.with(this).radius(25).sampling(2).onto(settingMenuFrameLayout);
        Const.keyevent = Const.keyeventenum.mappingsetting;
        if(Frame_now == SettingMenuFrame.Mapping_Front){
            // Focus is cleared with -1 while the panel is open. The click handler later restores
            // it to the source key.
            frontMappingContentFragment.setFocus(-1);
        }
        if(Frame_now == SettingMenuFrame.Mapping_Back){
            backMappingContentFragment.setFocus(-1);
        }
        if(Frame_now == SettingMenuFrame.Mapping_Top){
            topMappingContentFragment.setFocus(-1);
        }
        frame_mappingsetting.setVisibility(View.VISIBLE);
        settingMappings = XinputMapping;    // 所有的映射关系
        // The Share key on Pro3 is offered a mode-specific list: one for Switch mode and another
        // for every other mode.
        if (typemapping == KeyMap.KeyMap_Share && PIDVID.isPro3()) {
            if (Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
                settingMappings = SwitchMapping;
            } else {
                settingMappings = SwapMapping;
            }
        }
        // This must be stored before initSettingMappingButton, because the click handlers read
        // this field, not their parameter.
        this.typemapping = typemapping;
        onPause();
        initSettingMappingButton(typemapping,selectedKey);
    }

    /**
     * Returns true when settype is the face button that type maps to by default in the current UT2
     * mode. In Switch mode A, B, X and Y map to themselves. In any other mode A and B swap, and X
     * and Y swap. It is always false on other devices.
     */
    public boolean handleUT2(int mappings,int type){
        if (!PIDVID.isUT2()){
            return false;
        }else {
            if (Ultimate2AdvanceUI.getCurrentMode() == Ultimate2AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
                if (mappings == KeyMap.KeyMap_A && type == KeyMap.KeyMap_A) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_B && type == KeyMap.KeyMap_B) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_X && type == KeyMap.KeyMap_X) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_Y && type == KeyMap.KeyMap_Y) {
                    return true;
                }
            } else {
                if (mappings == KeyMap.KeyMap_A && type == KeyMap.KeyMap_B) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_B && type == KeyMap.KeyMap_A) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_X && type == KeyMap.KeyMap_Y) {
                    return true;
                }
                if ( mappings == KeyMap.KeyMap_Y && type == KeyMap.KeyMap_X) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * This is the Pro3 counterpart of handleUT2, with the same rule checked against
     * Pro3AdvanceUI's mode.
     */
    public boolean handlePro3(int mappings,int type){
        if (!PIDVID.isPro3()){
            return false;
        }else {
            if (Pro3AdvanceUI.getCurrentMode() == Pro3AdvanceUI.GAMEPAD_MODE_SWIFT.GAMEPAD_MODE_SWIFT_Switch) {
                if (mappings == KeyMap.KeyMap_A && type == KeyMap.KeyMap_A) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_B && type == KeyMap.KeyMap_B) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_X && type == KeyMap.KeyMap_X) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_Y && type == KeyMap.KeyMap_Y) {
                    return true;
                }
            } else {
                if (mappings == KeyMap.KeyMap_A && type == KeyMap.KeyMap_B) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_B && type == KeyMap.KeyMap_A) {
                    return true;
                }
                if (mappings == KeyMap.KeyMap_X && type == KeyMap.KeyMap_Y) {
                    return true;
                }
                if ( mappings == KeyMap.KeyMap_Y && type == KeyMap.KeyMap_X) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initSettingMappingButton(final int type, int selectedKey) {
        for (int i = 0; i < settingMappings.length; i++) {
            final int settype = settingMappings[i]; // mappings 映射关系 个数的值
            MappingSettingView imageView = new MappingSettingView(this, true, UIUtils.getCWidth(28), UIUtils.getCWidth(28), UIUtils.getCWidth(28));
            FrameLayout.LayoutParams p =  (FrameLayout.LayoutParams) ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(28),UIUtils.getCWidth(28));
            imageView.setMapping(settype, false);
            // The grid has 4 columns with a 36-unit pitch from origin (49,30). For example, i=5
            // lands in column 1, row 1, at (85,66) before scaling.
            imageView.setX((UIUtils.getCWidth(49))+(i%4*UIUtils.getCWidth(36)));
            imageView.setY((UIUtils.getCWidth(30))+(i/4)*UIUtils.getCWidth(36));
            imageView.setTag(settype);
            frame_bg.addView(imageView, p);
            imgs.add(imageView);
            if (selectedKey == settype){            // 焦点在设置映射上
                imageView.setHightlight(true);
                imageView.setFocus(1);
                focus_view = imageView;
            }
            // When the selected key is M1 to M4, focus follows the source key instead of the
            // selected one. If several checks match, the last one assigned wins focus_view.
            if (selectedKey == KeyMap.KeyMap_M1 || selectedKey == KeyMap.KeyMap_M2 || selectedKey == KeyMap.KeyMap_M3 || selectedKey == KeyMap.KeyMap_M4) {
                if (settype == type) {  // 当前选中按键 为 焦点
                    imageView.setHightlight(true);
                    imageView.setFocus(1);
                    focus_view = imageView;
                }
                // The N option stands for P1 to P4's own function, so it counts as the current
                // value when the source is a P key.
                if (settype == KeyMap.KeyMap_N&&(type == KeyMap.KeyMap_P1||type == KeyMap.KeyMap_P2||type == KeyMap.KeyMap_P3||type == KeyMap.KeyMap_P4)) {
                    imageView.setHightlight(true);
                    imageView.setFocus(1);
                    focus_view = imageView;
                }
                if (settype == KeyMap.KeyMap_Turbo && type == KeyMap.KeyMap_Share) {  // 当前选中按键 为 焦点
                    imageView.setHightlight(true);
                    imageView.setFocus(1);
                    focus_view = imageView;
                }
            }

            // 点击设置按键映射
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//settype按键管理编号
                    // Clicks only act while m_isshow is 0.
                    if (Const.m_isshow == 0) {
                        int settype = (Integer) view.getTag();

                        // The source key is type and the chosen target is settype.
                        S_Mappings s_mappings = new S_Mappings(type, settype);
                        List<S_Mappings> listdata = new ArrayList<>();
                        listdata.add(s_mappings);
                        Log.d("SettingMenuActivity", "type:"+type+"---settype:"+settype);
                        // 关联关系--- 记录按键映射
                        for (int i1 = 0; i1 < S_KeyMappings.keyMappings.size(); i1++) {
                            // Matching uses the field typemapping, not the captured type. Both
                            // hold the same value while the panel is open, because setmapping
                            // stores it before building the buttons. The break below means only
                            // the first matching entry is updated.
                            if (S_KeyMappings.keyMappings.get(i1).type == typemapping) {
                                S_KeyMappings.keyMappings.get(i1).mapping = settype;
                                // 当UT2映射时，擦除宏
                                if (PIDVID.isUT2()) {
                                    Macro_Pro3_Struct macro_pro3_struct = S_UltimateBT2Advance.getMacroPro3Record(S_UltimateBT2Advance.getCurslot());
                                    // Each slot has 4 macro records. Every record bound to the
                                    // remapped key is cleared to an empty 32-byte name, a zero key
                                    // map and zero counts, and it is written once per match.
                                    for (int j = 0; j < 4; j++) {
                                        // 找到针对当前按键的宏
                                        if (macro_pro3_struct.getMacroRecrod()[j].getKeyMap() == S_KeyMappings.keyMappings.get(i1).type) {
                                            byte[] filename = new byte[32];
                                            macro_pro3_struct.getMacroRecrod()[j].setFileName(filename);
                                            macro_pro3_struct.getMacroRecrod()[j].setGamepadMode(S_UltimateBT2Advance.getGamepadMode());
                                            macro_pro3_struct.getMacroRecrod()[j].setSpecialFlag(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setMaxSteps(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setOffset(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setKeyMap(0L);
                                            macro_pro3_struct.getMacroRecrod()[j].setCyclesNum(0L);
                                            macro_pro3_struct.getMacroRecrod()[j].setIntervalMs(0L);
                                            S_UltimateBT2Advance.setMacroPro3Recrod(S_UltimateBT2Advance.getCurslot(), macro_pro3_struct);
                                            // 发送擦除宏指令
                                            HIDChannel.writeBT2Macro(S_UltimateBT2Advance.getCurslot());
                                        }
                                    }
                                    try {
                                        // This runs even when no macro matched. It blocks the
                                        // click (UI) thread for 500 ms between the macro writes
                                        // above and the mapping write below.
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // 写入按键映射数据
                                    Ultimate2AdvanceUI.writeMappings(S_UltimateBT2Advance.getCurslot());
                                    // Setting this to 1 makes the guard at the top of onClick
                                    // ignore further clicks until it is set back to 0. The flag is
                                    // only set on the UT2 and Pro3 paths.
                                    Const.m_isshow = 1;
                                    HIDChannel.writeBT2MAPkEY(S_UltimateBT2Advance.getCurslot(), i1);
                                }
                                // 当pro3映射时，擦除宏
                                if (PIDVID.isPro3()) {
                                    Macro_Pro3_Struct macro_pro3_struct = S_Pro3Advance.getMacroPro3Record(S_Pro3Advance.getCurslot());
                                    for (int j = 0; j < 4; j++) {
                                        // 找到针对当前按键的宏
                                        if (macro_pro3_struct.getMacroRecrod()[j].getKeyMap() == S_KeyMappings.keyMappings.get(i1).type
                                            || (macro_pro3_struct.getMacroRecrod()[j].getKeyMap() == 0x10000 && S_KeyMappings.keyMappings.get(i1).type == 123)) {
                                            byte[] filename = new byte[32];
                                            macro_pro3_struct.getMacroRecrod()[j].setFileName(filename);
                                            macro_pro3_struct.getMacroRecrod()[j].setGamepadMode(S_Pro3Advance.getGamepadMode());
                                            macro_pro3_struct.getMacroRecrod()[j].setSpecialFlag(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setMaxSteps(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setOffset(0);
                                            macro_pro3_struct.getMacroRecrod()[j].setKeyMap(0L);
                                            macro_pro3_struct.getMacroRecrod()[j].setCyclesNum(0L);
                                            macro_pro3_struct.getMacroRecrod()[j].setIntervalMs(0L);
                                            S_Pro3Advance.setMacroPro3Recrod(S_Pro3Advance.getCurslot(), macro_pro3_struct);
                                            // 发送擦除宏指令
                                            HIDChannel.writePro3Macro(S_Pro3Advance.getCurslot());
                                        }
                                    }
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // 写入按键映射数据
                                    Pro3AdvanceUI.writeMappings(S_Pro3Advance.getCurslot());
                                    Const.m_isshow = 1;
                                    HIDChannel.writePro3MAPkEY(S_Pro3Advance.getCurslot(), i1);
                                }

                                break;
                            }
                        }

                        // Only the fragment for the current frame is updated. The Sticks, Trigger,
                        // Vibration, RGB and Motion frames get no update here.
                        if(Frame_now == SettingMenuFrame.Mapping_Front){
                            frontMappingContentFragment.updateMappings(listdata);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back){
                            backMappingContentFragment.updateMappings(listdata);
                        }
                        if (Frame_now == SettingMenuFrame.Mapping_Top){
                            topMappingContentFragment.updateMappings(listdata);
                        }

                        // 设置完成后，view为不见
                        frame_mappingsetting.setVisibility(View.GONE);
                        // 清楚imgs
                        imgs = new ArrayList<>();
                        frame_bg.removeAllViews();

                        // This restores the key-event mode that setlast recorded before setmapping
                        // switched it to mappingsetting.
                        Const.keyevent = TempData.getlast();
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                            frontMappingContentFragment.setFocus(typemapping);
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                            backMappingContentFragment.setFocus(typemapping);
                        if (Frame_now == SettingMenuFrame.Mapping_Top){
                            topMappingContentFragment.setFocus(typemapping);
                        }
                        // This reset must come after the setFocus calls above, which still read
                        // typemapping.
                        typemapping = -1;

                        // This removes the blur overlay that setmapping put on
                        // settingMenuFrameLayout.
                        Blurry.delete(settingMenuFrameLayout);
                        resetview();
                    }
                }
            });

            // Share 映射到 Turbo 时，在按键上加一个点
            if (settype == KeyMap.KeyMap_Turbo && type == KeyMap.KeyMap_Share) {
                CircleView imageView1 = new CircleView(this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                // The marker dot sits 3 units right of and below the icon's corner, so its offsets
                // are 52 and 33 against 49 and 30.
                imageView1.setX(UIUtils.getCWidth(52)+UIUtils.getCWidth(36)*(i%4));
                imageView1.setY(UIUtils.getCWidth(33)+UIUtils.getCWidth(36)*(i/4));
                frame_bg.addView(imageView1, p1);
            }
            // 自身对自身的映射
            if ((settype == KeyMap.KeyMap_N&&(type == KeyMap.KeyMap_P1||type == KeyMap.KeyMap_P2||type == KeyMap.KeyMap_P3||type == KeyMap.KeyMap_P4))
                    ||(settype==type && settype !=KeyMap.KeyMap_A && settype != KeyMap.KeyMap_B && settype !=KeyMap.KeyMap_X && settype != KeyMap.KeyMap_Y)) {
                CircleView imageView1 = new CircleView(this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                imageView1.setX(UIUtils.getCWidth(52)+UIUtils.getCWidth(36)*(i%4));
                imageView1.setY(UIUtils.getCWidth(33)+UIUtils.getCWidth(36)*(i/4));
                frame_bg.addView(imageView1, p1);
            }

            if (handleUT2(settype,type)) {
                CircleView imageView1 = new CircleView(this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                imageView1.setX(UIUtils.getCWidth(52)+UIUtils.getCWidth(36)*(i%4));
                imageView1.setY(UIUtils.getCWidth(33)+UIUtils.getCWidth(36)*(i/4));
                frame_bg.addView(imageView1, p1);
            }
            if (handlePro3(settype,type)){
                CircleView imageView1 = new CircleView(this);
                FrameLayout.LayoutParams p1 =  ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(2),UIUtils.getCWidth(2));
                imageView1.setX(UIUtils.getCWidth(52)+UIUtils.getCWidth(36)*(i%4));
                imageView1.setY(UIUtils.getCWidth(33)+UIUtils.getCWidth(36)*(i/4));
                frame_bg.addView(imageView1, p1);
            }
        }
    }



    // 注册回调
    public void addDelegate() {
        Log.d("SettingMenuActivity", "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        // The contains checks keep this activity from being registered twice when addDelegate is
        // called again.
        if(!HIDChannel.writeCustomConfigInterfaces.contains(this))
            HIDChannel.writeCustomConfigInterfaces.add(this);
        if(!HIDChannel.eraseMacroDataInterfaceList.contains(this)){
            HIDChannel.eraseMacroDataInterfaceList.add(this);
        }
        if (!HIDChannel.writeMacroDataInterfaceList.contains(this)){
            HIDChannel.writeMacroDataInterfaceList.add(this);
        }
        if (!HIDChannel.writeMacroSaveDataInterfaceList.contains(this)){
            HIDChannel.writeMacroSaveDataInterfaceList.add(this);
        }
    }

    /**
     * This field is static, so it holds one focused view shared by every instance.
     */
    public static View focus_view;
}
