/*
 * Draws a pulsing circle. A base circle in the idle colour sits under two filled circles in the
 * select colour, and those two grow and fade in turn while a background thread runs. initView
 * builds the three stacked, centred children. initTimer starts a worker that, through the settings
 * activity's runOnUiThread, first recolours the base circle and shows the two circles, then every
 * 1500 ms restarts a 3000 ms grow-and-fade animation on one of them, alternating between the two.
 * removeTimer interrupts the worker, clears the shared t1 handle and puts the view back to its
 * idle look.
 */
package com.torlarel.advanceandroidv2.view.vibration;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

//震动视图
public class VibrationAnimationView extends FrameLayout {
    /**
     * Worker that drives the pulses; it is non-null while running. removeTimer sets it to null,
     * which lets initTimer start a fresh thread and makes the old thread's pending start-up
     * runnable do nothing.
     */
    Thread t1;
    FrameLayout frame_1;
    FrameLayout frame_bg;
    FrameLayout frame_2;
    GradientDrawable normal_drawable;//背景框样式
    GradientDrawable select_drawable;//框样式
    int min = 32;
    int max = 80;
    /**
     * Only this constructor builds the children. Views created through the other two constructors
     * need initView before initTimer or removeTimer, because both use frame_bg, frame_1 and
     * frame_2.
     */
    public VibrationAnimationView(Context context) {
        super(context);
        initView();
    }
    public VibrationAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public VibrationAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void initView(){
        normal_drawable=new GradientDrawable();
        normal_drawable.setColor(this.getResources().getColor(R.color.white40));
        // 设置成圆
        normal_drawable.setShape(GradientDrawable.OVAL);
        select_drawable=new GradientDrawable();
        select_drawable.setColor(this.getResources().getColor(R.color.switchbtn_select));
        // 设置成圆
        select_drawable.setShape(GradientDrawable.OVAL);
        // All three children use the same centred getCWidth(32) square, so the pulsing circles
        // start exactly over the base circle. The addView order puts frame_bg at the bottom and
        // frame_2 on top.
        FrameLayout.LayoutParams bgFrameLayout= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(32));
        bgFrameLayout.gravity= Gravity.CENTER;
        frame_bg =new FrameLayout(getContext());
        frame_bg.setBackground(normal_drawable);
        this.addView(frame_bg,bgFrameLayout);
        GradientDrawable select_drawable_2= new GradientDrawable();
        select_drawable_2.setColor(this.getResources().getColor(R.color.switchbtn_select));
        // 设置成圆
        select_drawable_2.setShape(GradientDrawable.OVAL);
        FrameLayout.LayoutParams bgFrameLayout2= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(32));
        bgFrameLayout2.gravity= Gravity.CENTER;
        frame_1 =new FrameLayout(getContext());
        frame_1.setBackground(select_drawable_2);
        // Stays hidden until the worker's first UI runnable shows it.
        frame_1.setVisibility(INVISIBLE);
        this.addView(frame_1,bgFrameLayout2);
        GradientDrawable select_drawable_3= new GradientDrawable();
        select_drawable_3.setColor(this.getResources().getColor(R.color.switchbtn_select));
        // 设置成圆
        select_drawable_3.setShape(GradientDrawable.OVAL);

        FrameLayout.LayoutParams bgFrameLayout3= ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(32),UIUtils.getCWidth(32));
        bgFrameLayout3.gravity= Gravity.CENTER;
        frame_2 =new FrameLayout(getContext());
        frame_2.setBackground(select_drawable_3);
        frame_2.setVisibility(INVISIBLE);
        this.addView(frame_2,bgFrameLayout3);
    }
    public void initTimer(){
        // Repeated calls while t1 is set do not start a second worker.
        if(t1==null){
            t1=new Thread(){
                @Override
                public void run() {
                    super.run();
                    // Captured so the UI runnable can compare it with the current t1. If
                    // removeTimer ran before the runnable, t1 is null or a newer thread, and the
                    // circles are not shown.
                    final Thread self = this;
                    // View changes are posted to the UI thread because Android views may only be
                    // changed there. They go through the activity held in Const, which is
                    // dereferenced on every pass while the worker runs.
                    Const.settingMenuNewActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (t1 != self) {
                                return;
                            }
                            frame_bg.setBackground(select_drawable);
                            frame_1.setVisibility(VISIBLE);
                            frame_2.setVisibility(VISIBLE);
                        }
                    });
                    // Each pass restarts frame_1, waits 1500 ms, restarts frame_2 and waits 1500
                    // ms again. The two circles therefore pulse half a cycle apart, and each is
                    // restarted about every 3000 ms, roughly when its previous 3000 ms animation
                    // ends.
                    for(;;){
                        Const.settingMenuNewActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Resets the circle to the base size and opacity 0.6 so each pulse
                                // starts from the size of the base circle.
                                FrameLayout.LayoutParams bgFrameLayout=(LayoutParams) frame_1.getLayoutParams();
                                bgFrameLayout.width=UIUtils.getCWidth(32);
                                bgFrameLayout.height=UIUtils.getCWidth(32);
                                frame_1.setLayoutParams(bgFrameLayout);
                                frame_1.setAlpha(0.6f);

                                ValueAnimator va = ValueAnimator.ofInt(0,100);
                                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                                {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation)
                                    {
                                        int currentValue = (Integer) animation.getAnimatedValue();
                                        FrameLayout.LayoutParams bgFrameLayout=(LayoutParams) frame_1.getLayoutParams();
                                        // Size grows linearly from getCWidth(32) to
                                        // getCWidth(32)+getCWidth(48) as the value runs from 0 to
                                        // 100. For example, at currentValue 50 it adds
                                        // getCWidth(48)*50/100, half the extra size with integer
                                        // division, while alpha drops from 0.6 to 0.3; it reaches
                                        // 0 at 100.
                                        bgFrameLayout.width=UIUtils.getCWidth(32)+UIUtils.getCWidth(48)*currentValue/100;
                                        bgFrameLayout.height=UIUtils.getCWidth(32)+UIUtils.getCWidth(48)*currentValue/100;
                                        frame_1.setLayoutParams(bgFrameLayout);
                                        frame_1.setAlpha(0.6f-0.6f*currentValue/100);
                                    }
                                });
                                va.setDuration(3000);
                                va.start();


                            }
                        });
                        try {
                            // An interrupt from removeTimer ends the loop here. Either it wakes
                            // this sleep, or, if it arrived while posting, the next sleep throws
                            // at once because the interrupt flag is still set; the break then ends
                            // run.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            break;
                        }
                        Const.settingMenuNewActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FrameLayout.LayoutParams bgFrameLayout=(LayoutParams) frame_2.getLayoutParams();
                                bgFrameLayout.width=UIUtils.getCWidth(32);
                                bgFrameLayout.height=UIUtils.getCWidth(32);
                                frame_2.setLayoutParams(bgFrameLayout);
                                frame_2.setAlpha(0.6f);

                                ValueAnimator va2 = ValueAnimator.ofInt(0,100);
                                va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                                {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation)
                                    {
                                        int currentValue = (Integer) animation.getAnimatedValue();
                                        FrameLayout.LayoutParams bgFrameLayout=(LayoutParams) frame_2.getLayoutParams();
                                        bgFrameLayout.width=UIUtils.getCWidth(32)+UIUtils.getCWidth(48)*currentValue/100;
                                        bgFrameLayout.height=UIUtils.getCWidth(32)+UIUtils.getCWidth(48)*currentValue/100;
                                        frame_2.setLayoutParams(bgFrameLayout);
                                        frame_2.setAlpha(0.6f-0.6f*currentValue/100);
                                    }
                                });
                                va2.setDuration(3000);
                                va2.start();
                            }
                        });
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }

                }
            };
            t1.start();

        }
    }
    public void removeTimer(){
        if(t1!=null){
            t1.interrupt();
            t1=null;
        }
        // Restores the idle colour and hides the circles at once. Runnables the old worker already
        // posted may still run, but its start-up runnable checks t1 and returns.
        frame_bg.setBackground(normal_drawable);
        frame_1.setVisibility(INVISIBLE);
        frame_2.setVisibility(INVISIBLE);
    }
}
