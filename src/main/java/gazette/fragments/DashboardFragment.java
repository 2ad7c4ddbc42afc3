/*
 * Shows one count badge per issuance type. onCreateView inflates the layout and counts at once. It
 * then opens a Realm that stays open until onDestroyView and carries a change listener that
 * recounts on the current view. updateCounts opens and closes a separate Realm on each run, so the
 * counts never depend on the held instance. It also records the view it filled, which onResume
 * uses to refresh.
 */
package gazette.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.gazette.sync.IssuanceRepository;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import ph.gov.cyrira.MainActivity;
import ph.gov.cyrira.R;

/**
 * Dashboard with one badge per issuance type, showing how many issuances of that type have status
 * "RCV". Counts refresh when the view is created, when the realm changes, and in onResume once a view
 * has been counted.
 */
public class DashboardFragment extends Fragment {

    private static final String TAG = DashboardFragment.class.getSimpleName();

    /**
     * This is the view from the latest onCreateView; onDataChanged always recounts into this one.
     */
    private View dashboardView;
    /**
     * This instance is held only so the change listener stays registered; counts are read through
     * other instances.
     */
    private Realm realm;
    /**
     * The listener is kept in a field so that onDestroyView removes the exact object that was
     * added.
     */
    private final RealmChangeListener<Realm> changeListener = this::onDataChanged;
    /**
     * Badges are updated in this order. Each entry must match a case label in updateCounts
     * exactly, or that type's badge is left unchanged.
     */
    private static final String[] STATUS_TYPES = new String[]{
            "REPUBLIC ACT",
            "EXECUTIVE ORDER",
            "PROCLAMATION",
            "ADMINISTRATIVE ORDER",
            "MEMORANDUM CIRCULAR",
            "MEMORANDUM ORDER",
            "HOLIDAY",
            "OTHER ISSUANCES"
    };

    //Storing the rootView var in fields
    private View cachedView;

    /**
     * This is evaluated once, when the fragment object is constructed.
     */
    private final Context context = MainActivity.getAppContext();

    public DashboardFragment() {
    }

    private ViewTreeObserver.OnGlobalFocusChangeListener focusListener = DashboardFragment::onGlobalFocusChanged;

    private static void onGlobalFocusChanged(View oldFocus, View newFocus) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        dashboardView = inflater.inflate(R.layout.og_main_dashboard_v2, container, false);
        // Counts are filled before the listener is attached, so the first display does not wait
        // for a realm change.
        updateCounts(dashboardView);
        // updateCounts opens and closes its own instance. The listener stays on this one until
        // onDestroyView removes it and closes it.
        realm = Realm.getDefaultInstance();
        realm.addChangeListener(changeListener);

        return dashboardView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before close, so it is never left on a closed instance.
        realm.removeChangeListener(changeListener);
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is null only before the first updateCounts. After that it is the view last counted,
        // which is the latest dashboardView.
        if (cachedView != null) {
            updateCounts(cachedView);
        }
    }

    /**
     * The argument is ignored; any realm change recounts every type.
     */
    private void onDataChanged(Object cb) {
        updateCounts(dashboardView);
    }

    /**
     * It opens its own default Realm, so it works whether or not the field realm is open. Like any
     * Realm instance, this one belongs to the calling thread.
     */
    private void updateCounts(View rootView) {
        Realm realm = Realm.getDefaultInstance();
        IssuanceRepository repository = new IssuanceRepository(realm);

        // The view is recorded before counting, so onResume can repeat the count on it.
        cachedView = rootView;

        for (String s : STATUS_TYPES) {

            repository.countIssuances(s, "RCV");

            // Each case follows the same pattern: find that type's badge, hide it on zero, and
            // otherwise show the count capped at "50+".
            switch (s) {

                case "EXECUTIVE ORDER":
                    TextView exec = rootView.findViewById(R.id.notifcount_eo_irrs);
                    // Examples: a count of 12 shows "12", 50 shows "50", and 51 shows "50+". The
                    // repository is queried again for each use of the count.
                    String execText = repository.countIssuances(s, "RCV") <= 50 ?
                            String.valueOf(repository.countIssuances(s, "RCV")):"50+";
                    //HIDE/SHOW notif.
                    if (repository.countIssuances(s, "RCV") == 0) {
                        // INVISIBLE keeps the badge's layout space. The break leaves the switch
                        // before setText, so the old text stays but is not seen.
                        exec.setVisibility(View.INVISIBLE);
                        break;
                    }
                    exec.setVisibility(View.VISIBLE);
                    exec.setText(execText);
                    break;

                case "REPUBLIC ACT":
                    TextView ra_irrs = rootView.findViewById(R.id.notifcount_ra_irrs);
                    String raIrrsText = repository.countIssuances(s, "RCV") <= 50 ?
                            String.valueOf(repository.countIssuances(s, "RCV")):"50+";
                    //HIDE/SHOW notif.
                    if (repository.countIssuances(s, "RCV") == 0) {
                        ra_irrs.setVisibility(View.INVISIBLE);
                        break;
                    }
                    ra_irrs.setVisibility(View.VISIBLE);
                    ra_irrs.setText(raIrrsText);
                    break;

                case "ADMINISTRATIVE ORDER":
                    TextView adm = rootView.findViewById(R.id.notifcount_ao_irrs);
                    String admText = repository.countIssuances(s, "RCV") <= 50 ?
                            String.valueOf(repository.countIssuances(s, "RCV")):"50+";
                    //HIDE/SHOW notif.
                    if (repository.countIssuances(s, "RCV") == 0) {
                        adm.setVisibility(View.INVISIBLE);
                        break;
                    }
                    adm.setVisibility(View.VISIBLE);
                    adm.setText(admText);
                    break;

                case "MEMORANDUM ORDER":
                    TextView memoOrder = rootView.findViewById(R.id.notifcount_mo);
                    String memoOrderText = repository.countIssuances(s, "RCV") <= 50 ?
                            String.valueOf(repository.countIssuances(s, "RCV")):"50+";
                    //HIDE/SHOW notif.
                    if (repository.countIssuances(s, "RCV") == 0) {
                        memoOrder.setVisibility(View.INVISIBLE);
                        break;
                    }
                    memoOrder.setVisibility(View.VISIBLE);
                    memoOrder.setText(memoOrderText);
                    break;

                case "MEMORANDUM CIRCULAR":
                    TextView memo = rootView.findViewById(R.id.notifcount_mc);
                    String memoText = repository.countIssuances(s, "RCV") <= 50 ?
                            String.valueOf(repository.countIssuances(s, "RCV")):"50+";
                    //HIDE/SHOW notif.
                    if (repository.countIssuances(s, "RCV") == 0) {
                        memo.setVisibility(View.INVISIBLE);
                        break;
                    }
                    memo.setVisibility(View.VISIBLE);
                    memo.setText(memoText);
                    break;

                case "PROCLAMATION":
                    TextView proc = rootView.findViewById(R.id.notifcount_proc);
                    String procText = repository.countIssuances(s, "RCV") <= 50 ?
                            String.valueOf(repository.countIssuances(s, "RCV")):"50+";
                    //HIDE/SHOW notif.
                    if (repository.countIssuances(s, "RCV") == 0) {
                        proc.setVisibility(View.INVISIBLE);
                        break;
                    }
                    proc.setVisibility(View.VISIBLE);
                    proc.setText(procText);
                    break;

                case "HOLIDAY":
                    TextView holiday = rootView.findViewById(R.id.notifcount_hol);
                    String holidayText = repository.countIssuances(s, "RCV") <= 50 ?
                            String.valueOf(repository.countIssuances(s, "RCV")):"50+";
                    //HIDE/SHOW notif.
                    if (repository.countIssuances(s, "RCV") == 0) {
                        holiday.setVisibility(View.INVISIBLE);
                        break;
                    }
                    holiday.setVisibility(View.VISIBLE);
                    holiday.setText(holidayText);
                    break;

                case "OTHER ISSUANCES":
                    TextView otherIssuance = rootView.findViewById(R.id.notifcount_oi);
                    String otherIssuanceText = repository.countIssuances(s, "RCV") <= 50 ?
                            String.valueOf(repository.countIssuances(s, "RCV")):"50+";
                    //HIDE/SHOW notif.
                    if (repository.countIssuances(s, "RCV") == 0) {
                        otherIssuance.setVisibility(View.INVISIBLE);
                        break;
                    }
                    otherIssuance.setVisibility(View.VISIBLE);
                    otherIssuance.setText(otherIssuanceText);
                    break;
            }
        }

        // Closing here ends the local repository's use; it must not be read after this point.
        realm.close();
    }
}
