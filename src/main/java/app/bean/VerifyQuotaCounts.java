/*
 * Holds verification quota counts: an allow, reserve and total number for each of four kinds
 * (print, OCR, auth and person verification), plus localVerify and publicVerify ints. Every field
 * is public with a getter and setter, and the class only stores values.
 */
package app.bean;

public class VerifyQuotaCounts {
    /**
     * The three print counts are independent ints; nothing here computes the total from allow and
     * reserve or checks that they agree.
     */
    public int allowPrintNumber;
    public int reservePrintNumber;
    public int totalPrintNumber;
    /**
     * The OCR group follows the same allow, reserve and total pattern and is likewise stored
     * without cross-checks.
     */
    public int allowOcrNumber;
    public int reserveOcrNumber;
    public int totalOcrNumber;
    /**
     * The auth group repeats the same pattern.
     */
    public int allowAuthNumber;
    public int reserveAuthNumber;
    public int totalAuthNumber;
    /**
     * The person-verification group uses the spelling Verifycation in its field and accessor
     * names, so any key or property name built from them must match that spelling exactly.
     */
    public int allowPersonVerifycationNumber;
    public int reservePersonVerifycationNumber;
    public int totalPersonVerifycationNumber;
    /**
     * localVerify and publicVerify are plain ints outside the quota groups; this class does not
     * fix their meaning or range.
     */
    public int localVerify;
    public int publicVerify;

    /**
     * Accessors are ordered alphabetically, not by group, so the allow, reserve and total getters
     * for one kind are spread apart.
     */
    public int getAllowAuthNumber() {
        return allowAuthNumber;
    }

    public void setAllowAuthNumber(int allowAuthNumber) {
        this.allowAuthNumber = allowAuthNumber;
    }

    public int getAllowOcrNumber() {
        return allowOcrNumber;
    }

    public void setAllowOcrNumber(int allowOcrNumber) {
        this.allowOcrNumber = allowOcrNumber;
    }

    public int getAllowPersonVerifycationNumber() {
        return allowPersonVerifycationNumber;
    }

    public void setAllowPersonVerifycationNumber(int allowPersonVerifycationNumber) {
        this.allowPersonVerifycationNumber = allowPersonVerifycationNumber;
    }

    public int getAllowPrintNumber() {
        return allowPrintNumber;
    }

    public void setAllowPrintNumber(int allowPrintNumber) {
        this.allowPrintNumber = allowPrintNumber;
    }

    public int getLocalVerify() {
        return localVerify;
    }

    public void setLocalVerify(int localVerify) {
        this.localVerify = localVerify;
    }

    public int getPublicVerify() {
        return publicVerify;
    }

    public void setPublicVerify(int publicVerify) {
        this.publicVerify = publicVerify;
    }

    public int getReserveAuthNumber() {
        return reserveAuthNumber;
    }

    public void setReserveAuthNumber(int reserveAuthNumber) {
        this.reserveAuthNumber = reserveAuthNumber;
    }

    public int getReserveOcrNumber() {
        return reserveOcrNumber;
    }

    public void setReserveOcrNumber(int reserveOcrNumber) {
        this.reserveOcrNumber = reserveOcrNumber;
    }

    public int getReservePersonVerifycationNumber() {
        return reservePersonVerifycationNumber;
    }

    public void setReservePersonVerifycationNumber(int reservePersonVerifycationNumber) {
        this.reservePersonVerifycationNumber = reservePersonVerifycationNumber;
    }

    public int getReservePrintNumber() {
        return reservePrintNumber;
    }

    public void setReservePrintNumber(int reservePrintNumber) {
        this.reservePrintNumber = reservePrintNumber;
    }

    public int getTotalAuthNumber() {
        return totalAuthNumber;
    }

    public void setTotalAuthNumber(int totalAuthNumber) {
        this.totalAuthNumber = totalAuthNumber;
    }

    public int getTotalOcrNumber() {
        return totalOcrNumber;
    }

    public void setTotalOcrNumber(int totalOcrNumber) {
        this.totalOcrNumber = totalOcrNumber;
    }

    public int getTotalPersonVerifycationNumber() {
        return totalPersonVerifycationNumber;
    }

    public void setTotalPersonVerifycationNumber(int totalPersonVerifycationNumber) {
        this.totalPersonVerifycationNumber = totalPersonVerifycationNumber;
    }

    public int getTotalPrintNumber() {
        return totalPrintNumber;
    }

    public void setTotalPrintNumber(int totalPrintNumber) {
        this.totalPrintNumber = totalPrintNumber;
    }
}
