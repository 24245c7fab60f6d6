/*
 * Shows a url in a WebView built in code, with JavaScript on and a plain WebViewClient so links
 * open inside the view. Page scripts reach Java through prompt(): onJsPrompt hands the message to
 * JSBridge.callJava and returns its answer as the prompt result. newInstance stores the url in the
 * arguments, and it is read back when the view is built.
 */
package com.ixvotia.shoppingguide.page.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvotia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixvotia.shoppingguide.util.jsbridge.JSBridge;
import com.ixvotia.shoppingguide.util.jsbridge.impl.BridgeHomeWeb;

/**
 * 网页：WebView 打开 url，网页脚本经 JSBridge 调用 BridgeHomeWeb
 */
public class WebPageFragment extends BaseChildFragment {

    private WebView webView;

    public static WebPageFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers BridgeHomeWeb under the name "bridge" each time a view is built, before any
        // page can call it.
        JSBridge.register("bridge", BridgeHomeWeb.class);
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.confirm(JSBridge.callJava(getActivity(), view, message));
                // Returning true means the default prompt dialog is not shown.
                return true;
            }
        });
        webView.loadUrl(getArguments().getString("url"));
        // The base class's onCreateView returns rootView, so rootView must be set here.
        rootView = webView;
    }

    @Override
    public void onNewIntent(Intent intent) {
        webView.reload();
    }
}
