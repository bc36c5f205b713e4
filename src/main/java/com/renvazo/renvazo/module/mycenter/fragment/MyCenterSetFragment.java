/*
 * Runs the profile settings screen: it shows the stored nickname, email and avatar, and lets the
 * user change the avatar, change the nickname, open password change, or delete the account and be
 * logged out. An avatar change runs in this order: a permission check, a bottom sheet, the camera
 * or gallery, the system crop screen, then an upload in saveAvatar. Every network call shares one
 * loading dialog created in initView, so those calls assume onCreateView has already run. The
 * camera and crop steps hand results to onActivityResult through fixed file paths rather than
 * through the result intent, so both ends must name the same files. Account deletion goes through
 * delAccount and then initSoft, which clears local login state and opens the login screen.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.DeleteDialog;
import com.renvazo.renvazo.dialog.EditTextDialog;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.mycenter.activity.NewPassWordSetActivity;
import com.renvazo.renvazo.tool.HideKeyTool;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.ActivityUtils;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.DensityUtil;
import com.renvazo.renvazo.utils.DownloadUtil;
import com.renvazo.renvazo.utils.FileProviderUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One onClick serves both the views bound by ButterKnife and the bottom-sheet views wired in
 * showDialog, and tells them apart by view id; EasyPermissions delivers permission results through
 * the PermissionCallbacks methods.
 */
public class MyCenterSetFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.renvazo.renvazo.R.id.iv_delete)
    ImageView mImagDelete;
    @BindView(R.id.iv_editor_name)
    ImageView mImagEditorName;
    @BindView(R.id.iv_editor_avatar)
    ImageView mImagEditorAvatar;
    @BindView(R.id.tv_name_title)
    TextView tv_name_title;
    @BindView(R.id.tv_mail_title)
    TextView tv_mail_title;
    /*邮箱*/
    @BindView(R.id.mail_name)
    TextView mail_name;

    /**
     * Created on first use and then reused, but showDialog inflates fresh content into it each
     * time and rebinds the four tv_ fields below to the new views.
     */
    private Dialog mBottomDialog;
    private TextView tv_photograph;
    private TextView tv_photo;
    private TextView tv_save;
    private TextView tv_cancel;
    /**
     * The shared loading dialog, shown before a network call and dismissed in its callbacks;
     * onDestroy sets it to null only if it is showing at that moment.
     */
    private Dialog dialog;
    private File tempFile;
    private Uri uritempFile;
    /**
     * Set only when an avatar upload succeeds; while it is null, the save entry in the bottom
     * sheet does nothing.
     */
    private String url;
    private String avatarPath = "";
    private static Toast toast;
    private EditTextDialog editTextDialog;
    private DeleteDialog mDeleteDialog;
    private String passWord;
    String[] mPermissionList;
    private String emailState;
    private String phoneState;
    private String newEmail;
    private String newPhone;
    private String name = "";
    String phone = "";
    String email = "";
    Unbinder unbinder;


    /* 请求识别码 */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;

    /**
     * 请求Code
     */
    public static final int REQUEST_CODE_AVATAR = 11;

    /**
     * 打开相机
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * 相机
     */
    public static final int REQUEST_CODE_PAIZHAO = 1;
    /**
     * 照片
     */
    public static final int REQUEST_CODE_ZHAOPIAN = 2;
    /**
     * 裁切
     */
    public static final int REQUEST_CODE_CAIQIE = 3;

    /**
     * wifi动态权限识别码
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    /**
     * 请求更新字段
     */
    public static final int REQUEST_CODE_UPDATE = 12;

    /**
     * Takes no arguments bundle; everything the screen shows is read from preferences in initView.
     */
    public static MyCenterSetFragment newInstance() {

        return new MyCenterSetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mycenterset, container, false);

        // Binding must come before initView, which uses the @BindView fields straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Applies fonts and localized labels by key, fills the fields from stored user data and routes
     * every click to onClick.
     */
    private void initView() {
        save.setTypeface(BaoLeApplication.getInstance().getFonts());
        tv_mail_title.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tv_name_title.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        tv_title.setTypeface(BaoLeApplication.getInstance().getFonts());
        tv_name.setTypeface(BaoLeApplication.getInstance().getFonts());
        mail_name.setTypeface(BaoLeApplication.getInstance().getFonts());

        save.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_ChangePassword"));
        tv_mail_title.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_CapitalEmail"));
        tv_name_title.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_NAMEANDSURNAME"));
        tv_title.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_UserInfo"));



        // Created here, so saveAvatar, the nickname dialog and the delete flow depend on
        // onCreateView having run first.
        dialog = new LoadDialog(getActivity());
        // With no stored account, passWord stays null.
        Account account = YouRenPreferences.getAccount(getActivity());
        if (account != null) {
            passWord = account.getPassWord();
        }
        // The stored user is dereferenced without a null check; each value replaces the layout
        // text only when it is non-null and non-empty.
        User user1 = YouRenPreferences.getUserInfo(getActivity());
        if (user1.getNickName() != null && !user1.getNickName().isEmpty()) {
            name = user1.getNickName();
            tv_name.setText(user1.getNickName());
        }
        if (user1.getEmail() != null && !user1.getEmail().isEmpty()) {
            mail_name.setText(user1.getEmail());
            email = user1.getEmail();

        }
        if (user1.getFaceImg() != null && !user1.getFaceImg().isEmpty()) {
            // Glide decodes the avatar as a centre-cropped bitmap, and the overridden setResource
            // wraps it in a circular drawable so it is drawn round; LoadImage repeats this after
            // an upload.
            Glide
                    .with(this)
                    .load(user1.getFaceImg())
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(user_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            user_img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        container.setOnClickListener(this);
        save.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        back.setOnClickListener(this);
        user_img.setOnClickListener(this);
        mImagDelete.setOnClickListener(this);
        mImagEditorAvatar.setOnClickListener(this);
        mImagEditorName.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tv_photograph, tv_photo, tv_save and tv_cancel ids exist only inside the bottom
        // sheet, so when those cases run, showDialog has already created mBottomDialog.
        switch (view.getId()) {
            // Tapping the title or the background hides the soft keyboard.
            case R.id.tv_title:
                HideKeyTool.hintKbTwo(getActivity());
                break;
            case R.id.tv_cancel:
                mBottomDialog.dismiss();
                break;
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
            case R.id.container:
                HideKeyTool.hintKbTwo(getActivity());
                break;
            case R.id.tv_save:
                mBottomDialog.dismiss();
                if (url != null) {
                    // Downloads the last uploaded avatar into a relative directory and ignores
                    // progress; each callback prepares a Looper on the thread it runs on before
                    // showing its notice.
                    DownloadUtil.get().download(url, "/baoLe/image/", new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            Looper.prepare();
                            NotificationsUtil.newShow(getActivity(), "下载完成");
                            Looper.loop();
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed() {
                            Looper.prepare();
                            NotificationsUtil.newShow(getActivity(), "下载失败");
                            Looper.loop();
                        }
                    });
                }

                break;
            case R.id.tv_photograph:
                mBottomDialog.dismiss();
                // The camera writes to this path, and onActivityResult reads the same path for
                // REQUEST_CODE_PAIZHAO, so the two must change together.
                File file = new File("/mnt/sdcard/tupian.jpg");
                paizhao(file);
                break;
            case R.id.tv_photo:
                mBottomDialog.dismiss();
                zhaopian();
                break;
            case R.id.iv_delete:
                // "2" puts showPopuWin into delete-account mode; "1" is the mode used to retry a
                // failed logout.
                showPopuWin("2");
                break;
            case R.id.iv_editor_avatar://修改头像

                // The picker opens only after the storage and camera permissions are confirmed.
                requestPermission();
                break;

            case R.id.iv_editor_name://修改昵称
                isShowEditTextDialog();
                break;
            case R.id.save:
                NewPassWordSetActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on RESULT_OK, so cancelling the camera, gallery or crop ends the flow. Camera (1)
     * and gallery (2) both lead into Caiqie, and a finished crop (3) leads into saveAvatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Passed to Caiqie as the crop target and read again by saveAvatar when the crop
            // returns, so both steps use this one path.
            File file = new File("/mnt/sdcard/tupian_out.jpg");

            switch (requestCode) {
                case REQUEST_CODE_PAIZHAO:
                    Uri imageUri = null;
                    File file1 = new File("/mnt/sdcard/tupian.jpg");
                    // The photo is converted with FileProviderUtils, the same helper paizhao used
                    // to give the camera its output location.
                    imageUri = FileProviderUtils.uriFromFile(getActivity(), file1);

                    Caiqie(imageUri, file);
                    break;
                case REQUEST_CODE_ZHAOPIAN:

                    // A gallery result with no URI is dropped without cropping.
                    if (data != null && data.getData() != null) {
                        Caiqie(data.getData(), file);
                    }
                    break;
                case REQUEST_CODE_CAIQIE:
                    // Anything saveAvatar throws is only printed, and no message appears on
                    // screen.
                    try {
                        saveAvatar(file);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    /**
     * Two calls in sequence: uploadFile returns a file URL and id, then setUserFaceImg binds that
     * id to the user. The avatar, stored user info and broadcast change only after both succeed,
     * while the screen is still there.
     * Either failure only hides the loading dialog and shows the server message.
     */
    private void saveAvatar(File file) throws IOException {
        dialog.show();
        LoginApi.uploadFile(file, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> resultCall) {
                // Stored before setUserFaceImg runs, so the field keeps this URL even if binding
                // the file id then fails.
                url = resultCall.getData().getUrl();
                LoginApi.setUserFaceImg(resultCall.getData().getFileId(), new YRResultCallback() {

                    @Override
                    public void onSuccess(ResultCall resultCall) {
                        // A reply that comes after the screen is gone has nothing to show.
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();

                        // Draws the remote URL as a circle through LoadImage.
                        LoadImage(Uri.parse(url));//加载图片头像
                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFinishedSuccessfully"));//基本的消息提示框
                        User user = YouRenPreferences.getUserInfo(getActivity());
                        user.setFaceImg(url);
                        // Sends a broadcast on BoLoUtils.SENT_DEFAULT with type "9" and the new
                        // URL, so receivers elsewhere in the app can update the avatar.
                        Intent intent = new Intent();
                        intent.setAction(BoLoUtils.SENT_DEFAULT);
                        intent.putExtra("type", "9");
                        intent.putExtra("url", url);
                        getActivity().sendBroadcast(intent);

                        // Saved to preferences so that initView shows the new avatar the next time
                        // this screen is built.
                        YouRenPreferences.storeUserInfo(getActivity(), user);
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());//基本的消息提示框
                    }
                });
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (!isAdded()) {
                    return;
                }
                dialog.dismiss();
                NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());//基本的消息提示框

            }
        });
    }

    /**
     * Shows the photo source sheet at the bottom of the screen; it can be dismissed by tapping
     * outside it.
     */
    private void showDialog() {
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        }
        // Inflated with a null parent, so the view has no layout params until setContentView
        // attaches it; that is why the params are read only afterwards.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_pick, null);
        tv_photograph = (TextView) contentView.findViewById(R.id.tv_photograph);
        tv_photo = (TextView) contentView.findViewById(R.id.tv_photo);
        tv_save = (TextView) contentView.findViewById(R.id.tv_save);
        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_photograph.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_TakeAPicture"));
        tv_photo.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_UploadAPicture"));
        tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Cancel"));
        tv_photograph.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        mBottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The sheet is the screen width minus 16dp; for example, if dp2px turns 16dp into 48px, a
        // 1080px-wide screen gives a 1032px sheet, and the bottom margin is 8dp.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(getActivity(), 8f);
        contentView.setLayoutParams(layoutParams);
        mBottomDialog.setCanceledOnTouchOutside(true);
        // Setting the window gravity to bottom is what anchors the sheet to the bottom edge; the
        // animation style is applied to the same window.
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomDialog.show();
    }

    /**
     * Dismisses any dialog that is still showing when the fragment is destroyed; a dialog that is
     * hidden at that moment keeps its field reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (null != mBottomDialog && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
            mBottomDialog = null;
        }
        if (null != editTextDialog && editTextDialog.isShowing()) {
            editTextDialog.dismiss();
            editTextDialog = null;
        }
        if (null != mDeleteDialog && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
            mDeleteDialog = null;
        }
    }

    /**
     * 动态申请权限
     */
    private void requestPermission() {

        // Below API 23, permissions are granted at install, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(getActivity(), perms)) {  // 已经拥有存储和相机权限，直接弹出选择框
                showDialog();
            } else {  // 没有权限，提示后去申请存储和相机权限
                // Explains the need first; only Confirm starts the system request, with code 1,
                // and Cancel just closes the prompt.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setPositiveButton(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Confirm"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final String[] permissArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}; // 多个权限数组

                                // The fragment's own requestPermissions is used, so the result
                                // arrives in this fragment's onRequestPermissionsResult.
                                requestPermissions(permissArray, 1);
                            }
                        }).setNegativeButton(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create(); //创建AlertDialog对象
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.gray_windr);
                TextView titleTxt = new TextView(getActivity());
                titleTxt.setTextColor(Color.WHITE);
                titleTxt.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_LackOfAuthorityNotUseFunction"));
                titleTxt.setTypeface(BaoLeApplication.getInstance().getFonts());
                alertDialog.setCustomTitle(titleTxt);
                titleTxt.setTextSize(18);
                titleTxt.setPadding(50, 50, 15, 15);
                // The buttons are recoloured after show() because getButton returns them only once
                // the dialog has been shown.
                alertDialog.show(); //显示提示对话框

                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.tv_red));//设置按钮的颜色
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tv_red));//设置按钮的颜色
                // Setting the button fonts sits in a try block, so a font failure leaves the
                // dialog open with default fonts.
                try {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(BaoLeApplication.getInstance().getFonts());//设置按钮字体
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(BaoLeApplication.getInstance().getFonts());//设置按钮字体
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else { //6.0以下不用动态权限
            showDialog();
        }
    }

    /**
     * Hands the raw result to EasyPermissions, which splits it and calls onPermissionsGranted with
     * the granted permissions and onPermissionsDenied with the denied ones.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * When the grant is partial, this runs alongside onPermissionsDenied. It checks all three
     * permissions again and opens the picker only if every one is now held; otherwise it asks
     * again with the same prompt.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};//多个权限数组

            if (EasyPermissions.hasPermissions(getActivity(), mPermissionList)) {  // 已经拥有相机和存储权限，直接弹出选择框

                showDialog();
            } else { // 没有权限，现在去申请
                //写一个Dilog提示，
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setPositiveButton(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Confirm"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final String[] permissArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}; // 多个权限数组

                                // 申请权限，跳转到系统请求权限的dialog页面
                                requestPermissions(permissArray, 1);//申请多个权限
                            }
                        }).setNegativeButton(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create(); //创建AlertDialog对象
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.gray_windr);
                TextView titleTxt = new TextView(getActivity());
                titleTxt.setTextSize(18);
                titleTxt.setPadding(50, 50, 15, 15);
                titleTxt.setTextColor(Color.WHITE);
                titleTxt.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_LackOfAuthorityNotUseFunction"));
                alertDialog.setCustomTitle(titleTxt);
                alertDialog.show(); //显示提示对话框
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.tv_red));//设置按钮的颜色
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tv_red));//设置按钮的颜色
            }
        }

    }


    /**
     * 请求权限失败回调，跳转到应用设置页
     *
     * @param perms 权限
     */

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Any denied permission sends the user to this app's system details page, where
        // permissions can be switched on by hand.
        getAppDetailSettingIntent(getActivity());
    }

    /**
     * 启动应用的设置
     */
    private void getAppDetailSettingIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the settings page start in a task of its own.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches cover every API level: from 9 up, the details action takes a package:
        // URI; on 8 and below, the old settings component is named explicitly and given the
        // package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * Loads a URI into the avatar view as a circular, centre-cropped bitmap, and uses the activity
     * as the Glide context.
     */
    private void LoadImage(Uri uri) {

        Glide
                .with(getActivity())
                .load(uri)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(user_img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_img.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }


    /**
     * 拍照
     */
    public void paizhao(File file) {
        // EXTRA_OUTPUT makes the camera write the full photo to the file, so onActivityResult
        // reads the file rather than the result intent.
        Intent intent1 = new Intent();
        // 指定开启系统相机的Action
        intent1.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent1.addCategory(Intent.CATEGORY_DEFAULT);
        // 下面这句指定调用相机拍照后的照片存储的路径
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.uriFromFile(getActivity(), file));
        startActivityForResult(intent1, REQUEST_CODE_PAIZHAO);

    }

    /**
     * 照片
     */
    public void zhaopian() {
        //相册返回选择的图片
        Intent intent2 = new Intent();
        // ACTION_PICK limited to images returns the chosen item's URI in data.getData().
        intent2.setType("image/*");
        intent2.setAction(Intent.ACTION_PICK);
        intent2.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent2, REQUEST_CODE_ZHAOPIAN); // 打开相册
    }

    /**
     * 裁切
     */
    public void Caiqie(Uri uri, File file) {

        // The crop action is handled by whatever app on the device registers it; its extras below
        // set a square 300 by 300 JPEG output.
        Intent intentCaiQie = new Intent("com.android.camera.action.CROP");
        FileProviderUtils.setIntentDataAndType(getActivity(), intentCaiQie, "image/*", uri, true);
        intentCaiQie.putExtra("crop", "true"); // 开启裁剪
                /*
                 * aspectX aspectY:裁剪的宽高的比例.如下代码为1:1
				 */
        intentCaiQie.putExtra("aspectX", 1);
        intentCaiQie.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intentCaiQie.putExtra("outputX", 300);
        intentCaiQie.putExtra("outputY", 300);
        // Writing the crop to the file with return-data false means the result intent carries no
        // bitmap, and saveAvatar reads the file instead.
        intentCaiQie.putExtra("output", Uri.fromFile(file)); // 传入目标文件
        intentCaiQie.putExtra("return-data", false); // 设置为不返回数据

        intentCaiQie.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intentCaiQie.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intentCaiQie, REQUEST_CODE_CAIQIE);

    }

    /**
     * Reuses one nickname dialog; button 0 closes it and button 1 submits the text.
     */
    private void isShowEditTextDialog() {
        if (editTextDialog == null) {
            editTextDialog = new EditTextDialog(getActivity(), (float) 0.8);
        }
        editTextDialog.show();
        editTextDialog.setFocusEdit(false);
        // Prefilled with the name currently on screen, so it reflects the last successful edit.
        editTextDialog.setEditext(tv_name.getText().toString());
        editTextDialog.setOnButtonClickListener(new EditTextDialog.OnButtonClickListener() {
            @Override
            public void onClick(int num) {
                switch (num) {
                    case 0:
                        editTextDialog.dismiss();
                        break;
                    case 1:
                        // Trimmed before the check, so "  Ann " is sent as "Ann", and input made
                        // only of spaces gets the warning while the dialog stays open.
                        final String nickName = editTextDialog.getEditext().trim();
                        if (nickName.length() == 0) {
                            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_CT_NicknameShouldBeFilled"));

                        } else {
                            HideKeyTool.hintKbTwo(getActivity());
                            dialog.show();
                            LoginApi.editUserNickName(nickName, new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall resultCall) {
                                    // A reply that arrives after the fragment is detached is
                                    // ignored, and the loading dialog is left as it is.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    dialog.dismiss();//隐藏加载框
                                    editTextDialog.dismiss();
                                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFinishedSuccessfully"));//基本的消息提示框

                                    // The stored user is updated as well as the label, so the new
                                    // name survives a rebuild of the screen.
                                    User user1 = YouRenPreferences.getUserInfo(getActivity());
                                    user1.setNickName(nickName);
                                    YouRenPreferences.storeUserInfo(getActivity(), user1);
                                    tv_name.setText(nickName);
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());//基本的消息提示框
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Mode "1" asks again after a failed logout: button 0 closes the activity and button 1 retries
     * initSoft. Mode "2" confirms deletion and then calls delAccount.
     */
    public void showPopuWin(final String types) {

        if (mDeleteDialog == null) {
            mDeleteDialog = new DeleteDialog(getActivity(), (float) 0.8);
        }
        mDeleteDialog.show();
        // Both modes use the same message; only mode "2" sets the button texts, so mode "1" keeps
        // whatever texts the dialog already shows.
        mDeleteDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CONGA_CT_DeleteThisUser"));

        if (types.equals("2")) {
            mDeleteDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));
            mDeleteDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Yes"));
        }

        mDeleteDialog.setOnButtonClickListener(new DeleteDialog.OnButtonClickListener() {
            @Override
            public void onClick(int num) {
                switch (num) {
                    case 0:
                        mDeleteDialog.dismiss();
                        if (types.equals("1")) {
                            getActivity().finish();
                        }
                        break;


                    case 1:
                        mDeleteDialog.dismiss();
                        if (types.equals("1")) {
                            initSoft();
                        } else {
                            // Shown only if it is not already showing, so repeated taps do not
                            // call show twice.
                            if (dialog != null && !dialog.isShowing()) {
                                dialog.show();
                            }

                            LoginApi.delAccount(new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall resultCall) {

                                    // On success the loading dialog stays up until initSoft's
                                    // callback dismisses it.
                                    initSoft();
                                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFinishedSuccessfully"));//基本的消息提示框

                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    // A failed delete hides the loading dialog and shows a generic
                                    // failure message rather than the server's message.
                                    dismissDialog();
                                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CONGA_COM_OperationFailed"));//基本的消息提示框
                                }
                            });
                        }
                        break;

                }
            }
        });

    }

    //退出登录
    public void initSoft() {
        // Requests a new session from the server. With data, it stores the session, wipes the
        // stored account, marks the user as logged out and opens login in mode "2" with a notice.
        // With null data, it only hides the loading dialog. On error, it offers a retry through
        // showPopuWin("1").
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> resultCall) {
                dismissDialog();
                if (resultCall.getData() != null) {
                    Session userSession = resultCall.getData();
                    YouRenPreferences.storeSession(getActivity(), userSession);
                    YouRenPreferences.cleanAccount(getActivity());
                    // This is read back after cleanAccount and dereferenced without a null check;
                    // every field is then set to empty before it is stored again.
                    Account account = YouRenPreferences.getAccount(getActivity());
                    account.setAccount("");
                    account.setNickName("");
                    account.setPassWord("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YRLog.e("保存账密码 MyCenterFragment  pwd=", account.getPassWord());
                    YouRenPreferences.storeAccount(getActivity(), account);

                    // Clearing the persistent login flag keeps the app from treating the user as
                    // still logged in at the next start.
                    YouRenPreferences.saveIsLogin(getActivity(), false);//保存持续登录状态
                    LoginActivity.launch1(getActivity(), "2", getActivity().getResources().getString(R.string.Youraccounthasbeendeleted));
                    getActivity().finish();
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                // The retry dialog is not shown if the activity has already been destroyed.
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                showPopuWin("1");


            }
        });
    }

    /**
     * The null check is needed because onDestroy can set dialog to null before a network reply
     * arrives.
     */
    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
