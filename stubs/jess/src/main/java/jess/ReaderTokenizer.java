// Stand-in for the rule engine's API, written only from what this project's callers use.
package jess;

import java.io.IOException;
import java.io.Reader;

/** Splits the text of a Reader into JessTokens; whitespace is never a token. */
public class ReaderTokenizer implements Tokenizer {
    private final Reader m_reader;
    private final boolean m_comments;
    private boolean m_newlines;
    private int m_pos, m_line = 1, m_pushed = -2;

    public ReaderTokenizer(Reader reader, boolean reportComments) {
        m_reader = reader;
        m_comments = reportComments;
    }

    public void reportNewlines(boolean b) { m_newlines = b; }

    private int read() throws JessException {
        int c;
        if (m_pushed != -2) { c = m_pushed; m_pushed = -2; }
        else try { c = m_reader.read(); } catch (IOException e) { throw new JessException("ReaderTokenizer", "I/O error", e); }
        if (c != -1) m_pos++;
        if (c == '\n') m_line++;
        return c;
    }

    private void unread(int c) {
        if (c == -1) return;
        m_pushed = c;
        m_pos--;
        if (c == '\n') m_line--;
    }

    private static boolean delimiter(int c) {
        return c == -1 || Character.isWhitespace(c) || c == '(' || c == ')' || c == '"' || c == ';' || c == '&' || c == '|';
    }

    public JessToken nextToken() throws JessException {
        while (true) {
            int c = read();
            int start = m_pos - 1;
            if (c == -1) return token(m_pos, m_pos, JessToken.EOF, "EOF");
            if (c == '\n' && m_newlines) return token(start, m_pos, '\n', "\n");
            if (Character.isWhitespace(c)) continue;
            if (c == '(' || c == ')') return token(start, m_pos, c, String.valueOf((char) c));
            if (c == '&' || c == '|') return token(start, m_pos, JessToken.SYMBOL, String.valueOf((char) c));
            if (c == ';') {
                StringBuilder sb = new StringBuilder(";");
                while ((c = read()) != -1 && c != '\n') sb.append((char) c);
                unread(c);
                if (m_comments) return token(start, m_pos, JessToken.COMMENT, sb.toString());
                continue;
            }
            if (c == '"') {
                int line = m_line;
                StringBuilder sb = new StringBuilder();
                while ((c = read()) != -1 && c != '"') {
                    if (c == '\\') { c = read(); if (c == -1) break; }
                    sb.append((char) c);
                }
                JessToken t = token(start, m_pos, JessToken.STRING, sb.toString());
                t.m_lineno = line;
                return t;
            }
            StringBuilder sb = new StringBuilder();
            sb.append((char) c);
            while (!delimiter(c = read())) sb.append((char) c);
            unread(c);
            String s = sb.toString();
            if (s.startsWith("$?") && s.length() > 2) return token(start, m_pos, JessToken.MULTIVARIABLE, s.substring(2));
            if (s.startsWith("?") && s.length() > 1) return token(start, m_pos, JessToken.VARIABLE, s.substring(1));
            JessToken t = token(start, m_pos, JessToken.SYMBOL, s);
            if (isAnInteger(s)) { t.m_ttype = JessToken.INTEGER; t.m_nval = Long.parseLong(s.startsWith("+") ? s.substring(1) : s); }
            else if (isAFloat(s)) { t.m_ttype = JessToken.FLOAT; t.m_nval = Double.parseDouble(s); }
            return t;
        }
    }

    private JessToken token(int start, int end, int type, String s) {
        JessToken t = new JessToken(start, end, type, s);
        t.m_lineno = m_line;
        return t;
    }

    /** Lexical test: an optional sign and digits only. */
    public static boolean isAnInteger(String s) {
        return s != null && s.matches("[-+]?[0-9]{1,18}");
    }

    static boolean isAFloat(String s) {
        return s.matches("[-+]?([0-9]+\\.?[0-9]*|\\.[0-9]+)([eE][-+]?[0-9]+)?");
    }
}
