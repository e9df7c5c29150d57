package app.event;

public class RetryBox {
    /**
     * Stored as given; zero and negative counts are not rejected.
     */
    public int retries;
    public RetryBox(int retries) {
        this.retries=retries;
    }
}
