/*
 * Persists app data across sessions. N64DataAdvance entries go into the SQLite table henry. Pro2
 * lists, gamedata lists, bitmaps, settings, last BLE addresses, an ID and two local values go into
 * private SharedPreferences, either as Gson JSON or as plain values. initContent must run first,
 * because every method reads through m_content or the database handles it opens; an earlier call
 * throws NullPointerException. Each SharedPreferences list saver overwrites the whole stored list
 * using commit, and the matching getter returns null when nothing was saved.
 */
package com.torlarel.advanceandroidv2.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import com.torlarel.advanceandroidv2.mode.Setting;
import com.torlarel.advanceandroidv2.mode.database.gamedata;
import com.torlarel.advanceandroidv2.mode.structure.N64DataAdvance;
import com.torlarel.advanceandroidv2.mode.structure.Pro2Data;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataSP {

    static SharedPreferences sp_N64;
    static long startTime;
    static long endTime;

    public static SQLiteOpenHelper dbHelper;
    public static SQLiteDatabase sqLiteDatabasewrite;
    public static SQLiteDatabase sqLiteDatabaseread;
    public static Context m_content;
    public static void initContent(Context content){
        m_content = content;
        // Opens the database named henry at version 1 through DatabaseHelper, which creates the
        // table henry when the database file is first created. Both handles come from this one
        // helper.
        dbHelper = new DatabaseHelper(m_content,"henry",null,1);
        sqLiteDatabaseread = dbHelper.getReadableDatabase();
        sqLiteDatabasewrite = dbHelper.getWritableDatabase();
       sp_N64 = m_content.getSharedPreferences("N64Arrays",Context.MODE_PRIVATE);
    }

    /**
     * Serializes the whole list into one JSON string under key Pro2DatasArrays, replacing any
     * earlier value. commit writes it before returning.
     */
    public static void saveObject(List<Pro2Data> Pro2data) {
        Gson gson = new Gson();
        SharedPreferences sp_N64 = m_content.getSharedPreferences("Pro2DatasArrays",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_N64.edit();
        String objectStr = gson.toJson(Pro2data);
        editor.putString("Pro2DatasArrays", objectStr);
        editor.commit();
    }
    /**
     * Returns null when nothing was saved. Otherwise Gson rebuilds a List of Pro2Data through the
     * TypeToken, because an erased List type alone would produce generic maps instead of Pro2Data
     * objects.
     */
    public static List<Pro2Data> getObject(){

        SharedPreferences sp_N64 = m_content.getSharedPreferences("Pro2DatasArrays",Context.MODE_PRIVATE);
        String datas = sp_N64.getString("Pro2DatasArrays", null);
        if(datas==null)return null;
        //取出json对象、再转换为List
        Gson gson = new Gson();
        List<Pro2Data> Pro2result =
                gson.fromJson(datas, new TypeToken<List<Pro2Data>>() {}.getType());
        return Pro2result;
    }

    /**
     * Rewrites the table in two steps. First every row is deleted. Then item i is inserted with id
     * i, its name, data as a JSON number array and crc as a JSON int array; two items, for
     * example, become rows 0 and 1. Being synchronized on the class keeps this method and
     * getN64Object from running at the same time. The only value it returns is true.
     */
    synchronized public static boolean saveN64Object(List<N64DataAdvance> N64datas){
        ContentValues values;
        // Runs on its own, before any of the per-row inserts.
        sqLiteDatabasewrite.execSQL("DELETE FROM "+"henry");
        for (int i =0;i<N64datas.size();i++){
            values = new ContentValues();
            values.put("id", i);
            values.put("name", N64datas.get(i).name);
            String intArraytostring = new Gson().toJson(N64datas.get(i).data);
            values.put("byte_array", intArraytostring);
            intArraytostring = new Gson().toJson(N64datas.get(i).crc);
            values.put("int_array", intArraytostring);
            //一定要开启一个事务
            sqLiteDatabasewrite.beginTransaction();
            sqLiteDatabasewrite.insert("henry", null, values);
            sqLiteDatabasewrite.setTransactionSuccessful();
            sqLiteDatabasewrite.endTransaction();
        }
        return true;
    }

    /**
     * Reads every row through the write handle and rebuilds one N64DataAdvance per row from the
     * name column and the two JSON columns. Returns an empty list, not null, when the table has no
     * rows.
     */
    synchronized public static ArrayList<N64DataAdvance> getN64Object(){
        ArrayList<N64DataAdvance> n64DataAdvances = new ArrayList<>();

        Cursor cursor = sqLiteDatabasewrite.rawQuery("SELECT * FROM "+"henry",null);
        if (cursor.moveToFirst()) {
            do {
                N64DataAdvance n64DataAdvance = new N64DataAdvance();
                n64DataAdvance.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String stringarray = cursor.getString(cursor.getColumnIndexOrThrow("byte_array"));
                //取出json对象、再转换为数组
                Gson gson = new Gson();
                // Gson parses the stored number array back into bytes, so [1,-2] becomes {1,-2}.
                byte[] array =
                        gson.fromJson(stringarray, new TypeToken<byte[]>() {}.getType());
                n64DataAdvance.data = array;

                stringarray = cursor.getString(cursor.getColumnIndexOrThrow("int_array"));
                //取出json对象、再转换为数组
                gson = new Gson();
                int[] intArray =
                        gson.fromJson(stringarray, new TypeToken<int[]>() {}.getType());
                n64DataAdvance.crc = intArray;
                n64DataAdvances.add(n64DataAdvance);
            } while (cursor.moveToNext());
        }
        // Closed after the loop so the cursor's resources are released.
        cursor.close();
        return n64DataAdvances;
    }

    /**
     * Uses the same whole-list JSON scheme as saveObject, with prefs file and key xboxArrays.
     */
    public static void savexboxObject(List<gamedata> xboxdata) {
        Gson gson = new Gson();
        SharedPreferences sp = m_content.getSharedPreferences("xboxArrays",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String objectStr = gson.toJson(xboxdata);
        editor.putString("xboxArrays", objectStr);
        editor.commit();
    }

    /**
     * Returns null when nothing was saved under xboxArrays.
     */
    public static List<gamedata> getxboxObject(){
        SharedPreferences sp = m_content.getSharedPreferences("xboxArrays",Context.MODE_PRIVATE);
        String datas = sp.getString("xboxArrays", null);
        if(datas==null)return null;
        //取出json对象、再转换为List
        Gson gson = new Gson();
        List<gamedata> xboxresults =
                gson.fromJson(datas, new TypeToken<List<gamedata>>() {}.getType());
        return xboxresults;
    }

    /**
     * Compresses each bitmap to JPEG at quality 50, encodes it in Base64, and stores the list of
     * strings as JSON. Reloaded images are therefore lossy and lose any transparency.
     */
    public static void savebitmapObject(List<Bitmap> bitmapdata) {
        Gson gson = new Gson();
        SharedPreferences sp = m_content.getSharedPreferences("bitmapArrays",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();//初始化一个流对象

        List<String> imageStrings = new ArrayList<>();
        for (int i = 0; i < bitmapdata.size();i++){
            Log.d("DataSP","开始存储数据"+i);
            Bitmap bitmap = bitmapdata.get(i);//bitmap一个Bitmap对象
            // The shared stream is reset for each bitmap; without the reset, each string would
            // also carry the bytes of every earlier image.
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG,50, byteArrayOutputStream);

            // Base64.DEFAULT output contains line breaks, and Gson escapes them inside the JSON
            // string.
            String imgstring = new String(Base64.encodeToString( byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            imageStrings.add(imgstring);
        }

        String objectStr = gson.toJson(imageStrings);
        editor.putString("bitmapArrays", objectStr);
        editor.commit();
    }

    /**
     * Returns null when nothing was saved. Otherwise it decodes each Base64 string, reads it as a
     * Drawable, and redraws it into a new bitmap with BitmapUtils.drawableToBitmap, keeping the
     * saved order.
     */
    public static List<Bitmap> getbitmapObject(){

        SharedPreferences sp = m_content.getSharedPreferences("bitmapArrays",Context.MODE_PRIVATE);

        List<Bitmap> bitmaps = new ArrayList<>();
        String datas = sp.getString("bitmapArrays", null);
        if(datas==null)return null;
        //取出json对象、再转换为List
        Gson gson = new Gson();
        List<String> base64Strings =
                gson.fromJson(datas, new TypeToken<List<String>>() {}.getType());
        for (int i=0; i<base64Strings.size();i++){
            bitmaps.add(BitmapUtils.drawableToBitmap(Drawable.createFromStream(new ByteArrayInputStream(Base64.decode((base64Strings.get(i)).getBytes(),Base64.DEFAULT)),"")));
        }

        return bitmaps;
    }


    //保存语言切换事件
    public static void saveSetting(){
        // Stores Setting.language and Setting.AutoUpdate in the Setting file, where getSetting
        // reads them back.
        SharedPreferences sp = m_content.getSharedPreferences("Setting",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("language",Setting.language);
        editor.putBoolean("AutoUpdate",Setting.AutoUpdate);
        Log.d("DataSP","保存了数据");
        editor.commit();
    }

    public static void getSetting(){
        Log.d("DataSP","获取了数据");
        SharedPreferences sp = m_content.getSharedPreferences("Setting",Context.MODE_PRIVATE);
        // When nothing was saved, the defaults are the system-default language string and
        // AutoUpdate set to true.
        Setting.language =  sp.getString("language", "系统默认");
        Setting.AutoUpdate = sp.getBoolean("AutoUpdate", true);
        // Maps the three known language strings to LanguageUtils codes 2, 1 and 0. Any other
        // stored string calls nothing.
        if (Setting.language.equals("系统默认")){
            LanguageUtils.changeLanguage(2);
        }
        else if (Setting.language.equals("简体中文")){
            LanguageUtils.changeLanguage(1);
        }
        else if (Setting.language.equals("English")){
            LanguageUtils.changeLanguage(0);
        }
    }



    /**
     * Returns null when no list was saved; otherwise it returns the JSON list that
     * setLastConnectAddress stored.
     */
    public static List<String> getLastConnectAddress(){

        SharedPreferences sp = m_content.getSharedPreferences("BLE",Context.MODE_PRIVATE);
        String datas = sp.getString("lastConnectAddress", null);
        if(datas==null)return null;
        //取出json对象、再转换为List
        Gson gson = new Gson();
        List<String> lastConnectAddress =
                gson.fromJson(datas, new TypeToken<List<String>>() {}.getType());
        return lastConnectAddress;
    }

    /**
     * Replaces the whole stored address list and writes it with commit.
     */
    public static void setLastConnectAddress(List<String> deviceAddressArray) {
        Gson gson = new Gson();
        SharedPreferences sp = m_content.getSharedPreferences("BLE",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String objectStr = gson.toJson(deviceAddressArray);
        editor.putString("lastConnectAddress", objectStr);
        editor.commit();
    }

    public static void setID(String ID){
        SharedPreferences sp = m_content.getSharedPreferences("AndoirdID",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("AndoirdID", ID);
        editor.commit();
    }

    /**
     * Returns null until setID has stored a value.
     */
    public static String getID(){
        SharedPreferences sp = m_content.getSharedPreferences("AndoirdID",Context.MODE_PRIVATE);
        String id = sp.getString("AndoirdID", null);
        return id;
    }

    /**
     * Returns 0 when no value was ever set.
     */
    public static long getLocalActivityTimer(){
        SharedPreferences sp = m_content.getSharedPreferences("localActivityTimer",Context.MODE_PRIVATE);
        return sp.getLong("localActivityTimer", 0);
    }

    public static void setLocalActivityTimer(long time) {
        SharedPreferences sp = m_content.getSharedPreferences("localActivityTimer",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("localActivityTimer", time);
        editor.commit();
    }

    /**
     * Returns an empty string when no value was ever set.
     */
    public static String getLocalActivityController(){
        SharedPreferences sp = m_content.getSharedPreferences("localActivityController",Context.MODE_PRIVATE);
        return sp.getString("localActivityController","");
    }

    public static void setLocalActivityController(String name) {
        SharedPreferences sp = m_content.getSharedPreferences("localActivityController",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("localActivityController", name);
        editor.commit();
    }

}
