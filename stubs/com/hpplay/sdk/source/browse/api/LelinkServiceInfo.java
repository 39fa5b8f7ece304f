// Stand-in for the screen-mirroring SDK's receiver (a device): one TV or box that LelinkBrowser found.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    private final String address;

    public LelinkServiceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LelinkServiceInfo && ((LelinkServiceInfo) other).address.equals(address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}
