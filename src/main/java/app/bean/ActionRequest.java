/*
 * Carries a single action ID, which is set through the only constructor, so there is no way to
 * build one empty.
 */
package app.bean;

public class ActionRequest {
    public String actionId;

    public ActionRequest(String actionId) {
        this.actionId = actionId;
    }
}
