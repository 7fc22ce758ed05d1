/*
 * Configures the shared KycMessageView form for a passport entry with Chinese-character names,
 * once its layout has inflated. Labels come from string resources formatted with the passport
 * text. The surname and given-name fields accept CJK ideographs, and two pinyin fields are made
 * visible and required. It also fixes the passport number at nine alphanumerics, sets birth and
 * expiry up as dropdowns, and hides the place and middle-name fields.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.velreria.base.feature.analytics.LetterInputFilter;
import com.velreria.xtransfer.feature.R;

public class KycMessageEurPassportView extends KycMessageView {

    public KycMessageEurPassportView(Context context) {
        this(context, null);
    }

    public KycMessageEurPassportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycMessageEurPassportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The third argument is an empty string here, where the driver form passes an address
        // prompt. The last two arguments use the cn birth and expiry strings.
        setupForm(String.format(getContext().getResources().getString(R.string.xtransfer_write_certificate_info),
                getContext().getResources().getString(R.string.xtransfer_certificates_passport)),
                String.format(getContext().getResources().getString(R.string.xtransfer_same_of_certificate_and_bankInfo),
                        getContext().getResources().getString(R.string.xtransfer_certificates_passport)),
                "",
                getContext().getResources().getString(R.string.xtransfer_input_nidcard_note_message),
                getContext().getString(R.string.xtransfer_cn_birth),
                getContext().getString(R.string.xtransfer_cn_expiry));

        surnameView.setupSearch(getResources().getString(R.string.xtransfer_cn_first_name));
        surnameView.setInputHint(getResources().getString(R.string.xtransfer_cn_first_name_hint));
        // Accepts 1 to 10 characters from the CJK ideograph block U+4E00–U+9FFF, plus middle dot,
        // period or whitespace. Latin letters fail this pattern, so a value typed in Latin letters
        // never validates.
        surnameView.setRegular("[\u4e00-\u9fff\\\u00b7\\.\\s]{1,10}");
        surnameView.setFilters(25);

        // First name pinyin
        surnamePinyinView.setupSearch(getResources().getString(R.string.xtransfer_cn_first_name_pinyin));
        surnamePinyinView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        surnamePinyinView.setInputHint(getResources().getString(R.string.xtransfer_cn_first_name_pinyin_hint));
        surnamePinyinView.setVisibility(VISIBLE);
        // Each pinyin field is limited to letters by LetterInputFilter and uppercased as typed by
        // AllCaps.
        surnamePinyinView.setFilters(LetterInputFilter.createLetterFilter(), new InputFilter.AllCaps());

        // Last name
        nameView.setupSearch(getResources().getString(R.string.xtransfer_cn_last_name));
        nameView.setInputHint(getResources().getString(R.string.xtransfer_cn_last_name_hint));
        nameView.setRegular("[\u4e00-\u9fff\\\u00b7\\.\\s]{1,10}");
        nameView.setFilters(25);

        // Last name pinyin
        namePinyinView.setupSearch(getResources().getString(R.string.xtransfer_cn_last_name_pinyin));
        namePinyinView.setInputHint(getResources().getString(R.string.xtransfer_cn_last_name_pinyin_hint));
        namePinyinView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        namePinyinView.setVisibility(VISIBLE);
        namePinyinView.setFilters(LetterInputFilter.createLetterFilter(), new InputFilter.AllCaps());

        // Card id
        cardIdView.setupSearch(getResources().getString(R.string.xtransfer_cn_passport_no));
        // {9,9} demands exactly nine letters or digits, and the length filter stops input at nine.
        // An eight-character entry therefore stays invalid until one more character is typed.
        cardIdView.setRegular("[a-zA-Z0-9]{9,9}");
        cardIdView.setFilters(new InputFilter.LengthFilter(9), new InputFilter.AllCaps());

        // Birth
        birthView.setupDropdown(getResources().getString(R.string.xtransfer_cn_birth), "", true);

        // Expiry
        validTermView.setupDropdown(getResources().getString(R.string.xtransfer_cn_expiry), "", true);

        // Place and middle name are hidden, and place is also allowed to be empty. Both pinyin
        // fields, made visible above, are marked as not allowed to be empty.
        placeView.setVisibility(GONE);
        placeView.setCanBeEmpty(true);
        midNameView.setVisibility(GONE);
        surnamePinyinView.setCanBeEmpty(false);
        namePinyinView.setCanBeEmpty(false);
    }

}
