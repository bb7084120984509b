/*
 * Each test enables the plugin with some keys changed, runs join commands (name, address, UUID or
 * none, ticks played, permissions) and compares the output, where the Server class prints NAME
 * joined or NAME kicked: MESSAGE and messages to players appear as to NAME: TEXT. Web requests go
 * through the local server StandIn starts as HTTP proxy, so flagged addresses and ASNs come from
 * its files.
 */
package com.renroren.aname;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs 4 to 9: what happens to a login. */
class LoginTest {

    private static final String PROXY = "kicked: Proxies are not allowed here.\n";

    @Test
    void floodKicksNamesNotWhitelistedAndSkipsTheLookUps() throws Exception {
        // Protection counts distinct UUIDs: A's two joins share one, B makes two, C makes three,
        // more than max-joins 2, so C is kicked; Wendy, whitelisted and at the address the look-up
        // test expects flagged, still joins although botscout is on.
        StandIn.enable("settings.protection.max-joins", 2, "settings.protection.seconds", 2, "settings.proxy.botscout", true).getDatabase().whitelist("Wendy");
        assertEquals("A joined\nA joined\nB joined\nC kicked: The server is under a bot attack; only whitelisted players may join now.\nWendy joined\n",
                StandIn.run("join A 192.0.2.1 0-0-0-0-1 0", "join A 192.0.2.1 0-0-0-0-1 0", "join B 192.0.2.2 0-0-0-0-2 0", "join C 192.0.2.3 0-0-0-0-3 0", "join Wendy 203.0.113.66 0-0-0-0-4 0"));
        // Sleeping past the 2-second window lets Protection drop the earlier logins, so D joins.
        Thread.sleep(2100);
        assertTrue(StandIn.run("join D 192.0.2.4 0-0-0-0-5 0").endsWith("D joined\n"));
    }

    @Test
    void playTimeWhitelistsAndTellsStaff() throws Exception {
        AntiBotUltra plugin = StandIn.enable("settings.whitelist.play-time", 5);
        // Only Staff holds permissions.whitelist, so only Staff is told; the test expects 100
        // ticks to meet play-time 5 and 99 not to.
        String printed = StandIn.run("join Staff 192.0.2.1 0-0-0-0-1 0 permissions.whitelist", "join Guest 192.0.2.2 0-0-0-0-2 0", "join Bob 192.0.2.3 0-0-0-0-3 100", "join Dan 192.0.2.4 0-0-0-0-4 99");
        assertEquals("Staff joined\nGuest joined\nto Staff: Bob has been whitelisted.\nBob joined\nDan joined\n", printed);
        assertTrue(plugin.getDatabase().isWhitelisted("Bob"));
        assertFalse(plugin.getDatabase().isWhitelisted("Dan"));
    }

    @Test
    void listedAsnIsKicked() throws Exception {
        StandIn.enable("settings.asn.use", true);
        assertEquals("A kicked: Connections from hosting networks are not allowed here.\nB joined\n",
                StandIn.run("join A 203.0.113.5 0-0-0-0-1 0", "join B 198.51.100.5 0-0-0-0-2 0"));
    }

    @Test
    void missingUuidIsKickedWhileProtectionIsOff() throws Exception {
        StandIn.enable("settings.protection.use", false);
        assertEquals("A kicked: Your login has no UUID.\nB joined\n", StandIn.run("join A 192.0.2.1 none 0", "join B 192.0.2.2 0-0-0-0-1 0"));
    }

    @Test
    void eachLookUpServiceKicksAFlaggedAddress() throws Exception {
        // A fresh plugin per service; the service name labels a failed assertion.
        for (String service : new String[] {"stopforumspam", "botscout", "antibot-ultra"}) {
            StandIn.enable("settings.proxy." + service, true);
            assertEquals("A " + PROXY + "B joined\n", StandIn.run("join A 203.0.113.66 0-0-0-0-1 0", "join B 203.0.113.67 0-0-0-0-2 0"), service);
        }
    }

    @Test
    void eachDownloadedListKicksItsAddresses() throws Exception {
        Map<String, String> listed = Map.of("urls", "203.0.113.25", "vipsocks24", "203.0.113.21", "proxydaily", "203.0.113.22", "socksproxylist24", "203.0.113.23", "sslproxies24", "203.0.113.24");
        for (Map.Entry<String, String> list : listed.entrySet()) {
            StandIn.enable("settings.proxy." + list.getKey() + ".download", true, "settings.debug", true, "settings.proxy.urls.list", List.of("http://lists.example/missing.txt", "http://lists.example/proxies.txt"));
            // wait joins the scheduler's download threads before A logs in.
            String printed = StandIn.run("wait", "join A " + list.getValue() + " 0-0-0-0-1 0", "join B 192.0.2.1 0-0-0-0-2 0");
            assertTrue(printed.contains("[KiwiAntiBot] Downloaded " + (list.getKey().equals("urls") ? 2 : 3) + " ip's"), printed);
            assertTrue(printed.endsWith("A " + PROXY + "B joined\n"), printed);
        }
    }
}
