/*
 * Pairs an int code with a message string, both public fields.
 */
package app.event;

public class CodeMessage {

    public int code=0;
    public String message;

    public CodeMessage(int code,String message){
        this.code=code;
        this.message=message;
    }

}
