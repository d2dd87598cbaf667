/*
 * Base for the app's fragments: keeps the application context from attach, owns a Handler whose
 * pending work is dropped in onDestroy, inflates the subclass layout and reports screen views to
 * analytics. Subclasses opt in to a report on view creation through isSingleScreen and shape it
 * with getEasyTrackerSectionTag and getMenuItem, which by default return false, an empty string
 * and null.
 */
package com.galvimex.beinmaster.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;

public abstract class BaseFragment extends Fragment {
    private Context mAppContext;

    @Nullable
    protected Handler mHandler;

    @LayoutRes
    protected abstract int getLayoutId();

    public void easyTracker(String extra) {
        easyTracker(extra, getMenuItem());
    }

    public Context getApplicationContext() {
        return mAppContext;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Held as the application context so it outlives the fragment's activity.
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on the thread running onCreate, so posted work runs on that thread's looper.
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means the subclass has no view, and null is returned.
        return getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // A null token removes every queued callback and message, so none runs after the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isSingleScreen())
            easyTracker(getMenuItem());
    }

    protected boolean isSingleScreen() {
        return false;
    }

    protected String getEasyTrackerSectionTag() {
        return "";
    }

    protected NavMenuComp getMenuItem() {
        return null;
    }

    public void easyTracker() {
        easyTracker(null, getMenuItem());
    }

    protected void easyTracker(NavMenuComp navMenuComp) {
        easyTracker(null, navMenuComp);
    }

    protected void easyTracker(String header, NavMenuComp navMenuComp) {
        // Example: header "Live" with section tag "Scores" gives "Live/Scores"; a null or empty
        // header gives just "Scores".
        final String sectionTag = !TextUtils.isEmpty(header)
                ? header + "/" + getEasyTrackerSectionTag() : getEasyTrackerSectionTag();
        AnalyticsHelper.initTrackerFromLeague(getContext(), sectionTag, navMenuComp);
    }

}
