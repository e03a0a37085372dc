/*
 * Hosts the sign-in screen and acts as the passive view for LoginPresenter. It inflates the
 * layout, wires the login button, and passes lifecycle, activity-result and permission callbacks
 * on to the presenter, which does the sign-in work. The presenter answers through show(), to
 * switch the loading view on or off, and through toast(), for messages. When the activity is
 * launched with an SDK parameter extra, sign-in starts at once and the button is hidden. The
 * presenter must exist before any forwarded callback arrives, because each forwarding method calls
 * it.
 */
package com.torsalix.bbinstant.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.google.android.material.snackbar.Snackbar;

public class LoginActivity extends AppCompatActivity implements LoginContract.View {

    /**
     * privacyText receives the linked consent sentence built in onCreate; loadingText sits inside
     * the loading view, and its text is reset each time LOADING_SCREEN is shown.
     */
    TextView privacyText;
    TextView loadingText;
    /*
     * views
     */
    private View mLoadingScreen;
    private View mContentScreen;

    /*
     * references/ presenter
     */
    private LoginContract.Presenter mPresenter;

    /**
     * Bound to the login button in onCreate through a method reference; the clicked view is not
     * used.
     */
    private void onLoginClicked(View view) {
        onLogin();
    }

    /**
     * initiate the signup process by asking user for phone number.
     */
    private void onLogin() {
        mPresenter.onLogin();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself. The presenter casts this context to Activity to build
        // dialogs, request permissions and call finish(), so this implementation must stay an
        // Activity.
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class is called first; the presenter then acts only on its own sign-in request
        // code and ignores other results.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mLoadingScreen = findViewById(R.id.loading_screen);
        mContentScreen = findViewById(R.id.content);
        privacyText = findViewById(R.id.text_privacy);

        loadingText = mLoadingScreen.findViewById(R.id.text_loading);
        findViewById(R.id.login_btn).setOnClickListener(this::onLoginClicked);

        // The presenter must be built before the SDK check below, because onLogInSDK starts the
        // registration through it straight away.
        mPresenter = new LoginPresenter(this);


        // The extra is present only when another component starts this screen with SDK parameters.
        // In that case registration starts without user input, and INVISIBLE hides the button
        // while keeping its space in the layout.
        BBSDKParam bbsdkParam = (BBSDKParam) getIntent().getSerializableExtra("sdk_login_params");
        if (bbsdkParam != null) {
            mPresenter.onLogInSDK(bbsdkParam);
            findViewById(R.id.login_btn).setVisibility(View.INVISIBLE);
        }
        // Builds the consent sentence from the app name and two anchor tags whose hrefs come from
        // string resources.
        Spanned styledText = Html.fromHtml("By Signing in you are agreeing to the " + getResources().getString(R.string.app_name) + " <a href='" + getResources().getString(R.string.login_tos) + "'>Terms of Service</a>  " + "and <a href='" + getResources().getString(R.string.login_privacy) + "'>Privacy Policy</a> "
        );
        // Without LinkMovementMethod the anchors would render as links but taps would not open
        // them.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(styledText);


        // Shown on every creation, including SDK launches that are already registering in the
        // background.
        mPresenter.showInfoDialog();
    }

    @Override
    protected void onDestroy() {
        // The presenter clears its pending requests before the activity is torn down, so no late
        // result calls back into a destroyed view.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void show(int screen) {
        // Only the loading view's visibility changes here; the content view is never hidden, so
        // CONTENT_SCREEN works by removing the loading view.
        switch (screen) {
            case CONTENT_SCREEN:
                mLoadingScreen.setVisibility(View.GONE);
                break;
            case LOADING_SCREEN:
                loadingText.setText(R.string.wait_for_finish);
                mLoadingScreen.setVisibility(View.VISIBLE);
                break;
            case NO_NETWORK_SCREEN:
                break;
        }
    }

    @Override
    public void toast(Snackbar snackbar) {
        snackbar.show();
    }

    @Override
    public void toast(String s) {
        // Builds a short Snackbar anchored on the content view and shows it through the Snackbar
        // overload.
        toast(Snackbar.make(mContentScreen, s, Snackbar.LENGTH_SHORT));
    }
}
