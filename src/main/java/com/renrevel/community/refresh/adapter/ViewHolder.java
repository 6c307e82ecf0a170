/*
 * Minimal RecyclerView holder whose protected constructor limits creation to subclasses and this
 * package.
 */
package com.renrevel.community.refresh.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder(View itemView) {
        super(itemView);
    }
}
