/*
 * Realm record that groups SKU results under one category name. Like BrandType, it carries
 * outletCode and currentDate for purging by outlet and date, and its two helpers either total the
 * sku counts or flatten their coordinates.
 */
package com.nordano.ired.feedback.sceneresult.model;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_nordano_ired_feedback_sceneresult_model_CategoryTypeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RealmClass
public class CategoryType implements RealmModel,
        com_nordano_ired_feedback_sceneresult_model_CategoryTypeRealmProxyInterface {
    /**
     * May be null; the helpers treat that as no skus.
     */
    public RealmList<SkuResult> skus;
    public String categoryName;
    public String outletCode;
    public Date currentDate;

    /**
     * The object context is injected only when Realm manages this instance; plain instances skip
     * the step.
     */
    public CategoryType() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Adds each sku's Count: skus with 1 and 6 give 7, and an empty or null list gives 0.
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
     * Returns a fresh list that joins the coordinates of each sku in order; skus whose coordinate
     * list is null or empty add nothing.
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
     * Accessors for the Realm proxy interface, backed directly by the public fields.
     */
    @Override
    public String realmGet$categoryName() {
        return categoryName;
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
    public void realmSet$categoryName(String categoryName) {
        this.categoryName = categoryName;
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
