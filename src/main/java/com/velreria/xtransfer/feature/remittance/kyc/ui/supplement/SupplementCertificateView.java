/*
 * Runs the supplementary-document page: the user picks a front and a back image, then confirms to
 * submit them either against an account or as an identity document for a country and document
 * type. A page is opened through setupWithAccount or setupWithTitle, which reset both boxes and
 * slide the page in. The view's own tag records which box the next picked image belongs to, and
 * each box's tag holds its chosen path. setImage reads the first and writes the second, and
 * updateConfirmState enables confirm and copies the paths only when both are set. finishSubmit,
 * showNetworkError and showRequestError each restore the confirm button after a submit.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

import java.util.LinkedHashMap;

/**
 * 补充资料证件页面
 */
public class SupplementCertificateView extends BaseView implements SupplementCallback, View.OnClickListener {

    @BindView(R2.id.certificate_back)
    ImageView back;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.title_layout)
    ConstraintLayout titleLayout;
    @BindView(R2.id.box1)
    FrameLayout box1;
    @BindView(R2.id.image1)
    ImageView image1;
    @BindView(R2.id.re_upload1)
    TextView reUpload1;
    @BindView(R2.id.add1)
    RelativeLayout add1;
    @BindView(R2.id.box2)
    FrameLayout box2;
    @BindView(R2.id.image2)
    ImageView image2;
    @BindView(R2.id.re_upload2)
    TextView reUpload2;
    @BindView(R2.id.add2)
    RelativeLayout add2;
    @BindView(R2.id.confirm_layout)
    RelativeLayout confirmLayout;
    @BindView(R2.id.confirm)
    TextView confirm;
    @BindView(R2.id.loading)
    RotateImage loading;
    @BindView(R2.id.cover)
    View cover;

    /**
     * Host callbacks; release clears them, and every call site checks for null.
     */
    private SupplementListener listener;

    /**
     * Country and documentType are set only by setupWithTitle and are read only for identity
     * submits.
     */
    private String country;
    /**
     * 图片路径列表,以字典形式保存，键名只有front和reverse
     */
    private LinkedHashMap<String, String> imageUrls = new LinkedHashMap<>();
    /**
     * Optional tracking callbacks for box taps and confirm; they may stay null.
     */
    private CertificateBuriedListener buriedListener;

    private String documentType;

    /**
     * Created in the constructor; the confirm click calls either submitAccount or submitIdentity
     * on it.
     */
    private IdentitySubmitter presenter;

    /**
     * 绑定页面所有按钮的点击监听事件
     */
    private void bindClickListeners() {
        back.setOnClickListener(this);
        box1.setOnClickListener(this);
        box2.setOnClickListener(this);
        reUpload1.setOnClickListener(this);
        reUpload2.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
    }

    /**
     * 两张图片都选择后才可以点击确认按钮，并记录两张图片的路径
     */
    private void updateConfirmState() {
        // 任意一张未选择则不可确认
        if (box1.getTag() == null || box2.getTag() == null) {
            // The disabled branch only resets the button and its background; imageUrls keeps
            // whatever it held before.
            confirmLayout.setEnabled(false);
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_default);
        } else {
            confirmLayout.setEnabled(true);
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_light);
            // Paths are copied only when both boxes are filled; the box tags hold String paths
            // here because setImage stores them.
            imageUrls.clear();
            imageUrls.put("front", (String) box1.getTag());
            imageUrls.put("reverse", (String) box2.getTag());
        }
    }

    public SupplementCertificateView(Context context) {
        this(context, null);
    }

    /**
     * Set by setupWithAccount and cleared by setupWithTitle; whether it is null decides which
     * submit call confirm makes.
     */
    private Account account;

    /**
     * 设置界面各个控件的大小、字体等样式
     */
    private void setupViews() {
        // setElevation exists only from API 21, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleLayout.setElevation(0);
        }
        back.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // Box width is the screen width less 52dp on each side, and height keeps 11:17 with
        // integer division. Example: 1080 px at density 3 gives 1080 - 312 = 768 by 768*11/17 =
        // 496.
        box1.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(getContext(), 52.0F) * 2;
        box1.getLayoutParams().height = box1.getLayoutParams().width * 11 / 17;
        // The image is inset 8dp on each side with the same ratio: 768 - 48 = 720 by 720*11/17 =
        // 465.
        image1.getLayoutParams().width = box1.getLayoutParams().width - DensityUtils.dpToPx(getContext(), 8.0F) * 2;
        image1.getLayoutParams().height = image1.getLayoutParams().width * 11 / 17;
        box2.getLayoutParams().width = box1.getLayoutParams().width;
        box2.getLayoutParams().height = box1.getLayoutParams().height;
        image2.getLayoutParams().width = image1.getLayoutParams().width;
        image2.getLayoutParams().height = image1.getLayoutParams().height;
        reUpload1.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        reUpload2.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // Confirm starts disabled until updateConfirmState sees both images.
        confirmLayout.setEnabled(false);
    }

    /**
     * 恢复界面至初始状态：清除选择，恢复占位图，允许重新选择两张图片，清空所有图片路径
     */
    private void resetViews() {
        // The pending-box selection is cleared along with both paths, so setImage fills no box
        // until a box or retake link is tapped again.
        setTag(null);
        box1.setTag(null);
        box2.setTag(null);
        image1.setImageResource(R.drawable.xtransfer_xtransfer_payee_img_idcard_front);
        image2.setImageResource(R.drawable.xtransfer_xtransfer_payee_img_idcard_back);
        // The boxes become tappable again; setImage disables each one once it holds an image.
        box1.setEnabled(true);
        box2.setEnabled(true);
        add1.setVisibility(View.VISIBLE);
        add2.setVisibility(View.VISIBLE);
        reUpload1.setVisibility(View.GONE);
        reUpload2.setVisibility(View.GONE);
        // The confirm button's enabled state is not changed here; show2 disables it.
        imageUrls.clear();
    }

    /**
     * 确认按钮变回默认状态
     */
    private void restoreButtons() {
        // Re-enables confirm whatever the box state; after a submit both paths are still in place,
        // so a retry can be tapped.
        confirmLayout.setEnabled(true);
        loading.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        cover.setVisibility(View.GONE);
    }

    /**
     * 点击退出时的提示对话进行处理
     */
    private void showExitDialog() {
        final TextDialog dialog = new TextDialog(getContext(),
                getContext().getResources().getString(R.string.xtransfer_supplement_isexit_title),
                getContext().getResources().getString(R.string.xtransfer_supplement_isexit_message),
                getContext().getResources().getString(R.string.xtransfer_supplement_isexit_okmessage),
                getContext().getResources().getString(R.string.xtransfer_verify_isexit_exitmessage));
        // onOk only closes the dialog and keeps the user on the page; onCancel closes it and then
        // asks the host to exit.
        dialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
        dialog.show();
    }

    /**
     * The host listener is dropped after the base release, so later finishSubmit calls or
     * exit-dialog choices no longer reach the host.
     */
    @Override
    public void release() {
        super.release();
        listener = null;
    }

    /**
     * Confirm is disabled each time the page is shown, because both open paths have just cleared
     * the images. The page slides in from the right and slows toward the end; the animation
     * listener does nothing.
     */
    @Override
    public void show2() {
        super.show2();
        confirmLayout.setEnabled(false);
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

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
     * 请求失败后恢复按钮并提示网络错误
     */
    public void showNetworkError() {
        // Restores the confirm button before the toast so the user can retry.
        restoreButtons();
        Toast.makeText(getContext(), R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * 完成提交后状态切换
     */
    public void finishSubmit() {
        // The button is restored before the host is told, so the page stays usable if it remains
        // on screen.
        restoreButtons();
        if (listener != null) {
            listener.onSubmit();
        }
    }

    /**
     * True when the last tap on a box or retake link targeted the front; tapping reUpload1 also
     * selects box1.
     */
    public boolean isFrontSelected() {
        return getTag() == box1;
    }


    /**
     * 发生网络请求错误的时候的回调处理
     */
    public void showRequestError() {
        // Gives the same handling and message as showNetworkError.
        restoreButtons();
        Toast.makeText(getContext(), R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * 以国家和证件类型初始化页面并显示
     */
    public void setupWithTitle(String title, String country, String type) {
        this.country = country;
        this.documentType = type;
        this.account = null;
        // 设置当前页面的标题
        this.title.setText(title);
        resetViews();
        // resetViews runs before show2, so the page appears empty. country and documentType are
        // set and account is cleared, so the identity submit path is used.
        show2();
    }

    /**
     * 页面可见时弹出退出确认框，返回是否已处理
     */
    public boolean handleBack() {
        // Returns false when the page is hidden, so the caller can handle back itself; when it is
        // visible the dialog decides whether to exit.
        final boolean isVisible = getVisibility() == VISIBLE;
        if (isVisible) {
            showExitDialog();
        }
        return isVisible;
    }

    @Override
    public void onClick(View view) {
        // The back icon goes through handleBack, so the exit dialog appears only while the page is
        // visible.
        if (view == back) {
            handleBack();
        } else if (view == box1) {
            // The tapped box becomes the target for the next setImage; tracking is notified before
            // the host is asked to pick an image.
            setTag(view);
            if (buriedListener != null) {
                buriedListener.onFrontImageClick();
            }
            if (listener != null) {
                listener.onImageSelect();
            }
        } else if (view == box2) {
            setTag(view);
            if (buriedListener != null) {
                buriedListener.onBackImageClick();
            }
            if (listener != null) {
                listener.onImageSelect();
            }
        } else if (view == reUpload1) {
            // A retake link selects its box directly; a filled box is disabled, so these links are
            // the way to replace an image.
            setTag(box1);
            if (listener != null) {
                listener.onReUploadFront();
            }
        } else if (view == reUpload2) {
            setTag(box2);
            if (listener != null) {
                listener.onReUploadBack();
            }
        } else if (view == confirmLayout) {
            // Confirm is disabled and covered before the call, so repeated taps do not reach this
            // branch while the submit runs.
            loading.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            confirmLayout.setEnabled(false);
            cover.setVisibility(View.VISIBLE);
            // 有账户时按账户提交，否则按证件提交
            if (account != null) {
                presenter.submitAccount(account, imageUrls);

            } else {
                presenter.submitIdentity(country, documentType, imageUrls);
            }
            // Tracking is notified after the submit call is made.
            if (buriedListener != null) {
                buriedListener.onConfirm();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        bindClickListeners();
    }

    public void setCertificateViewBuriedListener(CertificateBuriedListener buriedListener) {
        this.buriedListener = buriedListener;
    }


    /**
     * Applies a picked path to whichever box the page's tag names. Example: after a tap on box2,
     * the path loads into image2 and is stored as box2's tag; add2 is hidden, box2 is disabled and
     * reUpload2 is shown. The tag is not cleared, so a second call fills the same box again.
     */
    public void setImage(String path) {
        final View selected = (View) getTag();
        if (selected == box1) {
            // 选择完成设置图片在图片框
            Glide.with(getContext()).load(path).into(image1);
            box1.setTag(path);
            add1.setVisibility(View.GONE);
            box1.setEnabled(false);
            reUpload1.setVisibility(View.VISIBLE);
        } else if (selected == box2) {
            // 选择完成设置图片在图片框
            Glide.with(getContext()).load(path).into(image2);
            box2.setTag(path);
            add2.setVisibility(View.GONE);
            box2.setEnabled(false);
            reUpload2.setVisibility(View.VISIBLE);
        }
        // Runs even when no box is selected, so the confirm state always follows the box tags.
        updateConfirmState();

    }

    public void setListener(SupplementListener listener) {
        this.listener = listener;
    }

    public SupplementCertificateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setupWithAccount(String title, final Account account) {
        // The account is kept until another setupWithAccount call or until setupWithTitle clears
        // it.
        this.account = account;
        // Country and documentType keep their values from any earlier setupWithTitle; they are not
        // read while an account is set.
        this.title.setText(title);
        resetViews();
        show2();

    }

    /**
     * The context must be an Activity for binding, and the presenter receives this view as its
     * callback.
     */
    public SupplementCertificateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ActivityViewBinder.bind((Activity) context, this);
        presenter = new SupplementCertificatePresenter(this);
    }

    /**
     * 页面操作的回调接口
     */
    public interface SupplementListener {
        /**
         * Called from the exit dialog's cancel choice.
         */
        void onExit();

        /**
         * Called by finishSubmit after the button is restored.
         */
        void onSubmit();

        /**
         * 点击图片框选择照片
         */
        void onImageSelect();

        /**
         * 重新上传正面图片
         */
        void onReUploadFront();

        /**
         * 重新上传背面图片
         */
        void onReUploadBack();

        /**
         * 当前选中结果数据的回调
         *
         * @param account 当前选中的account
         */
        void onAccountSelected(Account account);

    }

    /**
     * Tracking hooks that fire for taps on the front and back boxes and on confirm, but not for
     * the retake links.
     */
    public interface CertificateBuriedListener {
        void onConfirm();

        void onBackImageClick();

        void onFrontImageClick();
    }


    /**
     * Forwards a non-null account to the host without storing it; only setupWithAccount makes an
     * account the submit target.
     */
    public void selectAccount(Account account) {
        if (account != null && listener != null) {
            listener.onAccountSelected(account);
        }
    }
}
