/*
 * Stand-in for the Realm database (io.realm), whose native core runs on Android devices only and
 * needs Gradle's bytecode transform. It keeps one in-memory store per configuration name, shared by
 * every instance in the process, and offers only the members this app calls.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static final class Store {
        final List<Object> rows = new ArrayList<>();
        final List<Realm> open = new ArrayList<>();
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final Map<RealmChangeListener<Realm>, Handler> listeners = new HashMap<>();
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        synchronized (stores) {
            Store s = stores.get(configuration.getRealmFileName());
            if (s == null) {
                s = new Store();
                stores.put(configuration.getRealmFileName(), s);
            }
            store = s;
        }
        synchronized (store) {
            store.open.add(this);
        }
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        List<Realm> open;
        synchronized (store) {
            open = new ArrayList<>(store.open);
        }
        for (Realm realm : open) {
            realm.notifyListeners();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        if (inTransaction) {
            commitTransaction();
        }
    }

    public <E> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            synchronized (store) {
                store.rows.add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new io.realm.exceptions.RealmException(e.toString());
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void deleteAll() {
        synchronized (store) {
            store.rows.clear();
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        synchronized (listeners) {
            listeners.put(listener, new Handler(Looper.myLooper()));
        }
    }

    private void notifyListeners() {
        Map<RealmChangeListener<Realm>, Handler> current;
        synchronized (listeners) {
            current = new HashMap<>(listeners);
        }
        for (Map.Entry<RealmChangeListener<Realm>, Handler> entry : current.entrySet()) {
            Runnable call = () -> {
                if (!closed) entry.getKey().onChange(this);
            };
            if (entry.getValue().getLooper().isCurrentThread()) {
                call.run();
            } else {
                entry.getValue().post(call);
            }
        }
    }

    public void close() {
        if (closed) return;
        closed = true;
        synchronized (listeners) {
            listeners.clear();
        }
        synchronized (store) {
            store.open.remove(this);
        }
    }
}
