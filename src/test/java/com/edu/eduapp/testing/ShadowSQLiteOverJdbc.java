package com.edu.eduapp.testing;

import android.database.sqlite.SQLiteConnection;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCursorWindow;
import org.robolectric.shadows.ShadowSQLiteConnection;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Android's SQLite under Robolectric on every machine: Robolectric's own SQLite (its native runtime, or sqlite4java
 * in LEGACY mode) has no library for Linux on Arm, so the natives of SQLiteConnection run here on the SQLite that
 * sqlite-jdbc ships for Arm and x86 alike. Rows go into Robolectric's LEGACY CursorWindow (robolectric.properties:
 * sqliteMode=LEGACY, this class in shadows=).
 */
@Implements(value = SQLiteConnection.class, isInAndroidSdk = false)
public class ShadowSQLiteOverJdbc extends ShadowSQLiteConnection {

    private static final AtomicLong IDS = new AtomicLong();
    private static final Map<Long, Connection> CONNECTIONS = new ConcurrentHashMap<>();
    private static final Map<Long, Prepared> STATEMENTS = new ConcurrentHashMap<>();
    /** "REINDEX LOCALIZED": there is no LOCALIZED collation to rebuild. */
    private static final long NO_OP = -2;
    private static final Pattern LOCALIZED = Pattern.compile("\\s+COLLATE\\s+(LOCALIZED|UNICODE)", Pattern.CASE_INSENSITIVE);

    /** A prepared statement and what it tells before it runs (sqlite-jdbc forgets its columns once it ran). */
    private static final class Prepared {
        final PreparedStatement statement;
        final String[] columns;
        final int parameters;

        Prepared(PreparedStatement statement) throws SQLException {
            this.statement = statement;
            this.parameters = statement.getParameterMetaData().getParameterCount();
            String[] names;
            try {
                ResultSetMetaData md = statement.getMetaData();
                names = new String[md == null ? 0 : md.getColumnCount()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = md.getColumnLabel(i + 1);
                }
            } catch (SQLException noColumns) {
                names = new String[0];
            }
            this.columns = names;
        }
    }

    private static SQLiteException android(SQLException e) {
        // SQLITE_CONSTRAINT (19) and its extended codes
        if ((e.getErrorCode() & 0xff) == 19) {
            return new SQLiteConstraintException(e.getMessage());
        }
        return new SQLiteException(e.getMessage(), e);
    }

    private static Connection connection(long ptr) {
        Connection c = CONNECTIONS.get(ptr);
        if (c == null) {
            throw new SQLiteException("connection closed");
        }
        return c;
    }

    private static Prepared prepared(long ptr) {
        Prepared s = STATEMENTS.get(ptr);
        if (s == null) {
            throw new SQLiteException("statement finalized");
        }
        return s;
    }

    private static PreparedStatement statement(long ptr) {
        return prepared(ptr).statement;
    }

    @Implementation
    protected static long nativeOpen(String path, int openFlags, String label, boolean enableTrace,
                                     boolean enableProfile, int lookasideSlotSize, int lookasideSlotCount) {
        try {
            Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + path, new Properties());
            long ptr = IDS.incrementAndGet();
            CONNECTIONS.put(ptr, c);
            return ptr;
        } catch (SQLException e) {
            throw android(e);
        }
    }

    @Implementation
    protected static void nativeClose(long connectionPtr) {
        Connection c = CONNECTIONS.remove(connectionPtr);
        try {
            if (c != null) {
                c.close();
            }
        } catch (SQLException e) {
            throw android(e);
        }
    }

    @Implementation
    protected static long nativePrepareStatement(long connectionPtr, String sql) {
        String trimmed = sql.trim();
        if (trimmed.toUpperCase(Locale.ROOT).startsWith("REINDEX LOCALIZED")) {
            return NO_OP;
        }
        try {
            PreparedStatement s = connection(connectionPtr).prepareStatement(LOCALIZED.matcher(sql).replaceAll(" COLLATE NOCASE"));
            long ptr = IDS.incrementAndGet();
            STATEMENTS.put(ptr, new Prepared(s));
            return ptr;
        } catch (SQLException e) {
            throw android(e);
        }
    }

    @Implementation
    protected static void nativeFinalizeStatement(long connectionPtr, long statementPtr) {
        Prepared s = STATEMENTS.remove(statementPtr);
        try {
            if (s != null) {
                s.statement.close();
            }
        } catch (SQLException e) {
            throw android(e);
        }
    }

    @Implementation
    protected static int nativeGetParameterCount(long connectionPtr, long statementPtr) {
        if (statementPtr == NO_OP) {
            return 0;
        }
        return prepared(statementPtr).parameters;
    }

    @Implementation
    protected static boolean nativeIsReadOnly(long connectionPtr, long statementPtr) {
        if (statementPtr == NO_OP) {
            return true;
        }
        // a statement that yields rows only reads
        return prepared(statementPtr).columns.length > 0;
    }

    @Implementation
    protected static boolean nativeUpdatesTempOnly(long connectionPtr, long statementPtr) {
        return false;
    }

    @Implementation
    protected static int nativeGetColumnCount(long connectionPtr, long statementPtr) {
        if (statementPtr == NO_OP) {
            return 0;
        }
        return prepared(statementPtr).columns.length;
    }

    @Implementation
    protected static String nativeGetColumnName(long connectionPtr, long statementPtr, int index) {
        return prepared(statementPtr).columns[index];
    }

    private interface Binder {
        void bind(PreparedStatement s) throws SQLException;
    }

    private static void bind(long statementPtr, Binder binder) {
        try {
            binder.bind(statement(statementPtr));
        } catch (SQLException e) {
            throw android(e);
        }
    }

    @Implementation
    protected static void nativeBindNull(long connectionPtr, long statementPtr, int index) {
        bind(statementPtr, s -> s.setNull(index, java.sql.Types.NULL));
    }

    @Implementation
    protected static void nativeBindLong(long connectionPtr, long statementPtr, int index, long value) {
        bind(statementPtr, s -> s.setLong(index, value));
    }

    @Implementation
    protected static void nativeBindDouble(long connectionPtr, long statementPtr, int index, double value) {
        bind(statementPtr, s -> s.setDouble(index, value));
    }

    @Implementation
    protected static void nativeBindString(long connectionPtr, long statementPtr, int index, String value) {
        bind(statementPtr, s -> s.setString(index, value));
    }

    @Implementation
    protected static void nativeBindBlob(long connectionPtr, long statementPtr, int index, byte[] value) {
        bind(statementPtr, s -> s.setBytes(index, value));
    }

    @Implementation
    protected static void nativeResetStatementAndClearBindings(long connectionPtr, long statementPtr) {
        if (statementPtr != NO_OP) {
            bind(statementPtr, PreparedStatement::clearParameters);
        }
    }

    @Implementation
    protected static void nativeExecute(long connectionPtr, long statementPtr, boolean isPragmaStmt) {
        if (statementPtr != NO_OP) {
            bind(statementPtr, PreparedStatement::execute);
        }
    }

    /** The first row of the statement's answer; SQLiteDoneException when there is none. */
    private interface Cell<T> {
        T read(ResultSet rs) throws SQLException;
    }

    private static <T> T firstCell(long statementPtr, Cell<T> cell) {
        try (ResultSet rs = statement(statementPtr).executeQuery()) {
            if (!rs.next()) {
                throw new SQLiteDoneException();
            }
            return cell.read(rs);
        } catch (SQLException e) {
            throw android(e);
        }
    }

    @Implementation
    protected static long nativeExecuteForLong(long connectionPtr, long statementPtr) {
        return firstCell(statementPtr, rs -> rs.getLong(1));
    }

    @Implementation
    protected static String nativeExecuteForString(long connectionPtr, long statementPtr) {
        return firstCell(statementPtr, rs -> rs.getString(1));
    }

    @Implementation
    protected static int nativeExecuteForBlobFileDescriptor(long connectionPtr, long statementPtr) {
        return -1;
    }

    @Implementation
    protected static int nativeExecuteForChangedRowCount(long connectionPtr, long statementPtr) {
        try {
            return statement(statementPtr).executeUpdate();
        } catch (SQLException e) {
            throw android(e);
        }
    }

    private static long lastInsertRowId(long connectionPtr) {
        try (Statement s = connection(connectionPtr).createStatement();
             ResultSet rs = s.executeQuery("SELECT last_insert_rowid()")) {
            return rs.next() ? rs.getLong(1) : 0;
        } catch (SQLException e) {
            throw android(e);
        }
    }

    @Implementation
    protected static long nativeExecuteForLastInsertedRowId(long connectionPtr, long statementPtr) {
        return nativeExecuteForChangedRowCount(connectionPtr, statementPtr) > 0 ? lastInsertRowId(connectionPtr) : -1;
    }

    @Implementation
    protected static int nativeLastInsertRowId(long connectionPtr) {
        return (int) lastInsertRowId(connectionPtr);
    }

    @Implementation
    protected static long nativeChanges(long connectionPtr) {
        return sqlFunction(connectionPtr, "changes()");
    }

    @Implementation
    protected static long nativeTotalChanges(long connectionPtr) {
        return sqlFunction(connectionPtr, "total_changes()");
    }

    private static long sqlFunction(long connectionPtr, String call) {
        try (Statement s = connection(connectionPtr).createStatement();
             ResultSet rs = s.executeQuery("SELECT " + call)) {
            return rs.next() ? rs.getLong(1) : 0;
        } catch (SQLException e) {
            throw android(e);
        }
    }

    /** Puts every row of the answer into the window (Robolectric's LEGACY window holds them all). */
    @Implementation
    protected static long nativeExecuteForCursorWindow(long connectionPtr, long statementPtr, long windowPtr,
                                                       int startPos, int requiredPos, boolean countAllRows) {
        try (ResultSet rs = statement(statementPtr).executeQuery()) {
            int columns = prepared(statementPtr).columns.length;
            window("nativeSetNumColumns", new Class<?>[]{long.class, int.class}, windowPtr, columns);
            int row = 0;
            while (rs.next()) {
                window("nativeAllocRow", new Class<?>[]{long.class}, windowPtr);
                for (int col = 0; col < columns; col++) {
                    put(windowPtr, rs.getObject(col + 1), row, col);
                }
                row++;
            }
            return row;
        } catch (SQLException e) {
            throw android(e);
        }
    }

    private static void put(long windowPtr, Object value, int row, int col) {
        if (value == null) {
            window("nativePutNull", new Class<?>[]{long.class, int.class, int.class}, windowPtr, row, col);
        } else if (value instanceof Integer || value instanceof Long) {
            window("nativePutLong", new Class<?>[]{long.class, long.class, int.class, int.class},
                    windowPtr, ((Number) value).longValue(), row, col);
        } else if (value instanceof Number) {
            window("nativePutDouble", new Class<?>[]{long.class, double.class, int.class, int.class},
                    windowPtr, ((Number) value).doubleValue(), row, col);
        } else if (value instanceof byte[]) {
            window("nativePutBlob", new Class<?>[]{long.class, byte[].class, int.class, int.class},
                    windowPtr, value, row, col);
        } else {
            window("nativePutString", new Class<?>[]{long.class, String.class, int.class, int.class},
                    windowPtr, value.toString(), row, col);
        }
    }

    private static final Map<String, Method> WINDOW_METHODS = new ConcurrentHashMap<>();

    private static void window(String name, Class<?>[] types, Object... args) {
        try {
            Method m = WINDOW_METHODS.computeIfAbsent(name, n -> {
                try {
                    Method found = ShadowLegacyCursorWindow.class.getDeclaredMethod(n, types);
                    found.setAccessible(true);
                    return found;
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException(e);
                }
            });
            m.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("CursorWindow." + name, e);
        }
    }

    @Implementation
    protected static void nativeRegisterLocalizedCollators(long connectionPtr, String locale) {
        // COLLATE LOCALIZED / UNICODE become NOCASE when prepared
    }

    @Implementation
    protected static void nativeCancel(long connectionPtr) {
    }

    @Implementation
    protected static void nativeResetCancel(long connectionPtr, boolean cancelable) {
    }

    @Implementation
    protected static int nativeGetDbLookaside(long connectionPtr) {
        return 0;
    }
}
