import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Base of the save, restore and delete operations: holds one JDBC connection that stays open
 * between calls until closeConnnection.
 */
public class FactOperation {

	protected Connection connection = null;

	public FactOperation() {
	}

	/**
	 * Opens the connection described by config, unless one is already open. Errors are printed
	 * and give false.
	 */
	public boolean createConnection(JDBCConfig config) {
		try {
			if (connection != null && !connection.isClosed())
				return true;
			Class.forName(config.getSQL_Driver());
			connection = DriverManager.getConnection(config.getSQL_URL(), config.getSQL_User(), config.getSQL_Pwd());
			return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public Connection getConnection() {
		return connection;
	}

	public void closeConnnection() {
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		connection = null;
	}
}
