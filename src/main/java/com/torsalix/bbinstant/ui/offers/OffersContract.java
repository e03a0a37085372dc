/*
 * Pairs the offers view and presenter; startActivity and getContext match methods a Fragment
 * already has.
 */
package com.torsalix.bbinstant.ui.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface OffersContract {

	interface Presenter {

		void onViewLoad(Bundle arguments);

	}

	interface View {

		void loadUrl(String url);

		void startActivity(Intent intent);

		Context getContext();

	}

}
