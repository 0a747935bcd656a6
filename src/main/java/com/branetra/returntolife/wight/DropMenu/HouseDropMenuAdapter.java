/*
 * Turns the house list's filter data into three columns for the base adapter, each column built
 * from one list in data. A null list gives an empty column, but addColumn still runs, so the
 * number and order of columns never change. data itself must not be null. Items are made from each
 * bean's id and name getters, in the server's order and with any duplicates kept.
 */
package com.branetra.returntolife.wight.DropMenu;

import android.content.Context;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.entity.HousingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * House list filter (附近, 户型, 价格): region → street into doubleListId, house type into singleId2,
 * price grade into singleId.
 */
public class HouseDropMenuAdapter extends BaseDropMenuAdapter {

    public HouseDropMenuAdapter(Context context, String[] titles, OnFilterDoneListener listener,
                                HousingEntity.DataBean data) {
        super(context, titles, listener);

        List<Item> regions = new ArrayList<>();
        if (data.getRegions() != null) {
            for (HousingEntity.DataBean.RegionsBean region : data.getRegions()) {
                Item item = new Item(region.getRegion_id(), region.getRegion_name());
                // A region whose street list is null still becomes an item, only with no children.
                if (region.getStreet() != null) {
                    for (HousingEntity.DataBean.RegionsBean.StreetBean street : region.getStreet()) {
                        item.children.add(new Item(street.getRegion_id(), street.getRegion_name()));
                    }
                }
                regions.add(item);
            }
        }
        // The columns are added in the order the class comment names the tabs.
        addColumn(regions, DOUBLE_LIST_ID);

        List<Item> types = new ArrayList<>();
        if (data.getHouse_type() != null) {
            for (HousingEntity.DataBean.HouseTypeBean type : data.getHouse_type()) {
                types.add(new Item(type.getId(), type.getHouse_type()));
            }
        }
        addColumn(types, SINGLE_ID2);

        List<Item> prices = new ArrayList<>();
        if (data.getPrice_grade() != null) {
            for (HousingEntity.DataBean.PriceGradeBean price : data.getPrice_grade()) {
                // String.valueOf turns whatever type the price bean's getId returns into text.
                prices.add(new Item(String.valueOf(price.getId()), price.getPrice_grade()));
            }
        }
        addColumn(prices, SINGLE_ID);
    }
}
