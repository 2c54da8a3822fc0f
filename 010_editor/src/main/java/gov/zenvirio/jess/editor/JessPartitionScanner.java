/*
 * A rule-based partition scanner whose only legal content type is the platform's default content
 * type.
 */
package gov.zenvirio.jess.editor;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;

public class JessPartitionScanner extends RuleBasedPartitionScanner {
    public static String[] getLegalContentTypes() {
	return new String[] {
	    IDocument.DEFAULT_CONTENT_TYPE
	};
    }
}
