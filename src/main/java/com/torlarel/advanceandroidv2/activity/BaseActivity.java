package com.torlarel.advanceandroidv2.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.FontUtils;

/**
 * Base of every screen. Each screen registers itself in Const's activity list while it lives, and
 * hands FontUtils a context so the English typeface can be loaded.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontUtils.initContent(this);
        Const.addStack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Const.removeStack(this);
    }
}
