// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

/** A source of JessTokens. */
public interface Tokenizer {
    JessToken nextToken() throws JessException;
    void reportNewlines(boolean b);
}
