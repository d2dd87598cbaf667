/*
 * Full-screen, non-cancelable dialog that lists regions and passes the tapped one to a listener
 * given through show(). The listener is held only in a field, so an instance recreated by the
 * system has none and dismisses itself. Pressing back finishes the whole owning activity instead
 * of closing the dialog. Before the layout is inflated, the locale is set to the device language,
 * with Thai replaced by English. The list shows every Regions value except seven excluded ones, in
 * declaration order.
 */
package com.galvimex.beinmaster.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.init.Regions;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import java.util.HashSet;
import java.util.Locale;

public class ChooseRegionFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ChoesDialogStyle) {
            @Override
            public void onBackPressed() {
                // Finishing the owner activity means the user cannot go back past this dialog to
                // the screen beneath.
                getOwnerActivity().finish();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A Thai device language is replaced by "en"; any other language is applied unchanged.
        if (!Locale.getDefault().getLanguage().equals("th")) {
            LocaleHelper.setLocale(getActivity(), Locale.getDefault().getLanguage());
        } else {
            LocaleHelper.setLocale(getActivity(), "en");
        }

        return inflater.inflate(R.layout.dialog_choose_region, container);
    }

    @Override
    public void onResume() {
        // Set on every resume, before super, so the dialog window fills the screen in both
        // directions.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping outside never dismisses the dialog; the region tap handler below calls dismiss.
        setCancelable(false);
        // Restored without its listener (the activity was recreated, and asks again): drop it.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
        ListView listView = view.findViewById(android.R.id.list);
        final RegionsAdapter adapter = new RegionsAdapter();
        listView.setAdapter(new RegionsAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, taps are ignored.
                if (listener != null) {
                    listener.onRegionSelected(adapter.getItem(position));
                    dismiss();
                }
            }
        });

    }

    private class RegionsAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Regions[] data;

        RegionsAdapter() {
            Regions[] list = Regions.values();
            HashSet<Regions> unused = new HashSet<>();
            unused.add(Regions.MENA);
            unused.add(Regions.SPAIN);
            unused.add(Regions.OTHERS);
            unused.add(Regions.INDONESIA);
            unused.add(Regions.HONGKONG);
            unused.add(Regions.PHILIPPINES);
            unused.add(Regions.MALAYSIA);
            // The array size is the value count minus the seven excluded entries; for example, ten
            // values would leave three, copied in enum order with j tracking the next free slot.
            data = new Regions[list.length - unused.size()];
            for (int i = 0, j = 0; i < list.length; i++) {
                if (!unused.contains(list[i])) {
                    data[j++] = list[i];
                }
            }
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Regions getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the array never changes after construction.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; the text is set again each
            // time.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_choose_region, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(getItem(position).getTextName());
            return convertView;
        }
    }

    public void show(FragmentManager manager, OnRegionSelectedListener listener) {
        try {
            this.listener = listener;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, ChooseRegionFragment.class.getSimpleName());
            // Committing now and allowing state loss adds the dialog at once, even after the
            // activity has saved its state; any exception is only logged.
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            Log.e(ChooseRegionFragment.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Not saved with instance state, which is why a restored dialog finds it null.
     */
    private OnRegionSelectedListener listener;

    public interface OnRegionSelectedListener {
        void onRegionSelected(Regions region);
    }

}
