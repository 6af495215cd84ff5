/*
 * Builds a two-pane screen for naming an N64 profile: the left pane holds a tap-to-edit name box
 * and a hidden warning line, the right pane lists the profiles in Const.n64DataAdvances, and a
 * confirm button and a back button sit on the root layout. Confirming checks the name, then
 * finishes unchanged, copies or renames the profile named by Const.file_now, or, when
 * Const.file_now is empty, starts a device read through HIDChannel.readdata_N64. Tapping a list
 * row starts the same read and stores the row index in select. The activity registers as a
 * ReadDataN64Interface before building views and unregisters on destroy, so readDataN64Done can
 * create or overwrite a profile, refresh Const.archiveDataActivity and close.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.iInterface.ReadDataN64Interface;
import com.torlarel.advanceandroidv2.mode.structure.N64DataAdvance;
import com.torlarel.advanceandroidv2.mode.structure.S_N64Data;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.DataView.Device_View;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.torlarel.advanceandroidv2.view.NoImageBack_View;
import com.torlarel.advanceandroidv2.view.platform.DeviceFile_View;

//重命名、复制
public class N64ReNameActivity extends BaseActivity implements ReadDataN64Interface {
    /**
     * Root container from the layout file; initView puts the two panes in it, and initBack adds
     * the confirm and back buttons directly to it.
     */
    FrameLayout platrenameFrameLayout;

    private static final String TAG = "PlatReNameActivity";
    EditText editText;

    Device_View device_view;

    ImageView add_ima;

    RelativeLayout roundView_sure;

    /**
     * Initial name passed in the "text" intent extra; it is written into the edit box once that
     * box is built.
     */
    String text = "";

    TextView tisp_text;

    /**
     * Chooses what readDataN64Done does: -1 means create a new profile under the typed name, and
     * any other value is the index in Const.n64DataAdvances of the profile to overwrite.
     */
    int select = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n64rename);
        platrenameFrameLayout = findViewById(R.id.n64renameFrameLayout);
        text = getIntent().getStringExtra("text");
        // Reset on every creation so the create path is chosen unless a list row is tapped.
        select = -1;
        // Registration comes before the views exist, so callbacks can in principle arrive early;
        // readDataN64Done reads editText, which initView assigns right after.
        initDelegate();
        initView();

        initBack();

        // Static handle so other code can reach this screen through setText, setView and getText.
        Const.n64ReNameAActivity = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeDelegate();
        // Cleared only when it still points here, so a newer instance that already replaced the
        // reference is not wiped out.
        if (Const.n64ReNameAActivity == this) {
            Const.n64ReNameAActivity = null;
        }
    }

    private void initView() {
        //主布局
        FrameLayout.LayoutParams allParams =
                ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(70)));

        LinearLayout childFrame = new LinearLayout(this);
        // Shifted down 70 scaled units to clear the back button row, and its height is reduced by
        // the same amount so it still ends at the screen bottom.
        childFrame.setY(UIUtils.getCWidth(70));
        childFrame.setOrientation(LinearLayout.HORIZONTAL);
        platrenameFrameLayout.addView(childFrame, allParams);

        // Each pane is half the screen wide; the same params object is used for both panes.
        FrameLayout.LayoutParams params1 =
                ViewCalculatUtil.getFrameLayout((int) (UIUtils.getWidthpixels() / 2.0F), ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout file_linear = new LinearLayout(this);
        file_linear.setOrientation(LinearLayout.VERTICAL);
        childFrame.addView(file_linear, params1);
        //文件名
        FrameLayout.LayoutParams nameparam =
                ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        nameparam.gravity = Gravity.CENTER_HORIZONTAL;

        TextView filenameText = new TextView(this);
        filenameText.setText(StringUtil.getNew());
        filenameText.setTextColor(Color.WHITE);
        filenameText.setTextSize(UIUtils.getTextSize(8));
        filenameText.setY(UIUtils.getCWidth(27));
        filenameText.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Width is only known after measurement, so the label is re-centred inside
                        // its half pane on every layout pass: with a 2000px screen and a 200px
                        // label, x = (1000 - 200) / 2 = 400.
                        filenameText.setX((int) ((UIUtils.getWidthpixels() / 2.0F) - filenameText.getWidth()) / 2);
                    }
                });
        file_linear.addView(filenameText, nameparam);

        // Outlined rectangle shared as the background of the name box and the profile list frame,
        // so changing it affects both.
        GradientDrawable shape_dl = new GradientDrawable();
        shape_dl.setShape(GradientDrawable.RECTANGLE);

        shape_dl.setStroke(1, Color.WHITE);
        // 153 of 255 is 60% opacity, matching the 0.6 alpha used on the list rows.
        shape_dl.setAlpha(153);

        FrameLayout.LayoutParams device_param =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(260), UIUtils.getCWidth(80));
        DeviceFile_View device_linearlayout = new DeviceFile_View(this);
        // Centres the 260-unit name box inside the left half pane.
        device_linearlayout.setX((int) ((UIUtils.getWidthpixels() / 2.0F) - UIUtils.getCWidth(260)) / 2);
        device_linearlayout.setBackground(shape_dl);
        device_param.topMargin = UIUtils.getCWidth(31);
        file_linear.addView(device_linearlayout, device_param);

        FrameLayout.LayoutParams device_view_param =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(220), UIUtils.getCWidth(40));
        device_view = new Device_View(this);
        device_view.setX(UIUtils.getCWidth(20));
        device_view.setY(UIUtils.getCWidth(20));
        device_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Swaps the placeholder view and plus icon for the live edit box and confirm
                // button; roundView_sure is assigned later in initBack, which always runs before
                // any click.
                device_view.setVisibility(View.INVISIBLE);
                add_ima.setVisibility(View.INVISIBLE);
                editText.setVisibility(View.VISIBLE);
                roundView_sure.setVisibility(View.VISIBLE);

                // Gaining focus triggers the focus listener below, which toggles the soft
                // keyboard.
                editText.requestFocus();
            }

        });
        device_linearlayout.addView(device_view, device_view_param);

        FrameLayout.LayoutParams addima_param =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        add_ima = new ImageView(this);
        add_ima.setImageResource(R.mipmap.add);
        add_ima.setX(UIUtils.getCWidth(121));
        add_ima.setY(UIUtils.getCWidth(31));
        device_linearlayout.addView(add_ima, addima_param);

        FrameLayout.LayoutParams editParam = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        editParam.gravity = Gravity.CENTER_HORIZONTAL;

        editText = new EditText(this);
        editText.setHint(StringUtil.getentername());
        editText.setHintTextColor(getResources().getColor(R.color.menu_text));
        editText.setTextSize(UIUtils.getTextSize(6));

        //设置光标
        editText.setTextCursorDrawable(R.drawable.selector_cursor);
        //设置背景处理
        editText.getBackground().setColorFilter(getResources().getColor(R.color.edit_line), PorterDuff.Mode.SRC_IN);
        editText.setY(UIUtils.getCWidth(24));
        editText.setX(UIUtils.getCWidth(90));
        editText.setTextColor(Color.WHITE);
        editText.setVisibility(View.INVISIBLE);
        editText.setMaxWidth(UIUtils.getCWidth(180));
        editText.setMaxLines(1);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        // Names are capped at 10 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-centres the edit box inside the 260-unit name box as its width grows or
                // shrinks with the text.
                editText.setX((UIUtils.getCWidth(260) - editText.getWidth()) / 2);


            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only on gaining focus; losing focus leaves the keyboard as it is.
                if (b) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true for IME_ACTION_DONE marks the action handled after hiding the
                // keyboard; other actions return false and get the default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    editText.setX((UIUtils.getCWidth(260) - editText.getWidth()) / 2);
                    return true;
                }
                return false;
            }
        });
        // Set before the view is attached, so the first layout pass already centres the box on the
        // initial text.
        editText.setText(text);
        device_linearlayout.addView(editText, editParam);
        editText.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        editText.setX((UIUtils.getCWidth(260) - editText.getWidth()) / 2);
                    }
                });

        FrameLayout.LayoutParams tips_params =
                ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tips_params.gravity = Gravity.CENTER_HORIZONTAL;

        // Hidden until setView shows it with a message; the duplicate-name text set here is only
        // its initial content.
        tisp_text = new TextView(this);
        tisp_text.setY(UIUtils.getCWidth(52));
        tisp_text.setText(StringUtil.getprofileexist());
        tisp_text.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        tisp_text.setVisibility(View.INVISIBLE);
        file_linear.addView(tisp_text, tips_params);

        tisp_text.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tisp_text.setX((int) ((UIUtils.getWidthpixels() / 2.0F) - tisp_text.getWidth()) / 2);
                    }
                });

        LinearLayout file_pref = new LinearLayout(this);

        file_pref.setOrientation(LinearLayout.VERTICAL);
        childFrame.addView(file_pref, params1);

        FrameLayout.LayoutParams parampref =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(271), UIUtils.getCWidth(200));
        parampref.topMargin = UIUtils.getCWidth(11);

        RelativeLayout frameLayout = new RelativeLayout(this);
        // Centres the 271-unit list frame inside the right half pane.
        frameLayout.setX((int) ((UIUtils.getWidthpixels() / 2.0F) - UIUtils.getCWidth(271)) / 2);
        file_pref.addView(frameLayout, parampref);


        FrameLayout.LayoutParams back_param =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(262), UIUtils.getCWidth(200));
        RelativeLayout back_linearlayout = new RelativeLayout(this);

        back_linearlayout.setBackground(shape_dl);
        frameLayout.addView(back_linearlayout, back_param);


        FrameLayout.LayoutParams pref_param =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(250), UIUtils.getCWidth(200));

        ScrollView pref_scrollview = new ScrollView(this);
        pref_scrollview.setScrollBarSize(UIUtils.getCWidth(2));
        pref_scrollview.setVerticalScrollBarEnabled(true);

        // Custom scrollbar thumb drawables exist only from API 29 (Q), so older devices keep the
        // default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pref_scrollview.setVerticalScrollbarThumbDrawable(new ColorDrawable(Color.WHITE));
        }


        pref_scrollview.setX(UIUtils.getCWidth(21));
        pref_scrollview.setY(UIUtils.getCWidth(15));
        frameLayout.addView(pref_scrollview, pref_param);


        FrameLayout.LayoutParams pref_linear_param =
                ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout pref_linearlayout = new LinearLayout(this);
        pref_linearlayout.setOrientation(LinearLayout.VERTICAL);
        pref_scrollview.addView(pref_linearlayout, pref_linear_param);

        // No rows are built when the list is null or empty; the right pane then shows only the
        // empty frame.
        if (Const.n64DataAdvances != null && Const.n64DataAdvances.size() > 0) {
            for (int i = 0; i < Const.n64DataAdvances.size(); i++) {
                FrameLayout.LayoutParams relative_param =
                        ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(220), UIUtils.getCWidth(40));
                RelativeLayout select_relativelayout = new RelativeLayout(this);
                // The row index is kept as the view tag so the shared click listener knows which
                // profile was tapped.
                select_relativelayout.setTag(i);
                pref_linearlayout.addView(select_relativelayout, relative_param);
                select_relativelayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Shows a blocking wait dialog that readDataN64Done dismisses when the
                        // device read finishes.
                        WaitDialog.show(N64ReNameActivity.this, StringUtil.getexport()).setTheme(DialogX.THEME.DARK);
                        HIDChannel.readdata_N64();

                        // Cast back from the Integer tag set on the row; readDataN64Done passes
                        // this value to S_N64Data.coverfile.
                        select = (int) view.getTag();
                    }

                });
                FrameLayout.LayoutParams name_param =
                        ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(200), FrameLayout.LayoutParams.WRAP_CONTENT);

                TextView name_TextView = new TextView(this);
                name_TextView.setTag(i);
                name_TextView.setTextColor(Color.WHITE);
                name_TextView.setAlpha(0.6f);
                // Each row shows the profile's name field at 60% opacity, with a thin line at its
                // bottom as a separator.
                name_TextView.setText(Const.n64DataAdvances.get(i).name);
                name_TextView.setY(UIUtils.getCWidth(5));
                name_TextView.setX(UIUtils.getCWidth(10));
                name_TextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                select_relativelayout.addView(name_TextView, name_param);

                FrameLayout.LayoutParams view_param =
                        ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(220), UIUtils.getCWidth(1));
                View select_view = new View(this);
                select_view.setTag(i);
                select_view.setBackgroundColor(Color.WHITE);
                select_view.setAlpha(0.6f);
                select_view.setY(UIUtils.getCWidth(39));

                select_relativelayout.addView(select_view, view_param);
            }
        }

    }

    /**
     * Replaces the edit box contents; used by other code through Const.n64ReNameAActivity.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Reveals the warning line and shows the given message in it.
     */
    public void setView(String text) {
        tisp_text.setVisibility(View.VISIBLE);
        tisp_text.setText(text);
    }

    /**
     * Current edit box text; the confirm handler and readDataN64Done use it as the new profile
     * name.
     */
    public String getText() {
        return editText.getText().toString();
    }

    // 返回
    private void initBack() {

        FrameLayout.LayoutParams backParam =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(82), UIUtils.getCWidth(30));


        GradientDrawable shape_archive_btn = new GradientDrawable();
        shape_archive_btn.setShape(GradientDrawable.RECTANGLE);

        shape_archive_btn.setColor(getResources().getColor(R.color.archive_btn));
        shape_archive_btn.setCornerRadius(UIUtils.getCWidth(15));

        FrameLayout.LayoutParams Export_param =
                ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(90), UIUtils.getCWidth(30));
        // Confirm button; it runs the checks in order: empty name, duplicate name, unchanged name,
        // new export, then copy or rename.
        roundView_sure = new RelativeLayout(this);
        roundView_sure.setBackground(shape_archive_btn);
        roundView_sure.setX(UIUtils.getCWidth(85));
        roundView_sure.setY(UIUtils.getCWidth(240));
        roundView_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty name shows the warning and stops without touching any profile.
                if (getText().toString().equals("") || getText().toString() == "") {
                    setView(StringUtil.getnamenotbe());
                    return;
                }
                //重命名
                String new_name = getText().toString();
                if (Const.n64DataAdvances != null) {
                    for (int i = 0; i < Const.n64DataAdvances.size(); i++) {
                        N64DataAdvance n64DataAdvance = Const.n64DataAdvances.get(i);
                        // The profile currently being edited is skipped, so keeping its own name
                        // is not reported as a clash: with Const.file_now "A" and profiles "A" and
                        // "B", typing "B" shows the warning, while typing "A" falls through to the
                        // unchanged check.
                        if (!n64DataAdvance.name.equals(Const.file_now)) {
                            if (n64DataAdvance.name.equals(new_name)) {
                                setView(StringUtil.getprofileexist());
                                setView(StringUtil.getprofileexist());
                                return;
                            }
                        }
                    }
                }

                // Same name as the current profile: nothing to copy or rename, so the screen just
                // closes.
                if (Const.file_now.equals(new_name)) {
                    //未做任何更改
                    finish();
                    return;
                }

                // No current profile means this is a fresh save, so the name is kept and the
                // device data is read; readDataN64Done then creates the file with select still -1.
                if (Const.file_now == "" || Const.file_now.equals("")) {
                    WaitDialog.show(N64ReNameActivity.this, StringUtil.getexport()).setTheme(DialogX.THEME.DARK);
                    //导出参数
                    HIDChannel.readdata_N64();
                    return;
                }

                // Const.rename at 0 means copy the profile at index Const.file under the new name;
                // any other value means rename the current profile.
                if (Const.rename == 0) {
                    Log.d(TAG, "复制");
                    S_N64Data.copyPlatFile(Const.n64DataAdvances.get(Const.file), getText().toString());
                    // Clearing Const.file_now ends the edit session before the archive list is
                    // refreshed.
                    Const.file_now = "";
                    Const.archiveDataActivity.refreshView();
                    finish();

                } else {
                    Log.d(TAG, "重命名");
                    // Reset to 0 so the next opening of this screen defaults to copy.
                    Const.rename = 0;
                    S_N64Data.renamePlatFile(getText().toString());
                    Const.file_now = "";
                    Const.archiveDataActivity.refreshView();
                    finish();
                }


            }
        });
        platrenameFrameLayout.addView(roundView_sure, Export_param);
        FrameLayout.LayoutParams text_Export_param =
                ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView Export_Text = new TextView(this);

        Export_Text.setTextColor(Color.WHITE);
        Export_Text.setTextSize(UIUtils.getTextSize(5));
        Export_Text.setText(StringUtil.getok());
        roundView_sure.addView(Export_Text, text_Export_param);

        // Centres the label inside the 90 x 30 unit button once its measured size is known.
        Export_Text.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Export_Text.setX((UIUtils.getCWidth(90) - Export_Text.getWidth()) / 2);
                        Export_Text.setY((UIUtils.getCWidth(30) - Export_Text.getHeight()) / 2);
                    }
                });


        // Back closes the screen without saving anything.
        NoImageBack_View backView = new NoImageBack_View(this, StringUtil.getback());
        backView.setX(UIUtils.getCWidth(56));
        backView.setY(UIUtils.getCWidth(12));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        platrenameFrameLayout.addView(backView, backParam);
    }

    private void initDelegate() {
        Log.d("TAG", "读取按键的代理");
        // The contains check keeps one registration per instance, so each finished read reaches
        // this screen only once.
        if (!HIDChannel.readDataN64Interfacelist.contains(this)) {
            HIDChannel.readDataN64Interfacelist.add(this);
        }

    }

    /**
     * 移除代理，必须调用
     */
    public void removeDelegate() {
        // Must run before the activity is gone so HIDChannel stops calling back into a destroyed
        // screen; onDestroy calls it.
        if (HIDChannel.readDataN64Interfacelist.contains(this)) {
            HIDChannel.readDataN64Interfacelist.remove(this);
        }

    }

    @Override
    public void readDataN64Done() {
        // Loads the freshly read device data before it is written into a profile.
        S_N64Data.getData();
        // select is -1 when the read came from the confirm button and is a row index when it came
        // from tapping a list row.
        if (select == -1) {
            Log.d(TAG, "名称：" + getText().toString());
            boolean createfile = S_N64Data.createfile(getText().toString());
            // If createfile returns false, the wait dialog is dismissed and the screen stays open.
            if (createfile) {
                //成功
                WaitDialog.dismiss();
                Const.archiveDataActivity.refreshView();
                finish();
            } else {
                WaitDialog.dismiss();
            }
        } else {
            // Overwrites the tapped profile with the new data; success refreshes the archive list
            // and closes, failure only dismisses the wait dialog.
            boolean createfile = S_N64Data.coverfile(select);
            if (createfile) {
                //成功
                WaitDialog.dismiss();
                Const.archiveDataActivity.refreshView();
                finish();
            } else {
                WaitDialog.dismiss();
            }
        }
    }

}
