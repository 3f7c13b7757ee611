/*
 * Pairs a key code with its CompositionText, the unit SkbTemplate keeps sorted.
 */
package app.keyboard.layout;

public class KeyTemplateEntry {
    public int keyCode;
    public CompositionText template;
}
