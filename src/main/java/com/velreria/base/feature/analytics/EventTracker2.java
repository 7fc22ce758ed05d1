/*
 * Sends app analytics events to several tracking back ends through static helpers, and keeps no
 * per-instance state. Most helpers pass a fixed event name, sometimes with a LinkedHashMap of
 * parameters, to ZTAnalysisSDK.event. Many also copy the same values into a Bundle for
 * EventTracker.logEvent. Page helpers report entry and exit to ZTAnalysisSDK, MobclickAgent and
 * AnalyticsTracker, and a few helpers log to AppsFlyer or set Firebase user fields. The only
 * shared state is the last-used-service string in SharedPrefs under "LOGIN_LAST_USE_SERVICE":
 * saveLastUseService writes it, and loadLastUseService and trackLoginPhoneSource read it. The page
 * start and end helpers are meant to be called in matching pairs with the same page.
 */
package com.velreria.base.feature.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velreria.ztanalysis.ZTAnalysisSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import velreria.base.feature.util.ConfigCache;

/**
 * Holds only static members, so callers use it without an instance. The methods do not depend on
 * each other, except that trackLoginPhoneSource reads the value saveLastUseService stored. Event
 * names are string literals, or literals joined with a caller-supplied country code, and each
 * helper fixes the exact name and keys a report will see.
 */
public class EventTracker2 {

    /**
     * Six step codes, 1 through 6, exposed as a public array. final fixes only the array
     * reference, not its elements, so any code that assigns into it changes the values every later
     * reader sees.
     */
    public static final int[] photoStepCodes = new int[]{1, 2, 3, 4, 5, 6};
    /**
     * Eight type codes, 1 through 8, with the same mutability as photoStepCodes: the reference is
     * final, but the elements can still be written.
     */
    public static final int[] documentTypeCodes = new int[]{1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * A bare ZTAnalysisSDK event with no parameters and no Bundle, so nothing reaches EventTracker
     * or any other sink. Most one-line helpers in this class follow the same shape and differ only
     * in the literal name.
     */
    public static void trackCnyKycPhoto2Cancel() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_click_cancel");
    }

    /**
     * The residence, driver, passport and JapanResidence KYC families share one naming scheme:
     * photoN_click_X for actions on the capture screen and photoN_confirm_click_X for actions on
     * the confirm screen, with X being button, return or again. Each combination has its own
     * method, and the two screens' events can only be told apart by the "confirm" segment.
     */
    public static void trackResidencePhoto1Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo1_click_button");
    }

    public static void trackCnyKycPhoto2Photo() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_click_photo");
    }

    public static void trackResidencePhoto1Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo1_click_return");
    }

    public static void trackCnyKycPhoto2Picture() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_click_picture");
    }

    public static void trackResidencePhoto1ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo1_confirm_click_again");
    }

    public static void trackCnyKycPhoto2Return() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_click_return");
    }

    public static void trackResidencePhoto1ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo1_confirm_click_button");
    }

    public static void trackCnyKycPhoto2ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_confirm_click_again");
    }

    public static void trackResidencePhoto1ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo1_confirm_click_return");
    }

    public static void trackCnyKycPhoto2ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_confirm_click_button");
    }

    public static void trackResidencePhoto2Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo2_click_button");
    }

    public static void trackCnyKycPhoto2ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_confirm_click_return");
    }

    public static void trackResidencePhoto2Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo2_click_return");
    }

    /**
     * A single ZT-only click event. Unlike the homepage helpers further down, it builds no Bundle,
     * so EventTracker never sees it.
     */
    public static void trackBankComparisonClick() {
        ZTAnalysisSDK.event("xTransfer_click_BankComparison");
    }

    public static void trackResidencePhoto2ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo2_confirm_click_again");
    }

    public static void trackCnyKycClickPhoto1() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_click_photo1");
    }

    public static void trackResidencePhoto2ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo2_confirm_click_button");
    }

    public static void trackCnyKycClickPhoto2() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_click_photo2");
    }

    public static void trackResidencePhoto2ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo2_confirm_click_return");
    }

    public static void trackCnyKycClickReturn() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_click_return");
    }

    public static void trackResidencePhoto3Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo3_click_button");
    }

    public static void trackCnyKycClickSubmit() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_click_submit");
    }

    public static void trackResidencePhoto3Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo3_click_return");
    }

    /**
     * A ZT-only event, kept separate from the parameterised trackCustomerServiceStatus, which
     * sends "xTransfer_CustomerService" with status fields instead.
     */
    public static void trackCustomerServiceHelp() {
        ZTAnalysisSDK.event("xTransfer_CustomerService_click_help");
    }

    public static void trackResidencePhoto3ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo3_confirm_click_again");
    }

    /**
     * The two sinks group this click differently. ZTAnalysisSDK gets the specific name
     * "xTransfer_RemittancexCurrency_click_remittance", while EventTracker gets the shared name
     * "xTransfer_RemittancexCurrency" with source "click_remittance".
     * trackRemittanceSubmitCredentials uses the same shared name, so in that sink only the source
     * value tells the two buttons apart.
     */
    public static void trackRemittanceClickRemittance(Context context) {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_remittance");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_remittance");
        EventTracker.logEvent(context, "xTransfer_RemittancexCurrency", bundle);
    }

    public static void trackResidencePhoto3ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo3_confirm_click_button");
    }

    /**
     * Shares the EventTracker name "xTransfer_RemittancexCurrency" with
     * trackRemittanceClickRemittance, and is told apart by source "click_SubmitCredentials". A new
     * button on this screen needs both a distinct ZT name and a distinct source value to stay
     * separable in each sink.
     */
    public static void trackRemittanceSubmitCredentials(Context context) {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_SubmitCredentials");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_SubmitCredentials");
        EventTracker.logEvent(context, "xTransfer_RemittancexCurrency", bundle);
    }

    public static void trackResidencePhoto3ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_residence_photo3_confirm_click_return");
    }

    public static void trackDriverPhoto1Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo1_click_button");
    }

    /**
     * An order-confirmation payment-choice click, sent only to ZTAnalysisSDK. The
     * order-confirmation helpers that take a Context (return, remittance reason, submit) also feed
     * EventTracker with a numeric source.
     */
    public static void trackOrderConfirmationAlipay() {
        ZTAnalysisSDK.event("xTransfer_OrderConfirmation_click_Alipay");
    }

    public static void trackDriverPhoto1Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo1_click_return");
    }

    public static void trackOrderConfirmationBankCard() {
        ZTAnalysisSDK.event("xTransfer_OrderConfirmation_click_BankCard");
    }

    public static void trackDriverPhoto1ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo1_confirm_click_again");
    }

    public static void trackOrderConfirmationClosed() {
        ZTAnalysisSDK.event("xTransfer_OrderConfirmation_click_closed");
    }

    public static void trackDriverPhoto1ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo1_confirm_click_button");
    }

    /**
     * The OrderSubmittedPage click helpers are ZT-only. The page-level event with currencies and
     * KYC state is trackOrderSubmittedPage, which feeds both sinks.
     */
    public static void trackOrderSubmittedOrderStatus() {
        ZTAnalysisSDK.event("xTransfer_OrderSubmittedPage_click_OrderStatus");
    }

    public static void trackDriverPhoto1ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo1_confirm_click_return");
    }

    public static void trackOrderSubmittedReturn() {
        ZTAnalysisSDK.event("xTransfer_OrderSubmittedPage_click_return");
    }

    public static void trackDriverPhoto2Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo2_click_button");
    }

    public static void trackOrderSubmittedReturnHome() {
        ZTAnalysisSDK.event("xTransfer_OrderSubmittedPage_click_ReturnHome");
    }

    public static void trackDriverPhoto2Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo2_click_return");
    }

    /**
     * One of the ReceiptAccount AddInformation click events, all ZT-only.
     * trackReceiptAccountAddInformation sends the parameterised
     * "xTransfer_ReceiptAccount_AddInformation" event separately.
     */
    public static void trackReceiptAccountAddContinue() {
        ZTAnalysisSDK.event("xTransfer_ReceiptAccount_AddInformation_click_AddContinue");
    }

    public static void trackDriverPhoto2ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo2_confirm_click_again");
    }

    public static void trackReceiptAccountAddReturnTwo() {
        ZTAnalysisSDK.event("xTransfer_ReceiptAccount_AddInformation_click_retur2");
    }

    public static void trackDriverPhoto2ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo2_confirm_click_button");
    }

    public static void trackReceiptAccountAddReturn() {
        ZTAnalysisSDK.event("xTransfer_ReceiptAccount_AddInformation_click_return");
    }

    public static void trackDriverPhoto2ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo2_confirm_click_return");
    }

    public static void trackReceiptAccountClickAdd() {
        ZTAnalysisSDK.event("xTransfer_ReceiptAccount_click_add");
    }

    public static void trackDriverPhoto3Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo3_click_button");
    }

    public static void trackReceiptAccountClickReturn() {
        ZTAnalysisSDK.event("xTransfer_ReceiptAccount_click_return");
    }

    /**
     * Persists the service name under "LOGIN_LAST_USE_SERVICE" through SharedPrefs.
     * loadLastUseService reads the same key, so the two must keep the key string identical, and a
     * value saved here shows up in the next trackLoginPhoneSource call.
     */
    public static void saveLastUseService(Context context, String last_use_service) {
        SharedPrefs.putString(context, "LOGIN_LAST_USE_SERVICE", last_use_service);
    }

    public static void trackDriverPhoto3Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo3_click_return");
    }

    /**
     * Refund-flow click, ZT-only. trackRefundAddAccountSubmit covers the submit on the add-account
     * step.
     */
    public static void trackRefundClickAddAccount() {
        ZTAnalysisSDK.event("xTransfer_Refund_click_AddAccount");
    }

    /**
     * Sends one login-phone event with three fields to both sinks. The stored last-used service is
     * read separately for each sink by calling loadLastUseService twice, and the currency pair is
     * fetched twice from ConfigCache in the same way. The map keeps source as an Integer boxed
     * from the int, matching the Bundle's putInt.
     */
    public static void trackLoginPhoneSource(Context context, int source) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("source", source);
        maps.put("last_use_service", EventTracker2.loadLastUseService(context));
        maps.put("currency_pair", ConfigCache.Companion.getCurrencyPair(context));
        //-- zt
        ZTAnalysisSDK.event("login_phone_source", maps);

        // This Bundle repeats the three map values with typed putters, so EventTracker receives
        // source as an int and the other two as strings.
        Bundle bundleParams = new Bundle();
        bundleParams.putInt("source", source);
        bundleParams.putString("last_use_service", EventTracker2.loadLastUseService(context));
        bundleParams.putString("currency_pair", ConfigCache.Companion.getCurrencyPair(context));
        EventTracker.logEvent(context, "login_phone_source", bundleParams);
    }

    public static void trackDriverPhoto3ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo3_confirm_click_again");
    }

    public static void trackRefundAddAccountSubmit() {
        ZTAnalysisSDK.event("xTransfer_Refund_AddAccount_click_submit");
    }

    /**
     * Uses the two-string form of ZTAnalysisSDK.event: every login-phone click shares the name
     * "login_phone_click" and differs only by the second argument, here "click_area". The close,
     * empty, getMessage and protocol helpers below follow the same pattern.
     */
    public static void trackLoginPhoneClickArea() {
        ZTAnalysisSDK.event("login_phone_click", "click_area");
    }

    public static void trackDriverPhoto3ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo3_confirm_click_button");
    }

    /**
     * The CancelConfirm dialog has four ZT-only outcomes, each in its own method: cancel,
     * ConfirmCancel, ContinueTransfer and return. Each is a separate event name, not one event
     * with a parameter.
     */
    public static void trackRemittanceCancelConfirmCancel() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_CancelConfirm_click_cancel");
    }

    public static void trackLoginPhoneClickClose() {
        ZTAnalysisSDK.event("login_phone_click", "click_close");
    }

    public static void trackDriverPhoto3ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_photo3_confirm_click_return");
    }

    public static void trackRemittanceCancelConfirmConfirmCancel() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_CancelConfirm_click_ConfirmCancel");
    }

    public static void trackLoginPhoneClickEmpty() {
        ZTAnalysisSDK.event("login_phone_click", "click_empty");
    }

    /**
     * JapanResidence KYC navigation events, ZT-only. The photo steps that follow use the photoN
     * and confirm naming shared with the other document families.
     */
    public static void trackJapanResidenceClickNext() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_click_next");
    }

    public static void trackRemittanceCancelContinueTransfer() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_CancelConfirm_click_ContinueTransfer");
    }

    public static void trackLoginPhoneClickGetMessage() {
        ZTAnalysisSDK.event("login_phone_click", "click_getMessage");
    }

    public static void trackJapanResidenceClickReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_click_return");
    }

    public static void trackRemittanceCancelReturn() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_CancelConfirm_click_return");
    }

    public static void trackLoginPhoneClickProtocol() {
        ZTAnalysisSDK.event("login_phone_click", "click_protocol");
    }

    public static void trackJapanResidencePhoto1Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo1_click_button");
    }

    /**
     * The "Again" remittance helpers (CNYKYC, KYC, ReceiptAccount) each send one distinct ZT event
     * name and nothing else.
     */
    public static void trackRemittanceAgainCnyKyc() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_AgainCNYKYC");
    }

    /**
     * A personal-information click, ZT-only. The edit itself is reported by
     * trackPersonalChangeName with the old and new values.
     */
    public static void trackPersonalAvatarClick() {
        ZTAnalysisSDK.event("PersonalInformation_click_avatar");
    }

    public static void trackJapanResidencePhoto1Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo1_click_return");
    }

    public static void trackRemittanceAgainKyc() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_AgainKYC");
    }

    public static void trackPersonalNameClick() {
        ZTAnalysisSDK.event("PersonalInformation_click_name");
    }

    public static void trackJapanResidencePhoto1ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo1_confirm_click_again");
    }

    public static void trackRemittanceAgainReceiptAccount() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_AgainReceiptAccount");
    }

    /**
     * The account-management helpers each encode the account kind in the event name itself
     * (CNYAlipay, CNYBank, HKD, JPY, KRW), so a new currency needs a new method and a new name.
     */
    public static void trackAccountManagementAdd() {
        ZTAnalysisSDK.event("xTransfer_AccountManagement_add");
    }

    public static void trackJapanResidencePhoto1ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo1_confirm_click_button");
    }

    public static void trackRemittanceClickCancel() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_cancel");
    }

    public static void trackAccountManagementCnyAlipay() {
        ZTAnalysisSDK.event("xTransfer_AccountManagement_CNYAlipayAccount");
    }

    public static void trackJapanResidencePhoto1ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo1_confirm_click_return");
    }

    public static void trackRemittanceClickInformation() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_information");
    }

    public static void trackAccountManagementCnyBank() {
        ZTAnalysisSDK.event("xTransfer_AccountManagement_CNYBankAccount");
    }

    public static void trackJapanResidencePhoto2Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo2_click_button");
    }

    public static void trackRemittanceClickReorder() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_Reorder");
    }

    public static void trackAccountManagementHkd() {
        ZTAnalysisSDK.event("xTransfer_AccountManagement_HKDAccount");
    }

    public static void trackJapanResidencePhoto2Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo2_click_return");
    }

    public static void trackRemittanceClickReturn() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_return");
    }

    public static void trackAccountManagementJpy() {
        ZTAnalysisSDK.event("xTransfer_AccountManagement_JPYAccount");
    }

    public static void trackJapanResidencePhoto2ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo2_confirm_click_again");
    }

    public static void trackRemittanceClickSupplementaryPayee() {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_click_SupplementaryPayee");
    }

    public static void trackAccountManagementKrw() {
        ZTAnalysisSDK.event("xTransfer_AccountManagement_KRWAccount");
    }

    public static void trackJapanResidencePhoto2ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo2_confirm_click_button");
    }

    /**
     * The yacolpay click helpers send plain ZT events. trackYacolpayCalling and trackYacolpayCode
     * further down attach a result string.
     */
    public static void trackYacolpayClickReturn() {
        ZTAnalysisSDK.event("xTransfer_yacolpay_click_return");
    }

    /**
     * The CNY KYC photo helpers differ from the residence and driver families: their name has
     * "CNY_KYC" before the step, and besides button, return and again they also have cancel, photo
     * and picture actions.
     */
    public static void trackCnyKycPhoto1Again() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_click_again");
    }

    public static void trackJapanResidencePhoto2ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_JapanResidence_photo2_confirm_click_return");
    }

    public static void trackYacolpaySwitchAccount() {
        ZTAnalysisSDK.event("xTransfer_yacolpay_click_SwitchAccount");
    }

    public static void trackCnyKycPhoto1Button() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_click_button");
    }

    public static void trackPassportPhoto1Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo1_click_button");
    }

    public static void trackYacolpayTransfer() {
        ZTAnalysisSDK.event("xTransfer_yacolpay_click_transfer");
    }

    /**
     * ZTAnalysisSDK gets "xTransfer_KYC_audit_click_ContinueTransfer", while EventTracker gets the
     * shared "xTransfer_KYC_audit_click" with source "click_ContinueTransfer". trackKycAuditReturn
     * shares that EventTracker name with source "click_return".
     */
    public static void trackKycAuditContinueTransfer(Context context) {
        ZTAnalysisSDK.event("xTransfer_KYC_audit_click_ContinueTransfer");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_ContinueTransfer");
        EventTracker.logEvent(context, "xTransfer_KYC_audit_click", bundle);
    }

    public static void trackPassportPhoto1Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo1_click_return");
    }

    public static void trackYacolpayVerificationCode() {
        ZTAnalysisSDK.event("xTransfer_yacolpay_click_VerificationCode");
    }

    public static void trackKycAuditReturn(Context context) {
        ZTAnalysisSDK.event("xTransfer_KYC_audit_click_return");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_return");
        EventTracker.logEvent(context, "xTransfer_KYC_audit_click", bundle);
    }

    public static void trackPassportPhoto1ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo1_confirm_click_again");
    }

    public static void trackCnyKycPhoto1Picture() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_click_picture");
    }

    public static void trackPassportPhoto1ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo1_confirm_click_button");
    }

    /**
     * The three type-select helpers take a Context because they also feed EventTracker. All three
     * use the name "xTransfer_KYC_type_select" there, with source click_change, click_next or
     * click_return. trackKycTypeSelect logs the chosen type under that same name.
     */
    public static void trackKycTypeSelectChange(Context context) {
        ZTAnalysisSDK.event("xTransfer_KYC_type_select_click_change");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_change");
        EventTracker.logEvent(context, "xTransfer_KYC_type_select", bundle);
    }

    public static void trackPassportPhoto1ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo1_confirm_click_return");
    }

    /**
     * Same shared EventTracker name as trackKycTypeSelectChange, told apart by source
     * "click_next".
     */
    public static void trackKycTypeSelectNext(Context context) {
        ZTAnalysisSDK.event("xTransfer_KYC_type_select_click_next");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_next");
        EventTracker.logEvent(context, "xTransfer_KYC_type_select", bundle);
    }

    public static void trackPassportPhoto2Button() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo2_click_button");
    }

    public static void trackKycTypeSelectReturn(Context context) {
        ZTAnalysisSDK.event("xTransfer_KYC_type_select_click_return");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_return");
        EventTracker.logEvent(context, "xTransfer_KYC_type_select", bundle);
    }

    public static void trackPassportPhoto2Return() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo2_click_return");
    }

    public static void trackCnyKycPhoto1ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_confirm_click_return");
    }

    public static void trackPassportPhoto2ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo2_confirm_click_again");
    }

    public static void trackCnyKycPhoto2Again() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_click_again");
    }

    public static void trackPassportPhoto2ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo2_confirm_click_button");
    }

    public static void trackCnyKycPhoto2Button() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo2_click_button");
    }

    public static void trackPassportPhoto2ConfirmReturn() {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_photo2_confirm_click_return");
    }

    /**
     * Builds the event name by inserting the caller's country code between "passport_" and
     * "_photo2". For "JP" the name becomes "xTransfer_KYC_passport_JP_photo2_confirm_click_again".
     * Java string concatenation turns a null code into the text "null", and an empty code leaves
     * two adjacent underscores. No check limits which codes can appear.
     */
    public static void trackPassportPhoto2ConfirmAgainByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo2_confirm_click_again");
    }

    /**
     * The three order-confirmation helpers share the EventTracker name
     * "xTransfer_OrderConfirmation" and tell actions apart with an int source: 1 for return, 2 for
     * remittance reason, 3 for submit orders. A new action needs a code not already used by the
     * other two.
     */
    public static void trackOrderConfirmationRemittanceReason(Context context) {
        ZTAnalysisSDK.event("xTransfer_OrderConfirmation_click_RemittanceReason");
        Bundle bundle = new Bundle();
        bundle.putInt("source", 2);
        EventTracker.logEvent(context, "xTransfer_OrderConfirmation", bundle);
    }

    /**
     * Source 1 in the shared "xTransfer_OrderConfirmation" EventTracker event. See
     * trackOrderConfirmationRemittanceReason for the full code set.
     */
    public static void trackOrderConfirmationReturn(Context context) {
        ZTAnalysisSDK.event("xTransfer_OrderConfirmation_click_return");
        Bundle bundle = new Bundle();
        bundle.putInt("source", 1);
        EventTracker.logEvent(context, "xTransfer_OrderConfirmation", bundle);
    }

    /**
     * Source 3 in the shared "xTransfer_OrderConfirmation" EventTracker event, alongside 1 for
     * return and 2 for remittance reason.
     */
    public static void trackOrderConfirmationSubmitOrders(Context context) {
        ZTAnalysisSDK.event("xTransfer_OrderConfirmation_click_Submit_orders");
        Bundle bundle = new Bundle();
        bundle.putInt("source", 3);
        EventTracker.logEvent(context, "xTransfer_OrderConfirmation", bundle);
    }

    /**
     * Country-coded passport event for photo3's update action. The country code passes into the
     * name as given, with the same null and empty behaviour as the other ByType helpers.
     */
    public static void trackPassportPhoto3ConfirmUpdate(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo3_confirm_click_update");
    }

    /**
     * ZT-only, with the receipt currency as the single parameter under "receipt_currency". No
     * Context is taken, so EventTracker cannot be reached from here.
     */
    public static void trackReceivingCurrencyClick(String receiptCurrency) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("receipt_currency", receiptCurrency);
        ZTAnalysisSDK.event("xTransferReceivingCurrency_Click", maps);
    }

    /**
     * Reports the remittance currency under the capitalised key "RemittanceCurrency", the same key
     * trackRemittanceCurrencyPage uses, while the two events keep distinct names.
     */
    public static void trackReceivingCurrencyPage(String remittanceCurrency) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("RemittanceCurrency", remittanceCurrency);
        ZTAnalysisSDK.event("xTransferReceivingCurrency_Page", maps);
    }

    public static void trackRemittanceCurrencyPage(String remittanceCurrency) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("RemittanceCurrency", remittanceCurrency);
        ZTAnalysisSDK.event("xTransferRemittanceCurrency_Page", maps);
    }

    /**
     * Attaches the raw result text under "result_str", whereas trackYacolpayCode uses "result".
     * Queries on the two events must use their own key.
     */
    public static void trackYacolpayCalling(String result) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("result_str", result);
        ZTAnalysisSDK.event("xTransfer_yacolpay_calling", maps);
    }

    public static void trackYacolpayCode(String result) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("result", result);
        ZTAnalysisSDK.event("xTransfer_yacolpay_code", maps);
    }

    /**
     * The bank-screen helpers (return, submit, upload, CancelTransfer, ContinueTransfer) all share
     * the EventTracker name "xTransfer_RemittancexCurrency_bank", told apart only by their source
     * string. trackRemittanceBankSwitch uses the same name in ZT with currency fields.
     */
    public static void trackRemittanceBankReturn(Context context) {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_bank_click_return");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_return");
        EventTracker.logEvent(context, "xTransfer_RemittancexCurrency_bank", bundle);
    }

    public static void trackRemittanceBankSubmit(Context context) {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_bank_click_submit");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_submit");
        EventTracker.logEvent(context, "xTransfer_RemittancexCurrency_bank", bundle);
    }

    public static void trackRemittanceBankUpload(Context context) {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_bank_click_upload");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_upload");
        EventTracker.logEvent(context, "xTransfer_RemittancexCurrency_bank", bundle);
    }

    /**
     * Reads the value saveLastUseService stored under "LOGIN_LAST_USE_SERVICE", passing "center"
     * as the fallback argument to SharedPrefs.getString. Unlike the tracking helpers it returns a
     * value and sends nothing.
     */
    public static String loadLastUseService(Context context) {
        return SharedPrefs.getString(context, "LOGIN_LAST_USE_SERVICE", "center");
    }

    /**
     * Unlike the click helpers above, this sends the action as a map parameter (source =
     * "click_return") under the shared name "login_verification_click", with an identical Bundle.
     * The voice and get-again helpers reuse the same name with different source values.
     */
    public static void trackLoginVerificationReturn(Context context) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("source", "click_return");
        ZTAnalysisSDK.event("login_verification_click", maps);

        Bundle bundle = new Bundle();
        bundle.putString("source", "click_return");
        EventTracker.logEvent(context, "login_verification_click", bundle);
    }

    public static void trackLoginVerificationVoice(Context context) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("source", "click_voice");
        ZTAnalysisSDK.event("login_verification_click", maps);

        Bundle bundle = new Bundle();
        bundle.putString("source", "click_voice");
        EventTracker.logEvent(context, "login_verification_click", bundle);
    }

    /**
     * The sinks encode the choice differently: ZTAnalysisSDK gets the label "click_cancel" through
     * the two-string overload, while EventTracker gets an int click of 2.
     * trackLoginVerificationVoiceConfirm uses "click_confirm" and 1, so the codes are 1 for
     * confirm and 2 for cancel.
     */
    public static void trackLoginVerificationVoiceCancel(Context context) {
        ZTAnalysisSDK.event("login_verification_voice", "click_cancel");

        Bundle bundle = new Bundle();
        bundle.putInt("click", 2);
        EventTracker.logEvent(context, "login_verification_voice", bundle);
    }

    /**
     * The confirm counterpart of trackLoginVerificationVoiceCancel: label "click_confirm" for ZT,
     * click 1 in the Bundle.
     */
    public static void trackLoginVerificationVoiceConfirm(Context context) {
        ZTAnalysisSDK.event("login_verification_voice", "click_confirm");

        Bundle bundle = new Bundle();
        bundle.putInt("click", 1);
        EventTracker.logEvent(context, "login_verification_voice", bundle);
    }

    /**
     * Closes the order-list page in all three page trackers, in the same order
     * trackOrderListPageStart opens it. Each tracker receives the literal "xTransfer_OrderList",
     * so the start and end names must stay identical for the pair to match.
     */
    public static void trackOrderListPageEnd(Activity activity) {
        ZTAnalysisSDK.onPageEnd("xTransfer_OrderList");
        MobclickAgent.onPageEnd("xTransfer_OrderList");
        AnalyticsTracker.trackPageEnd(activity, "xTransfer_OrderList");
    }

    /**
     * Opens the order-list page in ZTAnalysisSDK, MobclickAgent and AnalyticsTracker in turn. It
     * should be followed by trackOrderListPageEnd for the same Activity, or the page stays open in
     * those trackers.
     */
    public static void trackOrderListPageStart(Activity activity) {
        ZTAnalysisSDK.onPageStart("xTransfer_OrderList");
        MobclickAgent.onPageStart("xTransfer_OrderList");
        AnalyticsTracker.trackPageStart(activity, "xTransfer_OrderList");
    }

    /**
     * Ends "xTransferPage" in all three trackers. It pairs with trackTransferPageStart, and both
     * use the same literal.
     */
    public static void trackTransferPageEnd(Activity activity) {
        ZTAnalysisSDK.onPageEnd("xTransferPage");
        MobclickAgent.onPageEnd("xTransferPage");
        AnalyticsTracker.trackPageEnd(activity, "xTransferPage");
    }

    public static void trackTransferPageStart(Activity activity) {
        ZTAnalysisSDK.onPageStart("xTransferPage");
        MobclickAgent.onPageStart("xTransferPage");
        AnalyticsTracker.trackPageStart(activity, "xTransferPage");
    }

    /**
     * Ends the remittance page. Its literal "xTransfer_RemittancexCurrencyPage" differs from the
     * shorter "xTransfer_RemittancexCurrency" used by the click events, so page and click reports
     * keep separate names.
     */
    public static void trackRemittancePageEnd(Activity activity) {
        ZTAnalysisSDK.onPageEnd("xTransfer_RemittancexCurrencyPage");
        MobclickAgent.onPageEnd("xTransfer_RemittancexCurrencyPage");
        AnalyticsTracker.trackPageEnd(activity, "xTransfer_RemittancexCurrencyPage");
    }

    public static void trackRemittancePageStart(Activity activity) {
        ZTAnalysisSDK.onPageStart("xTransfer_RemittancexCurrencyPage");
        MobclickAgent.onPageStart("xTransfer_RemittancexCurrencyPage");
        AnalyticsTracker.trackPageStart(activity, "xTransfer_RemittancexCurrencyPage");
    }

    /**
     * The homepage helpers all send a distinct ZT name but share the EventTracker name
     * "xTransfer_click_homepage", told apart only by source. Here source is "ReceiptAccountNo". A
     * new homepage tile needs a source value unique among these helpers.
     */
    public static void trackReceiptAccountNoClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_ReceiptAccountNo");
        Bundle bundle = new Bundle();
        bundle.putString("source", "ReceiptAccountNo");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    public static void trackOrderListClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_OrderList");
        Bundle bundle = new Bundle();
        bundle.putString("source", "referral");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    /**
     * Homepage tile with EventTracker source "remit". trackRemittanceClick, which carries the
     * currencies and KYC status, is a separate event.
     */
    public static void trackRemitClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_RemitClick");
        Bundle bundle = new Bundle();
        bundle.putString("source", "remit");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    public static void trackSelectCouponClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_selectcoupon");
        Bundle bundle = new Bundle();
        bundle.putString("source", "selectcoupon");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    public static void trackSharehfClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_SharehfClick");
        Bundle bundle = new Bundle();
        bundle.putString("source", "sharehf");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    public static void trackPassportPhoto1ButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo1_click_button");
    }

    /**
     * The NewGuidelines helpers use one EventTracker name, "xTransfer_NewGuidelines", with source
     * account_click, KYC_click or Remittance_click, while ZT gets a separate name for each.
     */
    public static void trackNewGuidelinesAccountClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_NewGuidelines_account_click");
        Bundle bundle = new Bundle();
        bundle.putString("source", "account_click");
        EventTracker.logEvent(context, "xTransfer_NewGuidelines", bundle);
    }

    public static void trackNewGuidelinesKycClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_NewGuidelines_KYC_click");
        Bundle bundle = new Bundle();
        bundle.putString("source", "KYC_click");
        EventTracker.logEvent(context, "xTransfer_NewGuidelines", bundle);
    }

    public static void trackNewGuidelinesRemittanceClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_NewGuidelines_Remittance_click");
        Bundle bundle = new Bundle();
        bundle.putString("source", "Remittance_click");
        EventTracker.logEvent(context, "xTransfer_NewGuidelines", bundle);
    }

    /**
     * Logs straight to AppsFlyer with a null value map, so only the name is recorded there.
     * trackTransferOpenWithLogin sends "xTransfer_open" with currency and login fields to the
     * other two sinks.
     */
    public static void logOpenAppsFlyer(Context mContext) {
        AppsFlyerLib.getInstance().logEvent(mContext, "xTransfer_open", null);
    }

    /**
     * AppsFlyer-only event for the order-submitted page, with no values. trackOrderSubmittedPage
     * carries the currencies and KYC state to ZT and EventTracker.
     */
    public static void logSubmittedPageAppsFlyer(Context mContext) {
        AppsFlyerLib.getInstance().logEvent(mContext, "xTransfer_OrderSubmittedPage ", null);
    }

    /**
     * Picks the AppsFlyer event name from the flag: true logs "login_result_registered", false
     * logs "login_result_unregistered". No values are attached.
     */
    public static void logLoginResultAppsFlyer(Context mContext, boolean isRegister) {
        AppsFlyerLib.getInstance().logEvent(mContext, isRegister ? "login_result_registered" : "login_result_unregistered", null);
    }

    /**
     * AppsFlyer-only, with no values. trackKycAudit also logs "xTransfer_KYC_audit" to AppsFlyer,
     * with its full map, so calling both for one audit records the event twice there.
     */
    public static void logKycAuditAppsFlyer(Context mContext) {
        AppsFlyerLib.getInstance().logEvent(mContext, "xTransfer_KYC_audit", null);
    }

    /**
     * Records the area change as the old and new values, the same pair in both sinks, with the map
     * keeping switch_old before switch_new.
     */
    public static void trackLoginPhoneSwitchArea(Context context, String switch_old, String switch_new) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("switch_old", switch_old);
        maps.put("switch_new", switch_new);
        ZTAnalysisSDK.event("login_phone_switch_area", maps);

        Bundle bundle = new Bundle();
        bundle.putString("switch_old", switch_old);
        bundle.putString("switch_new", switch_new);
        EventTracker.logEvent(context, "login_phone_switch_area", bundle);
    }

    /**
     * The referral share helpers send "referral_shareto" with a fixed channel_shareto code: 1, 2
     * or 4 in the three methods shown. The map holds the code as an Integer and the Bundle as an
     * int.
     */
    public static void trackReferralShareToOne(Context context) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("channel_shareto", 1);
        ZTAnalysisSDK.event("referral_shareto", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("channel_shareto", 1);
        EventTracker.logEvent(context, "referral_shareto", bundle);
    }

    /**
     * Channel code 2 for "referral_shareto". Each referral helper hard-codes its own code rather
     * than taking it as an argument.
     */
    public static void trackReferralShareToTwo(Context context) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("channel_shareto", 2);
        ZTAnalysisSDK.event("referral_shareto", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("channel_shareto", 2);
        EventTracker.logEvent(context, "referral_shareto", bundle);
    }

    public static void trackReferralShareToFour(Context context) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("channel_shareto", 4);
        ZTAnalysisSDK.event("referral_shareto", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("channel_shareto", 4);
        EventTracker.logEvent(context, "referral_shareto", bundle);
    }

    /**
     * Source "click_CancelTransfer" under the shared "xTransfer_RemittancexCurrency_bank"
     * EventTracker name. Its ZT name has the same suffix.
     */
    public static void trackBankCancelTransfer(Context context) {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_bank_click_CancelTransfer");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_CancelTransfer");
        EventTracker.logEvent(context, "xTransfer_RemittancexCurrency_bank", bundle);
    }

    public static void trackBankContinueTransfer(Context context) {
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_bank_click_ContinueTransfer");
        Bundle bundle = new Bundle();
        bundle.putString("source", "click_ContinueTransfer");
        EventTracker.logEvent(context, "xTransfer_RemittancexCurrency_bank", bundle);
    }

    public static void trackCustomerServiceReturn() {
        ZTAnalysisSDK.event("xTransfer_CustomerService_click_return");
    }

    public static void trackCustomerServiceAgreement() {
        ZTAnalysisSDK.event("xTransfer_CustomerService_click_ServiceAgreement");
    }

    /**
     * Homepage tile with EventTracker source "Activity", under the shared
     * "xTransfer_click_homepage" name.
     */
    public static void trackActivityClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_ActivityClick");
        Bundle bundle = new Bundle();
        bundle.putString("source", "Activity");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    /**
     * Converts the int to a string before sending, so both sinks get text: information 3 is sent
     * as "3". The map and the Bundle use the same key and value.
     */
    public static void trackReceiptAccountAddInformation(Context context, int information) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("information", information + "");
        ZTAnalysisSDK.event("xTransfer_ReceiptAccount_AddInformation", maps);

        Bundle bundle = new Bundle();
        bundle.putString("information", information + "");
        EventTracker.logEvent(context, "xTransfer_ReceiptAccount_AddInformation", bundle);
    }

    /**
     * Homepage tile whose EventTracker source is "KYCno". trackKycPassClick and
     * trackKycUpdateClick cover the other KYC tiles under the same shared name.
     */
    public static void trackKycNoClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_KYCno");
        Bundle bundle = new Bundle();
        bundle.putString("source", "KYCno");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    public static void trackKycPassClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_KYCpass");
        Bundle bundle = new Bundle();
        bundle.putString("source", "KYCpass");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    public static void trackOrderOkExceptionClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_OrderOKException");
        Bundle bundle = new Bundle();
        bundle.putString("source", "OrderOKException");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    public static void trackReceiptAccountAddClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_ReceiptAccountAdd");
        Bundle bundle = new Bundle();
        bundle.putString("source", "ReceiptAccountAdd");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    /**
     * The remaining CNY KYC photo1 actions. Each sends a distinct ZT name with no parameters.
     */
    public static void trackCnyKycPhoto1Cancel() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_click_cancel");
    }

    public static void trackCnyKycPhoto1Photo() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_click_photo");
    }

    public static void trackCnyKycPhoto1Return() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_click_return");
    }

    public static void trackCnyKycPhoto1ConfirmAgain() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_confirm_click_again");
    }

    public static void trackCnyKycPhoto1ConfirmButton() {
        ZTAnalysisSDK.event("xTransfer_CNY_KYC_photo1_confirm_click_button");
    }

    /**
     * Passport ByType confirm-button event. The name is built as in
     * trackPassportPhoto2ConfirmAgainByType, with only the action segment changed.
     */
    public static void trackPassportPhoto2ConfirmButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo2_confirm_click_button");
    }

    public static void trackPassportPhoto2ConfirmReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo2_confirm_click_return");
    }

    public static void trackPassportPhoto3ConfirmButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo3_confirm_click_button");
    }

    /**
     * Ends "xTransfer_OrderConfirmationPage" in all three page trackers. It pairs with
     * trackOrderConfirmationPageStart.
     */
    public static void trackOrderConfirmationPageEnd(Activity activity) {
        ZTAnalysisSDK.onPageEnd("xTransfer_OrderConfirmationPage");
        MobclickAgent.onPageEnd("xTransfer_OrderConfirmationPage");
        AnalyticsTracker.trackPageEnd(activity, "xTransfer_OrderConfirmationPage");
    }

    /**
     * Starts the order-confirmation page in all three trackers. The click helpers on this screen
     * use the shorter "xTransfer_OrderConfirmation" name.
     */
    public static void trackOrderConfirmationPageStart(Activity activity) {
        ZTAnalysisSDK.onPageStart("xTransfer_OrderConfirmationPage");
        MobclickAgent.onPageStart("xTransfer_OrderConfirmationPage");
        AnalyticsTracker.trackPageStart(activity, "xTransfer_OrderConfirmationPage");
    }

    /**
     * Driver-licence ByType events insert the country code between "driver_" and the step. For
     * code "JP" the name becomes "xTransfer_KYC_driver_JP_photo3_click_button". A null code
     * appears as "null" in the name.
     */
    public static void trackDriverPhoto3ButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo3_click_button");
    }

    public static void trackDriverPhoto3ReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo3_click_return");
    }

    public static void trackDriverPhoto3ConfirmAgainByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo3_confirm_click_again");
    }

    public static void trackDriverPhoto3ConfirmButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo3_confirm_click_button");
    }

    public static void trackDriverPhoto3ConfirmReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo3_confirm_click_return");
    }

    /**
     * Country-coded passport step navigation. The code sits right after "passport_" with no photo
     * segment, e.g. "xTransfer_KYC_passport_JP_click_next".
     */
    public static void trackPassportClickNext(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_click_next");
    }

    public static void trackPassportClickReturn(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_click_return");
    }

    public static void trackPassportPhoto1ReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo1_click_return");
    }

    public static void trackPassportPhoto1ConfirmAgainByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo1_confirm_click_again");
    }

    public static void trackPassportPhoto1ConfirmButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo1_confirm_click_button");
    }

    public static void trackPassportPhoto1ConfirmReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo1_confirm_click_return");
    }

    public static void trackPassportPhoto2ButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo2_click_button");
    }

    public static void trackPassportPhoto2ReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_passport_" + countryCode + "_photo2_click_return");
    }

    /**
     * ZT-only currency switch, recording old then new. It differs from trackReceivingCurrencyClick
     * both in its name (no "_Click" suffix) and in its keys.
     */
    public static void trackReceivingCurrencySwitch(String switch_old, String switch_new) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("switch_old", switch_old);
        maps.put("switch_new", switch_new);
        ZTAnalysisSDK.event("xTransferReceivingCurrency", maps);
    }

    /**
     * The remittance-side counterpart of trackReceivingCurrencySwitch, with the same keys under
     * "xTransferRemittanceCurrency".
     */
    public static void trackRemittanceCurrencySwitch(String switch_old, String switch_new) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("switch_old", switch_old);
        maps.put("switch_new", switch_new);
        ZTAnalysisSDK.event("xTransferRemittanceCurrency", maps);
    }

    public static void trackDriverPhoto1ConfirmAgainByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo1_confirm_click_again");
    }

    public static void trackDriverPhoto1ConfirmButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo1_confirm_click_button");
    }

    public static void trackDriverPhoto1ConfirmReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo1_confirm_click_return");
    }

    public static void trackDriverPhoto2ReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo2_click_return");
    }

    public static void trackDriverPhoto2ConfirmAgainByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo2_confirm_click_again");
    }

    public static void trackDriverPhoto2ConfirmButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo2_confirm_click_button");
    }

    public static void trackDriverPhoto2ConfirmReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo2_confirm_click_return");
    }

    /**
     * The popup helpers share "xTransfer_popup" and tell dialogs apart by a fixed popup number,
     * here 4. Only click comes from the caller and is passed on unchanged as an int in both sinks.
     */
    public static void trackPopupFour(Context context, int click) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("popup", 4);
        maps.put("click", click);
        ZTAnalysisSDK.event("xTransfer_popup", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("popup", 4);
        bundle.putInt("click", click);
        EventTracker.logEvent(context, "xTransfer_popup", bundle);
    }

    /**
     * Popup number 1 in the shared "xTransfer_popup" event. The other helpers use 2, 3 and 4.
     */
    public static void trackPopupOne(Context context, int click) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("popup", 1);
        maps.put("click", click);
        ZTAnalysisSDK.event("xTransfer_popup", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("popup", 1);
        bundle.putInt("click", click);
        EventTracker.logEvent(context, "xTransfer_popup", bundle);
    }

    public static void trackPopupThree(Context context, int click) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("popup", 3);
        maps.put("click", click);
        ZTAnalysisSDK.event("xTransfer_popup", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("popup", 3);
        bundle.putInt("click", click);
        EventTracker.logEvent(context, "xTransfer_popup", bundle);
    }

    /**
     * Sends the caller's int under "from" to both sinks, unconverted. The event name literal
     * differs from the one trackCurrencyHomepageClick uses.
     */
    public static void trackCurrencyHomepageOpen(Context context, int from) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("from", from);
        ZTAnalysisSDK.event("xcurrcncy_homepage_open", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        EventTracker.logEvent(context, "xcurrcncy_homepage_open", bundle);
    }

    /**
     * The homepage click code goes to both sinks as an int under "click".
     */
    public static void trackCurrencyHomepageClick(Context context, int click) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("click", click);
        ZTAnalysisSDK.event("xcurrency_homepage_click", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("click", click);
        EventTracker.logEvent(context, "xcurrency_homepage_click", bundle);
    }

    /**
     * Third source value, "click_again_get", for the shared "login_verification_click" event, next
     * to click_return and click_voice.
     */
    public static void trackLoginVerificationGetAgain(Context context) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("source", "click_again_get");
        ZTAnalysisSDK.event("login_verification_click", maps);

        Bundle bundle = new Bundle();
        bundle.putString("source", "click_again_get");
        EventTracker.logEvent(context, "login_verification_click", bundle);
    }

    public static void trackKycUpdateClick(Context context) {
        ZTAnalysisSDK.event("xTransfer_click_Kycupdate");
        Bundle bundle = new Bundle();
        bundle.putString("source", "Kycupdate");
        EventTracker.logEvent(context, "xTransfer_click_homepage", bundle);
    }

    /**
     * Passes the result code to both sinks as an int under "result". The
     * trackLoginPhoneClickGetMessage click is a separate ZT-only event.
     */
    public static void trackLoginPhoneGetMessageResult(Context context, int result) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("result", result);
        ZTAnalysisSDK.event("login_phone_getMessage", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        EventTracker.logEvent(context, "login_phone_getMessage", bundle);
    }

    /**
     * Ends "xTransfer_KYCPage" in all three trackers. The second KYC page uses its own pair,
     * trackKycPage2Start and trackKycPage2End, with the name "xTransfer_KYCPage2".
     */
    public static void trackKycPageEnd(Activity activity) {
        ZTAnalysisSDK.onPageEnd("xTransfer_KYCPage");
        MobclickAgent.onPageEnd("xTransfer_KYCPage");
        AnalyticsTracker.trackPageEnd(activity, "xTransfer_KYCPage");
    }

    public static void trackKycPageStart(Activity activity) {
        ZTAnalysisSDK.onPageStart("xTransfer_KYCPage");
        MobclickAgent.onPageStart("xTransfer_KYCPage");
        AnalyticsTracker.trackPageStart(activity, "xTransfer_KYCPage");
    }

    /**
     * Turns the entrance int into a string for both sinks, so entrance 2 is sent as "2".
     * trackKycTypeSelectEntrance keeps its entrance as an int instead.
     */
    public static void trackCnyKycEntrance(Context context, int entrance) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("entrance", entrance + "");
        ZTAnalysisSDK.event("xTransfer_CNY_KYC", maps);

        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance + "");
        EventTracker.logEvent(context, "xTransfer_CNY_KYC", bundle);
    }

    /**
     * The key "ReceivingCurrency_Click" always carries the constant "clickCur", and only
     * "RemittanceCurrency_Click" varies with the argument. Both sinks get the same two values.
     */
    public static void trackRemittanceCurrencyClick(Context context, String currency) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("ReceivingCurrency_Click", "clickCur");
        maps.put("RemittanceCurrency_Click", currency);
        ZTAnalysisSDK.event("xTransferRemittanceCurrency_Click", maps);

        Bundle bundle = new Bundle();
        bundle.putString("ReceivingCurrency_Click", "clickCur");
        bundle.putString("RemittanceCurrency_Click", currency);
        EventTracker.logEvent(context, "xTransferRemittanceCurrency_Click", bundle);
    }

    public static void trackDriverPhoto2ButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo2_click_button");
    }

    public static void trackDrawerOrderManagement() {
        ZTAnalysisSDK.event("DrawerLayout_click_OrderManagement");
    }

    public static void trackDrawerAccountManagement() {
        ZTAnalysisSDK.event("DrawerLayout_click_AccountManagement");
    }

    /**
     * Starts the second KYC page. It must be paired with trackKycPage2End, which sends the same
     * "xTransfer_KYCPage2" literal.
     */
    public static void trackKycPage2Start(Activity activity) {
        ZTAnalysisSDK.onPageStart("xTransfer_KYCPage2");
        MobclickAgent.onPageStart("xTransfer_KYCPage2");
        AnalyticsTracker.trackPageStart(activity, "xTransfer_KYCPage2");
    }

    /**
     * ZT-only. The old and new names are sent unchanged in the map, so whatever text the caller
     * passes reaches the analytics back end.
     */
    public static void trackPersonalChangeName(String name_old, String name_new) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("name_old", name_old);
        maps.put("name_new", name_new);
        ZTAnalysisSDK.event("PersonalInformation_ChangeName", maps);
    }

    /**
     * ZT-only, with four string fields: the currency pair, then the old and new selection. The
     * name matches the EventTracker name the bank-screen click helpers use, but those go to a
     * different sink.
     */
    public static void trackRemittanceBankSwitch(String remittance_currency, String receipt_currency, String switch_old, String switch_new) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("switch_old", switch_old);
        maps.put("switch_new", switch_new);
        ZTAnalysisSDK.event("xTransfer_RemittancexCurrency_bank", maps);
    }

    public static void trackDriverPhoto1ButtonByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo1_click_button");
    }

    /**
     * Prefixes the id before storing it as the Firebase user property "uuid": an id of "123" is
     * stored as "xc_123". The application context is used for FirebaseAnalytics.getInstance, so
     * any passed Context works.
     */
    public static void setFirebaseUuid(Context context, String uuid) {
        FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserProperty("uuid", "xc_" + uuid);
    }

    /**
     * ZT-only order-list click carrying the currency pair and both status strings.
     * trackOrderStatusInformation sends the same four keys to both sinks under another name.
     */
    public static void trackOrderListClickStatus(String remittance_currency, String receipt_currency, String status, String globalStatus) {

        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("status", status);
        maps.put("globalStatus", globalStatus);
        ZTAnalysisSDK.event("xTransfer_OrderList_click", maps);
    }

    /**
     * Sends the coupon and order values under keys that repeat the event name as a suffix,
     * identical in both sinks.
     */
    public static void trackConfirmation(Context context, String coupon_xTransfer_Confirmation, String order_xTransfer_Confirmation) {

        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("coupon_xTransfer_Confirmation", coupon_xTransfer_Confirmation);
        maps.put("order_xTransfer_Confirmation", order_xTransfer_Confirmation);
        ZTAnalysisSDK.event("xTransfer_Confirmation", maps);

        Bundle bundle = new Bundle();
        bundle.putString("coupon_xTransfer_Confirmation", coupon_xTransfer_Confirmation);
        bundle.putString("order_xTransfer_Confirmation", order_xTransfer_Confirmation);
        EventTracker.logEvent(context, "xTransfer_Confirmation", bundle);
    }

    public static void trackDriverPhoto1ReturnByType(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_photo1_click_return");
    }

    /**
     * Popup number 2 in the shared "xTransfer_popup" event, sent to both sinks with the caller's
     * click code.
     */
    public static void trackPopupTwo(Context context, int click) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("popup", 2);
        maps.put("click", click);
        ZTAnalysisSDK.event("xTransfer_popup", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("popup", 2);
        bundle.putInt("click", click);
        EventTracker.logEvent(context, "xTransfer_popup", bundle);
    }

    /**
     * The four string fields go to both sinks under identical keys, in the same order as
     * trackOrderListClickStatus.
     */
    public static void trackOrderStatusInformation(Context context, String remittance_currency, String receipt_currency, String status, String globalStatus) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("status", status);
        maps.put("globalStatus", globalStatus);
        ZTAnalysisSDK.event("xTransfer_OrderStatus_information", maps);

        Bundle bundle = new Bundle();
        bundle.putString("remittance_currency", remittance_currency);
        bundle.putString("receipt_currency", receipt_currency);
        bundle.putString("status", status);
        bundle.putString("globalStatus", globalStatus);
        EventTracker.logEvent(context, "xTransfer_OrderStatus_information", bundle);
    }

    /**
     * The map holds the raw value, while the Bundle gets EventTracker.stringify of the whole map,
     * not of the value alone. EventTracker therefore receives one string built from the
     * Burst_currency entry.
     */
    public static void trackBurstCurrency(Context context, Object value) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("Burst_currency", value);
        ZTAnalysisSDK.event("Burst_currency", maps);
        Bundle bundle = new Bundle();
        bundle.putString("Burst_currency", EventTracker.stringify(maps));
        EventTracker.logEvent(context, "Burst_currency", bundle);
    }

    /**
     * The login flag becomes a string code: isLogin true sends "1" and false sends "2" to both
     * sinks. currency_pair goes to ZT as the raw object and to the Bundle through
     * EventTracker.stringify.
     */
    public static void trackTransferOpenWithLogin(Context context, Object currency_pair, boolean isLogin) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("currency_pair", currency_pair);
        maps.put("login", !isLogin ? "2" : "1");
        ZTAnalysisSDK.event("xTransfer_open", maps);

        Bundle bundle = new Bundle();
        bundle.putString("currency_pair", EventTracker.stringify(currency_pair));
        bundle.putString("login", !isLogin ? "2" : "1");
        EventTracker.logEvent(context, "xTransfer_open", bundle);
    }

    /**
     * Sends the remittance and receipt currencies to both sinks under the same keys.
     */
    public static void trackCancelOrder(Context context, String remittance_currency, String receipt_currency) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        ZTAnalysisSDK.event("xTransfer_cancel_order", maps);

        Bundle bundle = new Bundle();
        bundle.putString("remittance_currency", remittance_currency);
        bundle.putString("receipt_currency", receipt_currency);
        EventTracker.logEvent(context, "xTransfer_cancel_order", bundle);
    }

    /**
     * ZT-only. The entered amount travels as the caller's string under "enter_mount", and reason
     * stays an int.
     */
    public static void trackAmountLimit(String remittance_currency, String receipt_currency, String enter_mount, int reason) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("enter_mount", enter_mount);
        maps.put("reason", reason);
        ZTAnalysisSDK.event("xTransfer_amount_limit", maps);
    }

    /**
     * ZT-only, with the two order status strings under "xTransfer_CustomerService".
     */
    public static void trackCustomerServiceStatus(String status, String globalStatus) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("status", status);
        maps.put("globalStatus", globalStatus);
        ZTAnalysisSDK.event("xTransfer_CustomerService", maps);
    }

    /**
     * kyc_status is turned into a string, so 2 is sent as "2". The coupon value uses a key that
     * repeats the homepage event name. Both sinks get identical keys and values.
     */
    public static void trackRemittanceClick(Context context, String remittance_currency, String receipt_currency, int kyc_status, String coupon_xTransfer_click_homepage) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("kyc_status", kyc_status + "");
        maps.put("coupon_xTransfer_click_homepage", coupon_xTransfer_click_homepage);
        ZTAnalysisSDK.event("xTransfer_click_remittance", maps);

        Bundle bundle = new Bundle();
        bundle.putString("remittance_currency", remittance_currency);
        bundle.putString("receipt_currency", receipt_currency);
        bundle.putString("kyc_status", kyc_status + "");
        bundle.putString("coupon_xTransfer_click_homepage", coupon_xTransfer_click_homepage);
        EventTracker.logEvent(context, "xTransfer_click_remittance", bundle);
    }

    /**
     * The KYC state goes through as the caller's string under "KYCstate", next to the currency
     * pair, in both sinks.
     */
    public static void trackOrderSubmittedPage(Context context, String remittance_currency, String receipt_currency, String KYCstate) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("KYCstate", KYCstate);
        ZTAnalysisSDK.event("xTransfer_OrderSubmittedPage", maps);

        Bundle bundle = new Bundle();
        bundle.putString("remittance_currency", remittance_currency);
        bundle.putString("receipt_currency", receipt_currency);
        bundle.putString("KYCstate", KYCstate);
        EventTracker.logEvent(context, "xTransfer_OrderSubmittedPage", bundle);
    }

    /**
     * Ends the second KYC page. It pairs with trackKycPage2Start.
     */
    public static void trackKycPage2End(Activity activity) {
        ZTAnalysisSDK.onPageEnd("xTransfer_KYCPage2");
        MobclickAgent.onPageEnd("xTransfer_KYCPage2");
        AnalyticsTracker.trackPageEnd(activity, "xTransfer_KYCPage2");
    }

    /**
     * KYC_state is converted to a string in both sinks, so 1 is sent as "1".
     */
    public static void trackNewGuidelinesKycState(Context context, String remittance_currency, String receipt_currency, int KYC_state) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("KYC_state", KYC_state + "");
        ZTAnalysisSDK.event("xTransfer_NewGuidelines", maps);

        Bundle bundle = new Bundle();
        bundle.putString("remittance_currency", remittance_currency);
        bundle.putString("receipt_currency", receipt_currency);
        bundle.putString("KYC_state", KYC_state + "");
        EventTracker.logEvent(context, "xTransfer_KYC_type_select_entrance", bundle);
    }

    /**
     * In the map, every int except date is turned into a string, while date stays an Integer. In
     * the Bundle all six ints are strings. For example, date 20 is the number 20 in ZT and the
     * text "20" in EventTracker.
     */
    public static void trackKycInitiativeWithdraw(Context context, String type, int photo, int name, int iDcard, int live, int qualification, int date) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("type", type);
        maps.put("photo", photo + "");
        maps.put("name", name + "");
        maps.put("IDcard", iDcard + "");
        maps.put("live", live + "");
        maps.put("qualification", qualification + "");
        maps.put("date", date);
        ZTAnalysisSDK.event("xTransfer_KYC_initiative_withdraw", maps);

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("photo", photo + "");
        bundle.putString("name", name + "");
        bundle.putString("IDcard", iDcard + "");
        bundle.putString("live", live + "");
        bundle.putString("qualification", qualification + "");
        bundle.putString("date", date + "");
        EventTracker.logEvent(context, "xTransfer_KYC_initiative_withdraw", bundle);
    }

    public static void trackDriverClickReturn(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_click_return");
    }

    /**
     * Sets the Firebase user id to the value as given, with no prefix, unlike setFirebaseUuid,
     * which adds "xc_". The application context is used for getInstance.
     */
    public static void setFirebaseUserId(Context context, String userId) {
        FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserId(userId);
    }

    /**
     * Sends the four fields to ZTAnalysisSDK, EventTracker and AppsFlyer, the widest fan-out in
     * this class. Every value is a String.
     */
    public static void trackKycAudit(Context context, String sellCur, String buyCur, String channel, String outChannel) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("sellCur", sellCur);
        maps.put("buyCur", buyCur);
        maps.put("channel", channel);
        maps.put("outChannel", outChannel);
        ZTAnalysisSDK.event("xTransfer_KYC_audit", maps);

        Bundle bundle = new Bundle();
        bundle.putString("sellCur", sellCur);
        bundle.putString("buyCur", buyCur);
        bundle.putString("channel", channel);
        bundle.putString("outChannel", outChannel);
        EventTracker.logEvent(context, "xTransfer_KYC_audit", bundle);

        // AppsFlyer receives the same LinkedHashMap that ZTAnalysisSDK got.
        AppsFlyerLib.getInstance().logEvent(context, "xTransfer_KYC_audit", maps);
    }

    /**
     * The currencies go only to ZT. The Bundle for EventTracker carries just the type, under the
     * "xTransfer_KYC_type_select" name the type-select click helpers also use.
     */
    public static void trackKycTypeSelect(Context context, String remittance_currency, String receipt_currency, String type) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("type", type);
        ZTAnalysisSDK.event("xTransfer_KYC_type_select", maps);

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        EventTracker.logEvent(context, "xTransfer_KYC_type_select", bundle);
    }

    /**
     * The result code stays an int in both sinks, while source and type pass through as strings.
     */
    public static void trackKycUpload(Context context, int result, String source, String type) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("result", result);
        maps.put("source", source);
        maps.put("type", type);
        ZTAnalysisSDK.event("xTransfer_KYC_upload", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putString("source", source);
        bundle.putString("type", type);
        EventTracker.logEvent(context, "xTransfer_KYC_upload", bundle);
    }

    /**
     * ZT-only. entrance is sent as an int here, whereas trackCnyKycEntrance turns its entrance
     * into a string.
     */
    public static void trackKycTypeSelectEntrance(int entrance, String remittance_currency, String receipt_currency) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("entrance", entrance);
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        ZTAnalysisSDK.event("xTransfer_KYC_type_select_entrance", maps);
    }

    /**
     * The two flags map to codes in opposite ways: has_account true gives "2" and false gives "1",
     * while entrance true gives "1" and false gives "2". For has_account true and entrance true
     * both sinks receive has_account "2" and entrance "1".
     */
    public static void trackReceiptAccount(Context context, String remittance_currency, String receipt_currency, boolean has_account, boolean entrance) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("remittance_currency", remittance_currency);
        maps.put("receipt_currency", receipt_currency);
        maps.put("has_account", has_account ? "2" : "1");
        maps.put("entrance", entrance ? "1" : "2");
        ZTAnalysisSDK.event("xTransfer_ReceiptAccount", maps);

        Bundle bundle = new Bundle();
        bundle.putString("remittance_currency", remittance_currency);
        bundle.putString("receipt_currency", receipt_currency);
        bundle.putString("has_account", has_account ? "2" : "1");
        bundle.putString("entrance", entrance ? "1" : "2");
        EventTracker.logEvent(context, "xTransfer_ReceiptAccount", bundle);
    }

    /**
     * source is turned into a string in both sinks, so 4 is sent as "4". The rest pass through as
     * strings in the same order.
     */
    public static void trackOrderStatus(Context context, int source, String remittanceCurrency, String receiptCurrency, String status, String globalStatus) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("source", source + "");
        maps.put("remittance_currency", remittanceCurrency);
        maps.put("receipt_currency", receiptCurrency);
        maps.put("status", status);
        maps.put("globalStatus", globalStatus);
        ZTAnalysisSDK.event("xTransfer_OrderStatus", maps);

        Bundle bundle = new Bundle();
        bundle.putString("source", source + "");
        bundle.putString("remittance_currency", remittanceCurrency);
        bundle.putString("receipt_currency", receiptCurrency);
        bundle.putString("status", status);
        bundle.putString("globalStatus", globalStatus);
        EventTracker.logEvent(context, "xTransfer_OrderStatus", bundle);
    }

    /**
     * Passes the caller's object to ZTAnalysisSDK.event unchanged, so its contents and form are up
     * to the caller.
     */
    public static void trackRequestExposure(Object params) {
        ZTAnalysisSDK.event("xTransfer_Request_exposure", params);
    }

    /**
     * The result text and country pass through as strings, and result_xremit stays an int in both
     * sinks.
     */
    public static void trackRequestResult(Context context, String result_str, int result_xremit, String country) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("result_str", result_str);
        maps.put("result_xremit", result_xremit);
        maps.put("country", country);
        ZTAnalysisSDK.event("xTransfer_Request_result", maps);

        Bundle bundle = new Bundle();
        bundle.putString("result", result_str);
        bundle.putInt("result_xremit", result_xremit);
        bundle.putString("country", country);
        EventTracker.logEvent(context, "xTransfer_Request_result", bundle);
    }

    public static void trackDriverClickNext(String countryCode) {
        ZTAnalysisSDK.event("xTransfer_KYC_driver_" + countryCode + "_click_next");
    }

    /**
     * Encodes the share currency as a small int and sends it with the amount and platform codes.
     * The money string passes through unchanged.
     */
    public static void trackSharehfClickPlatform(Context context, String currency, String money, int platform, int platform_succ) {
        Map<String, Object> maps = new LinkedHashMap<>();
        // Starts at 0, the code for any currency not matched below, including null.
        int clickItem = 0;
        // TextUtils.equals is case-sensitive and accepts null, and each literal is lower-cased
        // before comparing. Only the exact strings "jpy", "aud" and "eur" map to 1, 2 and 3. For
        // example, "aud" gives 2, and any other text keeps 0.
        if (TextUtils.equals(currency, "JPY".toLowerCase())) {
            clickItem = 1;
        } else if (TextUtils.equals(currency, "AUD".toLowerCase())) {
            clickItem = 2;
        } else if (TextUtils.equals(currency, "EUR".toLowerCase())) {
            clickItem = 3;
        }
        maps.put("currency", clickItem);
        maps.put("money", money);
        maps.put("platform", platform);
        maps.put("platform_succ", platform_succ);
        ZTAnalysisSDK.event("xTransfer_sharehf_click", maps);

        Bundle bundle = new Bundle();
        bundle.putInt("click", clickItem);
        bundle.putString("money", money);
        bundle.putInt("platform", platform);
        bundle.putInt("platform_succ", platform_succ);
        EventTracker.logEvent(context, "xTransfer_sharehf_click", bundle);
    }

    /**
     * The boolean backtype is sent as 1 or 0 in both sinks, so true becomes 1. Each key repeats
     * the event name as a suffix.
     */
    public static void trackKycFirstPhoto(Context context, String business, boolean backtype, String type) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("business_xTransfer_KYC_Firstphoto", business);
        maps.put("backtype_xTransfer_KYC_Firstphoto", backtype ? 1 : 0);
        maps.put("type_xTransfer_KYC_Firstphoto", type);
        ZTAnalysisSDK.event("xTransfer_KYC_Firstphoto", maps);

        Bundle bundle = new Bundle();
        bundle.putString("business_xTransfer_KYC_Firstphoto", business);
        bundle.putInt("backtype_xTransfer_KYC_Firstphoto", backtype ? 1 : 0);
        bundle.putString("type_xTransfer_KYC_Firstphoto", type);
        EventTracker.logEvent(context, "xTransfer_KYC_Firstphoto", bundle);
    }

    /**
     * backtype is already an int here and is passed on unchanged. The keys use the suffix
     * "photocomfirm" and the event name "xTransfer_KYC_PhotoComfirm", exactly as written, and must
     * match on the reporting side.
     */
    public static void trackKycPhotoConfirm(Context context, String business, String source, int backtype) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("business_xTransfer_KYC_photocomfirm", business);
        maps.put("source_xTransfer_KYC_photocomfirm", source);
        maps.put("backtype_xTransfer_KYC_photocomfirm", backtype);
        ZTAnalysisSDK.event("xTransfer_KYC_PhotoComfirm", maps);

        Bundle bundle = new Bundle();
        bundle.putString("business_xTransfer_KYC_photocomfirm", business);
        bundle.putString("source_xTransfer_KYC_photocomfirm", source);
        bundle.putInt("backtype_xTransfer_KYC_photocomfirm", backtype);
        EventTracker.logEvent(context, "xTransfer_KYC_PhotoComfirm", bundle);
    }

    /**
     * Sends the business string plus the int type and click codes, unchanged, to both sinks. Each
     * key ends with the event name "xTransfer_KYC_popup".
     */
    public static void trackKycPopup(Context context, String business, int type, int click) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("business_xTransfer_KYC_popup", business);
        maps.put("type_xTransfer_KYC_popup", type);
        maps.put("click_xTransfer_KYC_popup", click);
        ZTAnalysisSDK.event("xTransfer_KYC_popup", maps);

        Bundle bundle = new Bundle();
        bundle.putString("business_xTransfer_KYC_popup", business);
        bundle.putInt("type_xTransfer_KYC_popup", type);
        bundle.putInt("click_xTransfer_KYC_popup", click);
        EventTracker.logEvent(context, "xTransfer_KYC_popup", bundle);
    }
}
