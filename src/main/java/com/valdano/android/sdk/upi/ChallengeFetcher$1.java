package com.valdano.android.sdk.upi;

import android.os.AsyncTask;

import com.yesbank.npcilibrary.NpciCredProvider;

public final class ChallengeFetcher$1 extends AsyncTask<NpciCredProvider, Void, String> {
    final ChallengeFetcher fetcher;
    final String type;
    final String s;

    public ChallengeFetcher$1(final ChallengeFetcher fetcher, final String type, final String s) {
        this.fetcher = fetcher;
        this.type = type;
        this.s = s;
    }

    @Override
    protected final String doInBackground(final NpciCredProvider[] array) {
        return ChallengeFetcher.fetchChallenge(array[0], type, s);
    }

    @Override
    protected final void onPostExecute(final String s) {
        final String s2 = s;
        super.onPostExecute(s2);
        if (this.fetcher.callback != null) {
            this.fetcher.callback.onResult(s2);
        }
    }
}
