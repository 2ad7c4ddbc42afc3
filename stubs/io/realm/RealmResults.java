/* Stand-in for io.realm.RealmResults (see Realm): a live view that reruns its query on each read. */
package io.realm;

import java.util.AbstractList;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.evaluate().get(index);
    }

    @Override
    public int size() {
        return query.evaluate().size();
    }
}
