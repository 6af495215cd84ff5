package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3EAdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate3XboxAdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.file.S_Files;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3EAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_Ultimate3XboxAdvance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

/**
 * Builds the whole menu screen in code, so settingMenuNewFrameLayout must already be set before
 * initControl runs. Children added later draw above earlier ones, so the order of the addView
 * calls below decides what each overlay covers.
 */
public class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {

    FrameLayout settingMenuNewFrameLayout, frame_mappingsetting, frame_bg, controller_frame3, frame_bg1, frame_tisp, frame_choesebg, frame_choese,left_frame,right_frame;
    MappingContentFragment mappingContentFragment;
    TextView plat_txt;
    public void initControl() {
        FrameLayout.LayoutParams layoutParams60321=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(60),UIUtils.getCWidth(32));
        FrameLayout.LayoutParams layoutParams =ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams layoutParams1 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        // Eight values, one x and one y radius for each corner, in the order top left, top right,
        // bottom right, bottom left, as RoundRectShape expects.
        float[] outerR_back=new float[]{   UIUtils.getCWidth(18), UIUtils.getCWidth(18), //!< 左上圆角半径
                UIUtils.getCWidth(18), UIUtils.getCWidth(18), //!< 右上圆角半径
                UIUtils.getCWidth(18), UIUtils.getCWidth(18), //!< 右下圆角半径
                UIUtils.getCWidth(18), UIUtils.getCWidth(18)};
        ShapeDrawable shapeDrawable_back=new ShapeDrawable(new RectShape());
        shapeDrawable_back.getPaint().setColor(getResources().getColor(R.color.archive_btn));
        shapeDrawable_back.setShape(new RoundRectShape(outerR_back,null,null));

        FrameLayout frameLayout_back=new FrameLayout(this);
        frameLayout_back.setBackground(shapeDrawable_back);
        frameLayout_back.setX(UIUtils.getCWidth(54));
        frameLayout_back.setY(UIUtils.getCWidth(16));
        settingMenuNewFrameLayout.addView(frameLayout_back,layoutParams60321);
        frameLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and the profile name box below both set keyevent to platformnew
                // and then close the activity.
                Const.keyevent=Const.keyeventenum.platformnew;
                finish();
            }
        });
        TextView textView_back=new TextView(this);
        textView_back.setText(StringUtil.getback());
        textView_back.setTextColor(Color.WHITE);
        textView_back.setTextSize(UIUtils.getTextSize(5));
        frameLayout_back.addView(textView_back,layoutParams1);
        // This one LayoutParams instance is shared by the bottom bar, controller_frame3,
        // frameLayout_help and frameLayout_back1, which all sit at the same y of 323. Changing it
        // moves all four.
        FrameLayout.LayoutParams layoutParams4= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(704),UIUtils.getCWidth(32));
        layoutParams4.gravity=Gravity.CENTER_HORIZONTAL;
        FrameLayout frameLayout=new FrameLayout(this);
        frameLayout.setY(UIUtils.getCWidth(323));
        settingMenuNewFrameLayout.addView(frameLayout,layoutParams4);
        FrameLayout.LayoutParams layoutParams2= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20),UIUtils.getCWidth(20));
        layoutParams2.gravity=Gravity.CENTER_VERTICAL;
        // Shared by right_frame and left_frame, so both are anchored to the right edge. left_frame
        // is then shifted 270 to the left.
        FrameLayout.LayoutParams layoutParams8= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(34),UIUtils.getCWidth(32));
        layoutParams8.gravity= Gravity.RIGHT;
        FrameLayout.LayoutParams layoutParams9= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(10),UIUtils.getCWidth(24));
        layoutParams9.gravity=Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams layoutParams11=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        layoutParams11.gravity = Gravity.CENTER_VERTICAL;
        //右边圆点
        right_frame = new FrameLayout(this);
        frameLayout.addView(right_frame, layoutParams8);
        ImageView imageView_LB = new ImageView(this);
        imageView_LB.setImageResource(R.mipmap.settingmenu_right);
        // right_frame is 34 wide. The 10-wide arrow at x 24 fills 24 to 34, and the 18-wide
        // setting_y icon fills 0 to 18.
        imageView_LB.setX(UIUtils.getCWidth(24));
        right_frame.addView(imageView_LB,layoutParams9);
        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.mipmap.setting_y);
        right_frame.addView(imageView3, layoutParams11);
        //左边圆点
        left_frame = new FrameLayout(this);
        left_frame.setX(-UIUtils.getCWidth(270));
        frameLayout.addView(left_frame, layoutParams8);
        ImageView imageView_LB1=new ImageView(this);
        imageView_LB1.setImageResource(R.mipmap.settingmenu_left);
        left_frame.addView(imageView_LB1,layoutParams9);
        ImageView imageView4=new ImageView(this);
        imageView4.setImageResource(R.mipmap.setting_x);
        // In left_frame the arrow fills 0 to 10 and setting_x fills 16 to 34, mirroring the right
        // side.
        imageView4.setX(UIUtils.getCWidth(16));
        left_frame.addView(imageView4,layoutParams11);

        // Slots run 0 to 2. Slot 0 has no left neighbour and slot 2 has no right neighbour, so
        // that arrow is hidden. Slot 1 shows both. INVISIBLE keeps the arrow's space, so the bar
        // layout does not shift.
        if (PIDVID.is3E()){
            if (S_Ultimate3EAdvance.getCurslot()==0){
                left_frame.setVisibility(View.INVISIBLE);
            }
            if (S_Ultimate3EAdvance.getCurslot()==2){
                right_frame.setVisibility(View.INVISIBLE);
            }
        }
        // Checked separately from is3E, so if both were true, both slot values would be applied.
        if (PIDVID.is3Xbox()){
            if (S_Ultimate3XboxAdvance.getCurslot()==0){
                left_frame.setVisibility(View.INVISIBLE);
            }
            if (S_Ultimate3XboxAdvance.getCurslot()==2){
                right_frame.setVisibility(View.INVISIBLE);
            }
        }


        float[] outerR=new float[]{UIUtils.getCWidth(8), UIUtils.getCWidth(8), //!< 左上圆角半径
                UIUtils.getCWidth(8), UIUtils.getCWidth(8), //!< 右上圆角半径
                UIUtils.getCWidth(8), UIUtils.getCWidth(8), //!< 右下圆角半径
                UIUtils.getCWidth(8), UIUtils.getCWidth(8)}; //!< 左下圆角半径;
        ShapeDrawable shapeDrawable=new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.deleteframe_bg));
        shapeDrawable.setShape(new RoundRectShape(outerR,null,null));
        // Anchored right and shifted left by 50, this 204-wide box covers right-254 to right-50.
        // That puts it between left_frame (right-304 to right-270) and right_frame (right-34 to
        // right).
        FrameLayout.LayoutParams layoutParams3= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(204),UIUtils.getCWidth(32));
        layoutParams3.gravity=Gravity.RIGHT;
        FrameLayout frame_txtBG=new FrameLayout(this);
        frame_txtBG.setX(-UIUtils.getCWidth(50));
        frame_txtBG.setBackground(shapeDrawable);
        frameLayout.addView(frame_txtBG,layoutParams3);
        frame_txtBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.keyevent=Const.keyeventenum.platformnew;
                finish();
            }
        });

        FrameLayout.LayoutParams layoutParams10 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams10.gravity = Gravity.CENTER;
        plat_txt = new TextView(this);
        plat_txt.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
        plat_txt.setTextSize(UIUtils.getTextSize(5));
        // Shows the name of the current profile slot, SWIFT_1 to 3 mapping to names 0 to 2. If no
        // slot matches, the text stays empty.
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


        frame_txtBG.addView(plat_txt,layoutParams10);
        // Full-screen dim layers. frame_mappingsetting is added before the help, select and back
        // bars, so those bars stay drawn above it when it is shown.
        FrameLayout.LayoutParams layoutParams5=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frame_mappingsetting=new FrameLayout(this);
        frame_mappingsetting.setBackgroundColor(getResources().getColor(R.color.alpha1));
        settingMenuNewFrameLayout.addView(frame_mappingsetting,layoutParams5);
        // This single drawable is the background for frame_bg, frame_choese and frame_bg1. A
        // change to its paint or shape shows on all three.
        ShapeDrawable drawable=new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(getResources().getColor(R.color.dialog_bg));
        drawable.setShape(new RoundRectShape(outerR,null,null));


        controller_frame3 = new FrameLayout(this);
        controller_frame3.setY(UIUtils.getCWidth(323));
        controller_frame3.setBackgroundColor(getResources().getColor(R.color.aplha));
        settingMenuNewFrameLayout.addView(controller_frame3, layoutParams4);
        // Starts hidden. sethelpshow toggles it.
        controller_frame3.setVisibility(View.INVISIBLE);
        ImageView imagepair =new ImageView(this);
        imagepair.setImageResource(R.mipmap.setting_view);
        imagepair.setX(UIUtils.getCWidth(186));
        controller_frame3.addView(imagepair,layoutParams2);
        TextView textviewpair = new TextView(this);
        textviewpair.setX(UIUtils.getCWidth(214));
        textviewpair.setText(StringUtil.getHelp());
        textviewpair.setTextColor(getResources().getColor(R.color.setting_txt));
        textviewpair.setTextSize(UIUtils.getTextSize(5));
        controller_frame3.addView(textviewpair,layoutParams);


        frame_bg=new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams6=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304),UIUtils.getCWidth(160));
        layoutParams6.gravity=Gravity.CENTER;
        frame_bg.setBackground(drawable);
        frame_mappingsetting.addView(frame_bg,layoutParams6);
        // Hidden until setmapping shows it.
        frame_mappingsetting.setVisibility(View.INVISIBLE);

        frame_choesebg =new FrameLayout(this);
        frame_choesebg.setBackgroundColor(getResources().getColor(R.color.alpha1));
        settingMenuNewFrameLayout.addView(frame_choesebg,layoutParams5);


        frame_choese=new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams7=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296),ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams7.gravity=Gravity.CENTER;
        frame_choese.setBackground(drawable);
        frame_choesebg.addView(frame_choese,layoutParams7);
        // Hidden at start, like the other overlays.
        frame_choesebg.setVisibility(View.INVISIBLE);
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

        // Added after frame_mappingsetting and frame_choesebg, so the tip overlay covers both when
        // shown.
        frame_tisp=new FrameLayout(this);
        frame_tisp.setBackgroundColor(getResources().getColor(R.color.alpha1));
        settingMenuNewFrameLayout.addView(frame_tisp,layoutParams5);
        frame_bg1=new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams12=ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams12.gravity=Gravity.CENTER;
        frame_bg1.setBackground(drawable);
        frame_tisp.addView(frame_bg1,layoutParams12);
        // A tap anywhere on the overlay closes it. It empties frame_bg1 so the next inittisp
        // starts with no leftover views, then restores keyevent from TempData.getlast().
        frame_tisp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame_bg1.removeAllViews();
                frame_tisp.setVisibility(View.INVISIBLE);
                Const.keyevent= TempData.getlast();
            }
        });
        frame_tisp.setVisibility(View.INVISIBLE);



        FrameLayout frameLayout_back1=new FrameLayout(this);
        frameLayout_back1.setY(UIUtils.getCWidth(323));
        frameLayout_back1.setBackgroundColor(getResources().getColor(R.color.aplha));
        settingMenuNewFrameLayout.addView(frameLayout_back1,layoutParams4);
        ImageView iconView_LB_back=new ImageView(this);
        iconView_LB_back.setImageResource(R.mipmap.setting_b);
        iconView_LB_back.setX(UIUtils.getCWidth(10));
        frameLayout_back1.addView(iconView_LB_back,layoutParams2);

        //back
        TextView textView_back2 =new TextView(this);
        textView_back2.setX(UIUtils.getCWidth(38));
        textView_back2.setText(StringUtil.getback());
        textView_back2.setTextColor(getResources().getColor(R.color.setting_txt));
        textView_back2.setTextSize(UIUtils.getTextSize(5));
        frameLayout_back1.addView(textView_back2,layoutParams);

    }

    /**
     * INVISIBLE rather than GONE, so the bar keeps its space whichever way this is set.
     */
    public void sethelpshow(boolean visible){
        if (visible){
            controller_frame3.setVisibility(View.VISIBLE);
        }else{
            controller_frame3.setVisibility(View.INVISIBLE);
        }
    }
    private int[] settingMappings;
    private int typemapping;
    /**
     * setlast() runs before keyevent is reassigned to mappingsetting. The tip overlay's dismiss
     * handler later restores keyevent from TempData.getlast().
     */
    public void setmapping(int type,int index){
        setlast();
        Const.keyevent= Const.keyeventenum.mappingsetting;
        mappingContentFragment.setFocus(-1);
        frame_mappingsetting.setVisibility(View.VISIBLE);
        // typemapping and settingMappings are stored before initSettingMappingButton runs, and
        // that call receives the same type and index.
        settingMappings=XinputMapping;
        typemapping=type;
        onPause();
        initSettingMappingButton(type,index);

    }
    /**
     * Same order as setmapping. setlast() runs first, then keyevent changes to tisp, then the
     * overlay is shown. Tapping the overlay puts keyevent back.
     */
    public void setTisp(int types){
        setlast();
        Const.keyevent= Const.keyeventenum.tisp;
        frame_tisp.setVisibility(View.VISIBLE);
        onPause();
        inittisp(types);
    }

}
