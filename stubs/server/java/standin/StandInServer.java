// Stand-in for the company's SOAP web service and its SQL Server database, which can't be had here.
// A small SOAP 1.1/1.2 server (JDK com.sun.net.httpserver) over an in-memory H2 database in MODE=MSSQLServer,
// loaded from stubs/server/sql/schema.sql, schema/*.sql, seed.sql, seed/*.sql and procedures/*.sql at every start.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StandInServer {
    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final Pattern PROC = Pattern.compile("(?im)^--\\s*procedure:\\s*(\\S+)(\\s+scalar)?\\s*$");
    private static final Pattern NAMED = Pattern.compile("--[^\\n]*|'(?:[^']|'')*'|(?<![:\\w]):([A-Za-z_]\\w*)");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static int count;

    private final HttpServer http;
    private final Connection conn;
    private final Map<String, List<String>> procedures = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Boolean> scalar = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** The rows a statement answered: column names, their JDBC types, and each row's texts (null = NULL). */
    private static class Rows {
        String[] names;
        int[] types;
        List<String[]> data = new ArrayList<>();
    }

    private StandInServer(int port) throws Exception {
        File dir = new File(System.getProperty("standin.dir", "."), "stubs/server/sql");
        conn = DriverManager.getConnection("jdbc:h2:mem:standin" + (++count) + ";MODE=MSSQLServer;"
                + "DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE");
        for (String part : new String[]{"schema", "seed"}) {
            List<File> files = new ArrayList<>(List.of(new File(dir, part + ".sql")));
            File[] more = new File(dir, part).listFiles((d, n) -> n.endsWith(".sql"));
            if (more != null) {
                Arrays.sort(more);
                files.addAll(Arrays.asList(more));
            }
            for (File file : files) {
                for (String sql : statements(read(file))) {
                    run(sql, null);
                }
            }
        }
        File[] files = new File(dir, "procedures").listFiles((d, n) -> n.endsWith(".sql"));
        Arrays.sort(files);
        for (File f : files) {
            String text = read(f);
            List<MatchResult> marks = PROC.matcher(text).results().collect(Collectors.toList());
            for (int i = 0; i < marks.size(); i++) {
                String name = marks.get(i).group(1);
                int end = i + 1 < marks.size() ? marks.get(i + 1).start() : text.length();
                if (procedures.put(name, statements(text.substring(marks.get(i).end(), end))) != null) {
                    throw new IllegalStateException("procedure " + name + " defined twice (" + f + ")");
                }
                scalar.put(name, marks.get(i).group(2) != null);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh database on 127.0.0.1:port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (Exception ex) {
            throw new IllegalStateException("stand-in server did not start: " + ex, ex);
        }
    }

    public void stop() {
        http.stop(0);
        try {
            conn.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /** Runs SQL (with ? parameters) on the server's database; the rows it answers, column names case-insensitive. */
    public synchronized List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        row.put(md.getColumnLabel(c), rs.getObject(c));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Serves at the port of SOAP_ADDRESS in src/main/res/values/settings.xml until killed. */
    public static void main(String[] args) throws Exception {
        File strings = new File(System.getProperty("standin.dir", "."), "src/main/res/values/settings.xml");
        NodeList list = parse(Files.readAllBytes(strings.toPath())).getElementsByTagName("string");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            if (e.getAttribute("name").equals("SOAP_ADDRESS")) {
                int port = new URI(e.getTextContent().trim()).getPort();
                start(port);
                System.out.println("Stand-in SOAP server on http://127.0.0.1:" + port + "/ (" + e.getTextContent().trim() + ")");
                Thread.currentThread().join();
            }
        }
        throw new IllegalStateException("no SOAP_ADDRESS in " + strings);
    }

    private void handle(HttpExchange ex) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean v12 = type != null && type.contains("soap+xml");
        int code = 200;
        String body;
        try {
            Document doc = parse(ex.getRequestBody().readAllBytes());
            Element method = null;
            for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if ("Body".equals(n.getLocalName())) {
                    for (Node c = n.getFirstChild(); c != null && method == null; c = c.getNextSibling()) {
                        if (c instanceof Element) {
                            method = (Element) c;
                        }
                    }
                }
            }
            if (method == null) {
                throw new IllegalArgumentException("no SOAP body element");
            }
            String name = method.getLocalName().trim();
            Map<String, String> args = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Node c = method.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c instanceof Element) {
                    args.put(c.getLocalName(), c.getTextContent());
                }
            }
            body = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + call(name, args)
                    + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            System.err.println("stand-in server: " + e);
            code = 500;
            String msg = escape(String.valueOf(e.getMessage()));
            body = v12 ? "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"en\">" + msg + "</soap:Text></soap:Reason></soap:Fault>"
                    : "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + msg + "</faultstring></soap:Fault>";
        }
        try {
            byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + (v12 ? SOAP12 : SOAP11)
                    + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                    + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (v12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** One SOAP method: the reply's inner XML. */
    private synchronized String call(String name, Map<String, String> args) throws Exception {
        switch (name) {
            case "GetDataTable":
                return dataSet(spelled(transaction(Arrays.asList(args.get("sSQL")), null), args.get("sSQL")));
            case "ExecuteSQL":
            case "ExecuteSP":
                try {
                    if (name.equals("ExecuteSQL")) {
                        transaction(Arrays.asList(args.get("sSQL")), null);
                    } else {
                        procedure(args.get("SP_Name"), params(args));
                    }
                    return "true";
                } catch (Exception e) {
                    System.err.println("stand-in server: " + name + ": " + e);
                    return "false";
                }
            case "GetDataTableSP":
                return reply(args.get("SP_Name"), params(args));
            default:
                // The app's own methods (MSaleSave, MResultEntrySave, ...): the procedure of that name, the request's elements as parameters.
                return reply(name, args);
        }
    }

    /** SQL Server names a selected column as the query spells it (H2 as the table does): "select isactive ..." gives isactive. */
    private static Rows spelled(Rows rows, String sql) {
        for (int c = 0; rows != null && c < rows.names.length; c++) {
            Matcher m = Pattern.compile("(?i)\\b" + Pattern.quote(rows.names[c]) + "\\b").matcher(sql);
            rows.names[c] = m.find() ? m.group() : rows.names[c];
        }
        return rows;
    }

    private String reply(String proc, Map<String, String> params) throws Exception {
        Rows rows = procedure(proc, params);
        if (scalar.get(proc.trim())) {
            return rows == null || rows.data.isEmpty() || rows.data.get(0)[0] == null ? "" : escape(rows.data.get(0)[0]);
        }
        return dataSet(rows);
    }

    /** Param and ParamVal split on '|', matched by position; names case-insensitive. */
    private static Map<String, String> params(Map<String, String> args) {
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String[] names = String.valueOf(args.get("Param")).split("\\|", -1);
        String[] values = String.valueOf(args.get("ParamVal")).split("\\|", -1);
        for (int i = 0; i < names.length && i < values.length; i++) {
            params.put(names[i].trim(), values[i]);
        }
        return params;
    }

    private Rows procedure(String proc, Map<String, String> params) throws Exception {
        List<String> sql = proc == null ? null : procedures.get(proc.trim());
        if (sql == null) {
            throw new IllegalArgumentException("Could not find stored procedure '" + proc + "'.");
        }
        fillXmlRows(params);
        return transaction(sql, params);
    }

    /** Offers each parameter value holding XML elements to the SQL as rows of XmlRows (Param = lower-case name). */
    private void fillXmlRows(Map<String, String> params) throws Exception {
        run("DELETE FROM XmlRows", null);
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() == null || !p.getValue().trim().startsWith("<")) {
                continue;
            }
            NodeList all;
            try {
                all = parse(("<r>" + p.getValue() + "</r>").getBytes(StandardCharsets.UTF_8)).getElementsByTagName("*");
            } catch (Exception ex) {
                continue;
            }
            for (int i = 1, row = 0; i < all.getLength(); i++) {
                NamedNodeMap attrs = all.item(i).getAttributes();
                if (attrs.getLength() == 0) {
                    continue;
                }
                StringBuilder cols = new StringBuilder("Param, RowNo, Tag");
                List<String> values = new ArrayList<>(Arrays.asList(p.getKey().toLowerCase(), String.valueOf(++row), all.item(i).getNodeName()));
                for (int a = 0; a < attrs.getLength(); a++) {
                    run("ALTER TABLE XmlRows ADD COLUMN IF NOT EXISTS [" + attrs.item(a).getNodeName() + "] VARCHAR", null);
                    cols.append(", [").append(attrs.item(a).getNodeName()).append("]");
                    values.add(attrs.item(a).getNodeValue());
                }
                try (PreparedStatement ps = conn.prepareStatement("INSERT INTO XmlRows (" + cols + ") VALUES ("
                        + String.join(", ", Collections.nCopies(values.size(), "?")) + ")")) {
                    for (int v = 0; v < values.size(); v++) {
                        ps.setString(v + 1, values.get(v));
                    }
                    ps.execute();
                }
            }
        }
    }

    /** Runs the statements in one transaction; the last result set is the answer. */
    private Rows transaction(List<String> sql, Map<String, String> params) throws SQLException {
        conn.setAutoCommit(false);
        try {
            Rows last = null;
            for (String s : sql) {
                Rows rows = run(s, params);
                last = rows != null ? rows : last;
            }
            conn.commit();
            return last;
        } catch (SQLException ex) {
            conn.rollback();
            throw ex;
        } finally {
            conn.setAutoCommit(true);
        }
    }

    /** One statement; with params, its :names become JDBC parameters (missing ones NULL). */
    private Rows run(String sql, Map<String, String> params) throws SQLException {
        List<String> names = new ArrayList<>();
        if (params != null) {
            StringBuffer b = new StringBuffer();
            Matcher m = NAMED.matcher(sql);
            while (m.find()) {
                if (m.group(1) != null) {
                    names.add(m.group(1));
                    m.appendReplacement(b, "?");
                }
            }
            sql = m.appendTail(b).toString();
        }
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < names.size(); i++) {
                ps.setString(i + 1, params.get(names.get(i)));
            }
            if (!ps.execute()) {
                return null;
            }
            ResultSet rs = ps.getResultSet();
            ResultSetMetaData md = rs.getMetaData();
            Rows rows = new Rows();
            rows.names = new String[md.getColumnCount()];
            rows.types = new int[rows.names.length];
            for (int c = 0; c < rows.names.length; c++) {
                rows.names[c] = md.getColumnLabel(c + 1);
                rows.types[c] = md.getColumnType(c + 1);
            }
            while (rs.next()) {
                String[] row = new String[rows.names.length];
                for (int c = 0; c < row.length; c++) {
                    row[c] = text(rs, c + 1, rows.types[c]);
                }
                rows.data.add(row);
            }
            return rows;
        }
    }

    /** A value as .NET writes it in a DataSet. */
    private static String text(ResultSet rs, int c, int type) throws SQLException {
        if (rs.getObject(c) == null) {
            return null;
        }
        switch (type) {
            case Types.DATE:
            case Types.TIMESTAMP:
                return rs.getTimestamp(c).toLocalDateTime().atZone(ZoneId.systemDefault()).format(DATE);
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return rs.getObject(c, OffsetDateTime.class).format(DATE);
            case Types.DECIMAL:
            case Types.NUMERIC:
                return rs.getBigDecimal(c).toPlainString();
            default:
                return rs.getString(c);
        }
    }

    private static String xsType(int type) {
        switch (type) {
            case Types.INTEGER: return "xs:int";
            case Types.SMALLINT: return "xs:short";
            case Types.TINYINT: return "xs:unsignedByte";
            case Types.BIGINT: return "xs:long";
            case Types.DECIMAL: case Types.NUMERIC: return "xs:decimal";
            case Types.DOUBLE: case Types.FLOAT: return "xs:double";
            case Types.REAL: return "xs:float";
            case Types.BOOLEAN: case Types.BIT: return "xs:boolean";
            case Types.DATE: case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return "xs:dateTime";
            default: return "xs:string";
        }
    }

    /** A .NET DataSet: the schema first, then the diffgram (empty when there are no rows; a NULL column left out). */
    private static String dataSet(Rows rows) {
        StringBuilder b = new StringBuilder("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"><xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\""
                + " msdata:UseCurrentLocale=\"true\"><xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\">");
        if (rows != null) {
            b.append("<xs:element name=\"Table\"><xs:complexType><xs:sequence>");
            for (int c = 0; c < rows.names.length; c++) {
                b.append("<xs:element name=\"").append(encode(rows.names[c])).append("\" type=\"").append(xsType(rows.types[c]))
                        .append("\" minOccurs=\"0\"/>");
            }
            b.append("</xs:sequence></xs:complexType></xs:element>");
        }
        b.append("</xs:choice></xs:complexType></xs:element></xs:schema><diffgr:diffgram"
                + " xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"");
        if (rows == null || rows.data.isEmpty()) {
            return b.append("/>").toString();
        }
        b.append("><NewDataSet xmlns=\"\">");
        for (int r = 0; r < rows.data.size(); r++) {
            b.append("<Table diffgr:id=\"Table").append(r + 1).append("\" msdata:rowOrder=\"").append(r).append("\">");
            for (int c = 0; c < rows.names.length; c++) {
                String v = rows.data.get(r)[c];
                if (v != null) {
                    String n = encode(rows.names[c]);
                    b.append(v.isEmpty() ? "<" + n + "/>" : "<" + n + ">" + escape(v) + "</" + n + ">");
                }
            }
            b.append("</Table>");
        }
        return b.append("</NewDataSet></diffgr:diffgram>").toString();
    }

    /** A column name as an XML name, the .NET way: "Amount to Receive" -> "Amount_x0020_to_x0020_Receive". */
    private static String encode(String name) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean ok = Character.isLetter(c) || c == '_' || i > 0 && (Character.isDigit(c) || c == '.' || c == '-');
            b.append(ok ? String.valueOf(c) : String.format("_x%04X_", (int) c));
        }
        return b.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** SQL text split into statements at a ';' that ends a line; parts holding only comments are dropped. */
    private static List<String> statements(String text) {
        List<String> list = new ArrayList<>();
        for (String s : text.split(";[ \\t]*(\\r?\\n|$)")) {
            if (!s.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }
}
