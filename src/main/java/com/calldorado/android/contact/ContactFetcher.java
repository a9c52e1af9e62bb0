/*
 * An AsyncTask whose background step returns null without work; ContactListener is empty.
 */
package com.calldorado.android.contact;

import android.os.AsyncTask;

public class ContactFetcher extends AsyncTask {
	
    @Override
	protected Object doInBackground(Object[] params) {
		return null;
	}

	public interface ContactListener {}
}
