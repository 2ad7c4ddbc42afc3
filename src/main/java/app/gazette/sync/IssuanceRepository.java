/*
 * Reads and writes Issuance records in a Realm database. hasIssuances, hasIssuancesFor and
 * countIssuances each replace the shared issuances field with their query result.
 * getValidIssuances filters whichever result was stored last, so one of those queries must run
 * first. Writes copy the given object's fields into a new managed Issuance and record the outcome
 * in the success field. markAcknowledged moves one category's records from "RCV" to "ACK" through
 * its own default Realm instance.
 */
package app.gazette.sync;

import android.content.Context;

import gazette.models.Issuance;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.Objects;

import ph.gov.cyrira.MainActivity;

public class IssuanceRepository {
    private final Context context = MainActivity.getAppContext();
    private Realm realm;
    private RealmResults<Issuance> issuances;
    private Boolean success;
    public IssuanceRepository(Realm realm){
        this.realm = realm;
    }

    private static int lastIndex(ArrayList<Issuance> alist) { return alist.size() - 1; }
    private static boolean isOutOfRange(ArrayList<Issuance> alist, int index) {
        return index < 0 || index >= alist.size();
    }

    /**
     * Must run inside a transaction on transactionRealm. It sets success instead of throwing, so
     * insertIssuance can report a RealmException as false.
     */
    private void copyIssuance(Issuance i, Realm transactionRealm) {
        try {

            Issuance ciss = transactionRealm.createObject(Issuance.class);
            ciss.setTitle(i.getTitle());
            ciss.setTaxonomyCat(i.getTaxonomyCat());
            ciss.setNotifStatus(i.getNotifStatus());
            ciss.setLink(i.getLink());
            ciss.setKey(i.getKey());

            this.success = Boolean.TRUE;
        } catch (RealmException e) {
            e.printStackTrace();
            this.success = Boolean.FALSE;
        }
    }

    /**
     * Drops only consecutive duplicates: each item is compared with the last one kept. The first
     * item is added up front and skipped at i = 0. For every i ≥ 1 the kept list is no longer than
     * i, so the range check always passes. Example: keys A, A, B, A give A, B, A. Empty input
     * gives an empty list.
     */
    private ArrayList<Issuance> removeDuplicates(ArrayList<Issuance> iss_list) {
        ArrayList<Issuance> uniqueIssuances = new ArrayList<>();
        if(uniqueIssuances.size() == 0 && !isOutOfRange(iss_list, 0)) uniqueIssuances.add(iss_list.get(0));
        for(int i = 0; i<=iss_list.size()-1; i++) {
            if(isOutOfRange(uniqueIssuances, i)) {
                //compare the last kept item with the item at the iter index.
                if(!uniqueIssuances.get(lastIndex(uniqueIssuances)).getKey().equals(iss_list.get(i).getKey())) uniqueIssuances.add(iss_list.get(i));
            }
        }
        return uniqueIssuances;
    }

    /**
     * Iterates the issuances field, so the result follows the query that ran last.
     */
    public ArrayList<Issuance> getValidIssuances() {
        ArrayList<Issuance> list = new ArrayList<>();
        for(Issuance issuance : issuances) {
            //drop/skip Issuance objects with missing mandatory fields
            if(issuance.getLink() != null && issuance.getKey() != null && issuance.getTitle() != null){
                list.add(issuance);
            }
        }
        return removeDuplicates(list); //drop consecutive Issuance objects with equal keys.

    }

    public boolean hasIssuances() {
        this.issuances = this.realm.where(Issuance.class).findAll();
        return !this.issuances.isEmpty();
    }

    public boolean hasIssuancesFor(String taxonomyCat, String notifStatus) {
        // Both conditions must hold, each as an exact equality on its field.
        this.issuances = this.realm.where(Issuance.class).equalTo("taxonomyCat", taxonomyCat).and().equalTo("notifStatus", notifStatus).findAll();
        return !this.issuances.isEmpty();
    }

    public int countIssuances(String taxonomyCat, String notifStatus) {
        this.issuances = this.realm.where(Issuance.class).equalTo("taxonomyCat", taxonomyCat).and().equalTo("notifStatus", notifStatus).findAll();
        return this.issuances.size();
    }

    /**
     * Unlike insertIssuance, this begins and commits the transaction on the repository's realm
     * directly.
     */
    public void saveIssuance(Issuance i) {
        //if there is no Issuance, mark the save as failed.
        if(i == null) {
            this.success = Boolean.FALSE;
            return;
        }

        //save i to the internal database.
        try {
            this.realm.beginTransaction();
            Issuance ciss = this.realm.createObject(Issuance.class);
            ciss.setTitle(i.getTitle());
            ciss.setTaxonomyCat(i.getTaxonomyCat());
            ciss.setNotifStatus(i.getNotifStatus());
            ciss.setLink(i.getLink());
            ciss.setKey(i.getKey());
            this.realm.commitTransaction();

            this.success = Boolean.TRUE;
        } catch (RealmException e) {
            e.printStackTrace();
            this.success = Boolean.FALSE;
        }
    }

    public boolean insertIssuance(Issuance iss){
        //if there is no Issuance, return false.
        if(iss == null) {
            this.success = Boolean.FALSE; return success;
        }


        // executeTransaction commits after the lambda returns, so success is read only after
        // copyIssuance has set it.
        this.realm.executeTransaction(transactionRealm -> copyIssuance(iss, transactionRealm));

        return this.success;
    }

    /**
     * Works on a fresh default instance, closed at the end, rather than the realm given to the
     * constructor.
     */
    public void markAcknowledged(String taxonomyCat){
        //mark/update each item for the exact taxonomy as ACK
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<Issuance> loadedIssuances = realm.where(Issuance.class).equalTo("taxonomyCat", taxonomyCat).and().equalTo("notifStatus", "RCV").findAll();
        // Walking from the end keeps the indexes still to visit in place, should the live results
        // drop records whose status leaves "RCV".
        for(int j = loadedIssuances.size()-1; j >= 0; j--) {
            Objects.requireNonNull(loadedIssuances.get(j)).setNotifStatus("ACK");
        }
        realm.commitTransaction();
        realm.close();
    }

}
