/*
 * Wraps an inflated EditText with an underline that thickens while the field has focus, and
 * forwards its text to two optional callbacks. Every constructor inflates edit_layout into this
 * view and then attaches the listeners, so the fields are set before any listener can fire.
 * IEditCall receives the text after every edit and again when focus is lost. IFouceCall receives
 * the text when focus is gained. Tapping the surrounding layout moves focus into the field.
 */
package com.torlarel.advanceandroidv2.view.Search;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torlarel.advanceandroidv2.R;

public class LineEdit extends LinearLayout {

    private LinearLayout rootView;
    private View lineView;
    private EditText editText;
    private  boolean isLegal = false;//是否合法
    private IEditCall iCall;
    private IFouceCall iFouceCall;

    public LineEdit(Context context) {
        super(context);
        init(context,null);
    }

    public LineEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public LineEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public void init(Context ctx,AttributeSet set) {
        View view = inflate(ctx, R.layout.edit_layout, this);
        rootView = (LinearLayout) view.findViewById(R.id.line_top);
        lineView = (View) view.findViewById(R.id.line);
        editText = (EditText) view.findViewById(R.id.edit);
        setLister();
    }
    public void setVISIBLE(){
        lineView.setVisibility(View.VISIBLE);
    }
    /**
     * Both states use white; only the height differs. It is 3 px when focused and 1 px otherwise,
     * set as raw pixels rather than scaled units.
     */
    public void setLineBg(boolean isFouce) {
        if (isFouce) {
            lineView.setBackgroundColor(getResources().getColor(R.color.white));

        } else {
            lineView.setBackgroundColor(getResources().getColor(R.color.white));


        }
        //设置线条的粗细
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        params.height =isFouce?3:1  ;
        lineView.setLayoutParams(params);
    }

    /**
     * 焦点切换的监听
     */
    public void setLister() {
        // Gaining focus reports the current text to iFouceCall. Losing focus reports it to iCall,
        // so the check also runs when the user leaves the field without typing.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setLineBg(hasFocus);

                if (hasFocus){
                    if(iFouceCall!=null){
                        iFouceCall.fouce(getEditTextInfo());
                    }
                }
                else{
                    if (iCall != null) {
                        iCall.cheack(getEditTextInfo());
                    }
                }
            }
        });
        // Makes the field focusable again before requesting focus, and thickens the line at once
        // instead of waiting for the focus listener.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineBg(true);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                //点击重新获取焦点
                editText.requestFocus();
                //找一下编辑文本的焦点
                editText.findFocus();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the check on every change, including text set through setText.
                if (iCall != null) {
                    iCall.cheack(s.toString());
                }
            }
        });
    }

    /**
     * Returns the inflated line_top layout rather than the top-level view that View.getRootView
     * normally gives.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public void setText(String str){
        editText.setText(str);
    }
    public EditText getEditText() {
        return editText;
    }

    /**
     * Only swaps the reference. The listeners from setLister stay on the field found in init.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }
    /**
     * 获取输入内容是否合法的回调
     */
    public IEditCall getiCall() {
        return iCall;
    }

    /**
     * 获取输入内容是否合法的回调
     */
    public void setiCall(IEditCall iCall) {
        this.iCall = iCall;
    }

    /**
     * 对外开放，输入长度限制
     */
    public void limitInput(int length) {
        // Replaces any filters already on the field with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
    public boolean isLegal() {
        return isLegal;
    }
    public boolean isFouce() {
        return this.editText.isFocused();
    }

    /**
     * Returns null only when editText is null. Otherwise it returns the field's current text,
     * which may be empty.
     */
    public String getEditTextInfo(){
        if (null==editText){
            return null;
        }
        String displayname=editText.getEditableText().toString();
        return displayname;
    }

    public void setIFouceCall(IFouceCall iFouceCall) {
        this.iFouceCall = iFouceCall;
    }

    /***
     * 对外开放的回调接口
     */
    public interface IEditCall {
        public void cheack(String str);

    }

    public interface  IFouceCall {
        public void  fouce(String str);

    }

}
