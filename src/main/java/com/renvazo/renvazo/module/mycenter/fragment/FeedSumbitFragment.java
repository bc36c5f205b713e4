/*
 * Shows a form with a title field, a longer info field and a picture area whose image the user
 * picks from the device gallery. launch adds the fragment to the rl_container layout. onCreateView
 * binds the views with ButterKnife and then runs initView, which caps input length and swaps field
 * backgrounds on focus. The tv_select_pic click opens a JPEG or PNG picker, and onActivityResult
 * shows the chosen image in mImagPic. The back click pops the back stack, and onDestroy releases
 * the bindings and any showing loadDialog.
 */
package com.renvazo.renvazo.module.mycenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.tool.NameLengthFilter;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.widget.ScrollViewTouch;

public class FeedSumbitFragment extends Fragment {
    @BindView(R.id.edittext_info)
    EditText edittext_info;
    @BindView(R.id.edittext_title)
    EditText edittext_title;
    @BindView(R.id.rt_pic)
    RelativeLayout rtPic;
    @BindView(R.id.iv_pic)
    ImageView mImagPic;
    @BindView(R.id.tv_pic_name)
    TextView tvPicName;
    @BindView(R.id.tv_pic_time)
    TextView tvPicTime;
    @BindView(R.id.iv_delete)
    ImageView mImagDelete;
    @BindView(R.id.tv_select_pic)
    TextView tv_select_pic;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.sc)
    ScrollViewTouch sc;
    /**
     * Holds the binding returned in onCreateView; onDestroy calls unbind on it to clear the view
     * fields and click listeners.
     */
    Unbinder unbinder;
    /**
     * Only onDestroy touches this dialog here: it is dismissed and set to null there, and only if
     * it is showing at that time.
     */
    LoadDialog loadDialog;

    public FeedSumbitFragment() {
    }

    /**
     * pickFromGallery sends this code, and onActivityResult matches it to tell a gallery pick from
     * any other result.
     */
    final int GALLERY_REQUEST_CODE = 10;

    /**
     * Creates an instance with no arguments and adds it to R.id.rl_container through
     * FragmentUtils.
     */
    public static void launch(FragmentManager fragmentManager) {
        FeedSumbitFragment fragment = new FeedSumbitFragment();
        FragmentUtils.addWithDefaultAnim(fragmentManager, fragment, R.id.rl_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_submit, container, false);
        // Binding must come before initView, because initView reads edittext_title and
        // edittext_info from the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        // NameLengthFilter caps the title at 40 and the info at 400. setFilters replaces whatever
        // filters the fields had before.
        InputFilter[] filters2 = {new NameLengthFilter(40)};
        edittext_title.setFilters(filters2);
        InputFilter[] filters = {new NameLengthFilter(400)};
        edittext_info.setFilters(filters);

        // Both fields use the same rule: the white frame while focused and the gray frame
        // otherwise, so only the field being edited stands out.
        edittext_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    edittext_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    edittext_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                }
            }
        });
        edittext_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    edittext_info.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_white_eight));
                } else {
                    edittext_info.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_gray_eight));
                }
            }
        });
    }

    /**
     * Handles the two bound clicks by view id: back pops the top back-stack entry, and
     * tv_select_pic starts the gallery pick.
     */
    @OnClick({R.id.back, R.id.tv_select_pic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_select_pic:
                pickFromGallery();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    private void pickFromGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Starting the activity from the fragment sends the result to this fragment's
        // onActivityResult.
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored and the picture keeps its previous image. Request codes
        // other than GALLERY_REQUEST_CODE fall to the empty default.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    uri = data.getData();
                    // setImageURI decodes the picked content URI on the calling thread, the main
                    // thread here.
                    mImagPic.setImageURI(uri);
                    break;
                default:
                    break;
            }
        }
    }
}
