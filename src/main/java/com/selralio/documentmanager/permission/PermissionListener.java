package com.selralio.documentmanager.permission;

/**
 * <p>Use this interface in order to react to permissions request from any of the Activities or Fragments</p>
 */

public interface PermissionListener {

    /**
     * <p>Will be called when requested permissions are already granted</p>
     *
     * @param permissions is value of the requested permissions
     */
    public void permissionsGranted(String permissions);

    /**
     * <p>Will be called when requested permissions are not granted and need to display the permission request dialog</p>
     *
     * @param permissions is value of the requested permissions
     */
    public void permissionsChanged(String permissions);

    /**
     * <p>Will be called when the permissions request was removed from the list or when was discarded to be changed</p>
     *
     * @param permissions is value of the removed permissions
     */
    public void permissionsRemoved(String permissions);
}
