/*
 * Holds one hasBeenUsed int, 0 on a new instance, with no range check.
 */
package app.bean;

public class UsageStatus {
    public int hasBeenUsed;

    public int getHasBeenUsed() {
        return hasBeenUsed;
    }

    public void setHasBeenUsed(int hasBeenUsed) {
        this.hasBeenUsed = hasBeenUsed;
    }
}
