/*
 * Holds the data for one account record and converts it to and from JSON. deserialize parses a
 * JSON string and sets each field whose key is present. It hands the nested "file", "contact" and
 * "amountRange" values to File, Contact and AmountRange, then returns the same instance. serialize
 * builds a new JSONObject from the Account it is given, skipping empty strings and null nested
 * objects. Fields such as account, name, category and id are reached through accessors inherited
 * from BaseAccount. The longer constructors chain to shorter ones, so each form first fills the
 * fields of the form it calls.
 */
package com.velreria.account.entity.account;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The Model of Account
 */

public class Account extends BaseAccount<Account> implements Serializable {
    private String code;
    private String cardAttribute;
    private String province; //省
    private String city; //市
    private String ICNo; //IC 号
    private String phone; //电话号码
    /**
     * Has the type of this package's File, which holds front and reverse strings; java.io.File is
     * not imported here.
     */
    private File file;
    private String status;
    private String bsb;
    private String swiftCode;
    private String address;
    private String desc;
    private String firstName;
    private String lastName;
    private String firstNamePinyin;
    private String lastNamePinyin;
    private String country;
    /**
     * popTitle, popContent, isPop and amountRange are read by deserialize but serialize writes
     * none of them, so the JSON that serialize builds does not carry them.
     */
    private String popTitle;
    private String popContent;
    private boolean isPop;
    private AmountRange amountRange;
    /**
     * Filled either from separate arguments by the 24- and 26-argument constructors or by parsing
     * the nested "contact" value in deserialize.
     */
    private Contact contact;
    private String idType;
    private String nationality;

    /**
     * Leaves this class's fields at their defaults (null, or false for isPop), ready to be filled
     * through setters or deserialize.
     */
    public Account() {
        super();
    }

    public String getAddress() {
        return address;
    }

    public AmountRange getAmountRange() {
        return amountRange;
    }

    public String getBsb() {
        return bsb;
    }

    public String getCardAttribute() {
        return cardAttribute;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public Contact getContact() {
        return contact;
    }

    public String getCountry() {
        return country;
    }

    public String getDesc() {
        return desc;
    }

    public File getFile() {
        return file;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNamePinyin() {
        return firstNamePinyin;
    }

    public String getICNo() {
        return ICNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNamePinyin() {
        return lastNamePinyin;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPhone() {
        return phone;
    }

    public String getPopContent() {
        return popContent;
    }

    public String getPopTitle() {
        return popTitle;
    }

    public String getProvince() {
        return province;
    }

    public String getStatus() {
        return status;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public boolean isPop() {
        return isPop;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmountRange(AmountRange amountRange) {
        this.amountRange = amountRange;
    }

    public void setBsb(String bsb) {
        this.bsb = bsb;
    }

    public void setCardAttribute(String cardAttribute) {
        this.cardAttribute = cardAttribute;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNamePinyin(String firstNamePinyin) {
        this.firstNamePinyin = firstNamePinyin;
    }

    public void setICNo(String ICNo) {
        this.ICNo = ICNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastNamePinyin(String lastNamePinyin) {
        this.lastNamePinyin = lastNamePinyin;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }

    public void setPopContent(String popContent) {
        this.popContent = popContent;
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public static final String CATEGORY_ALIPAY = "alipay";
    public static final String CATEGORY_BANK = "bank";
    public static final String CATEGORY_PAYID = "payid";
    public static final String CATEGORY_POLI = "poli";

    /**
     * Parses s and copies each recognised key into this instance, then returns this so it can be
     * used as new Account().deserialize(s). A missing key leaves the current value untouched, so
     * calling it on an already filled instance merges the new values in rather than replacing the
     * whole object.
     */
    @Override
    public Account deserialize(String s) throws Exception {
        // A string that is not a JSON object throws JSONException here, before any field has
        // changed.
        JSONObject json = new JSONObject(s);

        // account, name, category, baseCurrency, id, bank, subbranch and cardType are stored
        // through setters inherited from BaseAccount, not in fields of this class.
        if (json.has("account")) {
            setAccount(json.getString("account"));
        }

        if (json.has("firstName")) {
            setFirstName(json.getString("firstName"));
        }

        if (json.has("name")) {
            setName(json.getString("name"));
        }

        if (json.has("lastName")) {
            setLastName(json.getString("lastName"));
        }

        if (json.has("firstNamePinyin")) {
            setFirstNamePinyin(json.getString("firstNamePinyin"));
        }

        if (json.has("lastNamePinyin")) {
            setLastNamePinyin(json.getString("lastNamePinyin"));
        }

        if (json.has("category")) {
            setCategory(json.getString("category"));
        }

        if (json.has("baseCurrency")) {
            setBaseCurrency(json.getString("baseCurrency"));
        }

        if (json.has("id")) {
            setId(json.getString("id"));
        }

        if (json.has("bank")) {
            setBank(json.getString("bank"));
        }

        if (json.has("subbranch")) {
            setSubbranch(json.getString("subbranch"));
        }

        if (json.has("cardType")) {
            setCardType(json.getString("cardType"));
        }

        if (json.has("code")) {
            setCode(json.getString("code"));
        }

        if (json.has("cardAttribute")) {
            setCardAttribute(json.getString("cardAttribute"));
        }

        if (json.has("province")) {
            setProvince(json.getString("province"));
        }

        if (json.has("city")) {
            setCity(json.getString("city"));
        }

        if (json.has("ICNo")) {
            setICNo(json.getString("ICNo"));
        }

        // getString returns the nested object's JSON text, which a fresh File then parses on its
        // own; contact and amountRange below use the same two-step pattern.
        if (json.has("file")) {
            setFile(new File().deserialize(json.getString("file")));
        }

        if (json.has("phone")) {
            setPhone(json.getString("phone"));
        }

        if (json.has("contact")) {
            setContact(new Contact().deserialize(json.getString("contact")));
        }

        if (json.has("status")) {
            setStatus(json.getString("status"));
        }

        if (json.has("bsb")) {
            setBsb(json.getString("bsb"));
        }

        if (json.has("swiftCode")) {
            setSwiftCode(json.getString("swiftCode"));
        }

        if (json.has("address")) {
            setAddress(json.getString("address"));
        }

        if (json.has("desc")) {
            setDesc(json.getString("desc"));
        }

        if (json.has("country")) {
            setCountry(json.getString("country"));
        }

        if (json.has("amountRange")) {
            setAmountRange(new AmountRange().deserialize(json.getString("amountRange")));
        }

        if (json.has("popTitle")) {
            setPopTitle(json.getString("popTitle"));
        }

        if (json.has("popContent")) {
            setPopContent(json.getString("popContent"));
        }

        // Unlike the string keys above, which read any present value as text, getBoolean throws
        // for anything other than a boolean or the strings "true"/"false". Because this key is
        // read late, a bad value here throws after the earlier keys have already been applied.
        if (json.has("isPop")) {
            setPop(json.getBoolean("isPop"));
        }

        if (json.has("idType")) {
            setIdType(json.getString("idType"));
        }

        if (json.has("nationality")) {
            setNationality(json.getString("nationality"));
        }
        return this;
    }

    /**
     * Reads from obj rather than from this, which is why the nested objects below are serialized
     * by passing themselves as the argument. A string field is written only when TextUtils.isEmpty
     * is false, so null and "" are both left out. For example, firstName set to "" produces no
     * firstName key, and deserializing that result leaves firstName null.
     */
    @Override
    public JSONObject serialize(Account obj) throws Exception {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(obj.getAccount())) {
            json.put("account", obj.getAccount());
        }

        if (!TextUtils.isEmpty(obj.getPhone())) {
            json.put("phone", obj.getPhone());
        }

        if (!TextUtils.isEmpty(obj.getFirstName())) {
            json.put("firstName", obj.getFirstName());
        }

        if (!TextUtils.isEmpty(obj.getName())) {
            json.put("name", obj.getName());
        }

        if (!TextUtils.isEmpty(obj.getLastName())) {
            json.put("lastName", obj.getLastName());
        }

        if (!TextUtils.isEmpty(obj.getFirstNamePinyin())) {
            json.put("firstNamePinyin", obj.getFirstNamePinyin());
        }

        if (!TextUtils.isEmpty(obj.getLastNamePinyin())) {
            json.put("lastNamePinyin", obj.getLastNamePinyin());
        }

        if (!TextUtils.isEmpty(obj.getCategory())) {
            json.put("category", obj.getCategory());
        }

        if (!TextUtils.isEmpty(obj.getBaseCurrency())) {
            json.put("baseCurrency", obj.getBaseCurrency());
        }

        if (!TextUtils.isEmpty(obj.getId())) {
            json.put("id", obj.getId());
        }

        if (!TextUtils.isEmpty(obj.getBank())) {
            json.put("bank", obj.getBank());
        }

        if (!TextUtils.isEmpty(obj.getSubbranch())) {
            json.put("subbranch", obj.getSubbranch());
        }

        if (!TextUtils.isEmpty(obj.getCardType())) {
            json.put("cardType", obj.getCardType());
        }

        if (!TextUtils.isEmpty(obj.getCode())) {
            json.put("code", obj.getCode());
        }

        if (!TextUtils.isEmpty(obj.getCardAttribute())) {
            json.put("cardAttribute", obj.getCardAttribute());
        }

        if (!TextUtils.isEmpty(obj.getProvince())) {
            json.put("province", obj.getProvince());
        }

        if (!TextUtils.isEmpty(obj.getCity())) {
            json.put("city", obj.getCity());
        }

        if (!TextUtils.isEmpty(obj.getICNo())) {
            json.put("ICNo", obj.getICNo());
        }

        // Nested objects are put as JSONObjects, so the output nests them; deserialize turns them
        // back into text with getString before parsing. A File or Contact whose strings are all
        // empty still adds an empty object under its key.
        if (obj.getFile() != null) {
            json.put("file", obj.getFile().serialize(obj.getFile()));
        }

        if (obj.getContact() != null) {
            json.put("contact", obj.getContact().serialize(obj.getContact()));
        }

        if (!TextUtils.isEmpty(obj.getStatus())) {
            json.put("status", obj.getStatus());
        }

        if (!TextUtils.isEmpty(obj.getBsb())) {
            json.put("bsb", obj.getBsb());
        }

        if (!TextUtils.isEmpty(obj.getSwiftCode())) {
            json.put("swiftCode", obj.getSwiftCode());
        }

        if (!TextUtils.isEmpty(obj.getAddress())) {
            json.put("address", obj.getAddress());
        }

        if (!TextUtils.isEmpty(obj.getDesc())) {
            json.put("desc", obj.getDesc());
        }

        if (!TextUtils.isEmpty(obj.getCountry())) {
            json.put("country", obj.getCountry());
        }

        if (!TextUtils.isEmpty(obj.getIdType())) {
            json.put("idType", obj.getIdType());
        }

        if (!TextUtils.isEmpty(obj.getNationality())) {
            json.put("nationality", obj.getNationality());
        }
        return json;
    }

    /**
     * Takes id first but passes it fifth in the super call, which receives account, name,
     * category, baseCurrency, id, bank, subbranch, cardType in that order. The name fields,
     * contact, idType and nationality stay null.
     */
    public Account(String id, String account, String name, String category, String baseCurrency,
                   String bank, String subbranch, String cardType, String code, String cardAttribute,
                   String province, String city, String ICNo, String phone) {
        super(account, name, category, baseCurrency, id, bank, subbranch, cardType);
        this.code = code;
        this.cardAttribute = cardAttribute;
        this.province = province;
        this.city = city;
        this.ICNo = ICNo;
        this.phone = phone;
    }

    /**
     * Here account comes first and id fifth, matching the super call's order, and only the
     * inherited fields are set.
     */
    public Account(String account, String name, String category, String baseCurrency, String id,
                   String bank, String subbranch, String cardType) {
        super(account, name, category, baseCurrency, id, bank, subbranch, cardType);
    }

    /**
     * Adds the four name fields to the id-first form above; lastName comes before firstName in the
     * parameter list, so callers must pass them in that order.
     */
    public Account(String id, String account, String lastName, String firstName, String firstNamePinyin,
                   String lastNamePinyin, String name, String category, String baseCurrency,
                   String bank, String subbranch, String cardType, String code, String cardAttribute,
                   String province, String city, String ICNo, String phone) {
        super(account, name, category, baseCurrency, id, bank, subbranch, cardType);
        this.firstName = firstName;
        this.lastName = lastName;
        this.firstNamePinyin = firstNamePinyin;
        this.lastNamePinyin = lastNamePinyin;
        this.code = code;
        this.cardAttribute = cardAttribute;
        this.province = province;
        this.city = city;
        this.ICNo = ICNo;
        this.phone = phone;
    }

    /**
     * Delegates the first 18 arguments to the constructor above, then wraps the last six in a new
     * Contact.
     */
    public Account(String id, String account, String lastName, String firstName,
                   String firstNamePinyin, String lastNamePinyin, String name, String category,
                   String baseCurrency, String bank, String subbranch,
                   String cardType, String code, String cardAttribute, String province,
                   String city, String ICNo, String phone, String contactIdd,
                   String contactPhone, String contactProvince, String contactCity,
                   String address, String postCode) {
        this(id, account, lastName, firstName, firstNamePinyin, lastNamePinyin, name, category,
                baseCurrency, bank, subbranch, cardType, code, cardAttribute,
                province, city, ICNo, phone);

        Contact contact = new Contact();
        contact.idd = contactIdd;
        contact.phone = contactPhone;
        contact.province = contactProvince;
        contact.city = contactCity;
        // The address argument goes into the Contact, not into this class's own address field,
        // which stays null with this constructor.
        contact.address = address;
        contact.postCode = postCode;
        setContact(contact);
    }

    /**
     * Extends the 24-argument form with idType and nationality. These are assigned after the
     * chained constructor has already built and set the contact.
     */
    public Account(String id, String account, String lastName, String firstName,
                   String firstNamePinyin, String lastNamePinyin, String name, String category,
                   String baseCurrency, String bank, String subbranch,
                   String cardType, String code, String cardAttribute, String province,
                   String city, String ICNo, String phone, String contactIdd,
                   String contactPhone, String contactProvince, String contactCity,
                   String address, String postCode, String idType, String nationality) {
        this(id, account, lastName, firstName, firstNamePinyin, lastNamePinyin, name, category,
                baseCurrency, bank, subbranch, cardType, code, cardAttribute,
                province, city, ICNo, phone, contactIdd,
                contactPhone, contactProvince, contactCity,
                address, postCode);
        this.idType = idType;
        this.nationality = nationality;
    }
}
