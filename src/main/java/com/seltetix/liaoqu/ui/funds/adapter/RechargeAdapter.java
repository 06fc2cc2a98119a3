/*
 * A RecyclerView adapter that shows a list of RechargeMoneyBean recharge options, one
 * item_recharge row each, and reports taps by position. Each row's money text and its whole row
 * view both call the same optional listener with the holder's current layout position. The list
 * passed in is used directly, so its size and contents decide what is shown.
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
import com.seltetix.liaoqu.model.bean.funds.RechargeMoneyBean;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeVH> {

    private Context context;
    private List<RechargeMoneyBean> items;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on rows are ignored instead of failing.
     */
    private RechargeItemListener itemListener;

    public interface RechargeItemListener {
        void onclick(int position);
    }

    /**
     * Can be set at any time, because the click lambdas read this field when a tap happens, not
     * when the row is bound.
     */
    public void setOnItemClickListener(RechargeItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public RechargeAdapter(Context context, List<RechargeMoneyBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RechargeVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself and the
        // parent's layout params still apply.
        return new RechargeVH(inflater.inflate(R.layout.item_recharge, parent, false));
    }

    @Override
    public void onBindViewHolder(RechargeVH holder, int position) {
        holder.money.setText(items.get(position).getText());
        // For getMoney() 100 and getGiving() "x", the text reads "100豆\tx", with a literal tab
        // between the amount and the giving value.
        holder.count.setText(items.get(position).getMoney() + "豆\t" + items.get(position).getGiving());
        // Listeners are reassigned on every bind, so a recycled holder never keeps a listener from
        // its previous row.
        holder.money.setOnClickListener(view->{
            onMoneyClicked(holder,view);
        });
        // Both the money text and the whole row report the same position, so a tap on either area
        // triggers the listener once.
        holder.itemView.setOnClickListener(view -> {
            onItemClicked(holder,view);
        });
    }

    private void onMoneyClicked(RechargeVH holder, View view) {
        if (itemListener != null) {
            // getLayoutPosition() is read at tap time, so the index reflects where the row sits
            // now rather than where it was when bound.
            itemListener.onclick(holder.getLayoutPosition());
        }
    }

    private void onItemClicked(RechargeVH holder, View view) {
        if (itemListener != null) {
            itemListener.onclick(holder.getLayoutPosition());
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed to the constructor, so an empty list shows no rows.
        return items.size();
    }

    /**
     * The binding fills count and money during construction, before onBindViewHolder reads them.
     */
    class RechargeVH extends RecyclerView.ViewHolder {
        public RechargeVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_recharge_count)
        TextView count;

        @BindView(R.id.tv_recharge_money)
        TextView money;
    }
}
