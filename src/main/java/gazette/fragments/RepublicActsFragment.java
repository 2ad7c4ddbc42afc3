/*
 * Shows the republic acts section in a WebView. onCreateView inflates fragment_og_ra_irrs and
 * gives a fresh WebViewController the view id, the root, the ra-irrs section address and the
 * activity's content view.
 */
package gazette.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.gazette.sync.WebViewController;

import ph.gov.cyrira.R;

/**
 * Loads the ogmainurl string plus "mobile-ra-irrs/" (republic acts) into the layout's WebView.
 */
public class RepublicActsFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them from saved
     * state.
     */
    public RepublicActsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_ra_irrs, container, false);
        WebViewController raController = new WebViewController();
        raController.setViewId(R.id.fragment_og_ra_irrs_view);
        raController.setupWebView(rootView, getResources()
                        .getString(R.string.ogmainurl) + "mobile-" + "ra-irrs" + "/",
                requireActivity().findViewById(android.R.id.content));

        return rootView;
    }
}
