/*
 * Realm record that groups SKU results under one brand name, tagged with outletCode and
 * currentDate so stored rows can be purged by outlet and date. getTotalSkusCount and
 * getCoordinates both walk the skus list: the first adds up counts, the second gathers every
 * point.
 */
package com.nordano.ired.feedback.sceneresult.model;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_nordano_ired_feedback_sceneresult_model_BrandTypeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RealmClass
public class BrandType implements RealmModel, com_nordano_ired_feedback_sceneresult_model_BrandTypeRealmProxyInterface {
    /**
     * May be null; both helpers then behave as if the list were empty.
     */
    public RealmList<SkuResult> skus;
    public String brandName;
    public String outletCode;
    public Date currentDate;

    /**
     * Only Realm-managed instances pass the instanceof check and get their object context
     * injected; objects built with new skip it.
     */
    public BrandType() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sums Count over skus: counts 3, 0 and 5 give 8, and a null list gives 0.
     */
    public int getTotalSkusCount() {
        int count = 0;
        if (realmGet$skus() != null) {
            for (SkuResult result : (RealmList<SkuResult>) realmGet$skus()) {
                count += result.realmGet$Count();
            }
        }
        return count;
    }

    /**
     * Builds a new list on each call, appending each sku's coordinates in list order and skipping
     * skus whose list is null or empty; the entries are the same Coordinates objects that the skus
     * hold.
     */
    public List<Coordinates> getCoordinates() {
        List<Coordinates> coordinatesList = new ArrayList<>();
        if (realmGet$skus() != null) {
            for (SkuResult result : (RealmList<SkuResult>) realmGet$skus()) {
                if (result.realmGet$Coordinates() != null && result.realmGet$Coordinates().size() > 0) {
                    coordinatesList.addAll(result.realmGet$Coordinates());
                }
            }
        }
        return coordinatesList;
    }

    /**
     * These accessors implement the Realm proxy interface by reading and writing the public fields
     * directly.
     */
    @Override
    public String realmGet$brandName() {
        return brandName;
    }

    @Override
    public Date realmGet$currentDate() {
        return currentDate;
    }

    @Override
    public String realmGet$outletCode() {
        return outletCode;
    }

    @Override
    public RealmList realmGet$skus() {
        return skus;
    }

    @Override
    public void realmSet$brandName(String brandName) {
        this.brandName = brandName;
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
    public void realmSet$skus(RealmList skus) {
        this.skus = skus;
    }
}
