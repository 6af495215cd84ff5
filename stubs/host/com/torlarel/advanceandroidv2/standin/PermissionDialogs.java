// Host part written for this app: a Robolectric shadow of Activity that plays the user at Android's
// runtime-permission dialog (Robolectric only records the request). Listed in
// src/test/resources/robolectric.properties.
package com.torlarel.advanceandroidv2.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * As Android does: one request at a time (a second one while the dialog is up is answered at once
 * with empty arrays); the dialog's answer arrives later on the main looper. The user allows every
 * runtime permission the app declares in its manifest (an undeclared one is denied without asking),
 * unless a run set {@link #setUserAllows(boolean)} to false.
 */
@Implements(Activity.class)
public class PermissionDialogs extends ShadowActivity {
    private static boolean userAllows = true;

    @RealObject
    private Activity activity;
    private boolean dialogUp;

    public static void setUserAllows(boolean allows) {
        userAllows = allows;
    }

    @Implementation
    @Override
    protected void requestPermissions(String[] permissions, int requestCode, int deviceId) {
        requestPermissions(permissions, requestCode);
    }

    @Implementation
    @Override
    protected void requestPermissions(String[] permissions, int requestCode) {
        if (dialogUp) {
            activity.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
            return;
        }
        dialogUp = true;
        final String[] asked = permissions.clone();
        new Handler(Looper.getMainLooper()).post(() -> {
            dialogUp = false;
            List<String> declared = declaredBy(activity);
            int[] results = new int[asked.length];
            for (int i = 0; i < asked.length; i++) {
                // normal permissions were settled at install (AppHost); the dialog asks for the rest
                boolean grant = userAllows && declared.contains(asked[i]) && !AppHost.NORMAL.contains(asked[i]);
                if (grant) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
                }
                results[i] = activity.checkSelfPermission(asked[i]);
            }
            activity.onRequestPermissionsResult(requestCode, asked, results);
        });
    }

    /** The permissions the app's manifest asks for. */
    static List<String> declaredBy(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? Arrays.asList() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return Arrays.asList();
        }
    }
}
