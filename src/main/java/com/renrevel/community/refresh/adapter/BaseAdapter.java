package com.renrevel.community.refresh.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
}
