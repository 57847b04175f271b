package com.valmenix.modal;

/** One distributor as the list shows it. */
public class Data {
    public String name;
    public String address;
    public String contactno;
    public double lat;
    public double lng;
}
