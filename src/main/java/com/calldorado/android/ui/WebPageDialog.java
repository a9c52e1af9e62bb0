/*
 * Shows a URL in a WebView that fills a dialog, with a spinner centered on top while the page
 * loads. PageEventClient gets the dialog itself and uses its package-private progressBar and
 * pageReady fields to hide the spinner when the page finishes or fails.
 */
package com.calldorado.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WebPageDialog extends Dialog {

    static final String TAG = "RQl";
    /**
     * Package-private so PageEventClient can hide it and keep the page state.
     */
    ProgressBar progressBar;
    boolean pageReady;
    private String url;
    private Context context;

    public WebPageDialog(Context context, String _url) {
        super(context);
        this.context = context;
        url = _url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView, which runs last here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout mContent;

        WebView mWebView;

        mContent = new FrameLayout(context);

        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyle);
        FrameLayout.LayoutParams framePar = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        framePar.gravity = Gravity.CENTER;
        progressBar.setVisibility(View.VISIBLE);


        // The client is set before loadUrl so the events of the first load reach it.
        mWebView.setWebViewClient(new PageEventClient(this));

        mWebView.loadUrl(url);

        mContent.addView(mWebView);
        // Added after the WebView so the spinner is drawn centered over it.
        mContent.addView(progressBar, framePar);

        setContentView(mContent, fl);
    }

}
