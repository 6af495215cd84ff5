/*
 * Lets the user type a name of up to 10 characters for N64 data, then on OK either closes, copies
 * or renames the current entry, or reads fresh data from the device through HIDChannel. The
 * activity adds itself to HIDChannel.readDataN64Interfacelist in onCreate and removes itself in
 * onDestroy, so readDataN64Done reaches it when a read finishes; that callback saves under the
 * typed name, creating a file or overwriting one depending on select. If the name matches another
 * entry, a full-screen overlay offers cancel or overwrite; its confirm button sets select to 1 and
 * starts the read. Const.file_now, Const.rename, Const.file and Const.archiveDataActivity are
 * shared state that this screen reads, clears and refreshes.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * 命名的类
 */
public class N64NameActivity extends BaseActivity implements ReadDataN64Interface {
    /**
     * Root container from the layout; every view built in initView and initBack is added here, so
     * it must be assigned before those calls.
     */
    FrameLayout platrenameFrameLayout;
    private static final String TAG = "PlatReNameActivity";
    NoImageBack_View roundView_sure;
    EditText editText;
    TextView tisp_text;
    TextView same_text;
    FrameLayout frame_back;
    FrameLayout frame_sure;
    FrameLayout frameLayout_now;
    Device_View device_view;
    /**
     * Initial name from the "text" intent extra; copied into the EditText while initView builds
     * it.
     */
    String text = "";
    ImageView add_ima;
    TextView text_back;
    TextView text_sure;
    /**
     * Chooses the save path in readDataN64Done: -1 creates a new file, and 1, set only by the
     * overlay's confirm button, overwrites the existing one.
     */
    int select = -1;
    /**
     * Both overlay buttons share these two instances, so the shape and color set in initView apply
     * to each; swapping between them on touch gives the pressed look.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    ShapeDrawable select_Drawable = new ShapeDrawable(new RectShape());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n64rename);
        platrenameFrameLayout = (FrameLayout) findViewById(R.id.n64renameFrameLayout);
        text = getIntent().getStringExtra("text");
        select = -1;
        // initView runs before initBack, and views added later to a FrameLayout are drawn above
        // earlier ones, so the OK and Back buttons sit on top of the overlay created in initView.
        initDelegate();
        initView();
        initBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so HIDChannel stops delivering read callbacks to this destroyed activity.
        removeDelegate();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        FrameLayout.LayoutParams param = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;

        TextView textView = new TextView(this);
        textView.setText(StringUtil.getprofilename());
        textView.setTextColor(Color.WHITE);

        textView.setTextSize(UIUtils.getTextSize(8));
        textView.setY(UIUtils.getCWidth(118));
        platrenameFrameLayout.addView(textView, param);


        FrameLayout.LayoutParams param2 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param2.gravity = Gravity.CENTER_HORIZONTAL;

        editText = new EditText(this);
        editText.setHint(StringUtil.getentername());
        editText.setHintTextColor(getResources().getColor(R.color.menu_text));
        editText.setTextSize(UIUtils.getTextSize(6));
        editText.setTextCursorDrawable(R.drawable.selector_cursor);
        editText.getBackground().setColorFilter(getResources().getColor(R.color.edit_line), PorterDuff.Mode.SRC_IN);
        editText.setY(UIUtils.getCWidth(180));
        editText.setTextColor(Color.WHITE);
        // The filter also applies to text set through setText, so the initial name and names
        // passed to setText are cut to 10 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(10/*最大输入长度，中英文都算一个字符*/)};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            //获得焦点后，切换键盘输入
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //点击完成完成后，自动关闭键盘输入
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏键盘
                    return true;
                }
                return false;
            }
        });
        // Set after the filter and listeners are attached, so the initial name is also limited to
        // 10 characters.
        editText.setText(text);
        platrenameFrameLayout.addView(editText, param2);

        FrameLayout.LayoutParams param3 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param3.gravity = Gravity.CENTER_HORIZONTAL;

        tisp_text = new TextView(this);
        tisp_text.setY(UIUtils.getCWidth(230));
        tisp_text.setText(StringUtil.getprofileexist());
        tisp_text.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        // INVISIBLE rather than GONE keeps its space in the layout; setView makes it visible with
        // a message.
        tisp_text.setVisibility(View.INVISIBLE);
        platrenameFrameLayout.addView(tisp_text, param3);
        // Called after the focus listener is attached, so gaining focus here can run that listener
        // and bring up the keyboard.
        editText.requestFocus();


        FrameLayout.LayoutParams param6 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Full-screen, semi-transparent overlay holding the overwrite prompt; it stays hidden
        // until the OK handler finds a name clash.
        frameLayout_now = new FrameLayout(this);
        frameLayout_now.setVisibility(View.INVISIBLE);
        frameLayout_now.setBackgroundColor(getResources().getColor(R.color.alpha6));

        platrenameFrameLayout.addView(frameLayout_now, param6);

        ShapeDrawable normal = new ShapeDrawable(new RectShape());
        // RoundRectShape takes eight values, an x and y radius for each of the four corners, so
        // all corners get the same 5-unit rounding.
        float[] rnds = new float[]{UIUtils.getCWidth(5), UIUtils.getCWidth(5), UIUtils.getCWidth(5), UIUtils.getCWidth(5),
                UIUtils.getCWidth(5), UIUtils.getCWidth(5), UIUtils.getCWidth(5), UIUtils.getCWidth(5)};

        normal.getPaint().setColor(getResources().getColor(R.color.settingmapping_bg));
        normal.setShape(new RoundRectShape(rnds, null, null));
        FrameLayout.LayoutParams param7 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(322), ViewGroup.LayoutParams.WRAP_CONTENT);

        final FrameLayout frame_bg = new FrameLayout(this);

        frame_bg.setFocusable(true);
        frame_bg.setFocusableInTouchMode(true);
        frame_bg.setDefaultFocusHighlightEnabled(false);
        frame_bg.setBackground(normal);
        frameLayout_now.addView(frame_bg, param7);

        float[] rnds2 = new float[]{UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15),
                UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15)};

        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.switch_Bg));
        normal_Drawable.setShape(new RoundRectShape(rnds2, null, null));
        select_Drawable.getPaint().setColor(getResources().getColor(R.color.ThemeColor));

        select_Drawable.setShape(new RoundRectShape(rnds2, null, null));
        FrameLayout.LayoutParams param8 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(268), ViewGroup.LayoutParams.WRAP_CONTENT);
        param8.leftMargin = UIUtils.getCWidth(32);
        param8.rightMargin = UIUtils.getCWidth(32);
        param8.topMargin = UIUtils.getCWidth(32);
        // The large bottom margin leaves room under the message for the two buttons that the
        // layout listener pins to the bottom of frame_bg.
        param8.bottomMargin = UIUtils.getCWidth(90);

        same_text = new TextView(this);
        same_text.setText(StringUtil.gethassamedata());
        same_text.setTextSize(UIUtils.getTextSize(5));
        same_text.setTextColor(Color.WHITE);
        same_text.setAlpha(0.86f);
        frame_bg.addView(same_text, param8);

        FrameLayout.LayoutParams param9 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(128), UIUtils.getCWidth(30));

        frame_back = new FrameLayout(this);
        frame_back.setFocusable(true);
        frame_back.setFocusableInTouchMode(true);
        frame_back.setDefaultFocusHighlightEnabled(false);
        frame_back.setBackground(normal_Drawable);
        frame_back.setX(UIUtils.getCWidth(32));
        // Returning true consumes every event so ACTION_UP is delivered; on release the overlay is
        // only hidden, leaving the typed name for the user to change.
        frame_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)//按下操作
                {
                    frame_back.setBackground(select_Drawable);
                    text_back.setAlpha(1f);

                }
                if (event.getAction() == MotionEvent.ACTION_UP)//离开操作
                {
                    frame_back.setBackground(normal_Drawable);
                    text_back.setAlpha(0.6f);

                    frameLayout_now.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });
        frame_bg.addView(frame_back, param9);

        FrameLayout.LayoutParams param10 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        text_back = new TextView(this);
        text_back.setText(StringUtil.getcancel());
        text_back.setAlpha(0.6f);
        text_back.setTextColor(Color.WHITE);
        text_back.setTextSize(UIUtils.getTextSize(4));
        frame_back.addView(text_back, param10);

        frame_sure = new FrameLayout(this);
        frame_sure.setFocusable(true);
        frame_sure.setFocusableInTouchMode(true);
        frame_sure.setDefaultFocusHighlightEnabled(false);
        frame_sure.setBackground(normal_Drawable);
        frame_sure.setX(UIUtils.getCWidth(172));

        // On release this hides the overlay, sets select to 1 so readDataN64Done overwrites
        // instead of creating, shows the wait dialog and starts the device read.
        frame_sure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)//按下操作
                {
                    frame_sure.setBackground(select_Drawable);
                    text_sure.setAlpha(1f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP)//离开操作
                {
                    frame_sure.setBackground(normal_Drawable);
                    text_sure.setAlpha(0.6f);
                    frameLayout_now.setVisibility(View.INVISIBLE);
                    select = 1;
                    /**
                     * 开始正式读取数据
                     */
                    WaitDialog.show(N64NameActivity.this,  StringUtil.getexport()).setTheme(DialogX.THEME.DARK);
                    HIDChannel.readdata_N64();
                }
                return true;
            }
        });
        frame_bg.addView(frame_sure, param9);

        text_sure = new TextView(this);
        text_sure.setText(StringUtil.getExportSure());
        text_sure.setAlpha(0.6f);
        text_sure.setTextColor(Color.WHITE);
        text_sure.setTextSize(UIUtils.getTextSize(4));
        frame_sure.addView(text_sure, param10);
        // Sizes are known only after layout, so positions are set here; the listener is never
        // removed and reruns on every layout pass. Example: frame_bg 200 px tall, button 30 px and
        // a 32 px margin put each button at y = 200 - 30 - 32 = 138.
        text_sure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局完成后定位对话框和按钮
                frame_back.setY(frame_bg.getHeight() - frame_back.getHeight() - UIUtils.getCWidth(32));
                frame_sure.setY(frame_bg.getHeight() - frame_sure.getHeight() - UIUtils.getCWidth(32));
                // Horizontal centering uses the fixed 322-unit width; vertical centering uses a
                // fixed height of 4 * 46 + 2 = 186 units, not the measured height of frame_bg.
                frame_bg.setY((int) (UIUtils.getHeightpixels() - UIUtils.getCWidth(4 * 46 + 2)) / 2);
                frame_bg.setX((int) (UIUtils.getWidthpixels() - UIUtils.getCWidth(322)) / 2);

                // Centers each label inside its 128 x 30 button; a 40 px wide label in a 128 px
                // button gets x = (128 - 40) / 2 = 44.
                text_back.setX((UIUtils.getCWidth(128) - text_back.getWidth()) / 2);
                text_back.setY((UIUtils.getCWidth(30) - text_back.getHeight()) / 2);
                text_sure.setX((UIUtils.getCWidth(128) - text_sure.getWidth()) / 2);
                text_sure.setY((UIUtils.getCWidth(30) - text_sure.getHeight()) / 2);

            }
        });
    }

    /**
     * Replaces the typed name; the 10-character filter still applies.
     */
    public void setText(String text_new) {
        editText.setText(text_new);

    }

    /**
     * Shows the error line under the input with the given message.
     */
    public void setView(String text) {
        tisp_text.setVisibility(View.VISIBLE);
        tisp_text.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 初始化确定和返回按钮
     */
    private void initBack() {
        // Both the OK and Back buttons use this 82 x 30 size.
        FrameLayout.LayoutParams param9 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(82), UIUtils.getCWidth(30));


        roundView_sure = new NoImageBack_View(this, StringUtil.getok());
        roundView_sure.setX(UIUtils.getCWidth(708));
        roundView_sure.setY(UIUtils.getCWidth(331));
        platrenameFrameLayout.addView(roundView_sure, param9);

        roundView_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty name shows the "name cannot be empty" message and stops before any file
                // work.
                if (getText().toString().equals("") || getText().toString() == "") {
                    setView(StringUtil.getnamenotbe());
                    return;
                }
                // An entry whose name equals Const.file_now is skipped, so keeping the current
                // entry's own name is not a clash. Example: entries "A" and "B" with file_now "A":
                // typing "A" passes, typing "B" shows the overwrite overlay.
                if (Const.n64DataAdvances != null) {


                    for (int index = 0; index < Const.n64DataAdvances.size(); index++) {
                        N64DataAdvance n64DataAdvance = Const.n64DataAdvances.get(index);

                        if (!n64DataAdvance.name.equals(Const.file_now) && n64DataAdvance.name.equals(getText().toString())) {

                            frameLayout_now.setVisibility(View.VISIBLE);
                            return;
                        }

                    }
                }

                // Name unchanged from the current entry: nothing to save, so the screen just
                // closes.
                if (Const.file_now.equals(getText().toString())) {

                    finish();
                }else  if( Const.file_now != "" && !Const.file_now.equals("")){
                    if(Const.rename == 0)
                    {
                        Log.d(TAG,"复制");
                        S_N64Data.copyPlatFile(Const.n64DataAdvances.get(Const.file),getText().toString());
                        Const.file_now = "";
                        // Const.archiveDataActivity is used without a null check, so it must be
                        // set before this screen is used.
                        Const.archiveDataActivity.refreshView();
                        finish();
                    }else {
                        Log.d(TAG,"重命名");
                        Const.rename = 0;
                        S_N64Data.renamePlatFile(getText().toString());
                        Const.file_now = "";
                        Const.archiveDataActivity.refreshView();
                        finish();

                    }

                }else {
                    // No current entry means a new save: device data is read first, and
                    // readDataN64Done then creates the file because select is still -1.
                    WaitDialog.show(N64NameActivity.this,  StringUtil.getexport()).setTheme(DialogX.THEME.DARK);
                    HIDChannel.readdata_N64();
                }




            }
        });

        // Closes without saving or changing any shared state.
        NoImageBack_View roundView_back = new NoImageBack_View(this, StringUtil.getback());
        roundView_back.setX(UIUtils.getCWidth(56));
        roundView_back.setY(UIUtils.getCWidth(12));
        roundView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        platrenameFrameLayout.addView(roundView_back, param9);

    }

    /**
     * 初始化代理
     */
    private void initDelegate() {
        Log.d("TAG", "读取按键的代理");
        // The contains check keeps the activity in the list at most once, so it gets one callback
        // per finished read.
        if (!HIDChannel.readDataN64Interfacelist.contains(this)) {
            HIDChannel.readDataN64Interfacelist.add(this);
        }
    }

    /**
     * 删除代理
     */
    public void removeDelegate() {
        if (HIDChannel.readDataN64Interfacelist.contains(this)) {
            HIDChannel.readDataN64Interfacelist.remove(this);
        }
    }

    @Override
    public void readDataN64Done() {
        // Runs before either write path, so both createfile and coverfilename run after it.
        S_N64Data.getData();
            // select stays -1 unless the overwrite button was pressed. If createfile() or
            // coverfilename() returns false, the wait dialog is dismissed and the screen does not
            // close.
            if (select == -1) {

                Log.d(TAG, "名称：" + getText().toString());
                if (S_N64Data.createfile(getText().toString())) {
                    WaitDialog.dismiss();

                    // The archive list is refreshed before finish so it shows the new entry when
                    // this screen closes.
                    Const.archiveDataActivity.refreshView();
                    finish();
                } else {
                    WaitDialog.dismiss();
                }

            } else {

                if (S_N64Data.coverfilename(getText().toString())) {
                    WaitDialog.dismiss();
                    Const.archiveDataActivity.refreshView();
                    finish();
                } else {
                    WaitDialog.dismiss();
                }

            }



    }
}
