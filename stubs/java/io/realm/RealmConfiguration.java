/*
 * In-memory stand-in for Realm's io.realm.RealmConfiguration. Realm's native library is built for
 * Android devices only and cannot load under Robolectric, the app's test host; see InMemoryStore.
 */
package io.realm;

/**
 * Names the database. The in-memory store has one database per process, so the name is only
 * kept, not used to pick a file.
 */
public class RealmConfiguration {

    private final String mName;

    private RealmConfiguration(String name) {
        mName = name;
    }

    public String getRealmFileName() {
        return mName;
    }

    public static class Builder {

        // Realm's own default file name.
        private String mName = "default.realm";

        public Builder() {
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            mName = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(mName);
        }
    }
}
