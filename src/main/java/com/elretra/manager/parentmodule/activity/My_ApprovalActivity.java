/*
 * Hosts ApprovalFragment as the full content and records the notifyChanges extra from the launch
 * intent.
 */
package com.elretra.manager.parentmodule.activity;

import android.app.Activity;
import android.os.Bundle;

import com.elretra.manager.parentmodule.fragment.ApprovalFragment;

public class My_ApprovalActivity extends Activity {

    public boolean notifyChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the fragment is committed, so the flag is already set when the fragment's
        // views are created. It is false when the intent lacks the extra.
        notifyChanges = getIntent().getBooleanExtra("notifyChanges", false);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new ApprovalFragment()).commit();
    }
}
