package com.edmodo;

/**
 * Classes should implement this interface if they have the notion
 * of a percentage amount.
 */
public interface Percentage {
    /**
     * Percent amount as an int, defined by the implementing class.
     */
    public int getPercent();
}
