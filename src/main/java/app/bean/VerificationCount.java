/*
 * Holds three verification counters: pending, total, and verified today. They are independent ints
 * that default to 0, and nothing here checks that they add up or stay non-negative.
 */
package app.bean;

public class VerificationCount {
    public int reserveCount;//	待核销数量
    public int total;//	核销总笔数
    public int verifiedCount;//	今日已核销数量

    public int getReserveCount() {
        return reserveCount;
    }

    public int getTotal() {
        return total;
    }

    public int getVerifiedCount() {
        return verifiedCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVerifiedCount(int verifiedCount) {
        this.verifiedCount = verifiedCount;
    }
}
