/*
 * The passport variant of the shared KYC message form: it fills the inherited form with passport
 * wording and tightens what the name and ID fields accept. onFinishInflate applies the default
 * passport labels, limits the three name fields to letters, dots, the middle dot and whitespace up
 * to 25 characters, requires a nine-character alphanumeric ID, and hides the issue-place field.
 * showNoteDialog can later run setupForm again with a second set of passport strings and relabel
 * several rows. It also shows or hides the issue-place field depending on the currency passed in.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.velreria.xtransfer.feature.R;

public class KycMessagePassportView extends KycMessageView {

    public KycMessagePassportView(Context context) {
        this(context, null);
    }

    public KycMessagePassportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycMessagePassportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setupForm takes six strings. The first, second and fourth are format templates filled
        // with the passport label, and the fourth also gets a second label. The last two are the
        // birth and expiry captions. showNoteDialog passes the same six in the same order.
        setupForm(String.format(getContext().getResources().getString(R.string.xtransfer_write_certificate_info), getContext().getResources().getString(R.string.xtransfer_au_passport)),
                String.format(getContext().getResources().getString(R.string.xtransfer_same_of_certificate_and_bankInfo), getContext().getResources().getString(R.string.xtransfer_au_passport)),
                getContext().getResources().getString(R.string.xtransfer_address_same_provided),
                String.format(getResources().getString(R.string.xtransfer_input_country_note_message), getResources().getString(R.string.xtransfer_au_passport), getResources().getString(R.string.xtransfer_au)), getContext().getString(R.string.xtransfer_foreign_birth), getContext().getString(R.string.xtransfer_foreign_expiry));
        //英文字母+通用空格+小数点+反点（·）unicode：&#x00B7
        surnameView.setRegular("[a-zA-Z\\·\\.\\s]{1,25}");
        // The 25 here matches the upper bound of the {1,25} pattern above, so the filter and the
        // validation rule use the same limit.
        surnameView.setFilters(25);
        midNameView.setRegular("[a-zA-Z\\·\\.\\s]{1,25}");
        midNameView.setFilters(25);
        nameView.setRegular("[a-zA-Z\\·\\.\\s]{1,25}");
        nameView.setFilters(25);
        // {9,9} means exactly nine letters or digits. For example, "E12345678" matches, while
        // eight characters or any punctuation fail.
        cardIdView.setRegular("[a-zA-Z0-9]{9,9}");
        // LengthFilter(9) stops typing after nine characters, and AllCaps turns typed letters into
        // uppercase before they reach the field, which the pattern above still accepts.
        cardIdView.setFilters(new InputFilter.LengthFilter(9), new InputFilter.AllCaps());
        // The field is hidden and marked as allowed to be empty, so a blank value there does not
        // count against the form.
        placeView.setVisibility(GONE);
        placeView.setCanBeEmpty(true);
    }

    /**
     * Relabels the already inflated form: it swaps the form strings, turns surname, given name and
     * passport number into search-style rows with new captions, and turns birth and expiry into
     * dropdowns with an empty starting value. TextUtils.equals treats a null currency as different
     * from "AUD", so null takes the visible branch.
     */
    public void showNoteDialog(String currency) {
        setupForm(String.format(getContext().getResources().getString(R.string.xtransfer_write_certificate_info), getContext().getResources().getString(R.string.xtransfer_certificates_passport)),
                String.format(getContext().getResources().getString(R.string.xtransfer_same_of_certificate_and_bankInfo), getContext().getResources().getString(R.string.xtransfer_certificates_passport)),
                getContext().getResources().getString(R.string.xtransfer_address_same_provided),
                String.format(getResources().getString(R.string.xtransfer_input_country_note_message), getResources().getString(R.string.xtransfer_certificates_passport), getResources().getString(R.string.xtransfer_au)), getContext().getString(R.string.xtransfer_cn_birth), getContext().getString(R.string.xtransfer_cn_expiry));
        surnameView.setupSearch(getResources().getString(R.string.xtransfer_cn_first_name));
        surnameView.setInputHint(getResources().getString(R.string.xtransfer_cn_first_name_hint));
        nameView.setupSearch(getResources().getString(R.string.xtransfer_cn_last_name));
        nameView.setInputHint(getResources().getString(R.string.xtransfer_cn_last_name_hint));
        cardIdView.setupSearch(getResources().getString(R.string.xtransfer_cn_passport_no));
        birthView.setupDropdown(getResources().getString(R.string.xtransfer_cn_birth), "", true);
        validTermView.setupDropdown(getResources().getString(R.string.xtransfer_cn_expiry), "", true);
        //澳大利亚passportIssuePlaceView隐藏，输入框内容可以为空，其他国家不可以为空
        if (TextUtils.equals(currency, "AUD")) {
            placeView.setVisibility(GONE);
            placeView.setCanBeEmpty(true);
        }else {
            placeView.setVisibility(VISIBLE);
            // When the field is shown it gets a 200 limit and must not be empty, unlike the hidden
            // case.
            placeView.setFilters(200);
            placeView.setCanBeEmpty(false);
        }
    }

}
