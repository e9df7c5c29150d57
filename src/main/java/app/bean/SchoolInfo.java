/*
 * Holds one school's record: address, bank, bankAccount, name, paragraph, tel, and creation and
 * update times as strings, plus an id string and a separate int schoolId. Every accessor reads or
 * writes its field directly.
 */
package app.bean;

public class SchoolInfo {
    public String address;
    public String bank;
    public String bankAccount;
    /**
     * The times are stored as strings with no parsing; creatTime keeps this spelling in its
     * accessors.
     */
    public String creatTime;
    /**
     * id is a String while schoolId is an int; they are separate fields and nothing keeps them
     * equal.
     */
    public String id;
    public String name;
    /**
     * Stored like any other string, with no format check.
     */
    public String paragraph;
    public int schoolId;
    public String tel;
    public String updateTime;

    public String getAddress() {
        return address;
    }

    public String getBank() {
        return bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParagraph() {
        return paragraph;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getTel() {
        return tel;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
