/*
 * Groups one rate, a fee, an activity fee and share details with a default fee value, all parsed
 * from one JSON object. deserialize reads each nested object as text and hands it to a fresh Rate,
 * Fee or Share, storing whatever comes back, including null. The convenience getters shield
 * callers from those nulls by returning 0 or an empty string, and getRate(double) falls back to a
 * value the caller supplies.
 */
package com.velreria.price.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class OnePriceData extends JsonConverter<OnePriceData> {

    private static final String CNY = "CNY";

    /**
     * Stays 0 unless the JSON carries defaultFeeValue.
     */
    private double defaultFeeValue = 0;

    private Rate rate;

    private Fee fee;

    private Fee activityFee;

    private Share share;

    public OnePriceData() {
    }

    public Fee getActivityFee() {
        return activityFee;
    }

    public double getActivityFeeFixed() {
        // Returns 0 when no activity fee was parsed, for example when the JSON had "activityFee":
        // null.
        return null != activityFee ? activityFee.getFixed() : 0;
    }

    public double getActivityFeeRatio() {
        return null != activityFee ? activityFee.getRatio() : 0;
    }

    public Share getActivityFeeShare() {
        // Returns the same share field as getShare.
        return share;
    }

    public String getActivityFeeShareContent() {
        // The "" fallback covers only a missing Share; a parsed Share that lacks content still
        // returns null here.
        return getActivityFeeShare() != null ? getActivityFeeShare().getContent() : "";
    }

    public String getActivityFeeShareLimit() {
        return getActivityFeeShare() != null ? getActivityFeeShare().getLimit() : "";
    }

    public String getActivityFeeShareLink() {
        return getActivityFeeShare() != null ? getActivityFeeShare().getLink() : "";
    }

    public String getActivityFeeShareLogo() {
        return getActivityFeeShare() != null ? getActivityFeeShare().getLogo() : "";
    }

    public double getDefaultFeeValue() {
        return defaultFeeValue;
    }

    public Fee getFee() {
        return fee;
    }

    public double getFeeFixed() {
        return null != fee ? fee.getFixed() : 0;
    }

    public double getFeeRatio() {
        return null != fee ? fee.getRatio() : 0;
    }

    public Rate getRate() {
        return rate;
    }

    public Share getShare() {
        return share;
    }

    public void setActivityFee(Fee activityFee) {
        this.activityFee = activityFee;
    }

    public void setDefaultFeeValue(double defaultFeeValue) {
        this.defaultFeeValue = defaultFeeValue;
    }

    public void setFee(Fee fee) {
        this.fee = fee;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    @Override
    public OnePriceData deserialize(String data) throws Exception {
        // Unlike Rate, Fee and Share, empty or "null" input is not answered with null: parsing is
        // skipped and this object is returned unchanged.
        if (!TextUtils.isEmpty(data) && !TextUtils.equals("null", data)) {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("rate")) {
                // getString gives the nested object's JSON text; a JSON null gives "null", which
                // Rate.deserialize turns into null, leaving rate null.
                String rateString = jsonObject.getString("rate");
                setRate(new Rate().deserialize(rateString));
            }
            if (jsonObject.has("fee")) {
                String feeString = jsonObject.getString("fee");
                setFee(new Fee().deserialize(feeString));
            }
            if (jsonObject.has("activityFee")) {
                String feeString = jsonObject.getString("activityFee");
                setActivityFee(new Fee().deserialize(feeString));
            }

            if (jsonObject.has("defaultFeeValue")) {
                setDefaultFeeValue(jsonObject.getDouble("defaultFeeValue"));
            }

            if (jsonObject.has("share")) {
                String shareString = jsonObject.getString("share");
                setShare(new Share().deserialize(shareString));
            }
        }
        return this;
    }

    // if gotcha data, return the correct rate, if not, just return the default defaultValue
    public double getRate(double defaultValue) {
        // With a rate whose price is "6.45" this returns 6.45; a rate whose price cannot be parsed
        // throws NumberFormatException instead of using defaultValue.
        return null != rate ? rate.priceStrToNumber() : defaultValue;
    }

    @Override
    public JSONObject serialize(OnePriceData object) throws Exception {
        return null;
    }
}
