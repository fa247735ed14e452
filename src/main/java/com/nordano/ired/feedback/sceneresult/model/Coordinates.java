/*
 * Realm record for a single point held as two floats. It is listed under a SKU result and tagged
 * with outletCode and currentDate like the other records, so the repository can delete it by
 * outlet and date.
 */
package com.nordano.ired.feedback.sceneresult.model;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_nordano_ired_feedback_sceneresult_model_CoordinatesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

@RealmClass
public class Coordinates implements RealmModel,
        com_nordano_ired_feedback_sceneresult_model_CoordinatesRealmProxyInterface {
    public float x;
    public float y;
    public String outletCode;
    /**
     * Set together with outletCode by SceneSubResult's date-stamping pass, which reaches only
     * non-null entries.
     */
    public Date currentDate;

    public Coordinates() {
        // Injects the Realm object context only for managed instances.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors read and write the public fields directly.
     */
    @Override
    public Date realmGet$currentDate() {
        return currentDate;
    }

    @Override
    public String realmGet$outletCode() {
        return outletCode;
    }

    @Override
    public float realmGet$x() {
        return x;
    }

    @Override
    public float realmGet$y() {
        return y;
    }

    @Override
    public void realmSet$currentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public void realmSet$outletCode(String outletCode) {
        this.outletCode = outletCode;
    }

    @Override
    public void realmSet$x(float x) {
        this.x = x;
    }

    @Override
    public void realmSet$y(float y) {
        this.y = y;
    }
}
