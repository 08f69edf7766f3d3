/*
 * Loads the ad configuration JSON from a country-specific asset, falling back to the OTHER asset
 * and then the CN asset. It decrypts the text when it is not already plain text and caches the
 * result in the singleton. On the first read it also copies that asset into the app's files
 * directory as AdzConfig.json, which modifyNetConfig later replaces through a temp file and a
 * backup rename. getConfigContant reads the asset first, which also seeds that stored file, then
 * chooses between the asset and the stored file by comparing their appId values. getAdzConfigAppId
 * exposes the appId and prefers one already set on AdsFacade.
 */
package com.jh.configmanager;

import utils.LogUtil;
import app.ads.AdsFacade;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.utils.AndroidVersionUtil;
import com.weltaria.common.utils.CryptoUtils;

import gson.config.bean.local.AdzConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

@Keep
public class DAUConfigFileManger {

    /**
     * Created lazily by getInstance; the cached state (mAssetsData, firstLuncherAssest) lives on
     * this one instance, so it lasts for the process.
     */
    private static DAUConfigFileManger instance;
    public static final String ADZ_CONFIG_FILE_BK = "AdzConfigbk.json";
    public static final String ADZ_CONFIG_FILE = "AdzConfig.json";
    public static final String ADZ_CONFIG_FILE_TEMP = "AdzConfigtemp.json";

    private static final String ADZ_CONFIG_FILE_MD5KEY = "ADZ_CONFIG_FILE_MD5";
    public static final String ADZ_CONFIG_FILE_CN = "AdzConfig_CN.json";
    public static final String ADZ_CONFIG_FILE_OTHER = "AdzConfig_OTHER.json";
    /**
     * Prefix joined with the upper-cased country code and JSON_NAME to form a per-country asset
     * name; for example, country "de" gives AdzConfig_DE.json.
     */
    public static final String ADZ_CONFIG = "AdzConfig_";
    public static final String JSON_NAME = ".json";
    /**
     * Decrypted asset config, filled by readAssest; an empty result is not treated as cached, so
     * the asset lookup runs again on the next call.
     */
    private String mAssetsData;
    /**
     * Key passed to CryptoUtils.decrypt in getDecryptConfig; encrypted configs decode only with
     * the matching key.
     */
    private static String API_KEY="YOUR_CONFIG_KEY";
    /**
     * Set by the first getConfigContant call made while the launch count is 0 or 1, so only that
     * one call is forced to return the asset config.
     */
    private boolean firstLuncherAssest = false;
    //单例
    public static DAUConfigFileManger getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each building an
        // instance.
        if (instance == null) {
            synchronized (DAUConfigFileManger.class) {
                if (instance == null) {
                    instance = new DAUConfigFileManger();
                }
            }
        }
        return instance;
    }

    private DAUConfigFileManger() {

    }


    /**
     * 拷贝文件，在assets中名称为fileName，到目标地址destFile中去
     *
     * @param context  上下文实例
     * @param fileName assets中文件名称
     * @param destFile 目标文件完整路径
     * @return 拷贝成功返回true，否则返回false
     */
    private boolean copyAssets(Context context, String fileName, File destFile) {
        // Streams the asset in 1 KB chunks, so an asset of any size is copied without loading it
        // whole; an IOException logs the asset name and returns false.
        AssetManager assetManager = context.getAssets();

        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(fileName);
            os = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.LogDForConfig(String.format("%s:Copy失败", fileName));
            return false;

        }

        return true;
    }

    /**
     * 获取AppId
     */
    public static String getAdzConfigAppId(Context context) {
        LogUtil.LogDForConfig("getAdzConfigAppId DAUAdzManager.getInstance().appId :" +AdsFacade.getInstance().appId);
        // An appId already set on AdsFacade wins over the one in the assets config.
        if (!TextUtils.isEmpty(AdsFacade.getInstance().appId)) {
            return AdsFacade.getInstance().appId;
        }
        // Falls back to the cached or freshly read asset config; getAppid returns null when the
        // JSON fails to parse or has no appId, so callers can get null as well as "".
        String assestJson = DAUConfigFileManger.getInstance().readAssest(context);
        if (!TextUtils.isEmpty(assestJson)) {
            return DAUConfigFileManger.getInstance().getAppid(assestJson);
        }
        return "";
    }

    /**
     * Parses the JSON with Gson into AdzConfig and returns its appId; null input, unparseable JSON
     * or an empty appId all give null, and getConfigContant compares these nulls directly.
     */
    private String getAppid(String json) {
        if (json != null) {
            AdzConfig adzConfig = null;
            try {
                adzConfig = new Gson().fromJson(json, AdzConfig.class);
            } catch (Exception e) {
                LogUtil.LogDForConfig("Exception e : " + json);
            }
            if (adzConfig != null && !TextUtils.isEmpty(adzConfig.getAppId())) {
                LogUtil.LogDForConfig("getAppid appid : " + adzConfig.getAppId());
                return adzConfig.getAppId();
            }
        }
        return null;
    }
    /**
     * 获取对应国家码的配置
     *
     * @param context 上下文环境实例
     * @return 返回对应国家码的配置
     */
    private String getCountryAsset(Context context, String assetKey) {
        //1.通过国家码获取对应配置
        AssetManager assetManager = context.getAssets();
        // Lines are appended without separators, so a multi-line asset comes back as one line; an
        // IOException after some lines were read returns the part read so far.
        StringBuilder buf = new StringBuilder();
        // A missing asset logs and returns "" instead of throwing.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(assetKey)))) {
            String line;
            while ((line = br.readLine()) != null) {
                buf.append(line);
            }
        } catch (IOException e) {
            LogUtil.LogDForConfig(String.format("%s:getCountryAsset失败", assetKey));
        }

        return buf.toString();

    }

    private boolean hasCountry(String config){
        if (config == null){
            return false;
        }
        // Plain substring test: the word anywhere in the text, as a key or a value, counts, and
        // getConfigContant uses the result to decide whether the stored file may be used.
        return config.contains("country");
    }

    /**
     * 初始化本地Assets数据
     *
     * @param context 上下文实例
     */
    private String readAssest(Context context) {
        String assestConfig = "";
        String countryKey = ADZ_CONFIG_FILE_OTHER;
        LogUtil.LogDForConfig(" readAssest mAssetsData != null ? : " + (mAssetsData != null));
        if (!TextUtils.isEmpty(mAssetsData)) {
            return mAssetsData;
        }

        // The lookup order is the country asset, then AdzConfig_OTHER.json, then
        // AdzConfig_CN.json, and countryKey keeps the last name tried, which is the asset copied
        // below; for example, country "us" with no AdzConfig_US.json reads OTHER and copies OTHER.
        String country = AndroidVersionUtil.getCountryCode(context);
        LogUtil.LogDForConfig("readAssest country :" + country);
        if (!TextUtils.isEmpty(country)) {
            countryKey = ADZ_CONFIG + country.toUpperCase() + JSON_NAME;
            assestConfig = getCountryAsset(context, countryKey);
        }



        //2.为空，加载OTHER
        if (TextUtils.isEmpty(assestConfig)) {
            LogUtil.LogDForConfig("readAssest OTHER :");
            countryKey = ADZ_CONFIG_FILE_OTHER;
            assestConfig = getCountryAsset(context, countryKey);
        }
        //3.为空，加载CN
        if (TextUtils.isEmpty(assestConfig)) {
            LogUtil.LogDForConfig("readAssest CN :");
            countryKey = ADZ_CONFIG_FILE_CN;
            assestConfig = getCountryAsset(context, countryKey);
        }
        //4.为空，读取失败
        if (TextUtils.isEmpty(assestConfig)) {
            LogUtil.LogDForConfig("readAssest 失败 :");
        }

        //5.移动Config数据到私人目录
        File configFile = new File(context.getFilesDir(), ADZ_CONFIG_FILE);
        // Copies only when no AdzConfig.json exists yet, so a file already written by
        // modifyNetConfig is not replaced here; the copy is the raw asset, still encrypted if the
        // asset was.
        if (!configFile.exists()) {
            copyAssets(context, countryKey, configFile);
        }
        // Decryption happens after the copy, so the cache holds plain text while the copied file
        // keeps the asset's original form.
        mAssetsData = getDecryptConfig(assestConfig);
        return mAssetsData;
    }

    /**
     * 读取Config文件内容
     *
     * @param file 文件
     * @return 文件内容
     */
    private String readConfigContant(File file) {
        try {
            StringBuffer sb = new StringBuffer();
            String str = null;
            // Reads as UTF-8 and trims each line before joining, so indentation and line breaks
            // are dropped; any exception, such as a missing file, returns null.
            BufferedReader bf = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            while ((str = bf.readLine()) != null) {
                str = str.trim();
                str = str.replaceAll("\r|\n", "");
                sb.append(str);
            }
            bf.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Config文件内容
     *
     * @return 文件内容
     */
    public String getConfigContant(Context context) {
        String resultConfig = null;

        // Runs on every call, which also creates AdzConfig.json from the asset if it is absent,
        // before the file is read below.
        String assestConfig = readAssest(context);
        int launcherNum = BaseActivityHelper.getUserLauncherCount();

        LogUtil.LogDForConfig("getConfigContant luncherCount :" + launcherNum);
        //首次进入，要用Assest配置返回

        if (launcherNum <= 1){
            if (!firstLuncherAssest){
                firstLuncherAssest = true;
                return assestConfig;
            }
        }
        // The stored file may hold plain or encrypted text, and getDecryptConfig handles both; a
        // missing file yields null here.
        String fileConfig = getDecryptConfig(readConfigContant(new File(context.getFilesDir(), ADZ_CONFIG_FILE)));

        String assestAppId = getAppid(assestConfig);
        String fileAppId = getAppid(fileConfig);
        // The stored file wins only when both appIds match and it contains "country". For example,
        // asset appId "A" with file appId "B" returns the asset; two null appIds count as equal,
        // and a null file then falls back to the asset through hasCountry.
        if (TextUtils.equals(assestAppId, fileAppId)) {
            if (hasCountry(fileConfig)){
                resultConfig = fileConfig;
            } else {
                resultConfig = assestConfig;
            }

        } else {
            resultConfig = assestConfig;
        }
        return resultConfig;
    }

    public String getDecryptConfig(String config){
        //已是明文（含appId）时不解密
        if (!TextUtils.isEmpty(config) && !config.contains("appId")) {
            // On a decryption failure the input is returned unchanged, so callers can get the
            // still-encrypted text; null and empty input are returned as they are.
            try {
                config = CryptoUtils.decrypt(config, API_KEY, null);
            } catch (Exception e) {
                LogUtil.LogDForConfig("getDecryptConfig e : " + e.getMessage());
                e.printStackTrace();
            }
        }

        return config;
    }
    /**
     * 修改Config文件内容
     *
     * @param context 上下文环境实例
     * @param content 新文件内容
     */
    public boolean modifyNetConfig(Context context, String content) {
        File file = new File(context.getFilesDir(), ADZ_CONFIG_FILE);
        File ftemp = new File(context.getFilesDir(), ADZ_CONFIG_FILE_TEMP);
        // The new content goes to AdzConfigtemp.json first, so a failed write leaves
        // AdzConfig.json untouched.
        boolean written = writeConfigContant(context, ftemp, content);

        if (written) {
            // The current file is renamed to AdzConfigbk.json before the temp file takes its name;
            // the method returns true once the write succeeds, whatever the renames return.
            File backupFile = new File(context.getFilesDir(), ADZ_CONFIG_FILE_BK);
            file.renameTo(backupFile);
            ftemp.renameTo(file);
            return true;
        } else {
            LogUtil.LogE("写入失败");
            return false;
        }
    }

    /**
     * 写入Config文件内容
     *
     * @param context 上下文环境实例
     * @param file    目标文件
     * @param content 新文件内容
     */
    public boolean writeConfigContant(Context context, File file, String content) {
        // Null content counts as success without creating or changing the file.
        if (content == null) {
            return true;
        }
        try {
            // Replaces whatever the temp file holds with the content, followed by a newline.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
            bw.write(content);
            bw.newLine();
            bw.flush();
            bw.close();
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


}
