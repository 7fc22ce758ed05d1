/*
 * Backs the certificate ListView with CertificateItem rows and a single selected position. setData
 * replaces the rows and the selection, then refreshes the list. The holder kept in each row's tag
 * rebinds the name and check mark on every getView call. Only the row whose index equals
 * selectedPosition shows the check drawable, and -1 shows none.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;

import java.util.ArrayList;

public class SelectCertificateAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<CertificateItem> items = new ArrayList<>();
    /**
     * -1 means no row is checked; the value is not checked against the size of items.
     */
    private int selectedPosition = -1;

    public SelectCertificateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CertificateViewHolder holder;
        // Rows are inflated once and then reused; the holder stored as the tag avoids repeated
        // findViewById calls.
        if (convertView == null) {
            holder = new CertificateViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xtransfer_adapter_select_certificate, null);
            holder.title = (TextView) convertView.findViewById(R.id.on_the_card);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (CertificateViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position), position);
        return convertView;
    }

    public void setData(ArrayList<CertificateItem> items, int selectedPosition) {
        this.items.clear();
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // are not seen here.
        this.items.addAll(items);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public CertificateItem getItem(int position) {
        return items.get(position);
    }

    class CertificateViewHolder {

        TextView title;
        ImageView checkIcon;

        public void bind(CertificateItem item, int position) {
            title.setTypeface(FontUtils.getDinRegularTypeface(context));
            title.setText(item.getName());

            checkIcon.setVisibility(View.VISIBLE);
            // Example: with selectedPosition 0, only the first row gets the check. Every other row
            // clears its image, so a reused row does not keep a stale check.
            if (position == selectedPosition) {
                checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.xtransfer_ic_check_black));
            } else {
                checkIcon.setImageDrawable(null);
            }
        }
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged afterwards, as the
     * click handler in SelectCertificateView does.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
