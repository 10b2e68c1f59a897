package com.bp.model;

/**
 * An app of the categories panel.
 */
public class ClassifyModel {

    public String pkgName;
    public String name;
    public String icon;
}
