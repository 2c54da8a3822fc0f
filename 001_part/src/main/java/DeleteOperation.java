import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Deletes a stored version; the fact rows of that version go with it through the cascading
 * foreign keys that FactTable creates.
 */
public class DeleteOperation extends FactOperation {

	private static DeleteOperation instance = new DeleteOperation();

	public static DeleteOperation getInstance() {
		return instance;
	}

	private DeleteOperation() {
	}

	/**
	 * Returns false when no version has that name or on an SQL error.
	 */
	public boolean CleanFact(String versionName) {
		try {
			PreparedStatement delete = connection.prepareStatement("DELETE FROM `__versions__` WHERE version_name = ?");
			delete.setString(1, versionName);
			return delete.executeUpdate() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
}
