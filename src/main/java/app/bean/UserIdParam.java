/*
 * Wraps a single user id, set only through the constructor or the field.
 */
package app.bean;

public class UserIdParam {
    public String userId;

    public UserIdParam(String userId) {
        this.userId = userId;
    }
}
