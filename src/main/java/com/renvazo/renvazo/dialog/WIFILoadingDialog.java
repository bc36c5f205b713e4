/*
 * Progress dialog for device binding. Every show() resets it to a spinner with an in-progress
 * message. success() then swaps in a tick with a success message and hands control back to the
 * caller two seconds later. Its views come from onCreate, so setTextContent and success expect the
 * dialog to have been shown.
 */
package com.renvazo.renvazo.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.utils.UIUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * wifi dialog
 */

public class WIFILoadingDialog extends AlertDialog {

    private Context context;
    private float size;
    private ProgressBar mProgressBar;
    private ImageView imageTick;
    private TextView textContent;

    public WIFILoadingDialog(Context context,float size) {
        super(context);
        // Only an Activity context becomes the owner activity; any other context leaves it unset.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
        this.context = context;
        this.size = size;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_loading_dialog);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        imageTick = (ImageView) findViewById(R.id.image_tick);
        textContent = (TextView) findViewById(R.id.text_content);
        // Both sides use the screen width times size, so the window is square: 0.5 on a
        // 720-pixel-wide screen gives 360 by 360.
        getWindow().setLayout(((int) (UIUtils.getScreenWidth() * size)), ((int) (UIUtils.getScreenWidth() * size)));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    @Override
    public void show() {
        // super.show() runs first so that onCreate has created the views before they are reset
        // below. The reset also undoes any earlier success state.
        super.show();
        mProgressBar.setVisibility(View.VISIBLE);
        imageTick.setVisibility(View.GONE);
        textContent.setText(context.getString(R.string.正在绑定设备请稍等));
    }

    public void setTextContent(String text) {
        textContent.setText(text);
    }

    /**
     * The returned Disposable is not kept, so this chain cannot be cancelled from outside.
     */
    @SuppressLint("CheckResult")
    public void success(Consumer<String> consumer) {
        // The view changes run inside flatMap after observeOn(main thread), because views may only
        // be touched on the UI thread.
        Flowable.just("").observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(String s) throws Exception {
                mProgressBar.setVisibility(View.GONE);
                imageTick.setVisibility(View.VISIBLE);
                textContent.setText(context.getString(R.string.绑定设备成功));
                return Flowable.just("");
            }
        }).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error anywhere in the chain, including one thrown by the consumer, is printed
                // and closes the dialog.
                throwable.printStackTrace();
                WIFILoadingDialog.this.dismiss();
            }
        });
    }
}
