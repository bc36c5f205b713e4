/*
 * Builds a fingerprint prompt dialog from its layout, filling the image, the first text line and
 * the cancel label from the app's language strings. The setters let the caller change the image
 * and both lines while a scan runs, and the cancel button closes the dialog before telling the
 * listener.
 */
package com.renvazo.renvazo.FingerPrinLogin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.UIUtils;

/**
 * Dialog shown while a finger is read: an image, two lines of text and a cancel button.
 */
public class FingerprintVerifyDialog extends Dialog {

    private ImageView ivFingerprint;
    private TextView tvContent;
    private TextView tvContent2;
    private OnDialogCancelButtonClickListener onCancelButtonClickListener;

    public FingerprintVerifyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fingerprint_verify);
        // Not cancelable, so Back and touches outside do not close it; the cancel button is the
        // user's way out.
        setCancelable(false);
        ivFingerprint = (ImageView) findViewById(R.id.iv_fingerprint);
        tvContent = (TextView) findViewById(R.id.tv_fingerprint_tip_content);
        tvContent2 = (TextView) findViewById(R.id.tv_fingerprint_tip_content2);
        TextView tvCancel = (TextView) findViewById(R.id.tv_fingerprint_cancel);
        ivFingerprint.setImageResource(R.drawable.ic_fingerprint_white_big);
        tvContent.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_BiometricVerification"));
        tvCancel.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Cancel"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes even when no listener is set, and a
                // listener runs with it already closed.
                dismiss();
                if (onCancelButtonClickListener != null) {
                    onCancelButtonClickListener.onCancelClick(v);
                }
            }
        });
        // Set after setContentView so the size takes effect: 80% of the screen width, such as 864
        // px on a 1080 px screen, with the height fitting the content.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setContentText(String text) {
        tvContent.setText(text);
    }

    public void setContentText2(String text) {
        tvContent2.setText(text);
    }

    public void setImg(int resId) {
        ivFingerprint.setImageResource(resId);
    }

    public void setOnCancelButtonClickListener(OnDialogCancelButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
    }

    public interface OnDialogCancelButtonClickListener {
        void onCancelClick(View view);
    }
}
