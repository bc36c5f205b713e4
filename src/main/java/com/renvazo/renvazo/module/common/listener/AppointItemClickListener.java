package com.renvazo.renvazo.module.common.listener;

import android.view.View;

/**
 * Actions on a schedule row: open it, delete it, or switch it on or off.
 */
public interface AppointItemClickListener {
    void onItemClick(View view, int position);

    void onItemDeleteClick(View view, int position);

    void onSwitchClick(View view, int position, boolean isOpen);
}
