/*
 * A firmware update screen for a gamepad. It shows the installed and latest firmware versions, the
 * release notes and an update button, and tapping the button downloads the firmware file through
 * HttpsUtils. Once downloaded, the file is read into a byte array and passed to
 * HIDBoot.startUpdate. Flashing progress returns through the WriteFirmwareInterface callbacks,
 * which reach this activity because it adds itself to HIDBoot.writeFirmwareInterfaceList in
 * onCreate and removes itself in onDestroy. The updateStatue field is shared by the button, the
 * download callbacks and the back button, and decides which actions are allowed at each stage.
 */
package com.torlarel.advanceandroidv2.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.gamepad.Pro2AdvanceUI;
import com.torlarel.advanceandroidv2.iInterface.WriteFirmwareInterface;
import com.torlarel.advanceandroidv2.utils.Const;
import com.torlarel.advanceandroidv2.utils.HIDBoot;
import com.torlarel.advanceandroidv2.utils.HttpsUtils;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;
import com.torlarel.advanceandroidv2.utils.UIUtils;
import com.torlarel.advanceandroidv2.utils.ViewCalculatUtil;
import com.torlarel.advanceandroidv2.view.NoImageBack_View;
import com.torlarel.advanceandroidv2.view.ProgerssBar;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

public class UpdateActivity extends BaseActivity implements WriteFirmwareInterface {

    private static final String TAG = "UpdateActivity";
    FrameLayout updateFrameLayout;
    TextView update_Tisp;
    TextView text_update;
    FrameLayout layout_update;
    /**
     * Starts in the update state, and only in that state does the button start a download. The
     * back button closes the screen only in the update or update_success state, so it is ignored
     * while downloading or flashing.
     */
    UpdateGamepadStatue updateStatue = UpdateGamepadStatue.UpdateGamepadStatue_update;

    ProgerssBar updateProgressBar;

    /**
     * Both drawables get rounded shapes and colours in initSetting; normal is the idle button
     * background, select the pressed or focused one.
     */
    ShapeDrawable normal_Drawable = new ShapeDrawable(new RectShape());
    ShapeDrawable select_Drawable = new ShapeDrawable(new RectShape());

    /**
     * A no-argument Handler delivers to the looper of the thread that created it, which is the
     * activity's thread for a field initializer, so view changes posted from download callbacks
     * run there.
     */
    Handler downloadsuccessHandler = new Handler() {//下载成功，切换到进度条显示
        @Override
        public void handleMessage(Message msg) {
            layout_update.setVisibility(View.INVISIBLE);
            updateProgressBar.setVisibility(View.VISIBLE);
        }
    };

    Handler downloadErrorHandler = new Handler() {//下载出错，显示Toast出现的错误
        @Override
        public void handleMessage(Message msg) {
            String error = (String) msg.obj;
            Log.d(TAG, "handleMessage: error: "+error);
            Toast.makeText(UpdateActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * msg.obj is the boxed Double built in onunfinished; the cast to int truncates, so 42.7 shows
     * as 42.
     */
    Handler handler = new Handler() {//更新进度
        public void handleMessage(Message msg) {
            double progress = (double) msg.obj;
            updateProgressBar.setProgressBar((int) progress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        // Must be found before initSetting and initBack, which add every view to this layout.
        updateFrameLayout = findViewById(R.id.updateFrameLayout);
        // Registered before the views exist, so HIDBoot can reach this activity as soon as
        // onCreate starts.
        addDelegate();
        initSetting();
        initBack();
    }

    private void initSetting() {
        FrameLayout.LayoutParams layoutParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // This one params object is shared by the title, the current version and the tip text, all
        // centred horizontally and placed vertically by setY.
        FrameLayout.LayoutParams centerLayoutParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        centerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        /**
         * 在顶部“更新固件”
         */
        TextView updateTitle = new TextView(this);
        updateTitle.setText(StringUtil.getupdate());
        updateTitle.setTextColor(getResources().getColor(R.color.update_title));
        updateTitle.setY(UIUtils.getCWidth(48));
        updateTitle.setTextSize(UIUtils.getTextSize(7));
        updateFrameLayout.addView(updateTitle, centerLayoutParams);

        /**
         * “当前固件”版本信息
         */
        TextView currentVersion = new TextView(this);
        String ver = StringUtil.getCurrentVersion()+"V";
        // The pattern ".00" always gives two decimals and no leading zero below one: 1.5 becomes
        // "1.50" and 0.5 becomes ".50".
        DecimalFormat format = new DecimalFormat(".00");
        // A nonzero beta number is appended without the two-decimal pattern, in Java's default
        // number text.
        if (Pro2AdvanceUI.beta!=0.000f){
            currentVersion.setText(ver + format.format(Pro2AdvanceUI.version) + " Beta" +  Pro2AdvanceUI.beta);
        }else {
            currentVersion.setText(ver + format.format(Pro2AdvanceUI.version));
        }
        currentVersion.setTextColor(Color.WHITE);
        currentVersion.setY(UIUtils.getCWidth(84));
        currentVersion.setTextSize(UIUtils.getTextSize(5));
        currentVersion.setAlpha(0.6f);
        updateFrameLayout.addView(currentVersion, centerLayoutParams);

        /**
         * “最新固件”版本信息
         */
        TextView updateVersion = new TextView(this);
        // Reads the firmware info stored in HttpsUtils.firmware; that field must already be set,
        // or this line throws a NullPointerException.
        if (HttpsUtils.firmware.getBeta() != 0) {
            updateVersion.setText("V" + HttpsUtils.firmware.getVersion() + " Beta" +  HttpsUtils.firmware.getBeta());
        }else {
            updateVersion.setText("V" + HttpsUtils.firmware.getVersion());
        }
        updateVersion.setTextColor(Color.WHITE);
        updateVersion.setY(UIUtils.getCWidth(128));
        // Centres a column of scaled width 370: with a 1000 px screen and getCWidth(370) returning
        // 600, X is (1000 - 600) / 2 = 200. The line and scroll view below use the same X.
        updateVersion.setX((int) (UIUtils.getWidthpixels() - UIUtils.getCWidth(370)) / 2);
        updateVersion.setTextSize(UIUtils.getTextSize(5));
        updateVersion.setAlpha(0.6f);
        updateFrameLayout.addView(updateVersion, layoutParams);

        /**
         * 分隔线
         */
        FrameLayout.LayoutParams lineLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(370), UIUtils.getCWidth(1));
        View line = new View(this);
        line.setY(UIUtils.getCWidth(156));
        line.setX((int) (UIUtils.getWidthpixels() - UIUtils.getCWidth(370)) / 2);
        line.setBackgroundColor(getResources().getColor(R.color.update_line));
        updateFrameLayout.addView(line, lineLayoutParams);


        // The release notes sit in a fixed 370 by 86 box just below the divider at 156, so long
        // text scrolls instead of pushing down the button.
        FrameLayout.LayoutParams scrollViewLayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(370), UIUtils.getCWidth(86));
        ScrollView scrollView = new ScrollView(this);
        scrollView.setScrollBarSize(UIUtils.getCWidth(2));
        scrollView.setVerticalScrollBarEnabled(true);
        // setVerticalScrollbarThumbDrawable exists only from API 29, so older devices keep the
        // default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //改变滚动条颜色,只在Android 10及以上有效
            scrollView.setVerticalScrollbarThumbDrawable(new ColorDrawable(Color.WHITE));
        }
        scrollView.setX((int) (UIUtils.getWidthpixels() - UIUtils.getCWidth(370)) / 2);
        scrollView.setY(UIUtils.getCWidth(169));
        updateFrameLayout.addView(scrollView, scrollViewLayoutParams);

        FrameLayout.LayoutParams scrollInternalLayoutParams = ViewCalculatUtil.getFrameLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout internalLayout = new LinearLayout(this);
        internalLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(internalLayout, scrollInternalLayoutParams);

        TextView updateMessageView = new TextView(this);
        // Chinese UI shows getReadme and every other language shows getReadme_en.
        if (LanguageUtils.isZh()){
            updateMessageView.setText(HttpsUtils.firmware.getReadme());
        }else {
            updateMessageView.setText(HttpsUtils.firmware.getReadme_en());
        }
        updateMessageView.setTextColor(getResources().getColor(R.color.title_Normal_Color));
        updateMessageView.setTextSize(UIUtils.getTextSize(5));
        internalLayout.addView(updateMessageView, layoutParams);


        // RoundRectShape needs eight radii, an x and y pair for each of the four corners; null
        // inner values mean a solid shape with no hole.
        float []outSize = new float[]{UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15),UIUtils.getCWidth(15)};
        normal_Drawable.getPaint().setColor(getResources().getColor(R.color.switch_Bg));
        normal_Drawable.setShape(new RoundRectShape(outSize, null, null));
        select_Drawable.getPaint().setColor(getResources().getColor(R.color.ThemeColor));
        select_Drawable.setShape(new RoundRectShape(outSize, null, null));

        FrameLayout.LayoutParams update_LayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(90), UIUtils.getCWidth(30));
        update_LayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout_update = new FrameLayout(this);
        layout_update.setFocusable(true);
        layout_update.setFocusableInTouchMode(true);
        layout_update.setDefaultFocusHighlightEnabled(false);
        layout_update.setY(UIUtils.getCWidth(287));
        layout_update.setBackground(normal_Drawable);
        // ACTION_DOWN shows the pressed look, and ACTION_UP restores it. The state is switched to
        // download before downloadFirmware is called, so later taps find a state other than update
        // and start nothing. Returning true consumes every event on this view.
        layout_update.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layout_update.setBackground(select_Drawable);
                    text_update.setAlpha(1.0f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    layout_update.setBackground(normal_Drawable);
                    text_update.setAlpha(0.6F);
                    if (updateStatue == UpdateGamepadStatue.UpdateGamepadStatue_update) {
                        updateStatue = UpdateGamepadStatue.UpdateGamepadStatue_download;
                        downloadFirmware();
                    }
                }
                return true;
            }
        });
        // Focus gives the same highlight as a press, for keyboard or D-pad navigation, since the
        // view is focusable.
        layout_update.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("setDown", "hasFocus:" + hasFocus);
                if (hasFocus) {
                    layout_update.setBackground(select_Drawable);
                    text_update.setAlpha(1.0f);
                } else {
                    layout_update.setBackground(normal_Drawable);
                    text_update.setAlpha(0.6f);
                }
            }
        });
        updateFrameLayout.addView(layout_update, update_LayoutParams);

        // Created after the listeners above that use it; they only read it on touch or focus
        // events.
        text_update = new TextView(this);
        text_update.setText(StringUtil.getupdateonly());
        text_update.setAlpha(0.6f);
        text_update.setTextColor(Color.WHITE);
        text_update.setTextSize(UIUtils.getTextSize(4));
        layout_update.addView(text_update, layoutParams);
        // The text size is only known after layout, so each layout pass re-centres it in the 90 by
        // 30 button: a 180 px box with 100 px text gives X = 40.
        text_update.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                text_update.setX((UIUtils.getCWidth(90) - text_update.getWidth()) / 2);
                text_update.setY((UIUtils.getCWidth(30) - text_update.getHeight()) / 2);
            }
        });

        FrameLayout.LayoutParams updateProgress_layoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(192), UIUtils.getCWidth(6));
        updateProgress_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Hidden until the download succeeds, then shown in the place of the button, which spans
        // 287 to 317 while the bar sits at 299.
        updateProgressBar = new ProgerssBar(this, UIUtils.getCWidth(192), UIUtils.getCWidth(6));
        updateProgressBar.setY(UIUtils.getCWidth(299));
        updateProgressBar.setVisibility(View.INVISIBLE);
        updateFrameLayout.addView(updateProgressBar,updateProgress_layoutParams);

        update_Tisp = new TextView(this);
        // onfinished replaces this text with the success message.
        update_Tisp.setText(StringUtil.getExitTisp());
        update_Tisp.setTextColor(getResources().getColor(R.color.triggerbar_enter));
        update_Tisp.setTextSize(UIUtils.getTextSize(4));
        update_Tisp.setY(UIUtils.getCWidth(321));
        updateFrameLayout.addView(update_Tisp,centerLayoutParams);
    }

    /**
     * 获取路径中最后一个“/”与最后一个“.”之间的文件名（不含扩展名）
     *
     * @param filename 文件路径
     * @return 文件名，无法解析时返回null
     */
    public static String getFileName(String filename) {
        // For "a/b/fw.bin" start is 3 and end is 6, giving "fw". With no slash, no dot, or a dot
        // before the last slash, the result is null.
        int start = filename.lastIndexOf("/");
        int end = filename.lastIndexOf(".");
        if (start != -1 && end != -1 && end > start) {
            return filename.substring(start + 1, end);
        } else {
            return null;
        }
    }

    /**
     * 从文件读取为byte数组
     *
     * @param file 要读取的文件
     * @return 文件内容
     */
    public static byte[] readFile(File file) {
        // Reads the whole file into one array whose size comes from the file length cast to int,
        // and returns null when the file cannot be opened.
        RandomAccessFile f = null;
        byte[] data = null;
        try {
            f = new RandomAccessFile(file, "r");
            data = new byte[(int) f.length()];
            f.readFully(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the file handle is closed either way.
            closeQuietly(f);
        }
        return data;
    }

    /**
     * 关闭资源，忽略关闭时的异常
     *
     * @param closeable closeable指针
     */
    public static void closeQuietly(Closeable closeable) {
        // f is still null when the RandomAccessFile constructor failed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stages of the update flow, held in updateStatue.
     */
    public enum UpdateGamepadStatue {
        UpdateGamepadStatue_update,
        UpdateGamepadStatue_download,
        UpdateGamepadStatue_download_error,
        UpdateGamepadStatue_enterBoot,
        UpdateGamepadStatue_updateing,
        UpdateGamepadStatue_error,
        UpdateGamepadStatue_update_success
    }

    public void downloadFirmware(){
        Log.d(TAG, "开始下载固件: ");
        // Saves to the app's private files directory under the URL's base name plus ".dat"; a null
        // base name is concatenated as the text "null".
        String dir = getFilesDir().toString();
        String fileName = getFileName(HttpsUtils.firmware.getFileURL()) + ".dat";
        HttpsUtils.getDownloadFirwamre(HttpsUtils.firmware, dir,fileName, new HttpsUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.d(TAG, "下载完毕: "+file);
                // Loads the whole firmware into memory, since HIDBoot.startUpdate takes a byte
                // array.
                byte[] data = readFile(file);
                if (data == null) {
                    Log.d(TAG, "onDownloadSuccess: read file failed");
                    // Going back to update lets the user tap again; no message is shown for this
                    // case.
                    updateStatue = UpdateGamepadStatue.UpdateGamepadStatue_update;
                    return;
                }
                // The button is swapped for the progress bar before flashing starts, and the
                // updating state blocks the back button until onfinished.
                Message msg = Message.obtain();
                downloadsuccessHandler.sendMessage(msg);
                updateStatue = UpdateGamepadStatue.UpdateGamepadStatue_updateing;
                HIDBoot.startUpdate(data);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Log.d(TAG, "onDownloadFailed: ");
                // Back to update, so the button can retry the download; the exception message is
                // shown as a Toast by downloadErrorHandler.
                updateStatue = UpdateGamepadStatue.UpdateGamepadStatue_update;
                Message msg = Message.obtain();
                msg.obj = e.getMessage();
                downloadErrorHandler.sendMessage(msg);
            }

            @Override
            public void onDownloading(int progress) {

            }
        });
    }

    private void initBack(){
        FrameLayout.LayoutParams back_LayoutParams = ViewCalculatUtil.getFrameLayout(UIUtils.getCWidth(82), UIUtils.getCWidth(30));
        NoImageBack_View back_View = new NoImageBack_View(this, StringUtil.getback());
        back_View.setX(UIUtils.getCWidth(56));
        back_View.setY(UIUtils.getCWidth(12));
        back_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the activity in Const.noGamePadActivity is also closed when set; in
                // any other state the tap does nothing.
                if (updateStatue == UpdateGamepadStatue.UpdateGamepadStatue_update || (updateStatue == UpdateGamepadStatue.UpdateGamepadStatue_update_success)) {
                    if (updateStatue == UpdateGamepadStatue.UpdateGamepadStatue_update_success && Const.noGamePadActivity != null){
                        Const.noGamePadActivity.finish();

                    }
                    finish();
                }
            }
        });

        updateFrameLayout.addView(back_View,back_LayoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, HIDBoot no longer calls back into the destroyed activity.
        removeDelegate();
    }

    private void addDelegate(){
        // The contains check keeps a second registration from delivering each callback twice.
        if (!HIDBoot.writeFirmwareInterfaceList.contains(this)){
            HIDBoot.writeFirmwareInterfaceList.add(this);
        }

    }
    private void removeDelegate(){
        if (HIDBoot.writeFirmwareInterfaceList.contains(this)){
            HIDBoot.writeFirmwareInterfaceList.remove(this);
        }
    }

    @Override
    public void onfinished() {
        // Success re-enables the back button, and the bar is forced to 100 in case the last
        // progress report was below it.
        updateStatue = UpdateGamepadStatue.UpdateGamepadStatue_update_success;
        update_Tisp.setText(StringUtil.getupdate_success());
        updateProgressBar.setProgressBar(100);
    }

    @Override
    public void onunfinished(long index, long total) {
        // Percent done: index 512 of total 2048 gives 25.0. With total 0, the float division gives
        // Infinity, which clamps to 100, or NaN for index 0, which passes both checks and becomes
        // 0 when cast to int.
        double jindu = (1.0f * index / total) * 100.0f;
        if (jindu>100) {
            jindu= 100;
        }
        if (jindu < 0) {
            jindu = 0;
        }
        // The value is posted to handler instead of setting the bar here, so the view update runs
        // on the handler's thread.
        Message message = Message.obtain();
        message.obj = jindu;
        handler.sendMessage(message);
    }
}
