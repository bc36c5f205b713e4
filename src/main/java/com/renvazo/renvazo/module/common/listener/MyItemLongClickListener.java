package com.renvazo.renvazo.module.common.listener;

import android.view.View;

/**
 * Long press on a list row.
 */
public interface MyItemLongClickListener {
    void onItemLongClick(View view, int position);
}
