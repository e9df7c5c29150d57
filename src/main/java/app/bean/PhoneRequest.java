/*
 * Carries one phone number, stored unchanged in the tel field.
 */
package app.bean;

public class PhoneRequest  {
    public String tel;

    public PhoneRequest(String phone){
        this.tel = phone;
    }

}
