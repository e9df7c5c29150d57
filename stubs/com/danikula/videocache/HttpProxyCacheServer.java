// Stand-in for AndroidVideoCache (com.danikula.videocache), not served by any registry: the type of the app's (never assigned) proxy-cache variable; no proxy is started.
package com.danikula.videocache;

public class HttpProxyCacheServer {
}
