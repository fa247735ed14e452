/*
 * Realm record for one SKU: a name, a count, a coordinate list, a selection flag used by
 * CustomParentChildItem, and the outletCode and currentDate tags shared with the other records.
 */
package com.nordano.ired.feedback.sceneresult.model;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_nordano_ired_feedback_sceneresult_model_SkuResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

@RealmClass
public class SkuResult implements RealmModel, com_nordano_ired_feedback_sceneresult_model_SkuResultRealmProxyInterface {
    public String Name;
    /**
     * Summed by getTotalSkusCount in BrandType, CategoryType and SceneSubResult.
     */
    public int Count;
    /**
     * May be null or empty; every reader shown checks both before use.
     */
    public RealmList<Coordinates> Coordinates;
    public boolean isSelected;
    public String outletCode;
    public Date currentDate;

    public SkuResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs for every instance, so a SkuResult starts selected, and
        // CustomParentChildItem.getCoordinates(false) includes it until isSelected is set false.
        // The value is set through the setter after the context injection above.
        realmSet$isSelected(true);
    }

    /**
     * Accessors read and write the public fields directly.
     */
    @Override
    public RealmList realmGet$Coordinates() {
        return Coordinates;
    }

    @Override
    public int realmGet$Count() {
        return Count;
    }

    @Override
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public Date realmGet$currentDate() {
        return currentDate;
    }

    @Override
    public boolean realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public String realmGet$outletCode() {
        return outletCode;
    }

    @Override
    public void realmSet$Coordinates(RealmList coordinates) {
        Coordinates = coordinates;
    }

    @Override
    public void realmSet$Count(int count) {
        Count = count;
    }

    @Override
    public void realmSet$Name(String name) {
        Name = name;
    }

    @Override
    public void realmSet$currentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public void realmSet$isSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void realmSet$outletCode(String outletCode) {
        this.outletCode = outletCode;
    }
}
