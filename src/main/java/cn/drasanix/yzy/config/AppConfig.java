/*
 * Holds the app's persistent settings in the "AppConfig" SharedPreferences file, plus two fixed
 * in-memory lookup tables. Each call to getInstance returns the one shared object but re-points
 * its context, preferences, editor and default version at the caller's context, so later getters
 * and setters use the context passed most recently. Setters write through the single cached editor
 * and commit at once, and the getters read the same file with fixed defaults. logout clears the
 * token and the cached user, school and volunteer-book entries, and the login state seen by
 * isLogin follows from that token.
 */
package cn.drasanix.yzy.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebStorage;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.AppUtils;
import cn.drasanix.yzy.utils.CacheUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * app配置类
 */
public class AppConfig {
    /**
     * The single shared instance, created lazily on the first getInstance call.
     */
    private static AppConfig mInstance;
    private Context mContext;
    private SharedPreferences mSharePre;
    private SharedPreferences.Editor mEditor;

    private static final String SP_NAME = "AppConfig";

    private static final String KEY_APP_AGREE = "app_agree";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_DEVICEID = "deviceId";
    private static final String KEY_NEED_UPDATE_VERSION = "needUpdateVersion";
    public static final String KEY_NON_VIP_SHOW_NUM = "nonVipShowNum";
    private static final String KEY_OA_ID = "oa_id";
    public static final String KEY_TOKEN = "token";
    private static final String KEY_GUIDE_CHOOSE = "guide_choose";


    /**
     * Filled on every getInstance call from the app's version name with dots stripped; for
     * example, "2.1.0" becomes "210".
     */
    private String defaultVersion;//默认版本号（去掉了点）

    private final HashMap<String, String> provinceHash = new HashMap<>();//省份编码与名称

    /**
     * Score range lists keyed by province code, with "other" as the key for the shared list;
     * filled lazily by getSectionMap.
     */
    private final HashMap<String, List<String>> sectionBySectionDataMap = new HashMap<>();

    /**
     * 获取单例对象，并刷新context与配置存储
     */
    public static AppConfig getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (AppConfig.class) {
                if (mInstance == null) {
                    mInstance = new AppConfig();
                }
            }
        }
        // These assignments run on every call, not only on creation, so the instance always works
        // against the latest context passed in.
        mInstance.mContext = mContext;
        mInstance.mSharePre = mContext.getSharedPreferences(SP_NAME, 0);
        mInstance.mEditor = mInstance.mSharePre.edit();

        mInstance.defaultVersion = AppUtils.getVersionName(mInstance.mContext).replace(".", "");

        return mInstance;
    }

    /**
     * 登出操作
     */
    public void logout() {

        //清除请求内存数据
        BaseApplication.dataMemory.clear();

        //清除缓存
        WebStorage.getInstance().deleteAllData();
        CacheUitls.clearCache(BaseApplication.getAppContext());
        //清除用户信息
        getInstance(mContext).mEditor.remove(KEY_TOKEN).commit();
        AppCacheSPUtil.remove(mContext, "app_cache", "user_info");
        // Resets the application-wide flag so user info is initialised again after the next login.
        BaseApplication.isInitInfo=false;

        //清除高校基础信息
        AppCacheSPUtil.remove(mContext, "app_cache", "basics_info");

        //清除志愿本信息
        AppCacheSPUtil.remove(mContext, "app_cache", "select_batch");
    }


    /**
     * 获取渠道标识
     */
    public String getChannel() {
        return mSharePre.getString(KEY_CHANNEL, "default");
    }

    /**
     * 获取最近更新提示的版本
     */
    public String getNeedUpdateVersion() {
        // If no version has been recorded, this falls back to the current version without dots,
        // for example "210".
        return mSharePre.getString(KEY_NEED_UPDATE_VERSION, defaultVersion);
    }

    /**
     * 获取非会员查看位数
     */
    public int getNonVipShowNum() {
        // Defaults to 3 when no value has been saved.
        return mSharePre.getInt(KEY_NON_VIP_SHOW_NUM, 3);
    }

    /**
     * 获取oA id
     */
    public String getOaId() {
        return mSharePre.getString(KEY_OA_ID, "");
    }

    /**
     * Returns the internal map itself, not a copy, so changes a caller makes are seen by later
     * callers.
     */
    public HashMap<String, String> getProvinceMap() {
        // The map is filled only while it is empty, so if a caller clears it, the next call fills
        // it again.
        if (provinceHash.isEmpty()) {
            provinceHash.put("11", "北京");
            provinceHash.put("12", "天津");
            provinceHash.put("13", "河北");
            provinceHash.put("14", "山西");
            provinceHash.put("15", "内蒙古");
            provinceHash.put("21", "辽宁");
            provinceHash.put("22", "吉林");
            provinceHash.put("23", "黑龙江");
            provinceHash.put("31", "上海");
            provinceHash.put("32", "江苏");
            provinceHash.put("33", "浙江");
            provinceHash.put("34", "安徽");
            provinceHash.put("35", "福建");
            provinceHash.put("36", "江西");
            provinceHash.put("37", "山东");
            provinceHash.put("41", "河南");
            provinceHash.put("42", "湖北");
            provinceHash.put("43", "湖南");
            provinceHash.put("44", "广东");
            provinceHash.put("45", "广西");
            provinceHash.put("46", "海南");
            provinceHash.put("50", "重庆");
            provinceHash.put("51", "四川");
            provinceHash.put("52", "贵州");
            provinceHash.put("53", "云南");
            provinceHash.put("54", "西藏");
            provinceHash.put("61", "陕西");
            provinceHash.put("62", "甘肃");
            provinceHash.put("63", "青海");
            provinceHash.put("64", "宁夏");
            provinceHash.put("65", "新疆");
            provinceHash.put("81", "香港");
            provinceHash.put("82", "澳门");
        }

        return provinceHash;
    }


    /**
     * Each list holds "high-low" score bands in descending order; Hainan ("46") and Shanghai
     * ("31") have their own bands, and every other province shares the "other" list.
     */
    public HashMap<String, List<String>> getSectionMap() {
        // Uses the same lazy fill as getProvinceMap, and returns the internal map.
        if (sectionBySectionDataMap.isEmpty()) {
            //海南专用的
            List<String> list = new ArrayList<>();
            list.add("900-800");
            list.add("799-600");
            list.add("599-400");
            list.add("399-0");

            sectionBySectionDataMap.put("46", list);

            //上海的
            List<String> list31 = new ArrayList<>();
            list31.add("660-500");
            list31.add("499-400");
            list31.add("399-300");
            list31.add("299-0");

            sectionBySectionDataMap.put("31", list31);

            //其它
            List<String> listOther = new ArrayList<>();
            listOther.add("750-600");
            listOther.add("599-500");
            listOther.add("499-400");
            listOther.add("399-0");

            sectionBySectionDataMap.put("other", listOther);
        }
        return sectionBySectionDataMap;
    }

    /**
     * 获取用户token
     */
    public String getToken() {
        return mSharePre.getString(KEY_TOKEN, "");
    }


    /**
     * app是否已经同意了pv条款
     */
    public boolean isAppAgree() {
        return mSharePre.getBoolean(KEY_APP_AGREE, false);
    }

    /**
     * 引导页是否设置了选项
     */
    public boolean isGuideChoose() {
        return mSharePre.getBoolean(KEY_GUIDE_CHOOSE, false);
    }


    /**
     * 是否登录
     */
    public boolean isLogin() {
        // A missing or empty token counts as logged out; logout removes the token, so this returns
        // false afterwards.
        return !TextUtils.isEmpty(getToken());
    }



    /**
     * app用户是否已经同意了PV条款
     *
     * @param appAgree 是否同意
     * @return 是否保存成功
     */
    public boolean setAppAgree(boolean appAgree) {
        // Returns commit's result, which is false if the write to disk failed.
        return mEditor.putBoolean(KEY_APP_AGREE, appAgree).commit();
    }

    /**
     * 设置渠道标识
     *
     * @param channel 渠道标识
     */
    public void setChannel(String channel) {
        mEditor.putString(KEY_CHANNEL, channel).commit();
    }

    /**
     * 记录引导页中是否的设置的值
     *
     * @param guideChoose 引导是否有设置值
     * @return 是否保存成功
     */
    public boolean setGuideChoose(boolean guideChoose) {
        return mEditor.putBoolean(KEY_GUIDE_CHOOSE, guideChoose).commit();
    }

    /**
     * 记录需要更新提示的版本
     *
     * @param versionCode 版本号
     */
    public void setNeedUpdateVersion(String versionCode) {
        mEditor.putString(KEY_NEED_UPDATE_VERSION, versionCode).commit();
    }


    /**
     * 设置非会员需要显示的位数
     *
     * @param showNum 显示位数
     */
    public void setNonVipShowNum(int showNum) {
        mEditor.putInt(KEY_NON_VIP_SHOW_NUM, showNum).commit();
    }

    /**
     * 记录oa id
     *
     * @param oaId oa id，为空时保存空串
     */
    public void setOaId(String oaId) {
        // A null or empty id is stored as "", which matches the default used by getOaId.
        mEditor.putString(KEY_OA_ID, TextUtils.isEmpty(oaId) ? "" : oaId).commit();
    }

    /**
     * 设置用户的token
     *
     * @param token 用户token
     */
    public void setToken(String token) {
        // A null token removes nothing explicitly, but isLogin still treats it as logged out.
        mEditor.putString(KEY_TOKEN, token).commit();
    }


}
