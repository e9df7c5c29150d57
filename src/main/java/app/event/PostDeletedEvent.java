package app.event;

public class PostDeletedEvent {

    /**
     * The id of the deleted post.
     */
    public long postId;

    public PostDeletedEvent(long postId){
        this.postId = postId;
    }
}
