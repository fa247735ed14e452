/*
 * Plain, unstored row for an expandable list: a header with a total count, a child-visibility
 * flag, and the skus and coordinates shown beneath it.
 */
package com.nordano.ired.feedback.sceneresult.model;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class CustomParentChildItem {
    public String headerTitle;
    public int totalSkuCount;
    /**
     * Starts false, so children stay hidden until the first toggle.
     */
    public boolean mIsChildVisible;
    public RealmList<SkuResult> skus;
    public List<Coordinates> coordinates;


    public CustomParentChildItem(String header) {
        this.headerTitle = header;

    }

    public void toggleChildVisibility() {
        this.mIsChildVisible = !mIsChildVisible;
    }

    /**
     * With true, marks every sku selected and returns all of their points. With false, it returns
     * only the points of skus already selected. Sku A (selected, 2 points) and B (unselected, 1
     * point) give 2 points for false and 3 for true, and B then stays selected.
     */
    public List<Coordinates> getCoordinates(boolean shouldSelectAllSkus) {
        List<Coordinates> coordinatesList = new ArrayList<>();
        if (skus != null && !skus.isEmpty()) {
            for (SkuResult skuResult : skus) {
                if (shouldSelectAllSkus) {
                    skuResult.realmSet$isSelected(true);
                    if (skuResult.realmGet$Coordinates() != null && !skuResult.realmGet$Coordinates().isEmpty()) {
                        coordinatesList.addAll(skuResult.realmGet$Coordinates());
                    }
                } else {
                    if (skuResult.realmGet$isSelected() && skuResult.realmGet$Coordinates() != null && !skuResult.realmGet$Coordinates().isEmpty()) {
                        coordinatesList.addAll(skuResult.realmGet$Coordinates());
                    }
                }
            }
        }
        return coordinatesList;
    }
}
