package com.renroren.aname.util;

import com.renroren.aname.AntiBotUltra;

import java.io.IOException;

public class ASNCheck {

    private final AntiBotUltra plugin;

    public ASNCheck(AntiBotUltra plugin) {
        this.plugin = plugin;
    }

    /**
     * The answer is one line such as "AS64500 Example Hosting"; its first word is the ASN.
     */
    public boolean check(String address) {
        try {
            final String asn = plugin.getProxy().getPage("http://ip-api.com/line/" + address + "?fields=as").trim().split(" ")[0];
            return plugin.getConfig().getStringList("settings.asn.list").contains(asn);
        } catch (IOException ex) {
            plugin.debug("Could not look up the ASN of " + address + ": " + ex.getMessage());
            return false;
        }
    }
}
