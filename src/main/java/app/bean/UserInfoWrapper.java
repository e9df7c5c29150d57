/*
 * Bundles a status string with two user views, a UserSession and a StudentInfo, in one object.
 * combStr is a String, so its listed codes are compared as text, and either user view may be null.
 */
package app.bean;

public class UserInfoWrapper {

    public String combStr; // 用户状态(107-只有学生 108-只有教职工)
    public UserSession user;
    public StudentInfo userOld;

    // Getters
    public String getCombStr() { return combStr; }
    public UserSession getUser() { return user; }
    public StudentInfo getUserOld() { return userOld; }

    // Setters
    public void setCombStr(String combStr) { this.combStr = combStr; }
    public void setUser(UserSession user) { this.user = user; }
    public void setUserOld(StudentInfo userOld) { this.userOld = userOld; }
}
