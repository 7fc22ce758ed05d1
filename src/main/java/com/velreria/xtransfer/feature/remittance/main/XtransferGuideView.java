/*
 * Guide panel for a transfer between two currencies, with an identity-verification step (tab one),
 * a receiving-account step (tab two) and a start-transfer button. showCurrencyState sets it up for
 * one currency pair and verification state and slides it in. setAccountInfo and updateVerifyState
 * later refresh the tabs and decide whether the start button is enabled. Taps are passed to a
 * Listener; for the EURCNY pair the verification tap may first pass through a consent dialog whose
 * result is remembered in SharedPrefs. hide slides the panel out and sets it GONE once the
 * animation ends.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.ImageUrlResolver;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.SharedPrefs;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.currency.Currency;
import com.velreria.currency.CurrencyManager;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import velreria.base.feature.util.ElapsedTimer;

public class XtransferGuideView extends BaseView {

  @BindView(R2.id.address_image)
  ImageView image;
  @BindView(R2.id.back)
  ImageView back;
  @BindView(R2.id.title)
  TextView title;
  @BindView(R2.id.subtitle)
  TextView subtitle;
  @BindView(R2.id.tab_one)
  LinearLayout tabOne;
  @BindView(R2.id.one_name)
  TextView oneName;
  @BindView(R2.id.one_status)
  TextView oneStatus;
  @BindView(R2.id.one_sub)
  TextView oneSub;
  @BindView(R2.id.one_row)
  ImageView oneRow;
  @BindView(R2.id.tab_two)
  LinearLayout tabTwo;
  @BindView(R2.id.two_name)
  TextView twoName;
  @BindView(R2.id.two_sub)
  TextView twoSub;
  @BindView(R2.id.start_transfer)
  TextView startTransfer;
  @BindView(R2.id.encryption)
  TextView encryption;
  @BindView(R2.id.curfex_sign)
  ImageView curfexSign;

  /**
   * Created on the first tap that needs it, then reused for later taps.
   */
  private TextDialog autoOpenDialog;
  private Listener listener;
  /**
   * Set by showCurrencyState and read by the tab-one click handler to choose between the consent
   * dialog and a direct verification request.
   */
  private boolean eurCny;

  public XtransferGuideView(Context context) {
    this(context, null);
  }

  public XtransferGuideView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public XtransferGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    // applyTypefaces and initClickListeners both dereference the bound child views, so those views
    // must already be bound when inflation finishes.
    super.onFinishInflate();
    applyTypefaces();
    initClickListeners();
  }

  private void initClickListeners() {
    back.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set, taps are tracked or ignored but never passed on.
        if (null != listener) {
          listener.onBack();
        }
      }
    });

    tabOne.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click is tracked before the branch, so it is logged whether or not the dialog
        // appears.
        EventTracker2.trackNewGuidelinesKycClick(getContext());
        if (eurCny) {//欧元转人民币
          confirmAutoOpen();
        } else {
          notifyVerify();
        }
        ElapsedTimer.INSTANCE.start();
        ElapsedTimer.INSTANCE.logElapsed("verify sender id");
      }
    });

    tabTwo.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        EventTracker2.trackNewGuidelinesAccountClick(getContext());
        if (null != listener) {
          listener.onAddAccount();
        }
      }
    });

    startTransfer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {

        EventTracker2.trackNewGuidelinesRemittanceClick(getContext());
        if (null != listener) {
          listener.onStartTransfer();
        }
      }
    });
  }

  private void confirmAutoOpen() {
    // The flag defaults to true, so the first tap shows the dialog. Agreeing stores false, and
    // later taps skip straight to notifyVerify. Cancelling leaves the flag untouched, so the
    // dialog appears again on the next tap.
    if (SharedPrefs.getBoolean(getContext(), "isNeedAutoOpenAccountTip", true)) {
      if (null == autoOpenDialog) {
        autoOpenDialog = new TextDialog(getContext(), getResources().getString(R.string.xtransfer_auto_open_account_tip_title), getResources()
            .getString(R.string.xtransfer_auto_open_account_tip_content), getResources().getString(R.string.xtransfer_agreed), getResources().getString
            (R.string.xtransfer_not_agreed));
        autoOpenDialog.setListener(new TextDialog.TextDialogListener() {
          @Override
          public void onOk() {
            // The flag is saved before the dialog closes and verification is requested.
            SharedPrefs.putBoolean(getContext(), "isNeedAutoOpenAccountTip", false);
            // 确定开户
            autoOpenDialog.dismiss();
            notifyVerify();
          }

          @Override
          public void onCancel() {
            autoOpenDialog.dismiss();
          }
        });
      }
      autoOpenDialog.show();
    } else {//如果不需要提示自动开户，直接
      notifyVerify();
    }
  }

  /**
   * Every path that requests verification ends here: a direct tab tap or agreement in the dialog.
   */
  private void notifyVerify() {
    if (null != listener) {
      listener.onVerifyRequested();
    }
  }

  private void applyTypefaces() {
    title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    subtitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    oneName.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    oneStatus.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    oneSub.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    twoName.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    twoSub.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    startTransfer.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

    // LinkMovementMethod makes link spans in the notice text tappable; the transparent highlight
    // hides the tap highlight color.
    encryption.setMovementMethod(LinkMovementMethod.getInstance());
    encryption.setHighlightColor(Color.TRANSPARENT);
  }

  @Override
  public void release() {
    super.release();
  }

  @Override
  public void hide() {
    // The panel stops taking clicks as soon as the slide-out starts, but it stays VISIBLE until
    // onAnimationEnd sets GONE.
    setClickable(false);

    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      @SuppressLint("RestrictedApi")
      public void onAnimationEnd(Animation animation) {
        setVisibility(GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    this.startAnimation(anim);
  }

  @Override
  public void show2() {
    // The back icon is refreshed on every show. onSlideInEnd fires only after the slide-in
    // animation has finished.
    super.show2();

    // Back
    VectorDrawableCompat d = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left_white);
    back.setImageDrawable(d);
    back.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);

    Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
    anim2.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (null != listener) {
          listener.onSlideInEnd();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    this.startAnimation(anim2);
  }

  /**
   * Returns true when a hide was started. Visibility becomes GONE only at the end of the
   * slide-out, so a call made during that animation still returns true and starts hide again.
   */
  public boolean hideIfVisible() {
    if (View.VISIBLE == getVisibility()) {
      hide();
      return true;
    } else {
      return false;
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Example: from "EUR" and to "CNY" join to "EURCNY", so eurCny is true; the icon lookup then
   * uses "xtransfer_eur_cny_small". Only verifyState 0, 3, 1 and -1 change tab one; any other
   * value leaves its enabled state and texts as they were.
   */
  public void showCurrencyState(final String from, final String to, int verifyState, String bankType, boolean type, String bankStatus) {
    eurCny = TextUtils.equals("EURCNY", from + to);//是否是欧元转人民币
    EventTracker2.trackNewGuidelinesKycState(getContext(), from, to, verifyState);

    encryption.setText(RemittanceHelper.buildPersonalMessageNotice(getContext(), from));
    // The notice text is built and set but kept hidden, as is the sign icon.
    encryption.setVisibility(View.GONE);
    curfexSign.setVisibility(View.GONE);

    // Show
    show2();

    // Icon
    Drawable d = ImageUrlResolver.getDrawableByName(getContext(), ("xtransfer_" + from + "_" + to + "_small").toLowerCase());
    // If no drawable matches the name, the image from the previous call stays in place.
    if (null != d) {
      image.setImageDrawable(d);
    }

    // Title
    Currency currency = CurrencyManager.getInstance().getCurrency(from);
    // An unknown currency code leaves the title text unchanged.
    if (null != currency) {
      title.setText(String.format(getResources().getString(R.string.xtransfer_currency_transfer), currency.getName(LanguageUtil.getLanguage(getContext()))));
    }

    //-----------on Set accounts tab------------
    twoName.setText(R.string.xtransfer_add_gathering_account);
    twoSub.setText(R.string.xtransfer_add_receive_account_prompt);

    // Transfer button
    startTransfer.setEnabled(false);
    startTransfer.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_default);

    //-----------on Set verify tab------------
    switch (verifyState) {
    case 0:
    case 3:
      tabOne.setEnabled(true);
      oneRow.setVisibility(View.VISIBLE);

      if (verifyState == 0) {

        // Only state 0 checks the curfex bank type together with the type flag; state 3 always
        // shows the error prompt.
        if (TextUtils.equals(bankType, "curfex") && type) {
          oneSub.setText(R.string.xc_00498);
          oneSub.setTextColor(Color.parseColor("#F9727F"));
        } else {
          oneSub.setText(R.string.xtransfer_identify_verify_prompt);
          oneSub.setTextColor(Color.parseColor("#A1A7AB"));
        }
      } else {
        oneSub.setText(R.string.xtransfer_identify_verify_prompt_error);
        oneSub.setTextColor(Color.parseColor("#F9727F"));
      }
      break;

    case 1:
      // Tab one stays tappable only for a real pending bank status. Example: "NeedAddKycImage"
      // enables it, while null, "", "None" or "NeedAddBank" disable it and hide the arrow.
      if (!TextUtils.isEmpty(bankStatus) && !TextUtils.equals(bankStatus, "None") && !TextUtils.equals(bankStatus, "NeedAddBank")) {
        tabOne.setEnabled(true);
        oneRow.setVisibility(View.VISIBLE);
      } else {
        tabOne.setEnabled(false);
        oneRow.setVisibility(View.GONE);
      }

      // For curfex, "NeedAddKycImage" uses the same text choice as state 0; any other status, and
      // any other bank type, shows the in-progress prompt.
      if (TextUtils.equals(bankType, "curfex")) {
        if (TextUtils.equals(bankStatus, "NeedAddKycImage")) {
          if (type) {
            oneSub.setText(R.string.xc_00498);
            oneSub.setTextColor(Color.parseColor("#F9727F"));
          } else {
            oneSub.setText(R.string.xtransfer_identify_verify_prompt);
            oneSub.setTextColor(Color.parseColor("#A1A7AB"));
          }

        } else {
          oneSub.setText(R.string.xtransfer_identify_verify_prompt_ing);
          oneSub.setTextColor(Color.parseColor("#FFA722"));
        }

      } else {

        oneSub.setText(R.string.xtransfer_identify_verify_prompt_ing);
        oneSub.setTextColor(Color.parseColor("#FFA722"));
      }

      break;

    case -1:
      // State -1 always keeps tab one tappable; only its subtitle depends on the bank type.
      tabOne.setEnabled(true);
      oneRow.setVisibility(View.VISIBLE);

      if (TextUtils.equals(bankType, "curfex")) {
        oneSub.setText(R.string.xtransfer_identify_verify_prompt_error);
        oneSub.setTextColor(Color.parseColor("#F9727F"));
      } else {
        oneSub.setText(R.string.xtransfer_identify_verify_prompt);
        oneSub.setTextColor(Color.parseColor("#A1A7AB"));
      }
      break;

    default:
      break;
    }
  }

  /**
   * info must not be null. The start button is enabled only when tab one is disabled. Example:
   * after state 1 with bankStatus "None", tab one is disabled, so setting an account enables the
   * button.
   */
  public void setAccountInfo(Account info) {
    twoName.setText(info.getName());
    // Accounts in the ALIPAY_TYPE category show a localized label before the account; all others
    // show the bank name.
    if (TextUtils.equals(PaymentTypeManager.ALIPAY_TYPE, info.getCategory())) {
      twoSub.setText(getResources().getString(R.string.xtransfer_alipay) + " " + info.getAccount());
    } else {
      twoSub.setText(info.getBank() + " " + info.getAccount());
    }

    if (!tabOne.isEnabled()) {
      startTransfer.setEnabled(true);
      startTransfer.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_light);
    } else {
      startTransfer.setEnabled(false);
      startTransfer.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_default);
    }
  }

  public void updateVerifyState(boolean isVerify) {
    // true disables tab one and shows the in-progress prompt; false re-enables it with the error
    // prompt.
    if (isVerify) {
      tabOne.setEnabled(false);
      oneRow.setVisibility(View.GONE);

      oneSub.setText(R.string.xtransfer_identify_verify_prompt_ing);
      oneSub.setTextColor(Color.parseColor("#FFA722"));
    } else {
      tabOne.setEnabled(true);
      oneRow.setVisibility(View.VISIBLE);

      oneSub.setText(R.string.xtransfer_identify_verify_prompt_error);
      oneSub.setTextColor(Color.parseColor("#F9727F"));
    }

    // Unlike setAccountInfo, the button here depends only on whether twoName still holds the
    // placeholder. It can therefore be enabled even while tab one is enabled.
    if (!TextUtils.equals(twoName.getText(), getResources().getString(R.string.xtransfer_add_gathering_account))) {
      startTransfer.setEnabled(true);
      startTransfer.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_light);
    } else {
      startTransfer.setEnabled(false);
      startTransfer.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_default);
    }
  }

  /**
   * Callbacks for the panel's actions; the view checks for a null listener before each call.
   */
  public interface Listener {
    void onBack();

    void onAddAccount();

    /**
     * 开启身份认证
     */
    void onVerifyRequested();

    void onStartTransfer();

    void onSlideInEnd(); // slide in animation done

  }
}
