/*
 * Builds the texts and dropdown options of the payee account form from one shared instance,
 * reading every string through the context that XTransferManager holds at the moment of the call.
 * All option lists go through newOption, so each option's code and type match, its name and title
 * match, and it starts enabled. Currency options follow the fixed CURRENCIES order, remit way
 * options depend on whether the currency is CNY, and the deposit type and region lists mark the
 * current value as selected. The methods under second names only forward to these builders, so
 * both names return equal lists.
 */
package com.velreria.xtransfer.feature.remittance.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.velreria.account.entity.account.Account;
import com.velreria.appconfig.entity.response.XTransfer;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.currency.Currency;
import com.velreria.currency.CurrencyManager;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The payee account types: which list or form an account page shows (the index constants), the
 * categories an account can have, and the options of the form's dropdowns (currency, remit way,
 * deposit type, region). Texts come from the XTransfer context.
 */
public class PaymentTypeManager {

    /** No fixed type: the page manages the accounts of every currency. */
    public static final int invalidIndex = -1;
    /** Receiving (gathering) accounts in CNY. */
    public static final int cnyIndex = 0;
    /** Remittance accounts, always bank accounts. */
    public static final int jpyIndex = 1;

    /**
     * These codes double as option codes and types; getRemitWayName compares with
     * TextUtils.equals, which is case-sensitive, so "Bank" gets the empty name.
     */
    public static final String BANK_TYPE = "bank";
    public static final String ALIPAY_TYPE = "alipay";
    /** The id type of a mainland China resident ID card. */
    public static final String ID_CARD_TYPE = "ID_CARD";

    /** The currencies that the account form has fields for. */
    private static final String[] CURRENCIES = {"CNY", "JPY", "HKD", "KRW"};

    /**
     * Index i pairs with index i of the names array in getDepositTypeOptions, so both arrays must
     * keep the same length and order or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] DEPOSIT_TYPES = {"normal", "current", "fixed"};

    /**
     * Created eagerly when the class loads; it holds no fields of its own, so every call depends
     * only on its arguments and the current context.
     */
    private static final PaymentTypeManager instance = new PaymentTypeManager();

    public static PaymentTypeManager getInstance() {
        return instance;
    }

    /**
     * GeoPay and ShadowPay pay out without a bank card, so their sub-channel needs no card.
     */
    public static boolean isGeoOrShadowPay(String subChannel) {
        // Exact matches only: a sub-channel that merely contains one of the two constants gives
        // false.
        return TextUtils.equals(XTransfer.GEOPAY, subChannel) || TextUtils.equals(XTransfer.SHADOWPAY, subChannel);
    }

    /**
     * Not cached, so strings always follow whatever context XTransferManager holds when a method
     * runs.
     */
    private Context context() {
        return XTransferManager.getInstance().getContext();
    }

    /**
     * "<name> CODE", e.g. "Chinese Yuan CNY"; the bare code when the currency is unknown, "" for
     * none.
     */
    public String getCurrencyText(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return "";
        }
        Currency c = CurrencyManager.getInstance().getCurrency(currency);
        // Example: for "JPY" with a known currency the result is the localized name, a space and
        // "JPY"; for an unknown "XYZ" it is just "XYZ", with no leading space.
        return (c != null ? c.getName(LanguageUtil.getLanguage(context())) + " " : "") + currency;
    }

    public Drawable getCurrencyIcon(Context context, String currency) {
        Currency c = CurrencyManager.getInstance().getCurrency(currency);
        // Null when CurrencyManager does not know the code, so that option simply has no icon.
        return c != null ? c.getIcon(context) : null;
    }

    public List<CategoryOption> getCurrencyOptions() {
        List<CategoryOption> options = new ArrayList<>();
        // The list keeps CURRENCIES order, which getBaseOption relies on to pick CNY, the first
        // entry.
        for (String currency : CURRENCIES) {
            CategoryOption option = newOption(currency, getCurrencyText(currency));
            option.setIcon(getCurrencyIcon(context(), currency));
            options.add(option);
        }
        return options;
    }

    /** The currency a new account starts with. */
    public CategoryOption getBaseOption() {
        // Builds the whole list to take one entry; the list is never empty because CURRENCIES is a
        // non-empty constant.
        return getCurrencyOptions().get(0);
    }

    /** "Bank card" or "Alipay"; "" when the category is not known yet. */
    public String getRemitWayName(String currency, String category) {
        // A null category fails both checks and gets "".
        if (TextUtils.equals(category, ALIPAY_TYPE)) {
            return context().getString(R.string.xtransfer_alipay);
        }
        return TextUtils.equals(category, BANK_TYPE) ? context().getString(R.string.xtransfer_bank_card) : "";
    }

    /** CNY can be received by bank card or Alipay, every other currency by bank card only. */
    public List<CategoryOption> getRemitWayOptions(String currency) {
        List<CategoryOption> options = new ArrayList<>();
        options.add(newOption(BANK_TYPE, getRemitWayName(currency, BANK_TYPE)));
        // Example: "CNY" gives [bank, alipay]; "JPY" or null gives [bank] only.
        if (TextUtils.equals(currency, "CNY")) {
            options.add(newOption(ALIPAY_TYPE, getRemitWayName(currency, ALIPAY_TYPE)));
        }
        return options;
    }

    public List<CategoryOption> loadCategoryItems(String currency) {
        return getRemitWayOptions(currency);
    }

    /**
     * The way an account starts with: Alipay for CNY when the channel pays out to Alipay (an
     * "easyeuro" channel or an "alipay" sub-channel), a bank card otherwise.
     */
    public CategoryOption getRemitWayOption(String currency, String channel, String subChannel) {
        // Example: CNY with channel "x_easyeuro" or sub-channel "alipay_h5" gives Alipay, since
        // contains is used; JPY gives bank whatever the channel, as the currency test comes first.
        boolean alipay = TextUtils.equals(currency, "CNY")
                && ((channel != null && channel.contains("easyeuro")) || (subChannel != null && subChannel.contains(ALIPAY_TYPE)));
        String type = alipay ? ALIPAY_TYPE : BANK_TYPE;
        return newOption(type, getRemitWayName(currency, type));
    }

    public CategoryOption getDefaultCategoryItem(String currency, String channel, String subChannel) {
        return getRemitWayOption(currency, channel, subChannel);
    }

    /** The JPY deposit types; the account's own card type is marked selected. */
    public List<CategoryOption> getDepositTypeOptions(Account account) {
        // Resource ids in the same order as DEPOSIT_TYPES; the loop reads both arrays by the same
        // index.
        int[] names = {R.string.xtransfer_normal_deposit, R.string.xtransfer_current_deposit, R.string.xtransfer_fixed_deposit};
        List<CategoryOption> options = new ArrayList<>();
        for (int i = 0; i < DEPOSIT_TYPES.length; i++) {
            CategoryOption option = newOption(DEPOSIT_TYPES[i], context().getString(names[i]));
            // A null account, or a card type outside the three codes, leaves every option
            // unselected.
            option.setSelected(account != null && TextUtils.equals(account.getCardType(), DEPOSIT_TYPES[i]));
            options.add(option);
        }
        return options;
    }

    public List<CategoryOption> buildDepositTypeItems(Account account) {
        return getDepositTypeOptions(account);
    }

    /** One option per region name; the current one is marked selected. */
    public List<CategoryOption> getRegionOptions(List<String> names, String current) {
        List<CategoryOption> options = new ArrayList<>();
        for (String name : names) {
            // The name is both code and text, so duplicate names give equal options, each of them
            // selected when it matches current.
            CategoryOption option = newOption(name, name);
            option.setSelected(TextUtils.equals(name, current));
            options.add(option);
        }
        return options;
    }

    public List<CategoryOption> toSelectableItems(List<String> names, String current) {
        return getRegionOptions(names, current);
    }

    /** The shown name of an id type; an account without one has a mainland ID card. */
    public String getIdTypeName(String idType) {
        // Null, empty and ID_CARD all map to the same resource text; any other code is shown as it
        // stands.
        if (TextUtils.isEmpty(idType) || TextUtils.equals(idType, ID_CARD_TYPE)) {
            return context().getString(R.string.xc_01133);
        }
        return idType;
    }

    /** The id type code of a shown id type name, "" for a name it does not know. */
    public String getIdTypeCode(String idTypeName) {
        // Only the exact text that getIdTypeName gives for ID_CARD maps back; a code that
        // getIdTypeName showed verbatim maps to "", so the two are inverses only for ID_CARD.
        return TextUtils.equals(idTypeName, context().getString(R.string.xc_01133)) ? ID_CARD_TYPE : "";
    }

    /** A bank card number is 10 to 21 digits, as the account field's rule says. */
    public boolean isValidBankNo(String bankNo) {
        // matches tests the whole string: "1234567890" passes, while "12345 67890" or a 22-digit
        // number fails, and null gives false.
        return bankNo != null && bankNo.matches("[0-9]{10,21}");
    }

    private CategoryOption newOption(String code, String name) {
        // Code and type get the same value, as do name and title, so callers may read either field
        // of each pair.
        CategoryOption option = new CategoryOption();
        option.setCode(code);
        option.setType(code);
        option.setName(name);
        option.setTitle(name);
        option.setEnabled(true);
        return option;
    }
}
