/*
 * Builds the two columns of the "my houses" filter from MyPublishHouseEntity data: first a flat
 * category column, then a two-level price column whose groups hold the grades. A null list becomes
 * an empty column, and both columns are always added, in that order. data must not be null.
 */
package com.branetra.returntolife.wight.DropMenu;

import android.content.Context;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.entity.MyPublishHouseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * "My houses" filter (类目, 价格): category into singleId, price group → price grade into doubleListId.
 */
public class MyHouseDropMenuAdapter extends BaseDropMenuAdapter {

    public MyHouseDropMenuAdapter(Context context, String[] titles, OnFilterDoneListener listener,
                                  MyPublishHouseEntity.DataBean data) {
        super(context, titles, listener);

        List<Item> cats = new ArrayList<>();
        if (data.getCats() != null) {
            for (MyPublishHouseEntity.DataBean.CatsBean cat : data.getCats()) {
                cats.add(new Item(cat.getCat_id(), cat.getCat_name()));
            }
        }
        addColumn(cats, SINGLE_ID);

        // groups have no id of their own: a group without grades (the "全部" one) stands for "0"
        List<Item> prices = new ArrayList<>();
        if (data.getPrice_grade() != null) {
            for (MyPublishHouseEntity.DataBean.PriceGradeBean group : data.getPrice_grade()) {
                // Every group gets "0", so groups can't be told apart by id, and only a grade
                // child carries an id of its own.
                Item item = new Item("0", group.getName());
                if (group.getPrice_grade() != null) {
                    for (MyPublishHouseEntity.DataBean.PriceGradeBean.PriceGradeBeans grade : group.getPrice_grade()) {
                        // Grade ids are passed on as getId returns them, with no String.valueOf.
                        item.children.add(new Item(grade.getId(), grade.getPrice_grade()));
                    }
                }
                prices.add(item);
            }
        }
        addColumn(prices, DOUBLE_LIST_ID);
    }
}
