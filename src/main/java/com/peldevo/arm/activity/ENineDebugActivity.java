/*
 * Debug screen for entering call connection settings (domain, username, password, display name and
 * callee) and launching ENineShowActivity with them. onCreate sets the layout and status bar, then
 * initViews seeds two preference entries, fills the five edit fields from the field defaults and
 * attaches a TextWatcher to each, so later edits update the matching String field. onClick reads
 * only those String fields. When all five are non-empty it writes them to SharedPreferencesManager
 * under the E_ keys and TO_CALL_USER, then starts the show screen; the cancel button finishes the
 * activity.
 */
package com.peldevo.arm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.peldevo.arm.R;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import unnamed.PhoneStateHelper;

/**
 * Acts as its own View.OnClickListener, so one onClick serves both the start and cancel views,
 * told apart by view id.
 */
public class ENineDebugActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView closeButton;
    private LinearLayout startButton;
    /**
     * Each edit field feeds the String field of the same meaning through its TextWatcher; onClick
     * never reads the views directly.
     */
    private EditText domainEdit, usernameEdit, passwordEdit, displayNameEdit, toCallUserEdit;
    /**
     * Defaults shown in the fields at start; onClick uses them as they are if the user never edits
     * the fields.
     */
    private String domain = "sip.example:10000";
    private String username = "10000000001";
    private String password = "PASSWORD_PLACEHOLDER";
    private String displayName = "15555550100";
    /**
     * Empty by default, so the start button does nothing until a callee is typed.
     */
    private String toCallUser = "";
    private SharedPreferencesManager preferences;
    private String displayAddress = "QWeweuoi,SAHGONG,19999,102";

    private void initViews() {
        // Written once at setup: DISPLAY_ADDRESS from the field constant, and TO_CALL_USER as the
        // current, normally empty, callee; onClick later overwrites TO_CALL_USER with the typed
        // value.
        preferences = SharedPreferencesManager.getInstance(this);
        preferences.putData("DISPLAY_ADDRESS", displayAddress);
        preferences.putData("TO_CALL_USER", toCallUser);

        closeButton = (ImageView) findViewById(R.id.fivIbCancel);
        startButton = (LinearLayout) findViewById(R.id.fivTvStartConn);
        domainEdit = findViewById(R.id.fivEtDomain);
        usernameEdit = findViewById(R.id.fivEtUsername);
        passwordEdit = findViewById(R.id.fivEtPassword);
        displayNameEdit = findViewById(R.id.fivEtDisplayName);
        toCallUserEdit = findViewById(R.id.fivEtToCallUser);
        domainEdit.setText(domain);
        usernameEdit.setText(username);
        passwordEdit.setText(password);
        // The display-name field shows a leading plus that displayName itself lacks. The value
        // stays unprefixed unless the user edits the field; after that, afterTextChanged stores
        // the whole text including the plus. Example: with no edit, E_DISPLAYNAME gets the bare
        // digits, but typing one more digit stores the plus-prefixed text.
        displayNameEdit.setText("+" + displayName);
        toCallUserEdit.setText(toCallUser);
        startButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The watchers are attached after the setText calls above, so filling the fields does not
        // trigger them; only user edits copy text back, through afterTextChanged, into the fields
        // onClick reads.
        domainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                domain = editable.toString();
            }
        });
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                username = editable.toString();
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = editable.toString();
            }
        });
        displayNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                displayName = editable.toString();
            }
        });
        toCallUserEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                toCallUser = editable.toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids other than start and cancel are ignored.
        switch (v.getId()) {
            case R.id.fivTvStartConn:
                // Any empty value aborts silently, with no message and nothing saved; all five
                // checks must pass before any preference is written.
                if (TextUtils.isEmpty(domain))
                    return;
                if (TextUtils.isEmpty(username))
                    return;
                if (TextUtils.isEmpty(password))
                    return;
                if (TextUtils.isEmpty(displayName))
                    return;
                if (TextUtils.isEmpty(toCallUser))
                    return;
                // Store the entered connection parameters and open the call screen
                preferences.putData("E_DOMAIN", domain);
                preferences.putData("E_USERNAME", username);
                preferences.putData("E_PASSWORD", password);
                preferences.putData("E_DISPLAYNAME", displayName);
                preferences.putData("TO_CALL_USER", toCallUser);
                // Uses the application context. No areaId extra is added, so ENineShowActivity
                // falls back to 0.
                startActivity(new Intent(getApplicationContext(), ENineShowActivity.class));
                break;
            case R.id.fivIbCancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews, whose findViewById calls need the inflated
        // layout.
        setContentView(R.layout.activity_en_debug);
        // The status bar is made transparent and applied before the views are wired.
        PhoneStateHelper statusBar = PhoneStateHelper.getInstance(this);
        statusBar.setTransparentStatusBar(true);
        statusBar.applyStatusBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Only defers to the superclass; no listeners or preferences are released here.
        super.onDestroy();
    }

}
