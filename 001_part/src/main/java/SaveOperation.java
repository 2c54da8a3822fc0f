import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import jess.Context;
import jess.Deftemplate;
import jess.Fact;
import jess.JessException;
import jess.RU;

/**
 * Single shared instance. All callers share its connection, its statement and its cache of
 * template tables.
 */
public class SaveOperation extends FactOperation
{
	
	private static SaveOperation instance = new SaveOperation();

	public static SaveOperation getInstance() {return instance;}

	private FactTable tbl = null;
	/**
	 * Template name to FactTable. Tables are reused across saveFact calls, so each one collects
	 * every fact of its template until writeRecords.
	 */
	private Hashtable dTemplates = new Hashtable();
	private Statement stmt = null;

	private SaveOperation() {
		super();
	}

	/**
	 * This method is used to check if an existing version has the same name as the one being entered.
	 */
	public boolean checkVersion(String verName)
	{
		try
		{
			if (stmt == null)
				stmt = connection.createStatement();
			String tablename = "__versions__";
			PreparedStatement query = connection.prepareStatement("SELECT count(*) FROM " + tablename +
					" WHERE version_name = ?");
			query.setString(1, verName);
			ResultSet rs = query.executeQuery();
			if (!rs.next())
				return true;
			int count = rs.getInt(1);
			if (count <= 0)
				return true;
			else
				return false;
		}
		catch (SQLException e)
		{
				e.printStackTrace();
				return false;
		}
	}


	/**
	 * Creates a new entry in __versions__ table with these data.
	 * @param factSetName
	 * @param verName
	 * @param storageType
	 * @return value ID corresponding to this new entry.
	 */
	public long newVersion(String factSetName, String verName, String storageType)
	{ 
		try
		{
			if (stmt == null)
				stmt = connection.createStatement();
		
			String tablename = "__versions__";
			PreparedStatement insert = connection.prepareStatement("INSERT INTO " + tablename +
					" (version_name, storage_type, factSet) " +
					"VALUES(?, ?, ?);", Statement.RETURN_GENERATED_KEYS);
			insert.setString(1, verName);
			insert.setString(2, storageType);
			insert.setString(3, factSetName);
			insert.executeUpdate();
			ResultSet key = insert.getGeneratedKeys();
			// The caller treats 0 as failure, whether no key came back or an SQL error occurred.
			if (!key.next())
				return 0;
			else
				return key.getInt(1);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Creates a new entry in __versions__ table with these data and sets a particular parent
	 * id for this version.
	 * @param factSetName
	 * @param verName
	 * @param storageType
	 * @param parentName
	 * @return value ID corresponding to this new entry.
	 */
	public long newDependentVersion(String factSetName, String verName,
			String storageType, String parentName)
	{	
		try
		{
			if (stmt == null)
				stmt = connection.createStatement();

			long pid = 0;
			// Backtick quoting is MySQL identifier syntax.
			String tablename = "`__versions__`";
			try
			{
				PreparedStatement query = connection.prepareStatement("SELECT ID FROM " + tablename +
						" WHERE `version_name`=?");
				query.setString(1, parentName);
				ResultSet rs = query.executeQuery();
				// An unknown parent name leaves pid at 0, so the version is stored with a NULL
				// parent. If several rows match, the first one is used.
				if (rs.next())
					pid = rs.getLong("ID");
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				return 0;
			}
			
			String sql = "";
			if (pid == 0)
				sql = "INSERT INTO " + tablename + " (version_name, storage_type, " +
					"factSet, parent) VALUES(?, ?, ?, NULL);";
			else
				sql = "INSERT INTO " + tablename + " (version_name, storage_type, " +
					"factSet, parent) VALUES(?, ?, ?, '" + pid + "');";

			PreparedStatement insert = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			insert.setString(1, verName);
			insert.setString(2, storageType);
			insert.setString(3, factSetName);
			insert.executeUpdate();
			ResultSet key = insert.getGeneratedKeys();
			if (!key.next())
				return 0;
			else
				return key.getInt(1);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return 0;
		}
	}

/**
 * Stores fact.
 */
	public boolean saveFact(Fact fact, long versionID, Context context)
	{
		String slotName = "";
		Deftemplate def = fact.getDeftemplate();
		if (!dTemplates.containsKey(def.getName()))
		{
			tbl = new FactTable(def, connection);
			dTemplates.put(def.getName(), tbl);
		}
		else
			tbl = (FactTable)dTemplates.get(def.getName());

		// set the value of the version and the fact-id
		tbl.setField("version", Long.toString(versionID));
		// The fact id is stored in Jess printed form, e.g. "<Fact-42>" for id 42, and the version
		// as decimal text.
		tbl.setField("fact-id", "<Fact-" + Integer.toString(fact.getFactId()) + ">");
		// loop through the slots and set the value of each one
		try
		{
			for (int i = 0; i < def.getNSlots(); i++)
			{
				slotName = def.getSlotName(i);
				// slots of data type RU.JAVA_OBJECT (fact references) are stored by their printed form
				if (def.getSlotDataType(i) == RU.JAVA_OBJECT)
					tbl.setField(slotName, fact.getSlotValue(slotName).toString());
				else
					tbl.setField(slotName, fact.getSlotValue(slotName).stringValue(context));
			}
		}
		catch (JessException e)
		{
			System.out.println("deftemplate: " + def.getName() + " slot: " + slotName);
			e.printStackTrace();
			return false;
		}
		tbl.saveFields();
		return true;
	}

	/**
	 * Writes all records of a fact stored in a FactTable.
	 * @param defName
	 */
	public void writeRecords(String defName)
	{
			// Template names with no table are ignored.
			tbl = (FactTable)dTemplates.get(defName);
			if (tbl != null)
				tbl.insertRecord(connection);
	}

	/**
	 * Starts a transaction
	 */
	public boolean startTransaction() {
		// If the command fails, a fresh Statement is created and the command tried once more. The
		// method returns false only if the retry also fails.
		boolean stmtOk = true;
		String sql = "START TRANSACTION;";
		try
		{
			if (stmt == null)
				stmt = connection.createStatement();
			stmt.executeUpdate(sql);
		}
		catch (SQLException e)
		{
			stmtOk = false;
		}
		if (!stmtOk)
		{
			try
			{
				stmt = connection.createStatement();
				stmt.executeUpdate(sql);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Commits the current transaction
	 */
	public boolean stopTransaction(){
		boolean stmtOk = true;
		String sql = "COMMIT;";
		try
		{
			if (stmt == null)
				stmt = connection.createStatement();
			stmt.executeUpdate(sql);
		}
		catch (SQLException e)
		{
			stmtOk = false;
		}
		if (!stmtOk)
		{
			try
			{
				stmt = connection.createStatement();
				stmt.executeUpdate(sql);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Rolls back the current transaction
	 */
	public boolean rollbackTransaction(){
		try
		{
			if (stmt == null)
				stmt = connection.createStatement();
			stmt.executeUpdate("ROLLBACK;");
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Maps the Jess symbol nil to "0"; any other text is returned unchanged.
	 */
	public String checkNilForNum(String input){
		if (input.equals("nil"))
			return "0";
		else
			return input;
	}
}
