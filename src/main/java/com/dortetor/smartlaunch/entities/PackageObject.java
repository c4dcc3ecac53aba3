/*
 * Value holder for one app: its package name, display label and launch count, with two comparators
 * for ordering lists of them. The two-argument constructor leaves the count at 0.
 */
package com.dortetor.smartlaunch.entities;

import java.util.Comparator;

public class PackageObject {
    /**package name of application*/
    public String packageName;
    /**application label*/
    public String appLabel;
    /**number of times application accessed*/
    public int noOfTimesAccessed;

    public PackageObject(String packageName, String appLabel) {
        this.appLabel = appLabel;
        this.packageName = packageName;
    }

    /**
     * Used when rebuilding objects from stored rows, where the launch count is already known.
     */
    public PackageObject(String packageName, String appLabel, int noOfTimesAccessed) {
        this.appLabel = appLabel;
        this.packageName = packageName;
        this.noOfTimesAccessed = noOfTimesAccessed;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public int getNoOfTimesAccessed() {
        return noOfTimesAccessed;
    }

    public void setNoOfTimesAccessed(int noOfTimesAccessed) {
        this.noOfTimesAccessed = noOfTimesAccessed;
    }

    //sort objects alphabetically using application label
    public static class OrderByAppLabel implements Comparator<PackageObject> {
        @Override
        public int compare(PackageObject o1, PackageObject o2) {
            // Both labels are lowercased before comparing, so "apps" and "Apps" tie; a null label
            // throws.
            return o1.appLabel.toLowerCase().compareTo(o2.appLabel.toLowerCase());
        }
    }

    //sort objects using number of times application accessed descending
    public static class OrderByNoOfTimeAccessed implements Comparator<PackageObject> {
        @Override
        public int compare(PackageObject p1, PackageObject p2) {
            // Subtracting the first from the second puts higher counts first: p1 = 5, p2 = 2 gives
            // -3, so p1 sorts before p2.
            return p2.noOfTimesAccessed - p1.noOfTimesAccessed;
        }
    }
}
