/*
 * Shows the memorandum circulars section of the site in a WebView. onCreateView inflates
 * fragment_og_mc and hands a fresh WebViewController the view id, the root, the section address
 * and the activity's content view, then returns the root.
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
 * Loads the ogmainurl string plus "mobile-mc/" (memorandum circulars) into the layout's WebView.
 */
public class MemorandumCircularsFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them after a
     * configuration change.
     */
    public MemorandumCircularsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_mc, container, false);
        WebViewController mcController = new WebViewController();
        mcController.setViewId(R.id.fragment_og_mc_view);
        mcController.setupWebView(rootView, getResources()
                        .getString(R.string.ogmainurl) + "mobile-" + "mc" + "/",
                requireActivity().findViewById(android.R.id.content));

        return rootView;
    }
}
