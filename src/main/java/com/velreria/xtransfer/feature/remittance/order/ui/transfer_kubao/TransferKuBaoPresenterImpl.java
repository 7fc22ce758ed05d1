/*
 * Runs the two network steps behind the verification-code payment view and reports their results
 * back to it. requestCode and submitCode work the same way. Each first releases its earlier call
 * of the same kind, then builds a request from the view's context, wraps it in a call with a
 * callback and executes it. Success goes to onCodeSent or onSubmitSuccess. On failure the error
 * JSON is first offered to handleLoginExpired from the superclass. Only when that returns false is
 * the JSON parsed into CoolResponseError, and its message is mapped through ErrorMessages before
 * reaching the view. stop releases whichever calls are still held; start does nothing.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_kubao;

import com.velreria.account.entity.account.Account;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.fee.ErrorMessages;
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_kubao.CoolResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_kubao.CoolResponseError;
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_kubao.CoolVerificationCodeRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_kubao.SubmitCoolVerificationCodeRequest;
import com.velreria.xtransfer.feature.remittance.order.source.CoolVerificationCodeCall;
import com.velreria.xtransfer.feature.remittance.order.source.SubmitCoolVerificationCodeCall;

public class TransferKuBaoPresenterImpl extends ResponseErrorHandler implements TransferKuBaoPresenter {

    /**
     * The view that receives every result; the same instance supplies the Context each request is
     * built with.
     */
    private TransferKuBaoView view;
    /**
     * At most one call of each kind is held: requestCode or submitCode replaces it, and stop
     * clears it.
     */
    private CoolVerificationCodeCall codeCall;
    private SubmitCoolVerificationCodeCall submitCall;

    public TransferKuBaoPresenterImpl(TransferKuBaoView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Both calls are released independently, so stop is harmless when neither or only one was
        // ever started.
        if(codeCall != null){
            codeCall.release();
            codeCall = null;
        }

        if(submitCall != null){
            submitCall.release();
            submitCall = null;
        }
    }

    @Override
    public void requestCode(String orderNo, Account account) {
        // The earlier code request is released and dropped before a new one is built, so a second
        // tap only ever leaves the latest call held here.
        if(codeCall != null){
            codeCall.release();
            codeCall = null;
        }

        CoolVerificationCodeRequest request = new CoolVerificationCodeRequest(view.getContext());
        request.orderId = orderNo;
        request.account = account;

        codeCall = new CoolVerificationCodeCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {

                view.onCodeSent();
            }

            @Override
            public void onFailure(String errorJson) {

                // When handleLoginExpired returns true, the failure was dealt with there and the
                // view gets no onCodeError at all.
                if (!handleLoginExpired(errorJson)) {
                    try {
                        CoolResponseError error = new CoolResponseError().deserialize(errorJson);
                        view.onCodeError(ErrorMessages.getErrorMessage(view.getContext(), error.message));
                    } catch (Exception exc) {
                        // Any exception lands here, whether from deserializing malformed JSON or
                        // from mapping the message, and the view is then shown the generic network
                        // text instead.
                        exc.printStackTrace();
                        view.onCodeError(view.getContext().getResources().getString(R.string.base_error_network_tips));
                    }
                }
            }
        }, new CoolResponse());
        codeCall.execute();
    }

    @Override
    public void submitCode(String orderNo, String code) {
        // As in requestCode, the previous submit call is released first so only one is held at a
        // time.
        if(submitCall != null){
            submitCall.release();
            submitCall = null;
        }

        SubmitCoolVerificationCodeRequest request = new SubmitCoolVerificationCodeRequest(view.getContext());
        request.orderId = orderNo;
        request.code = code;

        submitCall = new SubmitCoolVerificationCodeCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                view.onSubmitSuccess();
            }

            @Override
            public void onFailure(String errorJson) {
                // A login-expired failure is consumed here and the view gets no onSubmitError, so
                // its loading indicator is not hidden by this path.
                if(!handleLoginExpired(errorJson)){
                    try {
                        CoolResponseError error = new CoolResponseError().deserialize(errorJson);
                        view.onSubmitError(ErrorMessages.getErrorMessage(view.getContext(), error.message));
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        // A parse failure on submit is reported through onSubmitError with
                        // a generic network message.
                        view.onSubmitError(view.getContext().getResources().getString(R.string.base_error_network_tips));
                    }
                }
            }
        }, new CoolResponse());
        submitCall.execute();
    }
}
