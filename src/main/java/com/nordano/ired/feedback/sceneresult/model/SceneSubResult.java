/*
 * Realm record for one result group, holding a flat skus list plus category and brand groupings
 * that each carry their own skus. The count and coordinate helpers look only at the flat list.
 * storeCurrentDate walks all three branches and writes outletCode and currentDate onto each
 * CategoryType, BrandType, SkuResult and non-null Coordinates below this group, dropping null
 * coordinate entries on the way. SceneResultNew calls it after setting this object's own fields,
 * and the repository later deletes by those values.
 */
package com.nordano.ired.feedback.sceneresult.model;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_nordano_ired_feedback_sceneresult_model_SceneSubResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RealmClass
public class SceneSubResult implements RealmModel,
        com_nordano_ired_feedback_sceneresult_model_SceneSubResultRealmProxyInterface {
    public String groupName; // SKU, Brand or Categories
    /**
     * Flat sku list; the two lists below group skus by category and by brand.
     */
    public RealmList<SkuResult> skus;
    public RealmList<CategoryType> categoryType;
    public RealmList<BrandType> brandType;
    public String outletCode;
    public Date currentDate;

    public SceneSubResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Counts only the direct skus, not those nested under categoryType or brandType. Counts 2 and
     * 4 give 6, and null gives 0.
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
     * Collects points from the direct skus only, in list order, skipping null or empty coordinate
     * lists.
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
     * Sets nothing on this object itself. Each of the three branches is skipped when its list is
     * null or empty, and a category or brand is still stamped when its own skus list is empty.
     */
    public void storeCurrentDate(Date currentDate, String outletCode) {
        if (realmGet$skus() != null && realmGet$skus().size() > 0) {
            storeCurrentDateIntoSkusModel(realmGet$skus(), currentDate, outletCode);
        }

        if (realmGet$categoryType() != null && realmGet$categoryType().size() > 0) {
            for (CategoryType categoryType : (RealmList<CategoryType>) realmGet$categoryType()) {
                categoryType.realmSet$currentDate(currentDate);
                categoryType.realmSet$outletCode(outletCode);
                if (categoryType.realmGet$skus() != null && categoryType.realmGet$skus().size() > 0) {
                    storeCurrentDateIntoSkusModel(categoryType.realmGet$skus(), currentDate, outletCode);
                }
            }
        }

        if (realmGet$brandType() != null && realmGet$brandType().size() > 0) {
            for (BrandType brandType : (RealmList<BrandType>) realmGet$brandType()) {
                brandType.realmSet$currentDate(currentDate);
                brandType.realmSet$outletCode(outletCode);
                if (brandType.realmGet$skus() != null && brandType.realmGet$skus().size() > 0) {
                    storeCurrentDateIntoSkusModel(brandType.realmGet$skus(), currentDate, outletCode);
                }
            }
        }

    }

    /**
     * Callers check that skus is non-null and non-empty before calling. Each sku is stamped first,
     * then each of its non-null coordinates.
     */
    private void storeCurrentDateIntoSkusModel(RealmList<SkuResult> skus, Date currentDate, String outletCode) {
        for (SkuResult result : skus) {
            result.realmSet$currentDate(currentDate);
            result.realmSet$outletCode(outletCode);
            if (result.realmGet$Coordinates() != null && result.realmGet$Coordinates().size() > 0) {
                for (Coordinates coordinates : (RealmList<Coordinates>) result.realmGet$Coordinates()) {
                    // Null entries are passed over here and removed after the loop. Each
                    // remove(null) drops one and returns true, so [p, null, q, null] ends as [p,
                    // q].
                    if (coordinates != null) {
                        coordinates.realmSet$currentDate(currentDate);
                        coordinates.realmSet$outletCode(outletCode);
                    }
                }
                // drop null entries left in the list
                while (result.realmGet$Coordinates().remove(null)) {
                }
            }
        }
    }

    /**
     * Accessors that implement the Realm proxy interface over the public fields.
     */
    @Override
    public RealmList realmGet$brandType() {
        return brandType;
    }

    @Override
    public RealmList realmGet$categoryType() {
        return categoryType;
    }

    @Override
    public Date realmGet$currentDate() {
        return currentDate;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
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
    public void realmSet$brandType(RealmList brandType) {
        this.brandType = brandType;
    }

    @Override
    public void realmSet$categoryType(RealmList categoryType) {
        this.categoryType = categoryType;
    }

    @Override
    public void realmSet$currentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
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
