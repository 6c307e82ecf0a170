/*
 * Abstract RecyclerView adapter base bound to this package's ViewHolder type.
 */
package com.renrevel.community.refresh.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
}
