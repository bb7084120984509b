package com.renroren.aname.util;

import com.renroren.aname.AntiBotUltra;

import java.io.IOException;

public class ProxyCheck {

    private final AntiBotUltra plugin;

    public ProxyCheck(AntiBotUltra plugin) {
        this.plugin = plugin;
    }

    /**
     * True when the service's answer to urlPrefix + address contains expected; a failed request
     * is reported and counts as false.
     */
    public boolean check(String address, String urlPrefix, String expected) {
        try {
            return plugin.getProxy().getPage(urlPrefix + address).contains(expected);
        } catch (IOException ex) {
            plugin.debug("Could not check " + address + ": " + ex.getMessage());
            return false;
        }
    }
}
