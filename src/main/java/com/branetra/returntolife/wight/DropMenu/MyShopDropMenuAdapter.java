/*
 * Builds the two flat columns of the "my goods / services / flea items" filter from
 * MyPublishEntity data, with categories from getCatsBeen and prices from getPrice_grade. A null
 * list adds an empty column in its place. data must not be null.
 */
package com.branetra.returntolife.wight.DropMenu;

import android.content.Context;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.entity.MyPublishEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * "My goods / services / flea items" filter (类目, 价格): category into singleId, price grade into singleId2.
 */
public class MyShopDropMenuAdapter extends BaseDropMenuAdapter {

    public MyShopDropMenuAdapter(Context context, String[] titles, OnFilterDoneListener listener,
                                 MyPublishEntity.DataBean data) {
        super(context, titles, listener);

        List<Item> cats = new ArrayList<>();
        if (data.getCatsBeen() != null) {
            for (MyPublishEntity.DataBean.CatsBean cat : data.getCatsBeen()) {
                cats.add(new Item(cat.getCat_id(), cat.getCat_name()));
            }
        }
        addColumn(cats, SINGLE_ID);

        List<Item> prices = new ArrayList<>();
        if (data.getPrice_grade() != null) {
            for (MyPublishEntity.DataBean.PriceGradeBean price : data.getPrice_grade()) {
                // The price id goes through String.valueOf, while the category ids above are
                // passed on as they are returned.
                prices.add(new Item(String.valueOf(price.getId()), price.getPrice_grade()));
            }
        }
        addColumn(prices, SINGLE_ID2);
    }
}
