/*
 * Holds a package name given at construction and reports it through IdentityInfo.
 */
package com.core.utils;

public class AppIdentity implements IdentityInfo {
    final String packageName;

    public AppIdentity(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
