/*
 * Holds the fact type names listed for one set name in the v_factset view. The constructor only
 * runs the query; createSet reads its rows into a HashSet for membership tests and a Vector that
 * keeps row order for stepping with hasNext and getNextFactType. createSet must run first, since
 * both lookups stay empty until it does.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class FactSet {
	
	/**
	 * Duplicate factType rows appear once here but every time in setFactVector.
	 */
	private Set setFactSet;
	private Vector setFactVector;
	private int factSetIterator;
	
	ResultSet rs;
	int nFields;	
	
	public FactSet(Connection con, String fSet) {
		
		PreparedStatement stmt = null;
		setFactSet = new HashSet();
		setFactVector = new Vector();
		factSetIterator = 0;
		
		try {
			stmt = con.prepareStatement(
					"SELECT factType FROM v_factset WHERE setName=?",
					ResultSet.TYPE_FORWARD_ONLY, 
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, fSet);
			rs = stmt.executeQuery();
							
		} catch (SQLException e) {
			System.err.println("SQLException: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public boolean createSet() {
		
		String factName = "";
		
		// A failed query in the constructor leaves no rows to read.
		if (rs == null)
			return false;
		
		// Rows are read only on the first call; later calls keep the loaded names and just reset
		// the index.
		if (setFactSet.isEmpty())
			try {
				while(rs.next()) {
					factName = rs.getString("factType");
					setFactSet.add(factName);
					setFactVector.add(factName);
				}
				rs.beforeFirst();
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		factSetIterator = 0;
		// No fact type means no set of that name.
		return !setFactSet.isEmpty();
	}
	
	public boolean hasNext(){
		if (factSetIterator < setFactVector.size())
			return true;
		else
			return false;
	}
	/**
	 * Call only after hasNext returns true; past the end, Vector.get throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getNextFactType(){
		factSetIterator++;
		return setFactVector.get(factSetIterator-1).toString();
	}
	
	public boolean isPersistent(String fName) {
		return setFactSet.contains(fName);
	}

}
