/*
 * Shows a message passed in the intent and routes the user back to the login screen. launch works
 * from any Context, onCreate fills the text and the localized confirm label, and both the confirm
 * button and Back end in goToLogin.
 */
package com.renvazo.renvazo.module.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;

/**
 * Tells that the account was logged in elsewhere; confirming (or Back) closes every screen and
 * opens the login screen.
 */
public class AccountLoginInOtherActivity extends AppCompatActivity {

    private static final String KEY_MSG = "msg";

    public static void launch(Context context, String msg) {
        Intent intent = new Intent(context, AccountLoginInOtherActivity.class);
        // NEW_TASK is required when the caller is not an Activity, such as a service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_MSG, msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login_in_other);
        TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvMsg.setText(getIntent().getStringExtra(KEY_MSG));
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        String confirm = LanguageParserTool.getInstance().getStringValue("CONGA_COM_Confirm");
        // The layout's own label stays when the language table returns null for the key.
        if (confirm != null) {
            tvConfirm.setText(confirm);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });
    }

    @Override
    public void onBackPressed() {
        goToLogin();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task before LoginActivity starts, so every screen
        // under it is closed and login becomes the root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
