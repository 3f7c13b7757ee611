/*
 * Holds one entry of the symbol category column: the value reported on tap, the label shown, and
 * whether SymbolLeftAdapter draws it as selected.
 */
package app.ime.symbol;

public class LeftSymbolItem {

    private String value;
    private String label;
    private boolean selected;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
