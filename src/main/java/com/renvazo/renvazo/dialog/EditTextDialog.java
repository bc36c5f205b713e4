/*
 * Shows a rename prompt with a localized title, one text field capped at 50 characters, a clear
 * icon and cancel/confirm buttons, sized to a fraction of the screen width. Views are found and
 * wired only in onCreate, so the setters that touch them must be called after show() has created
 * the dialog. Button taps, the keyboard Done action and the Enter key all go to one
 * OnButtonClickListener as DIALOG_DISMISS or DIALOG_CONFIRM. The caller reads the text with
 * getEditext and decides whether to close the dialog, because none of these handlers calls
 * dismiss.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.UIUtils;

public class EditTextDialog extends AlertDialog {
    private TextView mDialogSelect;
    private EditText edit_name;
    private TextView mTvDismiss;
    private TextView mTvConfirm;
    private ImageView iv_clear;
    private View orderView;
    private Context context;
    private Object tag;
    /**
     * Fraction of the screen width used as the window width in onCreate; 0.8 on a 1080-pixel-wide
     * screen gives 864 pixels.
     */
    private float size;
    public static final int DIALOG_DISMISS = 0;
    public static final int DIALOG_CONFIRM = 1;
    /**
     * Both button handlers call it directly, so it must be set before the dialog is shown; the
     * editor-action handler checks it for null first.
     */
    public OnButtonClickListener onButtonClickListener;

    public EditTextDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public EditTextDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    /**
     * Uses the given theme with the default width fraction of 0.8.
     */
    public EditTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.size = 0.8f;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editor);
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        edit_name = (EditText) findViewById(R.id.edit_name);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        orderView = findViewById(R.id.orderView);
        // The watcher is a field initialised when the dialog is constructed, so it already exists
        // when it is registered here.
        edit_name.addTextChangedListener(textWatcher);
        mDialogSelect.setTypeface(BaoLeApplication.getInstance().getFonts());
        mTvDismiss.setTypeface(BaoLeApplication.getInstance().getFonts());
        mTvConfirm.setTypeface(BaoLeApplication.getInstance().getFonts());
        edit_name.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mDialogSelect.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_ChangeNames"));
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_Accept"));

        // On each touch this makes the field focusable again and asks for the soft keyboard, which
        // also undoes an earlier setFocusEdit(false). Returning false lets the EditText still
        // handle the touch itself, for example to place the cursor.
        edit_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edit_name.setFocusable(true);
                edit_name.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit_name, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });

        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_DISMISS);
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });
        // Width is the screen width times size, truncated to int, and height wraps the content;
        // the transparent background replaces the default dialog window background.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard from opening
        // for its views; clearing it lets the keyboard open for the text field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Text beyond 50 characters is dropped, including text passed to setEditext or
        // setEditView, because the filter also runs on setText.
        edit_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        edit_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard Done action or on any Enter key event; event is null for a
                // plain IME action, hence the null check. Returning true consumes the action so
                // the keyboard does nothing further with it.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    edit_name.requestFocus();
                    if(onButtonClickListener != null) {
                        onButtonClickListener.onClick(DIALOG_CONFIRM);
                    }
                    return true;
                }
                return false;
            }
        });
        edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is visible only while the text field has focus.
                if (hasFocus) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field but leaves focus where it is, so the clear icon stays visible.
                edit_name.setText("");
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * true hides cancel and the divider orderView so that only confirm remains, and false shows
     * both again. Like every view setter below, it needs onCreate to have run.
     */
    public void setSinleButton(boolean isSinle) {
        if (isSinle) {
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        } else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the focusable flag; the touch listener sets it back to true on the next touch.
     */
    public void setFocusEdit(boolean isFocus) {
        edit_name.setFocusable(isFocus);
    }

    /**
     * Returns the current text, which is at most 50 characters and is empty after the clear icon
     * is tapped.
     */
    public String getEditext() {
        return edit_name.getText().toString();
    }

    public void setEditext(String names) {
        edit_name.setText(names);
    }

    public void setDissButtonGone() {
        mTvDismiss.setVisibility(View.GONE);
    }

    public void setContentGravity(int type) {
        mDialogSelect.setGravity(type);
    }

    /**
     * Replaces the localized title set in onCreate.
     */
    public void setinistView(String text) {
        mDialogSelect.setText(text);
    }

    public void setEditView(String text) {
        edit_name.setText(text);
    }

    public void setViewColosL(int color) {
        mTvDismiss.setTextColor(color);
    }

    public void setViewColosR(int color) {
        mTvConfirm.setTextColor(color);
    }

    public void setRightViewText(String text) {
        mTvConfirm.setText(text);
    }

    public void setDissViewText(String text) {
        mTvDismiss.setText(text);
    }

    public interface OnButtonClickListener {
        public void onClick(int type);
    }
}
