package com.renroren.aname.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class Proxy {

    /**
     * Remote services: true when the answer to urlPrefix + address contains expected; a failed
     * request is false.
     */
    public boolean checkAddress(String address, String urlPrefix, String expected) {
        try {
            return getPage(urlPrefix + address).contains(expected);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Downloaded lists: true when the list holds the address.
     */
    public boolean checkAddress(Set<String> set, String address) {
        return set.contains(address);
    }

    public String getPage(String url) throws IOException {
        try (InputStream stream = new URL(url).openStream()) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
