package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import com.velreria.base.feature.ui.dialog.CallbackDialog;

/**
 * Dialog callback tied to a KycMessageEurVisaView; no callback methods are implemented in this
 * class.
 */
public final class KycEurVisaDialogListener implements CallbackDialog.Callback {

    private final KycMessageEurVisaView view;

    public KycEurVisaDialogListener(KycMessageEurVisaView view) {
        this.view = view;
    }

}
