/*
 * Resolves host names for OkHttp with IPv4 addresses placed ahead of IPv6 ones, so connections try
 * IPv4 first.
 */
package app.auth.face;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class IPv4FirstDns implements Dns {

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        try {
            // 自定义DNS规则
            List<InetAddress> list = new ArrayList<>();
            InetAddress[] allByName = InetAddress.getAllByName(host);
            for (InetAddress inetAddress : allByName) {
                if (inetAddress instanceof Inet4Address) {  //将IPV4放在前面，ipv4可以用就用ipv4，不然就用ipv6
                    // Inserting at index 0 moves each IPv4 address to the front, which reverses
                    // their order among themselves: resolved A1, B6, A2 becomes A2, A1, B6.
                    list.add(0, inetAddress);
                } else {
                    list.add(inetAddress);
                }
            }
            return list;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
