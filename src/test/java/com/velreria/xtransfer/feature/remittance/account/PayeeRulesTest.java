/*
 * Checks the rules that need no full screen: which account types, options and dropdown items the
 * PaymentTypeManager singleton returns for a currency and channel, its bank-number check, and when
 * one inflated AccountItemView row counts as invalid. setUp attaches the application context to
 * XTransferManager before each test, so the resources these calls read are available.
 */
package com.velreria.xtransfer.feature.remittance.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The account types and dropdown options of PaymentTypeManager, and the field checks of a form row. */
@RunWith(RobolectricTestRunner.class)
public class PayeeRulesTest {

    /**
     * The singleton is fetched in the field initializer, which runs before setUp attaches the
     * context; the calls below use it only after that.
     */
    private final PaymentTypeManager types = PaymentTypeManager.getInstance();
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        XTransferManager.getInstance().attachContext(app);
    }

    @Test
    public void remitWaysDependOnCurrencyAndChannel() {
        // CNY offers two remit ways, and the second is the ALIPAY_TYPE one, while JPY offers a
        // single category item.
        List<CategoryOption> cny = types.getRemitWayOptions("CNY");
        assertEquals(2, cny.size());
        assertEquals(PaymentTypeManager.ALIPAY_TYPE, cny.get(1).getType());
        assertEquals(1, types.loadCategoryItems("JPY").size());
        // The result depends on the channel as well as the currency: for CNY, "easypay" gives
        // "bank", while JPY gives "bank" even when the "alipay" way is asked for.
        assertEquals("alipay", types.getDefaultCategoryItem("CNY", "easyeuro", "").getType());
        assertEquals("alipay", types.getRemitWayOption("CNY", "", "alipay_cn").getCode());
        assertEquals("bank", types.getRemitWayOption("CNY", "easypay", "easypay").getCode());
        assertEquals("bank", types.getRemitWayOption("JPY", "easyeuro", "alipay").getCode());
        assertEquals(app.getString(R.string.xtransfer_alipay), types.getRemitWayName("CNY", "alipay"));
        // An empty code maps to an empty name, not null.
        assertEquals("", types.getRemitWayName("CNY", ""));
        assertTrue(PaymentTypeManager.isGeoOrShadowPay("geopay"));
        assertFalse(PaymentTypeManager.isGeoOrShadowPay("easypay"));
    }

    @Test
    public void optionsMarkTheCurrentValueAndIdTypesRoundTrip() {
        // Exactly the item equal to the current value is selected: here the second one, "广东省".
        List<CategoryOption> regions = types.toSelectableItems(List.of("北京市", "广东省"), "广东省");
        assertFalse(regions.get(0).isSelected());
        assertTrue(regions.get(1).isSelected());
        com.velreria.account.entity.account.Account fixed = new com.velreria.account.entity.account.Account();
        fixed.setCardType("fixed");
        // The card type "fixed" selects the third deposit option, at index 2.
        assertTrue(types.getDepositTypeOptions(fixed).get(2).isSelected());
        // getIdTypeName(null) gives the ID card's name, and that name maps back to ID_CARD_TYPE; a
        // name it does not know, such as "Passport", maps to "".
        assertEquals(PaymentTypeManager.ID_CARD_TYPE, types.getIdTypeCode(types.getIdTypeName(null)));
        assertEquals("", types.getIdTypeCode("Passport"));
        // Checks both which currencies are offered and their order.
        assertEquals(List.of("CNY", "JPY", "HKD", "KRW"),
                types.getCurrencyOptions().stream().map(CategoryOption::getCode).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void bankNumbersAreTenToTwentyOneDigits() {
        // Bounds of the check: 9 digits fail, 10 and 21 pass, 22 fail; a space fails, and null
        // returns false rather than throwing.
        assertFalse(types.isValidBankNo("123456789"));
        assertTrue(types.isValidBankNo("1234567890"));
        assertTrue(types.isValidBankNo("123456789012345678901"));
        assertFalse(types.isValidBankNo("1234567890123456789012"));
        assertFalse(types.isValidBankNo("12345 67890"));
        assertFalse(types.isValidBankNo(null));
    }

    @Test
    public void aRowIsInvalidWhenEmptyOrOffItsPatternUnlessItMayBeEmpty() {
        // Inflated with no parent, so the row is tested on its own, outside any form.
        AccountItemView row = (AccountItemView) LayoutInflater.from(app).inflate(R.layout.xtransfer_view_account_item, null);
        row.setupSearch("ID");
        EditText input = row.getInput();
        // An empty row with no pattern set is already invalid.
        assertTrue(row.isInputInvalid());
        // After an 18-character pattern is set, 17 characters fail and the same text plus "X"
        // passes, and getInputStr returns the text as typed.
        row.setRegular("[0-9xX]{18,18}");
        row.setInputContentType(2);
        input.setText("11010519491231002");
        assertTrue(row.isInputInvalid());
        input.setText("11010519491231002X");
        assertEquals("11010519491231002X", row.getInputStr());
        assertFalse(row.isInputInvalid());
        input.setText("");
        // setCanBeEmpty lets an empty value pass, but a non-empty one must still match the
        // pattern, so "1234" fails.
        row.setCanBeEmpty(true);
        assertFalse(row.isInputInvalid());
        input.setText("1234");
        assertTrue(row.isInputInvalid());
    }
}
