package app.event;

public class ScoreBox {
    /**
     * Public and mutable; no range is enforced on the score.
     */
    public int score;
    public ScoreBox(int score) {
        this.score=score;
    }
}
