/*
 * A fragment whose whole interface is the loan layout, inflated with no further setup.
 */
package cn.mivatra.shangji.module.discovery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mivatra.shangji.R;

public class DiscoverLoanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // false leaves the view unattached, since the fragment system adds it to container itself.
        return inflater.inflate(R.layout.fragment_discover_loan, container,false);
    }
}
