/*
 * Stand-in for the permission library's PermissionType (lib.permission.core.*; no served library
 * has this API): the permission group a request asks for.
 */
package lib.permission.core.model;

import android.Manifest;

public enum PermissionType {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

    private final String[] permissions;

    PermissionType(String... permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
