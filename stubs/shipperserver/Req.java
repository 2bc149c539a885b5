/*
 * Stand-in for the app's server (part of ShipperServer): one parsed request. Query parameters,
 * form-encoded fields, the text parts of a multipart body and the top level of a JSON object body all
 * land in one parameter map; the JSON body and uploaded files are kept as well.
 */
package shipperserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {

    static final class Upload {
        final String fileName, contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method, path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    /** The parsed JSON body (a JSONObject or JSONArray), or null. */
    Object json;
    /** The bearer token sent in the Authorization header, or null. */
    final String token;
    /** The signed-in account, set by the server before the handler runs. */
    Store.Account user;
    /** LoginApi.loginOpen answers with a "binding" flag beside data. */
    Integer binding;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        // OkHttp trims the leading space of " order/create/prepaid_order", and root-relative paths
        // such as "/v4/city_cartype/list" resolve to the same form: the path without its slash.
        String p = ex.getRequestURI().getPath();
        path = p.startsWith("/") ? p.substring(1) : p;
        parseForm(ex.getRequestURI().getRawQuery());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String t = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        token = t == null || t.isEmpty() || "null".equals(t) ? null : t;

        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, boundary(ex.getRequestHeaders().getFirst("Content-Type")));
        } else if (type.contains("json")) {
            json = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (json instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                    Object v = e.getValue();
                    if (v != null && !(v instanceof JSONObject) && !(v instanceof JSONArray)) {
                        params.put(e.getKey(), String.valueOf(v));
                    }
                }
            }
        }
    }

    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** A required parameter; a missing one is answered as a failed request. */
    String need(String name) {
        String v = str(name);
        if (v.isEmpty()) throw new ShipperServer.ApiError(0, "缺少参数 " + name);
        return v;
    }

    int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(str(name)).intValue();
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    BigDecimal decimal(String name) {
        try {
            return new BigDecimal(str(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    boolean bool(String name) {
        return "true".equalsIgnoreCase(str(name)) || "1".equals(str(name));
    }

    JSONObject jsonObject() {
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    JSONArray jsonArray() {
        return json instanceof JSONArray ? (JSONArray) json : new JSONArray();
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                String b = part.substring(9);
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    /** Splits a multipart body at "--boundary"; each part is headers, a blank line, then content. */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (fileName != null) files.put(name, new Upload(fileName, partType, content));
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        Map<String, String> found = new HashMap<>();
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String item : line.split(";")) {
                item = item.trim();
                int i = item.indexOf('=');
                if (i > 0) {
                    String v = item.substring(i + 1).trim();
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    found.put(item.substring(0, i).trim().toLowerCase(), v);
                }
            }
        }
        return found.get(key);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
