/*
 * Holds a single shared, mutable static limit that defaults to 1000.
 */
package j.b.b.e0.config;

public class Config {
    public static int maxCount = 1000;
}
