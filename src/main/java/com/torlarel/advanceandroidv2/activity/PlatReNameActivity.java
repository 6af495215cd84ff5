/*
 * Shows a screen for typing a profile name and, on confirm, copies, renames or creates a plat file
 * through Pro2AdvanceUI, then refreshes the shared platFormActivity and closes. Input comes from
 * the on-screen buttons or from gamepad key bits polled every 20 ms: a Timer posts to a Handler,
 * which runs timer1, and the release of bit 0x2000 or 0x1000 runs setClick or setBack. Static
 * Const fields hold the shared state: mode.Const.keyevent gates the polling and is set to platname
 * on every exit, and file_now plus rename pick between copy, rename and create. Delegates are
 * registered in onCreate and removed in onDestroy, and a BLE or USB disconnect closes the screen.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PlatReNameActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {
    private static final String TAG = "PlatReNameActivity";
    /**
     * Root container from the layout; every view built in initView and initBack is added to it by
     * code.
     */
    FrameLayout platrenameFrameLayout;
    /**
     * Error line under the edit box; hidden until setView shows it and hidden again on the next
     * edit.
     */
    TextView tisp_text;
    EditText editText;
    /**
     * Starting name from the "text" intent extra; it can be null if the extra is absent.
     */
    String text = "";
    TimerTask viewtimerTask;
    Timer viewtimer;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * timer1 runs there rather than on the Timer thread and can touch views.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platrename);
        platrenameFrameLayout = (FrameLayout)findViewById(R.id.platreanameFrameLayout);
        // Registration comes first so BLE or USB disconnects are heard while the views are still
        // being built.
        addDelegate();

        // Must be read before initView, which puts this value into the edit box.
        text = this.getIntent().getStringExtra("text");

        initView();
        initBack();
        initTimer();
        // Publishing the instance lets other code reach setText, setView and getText.
        Const.platReNameActivity = this;
    }

    public void addDelegate(){
        Log.d(TAG,"addDelegate: ");
        StepActivity.addDelegates(this);
        BLEUtils.addDelegates(this);
    }

    private void removeDelegate(){
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting keyevent away from platrename stops timer1 from acting on key bits once this
        // screen is gone.
        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;
        removeTimer();
        removeDelegate();
        // Only clears the shared reference when it still points here, so a newer instance that has
        // already replaced it keeps its entry.
        if (Const.platReNameActivity == this) {
            Const.platReNameActivity = null;
        }
    }

    /**
     * Cancels the task and the Timer thread and nulls both, so initTimer's guard would allow a
     * fresh start.
     */
    public void removeTimer(){
        if(viewtimerTask != null){
            viewtimerTask.cancel();
            viewtimerTask = null;
        }
        if(viewtimer != null){
            viewtimer.cancel();
            viewtimer = null;
        }

    }

    /**
     * The guard keeps a second call from starting a second polling Timer.
     */
    private void initTimer(){
        if(viewtimerTask != null){
            return;
        }
        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message =Message.obtain();
                handler1.sendMessage(message);

            }
        };

        viewtimer = new Timer();
        // First run after 20 ms, then every 20 ms, about 50 polls a second; each run only posts an
        // empty Message to handler1.
        viewtimer.schedule(viewtimerTask,20,20);

    }

    /**
     * Latches that hold whether bit 0x2000 (clickset) or 0x1000 (clickback) was down on an earlier
     * poll.
     */
    int clickset = 0;
    int clickback = 0;
    /**
     * Acts on the release of a bit, not the press. Example: Key is 0x2000 on one poll, so clickset
     * becomes 1; on the next poll Key is 0, so clickset resets and setClick runs once. Holding the
     * bit never repeats the action.
     */
    private void timer1(){

        // Polling does nothing unless the global key mode is platrename.
        if(com.torlarel.advanceandroidv2.mode.Const.keyevent == com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platrename){
            if((com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000)>0){
                clickset = 1;

            }

            if(clickset == 1 &&(com.torlarel.advanceandroidv2.mode.Const.Key & 0x2000)<=0){
                clickset = 0;
                setClick();
            }

            if((com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000)>0){
                clickback = 1 ;
            }
            if(clickback == 1&&(com.torlarel.advanceandroidv2.mode.Const.Key & 0x1000)<=0){

                clickback = 0 ;

                setBack();
            }

        }

    }

    private void initView(){

        //标题
        FrameLayout.LayoutParams titleparam = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        titleparam.gravity = Gravity.CENTER_HORIZONTAL;
        TextView textView = new TextView(this);
        textView.setText(StringUtil.getprofilename());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(UIUtils.getTextSize(8));
        textView.setY(UIUtils.getCWidth(118));
        platrenameFrameLayout.addView(textView,titleparam);

        FrameLayout.LayoutParams etparam = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        etparam.gravity = Gravity.CENTER_HORIZONTAL;
        editText = new EditText(this);

        editText.setHint(StringUtil.getentername());
        editText.setHintTextColor(getResources().getColor(R.color.menu_text));
        editText.setTextSize(UIUtils.getTextSize(6));
        editText.setTextCursorDrawable(R.drawable.selector_cursor);
        editText.getBackground().setColorFilter(getResources().getColor(R.color.edit_line), PorterDuff.Mode.SRC_IN);

        editText.setY(UIUtils.getCWidth(180));
        editText.setTextColor(Color.WHITE);
        // Caps the text at 16 characters; it runs before the newline filter because it is first in
        // the array.
        InputFilter lengthfilter = new InputFilter.LengthFilter(16);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the insert and null accepts it unchanged. Only an insert that
                // is exactly one "\n" or "\r" is dropped; longer pasted text that contains line
                // breaks passes through.
                if (end > start) {
                    //过滤换行符
                    if(source.subSequence(start,end).toString().equals("\n")||source.subSequence(start,end).toString().equals("\r")) {
                        return "";
                    }
                }
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{lengthfilter,inputFilter});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "s:" + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The null check is needed because setText(text) below fires this watcher before
                // tisp_text exists.
                if(tisp_text != null){
                    // Any edit hides the error, so a stale "exists" or "empty" message never stays
                    // beside a changed name.
                    tisp_text.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only on gaining focus; the requestFocus call at the end of initView triggers
                // this so the keyboard opens at once.
                if(b) {
                    InputMethodManager imm = (InputMethodManager) PlatReNameActivity.this.getSystemService(PlatReNameActivity.this.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }

        });

        //完成输入时收起键盘
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true marks the Done action as handled; other actions return false and
                // keep their default handling.
                if(i == EditorInfo.IME_ACTION_DONE){
                    InputMethodManager manager = (InputMethodManager) PlatReNameActivity.this.getSystemService(PlatReNameActivity.this.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    return  true;
                }
                return false;
            }
        });

        // Set after the filters are attached, so the starting name is also cut to 16 characters.
        editText.setText(text);
        platrenameFrameLayout.addView(editText,etparam);

         FrameLayout.LayoutParams tis = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
         tis.gravity = Gravity.CENTER_HORIZONTAL;
         tisp_text = new TextView(this);
         tisp_text.setY(UIUtils.getCWidth(230));
         tisp_text.setText(StringUtil.getprofileexist());
         tisp_text.setTextColor(getResources().getColor(R.color.lineColor_highlight));
         tisp_text.setVisibility(View.INVISIBLE);
        platrenameFrameLayout.addView(tisp_text,tis);

        editText.requestFocus();

    }

    /**
     * Replaces the edit box contents; this also fires the watcher and hides the error line.
     */
    public void setText(String tests){
        editText.setText(tests);
    }

    /**
     * Shows the error line with the given message.
     */
    public void setView(String tests){
        tisp_text.setVisibility(View.VISIBLE);
        tisp_text.setText(tests);
    }

    public String getText(){

        return editText.getText().toString();
    }

    private void initBack(){
        // One drawable serves as background for both buttons, so a change to it changes both.
        final ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        // Eight radii as x,y pairs for the four corners, all 15 scaled units, giving evenly
        // rounded corners.
        float[] roundArray = new float[]{UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15)};
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        shapeDrawable.setShape(new RoundRectShape(roundArray, null, null));

        FrameLayout.LayoutParams param0 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams param = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        // p1 and p2 are shared by the icon and label of both buttons; icons are 18 by 18 units,
        // centered vertically.
        FrameLayout.LayoutParams p1 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        p1.gravity = Gravity.CENTER_VERTICAL;
        p1.setMargins(UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(8), UIUtils.getCWidth(6));
        FrameLayout.LayoutParams p2 = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p2.gravity = Gravity.CENTER_VERTICAL;
        p2.setMargins(UIUtils.getCWidth(0), UIUtils.getCWidth(4), UIUtils.getCWidth(10), UIUtils.getCWidth(4));

        final LinearLayout ok = new LinearLayout(this);
        // Places the confirm button 126 units in from the right edge and 25 units up from the
        // bottom of the screen.
        ok.setX(UIUtils.getWidthpixels()-UIUtils.getCWidth(126));
        ok.setY(UIUtils.getHeightpixels()-UIUtils.getCWidth(25));
        ok.setBackground(shapeDrawable);
        platrenameFrameLayout.addView(ok, param0);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks and actions as setClick, but without its 200 ms debounce, since a
                // touch is not polled. Order: empty name gives the "cannot be empty" message; a
                // match with any listed name other than file_now, or with filename or file_now,
                // gives the "exists" message; else the file action runs.
                if(!getText().equals("")&&getText()!=""){
                    if(Const.filename_temp != null){
                        for(int i = 0;i<Const.filename_temp.size();i++){
                            // The entry equal to file_now is skipped here, yet the file_now check
                            // below still rejects that name.
                            if(!Const.filename_temp.get(i).equals(Const.file_now)){
                                if(Const.filename_temp.get(i).equals(getText())){
                                    setView(StringUtil.getprofileexist());
                                    return;
                                }

                            }

                        }

                    }
                    if(Const.filename.equals(getText())){
                        setView(StringUtil.getprofileexist());
                        return;
                    }else if(Const.file_now.equals(getText())){
                        setView(StringUtil.getprofileexist());
                        return;
                    }
                    // A non-empty file_now means an existing file is being worked on, so the name
                    // goes to copy or rename; an empty one means a new file is made.
                    if((Const.file_now != "")&&(!Const.file_now.equals(""))){
                        Log.d(TAG,"Const.rename:" + Const.rename + "---Const.file_now:" + Const.file_now + "---getText():" + getText());

                        // rename equal to 0 copies the current file under the new name; any other
                        // value renames it and resets rename to 0.
                        if(Const.rename == 0) {
                            Log.d(TAG,"销毁当前Activity1");
                            Pro2AdvanceUI.copyPlatFile(getText());
                            // file_now is cleared before refreshView so the list no longer treats
                            // the old name as current.
                            Const.file_now = "";
                            Const.platFormActivity.refreshView();
                            Const.platFormActivity.setFileFocus(getText());
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;

                            finish();
                            if(Const.platFormActivity != null){
                                Const.platFormActivity.resetview();
                            }
                        }else{
                            Log.d(TAG,"销毁当前Activity2");
                            Const.rename = 0;
                            Pro2AdvanceUI.renamePlatFile(getText());
                            Const.file_now = "";
                            Const.platFormActivity.refreshView();
                            Const.platFormActivity.setFileFocus(getText());
                            com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;


                            finish();

                            if(Const.platFormActivity != null){
                                Const.platFormActivity.resetview();
                            }
                        }

                    }else {
                        Log.d(TAG,"Const.rename:" + Const.rename + "---getText():" + getText());
                        Log.d(TAG,"销毁当前Activity3");

                        // For a new file, file_now takes the new name before createfile and
                        // refreshView run, then controllerfile is set to 0.
                        Const.file_now = getText();
                        Pro2AdvanceUI.createfile(getText());
                        Const.platFormActivity.refreshView();
                        Const.platFormActivity.setFileFocus(getText());

                        Const.controllerfile = 0;
                        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;


                        finish();


                        if(Const.platFormActivity != null){
                            Const.platFormActivity.resetview();

                        }
                    }
                }else {
                    setView(StringUtil.getnamenotbe());

                }

            }
        });
        ImageView im = new ImageView(this);
        im.setImageResource(R.mipmap.select);
        // On UT2 devices the two buttons swap icons, so confirm shows backbutton and back shows
        // select.
        if(PIDVID.isUT2()){
            im.setImageResource(R.mipmap.backbutton);
        }
        ok.addView(im, p1);
        TextView tv = new TextView(this);
        tv.setTextSize(UIUtils.getTextSize(4));
        tv.setText(StringUtil.getok());
        tv.setTextColor(Color.WHITE);
        ok.addView(tv, p2);


        final LinearLayout back = new LinearLayout(this);
        // Back sits near the top-left corner, 56 units in and 12 units down.
        back.setX(UIUtils.getCWidth(56));
        back.setY(UIUtils.getCWidth(12));
        back.setBackground(shapeDrawable);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit as setBack, without the debounce.
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;

                finish();
                if(Const.platFormActivity != null){
                    Const.platFormActivity.resetview();

                }

            }
        });
        platrenameFrameLayout.addView(back, param);

        ImageView im1 = new ImageView(this);
        im1.setImageResource(R.mipmap.backbutton);
        if(PIDVID.isUT2()){
            im1.setImageResource(R.mipmap.select);
        }
        back.addView(im1, p1);
        TextView tv1 = new TextView(this);
        tv1.setTextSize(UIUtils.getTextSize(4));
        tv1.setText(StringUtil.getback());
        tv1.setTextColor(Color.WHITE);
        back.addView(tv1, p2);
    }

    public void setBack(){
        // Debounce shared with setClick through Const.lastExecuteTime. Example: setClick runs at
        // t=1000 ms and setBack comes at t=1150; 150 < 200, so setBack is ignored.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - Const.lastExecuteTime < 200) {
            return;
        }
        Const.lastExecuteTime = currentTimeMillis;
        com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;
        // The key mode is switched to platname before finish so the parent screen's polling takes
        // the keys again.
        finish();
        if(Const.platFormActivity != null){
            Const.platFormActivity.resetview();
        }
    }

    /**
     * Gamepad path for confirm; it checks and acts like the confirm button's click handler once
     * past the 200 ms debounce.
     */
    public void setClick(){
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - Const.lastExecuteTime < 200) {
            return;
        }
        Const.lastExecuteTime = currentTimeMillis;

        if(!getText().equals("")&&getText()!=""){
            if(Const.filename_temp != null){
                for(int i = 0;i<Const.filename_temp.size();i++){
                    if(!Const.filename_temp.get(i).equals(Const.file_now)){
                        if(Const.filename_temp.get(i).equals(getText())){
                            setView(StringUtil.getprofileexist());
                            return;
                        }

                    }

                }

            }
            if(Const.filename.equals(getText())){
                setView(StringUtil.getprofileexist());
                return;
            }else if(Const.file_now.equals(getText())){
                setView(StringUtil.getprofileexist());
                return;
            }
            // Same branching as the button: copy when rename is 0, rename otherwise, or create
            // when no current file is set.
            if((Const.file_now != "")&&(!Const.file_now.equals(""))){
                Log.d(TAG,"Const.rename:" + Const.rename + "---Const.file_now:" + Const.file_now + "---getText():" + getText());

                if(Const.rename == 0) {
                    Log.d(TAG,"销毁当前Activity1");
                    Pro2AdvanceUI.copyPlatFile(getText());
                    Const.file_now = "";
                    Const.platFormActivity.refreshView();
                    Const.platFormActivity.setFileFocus(getText());
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;

                    finish();
                    if(Const.platFormActivity != null){
                        Const.platFormActivity.resetview();
                    }
                }else{
                    Log.d(TAG,"销毁当前Activity2");
                    Const.rename = 0;
                    Pro2AdvanceUI.renamePlatFile(getText());
                    Const.file_now = "";
                    Const.platFormActivity.refreshView();
                    Const.platFormActivity.setFileFocus(getText());
                    com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;


                    finish();
                    if(Const.platFormActivity != null){
                        Const.platFormActivity.resetview();
                    }
                }

            }else {
                Log.d(TAG,"Const.rename:" + Const.rename + "---getText():" + getText());
                Log.d(TAG,"销毁当前Activity3");

                // The new name becomes the current file before createfile, and controllerfile is
                // reset to 0.
                Const.file_now = getText();
                Pro2AdvanceUI.createfile(getText());
                Const.platFormActivity.refreshView();
                Const.platFormActivity.setFileFocus(getText());

                Const.controllerfile = 0;
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname;

                finish();
                if(Const.platFormActivity != null){
                    Const.platFormActivity.resetview();
                }
            }
        }else {
            // Reached when the edit box is empty.
            setView(StringUtil.getnamenotbe());

        }

    }


    @Override
    public void onDisConnect(int type) {
        finish();
        if(Const.platFormActivity != null){
            Const.platFormActivity.resetview();
        }
    }

    @Override
    public void onConnect(int type) {

    }

    @Override
    public void onConnectError(int type) {

    }
    @Override
    public void onUSBDisConnect(int type) {
        finish();
        if(Const.platFormActivity != null){
            Const.platFormActivity.resetview();
        }
    }
}
