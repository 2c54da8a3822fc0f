/**
 * Plain holder for four database settings, URL, user, password and driver, each with a getter and
 * setter; DeleteFactSet hands one to PropertyLoader while parsing properties.xml, then to
 * createConnection.
 */
public class JDBCConfig {
	/* Database Settings
	 */
	private String SQL_URL;
	private String SQL_User;
	private String SQL_Pwd;
	private String SQL_Driver;
	
	public String getSQL_Pwd() {
		return SQL_Pwd;
	}
	public void setSQL_Pwd(String pwd) {
		SQL_Pwd = pwd;
	}
	public String getSQL_URL() {
		return SQL_URL;
	}
	public void setSQL_URL(String sql_url) {
		SQL_URL = sql_url;
	}
	public String getSQL_User() {
		return SQL_User;
	}
	public void setSQL_User(String user) {
		SQL_User = user;
	}	
	public String getSQL_Driver() {
		return SQL_Driver;
	}
	public void setSQL_Driver(String driver) {
		SQL_Driver = driver;
	}
	
}
