/*
 * Fills center_item rows from a list of Data, showing name, address and contact number, and passes
 * a row tap, with that row's Data and the tapped view, to the listener given through
 * setOnItemClickListener. The list is kept as passed, so getItemCount and each bind read its
 * current contents, and a change to it shows only once the adapter is notified.
 */
package com.valmenix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmenix.R;
import com.valmenix.callback.onRecyclerViewItemClicked;
import com.valmenix.modal.Data;

import java.util.List;

public class CenterAdapter extends RecyclerView.Adapter<CenterAdapter.ViewHolder> {
    private final List<Data> list;
    /**
     * May stay null, and taps are then ignored.
     */
    private onRecyclerViewItemClicked listener;

    public CenterAdapter(List<Data> list) {
        this.list = list;
    }

    public void setOnItemClickListener(onRecyclerViewItemClicked listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.center_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Data data = list.get(position);
        holder.name.setText(data.name);
        holder.address.setText(data.address);
        holder.phone.setText(data.contactno);
        // The lambda captures this bind's Data but reads listener only when tapped, so a listener
        // set after binding still gets the tap.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRecyclerViewItemClicked(data, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, address, phone;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.center_name);
            address = view.findViewById(R.id.address);
            phone = view.findViewById(R.id.phone);
        }
    }
}
