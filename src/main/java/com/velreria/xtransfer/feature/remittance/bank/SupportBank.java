/*
 * Holds one channel's supported banks as SupportBankResponse parses them.
 */
package com.velreria.xtransfer.feature.remittance.bank;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The banks that one payout channel can pay into: all of them, or the bank codes listed.
 */
public class SupportBank implements Serializable {

    private boolean supportAll;

    /**
     * Never null: there is no setter, so the list is created here and filled in place through
     * getSupportBank.
     */
    private ArrayList<String> supportBank = new ArrayList<>();

    public boolean isSupportAll() {
        return supportAll;
    }

    public void setSupportAll(boolean supportAll) {
        this.supportAll = supportAll;
    }

    public ArrayList<String> getSupportBank() {
        return supportBank;
    }
}
