// Part of the Baidu stand-in (not a Baidu class): the small table of known places that GeoCoder searches
// and that the location stand-in names its fix from. Places in 济南市, coordinates roughly bd09ll.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class PlaceTable {

    public static final class Place {
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final double lat;
        public final double lng;

        Place(String province, String city, String district, String street, double lat, double lng) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.lat = lat;
            this.lng = lng;
        }

        public LatLng latLng() {
            return new LatLng(lat, lng);
        }

        /** Full address text, e.g. 山东省济南市历下区泉城路. */
        public String address() {
            return province + city + district + street;
        }
    }

    /** The first place of a city stands for the city itself. */
    private static final Place[] PLACES = {
            new Place("山东省", "济南市", "历下区", "泉城路", 36.6680, 117.0300),
            new Place("山东省", "济南市", "历下区", "经十路", 36.6600, 117.0700),
            new Place("山东省", "济南市", "历下区", "解放路", 36.6780, 117.0550),
            new Place("山东省", "济南市", "市中区", "经七路", 36.6560, 117.0050),
            new Place("山东省", "济南市", "市中区", "英雄山路", 36.6330, 117.0100),
            new Place("山东省", "济南市", "槐荫区", "张庄路", 36.6700, 116.9550),
            new Place("山东省", "济南市", "槐荫区", "腊山河西路", 36.6420, 116.9300),
            new Place("山东省", "济南市", "天桥区", "北园大街", 36.6960, 117.0250),
            new Place("山东省", "济南市", "天桥区", "堤口路", 36.6850, 116.9950),
            new Place("山东省", "济南市", "历城区", "花园路", 36.6900, 117.0850),
            new Place("山东省", "济南市", "历城区", "工业北路", 36.7050, 117.1350),
    };

    private PlaceTable() {
    }

    /** The place used when nothing else is known. */
    public static Place defaultPlace() {
        return PLACES[0];
    }

    /** The known place nearest to a point (great-circle distance). */
    public static Place nearest(double lat, double lng) {
        LatLng p = new LatLng(lat, lng);
        Place best = PLACES[0];
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = DistanceUtil.getDistance(p, place.latLng());
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /**
     * The place an address names, searching only places of the given city (empty city: all places).
     * A street name counts most, then a district name, then the city name; null when the address
     * names none of them.
     */
    public static Place find(String city, String address) {
        String text = address == null ? "" : address;
        Place best = null;
        int bestScore = 0;
        for (Place place : PLACES) {
            if (!inCity(city, place)) {
                continue;
            }
            int score = 0;
            if (text.contains(place.street)) {
                score = text.contains(place.district) ? 4 : 3;
            } else if (text.contains(place.district)) {
                score = 2;
            } else if (text.contains(trimSuffix(place.city))) {
                score = 1;
            }
            if (score > bestScore) {
                bestScore = score;
                best = place;
            }
        }
        return best;
    }

    /** A city given as 济南, 济南市, 山东 or 山东省 (the app also passes the province) matches. */
    private static boolean inCity(String city, Place place) {
        String c = trimSuffix(city == null ? "" : city.trim());
        if (c.isEmpty()) {
            return true;
        }
        return place.city.startsWith(c) || place.province.startsWith(c)
                || c.contains(trimSuffix(place.city));
    }

    private static String trimSuffix(String name) {
        if (name.endsWith("省") || name.endsWith("市")) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }
}
