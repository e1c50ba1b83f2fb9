// Stand-in for io.realm.Realm (Realm's native library is built for Android only): the objects of one realm file
// are held in memory and written to that file (Java serialization, with the schema version) at the end of each
// transaction, so they are there again after the app restarts. A transaction that throws reloads the file.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static File directory;
    private static final Map<String, Store> stores = new HashMap<>();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
    }

    /** The default module would be generated from classes outside any module; the app has none. */
    public static Object getDefaultModule() {
        return null;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Store store;
        synchronized (Realm.class) {
            store = stores.get(configuration.getPath());
            if (store == null) {
                store = new Store(configuration);
                stores.put(configuration.getPath(), store);
            }
        }
        return new Realm(store);
    }

    /**
     * Copies the objects that match at this moment, so later changes to the realm do not show in
     * the query or its results; Realm's queries and results are live.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        synchronized (store) {
            for (RealmObject o : store.objects) {
                if (clazz.isInstance(o)) all.add(clazz.cast(o));
            }
        }
        return new RealmQuery<>(this, clazz, all);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                store.load();
                throw e;
            }
            store.save();
        }
    }

    /**
     * Needs no write transaction here and stores this very object, so later changes to it change
     * the stored data; Realm throws outside a transaction, and its insert leaves the given object
     * unmanaged.
     */
    public void insert(RealmObject object) {
        synchronized (store) {
            store.objects.add(object);
        }
    }

    void delete(Collection<?> objects) {
        synchronized (store) {
            store.objects.removeAll(objects);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only sets the flag, so the other methods still work after close; Realm throws
     * IllegalStateException when a closed instance is used.
     */
    public void close() {
        closed = true;
    }

    private static final class Store {
        final RealmConfiguration configuration;
        final List<RealmObject> objects = new ArrayList<>();
        long version;

        Store(RealmConfiguration configuration) {
            this.configuration = configuration;
            load();
            // A file holding a newer schema version, or an older one with no migration set, is
            // taken over silently; Realm throws in both cases.
            if (configuration.getFile().exists() && version < configuration.getSchemaVersion()
                    && configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(configuration.getSchemaVersion()),
                        version, configuration.getSchemaVersion());
            }
            version = configuration.getSchemaVersion();
            if (!configuration.getFile().exists()) save();
        }

        @SuppressWarnings("unchecked")
        void load() {
            objects.clear();
            File file = configuration.getFile();
            if (!file.exists()) return;
            try (ObjectInputStream in = new AppObjectInputStream(new FileInputStream(file))) {
                version = in.readLong();
                objects.addAll((List<RealmObject>) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Unable to open a realm at path '" + file + "'", e);
            }
        }

        void save() {
            File file = configuration.getFile();
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeLong(version);
                out.writeObject(new ArrayList<>(objects));
            } catch (IOException e) {
                throw new IllegalStateException("Unable to write the realm at path '" + file + "'", e);
            }
        }
    }

    /** Resolves the stored classes with the loader that loaded the realm, which loads the app's classes too. */
    private static final class AppObjectInputStream extends ObjectInputStream {
        AppObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
