/*
 * Shows one web page: onCreateView inflates the layout, then a WebViewController bound to the
 * layout's web view loads the base URL resource with "mobile-ao/" appended, and it is also given
 * the activity's content view.
 */
package gazette.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.gazette.sync.WebViewController;

import ph.gov.cyrira.R;

public class AoIrrsFragment extends Fragment {

    public AoIrrsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_ao_irrs, container, false);
        WebViewController aoController = new WebViewController();
        aoController.setViewId(R.id.fragment_og_ao_irrs_view);
        // The URL is the ogmainurl string followed directly by "mobile-ao/", so the resource must
        // end with a slash for the path to join. requireActivity throws if the fragment is not
        // attached.
        aoController.setupWebView(rootView, getResources()
                        .getString(R.string.ogmainurl) + "mobile-" + "ao" + "/",
                requireActivity().findViewById(android.R.id.content));

        return rootView;
    }
}
