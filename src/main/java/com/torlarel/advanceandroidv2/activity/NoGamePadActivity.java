/*
 * Builds a device menu screen entirely in code, with a settings icon, a pad picture chosen by
 * PIDVID checks, an archive button that opens ArchiveDataActivity, an update button that asks
 * HttpsUtils for firmware and opens UpdateActivity on success, and a back control. The activity
 * registers itself with BLEUtils and StepActivity so that either a BLE or a USB disconnect
 * callback closes it, and it unregisters in onDestroy. While alive it is published in
 * Const.noGamePadActivity, which it clears on destroy only if the field still refers to it.
 */
package com.torlarel.advanceandroidv2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialogx.DialogX;
import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.mode.other.Firmware;
import com.torlarel.advanceandroidv2.utils.BLEUtils;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HttpsUtils;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.PIDVID;
import com.torlarel.advanceandroidv2.utils.SHBLEUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.torlarel.advanceandroidv2.view.NoImageBack_View;

import java.io.IOException;

/**
 * Each disconnect callback from BLEUtils or StepActivity simply finishes the activity, and the
 * connect callbacks do nothing.
 */
public class NoGamePadActivity extends BaseActivity implements BLEUtils.BLEUtilsDelegate, StepActivity.USBUtilsDelegate {
    private static final String TAG = "NoGamePadActivity";
    ImageView ima_plat;
    ImageView ima_update;
    TextView text_plat;
    TextView text_update;
    FrameLayout nogamepadFrameLayout;
    /**
     * Both buttons share these two drawables; their colour and rounded shape are set once in
     * initSetting, and the buttons swap between them to show pressed or focused state.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    ShapeDrawable select_Drawable = new ShapeDrawable(new RectShape());
    FrameLayout layout_plat;
    FrameLayout layout_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nogamepad);
        // The root layout must be found before initSetting and initBack run, because both add
        // their views directly to it.
        nogamepadFrameLayout = findViewById(R.id.nogamepadFrameLayout);
        addDelegate();
        initSetting();
        initBack();
        Const.noGamePadActivity = this;
    }

    public void addDelegate() {
        Log.d(TAG, "addDelegate: ");
        BLEUtils.addDelegates(this);
        StepActivity.addDelegates(this);
    }

    /**
     * Mirrors addDelegate so this activity stops getting callbacks after it is destroyed.
     */
    private void removeDelegate() {
        BLEUtils.removeDelegates(this);
        StepActivity.removeDelegates(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeDelegate();
        // A newer instance may already have replaced the static reference, so it is cleared only
        // while it still points at this one.
        if (Const.noGamePadActivity == this) {
            Const.noGamePadActivity = null;
        }
    }

    private void initSetting() {
        FrameLayout.LayoutParams di = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(17), UIUtils.getCWidth(17));
        ImageView setting = new ImageView(this);
        setting.setImageResource(R.mipmap.setting);
        // The icon is placed from the right edge: it starts 39 units in from the screen width, and
        // since it is 17 units wide its right side ends 22 units from the edge.
        setting.setX(UIUtils.getWidthpixels() - UIUtils.getCWidth(39));
        setting.setY(UIUtils.getCWidth(14));
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode Const.keyevent is set before AppSettingActivity starts, so it is
                // already in place when that screen opens.
                com.torlarel.advanceandroidv2.mode.Const.keyevent = com.torlarel.advanceandroidv2.mode.Const.keyeventenum.appsetting;
                Intent intent = new Intent(NoGamePadActivity.this, AppSettingActivity.class);
                startActivity(intent);
            }
        });
        nogamepadFrameLayout.addView(setting, di);

        FrameLayout.LayoutParams image = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(357), UIUtils.getCWidth(187));
        image.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView padimage = new ImageView(this);
        // The default picture is replaced first by the BT64 check and then by the FlipPad check,
        // so FlipPad wins if both checks are true.
        padimage.setImageResource(R.mipmap.n64rr);
        if(PIDVID.isBT64()){
            padimage.setImageResource(R.mipmap.n64);
        }
        if(PIDVID.isFlipPad()){
            padimage.setImageResource(R.mipmap.flippad);
        }
        padimage.setY(UIUtils.getCWidth(40));
        nogamepadFrameLayout.addView(padimage, image);

        // RoundRectShape takes eight radii, an x and y pair for each of the four corners, and all
        // of them are 6 units here.
        float[] bgRadius = new float[]{UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6), UIUtils.getCWidth(6)};
        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.triggerbar_normal));
        normal_Drawable.setShape(new RoundRectShape(bgRadius, null, null));
        select_Drawable.getPaint().setColor(getResources().getColor(R.color.ThemeColor));
        select_Drawable.setShape(new RoundRectShape(bgRadius, null, null));

        FrameLayout.LayoutParams button = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(108), UIUtils.getCWidth(32));
        FrameLayout.LayoutParams image_text = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(24), UIUtils.getCWidth(24));
        FrameLayout.LayoutParams text_view = ViewCalculatUtil.getFrameLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This wider 138-unit variant is used only for the archive button when the language is not
        // Chinese; the update button always uses the 108-unit params.
        FrameLayout.LayoutParams button_en = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(138), UIUtils.getCWidth(32));
        button_en.gravity = Gravity.CENTER_HORIZONTAL;
        button.gravity = Gravity.CENTER_HORIZONTAL;
        image_text.gravity = Gravity.CENTER_VERTICAL;
        text_view.gravity = Gravity.CENTER_VERTICAL;
        layout_plat = new FrameLayout(this);
        // Focusable in touch mode lets the focus listener drive the highlight for both touch and
        // key focus, and the default focus highlight is off because the background swap already
        // marks focus.
        layout_plat.setFocusable(true);
        layout_plat.setFocusableInTouchMode(true);
        layout_plat.setDefaultFocusHighlightEnabled(false);
        layout_plat.setY(UIUtils.getCWidth(276));
        layout_plat.setX(UIUtils.getCWidth(-57));
        layout_plat.setBackground(normal_Drawable);
        // Returning true consumes every touch event, so the press, release and launch logic lives
        // here rather than in a click listener. ima_plat and text_plat are assigned further down
        // this method, but touches only arrive after it returns, so they are set by then.
        layout_plat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layout_plat.setBackground(select_Drawable);
                    ima_plat.setAlpha(1.0F);
                    text_plat.setAlpha(1.0F);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(NoGamePadActivity.this, ArchiveDataActivity.class);
                    startActivity(intent);
                    layout_plat.setBackground(normal_Drawable);
                    ima_plat.setAlpha(0.6F);
                    text_plat.setAlpha(0.6F);
                }
                return true;
            }
        });
        layout_plat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    layout_plat.setBackground(select_Drawable);
                    ima_plat.setAlpha(1.0F);
                    text_plat.setAlpha(1.0F);
                } else {
                    layout_plat.setBackground(normal_Drawable);
                    ima_plat.setAlpha(0.6F);
                    text_plat.setAlpha(0.6F);
                }
            }
        });
        // Before layout, the view's left edge is 0, so setX acts as a shift from the centred
        // position. In Chinese the 108-wide archive button sits 57 units left of centre and the
        // update button 57 right, which leaves a 6-unit gap (114 minus 108). Otherwise the
        // 138-wide button shifts 77 left, leaving a gap of 134 minus 69 minus 54, which is 11
        // units.
        if (LanguageUtils.isZh()) {
            nogamepadFrameLayout.addView(layout_plat, button);
        } else {
            layout_plat.setX(UIUtils.getCWidth(-77));
            nogamepadFrameLayout.addView(layout_plat, button_en);
        }
        // The icon and label are added inside the button frame and share its focus and press state
        // through the listeners above, starting at 0.6 alpha to match the normal background.
        ima_plat = new ImageView(this);
        ima_plat.setX(UIUtils.getCWidth(8));
        ima_plat.setImageResource(R.mipmap.savearchive);
        ima_plat.setAlpha(0.6F);
        layout_plat.addView(ima_plat, image_text);
        text_plat = new TextView(this);
        text_plat.setX(UIUtils.getCWidth(34));
        text_plat.setText(StringUtil.getArchive());
        text_plat.setAlpha(0.6F);
        text_plat.setTextColor(Color.WHITE);
        text_plat.setTextSize(UIUtils.getTextSize(4));
        layout_plat.addView(text_plat, text_view);


        layout_update = new FrameLayout(this);
        layout_update.setFocusable(true);
        layout_update.setFocusableInTouchMode(true);
        layout_update.setDefaultFocusHighlightEnabled(false);
        layout_update.setY(UIUtils.getCWidth(276));
        layout_update.setX(UIUtils.getCWidth(57));
        layout_update.setBackground(normal_Drawable);
        layout_update.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layout_update.setBackground(select_Drawable);
                    ima_update.setAlpha(1.0F);
                    text_update.setAlpha(1.0F);
                }
                // On release, the firmware request uses a type code picked by the product checks.
                // Each check that is true sends its own request.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // This dialog is dismissed in sendHttp's callbacks.
                    WaitDialog.show(NoGamePadActivity.this, StringUtil.getLoading()).setTheme(DialogX.THEME.DARK);
                    if(PIDVID.isN64()) {
                        sendHttp(72, (int) Pro2AdvanceUI.version, (int) Pro2AdvanceUI.beta);
                    }
                    if(PIDVID.isBT64()){
                        sendHttp(71, (int) Pro2AdvanceUI.version, (int) Pro2AdvanceUI.beta);
                    }
                    if(PIDVID.isFlipPad()){
                        sendHttp(118, (int) Pro2AdvanceUI.version, (int) Pro2AdvanceUI.beta);
                    }
                    // The button look resets at once, while the firmware request is still running
                    // in the background.
                    layout_update.setBackground(normal_Drawable);
                    ima_update.setAlpha(0.6F);
                    text_update.setAlpha(0.6F);
                }
                return true;
            }
        });
        layout_update.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    layout_update.setBackground(select_Drawable);
                    ima_update.setAlpha(1.0F);
                    text_update.setAlpha(1.0F);
                } else {
                    layout_update.setBackground(normal_Drawable);
                    ima_update.setAlpha(0.6F);
                    text_update.setAlpha(0.6F);
                }
            }
        });
        nogamepadFrameLayout.addView(layout_update, button);
        ima_update = new ImageView(this);
        ima_update.setX(UIUtils.getCWidth(8));
        ima_update.setImageResource(R.mipmap.update);
        ima_update.setAlpha(0.6F);
        layout_update.addView(ima_update, image_text);
        text_update = new TextView(this);
        text_update.setX(UIUtils.getCWidth(34));
        text_update.setText(StringUtil.getupdate());
        text_update.setAlpha(0.6F);
        text_update.setTextColor(Color.WHITE);
        text_update.setTextSize(UIUtils.getTextSize(4));
        layout_update.addView(text_update, text_view);
        // BT64 and FlipPad only offer the update button, centred
        if(PIDVID.isBT64() || PIDVID.isFlipPad()) {
            layout_plat.setVisibility(View.GONE);
            // A translation of 0 leaves the update button at its centred gravity position.
            layout_update.setX(0);
        }
    }

    /**
     * The back control drops the SHBLEUtils connection before finishing, and not only on a
     * disconnect callback.
     */
    private void initBack() {
        FrameLayout.LayoutParams back = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(82), UIUtils.getCWidth(30));
        NoImageBack_View backV = new NoImageBack_View(this, StringUtil.getback());
        backV.setX(UIUtils.getCWidth(56));
        backV.setY(UIUtils.getCWidth(12));
        backV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHBLEUtils.disConnect();
                finish();
            }
        });
        nogamepadFrameLayout.addView(backV, back);
    }

    /**
     * A BLE disconnect closes this screen. onConnect and onConnectError are deliberately left
     * empty.
     */
    @Override
    public void onDisConnect(int id) {
        finish();
    }

    @Override
    public void onConnect(int id) {

    }

    @Override
    public void onConnectError(int id) {

    }

    /**
     * HttpsUtils reports one of three outcomes. On success the firmware is stored in
     * HttpsUtils.firmware before UpdateActivity starts. On error the failure is logged and the
     * wait dialog closed. When no firmware is returned, the user sees an up-to-date toast.
     */
    private void sendHttp(int type, int version, int beta){
        Log.d(TAG, "sendHttp: ");
        HttpsUtils.getNewFirmware(type, 0.0F, 0, new HttpsUtils.getNewFirmwareCall() {
            @Override
            public void onSuccess(Firmware firm) {
                Log.d(TAG, "onSuccess: firmware" + firm.getVersion() + " beta:" + firm.getBeta());
                HttpsUtils.firmware = firm;
                WaitDialog.dismiss();
                Intent intent = new Intent(NoGamePadActivity.this, UpdateActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(IOException e) {
                Log.d(TAG, "onError: " + e.getMessage());
                WaitDialog.dismiss();
            }

            @Override
            public void onNull() {
                // Both the dismiss and the Toast are posted to the UI thread, so this path works
                // even if the callback arrives on another thread.
                runOnUiThread(() -> {
                    WaitDialog.dismiss();
                    Toast.makeText(NoGamePadActivity.this, StringUtil.getuptodate(), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * A USB disconnect reported through StepActivity closes the screen the same way a BLE
     * disconnect does.
     */
    @Override
    public void onUSBDisConnect(int id) {
        finish();
    }
}
