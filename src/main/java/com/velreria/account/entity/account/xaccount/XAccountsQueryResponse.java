/*
 * Parses a payment-account query reply. deserialize copies the status and depositCode strings when
 * present. It turns each element of the data array into an Account through Account.deserialize,
 * appends it to accounts, and returns this. A missing key leaves the earlier value in place, and
 * serialize returns null.
 */
package com.velreria.account.entity.account.xaccount;

import com.velreria.account.entity.account.Account;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAccountsQueryResponse extends JsonConverter<XAccountsQueryResponse> {
    /**
     * Starts empty so deserialize can append without a null check. A second deserialize on the
     * same instance adds to the entries from the first call.
     */
    private List<Account> accounts = new ArrayList<>();
    private String depositCode;
    private String status;

    public List<Account> getAccounts() {
        return accounts;
    }

    public String getStatus() {
        return status;
    }

    public String getDepositCode() {
        return depositCode;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    public void setDepositCode(String depositCode) {
        this.depositCode = depositCode;
    }

    @Override
    public XAccountsQueryResponse deserialize(String s) throws Exception {
        JSONObject object = new JSONObject(s);
        if (object.has("status")) {
            status = object.getString("status");
        }
        if (object.has("depositCode")) {
            depositCode = object.getString("depositCode");
        }

        if (object.has("data")) {
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                Account account = new Account();
                // Each element is turned back into JSON text, because Account.deserialize takes a
                // string rather than a JSONObject.
                account.deserialize(array.get(i).toString());
                accounts.add(account);
            }
        }
        return this;
    }

    @Override
    public JSONObject serialize(XAccountsQueryResponse xAccountsQueryResponse) throws Exception {
        return null;
    }
}
