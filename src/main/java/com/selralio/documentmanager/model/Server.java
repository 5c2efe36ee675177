package com.selralio.documentmanager.model;

/**
 * A portal server configuration: a name and the portal's URL.
 */
public class Server {

    private String name;

    private String URL;

    public Server(String name, String URL) {
        this.name = name;
        this.URL = URL;
    }

    public String getName() {
        return name;
    }

    public String getURL() {
        return URL;
    }
}
