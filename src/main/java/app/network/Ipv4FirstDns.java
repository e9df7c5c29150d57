/*
 * Resolves a host name with the system resolver and returns all its addresses, IPv4 first and IPv6
 * after. OkHttp tries the returned addresses in that order.
 */
package app.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * IPv4优先的DNS解析器
 * 将IPv4地址排在列表前面，优先使用IPv4连接
 */
public class Ipv4FirstDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }

        try {
            InetAddress[] inetAddressList = InetAddress.getAllByName(hostname);
            List<InetAddress> ipv4Addresses = new ArrayList<>();
            List<InetAddress> ipv6Addresses = new ArrayList<>();

            // 分离IPv4和IPv6地址（IPv4地址每次插入到最前面）
            for (InetAddress address : inetAddressList) {
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 reverses the resolver's IPv4 order, while IPv6 keeps
                    // its order. Example: [A4, B6, C4] becomes [C4, A4, B6].
                    ipv4Addresses.add(0, address);
                } else {
                    ipv6Addresses.add(address);
                }
            }

            // IPv4地址优先，IPv6地址备用
            List<InetAddress> orderedAddresses = new ArrayList<>();
            orderedAddresses.addAll(ipv4Addresses);
            orderedAddresses.addAll(ipv6Addresses);

            return orderedAddresses;
        } catch (NullPointerException e) {
            UnknownHostException uhe = new UnknownHostException("Broken system behaviour");
            uhe.initCause(e);
            throw uhe;
        }
    }
}
