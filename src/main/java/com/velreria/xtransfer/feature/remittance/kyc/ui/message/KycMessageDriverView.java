/*
 * Configures the shared KycMessageView form for a driver-licence entry once its layout has
 * inflated. It fills the form's labels and hints from string resources, most of them formatted
 * with the R.string.xtransfer_au_driver text. It then sets validation patterns and input limits on
 * the three name fields and the ID field, and hides the place field.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.velreria.xtransfer.feature.R;

/**
 * Driver Message form
 */
public class KycMessageDriverView extends KycMessageView {

    public KycMessageDriverView(Context context) {
        this(context, null);
    }

    public KycMessageDriverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycMessageDriverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Runs the base form's inflate handling first, so the field settings below are applied
        // after it and take precedence.
        super.onFinishInflate();

        setupForm(String.format(getContext().getResources().getString(R.string.xtransfer_write_certificate_info),
                getContext().getResources().getString(R.string.xtransfer_au_driver)),
                String.format(getContext().getResources().getString(R.string.xtransfer_same_of_certificate_and_bankInfo),
                        getContext().getResources().getString(R.string.xtransfer_au_driver)),
                getContext().getResources().getString(R.string.xtransfer_input_driver_address),
                String.format(getResources().getString(R.string.xtransfer_input_country_note_message),
                        getResources().getString(R.string.xtransfer_au_driver), getResources().getString(R.string.xtransfer_au)),
                getContext().getString(R.string.xtransfer_foreign_birth),
                getContext().getString(R.string.xtransfer_foreign_expiry));

        // First name
        surnameView.setRegular("[a-zA-Z\\\u00b7\\.\\s]{1,25}");
        // The pattern above accepts 1 to 25 characters that are letters, middle dots, periods or
        // whitespace. For example, a name containing a hyphen fails because the hyphen is not in
        // the class.
        surnameView.setFilters(25);

        // Middle name
        midNameView.setRegular("[a-zA-Z\\\u00b7\\.\\s]{1,25}");
        midNameView.setFilters(25);

        // Last name
        nameView.setRegular("[a-zA-Z\\\u00b7\\.\\s]{1,25}");
        nameView.setFilters(25);

        // Driver id
        cardIdView.setRegular("[a-zA-Z0-9]{5,15}");
        // The length filter stops typing at 15 characters, the upper bound of the 5–15
        // alphanumeric pattern. AllCaps uppercases letters as they are typed, which the pattern
        // accepts either way.
        cardIdView.setFilters(new InputFilter.LengthFilter(15), new InputFilter.AllCaps());

        // The place field is hidden and flagged with setCanBeEmpty(true) in the same step, because
        // a GONE field cannot be filled in by the user.
        placeView.setVisibility(GONE);
        placeView.setCanBeEmpty(true);
    }

}
