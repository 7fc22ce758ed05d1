/*
 * Shows an account's name and number in two TableItemView rows, whose keys and value color are set
 * on inflation, plus an optional title. setCanCopy turns on copying for both rows and wires their
 * copy taps. setAccountValueHasMore adds a marker and a click handler to the account row. Both are
 * opt-in calls made after inflation. The fields are bound by numeric ids rather than R2 constants.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;

public class TransferXCurrencyAlipayAccountView extends TransferXCurrencyAccountView {

  @BindView(2131428651)
  TableItemView tabAccountName;
  @BindView(2131428649)
  TableItemView tabAccount;
  @BindView(2131428808)
  TextView titleTv;

  private void setupCopyListeners() {
    tabAccountName.setCopyOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The copy reads getValueText at tap time, so it copies whatever setData last wrote, not a
        // value captured when the listener was set.
        XTransferManager.getInstance().copyText(tabAccountName.getValueText());
      }
    });

    tabAccount.setCopyOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        XTransferManager.getInstance().copyText(tabAccount.getValueText());
      }
    });
  }

  private void setupKeyTextsAndColors() {
    tabAccountName.setKeyText(getContext().getResources().getString(R.string.xtransfer_account_name));
    tabAccount.setKeyText(getContext().getResources().getString(R.string.xtransfer_account));
    tabAccountName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    tabAccount.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    setupKeyTextsAndColors();
  }

  public TransferXCurrencyAlipayAccountView(Context context) {
    this(context,null);
  }

  public TransferXCurrencyAlipayAccountView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TransferXCurrencyAlipayAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setAccountValueHasMore(OnClickListener listener) {
    tabAccount.setValueHasMore();
    tabAccount.setValueOnClickListener(listener);
  }

  public void setCanCopy() {
    tabAccountName.setCanCopy();
    tabAccount.setCanCopy();
    // The copy listeners are attached only here, after both rows are marked copyable, so copy taps
    // do nothing until this method is called.
    setupCopyListeners();
  }

  @Override
  public void setData(Account account, String currencyName) {
    // account must be non-null, since getName and getAccount are called on it directly.
    tabAccountName.setValueText(account.getName());
    tabAccount.setValueText(account.getAccount());
  }

  @Override
  public void setTitleInfo(CharSequence title, String phone, String message) {
    // When titleTv is null, the title is dropped without error.
    if (titleTv != null) {
      titleTv.setText(title);
    }
  }
}
