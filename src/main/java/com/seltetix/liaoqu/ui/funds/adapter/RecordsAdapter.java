/*
 * A RecyclerView adapter that lists RecordBean entries in item_money_record rows, with money,
 * content and a formatted creation time. Row taps go to an optional listener, which receives the
 * position captured when the row was bound. The list passed to the constructor is used directly.
 */
package com.seltetix.liaoqu.ui.funds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.bean.funds.RecordBean;
import com.seltetix.liaoqu.util.DateUtils;

import java.util.List;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.RecordsVH> {
    private Context context;
    private List<RecordBean> items;
    private LayoutInflater inflater;
    /**
     * Optional; it is checked at tap time, so it may be set before or after rows are bound.
     */
    private RecordItemListener itemListener;

    public interface RecordItemListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(RecordItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public RecordsAdapter(Context context, List<RecordBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecordsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordsVH(inflater.inflate(R.layout.item_money_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordsVH holder, int position) {
        // Reads the item once and uses it for all three views.
        RecordBean item  = items.get(position);
        holder.money.setText(item.getMoney());
        holder.name.setText(item.getContent());
        holder.time.setText(DateUtils.formatTimestamp(
                Long.parseLong(item.getCreatetime()), "MM-dd HH:mm"));
        // The lambda captures position at bind time, so a tap reports the index this row had when
        // last bound, unlike the Recharge adapters, which read getLayoutPosition() when the tap
        // happens.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }


    /**
     * The view argument is ignored; only the captured position is passed on.
     */
    private void onItemClicked(int position, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the constructor's list, so changes to that list show up only after the adapter
        // is notified.
        return items.size();
    }

    /**
     * Its three text views are filled by ButterKnife in the constructor, before onBindViewHolder
     * writes into them.
     */
    class RecordsVH extends RecyclerView.ViewHolder {
        public RecordsVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_records_name)
        TextView name;

        @BindView(R.id.tv_records_money)
        TextView money;

        @BindView(R.id.tv_records_time)
        TextView time;
    }
}
