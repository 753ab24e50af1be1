/*
 * Maps the install channel name that the Umeng AnalyticsConfig reports for the running application
 * to a channel id string. A fixed table of Channel constants pairs each name with an id.
 * getChannelId compares the reported name against that table in declaration order and returns the
 * id of the first entry that matches. A name not in the table defers to UserInfoManager, and an
 * empty or null name falls back to the YMBL entry. The class is reached through one lazily created
 * shared instance and holds no state of its own beyond the enum's fields.
 */
package com.elneza.bikancartoon.manager;

import android.text.TextUtils;

import com.elneza.bikancartoon.CartoonApplication;
import com.umeng.analytics.AnalyticsConfig;

public class ChannelConfigManager {

    /**
     * Each constant pairs the exact channel string to match against with the id to report for it.
     * As written, every constant carries the same id string, so any recognised name yields that
     * one value and only the UserInfoManager fallback can give a different result.
     */
    public enum Channel{
        YMBL("ymbl", "10264"),
        OPPO("oppo", "10264"),          // oppo
        LENOVO("lenovo", "10264"),           // 联想
        SOGOU("sogou", "10264"),            // 搜狗
        VIVO("vivo", "10264"),          // vivo
        C360("c360", "10264"),            // 360
        HUAWEI("huawei", "10264"),             // 华为
        YINGYONGBAO("yingyongbao", "10264"),// 应用宝
        BAIDU("baidu", "10264"),            // 百度
        XIAOMI("xiaomi", "10264"),          //小米
        MUMAYI("mumayi", "10264"),          // 木蚂蚁
        EOEMARKET("eoemarket", "10264"),
        JIFENG("jifeng", "10264"),          // 机锋
        LETV("leTv", "10264"),              // leTv
        LIQUCN("liqucn", "10264"),          // 历趣
        APPFUN("appfun", "10264"),
        CRSKY("crsky", "10264"),
        ANZHUOYUAN("anzhuoyuan", "10264"),
        COOLAPK("coolapk", "10264"),        // 酷安
        PUGONGYING("pugongying", "10264"),
        WANDOUJIA("wandoujia", "10264"),    // 豌豆荚
        PP("pp", "10264"),                  // pp
        PCHOME("pchome", "10264"),          // pchome
        PCONLINE("pconline", "10264"),      // pconline
        TT("tt", "10264"),                  // tt
        MEIZU("meizu", "10264"),            // 魅族
        ALI("ali", "10264"),                // 阿里
        WEIBO("weibo", "10264"),            // 微博
        GIONEE("gionee", "10264"),          // 金立
        FENSITONG("fensitong", "10264"),    // 粉丝通
        PUFEI("pufei", "10264");

        Channel(String name, String id) {
            this.name = name;
            this.id = id;
        }

        /**
         * The fields are not final, and enum constants exist once per process, so a change made
         * through a setter is seen by every later lookup anywhere in the app.
         */
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        /**
         * Renaming a constant changes which reported channel string it matches in getChannelId,
         * because matching goes through getName().
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

    /**
     * Created on the first getInstance call and reused afterwards. The class declares no
     * constructor, so other code can still create separate instances directly.
     */
    private static ChannelConfigManager manager;

    public static ChannelConfigManager getInstance() {
        if (manager == null) {
            manager = new ChannelConfigManager();
        }
        return manager;
    }

    /**
     * Returns the id for the channel the app was packaged with, following the three cases in the
     * overview.
     */
    public String getChannelId() {

        // The channel string is read from the analytics configuration for the application
        // instance. This lookup runs again on every call and is not cached here.
        String channelName = AnalyticsConfig.getChannel(CartoonApplication.getsInstance());
        if (!TextUtils.isEmpty(channelName)){
            // Matching uses String.equals, so it is exact and case-sensitive. For example, a
            // reported "meizu" fails every earlier branch, reaches the MEIZU branch and returns
            // that constant's id.
            if (Channel.YMBL.getName().equals(channelName)){
                return Channel.YMBL.getId();
            }else if (Channel.OPPO.getName().equals(channelName)){
                return Channel.OPPO.getId();
            }else if (Channel.LENOVO.getName().equals(channelName)){
                return Channel.LENOVO.getId();
            }else if (Channel.SOGOU.getName().equals(channelName)){
                return Channel.SOGOU.getId();
            }else if (Channel.VIVO.getName().equals(channelName)){
                return Channel.VIVO.getId();
            }else if (Channel.C360.getName().equals(channelName)){
                return Channel.C360.getId();
            }else if (Channel.HUAWEI.getName().equals(channelName)){
                return Channel.HUAWEI.getId();
            }else if (Channel.YINGYONGBAO.getName().equals(channelName)){
                return Channel.YINGYONGBAO.getId();
            }else if (Channel.BAIDU.getName().equals(channelName)){
                return Channel.BAIDU.getId();
            }else if (Channel.XIAOMI.getName().equals(channelName)){
                return Channel.XIAOMI.getId();
            }else if (Channel.MUMAYI.getName().equals(channelName)){
                return Channel.MUMAYI.getId();
            }else if (Channel.EOEMARKET.getName().equals(channelName)){
                return Channel.EOEMARKET.getId();
            }else if (Channel.JIFENG.getName().equals(channelName)){
                return Channel.JIFENG.getId();
            }else if (Channel.LETV.getName().equals(channelName)){
                return Channel.LETV.getId();
            }else if (Channel.LIQUCN.getName().equals(channelName)){
                return Channel.LIQUCN.getId();
            }else if (Channel.APPFUN.getName().equals(channelName)){
                return Channel.APPFUN.getId();
            }else if (Channel.CRSKY.getName().equals(channelName)){
                return Channel.CRSKY.getId();
            }else if (Channel.ANZHUOYUAN.getName().equals(channelName)){
                return Channel.ANZHUOYUAN.getId();
            }else if (Channel.COOLAPK.getName().equals(channelName)){
                return Channel.COOLAPK.getId();
            }else if (Channel.PUGONGYING.getName().equals(channelName)){
                return Channel.PUGONGYING.getId();
            }else if (Channel.WANDOUJIA.getName().equals(channelName)){
                return Channel.WANDOUJIA.getId();
            }else if (Channel.PP.getName().equals(channelName)){
                return Channel.PP.getId();
            }else if (Channel.PCHOME.getName().equals(channelName)){
                return Channel.PCHOME.getId();
            }else if (Channel.PCONLINE.getName().equals(channelName)){
                return Channel.PCONLINE.getId();
            }else if (Channel.TT.getName().equals(channelName)){
                return Channel.TT.getId();
            }else if (Channel.MEIZU.getName().equals(channelName)){
                return Channel.MEIZU.getId();
            }else if (Channel.ALI.getName().equals(channelName)){
                return Channel.ALI.getId();
            }else if (Channel.WEIBO.getName().equals(channelName)){
                return Channel.WEIBO.getId();
            }else if (Channel.GIONEE.getName().equals(channelName)){
                return Channel.GIONEE.getId();
            }else if (Channel.FENSITONG.getName().equals(channelName)){
                return Channel.FENSITONG.getId();
            }else if (Channel.PUFEI.getName().equals(channelName)){
                return Channel.PUFEI.getId();
            }else {
                // A non-empty name that matches no constant is answered by the channel id that
                // UserInfoManager holds.
                return UserInfoManager.getInstance().getChannelID();
            }
        }else {
            // A missing or empty channel string is treated as the YMBL channel.
            return Channel.YMBL.getId();
        }

    }
}
