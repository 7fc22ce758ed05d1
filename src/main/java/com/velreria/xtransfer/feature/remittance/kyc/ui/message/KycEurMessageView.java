/*
 * Narrows KycMessageView for two certificate types. After inflation it limits the surname, middle
 * name and name fields to letters and whitespace, and hides the place field while allowing it to
 * be empty. setTitle then fills the form's texts through setupForm and sets the ID number field's
 * pattern and input filters by certificate type. Types other than the two handled leave the form
 * as inflation left it.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;

import com.velreria.xtransfer.feature.R;

public class KycEurMessageView extends KycMessageView {

    public KycEurMessageView(Context context) {
        this(context, null);
    }

    public KycEurMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycEurMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pattern accepts 1 to 25 ASCII letters or whitespace characters, and setFilters gets
        // the same 25 as the pattern's upper bound; the same pair is applied to all three name
        // fields.
        surnameView.setRegular("[a-zA-Z\\s]{1,25}");
        surnameView.setFilters(25);
        midNameView.setRegular("[a-zA-Z\\s]{1,25}");
        midNameView.setFilters(25);
        nameView.setRegular("[a-zA-Z\\s]{1,25}");
        nameView.setFilters(25);

        // Marked as allowed to be empty because it is hidden and the user cannot fill it in.
        placeView.setVisibility(View.GONE);
        placeView.setCanBeEmpty(true);
    }

    public void setTitle(String certificateType) {
        // A switch on a String, so a null certificateType throws NullPointerException; any other
        // value matches no case and changes nothing.
        switch (certificateType) {
            case "TYPE_NATIONAL_IDCARD":
                setupForm(
                        getContext().getResources().getString(R.string.xtransfer_national_identify_card),
                        String.format(getContext().getResources().getString(R.string.xtransfer_same_of_certificate_and_bankInfo), getContext().getResources().getString(R.string.xtransfer_national_identify_card)),
                        "",
                        getContext().getResources().getString(R.string.xtransfer_input_nidcard_note_message),
                        getContext().getString(R.string.xtransfer_foreign_birth),
                        getContext().getResources().getString(R.string.xtransfer_foreign_expiry));
                // National ID numbers: 1 to 30 letters or digits. LengthFilter stops typing at 30
                // characters and AllCaps turns typed letters to upper case, so "ab12" is entered
                // as "AB12".
                cardIdView.setRegular("[a-zA-Z0-9]{1,30}");
                cardIdView.setFilters(new InputFilter.LengthFilter(30), new InputFilter.AllCaps());
                break;

            case "TYPE_EUR_RESIDENCE":
                setupForm(
                        String.format(getContext().getResources().getString(R.string.xtransfer_write_certificate_info), getContext().getResources().getString(R.string.xtransfer_eu_residence)),
                        String.format(getContext().getResources().getString(R.string.xtransfer_same_of_certificate_and_bankInfo), getContext().getResources().getString(R.string.xtransfer_eu_residence)),
                        "",
                        getContext().getResources().getString(R.string.xtransfer_input_nidcard_note_message),
                        getContext().getString(R.string.xtransfer_foreign_birth),
                        getContext().getString(R.string.xtransfer_foreign_expiry));
                // EU residence numbers are shorter: 1 to 20 letters or digits, capped at 20
                // characters and upper-cased as typed.
                cardIdView.setRegular("[a-zA-Z0-9]{1,20}");
                cardIdView.setFilters(new InputFilter.LengthFilter(20), new InputFilter.AllCaps());
                break;
        }
    }
}
