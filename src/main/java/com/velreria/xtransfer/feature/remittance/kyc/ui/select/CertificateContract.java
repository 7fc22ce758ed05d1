/*
 * Empty interface that the certificate selection view implements; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

public interface CertificateContract {
}
