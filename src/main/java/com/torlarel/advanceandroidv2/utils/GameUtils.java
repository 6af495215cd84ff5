/*
 * Finds installed applications whose flags mark them as games and, when initgame runs, caches them
 * in gamelist.
 */
package com.torlarel.advanceandroidv2.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class GameUtils {

    /**
     * Stays empty until initgame replaces it with a freshly built list.
     */
    public static List<ApplicationInfo> gamelist=new ArrayList<>();



    public static void initgame(Context context){
        gamelist = getInstalledGames(context);
    }

    public static List<ApplicationInfo> getInstalledGames(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        List<ApplicationInfo> games = new ArrayList<>();
        for (ApplicationInfo app : installedApplications) {
            // 判断应用程序是否是游戏类型
            if ((app.flags & ApplicationInfo.FLAG_IS_GAME) != 0) {
                games.add(app);
            }
        }
        return games;
    }
}
