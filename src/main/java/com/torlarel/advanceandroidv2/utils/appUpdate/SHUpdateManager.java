/*
 * Extends UpdateManager to react to the update dialog's actions. Starting a download restores the
 * status bar and shows a Downloading toast, while cancelling clears the static isAppUodate flag
 * that APPUpdateUtils sets. The public context field must be assigned first, and must be an
 * Activity.
 */
package com.torlarel.advanceandroidv2.utils.appUpdate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.utils.ColorUtils;
import com.torlarel.advanceandroidv2.utils.UpdateManager;

public class SHUpdateManager extends UpdateManager {
    /**
     * Shared static flag: it is set true when an update starts or a download begins, and false
     * when one is cancelled.
     */
    public static boolean isAppUodate = false;
    public Context context;
    private final static String TAG = "APPUpdateUtils";

    @Override
    public void updateDownLoad() {
        super.updateDownLoad();
        hideStatusBar(false);
        Toast.makeText(context, context.getText(R.string.Downloading), Toast.LENGTH_SHORT).show();
        isAppUodate = true;
    }

    @Override
    public void cancelUpdate() {
        super.cancelUpdate();
        Log.d(TAG, "cancelUpdate: ");
        isAppUodate = false;
    }

    /**
     * A true argument switches the window to fullscreen with no layout limits; false clears
     * fullscreen and recolors the status bar, which is the only path called here.
     */
    private void hideStatusBar(boolean hide) {
        Activity mActivity = (Activity)this.context;
        if (hide) {
            WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(attrs);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }else {
            WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().setAttributes(attrs);
            mActivity.getWindow().setStatusBarColor(ColorUtils.dialogbox_Bg);
        }
    }
}
