/*
 * Realm record for one scene result returned by the service, keyed by id and holding sub results
 * grouped by groupName. Three lookup methods pick out the SKU, Brand or Categories group.
 * storeCurrentDateIntoModel pushes an outletCode and date down through each sub result and its
 * nested categories, brands, skus and coordinates, which lets SceneResultRepository delete the
 * stored tree for an outlet by date.
 */
package com.nordano.ired.feedback.sceneresult.model;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_nordano_ired_feedback_sceneresult_model_SceneResultNewRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

@RealmClass
public class SceneResultNew implements RealmModel,
        com_nordano_ired_feedback_sceneresult_model_SceneResultNewRealmProxyInterface {
    /**
     * Realm primary key, so the store keeps at most one record per id.
     */
    @PrimaryKey
    public int id;
    public String sceneUid;
    public String sessionUid;
    public String message;
    public boolean success;
    /**
     * May be null; each method below checks for that before iterating.
     */
    public RealmList<SceneSubResult> results;
    public String imageUrl;
    public String outletCode;
    public Date currentDate;

    public SceneResultNew() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the first sub result whose groupName equals "SKU" ignoring case, so "sku" also
     * matches. Null or empty names are skipped, and null is returned when no group matches or
     * results is null.
     */
    public SceneSubResult getSkuResult() {
        if (realmGet$results() != null) {
            for (SceneSubResult subResult : (RealmList<SceneSubResult>) realmGet$results()) {
                if (!TextUtils.isEmpty(subResult.realmGet$groupName()) && subResult.realmGet$groupName().equalsIgnoreCase("SKU")) {
                    return subResult;
                }
            }
        }
        return null;
    }

    /**
     * Same search as getSkuResult, for the "Brand" group.
     */
    public SceneSubResult getBrandResult() {
        if (realmGet$results() != null) {
            for (SceneSubResult subResult : (RealmList<SceneSubResult>) realmGet$results()) {
                if (!TextUtils.isEmpty(subResult.realmGet$groupName()) && subResult.realmGet$groupName().equalsIgnoreCase("Brand")) {
                    return subResult;
                }
            }
        }
        return null;
    }

    /**
     * Same search for "Categories"; a group named "Category" would not match.
     */
    public SceneSubResult getCategoriesResult() {
        if (realmGet$results() != null) {
            for (SceneSubResult subResult : (RealmList<SceneSubResult>) realmGet$results()) {
                if (!TextUtils.isEmpty(subResult.realmGet$groupName()) && subResult.realmGet$groupName().equalsIgnoreCase("Categories")) {
                    return subResult;
                }
            }
        }
        return null;
    }


    /**
     * Stamps each sub result's own fields first, then has it stamp its nested records. This
     * object's own outletCode and currentDate are not set here. Nothing happens when results is
     * null or empty.
     */
    public void storeCurrentDateIntoModel(Date currentDate, String outletCode) {
        if (realmGet$results() != null && realmGet$results().size() > 0) {
            for (SceneSubResult subResult : (RealmList<SceneSubResult>) realmGet$results()) {
                subResult.realmSet$currentDate(currentDate);
                subResult.realmSet$outletCode(outletCode);
                subResult.storeCurrentDate(currentDate, outletCode);
            }
        }
    }

    /**
     * The realmGet$ and realmSet$ pairs implement the Realm proxy interface over the public
     * fields.
     */
    @Override
    public Date realmGet$currentDate() {
        return currentDate;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$outletCode() {
        return outletCode;
    }

    @Override
    public RealmList realmGet$results() {
        return results;
    }

    @Override
    public String realmGet$sceneUid() {
        return sceneUid;
    }

    @Override
    public String realmGet$sessionUid() {
        return sessionUid;
    }

    @Override
    public boolean realmGet$success() {
        return success;
    }

    @Override
    public void realmSet$currentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$outletCode(String outletCode) {
        this.outletCode = outletCode;
    }

    @Override
    public void realmSet$results(RealmList results) {
        this.results = results;
    }

    @Override
    public void realmSet$sceneUid(String sceneUid) {
        this.sceneUid = sceneUid;
    }

    @Override
    public void realmSet$sessionUid(String sessionUid) {
        this.sessionUid = sessionUid;
    }

    @Override
    public void realmSet$success(boolean success) {
        this.success = success;
    }
}
