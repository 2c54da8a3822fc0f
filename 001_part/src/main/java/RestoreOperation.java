import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Handles logic related to restoring of facts from the database
 * based on the FactOperation base class
 * 
 */
public class RestoreOperation extends FactOperation {
    
    /** singleton class */
    private static RestoreOperation instance = null;

    Statement stmt;
    
    public static RestoreOperation getInstance() {    
        if(instance == null) {
            instance = new RestoreOperation();
        }
        return instance;
    }
    
    private RestoreOperation() {}
    
    /**
     * Uses the inherited connection, so createConnection must have succeeded first. The statement
     * is forward-only and read-only, and its cursors stay open across commits. Returns false on an
     * SQL error.
     */
    public boolean createStatement() {
        try {
            stmt = connection.createStatement(
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY,
                    ResultSet.HOLD_CURSORS_OVER_COMMIT);
        } catch (SQLException e) {
           e.printStackTrace();
           return false;
        }
        return true;
    }

}
