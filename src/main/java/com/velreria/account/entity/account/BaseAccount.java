/*
 * Holds the eight string fields shared by account types, with a getter and a setter for each.
 * There are two constructors: an empty one that deserialization fills in, and one that takes all
 * eight fields in a fixed order. It extends JsonConverter with T as the subclass's own type but
 * declares neither conversion, so it stays abstract.
 */
package com.velreria.account.entity.account;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

/**
 * The fields that every payment account has; subclasses read and write them in their own
 * deserialize and serialize.
 */
public abstract class BaseAccount<T> extends JsonConverter<T> {
    private String account;
    private String name;
    private String category;
    private String baseCurrency;
    /**
     * This id is the value that AccountQueryService echoes back on a successful update.
     */
    private String id;
    private String bank;
    private String subbranch;
    private String cardType;

    public BaseAccount() {
    }

    /**
     * The order is account, name, category, baseCurrency, id, bank, subbranch, cardType. All are
     * strings, so two swapped arguments still compile without error.
     */
    public BaseAccount(String account, String name, String category, String baseCurrency, String id,
                       String bank, String subbranch, String cardType) {
        this.account = account;
        this.name = name;
        this.category = category;
        this.baseCurrency = baseCurrency;
        this.id = id;
        this.bank = bank;
        this.subbranch = subbranch;
        this.cardType = cardType;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public String getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }

    public String getSubbranch() {
        return subbranch;
    }

    public String getCardType() {
        return cardType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setSubbranch(String subbranch) {
        this.subbranch = subbranch;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
