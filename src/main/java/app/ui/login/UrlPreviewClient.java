/*
 * WebView client for the in-app payment page that keeps links inside the WebView and writes each
 * finished page's URL into an address field.
 */
package app.ui.login;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

public final class UrlPreviewClient extends WebViewClient {
    public final EditText urlText;

    public UrlPreviewClient(EditText editText) {
        this.urlText = editText;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return false;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // After a redirect, the field ends up showing the final URL.
        if (str != null) {
            this.urlText.setText(str);
        }
    }
}
