/*
 * Talks to the firmware REST service over OkHttp. getNewFirmware and getAPPNewVersion post a query
 * and hand the first Firmware of the returned list to a getNewFirmwareCall. getDownloadFirwamre
 * saves that firmware's file, reports through OnDownloadListener, and after a verified download
 * posts a statistics call. recordActivity decides on a background thread whether to report device
 * activity, reads the public IP and region from a web page, and posts them with a device ID taken
 * from Android settings or a stored random digit string. initHttpsUtils must run before
 * getAndroidId, and request callbacks run on OkHttp worker threads, not the caller's.
 */
package com.torlarel.advanceandroidv2.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.torlarel.advanceandroidv2.mode.other.Firmware;
import com.torlarel.advanceandroidv2.utils.appUpdate.SHUpdateManager;
import com.torlarel.advanceandroidv2.utils.gson.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpsUtils {
    private static final String TAG = "HttpsUtils";
    /**
     * Context set by initHttpsUtils and read by getAndroidId; while it is null that lookup throws
     * inside its try and falls back to the stored random ID.
     */
    private static Context m_context;

    /**
     * Base for the firmware, statistics, activity and crash-log endpoints; getAPPNewVersion uses
     * its baseUrl argument instead, and nothing in this class copies serviceURL_en or
     * serviceURL_zh into this field.
     */
    public static String serviceURL = "https://api-cn.example/restapi/link/v1/client";

    public static String serviceURL_en = "https://api-en.example/restapi/link/v1/client";
    public static String serviceURL_zh = "https://api-cn.example/restapi/link/v1/client";

    public static Firmware firmware;

    public static void initHttpsUtils(Context context) {
        m_context = context;
    }

    /**
     * Result of a version or firmware query; a request calls at most one of these, on an OkHttp
     * worker thread: onError for failures, onNull when the returned list is empty, onSuccess with
     * its first element.
     */
    public interface getNewFirmwareCall {
        void onError(IOException e);

        void onNull();

        void onSuccess(Firmware firmware);
    }


    // 判断是否有新固件
    public static void getNewFirmware(int type, float version, int ROM, getNewFirmwareCall newFirmwareCall) {

        // While the app itself is updating, the query is skipped without calling any callback, so
        // the caller must not wait for one.
        if (SHUpdateManager.isAppUodate) {
            Log.d(TAG, "手机处于更新状态，禁止手柄更新");
            return;
        }

        // Only type goes into the query string; beta=1 and soft_type=5 are fixed, and the request
        // is a POST with an empty form body.
        String url = serviceURL + "/firmware/select?firmware_type="+String.valueOf(type)+"&beta=1&soft_type=5";

        Log.d(TAG, "发送网络请求: " + url + "---type:" + type);

        // A new client per call with 2-second connect and read limits; a timeout arrives through
        // onFailure and so reaches onError.
        OkHttpClient mOkHttpClient =new OkHttpClient.Builder()
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(2000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build();

        FormBody body = new FormBody.Builder()
                .build();

        Request request = new Request.Builder().url(url).post(body).addHeader("Content_Type","application/x-www-form-urlencoded").build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: "+e.getMessage());
                newFirmwareCall.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("call = [" + call + "], response = [" + response + "]");

                // For a non-2xx status the response is closed before reporting, and the
                // IOException message is the response's text form.
                if (!response.isSuccessful()) {
                    Log.d(TAG, "!response.isSuccessful()");
                    response.close();
                    newFirmwareCall.onError(new IOException("" + response));
                    return;
                }
                try {
                    // getString yields the JSON text of the "data" field, which Gson then parses
                    // as a list of Firmware with NullStringToEmptyAdapterFactory registered.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String firmware_lists = jsonObject.getString("data");
                    Log.d(TAG, "lists: "+firmware_lists);

                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).serializeNulls().create();
                    List<Firmware> firmwareList = gson.fromJson(firmware_lists, new TypeToken<List<Firmware>>(){}.getType());
                    Log.d(TAG, "firmwareList: "+firmwareList.size());

                    // Only the first entry is used; for example, a list of three passes element 0
                    // to onSuccess, and an empty list gives onNull.
                    if(firmwareList.size()>0){
                        Firmware firmware = firmwareList.get(0);
                        newFirmwareCall.onSuccess(firmware);
                    } else {
                        newFirmwareCall.onNull();
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing "data" key lands here and is wrapped as an
                    // IOException for onError; Gson's own parse exceptions are not JSONException
                    // and are not caught here.
                    Log.d(TAG, "JSONObject解析错误: "+e.getMessage());
                    e.printStackTrace();
                    newFirmwareCall.onError(new IOException(e));
                }
            }

        });
    }


    /**
     * Download outcome callbacks: onDownloading may fire many times before onDownloadSuccess or
     * onDownloadFailed. A failure passes an Exception with message "-md5" for a checksum mismatch,
     * and null when the byte count differs from Content-Length.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

    /**
     * When the target file already exists, the check and onDownloadSuccess run synchronously on
     * the caller's thread; otherwise the file is fetched by GET and every callback comes from an
     * OkHttp worker thread.
     */
    public static void getDownloadFirwamre(Firmware firmware, String destFileDir, String destFileName, OnDownloadListener listener) {

        Log.d(TAG, "发送下载请求: ");

        String url = firmware.getFileURL();
        Log.d(TAG, "url: "+url);

        Log.d(TAG, "destFileDir: "+destFileDir);
        Log.d(TAG, "destFileName: "+destFileName);

        // The result of mkdirs is not checked, so a folder that cannot be created only shows up
        // later, when opening the output stream throws.
        File filedir = new File(destFileDir);
        if(!filedir.exists()){
            filedir.mkdirs();
        }

        File file = new File(filedir, destFileName);

        if(file.exists()){
            Log.d(TAG, "文件存在！！");
            // The existing file is accepted only if Const.getMD5 of its length in bytes, written
            // as a decimal string, equals firmware.getMd5() ignoring case; the same rule is
            // applied after a fresh download.
            String value = Const.getMD5(String.valueOf(file.length()));

            Log.d(TAG, "md5: "+value+" --- "+firmware.getMd5());

            if(!value.equalsIgnoreCase(firmware.getMd5())){
                Log.d(TAG, "md5检验错误 删除文件 重新下载");
                file.delete();

                // With the file deleted, the recursive call finds no file and so starts a
                // download.
                getDownloadFirwamre(firmware, destFileDir, destFileName, listener);
                return;
            }
            listener.onDownloadSuccess(file);

        }else{
            Log.d(TAG, "文件不存在，开始下载文件");

            OkHttpClient mOkHttpClient =new OkHttpClient.Builder()
                    .connectTimeout(5000L, TimeUnit.MILLISECONDS)//设置连接超时时间
                    .readTimeout(5000, TimeUnit.MILLISECONDS)//设置读取超时时间
                    .build();


            // A plain GET of firmware.getFileURL(), with 5-second connect and read limits, longer
            // than those of the query calls.
            Request request = new Request.Builder().url(url).build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "下载 失败 onFailure: "+e.getMessage());
                    listener.onDownloadFailed(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    // Data is copied in 2 KB chunks; isStop marks a verified download so that
                    // onDownloadSuccess is called only after the finally block has closed both
                    // streams.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;

                    boolean isStop = false;

                    try {
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Progress is the percentage of Content-Length received; for example,
                            // 1024 of 4096 bytes gives (int)(0.25 * 100) = 25. When the length is
                            // unknown (-1), the value is negative.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                        // A length of -1 means the server sent none, so any byte count is
                        // accepted; otherwise the count must equal it exactly, or the partial file
                        // is deleted and onDownloadFailed gets null.
                        if(total < 0 || sum==total){
                            fos.flush();
                            Log.d(TAG, "下载完成");

                            // Same checksum rule as for an existing file, using the number of
                            // bytes written. On a mismatch the file stays on disk, so the next
                            // call takes the existing-file branch, deletes it and downloads again.
                            String value = Const.getMD5(String.valueOf(sum));

                            Log.d(TAG, "md5: "+value+" --- "+firmware.getMd5());

                            if(!value.equalsIgnoreCase(firmware.getMd5())){
                                Log.d(TAG, "md5检验错误");

                                Exception exception = new Exception("-md5");
                                listener.onDownloadFailed(exception);
                            }else{
                                try {
                                    Thread.sleep(300);
                                } catch (Exception e) {

                                }

                                // 下载完成
                                isStop = true;
                                // Reports the finished download to the statistics endpoint; that
                                // call is asynchronous and does not delay onDownloadSuccess.
                                StatistcsFirmware(true, firmware.getId());
                            }
                        }else{
                            Log.d(TAG, "下载没有完成 ");

                            if(file.exists()){
                                Log.d(TAG, "删除文件！！");
                                file.delete();
                            }

                            listener.onDownloadFailed(null);
                        }
                    } catch (Exception e) {

                        // Any exception while reading or writing removes the partial file before
                        // onDownloadFailed is called.
                        if(file.exists()){
                            file.delete();
                        }
                        // 下载异常
                        listener.onDownloadFailed(e);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }

                    // Reached after both streams are closed, so the listener receives a file that
                    // is fully written and closed.
                    if(isStop){
                        listener.onDownloadSuccess(file);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless isSuccess. Otherwise it posts an empty form with the firmware id and
     * type 3 as headers. The reply's "list" field is only logged, and a non-2xx status is thrown
     * inside the callback, so no result reaches the caller.
     */
    private static void StatistcsFirmware(boolean isSuccess, String id){
        if(!isSuccess){
            return;
        }

        String url = serviceURL + "/firmware/StatisticsFirmware";

        OkHttpClient mOkHttpClient =new OkHttpClient.Builder()
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(2000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build();

        FormBody body = new FormBody.Builder()
                .build();

        Request request = new Request.Builder().url(url).post(body).addHeader("id", id).addHeader("type", String.valueOf(3)).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("call = [" + call + "], response = [" + response + "]");

                if (!response.isSuccessful()) {
                    Log.d(TAG, "!response.isSuccessful()");
                    response.close();
                    throw new IOException("" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String firmware_lists = jsonObject.getString("list");
                    Log.d(TAG, "lists: "+firmware_lists);
                } catch (JSONException e) {
                    Log.d(TAG, "JSONObject解析错误: "+e.getMessage());
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Runs on a new thread because sendRecordActivity fetches the public-IP page with a blocking
     * HttpURLConnection, which Android does not allow on the main thread. Times are seconds since
     * the epoch.
     */
    public static void recordActivity(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                boolean isNeedUpload = false;

                long nowTime = System.currentTimeMillis() / 1000;
                long localTimeStamp = DataSP.getLocalActivityTimer();

                long timerDown = nowTime - localTimeStamp;

                String localIDS = DataSP.getLocalActivityController();

                int currentID = PIDVID.getCurrentGamepadType();

                String timeRecordString = String.valueOf(currentID);

                // 86400 seconds is one day; for example, a stamp stored 90000 s ago forces an
                // upload even for the same controller.
                if(timerDown>86400){
                    // 大于1天
                    isNeedUpload = true;
                }else{
                    // Within a day, an upload happens only when the current gamepad type's decimal
                    // text is not found inside the stored string, which sendRecordActivity
                    // overwrites with the last uploaded type.
                    if(!localIDS.contains(timeRecordString)){
                        isNeedUpload = true;
                    }
                }

                if(!isNeedUpload){
                    // 每天同一领固件一台设备或遥控只能记录一次
                    return;
                }else{
                    sendRecordActivity();
                }

            }
        }.start();
    }

    /**
     * Any failure in the page fetch or parsing, including a page with no '<' after the matched
     * address, is swallowed and no activity is sent.
     */
    private static void sendRecordActivity(){
        try {
            String htmlCode = getHtml("http://ip111.cn/");

            String[] s = getIPAddressAndRegion(htmlCode);
            sendRecordActivity(s[0],s[1]);
        } catch (Exception e) {

        }
    }

    /**
     * Device ID, model, platform 3, type 2, controller type, IP and region all travel as headers
     * on an empty POST. Only a successful JSON reply stores the current time and controller, which
     * is what lets recordActivity skip later calls; a failed request leaves them unchanged, so the
     * next call tries again.
     */
    private static void sendRecordActivity(String ip, String region){

        Log.d(TAG, "sendRecordActivity: ");
        String mac = getAndroidId();
        String macName = getName();

        String url = serviceURL + "/firmware/Activity";

        OkHttpClient mOkHttpClient =new OkHttpClient.Builder()
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(2000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build();

        FormBody body = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("mac", mac)
                .addHeader("macName", macName)
                .addHeader("platform", String.valueOf(3))
                .addHeader("type", String.valueOf(2))
                .addHeader("controller", String.valueOf(PIDVID.getCurrentGamepadType()))
                .addHeader("ip", ip)
                .addHeader("region", region)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("call = [" + call + "], response = [" + response + "]");

                if (!response.isSuccessful()) {
                    Log.d(TAG, "!response.isSuccessful()");
                    response.close();
                    throw new IOException("" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.d(TAG, "sendRecordActivity - : "+jsonObject.toString());

                    // Stored in seconds to match the nowTime that recordActivity subtracts it
                    // from.
                    DataSP.setLocalActivityTimer(System.currentTimeMillis() / 1000);
                    DataSP.setLocalActivityController(String.valueOf(PIDVID.getCurrentGamepadType()));
                } catch (JSONException e) {
                    Log.d(TAG, "JSONObject解析错误: "+e.getMessage());
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Blocking GET with a 5-second connect limit; no read timeout is set here, and the whole body
     * is decoded as UTF-8.
     */
    private static String getHtml(String url) throws Exception {
        URL uri = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5 * 1000);
        InputStream ins = conn.getInputStream();
        byte[] data = readInputStream(ins);
        String html = new String(data, "utf-8");
        return html;
    }

    /**
     * Reads in 1 KB steps until read returns -1, then closes inStream and returns everything
     * collected.
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len=inStream.read(buffer)) != -1 ){
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }

    private static String[] getIPAddressAndRegion(String htmlCode){
        String IPAddress;
        String region;

        if(LanguageUtils.isZh()){
            IPAddress = "0.0.0.0";
        }else{
            IPAddress = "0.0.0.1";
        }


        String regex = "(?:(?:(25[0-5])|(2[0-4]\\d)|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:(25[0-5])|(2[0-4]\\d)|((1\\d{2})|([1-9]?\\d)))";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(htmlCode);

        if (matcher.find()) {
            IPAddress = htmlCode.substring(matcher.start(), matcher.end());

            // s1 begins at the match, so matcher.end() - matcher.start(), the length of the
            // address, is where the region text starts within s1.
            String s1 = htmlCode.substring(matcher.start());

            int index1 = s1.indexOf("<");

            // 地区文字紧跟在IP之后，直到下一个标签
            region = s1.substring(matcher.end() - matcher.start(), index1);

            Log.d(TAG, "region: " + region);
        }else{
            region = "NULL";
        }

        region = stringToUnicode(region);

        return new String[]{IPAddress, region};
    }

    /**
     * Needs initHttpsUtils first; with no context the lookup throws, the exception is caught, and
     * the persisted ID from getRandomID is used instead.
     */
    public static String getAndroidId(){
        try{
            String id = Settings.Secure.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id;
        }catch (Exception e){
            e.printStackTrace();
        }
        return getRandomID();
    }

    /**
     * Built once and saved through DataSP.setID, so later calls return the same value. It is
     * sixteen digits, each 0 to 9, giving a 16-character string.
     */
    private static String getRandomID(){
        String ID = DataSP.getID();
        if(ID!=null){
            return ID;
        }

        String key = "";
        for(int i=0; i<16; i++){
            key += String.valueOf(random());
        }
        DataSP.setID(key);
        return key;
    }

    /**
     * 这负责生成一个随机伪随机数。
     * @return介于0至9（含）的伪随机生成的数字
     */
    private static int random() {
        // The upper bound of nextInt is exclusive, so 9 + 1 yields digits 0 to 9 inclusive.
        return ThreadLocalRandom.current().nextInt(0, 9 + 1);
    }

    /**
     * 用于标识此行为设备的名称。
     *
     * @return人类可读名称的设备
     */
    public static String getName() {
        // Build.MODEL is the model string set for the device; sendRecordActivity sends it as the
        // macName header.
        return Build.MODEL;
    }


    /**
     * 获取当前应用是否有新版本
     * @param channel
     * @param sdkVersion
     * @param baseUrl
     * @param getNewFirmwareCall
     */
    public static void getAPPNewVersion(int channel, int sdkVersion, String baseUrl, getNewFirmwareCall getNewFirmwareCall) {

        // Queries baseUrl rather than serviceURL, with soft_type=5 and sdkVersion in the URL.
        // Parsing matches getNewFirmware, but an HTTP error status is thrown inside the callback
        // and a JSONException is only logged, so in those cases the caller gets no callback.
        String url = baseUrl + "/soft/checkversion?soft_type=5&version="+sdkVersion;
        Log.d(TAG, "发送获取新版本网络请求: "+url);

        OkHttpClient mOkHttpClient =new OkHttpClient.Builder()
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(2000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build();

        FormBody body = new FormBody.Builder()
                .build();

        Request request = new Request.Builder().url(url).post(body).addHeader("Content_Type","application/x-www-form-urlencoded").build();

        Log.d(TAG, "发送网络请求: "+url+"---request:"+request.toString());


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "getAPPNewVersion - onFailure: "+e.getMessage());
                getNewFirmwareCall.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("call = [" + call + "], response = [" + response + "]");

                if (!response.isSuccessful()) {
                    Log.d(TAG, "!response.isSuccessful()");
                    response.close();
                    throw new IOException("" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String firmware_lists = jsonObject.getString("data");
                    Log.d(TAG, "lists: "+firmware_lists);

                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).serializeNulls().create();
                    List<Firmware> firmwareList = gson.fromJson(firmware_lists, new TypeToken<List<Firmware>>(){}.getType());
                    Log.d(TAG, "firmwareList: "+firmwareList.size());

                    if(firmwareList.size()>0){
                        Firmware firmware = firmwareList.get(0);
                        getNewFirmwareCall.onSuccess(firmware);
                    }else{
                        getNewFirmwareCall.onNull();
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "JSONObject解析错误: "+e.getMessage());
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Sends the crash details as headers on an empty POST, then calls System.exit(1) once the
     * request fails or a successful reply arrives. The process therefore ends from a worker thread
     * shortly after this call.
     */
    public static void uploadCrashlog(int platform, int type, String crashName, String crash){

        Log.d(TAG, "uploadCrashlog: "+crash);

        String url = serviceURL + "/firmware/Crashlog";

        OkHttpClient mOkHttpClient =new OkHttpClient.Builder()
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(2000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build();

        String p = stringToUnicode(crash);

        FormBody body = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("type", String.valueOf(type))
                .addHeader("platform", String.valueOf(platform))
                .addHeader("crashName", crashName)
                .addHeader("crash",p)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "getAPPNewVersion - onFailure: "+e.getMessage());
                System.exit(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("call = [" + call + "], response = [" + response + "]");

                if (!response.isSuccessful()) {
                    Log.d(TAG, "!response.isSuccessful()");
                    response.close();
                    throw new IOException("" + response);
                }
                Log.d(TAG, "上传崩溃日志完成");

                System.exit(1);

            }

        });

    }


    //字符串转换unicode
    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c));
        }
        return unicode.toString();
    }


}
