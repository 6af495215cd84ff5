/*
 * Builds a full-screen menu of controller tiles entirely in code, and starts StepActivity with an
 * integer "controller" extra that identifies the tile tapped. initView lays out a vertical
 * ScrollView of three rows with three tiles each. It also adds a hidden pair of tiles that
 * replaces the list when the sixth tile is tapped. initBack then adds a rounded back button whose
 * behaviour depends on the shared select field. A Timer fires every three seconds on its own
 * thread and posts a message to handler1, which runs timer1 on the main thread to swap the ninth
 * tile's image between two frames; onDestroy stops the timer, drops queued messages and
 * unregisters the static reference in Const.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseActivity {

    private static final String TAG = "SearchActivity";
    /**
     * Root container from activity_search. Every view on this screen is added to it by code, so
     * children added later draw above earlier ones.
     */
    FrameLayout searchFrameLayout;
    /**
     * Header label. It shows the manual device prompt while the list is visible and the
     * select-device prompt while the sub-selection is shown.
     */
    TextView textView;
    /**
     * The two tiles of the sub-selection. They stay hidden until the sixth tile is tapped and are
     * hidden again by the back button.
     */
    LinearLayout selectlayout_64controller,selectlayout_64rr;
    TextView selecttext_64controller,selecttext_64rr;
    /**
     * Image inside the ninth tile, and the only view that timer1 changes.
     */
    ImageView ima_3;
    /**
     * Holds the three-row tile grid. Its visibility is always set opposite to the sub-selection
     * views.
     */
    ScrollView device_scroll;
    /**
     * Non-null once initTimer has run, which makes any later initTimer call return early so only
     * one timer is scheduled.
     */
    TimerTask timerTask1;
    Timer timer;
    /**
     * Screen state read by the back button: -1 means the tile list is showing and 1 means the
     * sub-selection is showing. No other value is ever assigned.
     */
    int select = -1;
    /**
     * Current frame of the ninth tile's image, always 0 or 1 after timer1 runs.
     */
    int imageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // The layout must be set before findViewById, otherwise searchFrameLayout would be null
        // and every addView below would throw.
        setContentView(R.layout.activity_search);
        searchFrameLayout = findViewById(R.id.searchFrameLayout);
        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Publishes this instance in a static field so code elsewhere can reach it; onDestroy
        // clears it only if it still points here.
        Const.searchActivity=this;
        // Order matters: initView assigns textView, device_scroll, the sub-selection fields and
        // ima_3, which the back button listener and timer1 read. initBack runs second so its
        // button is the last child and sits on top of the header and grid.
        initView();
        initBack();
        initTimer();
    }

    private void initTimer() {
        // Guard against a second call, which would otherwise create another Timer and double the
        // rate of image swaps.
        if(timerTask1!=null){
            return;
        }
        // The task runs on the Timer's own thread, so it only posts an empty Message. The view
        // change is left to handler1 on the main thread, the only thread allowed to touch views.
        timerTask1 = new TimerTask() {
            @Override
            public void run() {
                // Message.obtain takes a message from the shared pool; its contents are never
                // read, because handler1 only reacts to its arrival.
                Message message=Message.obtain();
                handler1.sendMessage(message);
            }
        };
        timer=new Timer();
        // First run after a 3000 ms delay, then every 3000 ms until timer.cancel in onDestroy.
        timer.schedule(timerTask1,3*1000,3*1000);
    }

    @Override
    protected void onDestroy() {
        // timer is null only if initTimer never ran. cancel stops any future runs of timerTask1.
        if(timer!=null){
            timer.cancel();
        }
        // A tick may already be queued when the timer is cancelled. Removing all callbacks and
        // messages keeps timer1 from touching ima_3 after the activity is destroyed.
        handler1.removeCallbacksAndMessages(null);
        // Another SearchActivity may have replaced the static reference since this one was
        // created. Clearing it only when it still refers to this instance keeps a newer one
        // registered.
        if(Const.searchActivity==this){
            Const.searchActivity=null;
        }
        super.onDestroy();
    }

    // Alternates the image of the last controller entry
    public void timer1(){
        // imageIndex cycles 0, 1, 0, 1: from 1 the increment gives 2, which is reset to 0, so each
        // call shows the other frame. The first tick, at three seconds, moves from index 0
        // (ultimate3xbox_1, set in initView) to index 1.
        ++imageIndex;
        if(imageIndex>1){
            imageIndex=0;
        }
        if(imageIndex==0){
            ima_3.setImageResource(R.mipmap.ultimate3xbox_1);
        }
        if(imageIndex==1){
            ima_3.setImageResource(R.mipmap.ultimate3xbox_2);
        }
    }

    /**
     * Created while the activity instance is constructed, so it is bound to the main thread's
     * looper. Every message it receives, whatever its contents, triggers exactly one timer1 call.
     */
    Handler handler1=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    private void initBack() {
        // Translucent rounded background for the back button. All eight radii are
        // UIUtils.getCWidth(20), so every corner is a circular arc of the same size.
        ShapeDrawable backgroundShape = new ShapeDrawable(new RectShape());
        //设置矩形四个圆角的半径，依次为左上角xy半径，右上角，右下角，左下角
        float[] outerRadii = new float[]{UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20),
                UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20), UIUtils.getCWidth(20)};
        backgroundShape.getPaint().setColor(getResources().getColor(R.color.white30));  //填充色
        backgroundShape.setShape(new RoundRectShape(outerRadii, null, null));

        // Sizes the button to its content. Its position comes from setX and setY below rather than
        // from gravity.
        FrameLayout.LayoutParams topItemParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Positions the label inside the button. The margins become the visible padding between
        // the text and the rounded edge: 20 on the left and right and 6 on the top and bottom,
        // each passed through UIUtils.getCWidth.
        FrameLayout.LayoutParams backParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        backParams.gravity = Gravity.CENTER_VERTICAL;
        backParams.setMargins(UIUtils.getCWidth(20),
                UIUtils.getCWidth(6),
                UIUtils.getCWidth(20),
                UIUtils.getCWidth(6));
        LinearLayout ll_backButton = new LinearLayout(this);
        ll_backButton.setX(UIUtils.getCWidth(20));
        ll_backButton.setY(UIUtils.getCWidth(20));
        ll_backButton.setBackground(backgroundShape);
        // Back goes up one level at a time. From the list it closes the activity. From the
        // sub-selection it hides both N64 tiles and their labels, shows the list, restores the
        // header text and resets select to -1, so the next tap finishes the activity.
        ll_backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回功能：返回原来的手柄选择界面
                if(select == -1) {
                    finish();
                }else {
                    select = -1;
                    selectlayout_64rr.setVisibility(View.INVISIBLE);
                    selectlayout_64controller.setVisibility(View.INVISIBLE);
                    selecttext_64rr.setVisibility(View.INVISIBLE);
                    selecttext_64controller.setVisibility(View.INVISIBLE);
                    device_scroll.setVisibility(View.VISIBLE);
                    textView.setText(StringUtil.getmanuallydevice());
                }
            }
        });
        // Added after all of initView's views, so the button is drawn above the header and grid in
        // the shared FrameLayout.
        searchFrameLayout.addView(ll_backButton, topItemParams);

        TextView backCenterText = new TextView(this);
        backCenterText.setTextSize(UIUtils.getTextSize(5));
        backCenterText.setText(StringUtil.getback());
        backCenterText.setTextColor(Color.WHITE);
        // Added with backParams, so the text is vertically centred in the button and padded by the
        // margins set above.
        ll_backButton.addView(backCenterText, backParams);
    }

    private void initView() {

        // LayoutParams objects here are built once and reused across many addView calls.
        // selecttextParams centres the header horizontally. selecttextParams64rr gives every tile
        // label the tile width of UIUtils.getCWidth(180), so centred text lines up under its tile.
        FrameLayout.LayoutParams selecttextParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        selecttextParams.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams selecttextParams64rr = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(180), FrameLayout.LayoutParams.WRAP_CONTENT);

        // One ShapeDrawable is used as the background of all eleven tiles: the two sub-selection
        // tiles and the nine grid tiles. Its corner radius is UIUtils.getCWidth(5).
        ShapeDrawable smallButtonShape = new ShapeDrawable(new RectShape());
        float[] barradii = new float[]{UIUtils.getCWidth(5), UIUtils.getCWidth(5), UIUtils.getCWidth(5), UIUtils.getCWidth(5),
                UIUtils.getCWidth(5), UIUtils.getCWidth(5), UIUtils.getCWidth(5), UIUtils.getCWidth(5)};
        smallButtonShape.getPaint().setColor(getResources().getColor(R.color.language_normal));
        smallButtonShape.setShape(new RoundRectShape(barradii, null, null));
        // Every tile is 180 wide and 132 tall, before UIUtils.getCWidth scaling. The column step
        // of 204 used below leaves a gap of 24 between neighbouring tiles.
        FrameLayout.LayoutParams smallButtonParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(180), UIUtils.getCWidth(132));

        // Image box 140 wide. Each image is also shifted right by 20 with setX, so it covers 20 to
        // 160 inside a 180-wide tile.
        FrameLayout.LayoutParams smallButtonImgParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(140), FrameLayout.LayoutParams.WRAP_CONTENT);

        textView = new TextView(this);
        textView.setText(StringUtil.getmanuallydevice());
        // Header sits 30 from the top, above the ScrollView, which starts at 72.
        textView.setY(UIUtils.getCWidth(30));
        textView.setTextColor(Color.WHITE);
        searchFrameLayout.addView(textView,selecttextParams);


        // Layout for the column inside the ScrollView: full width and 244 high, the same height
        // given to the ScrollView itself.
        FrameLayout.LayoutParams scrollviewParams  = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, UIUtils.getCWidth(244));

        selectlayout_64controller = new LinearLayout(this);
        // The sub-selection pair is two 180-wide tiles at offsets 0 and 204, so it spans 204 + 180
        // = 384. Starting at (UIUtils.getWidthpixels() - getCWidth(384)) / 2 centres the pair on
        // screen; both tiles sit at y 106.
        selectlayout_64controller.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(384))/2.0F);
        selectlayout_64controller.setY(UIUtils.getCWidth(106));
        selectlayout_64controller.setBackground(smallButtonShape);
        // First sub-selection choice: StepActivity receives controller 6.
        selectlayout_64controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",6);
                startActivity(intent);
            }
        });
        searchFrameLayout.addView(selectlayout_64controller, smallButtonParams);

        ImageView more_64controller= new ImageView(this);
        more_64controller.setImageResource(R.mipmap.n64);
        more_64controller.setX(UIUtils.getCWidth(20));
        selectlayout_64controller.addView(more_64controller,smallButtonImgParams);

        selecttext_64controller = new TextView(this);
        selecttext_64controller.setText(StringUtil.get2_464Controller());
        selecttext_64controller.setTextSize(UIUtils.getCWidth(5));
        // Label placed at 250, just below the tile, whose bottom edge is at 106 + 132 = 238.
        selecttext_64controller.setY(UIUtils.getCWidth(250));
        selecttext_64controller.setSingleLine(true);
        // A single-line TextView with MARQUEE ellipsize scrolls only while it is selected, so
        // setSelected(true) is what starts the scrolling for text longer than the 180 width. The
        // Integer.MAX_VALUE repeat limit keeps it scrolling.
        selecttext_64controller.setSelected(true);
        selecttext_64controller.setHorizontallyScrolling(true);
        selecttext_64controller.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        selecttext_64controller.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        selecttext_64controller.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(384))/2.0F);
        selecttext_64controller.setTextColor(getResources().getColor(R.color.menu_text));
        selecttext_64controller.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        searchFrameLayout.addView(selecttext_64controller,selecttextParams64rr);

        selectlayout_64rr = new LinearLayout(this);
        // Second tile of the pair, one column step of 204 to the right of the first.
        selectlayout_64rr.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(384))/2.0F + UIUtils.getCWidth(204));
        selectlayout_64rr.setY(UIUtils.getCWidth(106));
        selectlayout_64rr.setBackground(smallButtonShape);
        // Second sub-selection choice: StepActivity receives controller 5.
        selectlayout_64rr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",5);
                startActivity(intent);
            }
        });
        searchFrameLayout.addView(selectlayout_64rr, smallButtonParams);

        ImageView more_64rr= new ImageView(this);
        more_64rr.setImageResource(R.mipmap.n64rr);
        more_64rr.setX(UIUtils.getCWidth(20));
        selectlayout_64rr.addView(more_64rr,smallButtonImgParams);

        selecttext_64rr = new TextView(this);
        selecttext_64rr.setText(StringUtil.get2_464Adapter());
        selecttext_64rr.setTextSize(UIUtils.getCWidth(5));
        selecttext_64rr.setY(UIUtils.getCWidth(250));
        selecttext_64rr.setSingleLine(true);
        selecttext_64rr.setSelected(true);
        selecttext_64rr.setHorizontallyScrolling(true);
        selecttext_64rr.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        selecttext_64rr.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        // Same x as selectlayout_64rr, so the label sits under the second tile.
        selecttext_64rr.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(384)) / 2.0F + UIUtils.getCWidth(204));
        selecttext_64rr.setTextColor(getResources().getColor(R.color.menu_text));
        selecttext_64rr.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        searchFrameLayout.addView(selecttext_64rr,selecttextParams64rr);

        // Both sub-selection tiles and labels start hidden. INVISIBLE keeps their place in the
        // layout, and only the sixth grid tile's listener makes them visible.
        selectlayout_64rr.setVisibility(View.INVISIBLE);
        selectlayout_64controller.setVisibility(View.INVISIBLE);
        selecttext_64rr.setVisibility(View.INVISIBLE);
        selecttext_64controller.setVisibility(View.INVISIBLE);

        // ScrollView viewport: the screen width in pixels minus UIUtils.getCWidth(110) wide and
        // 244 high.
        FrameLayout.LayoutParams scrollviewLayout = ViewCalculatUtil.getFrameLayout((int)(UIUtils.getWidthpixels() - UIUtils.getCWidth(110)), UIUtils.getCWidth(244));

        device_scroll = new ScrollView(this);
        device_scroll.setVerticalScrollBarEnabled(false);
        // Starts at 72, below the header at 30. It occupies the same area where the sub-selection
        // appears, which is why the two are never visible together.
        device_scroll.setY(UIUtils.getCWidth(72));
        searchFrameLayout.addView(device_scroll,scrollviewLayout);

        // Vertical column that stacks the three row frames; it is the ScrollView's single child.
        LinearLayout device_group_country = new LinearLayout(this);
        device_group_country.setOrientation(LinearLayout.VERTICAL);
        device_scroll.addView(device_group_country,scrollviewParams);

        // Each row frame is 163 high with a top margin of 20, so a row takes 183. Tiles sit at y 0
        // and labels at y 143, 11 below a tile's bottom edge at 132. Three rows need 549, more
        // than the 244-high viewport, so the column scrolls.
        FrameLayout.LayoutParams device_group_countrydetailParams = ViewCalculatUtil.getFrameLayout((int)(UIUtils.getWidthpixels() - UIUtils.getCWidth(110)), UIUtils.getCWidth(163));
        device_group_countrydetailParams.topMargin=UIUtils.getCWidth(20);
        FrameLayout device_group_countrydetail_1 = new FrameLayout( this);
        device_group_country.addView(device_group_countrydetail_1, device_group_countrydetailParams);
        smallButtonImgParams.gravity = Gravity.CENTER_VERTICAL;
        //first
        LinearLayout buttonMore_1 = new LinearLayout(this);
        // Grid columns: three tiles at offsets 0, 204 and 408 span 408 + 180 = 588 = 540 + 48, so
        // starting at (screen width - 540 - 48) / 2 centres every row. Each label repeats its
        // tile's x so the two stay aligned.
        buttonMore_1.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F);
        buttonMore_1.setBackground(smallButtonShape);
        // Row one, column one: StepActivity receives controller 0.
        buttonMore_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",0);
                startActivity(intent);
            }
        });
        device_group_countrydetail_1.addView(buttonMore_1, smallButtonParams);

        ImageView moreIma_1 = new ImageView(this);
        moreIma_1.setImageResource(R.mipmap.ls_mapping);
        moreIma_1.setX(UIUtils.getCWidth(20));
        buttonMore_1.addView(moreIma_1,smallButtonImgParams);

        TextView moreTitle_1 = new TextView(this);
        moreTitle_1.setText(StringUtil.getlashenXbox());
        moreTitle_1.setTextSize(UIUtils.getCWidth(5));
        moreTitle_1.setY(UIUtils.getCWidth(143));
        moreTitle_1.setSingleLine(true);
        moreTitle_1.setSelected(true);
        moreTitle_1.setHorizontallyScrolling(true);
        moreTitle_1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_1.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_1.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F);
        moreTitle_1.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Added with selecttextParams64rr, so the label is exactly as wide as the tile above it
        // and its centred text lines up with the tile.
        device_group_countrydetail_1.addView(moreTitle_1,selecttextParams64rr);

        LinearLayout buttonMore_2 = new LinearLayout(this);
        buttonMore_2.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(204));
        buttonMore_2.setBackground(smallButtonShape);
        // Row one, column two: StepActivity receives controller 1.
        buttonMore_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",1);
                startActivity(intent);
            }
        });
        device_group_countrydetail_1.addView(buttonMore_2, smallButtonParams);

        ImageView moreIma_2 = new ImageView(this);
        moreIma_2.setImageResource(R.mipmap.ls_mapping_80lb);
        moreIma_2.setX(UIUtils.getCWidth(20));
        buttonMore_2.addView(moreIma_2,smallButtonImgParams);
        TextView moreTitle_2 = new TextView(this);
        moreTitle_2.setText(StringUtil.getlashen());
        moreTitle_2.setTextSize(UIUtils.getCWidth(5));
        moreTitle_2.setY(UIUtils.getCWidth(143));
        moreTitle_2.setSingleLine(true);
        moreTitle_2.setSelected(true);
        moreTitle_2.setHorizontallyScrolling(true);
        moreTitle_2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_2.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_2.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(204));
        moreTitle_2.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        device_group_countrydetail_1.addView(moreTitle_2,selecttextParams64rr);

        LinearLayout buttonMore_3 = new LinearLayout(this);
        // Third column, offset 408 from the row start.
        buttonMore_3.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(408));
        buttonMore_3.setBackground(smallButtonShape);
        // Row one, column three: StepActivity receives controller 2.
        buttonMore_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",2);
                startActivity(intent);
            }
        });
        device_group_countrydetail_1.addView(buttonMore_3, smallButtonParams);

        ImageView moreIma_3 = new ImageView(this);
        moreIma_3.setImageResource(R.mipmap.pro3);
        moreIma_3.setX(UIUtils.getCWidth(20));
        buttonMore_3.addView(moreIma_3,smallButtonImgParams);
        TextView moreTitle_3 = new TextView(this);
        moreTitle_3.setText(StringUtil.getPro3());
        moreTitle_3.setTextSize(UIUtils.getCWidth(5));
        moreTitle_3.setY(UIUtils.getCWidth(143));
        moreTitle_3.setSingleLine(true);
        moreTitle_3.setSelected(true);
        moreTitle_3.setHorizontallyScrolling(true);
        moreTitle_3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_3.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_3.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(408));
        moreTitle_3.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        device_group_countrydetail_1.addView(moreTitle_3,selecttextParams64rr);

        //second
        FrameLayout device_group_countrydetail_2 = new FrameLayout( this);
        // Second row reuses device_group_countrydetailParams, so it gets the same 163 height and
        // 20 top margin as the first.
        device_group_country.addView(device_group_countrydetail_2, device_group_countrydetailParams);

        LinearLayout buttonMore_4 = new LinearLayout(this);
        buttonMore_4.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F);
        buttonMore_4.setBackground(smallButtonShape);
        // Row two, column one: StepActivity receives controller 3.
        buttonMore_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",3);
                startActivity(intent);
            }
        });
        device_group_countrydetail_2.addView(buttonMore_4, smallButtonParams);

        ImageView moreIma_4 = new ImageView(this);
        moreIma_4.setImageResource(R.mipmap.ultimatebt2);
        moreIma_4.setX(UIUtils.getCWidth(20));
        buttonMore_4.addView(moreIma_4,smallButtonImgParams);

        TextView moreTitle_4 = new TextView(this);
        moreTitle_4.setText(StringUtil.getUT2());
        moreTitle_4.setTextSize(UIUtils.getCWidth(5));
        moreTitle_4.setY(UIUtils.getCWidth(143));
        moreTitle_4.setSingleLine(true);
        moreTitle_4.setSelected(true);
        moreTitle_4.setHorizontallyScrolling(true);
        moreTitle_4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_4.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_4.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F);
        moreTitle_4.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_4.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        device_group_countrydetail_2.addView(moreTitle_4,selecttextParams64rr);

        LinearLayout buttonMore_5 = new LinearLayout(this);
        buttonMore_5.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(204));
        buttonMore_5.setBackground(smallButtonShape);
        // Row two, column two: StepActivity receives controller 4.
        buttonMore_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",4);
                startActivity(intent);
            }
        });
        device_group_countrydetail_2.addView(buttonMore_5, smallButtonParams);

        ImageView moreIma_5 = new ImageView(this);
        moreIma_5.setImageResource(R.mipmap.ls_mapping_82ea);
        moreIma_5.setX(UIUtils.getCWidth(20));
        buttonMore_5.addView(moreIma_5,smallButtonImgParams);
        TextView moreTitle_5 = new TextView(this);
        moreTitle_5.setText(StringUtil.getlashenVitrue());
        moreTitle_5.setTextSize(UIUtils.getCWidth(5));
        moreTitle_5.setY(UIUtils.getCWidth(143));
        moreTitle_5.setSingleLine(true);
        moreTitle_5.setSelected(true);
        moreTitle_5.setHorizontallyScrolling(true);
        moreTitle_5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_5.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_5.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(204));
        moreTitle_5.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_5.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        device_group_countrydetail_2.addView(moreTitle_5,selecttextParams64rr);

        LinearLayout buttonMore_6 = new LinearLayout(this);
        buttonMore_6.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(408));
        buttonMore_6.setBackground(smallButtonShape);
        // The sixth tile starts no activity. It sets select to 1, so the back button returns to
        // the list instead of finishing, and swaps the list for the sub-selection pair, which
        // sends 6 or 5.
        buttonMore_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the N64 sub-selection instead of the device list
                select = 1;
                selectlayout_64rr.setVisibility(View.VISIBLE);
                selectlayout_64controller.setVisibility(View.VISIBLE);
                selecttext_64rr.setVisibility(View.VISIBLE);
                selecttext_64controller.setVisibility(View.VISIBLE);
                device_scroll.setVisibility(View.INVISIBLE);
                textView.setText(StringUtil.getselectdevice());

            }
        });
        device_group_countrydetail_2.addView(buttonMore_6, smallButtonParams);

        ImageView moreIma_6 = new ImageView(this);
        moreIma_6.setImageResource(R.mipmap.n64);
        moreIma_6.setX(UIUtils.getCWidth(20));
        buttonMore_6.addView(moreIma_6,smallButtonImgParams);
        TextView moreTitle_6 = new TextView(this);
        // Same label text as the first sub-selection tile, which also shows the n64 image.
        moreTitle_6.setText(StringUtil.get2_464Controller());
        moreTitle_6.setTextSize(UIUtils.getCWidth(5));
        moreTitle_6.setY(UIUtils.getCWidth(143));
        moreTitle_6.setSingleLine(true);
        moreTitle_6.setSelected(true);
        moreTitle_6.setHorizontallyScrolling(true);
        moreTitle_6.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_6.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_6.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(408));
        moreTitle_6.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_6.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        device_group_countrydetail_2.addView(moreTitle_6,selecttextParams64rr);

        //third
        FrameLayout device_group_countrydetail_3 = new FrameLayout( this);
        // Third row, laid out with the same params as the first two.
        device_group_country.addView(device_group_countrydetail_3, device_group_countrydetailParams);

        LinearLayout buttonMore_7 = new LinearLayout(this);
        buttonMore_7.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F);
        buttonMore_7.setBackground(smallButtonShape);
        // Row three, column one sends controller 8, while the tile beside it sends 7. The value
        // belongs to the tile, not to its position in the grid.
        buttonMore_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",8);
                startActivity(intent);
            }
        });
        device_group_countrydetail_3.addView(buttonMore_7, smallButtonParams);

        ImageView moreIma_7 = new ImageView(this);
        moreIma_7.setImageResource(R.mipmap.flippad);
        moreIma_7.setX(UIUtils.getCWidth(20));
        // Only this grid image is also moved down by 20 inside its tile; the others keep y 0.
        moreIma_7.setY(UIUtils.getCWidth(20));
        buttonMore_7.addView(moreIma_7,smallButtonImgParams);

        TextView moreTitle_7 = new TextView(this);
        moreTitle_7.setText(StringUtil.getFlipPad());
        moreTitle_7.setTextSize(UIUtils.getCWidth(5));
        moreTitle_7.setY(UIUtils.getCWidth(143));
        moreTitle_7.setSingleLine(true);
        moreTitle_7.setSelected(true);
        moreTitle_7.setHorizontallyScrolling(true);
        moreTitle_7.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_7.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_7.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F);
        moreTitle_7.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_7.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        device_group_countrydetail_3.addView(moreTitle_7,selecttextParams64rr);

        LinearLayout buttonMore_8 = new LinearLayout(this);
        buttonMore_8.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(204));
        buttonMore_8.setBackground(smallButtonShape);
        // Row three, column two: StepActivity receives controller 7.
        buttonMore_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",7);
                startActivity(intent);
            }
        });
        device_group_countrydetail_3.addView(buttonMore_8, smallButtonParams);

        ImageView moreIma_8 = new ImageView(this);
        moreIma_8.setImageResource(R.mipmap.ultimate3e);
        moreIma_8.setX(UIUtils.getCWidth(20));
        moreIma_8.setY(UIUtils.getCWidth(0));
        buttonMore_8.addView(moreIma_8,smallButtonImgParams);
        TextView moreTitle_8 = new TextView(this);
        moreTitle_8.setText(StringUtil.get3EXbox());
        moreTitle_8.setTextSize(UIUtils.getCWidth(5));
        moreTitle_8.setY(UIUtils.getCWidth(143));
        moreTitle_8.setSingleLine(true);
        moreTitle_8.setSelected(true);
        moreTitle_8.setHorizontallyScrolling(true);
        moreTitle_8.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_8.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_8.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(204));
        moreTitle_8.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_8.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        device_group_countrydetail_3.addView(moreTitle_8,selecttextParams64rr);

        LinearLayout buttonMore_9 = new LinearLayout(this);
        buttonMore_9.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(408));
        buttonMore_9.setBackground(smallButtonShape);
        // Row three, column three: StepActivity receives controller 9.
        buttonMore_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, StepActivity.class);
                intent.putExtra("controller",9);
                startActivity(intent);
            }
        });
        device_group_countrydetail_3.addView(buttonMore_9, smallButtonParams);

        // The ninth tile's image is kept in the ima_3 field so timer1 can swap it. It starts on
        // ultimate3xbox_1, the frame that matches imageIndex 0.
        ima_3 = new ImageView(this);
        ima_3.setImageResource(R.mipmap.ultimate3xbox_1);
        ima_3.setX(UIUtils.getCWidth(20));
        buttonMore_9.addView(ima_3,smallButtonImgParams);

        TextView moreTitle_9 = new TextView(this);
        // Last label of the grid, placed under the ninth tile at the third column's x.
        moreTitle_9.setText(StringUtil.get3Xbox());
        moreTitle_9.setTextSize(UIUtils.getCWidth(5));
        moreTitle_9.setY(UIUtils.getCWidth(143));
        moreTitle_9.setSingleLine(true);
        moreTitle_9.setSelected(true);
        moreTitle_9.setHorizontallyScrolling(true);
        moreTitle_9.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        moreTitle_9.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        moreTitle_9.setX((UIUtils.getWidthpixels() - UIUtils.getCWidth(540) - UIUtils.getCWidth(48))/2.0F + UIUtils.getCWidth(408));
        moreTitle_9.setTextColor(getResources().getColor(R.color.menu_text));
        moreTitle_9.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        device_group_countrydetail_3.addView(moreTitle_9,selecttextParams64rr);
    }

}
