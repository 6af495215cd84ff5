/*
 * Fills its area with one centered message shown when no device is connected; the text comes from
 * StringUtil and its size from UIUtils.
 */
package com.torlarel.advanceandroidv2.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;

//用于无设备连接时的页面显示
public class NoDevice extends FrameLayout {

    public NoDevice(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        // Wrap-content sizing with CENTER gravity places the label in the middle of the frame
        // whatever its length.
        LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;

        TextView textView = new TextView(getContext());
        textView.setText(StringUtil.getnodevice());
        textView.setTextSize(UIUtils.getTextSize(20));
        textView.setTextColor(getResources().getColor(R.color.tisp_txt));
        addView(textView,layoutParams);

    }
}
