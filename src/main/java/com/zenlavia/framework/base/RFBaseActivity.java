package com.zenlavia.framework.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity base with ViewModels scoped to the activity.
 */
public class RFBaseActivity extends AppCompatActivity {

    protected <T extends ViewModel> T provideViewModel(Class<T> clazz) {
        return ViewModelProviders.of(this).get(clazz);
    }
}
