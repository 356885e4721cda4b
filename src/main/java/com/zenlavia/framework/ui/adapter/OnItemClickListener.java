/*
 * Callback for a tapped list row, given its view, position and bound item.
 */
package com.zenlavia.framework.ui.adapter;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View itemView, int position, T data);
}
