/*
 * Runs a camera screen that captures up to three identity photos, one per stage. showStep sets the
 * stage, that stage's texts, the camera facing and whether to crop, then starts the camera once
 * camera and storage permissions are granted. Tapping the oval takes a picture, and the camera
 * callback switches the screen into review mode. Confirm writes the capture, a low-quality
 * thumbnail and the final (optionally cropped) JPEG on a background thread, then calls the
 * listener. The stage field decides which text list, bitmap and file every handler reads or
 * writes.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.ColorUtils;
import com.velreria.base.feature.analytics.PermissionDialogHelper;
import com.velreria.base.feature.analytics.PermissionHelper;
import com.velreria.camera.CameraView;
import com.velreria.qiniu.image.ImageUtils;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import velreria.base.feature.ui.FlowTabLayout;
import velreria.base.feature.ui.StrokeTextView;

public class PhotoIdentityInformationView extends BaseView implements PhotoView {

    /**
     * Per-stage texts filled by showStep after it removes the title. When a list has exactly four
     * entries, indices 0 and 1 are the title and subtitle shown before capture, and 2 and 3 are
     * shown after capture. A list of any other size leaves both text views unchanged.
     */
    private ArrayList<String> firstStepText = new ArrayList<>();
    private ArrayList<String> secondStepText = new ArrayList<>();
    private ArrayList<String> thirdStepText = new ArrayList<>();

    /**
     * STAGE_NONE means no step is active: getCurrentContentText returns an empty list and every
     * per-stage file and bitmap branch is skipped.
     */
    private final static int STAGE_NONE = 0;
    private final static int STAGE_ONE = 1;
    private final static int STAGE_TWO = 2;
    private final static int STAGE_THREE = 3;

    @BindView(R2.id.content)
    LinearLayout content;
    @BindView(R2.id.status_bar)
    View statusBar;
    @BindView(R2.id.title_view)
    StandardTitleView titleView;
    @BindView(R2.id.preImage)
    ImageView preImage;
    @BindView(R2.id.photo_box)
    PhotoBoxView photoBox;
    @BindView(R2.id.camera)
    CameraView camera;
    @BindView(R2.id.hollowText)
    StrokeTextView hollowTextView;
    @BindView(R2.id.oval_layout)
    FrameLayout ovalLayout;
    @BindView(R2.id.inneroval)
    ImageView inneroval;
    @BindView(R2.id.re_photo)
    TextView rePhoto;
    @BindView(R2.id.flow)
    FlowTabLayout flowLayout;
    @BindView(R2.id.focus)
    LottieAnimationView focusView;
    @BindView(R2.id.confirm)
    TextView confirm;
    @BindView(R2.id.content_title)
    TextView contentTitle;
    @BindView(R2.id.content_subtitle)
    TextView contentSubtitle;
    @BindView(R2.id.loading_layout)
    FrameLayout loadingLayout;

    private PhotoIdentityListener listener;
    private int stage = STAGE_NONE;
    /**
     * Copied from showStep. While true, handleBack refuses to leave the step unless review mode is
     * showing, and showStep keeps the existing files and skips its slide-in animation.
     */
    private boolean backLocked = false;
    /**
     * True from a capture until a retake, showStep or reset; reported by the title back button
     * through onBackPressed.
     */
    private boolean photoTaken = false;
    /**
     * True while handleBack is showing an earlier stage's bitmap. savePhoto then skips all file
     * work and only notifies confirm, so that stage's existing file is kept.
     */
    private boolean preImageShown = false;
    /**
     * Rotated captures cut to the camera view's aspect ratio, uncropped by the photo box;
     * handleBack shows them again when stepping back.
     */
    private Bitmap onePhotoBitmap;
    private Bitmap twoPhotoBitmap;
    private Bitmap threePhotoBitmap;
    private Handler backgroundHandler;
    /**
     * Consulted only when handleBack would drop below the first stage; while true the view is not
     * hidden and back is reported as unhandled.
     */
    private boolean backBlocked;
    /**
     * Raw JPEG bytes of the last capture, passed to savePhoto by the confirm button; null until
     * the first picture arrives.
     */
    private byte[] photoData;
    private File onePhotoFile;
    /**
     * Assigned by every successful save whatever the stage, so it holds the thumbnail of the most
     * recent save.
     */
    private File oneThumbnailFile;
    private File twoPhotoFile;
    private File threePhotoFile;
    /**
     * From needClip in showStep (forced false when the ratio is 1.0); savePhoto crops to the photo
     * box only when this is true and the box is visible.
     */
    private boolean cropEnabled;

    private CameraView.Callback cameraListener = new CameraView.Callback() {
        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onCameraOpened(CameraView cameraView) {
            camera.setVisibility(VISIBLE);
        }

        // Switches to review mode: post-capture texts, camera stopped, retake, flow, hollow text
        // and confirm shown, oval hidden. It re-enables the oval that the shutter click disabled.
        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            photoData = data;
            // 修改文字
            if (getCurrentContentText().size() == 4) {
                contentTitle.setText(getCurrentContentText().get(2));
                contentSubtitle.setText(getCurrentContentText().get(3));
            }
            camera.stop();

            rePhoto.setVisibility(VISIBLE);
            flowLayout.setVisibility(VISIBLE);
            hollowTextView.setVisibility(VISIBLE);
            // Posted so the measured size is known; centres the text on boxRect. Example: box left
            // 100 and right 500, text width 200, gives x = 100 + 200 - 100 = 200.
            hollowTextView.post(() -> {
                hollowTextView.setX((photoBox.boxRect.left + ((photoBox.boxRect.right - photoBox.boxRect.left) / 2.0F)) - (hollowTextView.getMeasuredWidth() / 2));
                hollowTextView.setY((photoBox.boxRect.top + ((photoBox.boxRect.bottom - photoBox.boxRect.top) / 2.0F)) - (hollowTextView.getMeasuredHeight() / 2));
            });
            confirm.setVisibility(VISIBLE);
            ovalLayout.setVisibility(GONE);

            photoTaken = true;
            ovalLayout.setEnabled(true);
        }
    };

    private PhotoPresenter presenter;

    public PhotoIdentityInformationView(Context context) {
        this(context, null);
    }

    public PhotoIdentityInformationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The presenter is built around this view; submitWithExtras and submitPhotos hand work to it.
     */
    public PhotoIdentityInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = new PhotoPresenterImpl(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Sizing runs before listeners are attached, and both rely on the bound view fields above.
        applyLayout();
        setupListeners();
    }

    public void setListener(PhotoIdentityListener listener) {
        this.listener = listener;
    }

    private void setupListeners() {
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBackPressed(photoTaken);
                }
            }
        });
        ovalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 2dp padding shrinks the inner oval as a press effect. Disabling the oval
                // blocks repeat taps until onPictureTaken or a failed permission check enables it
                // again.
                inneroval.setPadding(DensityUtils.dpToPx(getContext(), 2.0F), DensityUtils.dpToPx(getContext(), 2.0F), DensityUtils.dpToPx(getContext(), 2.0F), DensityUtils.dpToPx(getContext(), 2.0F));
                ovalLayout.setEnabled(false);
                // The 100 ms delay lets the press effect show before capture. If permission is
                // missing, the padding is restored and the oval is enabled again.
                inneroval.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inneroval.setPadding(0, 0, 0, 0);
                        if (!ensureCameraPermission()) {
                            ovalLayout.setEnabled(true);
                            return;
                        }
                        // Permission may have come after the step opened without a camera.
                        camera.start();
                        camera.takePicture();

                        // Fires as soon as the picture is requested, before onPictureTaken
                        // delivers the bytes.
                        if (listener != null) {
                            listener.onCaptureRequested();
                        }
                    }
                }, 100L);
            }
        });
        rePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake clears only the current stage's file, so its getter returns null until
                // confirm saves again, then restores the pre-capture texts.
                preImage.setVisibility(GONE);
                photoTaken = false;
                preImageShown = false;

                if (isOneStep()) {
                    onePhotoFile = null;
                } else if (isTwoStep()) {
                    twoPhotoFile = null;
                } else if (isThreeStep()) {
                    threePhotoFile = null;
                }
                if (getCurrentContentText().size() == 4) {
                    contentTitle.setText(getCurrentContentText().get(0));
                    contentSubtitle.setText(getCurrentContentText().get(1));
                }
                // Without permission the camera stays stopped and ensureCameraPermission shows a
                // dialog or a request instead; the shutter click checks again later.
                if (ensureCameraPermission()) {
                    camera.start();
                }

                rePhoto.setVisibility(GONE);
                flowLayout.setVisibility(GONE);
                hollowTextView.setVisibility(GONE);
                confirm.setVisibility(GONE);
                ovalLayout.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onRetake();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any capture photoData is null, and savePhoto returns at once without
                // showing the loading overlay.
                savePhoto(photoData);
            }
        });
        camera.addCallback(cameraListener);

        // Tap-to-focus: taps inside the box play the focus animation, shifted 100dp up and left of
        // the tap point, and focus on the whole boxRect rather than the tap point. Returning false
        // leaves the touch unconsumed, so the box can still handle it.
        photoBox.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!camera.isCameraOpened()) {
                    return false;
                }
                photoBox.post(() -> {
                    float x = event.getX();
                    float y = event.getY();

                    int[] photoBoxLocation = photoBox.getPhotoBoxLocation();
                    if (x > photoBoxLocation[0] && x < photoBoxLocation[0] + photoBox.getMeasuredWidth() &&
                        y > photoBoxLocation[1] && y < photoBoxLocation[1] + photoBox.getMeasuredHeight()) {
                        focusView.setX(x - DensityUtils.dpToPx(getContext(), 100.0F));
                        focusView.setY(y - DensityUtils.dpToPx(getContext(), 100.0F));
                        focusView.setVisibility(VISIBLE);
                        focusView.setAnimation("click_focus.json");
                        focusView.setRepeatCount(0);
                        focusView.playAnimation();
                        Rect rect = new Rect();
                        rect.left = (int) photoBox.boxRect.left;
                        rect.top = (int) photoBox.boxRect.top;
                        rect.right = (int) photoBox.boxRect.right;
                        rect.bottom = (int) photoBox.boxRect.bottom;
                        camera.focus(rect);
                    }
                });
            }
            return false;
        });
    }

    /**
     * Returns true only when camera and storage are both granted. Otherwise it picks one action
     * and returns false. A first-time request goes straight to the system prompt. After an earlier
     * request it tries the combined rationale first, then camera only, then storage only, and if
     * none applies it requests again. The context must be an Activity because of the casts.
     */
    private boolean ensureCameraPermission() {
        if (PermissionHelper.hasCameraAndStorageGranted(getContext())) {
            return true;
        }
        if (PermissionHelper.hasRequestedCameraAndStorage(getContext())) {
            if (PermissionHelper.shouldShowCameraAndStorageRationale((Activity) getContext())) {
                PermissionDialogHelper.showPhotoStoragePermissionDialog((Activity) getContext(), "kyc");
            } else if (PermissionHelper.shouldShowCameraRationale((Activity) getContext())) {
                PermissionDialogHelper.showPhotoPermissionDialog((Activity) getContext(), "kyc");
            } else if (PermissionHelper.shouldShowStorageRationale((Activity) getContext())) {
                PermissionDialogHelper.showStoragePermissionDialog((Activity) getContext(), "kyc");
            } else {
                PermissionHelper.requestCameraAndStorage((Activity) getContext());
            }
        } else {
            PermissionHelper.requestCameraAndStorage((Activity) getContext());
        }

        return false;
    }

    /**
     * For the host to call, for example once permission arrives; does nothing if permission is
     * still missing.
     */
    public void startCamera() {
        if (ensureCameraPermission()) {
            camera.start();
        }
    }

    private void applyLayout() {
        // Half-transparent black behind the controls.
        content.setBackgroundColor(ColorUtils.withAlpha(Color.BLACK, 0.5F));

        statusBar.getLayoutParams().height = ActivityViewBinder.getStatusBarHeight(getContext());
        titleView.setTitleColor(ContextCompat.getColor(getContext(), R.color.light_info_primary_light));
        titleView.setBackgroundColor(Color.TRANSPARENT);

        // Camera, preview image and photo box get the same size, full screen width by half the
        // screen height, so the preview, overlay and saved crop line up. Example: a 1080x2340
        // screen gives 1080x1170.
        camera.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        camera.getLayoutParams().height = (ActivityViewBinder.getScreenHeight(getContext())) / 2;
        camera.setLayoutParams(camera.getLayoutParams());

        preImage.getLayoutParams().width = camera.getLayoutParams().width;
        preImage.getLayoutParams().height = camera.getLayoutParams().height;
        preImage.setLayoutParams(preImage.getLayoutParams());

        photoBox.getLayoutParams().width = camera.getLayoutParams().width;
        photoBox.getLayoutParams().height = camera.getLayoutParams().height;
        photoBox.setLayoutParams(photoBox.getLayoutParams());

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rePhoto.getLayoutParams();
        // Puts the retake button below the status bar.
        params.topMargin = statusBar.getLayoutParams().height;
        rePhoto.setLayoutParams(params);

        rePhoto.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        contentTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        contentSubtitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    /**
     * Creates one HandlerThread on first use; later saves queue on it and run in order.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * 生成图片数据
     **/
    private void savePhoto(final byte[] data) {
        // Nothing to save yet: the loading overlay is not shown and confirm is not sent.
        if (data == null) {
            return;
        }
        // Shown until reset, hideLoading, handleNetworkError, submitLists or the next showStep
        // hides it.
        loadingLayout.setVisibility(VISIBLE);
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                File file = null;
                OutputStream os = null;
                // When an earlier stage's preview is being confirmed, all writing is skipped and
                // only confirm is posted.
                if (!preImageShown) {
                    // Files are named by the current time in milliseconds inside the app's
                    // external Pictures directory.
                    file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                    try {
                        os = new FileOutputStream(file);
                        os.write(data);
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    // 保存原始图片所作的裁剪部分
                    Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // Rotated by the EXIF angle so width and height match what the view showed.
                    int cameraDegree = ImageUtils.readExifRotation(getContext(), file.getAbsolutePath());
                    Bitmap originalBitmap2 = ImageUtils.rotateBitmap(cameraDegree, originalBitmap);
                    // Keeps the top part of the rotated image at the camera view's aspect ratio:
                    // height = width x viewHeight / viewWidth. Example: width 3000 in a 1080x1170
                    // view gives 3000 x 1170 / 1080 = 3250 rows.
                    Bitmap original = Bitmap.createBitmap(originalBitmap2, 0, 0, originalBitmap2.getWidth(), originalBitmap2.getWidth() * camera.getLayoutParams().height / camera.getLayoutParams().width);
                    if (isOneStep()) {
                        onePhotoBitmap = original;
                    } else if (isTwoStep()) {
                        twoPhotoBitmap = original;
                    } else if (isThreeStep()) {
                        threePhotoBitmap = original;
                    }
                    // 保存原始图片所作的裁剪部分 end here

                    Bitmap tempBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    cameraDegree = ImageUtils.readExifRotation(getContext(), file.getAbsolutePath());
                    tempBitmap = ImageUtils.rotateBitmap(cameraDegree, tempBitmap);
                    if (photoBox.getVisibility() == VISIBLE && cropEnabled) {
                        int[] photoBoxLocation = photoBox.getPhotoBoxLocation();
                        if (photoBoxLocation == null) {
                            return;
                        }
                        // scale is the box's left offset as a fraction of the camera width and is
                        // used as the margin on both sides. scale0 reduces to (box top - status
                        // bar) / camera width. Example: left 60 on a 1080-wide camera gives about
                        // 0.0556; a 3000-wide bitmap loses about 166 px per side, leaving abs =
                        // 2666.
                        double scale = photoBoxLocation[0] * 1.0 / camera.getWidth();
                        double scale0 = (double) (photoBoxLocation[1] - ActivityViewBinder.getStatusBarHeight(getContext())) * scale / photoBoxLocation[0];
                        int y = DensityUtils.dpToPx(getContext(), 8.0F);
                        int x = DensityUtils.dpToPx(getContext(), 8.0F);
                        int abs = (int) (tempBitmap.getWidth() - tempBitmap.getWidth() * scale * 2.0);

                        // The crop starts 8dp left of and above the box edges and is 16dp wider
                        // and taller, i.e. an 8dp margin on every side. The height follows abs
                        // times the box ratio.
                        tempBitmap = Bitmap.createBitmap(tempBitmap, (int) (tempBitmap.getWidth() * scale) - x, (int) (tempBitmap.getHeight() * scale0) - y, abs + DensityUtils.dpToPx(getContext(), 16.0F), (int) (abs * photoBox.getRadio()) + DensityUtils.dpToPx(getContext(), 16.0F));
                    }
                    try {
                        // Copied, then compressed at JPEG quality 30 in memory and written out as
                        // the thumbnail.
                        Bitmap largeBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        largeBitmap.compress(Bitmap.CompressFormat.JPEG, 30, bs);

                        File thumbnailFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                        FileOutputStream out = new FileOutputStream(thumbnailFile);
                        out.write(bs.toByteArray());
                        out.flush();
                        out.close();

                        oneThumbnailFile = thumbnailFile;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Full-quality copy of the (possibly cropped) bitmap. The stage's file is
                        // assigned only after compress and flush finish without an exception.
                        file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                        os = new FileOutputStream(file);
                        tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        os.flush();
                        if (isOneStep()) {
                            onePhotoFile = file;
                        } else if (isTwoStep()) {
                            twoPhotoFile = file;
                        } else if (isThreeStep()) {
                            threePhotoFile = file;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }

                // Posted to the view's thread so the listener can touch views; it runs even if a
                // write above failed.
                PhotoIdentityInformationView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                });
            }
        });
    }

    /**
     * Each file getter returns null until that stage is saved, and again after a retake, release,
     * or showStep for that stage without backLocked.
     */
    public File getThreePhotoFile() {
        return threePhotoFile;
    }

    public File getTwoPhotoFile() {
        return twoPhotoFile;
    }

    public File getOnePhotoFile() {
        return onePhotoFile;
    }

    public File getOneThumbnailFile() {
        return oneThumbnailFile;
    }

    /**
     * Stops the camera and blocks clicks at once. onHidden fires only after the slide-out
     * animation ends and the view is GONE.
     */
    @Override
    public void hide() {
        camera.setVisibility(GONE);
        camera.stop();

        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onHidden();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    /**
     * The four stage checks cover every branch; any other stage value makes all of them false.
     */
    public boolean isNoStep() {
        return stage == STAGE_NONE;
    }

    public boolean isOneStep() {
        return stage == STAGE_ONE;
    }

    public boolean isTwoStep() {
        return stage == STAGE_TWO;
    }

    public boolean isThreeStep() {
        return stage == STAGE_THREE;
    }

    /**
     * When visible and not in review mode, this stops the camera; startPreviewIfVisible starts it
     * again.
     */
    public void resumePreview() {
        if (getVisibility() == VISIBLE && rePhoto.getVisibility() == GONE) {
            camera.stop();
        }
    }

    /**
     * Needs both permissions already granted and never requests them; review mode keeps the camera
     * off.
     */
    public void startPreviewIfVisible() {
        if (getVisibility() == VISIBLE) {
            if (PermissionHelper.hasCameraGranted(getContext()) && PermissionHelper.hasStorageGranted(getContext())) {
                if (rePhoto.getVisibility() == GONE) {
                    camera.start();
                }
            }
        }
    }

    @Override
    public void release() {
        // Drops the listener and the three file references; the bitmaps and the thumbnail file
        // stay.
        super.release();
        if (titleView != null) {
            titleView.release();
        }
        listener = null;
        onePhotoFile = null;
        twoPhotoFile = null;
        threePhotoFile = null;
    }

    /**
     * Returns to no stage and clears the flags; files, bitmaps and texts are kept.
     */
    public void reset() {
        loadingLayout.setVisibility(GONE);
        stage = STAGE_NONE;
        backLocked = false;
        photoTaken = false;
        preImageShown = false;
    }

    /**
     * An error text containing "10006" is parsed as JSON and its "message" is shown. A parse
     * failure, or any other error, shows the generic network message.
     */
    public void handleNetworkError(String error) {
        loadingLayout.setVisibility(GONE);
        if (error.contains("10006")){
            try {
                JSONObject object = new JSONObject(error);
                String errorMessage = object.getString("message");
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getContext(),R.string.base_error_network_tips,Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getContext(),R.string.base_error_network_tips,Toast.LENGTH_SHORT).show();
        }
    }

    public void hideLoading() {
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Does nothing without paths. "JapanResidence" becomes "residence" and other categories pass
     * through. With back true all paths go to the presenter. Otherwise the listener receives the
     * first three paths, so callers pass at least three.
     */
    public void submitWithExtras(JapanVisaStatus previousStatus,
                                  KycRecord nextStatus,
                                  String category,
                                  boolean back,
                                  String spouseSpell,
                                  String spouseNationality,
                                  String spouseChinese,
                                  String spousePassportNo,
                                  String passportCountry,
                                  String... paths) {
        if (paths == null || paths.length <= 0) {
            return;
        }
        String category2;
        if (TextUtils.equals("JapanResidence", category)) {
            category2 = "residence";
        } else {
            category2 = category;
        }
        if (back) {
            presenter.submitInfo(previousStatus, nextStatus, category2, spouseSpell, spouseNationality, spouseChinese, spousePassportNo, passportCountry, paths);
        } else {
            if(listener != null){
                listener.submitInfo(previousStatus, nextStatus,category2,paths[0],paths[1],paths[2],spouseSpell,spouseNationality,spouseChinese,spousePassportNo,passportCountry);
            }
        }
    }

    /**
     * Upload goes through the presenter with the category and paths unchanged.
     */
    public void submitPhotos(String category, String... paths) {
        presenter.uploadImages(category, paths);
    }

    /**
     * Forwards unchanged to the listener; nothing happens without one.
     */
    public void submitInfo(JapanVisaStatus previousStatus,
                           KycRecord nextStatus,
                           String category,
                           String photoOne,
                           String photoTwo,
                           String photoThree,
                           String spouseFullNameEn,
                           String spouseNationality,
                           String spouseFullNameJp,
                           String spouseIdCard,
                           String spousePassport) {
        if (listener != null) {
            listener.submitInfo(previousStatus, nextStatus, category, photoOne, photoTwo, photoThree, spouseFullNameEn, spouseNationality, spouseFullNameJp, spouseIdCard, spousePassport);
        }
    }

    /**
     * Hides the loading overlay before handing both lists to the listener.
     */
    public void submitLists(List<String> threeMaterial, List<String> marriageMaterial) {
        loadingLayout.setVisibility(GONE);
        if (listener != null) {
            listener.submitLists(threeMaterial, marriageMaterial);
        }
    }

    /**
     * Returns true when back was handled here. In review mode it acts as a retake. Otherwise it
     * steps to the previous stage in review mode and shows that stage's bitmap, so confirming
     * reuses its saved file. Example: stage 2 goes to 1 and shows onePhotoBitmap. Dropping below
     * stage 1 hides the view unless backBlocked.
     */
    public boolean handleBack() {
        if (getVisibility() == VISIBLE) {
            if (rePhoto.getVisibility() == VISIBLE) {
                preImageShown = false;
                rePhoto.performClick();
            } else {
                if (backLocked) {
                    return false;
                }
                stage--;
                if (stage <= 0) {
                    if (backBlocked) {
                        return false;
                    }
                    hide();
                } else {
                    camera.setVisibility(GONE);
                    camera.stop();
                    rePhoto.setVisibility(VISIBLE);
                    flowLayout.setVisibility(VISIBLE);
                    hollowTextView.setVisibility(VISIBLE);
                    confirm.setVisibility(VISIBLE);
                    ovalLayout.setVisibility(GONE);
                }
                // Resets facing to 0, the value showStep uses when faceBack is false, and shows
                // the box again.
                camera.setFacing(0);
                photoBox.setVisibility(VISIBLE);
                // Review-mode texts for the stage now current.
                if (getCurrentContentText().size() == 4) {
                    contentTitle.setText(getCurrentContentText().get(2));
                    contentSubtitle.setText(getCurrentContentText().get(3));
                }
                // show the photo already taken for the step going back to
                if (isOneStep()) {
                    preImageShown = true;
                    preImage.setVisibility(VISIBLE);
                    preImage.setImageBitmap(onePhotoBitmap);
                } else if (isTwoStep()) {
                    preImageShown = true;
                    preImage.setVisibility(VISIBLE);
                    preImage.setImageBitmap(twoPhotoBitmap);
                } else {
                    preImage.setVisibility(GONE);
                    preImageShown = false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The first string is removed from the caller's list and used as the title, so the list must
     * be non-empty. The rest are copied into the stage's text list. Only stage 1, or any value
     * outside 1 to 3, reaches the slide-in animation; stages 2 and 3 return after clearing their
     * file.
     */
    public void showStep(ArrayList<String> strings, int stage, boolean backLocked, boolean faceBack, boolean needClip, boolean backBlocked) {
        super.show2();
        this.backBlocked = backBlocked;
        String title = strings.remove(0);
        titleView.setTitle(title);
        preImage.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        if (faceBack) {
            camera.setFacing(1);
            photoBox.setVisibility(View.GONE);
        } else {
            camera.setFacing(0);
            photoBox.setVisibility(View.VISIBLE);
        }
        titleView.setBackImageForWhite();
        photoTaken = false;
        preImageShown = false;
        this.stage = stage;
        this.backLocked = backLocked;
        this.cropEnabled = needClip;

        confirm.setVisibility(GONE);
        rePhoto.setVisibility(GONE);
        flowLayout.setVisibility(GONE);
        hollowTextView.setVisibility(GONE);
        ovalLayout.setVisibility(VISIBLE);
        if (ensureCameraPermission()) {
            camera.start();
        }

        if (isOneStep()) {
            firstStepText.clear();
            firstStepText.addAll(strings);
        } else if (isTwoStep()) {
            secondStepText.clear();
            secondStepText.addAll(strings);
        } else if (isThreeStep()) {
            thirdStepText.clear();
            thirdStepText.addAll(strings);
        }

        if (getCurrentContentText().size() == 4) {
            contentTitle.setText(getCurrentContentText().get(0));
            contentSubtitle.setText(getCurrentContentText().get(1));
        }
        // Returning here keeps the stage's earlier file and skips the animation.
        if (backLocked) {
            return;
        }

        if (isOneStep()) {
            onePhotoFile = null;
        } else if (isTwoStep()) {
            twoPhotoFile = null;
            return;
        } else if (isThreeStep()) {
            threePhotoFile = null;
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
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
     * The ratio is set on the photo box first. A ratio of exactly 1.0 forces faceBack on and
     * cropping off before showStep runs.
     */
    public void showStepWithRadio(ArrayList<String> strings, int stage, boolean backLocked, boolean faceBack, boolean needClip, float radio, boolean backBlocked) {
        photoBox.setRadio(radio);
        if (1.0F == radio) {
            faceBack = true;
            needClip = false;
        }
        showStep(strings, stage, backLocked, faceBack, needClip, backBlocked);
    }
    /**
     * With no stage active, a new empty list is returned, so the size-4 checks fail and the texts
     * stay as they are.
     */
    private ArrayList<String> getCurrentContentText() {
        if (isOneStep()) {
            return firstStepText;
        } else if (isTwoStep()) {
            return secondStepText;
        } else if (isThreeStep()) {
            return thirdStepText;
        }
        return new ArrayList<>();
    }
    /**
     * Host callbacks. confirm is posted to the view's thread after saving; the others fire from
     * click, back, animation or submit calls.
     */
    public interface PhotoIdentityListener {

        void submitInfo(JapanVisaStatus previousStatus,
                        KycRecord nextStatus,
                        String category,
                        String photoOne,
                        String photoTwo,
                        String photoThree,
                        String spouseFullNameEn,
                        String spouseNationality,
                        String spouseFullNameJp,
                        String spouseIdCard,
                        String spousePassport);

        void submitLists(List<String> threeMaterial, List<String> marriageMaterial);

        void confirm();

        void onBackPressed(boolean hasImage);

        void onCaptureRequested();

        void onHidden();

        void onRetake();
    }
}
