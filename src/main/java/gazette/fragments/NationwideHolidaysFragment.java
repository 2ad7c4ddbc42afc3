/*
 * Loads the "nationwide-holidays/" page, appended to the ogmainurl resource, into the layout's web
 * view through WebViewController. The fragment also implements PageLoadTask.Callback, and its
 * process gives back the WebView it is passed.
 */
package gazette.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.gazette.sync.PageLoadTask;
import app.gazette.sync.WebViewController;

import ph.gov.cyrira.R;

public class NationwideHolidaysFragment extends Fragment implements PageLoadTask.Callback{

    public NationwideHolidaysFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_og_holiday_frag_2, container, false);
        WebViewController nationController = new WebViewController();
        nationController.setViewId(R.id.fragment_og_holiday_frag_2_view);
        // The base string and path are joined directly, so the resource needs a trailing slash.
        // requireActivity throws if the fragment is detached.
        nationController.setupWebView(rootView, getResources()
                        .getString(R.string.ogmainurl) + "nationwide-" + "holidays" + "/",
                requireActivity().findViewById(android.R.id.content));

        return rootView;
    }

    @Override
    public WebView process(WebView webviewParam) {
        return webviewParam;
    }
}
