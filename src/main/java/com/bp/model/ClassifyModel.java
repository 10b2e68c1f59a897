/*
 * Plain data holder for one category: package name, display name and icon image location.
 */
package com.bp.model;

public class ClassifyModel {

    public String pkgName;
    public String name;
    public String icon;
}
