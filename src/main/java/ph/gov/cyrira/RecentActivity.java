/*
 * Lists stored Issuances, opens a tapped one's link in OG_RecentPostActivity, and lets the user
 * wipe the store. onCreate opens a Realm held for the activity's life and builds the adapter from
 * repository.getValidIssuances(). It also registers a change listener that rebuilds the adapter on
 * every change to that Realm, and onDestroy undoes both. clearNotifications deletes through a
 * separate Realm instance, and the listener then turns that change into a fresh list.
 */
package ph.gov.cyrira;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gazette.sync.IssuanceRepository;

import gazette.adapters.PostListAdapter;
import gazette.models.Issuance;

import io.realm.Realm;
import io.realm.RealmChangeListener;

public class RecentActivity extends AppCompatActivity implements PostListAdapter.PostClickListener {


    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<PostListAdapter.PostViewHolder> adapter;



    private IssuanceRepository repository;
    private Realm realm;
    private RealmChangeListener listener;
    /**
     * Public with a single View argument, the form a layout onClick attribute needs.
     */
    public void onClearRecentNotifications(View v) {
        clearNotifications();
    }

    /**
     * The finally block closes the instance opened for the transaction whether or not the
     * transaction throws. The activity's own realm stays open for its listener.
     */
    private void clearNotifications() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Realm.deleteAll removes every object of every class in the default Realm, not only
            // Issuances. executeTransaction commits the deletion, or cancels it if deleteAll
            // throws.
            realm.executeTransaction(RecentActivity::deleteAll);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Static with a Realm parameter so it fits Realm.Transaction as a method reference.
     */
    private static void deleteAll(Realm realm) {
       realm.deleteAll();
    }

    @Override
    public void onPostClick(Issuance s) {
        Intent i = new Intent(getApplicationContext(), OG_RecentPostActivity.class);
        // The activity is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK. REORDER_TO_FRONT brings an existing OG_RecentPostActivity
        // forward instead of stacking another.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle args = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.activity_enter, R.anim.activity_exit).toBundle();
        i.putExtra("POST_URL", s.getLink());
        getApplicationContext().startActivity(i, args);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the closing transition uses these animations.
        overridePendingTransition(R.anim.activity_left_to_right, R.anim.activity_right_to_left);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);

        mRecyclerView = findViewById(R.id.rv_os_notifications);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws the list from its end, so the last issuance returned appears at the
        // top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        DividerItemDecoration d = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(d);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
        }
        // This realm stays open for the activity's lifetime, because the change listener below is
        // registered on it; onDestroy removes the listener and closes it.
        realm = Realm.getDefaultInstance();
        repository = new IssuanceRepository(realm);
        repository.hasIssuances();

        adapter = new PostListAdapter(getApplicationContext(), repository.getValidIssuances(), this::onPostClick);
        mRecyclerView.setAdapter(adapter);

        // Rebuild the list whenever the stored notifications change
        listener = new RealmChangeListener() {
            @Override
            public void onChange(Object results) {
                // A new adapter over a fresh query replaces the old one instead of notifying it.
                adapter = new PostListAdapter(getApplicationContext(), repository.getValidIssuances(), RecentActivity.this::onPostClick);
                mRecyclerView.setAdapter(adapter);
            }
        };
        realm.addChangeListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.removeChangeListener(listener);
        realm.close();
    }
}
