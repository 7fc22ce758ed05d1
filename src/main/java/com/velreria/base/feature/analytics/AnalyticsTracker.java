/*
 * Sends user actions and campaign events to analytics backends. The page start and end methods set
 * the Firebase current screen for an Activity. The KYC and remittance methods each fire one fixed
 * event name through ZTAnalysisSDK with no parameters. Each campaign method sends its event name
 * and parameters twice: once as a LinkedHashMap to ZTAnalysisSDK, and once as a Bundle through
 * EventTracker.logEvent with the given Context. Every method is static and keeps no state, so the
 * methods can be called in any order.
 */
package com.velreria.base.feature.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velreria.ztanalysis.ZTAnalysisSDK;

import java.util.LinkedHashMap;

/**
 * 数据统计工具类
 */
public class AnalyticsTracker {


    /**
     * Firebase页面统计，页面结束时使用
     */
    public static void trackPageEnd(@NonNull Activity activity, @Size(max = 36, min = 1) String pageName) {
        // The screen class override is a fixed label marking page end, with pageName as the screen
        // name.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, pageName, "onPageEnd");
    }

    /**
     * Firebase事件统计，页面打开时使用
     */
    public static void trackPageStart(@NonNull Activity activity, @Size(max = 36, min = 1) String pageName) {
        // This mirrors trackPageEnd but uses the fixed screen-class label "onPageStart". The @Size
        // annotation asks callers for a page name of 1 to 36 characters.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, pageName, "onPageStart");
    }


    /**
     * PermissionDialogHelper calls this from the camera-only settings dialog when the user cancels
     * and the type is "kyc".
     */
    public static void trackKycCameraCancel() {
        ZTAnalysisSDK.event("xTransfer_KYC_CameraCompetence_click_cancel");
    }

    /**
     * This is the counterpart of trackKycCameraCancel and fires when the user chooses to open
     * settings from the same camera-only dialog.
     */
    public static void trackKycCameraOpen() {
        ZTAnalysisSDK.event("xTransfer_KYC_CameraCompetence_click_open");
    }

    /**
     * This fires from the combined camera-and-storage settings dialog on cancel, only for type
     * "kyc".
     */
    public static void trackKycCancel() {
        ZTAnalysisSDK.event("xTransfer_KYC_competence_click_cancel");
    }

    /**
     * This fires from the combined camera-and-storage settings dialog when the user chooses to
     * open settings, only for type "kyc".
     */
    public static void trackKycOpen() {
        ZTAnalysisSDK.event("xTransfer_KYC_competence_click_open");
    }

    /**
     * This fires only when the album is actually launched with storage already granted and the
     * chooser type is "TYPE_UPLOAD_CREDENTIALS".
     */
    public static void trackRemittancePhotoAlbum() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_bank_click_PhotoAlbum");
    }

    /**
     * This fires only when the camera is actually launched with both permissions granted and the
     * chooser type is "TYPE_UPLOAD_CREDENTIALS".
     */
    public static void trackRemittanceTakePhoto() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_bank_click_TakePictures");
    }

    /**
     * This fires from the storage-only settings dialog on cancel when its type is "kyc". The album
     * path of the chooser always passes "kyc" to that dialog.
     */
    public static void trackKycAlbumCancel() {
        ZTAnalysisSDK.event("xTransfer_KYC_AlbumCompetence_click_cancel");
    }

    /**
     * This fires from the storage-only settings dialog when the user chooses to open settings, for
     * type "kyc".
     */
    public static void trackKycAlbumOpen() {
        ZTAnalysisSDK.event("xTransfer_KYC_AlbumCompetence_click_open");
    }

    /**
     * 运营相关埋点
     */

    /**
     * 闪屏广告展现
     */
    public static void trackDisplaySplash(Context context, String campaign) {
        // The same key "XCcampaign" and event name are written to both the map and the Bundle, so
        // the two backends record matching data. A LinkedHashMap keeps the parameters in insertion
        // order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", campaign);
        ZTAnalysisSDK.event("xcDisplaySplash", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", campaign);
        // EventTracker receives the Firebase copy together with the caller's Context.
        EventTracker.logEvent(context, "xcDisplaySplash", bundle);
    }

    /**
     * 弹出窗广告接收
     */
    public static void trackReceivePopupCampaign(Context context, String campaign) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", campaign);
        // The event name "xcReceivePopup" is shared with trackReceiveUpdatePopup. The two calls
        // differ only in the campaign value, which is always "update" there.
        ZTAnalysisSDK.event("xcReceivePopup", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", campaign);
        EventTracker.logEvent(context, "xcReceivePopup", bundle);
    }

    /**
     * 闪屏广告接收
     */
    public static void trackReceiveSplash(Context context, String campaign) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", campaign);
        ZTAnalysisSDK.event("xcReceiveSplash", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", campaign);
        EventTracker.logEvent(context, "xcReceiveSplash", bundle);
    }

    /**
     * 推送广告点击
     */
    public static void trackClickPush(Context context, String campaign) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", campaign);
        ZTAnalysisSDK.event("xcClickPush", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", campaign);
        EventTracker.logEvent(context, "xcClickPush", bundle);
    }

    /**
     * 闪屏广告点击
     */
    public static void trackClickSplash(Context context, String campaign, int clickResult) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", campaign);
        // clickResult goes into the map as a boxed Integer and into the Bundle via putInt. Its
        // meaning is set by the caller.
        map.put("XCclickResult", clickResult);
        ZTAnalysisSDK.event("xcClickSplash", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", campaign);
        bundle.putInt("XCclickResult", clickResult);
        EventTracker.logEvent(context, "xcClickSplash", bundle);
    }

    /**
     * 版本更新提醒弹框展现
     */
    public static void trackDisplayUpdatePopup(Context context) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The fixed campaign value "update" is what tells version-update popup events apart from
        // operations popups, which use the same event names xcDisplayPopup, xcReceivePopup and
        // xcClickPopup.
        map.put("XCcampaign", "update");
        ZTAnalysisSDK.event("xcDisplayPopup", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", "update");
        EventTracker.logEvent(context, "xcDisplayPopup", bundle);
    }

    /**
     * 版本更新提醒弹框接收
     */
    public static void trackReceiveUpdatePopup(Context context) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", "update");
        ZTAnalysisSDK.event("xcReceivePopup", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", "update");
        EventTracker.logEvent(context, "xcReceivePopup", bundle);
    }


    /**
     * 版本更新提醒弹框点击
     */
    public static void trackClickUpdatePopup(Context context, int clickResult) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", "update");
        map.put("XCclickResult", clickResult);
        ZTAnalysisSDK.event("xcClickPopup", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", "update");
        bundle.putInt("XCclickResult", clickResult);
        EventTracker.logEvent(context, "xcClickPopup", bundle);
    }

    /**
     * 运营活动弹框展现
     */
    public static void trackDisplayPopup(Context context, String campaign) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", campaign);
        // This shares "xcDisplayPopup" with trackDisplayUpdatePopup. A caller passing the campaign
        // "update" would be indistinguishable from the update popup.
        ZTAnalysisSDK.event("xcDisplayPopup", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", campaign);
        EventTracker.logEvent(context, "xcDisplayPopup", bundle);
    }


    /**
     * 运营点击活动
     */
    public static void trackClickPopup(Context context, String campaign, int clickResult) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("XCcampaign", campaign);
        map.put("XCclickResult", clickResult);
        // This shares "xcClickPopup" with trackClickUpdatePopup. Records are told apart only by
        // the XCcampaign value.
        ZTAnalysisSDK.event("xcClickPopup", map);
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString("XCcampaign", campaign);
        bundle.putInt("XCclickResult", clickResult);
        EventTracker.logEvent(context, "xcClickPopup", bundle);
    }

}
