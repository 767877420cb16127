/*
 * Immutable holder of one line of text, which toString returns unchanged so a list row shows
 * exactly that text.
 */
package calrazo.freecred.credpe;

/**
 * One message of a list; ArrayAdapter shows it through toString().
 */
public class Product {
    private final String text;

    public Product(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
