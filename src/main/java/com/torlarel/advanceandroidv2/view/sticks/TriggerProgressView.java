/*
 * A trigger range bar on a 0–255 scale, where the user drags only the start end and the bar always
 * runs to the track's right end. The constructor builds the title, grey track, highlighted bar,
 * thumb image and end labels in a fixed order, because each view is placed using the one built
 * before it. A drag changes the bar's left edge, moves the thumb, writes start and end values into
 * S_Triggers for the left or right trigger, and calls ProgressDelegate. Releasing the touch calls
 * SendDataTriggerDelegate. RefreshUI works the other way, turning a stored start value back into
 * bar pixels.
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
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.triggers.S_Triggers;
import com.torlarel.advanceandroidv2.utils.FontUtils;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.view.FrameUtils;

public class TriggerProgressView extends FrameLayout{

    private static final String TAG = "Settingsbar";
    View barBG;
    View bar;
    public ProgressDelegate delegate;
    public SendDataTriggerDelegate delegatesend;

    TextView titleLabel,left_NumberLabel,right_NumberLabel;

    ImageView left_img;

    
    /**
     * Left limit for the bar's x while dragging; the title and track are drawn 2 scaled units to
     * the right of it.
     */
    int magrin_left = UIUtils.getCWidth(10);

    public boolean isLeft = true;

    
    /**
     * Start value on the 0–255 scale, 64 by default; RefreshUI and setLeftIma change it, but a
     * touch drag writes to S_Triggers instead.
     */
    public int start_value = 64;

    
    /**
     * Set on ACTION_DOWN inside the thumb's vertical band; it gates MOVE handling and stops the
     * parent from intercepting touches.
     */
    boolean isTouch_effective = false;

    /**
     * 0 shows the "enter" thumb image and 1 the normal one; any other value leaves the image as it
     * is.
     */
    int m_focus;

    
    int effective_distance = UIUtils.getCWidth(30);

    
    boolean isTouch_Start_Value = false;
    /**
     * Previous touch point; each MOVE takes its x difference as the drag step, and UP or CANCEL
     * resets it.
     */
    Point lastPoint = new Point();
    /**
     * Smallest bar width in pixels; updatemin_distance recomputes it once the track exists.
     */
    int min_distance = 10;


    private boolean isSwitchType;



    /**
     * The init calls must stay in this order: initBGBar reads the title's bottom, initBar copies
     * the track, the thumb follows the bar, and the right label uses the thumb's y.
     */
    public TriggerProgressView(Context context,int min,int max,String title,boolean is_left) {
        super(context);
        isSwitchType = false;
        isLeft = is_left;
        setClickable(true);
        inittitleLabel(title);
        initBGBar(min);
        initBar();
        initLeft_NumberLabel();
        initRight_NumberLabel();
        updatemin_distance();
    }

    /**
     * These constructors create no child views, while the methods below all use the children built
     * by the first constructor.
     */
    public TriggerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TriggerProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private void inittitleLabel(String title){
        titleLabel = new TextView(getContext());
        titleLabel.setTextSize(UIUtils.getTextSize(6));
        titleLabel.setTypeface(FontUtils.getTypeface());
        titleLabel.setText(title);
        titleLabel.setX(magrin_left+UIUtils.getCWidth(2));
        titleLabel.setY(0);
        titleLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        // Sizing the layout to the measured text lets FrameUtils report the title's bottom edge,
        // which initBGBar uses.
        LayoutParams para = ViewCalculatUtil.getFrameLayout((int) FontUtils.getWidth(titleLabel), (int)FontUtils.getHeight(titleLabel));
        addView(titleLabel,para);
    }

    private void initBGBar(int right){
        barBG  = new View(getContext());
        int x = magrin_left +  UIUtils.getCWidth(2);
        // The track sits 10 scaled units below the title's bottom edge and is 275 by 6 units.
        float y = FrameUtils.getMaxY(titleLabel) + UIUtils.getCWidth(10);
        int width  = UIUtils.getCWidth(275);
        int height = UIUtils.getCWidth(6);
        barBG.setX(x);
        barBG.setY(y);
        LayoutParams para = ViewCalculatUtil.getFrameLayout(width,height);
        barBG.setBackgroundColor(getResources().getColor(R.color.bgBarColor));
        addView(barBG,para);
    }

    private void initBar(){
        bar = new View(getContext());
        int offset = UIUtils.getCWidth(2);
        // The bar starts at the track's size, shifted 2 units right; updateBar or a drag sets its
        // real span later.
        float x = barBG.getX() + offset;
        float y = barBG.getY();
        int width = barBG.getLayoutParams().width;
        int height = barBG.getLayoutParams().height;
        bar.setX(x);
        bar.setY(y);
        LayoutParams para = ViewCalculatUtil.getFrameLayout(width,height);
        bar.setBackgroundColor(getResources().getColor(R.color.bgBarColor_HighLight));
        addView(bar,para);
    }

    private void initLeft_NumberLabel(){
        left_img = new ImageView(getContext());
        // The 20-unit thumb sits 7 units above the 6-unit bar, so its centre (−7+10 = +3) lines up
        // with the bar's centre.
        left_img.setY(bar.getY() - UIUtils.getCWidth(7));
        left_img.setX((float) (bar.getX()- UIUtils.getCWidth(10)));


        LayoutParams para =ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20),UIUtils.getCWidth(20));
        left_img.setImageResource(R.mipmap.progress_normal);
        addView(left_img,para);

        left_NumberLabel = new TextView(getContext());
        left_NumberLabel.setText("0");
        left_NumberLabel.setTypeface(FontUtils.getTypeface());
        left_NumberLabel.setTextSize(UIUtils.getTextSize(6));
        left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        left_NumberLabel.setY(left_img.getY()+UIUtils.getCWidth(20));
        left_NumberLabel.setX(UIUtils.getCWidth(2));
        LayoutParams para1 =ViewCalculatUtil.getFrameLayout((int)FontUtils.getWidth(left_NumberLabel),(int)FontUtils.getHeight(left_NumberLabel));
        addView(left_NumberLabel,para1);
    }
    private void initRight_NumberLabel(){
        right_NumberLabel = new TextView(getContext());
        right_NumberLabel.setText("100");
        right_NumberLabel.setTypeface(FontUtils.getTypeface());
        right_NumberLabel.setTextSize(UIUtils.getTextSize(6));
        right_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        right_NumberLabel.setY(left_img.getY()+UIUtils.getCWidth(20));
        // The "100" label ends near the track's right edge, 10 units inside FrameUtils' max x.
        right_NumberLabel.setX(FrameUtils.getMaxX(barBG)-UIUtils.getCWidth(10));
        LayoutParams para =ViewCalculatUtil.getFrameLayout((int)FontUtils.getWidth(right_NumberLabel),(int)FontUtils.getHeight(right_NumberLabel));
        addView(right_NumberLabel,para);
    }

    public int getMaxWidth(){
        return FrameUtils.getWidth(barBG);
    }
    /**
     * Maps start_value to pixels. With a 275-pixel track and start 64, the offset is
     * (int)(64/255*275) = 69 and the width is (int)(191/255*275) = 205, so the right end falls one
     * pixel short before the check below.
     */
    private void updateBar(){
        int maxwidth = FrameUtils.getWidth(barBG);
        int start = start_value;
        int end = 255;
        float maxValue = 255;
        int width  = (int)((end - start)*1.0f/maxValue*maxwidth);
        float x = (int)(start*1.0f/maxValue*maxwidth) + FrameUtils.getMinX(barBG);
        float y = FrameUtils.getMinY(barBG);
        // Adds one pixel when the bar's right end, measured from magrin_left, reaches the track
        // width, making up for the two truncating casts.
        if ((int)(x+width - magrin_left+1.0f) >= maxwidth){
            width++;
        }

        int height = FrameUtils.getHeight(bar);
        Log.d(TAG, "start_value:"+start_value+"---x:" + x + "---width:" + width);

        bar.setX(x);
        bar.setY(y);
        // Reuses the bar's existing LayoutParams, so only width and height change.
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) bar.getLayoutParams();
        para.width = width;
        para.height = height;
        bar.setLayoutParams(para);
        //更新左右标识符
        updateLeftAndRightNumber();
    }

    /**
     * 设置拖动的  最小宽度   大概是按照总宽度的20/255
     */
    private void updatemin_distance(){
        int max_value = 255;
        int ToTotalLength = 20;
        // For a 275-pixel track this gives (int)(20/255*275) = 21 pixels.
        min_distance=(int)((ToTotalLength*1.0f/max_value)*FrameUtils.getWidth(barBG));
    }

    /**
     * 更新左边滑块的位置
     */
    private void updateLeftAndRightNumber(){
        int delta = UIUtils.getCWidth(2);
        //更新左边的滑块
        int width_left = (int) FontUtils.getWidth(left_NumberLabel);
        float x_left = (int) (FrameUtils.getMinX(bar) - width_left*0.5f);

        left_img.setX(x_left + width_left*0.5f - UIUtils.getCWidth(12)+delta);
        left_img.setY(bar.getY() - UIUtils.getCWidth(7));
    }

    private void leftNumber_label(boolean is_touch){
        if (is_touch){
            left_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        }else{
            left_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        }
    }
    private void rightNumber_label(boolean is_touch){
        if (is_touch){
            right_NumberLabel.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        }else{
            right_NumberLabel.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                if (!isTouch_effective && Const.m_isshow != 1){
                    Point point = new Point();
                    point.x = (int) event.getX();
                    point.y = (int) event.getY();
                    Log.d(TAG, "onTouchEvent: 起点比较近 y:" +point.y + "---y2:" + left_img.getY());
                    //判断是否是按在手上
                    if (point.y > left_img.getY() && point.y < left_img.getY() + UIUtils.getCWidth(20))
                    {
                        isTouch_Start_Value = true;
                        isTouch_effective = true;
                        lastPoint = point;
                        leftNumber_label(true);
                        // Tells the settings screen, through a static reference, which side's
                        // trigger is being adjusted.
                        com.torlarel.advanceandroidv2.utils.Const.settingMenuActivity.setTriggerProgress(isLeft);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouch_effective && Const.m_isshow != 1){
                    Point point = new Point();
                    point.x =(int) event.getX();
                    point.y =(int) event.getY();
                    // Moving x by cx and shrinking the width by the same cx keeps the bar's right
                    // end fixed.
                    int cx = point.x - lastPoint.x;
                    int x = (int) (bar.getX() + cx);
                    int width = FrameUtils.getWidth(bar) - cx;
                    //更改起点值
                    if (x - 3 < magrin_left){
                        x = magrin_left;
                        width = (int) (FrameUtils.getMaxX(bar) - magrin_left);
                    }
                    // Enforces the minimum width by moving x left from the fixed right end, then
                    // clamps x to the margin again.
                    if (width < min_distance){
                        width = min_distance;
                        x = (int) (FrameUtils.getMaxX(bar)-min_distance);
                        x = (x < magrin_left) ? magrin_left : x;
                    }
                    bar.setX(x);
                    FrameLayout.LayoutParams para = (LayoutParams) bar.getLayoutParams();
                    para.width = width;
                    bar.setLayoutParams(para);
                    //更新左右标识符
                    updateLeftAndRightNumber();
                    // Saving the point makes the next MOVE step relative to this event, not to the
                    // DOWN position.
                    lastPoint = point;

                    updateStart_ValueAndEnd_Value();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a release triggers saving; CANCEL resets the visuals without calling
                // delegatesend.
                if (Const.m_isshow != 1){
                    isTouch_effective = false;
                    lastPoint = new Point();
                    leftNumber_label(false);
                    rightNumber_label(false);
                    if(delegatesend != null){
                        delegatesend.saveTriggerProgress();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                isTouch_effective = false;
                lastPoint = new Point();
                leftNumber_label(false);
                rightNumber_label(false);
                break;
        }
        // While a drag is live, a scrolling parent must not take the remaining MOVE events.
        if(isTouch_effective){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Since the view is clickable, the framework's onTouchEvent returns true, so this view
        // keeps getting the whole gesture.
        return super.onTouchEvent(event);
    }

    /**
     * 结束滑动更新数值
     */
    private void updateStart_ValueAndEnd_Value(){
        int x = (int) (bar.getX()-barBG.getX());
        int width = (int) (FrameUtils.getMaxX(bar) - barBG.getX());
        int maxWidth = (int) (FrameUtils.getMaxX(barBG)-barBG.getX());
        int start_value = (int) (x*1.0f/maxWidth*255);
        int end_value = (int) (width*1.0f/maxWidth*255);
        // Clamping keeps both values inside 0–255 even when bar and track edges differ by a pixel.
        start_value = (start_value < 0) ? 0 : start_value;
        end_value = (end_value > 255) ? 255 : end_value;
        // isLeft chooses between the left and right trigger fields in S_Triggers.
        if (isLeft){
            S_Triggers.l_start_value = start_value;
            S_Triggers.l_end_value = end_value;
        }else{
            S_Triggers.r_start_value = start_value;
            S_Triggers.r_end_value = end_value;
        }
        // The delegate runs on every MOVE, after S_Triggers already holds the new values.
        if (delegate != null){
            delegate.moveTriggerUpdateBlock();
        }
    }
    /**
     * Only start1 is applied; updateBar always draws the bar out to 255.
     */
    public void RefreshUI(int start1,int end1){
        this.start_value = start1 ;
        updateBar();
    }

    public int getstart(){
        return start_value ;
    }
    /**
     * Switch mode shows "1" on the left and hides the right label.
     */
    public void setSwitchType(boolean isSwitchType) {
        this.isSwitchType = isSwitchType;
        left_NumberLabel.setText("1");
        right_NumberLabel.setVisibility(INVISIBLE);
    }
    public void setfocus(int nText){
        m_focus=nText;
        if (m_focus==0){
            left_img.setImageResource(R.mipmap.progress_enter);
        }else if (m_focus==1){
            left_img.setImageResource(R.mipmap.progress_normal);
        }
    }

    /**
     * true shows the selected thumb image and false the "enter" image.
     */
    public void setleftclick(boolean num){
        if (num==true){
            left_img.setImageResource(R.mipmap.progress_select);
        }else{
            left_img.setImageResource(R.mipmap.progress_enter);
        }
    }

    public int getFocus(){

        return m_focus;
    }

    /**
     * Moves the start end by offects pixels with the same clamps as a touch MOVE, then updates the
     * start_value field. Unlike a drag, it writes nothing to S_Triggers and notifies no delegate.
     */
    public void setLeftIma(int offects){
            int x = (int) (bar.getX() + offects);
            int width = FrameUtils.getWidth(bar) - offects;
            //如果是更改起点值
            if (x - 3 < magrin_left) {
                x = magrin_left;
                width = (int) (FrameUtils.getMaxX(bar) - magrin_left);
            }
            if (width < min_distance) {
                width = min_distance;
                x = (int) (FrameUtils.getMaxX(bar) - min_distance);
                x = (x < magrin_left) ? magrin_left : x;
            }
            bar.setX(x);
            FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) bar.getLayoutParams();
            para.width = width;
            bar.setLayoutParams(para);
            //更新左右标识符
            updateLeftAndRightNumber();

            //按滑块位置换算起点值
            int x7 = (int) (bar.getX() - barBG.getX());
            int maxWidth = (int) (FrameUtils.getMaxX(barBG) - barBG.getX());
            start_value = (int) (x7 * 1.0f / maxWidth * 255);
            start_value = (start_value < 0) ? 0 : start_value;
    }
    /**
     * Keeps x and grows the width by offects, clamped to the track's right end (3-pixel margin)
     * and to min_distance. start_value and S_Triggers stay unchanged.
     */
    public void setRightIma(int offects){
        int x = (int) bar.getX();
        //如果是更改终点值
        int width = offects + FrameUtils.getWidth(bar);
        if (x + width + 3 > FrameUtils.getMaxX(barBG)) {
            width = (int) (FrameUtils.getMaxX(barBG) - x);
        }
        if (width < min_distance) {
            width = min_distance;
        }
        bar.setX(x);
        FrameLayout.LayoutParams para = (LayoutParams) bar.getLayoutParams();
        para.width = width;
        bar.setLayoutParams(para);
        //更新左右标识符
        updateLeftAndRightNumber();
    }

    /**
     * Called on each drag step after the new start and end values are stored.
     */
    public interface ProgressDelegate{
        void moveTriggerUpdateBlock();
    }
    /**
     * Called once per accepted touch release to save the current values.
     */
    public interface SendDataTriggerDelegate{
        void saveTriggerProgress();
    }
}
