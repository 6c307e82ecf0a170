package com.renrevel.community.refresh.adapter;

import android.support.v7.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder() {
        super(null);
    }
}
