// Stand-in for Baidu's location address (com.baidu.location.Address; not served): the named parts of a
// fix, with the full text in `address`.
package com.baidu.location;

public class Address {

    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String street;

    Address(String province, String city, String district, String street) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = province == null ? null : province + city + district + street;
    }
}
