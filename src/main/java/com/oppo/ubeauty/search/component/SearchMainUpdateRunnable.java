package com.oppo.ubeauty.search.component;

/**
 * Posted work that refreshes the activity's UI through updateUI.
 */
final class SearchMainUpdateRunnable implements Runnable {

	final SearchMainActivity activity;
	
	SearchMainUpdateRunnable(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateUI();
	    
	}
	
}
