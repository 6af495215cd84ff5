/*
 * Horizontal slider for one colour channel, built entirely in code when constructed with a title
 * and value. The constructor stacks a hidden outline, a ColorBarView, a draggable thumb, the title
 * text and a boxed numeric readout inside this FrameLayout. Touches pass through onTouchEvent to
 * RefreshUI, which turns the x position into a value and hands it to setValue. setValue then
 * updates rgb_value, the readout text and the thumb position, and notifies the optional delegate.
 * On touch-down the static settings activity in Const is also told about the touch.
 */
package com.torlarel.advanceandroidv2.view.Color;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

public class ColorSettingView extends FrameLayout {

    private static final String TAG = "ColorSettingView";
    /**
     * Optional listener. setValue calls moveUpdateBlock on it after every change, including each
     * touch-driven one, and skips the call when it is null.
     */
    public ProgressbarDelegate delegate;
    ColorBarView color_View;
    public LinearLayout bg_layout;
    public TextView textView;
    public TextView value_text;
    public LinearLayout value_layout;
    public ImageView value_ima;
    /**
     * RefreshUI keeps this in 0..255, but the constructor and setValue store whatever they are
     * given.
     */
    public int rgb_value = 0;
    public String m_title = "";

    /**
     * Only this constructor builds the child views. It must store value and title first because
     * initBar reads both. The other two constructors leave the children null, so setValue and
     * isshow need an instance made here.
     */
    public   ColorSettingView(Context context, String title, int value) {
        super(context);
        rgb_value = value;
        m_title =  title;

        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, so the later MOVE events
        // of the drag keep arriving here.
        setClickable(true);
        initBGBar();
        initBar();
        initTitle();
        initValue();
    }

    public ColorSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSettingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Rounded outline of 303 by 46 units that frames the bar. It starts hidden, and isshow toggles
     * it on touch-down.
     */
    public void initBGBar() {
        LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(303), UIUtils.getCWidth(46));
        GradientDrawable gdBtnBg = new GradientDrawable();
        gdBtnBg.setStroke(UIUtils.getCWidth(2), getResources().getColor(R.color.triggerbar_enter));

        gdBtnBg.setCornerRadius(UIUtils.getCWidth(22));
        gdBtnBg.setShape(GradientDrawable.RECTANGLE);
        bg_layout = new LinearLayout(getContext());
        bg_layout.setBackground(gdBtnBg);
        addView(bg_layout,layoutParams);
        bg_layout.setVisibility(GONE);
    }

    public void initBar() {
        // The 293 by 38 bar placed at (5,4) sits centred in the 46-high outline: (303-293)/2 = 5
        // and (46-38)/2 = 4.
        LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(293), UIUtils.getCWidth(38));

        // The last character of the title selects the channel index passed to ColorBarView: R
        // gives 0, G gives 1, B gives 2.
        if (m_title.endsWith("R")) {
            color_View =  new ColorBarView(getContext(),0);
        }
        if (m_title.endsWith("G")) {
            color_View =  new ColorBarView(getContext(),1);
        }
        if (m_title.endsWith("B")) {
            color_View =  new ColorBarView(getContext(),2);
        }


        color_View.setX(UIUtils.getCWidth(5));
        color_View.setY(UIUtils.getCWidth(4));
        addView(color_View,layoutParams);


        LayoutParams layoutParams1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(38), UIUtils.getCWidth(38));
        value_ima = new ImageView(getContext());
        value_ima.setImageResource(R.mipmap.colorsetting_normal);
        // The 38-unit thumb's left edge sits at value+5. Value 0 puts it at the bar's start, and
        // value 255 puts its right edge at 255+5+38 = 298, which is the bar's end (5+293).
        value_ima.setX(  UIUtils.getCWidth(rgb_value) + UIUtils.getCWidth(5)  );
        value_ima.setY(UIUtils.getCWidth(4));
        addView(value_ima,layoutParams1);
    }

    public void initTitle() {
        LayoutParams layoutParams2 = ViewCalculatUtil.getFrameLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView = new TextView(getContext());
        textView.setText(m_title);
        textView.setTextColor(Color.WHITE);
        textView.setAlpha(0.6f);
        textView.setTextSize(UIUtils.getTextSize(6));
        textView.setX(UIUtils.getCWidth(320));
        addView(textView,layoutParams2);
        // Text height is only known after layout, so this listener re-centres the title vertically
        // within the 46-unit outline on each layout pass.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.setY(( UIUtils.getCWidth(46) - textView.getHeight()) / 2 );
            }
        });
    }

    public void initValue() {
        GradientDrawable gdBtnBg1 = new GradientDrawable();
        gdBtnBg1.setCornerRadius(UIUtils.getCWidth(4));
        gdBtnBg1.setShape(GradientDrawable.RECTANGLE);
        gdBtnBg1.setColor(Color.BLACK);
        LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(52), UIUtils.getCWidth(36));
        value_layout = new LinearLayout(getContext());
        value_layout.setBackground(gdBtnBg1);
        // Black rounded box at 60% opacity, right of the title, that holds the numeric readout.
        value_layout.setX( UIUtils.getCWidth(353));
        value_layout.setY( UIUtils.getCWidth(5) );
        value_layout.setAlpha(0.6f);
        addView(value_layout,layoutParams);

        LayoutParams layoutParams1 = ViewCalculatUtil.getFrameLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        value_text = new TextView(getContext());
        value_text.setText(String.valueOf(rgb_value));
        value_text.setTextSize(UIUtils.getTextSize(6));
        value_text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        value_text.setY( UIUtils.getCWidth(35));
        value_text.setTextColor(Color.WHITE);
        value_layout.addView(value_text,layoutParams1);
        // Centres the readout in the 52 by 36 box once its measured size is known. Until then the
        // earlier setY is its position.
        value_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                value_text.setX( (UIUtils.getCWidth(52) - value_text.getWidth())/2 );
                value_text.setY( (UIUtils.getCWidth(36) - value_text.getHeight())/2 );
            }
        });
    }

    // Maps the touch x position to a channel value clamped to 0..255
    public void RefreshUI(Point point) {
    	// Subtracting the bar offset 5 and half the 38-unit thumb (19) centres the thumb under the
    	// finger, and dividing by getCWidth(1) turns the distance into value steps. If getCWidth
    	// returned its argument unchanged: x = 100 gives 76, x = 10 gives -14 clamped to 0, and x
    	// = 400 gives 376 clamped to 255.
    	int pos =  (int) ((point.x - UIUtils.getCWidth(5) - UIUtils.getCWidth(19))/UIUtils.getCWidth(1));
    	if(pos < 0) {
    		pos = 0;
		}else if(pos >255){
			pos = 255;
		}
    	rgb_value = pos;
    	setValue(pos);
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                Point point = new Point();
                point.x = (int)event.getX();
                point.y = (int)event.getY();
				// resetColorView is called on the settings activity before this slider takes its
				// new value, shows its outline and reports its title through setprogressclick.
				Const.settingMenuActivity.resetColorView();
                RefreshUI(point);
                this.isshow(true);
                {
                    Const.settingMenuActivity.setprogressclick(m_title);
                }
            }
                break;
            case MotionEvent.ACTION_MOVE:{
                Point point = new Point();
                point.x = (int)event.getX();
                point.y = (int)event.getY();
                RefreshUI(point);
            }
                break;
                default:

        }
        // Asks ancestors not to intercept the rest of this gesture, so the drag stays with the
        // slider.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    public void isshow(boolean show) {
        if (show) {
            bg_layout.setVisibility(VISIBLE);
        }else {
            bg_layout.setVisibility(GONE);
        }
    }

    public int getValue() {
        return rgb_value;
    }

    /**
     * Updates the stored value, readout and thumb position, then notifies the delegate. No
     * clamping happens here.
     */
    public void setValue(int _value) {
        rgb_value = _value;
        value_text.setText(String.valueOf(_value));
        value_ima.setX(  UIUtils.getCWidth(rgb_value) + UIUtils.getCWidth(5)  );
         if(delegate != null){
             delegate.moveUpdateBlock();
         }
    }

    public interface ProgressbarDelegate {
        void moveUpdateBlock();
    }
}
