/*
 * Base type for the account tables, so callers can use either layout through one set of methods.
 * Constructors with fewer arguments chain down to the three-argument form with null attributes and
 * a default style of 0.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;

public abstract class AccountMessageView extends BaseView{

    public AccountMessageView(Context context) {
        this(context, null);
    }

    public AccountMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setTransferSource(View.OnClickListener listener);
    public abstract void setRelationshipValue(String value);
    public abstract void setRelationshipValueColor(int colorId);
    /**
     * orderStatusIsSuccess selects between receive-account and refund-account wording in the
     * subclasses shown.
     */
    public abstract void setData(Account account, boolean orderStatusIsSuccess);
}
