/*
 * Builds three filter columns from one LifeSuperEntity.DataBean. Regions and categories both
 * become two-level items, a parent holding its children, while prices stay flat. Each list is
 * checked for null, and a missing list still adds an empty column, so every column keeps its
 * position. data itself must not be null.
 */
package com.branetra.returntolife.wight.DropMenu;

import android.content.Context;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.entity.LifeSuperEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supermarket filter for entry "6" (附近, 类目, 价格): region → street into doubleListId,
 * category → sub-category into doubleListId2 (the screen's "全部" category carries its entry category),
 * price grade into singleId.
 */
public class MarketDropMenuAdapter extends BaseDropMenuAdapter {

    public MarketDropMenuAdapter(Context context, String[] titles, OnFilterDoneListener listener,
                           LifeSuperEntity.DataBean data) {
        super(context, titles, listener);

        List<Item> regions = new ArrayList<>();
        if (data.getRegions() != null) {
            for (LifeSuperEntity.DataBean.RegionsBean region : data.getRegions()) {
                Item item = new Item(region.getRegion_id(), region.getRegion_name());
                // A region without streets stays a leaf item with an empty children list, and so
                // does a category without sub-categories below.
                if (region.getStreet() != null) {
                    for (LifeSuperEntity.DataBean.RegionsBean.StreetBean street : region.getStreet()) {
                        item.children.add(new Item(street.getRegion_id(), street.getRegion_name()));
                    }
                }
                regions.add(item);
            }
        }
        addColumn(regions, DOUBLE_LIST_ID);

        List<Item> cats = new ArrayList<>();
        if (data.getCat_arr() != null) {
            for (LifeSuperEntity.DataBean.CatArrBean cat : data.getCat_arr()) {
                // The category's own type id becomes the parent id, and the ids of its
                // sub-categories come from its getCat_id list.
                Item item = new Item(cat.getType_id(), cat.getType_name());
                if (cat.getCat_id() != null) {
                    for (LifeSuperEntity.DataBean.CatArrBean.CatIdBean sub : cat.getCat_id()) {
                        item.children.add(new Item(sub.getType_id(), sub.getType_name()));
                    }
                }
                cats.add(item);
            }
        }
        addColumn(cats, DOUBLE_LIST_ID2);

        List<Item> prices = new ArrayList<>();
        if (data.getPrice_grade() != null) {
            for (LifeSuperEntity.DataBean.PriceGradeBean price : data.getPrice_grade()) {
                // Price ids go through String.valueOf, while region and category ids are passed on
                // as they are returned.
                prices.add(new Item(String.valueOf(price.getId()), price.getPrice_grade()));
            }
        }
        addColumn(prices, SINGLE_ID);
    }
}
