/*
 * Loads the wallet history from the repository and turns its JSON into one flat list for the view.
 * fetchWalletHistory shows the loader and subscribes through the RxUtils schedulers. A successful
 * body is parsed with Gson, and each key under walletDetails becomes a header followed by one
 * credit or debit row per transaction. Every outcome goes through a dispatch method, which
 * dismisses the loader and then calls one view callback: success with balance and list, empty
 * history, or failure with a code.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryAbstractModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryBaseModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryCreditModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryDebitModel;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryHeaderModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

public class WalletHistoryPresenterImpl implements WalletHistoryContract.Presenter {

    private final String TAG = WalletHistoryPresenterImpl.class.getSimpleName();
    /**
     * Each presenter creates its own repository. Nothing outside this class supplies it.
     */
    private Kwik24Repository repository;
    /**
     * The only state shared between the request and its asynchronous callbacks. Every dispatch
     * method checks it for null before using it.
     */
    private WalletHistoryContract.View view;

    WalletHistoryPresenterImpl(@NonNull WalletHistoryContract.View view) {
        repository = new Kwik24Repository();
        this.view = view;
    }

    @Override
    public void fetchWalletHistory(Context context) {
        // The loader shown here is closed only by the dispatch methods, so every result path must
        // end in one of them.
        if (view != null) {
            view.displayLoader();
        }
        // The RxUtils transformer decides which threads do the work and which deliver the result.
        // The response goes to handleResponse, and an error signalled by the Single goes to
        // handleError.
        repository.getWalletHistory()
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(response -> handleResponse(response), throwable -> handleError(throwable));
    }


    private void handleResponse(Response<String> response) throws Exception {

        // A 2xx status whose body is not a JSON object is reported as 500. A non-2xx status passes
        // its own code through, so a 404 reaches the view as onFetchWalletHistoryFailed(404).
        if (response.isSuccessful()) {

            final JsonObject jsonObject = fromResopnceStringJson(response.body());

            if (jsonObject != null) {
                onWalletResponse(jsonObject);
            } else {
                dispatchErrorResponse(500);
            }
        } else {
            dispatchErrorResponse(response.code());
        }
    }

    private void handleError(Throwable throwable) throws Exception {
        // Every throwable maps to the same fixed code 603, and the throwable itself is not passed
        // on.
        dispatchErrorResponse(603);
    }


    private void dispatchEmptyWalletHistory() {
        if (view != null) {
            view.dismissLoader();
            view.onEmptyWalletHistory();
        }
    }

    private void dispatchErrorResponse(int errorCode) {
        if (view != null) {
            view.dismissLoader();
            view.onFetchWalletHistoryFailed(errorCode);
        }

    }

    private void dispatchSuccessResponse(int availableBalance, ArrayList<WalletHistoryAbstractModel> walletHistoryAbstractModels) {
        if (view != null) {
            view.dismissLoader();
            view.onFetchWalletHistorySuccess(availableBalance, walletHistoryAbstractModels);
        }
    }



    /**
     * Any exception, such as malformed JSON or a top-level array, which makes getAsJsonObject
     * throw, is caught and turned into null. The caller treats null as a failure.
     */
    private JsonObject fromResopnceStringJson(String jsonStr) {

        try {

            final JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();

            return jsonObject;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Example:
     * {"availableBalance":50,"walletDetails":{"d1":[{"type":"CR",...},{"type":"DR",...}]}} yields
     * [header d1, credit, debit] with balance 50. Each header directly precedes its own rows in
     * the list.
     */
    private void onWalletResponse(JsonObject jsonObject) {
        final int availableBalance = jsonObject.get("availableBalance").getAsInt();
        final JsonObject walletDetailObject = jsonObject.getAsJsonObject("walletDetails");
        // A missing walletDetails object, or one with no keys, gives the empty-history callback
        // instead of a success with an empty list. In that case availableBalance is read but not
        // delivered.
        if (walletDetailObject != null) {
            final Set<Map.Entry<String, JsonElement>> entrySet = walletDetailObject.entrySet();
            if (!entrySet.isEmpty()) {
                final ArrayList<WalletHistoryAbstractModel> walletDetailsVal = new ArrayList<>();


                // The order follows the JsonObject's entries, which Gson keeps in insertion order,
                // so the headers appear in the same order as the response.
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    //creating parent header object
                    final WalletHistoryHeaderModel walletHistoryHeaderModel = new WalletHistoryHeaderModel();
                    // The key is stored unchanged as the header's timestamp.
                    walletHistoryHeaderModel.setTimeStamp(entry.getKey());
                    walletDetailsVal.add(walletHistoryHeaderModel);
                    //creating children entries under the parent header

                    final JsonArray jsonArray = entry.getValue().getAsJsonArray();
                    // An empty array still leaves its header in the list, with no rows under it.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        final JsonObject obj = jsonArray.get(i).getAsJsonObject();
                        final String transactionsType = obj.get("type").getAsString();
                        final int transactionAmt = obj.get("amount").getAsInt();
                        final int closingBalance = obj.get("closingBalance").getAsInt();
                        final String transactionTime = obj.get("transactionTime").getAsString();
                        final String transactionDate = obj.get("transactionDate").getAsString();
                        String tag = null;
                        String reference = null;
                        // tag and reference are optional. A missing key or an explicit JSON null
                        // leaves them null.
                        if (obj.get("tag") != null && !obj.get("tag").isJsonNull()) {
                            tag = obj.get("tag").getAsString();
                        }
                        if (obj.get("reference") != null && !obj.get("reference").isJsonNull()) {
                            reference = obj.get("reference").getAsString();
                        }


                        WalletHistoryBaseModel walletHistoryBaseModel;
                        // The match is exact and case-sensitive. Any other type, including "cr" or
                        // "DR", produces a debit row.
                        if (transactionsType.equals("CR")) {

                            walletHistoryBaseModel = new WalletHistoryCreditModel();
                            walletHistoryBaseModel.setTransactionAmt(transactionAmt);
                            walletHistoryBaseModel.setClosingBalance(closingBalance);
                            walletHistoryBaseModel.setTransactionTime(transactionTime);
                            walletHistoryBaseModel.setTransactionDate(transactionDate);
                            walletHistoryBaseModel.setReference(reference);
                            walletHistoryBaseModel.setTag(tag);

                        } else {

                            walletHistoryBaseModel = new WalletHistoryDebitModel();
                            walletHistoryBaseModel.setTransactionAmt(transactionAmt);
                            walletHistoryBaseModel.setClosingBalance(closingBalance);
                            walletHistoryBaseModel.setTransactionTime(transactionTime);
                            walletHistoryBaseModel.setTransactionDate(transactionDate);
                            walletHistoryBaseModel.setTag(tag);
                            walletHistoryBaseModel.setReference(reference);

                        }

                        // This cast works because the credit and debit models implement
                        // WalletHistoryAbstractModel. The base class itself does not.
                        walletDetailsVal.add((WalletHistoryAbstractModel) walletHistoryBaseModel);
                    }


                }

                // Success is sent once walletDetails has any key, even if every array is empty,
                // because the headers alone make the list non-empty.
                dispatchSuccessResponse(availableBalance, walletDetailsVal);
            } else {
              dispatchEmptyWalletHistory();
            }
        } else {
            dispatchEmptyWalletHistory();
        }
    }
}
