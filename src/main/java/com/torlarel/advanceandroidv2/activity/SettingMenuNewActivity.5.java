package com.torlarel.advanceandroidv2.activity;

import android.graphics.drawable.GradientDrawable;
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
import com.torlarel.advanceandroidv2.mode.mapping.MappingImageEngineer;
import com.torlarel.advanceandroidv2.mode.sensor.S_Sensor;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手柄模式设置界面
 */
public class SettingMenuNewActivity extends  BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {
    /**
     * This holds the row or key icon that matches the current value after a build. When no branch
     * matches, it keeps whatever an earlier build stored. It is static, so all instances of this
     * activity share it.
     */
    public static View focus_view;
    /**
     * These are the row views of the chooser now on screen. The same six fields are reassigned on
     * every build. A chooser with fewer rows (type 1 has three, type 4 two) leaves the
     * higher-numbered fields holding views from an earlier build.
     */
    FrameLayout curve_enter1;
    FrameLayout curve_enter2;
    FrameLayout curve_enter3;
    FrameLayout curve_enter4;
    FrameLayout curve_enter5;
    FrameLayout curve_enter6;
    FrameLayout curve_normal1;
    FrameLayout curve_normal2;
    FrameLayout curve_normal3;
    FrameLayout curve_normal4;
    FrameLayout curve_normal5;
    FrameLayout curve_normal6;

    /**
     * This is the backdrop of the chooser. Every pick hides it with INVISIBLE rather than GONE, so
     * it keeps its place in the layout.
     */
    FrameLayout frame_choesebg;
    /**
     * The chooser rows or key grid are built into this container. Its layout params are replaced
     * on every build to fit that chooser's size.
     */
    FrameLayout frame_choese;

    TextView curve_txt1;
    TextView curve_txt2;
    TextView curve_txt3;
    TextView curve_txt4;
    TextView curve_txt5;
    TextView curve_txt6;

    /**
     * These fragments are the targets of the picks. Each click handler reads one of these fields
     * at click time, so the fragment for the open chooser type must be assigned before a row can
     * be tapped.
     */
    MotionContentFragment motionContentFragment;
    RGBContentNewFragment rgbContentFragment;
    SticksNewContentFragment sticksContentFragment;

    /**
     * These are the key icons and their border frames from the type 5 grid, in MotionMapping
     * order. Index i in one list belongs to index i in the other, because each loop pass appends
     * one to each. Building the grid only appends; this method swaps in new lists only after an
     * accepted key pick.
     */
    public List<ImageView> motion_imgs=new ArrayList<>();
    public List<FrameLayout> motion_frame=new ArrayList<>();

    // type：选择框的类型，0，摇杆曲线，1，摇杆形状，2，灯效，3，体感映射，4，体感开启方式，5，体感开启键
    // selected：记录选择的模式，作为背景显示
    public void initchoesecurve(int type, int selected) {
        //曲线
        if (type == 0) {
            //初始化choese，设置背景，设置大小，设置位置
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(304));
            // Rows are added to frame_choese without clearing it first. Every pick handler empties
            // it, so building twice without a pick in between would stack two sets of rows. The
            // chooser height follows 48 × rows + 16; for six curve rows that is 48 × 6 + 16 = 304.
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            //设置第一个栏目的属性，包括，默认颜色，边框效果，位置大小，文字，选择效果
            curve_normal1 = new FrameLayout(this);
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every pick closes the chooser the same way: empty frame_choese, hide
                    // frame_choesebg, then set Const.keyevent from TempData.getlast(). Any new
                    // handler should keep the same steps.
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // The curve index sent here must stay equal to the selected value that marks
                    // this row below. Rows 1 to 6 send 0 to 5 in order.
                    sticksContentFragment.setCurve(0);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getdefault1());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            // The frame is added after its row, so the border draws on top of it. It stays
            // INVISIBLE unless this row is the selected one.
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getDynamic());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            //third
            curve_normal3 = new FrameLayout(this);
            curve_normal3.setY(UIUtils.getCWidth(108));
            curve_normal3.setBackground(normalroundRect);
            frame_choese.addView(curve_normal3, normalparams);
            curve_normal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(2);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt3 = new TextView(this);
            curve_txt3.setText(StringUtil.getPrecision());
            curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt3.setTextSize(UIUtils.getCWidth(5));
            curve_txt3.setX(UIUtils.getCWidth(16));
            curve_normal3.addView(curve_txt3, curve_txtparams);

            curve_enter3 = new FrameLayout(this);
            curve_enter3.setY(UIUtils.getCWidth(104));
            curve_enter3.setBackground(enterroundRect);
            frame_choese.addView(curve_enter3, enterparams);
            curve_enter3.setVisibility(View.INVISIBLE);

            //fourth
            curve_normal4 = new FrameLayout(this);
            curve_normal4.setY(UIUtils.getCWidth(156));
            curve_normal4.setBackground(normalroundRect);
            frame_choese.addView(curve_normal4, normalparams);
            curve_normal4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter4.setVisibility(View.VISIBLE);
                    curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(3);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt4 = new TextView(this);
            curve_txt4.setText(StringUtil.getFast());
            curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt4.setTextSize(UIUtils.getCWidth(5));
            curve_txt4.setX(UIUtils.getCWidth(16));
            curve_normal4.addView(curve_txt4, curve_txtparams);

            curve_enter4 = new FrameLayout(this);
            curve_enter4.setY(UIUtils.getCWidth(152));
            curve_enter4.setBackground(enterroundRect);
            frame_choese.addView(curve_enter4, enterparams);
            curve_enter4.setVisibility(View.INVISIBLE);

            //fifth
            curve_normal5 = new FrameLayout(this);
            curve_normal5.setY(UIUtils.getCWidth(204));
            curve_normal5.setBackground(normalroundRect);
            frame_choese.addView(curve_normal5, normalparams);
            curve_normal5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter5.setVisibility(View.VISIBLE);
                    curve_txt5.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(4);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt5 = new TextView(this);
            curve_txt5.setText(StringUtil.getDigital());
            curve_txt5.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt5.setTextSize(UIUtils.getCWidth(5));
            curve_txt5.setX(UIUtils.getCWidth(16));
            curve_normal5.addView(curve_txt5, curve_txtparams);

            curve_enter5 = new FrameLayout(this);
            curve_enter5.setY(UIUtils.getCWidth(200));
            curve_enter5.setBackground(enterroundRect);
            frame_choese.addView(curve_enter5, enterparams);
            curve_enter5.setVisibility(View.INVISIBLE);

            //sixth
            curve_normal6 = new FrameLayout(this);
            curve_normal6.setY(UIUtils.getCWidth(252));
            curve_normal6.setBackground(normalroundRect);
            frame_choese.addView(curve_normal6, normalparams);
            curve_normal6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter6.setVisibility(View.VISIBLE);
                    curve_txt6.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setCurve(5);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt6 = new TextView(this);
            curve_txt6.setText(StringUtil.getStable());
            curve_txt6.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt6.setTextSize(UIUtils.getCWidth(5));
            curve_txt6.setX(UIUtils.getCWidth(16));
            curve_normal6.addView(curve_txt6, curve_txtparams);

            curve_enter6 = new FrameLayout(this);
            curve_enter6.setY(UIUtils.getCWidth(248));
            curve_enter6.setBackground(enterroundRect);
            frame_choese.addView(curve_enter6, enterparams);
            curve_enter6.setVisibility(View.INVISIBLE);

            //对钩的位置属性
            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;
            // Each build creates one check view. The branches below test distinct values of
            // selected, so it joins at most one row. Adding it to a second row would throw, since
            // a view can have only one parent.
            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            // The check is pinned 18 in from the right edge. Y 12 centers the 16-high mark in a
            // 40-high row: (40 − 16) / 2 = 12.
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));

            //当前选中项的背景及对钩
            if (selected == 0) {
                curve_normal1.setBackground(selectroundRect);
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal1.addView(chose, chose_params);
                focus_view = curve_normal1;
            }
            if (selected == 1) {
                curve_normal2.setBackground(selectroundRect);
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal2.addView(chose, chose_params);
                focus_view = curve_normal2;
            }
            if (selected == 2) {
                curve_normal3.setBackground(selectroundRect);
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal3.addView(chose, chose_params);
                focus_view = curve_normal3;
            }
            if (selected == 3) {
                curve_normal4.setBackground(selectroundRect);
                curve_enter4.setVisibility(View.VISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal4.addView(chose, chose_params);
                focus_view = curve_normal4;
            }
            if (selected == 4) {
                curve_normal5.setBackground(selectroundRect);
                curve_enter5.setVisibility(View.VISIBLE);
                curve_txt5.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal5.addView(chose, chose_params);
                focus_view = curve_normal5;
            }
            if (selected == 5) {
                curve_normal6.setBackground(selectroundRect);
                curve_enter6.setVisibility(View.VISIBLE);
                curve_txt6.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal6.addView(chose, chose_params);
                focus_view = curve_normal6;
            }
        }
        //摇杆形状
        if (type == 1) {
            // This chooser has three rows: 48 × 3 + 16 = 160.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(160));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            curve_normal1 = new FrameLayout(this);
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row order is the same on both models (default, circular, square), but
                    // the shape values differ. A 3Xbox sends 0, 2, 1 for rows 1 to 3, and a 3E
                    // sends 2, 0, 1. Only the square row always sends shape 1. On a device where
                    // neither check is true, rows 1 and 2 send no shape but still close the
                    // chooser.
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    if (PIDVID.is3Xbox()) {
                        sticksContentFragment.setShape(0);
                    }
                    if (PIDVID.is3E()) {
                        sticksContentFragment.setShape(2);
                    }
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getdefault1());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    if (PIDVID.is3Xbox()) {
                        sticksContentFragment.setShape(2);
                    }
                    if (PIDVID.is3E()) {
                        sticksContentFragment.setShape(0);
                    }
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getCircular());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            //third
            curve_normal3 = new FrameLayout(this);
            curve_normal3.setY(UIUtils.getCWidth(108));
            curve_normal3.setBackground(normalroundRect);
            frame_choese.addView(curve_normal3, normalparams);
            curve_normal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    sticksContentFragment.setShape(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt3 = new TextView(this);
            curve_txt3.setText(StringUtil.getSquare());
            curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt3.setTextSize(UIUtils.getCWidth(5));
            curve_txt3.setX(UIUtils.getCWidth(16));
            curve_normal3.addView(curve_txt3, curve_txtparams);

            curve_enter3 = new FrameLayout(this);
            curve_enter3.setY(UIUtils.getCWidth(104));
            curve_enter3.setBackground(enterroundRect);
            frame_choese.addView(curve_enter3, enterparams);
            curve_enter3.setVisibility(View.INVISIBLE);

            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;

            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));

            // The highlight mirrors the 3E click mapping above: selected 2 marks row 1, 0 marks
            // row 2 and 1 marks row 3. Change the click values and this block together, or the
            // mark lands on the wrong row.
            if (PIDVID.is3E()) {
                if (selected == 2) {
                    curve_normal1.setBackground(selectroundRect);
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal1.addView(chose, chose_params);
                    focus_view = curve_normal1;
                }
                if (selected == 0) {
                    curve_normal2.setBackground(selectroundRect);
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal2.addView(chose, chose_params);
                    focus_view = curve_normal2;
                }

                if (selected == 1) {
                    curve_normal3.setBackground(selectroundRect);
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal3.addView(chose, chose_params);
                    focus_view = curve_normal3;
                }
            }

            // The 3Xbox pairing is selected 0 on row 1, 2 on row 2 and 1 on row 3. When neither
            // model check is true, no row is marked and focus_view keeps its earlier value.
            if (PIDVID.is3Xbox()) {
                if (selected == 0) {
                    curve_normal1.setBackground(selectroundRect);
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal1.addView(chose, chose_params);
                    focus_view = curve_normal1;
                }

                if (selected == 2) {
                    curve_normal2.setBackground(selectroundRect);
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal2.addView(chose, chose_params);
                    focus_view = curve_normal2;
                }

                if (selected == 1) {
                    curve_normal3.setBackground(selectroundRect);
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal3.addView(chose, chose_params);
                    focus_view = curve_normal3;
                }
            }
        }

        //灯效
        if (type == 2) {
            // This chooser has four rows: 48 × 4 + 16 = 208.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(208));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            curve_normal1 = new FrameLayout(this);
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Effect values are not in row order. Rows 1 to 4 send 1, 3, 2, 4. The
                    // highlight below uses the same pairing, so selected 0, or anything above 4,
                    // marks no row.
                    rgbContentFragment.setEffect(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getClose());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    rgbContentFragment.setEffect(3);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getFireRing());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            //third
            curve_normal3 = new FrameLayout(this);
            curve_normal3.setY(UIUtils.getCWidth(108));
            curve_normal3.setBackground(normalroundRect);
            frame_choese.addView(curve_normal3, normalparams);
            curve_normal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    rgbContentFragment.setEffect(2);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt3 = new TextView(this);
            curve_txt3.setText(StringUtil.getLighttracing());
            curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt3.setTextSize(UIUtils.getCWidth(5));
            curve_txt3.setX(UIUtils.getCWidth(16));
            curve_normal3.addView(curve_txt3, curve_txtparams);

            curve_enter3 = new FrameLayout(this);
            curve_enter3.setY(UIUtils.getCWidth(104));
            curve_enter3.setBackground(enterroundRect);
            frame_choese.addView(curve_enter3, enterparams);
            curve_enter3.setVisibility(View.INVISIBLE);

            //fourth
            curve_normal4 = new FrameLayout(this);
            curve_normal4.setY(UIUtils.getCWidth(156));
            curve_normal4.setBackground(normalroundRect);
            frame_choese.addView(curve_normal4, normalparams);
            curve_normal4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter4.setVisibility(View.VISIBLE);
                    curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    rgbContentFragment.setEffect(4);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt4 = new TextView(this);
            curve_txt4.setText(StringUtil.getFixed());
            curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt4.setTextSize(UIUtils.getCWidth(5));
            curve_txt4.setX(UIUtils.getCWidth(16));
            curve_normal4.addView(curve_txt4, curve_txtparams);

            curve_enter4 = new FrameLayout(this);
            curve_enter4.setY(UIUtils.getCWidth(152));
            curve_enter4.setBackground(enterroundRect);
            frame_choese.addView(curve_enter4, enterparams);
            curve_enter4.setVisibility(View.INVISIBLE);

            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;

            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));


            // Here selected is an effect value, not a row index: 1 marks row 1, 3 marks row 2, 2
            // marks row 3 and 4 marks row 4.
            if (selected == 1) {
                curve_normal1.setBackground(selectroundRect);
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal1.addView(chose, chose_params);
                focus_view = curve_normal1;
            }

            if (selected == 3) {
                curve_normal2.setBackground(selectroundRect);
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal2.addView(chose, chose_params);
                focus_view = curve_normal2;

            }
            if (selected == 2) {
                curve_normal3.setBackground(selectroundRect);
                curve_enter3.setVisibility(View.VISIBLE);
                curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal3.addView(chose, chose_params);
                focus_view = curve_normal3;
            }
            if (selected == 4) {
                curve_normal4.setBackground(selectroundRect);
                curve_enter4.setVisibility(View.VISIBLE);
                curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal4.addView(chose, chose_params);
                focus_view = curve_normal4;
            }


        }
        //体感映射
        if (type == 3) {
            // This chooser has four rows, so it uses the same 208 height as the light effect
            // chooser.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(208));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            curve_normal1 = new FrameLayout(this);
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Mapping values do not follow row order. Row 1 (close) sends 3, and rows 2 to
                    // 4 (left stick, right stick, mouse) send 0, 1 and 2.
                    motionContentFragment.setMapping(3);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getClose());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    motionContentFragment.setMapping(0);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getLeftStick());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            //third
            curve_normal3 = new FrameLayout(this);
            curve_normal3.setY(UIUtils.getCWidth(108));
            curve_normal3.setBackground(normalroundRect);
            frame_choese.addView(curve_normal3, normalparams);
            curve_normal3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    motionContentFragment.setMapping(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt3 = new TextView(this);
            curve_txt3.setText(StringUtil.getRightStick());
            curve_txt3.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt3.setTextSize(UIUtils.getCWidth(5));
            curve_txt3.setX(UIUtils.getCWidth(16));
            curve_normal3.addView(curve_txt3, curve_txtparams);

            curve_enter3 = new FrameLayout(this);
            curve_enter3.setY(UIUtils.getCWidth(104));
            curve_enter3.setBackground(enterroundRect);
            frame_choese.addView(curve_enter3, enterparams);
            curve_enter3.setVisibility(View.INVISIBLE);

            //fourth
            curve_normal4 = new FrameLayout(this);
            curve_normal4.setY(UIUtils.getCWidth(156));
            curve_normal4.setBackground(normalroundRect);
            frame_choese.addView(curve_normal4, normalparams);
            curve_normal4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter3.setVisibility(View.VISIBLE);
                    curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    motionContentFragment.setMapping(2);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt4 = new TextView(this);
            curve_txt4.setText(StringUtil.getMouse());
            curve_txt4.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt4.setTextSize(UIUtils.getCWidth(5));
            curve_txt4.setX(UIUtils.getCWidth(16));
            curve_normal4.addView(curve_txt4, curve_txtparams);

            curve_enter4 = new FrameLayout(this);
            curve_enter4.setY(UIUtils.getCWidth(152));
            curve_enter4.setBackground(enterroundRect);
            frame_choese.addView(curve_enter4, enterparams);
            curve_enter4.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;

            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));


            // While motion sensing is off, row 1 is marked whatever selected holds. While it is
            // on, selected 0, 1 or 2 marks row 2, 3 or 4, and selected 3 marks nothing. Each model
            // compares S_Sensor.flag against its own constant.
            if (PIDVID.is3E() ) {
                //体感未开启时选中第一项
                if(S_Sensor.flag != Ultimate3EAdvanceUI.flag_enable_L7){
                    curve_normal1.setBackground(selectroundRect);
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal1.addView(chose, chose_params);
                    focus_view = curve_normal1;
                }else {//体感开启时按当前映射选中
                    if (selected == 0) {
                        curve_normal2.setBackground(selectroundRect);
                        curve_enter2.setVisibility(View.VISIBLE);
                        curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal2.addView(chose, chose_params);
                        focus_view = curve_normal2;
                    }

                    if (selected == 1) {
                        curve_normal3.setBackground(selectroundRect);
                        curve_enter3.setVisibility(View.VISIBLE);
                        curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal3.addView(chose, chose_params);
                        focus_view = curve_normal3;
                    }

                    if (selected == 2) {
                        curve_normal4.setBackground(selectroundRect);
                        curve_enter4.setVisibility(View.VISIBLE);
                        curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal4.addView(chose, chose_params);
                        focus_view = curve_normal4;
                    }
                }
            }

            if (PIDVID.is3Xbox()) {//体感未开启时选中第一项
                // This follows the same rule as the 3E branch but tests
                // Ultimate3XboxAdvanceUI.flag_enable instead of flag_enable_L7.
                if(S_Sensor.flag != Ultimate3XboxAdvanceUI.flag_enable){
                    curve_normal1.setBackground(selectroundRect);
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    curve_normal1.addView(chose, chose_params);
                    focus_view = curve_normal1;
                }else {//体感开启时按当前映射选中
                    if (selected == 0) {
                        curve_normal2.setBackground(selectroundRect);
                        curve_enter2.setVisibility(View.VISIBLE);
                        curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal2.addView(chose, chose_params);
                        focus_view = curve_normal2;
                    }

                    if (selected == 1) {
                        curve_normal3.setBackground(selectroundRect);
                        curve_enter3.setVisibility(View.VISIBLE);
                        curve_txt3.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal3.addView(chose, chose_params);
                        focus_view = curve_normal3;
                    }

                    if (selected == 2) {
                        curve_normal4.setBackground(selectroundRect);
                        curve_enter4.setVisibility(View.VISIBLE);
                        curve_txt4.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                        curve_normal4.addView(chose, chose_params);
                        focus_view = curve_normal4;
                    }
                }

            }

        }
        //体感开启方式
        if (type == 4) {
            // This chooser has two rows: 48 × 2 + 16 = 112.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(296), UIUtils.getCWidth(112));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            //设置每一个曲线选择框的位置及大小
            FrameLayout.LayoutParams normalparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(272), UIUtils.getCWidth(40));
            normalparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams enterparams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(280), UIUtils.getCWidth(48));
            enterparams.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams curve_txtparams = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            curve_txtparams.gravity = Gravity.CENTER_VERTICAL;

            //曲线选择框的默认背景
            GradientDrawable normalroundRect = new GradientDrawable();
            normalroundRect.setColor(getResources().getColor(R.color.choese_normal));
            normalroundRect.setCornerRadius(UIUtils.getCWidth(6));
            normalroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的点击后边框
            GradientDrawable enterroundRect = new GradientDrawable();
            enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
            enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
            enterroundRect.setShape(GradientDrawable.RECTANGLE);

            //曲线选择框的选择后颜色
            GradientDrawable selectroundRect = new GradientDrawable();
            selectroundRect.setColor(getResources().getColor(R.color.choese_choese));
            selectroundRect.setCornerRadius(UIUtils.getCWidth(6));
            selectroundRect.setShape(GradientDrawable.RECTANGLE);
            //default
            curve_normal1 = new FrameLayout(this);
            curve_normal1.setY(UIUtils.getCWidth(12));
            curve_normal1.setBackground(normalroundRect);
            frame_choese.addView(curve_normal1, normalparams);
            curve_normal1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter1.setVisibility(View.VISIBLE);
                    curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    // Row 1 (hold) sends open mode 0 and row 2 (press) sends 1. These match
                    // selected 0 and 1 in the highlight below.
                    motionContentFragment.setOpenMode(0);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt1 = new TextView(this);
            curve_txt1.setText(StringUtil.getHoldEnable());
            curve_txt1.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt1.setTextSize(UIUtils.getCWidth(5));
            curve_txt1.setX(UIUtils.getCWidth(16));
            curve_normal1.addView(curve_txt1, curve_txtparams);

            curve_enter1 = new FrameLayout(this);
            curve_enter1.setY(UIUtils.getCWidth(8));
            curve_enter1.setBackground(enterroundRect);
            frame_choese.addView(curve_enter1, enterparams);
            curve_enter1.setVisibility(View.INVISIBLE);
            //second
            curve_normal2 = new FrameLayout(this);
            curve_normal2.setY(UIUtils.getCWidth(60));
            curve_normal2.setBackground(normalroundRect);
            frame_choese.addView(curve_normal2, normalparams);
            curve_normal2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_choese.removeAllViews();
                    curve_enter2.setVisibility(View.VISIBLE);
                    curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                    motionContentFragment.setOpenMode(1);
                    frame_choesebg.setVisibility(View.INVISIBLE);
                    Const.keyevent = TempData.getlast();
                }
            });
            curve_txt2 = new TextView(this);
            curve_txt2.setText(StringUtil.getPressEnable());
            curve_txt2.setTextColor(getResources().getColor(R.color.setting_txt));
            curve_txt2.setTextSize(UIUtils.getCWidth(5));
            curve_txt2.setX(UIUtils.getCWidth(16));
            curve_normal2.addView(curve_txt2, curve_txtparams);

            curve_enter2 = new FrameLayout(this);
            curve_enter2.setY(UIUtils.getCWidth(56));
            curve_enter2.setBackground(enterroundRect);
            frame_choese.addView(curve_enter2, enterparams);
            curve_enter2.setVisibility(View.INVISIBLE);

            FrameLayout.LayoutParams chose_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
            chose_params.gravity = Gravity.RIGHT;

            ImageView chose = new ImageView(this);
            chose.setImageResource(R.mipmap.choese);
            chose.setX(-UIUtils.getCWidth(18));
            chose.setY(UIUtils.getCWidth(12));


            if (selected == 0) {
                curve_normal1.setBackground(selectroundRect);
                curve_enter1.setVisibility(View.VISIBLE);
                curve_txt1.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal1.addView(chose, chose_params);
                focus_view = curve_normal1;
            }

            if (selected == 1) {
                curve_normal2.setBackground(selectroundRect);
                curve_enter2.setVisibility(View.VISIBLE);
                curve_txt2.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
                curve_normal2.addView(chose, chose_params);
                focus_view = curve_normal2;
               }
        }

        //体感开启键，每行6个
        if (type ==5){
            // The grid holds six keys per row at a 48 pitch, so its width is 16 + 5 × 48 + 32 + 16
            // = 304. The height is fixed at 210, which fits four rows (the last icon ends at 16 +
            // 3 × 48 + 32 = 192). A fifth row, from index 24 up, would start at 208.
            FrameLayout.LayoutParams imageView_choeseLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(304), UIUtils.getCWidth(210));
            imageView_choeseLayoutParams.gravity = Gravity.CENTER;
            frame_choese.setLayoutParams(imageView_choeseLayoutParams);
            // An empty MotionMapping leaves an empty grid and leaves focus_view unchanged.
            for(int i=0;i<MotionMapping.length;i++){
                // In this chooser, selected is a key id taken from MotionMapping, not a position
                // in the grid. It is compared with id both for focus_view and for the visible
                // frame.
                int id=MotionMapping[i];
                ImageView icon=new ImageView(this);
                FrameLayout.LayoutParams curve_layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32), UIUtils.getCWidth(32));
                //根据键值获取键值图片
                icon.setImageResource(MappingImageEngineer.getMotionKeyImage(id));
                // Icon i sits in column i % 6 and row i / 6. For example, i = 7 gives column 1 and
                // row 1, so X = Y = 16 + 48 = 64.
                icon.setX(UIUtils.getCWidth(16)+UIUtils.getCWidth(48)*(i%6));
                icon.setY(UIUtils.getCWidth(16)+UIUtils.getCWidth(48)*(i/6));
                // The tag carries the key id so the click handler can read it back.
                icon.setTag(id);
                frame_choese.addView(icon, curve_layout);
                motion_imgs.add(icon);

                // If MotionMapping holds the same id more than once, the last matching icon ends
                // up in focus_view, and every matching cell shows its frame.
                if(selected==id){
                    focus_view=icon;
                }
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while Const.m_isshow is non-zero, and the grid then
                        // stays open. Only a tap made while it is 0 closes the chooser.
                        if(Const.m_isshow==0){
                            // New lists replace the old ones rather than clearing them. Any code
                            // still holding the old lists keeps the previous icons and frames.
                            // Both lists are replaced together, which keeps them index-aligned.
                            motion_imgs=new ArrayList<ImageView>();
                            motion_frame=new ArrayList<FrameLayout>();
                            frame_choese.removeAllViews();
                            // The key id comes back through the tag set on the icon when the grid
                            // was built.
                            motionContentFragment.setOpenKey((Integer)icon.getTag());
                            frame_choesebg.setVisibility(View.INVISIBLE);
                            Const.keyevent = TempData.getlast();
                        }
                    }
                });
                // Each cell gets its own border drawable, unlike the row choosers above, where one
                // drawable is shared by all rows.
                GradientDrawable enterroundRect = new GradientDrawable();
                enterroundRect.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.white60));
                enterroundRect.setCornerRadius(UIUtils.getCWidth(6));
                enterroundRect.setShape(GradientDrawable.RECTANGLE);
                FrameLayout.LayoutParams cur_icon_layout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(38), UIUtils.getCWidth(38));

                FrameLayout curframe=new FrameLayout(this);
                // The frame is 38 square at 13 + 48 × column, which puts it 3 outside the 32 icon
                // on every side (16 − 13 = 3, 38 − 32 = 6). For i = 7 it lands at 61, 61.
                curframe.setX(UIUtils.getCWidth(13)+(i%6)*UIUtils.getCWidth(48));
                curframe.setY(UIUtils.getCWidth(13)+(i/6)*UIUtils.getCWidth(48));
                curframe.setBackground(enterroundRect);
                curframe.setVisibility(View.INVISIBLE);
                if(selected==id){
                    curframe.setVisibility(View.VISIBLE);
                }
                // The frame carries the same id tag as its icon, so it can be matched to its key
                // by id as well as by list index.
                curframe.setTag(id);
                // The frame is added after its icon, so the border draws over it. The drawable has
                // a stroke but no fill, so the icon stays visible underneath.
                frame_choese.addView(curframe,cur_icon_layout);
                motion_frame.add(curframe);
            }

        }
    }
}
