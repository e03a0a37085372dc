/*
 * Carries out each help action by launching an activity, a dialer, an email chooser or a
 * third-party chat SDK. The order ID used in email subjects either comes from the constructor or
 * is loaded asynchronously from order history. Chat failures go back to the attached view, so
 * attachView must be called before a chat is attempted.
 */
package com.torsalix.bbinstant.ui.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solnebex.kapchatsdk.KapchatHelper;
import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;
import com.torsalix.bbinstant.ui.order.history.repository.HistoryRepository;

import io.reactivex.disposables.CompositeDisposable;

public class HelpPresenter implements Help.Presenter {

    private Help.View view;
    private CompositeDisposable disposable = new CompositeDisposable();
    private String lastOrderId;

    /**
     * Loads the most recent order in the background; until it arrives, or if loading fails (errors
     * are only printed), lastOrderId stays null and emails carry no order reference.
     */
    protected HelpPresenter() {
        disposable.add(new HistoryRepository()
                .lastOrder()
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(this::onLastOrderLoaded, Throwable::printStackTrace));
    }

    protected HelpPresenter(String orderId) {
        this.lastOrderId = orderId;
    }


    /**
     * The result is compared case-insensitively with "success"; any other value reports a failure
     * to the view.
     */
    private void handleKapchatResult(android.content.Context context, String result) {
        if ("success".equals(result.toLowerCase())) {
            KapchatHelper.startChatScreen(context);
        } else {
            view.onChatResult(false);
        }
    }

    private void onLastOrderLoaded(OrderHistory history) throws Exception {
        lastOrderId = history.getId();
    }

    /**
     * The SDK is initialised again on every chat tap, using the user's phone number and both keys
     * from string resources, and its result callback decides whether the chat screen opens.
     */
    private void initKapchat(android.content.Context context) {
        KapchatHelper.initialise(context,
                UserStore.get().getUser().getUser().getPhoneNo(),
                App.getInstance().getContext().getString(R.string.kapchat_support_key),
                App.getInstance().getContext().getString(R.string.kapchat_encription_key),
                result -> handleKapchatResult(context, result));
    }

    protected void attachView(Help.View view) {
        this.view = view;
    }

    @Override
    public void onAppGuide(android.content.Context context) {
        context.startActivity(new Intent(context, VideoInstructionActivity.class));
    }

    @Override
    public void onCall(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // With no settings loaded, the URI becomes a bare "tel:" and the dialer opens empty.
        intent.setData(Uri.parse("tel:" + ((SettingsStore.get().getSettings() != null) ? SettingsStore.get().getSettings().getHelpPhoneNo() : "")));
        context.startActivity(intent);
    }

    @Override
    public void onChat(Context context) {
        initKapchat(context);
    }

    @Override
    public void onEmail(Context context) {
        String supportEmail = App.getInstance().getContext().getString(R.string.help_support_email);
        // An empty support address makes the email action do nothing.
        if (!supportEmail.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" +  supportEmail));
            // For order ID 42, the subject reads "Regarding my last order, ID [42] Phone:
            // <number>"; with no order, it begins with a space.
            String orderPart = (lastOrderId != null && !lastOrderId.isEmpty())
                    ? "Regarding my last order, ID [" + lastOrderId + "]" : "";
            intent.putExtra(Intent.EXTRA_SUBJECT, orderPart + " Phone: " + UserStore.get().getUser().getUser().getPhoneNo());
            context.startActivity(Intent.createChooser(intent, "Select App"));
        }
    }

    @Override
    public void onFAQs(android.content.Context context) {
        context.startActivity(new Intent(context, FAQsActivity.class));
    }
}
