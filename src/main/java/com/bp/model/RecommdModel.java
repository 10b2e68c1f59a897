package com.bp.model;

/**
 * An app recommended on exit, with its two images.
 */
public class RecommdModel {

    public String pkgName;
    public String name;
    public String image1;
    public String image2;
}
