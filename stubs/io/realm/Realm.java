/*
 * Stand-in for the Realm database (io.realm), whose native core runs on Android devices only and
 * needs Gradle's bytecode transform. It keeps one in-memory store per configuration name, shared by
 * every instance in the process, and offers only the members this app calls. As in Realm, each
 * thread gets one cached instance per configuration, counted on each get and close; the count's last
 * close closes it, and a closed instance refuses all use.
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
    private static final ThreadLocal<Map<String, Realm>> cache = ThreadLocal.withInitial(HashMap::new);
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final Map<RealmChangeListener<Realm>, Handler> listeners = new HashMap<>();
    private final String name;
    private int count = 1;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        name = configuration.getRealmFileName();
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
        Realm cached = cache.get().get(defaultConfiguration.getRealmFileName());
        if (cached != null) {
            cached.count++;
            return cached;
        }
        Realm realm = new Realm(defaultConfiguration);
        cache.get().put(realm.name, realm);
        return realm;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** The open count of this thread's instance for the configuration. */
    public static int getLocalInstanceCount(RealmConfiguration configuration) {
        Realm cached = cache.get().get(configuration.getRealmFileName());
        return cached == null ? 0 : cached.count;
    }

    private void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /**
     * A second begin on the same instance is accepted silently here. Realm throws
     * IllegalStateException when a write transaction is already open.
     */
    public void beginTransaction() {
        checkIfValid();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        inTransaction = false;
        List<Realm> open;
        synchronized (store) {
            open = new ArrayList<>(store.open);
        }
        for (Realm realm : open) {
            realm.notifyListeners();
        }
    }

    /**
     * When the transaction throws, this only clears the flag, so objects it already created stay
     * in the store. Realm instead cancels the transaction and discards its changes.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    /**
     * createObject and deleteAll work here outside a write transaction. Realm throws
     * IllegalStateException when data is changed outside one.
     */
    public <E> E createObject(Class<E> clazz) {
        checkIfValid();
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
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void deleteAll() {
        checkIfValid();
        synchronized (store) {
            store.rows.clear();
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        synchronized (listeners) {
            listeners.put(listener, new Handler(Looper.myLooper()));
        }
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        synchronized (listeners) {
            listeners.remove(listener);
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
        if (closed || --count > 0) return;
        closed = true;
        cache.get().remove(name);
        synchronized (listeners) {
            listeners.clear();
        }
        synchronized (store) {
            store.open.remove(this);
        }
    }
}
