/*
 * Holds identity-verification data decoded from a JSON response: name parts, document number,
 * dates, status, image references and three nested parts (Income, Visa, ResidentialAddress).
 * deserialize parses the text and copies each present key into this instance through its setter.
 * For each nested part it hands the JSON text to a fresh child converter, whose own deserialize
 * fills it, and it returns this same instance. The constructors chain from the widest to the
 * narrowest, so any field none of them sets stays null until a setter or deserialize assigns it.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields are package-private, so other classes in this package can read and write them
 * directly as well as through the accessors.
 */
public class KycInfo extends JsonConverter<KycInfo> {
    String name;
    String firstName;
    String firstNamePinyin;
    String midName;
    String lastName;
    String lastNamePinyin;
    String certNo;
    String address;
    String birthday;
    String expireDate;
    String status;
    String category;
    String front;
    String reverse;
    String complex;
    String country;
    /**
     * Filled from the snake_case key "residence_au_images", unlike the camelCase keys used for
     * every other field.
     */
    String[] residenceAuImages;
    Income income;
    Visa visa;
    ResidentialAddress residentialAddress;

    public KycInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCategory() {
        return category;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getComplex() {
        return complex;
    }

    public String getCountry() {
        return country;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNamePinyin() {
        return firstNamePinyin;
    }

    public String getFront() {
        return front;
    }

    public Income getIncome() {
        return income;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNamePinyin() {
        return lastNamePinyin;
    }

    public String getMidName() {
        return midName;
    }

    public String getName() {
        return name;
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

    public String getStatus() {
        return status;
    }

    public Visa getVisa() {
        return visa;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setComplex(String complex) {
        this.complex = complex;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNamePinyin(String firstNamePinyin) {
        this.firstNamePinyin = firstNamePinyin;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setIncome(Income income) {
        this.income = income;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastNamePinyin(String lastNamePinyin) {
        this.lastNamePinyin = lastNamePinyin;
    }

    public void setMidName(String midName) {
        this.midName = midName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResidenceAuImages(String[] residenceAuImages) {
        this.residenceAuImages = residenceAuImages;
    }

    public void setResidentialAddress(ResidentialAddress residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVisa(Visa visa) {
        this.visa = visa;
    }

    /**
     * Sets only the ten base fields. firstName, midName, lastName, birthday, the pinyin fields,
     * residenceAuImages and the nested objects all stay null.
     */
    public KycInfo(String name, String certNo, String address, String expireDate, String status, String category, String front, String reverse, String complex, String country) {
        this.name = name;
        this.certNo = certNo;
        this.address = address;
        this.expireDate = expireDate;
        this.status = status;
        this.category = category;
        this.front = front;
        this.reverse = reverse;
        this.complex = complex;
        this.country = country;
    }

    @Override
    public JSONObject serialize(KycInfo object) throws Exception {
        return null;
    }

    /**
     * Every key is guarded by has(), so a missing key leaves its field as it was and never throws.
     * Values go through getString, which in Android's org.json coerces non-string values to text;
     * a JSON null becomes the text "null". Calling this twice on one instance merges the results:
     * keys in the second text overwrite, and the other fields keep the first text's values.
     * Unparseable text, a non-array images value or malformed nested text raises JSONException out
     * of the throws clause.
     */
    @Override
    public KycInfo deserialize(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (object.has("name")) {
            this.setName(object.getString("name"));
        }
        if (object.has("firstName")) {
            this.setFirstName(object.getString("firstName"));
        }
        if (object.has("firstNamePinyin")) {
            this.setFirstNamePinyin(object.getString("firstNamePinyin"));
        }
        if (object.has("midName")) {
            this.setMidName(object.getString("midName"));
        }
        if (object.has("lastName")) {
            this.setLastName(object.getString("lastName"));
        }
        if (object.has("lastNamePinyin")) {
            this.setLastNamePinyin(object.getString("lastNamePinyin"));
        }
        if (object.has("certNo")) {
            this.setCertNo(object.getString("certNo"));
        }
        if (object.has("category")) {
            this.setCategory(object.getString("category"));
        }
        if (object.has("front")) {
            this.setFront(object.getString("front"));
        }
        if (object.has("address")) {
            this.setAddress(object.getString("address"));
        }
        if (object.has("expireDate")) {
            this.setExpireDate(object.getString("expireDate"));
        }
        if (object.has("status")) {
            this.setStatus(object.getString("status"));
        }
        if (object.has("reverse")) {
            this.setReverse(object.getString("reverse"));
        }
        if (object.has("complex")) {
            this.setComplex(object.getString("complex"));
        }
        if (object.has("country")) {
            this.setCountry(object.getString("country"));
        }
        if (object.has("birthday")) {
            this.setBirthday(object.getString("birthday"));
        }
        if (object.has("residence_au_images")) {
            // Copies the array element by element into a String[] of the same length, so ["x","y"]
            // gives {"x","y"}. An empty JSON array yields an empty array rather than null.
            JSONArray jsonArray = object.getJSONArray("residence_au_images");
            String[] array = new String[jsonArray.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = jsonArray.getString(i);
            }
            this.setResidenceAuImages(array);
        }
        // getString returns the nested object as its JSON text, which the new Income parses again.
        // Income's deserialize returns itself, so the stored value is that fresh instance. The
        // same pattern handles visa and residentialAddress below.
        if (object.has("income")) {
            Income income = new Income();
            this.setIncome(income.deserialize(object.getString("income")));
        }
        if (object.has("visa")) {
            Visa visa = new Visa();
            this.setVisa(visa.deserialize(object.getString("visa")));
        }
        if (object.has("residentialAddress")) {
            ResidentialAddress residentialAddress = new ResidentialAddress();
            this.setResidentialAddress(residentialAddress.deserialize(object.getString("residentialAddress")));
        }
        return this;
    }

    /**
     * Delegates the ten shared fields to the base constructor first, then adds the name parts and
     * birthday. No constructor sets the pinyin fields.
     */
    public KycInfo(String name, String firstName, String midName, String lastName, String certNo, String address, String birthday, String expireDate, String status, String category, String front, String reverse, String complex, String country) {
        this(name, certNo, address, expireDate, status, category, front, reverse, complex, country);
        this.firstName = firstName;
        this.midName = midName;
        this.lastName = lastName;
        this.birthday = birthday;
    }

    /**
     * Adds the residence images on top of the fourteen-field constructor; the array reference is
     * stored as passed.
     */
    public KycInfo(String name, String firstName, String midName, String lastName, String certNo, String address, String birthday, String expireDate, String status, String category, String front, String reverse, String complex, String country, String[] residenceAuImages) {
        this(name, firstName, midName, lastName, certNo, address, birthday, expireDate, status, category, front, reverse, complex, country);
        this.residenceAuImages = residenceAuImages;
    }
}
