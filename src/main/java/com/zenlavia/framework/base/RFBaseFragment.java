package com.zenlavia.framework.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: inflates getContentLayoutId(), names the page for its host's title bar, and
 * closes its host with finish().
 */
public abstract class RFBaseFragment extends Fragment {

    protected abstract int getContentLayoutId();

    public String getPageTitle() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    /**
     * The fragment's view; only valid between onCreateView and onDestroyView.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }

    protected <T extends ViewModel> T provideViewModel(Class<T> clazz) {
        return ViewModelProviders.of(this).get(clazz);
    }

    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
