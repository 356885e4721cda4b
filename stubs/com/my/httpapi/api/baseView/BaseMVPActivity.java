// Stand-in for the screen base library's MVP activity: creates the presenter named by the first type
// argument and attaches this activity to it as its view.
package com.my.httpapi.api.baseView;

import android.os.Bundle;

@SuppressWarnings("rawtypes")
public abstract class BaseMVPActivity<P extends BasePresenter, V> extends BaseActivity {

    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which runs initData.
        presenter = (P) BasePresenter.newTypeArgument(getClass(), BaseMVPActivity.class, 0);
        if (presenter != null) presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }
}
