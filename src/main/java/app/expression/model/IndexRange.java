/*
 * Pairs a start index and an end index as public fields with no checks.
 */
package app.expression.model;

public class IndexRange {
    public int startIndex;

    public int endIndex;
}
