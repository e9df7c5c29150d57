// Stand-in for the XPP3 pull parser (org.xmlpull.mxp1); xpp3:xpp3 is served, but there printable(char) is protected, so
// Helpers.appendPrintableChar cannot call it: this class carries that one member, public.
package org.xmlpull.mxp1;

public class MXParser {

    /** A character as it can be shown in a message: control and non-ASCII characters escaped. */
    public String printable(char ch) {
        switch (ch) {
            case '\n':
                return "\\n";
            case '\r':
                return "\\r";
            case '\t':
                return "\\t";
            case '\'':
                return "\\'";
            default:
                if (ch < 32 || ch > 127) {
                    return String.format("\\u%04x", (int) ch);
                }
                return String.valueOf(ch);
        }
    }
}
