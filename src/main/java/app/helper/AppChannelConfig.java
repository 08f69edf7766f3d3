package app.helper;

import com.common.common.AppType;

/**
 * 应用渠道与配置常量
 * <p>
 * 集中管理应用类型、渠道标识、市场包名等静态配置数据。
 */
public class AppChannelConfig {

    /** 应用类型，默认 C_GAME_APP */
    public static AppType appType = AppType.C_GAME_APP;
    /** 是否为测试模式 */
    public static boolean testMode = false;

    /** 应用市场包名数组 */
    public static final String[] marketPackages = {
            "app.aligame.cn",               // aligame
            "cn.goapk.market",              // anzhi
            "com.baidu.appsearch",          // baidu
            "com.aspire.mm",                // yidong
            "com.egame",                    // tianyi
            "com.infinit.wostore.ui",       // liantong
            "com.gionee.aora.market",       // jinli
            "com.android.vending",          // google
            "com.hiapk.marketpho",          // anzhuo
            "com.huawei.appmarket",         // huawei
            "com.qiyi.video",               // iqiyi
            "com.lenovo.leos.appstore",     // lianxiang
            "com.letv.app.appstore",        // letv
            "com.market2345",               // 2345
            "com.qihoo.appstore",           // 360
            "com.m4399.gamecenter",         // 4399
            "com.meizu.store",              // meizu
            "com.mumayi.market.ui",         // mumayi
            "cn.ninegame.gamemanager.yz",   // jiuyou
            "com.oppo.market",              // oppo
            "com.sec.android.app.samsungapps", // samsung
            "com.sogou.androidtool",        // sougou
            "com.tencent.android.qqdownloader", // tencent
            "com.bbk.appstore",             // vivo
            "com.wandoujia.phoenix2",       // wandoujia
            "com.xiaomi.market",            // xiaomi
            "com.yingyonghui.market",       // yingyonghui
            "com.joinme.maindaemon",        // zte
            "com.amazon.venezia",           // amazon
            "com.xmcy.hykb",                // hykb
            "com.taptap",                   // tap
            "com.hihonor.appmarket"         // honor
    };

    /** 渠道标识数组，与 marketPackages 按 index 一一对应 */
    public static final String[] channelNames = {
            "ali",       // 0: aligame
            "anzhi",     // 1: anzhi
            "baidu",     // 2: baidu
            "yidong",    // 3: yidong
            "tianyi",    // 4: tianyi
            "liantong",  // 5: liantong
            "jinli",     // 6: jinli
            "google",    // 7: google
            "anzhuo",    // 8: anzhuo
            "huawei",    // 9: huawei
            "iqiyi",     // 10: iqiyi
            "lianxiang", // 11: lianxiang
            "letv",      // 12: letv
            "2345",      // 13: 2345
            "360",       // 14: 360
            "4399",      // 15: 4399
            "meizu",     // 16: meizu
            "mumayi",    // 17: mumayi
            "jiuyou",    // 18: jiuyou
            "oppo",      // 19: oppo
            "samsung",   // 20: samsung
            "sougou",    // 21: sougou
            "tencent",   // 22: tencent
            "vivo",      // 23: vivo
            "wandoujia", // 24: wandoujia
            "xiaomi",    // 25: xiaomi
            "yingyonghui", // 26: yingyonghui
            "zte",       // 27: zte
            "amazon",    // 28: amazon
            "hykb",      // 29: hykb
            "tap",       // 30: tap
            "honor"      // 31: honor
    };

    /** 渠道列表（小写） */
    public static final String[] pushChannels = {
            "oppo",
            "vivo",
            "xiaomi",
            "360",
            "ali",
            "9you",
            "uc",
            "wandoujia",
            "youku",
            "meizu",
            "4399",
            "amazon",
            "bilibili",
            "honor",
            "tencent",
            "gdt",
            "tencent_pay"
    };

    /** 华为渠道列表 */
    public static final String[] huaweiChannels = {
            "huawei",
            "huaweicar",
            "huaweicarbm",
            "huaweicy",
            "hwt",
            "hwdt",
            "hwpps",
            "huawei_foreign"
    };
}
