/*
 * An activity with no code of its own. Starting it shows a blank window.
 */
package com.elretra.manager.parentmodule.activity;

import android.app.Activity;

public class EvaluateListActivity extends Activity {
}
