/*
 * A loading dialog that the user cannot cancel, built with the loading_dialog style. show(context)
 * creates and displays one in a single call and returns it, so the caller can dismiss it later.
 */
package com.renvazo.renvazo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.renvazo.renvazo.R;

public class LoadDialog extends Dialog {
    private Context context;

    public LoadDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        // Only an Activity context is recorded as the owner activity.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }


    public static LoadDialog show(Context context) {
        LoadDialog dialog = new LoadDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.load_dialog_bg);
        setContentView(R.layout.loading_dialog_currency);
        // The back key and outside taps cannot close it, so the caller must call dismiss().
        setCancelable(false);
    }
}
