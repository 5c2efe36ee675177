/*
 * Shows, in a dialog, a web view that loads the url argument, with a progress bar visible while a
 * page loads. newInstance stores the url and a second string in the arguments. onViewCreated binds
 * the views before loading starts, so the WebClient callbacks only touch views that are already
 * bound. WebClient shows the bar when a page starts and hides it when the page finishes or a
 * resource error is reported; HTTP error responses leave the bar as it is.
 */
package com.selralio.documentmanager.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selralio.documentmanager.R;

/**
 * Document preview shown in a web-view.
 *
 */
public class DocumentPreviewFragment extends DialogFragment {
    public final static String TAG = DocumentPreviewFragment.class.getSimpleName();
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private static final String URL = "url";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public static DocumentPreviewFragment newInstance(String param1, String param2) {
        DocumentPreviewFragment fragment = new DocumentPreviewFragment();
        Bundle args = new Bundle();
        args.putString(URL, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Passing false keeps the layout detached from container here; the dialog hosts the
       // returned view itself.
       return inflater.inflate(R.layout.fragment_document_preview, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Loading must follow binding, because loadFilePreview uses webView and the client uses
        // progressBar.
        loadFilePreview();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Loading the file from the given url and setting same in web-view.
     */
    private void loadFilePreview() {
        // getString returns null when the url key is absent, and that null is passed on to
        // loadUrl.
        String url = this.getArguments().getString(URL);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // File URLs may not read other files or other origins, while plain file access stays
        // enabled and JavaScript runs.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The client is set before loadUrl, so the first page's start event already shows the bar.
        webView.setWebViewClient(new WebClient());
        webView.loadUrl(url);
    }

    public class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressDialog();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload fires for failed subresources too, so the bar can be hidden while the
            // main page is still loading.
            hideProgressDialog();
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressDialog();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Only delegates, so an HTTP error status does not hide the bar; onPageFinished hides
            // it later.
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    private void showProgressDialog(){
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog(){
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);
    }

}
