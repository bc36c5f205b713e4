/*
 * Shows release notes for a Version passed in as a serializable extra and offers to open its
 * download URL in an external viewer. When the version's isForce is not "1", a cancel button
 * appears that broadcasts LOGO_UPDATE and closes the screen. The back key is always consumed and
 * closes the screen only for such a version, so a forced update leaves the user here.
 */
package com.renvazo.renvazo.module.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.login.bean.Version;
import com.renvazo.renvazo.utils.BoLoUtils;

public class VersionUpdateActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_content, tv_update, tv_cancel;
    String url = "";
    View lineView;
    Version session;

    /**
     * The context must be an Activity because of the cast below, otherwise a ClassCastException is
     * thrown.
     */
    public static void launch(Context context, Version version, int requestcode) {
        Intent intent = new Intent(context, VersionUpdateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("session", version);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) context).startActivityForResult(intent, requestcode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
    }

    private void initMyView() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_update = (TextView) findViewById(R.id.tv_ok);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        lineView = findViewById(R.id.lineView);
        // Lets long release notes scroll inside the text view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        session = (Version) getIntent().getSerializableExtra("session");
        url = session.getAndroidUrl();

        tv_content.setText(session.getContent());
        // Cancel and its divider start hidden in the layout; they appear only for a version that
        // is not forced.
        if (!session.getIsForce().equals("1")) {
            tv_cancel.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        tv_update.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The screen stays open after the viewer starts.
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.tv_cancel:
                Intent intent = new Intent();
                // The broadcast carries the version's isForce value so receivers can tell whether
                // the skipped update was forced.
                intent.putExtra("type", "1");

                intent.putExtra("isNotUpdate", "true");
                intent.putExtra("isForce", session.getIsForce());
                intent.setAction(BoLoUtils.LOGO_UPDATE);
                sendBroadcast(intent);
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed every time; for a forced version, where isForce is "1", nothing
        // happens.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!session.getIsForce().equals("1"))
                finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
