/*
 * Renders each label as a tile and keeps one selection, which both activities read through
 * getSelected. The label list is the caller's own, held by reference, so the caller changes it and
 * then notifies. Each tap goes through setSelected and rebinds every tile, so the old tile loses
 * its highlight and the new one gains it in one pass.
 */
package com.seltetix.liaoqu.ui.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.bean.index.LabelBean;

import java.util.List;

/**
 * Labels to choose from, at most one selected; tapping the selected label clears the choice.
 * Labels are matched by code, so a label handed back through an intent still shows as selected.
 */
public class FilterLabelAdapter extends RecyclerView.Adapter<FilterLabelAdapter.ViewHolder> {
    private Context context;
    private List<LabelBean> labels;
    /**
     * Null means no label is chosen; when set, it need not be one of the list's objects.
     */
    private LabelBean selected;

    public FilterLabelAdapter(Context context, List<LabelBean> labels) {
        this.context = context;
        this.labels = labels;
    }

    public LabelBean getSelected() {
        return selected;
    }

    public void setSelected(LabelBean selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    private boolean isSelected(LabelBean label) {
        // TextUtils.equals treats two null codes as equal, so a selected label with a null code
        // matches every label whose code is null.
        return selected != null && TextUtils.equals(selected.getCode(), label.getCode());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_label, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LabelBean label = labels.get(position);
        boolean checked = isSelected(label);
        holder.title.setText(label.getName());
        holder.title.setBackgroundColor(checked ? 0xff3ecca6 : 0xffeeeeee);
        holder.title.setTextColor(checked ? 0xffffffff : 0xff333333);
        // isSelected is checked again at tap time rather than reusing checked, so a tile bound
        // before the selection changed still toggles correctly: tapping the chosen tile gives
        // null, and any other tile becomes the choice.
        holder.itemView.setOnClickListener(v -> setSelected(isSelected(label) ? null : label));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
