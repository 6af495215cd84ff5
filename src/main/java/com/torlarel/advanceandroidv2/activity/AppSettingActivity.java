package com.torlarel.advanceandroidv2.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.utils.appUpdate.APPUpdateUtils;
import com.torlarel.advanceandroidv2.view.LanguageButton;
import com.torlarel.advanceandroidv2.view.LanguageSettingView;
import com.torlarel.advanceandroidv2.view.SwitchButton;

import java.util.Timer;
import java.util.TimerTask;

public class AppSettingActivity extends BaseActivity {

    private static final String TAG = "AppSettingActivity";
    FrameLayout appsettingFrameLayout;
    LinearLayout scrolllayout;
    LanguageButton languageButton;
    SwitchButton AutoUpdate;
    LanguageSettingView default_view,china_view,english_view;
    RelativeLayout update_layout;
    TextView text_prorocol,text_law;//隐私协议
    TimerTask viewtimerTask;
    Timer viewtimer;
    int m_show = 0;
    int select = -1;
    View focus_View;//焦点框
    @SuppressLint("HandlerLeak")
    Handler handler1 = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    /**
     * clickset and backset are release-detection flags: each becomes 1 once its key bit is seen
     * set and returns to 0 when the action fires on release.
     */
    int clickset = 0,backset = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appsetting);
        appsettingFrameLayout = (FrameLayout) findViewById(R.id.appsettingFrameLayout);
        initSetting();
        initback();
        initTimer();
        // focus_View must be assigned after initSetting, because that is where update_layout is
        // created; read any earlier, it would still be null.
        focus_View = update_layout;

        Const.appSettingActivity = this;
    }
    private void initTimer(){
        // The guard returns early if a task already exists, so a second call cannot start a second
        // 20 ms polling timer.
        if(viewtimerTask != null)
            return;
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewtimer = new Timer();
        // The first run comes after 20 ms and then every 20 ms after that; each run only posts a
        // Message, and the actual key handling happens in timer1 on the handler's thread.
        viewtimer.schedule(viewtimerTask,20,20);
    }
    // Polls controller keys: 0x2000 triggers the update check, 0x1000 goes back
    private void timer1(){
        // Polling acts only while the shared keyevent mode is appsetting, so key states meant for
        // another screen that reads the same Key value are ignored here.
        if(com.torlarel.advanceandroidv2.mode.Const.keyevent != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.appsetting){
            return;
        }
        // Actions fire on release, not on press. For example, ticks with Key 0x2000, 0x2000, 0 set
        // clickset on the first tick and trigger exactly one update check on the third, so holding
        // the key does not repeat it.
        if((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) > 0)
            clickset = 1;
        if((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) > 0)
            backset = 1;
        if(clickset == 1 && (com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000) <= 0) {
            clickset = 0;
            // The update check is skipped while m_isshow is nonzero.
            if(com.torlarel.advanceandroidv2.mode.Const.m_isshow == 0)
                APPUpdateUtils.autoUpdateAPP(this);
        }
        if((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000) <= 0 && backset == 1) {
            backset = 0;
            Log.d(TAG,"finish");
            // This is the same exit path as the on-screen back button: restore the key mode saved
            // in TempData so the previous screen's polling resumes, let the settings activity
            // rebuild its view, then finish.
            com.torlarel.advanceandroidv2.mode.Const.keyevent = TempData.getlast();
            if(Const.settingActivity != null){
                Const.settingActivity.resetview();
            }
            finish();
        }
    }
    private void initSetting(){
        FrameLayout.LayoutParams layoutParams1 = ViewCalculatUtil.getFrameLayout(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.setMargins(UIUtils.getCWidth(0), UIUtils.getCWidth(6), UIUtils.getCWidth(10), UIUtils.getCWidth(6));
        TextView titleName1 = new TextView(this);
        titleName1.setText(StringUtil.getsetting());
        titleName1.setTextSize(UIUtils.getTextSize(7));
        titleName1.setY(UIUtils.getCWidth(20));
        titleName1.setTextColor(Color.WHITE);
        appsettingFrameLayout.addView(titleName1, layoutParams1);


        ShapeDrawable shapedrawable;
        ShapeDrawable highlight_shapedrawable;
        // The eight radii are an x and y radius for each of the four corners, all equal, so every
        // corner gets the same rounding of 10 scaled units; the same array shapes both the normal
        // and the highlighted backgrounds.
        float[] value = {UIUtils.getCWidth(10), UIUtils.getCWidth(10),UIUtils.getCWidth(10), UIUtils.getCWidth(10),UIUtils.getCWidth(10), UIUtils.getCWidth(10),UIUtils.getCWidth(10), UIUtils.getCWidth(10)};
        shapedrawable = new ShapeDrawable(new RectShape());
        shapedrawable.getPaint().setColor(getResources().getColor(R.color.bgBarColor));
        shapedrawable.setShape(new RoundRectShape(value, null, null));
        highlight_shapedrawable = new ShapeDrawable(new RectShape());
        highlight_shapedrawable.getPaint().setColor(getResources().getColor(R.color.lineColor_highlight));
        highlight_shapedrawable.setShape(new RoundRectShape(value, null, null));
        // Each row is 490 by 46 scaled units and centered horizontally; rows are placed by setY
        // (65 and 120 units) rather than by margins.
        FrameLayout.LayoutParams layoutParamsheight = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(490), UIUtils.getCWidth(46));
        layoutParamsheight.gravity = Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams layoutParamswrap = ViewCalculatUtil.getFrameLayout(WRAP_CONTENT, WRAP_CONTENT);

        RelativeLayout aboutlayout = new RelativeLayout(this);
        aboutlayout.setY(UIUtils.getCWidth(65));
        aboutlayout.setBackground(shapedrawable);
        appsettingFrameLayout.addView(aboutlayout, layoutParamsheight);

        TextView version = new TextView(this);
        version.setText(StringUtil.getversion());
        version.setTextSize(UIUtils.getTextSize(6));
        version.setTextColor(getResources().getColor(R.color.menu_text));
        version.setX(UIUtils.getCWidth(30));
        aboutlayout.addView(version, layoutParamswrap);
        // A text's height is 0 until layout, so vertical centering happens in a global layout
        // listener: y = (row height - text height) / 2. For example, a 46 px row with a 20 px text
        // gives y = 13. The listener is never removed, so it repeats on every layout pass.
        version.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                version.setY((UIUtils.getCWidth(46) - version.getHeight()) / 2);
            }
        });

        TextView version_num = new TextView(this);

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        // Reads the versionName of this app's own package; a NameNotFoundException is rethrown
        // unchecked and would abort onCreate.
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        String versionName = packageInfo.versionName;
        Log.d(TAG, "version:" + versionName);
        version_num.setText(versionName);

        version_num.setTextSize(UIUtils.getTextSize(6));
        version_num.setTextColor(getResources().getColor(R.color.menu_text));
        aboutlayout.addView(version_num, layoutParamswrap);
        version_num.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                version_num.setY((UIUtils.getCWidth(46) - version_num.getHeight()) / 2);
                // Right-aligns the version with a 30-unit inset: x = row width - text width - 30.
                // For example, a 490 px row and an 80 px text with a 30 px inset give x = 380.
                version_num.setX(UIUtils.getCWidth(490) - version_num.getWidth() - UIUtils.getCWidth(30));
            }
        });
        update_layout = new RelativeLayout(this);
        update_layout.setY(UIUtils.getCWidth(120));
        // Only this row gets the highlight background, matching focus_View being set to it in
        // onCreate.
        update_layout.setBackground(highlight_shapedrawable);
        appsettingFrameLayout.addView(update_layout, layoutParamsheight);
        // Touching the row starts the same update check as releasing the 0x2000 key, but the
        // m_isshow test applies only on the key path.
        update_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                APPUpdateUtils.autoUpdateAPP(AppSettingActivity.this);
            }
        });
        TextView update_text = new TextView(this);
        update_text.setText(StringUtil.getcheckupdate());
        update_text.setTextSize(UIUtils.getTextSize(6));
        update_text.setTextColor(getResources().getColor(R.color.menu_text));
        update_text.setX(UIUtils.getCWidth(30));
        update_layout.addView(update_text, layoutParamswrap);
        update_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                update_text.setY((UIUtils.getCWidth(46) - update_text.getHeight()) / 2);
            }
        });

        FrameLayout.LayoutParams imageParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24), UIUtils.getCWidth(24));
        ImageView updateenter = new ImageView(this);
        updateenter.setImageResource(R.mipmap.update_enter);
        updateenter.setX(UIUtils.getCWidth(438));
        // With a 24-unit icon in a 46-unit row, y = 11 leaves 11 units above and below, which
        // centers the arrow vertically.
        updateenter.setY(UIUtils.getCWidth(11));
        update_layout.addView(updateenter, imageParams);
    }
    private void initback(){
        ShapeDrawable shapedrawable;
        float[] value = {UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15),UIUtils.getCWidth(15), UIUtils.getCWidth(15)};
        shapedrawable = new ShapeDrawable(new RectShape());
        shapedrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        shapedrawable.setShape(new RoundRectShape(value, null, null));
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams layoutParams1 = ViewCalculatUtil.getFrameLayout(WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams imagelayout = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        imagelayout.gravity = Gravity.CENTER_VERTICAL;
        imagelayout.setMargins(UIUtils.getCWidth(6), UIUtils.getCWidth(6),UIUtils.getCWidth(8),UIUtils.getCWidth(6));
        FrameLayout.LayoutParams textlayout0 = ViewCalculatUtil.getFrameLayout(WRAP_CONTENT, WRAP_CONTENT);
        textlayout0.gravity = Gravity.CENTER_VERTICAL;
        textlayout0.leftMargin = UIUtils.getCWidth(30);
        // On N64 the left text margin is 10 units instead of 30, and button2 gets no icon there.
        if(PIDVID.isN64()) {
            textlayout0.leftMargin = UIUtils.getCWidth(10);
        }
        textlayout0.rightMargin = UIUtils.getCWidth(10);
        FrameLayout button2 = new FrameLayout(this);
        // The select hint sits 126 units left of the right screen edge and 25 units above the
        // bottom edge.
        button2.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(126));
        button2.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(25));
        button2.setBackground(shapedrawable);
        // The select hint is added only when TempData holds a previous key mode other than none;
        // its click starts the update check.
        if(TempData.getlast() != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.none) {
            appsettingFrameLayout.addView(button2, layoutParams);
        }
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUpdateUtils.autoUpdateAPP(AppSettingActivity.this);
            }
        });
        ImageView x_image0 = new ImageView(this);
        x_image0.setImageResource(R.mipmap.select);
        //UT2
        if (PIDVID.isUT2() || PIDVID.isPro3()) {
            x_image0.setImageResource(R.mipmap.backbutton);
        }

        if(!PIDVID.isN64()) {
            button2.addView(x_image0, imagelayout);
        }
        TextView text2 = new TextView(this);
        text2.setTextSize(UIUtils.getTextSize(4));
        text2.setText(StringUtil.getSelect());
        text2.setTextColor(Color.WHITE);
        button2.addView(text2,textlayout0);

        FrameLayout button3 = new FrameLayout(this);
        button3.setX(UIUtils.getCWidth(56));
        button3.setY(UIUtils.getCWidth(12));
        button3.setBackground(shapedrawable);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit sequence as the key-release path in timer1.
                com.torlarel.advanceandroidv2.mode.Const.keyevent = TempData.getlast();
                if(Const.settingActivity != null){
                    Const.settingActivity.resetview();
                }
                finish();
            }
        });
        appsettingFrameLayout.addView(button3, layoutParams1);
        ImageView x_image = new ImageView(this);
        x_image.setImageResource(R.mipmap.backbutton);
        //UT2
        if (PIDVID.isUT2() || PIDVID.isPro3()) {
            x_image.setImageResource(R.mipmap.select);
        }

        // The back icon is left out when there is no previous key mode, and on N64, 3E and 3Xbox
        // devices.
        if(TempData.getlast() != com.torlarel.advanceandroidv2.mode.Const.keyeventenum.none && !PIDVID.isN64() && !PIDVID.is3E() && !PIDVID.is3Xbox()) {
            button3.addView(x_image, imagelayout);
        }
        TextView text4 = new TextView(this);
        text4.setTextSize(UIUtils.getTextSize(4));
        text4.setText(StringUtil.getback());
        text4.setTextColor(Color.WHITE);
        if(TempData.getlast() == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.none) {
            // textlayout0 is the same object already given to text2, so these margins also apply
            // to it; in this none case button2 was not added to the screen.
            textlayout0.setMargins(UIUtils.getCWidth(10), UIUtils.getCWidth(4),UIUtils.getCWidth(10),UIUtils.getCWidth(4));
        }
        button3.addView(text4,textlayout0);
        text_prorocol = new TextView(this);
        text_prorocol.setText("《软件许可及服务协议》");
        text_prorocol.setTextColor((getResources().getColor(R.color.triggerbar_enter)));
        text_prorocol.setTextSize(UIUtils.getTextSize(5));
        text_prorocol.setY(UIUtils.getCWidth(197));
        // Both links open the same address in an external viewer through ACTION_VIEW.
        text_prorocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.controller-vendor.example/common/privacy.html"));
                startActivity(intent);
            }
        });

        text_law = new TextView(this);
        text_law.setText("《法律条款》");
        text_law.setTextColor((getResources().getColor(R.color.triggerbar_enter)));
        text_law.setTextSize(UIUtils.getTextSize(5));
        text_law.setY(UIUtils.getCWidth(197));
        text_law.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.controller-vendor.example/common/privacy.html"));
                startActivity(intent);
            }
        });
        // Centers the two links as one pair: the first starts at (screen width - both widths) / 2
        // and the second right after it. For example, a 1280 px screen with 300 px and 200 px
        // texts places them at x = 390 and x = 690. One listener positions both, since both widths
        // are needed.
        text_law.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                text_prorocol.setX((UIUtils.getWidthpixels() - text_prorocol.getWidth() - text_law.getWidth())/2.0f);
                text_law.setX((UIUtils.getWidthpixels() - text_prorocol.getWidth() - text_law.getWidth())/2.0f+text_prorocol.getWidth());
            }
        });
        appsettingFrameLayout.addView(text_prorocol, ViewCalculatUtil.getFrameLayout(WRAP_CONTENT, WRAP_CONTENT));
        appsettingFrameLayout.addView(text_law, ViewCalculatUtil.getFrameLayout(WRAP_CONTENT, WRAP_CONTENT));
        TextView tisp_Text = new TextView(this);
        tisp_Text.setY(UIUtils.getHeightpixels() - UIUtils.getCWidth(72));
        tisp_Text.setText(StringUtil.getCopyright());
        tisp_Text.setTextColor(getResources().getColor(R.color.white40));
        tisp_Text.setTextSize(UIUtils.getTextSize(5));
        FrameLayout.LayoutParams layoutParams4 = ViewCalculatUtil.getFrameLayout(WRAP_CONTENT, WRAP_CONTENT);
        appsettingFrameLayout.addView(tisp_Text, layoutParams4);
        tisp_Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tisp_Text.setX((UIUtils.getWidthpixels() - tisp_Text.getWidth())/2.0f);
            }
        });
    }


    /**
     * Adds the system-default, Chinese and English rows to scrolllayout, each 490 by 40 units. A
     * row that already exists is kept, so repeated calls add no duplicates.
     */
    public void setshow(){
        FrameLayout.LayoutParams layoutParams_set_h = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(490), UIUtils.getCWidth(40));
        if (default_view == null) {
            default_view = new LanguageSettingView(this,StringUtil.getdefaultsystem());
            scrolllayout.addView(default_view, layoutParams_set_h);
        }
        if (china_view == null) {
            china_view = new LanguageSettingView(this,"简体中文");
            scrolllayout.addView(china_view, layoutParams_set_h);
        }
        if (english_view == null) {
            english_view = new LanguageSettingView(this,"English");
            scrolllayout.addView(english_view, layoutParams_set_h);
        }

    }
    /**
     * Removes each present row and nulls its field, which lets a later setshow create and add it
     * again.
     */
    public void sethide(){
        if(default_view != null) {
            scrolllayout.removeView(default_view);
            default_view = null;
        }
        if(china_view != null) {
            scrolllayout.removeView(china_view);
            china_view = null;
        }
        if(english_view != null) {
            scrolllayout.removeView(english_view);
            english_view = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both the task and the Timer stops new 20 ms posts.
        if(viewtimerTask != null) {
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if(viewtimer != null) {
            viewtimer.cancel();
            viewtimer = null;
        }
        // The reference is cleared only if it still points here, so a newer instance that
        // registered itself keeps its registration.
        if(Const.appSettingActivity == this) {
            Const.appSettingActivity = null;
        }
    }
}
