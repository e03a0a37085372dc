/*
 * onCreate reads the field name from the intent once and keeps it for save. That name both picks
 * the input setup and becomes the JSON key sent to the backend. save checks the trimmed text,
 * builds a body of user_id plus that key, and posts it with SimpleHttpAgent. Success finishes the
 * activity; failure shows the error message as a toast and leaves the screen open.
 */
package com.welnotro.customer.navmenu.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotro.customer.R;
import com.welnotro.customer.model.ErrorResponse;
import com.welnotro.customer.model.UserReposne;
import com.welnotro.customer.network.ContextErrorListener;
import com.welnotro.customer.network.ResponseListener;
import com.welnotro.customer.network.SimpleHttpAgent;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.SharedPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes one account value, named by the "field" extra: "email", "phone_number" or "password".
 * The new value is posted to the backend; on success the screen closes and My Account reloads.
 */
public class UpdateAccountActivity extends AppCompatActivity {

    private String field;
    private EditText etValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account);
        // Any value other than "email" or "phone_number", null included, gets the password hint
        // and masked input below.
        field = getIntent().getStringExtra("field");
        etValue = findViewById(R.id.et_value);
        if ("email".equals(field)) {
            etValue.setHint(R.string.hint_email);
            etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if ("phone_number".equals(field)) {
            etValue.setHint(R.string.hint_phone);
            etValue.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            etValue.setHint(R.string.change_password);
            etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Button btSave = findViewById(R.id.bt_save);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so input of only spaces counts as empty.
                save(etValue.getText().toString().trim());
            }
        });
    }

    private void save(String value) {
        if (value.isEmpty()) {
            // The field's hint is reused as the error text, so the message matches the value asked
            // for.
            etValue.setError(etValue.getHint());
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // user_id comes from shared preferences, with 0 sent when none is stored.
            body.put("user_id", SharedPrefUtil.getLong("user_id", 0));
            // The field name is the key, so a phone update sends {"user_id": id, "phone_number":
            // typed text}.
            body.put(field, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the application context, and the typed UserReposne only confirms success; its
        // contents are not read.
        new SimpleHttpAgent<>(getApplicationContext(), UrlConstant.UPDATE_USER, new ResponseListener<UserReposne>() {
            @Override
            public void response(UserReposne response) {
                finish();
            }
        }, new ContextErrorListener() {
            @Override
            public void handleError(int code, String errorMessage, ErrorResponse errorResponse) {
                // Shows the error message as a toast and leaves the screen open so the user can
                // retry.
                AppUtils.showToast(errorMessage, true, 0);
            }
        }, UserReposne.class).post(body.toString());
    }
}
