/*
 * Carries the decoded reply text; output stays null for empty replies.
 */
package edu.cmu.sei.rtss.clouldet.speechrec.client;

class ResponseMessage {
	ResponseMessage() {
	}

	String output;
}
