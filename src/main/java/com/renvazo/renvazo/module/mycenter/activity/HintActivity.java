/*
 * Shows a small screen asking whether to update to a given version; both buttons and the back key
 * simply close it. launch passes the version in an extra, and initMyView reads it and splices it
 * into the message. It extends plain Activity rather than BaseActivity, so it sets its own layout
 * and applies the stored app language in attachBaseContext.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.utils.AppLanguageUtils;

public class HintActivity extends Activity implements View.OnClickListener {
    private RelativeLayout orderRT;
    private TextView contentTV,cancelTV,okTV,titleTV;
    String version;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context, such as the
     * application or a service.
     */
    public static void launch(Context context,String version){
        Intent intent = new Intent(context, HintActivity.class);
        intent.putExtra("version",version);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hint);
        initMyView();
    }

    private void initMyView(){
        version = getIntent().getStringExtra("version");
        orderRT = (RelativeLayout) findViewById(R.id.orderRT);
        contentTV = (TextView) findViewById(R.id.contentTV);
        cancelTV = (TextView) findViewById(R.id.cancelTV);
        okTV = (TextView) findViewById(R.id.okTV);
        cancelTV.setOnClickListener(this);
        okTV.setOnClickListener(this);
        // The message is resource strings joined around the version; a missing extra would appear
        // as "null" in the text.
        contentTV.setText(getResources().getString(R.string.空)+version+","+getResources().getString(R.string.是)+getResources().getString(R.string.否)+getResources().getString(R.string.更新)+"?");
    }

    @Override
    public void onClick(View v) {
        // Both buttons only finish the screen, and no other id is handled.
        switch (v.getId()){
            case R.id.cancelTV:
                finish();
                break;
            case R.id.okTV:
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        // 当点击返回键时，finish当前activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = AppLanguageUtils.attachBaseContext(newBase, YouRenPreferences.getCurrentLanguage());
        super.attachBaseContext(context);
    }
}
