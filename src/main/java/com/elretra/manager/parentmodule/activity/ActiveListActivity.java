/*
 * Shows a web page exactly as WebViewNormalActivity does and adds no behavior of its own.
 */
package com.elretra.manager.parentmodule.activity;

public class ActiveListActivity extends WebViewNormalActivity {
}
