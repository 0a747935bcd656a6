package com.branetra.returntolife.wight.DropMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the filter menus. Each column is a FilterType (desc = tab title, child = List of Item).
 * A column whose items have children shows two lists (group on the left, its children on the right);
 * the others show one list. A choice is written into FilterUrl and passed to the screen's listener.
 */
public abstract class BaseDropMenuAdapter implements MenuAdapter {

    /** FilterUrl fields a column can write to. */
    protected static final int SINGLE_ID = 0;
    protected static final int SINGLE_ID2 = 1;
    protected static final int DOUBLE_LIST_ID = 2;
    protected static final int DOUBLE_LIST_ID2 = 3;

    /** One choice of a column: id sent to the server, label shown, optional second-level choices. */
    protected static class Item {
        final String id;
        final String name;
        final List<Item> children = new ArrayList<>();

        protected Item(String id, String name) {
            this.id = id == null ? "0" : id;
            this.name = name == null ? "" : name;
        }
    }

    private final Context context;
    private final String[] titles;
    private final OnFilterDoneListener listener;
    private final List<FilterType> columns = new ArrayList<>();
    private final List<Integer> fields = new ArrayList<>();

    protected BaseDropMenuAdapter(Context context, String[] titles, OnFilterDoneListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * Adds the next column (columns follow the titles' order). The screens put a "全部" entry first;
     * it is the column's starting choice, so its id goes into FilterUrl now.
     */
    protected void addColumn(List<Item> items, int field) {
        FilterType column = new FilterType();
        column.desc = columns.size() < titles.length ? titles[columns.size()] : "";
        column.child = items;
        columns.add(column);
        fields.add(field);
        if (!items.isEmpty()) {
            record(field, items.get(0).id);
        }
    }

    @Override
    public int getMenuCount() {
        return columns.size();
    }

    @Override
    public String getMenuTitle(int position) {
        return columns.get(position).desc;
    }

    @Override
    public int getBottomMargin(int position) {
        // leaves a strip of the dimmed content below the panel, a tap there closes the menu
        return (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, FrameLayout parentContainer) {
        final List<Item> items = (List<Item>) columns.get(position).child;
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean twoLevels = false;
        for (Item item : items) {
            if (!item.children.isEmpty()) {
                twoLevels = true;
            }
        }
        if (!twoLevels) {
            ListView list = (ListView) inflater.inflate(R.layout.dropmenu_list, parentContainer, false);
            final ItemAdapter adapter = new ItemAdapter(items);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    adapter.setChecked(i);
                    choose(position, items.get(i), i == 0);
                }
            });
            return list;
        }

        View root = inflater.inflate(R.layout.dropmenu_double, parentContainer, false);
        ListView left = (ListView) root.findViewById(R.id.dropmenu_left);
        ListView right = (ListView) root.findViewById(R.id.dropmenu_right);
        final ItemAdapter groups = new ItemAdapter(items);
        final ItemAdapter children = new ItemAdapter(new ArrayList<Item>());
        if (!items.isEmpty()) {
            children.setItems(items.get(0).children);
        }
        left.setAdapter(groups);
        right.setAdapter(children);
        left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Item group = items.get(i);
                groups.setChecked(i);
                children.setItems(group.children);
                if (group.children.isEmpty()) {
                    // a group without children (e.g. "全部") is a choice by itself
                    choose(position, group, i == 0);
                }
            }
        });
        right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                children.setChecked(i);
                choose(position, children.getItem(i), false);
            }
        });
        return root;
    }

    /** Records the choice and tells the screen; the "全部" entry gives the tab back its own title. */
    private void choose(int column, Item item, boolean isAll) {
        record(fields.get(column), item.id);
        FilterUrl url = FilterUrl.instance();
        url.position = column;
        url.positionTitle = isAll ? columns.get(column).desc : item.name;
        if (listener != null) {
            listener.onFilterDone(column, url.positionTitle, item.id);
        }
    }

    private static void record(int field, String id) {
        FilterUrl url = FilterUrl.instance();
        switch (field) {
            case SINGLE_ID:
                url.singleId = id;
                break;
            case SINGLE_ID2:
                url.singleId2 = id;
                break;
            case DOUBLE_LIST_ID:
                url.doubleListId = id;
                break;
            default:
                url.doubleListId2 = id;
                break;
        }
    }

    /** Rows of one list; the checked row is shown in blue. */
    private class ItemAdapter extends BaseAdapter {
        private List<Item> items;
        private int checked = 0;

        ItemAdapter(List<Item> items) {
            this.items = items;
        }

        void setItems(List<Item> items) {
            this.items = items;
            checked = -1;
            notifyDataSetChanged();
        }

        void setChecked(int checked) {
            this.checked = checked;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.dropmenu_item, parent, false));
            text.setText(items.get(position).name);
            text.setTextColor(context.getResources().getColor(
                    position == checked ? R.color.blue : R.color.dark_grey));
            return text;
        }
    }
}
