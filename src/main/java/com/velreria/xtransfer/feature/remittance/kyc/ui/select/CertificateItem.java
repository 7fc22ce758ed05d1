/*
 * Immutable once built: both values are set only in the constructor and read through getters, with
 * no check, so a null passes straight through.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

/**
 * One document type offered on the select screen: the label shown and the code sent on.
 */
public class CertificateItem {
    private String name;
    private String code;

    public CertificateItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
