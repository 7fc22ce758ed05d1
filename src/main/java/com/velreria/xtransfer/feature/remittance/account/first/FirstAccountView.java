/*
 * Base for the first-account entry forms: each subclass reports whether its inputs are empty and
 * builds the Account from them, while this class holds the presenter, the listener and the
 * back-press and exit-dialog flow. The presenter is created in the constructor with this view as
 * its callback target. Results come back through notifyAccountCreated and notifyAccountUpdated,
 * which forward to the listener if one is set. handleBackPressed either consumes a back press by
 * showing the exit dialog, or cancels the presenter's request and lets the press through.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.bank.CardInfo;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.xtransfer.feature.R;

public abstract class FirstAccountView extends BaseView implements CreditCardCallback {

    /**
     * True only while the give-up callback's onBackPressed call runs, so that handleBackPressed
     * lets that press through instead of opening the dialog again.
     */
    protected boolean exitConfirmed = false;

    protected FirstAccountListener listener;
    protected FirstAccountPresenter controller;
    private TextDialog exitDialog;

    protected abstract boolean isInputEmpty();

    protected abstract Account getAccount();

    @Override
    public void release() {
        super.release();
        // With the listener dropped, later reset and notify calls do nothing, since each one
        // checks for null first.
        this.listener = null;
    }

    public void resetState() {
        if (listener != null) {
            listener.onReset();
        }
    }

    public interface FirstAccountListener {
        void onReset();

        void onExit();

        void onAccountCreated(Account account);

        void onAccountUpdated(Account account);
    }

    public FirstAccountView(Context context) {
        this(context, null);
    }

    public FirstAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controller = new FirstAccountPresenter(context, this);
    }

    public void updateState(int preOrderId, boolean transferThird, boolean identity, boolean needSave) {
        // Only identity and needSave reach the presenter here; subclasses call this first and then
        // fill in their own subtitle.
        controller.setEditing(identity);
        controller.setNeedSave(needSave);
    }

    protected void showExitDialog() {
        // Any earlier dialog is closed with its listener detached, so its callbacks cannot fire
        // after it has been replaced.
        if (null != exitDialog) {
            exitDialog.clearListenerAndDismiss();
        }

        exitDialog = new TextDialog(getContext(),
                getContext().getString(R.string.xtransfer_dialog_account_add_exit_title), getContext().getString(R.string.xtransfer_dialog_account_exit_msg),
                getContext().getString(R.string.xtransfer_continue_add), getContext().getString(R.string.xtransfer_give_up));
        exitDialog.setListener(new TextDialog.TextDialogListener() {

            @Override
            public void onOk() {
                exitDialog.dismiss();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();

                // The flag brackets the back dispatch: while it is true, handleBackPressed returns
                // false. It is cleared right after, so the next press is checked again. The cast
                // needs the context to be an Activity.
                exitConfirmed = true;
                ((Activity) getContext()).onBackPressed();
                exitConfirmed = false;
            }

        });
        exitDialog.show();
    }

    public void notifyAccountUpdated(Account account) {
        if (listener != null) {
            listener.onAccountUpdated(account);
        }
    }

    public void notifyAccountCreated(Account account) {
        if (listener != null) {
            listener.onAccountCreated(account);
        }
    }

    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            // Example: with every field empty, the request is cancelled and false lets the caller
            // exit. With any text entered, the dialog opens and true marks the press as consumed.
            if (isInputEmpty() || exitConfirmed) {
                controller.cancelRequest();

                return false;
            } else {
                showExitDialog();
                return true;
            }
        }

        // A view that is not visible never consumes the press.
        return false;
    }

    public void setListener(FirstAccountListener listener) {
        this.listener = listener;
    }

    public void onCardInfoSelected(CardInfo cardInfo) {

    }

    public void onMessage(String s) {

    }
}
