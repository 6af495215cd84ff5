/*
 * Shows a screen for renaming the current controller profile, driven either by touch or by gamepad
 * keys polled from shared state. onCreate builds the views, registers this activity for BLE and
 * USB events, starts a 20 ms polling timer and publishes itself in Const.reNameActivity. Each
 * timer tick posts a Message to handler1, whose handleMessage runs timer1 to read the key bits in
 * the mode Const class and call setClick or setBack. Saving stores the typed name in
 * S_Profile.ProfileName, writes the profile and file name for the current Pro3 or BT2 slot,
 * refreshes the settings menu and finishes. onDestroy undoes the registration, the timer and the
 * published reference.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro3AdvanceUI;
import com.torlarel.advanceandroidv2.gamepad.Ultimate2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.TempData;
import com.torlarel.advanceandroidv2.mode.profile.S_Profile;
import com.torlarel.advanceandroidv2.mode.structure.S_Pro3Advance;
import com.torlarel.advanceandroidv2.mode.structure.S_UltimateBT2Advance;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDChannel;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ReNameActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate{
    private static final String TAG = "PlatReNameActivity";

    /**
     * Root container from the layout; every view built in code is added to it at absolute
     * positions.
     */
    FrameLayout platrenameFrameLayout;

    /**
     * Starting name passed in the launching intent's "text" extra; initView puts it into the edit
     * field.
     */
    String text="";

    EditText editText;
    /**
     * Hidden message line under the edit field; setView makes it visible with an error text.
     */
    TextView tisp_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platrename);
        platrenameFrameLayout =(FrameLayout)findViewById(R.id.platreanameFrameLayout);
        // Delegates are registered before the views exist, so a disconnect can already arrive and
        // finish the screen.
        addDelegate();
        text=getIntent().getStringExtra("text");
        initView();
        initBack();
        initTimer();
        // Publishing the instance lets other code call setText, setView and getText on this screen
        // while it is open.
        Const.reNameActivity=this;
    }

    public void addDelegate(){
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
    }
    private void removeDelegate(){
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switches key handling back to the menu state, which also makes timer1 ignore keys from
        // here on.
        com.torlarel.advanceandroidv2.mode.Const.keyevent= com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
        removeTimer();
        removeDelegate();
        // Clears the shared reference only if it still points here, so a newer instance that has
        // already replaced it stays registered.
        if (Const.reNameActivity == this) {
            Const.reNameActivity = null;
        }
    }

    TimerTask viewtimerTask;
    Timer viewTimer;
    /**
     * Nulls both fields after cancelling so a later initTimer call passes its guard and can start
     * a fresh timer.
     */
    public void removeTimer(){
        if (viewtimerTask!=null){
            viewtimerTask.cancel();
            viewtimerTask=null;
        }
        if (viewTimer!=null){
            viewTimer.cancel();
            viewTimer=null;
        }
    }
    private void initTimer(){
        // Guard keeps a second call from starting a second timer alongside the first.
        if (viewtimerTask!=null){
            return;
        }

        viewtimerTask = new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer's background thread, so it only posts a message and
                // leaves the work to handler1.
                Message message = Message.obtain();
                handler1.sendMessage(message);
            }
        };
        viewTimer = new Timer();
        // Fires after 20 ms and then every 20 ms until removeTimer cancels it.
        viewTimer.schedule(viewtimerTask, 20, 20);
    }

    // Polls the controller keys: releasing 0x2000 confirms, pressing 0x1000 goes back.
    private void timer1() {
        // Keys count only while the shared key state is platname; any other state makes each tick
        // a no-op.
        if (com.torlarel.advanceandroidv2.mode.Const.keyevent== com.torlarel.advanceandroidv2.mode.Const.keyeventenum.platname){
            if ((com.torlarel.advanceandroidv2.mode.Const.Key&0x2000) > 0){
                // Example with the key held over three ticks: ticks 1 and 2 see the bit set and
                // keep clickset at 1, tick 3 sees it cleared, resets clickset and confirms once,
                // so one press gives one save.
                clickset =1;
            }

            if (clickset ==1 && (com.torlarel.advanceandroidv2.mode.Const.Key&0x2000) <= 0) {
                clickset =0;
                // Both actions run only while m_isshow is 0 in the mode Const class.
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow==0) {
                    setClick();
                }
            }

            // Unlike confirm this fires on every tick while held, about ten calls per 200 ms; the
            // debounce in setBack lets only the first through.
            if ((com.torlarel.advanceandroidv2.mode.Const.Key&0x1000)>0){
                if (com.torlarel.advanceandroidv2.mode.Const.m_isshow==0) {
                    setBack();
                }
            }
        }
    }

    /**
     * Created as a field while the activity is constructed, so it is bound to that thread's looper
     * and timer1 runs on the UI thread where touching views is allowed.
     */
    Handler handler1=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer1();
        }
    };
    /**
     * Set to 1 while the confirm bit is seen and reset on its release, so timer1 can detect the
     * release edge.
     */
    int clickset=0;


    private void initView() {
        FrameLayout.LayoutParams frameLayout = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.gravity= Gravity.CENTER_HORIZONTAL;
        // This local title label is separate from the tisp_text field assigned further down.
        TextView tisp_text=new TextView(this);
        tisp_text.setText(StringUtil.getprofilename());
        tisp_text.setTextColor(Color.WHITE);
        tisp_text.setTextSize(UIUtils.getTextSize(8));
        tisp_text.setY(UIUtils.getCWidth(118));
        platrenameFrameLayout.addView(tisp_text, frameLayout);

        FrameLayout.LayoutParams frameLayout2a = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout2a.gravity= Gravity.CENTER_HORIZONTAL;
        editText=new EditText(this);
        editText.setHint(StringUtil.getentername());
        editText.setHintTextColor(getResources().getColor(R.color.menu_text));
        editText.setTextSize(UIUtils.getTextSize(6));
        editText.setTextCursorDrawable(R.drawable.selector_cursor);
        // Tints the field's default underline with the edit_line colour.
        editText.getBackground().setColorFilter(getResources().getColor(R.color.edit_line), PorterDuff.Mode.SRC_IN);
        editText.setY(UIUtils.getCWidth(180));
        editText.setTextColor(Color.WHITE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Runs when the field gains focus, including the requestFocus call at the end
                    // of initView, so the soft keyboard opens with the screen.
                    imm.toggleSoftInputFromWindow(editText.getWindowToken(), 0,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            editText.getWindowToken() , 0);
                    // Consuming DONE only hides the keyboard; saving still needs the Save button
                    // or the confirm key.
                    return true;
                }
                // Any other editor action is left to the default handling.
                return false;
            }

        });
        editText.setText(text);
        platrenameFrameLayout.addView(editText,frameLayout2a);

        FrameLayout.LayoutParams frameLayoutk = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutk.gravity= Gravity.CENTER_HORIZONTAL;
        this.tisp_text=new TextView(this);
        this.tisp_text.setY(UIUtils.getCWidth(230));
        this.tisp_text.setText(StringUtil.getprofileexist());
        this.tisp_text.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        this.tisp_text.setVisibility(View.INVISIBLE);
        platrenameFrameLayout.addView(this.tisp_text,frameLayoutk);
        // Focus is requested after all views are added so the focus listener finds the field
        // attached to its window.
        editText.requestFocus();
    }

    public void setText(String ss){
        editText.setText(ss);
    }

    public void setView(String ss){
        // Stays visible after the user edits the text; nothing here hides it again.
        tisp_text.setVisibility(View.VISIBLE);
        tisp_text.setText(ss);
    }

    public String getText(){
        return editText.getText().toString();
    }

    private void initBack(){
        ShapeDrawable pressdrawable = new ShapeDrawable(new RectShape());
        // Eight values give an x and a y radius for each of the four corners, all 15 scaled units.
        float[] outerRadii = new float[]{UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15), UIUtils.getCWidth(15)};
        pressdrawable.getPaint().setColor(getResources().getColor(R.color.button_switch));
        RoundRectShape roundpress = new RoundRectShape(outerRadii, null, null);
        // The same drawable instance becomes the background of both buttons below.
        pressdrawable.setShape(roundpress);

        FrameLayout.LayoutParams bacframeLayout = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));
        FrameLayout.LayoutParams bacframeLayout3 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.getCWidth(30));

        FrameLayout.LayoutParams bacframeLayout2 = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(18), UIUtils.getCWidth(18));
        bacframeLayout2.gravity= Gravity.CENTER_VERTICAL;
        bacframeLayout2.setMargins(UIUtils.getCWidth(6),UIUtils.getCWidth(6),UIUtils.getCWidth(8),UIUtils.getCWidth(6));

        FrameLayout.LayoutParams bacframeLayout4 = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bacframeLayout4.gravity= Gravity.CENTER_VERTICAL;
        bacframeLayout4.setMargins(UIUtils.getCWidth(0),UIUtils.getCWidth(6),UIUtils.getCWidth(10),UIUtils.getCWidth(6));

        LinearLayout bacframeLayoutButton2=new LinearLayout(this);
        // Places the save button 126 scaled units from the right edge and 25 from the bottom.
        bacframeLayoutButton2.setX(UIUtils.getWidthpixels()-UIUtils.getCWidth(126));
        bacframeLayoutButton2.setY(UIUtils.getHeightpixels()-UIUtils.getCWidth(25));
        bacframeLayoutButton2.setBackground(pressdrawable);
        platrenameFrameLayout.addView(bacframeLayoutButton2,bacframeLayout);
        bacframeLayoutButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name writes nothing and only shows the error text; a name made only of
                // spaces passes this check.
                if (getText().equals("") || getText()==""){
                    setView(StringUtil.getnamenotbe());
                    return;
                }
                S_Profile.ProfileName=getText();
                // The device type chooses which structure supplies the current slot and which HID
                // write stores the file name; every non-Pro3 device takes the BT2 path.
                if (PIDVID.isPro3()) {
                    Pro3AdvanceUI.writeProfile(S_Pro3Advance.getCurslot());
                    HIDChannel.writePro3FileName(S_Pro3Advance.getCurslot());
                } else {
                    Ultimate2AdvanceUI.writeProfile(S_UltimateBT2Advance.getCurslot());
                    HIDChannel.writeBT2FileName(S_UltimateBT2Advance.getCurslot());
                }
                // The settings menu is refreshed only if it is still open; otherwise finish just
                // returns.
                if (Const.settingMenuActivity != null) {
                    Const.settingMenuActivity.resetMenu();
                    Const.settingMenuActivity.resetview();
                }
                finish();
            }
        });

        ImageView imageView4=new ImageView(this);
        imageView4.setImageResource(R.mipmap.select);
        // For UT2 and Pro3 devices the icons of the two buttons are swapped relative to the
        // defaults.
        if (PIDVID.isUT2() || PIDVID.isPro3())
            imageView4.setImageResource(R.mipmap.backbutton);
        bacframeLayoutButton2.addView(imageView4,bacframeLayout2);

        TextView textView4=new TextView(this);
        textView4.setTextSize(UIUtils.getTextSize(4));
        textView4.setText(StringUtil.getSelect());
        textView4.setTextColor(Color.WHITE);
        bacframeLayoutButton2.addView(textView4,bacframeLayout4);

        LinearLayout bacframeLayoutButton=new LinearLayout(this);
        bacframeLayoutButton.setX(UIUtils.getCWidth(56));
        bacframeLayoutButton.setY(UIUtils.getCWidth(12));
        bacframeLayoutButton.setBackground(pressdrawable);
        bacframeLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touch back restores the key state saved in TempData, while the key-driven
                // setBack always sets the menu state.
                com.torlarel.advanceandroidv2.mode.Const.keyevent= TempData.getlast();
                if (Const.settingMenuActivity != null) {
                    Const.settingMenuActivity.resetview();
                }
                finish();
            }
        });
        platrenameFrameLayout.addView(bacframeLayoutButton,bacframeLayout3);

        ImageView imageView0=new ImageView(this);
        imageView0.setImageResource(R.mipmap.backbutton);
        if (PIDVID.isUT2() || PIDVID.isPro3())
            imageView0.setImageResource(R.mipmap.select);
        bacframeLayoutButton.addView(imageView0,bacframeLayout2);

        TextView textView0=new TextView(this);
        textView0.setTextSize(UIUtils.getTextSize(4));
        textView0.setText(StringUtil.getback());
        textView0.setTextColor(Color.WHITE);
        bacframeLayoutButton.addView(textView0,bacframeLayout4);
    }


    public void setBack(){
        long currentTime = System.currentTimeMillis();
        // Shares Const.lastExecuteTime with setClick as a 200 ms debounce: with a last run at 1000
        // ms, a call at 1150 is ignored and one at 1200 proceeds.
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            com.torlarel.advanceandroidv2.mode.Const.keyevent= com.torlarel.advanceandroidv2.mode.Const.keyeventenum.menu;
            if (Const.settingMenuActivity != null) {
                Const.settingMenuActivity.resetview();
            }
            finish();
        }
    }

    public void setClick(){
        long currentTime = System.currentTimeMillis();
        if (currentTime - Const.lastExecuteTime >= 200) {
            Const.lastExecuteTime = currentTime;
            // Same save steps as the touch Save handler but behind the debounce; a change to
            // either should be made in both.
            if (getText().equals("") || getText()==""){
                setView(StringUtil.getnamenotbe());
                return;
            }

            S_Profile.ProfileName=getText();
            if (PIDVID.isPro3()) {
                Pro3AdvanceUI.writeProfile(S_Pro3Advance.getCurslot());
                HIDChannel.writePro3FileName(S_Pro3Advance.getCurslot());
            } else {
                Ultimate2AdvanceUI.writeProfile(S_UltimateBT2Advance.getCurslot());
                HIDChannel.writeBT2FileName(S_UltimateBT2Advance.getCurslot());
            }
            if (Const.settingMenuActivity != null) {
                Const.settingMenuActivity.resetMenu();
                Const.settingMenuActivity.resetview();
            }
            finish();
        }
    }

    /**
     * Connection events need no action on this screen.
     */
    @Override
    public void onConnect(int type) {

    }
    @Override
    public void onConnectError(int type) {

    }
    /**
     * Losing the device closes the screen without saving and refreshes the settings menu if it is
     * open.
     */
    @Override
    public void onDisConnect(int type) {
        if (Const.settingMenuActivity != null) {
            Const.settingMenuActivity.resetview();
        }
        finish();
    }
    @Override
    public void onUSBDisConnect(int type) {
        if (Const.settingMenuActivity != null) {
            Const.settingMenuActivity.resetview();
        }
        finish();
    }
}
