/*
 * Displays the latest user agreement fetched from the server in two forms: as HTML parsed into a
 * TextView, with remote images loaded through imgGetter, and as a full HTML page in a WebView.
 * onCreate runs initView, which shows a loading dialog and starts the request, and then turns on
 * StrictMode logging. On success, content is shown only when the title, content and publish time
 * are all present; otherwise the views stay empty. Both callbacks close the loading dialog, and
 * onDestroy cancels it.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Agreement;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.YRLog;

import java.net.URL;

public class DealInfoActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    /**
     * Created in initView and nulled in onDestroy; the null checks elsewhere depend on that.
     */
    private LoadDialog dialog;
    @BindView(R.id.tv_argument_title)
    TextView tv_argument_title;
    @BindView(R.id.tv_argument_content)
    TextView tv_argument_content;
    @BindView(R.id.webView)
    WebView webView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DealInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView, so the agreement request has already started when these policies
        // are set.
        struct();
    }

    private void initView() {
        initToolbar(tbTool);
        dialog = new LoadDialog(this);
        tbTool.setTitle(BaoLeApplication.getInstance().getMsg(R.string.隐私政策));
        getAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The thread policy applies to the calling thread and only logs disk and network access. The
     * VM policy applies to the whole process and only logs a leaked SQLite object. Both remain
     * after this screen closes.
     */
    public static void struct() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .build());
    }

    public void getAgreement() {//获取最后用户协议
        // The dialog is shown only while the activity is alive, but the request is sent either
        // way.
        if (dialog != null && !ActivityUtils.isActivityDestroy(this)) {
            dialog.show();
        }
        LoginApi.getLastAgreement(new YRResultCallback<Agreement>() {
            @Override
            public void onSuccess(ResultCall<Agreement> call) {
                dismissDialog();
                // All four checks must pass. A missing title, content or publish time leaves both
                // views unfilled, with no message.
                if (call != null && call.getData() != null && call.getData().getAgTitle() != null && call.getData().getAgContent() != null && call.getData().getPublishTime() != null) {
                    String title = "<p style=\\\"white-space: normal; text-align: center;\\\">假装我是一个标题</p>";
                    tv_argument_title.setText(Html.fromHtml(title));

                    // Raw CRLF breaks are ignored by HTML parsing, so they become <br /> tags for
                    // the TextView. For example, "a\r\nb" becomes "a<br />b".
                    String content = call.getData().getAgContent().replace("\r\n", "<br />");
                    StringBuilder html = new StringBuilder();
                    html.append("<html>\n");
                    html.append("<head>\n");

                    html.append("<meta http-equiv=Content-Type content=\"text/html;charset=utf-8\">\n");
                    html.append("</head>\n");
                    html.append("<body>");
                    // The WebView page gets the unmodified content, so any CRLFs there follow
                    // ordinary HTML whitespace rules.
                    html.append(call.getData().getAgContent());
                    html.append("</body>\n");
                    html.append("</html>");
                    tv_argument_content.setMovementMethod(ScrollingMovementMethod.getInstance());

                    // This replaces the scrolling method set just above; LinkMovementMethod also
                    // scrolls and makes links tappable.
                    tv_argument_content.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_argument_content.setText(Html.fromHtml(content, imgGetter, null));
                    // A null base URL means relative links and image paths in the content have no
                    // page address to resolve against.
                    webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
                }
            }
            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
            }
        });
    }
    /**
     * Html.fromHtml calls this once for each img tag, on the thread that parses the HTML, and the
     * image is downloaded there synchronously. A malformed URL or a failed download returns null,
     * and that image is then left out.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            YRLog.i("RG", "source---?>>>" + source);
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                YRLog.i("RG", "url---?>>>" + url);
                // 从网络获取图片资源
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Data that is no image gives no drawable, and that image is left out too.
            if (drawable == null) {
                return null;
            }
            // Sets the bounds to the image's intrinsic size, so it is drawn at that size with no
            // scaling to the text width.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            YRLog.i("RG", "url---?>>>" + url);
            return drawable;
        }
    };


    /**
     * Safe to call after onDestroy, because dialog is null by then.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
