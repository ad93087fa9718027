/*
 * Stand-in for the permission library's PermissionListener (lib.permission.core.*; no served
 * library has this API): told which permissions of a request are granted.
 */
package lib.permission.core.listener;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode, ArrayList<String> perms);
}
