/*
 * Checks a server for a newer app version and, when one exists, opens an update dialog.
 * autoUpdateAPP turns the installed versionName into an integer, picks an English or Chinese
 * server URL and asks HttpsUtils for the latest release. Each result is posted as a Message to the
 * static handler, which formats the version and size and calls checkUpdate. The static context
 * fields are set by autoUpdateAPP before the request, so the handler and checkUpdate depend on it
 * having run first.
 */
package com.torlarel.advanceandroidv2.utils.appUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.entity.AppUpdate;
import com.torlarel.advanceandroidv2.mode.Const;
import com.torlarel.advanceandroidv2.mode.other.Firmware;
import com.torlarel.advanceandroidv2.utils.HttpsUtils;
import com.torlarel.advanceandroidv2.utils.LanguageUtils;
import com.torlarel.advanceandroidv2.utils.StringUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class APPUpdateUtils {
    private static Context m_context;
    /**
     * Held weakly so this static field does not keep a closed Activity alive; checkUpdate gives up
     * when it has been cleared.
     */
    private static WeakReference<Context> m_activityRef;
    private static final String TAG = "APPUpdateUtils";
    private static boolean isSupportAPPUpdate = true;
    private static String finalServerURL;

    public static void autoUpdateAPP(Context context) {
        if (isSupportAPPUpdate) {
            m_context = context.getApplicationContext();
            m_activityRef = new WeakReference<>(context);

            String packageName = context.getPackageName();

            PackageManager manager;
            try {
                manager = context.getPackageManager();
                PackageInfo info;
                info = manager.getPackageInfo(packageName, 0);
                // packageName is reused here to hold the versionName, not the package name.
                packageName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }

            // Dots are stripped to form an integer, e.g. "1.2.3" becomes "123" and then 123; a
            // name containing letters fails to parse, leaves version at 0 and skips the request.
            String packageString = packageName.replace(".", "");
            Log.d(TAG, "versionString: " + packageString);
            int version = 0;
            try {
                version = Integer.parseInt(packageString);
            } catch (Exception e) {
                Log.d(TAG, "int -> string Error: " + e.getMessage());
            }

            if (version != 0) {
                if (version > 999) {
                    version = version / 10;
                }
                Log.d(TAG, "autoUpdateAPP: version: " + version);
                String target_url;
                target_url = HttpsUtils.serviceURL_en;
                if (LanguageUtils.isZh()) {
                    target_url = HttpsUtils.serviceURL_zh;
                }
                finalServerURL = target_url;
                // Results go through handler instead of being handled here, so the toast and
                // dialog run on the handler's thread.
                HttpsUtils.getAPPNewVersion(5, version, target_url, new HttpsUtils.getNewFirmwareCall() {
                    @Override
                    public void onSuccess(Firmware firmware) {
                        Log.d(TAG, "onSuccess: " + firmware.getFileName() + " " + firmware.getReadme() + " " + firmware.getFileURL() + " " + firmware.getVersion());
                        Message message = Message.obtain();
                        message.obj = firmware;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(IOException e) {
                        // Network errors are only logged: no message is sent, so the user sees
                        // neither a toast nor a dialog.
                        Log.d(TAG, "onError: ");
                    }

                    @Override
                    public void onNull() {
                        Log.d(TAG, "onNull: ");
                        // An empty message, with obj left null, tells the handler there is no
                        // newer version.
                        Message message = Message.obtain();
                        handler.sendMessage(message);
                    }
                });
            }
        }
    }

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The up-to-date toast appears only when the key event is appsetting, so other callers
            // of the null case stay silent.
            if (msg.obj == null) {
                if (Const.keyevent == Const.keyeventenum.appsetting) {
                    Toast.makeText(m_context, StringUtil.getuptodate(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            Firmware firmware = (Firmware) msg.obj;
            String updateUrl = firmware.getFileURL();
            String updateContent;
            String newVersionCode;
            if (LanguageUtils.isZh()) {
                updateContent = firmware.getReadme();
            }else {
                updateContent = firmware.getReadme_en();
            }
            // The server version is read as hundredths, e.g. "123" becomes 123.0 / 100 = 1.23,
            // which the later %.2f formats as "1.23".
            double version = Double.parseDouble(firmware.getVersion());
            newVersionCode = String.valueOf(version / 100);
            String fileSize = String.valueOf(firmware.getFileSize() / 1000 / 1000) + "M";
            // The context checks come after parsing, so a malformed version or size string still
            // throws even when no dialog would be shown.
            if (m_context == null) return;
            if (!isSupportAPPUpdate) return;
            String code = String.format("%.2f", Double.parseDouble(newVersionCode));
            checkUpdate(updateUrl, code, fileSize, updateContent);
        }
    };

    private static void checkUpdate(String updateUrl, String newVersionCode, String fileSize, String updateContent) {
        Context activity = m_activityRef == null ? null : m_activityRef.get();
        // The dialog is not shown if the weak reference was cleared or the Activity is finishing.
        if (activity == null || (activity instanceof Activity && ((Activity) activity).isFinishing())) return;
        AppUpdate appUpdate = new AppUpdate.Builder()
                // 获取服务器端最新版本信息
                .newVersionUrl(updateUrl)
                .newVersionCode(newVersionCode)
                .updateResourceId(R.layout.dialog_update)
                .updateTitle(R.string.update_title)
                .updateContentTitle(R.string.update_content_lb)
                .updateInfo(updateContent)
                .fileSize(fileSize)
                .savePath("/download")
                .isSilentMode(true)
                .forceUpdate(0)
                .build();
        // 获得更新模块管理器实例
        SHUpdateManager appUpdateManager = new SHUpdateManager();
        // The manager needs this context before any button is pressed, because updateDownLoad uses
        // it for a toast and casts it to Activity.
        appUpdateManager.context = activity;
        SHUpdateManager.isAppUodate = true;
        // 检查更新
        appUpdateManager.startUpdate(activity, appUpdate);
    }
}
