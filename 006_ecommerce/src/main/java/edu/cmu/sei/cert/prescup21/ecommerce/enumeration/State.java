/*
 * Two difficulty levels; GameState holds the current one, starting at EASY.
 */
package edu.cmu.sei.cert.prescup21.ecommerce.enumeration;

public enum State {
    EASY,
    HARD;
}
