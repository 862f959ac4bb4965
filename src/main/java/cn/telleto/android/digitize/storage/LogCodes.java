/*
 * Holds short string codes for log levels, log types and database files, and turns a database file
 * name from DbSchema into its DB code so that logs carry a short tag.
 */
package cn.telleto.android.digitize.storage;

public class LogCodes {
	/* level code */
	public static final String LEVEL_ALL = "all";
    public static final String LEVEL_ERROR = "error";
    public static final String LEVEL_EXCEPTION = "excep";
    public static final String LEVEL_INFO  = "info";

    /* type code */
    public static final String CODE_PS = "PS";
    public static final String CODE_PM= "PM";
    public static final String CODE_AP= "AP";

    public static final String CODE_DL = "DL";
    public static final String CODE_OL = "OL";
    public static final String CODE_DCL = "DCL";
    public static final String CODE_DIAE = "DIAE";
    public static final String CODE_DCLNU = "DCLNU";

    /*  DB */
    public static final String CODE_DB01 = "DB01";
    public static final String CODE_DB02 = "DB02";
    public static final String CODE_DB03 = "DB03";
    public static final String CODE_DB04 = "DB04";
    public static final String CODE_DB05 = "DB05";
    public static final String CODE_DB06 = "DB06";
    public static final String CODE_DB07 = "DB07";
    public static final String CODE_DB08 = "DB08";
    public static final String CODE_DB09 = "DB09";


    /* Maps a database file name to its log code; other names are returned unchanged, null becomes "" */
    public static String toDbCode(String dbName)
    {
    	// Each branch tests with equals, so matching is exact and case-sensitive: "user.db"
    	// becomes "DB03", but "User.db" or a full path ending in user.db is returned as given.
    	if (dbName == null)
    	{
    		dbName = "";
    	} else if (dbName.equals(DbSchema.DB_DICTIONARY))
    	{
    		dbName = LogCodes.CODE_DB01;
    	} else if (dbName.equals(DbSchema.DB_DOWNLOAD_DDB))
    	{
    		// Only "download.ddb" reaches DB02; "download.db" matches no branch and comes back
    		// unchanged.
    		dbName = LogCodes.CODE_DB02;
    	} else if (dbName.equals(DbSchema.DB_USER))
    	{
    		dbName = LogCodes.CODE_DB03;
    	} else if (dbName.equals(DbSchema.DB_STATISTICS))
    	{
    		dbName = LogCodes.CODE_DB04;
    	} else if (dbName.equals(DbSchema.DB_SCB))
    	{
    		dbName = LogCodes.CODE_DB05;
    	}else if (dbName.equals(DbSchema.DB_HISTORY))
    	{
    		dbName = LogCodes.CODE_DB07;
    	}else if (dbName.equals(DbSchema.DB_LESSON))
        {
    		dbName = LogCodes.CODE_DB08;
        }
        else if (dbName.equals(DbSchema.DB_STUDY)){
            dbName = LogCodes.CODE_DB09;
        }

    	return dbName;
    }
}
