/*
 * Plain data holder for a recommended app: package, name and two image fields.
 */
package com.bp.model;

public class RecommdModel {

    public String pkgName;
    public String name;
    public String image1;
    public String image2;
}
