/*
 * Lists issuances in a RecyclerView and opens a tapped one in OG_RecentPostActivity. onCreateView
 * sets up a reversed linear layout and opens a Realm that is kept until onDestroyView. It builds a
 * PostListAdapter from the repository's valid issuances and registers a change listener that
 * builds a new adapter on every realm change. Taps reach onPostClick, which is handed to each
 * adapter.
 */
package gazette.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import app.gazette.sync.IssuanceRepository;

import gazette.adapters.PostListAdapter;
import gazette.models.Issuance;

import ph.gov.cyrira.OG_RecentPostActivity;
import ph.gov.cyrira.R;

public class ProclaimedHolidaysFragment extends Fragment implements PostListAdapter.PostClickListener{

    private Realm realm;
    private IssuanceRepository repository;
    private PostListAdapter adapter;
    private RecyclerView recyclerView;
    private RealmChangeListener adapterCallback;

    public ProclaimedHolidaysFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_og_holiday_frag_1, container, false);
        recyclerView = rootView.findViewById(R.id.rv_hol_proclaimed);

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        // Reverse layout puts adapter position 0 at the bottom, so the last item of the results is
        // drawn at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        DividerItemDecoration dividerItemDecoration = new
                DividerItemDecoration(this.recyclerView.getContext(), layoutManager.getOrientation());
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        // This instance is not closed here, because the change listener registered below stays on
        // it. onDestroyView removes the listener and closes it.
        realm = Realm.getDefaultInstance();
        repository = new IssuanceRepository(realm);

        repository.hasIssuancesFor("HOLIDAY", "ACK");

        // The adapter gets the results as getValidIssuances returns them at this moment; later
        // changes replace the whole adapter instead of notifying this one.
        adapter = new PostListAdapter(recyclerView.getContext(),
                repository.getValidIssuances(), this::onPostClick);
        recyclerView.setAdapter(adapter);

        // Rebuilds the list whenever the realm changes
        adapterCallback = new RealmChangeListener() {
            @Override
            public void onChange(Object changed) {
                adapter = new PostListAdapter(recyclerView.getContext(),
                        repository.getValidIssuances(), ProclaimedHolidaysFragment.this::onPostClick);
                recyclerView.setAdapter(adapter);
            }
        };

        // The same object is kept in adapterCallback so that onDestroyView can remove it before
        // closing the realm.
        realm.addChangeListener(adapterCallback);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.removeChangeListener(adapterCallback);
        realm.close();
    }

    @Override
    public void onPostClick(Issuance issuance) {

        Intent i = new Intent(getContext(), OG_RecentPostActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the activity forward instead of stacking
        // a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getContext(), R.anim.activity_enter,
                R.anim.activity_exit);
        // The link travels under the key "POST_URL", so the receiving side must read the same key.
        i.putExtra("POST_URL", issuance.getLink());
        getContext().startActivity(i, options.toBundle());
    }

}
