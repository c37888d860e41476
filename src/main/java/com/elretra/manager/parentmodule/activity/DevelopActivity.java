/*
 * Fills the whole window with a new ComperDevelopFragment each time it is created.
 */
package com.elretra.manager.parentmodule.activity;

import android.app.Activity;
import android.os.Bundle;

import com.elretra.manager.parentmodule.fragment.ComperDevelopFragment;

public class DevelopActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing into android.R.id.content makes the fragment's view the activity's entire
        // content. commit only schedules the change on the main looper.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new ComperDevelopFragment()).commit();
    }
}
