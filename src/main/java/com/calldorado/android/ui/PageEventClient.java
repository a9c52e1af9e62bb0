/*
 * Hides the loading spinner of a WebPageDialog once its WebView finishes or fails a page, and
 * keeps link navigation inside that WebView. It reads and writes the dialog's package-private
 * progressBar and pageReady fields, and each page start resets pageReady to false so the next
 * finish can hide the spinner once.
 */
package com.calldorado.android.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calldorado.android.Logger;

final class PageEventClient extends WebViewClient {

    private final WebPageDialog dialog;

	PageEventClient(WebPageDialog dialog) {
        this.dialog = dialog;
    }
	
	/**
	 * Loading the URL here and returning true keeps navigation in this WebView instead of handing
	 * it elsewhere.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String urlNewString) {
		Logger.debug(WebPageDialog.TAG, "setWebViewClient shouldOverrideUrlLoading");
		view.loadUrl(urlNewString);
		dialog.pageReady = true;
		return true;
	} 

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.info(WebPageDialog.TAG, "setWebViewClient onPageFinished: " + url);
		if (!dialog.pageReady) {
			if (dialog.progressBar != null) {
				dialog.progressBar.setVisibility(View.GONE);
				dialog.pageReady = true;
				Logger.info(WebPageDialog.TAG, "setWebViewClient onPageFinished inside");
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, final String failingUrl) {
		Logger.error(WebPageDialog.TAG, "setWebViewClient onReceivedError: " + description);
		// The spinner is hidden on error too, so a failed load doesn't leave it spinning.
		if (dialog.progressBar != null) {
			dialog.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.pageReady = false;
		Logger.debug(WebPageDialog.TAG, "setWebViewClient onPageStarted ");
	}
}
