/*
 * Shows the other issuances section in a WebView. onCreateView inflates fragment_og_oi and gives a
 * fresh WebViewController the view id, the root, the section address and the activity's content
 * view.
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
 * Loads the ogmainurl string plus "mobile-other-issuances/" (other issuances) into the layout's WebView.
 */
public class OtherIssuancesFragment extends Fragment {

    public OtherIssuancesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_oi, container, false);
        WebViewController oiController = new WebViewController();
        oiController.setViewId(R.id.fragment_og_oi_view);
        // A new controller is made on every view creation, so a recreated view gets its own setup
        // and load.
        oiController.setupWebView(rootView, getResources()
                        .getString(R.string.ogmainurl) + "mobile-" + "other-issuances" + "/",
                requireActivity().findViewById(android.R.id.content));

        return rootView;
    }
}
