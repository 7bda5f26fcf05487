package com.evrivan.evrivan;

import android.os.Binder;

/**
 * Binder for same-process clients; it hands back the LiveKeyFontService that created it.
 */
class LocalBinder extends Binder {
	final LiveKeyFontService service;

	LocalBinder(LiveKeyFontService service) {
		this.service = service;
	}

	public LiveKeyFontService getService() {
		// Return the owning service so clients can call its public
		// methods
		return service;
	}
}
