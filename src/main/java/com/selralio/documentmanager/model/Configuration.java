package com.selralio.documentmanager.model;

import com.selralio.documentmanager.global.Constants;

/**
 * Represents the portal server configuration data.
 */
public class Configuration {

    /**
     * Portal server
     */
    private Server server;

    /**
     * portal version
     */
    private int portalVersion = Constants.PORTAL_VERSION_70;

    /**
     * Server index
     */
    private int index;

    /**
     * @param server instance of configuration server
     * @param index  index of the configuration
     */
    public Configuration(Server server, int index) {
        this.server = server;
        this.index = index;
    }

    /**
     * @return {@link #server}
     */
    public Server getServer() {
        return server;
    }

    /**
     * @return {@link #index}
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return current version of connected portal
     */
    public int getPortalVersion() {
        return portalVersion;
    }

    /**
     * @param portalVersion version {@link #portalVersion}
     */
    public void setPortalVersion(int portalVersion) {
        this.portalVersion = portalVersion;
    }
}
