package com.oppo.ubeauty.search.component;

/**
 * Posted work that tells the user the network is not available.
 */
final class SearchMainUpdateRunnable implements Runnable {

	final SearchMainActivity activity;
	
	SearchMainUpdateRunnable(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SearchMainActivity.showNetworkError(activity);
	    
	}
	
}
