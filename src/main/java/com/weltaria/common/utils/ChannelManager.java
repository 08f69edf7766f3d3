/*
 * Resolves and persists the app's distribution channel, and the experiment ids derived from it,
 * out of the application's manifest meta-data. The raw channel list, secondary channel and channel
 * group are read from meta-data and cached in fields. getChannel then draws one channel from that
 * list (uniformly, by weight, or the single entry) and may mark it for an ad test. It writes the
 * chosen name, its index and its ad index to ConfigManager, so later calls return the same result.
 * The AB and AZB ids, country, group and flag are computed from those values and persisted under
 * ND_CHNL_* keys, so they stay fixed once stored. init must run first, because several methods
 * read through the context field it sets; in debug mode it can also force a channel through marker
 * files.
 */
package com.weltaria.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.helper.AppContextHolder;
import app.helper.FeatureFlags;
import app.sdk.ConfigManager;
import app.sdk.PriceFormatter;
import app.sdk.VersionHelper;

import com.common.common.AppType;
import com.common.common.utils.LocaleUtils;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.DBTChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Process-wide singleton whose instance holds all the caches, so callers must go through
 * getInstance to share them.
 */
public class ChannelManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ChannelManager instance;

    /**
     * Static and non-final because the constructor swaps them for SDK builds; channelKey and
     * channel2Key name both the manifest entry and the value persisted in ConfigManager.
     */
    private static String channelKey = "UMENG_CHANNEL";
    private static String channelIdKey = "UMENG_CHANNEL_ID";
    private static String channelGroupKey = "CHANNEL_GROUP";
    private static String channel2Key = "DBT_CHANNEL2"; //二级渠道
    private static String adChannelIdKey = "UMENG_CHANNEL_AD_ID";
    /**
     * Set only by init; getChannelId, getRegion, getChannel, saveChannel, getAdChannelId and
     * getSecondaryChannel read or write through it, so init has to be called before them, while
     * setChannelId skips its write while this is still null.
     */
    private Context context;

    /**
     * Raw channel meta-data string such as "a:3|b:1"; getChannelMeta reads the manifest again
     * whenever this is empty, so an empty result is retried on every call.
     */
    @Nullable
    private String channel = ""; // 友盟渠道

    /**
     * Same caching rule as channel: an empty value is re-read from the manifest on the next call.
     */
    private String channel2 = "";  //二级渠道


    private String group; // 分组
    private String country; // 国家
    /**
     * String forms of the AB and AZB ids; null means not loaded yet, and saveChannelInfo fills
     * both at once.
     */
    private String abTestCache;
    private String azbTestCache;
    /**
     * Null means unread; after the first read it is at least "", so the manifest is consulted only
     * once.
     */
    private String channelGroup; // 渠道组
    /**
     * Filled by init from a debug marker file; when non-empty, getChannel returns it ahead of any
     * persisted or drawn value, and it is never written to ConfigManager.
     */
    private String matchedChannel; // 优先匹配渠道
    private String channelFlag;

    /**
     * One entry of a weighted channel list: its position (id), its weight, its name, and the slice
     * of the unit interval assigned to it during the draw in getChannel.
     */
    static class ChannelWeight {
        public ChannelWeight(int id, int weight, String channelName) {
            this.id = id;
            this.weight = weight;
            this.channelName = channelName;
        }

        private int id;
        private int weight;
        private String channelName;

        private double lowerBound;
        private double upperBound;


        public double getUpperBound() {
            return upperBound;
        }

        public int getId() {
            return id;
        }

        public void setUpperBound(double upperBound) {
            this.upperBound = upperBound;
        }

        public int getWeight() {
            return weight;
        }

        public void setLowerBound(double lowerBound) {
            this.lowerBound = lowerBound;
        }

        public double getLowerBound() {
            return lowerBound;
        }

        public String getChannelName() {
            return channelName;
        }
    }

    // 正则表达式，用于匹配渠道名:比例格式
    static {
        Pattern.compile("([a-zA-Z0-9]+):([0-9]+)");
    }



    /**
     * List position of the channel matched by init, or -1; when set, getChannelId returns it
     * instead of the persisted id.
     */
    private int matchedIndex = -1;

    /**
     * SDK builds use the DBT_* key names; because the keys are static, this applies to every later
     * lookup once the singleton exists, and channelGroupKey is left as is.
     */
    private ChannelManager() {
        if (AppType.SDK.equals(AppContextHolder.getAppType())) {
            channelKey = "DBT_CHANNEL";
            channel2Key = "DBT_CHANNEL2";
            channelIdKey = "DBT_CHANNEL_ID";
            adChannelIdKey = "DBT_CHANNEL_AD_ID";
        }
    }

    /**
     * 如果处于广告AB实验的状态，末尾的1替换为9，否则在末尾添加9
     */
    private String appendAdTestSuffix(String channel) {
        // Example with the test active: "abc1" becomes "abc9" and "abc" becomes "abc9"; without
        // the test the name is returned unchanged.
        if (BaseActivityHelper.isAdsABTest()) {
            if (channel.endsWith("1")) {
                channel = channel.substring(0, channel.length() - 1) + "9";
            } else {
                channel += "9";
            }
        }
        return channel;
    }

    public static ChannelManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存渠道和AB实验Id
     */
    private void saveChannelInfo() {
        // 首次读取渠道数据
        int channelId = ChannelManager.getInstance().getChannelId();
        // Besides the "nothing saved yet" case, getAdChannelId also gives -1 for any non-install
        // version, so that case takes this branch every time.
        int adChannelId = ChannelManager.getInstance().getAdChannelId();
        if (adChannelId == -1) {  // 取不到AD渠道值，就认为本地还没有存过 ，所以走一遍逻辑
            // 主要是获得 adChannelId
            ChannelManager.getInstance().getChannel();
            // Only getChannel's call to saveChannel writes both ids; if a channel string was
            // already persisted, getChannel returns early and the ids stay as stored.
            channelId = ChannelManager.getInstance().getChannelId();
            adChannelId = ChannelManager.getInstance().getAdChannelId();
        }

        // azbId equals channelId except for -1 (single channel) and 0 (first list entry), where it
        // encodes the ad draw: 9 for the rewarded branch (adChannelId 1), else 0. Example: a
        // single channel drawn as rewarded gives AB -1 and AZB 9; list entry 2 gives 2 for both.
        int azbId = channelId;
        if (channelId == 0 || channelId == -1) {
            if (adChannelId == 1) {
                azbId = 9;
            } else {
                azbId = 0;
            }
        }

        azbTestCache = azbId + "";
        abTestCache = channelId + "";

        // Persisted so getAbTest and getAzbTest find them later and skip this computation.
        ConfigManager.getInstance().putInt(AppContextHolder.getApplication(), "ND_CHNL_AZB", azbId);
        ConfigManager.getInstance().putInt(AppContextHolder.getApplication(), "ND_CHNL_AB", channelId);

    }

    /**
     * @return 获取AB实验Id
     */
    public int getChannelId() {

        // A debug match from init overrides the persisted id.
        if (matchedIndex != -1) {
            return matchedIndex;
        }
        int channelId = -1;
        try {
            // Reads the id written by saveChannel or setChannelId, with -1 when nothing is stored.
            channelId = ConfigManager.getInstance().getInt(context, channelIdKey, -1);
        } catch (Exception e) {
            DbtLog.logError("获取渠道ID出错:" + e.getMessage());
            // If the int read throws, the stored value is read again as a string and parsed, still
            // defaulting to -1.
            try {
                String str = ConfigManager.getInstance().getString(context, channelIdKey, "-1");
                channelId = PriceFormatter.parseInt(str, -1);
            } catch (Exception ee) {
                DbtLog.logError("获取渠道ID出错2:" + ee.getMessage());
            }
        }
        return channelId;
    }

    /**
     * 判断当前地区信息
     */
    public String getRegion() {

        // Once stored, the region is returned unchanged, so later changes to the device country or
        // to PublishLocal have no effect.
        String storedRegion = ConfigManager.getInstance().getString(context, "APPLocal", "");
        if (!TextUtils.isEmpty(storedRegion)) {
            Log.d("DBT-ChannelUtil", "SP地区:" + storedRegion);
            return storedRegion;
        }
        String region = "ot"; // 默认其他地区

        // Only countryCode decides the result; language and time zone are only logged.
        String countryCode = AndroidVersionUtil.getCountryCode(context);// 地区代码
        String language = LocaleUtils.getInstance().getLanguage(context);  // 语言代码
        String timeZone = AndroidVersionUtil.getTimeZone(context);// 时区代码

        String localArrStr = "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw";
        String configLocalArrStr = FeatureFlags.getAdsString("PublishLocal", "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw");

        // The remote PublishLocal value replaces the built-in mapping only when it is non-empty
        // and contains at least one colon.
        if (!(configLocalArrStr == null || configLocalArrStr.length() == 0) && configLocalArrStr.contains(":")) {
            localArrStr = configLocalArrStr;

        }
        Log.d("DBT-ChannelUtil", "语言:" + language + ",时区:" + timeZone + ",当前地区:" + countryCode + ", 所有地区:" + localArrStr);
        // Each "prefix:region" pair is tested with endsWith against the country code; pairs that
        // do not split into exactly two parts are skipped, and the loop has no break, so the last
        // match wins. Example: country "hk" with the default list yields "tw"; a country matching
        // no prefix keeps "ot".
        String[] localArr = localArrStr.split(",");
        if (localArr != null && localArr.length > 0) {
            for (String s : localArr) {
                String[] pair = s.split(":");
                if (pair.length == 2) {
                    String localPre = pair[0];
                    String localId = pair[1];
                    if (countryCode.endsWith(localPre)) {
                        region = localId;
                    }

                }
            }
        }

        Log.d("DBT-ChannelUtil", "首次获取地区:" + region);
        // Stored under APPLocal so later calls return it through the early exit above.
        ConfigManager.getInstance().putString(context, "APPLocal", region);

        return region;
    }

    /**
     * 获取二级渠道标识
     */
    public String getChannel2() {

        // Any failure in the lookup is only printed and leaves "", so the next call tries the
        // manifest again.
        if (TextUtils.isEmpty(channel2)) {
            ApplicationInfo info;
            try {
                info = AppContextHolder.getApplication().getPackageManager().getApplicationInfo(AppContextHolder.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                Object obj = info.metaData.get(channel2Key);
                channel2 = PriceFormatter.objectToString(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return channel2;
    }

    /**
     * 获取当前渠道标识
     */
    public String getChannelTag() {

        String channelTag = "";
        try {
            String channel = ChannelManager.getInstance().getChannelMeta();
            if (channel == null || channel.isEmpty()) {
                channelTag = "";
                DbtLog.log("渠道标识为空");

            } else {
                // Takes the first "|" entry and drops its ":weight" part; for example "a:3|b:1"
                // gives "a", and an error leaves "".
                String[] strings = channel.split("\\|");
                channelTag = strings[0];
                if (channelTag.contains(":")) {
                    channelTag = channelTag.substring(0, channelTag.indexOf(":"));
                }
                DbtLog.log("渠道标识:" + channelTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelTag;
    }

    public String getChannel() {
        // Lookup order is the debug match from init, then a channel persisted by an earlier draw,
        // then a new draw from meta-data; a successful draw is persisted through saveChannel, so
        // later calls read it from storage.
        if (!TextUtils.isEmpty(matchedChannel)) {
            return matchedChannel;
        }

        String spChannel = ConfigManager.getInstance().getString(context, channelKey, "");
        if (!TextUtils.isEmpty(spChannel)) {
            return spChannel;
        }


        try {
            String channel = ChannelManager.getInstance().getChannelMeta();
            // Empty meta-data is only logged and falls through to return "" without persisting
            // anything, so the next call tries again.
            if (TextUtils.isEmpty(channel)) {
                Log.e("DBT-ChannelUtil", "渠道(channel)为空");
            } else {
                // Three formats are handled: "|"-separated names without weights (uniform pick),
                // "|"-separated "name:weight" entries (weighted pick), and any value without "|",
                // which is used whole as a single channel name.
                if (channel.contains("|") && !channel.contains(":")) {
                    Log.d("DBT-ChannelUtil", "多渠道。没有比例" + channel);
                    String[] list = channel.split("\\|");

                    int len = list.length;


                    // Draws an index using CommonUtil.getRandom with bounds 0 and len - 1.
                    int index = CommonUtil.getRandom(0, len - 1);
                    String ch = list[index];//渠道名

                    // Only the first entry gets a second draw between normal ads (0) and the
                    // rewarded variant (1), whose name goes through appendAdTestSuffix; other
                    // entries are saved with adChannelId -1.
                    if (index == 0) {
                        int adIndex = CommonUtil.getRandom(0, 1);
                        if (adIndex == 0) {// 普通广告
                            ch = saveChannel(ch, index, adIndex);
                            return ch;
                        } else { // 激励
                            ch = appendAdTestSuffix(ch);
                            ch = saveChannel(ch, index, adIndex);
                            return ch;
                        }
                    } else {
                        ch = saveChannel(ch, index, -1);
                        return ch;
                    }
                } else if (channel.contains("|") && channel.contains(":")) {

                    Log.d("DBT-ChannelUtil", "多渠道。有比例：" + channel);
                    List<ChannelWeight> list = new ArrayList<>();
                    int total = 0;
                    int index = 0;
                    // Ids are list positions starting at 0; an entry without a colon, or with a
                    // weight that is not a number, throws, and the outer catch reports it and
                    // returns "".
                    for (String str : channel.split("\\|")) {
                        String channelName = str.split(":")[0];//渠道名
                        int value = Integer.parseInt(str.split(":")[1]);
                        total += value;

                        ChannelWeight channelWeight = new ChannelWeight(index, value, channelName);
                        list.add(channelWeight);
                        index++;
                    }
                    // All-zero weights cannot be sampled; the exception thrown here is caught
                    // below, reported, and turned into a "" result.
                    if (total == 0) {
                        throw new IllegalArgumentException("当前渠道配置有误，请检查渠道比例配置是否都为0");
                    } else {
                        // Each entry owns [previous sum / total, new sum / total]. For "a:3|b:1"
                        // the total is 4, so a covers 0 to 0.75 and b covers 0.75 to 1.0, and rnd
                        // 0.8 picks b with id 1; Math.random stays below 1.0, so the last upper
                        // bound of 1.0 always catches it.
                        double rnd = Math.random();
                        Log.d("DBT-ChannelUtil", "渠道随机数：" + rnd);
                        int lastSum = 0;
                        for (int i = 0; i < list.size(); i++) {
                            ChannelWeight p = list.get(i);
                            double dTotal = total * 1.0;
                            p.setLowerBound(lastSum / dTotal);
                            lastSum = lastSum + p.getWeight();
                            p.setUpperBound(lastSum / dTotal);
                            // Both bounds are inclusive, so a value exactly on a boundary goes to
                            // the earlier entry; lastSum > 0 keeps leading zero-weight entries,
                            // whose slice is [0, 0], from matching an rnd of 0.
                            if (lastSum > 0 && rnd >= p.getLowerBound() && rnd <= p.getUpperBound()) {//选中的随机数
                                Log.d("DBT-ChannelUtil", "渠道随机数匹配到的区间：" + p.getLowerBound() + "到" + p.getUpperBound());
                                int id = p.getId();
                                Log.d("DBT-ChannelUtil", "渠道随机数匹配到的id：" + id);
                                String ch = p.getChannelName();
                                Log.d("DBT-ChannelUtil", "渠道随机数匹配到的渠道：" + ch);
                                // Same rule as the unweighted branch: only id 0 takes the
                                // normal/rewarded draw.
                                if (id == 0) {// 如果命中第一个才去摇号
                                    int adIndex = CommonUtil.getRandom(0, 1);
                                    if (adIndex == 0) {// 普通广告
                                        ch = saveChannel(ch, id, adIndex);
                                        return ch;
                                    } else { // 激励
                                        ch = appendAdTestSuffix(ch);
                                        ch = saveChannel(ch, id, adIndex);
                                        return ch;
                                    }
                                } else {
                                    ch = saveChannel(ch, id, -1);
                                    return ch;
                                }

                            }
                        }
                    }


                } else {
                    Log.d("DBT-ChannelUtil", "只有单一渠道：" + channel);
                    // A single channel is saved with channelId -1 but still takes the
                    // normal/rewarded draw.
                    int adIndex = CommonUtil.getRandom(0, 1);
                    if (adIndex == 0) {// 普通广告
                        channel = saveChannel(channel, -1, adIndex);
                        return channel;
                    } else { // 激励
                        channel = appendAdTestSuffix(channel);
                        channel = saveChannel(channel, -1, adIndex);
                        return channel;
                    }

                }
            }
        } catch (Exception e) {
            // Any parse, draw or save failure is logged and reported through ChannelErrorReporter
            // before falling through to "".
            Log.d("DBT-ChannelUtil", "渠道读取异常：" + e.getMessage());
            ChannelErrorReporter.getInstance().reportError(context, "渠道读取异常:" + e.getMessage(), true);
        }

        return "";
    }

    public String getChannelGroupMeta() {
        // The null check, together with the fallback to "", means the manifest is read at most
        // once even when the entry is missing.
        if (channelGroup == null) {

            ApplicationInfo info;
            try {
                info = AppContextHolder.getApplication().getPackageManager().getApplicationInfo(AppContextHolder.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                Object objList = info.metaData.get(channelGroupKey);
                channelGroup = PriceFormatter.objectToString(objList);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (channelGroup == null) {
                channelGroup = "";
            }
        }
        return channelGroup;
    }

    /**
     * 获取当前渠道标识
     */
    public String getChannelMeta() {
        // Cached in the channel field; while the cached value is empty, each call reads the
        // manifest again.
        if (TextUtils.isEmpty(channel)) {


            ApplicationInfo info;
            try {
                info = AppContextHolder.getApplication().getPackageManager().getApplicationInfo(AppContextHolder.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                Object obj = info.metaData.get(channelKey);
                channel = PriceFormatter.objectToString(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return channel;
    }

    public String getCountry() {
        // Three levels: the field, then the persisted ND_CHNL_COUNTRY, then getRegion, whose
        // result is persisted so the country stays fixed afterwards.
        if (country == null) {
            country = ConfigManager.getInstance().getString(AppContextHolder.getApplication(), "ND_CHNL_COUNTRY", null);
            if (country == null) {
                country = getInstance().getRegion();
                ConfigManager.getInstance().putString(AppContextHolder.getApplication(), "ND_CHNL_COUNTRY", country);
            }
        }
        return country;
    }

    public String getGroup() {
        // Same three-level scheme as getCountry, falling back to the channel group meta-data and
        // persisting it as ND_CHNL_GROUP.
        if (group == null) {
            group = ConfigManager.getInstance().getString(AppContextHolder.getApplication(), "ND_CHNL_GROUP", null);
            if (group == null) {
                group = getInstance().getChannelGroupMeta();
                ConfigManager.getInstance().putString(AppContextHolder.getApplication(), "ND_CHNL_GROUP", group);
            }

        }
        return group;
    }

    public String getAdChannel() {
        String channel = "";
        try {
            String chStr = ChannelManager.getInstance().getChannelMeta();
            if (chStr == null || chStr.isEmpty()) {
                channel = "";
                DbtLog.logWithTag("DBT-ChannelUtil", "友盟渠道为空");

            } else {
                // Always uses the first list entry, whichever channel getChannel drew, strips any
                // weight and adds the region suffix under the same rule as saveChannel; the result
                // is not persisted.
                String[] strings = chStr.split("\\|");

                channel = strings[0];
                if (channel.contains(":")) {
                    channel = channel.substring(0, channel.indexOf(":"));
                }

                boolean channelEndWithLocal = FeatureFlags.getAdsBoolean("channelEndWithLocal", false);


                if (channel.contains("google") || channelEndWithLocal) { // 如果是google 则拼装地区代码
                    channel = channel + "-" + ChannelManager.getInstance().getRegion();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channel;
    }


    public String getAbTest() {
        // -9999 marks a value that was never stored; in that case saveChannelInfo computes and
        // stores both the AB and AZB ids and fills abTestCache.
        if (abTestCache == null) {
            int nAb = ConfigManager.getInstance().getInt(AppContextHolder.getApplication(), "ND_CHNL_AB", -9999);
            if (-9999 == nAb) {
                saveChannelInfo();
            } else {
                abTestCache = nAb + "";
            }
        }
        return abTestCache;
    }

    public void setChannelId(int channelId) {
        // Skipped until init has supplied a context; the value goes under channelIdKey, so
        // getChannelId returns it unless init made a debug match.
        if (context != null) {
            ConfigManager.getInstance().putInt(context, channelIdKey, channelId);
            DbtLog.log("外部设置渠道ID为:" + channelId);
        }
    }

    /**
     * 初始化加载
     * 主要用于根据测试目录下的文件优先匹配渠道
     */
    public void init(Context context) {
        this.context = context;

        // Outside debug mode, or when the meta-data has no "|" list, only the context is stored.
        if (!DbtLog.isDebugMode()) {
            return;
        }
        final String channel = getChannelMeta();
        String filePathEx = DbtLog.debugFilePath;
        if (TextUtils.isEmpty(channel) || !channel.contains("|")) {
            return;
        }
        // Without a debug path, the base path is APP_TOOLS/<app key> under external storage.
        if (TextUtils.isEmpty(filePathEx)) {
            String appkey = CommonUtil.getAppKey(com.weltaria.common.config.AppKeyConfig.name, context);
            filePathEx = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appkey;
        }
        String[] split = channel.split("\\|");

        // Looks for a marker file named base_channelName for each entry in list order, and the
        // first one found fixes matchedChannel and matchedIndex. Example: base .../APP_TOOLS/k
        // with meta "a:3|b:1" and an existing file .../APP_TOOLS/k_b gives channel "b" and index
        // 1.
        for (int i = 0; i < split.length; i++) {
            String entry = split[i];
            String channelName = entry.split(":")[0];
            String filePath = filePathEx + "_" + channelName;

            File file = new File(filePath);
            if (file.exists()) {
                matchedChannel = channelName;
                matchedIndex = i;
                return;
            }
        }
    }

    public String getAzbTest() {
        // Same sentinel scheme as getAbTest, reading ND_CHNL_AZB.
        if (azbTestCache == null) {
            int nAzb = ConfigManager.getInstance().getInt(AppContextHolder.getApplication(), "ND_CHNL_AZB", -9999);
            if (-9999 == nAzb) {
                saveChannelInfo();
            } else {
                azbTestCache = nAzb + "";
            }
        }
        return azbTestCache;
    }

    //二级渠道
    public String getSecondaryChannel() {
        // The persisted value wins; otherwise the meta-data value is read and persisted only when
        // non-empty, so an empty result is retried on the next call.
        String channel = ConfigManager.getInstance().getString(context, channel2Key, "");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        try {
            channel = ChannelManager.getInstance().getChannel2();
            if (!TextUtils.isEmpty(channel)) {
                ConfigManager.getInstance().putString(context, channel2Key, channel);
                return channel;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("DBT-ChannelUtil", "二级渠道(dbt_channel2)为空");
        return "";
    }

    public String saveChannel(String channel, int channelId, int adChannelId) {
        // Adds "-" and the region when the name contains the hard-coded substring or the
        // channelEndWithLocal flag is on; for example, name N in region "tw" becomes "N-tw", and
        // the suffixed form is what gets stored and returned.
        boolean channelEndWithLocal = FeatureFlags.getAdsBoolean("channelEndWithLocal", false);
        if (channel.contains("google") || channelEndWithLocal) { // 如果是google 则拼装地区代码
            channel = channel + "-" + ChannelManager.getInstance().getRegion();
        }


        // All three values are written together so getChannel, getChannelId and getAdChannelId
        // describe the same draw; channelId -1 marks a single channel and adChannelId -1 marks a
        // non-first list entry.
        ConfigManager.getInstance().putString(context, channelKey, channel);
        ConfigManager.getInstance().putInt(context, channelIdKey, channelId);
        ConfigManager.getInstance().putInt(context, adChannelIdKey, adChannelId);
        Log.d("DBT-ChannelUtil", "渠道,channel=" + channel + ", channel id = " + channelId + ", 广告渠道 id = " + adChannelId);
        return channel;


    }


    /**
     * 获取当前渠道标识
     */
    public String getChannelFlag() {
        // Same three-level scheme as getCountry, falling back to getChannelTag and persisting it
        // as ND_CHNL_FLAG.
        if (channelFlag == null) {
            channelFlag = ConfigManager.getInstance().getString(AppContextHolder.getApplication(), "ND_CHNL_FLAG", null);
            if (channelFlag == null) {
                channelFlag = getInstance().getChannelTag();
                ConfigManager.getInstance().putString(AppContextHolder.getApplication(), "ND_CHNL_FLAG", channelFlag);
            }
        }

        return channelFlag;
    }


    /**
     * @return 是否多渠道
     */
    public boolean isMultiChannel() {
        // True for any meta-data containing "|", weighted or not.
        String channelMeta = getChannelMeta();
        if (channelMeta != null) {
            return channelMeta.contains("|");
        } else {
            return false;
        }
    }

    /**
     * 判断是否是商店渠道
     *
     * @return true 商店包
     */
    public boolean isStoreChannel() {
        // Compares getAdChannel's full result, including any region suffix, for exact equality
        // with three DBTChannel constants.
        String adChannel = ChannelManager.getInstance().getAdChannel();
        if (DBTChannel.GOOGLE.equals(adChannel)) {
            return true;
        }
        if (DBTChannel.SAMSUNG.equals(adChannel)) {
            return true;
        }
        if (DBTChannel.AMAZON.equals(adChannel)) {
            return true;
        }
        return false;
    }

    public int getAdChannelId() {
        // Non-install versions always get -1, regardless of what is stored.
        if (!BaseActivityHelper.isInstallVersion(context)) {
            return -1;
        }
        int adChannel = -1;
        try {
            // Same read and string-parse fallback as getChannelId, defaulting to -1.
            adChannel = ConfigManager.getInstance().getInt(context, adChannelIdKey, -1);
        } catch (Exception e) {
            DbtLog.logError("获取渠道ID出错:" + e.getMessage());
            try {
                String str = ConfigManager.getInstance().getString(context, adChannelIdKey, "-1");
                adChannel = PriceFormatter.parseInt(str, -1);
            } catch (Exception ee) {
                DbtLog.logError("获取渠道ID出错2:" + ee.getMessage());
            }
        }
        return adChannel;
    }

    public String getVersion() {
        return VersionHelper.getInstance().getVersion(AppContextHolder.getApplication());
    }
}
