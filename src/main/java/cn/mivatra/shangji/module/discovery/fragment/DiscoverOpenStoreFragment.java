/*
 * A fragment that only inflates and returns the open-store layout, without binding views or
 * loading data.
 */
package cn.mivatra.shangji.module.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mivatra.shangji.R;

public class DiscoverOpenStoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_discover_open_store, container, false);
        return view;
    }
}
