/*
 * Supplies three outlet field labels (name, code, address) by looking up keys in the shared
 * Language instance, which it fetches once at construction, passing an English label with each
 * lookup.
 */
package com.nordano.ired.search.model;

import com.nordano.ired.language.Language;

public class SearchViewModel {
    private Language mLanguage;

    public SearchViewModel() {
        this.mLanguage = Language.getInstance();
    }

    public String getOutletNameLabel() {
        return mLanguage.get("OutletName", "Outlet Name");
    }

    public String getOutletCodeLabel() {
        return mLanguage.get("OutletCode", "Outlet Code");
    }

    public String getOutletAddressLabel() {
        return mLanguage.get("Address", "Address");
    }
}
