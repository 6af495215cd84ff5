/*
 * Builds a name-entry form in code: a label, an EditText and a hidden tip line. All three are
 * centered horizontally and stacked by their y positions. initView wires the field so that gaining
 * focus asks the soft keyboard to show, and the Done action hides it. Callers fill the field with
 * setText, read it with getText and show a message under it with setView.
 */
package com.torlarel.advanceandroidv2.view.platform;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

public class PlatNameEditView extends FrameLayout {
    /**
     * Held as a field so that setText, getText and the keyboard calls can reach the field after
     * initView.
     */
    EditText editText;
    /**
     * Tip line under the field; it starts invisible and only setView shows it.
     */
    TextView tisp_text;
    View line_view;

    /**
     * Only a Context constructor exists, so this view is built in code; layout inflation needs a
     * (Context, AttributeSet) constructor.
     */
    public PlatNameEditView(Context context) {
        super(context);
        this.initView();
    }

    private void initView(){
        final FrameLayout.LayoutParams layoutParams_text = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_text.gravity = Gravity.CENTER_HORIZONTAL;
        TextView name_text = new TextView(getContext());
        name_text.setText(StringUtil.getprofilename());
        name_text.setTextColor(Color.WHITE);
        name_text.setTextSize(UIUtils.getTextSize(8));
        // setY sets an absolute vertical position in scaled units: label at 118, field at 180 and
        // tip at 230.
        name_text.setY(UIUtils.getCWidth(118));
        addView(name_text,layoutParams_text);


        final FrameLayout.LayoutParams layoutParams_edit = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_edit.gravity = Gravity.CENTER_HORIZONTAL;
        editText = new EditText(getContext());
        editText.setHint(StringUtil.getentername());
        editText.setHintTextColor(getResources().getColor(R.color.menu_text));
        editText.setTextSize(UIUtils.getTextSize(6));
        editText.setTextCursorDrawable(R.drawable.selector_cursor);
        // SRC_IN keeps only the shape of the field's default background and recolors it with
        // edit_line, which tints the underline.
        editText.getBackground().setColorFilter(getResources().getColor(R.color.edit_line), PorterDuff.Mode.SRC_IN);
        editText.setY(UIUtils.getCWidth(180));
        editText.setTextColor(Color.WHITE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                // The keyboard is requested only when focus is gained; losing focus does nothing
                // here.
                if(hasFocus){
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInputFromWindow takes the field's window token, so the request
                    // only works once the field is attached to a window.
                    inputManager.toggleSoftInputFromWindow(editText.getWindowToken(),0, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the keyboard is hidden and true consumes the action. Any other action
                // returns false, which leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        addView(editText,layoutParams_edit);


        final FrameLayout.LayoutParams layoutParams_tisp = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_tisp.gravity = Gravity.CENTER_HORIZONTAL;
        tisp_text = new TextView(getContext());
        tisp_text.setY(UIUtils.getCWidth(230));
        tisp_text.setText(StringUtil.getprofileexist());
        tisp_text.setTextColor(getResources().getColor(R.color.lineColor_highlight));
        // INVISIBLE hides the tip but still lays it out, so showing it later does not move the
        // other views.
        tisp_text.setVisibility(INVISIBLE);
        addView(tisp_text,layoutParams_tisp);
        // Focus is requested after the focus listener is registered, so if focus is taken here the
        // keyboard request in that listener runs.
        editText.requestFocus();

    }

    public void setText(String str){
        // Replaces the whole content of the field.
        editText.setText(str);
    }

    public void setView(String txt){
        // Makes the tip visible and replaces its default text with the given message.
        tisp_text.setVisibility(VISIBLE);
        tisp_text.setText(txt);
    }

    public String getText(){
        // Returns the field's current content as a String.
        return editText.getText().toString();
    }



}
