package com.torlarel.advanceandroidv2.activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

/**
 * Activity that builds the stick-setting help panels and the choice overlay. It also acts as the
 * BLE and USB delegate and the custom-config write callback.
 */
public class SettingMenuNewActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate, WriteCustomConfigInterface {
    FrameLayout frame_bg1;
    FrameLayout frame_choesebg;


    /**
     * Builds one help block for the setting at curpostion and appends it to frame_bg1. Positions 0
     * and 1 get a title, a description, a divider and an illustration. Positions 2 to 6 get only
     * the title and description. Any other value still adds an empty container. Each call adds a
     * new container, and nothing here removes earlier ones.
     */
    public void inittisp(int curpostion) {
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The 16-unit margin on every side makes the block take 408 + 16 + 16 = 440 units across.
        layoutParams.setMargins(UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16), UIUtils.getCWidth(16));

        LinearLayout li_tisp = new LinearLayout(this);
        li_tisp.setOrientation(LinearLayout.VERTICAL);
        frame_bg1.addView(li_tisp, layoutParams);

        if (curpostion == 0) {
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setText(StringUtil.getDeadZone());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            // Font padding is turned off so the 8-unit top margins on the following views set the
            // visible gaps on their own.
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);


            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getDeadZoneTisp());
            // The description may span several lines, wrapping within the 408-unit column.
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);


            // The divider is 1 unit high and spans the full 408-unit column.
            FrameLayout.LayoutParams layoutParams4 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), UIUtils.getCWidth(1));

            layoutParams4.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            View vi_line = new View(this);
            vi_line.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
            li_tisp.addView(vi_line, layoutParams4);


            FrameLayout.LayoutParams layoutParams5 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(312), UIUtils.getCWidth(104));
            layoutParams5.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            ImageView imageView = new ImageView(this);
            // The offset centres the image in the column: 48 + 312 = 360, which leaves 48 on the
            // right of 408.
            imageView.setX(UIUtils.getCWidth(48));
            imageView.setImageResource(R.mipmap.deadzonetisp);
            li_tisp.addView(imageView, layoutParams5);
        }
        if (curpostion == 1) {
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setText(StringUtil.getAntiDeadZone());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);


            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);

            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getAntiDeadZoneTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

            // Same divider as position 0, so both illustrated panels line up the same way.
            FrameLayout.LayoutParams layoutParams4 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), UIUtils.getCWidth(1));
            layoutParams4.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            View vi_line = new View(this);
            vi_line.setBackgroundColor(getResources().getColor(R.color.switch_Bg));
            li_tisp.addView(vi_line, layoutParams4);


            FrameLayout.LayoutParams layoutParams5 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(312), UIUtils.getCWidth(104));
            layoutParams5.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            ImageView imageView = new ImageView(this);
            // The same 48-unit offset centres the 312-unit image, as for position 0.
            imageView.setX(UIUtils.getCWidth(48));
            imageView.setImageResource(R.mipmap.antideadzonetisp);
            li_tisp.addView(imageView, layoutParams5);
        }
        if (curpostion == 2) {
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getStickCurve());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getStickCurveTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }
        // Positions 2 to 6 have no divider or illustration, so the block ends after the
        // description.
        if(curpostion==3){
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getAnti_Jitter());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getAnti_JitterTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }
        if(curpostion==4){
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getStickShape());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getStickShapeTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }
        if(curpostion==5){
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getSensivity());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            textView2.setText(StringUtil.getSensivityTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }

        if(curpostion==6){
            FrameLayout.LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(StringUtil.getDeadCompen());
            textView.setTextColor(getResources().getColor(R.color.xboxsetting_txt));
            textView.setTextSize(UIUtils.getCWidth(5));
            textView.setIncludeFontPadding(false);
            li_tisp.addView(textView, layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(408), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins(0, UIUtils.getCWidth(8), 0, 0);
            TextView textView2 = new TextView(this);
            // This position shows a different title string but reuses the description text of
            // position 0.
            textView2.setText(StringUtil.getDeadZoneTisp());
            textView2.setSingleLine(false);
            textView2.setTextColor(getResources().getColor(R.color.sticktisp_txt));
            textView2.setTextSize(UIUtils.getCWidth(5));
            textView2.setIncludeFontPadding(false);
            li_tisp.addView(textView2, layoutParams3);

        }
    }



    /**
     * Opens the choice overlay for the group at firstposition. position is passed straight through
     * to initchoesecurve.
     */
    public void setchoese(int firstposition, int position) {
        // setlast runs before Const.keyevent is reassigned, so it still sees the previous mode.
        setlast();

        // Only the values 0 to 5 are mapped. Any other firstposition leaves Const.keyevent as it
        // was. Const.keyevent is static, so the new mode is visible outside this activity too.
        if (firstposition == 0) {
            Const.keyevent = Const.keyeventenum.curvesetting;
        }
        if (firstposition == 1) {
            Const.keyevent = Const.keyeventenum.shapesetting;
        }
        if (firstposition == 2) {
            Const.keyevent = Const.keyeventenum.rgbsetting;
        }
        if (firstposition == 3) {
            Const.keyevent = Const.keyeventenum.motionsetting;
        }
        if (firstposition == 4) {
            Const.keyevent = Const.keyeventenum.motionopenmodesetting;
        }
        if (firstposition == 5) {
            Const.keyevent = Const.keyeventenum.motionmappingsetting;
        }

        // The overlay is made visible only after the key mode is set.
        frame_choesebg.setVisibility(View.VISIBLE);
        // onPause is called directly here rather than by the framework. Its effects therefore
        // happen before the overlay content is built.
        onPause();

        // The panel is built last, after the key mode and visibility are already in place.
        initchoesecurve(firstposition,position);



    }


}
