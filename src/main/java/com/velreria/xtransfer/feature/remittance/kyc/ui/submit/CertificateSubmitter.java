/*
 * Declares the single call a submit page uses to send a visa status, flow type, image paths and
 * country.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.submit;

import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;

import java.util.LinkedHashMap;

public interface CertificateSubmitter {


    void submit(JapanVisaStatus certificate, String type, LinkedHashMap<String, String> imageUrls, String country);
}
