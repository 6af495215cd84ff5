package com.torlarel.advanceandroidv2.activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Log;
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
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.Color.ColorSettingView;

/**
 * This activity hosts the mapping, stick, trigger, vibration and RGB pages, plus the profile menu
 * for rename, copy, reset and delete.
 */
public class SettingMenuActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate,
        StepActivity.USBUtilsDelegate, ColorSettingView.ProgressbarDelegate,WriteCustomConfigInterface,EraseMacroData,
        WriteMacroDataInterFace, WriteMacroSaveDataInterFace
{
    TopMappingContentFragment topMappingContentFragment;
    FrontMappingContentFragment frontMappingContentFragment;
    BackMappingContentFragment backMappingContentFragment;
    SticksContentFragment sticksContentFragment;
    TriggerContentFragment triggerContentFragment;
    VibrationContentFragment vibrationContentFragment;
    RGBContentFragment rgbContentFragment;

    //*********right menu***********
    RelativeLayout menusetting_layout;

    //****LeftView****
    ImageView ima_profileleft;
    ImageView ima_profileright;
    TextView text_profile;
    //****LeftView****


    int writeindex = -1;

    /**
     * These record whether slots 0..2 are flagged enabled when the menu is built. A copy row is
     * offered only for a slot that is not enabled.
     */
    boolean has0 = false;
    boolean has1 = false;
    boolean has2 = false;


    //*********rename***********
    public static View focus_view;
    LinearLayout frame_rename;
    LinearLayout frame_delete;
    LinearLayout frame_copy1;
    LinearLayout frame_copy2;
    //*********reset***********
    LinearLayout frame_reset;
    GradientDrawable color_linear;

    //*******Color Select*********
    LinearLayout white_linear;
    LinearLayout blue_linear;
    LinearLayout orange_linear;
    LinearLayout red_linear;
    LinearLayout green_linear;
    LinearLayout black_linear;

    /**
     * These are the R, G and B sliders. Only the one picked in setprogressclick is shown.
     */
    ColorSettingView r_view;
    ColorSettingView g_view;
    ColorSettingView b_view;

    ShapeDrawable shapeDrawable;//isselect focus
    ShapeDrawable shapeDrawable_normal;//no focus
    ////////////
    public enum SettingMenuFrame
    {
        /**
         * Motion has no branch in setlast, reset or the delete refresh.
         */
        Mapping_Front,Mapping_Back,Mapping_Top,Sticks,Trigger,Vibration,RGB,Motion
    }
    /**
     * The page currently shown. Delete uses it to decide which fragment to refresh.
     */
    public SettingMenuFrame Frame_now = SettingMenuFrame.Mapping_Front;
    ////////////

    public void initmenusetting()
    {
        ///////////
        menusetting_layout.removeAllViews();
        // This is a 210 by 10 filler at the top, matching the 10-unit start of curYaxis.
        FrameLayout.LayoutParams frameLayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(210),UIUtils.getCWidth(10));
        LinearLayout linear = new LinearLayout(this);
        menusetting_layout.addView(linear,frameLayout);
        ///////////
        shapeDrawable =  new ShapeDrawable(new RectShape());
        // RoundRectShape takes eight radii, an x and y pair for each corner, so all four corners
        // get a 6-unit radius. Both row backgrounds share this array.
        float[] outR = { UIUtils.getCWidth(6), UIUtils.getCWidth(6) , UIUtils.getCWidth(6),
                UIUtils.getCWidth(6), UIUtils.getCWidth(6),UIUtils.getCWidth(6),UIUtils.getCWidth(6),UIUtils.getCWidth(6)};
        RoundRectShape roundRectShape =  new RoundRectShape(outR, null,null);
        // The highlighted background, used for the row that starts focused.
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.switch_Bg));
        shapeDrawable.setShape(roundRectShape);


        shapeDrawable_normal =  new ShapeDrawable(new RectShape());
        // The unhighlighted background, used with 0.6 alpha on all other rows.
        shapeDrawable_normal.getPaint().setColor(getResources().getColor(R.color.platsetting_bg));
        shapeDrawable_normal.setShape(new RoundRectShape(outR, null,null));


        FrameLayout.LayoutParams frameLayout0 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(198),UIUtils.getCWidth(36));
        FrameLayout.LayoutParams frameLayout1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20),UIUtils.getCWidth(20));
        FrameLayout.LayoutParams frameLayout2 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        int curYaxis = UIUtils.getCWidth(10);
        frame_rename = new LinearLayout(this);
        frame_rename.setX(UIUtils.getCWidth(6));
        frame_rename.setY(curYaxis);
        frame_rename.setBackground(shapeDrawable);
        frame_rename.setAlpha(1f);

        frame_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the key event to platname before leaving, so the rename screen is entered
                // in rename mode. The current profile name is passed under the "text" extra.
                Const.keyevent = Const.keyeventenum.platname;
                onPause();
                Intent intent = new Intent(SettingMenuActivity.this,ReNameActivity.class);
                intent.putExtra("text", S_Profile.ProfileName);
                startActivity(intent);
            }
        });
        menusetting_layout.addView(frame_rename,frameLayout0);


        ImageView menu_edit = new ImageView(this);
        menu_edit.setImageResource(R.mipmap.edit_normal);
        menu_edit.setX(UIUtils.getCWidth(23));
        menu_edit.setY(UIUtils.getCWidth(8));
        frame_rename.addView(menu_edit,frameLayout1);

        final TextView rename_text = new TextView(this);
        rename_text.setText(StringUtil.getrename());
        rename_text.setTextSize(UIUtils.getTextSize(5));
        rename_text.setTextColor(Color.WHITE);
        rename_text.setX(UIUtils.getCWidth(54));
        frame_rename.addView(rename_text, frameLayout2);

        // vertically centre the label once its height is known
        rename_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rename_text.setY((UIUtils.getCWidth(36) - rename_text.getHeight()) / 2);
            }
        });


        // The rename row starts as the focused item, matching its highlight background and full
        // alpha.
        focus_view = frame_rename;




        frame_copy1 = new LinearLayout(this);
        frame_copy1.setX(UIUtils.getCWidth(6));
        frame_copy1.setAlpha(0.6f);
        frame_copy1.setBackground(shapeDrawable_normal);
        ImageView copy_img1 = new ImageView(this);
        copy_img1.setImageResource(R.mipmap.copy_normal);
        copy_img1.setX(UIUtils.getCWidth(23));
        copy_img1.setY(UIUtils.getCWidth(8));
        frame_copy1.addView(copy_img1,frameLayout1);
        final TextView copy_text1 = new TextView(this);
        copy_text1.setTextSize(UIUtils.getTextSize(5));
        copy_text1.setTextColor(Color.WHITE);
        copy_text1.setX(UIUtils.getCWidth(54));
        copy_text1.setSingleLine(true);
        // A marquee only scrolls while the view is selected, so selection is forced here. The long
        // copy labels then keep scrolling on one line, with an effectively endless repeat count.
        copy_text1.setSelected(true);
        copy_text1.setHorizontallyScrolling(true);
        copy_text1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        copy_text1.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        frame_copy1.addView(copy_text1, frameLayout2);
        // Centres the label in the 36-unit row. The listener stays registered, so the position is
        // recomputed on every layout pass. For example, a 36-pixel row and a 20-pixel label give a
        // Y of 8.
        copy_text1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                copy_text1.setY((UIUtils.getCWidth(36) - copy_text1.getHeight()) / 2);
            }
        });

        frame_copy2 = new LinearLayout(this);
        frame_copy2.setX(UIUtils.getCWidth(6));
        frame_copy2.setAlpha(0.6f);
        frame_copy2.setBackground(shapeDrawable_normal);
        ImageView copy_img2 = new ImageView(this);
        copy_img2.setImageResource(R.mipmap.copy_normal);
        copy_img2.setX(UIUtils.getCWidth(23));
        copy_img2.setY(UIUtils.getCWidth(8));
        frame_copy2.addView(copy_img2,frameLayout1);
        final TextView copy_text2 = new TextView(this);
        copy_text2.setTextSize(UIUtils.getTextSize(5));
        copy_text2.setTextColor(Color.WHITE);
        copy_text2.setX(UIUtils.getCWidth(54));
        copy_text2.setSingleLine(true);
        copy_text2.setSelected(true);
        copy_text2.setHorizontallyScrolling(true);
        copy_text2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        copy_text2.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        frame_copy2.addView(copy_text2, frameLayout2);
        copy_text2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                copy_text2.setY((UIUtils.getCWidth(36) - copy_text2.getHeight()) / 2);
            }
        });



        ///////////////////////
        if(PIDVID.isUT2())
        {
            if((S_UltimateBT2Advance.getFlag(0) == Ultimate2AdvanceUI.flag_enable))
            {
                has0 = true;
            }
            else has0 =false;
            if((S_UltimateBT2Advance.getFlag(1) == Ultimate2AdvanceUI.flag_enable))
            {
                has1 = true;
            }
            else has1 = false;
            if((S_UltimateBT2Advance.getFlag(2) == Ultimate2AdvanceUI.flag_enable))
            {
                has2 = true;
            }
            else has2 = false;


            // The current profile's ordinal is used directly as the slot index 0..2. Copy row 1
            // always targets the lower-numbered of the other two slots and row 2 the higher. For
            // example, from profile 1, row 1 copies to slot 0 and row 2 copies to slot 2.
            if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0)
            {

                // A copy row is only added when its target slot is not enabled. If both other
                // slots are in use, no copy rows appear and the menu gets shorter.
                if(!has1)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto2());
                }

                if(!has2)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto3());
                }

            }

            if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1)
            {

                if(!has0)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto1());
                }
                if(!has2)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto3());
                }

            }

            if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2)
            {
                if(!has0)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto1());
                }

                if(!has1)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto2());
                }

            }

            // The handler checks the target slot's flag again at click time. If that slot has
            // become enabled since the menu was built, nothing is copied, but the config is still
            // written and the menu still closes.
            frame_copy1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Restores the key event saved by setlast, since rename sets it to platname
                    // and it must not be left that way.
                    Const.keyevent = TempData.getlast();

                    //0 -> 1
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0 &&
                        S_UltimateBT2Advance.getFlag(1) != Ultimate2AdvanceUI.flag_enable)
                    {
                        // writeindex keeps the target slot of the last copy. When no branch
                        // matches it keeps its old value, which starts at -1.
                        writeindex = 1;
                        S_UltimateBT2Advance.copyConfig(0,1);
                    }

                    //1 -> 0
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 &&
                            S_UltimateBT2Advance.getFlag(0) != Ultimate2AdvanceUI.flag_enable)
                    {
                        writeindex = 0;
                        S_UltimateBT2Advance.copyConfig(1,0);
                    }

                    //2 -> 0
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 &&
                            S_UltimateBT2Advance.getFlag(0) != Ultimate2AdvanceUI.flag_enable)
                    {
                        writeindex = 0;
                        S_UltimateBT2Advance.copyConfig(2,0);
                    }

                    HIDChannel.writeBT2CustomConfig();

                    menusetting_layout.setVisibility(View.GONE);
                }
            });

            frame_copy2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Const.keyevent = TempData.getlast();

                    //0 -> 2
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 0)
                    {
                        if(S_UltimateBT2Advance.getFlag(2) != Ultimate2AdvanceUI.flag_enable)
                        {
                            writeindex = 2;
                            S_UltimateBT2Advance.copyConfig(0,2);
                        }
                    }

                    //1 -> 2
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 1 &&
                            S_UltimateBT2Advance.getFlag(2) != Ultimate2AdvanceUI.flag_enable)
                    {
                        writeindex = 2;
                        S_UltimateBT2Advance.copyConfig(1,2);
                    }

                    //2 -> 1
                    if(Ultimate2AdvanceUI.getCurrentProfile().ordinal() == 2 &&
                            S_UltimateBT2Advance.getFlag(1) != Ultimate2AdvanceUI.flag_enable)
                    {
                        writeindex = 1;
                        S_UltimateBT2Advance.copyConfig(2,1);
                    }


                    HIDChannel.writeBT2CustomConfig();

                    menusetting_layout.setVisibility(View.GONE);
                }
            });
        }

        // This is the same slot and copy logic as the branch above, using the Pro3 structure,
        // flags and write call.
        if(PIDVID.isPro3())
        {
            if((S_Pro3Advance.getFlag(0) == Pro3AdvanceUI.flag_enable))
            {
                has0 = true;
            }
            else has0 =false;
            if((S_Pro3Advance.getFlag(1) == Pro3AdvanceUI.flag_enable))
            {
                has1 = true;
            }
            else has1 = false;
            if((S_Pro3Advance.getFlag(2) == Pro3AdvanceUI.flag_enable))
            {
                has2 = true;
            }
            else has2 = false;


            if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 0)
            {

                if(!has1)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto2());
                }

                if(!has2)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto3());
                }

            }

            if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 1)
            {

                if(!has0)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto1());
                }
                if(!has2)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto3());
                }

            }

            if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 2)
            {
                if(!has0)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy1,frameLayout0);
                    frame_copy1.setY(curYaxis);
                    copy_text1.setText(StringUtil.getcopyto1());
                }

                if(!has1)
                {
                    curYaxis = curYaxis + UIUtils.getCWidth(36);
                    menusetting_layout.addView(frame_copy2,frameLayout0);
                    frame_copy2.setY(curYaxis);
                    copy_text2.setText(StringUtil.getcopyto2());
                }

            }

            frame_copy1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Const.keyevent = TempData.getlast();

                    //0 -> 1
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 0 &&
                            S_Pro3Advance.getFlag(1) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 1;
                        S_Pro3Advance.copyConfig(0,1);
                    }

                    //1 -> 0
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 &&
                            S_Pro3Advance.getFlag(0) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 0;
                        S_Pro3Advance.copyConfig(1,0);
                    }

                    //2 -> 0
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 &&
                            S_Pro3Advance.getFlag(0) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 0;
                        S_Pro3Advance.copyConfig(2,0);
                    }

                    HIDChannel.writePro3CustomConfig();

                    menusetting_layout.setVisibility(View.GONE);
                }
            });

            frame_copy2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Const.keyevent = TempData.getlast();

                    //0 -> 2
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 0)
                    {
                        if(S_Pro3Advance.getFlag(2) != Pro3AdvanceUI.flag_enable)
                        {
                            writeindex = 2;
                            S_Pro3Advance.copyConfig(0,2);
                        }
                    }

                    //1 -> 2
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 1 &&
                            S_Pro3Advance.getFlag(2) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 2;
                        S_Pro3Advance.copyConfig(1,2);
                    }

                    //2 -> 1
                    if(Pro3AdvanceUI.getCurrentProfile().ordinal() == 2 &&
                            S_Pro3Advance.getFlag(1) != Pro3AdvanceUI.flag_enable)
                    {
                        writeindex = 1;
                        S_Pro3Advance.copyConfig(2,1);
                    }


                    HIDChannel.writePro3CustomConfig();

                    menusetting_layout.setVisibility(View.GONE);
                }
            });

        }

        ///////////////////////








        frame_reset = new LinearLayout(this);
        frame_reset.setX(UIUtils.getCWidth(6));
        frame_reset.setY(curYaxis);
        frame_reset.setAlpha(0.6f);
        frame_reset.setBackground(shapeDrawable_normal);
        frame_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the current slot's data, keeping the profile name, and writes the whole
                // custom config. It then reloads the slot so the page reads the fresh values.
                if (PIDVID.isUT2()) {
                    Ultimate2AdvanceUI.resetFile(S_UltimateBT2Advance.getCurslot(), S_Profile.ProfileName);
                    HIDChannel.writeBT2CustomConfig();

                    Ultimate2AdvanceUI.PrepareRefreshUI(S_UltimateBT2Advance.getCurslot());
                }
                if (PIDVID.isPro3()) {
                    Pro3AdvanceUI.resetFile(S_Pro3Advance.getCurslot(), S_Profile.ProfileName);
                    HIDChannel.writePro3CustomConfig();

                    Pro3AdvanceUI.PrepareRefreshUI(S_Pro3Advance.getCurslot());
                }

                Const.keyevent = TempData.getlast();

                // Reset picks the fragment to refresh from the key event restored just above, so
                // TempData must hold the page that was open. Motion maps to no key event, so no
                // fragment is refreshed for it.
                if (Const.keyevent == Const.keyeventenum.mapping) {
                    frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                }
                if(Const.keyevent == Const.keyeventenum.backmapping)
                {
                    backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                }
                if(Const.keyevent == Const.keyeventenum.topmapping)
                {
                    topMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                }
                if (Const.keyevent == Const.keyeventenum.stick) {
                    sticksContentFragment.refreshView();
                }
                if (Const.keyevent == Const.keyeventenum.trigger) {
                    triggerContentFragment.refreshView();
                }
                if (Const.keyevent == Const.keyeventenum.vibration) {
                    vibrationContentFragment.refreshView();
                }
                if (Const.keyevent == Const.keyeventenum.rgb) {
                    rgbContentFragment.RefreshView();
                }

                menusetting_layout.setVisibility(View.GONE);

            }
        });

        ImageView menu_reset = new ImageView(this);
        menu_reset.setImageResource(R.mipmap.reset);
        menu_reset.setX(UIUtils.getCWidth(23));
        menu_reset.setY(UIUtils.getCWidth(8));
        frame_reset.addView(menu_reset,frameLayout1);

        TextView rest_text = new TextView(this);
        rest_text.setText(StringUtil.getreset());
        rest_text.setTextSize(UIUtils.getTextSize(5));
        rest_text.setTextColor(Color.WHITE);
        rest_text.setX(UIUtils.getCWidth(54));
        frame_reset.addView(rest_text, frameLayout2);

        rest_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rest_text.setY((UIUtils.getCWidth(36) - rest_text.getHeight()) / 2);
            }
        });


        //*************************************************************
        curYaxis = curYaxis+UIUtils.getCWidth(36);
        frame_delete = new LinearLayout(this);
        frame_delete.setX(UIUtils.getCWidth(6));
        frame_delete.setY(curYaxis);
        frame_delete.setAlpha(0.6f);
        frame_delete.setBackground(shapeDrawable_normal);

        // Deletes the current slot, then switches to the first slot still flagged enabled, checked
        // in order 0, 1, 2. If no slot is left enabled, no slot is written and no page is
        // refreshed. The menu is hidden before any of this switching.
        frame_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Const.keyevent = TempData.getlast();
                if(PIDVID.isUT2())
                {
                    int index = S_UltimateBT2Advance.getCurslot();
                    Log.d("SettingMenuActivity","deletecurslot:"+index);
                    Const.m_isshow = 1;
                    Ultimate2AdvanceUI.deleteFile(index);



                    //delete ,then show other
                    menusetting_layout.setVisibility(View.GONE);

                    // Slot 0 is the first slot, so only the right arrow is shown. The middle
                    // branch shows both arrows and the slot 2 branch hides the right one. The
                    // arrows must stay in step with the slot chosen here.
                    if(S_UltimateBT2Advance.getFlag(0) == Ultimate2AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.GONE);
                        ima_profileright.setVisibility(View.VISIBLE);
                        S_UltimateBT2Advance.setCurslot(0);
                        // The slot is set locally, sent to the controller, then reloaded through
                        // PrepareRefreshUI, in that order. The label below is read only after the
                        // reload, so it shows whatever name that call leaves in
                        // S_Profile.ProfileName.
                        HIDChannel.writeBT2Slot(0);
                        Ultimate2AdvanceUI.PrepareRefreshUI(0);

                        text_profile.setText(S_Profile.ProfileName);


                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                    else if(S_UltimateBT2Advance.getFlag(1) == Ultimate2AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.VISIBLE);
                        ima_profileright.setVisibility(View.VISIBLE);
                        S_UltimateBT2Advance.setCurslot(1);
                        HIDChannel.writeBT2Slot(1);
                        Ultimate2AdvanceUI.PrepareRefreshUI(1);

                        text_profile.setText(S_Profile.ProfileName);

                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                    else if(S_UltimateBT2Advance.getFlag(2) == Ultimate2AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.VISIBLE);
                        ima_profileright.setVisibility(View.GONE);
                        S_UltimateBT2Advance.setCurslot(2);
                        HIDChannel.writeBT2Slot(2);
                        Ultimate2AdvanceUI.PrepareRefreshUI(2);

                        text_profile.setText(S_Profile.ProfileName);

                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                if(PIDVID.isPro3())
                {
                    int index = S_Pro3Advance.getCurslot();
                    Const.m_isshow = 1;
                    Pro3AdvanceUI.deleteFile(index);

                    //delete ,then show other
                    menusetting_layout.setVisibility(View.GONE);

                    if(S_Pro3Advance.getFlag(0) == Pro3AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.GONE);
                        ima_profileright.setVisibility(View.VISIBLE);
                        Log.d("setshow","1");
                        S_Pro3Advance.setCurslot(0);
                        HIDChannel.writePro3Slot(0);
                        Pro3AdvanceUI.PrepareRefreshUI(0);

                        text_profile.setText(S_Profile.ProfileName);


                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                    else if(S_Pro3Advance.getFlag(1) == Pro3AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.VISIBLE);
                        ima_profileright.setVisibility(View.VISIBLE);
                        Log.d("setshow","2");
                        S_Pro3Advance.setCurslot(1);
                        HIDChannel.writePro3Slot(1);
                        Pro3AdvanceUI.PrepareRefreshUI(1);

                        text_profile.setText(S_Profile.ProfileName);

                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
                    else if(S_Pro3Advance.getFlag(2) == Pro3AdvanceUI.flag_enable)
                    {
                        ima_profileleft.setVisibility(View.VISIBLE);
                        ima_profileright.setVisibility(View.GONE);
                        Log.d("setshow","3");
                        S_Pro3Advance.setCurslot(2);
                        HIDChannel.writePro3Slot(2);
                        Pro3AdvanceUI.PrepareRefreshUI(2);

                        text_profile.setText(S_Profile.ProfileName);

                        //tell update ui
                        if(Frame_now == SettingMenuFrame.Mapping_Front)
                        {
                            frontMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Back)
                        {
                            backMappingContentFragment.updateMappings(S_KeyMappings.keyMappings);
                        }
                        if(Frame_now == SettingMenuFrame.Mapping_Top)
                        {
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
            }
        });


        menusetting_layout.addView(frame_delete,frameLayout0);

        ImageView menu_delete = new ImageView(this);
        menu_delete.setImageResource(R.mipmap.delete_normal);
        menu_delete.setX(UIUtils.getCWidth(23));
        menu_delete.setY(UIUtils.getCWidth(8));
        frame_delete.addView(menu_delete,frameLayout1);

        TextView delete_text = new TextView(this);
        delete_text.setText(StringUtil.getdelete());
        delete_text.setTextSize(UIUtils.getTextSize(5));
        delete_text.setTextColor(Color.WHITE);
        delete_text.setX(UIUtils.getCWidth(54));
        frame_delete.addView(delete_text, frameLayout2);

        delete_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                delete_text.setY((UIUtils.getCWidth(36) - delete_text.getHeight()) / 2);
            }
        });
        //*************************************************************
        /////////set Y///////////

        curYaxis = curYaxis + UIUtils.getCWidth(36);

        // This is the 10-unit filler below the last row, which the height below accounts for.
        LinearLayout linear1 = new LinearLayout(this);
        linear1.setY(curYaxis);
        menusetting_layout.addView(linear1,frameLayout);

        // Anchors the menu's bottom edge 20 + 65 units above the bottom of the screen. The menu
        // therefore grows upward as rows are added.
        menusetting_layout.setY(UIUtils.getHeightpixels()-curYaxis-UIUtils.getCWidth(20)-UIUtils.getCWidth(65));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) menusetting_layout.getLayoutParams();
        // The height is the last row's end plus 10 units for the bottom filler added just above.
        layoutParams.height = curYaxis + UIUtils.getCWidth(10);
        menusetting_layout.setLayoutParams(layoutParams);
    }

    /**
     * Hides the menu and refreshes the profile label from the current profile name.
     */
    public  void resetMenu()
    {
        menusetting_layout.setVisibility(View.GONE);
        text_profile.setText(S_Profile.ProfileName);
    }

    /**
     * Shows the slider named by select, which must be "R", "G" or "B". Any other value leaves all
     * three sliders hidden and focus_view unchanged. A null select throws a NullPointerException.
     */
    public void setprogressclick(String select)
    {
        // Clears the preset colour highlight first, so a slider and a preset are never highlighted
        // together.
        resetlinear();

        r_view.isshow(false);
        g_view.isshow(false);
        b_view.isshow(false);

        if(select.equals("R"))
        {
            focus_view = r_view;
            r_view.isshow(true);
        }
        else if(select.equals("G"))
        {
            focus_view = g_view;
            g_view.isshow(true);
        }
        else if (select.equals("B")) {
            focus_view = b_view;
            b_view.isshow(true);
        }
    }

    /**
     * Puts every colour preset back on the one shared unselected background.
     */
    public  void resetlinear()
    {
        white_linear.setBackground(color_linear);
        blue_linear.setBackground(color_linear);
        orange_linear.setBackground(color_linear);
        red_linear.setBackground(color_linear);
        green_linear.setBackground(color_linear);
        black_linear.setBackground(color_linear);
    }

    /**
     * Saves the key event matching the open page, which the menu handlers restore with
     * TempData.getlast(). Motion has no matching event, so the saved value is left unchanged for
     * it.
     */
    public void setlast()
    {
        if(Frame_now == SettingMenuFrame.Mapping_Front)
        {
            TempData.setlast(Const.keyeventenum.mapping);
        }
        if(Frame_now == SettingMenuFrame.Mapping_Back)
        {
            TempData.setlast(Const.keyeventenum.backmapping);
        }
        if(Frame_now == SettingMenuFrame.Mapping_Top)
        {
            TempData.setlast(Const.keyeventenum.topmapping);
        }
        if (Frame_now == SettingMenuFrame.Sticks) {
            TempData.setlast(Const.keyeventenum.stick);
        }
        if (Frame_now == SettingMenuFrame.Trigger) {
            TempData.setlast(Const.keyeventenum.trigger);
        }
        if (Frame_now == SettingMenuFrame.Vibration) {
            TempData.setlast(Const.keyeventenum.vibration);
        }
        if (Frame_now == SettingMenuFrame.RGB) {
            TempData.setlast(Const.keyeventenum.rgb);
        }
    }
}
