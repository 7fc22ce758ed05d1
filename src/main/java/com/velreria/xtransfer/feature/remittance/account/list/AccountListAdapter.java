/*
 * Shows saved remittance accounts in a RecyclerView, grouped under one header per currency, and
 * routes taps on a row to a listener. setAccounts replaces the list and clears the header state,
 * and setAllowedBankCodes limits which bank accounts can be picked. For each row, onBindViewHolder
 * calls bindAccount, which tags the row as selectable, current or unavailable and decides whether
 * it carries its currency's header. The tap handler logs an analytics event for the row's
 * currency, then reads that tag to choose a listener callback. After release the adapter reports
 * zero items.
 */
package com.velreria.xtransfer.feature.remittance.account.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import com.velreria.xtransfer.feature.fee.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {


    /**
     * The row's tag chooses the callback: onAccountClick with the account for a selectable row,
     * onCurrentAccountClick for the already selected account, and onUnavailableAccountClick for a
     * bank account whose code is not allowed.
     */
    interface ItemActionListener {
        void onAccountClick(Account account);
        void onCurrentAccountClick();
        void onUnavailableAccountClick();
    }

    private List<Account> accounts;
    private Context context;

    // Whether the currency section header has already been placed in the current layout pass
    private boolean cnyHeaderShown;
    private boolean jpyHeaderShown;
    private boolean hkdHeaderShown;
    private boolean krwHeaderShown;

    // Adapter position that carries each currency section header
    private int cnyHeaderPosition = -1;
    private int jpyHeaderPosition = -1;
    private int hkdHeaderPosition = -1;
    private int krwHeaderPosition = -1;

    /**
     * Compared with each account's id; the account that matches is drawn as the current one and
     * gets tag 1.
     */
    private String selectedAccountId = "";

    /**
     * An empty list means no restriction, because bindAccount marks a bank account unavailable
     * only when this list has entries and lacks its code.
     */
    private ArrayList<String> allowedBankCodes = new ArrayList<>();

    private ItemActionListener itemActionListener;

    public AccountListAdapter(Context context) {
        this.context = context;
        accounts = new ArrayList<>();
    }

    /**
     * Once the list is dropped, getItemCount returns 0.
     */
    public void release() {
        this.context = null;
        this.accounts = null;
        this.itemActionListener = null;
    }

    @Override
    public int getItemCount()
    {
        return accounts != null ? accounts.size() : 0;
    }

    /**
     * The header flags and positions are reset before the list changes, so after
     * notifyDataSetChanged the first row of each currency to be bound claims that currency's
     * header again. The given accounts are copied into the adapter's own list.
     */
    public void setAccounts(List<Account> accounts, String selectedAccountId)
    {
        cnyHeaderShown = false;
        jpyHeaderShown = false;
        hkdHeaderShown = false;
        krwHeaderShown = false;

        cnyHeaderPosition = -1;
        jpyHeaderPosition = -1;
        hkdHeaderPosition = -1;
        krwHeaderPosition = -1;

        this.accounts.clear();
        this.accounts.addAll(accounts);

        this.selectedAccountId = selectedAccountId;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's context. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.xtransfer_adapter_list_account_item,
                parent, false);
        return new ViewHolder(v);
    }

    /**
     * The codes are copied, and every row is redrawn so that each bank row's tag and colours
     * follow the new allow list.
     */
    public void setAllowedBankCodes(ArrayList<String> allowedBankCodes)
    {
        this.allowedBankCodes.clear();
        this.allowedBankCodes.addAll(allowedBankCodes);
        notifyDataSetChanged();
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Account account = accounts.get(position);


        applyTypefaces(holder);

        bindAccount(holder, position, account);

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event depends on the currency and, for CNY, on whether the category is
                // alipay. It is sent even when no listener is set. A currency outside these four
                // sends no event.
                if (TextUtils.equals("CNY", account.getBaseCurrency())) {
                    if (TextUtils.equals("alipay", account.getCategory())) {
                        EventTracker2.trackAccountManagementCnyAlipay();
                    } else {
                        EventTracker2.trackAccountManagementCnyBank();
                    }
                } else if (TextUtils.equals("JPY", account.getBaseCurrency())) {
                    EventTracker2.trackAccountManagementJpy();
                } else if (TextUtils.equals("HKD", account.getBaseCurrency())) {
                    EventTracker2.trackAccountManagementHkd();
                } else if (TextUtils.equals("KRW", account.getBaseCurrency())) {
                    EventTracker2.trackAccountManagementKrw();
                }
                if (itemActionListener == null) {
                    return;
                }

                // Tag set in bindAccount: 0 selectable, 1 currently selected, 2 bank not supported
                int type = (Integer) v.getTag();
                switch (type)
                {
                    case 0:
                        itemActionListener.onAccountClick(account);
                        break;
                    case 1:
                        itemActionListener.onCurrentAccountClick();
                        break;
                    case 2:
                        itemActionListener.onUnavailableAccountClick();
                        break;
                }
            }
        });
    }

    /**
     * Resets the row to its plain look, then applies the selection state and the content for its
     * currency. A currency's header goes on the first row of that currency bound since the flags
     * were last cleared, and that position is recorded. Example: for CNY, CNY, JPY bound in order,
     * row 0 shows the CNY header with a 20dp top margin and cnyHeaderPosition becomes 0. Row 1
     * shows no header and has margin 0. Row 2 shows the JPY header with a 32dp margin, and
     * jpyHeaderPosition becomes 2.
     */
    private void bindAccount(@NonNull ViewHolder holder, int position, Account account) {
        String baseCurrency = account.getBaseCurrency();

        // Rebinding the header row lets it claim the header again
        if (position == cnyHeaderPosition) {
            cnyHeaderShown = false;
        } else if (position == jpyHeaderPosition) {
            jpyHeaderShown = false;
        } else if (position == hkdHeaderPosition) {
            hkdHeaderShown = false;
        } else if (position == krwHeaderPosition) {
            krwHeaderShown = false;
        }

        // The margin is edited in the title's existing layout params. Setting it to 0 and hiding
        // the title first keeps a recycled view from carrying over another row's header.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.title.getLayoutParams();
        int activatedTopMargin = position == 0 ? DensityUtils.dpToPx(context, 20.0F) : DensityUtils.dpToPx(context, 32.0F);
        layoutParams.topMargin = 0;
        holder.title.setVisibility(View.GONE);

        holder.name.setText(account.getName());
        holder.iconImg.setImageResource(R.drawable.xtransfer_bankcard);
        holder.bank.setText(account.getBank());
        holder.account.setText(account.getAccount());

        // The selected check comes first, so the current account gets tag 1 even if its bank would
        // be unavailable. Tag 2 needs all three conditions: category bank, a non-empty allow list,
        // and a code missing from that list. Both states use the same muted text colours.
        if (TextUtils.equals(selectedAccountId, account.getId())) {
            holder.contentLayout.setTag(1);

            holder.title.setTextColor(Color.parseColor("#CBCFD3"));
            holder.name.setTextColor(Color.parseColor("#CBCFD3"));
            holder.bank.setTextColor(Color.parseColor("#CBCFD3"));
            holder.account.setTextColor(Color.parseColor("#CBCFD3"));
        } else if (TextUtils.equals(account.getCategory(), "bank")
                && allowedBankCodes.size() > 0
                && !allowedBankCodes.contains(account.getCode())) {
            holder.contentLayout.setTag(2);

            holder.title.setTextColor(Color.parseColor("#CBCFD3"));
            holder.name.setTextColor(Color.parseColor("#CBCFD3"));
            holder.bank.setTextColor(Color.parseColor("#CBCFD3"));
            holder.account.setTextColor(Color.parseColor("#CBCFD3"));
        } else {
            // Tag 0 rows use the normal colours; the title takes its colour from a colour
            // resource.
            holder.contentLayout.setTag(0);

            holder.title.setTextColor(ContextCompat.getColor(context, R.color.light_info_primary));
            holder.name.setTextColor(Color.parseColor("#2b3038"));
            holder.bank.setTextColor(Color.parseColor("#a1a7ab"));
            holder.account.setTextColor(Color.parseColor("#a1a7ab"));

        }

        String title = "";
        // Each header fills the same format string with the currency's name. A currency outside
        // these four gets no header and keeps the generic icon, bank and account text set above.
        switch (baseCurrency) {
            case "CNY":
                if (!cnyHeaderShown) {
                    cnyHeaderShown = true;
                    layoutParams.topMargin = activatedTopMargin;
                    title = String.format(context.getResources().getString(R.string.xtransfer_currency_account),
                            context.getResources().getString(R.string.xtransfer_cny));
                    holder.title.setVisibility(View.VISIBLE);
                    cnyHeaderPosition = position;
                }

                // Alipay accounts get their own icon and bank label, and the account is formatted
                // as a phone number. Other CNY accounts are formatted as card numbers.
                if (TextUtils.equals(account.getCategory(), PaymentTypeManager.ALIPAY_TYPE)) {
                    holder.iconImg.setImageResource(R.drawable.xtransfer_alipay);
                    holder.bank.setText(context.getString(R.string.xtransfer_alipay));
                    holder.account.setText(StringFormatUtils.formatPhoneNumber(account.getAccount()));
                } else {
                    holder.account.setText(StringFormatUtils.formatCardNumber(account.getAccount()));
                }

                break;

            case "JPY":
                if (!jpyHeaderShown) {
                    jpyHeaderShown = true;
                    layoutParams.topMargin = activatedTopMargin;
                    title = String.format(context.getResources().getString(R.string.xtransfer_currency_account),
                            context.getResources().getString(R.string.xtransfer_jpy));
                    holder.title.setVisibility(View.VISIBLE);
                    jpyHeaderPosition = position;
                }

                // JPY rows show the bank name followed by a space and the subbranch.
                holder.bank.setText(account.getBank() + " " + account.getSubbranch());
                break;

            case "HKD":
                if (!hkdHeaderShown) {
                    hkdHeaderShown = true;
                    layoutParams.topMargin = activatedTopMargin;
                    title = String.format(context.getResources().getString(R.string.xtransfer_currency_account),
                            context.getResources().getString(R.string.xtransfer_hkd));
                    holder.title.setVisibility(View.VISIBLE);
                    hkdHeaderPosition = position;
                }
                holder.account.setText(StringFormatUtils.formatCardNumber(account.getAccount()));
                break;

            case "KRW":
                if (!krwHeaderShown) {
                    krwHeaderShown = true;
                    layoutParams.topMargin = activatedTopMargin;
                    title = String.format(context.getResources().getString(R.string.xtransfer_currency_account),
                            context.getResources().getString(R.string.xtransfer_krw));
                    holder.title.setVisibility(View.VISIBLE);
                    krwHeaderPosition = position;
                }
                break;

            default:
                break;
        }

        // An empty title means this row claimed no header. The title view is already hidden in
        // that case, so its old text is never seen.
        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);
        }
    }

    /**
     * Title, bank and account use the regular font and the name uses the medium one. The fonts are
     * set again on every bind.
     */
    private void applyTypefaces(final ViewHolder holder) {
        holder.title.setTypeface(FontUtils.getDinRegularTypeface(context));
        holder.name.setTypeface(FontUtils.getDinMediumTypeface(context));
        holder.bank.setTypeface(FontUtils.getDinRegularTypeface(context));
        holder.account.setTypeface(FontUtils.getDinRegularTypeface(context));
    }

    /**
     * Holds the six row views, which ButterKnife.bind fills through the binding class. bindAccount
     * and the tap handler read them.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.title) TextView title;
        @BindView(R2.id.content_layout) ConstraintLayout contentLayout;
        @BindView(R2.id.icon_img) ImageView iconImg;
        @BindView(R2.id.name_tv) TextView name;
        @BindView(R2.id.bank_tv) TextView bank;
        @BindView(R2.id.account_tv) TextView account;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
