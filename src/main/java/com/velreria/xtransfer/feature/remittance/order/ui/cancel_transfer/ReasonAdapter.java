/*
 * Single-choice list adapter for the cancel reasons. Each row shows a reason string and a round
 * check mark. A row is checked only when its position equals selectedPosition, and -1 means no row
 * is checked. Rows are recycled through a holder stored in the view tag.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.cancel_transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;

import imdao.cn.roundchoice.RoundChoiceView;

import java.util.List;

public class ReasonAdapter extends BaseAdapter {
    private List<String> reasons;
    private Context context = null;
    private ReasonViewHolder holder = null;
    /**
     * Set from outside by the list's item click handler, followed by notifyDataSetChanged() to
     * redraw.
     */
    public int selectedPosition = -1;

    public ReasonAdapter(List<String> reasons, Context context) {
        super();
        this.context = context;
        // The list reference is kept, not copied, so additions made by the caller show up in
        // getCount().
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when there is no recycled view; otherwise the holder is read
        // back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.xtransfer_refund_item,
                    null);
            holder = new ReasonViewHolder();
            holder.reasonText = (TextView) view.findViewById(R.id.reson_message);
            holder.checkView = (RoundChoiceView) view.findViewById(R.id.check_view);
            holder.reasonText.setTypeface(FontUtils.getDinRegularTypeface(context));
            view.setTag(holder);
        } else {
            holder = (ReasonViewHolder) view.getTag();
        }
        // The check state on reused rows is always reset from selectedPosition, so a recycled row
        // never keeps an old check mark.
        holder.checkView.setEnabled(false);
        holder.reasonText.setText(reasons.get(position));
        if (selectedPosition == position) {
            holder.checkView.setmChecked(true);
        } else {
            holder.checkView.setmChecked(false);
        }
        return view;
    }

    public class ReasonViewHolder {
        public TextView reasonText;
        public RoundChoiceView checkView;
    }

}
