/*
 * Turns a JSON response string into two levels of rows for a feedback screen: a fixed list of
 * eight section headers and, for each section, a list of name/value rows. getParents reads each
 * section's DisplayName from the data object, then fills KoPuritydata by passing the header list
 * to getChildsOfParent, which calls getChildElements once per header. Each of those calls parses
 * the whole response again and picks out one section. getChildData only returns what the last
 * successful getParents call stored, so it must be called after getParents. Parse failures are
 * printed and swallowed, so callers get whatever was built before the failure.
 */
package com.nordano.ired.feedback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRepositoryKoPurity {

    /**
     * Keyed by section id; starts empty and is replaced only when getParents gets through all
     * eight sections, so after a failed parse it keeps its earlier contents.
     */
    HashMap<String, ArrayList<KoModel>> KoPuritydata = new HashMap<>();
    public HashMap<String, ArrayList<KoModel>> getChildData(){
        return KoPuritydata;
    }

    /**
     * Returns headers in a fixed order, which the child map cannot give since a HashMap keeps no
     * order. If a section or its DisplayName is absent, the catch leaves items holding only the
     * headers added before it; e.g. a response missing TargetedSKU gives seven headers and no
     * child map update.
     */
    public ArrayList<ParentModel> getParents(String response) {
        ArrayList<ParentModel> items = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Get data Object
            JSONObject dataObject = new JSONObject(jsonObject.getJSONObject("data").toString());

            // Each id given to ParentModel must equal the key read here, since getChildElements
            // looks the section up again by that id.
            JSONObject KOCoolerPurity = new JSONObject(dataObject.getJSONObject("KOCoolerPurity").toString());
            items.add(new ParentModel("KOCoolerPurity", KOCoolerPurity.getString("DisplayName")));

            JSONObject KOCoolerUtilization = new JSONObject(dataObject.getJSONObject("KOCoolerUtilization").toString());
            items.add(new ParentModel("KOCoolerUtilization", KOCoolerUtilization.getString("DisplayName")));

            JSONObject planogram = new JSONObject(dataObject.getJSONObject("PlanogramCompliance").toString());
            items.add(new ParentModel("PlanogramCompliance", planogram.getString("DisplayName")));

            JSONObject TotalSOVI = new JSONObject(dataObject.getJSONObject("TotalSOVI").toString());
            items.add(new ParentModel("TotalSOVI", TotalSOVI.getString("DisplayName")));

            JSONObject KOColdSOVI = new JSONObject(dataObject.getJSONObject("KOColdSOVI").toString());
            items.add(new ParentModel("KOColdSOVI", KOColdSOVI.getString("DisplayName")));

            JSONObject KOBevIsleSOVI = new JSONObject(dataObject.getJSONObject("KOBevIsleSOVI").toString());
            items.add(new ParentModel("KOBevIsleSOVI", KOBevIsleSOVI.getString("DisplayName")));

            JSONObject KOOffLocationSOVI = new JSONObject(dataObject.getJSONObject("KOOffLocationSOVI").toString());
            items.add(new ParentModel("KOOffLocationSOVI", KOOffLocationSOVI.getString("DisplayName")));

            JSONObject Targeted = new JSONObject(dataObject.getJSONObject("TargetedSKU").toString());
            items.add(new ParentModel("TargetedSKU", Targeted.getString("DisplayName")));

            // Reached only after all eight headers were read; the child map is rebuilt from the
            // same response string.
            KoPuritydata = getChildsOfParent(items, response);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return items;
    }

    /**
     * Returns a two-element array: index 0 is SessionStartTime and index 1 is SessionEndTime, both
     * read as strings from the data object. If data or either key is missing, the entries not yet
     * set stay null.
     */
    public String[] getSessionEndStartTime(String response) {
        ArrayList<ParentModel> items = new ArrayList<>();
        String [] time = new String[2];
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Get data Object
            JSONObject dataObject = new JSONObject(jsonObject.getJSONObject("data").toString());
            time[0] = dataObject.getString("SessionStartTime").toString();
            time[1] = dataObject.getString("SessionEndTime").toString();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return time;
    }

    /**
     * Builds one child list per header, keyed by header id. A header whose section fails to parse
     * still gets an entry, an empty or partial list, because getChildElements catches its own
     * errors.
     */
    public HashMap<String, ArrayList<KoModel>> getChildsOfParent(ArrayList<ParentModel> parent, String response) {

        HashMap<String, ArrayList<KoModel>> listDataChild = new HashMap<String, ArrayList<KoModel>>();
        for (int i = 0; i < parent.size(); i++) {
            listDataChild.put(parent.get(i).getId(), getChildElements(response, parent.get(i).id));
        }
        return listDataChild;
    }

    /**
     * Looks up the section named Id in data and turns it into rows whose layout depends on the
     * section. The branch test ignores case but the getJSONObject lookup does not, so Id must
     * match the JSON key exactly; an Id matching no branch yields an empty list.
     */
    public ArrayList<KoModel> getChildElements(String response, String Id) {
        ArrayList<KoModel> items = new ArrayList<KoModel>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Get data Object
            JSONObject dataObject = new JSONObject(jsonObject.getJSONObject("data").toString());

            JSONObject section = new JSONObject(dataObject.getJSONObject(Id).toString());

            // One Overall Purity row marked isColor, then one row per Purity entry; e.g. a
            // two-entry Purity array gives three rows.
            if (Id.equalsIgnoreCase("KOCoolerPurity")) {
                items.add(new KoModel("Overall Purity", section.getString("OverallPurity"), false,true));

                JSONArray purity_Array = section.getJSONArray("Purity");

                for (int j = 0; j < purity_Array.length(); j++) {
                    JSONObject one = new JSONObject(purity_Array.getJSONObject(j).toString());
                    items.add(new KoModel(one.getString("Name"), one.getString("Percentage"), false,false));
                }
            } else if (Id.equalsIgnoreCase("KOColdSOVI")) {
                // The SOVI-style sections read the same three keys from a nested Data object; here
                // only the SOVI row has isLeft false, while the other SOVI-style branches set
                // isLeft true on all three rows.
                JSONObject koCold = new JSONObject(section.getJSONObject("Data").toString());

                KoModel OwnProductCount = new KoModel("Own Product Count", koCold.getString("OwnProductCount"), true,false);
                KoModel CompetitorProductCount = new KoModel("Competitor Product Count", koCold.getString("CompetitorProductCount"), true,false);
                KoModel SOVI = new KoModel("SOVI", koCold.getString("SOVI"), false,true);
                items.add(OwnProductCount);
                items.add(CompetitorProductCount);
                items.add(SOVI);
            } else if (Id.equalsIgnoreCase("KOBevIsleSOVI")) {
                JSONObject sectionData = new JSONObject(section.getJSONObject("Data").toString());

                items.add(new KoModel("Own Product Count", sectionData.getString("OwnProductCount"), true,false));
                items.add(new KoModel("Competitor Product Count", sectionData.getString("CompetitorProductCount"), true,false));
                items.add(new KoModel("SOVI", sectionData.getString("SOVI"), true,true));
            } else if (Id.equalsIgnoreCase("KOOffLocationSOVI")) {

                JSONObject sectionData = new JSONObject(section.getJSONObject("Data").toString());
                items.add(new KoModel("Own Product Count", sectionData.getString("OwnProductCount"), true,false));
                items.add(new KoModel("Competitor Product Count", sectionData.getString("CompetitorProductCount"), true,false));
                items.add(new KoModel("SOVI", sectionData.getString("SOVI"), true,true));
            } else if (Id.equalsIgnoreCase("TotalSOVI")) {

                JSONObject total = new JSONObject(section.getJSONObject("Data").toString());
                items.add(new KoModel("Own Product Count", total.getString("OwnProductCount"), true,false));
                items.add(new KoModel("Competitor Product Count", total.getString("CompetitorProductCount"), true,false));
                items.add(new KoModel("SOVI", total.getString("SOVI"), true,true));
            } else if (Id.equalsIgnoreCase("KOCoolerUtilization")) {

                // Utilization and Compliance arrays become one row per entry with no summary row,
                // so an empty array gives an empty list.
                JSONArray utilization_Array = section.getJSONArray("Utilization");
                for (int k = 0; k < utilization_Array.length(); k++) {
                    JSONObject two = new JSONObject(utilization_Array.getJSONObject(k).toString());
                    items.add(new KoModel(two.getString("Name"), two.getString("Percentage"), true,false));
                }
            } else if (Id.equalsIgnoreCase("PlanogramCompliance")) {

                JSONArray planogram_Array = section.getJSONArray("Compliance");
                for (int l = 0; l < planogram_Array.length(); l++) {
                    JSONObject three = new JSONObject(planogram_Array.getJSONObject(l).toString());
                    items.add(new KoModel(three.getString("Name"), three.getString("Percentage"), true,false));
                }
            } else if (Id.equalsIgnoreCase("TargetedSKU")) {

                JSONArray targeted_Array = section.getJSONArray("Product");
                // A fixed heading row marked isColor comes first, so N products yield N + 1 rows
                // and an empty Product array still yields one.
                items.add(new KoModel("SKU Code - Name", "Facings", true,true));
                for (int m = 0; m < targeted_Array.length(); m++) {
                    JSONObject four = new JSONObject(targeted_Array.getJSONObject(m).toString());
                    items.add(new KoModel(four.getString("ProductName"), four.getString("Facings"), true,false));
                }
            }

        } catch (JSONException e1) {
            // Rows already added are kept, so a bad entry midway through an array cuts the list
            // off at that point.
            e1.printStackTrace();
        }
        return items;
    }

    /**
     * Inner, non-static class, so each instance belongs to a repository instance; id is the
     * section key in data and in the child map, name is the section's DisplayName.
     */
    public class ParentModel {
        String id;
        String name;

        public ParentModel(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * One displayed row: a label and its value, both strings as read from JSON, plus two layout
     * flags that this class only stores.
     */
    public class KoModel {
        String name;
        String value;
        boolean isLeft = false;
        boolean isColor = false;

        public KoModel(String name, String value, boolean isLeft, boolean isColor) {
            this.name = name;
            this.value = value;
            this.isLeft = isLeft;
            this.isColor = isColor;
        }

        public boolean isLeft() {
            return isLeft;
        }

        public void setLeft(boolean left) {
            isLeft = left;
        }

        public boolean isColor() {
            return isColor;
        }

        public void setColor(boolean color) {
            isColor = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
