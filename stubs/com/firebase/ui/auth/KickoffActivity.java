/*
 * Stand-in for FirebaseUI's phone sign-in screen (FirebaseUI auth is not served): a phone field and a
 * button. The number entered is signed in to the FirebaseAuth stand-in; no code is sent.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

public class KickoffActivity extends Activity {

    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";

    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        phone = new EditText(this);
        phone.setHint("Phone number");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button verify = new Button(this);
        verify.setText("Sign in");
        verify.setOnClickListener(v -> signIn());
        root.addView(phone);
        root.addView(verify);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }

    private void signIn() {
        String number = phone.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            phone.setError("Enter a phone number");
            return;
        }
        FirebaseAuth.getInstance().signInWithPhoneNumber(number);
        setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_PHONE, number));
        finish();
    }
}
