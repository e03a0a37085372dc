/*
 * Picks the address for the offers view: a non-null "url" argument wins, otherwise the settings
 * offers address is used if settings exist, and if neither is available nothing is loaded.
 */
package com.torsalix.bbinstant.ui.offers;

import android.os.Bundle;

import com.torsalix.bbinstant.core.persistance.SettingsStore;

public class OfferPresenter implements OffersContract.Presenter {

	private OffersContract.View mView;

	public OfferPresenter(OffersContract.View view) {
		this.mView = view;
	}

	@Override
	public void onViewLoad(Bundle arguments) {
		if(arguments!=null) {
			String url = arguments.getString("url");
			if(url!=null){
				mView.loadUrl(url);
				return;
			}
		}
		if(SettingsStore.get().getSettings()!=null){
			mView.loadUrl(SettingsStore.get().getSettings().getOffersUrl());
		}
	}

}
