/*
 * Builds an RGB lighting settings screen entirely in code: four theme tiles (Constant, Wheel,
 * Dynamic, Close), a primary and a background color swatch, and a speed bar. Each is placed by
 * absolute coordinates inside the inflated FrameLayout. Touch clicks and the directional methods
 * setLeft/setRight/setUp/setDown/setclick move a single focus_View through this grid. Focus
 * changes on the tiles also switch theme_now, and RefreshView then shows the matching controls and
 * loads colors from S_Single, S_HotWheel or S_Dynamic. RefreshData stores incoming RGB values into
 * those models, and write() flushes one pending speed change. onCreateView must run before any
 * other method, because every view field is null until initView fills it.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.dynamic.S_Dynamic;
import com.torlarel.advanceandroidv2.mode.hotwheel.S_HotWheel;
import com.torlarel.advanceandroidv2.mode.single.S_Single;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.Color.ColorProgressView;

/**
 * Receives progress-bar callbacks from speed_view through both delegate interfaces. The fragment
 * registers itself as both delegates in initView.
 */
public class RGBContentFragment extends Fragment implements ColorProgressView.ProgressbarDelegate, ColorProgressView.SendDataDelegate{

    /**
     * The first three themes sit left to right on the top row, and Close sits alone below
     * Constant. The navigation methods rely on that layout.
     */
    public enum ColorTheme{
        Constant,
        Wheel,
        Dynamic,
        Close
    }
    private static final String TAG="RGBContentFragment";
    View view;
    /**
     * Starts as Constant, matching the tile that initView highlights and the controls it leaves
     * visible.
     */
    public ColorTheme theme_now=ColorTheme.Constant;
    ColorProgressView speed_view;
    FrameLayout fragment_rgb;
    LinearLayout frame_constant,frame_wheel,frame_dynamic,frame_close,response_layout,bg_layout;
    TextView text_contants,text_wheel,text_dynamic,text_close,response_txt,bg_txt,text_Color;
    ImageView ima_constant,ima_wheel,ima_dynamic,ima_close;
    /**
     * Compared by identity against the tiles, the two swatch layouts and speed_view. Each
     * directional method branches on which of these currently holds focus. Any other value makes
     * those methods do nothing.
     */
    public View focus_View;
    View response_view,bg_view;
    /**
     * These drawable instances are shared by several views. The normal pair styles unselected
     * tiles, the select pair styles the chosen tile, and the color pair borders the swatches. Each
     * enter variant adds a 2-unit stroke in triggerbar_enter.
     */
    GradientDrawable normalleave_drawable=new GradientDrawable();
    GradientDrawable normalenter_drawable=new GradientDrawable();
    GradientDrawable selectleave_drawable=new GradientDrawable();
    GradientDrawable selectenter_drawable=new GradientDrawable();
    GradientDrawable colorleave_drawable=new GradientDrawable();
    GradientDrawable colorenter_drawable=new GradientDrawable();
    /**
     * writecolor 0 makes RefreshData update color_2 (primary swatch); any other value makes it
     * update bgcolor. Both colors hold Color.rgb results, so their alpha byte is always 0xFF.
     */
    int writecolor=0,color_2=0,bgcolor=0;
    private int barHeight=UIUtils.getCWidth(91);
    /**
     * Set when a left/right step changes the speed, and cleared by write(). While it is set,
     * further steps are ignored, so each step results in at most one save.
     */
    boolean preparewrite=false;

    /**
     * Converts the bar's 0-based position back to the 1-based speed stored in S_HotWheel; for
     * example, bar position 4 gives speed 5. It then passes the current profile's ordinal to both
     * write calls. This differs from RefreshData, which uses S_UltimateBT2Advance.getCurslot().
     */
    public void saveProgress(){
        S_HotWheel.speed= (byte) (speed_view.getstart()+1);
        Ultimate2AdvanceUI.writeHotWheel(Ultimate2AdvanceUI.getCurrentProfile().ordinal());
        HIDChannel.writeBT2HotWheel(Ultimate2AdvanceUI.getCurrentProfile().ordinal());
    }

    /**
     * Progress-bar delegate callback; nothing is done here.
     */
    @Override
    public void moveUpdateBlock(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching (attachToRoot false), because the Fragment framework attaches
        // the returned view itself.
        view=inflater.inflate(R.layout.rgb_fragment,container,false);
        fragment_rgb=(FrameLayout)view.findViewById(R.id.fragment_rgb);
        // initView reads view and fragment_rgb, so both must be assigned before this call.
        initView();
        return view;}
    private void initView(){

        //normal
        normalleave_drawable.setColor(getResources().getColor(R.color.triggerbar_normal));
        normalleave_drawable.setCornerRadius(UIUtils.getCWidth(6));
        normalleave_drawable.setShape(GradientDrawable.RECTANGLE);

        // Same fill as the unselected style, plus a border stroke, so the selected look differs
        // only by its outline.
        normalenter_drawable.setColor(getResources().getColor(R.color.triggerbar_normal));
        normalenter_drawable.setStroke(UIUtils.getCWidth(2),getResources().getColor(R.color.triggerbar_enter));
        normalenter_drawable.setCornerRadius(UIUtils.getCWidth(6));
        normalenter_drawable.setShape(GradientDrawable.RECTANGLE);

        //Select
        selectleave_drawable.setColor(getResources().getColor(R.color.lineColor_highlight));
        selectleave_drawable.setCornerRadius(UIUtils.getCWidth(6));
        selectleave_drawable.setShape(GradientDrawable.RECTANGLE);

        selectenter_drawable.setColor(getResources().getColor(R.color.lineColor_highlight));
        selectenter_drawable.setStroke(UIUtils.getCWidth(2),getResources().getColor(R.color.triggerbar_enter));
        selectenter_drawable.setCornerRadius(UIUtils.getCWidth(6));
        selectenter_drawable.setShape(GradientDrawable.RECTANGLE);

        FrameLayout.LayoutParams framelayout_lp;
        // Shared params: a 20x20 icon and wrap-content text, reused for all four tiles.
        FrameLayout.LayoutParams framelayout_lp_image=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20),UIUtils.getCWidth(20));
        FrameLayout.LayoutParams framelayout_lp_txt=ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        //frame_constant
        framelayout_lp=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(88),UIUtils.getCWidth(64));
        // Each tile is an 88x64 LinearLayout positioned with setX/setY. The top row uses x 56, 160
        // and 264 (104 apart) at y 62; Close sits at x 56, y 138.
        frame_constant=new LinearLayout(view.getContext());
        frame_constant.setBackground(normalleave_drawable);
        frame_constant.setX(UIUtils.getCWidth(56));
        frame_constant.setY(UIUtils.getCWidth(62));
        fragment_rgb.addView(frame_constant,framelayout_lp);
        frame_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks are ignored unless the hosting settings activity currently shows its RGB
                // frame. This requires Const.settingMenuActivity to be set.
                if(Const.settingMenuActivity.Frame_now!= SettingMenuActivity.SettingMenuFrame.RGB)return;
                // All tiles are reset first, so only the clicked tile ends up highlighted.
                setNormal();
                frame_constant.setBackground(selectenter_drawable);
                ima_constant.setImageResource(R.mipmap.constant_select);
                text_contants.setAlpha(1.0f);
                theme_now=ColorTheme.Constant;
                RefreshView();
                // Moves focus onto this tile and clears any swatch or speed-bar focus left from
                // keyboard navigation.
                returnsetting();
            }
        });

        ima_constant=new ImageView(view.getContext());
        ima_constant.setImageResource(R.mipmap.constant_normal);
        ima_constant.setY(UIUtils.getCWidth(11));
        ima_constant.setX(UIUtils.getCWidth(34));
        frame_constant.addView(ima_constant,framelayout_lp_image);
        text_contants=new TextView(view.getContext());
        text_contants.setText(StringUtil.getFixed());
        text_contants.setTextSize(UIUtils.getTextSize(5));
        text_contants.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        text_contants.setY(UIUtils.getCWidth(35));
        text_contants.setTextColor(Color.WHITE);
        text_contants.setAlpha(0.6f);
        frame_constant.addView(text_contants, framelayout_lp_txt);
        // Re-centres the label on every layout pass, because its width is only known after layout.
        // Example: width 60 inside the 88-unit tile gives x = 14. The listener is never removed.
        text_contants.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                text_contants.setX((UIUtils.getCWidth(88)-text_contants.getWidth())/2); //to center
            }
        });
        //default
        frame_constant.setBackground(selectenter_drawable);
        ima_constant.setImageResource(R.mipmap.constant_select);
        text_contants.setAlpha(1.0f);


        //frame_wheel
        framelayout_lp=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(88),UIUtils.getCWidth(64));
        frame_wheel=new LinearLayout(view.getContext());
        frame_wheel.setBackground(normalleave_drawable);
        frame_wheel.setX(UIUtils.getCWidth(160));
        frame_wheel.setY(UIUtils.getCWidth(62));
        fragment_rgb.addView(frame_wheel,framelayout_lp);
        frame_wheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Const.settingMenuActivity.Frame_now!= SettingMenuActivity.SettingMenuFrame.RGB)return;
                setNormal();
                frame_wheel.setBackground(selectenter_drawable);
                ima_wheel.setImageResource(R.mipmap.wheel_select);
                text_wheel.setAlpha(1.0f);
                theme_now=ColorTheme.Wheel;
                RefreshView();
                returnsetting();

            }
        });

        ima_wheel=new ImageView(view.getContext());
        ima_wheel.setImageResource(R.mipmap.wheel_normal);
        ima_wheel.setY(UIUtils.getCWidth(11));
        ima_wheel.setX(UIUtils.getCWidth(34));
        frame_wheel.addView(ima_wheel,framelayout_lp_image);
        text_wheel=new TextView(view.getContext());
        text_wheel.setText(StringUtil.getFireRing());
        text_wheel.setTextSize(UIUtils.getTextSize(5));
        text_wheel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        text_wheel.setY(UIUtils.getCWidth(35));
        text_wheel.setTextColor(Color.WHITE);
        text_wheel.setAlpha(0.6f);
        // The marquee only scrolls when the text is single-line and selected; this lets long theme
        // names scroll inside the narrow tile.
        text_wheel.setSingleLine(true);
        text_wheel.setSelected(true);
        text_wheel.setHorizontallyScrolling(true);
        text_wheel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        text_wheel.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        frame_wheel.addView(text_wheel, framelayout_lp_txt);
        text_wheel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                text_wheel.setX((UIUtils.getCWidth(88)-text_wheel.getWidth())/2); //to center
            }
        });

        //frame_dynamic
        framelayout_lp=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(88),UIUtils.getCWidth(64));
        frame_dynamic=new LinearLayout(view.getContext());
        frame_dynamic.setBackground(normalleave_drawable);
        frame_dynamic.setX(UIUtils.getCWidth(264));
        frame_dynamic.setY(UIUtils.getCWidth(62));
        fragment_rgb.addView(frame_dynamic,framelayout_lp);
        frame_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.settingMenuActivity.Frame_now!= SettingMenuActivity.SettingMenuFrame.RGB)return;
                setNormal();
                frame_dynamic.setBackground(selectenter_drawable);
                ima_dynamic.setImageResource(R.mipmap.dynamic_select);
                text_dynamic.setAlpha(1.0f);
                theme_now=ColorTheme.Dynamic;
                RefreshView();
                returnsetting();
            }
        });

        ima_dynamic=new ImageView(view.getContext());
        ima_dynamic.setImageResource(R.mipmap.dynamic_normal);
        ima_dynamic.setY(UIUtils.getCWidth(11));
        ima_dynamic.setX(UIUtils.getCWidth(34));
        frame_dynamic.addView(ima_dynamic,framelayout_lp_image);
        text_dynamic=new TextView(view.getContext());
        text_dynamic.setText(StringUtil.getLighttracing());
        text_dynamic.setTextSize(UIUtils.getTextSize(5));
        text_dynamic.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        text_dynamic.setY(UIUtils.getCWidth(35));
        text_dynamic.setTextColor(Color.WHITE);
        text_dynamic.setAlpha(0.6f);
        text_dynamic.setSingleLine(true);
        text_dynamic.setSelected(true);
        text_dynamic.setHorizontallyScrolling(true);
        text_dynamic.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        text_dynamic.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        frame_dynamic.addView(text_dynamic, framelayout_lp_txt);
        text_dynamic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                text_dynamic.setX((UIUtils.getCWidth(88)-text_dynamic.getWidth())/2); //to center
            }
        });

        //frame_close
        framelayout_lp=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(88),UIUtils.getCWidth(64));
        frame_close=new LinearLayout(view.getContext());
        frame_close.setBackground(normalleave_drawable);
        frame_close.setX(UIUtils.getCWidth(56));
        frame_close.setY(UIUtils.getCWidth(138));
        fragment_rgb.addView(frame_close,framelayout_lp);
        frame_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.settingMenuActivity.Frame_now!= SettingMenuActivity.SettingMenuFrame.RGB)return;
                setNormal();
                frame_close.setBackground(selectenter_drawable);
                ima_close.setImageResource(R.mipmap.close_select);
                text_close.setAlpha(1.0f);
                theme_now=ColorTheme.Close;
                RefreshView();
                returnsetting();
            }
        });

        ima_close=new ImageView(view.getContext());
        ima_close.setImageResource(R.mipmap.close_normal);
        ima_close.setY(UIUtils.getCWidth(11));
        ima_close.setX(UIUtils.getCWidth(34));
        frame_close.addView(ima_close,framelayout_lp_image);
        text_close=new TextView(view.getContext());
        text_close.setText(StringUtil.getClose());
        text_close.setTextSize(UIUtils.getTextSize(5));
        text_close.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        text_close.setY(UIUtils.getCWidth(35));
        text_close.setTextColor(Color.WHITE);
        text_close.setAlpha(0.6f);
        frame_close.addView(text_close, framelayout_lp_txt);
        text_close.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                text_close.setX((UIUtils.getCWidth(88)-text_close.getWidth())/2); //to center
            }
        });
        // These same wrap-content params are later reused for both swatch labels.
        framelayout_lp=ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        text_Color=new TextView(view.getContext());
        text_Color.setText(StringUtil.getColor());
        text_Color.setTextSize(UIUtils.getTextSize(7));
        text_Color.setTextColor(Color.WHITE);
        text_Color.setX(UIUtils.getCWidth(440));
        text_Color.setY(UIUtils.getCWidth(62));
        fragment_rgb.addView(text_Color, framelayout_lp);


        //color
        colorenter_drawable.setStroke(UIUtils.getCWidth(2),getResources().getColor(R.color.triggerbar_enter));
        colorenter_drawable.setShape(GradientDrawable.RECTANGLE);
        colorleave_drawable.setStroke(UIUtils.getCWidth(1),getResources().getColor(R.color.white40));
        colorleave_drawable.setShape(GradientDrawable.RECTANGLE);


        // A 36x36 swatch holds a 28x28 inner view offset by 4 on each side, so 4 + 28 + 4 = 36
        // leaves an even border.
        FrameLayout.LayoutParams framelayout_lp_view=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(36),UIUtils.getCWidth(36));
        response_layout=new LinearLayout(view.getContext());
        response_layout.setBackground(colorleave_drawable);
        response_layout.setX(UIUtils.getCWidth(443));
        response_layout.setY(UIUtils.getCWidth(100));
        fragment_rgb.addView(response_layout,framelayout_lp_view);
        // Selecting the primary swatch by touch sends its current color to the activity's picker.
        response_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.settingMenuActivity.Frame_now!= SettingMenuActivity.SettingMenuFrame.RGB)return;
                response_layout.setBackground(colorenter_drawable);
                bg_layout.setBackground(colorleave_drawable);
                // Splits color_2 into channels for setcolor; for example, 0xFF3366CC gives 0x33,
                // 0x66, 0xCC. Setting writecolor to 0 makes later RefreshData calls target the
                // primary color.
                Const.settingMenuActivity.setcolor((color_2>>16)& 0xFF,(color_2>>8)& 0xFF,(color_2)& 0xFF);
                writecolor=0;
            }
        });

        FrameLayout.LayoutParams framelayout_lp_colorview=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(28),UIUtils.getCWidth(28));
        response_view=new View(view.getContext());
        response_view.setBackgroundColor(getResources().getColor(R.color.triggerbar_enter));
        response_view.setX(UIUtils.getCWidth(4));
        response_view.setY(UIUtils.getCWidth(4));
        response_layout.addView(response_view,framelayout_lp_colorview);

        response_txt=new TextView(view.getContext());
        response_txt.setTextColor(Color.WHITE);
        response_txt.setX(UIUtils.getCWidth(483));
        response_txt.setTextSize(UIUtils.getTextSize(5));
        response_txt.setAlpha(0.6f);
        response_txt.setText(StringUtil.getTracingRGB());
        fragment_rgb.addView(response_txt, framelayout_lp);
        response_txt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                // Vertically centres the label on the swatch row: y = (36 - height)/2 + 100. For
                // example, a 20-unit label lands at 108.
                response_txt.setY(((UIUtils.getCWidth(36)-response_txt.getHeight())/2)+(UIUtils.getCWidth(100)));
            }
        });


        bg_layout=new LinearLayout(view.getContext());
        bg_layout.setBackground(colorleave_drawable);
        bg_layout.setX(UIUtils.getCWidth(600));
        bg_layout.setY(UIUtils.getCWidth(100));
        fragment_rgb.addView(bg_layout,framelayout_lp_view);
        // Same as the primary swatch, but loads bgcolor and sets writecolor to 1, so picker
        // results go to the background color.
        bg_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.settingMenuActivity.Frame_now!= SettingMenuActivity.SettingMenuFrame.RGB)return;
                response_layout.setBackground(colorleave_drawable);
                bg_layout.setBackground(colorenter_drawable);
                Const.settingMenuActivity.setcolor((bgcolor>>16)& 0xFF,(bgcolor>>8)& 0xFF,(bgcolor)& 0xFF);
                writecolor=1;
            }
        });
        bg_view=new View(view.getContext());
        // Red is only a placeholder until RefreshView loads a background color for Wheel or
        // Dynamic.
        bg_view.setBackgroundColor(Color.RED);
        bg_view.setX(UIUtils.getCWidth(4));
        bg_view.setY(UIUtils.getCWidth(4));
        bg_layout.addView(bg_view,framelayout_lp_colorview);

        bg_txt=new TextView(view.getContext());
        bg_txt.setTextColor(Color.WHITE);
        bg_txt.setX(UIUtils.getCWidth(643));
        bg_txt.setTextSize(UIUtils.getTextSize(5));
        bg_txt.setAlpha(0.6f);
        bg_txt.setText(StringUtil.getBackgroungRGB());
        fragment_rgb.addView(bg_txt, framelayout_lp);
        bg_txt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                bg_txt.setY(((UIUtils.getCWidth(36)-bg_txt.getHeight())/2)+(UIUtils.getCWidth(100)));
            }
        });


        //speed
        FrameLayout.LayoutParams framelayout_lp_speed=ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(305),barHeight);
        // The bar is built with a 305 by 110 size, but its layout params limit the height to
        // barHeight (91).
        speed_view=new ColorProgressView(view.getContext(),UIUtils.getCWidth(305),UIUtils.getCWidth(110), StringUtil.getSpeed());
        speed_view.delegate=this;
        speed_view.setX(UIUtils.getCWidth(440));
        speed_view.setY(UIUtils.getCWidth(145));
        speed_view.delegatesend=this;
        fragment_rgb.addView(speed_view,framelayout_lp_speed);
        // Initial visibility matches the Constant theme: no speed bar and no background swatch.
        speed_view.setVisibility(View.GONE);
        bg_layout.setVisibility(View.GONE);
        bg_txt.setVisibility(View.GONE);

        // Takes the low three bytes of the first S_Single color and ignores any upper byte. For
        // example, 0x00FF8000 becomes rgb(255, 128, 0) with full alpha.
        color_2=Color.rgb(((int)S_Single.colors[0] >> 16) & 0xFF,((int)S_Single.colors[0] >> 8) & 0xFF,((int)S_Single.colors[0]) & 0xFF);
        response_view.setBackgroundColor(color_2);
        focus_View=frame_constant;
        // Focus starts on the Constant tile, and the primary swatch gets the plain border.
        response_layout.setBackground(colorleave_drawable);
    }
    /**
     * Puts all four tiles back to the unselected look. It leaves theme_now and focus_View
     * unchanged, so callers must set those themselves.
     */
    private void setNormal(){
        frame_constant.setBackground(normalleave_drawable);
        ima_constant.setImageResource(R.mipmap.constant_normal);
        text_contants.setAlpha(0.6f);

        frame_wheel.setBackground(normalleave_drawable);
        ima_wheel.setImageResource(R.mipmap.wheel_normal);
        text_wheel.setAlpha(0.6f);

        frame_dynamic.setBackground(normalleave_drawable);
        ima_dynamic.setImageResource(R.mipmap.dynamic_normal);
        text_dynamic.setAlpha(0.6f);

        frame_close.setBackground(normalleave_drawable);
        ima_close.setImageResource(R.mipmap.close_normal);
        text_close.setAlpha(0.6f);
    }
    /**
     * Runs saveProgress once per pending speed step; with nothing pending it does nothing.
     */
    public void write(){
        if(preparewrite){
            preparewrite=false;
            saveProgress();
        }}
    /**
     * On the top row, moving right walks Constant → Wheel → Dynamic → Close. Each move also
     * switches theme_now and refreshes the controls, so the selection follows the focus. Unlike a
     * click, this path does not check Frame_now.
     */
    public void setRight(){
        if( focus_View==frame_constant){
            setNormal();
            frame_wheel.setBackground(selectenter_drawable);
            ima_wheel.setImageResource(R.mipmap.wheel_select);
            text_wheel.setAlpha(1.0f);
            theme_now=ColorTheme.Wheel;
            RefreshView();
            focus_View=frame_wheel;
        }
        else if(focus_View==frame_wheel){
            setNormal();
            frame_dynamic.setBackground(selectenter_drawable);
            ima_dynamic.setImageResource(R.mipmap.dynamic_select);
            text_dynamic.setAlpha(1.0f);
            theme_now=ColorTheme.Dynamic;
            RefreshView();
            focus_View=frame_dynamic;
        }
        else if(focus_View==frame_dynamic) {
            setNormal();
            frame_close.setBackground(selectenter_drawable);
            ima_close.setImageResource(R.mipmap.close_select);
            text_close.setAlpha(1.0f);
            theme_now = ColorTheme.Close;
            RefreshView();
            focus_View=frame_close;
        }
        else if(focus_View==response_layout&&(theme_now==ColorTheme.Wheel||theme_now==ColorTheme.Dynamic)){
            focus_View=bg_layout;
            bg_layout.setBackground(colorenter_drawable);
            response_layout.setBackground(colorleave_drawable);
        }
        else if(focus_View==speed_view){
            // Speed is capped at 15. The bar is 0-based, so speed 14 becomes 15 and the bar shows
            // position 14. At 15, or with a write still pending, nothing happens.
            if( !preparewrite&& S_HotWheel.speed <15){
                (S_HotWheel.speed)++;
                speed_view.RefreshUI(S_HotWheel.speed -1);
                preparewrite=true;
            }
        }
    }//right
    /**
     * Mirrors setRight: Wheel → Constant, Dynamic → Wheel, Close → Dynamic. Each move switches
     * theme_now as well.
     */
    public void setLeft(){
        if( focus_View==frame_wheel){
            setNormal();
            frame_constant.setBackground(selectenter_drawable);
            ima_constant.setImageResource(R.mipmap.constant_select);
            text_contants.setAlpha(1.0f);
            theme_now=ColorTheme.Constant;
            RefreshView();
            focus_View=frame_constant;
        }
        else if(focus_View==frame_dynamic){
            setNormal();
            frame_wheel.setBackground(selectenter_drawable);
            ima_wheel.setImageResource(R.mipmap.wheel_select);
            text_wheel.setAlpha(1.0f);
            theme_now=ColorTheme.Wheel;
            RefreshView();
            focus_View=frame_wheel;
        }
        else if(focus_View==frame_close) {
            setNormal();
            frame_dynamic.setBackground(selectenter_drawable);
            ima_dynamic.setImageResource(R.mipmap.dynamic_select);
            text_dynamic.setAlpha(1.0f);
            theme_now = ColorTheme.Dynamic;
            RefreshView();
            focus_View = frame_dynamic;
        }
        else if(focus_View==bg_layout){
            focus_View=response_layout;
            response_layout.setBackground(colorenter_drawable);
            bg_layout.setBackground(colorleave_drawable);
        }
        else if(focus_View==speed_view){
            // Lower bound for speed is 1, which maps to bar position 0.
            if(!preparewrite&& S_HotWheel.speed >1){
                (S_HotWheel.speed)--;
                speed_view.RefreshUI(S_HotWheel.speed -1);
                preparewrite=true;
            }
        }

    }//left
    /**
     * Jumps focus straight to the speed bar. The tile highlights are cleared, but theme_now keeps
     * its value.
     */
    public void setProgress() {
        setNormal();
        focus_View=speed_view;
        speed_view.setfocus(1);
    }
    /**
     * Up from Close returns to Constant, the tile above it. Up from the speed bar returns to the
     * primary swatch and removes the bar's focus.
     */
    public void setUp(){
        if( focus_View==frame_close){
            setNormal();
            frame_constant.setBackground(selectenter_drawable);
            ima_constant.setImageResource(R.mipmap.constant_select);
            text_contants.setAlpha(1.0f);
            theme_now=ColorTheme.Constant;
            RefreshView();
            focus_View=frame_constant;
        }
        else if(focus_View==speed_view) {
            focus_View = response_layout;
            response_layout.setBackground(colorenter_drawable);
            speed_view.setfocus(0);
        }
    }
    /**
     * Down from any top-row tile selects Close, which hides all color controls.
     */
    public void setDown(){

        if((focus_View==frame_dynamic||focus_View==frame_constant||focus_View==frame_wheel)){
            setNormal();
            frame_close.setBackground(selectenter_drawable);
            ima_close.setImageResource(R.mipmap.close_select);
            text_close.setAlpha(1.0f);
            theme_now=ColorTheme.Close;
            RefreshView();
            focus_View=frame_close;
        }
        else if((focus_View==bg_layout||focus_View==response_layout)&&theme_now==ColorTheme.Wheel){
            focus_View=speed_view;
            response_layout.setBackground(colorleave_drawable);
            bg_layout.setBackground(colorleave_drawable);
            speed_view.setfocus(1);
        }
    }



    /**
     * Acts as the confirm key. On a tile it enters color editing at the primary swatch. Because
     * Close hides the swatches, the branch leaves Close out, and clicking it does nothing.
     */
    public void setclick(){
        if (focus_View==frame_dynamic||focus_View==frame_constant||focus_View==frame_wheel){
            setNormal();
            focus_View=response_layout;
            response_layout.setBackground(colorenter_drawable);
        }
        else if(focus_View==response_layout){
            // setcolor is posted to the main looper rather than called directly, so it and the
            // writecolor change run on a later main-thread turn.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Const.settingMenuActivity.setcolor((color_2>>16)& 0xFF,(color_2>>8)& 0xFF,(color_2)& 0xFF);
                    writecolor=0;
                }
            });
        }
        else if(focus_View==bg_layout){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Const.settingMenuActivity.setcolor((bgcolor>>16)& 0xFF,(bgcolor>>8)& 0xFF,(bgcolor)& 0xFF);
                    writecolor=1;

                }
            });
        }
    }
    /**
     * Returns focus from the color controls to the tile of the active theme and restores that
     * tile's highlight. Only one of the four theme checks can match.
     */
    public void returnsetting(){
        speed_view.setfocus(0);
        response_layout.setBackground(colorleave_drawable);
        bg_layout.setBackground(colorleave_drawable);
        if(theme_now==ColorTheme.Constant) {
            focus_View=frame_constant;
            frame_constant.setBackground(selectenter_drawable);
            ima_constant.setImageResource(R.mipmap.constant_select);
            text_contants.setAlpha(1.0f);
        }
        if(theme_now==ColorTheme.Wheel) {
            focus_View=frame_wheel;
            frame_wheel.setBackground(selectenter_drawable);
            ima_wheel.setImageResource(R.mipmap.wheel_select);
            text_wheel.setAlpha(1.0f);
        }
        if(theme_now==ColorTheme.Dynamic) {
            focus_View=frame_dynamic;
            frame_dynamic.setBackground(selectenter_drawable);
            ima_dynamic.setImageResource(R.mipmap.dynamic_select);
            text_dynamic.setAlpha(1.0f);
        }
        if(theme_now==ColorTheme.Close) {
            focus_View=frame_close;
            frame_close.setBackground(selectenter_drawable);
            ima_close.setImageResource(R.mipmap.close_select);
            text_close.setAlpha(1.0f);
        }
    }
    /**
     * Returns true while focus is on a swatch or the speed bar, and false while it is on any theme
     * tile.
     */
    public boolean isSetting(){
        if(focus_View==frame_close||focus_View==frame_constant||focus_View==frame_dynamic||focus_View==frame_wheel){
            return false;
        }
        else return true;
    }
    /**
     * Sets visibility from theme_now. Constant shows only the primary swatch, Wheel and Dynamic
     * show both swatches, and Close hides everything, including the Color label. The speed bar
     * appears only for Wheel. The method then reloads the swatch colors from the theme's model, so
     * it must run after theme_now changes.
     */
    public void RefreshView(){
        text_Color.setVisibility(View.VISIBLE);
        if(theme_now==ColorTheme.Constant){
            bg_layout.setVisibility(View.GONE);
            bg_txt.setVisibility(View.GONE);
            response_layout.setVisibility(View.VISIBLE);
            response_txt.setVisibility(View.VISIBLE);
        }
        else if(theme_now==ColorTheme.Close){
            text_Color.setVisibility(View.GONE);
            bg_layout.setVisibility(View.GONE);
            bg_txt.setVisibility(View.GONE);
            response_layout.setVisibility(View.GONE);
            response_txt.setVisibility(View.GONE);
        }
        else {
            bg_layout.setVisibility(View.VISIBLE);
            bg_txt.setVisibility(View.VISIBLE);
            response_layout.setVisibility(View.VISIBLE);
            response_txt.setVisibility(View.VISIBLE);
        }
        if(theme_now==ColorTheme.Wheel){
            speed_view.setVisibility(View.VISIBLE);
            // The model speed is 1-based and the bar is 0-based, so speed 1 shows position 0.
            speed_view.RefreshUI(S_HotWheel.speed -1);
        }
        else speed_view.setVisibility(View.GONE);

        if(theme_now==ColorTheme.Constant){
            Log.d(TAG,"S_Single.colors:"+S_Single.colors[0]);
            color_2=Color.rgb(((int)S_Single.colors[0] >> 16) & 0xFF,((int)S_Single.colors[0] >> 8) & 0xFF,((int)S_Single.colors[0]) & 0xFF);
            response_view.setBackgroundColor(color_2);
        }
        if(theme_now==ColorTheme.Wheel){
            Log.d(TAG,"bgcolor:"+S_HotWheel.bg_color+"---color:"+S_HotWheel.color);
            // Each model value is split into three channels with the upper byte dropped, then
            // rebuilt with full alpha. The same pattern applies to S_Dynamic below.
            bgcolor=Color.rgb(((int)S_HotWheel.bg_color >> 16) & 0xFF,((int)S_HotWheel.bg_color >>8 )& 0xFF,((int)S_HotWheel.bg_color) & 0xFF);
            color_2=Color.rgb(((int)S_HotWheel.color >> 16) & 0xFF,((int)S_HotWheel.color >>8 )& 0xFF,((int)S_HotWheel.color ) & 0xFF);
            bg_view.setBackgroundColor(bgcolor);
            response_view.setBackgroundColor(color_2);
        }

        if(theme_now==ColorTheme.Dynamic){
            Log.d(TAG,"S_Dynamic.bg_color >> 16:"+((int)(S_Dynamic.bg_color >> 16) & 0xFF)+"---S_Dynamic.bg_color >> 8:"+((int)(S_Dynamic.bg_color >>8 )& 0xFF)+"---S_Dynamic.bg_color:"+((int)(S_Dynamic.bg_color )& 0xFF));
            bgcolor=Color.rgb(((int)S_Dynamic.bg_color >> 16) & 0xFF,((int)S_Dynamic.bg_color >>8 )& 0xFF,((int)S_Dynamic.bg_color) & 0xFF);
            color_2=Color.rgb(((int)S_Dynamic.color >> 16) & 0xFF,((int)S_Dynamic.color >>8 )& 0xFF,((int)S_Dynamic.color ) & 0xFF);
            bg_view.setBackgroundColor(bgcolor);
            response_view.setBackgroundColor(color_2);
        }
    }
    /**
     * Masks each channel to 0–255, so 300 becomes 44 and -1 becomes 255. writecolor decides
     * whether the primary or the background swatch receives the color.
     */
    public void RefreshData(int red,int green,int blue){
        if(writecolor==0){
            color_2=Color.rgb(red & 0xFF,green & 0xFF,blue & 0xFF);
            response_view.setBackgroundColor(color_2);
        }
        else{
            bgcolor=Color.rgb(red & 0xFF,green & 0xFF,blue & 0xFF);
            bg_view.setBackgroundColor(bgcolor);
        }


        // Constant stores color_2 into every S_Single entry, whatever writecolor is, and then
        // writes the current slot. Close stores and writes nothing.
        if(theme_now==ColorTheme.Constant){

            for(int i=0;i<S_Single.colors.length;i++){
                Log.d(TAG,"S_Single.colors:"+i);
                S_Single.colors[i]=color_2;
            }
            Ultimate2AdvanceUI.writeSingle(S_UltimateBT2Advance.getCurslot());
            HIDChannel.writeBT2Single(S_UltimateBT2Advance.getCurslot());
        }
        // Wheel and Dynamic store only the color that writecolor selects, leave the other
        // unchanged, and then write the current slot.
        if(theme_now==ColorTheme.Wheel){
            if(writecolor==0){S_HotWheel.color=color_2;}
            else S_HotWheel.bg_color=bgcolor;
            Ultimate2AdvanceUI.writeHotWheel(S_UltimateBT2Advance.getCurslot());
            HIDChannel.writeBT2HotWheel(S_UltimateBT2Advance.getCurslot());
        }

        if(theme_now==ColorTheme.Dynamic){
            if(writecolor==0){S_Dynamic.color=color_2;}
            else S_Dynamic.bg_color=bgcolor;
            Ultimate2AdvanceUI.writeDynamic(S_UltimateBT2Advance.getCurslot());
            HIDChannel.writeBT2DyNamic(S_UltimateBT2Advance.getCurslot());
        }

    }
}
