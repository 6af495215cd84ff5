/*
 * startUpdate builds the dialog from the AppUpdate and wires its buttons, and it must run before
 * any other method, because each of them uses the dialog, its views or the stored AppUpdate.
 * updateDownLoad streams the file on an OkHttp thread and posts both progress and the result
 * through m_handler, so every view change happens on the main thread. downloadFailed and
 * downloadDone drop their result when the call was cancelled. The two pieces of shared state are
 * m_call, which lets cancelUpdate stop a running download, and m_apkFile, which turns "update now"
 * into a repeat install.
 */
package com.torlarel.advanceandroidv2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.torlarel.advanceandroidv2.R;
import com.torlarel.advanceandroidv2.entity.AppUpdate;
import com.torlarel.advanceandroidv2.listener.UpdateDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows the app-update dialog described by an AppUpdate on the calling activity. "Update now"
 * downloads the new version into the app's own storage under savePath, shows the progress, then
 * asks Android to install the file. The context given to startUpdate must be an Activity.
 */
public class UpdateManager implements UpdateDialogListener {
    private static final String TAG = "UpdateManager";
    /**
     * The package MIME type that the system installer handles when installApkAgain opens the file.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * forceExit casts this to Activity, so any other kind of Context would throw there.
     */
    private Context m_context;
    private AppUpdate m_appUpdate;
    private Dialog m_dialog;
    /**
     * Holds the newest download call and stays null until the first download starts; cancelUpdate
     * cancels it.
     */
    private Call m_call;
    // Set once the download has finished; "update now" then installs it again.
    private File m_apkFile;
    // OkHttp calls back on its own threads, the views are changed on the main thread.
    private final Handler m_handler = new Handler(Looper.getMainLooper());

    private ProgressBar nbpProgress;
    private Button btnUpdateNow, btnUpdateLater, btnUpdateExit, btnUpdateRetry, btnUpdateBrowse, btnCancelUpdate;

    public void startUpdate(Context context, AppUpdate appUpdate) {
        m_context = context;
        m_appUpdate = appUpdate;

        m_dialog = new Dialog(context);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_dialog.setContentView(appUpdate.getUpdateResourceId());
        // A forced update can only be left by "exit"; otherwise the back key cancels like "later".
        m_dialog.setCancelable(!isForceUpdate());
        m_dialog.setCanceledOnTouchOutside(false);
        // The back key therefore runs cancelUpdate too, so a download that is running stops along
        // with the dialog.
        m_dialog.setOnCancelListener(dialog -> cancelUpdate());

        ((TextView) m_dialog.findViewById(R.id.tvTitle)).setText(appUpdate.getUpdateTitle());
        ((TextView) m_dialog.findViewById(R.id.tvVersion)).setText("V" + appUpdate.getNewVersionCode());
        ((TextView) m_dialog.findViewById(R.id.tvFileSize)).setText(appUpdate.getFileSize());
        ((TextView) m_dialog.findViewById(R.id.tvContentTips)).setText(appUpdate.getUpdateContentTitle());
        TextView tvContent = m_dialog.findViewById(R.id.tvContent);
        tvContent.setText(appUpdate.getUpdateInfo());
        // Without a movement method, update text longer than the view would be cut off rather than
        // scroll.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        m_dialog.findViewById(R.id.tvForceUpdate).setVisibility(isForceUpdate() ? View.VISIBLE : View.GONE);

        nbpProgress = m_dialog.findViewById(R.id.nbpProgress);
        btnUpdateNow = m_dialog.findViewById(R.id.btnUpdateNow);
        btnUpdateLater = m_dialog.findViewById(R.id.btnUpdateLater);
        btnUpdateExit = m_dialog.findViewById(R.id.btnUpdateExit);
        btnUpdateRetry = m_dialog.findViewById(R.id.btnUpdateRetry);
        btnUpdateBrowse = m_dialog.findViewById(R.id.btnUpdateBrowse);
        btnCancelUpdate = m_dialog.findViewById(R.id.btnCancelUpdate);

        // Before a download this button starts one; once downloadDone has set m_apkFile, it
        // reopens the installer instead.
        btnUpdateNow.setOnClickListener(v -> {
            if (m_apkFile != null) {
                installApkAgain();
            } else {
                updateDownLoad();
            }
        });
        // "Later" gives the update up for now, the same as cancel.
        btnUpdateLater.setOnClickListener(v -> cancelUpdate());
        btnUpdateExit.setOnClickListener(v -> forceExit());
        btnUpdateRetry.setOnClickListener(v -> updateRetry());
        btnUpdateBrowse.setOnClickListener(v -> downFromBrowser());
        btnCancelUpdate.setOnClickListener(v -> cancelUpdate());

        nbpProgress.setVisibility(View.GONE);
        // In the opening state only "now" is shown, plus "later", or "exit" when the update is
        // forced.
        showButtons(true, false, false);
        m_dialog.show();
    }

    private boolean isForceUpdate() {
        return m_appUpdate.getForceUpdate() != 0;
    }

    /**
     * "Exit" replaces "later" and "cancel" when the update is forced.
     */
    private void showButtons(boolean now, boolean retry, boolean downloading) {
        // For example, after a failure showButtons(false, true, false) shows retry, browse and
        // later; on a forced update it shows retry, browse and exit.
        boolean force = isForceUpdate();
        btnUpdateNow.setVisibility(now ? View.VISIBLE : View.GONE);
        btnUpdateRetry.setVisibility(retry ? View.VISIBLE : View.GONE);
        btnUpdateBrowse.setVisibility(retry ? View.VISIBLE : View.GONE);
        btnCancelUpdate.setVisibility(downloading && !force ? View.VISIBLE : View.GONE);
        btnUpdateLater.setVisibility(!downloading && !force ? View.VISIBLE : View.GONE);
        btnUpdateExit.setVisibility(force ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateDownLoad() {
        String url = m_appUpdate.getNewVersionUrl();
        // The folder sits in the app's own external files area, so writing it needs no storage
        // permission.
        File dir = new File(m_context.getExternalFilesDir(null), m_appUpdate.getSavePath());
        // The result of mkdirs is ignored; if the folder cannot be made, opening the stream fails
        // and the download goes down the failure path.
        dir.mkdirs();
        // The file is named after the text that follows the URL's last '/', so ".../app-2.apk"
        // becomes "app-2.apk".
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        Log.d(TAG, "updateDownLoad: " + url + " -> " + file);

        // This is cleared so that "now" cannot install an earlier file while a new download is
        // running.
        m_apkFile = null;
        nbpProgress.setProgress(0);
        nbpProgress.setVisibility(View.VISIBLE);
        showButtons(false, false, true);

        // A new OkHttpClient is built for every download, including each retry.
        m_call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        m_call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "download onFailure: " + e.getMessage());
                // onFailure also runs when the call is cancelled, and downloadFailed then returns
                // without touching the views.
                m_handler.post(() -> downloadFailed(call));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The target file is opened before the status check, so a failed response still
                // creates it, and the catch block deletes it.
                try (ResponseBody body = response.body();
                     InputStream is = body.byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // A non-success HTTP status is treated like a read error, so it takes the same
                    // delete-then-retry path.
                    if (!response.isSuccessful()) {
                        throw new IOException("" + response);
                    }
                    // contentLength returns -1 when the size is unknown, and the bar then stays at
                    // 0 until the download completes.
                    long total = body.contentLength();
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int lastProgress = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The product sum*100 is computed in long, so large files do not overflow;
                        // 1,000,000 of 2,000,000 bytes gives 50.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // A post is made only when the percentage changes, which means at most 100
                        // posts rather than one for every 8 KB chunk.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            m_handler.post(() -> nbpProgress.setProgress(progress));
                        }
                    }
                } catch (IOException e) {
                    Log.d(TAG, "download failed: " + e.getMessage());
                    // A cancel during the read also lands here, so any partial file is removed in
                    // that case as well.
                    file.delete();
                    m_handler.post(() -> downloadFailed(call));
                    // Returning here keeps downloadDone from being posted after a failure.
                    return;
                }
                // This line is reached only after every stream is closed, so the file is complete
                // when the install starts.
                m_handler.post(() -> downloadDone(call, file));
            }
        });
    }

    private void downloadFailed(Call call) {
        // A cancelled download closes the dialog and shows nothing.
        if (call.isCanceled()) return;
        nbpProgress.setVisibility(View.GONE);
        showButtons(false, true, false);
    }

    private void downloadDone(Call call, File file) {
        // A cancel that arrives after the last byte was read still prevents the install and leaves
        // m_apkFile unset.
        if (call.isCanceled()) return;
        Log.d(TAG, "download done: " + file);
        m_apkFile = file;
        nbpProgress.setVisibility(View.GONE);
        btnUpdateNow.setText("Install");
        showButtons(true, false, false);
        // The installer opens straight away; if the user leaves it, the "Install" button can open
        // it again.
        installApkAgain();
    }

    @Override
    public void updateRetry() {
        // Each retry starts from byte zero, and FileOutputStream overwrites whatever the earlier
        // attempt left behind.
        updateDownLoad();
    }

    @Override
    public void forceExit() {
        // finishAffinity closes this activity and the ones below it in the same task.
        m_dialog.dismiss();
        ((Activity) m_context).finishAffinity();
    }

    @Override
    public void downFromBrowser() {
        // The dialog stays open while another app that handles ACTION_VIEW opens the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_appUpdate.getNewVersionUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_context.startActivity(intent);
    }

    @Override
    public void cancelUpdate() {
        if (m_call != null) {
            // Cancelling makes the pending read or request fail, and downloadFailed ignores that
            // failure because the call reports isCanceled.
            m_call.cancel();
        }
        // dismiss does not fire the cancel listener, so this method does not call itself again.
        m_dialog.dismiss();
    }

    @Override
    public void installApkAgain() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // m_apkFile must already be set. The authority is the package name plus ".fileprovider",
        // and that provider has to expose the external files folder.
        intent.setDataAndType(FileProvider.getUriForFile(m_context, m_context.getPackageName() + ".fileprovider", m_apkFile), APK_MIME_TYPE);
        // The read grant lets the installer open the content URI, which points at a file in the
        // app's own storage.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        m_context.startActivity(intent);
    }
}
