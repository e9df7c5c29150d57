/*
 * Holds one static, mutable list of Long timestamps shared process-wide.
 */
package app.ui.cache;

import java.util.ArrayList;
import java.util.List;

public class TimestampCache {
    public static List<Long> timestamps = new ArrayList<>();
}
