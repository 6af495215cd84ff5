/*
 * Builds, entirely in code, a screen for managing stored N64 saves. The left column shows the
 * receiver's current save, with reset and backup buttons. The right column lists the saves in
 * Const.n64DataAdvances as rows the user can multi-select, with import and delete buttons. Row
 * selection is kept as row indices in `file`. Each action button sets `type` and opens one shared
 * confirmation overlay, whose confirm button runs that action. Reset and import write through
 * HIDChannel.writedata_N64; writeDataN64Done then asks for the CRC, and readCrcN64Done rebuilds
 * the view and closes the wait dialog. The activity registers its callbacks in onCreate and
 * removes them in onDestroy, and either disconnect callback finishes it.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.ReadCrcN64Interface;
import com.torlarel.advanceandroidv2.iInterface.WriteCustomConfigInterface;
import com.torlarel.advanceandroidv2.iInterface.WriteDataN64Interface;
import com.torlarel.advanceandroidv2.mode.structure.S_N64Data;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.DataSP;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.torlarel.advanceandroidv2.view.NoImageBack_View;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback interfaces that HIDChannel, BLEUtils and StepActivity call back into.
 * Registration happens in initDelegate and is undone in removeDelegate.
 */
public class ArchiveDataActivity extends BaseActivity implements WriteCustomConfigInterface, StepActivity.USBUtilsDelegate, BLEUtils.BLEUtilsDelegate, WriteDataN64Interface,ReadCrcN64Interface {
    private static final String TAG = "ArchiveDataActivity";
    FrameLayout archivedataFrameLayout;
    /**
     * Indices into Const.n64DataAdvances of the selected rows, in click order. Import acts only
     * when exactly one index is held and delete when at least one is. refreshView replaces the
     * list with an empty one.
     */
    ArrayList<Integer> file = new ArrayList<>();
    /**
     * Set to -1 when isnulldata reports no current save and to 0 otherwise, both in initView and
     * in refreshView.
     */
    int device = -1;
    RelativeLayout Reset_Layout, Export_Layout, Delete_Layout, Import_Layout;
    RelativeLayout nodata_view;
    TextView default_Txt;
    LinearLayout scroll_line;
    /**
     * Chooses what the confirm button runs: 0 resets, 1 imports, 2 deletes, and -1 means nothing
     * is pending. Each branch sets it back to -1 before doing its work.
     */
    int type = -1;
    /**
     * Checkbox images in the same order as the rows, so a row's tag (its index) picks out its
     * checkbox.
     */
    List<ImageView> imageViews = new ArrayList<>();
    /**
     * frameLayout_now is the full-screen confirmation overlay, and frame_back and frame_sure are
     * its cancel and confirm buttons.
     */
    FrameLayout frameLayout_now, frame_back, frame_sure;
    TextView tisp_text, text_back, text_sure;
    /**
     * Backgrounds for the two overlay buttons: normal while idle, select while a finger is down.
     * Both drawables are given rounded shapes in initView.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    ShapeDrawable select_Drawable = new ShapeDrawable(new RectShape());
    /**
     * initView replaces both drawables. The same select_btn instance becomes the background of the
     * export, import and delete buttons.
     */
    GradientDrawable normal_btn = new GradientDrawable(), select_btn = new GradientDrawable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can return the root FrameLayout that every
        // view below is added to.
        setContentView(R.layout.activity_archivedata);
        archivedataFrameLayout = findViewById(R.id.archivedataFrameLayout);
        // Callbacks are registered before the views exist. A callback arriving in between would
        // reach refreshView with its fields still null.
        initDelegate();
        initView();
        // The back button is added after the overlay, so in the FrameLayout's drawing order it
        // sits above the overlay.
        initBack();
        // Static reference to the live screen; onDestroy clears it.
        Const.archiveDataActivity = this;
    }


    /**
     * Creates every view with pixel sizes from UIUtils.getCWidth, then fills the save list through
     * initFile. The listeners created here use frameLayout_now, text_sure and tisp_text, which are
     * only built further down. They work because those fields are read at click time, not when the
     * listener is created.
     */
    public void initView() {
//        标题
        FrameLayout.LayoutParams titlelayout_params = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        TextView title_text = new TextView(ArchiveDataActivity.this);
        title_text.setTextSize(UIUtils.getTextSize(7));
        title_text.setTextColor(Color.WHITE);
        title_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title_text.setText(StringUtil.getArchive());
        title_text.setY(UIUtils.getCWidth(48));
        archivedataFrameLayout.addView(title_text, titlelayout_params);
//        背景
        FrameLayout.LayoutParams layout = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(70)));
        LinearLayout scroll_layout0 = new LinearLayout(ArchiveDataActivity.this);
        scroll_layout0.setY(UIUtils.getCWidth(70));
        scroll_layout0.setOrientation(LinearLayout.HORIZONTAL);
        archivedataFrameLayout.addView(scroll_layout0, layout);


//        设备文件
        FrameLayout.LayoutParams layout0 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(268), FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layout1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(110), FrameLayout.LayoutParams.MATCH_PARENT);
        LinearLayout scroll_layout1 = new LinearLayout(ArchiveDataActivity.this);
        scroll_layout1.setOrientation(LinearLayout.VERTICAL);
        scroll_layout0.addView(scroll_layout1, layout0);
        FrameLayout.LayoutParams RelativeLayout_params = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams imagedevice_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(16), UIUtils.getCWidth(16));
        FrameLayout.LayoutParams text_params = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(20));

        FrameLayout.LayoutParams devicelayout_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(128), UIUtils.getCWidth(160));
        RelativeLayout device_Layout = new RelativeLayout(ArchiveDataActivity.this);
        // Card holding the current-save summary, inset 116 units from the left column's edge and
        // 35 from the top.
        device_Layout.setX(UIUtils.getCWidth(116));
        device_Layout.setY(UIUtils.getCWidth(35));
        scroll_layout1.addView(device_Layout, devicelayout_params);

        ImageView device_Image = new ImageView(ArchiveDataActivity.this);
        device_Image.setImageResource(R.mipmap.deviceimage);
        device_Layout.addView(device_Image, devicelayout_params);

        ImageView devicefile = new ImageView(ArchiveDataActivity.this);
        devicefile.setImageResource(R.mipmap.devicefile);
        devicefile.setX(UIUtils.getCWidth(16));
        devicefile.setY(UIUtils.getCWidth(16));
        device_Layout.addView(devicefile, imagedevice_params);
//        _default
         default_Txt = new TextView(ArchiveDataActivity.this);
        default_Txt.setText(StringUtil.getdefault());
        default_Txt.setTextSize(UIUtils.getTextSize(5));
        default_Txt.setX(UIUtils.getCWidth(16));
        default_Txt.setY(UIUtils.getCWidth(40));
        default_Txt.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        device_Layout.addView(default_Txt, RelativeLayout_params);
//        .bin
        TextView bin_text = new TextView(ArchiveDataActivity.this);
        bin_text.setText(".bin");
        bin_text.setTextSize(UIUtils.getTextSize(10));
        bin_text.setX(UIUtils.getCWidth(16));
        bin_text.setY(UIUtils.getCWidth(69));
        bin_text.setTextColor(getResources().getColor(R.color.white5));
        device_Layout.addView(bin_text, RelativeLayout_params);

        GradientDrawable normal_Border = new GradientDrawable();
        normal_Border.setShape(GradientDrawable.RECTANGLE); // 设置形状为矩形
        // 设置边框颜色和宽度
        normal_Border.setStroke(1, getResources().getColor(R.color.Reset_Border)); // 第一个参数是宽度，单位是像素
        // 设置背景颜色，如果你想要背景是透明的，可以使用 Color.TRANSPARENT
        normal_Border.setColor(getResources().getColor(R.color.Reset_Background));
        normal_Border.setCornerRadius(UIUtils.getCWidth(4));
        FrameLayout.LayoutParams Reset_Params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(96), UIUtils.getCWidth(32));
        Reset_Layout = new RelativeLayout(ArchiveDataActivity.this);
        Reset_Layout.setBackground(normal_Border);
        Reset_Layout.setX(UIUtils.getCWidth(16));
        Reset_Layout.setY(UIUtils.getCWidth(112));
        Reset_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset confirmation opens only when a current save exists according to
                // isnulldata.
                if (!isnulldata()) {
                    type = 0;
                    frameLayout_now.setVisibility(View.VISIBLE);
                    text_sure.setText(StringUtil.getSureFormat());
                    tisp_text.setText(StringUtil.getdeletesave());
                }
            }
        });
        device_Layout.addView(Reset_Layout, Reset_Params);
        TextView Reset_Text = new TextView(ArchiveDataActivity.this);
        Reset_Text.setTextColor(getResources().getColor(R.color.Reset_Text));
        Reset_Text.setTextSize(UIUtils.getTextSize(5));
        Reset_Text.setText(StringUtil.getinitialize());
        Reset_Layout.addView(Reset_Text, RelativeLayout_params);
        // Centres the label inside the 96x32 button once it has been measured. For example, with
        // getCWidth(96) at 192 px and a 100 px label, x becomes (192-100)/2 = 46. The listener is
        // never removed, so it centres the label again on every layout pass.
        Reset_Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Reset_Text.setX((UIUtils.getCWidth(96) - Reset_Text.getWidth()) / 2);
                Reset_Text.setY((UIUtils.getCWidth(32) - Reset_Text.getHeight()) / 2);
            }
        });
        normal_btn = new GradientDrawable();
        normal_btn.setShape(GradientDrawable.RECTANGLE); // 设置形状为矩形
        normal_btn.setColor(getResources().getColor(R.color.archive_btn));
        normal_btn.setCornerRadius(UIUtils.getCWidth(15));
        select_btn = new GradientDrawable();
        select_btn.setShape(GradientDrawable.RECTANGLE); // 设置形状为矩形
        select_btn.setColor(getResources().getColor(R.color.archive_btn));
        select_btn.setCornerRadius(UIUtils.getCWidth(15));
        FrameLayout.LayoutParams Button_Params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(90), UIUtils.getCWidth(30));
        Export_Layout = new RelativeLayout(ArchiveDataActivity.this);
        Export_Layout.setBackground(select_btn);
        Export_Layout.setX(UIUtils.getCWidth(135));
        Export_Layout.setY(UIUtils.getCWidth(64));
        Export_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Backup opens N64NameActivity, and only when a current save exists.
                if (!isnulldata()) {
                    Intent intent = new Intent(ArchiveDataActivity.this, N64NameActivity.class);
                    startActivity(intent);
                }
            }
        });
        scroll_layout1.addView(Export_Layout, Button_Params);
        TextView Export_Text = new TextView(ArchiveDataActivity.this);
        Export_Text.setTextColor(Color.WHITE);
        Export_Text.setTextSize(UIUtils.getTextSize(5));
        Export_Text.setText(StringUtil.getbackup());
        Export_Layout.addView(Export_Text, RelativeLayout_params);
        Export_Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Export_Text.setX((UIUtils.getCWidth(90) - Export_Text.getWidth()) / 2);
                Export_Text.setY((UIUtils.getCWidth(30) - Export_Text.getHeight()) / 2);
            }
        });
        // 1-unit-wide divider, 222 units tall, between the two columns.
        FrameLayout.LayoutParams Vertical_Params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(1), UIUtils.getCWidth(222));
        View Vertical_View = new View(ArchiveDataActivity.this);
        Vertical_View.setBackgroundColor(getResources().getColor(R.color.archive_view));
        Vertical_View.setY(UIUtils.getCWidth(35));
        scroll_layout0.addView(Vertical_View, Vertical_Params);

        // Right panel width is the screen width minus 269, which is the 268-unit left column plus
        // the divider.
        FrameLayout.LayoutParams scroll_layout2_params = ViewCalculatUtil.getFrameLayout((int) (UIUtils.getWidthpixels() - UIUtils.getCWidth(269)), (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(70)));
        RelativeLayout scroll_layout2 = new RelativeLayout(ArchiveDataActivity.this);
        scroll_layout0.addView(scroll_layout2, scroll_layout2_params);
//        暂无存档
        GradientDrawable relativeLayout_Drawable = new GradientDrawable();
        relativeLayout_Drawable.setShape(GradientDrawable.RECTANGLE);
        relativeLayout_Drawable.setCornerRadius(UIUtils.getCWidth(6));
        relativeLayout_Drawable.setColor(getResources().getColor(R.color.nodata_bg));
        FrameLayout.LayoutParams nodata_view_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(392), UIUtils.getCWidth(160));
        // Placeholder shown when there are no stored saves. It covers the same 392x160 rectangle
        // at (24,35) as the ScrollView added below, and initFile switches its visibility.
        nodata_view = new RelativeLayout(ArchiveDataActivity.this);
        nodata_view.setX(UIUtils.getCWidth(24));
        nodata_view.setY(UIUtils.getCWidth(35));
        nodata_view.setBackground(relativeLayout_Drawable);
        scroll_layout2.addView(nodata_view, nodata_view_params);
        FrameLayout.LayoutParams nodata_image_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(48), UIUtils.getCWidth(48));
        ImageView nodata_Image = new ImageView(ArchiveDataActivity.this);
        nodata_Image.setX(UIUtils.getCWidth(172));
        nodata_Image.setY(UIUtils.getCWidth(40));
        nodata_Image.setImageResource(R.mipmap.nodata);
        nodata_view.addView(nodata_Image, nodata_image_params);
        TextView nodata_Text = new TextView(ArchiveDataActivity.this);
        nodata_Text.setY(UIUtils.getCWidth(98));
        nodata_Text.setTextSize(UIUtils.getCWidth(5));
        nodata_Text.setTextColor(getResources().getColor(R.color.nodata_txt));
        nodata_Text.setText(LanguageUtils.isZh() ? "暂无存档" : "No Data");
        nodata_view.addView(nodata_Text, RelativeLayout_params);
        // Centres the placeholder text horizontally in the 392-unit box; the vertical position is
        // fixed at 98.
        nodata_Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                nodata_Text.setX((UIUtils.getCWidth(392) - nodata_Text.getWidth()) / 2);
            }
        });

        Import_Layout = new RelativeLayout(ArchiveDataActivity.this);
        // Import starts dimmed at 0.4 alpha. The dimming is only visual: the click handler checks
        // the selection size itself.
        Import_Layout.setAlpha((float) 0.4);
        Import_Layout.setBackground(select_btn);
        Import_Layout.setX(UIUtils.getCWidth(123));
        Import_Layout.setY(UIUtils.getCWidth(227));
        Import_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Import needs exactly one selected row. The prompt is built in both languages
                // from that row's name, and LanguageUtils picks one.
                if (file.size() == 1) {
                    type = 1;
                    frameLayout_now.setVisibility(View.VISIBLE);
                    text_sure.setText(StringUtil.getSureImport());
                    String formattedString = "Import the Saved settings " + Const.n64DataAdvances.get(file.get(0)).name + " to the receiver";
                    String formattedString2 = "将导入 " + Const.n64DataAdvances.get(file.get(0)).name + " 存档至接收器，是否继续？";
                    String formattedString3 = LanguageUtils.isZh() ? formattedString2 : formattedString;
                    tisp_text.setText(formattedString3);
                }
            }
        });
        scroll_layout2.addView(Import_Layout, Button_Params);
        TextView Import_Text = new TextView(ArchiveDataActivity.this);
        Import_Text.setTextColor(Color.WHITE);
        Import_Text.setTextSize(UIUtils.getTextSize(5));
        Import_Text.setText(StringUtil.getload());
        Import_Layout.addView(Import_Text, RelativeLayout_params);
        Import_Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Import_Text.setX((UIUtils.getCWidth(90) - Import_Text.getWidth()) / 2);
                Import_Text.setY((UIUtils.getCWidth(30) - Import_Text.getHeight()) / 2);
            }
        });

        Delete_Layout = new RelativeLayout(ArchiveDataActivity.this);
        Delete_Layout.setAlpha((float) 0.4);
        Delete_Layout.setBackground(select_btn);
        Delete_Layout.setX(UIUtils.getCWidth(225));
        Delete_Layout.setY(UIUtils.getCWidth(227));
        Delete_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Delete needs at least one selected row, and its prompt states how many rows will
                // be removed.
                if (file.size() > 0) {
                    type = 2;
                    frameLayout_now.setVisibility(View.VISIBLE);
                    text_sure.setText(StringUtil.getSureDelete());
                    String formattedString = "This will delete the selected " + (file.size()) + " items. This action connot be undone.Continue?";
                    String formattedString2 = "将删除选中的 " + (file.size()) + " 个存档，删除后不可恢复，是否继续？";
                    String formattedString3 = LanguageUtils.isZh() ? formattedString2 : formattedString;
                    tisp_text.setText(formattedString3);
                }
            }
        });
        scroll_layout2.addView(Delete_Layout, Button_Params);
        TextView Delete_Text = new TextView(ArchiveDataActivity.this);
        Delete_Text.setTextColor(Color.WHITE);
        Delete_Text.setTextSize(UIUtils.getTextSize(5));
        Delete_Text.setText(StringUtil.getdelete());
        Delete_Layout.addView(Delete_Text, RelativeLayout_params);
        Delete_Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Delete_Text.setX((UIUtils.getCWidth(90) - Delete_Text.getWidth()) / 2);
                Delete_Text.setY((UIUtils.getCWidth(30) - Delete_Text.getHeight()) / 2);
            }
        });

        FrameLayout.LayoutParams scroll_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(392), UIUtils.getCWidth(160));
        ScrollView scroll = new ScrollView(ArchiveDataActivity.this);
        scroll.setScrollBarSize(UIUtils.getCWidth(2));
        scroll.setVerticalScrollBarEnabled(true);
        // setVerticalScrollbarThumbDrawable exists only from API level 29, so older devices keep
        // the default scrollbar thumb.
        if (Build.VERSION.SDK_INT >= 29) {
            scroll.setVerticalScrollbarThumbDrawable(new ColorDrawable(Color.WHITE));

        }
        scroll.setX(UIUtils.getCWidth(24));
        scroll.setY(UIUtils.getCWidth(35));
        scroll_layout2.addView(scroll, scroll_params);
        FrameLayout.LayoutParams line_params = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Vertical container inside the ScrollView that initFile fills with one row per stored
        // save.
        scroll_line = new LinearLayout(ArchiveDataActivity.this);
        scroll_line.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(scroll_line, line_params);
        // The left panel's initial state follows isnulldata. With no current save, export is
        // dimmed, reset is hidden and the null label is shown. Otherwise export is full strength,
        // reset is visible and the default label is shown.
        if (isnulldata()) {
            file = new ArrayList<>();
            device = -1;
            Export_Layout.setAlpha((float) 0.4);
            default_Txt.setText(StringUtil.getnull());
            Reset_Layout.setVisibility(View.INVISIBLE);
        } else {

            file = new ArrayList<>();
            device = 0;
            Export_Layout.setAlpha((float) 1);
            default_Txt.setText(StringUtil.getdefault());
            Reset_Layout.setVisibility(View.VISIBLE);

        }
        // Must run after scroll_line and nodata_view are created, because it clears and fills the
        // first and toggles the second.
        initFile();
        FrameLayout.LayoutParams all_params = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The overlay starts invisible and covers the whole screen with a translucent colour. It
        // is added after all content, so it draws above it and catches touches while shown.
        frameLayout_now = new FrameLayout(ArchiveDataActivity.this);
        frameLayout_now.setVisibility(View.INVISIBLE);
        frameLayout_now.setBackgroundColor(getResources().getColor(R.color.alpha6));
        archivedataFrameLayout.addView(frameLayout_now, all_params);

        ShapeDrawable linearlaout_drawable = new ShapeDrawable(new RectShape());
        // RoundRectShape takes eight values: an x and a y radius for each of the four corners, all
        // 5 units here.
        float[] frameDrawable_Radius = new float[8];
        frameDrawable_Radius[0] = UIUtils.getCWidth(5);
        frameDrawable_Radius[1] = UIUtils.getCWidth(5);
        frameDrawable_Radius[2] = UIUtils.getCWidth(5);
        frameDrawable_Radius[3] = UIUtils.getCWidth(5);
        frameDrawable_Radius[4] = UIUtils.getCWidth(5);
        frameDrawable_Radius[5] = UIUtils.getCWidth(5);
        frameDrawable_Radius[6] = UIUtils.getCWidth(5);
        frameDrawable_Radius[7] = UIUtils.getCWidth(5);
        linearlaout_drawable.getPaint().setColor(getResources().getColor(R.color.settingmapping_bg));
        linearlaout_drawable.setShape(new RoundRectShape(frameDrawable_Radius, null, null));
        FrameLayout.LayoutParams frame_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(322), FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout frame_bg = new FrameLayout(ArchiveDataActivity.this);
        // The dialog panel is made focusable with the default focus highlight turned off, the same
        // as the two buttons below.
        frame_bg.setFocusable(true);
        frame_bg.setFocusableInTouchMode(true);
        frame_bg.setDefaultFocusHighlightEnabled(false);
        frame_bg.setBackground(linearlaout_drawable);
        frameLayout_now.addView(frame_bg, frame_params);

        float[] Radius_Param = new float[8];
        Radius_Param[0] = UIUtils.getCWidth(15);
        Radius_Param[1] = UIUtils.getCWidth(15);
        Radius_Param[2] = UIUtils.getCWidth(15);
        Radius_Param[3] = UIUtils.getCWidth(15);
        Radius_Param[4] = UIUtils.getCWidth(15);
        Radius_Param[5] = UIUtils.getCWidth(15);
        Radius_Param[6] = UIUtils.getCWidth(15);
        Radius_Param[7] = UIUtils.getCWidth(15);
        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.switch_Bg));
        normal_Drawable.setShape(new RoundRectShape(Radius_Param, null, null));

        select_Drawable.getPaint().setColor(getResources().getColor(R.color.ThemeColor));
        select_Drawable.setShape(new RoundRectShape(Radius_Param, null, null));
        FrameLayout.LayoutParams text_params1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(268), FrameLayout.LayoutParams.WRAP_CONTENT);
        text_params1.leftMargin = UIUtils.getCWidth(32);
        text_params1.rightMargin = UIUtils.getCWidth(32);
        text_params1.topMargin = UIUtils.getCWidth(32);
        // The 90-unit bottom margin makes the panel tall enough for the buttons, which are later
        // pinned 32 units above its bottom edge.
        text_params1.bottomMargin = UIUtils.getCWidth(90);
        tisp_text = new TextView(ArchiveDataActivity.this);
        tisp_text.setText(StringUtil.getdeletesave());
        tisp_text.setTextSize(UIUtils.getTextSize(5));
        tisp_text.setTextColor(Color.WHITE);
        tisp_text.setAlpha((float) 0.86);
        frame_bg.addView(tisp_text, text_params1);


        FrameLayout.LayoutParams button_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(128), UIUtils.getCWidth(30));
        frame_back = new FrameLayout(ArchiveDataActivity.this);
        frame_back.setFocusable(true);
        frame_back.setFocusableInTouchMode(true);
        // 禁用默认的获取焦点时的高亮效果
        frame_back.setDefaultFocusHighlightEnabled(false);
        frame_back.setBackground(normal_Drawable);
        frame_back.setX(UIUtils.getCWidth(32));
        // Returns true for every event, so the button owns the whole gesture. On release it only
        // hides the overlay: no action runs, and `type` keeps its value until the next button sets
        // it.
        frame_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    frame_back.setBackground(select_Drawable);
                    text_back.setAlpha(1);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    frame_back.setBackground(normal_Drawable);
                    text_back.setAlpha((float) 0.6);
                    frameLayout_now.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });
        frame_bg.addView(frame_back, button_params);
        text_back = new TextView(ArchiveDataActivity.this);
        text_back.setText(StringUtil.getcancel());
        text_back.setAlpha((float) 0.6);
        text_back.setTextColor(Color.WHITE);
        text_back.setTextSize(UIUtils.getTextSize(4));
        frame_back.addView(text_back, RelativeLayout_params);
        frame_sure = new FrameLayout(ArchiveDataActivity.this);
        frame_sure.setFocusable(true);
        frame_sure.setFocusableInTouchMode(true);
        // 禁用默认的获取焦点时的高亮效果
        frame_sure.setDefaultFocusHighlightEnabled(false);
        frame_sure.setBackground(normal_Drawable);
        frame_sure.setX(UIUtils.getCWidth(172));
        // The confirm button also consumes every event. On release it hides the overlay and runs
        // whichever branch matches `type`.
        frame_sure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    frame_sure.setBackground(select_Drawable);
                    text_sure.setAlpha(1);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    frame_sure.setBackground(normal_Drawable);
                    text_sure.setAlpha((float) 0.6);
                    frameLayout_now.setVisibility(View.INVISIBLE);
                    // Reset path: shows a dark wait dialog, resets the data held in S_N64Data and
                    // writes it to the receiver. The dialog is dismissed in readCrcN64Done, after
                    // writeDataN64Done has asked for the CRC.
                    if (type == 0) {
//                        initializing
                        type = -1;
                        WaitDialog.show(ArchiveDataActivity.this,StringUtil.getinitializing()).setTheme(DialogX.THEME.DARK);
                        S_N64Data.resetData();
                        HIDChannel.writedata_N64();

                    }
                    // Import path: puts the one selected entry's data into S_N64Data.n64data,
                    // applies it through setData and writes it. This finishes through the same CRC
                    // callback chain as reset.
                    if (type == 1) {
                        type = -1;
                        WaitDialog waitDialog = WaitDialog.show(ArchiveDataActivity.this,StringUtil.getbackingup()).setTheme(DialogX.THEME.LIGHT);
                        // Widens the light wait dialog and pads its root, then refreshUI applies
                        // the changed size.
                        waitDialog.setMinWidth(UIUtils.getCWidth(500)).setRootPadding(UIUtils.getCWidth(10));
                        waitDialog.refreshUI();
                        S_N64Data.n64data.data = Const.n64DataAdvances.get(file.get(0)).data;
                        S_N64Data.setData();
                        HIDChannel.writedata_N64();
//                        导入存档
                    }
                    if (type == 2) {
                        type = -1;
                        // The row indices, in ascending order, are removed from the highest
                        // down, so each removal leaves the lower ones in place. The list is then
                        // persisted and refreshView rebuilds every row and clears the selection.
                        file.sort(null);
                        for (int i = file.size() - 1; i >= 0; i--) {
                            Const.n64DataAdvances.remove(Const.n64DataAdvances.get(file.get(i)));
                        }
                        // Stores the shortened list through DataSP before the rows are rebuilt.
                        DataSP.saveN64Object(Const.n64DataAdvances);
                        // Rebuilds rows from the new list, so the row tags again match positions
                        // 0..n-1.
                        refreshView();
//                        删除存档
                    }
                }
                return true;
            }
        });
        frame_bg.addView(frame_sure, button_params);
        text_sure = new TextView(ArchiveDataActivity.this);
        text_sure.setText(StringUtil.getok());
        text_sure.setAlpha((float) 0.6);
        text_sure.setTextColor(Color.WHITE);
        text_sure.setTextSize(UIUtils.getTextSize(4));
        frame_sure.addView(text_sure, RelativeLayout_params);
        // Placement waits for layout, because the panel's height depends on how tall the wrapped
        // prompt text is. Both buttons are pinned 32 units above the panel's bottom, and the panel
        // is centred on screen. For example, on a 1080 px tall screen with a 400 px tall panel, y
        // becomes (1080-400)/2 = 340. Both button labels are centred in their 128x30 boxes.
        text_sure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frame_back.setY(frame_bg.getHeight() - frame_back.getHeight() - UIUtils.getCWidth(32));
                frame_sure.setY(frame_bg.getHeight() - frame_sure.getHeight() - UIUtils.getCWidth(32));

                frame_bg.setY((int) (UIUtils.getHeightpixels() - frame_bg.getHeight()) / 2);
                frame_bg.setX((int) (UIUtils.getWidthpixels() - UIUtils.getCWidth(322)) / 2);
                text_back.setX((UIUtils.getCWidth(128) - text_back.getWidth()) / 2);
                text_back.setY((UIUtils.getCWidth(30) - text_back.getHeight()) / 2);
                text_sure.setX((UIUtils.getCWidth(128) - text_sure.getWidth()) / 2);
                text_sure.setY((UIUtils.getCWidth(30) - text_sure.getHeight()) / 2);
            }
        });

    }

    /**
     * Returns true only when all eight of n64data.crc's first entries equal the fixed values
     * below, and false on any mismatch. The rest of the screen treats true as "no current save".
     * The array must hold at least eight entries.
     */
    public boolean isnulldata() {
        if (S_N64Data.n64data.crc[0] == 7764 &&
                S_N64Data.n64data.crc[1] == 32646 &&
                S_N64Data.n64data.crc[2] == 54934 &&
                S_N64Data.n64data.crc[3] == 57342 &&
                S_N64Data.n64data.crc[4] == 33770 &&
                S_N64Data.n64data.crc[5] == 26272 &&
                S_N64Data.n64data.crc[6] == 57342 &&
                S_N64Data.n64data.crc[7] == 57342) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Discards every row and checkbox and builds one row per entry of Const.n64DataAdvances, each
     * tagged with its index. It does not clear `file`; refreshView clears it after calling this. A
     * null or empty list shows the placeholder and builds no rows.
     */
    public void initFile() {
        scroll_line.removeAllViews();
        imageViews = new ArrayList<>();
//        暂无存档
        if (Const.n64DataAdvances != null) {
            if (Const.n64DataAdvances.size() > 0) {
                nodata_view.setVisibility(View.INVISIBLE);
            } else {
                nodata_view.setVisibility(View.VISIBLE);
            }
        } else {
            nodata_view.setVisibility(View.VISIBLE);
        }
        if (Const.n64DataAdvances != null && Const.n64DataAdvances.size() > 0) {
            for (int i = 0; i < Const.n64DataAdvances.size(); i++) {
                FrameLayout.LayoutParams scroll_layout_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(392), UIUtils.getCWidth(56));
                scroll_layout_params.bottomMargin = UIUtils.getCWidth(12);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE); // 设置形状为矩形
                // 设置背景颜色，如果你想要背景是透明的，可以使用 Color.TRANSPARENT
                drawable.setCornerRadius(UIUtils.getCWidth(8));
                drawable.setColor(getResources().getColor(R.color.language_normal));
                RelativeLayout device_layout = new RelativeLayout(ArchiveDataActivity.this);
                device_layout.setTag(i);
                device_layout.setBackground(drawable);
                scroll_line.addView(device_layout, scroll_layout_params);
                // Toggles this row in the selection and updates the button dimming. For example,
                // selecting rows 0 and 2 gives file [0,2], which dims import (size is not 1) and
                // lights delete.
                device_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (file.contains((int) device_layout.getTag())) {
                            // The cast to Integer makes this the remove(Object) overload, which
                            // removes the value. With an int argument the call would remove by
                            // position instead.
                            file.remove((Integer) device_layout.getTag());
                            if (file.size() != 1) {
                                Import_Layout.setAlpha((float) 0.4);
                            } else {
                                Import_Layout.setAlpha((float) 1);
                            }
                            if (file.size() > 0) {
                                Delete_Layout.setAlpha((float) 1);
                            } else {
                                Delete_Layout.setAlpha((float) 0.4);
                            }
                            // The tag also indexes imageViews, because rows and checkboxes are
                            // added in the same loop iteration.
                            imageViews.get((int) device_layout.getTag()).setImageResource(R.mipmap.uncheck_normal);
                        } else {
                            file.add((int) device_layout.getTag());
                            if (file.size() != 1) {
                                Import_Layout.setAlpha((float) 0.4);
                            } else {
                                Import_Layout.setAlpha((float) 1);
                            }
                            // Adding a row always leaves at least one selected, so delete is lit
                            // without a size check.
                            Delete_Layout.setAlpha((float) 1);
                            imageViews.get((int) device_layout.getTag()).setImageResource(R.mipmap.checked_normal);
                        }

                    }
                });
                FrameLayout.LayoutParams name_params = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(ArchiveDataActivity.this);
                textView.setTag(i);
                textView.setTextColor(getResources().getColor(R.color.title_Normal_Color));
                textView.setMaxWidth(UIUtils.getCWidth(324));
                textView.setText(Const.n64DataAdvances.get(i).name);
                textView.setX(UIUtils.getCWidth(16));
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setMaxLines(1);
                textView.setTextSize(UIUtils.getCWidth(5));
                device_layout.addView(textView, name_params);
                // Centres the name vertically in the 56-unit row, then removes the listener so
                // this runs only after the first layout.
                textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        textView.setY((UIUtils.getCWidth(56) - textView.getHeight()) / 2);
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                FrameLayout.LayoutParams image_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(20), UIUtils.getCWidth(20));
                ImageView file_Image = new ImageView(ArchiveDataActivity.this);
                file_Image.setTag(i);
                file_Image.setImageResource(R.mipmap.uncheck_normal);
                file_Image.setY(UIUtils.getCWidth(18));
                // Checkbox is 20 units square, placed at x 356 inside the 392-unit row and at y
                // 18, which centres it vertically (18+20+18 = 56).
                file_Image.setX(UIUtils.getCWidth(356));
                device_layout.addView(file_Image, image_params);
                imageViews.add(file_Image);
            }
        }
    }

    /**
     * Brings the screen back in line with current data: rebuilds the rows, clears the selection,
     * dims import and delete, and updates the left panel from isnulldata. It is called after a
     * delete and after each CRC read.
     */
    public void refreshView() {
        initFile();
        file = new ArrayList<>();
        Delete_Layout.setAlpha((float) 0.4);
        Import_Layout.setAlpha((float) 0.4);
        if (isnulldata()) {
            device = -1;
            Export_Layout.setAlpha((float) 0.4);
            default_Txt.setText(StringUtil.getnull());
            Reset_Layout.setVisibility(View.INVISIBLE);
        } else {
            device = 0;
            Export_Layout.setAlpha((float) 1);
            default_Txt.setText(StringUtil.getdefault());
            Reset_Layout.setVisibility(View.VISIBLE);
        }

    }

//    返回
    public void initBack() {
        // Back button placed at the top-left; tapping it closes the activity.
        FrameLayout.LayoutParams backlayout_params = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(82), UIUtils.getCWidth(30));
        NoImageBack_View back_layout = new NoImageBack_View(ArchiveDataActivity.this,
                StringUtil.getback());
        back_layout.setX(UIUtils.getCWidth(56));
        back_layout.setY(UIUtils.getCWidth(12));
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        archivedataFrameLayout.addView(back_layout, backlayout_params);
    }
    @Override
    protected void onDestroy() {
        // Clears the static reference and removes every callback, so the channels stop calling
        // into this destroyed screen.
        super.onDestroy();
        Const.archiveDataActivity = null;
        removeDelegate();
    }

    @Override
    public void writeCustomConfigDone() {
        WaitDialog.dismiss();
        Toast.makeText(this, StringUtil.getsavesuccess(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void writeCustomConfigOverTime() {
        WaitDialog.dismiss();
        Toast.makeText(this, StringUtil.getsavefail(), Toast.LENGTH_LONG).show();
    }
    /**
     * writeCustomConfigInterfaces is added to without a duplicate check. The two N64 lists are
     * checked first, so this screen appears in each of them at most once.
     */
    private void initDelegate() {
        Log.d("TAG", "读取按键的代理");
        HIDChannel.writeCustomConfigInterfaces.add(this);
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
        if (!HIDChannel.writeDataN64Interfacelist.contains(this)) {
            HIDChannel.writeDataN64Interfacelist.add(this);
        }
        if (!HIDChannel.readCrcN64Interfacelist.contains(this)) {
            HIDChannel.readCrcN64Interfacelist.add(this);
        }
    }

    /**
     * Removes this screen from every channel it joined in initDelegate; the contains checks mirror
     * the ones used when adding.
     */
    public void removeDelegate() {
        HIDChannel.writeCustomConfigInterfaces.remove(this);
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
        if (HIDChannel.writeDataN64Interfacelist.contains(this)) {
            HIDChannel.writeDataN64Interfacelist.remove(this);
        }
        if (HIDChannel.readCrcN64Interfacelist.contains(this)) {
            HIDChannel.readCrcN64Interfacelist.remove(this);
        }
    }

    @Override
    public void onDisConnect(int i) {
        finish();
    }

    @Override
    public void onConnect(int i) {

    }

    @Override
    public void onConnectError(int i) {

    }

    @Override
    public void writeDataN64Done() {
        HIDChannel.readcrc_N64();
    }
    @Override
    public void readCrcN64Done() {
        S_N64Data.getCRC();
        refreshView();
        WaitDialog.dismiss();
    }

    @Override
    public void onUSBDisConnect(int i) {
        finish();
    }
}
