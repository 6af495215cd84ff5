package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.EraseMacroData;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroDataInterFace;
import com.torlarel.advanceandroidv2.iInterface.WriteMacroSaveDataInterFace;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.mapping.S_KeyMappings;
import com.torlarel.advanceandroidv2.mode.profile.S_Profile;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;
import com.torlarel.advanceandroidv2.view.mapping.MappingSettingView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * Settings screen for gamepad profiles. It builds its toolbar, profile switcher, colour overlay
 * and mapping overlay in code, positioning everything in UIUtils.getCWidth units.
 */
public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate, WriteCustomConfigInterface, EraseMacroData, WriteMacroDataInterFace, WriteMacroSaveDataInterFace {

    /**
     * Identifies which settings page is on screen. Frame_now holds one of these values and decides
     * which fragment the profile arrows refresh.
     */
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
    BackMappingContentFragment backMappingContentFragment;//后键映射界面
    FrontMappingContentFragment frontMappingContentFragment;//前键映射界面
    TopMappingContentFragment topMappingContentFragment;//上键映射界面
    RGBContentFragment rgbContentFragment;//RGB 设置界面
    TriggerContentFragment triggerContentFragment;//扳机设置界面
    SticksContentFragment sticksContentFragment;//摇杆设置界面
    VibrationContentFragment vibrationContentFragment;
    FrameLayout settingMenuFrameLayout;//游戏手柄界面
    FrameLayout settingFrameLayout;//设置界面
    FrameLayout frame_bg,frame_colorsetting,frame_menu,frame_select,frame_setting,frame_back,frame_mappingsetting;
    ColorSettingView r_view,g_view,b_view;
    LinearLayout color_layout;
    TextView color_text;
    GradientDrawable color_drawable = new GradientDrawable();
    LinearLayout blue_linear,orange_linear,red_linear,green_linear,black_linear,white_linear;
    GradientDrawable color_linear,colorenter_linear;
    RelativeLayout menusetting_layout;
    TextView text_profile;
    /**
     * Starts on the front mapping page. The profile arrows read this to pick the one fragment to
     * reload.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;//当前选中的界面
    ImageView ima_profileleft,ima_profileright;
    /**
     * Static, so it outlives this activity instance. Holds the colour swatch that was tapped last.
     */
    public static View focus_view;
    /****************初始化控制其他以及及控件*******************/
    public void initControl(){
        // Builds every code-created control. settingMenuFrameLayout and settingFrameLayout must
        // already be assigned, because every view is added to one of them. Views are added in draw
        // order, so later additions sit on top of earlier ones.
        FrameLayout.LayoutParams params_ddda;
        int cwi_das = UIUtils.getCWidth(51);
        int chei_das = UIUtils.getCWidth(19);
        // This params object is reused for both menu arrows and both profile arrows, so all four
        // are 51 by 19 units. Changing a field on it later would resize every view it is attached
        // to.
        params_ddda = ViewCalculatUtil.getFrameLayout(cwi_das, chei_das);

        ImageView left_menu = new ImageView(this);
        left_menu.setX(UIUtils.getCWidth(165));
        left_menu.setY(UIUtils.getCWidth(18));
        left_menu.setImageResource(R.mipmap.menu_left);
        settingMenuFrameLayout.addView(left_menu, params_ddda);

        ImageView right_select = new ImageView(this);
        right_select.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(190));
        right_select.setY(UIUtils.getCWidth(19));
        right_select.setImageResource(R.mipmap.menu_right);
        settingMenuFrameLayout.addView(right_select, params_ddda);

        ima_profileleft = new ImageView(this);
        ima_profileleft.setImageResource(R.mipmap.profile_previous);
        ima_profileleft.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(19));
        // Places this arrow left of the 160-wide profile pill, which is centred at (W - 160) / 2.
        // It leaves a 22 gap and allows for the arrow's own 51 width. If W were 800 units, the
        // pill would start at 320 and this arrow at 320 - 51 - 22 = 247.
        ima_profileleft.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(160))/2.0f - UIUtils.getCWidth(51) - UIUtils.getCWidth(22));
        settingMenuFrameLayout.addView(ima_profileleft, params_ddda);
        ima_profileleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one profile slot down. Slots run from 0 to 2, and any stored value outside
                // that range is treated as 0. Nothing happens while Const.m_isshow is 1.
                Log.d("getshow", "com.torlarel.advanceandroidv2.mode.Const.m_isshow:"+com.torlarel.advanceandroidv2.mode.Const.m_isshow);
                if(com.torlarel.advanceandroidv2.mode.Const.m_isshow!=1) {
                    if (PIDVID.isUT2()) {
                        int curSlot = S_UltimateBT2Advance.getCurslot();
                        // From slot 0 the decrement gives -1, which is clamped back to 0. A tap at
                        // the lower end therefore reloads slot 0 instead of wrapping round.
                        int tempNowSlot = curSlot == 0 || curSlot == 1 || curSlot == 2 ? curSlot : 0;
                        tempNowSlot--;
                        // Reaching slot 0 hides this arrow. The right arrow is always shown again,
                        // because stepping down leaves room to step up.
                        if (tempNowSlot < 0 || tempNowSlot == 0) {
                            ima_profileleft.setVisibility(View.GONE);
                            tempNowSlot = 0;
                        }
                        // ima_profileright is assigned later in initControl. This works only
                        // because clicks arrive after initControl has finished.
                        ima_profileright.setVisibility(View.VISIBLE);
                        //如果目前的slot没有被创建就进行创建
                        if (S_UltimateBT2Advance.getFlag(tempNowSlot) != Ultimate2AdvanceUI.flag_enable) {
                            Ultimate2AdvanceUI.createFile(tempNowSlot);
                        }
                        S_UltimateBT2Advance.setCurslot(tempNowSlot);


                        Ultimate2AdvanceUI.PrepareRefreshUI(tempNowSlot);


                    }


                    // Same stepping rules as the UT2 branch above, applied to the Pro3 slot store.
                    if (PIDVID.isPro3()) {
                        int curSlot = S_Pro3Advance.getCurslot();
                        int tempNowSlot = curSlot == 0 || curSlot == 1 || curSlot == 2 ? curSlot : 0;
                        tempNowSlot--;
                        if (tempNowSlot < 0 || tempNowSlot == 0) {
                            ima_profileleft.setVisibility(View.GONE);
                            tempNowSlot = 0;
                        }
                        ima_profileright.setVisibility(View.VISIBLE);
                        //如果目前的slot没有被创建就进行创建
                        if (S_Pro3Advance.getFlag(tempNowSlot) != Pro3AdvanceUI.flag_enable) {
                            Pro3AdvanceUI.createFile(tempNowSlot);
                        }
                        Log.d("setshow", "4");
                        S_Pro3Advance.setCurslot(tempNowSlot);

                        Pro3AdvanceUI.PrepareRefreshUI(tempNowSlot);


                    }

                    // The profile name is read only after the slot switch and refresh calls. The
                    // label shows whatever name those calls leave in S_Profile.
                    String text = S_Profile.ProfileName;
                    text_profile.setText(text);
                    // Only the page currently on screen is reloaded with the new slot's data. The
                    // other pages are not touched here, and Motion has no branch.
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
            }
        });

        ima_profileright = new ImageView(this);
        ima_profileright.setImageResource(R.mipmap.profile_next);
        ima_profileright.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(19));
        // Mirror of the left arrow: pill start plus the 160 width plus a 22 gap. With W = 800
        // units this gives 320 + 160 + 22 = 502.
        ima_profileright.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(160))/2.0f + UIUtils.getCWidth(22) + UIUtils.getCWidth(160));
        settingMenuFrameLayout.addView(ima_profileright, params_ddda);
        ima_profileright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one profile slot up. It uses the same 0 to 2 range, the same fallback to 0
                // for out-of-range values and the same m_isshow gate as the left arrow.
                Log.d("getshow", "com.torlarel.advanceandroidv2.mode.Const.m_isshow:"+com.torlarel.advanceandroidv2.mode.Const.m_isshow);
                if(com.torlarel.advanceandroidv2.mode.Const.m_isshow!=1) {
                    if (PIDVID.isUT2()) {
                        int curSlot = S_UltimateBT2Advance.getCurslot();
                        int tempNowSlot = curSlot == 0 || curSlot == 1 || curSlot == 2 ? curSlot : 0;
                        tempNowSlot++;
                        // From slot 2 the increment gives 3, which is clamped back to 2. Reaching
                        // 2 hides this arrow, and the left arrow is always shown again.
                        if (tempNowSlot > 2 || tempNowSlot == 2) {
                            ima_profileright.setVisibility(View.GONE);
                            tempNowSlot = 2;
                        }
                        ima_profileleft.setVisibility(View.VISIBLE);
                        //如果目前的slot没有被创建就进行创建
                        if (S_UltimateBT2Advance.getFlag(tempNowSlot) != Ultimate2AdvanceUI.flag_enable) {
                            Ultimate2AdvanceUI.createFile(tempNowSlot);
                        }
                        S_UltimateBT2Advance.setCurslot(tempNowSlot);

                        Ultimate2AdvanceUI.PrepareRefreshUI(tempNowSlot);
                    }


                    if (PIDVID.isPro3()) {
                        int curSlot = S_Pro3Advance.getCurslot();
                        int tempNowSlot = curSlot == 0 || curSlot == 1 || curSlot == 2 ? curSlot : 0;
                        tempNowSlot++;
                        if (tempNowSlot > 2 || tempNowSlot == 2) {
                            ima_profileright.setVisibility(View.GONE);
                            tempNowSlot = 2;
                        }
                        ima_profileleft.setVisibility(View.VISIBLE);
                        //如果目前的slot没有被创建就进行创建
                        if (S_Pro3Advance.getFlag(tempNowSlot) != Pro3AdvanceUI.flag_enable) {
                            Pro3AdvanceUI.createFile(tempNowSlot);
                        }
                        Log.d("setshow", "5");
                        S_Pro3Advance.setCurslot(tempNowSlot);

                        Pro3AdvanceUI.PrepareRefreshUI(tempNowSlot);
                    }

                    String text = S_Profile.ProfileName;
                    text_profile.setText(text);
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
            }
        });
        // The starting arrow state matches the stored slot: no left arrow on slot 0 and no right
        // arrow on slot 2. An out-of-range slot leaves both arrows visible.
        if(PIDVID.isUT2()) {
            int curSlot = S_UltimateBT2Advance.getCurslot();
            if (curSlot == 0) {
                ima_profileleft.setVisibility(View.GONE);
            }

            if (curSlot == 2) {
                ima_profileright.setVisibility(View.GONE);
            }
        }
        if(PIDVID.isPro3()) {
            int curSlot = S_Pro3Advance.getCurslot();
            if (curSlot == 0) {
                ima_profileleft.setVisibility(View.GONE);
            }

            if (curSlot == 2) {
                ima_profileright.setVisibility(View.GONE);
            }
        }
        ShapeDrawable shapeDrawable_light = new ShapeDrawable(new RectShape());
        // The eight values are the x and y radius for each of the four corners.
        float[] outRadii = new float[]{UIUtils.getCWidth(21), UIUtils.getCWidth(21),
                UIUtils.getCWidth(21), UIUtils.getCWidth(21),
                UIUtils.getCWidth(21), UIUtils.getCWidth(21),
                UIUtils.getCWidth(21), UIUtils.getCWidth(21)};
        shapeDrawable_light.getPaint().setColor(getResources().getColor(R.color.lineColor_highlight));
        shapeDrawable_light.setShape(new RoundRectShape(outRadii , null, null));
        int cwi_onlywhi = UIUtils.getCWidth(160);
        int chei_onlywhi = UIUtils.getCWidth(30);
        params_ddda = ViewCalculatUtil.getFrameLayout(cwi_onlywhi, chei_onlywhi);
        final LinearLayout order_image = new LinearLayout(this);
        // The pill sits 25 units above the bottom edge and is centred horizontally at x = (W -
        // 160) / 2.
        order_image.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        order_image.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(160))/2.0f);
        order_image.setBackground(shapeDrawable_light);
        settingFrameLayout.addView(order_image, params_ddda);
        // These wrap-content params are shared by the pill label and every toolbar caption. The
        // left margin leaves 30 units for the icon.
        FrameLayout.LayoutParams params_txt = ViewCalculatUtil.getFrameLayout(-2, -2);
        params_txt.gravity = Gravity.CENTER_VERTICAL;
        params_txt.leftMargin = UIUtils.getCWidth(30);
        params_txt.rightMargin = UIUtils.getCWidth(10);
        text_profile = new TextView(this);
        text_profile.setTextSize(UIUtils.getTextSize(6));
        String text = S_Profile.ProfileName;
        text_profile.setText(text);
        text_profile.setAlpha(0.6f);
        text_profile.setTextColor(Color.WHITE);
        order_image.addView(text_profile, params_txt);
        // The label's size is known only after layout, so it is centred in the 160 by 30 pill from
        // inside a layout listener. The listener stays registered, so a changed profile name is
        // re-centred on the next pass. Example: a 320 px pill and a 200 px label give x = (320 -
        // 200) / 2 = 60 px.
        text_profile.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                text_profile.setX((UIUtils.getCWidth(160) - text_profile.getWidth())/2);
                text_profile.setY((UIUtils.getCWidth(30) - text_profile.getHeight())/2);
            }
        });

        // Shared by the menu, test and select buttons. The back button gets its own object of the
        // same size.
        FrameLayout.LayoutParams params_button = ViewCalculatUtil.getFrameLayout(-2, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams params = ViewCalculatUtil.getFrameLayout(-2, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams params_im = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        params_im.gravity = Gravity.CENTER_VERTICAL;
        int left_im = UIUtils.getCWidth(6);
        int tot_im = UIUtils.getCWidth(6);
        int right_im = UIUtils.getCWidth(8);
        int bot_im = UIUtils.getCWidth(6);

        // 6 + 18 + 6 = 30, so the icon exactly fills the 30-unit button height.
        params_im.setMargins(left_im, tot_im, right_im, bot_im);

        // A radius of 15 on a 30-unit-high button gives fully round ends.
        int radius_der = UIUtils.getCWidth(15);

        ShapeDrawable shapeDrawable_togd = new ShapeDrawable(new RectShape());
        float[] fff = new float[]{radius_der, radius_der, radius_der, radius_der,
                radius_der, radius_der, radius_der, radius_der};
        shapeDrawable_togd.getPaint().setColor(getResources().getColor(R.color.button_switch));
        shapeDrawable_togd.setShape(new RoundRectShape(fff, null, null));
        FrameLayout.LayoutParams params_menu = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(210), UIUtils.getCWidth(200));
        menusetting_layout = new RelativeLayout(this);
        menusetting_layout.setBackgroundColor(getResources().getColor(R.color.platsetting_bg));
        menusetting_layout.setX(UIUtils.getCWidth(56));
        menusetting_layout.setVisibility(View.GONE);
        settingFrameLayout.addView(menusetting_layout, params_menu);
        frame_menu = new FrameLayout(this);
        int x_menu = UIUtils.getCWidth(56);
        int y_menu = UIUtils.getHeightpixels() - UIUtils.getCWidth(25);
        frame_menu.setX(x_menu);
        frame_menu.setY(y_menu);
        frame_menu.setBackground(shapeDrawable_togd);
        frame_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setlast runs before Const.keyevent is overwritten. The back button later
                // restores keyevent from TempData.getlast().
                SettingMenuActivity.this.setlast();
                Const.keyevent = Const.keyeventenum.menu;
                // The menu button toggles the panel. initmenusetting runs each time the panel is
                // opened, never when it is closed.
                if (menusetting_layout.getVisibility()==View.VISIBLE){
                    menusetting_layout.setVisibility(View.GONE);
                }else {
                    Log.d("SettingMenuActivity", "初始化菜单界面");
                    menusetting_layout.setVisibility(View.VISIBLE);
                    SettingMenuActivity.this.initmenusetting();
                }
            }
        });
        settingFrameLayout.addView(frame_menu, params_button);
        ImageView icon_menu = new ImageView(this);
        icon_menu.setImageResource(R.mipmap.menu);
        frame_menu.addView(icon_menu, params_im);
        TextView text_menu = new TextView(this);
        text_menu.setTextSize(UIUtils.getTextSize(4));
        text_menu.setText(StringUtil.getmenu());
        text_menu.setTextColor(Color.WHITE);
        frame_menu.addView(text_menu, params_txt);

        frame_setting = new FrameLayout(this);
        int x4 = UIUtils.getWidthpixels() - UIUtils.getCWidth(126);
        int y4 = UIUtils.getCWidth(12);
        frame_setting.setX(x4);
        frame_setting.setY(y4);
        frame_setting.setBackground(shapeDrawable_togd);
        frame_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.setlast();
                Const.keyevent = Const.keyeventenum.test;
                // onPause is called directly here, before TestActivity is started.
                SettingMenuActivity.this.onPause();
                Intent intent = new Intent(com.torlarel.advanceandroidv2.activity.SettingMenuActivity.this, TestActivity.class);
                startActivity(intent);
            }
        });
        settingFrameLayout.addView(frame_setting, params_button);
        ImageView icon_setting = new ImageView(this);
        icon_setting.setImageResource(R.mipmap.r3_click);
        frame_setting.addView(icon_setting, params_im);
        TextView text_setting = new TextView(this);
        text_setting.setTextSize(UIUtils.getTextSize(4));
        text_setting.setText(StringUtil.gettest());
        text_setting.setTextColor(Color.WHITE);
        frame_setting.addView(text_setting, params_txt);

        FrameLayout.LayoutParams params_full = new FrameLayout.LayoutParams(-1, -1);
        frame_mappingsetting = new FrameLayout(this);
        frame_mappingsetting.setBackgroundColor(getResources().getColor(R.color.alpha3));
        // These full-screen overlays are added after the menu and test buttons, so they draw over
        // them. The select and back buttons are added later still and stay on top.
        settingFrameLayout.addView(frame_mappingsetting, params_full);
        frame_bg = new FrameLayout(this);
        int wi_bg = UIUtils.getCWidth(234);
        int he_bg = UIUtils.getCWidth(250);
        params_ddda = ViewCalculatUtil.getFrameLayout(wi_bg, he_bg);
        int y_bg = UIUtils.getCWidth(54);
        params_ddda.gravity = Gravity.CENTER_HORIZONTAL;
        frame_bg.setY(y_bg);
        frame_mappingsetting.addView(frame_bg, params_ddda);
        // Both overlays start hidden. Their visibility is what the select and back handlers branch
        // on.
        frame_mappingsetting.setVisibility(View.GONE);

        frame_colorsetting = new FrameLayout(this);
        frame_colorsetting.setBackgroundColor(getResources().getColor(R.color.alpha3));
        settingFrameLayout.addView(frame_colorsetting, params_full);
        params_ddda = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(405), UIUtils.getCWidth(46));
        // Each channel slider has a maximum of 255. Only the R slider starts shown.
        r_view = new ColorSettingView(this, "R", 255);
        r_view.setX(UIUtils.getCWidth(111));
        r_view.setY(UIUtils.getCWidth(65));
        r_view.delegate = this;
        frame_colorsetting.addView(r_view, params_ddda);
        r_view.isshow(true);
        g_view = new ColorSettingView(this, "G", 255);
        g_view.setX(UIUtils.getCWidth(111));
        g_view.setY(UIUtils.getCWidth(133));
        g_view.delegate = this;
        frame_colorsetting.addView(g_view, params_ddda);
        b_view = new ColorSettingView(this, "B", 255);
        b_view.setX(UIUtils.getCWidth(111));
        b_view.setY(UIUtils.getCWidth(201));
        b_view.delegate = this;
        frame_colorsetting.addView(b_view, params_ddda);
        params_ddda = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(90), UIUtils.getCWidth(36));
        color_drawable = new GradientDrawable();
        color_drawable.setCornerRadius(UIUtils.getCWidth(7));
        color_drawable.setShape(GradientDrawable.RECTANGLE);
        color_layout = new LinearLayout(this);
        color_layout.setBackground(color_drawable);
        color_layout.setX(UIUtils.getCWidth(540));
        color_layout.setY(UIUtils.getCWidth(70));
        frame_colorsetting.addView(color_layout, params_ddda);
        TextView tx_name = new TextView(this);
        tx_name.setX(UIUtils.getCWidth(540));
        tx_name.setY(-UIUtils.getCWidth(34));
        tx_name.setText("Hex#");
        tx_name.setTextSize(UIUtils.getTextSize(6));
        tx_name.setTextColor(Color.WHITE);
        frame_colorsetting.addView(tx_name, params_txt);
        int wi_linear_backing = UIUtils.getCWidth(184);
        int he_linear_backing = UIUtils.getCWidth(40);
        int cor_radius = UIUtils.getCWidth(4);
        int color_width = UIUtils.getCWidth(2);
        params_ddda = ViewCalculatUtil.getFrameLayout(wi_linear_backing, he_linear_backing);
        final GradientDrawable gradientDrawable_led_backing = new GradientDrawable();
        gradientDrawable_led_backing.setCornerRadius(cor_radius);
        gradientDrawable_led_backing.setStroke(color_width, getResources().getColor(R.color.triggerbar_enter));
        gradientDrawable_led_backing.setShape(GradientDrawable.RECTANGLE);
        final LinearLayout linearLayout_ledtye = new LinearLayout(this);
        linearLayout_ledtye.setBackground(gradientDrawable_led_backing);
        linearLayout_ledtye.setX(UIUtils.getCWidth(540));
        linearLayout_ledtye.setY(UIUtils.getCWidth(204));
        frame_colorsetting.addView(linearLayout_ledtye, params_ddda);

        color_text = new TextView(this);
        color_text.setTextSize(UIUtils.getTextSize(6));
        color_text.setTextColor(getResources().getColor(R.color.checktxt_enter));
        linearLayout_ledtye.addView(color_text, params_txt);
        // The swatch ring is 40 units and its fill is 36, offset by 2. Since 2 + 36 + 2 = 40, the
        // fill is centred inside the ring.
        FrameLayout.LayoutParams params_black = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(40), UIUtils.getCWidth(40));
        FrameLayout.LayoutParams params_whts = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(36), UIUtils.getCWidth(36));
        int cor_rad = UIUtils.getCWidth(20);
        int ddfd_rad = UIUtils.getCWidth(1);
        int inner_offset = UIUtils.getCWidth(2);
        // color_linear is the idle border shared by every swatch. colorenter_linear marks the
        // selected one.
        color_linear = new GradientDrawable();
        color_linear.setCornerRadius(cor_rad);
        color_linear.setStroke(ddfd_rad, getResources().getColor(R.color.white40));
        color_linear.setShape(GradientDrawable.RECTANGLE);
        colorenter_linear = new GradientDrawable();
        colorenter_linear.setCornerRadius(cor_rad);
        colorenter_linear.setStroke(color_width, getResources().getColor(R.color.triggerbar_enter));
        colorenter_linear.setShape(GradientDrawable.RECTANGLE);
        white_linear = new LinearLayout(this);
        white_linear.setBackground(color_linear);
        int x_white = UIUtils.getCWidth(119);
        int y_white = UIUtils.getCWidth(270);
        white_linear.setX(x_white);
        white_linear.setY(y_white);
        frame_colorsetting.addView(white_linear, params_black);
        white_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a preset hides all three sliders, marks this swatch as focus_view and
                // loads its RGB value. resetlinear runs first so that only one swatch keeps the
                // selected border. Every swatch handler follows this same order.
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.white_linear;
                SettingMenuActivity.this.white_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(255 , 255, 255);
            }
        });

        final GradientDrawable gradientDrawable_led_white = new GradientDrawable();
        gradientDrawable_led_white.setCornerRadius(cor_rad);
        gradientDrawable_led_white.setColor(Color.WHITE);
        gradientDrawable_led_white.setShape(GradientDrawable.RECTANGLE);
        View view_white = new View(this);
        view_white.setBackground(gradientDrawable_led_white);
        view_white.setX(inner_offset);
        view_white.setY(inner_offset);
        white_linear.addView(view_white, params_whts);
        blue_linear = new LinearLayout(this);
        blue_linear.setBackground(color_linear);
        int x_blue = UIUtils.getCWidth(191);
        int y_blue = UIUtils.getCWidth(270);
        blue_linear.setX(x_blue);
        blue_linear.setY(y_blue);
        frame_colorsetting.addView(blue_linear, params_black);
        blue_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.blue_linear;
                SettingMenuActivity.this.blue_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(0 , 96, 254);
            }
        });
        final GradientDrawable gradientDrawable_led_blue = new GradientDrawable();
        gradientDrawable_led_blue.setCornerRadius(cor_rad);
        gradientDrawable_led_blue.setColor(getResources().getColor(R.color.selectblue));
        gradientDrawable_led_blue.setShape(GradientDrawable.RECTANGLE);
        View view_blue = new View(this);
        view_blue.setBackground(gradientDrawable_led_blue);
        view_blue.setX(inner_offset);
        view_blue.setY(inner_offset);
        blue_linear.addView(view_blue, params_whts);
        orange_linear = new LinearLayout(this);
        orange_linear.setBackground(color_linear);
        int x_orange = UIUtils.getCWidth(263);
        int y_orange = UIUtils.getCWidth(270);
        orange_linear.setX(x_orange);
        orange_linear.setY(y_orange);
        frame_colorsetting.addView(orange_linear, params_black);
        orange_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.orange_linear;
                SettingMenuActivity.this.orange_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(255 , 204, 1);
            }
        });
        final GradientDrawable gradientDrawable_led_orange = new GradientDrawable();
        gradientDrawable_led_orange.setCornerRadius(cor_rad);
        gradientDrawable_led_orange.setColor(getResources().getColor(R.color.selectorange));
        gradientDrawable_led_orange.setShape(GradientDrawable.RECTANGLE);
        View view_orange = new View(this);
        view_orange.setBackground(gradientDrawable_led_orange);
        view_orange.setX(inner_offset);
        view_orange.setY(inner_offset);
        orange_linear.addView(view_orange, params_whts);
        red_linear = new LinearLayout(this);
        red_linear.setBackground(color_linear);
        int x_red = UIUtils.getCWidth(335);
        int y_red = UIUtils.getCWidth(270);
        red_linear.setX(x_red);
        red_linear.setY(y_red);
        frame_colorsetting.addView(red_linear, params_black);
        red_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.red_linear;
                SettingMenuActivity.this.red_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(255 , 58, 47);
            }
        });
        final GradientDrawable gradientDrawable_led_red = new GradientDrawable();
        gradientDrawable_led_red.setCornerRadius(cor_rad);
        gradientDrawable_led_red.setColor(getResources().getColor(R.color.selectred));
        gradientDrawable_led_red.setShape(GradientDrawable.RECTANGLE);
        View view_red = new View(this);
        view_red.setBackground(gradientDrawable_led_red);
        view_red.setX(inner_offset);
        view_red.setY(inner_offset);
        red_linear.addView(view_red, params_whts);
        green_linear = new LinearLayout(this);
        green_linear.setBackground(color_linear);
        int x_green = UIUtils.getCWidth(407);
        int y_green = UIUtils.getCWidth(270);
        green_linear.setX(x_green);
        green_linear.setY(y_green);
        frame_colorsetting.addView(green_linear, params_black);
        green_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.green_linear;
                SettingMenuActivity.this.green_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(50 , 199, 89);
            }
        });
        final GradientDrawable gradientDrawable_led_green = new GradientDrawable();
        gradientDrawable_led_green.setCornerRadius(cor_rad);
        gradientDrawable_led_green.setColor(getResources().getColor(R.color.selectgreen));
        gradientDrawable_led_green.setShape(GradientDrawable.RECTANGLE);
        View view_green = new View(this);
        view_green.setBackground(gradientDrawable_led_green);
        view_green.setX(inner_offset);
        view_green.setY(inner_offset);
        green_linear.addView(view_green, params_whts);
        black_linear = new LinearLayout(this);
        black_linear.setBackground(color_linear);
        int x_black = UIUtils.getCWidth(476);
        int y_black = UIUtils.getCWidth(270);
        black_linear.setX(x_black);
        black_linear.setY(y_black);
        frame_colorsetting.addView(black_linear, params_black);
        black_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingMenuActivity.this.resetlinear();
                r_view.isshow(false);
                g_view.isshow(false);
                b_view.isshow(false);
                SettingMenuActivity.focus_view = SettingMenuActivity.this.black_linear;
                SettingMenuActivity.this.black_linear.setBackground(SettingMenuActivity.this.colorenter_linear);
                SettingMenuActivity.this.Resreshcolor(0 , 0, 0);
            }
        });
        final GradientDrawable gradientDrawable_led_black = new GradientDrawable();
        gradientDrawable_led_black.setCornerRadius(cor_rad);
        gradientDrawable_led_black.setColor(Color.BLACK);
        gradientDrawable_led_black.setShape(GradientDrawable.RECTANGLE);
        View view_black = new View(this);
        view_black.setBackground(gradientDrawable_led_black);
        view_black.setX(inner_offset);
        view_black.setY(inner_offset);
        black_linear.addView(view_black, params_whts);
        frame_colorsetting.setVisibility(View.GONE);

        frame_select = new FrameLayout(this);
        int x5 = UIUtils.getWidthpixels() - UIUtils.getCWidth(126);
        int y5 = UIUtils.getHeightpixels() - UIUtils.getCWidth(25);
        frame_select.setX(x5);
        frame_select.setY(y5);
        frame_select.setBackground(shapeDrawable_togd);
        frame_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select only acts while the colour overlay is open. It closes the overlay,
                // removes the blur from the gamepad layer and passes the three slider values to
                // rgbContentFragment.
                if (frame_colorsetting.getVisibility() != View.GONE) {
                    Const.keyevent = Const.keyeventenum.rgb;
                    frame_colorsetting.setVisibility(View.GONE);
                    Blurry.delete(settingMenuFrameLayout);

                    rgbContentFragment.RefreshData(r_view.getValue(), g_view.getValue(), b_view.getValue());
                    SettingMenuActivity.this.resetview();
                }
            }
        });
        settingFrameLayout.addView(frame_select, params_button);
        ImageView icon_select = new ImageView(this);
        icon_select.setImageResource(R.mipmap.select);
        // On UT2 and Pro3 the select and back icons are swapped between the two buttons.
        if (PIDVID.isUT2() || PIDVID.isPro3()){
            icon_select.setImageResource(R.mipmap.backbutton);
        }
        frame_select.addView(icon_select, params_im);
        TextView text_select = new TextView(this);
        text_select.setTextSize(UIUtils.getTextSize(4));
        text_select.setText(StringUtil.getSelect());
        text_select.setTextColor(Color.WHITE);
        frame_select.addView(text_select, params_txt);

        frame_back = new FrameLayout(this);
        int x6 = UIUtils.getCWidth(56);
        int y6 = UIUtils.getCWidth(12);
        frame_back.setX(x6);
        frame_back.setY(y6);
        frame_back.setBackground(shapeDrawable_togd);
        frame_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the topmost open layer in this order: mapping overlay, colour
                // overlay, menu panel. Only when none of them is open does it leave the activity.
                if (frame_mappingsetting.getVisibility() != View.GONE) {
                    Const.keyevent = TempData.getlast();
                    frame_mappingsetting.setVisibility(View.GONE);
                    Blurry.delete(settingMenuFrameLayout);
                    SettingMenuActivity.this.resetview();
                    // A new list replaces imgs instead of clearing it. frame_bg is emptied and
                    // typemapping is set to -1, so the next mapping overlay starts with no views.
                    imgs = new ArrayList<MappingSettingView>();
                    frame_bg.removeAllViews();
                    typemapping = -1;
                }else {
                    // Closing the colour overlay here does not pass the slider values to
                    // rgbContentFragment, unlike the select button, so the edited colour is
                    // discarded.
                    if (frame_colorsetting.getVisibility() != View.GONE) {
                        Const.keyevent = Const.keyeventenum.rgb;
                        frame_colorsetting.setVisibility(View.GONE);
                        Blurry.delete(settingMenuFrameLayout);
                        SettingMenuActivity.this.resetview();
                    }else {
                        if (menusetting_layout.getVisibility()!=View.GONE){
                            Const.keyevent = TempData.getlast();
                            menusetting_layout.setVisibility(View.GONE);
                        }else {
                            // The parent settings activity, if present, is reset before this one
                            // finishes.
                            Const.keyevent = Const.keyeventenum.main;
                            if (com.torlarel.advanceandroidv2.utils.Const.settingActivity != null) {
                                com.torlarel.advanceandroidv2.utils.Const.settingActivity.resetview();
                            }
                            Log.d("SettingMenuActivity", "返回");
                            finish();
                        }
                    }

                }
            }
        });
        settingFrameLayout.addView(frame_back, params);
        ImageView icon_back = new ImageView(this);
        icon_back.setImageResource(R.mipmap.backbutton);
        if (PIDVID.isUT2() || PIDVID.isPro3()){
            icon_back.setImageResource(R.mipmap.select);
        }
        frame_back.addView(icon_back, params_im);
        TextView text_back = new TextView(this);
        text_back.setTextSize(UIUtils.getTextSize(4));
        text_back.setText(StringUtil.getback());
        text_back.setTextColor(Color.WHITE);
        frame_back.addView(text_back, params_txt);
    }

    public List<MappingSettingView> imgs = new ArrayList<>();
    /**
     * Set to -1 when the mapping overlay is closed through the back button.
     */
    private int typemapping;
}
