package app.event;

public class PostChangedEvent {
    /**
     * The id of the changed post.
     */
    public long postId;
    public PostChangedEvent(long postId) {
        this.postId=postId;
    }
}
