/*
 * Edits the stored user's sex, address, birthday and country on one screen. onCreate copies the
 * values out of YouRenPreferences into the views and two fields, clicks change them in place, and
 * the login button writes them into a freshly read user and closes the screen. sexStr and
 * countryCode carry the two values the views don't hold as text: the chosen sex code and the ISO
 * code behind the shown country name. Nothing is saved until the login button is pressed, so
 * leaving the screen any other way drops the edits.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.tool.HideKeyTool;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Personal details of the stored user: sex ("1" male, "2" female), address, birthday (yyyy-MM-dd)
 * and country. The cloud has no call for these, so "login" keeps them in the stored user.
 */
public class UserInfoSetActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_get)
    EditText address_get;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_get)
    TextView time_get;
    @BindView(R.id.sex_he)
    ImageView sex_he;
    @BindView(R.id.sex_she)
    ImageView sex_she;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.country_get)
    TextView country_get;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Sex code as stored in User; the two icons only reflect it, so this field is what gets saved.
     */
    private String sexStr;
    /**
     * ISO 3166 code kept beside the country name shown in country_get, because the shown name
     * depends on the locale.
     */
    private String countryCode;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserInfoSetActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_userinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getResources().getString(R.string.空));
        User user = YouRenPreferences.getUserInfo(this);
        setSex(user.getSex());
        address_get.setText(user.getAddress());
        time_get.setText(user.getBirthday());
        country_get.setText(user.getCountry());
        // countryCode starts from the stored user, so saving without picking a country writes back
        // the same code.
        countryCode = user.getCountryCode();
    }

    /**
     * One handler for all clickable views, told apart by id; an id that reaches it but isn't
     * listed falls to default and does nothing.
     */
    @OnClick({R.id.address, R.id.time_get, R.id.sex_he, R.id.sex_she, R.id.login, R.id.country_get, R.id.rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                HideKeyTool.hintKbTwo(this);
                break;
            case R.id.address:
                address_get.requestFocus();
                // Puts the cursor after the existing address so typing appends rather than
                // inserting at the start.
                address_get.setSelection(address_get.getText().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard attaches to the focused view, so requestFocus above must run before
                // this request.
                imm.showSoftInput(address_get, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.sex_he:
                setSex("1");
                break;
            case R.id.sex_she:
                setSex("2");
                break;
            case R.id.time_get:
                pickBirthday();
                break;
            case R.id.country_get:
                pickCountry();
                break;
            case R.id.login:
                // Rereads the stored user instead of keeping the one from onCreate and overwrites
                // only the five edited fields, so every other stored field is saved back as read
                // here.
                User user = YouRenPreferences.getUserInfo(this);
                user.setSex(sexStr);
                // Only the address is trimmed; the birthday and country come from pickers and are
                // stored as shown.
                user.setAddress(address_get.getText().toString().trim());
                user.setBirthday(time_get.getText().toString());
                user.setCountry(country_get.getText().toString());
                user.setCountryCode(countryCode);
                YouRenPreferences.storeUserInfo(this, user);
                NotificationsUtil.newShow(this, getResources().getString(R.string.操作成功));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than "1" or "2", including null when no sex is stored, leaves both icons
     * unselected but is still kept in sexStr and saved back unchanged.
     */
    private void setSex(String value) {
        sexStr = value;
        sex_he.setSelected("1".equals(value));
        sex_she.setSelected("2".equals(value));
    }

    /**
     * Starts at the stored birthday, or today when none is stored.
     */
    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        String birthday = time_get.getText().toString();
        // A stored "1990-05-07" splits into three parts and sets 7 May 1990, with month 5 becoming
        // Calendar index 4; an empty text splits into one part, so the picker opens at today.
        String[] parts = birthday.split("-");
        if (parts.length == 3) {
            try {
                // If any part isn't a number, parseInt throws before set runs and the calendar
                // keeps today. Out-of-range numbers are not rejected, because Calendar is lenient:
                // month 13 rolls into January of the next year.
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Locale.US keeps the digits ASCII whatever the device language, so pickBirthday
                // splits and parses the text back the same way next time. month + 1 undoes the
                // zero-based month, so 1990, 4, 7 gives "1990-05-07".
                time_get.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The countries Android knows, by their name in the current locale.
     */
    private void pickCountry() {
        // Two-letter ISO 3166 codes; names is filled index for index, so the tapped position picks
        // both the code and its shown name.
        final String[] codes = Locale.getISOCountries();
        final String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = new Locale("", codes[i]).getDisplayCountry();
        }
        new AlertDialog.Builder(this)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        countryCode = codes[which];
                        country_get.setText(names[which]);
                    }
                })
                .show();
    }
}
