/*
 * A RecyclerView adapter that shows RechargeTypeBean.ListBean entries as item_recharge_type rows
 * labelled with their pay name. It forwards row taps, as the row's current layout position, to an
 * optional listener. A row gets a click listener only if the listener was already set when that
 * row was bound.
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
import com.seltetix.liaoqu.model.bean.main.RechargeTypeBean;

import java.util.List;

public class RechargeTypeAdapter extends RecyclerView.Adapter<RechargeTypeAdapter.ViewHolder> {
    private Context context;
    private List<RechargeTypeBean.ListBean> items;

    public RechargeTypeAdapter(Context context, List<RechargeTypeBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public interface RechargeTypeItemListener {
        void itemClick(int position);
    }

    /**
     * Read when a row is bound, not when it is tapped, which makes the call order with
     * setItemClickListener matter.
     */
    private RechargeTypeItemListener itemListener;

    @Override
    public RechargeTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates an inflater from context on each call, whereas RechargeAdapter caches its own.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RechargeTypeAdapter.ViewHolder holder, int position) {
        holder.name.setText(items.get(position).getPay_name());
        // With no listener at bind time, no click listener is set here at all; a recycled holder
        // keeps whatever listener it had from an earlier bind.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
        }
    }

    private void onItemClicked(ViewHolder holder, View view) {
        // Calls itemListener without a null check, which relies on the guard in onBindViewHolder
        // having seen a non-null listener.
        itemListener.itemClick(holder.getLayoutPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The ButterKnife call fills name from the inflated row before any bind reads it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_recharge_type_name)
        TextView name;
    }

    /**
     * Rows bound before this call get no click handling until they are bound again, for example
     * after notifyDataSetChanged().
     */
    public void setItemClickListener(RechargeTypeItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
