package edu.cmu.sei.mCOP;

/**
 * Mode object, identified by a unique ID.
 * 
 *
 */

public class Mode {

	static long nextUniqueID = 0; 
	/**
	 * IDs are unique per run. With no equals or hashCode, maps key Modes by identity.
	 */
	long uniqueID = nextUniqueID++;

}
