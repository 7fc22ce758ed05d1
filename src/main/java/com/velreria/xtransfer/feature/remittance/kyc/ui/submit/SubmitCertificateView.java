/*
 * Shows the two chosen certificate images and lets the user confirm, retake either one, or go
 * back. setData loads the front and reverse paths into the image boxes and records them, with the
 * certificate, for the later submit. Tapping confirm switches to a loading state with a covering
 * overlay and passes the certificate, the residence flow type, the paths and the country to the
 * presenter. On failure the presenter calls showNetworkError, which undoes that state. Back and
 * retake taps are only forwarded to the listener that the host sets.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.submit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.LinkedHashMap;

public class SubmitCertificateView extends BaseView implements SubmitViewContract {

    @BindView(R2.id.box1)
    FrameLayout box1;
    @BindView(R2.id.image1)
    ImageView image1;
    @BindView(R2.id.re_upload1)
    TextView reUpload1;
    @BindView(R2.id.box2)
    FrameLayout box2;
    @BindView(R2.id.image2)
    ImageView image2;
    @BindView(R2.id.re_upload2)
    TextView reUpload2;
    @BindView(R2.id.confirm_layout)
    RelativeLayout confirmLayout;
    @BindView(R2.id.confirm)
    TextView confirm;
    /**
     * A spinner shown in place of the confirm text while a submit runs.
     */
    @BindView(R2.id.loading)
    RotateImage loading;

    /**
     * The overlay becomes visible on confirm and is hidden again only by showNetworkError.
     */
    @BindView(R2.id.cover)
    View cover;

    /**
     * 页面监听器
     */
    private SubmitCertificateListener listener;

    /**
     * 当前证件
     */
    private JapanVisaStatus certificate;

    private String country;

    @BindView(R2.id.title_bar)
    StandardTitleView titleView;

    /**
     * 提交的图片路径列表,以字典形式保存，键名为front和reverse
     */
    private LinkedHashMap<String, String> imageUrls = new LinkedHashMap<>();

    /**
     * Created in the constructor; the interface type limits the view to calling submit.
     */
    private CertificateSubmitter presenter;

    public SubmitCertificateView(Context context) {
        this(context, null);
    }

    public SubmitCertificateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity for binding, so this view must be created with an Activity
     * context or the cast fails. The presenter created here registers itself back on this view.
     */
    public SubmitCertificateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ActivityViewBinder.bind((Activity) getContext(), this);
        presenter = new SubmitCertificatePresenter(this);

    }

    /**
     * 绑定页面各个按钮的点击监听事件
     */
    private void bindListeners() {
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        reUpload1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReUploadFront();
                }
            }
        });
        reUpload2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReUploadBack();
                }
            }
        });
        // The loading state is entered before submit; if the certificate is still null, the
        // presenter reports an error at once, which restores the button.
        confirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                // Only setData fills imageUrls, and it puts just the front and reverse paths, so
                // after setData the presenter gets two paths. Before setData the map is empty and
                // the certificate is null.
                presenter.submit(certificate, "residence", imageUrls, country);
            }
        });
    }

    /**
     * 设置标题、字体，并按屏幕宽度计算图片框和图片的大小
     */
    private void setupViews() {
        titleView.setTitle(getResources().getString(R.string.xtransfer_submit_certificate));
        reUpload1.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        reUpload2.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // Box width is the screen width minus 60dp on each side, and height keeps an 11:17 ratio
        // with integer division. Example: 1080 px wide at density 3 gives 1080 - 360 = 720 by
        // 720*11/17 = 465.
        box1.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(getContext(), 60.0F) * 2;
        box1.getLayoutParams().height = box1.getLayoutParams().width * 11 / 17;
        // The image sits 12dp inside the box on each side with the same ratio: 720 - 72 = 648 by
        // 648*11/17 = 419.
        image1.getLayoutParams().width = box1.getLayoutParams().width - DensityUtils.dpToPx(getContext(), 12.0F) * 2;
        image1.getLayoutParams().height = image1.getLayoutParams().width * 11 / 17;
        // The second box and image copy the first's sizes, so both frames match.
        box2.getLayoutParams().width = box1.getLayoutParams().width;
        box2.getLayoutParams().height = box1.getLayoutParams().height;
        image2.getLayoutParams().width = image1.getLayoutParams().width;
        image2.getLayoutParams().height = image1.getLayoutParams().height;
    }


    /**
     * Reverses the confirm click's loading state by hiding the spinner and cover and showing the
     * confirm text, then shows a short toast.
     */
    public void showNetworkError() {
        loading.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        cover.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.base_network_error, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sizes and listeners are set after inflation, once the bound child views exist with their
     * layout params.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        bindListeners();
    }

    /**
     * 设置当前证明的显示图片
     */
    public void setData(JapanVisaStatus certificate, String frontPath, String reversePath) {
        // Glide loads asynchronously, so the images may appear after this returns, while the paths
        // are stored at once.
        Glide.with(this).load(frontPath).into(image1);
        Glide.with(this).load(reversePath).into(image2);
        this.certificate = certificate;
        // Clearing first makes each call replace both paths rather than merge them with earlier
        // ones.
        this.imageUrls.clear();
        this.imageUrls.put("front", frontPath);
        this.imageUrls.put("reverse", reversePath);
    }


    /**
     * 绑定页面的监听器
     */
    public void setListener(SubmitCertificateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    /**
     * 页面按钮回调接口
     */
    public interface SubmitCertificateListener {

        /**
         * 重新上传正面图片
         */
        void onReUploadFront();

        /**
         * 重新上传背面图片
         */
        void onReUploadBack();

        /**
         * Fired when the title bar's back action is pressed.
         */
        void onBack();


    }
}
