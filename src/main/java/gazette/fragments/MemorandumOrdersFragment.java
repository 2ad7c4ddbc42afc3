/*
 * Shows the memorandum orders section in a WebView. Each onCreateView inflates fragment_og_mo and
 * builds a new WebViewController with the view id, the root, the section address and the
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
 * Loads the ogmainurl string plus "mobile-mo/" (memorandum orders) into the layout's WebView.
 */
public class MemorandumOrdersFragment extends Fragment {

    /**
     * The system calls this empty constructor when it recreates the fragment, so any arguments
     * must go through setArguments.
     */
    public MemorandumOrdersFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_mo, container, false);
        WebViewController moController = new WebViewController();
        moController.setViewId(R.id.fragment_og_mo_view);
        moController.setupWebView(rootView, getResources()
                        .getString(R.string.ogmainurl) + "mobile-" + "mo" + "/",
                requireActivity().findViewById(android.R.id.content));

        return rootView;
    }
}
