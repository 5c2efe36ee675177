package com.selralio.documentmanager.permission;

/**
 * <p>This interface is the callback interface used for permission requests.</p>
 */
public interface PermissionCallback {

    /**
     * This method will be called when the permissions are granted.
     */
    public void permissionGranted();
    /**
     * This method will be called when any of the permissions are not granted.
     */
    public void permissionRefused();
}
