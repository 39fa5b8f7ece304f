package com.talmeno.bean;

/**
 * An option of an answer card: "A" to "H", "×", "√", or the "ADD" / "DELETE" buttons.
 */
public class AnswerBean {
    private final String name;
    private boolean checked;

    public AnswerBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
