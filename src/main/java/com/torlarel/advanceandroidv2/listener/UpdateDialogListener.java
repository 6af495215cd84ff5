/*
 * Groups six no-argument callbacks that a dialog can invoke on its owner, one for each listed
 * action.
 */
package com.torlarel.advanceandroidv2.listener;

public interface UpdateDialogListener {
    void updateDownLoad();
    void updateRetry();
    void forceExit();
    void downFromBrowser();
    void cancelUpdate();
    void installApkAgain();
}
