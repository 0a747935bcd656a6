/*
 * Checks that FindDao and PublishDetailsDao turn JSON strings into FindEntity and
 * PublishDetailsEntity beans. It also checks that one incomplete goods row leaves the whole
 * discover result empty rather than partly filled.
 */
package com.branetra.returntolife.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.branetra.returntolife.entity.FindEntity;
import com.branetra.returntolife.entity.PublishDetailsEntity;

import org.junit.Test;

/** The DAOs turn the server's JSON into the beans the screens show. */
public class DaoMappingTest {
    /**
     * One goods row with every field the discover mapping reads; the broken-section test makes it
     * incomplete by removing its shipping_fee.
     */
    private static final String GOODS = "{\"id\":7,\"img_id\":\"1\",\"shang_id\":\"3\",\"title\":\"米\",\"price\":\"9.50\","
            + "\"img\":\"/a.png\",\"is_collect\":0,\"shipping_fee\":2,\"shang_name\":\"店\",\"sale_num\":\"12\",\"collect_num\":\"4\"}";

    /**
     * Wraps a goods row in a full discover payload whose other lists are empty, so each test
     * varies only the goods entry.
     */
    private static String find(String goods) {
        return "{\"top_img_url\":\"/top.png\",\"ads\":[{\"img\":\"/ad.png\",\"img_id\":1}],\"recommend\":[],\"service_list\":[],"
                + "\"goods_list\":[" + goods + "],\"market_list\":[],\"house_list\":[]}";
    }

    @Test
    public void discoverGoodsRowKeepsSalesAndFollows() {
        FindEntity.DataBean data = new FindDao().mapperJson(find(GOODS));
        FindEntity.DataBean.GoodsListBean goods = data.getGoods_list().get(0);
        assertEquals("12", goods.getSale_num());
        assertEquals("4", goods.getCollect_num());
        assertEquals("/top.png", data.getTop_img_url());
    }

    @Test
    public void discoverWithABrokenSectionShowsNothing() {
        // With shipping_fee removed, both ads and goods_list come back null, even though the ads
        // array itself is well formed.
        FindEntity.DataBean data = new FindDao().mapperJson(find(GOODS.replace("\"shipping_fee\":2,", "")));
        assertNull(data.getAds());
        assertNull(data.getGoods_list());
    }

    @Test
    public void publishedServiceKeepsItsPosition() {
        PublishDetailsEntity.DataBean data = PublishDetailsDao.mapperJson("{\"id\":5,\"lat\":\"36.66\",\"lng\":\"117.02\","
                + "\"cat_list\":[{\"id\":2,\"type_name\":\"家政\"}],\"img\":[\"/s.png\"]}");
        assertEquals("36.66", data.getLat());
        // The bean exposes longitude through getLnt, so the JSON's lng must land there.
        assertEquals("117.02", data.getLnt());
        assertEquals("家政", data.getCat_list().get(0).getType_name());
        assertEquals("/s.png", data.getImg().get(0));
    }
}
