/*
 * Reports an application's package name; AppIdentity returns the one passed to its constructor.
 */
package com.core.utils;

public interface IdentityInfo {
    String getPackageName();
}
