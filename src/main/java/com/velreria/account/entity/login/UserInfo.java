/*
 * A deprecated profile model filled from JSON. deserialize goes through the setters for each key
 * that is present, so absent keys leave fields null, or false for haveOrder. Two keys differ from
 * their field names. Entries of defaultPaymentList become Account objects appended to accountList,
 * and serialize returns null.
 */
package com.velreria.account.entity.login;

import com.velreria.account.entity.account.Account;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class UserInfo extends JsonConverter<UserInfo> {

    private String id;
    private String name;
    private String avatar;
    private String iddCode;
    private String phone;
    private String realname;
    private String idCard;
    private boolean haveOrder;
    /**
     * Starts empty so deserialize can append payment entries directly.
     */
    private List<Account> accountList = new ArrayList<>();

    public List<Account> getAccountList() {
        return accountList;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIddCode() {
        return iddCode;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public boolean isHaveOrder() {
        return haveOrder;
    }

    public void setAccountList(List<Account> accountList) {
        this.accountList = accountList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHaveOrder(boolean haveOrder) {
        this.haveOrder = haveOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIddCode(String iddCode) {
        this.iddCode = iddCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    @Override
    public UserInfo deserialize(String s) throws Exception {
        JSONObject object = new JSONObject(s);
        if (object.has("id")) {
            this.setId(object.getString("id"));
        }

        if (object.has("name")) {
            this.setName(object.getString("name"));
        }
        if (object.has("avatar")) {
            this.setAvatar(object.getString("avatar"));
        }
        if (object.has("phone")) {
            this.setPhone(object.getString("phone"));
        }
        // The key is all lowercase "iddcode", unlike Platform's "iddCode". A reply that uses the
        // camel-case spelling leaves iddCode null.
        if (object.has("iddcode")) {
            this.setIddCode(object.getString("iddcode"));
        }
        if (object.has("realname")) {
            this.setRealname(object.getString("realname"));
        }
        // The lowercase key "idcard" fills the idCard field.
        if (object.has("idcard")) {
            this.setIdCard(object.getString("idcard"));
        }

        // The JSON key defaultPaymentList maps to accountList. Each element is read as a JSON
        // string and turned into an Account.
        if (object.has("defaultPaymentList")) {
            JSONArray array = object.getJSONArray("defaultPaymentList");
            for (int i = 0; i < array.length(); i++) {
                Account account = new Account();
                account = account.deserialize(array.getString(i));
                // Appends through getAccountList(), so a list installed with setAccountList before
                // deserialize receives these entries. Calling deserialize twice appends
                // duplicates.
                getAccountList().add(account);
            }
        }

        // getBoolean needs a boolean value, or deserialize throws. When the key is missing,
        // haveOrder keeps its default of false.
        if (object.has("haveOrder")) {
            this.setHaveOrder(object.getBoolean("haveOrder"));
        }

        return this;
    }

    @Override
    public JSONObject serialize(UserInfo userInfo) throws Exception {
        return null;
    }
}
