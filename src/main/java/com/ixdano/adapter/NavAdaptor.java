/*
 * Backs a two-level ExpandableListView from a list of header strings and a map from each header to
 * its child strings. Group positions index listDataHeader. Each child position indexes the list
 * that the map holds under that group's header, so the map's keys must be the same strings as the
 * headers. Group and child rows both use the platform's one-line expandable item layout.
 */
package com.ixdano.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer's menu: one group (in bold) per header label, whose children are the labels listed
 * under that header.
 */
public class NavAdaptor extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> listDataHeader;
    /**
     * Keyed by header text, not by position. A header with no entry here counts as having no
     * children.
     */
    private final HashMap<String, List<String>> listDataChild;

    public NavAdaptor(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = listDataChild.get(listDataHeader.get(groupPosition));
        // A header missing from the map gives zero children instead of throwing, so a header can
        // be listed with nothing under it.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, and child IDs repeat across groups (each group's first child is
        // 0), which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The list passes a recycled row when it has one, so the layout is inflated only when
        // there is nothing to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView label = (TextView) convertView.findViewById(android.R.id.text1);
        label.setText((String) getGroup(groupPosition));
        // Bold is applied on every bind, so a reused row always carries the header style.
        label.setTypeface(null, Typeface.BOLD);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets clicks on child rows reach the list's child click listener.
        return true;
    }
}
