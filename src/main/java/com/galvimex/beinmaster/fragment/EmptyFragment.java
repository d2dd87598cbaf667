/*
 * Shows a placeholder screen whose text view becomes visible only when a message was passed to
 * newInstance. Both ad ids are null, so no interstitial is requested.
 */
package com.galvimex.beinmaster.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvimex.beinmaster.R;

/**
 * Empty view fragment
 */
public class EmptyFragment extends BaseAdsFragment {

    public static final String EMPTY_STRING = "empty_string";

    public static EmptyFragment newInstance() {
        Bundle args = new Bundle();
        EmptyFragment fragment = new EmptyFragment();
        // An empty Bundle is still set, so getArguments() is non-null in onViewCreated.
        fragment.setArguments(args);
        return fragment;
    }

    public static EmptyFragment newInstance(String emptyString) {
        Bundle args = new Bundle();
        args.putString(EMPTY_STRING, emptyString);
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance(null) stores a null string, so the text stays hidden, just as with the
        // no-argument factory.
        if (getArguments().get(EMPTY_STRING) != null) {
            final TextView tv = (TextView) view.findViewById(R.id.emptyString);
            tv.setText(getArguments().getString(EMPTY_STRING));
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public String getInterstitialAdId() {
        return null;
    }

}
