/*
 * Holds lists of rates and fees plus a default fee value parsed from one JSON object, and looks
 * entries up by currency pair. deserialize must run before any lookup, because the lists stay null
 * until it sets them and the lookups walk them directly. Each lookup joins two codes with "/" and
 * returns the first matching entry, or a fallback when nothing matches.
 */
package com.velreria.price.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceData extends JsonConverter<PriceData> {

    private static final String CNY = "CNY";

    private List<Rate> rates;

    private List<Fee> fees;

    private double defaultFeeValue = 0;

    public PriceData() {
    }

    public double getDefaultFeeValue() {
        return defaultFeeValue;
    }

    // need mode & paySymbol fields
    public double getFeeFixedForCurrencyPair(String fromCurrencyISOCode, String toCurrencyISOCode) {
        // From "USD" and "CNY" this builds "USD/CNY"; a fee counts only if its mode equals that
        // and its paySymbol equals the from code, so a "USD/CNY" fee with paySymbol "CNY" is
        // skipped and 0 is returned.
        String mode = fromCurrencyISOCode + "/" + toCurrencyISOCode;
        for (int i = 0; i < getFees().size(); i++) {
            Fee fee = getFees().get(i);
            if (TextUtils.equals(fee.getMode(), mode) && TextUtils.equals(fee.getPaySymbol(), fromCurrencyISOCode)) {
                return fee.getFixed();
            }
        }
        return 0;
    }

    // need mode & paySymbol fields
    public double getFeeRatioForCurrencyPair(String fromCurrencyISOCode, String toCurrencyISOCode) {
        // Matches fees exactly as getFeeFixedForCurrencyPair does, returning the first match's
        // ratio or 0.
        String mode = fromCurrencyISOCode + "/" + toCurrencyISOCode;
        for (int i = 0; i < getFees().size(); i++) {
            Fee fee = getFees().get(i);
            if (TextUtils.equals(fee.getMode(), mode) && TextUtils.equals(fee.getPaySymbol(), fromCurrencyISOCode)) {
                return fee.getRatio();
            }
        }
        return 0;
    }

    public List<Fee> getFees() {
        return fees;
    }

    public double getRateForCurrencyPair(String lCurrencyCode, String rCurrencyCode, double defaultValue) {
        String name = lCurrencyCode + "/" + rCurrencyCode;
        for (int i = 0; i < getRates().size(); i++) {
            Rate unit = getRates().get(i);
            if (TextUtils.equals(unit.getName(), name)) {
                // Double.valueOf throws NumberFormatException on an unparsable price rather than
                // falling back to defaultValue.
                return Double.valueOf(unit.getPrice());
            }
        }
        return defaultValue;
    }

    public List<Rate> getRates() {
        return rates;
    }

    public void setDefaultFeeValue(double defaultFeeValue) {
        this.defaultFeeValue = defaultFeeValue;
    }

    public void setFees(List<Fee> fees) {
        this.fees = fees;
    }

    public void setRates(List<Rate> rates) {
        this.rates = rates;
    }

    @Override
    public JSONObject serialize(PriceData object) throws Exception {
        return null;
    }

    @Override
    public PriceData deserialize(String data) throws Exception {
        // There is no empty or "null" guard here, so such text makes the JSONObject constructor
        // throw; the rates, fees and defaultFeeValue keys are all required.
        JSONObject jsonObject = new JSONObject(data);

        JSONArray ratesObjs = jsonObject.getJSONArray("rates");
        List<Rate> rateModels = new ArrayList<Rate>();
        for (int idx = 0; idx < ratesObjs.length(); idx++) {
            JSONObject rate = ratesObjs.getJSONObject(idx);
            // Each element goes on as its own JSON text, which is never empty or "null", so
            // Rate.deserialize returns an object, though it throws if the element lacks a required
            // key.
            String rateString = rate.toString();
            Rate r = new Rate().deserialize(rateString);
            rateModels.add(r);
        }
        setRates(rateModels);

        JSONArray feesObjs = jsonObject.getJSONArray("fees");
        List<Fee> feeModels = new ArrayList<Fee>();
        for (int idx = 0; idx < feesObjs.length(); idx++) {
            JSONObject fee = feesObjs.getJSONObject(idx);
            String feeString = fee.toString();
            Fee f = new Fee().deserialize(feeString);
            feeModels.add(f);
        }
        setFees(feeModels);

        setDefaultFeeValue(jsonObject.getDouble("defaultFeeValue"));

        return this;
    }
}
