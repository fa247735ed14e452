/*
 * Presents parent models as groups of an expandable list, where each group's children are the
 * KoModel list stored in the map under that parent's id. Group and child views are inflated only
 * when no reusable view is passed in, and are refilled on every call. Every group is expanded as
 * soon as its header is drawn. Both position lookups go through the header list, so the header
 * list and the child map must stay in step: each header's id needs an entry in the map.
 */
package com.nordano.ired.feedback.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordano.ired.R;
import com.nordano.ired.feedback.FeedbackRepositoryKoPurity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<FeedbackRepositoryKoPurity.ParentModel> _listDataHeader; // header items
    // child data keyed by header id
    private HashMap<String, ArrayList<FeedbackRepositoryKoPurity.KoModel>> _listDataChild;

    /**
     * Stores the caller's list and map themselves, and every lookup below reads them directly.
     */
    public ExpandableListAdapter(Context context, ArrayList<FeedbackRepositoryKoPurity.ParentModel> listDataHeader,
                                 HashMap<String, ArrayList<FeedbackRepositoryKoPurity.KoModel>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Finds the header at the group position, then the child list stored under that header's
        // id; if a header's id has no map entry, get returns null and this call throws a
        // NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getId())
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final FeedbackRepositoryKoPurity.KoModel childText = (FeedbackRepositoryKoPurity.KoModel) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_ko_purity_child, null);
        }

        TextView txtListChild1 = convertView
                .findViewById(R.id.lblListItem);
        TextView txtListChild2 = convertView
                .findViewById(R.id.lblListItem2);

        LinearLayout liParent = convertView.findViewById(R.id.li_parent);
        // The background is set on every call, not only after inflation, because a reused view
        // would otherwise keep the previous child's colour.
        liParent.setBackgroundColor(childText.isColor() ? _context.getResources().getColor(R.color.soil) : _context.getResources().getColor(R.color.white));

        // A child named "SKU code - Name", compared ignoring case, overrides that colour with
        // soil_dark.
        if (childText.getName().equalsIgnoreCase("SKU code - Name"))
            liParent.setBackgroundColor(_context.getResources().getColor(R.color.soil_dark));

        txtListChild1.setText(childText.getName());
        txtListChild2.setText(childText.getValue());
        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same header-id lookup as getChild, so it also needs a map entry for each
        // header.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getId())
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_ko_purity_parent, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        // The cast of parent in the next step assumes this adapter is attached to an
        // ExpandableListView.
        lblListHeader.setText(this._listDataHeader.get(groupPosition).getName());

        // Groups are always shown expanded
        ((ExpandableListView) parent).expandGroup(groupPosition);

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
