/*
 * Shows one web page: onCreateView inflates the layout, then a WebViewController bound to its web
 * view loads the ogmainurl resource with "mobile-eo-irrs/" appended, along with the activity's
 * content view.
 */
package gazette.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.gazette.sync.WebViewController;

import ph.gov.cyrira.R;

public class EoIrrsFragment extends Fragment {


    public EoIrrsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_eo_irrs, container, false);
        WebViewController eoController = new WebViewController();
        eoController.setViewId(R.id.fragment_og_eo_irrs_view);
        // The base string and "mobile-eo-irrs/" are joined directly, so the resource needs a
        // trailing slash. requireActivity throws if the fragment is detached.
        eoController.setupWebView(rootView, getResources()
                        .getString(R.string.ogmainurl) + "mobile-" + "eo-irrs" + "/",
                requireActivity().findViewById(android.R.id.content));

        return rootView;
    }
}
