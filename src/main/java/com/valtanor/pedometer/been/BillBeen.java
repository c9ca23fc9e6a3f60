/*
 * Plain data holder for one menu row, with getters and setters for the icon and the title; content
 * and hasContent can only be read, through getters.
 */
package com.valtanor.pedometer.been;

/**
 * One row of the profile menu: icon, title and an optional content text.
 */
public class BillBeen {
    private int icon;
    private String tittle;
    private String content;
    private boolean hasContent;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getContent() {
        return content;
    }

    public boolean isHasContent() {
        return hasContent;
    }
}
