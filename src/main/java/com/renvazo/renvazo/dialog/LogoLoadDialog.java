/*
 * The same loading dialog as LoadDialog, with the same style and layout but logo_load_dialog_bg as
 * the window background. show(context) creates, displays and returns one.
 */
package com.renvazo.renvazo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.renvazo.renvazo.R;

public class LogoLoadDialog extends Dialog {
    private Context context;

    public LogoLoadDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        // Only an Activity context is recorded as the owner activity.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }


    public static LogoLoadDialog show(Context context) {
        LogoLoadDialog dialog = new LogoLoadDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.logo_load_dialog_bg);
        setContentView(R.layout.loading_dialog_currency);
        // The user cannot cancel it, so it stays up until the caller calls dismiss().
        setCancelable(false);
    }


}
