/*
 * Callback through which a tapped list row reports its Data and view.
 */
package com.valmenix.callback;

import android.view.View;

import com.valmenix.modal.Data;

public interface onRecyclerViewItemClicked {
    void onRecyclerViewItemClicked(Data data, View v);
}
