// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** Type codes of values and slots. */
public class RU {
    public static final int NONE = 0, SYMBOL = 1, ATOM = 1, STRING = 2, INTEGER = 4, VARIABLE = 8, FACT = 16,
        FLOAT = 32, FUNCALL = 64, MULTIVARIABLE = 256, LIST = 512, JAVA_OBJECT = 2048;
    private RU() {}
}
