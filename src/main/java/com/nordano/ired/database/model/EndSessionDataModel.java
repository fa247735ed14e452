package com.nordano.ired.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row marking that a session has ended, keyed by endSessionId. A row for a sessionUid tells
 * the upload that the session is over once its scenes are sent.
 */
public class EndSessionDataModel extends RealmObject {

    /**
     * Primary key, so each end-session row needs a distinct endSessionId.
     */
    @PrimaryKey
    public long endSessionId;
    public String sessionUid;
    // Epoch milliseconds as text.
    public String sessionEndTime;
    public boolean aborted;

    public void setEndSessionId(long endSessionId) {
        this.endSessionId = endSessionId;
    }

    public void setSessionUid(String sessionUid) {
        this.sessionUid = sessionUid;
    }

    public void setSessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    // The upload code reads and writes rows through the accessor names Realm gives them.
    public void realmSet$endSessionId(long endSessionId) {
        this.endSessionId = endSessionId;
    }

    public void realmSet$sessionUid(String sessionUid) {
        this.sessionUid = sessionUid;
    }

    public void realmSet$sessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public void realmSet$aborted(boolean aborted) {
        this.aborted = aborted;
    }
}
