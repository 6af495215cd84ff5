/*
 * A horizontal range selector: a title, a background track, a highlighted segment between a start
 * and an end value, and two handle images with number labels. Values map linearly onto the track
 * width, on a scale of 128 when isSticks is true and 255 otherwise. RefreshUI goes from values to
 * pixels: it sets the values, then updateBar sizes the segment from them. Dragging goes the other
 * way: onTouchEvent resizes the segment in pixels, and updateStart_ValueAndEnd_Value converts it
 * back to values. That method then writes the values into the S_Sticks or S_Triggers static fields
 * chosen by isSticks and isLeft, and notifies the delegate.
 */
package com.torlarel.advanceandroidv2.view.sticks;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.sticks.S_Sticks;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.view.FrameUtils;

public class Settingsbar extends FrameLayout {

    private static final String TAG = "Settingsbar";
    /**
     * When true, the end label is hidden and its text is never refreshed, and a touch near the end
     * edge cannot grab it, so only the start edge can be dragged.
     */
    private boolean isSwitchType = false;
    View barBG;
    View bar ;
    TextView titleLabel ;
    ImageView left_img ;
    ImageView right_img ;
    /**
     * Left offset of the track; a dragged start edge is never placed left of this x.
     */
    int magrin_left = UIUtils.getCWidth(10);
    public boolean isSticks = true ; // or Trigger
    public boolean isLeft = true ;//or Right
    /**
     * The defaults 64 and 128 cover the upper half of the track on the 128-unit stick scale.
     */
    public int start_value = 64 ;
    public int end_value = 128 ;
    /**
     * Set by an ACTION_DOWN that lands near a segment edge and cleared on up or cancel;
     * ACTION_MOVE events are ignored while it is false.
     */
    boolean isTouch_effective = false ;
    TextView left_NumberLabel ;
    TextView right_NumberLabel ;
    /**
     * Last index given to setfocus, returned unchanged by getFocus.
     */
    int m_focus ;
    /**
     * Children are built in dependency order: the track is placed below the title's bottom, the
     * bar copies the track's position and size, and min_distance is derived from the track width,
     * so each step must follow the one before it.
     */
    public Settingsbar(Context context, int max_width, int height,String titleString ,boolean isStick , boolean isLeft) {
        super(context);
        isSticks = isStick ;
        this.isLeft = isLeft ;
        // A clickable view's default onTouchEvent returns true, so the super call at the end of
        // onTouchEvent consumes ACTION_DOWN and this view keeps receiving the MOVE and UP events
        // of the gesture.
        setClickable(true);
        inittitleLabel(titleString );
        initBGBar(max_width);
        initBar();
        initLeft_NumberLabel();
        initRight_NumberLabel();
        updatemin_distance();
    }
    /**
     * Largest horizontal pixel distance from a segment edge at which a down event still grabs that
     * edge.
     */
    int effective_distance = UIUtils.getCWidth(30);
    boolean isTouch_Start_Value = false ; //点击了起始值
    /**
     * Position of the previous handled touch event; each move applies only the x change since this
     * point.
     */
    Point lastPoint = new Point() ;
    /**
     * The initial 10 is replaced in the constructor by updatemin_distance, which converts a value
     * gap into pixels.
     */
    int min_distance = 10; //最小距离
    public Settingsbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public Settingsbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inittitleLabel(String titleString ){
            titleLabel = new TextView(getContext());
            titleLabel.setTextSize(17);
            titleLabel.setTypeface(FontUtils.getTypeface());
            titleLabel.setText(titleString);
            titleLabel.setX(UIUtils.getCWidth(10) + UIUtils.getCWidth(2));
            titleLabel.setY(0);
            titleLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(FontUtils.getWidth(titleLabel) , FontUtils.getHeight(titleLabel));
            addView(titleLabel,layoutParams);
    }
    // The requested width is ignored; the background bar always uses a fixed width
    private void initBGBar(int max_width ){
        barBG = new View(getContext());

        int x = magrin_left + UIUtils.getCWidth(2);
        // The track sits below the title's bottom edge plus a 10-unit gap.
        float y = FrameUtils.getMaxY(titleLabel)  + UIUtils.getCWidth(10);
        int width = UIUtils.getCWidth(275);
        int height = UIUtils.getCWidth(22);
        barBG.setX(x);
        barBG.setY(y);
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(width,height);
        barBG.setBackgroundColor(getResources().getColor(R.color.bgBarColor));
        addView(barBG,layoutParams);
    }
    private void initBar(){
        bar = new View(getContext());
        // The bar starts as wide as the track and 2 units to its right; updateBar or a drag later
        // sets its real x and width.
        bar.setX(barBG.getX() + UIUtils.getCWidth(2));
        bar.setY(barBG.getY());
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(barBG.getLayoutParams().width , barBG.getLayoutParams().height);
        bar.setBackgroundColor(getResources().getColor(R.color.bgBarColor_HighLight));
        addView(bar,layoutParams);
    }
    /**
     * The x and y set here for the left image and start label are temporary;
     * updateLeftAndRightNumber repositions both around the bar's left edge.
     */
    private void initLeft_NumberLabel(){
        left_img = new ImageView(getContext()) ;
        left_img.setY(UIUtils.getCWidth(63));
        left_img.setX(UIUtils.getCWidth(2));
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24),UIUtils.getCWidth(24));
        left_img.setImageResource(R.mipmap.bar_normal);
        addView(left_img,layoutParams);

        left_NumberLabel = new TextView(getContext());
        left_NumberLabel.setText("0");
        left_NumberLabel.setTypeface(FontUtils.getTypeface());
        left_NumberLabel.setTextSize(14);
        left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        left_NumberLabel.setY(UIUtils.getCWidth(117));
        left_NumberLabel.setX(UIUtils.getCWidth(2));
        FrameLayout.LayoutParams layoutParams_textlabel = ViewCalculatUtil.getFrameLayout(FontUtils.getWidth(left_NumberLabel) , FontUtils.getHeight(left_NumberLabel));
        addView(left_NumberLabel,layoutParams_textlabel);
    }
    /**
     * No x is set for the right image or label here; they stay at 0 until updateLeftAndRightNumber
     * places them at the bar's right edge.
     */
    private  void initRight_NumberLabel(){
        right_img = new ImageView(getContext()) ;
        right_img.setY(UIUtils.getCWidth(63));
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24),UIUtils.getCWidth(24));
        right_img.setImageResource(R.mipmap.bar_normal);
        addView(right_img,layoutParams);

        right_NumberLabel = new TextView(getContext());
        right_NumberLabel.setText("100");
        right_NumberLabel.setTypeface(FontUtils.getTypeface());
        right_NumberLabel.setTextSize(14);
        right_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        right_NumberLabel.setY(UIUtils.getCWidth(117));
        FrameLayout.LayoutParams layoutParams_textlabel = ViewCalculatUtil.getFrameLayout(FontUtils.getWidth(right_NumberLabel) , FontUtils.getHeight(right_NumberLabel));
        addView(right_NumberLabel,layoutParams_textlabel);
    }
    public int getMaxWidth(){
        return FrameUtils.getWidth(barBG);
    }
    /**
     * Converts start_value and end_value into the segment's x and width by scaling each value by
     * track width over the scale maximum.
     */
    private void updateBar(){
        int barBG_w = FrameUtils.getWidth(barBG);

        int max_value = isSticks ? 128 : 255;
        int start_Value = this.start_value ;
        int end_Value = this.end_value ;
        // Example: a 550 px track on the stick scale with values 64 and 128 gives width
        // (64/128)*550 = 275 and an x offset of (64/128)*550 = 275 from the track's left edge.
        int width =(int) ((end_Value - start_Value) *1.0f/ max_value*barBG_w)  ;

        float x = FrameUtils.getMinX(barBG) + (int)(start_Value*1.0f / max_value * barBG_w) ;
        float y = FrameUtils.getMinY(barBG);
        // Width and x are both truncated to int, which can leave the segment a pixel short. When
        // the segment's end, measured from magrin_left plus one, reaches the track width, one
        // pixel is added.
        if ((int)(width + x - magrin_left+1) >= barBG_w){
            width ++ ;
        }
        // Only x and width change; the height is carried over from the bar's current size.
        int height = FrameUtils.getHeight(bar);
        bar.setX(x);
        bar.setY(y);
        FrameLayout.LayoutParams bar_settings = (FrameLayout.LayoutParams) bar.getLayoutParams() ;
        bar_settings.width = width ;
        bar_settings.height = height;
        bar.setLayoutParams(bar_settings);
        // Label text is updated before labels are positioned, because updateLeftAndRightNumber
        // centers each label using the measured width of its new text.
        updateNumberText();
        updateLeftAndRightNumber();
    }

    /**
     * Label layout widths are reset to the new text width, since a value going from 2 to 3 digits
     * would otherwise be clipped. Switch mode returns early so the "1" set by setSwitchType stays.
     */
    private void updateNumberText(){
        if (isSwitchType){
            return;
        }
        left_NumberLabel.setText(String.valueOf(start_value));
        right_NumberLabel.setText(String.valueOf(end_value));
        left_NumberLabel.getLayoutParams().width = FontUtils.getWidth(left_NumberLabel);
        right_NumberLabel.getLayoutParams().width = FontUtils.getWidth(right_NumberLabel);
        left_NumberLabel.requestLayout();
        right_NumberLabel.requestLayout();
    }

    /**
     * Pixel width of the smallest allowed segment: 10 units on the stick scale or 20 on the
     * trigger scale. Example: a 550 px track gives (10/128)*550 = 42 px for sticks and
     * (20/255)*550 = 43 px for triggers.
     */
    private void updatemin_distance(){
        int barBG_w = FrameUtils.getWidth(barBG);
        int value = isSticks ? 10 : 20 ;
        int max_value = isSticks ? 128 : 255;
        min_distance = (int) (value*1.0f / max_value * barBG_w);
    }
    /**
     * Centers the start label on the bar's left edge and the end label on its right edge, by
     * subtracting half of each label's text width. The left image is shifted back by 12 units and
     * forward by 2 from that edge; the right image is offset 2 units from the right label's x.
     */
    private void updateLeftAndRightNumber(){
        int x_margin_left = UIUtils.getCWidth(6);

        int left_NLabel_width = FontUtils.getWidth(left_NumberLabel);
        int left_NLabel_x = (int)( FrameUtils.getMinX(bar) - (left_NLabel_width*0.5f));
        int left_NLabel_y = (int) FrameUtils.getMaxY(bar);

        int right_Number_Width = FontUtils.getWidth(right_NumberLabel);
        int right_Number_x = (int) (FrameUtils.getMaxX(bar) - (right_Number_Width *0.5f));
        int right_Number_y = (int) FrameUtils.getMaxY(bar);

        left_img.setX(left_NLabel_x + left_NLabel_width*0.5f  - UIUtils.getCWidth(12) + UIUtils.getCWidth(2));
        left_img.setY(UIUtils.getCWidth(63));

        right_img.setX(UIUtils.getCWidth(2) + right_Number_x );
        right_img.setY(UIUtils.getCWidth(63));

        left_NumberLabel.setX(left_NLabel_x + UIUtils.getCWidth(2));
        // Both labels are moved to a fixed y of 85 units, replacing the 117 used at creation.
        left_NumberLabel.setY(UIUtils.getCWidth(85));

        right_NumberLabel.setX(right_Number_x + UIUtils.getCWidth(2));
        right_NumberLabel.setY(UIUtils.getCWidth(85));
    }
    /**
     * The start label turns to the highlight color while its edge is being dragged and back to
     * normal on release.
     */
    private void leftNumber_label(boolean ishighlight){
        if (ishighlight){
            left_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        }else {
            left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        }
    }
    private void rightNumber_label(boolean ishighlight){
        if (ishighlight){
            right_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        }else {
            right_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        }
    }
    /**
     * A down event picks the nearer segment edge if it is within effective_distance. Each move
     * shifts that edge by the x change and clamps it, and up or cancel ends the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                // Example: with segment edges at 100 and 400 and a touch at 120, x_start is 20 and
                // x_end is 280. The start edge is grabbed if 20 is below effective_distance.
                case MotionEvent.ACTION_DOWN: {
                    if (isTouch_effective == false){
                        Point currentPoint = new Point();
                        currentPoint.x = (int)event.getX() ;
                        currentPoint.y = (int)event.getY() ;
                        int touch_current_x = currentPoint.x ;
                        int x_min = (int)FrameUtils.getMinX(bar);
                        int x_max = (int)FrameUtils.getMaxX(bar);
                        int x_start = Math.abs(touch_current_x - x_min);
                        int x_end = Math.abs(touch_current_x - x_max);
                        // On an exact tie, or a touch at the bar's midpoint, the end edge is tried
                        // rather than the start edge.
                        if (x_start < x_end){
                            if (x_start < effective_distance ){
                                Log.d(TAG, "onTouchEvent: 起点比较近" );
                                isTouch_Start_Value = true ;
                                isTouch_effective = true ;
                                lastPoint = currentPoint ;
                                leftNumber_label(true);
                            }
                        }else {
                            if (x_end < effective_distance && !isSwitchType ){
                                Log.d(TAG, "onTouchEvent: 末尾比较近" );
                                isTouch_Start_Value = false ;
                                isTouch_effective = true;
                                lastPoint = currentPoint ;
                                rightNumber_label(true);
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (isTouch_effective == true ){
                        Point currentPoint = new Point();
                        currentPoint.x = (int)event.getX() ;
                        currentPoint.y = (int)event.getY() ;
                        // deltaX is measured from the previous event rather than from the down
                        // point, so small moves accumulate into the edge position.
                        int deltaX = currentPoint.x - lastPoint.x ;
                        int bar_x ;
                        int bar_w ;
                        // Moving the start edge shifts x by deltaX and shrinks the width by the
                        // same amount, which keeps the right edge fixed.
                        if (isTouch_Start_Value){
                            bar_x = (int) (bar.getX() + deltaX) ;
                            bar_w = FrameUtils.getWidth(bar) - deltaX;
                            // Within 3 px of magrin_left the start snaps to it, and the width is
                            // recomputed so the right edge stays put. Example: with magrin_left
                            // 20, a bar_x of 22 gives 19 < 20, so it snaps to 20.
                            if (bar_x - 3 < magrin_left ){
                                bar_x = magrin_left ;
                                bar_w = (int) (FrameUtils.getMaxX(bar) - magrin_left) ;
                            }
                            // If the segment would be narrower than min_distance, it keeps its
                            // right edge and takes min_distance as its width, with x still not
                            // below magrin_left.
                            if (bar_w < min_distance){
                                bar_x =(int)( FrameUtils.getMaxX(bar) - min_distance);
                                bar_w = min_distance ;
                                if (bar_x < magrin_left){
                                    bar_x = magrin_left ;
                                }
                            }
                        }else {
                            // Moving the end edge keeps x and grows the width by deltaX. The width
                            // is first clamped to the track's right end with 3 px of slack, then
                            // raised to min_distance.
                            bar_x = (int)bar.getX() ;
                            bar_w = FrameUtils.getWidth(bar) + deltaX;
                            if (bar_x + bar_w + 3 > FrameUtils.getMaxX(barBG)){
                                bar_w = (int)(FrameUtils.getMaxX(barBG) - bar_x ) ;
                            }
                            if (bar_w<min_distance ){
                                bar_w = min_distance ;
                            }
                        }
                        // Pixels are applied before the values are derived: the bar is resized and
                        // the labels are moved, lastPoint advances, and then
                        // updateStart_ValueAndEnd_Value reads the new geometry.
                        bar.setX(bar_x);
                        FrameLayout.LayoutParams bar_layout = (FrameLayout.LayoutParams)  bar.getLayoutParams() ;
                        bar_layout.width = bar_w ;
                        bar.setLayoutParams(bar_layout);
                        updateLeftAndRightNumber();
                        lastPoint = currentPoint ;
                        updateStart_ValueAndEnd_Value();
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                // Release clears the grab and the label highlight whichever edge was active; a
                // later down must grab an edge again before moves take effect.
                case MotionEvent.ACTION_UP:{
                    isTouch_effective = false ;
                    lastPoint = new Point();
                     leftNumber_label(false);
                     rightNumber_label(false);
                }
            }
        if (isTouch_effective)//如果点击有效 则 禁止界面滑动
            getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
    /**
     * Inverse of updateBar: the bar's edges relative to the track are scaled to the value range.
     * Example: a 550 px track with edges at 110 and 330 on the stick scale gives (110/550)*128 =
     * 25 and (330/550)*128 = 76, both truncated.
     */
    private void updateStart_ValueAndEnd_Value(){
        int t_start_x = (int) (bar.getX() - barBG.getX());
        int t_end_x = (int) (FrameUtils.getMaxX(bar) - barBG.getX());

        int barbg_width = (int) (FrameUtils.getMaxX(barBG) - barBG.getX());
        float dif = isSticks ? 128 : 255 ;
        float tmp_dif = dif * 1.0f ;

        int t_start_value = (int)(t_start_x * 1.0F / barbg_width * tmp_dif ) ;
        int t_end_value = (int) (t_end_x * 1.0f / barbg_width * tmp_dif );
        Log.d(TAG, "t_start_value:"+t_start_value + "---t_end_value:"+t_end_value);
        if (t_start_value < 0 )//数据纠正的，消除手机兼容性
            t_start_value = 0 ;
        if (t_end_value > 255){
            t_end_value = 255 ;
        }
        // The fields and labels are updated first, then the shared static store chosen by isSticks
        // and isLeft, and the delegate last, so the callback sees the new static values.
        this.start_value = t_start_value ;
        this.end_value = t_end_value ;
        updateNumberText();
        if (isSticks){
            if (isLeft){
                S_Sticks.l_start_value = t_start_value ;
                S_Sticks.l_end_value = t_end_value ;
            }else {
                S_Sticks.r_start_value = t_start_value ;
                S_Sticks.r_end_value = t_end_value ;
            }
        }else {
            if (isLeft){
                S_Triggers.l_start_value = t_start_value ;
                S_Triggers.l_end_value = t_end_value ;
            }else {
                S_Triggers.r_start_value = t_start_value ;
                S_Triggers.r_end_value = t_end_value ;
            }
        }
        if (delegate != null){
            delegate.moveUpdateBlock();
        }
    }

    /**
     * Values set here redraw the bar and labels but are not written to S_Sticks or S_Triggers and
     * do not call the delegate.
     */
    public void RefreshUI(int start_Value,int end_Value ){
        this.start_value = start_Value ;
        this.end_value = end_Value ;
        updateBar();
    }
    public int getstart(){
        return start_value ;
    }
    public int getend(){
        return end_value ;
    }

    /**
     * The bar is not redrawn here; the left label shows "1" until a later updateNumberText outside
     * switch mode replaces it.
     */
    public void setSwitchType(boolean type){
        isSwitchType = type ;
        left_NumberLabel.setText("1");
        right_NumberLabel.setVisibility(INVISIBLE);
    }

    /**
     * Callback fired after each handled drag move, once the new values are stored.
     */
    public interface SettingsbarDelegate {
        void moveUpdateBlock();
    }

    public SettingsbarDelegate delegate ;
    //焦点View
    public void setfocus(int index) {
            // Index 0 shows the left image as entered, 1 the right one, and any other value shows
            // both as normal; the index is kept for getFocus.
            m_focus = index ;
        if (index == 0){
                left_img.setImageResource(R.mipmap.bar_enter);
                right_img.setImageResource(R.mipmap.bar_normal);
        }else if (index == 1){
                left_img.setImageResource(R.mipmap.bar_normal);
                right_img.setImageResource(R.mipmap.bar_enter);
        }else {
                left_img.setImageResource(R.mipmap.bar_normal);
                right_img.setImageResource(R.mipmap.bar_normal);
        }
    }

    public int getFocus() {
        return m_focus ;
    }

}
