/*
 * Maps one Jess deftemplate to a database table and moves fact slot values into and out of it. The
 * constructor names the table after the template and either creates it with uid, version and
 * fact-id columns plus one column per slot, or adds any missing slot columns to an existing table.
 * For saving, setField fills the fields map, saveFields turns it into one quoted VALUES tuple, and
 * insertRecord sends all queued tuples in a single INSERT. For loading, readRecords runs the
 * version query, then hasNext and getRecord step through the rows, refilling fields.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jess.Deftemplate;
import jess.JessException;
import jess.RU;

public class FactTable {
	
	/**
	 * Created by the constructor and used for the schema checks and inserts; replaced by a plain
	 * statement after a failed insert.
	 */
	private Statement stmt;
	String tblName = "";
	String sql = "";
	/**
	 * Column name to value for the current record. Column order in the INSERT header and in each
	 * tuple both come from enumerating this Hashtable, so they line up only while its keys stay
	 * the same between saveFields and insertRecord.
	 */
	Hashtable fields = new Hashtable();
	/**
	 * Tuples queued by saveFields, each already quoted text such as ('1', NULL).
	 */
	Vector insertValues = new Vector();
	ResultSet rs;
	int nFields;
	String tName;
	String currentVersion = "";
	
	// Maps the Jess slot type to a column type
	private String GetDataType(Deftemplate def, int ind) {
		String fType = "";
		try {
			// Any type not listed becomes text; if the slot lookup throws, the empty string is
			// returned as the type.
			switch (def.getSlotDataType(ind)) {
				case RU.SYMBOL : {
					fType = "varchar(200)";
					break;
				}
				case RU.STRING : {
					fType = "text";
					break;
				}
				case RU.INTEGER : {
					fType = "int(10)";
					break;
				}
				case RU.FLOAT : {
					fType = "double";
					break;
				}
				case RU.JAVA_OBJECT : {
					fType = "varbinary(100)";
					break;
				}
				default : fType = "text";
			}
		} catch (JessException e) {
			e.printStackTrace();
		}
		return fType;
	}

	private boolean alterTable(Deftemplate def, Statement stmt) {
	
		String comAlter = "";
		Hashtable fieldNames = new Hashtable();
		
		try {
			// Names of columns already in the table, collected so that only missing slot columns
			// are added.
			rs = stmt.executeQuery("SHOW COLUMNS FROM `"+tName+"`");
			while (rs.next()) 
				fieldNames.put(rs.getString("Field"),"ok");							
		
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		
		for (int i=0; i< def.getNSlots(); i++) {
			try {
				// Each missing column gets its own ALTER; a failure is printed and the loop goes
				// on, and the method returns true in all cases.
				if (fieldNames.get(def.getSlotName(i)) == null) {
					comAlter = "ALTER TABLE `"+tName+"` ADD COLUMN `"+def.getSlotName(i) + "` ";
					comAlter += GetDataType(def, i);
					try {
						stmt.executeUpdate(comAlter);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} catch (JessException e) {
				e.printStackTrace();
			}
		}
		
		return true;
	}
	
	
	public FactTable(Deftemplate templ, Connection con) {

		tName = templ.getName();
		// Only the first :: is replaced, e.g. MAIN::AskQuestion becomes the table
		// main_askquestion.
		tName = tName.replaceFirst("::","_").toLowerCase();
		
		try {
			stmt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, 
					ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
			ResultSet rs = stmt.executeQuery("SHOW TABLES like '"+tName+"'");
			
			if (!rs.next()) { // Table does not exist
				String[] slots = templ.getSlotNames();
				String createTable = "CREATE TABLE `"+tName+"` (";
				// Every table gets these three bookkeeping columns ahead of the slot columns;
				// version refers to __versions__.ID, and rows are removed along with their
				// version.
				createTable += "`uid` int(10) unsigned NOT NULL AUTO_INCREMENT,";
				createTable += "`version` int(10) unsigned NOT NULL,";
				createTable += "`fact-id` varchar(20) NOT NULL,";
	
				for (int i=0; i<slots.length; i++) {
					createTable += "`" + slots[i] + "` ";
					createTable += GetDataType(templ, i);
					createTable += ",";
				}		
				createTable += "PRIMARY KEY  (`uid`),";
				createTable += "KEY `fact-id` (`fact-id`),";
				createTable += "KEY `version` (`version`),";
				createTable += "CONSTRAINT `FK_"+tName+"` FOREIGN KEY (`version`) ";
				createTable += "REFERENCES `__versions__` (`ID`) ON DELETE CASCADE)";
				stmt.executeUpdate(createTable);
			}
			else { 
				// In LIKE, _ matches any single character, so the name found is checked against
				// tName ignoring case.
				if (tName.equals(rs.getString(1).toLowerCase())) tblName = tName;
				alterTable(templ, stmt);
				// Returning here skips the assignment below, so tblName stays empty when the names
				// differ.
				return;
				
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Also reached after an SQLException, so tblName is set even if the table could not be
		// created.
		tblName = tName;
	}

	public String getTableName() {
		return tblName;
	}

	public void setField(String fName, String fValue) {
		fields.put(fName, new String(fValue));
	}
	
	public String getField(String fName) {
		return (String)fields.get(fName);
	}
	
	public boolean insertRecord(Connection con) {
		
		boolean stmtOk = true;
		// Builds the complete SQL statement from vectors of fields and values
		
		if (insertValues.isEmpty()) return true;
		
		sql = "INSERT INTO `" + tblName + "` (";
		Enumeration e = fields.keys();
		
		while (e.hasMoreElements()) {
			sql += "`" + e.nextElement() + "`";
			if (e.hasMoreElements())
				sql += ", ";
		}
		sql += ") VALUES ";
		Enumeration e1 = insertValues.elements();		
		while (e1.hasMoreElements()){
			sql += e1.nextElement();
			if (e1.hasMoreElements())
				sql += ", ";
		}
		sql += ";";
		

		
		try {
			// A failed insert is retried once on a new Statement from con, which then stays in use
			// for later inserts.
			stmt.executeUpdate(sql);
		} catch (SQLException e2) {
			stmtOk = false;
		}
		
		if (!stmtOk) {

			try {
				stmt = con.createStatement();
				stmt.executeUpdate(sql);
			} catch (SQLException e2) {
				System.out.println("Table: " + tblName);
				System.out.println("SQL: " + sql);
				e2.printStackTrace();
				return false;
			}
			
		}	
		
		// The queue is cleared only after a successful insert, so on failure the tuples stay and
		// are sent again by the next insertRecord.
		insertValues.clear();
		return true;
	}

	public void saveFields() {
		
		String val;
		sql = "(";
		Enumeration e = fields.keys();
		
		while (e.hasMoreElements()) {
			val = (String) fields.get(e.nextElement());
			// nil in any case becomes NULL. Backslashes and quotes are doubled, so it's is stored
			// as 'it''s' and C:\new as 'C:\\new'.
			if (val.equalsIgnoreCase("nil"))
				val = "NULL";
			else val = "'" + val.replace("\\", "\\\\").replaceAll("'","''") + "'";
			sql += val;

			if (e.hasMoreElements())
				sql += ", ";
		}
		sql += ")";
		// Each call queues one tuple from the current fields, so setField must fill every column
		// before each saveFields.
		insertValues.add(sql);
	}
	
	public boolean readRecords(Connection con, String versionName) {
		
		// This should be done in case the previous retrieval to this table came from the same 
		// version.
		sql = "SELECT * FROM `" + tblName+"` t inner join `__versions__` v on t.version = v.ID WHERE v.version_name = ?";
		// A table that the constructor left unnamed cannot be read.
		if (tblName == "") {
			return false;
		}		
		try {
			// For the version read last, the open result set is rewound instead of running the
			// query again.
			if (versionName.equalsIgnoreCase(currentVersion)) {
				rs.beforeFirst();
				return true;
			}
		} catch (SQLException e) {
			// Fall through and run the query again
		}
		
		try {
			PreparedStatement query = con.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, 
					ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
			query.setString(1, versionName);
			rs = query.executeQuery();
			// Recorded only after a successful query, so the rewind path applies to the next call
			// with this version name.
			currentVersion = versionName;
			return true;
		} catch (SQLException e1) {
			e1.printStackTrace();
			return false;				
		}
	}

	/**
	 * Moves the cursor to the next row, which getRecord then reads.
	 */
	public boolean hasNext() {
		try {
			if (rs.next())
				return true;
			else return false;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean getRecord(Deftemplate def) {
		String fName = "";
		String val;
		
		fields.clear();
		
		try {			
				// version and fact-id are read along with every slot; a NULL column becomes the
				// string nil, the reverse of saveFields.
				fields.put("version", rs.getString("version"));
				fields.put("fact-id", rs.getString("fact-id"));
		
				
			for (int i=0; i<=def.getNSlots()-1; i++) {
				fName = def.getSlotName(i);
				val = rs.getString(fName);
				if (val == null) val = "nil";
				fields.put(fName, val);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} catch (JessException e) {
			// A slot lookup error is printed, and true is still returned with the fields read so
			// far.
			e.printStackTrace();
		}
		return true;
	}
	
}
