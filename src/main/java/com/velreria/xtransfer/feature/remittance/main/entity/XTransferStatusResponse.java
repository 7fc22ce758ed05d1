/*
 * Turns the remittance status JSON into a nested Kyc, two OneStatus lists and flat flags, then
 * answers status questions from them. KYC-state checks delegate to kyc, the combined checks pair
 * kyc.kycStatus with certStatus, and the list checks only count or scan passeds and faileds. The
 * lists and kyc start non-null, so every getter works even before deserialize has run.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇款首页状态：KYC 状态、证件到期状态，以及最近通过(passeds)与失败(faileds)的订单。
 * certStatus is "expiring" or "expired" joined to the update state ("updating", "processing",
 * "failed"), e.g. "expired_processing".
 */
public class XTransferStatusResponse extends JsonConverter<XTransferStatusResponse> {
    /**
     * Replaced only when the "kyc" key is present, so a reply without it leaves an empty Kyc
     * rather than null.
     */
    public Kyc kyc = new Kyc();
    public List<OneStatus> passeds = new ArrayList<>();
    public List<OneStatus> faileds = new ArrayList<>();
    public String message;
    /**
     * These defaults hold only before deserialize; afterwards optString gives "" for a missing
     * key, while message, which has no default, goes from null to "".
     */
    public String action = "";
    public String certStatus = "";
    public boolean needUpdateKyc;
    public boolean showUpdateKycRedPoint;
    public String bubbleMsg = "";
    public boolean noOpenExplorer;
    public boolean existEasypayKyc;
    public boolean riskControlEscalation;

    public String getAction() {
        return action;
    }

    /**
     * For example, one failed order and no passed ones make isSingleFailed true and isNoStatus
     * false.
     */
    public boolean isNoStatus() {
        return passeds.isEmpty() && faileds.isEmpty();
    }

    public boolean isSinglePassed() {
        return passeds.size() == 1 && faileds.isEmpty();
    }

    public boolean isSingleFailed() {
        return faileds.size() == 1 && passeds.isEmpty();
    }

    /**
     * faileds.get(0) is read only after isSingleFailed has proved there is exactly one entry, so
     * the index is always in range.
     */
    public boolean isSingleKycFailed(String channel) {
        return isSingleFailed() && TextUtils.equals(faileds.get(0).status, "kyc_failed");
    }

    public boolean isSingleJpSupplyMessageFailed() {
        return isSingleFailed() && TextUtils.equals(faileds.get(0).status, "jp_supply_failed");
    }

    public boolean isSingleReceiveAccountFailed() {
        return isSingleFailed() && TextUtils.equals(faileds.get(0).status, "account_failed");
    }

    /**
     * Also true for a single passed order: one passed and none failed makes both this and
     * isSinglePassed true.
     */
    public boolean isOnlyMorePassed() {
        return !passeds.isEmpty() && faileds.isEmpty();
    }

    public boolean isOnlyMoreFailed() {
        return !faileds.isEmpty() && passeds.isEmpty();
    }

    /**
     * Both currencies must match in order: a passed pair (A, B) does not match the query (B, A),
     * and TextUtils.equals lets null match null.
     */
    public boolean isContainCurrencyPairPassed(String sellCurrency, String buyCurrency) {
        for (OneStatus status : passeds) {
            if (TextUtils.equals(status.sellCur, sellCurrency) && TextUtils.equals(status.buyCur, buyCurrency)) {
                return true;
            }
        }
        return false;
    }

    public int getAllFailedNumbers() {
        return faileds.size();
    }

    public int getAllStatusNumbers() {
        return passeds.size() + faileds.size();
    }

    /**
     * These five checks simply forward to the Kyc parsed from the "kyc" key, or to the empty
     * default.
     */
    public boolean isExist() {
        return kyc.isExist();
    }

    public boolean isRejected() {
        return kyc.isRejected();
    }

    public boolean isProcessing() {
        return kyc.isProcessing();
    }

    public boolean isPassed() {
        return kyc.isPassed();
    }

    public boolean isFailed() {
        return kyc.isFailed();
    }

    public int orderCount() {
        return kyc.orderCount;
    }

    public String kycErrMsg() {
        return kyc.errMsg;
    }

    /**
     * Both values must match exactly; for example, kycStatus "passed" with certStatus
     * "expired_processing" makes only isKycPassedExpiredProcessing true.
     */
    private boolean isKycCert(String kycStatus, String cert) {
        return TextUtils.equals(kyc.kycStatus, kycStatus) && TextUtils.equals(certStatus, cert);
    }

    public boolean isKycPassedExpiringUpdating() {
        return isKycCert("passed", "expiring_updating");
    }

    public boolean isKycPassedExpiringProcessing() {
        return isKycCert("passed", "expiring_processing");
    }

    public boolean isKycPassedExpiringFailed() {
        return isKycCert("passed", "expiring_failed");
    }

    public boolean isKycPassedExpiredUpdating() {
        return isKycCert("passed", "expired_updating");
    }

    public boolean isKycPassedExpiredProcessing() {
        return isKycCert("passed", "expired_processing");
    }

    public boolean isKycPassedExpiredFailed() {
        return isKycCert("passed", "expired_failed");
    }

    public boolean isKycFailedExpiredUpdating() {
        return isKycCert("failed", "expired_updating");
    }

    public boolean isKycFailedExpiredFailed() {
        return isKycCert("failed", "expired_failed");
    }

    public boolean isKycProcessingExpiredProcessing() {
        return isKycCert("processing", "expired_processing");
    }

    public boolean isNeedUpdateKyc() {
        return needUpdateKyc;
    }

    public boolean isShowUpdateKycRedPoint() {
        return showUpdateKycRedPoint;
    }

    public String getRealBubbleMsg() {
        return bubbleMsg;
    }

    public boolean isNoOpenExplorer() {
        return noOpenExplorer;
    }

    public boolean isExistEasypayKyc() {
        return existEasypayKyc;
    }

    public boolean isRiskControlEscalation() {
        return riskControlEscalation;
    }

    /**
     * A null array yields an empty list; each element goes in its string form to
     * OneStatus.deserialize, and one bad element throws and aborts the whole parse.
     */
    private static List<OneStatus> parseList(JSONArray array) throws Exception {
        List<OneStatus> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new OneStatus().deserialize(array.getString(i)));
        }
        return list;
    }

    @Override
    public XTransferStatusResponse deserialize(String jsonString) throws Exception {
        // Text that is not a JSON object throws here, before any field has changed.
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("kyc")) {
            kyc = new Kyc().deserialize(jsonObject.getString("kyc"));
        }
        // optJSONArray gives null for a missing or non-array key, so each list is replaced by an
        // empty one rather than appended to; calling deserialize twice does not accumulate
        // entries.
        passeds = parseList(jsonObject.optJSONArray("passeds"));
        faileds = parseList(jsonObject.optJSONArray("faileds"));
        message = jsonObject.optString("message");
        action = jsonObject.optString("action");
        certStatus = jsonObject.optString("certStatus");
        // optBoolean gives false for a missing key, so every flag below defaults to false.
        needUpdateKyc = jsonObject.optBoolean("needUpdateKyc");
        showUpdateKycRedPoint = jsonObject.optBoolean("showUpdateKycRedPoint");
        bubbleMsg = jsonObject.optString("bubbleMsg");
        noOpenExplorer = jsonObject.optBoolean("noOpenExplorer");
        existEasypayKyc = jsonObject.optBoolean("existEasypayKyc");
        riskControlEscalation = jsonObject.optBoolean("riskControlEscalation");
        return this;
    }

    @Override
    public JSONObject serialize(XTransferStatusResponse entity) throws Exception {
        // serialize always returns null, whatever entity is passed.
        return null;
    }
}
