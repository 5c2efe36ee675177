package com.selralio.documentmanager.listeners;

/**
 * This interface can be used if you need to execute a code after an instance of configuration got changed.
 */

public interface ConfigurationListener {
    /**
     * Each callback returns a boolean; what the value means is left to the caller.
     */
    boolean configurationDidAdded();

    boolean configurationDidChange();

    /**
     * Called with the position of the configuration that was removed.
     */
    boolean configurationDidRemovedAtIndex(int index);
}
