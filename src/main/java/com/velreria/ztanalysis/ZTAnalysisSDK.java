/*
 * Static entry point for the analytics SDK that forwards every call to the AnalysisReporter
 * singleton and adds no logic of its own. Most reporting calls come in pairs: the plain method
 * passes false to the reporter and its Immediately twin passes true to the same reporter method.
 * onResume and onPageStart have no such flag and no Immediately variant. registerApp hands the
 * app's id and account strings to the reporter's init.
 */
package com.velreria.ztanalysis;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

/**
 * 统计SDK对外的接口类
 */
public class ZTAnalysisSDK {

    /**
     * 注册App
     *
     * @param context   Context
     * @param id        id
     * @param account   ACCOUNT
     * @param action    ACTION
     * @param accountid ACCOUNT ID
     */
    public static void registerApp(Context context, String id, String account, String action, String accountid) {
        // All four identifiers go to the reporter unchanged, together with the context; no checks
        // on null or empty values are done here.
        AnalysisReporter.getInstance().init(context, id, account, action, accountid);
    }


    /**
     * 设置DEBUG模式
     */
    public static void setDebugMode(boolean debugMode) {
        AnalysisReporter.getInstance().setDebug(debugMode);
    }

    /**
     * 设置App打开
     */
    public static void setAppOnStart() {
        // Passes false, the same reporter call that setAppOnStartImmediately makes with true.
        AnalysisReporter.getInstance().reportAppOpen(false);
    }

    public static void setAppOnStartImmediately() {
        AnalysisReporter.getInstance().reportAppOpen(true);
    }

    /**
     * 设置语言类型
     *
     * @param lang lang值
     */
    public static void setLanguage(String lang) {
        AnalysisReporter.getInstance().reportLanguage(lang, false);
    }

    public static void setLanguageImmediately(String lang) {
        AnalysisReporter.getInstance().reportLanguage(lang, true);
    }

    /**
     * 设置Activity On Pause
     *
     * @param activity Activity
     */
    public static void onPause(Activity activity) {
        // Pairs with onResume by taking the same Activity, but only this side has an Immediately
        // variant.
        AnalysisReporter.getInstance().endActivityPage(activity, false);
    }

    public static void onPauseImmediately(Activity activity) {
        AnalysisReporter.getInstance().endActivityPage(activity, true);
    }

    /**
     * 设置Activity on Resume
     *
     * @param activity Activity
     */
    public static void onResume(Activity activity) {
        // startActivityPage takes no flag, so this call has no Immediately twin.
        AnalysisReporter.getInstance().startActivityPage(activity);
    }

    /**
     * 设置进入onPageView
     *
     * @param pageId PageID
     */
    public static void onPageView(String pageId) {
        AnalysisReporter.getInstance().trackPageView(pageId, false);
    }

    public static void onPageViewImmediately(String pageId) {
        AnalysisReporter.getInstance().trackPageView(pageId, true);
    }

    /**
     * 设置onPageStart
     *
     * @param pageId PageID
     */
    public static void onPageStart(String pageId) {
        // startPage takes only the page id; the matching onPageEnd passes the same id plus a flag.
        AnalysisReporter.getInstance().startPage(pageId);
    }

    /**
     * 设置onPageEnd
     *
     * @param pageId PageID
     */
    public static void onPageEnd(String pageId) {
        AnalysisReporter.getInstance().trackPageEnd(pageId, false);
    }

    public static void onPageEndImmediately(String pageId) {
        AnalysisReporter.getInstance().trackPageEnd(pageId, true);
    }

    /**
     * 获取UUID
     */
    public static String uuid() {
        // Returns whatever the reporter's getUid yields, without caching or changing it.
        String uuid = AnalysisReporter.getInstance().getUid();
        return uuid;
    }


    /**
     * 设置EventTag标记
     *
     * @param tag EventTag标记
     */
    public static void event(String tag) {
        AnalysisReporter.getInstance().trackEvent(tag, false);
    }

    public static void eventImmediately(String tag) {
        AnalysisReporter.getInstance().trackEvent(tag, true);
    }


    public static void logLocation(Location location) {
        AnalysisReporter.getInstance().trackLocation(location, false);
    }

    public static void logLocationImmediately(Location location) {
        AnalysisReporter.getInstance().trackLocation(location, true);
    }

    /**
     * 设置Event带有Value,通用上传数据接口
     *
     * @param key   EventKey标记
     * @param value EventValue
     */
    public static void event(String key, Object value) {
        // The value is typed Object, so any type can be passed; how it is encoded is up to
        // trackEventValue.
        AnalysisReporter.getInstance().trackEventValue(key, value, false);
    }

    public static void eventImmediately(String key, Object value) {
        AnalysisReporter.getInstance().trackEventValue(key, value, true);
    }
}
