/*
 * Adds nothing to WebViewNormalActivity. Only its class name differs.
 */
package com.elretra.manager.parentmodule.activity;

public class WebViewTwoActivity extends WebViewNormalActivity {
}
