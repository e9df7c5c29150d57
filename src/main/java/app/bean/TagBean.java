/*
 * Holds one nickname and content pair of a forward chain; both are public strings with plain
 * accessors, null until set.
 */
package app.bean;

/**
 * One link of a forward chain ("//@nickname：content").
 */
public class TagBean {

    public String nickname;
    public String content;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
