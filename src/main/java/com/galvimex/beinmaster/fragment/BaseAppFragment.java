/*
 * Inflates the layout id a subclass returns from getLayoutId as this fragment's view, with
 * attachToRoot false because the fragment manager adds the view to the container itself.
 */
package com.galvimex.beinmaster.fragment;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAppFragment extends MelsazaDataFragment {
    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
