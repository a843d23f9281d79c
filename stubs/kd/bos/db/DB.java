/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;

/** The one in-memory H2 database, made from schema.sql at first use. */
public class DB {
    private static Connection connection;

    /**
     * One shared H2 connection serves every call, unlike the platform's DB, whose calls take a
     * route to a configured database.
     */
    public static synchronized Connection connection() throws SQLException {
        if (connection == null)
            connection = DriverManager.getConnection("jdbc:h2:mem:drp;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:/schema.sql'");
        return connection;
    }

    /** Runs an SQL script file (a path, or classpath:/name). */
    public static void runScript(String file) {
        try (PreparedStatement st = connection().prepareStatement("RUNSCRIPT FROM ?")) {
            st.setString(1, file);
            st.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** select fields from entity where all filters hold; their values are appended to params. */
    public static String sql(String fields, String entity, QFilter[] filters, List<Object> params) {
        StringBuilder sql = new StringBuilder("select " + fields + " from " + entity + " where 1=1");
        if (filters != null)
            for (QFilter f : filters)
                if (f != null)
                    sql.append(" and (").append(f.toSql(params)).append(")");
        return sql.toString();
    }

    public static List<Map<String, Object>> select(String fields, String entity, QFilter[] filters, String tail) {
        List<Object> params = new ArrayList<>();
        return query(sql(fields, entity, filters, params) + tail, params);
    }

    public static List<Map<String, Object>> query(String sql, List<Object> params) {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement st = connection().prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++)
                st.setObject(i + 1, params.get(i));
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++)
                        row.put(rs.getMetaData().getColumnLabel(c), rs.getObject(c));
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
        return rows;
    }
}
