/*
 * Builds one JUnit suite out of the editor's document, scanner, formatting, completion and
 * pair-matching tests.
 */
package gov.zenvirio.jess.editor;

import gov.zenvirio.jess.editor.contentassist.JessCompletionComputerTest;
import gov.zenvirio.jess.editor.formatting.JessFormattingStrategyTest;

import junit.framework.TestSuite;

/**
 * FullTest collects the Jess Editor JUnit tests into one suite.
 * 
 */
public class FullTest
{
    public static TestSuite suite() 
    {
        TestSuite suite = new TestSuite();
        suite.addTestSuite(JessDocumentTest.class);
        suite.addTestSuite(DefaultScannerTest.class);
        suite.addTestSuite(JessFormattingStrategyTest.class);
        suite.addTestSuite(JessCompletionComputerTest.class);
        // Unlike the other entries, this one comes from the test class's own suite() method.
        suite.addTest(JessPairMatcherTest.suite());
        return suite;
    }
}
