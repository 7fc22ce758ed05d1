/*
 * Shows a list of image paths in a RecyclerView in one of two modes. In browse mode each item is
 * one image, and tapping it opens ImageBrowseActivity at that index. In edit mode a trailing slot
 * is appended for the add button and images carry a delete button. Taps are passed to
 * PictureActionListener together with a new file path from PhotoHelper, and that path is kept as
 * currentPath. setImages replaces the list and redraws everything, while release nulls the
 * inflater, list and listener, so it must be the last call.
 */
package com.velreria.base.feature.ui.picture;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.R;
import com.velreria.base.feature.R2;
import com.velreria.base.feature.analytics.PhotoHelper;
import com.velreria.base.feature.image_browse.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<String> imagePaths;
    /**
     * Last path handed to the listener by an add or picture tap, kept so the caller can read it
     * back through getCurrentPath.
     */
    private String currentPath;
    private Activity activity;
    private boolean browseMode = false;
    /**
     * Recomputed from the position on every bind, then read by updateItemView for the trailing
     * slot.
     */
    private boolean canAddMore = true;
    private PictureActionListener listener;

    public PictureAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        imagePaths = new ArrayList<>();
    }

    public void release() {
        inflater = null;
        imagePaths = null;
        listener = null;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public int getItemCount() {
        if (browseMode) {
            return imagePaths.size();
        } else {
            // Edit mode adds the add slot: 0 images give 1 item (only the add slot), and 2 images
            // give 3.
            return imagePaths.size() == 0 ? 1 : imagePaths.size() + 1;
        }
    }

    private void bindImage(ViewHolder viewHolder, int position) {
        // position must be below imagePaths.size(); the trailing edit slot never reaches here
        // because updateItemView handles it separately.
        final String path = imagePaths.get(position);
        Glide.with(viewHolder.itemView.getContext()).load(path).into(viewHolder.pictureImg);
    }

    public void setImages(List<String> images) {
        imagePaths.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        imagePaths.addAll(images);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.base_adapter_picture, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setBrowseMode(boolean mode) {
        // No notify here, so items already bound keep their old look until the next refresh.
        browseMode = mode;
    }


    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }

    private void updateItemView(@NonNull ViewHolder holder, int position) {
        if (browseMode) {
            holder.pictureImg.setVisibility(View.VISIBLE);
            holder.deleteImg.setVisibility(View.GONE);
            holder.addImg.setVisibility(View.GONE);
            bindImage(holder, position);
        } else {
            // In edit mode the last index is the add slot; with 2 images it is index 2.
            if (getItemCount() - 1 == position) {
                // With 2 images the slot sits at position 2, and 3 > 2 shows the add button. With
                // 3 images it sits at position 3, canAddMore is false, and the slot shows nothing.
                if (canAddMore) {
                    holder.pictureImg.setVisibility(View.GONE);
                    holder.deleteImg.setVisibility(View.GONE);
                    holder.addImg.setVisibility(View.VISIBLE);
                } else {
                    holder.pictureImg.setVisibility(View.GONE);
                    holder.deleteImg.setVisibility(View.GONE);
                    holder.addImg.setVisibility(View.GONE);
                }
            } else {
                holder.pictureImg.setVisibility(View.VISIBLE);
                holder.deleteImg.setVisibility(View.VISIBLE);
                holder.addImg.setVisibility(View.GONE);
                bindImage(holder, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The add button is offered only in the first three slots
        canAddMore = 3 > position;
        // Must come after the canAddMore assignment, which updateItemView reads for the trailing
        // slot.
        updateItemView(holder, position);
        // Listeners are reattached on each bind and read holder.getAdapterPosition() at click time
        // rather than the bound position.
        bindClickListeners(holder);
    }

    /**
     * One listener is shared by every add button. It is ignored in browse mode, and without a
     * listener currentPath stays unchanged.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (browseMode) {
                return;
            }
            if (listener != null) {
                currentPath = PhotoHelper.newImageFilePath();
                listener.onAddClick(currentPath);
            }
        }
    };

    private void bindClickListeners(@NonNull final ViewHolder holder) {
        holder.addImg.setOnClickListener(addClickListener);
        holder.pictureImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browseMode) {
                    Intent intent = new Intent(activity, ImageBrowseActivity.class);
                    // The browser receives the whole list plus the tapped index.
                    intent.putStringArrayListExtra("extra_images", imagePaths);
                    intent.putExtra("extra_index", holder.getAdapterPosition());
                    activity.startActivity(intent);
                    return;
                }
                if (listener != null) {
                    // A new path is generated on every tap, even on an existing image, and passed
                    // with the tapped index.
                    currentPath = PhotoHelper.newImageFilePath();
                    listener.onPictureClick(holder.getAdapterPosition(), currentPath);
                }
            }
        });
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browseMode) {
                    return;
                }
                // The entry leaves the adapter's list before the listener hears of it.
                // notifyDataSetChanged then rebinds every item, so positions and the add slot are
                // recomputed.
                imagePaths.remove(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onDelete(holder.getAdapterPosition());
                }
                notifyDataSetChanged();
            }
        });
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.picture_img)
        RoundedImageView pictureImg;
        @BindView(R2.id.add_img)
        RoundedImageView addImg;
        @BindView(R2.id.delete_img)
        ImageView deleteImg;

        /**
         * Binding in the constructor means the three fields are set before onBindViewHolder runs.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Edit-mode callbacks; each path argument is the fresh file path that is also stored as
     * currentPath.
     */
    public interface PictureActionListener {
        void onAddClick(String path);

        void onPictureClick(int position, String path);

        void onDelete(int position);
    }
}
