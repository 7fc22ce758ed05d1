/*
 * Runs the KYC identity-photo flow for one document type. It swaps a FrameLayout between a sample
 * page (exInfoView) and a capture view (infoView), which are inflated in onFinishInflate and wired
 * together in bindListeners. A host calls showWithType, which chooses the document and slides this
 * view in with the sample page first. Confirming the sample puts the capture view on top and moves
 * it one step on. Confirming a capture then shows the next sample, moves to the next capture step,
 * or submits the collected file paths. The document type string, together with currency, channel
 * and country, decides the step count, the prompt texts, the 0.71 passport frame and the analytics
 * event for each button, and results reach the host through PhotoActionListener.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds on BaseView's show2, hide and release. Only content comes from the layout; the two page
 * views are inflated on their own and moved in and out of content as the flow goes on.
 */
public class KycTakePhotoView extends BaseView {

    /**
     * ButterKnife binding fills this container. The two pages are added to it and removed from it,
     * and handleBack decides what to do from its child count and child order.
     */
    @BindView(R2.id.kyc_layout_content)
    FrameLayout content;

    /**
     * The sample page, inflated with no parent. It is attached to content only while a sample is
     * shown. A View can have only one parent, so it must be detached before showExView adds it
     * again.
     */
    PhotoIdentityInformationExView exInfoView;
    /**
     * The capture view holds the step state (no step, one, two, three) and the taken files. Most
     * choices in this class query its step, so text built for a step must be read before a call
     * that changes that step.
     */
    PhotoIdentityInformationView infoView;

    /**
     * This value and kycMessage are passed into every submitWithExtras call, and submitInfo
     * replaces both with the values that infoView reports.
     */
    private JapanVisaStatus jpyResidenceInfo;
    private KycRecord kycMessage;

    /**
     * The key for every switch in this class, matched exactly. Values handled are passport,
     * residence, driver, JapanResidence, idcard, TYPE_EUR_RESIDENCE, TYPE_NATIONAL_IDCARD and
     * TYPE_EUR_PASSPORT; other values reach empty defaults. A null value makes the switch
     * statements throw NullPointerException, so showWithType or setDocumentInfo must run before
     * any infoView callback.
     */
    private String documentType;
    /**
     * Only showWithType sets this. It feeds the ByType analytics events and the AU-only sample
     * notes and passport subtitle.
     */
    private String country;
    /**
     * For a passport, AUD picks the Australian title and turns the flow into a single capture that
     * ends in onFinish, not in an upload.
     */
    private String currency;
    /**
     * This field, channel, sourceCode and businessCode go unchanged into each submitWithExtras
     * call. A channel of omipay also picks a branch in the passport step-two submit.
     */
    private String referenceCode;
    private String channel;
    private String sourceCode;
    /**
     * Only the two setters write this field; submitInfo leaves it as it is.
     */
    private String businessCode;
    /**
     * The code-built constructors chain down to the three-argument one. The page views exist only
     * after onFinishInflate, which Android calls after inflating from XML, so this view has to
     * come from a layout.
     */
    public KycTakePhotoView(Context context) {
        this(context, null);
    }

    public KycTakePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycTakePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The host callback. It may be null, so each use checks it first, and release sets it back to
     * null.
     */
    private PhotoActionListener listener;

    /**
     * Only stores the value; it is read the next time a submit is built.
     */
    public void setJpyResidenceInfo(JapanVisaStatus jpyResidenceInfo) {
        this.jpyResidenceInfo = jpyResidenceInfo;
    }

    public void setKycMessage(KycRecord kycMessage) {
        this.kycMessage = kycMessage;
    }

    /**
     * Sets the same fields as showWithType except country, which keeps its earlier value. It shows
     * nothing and leaves both pages as they are.
     */
    public void setDocumentInfo(String documentType, String currency, String referenceCode, String channel, String sourceCode, String businessCode) {
        this.documentType = documentType;
        this.currency = currency;
        this.referenceCode = referenceCode;
        this.channel = channel;
        this.sourceCode = sourceCode;
        this.businessCode = businessCode;
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * 监听事件
     */
    private void bindListeners() {
        // Sample-page callbacks. A confirm brings in the capture view and moves it on; back goes
        // straight to the host.
        exInfoView.setListener(new PhotoIdentityInformationExView.Listener() {
            @Override
            public void onConfirm() {
                // Removing first lets the add succeed whether or not infoView is already a child,
                // and the add puts it last so it draws over exInfoView. Content then holds
                // exInfoView at index 0 and infoView at index 1 until the delayed removal below.
                content.removeView(infoView);
                content.addView(infoView);
                // After the sample page is confirmed, infoView moves one step on: no step goes to
                // step one, and step one goes to step two.
                if (TextUtils.equals(documentType,"JapanResidence") || TextUtils.equals(documentType,"driver")
                        || TextUtils.equals(documentType,"idcard") || TextUtils.equals(documentType,"residence")) {
                    if (infoView.isNoStep()) {
                        // getCurrentPhotoData is evaluated before showStep changes the step, so it
                        // builds texts from the step being left. For example, at no step it gives
                        // the name, the shoot caption and the three front prompts, and these
                        // become the texts of step one.
                        infoView.showStep(getCurrentPhotoData(), 1, false, false, true, false);
                    } else if (infoView.isOneStep()) {
                        infoView.showStep(getCurrentPhotoData(), 2, false, false, true, false);
                    }
                } else if (TextUtils.equals(documentType,"passport") || TextUtils.equals(documentType,"TYPE_EUR_PASSPORT")) {
                    // Passports keep the 0.71 frame on each move: no step goes to step one, and
                    // step one goes to step two.
                    if (infoView.isNoStep()) {
                        // The same 0.71 ratio is passed to showWithRadio on the sample page, so
                        // both pages frame a passport alike.
                        infoView.showStepWithRadio(getCurrentPhotoData(), 1, false, false, true, 0.71f, false);
                    } else if (infoView.isOneStep()) {
                        infoView.showStepWithRadio(getCurrentPhotoData(), 2, false, false, true, 0.71f, false);
                    }

                } else if (TextUtils.equals(documentType, "TYPE_NATIONAL_IDCARD") || TextUtils.equals(documentType, "TYPE_EUR_RESIDENCE")) {
                    // Same moves as the first group, with the plain frame. Any other type leaves
                    // infoView's step as it is, but infoView is still added and the sample page
                    // still removed.
                    if (infoView.isNoStep()) {
                        infoView.showStep(getCurrentPhotoData(), 1, false, false, true, false);
                    } else if (infoView.isOneStep()) {
                        infoView.showStep(getCurrentPhotoData(), 2, false, false, true, false);
                    }
                }

                // The sample page stays under infoView for 300 ms and is then detached, which
                // leaves infoView as the only child. Both showExView and handleBack rely on that
                // layout.
                postDelayed(() -> content.removeView(exInfoView), 300);
            }

            @Override
            public void back() {
                // Back on the sample page leaves the whole flow through the host; nothing in
                // content changes here.
                if (KycTakePhotoView.this.listener != null) {
                    KycTakePhotoView.this.listener.back();
                }
            }
        });

        // Capture-view callbacks. Confirm logs an event and then moves the flow on or submits; the
        // other callbacks mostly log analytics keyed by document type and step.
        infoView.setListener(new PhotoIdentityInformationView.PhotoIdentityListener() {

            @SuppressLint("NewApi")
            @Override
            public void confirm() {
                // The first pass only logs the confirm event. It runs before the second pass,
                // which can change the step, so the step it reads is the one being confirmed.
                switch (documentType) {
                    case "passport":
                        // Only passport and driver also send a ByType event carrying country.
                        // Types with no case here log nothing.
                        if (infoView.isOneStep()) {
                            EventTracker2.trackPassportPhoto1ConfirmButton();
                            EventTracker2.trackPassportPhoto1ConfirmButtonByType(country);
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackPassportPhoto2ConfirmButton();
                            EventTracker2.trackPassportPhoto2ConfirmButtonByType(country);
                        }
                        break;
                    case "residence":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackResidencePhoto1ConfirmButton();
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackResidencePhoto2ConfirmButton();
                        } else if (infoView.isThreeStep()) {
                            EventTracker2.trackResidencePhoto3ConfirmButton();
                        }
                        break;
                    case "driver":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackDriverPhoto1ConfirmButton();
                            EventTracker2.trackDriverPhoto1ConfirmButtonByType(country);
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackDriverPhoto2ConfirmButton();
                            EventTracker2.trackDriverPhoto2ConfirmButtonByType(country);
                        } else if (infoView.isThreeStep()) {
                            EventTracker2.trackDriverPhoto3ConfirmButton();
                            EventTracker2.trackDriverPhoto3ConfirmButtonByType(country);
                        }
                        break;
                    case "JapanResidence":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackJapanResidencePhoto1ConfirmButton();
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackJapanResidencePhoto2ConfirmButton();
                        }
                        break;
                    default:
                        break;
                }

                // The second pass moves the flow on. For example, a driver confirm at step one
                // shows the back sample; confirming that sample moves infoView to step two; a
                // confirm at step two hands over with onFinish.
                switch (documentType) {
                    case "JapanResidence":
                    case "driver":
                        if (infoView.isOneStep()) {
                            // 显示示例页
                            showExView();
                        } else if (infoView.isTwoStep()) {
                            infoView.hideLoading();
                            // Both types share the step logic, but only JapanResidence uploads
                            // here. A driver ends with onFinish, and submitIdentityPhotos can
                            // upload its front and back afterwards.
                            if (TextUtils.equals(documentType, "JapanResidence")) {
                                // Without both files the confirm does nothing further, because the
                                // loading indicator is already hidden above. The upload fills the
                                // slots in order: front, back, then an empty third.
                                if (infoView.getOnePhotoFile() == null || infoView.getTwoPhotoFile() == null) {
                                    return;
                                }

                                /**
                                 * 上传文件
                                 * */
                                infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, true,
                                        businessCode, channel, sourceCode, currency, referenceCode,
                                        infoView.getOnePhotoFile().getAbsolutePath(),
                                        infoView.getTwoPhotoFile().getAbsolutePath(),
                                        "");

                            } else {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                            }
                        }
                        break;
                    case "passport":
                        // AUD passports take one photo. A confirm at step one hides the loading
                        // indicator and calls onFinish; at any other step it returns with no
                        // effect, and no sample page or hand-held step is shown.
                        if (TextUtils.equals(currency, "AUD")) {
                            if (infoView.isOneStep()) {
                                infoView.hideLoading();
                                if (listener != null) {
                                    listener.onFinish();
                                }
                            }
                            return;
                        }

                        // Non-AUD passports show a sample between the two captures, just as the
                        // card types do.
                        if (infoView.isOneStep()) {
                            // 显示示例页
                            showExView();
                        } else if (infoView.isTwoStep()) {
                            // Both branches submit the same paths, and the omipay branch also
                            // hides the loading indicator first. The second photo goes into the
                            // third slot with the middle slot empty, unlike the front-and-back
                            // types.
                            if (TextUtils.equals("passport", documentType) && TextUtils.equals(channel, "omipay")) {
                                infoView.hideLoading();

                                if (infoView.getOnePhotoFile() == null || infoView.getTwoPhotoFile() == null) {
                                    return;
                                }

                                infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, true,
                                        businessCode, channel, sourceCode, currency, referenceCode,
                                        infoView.getOnePhotoFile().getAbsolutePath(),
                                        "",
                                        infoView.getTwoPhotoFile().getAbsolutePath());
                            } else {

                                if (infoView.getOnePhotoFile() == null || infoView.getTwoPhotoFile() == null) {
                                    return;
                                }

                                infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, true,
                                        businessCode, channel, sourceCode, currency, referenceCode,
                                        infoView.getOnePhotoFile().getAbsolutePath(),
                                        "",
                                        infoView.getTwoPhotoFile().getAbsolutePath());
                            }
                        }
                        break;
                    case "residence":
                        // Residence shows no sample after the start. Step one goes straight to
                        // step two, and step two to step three, each with texts built from the
                        // step being left; at step two these are the hand-held prompts.
                        if (infoView.isOneStep()) {
                            infoView.showStep(getCurrentPhotoData(), 2, false, false, true, false);
                        } else if (infoView.isTwoStep()) {
                            infoView.showStep(getCurrentPhotoData(), 3, false, true, true, false);
                        } else if (infoView.isThreeStep()) {
                            // All three files are needed. They fill the three slots in step order.
                            if (infoView.getOnePhotoFile() == null || infoView.getTwoPhotoFile() == null
                                    || infoView.getThreePhotoFile() == null) {
                                return;
                            }

                            /**
                             * 上传文件
                             * */
                            infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, true,
                                    businessCode, channel, sourceCode, currency, referenceCode,
                                    infoView.getOnePhotoFile().getAbsolutePath(),
                                    infoView.getTwoPhotoFile().getAbsolutePath(),
                                    infoView.getThreePhotoFile().getAbsolutePath());
                        }
                        break;
                    case "idcard":
                    case "TYPE_EUR_RESIDENCE":
                    case "TYPE_NATIONAL_IDCARD":
                        // These three types capture a front and a back, and a sample is shown
                        // before the back capture.
                        if (infoView.isOneStep()) {
                            // 显示示例页
                            showExView();
                        } else if (infoView.isTwoStep()) {
                            // The two paths go as one String array, which fills a varargs
                            // parameter just as two separate arguments would.
                            if (infoView.getOnePhotoFile() == null || infoView.getTwoPhotoFile() == null) {
                                return;
                            }

                            /**
                             * 上传文件
                             * */
                            infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, true,
                                    businessCode, channel, sourceCode, currency, referenceCode,
                                    new String[]{infoView.getOnePhotoFile().getAbsolutePath(),
                                    infoView.getTwoPhotoFile().getAbsolutePath()});
                        }
                        break;
                    case "TYPE_EUR_PASSPORT":
                        // The EU passport has a single capture step, so a confirm at step one
                        // uploads its one photo with the other two slots empty.
                        if (infoView.isOneStep()) {
                            if (infoView.getOnePhotoFile() == null) {
                                return;
                            }

                            /**
                             * 上传文件
                             * */
                            infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, true,
                                    businessCode, channel, sourceCode, currency, referenceCode,
                                    infoView.getOnePhotoFile().getAbsolutePath(),
                                    "",
                                    ""
                                    );
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCaptureRequested() {
                // Only logs the capture button press for each type and step; nothing else in this
                // class reacts to it.
                switch (documentType) {
                    case "passport":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackPassportPhoto1Button();
                            EventTracker2.trackPassportPhoto1ButtonByType(country);
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackPassportPhoto2Button();
                            EventTracker2.trackPassportPhoto2ButtonByType(country);
                        }
                        break;
                    case "residence":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackResidencePhoto1Button();
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackResidencePhoto2Button();
                        } else if (infoView.isThreeStep()) {
                            EventTracker2.trackResidencePhoto3Button();
                        }
                        break;
                    case "driver":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackDriverPhoto1Button();
                            EventTracker2.trackDriverPhoto1ButtonByType(country);
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackDriverPhoto2Button();
                            EventTracker2.trackDriverPhoto2ButtonByType(country);
                        } else if (infoView.isThreeStep()) {
                            EventTracker2.trackDriverPhoto3Button();
                            EventTracker2.trackDriverPhoto3ButtonByType(country);
                        }
                        break;
                    case "JapanResidence":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackJapanResidencePhoto1Button();
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackJapanResidencePhoto2Button();
                        }
                        break;
                    default:
                        break;
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onBackPressed(boolean backSide) {
                // backSide chooses the ConfirmReturn event over the plain Return event. Whatever
                // the type or step, the host's back is called afterwards.
                switch (documentType) {
                    case "passport":
                        if (infoView.isOneStep()) {
                            if (backSide) {
                                EventTracker2.trackPassportPhoto1ConfirmReturn();
                                EventTracker2.trackPassportPhoto1ConfirmReturnByType(country);
                            } else {
                                EventTracker2.trackPassportPhoto1Return();
                                EventTracker2.trackPassportPhoto1ReturnByType(country);
                            }
                        } else if (infoView.isTwoStep()) {
                            if (backSide) {
                                EventTracker2.trackPassportPhoto2ConfirmReturn();
                                EventTracker2.trackPassportPhoto2ConfirmReturnByType(country);
                            } else {
                                EventTracker2.trackPassportPhoto2Return();
                                EventTracker2.trackPassportPhoto2ReturnByType(country);
                            }
                        }
                        break;
                    case "residence":
                        if (infoView.isOneStep()) {
                            if (backSide) {
                                EventTracker2.trackResidencePhoto1ConfirmReturn();
                            } else {
                                EventTracker2.trackResidencePhoto1Return();
                            }
                        } else if (infoView.isTwoStep()) {
                            if (backSide) {
                                EventTracker2.trackResidencePhoto2ConfirmReturn();
                            } else {
                                EventTracker2.trackResidencePhoto2Return();
                            }
                        } else if (infoView.isThreeStep()) {
                            if (backSide) {
                                EventTracker2.trackResidencePhoto3ConfirmReturn();
                            } else {
                                EventTracker2.trackResidencePhoto3Return();
                            }
                        }
                        break;
                    case "driver":
                        if (infoView.isOneStep()) {
                            if (backSide) {
                                EventTracker2.trackDriverPhoto1ConfirmReturn();
                                EventTracker2.trackDriverPhoto1ConfirmReturnByType(country);
                            } else {
                                EventTracker2.trackDriverPhoto1Return();
                                EventTracker2.trackDriverPhoto1ReturnByType(country);
                            }
                        } else if (infoView.isTwoStep()) {
                            if (backSide) {
                                EventTracker2.trackDriverPhoto2ConfirmReturn();
                                EventTracker2.trackDriverPhoto2ConfirmReturnByType(country);
                            } else {
                                EventTracker2.trackDriverPhoto2Return();
                                EventTracker2.trackDriverPhoto2ReturnByType(country);
                            }
                        } else if (infoView.isThreeStep()) {
                            if (backSide) {
                                EventTracker2.trackDriverPhoto3ConfirmReturn();
                                EventTracker2.trackDriverPhoto3ConfirmReturnByType(country);
                            } else {
                                EventTracker2.trackDriverPhoto3Return();
                                EventTracker2.trackDriverPhoto3ReturnByType(country);
                            }
                        }
                        break;
                    case "JapanResidence":
                        if (infoView.isOneStep()) {
                            if (backSide) {
                                EventTracker2.trackJapanResidencePhoto1ConfirmReturn();
                            } else {
                                EventTracker2.trackJapanResidencePhoto1Return();
                            }
                        } else if (infoView.isTwoStep()) {
                            if (backSide) {
                                EventTracker2.trackJapanResidencePhoto2ConfirmReturn();
                            } else {
                                EventTracker2.trackJapanResidencePhoto2Return();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // This runs after the switch, so the host is told even for types that log no
                // event.
                if (listener != null) {
                    listener.back();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onRetake() {
                // Only logs a retake event. Types with no case, such as idcard and the EU types,
                // log nothing.
                switch (documentType) {
                    case "passport":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackPassportPhoto1ConfirmAgain();
                            EventTracker2.trackPassportPhoto1ConfirmAgainByType(country);
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackPassportPhoto2ConfirmAgain();
                            EventTracker2.trackPassportPhoto2ConfirmAgainByType(country);
                        }
                        break;
                    case "residence":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackResidencePhoto1ConfirmAgain();
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackResidencePhoto2ConfirmAgain();
                        } else if (infoView.isThreeStep()) {
                            EventTracker2.trackResidencePhoto3ConfirmAgain();
                        }
                        break;
                    case "driver":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackDriverPhoto1ConfirmAgain();
                            EventTracker2.trackDriverPhoto1ConfirmAgainByType(country);
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackDriverPhoto2ConfirmAgain();
                            EventTracker2.trackDriverPhoto2ConfirmAgainByType(country);
                        } else if (infoView.isThreeStep()) {
                            EventTracker2.trackDriverPhoto3ConfirmAgain();
                            EventTracker2.trackDriverPhoto3ConfirmAgainByType(country);
                        }
                        break;
                    case "JapanResidence":
                        if (infoView.isOneStep()) {
                            EventTracker2.trackJapanResidencePhoto1ConfirmAgain();
                        } else if (infoView.isTwoStep()) {
                            EventTracker2.trackJapanResidencePhoto2ConfirmAgain();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void submitLists(List<String> fileNameList, List<String> fileTextList) {

            }

            @Override
            public void onHidden() {
                // Hides this whole view at once, without the slide-out animation that hide plays.
                setVisibility(GONE);
            }

            @Override
            public void submitInfo(JapanVisaStatus statusInfo, KycRecord record, String type, String p1, String p2, String p3, String p4, String channelMsg, String sourceCodeMsg, String currencyMsg, String referenceCodeMsg) {
                // With no listener the call is dropped and no field changes. Otherwise the
                // reported values replace the stored ones, so a later uploadPhotos or
                // submitIdentityPhotos uses them. The forwarded currency and referenceCode are the
                // fields just assigned, so they equal currencyMsg and referenceCodeMsg.
                if (listener != null) {
                    jpyResidenceInfo = statusInfo;
                    kycMessage = record;
                    channel = channelMsg;
                    sourceCode = sourceCodeMsg;
                    currency = currencyMsg;
                    referenceCode = referenceCodeMsg;

                    infoView.hideLoading();
                    listener.onSubmit(statusInfo, record, type, p1, p2, p3, p4, channelMsg, sourceCodeMsg, currency, referenceCode);
                }
            }
        });
    }

    /**
     * The entry point. The fields must be stored before the sample texts are built, because those
     * texts read them. If tag is false, infoView keeps its step, and the sample texts come from
     * that step instead of from the start.
     */
    public void showWithType(final String type, String countryMsg, String currencyMsg, String referenceCodeMsg, String channelMsg, String sourceCodeMsg, String businessCodeMsg, boolean tag) {
        super.show2();
        documentType = type;
        country = countryMsg;
        currency = currencyMsg;
        referenceCode = referenceCodeMsg;
        channel = channelMsg;
        sourceCode = sourceCodeMsg;
        businessCode = businessCodeMsg;
        // Reset runs before the sample data is built, so a reset view builds the texts for the
        // no-step front sample.
        if (tag) {
            infoView.reset();
        }

        // Clearing also removes infoView, so the sample page is the only child until its confirm
        // adds infoView back.
        content.removeAllViews();
        content.addView(exInfoView);

        // Only passports get the 0.71 frame; every other type uses the plain show.
        if (TextUtils.equals("passport", type) || TextUtils.equals("TYPE_EUR_PASSPORT", type)) {
            exInfoView.showWithRadio(getCurrentPhotoExData(), getCurrentExBitmap(), 0.71f);
        } else {
            exInfoView.show(getCurrentPhotoExData(), getCurrentExBitmap());
        }

        // All three listener methods are empty, so the animation only plays. Visibility is handled
        // by show2, not here.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @SuppressLint("NewApi")
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }

    /**
     * Lays the sample page over infoView, which stays at index 0, so handleBack sees two children
     * with exInfoView at index 1. exInfoView must have no parent here, or addView throws
     * IllegalStateException.
     */
    private void showExView() {

        content.addView(exInfoView);
        if (TextUtils.equals("passport", documentType)  || TextUtils.equals("TYPE_EUR_PASSPORT", documentType)) {
            exInfoView.showWithRadio(getCurrentPhotoExData(), getCurrentExBitmap(), 0.71f);
        } else {
            exInfoView.show(getCurrentPhotoExData(), getCurrentExBitmap());
        }
        // 隐藏loading
        infoView.hideLoading();
    }

    /**
     * Builds the text list for infoView's showStep calls. Index 0 is the document name and index 1
     * the shoot caption; up to three prompts follow, chosen by the step infoView is on when this
     * is called. Callers read it before the step changes, so residence at step two gives name,
     * caption and the hand-held prompts used for step three.
     */
    private ArrayList<String> getCurrentPhotoData() {

        ArrayList<String> dataList = new ArrayList<>();

        switch (documentType) {
            case "passport":
                // Currency, not country, picks the passport title here.
                if (TextUtils.equals(currency, "AUD")) {
                    dataList.add(getResources().getString(R.string.xtransfer_au_passport));
                } else {
                    dataList.add(getResources().getString(R.string.xtransfer_certificates_passport));
                }
                dataList.add(getResources().getString(R.string.xtransfer_shoot_card));
                // At no step the front prompts are added. At step one, non-AUD passports add the
                // hand-held prompts for step two, while AUD at step one gets only the name and
                // caption.
                if (infoView.isNoStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                } else if (!TextUtils.equals(currency, "AUD")) {
                    if (infoView.isOneStep()) {
                        dataList.add(getResources().getString(R.string.xtransfer_hand_photo_prompt));
                        dataList.add(getResources().getString(R.string.xc_00185));
                        dataList.add(getResources().getString(R.string.xtransfer_hand_photo_clear_prompt));
                    }
                }
                break;
            case "residence":
                dataList.add(getResources().getString(R.string.xtransfer_certificates_other));
                dataList.add(getResources().getString(R.string.xtransfer_shoot_card));
                // The no-step and step-one branches add the same three prompts, used for the front
                // and back steps.
                if (infoView.isNoStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                } else if (infoView.isOneStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                } else if (infoView.isTwoStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_hand_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xtransfer_hand_photo_clear_prompt));
                }
                break;
            case "driver":
                dataList.add(getResources().getString(R.string.xtransfer_au_driver));
                dataList.add(getResources().getString(R.string.xtransfer_shoot_card));
                // Driver and JapanResidence get prompts only before steps one and two; at later
                // steps the list holds just the name and caption.
                if (infoView.isNoStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                } else if (infoView.isOneStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                }
                break;
            case "JapanResidence":
                dataList.add(getResources().getString(R.string.xtransfer_jp_residence_card));
                dataList.add(getResources().getString(R.string.xtransfer_shoot_card));
                if (infoView.isNoStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                } else if (infoView.isOneStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                }
                break;

            // The EU passport only gets texts at no step. At any other step the list is empty, and
            // an unmatched type also returns an empty list.
            case "TYPE_EUR_PASSPORT":
                if (infoView.isNoStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_certificates_passport));
                    dataList.add(getResources().getString(R.string.xtransfer_shoot_card));
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                }
                break;
            case "idcard":
            case "TYPE_EUR_RESIDENCE":
            case "TYPE_NATIONAL_IDCARD":
                // One case serves three types, and only the name differs.
                if (TextUtils.equals(documentType, "TYPE_EUR_RESIDENCE")) {
                    dataList.add(getResources().getString(R.string.xtransfer_eu_residence));
                } else if (TextUtils.equals(documentType, "TYPE_NATIONAL_IDCARD")) {
                    dataList.add(getResources().getString(R.string.xtransfer_national_identify_card));
                } else {
                    dataList.add(getResources().getString(R.string.xtransfer_id_card));
                }
                dataList.add(getResources().getString(R.string.xtransfer_shoot_card));
                if (infoView.isNoStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                } else if (infoView.isOneStep()) {
                    dataList.add(getResources().getString(R.string.xtransfer_photo_prompt));
                    dataList.add(getResources().getString(R.string.xc_00185));
                    dataList.add(getResources().getString(R.string.xc_00186));
                }
                break;
        }

        return dataList;
    }

    /**
     * Builds the sample-page texts: the name, the sample title, and a subtitle. The subtitle fills
     * xtransfer_certificate_sample_subtitle with a side phrase that itself wraps the document
     * name, and some types add a starred note. No step means the front or personal-page sample;
     * step one means the back sample shown before step two.
     */
    private ArrayList<String> getCurrentPhotoExData() {
        ArrayList<String> dataList = new ArrayList<>();
        switch (documentType) {
            case "passport":
                // Currency chooses the title below, while country chooses the subtitle wording, so
                // the two can differ.
                if (TextUtils.equals(currency, "AUD")) {
                    dataList.add(getResources().getString(R.string.xtransfer_au_passport));
                } else {
                    dataList.add(getResources().getString(R.string.xtransfer_certificates_passport));
                }
                dataList.add(getResources().getString(R.string.xtransfer_certificate_sample));
                // A passport gets a subtitle only on the first sample. The step-one sample before
                // the hand-held capture shows only the name and title.
                if (infoView.isNoStep()) {
                    if (TextUtils.equals(country, "AU")) {
                        dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                                String.format(getResources().getString(R.string.xtransfer_passport_people_page), getResources().getString(R.string.xtransfer_au_passport))));
                    } else {
                        dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                                String.format(getResources().getString(R.string.xtransfer_passport_people_page), getResources().getString(R.string.xtransfer_passport))));
                    }
                }
                break;
            case "driver":
                dataList.add(getResources().getString(R.string.xtransfer_au_driver));
                dataList.add(getResources().getString(R.string.xtransfer_certificate_sample));
                if (infoView.isNoStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_people_surface), getResources().getString(R.string.xtransfer_au_driver))));
                    // When country is AU, the starred driver note is added to both samples.
                    if (TextUtils.equals(country, "AU")) {
                        dataList.add("*" + getResources().getString(R.string.xtransfer_certificate_sample_aud_driver));
                    }
                } else if (infoView.isOneStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_reverse), getResources().getString(R.string.xtransfer_au_driver))));
                    if (TextUtils.equals(country, "AU")) {
                        dataList.add("*" + getResources().getString(R.string.xtransfer_certificate_sample_aud_driver));
                    }
                }
                break;
            case "JapanResidence":
                dataList.add(getResources().getString(R.string.xtransfer_jp_residence_card));
                dataList.add(getResources().getString(R.string.xtransfer_certificate_sample));
                if (infoView.isNoStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_people_surface), getResources().getString(R.string.xtransfer_jp_residence_card))));
                } else if (infoView.isOneStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_reverse), getResources().getString(R.string.xtransfer_jp_residence_card))));
                }
                break;
            // The other residence document shows its sample once; its back and hand-held photo
            // follow without one.
            case "idcard":
            case "residence":
                // A single lookup serves both types, and the same name fills the page title and
                // the subtitle.
                String name = getResources().getString(TextUtils.equals(documentType, "idcard")
                        ? R.string.xtransfer_id_card : R.string.xtransfer_certificates_other);
                dataList.add(name);
                dataList.add(getResources().getString(R.string.xtransfer_certificate_sample));
                if (infoView.isNoStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_people_surface), name)));
                } else if (infoView.isOneStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_reverse), name)));
                }
                break;

            case "TYPE_EUR_RESIDENCE":
                dataList.add(getResources().getString(R.string.xtransfer_eu_residence));
                dataList.add(getResources().getString(R.string.xtransfer_certificate_sample));
                if (infoView.isNoStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_people_surface), getResources().getString(R.string.xtransfer_eu_residence))));
                    // The EU residence note follows the subtitle on both samples; the national ID
                    // card below does the same with its own note.
                    dataList.add("*" + getResources().getString(R.string.xtransfer_certificate_sample_eur_residence));
                } else if (infoView.isOneStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_reverse), getResources().getString(R.string.xtransfer_eu_residence))));
                    dataList.add("*" + getResources().getString(R.string.xtransfer_certificate_sample_eur_residence));
                }
                break;
            case "TYPE_NATIONAL_IDCARD":
                dataList.add(getResources().getString(R.string.xtransfer_national_identify_card));
                dataList.add(getResources().getString(R.string.xtransfer_certificate_sample));
                if (infoView.isNoStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_people_surface), getResources().getString(R.string.xtransfer_national_identify_card))));
                    dataList.add("*" + getResources().getString(R.string.xtransfer_certificate_sample_eur_national));
                } else if (infoView.isOneStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_reverse), getResources().getString(R.string.xtransfer_national_identify_card))));
                    dataList.add("*" + getResources().getString(R.string.xtransfer_certificate_sample_eur_national));
                }
                break;
            case "TYPE_EUR_PASSPORT":
                dataList.add(getResources().getString(R.string.xtransfer_certificates_passport));
                dataList.add(getResources().getString(R.string.xtransfer_certificate_sample));
                if (infoView.isNoStep()) {
                    dataList.add(String.format(getResources().getString(R.string.xtransfer_certificate_sample_subtitle),
                            String.format(getResources().getString(R.string.xtransfer_passport_people_page), getResources().getString(R.string.xtransfer_au_passport))));
                }
                break;
        }

        return dataList;
    }

    private Bitmap getCurrentExBitmap() {
        return null;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Drops the host listener so no later callback reaches it, then releases both page views.
        // The null checks cover a view that was never inflated from XML.
        super.release();
        listener = null;
        if (exInfoView != null) {
            exInfoView.release();
        }
        if (infoView != null) {
            infoView.release();
        }
    }

    /**
     * 隐藏,退出界面
     */
    @Override
    public void hide() {
        // super.hide runs first. The slide-out then plays, and GONE is set only in onAnimationEnd.
        super.hide();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @SuppressLint("NewApi")
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    /**
     * Only hides infoView's loading indicator; no file is touched here.
     */
    public void clearPhotos() {
        if (infoView != null) {
            infoView.hideLoading();
        }
    }

    public void showFrontSide() {
        // Acts only while infoView is visible, then asks it to resume its preview.
        if (infoView.getVisibility() == VISIBLE) {
            if (infoView != null) {
                infoView.resumePreview();
            }
        }
    }

    public void showBackSide() {
        // Acts only while infoView is visible, then asks it to start its preview under its own
        // visibility check.
        if (infoView.getVisibility() == VISIBLE) {
            if (infoView != null) {
                infoView.startPreviewIfVisible();
            }
        }
    }

    public void showSummary() {

        // Calls straight through to infoView, with no visibility check.
        infoView.startCamera();
    }

    /**
     * 上传图片
     */
    public void uploadPhotos(boolean shouldCropImages, String... filePaths) {
        // Uploads paths that the caller supplies, together with the stored document fields.
        // shouldCropImages replaces the true that the confirm paths pass. Nothing happens if
        // infoView was never created.
        if (infoView != null) {
            infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, shouldCropImages,
                    businessCode, channel, sourceCode, currency, referenceCode, filePaths);
        }
    }

    /**
     * 上传证件照
     * */
    public void submitIdentityPhotos() {
        // The host-driven upload for the two flows that can end in onFinish. A driver sends front
        // and back with an empty third slot; a passport sends one photo with two empty slots. A
        // missing file returns silently, and other types do nothing.
        switch (documentType) {
            case "driver":
                if (infoView.getOnePhotoFile() == null || infoView.getTwoPhotoFile() == null) {
                    return;
                }

                infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, true,
                        businessCode, channel, sourceCode, currency, referenceCode,
                        infoView.getOnePhotoFile().getAbsolutePath(),
                        infoView.getTwoPhotoFile().getAbsolutePath(),
                        "");
                break;
            case "passport":
                if (infoView.getOnePhotoFile() == null) {
                    return;
                }

                infoView.submitWithExtras(jpyResidenceInfo, kycMessage, documentType, true,
                        businessCode, channel, sourceCode, currency, referenceCode,
                        infoView.getOnePhotoFile().getAbsolutePath(),
                        "",
                        ""
                );
                break;
        }

    }

    /**
     * 获取第一张拍照图片文件
     */
    public File getOnePhotoFile() {
        // Returns null when infoView was never created. Otherwise it returns infoView's file,
        // which can itself be null before a capture, as the checks above expect.
        if (infoView != null) {
            return infoView.getOnePhotoFile();
        }
        return null;
    }

    /**
     * 获取第二张拍照图片文件
     */
    public File getTwoPhotoFile() {
        // Same contract as getOnePhotoFile, for the second capture.
        if (infoView != null) {
            return infoView.getTwoPhotoFile();
        }
        return null;
    }

    /**
     * Returns false only when this view is not VISIBLE, and true otherwise. With two children and
     * exInfoView on top (the showExView layout), only the sample closes. When infoView is alone,
     * it gets the first chance to handle the press. Any other layout, or an infoView that
     * declines, slides the whole view out; this includes the first sample alone and the 300 ms
     * after a sample confirm, when exInfoView is still at index 0.
     */
    public boolean handleBack() {
        if (getVisibility() == VISIBLE) {
            if (2 == content.getChildCount() && exInfoView == content.getChildAt(1)) {
                exInfoView.hide();
                content.removeView(exInfoView);
                return true;
            } else if (1 == content.getChildCount() && infoView == content.getChildAt(0)) {
                if (infoView.handleBack()) {
                    return true;
                }
            }
            hide();
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both pages are inflated with a null root, so no parent layout params are applied and
        // neither is attached yet. bindListeners needs both views, so it runs after them.
        exInfoView = (PhotoIdentityInformationExView) LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_photo_identity_information_ex, null);
        infoView = (PhotoIdentityInformationView) LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_photo_identity_information, null);
        bindListeners();
    }


    /**
     * The host contract: back when the user leaves, onFinish when the flow ends without an upload
     * here (driver and AUD passport), and onSubmit with the data infoView reports.
     */
    public interface PhotoActionListener {

        void back();

        void onFinish();

        /**
         * The type and the four string parameters are passed on exactly as infoView reported them
         * in submitInfo.
         */
        void onSubmit(JapanVisaStatus statusInfo, KycRecord record, String type, String p1, String p2, String p3, String p4, String channelMsg, String sourceCodeMsg, String currencyMsg, String referenceCodeMsg);
    }

}
