/* Stand-in for io.realm.RealmConfiguration (see Realm): the name picks the in-memory store. */
package io.realm;

public class RealmConfiguration {
    private final String realmFileName;

    private RealmConfiguration(String realmFileName) {
        this.realmFileName = realmFileName;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Ignored here, along with schemaVersion. Realm applies both settings.
         */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder schemaVersion(long version) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
