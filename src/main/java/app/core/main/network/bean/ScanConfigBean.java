package app.core.main.network.bean;

/**
 * Settings of the scan page a web page opens (JSON extra "config"): title, hint in the scan box,
 * and an optional button that returns param instead of scanning.
 */
public class ScanConfigBean {

    public String title;
    public String tips;
    public Btn btn;

    public static class Btn {
        public String name;
        public String param;
    }
}
