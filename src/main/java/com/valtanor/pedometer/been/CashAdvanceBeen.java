/*
 * Mutable holder for one withdrawal option, with a getter and setter for each field.
 */
package com.valtanor.pedometer.been;

/**
 * 提现金额选项: 金额(元)、所需金币, 以及是否新人红包、是否已用过、是否选中.
 */
public class CashAdvanceBeen {
    private boolean isNew;
    /**
     * Selection flag, changed through setSelect as an option is picked.
     */
    private boolean isSelect;
    private boolean isNewCash;
    /**
     * The amount is a double, so a value like 0.3 is not exact in binary; format it before showing
     * or comparing it.
     */
    private double money;
    private int coin;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isNewCash() {
        return isNewCash;
    }

    public void setNewCash(boolean newCash) {
        isNewCash = newCash;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
