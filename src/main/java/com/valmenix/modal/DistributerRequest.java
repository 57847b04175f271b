package com.valmenix.modal;

/** Body of the distributor request: the point and the distance in km, all as text. */
public class DistributerRequest {
    public String lat;
    public String lng;
    public String distance;
}
