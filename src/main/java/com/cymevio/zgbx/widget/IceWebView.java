/*
 * Sets up a WebView once, in its constructor: JavaScript and DOM storage on, a WebViewClient that
 * loads every followed link in this same view, and a WebChromeClient for progress and the file
 * chooser. Both clients read the listener field at each event, so a listener set later still gets
 * events, and a null listener simply drops them.
 */
package com.cymevio.zgbx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that keeps links inside itself and reports progress, page start
 * and end, and the page's file chooser to its listener.
 */
public class IceWebView extends WebView {
    private WebViewListener listener;

    public interface WebViewListener {
        void onProgressChanged(int newProgress);

        void onPageStarted();

        void onPageFinished();

        void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    public IceWebView(Context context) {
        this(context, null);
    }

    public IceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link here and returns true, so navigation stays in this view instead
                // of going to an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) listener.onProgressChanged(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // With no listener, returning false tells the WebView that no chooser is shown, so
                // the page's file input does nothing.
                if (listener == null) {
                    return false;
                }
                // Returning true hands filePathCallback to the listener, which must call
                // onReceiveValue once (with null on cancel), or later file inputs stop responding.
                listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            }
        });
    }

    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }
}
