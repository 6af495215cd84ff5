package com.torlarel.advanceandroidv2.utils;

import android.content.Context;

/**
 * Finds image resources by the names the code builds (e.g. "a_normal", "vibration_lv0"). The
 * images are mipmaps; a name with no resource gives 0.
 */
public class ResourcesUtil {
    public static Context m_content;

    public static void initResourcesUtil(Context content) {
        m_content = content;
    }

    public static int getResources(String resourceName) {
        return m_content.getResources().getIdentifier(resourceName, "mipmap", m_content.getPackageName());
    }
}
