/*
 * Decides and applies the app's interface language. isZh reads the choice held in Setting, while
 * initLanguage and changeLanguage set the locale on a context's resources, and changeLanguage also
 * saves the chosen type. initContent must run first: without a stored context, isZh returns false
 * and changeLanguage throws.
 */
package com.torlarel.advanceandroidv2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.torlarel.advanceandroidv2.mode.Setting;

import java.util.Locale;

public class LanguageUtils {
    public static final String LanguageLocale = "LanguageLocale";
    public static final String LanguageLocaleType = "LanguageLocaleType";

    public static Context m_content;

    public static void initContent(Context context){
        m_content = context;
    }

    public static boolean isZh(){
        // 判断当前的语言环境是否为中文环境
        if(m_content==null){
            return false;
        }
        //获取当前语言环境
        String language = m_content.getResources().getConfiguration().locale.getLanguage();

        // Only the three listed labels are recognised; "系统默认" follows the system language, and any
        // other value counts as not Chinese.
        if(Setting.language.equals("系统默认")){
            if(Locale.getDefault().getLanguage().equals("zh")){
                return true;
            }else{
                return false;
            }
        }else if(Setting.language.equals("简体中文")){
            return true;
        }else if(Setting.language.equals("English")){
            return false;
        }
        return false;
    }

    public static void initLanguage(Context context){
        Resources resources = context.getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
        config.locale = getSetLocale(context);

        resources.updateConfiguration(config, dm);
    }

    /**
     * Depends only on the system default locale: zh of any region maps to simplified Chinese, and
     * every other language maps to English.
     */
    private static Locale getSetLocale(Context context){

        if(Locale.getDefault().getLanguage().equals("zh")){
            return Locale.SIMPLIFIED_CHINESE;
        }else{
            return Locale.ENGLISH;
        }
    }

    public static void changeLanguage(int type) {
        Resources resources = m_content.getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
        Log.d("changeLanguage", "type:"+type);
        // 0 selects English, 1 simplified Chinese and 2 the system language; any other value keeps
        // the current locale but is still saved.
        if(type == 0){
            config.locale = Locale.ENGLISH;
        }
        if(type == 1){
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }
        if(type == 2){
            if(Locale.getDefault().getLanguage().equals("zh")){
                config.locale = Locale.SIMPLIFIED_CHINESE;
            }else{
                config.locale = Locale.ENGLISH;
            }
        }
        resources.updateConfiguration(config, dm);

        // commit writes synchronously, so the stored type is saved before the method returns.
        SharedPreferences pref = m_content.getSharedPreferences("LanguageLocale", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(LanguageLocale, type);
        editor.commit();
    }

    public static boolean isSetValue(Context context){
        // True when the applied locale equals what the system default maps to; for example, a
        // zh_TW locale on a Chinese system gives false, because the mapping yields zh_CN.
        if(context.getResources().getConfiguration().locale.equals(getSetLocale(context))){
            return true;
        }else{
            return false;
        }
    }

    public static void resetDefaultLanguage(Context context){
        initLanguage(context);
    }


}
