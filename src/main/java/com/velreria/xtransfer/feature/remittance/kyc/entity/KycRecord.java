/*
 * Holds KYC values in plain fields, with no JSON handling. The constructor fixes the eight base
 * values, which have getters but no setters. complex, country, firstName, the residence images and
 * the nested Income, Visa and ResidentialAddress parts are attached later through setters and stay
 * null until then.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity;

/**
 * Unlike KycInfo it has no midName, lastName, birthday or pinyin fields; only the fifteen fields
 * below are kept.
 */
public class KycRecord {
    private String name;
    private String certNo;
    private String address;
    private String expireDate;
    private String status;
    private String category;
    private String front;
    private String reverse;
    private String complex;
    private String country;
    private String firstName;
    private Income income;
    private ResidentialAddress residentialAddress;
    private Visa visa;
    private String[] residenceAuImages;

    public String getFront() {
        return front;
    }

    public String getStatus() {
        return status;
    }

    public String getComplex() {
        return complex;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public Income getIncome() {
        return income;
    }

    public String getAddress() {
        return address;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getCategory() {
        return category;
    }

    public String[] getResidenceAuImages() {
        return residenceAuImages;
    }

    public ResidentialAddress getResidentialAddress() {
        return residentialAddress;
    }

    public String getReverse() {
        return reverse;
    }

    public Visa getVisa() {
        return visa;
    }


    /**
     * Arguments are stored in the order name, certNo, address, expireDate, status, category,
     * front, reverse. All eight are plain Strings, so swapping two still compiles without any
     * error.
     */
    public KycRecord(String name, String certNo, String address, String expireDate, String status, String category, String front, String reverse) {
        this.name = name;
        this.certNo = certNo;
        this.address = address;
        this.expireDate = expireDate;
        this.status = status;
        this.category = category;
        this.front = front;
        this.reverse = reverse;
    }

    public void setComplex(String complex) {
        this.complex = complex;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIncome(Income income) {
        this.income = income;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array show through
     * getResidenceAuImages.
     */
    public void setResidenceAuImages(String[] residenceAuImages) {
        this.residenceAuImages = residenceAuImages;
    }

    public void setVisa(Visa visa) {
        this.visa = visa;
    }

    public void setResidentialAddress(ResidentialAddress residentialAddress) {
        this.residentialAddress = residentialAddress;
    }
}
