/*
 * Shows the proclamations section in a WebView. onCreateView inflates fragment_og_proclamation,
 * sets up a fresh WebViewController on its view, and returns the root for the pager to display.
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
 * Loads the ogmainurl string plus "mobile-proclamations/" (proclamations) into the layout's WebView.
 */
public class ProclamationFragment extends Fragment {

    public ProclamationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_proclamation, container, false);
        WebViewController procController = new WebViewController();
        procController.setViewId(R.id.fragment_og_proclamation_view);
        // The address is the ogmainurl string with mobile-proclamations/ appended. requireActivity
        // supplies the content view and is valid here because the fragment is attached while its
        // view is created.
        procController.setupWebView(rootView, getResources()
                        .getString(R.string.ogmainurl) + "mobile-" + "proclamations" + "/",
                requireActivity().findViewById(android.R.id.content));

        return rootView;
    }
}
