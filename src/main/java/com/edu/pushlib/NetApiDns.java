/*
 * OkHttp Dns that returns every address the system resolver gives for a host, reordered so that
 * IPv4 addresses come before IPv6 ones.
 */
package com.edu.pushlib;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class NetApiDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> inetAddresses = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                // IPv4 addresses are tried first
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 puts IPv4 first but reverses the IPv4 addresses among
                    // themselves: resolver order A1, B6, A2 becomes A2, A1, B6.
                    inetAddresses.add(0, address);
                } else {
                    inetAddresses.add(address);
                }
            }
            return inetAddresses;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

}
