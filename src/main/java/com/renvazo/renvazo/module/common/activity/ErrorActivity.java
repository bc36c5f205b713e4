/*
 * Crash screen that reads the error details, restart target and event listener from the intent
 * CustomActivityOnCrash started it with. A single button either restarts with the given activity
 * or, when there is none, is relabelled Close and closes the app.
 */
package com.renvazo.renvazo.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.renvazo.renvazo.R;

/**
 * Crash screen of CustomActivityOnCrash: shows the error details and restarts the app (or closes
 * it when there is nothing to restart).
 */
public class ErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        TextView details = (TextView) findViewById(R.id.tv_error_details);
        // Shows the full details text, including the stack trace, that the library put in the
        // intent.
        details.setText(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));

        final Class<? extends Activity> restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
        final CustomActivityOnCrash.EventListener eventListener = CustomActivityOnCrash.getEventListenerFromIntent(getIntent());
        Button restart = (Button) findViewById(R.id.btn_restart);
        // The button keeps its layout label unless there is no restart target.
        if (restartActivityClass == null) {
            restart.setText("Close");
        }
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restartActivityClass != null) {
                    Intent intent = new Intent(ErrorActivity.this, restartActivityClass);
                    // The event listener is passed along in both branches so it hears of the
                    // restart or the close.
                    CustomActivityOnCrash.restartApplicationWithIntent(ErrorActivity.this, intent, eventListener);
                } else {
                    CustomActivityOnCrash.closeApplication(ErrorActivity.this, eventListener);
                }
            }
        });
    }
}
